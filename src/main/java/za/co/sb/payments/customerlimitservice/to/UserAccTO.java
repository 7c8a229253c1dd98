/*
 * Pairs a customer user key with a user name, and converts to and from Data through
 * TransferObjectUtil.
 */
package za.co.sb.payments.customerlimitservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class UserAccTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * customerUserKey is a Long that stays null until set, and nothing here checks that the name
	 * belongs to the key.
	 */
	private Long customerUserKey;

	private String customerUserName;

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

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
