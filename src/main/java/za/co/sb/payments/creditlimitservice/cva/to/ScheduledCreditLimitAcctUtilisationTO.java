/*
 * Carries a product, a recurrence pattern and a from/to date range as plain properties, each with
 * a getter and setter, and converts itself to and from Data through TransferObjectUtil.
 */
package za.co.sb.payments.creditlimitservice.cva.to;

import java.util.Date;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class ScheduledCreditLimitAcctUtilisationTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * The getters and setters pass the same Date reference in and out without copying it, so a
	 * caller that changes a returned Date also changes this object.
	 */
	private Date fromDate;

	private String product;

	private String recurrencePattern;

	private Date toDate;

	public Date getFromDate() {
		return fromDate;
	}

	public void setFromDate(Date fromDate) {
		this.fromDate = fromDate;
	}

	public String getProduct() {
		return product;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public String getRecurrencePattern() {
		return recurrencePattern;
	}

	public void setRecurrencePattern(String recurrencePattern) {
		this.recurrencePattern = recurrencePattern;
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
