/*
 * Describes one unpaid transaction as a flat set of properties for reporting: dates, batch and
 * trace references, beneficiary and domestic account details, instruction and transaction
 * identifiers, amount, currency, reason codes and report settings. Each value is only stored and
 * returned, and no field is computed from another, so a date and its AsString twin agree only if
 * the caller sets both. UnpaidTransactionsListTO collects these entries, and the object turns into
 * Data and back through TransferObjectUtil.
 */
package za.co.sb.payments.transactionsreportsservice.to;

import java.math.BigDecimal;
import java.math.BigInteger;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class UnpaidTransactionTO implements TransferObject {

	/**
	 * Fixed at 1L, so Java serialization, where it is used, compares this declared value instead
	 * of one computed from the class structure.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Primitive long, so an unset action date reads 0, while businessDate and valueDate are Long
	 * and can be null; only those two can show a missing date.
	 */
	private long actionDate;

	/**
	 * Set apart from actionDate; nothing formats actionDate into this String, so calling
	 * setActionDate alone leaves it null.
	 */
	private String actionDateAsString;

	private String bankName;

	private String bankTraceNumber;

	/**
	 * A String here, while TransactionsQueryTO holds batchId as a long, so moving a value between
	 * them needs an explicit conversion such as Long.parseLong, which throws NumberFormatException
	 * on non-numeric text.
	 */
	private String batchId;

	private String batchNumber;

	/**
	 * The beneficiary name, number, type and branch code are Strings stored as given, so account
	 * numbers and branch codes keep any leading zeros, e.g. 0012 stays 0012 rather than becoming
	 * 12.
	 */
	private String beneficiaryAccountName;

	private String beneficiaryAccountNumber;

	private String beneficiaryAccountType;

	private String beneficiaryBranchCode;

	/**
	 * Separate from orderingAccountBic, redirectedBicSwift, transactionBic and
	 * domesticSwiftBicCode; each holds its own String and none is filled from another.
	 */
	private String bic;

	/**
	 * Boxed Long, so null means unset; unboxing it into a long while null throws
	 * NullPointerException.
	 */
	private Long businessDate;

	/**
	 * Kept apart from businessDate; a caller that changes one must change the other itself.
	 */
	private String businessDateAsString;

	private String classOfEntry;

	private String countryCategory;

	/**
	 * Named debitCredit here but debitOrCredit in TransactionsQueryTO, so copying between the two
	 * classes cannot rely on matching property names.
	 */
	private String debitCredit;

	private String disputeReference;

	/**
	 * The domestic account name, number, branch identifier and SWIFT code form a group independent
	 * of the beneficiary fields; no method copies one group into the other.
	 */
	private String domesticAccountName;

	private String domesticAccountNumber;

	private String domesticBranchIdentifier;

	private String domesticSwiftBicCode;

	private String entityKey;

	private String feedBackType;

	/**
	 * Mirrors the BigInteger pair in TransactionPKTO and TransactionsQueryTO, so values can pass
	 * between them without conversion; either may be null.
	 */
	private BigInteger instructionKey;

	private String instructionName;

	private String instructionType;

	private String instrumentTransactionType;

	/**
	 * The getter getMandateID gives the property name mandateID, with ID in capitals, under
	 * JavaBeans naming.
	 */
	private String mandateID;

	private String nib;

	/**
	 * Primitive boolean that reads false until setNibVisible(true) is called; its getter is
	 * getNibVisible rather than isNibVisible.
	 */
	private boolean nibVisible;

	private String nuit;

	private String orderingAccount;

	private String orderingAccountBic;

	private String reasonCode;

	private String reasonCodeDescription;

	private String redirectedBicSwift;

	/**
	 * Same String property name as reportType in TransactionsQueryTO and TransactionQueryListTO;
	 * nothing here checks it against either.
	 */
	private String reportType;

	private String returnType;

	private String serviceLevel;

	private String shortName;

	private String sortCode;

	private String statementReference;

	/**
	 * Spelled submissionCode with a capital C, unlike the lower-case submissioncode of
	 * TransactionsQueryTO.
	 */
	private String submissionCode;

	private String traceNumber;

	/**
	 * BigDecimal keeps the amount exact with its scale, e.g. 10.50 stays 10.50, compares equal to
	 * 10.5 through compareTo yet not through equals; it may also be null.
	 */
	private BigDecimal transactionAmount;

	private String transactionBic;

	private BigInteger transactionId;

	private String transactionType;

	private String transferCurrency;

	private String userCode;

	/**
	 * Boxed like businessDate, so null means unset, and valueDateAsString is not derived from it.
	 */
	private Long valueDate;

	private String valueDateAsString;

	public long getActionDate() {
		return actionDate;
	}

	public void setActionDate(long actionDate) {
		this.actionDate = actionDate;
	}

	public String getActionDateAsString() {
		return actionDateAsString;
	}

	public void setActionDateAsString(String actionDateAsString) {
		this.actionDateAsString = actionDateAsString;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getBankTraceNumber() {
		return bankTraceNumber;
	}

	public void setBankTraceNumber(String bankTraceNumber) {
		this.bankTraceNumber = bankTraceNumber;
	}

	public String getBatchId() {
		return batchId;
	}

	public void setBatchId(String batchId) {
		this.batchId = batchId;
	}

	public String getBatchNumber() {
		return batchNumber;
	}

	public void setBatchNumber(String batchNumber) {
		this.batchNumber = batchNumber;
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

	public String getBeneficiaryAccountType() {
		return beneficiaryAccountType;
	}

	public void setBeneficiaryAccountType(String beneficiaryAccountType) {
		this.beneficiaryAccountType = beneficiaryAccountType;
	}

	public String getBeneficiaryBranchCode() {
		return beneficiaryBranchCode;
	}

	public void setBeneficiaryBranchCode(String beneficiaryBranchCode) {
		this.beneficiaryBranchCode = beneficiaryBranchCode;
	}

	public String getBic() {
		return bic;
	}

	public void setBic(String bic) {
		this.bic = bic;
	}

	public Long getBusinessDate() {
		return businessDate;
	}

	public void setBusinessDate(Long businessDate) {
		this.businessDate = businessDate;
	}

	public String getBusinessDateAsString() {
		return businessDateAsString;
	}

	public void setBusinessDateAsString(String businessDateAsString) {
		this.businessDateAsString = businessDateAsString;
	}

	public String getClassOfEntry() {
		return classOfEntry;
	}

	public void setClassOfEntry(String classOfEntry) {
		this.classOfEntry = classOfEntry;
	}

	public String getCountryCategory() {
		return countryCategory;
	}

	public void setCountryCategory(String countryCategory) {
		this.countryCategory = countryCategory;
	}

	public String getDebitCredit() {
		return debitCredit;
	}

	public void setDebitCredit(String debitCredit) {
		this.debitCredit = debitCredit;
	}

	public String getDisputeReference() {
		return disputeReference;
	}

	public void setDisputeReference(String disputeReference) {
		this.disputeReference = disputeReference;
	}

	public String getDomesticAccountName() {
		return domesticAccountName;
	}

	public void setDomesticAccountName(String domesticAccountName) {
		this.domesticAccountName = domesticAccountName;
	}

	public String getDomesticAccountNumber() {
		return domesticAccountNumber;
	}

	public void setDomesticAccountNumber(String domesticAccountNumber) {
		this.domesticAccountNumber = domesticAccountNumber;
	}

	public String getDomesticBranchIdentifier() {
		return domesticBranchIdentifier;
	}

	public void setDomesticBranchIdentifier(String domesticBranchIdentifier) {
		this.domesticBranchIdentifier = domesticBranchIdentifier;
	}

	public String getDomesticSwiftBicCode() {
		return domesticSwiftBicCode;
	}

	public void setDomesticSwiftBicCode(String domesticSwiftBicCode) {
		this.domesticSwiftBicCode = domesticSwiftBicCode;
	}

	public String getEntityKey() {
		return entityKey;
	}

	public void setEntityKey(String entityKey) {
		this.entityKey = entityKey;
	}

	public String getFeedBackType() {
		return feedBackType;
	}

	public void setFeedBackType(String feedBackType) {
		this.feedBackType = feedBackType;
	}

	public BigInteger getInstructionKey() {
		return instructionKey;
	}

	public void setInstructionKey(BigInteger instructionKey) {
		this.instructionKey = instructionKey;
	}

	public String getInstructionName() {
		return instructionName;
	}

	public void setInstructionName(String instructionName) {
		this.instructionName = instructionName;
	}

	public String getInstructionType() {
		return instructionType;
	}

	public void setInstructionType(String instructionType) {
		this.instructionType = instructionType;
	}

	public String getInstrumentTransactionType() {
		return instrumentTransactionType;
	}

	public void setInstrumentTransactionType(String instrumentTransactionType) {
		this.instrumentTransactionType = instrumentTransactionType;
	}

	public String getMandateID() {
		return mandateID;
	}

	public void setMandateID(String mandateID) {
		this.mandateID = mandateID;
	}

	public String getNib() {
		return nib;
	}

	public void setNib(String nib) {
		this.nib = nib;
	}

	public boolean getNibVisible() {
		return nibVisible;
	}

	public void setNibVisible(boolean nibVisible) {
		this.nibVisible = nibVisible;
	}

	public String getNuit() {
		return nuit;
	}

	public void setNuit(String nuit) {
		this.nuit = nuit;
	}

	public String getOrderingAccount() {
		return orderingAccount;
	}

	public void setOrderingAccount(String orderingAccount) {
		this.orderingAccount = orderingAccount;
	}

	public String getOrderingAccountBic() {
		return orderingAccountBic;
	}

	public void setOrderingAccountBic(String orderingAccountBic) {
		this.orderingAccountBic = orderingAccountBic;
	}

	public String getReasonCode() {
		return reasonCode;
	}

	public void setReasonCode(String reasonCode) {
		this.reasonCode = reasonCode;
	}

	public String getReasonCodeDescription() {
		return reasonCodeDescription;
	}

	public void setReasonCodeDescription(String reasonCodeDescription) {
		this.reasonCodeDescription = reasonCodeDescription;
	}

	public String getRedirectedBicSwift() {
		return redirectedBicSwift;
	}

	public void setRedirectedBicSwift(String redirectedBicSwift) {
		this.redirectedBicSwift = redirectedBicSwift;
	}

	public String getReportType() {
		return reportType;
	}

	public void setReportType(String reportType) {
		this.reportType = reportType;
	}

	public String getReturnType() {
		return returnType;
	}

	public void setReturnType(String returnType) {
		this.returnType = returnType;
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

	public String getSubmissionCode() {
		return submissionCode;
	}

	public void setSubmissionCode(String submissionCode) {
		this.submissionCode = submissionCode;
	}

	public String getTraceNumber() {
		return traceNumber;
	}

	public void setTraceNumber(String traceNumber) {
		this.traceNumber = traceNumber;
	}

	public BigDecimal getTransactionAmount() {
		return transactionAmount;
	}

	public void setTransactionAmount(BigDecimal transactionAmount) {
		this.transactionAmount = transactionAmount;
	}

	public String getTransactionBic() {
		return transactionBic;
	}

	public void setTransactionBic(String transactionBic) {
		this.transactionBic = transactionBic;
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

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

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

	/**
	 * Hands this instance to TransferObjectUtil.beanAsData; no property is chosen or converted in
	 * this class.
	 */
	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	/**
	 * Hands this instance and the given Data to TransferObjectUtil.beanFromData and returns its
	 * result unchanged.
	 */
	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
