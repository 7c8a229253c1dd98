/*
 * Edits a date and/or time table cell with one reusable calendar-and-time-spinner panel and hands
 * the result back as epoch milliseconds. The constructor chooses a user or server time zone and
 * builds that panel once, then each edit loads the cell value into it. The renderer definition
 * decides which widgets are shown. getCellEditorValue checks the typed date, posts a format error
 * on the enclosing screen, and falls back to the value captured at the start of the edit whenever
 * the input cannot become a result.
 */
package za.co.sb.core.client.components.table.editors;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JTable;

import za.co.sb.core.client.components.calendar.SBDateFormattedField;
import za.co.sb.core.client.components.containers.SBCalendarAndTimeSpinnerPanel;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table3.xml.ColumnDefinition;
import za.co.sb.core.client.components.table3.xml.DateComponentsEditor;
import za.co.sb.core.client.components.table3.xml.DateComponentsRenderer;
import za.co.sb.core.client.components.table3.xml.EditorDefinition;
import za.co.sb.core.client.components.table3.xml.RendererDefinition;
import za.co.sb.core.client.coreexceptions.TanzaniteBusinessException;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.timezone.DateUtilities;
import za.co.sb.core.client.utils.timezone.SBTimeZones;

public class SBDateComponentsEditor3 extends SBTableCellEditor3 implements ActionListener {

    private DateComponentsEditor dateComponentsEditor;
    private DateComponentsRenderer dateComponentsRenderer;
    private SBCalendarAndTimeSpinnerPanel dateComponent;
    /**
     * Milliseconds held by the cell when editing began, or null when the cell value was neither a
     * Long nor a Date; it is what the editor returns whenever the edit yields no usable result.
     */
    private Long originalValue;
    private SBTimeZones sbTimeZone;

    /**
     * Looked up by setScreen on the first edit and then cached for the editor's lifetime; while it
     * is null, format errors are neither posted nor allowed to short-circuit getCellEditorValue.
     */
    private SBPanel screen = null;

    private Logger logger = Logger.getLogger(SBDateComponentsEditor3.class.getName());

    public SBDateComponentsEditor3(EditorDefinition editorDefinition, RendererDefinition rendererDefinition, ColumnDefinition columnDefinition) {
        super(editorDefinition, rendererDefinition, columnDefinition);

        dateComponentsEditor = (DateComponentsEditor)editorDefinition;
        dateComponentsRenderer = (DateComponentsRenderer)rendererDefinition;

        sbTimeZone = translateTOSBTimeZones(dateComponentsEditor.isUseUserTimeZone());
        dateComponent = new SBCalendarAndTimeSpinnerPanel(sbTimeZone);
        // An action on the date text field, such as pressing Enter, ends editing so the table
        // immediately reads getCellEditorValue.
        dateComponent.getCalendarTextField().getTxtDate().addActionListener(this);
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        setScreen(table);

        // Captured before the widgets change so that later failures can restore exactly what the
        // cell held.
        originalValue = getLongFromValue(value);
        Date date = getDateFromValue(value);

        dateComponent.getDateSpinnerField().setValue(date);
        dateComponent.getCalendarTextField().setSelectedDate(date);
        // The same panel serves every edit, so error state left by a previous cell must be cleared
        // here.
        dateComponent.resetError();

        // Focus goes to whichever widget is visible; when both are shown the calendar field gets
        // it.
        switch (RenderComponents.determineRenderComponents(dateComponentsRenderer)) {
            case BOTH:
                dateComponent.getDateSpinnerField().setVisible(true);
                dateComponent.getCalendarTextField().setVisible(true);
                dateComponent.getCalendarTextField().requestFocus();
                dateComponent.getCalendarTextField().requestFocus(true);
                break;
            case DATE:
                dateComponent.getDateSpinnerField().setVisible(false);
                dateComponent.getCalendarTextField().setVisible(true);
                dateComponent.getCalendarTextField().requestFocus();
                dateComponent.getCalendarTextField().requestFocus(true);
                break;
            case TIME:
                dateComponent.getDateSpinnerField().setVisible(true);
                dateComponent.getCalendarTextField().setVisible(false);
                dateComponent.getDateSpinnerField().requestFocus();
                dateComponent.getDateSpinnerField().requestFocus(true);
                break;
        }

        dateComponent.initialize();
        return dateComponent;
    }

