/*
 * Edits a boolean table cell with a single shared JCheckBox. Each cell value is read as text into
 * the box's checked state, and every click on the box ends editing at once, so the new state is
 * committed without leaving the cell.
 */
package za.co.sb.core.client.components.table.editors;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;
import javax.swing.table.TableCellEditor;

public class SBCheckBoxCellEditor2 extends AbstractCellEditor implements TableCellEditor, ActionListener {

    private static final long serialVersionUID = 1L;
    
    private JCheckBox checkBox;
    
    public SBCheckBoxCellEditor2() {
        checkBox = new JCheckBox();
        checkBox.addActionListener(this);
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        stopCellEditing();
    }

    @Override
    public Object getCellEditorValue() {
        return checkBox.isSelected();
    }
    
    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // A null cell counts as false. Other values go through toString and Boolean.parseBoolean,
        // so only text equal to "true" ignoring case, such as Boolean.TRUE or "TRUE", ticks the
        // box.
        String booleanString = "false";
        if(value != null) {
            booleanString = value.toString();
        }
        checkBox.setSelected(Boolean.parseBoolean(booleanString));
        checkBox.setHorizontalAlignment(JCheckBox.CENTER);
        checkBox.setBorder(LineBorder.createBlackLineBorder());
        checkBox.setBorderPainted(true);
        checkBox.setForeground(UIManager.getColor("Table.focusCellForeground"));
        checkBox.setBackground(UIManager.getColor("Table.focusCellBackground"));
        return checkBox;
    }

}
