/*
 * Holds one row of a batch status summary: a date, period, status, batch count and total amount.
 * Conversion to and from Data goes through TransferObjectUtil.
 */
package za.co.sb.payments.to.instruction.reports;

import java.math.BigDecimal;
import java.util.Date;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class BatchStatusSummaryReportTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * java.util.Date is mutable and the getter returns the stored reference, so changing the
	 * returned object changes this row.
	 */
	private Date date;

	/**
	 * The count and the total are wrapper types and start null, so a row with no values set shows
	 * null rather than zero.
	 */
	private Long numberOfBatches;

	private String period;

	private String status;

	private BigDecimal totalAmount;

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public Long getNumberOfBatches() {
		return numberOfBatches;
	}

	public void setNumberOfBatches(Long numberOfBatches) {
		this.numberOfBatches = numberOfBatches;
	}

	public String getPeriod() {
		return period;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public BigDecimal getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(BigDecimal totalAmount) {
		this.totalAmount = totalAmount;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
