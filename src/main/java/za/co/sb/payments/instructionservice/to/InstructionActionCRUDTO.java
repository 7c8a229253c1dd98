/*
 * Carries the inputs of an action on one instruction, extending AbstractCRUDTO: the instruction
 * key, a reason, and two flags, checkAFC and overrideIssues. Conversion to and from Data goes
 * through TransferObjectUtil.
 */
package za.co.sb.payments.instructionservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class InstructionActionCRUDTO extends AbstractCRUDTO {

	private static final long serialVersionUID = 1L;

	/**
	 * Both flags are primitive, so a caller that never sets them sends false; instructionKey, by
	 * contrast, stays null until set.
	 */
	private boolean checkAFC;

	private Long instructionKey;

	private boolean overrideIssues;

	private String reason;

	public boolean getCheckAFC() {
		return checkAFC;
	}

	public void setCheckAFC(boolean checkAFC) {
		this.checkAFC = checkAFC;
	}

	public Long getInstructionKey() {
		return instructionKey;
	}

	public void setInstructionKey(Long instructionKey) {
		this.instructionKey = instructionKey;
	}

	public boolean getOverrideIssues() {
		return overrideIssues;
	}

	public void setOverrideIssues(boolean overrideIssues) {
		this.overrideIssues = overrideIssues;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
