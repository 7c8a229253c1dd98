package za.co.sb.payments.common.to.instruction;

import za.co.sb.core.to.TransferObject;

public class InstructionGroupTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String displayStatus;

	private Long instructionGroupKey;

	private String status;

	public String getDisplayStatus() {
		return displayStatus;
	}

	public void setDisplayStatus(String displayStatus) {
		this.displayStatus = displayStatus;
	}

	public Long getInstructionGroupKey() {
		return instructionGroupKey;
	}

	public void setInstructionGroupKey(Long instructionGroupKey) {
		this.instructionGroupKey = instructionGroupKey;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
