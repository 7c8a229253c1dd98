package za.co.sb.payments.client.paymenttypes.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.datamodel.Data;
import za.co.sb.payments.customerpaymenttypeservice.to.AgreementTO;

/**
 * Abstract panel for adding a single agreement and a list of accounts. Implemented by the payment and transfer type screens to
 * let the user choose the debit (from) and credit (to) accounts.
 */
public abstract class AccountSelectionPanel extends SBPanel {

    /**
     * Change listener for changes in the selection of agreement.
     */
    public interface AgreementChangedListener {
        /**
         * When the agreement has changed - references to it become invalid.
         *
         * @param newAgreement
         *            The new agreement (can be null).
         */
        void agreementChanged(AgreementTO newAgreement);
    }

    /**
     * Listener for changes in the account list.
     */
    public interface AccountsChangedListener {
        /**
         * When the accounts list in the panel changes (accounts added or deleted).
         *
         * @param panel
         *            The source panel.
         */
        void accountsChanged(AccountSelectionPanel panel);
    }

    private static final long serialVersionUID = 1L;

    private static final String BIC_CONSTANT = "Bic";
    private static final String ACCOUNT_KEY = "AccountKey";

    private SBScrollableTable3 accountScTable;
    private SBTable3 accountTable;

    private SBNavButton selectButton;
    private SBI18NButton removeButton;

    private final String tableDescriptor;
    private final String selectAction;

    /**
     * Notification iterates these lists directly, so a listener must not add or remove listeners
     * from inside its callback. The ArrayList iterator would throw
     * ConcurrentModificationException.
     */
    private final transient List<AgreementChangedListener> listeners = new ArrayList<>();
    private final transient List<AccountsChangedListener> accountListeners = new ArrayList<>();
    protected EditPaymentTypeView editPaymentTypeRef;

    /**
     * Constructor.
     *
     * @param tableDescriptor
     *            The account table descriptor.
     * @param selectAction
     *            The action for the navigational select accounts button.
     */
    protected AccountSelectionPanel(final String tableDescriptor, final String selectAction) {
        super();
        this.tableDescriptor = tableDescriptor;
        this.selectAction = selectAction;
    }

    /**
     * Adds listener for agreement changes.
     *
     * @param listener
     *            The listener for agreement changes.
     */
    public void addAgreementChangedListener(final AgreementChangedListener listener) {
        listeners.add(listener);
    }

    public void removeAgreementChangedListener(final AgreementChangedListener listener) {
        listeners.remove(listener);
    }

    /**
     * Gets the currently selected agreement.
     *
     * @return The currently selected agreement.
     */
    public abstract AgreementTO getCurrentlySelectedAgreement();

    /**
     * Add listener for accounts changes.
     *
     * @param listener
     *            The listener.
     */
    public void addAccountsChangedListener(final AccountsChangedListener listener) {
        accountListeners.add(listener);
    }

    public void removeAccountChangedListener(final AccountsChangedListener listener) {
        accountListeners.remove(listener);
    }

    /**
     * Return a list of the ids of the selected accounts in the table.
     *
     * @return A list of the ids of the selected accounts in the table.
     */
    public List<Long> getSelectedAccountsIds() {
        List<Long> result = new ArrayList<>();
        if (getAccountTable().getTableModel().getData() == null) {
            return new ArrayList<>();
        }
        for (Data d : getAccountTable().getTableModel().getData()) {
            result.add(Long.valueOf(d.getValue(ACCOUNT_KEY)));
        }
        return result;
    }

    /**
     * Return a list of Strings of the ids of the selected accounts in the table.
     *
     * @return A list of Strings of the ids of the selected accounts in the table.
     */
    public String[] getSelectedAccountsIdsAsString() {
        // Returns the AccountKey values as stored, in table row order.
        List<Data> data = getAccountTable().getTableModel().getData();
        if (data == null) {
            return new String[0];
        }

        String[] result = new String[data.size()];
        for (int index = 0; index < data.size(); index++) {
            result[index] = data.get(index).getValue(ACCOUNT_KEY);
        }

        return result;
    }

    /**
     * Return a set of the BICs of the selected accounts in the table.
     *
     * @return A set of the BICs of the selected accounts in the table.
     */
    public Set<String> getSelectedAccountsBICS() {
        Set<String> result = new HashSet<>();

        if (getAccountTable().getTableModel().getData() == null) {
            return new HashSet<>();
        }

        for (Data d : getAccountTable().getTableModel().getData()) {
            result.add(d.getValue(BIC_CONSTANT));
        }
        return result;
    }

    /**
     * Method that resets the data from the panel.
     */
    public void reset() {
        // Rows are removed only when there are any. The column order is reset every time.
        if (getAccountTable().getTableModel().getRowCount() > 0) {
            getAccountTable().removeAllRows();
        }
        getAccountTable().resetColumnOrder();
    }

