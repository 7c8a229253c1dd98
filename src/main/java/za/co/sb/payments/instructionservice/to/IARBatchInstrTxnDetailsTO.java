/*
 * Holds one transaction-level row of an IAR batch instruction: account number, currency,
 * instruction total, serial number and status, plus error-record counts and processed and rejected
 * RTGS figures. Lists of these rows are held by IARBatchInstructionDetailsTO. Every field is set
 * and read on its own, no value is derived from another, and all fields start null.
 */
package za.co.sb.payments.instructionservice.to;

import java.math.BigDecimal;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class IARBatchInstrTxnDetailsTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String accountNumber;

	private String instCurrency;

	private BigDecimal instrucTotal;

	/**
	 * Under JavaBeans naming the accessor getRTGSprocessedAmount maps to the property name
	 * RTGSprocessedAmount unchanged, because its first two letters are capitals; renaming the
	 * field or its accessors changes that name.
	 */
	private String RTGSprocessedAmount;

	private String RTGSRejectedAmount;

	private String serialNumber;

	private String status;

	/**
	 * The two record counts are BigDecimal rather than integers, so a count of 3 may arrive as 3
	 * or 3.00 depending on the setter's argument, and BigDecimal.equals treats those as different.
	 */
	private BigDecimal totalOfErrorDetailRecords;

	private BigDecimal totalOfErrorFreeRecords;

	/**
	 * The processed total is text while the rejected total below is a BigDecimal, and
	 * IARBatchInstructionDetailsTO holds its rejected total as a Long, so moving values between
	 * them needs an explicit conversion.
	 */
	private String totalRTGSProcessed;

	private BigDecimal totalRTGSRejected;

	public String getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public String getInstCurrency() {
		return instCurrency;
	}

	public void setInstCurrency(String instCurrency) {
		this.instCurrency = instCurrency;
	}

	public BigDecimal getInstrucTotal() {
		return instrucTotal;
	}

	public void setInstrucTotal(BigDecimal instrucTotal) {
		this.instrucTotal = instrucTotal;
	}

	public String getRTGSprocessedAmount() {
		return RTGSprocessedAmount;
	}

	public void setRTGSprocessedAmount(String RTGSprocessedAmount) {
		this.RTGSprocessedAmount = RTGSprocessedAmount;
	}

	public String getRTGSRejectedAmount() {
		return RTGSRejectedAmount;
	}

	public void setRTGSRejectedAmount(String RTGSRejectedAmount) {
		this.RTGSRejectedAmount = RTGSRejectedAmount;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public BigDecimal getTotalOfErrorDetailRecords() {
		return totalOfErrorDetailRecords;
	}

	public void setTotalOfErrorDetailRecords(BigDecimal totalOfErrorDetailRecords) {
		this.totalOfErrorDetailRecords = totalOfErrorDetailRecords;
	}

	public BigDecimal getTotalOfErrorFreeRecords() {
		return totalOfErrorFreeRecords;
	}

	public void setTotalOfErrorFreeRecords(BigDecimal totalOfErrorFreeRecords) {
		this.totalOfErrorFreeRecords = totalOfErrorFreeRecords;
	}

	public String getTotalRTGSProcessed() {
		return totalRTGSProcessed;
	}

	public void setTotalRTGSProcessed(String totalRTGSProcessed) {
		this.totalRTGSProcessed = totalRTGSProcessed;
	}

	public BigDecimal getTotalRTGSRejected() {
		return totalRTGSRejected;
	}

	public void setTotalRTGSRejected(BigDecimal totalRTGSRejected) {
		this.totalRTGSRejected = totalRTGSRejected;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
