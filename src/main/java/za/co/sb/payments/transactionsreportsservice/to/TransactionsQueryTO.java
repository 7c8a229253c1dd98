/*
 * Holds the criteria for a transaction search: customer identity and keys, account, batch,
 * instruction and transaction identifiers, a date range, type and reference codes, and report
 * settings. Each field is written and read only through its own setter and getter, with no checks
 * or defaults beyond Java's, so unset objects read as null and batchId as 0. Lists of these
 * queries are gathered in TransactionQueryListTO, and Data conversion goes through
 * TransferObjectUtil.
 */
package za.co.sb.payments.transactionsreportsservice.to;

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
	 * Primitive long, so a missing batch id reads as 0 and cannot be told apart from an explicit
	 * 0; UnpaidTransactionTO holds its batch id as a String instead.
	 */
	private long batchId;

	private String bic;

	private String customerId;

	/**
	 * A list of boxed Long values kept by reference; it may be null, empty or hold null elements,
	 * and none of these cases is handled here.
	 */
	private List<Long> customerKeys;

	private String customerName;

	/**
	 * A plain String with no fixed set of values; the code and type fields below are likewise free
	 * text that the setters store as given.
	 */
	private String debitOrCredit;

	private String disputeReference;

	/**
	 * fromDate and toDate are mutable java.util.Date objects stored by reference, so changing the
	 * caller's Date after setFromDate also changes this query's range; their order is not checked.
	 */
	private Date fromDate;

	/**
	 * Same BigInteger pair as instructionKey and transactionId in TransactionPKTO, and either may
	 * be null.
	 */
	private BigInteger instructionKey;

	private String instructionTypeName;

	private String instrumentTransactionType;

	private String orderingAccount;

	private String reason;

	private String reasonCodeDescription;

	private String reportType;

	/**
	 * searchByActionDate and searchByReturnDate are Strings, not dates or booleans; their accepted
	 * values are not defined in this class.
	 */
	private String searchByActionDate;

	private String searchByReturnDate;

	private String serviceCode;

	private String serviceLevel;

	private String sortCode;

	private String statementReference;

	/**
	 * Spelled submissioncode with a lower-case c here and in its accessors, while
	 * UnpaidTransactionTO uses submissionCode, so the two classes expose differently named
	 * properties.
	 */
	private String submissioncode;

	private Date toDate;

	private BigInteger transactionId;

	private String transactionType;

	private String transferCurrency;

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public long getBatchId() {
		return batchId;
	}

	public void setBatchId(long batchId) {
		this.batchId = batchId;
	}

	public String getBic() {
		return bic;
	}

	public void setBic(String bic) {
		this.bic = bic;
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public List<Long> getCustomerKeys() {
		return customerKeys;
	}

	public void setCustomerKeys(List<Long> customerKeys) {
		this.customerKeys = customerKeys;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getDebitOrCredit() {
		return debitOrCredit;
	}

	public void setDebitOrCredit(String debitOrCredit) {
		this.debitOrCredit = debitOrCredit;
	}

	public String getDisputeReference() {
		return disputeReference;
	}

	public void setDisputeReference(String disputeReference) {
		this.disputeReference = disputeReference;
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

	public String getInstructionTypeName() {
		return instructionTypeName;
	}

	public void setInstructionTypeName(String instructionTypeName) {
		this.instructionTypeName = instructionTypeName;
	}

	public String getInstrumentTransactionType() {
		return instrumentTransactionType;
	}

	public void setInstrumentTransactionType(String instrumentTransactionType) {
		this.instrumentTransactionType = instrumentTransactionType;
	}

	public String getOrderingAccount() {
		return orderingAccount;
	}

	public void setOrderingAccount(String orderingAccount) {
		this.orderingAccount = orderingAccount;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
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

	public String getSearchByActionDate() {
		return searchByActionDate;
	}

	public void setSearchByActionDate(String searchByActionDate) {
		this.searchByActionDate = searchByActionDate;
	}

	public String getSearchByReturnDate() {
		return searchByReturnDate;
	}

	public void setSearchByReturnDate(String searchByReturnDate) {
		this.searchByReturnDate = searchByReturnDate;
	}

	public String getServiceCode() {
		return serviceCode;
	}

	public void setServiceCode(String serviceCode) {
		this.serviceCode = serviceCode;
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

	public String getSubmissioncode() {
		return submissioncode;
	}

	public void setSubmissioncode(String submissioncode) {
		this.submissioncode = submissioncode;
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

	/**
	 * Hands this instance to TransferObjectUtil.beanAsData, where the conversion takes place.
	 */
	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	/**
	 * Hands this instance and the given Data to TransferObjectUtil.beanFromData and returns the
	 * TransferObject it gives back.
	 */
	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
