/*
 * Describes one batch operation on the collection details screen: its name, the screen button that
 * triggers it and its overall-customer-limit issue. Shared instances are exposed as interface
 * constants.
 */
package za.co.sb.payments.client.collection.view;

import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.payments.common.utils.overallcustomerlimit.OverallCustomerLimitIssue;

interface BatchAction {
    String getName();
    SBNavButton getButton(CollectionDetailsScreen view);
    OverallCustomerLimitIssue getOverallLimitIssue();

    BatchAction AUDIT_REPORT = new AuditReportBatchAction();
    BatchAction AUTHORISATION = new AuthorisationBatchAction();
    BatchAction APPROVAL = new ApprovalBatchAction();
    BatchAction REPAIR = new RepairBatchAction();
    BatchAction COPYBATCH = new CopyBatchAction();
}
