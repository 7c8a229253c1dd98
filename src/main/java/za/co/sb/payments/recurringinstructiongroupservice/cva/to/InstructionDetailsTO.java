/*
 * Carries one instruction's details as a plain bean: customer, batch, amount, currency, status,
 * submission settings and the credit and debit transaction lists. Each getter and setter reads or
 * stores its field directly. No method checks or converts a value, so an amount or a count stays
 * whatever text the caller set. Conversion to and from the Data model is delegated to
 * TransferObjectUtil, with this instance as the bean.
 */
package za.co.sb.payments.recurringinstructiongroupservice.cva.to;

import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class InstructionDetailsTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String action;

	/**
	 * Boxed Long, so it can be null when unset, unlike versionNumber.
	 */
	private Long agreementKey;

	/**
	 * Held as text rather than a number; nothing here parses or validates it, so "100.00" and
	 * "abc" are stored alike.
	 */
	private String amount;

	private String batchId;

	private String batchStatus;

	/**
	 * Stored by reference: the setter keeps the caller's list and the getter returns that same
	 * list, so changes made through either are seen by this object.
	 */
	private List<TransactionTemplateCRUDTO> creditTransactions;

	private String currency;

	private String customerId;

	private String customerName;

	private String customerStatus;

	/**
	 * A String, while executionDate is a Long; the two dates use different representations.
	 */
	private String dateCreated;

	private List<TransactionTemplateCRUDTO> debitTransactions;

	private String description;

	private Long executionDate;

	private String instructionGroupKey;

	/**
	 * Boxed Long like instrumentId, so either may be null.
	 */
	private Long instructionId;

	private Long instrumentId;

	private String interimDAPIssues;

	/**
	 * Primitive, so it reads false until set and can never be null; its getter uses the is-prefix.
	 */
	private boolean payAlertsEnabledCpt;

	private String paymentType;

	private String serviceLevel;

	private String status;

	private String submissionCode;

	private String submissionMechanism;

	/**
	 * A count kept as text; it is not derived from creditTransactions, so the two can disagree
	 * unless the caller keeps them in step.
	 */
	private String totalNumberOfCreditTxns;

	/**
	 * Primitive long, so an object whose version was never set reports 0 rather than null.
	 */
	private long versionNumber;

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public Long getAgreementKey() {
		return agreementKey;
	}

	public void setAgreementKey(Long agreementKey) {
		this.agreementKey = agreementKey;
	}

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

	public List<TransactionTemplateCRUDTO> getCreditTransactions() {
		return creditTransactions;
	}

	public void setCreditTransactions(List<TransactionTemplateCRUDTO> creditTransactions) {
		this.creditTransactions = creditTransactions;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getCustomerStatus() {
		return customerStatus;
	}

	public void setCustomerStatus(String customerStatus) {
		this.customerStatus = customerStatus;
	}

	public String getDateCreated() {
		return dateCreated;
	}

	public void setDateCreated(String dateCreated) {
		this.dateCreated = dateCreated;
	}

	public List<TransactionTemplateCRUDTO> getDebitTransactions() {
		return debitTransactions;
	}

	public void setDebitTransactions(List<TransactionTemplateCRUDTO> debitTransactions) {
		this.debitTransactions = debitTransactions;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Long getExecutionDate() {
		return executionDate;
	}

	public void setExecutionDate(Long executionDate) {
		this.executionDate = executionDate;
	}

	public String getInstructionGroupKey() {
		return instructionGroupKey;
	}

	public void setInstructionGroupKey(String instructionGroupKey) {
		this.instructionGroupKey = instructionGroupKey;
	}

	public Long getInstructionId() {
		return instructionId;
	}

	public void setInstructionId(Long instructionId) {
		this.instructionId = instructionId;
	}

	public Long getInstrumentId() {
		return instrumentId;
	}

	public void setInstrumentId(Long instrumentId) {
		this.instrumentId = instrumentId;
	}

	public String getInterimDAPIssues() {
		return interimDAPIssues;
	}

	public void setInterimDAPIssues(String interimDAPIssues) {
		this.interimDAPIssues = interimDAPIssues;
	}

	public boolean isPayAlertsEnabledCpt() {
		return payAlertsEnabledCpt;
	}

	public void setPayAlertsEnabledCpt(boolean payAlertsEnabledCpt) {
		this.payAlertsEnabledCpt = payAlertsEnabledCpt;
	}

	public String getPaymentType() {
		return paymentType;
	}

	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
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
	 * Delegates to TransferObjectUtil.beanAsData with this object; no field is converted here.
	 */
	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	/**
	 * Passes this instance and the given Data to TransferObjectUtil.beanFromData and returns
	 * whatever it builds; this class makes no check of the Data's class name.
	 */
	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
