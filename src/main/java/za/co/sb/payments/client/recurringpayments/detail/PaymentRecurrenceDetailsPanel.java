/*
 * Builds and drives a Swing panel that shows or captures how a recurring payment repeats: a start
 * and end range, a daily, weekly, monthly or yearly pattern, and whether processing on a
 * non-business day moves before or after it. Lazy getters create each widget on its first call,
 * and setup places them in three side-by-side sections. The isEditButton flag chooses, for each
 * value, either an editable field or combo box, or a read-only label. The shared
 * RecurringPaymentsViewTO feeds the controls through the setActionFor methods,
 * setRecurrencePattern and populatePaymentRecurrence, which choose the visible sub-panels,
 * enablement and values. validatePanel later reads the controls and appends error messages, while
 * hand-written listeners, not a button group, keep paired radio buttons exclusive.
 */
package za.co.sb.payments.client.recurringpayments.detail;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.swing.BorderFactory;

import za.co.sb.cashmanutils.common_utils.StringUtils;
import za.co.sb.core.client.components.border.SBI18NMandatoryTitledBorder;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBRadioButton;
import za.co.sb.core.client.components.calendar.SBCalendarTextField;
import za.co.sb.core.client.components.calendar.SBDateFormattedField;
import za.co.sb.core.client.components.checkbox.SBI18NCheckbox;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.textfield.SBIntegerFormattedField;
import za.co.sb.core.client.coreexceptions.TanzaniteBusinessException;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.timezone.DateConverter2;
import za.co.sb.core.client.utils.timezone.DateUtilities;
import za.co.sb.core.client.utils.timezone.SBTimeZones;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.RecurringPaymentsViewTO;

/**
 * This is the recurrence details tab class file that displays the row
 * container for capturing the detailed information recurrence patterns.
 */

@SuppressWarnings(value = { "unused" })
public class PaymentRecurrenceDetailsPanel extends SBPanel
{
	// Source of every value the panel displays. Both constructors replace this default instance
	// before setup reads it. Getters read the current reference each time, so swapping it affects
	// only later setActionFor, setRecurrencePattern or populatePaymentRecurrence calls.
	public RecurringPaymentsViewTO recurringPaymentsViewTO = new RecurringPaymentsViewTO();
	public SBPanel pnlValueDateRange = null;
	protected SBPanel recPaternPnl = null;
	protected SBPanel monthlyPnl = null;
	protected SBI18NLabel ofEvery = null;
	protected SBI18NLabel occurrences = null;
	protected SBI18NLabel months = null;
	protected SBI18NLabel ofEvery2 = null;
	public SBCalendarTextField valueDateTxt = null;
	public SBCalendarTextField valueDateEndTxt = null;
	// Read-only labels shown in place of the matching editable fields when isEditButton is false.
	// Each is created by its getter and filled by its setter or by a setActionFor method.
	protected SBLabel valueDateTxtLbl = null;
	protected SBLabel valueDateEndTxtLbl = null;
	protected SBLabel endAfterTxtLbl = null;
	protected SBLabel recureverytxtbxLbl = null;
	protected SBLabel dayLbl = null;
	protected SBLabel monthLbl = null;
	protected SBLabel theWeekLbl = null;
	protected SBLabel theWeekdayLbl = null;
	protected SBLabel theMonthTextbxLbl = null;
	protected SBLabel recureveryYeartxtLbl = null;
	protected SBLabel yearlyLbl = null;
	protected SBLabel yearly2Lbl = null;
	protected SBLabel theYearLbl = null;
	protected SBLabel theYear2Lbl = null;
	protected SBLabel theYear3Lbl = null;
	// Chooses edit mode (editable fields, combo boxes, mandatory borders) or view mode (labels).
	// It is set only by the constructor, before setup, so the layout built by setup always follows
	// the value given at construction.
	private boolean isEditButton = false;
	public SBI18NLabel valueDateLbl = null;
	protected SBI18NLabel months2 = null;
	protected SBI18NLabel recureveryDayLbl = null;
	protected SBI18NLabel recureveryYearLbl = null;
	protected SBI18NLabel weeksOn = null;
	protected SBI18NLabel yeasrOn = null;
	protected SBI18NLabel ofLbl = null;
	
	// Pattern sub-panels. getRecPatternPnl stacks several of them in the same grid cells of column
	// 1, and the setActionFor methods switch their visibility so that only the current pattern's
	// rows show.
	protected SBPanel dailyPnl = null;
	protected SBPanel everyWeekDay = null;
	protected SBPanel everyDay = null;
	protected SBPanel dayPnl = null;
	protected SBPanel thePnl = null;
	protected SBPanel weekFirstPnl = null;
	protected SBPanel weekSecondPnl = null;
	protected SBPanel weekThirdPnl = null;
	protected SBPanel weekForthPnl = null;
	protected SBPanel yearFirstPnl = null;
	protected SBPanel yearSecondPnl = null;
	protected SBPanel yearThirdPnl = null;
	
	protected SBPanel busDayOptionPnl = null;

	// The pattern buttons are created at declaration, so the null branches in their getters only
	// run if a field is later set to null. Their listeners are attached by the getters, not here.
	protected SBRadioButton dailyRadBtn = new SBRadioButton(Internationalizer.getInstance().retrieveValue("INIday"));
	protected SBRadioButton weeklyRadBtn = new SBRadioButton(Internationalizer.getInstance().retrieveValue("INIweekly"));
	protected SBRadioButton monthlyRadBtn = new SBRadioButton(Internationalizer.getInstance().retrieveValue("INImonthly"));
	protected SBRadioButton yearlyRadBtn = new SBRadioButton(Internationalizer.getInstance().retrieveValue("INIyearly"));
	
	protected SBRadioButton beforeRadBtn = new SBRadioButton(Internationalizer.getInstance().retrieveValue("INIprocessBefore"));
	protected SBRadioButton afterRadBtn = new SBRadioButton(Internationalizer.getInstance().retrieveValue("INIprocessAfter"));
	// The every-weekday and every-day buttons are used directly as fields by setActionForWeekly,
	// setActionForMonthly and setActionForYearly, which relies on their being created here rather
	// than by their getters.
	protected SBRadioButton everyWeekday = new SBRadioButton(Internationalizer.getInstance().retrieveValue("INIeveryWeekDay"));
	protected SBRadioButton everyday = new SBRadioButton(Internationalizer.getInstance().retrieveValue("INIeveryDay"));
	protected SBRadioButton endBy = new SBRadioButton(Internationalizer.getInstance().retrieveValue("INIEnd"));
	protected SBRadioButton endAfter = new SBRadioButton(Internationalizer.getInstance().retrieveValue("INIendAfter"));
	protected SBRadioButton dayRadbtn = new SBRadioButton(Internationalizer.getInstance().retrieveValue("INIday"));
	protected SBRadioButton theRadbtn = new SBRadioButton(Internationalizer.getInstance().retrieveValue("INIthe"));
	// Has no caption. It sits beside the month and day combo boxes in the second yearly row.
	protected SBRadioButton year1RadBtn = new SBRadioButton();
	protected SBRadioButton year2RadBtn = new SBRadioButton(Internationalizer.getInstance().retrieveValue("INIthe"));
	// Integer entry fields for edit mode. Each getter sizes its field to width by height and
	// starts it empty, so validatePanel's blank checks fail until a value is set.
	protected SBIntegerFormattedField day = null;
	protected SBIntegerFormattedField endAfterTxt = null;
	protected SBIntegerFormattedField month = null;
	protected SBIntegerFormattedField month2 = null;
	protected SBIntegerFormattedField recureverytxtbx = null;
	protected SBIntegerFormattedField recureveryYeartxtbx = null;
	// Width and height in pixels that every integer entry field is pinned to, giving a 25 by 25
	// box.
	private static final int width = 25;
	private static final int height = 25;
	// Edit-mode choosers. week and weekDay serve the monthly The option, yearcmbox and year2cmbox
	// serve the yearly month-and-day option, and year3cmbox to year5cmbox serve the yearly ordinal
	// weekday-of-month option.
	private SBJComboBox week = null;
	private SBJComboBox yearcmbox = null;
	private SBJComboBox year2cmbox = null;
	private SBJComboBox year3cmbox = null;
	private SBJComboBox year4cmbox = null;
	private SBJComboBox year5cmbox = null;
	private SBJComboBox weekDay = null;
	
	// Titled borders, each created once by its private getter and reused. setup swaps the pattern
	// and date-range borders for mandatory ones in edit mode.
	protected SBI18NTitledBorder recPatternBorder = null;
	protected SBI18NTitledBorder dateRangeBorder = null;
	protected SBI18NTitledBorder nonBusDayOptionBorder = null;
	
	protected SBI18NCheckbox mondayCheckbox = null;
	protected SBI18NCheckbox wednesdayCheckbox = null;
	protected SBI18NCheckbox tuesdayCheckbox = null;
	protected SBI18NCheckbox thursdayCheckbox = null;
	protected SBI18NCheckbox fridayCheckbox = null;
	protected SBI18NCheckbox satdayCheckbox = null;
	protected SBI18NCheckbox sundayCheckbox = null;
	
	// Changed only through setDeclinedForCreate. Together with status "DE" and action "C" on the
	// TO, it decides whether the setActionFor methods enable the controls. It is still false while
	// the constructor runs setup.
	private boolean isDeclinedForCreate;
	
	// Buttons whose listener has already been attached by their getter.
	private final Set<SBRadioButton> listenedButtons = new HashSet<SBRadioButton>();
	
	/**
	 * Initialize and setup the tab for entering details.
	 */
	public PaymentRecurrenceDetailsPanel(RecurringPaymentsViewTO recurringPaymentsViewTO) {
		// This constructor leaves isEditButton false, so setup builds the view-mode layout with
		// labels.
		this.setRecurringPaymentsViewTO(recurringPaymentsViewTO);
		setup();
	}

	public PaymentRecurrenceDetailsPanel(RecurringPaymentsViewTO recurringPaymentsViewTO, boolean isEditButton) {
		this.setRecurringPaymentsViewTO(recurringPaymentsViewTO);
		// The flag must be stored before setup, because every layout getter branches on it.
		this.isEditButton = isEditButton;
		setup();
	}

