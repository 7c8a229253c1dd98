/*
 * Edits currency amounts in a cell, building a fresh SBAmountFormattedField for each edit with the
 * currency code that applies to that row. Following the editor definition's currency context, the
 * code comes either from the table's associated currency or from another column of the same model
 * row. The field is then loaded with the cell value, and its formatted text is shown as a tooltip.
 * stopCellEditing commits valid text, and getCellEditorValue reads the amount back from the field
 * of the current edit.
 */
package za.co.sb.core.client.components.table.editors;

import java.awt.Component;
import java.text.ParseException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JTable;

import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.lazyloading.SBLazyTable;
import za.co.sb.core.client.components.table.renderers.RendererFactory;
import za.co.sb.core.client.components.table3.xml.AssociatedTableCurrency;
import za.co.sb.core.client.components.table3.xml.ColumnDefinition;
import za.co.sb.core.client.components.table3.xml.CurrencyContext;
import za.co.sb.core.client.components.table3.xml.CurrencyEditor;
import za.co.sb.core.client.components.table3.xml.CurrencyRenderer;
import za.co.sb.core.client.components.table3.xml.DataKeyCurrency;
import za.co.sb.core.client.components.table3.xml.EditorDefinition;
import za.co.sb.core.client.components.table3.xml.RendererDefinition;
import za.co.sb.core.client.components.textfield.SBAmountFormattedField;

public class SBCurrencyEditor3 extends SBTableCellEditor3 {

    private static final long serialVersionUID = -2155565554160927803L;

    private CurrencyEditor currencyEditor;
    protected CurrencyRenderer currencyRenderer;

    /**
     * Replaced on every call to getTableCellEditorComponent, so it is null until the first edit
     * starts and otherwise belongs to the most recent edit.
     */
    private SBAmountFormattedField txtAmount;

    private Logger logger = Logger.getLogger(SBCurrencyEditor3.class.getName());

    public SBCurrencyEditor3(EditorDefinition editorDefinition, RendererDefinition rendererDefinition, ColumnDefinition columnDefinition) {
        super(editorDefinition, rendererDefinition, columnDefinition);
        // Both casts fail at construction unless this editor is given a currency editor definition
        // and a currency renderer definition.
        currencyEditor = (CurrencyEditor) editorDefinition;
        currencyRenderer = (CurrencyRenderer) rendererDefinition;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        CurrencyContext currencyContext = currencyEditor.getCurrencyContext();
        Integer maxLength = currencyEditor.getMaxLength();
        String currencyCode = null;
        if (table instanceof SBAbstractTable3) {
            SBAbstractTable3 abstractTable = (SBAbstractTable3) table;
            if (currencyContext instanceof AssociatedTableCurrency) {
                currencyCode = abstractTable.getAssociatedCurrency();
            }
            if (currencyContext instanceof DataKeyCurrency) {
                // The view row is converted to a model row so the currency is read from the right
                // record even when the table is sorted or filtered; the value in that column must
                // be a String code.
                currencyCode = (String) abstractTable.getTableModel().getAbsoluteValueAt(abstractTable.convertRowIndexToModel(row), ((DataKeyCurrency) currencyContext).getDataKey());
            }
            // if neither of these, the currency code stays null
        } else if (table instanceof SBLazyTable) {
            SBLazyTable lazyTable = (SBLazyTable) table;
            if (currencyContext instanceof DataKeyCurrency) {
                currencyCode = (String) lazyTable.getTableModel().getAbsoluteValueAt(lazyTable.convertRowIndexToModel(row), ((DataKeyCurrency) currencyContext).getDataKey());
            } else if (currencyContext instanceof AssociatedTableCurrency) {
                currencyCode = lazyTable.getAssociatedCurrency();
            }
        }
        // With no maximum length set, the field is built with the constructor that takes only the
        // currency code.
        if (maxLength == null) {
            txtAmount = new SBAmountFormattedField(currencyCode);
        } else {
            txtAmount = new SBAmountFormattedField(currencyCode, maxLength);
        }
        txtAmount.setValue(value);
        txtAmount.setToolTipText(txtAmount.getText());
        txtAmount.setHorizontalAlignment(RendererFactory.RendererType.NUMBER.horizontalAlignment);
        return txtAmount;
    }

    @Override
    public Object getCellEditorValue() {
        return txtAmount.getValue();
    }

    @Override
    public boolean stopCellEditing() {
        // Invalid text is not committed, yet editing still stops, so the value returned is the one
        // the field last held.
        if (txtAmount.isEditValid()) {
            try {
                txtAmount.commitEdit();
            } catch (ParseException exc) {
                logger.log(Level.SEVERE, exc.getMessage());
            }
        }
        return super.stopCellEditing();
    }

}
