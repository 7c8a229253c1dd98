/*
 * Extends the core IssueTO with three extra text values: an additional reference and separate
 * instruction and transaction destinations.
 */
package za.co.sb.payments.to.instruction;

import za.co.sb.core.common.to.IssueTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class GroupIssueTO extends IssueTO {

	private static final long serialVersionUID = 1L;

	private String additionalReference;

	private String instructionDestination;

	private String transactionDestination;

	public String getAdditionalReference() {
		return additionalReference;
	}

	public void setAdditionalReference(String additionalReference) {
		this.additionalReference = additionalReference;
	}

	public String getInstructionDestination() {
		return instructionDestination;
	}

	public void setInstructionDestination(String instructionDestination) {
		this.instructionDestination = instructionDestination;
	}

	public String getTransactionDestination() {
		return transactionDestination;
	}

	public void setTransactionDestination(String transactionDestination) {
		this.transactionDestination = transactionDestination;
	}

	/**
	 * This method is declared in the subclass and passes this GroupIssueTO instance, including its
	 * three added fields, to TransferObjectUtil.beanAsData.
	 */
	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	/**
	 * Passes this instance and data to beanFromData and returns the result typed as
	 * TransferObject, so callers needing a GroupIssueTO must cast.
	 */
	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
