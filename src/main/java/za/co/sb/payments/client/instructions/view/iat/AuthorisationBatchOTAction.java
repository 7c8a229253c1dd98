/*
 * Supplies the authorise variant of BatchOTAction: it returns the authorise button from the view's
 * batch own-transfer button panel, reports the AUTHORISATION overall-limit issue, and is named
 * Authorise.
 */
package za.co.sb.payments.client.instructions.view.iat;

import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.payments.common.utils.overallcustomerlimit.OverallCustomerLimitIssue;

class AuthorisationBatchOTAction implements BatchOTAction {

    @Override
    public SBNavButton getButton(ManageBatchOwnTransferView view) {
        return view.getBatchOwnTransferButtonPnl().getAuthoriseBtn();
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
