/*
 * Dispute transaction detail screen. When a Print or Export action is notified, it copies the
 * ordering account's sort code, BIC, creditor reference and account number onto the selected
 * dispute transaction, and replaces the status with its description. Its query hook passes the
 * given query back unchanged.
 */
package za.co.sb.payments.client.endo.view;

import com.jalremex.bph.logging.LogFactory;
import com.jalremex.bph.logging.Logger;

import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.payments.disputeservice.cva.to.DisputeQueryTO;

/**
 * DisputedTransactionDetailView
 * 
 */
public class DisputedTransactionDetailView extends CVAAbstractDisputeTransactionDetailView
        implements ScreenComponent {
  private static final long serialVersionUID = -9104803143932189928L;
  private static final  Logger LOG = LogFactory.getInstance(DisputedTransactionDetailView.class);

  /**
   * notifyAction
   * 
   * @param action
   * @see za.co.sb.core.client.components.navigation.ScreenComponent#notifyAction(java.lang.String)
   */
  @Override
  public void notifyAction(String action) {
    // Matching ignores case, and any other action leaves the transaction untouched. The selected
    // transaction and disputeOrderingAccountDetailTO must both be set by this point.
    if ("Print".equalsIgnoreCase(action) || "Export".equalsIgnoreCase(action)) {
      getSelectedDisputeTransactionTO().setSortCode(
              disputeOrderingAccountDetailTO.getSortCode());
      getSelectedDisputeTransactionTO().setBicSwift(disputeOrderingAccountDetailTO.getBic());
      getSelectedDisputeTransactionTO().setCreditorReference(
              disputeOrderingAccountDetailTO.getCreditReference());
      getSelectedDisputeTransactionTO().setOrderingAccountNumber(
              disputeOrderingAccountDetailTO.getOrderingAccountNumber());
      // The status code is turned into its description through the inherited getStatusDescription
      // and stored as the status.
      getSelectedDisputeTransactionTO().setStatus(
              getStatusDescription(getSelectedDisputeTransactionTO().getStatusCode()));
      LOG.debug("Print Action....Invoked");
    }
  }

  /**
   * getDisputeQueryTO
   * 
   * @param disputeQueryTO
   * @return the given query
   */
  @Override
  protected DisputeQueryTO getDisputeQueryTO(DisputeQueryTO disputeQueryTO) {
    // Adds no filters of its own; the caller's query is used as built.
    return disputeQueryTO;
  }

}
