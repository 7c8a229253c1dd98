/*
 * Holds the filters for a biller report: biller ID and name, cdiNumber and cinNumber, a customer
 * ID and a from/to date range. Nothing here checks the range, so toDate may come before fromDate,
 * or either may be null.
 */
package za.co.sb.payments.biller.to;

import java.util.Date;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class BillerReportQueryTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private Long billerID;

	private String billerName;

	private String cdiNumber;

	private String cinNumber;

	/**
	 * A Long wrapper, so an absent customer filter is null rather than zero.
	 */
	private Long customerId;

	/**
	 * java.util.Date is mutable and is stored by reference, so a caller that changes the Date
	 * after setting it changes this query too.
	 */
	private Date fromDate;

	private Date toDate;

	public Long getBillerID() {
		return billerID;
	}

	public void setBillerID(Long billerID) {
		this.billerID = billerID;
	}

	public String getBillerName() {
		return billerName;
	}

	public void setBillerName(String billerName) {
		this.billerName = billerName;
	}

	public String getCdiNumber() {
		return cdiNumber;
	}

	public void setCdiNumber(String cdiNumber) {
		this.cdiNumber = cdiNumber;
	}

	public String getCinNumber() {
		return cinNumber;
	}

	public void setCinNumber(String cinNumber) {
		this.cinNumber = cinNumber;
	}

	public Long getCustomerId() {
		return customerId;
	}

	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

	public Date getFromDate() {
		return fromDate;
	}

	public void setFromDate(Date fromDate) {
		this.fromDate = fromDate;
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
