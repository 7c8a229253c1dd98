/*
 * Returns the outcome of an instruction action: whether it can be authorised, whether a cutoff
 * time was exceeded, and a list of InstructionKeysTO. The flags default to false and the list to
 * null.
 */
package za.co.sb.payments.instructionservice.to;

import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class InstructionActionResultTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private boolean canAuthorise;

	private boolean cutoffTimeExceeded;

	/**
	 * Stored by reference as given; a null list and an empty list are distinct states here, and
	 * readers must handle both.
	 */
	private List<InstructionKeysTO> listInstructionKeysTO;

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

	public List<InstructionKeysTO> getListInstructionKeysTO() {
		return listInstructionKeysTO;
	}

	public void setListInstructionKeysTO(List<InstructionKeysTO> listInstructionKeysTO) {
		this.listInstructionKeysTO = listInstructionKeysTO;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
