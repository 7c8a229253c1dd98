/*
 * Holds one mandate interchange record: creation date, file name, batch and interchange keys,
 * message type, status and user id, each with a get/set pair. Every field starts null and no value
 * is checked or derived here. returnAsData and returnInstanceFromData pass this bean to
 * TransferObjectUtil to convert it to and from Data.
 */
package za.co.sb.payments.mandatesservice.to;

import java.util.Date;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class MandateInterchangeTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * The getter returns the same Date instance the setter received, with no copy taken.
	 */
	private Date creationDate;

	private String fileName;

	/**
	 * Both keys are Strings rather than numbers, so this class does no numeric parsing.
	 */
	private String mandateBatchKey;

	private String mandateInterchangeKey;

	private String messageType;

	private String status;

	private String userId;

	public Date getCreationDate() {
		return creationDate;
	}

	public void setCreationDate(Date creationDate) {
		this.creationDate = creationDate;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getMandateBatchKey() {
		return mandateBatchKey;
	}

	public void setMandateBatchKey(String mandateBatchKey) {
		this.mandateBatchKey = mandateBatchKey;
	}

	public String getMandateInterchangeKey() {
		return mandateInterchangeKey;
	}

	public void setMandateInterchangeKey(String mandateInterchangeKey) {
		this.mandateInterchangeKey = mandateInterchangeKey;
	}

	public String getMessageType() {
		return messageType;
	}

	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
