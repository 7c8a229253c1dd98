/*
 * Edits amount cells in a table through an SBAmountFormattedField, a formatted text field built
 * either from fraction-digit limits or from a currency code with an optional maximum length. The
 * same field is reused for every cell. It is loaded with the cell value when editing starts, and
 * stopCellEditing commits valid text before the edit ends.
 */
package za.co.sb.core.client.components.table.editors;

import java.awt.Component;
import java.text.ParseException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultCellEditor;
import javax.swing.JFormattedTextField;
import javax.swing.JTable;

import za.co.sb.core.client.components.textfield.SBAmountFormattedField;

public class SBAmountFormattedCellEditor2 extends DefaultCellEditor {

    private static final long serialVersionUID = 1L;

    private SBAmountFormattedField txtAmountField;
    private Logger logger = Logger.getLogger(SBAmountFormattedCellEditor2.class.getName());
   
    public SBAmountFormattedCellEditor2(int maxFractionDigits, int minFractionDigits) {
        super(new SBAmountFormattedField(maxFractionDigits, minFractionDigits));
        // Keeps a typed reference to the field the superclass now owns, so later calls can use its
        // amount methods without casting.
        txtAmountField = (SBAmountFormattedField)this.getComponent();
    }
    
    public SBAmountFormattedCellEditor2(String currencyCode) {
        super(new SBAmountFormattedField(currencyCode));
        txtAmountField = (SBAmountFormattedField)this.getComponent();
    }
    
    public SBAmountFormattedCellEditor2(String currencyCode, int maxLength) {
        super(new SBAmountFormattedField(currencyCode, maxLength));
        txtAmountField = (SBAmountFormattedField)this.getComponent();
    }
    
    @Override
    public Object getCellEditorValue() {
        return txtAmountField.getValue();
    }
    
    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // The superclass fills the field from the raw value first; setValue runs after it so that
        // the field's formatter, not plain text, decides what is shown.
        txtAmountField = (SBAmountFormattedField) super.getTableCellEditorComponent(table, value, isSelected, row, column);
        txtAmountField.setValue(value);
        return txtAmountField;
    }
    
    @Override
    public boolean stopCellEditing() {
        JFormattedTextField ftf = (JFormattedTextField)getComponent();
        // Invalid text, for example letters in an amount, skips the commit. Because userSaysRevert
        // returns false here, the method then returns false and the editor stays open until the
        // text is corrected.
        if(ftf.isEditValid()) {
            try {
                ftf.commitEdit();
            } catch (ParseException exc) {
                logger.log(Level.SEVERE, exc.getMessage());
            }
        } else { //text is invalid
            if(!userSaysRevert()) { //user wants to edit
                return false; //don't let the editor go away; let user correct the edit
            }
        }
        return super.stopCellEditing();
    }
    
    /**
     * Override to invoke a dialog with the following options:
     * 1. Edit value - returns false
     * 2. Revert value - returns true
     * @return true to revert the invalid value, false to keep editing
     */
    protected boolean userSaysRevert() {
        return false;
    }
    
}
