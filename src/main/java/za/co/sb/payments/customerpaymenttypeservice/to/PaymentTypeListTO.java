/*
 * Holds payment-type entries as a list transfer object; getList and getPaymentTypeList read the
 * same field, and incrementList grows that field batch by batch.
 */
package za.co.sb.payments.customerpaymenttypeservice.to;

import java.util.ArrayList;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.ListTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class PaymentTypeListTO extends ListTransferObject<PaymentTypeTO> {

	private static final long serialVersionUID = 1L;

	private List<PaymentTypeTO> paymentTypeList;

	public List<PaymentTypeTO> getPaymentTypeList() {
		return paymentTypeList;
	}

	public void setPaymentTypeList(List<PaymentTypeTO> paymentTypeList) {
		this.paymentTypeList = paymentTypeList;
	}

	public List<PaymentTypeTO> getList() {
		return paymentTypeList;
	}

	/**
	 * Creates the list on the first call, then appends in order and keeps duplicates: starting
	 * from null, batches of 3 then 2 leave 5 entries. A null subList makes addAll throw
	 * NullPointerException.
	 */
	public void incrementList(List<PaymentTypeTO> subList) {
		if (paymentTypeList == null) {
			paymentTypeList = new ArrayList<PaymentTypeTO>();
		}
		paymentTypeList.addAll(subList);
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
