/*
 * Records one entry of MyFinesSetUpTO.auditTrails: when it happened, a description, the event and
 * the user name, all exposed as bean properties and converted via TransferObjectUtil.
 */
package za.co.sb.payments.myfines.to;

import java.util.Date;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class MyFinesSetUpAuditTrailTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Date and time are held together in one Date, and the setter keeps the caller's instance
	 * rather than a copy.
	 */
	private Date dateAndTime;

	private String description;

	private String event;

	private String userName;

	public Date getDateAndTime() {
		return dateAndTime;
	}

	public void setDateAndTime(Date dateAndTime) {
		this.dateAndTime = dateAndTime;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getEvent() {
		return event;
	}

	public void setEvent(String event) {
		this.event = event;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