    @Override
    public Object getCellEditorValue() {
        Object returnData = null;

        // Format checking applies only when the calendar part is shown; a non-null result from
        // validateDate is treated as invalid text.
        if(RenderComponents.determineRenderComponents(dateComponentsRenderer) != RenderComponents.TIME &&
                dateComponent.getCalendarTextField().getTxtDate().validateDate() != null){

            boolean dateErrorMessagesAlreadyDisplayed = false;

            // Without a screen this block is skipped entirely and the text is parsed below as
            // usual.
            if (screen != null) {
                for(int i = 0 ; i < screen.getMessages().size() ; i++) {
                    SBMessage message = screen.getMessages().get(i);
                    // Scans every current message so that a second error is not stacked on one
                    // already displayed.
                    if(message.getMessageCode().equals("ERRinvalidDate")){
                        dateErrorMessagesAlreadyDisplayed = true;
                    }
                }

                if(!dateErrorMessagesAlreadyDisplayed){
                    // Existing messages are cleared first, and the field's pattern is passed as
                    // the message argument so the user sees the expected format.
                    screen.resetMessage();
                    screen.setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRinvalidDateFormat", new String[] {dateComponent.getCalendarTextField().getTxtDate().getPattern()}));
                    dateComponent.getCalendarTextField().getTxtDate().setInError("ERRinvalidDateFormat", new String[] {Internationalizer.getInstance().retrieveValue("INIto")});
                }
                // Returning the original value leaves the cell unchanged while the field stays
                // marked in error.
                return originalValue;
            }
        }

        try{
            switch (RenderComponents.determineRenderComponents(dateComponentsRenderer)) {
                case BOTH:
                    // The FROM_DATE or TO_DATE choice comes from the editor definition and is
                    // passed to both getters.
                    SBDateFormattedField.DateType dateType = dateComponentsEditor.isFromDate() ? SBDateFormattedField.DateType.FROM_DATE : SBDateFormattedField.DateType.TO_DATE;
                    Date date = dateComponent.getCalendarTextField().getSelectedDate(dateType);
                    Date time = dateComponent.getDateSpinnerField().getSelectedTime(dateType);
                    TimeZone timezone = DateUtilities.resolveTimeZone(sbTimeZone);

                    // An empty calendar clears the cell only when the definition allows null
                    // dates; otherwise the cell keeps its original value, for example
                    // 1700000000000 stays 1700000000000.
                    if (date == null) {
                        if (dateComponentsEditor.isAllowNullDates()) {
                            returnData = null;
                        } else {
                            returnData = originalValue;
                        }
                    } else {
                        // The calendar date, the spinner time and the resolved zone go to
                        // combineDateAndTime, and the resulting Date is stored as milliseconds.
                        returnData = DateUtilities.combineDateAndTime(date, time, timezone).getTime();
                    }
                    break;
                case DATE:
                    dateType = dateComponentsEditor.isFromDate() ? SBDateFormattedField.DateType.FROM_DATE : SBDateFormattedField.DateType.TO_DATE;
                    date = dateComponent.getCalendarTextField().getSelectedDate(dateType);
                    if (date == null) {
                        if (dateComponentsEditor.isAllowNullDates()) {
                            returnData = null;
                        } else {
                            returnData = originalValue;
                        }
                    } else {
                        returnData = date.getTime();
                    }
                    break;
                case TIME:
                    dateType = dateComponentsEditor.isFromDate() ? SBDateFormattedField.DateType.FROM_DATE : SBDateFormattedField.DateType.TO_DATE;
                    returnData = dateComponent.getDateSpinnerField().getSelectedTime(dateType).getTime();
                    break;
            }
        }
        catch(TanzaniteBusinessException tanzaniteBusinessException){
            // A business exception is logged and the original value returned, so a failed read
            // never clears the cell.
            logger.log(Level.SEVERE, tanzaniteBusinessException.getMessage());
            return originalValue;
        }
        return returnData;
    }
    @Override
    public void actionPerformed(ActionEvent event) {
        stopCellEditing();
    }

    /**
     * Walks up the ancestors of the table's parent to the first one that implements
     * ScreenComponent and casts it to SBPanel; when none is found, screen stays null and the walk
     * repeats on the next edit.
     */
    private void setScreen(JTable table) {
        if (screen == null){
            Component comp = table.getParent();
            while(comp.getParent() != null) {
                if (comp.getParent() instanceof ScreenComponent) {
                    screen = (SBPanel)comp.getParent();
                    return;
                }
                comp = comp.getParent();
            }
        }
    }
    /**
     * A Long is read as epoch milliseconds; null or any other type yields null, which leaves both
     * widgets empty.
     */
    private Date getDateFromValue(Object value) {
        if (value instanceof Long) {
            return new Date(((Long)value).longValue());
        } else if (value instanceof Date) {
            return (Date)value;
        } else {
            return null;
        }
    }
    /**
     * Mirrors getDateFromValue but keeps the raw milliseconds for restoring the cell later.
     */
    private Long getLongFromValue(Object value) {
        if (value instanceof Long) {
            return (Long)value;
        } else if (value instanceof Date) {
            return ((Date)value).getTime();
        } else {
            return null;
        }
    }

    private SBTimeZones translateTOSBTimeZones(Boolean useUserTimeZone){
        // True selects the user's zone and false the server's zone.
        if(useUserTimeZone){
            return SBTimeZones.USER;
        }
        else{
            return SBTimeZones.SERVER;
        }
    }

    /**
     * Maps the renderer's two show flags to the widgets in use: both true gives BOTH, calendar
     * only gives DATE, spinner only gives TIME, and neither gives null.
     */
    private enum RenderComponents {
        DATE,
        TIME,
        BOTH;

        private static RenderComponents determineRenderComponents(DateComponentsRenderer renderer) {
            if (isTrue(renderer.isShowCalendar()) && isTrue(renderer.isShowTimeSpinner())) {
                return BOTH;
            }
            else if (isTrue(renderer.isShowCalendar()) && !isTrue(renderer.isShowTimeSpinner())) {
                return DATE;
            }
            else if (!isTrue(renderer.isShowCalendar()) && isTrue(renderer.isShowTimeSpinner())) {
                return TIME;
            }
            return null;
        }

        /**
         * Treats a missing Boolean flag as false.
         */
        static boolean isTrue(Boolean value){
            return value != null ? value.booleanValue() : false;
        }
    }
}
