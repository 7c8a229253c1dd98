/*
 * Wraps a list of InstructionAuditTO entries as a ListTransferObject; InstructionCRUDTO holds one
 * of these for an instruction's audit entries.
 */
package za.co.sb.payments.instructionservice.to;

import java.util.ArrayList;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.ListTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class InstructionAuditListTO extends ListTransferObject<InstructionAuditTO> {

	private static final long serialVersionUID = 1L;

	private List<InstructionAuditTO> instructionAuditTOs;

	public List<InstructionAuditTO> getInstructionAuditTOs() {
		return instructionAuditTOs;
	}

	public void setInstructionAuditTOs(List<InstructionAuditTO> instructionAuditTOs) {
		this.instructionAuditTOs = instructionAuditTOs;
	}

	public List<InstructionAuditTO> getList() {
		return instructionAuditTOs;
	}

	/**
	 * Lazily creates an ArrayList, then adds all of subList in order; entries already present are
	 * kept, so repeated calls accumulate, and a null subList throws NullPointerException.
	 */
	public void incrementList(List<InstructionAuditTO> subList) {
		if (instructionAuditTOs == null) {
			instructionAuditTOs = new ArrayList<InstructionAuditTO>();
		}
		instructionAuditTOs.addAll(subList);
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
