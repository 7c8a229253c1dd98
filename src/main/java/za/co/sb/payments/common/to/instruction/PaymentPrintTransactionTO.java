/*
 * Holds one transaction's data in a flat bean: account details, amounts, currency and rate texts,
 * references, statuses, counts, dates and display flags. Many values are already text, including
 * amount, the dates and batchId, while the transfer, credit, debit and total amounts stay
 * BigDecimal. Every member is a field with a plain getter and setter, so nothing is formatted,
 * converted or checked here. A record can nest further records of the same type through
 * debitInstructions and can carry a BOPSynthesisDetailsTO and a TransactionCRUDTO; primitive
 * fields start at 0 or false, and all others start as null.
 */
package za.co.sb.payments.common.to.instruction;

import java.math.BigDecimal;
import java.util.List;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.instructionservice.to.BOPSynthesisDetailsTO;

public class PaymentPrintTransactionTO implements TransferObject {

	/**
	 * Fixed so that Java serialization accepts streams written with this same value; changing it
	 * makes earlier streams unreadable.
	 */
	private static final long serialVersionUID = 1L;

	private String accountName;

	private String accountNumber;

	private String accountType;

	/**
	 * A String, separate from the BigDecimal transferAmount, creditAmount, debitAmount and
	 * totalTransferAmount; setting one never updates another.
	 */
	private String amount;

	private String batchCurrency;

	/**
	 * A String here, while InterimAuditInstructionReportTO keeps batchId as a Long, so copying
	 * between the two needs an explicit conversion, with null handled in both directions.
	 */
	private String batchId;

	private String batchStatus;

	private String bicSwift;

	/**
	 * Held by reference, so changes made through getBopSynthesisDetailsTO alter the object this
	 * record holds. The bopVisible flag beside it is set independently and is false by default.
	 */
	private BOPSynthesisDetailsTO bopSynthesisDetailsTO;

	private boolean bopVisible;

	private String complianceInformation;

	/**
	 * The only time held as a number; because it is primitive, an unset value reads 0. The
	 * dateCreated, lastModifiedDate, quotationDate and valueDate fields are plain Strings, and
	 * none is derived from this field.
	 */
	private long createdDateAsTime;

	private BigDecimal creditAmount;

	private String creditAmountExchangeRateInformation;

	private String creditReference;

	/**
	 * Raw List, so no element type is checked at compile time and each element reads back as
	 * Object.
	 */
	private List creditTransactions;

	private String currency;

	private String currencyDealRef;

	private String currencyQuotation;

	/**
	 * Rate and quotation values are kept as text; no arithmetic is done on them here, and nothing
	 * parses them into numbers.
	 */
	private String currencyRate;

	private String currencyType;

	private String customerPaymentType;

	private String dateCreated;

	private String debitAccountBicSwift;

	private String debitAccountCurrency;

	private BigDecimal debitAmount;

	/**
	 * Unlike in the report class, this list is not created up front, so getDebitInstructions
	 * returns null until setDebitInstructions is called; callers must set a list before adding to
	 * it.
	 */
	private List<PaymentPrintTransactionTO> debitInstructions;

	private String debitReference;

	/**
	 * An int kept apart from debitInstructions and not updated when that list changes: with three
	 * nested entries it still reads 0 until set.
	 */
	private int debitTransactionsCount;

	private boolean eriVisible;

	private String exchangeRateInformation;

	private String fromAccount;

	private String fromAccountName;

	private String fromAccountType;

	/**
	 * This flag, together with bopVisible, eriVisible, hideAmount, pbdVisible and rfqVisible,
	 * defaults to false and is read through a getX getter.
	 */
	private boolean fxInvolved;

	/**
	 * A String held apart from the boolean fxInvolved; setting either one does not change the
	 * other.
	 */
	private String fxOnInstruction;

	private boolean hideAmount;

	private String lastModifiedDate;

	/**
	 * Four counts coexist: numOfInstr as BigDecimal, totalNumOfInstr as long, and transactionCount
	 * and debitTransactionsCount as int. None is computed from another or from a list size.
	 */
	private BigDecimal numOfInstr;

	/**
	 * A String here, while the report class uses a Long for ownTransferId.
	 */
	private String ownTransferId;

	private boolean pbdVisible;

