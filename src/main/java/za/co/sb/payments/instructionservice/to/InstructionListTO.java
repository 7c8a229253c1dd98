/*
 * Gathers InstructionStatusTO entries in one statuses list, which getStatuses and getList both
 * return. incrementList grows it, creating an ArrayList on first use.
 */
package za.co.sb.payments.instructionservice.to;

import java.util.ArrayList;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.ListTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class InstructionListTO extends ListTransferObject<InstructionStatusTO> {

	private static final long serialVersionUID = 1L;

	private List<InstructionStatusTO> statuses;

	public List<InstructionStatusTO> getStatuses() {
		return statuses;
	}

	public void setStatuses(List<InstructionStatusTO> statuses) {
		this.statuses = statuses;
	}

	public List<InstructionStatusTO> getList() {
		return statuses;
	}

	/**
	 * Appends in order and keeps duplicates; a null subList makes addAll throw
	 * NullPointerException.
	 */
	public void incrementList(List<InstructionStatusTO> subList) {
		if (statuses == null) {
			statuses = new ArrayList<InstructionStatusTO>();
		}
		statuses.addAll(subList);
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
