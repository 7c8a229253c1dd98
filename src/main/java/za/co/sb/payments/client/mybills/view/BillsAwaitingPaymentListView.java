/*
 * Lists a customer's bills for a status and biller type and lets one be picked for decline. The
 * screen framework calls fetchInitializationData, which queries "fetchBillsAwaitingPayment" and
 * keeps the result in billsListTO, then setInitializationDataOnScreen, which fills the table from
 * that field. On Decline, validateScreen demands a selected row and notifyAction stores the
 * matching bill for getBillsTO. When the action returns, the list is fetched and drawn again.
 * setStatusCode and setBillIndicator must run before the first fetch, or the query carries nulls.
 */
package za.co.sb.payments.client.mybills.view;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.utils.currency.CurrencyDetails;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.payments.bills.to.BillsListTO;
import za.co.sb.payments.bills.to.BillsTO;

/**
 * The customer's bills awaiting payment, opened from the dashboard's SARS and DoL links: the link's
 * StatusCode and BillIndicator choose the bills. Decline hands the selected bill to DeclineBillPopUp.
 */
public class BillsAwaitingPaymentListView extends SBPanel implements ScreenComponent {

    private static final long serialVersionUID = 1L;

    private SBScrollableTable3 billsTable = null;
    private SBNavButton btnDecline = null;
    private String statusCode;
    private String billIndicator;
    /**
     * Latest fetch result: table row i shows bill i of this list, which notifyAction relies on.
     */
    private BillsListTO billsListTO;
    /**
     * The bill picked for decline; it stays null until a Decline action.
     */
    private BillsTO billsTO;

    public void initializeAndLayoutComponents() {
        FluentGridBagHelper helper = new FluentGridBagHelper(this);
        // The button sits on its own row; the table's weights and fill make it take all remaining
        // space.
        helper
            .add(getBtnDecline())
            .newRow().weightX(1.0f).weightY(1.0f).fillBoth()
            .add(getBillsTable());
    }

    public SBNavButton getBtnDecline() {
        if (btnDecline == null) {
            btnDecline = new SBNavButton("Decline", "INIdecline");
        }
        return btnDecline;
    }

    public SBScrollableTable3 getBillsTable() {
        if (billsTable == null) {
            // The column layout is read from a classpath resource through the thread's context
            // class loader.
            billsTable = new SBScrollableTable3(new SBTable3(Thread.currentThread().getContextClassLoader().getResourceAsStream("pay_BillsAwaitingPaymentTable.xml")));
        }
        return billsTable;
    }

    @Override
    public Object fetchInitializationData() {
        BillsTO query = new BillsTO();
        query.setStatus(statusCode);
        query.setBillerType(billIndicator);
        // The result is kept in the field because setInitializationDataOnScreen reads the field,
        // not its argument.
        billsListTO = (BillsListTO) FlowFactory.getInstance().getFlowController().getTO("fetchBillsAwaitingPayment", query);
        return billsListTO;
    }

    @Override
    public void setInitializationDataOnScreen(Object dataFromFetch) {
        List<Data> rows = new ArrayList<Data>();
        // Rows are added in list order, so a selected row index maps directly to a position in
        // billsListTO.
        for (BillsTO bill : billsListTO.getBillsList()) {
            Data row = new DataImpl();
            row.addValue("BillerName", bill.getBillerName());
            row.addValue("BillIndicator", bill.getBillerType());
            // The amount is formatted for display from its plain string form, e.g. a BigDecimal
            // 150.5 passed as "150.5".
            row.addValue("Amount", CurrencyDetails.getInstance().getformattedAmount(bill.getAmount().toString()));
            rows.add(row);
        }
        // The table keeps its selection over new rows (its clearSelection does nothing): a reload starts unselected.
        getBillsTable().getSBTable3().removeSelection();
        getBillsTable().getSBTable3().setData(rows);
        // An empty result leaves the table empty and shows an information message instead.
        if (rows.isEmpty()) {
            setMessage(new SBMessage(SBMessage.INFORMATION_MESSAGE, "gMSGnoMatchingResults"));
        }
    }

    @Override
    public boolean validateScreen(String action) {
        // Any earlier message is cleared first, so a past error does not stay on screen after a
        // valid action.
        resetMessage();
        // Only Decline needs a selection; every other action passes.
        if ("Decline".equals(action) && getBillsTable().getSBTable3().getSelectedRowsOnModel().length == 0) {
            setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRselectRecord"));
            return false;
        }
        return true;
    }

    @Override
    public void notifyAction(String action) {
        if ("Decline".equals(action)) {
            // Takes the first selected row; validateScreen has already refused a Decline with none
            // selected.
            billsTO = billsListTO.getBillsList().get(getBillsTable().getSBTable3().getSelectedRowsOnModel()[0]);
        }
    }

    /** After the decline popup closes the list is fetched again: a declined bill no longer awaits payment. */
    @Override
    public Object fetchNotifyReturnData(String action) {
        return fetchInitializationData();
    }

    @Override
    public void setNotifyReturnDataOnScreen(String action, Object dataFromFetch) {
        setInitializationDataOnScreen(dataFromFetch);
    }

    public BillsTO getBillsTO() {
        return billsTO;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setBillIndicator(String billIndicator) {
        this.billIndicator = billIndicator;
    }
}
