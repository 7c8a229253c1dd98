/*
 * Carries a payment advice as a raw byte array, with Data conversion handed to TransferObjectUtil.
 */
package za.co.sb.payments.inwardpaymentsservice.cva.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class ITTTransactionDetailTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private byte[] paymentAdviceObject;

	/**
	 * Returns the stored array itself rather than a copy, so writing into it changes this TO.
	 */
	public byte[] getPaymentAdviceObject() {
		return paymentAdviceObject;
	}

	/**
	 * Keeps the caller's array reference, so later changes the caller makes to that array show up
	 * here.
	 */
	public void setPaymentAdviceObject(byte[] paymentAdviceObject) {
		this.paymentAdviceObject = paymentAdviceObject;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
