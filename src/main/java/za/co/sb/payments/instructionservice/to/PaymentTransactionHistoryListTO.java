/*
 * Holds the root entries of a payment history in one list, shared by its named getter and getList,
 * with incrementList appending further chunks. Conversion to and from Data goes through
 * TransferObjectUtil.
 */
package za.co.sb.payments.instructionservice.to;

import java.util.ArrayList;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.ListTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class PaymentTransactionHistoryListTO extends ListTransferObject<PaymentTransactionHistoryRootTO> {

	private static final long serialVersionUID = 1L;

	private List<PaymentTransactionHistoryRootTO> paymentTransactionHistoryRootTOList;

	public List<PaymentTransactionHistoryRootTO> getPaymentTransactionHistoryRootTOList() {
		return paymentTransactionHistoryRootTOList;
	}

	public void setPaymentTransactionHistoryRootTOList(List<PaymentTransactionHistoryRootTO> paymentTransactionHistoryRootTOList) {
		this.paymentTransactionHistoryRootTOList = paymentTransactionHistoryRootTOList;
	}

	public List<PaymentTransactionHistoryRootTO> getList() {
		return paymentTransactionHistoryRootTOList;
	}

	/**
	 * Creates a new ArrayList only when the field is null, so a list set earlier is appended to in
	 * place; if that list does not support adding, addAll throws UnsupportedOperationException.
	 * For example, an empty start followed by chunks of 10 and 4 roots ends with 14 roots, in call
	 * order.
	 */
	public void incrementList(List<PaymentTransactionHistoryRootTO> subList) {
		if (paymentTransactionHistoryRootTOList == null) {
			paymentTransactionHistoryRootTOList = new ArrayList<PaymentTransactionHistoryRootTO>();
		}
		paymentTransactionHistoryRootTOList.addAll(subList);
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
