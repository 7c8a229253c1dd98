package za.co.sb.payments.cva.utils.instrumentresolver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.function.Function;

import za.co.sb.core.client.authentication.AccessPermissionSupplier;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.payments.common.to.instruction.InstrumentTO;
import za.co.sb.payments.common.to.instruction.PaymentAccountListTO;
import za.co.sb.payments.common.to.instruction.PaymentAccountTO;
import za.co.sb.payments.common.to.instruction.SetupPaymentScreenTO;
import za.co.sb.payments.common.utils.PaymentConstants;
import za.co.sb.payments.cva.utils.instrumentresolver.exceptions.MultipleInstrumentFoundException;
import za.co.sb.payments.cva.utils.instrumentresolver.exceptions.NoInstrumentFoundException;
import za.co.sb.payments.to.instrument.InstrumentTransactionTypeTO;

/**
 * Finds the instruments a payment may use in the accounts and instruments of the setup TO the
 * server sent for the payment screen. An instrument applies to an ordering account when its
 * classification is the resolver's, its country (if set) is the account's country and its currency
 * (if set) the transfer currency; a service level and a beneficiary country narrow it further.
 * The client subclasses supply the exceptions, whose message keys they translate.
 */
public abstract class InstrumentResolver
{
	static final String NO_INSTRUMENT = "ERRnoInstrumentsFound";

	static final String MULTIPLE_INSTRUMENTS = "ERRmultipleInstrumentsFound";

	protected static final String INSTRUMENT_NOT_AVAILABLE = "ERRinstrumentNotAvailable";

	private static final String DOMESTIC = "Domestic";

	private static final String CROSS_BORDER = "CrossBorder";

	protected SetupPaymentScreenTO setupPaymentScreenTO;

	protected AccessPermissionSupplier accessPermissionSupplier;

	protected InstrumentResolver()
	{
	}

	protected InstrumentResolver(SetupPaymentScreenTO setupPaymentScreenTO)
	{
		this.setupPaymentScreenTO = setupPaymentScreenTO;
	}

	/** The instrument classification this resolver works with, e.g. "ThirdPartyPayment". */
	protected abstract String getClassification();

	protected abstract MultipleInstrumentFoundException getMultipleInstrumentFoundException(String message);

	protected abstract NoInstrumentFoundException getNoInstrumentFoundException(String message);

	public PaymentAccountListTO getPaymentAccountListTO()
	{
		return setupPaymentScreenTO == null ? null : setupPaymentScreenTO.getPaymentAccountListTO();
	}

	/** The accounts a payment of this kind is made from (collections: the accounts credited). */
	protected List<PaymentAccountTO> getOrderingAccounts()
	{
		PaymentAccountListTO list = getPaymentAccountListTO();
		return list == null || list.getDebitAccountList() == null ? Collections.<PaymentAccountTO>emptyList()
				: list.getDebitAccountList();
	}

	/** The ordering accounts as table rows (one Data per account, keyed by property name). */
	public List<Data> getOrderingAccountsList()
	{
		List<Data> rows = new ArrayList<Data>();
		for (PaymentAccountTO account : getOrderingAccounts())
		{
			rows.add(TransferObjectUtil.returnAsData(account));
		}
		return rows;
	}

	protected PaymentAccountTO findOrderingAccount(Long accountKey)
	{
		for (PaymentAccountTO account : getOrderingAccounts())
		{
			if (accountKey != null && accountKey.equals(account.getAccountID()))
			{
				return account;
			}
		}
		return null;
	}

	/** All instruments of this resolver's classification. */
	protected List<InstrumentTO> getOwnInstruments()
	{
		List<InstrumentTO> own = new ArrayList<InstrumentTO>();
		PaymentAccountListTO list = getPaymentAccountListTO();
		if (list != null && list.getInstrumentList() != null)
		{
			for (InstrumentTO instrument : list.getInstrumentList())
			{
				if (getClassification().equalsIgnoreCase(instrument.getInstrumentClassification()))
				{
					own.add(instrument);
				}
			}
		}
		return own;
	}

	/**
	 * The instruments for the ordering account and transfer currency; a null currency, service
	 * level or beneficiary country does not narrow the result.
	 */
	protected List<InstrumentTO> findInstruments(Long accountKey, String currency, String serviceLevel, String countryCode)
	{
		List<InstrumentTO> found = new ArrayList<InstrumentTO>();
		PaymentAccountTO account = findOrderingAccount(accountKey);
		if (account == null)
		{
			return found;
		}
		for (InstrumentTO instrument : getOwnInstruments())
		{
			if (matches(instrument.getCountryCode(), account.getCountryCode())
					&& (currency == null || matches(instrument.getCurrencyCode(), currency))
					&& (serviceLevel == null || matches(instrument.getServiceLevel(), serviceLevel))
					&& isCountryAllowed(instrument, account.getCountryCode(), countryCode))
			{
				found.add(instrument);
			}
		}
		return found;
	}

	/** The one instrument found; none or several raise the subclass's exceptions. */
	protected InstrumentTO findInstrument(Long accountKey, String currency, String serviceLevel, String countryCode)
	{
		return single(findInstruments(accountKey, currency, serviceLevel, countryCode));
	}

	protected InstrumentTO single(List<InstrumentTO> instruments)
	{
		if (instruments.isEmpty())
		{
			throw getNoInstrumentFoundException(NO_INSTRUMENT);
		}
		if (instruments.size() > 1)
		{
			throw getMultipleInstrumentFoundException(MULTIPLE_INSTRUMENTS);
		}
		return instruments.get(0);
	}

