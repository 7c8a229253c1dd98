/*
 * Carries a customer key and a recall classification between layers, and turns itself into a Data
 * record and back by handing itself to TransferObjectUtil.
 */
package za.co.sb.payments.to.recall;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class RecallBatchTo implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * A primitive long, so an unset key reads as 0 and cannot be told apart from a real key of 0.
	 */
	private long customerKey;

	private String recallClassification;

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
