/*
 * Holds the editable form of one instruction in a recurring schedule: account, customer and
 * payment profile, amount and currency, batch and status, submission settings, funding and posting
 * options, and separate lists of credit and debit transactions. It extends AbstractCRUDTO and adds
 * plain getter and setter pairs that store and return fields as given, with no validation or
 * derivation. InstructionTemplateCRUDTOList collects these objects for
 * InstructionGroupTemplateCRUDTO, and conversion to and from Data is delegated to
 * TransferObjectUtil.
 */
package za.co.sb.payments.recurringinstructiongroupservice.cva.to;

import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class InstructionTemplateCRUDTO extends AbstractCRUDTO {

	private static final long serialVersionUID = 1L;

	/**
	 * Boxed Long, like the other key and id fields here, so each may be null when not set.
	 */
	private Long accountKey;

	/**
	 * Text, not a number; nothing here parses it, so a value that is not numeric is not rejected
	 * by this class.
	 */
	private String amount;

	private String batchId;

	private String batchStatus;

	/**
	 * The setter stores the caller's list reference and the getter returns it unchanged, so both
	 * sides share one list; credit and debit transactions are kept in separate lists.
	 */
	private List<TransactionTemplateCRUDTO> creditTransactions;

	private String currency;

	/**
	 * Spelled customerID here but customerId in InstructionDetailsTO, so the two are different
	 * property names when mapping between the classes.
	 */
	private String customerID;

	private String customerName;

	/**
	 * Set independently of customerPaymentProfileName; nothing here keeps the key and the name
	 * consistent.
	 */
	private Long customerPaymentProfileKey;

	private String customerPaymentProfileName;

	private String customerStatusDescription;

	private String dateCreated;

	private String dealConfirm;

	private List<TransactionTemplateCRUDTO> debitTransactions;

	private String description;

	/**
	 * A separate field from currency; nothing here keeps the two equal.
	 */
	private String displayCurrency;

	/**
	 * A Long here and in InstructionDetailsTO, while dateCreated is text in both.
	 */
	private Long executionDate;

	private String fundingOptions;

	private String instructionGroupKey;

	private Long instructionId;

	private String instrumentClassification;

	/**
	 * Named instrumentKey here but instrumentId in InstructionDetailsTO.
	 */
	private Long instrumentKey;

	private String interimDAPIssues;

	private String paymentMethod;

	private String paymentType;

	private String postingOption;

	private String serviceLevel;

	/**
	 * Named statusCode here, where InstructionDetailsTO uses status.
	 */
	private String statusCode;

	private String submissionCode;

	private String submissionMechanism;

	/**
	 * Primitive boolean that defaults to false; its getter is getSubmissionUpdateFlag, not the
	 * is-prefix that InstructionDetailsTO uses for payAlertsEnabledCpt.
	 */
	private boolean submissionUpdateFlag;

	/**
	 * A count kept as text that nothing here derives from creditTransactions; callers keep it in
	 * step with that list.
	 */
	private String totalNumberOfCreditTxns;

	private Long uniqueId;

	public Long getAccountKey() {
		return accountKey;
	}

	public void setAccountKey(Long accountKey) {
		this.accountKey = accountKey;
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

	/**
	 * Returns null until a list is set; no empty list is created by default.
	 */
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

	public String getCustomerID() {
		return customerID;
	}

	public void setCustomerID(String customerID) {
		this.customerID = customerID;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public Long getCustomerPaymentProfileKey() {
		return customerPaymentProfileKey;
	}

	public void setCustomerPaymentProfileKey(Long customerPaymentProfileKey) {
		this.customerPaymentProfileKey = customerPaymentProfileKey;
	}

	public String getCustomerPaymentProfileName() {
		return customerPaymentProfileName;
	}

	public void setCustomerPaymentProfileName(String customerPaymentProfileName) {
		this.customerPaymentProfileName = customerPaymentProfileName;
	}

	public String getCustomerStatusDescription() {
		return customerStatusDescription;
	}

	public void setCustomerStatusDescription(String customerStatusDescription) {
		this.customerStatusDescription = customerStatusDescription;
	}

	public String getDateCreated() {
		return dateCreated;
	}

	public void setDateCreated(String dateCreated) {
		this.dateCreated = dateCreated;
	}

	public String getDealConfirm() {
		return dealConfirm;
	}

	public void setDealConfirm(String dealConfirm) {
		this.dealConfirm = dealConfirm;
	}

	/**
	 * Like getCreditTransactions, returns null until setDebitTransactions is called.
	 */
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

	public String getDisplayCurrency() {
		return displayCurrency;
	}

	public void setDisplayCurrency(String displayCurrency) {
		this.displayCurrency = displayCurrency;
	}

	public Long getExecutionDate() {
		return executionDate;
	}

	public void setExecutionDate(Long executionDate) {
		this.executionDate = executionDate;
	}

	public String getFundingOptions() {
		return fundingOptions;
	}

	public void setFundingOptions(String fundingOptions) {
		this.fundingOptions = fundingOptions;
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

	public String getInstrumentClassification() {
		return instrumentClassification;
	}

	public void setInstrumentClassification(String instrumentClassification) {
		this.instrumentClassification = instrumentClassification;
	}

	public Long getInstrumentKey() {
		return instrumentKey;
	}

	public void setInstrumentKey(Long instrumentKey) {
		this.instrumentKey = instrumentKey;
	}

	public String getInterimDAPIssues() {
		return interimDAPIssues;
	}

	public void setInterimDAPIssues(String interimDAPIssues) {
		this.interimDAPIssues = interimDAPIssues;
	}

	public String getPaymentMethod() {
		return paymentMethod;
	}

	public void setPaymentMethod(String paymentMethod) {
		this.paymentMethod = paymentMethod;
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

	public String getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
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

	public boolean getSubmissionUpdateFlag() {
		return submissionUpdateFlag;
	}

	public void setSubmissionUpdateFlag(boolean submissionUpdateFlag) {
		this.submissionUpdateFlag = submissionUpdateFlag;
	}

	public String getTotalNumberOfCreditTxns() {
		return totalNumberOfCreditTxns;
	}

	public void setTotalNumberOfCreditTxns(String totalNumberOfCreditTxns) {
		this.totalNumberOfCreditTxns = totalNumberOfCreditTxns;
	}

	public Long getUniqueId() {
		return uniqueId;
	}

	public void setUniqueId(Long uniqueId) {
		this.uniqueId = uniqueId;
	}

	/**
	 * Delegates to TransferObjectUtil.beanAsData with this bean; nothing is converted in this
	 * class.
	 */
	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	/**
	 * Gives this instance and the Data to TransferObjectUtil.beanFromData and returns its result;
	 * no class-name check happens here.
	 */
	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
