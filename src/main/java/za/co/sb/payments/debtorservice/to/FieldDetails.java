/*
 * Carries one changed field's name with its value before and after the change. It converts to and
 * from Data under the keys "FieldName", "ValueFrom" and "ValueTo", and DebtorUpdatedAudit stores a
 * list of these as children.
 */
package za.co.sb.payments.debtorservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.datamodel.KeyNotFoundException;
import za.co.sb.core.to.TransferObject;

public class FieldDetails implements TransferObject{


	private String fieldName;
	private String valueFrom;
	private String valueTo;
	
	public FieldDetails() {
	}
	
	/**
	 * Null values are still added under their keys, and the Data is tagged with this class name
	 * for the check in returnInstanceFromData.
	 */
	public Data returnAsData() {
		Data data = new DataImpl();
		data.setDTOClassName(getClass().getName());
		String currentKey = "";

		if (getFieldName() != null) {
			data.addValue("FieldName", getFieldName().toString());
		}
		else {
			data.addValue("FieldName", null);		
		}

		if (getValueFrom() != null) {
			data.addValue("ValueFrom", getValueFrom().toString());
		}
		else {
			data.addValue("ValueFrom", null);		
		}

		if (getValueTo() != null) {
			data.addValue("ValueTo", getValueTo().toString());
		}
		else {
			data.addValue("ValueTo", null);		
		}

		return data;
	}

	/**
	 * Returns a new instance and leaves the receiver untouched; a null value leaves that field
	 * null. Data tagged with any other class name makes this throw a RuntimeException.
	 */
	public TransferObject returnInstanceFromData(final Data data) {
		if (getClass().getName().equals(data.getDTOClassName())) {
			FieldDetails to = new FieldDetails();

			try {
				if (data.getValue("FieldName") != null) {
					to.setFieldName(new String(data.getValue("FieldName")));
				}
			}
			catch (KeyNotFoundException ex) {}
											
			try {
				if (data.getValue("ValueFrom") != null) {
					to.setValueFrom(new String(data.getValue("ValueFrom")));
				}
			}
			catch (KeyNotFoundException ex) {	}
															
			try {
				if (data.getValue("ValueTo") != null) {
					to.setValueTo(new String(data.getValue("ValueTo")));
				}
			}
			catch (KeyNotFoundException ex) {	}
			
			return to;
		}
		else {
			throw new RuntimeException("DTO Name does not match the current class - " + this.getClass().getName());
		}
	}

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public String getValueFrom() {
		return valueFrom;
	}

	public void setValueFrom(String valueFrom) {
		this.valueFrom = valueFrom;
	}

	public String getValueTo() {
		return valueTo;
	}

	public void setValueTo(String valueTo) {
		this.valueTo = valueTo;
	}
}
