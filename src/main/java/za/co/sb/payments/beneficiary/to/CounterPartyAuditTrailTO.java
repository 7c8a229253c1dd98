/*
 * Converts a counterparty audit trail record to and from a flat Data map whose values are strings
 * keyed by field name. returnAsData writes each field, turning the date into epoch milliseconds
 * and spreading the parameters array over indexed keys with a length key. returnInstanceFromData
 * reverses this into a new instance and never reads the receiver's own fields, so any instance can
 * serve as the factory.
 */
package za.co.sb.payments.beneficiary.to;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.datamodel.KeyNotFoundException;
import za.co.sb.core.to.TransferObject;

/**
 * Transfer Object for CounterParty Audit Trail.<br/>
 */
public class CounterPartyAuditTrailTO implements TransferObject {

	private static final long serialVersionUID = 1L;
	private Date dateAndTime;
	private String userName;
	private String event;
	private String description;
	private String[] parameters;
	private String msgDomain;
	private Long msgCategory;
	private String msgSubCategory;

	/**
	 * Return this instance as data using the keys as specified in this class
	 */
	public Data returnAsData() {
		Data data = new DataImpl();
		data.setDTOClassName(this.getClass().getName());
		String currentKey = "";
		// The date is written as its millisecond count, so a Date at 1500 ms becomes "1500"; a
		// null date is written as a null value under the key.
		if ((getDateAndTime()) != null)
			data.addValue("DateAndTime",
					Long.toString((getDateAndTime()).getTime()));
		else
			data.addValue("DateAndTime", null);
		if ((getUserName()) != null)
			data.addValue("UserName", (getUserName()).toString());
		else
			data.addValue("UserName", null);
		if ((getEvent()) != null)
			data.addValue("Event", (getEvent()).toString());
		else
			data.addValue("Event", null);
		if ((getDescription()) != null)
			data.addValue("Description", (getDescription()).toString());
		else
			data.addValue("Description", null);
		// Writes a length key plus one key per element, so {"a","b"} gives
		// Parameters._ARRAY_LENGTH "2", Parameters.0 "a" and Parameters.1 "b". Unlike the other
		// fields, a null array writes no keys at all.
		if ((getParameters()) != null) {
			data.addValue("Parameters._ARRAY_LENGTH",
					Integer.toString((getParameters()).length));
			for (int i = 0; i < (getParameters()).length; i++) {
				data.addValue(("Parameters" + "." + i), (getParameters()[i]));
			}
		}
		if ((getMsgDomain()) != null)
			data.addValue("MsgDomain", (getMsgDomain()).toString());
		else
			data.addValue("MsgDomain", null);
		if ((getMsgCategory()) != null)
			data.addValue("MsgCategory", (getMsgCategory()).toString());
		else
			data.addValue("MsgCategory", null);
		if ((getMsgSubCategory()) != null)
			data.addValue("MsgSubCategory", (getMsgSubCategory()).toString());
		else
			data.addValue("MsgSubCategory", null);
		return data;
	}

	/**
	 * Return an instance of this class from the data as specified in the class
	 * 
	 * @param data
	 *            the data
	 * @return an instance of this class
	 */
	public TransferObject returnInstanceFromData(Data data) {
		// The stored class name must equal this class's name exactly, or the RuntimeException
		// below is thrown, so data written by a subclass is rejected.
		if ((this.getClass().getName()).equals(data.getDTOClassName()) == true) {
			CounterPartyAuditTrailTO instance = new CounterPartyAuditTrailTO();
			// This read has no KeyNotFoundException handler, unlike the fields below. A null or
			// blank value gives a null date, and a non-numeric value makes Long.parseLong throw
			// NumberFormatException.
			String DateAndTimeTm = data.getValue("DateAndTime");
			if ((DateAndTimeTm == null) || (DateAndTimeTm.trim().equals(""))) {
				instance.setDateAndTime(null);
			} else {
				Date DateAndTimeTime = new Date(Long.parseLong(DateAndTimeTm));
				instance.setDateAndTime(DateAndTimeTime);
			}
			// Each handler that follows swallows a missing key and leaves that field null, as a
			// new instance starts.
			try {
				if (data.getValue("UserName") != null) {
					instance.setUserName(new String(data
							.getValue("UserName")));
				}
			} catch (KeyNotFoundException eUserName) {
			}
			try {
				if (data.getValue("Event") != null) {
					instance.setEvent(new String(
							data.getValue("Event")));
				}
			} catch (KeyNotFoundException eEvent) {
			}
			try {
				if (data.getValue("Description") != null) {
					instance.setDescription(new String(data
							.getValue("Description")));
				}
			} catch (KeyNotFoundException eDescription) {
			}
			int ParametersLength;
			// A missing length key, or a length of -1, leaves parameters null, which matches what
			// returnAsData writes for a null array. If any indexed key is missing, the handler
			// drops the whole array, not just that element.
			try {
				ParametersLength = Integer.parseInt(data
						.getValue("Parameters._ARRAY_LENGTH"));
				if (ParametersLength != -1) {
					List ParametersList = new ArrayList();
					for (int i = 0; i < ParametersLength; i++) {
						ParametersList.add(data.getValue(("Parameters" + "."
								+ i)));
					}
					instance.setParameters((String[]) ParametersList
							.toArray(new String[0]));
				}
			} catch (KeyNotFoundException eParameters) {
			}
			try {
				if (data.getValue("MsgDomain") != null) {
					instance.setMsgDomain(new String(data
							.getValue("MsgDomain")));
				}
			} catch (KeyNotFoundException eMsgDomain) {
			}
			try {
				// A value that is not a whole number makes the Long constructor throw
				// NumberFormatException. That exception is not caught here.
				if (data.getValue("MsgCategory") != null) {
					instance.setMsgCategory(new Long(data
							.getValue("MsgCategory")));
				}
			} catch (KeyNotFoundException eMsgCategory) {
			}
			try {
				if (data.getValue("MsgSubCategory") != null) {
					instance.setMsgSubCategory(new String(data
							.getValue("MsgSubCategory")));
				}
			} catch (KeyNotFoundException eMsgSubCategory) {
			}
			return instance;
		} else {
			throw new RuntimeException(
					("DTO Name does not match the current class - " + this
							.getClass().getName()));
		}
	}

	public String getMsgSubCategory() {
		return msgSubCategory;
	}

	public void setMsgSubCategory(String msgSubCategory) {
		this.msgSubCategory = msgSubCategory;
	}

	public Long getMsgCategory() {
		return msgCategory;
	}

	public void setMsgCategory(Long msgCategory) {
		this.msgCategory = msgCategory;
	}

	public String getMsgDomain() {
		return msgDomain;
	}

	public void setMsgDomain(String msgDomain) {
		this.msgDomain = msgDomain;
	}

	public String[] getParameters() {
		return parameters;
	}

	/**
	 * The given array is stored as is, so later changes to it by the caller appear in the next
	 * returnAsData call.
	 */
	public void setParameters(String[] parameters) {
		this.parameters = parameters;
	}

	public Date getDateAndTime() {
		return dateAndTime;
	}

	public void setDateAndTime(Date dateAndTime) {
		this.dateAndTime = dateAndTime;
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

}
