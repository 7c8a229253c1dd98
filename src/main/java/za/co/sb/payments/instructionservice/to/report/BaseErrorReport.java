/*
 * Holds the reference, status, status description, reasons summary and list of ErrorReportReason
 * entries of an error report, and converts them to and from a Data tree. returnAsData writes each
 * string field as a value under a fixed key and each reason as a child Data under "Reasons.<n>".
 * returnInstanceFromData reads the same keys back into a new object and rebuilds each child by
 * reflection on the DTO class name stored in it. The two methods must agree on these key names,
 * and BatchErrorReport repeats the same keys in its own overrides.
 */
package za.co.sb.payments.instructionservice.to.report;

import java.util.List;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.datamodel.KeyNotFoundException;
import za.co.sb.core.datamodel.NullValueException;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class BaseErrorReport 
		implements TransferObject {

	private static final long serialVersionUID = -2631645622322161596L;

	private String reference;
	private String status;
	private String statusDescription;
	private java.lang.String reasonsSummary;
	
	/**
	 * Written as child entries Reasons.0, Reasons.1 and so on, and null writes no such children.
	 * When reading, this becomes an empty list if no Reasons children exist, and stays null only
	 * if getChildrenKeyList throws KeyNotFoundException.
	 */
	private List<ErrorReportReason> reasons;
	
	
	public BaseErrorReport() {
		super();
	}
	
	
	/**
	 * Stores the runtime class name first so returnInstanceFromData can check it. Null string
	 * fields are still written, with a null value, so every scalar key is present in the result.
	 */
	public Data returnAsData() {
		Data data = new DataImpl();
		data.setDTOClassName(this.getClass().getName());
		String currentKey = "";
		if (getReference() != null) data.addValue("Reference", getReference().toString()); else data.addValue("Reference", null);
		if (getStatus() != null) data.addValue("Status", getStatus().toString()); else data.addValue("Status", null);
		if (getStatusDescription() != null) data.addValue("StatusDescription", getStatusDescription().toString()); else data.addValue("StatusDescription", null);
		if (getReasonsSummary() != null) data.addValue("ReasonsSummary", getReasonsSummary().toString()); else data.addValue("ReasonsSummary", null);
		if (getReasons() != null) {
			int index = 0;
			for (int i=0; i<getReasons().size(); i++) {
				try {
					// If NullValueException is thrown, the element is left out and later elements
					// take the next free index, so the "Reasons.<i>" keys stay contiguous.
					data.addChild("Reasons." + index, TransferObjectUtil.returnAsData(getReasons().get(i)));
					index++;
				} catch (NullValueException nullValueException) {
					System.err.println(nullValueException.getMessage());
					// Do nothing.
				}
			}
		}
		return data;
	}
	
	
	/**
	 * Works as a factory: it leaves this object untouched and returns a new BaseErrorReport filled
	 * from data. A key that is missing or holds null leaves that field null.
	 */
	public TransferObject returnInstanceFromData(Data data) {
		// The data must carry this object's runtime class name; any other name ends in the
		// RuntimeException below.
		if (this.getClass().getName().equals(data.getDTOClassName())) {
			BaseErrorReport instance = new BaseErrorReport();
			try { if (data.getValue("Reference") != null) instance.setReference(new String(data.getValue("Reference"))); } catch (KeyNotFoundException e) {}
			try { if (data.getValue("Status") != null) instance.setStatus(new String(data.getValue("Status"))); } catch (KeyNotFoundException e) {}
			try { if (data.getValue("StatusDescription") != null) instance.setStatusDescription(new String(data.getValue("StatusDescription"))); } catch (KeyNotFoundException e) {}
			try { if (data.getValue("ReasonsSummary") != null) instance.setReasonsSummary(new String(data.getValue("ReasonsSummary"))); } catch (KeyNotFoundException e) {}
			java.util.List ReasonsKeys;
			try {
				ReasonsKeys = data.getChildrenKeyList();
			    java.util.ArrayList ReasonsList = new java.util.ArrayList();
				Class reasonsClass = null;
			    TransferObject reasonsTO = null;
				// Only child keys starting with "Reasons"; the suffix after the dot is the list index.
				for (int i=0; i<ReasonsKeys.size(); i++) {
					// The two indexOf tests together mean indexOf == 0, so "Reasons.0" passes,
					// while a key such as "OldReasons.0" (index 3) does not.
					if (((String)ReasonsKeys.get(i)).indexOf("Reasons") > -1 && ((String)ReasonsKeys.get(i)).indexOf("Reasons") < 1) {
						try {
							// The child's stored class name decides which type is built, so it
							// must name a loadable class with an accessible no-argument
							// constructor. Failures are printed and rethrown unchecked.
							reasonsClass = Class.forName(data.getChild((String) ReasonsKeys.get(i)).getDTOClassName());
							reasonsTO = (TransferObject) reasonsClass.newInstance();
				            // ArrayList.add(index, element) needs index <= current size, so keys
				            // must come in ascending order from 0. Reasons.0 then Reasons.1 fills
				            // positions 0 and 1, but Reasons.1 arriving first on an empty list
				            // throws IndexOutOfBoundsException. A key with no dot part makes
				            // split()[1] throw ArrayIndexOutOfBoundsException.
				            ReasonsList.add(Integer.parseInt(((String)ReasonsKeys.get(i)).split("\\.")[1]), 
				                    TransferObjectUtil.returnInstanceFromData(reasonsTO, data.getChild((String) ReasonsKeys.get(i))) );
						} catch (ClassNotFoundException ex) {
							System.err.println(ex.getMessage());
							throw new RuntimeException(ex);													
						} catch (InstantiationException ex) {
							System.err.println(ex.getMessage());
							throw new RuntimeException(ex);							
						} catch (IllegalAccessException ex) {
							System.err.println(ex.getMessage());
							throw new RuntimeException(ex);
						}
					}
				}
		        instance.setReasons(ReasonsList);
			} catch (KeyNotFoundException e) {}
			return instance;
		} else {
			throw new RuntimeException("DTO Name does not match the current class - " + this.getClass().getName());
		}
	}

	public String getReference() {
		return reference;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatusDescription() {
		return statusDescription;
	}

	public void setStatusDescription(String statusDescription) {
		this.statusDescription = statusDescription;
	}

	public List<ErrorReportReason> getReasons() {
		return reasons;
	}

	public void setReasons(List<ErrorReportReason> reasons) {
		this.reasons = reasons;
	}

	/**
	 * Getter for reasonsSummary.
	 * @return reasonsSummary
	 */
	public java.lang.String getReasonsSummary() {
		return reasonsSummary;
	}

	/**
	 * Setter for reasonsSummary.
	 * @param reasonsSummary
	 */
	public void setReasonsSummary(java.lang.String reasonsSummary) {
		this.reasonsSummary = reasonsSummary;
	}

}