	/** A beneficiary country passes the instrument's restricted, allowed and domestic/cross-border rules. */
	protected static boolean isCountryAllowed(InstrumentTO instrument, String accountCountry, String countryCode)
	{
		if (countryCode == null)
		{
			return true;
		}
		if (contains(instrument.getRestrictedCountryCodes(), countryCode))
		{
			return false;
		}
		if (instrument.getAllowedCountryCodes() != null && instrument.getAllowedCountryCodes().length > 0
				&& !contains(instrument.getAllowedCountryCodes(), countryCode))
		{
			return false;
		}
		if (DOMESTIC.equalsIgnoreCase(instrument.getDomXborder()))
		{
			return countryCode.equalsIgnoreCase(accountCountry);
		}
		if (CROSS_BORDER.equalsIgnoreCase(instrument.getDomXborder()))
		{
			return !countryCode.equalsIgnoreCase(accountCountry);
		}
		return true;
	}

	/** The instruments for the account and currency that carry the given transaction type (any when null). */
	protected List<InstrumentTO> findByTransactionType(Long accountKey, String currency, Long instrumentTransactionTypeKey)
	{
		List<InstrumentTO> found = new ArrayList<InstrumentTO>();
		for (InstrumentTO instrument : findInstruments(accountKey, currency, null, null))
		{
			if (instrumentTransactionTypeKey == null || hasTransactionType(instrument, instrumentTransactionTypeKey))
			{
				found.add(instrument);
			}
		}
		return found;
	}

	private static boolean hasTransactionType(InstrumentTO instrument, Long key)
	{
		if (instrument.getInstrumentTransactionTypeTOs() != null)
		{
			for (InstrumentTransactionTypeTO type : instrument.getInstrumentTransactionTypeTOs())
			{
				if (key.longValue() == type.getInstrumentTransactionTypeKey())
				{
					return true;
				}
			}
		}
		return false;
	}

	public SortedSet<String> getTransferCurrenciesForOrderingAccount(Long accountKey)
	{
		SortedSet<String> currencies = new TreeSet<String>();
		PaymentAccountTO account = findOrderingAccount(accountKey);
		if (account != null)
		{
			for (InstrumentTO instrument : getOwnInstruments())
			{
				if (matches(instrument.getCountryCode(), account.getCountryCode()))
				{
					currencies.add(instrument.getCurrencyCode() != null ? instrument.getCurrencyCode() : account.getCurrencyCode());
				}
			}
		}
		return currencies;
	}

	/** The countries named as allowed by the instruments for the account, currency and service level. */
	public List<String> getAllowedCountries(Long accountKey, String currency, String serviceLevel, String countryCode,
			Long instrumentTransactionTypeKey)
	{
		SortedSet<String> countries = new TreeSet<String>();
		for (InstrumentTO instrument : findByTransactionType(accountKey, currency, instrumentTransactionTypeKey))
		{
			if (serviceLevel == null || matches(instrument.getServiceLevel(), serviceLevel))
			{
				addAll(countries, instrument.getAllowedCountryCodes());
			}
		}
		return new ArrayList<String>(countries);
	}
	public List<String> getRestrictedCountryCodeList(Long accountKey, String currency, Long instrumentTransactionTypeKey)
	{
		SortedSet<String> countries = new TreeSet<String>();
		for (InstrumentTO instrument : findByTransactionType(accountKey, currency, instrumentTransactionTypeKey))
		{
			addAll(countries, instrument.getRestrictedCountryCodes());
		}
		return new ArrayList<String>(countries);
	}
	protected SortedSet<String> serviceLevels(Long accountKey, String currency, String countryCode)
	{
		SortedSet<String> serviceLevels = new TreeSet<String>();
		for (InstrumentTO instrument : findInstruments(accountKey, currency, null, countryCode))
		{
			if (instrument.getServiceLevel() != null)
			{
				serviceLevels.add(instrument.getServiceLevel());
			}
		}
		return serviceLevels;
	}

	public boolean isAllowedInBatch(InstrumentTO instrument)
	{
		return instrument != null && isYes(instrument.getAllowedInBatch());
	}

	/** True when the transfer currency differs from the ordering account's currency. */
	public boolean isFXinvolved(Long accountKey, String currency)
	{
		PaymentAccountTO account = findOrderingAccount(accountKey);
		return account != null && currency != null && !currency.equalsIgnoreCase(account.getCurrencyCode());
	}

	/** An instrument value of null applies to every value. */
	protected static boolean matches(String instrumentValue, String value)
	{
		return instrumentValue == null || instrumentValue.equalsIgnoreCase(value);
	}

	protected static boolean isYes(String flag)
	{
		return "Y".equalsIgnoreCase(flag);
	}

	protected static boolean anyYes(List<InstrumentTO> instruments, Function<InstrumentTO, String> flag)
	{
		for (InstrumentTO instrument : instruments)
		{
			if (isYes(flag.apply(instrument)))
			{
				return true;
			}
		}
		return false;
	}

	/** The rate request types (e.g. "Auto rate") of the rate sources (e.g. "ATR") the instruments offer. */
	protected static SortedSet<String> rateRequestTypes(List<InstrumentTO> instruments)
	{
		SortedSet<String> types = new TreeSet<String>();
		for (InstrumentTO instrument : instruments)
		{
			if (instrument.getRateRequestTypes() != null)
			{
				for (String source : instrument.getRateRequestTypes())
				{
					types.add(PaymentConstants.getRateRequestType(source));
				}
			}
		}
		return types;
	}

	protected static boolean contains(String[] values, String value)
	{
		return values != null && value != null && Arrays.asList(values).contains(value);
	}

	protected static void addAll(SortedSet<String> set, String[] values)
	{
		if (values != null)
		{
			set.addAll(Arrays.asList(values));
		}
	}
}
