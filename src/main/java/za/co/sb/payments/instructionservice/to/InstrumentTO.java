/*
 * Describes one payment instrument's configuration as a flat bean: mostly String flags and codes,
 * String arrays of allowed and restricted countries and of funding, posting and rate-request
 * options, boxed numeric limits, and a list of InstrumentTransactionTypeTO entries that in turn
 * hold currency groups. There is no logic beyond accessors; each setter stores the reference it is
 * given and each getter returns it as is, so arrays and the list are shared with the caller.
 * returnAsData and returnInstanceFromData pass this instance to TransferObjectUtil for conversion
 * to and from Data.
 */
package za.co.sb.payments.instructionservice.to;

import java.util.Date;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class InstrumentTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Flags like this one are Strings, not booleans, so the class imposes no fixed set of values
	 * and an unset flag is null.
	 */
	private String supportingDocsRequired;

	private String billerValidationAllowed;

	private String bulkUploadAllowed;

	private String chargesPaidBy;

	/**
	 * Arrays are kept by reference: changing an element after calling setRestrictedCountryCodes,
	 * or on the array returned by the getter, changes this object's state too.
	 */
	private String[] restrictedCountryCodes;

	/**
	 * Allowed and restricted country arrays are independent; nothing in this class stops a code
	 * from appearing in both, and either may be null.
	 */
	private String[] allowedCountryCodes;

	/**
	 * The option arrays keep whatever order and contents the caller supplied; no copy, sort or
	 * de-duplication happens here.
	 */
	private String[] fundingOptions;

	private String[] postingOptions;

	private String[] rateRequestTypes;

	private String serviceLevel;

	private String currencyCode;

	private String countryCode;

	private String accountTypeDTFM;

	private String allowedInBatch;

	private String commissionTaxes;

	private String debitAndCreditCustomerMatch;

	private String disableValueDate;

	private String displayFEC;

	private String domXborder;

	private String excon;

	private String fxCurrencyCode;

	private String gmContactdetails;

	private String hideAmount;

	private String instrumentClassification;

	/**
	 * Boxed Long identifier, null until set, so a freshly built instrument has no ID.
	 */
	private Long instrumentID;

	/**
	 * Kept as a String, not a TimeZone object, so the zone ID is not validated when it is set.
	 */
	private String instrumentTimeZone;

	/**
	 * Nested transaction-type objects; a null list and an empty list are both possible and neither
	 * is normalised here.
	 */
	private List<InstrumentTransactionTypeTO> instrumentTransactionTypeTOs;

	private String kycValidation;

	/**
	 * Boxed Long, so an instrument with no credit maximum set reads as null, not 0; unboxing it
	 * into a long without a null check throws NullPointerException.
	 */
	private Long maxCreditTransactionsAllowed;

	private Long maxDebitTransactionsAllowed;

	/**
	 * An Integer, unlike the two Long maximums above, and likewise null when unset.
	 */
	private Integer minDebitTransAllowed;

	private String orderingCutoffTimeCheck;

	/**
	 * The field name starts with capitals; other code reaches it through getRFQenabled and
	 * setRFQenabled, not through the field name.
	 */
	private String RFQenabled;

	private String saDisclaimer;

	private String spotValueDate;

	private String transactionFx;

	private String transferAmountForBop;

	private String transferCurrencies;

	private String transferCurrencyMatch;

	/**
	 * valueDateDaysCheck is a String flag while valueDateRange below is a Long; no link between
	 * the two is enforced here.
	 */
	private String valueDateDaysCheck;

	private Long valueDateRange;

	public String getAccountTypeDTFM() {
		return accountTypeDTFM;
	}

	public void setAccountTypeDTFM(String accountTypeDTFM) {
		this.accountTypeDTFM = accountTypeDTFM;
	}

	public String getAllowedInBatch() {
		return allowedInBatch;
	}

	public void setAllowedInBatch(String allowedInBatch) {
		this.allowedInBatch = allowedInBatch;
	}

	public String getCommissionTaxes() {
		return commissionTaxes;
	}

	public void setCommissionTaxes(String commissionTaxes) {
		this.commissionTaxes = commissionTaxes;
	}

	public String getDebitAndCreditCustomerMatch() {
		return debitAndCreditCustomerMatch;
	}

	public void setDebitAndCreditCustomerMatch(String debitAndCreditCustomerMatch) {
		this.debitAndCreditCustomerMatch = debitAndCreditCustomerMatch;
	}

	public String getDisableValueDate() {
		return disableValueDate;
	}

	public void setDisableValueDate(String disableValueDate) {
		this.disableValueDate = disableValueDate;
	}

	public String getDisplayFEC() {
		return displayFEC;
	}

	public void setDisplayFEC(String displayFEC) {
		this.displayFEC = displayFEC;
	}

	public String getDomXborder() {
		return domXborder;
	}

	public void setDomXborder(String domXborder) {
		this.domXborder = domXborder;
	}

	public String getExcon() {
		return excon;
	}

	public void setExcon(String excon) {
		this.excon = excon;
	}

	public String getFxCurrencyCode() {
		return fxCurrencyCode;
	}

	public void setFxCurrencyCode(String fxCurrencyCode) {
		this.fxCurrencyCode = fxCurrencyCode;
	}

	public String getGmContactdetails() {
		return gmContactdetails;
	}

	public void setGmContactdetails(String gmContactdetails) {
		this.gmContactdetails = gmContactdetails;
	}

	public String getHideAmount() {
		return hideAmount;
	}

	public void setHideAmount(String hideAmount) {
		this.hideAmount = hideAmount;
	}

	public String getInstrumentClassification() {
		return instrumentClassification;
	}

	public void setInstrumentClassification(String instrumentClassification) {
		this.instrumentClassification = instrumentClassification;
	}

	public Long getInstrumentID() {
		return instrumentID;
	}

	public void setInstrumentID(Long instrumentID) {
		this.instrumentID = instrumentID;
	}

	public String getInstrumentTimeZone() {
		return instrumentTimeZone;
	}

	public void setInstrumentTimeZone(String instrumentTimeZone) {
		this.instrumentTimeZone = instrumentTimeZone;
	}

	/**
	 * Returns the stored list itself, not a copy, so a caller that adds or removes entries changes
	 * this instrument's list.
	 */
	public List<InstrumentTransactionTypeTO> getInstrumentTransactionTypeTOs() {
		return instrumentTransactionTypeTOs;
	}

	public void setInstrumentTransactionTypeTOs(List<InstrumentTransactionTypeTO> instrumentTransactionTypeTOs) {
		this.instrumentTransactionTypeTOs = instrumentTransactionTypeTOs;
	}

	public String getKycValidation() {
		return kycValidation;
	}

	public void setKycValidation(String kycValidation) {
		this.kycValidation = kycValidation;
	}

	public Long getMaxCreditTransactionsAllowed() {
		return maxCreditTransactionsAllowed;
	}

	public void setMaxCreditTransactionsAllowed(Long maxCreditTransactionsAllowed) {
		this.maxCreditTransactionsAllowed = maxCreditTransactionsAllowed;
	}

	public Long getMaxDebitTransactionsAllowed() {
		return maxDebitTransactionsAllowed;
	}

	public void setMaxDebitTransactionsAllowed(Long maxDebitTransactionsAllowed) {
		this.maxDebitTransactionsAllowed = maxDebitTransactionsAllowed;
	}

	public Integer getMinDebitTransAllowed() {
		return minDebitTransAllowed;
	}

	public void setMinDebitTransAllowed(Integer minDebitTransAllowed) {
		this.minDebitTransAllowed = minDebitTransAllowed;
	}

	public String getOrderingCutoffTimeCheck() {
		return orderingCutoffTimeCheck;
	}

	public void setOrderingCutoffTimeCheck(String orderingCutoffTimeCheck) {
		this.orderingCutoffTimeCheck = orderingCutoffTimeCheck;
	}

	public String getRFQenabled() {
		return RFQenabled;
	}

	public void setRFQenabled(String RFQenabled) {
		this.RFQenabled = RFQenabled;
	}

	public String getSaDisclaimer() {
		return saDisclaimer;
	}

	public void setSaDisclaimer(String saDisclaimer) {
		this.saDisclaimer = saDisclaimer;
	}

	public String getSpotValueDate() {
		return spotValueDate;
	}

	public void setSpotValueDate(String spotValueDate) {
		this.spotValueDate = spotValueDate;
	}

	public String getTransactionFx() {
		return transactionFx;
	}

	public void setTransactionFx(String transactionFx) {
		this.transactionFx = transactionFx;
	}

	public String getTransferAmountForBop() {
		return transferAmountForBop;
	}

	public void setTransferAmountForBop(String transferAmountForBop) {
		this.transferAmountForBop = transferAmountForBop;
	}

	public String getTransferCurrencies() {
		return transferCurrencies;
	}

	public void setTransferCurrencies(String transferCurrencies) {
		this.transferCurrencies = transferCurrencies;
	}

	public String getTransferCurrencyMatch() {
		return transferCurrencyMatch;
	}

	public void setTransferCurrencyMatch(String transferCurrencyMatch) {
		this.transferCurrencyMatch = transferCurrencyMatch;
	}

	public String getValueDateDaysCheck() {
		return valueDateDaysCheck;
	}

	public void setValueDateDaysCheck(String valueDateDaysCheck) {
		this.valueDateDaysCheck = valueDateDaysCheck;
	}

	public Long getValueDateRange() {
		return valueDateRange;
	}

	public void setValueDateRange(Long valueDateRange) {
		this.valueDateRange = valueDateRange;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public String getServiceLevel() {
		return serviceLevel;
	}

	public void setServiceLevel(String serviceLevel) {
		this.serviceLevel = serviceLevel;
	}

	public String[] getPostingOptions() {
		return postingOptions;
	}

	public void setPostingOptions(String[] postingOptions) {
		this.postingOptions = postingOptions;
	}

	public String[] getRateRequestTypes() {
		return rateRequestTypes;
	}

	public void setRateRequestTypes(String[] rateRequestTypes) {
		this.rateRequestTypes = rateRequestTypes;
	}

	public String[] getFundingOptions() {
		return fundingOptions;
	}

	public void setFundingOptions(String[] fundingOptions) {
		this.fundingOptions = fundingOptions;
	}

	/**
	 * Returns the stored array itself, which may be null if no allowed countries were set.
	 */
	public String[] getAllowedCountryCodes() {
		return allowedCountryCodes;
	}

	public void setAllowedCountryCodes(String[] allowedCountryCodes) {
		this.allowedCountryCodes = allowedCountryCodes;
	}

	public String[] getRestrictedCountryCodes() {
		return restrictedCountryCodes;
	}

	public void setRestrictedCountryCodes(String[] restrictedCountryCodes) {
		this.restrictedCountryCodes = restrictedCountryCodes;
	}

	public String getChargesPaidBy() {
		return chargesPaidBy;
	}

	public void setChargesPaidBy(String chargesPaidBy) {
		this.chargesPaidBy = chargesPaidBy;
	}

	public String getBulkUploadAllowed() {
		return bulkUploadAllowed;
	}

	public void setBulkUploadAllowed(String bulkUploadAllowed) {
		this.bulkUploadAllowed = bulkUploadAllowed;
	}

	public String getBillerValidationAllowed() {
		return billerValidationAllowed;
	}

	public void setBillerValidationAllowed(String billerValidationAllowed) {
		this.billerValidationAllowed = billerValidationAllowed;
	}

	public String getSupportingDocsRequired() {
		return supportingDocsRequired;
	}

	public void setSupportingDocsRequired(String supportingDocsRequired) {
		this.supportingDocsRequired = supportingDocsRequired;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
