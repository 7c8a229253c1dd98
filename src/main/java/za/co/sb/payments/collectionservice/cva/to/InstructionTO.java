/*
 * Holds the values that describe one instruction as nullable boxed fields: keys, bank and country
 * codes, status texts, an execution date held as a Long, an amount, two totals and a currency. It
 * has no logic of its own. Each field is a plain getter and setter pair, and both Data conversions
 * are handed to TransferObjectUtil with this object passed in. Any field that is not set stays
 * null.
 */
package za.co.sb.payments.collectionservice.cva.to;

import java.math.BigDecimal;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class InstructionTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private Long accountKey;

	private String bankCode;

	private String bankCountryCode;

	/**
	 * The display status and the status code below are separate Strings, and nothing here keeps
	 * them consistent with each other.
	 */
	private String displayStatus;

	/**
	 * This is held as a Long rather than a date type, so no conversion or validation happens here,
	 * and every reader must agree on what the number means.
	 */
	private Long executionDate;

	private String fromAccount;

	/**
	 * BigDecimal equals also compares scale, so 10.0 and 10.00 are not equal by equals. Use
	 * compareTo to compare amounts.
	 */
	private BigDecimal instructionAmount;

	private Long instructionKey;

	private String serviceLevel;

	private String statusCode;

	/**
	 * The debit transaction total is a Long, but the instruction total below is a String, so code
	 * that compares or sums the two must parse the String first.
	 */
	private Long totalDebitTransactions;

	private String totalNoOfInstructions;

	private String transferCurrency;

	private Long uniqueId;

	public Long getAccountKey() {
		return accountKey;
	}

	public void setAccountKey(Long accountKey) {
		this.accountKey = accountKey;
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

	public Long getTotalDebitTransactions() {
		return totalDebitTransactions;
	}

	public void setTotalDebitTransactions(Long totalDebitTransactions) {
		this.totalDebitTransactions = totalDebitTransactions;
	}

	public String getTotalNoOfInstructions() {
		return totalNoOfInstructions;
	}

	public void setTotalNoOfInstructions(String totalNoOfInstructions) {
		this.totalNoOfInstructions = totalNoOfInstructions;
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

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
