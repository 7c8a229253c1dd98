/*
 * Holds a field name with a from-value and a to-value as strings, and converts them to and from
 * the generic Data map under the keys FieldName, ValueFrom and ValueTo, tagged with this class's
 * name.
 */
package za.co.sb.payments.biller.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.datamodel.KeyNotFoundException;
import za.co.sb.core.to.TransferObject;

public class FieldDetails implements TransferObject {

	private String fieldName ;

	private String valueFrom ;

	private String valueTo ;

	

	/**
	 * Always writes all three keys, using a null value for any unset field, so a reader finds
	 * every key present whether or not the field was filled.
	 */
	public Data returnAsData() {

		Data data = new DataImpl();

		data.setDTOClassName(this.getClass().getName());
		String currentKey = "";

		if (this.getFieldName() != null ) {

			data.addValue("FieldName", this.getFieldName().toString());

		} else {

			data.addValue("FieldName", null);

		}


		if (this.getValueFrom() != null ) {

			data.addValue("ValueFrom", this.getValueFrom().toString());

		} else {

			data.addValue("ValueFrom", null);

		}


		if (this.getValueTo() != null ) {

			data.addValue("ValueTo", this.getValueTo().toString());

		} else {

			data.addValue("ValueTo", null);

		}


		return data;

	}


	/**
	 * Builds and returns a new instance and leaves this one untouched. A Data tagged with another
	 * class name throws RuntimeException, while a missing key or a null value simply leaves that
	 * field null.
	 */
	public TransferObject returnInstanceFromData(Data data) {

		if (this.getClass().getName().equals(data.getDTOClassName())) {
			FieldDetails instance = new FieldDetails();
			try {
				if ( data.getValue("FieldName") != null)
					instance.setFieldName(new String(data.getValue("FieldName")));
			} catch (KeyNotFoundException e) {
			}

			try {
				if ( data.getValue("ValueFrom") != null)
					instance.setValueFrom(new String(data.getValue("ValueFrom")));
			} catch (KeyNotFoundException e) {
			}

			try {
				if ( data.getValue("ValueTo") != null)
					instance.setValueTo(new String(data.getValue("ValueTo")));
			} catch (KeyNotFoundException e) {
			}

			return instance;
		} else
			throw new RuntimeException("DTO Name does not match the current class - "
					+ this.getClass().getName());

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
