/*
 * Holds one error reason (a message number, a domain, an array of string parameters and a
 * description) and converts it to and from a Data tree. returnAsData writes each field under a
 * fixed key, spreading the parameter array over a length key plus one key per element.
 * returnInstanceFromData reads the same keys back into a new object. Unlike the report classes it
 * has no child entries, so no reflection is involved.
 */
package za.co.sb.payments.instructionservice.to.report;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.datamodel.KeyNotFoundException;
import za.co.sb.core.to.TransferObject;

public class ErrorReportReason 
		implements TransferObject {

	private static final long serialVersionUID = -5550787977171642307L;

	private int messageNumber;
	private String domain;
	private String[] parameters;
	private String description;
	
	public ErrorReportReason() {
		super();
	}
	
	public Data returnAsData() {
		Data data = new DataImpl();
		data.setDTOClassName(this.getClass().getName());
		String currentKey = "";
		// MessageNumber is always written, as "0" if never set. Domain and Description are written
		// with a null value when null, so these three keys are always present.
		data.addValue("MessageNumber", Integer.toString(getMessageNumber()));
		if (getDomain() != null) data.addValue("Domain", getDomain().toString()); else data.addValue("Domain", null);
		// A null array writes neither the length key nor any element keys. Example: {"a", "b"}
		// gives Parameters._ARRAY_LENGTH = "2", Parameters.0 = "a" and Parameters.1 = "b".
		if (getParameters() != null) {
			data.addValue("Parameters._ARRAY_LENGTH", Integer.toString(getParameters().length));
			for (int i=0;i<getParameters().length;i++)
				data.addValue("Parameters." + i, getParameters()[i]);
		}
		if (getDescription() != null) data.addValue("Description", getDescription().toString()); else data.addValue("Description", null);
		return data;
	}
	
	
	/**
	 * Returns a new instance and leaves this one unchanged; data carrying any other DTO class name
	 * is rejected.
	 */
	public TransferObject returnInstanceFromData(Data data) {
		if (this.getClass().getName().equals(data.getDTOClassName())) {
			ErrorReportReason instance = new ErrorReportReason();
			// A missing key leaves 0, while a null or non-numeric value makes parseInt throw
			// NumberFormatException.
			try { instance.setMessageNumber(Integer.parseInt(data.getValue("MessageNumber"))); } catch (KeyNotFoundException e) {}
			try { if (data.getValue("Domain") != null) instance.setDomain(new String(data.getValue("Domain"))); } catch (KeyNotFoundException e) {}
			try {
				// A missing length key, or any missing Parameters.<i> key, jumps to the catch and
				// leaves parameters null. A length of 0 yields an empty array, and -1 also leaves
				// parameters null.
				int ParametersLength = Integer.parseInt(data.getValue("Parameters._ARRAY_LENGTH"));
		        if (ParametersLength != -1) {
			        java.util.List ParametersList = new java.util.ArrayList();
			        for (int i=0; i<ParametersLength; i++) {
			            ParametersList.add(data.getValue("Parameters." + i));
			        }
			        instance.setParameters((String[]) ParametersList.toArray(new String[0]));
		        }
			} catch (KeyNotFoundException e) {}
			try { if (data.getValue("Description") != null) instance.setDescription(new String(data.getValue("Description"))); } catch (KeyNotFoundException e) {}
			return instance;
		} else {
			throw new RuntimeException("DTO Name does not match the current class - " + this.getClass().getName());
		}
	}

	
	public int getMessageNumber() {
		return messageNumber;
	}

	public void setMessageNumber(int messageNumber) {
		this.messageNumber = messageNumber;
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public String[] getParameters() {
		return parameters;
	}

	public void setParameters(String[] parameters) {
		this.parameters = parameters;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

}
