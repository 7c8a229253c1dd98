package za.co.sb.payments.client.biller.view;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.JToolTip;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import za.co.sb.core.client.components.border.SBI18NMandatoryTitledBorder;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.calendar.SBCalendarTextField;
import za.co.sb.core.client.components.calendar.SBDateFormattedField;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.tooltip.factory.ToolTipFactory;
import za.co.sb.core.client.coreexceptions.TanzaniteBusinessException;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.timezone.DateConverter2;
import za.co.sb.core.client.utils.timezone.DateUtilities;
import za.co.sb.core.client.utils.timezone.SBTimeZones;

/**
 * General GUI Panel for the purpose of getting a date range.
 *
 */
public class SBDateRangePanelBiller extends SBPanel {

    /**
     * Default Serial
     */
    private static final long serialVersionUID = 1L;

    private SBCalendarTextField fromCalendarTextField = null;

    private SBCalendarTextField toCalendarTextField = null;

    protected SBPanel datesPanel = null;

    // i18n key for the heading of the titled border, passed in via constructor
    protected String headingKey = "";

    /**
     * Dates given at construction or through the setters. isDateInRange compares against these,
     * not against the text the user has typed.
     */
    private Date fromDate = null;

    private Date toDate = null;

    /**
     * Dates that reset restores. Only the date-taking constructors set them; otherwise they stay
     * null, so reset leaves the fields empty.
     */
    private Date startToDate = null;

    private Date startFromDate = null;

    protected boolean isMandatory = false;

    private SBTimeZones timeZone;

    /**
     * Both default to true, so the future-date checks are skipped until a caller turns them off.
     */
    private boolean allowFutureFromDate = true;
    private boolean allowFutureToDate = true;

    private final static String ERR_MANDATORY_FIELD_SELECTION = "ERRmandatoryFieldSelection";

    /**
     * Primary constructor
     *
     * @param headingKey
     *            i18n key for heading. If heading not needed, pass "" (not null!)
     */
    public SBDateRangePanelBiller(String headingKey, SBTimeZones timezone) {

        // Here isMandatory keeps its default of false and both dates start empty.
        timeZone = timezone;
        this.headingKey = headingKey;
        initialize();

    }

    /**
     * Primary constructor
     *
     */
    public SBDateRangePanelBiller(SBTimeZones timezone) {
        timeZone = timezone;
        this.headingKey = "INIdate";
        initialize();
    }

    /**
     * Secondary constructor.
     *
     * If only one of the dates is given, the other is set a week apart from it.
     *
     * @param headingKey
     *            i18n key for heading. If heading not needed, pass "" (not null!)
     * @param fromDate
     *            Default date to show in the 'from' date text field
     * @param toDate
     *            Default date to show in the 'to' date text field
     * @param isMandatory
     *            Field mandatoryness
     */
    public SBDateRangePanelBiller(String headingKey, Date fromDate, Date toDate, boolean isMandatory,
            SBTimeZones timezone) {
        timeZone = timezone;
        this.headingKey = headingKey;

        // initialise dates
        if ((fromDate == null) && (toDate == null)) {
            this.toDate = null;
            this.fromDate = null;
        }

        if ((fromDate != null) && (toDate != null)) {
            this.fromDate = fromDate;
            this.toDate = toDate;
        }

        if ((fromDate != null) && (toDate == null)) {
            this.fromDate = fromDate;
            // Example: a from date of 10 March gives a to date of 17 March, counted in the panel's
            // time zone.
            this.toDate = getNewDate(this.fromDate, Calendar.DATE, 7);
        }

        if ((fromDate == null) && (toDate != null)) {
            this.toDate = toDate;
            // Example: a to date of 17 March gives a from date of 10 March.
            this.fromDate = getNewDate(this.toDate, Calendar.DATE, -7);
        }

        // Captured before initialize, so reset returns to these values even after setFromDate or
        // setToDate.
        startToDate = this.toDate;

        startFromDate = this.fromDate;

        this.isMandatory = isMandatory;

        // Must run last: the calendar fields are built from the dates set above.
        initialize();

    }

