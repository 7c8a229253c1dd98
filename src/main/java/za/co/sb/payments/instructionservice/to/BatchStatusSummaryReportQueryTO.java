/*
 * Criteria for a batch status summary report: a date window given by fromDate and toDate, and an
 * instrument classification, converted to Data through TransferObjectUtil.
 */
package za.co.sb.payments.instructionservice.to;

import java.util.Date;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class BatchStatusSummaryReportQueryTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Stored as given: nothing here checks that fromDate precedes toDate or that either is set,
	 * and the mutable Date objects are not copied.
	 */
	private Date fromDate;

	private String instrumentClassification;

	private Date toDate;

	public Date getFromDate() {
		return fromDate;
	}

	public void setFromDate(Date fromDate) {
		this.fromDate = fromDate;
	}

	public String getInstrumentClassification() {
		return instrumentClassification;
	}

	public void setInstrumentClassification(String instrumentClassification) {
		this.instrumentClassification = instrumentClassification;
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
