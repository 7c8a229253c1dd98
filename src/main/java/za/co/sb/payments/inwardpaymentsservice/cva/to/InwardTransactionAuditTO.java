/*
 * Holds one audit record for an inward transaction: the event name and its parameters, a numeric
 * timestamp, the customer user, message fields and a capturer id. It implements both
 * TransferObject and InwardTransactionAudit. Like the other beans, it converts to and from Data
 * through TransferObjectUtil with no checks of its own.
 */
package za.co.sb.payments.inwardpaymentsservice.cva.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class InwardTransactionAuditTO implements TransferObject, InwardTransactionAudit {

	private static final long serialVersionUID = 1L;

	private String auditEvent;

	/**
	 * The array of event parameters is stored and returned by reference, so a caller writing into
	 * the returned array changes this record. It may be null.
	 */
	private String[] auditEventParameters;

	/**
	 * The timestamp is held as a boxed Long rather than a Date, and it reads null when unset.
	 */
	private Long auditEventTimeStamp;

	private Long customerUserKey;

	private String customerUserName;

	/**
	 * messageKey, auditMessage and messageDomain are independent Strings. Setting the key does not
	 * fill in the message text here.
	 */
	private String messageKey;

	private String auditMessage;

	private String messageDomain;

	private String capturerId;

	public String getAuditEvent() {
		return auditEvent;
	}

	public void setAuditEvent(String auditEvent) {
		this.auditEvent = auditEvent;
	}

	public String[] getAuditEventParameters() {
		return auditEventParameters;
	}

	public void setAuditEventParameters(String[] auditEventParameters) {
		this.auditEventParameters = auditEventParameters;
	}

	public Long getAuditEventTimeStamp() {
		return auditEventTimeStamp;
	}

	public void setAuditEventTimeStamp(Long auditEventTimeStamp) {
		this.auditEventTimeStamp = auditEventTimeStamp;
	}

	public Long getCustomerUserKey() {
		return customerUserKey;
	}

	public void setCustomerUserKey(Long customerUserKey) {
		this.customerUserKey = customerUserKey;
	}

	public String getCustomerUserName() {
		return customerUserName;
	}

	public void setCustomerUserName(String customerUserName) {
		this.customerUserName = customerUserName;
	}

	public String getMessageKey() {
		return messageKey;
	}

	public void setMessageKey(String messageKey) {
		this.messageKey = messageKey;
	}

	public String getAuditMessage() {
		return auditMessage;
	}

	public void setAuditMessage(String auditMessage) {
		this.auditMessage = auditMessage;
	}

	public String getMessageDomain() {
		return messageDomain;
	}

	public void setMessageDomain(String messageDomain) {
		this.messageDomain = messageDomain;
	}

	public String getCapturerId() {
		return capturerId;
	}

	public void setCapturerId(String capturerId) {
		this.capturerId = capturerId;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
