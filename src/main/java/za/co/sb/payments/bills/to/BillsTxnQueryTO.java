/*
 * Carries a single instruction key, wrapped as Long so that an unset key reads as null, and
 * converts to and from Data through TransferObjectUtil.
 */
package za.co.sb.payments.bills.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class BillsTxnQueryTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private Long instructionKey;

	/**
	 * Returns null when no key was set, so unboxing the result to long throws
	 * NullPointerException.
	 */
	public Long getInstructionKey() {
		return instructionKey;
	}

	public void setInstructionKey(Long instructionKey) {
		this.instructionKey = instructionKey;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
