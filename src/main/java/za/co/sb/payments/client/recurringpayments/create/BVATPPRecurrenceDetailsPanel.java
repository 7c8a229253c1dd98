/*
 * Builds a Swing panel for entering a recurring payment schedule and checks what was entered.
 * Three bordered sub-panels sit side by side: a start/end date range, a recurrence pattern (daily,
 * weekly, monthly or yearly) and a before/after choice for non-business days. Each widget comes
 * from a getter that builds it on first call and returns the same instance afterwards. The
 * constructor builds the whole tree, so listeners and the setActionFor methods can read fields
 * directly. The radio buttons share no ButtonGroup, so listeners keep each group exclusive; reset
 * restores defaults and validatePanel reports bad input.
 */
package za.co.sb.payments.client.recurringpayments.create;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

import za.co.sb.cashmanutils.common_utils.StringUtils;
import za.co.sb.core.client.components.border.SBI18NMandatoryTitledBorder;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NRadioButton;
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

/**
 * Every pattern's detail rows are placed in the same grid cells of the pattern panel, and which
 * rows show is controlled only through setVisible; GridBagLayout leaves invisible components out
 * of the layout, so only the visible pattern's rows take space. A getter called twice returns the
 * cached widget, so its setup code, including listener registration, runs once per instance.
 */
public class BVATPPRecurrenceDetailsPanel extends SBPanel{

	
	/**
	 * Start date, End by and End after radios, end date and occurrence count, in a two-column grid
	 * built by getPnlValueDateRange.
	 */
	private SBPanel pnlValueDateRange = null;
	/**
	 * Frequency radios in column 0 and, in column 1, the daily, monthly, weekly and yearly detail
	 * rows stacked on shared cells.
	 */
	protected SBPanel recPaternPnl=null;
	/**
	 * ofEvery and ofEvery2 carry the same key but are separate instances, because a Swing
	 * component can belong to one container at a time and they sit in different rows.
	 */
	protected SBI18NLabel ofEvery=null;
	protected SBI18NLabel occurrences=null;
	protected SBI18NLabel months=null;
	protected  SBI18NLabel ofEvery2=null;
	/**
	 * Start date picker; validatePanel requires it to be later than today.
	 */
	private  SBCalendarTextField valueDateTxt = null;
	/**
	 * End date picker; used only while End by is selected, and built empty so End by with no date
	 * is reported as missing.
	 */
	private  SBCalendarTextField valueDateEndTxt = null;
	private SBI18NLabel valueDateLbl=null;
	protected SBI18NLabel months2=null;
	/**
	 * The weekly and yearly rows each need their own "recur every" label instance for the same
	 * one-parent reason as ofEvery2.
	 */
	protected SBI18NLabel recureveryDayLbl=null;
	protected SBI18NLabel recureveryYearLbl=null;
	protected SBI18NLabel weeksOn=null;
	protected SBI18NLabel yeasrOn=null;
	protected SBI18NLabel ofLbl = null;
	
	//recurrence pattern
	protected SBPanel dailyPnl=null;
	/**
	 * everyWeekDay and everyDay wrap the two daily option buttons so the buttons can be shown and
	 * hidden as rows of the pattern panel.
	 */
	protected SBPanel everyWeekDay=null;
	protected SBPanel everyDay=null;
	protected SBPanel monthlyPnl=null;
	/**
	 * dayPnl and thePnl hold the two monthly options; both are visible together while Monthly is
	 * chosen.
	 */
	protected SBPanel dayPnl=null;
	protected SBPanel thePnl=null;
	/**
	 * Weekly rows: interval row, then day checkboxes split over three rows (Sunday to Tuesday,
	 * Wednesday to Friday, Saturday).
	 */
	protected SBPanel weekFirstPnl=null;
	protected SBPanel weekSecondPnl=null;
	protected SBPanel weekThirdPnl=null;
	protected SBPanel weekForthPnl=null;
	/**
	 * Yearly rows: interval row, a month/day option row and a "the ... of ..." option row.
	 */
	protected SBPanel yearFirstPnl=null;
	protected SBPanel yearSecondPnl=null;
	protected SBPanel yearThirdPnl=null;
	protected SBPanel busDayOptionPnl=null;
	/**
	 * Frequency buttons; without a ButtonGroup, exclusivity comes from the setActionFor methods
	 * clearing the other three.
	 */
	protected SBI18NRadioButton dailyRadBtn=null;
	protected SBI18NRadioButton weeklyRadBtn=null;
	protected SBI18NRadioButton monthlyRadBtn=null;
	protected SBI18NRadioButton yearlyRadBtn=null;
	/**
	 * Non-business-day choice; After starts selected, and the two listeners keep at most one of
	 * them on.
	 */
	protected SBI18NRadioButton beforeRadBtn=null;
	protected SBI18NRadioButton afterRadBtn=null;
	/**
	 * Daily choices; plain SBRadioButtons whose text is fetched through Internationalizer instead
	 * of being given as a key.
	 */
	protected SBRadioButton everyWeekday=null;
	protected SBRadioButton everyday=null;
	/**
	 * End by starts selected; its listener and End after's swap which of the end date and
	 * occurrence count is enabled.
	 */
	protected SBI18NRadioButton endBy=null;
	protected SBI18NRadioButton endAfter=null;
	/**
	 * Monthly choices: a fixed day of the month, or the week/weekday combos under "the".
	 */
	protected SBI18NRadioButton dayRadbtn=null;
	protected SBI18NRadioButton theRadbtn=null;
	/**
	 * Yearly choices: year1RadBtn enables the month and day combos, year2RadBtn the three combos
	 * of the "the" row.
	 */
	protected SBRadioButton year1RadBtn=null;
	protected SBI18NRadioButton year2RadBtn=null;
	/**
	 * Day of month for the monthly Day option; validatePanel accepts 1 to 31.
	 */
	protected SBIntegerFormattedField day = null;
	/**
	 * Occurrence count for End after; validatePanel rejects blank and zero.
	 */
	protected SBIntegerFormattedField endAfterTxt = null;
	/**
	 * Month interval for the Day option, must be non-blank and nonzero; month2 is the interval for
	 * the The option and must be at least 1.
	 */
	protected SBIntegerFormattedField month= null;
	protected SBIntegerFormattedField month2= null;
	/**
	 * Weekly interval (recureverytxtbx) and yearly interval (recureveryYeartxtbx); each must be
	 * non-blank and nonzero when its pattern is chosen.
	 */
	protected SBIntegerFormattedField recureverytxtbx= null;
	protected SBIntegerFormattedField recureveryYeartxtbx= null;
	/**
	 * Size shared by the integer fields; each getter sets it as minimum, preferred and maximum
	 * size so the layout neither stretches nor shrinks those fields.
	 */
	private static final int WIDTH=20;
	private static final int HEIGHT=20;
	/**
	 * Week and weekday selectors of the monthly The option, enabled only while The is selected.
	 */
	private SBJComboBox week=null;
	/**
	 * Day-of-month list for the yearly month/day option; empty until year2cmbox's listener fills
	 * it for the chosen month.
	 */
	private SBJComboBox yearcmbox=null;
	/**
	 * Month selector of the yearly month/day option; its listener rebuilds yearcmbox.
	 */
	private SBJComboBox year2cmbox=null;
	/**
	 * year3cmbox, year4cmbox and year5cmbox belong to the yearly "the" row and follow
	 * year2RadBtn's selection in setActionForYearly.
	 */
	private SBJComboBox year3cmbox=null;
	private SBJComboBox year4cmbox=null;
	private SBJComboBox year5cmbox=null;
	private SBJComboBox weekDay=null;
	
	// Borders
	protected Border recPatternBorder = null;
	protected Border dateRangeBorder = null;
	protected SBI18NTitledBorder nonBusDayOptionBorder = null; 
	
	/**
	 * Weekly day checkboxes; validatePanel requires at least one to be ticked while Weekly is
	 * chosen, and RecurrencePatternSubElements unticks them all.
	 */
	protected SBI18NCheckbox 	mondayCheckbox=null, wednesdayCheckbox=null, 
								tuesdayCheckbox=null, thursdayCheckbox=null,
								fridayCheckbox=null, satdayCheckbox=null, sundayCheckbox=null;

	
	/**
	 * Building the full widget tree here is what lets the listeners and public methods later use
	 * the fields without null checks.
	 */
	public BVATPPRecurrenceDetailsPanel()	{
		super();
		setup();
	}
	
	/**
	 * Lays the three sections out in one row; each has weightx 1.0, so extra width is shared
	 * equally between them.
	 */
	public void setup()	{
		GridBagLayout gridLayout = new GridBagLayout();
		this.setLayout(gridLayout);
		this.setBorder(new SBI18NTitledBorder("INIpaymentRecurrence"));
		

		
		// Column 0 holds the date range, column 1 the recurrence pattern and column 2 the
		// non-business-day option, all anchored top-left and stretched horizontally.
		GridBagConstraints gc1 = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0);
		add(this.getPnlValueDateRange(), gc1);
		
