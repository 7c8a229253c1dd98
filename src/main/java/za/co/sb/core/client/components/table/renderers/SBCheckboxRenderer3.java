/*
 * Renders a boolean cell as a centred checkbox with no label, reusing one checkbox for every cell
 * and setting its tick from the value.
 */
package za.co.sb.core.client.components.table.renderers;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;

import za.co.sb.core.client.components.checkbox.SBCheckbox;
import za.co.sb.core.client.components.table3.xml.ColumnDefinition;
import za.co.sb.core.client.components.table3.xml.RendererDefinition;

/**
 * The renderer for the {@link CheckboxRenderer}
 *
 */
public class SBCheckboxRenderer3 extends SBTableCellRenderer3 {
    private SBCheckbox checkbox = new SBCheckbox();

    /**
     * Constructor
     *
     * @param rendererDefinition the renderer definition {@link CheckboxRenderer}
     * @param columnDefinition   the column definition
     */
    public SBCheckboxRenderer3(RendererDefinition rendererDefinition, ColumnDefinition columnDefinition) {
        super(rendererDefinition, columnDefinition);
        this.checkbox.setOpaque(true);
        this.checkbox.setHorizontalAlignment(SwingConstants.CENTER);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // "true" in any letter case ticks the box; null or other text leaves it clear, and the
        // tooltip shows the resulting true or false.
        boolean selected = value != null && Boolean.parseBoolean(value.toString());
        checkbox.setSelected(selected);
        // The border is painted only for the focused cell, so focus shows on the checkbox itself.
        checkbox.setBorderPainted(hasFocus);
        checkbox.setToolTipText(Boolean.toString(selected));
        return checkbox;
    }
}
