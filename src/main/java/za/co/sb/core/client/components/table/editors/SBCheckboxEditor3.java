/*
 * Edits a boolean cell with one reused, centred checkbox. The cell value is parsed into the
 * checked state when editing starts, and any click ends editing so the new state is written back
 * at once.
 */
package za.co.sb.core.client.components.table.editors;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.border.LineBorder;

import za.co.sb.core.client.components.checkbox.SBCheckbox;
import za.co.sb.core.client.components.table3.xml.ColumnDefinition;
import za.co.sb.core.client.components.table3.xml.EditorDefinition;
import za.co.sb.core.client.components.table3.xml.RendererDefinition;

public class SBCheckboxEditor3 extends SBTableCellEditor3 implements ActionListener {
    
    private SBCheckbox checkbox = new SBCheckbox();
    
    public SBCheckboxEditor3(EditorDefinition editorDefinition, RendererDefinition rendererDefinition, ColumnDefinition columnDefinition) {
        super(editorDefinition, rendererDefinition, columnDefinition);
        checkbox.setOpaque(true);
        checkbox.setBorderPainted(true);
        checkbox.setHorizontalAlignment(JCheckBox.CENTER);
        checkbox.setBorder(LineBorder.createBlackLineBorder());
        checkbox.addActionListener(this);
    }
    
    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // Null counts as unchecked; otherwise only text equal to "true", ignoring case, ticks the
        // box, so a value such as "yes" or 1 shows as unchecked.
        boolean selected = value == null ? false : Boolean.parseBoolean(value.toString());
        checkbox.setSelected(selected);
        return checkbox;
    }
    
    @Override
    public void actionPerformed(ActionEvent event) {
        stopCellEditing();
    }
    
    @Override
    public Object getCellEditorValue() {
        // Returns a Boolean rather than the original value type, so the model receives true or
        // false even if it held text.
        return checkbox.isSelected();
    }

}
