/*
 * Gathers the values reported for one instruction or batch: parties, accounts, currencies, totals,
 * statuses, timestamps and display flags. Every member is a field with a plain getter and setter,
 * so nothing is computed, validated or kept in step, and totals, counts and the two value-date
 * forms hold whatever the filling code put there. A report can nest others of the same class
 * through debitInstructions, forming a tree, and can carry a TransactionCRUDTO alongside.
 * Primitive fields start at 0 or false, and the other fields start as null, except
 * debitInstructions.
 */
package za.co.sb.payments.common.to.instruction;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import za.co.sb.core.to.TransferObject;

public class InterimAuditInstructionReportTO implements TransferObject {

	/**
	 * Kept fixed so that, when Java serialization reads an instance back, the stream's version
	 * matches this class; changing it makes data written earlier fail to read.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Null until set, unlike createdDateAsTime, which is a primitive long and reads 0 when never
	 * set; code that tests for a missing time must check the right kind of field.
	 */
	private Long acceptedDateAsTime;

	private String auditor;

	private String authorisers;

	private String batchComments;

	private String batchDisplayCurrency;

	private Long batchId;

	private String batchStatus;

	/**
	 * Not summed from debitInstructions or from the instruction totals; it is whatever the setter
	 * last received, and may be null.
	 */
	private BigDecimal batchTotal;

	private String captureId;

	private String capturerName;

	/**
	 * A report that never had this set returns 0, not null, so an unset time and a stored 0 look
	 * the same.
	 */
	private long createdDateAsTime;

	private String creditAccountCurrency;

	/**
	 * Declared as a raw List, so the compiler checks no element type; readers must cast each
	 * element to the type the filling code put in.
	 */
	private List creditTransactions;

	private String currency;

	private String customerId;

	private String customerName;

	private String debitAccountBicSwift;

	private String debitAccountCurrency;

	/**
	 * Starts as a new empty ArrayList, so a fresh report returns a non-null list of size 0 that
	 * can be added to directly; setDebitInstructions can replace it, including with null. Each
	 * element is a report of this same class and can hold its own debitInstructions.
	 */
	private List<InterimAuditInstructionReportTO> debitInstructions = new java.util.ArrayList<InterimAuditInstructionReportTO>();

	private String debitReference;

	private String description;

	private String editingUser;

	/**
	 * This flag and the other booleans below default to false on a new instance and are read
	 * through getX rather than isX getters.
	 */
	private boolean eriVisible;

	private String finalAuthoriser;

	private String fromAccount;

	private String fromAccountName;

	private boolean fxInvolved;

	private boolean hideAmount;

	/**
	 * The field and its accessors keep the spelling instractionComments, so any code or mapping
	 * that binds by property name must use that exact spelling.
	 */
	private String instractionComments;

	/**
	 * An int count held apart from totalNoOfInstructions, which is a long; neither is taken from
	 * debitInstructions.size(), so the three can disagree.
	 */
	private int instructionCount;

	private Long instructionCreatedTime;

	private String instructionStatus;

	private BigDecimal instructionTotal;

	private String instructionType;

	/**
	 * Date is mutable and the setter stores the reference, so later changes to the caller's Date
	 * show through getModifiedDate.
	 */
	private Date modifiedDate;

	private Long ownTransferId;

	private Long paymentId;

	private String paymentType;

	private boolean pbdVisible;

	private String repairUser;

	private boolean rfqVisible;

	private String serviceLevel;

	private boolean showIban;

	private Long submittedDateAsTime;

	private String toAccount;

	private String toAccountName;

	/**
	 * Both record totals are BigDecimal and are set independently; nothing checks that they sum to
	 * totalNoOfInstructions or to any other count.
	 */
	private BigDecimal totalErrorFreeRecords;

	private BigDecimal totalErrorRecords;

	private long totalNoOfInstructions;

	/**
	 * Holds a single TransactionCRUDTO by reference; the getter returns that same object, so
	 * changes made through it are seen by this report.
	 */
	private TransactionCRUDTO transactionCRUDTO;

	private BigDecimal transferAmount;

	private String transferCurrency;

	private String type;

	/**
	 * Two forms of the value date are stored side by side: setting the Long does not update
	 * valueDateAsString, and setting the String does not update the Long.
	 */
	private Long valueDate;

	private String valueDateAsString;

	public Long getAcceptedDateAsTime() {
		return acceptedDateAsTime;
	}

