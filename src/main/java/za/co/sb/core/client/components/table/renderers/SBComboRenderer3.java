/*
 * Renders a cell as a combo box that shows a single item. The cell holds a display text, the
 * table's ComboBoxCellDataProvider supplies the possible items for that row and column, and the
 * first item whose display text matches the cell text, ignoring case, becomes the only entry of a
 * one-item model. The table must be an SBAbstractTable3 or an SBLazyTable and must have a provider
 * set. One combo box and one model are reused for all cells, so each call overwrites the previous
 * selection.
 */
package za.co.sb.core.client.components.table.renderers;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.ComboBoxModel;
import javax.swing.JTable;
import javax.swing.event.ListDataListener;

import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.table.ComboBoxCellDataProvider;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.lazyloading.SBLazyTable;
import za.co.sb.core.client.components.table3.xml.ColumnDefinition;
import za.co.sb.core.client.components.table3.xml.RendererDefinition;
import za.co.sb.core.common.to.ValueDisplayTextTO;
import za.co.sb.core.datamodel.Data;

/**
 * Renderer used when the value is resolved and no editor exisits <br/>
 *
 */
public class SBComboRenderer3 extends SBTableCellRenderer3 {

    private static final long serialVersionUID = -6829724451797051241L;

    private SBJComboBox comboBox;
    /**
     * Created before the combo box so the constructor can wrap it; it holds only the current
     * selection.
     */
    private RendererComboModel comboModel = new RendererComboModel();

    /**
     * Constructor
     *
     * @param rendererDefinition
     * @param columnDefinition
     */
    public SBComboRenderer3(RendererDefinition rendererDefinition, ColumnDefinition columnDefinition) {
        super(rendererDefinition, columnDefinition);
        comboBox = new SBJComboBox(comboModel);
        comboBox.setOpaque(true);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // The cell value must be a String or null; any other type throws ClassCastException.
        String valueInTableData = (String) value;
        ComboBoxCellDataProvider comboDataProvider = null;
        Data dataForRow = null;
        if(table instanceof SBAbstractTable3) {
            SBAbstractTable3 table3 = ((SBAbstractTable3)table);
            comboDataProvider = table3.getComboRendererDataProvider();
            dataForRow = table3.getDataForRow(row);
        }else {
            SBLazyTable lazyTable = ((SBLazyTable)table);
            comboDataProvider = lazyTable.getComboRendererDataProvider();
            dataForRow = lazyTable.getDataForRow(row);
        }

        if (comboDataProvider == null) {
            throw new RuntimeException("If the SBComboRenderer3 is used, a ComboBoxCellDataProvider must be set on the table.");
        }
        String dataKey = columnDefinition.getDataKey();
        // The provider is given the row, the column's data key, the row's full data and the table;
        // its result must be an ArrayList or this cast fails.
        ArrayList<ValueDisplayTextTO> allPossibleItems = (ArrayList) comboDataProvider.get(row, dataKey, dataForRow, table);
        // If nothing matches, or the cell value is null, the selection is null and the model
        // reports size zero, so the combo box shows no item.
        ValueDisplayTextTO selectedItem = findSelected(allPossibleItems, valueInTableData);
        comboModel.setSelectedItem(selectedItem);
        comboBox.setToolTipText(valueInTableData);
        return this.comboBox;
    }

    /**
     * Linear search returning the first match; for example, items "Yes" and "No" with cell value
     * "yes" select the "Yes" item. An empty list yields null.
     */
    private ValueDisplayTextTO findSelected(ArrayList<ValueDisplayTextTO> allPossibleItems, String valueInTableData) {
        for (ValueDisplayTextTO item : allPossibleItems) {
            if (item.getDisplayText().equalsIgnoreCase(valueInTableData)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Just a model for the renderer<br/>
     * Only stores and returns the single object set via {@link #setSelectedItem(Object)}
     *
     */
    class RendererComboModel implements ComboBoxModel {

        /**
         * The single stored item; null means the model is empty.
         */
        private Object value;

        /**
         * {@inheritDoc}
         */
        @Override
        public int getSize() {
            if (value != null) {
                return 1;
            }
            return 0;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public Object getElementAt(int index) {
            // Ignores the index and returns the stored item, which fits a size of at most one.
            return value;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void addListDataListener(ListDataListener lstnr) {
            //not implemented
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void removeListDataListener(ListDataListener lstnr) {
            //not implemented
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void setSelectedItem(Object value) {
            // No change event is fired, since the model keeps no listeners.
            this.value = value;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public Object getSelectedItem() {
            return value;
        }
    }
}
