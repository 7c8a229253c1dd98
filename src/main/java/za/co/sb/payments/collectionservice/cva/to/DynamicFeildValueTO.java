/*
 * Holds one labelled value with its hint text, a biller id and name, a mandatory marker and a
 * reference, and converts it to and from a flat Data map. returnAsData writes seven fixed keys and
 * returnInstanceFromData reads the same seven keys back into a new instance. Every field except
 * billerId travels as text unchanged; billerId is written and parsed as a decimal number.
 */
package za.co.sb.payments.collectionservice.cva.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.datamodel.KeyNotFoundException;
import za.co.sb.core.to.TransferObject;

public class DynamicFeildValueTO implements TransferObject {

	private static final long serialVersionUID = 1L;
	private String dynamicLabel;
	private String dynamicValue;
	private String dynamicHintText;
	private Long billerId;
	private String billerName;
	private String mandatory;
	private String dynamicReference;

	/**
	 * All seven keys are written every time, with null for any field that is null, so a round trip
	 * keeps nulls as nulls.
	 */
	public Data returnAsData() {
		Data data = new DataImpl();
		data.setDTOClassName(this.getClass().getName());
		String currentKey = "";

		if (getDynamicLabel() != null) {
			data.addValue("DynamicLabel", getDynamicLabel().toString());
		} else {
			data.addValue("DynamicLabel", null);
		}

		if (getDynamicValue() != null) {
			data.addValue("DynamicValue", getDynamicValue().toString());
		} else {
			data.addValue("DynamicValue", null);
		}

		if (getDynamicHintText() != null) {
			data.addValue("DynamicHintText", getDynamicHintText().toString());
		} else {
			data.addValue("DynamicHintText", null);
		}

		if (getBillerId() != null) {
			// The id is written in decimal, e.g. 42L becomes "42".
			data.addValue("BillerId", getBillerId().toString());
		} else {
			data.addValue("BillerId", null);
		}

		if (getBillerName() != null) {
			data.addValue("BillerName", getBillerName().toString());
		} else {
			data.addValue("BillerName", null);
		}

		if (getMandatory() != null) {
			data.addValue("Mandatory", getMandatory().toString());
		} else {
			data.addValue("Mandatory", null);
		}

		if (getDynamicReference() != null) {
			data.addValue("DynamicReference", getDynamicReference().toString());
		} else {
			data.addValue("DynamicReference", null);
		}

		return data;
	}

	/**
	 * Builds a fresh instance and leaves this one unchanged; a Data carrying another class name is
	 * rejected with a RuntimeException.
	 */
	public TransferObject returnInstanceFromData(Data data) {
		if (this.getClass().getName().equals(data.getDTOClassName())) {
			DynamicFeildValueTO instance = new DynamicFeildValueTO();

			// Each field is read in its own try block, so a missing key leaves only that field
			// null and the remaining keys are still read.
			try {
				if (data.getValue("DynamicLabel") != null) {
					instance.setDynamicLabel(new String(data.getValue("DynamicLabel")));
				}
			} catch (KeyNotFoundException e) {
			}

			try {
				if (data.getValue("DynamicValue") != null) {
					instance.setDynamicValue(new String(data.getValue("DynamicValue")));
				}
			} catch (KeyNotFoundException e) {
			}

			try {
				if (data.getValue("DynamicHintText") != null) {
					instance.setDynamicHintText(new String(data.getValue("DynamicHintText")));
				}
			} catch (KeyNotFoundException e) {
			}

			try {
				if (data.getValue("BillerId") != null) {
					// The stored text is parsed as a decimal long, e.g. "42" gives 42L; text that
					// is not a number throws NumberFormatException, which this block does not
					// catch.
					instance.setBillerId(new Long(data.getValue("BillerId")));
				}
			} catch (KeyNotFoundException e) {
			}

			try {
				if (data.getValue("BillerName") != null) {
					instance.setBillerName(new String(data.getValue("BillerName")));
				}
			} catch (KeyNotFoundException e) {
			}

			try {
				if (data.getValue("Mandatory") != null) {
					// The mandatory marker is kept as text with no conversion, so whatever string
					// was written is the string read back.
					instance.setMandatory(new String(data.getValue("Mandatory")));
				}
			} catch (KeyNotFoundException e) {
			}

			try {
				if (data.getValue("DynamicReference") != null) {
					instance.setDynamicReference(new String(data.getValue("DynamicReference")));
				}
			} catch (KeyNotFoundException e) {
			}

			return instance;
		} else {
			// The exception message names this class, not the class found in the Data.
			throw new RuntimeException("DTO Name does not match the current class - " + this.getClass().getName());
		}
	}

	public String getDynamicReference() {
		return dynamicReference;
	}

	public void setDynamicReference(String dynamicReference) {
		this.dynamicReference = dynamicReference;
	}

	public String getMandatory() {
		return mandatory;
	}

	public void setMandatory(String mandatory) {
		this.mandatory = mandatory;
	}

	public String getDynamicLabel() {
		return dynamicLabel;
	}

	public void setDynamicLabel(String dynamicLabel) {
		this.dynamicLabel = dynamicLabel;
	}

	public String getDynamicValue() {
		return dynamicValue;
	}

	public void setDynamicValue(String dynamicValue) {
		this.dynamicValue = dynamicValue;
	}

	public String getDynamicHintText() {
		return dynamicHintText;
	}

	public void setDynamicHintText(String dynamicHintText) {
		this.dynamicHintText = dynamicHintText;
	}

	public Long getBillerId() {
		return billerId;
	}

	public void setBillerId(Long billerId) {
		this.billerId = billerId;
	}

	public String getBillerName() {
		return billerName;
	}

	public void setBillerName(String billerName) {
		this.billerName = billerName;
	}

}
