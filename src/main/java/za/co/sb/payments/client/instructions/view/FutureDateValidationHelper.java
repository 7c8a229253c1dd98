package za.co.sb.payments.client.instructions.view;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.JOptionPane;

import za.co.sb.core.client.components.calendar.SBCalendarTextField;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.client.logging.util.CommonLogUtil;
import za.co.sb.core.client.utils.timezone.DateConverter2;
import za.co.sb.core.client.utils.timezone.DateUtilities;
import za.co.sb.core.client.utils.timezone.SBDateFormats;
import za.co.sb.core.client.utils.timezone.SBTimeZones;
import za.co.sb.payments.instructionservice.to.InstrumentTO;

/**
 * Date checks for value-date entry. Each "today" is midnight in the server time zone, and the
 * dialogs return true only when option 0 is chosen.
 */
public class FutureDateValidationHelper {

    /**
     * Set by valueDateValidation and read by checksValueDateRange, so valueDateValidation must run
     * first.
     */
    private Calendar convertedDate = null;
    /**
     * Set by checksValueDateRange; showWarningMessage formats it, so it must already be set when
     * that dialog is shown.
     */
    private Calendar futureDateLimit = null;
    private static final Logger log = LoggerFactory.getLoggerComponent().getLogger(FutureDateValidationHelper.class.getName());

    /**
     * Validates the selected value date against the future value date limit.
     */
    public boolean valueDateValidation(Date valueDate, Date previousSelectedValueDate, Long valueDateRange) throws ParseException {
        // Must be non-null. Only the instant is kept, so the selected date's time of day carries
        // into the range check.
        Long convertDateToLong = valueDate.getTime();
        convertedDate = convertvalueDateToCalendar(convertDateToLong);
        //Checking whether the date selected is within the range of today and the value date maximum limit.
        return checksValueDateRange(valueDateRange);
    }

    /**
     * Checking whether the value date selected is within the range of today and
     * the value date maximum limit. Returns true (after showing a warning) if it
     * falls outside that range.
     */
    public boolean checksValueDateRange(Long valueDateRange) {
        boolean isValueDateWithinRange = true;
        // Midnight today in the server time zone, not the client's.
        Date currentDate = DateUtilities.minimizeTime(new Date(), DateConverter2.getTimeZone(SBTimeZones.SERVER));
        //Adding the number of days the Value Date maximum limit is showing.
        futureDateLimit = getFutureValueDateLimit(valueDateRange.intValue());
        //Check whether the date selected is outside the range.
        isValueDateWithinRange = isValueDateWithinRange(convertedDate, currentDate, futureDateLimit);
        //If the value date selected is beyond the Value date Max limit then show warning
        //message to user.
        if (isValueDateWithinRange) {
            // The dialog's result is not used; the method returns the out-of-range flag either
            // way.
            showWarningMessage();
        }
        return isValueDateWithinRange;
    }

    /**
     * Returns the future value date limit
     */
    private Calendar getFutureValueDateLimit(int days) {

        // Counted from the server's midnight, so the limit does not depend on the client's clock
        // or time zone.
        Date currentServerDate = DateUtilities.minimizeTime(new Date(), DateConverter2.getTimeZone(SBTimeZones.SERVER));

        Calendar futureValueDateLimit = Calendar.getInstance();
        futureValueDateLimit.setTime(currentServerDate);
        // Today counts as day one. A range of 30 gives today plus 29 days, and a range of 1 gives
        // today itself.
        futureValueDateLimit.add(Calendar.DAY_OF_MONTH, days - 1);

        return futureValueDateLimit;

    }

    /**
     * Converting the value date passed to calendar format
     */
    private Calendar convertvalueDateToCalendar(Long valueDateSelected) {
        Calendar valueDateCalendar = Calendar.getInstance();

        valueDateCalendar.setTime(new Date(valueDateSelected));
        return valueDateCalendar;
    }

    /**
     * Returns true if the selected date is before the current date or after the
     * future value date limit.
     */
    private boolean isValueDateWithinRange(Calendar selectedDate, Date currentDate, Calendar validateDate) {

        return selectedDate.getTime().before(currentDate) || selectedDate.after(validateDate);
    }

