/*
 * Supplies the audit-report variant of BatchOTAction: it returns the audit instruction report
 * button from the view's batch own-transfer button panel, pairs it with the AUDIT_REPORT
 * overall-limit issue, and names itself AuditOwnTransferReport.
 */
package za.co.sb.payments.client.instructions.view.iat;

import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.payments.common.utils.overallcustomerlimit.OverallCustomerLimitIssue;

class AuditReportbBatchOTAction implements BatchOTAction {

    @Override
    public String getName() {
        return "AuditOwnTransferReport";
    }

    @Override
    public SBNavButton getButton(ManageBatchOwnTransferView view) {
        return view.getBatchOwnTransferButtonPnl().getAuditInstructionReportBtn();
    }

    @Override
    public OverallCustomerLimitIssue getOverallLimitIssue() {
        return OverallCustomerLimitIssue.AUDIT_REPORT;
    }
}
