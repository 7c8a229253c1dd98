/*
 * Holds lookup keys for recalls: customer key, instruction id, recall id, interchange key and
 * classification. The bean is converted to and from Data through TransferObjectUtil.
 */
package za.co.sb.payments.recallservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class RecallQueryTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * The three ids are primitive longs, so an unset one reads as 0. An object with only recallId
	 * set to 7 still reports customerKey 0 and instructionId 0.
	 */
	private long customerKey;

	private long instructionId;

	/**
	 * A String, null when unset, like mandateInterchangeKey on MandateInterchangeTO.
	 */
	private String interchangeKey;

	private String recallClassification;

	private long recallId;

	public long getCustomerKey() {
		return customerKey;
	}

	public void setCustomerKey(long customerKey) {
		this.customerKey = customerKey;
	}

	public long getInstructionId() {
		return instructionId;
	}

	public void setInstructionId(long instructionId) {
		this.instructionId = instructionId;
	}

	public String getInterchangeKey() {
		return interchangeKey;
	}

	public void setInterchangeKey(String interchangeKey) {
		this.interchangeKey = interchangeKey;
	}

	public String getRecallClassification() {
		return recallClassification;
	}

	public void setRecallClassification(String recallClassification) {
		this.recallClassification = recallClassification;
	}

	public long getRecallId() {
		return recallId;
	}

	public void setRecallId(long recallId) {
		this.recallId = recallId;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
