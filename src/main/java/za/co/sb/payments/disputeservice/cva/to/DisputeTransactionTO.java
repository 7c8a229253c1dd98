/*
 * Represents one disputed transaction as a flat set of values: amount and currency, dates, debtor
 * account details, references, status fields and identifiers. It has no behaviour beyond storing
 * values, so any field may be null and no field is derived from another. Dates come in two forms:
 * actionDate and responseDate are Date objects, while resolutionDate is a String, so callers must
 * handle each differently. Conversion to and from Data is delegated to TransferObjectUtil.
 */
package za.co.sb.payments.disputeservice.cva.to;

import java.math.BigDecimal;
import java.util.Date;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class DisputeTransactionTO implements TransferObject {

	/**
	 * Java serialization checks this value when reading an instance back, so changing it breaks
	 * earlier serialized forms.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Stored by reference. Date is mutable, so changing the caller's Date after setActionDate also
	 * changes the value held here.
	 */
	private Date actionDate;

	/**
	 * Being a BigDecimal, it keeps the exact decimal value. Compare amounts with compareTo,
	 * because equals also compares scale: 10.0 and 10.00 are unequal under equals but equal under
	 * compareTo.
	 */
	private BigDecimal amount;

	/**
	 * Kept apart from debtorBic, and nothing here copies or checks one against the other.
	 */
	private String bicSwift;

	private String contractReference;

	private String creditorReference;

	/**
	 * Per-transaction currency, independent of the batch-level currency in
	 * DisputeTransactionListTO.
	 */
	private String currency;

	private String debtorAccountName;

	private String debtorAccountNumber;

	private String debtorAccountType;

	private String debtorBankBranchCode;

	private String debtorBic;

	/**
	 * debtorCode, debtorReason and reasonDescription are three free strings, and none is looked up
	 * or filled from another.
	 */
	private String debtorCode;

	private String debtorReason;

	private String debtorReference;

	/**
	 * A String key, whereas instructionKey and transactionId are Long.
	 */
	private String disputeTransactionKey;

	/**
	 * Also a String, unlike the Long instructionKey, so the two keys cannot be compared without
	 * conversion.
	 */
	private String instructionGroupKey;

	/**
	 * A nullable Long here, while DisputeQueryTO holds a same-named key as a primitive long.
	 * Moving a null value into that field unboxes it and throws NullPointerException.
	 */
	private Long instructionKey;

	private String mandateReferenceNumber;

	private String orderingAccountNumber;

	private String reasonDescription;

	private String reconReference;

	/**
	 * A String rather than a Date, so no parsing or format check happens. Any text, including
	 * empty, is accepted.
	 */
	private String resolutionDate;

	/**
	 * Held by reference like actionDate, so later changes to the caller's Date show through.
	 */
	private Date responseDate;

	private String serviceLevel;

	private String sortCode;

	/**
	 * status and statusCode are stored separately, and setting one leaves the other unchanged.
	 */
	private String status;

	private String statusCode;

	private String submissionMechanism;

	/**
	 * A nullable Long, separate from disputeTransactionKey and instructionKey, and never filled
	 * from either.
	 */
	private Long transactionId;

	public Date getActionDate() {
		return actionDate;
	}

	public void setActionDate(Date actionDate) {
		this.actionDate = actionDate;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public String getBicSwift() {
		return bicSwift;
	}

	public void setBicSwift(String bicSwift) {
		this.bicSwift = bicSwift;
	}

	public String getContractReference() {
		return contractReference;
	}

	public void setContractReference(String contractReference) {
		this.contractReference = contractReference;
	}

	public String getCreditorReference() {
		return creditorReference;
	}

	public void setCreditorReference(String creditorReference) {
		this.creditorReference = creditorReference;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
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

	public String getDebtorBankBranchCode() {
		return debtorBankBranchCode;
	}

	public void setDebtorBankBranchCode(String debtorBankBranchCode) {
		this.debtorBankBranchCode = debtorBankBranchCode;
	}

	public String getDebtorBic() {
		return debtorBic;
	}

	public void setDebtorBic(String debtorBic) {
		this.debtorBic = debtorBic;
	}

	public String getDebtorCode() {
		return debtorCode;
	}

	public void setDebtorCode(String debtorCode) {
		this.debtorCode = debtorCode;
	}

	public String getDebtorReason() {
		return debtorReason;
	}

	public void setDebtorReason(String debtorReason) {
		this.debtorReason = debtorReason;
	}

	public String getDebtorReference() {
		return debtorReference;
	}

	public void setDebtorReference(String debtorReference) {
		this.debtorReference = debtorReference;
	}

	public String getDisputeTransactionKey() {
		return disputeTransactionKey;
	}

	public void setDisputeTransactionKey(String disputeTransactionKey) {
		this.disputeTransactionKey = disputeTransactionKey;
	}

	public String getInstructionGroupKey() {
		return instructionGroupKey;
	}

	public void setInstructionGroupKey(String instructionGroupKey) {
		this.instructionGroupKey = instructionGroupKey;
	}

	public Long getInstructionKey() {
		return instructionKey;
	}

	public void setInstructionKey(Long instructionKey) {
		this.instructionKey = instructionKey;
	}

	public String getMandateReferenceNumber() {
		return mandateReferenceNumber;
	}

	public void setMandateReferenceNumber(String mandateReferenceNumber) {
		this.mandateReferenceNumber = mandateReferenceNumber;
	}

	public String getOrderingAccountNumber() {
		return orderingAccountNumber;
	}

	public void setOrderingAccountNumber(String orderingAccountNumber) {
		this.orderingAccountNumber = orderingAccountNumber;
	}

	public String getReasonDescription() {
		return reasonDescription;
	}

	public void setReasonDescription(String reasonDescription) {
		this.reasonDescription = reasonDescription;
	}

	public String getReconReference() {
		return reconReference;
	}

	public void setReconReference(String reconReference) {
		this.reconReference = reconReference;
	}

	public String getResolutionDate() {
		return resolutionDate;
	}

	public void setResolutionDate(String resolutionDate) {
		this.resolutionDate = resolutionDate;
	}

	public Date getResponseDate() {
		return responseDate;
	}

	public void setResponseDate(Date responseDate) {
		this.responseDate = responseDate;
	}

	public String getServiceLevel() {
		return serviceLevel;
	}

	public void setServiceLevel(String serviceLevel) {
		this.serviceLevel = serviceLevel;
	}

	public String getSortCode() {
		return sortCode;
	}

	public void setSortCode(String sortCode) {
		this.sortCode = sortCode;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	public String getSubmissionMechanism() {
		return submissionMechanism;
	}

	public void setSubmissionMechanism(String submissionMechanism) {
		this.submissionMechanism = submissionMechanism;
	}

	public Long getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(Long transactionId) {
		this.transactionId = transactionId;
	}

	/**
	 * Builds the Data form through TransferObjectUtil from the values currently stored, so unset
	 * fields go in as null.
	 */
	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	/**
	 * Returns what TransferObjectUtil.beanFromData yields for this instance and data, typed as
	 * TransferObject.
	 */
	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
