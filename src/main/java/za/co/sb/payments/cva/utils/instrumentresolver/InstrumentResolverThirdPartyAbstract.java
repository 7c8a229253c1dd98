package za.co.sb.payments.cva.utils.instrumentresolver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import za.co.sb.core.datamodel.Data;
import za.co.sb.payments.common.to.CheckCDITO;
import za.co.sb.payments.common.to.instruction.InstrumentTO;
import za.co.sb.payments.common.to.instruction.PaymentAccountTO;
import za.co.sb.payments.common.to.instruction.SetupPaymentScreenTO;
import za.co.sb.payments.common.utils.PaymentConstants;
import za.co.sb.payments.cva.utils.instrumentresolver.exceptions.InstrumentNotAvailableException;
import za.co.sb.payments.to.instrument.InstrumentTransactionTypeTO;

/**
 * Third-party payment resolver over the "ThirdPartyPayment" instruments of the setup TO. A flag
 * question is true when any instrument found says "Y"; a value question needs exactly one
 * instrument.
 */
public abstract class InstrumentResolverThirdPartyAbstract extends InstrumentResolver implements InstrumentResolverThirdParty
{
	private static final String BENEFICIARY_COUNTRY = "BankCountryCode";

	protected InstrumentResolverThirdPartyAbstract()
	{
	}

	protected InstrumentResolverThirdPartyAbstract(SetupPaymentScreenTO setupPaymentScreenTO)
	{
		super(setupPaymentScreenTO);
	}

	protected abstract InstrumentNotAvailableException getInstrumentNotAvailableException(String message);

	protected String getClassification()
	{
		return "ThirdPartyPayment";
	}

	public PaymentAccountTO getOrderingAccount(Long accountKey)
	{
		return OrderingAccountUtil.getOrderingAccount(accountKey, getPaymentAccountListTO());
	}

	public boolean isAdhocCounterpartyAllowed()
	{
		return setupPaymentScreenTO != null && setupPaymentScreenTO.isAllowAdhocCounterparty();
	}

	public boolean allowBulkUpload(Long accountKey, String currency)
	{
		return anyYes(findInstruments(accountKey, currency, null, null), InstrumentTO::getBulkUploadAllowed);
	}

	/** @throws InstrumentNotAvailableException when the ordering account is not one of the setup's accounts */
	public InstrumentTO getThirdPartyTransferInstrument(Long accountKey, String currency, String serviceLevel, String countryCode)
	{
		if (findOrderingAccount(accountKey) == null)
		{
			throw getInstrumentNotAvailableException(INSTRUMENT_NOT_AVAILABLE);
		}
		return findInstrument(accountKey, currency, serviceLevel, countryCode);
	}

	public List<InstrumentTO> getListOfThirdPartyTransferInstruments(Long accountKey, String currency, String serviceLevel,
			String countryCode)
	{
		return findInstruments(accountKey, currency, serviceLevel, countryCode);
	}

	/** The instruments for the ordering account in the currency (any currency when null). */
	public List<InstrumentTO> getListOfThirdPartyTransferInstruments(Long accountKey, String currency)
	{
		return findInstruments(accountKey, currency, null, null);
	}

	public SortedSet<String> getRateRequestTypes(Long accountKey, String currency, String serviceLevel, String countryCode)
	{
		return rateRequestTypes(findInstruments(accountKey, currency, serviceLevel, countryCode));
	}

	/** An indicative rate applies when an instrument for the payment offers the "INR" rate source. */
	public boolean showIndicativeRate(Long accountKey, String currency, String serviceLevel, String countryCode)
	{
		return getRateRequestTypes(accountKey, currency, serviceLevel, countryCode).contains(PaymentConstants.getRateRequestType("INR"));
	}

	public boolean allowImportTrans(Long accountKey, String currency, String serviceLevel)
	{
		return anyYes(findInstruments(accountKey, currency, serviceLevel, null), InstrumentTO::getBulkUploadAllowed);
	}

	public InstrumentTO getCmsnTaxWrnMsgInstrument(Long accountKey, String currency, String serviceLevel, String countryCode)
	{
		return getThirdPartyTransferInstrument(accountKey, currency, serviceLevel, countryCode);
	}

	public List<InstrumentTransactionTypeTO> getInstrumentTransactionTypes(Long accountKey, String currency, String serviceLevel,
			String countryCode)
	{
		return getThirdPartyTransferInstrument(accountKey, currency, serviceLevel, countryCode).getInstrumentTransactionTypeTOs();
	}

	public Long getMaximumCreditTransactionsAllowed(Long accountKey, String currency, String serviceLevel, String countryCode)
	{
		return getThirdPartyTransferInstrument(accountKey, currency, serviceLevel, countryCode).getMaxCreditTransactionsAllowed();
	}

	public SortedSet<String> getServiceLevelList(Long accountKey, String currency, String countryCode, boolean cdiBeneficiaries)
	{
		return serviceLevels(accountKey, currency, countryCode);
	}

