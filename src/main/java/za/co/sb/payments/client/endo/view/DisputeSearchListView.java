/*
 * Loads the customer's dispute transactions through the flow controller, shows them in the
 * inherited transaction table, and builds a list from the selected rows for printing or export.
 * fetchInitializationData runs the query and keeps the result in the disputeTransactionListTO
 * field, and setInitializationDataOnScreen then fills the table from it and enables export.
 * notifyAction rebuilds printDisputeList on Print or Export, and picks the TO behind the selected
 * row for the two detail actions. Both paths read disputeTransactionListTO, so they rely on the
 * fetch having run first.
 */
package za.co.sb.payments.client.endo.view;

import com.jalremex.bph.logging.LogFactory;
import com.jalremex.bph.logging.Logger;

import java.awt.BorderLayout;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;

import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.navigation.FlowController;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.datamodel.Data;
import za.co.sb.payments.disputeservice.cva.to.DisputeQueryTO;
import za.co.sb.payments.disputeservice.cva.to.DisputeTransactionListTO;
import za.co.sb.payments.disputeservice.cva.to.DisputeTransactionTO;

public class DisputeSearchListView extends AbstractDisputeSearchListView implements
        ScreenComponent {
  private static final long serialVersionUID = -3238920557404287613L;
  public static final Logger LOG = LogFactory.getInstance(DisputeSearchListView.class);
  /**
   * getPrintDisputeList and getExportDisputes both return this object, so callers of either see
   * every later rebuild unless setPrintDisputeList swaps the instance.
   */
  DisputeTransactionListTO printDisputeList = new DisputeTransactionListTO();
  /**
   * Holds the row count from the most recent Print or Export and is only written in
   * preparePrintTO.
   */
  private Long totalDisputes;

  public void initializeAndLayoutComponents() {
    this.initialize();
    this.addListeners();
  }

  @Override
  public Object fetchInitializationData() {

    // Set the customer key for the query
    this.setCustomerKey(UserSingleton.getCustomerKey());
    // Build the query
    this.constructQueryTO();
    FlowController flowController = FlowFactory.getInstance().getFlowController();

    // Perform the fetch
    disputeTransactionListTO =
            (DisputeTransactionListTO) (Object) flowController.getTO(
                    "fetchDisputeTransactions", this.getDisputeQueryTO());
    // The result travels through the disputeTransactionListTO field rather than this return value,
    // which is why setInitializationDataOnScreen ignores its argument.
    return null;
  }

  public void setInitializationDataOnScreen(Object object) {
    // A null fetch result leaves the table unfilled and the export button unchanged.
    if (disputeTransactionListTO != null) {
      this.disputeTransactionTOs = disputeTransactionListTO.getDisputeTransactionTOs();

      // Export is enabled only once a list has been fetched.
      this.setExportButtonEnabled(true);
      this.populateTransactionTable();
    }
  }

  @Override
  public DisputeQueryTO getDisputeQueryTO() {
    return this.disputeQueryTO;
  }

  /**
   * Each Print or Export rebuilds printDisputeList from the rows selected at that moment.
   */
  public void notifyAction(String actionKey) {
    if ("Print".equalsIgnoreCase(actionKey) || "Export".equalsIgnoreCase(actionKey)) {
      printDisputeList.setBic("SBZAZAJJ");
      preparePrintTO();
    }
    if ("viewTransactionDetails".equals(actionKey) || "viewDebtorDetails".equals(actionKey)) {

      int selectedRow = getTransactionTable().getSBAbstractTable3().getSelectedRow();
      Data dataForRow = getTransactionTable().getSBAbstractTable3().getDataForRow(selectedRow);
      String disputeTransactionKey = dataForRow.getValue("DisputeTransactionKey");

      // Matches on the string form of the key, and the first match wins. If nothing matches, the
      // previous selection is kept.
      for (DisputeTransactionTO disputeTransactionTO : disputeTransactionListTO
              .getDisputeTransactionTOs()) {
        if (disputeTransactionKey.equals(disputeTransactionTO.getDisputeTransactionKey()
                .toString())) {
          setSelectedDisputeTransactionTO(disputeTransactionTO);
          break;
        }
      }

    }

  }

  /**
   * Search fields go on top, the table in the centre and the buttons at the bottom, all inside one
   * padded inner panel that is the only child of this panel.
   */
  @Override
  protected void initialize() {
    SBPanel mainSearchPnl = new SBPanel();
    mainSearchPnl.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
    this.setLayout(new BorderLayout());
    mainSearchPnl.setLayout(new BorderLayout());

    mainSearchPnl.add(getSearchPnl(), BorderLayout.PAGE_START);
    mainSearchPnl.add(getTransactionTablePanel(), BorderLayout.CENTER);
    mainSearchPnl.add(getButtonPanel(), BorderLayout.PAGE_END);

    this.add(mainSearchPnl);
  }

  /**
   * Changes the TOs held in disputeTransactionListTO, setting their status to its description, and
   * gathers the matching ones into printDisputeList.
   */
  private void preparePrintTO() {

    List<DisputeTransactionTO> selectedDispute = new ArrayList<DisputeTransactionTO>();
    BigDecimal totalAmount = BigDecimal.ZERO;

    int[] selectedRows = getTransactionTable().getSBAbstractTable3().getSelectedRows();

    // Example: selecting rows 2, 5 and 7 gives 3, taken from the selection alone.
    totalDisputes = (long) selectedRows.length;
    for (int loop = 0; loop < selectedRows.length; loop++) {
      Data dataForRow = getTransactionTable().getSBAbstractTable3().getDataForRow(selectedRows[loop]);
      String disputeTransactionKey = dataForRow.getValue("DisputeTransactionKey");
      // Sums the Amount column as BigDecimal, so "10.50" plus "2.25" gives 12.75. A non-numeric
      // value throws NumberFormatException.
      totalAmount = totalAmount.add(new BigDecimal(dataForRow.getValue("Amount")));

      // Each selected row is compared against every TO, so a key shared by two TOs adds both to
      // the list.
      for (DisputeTransactionTO disputeTransactionTO : disputeTransactionListTO
              .getDisputeTransactionTOs()) {
        if (disputeTransactionKey.equals(disputeTransactionTO.getDisputeTransactionKey()
                .toString())) {
          // Overwrites the status with its description, so the TOs shown in the table change too,
          // since they are the same objects.
          disputeTransactionTO.setStatus(getStatusDescription(disputeTransactionTO
                  .getStatusCode()));
          disputeTransactionTO.setCurrency(disputeTransactionTO.getCurrency());
          disputeTransactionTO.setMandateReferenceNumber(disputeTransactionTO
                  .getMandateReferenceNumber());
          disputeTransactionTO.setContractReference(disputeTransactionTO.getContractReference());
          disputeTransactionTO.setReconReference(disputeTransactionTO.getReconReference());
          disputeTransactionTO.setResponseDate(disputeTransactionTO.getResponseDate());

          selectedDispute.add(disputeTransactionTO);

          // The list ends up with the currency of the last matched dispute.
          printDisputeList.setCurrency(disputeTransactionTO.getCurrency());
        }
      }
    }
    printDisputeList.setTotalAmount(totalAmount);
    // This is the number of selected rows, even if fewer of them matched a TO.
    printDisputeList.setTotalDisputes(totalDisputes);
    // The new list replaces the one from any earlier Print or Export; it holds the same TO objects
    // as disputeTransactionListTO, in selection order.
    printDisputeList.setDisputeTransactionTOs(selectedDispute);
  }

  public DisputeTransactionListTO getPrintDisputeList() {
    return printDisputeList;
  }

  /**
   * Returns the same object as getPrintDisputeList.
   */
  public DisputeTransactionListTO getExportDisputes() {
    return printDisputeList;
  }

  public void setPrintDisputeList(DisputeTransactionListTO printDisputeList) {
    this.printDisputeList = printDisputeList;
  }
}
