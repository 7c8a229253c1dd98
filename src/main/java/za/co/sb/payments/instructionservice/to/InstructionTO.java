/*
 * Holds one payment instruction's details and converts itself to and from Data through
 * TransferObjectUtil. The details cover accounts, bank and country codes, currencies, amount,
 * execution date, keys, status and transaction totals. InstructionGroupCRUDTO and
 * InstructionGroupDetailsTO hold lists of this type. No method derives one field from another, so
 * values that describe the same thing in two forms are kept in step only by callers.
 */
package za.co.sb.payments.instructionservice.to;

import java.util.Date;
import java.math.BigDecimal;
import java.util.Map;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class InstructionTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * This submissionMechanism is stored on its own and is not taken from the group objects that
	 * carry a field of the same name.
	 */
	private String submissionMechanism;

	/**
	 * A raw Map with no type parameters, so keys and values come back as Object and callers must
	 * cast them; the map is stored and returned by reference.
	 */
	private Map accountMap;

	private String bankCode;

	private String bankCountryCode;

	private String countryCode;

	private String debitAccountCurrency;

	private String displayStatus;

	/**
	 * executionDate is a Long and executionDateAsString a separate String; setting one leaves the
	 * other unchanged.
	 */
	private Long executionDate;

	private String executionDateAsString;

	private String fromAccount;

	/**
	 * A BigDecimal, so the amount is held as an exact decimal; the currencies that apply to it sit
	 * in their own String fields.
	 */
	private BigDecimal instructionAmount;

	private Long instructionKey;

	private Long instrumentKey;

	private String paymentType;

	private String serviceLevel;

	private String statusCode;

	/**
	 * Held as one String; this class does not define how the successful and failed counts are laid
	 * out inside it.
	 */
	private String successfulAndFailedTransactions;

	/**
	 * totalCreditTransactions is a nullable Long, while totalDebitTransactions is a primitive int
	 * that reads 0 when unset, so only the credit total can show that no value was given.
	 */
	private Long totalCreditTransactions;

	private int totalDebitTransactions;

	/**
	 * These two totals are Strings, unlike the numeric credit and debit totals, so a caller
	 * needing numbers must parse them.
	 */
	private String totalNoOfInstructions;

	private String totalTransactions;

	private String transferCurrency;

	/**
	 * uniqueId is separate from instructionKey and instrumentKey, and nothing here links them.
	 */
	private Long uniqueId;

	public Map getAccountMap() {
		return accountMap;
	}

	public void setAccountMap(Map accountMap) {
		this.accountMap = accountMap;
	}

	public String getBankCode() {
		return bankCode;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public String getBankCountryCode() {
		return bankCountryCode;
	}

	public void setBankCountryCode(String bankCountryCode) {
		this.bankCountryCode = bankCountryCode;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getDebitAccountCurrency() {
		return debitAccountCurrency;
	}

	public void setDebitAccountCurrency(String debitAccountCurrency) {
		this.debitAccountCurrency = debitAccountCurrency;
	}

	public String getDisplayStatus() {
		return displayStatus;
	}

	public void setDisplayStatus(String displayStatus) {
		this.displayStatus = displayStatus;
	}

	public Long getExecutionDate() {
		return executionDate;
	}

	public void setExecutionDate(Long executionDate) {
		this.executionDate = executionDate;
	}

	public String getExecutionDateAsString() {
		return executionDateAsString;
	}

	public void setExecutionDateAsString(String executionDateAsString) {
		this.executionDateAsString = executionDateAsString;
	}

	public String getFromAccount() {
		return fromAccount;
	}

	public void setFromAccount(String fromAccount) {
		this.fromAccount = fromAccount;
	}

	public BigDecimal getInstructionAmount() {
		return instructionAmount;
	}

	public void setInstructionAmount(BigDecimal instructionAmount) {
		this.instructionAmount = instructionAmount;
	}

	public Long getInstructionKey() {
		return instructionKey;
	}

	public void setInstructionKey(Long instructionKey) {
		this.instructionKey = instructionKey;
	}

	public Long getInstrumentKey() {
		return instrumentKey;
	}

	public void setInstrumentKey(Long instrumentKey) {
		this.instrumentKey = instrumentKey;
	}

	public String getPaymentType() {
		return paymentType;
	}

	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}

	public String getServiceLevel() {
		return serviceLevel;
	}

	public void setServiceLevel(String serviceLevel) {
		this.serviceLevel = serviceLevel;
	}

	public String getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	public String getSuccessfulAndFailedTransactions() {
		return successfulAndFailedTransactions;
	}

	public void setSuccessfulAndFailedTransactions(String successfulAndFailedTransactions) {
		this.successfulAndFailedTransactions = successfulAndFailedTransactions;
	}

	public Long getTotalCreditTransactions() {
		return totalCreditTransactions;
	}

	public void setTotalCreditTransactions(Long totalCreditTransactions) {
		this.totalCreditTransactions = totalCreditTransactions;
	}

	public int getTotalDebitTransactions() {
		return totalDebitTransactions;
	}

	public void setTotalDebitTransactions(int totalDebitTransactions) {
		this.totalDebitTransactions = totalDebitTransactions;
	}

	public String getTotalNoOfInstructions() {
		return totalNoOfInstructions;
	}

	public void setTotalNoOfInstructions(String totalNoOfInstructions) {
		this.totalNoOfInstructions = totalNoOfInstructions;
	}

	public String getTotalTransactions() {
		return totalTransactions;
	}

	public void setTotalTransactions(String totalTransactions) {
		this.totalTransactions = totalTransactions;
	}

	public String getTransferCurrency() {
		return transferCurrency;
	}

	public void setTransferCurrency(String transferCurrency) {
		this.transferCurrency = transferCurrency;
	}

	public Long getUniqueId() {
		return uniqueId;
	}

	public void setUniqueId(Long uniqueId) {
		this.uniqueId = uniqueId;
	}

	public String getSubmissionMechanism() {
		return submissionMechanism;
	}

	public void setSubmissionMechanism(String submissionMechanism) {
		this.submissionMechanism = submissionMechanism;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
