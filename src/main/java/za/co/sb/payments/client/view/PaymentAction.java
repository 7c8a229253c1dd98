/*
 * Declares a payment action with a name, an overall-limit issue and a button obtained from a list
 * view; CREATE is its shared instance.
 */
package za.co.sb.payments.client.view;

import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.payments.common.utils.overallcustomerlimit.OverallCustomerLimitIssue;

interface PaymentAction {

    PaymentAction CREATE = new CreateAction();

    String getName();

    OverallCustomerLimitIssue getOverallLimitIssue();

    SBNavButton getButton(BatchInstructionListView view);
}
