/*
 * Records one entry in a deposit batch's history: when it happened, which event, who did it, and
 * either ready text or a message key with parameters. Fields are set and read independently with
 * no checks, and Data conversion goes through TransferObjectUtil.
 */
package za.co.sb.payments.cashdeposit.to;

import java.util.Date;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class CashDepositBatchHistoryTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private Date dateAndTime;

	private String event;

	private String msgKey;

	/**
	 * Parameters for msgKey, kept as the caller's array.
	 */
	private String[] parameter;

	private String text;

	private String userName;

	public Date getDateAndTime() {
		return dateAndTime;
	}

	public void setDateAndTime(Date dateAndTime) {
		this.dateAndTime = dateAndTime;
	}

	public String getEvent() {
		return event;
	}

	public void setEvent(String event) {
		this.event = event;
	}

	public String getMsgKey() {
		return msgKey;
	}

	public void setMsgKey(String msgKey) {
		this.msgKey = msgKey;
	}

	/**
	 * Returns the stored array itself, so a caller changing an element changes this entry too.
	 */
	public String[] getParameter() {
		return parameter;
	}

	public void setParameter(String[] parameter) {
		this.parameter = parameter;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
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
