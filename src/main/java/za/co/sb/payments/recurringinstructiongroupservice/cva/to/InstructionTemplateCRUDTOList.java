/*
 * Wraps a single List field that getList and getRecurringInstructionListCRUDTO both return by
 * reference, grows it through incrementList, and delegates Data conversion to TransferObjectUtil.
 */
package za.co.sb.payments.recurringinstructiongroupservice.cva.to;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.ListTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

/**
 * The instructions of a recurring schedule (InstructionGroupTemplateCRUDTO), as their CRUD TOs.
 */
public class InstructionTemplateCRUDTOList extends ListTransferObject<InstructionTemplateCRUDTO> {

	private static final long serialVersionUID = 1L;

	private List<InstructionTemplateCRUDTO> recurringInstructionListCRUDTO;

	public List<InstructionTemplateCRUDTO> getRecurringInstructionListCRUDTO() {
		return recurringInstructionListCRUDTO;
	}

	public void setRecurringInstructionListCRUDTO(List<InstructionTemplateCRUDTO> recurringInstructionListCRUDTO) {
		this.recurringInstructionListCRUDTO = recurringInstructionListCRUDTO;
	}

	/**
	 * Returns null until a list is set or incrementList is first called.
	 */
	public List<InstructionTemplateCRUDTO> getList() {
		return recurringInstructionListCRUDTO;
	}

	/**
	 * Creates an ArrayList on first use, then appends every element of subList in order and keeps
	 * duplicates, so two calls with 3 and 2 items leave 5. A null subList makes addAll throw
	 * NullPointerException.
	 */
	public void incrementList(List<InstructionTemplateCRUDTO> subList) {
		if (recurringInstructionListCRUDTO == null) {
			recurringInstructionListCRUDTO = new ArrayList<InstructionTemplateCRUDTO>();
		}
		recurringInstructionListCRUDTO.addAll(subList);
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