		GridBagConstraints gc2 = new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0);
		add(this.getRecPatternPnl(), gc2);
		
		GridBagConstraints gc3 = new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0);
		add(this.getBusDayOptionPnl(), gc3);
		
		
	}
	
    protected SBPanel getPnlValueDateRange() {
        // The grid has the start label and date in column 0 and, in column 1, End by, its date,
        // End after and the count with its label.
        if (this.pnlValueDateRange == null) {
        	this.pnlValueDateRange = new SBPanel();
        	this.pnlValueDateRange.setLayout(new GridBagLayout());
            
            GridBagConstraints gc1 = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
            this.pnlValueDateRange.add(getValueDateLbl(), gc1);
            
            GridBagConstraints gc2 = new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
            this.pnlValueDateRange.add(getValueDateTxt(), gc2);
            
            GridBagConstraints gc3 = new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
            this.pnlValueDateRange.add(getEndByRadbut(), gc3);
            
            GridBagConstraints gc4 = new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 20, 0, 0), 0, 0);
            // The 20-pixel left inset indents the end date under the End by radio; the count field
            // below uses the same indent.
            this.pnlValueDateRange.add(getValueDateEndTxt(), gc4);
   
            GridBagConstraints gc5 = new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
            this.pnlValueDateRange.add(getEndAfterRadbut(), gc5);
            
            GridBagConstraints gc6 = new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 20, 0, 0), 0, 0);
            this.pnlValueDateRange.add(getEndAfterTextbx(), gc6);
            
            // The label shares cell (1,3) with the count field; the field spans from 20 to 40
            // pixels into the cell (inset 20 plus width 20), so a 50-pixel inset places the label
            // 10 pixels to its right.
            GridBagConstraints gc7 = new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 50, 0, 0), 0, 0);
            this.pnlValueDateRange.add(getOccurrencesLbl(), gc7);
            

            this.pnlValueDateRange.setBorder(getValueDateBorder());  
            
            // Starting state matches End by being chosen: the occurrence count is disabled until
            // End after is clicked.
            getEndByRadbut().setSelected(true);
            this.getEndAfterTextbx().setEnabled(false);
           
             
        }
        return this.pnlValueDateRange;
    }
	
	/**
	 * Row for the monthly Day option: radio, day field, "of every", month interval and "months";
	 * the 250-pixel right inset after the last label keeps the row's items packed toward the left.
	 */
	public SBPanel getDayPnl() {
	    if (this.dayPnl == null) {
	    	this.dayPnl = new SBPanel();
	    	this.dayPnl.setLayout(new GridBagLayout());
	    	
	    	GridBagConstraints gc1 = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0);
	    	this.dayPnl.add(getDayRadBtns(), gc1);
	    	
	    	GridBagConstraints gc2 = new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0);
	    	this.dayPnl.add(getDayTextbx(), gc2);
	    	
	    	GridBagConstraints gc3 = new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0);
	    	this.dayPnl.add(getOfEveryLbl(), gc3);

	    	GridBagConstraints gc4 = new GridBagConstraints(3, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0);
	    	this.dayPnl.add(getMonthTextbx(), gc4);
	    	
	    	GridBagConstraints gc5 = new GridBagConstraints(4, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 250), 0, 0);
	    	this.dayPnl.add(getMonthsLbl(), gc5);
	    }
	    return this.dayPnl;
	}
	
	/**
	 * Row for the monthly The option: radio, week combo, weekday combo, "of every", month interval
	 * and "months"; getRecPatternPnl places it under the Day row.
	 */
	public SBPanel getThePnl() {
	    if (this.thePnl == null) {
	    	this.thePnl = new SBPanel();
	    	this.thePnl.setLayout(new GridBagLayout());
	    	
	    	GridBagConstraints gc6 = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0);
	    	this.thePnl.add(getTheRadBtns(), gc6);

	    	GridBagConstraints gc10 = new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0);
	    	this.thePnl.add(getWeekcmbox(), gc10);
	    	
	    	GridBagConstraints gc11 = new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0);
	    	this.thePnl.add(getWeekdaycmbox(), gc11);
	    	
	    	GridBagConstraints gc7 = new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0);
	    	this.thePnl.add(getOfEveryLbl2(), gc7);
	    	
	    	GridBagConstraints gc8 = new GridBagConstraints(4, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0);
	    	this.thePnl.add(getMonthTextbx2(), gc8);
	    	
	    	GridBagConstraints gc9 = new GridBagConstraints(5, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0);
	    	this.thePnl.add(getMonthsLbl2(), gc9);
	    	

	    }
	    return this.thePnl;
	}
	
	/**
	 * "Recur every N years on" row, laid out like the weekly interval row with the same 250-pixel
	 * right inset.
	 */
	public SBPanel getYearFirstPnl() {
	    if (this.yearFirstPnl == null) {
	    	this.yearFirstPnl = new SBPanel();
	    	this.yearFirstPnl.setLayout(new GridBagLayout());
	    	
	    	GridBagConstraints gc1 = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0);
	    	this.yearFirstPnl.add(getRecureveryYearLbl(), gc1);
	    	
	    	GridBagConstraints gc2 = new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0);
	    	this.yearFirstPnl.add(getRecureveryYeartxtbx(), gc2);
	    	
	    	GridBagConstraints gc3 = new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 250), 0, 0);
	    	this.yearFirstPnl.add(getYearsOnLbl(), gc3);

	    }
	    return this.yearFirstPnl;
	}
	
	/**
	 * Month/day option row of the yearly pattern.
	 */
	public SBPanel getYearSecondPnl() {
	    if (this.yearSecondPnl == null) {
	    	this.yearSecondPnl = new SBPanel();
	    	this.yearSecondPnl.setLayout(new GridBagLayout());
	    	
	    	GridBagConstraints gc1 = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 5), 0, 0);
	    	// year1RadBtn is selected while the row is built, so the yearly pattern starts on the
	    	// month/day option.
	    	getYear1RadBtn().setSelected(true);
	    	// Grid position, not add order, decides placement: the month combo (year2cmbox) at
	    	// column 1 comes before the day combo (yearcmbox) at column 2 even though the day
	    	// combo is added first.
	    	GridBagConstraints gc2 = new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 5, 0, 50), 0, 0);
	    	GridBagConstraints gc3 = new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 5, 0, 5), 0, 0);
	    	this.yearSecondPnl.add(getYear1RadBtn(), gc1);
	    	this.yearSecondPnl.add(getYearcmbox(), gc2);
	    	this.yearSecondPnl.add(getYear2cmbox(), gc3);
	    	GridBagConstraints gc4 = new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 5), 0, 0);
	    	// Empty labels fill columns 3 and 4, giving this row five columns like the "the" row
	    	// below it.
	    	this.yearSecondPnl.add(new SBLabel(), gc4);
	    	GridBagConstraints gc5 = new GridBagConstraints(4, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 5, 0, 5), 0, 0);
	    	this.yearSecondPnl.add(new SBLabel(""), gc5);
	    	
	    	
	    }
	    return this.yearSecondPnl;
	}

	
	/**
	 * Yearly "the" row: radio, two combos, "of" and a final combo, enabled together through
	 * year2RadBtn.
	 */
	public SBPanel getYearThirdPnl() {
	    if (this.yearThirdPnl == null) {
	    	this.yearThirdPnl = new SBPanel();
	    	this.yearThirdPnl.setLayout(new GridBagLayout());
	    	
	    	GridBagConstraints gc1 = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 5), 0, 0);
	    	this.yearThirdPnl.add(getYear2RadBtn(), gc1);
	    	
	    	GridBagConstraints gc2 = new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 5, 0, 5), 0, 0);
	    	this.yearThirdPnl.add(getYear3cmbox(), gc2);
	    	
	    	GridBagConstraints gc3 = new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 5, 0, 5), 0, 0);
	    	this.yearThirdPnl.add(getYear4cmbox(), gc3);
	    	
	    	GridBagConstraints gc4 = new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 5), 0, 0);
	    	this.yearThirdPnl.add(getofLbl(), gc4);
	    	
	    	GridBagConstraints gc5 = new GridBagConstraints(4, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 5, 0, 5), 0, 0);
	    	this.yearThirdPnl.add(getYear5cmbox(), gc5);


	    }
	    return this.yearThirdPnl;
	}
	
	
	/**
	 * Weekly interval row; the 15-pixel left inset sets the label in further than the other rows.
	 */
	public SBPanel getWeekFirstPnl() {
	    if (this.weekFirstPnl == null) {
	    	this.weekFirstPnl = new SBPanel();
	    	this.weekFirstPnl.setLayout(new GridBagLayout());

	    	GridBagConstraints gc1 = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 15, 0, 5), 0, 0);
	    	this.weekFirstPnl.add(getRecureveryLbl(), gc1);
	    	
	    	GridBagConstraints gc2 = new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0);
	    	this.weekFirstPnl.add(getRecureverytxtbx(), gc2);
	    	
	    	GridBagConstraints gc3 = new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 250), 0, 0);
	    	this.weekFirstPnl.add(getWeeksOnLbl(), gc3);

	    }
	    return this.weekFirstPnl;
	}
	 
	/**
	 * The per-cell insets differ (20, 62, 48 and so on), so changing one shifts these checkboxes
	 * out of line with the Wednesday to Friday row below.
	 */
	public SBPanel getWeekSecondPnl() {
	    if (this.weekSecondPnl == null) {
	    	this.weekSecondPnl = new SBPanel();
	    	this.weekSecondPnl.setLayout(new GridBagLayout());
	    	
	    	GridBagConstraints gc1 = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 20), 0, 0);
	    	this.weekSecondPnl.add(getsundayCheckbox(), gc1);
	    	
	    	GridBagConstraints gc2 = new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 20, 0, 20), 0, 0);
	    	this.weekSecondPnl.add(getMondayCheckbox(), gc2);
	    	
	    	GridBagConstraints gc3 = new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 62, 0, 48), 0, 0);
	    	this.weekSecondPnl.add(getTuesdayCheckbox(), gc3);

	    }
	    return this.weekSecondPnl;
	}
	 
	public SBPanel getWeekThirdPnl() {
	    if (this.weekThirdPnl == null) {
	    	this.weekThirdPnl = new SBPanel();
	    	this.weekThirdPnl.setLayout(new GridBagLayout());
	    	
	    	GridBagConstraints gc1 = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0);
	    	this.weekThirdPnl.add(getWednesDayCheckbox(), gc1);
	    	
	    	GridBagConstraints gc2 = new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 55), 0, 0);
	    	this.weekThirdPnl.add(getThursDayCheckbox(), gc2);
	    	
	    	GridBagConstraints gc3 = new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 45), 0, 0);
	    	this.weekThirdPnl.add(getFridayCheckbox(), gc3);


	    }
	    return this.weekThirdPnl;
	}
	
	/**
	 * Saturday alone on the last weekly row, in the first column like Sunday and Wednesday above
	 * it.
	 */
	public SBPanel getWeekForthPnl() {
	    if (this.weekForthPnl == null) {
	    	this.weekForthPnl = new SBPanel();
	    	this.weekForthPnl.setLayout(new GridBagLayout());
	    	
	    	GridBagConstraints gc1 = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0);
	    	this.weekForthPnl.add(getsatdayCheckbox(), gc1);

	    }
	    return this.weekForthPnl;
	}
	 
	/**
	 * Wraps the Day row. getRecPatternPnl also adds getDayPnl directly, and a Swing component has
	 * one parent, so calling this getter moves the Day row out of the pattern panel into
	 * monthlyPnl.
	 */
	public SBPanel getMonthlyPnl() {
	    if (this.monthlyPnl == null) {
	    	this.monthlyPnl = new SBPanel();
	    	this.monthlyPnl.setLayout(new GridBagLayout());
	    	
	    	GridBagConstraints gc0 = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0);
	    	this.monthlyPnl.add(getDayPnl(), gc0);
	    	
	    }
	    return this.monthlyPnl;
	 }
	 
	/**
	 * Builds the frequency column and all detail rows, then hides every row except the daily ones,
	 * so the panel starts in the Daily layout.
	 */
	protected SBPanel getRecPatternPnl()	{
		if (this.recPaternPnl == null)	{
			this.recPaternPnl = new SBPanel();
			this.recPaternPnl.setSize(350, 1500);
			this.recPaternPnl.setLayout(new GridBagLayout());
			
			GridBagConstraints gc1 = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0);
			this.recPaternPnl.add(getDailyRadioBtn(), gc1);
			// Daily is the starting frequency; the daily option panels are the only detail rows
			// left visible below.
			getDailyRadioBtn().setSelected(true);

			GridBagConstraints gc2 = new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0);
			this.recPaternPnl.add(getWeeklyRadioBtn(), gc2);
			
			GridBagConstraints gc3 = new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0);
			this.recPaternPnl.add(getMonthlyRadioBtn(), gc3);
			
			GridBagConstraints gc4 = new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0);
			this.recPaternPnl.add(getYearlyRadioBtn(), gc4);
	     
			
			// Cells (1,0) and (1,1) are shared by the daily, monthly, weekly and yearly rows, and
			// (1,2) by weekly and yearly. Each row added after the daily ones is hidden right
			// away, so only one pattern occupies the cells at a time.
			GridBagConstraints gc5 = new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0);
			this.recPaternPnl.add(getEveryWeekDayPnl(), gc5);
			
			GridBagConstraints gc6 = new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0);
			this.recPaternPnl.add(getEveryDayPnl(), gc6);
			
			GridBagConstraints gc7 = new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0);
			this.recPaternPnl.add(getDayPnl(), gc7);
			this.getDayPnl().setVisible(false);
			
			GridBagConstraints gc8 = new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0);
			this.recPaternPnl.add(getThePnl(), gc8);
			this.getThePnl().setVisible(false);
			
			GridBagConstraints gc9 = new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0);
			this.recPaternPnl.add(getWeekFirstPnl(), gc9);
			this.getWeekFirstPnl().setVisible(false);
			
			GridBagConstraints gc10 = new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0);
			this.recPaternPnl.add(getWeekSecondPnl(), gc10);
			this.getWeekSecondPnl().setVisible(false);
			
			GridBagConstraints gc11 = new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0);
			this.recPaternPnl.add(getWeekThirdPnl(), gc11);
			this.getWeekThirdPnl().setVisible(false);
			
			GridBagConstraints gc12 = new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0);
			this.recPaternPnl.add(getWeekForthPnl(), gc12);
			this.getWeekForthPnl().setVisible(false);

			GridBagConstraints gc13 = new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0);
			this.recPaternPnl.add(getYearFirstPnl(), gc13);
			this.getYearFirstPnl().setVisible(false);
			
			GridBagConstraints gc14 = new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0);
			this.recPaternPnl.add(getYearSecondPnl(), gc14);
			this.getYearSecondPnl().setVisible(false);
			
			GridBagConstraints gc15 = new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0);
			this.recPaternPnl.add(getYearThirdPnl(), gc15);
			this.getYearThirdPnl().setVisible(false);
			
			// The pattern section's border comes from getRecPatternBorder and is created once.
			this.recPaternPnl.setBorder(getRecPatternBorder());
				
				
		}
		return this.recPaternPnl;
	}
	
	/**
	 * After is placed in row 0 and Before in row 1, so After is shown on top; its 30-pixel bottom
	 * inset separates it from Before.
	 */
	protected SBPanel getBusDayOptionPnl()	{
		if (this.busDayOptionPnl == null)	{
			this.busDayOptionPnl = new SBPanel();
			this.busDayOptionPnl.setSize(350, 400);
			this.busDayOptionPnl.setLayout(new GridBagLayout());
			
			GridBagConstraints gc1 = new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 5, 0), 0, 0);
			this.busDayOptionPnl.add(getBeforeRadioBtn(), gc1);
			
			GridBagConstraints gc2 = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 30, 0), 0, 0);
			this.busDayOptionPnl.add(getAfterRadioBtn(), gc2);
			
			this.busDayOptionPnl.setBorder(getBusDayOptionBorder());
		}
		return this.busDayOptionPnl;
	}
	
	
	
	
	
	/**
	 * Starts on the current date in the server time zone; validatePanel requires a start later
	 * than today, and reset moves it to tomorrow.
	 */
	public SBCalendarTextField getValueDateTxt() {
		if (this.valueDateTxt == null) {
			this.valueDateTxt = new SBCalendarTextField(new Date(), SBTimeZones.SERVER);
			// The fixed 100x22 size is set as size, minimum, maximum and preferred size, so the
			// layout keeps the picker at that size.
			Dimension dimensions = new Dimension(100,22);
			this.valueDateTxt.setSize(dimensions);
			this.valueDateTxt.setMinimumSize(dimensions);
			this.valueDateTxt.setMaximumSize(dimensions);
			this.valueDateTxt.setPreferredSize(dimensions);
		}
		return this.valueDateTxt;
	}
	
	public SBCalendarTextField getValueDateEndTxt() {
		if (this.valueDateEndTxt == null) {
			this.valueDateEndTxt = new SBCalendarTextField(new Date(), SBTimeZones.SERVER);
			Dimension dimensions = new Dimension(100,22);
			this.valueDateEndTxt.setSize(dimensions);
			this.valueDateEndTxt.setMinimumSize(dimensions);
			this.valueDateEndTxt.setMaximumSize(dimensions);
			this.valueDateEndTxt.setPreferredSize(dimensions);
			// Cleared right after construction, so the end date starts empty even though the
			// picker was built with the current date.
			this.valueDateEndTxt.setSelectedDate(null);	
		}
		return this.valueDateEndTxt;
	}
	
	public SBI18NLabel getValueDateLbl()	{
		if (this.valueDateLbl == null){
			this.valueDateLbl = new SBI18NLabel("INIstartRP");
		}
		return this.valueDateLbl;
	}
	
	/**
	 * Holds the "every weekday" button as a row of the pattern panel; it starts selected.
	 */
	public SBPanel getEveryWeekDayPnl() {
	    if (this.everyWeekDay == null) {
	    	this.everyWeekDay = new SBPanel();
	    	this.everyWeekDay.setLayout(new GridBagLayout());
	    	
	    	GridBagConstraints gc1 = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0);
	    	this.everyWeekDay.add(getEveryWeekBtns(), gc1);
	    	
	    }
	    return this.everyWeekDay;
	 }
	
	/**
	 * Holds the "every day" button; setActionForDaily shows the panel and the button, the other
	 * setActionFor methods hide both.
	 */
	public SBPanel getEveryDayPnl() {
	    if (this.everyDay == null) {
	    	this.everyDay = new SBPanel();
	    	this.everyDay.setLayout(new GridBagLayout());
	    	
	    	GridBagConstraints gc2 = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0);
	    	this.everyDay.add(getEveryDayBtns(), gc2);
	    	
	    }
	    return this.everyDay;
	 }
	  
	/**
	 * Each integer field getter builds the same way: fixed 20x20 size, editable, empty text.
	 * validatePanel treats empty text as not entered.
	 */
	public SBIntegerFormattedField getDayTextbx()	{
		if(this.day ==null){
			this.day = new SBIntegerFormattedField(2);
			this.day.setPreferredSize(new Dimension(WIDTH, HEIGHT));
			this.day.setSize(new Dimension(WIDTH, HEIGHT));
			this.day.setMinimumSize(new Dimension(WIDTH, HEIGHT));
			this.day.setMaximumSize(new Dimension(WIDTH, HEIGHT));
			this.day.setEditable(true);
		    this.day.setText("");
		}
		return this.day;
	}

	/**
	 * Disabled by getPnlValueDateRange and reset while End by is selected; End after's listener
	 * enables it.
	 */
	public SBIntegerFormattedField getEndAfterTextbx()	{
		if(this.endAfterTxt==null){
			this.endAfterTxt = new SBIntegerFormattedField(2);
			this.endAfterTxt.setPreferredSize(new Dimension(WIDTH, HEIGHT));
			this.endAfterTxt.setSize(new Dimension(WIDTH, HEIGHT));
			this.endAfterTxt.setMinimumSize(new Dimension(WIDTH, HEIGHT));
			this.endAfterTxt.setMaximumSize(new Dimension(WIDTH, HEIGHT));
			this.endAfterTxt.setEditable(true);
		    this.endAfterTxt.setText("");
		}
		return this.endAfterTxt;
	}
	
	public SBIntegerFormattedField getMonthTextbx()	{
		if (this.month==null){
			this.month = new SBIntegerFormattedField(2);
			this.month.setPreferredSize(new Dimension(WIDTH, HEIGHT));
			this.month.setSize(new Dimension(WIDTH, HEIGHT));
			this.month.setMinimumSize(new Dimension(WIDTH, HEIGHT));
			this.month.setMaximumSize(new Dimension(WIDTH, HEIGHT));
			this.month.setEditable(true);
			this.month.setText("");
		}
		return this.month;
	}
	
	public SBIntegerFormattedField getMonthTextbx2()	{
		if (this.month2==null){
			this.month2 = new SBIntegerFormattedField(2);
			this.month2.setPreferredSize(new Dimension(WIDTH, HEIGHT));
			this.month2.setSize(new Dimension(WIDTH, HEIGHT));
			this.month2.setMinimumSize(new Dimension(WIDTH, HEIGHT));
			this.month2.setMaximumSize(new Dimension(WIDTH, HEIGHT));
			this.month2.setEditable(true);
			this.month2.setText("");
		}
		return this.month2;
	}

	public SBIntegerFormattedField getRecureverytxtbx()	{
		if (this.recureverytxtbx==null){
			this.recureverytxtbx = new SBIntegerFormattedField(2);
			this.recureverytxtbx.setPreferredSize(new Dimension(WIDTH, HEIGHT));
			this.recureverytxtbx.setSize(new Dimension(WIDTH, HEIGHT));
			this.recureverytxtbx.setMinimumSize(new Dimension(WIDTH, HEIGHT));
			this.recureverytxtbx.setMaximumSize(new Dimension(WIDTH, HEIGHT));
			this.recureverytxtbx.setEditable(true);
			this.recureverytxtbx.setText("");
		}
		return this.recureverytxtbx;
	} 
	
	public SBIntegerFormattedField getRecureveryYeartxtbx()	{
		if (this.recureveryYeartxtbx==null){
			this.recureveryYeartxtbx = new SBIntegerFormattedField(2);
			this.recureveryYeartxtbx.setPreferredSize(new Dimension(WIDTH, HEIGHT));
			this.recureveryYeartxtbx.setSize(new Dimension(WIDTH, HEIGHT));
			this.recureveryYeartxtbx.setMinimumSize(new Dimension(WIDTH, HEIGHT));
			this.recureveryYeartxtbx.setMaximumSize(new Dimension(WIDTH, HEIGHT));
			this.recureveryYeartxtbx.setEditable(true);
			this.recureveryYeartxtbx.setText("");
		}
		return this.recureveryYeartxtbx;
	} 

	
	/**
	 * Labels built from internationalisation keys; SBI18NLabel is given the key.
	 */
	public SBI18NLabel getOfEveryLbl(){
		if(this.ofEvery==null){
			this.ofEvery=new SBI18NLabel("INIofEvery");
		}
		return this.ofEvery;
	}
	
	public SBI18NLabel getOccurrencesLbl()	{
		if (this.occurrences==null)	{
			this.occurrences = new SBI18NLabel("INIoccurrences");
		}
		return this.occurrences;
	}
	
	public SBI18NLabel getMonthsLbl()	{
		if(this.months==null){
			this.months=new SBI18NLabel("INImonths");
		}
		return this.months;
	}
	
	public SBI18NLabel getOfEveryLbl2(){
		if(this.ofEvery2==null){
			this.ofEvery2=new SBI18NLabel("INIofEvery");
		}
		return this.ofEvery2;
	}
	
	public SBI18NLabel getMonthsLbl2()	{
		if(this.months2==null){
			this.months2=new SBI18NLabel("INImonths");
		}
		return this.months2;
	}
	
	public SBI18NLabel getRecureveryLbl()	{
		if (this.recureveryDayLbl==null){
			this.recureveryDayLbl=new SBI18NLabel("INIrecurevery");
		}
		return this.recureveryDayLbl;
	}
	
	public SBI18NLabel getRecureveryYearLbl()	{
		if (this.recureveryYearLbl==null){
			this.recureveryYearLbl=new SBI18NLabel("INIrecurevery");
		}
		return this.recureveryYearLbl;
	}
	
	public SBI18NLabel getWeeksOnLbl()	{
		if (this.weeksOn==null){
			this.weeksOn=new SBI18NLabel("INIweeksOn");
		}
		return this.weeksOn;
	}
	
	public SBI18NLabel getYearsOnLbl()	{
		if (this.yeasrOn==null){
			this.yeasrOn=new SBI18NLabel("INIyeasrOn");
		}
		return this.yeasrOn;
	}
	
	/**
	 * "of" label between the "the" row's second combo and its last combo.
	 */
	public SBI18NLabel getofLbl()	{
		if (this.ofLbl==null){
			this.ofLbl=new SBI18NLabel("INIof");
		}
		return this.ofLbl;
	}
	

	/**
	 * Starts empty with no selection; year2cmbox's listener fills it with day numbers for the
	 * chosen month and selects the first entry.
	 */
	public SBJComboBox getYearcmbox()	{
		if(this.yearcmbox == null)	{
			this.yearcmbox = new SBJComboBox(true);
			this.yearcmbox.setMinimumSize(new Dimension(40, 22));
			this.yearcmbox.setPreferredSize(new Dimension(40, 22));
			this.yearcmbox.setMaximumSize(new Dimension(40, 22));
			this.yearcmbox.setSelectedIndex(-1);
		}
		return this.yearcmbox;
	}
	
	/**
	 * Month selector whose listener rebuilds the day list each time an item is chosen.
	 */
	public SBJComboBox getYear2cmbox()	{
		if(this.year2cmbox == null)	{
			this.year2cmbox = new SBJComboBox(true);
			this.year2cmbox.setMinimumSize(new Dimension(80, 22));
			this.year2cmbox.setPreferredSize(new Dimension(80, 22));
			this.year2cmbox.setMaximumSize(new Dimension(80, 22));
			this.year2cmbox.setSelectedIndex(-1);
		year2cmbox.addActionListener(new java.awt.event.ActionListener(){
	        public void actionPerformed(ActionEvent e){
	            // The old list is removed first so the new days replace it; j tracks the insert
	            // position and equals i-1 on each pass.
	            getYearcmbox().removeAllItems();
	            int j=0;
	            // The selected item is compared with English month names: "February" gives days 1
	            // to 28, April, June, September and November give 1 to 30, and any other item
	            // gives 1 to 31. For example, choosing "June" leaves 30 entries, "1" to "30".
	            if(year2cmbox.getSelectedItem().equals("February")){	
		            for(int i=1;i<=28;i++){
		                getYearcmbox().insertItemAt(String.valueOf(i), j);
		                 j++;            	
		            }        	
	            }else if(year2cmbox.getSelectedItem().equals("April") || 
	            		        year2cmbox.getSelectedItem().equals("June") || 
	            		        year2cmbox.getSelectedItem().equals("September") ||
	            		        year2cmbox.getSelectedItem().equals("November")){	
        		    for(int i=1;i<=30;i++){
		                getYearcmbox().insertItemAt(String.valueOf(i), j);
		                 j++;            	
		            }        	
	            }else{
        		    for(int i=1;i<=31;i++){
		                getYearcmbox().insertItemAt(String.valueOf(i), j);
		                 j++;
		            }        	
        	}
        	// Selecting index 0 makes "1" the chosen day after every rebuild.
        	getYearcmbox().setSelectedIndex(0);
       }
		});
		}
		return this.year2cmbox;
	}
	
	/**
	 * year3cmbox to year5cmbox start with no selection; setActionForYearly enables them only while
	 * year2RadBtn is selected and sets their indexes.
	 */
	public SBJComboBox getYear3cmbox()	{
		if(this.year3cmbox == null)	{
			this.year3cmbox = new SBJComboBox(true);
			this.year3cmbox.setMinimumSize(new Dimension(80, 22));
			this.year3cmbox.setPreferredSize(new Dimension(80, 22));
			this.year3cmbox.setMaximumSize(new Dimension(80, 22));
			this.year3cmbox.setSelectedIndex(-1);
		}	
		return this.year3cmbox;
	}
	
	public SBJComboBox getYear4cmbox()	{
		if(this.year4cmbox == null)	{
			this.year4cmbox = new SBJComboBox(true);
			this.year4cmbox.setMinimumSize(new Dimension(80, 22));
			this.year4cmbox.setPreferredSize(new Dimension(80, 22));
			this.year4cmbox.setMaximumSize(new Dimension(80, 22));
			this.year4cmbox.setSelectedIndex(-1);
		}
		return this.year4cmbox;
	}
	
	public SBJComboBox getYear5cmbox()	{
		if(this.year5cmbox == null)	{
			this.year5cmbox = new SBJComboBox(true);
			this.year5cmbox.setMinimumSize(new Dimension(80, 22));
			this.year5cmbox.setPreferredSize(new Dimension(80, 22));
			this.year5cmbox.setMaximumSize(new Dimension(80, 22));
			this.year5cmbox.setSelectedIndex(-1);
		}
		return this.year5cmbox;
	}
	
	
	/**
	 * Week and weekday combos of the monthly The option; setActionForMonthly and the Day and The
	 * listeners switch their enabled state.
	 */
	public SBJComboBox getWeekcmbox()	{
		if(this.week==null){
			this.week = new SBJComboBox(true);
			this.week.setMinimumSize(new Dimension(80, 22));
			this.week.setPreferredSize(new Dimension(80, 22));
			this.week.setMaximumSize(new Dimension(80, 22));		
		}
		return this.week;
	}
	
	public SBJComboBox getWeekdaycmbox()	{
		if(this.weekDay==null){
			this.weekDay = new SBJComboBox(true);
			this.weekDay.setMinimumSize(new Dimension(80, 22));
			this.weekDay.setPreferredSize(new Dimension(80, 22));
			this.weekDay.setMaximumSize(new Dimension(80, 22));		
		}
		return this.weekDay;
	}
	
	
	/**
	 * Without a ButtonGroup, clicking a selected radio turns it off. The listener clears After
	 * when Before is on; otherwise Before is re-selected unless After is on, so a click never
	 * leaves both off. afterRadBtn is built by getBusDayOptionPnl right after this, before any
	 * click can occur.
	 */
	public SBI18NRadioButton getBeforeRadioBtn() {
		if (this.beforeRadBtn==null){
			this.beforeRadBtn=new SBI18NRadioButton("INIprocessBefore");
		
		beforeRadBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if(beforeRadBtn.isSelected()){
					afterRadBtn.setSelected(false);
				}else{
					// true & !x is simply !x, so Before ends up selected exactly when After is
					// not.
					beforeRadBtn.setSelected(true&!afterRadBtn.isSelected());
				}
			}
		});
		}
		return this.beforeRadBtn;
	}
	
	/**
	 * After starts selected, making it the default non-business-day choice; its listener mirrors
	 * Before's.
	 */
	public SBI18NRadioButton getAfterRadioBtn() {
		if (this.afterRadBtn==null){
			this.afterRadBtn=new SBI18NRadioButton("INIprocessAfter");
			this.afterRadBtn.setSelected(true);
		
		afterRadBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if(afterRadBtn.isSelected()){
					beforeRadBtn.setSelected(false);
				}else{
					afterRadBtn.setSelected(true&!beforeRadBtn.isSelected());
				}
			}
		});
		}
		return this.afterRadBtn;
	}
	
	/**
	 * Switches to the Daily layout. setSelected does not fire action listeners, so clearing the
	 * other frequency buttons here does not run their setActionFor methods. The weeklyRadBtn,
	 * monthlyRadBtn and yearlyRadBtn fields are read directly, so setup must have built them
	 * first, as the constructor does.
	 */
	public void setActionForDaily(){
		weeklyRadBtn.setSelected(false);
		monthlyRadBtn.setSelected(false);
		yearlyRadBtn.setSelected(false);
		
		// Both the daily wrapper panels and their buttons are shown, because the other
		// setActionFor methods hide the buttons themselves as well as the panels.
		getEveryWeekDayPnl().setVisible(true);
		getEveryDayPnl().setVisible(true);
		getEveryWeekBtns().setVisible(true);
		getEveryDayBtns().setVisible(true);
		
		this.getDayPnl().setVisible(false);
		this.getThePnl().setVisible(false);
		
		this.getWeekFirstPnl().setVisible(false);
		this.getWeekSecondPnl().setVisible(false);
		this.getWeekThirdPnl().setVisible(false);
		this.getWeekForthPnl().setVisible(false);
		
		this.getYearFirstPnl().setVisible(false);
		this.getYearSecondPnl().setVisible(false);
		this.getYearThirdPnl().setVisible(false);
		
		//clearing  errors form fields which are not displaying
		//some fields are enabled and visible false
		
		getMonthTextbx().resetError();
		getMonthTextbx2().resetError();
		getDayTextbx().resetError();	
		getRecureverytxtbx().resetError();
		getRecureveryYeartxtbx().resetError();
		
	}
	
	/**
	 * Weekly layout: the daily buttons and panels and the monthly and yearly rows are hidden, and
	 * the four weekly rows shown.
	 */
	public void setActionForWeekly(){
		dailyRadBtn.setSelected(false);
		monthlyRadBtn.setSelected(false);
		yearlyRadBtn.setSelected(false);
		everyday.setVisible(false);
		everyWeekday.setVisible(false);
		
		this.getDayPnl().setVisible(false);
		this.getThePnl().setVisible(false);
		this.getEveryWeekDayPnl().setVisible(false);
		this.getEveryDayPnl().setVisible(false);
		
		this.getWeekFirstPnl().setVisible(true);
		this.getWeekSecondPnl().setVisible(true);
		this.getWeekThirdPnl().setVisible(true);
		this.getWeekForthPnl().setVisible(true);
		
		this.getYearFirstPnl().setVisible(false);
		this.getYearSecondPnl().setVisible(false);
		this.getYearThirdPnl().setVisible(false);	
		
		//clearing  errors form fields which are not displaying
		//some fields are enabled and visible false
		
		getMonthTextbx().resetError();
		getMonthTextbx2().resetError();
		getDayTextbx().resetError();	
		getRecureverytxtbx().resetError();
		getRecureveryYeartxtbx().resetError();
	}
	
	public void setActionForMonthly(){
		// Falls back to the "day N of every M months" option when "the" is not chosen. setSelected
		// does not fire the day button's listener, so the day option's widgets are enabled and
		// those of the "the" option disabled here directly.
		if(!theRadbtn.isSelected()){
			theRadbtn.setSelected(false);
			this.getDayRadBtns().setSelected(true);
			this.getDayTextbx().setEnabled(true);
			this.getMonthTextbx().setEnabled(true);
			this.getWeekcmbox().setEnabled(false);
			this.getWeekdaycmbox().setEnabled(false);
			this.getMonthTextbx2().setEnabled(false);
		}
		// The other frequency buttons are cleared directly; none of their listeners fire, so only
		// this method decides the layout.
		dailyRadBtn.setSelected(false);
		weeklyRadBtn.setSelected(false);
		yearlyRadBtn.setSelected(false);
		everyday.setVisible(false);
		everyWeekday.setVisible(false);
		
		this.getEveryWeekDayPnl().setVisible(false);
		this.getEveryDayPnl().setVisible(false);
		
		// Both monthly option rows are shown together; the Day/The selection only changes which
		// widgets in them are enabled.
		this.getDayPnl().setVisible(true);
		this.getThePnl().setVisible(true);
		
		// Re-derived from The on every call: with The selected, the week and weekday combos and
		// month2 are enabled; otherwise the block above has already disabled them and these lines
		// keep them off.
		this.getWeekcmbox().setEnabled(theRadbtn.isSelected());
		this.getWeekdaycmbox().setEnabled(theRadbtn.isSelected());
		this.getMonthTextbx2().setEnabled(theRadbtn.isSelected());
		
		this.getWeekFirstPnl().setVisible(false);
		this.getWeekSecondPnl().setVisible(false);
		this.getWeekThirdPnl().setVisible(false);
		this.getWeekForthPnl().setVisible(false);
		
		this.getYearFirstPnl().setVisible(false);
		this.getYearSecondPnl().setVisible(false);
		this.getYearThirdPnl().setVisible(false);
		//clearing  errors form fields which are not displaying
		//some fields are enabled and visible false
		getMonthTextbx().resetError();
		getMonthTextbx2().resetError();
		getDayTextbx().resetError();	
		getRecureverytxtbx().resetError();
		getRecureveryYeartxtbx().resetError();
	}
	
	/**
	 * Yearly layout; the "the" row's combos follow year2RadBtn, while the month/day combos keep
	 * whatever enabled state they had.
	 */
	public void setActionForYearly(){
		dailyRadBtn.setSelected(false);
		weeklyRadBtn.setSelected(false);
		monthlyRadBtn.setSelected(false);
				
		this.getYear3cmbox().setEnabled(year2RadBtn.isSelected());
		this.getYear4cmbox().setEnabled(year2RadBtn.isSelected());
		this.getYear5cmbox().setEnabled(year2RadBtn.isSelected());
		
		this.getDayPnl().setVisible(false);
		this.getThePnl().setVisible(false);
		everyday.setVisible(false);
		everyWeekday.setVisible(false);
		this.getEveryWeekDayPnl().setVisible(false);
		this.getEveryDayPnl().setVisible(false);
		
		this.getWeekFirstPnl().setVisible(false);
		this.getWeekSecondPnl().setVisible(false);
		this.getWeekThirdPnl().setVisible(false);
		this.getWeekForthPnl().setVisible(false);
		
		this.getYearFirstPnl().setVisible(true);
		this.getYearSecondPnl().setVisible(true);
		this.getYearThirdPnl().setVisible(true);
		
		// Resets the monthly combos and the yearly day and month choices to their first entries
		// each time Yearly is chosen.
		this.getWeekcmbox().setSelectedIndex(0);
		this.getWeekdaycmbox().setSelectedIndex(0);
		this.getYearcmbox().setSelectedIndex(0);
		// Keeps the month already chosen, or takes the first one. Re-selecting an index on a
		// JComboBox fires its action event, so year2cmbox's listener rebuilds yearcmbox for that
		// month and selects day 1 again.
		if (this.getYear2cmbox().getSelectedIndex() != -1) {
			this.getYear2cmbox().setSelectedIndex(this.getYear2cmbox().getSelectedIndex());
		} else 	{	
			this.getYear2cmbox().setSelectedIndex(0);	
		}
		// The first "the" combo keeps its choice the same way, while year4cmbox and year5cmbox are
		// reset to their first entries.
		if (this.getYear3cmbox().getSelectedIndex() != -1) {
			this.getYear3cmbox().setSelectedIndex(this.getYear3cmbox().getSelectedIndex());
		} else 	{
			this.getYear3cmbox().setSelectedIndex(0);
		}
		this.getYear4cmbox().setSelectedIndex(0);
		this.getYear5cmbox().setSelectedIndex(0);
		//clearing  errors form fields which are not displaying
		//some fields are enabled and visible false
		getMonthTextbx().resetError();
		getMonthTextbx2().resetError();
		getDayTextbx().resetError();	
		getRecureverytxtbx().resetError();
		getRecureveryYeartxtbx().resetError();
	}
	
	/**
	 * Clicking Daily while it is selected runs setActionForDaily. Clicking it off re-selects it
	 * unless Weekly, Monthly and Yearly are all selected, so a click on Daily leaves it on in
	 * every other case.
	 */
	public SBI18NRadioButton getDailyRadioBtn() {
		if (this.dailyRadBtn==null){
			this.dailyRadBtn=new SBI18NRadioButton("INIdaily");
		
		dailyRadBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if(dailyRadBtn.isSelected()){
					setActionForDaily();
				}else{
					dailyRadBtn.setSelected(!weeklyRadBtn.isSelected()||!monthlyRadBtn.isSelected()||!yearlyRadBtn.isSelected());
				}
			}
		});
		}
		return this.dailyRadBtn;
	}
	
	/**
	 * Same scheme as Daily: selecting runs setActionForWeekly, and clicking it off re-selects it
	 * unless the other three are all selected.
	 */
	public SBI18NRadioButton getWeeklyRadioBtn() {
		if (this.weeklyRadBtn==null){
			this.weeklyRadBtn=new SBI18NRadioButton("INIweekly");
		
		weeklyRadBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if(weeklyRadBtn.isSelected()){
					setActionForWeekly();
				}else{
					weeklyRadBtn.setSelected(!dailyRadBtn.isSelected()||!monthlyRadBtn.isSelected()||!yearlyRadBtn.isSelected());
				}
			}
		});
		}
		return this.weeklyRadBtn;
	}
	
	/**
	 * Selecting runs setActionForMonthly, which also picks the Day option when The is not
	 * selected.
	 */
	public SBI18NRadioButton getMonthlyRadioBtn() {
		if (this.monthlyRadBtn==null){
			this.monthlyRadBtn=new SBI18NRadioButton("INImonthly");		
		
		monthlyRadBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if(monthlyRadBtn.isSelected()){
					setActionForMonthly();
				}else{
					monthlyRadBtn.setSelected(!dailyRadBtn.isSelected()||!weeklyRadBtn.isSelected()||!yearlyRadBtn.isSelected());
				}
			}
		});
		}
		return this.monthlyRadBtn;
	}
	
	/**
	 * Selecting runs setActionForYearly, which resets the yearly combos to their first entries.
	 */
	public SBI18NRadioButton getYearlyRadioBtn() {
		if (this.yearlyRadBtn==null){
			this.yearlyRadBtn=new SBI18NRadioButton("INIyearly");
		
		yearlyRadBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if(yearlyRadBtn.isSelected()){
					setActionForYearly();
				}else{
					yearlyRadBtn.setSelected(!dailyRadBtn.isSelected()||!weeklyRadBtn.isSelected()||!monthlyRadBtn.isSelected());
				}
			}
		});
		}
		return this.yearlyRadBtn;
	}
	
	/* ** Set Border */
	private Border getRecPatternBorder() {
		if (this.recPatternBorder == null) {
			// Titled etched border for the pattern section; the key supplies its title.
			this.recPatternBorder = new SBI18NMandatoryTitledBorder(BorderFactory.createEtchedBorder(), "INIrecurrencePatern");
		}
		return this.recPatternBorder;
	}
	
	private SBI18NTitledBorder getBusDayOptionBorder(){
		if(this.nonBusDayOptionBorder == null){
			// Titled etched border for the non-business-day section, using the non-mandatory
			// border class.
			this.nonBusDayOptionBorder = new SBI18NTitledBorder(BorderFactory.createEtchedBorder(), "INInonBusDayOption");
		}
		return this.nonBusDayOptionBorder;
	}

	/**
	 * 
	 * @return dateRangeBorder
	 */
	private Border getValueDateBorder() {
		if (this.dateRangeBorder == null) {
			// Titled etched border for the date range section, built with the mandatory border
			// class like the pattern section.
			this.dateRangeBorder = new SBI18NMandatoryTitledBorder(BorderFactory.createEtchedBorder(), "INIdateRange");
		}
		return this.dateRangeBorder;
	}
	
	/**
	 * The month/day option of the yearly pattern. When selected, it clears year2RadBtn, enables
	 * the month and day combos and disables the three "the" combos. When clicked off, it is
	 * re-selected unless year2RadBtn is on, and the "the" combos follow year2RadBtn.
	 */
	public SBRadioButton getYear1RadBtn()	{
		if (this.year1RadBtn==null){
			this.year1RadBtn=new SBRadioButton("");
		
		year1RadBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if(year1RadBtn.isSelected()){
					year2RadBtn.setSelected(false);
					getYearcmbox().setEnabled(true);
					getYear2cmbox().setEnabled(true);
					getYear3cmbox().setEnabled(false);
					getYear4cmbox().setEnabled(false);
					getYear5cmbox().setEnabled(false);
				}else{
					year1RadBtn.setSelected(true&!year2RadBtn.isSelected());
					getYear3cmbox().setEnabled(year2RadBtn.isSelected());
					getYear4cmbox().setEnabled(year2RadBtn.isSelected());
					getYear5cmbox().setEnabled(year2RadBtn.isSelected());
				}
			}
		});
		}
		return this.year1RadBtn;
	}
	
	/**
	 * The "the" option of the yearly pattern. When selected, it clears year1RadBtn, disables the
	 * month and day combos and enables the three "the" combos.
	 */
	public SBI18NRadioButton getYear2RadBtn()	{
		if (this.year2RadBtn==null){
			this.year2RadBtn=new SBI18NRadioButton("INIthe");
		
		year2RadBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if(year2RadBtn.isSelected()){
					year1RadBtn.setSelected(false);
					getYearcmbox().setEnabled(false);
					getYear2cmbox().setEnabled(false);
					getYear3cmbox().setEnabled(true);
					getYear4cmbox().setEnabled(true);
					getYear5cmbox().setEnabled(true);
				}else{
					year2RadBtn.setSelected(true&!year1RadBtn.isSelected());
					getYear3cmbox().setEnabled(true);
					getYear4cmbox().setEnabled(true);
					getYear5cmbox().setEnabled(true);
				}
			}
		});
		
		
		}
		return this.year2RadBtn;
	}
	
	/**
	 * Starts selected, making "every weekday" the default daily choice; the listener clears "every
	 * day" when this is on, and re-selects this when clicked off unless "every day" is on.
	 */
	public SBRadioButton getEveryWeekBtns()		{
		if(this.everyWeekday==null){
			this.everyWeekday=new SBRadioButton(Internationalizer.getInstance().retrieveValue("INIeveryWeekDay"));
			this.everyWeekday.setSelected(true);
		
		everyWeekday.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if(everyWeekday.isSelected()){
					everyday.setSelected(false);
				}else{
					everyWeekday.setSelected(true&!everyday.isSelected());
				}
			}
		});
		}
		return this.everyWeekday;
	}
	
	/**
	 * Mirror of the weekday button; the everyWeekday field it reads is built first, because
	 * getRecPatternPnl adds the weekday panel before the every-day panel.
	 */
	public SBRadioButton getEveryDayBtns()		{
		if(this.everyday==null){
			this.everyday=new SBRadioButton(Internationalizer.getInstance().retrieveValue("INIeveryDay"));
		
		everyday.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if(everyday.isSelected()){
					everyWeekday.setSelected(false);
				}else{
					everyday.setSelected(true&!everyWeekday.isSelected());
				}
			}
		});
		}
		return this.everyday;
	}
	
	/**
	 * End by starts selected. Choosing it clears End after, enables the end date and its calendar
	 * button and disables the count. Error marks on both fields are cleared so a mark from the
	 * other option does not linger.
	 */
	public SBI18NRadioButton getEndByRadbut()		{
		if(this.endBy==null){
			this.endBy=new SBI18NRadioButton("INIEnd");
			this.endBy.setSelected(true);
		
		endBy.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if(endBy.isSelected()){
					endAfter.setSelected(false);
					getValueDateEndTxt().getBtnShowCalendar().setEnabled(true);
					getValueDateEndTxt().setEnabled(true);
					getEndAfterTextbx().setEnabled(false);
					getEndAfterTextbx().resetError();
					getValueDateEndTxt().resetError();
				}else{
					// Clicking End by off while End after is off re-selects End by, and the date
					// and count follow its selection.
					endBy.setSelected(true&!endAfter.isSelected());
					getEndAfterTextbx().setEnabled(!endBy.isSelected());
					getValueDateEndTxt().getBtnShowCalendar().setEnabled(endBy.isSelected());
					getValueDateEndTxt().setEnabled(endBy.isSelected());
					getEndAfterTextbx().resetError();
					getValueDateEndTxt().resetError();
				}
			}
		});
		}
		return this.endBy;
	}
	
   /**
    * Choosing End after clears End by, enables the count and disables the end date and its
    * calendar button. When clicked off, it is re-selected unless End by is on; this branch leaves
    * the enabled states as they were.
    */
   public SBI18NRadioButton getEndAfterRadbut()	{
		if(this.endAfter==null){
			this.endAfter=new SBI18NRadioButton("INIendAfter");
		
		endAfter.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if(endAfter.isSelected()){
					endBy.setSelected(false);
					getEndAfterTextbx().setEnabled(true);
					getValueDateEndTxt().getBtnShowCalendar().setEnabled(false);
					getValueDateEndTxt().setEnabled(false);
					getEndAfterTextbx().resetError();
					getValueDateEndTxt().resetError();
				}else{
					endAfter.setSelected(true&!endBy.isSelected());
					getEndAfterTextbx().resetError();
					getValueDateEndTxt().resetError();
				}
			}
		});
		}
		return this.endAfter;
	}
   
	/**
	 * Monthly Day option: when selected, it clears The, enables the day and month fields and
	 * disables the week, weekday and month2 widgets. All three integer fields lose their error
	 * marks on either branch.
	 */
	public SBI18NRadioButton getDayRadBtns()	{
	   if(this.dayRadbtn==null){
			this.dayRadbtn=new SBI18NRadioButton("INIday");
		
		dayRadbtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if(dayRadbtn.isSelected()){
					theRadbtn.setSelected(false);
					getDayTextbx().setEnabled(true);
					getMonthTextbx().setEnabled(true);
					getWeekcmbox().setEnabled(false);
					getWeekdaycmbox().setEnabled(false);
					getMonthTextbx2().setEnabled(false);
					getMonthTextbx().resetError();
					getMonthTextbx2().resetError();
					getDayTextbx().resetError();
				}else{
					// Clicking Day off re-selects it unless "the" is on, and the field states
					// follow the resulting selection.
					dayRadbtn.setSelected(true&!theRadbtn.isSelected());
					getDayTextbx().setEnabled(dayRadbtn.isSelected());
					getMonthTextbx().setEnabled(dayRadbtn.isSelected());
					getWeekcmbox().setEnabled(!dayRadbtn.isSelected());
					getWeekdaycmbox().setEnabled(!dayRadbtn.isSelected());
					getMonthTextbx2().setEnabled(!dayRadbtn.isSelected());
					getMonthTextbx().resetError();
					getMonthTextbx2().resetError();
					getDayTextbx().resetError();
				}
			}
		});
		}
		return dayRadbtn;
   }
   
	/**
	 * Monthly The option: when selected, it clears Day, disables the day and month fields and
	 * enables the week and weekday combos and month2.
	 */
	public SBI18NRadioButton getTheRadBtns()	{
	    if(this.theRadbtn==null){
			this.theRadbtn=new SBI18NRadioButton("INIthe");
		
		theRadbtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if(theRadbtn.isSelected()){
					dayRadbtn.setSelected(false);
					getDayTextbx().setEnabled(false);
					getMonthTextbx().setEnabled(false);
					getWeekcmbox().setEnabled(true);
					getWeekdaycmbox().setEnabled(true);
					getMonthTextbx2().setEnabled(true);
					getMonthTextbx().resetError();
					getMonthTextbx2().resetError();
					getDayTextbx().resetError();
				}else{
					theRadbtn.setSelected(true&!dayRadbtn.isSelected());
					getDayTextbx().setEnabled(true);
					getDayTextbx().setEnabled(false);
					getMonthTextbx().setEnabled(false);
					getDayTextbx().resetError();
					getMonthTextbx().resetError();
					getMonthTextbx2().resetError();
				}
			}
		});
		}
		return theRadbtn;
	}
	

		

		 
		/**
		 * Each day checkbox gets its label from a key through setLabel; its selection is read only
		 * by validatePanel and cleared by RecurrencePatternSubElements.
		 */
		public SBI18NCheckbox getMondayCheckbox(){
		   if(mondayCheckbox ==null){
			mondayCheckbox= new SBI18NCheckbox();
			mondayCheckbox.setLabel("INImonday");
			mondayCheckbox.addActionListener(new java.awt.event.ActionListener(){
				public void actionPerformed(ActionEvent e){
					
				}
			});
		   }
			return mondayCheckbox;
		}
		public SBI18NCheckbox getTuesdayCheckbox(){
		   if(tuesdayCheckbox ==null){
			tuesdayCheckbox= new SBI18NCheckbox();
			tuesdayCheckbox.setLabel("INItuesday");
			tuesdayCheckbox.addActionListener(new java.awt.event.ActionListener(){
				public void actionPerformed(ActionEvent e){
						
				}
			});
		   }
			return tuesdayCheckbox;
		}
		public SBI18NCheckbox getWednesDayCheckbox(){
		   if(wednesdayCheckbox ==null){
			wednesdayCheckbox= new SBI18NCheckbox();
			wednesdayCheckbox.setLabel("INIwednesday");
			wednesdayCheckbox.addActionListener(new java.awt.event.ActionListener(){
				public void actionPerformed(ActionEvent e){
					
				}
			});
		   }
			return wednesdayCheckbox;
		}
		public SBI18NCheckbox getThursDayCheckbox(){
		   if(thursdayCheckbox ==null){
			thursdayCheckbox= new SBI18NCheckbox();
			thursdayCheckbox.setLabel("INIthursday");
			thursdayCheckbox.addActionListener(new java.awt.event.ActionListener(){
				public void actionPerformed(ActionEvent e){
					
				}
			});
		   }
			return thursdayCheckbox;
		}
		public SBI18NCheckbox getFridayCheckbox(){
		   if(fridayCheckbox ==null){
			fridayCheckbox= new SBI18NCheckbox();
			fridayCheckbox.setLabel("INIfriday");
			fridayCheckbox.addActionListener(new java.awt.event.ActionListener(){
				public void actionPerformed(ActionEvent e){
					
				}
			});
		   }
			return fridayCheckbox;
		}
		
		/**
		 * Saturday and Sunday are explicitly enabled here, unlike the weekday checkboxes.
		 */
		public SBI18NCheckbox getsatdayCheckbox(){
		   if(satdayCheckbox ==null){
			satdayCheckbox= new SBI18NCheckbox();
			satdayCheckbox.setLabel("INIsaturday");
			satdayCheckbox.setEnabled(true);
			satdayCheckbox.addActionListener(new java.awt.event.ActionListener(){
				public void actionPerformed(ActionEvent e){
					
				}
			});
		   }
			return satdayCheckbox;
		}
		public SBI18NCheckbox getsundayCheckbox(){
		   if(sundayCheckbox ==null){
			sundayCheckbox= new SBI18NCheckbox();
			sundayCheckbox.setLabel("INIsunday");
			sundayCheckbox.setEnabled(true);
			sundayCheckbox.addActionListener(new java.awt.event.ActionListener(){
				public void actionPerformed(ActionEvent e){
					
				}
			});
		   }
			return sundayCheckbox;
		}
		
		 
	
	
	
	/**
	 * Selects Daily and clears the other frequency buttons through setSelected, which fires no
	 * listener. The layout is therefore not switched; reset calls setActionForDaily before this so
	 * the daily rows are already showing.
	 */
	public void RecurrencePatternClear()	{
		
		getDailyRadioBtn().setSelected(true);
		getWeeklyRadioBtn().setSelected(false);
		getMonthlyRadioBtn().setSelected(false);
		getYearlyRadioBtn().setSelected(false);
		
		RecurrencePatternSubElements();
		
		
	}
	
	/**
	 * Returns every pattern's sub-options to defaults and hides the weekly, yearly and monthly
	 * rows. Day and The both end up unselected, and so do both yearly radios. A later
	 * setActionForMonthly re-selects Day because The is off, and setActionForYearly disables the
	 * "the" combos because year2RadBtn is off.
	 */
	public void RecurrencePatternSubElements()	{
		
		getEveryDayBtns().setSelected(false);
		getEveryWeekBtns().setSelected(true);
		
		getMondayCheckbox().setSelected(false);
		getWednesDayCheckbox().setSelected(false);
		getThursDayCheckbox().setSelected(false);
		getFridayCheckbox().setSelected(false);
		getsundayCheckbox().setSelected(false);
		getTuesdayCheckbox().setSelected(false);
		getsatdayCheckbox().setSelected(false);
		getFridayCheckbox().setSelected(false);
		getsundayCheckbox().setSelected(false);
	
		getWeekFirstPnl().setVisible(false);
		getWeekSecondPnl().setVisible(false);
		getWeekThirdPnl().setVisible(false);
		getWeekForthPnl().setVisible(false);
		
		// Interval and day texts are emptied so validatePanel sees them as not entered; the
		// endAfter count is cleared separately by reset.
		getDayTextbx().setText("");
		getMonthTextbx2().setText("");
		
	
		//Now considered as  recureveryTxt
		getRecureverytxtbx().setText("");
		getTheRadBtns().setSelected(false);
		
		//Yearly
		getYearFirstPnl().setVisible(false);
		
		getRecureveryYeartxtbx().setText("");
		getYearSecondPnl().setVisible(false);
		getYear1RadBtn().setSelected(false);
		getYearThirdPnl().setVisible(false);
		getYear2RadBtn().setSelected(false);
		
		//Monthly
		getDayRadBtns().setSelected(false);
		getDayPnl().setVisible(false);
		getThePnl().setVisible(false);
		
		getMonthTextbx().setText("");
 		
	}
	/**
	 * Restores the whole panel to its starting state: start date tomorrow, End by with an empty
	 * end date, After for non-business days and the Daily pattern.
	 */
	public void reset(){
	    // Tomorrow is computed with Calendar.add, which rolls over month and year ends;
	    // validatePanel rejects today or earlier, so the default start passes.
	    java.util.Date startDate=new Date();
	    Calendar calendar = Calendar.getInstance();            
        calendar.setTime(startDate);
        calendar.add(Calendar.DATE, 1);
        startDate = calendar.getTime();
        
		getValueDateTxt().setSelectedDate(startDate);
		getEndByRadbut().setSelected(true);
		// Read through the field; setup has already built it through getPnlValueDateRange.
		valueDateEndTxt.reset();
		getEndAfterRadbut().setSelected(false);
		getEndAfterTextbx().setText("");
		getEndAfterTextbx().resetError();
		getEndAfterTextbx().setEnabled(false);
		// Each setActionFor method hides the other patterns' rows, so the last call (Daily)
		// decides what is visible. The earlier calls still apply their side effects, such as
		// Monthly selecting the Day option and Yearly resetting the yearly combos.
		setActionForYearly();
		setActionForMonthly();
		setActionForWeekly();
		setActionForDaily();
		getBeforeRadioBtn().setSelected(false);
		getAfterRadioBtn().setSelected(true);
		// Runs after the layout calls, so its deselection of Day, The and both yearly radios is
		// the state left behind.
		RecurrencePatternClear();
		//Clear the error messages for text boxes
		getRecureverytxtbx().resetError();
		getRecureveryYeartxtbx().resetError();
		getDayTextbx().resetError();
		getMonthTextbx().resetError();
		getMonthTextbx2().resetError();
		// End by is the default, so the end date and its calendar button are enabled again.
		getValueDateEndTxt().getBtnShowCalendar().setEnabled(true);
		getValueDateEndTxt().setEnabled(true);
	}

	// Validation of Panel fields
	public ArrayList<SBMessage> validatePanel(ArrayList<SBMessage> errorMessages, int thresholdDays) throws TanzaniteBusinessException	{
		
		
		// Start Date validation
		if (getValueDateTxt().getTxtDate().checkIfNull()) {
			// An empty start date marks the field and adds a mandatory-field message.
			getValueDateTxt().getTxtDate().setInError("ERRScheduleStartDateMandate");
			errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRScheduleStartDateMandate"));
		} else if (getValueDateTxt().getTxtDate().validateDate() != null) {
			// A start date in the wrong format adds a message whose parameters are the "start"
			// label text and the field's expected pattern.
			String[] params = { Internationalizer.getInstance().retrieveValue("INIstart"),getValueDateTxt().getTxtDate().getPattern()};  
			errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRinvalidDateFormat", params));
		}else {
			// currentDate is today with the time minimized in the server zone. The start must be
			// strictly after it: a start equal to currentDate matches equals() and is rejected,
			// while a later start passes.
			Date valueDate = getValueDateTxt().getSelectedDate(SBDateFormattedField.DateType.FROM_DATE);
			Date currentDate = DateUtilities.minimizeTime(new Date(), DateConverter2.getTimeZone(SBTimeZones.SERVER));
			if (currentDate.after(valueDate) || currentDate.equals(valueDate)) {
				errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRinvalidStartDate"));
				getValueDateTxt().getTxtDate().setInError("ERRinvalidStartDate");
			}
		} 
		
		// End Date validation
		if(getEndByRadbut().isSelected() && getValueDateEndTxt().getTxtDate().checkIfNull()) {
			// The end date is mandatory only while End by is selected.
			getValueDateEndTxt().getTxtDate().setInError("ERRScheduleEndDateMandate");
			errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRScheduleEndDateMandate"));						
		} else if (getEndByRadbut().isSelected() && getValueDateEndTxt().getTxtDate().validateDate() != null) {
			// Format errors for the end date are reported with the "End" label text and the
			// field's pattern.
			String[] params = { Internationalizer.getInstance().retrieveValue("INIEnd"), getValueDateEndTxt().getTxtDate().getPattern()};  
			errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRinvalidDateFormat", params));
		}else if (!getValueDateTxt().getTxtDate().checkIfNull()) {
			// These range checks run only when a start date was entered. With End after selected,
			// neither inner check fires and the else branch clears the end date's mark.
			Date valueDate = getValueDateEndTxt().getSelectedDate(SBDateFormattedField.DateType.FROM_DATE);
			Date valueDateStart = getValueDateTxt().getSelectedDate(SBDateFormattedField.DateType.FROM_DATE);
			Date currentDate = DateUtilities.minimizeTime(new Date(), DateConverter2.getTimeZone(SBTimeZones.SERVER));
			
			// An end date of today or earlier is rejected as not after the current date.
			if ((getEndByRadbut().isSelected() && (currentDate.after(valueDate) || currentDate.equals(valueDate)))) {
				errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRinvalidEndDateCurrentDate"));
				getValueDateEndTxt().getTxtDate().setInError("ERRinvalidEndDateCurrentDate");
			} 
			// The end must also be strictly after the start: an end equal to the start, or before
			// it, is rejected. An end earlier than today therefore adds both this message and the
			// one above, and this later setInError is the last applied to the field.
			if ((getEndByRadbut().isSelected() && ((currentDate.after(valueDate) || valueDateStart.after(valueDate)) || (valueDateStart.equals(valueDate)) ))) {		
				errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRinvalidEndDate"));
				getValueDateEndTxt().getTxtDate().setInError("ERRinvalidEndDate");
			} else {
				getValueDateEndTxt().getTxtDate().resetError();
			}
		}	
		
		// The occurrence count is checked only under End after; otherwise its mark is cleared.
		if ((getEndAfterRadbut().isSelected())){
			if(StringUtils.isBlank(getEndAfterTextbx().getText())){
				getEndAfterTextbx().setInError("ERRendAfterOccurrences1");
				errorMessages. add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRendAfterOccurrences1"));
			}else if (Integer.parseInt(getEndAfterTextbx().getText())==0){
				getEndAfterTextbx().setInError("ERRinvalidNoOfOccurrences");
				errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRinvalidNoOfOccurrences"));
			}
			}else {
			getEndAfterTextbx().resetError();
			}
	
		
		///monthly
		if ((getMonthlyRadioBtn().isSelected())){
			// Marks from an earlier run are cleared first, so only problems found in this run
			// remain on the monthly fields.
			getDayTextbx().resetError();
			getMonthTextbx().resetError();
			getMonthTextbx2().resetError();
			// With the Day option, the day is required and must be 1 to 31; for example "0" and
			// "32" both add ERRdayTextBoxInvalid.
			if (getDayRadBtns().isSelected() && getDayTextbx().getText().equals("")){
				getDayTextbx().setInError("ERRdayTextBox");
				errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRdayTextBox"));
			}else if(!getDayTextbx().getText().equals("") && getDayRadBtns().isSelected()){
				if (Integer.parseInt(getDayTextbx().getText())>31 || Integer.parseInt(getDayTextbx().getText())<1){
					getDayTextbx().setInError("ERRdayTextBoxInvalid");
					errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRdayTextBoxInvalid"));
				}
			}
			if (getDayRadBtns().isSelected()){
				// The Day option's month interval must be non-blank and nonzero.
				if(StringUtils.isBlank(getMonthTextbx().getText())){
					getMonthTextbx().setInError("ERRMonthTextBox");
					errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRMonthTextBox"));
				}else if(Integer.parseInt(getMonthTextbx().getText())==0){
					getMonthTextbx().setInError("ERRinvalidFrequencyOfMonthlyOccurrence");
					errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRinvalidFrequencyOfMonthlyOccurrence"));
				}
			}else if (!getMonthTextbx().getText().equals("") && getDayRadBtns().isSelected()){
				if (Integer.parseInt(getMonthTextbx().getText())<0){
					getMonthTextbx().setInError("ERRMonthTextBox");
					errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRMonthTextBox"));
				}
				}
			// With the The option, month2 is required and must be at least 1; for example "0" adds
			// ERRinvalidFrequencyOfMonthlyOccurrence.
			if (getMonthlyRadioBtn().isSelected() && getTheRadBtns().isSelected() && getMonthTextbx2().getText().equals("")){
				getMonthTextbx2().setInError("ERRMonthTextBox");
				errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRMonthTextBox"));
			}else if (!getMonthTextbx2().getText().equals("") && getTheRadBtns().isSelected()){
				if (Integer.parseInt(getMonthTextbx2().getText())<1){
					getMonthTextbx2().setInError("ERRinvalidFrequencyOfMonthlyOccurrence");
					errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRinvalidFrequencyOfMonthlyOccurrence"));
				}
			}
		}
		
		//weeekly
		if ((getWeeklyRadioBtn().isSelected())){
			// Weekly interval: blank and zero get different messages, and both mark the field.
			if(StringUtils.isBlank(getRecureverytxtbx().getText())){
				getRecureverytxtbx().setInError("ERRWeekTextBoxInvalid");
				errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRWeekTextBoxInvalid"));
			}else if (Integer.parseInt(getRecureverytxtbx().getText())==0){
				getRecureverytxtbx().setInError("ERRinvalidFrequencyOfWeeklyOccurrence");
				errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRinvalidFrequencyOfWeeklyOccurrence"));
			}
			// At least one day must be ticked; this check adds a message but marks no checkbox.
			if(!getMondayCheckbox().isSelected() && !getTuesdayCheckbox().isSelected() && 
			   !getWednesDayCheckbox().isSelected() && !getThursDayCheckbox().isSelected() &&
			   !getFridayCheckbox().isSelected()&& !getsatdayCheckbox().isSelected() && !getsundayCheckbox().isSelected()){
				 errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRWeekCheckBoxInvalid"));
			} 
		}
		// Cleared on every run, so the yearly interval loses an old mark when Yearly is no longer
		// chosen or the value has been corrected.
		getRecureveryYeartxtbx().resetError();
		///year
		if ((getYearlyRadioBtn().isSelected())){
			// Yearly interval: blank and zero get different messages, and both mark the field.
			if(StringUtils.isBlank(getRecureveryYeartxtbx().getText())){
				getRecureveryYeartxtbx().setInError("ERRYearTextBoxInvalid");
				errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRYearTextBoxInvalid"));
			}else  if (Integer.parseInt(getRecureveryYeartxtbx().getText())==0 ){
				getRecureveryYeartxtbx().setInError("ERRinvalidFrequencyOfYearlyOccurrence");
				errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRinvalidFrequencyOfYearlyOccurrence"));
			}
		}
	
		// Returns the same list it was given with new messages appended; nothing is removed, so a
		// list passed in non-empty holds old and new messages together.
		return errorMessages;
	}

}
