/*
 * Supplies the approve variant of BatchOTAction: it returns the approve button from the view's
 * batch own-transfer button panel, reports the APPROVE overall-limit issue, and is named Approve.
 */
package za.co.sb.payments.client.instructions.view.iat;

import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.payments.common.utils.overallcustomerlimit.OverallCustomerLimitIssue;

class ApprovalBatchOTAction implements BatchOTAction {

    @Override
    public SBNavButton getButton(ManageBatchOwnTransferView view) {
        return view.getBatchOwnTransferButtonPnl().getApproveBtn();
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
