/*
 * Records one audit event on an instruction: the event, its time stamp, the customer user name and
 * a message domain, all as Strings converted by TransferObjectUtil.
 */
package za.co.sb.payments.collectionservice.cva.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class InstructionAuditTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String auditEvent;

	/**
	 * The time stamp is text, not a Date, so it passes through as given; unlike
	 * DebtorUpdatedAudit, no epoch-millisecond conversion or parsing takes place in this class.
	 */
	private String auditEventTimeStamp;

	private String customerUserName;

	private String messageDomain;

	public String getAuditEvent() {
		return auditEvent;
	}

	public void setAuditEvent(String auditEvent) {
		this.auditEvent = auditEvent;
	}

	public String getAuditEventTimeStamp() {
		return auditEventTimeStamp;
	}

	public void setAuditEventTimeStamp(String auditEventTimeStamp) {
		this.auditEventTimeStamp = auditEventTimeStamp;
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

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
