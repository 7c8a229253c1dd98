/*
 * Carries a customer pay code key with its description and value. It converts to and from Data by
 * handing itself to TransferObjectUtil.
 */
package za.co.sb.payments.instructionservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class InstructionCustomerPayCodeValueTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Boxed Long, so the key reads null until it is set.
	 */
	private Long customerPayCodeKey;

	private String description;

	private String value;

	public Long getCustomerPayCodeKey() {
		return customerPayCodeKey;
	}

	public void setCustomerPayCodeKey(Long customerPayCodeKey) {
		this.customerPayCodeKey = customerPayCodeKey;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * Passes this instance to TransferObjectUtil; the class declares no instance fields beyond
	 * these three.
	 */
	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
