package za.co.sb.payments.client.instructions.view.iat;

import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.payments.common.utils.overallcustomerlimit.OverallCustomerLimitIssue;

/**
 * implementation of BatchOTAction
 * provides a means to get repair button, the overall customer limit issue and the name. 
 *
 */
class RepairBatchOTAction implements BatchOTAction {

    @Override
    public SBNavButton getButton(ManageBatchOwnTransferView view) {
        // The view and its button panel must not be null, or this throws NullPointerException.
        return view.getBatchOwnTransferButtonPnl().getRepairBtn();
    }

    @Override
    public OverallCustomerLimitIssue getOverallLimitIssue() {
        // The repair action is checked against the REPAIR overall customer limit issue.
        return OverallCustomerLimitIssue.REPAIR;
    }

    @Override
    public String getName() {
        return "Repair";
    }

}
