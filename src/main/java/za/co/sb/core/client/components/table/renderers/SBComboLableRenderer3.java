/*
 * Shows a combo column as a plain label. The cell value is turned into text and looked up in the
 * item list that the table's combo data provider gives for that row and column. The matching
 * item's display text is set as both the label and the tooltip.
 */
package za.co.sb.core.client.components.table.renderers;

import java.awt.Component;
import java.util.List;

import javax.swing.JTable;

import za.co.sb.core.client.components.table.ComboBoxCellDataProvider;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.lazyloading.SBLazyTable;
import za.co.sb.core.client.components.table3.xml.ColumnDefinition;
import za.co.sb.core.client.components.table3.xml.RendererDefinition;
import za.co.sb.core.common.to.ValueDisplayTextTO;
import za.co.sb.core.datamodel.Data;

/**
 * Renderer for a combo column shown as plain text. The cell shows the display text of the combo
 * item it holds, or of the table's combo item whose value or display text matches the cell value
 * (ignoring case), or else the cell value itself.
 */
public class SBComboLableRenderer3 extends SBTableCellRenderer3 {

    private static final long serialVersionUID = 1L;

    public SBComboLableRenderer3(RendererDefinition rendererDefinition, ColumnDefinition columnDefinition) {
        super(rendererDefinition, columnDefinition);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // An item held in the cell is reduced to its display text before the lookup, so it is
        // matched by display text.
        if (value instanceof ValueDisplayTextTO) {
            value = ((ValueDisplayTextTO) value).getDisplayText();
        }
        String text = value == null ? "" : value.toString();
        ComboBoxCellDataProvider comboDataProvider;
        Data dataForRow;
        // Any table that is not an SBAbstractTable3 is cast to SBLazyTable, so only these two
        // kinds of table can use this renderer.
        if (table instanceof SBAbstractTable3) {
            comboDataProvider = ((SBAbstractTable3) table).getComboRendererDataProvider();
            dataForRow = ((SBAbstractTable3) table).getDataForRow(row);
        } else {
            comboDataProvider = ((SBLazyTable) table).getComboRendererDataProvider();
            dataForRow = ((SBLazyTable) table).getDataForRow(row);
        }
        // The provider is required, and this throws on every cell painted while it is missing.
        if (comboDataProvider == null) {
            throw new RuntimeException("If the SBComboLableRenderer3 is used, a ComboBoxCellDataProvider must be set on the table.");
        }
        // The provider is asked for each row, so rows can offer different item lists; a null list
        // leaves the text as it is.
        List<ValueDisplayTextTO> items = comboDataProvider.get(row, columnDefinition.getDataKey(), dataForRow, table);
        if (items != null) {
            for (ValueDisplayTextTO item : items) {
                // The first match wins. For example, cell text "za" and an item with value "ZA"
                // and display text "South Africa" show "South Africa".
                if (text.equalsIgnoreCase(item.getValue()) || text.equalsIgnoreCase(item.getDisplayText())) {
                    text = item.getDisplayText();
                    break;
                }
            }
        }
        setText(text);
        setToolTipText(text);
        return this;
    }
}
