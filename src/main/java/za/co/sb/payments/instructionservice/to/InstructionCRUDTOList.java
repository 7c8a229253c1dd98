/*
 * Holds a list of InstructionCRUDTO items as a ListTransferObject. One field backs both
 * getInstructionListCRUDTO and getList. The two add methods recreate that list if a setter left it
 * null, so callers can keep appending after setting null.
 */
package za.co.sb.payments.instructionservice.to;

import java.util.ArrayList;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.ListTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class InstructionCRUDTOList extends ListTransferObject<InstructionCRUDTO> {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts empty, so getList returns an empty list rather than null until the setter stores
	 * something else.
	 */
	private List<InstructionCRUDTO> instructionListCRUDTO = new ArrayList<InstructionCRUDTO>();

	public List<InstructionCRUDTO> getInstructionListCRUDTO() {
		return instructionListCRUDTO;
	}

	/**
	 * Stores the caller's list itself, not a copy, so later adds go into that list and it must
	 * accept add calls.
	 */
	public void setInstructionListCRUDTO(List<InstructionCRUDTO> instructionListCRUDTO) {
		this.instructionListCRUDTO = instructionListCRUDTO;
	}

	public void addInstructionCRUDTO(InstructionCRUDTO item) {
		if (instructionListCRUDTO == null) {
			instructionListCRUDTO = new ArrayList<InstructionCRUDTO>();
		}
		instructionListCRUDTO.add(item);
	}

	public List<InstructionCRUDTO> getList() {
		return instructionListCRUDTO;
	}

	/**
	 * Appends every element of subList in order, and a null subList makes addAll throw
	 * NullPointerException. Example: after setInstructionListCRUDTO(null), calling incrementList
	 * with two items builds a new list of size 2.
	 */
	public void incrementList(List<InstructionCRUDTO> subList) {
		if (instructionListCRUDTO == null) {
			instructionListCRUDTO = new ArrayList<InstructionCRUDTO>();
		}
		instructionListCRUDTO.addAll(subList);
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
