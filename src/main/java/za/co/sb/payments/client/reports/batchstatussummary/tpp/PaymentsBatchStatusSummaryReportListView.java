/*
 * Overrides the two hooks of the abstract batch status summary list view, returning a fixed search
 * title key and the ThirdPartyPayment search type.
 */
package za.co.sb.payments.client.reports.batchstatussummary.tpp;

import za.co.sb.payments.client.reports.batchstatussummary.AbstractBatchStatusSummaryReportListView;

public class PaymentsBatchStatusSummaryReportListView extends AbstractBatchStatusSummaryReportListView {

	@Override
	public String getSearchTitle() {
		
		return "INIsearchPayments";
	}

	@Override
	public String getSearchType() {
		return "ThirdPartyPayment";
	}

	
	

}
