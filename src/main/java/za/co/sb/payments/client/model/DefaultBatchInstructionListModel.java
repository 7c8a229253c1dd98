/*
 * Holds the state of a batch instruction list screen: the current search result, the chosen status
 * filter, the selected row indices, a batch ID and free-form properties. Listeners are told when
 * any of the first four changes. Each setter returns early on an unchanged value, stores the new
 * one, then calls a matching fire method that passes old and new values to each listener in the
 * order they were added. Selected indices are row positions, and getSelectedBatcheKeys looks them
 * up in whichever search result is current when it is called.
 */
package za.co.sb.payments.client.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DefaultBatchInstructionListModel implements BatchInstructionListModel {

    /**
     * Starts as BatchListSearchResult.NULL instead of null, so the getters can call it before any
     * search has been set.
     */
    private BatchListSearchResult searchResult = BatchListSearchResult.NULL;

    private Map<String, Object> propertyStorage = new HashMap<String, Object>();

    private String selectedStatus = null;

    /**
     * Empty by default, and setSelectedIndeces swaps a null argument for a new empty array, so
     * getSelectedBatcheKeys then returns an empty array.
     */
    private int[] selectedBatchIndeces = new int[]{};

    /**
     * String form of batchID. setBatchID writes both fields, but getBatchID and isValidBatchID
     * parse this field and never read batchID.
     */
    private String rawBatchID = null;

    private Long batchID = null;

    private ArrayList<BatchInstructionListModelListener> listeners = new ArrayList<BatchInstructionListModelListener>();

    public static final String STATUS_FOR_MY_AUTH = "For my authorisation";
    public static final String FOR_MY_AUTH_STATUS = "ForMyAuthorisation";

    public String getSelectedStatus() {
        return this.selectedStatus;
    }

    public void setStatus(String status) {
        // Null is ignored, so a status cannot be cleared once set. An equal status fires no event.
        if (status == null || status.equals(this.selectedStatus)) {
            return;
        }
        String oldStatus = this.selectedStatus;
        this.selectedStatus = status;
        fireStatusChanged(oldStatus, status);
    }

    public boolean hasSearchResult() {
        return !this.searchResult.isEmpty();
    }

    public void addBatchInstructionListModelListener(BatchInstructionListModelListener listener) {
        if (listener != null) {
            this.listeners.add(listener);
        }
    }

    public void removeBatchInstructionListModelListener(BatchInstructionListModelListener listener) {
        if (listener != null) {
            this.listeners.remove(listener);
        }
    }

    public void setSelectedIndeces(int[] selectedModelIndeces) {
        // Only the very same array reference is skipped. A different array with equal contents
        // still fires selectionChanged.
        if (this.selectedBatchIndeces == selectedModelIndeces) {
            return;
        }

        if (selectedModelIndeces == null) {
            selectedModelIndeces = new int[]{};
        }

        int[] oldSelectedIndeces = this.selectedBatchIndeces;
        this.selectedBatchIndeces = selectedModelIndeces;
        fireSelectionChanged(oldSelectedIndeces, selectedModelIndeces);
    }

    protected void fireSelectionChanged(int[] oldSelectedIndeces, int[] selectedmodelIndeces) {
        for (BatchInstructionListModelListener listener : this.listeners) {
            listener.selectionChanged(oldSelectedIndeces, selectedmodelIndeces);
        }
    }

    public String getSearchResultStatus() {
        return (String) this.searchResult.getProperty("Status");
    }

    class Proceed {

        private boolean proceedValue = true;

        private String comment = null;

        public String getComment() {
            return this.comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setProceed(boolean proceed) {
            this.proceedValue = proceed;
        }

        public boolean isProceed() {
            return this.proceedValue;
        }
    }

    public Long[] getSelectedBatcheKeys() {
        // Maps each selected row through the current result in selection order; for example,
        // indices {0, 2} give the keys of rows 0 and 2.
        Long[] keys = new Long[this.selectedBatchIndeces.length];
        for (int i = 0; i < this.selectedBatchIndeces.length; i++) {
            keys[i] = this.searchResult.getBatchKey(this.selectedBatchIndeces[i]);
        }

        return keys;
    }

    public Long getBatchID() {
        // Call isValidBatchID first, because a null or non-numeric raw ID makes Long.valueOf throw
        // NumberFormatException.
        return Long.valueOf(this.rawBatchID);
    }

    public boolean isValidBatchID() {
        if (this.rawBatchID == null) {
            return false;
        }

        try {
            // Parsed only as a test: "123" gives true, while "12a" or a value past the Long range
            // throws and ends in false.
            Long.valueOf(this.rawBatchID);
            return true;
        } catch (NumberFormatException e) {
        }
        return false;
    }

    public BatchListSearchResult getSearchResult() {
        return searchResult;
    }

    public void setSearchResult(BatchListSearchResult searchResult) {
        // Compared by reference, so a new result object fires searchResultChanged even when its
        // content matches the old one.
        if (this.searchResult == searchResult) {
            return;
        }

        BatchListSearchResult oldResult = this.searchResult;
        this.searchResult = searchResult;
        fireSearchResultChanged(oldResult, searchResult);
    }

    protected void fireSearchResultChanged(BatchListSearchResult oldSearchResult, BatchListSearchResult newSearchResult) {
        for (BatchInstructionListModelListener listener : this.listeners) {
            listener.searchResultChanged(oldSearchResult, newSearchResult);
        }
    }

    public int[] getSelectedBatchIndeces() {
        return this.selectedBatchIndeces;
    }

    public void setBatchID(Long batchID) {
        // Uses the null-safe equals below, so setting null when already null, or an equal Long,
        // fires nothing.
        if (!equals(this.batchID, batchID)) {
            Long oldBatchID = this.batchID;
            this.batchID = batchID;
            this.rawBatchID = (batchID == null) ? null : batchID.toString();

            fireBatchIDChanged(oldBatchID, batchID);
        }
    }

    protected void fireBatchIDChanged(Long oldBatchID, Long newBatchID) {
        for (BatchInstructionListModelListener listener : this.listeners) {
            listener.batchIDChanged(oldBatchID, newBatchID);
        }
    }

    protected void fireStatusChanged(String oldStatus, String newStatus) {
        for (BatchInstructionListModelListener listener : this.listeners) {
            listener.statusChanged(oldStatus, newStatus);
        }
    }

    /**
     * True when both arguments are null; otherwise defers to the equals of whichever one is not
     * null.
     */
    private boolean equals(Object obj1, Object obj2) {
        if (obj1 == null && obj2 == null) {
            return true;
        }

        if (obj1 != null) {
            return obj1.equals(obj2);
        }

        if (obj2 != null) {
            return obj2.equals(obj1);
        }

        return true;
    }

    // generic property storage for presentation model state

    public void putProperty(String propertyName, Object propertyValue) {
        // Stores a value without firing any event. takeProperty reads and removes it in one step,
        // while getProperty leaves it in place.
        this.propertyStorage.put(propertyName, propertyValue);
    }

    public Object takeProperty(String propertyName) {
        return this.propertyStorage.remove(propertyName);
    }

    public Object getProperty(String propertyName) {
        return this.propertyStorage.get(propertyName);
    }
}
