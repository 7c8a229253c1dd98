/*
 * Hands cell editing over to an external provider that the table itself supplies.
 * getTableCellEditorComponent fetches the row's Data and the provider, asks the provider for a
 * component and remembers both. getCellEditorValue asks that same provider to read the remembered
 * component, so it relies on a prior getTableCellEditorComponent call.
 */
package za.co.sb.core.client.components.table.editors;

import java.awt.Component;

import javax.swing.JTable;

import za.co.sb.core.client.components.table.GenericExternalTableCellEditorProvider;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.lazyloading.SBLazyTable;
import za.co.sb.core.client.components.table3.xml.ColumnDefinition;
import za.co.sb.core.client.components.table3.xml.EditorDefinition;
import za.co.sb.core.client.components.table3.xml.RendererDefinition;
import za.co.sb.core.datamodel.Data;

public class SBExternalEditor3 extends SBTableCellEditor3 {

    private static final long serialVersionUID = 5806357542866438624L;

    private Component displayedComponent = null;
    private GenericExternalTableCellEditorProvider externalTableCellEditorProvider;

    public SBExternalEditor3(EditorDefinition editorDefinition, RendererDefinition rendererDefinition, ColumnDefinition columnDefinition) {
        super(editorDefinition, rendererDefinition, columnDefinition);
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        String dataKey = columnDefinition.getDataKey();

        // Any table that is not an SBAbstractTable3 is cast to SBLazyTable, and a table of neither
        // type gives a ClassCastException.
        if(table instanceof SBAbstractTable3){

            SBAbstractTable3 table3 = (SBAbstractTable3)table;
            Data dataForRow = table3.getDataForRow(row);
            externalTableCellEditorProvider = table3.getExternalTableCellEditorProvider();
            
            // The provider receives the table, the cell value, the column's data key, the whole
            // row's Data and this editor.
            displayedComponent = externalTableCellEditorProvider.getTableCellEditorComponent(table3, value, dataKey, dataForRow, this);

        } else {

            SBLazyTable lazyTable = (SBLazyTable)table;
            Data dataForRow = lazyTable.getDataForRow(row);
            externalTableCellEditorProvider = lazyTable.getExternalTableCellEditorProvider();
            
            displayedComponent = externalTableCellEditorProvider.getTableCellEditorComponent(lazyTable, value, dataKey, dataForRow, this);
        }
        
        return displayedComponent;
    }

    @Override
    public Object getCellEditorValue() {
        // Reads the component created by the most recent getTableCellEditorComponent call.
        return externalTableCellEditorProvider.getCellEditorValue(displayedComponent);
    }
}
