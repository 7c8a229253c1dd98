/*
 * Carries one validation rule for a biller, whether a dynamic reference is required, and converts
 * to and from Data through TransferObjectUtil.
 */
package za.co.sb.payments.beneficiary.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class BillerValidationRuleTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Primitive boolean, so false until set; an unset rule reads as not required.
	 */
	private boolean dynamicReferenceRequired;

	public boolean isDynamicReferenceRequired() {
		return dynamicReferenceRequired;
	}

	public void setDynamicReferenceRequired(boolean dynamicReferenceRequired) {
		this.dynamicReferenceRequired = dynamicReferenceRequired;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
