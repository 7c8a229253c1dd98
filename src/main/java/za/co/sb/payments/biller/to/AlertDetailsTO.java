/*
 * Holds one alert entry: an alert id and type, a notify value, a title and name, an entity key,
 * and one field for either an email or a number. It converts to and from Data through
 * TransferObjectUtil.
 */
package za.co.sb.payments.biller.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class AlertDetailsTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String alertId;

	private String alertType;

	/**
	 * One text field for both kinds of contact; nothing here records or checks which kind a given
	 * value is.
	 */
	private String emailOrNumber;

	private Long entityKey;

	/**
	 * Stored as text, not boolean; any string is accepted.
	 */
	private String notify;

	private String titleAndName;

	public String getAlertId() {
		return alertId;
	}

	public void setAlertId(String alertId) {
		this.alertId = alertId;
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

	public Long getEntityKey() {
		return entityKey;
	}

	public void setEntityKey(Long entityKey) {
		this.entityKey = entityKey;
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
