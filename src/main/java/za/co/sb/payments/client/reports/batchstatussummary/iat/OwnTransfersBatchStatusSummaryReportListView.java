/*
 * Overrides the two hooks of the abstract batch status summary list view, returning a fixed search
 * title key and the InterAccountTransfer search type.
 */
package za.co.sb.payments.client.reports.batchstatussummary.iat;

import za.co.sb.payments.client.reports.batchstatussummary.AbstractBatchStatusSummaryReportListView;

public class OwnTransfersBatchStatusSummaryReportListView extends AbstractBatchStatusSummaryReportListView {

	@Override
	public String getSearchTitle() {
		return "INIsearchOwnTransfers";
	}

	@Override
	public String getSearchType() {
		
		return "InterAccountTransfer";
	}
	
	

}
