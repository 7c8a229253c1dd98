/*
 * Holds a payment profile's name and entity key; printing, equality and hashing rest on the name
 * alone.
 */
package za.co.sb.payments.debtorservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class CustomerPaymentProfileTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String customerPaymentProfileName;

	private Long entityKey;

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
		// Returns null when no name is set.
		return customerPaymentProfileName;
	}

	/** Profiles with the same name are the same collection type (lists of types remove them by equality). */
	public boolean equals(Object object) {
		// The entity key is ignored, so two profiles with the same name and different keys are
		// equal. A null name makes this return false for every argument.
		return object instanceof CustomerPaymentProfileTO && customerPaymentProfileName != null
				&& customerPaymentProfileName.equals(((CustomerPaymentProfileTO) object).getCustomerPaymentProfileName());
	}

	public int hashCode() {
		// Matches equals: equal names give equal hashes, and a null name hashes to zero.
		return customerPaymentProfileName == null ? 0 : customerPaymentProfileName.hashCode();
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