    /**
     * Notify listeners when the agreement changed.
     *
     * @param agreement
     *            The new agreement.
     */
    public void notifyListeners(final AgreementTO agreement) {
        for (AgreementChangedListener l : listeners) {
            l.agreementChanged(agreement);
        }
    }

    /**
     * Notify listeners when account list changes.
     */
    protected void notifyAccountsChangedListeners() {
        for (AccountsChangedListener l : accountListeners) {
            l.accountsChanged(this);
        }
    }

    /**
     * Return the panel containing the agreement combo or whatever the user needs to select the agreement.
     *
     * @return The panel containing the agreement combo or whatever the user needs to select the agreement.
     */
    protected abstract SBPanel getAgreementPanel();

    protected void initialize() {
        setLayout(new GridBagLayout());
        // The agreement panel spans rows 0 and 1 in column 0. The select and remove buttons share
        // row 1 in columns 1 and 2, so they line up beside the lower half of the agreement panel.
        GridBagConstraints gcAgreementPnl = new GridBagConstraints(0, 0, 1, 2, 0, 0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0);
        add(getAgreementPanel(), gcAgreementPnl);

        GridBagConstraints gcSelectBtn = new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(20, 5, 0, 0), 0, 0);
        add(getSelectButton(), gcSelectBtn);

        GridBagConstraints gcRemoveBtn = new GridBagConstraints(2, 1, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(20, 5, 0, 0), 0, 0);
        add(getRemoveButton(), gcRemoveBtn);

        // The table spans four columns in row 2 and is the only component with weight, so it
        // absorbs all extra width and height.
        GridBagConstraints gcTbl = new GridBagConstraints(0, 2, 4, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.BOTH, new Insets(10, 10, 0, 10), 0, 0);
        add(getAccountScTable(), gcTbl);

    }

    /**
     * Return the account table.
     *
     * @return The account table.
     */
    protected SBScrollableTable3 getAccountScTable() {
        if (accountScTable == null) {
            accountScTable = new SBScrollableTable3(getAccountTable());
        }
        return accountScTable;
    }

    /**
     * Return the account table.
     *
     * @return The account table.
     */
    protected SBTable3 getAccountTable() {
        if (accountTable == null) {
            accountTable = new SBTable3(Thread.currentThread().getContextClassLoader().getResourceAsStream(tableDescriptor));
            // Any model change fires this, including each removeRow in removeAccounts. Removing
            // three rows notifies accounts listeners three times.
            accountTable.getModel().addTableModelListener(tblMdlEvnt -> notifyAccountsChangedListeners());
            accountTable.getSelectionModel().addListSelectionListener(lstSelEvnt -> {
                // The remove button is enabled only while at least one row is highlighted.
                boolean enabled = !accountTable.getSelectionModel().isSelectionEmpty();
                getRemoveButton().setEnabled(enabled);

            });
        }
        return accountTable;
    }

    /**
     * Return the select navigation button. This triggers the account selection screen.
     *
     * @return The select navigation button. This triggers the account selection screen.
     */
    protected SBNavButton getSelectButton() {
        if (selectButton == null) {
            selectButton = new SBNavButton(selectAction, "INIselectAccounts");
            // Starts disabled; subclasses decide when selecting accounts becomes possible.
            selectButton.setEnabled(false);
        }
        return selectButton;
    }

    /**
     * Returns the remove accounts button.
     *
     * @return The button.
     */
    private SBI18NButton getRemoveButton() {
        if (removeButton == null) {
            removeButton = new SBI18NButton("INIremoveAccounts");
            removeButton.setEnabled(false);
            removeButton.addActionListener(actionEvnt -> removeAccounts());
        }
        return removeButton;
    }

    /**
     * Removes the accounts selected in the accounts table.
     */
    private void removeAccounts() {
        int[] ary = getAccountTable().getSelectedRows();
        // Rows are removed from the highest index down so earlier removals don't shift those still
        // pending. With rows {1, 3} selected, removing 1 first would move row 3 to index 2.
        int[] selectedAccounts = Arrays.copyOf(ary, ary.length);
        Arrays.sort(selectedAccounts);
        for (int i = selectedAccounts.length - 1; i >= 0; i--) {
            getAccountTable().removeRow(selectedAccounts[i]);
        }
    }

    /**
     * Validate the agreement/accounts information.
     */
    public List<SBMessage> validateContents() {
        List<SBMessage> messages = new ArrayList<>();

        List<Long> selectedIds = getSelectedAccountsIds();
        // Produces an error message when the table holds no accounts.
        if (selectedIds == null || selectedIds.isEmpty()) {
            messages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRselectOneFromAccount"));
        }
        return messages;
    }

    /**
     * Sets the payment type screen told when the agreement's early clearing validation changes.
     *
     * @param editPaymentTypeRef
     */
    public void setCreatePaymentTypeRef(final EditPaymentTypeView editPaymentTypeRef) {
        this.editPaymentTypeRef = editPaymentTypeRef;
    }
}
