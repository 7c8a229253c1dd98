/*
 * Ties the audit report action on a batch to the audit instruction report button of a
 * ManageBatchPaymentView, the AUDIT_REPORT limit issue and the name AuditPayment.
 */
package za.co.sb.payments.client.instructions.view.tpp;

import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.payments.common.utils.overallcustomerlimit.OverallCustomerLimitIssue;

/**
 * Encapsulates {@code BatchAction} to suit audit batch
 *
 */
class AuditReportBatchAction implements BatchAction {

    @Override
    public String getName() {
        return "AuditPayment";
    }

    @Override
    public SBNavButton getButton(final ManageBatchPaymentView view) {
        // The button is taken from the view's batch payment button panel on each call.
        return view.getBatchPaymentButtonPnl().getAuditInstructionReportBtn();
    }

    @Override
    public OverallCustomerLimitIssue getOverallLimitIssue() {
        return OverallCustomerLimitIssue.AUDIT_REPORT;
    }
}
