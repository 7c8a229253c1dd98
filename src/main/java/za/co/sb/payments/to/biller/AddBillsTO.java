/*
 * Carries one biller identifier for adding bills. It converts to and from Data through
 * TransferObjectUtil.
 */
package za.co.sb.payments.to.biller;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class AddBillsTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Boxed Long that starts null; unboxing it before it is set throws NullPointerException.
	 */
	private Long billerID;

	public Long getBillerID() {
		return billerID;
	}

	public void setBillerID(Long billerID) {
		this.billerID = billerID;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
