/*
 * Carries one instruction's details together with batch-level values and separate credit and debit
 * lists of TransactionCRUDTO. Every field has a plain getter and setter that store and return the
 * reference as given, with no validation or derived values. Conversion to and from Data goes
 * through TransferObjectUtil with this instance.
 */
package za.co.sb.payments.collectionservice.cva.to;

import java.math.BigDecimal;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class InstructionDetailsTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Kept as text, while batchTotal below is a BigDecimal, so callers must parse or format
	 * amounts themselves when moving between the two.
	 */
	private String amount;

	private String batchId;

	private String batchStatus;

	private BigDecimal batchTotal;

	private String collectionModel;

	/**
	 * Null until set; the getter returns the stored list itself, so a caller that adds to it
	 * changes this object.
	 */
	private List<TransactionCRUDTO> creditTransactions;

	private String currency;

	private String customerStatus;

	/**
	 * Kept apart from creditTransactions; nothing here checks that the two lists share items or
	 * that their sizes match totalNumberOfCreditTxns.
	 */
	private List<TransactionCRUDTO> debitTransactions;

	private String enhancedUnpaidNarrativeValue;

	/**
	 * Boxed Long, so null means unset; contrast versionNumber, which defaults to 0.
	 */
	private Long executionDate;

	/**
	 * Numeric here, whereas InstructionKeysTO keeps instructionId as a String, so moving a value
	 * between them needs conversion.
	 */
	private Long instructionId;

	private String paymentType;

	private String postingOption;

	private String serviceLevel;

	private String status;

	private String submissionCode;

	private String submissionMechanism;

	/**
	 * A String count rather than a number, and never computed from the size of creditTransactions.
	 */
	private String totalNumberOfCreditTxns;

	/**
	 * Primitive long, so an object that never had it set reports 0 rather than null.
	 */
	private long versionNumber;

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getBatchId() {
		return batchId;
	}

	public void setBatchId(String batchId) {
		this.batchId = batchId;
	}

	public String getBatchStatus() {
		return batchStatus;
	}

	public void setBatchStatus(String batchStatus) {
		this.batchStatus = batchStatus;
	}

	public BigDecimal getBatchTotal() {
		return batchTotal;
	}

	public void setBatchTotal(BigDecimal batchTotal) {
		this.batchTotal = batchTotal;
	}

	public String getCollectionModel() {
		return collectionModel;
	}

	public void setCollectionModel(String collectionModel) {
		this.collectionModel = collectionModel;
	}

	public List<TransactionCRUDTO> getCreditTransactions() {
		return creditTransactions;
	}

	public void setCreditTransactions(List<TransactionCRUDTO> creditTransactions) {
		this.creditTransactions = creditTransactions;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getCustomerStatus() {
		return customerStatus;
	}

	public void setCustomerStatus(String customerStatus) {
		this.customerStatus = customerStatus;
	}

	public List<TransactionCRUDTO> getDebitTransactions() {
		return debitTransactions;
	}

	public void setDebitTransactions(List<TransactionCRUDTO> debitTransactions) {
		this.debitTransactions = debitTransactions;
	}

	public String getEnhancedUnpaidNarrativeValue() {
		return enhancedUnpaidNarrativeValue;
	}

	public void setEnhancedUnpaidNarrativeValue(String enhancedUnpaidNarrativeValue) {
		this.enhancedUnpaidNarrativeValue = enhancedUnpaidNarrativeValue;
	}

	public Long getExecutionDate() {
		return executionDate;
	}

	public void setExecutionDate(Long executionDate) {
		this.executionDate = executionDate;
	}

	public Long getInstructionId() {
		return instructionId;
	}

	public void setInstructionId(Long instructionId) {
		this.instructionId = instructionId;
	}

	public String getPaymentType() {
		return paymentType;
	}

	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}

	public String getPostingOption() {
		return postingOption;
	}

	public void setPostingOption(String postingOption) {
		this.postingOption = postingOption;
	}

	public String getServiceLevel() {
		return serviceLevel;
	}

	public void setServiceLevel(String serviceLevel) {
		this.serviceLevel = serviceLevel;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getSubmissionCode() {
		return submissionCode;
	}

	public void setSubmissionCode(String submissionCode) {
		this.submissionCode = submissionCode;
	}

	public String getSubmissionMechanism() {
		return submissionMechanism;
	}

	public void setSubmissionMechanism(String submissionMechanism) {
		this.submissionMechanism = submissionMechanism;
	}

	public String getTotalNumberOfCreditTxns() {
		return totalNumberOfCreditTxns;
	}

	public void setTotalNumberOfCreditTxns(String totalNumberOfCreditTxns) {
		this.totalNumberOfCreditTxns = totalNumberOfCreditTxns;
	}

	public long getVersionNumber() {
		return versionNumber;
	}

	public void setVersionNumber(long versionNumber) {
		this.versionNumber = versionNumber;
	}

	/**
	 * Passes this whole bean, including both transaction lists, to TransferObjectUtil.beanAsData.
	 */
	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	/**
	 * Hands this instance and data to TransferObjectUtil.beanFromData and returns whatever it
	 * returns.
	 */
	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
