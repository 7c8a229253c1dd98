/*
 * Supplies the copy-batch variant of BatchAction: the view's copy button, the COPY overall
 * customer limit issue, and the name "CopyBatch".
 */
package za.co.sb.payments.client.instructions.view.tpp;

import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.payments.common.utils.overallcustomerlimit.OverallCustomerLimitIssue;

/**
 * Copy batch action
 */
class CopyBatchAction implements BatchAction {


    @Override
    public SBNavButton getButton( ManageBatchPaymentView view ) {
        // The button is looked up from the view's button panel on every call and is not cached
        // here.
        return view.getBatchPaymentButtonPnl().getCopyBatchBtn();
    }

    @Override
    public OverallCustomerLimitIssue getOverallLimitIssue() {
        return OverallCustomerLimitIssue.COPY;
    }

    @Override
    public String getName() {
        return "CopyBatch";
    }
}
