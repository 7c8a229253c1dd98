/*
 * Shows one bill's payment history as a table filling the whole panel. populateBillHistory takes
 * the history list from a MyBillsTO and passes it to populateScreen. populateScreen turns each
 * entry into a row holding the action date as dd/MM/yyyy, the amount as text, the payment id and a
 * status name from RetrieveStatusUtility, then hands all rows to the table at once.
 */
package za.co.sb.payments.client.biller.ebpp.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.payments.biller.to.MyBillHistoryTO;
import za.co.sb.payments.biller.to.MyBillsTO;
import za.co.sb.payments.common.utils.payments.status.RetrieveStatusUtility;

public class CVAHistory extends SBPanel
{
    private static final long    serialVersionUID     = 1L;


      SBScrollableTable3 historyTable = null;


    /**
     * Package-private; lays out the table as soon as the panel is constructed, so it is ready for
     * populateScreen.
     */
    CVAHistory()
    {
        this.initialize ();
    }

    private void initialize()
    {
        FluentGridBagHelper helper = new FluentGridBagHelper(this);

        helper
            .weightX(1.0f).weightY (1.0f).fillBoth().add(getHistoryTable ());
    }


    /**
     * Lazily creates the table from the pay_HistoryTable.xml column definition on the context
     * class loader; the keys written in populateScreen refer to its columns.
     */
    private SBScrollableTable3 getHistoryTable()
    {
        if (this.historyTable == null)
       {
            this.historyTable = new SBScrollableTable3 (new SBTable3 (Thread.currentThread ().getContextClassLoader ().getResourceAsStream ("pay_HistoryTable.xml")));
        }
        return this.historyTable;
    }

    public void populateBillHistory(MyBillsTO billHistoryTO)
    {
        // billHistoryTO must not be null; a null history list inside it is handled by
        // populateScreen.
        populateScreen(billHistoryTO.getMyBillHistoryTOs ());
    }


    public void populateScreen(List<MyBillHistoryTO> billHistory)
   {
        List<Data> dataList = new ArrayList<Data>();
        // A null or empty history still reaches setData with an empty list, so any earlier rows
        // are cleared.
        if(billHistory != null && !billHistory.isEmpty())
       {
            for (Iterator<MyBillHistoryTO> iterator = billHistory.iterator (); iterator.hasNext ();)
           {
                MyBillHistoryTO billerHistoryTO = iterator.next ();
                Data data = new DataImpl();

                // A fresh formatter is made per row, so no SimpleDateFormat instance is shared;
                // actionDate and paymentID must be non-null, or format and toString throw.
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                String date = dateFormat.format(billerHistoryTO.getActionDate ());

                data.addValue ("Currency",billerHistoryTO.getTransactionCurrency ());
                data.addValue ("Date",date );
                data.addValue ("Amount",String.valueOf(billerHistoryTO.getTransactionAmount ()));
                data.addValue ("PaymentId",billerHistoryTO.getPaymentID ().toString ());
                data.addValue ("PaymentStatus",RetrieveStatusUtility.retrieveTransactionStatus ("cvatransactionstatus", billerHistoryTO.getStatusProc ()));

                dataList .add (data);
            }
        }
       getHistoryTable ().getSBTable3 ().setData(dataList);
    }

}
