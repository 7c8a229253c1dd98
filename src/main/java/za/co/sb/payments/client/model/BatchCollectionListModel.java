/*
 * Contract for a collection batch list model: status changes, selection, search parameters and
 * results, decline reason and popup action, the overall customer limit flag, and the batch ID,
 * with listeners notified through BatchCollectionListModelListener.
 */
package za.co.sb.payments.client.model;

import java.util.List;

import za.co.sb.core.client.components.button.action.SBAction;
import za.co.sb.core.datamodel.Data;

public interface BatchCollectionListModel {
	public void changeStatus(String status);

	public void addBatchCollectionListModelListener(
			BatchCollectionListModelListener listener);

	public void removeBatchCollectionListModelListener(
			BatchCollectionListModelListener listener);

	public SBAction getAuthoriseAction();

	public SBAction getDeclineAction();

	/**
	 * Receives the indices of the currently selected rows.
	 */
	public void batchSelectionChanged(int[] indeces);

	public String getSelectedStatus();

	public String getSearchResultStatus();

	public List<Data> search();

	public void setSearchParameters(Parameters params);

	public String getDeclineReason();

	public void setDeclineReason(String reason);

	/**
	 * The returned model is the kind BatchAction.multipleDecline reads batch keys and versions
	 * from.
	 */
	public MultipleDeclineModel adaptToMultipleDeclineModel();

	public void setDeclinePopupAction(String declinePopupAction);

	public String getDeclinePopupAction();

	public boolean hasDeclineReason();

	public Long[] getSelectedBatcheKeys();

	public void setOverallCustomerLimit(boolean customerLimit);

	public boolean havOverallCustomerLimit();

	/**
	 * The batch ID is exposed both as the raw string and as a Long, with a separate validity
	 * check.
	 */
	public void setRawBatchID(final String batchID);

	public String getRawBatchID();

	public Long getBatchID();

	public boolean isValidBatchID();
}
