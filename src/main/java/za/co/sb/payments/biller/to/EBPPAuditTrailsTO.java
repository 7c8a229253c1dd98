/*
 * Holds one audit trail entry: time, user, event, description, a string parameter array, a message
 * category and a domain. It converts the entry to and from a Data record. The date is stored as
 * its millisecond count, the array as a length entry plus one entry per element, and the other
 * fields as their text. returnInstanceFromData reverses each encoding after checking the record's
 * class stamp.
 */
package za.co.sb.payments.biller.to;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.datamodel.KeyNotFoundException;
import za.co.sb.core.to.TransferObject;

/**
 * Transfer Object EBPPAuditTrailsTO.
 */
public class EBPPAuditTrailsTO implements TransferObject {

	public Data returnAsData() {
		Data data = new DataImpl();
		data.setDTOClassName(this.getClass().getName());
		String currentKey = "";
		// The date is stored as milliseconds since the epoch, so a date one second after the epoch
		// is written as "1000".
		if (getDateAndTime() != null) data.addValue("DateAndTime", Long.toString(getDateAndTime().getTime())); else data.addValue("DateAndTime", null);
		if (getUserName() != null) data.addValue("UserName", getUserName().toString()); else data.addValue("UserName", null);
		if (getEvent() != null) data.addValue("Event", getEvent().toString()); else data.addValue("Event", null);
		if (getDescription() != null) data.addValue("Description", getDescription().toString()); else data.addValue("Description", null);
		// A null array writes no keys at all, not even the length. An empty array writes only a
		// length of "0".
		if (getParameters() != null) {
	 	  	data.addValue("Parameters._ARRAY_LENGTH", Integer.toString(getParameters().length));
	 	  	for (int i = 0; i < getParameters().length; i++) {
	 	  		// Elements are stored as they are, so a null element is passed to addValue as
	 	  		// null.
	 	  		data.addValue("Parameters." + i, getParameters()[i]);
	 	  	}
		}
		if (getMsgCategory() != null) data.addValue("MsgCategory", getMsgCategory().toString()); else data.addValue("MsgCategory", null);
		if (getMsgDomain() != null) data.addValue("MsgDomain", getMsgDomain().toString()); else data.addValue("MsgDomain", null);
		return data;
	}

	public TransferObject returnInstanceFromData(Data data) {
		if (this.getClass().getName().equals(data.getDTOClassName()))	{
			EBPPAuditTrailsTO instance = new EBPPAuditTrailsTO();
			// Unlike the other fields, this lookup sits outside any try block, so whatever
			// getValue throws here reaches the caller. A null or blank value leaves the date null.
			String DateAndTimeTm = data.getValue("DateAndTime");
			if (DateAndTimeTm != null && !DateAndTimeTm.trim().equals("")) {
				Date DateAndTimeTime = new Date(Long.parseLong(DateAndTimeTm));
				instance.setDateAndTime(DateAndTimeTime);
			} else {
				instance.setDateAndTime(null);
			}
			try {
				if (data.getValue("UserName") != null) instance.setUserName(new String(data.getValue("UserName")));
			} catch (KeyNotFoundException e) {}
			try {
				if (data.getValue("Event") != null) instance.setEvent(new String(data.getValue("Event")));
			} catch (KeyNotFoundException e) {}
			try {
				if (data.getValue("Description") != null) instance.setDescription(new String(data.getValue("Description")));
			} catch (KeyNotFoundException e) {}
			try {
				// The length key drives the loop. A missing key leaves parameters null, and so
				// does a length of -1. A length of 2 reads Parameters.0 and Parameters.1 into a
				// two-element array.
				int ParametersLength = Integer.parseInt(data.getValue("Parameters._ARRAY_LENGTH"));
				if (ParametersLength != -1) {
					List ParametersList = new ArrayList();
					for (int i = 0; i < ParametersLength; i++) {
						ParametersList.add(data.getValue("Parameters." + i));
					}
					instance.setParameters((String[]) ParametersList.toArray(new String[0]));
				}
			} catch (KeyNotFoundException e) {}
			try {
				// MsgCategory text must be a decimal long, so "7" becomes 7L.
				if (data.getValue("MsgCategory") != null) instance.setMsgCategory(new Long(data.getValue("MsgCategory")));
			} catch (KeyNotFoundException e) {}
			try {
				if (data.getValue("MsgDomain") != null) instance.setMsgDomain(new String(data.getValue("MsgDomain")));
			} catch (KeyNotFoundException e) {}
			return instance;
		} else {
			throw new java.lang.RuntimeException("DTO Name does not match the current class - " + this.getClass().getName() );
		}
	}

	private static final long serialVersionUID = 1L;

	public EBPPAuditTrailsTO() {
	}

	private java.util.Date dateAndTime;


	private String userName;

	private String event;

	private String description;

	private String[] parameters;

	private Long msgCategory;

	private String msgDomain;

	public java.util.Date getDateAndTime() {
		return dateAndTime;
	}

	public void setDateAndTime(java.util.Date dateTime) {
		this.dateAndTime = dateTime;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getEvent() {
		return event;
	}

	public void setEvent(String event) {
		this.event = event;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String[] getParameters() {
		return parameters;
	}

	/**
	 * Stores the caller's array itself rather than a copy, so later changes to it show through
	 * getParameters.
	 */
	public void setParameters(String[] parameters) {
		this.parameters = parameters;
	}

	public String getMsgDomain() {
		return msgDomain;
	}

	public void setMsgDomain(String msgDomain) {
		this.msgDomain = msgDomain;
	}

	public Long getMsgCategory() {
		return msgCategory;
	}

	public void setMsgCategory(Long msgCategory) {
		this.msgCategory = msgCategory;
	}
}
