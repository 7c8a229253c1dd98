/*
 * Holds one customer payment profile, with an active flag, a name and an entity key. It converts
 * to and from Data through TransferObjectUtil and has a toString that yields the name.
 */
package za.co.sb.payments.beneficiary.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class CustomerPaymentProfileTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Primitive, so a profile reads as inactive until set.
	 */
	private boolean active;

	private String customerPaymentProfileName;

	private Long entityKey;

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public String getCustomerPaymentProfileName() {
		return customerPaymentProfileName;
	}

	public void setCustomerPaymentProfileName(String customerPaymentProfileName) {
		this.customerPaymentProfileName = customerPaymentProfileName;
	}

	public Long getEntityKey() {
		return entityKey;
	}

	public void setEntityKey(Long entityKey) {
		this.entityKey = entityKey;
	}

	/** The name, as lists of payment types show it. */
	public String toString() {
		// Returns null when no name is set, so string concatenation prints "null".
		return customerPaymentProfileName;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
