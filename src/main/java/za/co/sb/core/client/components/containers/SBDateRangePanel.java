/*
 * Builds a titled panel that holds a from-date field and a to-date field and validates them as a
 * pair. Each field is an SBCalendarTextField created lazily and bound to the panel's time zone.
 * The constructors store the heading key and the starting dates. When only one end is given, they
 * fill the other by shifting it seven days. initialize() then builds the layout through
 * getDatesPanel(), which pulls in both field getters. The resolved starting dates are kept apart
 * so reset() can restore them. validateFieldValues() clears both fields' errors and runs format,
 * range, mandatory and future-date checks, which mark fields erroneous and collect SBMessage
 * errors into one list.
 */
package za.co.sb.core.client.components.containers;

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
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.tooltip.factory.ToolTipFactory;
import za.co.sb.core.client.coreexceptions.TanzaniteBusinessException;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.timezone.DateConverter2;
import za.co.sb.core.client.utils.timezone.DateUtilities;
import za.co.sb.core.client.utils.timezone.SBTimeZones;

public class SBDateRangePanel extends SBPanel {
  private static final long serialVersionUID = 1L;
  private SBCalendarTextField fromCalendarTextField = null;
  private SBCalendarTextField toCalendarTextField = null;
  protected SBPanel datesPanel = null;
  protected String headingKey = "";
  /**
   * Dates seeded by the constructors or the setters. isDateInRange compares against these members,
   * not against what the user has typed into the fields.
   */
  private Date fromDate = null;
  private Date toDate = null;
  /**
   * Snapshot of the constructor's resolved dates, restored by reset(). The setters never change
   * these, and they stay null when a constructor without dates is used.
   */
  private Date startToDate = null;
  private Date startFromDate = null;
  /**
   * When true, getDatesPanel uses the mandatory titled border and validateMandatoryDates reports
   * empty fields. Only the five-argument constructor sets it.
   */
  protected boolean isMandatory = false;

  /**
   * Passed to both calendar fields and used by getNewDate and the future-date checks.
   */
  private SBTimeZones timeZone;

  /*
   * The fromDate field may be selected as a future date. The default value
   * is true. 
   */  
  private boolean allowFutureFromDate = true;

  /*
   * The toDate field may be selected as a future date. The default value
   * is true. 
   */  
  private boolean allowFutureToDate = true;
  
  /**
   * Starts with both fields empty and no reset dates, so reset() passes null to both fields.
   */
  public SBDateRangePanel(String headingKey, SBTimeZones timez) {
    super();
    this.timeZone = timez;
    this.headingKey = headingKey;
    initialize();
  }

  /**
   * Same as the two-argument constructor, with a fixed default heading key.
   */
  public SBDateRangePanel(SBTimeZones timez) {
    super();
    this.timeZone = timez;
    this.headingKey = "INIdate";
    initialize();
  }

  /**
   * Resolves the initial range. Two dates are used as given, neither leaves both null, a lone from
   * sets to seven days later, and a lone to sets from seven days earlier. Example: a from on day
   * 10 with no to gives a to on day 17.
   */
  public SBDateRangePanel(String headingKey, Date fromDate, Date toDate, boolean isMandatory, SBTimeZones timez) {
    super();
    // The time zone has to be set before getNewDate runs, because getNewDate reads it.
    this.timeZone = timez;
    
    this.headingKey = headingKey;
    if (fromDate == null && toDate == null) {
      this.toDate = null;
      this.fromDate = null;

    }
    if (fromDate != null && toDate != null) {
      this.fromDate = fromDate;
      this.toDate = toDate;

    }
    if (fromDate != null && toDate == null) {
      this.fromDate = fromDate;
      this.toDate = getNewDate(this.fromDate, Calendar.DATE, 7);
    }
    if (fromDate == null && toDate != null) {
      this.toDate = toDate;
      this.fromDate = getNewDate(this.toDate, Calendar.DATE, -7);
    }

    // Dates for reset
    startToDate = this.toDate;
    startFromDate = this.fromDate;

    // Must be set before initialize(), because getDatesPanel chooses the border from this flag.
    this.isMandatory = isMandatory;
    initialize();
  }

