/*
 * Wraps a list of history query criteria in a ListQueryTransferObject, with conversion to and from
 * Data through TransferObjectUtil.
 */
package za.co.sb.payments.instructionservice.to;

import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.ListQueryTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class PaymentTransactionsHistoryListQueryTO extends ListQueryTransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * The field holds a List of PaymentTransactionsHistoryQueryTO items, stored by reference and
	 * null until set.
	 */
	private List<PaymentTransactionsHistoryQueryTO> paymentTransactionsHistoryListQueryTO;

	public List<PaymentTransactionsHistoryQueryTO> getPaymentTransactionsHistoryListQueryTO() {
		return paymentTransactionsHistoryListQueryTO;
	}

	public void setPaymentTransactionsHistoryListQueryTO(List<PaymentTransactionsHistoryQueryTO> paymentTransactionsHistoryListQueryTO) {
		this.paymentTransactionsHistoryListQueryTO = paymentTransactionsHistoryListQueryTO;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