	private String quotationDate;

	private String rateRequestType;

	private boolean rfqVisible;

	private String serialNumber;

	private String sortCode;

	/**
	 * status, statusCode, transactionStatus and batchStatus are four separate Strings; setting one
	 * leaves the others unchanged.
	 */
	private String status;

	private String statusCode;

	private long totalNumOfInstr;

	private BigDecimal totalTransferAmount;

	private int transactionCount;

	/**
	 * Held by reference, so the same TransactionCRUDTO may be shared with whatever object supplied
	 * it.
	 */
	private TransactionCRUDTO transactionCRUDTO;

	/**
	 * The only identifier kept as a wrapper Long, so it reads null until set.
	 */
	private Long transactionId;

	private String transactionStatus;

	private BigDecimal transferAmount;

	private String transferCurrency;

	private String type;

	private String valueDate;

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public String getAccountType() {
		return accountType;
	}

	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getBatchCurrency() {
		return batchCurrency;
	}

	public void setBatchCurrency(String batchCurrency) {
		this.batchCurrency = batchCurrency;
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

	public String getBicSwift() {
		return bicSwift;
	}

	public void setBicSwift(String bicSwift) {
		this.bicSwift = bicSwift;
	}

	public BOPSynthesisDetailsTO getBopSynthesisDetailsTO() {
		return bopSynthesisDetailsTO;
	}

	public void setBopSynthesisDetailsTO(BOPSynthesisDetailsTO bopSynthesisDetailsTO) {
		this.bopSynthesisDetailsTO = bopSynthesisDetailsTO;
	}

	public boolean getBopVisible() {
		return bopVisible;
	}

	public void setBopVisible(boolean bopVisible) {
		this.bopVisible = bopVisible;
	}

	public String getComplianceInformation() {
		return complianceInformation;
	}

	public void setComplianceInformation(String complianceInformation) {
		this.complianceInformation = complianceInformation;
	}

	public long getCreatedDateAsTime() {
		return createdDateAsTime;
	}

	public void setCreatedDateAsTime(long createdDateAsTime) {
		this.createdDateAsTime = createdDateAsTime;
	}

	public BigDecimal getCreditAmount() {
		return creditAmount;
	}

	public void setCreditAmount(BigDecimal creditAmount) {
		this.creditAmount = creditAmount;
	}

	public String getCreditAmountExchangeRateInformation() {
		return creditAmountExchangeRateInformation;
	}

	public void setCreditAmountExchangeRateInformation(String creditAmountExchangeRateInformation) {
		this.creditAmountExchangeRateInformation = creditAmountExchangeRateInformation;
	}

	public String getCreditReference() {
		return creditReference;
	}

	public void setCreditReference(String creditReference) {
		this.creditReference = creditReference;
	}

	/**
	 * Elements come back as Object and need a cast by the caller.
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

	public String getCurrencyDealRef() {
		return currencyDealRef;
	}

	public void setCurrencyDealRef(String currencyDealRef) {
		this.currencyDealRef = currencyDealRef;
	}

	public String getCurrencyQuotation() {
		return currencyQuotation;
	}

	public void setCurrencyQuotation(String currencyQuotation) {
		this.currencyQuotation = currencyQuotation;
	}

	public String getCurrencyRate() {
		return currencyRate;
	}

	public void setCurrencyRate(String currencyRate) {
		this.currencyRate = currencyRate;
	}

	public String getCurrencyType() {
		return currencyType;
	}

	public void setCurrencyType(String currencyType) {
		this.currencyType = currencyType;
	}

	public String getCustomerPaymentType() {
		return customerPaymentType;
	}

	public void setCustomerPaymentType(String customerPaymentType) {
		this.customerPaymentType = customerPaymentType;
	}

	public String getDateCreated() {
		return dateCreated;
	}

	public void setDateCreated(String dateCreated) {
		this.dateCreated = dateCreated;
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

	public BigDecimal getDebitAmount() {
		return debitAmount;
	}

	public void setDebitAmount(BigDecimal debitAmount) {
		this.debitAmount = debitAmount;
	}

	/**
	 * Returns the stored list itself, or null if none was set.
	 */
	public List<PaymentPrintTransactionTO> getDebitInstructions() {
		return debitInstructions;
	}

	/**
	 * Keeps the caller's list object, so later changes to it, or to nested records inside it, are
	 * visible through this record.
	 */
	public void setDebitInstructions(List<PaymentPrintTransactionTO> debitInstructions) {
		this.debitInstructions = debitInstructions;
	}

	public String getDebitReference() {
		return debitReference;
	}

	public void setDebitReference(String debitReference) {
		this.debitReference = debitReference;
	}

	public int getDebitTransactionsCount() {
		return debitTransactionsCount;
	}

	public void setDebitTransactionsCount(int debitTransactionsCount) {
		this.debitTransactionsCount = debitTransactionsCount;
	}

	public boolean getEriVisible() {
		return eriVisible;
	}

	public void setEriVisible(boolean eriVisible) {
		this.eriVisible = eriVisible;
	}

	public String getExchangeRateInformation() {
		return exchangeRateInformation;
	}

	public void setExchangeRateInformation(String exchangeRateInformation) {
		this.exchangeRateInformation = exchangeRateInformation;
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

	public String getFromAccountType() {
		return fromAccountType;
	}

	public void setFromAccountType(String fromAccountType) {
		this.fromAccountType = fromAccountType;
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

	public boolean getHideAmount() {
		return hideAmount;
	}

	public void setHideAmount(boolean hideAmount) {
		this.hideAmount = hideAmount;
	}

	public String getLastModifiedDate() {
		return lastModifiedDate;
	}

	public void setLastModifiedDate(String lastModifiedDate) {
		this.lastModifiedDate = lastModifiedDate;
	}

	public BigDecimal getNumOfInstr() {
		return numOfInstr;
	}

	public void setNumOfInstr(BigDecimal numOfInstr) {
		this.numOfInstr = numOfInstr;
	}

	public String getOwnTransferId() {
		return ownTransferId;
	}

	public void setOwnTransferId(String ownTransferId) {
		this.ownTransferId = ownTransferId;
	}

	public boolean getPbdVisible() {
		return pbdVisible;
	}

	public void setPbdVisible(boolean pbdVisible) {
		this.pbdVisible = pbdVisible;
	}

	public String getQuotationDate() {
		return quotationDate;
	}

	public void setQuotationDate(String quotationDate) {
		this.quotationDate = quotationDate;
	}

	public String getRateRequestType() {
		return rateRequestType;
	}

	public void setRateRequestType(String rateRequestType) {
		this.rateRequestType = rateRequestType;
	}

	public boolean getRfqVisible() {
		return rfqVisible;
	}

	public void setRfqVisible(boolean rfqVisible) {
		this.rfqVisible = rfqVisible;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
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

	/**
	 * Returns 0, not null, when never set.
	 */
	public long getTotalNumOfInstr() {
		return totalNumOfInstr;
	}

	public void setTotalNumOfInstr(long totalNumOfInstr) {
		this.totalNumOfInstr = totalNumOfInstr;
	}

	/**
	 * Not summed from debitInstructions; it is whatever the setter last received.
	 */
	public BigDecimal getTotalTransferAmount() {
		return totalTransferAmount;
	}

	public void setTotalTransferAmount(BigDecimal totalTransferAmount) {
		this.totalTransferAmount = totalTransferAmount;
	}

	public int getTransactionCount() {
		return transactionCount;
	}

	public void setTransactionCount(int transactionCount) {
		this.transactionCount = transactionCount;
	}

	public TransactionCRUDTO getTransactionCRUDTO() {
		return transactionCRUDTO;
	}

	public void setTransactionCRUDTO(TransactionCRUDTO transactionCRUDTO) {
		this.transactionCRUDTO = transactionCRUDTO;
	}

	public Long getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(Long transactionId) {
		this.transactionId = transactionId;
	}

	public String getTransactionStatus() {
		return transactionStatus;
	}

	public void setTransactionStatus(String transactionStatus) {
		this.transactionStatus = transactionStatus;
	}

	/**
	 * Returns the BigDecimal as stored, or null; it is not derived from amount.
	 */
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
	 * Returns the date text exactly as stored; no parsing or format check is done.
	 */
	public String getValueDate() {
		return valueDate;
	}

	public void setValueDate(String valueDate) {
		this.valueDate = valueDate;
	}
}