  /**
   * Resolves dates the same way as the five-argument constructor but leaves isMandatory false.
   */
  public SBDateRangePanel(String headingKey, Date fromDate, Date toDate, SBTimeZones timez) {
    super();
    this.timeZone = timez;
    this.headingKey = headingKey;
    if (fromDate == null && toDate == null) {
      this.toDate = null;
      this.fromDate = null;
    }
    if (fromDate != null && toDate != null) {
      this.fromDate = fromDate;
      this.toDate = toDate;
    }
    if (fromDate != null && toDate == null) {
      this.fromDate = fromDate;
      this.toDate = getNewDate(this.fromDate, Calendar.DATE, 7);
    }
    if (fromDate == null && toDate != null) {
      this.toDate = toDate;
      this.fromDate = getNewDate(this.toDate, Calendar.DATE, -7);

    }

    // Dates for reset
    startToDate = this.toDate;
    startFromDate = this.fromDate;

    initialize();
  }

  /**
   * This method initializes this
   * 
   * @return void
   */
  private void initialize() {
    this.setSize(300, 200);
    this.setMinimumSize(new Dimension(260, 75));
    // A single-cell GridLayout makes the dates panel fill the whole component.
    this.setLayout(new GridLayout());
    // Storing the result in the field makes later getDatesPanel calls return this same panel,
    // whose border setHeaderTitle edits.
    datesPanel = getDatesPanel();
    this.add(datesPanel);
  }

  /**
   * This method initializes fromCalendarTextField
   * 
   * @return za.co.sb.core.client.components.calendar.SBCalendarTextField
   */
  public SBCalendarTextField getFromCalendarTextField() {

    // Built once, normally during initialize() and after the constructor has resolved fromDate.
    // The field therefore opens on that date, or empty when fromDate is null.
    if (fromCalendarTextField == null) {
      if (fromDate == null) {
        fromCalendarTextField = new SBCalendarTextField(this.timeZone);

      } else {
        fromCalendarTextField = new SBCalendarTextField(fromDate, this.timeZone);
      }

    }
    return fromCalendarTextField;
  }

  /**
   * This method initializes toCalendarTextField
   * 
   * @return za.co.sb.core.client.components.calendar.SBCalendarTextField
   */
  public SBCalendarTextField getToCalendarTextField() {

    // Built once in the same way as the from field, seeded from toDate.
    if (toCalendarTextField == null) {
      if (toDate == null) {
        toCalendarTextField = new SBCalendarTextField(this.timeZone);

      } else
        toCalendarTextField = new SBCalendarTextField(toDate, this.timeZone);
    }
    return toCalendarTextField;
  }

  /**
   * Returns the raw text as typed, without the parsing that getFromDate does.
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
   * @return za.co.sb.core.client.components.containers.SBPanel
   */
  protected SBPanel getDatesPanel() {

    // Builds a new panel only while the field is unset; the local variable shadows the field, and
    // initialize() stores the result.
    if (this.datesPanel == null) {
      SBPanel datesPanel = new SBPanel();
      datesPanel.setLayout(new BorderLayout());

      // setHeaderTitle later casts this border to TitledBorder, so both border choices must
      // satisfy that cast.
      if (isMandatory) {
        datesPanel.setBorder(new SBI18NMandatoryTitledBorder(headingKey));
      } else {
        datesPanel.setBorder(new SBI18NTitledBorder(headingKey));
      }

      // labels
      SBI18NLabel lblTo = new SBI18NLabel("INIto");
      SBI18NLabel lblFrom = new SBI18NLabel("INIfrom");

      SBPanel toPanel = new SBPanel();
      toPanel.setLayout(new GridLayout(2, 1));
      toPanel.add(lblTo);
      toPanel.add(getToCalendarTextField());

      SBPanel fromPanel = new SBPanel();
      fromPanel.setLayout(new GridLayout(2, 1));
      fromPanel.add(lblFrom);
      fromPanel.add(getFromCalendarTextField());

      SBPanel mainPanel = new SBPanel();
      // One row, with columns added as needed and a 15-pixel gap, so the from field sits to the
      // left of the to field.
      mainPanel.setLayout(new GridLayout(1, 0, 15, 0));
      mainPanel.setBorder(new EmptyBorder(0, 5, 5, 5));
      mainPanel.add(fromPanel);
      mainPanel.add(toPanel);

      // add pannels to main frame

      datesPanel.add(mainPanel, BorderLayout.NORTH);

      return datesPanel;
    } else {
      return this.datesPanel;
    }
  }

