/*
 * Records one alert set-up: who is notified, at which address or number, its type and status, and
 * when it last changed. Every value except the timestamp is a free string, and conversion to Data
 * is delegated to TransferObjectUtil.
 */
package za.co.sb.payments.instructionservice.to;

import java.util.Date;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class AlertDetailsTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String alertStatus;

	private String alertType;

	private String emailOrNumber;

	private String notify;

	private String titleAndName;

	/**
	 * The setter stores the given Date itself, so a caller that later mutates that Date changes
	 * this object's value too.
	 */
	private Date whenModified;

	public String getAlertStatus() {
		return alertStatus;
	}

	public void setAlertStatus(String alertStatus) {
		this.alertStatus = alertStatus;
	}

	public String getAlertType() {
		return alertType;
	}

	public void setAlertType(String alertType) {
		this.alertType = alertType;
	}

	public String getEmailOrNumber() {
		return emailOrNumber;
	}

	public void setEmailOrNumber(String emailOrNumber) {
		this.emailOrNumber = emailOrNumber;
	}

	public String getNotify() {
		return notify;
	}

	public void setNotify(String notify) {
		this.notify = notify;
	}

	public String getTitleAndName() {
		return titleAndName;
	}

	public void setTitleAndName(String titleAndName) {
		this.titleAndName = titleAndName;
	}

	public Date getWhenModified() {
		return whenModified;
	}

	public void setWhenModified(Date whenModified) {
		this.whenModified = whenModified;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