    /**
     * Secondary constructor.
     *
     * If only one of the dates is given, the other is set a week apart from it.
     *
     * @param headingKey
     *            i18n key for heading. If heading not needed, pass "" (not null!)
     * @param fromDate
     *            Default date to show in the 'from' date text field
     * @param toDate
     *            Default date to show in the 'to' date text field
     */
    public SBDateRangePanelBiller(String headingKey, Date fromDate, Date toDate, SBTimeZones timezone) {

        // Same as the constructor above, except that isMandatory keeps its default of false.
        timeZone = timezone;
        this.headingKey = headingKey;

        // initialise dates
        if ((fromDate == null) && (toDate == null)) {
            this.toDate = null;
            this.fromDate = null;
        }

        if ((fromDate != null) && (toDate != null)) {
            this.fromDate = fromDate;
            this.toDate = toDate;
        }

        if ((fromDate != null) && (toDate == null)) {
            this.fromDate = fromDate;
            this.toDate = getNewDate(this.fromDate, Calendar.DATE, 7);
        }

        if ((fromDate == null) && (toDate != null)) {
            this.toDate = toDate;
            this.fromDate = getNewDate(this.toDate, Calendar.DATE, -7);
        }

        startToDate = this.toDate;

        startFromDate = this.fromDate;

        initialize();
    }

    private void initialize() {
        // Builds the layout once. datesPanel is stored here, and later getDatesPanel calls return
        // that stored panel.
        setSize(300, 200);
        setMinimumSize(new Dimension(260, 75));

        setLayout(new GridLayout());
        datesPanel = getDatesPanel();
        add(datesPanel);

    }

    /**
     * This method initializes fromCalendarTextField
     *
     * @return fromCalendarTextField
     */
    public SBCalendarTextField getFromCalendarTextField() {

        // Created on first call with whatever fromDate holds at that moment. Later changes reach
        // the field only through setSelectedDate.
        if (fromCalendarTextField == null) {
            if (fromDate == null) {
                fromCalendarTextField = new SBCalendarTextField(timeZone);
            }
            else {
                fromCalendarTextField = new SBCalendarTextField(fromDate, timeZone);
            }

        }

        return fromCalendarTextField;
    }

    /**
     * This method initializes toCalendarTextField
     *
     * @return toCalendarTextField
     */

    public SBCalendarTextField getToCalendarTextField() {

        // Created on first call with whatever toDate holds at that moment.
        if (toCalendarTextField == null) {
            if (toDate == null) {
                toCalendarTextField = new SBCalendarTextField(timeZone);
            }
            else {
                toCalendarTextField = new SBCalendarTextField(toDate, timeZone);
            }
        }

        return toCalendarTextField;
    }

    /**
     * Raw typed text, which may be empty or may not parse as a date.
     */
    public String getFromDateText() {
        return getFromCalendarTextField().getTxtDate().getText();
    }

    public String getToDateText() {
        return getToCalendarTextField().getTxtDate().getText();
    }

    /**
     * This method initializes datesPanel
     *
     * @return datesPanel
     */
    protected SBPanel getDatesPanel() {

        // This method does not store the panel it builds; initialize does. Each call made before
        // that builds a new panel.
        if (datesPanel == null) {

            SBPanel datesPanelLocal = new SBPanel();
            datesPanelLocal.setLayout(new BorderLayout());

            // Set the panel's title
            if (isMandatory) {
                datesPanelLocal.setBorder(new SBI18NMandatoryTitledBorder(headingKey));
            }
            else {
                datesPanelLocal.setBorder(new SBI18NTitledBorder(headingKey));
            }

            SBI18NLabel lblTo = new SBI18NLabel("PAY_INIToDb");
            SBI18NLabel lblFrom = new SBI18NLabel("PAY_INIFromDb");

            SBPanel toPanel = new SBPanel();
            toPanel.setLayout(new GridLayout(2, 1));
            toPanel.add(lblTo);
            toPanel.add(getToCalendarTextField());

            SBPanel fromPanel = new SBPanel();
            fromPanel.setLayout(new GridLayout(2, 1));
            fromPanel.add(lblFrom);
            fromPanel.add(getFromCalendarTextField());

            SBPanel mainPanel = new SBPanel();
            mainPanel.setLayout(new GridLayout(1, 0, 15, 0));
            mainPanel.setBorder(new EmptyBorder(0, 5, 5, 5));


            // From is added first, so it sits on the left in a left-to-right grid.
            mainPanel.add(fromPanel);
            mainPanel.add(toPanel);

            datesPanelLocal.add(mainPanel, BorderLayout.NORTH);

            return datesPanelLocal;

        }

        return datesPanel;

    }

