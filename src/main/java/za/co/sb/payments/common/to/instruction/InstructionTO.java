/*
 * Describes one instruction: keys for itself and its group, source account, currency, amount,
 * execution date, credit count, and both a status code and a display status. The fields are
 * independent and unchecked.
 */
package za.co.sb.payments.common.to.instruction;

import java.math.BigDecimal;
import java.util.Date;

import za.co.sb.core.to.TransferObject;

public class InstructionTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String displayStatus;

	/**
	 * instructionKey and instructionGroupKey are nullable Longs, so an unset key reads as null
	 * rather than 0.
	 */
	private Long instructionKey;

	private Long instructionGroupKey;

	private String fromAccount;

	private String transferCurrency;

	/**
	 * Compare amounts with compareTo, since equals also compares scale and treats 5.0 and 5.00 as
	 * different.
	 */
	private BigDecimal instructionAmount;

	/**
	 * The mutable Date is passed in and out without a copy, so changes made by a caller show here.
	 */
	private Date executionDate;

	/**
	 * A Long count, null until set. Nothing here counts the credit transactions.
	 */
	private Long totalCreditTransactions;

	private String statusCode;

	public String getDisplayStatus() {
		return displayStatus;
	}

	public void setDisplayStatus(String displayStatus) {
		this.displayStatus = displayStatus;
	}

	public String getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	public Long getInstructionKey() {
		return instructionKey;
	}

	public void setInstructionKey(Long instructionKey) {
		this.instructionKey = instructionKey;
	}

	public Long getInstructionGroupKey() {
		return instructionGroupKey;
	}

	public void setInstructionGroupKey(Long instructionGroupKey) {
		this.instructionGroupKey = instructionGroupKey;
	}

	public String getFromAccount() {
		return fromAccount;
	}

	public void setFromAccount(String fromAccount) {
		this.fromAccount = fromAccount;
	}

	public String getTransferCurrency() {
		return transferCurrency;
	}

	public void setTransferCurrency(String transferCurrency) {
		this.transferCurrency = transferCurrency;
	}

	public BigDecimal getInstructionAmount() {
		return instructionAmount;
	}

	public void setInstructionAmount(BigDecimal instructionAmount) {
		this.instructionAmount = instructionAmount;
	}

	public Date getExecutionDate() {
		return executionDate;
	}

	public void setExecutionDate(Date executionDate) {
		this.executionDate = executionDate;
	}

	public Long getTotalCreditTransactions() {
		return totalCreditTransactions;
	}

	public void setTotalCreditTransactions(Long totalCreditTransactions) {
		this.totalCreditTransactions = totalCreditTransactions;
	}
}
