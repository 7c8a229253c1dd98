/*
 * Supplies the cell components for two table columns, chosen by data key: an account-picking combo
 * table for "DomesticAccountNumber" and a currency combo box for "CurrencyCode". Any other key
 * gets null. The renderer and editor methods share the same lazily created instance for each key,
 * so display and editing of a column use one component. Listeners and the account list are read
 * only when that component is first built, so their setters must be called before the first
 * renderer or editor call for the column. getCellEditorValue reads the chosen value back from
 * whichever of the two components the table shows.
 */
package za.co.sb.payments.client.instructions.view;

import java.awt.Component;
import java.awt.event.ItemListener;
import java.util.List;

import za.co.sb.core.client.components.combobox.SBComboTable3;
import za.co.sb.core.client.components.combobox.SBComboTable3Listener;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.table.ExternalTableCellEditorProvider;
import za.co.sb.core.client.components.table.ExternalTableCellRendererProvider;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.editors.SBExternalEditor3;
import za.co.sb.core.client.components.table.renderers.SBExternalRenderer3;
import za.co.sb.core.datamodel.Data;

/**
 * Provides renderers and editors for table cell values.
 */
public class AccountExternalDataProvider implements ExternalTableCellRendererProvider, ExternalTableCellEditorProvider {

    /**
     * Passed to the combo table only when the combo table is first built; replacing it later with
     * setAccountList does not rebuild an existing combo table.
     */
    private List accountList;
    private List currencyList;
    /**
     * One instance serves both rendering and editing of the account column; it stays null until
     * the first call for "DomesticAccountNumber".
     */
    private SBComboTable3 sbComboTable3;
    private SBJComboBox currencyComboBox;
    /**
     * Attached to the combo table only at the moment it is created, so a listener set afterwards
     * is not attached by this class.
     */
    protected SBComboTable3Listener cboTblAccNumListener = null;
    /**
     * Like the account listener, this is added to the currency combo box only when the combo box
     * is first created.
     */
    protected ItemListener transferCurrencyItemListener = null;

    /**
     * Method from ExternalTableCellRendererProvider interface
     */
    public Component getTableCellRendererComponent(final SBAbstractTable3 table3, final Object value, final String dataKey, final Data dataForRow, final SBExternalRenderer3 externalRenderer) {

        // The key is compared as a constant first, so a null dataKey falls through to the final
        // branch and yields null.
        if ("DomesticAccountNumber".equals(dataKey)) {
            if (sbComboTable3 == null) {
                // Built from the current account list and the "pay_paymentsAccountTable.xml"
                // column layout resource; the later editor call reuses this same instance.
                sbComboTable3 = new SBComboTable3(getAccountList(), "pay_paymentsAccountTable.xml", 0, 6);
                sbComboTable3.addComboTableListener(cboTblAccNumListener);
            }
            return sbComboTable3;
        } else if ("CurrencyCode".equals(dataKey)) {
            if (currencyComboBox == null) {
                currencyComboBox = new SBJComboBox();
                // The border is removed so the combo box fits the table cell.
                currencyComboBox.setBorder(null);
                currencyComboBox.addItemListener(transferCurrencyItemListener);
            }
            return currencyComboBox;
        } else {
            // Columns other than the two handled keys get null rather than a component from this
            // provider.
            return null;
        }
    }

    /**
     * @return the accountList
     */
    public List getAccountList() {
        return accountList;
    }

    /**
     * @param accountList the accountList to set
     */
    public void setAccountList(List accountList) {
        this.accountList = accountList;
    }

    /**
     * @return the currencyList
     */
    public List getCurrencyList() {
        return currencyList;
    }

    /**
     * @param currencyList the currencyList to set
     */
    public void setCurrencyList(List currencyList) {
        this.currencyList = currencyList;
    }

    /**
     * Method from ExternalTableCellEditorProvider interface
     */
    @Override
    public Component getTableCellEditorComponent(final SBAbstractTable3 abstractTable, final Object value, final String dataKey, final Data dataForRow, final SBExternalEditor3 externalEditor) {
        // Same branches and the same lazy creation as the renderer method, so whichever method
        // runs first builds the shared component and the other reuses it.
        if ("DomesticAccountNumber".equals(dataKey)) {
            if (sbComboTable3 == null) {
                sbComboTable3 = new SBComboTable3(getAccountList(), "pay_paymentsAccountTable.xml", 0, 6);
                sbComboTable3.addComboTableListener(cboTblAccNumListener);
            }
            return sbComboTable3;
        } else if ("CurrencyCode".equals(dataKey)) {
            if (currencyComboBox == null) {
                currencyComboBox = new SBJComboBox();
                currencyComboBox.setBorder(null);
                currencyComboBox.addItemListener(transferCurrencyItemListener);
            }
            return currencyComboBox;
        } else {
            return null;
        }
    }

    /**
     * Maps the shown component back to a cell value: the combo table yields the
     * "DomesticAccountNumber" entry of its selected row's values, the combo box yields its
     * selected item, and any other component yields null.
     */
    public Object getCellEditorValue(Component displayedComponent) {
        if (displayedComponent instanceof SBComboTable3) {
            return ((SBComboTable3) displayedComponent).getSelectedRowValues().get("DomesticAccountNumber");
        } else if (displayedComponent instanceof SBJComboBox) {
            return ((SBJComboBox) displayedComponent).getSelectedItem();
        } else {
            return null;
        }
    }

    /**
     * @return the sbComboTable3
     */
    public SBComboTable3 getSbComboTable3() {
        return sbComboTable3;
    }

    /**
     * @param sbComboTable3 the sbComboTable3 to set
     */
    public void setSbComboTable3(SBComboTable3 sbComboTable3) {
        // A combo table set here replaces the lazily built one; this class does not attach
        // cboTblAccNumListener to it.
        this.sbComboTable3 = sbComboTable3;
    }

    /**
     * @return the currencyComboBox
     */
    public SBJComboBox getCurrencyComboBox() {
        return currencyComboBox;
    }

    /**
     * @param currencyComboBox the currencyComboBox to set
     */
    public void setCurrencyComboBox(SBJComboBox currencyComboBox) {
        // A combo box set here replaces the lazily built one; this class does not attach
        // transferCurrencyItemListener to it.
        this.currencyComboBox = currencyComboBox;
    }

    public void setCboTblAccNumListener(SBComboTable3Listener cboTblAccNumListener) {
        this.cboTblAccNumListener = cboTblAccNumListener;
    }

    public void setTransferCurrencyItemListener(ItemListener transferCurrencyItemListener) {
        this.transferCurrencyItemListener = transferCurrencyItemListener;
    }
}
