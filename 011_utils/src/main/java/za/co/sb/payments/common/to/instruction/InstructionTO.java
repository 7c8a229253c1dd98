package za.co.sb.payments.common.to.instruction;

import za.co.sb.core.to.TransferObject;

public class InstructionTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String displayStatus;

	private String statusCode;

	public String getDisplayStatus() {
		return displayStatus;
	}

	public void setDisplayStatus(String displayStatus) {
		this.displayStatus = displayStatus;
	}

	public String getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}
}
