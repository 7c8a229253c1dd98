/*
 * Holds instruction rows in one list, which both getList and getInstructions return.
 */
package za.co.sb.payments.common.to.instruction;

import java.util.ArrayList;
import java.util.List;
import za.co.sb.core.to.ListTransferObject;

public class InstructionListTO extends ListTransferObject<InstructionTO> {

	private static final long serialVersionUID = 1L;

	private List<InstructionTO> instructions;

	public List<InstructionTO> getInstructions() {
		return instructions;
	}

	public void setInstructions(List<InstructionTO> instructions) {
		this.instructions = instructions;
	}

	public List<InstructionTO> getList() {
		return instructions;
	}

	/**
	 * Makes an ArrayList if none exists, then appends the batch keeping order and duplicates, so 3
	 * then 2 rows give 5. Passing null throws.
	 */
	public void incrementList(List<InstructionTO> subList) {
		if (instructions == null) {
			instructions = new ArrayList<InstructionTO>();
		}
		instructions.addAll(subList);
	}
}
