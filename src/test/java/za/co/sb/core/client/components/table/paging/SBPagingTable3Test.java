/*
 * Starts a StandInServer with port 0, sets SERVER_URL to its address and registers a
 * DefaultFlowController whose model key loadDebtors maps to the entry payments, CollectionBean,
 * loadDebtors, so flow calls reach that server. The test first fetches all active debtors through
 * getFirstPage. It then builds an SBPagingTable3 from XML with a page size and chunk size of 1,
 * and an owner that supplies the same query, the same model key and the rows unchanged. Rows reach
 * the table asynchronously, so awaitRows polls the table model on the Swing event thread until it
 * shows the expected names. The constructor starts the server and @AfterEach stops it.
 */
package za.co.sb.core.client.components.table.paging;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import za.co.sb.core.client.components.navigation.DefaultFlowController;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.ListQueryTransferObject;
import za.co.sb.payments.client.model.GenericModel;
import za.co.sb.payments.collectionservice.cva.to.DebtorQueryTO;
import za.co.sb.stubs.server.StandInServer;

/** A paging table asks the flow for a page by number, and for the one before it, and gets those rows from the server. */
class SBPagingTable3Test {

    /**
     * A pageSize and chunkSize of 1 put one debtor on each page, so page n is compared against
     * element n-1 of the list that getFirstPage returned. The sort on CounterPartyName ascending
     * fixes that order.
     */
    private static final String XML = "<tableDefinition xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">"
            + "<selectionModel>SINGLE_SELECTION</selectionModel>"
            + "<columnDefinition headerI18NKey=\"INIname\" dataKey=\"CounterPartyName\" classType=\"java.lang.String\">"
            + "<preferredWidth>200</preferredWidth><minWidth>50</minWidth><maxWidth>400</maxWidth><rendererDefinition xsi:type=\"TextRenderer\"/><visible>true</visible></columnDefinition>"
            + "<sortingOrder ascending=\"true\" columnKey=\"CounterPartyName\"/><paging primaryKey=\"CounterPartyName\" pageSize=\"1\" chunkSize=\"1\"/></tableDefinition>";

    /**
     * Field initialisers run before the constructor body, so the server already exists when its
     * URL is published.
     */
    private final StandInServer server = StandInServer.start(0);
    private final DefaultFlowController flow;

    SBPagingTable3Test() throws Exception {
        // SERVER_URL is a JVM-wide system property and is set before the controller is built.
        System.setProperty("SERVER_URL", server.getUrl());
        Properties models = new Properties();
        models.setProperty("loadDebtors", "payments, CollectionBean, loadDebtors");
        flow = new DefaultFlowController(new Properties(), models, GenericModel.class);
        // The table's constructor receives no controller, so its flow calls go to whichever
        // controller is registered here.
        FlowFactory.createInstance(flow);
    }

    @AfterEach
    void stop() {
        server.stop();
    }

    @Test
    void pagingTableGetsThePageItAskedFor() throws Exception {
        // The full result of the same query is the reference that each page's contents are checked
        // against.
        List<Data> all = flow.getFirstPage(activeDebtors(), "loadDebtors").getDataList();
        SBPagingTable3 table = new SBPagingTable3(new ByteArrayInputStream(XML.getBytes(StandardCharsets.UTF_8)), new PagingTableOwner() {
            public ListQueryTransferObject getListTransfertObjectForPagingTable() {
                return activeDebtors();
            }

            public List<Data> preParseDataForPagingTable(List<Data> dataList) {
                return dataList;
            }

            public String getModelKeyForPagingTable() {
                return "loadDebtors";
            }
        });

        // With one row per page, page 3 holds the third debtor, which is index 2 in the full list.
        table.getPageX(3);
        awaitRows(table, names(all.subList(2, 3)));
        assertEquals(3, table.getPageCurrentPosition());
        // getPageRowCount must match the size of the list from getFirstPage, not the single row on
        // screen.
        assertEquals(all.size(), table.getPageRowCount());
        // The page before page 3 is page 2, which is index 1.
        table.getPreviousPage();
        awaitRows(table, names(all.subList(1, 2)));
    }

    private static DebtorQueryTO activeDebtors() {
        DebtorQueryTO query = new DebtorQueryTO();
        query.setStatus("ACT");
        return query;
    }

    /** Waits until the table shows the names (10 seconds at most). */
    private static void awaitRows(SBPagingTable3 table, List<String> expected) throws Exception {
        List<String> shown = new ArrayList<String>();
        // The loop stops as soon as the shown names match; otherwise it gives up after 200 rounds
        // of 50 ms.
        for (int i = 0; i < 200 && !shown.equals(expected); i++) {
            Thread.sleep(50);
            // The table model is read on the event thread, where the table makes its own updates,
            // so the snapshot is not taken mid-update.
            SwingUtilities.invokeAndWait(() -> {
                shown.clear();
                for (int row = 0; row < table.getRowCount(); row++) {
                    shown.add((String) table.getModel().getValueAt(row, 0));
                }
            });
        }
        // After a timeout the last snapshot is compared, so a failure reports what the table
        // actually showed.
        assertEquals(expected, shown);
    }

    private static List<String> names(List<Data> rows) {
        List<String> names = new ArrayList<String>();
        for (Data row : rows) {
            names.add(row.getValue("CounterPartyName"));
        }
        return names;
    }
}
