/*
 * Records one field change, with the field's name, its value before and after as strings, and the
 * date of the update. It makes no comparison of the two values itself.
 */
package za.co.sb.payments.biller.to;

import java.util.Date;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class BillerAuditSummaryChangeTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String fieldName;

	/**
	 * Both values are Strings whatever type the changed field has, so callers must turn numbers or
	 * dates into text before setting them.
	 */
	private String originalValue;

	private Date updatedDate;

	private String updatedValue;

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public String getOriginalValue() {
		return originalValue;
	}

	public void setOriginalValue(String originalValue) {
		this.originalValue = originalValue;
	}

	public Date getUpdatedDate() {
		return updatedDate;
	}

	public void setUpdatedDate(Date updatedDate) {
		this.updatedDate = updatedDate;
	}

	public String getUpdatedValue() {
		return updatedValue;
	}

	public void setUpdatedValue(String updatedValue) {
		this.updatedValue = updatedValue;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
