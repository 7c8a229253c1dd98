/*
 * Pairs a list of payment profiles with a flag that says whether the payment type is enabled. It
 * converts to and from Data through TransferObjectUtil.
 */
package za.co.sb.payments.to.biller;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.payments.common.to.instruction.PaymentProfileListTO;

public class MyBillsListTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until set; the nested list object is kept by reference, not copied.
	 */
	private PaymentProfileListTO paymentProfileListTO;

	/**
	 * Primitive, so it reads false until set, and it is not derived from the profile list.
	 */
	private boolean paymentTypeEnabled;

	public PaymentProfileListTO getPaymentProfileListTO() {
		return paymentProfileListTO;
	}

	public void setPaymentProfileListTO(PaymentProfileListTO paymentProfileListTO) {
		this.paymentProfileListTO = paymentProfileListTO;
	}

	public boolean isPaymentTypeEnabled() {
		return paymentTypeEnabled;
	}

	public void setPaymentTypeEnabled(boolean paymentTypeEnabled) {
		this.paymentTypeEnabled = paymentTypeEnabled;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
