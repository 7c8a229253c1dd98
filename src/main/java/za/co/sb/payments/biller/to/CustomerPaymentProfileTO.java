/*
 * Holds a customer payment profile's entity key, name and active flag, and uses the name as its
 * string form. Data conversion is passed to TransferObjectUtil.
 */
package za.co.sb.payments.biller.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class CustomerPaymentProfileTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * A primitive, so it defaults to false and is never null, unlike the two String fields.
	 */
	private boolean active;

	private String entityKey;

	private String customerPaymentProfileName;

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public String getEntityKey() {
		return entityKey;
	}

	public void setEntityKey(String entityKey) {
		this.entityKey = entityKey;
	}

	public String getCustomerPaymentProfileName() {
		return customerPaymentProfileName;
	}

	public void setCustomerPaymentProfileName(String customerPaymentProfileName) {
		this.customerPaymentProfileName = customerPaymentProfileName;
	}

	/** The payment type's name, as the payment type lists show it. */
	public String toString() {
		// Returns null when no name has been set. String concatenation then shows the text "null".
		return customerPaymentProfileName;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
