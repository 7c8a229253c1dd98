/*
 * Names a customer payment profile and links it to an entity by a Long key, together with a
 * manual-entry service name. The accessors only store and return values, and Data conversion is
 * delegated to TransferObjectUtil.
 */
package za.co.sb.payments.instructionservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class CustomerPaymentProfileTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String manualEntryServiceName;

	private String customerPaymentProfileName;

	/**
	 * Boxed Long that is null until set, so an unset key is distinguishable from 0. Unboxing it to
	 * long while unset throws NullPointerException.
	 */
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

	public String getManualEntryServiceName() {
		return manualEntryServiceName;
	}

	public void setManualEntryServiceName(String manualEntryServiceName) {
		this.manualEntryServiceName = manualEntryServiceName;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