    /**
     * @return The from date
     *
     * @exception TanzaniteBusinessException
     */
    public Date getFromDate() throws TanzaniteBusinessException {

        // Reads the field's current value on every call. It throws when the typed text cannot be
        // read as a date.
        return getFromCalendarTextField().getSelectedDate(SBDateFormattedField.DateType.FROM_DATE);
    }

    /**
     * @return The to date
     *
     * @exception TanzaniteBusinessException
     */
    public Date getToDate() throws TanzaniteBusinessException {

        return getToCalendarTextField().getSelectedDate(SBDateFormattedField.DateType.TO_DATE);

    }

    private Date getNewDate(Date startDate, int field, int amount) {

        // Adds days on a calendar in the panel's time zone, so the shift follows that zone's
        // calendar days.
        Calendar calendar = DateConverter2.getCalendar(timeZone);
        calendar.setTime(startDate);

        calendar.add(field, amount);
        return new Date(calendar.getTimeInMillis());

    }

    /**
     * Clears both fields, then restores the start dates, then drops any error marks.
     */
    public void reset() {

        getToCalendarTextField().reset();
        getFromCalendarTextField().reset();

        getToCalendarTextField().setSelectedDate(startToDate);
        getFromCalendarTextField().setSelectedDate(startFromDate);

        resetError();
    }

    public void resetError() {
        getToCalendarTextField().getTxtDate().resetError();
        getFromCalendarTextField().getTxtDate().resetError();
    }

    /**
     * @param fromDate
     *            The fromDate to set.
     */
    public void setFromDate(Date fromDate) {
        // Updates the date that isDateInRange uses, but not the start date that reset restores.
        this.fromDate = fromDate;

        getFromCalendarTextField().setSelectedDate(fromDate);
    }

    /**
     * @param toDate
     *            The toDate to set.
     */
    public void setToDate(Date toDate) {
        this.toDate = toDate;

        getToCalendarTextField().setSelectedDate(toDate);
    }

    /**
     * Check if a date falls within the selected search range
     */
    public boolean isDateInRange(Date date) {

        boolean bDateinRange = false;

        // Returns false if any of the three dates is null. Both ends count as in range. Equality
        // is exact to the millisecond, so a time later on the to date's day falls outside the
        // range.
        if ((date != null) && (toDate != null) && (fromDate != null)) {

            if (date.after(fromDate) && (date.before(toDate))) {
                bDateinRange = true;
            }
            else if (date.equals(toDate)) {
                bDateinRange = true;
            }
            else if (date.equals(fromDate)) {
                bDateinRange = true;
            }

        }

        return bDateinRange;
    }

    public void validateValues() throws TanzaniteBusinessException {
        // Throws instead of collecting messages. Equal dates pass, and the message parameter is
        // the translated heading.
        if ((getToDate() != null) && (getFromDate() != null) && getFromDate().after(getToDate())) {
            throw new TanzaniteBusinessException("MSGinvalidDateRange", new String[] { Internationalizer
                    .getInstance().retrieveValue(headingKey) });
        }
    }

