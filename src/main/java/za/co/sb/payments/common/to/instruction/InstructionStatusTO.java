/*
 * Pairs one logical status name with an array of physical names, stored and returned as the same
 * array reference.
 */
package za.co.sb.payments.common.to.instruction;

import za.co.sb.core.to.TransferObject;

public class InstructionStatusTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String logicalName;

	/**
	 * Null and empty arrays are kept as given.
	 */
	private String[] phyicalNames;

	public String getLogicalName() {
		return logicalName;
	}

	public void setLogicalName(String logicalName) {
		this.logicalName = logicalName;
	}

	public String[] getPhyicalNames() {
		return phyicalNames;
	}

	public void setPhyicalNames(String[] phyicalNames) {
		this.phyicalNames = phyicalNames;
	}
}
