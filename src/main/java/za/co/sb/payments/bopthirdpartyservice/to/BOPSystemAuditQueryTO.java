/*
 * Holds an array of audit parameters and a numeric message category, converted to and from Data
 * through TransferObjectUtil.
 */
package za.co.sb.payments.bopthirdpartyservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class BOPSystemAuditQueryTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * The array is stored and returned as is, so a caller that changes an element changes this
	 * object too.
	 */
	private String[] auditParams;

	private long messageCategory;

	public String[] getAuditParams() {
		return auditParams;
	}

	public void setAuditParams(String[] auditParams) {
		this.auditParams = auditParams;
	}

	public long getMessageCategory() {
		return messageCategory;
	}

	public void setMessageCategory(long messageCategory) {
		this.messageCategory = messageCategory;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
