/*
 * Carries one reference from an audit report with its row number and the reason it failed, all as
 * plain strings, and converts itself to and from Data through TransferObjectUtil.
 */
package za.co.sb.payments.biller.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class BillerAuditReportReferenceTo implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String reasonForFailure;

	private String reference;

	/**
	 * Stored as text, so sorting by it is lexical: row 10 comes before row 9.
	 */
	private String rowNumber;

	public String getReasonForFailure() {
		return reasonForFailure;
	}

	public void setReasonForFailure(String reasonForFailure) {
		this.reasonForFailure = reasonForFailure;
	}

	public String getReference() {
		return reference;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	public String getRowNumber() {
		return rowNumber;
	}

	public void setRowNumber(String rowNumber) {
		this.rowNumber = rowNumber;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
