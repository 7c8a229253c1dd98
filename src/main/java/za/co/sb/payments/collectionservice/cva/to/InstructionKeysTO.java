/*
 * Pairs an instruction id with an issue type, both held as Strings, and converts itself to and
 * from Data through TransferObjectUtil.
 */
package za.co.sb.payments.collectionservice.cva.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class InstructionKeysTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * A String here, while InstructionDetailsTO keeps instructionId as a Long, so values need
	 * converting between the two.
	 */
	private String instructionId;

	private String issueType;

	public String getInstructionId() {
		return instructionId;
	}

	public void setInstructionId(String instructionId) {
		this.instructionId = instructionId;
	}

	public String getIssueType() {
		return issueType;
	}

	public void setIssueType(String issueType) {
		this.issueType = issueType;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
