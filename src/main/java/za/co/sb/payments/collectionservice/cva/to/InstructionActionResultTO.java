/*
 * Carries the outcome of an instruction action: a limit warning flag and a list of
 * InstructionKeysTO, both converted to and from Data by TransferObjectUtil.
 */
package za.co.sb.payments.collectionservice.cva.to;

import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class InstructionActionResultTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Primitive, so a result built without calling the setter reports no warning.
	 */
	private boolean limitWarning;

	/**
	 * Null until set; the setter keeps the caller's list reference.
	 */
	private List<InstructionKeysTO> listInstructionKeysTO;

	public boolean isLimitWarning() {
		return limitWarning;
	}

	public void setLimitWarning(boolean limitWarning) {
		this.limitWarning = limitWarning;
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
