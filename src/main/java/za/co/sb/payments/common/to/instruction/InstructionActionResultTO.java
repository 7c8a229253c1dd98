/*
 * Holds two result flags, canAuthorise and cutoffTimeExceeded, as primitive booleans, so a result
 * whose setters were never called reports false for both.
 */
package za.co.sb.payments.common.to.instruction;

import za.co.sb.core.to.TransferObject;

public class InstructionActionResultTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private boolean canAuthorise;

	private boolean cutoffTimeExceeded;

	public boolean getCanAuthorise() {
		return canAuthorise;
	}

	public void setCanAuthorise(boolean canAuthorise) {
		this.canAuthorise = canAuthorise;
	}

	public boolean getCutoffTimeExceeded() {
		return cutoffTimeExceeded;
	}

	public void setCutoffTimeExceeded(boolean cutoffTimeExceeded) {
		this.cutoffTimeExceeded = cutoffTimeExceeded;
	}
}
