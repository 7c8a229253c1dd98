package za.co.sb.payments.client.model;

/**
 * Model for the batch instruction list. Listeners hear of batch ID, status, search result and
 * selection changes.
 */
public interface BatchInstructionListModel {
	public void addBatchInstructionListModelListener(BatchInstructionListModelListener listener);
	public void removeBatchInstructionListModelListener(BatchInstructionListModelListener listener);
	/**
	 * Indices are row positions in the current search result.
	 */
	public void setSelectedIndeces(int[] indeces);
	public String getSelectedStatus();
	public String getSearchResultStatus();
	public Long[] getSelectedBatcheKeys();
	public Long getBatchID();
	public void setBatchID(Long batchID);
	public boolean isValidBatchID();
	public BatchListSearchResult getSearchResult();
	public void setSearchResult(BatchListSearchResult result);
	/**
	 * Returns the indices last given to setSelectedIndeces.
	 */
	public int[] getSelectedBatchIndeces();
	public boolean hasSearchResult();
    /**
     * Set the value of status property
     *
     * @param status Value of the status property
     */
    public void setStatus(String status);
    /**
     * Set the value of a property
     * @param name     Property's name
     * @param property Property's value
     */
    public void putProperty(String name, Object property);
    /**
     * Take a property by name from the available properties
     * @param name Propertie's name
     */
    public Object takeProperty(String name);
    /**
     * Get a property by name, leaving the available properties unchanged
     * @param name Propertie's name
     */
    public Object getProperty(String name);
}