  public Date getFromDate() throws TanzaniteBusinessException {
    // Reads and parses the field's current text rather than the fromDate member, using the
    // FROM_DATE type. getSelectedFromDate asks the same field with DATE instead.
    return getFromCalendarTextField().getSelectedDate(SBDateFormattedField.DateType.FROM_DATE);
  }

  public Date getToDate() throws TanzaniteBusinessException {
    // Reads the to field's text with the TO_DATE type; getSelectedToDate uses DATE_MAX instead.
    return getToCalendarTextField().getSelectedDate(SBDateFormattedField.DateType.TO_DATE);
  }

  /**
   * Moves startDate by amount units of the given Calendar field, using a calendar in the panel's
   * time zone. Calendar.DATE with -7 moves back one week. Callers pass a non-null date.
   */
  private Date getNewDate(Date startDate, int field, int amount) {
    java.util.Calendar cal = DateConverter2.getCalendar(this.timeZone);
    cal.setTime(startDate);
    cal.add(field, amount);
    return new Date(cal.getTimeInMillis());
  }

  /*
   * reset the dates to the initial dates and clear errors
   */
  public void reset() {

    this.getToCalendarTextField().reset();
    this.getFromCalendarTextField().reset();

    // Applies the construction-time dates, so dates given later through setFromDate or setToDate
    // are discarded. The fromDate and toDate members are not restored, so isDateInRange keeps
    // using the last set values.
    this.getToCalendarTextField().setSelectedDate(startToDate);
    this.getFromCalendarTextField().setSelectedDate(startFromDate);

    resetError();

  }

  public void resetError() {

    this.getToCalendarTextField().getTxtDate().resetError();
    this.getFromCalendarTextField().getTxtDate().resetError();

  }

  public void setFromDate(java.util.Date dt) {

    // Keeps the member that isDateInRange reads in step with the date shown in the field.
    this.fromDate = dt;
    getFromCalendarTextField().setSelectedDate(dt);

  }

  public void setToDate(java.util.Date dt) {
    this.toDate = dt;
    getToCalendarTextField().setSelectedDate(dt);
  }

  /**
   * Inclusive check against the stored members: true when dt is strictly between them or equals
   * either end, and false if any of the three is null. Equality is exact to the millisecond, so a
   * dt one second after toDate's instant is out.
   */
  public boolean isDateInRange(Date dt) {

    boolean bDateinRange = false;

    if (dt != null && toDate != null && fromDate != null) {
      // is inside range
      if (dt.after(fromDate) && dt.before(toDate))
        bDateinRange = true;
      else
        // is == to
        if (dt.equals(toDate))
          bDateinRange = true;
        else
          // is == from
          if (dt.equals(fromDate))
            bDateinRange = true;
    }

    return bDateinRange;
  }

  public void validateValues() throws TanzaniteBusinessException {
    // Throws the range exception, with the translated heading as its parameter, only when both
    // fields parse to dates and from is after to. An equal pair passes. Each getter call re-parses
    // the field text.
    if (this.getToDate() != null && this.getFromDate() != null && this.getFromDate().after(this.getToDate())) {

      throw new TanzaniteBusinessException("MSGinvalidDateRange", new String[] { Internationalizer.getInstance()
          .retrieveValue(headingKey) });
    } else
      return;
  }

