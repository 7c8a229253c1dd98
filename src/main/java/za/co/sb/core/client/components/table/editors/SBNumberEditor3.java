/*
 * Edits a numeric cell in an amount formatted field configured from the NumberEditor definition. A
 * new field is built on every edit. Fraction-digit limits are always applied, integer-digit limits
 * only when both bounds are set, and a maximum length when one is given. stopCellEditing commits
 * the typed text before the base class stops editing, so getCellEditorValue returns the committed
 * value.
 */
package za.co.sb.core.client.components.table.editors;

import java.awt.Component;
import java.math.BigDecimal;
import java.text.ParseException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JTable;

import za.co.sb.core.client.components.table.renderers.RendererFactory;
import za.co.sb.core.client.components.table3.xml.ColumnDefinition;
import za.co.sb.core.client.components.table3.xml.EditorDefinition;
import za.co.sb.core.client.components.table3.xml.NumberEditor;
import za.co.sb.core.client.components.table3.xml.NumberRenderer;
import za.co.sb.core.client.components.table3.xml.RendererDefinition;
import za.co.sb.core.client.components.textfield.SBAmountFormattedField;

public class SBNumberEditor3 extends SBTableCellEditor3 {

    private NumberEditor numberEditor;
    protected NumberRenderer numberRenderer;
    private SBAmountFormattedField txtAmount;

    private Logger logger = Logger.getLogger(SBNumberEditor3.class.getName());

    public SBNumberEditor3(EditorDefinition editorDefinition, RendererDefinition rendererDefinition, ColumnDefinition columnDefinition) {
        super(editorDefinition, rendererDefinition, columnDefinition);

        numberEditor = (NumberEditor)editorDefinition;
        numberRenderer = (NumberRenderer)rendererDefinition;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {

        int maxDigit = numberEditor.getMaximumFractionalDigits();
        int minDigit = numberEditor.getMinimumFractionalDigits();
        Integer maxInt = numberEditor.getMaximumIntegerDigits();
        Integer minInt = numberEditor.getMinimumIntegerDigits();
        Integer maxLength = numberEditor.getMaxLength();

        // Both integer bounds must be present to use the four-argument constructor; otherwise only
        // the fraction-digit limits apply.
        if(maxInt != null && minInt != null){
            txtAmount = new SBAmountFormattedField(maxInt, minInt, maxDigit, minDigit);
        }
        else{
            txtAmount = new SBAmountFormattedField(maxDigit, minDigit);
        }

        if(maxLength != null){
            txtAmount.setMaxLength(maxLength);
        }

        // Negative values are blanked. The number is turned into a BigDecimal through toString so
        // any Number type compares exactly: -5.25 gives compareTo -1 and an empty field, while 0
        // gives 0 and is kept.
        if(value != null && new BigDecimal(((Number)value).toString()).compareTo(BigDecimal.ZERO)== -1){
            value = null;
        }

        txtAmount.setValue(value);
        // The tooltip shows the formatted text of the starting value.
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
        // Only text that parses is committed; otherwise the field keeps its last committed value,
        // which is the starting value. Editing stops in either case.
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
