/*
 * Describes a customer payment profile by name, entity key, active flag and manual entry service
 * name. toString returns the bare name so lists can show it directly.
 */
package za.co.sb.payments.common.to;

import za.co.sb.core.to.TransferObject;

public class CustomerPaymentProfileTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * A primitive flag, so a new profile reads as inactive until setActive(true) is called.
	 */
	private boolean active;

	private String customerPaymentProfileName;

	/**
	 * A Long object, so it stays null until a key is set.
	 */
	private Long entityKey;

	private String manualEntryServiceName;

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

	public String getManualEntryServiceName() {
		return manualEntryServiceName;
	}

	public void setManualEntryServiceName(String manualEntryServiceName) {
		this.manualEntryServiceName = manualEntryServiceName;
	}

	/** The name, as lists of payment types show it. */
	public String toString() {
		return customerPaymentProfileName;
	}
}
