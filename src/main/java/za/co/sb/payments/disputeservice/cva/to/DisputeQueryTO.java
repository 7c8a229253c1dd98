/*
 * Carries the filter values for a dispute lookup: an optional customer key, a date range and an
 * instruction key. Each value is stored as given, and conversion to and from Data goes through
 * TransferObjectUtil.
 */
package za.co.sb.payments.disputeservice.cva.to;

import java.util.Date;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class DisputeQueryTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * A Long, so null can mean no customer filter was given.
	 */
	private Long customerKey;

	/**
	 * The two Dates are held by reference, and nothing checks that fromDate falls before toDate.
	 */
	private Date fromDate;

	/**
	 * A primitive long, so an instance that is never given a key reports 0 rather than null.
	 * Unlike customerKey, it cannot signal that no value was set.
	 */
	private long instructionKey;

	private Date toDate;

	public Long getCustomerKey() {
		return customerKey;
	}

	public void setCustomerKey(Long customerKey) {
		this.customerKey = customerKey;
	}

	public Date getFromDate() {
		return fromDate;
	}

	public void setFromDate(Date fromDate) {
		this.fromDate = fromDate;
	}

	public long getInstructionKey() {
		return instructionKey;
	}

	public void setInstructionKey(long instructionKey) {
		this.instructionKey = instructionKey;
	}

	public Date getToDate() {
		return toDate;
	}

	public void setToDate(Date toDate) {
		this.toDate = toDate;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
