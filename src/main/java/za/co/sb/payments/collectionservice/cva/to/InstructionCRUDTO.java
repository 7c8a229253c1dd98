/*
 * Holds the full state of one instruction: keys, amounts and currencies, dates, classification,
 * status, submission details, and the credit and debit transactions, each a list of
 * TransactionCRUDTO. Values are stored as given; no setter validates, converts or keeps one field
 * in step with another. Conversion to and from Data is delegated to TransferObjectUtil, and
 * further members come from AbstractCRUDTO.
 */
package za.co.sb.payments.collectionservice.cva.to;

import java.math.BigDecimal;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class InstructionCRUDTO extends AbstractCRUDTO {

	private static final long serialVersionUID = 1L;

	/**
	 * Key fields use the Long wrapper, so null marks a value not yet assigned, distinct from 0.
	 */
	private Long accountKey;

	/**
	 * The amount is kept as text while baseAmount and displayAmount are BigDecimal; any arithmetic
	 * needs an explicit parse, and nothing here keeps the three consistent.
	 */
	private String amount;

	/**
	 * Text rather than boolean, held exactly as the caller set it.
	 */
	private String awaitingNextBusinessday;

	private BigDecimal baseAmount;

	/**
	 * A String beside the BigDecimal baseAmount; the two are set separately.
	 */
	private String baseAmountIndicative;

	private String baseCurrency;

	private String batchId;

	private String batchStatus;

	private String chargesPaidBy;

	private String classification;

	private String collectionModel;

	/**
	 * Credit and debit transactions are held in separate lists of the same TransactionCRUDTO type;
	 * each setter stores the caller's list reference without copying.
	 */
	private List<TransactionCRUDTO> creditTransactions;

	private String currency;

	/**
	 * Profile key and profile name are set independently; nothing looks one up from the other.
	 */
	private Long customerPaymentProfileKey;

	private String customerPaymentProfileName;

	private String dealConfirm;

	private List<TransactionCRUDTO> debitTransactions;

	private String destination;

	private BigDecimal displayAmount;

	private String enhancedUnpaidNarrativeValue;

	/**
	 * Held as a Long number rather than a Date; its unit is whatever the caller stores, and
	 * nothing here converts it.
	 */
	private Long executionDate;

	/**
	 * A separate field with its own setter; setting executionDate does not update this copy, or
	 * the reverse.
	 */
	private Long executionDateCopy;

	private Long instructionGroupKey;

	private Long instructionId;

	private String instrumentClassification;

	private String instrumentKey;

	/**
	 * Primitive boolean whose name begins with is; see its accessor pair below for the resulting
	 * property name.
	 */
	private boolean isInstructionSplitAllowed;

	private String paymentType;

	private String postingOption;

	private String selectedInstructionProcessingOption;

	private String serviceLevel;

	/**
	 * Primitive, so it reads false until set to true.
	 */
	private boolean skipAllMetroValidations;

	/**
	 * Status is held as a code and a description set independently; nothing maps one to the other.
	 */
	private String statusCode;

	private String statusDesc;

	private String submissionCode;

	private String submissionMechanism;

	/**
	 * Primitive flags in this class default to false and cannot be null, unlike the Long and
	 * String fields.
	 */
	private boolean submissionUpdateFlag;

	/**
	 * Two counts with different types: totalNoOfInstructions is text, while totalNumberOfDebitTxns
	 * is a primitive long that starts at 0 and is not derived from the size of debitTransactions.
	 */
	private String totalNoOfInstructions;

	private long totalNumberOfDebitTxns;

	/**
	 * Another Long wrapper, null until assigned; nothing in this class generates or checks it.
	 */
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

	public String getAwaitingNextBusinessday() {
		return awaitingNextBusinessday;
	}

	public void setAwaitingNextBusinessday(String awaitingNextBusinessday) {
		this.awaitingNextBusinessday = awaitingNextBusinessday;
	}

	public BigDecimal getBaseAmount() {
		return baseAmount;
	}

	public void setBaseAmount(BigDecimal baseAmount) {
		this.baseAmount = baseAmount;
	}

	public String getBaseAmountIndicative() {
		return baseAmountIndicative;
	}

	public void setBaseAmountIndicative(String baseAmountIndicative) {
		this.baseAmountIndicative = baseAmountIndicative;
	}

	public String getBaseCurrency() {
		return baseCurrency;
	}

	public void setBaseCurrency(String baseCurrency) {
		this.baseCurrency = baseCurrency;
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

	public String getChargesPaidBy() {
		return chargesPaidBy;
	}

	public void setChargesPaidBy(String chargesPaidBy) {
		this.chargesPaidBy = chargesPaidBy;
	}

	public String getClassification() {
		return classification;
	}

	public void setClassification(String classification) {
		this.classification = classification;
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

	public String getDealConfirm() {
		return dealConfirm;
	}

	public void setDealConfirm(String dealConfirm) {
		this.dealConfirm = dealConfirm;
	}

	public List<TransactionCRUDTO> getDebitTransactions() {
		return debitTransactions;
	}

	public void setDebitTransactions(List<TransactionCRUDTO> debitTransactions) {
		this.debitTransactions = debitTransactions;
	}

	public String getDestination() {
		return destination;
	}

	public void setDestination(String destination) {
		this.destination = destination;
	}

	public BigDecimal getDisplayAmount() {
		return displayAmount;
	}

	public void setDisplayAmount(BigDecimal displayAmount) {
		this.displayAmount = displayAmount;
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

	public Long getExecutionDateCopy() {
		return executionDateCopy;
	}

	public void setExecutionDateCopy(Long executionDateCopy) {
		this.executionDateCopy = executionDateCopy;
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

	public String getInstrumentClassification() {
		return instrumentClassification;
	}

	public void setInstrumentClassification(String instrumentClassification) {
		this.instrumentClassification = instrumentClassification;
	}

	public String getInstrumentKey() {
		return instrumentKey;
	}

	public void setInstrumentKey(String instrumentKey) {
		this.instrumentKey = instrumentKey;
	}

	/**
	 * Under JavaBeans naming this getter and setter form a property called
	 * isInstructionSplitAllowed, not instructionSplitAllowed, because the get prefix is stripped
	 * and the rest of the name is the property. Renaming either method changes the name any
	 * bean-based mapper sees.
	 */
	public boolean getIsInstructionSplitAllowed() {
		return isInstructionSplitAllowed;
	}

	public void setIsInstructionSplitAllowed(boolean isInstructionSplitAllowed) {
		this.isInstructionSplitAllowed = isInstructionSplitAllowed;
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

	public String getSelectedInstructionProcessingOption() {
		return selectedInstructionProcessingOption;
	}

	public void setSelectedInstructionProcessingOption(String selectedInstructionProcessingOption) {
		this.selectedInstructionProcessingOption = selectedInstructionProcessingOption;
	}

	public String getServiceLevel() {
		return serviceLevel;
	}

	public void setServiceLevel(String serviceLevel) {
		this.serviceLevel = serviceLevel;
	}

	/**
	 * Uses the is prefix, so the JavaBeans property name is skipAllMetroValidations.
	 */
	public boolean isSkipAllMetroValidations() {
		return skipAllMetroValidations;
	}

	public void setSkipAllMetroValidations(boolean skipAllMetroValidations) {
		this.skipAllMetroValidations = skipAllMetroValidations;
	}

	public String getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	public String getStatusDesc() {
		return statusDesc;
	}

	public void setStatusDesc(String statusDesc) {
		this.statusDesc = statusDesc;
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

	public boolean isSubmissionUpdateFlag() {
		return submissionUpdateFlag;
	}

	public void setSubmissionUpdateFlag(boolean submissionUpdateFlag) {
		this.submissionUpdateFlag = submissionUpdateFlag;
	}

	public String getTotalNoOfInstructions() {
		return totalNoOfInstructions;
	}

	public void setTotalNoOfInstructions(String totalNoOfInstructions) {
		this.totalNoOfInstructions = totalNoOfInstructions;
	}

	public long getTotalNumberOfDebitTxns() {
		return totalNumberOfDebitTxns;
	}

	public void setTotalNumberOfDebitTxns(long totalNumberOfDebitTxns) {
		this.totalNumberOfDebitTxns = totalNumberOfDebitTxns;
	}

	public Long getUniqueId() {
		return uniqueId;
	}

	public void setUniqueId(Long uniqueId) {
		this.uniqueId = uniqueId;
	}

	/**
	 * Conversion of every field, including both transaction lists, is left to
	 * TransferObjectUtil.beanAsData; this class writes no keys itself.
	 */
	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	/**
	 * The data and this object are passed to beanFromData and its result is returned as is, with
	 * no check of the DTO class name here, unlike DebtorUpdatedAudit.
	 */
	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
