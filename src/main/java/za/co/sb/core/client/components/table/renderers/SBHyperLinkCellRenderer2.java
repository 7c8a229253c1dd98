package za.co.sb.core.client.components.table.renderers;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import za.co.sb.core.client.components.hyperlink.SBHyperLink;
import za.co.sb.core.client.components.navigation.FAPListener;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table3.xml.ColumnDefinition;
import za.co.sb.core.client.coreexceptions.TanzaniteRuntimeException;
import za.co.sb.core.client.internationalizer.Internationalizer;

/**
 * This is a special hyperlink cell renderer so that a standard behaviour can be
 * applied to hyperlinks.
 */

public class SBHyperLinkCellRenderer2 implements TableCellRenderer,

        FAPListener {

    /**
     * The default serial version UID for this class.
     */
    private static final long serialVersionUID = -3413523134332000610L;

    /**
     * The action (for local links)
     */
    protected String action = "";

    /**
     * The column definition.
     */
    protected ColumnDefinition columnDefinition = null;

    /**
     * Contains the column display text.
     */
    protected String columnDisplayText = "";

    /**
     * Whether faps applied.
     */
    protected boolean fapsApplied = false;

    /**
     * The hyperlink to display.
     */
    protected SBHyperLink hyperLink = null;

    /**
     * The null cell renderer.
     */
    protected DefaultTableCellRenderer nullCellRenderer =

            new DefaultTableCellRenderer();

    /**
     * String Value.
     */
    protected String stringValue = "";

    /**
     * The table.
     */
    protected SBAbstractTable3 table3 = null;

    /**
     * Constructor.
     */
    public SBHyperLinkCellRenderer2() {

        // One hyperlink instance is shared by every cell this renderer paints. Its text is reset
        // on each call. It is opaque so that its background is painted.
        hyperLink = new SBHyperLink();
        hyperLink.setOpaque(true);

    }

    /**
     * @return The {@link SBHyperLink} that is created and set up in this
     *         cell-renderer.
     */
    public SBHyperLink getSBHyperLink() {

        return hyperLink;

    }

    /**
     *
     * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax
     *      .swing.JTable, java.lang.Object, boolean, boolean, int, int)
     */
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {

        // return an empty renderer if there is no data.
        if (value == null) {

            // Null cells get a plain renderer rather than the hyperlink.
            return nullCellRenderer;
        }

        // we know table is an instance of SBTable
        table3 = (SBAbstractTable3) table;

        // The view column is converted to a model index, which getColumnDefinition maps to its
        // definition.
        columnDefinition = table3.getTableModel().getColumnDefinition(
                table.convertColumnIndexToModel(column));

        stringValue = value.toString();

        // Action columns show translated action text instead of the cell value.
        if (!(columnDefinition.isData())) {

            columnDisplayText = columnDefinition.getAction()
                    .getDisplayText();

            // The display text must be an "INI" key, or rendering fails with a runtime exception.
            if (!columnDisplayText.startsWith("INI")) {
                throw new TanzaniteRuntimeException("ERRtableActionDisplayText");
            }

            stringValue = Internationalizer.getInstance().retrieveValue(
                    columnDisplayText);
        }

        hyperLink.setText(stringValue);

        hyperLink.setToolTipText(stringValue);

        if ((action == null) || action.equals("")) {

            action = (columnDefinition.getAction() == null) ? ""
                    : columnDefinition.getAction().getName();

        }

        if ((action == null) || action.equals("")) {

            fapsApplied = true;

        }

        // fapsApplied is never reset, so the FAP check runs at most once for each renderer
        // instance.
        if (!fapsApplied) {

            FlowFactory.getInstance().getFlowController().hasObjectGotFAP(

                    action, this);

            fapsApplied = true;

        }

        return hyperLink;

    }

    /**
     * @return the text color of the renderer.
     *
     */
    public Color getTextColor() {

        return hyperLink.getForeground();
    }

    /**
     * @see za.co.sb.core.client.components.navigation.FAPListener#setFapState(boolean)
     */
    @Override
    public void setFapState(boolean fapState) {

        // Because the hyperlink is shared, this enables or disables the link in every cell this
        // renderer paints.
        if (fapState) {

            hyperLink.setEnabled(true);

        } else {

            hyperLink.setEnabled(false);

        }

    }
}