	public SortedSet<String> getPostingOptions(Long accountKey, String currency, String serviceLevel, String countryCode)
	{
		SortedSet<String> options = new TreeSet<String>();
		for (InstrumentTO instrument : findInstruments(accountKey, currency, serviceLevel, countryCode))
		{
			addAll(options, instrument.getPostingOptions());
		}
		return options;
	}

	public SortedSet<String> getFundingOptions(Long accountKey, String currency, String serviceLevel, String countryCode)
	{
		SortedSet<String> options = new TreeSet<String>();
		for (InstrumentTO instrument : findInstruments(accountKey, currency, serviceLevel, countryCode))
		{
			addAll(options, instrument.getFundingOptions());
		}
		return options;
	}

	/** Shown when the instruments offer a choice of service levels. */
	public boolean showServiceLevelComponent(Long accountKey, String currency, String countryCode)
	{
		return getServiceLevelList(accountKey, currency, countryCode, false).size() > 1;
	}

	public boolean showPostingOptionComponent(Long accountKey, String currency, String countryCode)
	{
		return !getPostingOptions(accountKey, currency, null, countryCode).isEmpty();
	}

	public boolean showFundingOptionComponent(Long accountKey, String currency, String countryCode, String serviceLevel)
	{
		return !getFundingOptions(accountKey, currency, serviceLevel, countryCode).isEmpty();
	}

	public boolean showChargesPaidComponent(Long accountKey, String currency, String serviceLevel, String countryCode)
	{
		return anyYes(findInstruments(accountKey, currency, serviceLevel, countryCode), InstrumentTO::getChargesPaidBy);
	}

	public boolean showOffshoreDetailsButton(Long accountKey, String currency, String serviceLevel, String countryCode)
	{
		return anyYes(findInstruments(accountKey, currency, serviceLevel, countryCode), InstrumentTO::getOffshoreDetails);
	}

	public boolean isDebitReferenceMandatory(Long accountKey, String currency, String serviceLevel, String countryCode)
	{
		return anyYes(findInstruments(accountKey, currency, serviceLevel, countryCode), InstrumentTO::getDebitReferenceMandatory);
	}

	public boolean isCreditReferenceMandatory(Long accountKey, String currency, String serviceLevel, String countryCode)
	{
		return anyYes(findInstruments(accountKey, currency, serviceLevel, countryCode), InstrumentTO::getCreditReferenceMandatory);
	}

	public String getSupportingDocsRequiredMessage(Long accountKey, String currency, String serviceLevel, String countryCode)
	{
		return getThirdPartyTransferInstrument(accountKey, currency, serviceLevel, countryCode).getSupportingDocsRequired();
	}

	/** The same for the ordering account given by its number and bank (BIC). */
	public String getSupportingDocsRequiredMessageWithAccountNumber(String accountNumber, String bic, String currency,
			String serviceLevel, String countryCode)
	{
		PaymentAccountTO account = InstrumentResolverOwnTransferAbstract.find(getOrderingAccounts(), accountNumber, bic);
		return getSupportingDocsRequiredMessage(account == null ? null : account.getAccountID(), currency, serviceLevel, countryCode);
	}

	/** Per transaction type (service level and beneficiary country): whether its instruments allow biller validation. */
	public List<Boolean> checkBillerValidationAllowed(Long accountKey, String currency, String serviceLevel, List<CheckCDITO> transactionTypes)
	{
		List<Boolean> allowed = new ArrayList<Boolean>();
		for (CheckCDITO type : transactionTypes)
		{
			allowed.add(Boolean.valueOf(anyYes(findInstruments(accountKey, currency,
					type.getServiceLevel() != null ? type.getServiceLevel() : serviceLevel, type.getBeneficiaryCountry()),
					InstrumentTO::getBillerValidationAllowed)));
		}
		return allowed;
	}

	/**
	 * Which balance-of-payments popup the payment needs: "BopListAndReason", "BopList",
	 * "PaymentReason", or "None" when no single instrument asks for either.
	 */
	public String displayBOPCountryCodesAndOrReasonPopup(Long accountKey, String currency, String serviceLevel, String countryCode,
			Long instrumentTransactionTypeKey)
	{
		List<InstrumentTO> found = bopInstruments(accountKey, currency, serviceLevel, countryCode, instrumentTransactionTypeKey);
		if (found.size() != 1)
		{
			return "None";
		}
		boolean bop = isYes(found.get(0).getBopReportable());
		boolean reason = isYes(found.get(0).getPaymentReasonRequired());
		return bop && reason ? "BopListAndReason" : bop ? "BopList" : reason ? "PaymentReason" : "None";
	}

