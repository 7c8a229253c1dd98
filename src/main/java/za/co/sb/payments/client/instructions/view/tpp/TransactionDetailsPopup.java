/*
 * Shows, in a scrollable table built from the "pay_TransactionDetailsTable.xml" resource, the
 * credit transactions that belong to one instruction. A caller first sets the transaction list and
 * the instruction key to match. It then calls initializeAndLayoutComponents to place the table,
 * and setInitializationDataOnScreen to fill it. Both steps reach the same table through the lazy
 * getter. Bank fields of bill and CDI transactions are blanked on the caller's own objects before
 * each row is built.
 */
package za.co.sb.payments.client.instructions.view.tpp;

import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.payments.common.client.utils.BillsUtil;
import za.co.sb.payments.instructionservice.to.TransactionCRUDTO;

public class TransactionDetailsPopup extends SBPanel implements ScreenComponent {

    /**
     * Null until the first call to getTransactionPopupTable, which creates it once and returns the
     * same instance afterwards.
     */
    private SBScrollableTable3 scrollableTable = null;
    private List<TransactionCRUDTO> creditTransactionsList;
    /**
     * Compared with each transaction's instruction key as a string; while it is null, no
     * transaction matches.
     */
    private String mouseOninstruction = null;

    private void initialize() {
          setLayout(new GridBagLayout());
          SBPanel tablePanel = new SBPanel();
          tablePanel.setLayout(new GridBagLayout());
          tablePanel.setSize(500,250);
          FluentGridBagHelper helper = new FluentGridBagHelper(this);
          // The table fills the whole panel with weight 1 in both directions, below a 30-pixel top
          // inset.
          helper.x(0).y(0).anchorNW().fillBoth().insets(30, 10, 10, 10).weightX(1).weightY(1).add(getTransactionPopupTable());
     }

    public SBScrollableTable3 getTransactionPopupTable() {

        if (scrollableTable == null) {
            InputStream inputStream = Thread.currentThread().getContextClassLoader().getResourceAsStream("pay_TransactionDetailsTable.xml");
            SBTable3 sbtable = new SBTable3(inputStream);
            scrollableTable = new SBScrollableTable3(sbtable);
            // Preferred and minimum size are both 500x250, so the table can grow only up to
            // 600x300.
            scrollableTable.setSize(new Dimension(500, 250));
            scrollableTable.setPreferredSize(new Dimension(500, 250));
            scrollableTable.setMaximumSize(new Dimension(600, 300));
            scrollableTable.setMinimumSize(new Dimension(500, 250));
        }
        return scrollableTable;
    }

    @Override
    public void initializeScreen() {
    }

    public void initializeAndLayoutComponents() {
        initialize();
    }

    @Override
    public Object fetchInitializationData() {
        return null;
    }

    /**
     * The argument is ignored, since fetchInitializationData returns null. A null or empty list
     * returns early and leaves the table's previous rows in place.
     */
    public void setInitializationDataOnScreen(Object dataFromFetch) {
        boolean isMozBillsTransaction = false;
        if (creditTransactionsList != null) {
            if (creditTransactionsList.size() != 0) {
                List<Data> transactionDataList = new ArrayList<Data>();
                Data data = null;
                for (TransactionCRUDTO creditTransaction : creditTransactionsList) {
                    // Only transactions whose instruction key string equals mouseOninstruction
                    // become rows.
                    if ((creditTransaction.getInstructionKey().toString()).equals(mouseOninstruction)) {
                        // A bill transaction loses its account number, IBAN, international bank
                        // code and branch sort code. A transaction with a CDI number loses its
                        // account number and sort code, and loses its international and
                        // intermediary codes only when they are set.
                        if (creditTransaction.getBillsTO() != null && creditTransaction.getBillsTO().getBillKey() != null) {
                            creditTransaction.setAccountNumber("");
                            creditTransaction.setIban("");
                            creditTransaction.setInternationalBankCode("");
                            creditTransaction.setBranchSortCode("");
                        }else if(creditTransaction.getCdiNumber() != null) {
                            creditTransaction.setAccountNumber("");
                            if (creditTransaction.getInternationalBankCode() != null) {
                                creditTransaction.setInternationalBankCode("");
                            }
                            if (creditTransaction.getIntermediaryBankCode() != null) {
                                creditTransaction.setIntermediaryBankCode("");
                            }
                            creditTransaction.setBranchSortCode("");
                        }
                        // Conversion runs after the blanking, so the row shows empty strings in
                        // those fields.
                        data = TransferObjectUtil.returnAsData(creditTransaction);
                        String entityName = BillsUtil.populateEntityOrContributorName(creditTransaction);
                        //checks whether the transaction is a Moz bills transaction
                        isMozBillsTransaction = BillsUtil.checkCreditTransaction(entityName, isMozBillsTransaction);
                        data.addValue("EntityOrContributorName", entityName);
                        transactionDataList.add(data);
                    }
                }
                getTransactionPopupTable().getSBTable3().hideColumn("InstructionKey");
                // The column is hidden here but never shown again in this method.
                if (!isMozBillsTransaction) {
                    getTransactionPopupTable().getSBTable3().hideColumn("EntityOrContributorName");
                }
                // If nothing matches, the table is given an empty list.
                getTransactionPopupTable().getSBTable3().setData(transactionDataList);
            }
        }
    }

    public void notifyAction(String actionKey) {
    }

    public String getMouseOninstruction() {
        return mouseOninstruction;
    }

    public void setMouseOninstruction(String mouseOninstruction) {
        this.mouseOninstruction = mouseOninstruction;
    }

    public List<TransactionCRUDTO> getCreditTransactionsList() {
        return creditTransactionsList;
    }

    public void setCreditTransactionsList(List<TransactionCRUDTO> creditTransactionsList) {
        this.creditTransactionsList = creditTransactionsList;
    }
}
