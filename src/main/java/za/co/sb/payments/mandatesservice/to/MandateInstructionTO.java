/*
 * Models one mandate instruction: its batch key and request identifiers, creditor and debtor party
 * details, collection schedule, amounts, adjustment terms, authentication data and reason fields.
 * Each amount is a BigDecimal paired with a separate currency String, and nothing here checks that
 * the two are set together. An amount can therefore exist with a null currency, or the reverse.
 * All setters store their argument unchanged, Dates by reference, and Data conversion passes this
 * instance to TransferObjectUtil. It shares many property names with ExportMandateTO but no type,
 * so a change to one class does not reach the other.
 */
package za.co.sb.payments.mandatesservice.to;

import java.math.BigDecimal;
import java.util.Date;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class MandateInstructionTO implements TransferObject {

	/**
	 * Fixed version id for Java serialization. Changing it breaks reading instances serialized
	 * under the old value.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * A single String. Any group of codes is kept in whatever form the caller supplied, since
	 * nothing here splits or validates it.
	 */
	private String rejectedReasonCodes;

	/**
	 * Free-form text with no allowed set enforced here.
	 */
	private String action;

	/**
	 * Amount half of a pair; its currency lives in adjustmentAmountCurrency and is set separately.
	 */
	private BigDecimal adjustmentAmount;

	/**
	 * Not checked against any currency list, and may be null while adjustmentAmount is set.
	 */
	private String adjustmentAmountCurrency;

	private String adjustmentCategory;

	/**
	 * Unlike the four amounts, the rate has no companion currency field.
	 */
	private BigDecimal adjustmentRate;

	/**
	 * This and cancellationReason are independent Strings. Nothing here requires one or the other
	 * to match the action or request type.
	 */
	private String amendmentReason;

	private String authenticationChannel;

	private String authenticationType;

	/**
	 * Held as given; no format or length check is made.
	 */
	private String bicCode;

	private String cancellationReason;

	private String clientReference;

	private String collectionDay;

	/**
	 * Mutable Date held by reference. Nothing here orders it against firstCollectionDate or
	 * mandateInitiationDate.
	 */
	private Date commencementDate;

	private String contractReference;

	/**
	 * Mutable Date held by reference. Nothing here fills it in automatically, so it stays null
	 * until a caller sets it.
	 */
	private Date creationDateAndTime;

	private String creditorAbbreviatedShortName;

	private String creditorAccountNumber;

	private String creditorBankBranch;

	private String creditorEmailDetails;

	private String creditorName;

	/**
	 * Opaque identifier, stored exactly as passed.
	 */
	private String creditorSchemeID;

	private String creditorTelephoneDetails;

	private String dateAdjustmentRuleIndicator;

	private String debitValueType;

	private String debtorAccountName;

	/**
	 * Account numbers are Strings so leading zeros survive unchanged.
	 */
	private String debtorAccountNumber;

	private String debtorAccountType;

	private String debtorAuthenticationRequired;

	private String debtorBankBranch;

	private String debtorBankName;

	private String debtorEmailDetails;

	private String debtorIdentificationNumber;

	private String debtorIdentificationType;

	private String debtorName;

	private String debtorTelephoneDetails;

	/**
	 * Opaque text, not interpreted anywhere in this class.
	 */
	private String entryClass;

	/**
	 * Amount half of a pair whose currency is firstCollectionAmountCurrency.
	 */
	private BigDecimal firstCollectionAmount;

	/**
	 * Set independently of firstCollectionAmount; either may be null on its own.
	 */
	private String firstCollectionAmountCurrency;

	/**
	 * Mutable Date shared with callers through its accessors.
	 */
	private Date firstCollectionDate;

	private String frequency;

	private String initiatingParty;

	/**
	 * Amount half of a pair whose currency is installmentAmountCurrency. It is not compared with
	 * maxInstallmentAmount here.
	 */
	private BigDecimal installmentAmount;

	private String installmentAmountCurrency;

	/**
	 * Text, so nothing parses it as a count or checks a range.
	 */
	private String installmentOccurrence;

	/**
	 * Same type and name as the batch key in MandateBatchTO, so an instruction can be matched to
	 * its batch by string equality.
	 */
	private String mandateBatchKey;

	/**
	 * Mutable Date held by reference, null until set.
	 */
	private Date mandateInitiationDate;

	/**
	 * Boxed so an unassigned key is null. Unboxing it before a key exists throws
	 * NullPointerException.
	 */
	private Long mandateInstructionKey;

	private String mandateRequestTransactionID;

	/**
	 * Amount half of a pair whose currency is maxInstallmentAmountCurrency. It may be below
	 * installmentAmount, since no check is made.
	 */
	private BigDecimal maxInstallmentAmount;

	private String maxInstallmentAmountCurrency;

	/**
	 * Opaque String; this class neither computes nor verifies it.
	 */
	private String messageAuthenticationCode;

	/**
	 * Kept as text, so a value such as "007" keeps its leading zeros.
	 */
	private String requestTransmissionNumber;

	private String requestType;

	/**
	 * Free-form String; no transition rules between values are applied here.
	 */
	private String status;

	private String submissionMechanism;

	private String trackingIndicator;

	private String ultimateCreditorName;

	private String ultimateDebtorId;

	private String ultimateDebtorName;

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public BigDecimal getAdjustmentAmount() {
		return adjustmentAmount;
	}

	public void setAdjustmentAmount(BigDecimal adjustmentAmount) {
		this.adjustmentAmount = adjustmentAmount;
	}

	public String getAdjustmentAmountCurrency() {
		return adjustmentAmountCurrency;
	}

	public void setAdjustmentAmountCurrency(String adjustmentAmountCurrency) {
		this.adjustmentAmountCurrency = adjustmentAmountCurrency;
	}

	public String getAdjustmentCategory() {
		return adjustmentCategory;
	}

	public void setAdjustmentCategory(String adjustmentCategory) {
		this.adjustmentCategory = adjustmentCategory;
	}

	public BigDecimal getAdjustmentRate() {
		return adjustmentRate;
	}

	public void setAdjustmentRate(BigDecimal adjustmentRate) {
		this.adjustmentRate = adjustmentRate;
	}

	public String getAmendmentReason() {
		return amendmentReason;
	}

	public void setAmendmentReason(String amendmentReason) {
		this.amendmentReason = amendmentReason;
	}

	public String getAuthenticationChannel() {
		return authenticationChannel;
	}

	public void setAuthenticationChannel(String authenticationChannel) {
		this.authenticationChannel = authenticationChannel;
	}

	public String getAuthenticationType() {
		return authenticationType;
	}

	public void setAuthenticationType(String authenticationType) {
		this.authenticationType = authenticationType;
	}

	public String getBicCode() {
		return bicCode;
	}

	public void setBicCode(String bicCode) {
		this.bicCode = bicCode;
	}

	public String getCancellationReason() {
		return cancellationReason;
	}

	public void setCancellationReason(String cancellationReason) {
		this.cancellationReason = cancellationReason;
	}

	public String getClientReference() {
		return clientReference;
	}

	public void setClientReference(String clientReference) {
		this.clientReference = clientReference;
	}

	public String getCollectionDay() {
		return collectionDay;
	}

	public void setCollectionDay(String collectionDay) {
		this.collectionDay = collectionDay;
	}

	/**
	 * Returns the stored Date object itself, not a copy.
	 */
	public Date getCommencementDate() {
		return commencementDate;
	}

	public void setCommencementDate(Date commencementDate) {
		this.commencementDate = commencementDate;
	}

	public String getContractReference() {
		return contractReference;
	}

	public void setContractReference(String contractReference) {
		this.contractReference = contractReference;
	}

	public Date getCreationDateAndTime() {
		return creationDateAndTime;
	}

	public void setCreationDateAndTime(Date creationDateAndTime) {
		this.creationDateAndTime = creationDateAndTime;
	}

	public String getCreditorAbbreviatedShortName() {
		return creditorAbbreviatedShortName;
	}

	public void setCreditorAbbreviatedShortName(String creditorAbbreviatedShortName) {
		this.creditorAbbreviatedShortName = creditorAbbreviatedShortName;
	}

	public String getCreditorAccountNumber() {
		return creditorAccountNumber;
	}

	public void setCreditorAccountNumber(String creditorAccountNumber) {
		this.creditorAccountNumber = creditorAccountNumber;
	}

	public String getCreditorBankBranch() {
		return creditorBankBranch;
	}

	public void setCreditorBankBranch(String creditorBankBranch) {
		this.creditorBankBranch = creditorBankBranch;
	}

	public String getCreditorEmailDetails() {
		return creditorEmailDetails;
	}

	public void setCreditorEmailDetails(String creditorEmailDetails) {
		this.creditorEmailDetails = creditorEmailDetails;
	}

	public String getCreditorName() {
		return creditorName;
	}

	public void setCreditorName(String creditorName) {
		this.creditorName = creditorName;
	}

	public String getCreditorSchemeID() {
		return creditorSchemeID;
	}

	public void setCreditorSchemeID(String creditorSchemeID) {
		this.creditorSchemeID = creditorSchemeID;
	}

	public String getCreditorTelephoneDetails() {
		return creditorTelephoneDetails;
	}

	public void setCreditorTelephoneDetails(String creditorTelephoneDetails) {
		this.creditorTelephoneDetails = creditorTelephoneDetails;
	}

	public String getDateAdjustmentRuleIndicator() {
		return dateAdjustmentRuleIndicator;
	}

	public void setDateAdjustmentRuleIndicator(String dateAdjustmentRuleIndicator) {
		this.dateAdjustmentRuleIndicator = dateAdjustmentRuleIndicator;
	}

	public String getDebitValueType() {
		return debitValueType;
	}

	public void setDebitValueType(String debitValueType) {
		this.debitValueType = debitValueType;
	}

	public String getDebtorAccountName() {
		return debtorAccountName;
	}

	public void setDebtorAccountName(String debtorAccountName) {
		this.debtorAccountName = debtorAccountName;
	}

	public String getDebtorAccountNumber() {
		return debtorAccountNumber;
	}

	public void setDebtorAccountNumber(String debtorAccountNumber) {
		this.debtorAccountNumber = debtorAccountNumber;
	}

	public String getDebtorAccountType() {
		return debtorAccountType;
	}

	public void setDebtorAccountType(String debtorAccountType) {
		this.debtorAccountType = debtorAccountType;
	}

	public String getDebtorAuthenticationRequired() {
		return debtorAuthenticationRequired;
	}

	public void setDebtorAuthenticationRequired(String debtorAuthenticationRequired) {
		this.debtorAuthenticationRequired = debtorAuthenticationRequired;
	}

	public String getDebtorBankBranch() {
		return debtorBankBranch;
	}

	public void setDebtorBankBranch(String debtorBankBranch) {
		this.debtorBankBranch = debtorBankBranch;
	}

	public String getDebtorBankName() {
		return debtorBankName;
	}

	public void setDebtorBankName(String debtorBankName) {
		this.debtorBankName = debtorBankName;
	}

	public String getDebtorEmailDetails() {
		return debtorEmailDetails;
	}

	public void setDebtorEmailDetails(String debtorEmailDetails) {
		this.debtorEmailDetails = debtorEmailDetails;
	}

	public String getDebtorIdentificationNumber() {
		return debtorIdentificationNumber;
	}

	public void setDebtorIdentificationNumber(String debtorIdentificationNumber) {
		this.debtorIdentificationNumber = debtorIdentificationNumber;
	}

	public String getDebtorIdentificationType() {
		return debtorIdentificationType;
	}

	public void setDebtorIdentificationType(String debtorIdentificationType) {
		this.debtorIdentificationType = debtorIdentificationType;
	}

	public String getDebtorName() {
		return debtorName;
	}

	public void setDebtorName(String debtorName) {
		this.debtorName = debtorName;
	}

	public String getDebtorTelephoneDetails() {
		return debtorTelephoneDetails;
	}

	public void setDebtorTelephoneDetails(String debtorTelephoneDetails) {
		this.debtorTelephoneDetails = debtorTelephoneDetails;
	}

	public String getEntryClass() {
		return entryClass;
	}

	public void setEntryClass(String entryClass) {
		this.entryClass = entryClass;
	}

	public BigDecimal getFirstCollectionAmount() {
		return firstCollectionAmount;
	}

	public void setFirstCollectionAmount(BigDecimal firstCollectionAmount) {
		this.firstCollectionAmount = firstCollectionAmount;
	}

	public String getFirstCollectionAmountCurrency() {
		return firstCollectionAmountCurrency;
	}

	public void setFirstCollectionAmountCurrency(String firstCollectionAmountCurrency) {
		this.firstCollectionAmountCurrency = firstCollectionAmountCurrency;
	}

	public Date getFirstCollectionDate() {
		return firstCollectionDate;
	}

	public void setFirstCollectionDate(Date firstCollectionDate) {
		this.firstCollectionDate = firstCollectionDate;
	}

	public String getFrequency() {
		return frequency;
	}

	public void setFrequency(String frequency) {
		this.frequency = frequency;
	}

	public String getInitiatingParty() {
		return initiatingParty;
	}

	public void setInitiatingParty(String initiatingParty) {
		this.initiatingParty = initiatingParty;
	}

	public BigDecimal getInstallmentAmount() {
		return installmentAmount;
	}

	public void setInstallmentAmount(BigDecimal installmentAmount) {
		this.installmentAmount = installmentAmount;
	}

	public String getInstallmentAmountCurrency() {
		return installmentAmountCurrency;
	}

	public void setInstallmentAmountCurrency(String installmentAmountCurrency) {
		this.installmentAmountCurrency = installmentAmountCurrency;
	}

	public String getInstallmentOccurrence() {
		return installmentOccurrence;
	}

	public void setInstallmentOccurrence(String installmentOccurrence) {
		this.installmentOccurrence = installmentOccurrence;
	}

	public String getMandateBatchKey() {
		return mandateBatchKey;
	}

	public void setMandateBatchKey(String mandateBatchKey) {
		this.mandateBatchKey = mandateBatchKey;
	}

	public Date getMandateInitiationDate() {
		return mandateInitiationDate;
	}

	public void setMandateInitiationDate(Date mandateInitiationDate) {
		this.mandateInitiationDate = mandateInitiationDate;
	}

	/**
	 * Null until a key is set.
	 */
	public Long getMandateInstructionKey() {
		return mandateInstructionKey;
	}

	public void setMandateInstructionKey(Long mandateInstructionKey) {
		this.mandateInstructionKey = mandateInstructionKey;
	}

	public String getMandateRequestTransactionID() {
		return mandateRequestTransactionID;
	}

	public void setMandateRequestTransactionID(String mandateRequestTransactionID) {
		this.mandateRequestTransactionID = mandateRequestTransactionID;
	}

	public BigDecimal getMaxInstallmentAmount() {
		return maxInstallmentAmount;
	}

	public void setMaxInstallmentAmount(BigDecimal maxInstallmentAmount) {
		this.maxInstallmentAmount = maxInstallmentAmount;
	}

	public String getMaxInstallmentAmountCurrency() {
		return maxInstallmentAmountCurrency;
	}

	public void setMaxInstallmentAmountCurrency(String maxInstallmentAmountCurrency) {
		this.maxInstallmentAmountCurrency = maxInstallmentAmountCurrency;
	}

	public String getMessageAuthenticationCode() {
		return messageAuthenticationCode;
	}

	public void setMessageAuthenticationCode(String messageAuthenticationCode) {
		this.messageAuthenticationCode = messageAuthenticationCode;
	}

	public String getRequestTransmissionNumber() {
		return requestTransmissionNumber;
	}

	public void setRequestTransmissionNumber(String requestTransmissionNumber) {
		this.requestTransmissionNumber = requestTransmissionNumber;
	}

	public String getRequestType() {
		return requestType;
	}

	public void setRequestType(String requestType) {
		this.requestType = requestType;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getSubmissionMechanism() {
		return submissionMechanism;
	}

	public void setSubmissionMechanism(String submissionMechanism) {
		this.submissionMechanism = submissionMechanism;
	}

	public String getTrackingIndicator() {
		return trackingIndicator;
	}

	public void setTrackingIndicator(String trackingIndicator) {
		this.trackingIndicator = trackingIndicator;
	}

	public String getUltimateCreditorName() {
		return ultimateCreditorName;
	}

	public void setUltimateCreditorName(String ultimateCreditorName) {
		this.ultimateCreditorName = ultimateCreditorName;
	}

	public String getUltimateDebtorId() {
		return ultimateDebtorId;
	}

	public void setUltimateDebtorId(String ultimateDebtorId) {
		this.ultimateDebtorId = ultimateDebtorId;
	}

	public String getUltimateDebtorName() {
		return ultimateDebtorName;
	}

	public void setUltimateDebtorName(String ultimateDebtorName) {
		this.ultimateDebtorName = ultimateDebtorName;
	}

	/**
	 * Returns exactly the String last set, with no splitting into separate codes.
	 */
	public String getRejectedReasonCodes() {
		return rejectedReasonCodes;
	}

	public void setRejectedReasonCodes(String rejectedReasonCodes) {
		this.rejectedReasonCodes = rejectedReasonCodes;
	}

	/**
	 * Snapshot of the current field values at call time; later setter calls do not alter a Data
	 * already returned.
	 */
	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	/**
	 * Passes this instance together with the supplied Data to the utility and returns whatever
	 * TransferObject it yields.
	 */
	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
