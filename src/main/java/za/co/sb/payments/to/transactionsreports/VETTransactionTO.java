/*
 * Holds one transaction row for reports: account and beneficiary details, batch and trace
 * references, the amount, dates, failed and successful counts, reason text and identifiers.
 * Amounts are BigDecimal, ids are BigInteger, and action and business dates are Long, while the
 * value date and the counts are Strings. Nothing is validated, and every field is an object type
 * that starts as null. Data conversion is delegated to TransferObjectUtil.
 */
package za.co.sb.payments.to.transactionsreports;

import java.math.BigDecimal;
import java.math.BigInteger;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class VETTransactionTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * A String, so leading zeros are kept, unlike the Long account number in TransactionsQueryTO.
	 */
	private String accountNumber;

	/**
	 * A Long rather than a Date, so its unit and epoch are set by whoever fills it. businessDate
	 * has the same shape, while valueDate is a String.
	 */
	private Long actionDate;

	private String batchNumber;

	private String batchReference;

	/**
	 * The field and its accessors share this exact spelling. Keep them in step, because the getter
	 * and setter together name the bean property.
	 */
	private String beneficiaryaAccountType;

	private String beneficiaryAccountName;

	private String beneficiaryAccountNumber;

	private String beneficiaryBranchCode;

	private String bicSwift;

	private Long businessDate;

	/**
	 * Free text; nothing limits it to a debit or credit marker.
	 */
	private String debitCredit;

	/**
	 * These counts are held as Strings, so arithmetic on them needs parsing by the reader, and a
	 * non-numeric value is not rejected here.
	 */
	private String failedTransactions;

	private BigInteger instructionKey;

	private String reasonCodeDescription;

	private String serviceLevel;

	private String sortCode;

	private String statementReference;

	private String successfulTransactions;

	private String traceNumber;

	/**
	 * BigDecimal keeps the decimal scale exactly. compareTo treats 1.0 and 1.00 as equal amounts,
	 * while equals does not.
	 */
	private BigDecimal transactionAmount;

	/**
	 * BigInteger, so ids above the long maximum are held without overflow; instructionKey is typed
	 * the same way.
	 */
	private BigInteger transactionId;

	private String transactionType;

	private String transferCurrency;

	private String valueDate;

	public String getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	/**
	 * Returns the Long as stored, and unboxing a null result into a long throws a
	 * NullPointerException.
	 */
	public Long getActionDate() {
		return actionDate;
	}

	public void setActionDate(Long actionDate) {
		this.actionDate = actionDate;
	}

	public String getBatchNumber() {
		return batchNumber;
	}

	public void setBatchNumber(String batchNumber) {
		this.batchNumber = batchNumber;
	}

	public String getBatchReference() {
		return batchReference;
	}

	public void setBatchReference(String batchReference) {
		this.batchReference = batchReference;
	}

	public String getBeneficiaryaAccountType() {
		return beneficiaryaAccountType;
	}

	public void setBeneficiaryaAccountType(String beneficiaryaAccountType) {
		this.beneficiaryaAccountType = beneficiaryaAccountType;
	}

	public String getBeneficiaryAccountName() {
		return beneficiaryAccountName;
	}

	public void setBeneficiaryAccountName(String beneficiaryAccountName) {
		this.beneficiaryAccountName = beneficiaryAccountName;
	}

	public String getBeneficiaryAccountNumber() {
		return beneficiaryAccountNumber;
	}

	public void setBeneficiaryAccountNumber(String beneficiaryAccountNumber) {
		this.beneficiaryAccountNumber = beneficiaryAccountNumber;
	}

	public String getBeneficiaryBranchCode() {
		return beneficiaryBranchCode;
	}

	public void setBeneficiaryBranchCode(String beneficiaryBranchCode) {
		this.beneficiaryBranchCode = beneficiaryBranchCode;
	}

	public String getBicSwift() {
		return bicSwift;
	}

	public void setBicSwift(String bicSwift) {
		this.bicSwift = bicSwift;
	}

	public Long getBusinessDate() {
		return businessDate;
	}

	public void setBusinessDate(Long businessDate) {
		this.businessDate = businessDate;
	}

	public String getDebitCredit() {
		return debitCredit;
	}

	public void setDebitCredit(String debitCredit) {
		this.debitCredit = debitCredit;
	}

	public String getFailedTransactions() {
		return failedTransactions;
	}

	public void setFailedTransactions(String failedTransactions) {
		this.failedTransactions = failedTransactions;
	}

	public BigInteger getInstructionKey() {
		return instructionKey;
	}

	public void setInstructionKey(BigInteger instructionKey) {
		this.instructionKey = instructionKey;
	}

	public String getReasonCodeDescription() {
		return reasonCodeDescription;
	}

	public void setReasonCodeDescription(String reasonCodeDescription) {
		this.reasonCodeDescription = reasonCodeDescription;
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

	public String getStatementReference() {
		return statementReference;
	}

	public void setStatementReference(String statementReference) {
		this.statementReference = statementReference;
	}

	public String getSuccessfulTransactions() {
		return successfulTransactions;
	}

	public void setSuccessfulTransactions(String successfulTransactions) {
		this.successfulTransactions = successfulTransactions;
	}

	public String getTraceNumber() {
		return traceNumber;
	}

	public void setTraceNumber(String traceNumber) {
		this.traceNumber = traceNumber;
	}

	/**
	 * BigDecimal is immutable, so a caller cannot alter this row through the returned value.
	 */
	public BigDecimal getTransactionAmount() {
		return transactionAmount;
	}

	public void setTransactionAmount(BigDecimal transactionAmount) {
		this.transactionAmount = transactionAmount;
	}

	public BigInteger getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(BigInteger transactionId) {
		this.transactionId = transactionId;
	}

	public String getTransactionType() {
		return transactionType;
	}

	public void setTransactionType(String transactionType) {
		this.transactionType = transactionType;
	}

	public String getTransferCurrency() {
		return transferCurrency;
	}

	public void setTransferCurrency(String transferCurrency) {
		this.transferCurrency = transferCurrency;
	}

	public String getValueDate() {
		return valueDate;
	}

	public void setValueDate(String valueDate) {
		this.valueDate = valueDate;
	}

	/**
	 * Hands this row to TransferObjectUtil.beanAsData; no field is mapped by hand in this class.
	 */
	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	/**
	 * Returns the result of TransferObjectUtil.beanFromData typed as TransferObject, so a caller
	 * that wants the row's accessors casts it.
	 */
	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
