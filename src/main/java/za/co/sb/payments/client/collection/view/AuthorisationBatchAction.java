/*
 * Authorisation batch action, named "AuthoriseId". It is triggered by the authorise button on the
 * screen's batch collection button panel and is tied to the collection-authorisation limit issue.
 */
package za.co.sb.payments.client.collection.view;

import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.payments.common.utils.overallcustomerlimit.OverallCustomerLimitIssue;

class AuthorisationBatchAction implements BatchAction {
    @Override
    public SBNavButton getButton(CollectionDetailsScreen view) {
        return view.getBatchCollectionButtonPnl().getAuthoriseBtn();
    }

    @Override
    public OverallCustomerLimitIssue getOverallLimitIssue() {
        return OverallCustomerLimitIssue.COLLECTION_AUTHORISATION;
    }

    @Override
    public String getName() {
        return "AuthoriseId";
    }
}
