/*
 * Edits a boolean cell with a checkbox whose label comes from the table's checkbox data provider.
 * When editing starts, the provider is fetched from the table and asked for the row's display text
 * under the column's data key, and the box is ticked from the cell value. A click then ends
 * editing, and the checked state becomes the cell value.
 */
package za.co.sb.core.client.components.table.editors;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.border.LineBorder;

import za.co.sb.core.client.components.checkbox.SBCheckbox;
import za.co.sb.core.client.components.table.CheckBoxCellDataProvider;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.lazyloading.SBLazyTable;
import za.co.sb.core.client.components.table3.xml.ColumnDefinition;
import za.co.sb.core.client.components.table3.xml.EditorDefinition;
import za.co.sb.core.client.components.table3.xml.RendererDefinition;
import za.co.sb.core.common.to.ValueDisplayTextTO;

public class SBCheckBoxDataEditor3 extends SBTableCellEditor3 implements ActionListener{

    private static final long serialVersionUID = 2978164998596635854L;
    /**
     * One checkbox serves every cell in the column; each edit overwrites its text and checked
     * state.
     */
    private SBCheckbox checkbox = new SBCheckbox();
    
    public SBCheckBoxDataEditor3(EditorDefinition editorDefinition, RendererDefinition rendererDefinition, ColumnDefinition columnDefinition) {
        super(editorDefinition, rendererDefinition, columnDefinition);
        checkbox.setOpaque(true);
        checkbox.setBorderPainted(true);
        checkbox.setHorizontalAlignment(JCheckBox.LEFT);
        checkbox.setBorder(LineBorder.createBlackLineBorder());
        checkbox.addActionListener(this);
    }
    
    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        boolean selected = value == null ? false : Boolean.parseBoolean(value.toString());
        CheckBoxCellDataProvider chckBoxCellDataProvider = null;
        
        // Only these two table types can supply the provider; any other JTable, or one with no
        // provider set, ends in the exception below.
        if(table instanceof SBAbstractTable3) {
            chckBoxCellDataProvider = ((SBAbstractTable3) table).getChckBoxCellDataProvider();
        } else if(table instanceof SBLazyTable) {
            chckBoxCellDataProvider = ((SBLazyTable) table).getChckBoxCellDataProvider();
        }
        if(chckBoxCellDataProvider == null) {
            throw new RuntimeException("If the SBCheckBoxDataEditor3 is used, a ChckBoxCellDataProvider must be set on the table.");
        }
        
        String dataKey = columnDefinition.getDataKey();
        // The row index is passed on exactly as the table supplied it, and the returned item must
        // not be null because its display text is read at once.
        ValueDisplayTextTO valueDisplayTextTO = chckBoxCellDataProvider.get(row, dataKey);
        
        checkbox.setText(valueDisplayTextTO.getDisplayText());
        checkbox.setSelected(selected);
        return checkbox;
    }
    
    @Override
    public void actionPerformed(ActionEvent event) {
        stopCellEditing();
    }
    
    @Override
    public Object getCellEditorValue() {
        return checkbox.isSelected();
    }

}