	/**
	 * Does the actual setup of the panel.
	 */
	public void setup()
	{	GridBagLayout gridLayout = new GridBagLayout();
		setLayout(gridLayout);
		this.setBorder(new SBI18NTitledBorder("INIpaymentRecurrence"));
		// Row 0 holds three columns of equal weight: date range, recurrence pattern and
		// non-business-day option. The last of these gets 20 pixels of internal padding in each
		// direction.
		GridBagConstraints gc1 =new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0,5,10,5), 0, 0);
		this.add(getPnlValueDateRange(),gc1);
		GridBagConstraints gc2 =new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0,5,10,5), 0, 0);
		this.add(getRecPatternPnl(),gc2);
		GridBagConstraints gc3 =new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0,5,10,5), 20, 20);
		this.add(getBusDayOptionPnl(), gc3);

		// This runs after the getters, so these borders replace the plain titled borders they
		// installed. In edit mode the date-range title key changes from INIhistoricalDateRange to
		// INIdateRange.
		if (isEditButton) {
			recPaternPnl.setBorder(new SBI18NMandatoryTitledBorder("INIrecurrencePatern"));
			pnlValueDateRange.setBorder(new SBI18NMandatoryTitledBorder("INIdateRange"));
		}
	}

	// Builds the start and end section once. Column 0 shows the start caption above the start
	// value. Column 1 stacks End By, its end date indented 20 pixels, End After, and its
	// occurrence count. Edit mode puts a calendar field or an integer field at each value
	// position, while view mode puts a label there.
	protected SBPanel getPnlValueDateRange()
	{	if (null == pnlValueDateRange)
		{	pnlValueDateRange = new SBPanel();
			pnlValueDateRange.setLayout(new GridBagLayout());
			GridBagConstraints gc1 =new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0), 0, 0);
			pnlValueDateRange.add(getValueDateLbl(),gc1);
			if (isEditButton) {
				GridBagConstraints gc2 =new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,0,0,0), 0, 0);
				pnlValueDateRange.add(getValueDateTxt(),gc2);
			} else {
				GridBagConstraints gc2 =new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,0,0,0), 0, 0);
				pnlValueDateRange.add(getValueDateTxtLbl(),gc2);
			}
			GridBagConstraints gc3 =new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0), 0, 0);
			pnlValueDateRange.add(getEndByRadbut(),gc3);
			if (isEditButton) {
				GridBagConstraints gc4 =new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,20,0,0), 0, 0);
				pnlValueDateRange.add(getValueDateEndTxt(),gc4);
			} else {
				GridBagConstraints gc4 =new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,20,0,0), 0, 0);
				pnlValueDateRange.add(getValueDateEndTxtLbl(),gc4);
			}
			GridBagConstraints gc5 =new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0), 0, 0);
			pnlValueDateRange.add(getEndAfterRadbut(),gc5);
			if (isEditButton) {
				GridBagConstraints gc6 =new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,20,0,0), 0, 0);
				pnlValueDateRange.add(getEndAfterTextbx(),gc6);
			} else {
				GridBagConstraints gc6 =new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,20,0,0), 0, 0);
				pnlValueDateRange.add(getEndAfterTextbxLbl(),gc6);
			}
			// Shares cell (1,3) with the count. The 50-pixel left inset places the occurrences
			// caption to the right of the 25-pixel count field instead of on top of it.
			GridBagConstraints gc7 =new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0,50,0,0), 0, 0);
			pnlValueDateRange.add(getOccurrencesLbl(),gc7);
			pnlValueDateRange.setBorder(getValueDateBorder());
			
			// The initial end choice comes from the TO: the char 'T' selects End By, and any other
			// value selects End After. These calls set the selection directly, while the enabling
			// of the end date and count fields lives in the two buttons' action listeners.
			if(getRecurringPaymentsViewTO().getIsEndBy() == ('T'))
			{
				getEndByRadbut().setSelected(true);
				getEndAfterRadbut().setSelected(false);
			}
			else{
				getEndByRadbut().setSelected(false);
				getEndAfterRadbut().setSelected(true);
			}
			
		}
		return pnlValueDateRange;
	}
	
	
	/**
	 * Creates the panel for the monthly "day X of every Y months" option.
	 */
	
	public SBPanel getDayPnl()
	{
		if(null == dayPnl )
		{
			dayPnl = new SBPanel();
			dayPnl.setLayout(new GridBagLayout());
			
			GridBagConstraints gc1 =new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0,5,0,5), 0, 0);
			dayPnl.add(getDayRadBtns(),gc1);
			if (isEditButton) {
				GridBagConstraints gc2 =new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,5,0,5), 0, 0);
				dayPnl.add(getDayTextbx(),gc2);
			} else {
				GridBagConstraints gc2 =new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,5,0,5), 0, 0);
				dayPnl.add(getDayTextbxLbl(),gc2);
			}
			GridBagConstraints gc3 =new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0,5,0,5), 0, 0);
			dayPnl.add(getOfEveryLbl(),gc3);
			if (isEditButton) {
				GridBagConstraints gc4 =new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,5,0,5), 0, 0);
				dayPnl.add(getMonthTextbx(),gc4);
			} else {
				GridBagConstraints gc4 =new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,5,0,5), 0, 0);
				dayPnl.add(getMonthTextbxLbl(),gc4);
			}
			GridBagConstraints gc5 =new GridBagConstraints(4, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0,5,0,5), 0, 0);
			dayPnl.add(getMonthsLbl(),gc5);
		}	
		return dayPnl;
	}
	
	// Monthly The row: the The radio button, the week ordinal, the weekday, "of every", the month
	// interval and "months" in columns 0 to 5. The value positions hold combo boxes or a field in
	// edit mode and labels in view mode.
	public SBPanel getThePnl()
	{
		if(null == thePnl )
		{
			thePnl = new SBPanel();
			thePnl.setLayout(new GridBagLayout());
			
			GridBagConstraints gc6 =new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0,5,0,5), 0, 0);
			thePnl.add(getTheRadBtns(),gc6);
			GridBagConstraints gc10 =new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5,5,0,5), 0, 0);
			if (isEditButton) {
				thePnl.add(getWeekcmbox(),gc10);
			} else {
				thePnl.add(getTheWeekLbl(),gc10);
			}
			GridBagConstraints gc11 =new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5,5,0,5), 0, 0);
			if (isEditButton) {
				thePnl.add(getWeekdaycmbox(),gc11);
			} else {
				thePnl.add(getTheWeekdayLbl(),gc11);
			}

			GridBagConstraints gc7 =new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5,5,0,5), 0, 0);
			thePnl.add(getOfEveryLbl2(),gc7);

			GridBagConstraints gc8 =new GridBagConstraints(4, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5,5,0,5), 0, 0);
			if (isEditButton) {
				thePnl.add(getMonthTextbx2(),gc8);
			} else {
				thePnl.add(getTheMonthTextbxLbl(),gc8);
			}

			GridBagConstraints gc9 =new GridBagConstraints(5, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5,5,0,5), 0, 0);
			thePnl.add(getMonthsLbl2(),gc9);
		}
		return thePnl;
	}
	
	
	// Yearly interval row: "recur every", the year count and the years-on caption.
	public SBPanel getYearFirstPnl()
	{
		if(null == yearFirstPnl )
		{
			yearFirstPnl = new SBPanel();
			yearFirstPnl.setLayout(new GridBagLayout());
			
			GridBagConstraints gc1 =new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0,5,0,5), 0, 0);
			yearFirstPnl.add(getRecureveryYearLbl(),gc1);
			GridBagConstraints gc2 =new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,5,0,5), 0, 0);
			if (isEditButton) {
				yearFirstPnl.add(getRecureveryYeartxtbx(),gc2);
			} else {
				yearFirstPnl.add(getRecureveryYeartxtLbl(),gc2);
			}
			GridBagConstraints gc3 =new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0,5,0,5), 0, 0);
			yearFirstPnl.add(getYearsOnLbl(),gc3);	
		}
		return yearFirstPnl;
	}
	
	// Yearly month-and-day row: the captionless radio button, then the month and the day. In view
	// mode, getYearly2Lbl reads the day combo box, creating it even though it is never shown.
	public SBPanel getYearSecondPnl()
	{
		if(null == yearSecondPnl )
		{
			yearSecondPnl = new SBPanel();
			yearSecondPnl.setLayout(new GridBagLayout());
			
			GridBagConstraints gc1 =new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0,5,0,5), 0, 0);
			yearSecondPnl.add(getYear1RadBtn(),gc1);
			GridBagConstraints gc2 =new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5,5,0,5), 0, 0);
			if (isEditButton) {
				yearSecondPnl.add(getYearcmbox(),gc2);
			} else {
				yearSecondPnl.add(getYearlyLbl(),gc2);
			}
			GridBagConstraints gc3 =new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5,5,0,5), 0, 0);
			if (isEditButton) {
				yearSecondPnl.add(getYear2cmbox(),gc3);
			} else {
				yearSecondPnl.add(getYearly2Lbl(),gc3);
			}
		}
		return yearSecondPnl;
	}
	// Yearly ordinal row: radio button, week ordinal, weekday, "of" and month. When the view-mode
	// labels are created, they copy the current selections of the hidden combo boxes.
	public SBPanel getYearThirdPnl()
	{
		if(null == yearThirdPnl )
		{
			yearThirdPnl = new SBPanel();
			yearThirdPnl.setLayout(new GridBagLayout());
			
			GridBagConstraints gc1 =new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0,5,0,5), 0, 0);
			yearThirdPnl.add(getYear2RadBtn(),gc1);
			GridBagConstraints gc2 =new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5,5,0,5), 0, 0);
			if (isEditButton) {
				yearThirdPnl.add(getYear3cmbox(),gc2);
			} else {
				yearThirdPnl.add(getTheYearLbl(),gc2);
			}
			GridBagConstraints gc3 =new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5,5,0,5), 0, 0);
			if (isEditButton) {
				yearThirdPnl.add(getYear4cmbox(),gc3);
			} else {
				yearThirdPnl.add(getTheYear2Lbl(),gc3);
			}
			GridBagConstraints gc4 =new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5,5,0,5), 0, 0);
			yearThirdPnl.add(getofLbl(),gc4);
			GridBagConstraints gc5 =new GridBagConstraints(4, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5,5,0,5), 0, 0);
			if (isEditButton) {
				yearThirdPnl.add(getYear5cmbox(),gc5);
			} else {
				yearThirdPnl.add(getTheYear3Lbl(),gc5);
			}
		}
		return yearThirdPnl;
	}
	
	
	// Weekly interval row: "recur every", the week count and the weeks-on caption.
	public SBPanel getWeekFirstPnl()
	{
		if(null == weekFirstPnl )
		{
			weekFirstPnl = new SBPanel();
			weekFirstPnl.setLayout(new GridBagLayout());
			
			GridBagConstraints gc1 =new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0,5,0,5), 0, 0);
			weekFirstPnl.add(getRecureveryLbl(),gc1);
			if (isEditButton) {
				GridBagConstraints gc2 =new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,5,0,5), 0, 0);
				weekFirstPnl.add(getRecureverytxtbx(),gc2);
			} else {
				GridBagConstraints gc2 =new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,5,0,5), 0, 0);
				weekFirstPnl.add(getRecureverytxtbxLbl(),gc2);
			}
			GridBagConstraints gc3 =new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0,5,0,5), 0, 0);
			weekFirstPnl.add(getWeeksOnLbl(),gc3);
		}
		return weekFirstPnl;
	}
	
	// First row of weekday boxes: Sunday, Monday, Tuesday. The second row holds Wednesday to
	// Friday and the third holds Saturday. The unequal insets in each row offset the boxes from
	// one another.
	public SBPanel getWeekSecondPnl()
	{
		if(null == weekSecondPnl )
		{
			weekSecondPnl = new SBPanel();
			weekSecondPnl.setLayout(new GridBagLayout());
			
			GridBagConstraints gc1 =new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0,5,0,12), 0, 0);
			weekSecondPnl.add(getsundayCheckbox(),gc1);
			GridBagConstraints gc2 =new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0,45,0,0), 0, 0);
			weekSecondPnl.add(getMondayCheckbox(),gc2);
			GridBagConstraints gc3 =new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0,30,0,7), 0, 0);
			weekSecondPnl.add(getTuesdayCheckbox(),gc3);
		}
		return weekSecondPnl;
	}	

	public SBPanel getWeekThirdPnl()
	{
		if(null == weekThirdPnl )
		{
			weekThirdPnl = new SBPanel();
			weekThirdPnl.setLayout(new GridBagLayout());
			
			GridBagConstraints gc1 =new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0,5,0,15), 0, 0);
			weekThirdPnl.add(getWednesDayCheckbox(),gc1);
			GridBagConstraints gc2 =new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0,0,0,0), 0, 0);
			weekThirdPnl.add(getThursDayCheckbox(),gc2);
			GridBagConstraints gc3 =new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0,0,0,0), 0, 0);
			weekThirdPnl.add(getFridayCheckbox(),gc3);
		}
		return weekThirdPnl;
	}	
	
		public SBPanel getWeekForthPnl()
		{
			if(null == weekForthPnl )
			{
				weekForthPnl = new SBPanel();
				weekForthPnl.setLayout(new GridBagLayout());
				
				GridBagConstraints gc1 =new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,5,0,5), 0, 0);
				weekForthPnl.add(getsatdayCheckbox(),gc1);
			}
			return weekForthPnl;
		}	
	
	// A Swing component has only one parent, so the first call moves the day panel out of the
	// pattern panel into this wrapper.
	public SBPanel getMonthlyPnl()
	{
		if(null == monthlyPnl )
		{
			monthlyPnl = new SBPanel();
			monthlyPnl.setLayout(new GridBagLayout());
			
			GridBagConstraints gc0 =new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0,5,0,5), 0, 0);
			monthlyPnl.add(getDayPnl(),gc0);
		}	
		return monthlyPnl;
	}

	
	// Builds the pattern section once. Column 0 holds the four pattern buttons in rows 0 to 3.
	// Column 1 hosts every pattern's sub-panels. The section then applies the TO's pattern.
	protected SBPanel getRecPatternPnl()
	{	if (recPaternPnl==null)
		{	recPaternPnl = new SBPanel();
			recPaternPnl.setSize(350, 1500);
			recPaternPnl.setLayout(new GridBagLayout());
			GridBagConstraints gc1 =new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0,5,0,5), 0, 0);
			recPaternPnl.add(getDailyRadioBtn(),gc1);
			GridBagConstraints gc2 =new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0,5,0,5), 0, 0);
			recPaternPnl.add(getWeeklyRadioBtn(),gc2);
			GridBagConstraints gc3 =new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0,5,0,5), 0, 0);
			recPaternPnl.add(getMonthlyRadioBtn(),gc3);
			GridBagConstraints gc4 =new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0,5,0,5), 0, 0);
			recPaternPnl.add(getYearlyRadioBtn(),gc4);
			
			// Column 1 is shared. The daily, monthly, weekly and yearly sub-panels are added to
			// overlapping cells, and all but the daily pair start hidden, so visibility alone
			// decides which pattern's controls show.
			GridBagConstraints gc5 =new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0,5,0,5), 0, 0);
			recPaternPnl.add(getEveryWeekDayPnl(),gc5);
			GridBagConstraints gc6 =new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0,5,0,5), 0, 0);
			recPaternPnl.add(getEveryDayPnl(),gc6);
			
			GridBagConstraints gc7 =new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0,5,0,5), 0, 0);
			recPaternPnl.add(getDayPnl(),gc7);
			getDayPnl().setVisible(false);
			GridBagConstraints gc8 =new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0,5,0,5), 0, 0);
			recPaternPnl.add(getThePnl(),gc8);
			getThePnl().setVisible(false);
			
			GridBagConstraints gc9 =new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0,5,0,5), 0, 0);
			recPaternPnl.add(getWeekFirstPnl(),gc9);
			getWeekFirstPnl().setVisible(false);
			GridBagConstraints gc10 =new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0,5,0,5), 0, 0);
			recPaternPnl.add(getWeekSecondPnl(),gc10);
			getWeekSecondPnl().setVisible(false);
			GridBagConstraints gc11 =new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0,5,0,5), 0, 0);
			recPaternPnl.add(getWeekThirdPnl(),gc11);
			getWeekThirdPnl().setVisible(false);
			GridBagConstraints gc12 =new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0,5,0,5), 0, 0);
			recPaternPnl.add(getWeekForthPnl(),gc12);
			getWeekForthPnl().setVisible(false);
			
			GridBagConstraints gc13 =new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0,5,0,5), 0, 0);
			recPaternPnl.add(getYearFirstPnl(),gc13);
			getYearFirstPnl().setVisible(false);
			GridBagConstraints gc14 =new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0,5,0,5), 0, 0);
			recPaternPnl.add(getYearSecondPnl(),gc14);
			getYearSecondPnl().setVisible(false);
			GridBagConstraints gc15 =new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0,5,0,5), 0, 0);
			recPaternPnl.add(getYearThirdPnl(),gc15);
			getYearThirdPnl().setVisible(false);
			
			recPaternPnl.setBorder(getRecPatternBorder());
			
			// The initial pattern comes from the recurrence type, compared ignoring case; null or
			// any other text falls through to Daily. For example, "WEEKLY" selects Weekly and runs
			// setActionForWeekly. With the declined-for-create flag still false during
			// construction, this call leaves the controls disabled.
			if(getRecurringPaymentsViewTO().getRecurrenceType() !=null && getRecurringPaymentsViewTO().getRecurrenceType().equalsIgnoreCase("Yearly")){
				getYearlyRadioBtn().setSelected(true);
				setActionForYearly();
			}
			else if(getRecurringPaymentsViewTO().getRecurrenceType() !=null && getRecurringPaymentsViewTO().getRecurrenceType().equalsIgnoreCase("Weekly"))
			{
				getWeeklyRadioBtn().setSelected(true);
				setActionForWeekly();
			}
			else if(getRecurringPaymentsViewTO().getRecurrenceType() !=null && getRecurringPaymentsViewTO().getRecurrenceType().equalsIgnoreCase("Monthly"))
			{	
				getMonthlyRadioBtn().setSelected(true);
				setActionForMonthly();
			}
			else
			{
				getDailyRadioBtn().setSelected(true);
				setActionForDaily();
			}
			
		}
		return recPaternPnl;
	}
	
	// After is placed on row 0, above Before on row 1. A negative processing option selects
	// Before, and zero or a positive value selects After: -1 gives Before, and 0 or 1 gives After.
	protected SBPanel getBusDayOptionPnl()
	{	if (null == busDayOptionPnl)
		{	busDayOptionPnl = new SBPanel();
			busDayOptionPnl.setSize(350, 400);
			busDayOptionPnl.setLayout(new GridBagLayout());
			GridBagConstraints gc1 =new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5,0,5,0), 0, 0);
			busDayOptionPnl.add(getBeforeRadioBtn(),gc1);
			GridBagConstraints gc2 =new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5,0,10,0), 0, 0);
			busDayOptionPnl.add(getAfterRadioBtn(),gc2);
			busDayOptionPnl.setBorder(getBusDayOptionBorder());
			if(getRecurringPaymentsViewTO().getNonBusinessDayProcessingOption() < 0)
			{	
				getBeforeRadioBtn().setSelected(true);
				getAfterRadioBtn().setSelected(false);
			}
			else{
				getAfterRadioBtn().setSelected(true);
				getBeforeRadioBtn().setSelected(false);
			}
		}
		return busDayOptionPnl;
	}	
	
	
	public SBLabel getValueDateTxtLbl() {
		if (valueDateTxtLbl == null) {
			valueDateTxtLbl = new SBLabel();
		}
		return valueDateTxtLbl;
	}

	// Formats the date as a four-digit year, month and day separated by slashes, in
	// SimpleDateFormat's default JVM time zone. The label must already exist, and setup creates it
	// only in view mode. A null date fails in format.
	public void setValueDateTxtLbl(Date selectedDate) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
		String strDate = dateFormat.format(selectedDate);
		valueDateTxtLbl.setText(strDate.toString());
	}	
	
	public SBLabel getValueDateEndTxtLbl() {
		if (valueDateEndTxtLbl == null) {
			valueDateEndTxtLbl = new SBLabel();
		}
		return valueDateEndTxtLbl;
	}

	// Same format and precondition as the start label: the end label must already exist, and setup
	// creates it only in view mode.
	public void setValueDateEndTxtLbl(Date daysAgo3) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
		String strDate = dateFormat.format(daysAgo3);
		valueDateEndTxtLbl.setText(strDate.toString());
	}
	
	
	public SBLabel getEndAfterTextbxLbl() {
		if (endAfterTxtLbl == null) {
			endAfterTxtLbl = new SBLabel();
		}
		return endAfterTxtLbl;
	}
	
	// Null input is ignored and leaves the previous text in place. The label must already exist.
	public void setEndAfterTextbxLbl(String data) {
		if (data != null) {
			endAfterTxtLbl.setText(data.toString());
		}
	}
	
	public SBLabel getRecureverytxtbxLbl() {
		if (recureverytxtbxLbl == null) {
			recureverytxtbxLbl = new SBLabel();
		}
		return recureverytxtbxLbl;
	}
	
	public SBLabel getDayTextbxLbl() {
		if (dayLbl == null) {
			dayLbl = new SBLabel();
		}
		return dayLbl;
	}
	// Unlike the end-after label setter, a null value fails here, and the label must already
	// exist.
	public void setDayTextbxLbl(String dayvalue) {
		dayLbl.setText(dayvalue.toString());
	}
	
	public SBLabel getMonthTextbxLbl() {
		if (monthLbl == null) {
			monthLbl = new SBLabel();
		}
		return monthLbl;
	}
	public void setMonthTextbxLbl(String text) {
		monthLbl.setText(text);
	}
	
	public SBLabel getTheWeekLbl() {
		if (theWeekLbl == null) {
			theWeekLbl = new SBLabel();
		}
		return theWeekLbl;
	}
	public void setTheWeekLbl(String text) {
		theWeekLbl.setText(text);
	}	
	
	public SBLabel getTheWeekdayLbl() {
		if (theWeekdayLbl == null) {
			theWeekdayLbl = new SBLabel();
		}
		return theWeekdayLbl;
	}
	
	public SBLabel getTheMonthTextbxLbl() {
		if (theMonthTextbxLbl == null) {
			theMonthTextbxLbl = new SBLabel();
		}
		return theMonthTextbxLbl;
	}
	// A null text fails here because of the toString call. The label exists only once getThePnl
	// has run in view mode.
	public void setTheMonthTextbxLbl(String text) {
		theMonthTextbxLbl.setText(text.toString());
	}
	
	public SBLabel getRecureveryYeartxtLbl() {
		if (recureveryYeartxtLbl == null) {
			recureveryYeartxtLbl = new SBLabel();
		}
		return recureveryYeartxtLbl;
	}
	public void setRecureveryYeartxtLbl(String text) {
		recureveryYeartxtLbl.setText(text);
	}
	
	public SBLabel getYearlyLbl() {
		if (yearlyLbl == null) {
			yearlyLbl = new SBLabel();
		}
		return yearlyLbl;
	}	
	// Maps a zero-based month index to an English month name. For example, monthOfYear "3" minus
	// one gives 2, which gives "March". An index outside 0 to 11 leaves the text unchanged. The
	// label must already exist.
	public void setYearlyLbl(int index) {
		if(index == 0)
		{
			yearlyLbl.setText("January");
		}
		if(index == 1)
		{
			yearlyLbl.setText("February");
		}
		if(index == 2)
		{
			yearlyLbl.setText("March");
		}
		if(index == 3)
		{
			yearlyLbl.setText("April");
		}
		if(index == 4)
		{
			yearlyLbl.setText("May");
		}
		if(index == 5)
		{
			yearlyLbl.setText("June");
		}
		if(index == 6)
		{
			yearlyLbl.setText("July");
		}
		if(index == 7)
		{
			yearlyLbl.setText("August");
		}
		if(index == 8)
		{
			yearlyLbl.setText("September");
		}
		if(index == 9)
		{
			yearlyLbl.setText("October");
		}
		if(index == 10)
		{
			yearlyLbl.setText("November");
		}
		if(index == 11)
		{
			yearlyLbl.setText("December");
		}
	}
	
	public SBLabel getYearly2Lbl() {
		if (yearly2Lbl == null) {
			// The initial text is the day combo box's current item, and reading it creates that
			// combo box if needed. In view mode, setActionForYearly later overwrites this text
			// with the TO's raw day of month.
			yearly2Lbl = new SBLabel(getYear2cmbox().getSelectedItem().toString());
		}
		return yearly2Lbl;
	}
	
	public SBLabel getTheYearLbl() {
		if (theYearLbl == null) {
			// The label starts as a copy of the ordinal combo box's selection. setActionForYearly
			// refreshes it, and its weekday and month siblings, when it takes the ordinal branch.
			theYearLbl = new SBLabel(getYear3cmbox().getSelectedItem().toString());
		}
		return theYearLbl;
	}
	
	public SBLabel getTheYear2Lbl() {
		if (theYear2Lbl == null) {
			theYear2Lbl = new SBLabel(getYear4cmbox().getSelectedItem().toString());
		}
		return theYear2Lbl;
	}
	
	public SBLabel getTheYear3Lbl() {
		if (theYear3Lbl == null) {
			theYear3Lbl = new SBLabel(getYear5cmbox().getSelectedItem().toString());
		}
		return theYear3Lbl;
	}
	
	/**
	 * Retrieves the value date
	 * @return
	 */
	public SBCalendarTextField getValueDateTxt()
	{	if (null == valueDateTxt)
		{	valueDateTxt = new SBCalendarTextField(new Date(), SBTimeZones.SERVER);
			Dimension dimensions = new Dimension(100,22);
			valueDateTxt.setSize(dimensions);
			valueDateTxt.setMinimumSize(dimensions);
			valueDateTxt.setMaximumSize(dimensions);
			valueDateTxt.setPreferredSize(dimensions);
		}
		return valueDateTxt;
	}
	public SBCalendarTextField setValueDateTxt(Date selectedDate)
	{	valueDateTxt.setSelectedDate(selectedDate);
		return valueDateTxt;
	}

	
	/**
	 * Retrieves the ValueEndDate
	 * @return
	 */
	public SBCalendarTextField getValueDateEndTxt()
	{	if (null == valueDateEndTxt)
		{	valueDateEndTxt = new SBCalendarTextField(new Date(), SBTimeZones.SERVER);
			Dimension dimensions = new Dimension(100,22);
			valueDateEndTxt.setSize(dimensions);
			valueDateEndTxt.setMinimumSize(dimensions);
			valueDateEndTxt.setMaximumSize(dimensions);
			valueDateEndTxt.setPreferredSize(dimensions);
		}
		return valueDateEndTxt;
	}
	public SBCalendarTextField setValueDateEndTxt(Date selectedDate)
	{	valueDateEndTxt.setSelectedDate(selectedDate);
		return valueDateEndTxt;
	}
	
	public SBI18NLabel getValueDateLbl() {
		if (valueDateLbl == null) {
			valueDateLbl = new SBI18NLabel("INIstart");
		}
		return valueDateLbl;
	}
	
	public SBPanel getEveryWeekDayPnl()
	{
		if (null==everyWeekDay)
		{	everyWeekDay = new SBPanel();
			everyWeekDay.setLayout(new GridBagLayout());
			GridBagConstraints gc1 =new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0,5,0,5), 0, 0);
			everyWeekDay.add(getEveryWeekBtns(),gc1);
		}	
		return everyWeekDay;
	}
	
	public SBPanel getEveryDayPnl()
	{
		if (null==everyDay)
		{	everyDay = new SBPanel();
			everyDay.setLayout(new GridBagLayout());

			GridBagConstraints gc2 =new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0,5,0,5), 0, 0);
			everyDay.add(getEveryDayBtns(),gc2);
		}	
		return everyDay;
	}
	
	public SBIntegerFormattedField getDayTextbx() {
		if (day == null) {
			// Sized by the shared width and height constants. It starts empty, so the monthly Day
			// check in validatePanel reports it until a value arrives.
			day =  new SBIntegerFormattedField(2);
			day.setPreferredSize(new Dimension(width, height));
			day.setSize(new Dimension(width, height));
			day.setMinimumSize(new Dimension(width, height));
			day.setMaximumSize(new Dimension(width, height));;
			day.setEditable(true);
			day.setText("");
		}
		return day;
	}
	public void setDayTextbx(String dayvalue) {
		// setActionForMonthly calls this in both modes, so the hidden edit-mode field also holds
		// the day of month. The field must already exist.
		day.setText(dayvalue);
	}
	
	
	public SBIntegerFormattedField getEndAfterTextbx() {
		if (endAfterTxt == null) {
			endAfterTxt =  new SBIntegerFormattedField(2);
			endAfterTxt.setPreferredSize(new Dimension(width, height));
			endAfterTxt.setSize(new Dimension(width, height));
			endAfterTxt.setMinimumSize(new Dimension(width, height));
			endAfterTxt.setMaximumSize(new Dimension(width, height));;
			endAfterTxt.setEditable(true);
			endAfterTxt.setText("");
		}
		return endAfterTxt;
	}
	// Null input is ignored, and the count keeps its previous text.
	public void setEndAfterTextbx(String data) {
		if (data != null) {
		 endAfterTxt.setText(data.toString()); 
		}
	}
	
	
	
	public SBIntegerFormattedField getMonthTextbx() {
		if (month == null) {
			month = new SBIntegerFormattedField(2);
			month.setPreferredSize(new Dimension(width, height));
			month.setSize(new Dimension(width, height));
			month.setMinimumSize(new Dimension(width, height));
			month.setMaximumSize(new Dimension(width, height));;
			month.setEditable(true);
			month.setText("");
		}
		return month;
	}
	public void setMonthTextbx(String text) {
		month.setText(text);
	}
	// Interval field for the monthly The option. It is kept separate from the Day option's month
	// field, so each option holds and validates its own value.
	public SBIntegerFormattedField getMonthTextbx2() {
		if (month2 == null) {
			month2 = new SBIntegerFormattedField(2);
			month2.setPreferredSize(new Dimension(width, height));
			month2.setSize(new Dimension(width, height));
			month2.setMinimumSize(new Dimension(width, height));
			month2.setMaximumSize(new Dimension(width, height));;
			month2.setEditable(true);
			month2.setText("");
		}
		return month2;
	}
	
	public void setMonthTextbx2(String text) {
		month2.setText(text);
	}
	
	
	// Weekly interval field. setActionForWeekly creates it in both modes because it sets the
	// field's enablement.
	public SBIntegerFormattedField getRecureverytxtbx() {
		if (recureverytxtbx == null) {
			recureverytxtbx = new SBIntegerFormattedField(2);
			recureverytxtbx.setPreferredSize(new Dimension(width, height));
			recureverytxtbx.setSize(new Dimension(width, height));
			recureverytxtbx.setMinimumSize(new Dimension(width, height));
			recureverytxtbx.setMaximumSize(new Dimension(width, height));;
			recureverytxtbx.setEditable(true);
			recureverytxtbx.setText("");
		}
		return recureverytxtbx;
	}
	
	// Yearly interval field. setActionForYearly writes the TO's interval here in both modes, and
	// in view mode also writes it to the label.
	public SBIntegerFormattedField getRecureveryYeartxtbx() {
		if (recureveryYeartxtbx == null) {
			recureveryYeartxtbx = new SBIntegerFormattedField(2);
			recureveryYeartxtbx.setPreferredSize(new Dimension(width, height));
			recureveryYeartxtbx.setSize(new Dimension(width, height));
			recureveryYeartxtbx.setMinimumSize(new Dimension(width, height));
			recureveryYeartxtbx.setMaximumSize(new Dimension(width, height));;
			recureveryYeartxtbx.setEditable(true);
			recureveryYeartxtbx.setText("");
		}
		return recureveryYeartxtbx;
	}
	public void setRecureveryYeartxtbx(String text) {
		recureveryYeartxtbx.setText(text);
	}
	
	
	
	public SBI18NLabel getOfEveryLbl() {
		if (ofEvery == null) {
			ofEvery = new SBI18NLabel("INIofEvery");
		}
		return ofEvery;
	}
	
	public SBI18NLabel getOccurrencesLbl() {
		if (occurrences == null) {
			occurrences = new SBI18NLabel("INIoccurrences");
		}
		return occurrences;
	}
	
	public SBI18NLabel getMonthsLbl() {
		if (months == null) {
			months = new SBI18NLabel("INImonths");
		}
		return months;
	}
	
	// The Day and The rows each have their own "of every" and "months" captions, because a single
	// component cannot appear in two panels at once.
	public SBI18NLabel getOfEveryLbl2() {
		if (ofEvery2 == null) {
			ofEvery2 = new SBI18NLabel("INIofEvery");
		}
		return ofEvery2;
	}
	
	public SBI18NLabel getMonthsLbl2() {
		if (months2 == null) {
			months2 = new SBI18NLabel("INImonths");
		}
		return months2;
	}
	
	public SBI18NLabel getRecureveryLbl() {
		if (recureveryDayLbl == null) {
			recureveryDayLbl = new SBI18NLabel("INIrecurevery");
		}
		return recureveryDayLbl;
	}
	
	public SBI18NLabel getRecureveryYearLbl() {
		if (recureveryYearLbl == null) {
			recureveryYearLbl = new SBI18NLabel("INIrecurevery");
		}
		return recureveryYearLbl;
	}
	
	public SBI18NLabel getWeeksOnLbl() {
		if (weeksOn == null) {
			weeksOn = new SBI18NLabel("INIweeksOn");
		}
		return weeksOn;
	}
	public SBI18NLabel getYearsOnLbl() {
		if (yeasrOn == null) {
			yeasrOn = new SBI18NLabel("INIyeasrOn");
		}
		return yeasrOn;
	}
	public SBI18NLabel getofLbl() {
		if (ofLbl == null) {
			ofLbl = new SBI18NLabel("INIof");
		}
		return ofLbl;
	}
	

	// Twelve English month names at indexes 0 to 11, so a month number minus one gives its index.
	// The box starts on January.
	public SBJComboBox getYearcmbox()		
	{	if (yearcmbox==null)
		{	yearcmbox =  new SBJComboBox(true);
			yearcmbox.setMinimumSize(new Dimension(80, 22));
			yearcmbox.setPreferredSize(new Dimension(80, 22));
			yearcmbox.setMaximumSize(new Dimension(80, 22));
			yearcmbox.insertItemAt("January",0);
			yearcmbox.insertItemAt("February",1);
			yearcmbox.insertItemAt("March",2);
			yearcmbox.insertItemAt("April",3);
			yearcmbox.insertItemAt("May",4);
			yearcmbox.insertItemAt("June",5);
			yearcmbox.insertItemAt("July",6);
			yearcmbox.insertItemAt("August",7);
			yearcmbox.insertItemAt("September",8);
			yearcmbox.insertItemAt("October",9);
			yearcmbox.insertItemAt("November",10);
			yearcmbox.insertItemAt("December",11);
			yearcmbox.setSelectedIndex(0);
		}
		yearcmbox.addActionListener(new ActionListener()
		{	
			public void actionPerformed(final ActionEvent e)
			{	
				// Refill the day list with the number of days in the selected month
				getYear2cmbox().removeAllItems();
				// February always gets 28 days, the four thirty-day months get 30, and every other
				// month gets 31. For example, choosing June yields "1" to "30". These items are
				// Strings, while getYear2cmbox starts with Integer items.
				if(yearcmbox.getSelectedItem().equals("February"))
				{
					int j = 0;
					for( int i = 1; i <= 28; i++)
					{
						getYear2cmbox().insertItemAt(String.valueOf(i), j);
						j++;
					}
				}
				else if(yearcmbox.getSelectedItem().equals("April") || yearcmbox.getSelectedItem().equals("June") || yearcmbox.getSelectedItem().equals("September") || yearcmbox.getSelectedItem().equals("November")){
					int j = 0;
					for( int i = 1; i <= 30; i++)
					{
						getYear2cmbox().insertItemAt(String.valueOf(i), j);
						j++;
					}
				}
				else{
					int j = 0;
					for( int i = 1; i <= 31; i++)
					{
						getYear2cmbox().insertItemAt(String.valueOf(i), j);
						j++;
					}
				}
				// Resetting to the first day means callers must set the month before the day, as
				// setActionForYearly and populatePaymentRecurrence do. Otherwise a day chosen
				// earlier is lost.
				getYear2cmbox().setSelectedIndex(0);
				
			}
		});
		return yearcmbox;
	}
	
	public SBJComboBox getYear2cmbox()
	{	
		if (null == year2cmbox)
		{	year2cmbox =  new SBJComboBox(true);
			year2cmbox.setMinimumSize(new Dimension(80, 22));
			year2cmbox.setPreferredSize(new Dimension(80, 22));
			year2cmbox.setMaximumSize(new Dimension(80, 22));
				// Fills Integer objects 1 to 31 at index i-1, so a day of month d is selected with
				// index d-1. For example, day 15 is index 14.
				for( int i = 1; i < 32; i++)
				{
					year2cmbox.insertItemAt(i,i-1);
				}
			year2cmbox.setSelectedIndex(0);
		}
		return year2cmbox;
	}
	public SBJComboBox getYear3cmbox()
	{	
		if (null == year3cmbox)
		{	year3cmbox =  new SBJComboBox(true);
			year3cmbox.setMinimumSize(new Dimension(80, 22));
			year3cmbox.setPreferredSize(new Dimension(80, 22));
			year3cmbox.setMaximumSize(new Dimension(80, 22));
			// The ordinals at indexes 0 to 4 match week-of-month values 1 to 5 minus one. For
			// example, "5" gives index 4, which is "last".
			year3cmbox.insertItemAt("first",0);
			year3cmbox.insertItemAt("second",1);
			year3cmbox.insertItemAt("third",2);
			year3cmbox.insertItemAt("fourth",3);
			year3cmbox.insertItemAt("last",4);
			year3cmbox.setSelectedIndex(0);
		}
		return year3cmbox;
	}
	
	public SBJComboBox getYear4cmbox()
	{	
		if (null == year4cmbox)
		{	year4cmbox =  new SBJComboBox(true);
			year4cmbox.setMinimumSize(new Dimension(80, 22));
			year4cmbox.setPreferredSize(new Dimension(80, 22));
			year4cmbox.setMaximumSize(new Dimension(80, 22));
			// The weekday order, Sunday at 0 to Saturday at 6, matches the two-letter code mapping
			// used by setActionForMonthly, setActionForYearly and populatePaymentRecurrence.
			year4cmbox.insertItemAt("Sunday",0);
			year4cmbox.insertItemAt("Monday",1);
			year4cmbox.insertItemAt("Tuesday",2);
			year4cmbox.insertItemAt("Wednesday",3);
			year4cmbox.insertItemAt("Thursday",4);
			year4cmbox.insertItemAt("Friday",5);
			year4cmbox.insertItemAt("Saturday",6);
			year4cmbox.setSelectedIndex(0);
		}
		return year4cmbox;
	}
	
	public SBJComboBox getYear5cmbox()
	{	
		if (null == year5cmbox)
		{	year5cmbox =  new SBJComboBox(true);
			year5cmbox.setMinimumSize(new Dimension(80, 22));
			year5cmbox.setPreferredSize(new Dimension(80, 22));
			year5cmbox.setMaximumSize(new Dimension(80, 22));
			year5cmbox.insertItemAt("January",0);
			year5cmbox.insertItemAt("February",1);
			year5cmbox.insertItemAt("March",2);
			year5cmbox.insertItemAt("April",3);
			year5cmbox.insertItemAt("May",4);
			year5cmbox.insertItemAt("June",5);
			year5cmbox.insertItemAt("July",6);
			year5cmbox.insertItemAt("August",7);
			year5cmbox.insertItemAt("September",8);
			year5cmbox.insertItemAt("October",9);
			year5cmbox.insertItemAt("November",10);
			year5cmbox.insertItemAt("December",11);
			year5cmbox.setSelectedIndex(0);
		}
		return year5cmbox;
	}
	
	public SBJComboBox getWeekcmbox()
	{	
		if (null == week)
		{	week =  new SBJComboBox(true);
			week.setMinimumSize(new Dimension(80, 22));
			week.setPreferredSize(new Dimension(80, 22));
			week.setMaximumSize(new Dimension(80, 22));
			week.insertItemAt("first",0);
			week.insertItemAt("second",1);
			week.insertItemAt("third",2);
			week.insertItemAt("fourth",3);
			week.insertItemAt("last",4);
			week.setSelectedIndex(0);
		}
		return week;
	}
	public SBJComboBox getWeekdaycmbox()
	{	
		if (null == weekDay)
		{	weekDay =  new SBJComboBox(true);
			weekDay.setMinimumSize(new Dimension(80, 22));
			weekDay.setPreferredSize(new Dimension(80, 22));
			weekDay.setMaximumSize(new Dimension(80, 22));
			weekDay.insertItemAt("Sunday",0);
			weekDay.insertItemAt("Monday",1);
			weekDay.insertItemAt("Tuesday",2);
			weekDay.insertItemAt("Wednesday",3);
			weekDay.insertItemAt("Thursday",4);
			weekDay.insertItemAt("Friday",5);
			weekDay.insertItemAt("Saturday",6);
			weekDay.setSelectedIndex(0);
		}
		return weekDay;
	}
	

	
	
	
	public SBRadioButton getBeforeRadioBtn()
	{	if (null == beforeRadBtn)
		{	beforeRadBtn = new SBRadioButton("Process Before");
		}
		// HashSet.add returns false for a button that is already present, so this guard attaches
		// the listener once, however often the getter is called. Selecting Before clears After.
		// Clicking Before while it is selected reselects it unless After is selected: Before turns
		// off, After is off, so Before is set back on.
		if (listenedButtons.add(beforeRadBtn))
		beforeRadBtn.addActionListener(new ActionListener()
		{	public void actionPerformed(final ActionEvent e)
			{	if (beforeRadBtn.isSelected())
				{	afterRadBtn.setSelected(false);
				}
				else
				{	beforeRadBtn.setSelected(!afterRadBtn.isSelected());
				}	
			}
		});
		return beforeRadBtn;
	}

	
	public SBRadioButton getAfterRadioBtn()
	{	if (null== afterRadBtn)
		{	afterRadBtn = new SBRadioButton("Process After");
		}
		// Mirrors the Before listener: selecting After clears Before, and a click that would leave
		// neither selected puts After back.
		if (listenedButtons.add(afterRadBtn))
		afterRadBtn.addActionListener(new ActionListener()
		{	public void actionPerformed(final ActionEvent e)
			{	if (afterRadBtn.isSelected())
				{	beforeRadBtn.setSelected(false);
				}
				else
				{	afterRadBtn.setSelected(!beforeRadBtn.isSelected());
				}
			}
		});
		return afterRadBtn;
	}
	
	// Switches the pattern column to the every-weekday and every-day pair, clears the other
	// pattern buttons, applies the enablement rule, and picks an option from the TO's day-of-week
	// text.
	public void setActionForDaily()
	{
		getWeeklyRadioBtn().setSelected(false);
		getMonthlyRadioBtn().setSelected(false);
		getYearlyRadioBtn().setSelected(false);
		
		getEveryWeekDayPnl().setVisible(true);
		getEveryDayPnl().setVisible(true);
		
		getEveryWeekBtns().setVisible(true);
		getEveryDayBtns().setVisible(true);
		
		getDayPnl().setVisible(false);
		getThePnl().setVisible(false);
		getWeekFirstPnl().setVisible(false);
		getWeekSecondPnl().setVisible(false);
		getWeekThirdPnl().setVisible(false);
		getWeekForthPnl().setVisible(false);
		getYearFirstPnl().setVisible(false);
		getYearSecondPnl().setVisible(false);
		getYearThirdPnl().setVisible(false);
		
		// Controls are enabled only when the TO's status is "DE", its action is "C" and the
		// declined-for-create flag is set. Otherwise the start date, end choices, pattern buttons,
		// non-business-day buttons and this pattern's own controls are disabled.
		boolean isEnabled = false;
		
		if ("DE".equals(getRecurringPaymentsViewTO().getStatus()) && "C".equals(getRecurringPaymentsViewTO().getAction()) && isDeclinedForCreate())
			isEnabled = true;
		
		getValueDateTxt().setEnabled(isEnabled);
		getValueDateTxt().getBtnShowCalendar().setEnabled(isEnabled);
		getEndByRadbut().setEnabled(isEnabled);
		getEndAfterRadbut().setEnabled(isEnabled);
		getDailyRadioBtn().setEnabled(isEnabled);
		getWeeklyRadioBtn().setEnabled(isEnabled);
		getYearlyRadioBtn().setEnabled(isEnabled);
		getMonthlyRadioBtn().setEnabled(isEnabled);
		getBeforeRadioBtn().setEnabled(isEnabled);
		getAfterRadioBtn().setEnabled(isEnabled);
		getEveryDayBtns().setEnabled(isEnabled);
		getEveryWeekBtns().setEnabled(isEnabled);
		
		// Only the exact text Mo-Tu-We-Th-Fr-Sa-Su, in any letter case, counts as every day.
		// Anything else, including null or Mo-Tu-We-Th-Fr, selects every weekday. In view mode the
		// unchosen option is hidden rather than cleared.
		if(getRecurringPaymentsViewTO().getDayOfWeek() != null && getRecurringPaymentsViewTO().getDayOfWeek().equalsIgnoreCase("Mo-Tu-We-Th-Fr-Sa-Su"))
		{	
			getEveryDayBtns().setSelected(true);
			if (isEditButton) {
				getEveryWeekBtns().setSelected(false);
			} else {
				getEveryWeekBtns().setVisible(false);
			}
		}
		else
		{
			getEveryWeekBtns().setSelected(true);
			if (isEditButton) {
				getEveryDayBtns().setSelected(false);
			} else {
				getEveryDayBtns().setVisible(false);
			}
		}
	}

	// Shows the four weekly rows and hides the others. It applies the enablement rule to the
	// shared controls, the interval field and the seven day boxes, then loads the interval and the
	// days.
	public void setActionForWeekly()
	{
		dailyRadBtn.setSelected(false);
		monthlyRadBtn.setSelected(false);
		yearlyRadBtn.setSelected(false);
		
		everyday.setVisible(false);
		everyWeekday.setVisible(false);
					
		getDayPnl().setVisible(false);
		getThePnl().setVisible(false);
		getEveryWeekDayPnl().setVisible(false);
		getEveryDayPnl().setVisible(false);
		getYearFirstPnl().setVisible(false);
		getYearSecondPnl().setVisible(false);
		getYearThirdPnl().setVisible(false);
		getEndByRadbut().setEnabled(false);
		
		boolean isEnabled = false;
		
		// Same enablement rule as setActionForDaily.
		if ("DE".equals(getRecurringPaymentsViewTO().getStatus()) && "C".equals(getRecurringPaymentsViewTO().getAction()) && isDeclinedForCreate())
			isEnabled = true;
		
		getValueDateTxt().setEnabled(isEnabled);
		getValueDateTxt().getBtnShowCalendar().setEnabled(isEnabled);
		getEndAfterRadbut().setEnabled(isEnabled);
		getEndByRadbut().setEnabled(isEnabled);
		getDailyRadioBtn().setEnabled(isEnabled);
		getWeeklyRadioBtn().setEnabled(isEnabled);
		getYearlyRadioBtn().setEnabled(isEnabled);
		getMonthlyRadioBtn().setEnabled(isEnabled);
		getRecureverytxtbx().setEnabled(isEnabled);
		getMondayCheckbox().setEnabled(isEnabled);
		getTuesdayCheckbox().setEnabled(isEnabled);
		getThursDayCheckbox().setEnabled(isEnabled);
		getWednesDayCheckbox().setEnabled(isEnabled);
		getFridayCheckbox().setEnabled(isEnabled);
		getsatdayCheckbox().setEnabled(isEnabled);
		getsundayCheckbox().setEnabled(isEnabled);
		getBeforeRadioBtn().setEnabled(isEnabled);
		getAfterRadioBtn().setEnabled(isEnabled);
		
		getWeekFirstPnl().setVisible(true);
		getWeekSecondPnl().setVisible(true);
		getWeekThirdPnl().setVisible(true);
		getWeekForthPnl().setVisible(true);
		
		// set the value of controls for particular operation
		if(getRecurringPaymentsViewTO().getIntervalWeeks() != null) {
			// The interval goes to the editable field in edit mode, and to the view label
			// otherwise.
			if (isEditButton) {
				getRecureverytxtbx().setText(getRecurringPaymentsViewTO().getIntervalWeeks().toString());
			} else {
				getRecureverytxtbxLbl().setText(getRecurringPaymentsViewTO().getIntervalWeeks().toString());
			}
		}
		// Days are matched by substring, so Mo-We-Fr ticks Monday, Wednesday and Friday. Boxes are
		// only ticked here, never cleared, so ticks from an earlier call stay. The recurrence type
		// is read without a null check whenever a day of week is present.
		if(getRecurringPaymentsViewTO().getDayOfWeek() != null && getRecurringPaymentsViewTO().getRecurrenceType().equalsIgnoreCase("Weekly"))
		{
			if(getRecurringPaymentsViewTO().getDayOfWeek().contains("Mo")) {
				getMondayCheckbox().setSelected(true);
			}
			if(getRecurringPaymentsViewTO().getDayOfWeek().contains("Tu")) {
				getTuesdayCheckbox().setSelected(true);
			}
			if(getRecurringPaymentsViewTO().getDayOfWeek().contains("We")) {
				getWednesDayCheckbox().setSelected(true);
			}
			if(getRecurringPaymentsViewTO().getDayOfWeek().contains("Th")) {
				getThursDayCheckbox().setSelected(true);
			}
			if(getRecurringPaymentsViewTO().getDayOfWeek().contains("Fr")) {
				getFridayCheckbox().setSelected(true);
			}
			if(getRecurringPaymentsViewTO().getDayOfWeek().contains("Sa")) {
				getsatdayCheckbox().setSelected(true);
			}
			if(getRecurringPaymentsViewTO().getDayOfWeek().contains("Su")) {
				getsundayCheckbox().setSelected(true);
			}
		}
	}

	// Shows the Day and The rows and hides the rest. It applies the enablement rule to the shared
	// controls and to both monthly options' controls, then loads one option from the TO.
	public void setActionForMonthly() {

		dailyRadBtn.setSelected(false);
		weeklyRadBtn.setSelected(false);
		yearlyRadBtn.setSelected(false);
		
		everyday.setVisible(false);
		everyWeekday.setVisible(false);

		getEveryWeekDayPnl().setVisible(false);
		getEveryDayPnl().setVisible(false);
		getDayPnl().setVisible(true);
		getThePnl().setVisible(true);
		getWeekFirstPnl().setVisible(false);
		getWeekSecondPnl().setVisible(false);
		getWeekThirdPnl().setVisible(false);
		getWeekForthPnl().setVisible(false);
		getYearFirstPnl().setVisible(false);
		getYearSecondPnl().setVisible(false);
		getYearThirdPnl().setVisible(false);
		
		boolean isEnabled = false;
		
		if ("DE".equals(getRecurringPaymentsViewTO().getStatus()) && "C".equals(getRecurringPaymentsViewTO().getAction()) && isDeclinedForCreate())
			isEnabled = true;
		
		getValueDateTxt().setEnabled(isEnabled);
		getValueDateTxt().getBtnShowCalendar().setEnabled(isEnabled);
		getEndAfterRadbut().setEnabled(isEnabled);
		getEndByRadbut().setEnabled(isEnabled);
		getDailyRadioBtn().setEnabled(isEnabled);
		getWeeklyRadioBtn().setEnabled(isEnabled);
		getYearlyRadioBtn().setEnabled(isEnabled);
		getMonthlyRadioBtn().setEnabled(isEnabled);
		getBeforeRadioBtn().setEnabled(isEnabled);
		getAfterRadioBtn().setEnabled(isEnabled);
		getDayRadBtns().setEnabled(isEnabled);
		getTheRadBtns().setEnabled(isEnabled);
		getDayTextbx().setEnabled(isEnabled);
		getMonthTextbx().setEnabled(isEnabled);
		getWeekdaycmbox().setEnabled(isEnabled);
		getWeekcmbox().setEnabled(isEnabled);
		getMonthTextbx2().setEnabled(isEnabled);

		// set the value of controls for particular operation
		if(getRecurringPaymentsViewTO().getDayOfMonth() != null)
		{
			getDayRadBtns().setSelected(true);
			if (!isEditButton) {
				getThePnl().setVisible(false);
			}
			setDayTextbx(getRecurringPaymentsViewTO().getDayOfMonth());
			if (!isEditButton) {
				setDayTextbxLbl(getRecurringPaymentsViewTO().getDayOfMonth());
			}
			if(getRecurringPaymentsViewTO().getIntervalMonths() != null )
			{
				if (isEditButton) {
					setMonthTextbx(getRecurringPaymentsViewTO().getIntervalMonths().toString());
				} else {
					setMonthTextbxLbl(getRecurringPaymentsViewTO().getIntervalMonths().toString());
				}
			}	
		}
		else{
			getTheRadBtns().setSelected(true);
			if (!isEditButton) {
				getDayPnl().setVisible(false);
			}
			// The week of month is parsed as a number and shifted to a zero-based index. For
			// example, "2" selects index 1 and, in view mode, the label "second". Text that is not
			// a number makes Integer.parseInt throw NumberFormatException.
			if(getRecurringPaymentsViewTO().getWeekOfMonth() != null ){
				getWeekcmbox().setSelectedIndex(Integer.parseInt(getRecurringPaymentsViewTO().getWeekOfMonth())-1);
				if (!isEditButton) {
					if(Integer.parseInt(getRecurringPaymentsViewTO().getWeekOfMonth())-1 == 0) {
						setTheWeekLbl("first");
					}
					if(Integer.parseInt(getRecurringPaymentsViewTO().getWeekOfMonth())-1 == 1) {
						setTheWeekLbl("second");
					}
					if(Integer.parseInt(getRecurringPaymentsViewTO().getWeekOfMonth())-1 == 2) {
						setTheWeekLbl("third");
					}
					if(Integer.parseInt(getRecurringPaymentsViewTO().getWeekOfMonth())-1 == 3) {
						setTheWeekLbl("fourth");
					}
					if(Integer.parseInt(getRecurringPaymentsViewTO().getWeekOfMonth())-1 == 4) {
						setTheWeekLbl("last");
					}
				}
			}
			// The weekday must be a single two-letter code, compared ignoring case: "tu" selects
			// index 2, Tuesday. A combined text such as Mo-Tu matches none of the codes and leaves
			// the previous selection and label.
			if(getRecurringPaymentsViewTO().getDayOfWeek() != null ){
				if(getRecurringPaymentsViewTO().getDayOfWeek().equalsIgnoreCase("Su")){
					getWeekdaycmbox().setSelectedIndex(0);
					getTheWeekdayLbl().setText("Sunday");
				}
				if(getRecurringPaymentsViewTO().getDayOfWeek().equalsIgnoreCase("Mo")){
					getWeekdaycmbox().setSelectedIndex(1);
					getTheWeekdayLbl().setText("Monday");
				}
				if(getRecurringPaymentsViewTO().getDayOfWeek().equalsIgnoreCase("Tu")){
					getWeekdaycmbox().setSelectedIndex(2);
					getTheWeekdayLbl().setText("Tuesday");
				}
				if(getRecurringPaymentsViewTO().getDayOfWeek().equalsIgnoreCase("We")){
					getWeekdaycmbox().setSelectedIndex(3);
					getTheWeekdayLbl().setText("Wednesday");
				}
				if(getRecurringPaymentsViewTO().getDayOfWeek().equalsIgnoreCase("Th")){
					getWeekdaycmbox().setSelectedIndex(4);
					getTheWeekdayLbl().setText("Thursday");
				}
				if(getRecurringPaymentsViewTO().getDayOfWeek().equalsIgnoreCase("Fr")){
					getWeekdaycmbox().setSelectedIndex(5);
					getTheWeekdayLbl().setText("Friday");
				}
				if(getRecurringPaymentsViewTO().getDayOfWeek().equalsIgnoreCase("Sa")){
					getWeekdaycmbox().setSelectedIndex(6);
					getTheWeekdayLbl().setText("Saturday");
				}
			}
			if(getRecurringPaymentsViewTO().getIntervalMonths() != null ) {
				setMonthTextbx2(getRecurringPaymentsViewTO().getIntervalMonths().toString());
				if (!isEditButton) {
					setTheMonthTextbxLbl(getRecurringPaymentsViewTO().getIntervalMonths().toString());
				}
			}	
		}
	}

	// Shows the three yearly rows and hides the rest. It applies the enablement rule to the shared
	// controls and all yearly controls, then loads either the month-and-day option or the ordinal
	// option from the TO.
	public void setActionForYearly()
	{
		dailyRadBtn.setSelected(false);
		weeklyRadBtn.setSelected(false);
		monthlyRadBtn.setSelected(false);
		
		getDayPnl().setVisible(false);
		getThePnl().setVisible(false);
		
		everyday.setVisible(false);
		everyWeekday.setVisible(false);
		
		getEveryWeekDayPnl().setVisible(false);
		getEveryDayPnl().setVisible(false);
		
		getWeekFirstPnl().setVisible(false);
		getWeekSecondPnl().setVisible(false);
		getWeekThirdPnl().setVisible(false);
		getWeekForthPnl().setVisible(false);
		
		getYearFirstPnl().setVisible(true);
		getYearSecondPnl().setVisible(true);
		getYearThirdPnl().setVisible(true);
		
		boolean isEnabled = false;
		
		// Same enablement rule as setActionForDaily. It applies to all five yearly combo boxes
		// whichever option ends up selected.
		if ("DE".equals(getRecurringPaymentsViewTO().getStatus()) && "C".equals(getRecurringPaymentsViewTO().getAction()) && isDeclinedForCreate())
			isEnabled = true;
		
		getValueDateTxt().setEnabled(isEnabled);
		getValueDateTxt().getBtnShowCalendar().setEnabled(isEnabled);
		getEndAfterRadbut().setEnabled(isEnabled);
		getEndByRadbut().setEnabled(isEnabled);
		getDailyRadioBtn().setEnabled(isEnabled);
		getWeeklyRadioBtn().setEnabled(isEnabled);
		getYearlyRadioBtn().setEnabled(isEnabled);
		getMonthlyRadioBtn().setEnabled(isEnabled);
		getRecureveryYeartxtbx().setEnabled(isEnabled);
		getYear1RadBtn().setEnabled(isEnabled);
		getYearcmbox().setEnabled(isEnabled);
		getYear2cmbox().setEnabled(isEnabled);
		getYear2RadBtn().setEnabled(isEnabled);
		getYear3cmbox().setEnabled(isEnabled);
		getYear4cmbox().setEnabled(isEnabled);
		getYear5cmbox().setEnabled(isEnabled);
		getBeforeRadioBtn().setEnabled(isEnabled);
		getAfterRadioBtn().setEnabled(isEnabled);
		
		// set the value of controls for particular operation
		if(getRecurringPaymentsViewTO().getIntervalYears() != null ) {
			setRecureveryYeartxtbx(getRecurringPaymentsViewTO().getIntervalYears().toString());
			if (!isEditButton) {
				setRecureveryYeartxtLbl(getRecurringPaymentsViewTO().getIntervalYears().toString());
			}
		}
		// A day of month selects the captionless month-and-day option; otherwise the ordinal
		// option is used. In view mode the unchosen row is hidden.
		if(getRecurringPaymentsViewTO().getDayOfMonth() != null )
		{
			getYear1RadBtn().setSelected(true);

			if (!isEditButton) {
				getYearThirdPnl().setVisible(false);
			}
			if(getRecurringPaymentsViewTO().getMonthOfYear() != null )
			{
				// The month is set before the day because changing the month fires the month
				// listener, which refills the day list and resets it. For example, month "6" and
				// day "15" give June and index 14 in the refilled list of 30 items. In view mode
				// the month and day labels get the month name and the raw day text.
				getYearcmbox().setSelectedIndex(Integer.parseInt(getRecurringPaymentsViewTO().getMonthOfYear())-1);
				if (!isEditButton) {
					setYearlyLbl(Integer.parseInt(getRecurringPaymentsViewTO().getMonthOfYear())-1);
					if(yearly2Lbl != null  ){
						yearly2Lbl.setText(getRecurringPaymentsViewTO().getDayOfMonth());
					}
				}
			}
			getYear2cmbox().setSelectedIndex(Integer.parseInt(getRecurringPaymentsViewTO().getDayOfMonth())-1);
		}
		else{
			// Ordinal branch: month, weekday and week ordinal come from the TO using the same
			// index rules as the monthly The option.
			getYear2RadBtn().setSelected(true);

			if (!isEditButton) {
				getYearSecondPnl().setVisible(false);
			}
			if(getRecurringPaymentsViewTO().getMonthOfYear() != null )
			{
				getYear5cmbox().setSelectedIndex(Integer.parseInt(getRecurringPaymentsViewTO().getMonthOfYear())-1);
			}
			if(getRecurringPaymentsViewTO().getDayOfWeek() != null )
			{
				if(getRecurringPaymentsViewTO().getDayOfWeek().equalsIgnoreCase("Su")){
					getYear4cmbox().setSelectedIndex(0);
				}
				if(getRecurringPaymentsViewTO().getDayOfWeek().equalsIgnoreCase("Mo")){
					getYear4cmbox().setSelectedIndex(1);
				}
				if(getRecurringPaymentsViewTO().getDayOfWeek().equalsIgnoreCase("Tu")){
					getYear4cmbox().setSelectedIndex(2);
				}
				if(getRecurringPaymentsViewTO().getDayOfWeek().equalsIgnoreCase("We")){
					getYear4cmbox().setSelectedIndex(3);
				}
				if(getRecurringPaymentsViewTO().getDayOfWeek().equalsIgnoreCase("Th")){
					getYear4cmbox().setSelectedIndex(4);
				}
				if(getRecurringPaymentsViewTO().getDayOfWeek().equalsIgnoreCase("Fr")){
					getYear4cmbox().setSelectedIndex(5);
				}
				if(getRecurringPaymentsViewTO().getDayOfWeek().equalsIgnoreCase("Sa")){
					getYear4cmbox().setSelectedIndex(6);
				}
			}
			if(getRecurringPaymentsViewTO().getWeekOfMonth() != null )
			{
				getYear3cmbox().setSelectedIndex(Integer.parseInt(getRecurringPaymentsViewTO().getWeekOfMonth())-1);
			}
			if(getRecurringPaymentsViewTO().getMonthOfYear() != null )
			{
				getYear5cmbox().setSelectedIndex(Integer.parseInt(getRecurringPaymentsViewTO().getMonthOfYear())-1);
			}

			// Sets the caption of the monthly pattern's The button: blank in view mode, "The" in
			// edit mode.
			if (!isEditButton) {
				getTheRadBtns().setText("");
			} else {
				getTheRadBtns().setText("The");
			}
			// The view-mode labels exist only after getYearThirdPnl has run in view mode. In edit
			// mode they are null and skipped. Copying them after the combo boxes are set keeps
			// each label in step with its combo box.
			if(theYearLbl != null) {
				theYearLbl.setText(getYear3cmbox().getSelectedItem().toString());
			}
			if(theYear2Lbl != null) {
				theYear2Lbl.setText(getYear4cmbox().getSelectedItem().toString());
			}
			if(theYear3Lbl != null) {
				theYear3Lbl.setText(getYear5cmbox().getSelectedItem().toString());
			}
		}
	}

	public SBRadioButton getDailyRadioBtn()
	{	if (null == dailyRadBtn)
		{	dailyRadBtn = new SBRadioButton("Daily");
		}
		// A pattern click rebuilds visibility, enablement and values through the matching
		// setActionFor method. A click on the selected pattern keeps it selected.
		if (listenedButtons.add(dailyRadBtn))
		dailyRadBtn.addActionListener(new ActionListener()
		{	public void actionPerformed(final ActionEvent e)
			{	if (dailyRadBtn.isSelected()){
				setActionForDaily();
				}
				else{
					// A click on the already selected button toggles it off. Reselecting it here,
					// without calling setActionForDaily, leaves the current layout and values
					// untouched.
					dailyRadBtn.setSelected(true);
				}
				
			}
		});
		return dailyRadBtn;
	}

	public SBRadioButton getWeeklyRadioBtn()
	{	if (null== weeklyRadBtn)
		{	weeklyRadBtn = new SBRadioButton("Weekly");
		}
		// Same click handling as the daily button, routed to setActionForWeekly.
		if (listenedButtons.add(weeklyRadBtn))
		weeklyRadBtn.addActionListener(new ActionListener()
		{	public void actionPerformed(final ActionEvent e)
			{	if (weeklyRadBtn.isSelected()) {
				setActionForWeekly();
				}	
				else{
					weeklyRadBtn.setSelected(true);
				}
			}
		});
		return weeklyRadBtn;
	}
	
	public SBRadioButton getMonthlyRadioBtn()
	{	if (null == monthlyRadBtn)
		{	monthlyRadBtn = new SBRadioButton("Monthly");
		}
		// Same click handling as the daily button, routed to setActionForMonthly.
		if (listenedButtons.add(monthlyRadBtn))
		monthlyRadBtn.addActionListener(new ActionListener()
		{	public void actionPerformed(final ActionEvent e)
			{	if (monthlyRadBtn.isSelected()) {
				setActionForMonthly();
				}	
				else{
					monthlyRadBtn.setSelected(true);
				}
			}
		});
		return monthlyRadBtn;
	}
	public SBRadioButton getYearlyRadioBtn()
	{	if (null == yearlyRadBtn)
		{	yearlyRadBtn = new SBRadioButton("Yearly");
		}
		// Same click handling as the daily button, routed to setActionForYearly.
		if (listenedButtons.add(yearlyRadBtn))
		yearlyRadBtn.addActionListener(new ActionListener()
		{	public void actionPerformed(final ActionEvent e)
			{	if (yearlyRadBtn.isSelected()){
				setActionForYearly();
				}
				else{
					yearlyRadBtn.setSelected(true);
				}
			}
		});
		return yearlyRadBtn;
	}
	
	private SBI18NTitledBorder getRecPatternBorder()
	{	if (null == recPatternBorder)
		{	recPatternBorder = new  SBI18NTitledBorder(BorderFactory.createEtchedBorder(),"INIrecurrencePatern");
		}
		return recPatternBorder;
	}
	
	private SBI18NTitledBorder getBusDayOptionBorder()
	{	if (null == nonBusDayOptionBorder)
		{	nonBusDayOptionBorder = new  SBI18NTitledBorder(BorderFactory.createEtchedBorder(),"INInonBusDayOption");
		}
		return nonBusDayOptionBorder;
	}
	
	// The date-range title key is INIhistoricalDateRange. In edit mode setup replaces this border
	// with a mandatory INIdateRange border.
	private SBI18NTitledBorder getValueDateBorder()
	{	if (null == dateRangeBorder)
		{	dateRangeBorder = new  SBI18NTitledBorder(BorderFactory.createEtchedBorder(),"INIhistoricalDateRange");
		}
		return dateRangeBorder;
	}
	public SBRadioButton getYear1RadBtn()
	{	if (null == year1RadBtn)
		{	year1RadBtn = new SBRadioButton("");
		}
		// Selecting it clears the ordinal option and enables only the month and day combo boxes.
		// Clicking it while it is selected reselects it unless the ordinal option is on, and
		// enables the month and day boxes without disabling the ordinal ones.
		if (listenedButtons.add(year1RadBtn))
		year1RadBtn.addActionListener(new ActionListener()
		{	public void actionPerformed(final ActionEvent e)
			{	if (year1RadBtn.isSelected()){
				year2RadBtn.setSelected(false);
				getYearcmbox().setEnabled(true);
				getYear2cmbox().setEnabled(true);
				getYear3cmbox().setEnabled(false);
				getYear4cmbox().setEnabled(false);
				getYear5cmbox().setEnabled(false);
				}
				else{
					year1RadBtn.setSelected(!year2RadBtn.isSelected());
					getYearcmbox().setEnabled(true);
					getYear2cmbox().setEnabled(true);
				}
			}
		});
		return year1RadBtn; 
	}
	public SBRadioButton getYear2RadBtn()
	{	if (null == year2RadBtn)
		{	year2RadBtn = new SBRadioButton("");
		}
		// Mirrors the first yearly option: selecting it clears that option and enables only the
		// ordinal, weekday and month combo boxes. A click that would leave neither option selected
		// puts this one back and enables its three boxes.
		if (listenedButtons.add(year2RadBtn))
		year2RadBtn.addActionListener(new ActionListener()
		{	public void actionPerformed(final ActionEvent e)
			{	if (year2RadBtn.isSelected()){
				year1RadBtn.setSelected(false);
				getYearcmbox().setEnabled(false);
				getYear2cmbox().setEnabled(false);
				getYear3cmbox().setEnabled(true);
				getYear4cmbox().setEnabled(true);
				getYear5cmbox().setEnabled(true);
				}
				else{
					year2RadBtn.setSelected(!year1RadBtn.isSelected());
					getYear3cmbox().setEnabled(true);
					getYear4cmbox().setEnabled(true);
					getYear5cmbox().setEnabled(true);
				}
			}
		});
		return year2RadBtn;
	}
	
	public SBRadioButton getEveryWeekBtns()
	{	if (null == everyWeekday)
		{	everyWeekday = new SBRadioButton("Every weekday");
		}
		// Selecting every weekday clears every day. A click that would leave neither selected
		// reselects this one.
		if (listenedButtons.add(everyWeekday))
		everyWeekday.addActionListener(new ActionListener()
		{	public void actionPerformed(final ActionEvent e)
			{	if (everyWeekday.isSelected()){
			    everyday.setSelected(false);
				}
				else{
					everyWeekday.setSelected(!everyday.isSelected());
				}
			}
		});
		return everyWeekday;
	}

	public SBRadioButton getEveryDayBtns()
	{	if (null == everyday)
		{	everyday = new SBRadioButton("Every day");
		}
		// Selecting every day clears every weekday. A click that would leave neither selected
		// reselects this one.
		if (listenedButtons.add(everyday))
		everyday.addActionListener(new ActionListener()
		{	public void actionPerformed(final ActionEvent e)
			{	if (everyday.isSelected()){
			    everyWeekday.setSelected(false);
				}
				else{
					everyday.setSelected(!everyWeekday.isSelected());
				}
			}
		});
		return everyday;
	}
	
	public SBRadioButton getEndByRadbut()
	{	if (null == endBy)
		{	endBy = new SBRadioButton("End By");
		}
		// Selecting End By clears End After, enables the end date and its calendar button, and
		// disables the count. Clicking End By while it is selected reselects it unless End After
		// is on, then enables the count only if End By ended up unselected.
		if (listenedButtons.add(endBy))
		endBy.addActionListener(new ActionListener()
		{	public void actionPerformed(final ActionEvent e)
			{	if (endBy.isSelected()){
			    endAfter.setSelected(false);
			    getValueDateEndTxt().getBtnShowCalendar().setEnabled(true);
			    getValueDateEndTxt().setEnabled(true);
			    getEndAfterTextbx().setEnabled(false);
				}
				else{
					endBy.setSelected(!endAfter.isSelected());
					getEndAfterTextbx().setEnabled(!endBy.isSelected());
					getValueDateEndTxt().getBtnShowCalendar().setEnabled(true);
				    getValueDateEndTxt().setEnabled(true);
				}
			}
		});
		return endBy;
	}
	
	public SBRadioButton getEndAfterRadbut()
	{	if (null == endAfter)
		{	endAfter = new SBRadioButton("End After");
		}
		// Selecting End After clears End By, enables the count and disables the end date and its
		// calendar button. The reselect branch applies the same enablement even when End After
		// ends up off because End By is on.
		if (listenedButtons.add(endAfter))
		endAfter.addActionListener(new ActionListener()
		{	public void actionPerformed(final ActionEvent e)
			{	if (endAfter.isSelected()){
				endBy.setSelected(false);
				getEndAfterTextbx().setEnabled(true);
				getValueDateEndTxt().getBtnShowCalendar().setEnabled(false);
				getValueDateEndTxt().setEnabled(false);
				}
				else{
					endAfter.setSelected(!endBy.isSelected());
					getEndAfterTextbx().setEnabled(true);
					getValueDateEndTxt().getBtnShowCalendar().setEnabled(false);
				    getValueDateEndTxt().setEnabled(false);
				}
			}
		});
		return endAfter;
	}
	
	public SBRadioButton getDayRadBtns()
	{	if (null == dayRadbtn)
		{	dayRadbtn = new SBRadioButton("Day");
		}
		// Selecting Day clears The, disables the week, weekday and The interval controls, and
		// enables the day and Day interval fields. The reselect branch only makes the two Day
		// fields editable and leaves enablement unchanged.
		if (listenedButtons.add(dayRadbtn))
		dayRadbtn.addActionListener(new ActionListener()
		{	public void actionPerformed(final ActionEvent e)
			{	if (dayRadbtn.isSelected()){
				theRadbtn.setSelected(false);
				getWeekcmbox().setEnabled(false);
				getWeekdaycmbox().setEnabled(false);
				getMonthTextbx2().setEnabled(false);
				getMonthTextbx().setEnabled(true);
				getDayTextbx().setEnabled(true);
				}
				else{
					dayRadbtn.setSelected(!theRadbtn.isSelected());
					getMonthTextbx().setEditable(true);
					getDayTextbx().setEditable(true);
				}
			}
		});
		return dayRadbtn;
	}
	
	public SBRadioButton getTheRadBtns()
	{	if (null == theRadbtn)
		{	theRadbtn = new SBRadioButton("The");
		}
		// Selecting The clears Day, disables the day and Day interval fields, and enables the
		// week, weekday and The interval controls. The reselect branch enables the two combo boxes
		// and makes the interval editable.
		if (listenedButtons.add(theRadbtn))
		theRadbtn.addActionListener(new ActionListener()
		{	public void actionPerformed(final ActionEvent e)
			{	if (theRadbtn.isSelected()){
				dayRadbtn.setSelected(false);
				getMonthTextbx().setEnabled(false);
				getDayTextbx().setEnabled(false);
				getWeekcmbox().setEnabled(true);
				getWeekdaycmbox().setEnabled(true);
				getMonthTextbx2().setEditable(true);
				getMonthTextbx2().setEnabled(true);
				}
				else{
					theRadbtn.setSelected(!dayRadbtn.isSelected());
					getWeekcmbox().setEnabled(true);
					getWeekdaycmbox().setEnabled(true);
					getMonthTextbx2().setEditable(true);
				}
			}
		});
		return theRadbtn;
	}

	
	// The label comes from the key INImonday, and the attached listener does nothing. The box's
	// state is read by validatePanel and set by setActionForWeekly and populatePaymentRecurrence.
	public SBI18NCheckbox getMondayCheckbox()
	{	if (null == mondayCheckbox)
		{	mondayCheckbox = new SBI18NCheckbox();
		    mondayCheckbox.setLabel("INImonday");
		}
	
		mondayCheckbox.addActionListener(new ActionListener()
		{	public void actionPerformed(final ActionEvent e)
			{	
			}
		});
		return mondayCheckbox;
	}
	
	public SBI18NCheckbox getTuesdayCheckbox()
	{	if (null == tuesdayCheckbox)
		{	tuesdayCheckbox = new SBI18NCheckbox();
		    tuesdayCheckbox.setLabel("INItuesday");
		}
		tuesdayCheckbox.addActionListener(new ActionListener()
		{	public void actionPerformed(final ActionEvent e)
			{	
			}
		});
		return tuesdayCheckbox;
	}
	
	public SBI18NCheckbox getWednesDayCheckbox()
	{	if (null == wednesdayCheckbox)
		{	wednesdayCheckbox = new SBI18NCheckbox();
		    wednesdayCheckbox.setLabel("INIwednesday");
		}
		wednesdayCheckbox.addActionListener(new ActionListener()
		{	public void actionPerformed(final ActionEvent e)
			{	
			}
		});
		return wednesdayCheckbox;
	}
	
	public SBI18NCheckbox getThursDayCheckbox()
	{	if (null == thursdayCheckbox)
		{	thursdayCheckbox = new SBI18NCheckbox();
		    thursdayCheckbox.setLabel("INIthursday");
		}
		thursdayCheckbox.addActionListener(new ActionListener()
		{	public void actionPerformed(final ActionEvent e)
			{	
			}
		});
		return thursdayCheckbox;
	}

	
	public SBI18NCheckbox getFridayCheckbox()
	{	if (null == fridayCheckbox)
		{	fridayCheckbox = new SBI18NCheckbox();
		    fridayCheckbox.setLabel("INIfriday"); 
		}
		fridayCheckbox.addActionListener(new ActionListener()
		{	public void actionPerformed(final ActionEvent e)
			{
			}
		});	
		return fridayCheckbox;
	}
	
	public SBI18NCheckbox getsatdayCheckbox()
	{	if (null == satdayCheckbox)
		{	satdayCheckbox = new SBI18NCheckbox();
			satdayCheckbox.setLabel("INIsaturday");
		}
		satdayCheckbox.addActionListener(new ActionListener()
		{	public void actionPerformed(final ActionEvent e)
			{	
			}
		});
		return satdayCheckbox;
	}
	
	public RecurringPaymentsViewTO getRecurringPaymentsViewTO() {
		return recurringPaymentsViewTO;
	}

	// Replacing the TO does not refresh the controls. Call setRecurrencePattern or
	// populatePaymentRecurrence afterwards to show the new values.
	public void setRecurringPaymentsViewTO(RecurringPaymentsViewTO recurringPaymentsViewTO) {
		this.recurringPaymentsViewTO = recurringPaymentsViewTO;
	}

	// The label comes from the key INIsunday. The box is placed first in the first weekday row,
	// and its listener does nothing.
	public SBI18NCheckbox getsundayCheckbox()
	{	if (null == sundayCheckbox)
		{	sundayCheckbox = new SBI18NCheckbox();
			sundayCheckbox.setLabel("INIsunday"); 
		}
		sundayCheckbox.addActionListener(new ActionListener()
		{	public void actionPerformed(final ActionEvent e)
			{	
			}
		});
		return sundayCheckbox;
	}
	
	// Re-applies the TO's values to the existing controls. Unlike setRecurrencePattern, it calls a
	// setActionFor method only when the declined-for-create rule holds. Otherwise visibility and
	// enablement stay as they were, and only selections and values change.
	public void populatePaymentRecurrence()
	{
		// Same end choice rule as in the date-range section: only the char 'T' means End By.
		if(getRecurringPaymentsViewTO().getIsEndBy() == ('T'))
		{
			getEndByRadbut().setSelected(true);
			getEndAfterRadbut().setSelected(false);
		}
		else{
			getEndByRadbut().setSelected(false);
			getEndAfterRadbut().setSelected(true);
		}
		if(getRecurringPaymentsViewTO().getRecurrenceType() !=null && getRecurringPaymentsViewTO().getRecurrenceType().equalsIgnoreCase("Yearly"))
		{
			getYearlyRadioBtn().setSelected(true);
			if("DE".equals(getRecurringPaymentsViewTO().getStatus()) && "C".equals(getRecurringPaymentsViewTO().getAction()) && isDeclinedForCreate())
			{
				setActionForYearly();
			}
			
			if(getRecurringPaymentsViewTO().getIntervalYears() != null )
			{ 
				setRecureveryYeartxtbx(getRecurringPaymentsViewTO().getIntervalYears().toString());
				if (!isEditButton) {
					setRecureveryYeartxtLbl(getRecurringPaymentsViewTO().getIntervalYears().toString());
				}
			}
			if(getRecurringPaymentsViewTO().getDayOfMonth() != null )
			{ 
				// Both yearly options are set explicitly here, while setActionForYearly only
				// selects the chosen one.
				getYear1RadBtn().setSelected(true);
				getYear2RadBtn().setSelected(false);
				if(getRecurringPaymentsViewTO().getMonthOfYear() != null )
				{
					// As in setActionForYearly, the month is set before the day, so the month
					// listener's refill does not overwrite the chosen day.
					getYearcmbox().setSelectedIndex(Integer.parseInt(getRecurringPaymentsViewTO().getMonthOfYear())-1);
					if (!isEditButton) {
						setYearlyLbl(Integer.parseInt(getRecurringPaymentsViewTO().getMonthOfYear())-1);
					}
				}
				
				getYear2cmbox().setSelectedIndex(Integer.parseInt(getRecurringPaymentsViewTO().getDayOfMonth())-1);
			}
			else 
			{
				if(getRecurringPaymentsViewTO().getDayOfMonth() == null )
				{
					// Ordinal branch. The weekday uses the single two-letter code mapping, where
					// Sunday is index 0.
					getYear2RadBtn().setSelected(true);
					getYear1RadBtn().setSelected(false);
				}
				if(getRecurringPaymentsViewTO().getMonthOfYear() != null )
				{
					getYear5cmbox().setSelectedIndex(Integer.parseInt(getRecurringPaymentsViewTO().getMonthOfYear())-1);
				
				}
				if(getRecurringPaymentsViewTO().getDayOfWeek() != null )
				{
					if(getRecurringPaymentsViewTO().getDayOfWeek().equalsIgnoreCase("Su")){
						getYear4cmbox().setSelectedIndex(0);
					}
					if(getRecurringPaymentsViewTO().getDayOfWeek().equalsIgnoreCase("Mo")){
						getYear4cmbox().setSelectedIndex(1);
					}
					if(getRecurringPaymentsViewTO().getDayOfWeek().equalsIgnoreCase("Tu")){
						getYear4cmbox().setSelectedIndex(2);
					}
					if(getRecurringPaymentsViewTO().getDayOfWeek().equalsIgnoreCase("We")){
						getYear4cmbox().setSelectedIndex(3);
					}
					if(getRecurringPaymentsViewTO().getDayOfWeek().equalsIgnoreCase("Th")){
						getYear4cmbox().setSelectedIndex(4);
					}
					if(getRecurringPaymentsViewTO().getDayOfWeek().equalsIgnoreCase("Fr")){
						getYear4cmbox().setSelectedIndex(5);
					}
					if(getRecurringPaymentsViewTO().getDayOfWeek().equalsIgnoreCase("Sa")){
						getYear4cmbox().setSelectedIndex(6);
					}
				}
				// Both values are parsed here without a null check, so the ordinal branch needs a
				// numeric week of month and month of year. For example, "1" and "12" give "first"
				// and December.
				getYear3cmbox().setSelectedIndex(Integer.parseInt(getRecurringPaymentsViewTO().getWeekOfMonth())-1);
				getYear5cmbox().setSelectedIndex(Integer.parseInt(getRecurringPaymentsViewTO().getMonthOfYear())-1);
			}
		}
		else if(getRecurringPaymentsViewTO().getRecurrenceType() !=null && getRecurringPaymentsViewTO().getRecurrenceType().equalsIgnoreCase("Weekly"))
		{
			getWeeklyRadioBtn().setSelected(true);

			if("DE".equals(getRecurringPaymentsViewTO().getStatus()) && "C".equals(getRecurringPaymentsViewTO().getAction()) && isDeclinedForCreate())
			{
				setActionForWeekly();
			}
						
			if(getRecurringPaymentsViewTO().getIntervalWeeks() != null )
			{
				// The interval is written to both the edit field and the view label, whatever the
				// mode. The label getter creates the label if needed.
				if(getRecurringPaymentsViewTO().getRecurrenceType().equalsIgnoreCase("Weekly") ){
					getRecureverytxtbx().setText(getRecurringPaymentsViewTO().getIntervalWeeks().toString());
					getRecureverytxtbxLbl().setText(getRecurringPaymentsViewTO().getIntervalWeeks().toString());
				}
			}
			// Substring matching as in setActionForWeekly. Boxes are only ticked here, never
			// cleared.
			if(getRecurringPaymentsViewTO().getDayOfWeek() != null )
			{
				if(getRecurringPaymentsViewTO().getDayOfWeek().contains("Su")){
					getsundayCheckbox().setSelected(true);
				}
				if(getRecurringPaymentsViewTO().getDayOfWeek().contains("Mo")){
					getMondayCheckbox().setSelected(true);
				}
				if(getRecurringPaymentsViewTO().getDayOfWeek().contains("Tu")){
					getTuesdayCheckbox().setSelected(true);
				}
				if(getRecurringPaymentsViewTO().getDayOfWeek().contains("We")){
					getWednesDayCheckbox().setSelected(true);
				}
				if(getRecurringPaymentsViewTO().getDayOfWeek().contains("Th")){
					getThursDayCheckbox().setSelected(true);
				}
				if(getRecurringPaymentsViewTO().getDayOfWeek().contains("Fr")){
					getFridayCheckbox().setSelected(true);
				}
				if(getRecurringPaymentsViewTO().getDayOfWeek().contains("Sa")){
					getsatdayCheckbox().setSelected(true);
				}
			}
		}
		else if(getRecurringPaymentsViewTO().getRecurrenceType() !=null && getRecurringPaymentsViewTO().getRecurrenceType().equalsIgnoreCase("Monthly"))
		{
			getMonthlyRadioBtn().setSelected(true);

			if("DE".equals(getRecurringPaymentsViewTO().getStatus()) && "C".equals(getRecurringPaymentsViewTO().getAction()) && isDeclinedForCreate())
			{
				setActionForMonthly();
			}
						
			if(getRecurringPaymentsViewTO().getDayOfMonth() != null )
			{
				// The Day option clears the The interval, and the The option below clears the day
				// and Day interval fields. This way only the chosen option keeps values.
				getDayRadBtns().setSelected(true);
				getTheRadBtns().setSelected(false);
				getMonthTextbx2().setText("");
				setDayTextbx(getRecurringPaymentsViewTO().getDayOfMonth());
				if (!isEditButton) {
					setDayTextbxLbl(getRecurringPaymentsViewTO().getDayOfMonth());
				}
				if(getRecurringPaymentsViewTO().getIntervalMonths() != null )
				{
					setMonthTextbx(getRecurringPaymentsViewTO().getIntervalMonths().toString());
					if (!isEditButton) {
						setMonthTextbxLbl(getRecurringPaymentsViewTO().getIntervalMonths().toString());
					}
				}
			}
			else{
				if(getRecurringPaymentsViewTO().getDayOfMonth() == null )
				{
					getTheRadBtns().setSelected(true);
					getDayRadBtns().setSelected(false);
					getDayTextbx().setText("");
					getMonthTextbx().setText("");
				}
				
				if(getRecurringPaymentsViewTO().getWeekOfMonth() != null )
				{
				
					getWeekcmbox().setSelectedIndex(Integer.parseInt(getRecurringPaymentsViewTO().getWeekOfMonth())-1);
				}
				
				if(getRecurringPaymentsViewTO().getDayOfWeek() != null )
				{
					if(getRecurringPaymentsViewTO().getDayOfWeek().equalsIgnoreCase("Su")){
						getWeekdaycmbox().setSelectedIndex(0);
					}
					if(getRecurringPaymentsViewTO().getDayOfWeek().equalsIgnoreCase("Mo")){
						getWeekdaycmbox().setSelectedIndex(1);
					}
					if(getRecurringPaymentsViewTO().getDayOfWeek().equalsIgnoreCase("Tu")){
						getWeekdaycmbox().setSelectedIndex(2);
					}
					if(getRecurringPaymentsViewTO().getDayOfWeek().equalsIgnoreCase("We")){
						getWeekdaycmbox().setSelectedIndex(3);
					}
					if(getRecurringPaymentsViewTO().getDayOfWeek().equalsIgnoreCase("Th")){
						getWeekdaycmbox().setSelectedIndex(4);
					}
					if(getRecurringPaymentsViewTO().getDayOfWeek().equalsIgnoreCase("Fr")){
						getWeekdaycmbox().setSelectedIndex(5);
					}
					if(getRecurringPaymentsViewTO().getDayOfWeek().equalsIgnoreCase("Sa")){
						getWeekdaycmbox().setSelectedIndex(6);
					}
				}
				if(getRecurringPaymentsViewTO().getIntervalMonths() != null ){	
					setMonthTextbx2(getRecurringPaymentsViewTO().getIntervalMonths().toString());
				}
			}
		}
		else
		{
			// Selects one daily option and clears the other explicitly, using the same every-day
			// text rule as setActionForDaily. Visibility is left as it was.
			getDailyRadioBtn().setSelected(true);
			if("DE".equals(getRecurringPaymentsViewTO().getStatus()) && "C".equals(getRecurringPaymentsViewTO().getAction()) && isDeclinedForCreate())
			{
				setActionForDaily();
			}
			
			if(getRecurringPaymentsViewTO().getDayOfWeek() != null && getRecurringPaymentsViewTO().getDayOfWeek().equalsIgnoreCase("Mo-Tu-We-Th-Fr-Sa-Su"))
			{	
				getEveryDayBtns().setSelected(true);
				getEveryWeekBtns().setSelected(false);
			}
			else
			{
				getEveryWeekBtns().setSelected(true);
				getEveryDayBtns().setSelected(false);
			}
		}
		
		// Same sign rule as the non-business-day section: a negative option means Before.
		if (getRecurringPaymentsViewTO().getNonBusinessDayProcessingOption() < 0)
		{	
			getBeforeRadioBtn().setSelected(true);
			getAfterRadioBtn().setSelected(false);
		}
		else{
			getAfterRadioBtn().setSelected(true);
			getBeforeRadioBtn().setSelected(false);
		}
	}
	
	/**
	 * Validates the captured recurrence details and appends any errors found.
	 */
	public ArrayList<SBMessage> validatePanel(ArrayList<SBMessage> errorMessages, int thresholdDays) throws TanzaniteBusinessException {
		// Works on the list it is given and marks faulty fields in error. It checks, in order: the
		// start date, the end date, the end-after count, then the fields of whichever pattern is
		// selected. The daily pattern has no checks of its own.
		String[] params;
		Date valueDateStart = null;
		Date valueDate = null;
		Date currentDate = null;
		// Start date: an empty field gives the mandatory error, and a bad format gives the format
		// error with the start caption and the field's pattern as parameters. Otherwise the date
		// must fall after the current date, as given by minimizeTime in the server time zone, so a
		// start equal to that date fails.
		if (getValueDateTxt().getTxtDate().checkIfNull()==true) {
			getValueDateTxt().getTxtDate().setInError("ERRScheduleStartDateMandate");
			errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE,"ERRScheduleStartDateMandate"));
		} else if (getValueDateTxt().getTxtDate().validateDate()!=null) {
			params = new String[] { Internationalizer.getInstance().retrieveValue("INIstart"), getValueDateTxt().getTxtDate().getPattern() };
			errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE,"gERRinvalidDateFormat", params));
		} else {
			valueDate = getValueDateTxt().getSelectedDate(SBDateFormattedField.DateType.FROM_DATE);
			currentDate = DateUtilities.minimizeTime(new Date(), DateConverter2.getTimeZone(SBTimeZones.SERVER));
			// The field is disabled unless the declined-for-create rule holds, so this check
			// applies only to a start date the user can edit.
			if (getValueDateTxt().isEnabled() && !currentDate.before(valueDate)) {
				errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE,"ERRinvalidStartDate"));
			}
		}
		// End-date presence and format are checked only with End By: an empty field gives the
		// mandatory error, and a bad format gives the format error with the end caption.
		if(getEndByRadbut().isSelected() && getValueDateEndTxt().getTxtDate().checkIfNull()==true)
		{
			getValueDateEndTxt().getTxtDate().setInError("ERRScheduleEndDateMandate");
			errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE,"ERRScheduleEndDateMandate"));
		} else if(getEndByRadbut().isSelected() && getValueDateEndTxt().getTxtDate().validateDate()!=null) {
			params = new String[] { Internationalizer.getInstance().retrieveValue("INIendByDate"), getValueDateEndTxt().getTxtDate().getPattern() };
			errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE,"gERRinvalidDateFormat", params));
		} else if (getValueDateTxt().getTxtDate().checkIfNull()==false) {
			// This branch runs whenever the start field has text, even with End After selected,
			// and then it only clears the end field's error mark. With End By, the end must be
			// strictly after both the start and the current date; for example, a start and end on
			// the same day fail with ERRinvalidEndDate.
			valueDate = getValueDateEndTxt().getSelectedDate(SBDateFormattedField.DateType.FROM_DATE);
			valueDateStart = getValueDateTxt().getSelectedDate(SBDateFormattedField.DateType.FROM_DATE);
			currentDate = DateUtilities.minimizeTime(new Date(), DateConverter2.getTimeZone(SBTimeZones.SERVER));
			if(getEndByRadbut().isSelected() && (valueDateStart.after(valueDate) || valueDateStart.equals(valueDate))){
				params = new String[] { Internationalizer.getInstance().retrieveValue("INIEnd") };
				errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE,"ERRinvalidEndDate"));
			} 
			if(getEndByRadbut().isSelected() && (currentDate.after(valueDate) || currentDate.equals(valueDate)))
			{
				errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE,"ERRinvalidEndDateCurrentDate"));
			} else {
				getValueDateEndTxt().getTxtDate().resetError();
			}
		}
		// A selected End After with an empty count is reported here. Otherwise the count's error
		// mark is cleared, and the block below may set it again.
		if(getEndAfterRadbut().isSelected() && getEndAfterTextbx().getText().equals("")){
			getEndAfterTextbx().setInError("ERRendAfterOccurrences1");
			errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE,"ERRendAfterOccurrences1"));
		}else{
			getEndAfterTextbx().resetError();
		}
		// Validating end after radio button text
		// - Mandatory message should be displayed only if the end after Radio Button is selected (as field is disabled when 'End By' radio button is selected)
		if (getEndAfterRadbut().isSelected())
		{
			// StringUtils.isBlank also treats text made only of spaces as blank. Such text was not
			// caught by the empty check above, so it is reported here.
			if (StringUtils.isBlank(getEndAfterTextbx().getText()))
			{
				getEndAfterTextbx().setInError("ERRendAfterOccurrences1");
				// An empty count has already been reported above.
				if (!getEndAfterTextbx().getText().equals(""))
				errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE,"ERRendAfterOccurrences1"));					
			}
			else if (Integer.valueOf(getEndAfterTextbx().getText()).intValue() == 0)
			{
				// A count that parses to zero, such as "0" or "00", is rejected.
				getEndAfterTextbx().setInError("ERRinvalidNoOfOccurrences");
				errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE,"ERRinvalidNoOfOccurrences"));					
			}
		}

		// Only do validation for the monthly fields if the monthly radio button option has been selected
		// Validations for Day.
		if(getMonthlyRadioBtn().isSelected())
		{
			// The error marks on the three monthly fields are cleared first, so marks from an
			// earlier run disappear when the input is now valid.
			getDayTextbx().resetError();
			getMonthTextbx().resetError();
			getMonthTextbx2().resetError();
		
			// If Day option is selected, validate the day of month field
			if(getDayRadBtns().isSelected())
			{
				// Day option: a blank day fails, and the text "0" or a value above 31, such as
				// "32", fails as invalid.
				if(StringUtils.isBlank(getDayTextbx().getText()))
				{
					getDayTextbx().setInError("ERRdayTextBox");
					errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE,"ERRdayTextBox"));
				}
				else if ("0".equals(getDayTextbx().getText()) || Integer.parseInt(getDayTextbx().getText()) > 31) {
					getDayTextbx().setInError("ERRdayTextBoxInvalid");
					errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE,"ERRdayTextBoxInvalid"));
				}
			}
			else
			{
				if(getDayTextbx().getText().equals("") != true && getDayRadBtns().isSelected() == true)
				{	
					if(Integer.parseInt(getDayTextbx().getText()) > 31 || Integer.parseInt(getDayTextbx().getText()) < 1)
					{
						getDayTextbx().setInError("ERRdayTextBoxInvalid");
						errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE,"ERRdayTextBoxInvalid"));
					}
				}
			}
			
			// NOTE : The months will only be captured if the Day option is selected.
			// If Day option is selected and the months field is empty - error
			if(getDayRadBtns().isSelected() == true && getMonthTextbx().getText().equals(""))
			{
				getMonthTextbx().setInError("ERRMonthTextBox");
				errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE,"ERRMonthTextBox"));
			}
			else if(getMonthTextbx().getText().equals("") != true && getDayRadBtns().isSelected() == true)
			{
				// The month field is only validated if the Day option is selected.
				// If The option is selected, this field is greyed out and therefore not validated
				if(Integer.parseInt(getMonthTextbx().getText()) < 1)
				{
					getMonthTextbx().setInError("ERRinvalidFrequencyOfMonthlyOccurrence");
					errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE,"ERRinvalidFrequencyOfMonthlyOccurrence"));
				}
			}
	
			// NOTE : The week and months fields will only be captured if the The option is selected.
			// If the option is selected and the months field is empty - error
			if(getMonthlyRadioBtn().isSelected() == true && getTheRadBtns().isSelected())
			{
				// The option: a blank or below-1 value in its own interval field fails. Its error
				// mark was cleared above.
				if(StringUtils.isBlank(getMonthTextbx2().getText()))
				{
					getMonthTextbx2().setInError("ERRMonthTextBox");
					errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE,"ERRMonthTextBox"));
				} else if (Integer.parseInt(getMonthTextbx2().getText()) < 1)
				{
					getMonthTextbx2().setInError("ERRinvalidFrequencyOfMonthlyOccurrence");
					errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE,"ERRinvalidFrequencyOfMonthlyOccurrence"));
				}	
			}
			
		}
		// Validation section for the weekly frequency option.
		// Only do validation for the weekly fields if the weekly radio button option has been selected
		if(getWeeklyRadioBtn().isSelected())
		{

			// Validate the frequency of week occurrence

			// If the Weekly radio button has been selected, the interval in weeks shall be used for capturing "Every x Week" 
			if (getWeeklyRadioBtn().isSelected()) {
			    // The interval in weeks must be captured and must not be zero
			    if (StringUtils.isBlank(getRecureverytxtbx().getText()))
			    {
			        getRecureverytxtbx().setInError("ERRWeekTextBoxInvalid");
			        errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE,"ERRWeekTextBoxInvalid"));
			    } else if ("0".equals(getRecureverytxtbx().getText())) {
					getRecureverytxtbx().setInError("ERRinvalidFrequencyOfWeeklyOccurrence");
					errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE,"ERRinvalidFrequencyOfWeeklyOccurrence"));
				}
			}

			// Validate the days of the week that has been selected
			if(getMondayCheckbox().isSelected() == false && 
					getTuesdayCheckbox().isSelected() == false &&
					getWednesDayCheckbox().isSelected() == false &&
					getThursDayCheckbox().isSelected() == false &&
					getFridayCheckbox().isSelected() == false &&
					getsatdayCheckbox().isSelected() == false && 
					getsundayCheckbox().isSelected() == false)
			{
				// No box is marked for this error; only the message is added.
				errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE,"ERRWeekCheckBoxInvalid"));
			}

			
		}
		
		// Cleared before the yearly check whatever pattern is selected, so a leftover mark
		// disappears after the user switches away from Yearly.
		getRecureveryYeartxtbx().resetError();
		// Validate that a value exists and that it is not zero.
		if (getYearlyRadioBtn().isSelected())
		{
			// Validate the frequency of year occurrence
			if (StringUtils.isBlank(getRecureveryYeartxtbx().getText()))
			{
				getRecureveryYeartxtbx().setInError("ERRYearTextBoxInvalid");
				errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE,"ERRYearTextBoxInvalid"));
			} else if ("0".equals(getRecureveryYeartxtbx().getText())) {
					getRecureveryYeartxtbx().setInError("ERRinvalidFrequencyOfYearlyOccurrence");
					errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE,"ERRinvalidFrequencyOfYearlyOccurrence"));
			}
		}
		// The returned list is the argument itself, now with this panel's messages added.
		return errorMessages;
	}
	
	// Same type dispatch as getRecPatternPnl, but it can be called later. After
	// setDeclinedForCreate(true), it re-runs the chosen setActionFor method so that the enablement
	// rule is evaluated again.
	public void setRecurrencePattern() {
		if(getRecurringPaymentsViewTO().getRecurrenceType() !=null && getRecurringPaymentsViewTO().getRecurrenceType().equalsIgnoreCase("Yearly")){
			getYearlyRadioBtn().setSelected(true);
			setActionForYearly();
		}
		else if(getRecurringPaymentsViewTO().getRecurrenceType() !=null && getRecurringPaymentsViewTO().getRecurrenceType().equalsIgnoreCase("Weekly"))
		{
			getWeeklyRadioBtn().setSelected(true);
			setActionForWeekly();
		}
		else if(getRecurringPaymentsViewTO().getRecurrenceType() !=null && getRecurringPaymentsViewTO().getRecurrenceType().equalsIgnoreCase("Monthly"))
		{	
			getMonthlyRadioBtn().setSelected(true);
			setActionForMonthly();
		}
		else
		{
			getDailyRadioBtn().setSelected(true);
			setActionForDaily();
		}
	}

	public boolean isDeclinedForCreate() {
		return isDeclinedForCreate;
	}

	// Takes effect at the next setActionFor call. It does not change enablement by itself.
	public void setDeclinedForCreate(boolean isDeclinedForCreate) {
		this.isDeclinedForCreate = isDeclinedForCreate;
	}
}
