/*
 * Shows the transactions of payment-classified recalls in a paged table and turns table actions
 * into print or export work. The paging framework asks this owner for its query, its model key and
 * a hook that pre-parses fetched rows into the table. Initial data comes from the table's own
 * first load. Export builds one transfer object per selected row from that row's string fields and
 * hands the list to the inherited panel. Here, unlike the collections view, the inherited filters
 * are cast to the list query rather than mapped.
 */
package za.co.sb.payments.client.transactionsreports.recalls.view;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.paging.PagingTableOwner;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.ListQueryTransferObject;
import za.co.sb.payments.common.client.recalls.view.RecallTransactionMainPanel;
import za.co.sb.payments.recallservice.to.RecallTransactionDetailExportTO;
import za.co.sb.payments.recallservice.to.RecallTransactionDetailListExportTO;

public class CVARecallsPaymentTransactionDetailsView extends RecallTransactionMainPanel implements ScreenComponent, PagingTableOwner {

    private static final String CLASS_NAME = CVARecallsPaymentTransactionDetailsView.class.getName();

    private static final Logger LOGGER = LoggerFactory.getLoggerComponent().getLogger(CLASS_NAME);

    private static final long serialVersionUID = 1L;

    /**
     * Classification passed to the inherited filter, print and table setup calls.
     */
    private static final String PAYMENTS_CLASSIFICATION = "Payments";

    @Override
    public void initializeAndLayoutComponents() {
        initialize();
        addListners();
    }

    @Override
    public void setInitializationDataOnScreen(Object dataFromFetch) {
        ArrayList<Data> recallList = null;
        // Expects the list returned by fetchInitializationData; a null argument or one that is not
        // an ArrayList fails here. An empty list shows the no-matching-results message instead of
        // filling the table.
        recallList = (ArrayList<Data>) dataFromFetch;
        if(recallList.isEmpty()){
            setMessage(new SBMessage(SBMessage.INFORMATION_MESSAGE, "gMSGnoMatchingResults"));
        }else{
            getTransactionTable().setInitialDataOnTable(recallList);
        }
    }

    @Override
    public void notifyAction(String actionKey) {
        // PrintRecall and Print match case-sensitively, while Export ignores case; any other key
        // does nothing.
        if ("PrintRecall".equals(actionKey)) {
            prepareDataForPrintRecallDetails(PAYMENTS_CLASSIFICATION);
        } else if ("Export".equalsIgnoreCase(actionKey)) {
            try {
                // Only a ParseException from a badly shaped RecallDate is caught and logged, and
                // then the detail list is not set. A non-numeric id or amount throws
                // NumberFormatException, which leaves this method.
                setRecallTransactionDetailList(prepareExportData());
            } catch (ParseException ex) {
                LOGGER.info("Exception happened while parsing date from String to Date format..." + ex.getMessage());
            }
        } else if ("Print".equals(actionKey)) {
            prepareDataForPrintButtonRecallDetails();
        }
        
    }

    private RecallTransactionDetailListExportTO prepareExportData() throws ParseException {
        RecallTransactionDetailListExportTO listTO = new RecallTransactionDetailListExportTO();
        listTO = constructRecallTxnAndAddtoList(listTO);
        return listTO;
    }

    private RecallTransactionDetailListExportTO constructRecallTxnAndAddtoList(RecallTransactionDetailListExportTO listTO) throws ParseException {
        // Selected model indices are used directly as positions in getData(); an empty selection
        // gives an empty export list.
        int[] selectedRows = getSelectedRowsOnModel();
        List<Data> dataList = getData();
        List<RecallTransactionDetailExportTO> list = new ArrayList<>();
        for (int selectedRow : selectedRows) {
            Data data = dataList.get(selectedRow);
            RecallTransactionDetailExportTO detailTO = new RecallTransactionDetailExportTO();
            // Each value is read as a string and converted: TransactionId "42" becomes 42L, and
            // RecallAmount "150.25" becomes a BigDecimal of 150.25 with its scale kept.
            detailTO.setTransactionId(Long.valueOf(data.getValue("TransactionId")));
            detailTO.setInstructionId(Long.valueOf(data.getValue("InstructionId")));
            detailTO.setBankTraceNumber(data.getValue("BankTraceNumber"));
            // A new formatter is created for each row and reads day/month/year separated by
            // slashes; any other shape throws ParseException and ends the whole export.
            detailTO.setRecallDate(new SimpleDateFormat("dd/MM/yyyy").parse(data.getValue("RecallDate")));
            detailTO.setRecallAmount(new BigDecimal(data.getValue("RecallAmount")));
            detailTO.setRecallReason(data.getValue("RecallReason"));
            detailTO.setStatus(data.getValue("Status"));
            detailTO.setAccountNumber(data.getValue("AccountNumber"));
            detailTO.setCurrency(data.getValue("Currency"));
            detailTO.setCreditReference(data.getValue("CreditReference"));
            list.add(detailTO);
        }
        listTO.setRecallTransactionDetailListForExport(list);
        return listTO;
    }

    @Override
    public ListQueryTransferObject getListTransfertObjectForPagingTable() {
        // The inherited filter object must already be a ListQueryTransferObject, otherwise this
        // cast throws ClassCastException.
        return (ListQueryTransferObject) getFilters(PAYMENTS_CLASSIFICATION);
    }

    @Override
    public String getModelKeyForPagingTable() {
        return "loadRecallTransactions";
    }

    @Override
    public List<Data> preParseDataForPagingTable(List<Data> dataFetchedListFromSBTransfer) {
        // Hands each fetched page to the inherited table setup under the payments classification,
        // then returns the rows unchanged.
        setTransactionTable(dataFetchedListFromSBTransfer, PAYMENTS_CLASSIFICATION);
        return dataFetchedListFromSBTransfer;
    }

    @Override
    public Object fetchInitializationData() {
        return getTransactionTable().loadInitialData();
    }
}
