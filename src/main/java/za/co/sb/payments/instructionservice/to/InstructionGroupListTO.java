/*
 * Collects InstructionGroupTO entries in one list, which getInstructionGroups and getList both
 * return. incrementList grows that list by creating it on first use and then appending each batch
 * in order.
 */
package za.co.sb.payments.instructionservice.to;

import java.util.ArrayList;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.ListTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class InstructionGroupListTO extends ListTransferObject<InstructionGroupTO> {

	private static final long serialVersionUID = 1L;

	private List<InstructionGroupTO> instructionGroups;

	public List<InstructionGroupTO> getInstructionGroups() {
		return instructionGroups;
	}

	public void setInstructionGroups(List<InstructionGroupTO> instructionGroups) {
		this.instructionGroups = instructionGroups;
	}

	public List<InstructionGroupTO> getList() {
		return instructionGroups;
	}

	/**
	 * Duplicates are kept: calls with 3 groups and then 2 groups leave 5 entries. A null subList
	 * makes addAll throw NullPointerException.
	 */
	public void incrementList(List<InstructionGroupTO> subList) {
		if (instructionGroups == null) {
			instructionGroups = new ArrayList<InstructionGroupTO>();
		}
		instructionGroups.addAll(subList);
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
