/*
 * Defines a batch action by its name, its button on a ManageBatchPaymentView and its overall
 * customer limit issue. Interface fields are implicitly public, static and final, so each of the
 * five constants is one instance shared by every user.
 */
package za.co.sb.payments.client.instructions.view.tpp;

import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.payments.common.utils.overallcustomerlimit.OverallCustomerLimitIssue;

/**
 *
 * Represents an "action" that can be performed on a batch.
 *
 */
interface BatchAction{

    final BatchAction AUDIT_REPORT  = new AuditReportBatchAction();
    final BatchAction AUTHORISATION = new AuthorisationBatchAction();
    final BatchAction APPROVAL = new ApprovalBatchAction();
    final BatchAction REPAIR = new RepairBatchAction();
    final BatchAction COPY = new CopyBatchAction();

    String getName();

    /**
     * Implementations take the button from the given view on each call.
     */
    SBNavButton getButton(final ManageBatchPaymentView view);

    OverallCustomerLimitIssue getOverallLimitIssue();
}
