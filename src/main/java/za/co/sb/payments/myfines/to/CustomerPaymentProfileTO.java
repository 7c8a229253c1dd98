/*
 * Pairs a payment profile name with an entity key, both Strings, and converts to and from Data
 * through TransferObjectUtil.
 */
package za.co.sb.payments.myfines.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class CustomerPaymentProfileTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String customerPaymentProfileName;

	/**
	 * A String here, while AlertDetailsTO holds its entity key as a Long.
	 */
	private String entityKey;

	public String getCustomerPaymentProfileName() {
		return customerPaymentProfileName;
	}

	public void setCustomerPaymentProfileName(String customerPaymentProfileName) {
		this.customerPaymentProfileName = customerPaymentProfileName;
	}

	public String getEntityKey() {
		return entityKey;
	}

	public void setEntityKey(String entityKey) {
		this.entityKey = entityKey;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}

	/** The name, as the payment type lists show it. */
	@Override
	public String toString() {
		// Returns null when no name was set, and string concatenation then shows the text "null".
		return customerPaymentProfileName;
	}
}