	public void setAcceptedDateAsTime(Long acceptedDateAsTime) {
		this.acceptedDateAsTime = acceptedDateAsTime;
	}

	public String getAuditor() {
		return auditor;
	}

	public void setAuditor(String auditor) {
		this.auditor = auditor;
	}

	public String getAuthorisers() {
		return authorisers;
	}

	public void setAuthorisers(String authorisers) {
		this.authorisers = authorisers;
	}

	public String getBatchComments() {
		return batchComments;
	}

	public void setBatchComments(String batchComments) {
		this.batchComments = batchComments;
	}

	public String getBatchDisplayCurrency() {
		return batchDisplayCurrency;
	}

	public void setBatchDisplayCurrency(String batchDisplayCurrency) {
		this.batchDisplayCurrency = batchDisplayCurrency;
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

	public String getCaptureId() {
		return captureId;
	}

	public void setCaptureId(String captureId) {
		this.captureId = captureId;
	}

	public String getCapturerName() {
		return capturerName;
	}

	public void setCapturerName(String capturerName) {
		this.capturerName = capturerName;
	}

	public long getCreatedDateAsTime() {
		return createdDateAsTime;
	}

	public void setCreatedDateAsTime(long createdDateAsTime) {
		this.createdDateAsTime = createdDateAsTime;
	}

	public String getCreditAccountCurrency() {
		return creditAccountCurrency;
	}

	public void setCreditAccountCurrency(String creditAccountCurrency) {
		this.creditAccountCurrency = creditAccountCurrency;
	}

	/**
	 * Returns the raw list as stored; elements come back as Object and need a cast.
	 */
	public List getCreditTransactions() {
		return creditTransactions;
	}

	public void setCreditTransactions(List creditTransactions) {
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

	public String getDebitAccountBicSwift() {
		return debitAccountBicSwift;
	}

	public void setDebitAccountBicSwift(String debitAccountBicSwift) {
		this.debitAccountBicSwift = debitAccountBicSwift;
	}

	public String getDebitAccountCurrency() {
		return debitAccountCurrency;
	}

	public void setDebitAccountCurrency(String debitAccountCurrency) {
		this.debitAccountCurrency = debitAccountCurrency;
	}

	/**
	 * Returns the live list, not a copy, so adding or removing through the result changes this
	 * report's nested entries.
	 */
	public List<InterimAuditInstructionReportTO> getDebitInstructions() {
		return debitInstructions;
	}

	/**
	 * Stores the given list itself, so later changes the caller makes to it are seen here; passing
	 * null makes getDebitInstructions return null.
	 */
	public void setDebitInstructions(List<InterimAuditInstructionReportTO> debitInstructions) {
		this.debitInstructions = debitInstructions;
	}

	public String getDebitReference() {
		return debitReference;
	}

	public void setDebitReference(String debitReference) {
		this.debitReference = debitReference;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getEditingUser() {
		return editingUser;
	}

	public void setEditingUser(String editingUser) {
		this.editingUser = editingUser;
	}

	public boolean getEriVisible() {
		return eriVisible;
	}

	public void setEriVisible(boolean eriVisible) {
		this.eriVisible = eriVisible;
	}

	public String getFinalAuthoriser() {
		return finalAuthoriser;
	}

	public void setFinalAuthoriser(String finalAuthoriser) {
		this.finalAuthoriser = finalAuthoriser;
	}

	public String getFromAccount() {
		return fromAccount;
	}

	public void setFromAccount(String fromAccount) {
		this.fromAccount = fromAccount;
	}

	public String getFromAccountName() {
		return fromAccountName;
	}

	public void setFromAccountName(String fromAccountName) {
		this.fromAccountName = fromAccountName;
	}

	public boolean getFxInvolved() {
		return fxInvolved;
	}

	public void setFxInvolved(boolean fxInvolved) {
		this.fxInvolved = fxInvolved;
	}

	public boolean getHideAmount() {
		return hideAmount;
	}

	public void setHideAmount(boolean hideAmount) {
		this.hideAmount = hideAmount;
	}

	public String getInstractionComments() {
		return instractionComments;
	}

	public void setInstractionComments(String instractionComments) {
		this.instractionComments = instractionComments;
	}

	public int getInstructionCount() {
		return instructionCount;
	}

	public void setInstructionCount(int instructionCount) {
		this.instructionCount = instructionCount;
	}

	/**
	 * A wrapper Long, so null is possible here, unlike createdDateAsTime.
	 */
	public Long getInstructionCreatedTime() {
		return instructionCreatedTime;
	}

	public void setInstructionCreatedTime(Long instructionCreatedTime) {
		this.instructionCreatedTime = instructionCreatedTime;
	}

	public String getInstructionStatus() {
		return instructionStatus;
	}

	public void setInstructionStatus(String instructionStatus) {
		this.instructionStatus = instructionStatus;
	}

	public BigDecimal getInstructionTotal() {
		return instructionTotal;
	}

	public void setInstructionTotal(BigDecimal instructionTotal) {
		this.instructionTotal = instructionTotal;
	}

	public String getInstructionType() {
		return instructionType;
	}

	public void setInstructionType(String instructionType) {
		this.instructionType = instructionType;
	}

	public Date getModifiedDate() {
		return modifiedDate;
	}

	public void setModifiedDate(Date modifiedDate) {
		this.modifiedDate = modifiedDate;
	}

	public Long getOwnTransferId() {
		return ownTransferId;
	}

	public void setOwnTransferId(Long ownTransferId) {
		this.ownTransferId = ownTransferId;
	}

	public Long getPaymentId() {
		return paymentId;
	}

	public void setPaymentId(Long paymentId) {
		this.paymentId = paymentId;
	}

	public String getPaymentType() {
		return paymentType;
	}

	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}

	public boolean getPbdVisible() {
		return pbdVisible;
	}

	public void setPbdVisible(boolean pbdVisible) {
		this.pbdVisible = pbdVisible;
	}

	public String getRepairUser() {
		return repairUser;
	}

	public void setRepairUser(String repairUser) {
		this.repairUser = repairUser;
	}

	public boolean getRfqVisible() {
		return rfqVisible;
	}

	public void setRfqVisible(boolean rfqVisible) {
		this.rfqVisible = rfqVisible;
	}

	public String getServiceLevel() {
		return serviceLevel;
	}

	public void setServiceLevel(String serviceLevel) {
		this.serviceLevel = serviceLevel;
	}

	public boolean getShowIban() {
		return showIban;
	}

	public void setShowIban(boolean showIban) {
		this.showIban = showIban;
	}

	public Long getSubmittedDateAsTime() {
		return submittedDateAsTime;
	}

	public void setSubmittedDateAsTime(Long submittedDateAsTime) {
		this.submittedDateAsTime = submittedDateAsTime;
	}

	public String getToAccount() {
		return toAccount;
	}

	public void setToAccount(String toAccount) {
		this.toAccount = toAccount;
	}

	public String getToAccountName() {
		return toAccountName;
	}

	public void setToAccountName(String toAccountName) {
		this.toAccountName = toAccountName;
	}

	public BigDecimal getTotalErrorFreeRecords() {
		return totalErrorFreeRecords;
	}

	public void setTotalErrorFreeRecords(BigDecimal totalErrorFreeRecords) {
		this.totalErrorFreeRecords = totalErrorFreeRecords;
	}

	public BigDecimal getTotalErrorRecords() {
		return totalErrorRecords;
	}

	public void setTotalErrorRecords(BigDecimal totalErrorRecords) {
		this.totalErrorRecords = totalErrorRecords;
	}

	public long getTotalNoOfInstructions() {
		return totalNoOfInstructions;
	}

	public void setTotalNoOfInstructions(long totalNoOfInstructions) {
		this.totalNoOfInstructions = totalNoOfInstructions;
	}

	public TransactionCRUDTO getTransactionCRUDTO() {
		return transactionCRUDTO;
	}

	public void setTransactionCRUDTO(TransactionCRUDTO transactionCRUDTO) {
		this.transactionCRUDTO = transactionCRUDTO;
	}

	public BigDecimal getTransferAmount() {
		return transferAmount;
	}

	public void setTransferAmount(BigDecimal transferAmount) {
		this.transferAmount = transferAmount;
	}

	public String getTransferCurrency() {
		return transferCurrency;
	}

	public void setTransferCurrency(String transferCurrency) {
		this.transferCurrency = transferCurrency;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Returns null when never set; no conversion from valueDateAsString is attempted.
	 */
	public Long getValueDate() {
		return valueDate;
	}

	public void setValueDate(Long valueDate) {
		this.valueDate = valueDate;
	}

	public String getValueDateAsString() {
		return valueDateAsString;
	}

	public void setValueDateAsString(String valueDateAsString) {
		this.valueDateAsString = valueDateAsString;
	}
}
