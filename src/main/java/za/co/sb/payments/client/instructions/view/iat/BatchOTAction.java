/*
 * Each batch own-transfer action gives a name, the button it maps to on a
 * ManageBatchOwnTransferView, and the overall customer limit issue it stands for. The five
 * constants each hold one instance of an implementing class, created when the interface is
 * initialised and shared by every user of the constant.
 */
package za.co.sb.payments.client.instructions.view.iat;

import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.payments.common.utils.overallcustomerlimit.OverallCustomerLimitIssue;

/**
 * This interface defines an action on an instruction such as Authorise, Repair, Approve, Audit.
 */
interface BatchOTAction {

    BatchOTAction AUDIT_REPORT = new  AuditReportbBatchOTAction();
    BatchOTAction AUTHORISATION = new AuthorisationBatchOTAction();
    BatchOTAction APPROVAL = new ApprovalBatchOTAction();
    BatchOTAction REPAIR = new RepairBatchOTAction();
    BatchOTAction TRANSFERAGAIN = new TransferAgainBatchOTAction();

    String getName();
    SBNavButton getButton(ManageBatchOwnTransferView view);
    OverallCustomerLimitIssue getOverallLimitIssue();

}
