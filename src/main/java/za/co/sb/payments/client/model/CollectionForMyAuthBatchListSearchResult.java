/*
 * Search result for the batches listed in a MultipleAuthTO, whose batch list supplies the rows,
 * keys and versions. Its cutoff-time list is read at the same indices to say whether a batch's
 * cutoff has passed, so the two lists must line up. The status text is always "For my
 * authorisation". Callers can check selections with areValidIndeces before the index-based
 * lookups, which do no bounds checking of their own.
 */
package za.co.sb.payments.client.model;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.payments.collectionservice.cva.to.MultipleAuthTO;
import za.co.sb.payments.collectionservice.cva.to.VersionedInstructionGroupTO;
import za.co.sb.payments.common.utils.payments.status.RetrieveStatusUtility;

class CollectionForMyAuthBatchListSearchResult implements
		CollectionBatchListSearchResult {
	private MultipleAuthTO multipleAuthTO = null;

	public CollectionForMyAuthBatchListSearchResult(MultipleAuthTO multipleAuthTO) {
		this.multipleAuthTO = multipleAuthTO;
	}

	public boolean isEmpty() {
		List<VersionedInstructionGroupTO> instructionGroups = multipleAuthTO
				.getBatchList();
		// A null list and an empty list both count as empty.
		return instructionGroups == null || instructionGroups.isEmpty();
	}

	public String getStatus() {
		return "For my authorisation";
	}

	public List<Data> getData() {
		List<VersionedInstructionGroupTO> instructionGroups = multipleAuthTO
				.getBatchList();
		List<Data> instrDataList = new ArrayList<Data>();
		if (instructionGroups == null) {
			return instrDataList;
		}
		for (VersionedInstructionGroupTO instructionGroup : instructionGroups) {
			// Display statuses are written onto the batches in the wrapped list itself.
			instructionGroup.setDisplayStatus(RetrieveStatusUtility
					.retrieveInstructionGroupStatus("cvainstructiongroupstatus",instructionGroup
							.getStatus()));
			instrDataList.add(TransferObjectUtil.returnAsData(instructionGroup));
		}
		return instrDataList;
	}

	public boolean hasCustomerOverallLimit() {
		// The flag is unboxed to boolean, so a null value throws NullPointerException.
		return multipleAuthTO.getOverallCustomerLimitExisted();
	}

	public VersionedInstructionGroupTO getBatch(int index) {
		return multipleAuthTO.getBatchList().get(
				index);
	}

	public boolean isCutoffExceeded(int index) {
		// Relies on the cutoff list having an entry at the same index as the batch.
		return multipleAuthTO.getCutoffTimeList().get(index)
				.isCutoffTimeExceeded();
	}

	public boolean areValidIndeces(int[] modelIndeces) {
		// A null or empty selection is never valid.
		if (modelIndeces == null || modelIndeces.length == 0) {
			return false;
		}
		boolean validIndeces = true;
		List<VersionedInstructionGroupTO> instructionGroups = multipleAuthTO
				.getBatchList();
		// Stops at the first index outside the batch list; for example {0, 5} with 3 batches gives
		// false.
		for (int i = 0; i < modelIndeces.length && validIndeces; i++) {
			validIndeces = modelIndeces[i] >= 0
					&& modelIndeces[i] < instructionGroups.size();
		}
		return validIndeces;
	}

	public boolean isCutoffTimeExceeded(int[] modelIndeces) {
		boolean cutoffTimeExceeded = false;
		// Stops at the first batch past its cutoff; the array must be non-null, since there is no
		// guard here.
		for (int i = 0; i < modelIndeces.length && !cutoffTimeExceeded; i++) {
			cutoffTimeExceeded = isCutoffExceeded(modelIndeces[i]);
		}
		return cutoffTimeExceeded;
	}

	public Long getBatchKey(int index) {
		return getBatch(index).getInstructionGroupKey();
	}

	public Long getBatchVersion(int index) {
		return getBatch(index).getVersion();
	}

	public int getBatchCount() {
		// Unlike isEmpty and getData, a null batch list throws here.
		return multipleAuthTO.getBatchList().size();
	}

}
