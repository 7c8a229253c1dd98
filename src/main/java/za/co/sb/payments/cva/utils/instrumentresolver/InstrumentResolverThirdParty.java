/*
 * Declares what the third-party payment screens ask of a resolver, mostly keyed by ordering
 * account, currency, service level and beneficiary country. It finds the matching instruments and
 * the choices to offer: service levels, posting and funding options, and rate types. It decides
 * which components and popups to show, sets the reference and supporting-document rules, runs the
 * balance-of-payments checks for a transaction type, and filters beneficiaries.
 */
package za.co.sb.payments.cva.utils.instrumentresolver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.SortedSet;

import za.co.sb.core.datamodel.Data;
import za.co.sb.payments.common.to.CheckCDITO;
import za.co.sb.payments.common.to.instruction.InstrumentTO;
import za.co.sb.payments.common.to.instruction.PaymentAccountListTO;
import za.co.sb.payments.common.to.instruction.PaymentAccountTO;
import za.co.sb.payments.to.instrument.InstrumentTransactionTypeTO;

/**
 * Answers the questions of the third-party payment screens about the instrument that serves an
 * ordering account, transfer currency, service level and beneficiary country.
 */
public interface InstrumentResolverThirdParty
{
	PaymentAccountListTO getPaymentAccountListTO();

	List<Data> getOrderingAccountsList();

	PaymentAccountTO getOrderingAccount(Long accountKey);

	boolean isAdhocCounterpartyAllowed();

	SortedSet<String> getTransferCurrenciesForOrderingAccount(Long accountKey);

	boolean isFXinvolved(Long accountKey, String currency);

	/**
	 * The abstract resolver reads the bulk-upload flag of any instrument for the account and
	 * currency; allowImportTrans reads the same flag but also narrows by service level.
	 */
	boolean allowBulkUpload(Long accountKey, String currency);

	/**
	 * The abstract resolver throws InstrumentNotAvailableException when the account is not one of
	 * the setup's ordering accounts. The commission warning, transaction type, credit limit and
	 * supporting-docs queries go through this method and so throw too.
	 */
	InstrumentTO getThirdPartyTransferInstrument(Long accountKey, String currency, String serviceLevel, String countryCode);

	List<InstrumentTO> getListOfThirdPartyTransferInstruments(Long accountKey, String currency, String serviceLevel,
			String countryCode);

	List<InstrumentTO> getListOfThirdPartyTransferInstruments(Long accountKey, String currency);

	SortedSet<String> getRateRequestTypes(Long accountKey, String currency, String serviceLevel, String countryCode);

	boolean showIndicativeRate(Long accountKey, String currency, String serviceLevel, String countryCode);

	boolean allowImportTrans(Long accountKey, String currency, String serviceLevel);

	InstrumentTO getCmsnTaxWrnMsgInstrument(Long accountKey, String currency, String serviceLevel, String countryCode);

	List<InstrumentTransactionTypeTO> getInstrumentTransactionTypes(Long accountKey, String currency, String serviceLevel,
			String countryCode);

	boolean isAllowedInBatch(InstrumentTO instrument);

	Long getMaximumCreditTransactionsAllowed(Long accountKey, String currency, String serviceLevel, String countryCode);

	/**
	 * The abstract resolver ignores cdiBeneficiaries; the list depends on account, currency and
	 * country only.
	 */
	SortedSet<String> getServiceLevelList(Long accountKey, String currency, String countryCode, boolean cdiBeneficiaries);

	SortedSet<String> getPostingOptions(Long accountKey, String currency, String serviceLevel, String countryCode);

	SortedSet<String> getFundingOptions(Long accountKey, String currency, String serviceLevel, String countryCode);

	boolean showServiceLevelComponent(Long accountKey, String currency, String countryCode);

	boolean showPostingOptionComponent(Long accountKey, String currency, String countryCode);

	boolean showFundingOptionComponent(Long accountKey, String currency, String countryCode, String serviceLevel);

	boolean showChargesPaidComponent(Long accountKey, String currency, String serviceLevel, String countryCode);

	boolean showOffshoreDetailsButton(Long accountKey, String currency, String serviceLevel, String countryCode);

	boolean isDebitReferenceMandatory(Long accountKey, String currency, String serviceLevel, String countryCode);

	boolean isCreditReferenceMandatory(Long accountKey, String currency, String serviceLevel, String countryCode);

	String getSupportingDocsRequiredMessage(Long accountKey, String currency, String serviceLevel, String countryCode);

	String getSupportingDocsRequiredMessageWithAccountNumber(String accountNumber, String bic, String currency, String serviceLevel,
			String countryCode);

	/**
	 * Returns one Boolean per entry, in order; an entry's own service level, when set, overrides
	 * the serviceLevel argument.
	 */
	List<Boolean> checkBillerValidationAllowed(Long accountKey, String currency, String serviceLevel, List<CheckCDITO> transactionTypes);

	/**
	 * The abstract resolver answers "None" unless exactly one instrument matches both the payment
	 * and the transaction type; displayBOPCountryCodesPopup is true for the two answers starting
	 * "BopList".
	 */
	String displayBOPCountryCodesAndOrReasonPopup(Long accountKey, String currency, String serviceLevel, String countryCode,
			Long instrumentTransactionTypeKey);

	boolean displayBOPCountryCodesPopup(Long accountKey, String currency, String serviceLevel, String countryCode,
			Long instrumentTransactionTypeKey);

	/**
	 * Example: a reportable instrument whose transaction type has limit "5000" requires codes for
	 * 5000.01 but not for 5000; a blank or absent limit, or a null amount, requires them.
	 */
	boolean isBOPRequired(Long accountKey, String currency, String serviceLevel, String countryCode, BigDecimal amount,
			Long instrumentTransactionTypeKey);

	String getBOPCountryCode(Long accountKey, String currency, String serviceLevel, String countryCode,
			Long instrumentTransactionTypeKey);

	int getMaxNumberOfBoPCodesAllowed(Long accountKey, String currency, String serviceLevel, String countryCode,
			Long instrumentTransactionTypeKey);

	int getMinNumberOfBoPCodesAllowed(Long accountKey, String currency, String serviceLevel, String countryCode,
			Long instrumentTransactionTypeKey);

	List<String> getAllowedCountries(Long accountKey, String currency, String serviceLevel, String countryCode,
			Long instrumentTransactionTypeKey);

	List<String> getRestrictedCountryCodeList(Long accountKey, String currency, Long instrumentTransactionTypeKey);

	/**
	 * The abstract resolver adds the kept rows to selectedBeneficiaries itself and returns that
	 * same list, so the caller's list grows.
	 */
	ArrayList<Data> filterBeneficiaryList(Long accountKey, String currency, String serviceLevel, ArrayList<Data> beneficiaries,
			String selectedCountryCode, ArrayList<Data> selectedBeneficiaries);
}
