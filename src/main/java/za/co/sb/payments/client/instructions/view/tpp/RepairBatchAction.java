package za.co.sb.payments.client.instructions.view.tpp;

import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.payments.common.utils.overallcustomerlimit.OverallCustomerLimitIssue;

/**
 * 
 * {@link BatchAction} implementation for the Repair action.
 * 
 * 
 * Steps: 1.) Retrieve the Repair button for the given {@link ManageBatchPaymentView}.
 * 
 * 2.) Retrieve the {@link OverallCustomerLimitIssue} that applies.
 * 
 * 3.) Retrieve the action name.
 * 
 * 
 */
class RepairBatchAction implements BatchAction {

  /*
   * (non-Javadoc)
   * 
   * @see
   * za.co.sb.payments.client.instructions.view.tpp.BatchAction#getButton(za
   * .co.sb.payments.client.instructions.view.tpp.ManageBatchPaymentView)
   */
  public SBNavButton getButton(ManageBatchPaymentView view) {

    // The button comes from the view's batch button panel.
    return view.getBatchPaymentButtonPnl().getRepairBtn();
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * za.co.sb.payments.client.instructions.view.tpp.BatchAction#getOverallLimitIssue
   * ()
   */
  public OverallCustomerLimitIssue getOverallLimitIssue() {

    // This value, the button and the name returned below must all describe the same Repair action.
    return OverallCustomerLimitIssue.REPAIR;
  }

  /*
   * (non-Javadoc)
   * 
   * @see za.co.sb.payments.client.instructions.view.tpp.BatchAction#getName()
   */
  public String getName() {

    return "Repair";
  }

}
