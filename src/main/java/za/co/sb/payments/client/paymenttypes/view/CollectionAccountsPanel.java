/*
 * Lays out a titled panel with a customer-agreement label above a scrollable account table whose
 * columns come from an XML resource. The constructor builds the whole component tree once, and the
 * lazy getters return the same components afterwards. Callers push selected account rows in
 * through processAccountSelectPopupAdd. A focus listener on the table records the AccountKey of
 * the row being edited in column index 6, and getCurrentAccountKey exposes it.
 */
package za.co.sb.payments.client.paymenttypes.view;

import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.List;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.datamodel.Data;
import za.co.sb.payments.customerpaymenttypeservice.to.AccountInfoListTO;
import za.co.sb.payments.customerpaymenttypeservice.to.CollectionTypeListTO;

/**
 * Sub panel which inside contains Accounts on Collection.
 *
 */
public class CollectionAccountsPanel extends SBPanel {

    private SBTable3 accountTable;
    private SBLabel collectionTypeAgreementTxt = null;
    private SBScrollableTable3 tablePanel = null;
    public AccountInfoListTO accList = null;
    private SBI18NTitledBorder collectionAccountDetails = new SBI18NTitledBorder("PAY_INIcustomerAgreementDetails");
    private SBPanel mainPanel = null;
    private SBPanel agreementPanel = null;
    private CollectionTypeListTO collectionTypesListTO = null;
    private Long currentAccountKey;

    /**
     * This method initializes accountTable
     * 
     * @return SBTable3
     */
    protected SBTable3 getAccountTable() {
        if (accountTable == null) {
            // Loads the column definition through the thread's context class loader.
            // getResourceAsStream gives null if the resource is not on the classpath, and that
            // null reaches SBTable3 unchanged.
            accountTable = new SBTable3(Thread.currentThread().getContextClassLoader()
                    .getResourceAsStream("pay_accountDetailsTableWithShortName.xml"));
        }
        return accountTable;
    }

    /**
     * Replaces the table that processAccountSelectPopupAdd writes to. The scroll pane, built
     * during construction, keeps wrapping the table it was created with.
     */
    public void setAccountTable(SBTable3 accountTable) {
        this.accountTable = accountTable;
    }

    /**
     * This is the default constructor
     */
    public CollectionAccountsPanel() {
        initialize();

    }

    /**
     * This method initializes this panel
     */
    public void initializepanelscreen() {
        // A single-cell GridLayout stretches the main panel over this whole panel, inside the
        // titled border.
        this.setLayout(new GridLayout());
        this.setSize(new Dimension(918, 286));
        this.setBorder(collectionAccountDetails);
        this.add(setupMainPanel());
    }

    /**
     * Initialization method
     */
    private void initialize() {
        initializepanelscreen();
    }

    /**
     * This method initializes mainPanel
     * 
     * @return SBPanel mainPanel
     */
    public SBPanel setupMainPanel() {
        if (mainPanel == null) {
            mainPanel = new SBPanel();
            mainPanel.setLayout(new GridBagLayout());

            FluentGridBagHelper helper = new FluentGridBagHelper(mainPanel);

            // The agreement row has vertical weight 0 and the table row has 1, so all extra height
            // goes to the table. Both rows fill their cells.
            helper.x(0).y(0).anchorNW().fillBoth().weightX(1.0f).weightY(0.0f).add(getAgreementPanel());
            helper.x(0).y(1).anchorNW().fillBoth().weightX(1.0f).weightY(1.0f).add(getTablePanel());
        }
        return mainPanel;
    }

    /**
     * This method initializes agreementPanel
     * 
     * @return SBPanel
     */
    public SBPanel getAgreementPanel() {
        if (agreementPanel == null) {
            agreementPanel = new SBPanel();
            FluentGridBagHelper helper = new FluentGridBagHelper(agreementPanel);
            // Adds the fixed-size agreement label as a field captioned by the text key given last,
            // with 20 pixels of space below it before the table.
            helper.x(0).y(0).insets(5, 1, 20, 1).anchorNW().weightX(0.1f).weightY(0.0f).addSimpleField(
                    "txtCustomerAgreements", getCollectionTypeAgreementTxt(), false, FillBehavior.NONE,
                    "PAY_INIcustomerAgreement");
        }
        return agreementPanel;
    }

    /**
     * This method initializes TablePanel
     * 
     * @return SBScrollableTable3
     */
    private SBScrollableTable3 getTablePanel() {
        if (tablePanel == null) {
            tablePanel = new SBScrollableTable3(getAccountTable());

            tablePanel.getSBTable3().addFocusListener(new FocusListener() {

                @Override
                public void focusLost(FocusEvent e) {
                    SBTable3 table = tablePanel.getSBTable3();
                    int editingColumn = table.getEditingColumn();
                    // Only an edit in progress in column index 6 updates the key; in every other
                    // case currentAccountKey keeps its previous value. The row's AccountKey text
                    // is parsed with Long.parseLong, so a null or non-numeric value throws
                    // NumberFormatException out of this listener.
                    if (editingColumn == 6) {
                        int row = table.getEditingRow();
                        currentAccountKey = Long.parseLong(table.getTableModel().getData().get(row).getValue("AccountKey"));
                    }
                }

                @Override
                public void focusGained(FocusEvent e) {
                    // nothing to do
                }
            });
        }
        return tablePanel;
    }

    /**
     * This method adds the selected accounts to the table.
     * 
     * @param setSelectedAccountData
     *            list of data
     */
    public Object processAccountSelectPopupAdd(List<Data> setSelectedAccountData) {
        // Writes to the accountTable field directly, which construction has already filled. Always
        // returns null.
        accountTable.insertData(setSelectedAccountData);
        return null;
    }

    /**
     * @return CollectionTypeListTO
     */
    public CollectionTypeListTO getCollectionTypesListTO() {
        return collectionTypesListTO;
    }

    /**
     * <p>
     * This method initializes collectionTypeAgreementTxt
     * </p>
     * 
     * @return SBLabel
     */
    protected SBLabel getCollectionTypeAgreementTxt() {
        // All four size settings are given the same 300 by 22 pixels, so the agreement label keeps
        // one fixed width whatever text it shows.
        if (collectionTypeAgreementTxt == null) {
            collectionTypeAgreementTxt = new SBLabel();
            java.awt.Dimension dimensions = new java.awt.Dimension(300, 22);
            collectionTypeAgreementTxt.setSize(dimensions);
            collectionTypeAgreementTxt.setMinimumSize(dimensions);
            collectionTypeAgreementTxt.setMaximumSize(dimensions);
            collectionTypeAgreementTxt.setPreferredSize(dimensions);
        }
        return collectionTypeAgreementTxt;
    }

    public Long getCurrentAccountKey() {
        return currentAccountKey;
    }

    /**
     * Overwrites the key that the focus listener records; the next focus loss during a column-6
     * edit replaces it again.
     */
    public void setCurrentAccountKey(Long currentAccountKey) {
        this.currentAccountKey = currentAccountKey;
    }

}
