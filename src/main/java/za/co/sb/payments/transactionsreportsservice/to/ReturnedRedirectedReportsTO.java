/*
 * Holds the parameters and details of a report: customer and account identity, ordering account,
 * bank trace and sequence numbers, class of entry, currency, error and reason text, references, a
 * date range, a report TPP flag and a list of UnpaidTransactionTO rows. It shares its simple name
 * with the ReturnedRedirectedReportsTO in the transactionsreports package, which lists
 * VETTransactionTO rows instead, so a caller's import decides which class it gets. Every field is
 * set and read as given, and Data conversion is delegated to TransferObjectUtil.
 */
package za.co.sb.payments.transactionsreportsservice.to;

import java.util.Date;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class ReturnedRedirectedReportsTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String accountName;

	private String accountNumber;

	private String bankTraceNumber;

	private String bic;

	/**
	 * A Long, so it may be null, and a caller unboxing it into a long gets a NullPointerException
	 * when it is unset. sequenceNumber behaves the same way.
	 */
	private Long capturerId;

	private String classOfEntry;

	/**
	 * Free text; no currency code format is checked.
	 */
	private String currency;

	private String customerId;

	private String customerName;

	/**
	 * A String, so its sign and format are whatever the setter received; nothing parses it.
	 */
	private String debitCreditValue;

	private String errorDescription;

	/**
	 * The lower-case spelling here and in submissioncode carries into the accessor names, so
	 * change the field and its accessors together.
	 */
	private String feedbacktype;

	/**
	 * A mutable Date held by reference, like toDate, and nothing checks the order of the two.
	 */
	private Date fromDate;

	private String instrumentTransactionType;

	private String orderingAccount;

	private String reportLogoBic;

	/**
	 * A primitive boolean that defaults to false, so an unset flag and an explicit false look the
	 * same.
	 */
	private boolean reportTPP;

	private String returnRedirectedReason;

	private Long sequenceNumber;

	private String serviceLevel;

	private String shortName;

	private String sortCode;

	private String statementReference;

	private String submissioncode;

	private Date toDate;

	/**
	 * Null until set, and no method creates it lazily. Iterating over a null list throws a
	 * NullPointerException.
	 */
	private List<UnpaidTransactionTO> unpaidTransactionTOList;

	private String userCode;

	private String userReference;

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

	public String getBankTraceNumber() {
		return bankTraceNumber;
	}

	public void setBankTraceNumber(String bankTraceNumber) {
		this.bankTraceNumber = bankTraceNumber;
	}

	public String getBic() {
		return bic;
	}

	public void setBic(String bic) {
		this.bic = bic;
	}

	public Long getCapturerId() {
		return capturerId;
	}

	public void setCapturerId(Long capturerId) {
		this.capturerId = capturerId;
	}

	public String getClassOfEntry() {
		return classOfEntry;
	}

	public void setClassOfEntry(String classOfEntry) {
		this.classOfEntry = classOfEntry;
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

	public String getDebitCreditValue() {
		return debitCreditValue;
	}

	public void setDebitCreditValue(String debitCreditValue) {
		this.debitCreditValue = debitCreditValue;
	}

	public String getErrorDescription() {
		return errorDescription;
	}

	public void setErrorDescription(String errorDescription) {
		this.errorDescription = errorDescription;
	}

	public String getFeedbacktype() {
		return feedbacktype;
	}

	public void setFeedbacktype(String feedbacktype) {
		this.feedbacktype = feedbacktype;
	}

	public Date getFromDate() {
		return fromDate;
	}

	public void setFromDate(Date fromDate) {
		this.fromDate = fromDate;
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

	public String getReportLogoBic() {
		return reportLogoBic;
	}

	public void setReportLogoBic(String reportLogoBic) {
		this.reportLogoBic = reportLogoBic;
	}

	/**
	 * Uses the get prefix rather than is. JavaBeans accepts either for a boolean, so the property
	 * is still named reportTPP.
	 */
	public boolean getReportTPP() {
		return reportTPP;
	}

	public void setReportTPP(boolean reportTPP) {
		this.reportTPP = reportTPP;
	}

	public String getReturnRedirectedReason() {
		return returnRedirectedReason;
	}

	public void setReturnRedirectedReason(String returnRedirectedReason) {
		this.returnRedirectedReason = returnRedirectedReason;
	}

	public Long getSequenceNumber() {
		return sequenceNumber;
	}

	public void setSequenceNumber(Long sequenceNumber) {
		this.sequenceNumber = sequenceNumber;
	}

	public String getServiceLevel() {
		return serviceLevel;
	}

	public void setServiceLevel(String serviceLevel) {
		this.serviceLevel = serviceLevel;
	}

	public String getShortName() {
		return shortName;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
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

	/**
	 * Returns the stored list itself, so changes made through it show in this object.
	 */
	public List<UnpaidTransactionTO> getUnpaidTransactionTOList() {
		return unpaidTransactionTOList;
	}

	public void setUnpaidTransactionTOList(List<UnpaidTransactionTO> unpaidTransactionTOList) {
		this.unpaidTransactionTOList = unpaidTransactionTOList;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getUserReference() {
		return userReference;
	}

	public void setUserReference(String userReference) {
		this.userReference = userReference;
	}

	/**
	 * Passes this whole record, including the reference to the unpaid transaction list, to
	 * TransferObjectUtil.beanAsData.
	 */
	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	/**
	 * Fills from Data via TransferObjectUtil.beanFromData, with this instance as the target
	 * argument, and returns the result typed as TransferObject.
	 */
	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