  public List<SBMessage> validateFieldValues() throws TanzaniteBusinessException {
    // Clears both fields' error marks first so marks from an earlier run do not linger. The checks
    // then run in order, and each future-date check skips its field if an earlier check already
    // marked it.
    setValid(getFromCalendarTextField());
    setValid(getToCalendarTextField());

    List<SBMessage> issues = new ArrayList<SBMessage>(2);

    validateDateCorrectness(issues);
    validateFutureFromDate(issues);
    validateFutureToDate(issues);

    // The list is empty when every check passes.
    return issues;

  }

  private void validateDateCorrectness(List<SBMessage> issues) throws TanzaniteBusinessException {
    SBCalendarTextField fromField = getFromCalendarTextField();
    SBCalendarTextField toField = getToCalendarTextField();

    // A non-null result from validateDate means the text failed its format check.
    boolean fromDateInvalid = getFromCalendarTextField().getTxtDate().validateDate() != null;
    boolean toDateInvalid = getToCalendarTextField().getTxtDate().validateDate() != null;

    // With both formats valid, a from after to marks only the from field. If either date is empty,
    // the mandatory check runs instead. With a bad format, each bad field gets its own message
    // naming its pattern, and the range and mandatory checks are skipped.
    if (fromDateInvalid == false && toDateInvalid == false) {

      if ((getFromDate() != null) && (getToDate() != null)) {
        if (getFromDate().after(getToDate())) {
          setInvalid(fromField, createErrorReason("MSGinvalidDateRangeOwnTransfer", translate(headingKey)));
          issues.add(createErrorMessage("MSGinvalidDateRangeOwnTransfer", translate(headingKey)));
        }
      } else {
        validateMandatoryDates(issues);
      }
    } else {
      if (fromDateInvalid) {
        setInvalid(fromField,
            createErrorReason("MSGinvalidFromDateFormat", translate(headingKey), getDatePattern(fromField)));
        issues.add(createErrorMessage("MSGinvalidFromDateFormat", translate(headingKey), getDatePattern(fromField)));
      }
      if (toDateInvalid) {
        setInvalid(toField, createErrorReason("MSGinvalidToDateFormat", translate(headingKey), getDatePattern(toField)));
        issues.add(createErrorMessage("MSGinvalidToDateFormat", translate(headingKey), getDatePattern(toField)));
      }
    }
  }

  private void validateMandatoryDates(List<SBMessage> issues) throws TanzaniteBusinessException {
    // Does nothing unless the panel is mandatory.
    if (!isMandatory) {
      return;
    }

    boolean fromDateInvalid = getFromDate() == null;
    boolean toDateInvalid = getToDate() == null;
    // Adds one message whichever fields are empty. When both are empty, both fields get the same
    // reason; otherwise only the empty field is marked.
    if (fromDateInvalid && toDateInvalid) {
      String reason = createErrorReason("ERRmandatoryFieldSelection", translate(headingKey));
      setInvalid(getFromCalendarTextField(), reason);
      setInvalid(getToCalendarTextField(), reason);
      issues.add(createErrorMessage("ERRmandatoryFieldSelection", translate(headingKey)));
    } else if (fromDateInvalid) {
      String reason = createErrorReason("ERRmandatoryFieldSelection", translate(headingKey));
      setInvalid(getFromCalendarTextField(), reason);
      issues.add(createErrorMessage("ERRmandatoryFieldSelection", translate(headingKey)));
    } else if (toDateInvalid) {
      String reason = createErrorReason("ERRmandatoryFieldSelection", translate(headingKey));
      setInvalid(getToCalendarTextField(), reason);
      issues.add(createErrorMessage("ERRmandatoryFieldSelection", translate(headingKey)));
    }
  }//end of validateMandatoryDates

