/*
 * Ties the authorise action on a batch to the authorise button of a ManageBatchPaymentView, the
 * AUTHORISATION limit issue and the name Authorise.
 */
package za.co.sb.payments.client.instructions.view.tpp;

import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.payments.common.utils.overallcustomerlimit.OverallCustomerLimitIssue;

/**
 *
 * Encapsulates {@code BatchAction} to suit Authorisation batch
 *
 */
class AuthorisationBatchAction implements BatchAction {

    @Override
    public SBNavButton getButton(final ManageBatchPaymentView view) {
        // The button is taken from the view's batch payment button panel on each call.
        return view.getBatchPaymentButtonPnl().getAuthoriseBtn();
    }

    @Override
    public OverallCustomerLimitIssue getOverallLimitIssue() {
        return OverallCustomerLimitIssue.AUTHORISATION;
    }

    @Override
    public String getName() {
        return "Authorise";
    }
}
