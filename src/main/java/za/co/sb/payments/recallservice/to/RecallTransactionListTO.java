/*
 * Combines the ListQueryTransferObject base with a list of Data rows and two filter values, a
 * customer key and a recall classification. The bean is converted to and from Data through
 * TransferObjectUtil.
 */
package za.co.sb.payments.recallservice.to;

import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.ListQueryTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class RecallTransactionListTO extends ListQueryTransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Untyped Data rows, null until set, returned by the getter as the same list the caller
	 * supplied.
	 */
	private List<Data> recallTransactionList;

	/**
	 * A primitive long defaults to 0 when no customer key is given, while the classification
	 * String defaults to null.
	 */
	private long customerKey;

	private String recallClassification;

	public List<Data> getRecallTransactionList() {
		return recallTransactionList;
	}

	public void setRecallTransactionList(List<Data> recallTransactionList) {
		this.recallTransactionList = recallTransactionList;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}

	public long getCustomerKey() {
		return customerKey;
	}

	public void setCustomerKey(long customerKey) {
		this.customerKey = customerKey;
	}

	public String getRecallClassification() {
		return recallClassification;
	}

	public void setRecallClassification(String recallClassification) {
		this.recallClassification = recallClassification;
	}
}
