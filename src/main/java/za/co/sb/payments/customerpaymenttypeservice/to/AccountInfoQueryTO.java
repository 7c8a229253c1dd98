/*
 * Carries an agreement key and a payment type key together, and converts to and from Data through
 * TransferObjectUtil.
 */
package za.co.sb.payments.customerpaymenttypeservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class AccountInfoQueryTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Both keys are Long, so either may be null, and unboxing a null key into a long throws
	 * NullPointerException.
	 */
	private Long agreementKey;

	private Long paymentTypeKey;

	public Long getAgreementKey() {
		return agreementKey;
	}

	public void setAgreementKey(Long agreementKey) {
		this.agreementKey = agreementKey;
	}

	public Long getPaymentTypeKey() {
		return paymentTypeKey;
	}

	public void setPaymentTypeKey(Long paymentTypeKey) {
		this.paymentTypeKey = paymentTypeKey;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
