/*
 * Renders cells of tables described by a TableDefinition, translating text through the
 * Internationalizer where a column asks for it and formatting plain Date columns as short dates.
 * The default renderer first sets the cell's text from the value. For non-null values the column
 * definition is then looked up and the text may be replaced. The tooltip always mirrors the
 * current text.
 */
package za.co.sb.core.client.components.table.renderers;

import java.awt.Component;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import za.co.sb.core.client.components.table.xml.ColumnDefinition;
import za.co.sb.core.client.components.table.xml.Internationalization;
import za.co.sb.core.client.components.table.xml.InternationalizationContext;
import za.co.sb.core.client.components.table.xml.TableDefinition;
import za.co.sb.core.client.coreexceptions.TanzaniteRuntimeException;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.timezone.DateConverter2;
import za.co.sb.core.client.utils.timezone.SBDateFormats;
import za.co.sb.core.client.utils.timezone.SBTimeZones;

/**
 * An I18N default cell renderer.
 */
public class SBI18NTableCellRenderer2 extends DefaultTableCellRenderer {

    /**
     * Default serial version UID for this class.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The column definition.
     */
    private ColumnDefinition columnDefinition = null;
    /**
     * the column mapping.
     */
    private int[] columnMapping = null;
    /**
     * The internationalization context.
     */
    private InternationalizationContext context = null;
    /**
     * The internationalization.
     */
    private Internationalization internationalization = null;
    /**
     * The table definition.
     */
    private TableDefinition tableDefinition = null;

    /**
     * Constructor.
     *
     * @param tableDefinition The table definition.
     * @param columnMapping   The column mapping.
     */
    public SBI18NTableCellRenderer2(TableDefinition tableDefinition,
                                    int[] columnMapping) {

        // columnMapping turns a model column index into an index into the table definition's
        // column list.
        this.tableDefinition = tableDefinition;
        this.columnMapping = columnMapping;
    }

    /**
     * @see DefaultTableCellRenderer#getTableCellRendererComponent(javax.swing
     * .JTable, java.lang.Object, boolean, boolean, int, int)
     */
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected, boolean hasFocus, int row, int column) {
        Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
                row, column);

        // only internationalize non null values
        if (value != null) {
            // The view column is converted to a model index and then mapped. For example, view
            // column 1 that is model column 3, with columnMapping[3] = 5, uses the sixth column
            // definition.
            columnDefinition = tableDefinition.getColumnDefinition().get(
                    columnMapping[table.convertColumnIndexToModel(column)]);

            internationalization = columnDefinition.getInternationalizable();

            if (internationalization != null) {

                // Translatable columns accept only String values; any other type raises an error
                // naming the row and column.
                if (!(value instanceof String)) {

                    throw new TanzaniteRuntimeException("gERRstringTypesOnly",

                            new String[]{"For row " + row + ", column" + column
                                    + ", on the table."});

                }

                context = internationalization.getContext();

                if (context != null) {

                    // C_2_P looks the value up as given, and SBSA prefixes it with INI before the
                    // lookup. Any other context keeps the text set by the default renderer.
                    if (context.value().equals(
                            InternationalizationContext.C_2_P.value())) {

                        ((JLabel) comp).setText(Internationalizer.getInstance()
                                .retrieveValue((String) value));

                    } else if (context.value().equals(
                            InternationalizationContext.SBSA.value())) {

                        ((JLabel) comp).setText(Internationalizer.getInstance()
                                .retrieveValue("INI" + (String) value));

                    }

                }

            }
            else {
				// Only columns that are not translatable reach this branch. A Date column then
				// shows the date alone, in the user's time zone, with no time part.
				if (columnDefinition.getType().equals(Date.class.getName())) {
					setText(
							DateConverter2.renderDateAsString((Date) value, SBDateFormats.SHORT, SBDateFormats.NONE, SBTimeZones.USER));
				}
			}

        }
        // comp is this renderer itself, so the setText calls above change what is returned.
        return comp;
    }

    /**
     * @see DefaultTableCellRenderer#getToolTipText
     */
    @Override
    public String getToolTipText() {
        return getText();
    }
}
