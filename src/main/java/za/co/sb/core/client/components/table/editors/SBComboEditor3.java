/*
 * Edits a cell with a drop-down whose choices are fetched per row from the table's combo data
 * provider. Each time editing starts, the shared combo box is emptied and refilled with the
 * provider's items for the row, the column data key and the row data. It is then set to the item
 * whose display text matches the cell's text. Choosing an item ends editing, and the chosen item
 * itself, not its text, is handed back as the cell value.
 */
package za.co.sb.core.client.components.table.editors;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JTable;

import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.table.ComboBoxCellDataProvider;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.lazyloading.SBLazyTable;
import za.co.sb.core.client.components.table3.xml.ColumnDefinition;
import za.co.sb.core.client.components.table3.xml.EditorDefinition;
import za.co.sb.core.client.components.table3.xml.RendererDefinition;
import za.co.sb.core.common.to.ValueDisplayTextTO;
import za.co.sb.core.datamodel.Data;

public class SBComboEditor3 extends SBTableCellEditor3 implements ActionListener {

    private static final long serialVersionUID = -8656007952958477075L;
    private SBJComboBox comboBox = new SBJComboBox();

    public SBComboEditor3(EditorDefinition editorDefinition, RendererDefinition rendererDefinition, ColumnDefinition columnDefinition) {
        super(editorDefinition, rendererDefinition, columnDefinition);
        comboBox.setOpaque(true);
        comboBox.addActionListener(this);
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // The cell value is expected to be a String; it is used only to find the matching item by
        // display text.
        String valueInTableData = (String) value;
        ComboBoxCellDataProvider comboDataProvider = null;
        Data dataForRow = null;
        // Only these two table types supply a provider and row data; for any other table the
        // provider stays null and the exception below is thrown.
        if (table instanceof SBAbstractTable3) {
            SBAbstractTable3 table3 = (SBAbstractTable3) table;
            comboDataProvider = table3.getComboRendererDataProvider();
            dataForRow = table3.getDataForRow(row);
        } else if (table instanceof SBLazyTable) {
            SBLazyTable lazyTable = (SBLazyTable) table;
            comboDataProvider = lazyTable.getComboRendererDataProvider();
            dataForRow = lazyTable.getDataForRow(row);
        }
        if (comboDataProvider == null) {
            throw new RuntimeException("If the SBComboEditor3 is used, a CombobBoxCellDataProvider must be set on the table.");
        }
        String dataKey = columnDefinition.getDataKey();
        // The provider's result is cast to ArrayList, so the provider must return that type and
        // not some other List.
        ArrayList<ValueDisplayTextTO> allPossibleItems = (ArrayList<ValueDisplayTextTO>) comboDataProvider.get(row, dataKey, dataForRow, table);

        // Items from the previous cell are cleared first so the list shows only this row's
        // choices.
        comboBox.removeAllItems();
        for (ValueDisplayTextTO displayItem : allPossibleItems) {
            comboBox.addItem(displayItem);
        }

        ValueDisplayTextTO selectedItem = findSelected(allPossibleItems, valueInTableData);
        comboBox.setSelectedItem(selectedItem);

        return comboBox;
    }

    @Override
    public Object getCellEditorValue() {
        return comboBox.getSelectedItem();
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        stopCellEditing();
    }

    /**
     * Determine the currently selected item by comparing each item displayText, ignoring case,
     * with the value passed in.
     * 
     * @param allPossibleItems The collection of all {@link ValueDisplayTextTO} items the dropdownlist can display.
     * @param valueInTableData The currently selected item value that can be inside the table data.
     * @return The first matching {@link ValueDisplayTextTO} item, otherwise null.
     */
    private ValueDisplayTextTO findSelected(ArrayList<ValueDisplayTextTO> allPossibleItems, String valueInTableData) {
        // Returns the first match in list order, and a null cell value matches nothing, so no item
        // is selected. For example, a cell holding "yes" selects an item showing "Yes".
        for (ValueDisplayTextTO item : allPossibleItems) {
            if (item.getDisplayText().equalsIgnoreCase(valueInTableData)) {
                return item;
            }
        }
        return null;
    }

}
