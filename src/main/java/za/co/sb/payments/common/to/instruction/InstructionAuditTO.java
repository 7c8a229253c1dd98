/*
 * Records one audit entry: an event name with its parameter strings, a timestamp, a capturer id
 * and a customer user key and name, all stored as given.
 */
package za.co.sb.payments.common.to.instruction;

import za.co.sb.core.to.TransferObject;

public class InstructionAuditTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String auditEvent;

	/**
	 * The array is stored and returned by reference, so the caller and this object see the same
	 * elements, and an edit through either shows in both.
	 */
	private String[] auditEventParameters;

	/**
	 * A nullable Long. No unit or zone is applied to it in this class.
	 */
	private Long auditEventTimeStamp;

	private String capturerId;

	private Long customerUserKey;

	private String customerUserName;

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

	public String getCapturerId() {
		return capturerId;
	}

	public void setCapturerId(String capturerId) {
		this.capturerId = capturerId;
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
}
