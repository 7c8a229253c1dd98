/*
 * Renders a cell as a checkbox whose tick comes from the cell value and whose label text is
 * fetched for each row from a data provider held by the table. The table must be either an
 * SBAbstractTable3 or an SBLazyTable and must have a CheckBoxCellDataProvider set, otherwise
 * rendering fails with an exception. One checkbox is reused for every cell.
 */
package za.co.sb.core.client.components.table.renderers;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;

import za.co.sb.core.client.components.checkbox.SBCheckbox;
import za.co.sb.core.client.components.table.CheckBoxCellDataProvider;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.lazyloading.SBLazyTable;
import za.co.sb.core.client.components.table3.xml.ColumnDefinition;
import za.co.sb.core.client.components.table3.xml.RendererDefinition;
import za.co.sb.core.common.to.ValueDisplayTextTO;

/**
 * The renderer for {@link CheckBoxDataRenderer}
 *
 */
public class SBCheckBoxDataRenderer3 extends SBTableCellRenderer3 {
    private static final long serialVersionUID = 844288723715819345L;

    /**
     * Shared by all cells, so each call must reset selection, border, tooltip and text before
     * returning it.
     */
    private SBCheckbox checkbox = new SBCheckbox();


    /**
     * Constructor
     *
     * @param rendererDefinition the renderer definition {@link CheckBoxDataRenderer}
     * @param columnDefinition   the column definition
     */
    public SBCheckBoxDataRenderer3(RendererDefinition rendererDefinition, ColumnDefinition columnDefinition) {
        super(rendererDefinition, columnDefinition);

        checkbox.setOpaque(true);
        checkbox.setHorizontalAlignment(SwingConstants.LEFT);

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // Boolean.parseBoolean ignores case, so "true" or "TRUE" ticks the box, while null or any
        // other text leaves it clear.
        boolean selected = value != null && Boolean.parseBoolean(value.toString());
        checkbox.setSelected(selected);
        checkbox.setBorderPainted(hasFocus);
        checkbox.setToolTipText(Boolean.toString(selected));

        CheckBoxCellDataProvider chckBoxCellDataProvider;
        if(table instanceof SBAbstractTable3) {
            chckBoxCellDataProvider = ((SBAbstractTable3)table).getChckBoxCellDataProvider();
        }else {
            // Any table that is not an SBAbstractTable3 is cast to SBLazyTable, so any other
            // JTable type throws ClassCastException here.
            chckBoxCellDataProvider = ((SBLazyTable)table).getChckBoxCellDataProvider();
        }

        if (chckBoxCellDataProvider == null) {
            throw new RuntimeException("If the SBCheckBoxDataRenderer3 is used, a CheckBoxCellDataProvider must be set on the table.");
        }
        String dataKey = columnDefinition.getDataKey();
        // The provider is looked up with the row index as passed in and the column's data key, and
        // the display text of the result becomes the checkbox label.
        ValueDisplayTextTO valueDisplayTextTO = chckBoxCellDataProvider.get(row, dataKey);
        checkbox.setText(valueDisplayTextTO.getDisplayText());

        return checkbox;
    }
}