    /**
     * Validates the field values.<br/>
     * Fields validated: <i>From: , To: </i><br/>
     * <br/>
     * <b>De facto</b>
     * <ol>
     * <li>Finds invalid date formats according to the current locale of the date field.</li>
     * <li>Finds if "From" date is after "To" date.</li>
     * <li>Finds if "From"-date is not in the future.</li>
     * <li>Finds if "To"-date is not in the future.</li>
     * </ol>
     *
     * @return a collection of messages in condition: validation fail. a collection of 0 objects in condition: validation
     *         pass.
     * @throws TanzaniteBusinessException
     */
    @SuppressWarnings("PMD.NPathComplexity")
    public List<SBMessage> validateFieldValues() throws TanzaniteBusinessException {

        // Clears marks left by an earlier run, so only current problems stay marked.
        setValid(getFromCalendarTextField());
        setValid(getToCalendarTextField());

        List<SBMessage> issues = new ArrayList<SBMessage>(2);
        // Must run before the future checks. Those skip any field this step marked erroneous, so a
        // badly formatted date gets only one message.
        validateDateCorrectness(issues);

        validateFutureFromDate(issues);
        validateFutureToDate(issues);

        return issues;
    }

    private void validateDateCorrectness(List<SBMessage> issues) throws TanzaniteBusinessException {
        SBCalendarTextField fromField = getFromCalendarTextField();
        SBCalendarTextField toField = getToCalendarTextField();

        boolean fromDateInvalid = getFromCalendarTextField().getTxtDate().validateDate() != null;
        boolean toDateInvalid = getToCalendarTextField().getTxtDate().validateDate() != null;

        // Format errors take precedence. The range and mandatory checks run only when both texts
        // parse.
        if (fromDateInvalid || toDateInvalid) {
            if (fromDateInvalid) {

                setInvalid(
                        fromField,
                        createErrorReason("MSGinvalidFromDateFormat", translate(headingKey), getDatePattern(fromField)));
                issues.add(createErrorMessage("MSGinvalidFromDateFormat", translate(headingKey),
                        getDatePattern(fromField)));
            }
            if (toDateInvalid) {

                setInvalid(toField,
                        createErrorReason("MSGinvalidToDateFormat", translate(headingKey), getDatePattern(toField)));
                issues.add(createErrorMessage("MSGinvalidToDateFormat", translate(headingKey), getDatePattern(toField)));
            }
        }
        else {
            // Equal dates pass. A reversed range marks only the from field.
            if ((getFromDate() != null) && (getToDate() != null)) {
                if (getFromDate().after(getToDate())) {
                    setInvalid(fromField,
                            createErrorReason("MSGinvalidDateRangeOwnTransfer", translate(headingKey)));
                    issues.add(createErrorMessage("MSGinvalidDateRangeOwnTransfer", translate(headingKey)));
                }
            }
            else {
                // Reached only when at least one of the dates is blank.
                validateMandatoryDates(issues);
            }
        }
    }

    /**
     * If the dates are mandatory, marks each missing date as invalid and adds an issue for it.
     */
    private void validateMandatoryDates(List<SBMessage> issues) throws TanzaniteBusinessException {

        if (isMandatory == false) {
            return;
        }

        boolean fromDateInvalid = getFromDate() == null;
        boolean toDateInvalid = getToDate() == null;
        // Both fields get the same reason, but only one message is added.
        if (fromDateInvalid && toDateInvalid) {

            // Both dates are missing but the field is mandatory, so both fields are marked

            String reason = createErrorReason(ERR_MANDATORY_FIELD_SELECTION, translate(headingKey));
            setInvalid(getFromCalendarTextField(), reason);
            setInvalid(getToCalendarTextField(), reason);
            issues.add(createErrorMessage(ERR_MANDATORY_FIELD_SELECTION, translate(headingKey)));

        }
        else if (fromDateInvalid) {

            String reason = createErrorReason(ERR_MANDATORY_FIELD_SELECTION, translate(headingKey));
            setInvalid(getFromCalendarTextField(), reason);
            issues.add(createErrorMessage(ERR_MANDATORY_FIELD_SELECTION, translate(headingKey)));

        }
        else if (toDateInvalid) {

            String reason = createErrorReason(ERR_MANDATORY_FIELD_SELECTION, translate(headingKey));
            setInvalid(getToCalendarTextField(), reason);
            issues.add(createErrorMessage(ERR_MANDATORY_FIELD_SELECTION, translate(headingKey)));

        }

    }

