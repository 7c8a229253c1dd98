/*
 * Holds an instrument's configuration as a flat bean. Most switches and codes are Strings, limits
 * are Integer or Long, and country, funding, posting and rate request options are String arrays,
 * alongside a list of InstrumentTransactionTypeTO. No accessor validates, converts or copies; each
 * reads or writes exactly one field. No rule linking fields is applied in this class.
 */
package za.co.sb.payments.common.to.instruction;

import java.util.Date;
import java.util.List;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.to.instrument.InstrumentTransactionTypeTO;

public class InstrumentTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Like most flags in this class, this is a String, not a boolean, so callers compare text
	 * values. It is null until set.
	 */
	private String transactionFx;

	private String displayFEC;

	/**
	 * Kept as text, and nothing here turns it into a zone object.
	 */
	private String instrumentTimeZone;

	/**
	 * Arrays in this class are stored and returned by reference, so the caller that passed one
	 * shares it, and element changes show through later getter calls.
	 */
	private String[] rateRequestTypes;

	/**
	 * Integer rather than int, so null stays distinct from 0. Nothing here checks that the minimum
	 * does not exceed the maximum.
	 */
	private Integer maxNumberOfBopCodes;

	private Integer minNumberOfBopCodes;

	private String billerValidationAllowed;

	private String accountTypeDTFM;

	/**
	 * allowedCountryCodes and restrictedCountryCodes are separate arrays, and the class does not
	 * check whether a code appears in both.
	 */
	private String[] allowedCountryCodes;

	/**
	 * allowedInBatch and bulkUploadAllowed are independent Strings, so setting one does not change
	 * the other.
	 */
	private String allowedInBatch;

	private String bopReportable;

	private String bulkUploadAllowed;

	private String chargesPaidBy;

	private String commissionTaxes;

	private String countryCode;

	/**
	 * The credit, ordering and transfer cutoff time checks are separate String fields with no
	 * shared default. Each reads null until its own setter is called.
	 */
	private String creditCutoffTimeCheck;

	/**
	 * creditReferenceMandatory and debitReferenceMandatory are set separately, so they may hold
	 * different values.
	 */
	private String creditReferenceMandatory;

	/**
	 * countryCode and currencyCode are single Strings beside the country arrays, and nothing here
	 * checks them against those arrays.
	 */
	private String currencyCode;

	private String debitReferenceMandatory;

	private String domXborder;

	private String[] fundingOptions;

	private String instructionSplitAllowed;

	private String instrumentClassification;

	/**
	 * The instrument's own id is a Long, while instrumentTypeKey and ittInstrumentKey are Strings.
	 */
	private Long instrumentID;

	/**
	 * The getter returns the stored list itself, so changes made through it change this
	 * instrument's list.
	 */
	private List<InstrumentTransactionTypeTO> instrumentTransactionTypeTOs;

	private String kycValidation;

	/**
	 * The two transaction maxima are Long while minDebitTransAllowed is Integer, so comparing them
	 * needs unboxing and widening. An unset value throws NullPointerException when unboxed.
	 */
	private Long maxCreditTransactionsAllowed;

	private Long maxDebitTransactionsAllowed;

	/**
	 * Stored independently of maxDebitTransactionsAllowed, and no min-to-max check runs here.
	 */
	private Integer minDebitTransAllowed;

	private String mixedCounterPartyCountriesAllowed;

	/**
	 * Text only, and nothing here splits or validates it.
	 */
	private String offshoreDetails;

	private String orderingCutoffTimeCheck;

	private String paymentReasonRequired;

	/**
	 * Null and an empty array are different states here, and the class turns neither into the
	 * other.
	 */
	private String[] postingOptions;

	private String[] restrictedCountryCodes;

	/**
	 * The field starts with capitals, and bean introspection keeps the property name as RFQenabled
	 * because its first two letters are upper case.
	 */
	private String RFQenabled;

	private String serviceLevel;

	/**
	 * Held as a String, and no date parsing happens here.
	 */
	private String spotValueDate;

	private String submissionCodeAllowed;

	private String supportingDocsRequired;

	private String transferCutoffTimeCheck;

	/**
	 * Held as plain text with no format check.
	 */
	private String bic;

	/**
	 * fxConversion and transactionFx are separate Strings, and nothing here keeps them consistent.
	 */
	private String fxConversion;

	private String gmContactDetails;

	/**
	 * A String flag, and this class does not act on it.
	 */
	private String hideTransferAmount;

	private String instrumentTypeKey;

	/**
	 * ittExcon is plain text, set and read only through its own accessors.
	 */
	private String ittExcon;

	/**
	 * ittInstrumentKey is a String separate from instrumentID, and the class does not keep the two
	 * in step.
	 */
	private String ittInstrumentKey;

	public String getAccountTypeDTFM() {
		return accountTypeDTFM;
	}

	public void setAccountTypeDTFM(String accountTypeDTFM) {
		this.accountTypeDTFM = accountTypeDTFM;
	}

	public String[] getAllowedCountryCodes() {
		return allowedCountryCodes;
	}

	public void setAllowedCountryCodes(String[] allowedCountryCodes) {
		this.allowedCountryCodes = allowedCountryCodes;
	}

	public String getAllowedInBatch() {
		return allowedInBatch;
	}

	public void setAllowedInBatch(String allowedInBatch) {
		this.allowedInBatch = allowedInBatch;
	}

	public String getBopReportable() {
		return bopReportable;
	}

	public void setBopReportable(String bopReportable) {
		this.bopReportable = bopReportable;
	}

	public String getBulkUploadAllowed() {
		return bulkUploadAllowed;
	}

	public void setBulkUploadAllowed(String bulkUploadAllowed) {
		this.bulkUploadAllowed = bulkUploadAllowed;
	}

	public String getChargesPaidBy() {
		return chargesPaidBy;
	}

	public void setChargesPaidBy(String chargesPaidBy) {
		this.chargesPaidBy = chargesPaidBy;
	}

	public String getCommissionTaxes() {
		return commissionTaxes;
	}

	public void setCommissionTaxes(String commissionTaxes) {
		this.commissionTaxes = commissionTaxes;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getCreditCutoffTimeCheck() {
		return creditCutoffTimeCheck;
	}

	public void setCreditCutoffTimeCheck(String creditCutoffTimeCheck) {
		this.creditCutoffTimeCheck = creditCutoffTimeCheck;
	}

	public String getCreditReferenceMandatory() {
		return creditReferenceMandatory;
	}

	public void setCreditReferenceMandatory(String creditReferenceMandatory) {
		this.creditReferenceMandatory = creditReferenceMandatory;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public String getDebitReferenceMandatory() {
		return debitReferenceMandatory;
	}

	public void setDebitReferenceMandatory(String debitReferenceMandatory) {
		this.debitReferenceMandatory = debitReferenceMandatory;
	}

	public String getDomXborder() {
		return domXborder;
	}

	public void setDomXborder(String domXborder) {
		this.domXborder = domXborder;
	}

	public String[] getFundingOptions() {
		return fundingOptions;
	}

	public void setFundingOptions(String[] fundingOptions) {
		this.fundingOptions = fundingOptions;
	}

	public String getInstructionSplitAllowed() {
		return instructionSplitAllowed;
	}

	public void setInstructionSplitAllowed(String instructionSplitAllowed) {
		this.instructionSplitAllowed = instructionSplitAllowed;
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

	public List<InstrumentTransactionTypeTO> getInstrumentTransactionTypeTOs() {
		return instrumentTransactionTypeTOs;
	}

	/**
	 * Stores the caller's list reference, so later changes the caller makes to that list show
	 * here.
	 */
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

	public String getMixedCounterPartyCountriesAllowed() {
		return mixedCounterPartyCountriesAllowed;
	}

	public void setMixedCounterPartyCountriesAllowed(String mixedCounterPartyCountriesAllowed) {
		this.mixedCounterPartyCountriesAllowed = mixedCounterPartyCountriesAllowed;
	}

	public String getOffshoreDetails() {
		return offshoreDetails;
	}

	public void setOffshoreDetails(String offshoreDetails) {
		this.offshoreDetails = offshoreDetails;
	}

	public String getOrderingCutoffTimeCheck() {
		return orderingCutoffTimeCheck;
	}

	public void setOrderingCutoffTimeCheck(String orderingCutoffTimeCheck) {
		this.orderingCutoffTimeCheck = orderingCutoffTimeCheck;
	}

	public String getPaymentReasonRequired() {
		return paymentReasonRequired;
	}

	public void setPaymentReasonRequired(String paymentReasonRequired) {
		this.paymentReasonRequired = paymentReasonRequired;
	}

	public String[] getPostingOptions() {
		return postingOptions;
	}

	/**
	 * The array passed in becomes this instrument's postingOptions directly, and a null argument
	 * clears them.
	 */
	public void setPostingOptions(String[] postingOptions) {
		this.postingOptions = postingOptions;
	}

	public String[] getRestrictedCountryCodes() {
		return restrictedCountryCodes;
	}

	public void setRestrictedCountryCodes(String[] restrictedCountryCodes) {
		this.restrictedCountryCodes = restrictedCountryCodes;
	}

	public String getRFQenabled() {
		return RFQenabled;
	}

	public void setRFQenabled(String RFQenabled) {
		this.RFQenabled = RFQenabled;
	}

	public String getServiceLevel() {
		return serviceLevel;
	}

	public void setServiceLevel(String serviceLevel) {
		this.serviceLevel = serviceLevel;
	}

	public String getSpotValueDate() {
		return spotValueDate;
	}

	public void setSpotValueDate(String spotValueDate) {
		this.spotValueDate = spotValueDate;
	}

	public String getSubmissionCodeAllowed() {
		return submissionCodeAllowed;
	}

	public void setSubmissionCodeAllowed(String submissionCodeAllowed) {
		this.submissionCodeAllowed = submissionCodeAllowed;
	}

	public String getSupportingDocsRequired() {
		return supportingDocsRequired;
	}

	public void setSupportingDocsRequired(String supportingDocsRequired) {
		this.supportingDocsRequired = supportingDocsRequired;
	}

	public String getTransferCutoffTimeCheck() {
		return transferCutoffTimeCheck;
	}

	public void setTransferCutoffTimeCheck(String transferCutoffTimeCheck) {
		this.transferCutoffTimeCheck = transferCutoffTimeCheck;
	}

	public String getBillerValidationAllowed() {
		return billerValidationAllowed;
	}

	public void setBillerValidationAllowed(String billerValidationAllowed) {
		this.billerValidationAllowed = billerValidationAllowed;
	}

	public String getTransactionFx() {
		return transactionFx;
	}

	public void setTransactionFx(String transactionFx) {
		this.transactionFx = transactionFx;
	}

	public String getDisplayFEC() {
		return displayFEC;
	}

	public void setDisplayFEC(String displayFEC) {
		this.displayFEC = displayFEC;
	}

	public String getInstrumentTimeZone() {
		return instrumentTimeZone;
	}

	public void setInstrumentTimeZone(String instrumentTimeZone) {
		this.instrumentTimeZone = instrumentTimeZone;
	}

	public String[] getRateRequestTypes() {
		return rateRequestTypes;
	}

	/**
	 * Keeps the caller's array itself, so reusing one array for two instruments makes them share
	 * the same rate request types.
	 */
	public void setRateRequestTypes(String[] rateRequestTypes) {
		this.rateRequestTypes = rateRequestTypes;
	}

	public Integer getMaxNumberOfBopCodes() {
		return maxNumberOfBopCodes;
	}

	/**
	 * Accepts null, and an unboxing read of a null limit throws NullPointerException.
	 */
	public void setMaxNumberOfBopCodes(Integer maxNumberOfBopCodes) {
		this.maxNumberOfBopCodes = maxNumberOfBopCodes;
	}

	public Integer getMinNumberOfBopCodes() {
		return minNumberOfBopCodes;
	}

	public void setMinNumberOfBopCodes(Integer minNumberOfBopCodes) {
		this.minNumberOfBopCodes = minNumberOfBopCodes;
	}
	public String getBic() {
		return bic;
	}

	public void setBic(String bic) {
		this.bic = bic;
	}

	public String getFxConversion() {
		return fxConversion;
	}

	public void setFxConversion(String fxConversion) {
		this.fxConversion = fxConversion;
	}

	public String getGmContactDetails() {
		return gmContactDetails;
	}

	public void setGmContactDetails(String gmContactDetails) {
		this.gmContactDetails = gmContactDetails;
	}

	public String getHideTransferAmount() {
		return hideTransferAmount;
	}

	public void setHideTransferAmount(String hideTransferAmount) {
		this.hideTransferAmount = hideTransferAmount;
	}

	public String getInstrumentTypeKey() {
		return instrumentTypeKey;
	}

	public void setInstrumentTypeKey(String instrumentTypeKey) {
		this.instrumentTypeKey = instrumentTypeKey;
	}

	public String getIttExcon() {
		return ittExcon;
	}

	public void setIttExcon(String ittExcon) {
		this.ittExcon = ittExcon;
	}

	public String getIttInstrumentKey() {
		return ittInstrumentKey;
	}

	public void setIttInstrumentKey(String ittInstrumentKey) {
		this.ittInstrumentKey = ittInstrumentKey;
	}

}
