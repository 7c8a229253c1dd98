/*
 * Holds one count, billsAwaitingPaymentCount, and converts to and from Data through
 * TransferObjectUtil.
 */
package za.co.sb.payments.bills.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class CVAPaymentsDashboardTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * This is a Long wrapper, so an unset count reads as null, not zero, and callers that unbox it
	 * must check first.
	 */
	private Long billsAwaitingPaymentCount;

	public Long getBillsAwaitingPaymentCount() {
		return billsAwaitingPaymentCount;
	}

	public void setBillsAwaitingPaymentCount(Long billsAwaitingPaymentCount) {
		this.billsAwaitingPaymentCount = billsAwaitingPaymentCount;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
