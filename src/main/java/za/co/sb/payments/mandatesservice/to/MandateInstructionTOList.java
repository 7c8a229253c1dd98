/*
 * Holds an accumulating list of MandateInstructionTO items for the ListTransferObject base type.
 * getList and getMandateInstructionTOList return the same field. incrementList appends sub-lists
 * to it, and the two Data methods pass this whole bean to TransferObjectUtil.
 */
package za.co.sb.payments.mandatesservice.to;

import java.util.ArrayList;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.ListTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class MandateInstructionTOList extends ListTransferObject<MandateInstructionTO> {

	private static final long serialVersionUID = 1L;

	private List<MandateInstructionTO> mandateInstructionTOList;

	public List<MandateInstructionTO> getMandateInstructionTOList() {
		return mandateInstructionTOList;
	}

	public void setMandateInstructionTOList(List<MandateInstructionTO> mandateInstructionTOList) {
		this.mandateInstructionTOList = mandateInstructionTOList;
	}

	public List<MandateInstructionTO> getList() {
		return mandateInstructionTOList;
	}

	/**
	 * Creates an ArrayList when the field is null, so appending works on a fresh instance or after
	 * the setter was given null. A null subList makes addAll throw NullPointerException.
	 */
	public void incrementList(List<MandateInstructionTO> subList) {
		if (mandateInstructionTOList == null) {
			mandateInstructionTOList = new ArrayList<MandateInstructionTO>();
		}
		mandateInstructionTOList.addAll(subList);
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