  private void validateFutureFromDate(List<SBMessage> issues) throws TanzaniteBusinessException {
    // skip if: major error in date entered OR future dates okay
    if (getFromCalendarTextField().getTxtDate().isErrorneous() || allowFutureFromDate) {
      return;
    }

    Date fromDate = getFromDate();
    if (fromDate != null && DateUtilities.isDateInTheFutureIgnoringTime(fromDate, DateUtilities.resolveTimeZone(this.timeZone))) {
      setInvalid(getFromCalendarTextField(), createErrorReason("gMSGfromDateEnteredisFutureDate", translate(headingKey)));
      issues.add(createErrorMessage("gMSGfromDateEnteredisFutureDate", translate(headingKey)));
    }
  }

  private void validateFutureToDate(List<SBMessage> issues) throws TanzaniteBusinessException {
    // skip if: major error in date entered OR future dates okay
    if (getToCalendarTextField().getTxtDate().isErrorneous() || allowFutureToDate) {
      return;
    }

    Date toDate = getToDate();
    if (toDate != null && DateUtilities.isDateInTheFutureIgnoringTime(toDate, DateUtilities.resolveTimeZone(this.timeZone))) {
      setInvalid(getToCalendarTextField(), createErrorReason("gMSGtoDateEnteredisFutureDate", translate(headingKey)));
      issues.add(createErrorMessage("gMSGtoDateEnteredisFutureDate", translate(headingKey)));
    }
  }

  // Factory API
  private SBMessage createErrorMessage(String messageKey, String... parameterKeys) {
    // Callers pass strings that are already translated, not keys, as parameters.
    return new SBMessage(SBMessage.ERROR_MESSAGE, messageKey, parameterKeys);
  }

  private String getDatePattern(SBCalendarTextField field) {
    return field.getTxtDate().getPattern();
  }

  private String translate(String key) {
    return Internationalizer.getInstance().retrieveValue(key);
  }

  // End Factory API

  // Messaging API
  private String createErrorReason(String messageKey, String... parameters) {
    // Builds the text shown on the field itself, while createErrorMessage builds the list entry
    // from the same key and parameters.
    return Internationalizer.getInstance().retrieveValue(messageKey, parameters);
  }

  private void setInvalid(SBCalendarTextField field, String reason) {
    field.getTxtDate().setErroneous(reason);
  }

  private void setValid(SBCalendarTextField field) {
    field.getTxtDate().resetError();
  }

  // End of Messaging API

  public List<SBMessage> validateFieldValue() throws TanzaniteBusinessException {
    // Delegates to validateFieldValues with identical behaviour.
    return validateFieldValues();
  }

  public boolean isAllowFutureFromDate() {
    return allowFutureFromDate;
  }

  public void setAllowFutureFromDate(boolean allowFutureFromDate) {
    // Takes effect at the next validation run; nothing is re-validated here.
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

  /**
   * Updates the key used in later validation messages and retitles the border with its
   * translation.
   */
  public void setHeader(String headingKey) {
    this.headingKey = headingKey;

    setHeaderTitle(Internationalizer.getInstance().retrieveValue(headingKey));

  }

  public void setHeaderTitle(String title) {
    // The cast holds because getDatesPanel installs one of the two titled border types.
    TitledBorder border = (TitledBorder) getDatesPanel().getBorder();
    border.setTitle(title);
  }

  /**
   * Changes only the key used in later messages; the visible title keeps its old text.
   */
  public void setHeadingKey(String headingKey) {
    this.headingKey = headingKey;
  }

  public Date getSelectedFromDate() throws TanzaniteBusinessException  {
    return getFromCalendarTextField().getSelectedDate(SBDateFormattedField.DateType.DATE);
  }

  public Date getSelectedToDate() throws TanzaniteBusinessException  {
    return getToCalendarTextField().getSelectedDate(SBDateFormattedField.DateType.DATE_MAX);
  }


}
