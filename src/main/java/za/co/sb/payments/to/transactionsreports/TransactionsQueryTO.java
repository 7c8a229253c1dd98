/*
 * Describes one transaction query or result: account name and number, a list of customer keys, a
 * date range, report type and service level, and identifying values such as instruction key,
 * transaction id and statement reference. Every field is an object type, so each one can be null,
 * and an absent value is distinct from zero. Conversion to and from Data goes through
 * TransferObjectUtil.
 */
package za.co.sb.payments.to.transactionsreports;

import java.math.BigInteger;
import java.util.Date;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class TransactionsQueryTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String accountName;

	/**
	 * A Long, so leading zeros in an account number cannot be kept here, unlike the String account
	 * numbers in VETTransactionTO.
	 */
	private Long accountNumber;

	/**
	 * Stored and returned by reference. The list may hold null entries or duplicates, because
	 * nothing here filters them.
	 */
	private List<Long> customerKeys;

	/**
	 * Both bounds are mutable Date objects shared with the caller, and nothing checks that
	 * fromDate is not after toDate.
	 */
	private Date fromDate;

	/**
	 * BigInteger holds values beyond the long range without overflow, and transactionId is typed
	 * the same way.
	 */
	private BigInteger instructionKey;

	private String reasonCodeDescription;

	private String reportType;

	private String serviceLevel;

	private String sortCode;

	private String statementReference;

	private Date toDate;

	private BigInteger transactionId;

	private String transactionType;

	/**
	 * Free text; no currency code format is checked.
	 */
	private String transferCurrency;

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public Long getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(Long accountNumber) {
		this.accountNumber = accountNumber;
	}

	public List<Long> getCustomerKeys() {
		return customerKeys;
	}

	public void setCustomerKeys(List<Long> customerKeys) {
		this.customerKeys = customerKeys;
	}

	public Date getFromDate() {
		return fromDate;
	}

	public void setFromDate(Date fromDate) {
		this.fromDate = fromDate;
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

	public String getReportType() {
		return reportType;
	}

	public void setReportType(String reportType) {
		this.reportType = reportType;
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

	public Date getToDate() {
		return toDate;
	}

	public void setToDate(Date toDate) {
		this.toDate = toDate;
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

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
