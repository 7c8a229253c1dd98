/*
 * Approve batch action, named "Approve". It is triggered by the approve button on the screen's
 * batch collection button panel and is tied to the collection-approve limit issue.
 */
package za.co.sb.payments.client.collection.view;

import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.payments.common.utils.overallcustomerlimit.OverallCustomerLimitIssue;

class ApprovalBatchAction implements BatchAction {
    @Override
    public SBNavButton getButton(CollectionDetailsScreen view) {
        return view.getBatchCollectionButtonPnl().getApproveBtn();
    }

    @Override
    public OverallCustomerLimitIssue getOverallLimitIssue() {
        return OverallCustomerLimitIssue.COLLECTION_APPROVE;
    }

    @Override
    public String getName() {
        return "Approve";
    }
}
