/*
 * Ties the approve action on a batch to the approve button of a ManageBatchPaymentView, to the
 * APPROVE overall customer limit issue, and to the name Approve.
 */
package za.co.sb.payments.client.instructions.view.tpp;

import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.payments.common.utils.overallcustomerlimit.OverallCustomerLimitIssue;

/**
 *
 * Encapsulates {@code BatchAction} to suit Approval batch
 * 
 */
class ApprovalBatchAction implements BatchAction {

    @Override
    public SBNavButton getButton(final ManageBatchPaymentView view) {
        // The button is looked up from the view on each call rather than stored.
        return view.getBatchPaymentButtonPnl().getApproveBtn();
    }

    @Override
    public OverallCustomerLimitIssue getOverallLimitIssue() {
        return OverallCustomerLimitIssue.APPROVE;
    }

    @Override
    public String getName() {
        return "Approve";
    }
}
