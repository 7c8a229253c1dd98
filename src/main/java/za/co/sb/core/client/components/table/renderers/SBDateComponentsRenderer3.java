package za.co.sb.core.client.components.table.renderers;

import java.awt.Component;
import java.util.Date;

import javax.swing.JTable;

import za.co.sb.core.client.components.containers.SBCalendarAndTimeSpinnerPanel;
import za.co.sb.core.client.components.table3.xml.ColumnDefinition;
import za.co.sb.core.client.components.table3.xml.DateComponentsRenderer;
import za.co.sb.core.client.components.table3.xml.RendererDefinition;
import za.co.sb.core.client.utils.timezone.SBTimeZones;

/**
 * Table renderer for dates
 */
public class SBDateComponentsRenderer3 extends SBTableCellRenderer3 {

    private DateComponentsRenderer dateComponentsRenderer;
    /**
     * One panel is reused for all cells, and its time zone is fixed at construction.
     */
    private SBCalendarAndTimeSpinnerPanel dateComponent;

    /**
     * Constructor
     *
     * @param rendererDefinition - The renderer definitiion(RendererDefinition [DateComponentsRenderer])
     * @param columnDefinition   - The column definition
     */
    public SBDateComponentsRenderer3(RendererDefinition rendererDefinition, ColumnDefinition columnDefinition) {
        super(rendererDefinition, columnDefinition);

        this.dateComponentsRenderer = (DateComponentsRenderer) rendererDefinition;

        SBTimeZones timeZone = translateTOSBTimeZones(dateComponentsRenderer.isUseUserTimeZone());
        this.dateComponent = new SBCalendarAndTimeSpinnerPanel(timeZone);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

        // Values other than Long or Date become null, and null is passed to both fields.
        Date date = getDateFromValue(value);

        dateComponent.getCalendarTextField().setSelectedDate(date);
        dateComponent.getDateSpinnerField().setValue(date);
        // The result depends only on the definition fixed at construction, so every cell of this
        // column gets the same layout.
        RenderComponents renderComponent = RenderComponents.determineRenderComponents(dateComponentsRenderer);
        // No components are to be shown when neither the calendar nor the time spinner is enabled
        if (renderComponent != null) {
            switch (renderComponent) {
                case BOTH:
                    dateComponent.getDateSpinnerField().setVisible(true);
                    dateComponent.getCalendarTextField().setVisible(true);
                    break;
                case DATE:
                    dateComponent.getDateSpinnerField().setVisible(false);
                    dateComponent.getCalendarTextField().setVisible(true);
                    break;
                case TIME:
                    dateComponent.getDateSpinnerField().setVisible(true);
                    dateComponent.getCalendarTextField().setVisible(false);
                    break;
                default:
                    break;
            }
        }
        dateComponent.initialize();

        return this.dateComponent;
    }

    /**
     * Will determine the date based on the given object (If instanceOf)
     *
     * @param value - The object that should represent the date
     *
     * @return The date based on the given value
     */
    private Date getDateFromValue(Object value) {
        // A Long is read as milliseconds since the epoch.
        if (value instanceof Long) {
            return new Date((Long) value);
        } else if (value instanceof Date) {
            return (Date) value;
        } else {
            return null;
        }
    }

    /**
     * To convert the boolean value into an SBTimeZones instance
     *
     * @param useUserTimeZone - To decide if we use the user's time zone or the server's time zone
     *
     * @return  The SBTimeZone instance (USER or SERVER) based on the boolean value
     */
    private SBTimeZones translateTOSBTimeZones(Boolean useUserTimeZone) {
        // A null flag throws NullPointerException on unboxing. False selects the server zone.
        if(useUserTimeZone) {
            return SBTimeZones.USER;
        }
        return SBTimeZones.SERVER;
    }

    private enum RenderComponents {
        DATE, TIME, BOTH;

        private static RenderComponents determineRenderComponents(DateComponentsRenderer renderer) {
            // A null flag counts as false. For example, showCalendar true with showTimeSpinner
            // unset gives DATE, and neither set gives null.
            if(isTrue(renderer.isShowCalendar()) && isTrue(renderer.isShowTimeSpinner())) {
                return RenderComponents.BOTH;
            } else if(isTrue(renderer.isShowCalendar()) && !isTrue(renderer.isShowTimeSpinner())) {
                return RenderComponents.DATE;
            } else if(!isTrue(renderer.isShowCalendar()) && isTrue(renderer.isShowTimeSpinner())) {
                return RenderComponents.TIME;
            }
            return null;
        }
        static boolean isTrue(Boolean value){
            return value != null && value;
        }
    }
}