	/** The instruments for the payment that carry its transaction type. */
	private List<InstrumentTO> bopInstruments(Long accountKey, String currency, String serviceLevel, String countryCode,
			Long instrumentTransactionTypeKey)
	{
		List<InstrumentTO> found = new ArrayList<InstrumentTO>(findInstruments(accountKey, currency, serviceLevel, countryCode));
		found.retainAll(findByTransactionType(accountKey, currency, instrumentTransactionTypeKey));
		return found;
	}

	/** Whether the balance-of-payments list popup is shown (with or without the reason). */
	public boolean displayBOPCountryCodesPopup(Long accountKey, String currency, String serviceLevel, String countryCode,
			Long instrumentTransactionTypeKey)
	{
		return displayBOPCountryCodesAndOrReasonPopup(accountKey, currency, serviceLevel, countryCode, instrumentTransactionTypeKey)
				.startsWith("BopList");
	}

	/**
	 * Balance-of-payments codes are required when an instrument for the payment is BOP reportable
	 * and the amount exceeds the balance-of-payments limit of the transaction type (when it has one).
	 */
	public boolean isBOPRequired(Long accountKey, String currency, String serviceLevel, String countryCode, BigDecimal amount,
			Long instrumentTransactionTypeKey)
	{
		for (InstrumentTO instrument : bopInstruments(accountKey, currency, serviceLevel, countryCode, instrumentTransactionTypeKey))
		{
			if (isYes(instrument.getBopReportable()))
			{
				String limit = bopLimit(instrument, instrumentTransactionTypeKey);
				if (limit == null || limit.trim().isEmpty() || amount == null || amount.compareTo(new BigDecimal(limit.trim())) > 0)
				{
					return true;
				}
			}
		}
		return false;
	}

	private static String bopLimit(InstrumentTO instrument, Long instrumentTransactionTypeKey)
	{
		if (instrumentTransactionTypeKey != null && instrument.getInstrumentTransactionTypeTOs() != null)
		{
			for (InstrumentTransactionTypeTO type : instrument.getInstrumentTransactionTypeTOs())
			{
				if (type.getInstrumentTransactionTypeKey() == instrumentTransactionTypeKey.longValue())
				{
					return type.getBalanceOfPaymentLimit();
				}
			}
		}
		return null;
	}

	/** The country of the BOP reportable instrument for the payment (whose BOP codes apply); null when none. */
	public String getBOPCountryCode(Long accountKey, String currency, String serviceLevel, String countryCode,
			Long instrumentTransactionTypeKey)
	{
		for (InstrumentTO instrument : bopInstruments(accountKey, currency, serviceLevel, countryCode, instrumentTransactionTypeKey))
		{
			if (isYes(instrument.getBopReportable()))
			{
				return instrument.getCountryCode();
			}
		}
		return null;
	}

	/** The most BOP codes a payment may carry; 0 (no maximum) when the instrument sets none. */
	public int getMaxNumberOfBoPCodesAllowed(Long accountKey, String currency, String serviceLevel, String countryCode,
			Long instrumentTransactionTypeKey)
	{
		for (InstrumentTO instrument : bopInstruments(accountKey, currency, serviceLevel, countryCode, instrumentTransactionTypeKey))
		{
			if (instrument.getMaxNumberOfBopCodes() != null)
			{
				return instrument.getMaxNumberOfBopCodes().intValue();
			}
		}
		return 0;
	}

	/** The fewest BOP codes a payment must carry; 0 (no minimum) when the instrument sets none. */
	public int getMinNumberOfBoPCodesAllowed(Long accountKey, String currency, String serviceLevel, String countryCode,
			Long instrumentTransactionTypeKey)
	{
		for (InstrumentTO instrument : bopInstruments(accountKey, currency, serviceLevel, countryCode, instrumentTransactionTypeKey))
		{
			if (instrument.getMinNumberOfBopCodes() != null)
			{
				return instrument.getMinNumberOfBopCodes().intValue();
			}
		}
		return 0;
	}

	/**
	 * The beneficiaries (rows keyed "BankCountryCode") an instrument can pay, appended to the rows
	 * already selected. With a selected country only beneficiaries of that country are kept.
	 */
	public ArrayList<Data> filterBeneficiaryList(Long accountKey, String currency, String serviceLevel, ArrayList<Data> beneficiaries,
			String selectedCountryCode, ArrayList<Data> selectedBeneficiaries)
	{
		ArrayList<Data> filtered = selectedBeneficiaries != null ? selectedBeneficiaries : new ArrayList<Data>();
		if (beneficiaries != null)
		{
			for (Data beneficiary : beneficiaries)
			{
				String country = beneficiary.hasValueKey(BENEFICIARY_COUNTRY) ? beneficiary.getValue(BENEFICIARY_COUNTRY) : null;
				if ((selectedCountryCode == null || selectedCountryCode.equalsIgnoreCase(country))
						&& !findInstruments(accountKey, currency, serviceLevel, country).isEmpty())
				{
					filtered.add(beneficiary);
				}
			}
		}
		return filtered;
	}
}
