/*
 * Gathers one IAR batch instruction: its action date, debit account, name and reference, status,
 * and transfer amount and currency. It also holds the per-transaction IARBatchInstrTxnDetailsTO
 * rows, a list of credit transactions and a single TransactionCRUDTO, plus boolean flags for FX
 * and for showing or hiding fields. All fields are set and read independently through their
 * accessors, and nothing derives one field from another or relates the lists to the totals and
 * counts. Booleans start false and every object field starts null, including both lists.
 */
package za.co.sb.payments.instructionservice.to;

import java.math.BigDecimal;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class IARBatchInstructionDetailsTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String actionDate;

	/**
	 * The setter keeps the caller's list itself, so later changes through either reference are
	 * shared; the field stays null until set.
	 */
	private List<IARBatchInstrTxnDetailsTO> batchInstrTxnDetailsTO;

	/**
	 * Credit transactions as TransactionCRUDTO objects, held separately from both the row list
	 * above and the single transactionCRUDTO field; nothing keeps the three in step.
	 */
	private List<TransactionCRUDTO> creditTransactions;

	private String debitAccCurrency;

	private String debitRef;

	/**
	 * This and the other visibility and FX flags are primitive booleans, so an unset flag reads as
	 * false and cannot be null; their getters use the get prefix rather than is.
	 */
	private boolean eriVisible;

	private String fromAccount;

	private String fromAccountName;

	private boolean fxInvolved;

	/**
	 * Free text kept apart from the boolean fxInvolved; setting one does not change the other.
	 */
	private String fxOnInstruction;

	private boolean hideAmountForFX;

	private boolean ibanVisible;

	/**
	 * Null until set; being a Long, unboxing it into a long while unset throws
	 * NullPointerException.
	 */
	private Long instructionKey;

	private String instructionStatus;

	private boolean pbdVisible;

	/**
	 * Processed and rejected amounts are text here, as in IARBatchInstrTxnDetailsTO, so this class
	 * neither sums nor compares them as numbers.
	 */
	private String RTGSprocessedAmount;

	private String RTGSRejectedAmount;

	private BigDecimal totalOfErrorDetailRecords;

	private BigDecimal totalOfErrorFreeRecords;

	private String totalRTGSProcessed;

	/**
	 * Long here but BigDecimal in IARBatchInstrTxnDetailsTO; copying a row value in needs a
	 * conversion, and a BigDecimal such as 12.5 cannot become a Long without dropping or rejecting
	 * the fraction.
	 */
	private Long totalRTGSRejected;

	private TransactionCRUDTO transactionCRUDTO;

	/**
	 * Amount as a BigDecimal with its currency in transferCurrency; debitAccCurrency is a separate
	 * field, so the two currencies may differ and no conversion is made here.
	 */
	private BigDecimal transferAmount;

	private String transferCurrency;

	public String getActionDate() {
		return actionDate;
	}

	public void setActionDate(String actionDate) {
		this.actionDate = actionDate;
	}

	public List<IARBatchInstrTxnDetailsTO> getBatchInstrTxnDetailsTO() {
		return batchInstrTxnDetailsTO;
	}

	public void setBatchInstrTxnDetailsTO(List<IARBatchInstrTxnDetailsTO> batchInstrTxnDetailsTO) {
		this.batchInstrTxnDetailsTO = batchInstrTxnDetailsTO;
	}

	public List<TransactionCRUDTO> getCreditTransactions() {
		return creditTransactions;
	}

	public void setCreditTransactions(List<TransactionCRUDTO> creditTransactions) {
		this.creditTransactions = creditTransactions;
	}

	public String getDebitAccCurrency() {
		return debitAccCurrency;
	}

	public void setDebitAccCurrency(String debitAccCurrency) {
		this.debitAccCurrency = debitAccCurrency;
	}

	public String getDebitRef() {
		return debitRef;
	}

	public void setDebitRef(String debitRef) {
		this.debitRef = debitRef;
	}

	public boolean getEriVisible() {
		return eriVisible;
	}

	public void setEriVisible(boolean eriVisible) {
		this.eriVisible = eriVisible;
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

	public String getFxOnInstruction() {
		return fxOnInstruction;
	}

	public void setFxOnInstruction(String fxOnInstruction) {
		this.fxOnInstruction = fxOnInstruction;
	}

	public boolean getHideAmountForFX() {
		return hideAmountForFX;
	}

	public void setHideAmountForFX(boolean hideAmountForFX) {
		this.hideAmountForFX = hideAmountForFX;
	}

	public boolean getIbanVisible() {
		return ibanVisible;
	}

	public void setIbanVisible(boolean ibanVisible) {
		this.ibanVisible = ibanVisible;
	}

	public Long getInstructionKey() {
		return instructionKey;
	}

	public void setInstructionKey(Long instructionKey) {
		this.instructionKey = instructionKey;
	}

	public String getInstructionStatus() {
		return instructionStatus;
	}

	public void setInstructionStatus(String instructionStatus) {
		this.instructionStatus = instructionStatus;
	}

	public boolean getPbdVisible() {
		return pbdVisible;
	}

	public void setPbdVisible(boolean pbdVisible) {
		this.pbdVisible = pbdVisible;
	}

	public String getRTGSprocessedAmount() {
		return RTGSprocessedAmount;
	}

	public void setRTGSprocessedAmount(String RTGSprocessedAmount) {
		this.RTGSprocessedAmount = RTGSprocessedAmount;
	}

	public String getRTGSRejectedAmount() {
		return RTGSRejectedAmount;
	}

	public void setRTGSRejectedAmount(String RTGSRejectedAmount) {
		this.RTGSRejectedAmount = RTGSRejectedAmount;
	}

	public BigDecimal getTotalOfErrorDetailRecords() {
		return totalOfErrorDetailRecords;
	}

	public void setTotalOfErrorDetailRecords(BigDecimal totalOfErrorDetailRecords) {
		this.totalOfErrorDetailRecords = totalOfErrorDetailRecords;
	}

	public BigDecimal getTotalOfErrorFreeRecords() {
		return totalOfErrorFreeRecords;
	}

	public void setTotalOfErrorFreeRecords(BigDecimal totalOfErrorFreeRecords) {
		this.totalOfErrorFreeRecords = totalOfErrorFreeRecords;
	}

	public String getTotalRTGSProcessed() {
		return totalRTGSProcessed;
	}

	public void setTotalRTGSProcessed(String totalRTGSProcessed) {
		this.totalRTGSProcessed = totalRTGSProcessed;
	}

	public Long getTotalRTGSRejected() {
		return totalRTGSRejected;
	}

	public void setTotalRTGSRejected(Long totalRTGSRejected) {
		this.totalRTGSRejected = totalRTGSRejected;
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

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
