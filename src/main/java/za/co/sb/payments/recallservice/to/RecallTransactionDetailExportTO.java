/*
 * Holds one recall transaction line for export: account, trace number, credit reference, currency,
 * instruction and transaction ids, amount, date, reason and status. Each has a get/set pair, and
 * the bean is converted through TransferObjectUtil.
 */
package za.co.sb.payments.recallservice.to;

import java.math.BigDecimal;
import java.util.Date;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class RecallTransactionDetailExportTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String accountNumber;

	private String bankTraceNumber;

	private String creditReference;

	/**
	 * Currency is a separate String, so the amount carries no currency of its own.
	 */
	private String currency;

	/**
	 * Boxed Long ids allow null for absent values, but unboxing a null into a long throws
	 * NullPointerException.
	 */
	private Long instructionId;

	/**
	 * BigDecimal keeps amounts exact, so 0.10 plus 0.20 gives 0.30, not a binary floating-point
	 * approximation. compareTo treats 1.0 and 1.00 as equal, while equals does not.
	 */
	private BigDecimal recallAmount;

	/**
	 * The caller's Date instance is kept and returned as is.
	 */
	private Date recallDate;

	private String recallReason;

	private String status;

	private Long transactionId;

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

	public String getCreditReference() {
		return creditReference;
	}

	public void setCreditReference(String creditReference) {
		this.creditReference = creditReference;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public Long getInstructionId() {
		return instructionId;
	}

	public void setInstructionId(Long instructionId) {
		this.instructionId = instructionId;
	}

	public BigDecimal getRecallAmount() {
		return recallAmount;
	}

	public void setRecallAmount(BigDecimal recallAmount) {
		this.recallAmount = recallAmount;
	}

	public Date getRecallDate() {
		return recallDate;
	}

	public void setRecallDate(Date recallDate) {
		this.recallDate = recallDate;
	}

	public String getRecallReason() {
		return recallReason;
	}

	public void setRecallReason(String recallReason) {
		this.recallReason = recallReason;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Long getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(Long transactionId) {
		this.transactionId = transactionId;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
