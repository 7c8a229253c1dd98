/*
 * Extends the abstract collection status summary list view, supplying a fixed search title key and
 * the search type "Collection".
 */
package za.co.sb.payments.client.transactionsreports.clearinghouse.view;

public class CollectionStatusSummaryReportListScreen extends AbstractCollectionStatusSummaryReportListView {

    @Override
    public String getSearchTitle() {
        return "PAY_INIsearchCollections";
    }


    @Override
    public String getSearchType() {
        return "Collection";
    }

}
