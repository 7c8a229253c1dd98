package za.co.sb.payments.inwardpaymentsservice.cva.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class InwardTransactionAuditTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String auditEvent;

	private String[] auditEventParameters;

	private Long auditEventTimeStamp;

	private String customerUserKey;

	private String customerUserName;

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

	public String getCustomerUserKey() {
		return customerUserKey;
	}

	public void setCustomerUserKey(String customerUserKey) {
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

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
