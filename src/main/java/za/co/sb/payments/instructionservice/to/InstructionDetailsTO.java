/*
 * Gathers the state of one instruction for transfer. This covers amounts, dates, customer and
 * batch details, credit and debit transaction lists, and nested transfer objects for biller, bill,
 * instrument, receipt and status data. Every field has a plain getter and setter with no checks,
 * so any instance field except versionNumber may be null. Setters store references, so lists,
 * dates and nested objects are shared with the caller. returnAsData and returnInstanceFromData
 * hand this instance to TransferObjectUtil for conversion to and from Data.
 */
package za.co.sb.payments.instructionservice.to;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import za.co.sb.core.common.to.IssueLogTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class InstructionDetailsTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * acceptedDate, dateCreated, submittedDate and whenModified are mutable java.util.Date
	 * objects. Their getters return the stored object, so changing a returned date changes this
	 * object too.
	 */
	private Date acceptedDate;

	/**
	 * Plain String with no set of allowed values enforced here.
	 */
	private String action;

	private Long agreementKey;

	/**
	 * amlInfo and amlInfoType are set separately, and nothing here keeps them consistent with each
	 * other.
	 */
	private String amlInfo;

	private String amlInfoType;

	/**
	 * amount, batchTotal and totalAmountInBaseCurrency are BigDecimal and keep their scale.
	 * Compare them with compareTo, since equals also weighs scale: 10.0 and 10.00 are not equal
	 * under equals.
	 */
	private BigDecimal amount;

	/**
	 * Nested transfer object held by reference; it stays null unless set.
	 */
	private BankingServiceAttributeListTO bankingServiceAttributeListTO;

	/**
	 * baseCurrency and currency are separate strings. Nothing in this class converts amount
	 * between them or keeps totalAmountInBaseCurrency in step with amount.
	 */
	private String baseCurrency;

	/**
	 * Boxed Long, null until set. The class does not link it to instructionGroupKey or
	 * customerBatchReference.
	 */
	private Long batchId;

	/**
	 * batchStatus, status, finalStatus, customerStatus and transactionFeedbackStatus are
	 * independent Strings. No setter here changes one when another changes.
	 */
	private String batchStatus;

	private BigDecimal batchTotal;

	/**
	 * billerQueryTO and billListTO are nested transfer objects kept by reference and null unless
	 * set.
	 */
	private BillerQueryTO billerQueryTO;

	/**
	 * Held as a String, not a Boolean, so its values are whatever the caller stores.
	 */
	private String billerValidationAllowed;

	private BillListTO billListTO;

	private String collectionModel;

	private String countryCode;

	/**
	 * creditTransactions and debitTransactions start null, not empty, so callers must check for
	 * null before iterating. totalNumberOfCreditTxns is a separate count and is not derived from
	 * creditTransactions.size().
	 */
	private List<TransactionCRUDTO> creditTransactions;

	private String currency;

	private String customerBatchReference;

	private String customerId;

	/**
	 * customerKey is a Long while customerId is a String. Both are stored as given, and neither is
	 * derived from the other.
	 */
	private Long customerKey;

	private String customerName;

	private String customerStatus;

	private Date dateCreated;

	private List<TransactionCRUDTO> debitTransactions;

	private String description;

	private String enhancedUnpaidNarrativeValue;

	/**
	 * A Long rather than a Date like the other dates here, so its encoding is decided by whoever
	 * fills it.
	 */
	private Long executionDate;

	private String executionSystem;

	/**
	 * failedtransactions and successfultransactions are independent counts. Nothing here sums them
	 * or checks them against the transaction lists.
	 */
	private Long failedtransactions;

	private String finalStatus;

	private String fundingOptions;

	private String fxOnInstruction;

	/**
	 * Kept apart from submissionMechanism; the two Strings can differ and no setter links them.
	 */
	private String instrGroupsubmissionMechanism;

	/**
	 * Typed as List<TransferObject>, so it may hold any TransferObject, not only
	 * InstructionCustomerPayCodeValueTO. Readers must check or cast each element.
	 */
	private List<TransferObject> instructionCustomerPayCodeValueTOList;

	private Long instructionGroupKey;

	private Long instructionId;

	/**
	 * instrumentDetailsTO and instrumentId are set separately, so the key need not match the
	 * nested object.
	 */
	private InstrumentDetailsTO instrumentDetailsTO;

	private Long instrumentId;

	/**
	 * Nested IssueLogTO, null unless set. noInterimDAP is a separate flag and is not derived from
	 * it.
	 */
	private IssueLogTO interimDAPIssues;

	private String legalDebitCustomerNumber;

	/**
	 * The only Boolean here with a default: it starts as FALSE, while payAlertsEnabledCpt starts
	 * as null. The setter still accepts null.
	 */
	private Boolean noInterimDAP = Boolean.FALSE;

	private Boolean payAlertsEnabledCpt;

	private String paymentType;

	/**
	 * paymentTypeKey and paymentType are stored independently, and neither is looked up from the
	 * other.
	 */
	private Long paymentTypeKey;

	private String postingOption;

	private String processingMechanism;

	private ReceiptTO receiptTO;

	private String serviceLevel;

	private String status;

	private String submissionCode;

	private String submissionMechanism;

	private Date submittedDate;

	private Long successfultransactions;

	private BigDecimal totalAmountInBaseCurrency;

	/**
	 * An Integer, whereas the other counts in this class are Long.
	 */
	private Integer totalNoOfErrorDetailTransactions;

	private Long totalNumberOfCreditTxns;

	private String transactionFeedbackStatus;

	/**
	 * Nested status object held by reference, with no link to the String status fields.
	 */
	private TransactionStatusTO transactionStatusTO;

	/**
	 * Primitive long, so it reads 0 rather than null when never set.
	 */
	private long versionNumber;

	private Date whenModified;

	public Date getAcceptedDate() {
		return acceptedDate;
	}

	public void setAcceptedDate(Date acceptedDate) {
		this.acceptedDate = acceptedDate;
	}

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

	public String getAmlInfo() {
		return amlInfo;
	}

	public void setAmlInfo(String amlInfo) {
		this.amlInfo = amlInfo;
	}

	public String getAmlInfoType() {
		return amlInfoType;
	}

	public void setAmlInfoType(String amlInfoType) {
		this.amlInfoType = amlInfoType;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public BankingServiceAttributeListTO getBankingServiceAttributeListTO() {
		return bankingServiceAttributeListTO;
	}

	public void setBankingServiceAttributeListTO(BankingServiceAttributeListTO bankingServiceAttributeListTO) {
		this.bankingServiceAttributeListTO = bankingServiceAttributeListTO;
	}

	public String getBaseCurrency() {
		return baseCurrency;
	}

	public void setBaseCurrency(String baseCurrency) {
		this.baseCurrency = baseCurrency;
	}

	public Long getBatchId() {
		return batchId;
	}

	public void setBatchId(Long batchId) {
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

	public BillerQueryTO getBillerQueryTO() {
		return billerQueryTO;
	}

	public void setBillerQueryTO(BillerQueryTO billerQueryTO) {
		this.billerQueryTO = billerQueryTO;
	}

	public String getBillerValidationAllowed() {
		return billerValidationAllowed;
	}

	public void setBillerValidationAllowed(String billerValidationAllowed) {
		this.billerValidationAllowed = billerValidationAllowed;
	}

	public BillListTO getBillListTO() {
		return billListTO;
	}

	public void setBillListTO(BillListTO billListTO) {
		this.billListTO = billListTO;
	}

	public String getCollectionModel() {
		return collectionModel;
	}

	public void setCollectionModel(String collectionModel) {
		this.collectionModel = collectionModel;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	/**
	 * Returns the stored list itself, so changes made through the result show up in this object.
	 */
	public List<TransactionCRUDTO> getCreditTransactions() {
		return creditTransactions;
	}

	/**
	 * Keeps the caller's list; passing null puts the field back to its starting null.
	 */
	public void setCreditTransactions(List<TransactionCRUDTO> creditTransactions) {
		this.creditTransactions = creditTransactions;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getCustomerBatchReference() {
		return customerBatchReference;
	}

	public void setCustomerBatchReference(String customerBatchReference) {
		this.customerBatchReference = customerBatchReference;
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public Long getCustomerKey() {
		return customerKey;
	}

	public void setCustomerKey(Long customerKey) {
		this.customerKey = customerKey;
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

	public Date getDateCreated() {
		return dateCreated;
	}

	public void setDateCreated(Date dateCreated) {
		this.dateCreated = dateCreated;
	}

	public List<TransactionCRUDTO> getDebitTransactions() {
		return debitTransactions;
	}

	public void setDebitTransactions(List<TransactionCRUDTO> debitTransactions) {
		this.debitTransactions = debitTransactions;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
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

	public String getExecutionSystem() {
		return executionSystem;
	}

	public void setExecutionSystem(String executionSystem) {
		this.executionSystem = executionSystem;
	}

	public Long getFailedtransactions() {
		return failedtransactions;
	}

	public void setFailedtransactions(Long failedtransactions) {
		this.failedtransactions = failedtransactions;
	}

	public String getFinalStatus() {
		return finalStatus;
	}

	public void setFinalStatus(String finalStatus) {
		this.finalStatus = finalStatus;
	}

	public String getFundingOptions() {
		return fundingOptions;
	}

	public void setFundingOptions(String fundingOptions) {
		this.fundingOptions = fundingOptions;
	}

	public String getFxOnInstruction() {
		return fxOnInstruction;
	}

	public void setFxOnInstruction(String fxOnInstruction) {
		this.fxOnInstruction = fxOnInstruction;
	}

	public String getInstrGroupsubmissionMechanism() {
		return instrGroupsubmissionMechanism;
	}

	public void setInstrGroupsubmissionMechanism(String instrGroupsubmissionMechanism) {
		this.instrGroupsubmissionMechanism = instrGroupsubmissionMechanism;
	}

	/**
	 * Returns the stored list without copying it; elements keep their declared TransferObject
	 * type.
	 */
	public List<TransferObject> getInstructionCustomerPayCodeValueTOList() {
		return instructionCustomerPayCodeValueTOList;
	}

	public void setInstructionCustomerPayCodeValueTOList(List<TransferObject> instructionCustomerPayCodeValueTOList) {
		this.instructionCustomerPayCodeValueTOList = instructionCustomerPayCodeValueTOList;
	}

	public Long getInstructionGroupKey() {
		return instructionGroupKey;
	}

	public void setInstructionGroupKey(Long instructionGroupKey) {
		this.instructionGroupKey = instructionGroupKey;
	}

	public Long getInstructionId() {
		return instructionId;
	}

	public void setInstructionId(Long instructionId) {
		this.instructionId = instructionId;
	}

	public InstrumentDetailsTO getInstrumentDetailsTO() {
		return instrumentDetailsTO;
	}

	public void setInstrumentDetailsTO(InstrumentDetailsTO instrumentDetailsTO) {
		this.instrumentDetailsTO = instrumentDetailsTO;
	}

	public Long getInstrumentId() {
		return instrumentId;
	}

	public void setInstrumentId(Long instrumentId) {
		this.instrumentId = instrumentId;
	}

	public IssueLogTO getInterimDAPIssues() {
		return interimDAPIssues;
	}

	public void setInterimDAPIssues(IssueLogTO interimDAPIssues) {
		this.interimDAPIssues = interimDAPIssues;
	}

	public String getLegalDebitCustomerNumber() {
		return legalDebitCustomerNumber;
	}

	public void setLegalDebitCustomerNumber(String legalDebitCustomerNumber) {
		this.legalDebitCustomerNumber = legalDebitCustomerNumber;
	}

	/**
	 * Returns the Boolean object, so unboxing it into a boolean throws NullPointerException if
	 * null was set.
	 */
	public Boolean isNoInterimDAP() {
		return noInterimDAP;
	}

	public void setNoInterimDAP(Boolean noInterimDAP) {
		this.noInterimDAP = noInterimDAP;
	}

	/**
	 * Unboxing this result throws NullPointerException while the field still holds its starting
	 * null.
	 */
	public Boolean isPayAlertsEnabledCpt() {
		return payAlertsEnabledCpt;
	}

	public void setPayAlertsEnabledCpt(Boolean payAlertsEnabledCpt) {
		this.payAlertsEnabledCpt = payAlertsEnabledCpt;
	}

	public String getPaymentType() {
		return paymentType;
	}

	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}

	public Long getPaymentTypeKey() {
		return paymentTypeKey;
	}

	public void setPaymentTypeKey(Long paymentTypeKey) {
		this.paymentTypeKey = paymentTypeKey;
	}

	public String getPostingOption() {
		return postingOption;
	}

	public void setPostingOption(String postingOption) {
		this.postingOption = postingOption;
	}

	public String getProcessingMechanism() {
		return processingMechanism;
	}

	public void setProcessingMechanism(String processingMechanism) {
		this.processingMechanism = processingMechanism;
	}

	public ReceiptTO getReceiptTO() {
		return receiptTO;
	}

	public void setReceiptTO(ReceiptTO receiptTO) {
		this.receiptTO = receiptTO;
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

	public Date getSubmittedDate() {
		return submittedDate;
	}

	public void setSubmittedDate(Date submittedDate) {
		this.submittedDate = submittedDate;
	}

	public Long getSuccessfultransactions() {
		return successfultransactions;
	}

	public void setSuccessfultransactions(Long successfultransactions) {
		this.successfultransactions = successfultransactions;
	}

	public BigDecimal getTotalAmountInBaseCurrency() {
		return totalAmountInBaseCurrency;
	}

	public void setTotalAmountInBaseCurrency(BigDecimal totalAmountInBaseCurrency) {
		this.totalAmountInBaseCurrency = totalAmountInBaseCurrency;
	}

	public Integer getTotalNoOfErrorDetailTransactions() {
		return totalNoOfErrorDetailTransactions;
	}

	public void setTotalNoOfErrorDetailTransactions(Integer totalNoOfErrorDetailTransactions) {
		this.totalNoOfErrorDetailTransactions = totalNoOfErrorDetailTransactions;
	}

	public Long getTotalNumberOfCreditTxns() {
		return totalNumberOfCreditTxns;
	}

	public void setTotalNumberOfCreditTxns(Long totalNumberOfCreditTxns) {
		this.totalNumberOfCreditTxns = totalNumberOfCreditTxns;
	}

	public String getTransactionFeedbackStatus() {
		return transactionFeedbackStatus;
	}

	public void setTransactionFeedbackStatus(String transactionFeedbackStatus) {
		this.transactionFeedbackStatus = transactionFeedbackStatus;
	}

	public TransactionStatusTO getTransactionStatusTO() {
		return transactionStatusTO;
	}

	public void setTransactionStatusTO(TransactionStatusTO transactionStatusTO) {
		this.transactionStatusTO = transactionStatusTO;
	}

	/**
	 * Returns 0 for a new instance, because the field is a primitive.
	 */
	public long getVersionNumber() {
		return versionNumber;
	}

	public void setVersionNumber(long versionNumber) {
		this.versionNumber = versionNumber;
	}

	public Date getWhenModified() {
		return whenModified;
	}

	public void setWhenModified(Date whenModified) {
		this.whenModified = whenModified;
	}

	/**
	 * Hands the whole instance to TransferObjectUtil; how nested objects and lists become Data is
	 * decided there, not here.
	 */
	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	/**
	 * Passes this instance and data to TransferObjectUtil and returns its result. Callers should
	 * use the return value, since this method sets no fields itself.
	 */
	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