    /**
     * Show warning message(s) when future date value is selected
     */
    public boolean showWarningMessage() {
        String[] options = new String[]{
            "INIok"
        };
        // Shows the last allowed day, e.g. "2024/03/15", as the parameter of the warning text.
        Date gettingDateFromCalendar = futureDateLimit.getTime();
        SimpleDateFormat toGetDateFromCalendarObject = new SimpleDateFormat("yyyy/MM/dd");
        String gettingDate = toGetDateFromCalendarObject.format(gettingDateFromCalendar);
        String[] params = new String[]{
            gettingDate
        };
        // Severity 2 with the limit date as the only message parameter.
        SBMessage message = new SBMessage(SBMessage.WARNING_MESSAGE, "WRNfutureValueDateCheck", params);
        FlowFactory.getInstance().getFlowController().deactivateGlasspane();
        // Returns the chosen option's index; 0 is the single "INIok" option.
        int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(message, "INIwarning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
        //if 'ok' has been pressed
        if (returnValue == 0) {
            return true;
        }
        return false;
    }

    /**
     * get warning message if date selected is past date
     */
    public boolean showWarningMessageForPastDate(Date selectedValueDate) {
        // The dialog is shown only for dates before today; otherwise this returns false without
        // asking.
        if (isValueDateinPastDate(selectedValueDate)) {
            String[] options = new String[]{
                "INIok"
            };
            SBMessage message = new SBMessage(SBMessage.WARNING_MESSAGE, "WRNpastValueDateCheck");
            int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(message, "INIwarning",
                    JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE, options);
            //if 'ok' has been pressed
            if (returnValue == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Show warning message if the valuedate is being changed for Deals already
     * captured by treasury.
     *
     * @param rateRequestType
     * @param selectedRowNum
     */
    public boolean showWarningMessageIfFxApplied(String rateRequestType, String selectedRowNum) {
        // No rate request type and no selected row means nothing to warn about, so the change goes
        // ahead without a dialog. If either is present, the user is asked.
        if (((rateRequestType == null || rateRequestType.isEmpty()) && (selectedRowNum == null || selectedRowNum.isEmpty()))) {
            return true;
        }
        String[] options = new String[]{
            "INIproceed", "INIcancel"
        };
        // Option 0 is "INIproceed", and only that lets the change continue.
        int selectedValue = SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNchngVD", "INIwarning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
        if (selectedValue == 0) {
            return true;
        }
        return false;

    }

    /**
     * checks whether the value date selected belongs to past date or not.
     */
    public boolean isValueDateinPastDate(Date selectedValueDate) {
        // Midnight today in server time; the selected date is truncated the same way before
        // comparing.
        Date currentDate = DateUtilities.minimizeTime(new Date(), DateConverter2.getTimeZone(SBTimeZones.SERVER));
        //Check whether the date selected is before the current date.
        return isDateInThePastIgnoringTime(selectedValueDate, currentDate);
    }

    /**
     * returns max time with the given date
     */
    public Date getFormattedMAXDateValue(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);

        return calendar.getTime();
    }

    /**
     * compares two dates, ignoring time part
     */
    public boolean isDateOnlyEqual(Date date1, Date date2) {
        // Both dates are truncated in the server time zone, so two instants on the same
        // server-side day compare equal even if the client sees different days.
        if (DateUtilities.minimizeTime(date1, DateConverter2.getTimeZone(SBTimeZones.SERVER)).compareTo(DateUtilities.minimizeTime(date2, DateConverter2.getTimeZone(SBTimeZones.SERVER))) == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * checks whether the ordering acc currency is equal to the transfer
     * currency, if not shows warning message to the user whether the user wants
     * to proceed or cancel
     *
     * @param ordAccCurrency
     * @param transferCurrency
     */
    public boolean validateCurrencyMatch(String ordAccCurrency, String transferCurrency) {
        // The account currency must be non-null; a null transfer currency counts as a mismatch.
        if (!ordAccCurrency.equals(transferCurrency)) {
            String[] options = new String[]{
                "INIproceed", "INIcancel"
            };
            // The glasspane is lifted only while the dialog is open and restored afterwards,
            // whichever option is chosen.
            FlowFactory.getInstance().getFlowController().deactivateGlasspane();
            int selectedValue = SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNchngVD", "INIwarning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
            FlowFactory.getInstance().getFlowController().activateGlasspane();
            //if 'proceed' has been pressed
            if (selectedValue == 0) {
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * is passed date is past date or not
     */
    public boolean isDateInThePastIgnoringTime(Date date1, Date date2) {
        // True only when date1's server-side day is strictly before date2's; the same day returns
        // false.
        if (DateUtilities.minimizeTime(date1, DateConverter2.getTimeZone(SBTimeZones.SERVER)).compareTo(DateUtilities.minimizeTime(date2, DateConverter2.getTimeZone(SBTimeZones.SERVER))) == -1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * To disable the Value Date text field so as to provide the read only Value
     * Date
     */
    public void disableValueDate(SBCalendarTextField dateTextField, InstrumentTO currentInstrument) {

        if (currentInstrument != null) {

            // Case-insensitive, so "YES" and "yes" also lock the field. A null instrument or any
            // other value leaves the field as it is.
            if ("Yes".equalsIgnoreCase(currentInstrument.getDisableValueDate())) {

                dateTextField.setEnabled(false);

            }

        }

    }

    /**
     * Parse Date
     */
    public static Date parseDate(String text) {

        // Reads the text as a short date with no time part, in the server time zone.
        try {
            Date enteredDate = DateConverter2.parseStringForDate(text, SBDateFormats.SHORT,
                    SBDateFormats.NONE,
                    SBTimeZones.SERVER);
            return enteredDate;

        } catch (ParseException e) {
            log.logp(Level.SEVERE, FutureDateValidationHelper.class.getName(), "Value Date failed to parse",
                    CommonLogUtil.stack2string(e));
        }

        // Callers get null for unparseable text and must check for it; the failure is logged only.
        return null;
    }

}
