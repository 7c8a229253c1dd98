/*
 * Holds one field entry for a debtor report: the field name, a value, a from value, a to value and
 * an error reason, all as plain Strings. DebtorReportTO keeps a list of these, and
 * TransferObjectUtil does the Data conversion.
 */
package za.co.sb.payments.debtorservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class DebtorFieldsTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String errorReason;

	private String field;

	private String value;

	private String valueFrom;

	/**
	 * The accessors keep the capital "TO" spelling (getValueTO and setValueTO), unlike valueFrom.
	 */
	private String valueTO;

	public String getErrorReason() {
		return errorReason;
	}

	public void setErrorReason(String errorReason) {
		this.errorReason = errorReason;
	}

	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getValueFrom() {
		return valueFrom;
	}

	public void setValueFrom(String valueFrom) {
		this.valueFrom = valueFrom;
	}

	public String getValueTO() {
		return valueTO;
	}

	public void setValueTO(String valueTO) {
		this.valueTO = valueTO;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
