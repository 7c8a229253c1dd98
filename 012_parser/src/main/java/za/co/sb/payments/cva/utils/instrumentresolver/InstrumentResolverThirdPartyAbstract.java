package za.co.sb.payments.cva.utils.instrumentresolver;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.function.Function;

import za.co.sb.core.datamodel.Data;
import za.co.sb.payments.common.to.instruction.InstrumentTO;
import za.co.sb.payments.common.to.instruction.PaymentAccountTO;
import za.co.sb.payments.common.to.instruction.SetupPaymentScreenTO;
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

	/**
	 * Which balance-of-payments popup the payment needs: "BopListAndReason", "BopList",
	 * "PaymentReason", or "None" when no single instrument asks for either.
	 */
	public String displayBOPCountryCodesAndOrReasonPopup(Long accountKey, String currency, String serviceLevel, String countryCode,
			Long instrumentTransactionTypeKey)
	{
		List<InstrumentTO> found = new ArrayList<InstrumentTO>(findInstruments(accountKey, currency, serviceLevel, countryCode));
		found.retainAll(findByTransactionType(accountKey, currency, instrumentTransactionTypeKey));
		if (found.size() != 1)
		{
			return "None";
		}
		boolean bop = isYes(found.get(0).getBopReportable());
		boolean reason = isYes(found.get(0).getPaymentReasonRequired());
		return bop && reason ? "BopListAndReason" : bop ? "BopList" : reason ? "PaymentReason" : "None";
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

	private static boolean anyYes(List<InstrumentTO> instruments, Function<InstrumentTO, String> flag)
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
}
