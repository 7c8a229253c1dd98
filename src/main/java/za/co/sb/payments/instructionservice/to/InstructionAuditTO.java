/*
 * Holds one audit entry: an event name with a String array of parameters, a Long timestamp, a
 * message, the customer user name, and a message domain and key. Each field is independent and
 * null until set, and the class formats nothing itself.
 */
package za.co.sb.payments.instructionservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class InstructionAuditTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String auditEvent;

	/**
	 * The setter stores the caller's array and the getter returns it directly, so changing an
	 * element through either reference changes what this entry holds.
	 */
	private String[] auditEventParameters;

	/**
	 * A Long, so a missing timestamp is null rather than 0.
	 */
	private Long auditEventTimeStamp;

	private String auditMessage;

	private String customerUserName;

	/**
	 * Domain and key are plain strings kept next to auditMessage; nothing here builds the message
	 * from them or from the parameters.
	 */
	private String messageDomain;

	private String messageKey;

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

	public String getAuditMessage() {
		return auditMessage;
	}

	public void setAuditMessage(String auditMessage) {
		this.auditMessage = auditMessage;
	}

	public String getCustomerUserName() {
		return customerUserName;
	}

	public void setCustomerUserName(String customerUserName) {
		this.customerUserName = customerUserName;
	}

	public String getMessageDomain() {
		return messageDomain;
	}

	public void setMessageDomain(String messageDomain) {
		this.messageDomain = messageDomain;
	}

	public String getMessageKey() {
		return messageKey;
	}

	public void setMessageKey(String messageKey) {
		this.messageKey = messageKey;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
