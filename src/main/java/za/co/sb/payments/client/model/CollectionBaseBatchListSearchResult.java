/*
 * Wraps a common instruction-group list and the searched status, exposing rows as Data with
 * display statuses filled in and batch keys by index; this result carries no batch versions.
 */
package za.co.sb.payments.client.model;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.payments.common.to.instruction.InstructionGroupListTO;
import za.co.sb.payments.common.to.instruction.InstructionGroupTO;
import za.co.sb.payments.common.utils.payments.status.RetrieveStatusUtility;

class CollectionBaseBatchListSearchResult implements
		CollectionBatchListSearchResult {
	private InstructionGroupListTO instructionGroups = null;
	private String status = null;

	public CollectionBaseBatchListSearchResult(
			InstructionGroupListTO instructionGroups, String status) {
		this.status = status;
		this.instructionGroups = instructionGroups;
	}

	public boolean isEmpty() {
		// There is no null guard here, unlike getData.
		return instructionGroups.getList().isEmpty();
	}

	public String getStatus() {
		return status;
	}

	public List<Data> getData() {
		List<Data> instrDataList = new ArrayList<Data>();
		if (instructionGroups == null) {
			return instrDataList;
		}
		// getInstructionGroups() must be non-null here, or the loop throws NullPointerException.
		for (InstructionGroupTO child : instructionGroups
				.getInstructionGroups()) {
			// The display status is written onto each group in the wrapped list before conversion.
			child.setDisplayStatus(RetrieveStatusUtility
					.retrieveInstructionGroupStatus("cvainstructiongroupstatus",child
							.getStatus()));
			instrDataList.add(TransferObjectUtil.returnAsData(child));
		}
		return instrDataList;
	}

	public Long getBatchKey(int index) {
		// The index must be in 0 to getBatchCount() - 1.
		return instructionGroups.getInstructionGroups()
				.get(index).getInstructionGroupKey();
	}

	public Long getBatchVersion(int index) {
		// Returns null for every index.
		return null;
	}

	public int getBatchCount() {
		return instructionGroups.getInstructionGroups().size();
	}

}
