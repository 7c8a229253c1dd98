package za.co.sb.payments.client.model;

/**
 * Per-status strategy. DefaultBatchCollectionListModel picks one by the selected status text.
 */
interface CollectionScreenAction {

    /**
     * Sets the screen to be ready to be used.
     */
    void prepareScreen();

    /**
     * Returns the search result for the given parameters.
     */
    CollectionBatchListSearchResult search(Parameters params);

}
