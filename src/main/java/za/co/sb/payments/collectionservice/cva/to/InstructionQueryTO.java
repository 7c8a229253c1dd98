/*
 * Carries two optional Long identifiers, an instruction group key and an instruction ID, and
 * converts itself to and from the shared Data form by passing itself to TransferObjectUtil.
 */
package za.co.sb.payments.collectionservice.cva.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class InstructionQueryTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * This is a boxed Long, so null means the value was not given. Compare values with equals, not
	 * ==, because two equal Longs need not be the same object.
	 */
	private Long instructionGroupKey;

	private Long instructionID;

	public Long getInstructionGroupKey() {
		return instructionGroupKey;
	}

	public void setInstructionGroupKey(Long instructionGroupKey) {
		this.instructionGroupKey = instructionGroupKey;
	}

	public Long getInstructionID() {
		return instructionID;
	}

	public void setInstructionID(Long instructionID) {
		this.instructionID = instructionID;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
