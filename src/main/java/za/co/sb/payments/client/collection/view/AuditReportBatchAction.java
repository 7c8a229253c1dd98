/*
 * Audit-report batch action, named "AuditPaymentReport". It is triggered by the screen's audit
 * instruction report button and maps to the collection audit-report overall limit issue.
 */
package za.co.sb.payments.client.collection.view;

import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.payments.common.utils.overallcustomerlimit.OverallCustomerLimitIssue;

class AuditReportBatchAction implements BatchAction{
    @Override
    public String getName() {
        return "AuditPaymentReport";
    }

    @Override
    public SBNavButton getButton(CollectionDetailsScreen view) {
        return view.getBatchCollectionButtonPnl().getAuditInstructionReportBtn();
    }

    @Override
    public OverallCustomerLimitIssue getOverallLimitIssue() {
        return OverallCustomerLimitIssue.COLLECTION_AUDIT_REPORT;
    }

}
