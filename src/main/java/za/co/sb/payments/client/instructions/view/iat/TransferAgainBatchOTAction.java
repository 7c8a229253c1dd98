package za.co.sb.payments.client.instructions.view.iat;

import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.payments.common.utils.overallcustomerlimit.OverallCustomerLimitIssue;

/**
 * Transfer-again action: pairs the view's transfer-again button with the COPY limit issue, since it
 * copies the batch into a new one. It is stateless and shared as BatchOTAction.TRANSFERAGAIN.
 */
class TransferAgainBatchOTAction implements BatchOTAction {

    @Override
    public SBNavButton getButton(ManageBatchOwnTransferView view) {
        return view.getBatchOwnTransferButtonPnl().getTransferAgainBtn();
    }

    @Override
    public OverallCustomerLimitIssue getOverallLimitIssue() {
        return OverallCustomerLimitIssue.COPY;
    }

    @Override
    public String getName() {
        return "TransferAction";
    }
}
