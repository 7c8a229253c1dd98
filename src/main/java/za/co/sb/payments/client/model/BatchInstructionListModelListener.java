/*
 * Receives both the old and new values whenever the batch instruction list model's batch ID,
 * status, search result or selection changes.
 */
package za.co.sb.payments.client.model;

public interface BatchInstructionListModelListener {
	public void batchIDChanged(Long oldBatchID, Long newBatchID);
	public void statusChanged(String oldStatus, String newStatus);
	public void searchResultChanged(BatchListSearchResult oldResult, BatchListSearchResult newResult);
	public void selectionChanged(int[] oldIndeces, int[] newIndeces);
}
