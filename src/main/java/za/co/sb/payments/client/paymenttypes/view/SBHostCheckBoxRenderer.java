/*
 * Draws a table cell as one shared checkbox that is centred and opaque. Whether it can be used is
 * fixed by the constructor argument. Every call re-ticks the same instance from the cell value and
 * returns it.
 */
package za.co.sb.payments.client.paymenttypes.view;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import za.co.sb.core.client.components.checkbox.SBCheckbox;

public class SBHostCheckBoxRenderer
    extends DefaultTableCellRenderer
{

    private SBCheckbox checkbox = new SBCheckbox();



    public SBHostCheckBoxRenderer(boolean enabled)
    {
        checkbox.setOpaque(true);
        checkbox.setHorizontalAlignment(SwingConstants.CENTER);
        checkbox.setEnabled(enabled);
    }



    @Override
    public Component getTableCellRendererComponent(
        JTable table,
        Object value,
        boolean isSelected,
        boolean hasFocus,
        int row,
        int column)
    {
        // Ticked only when the value's text parses as true, ignoring case, so "TRUE" is ticked and
        // "yes" or null is not.
        boolean selected = (value != null && Boolean.parseBoolean(value.toString()));
        checkbox.setSelected(selected);
        // The border appears only on the focused cell.
        checkbox.setBorderPainted(hasFocus);

        checkbox.setToolTipText(Boolean.toString(selected));

        return checkbox;
    }

}
