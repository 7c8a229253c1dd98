/*
 * Holds the text values of one alert entry (type, destination, notify setting and title with name)
 * as plain bean properties. It converts to and from Data through TransferObjectUtil. Every field
 * starts null, and nothing here checks or defaults a value.
 */
package za.co.sb.payments.to.beneficiaries;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class AlertDetailsTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String alertType;

	private String emailOrNumber;

	/**
	 * A String, not a boolean; any text is stored as given.
	 */
	private String notify;

	private String titleAndName;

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

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