    private void validateFutureFromDate(List<SBMessage> issues) throws TanzaniteBusinessException {
        // Skipped when future from dates are allowed (the default) or when the field already
        // failed the format check.
        if (getFromCalendarTextField().getTxtDate().isErrorneous() || allowFutureFromDate) {
            return;
        }

        Date fromDateLocal = getFromDate();

        if (null == fromDateLocal) {
            /*
             * A blank date is only an error when the dates are mandatory, which is checked separately.
             */
            return;
        }

        if (DateUtilities.isDateInTheFutureIgnoringTime(fromDateLocal, DateUtilities
                .resolveTimeZone(timeZone))) {
            setInvalid(getFromCalendarTextField(), createErrorReason("gMSGfromDateEnteredisFutureDate",
                    translate(headingKey)));
            issues.add(createErrorMessage("gMSGfromDateEnteredisFutureDate", translate(headingKey)));
        }
    }

    private void validateFutureToDate(List<SBMessage> issues) throws TanzaniteBusinessException {
        // Skipped when future to dates are allowed (the default) or when the field already failed
        // the format check.
        if (getToCalendarTextField().getTxtDate().isErrorneous() || allowFutureToDate) {
            return;
        }

        Date toDateLocal = getToDate();

        if (null == toDateLocal) {
            /*
             * A blank date is only an error when the dates are mandatory, which is checked separately.
             */
            return;
        }
        if (DateUtilities.isDateInTheFutureIgnoringTime(toDateLocal, DateUtilities
                .resolveTimeZone(timeZone))) {
            setInvalid(getToCalendarTextField(), createErrorReason("gMSGtoDateEnteredisFutureDate",
                    translate(headingKey)));
            issues.add(createErrorMessage("gMSGtoDateEnteredisFutureDate", translate(headingKey)));
        }
    }

    /* private helper methods */

    private SBMessage createErrorMessage(String messageKey, String... parameterKeys) {
        return new SBMessage(SBMessage.ERROR_MESSAGE, messageKey, parameterKeys);
    }

    private String getDatePattern(SBCalendarTextField field) {
        return field.getTxtDate().getPattern();
    }

    private String translate(String key) {

        return Internationalizer.getInstance().retrieveValue(key);
    }

    private String createErrorReason(String messageKey, String... parameters) {

        return Internationalizer.getInstance().retrieveValue(messageKey, parameters);

    }

    private void setInvalid(SBCalendarTextField field, String reason) {
        field.getTxtDate().setErroneous(reason);
    }

    private void setValid(SBCalendarTextField field) {
        field.getTxtDate().resetError();
    }

    /**
     * Validate the date fields and return a list of errors found.
     *
     * @return List of {@link SBMessage} objects. Empty list if no errors occurred.
     * @throws TanzaniteBusinessException
     *             If a selected date cannot be read.
     */
    public List<SBMessage> validateFieldValue() throws TanzaniteBusinessException {
        // Gives the same result as validateFieldValues, including clearing earlier marks.
        return validateFieldValues();
    }

    public boolean isAllowFutureFromDate() {
        return allowFutureFromDate;
    }

    public void setAllowFutureFromDate(boolean allowFutureFromDate) {
        this.allowFutureFromDate = allowFutureFromDate;
    }

    public boolean isAllowFutureToDate() {
        return allowFutureToDate;
    }

    public void setAllowFutureToDate(boolean allowFutureToDate) {
        this.allowFutureToDate = allowFutureToDate;
    }

    @Override
    public JToolTip createToolTip() {
        return new ToolTipFactory().createToolTip();
    }

    public void setHeader(String headingKey) {

        this.headingKey = headingKey;
        setHeaderTitle(Internationalizer.getInstance().retrieveValue(headingKey));
    }

    public void setHeaderTitle(String title) {
        // The cast requires the border set in getDatesPanel to be a TitledBorder. This changes
        // only the shown title; later messages still use headingKey.
        TitledBorder border = (TitledBorder) getDatesPanel().getBorder();
        border.setTitle(title);
    }

    /**
     * Should only be used to set heading in the super-class. Does NOT change the current display border title! Use
     * setHeader to use both.
     */
    public void setHeadingKey(String headingKey) {
        this.headingKey = headingKey;
    }
}
