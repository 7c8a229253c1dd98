/*
 * Carries an action on one instruction, on top of AbstractCRUDTO: the instruction key, a decline
 * flag and a reason.
 */
package za.co.sb.payments.common.to.instruction;

import za.co.sb.core.to.AbstractCRUDTO;

public class InstructionActionCRUDTO extends AbstractCRUDTO {

	private static final long serialVersionUID = 1L;

	/**
	 * Defaults to false, so an object built without setDeclineInd carries no decline.
	 */
	private boolean declineInd;

	private Long instructionKey;

	private String reason;

	public boolean getDeclineInd() {
		return declineInd;
	}

	public void setDeclineInd(boolean declineInd) {
		this.declineInd = declineInd;
	}

	public Long getInstructionKey() {
		return instructionKey;
	}

	public void setInstructionKey(Long instructionKey) {
		this.instructionKey = instructionKey;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}
}
