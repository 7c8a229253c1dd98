/*
 * Builds a Swing form for a recurring payment in three side-by-side bordered sections. The first
 * is a date range with a start date and either an end date or an occurrence count. The second is a
 * recurrence pattern with a Daily, Weekly, Monthly or Yearly frequency, and the third chooses
 * whether to process before or after a non-business day. Each child component is made on the first
 * call to its getter and cached in a field, and the constructor's call to setup runs the getters
 * that build the whole tree. No radio button sits in a ButtonGroup; listeners and the setActionFor
 * methods clear partner buttons, and those methods also show one frequency's option rows, which
 * all share column 1 of the pattern panel.
 */
package za.co.sb.payments.client.recurringpayments.create;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.BorderFactory;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBRadioButton;
import za.co.sb.core.client.components.calendar.SBCalendarTextField;
import za.co.sb.core.client.components.checkbox.SBI18NCheckbox;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.textfield.SBIntegerFormattedField;
import za.co.sb.core.client.utils.timezone.SBTimeZones;

/*
 * Recurrence panel
 */
public class CVATPPRecurrenceDetailsPanel extends SBPanel {

    /**
     * Left section holding the start date, End By date and End After count. It stays null until
     * getPnlValueDateRange builds it. Each getter in this class follows the same pattern: check
     * for null, build once, then return the cached object.
     */
    private SBPanel     pnlValueDateRange = null;

    /**
     * Middle section. Column 0 holds the four frequency buttons and column 1 holds whichever
     * option rows the current frequency shows.
     */
    protected SBPanel   recPaternPnl = null;
    /**
     * A Swing component has a single parent, so two rows that show the same text key each need
     * their own label object. ofEvery and months sit on the monthly Day row, while ofEvery2 and
     * months2 sit on the monthly The row.
     */
    protected SBI18NLabel        ofEvery = null;
    protected SBI18NLabel        occurrences = null;
    protected SBI18NLabel        months = null; 
    protected SBI18NLabel        ofEvery2 = null;
    /**
     * The date fields are private, and reset calls them directly rather than through their
     * getters, so they must already exist when reset runs.
     */
    private SBCalendarTextField valueDateTxt = null;
    private SBCalendarTextField valueDateEndTxt = null;
    private SBI18NLabel  valueDateLbl = null;
    protected SBI18NLabel        months2 = null;
    /**
     * recureveryDayLbl heads the first weekly row and recureveryYearLbl heads the first yearly
     * row. Both are built from the same text key.
     */
    protected SBI18NLabel        recureveryDayLbl = null;
    protected SBI18NLabel        recureveryYearLbl = null;
    protected SBI18NLabel        weeksOn = null;
    protected SBI18NLabel        yeasrOn = null;  
    protected SBI18NLabel        ofLbl = null;   

    protected SBPanel   dailyPnl = null;
    
    /**
     * Daily rows. everyWeekDay wraps the Every weekday button at cell (1,0) and everyDay wraps the
     * Every day button at cell (1,1).
     */
    protected SBPanel   everyWeekDay = null;
    protected SBPanel   everyDay = null; 

    protected SBPanel   monthlyPnl = null;

    /**
     * Monthly rows. dayPnl holds the Day button, the day field and a month field. thePnl holds the
     * The button, two choice lists and a second month field.
     */
    protected SBPanel   dayPnl = null;
    protected SBPanel   thePnl = null;
    
    /**
     * Weekly rows at cells (1,0) to (1,3): first the interval row, then the seven weekday
     * checkboxes split three, three and one.
     */
    protected SBPanel   weekFirstPnl = null;
    protected SBPanel   weekSecondPnl = null;
    protected SBPanel   weekThirdPnl = null;
    protected SBPanel   weekForthPnl = null;
    
    /**
     * Yearly rows at cells (1,0) to (1,2): the interval row, then one row for each of the two
     * yearly choice buttons.
     */
    protected SBPanel   yearFirstPnl = null;
    protected SBPanel   yearSecondPnl = null;
    protected SBPanel   yearThirdPnl = null;
    
    /**
     * Right section with the Process Before and Process After buttons.
     */
    protected SBPanel   busDayOptionPnl = null;

    /**
     * The four frequency buttons. Each setActionFor method clears the other three, which keeps
     * just one of them selected.
     */
    protected SBRadioButton dailyRadBtn = null;
    protected SBRadioButton weeklyRadBtn = null;
    protected SBRadioButton monthlyRadBtn = null;
    protected SBRadioButton yearlyRadBtn = null;
    /**
     * Before and After clear each other in their listeners. Before starts selected.
     */
    protected SBRadioButton beforeRadBtn = null;
    protected SBRadioButton afterRadBtn = null;
    
    /**
     * These form pairs that clear each other: everyWeekday/everyday, endBy/endAfter,
     * dayRadbtn/theRadbtn and year1RadBtn/year2RadBtn. setActionForWeekly, Monthly and Yearly read
     * everyWeekday and everyday directly, so both must already be built.
     */
    protected SBRadioButton everyWeekday = null;
    protected SBRadioButton everyday     = null;
    protected SBRadioButton endBy     = null;
    protected SBRadioButton endAfter     = null;
    protected SBRadioButton dayRadbtn = null;
    protected SBRadioButton theRadbtn = null;
    protected SBRadioButton year1RadBtn = null;
    protected SBRadioButton year2RadBtn = null;

    /**
     * Integer fields for the counts and intervals. Their getters hold each one at width by height
     * pixels.
     */
    protected SBIntegerFormattedField day = null;
    protected SBIntegerFormattedField endAfterTxt = null;
    protected SBIntegerFormattedField month = null;
    protected SBIntegerFormattedField month2 = null;
    protected SBIntegerFormattedField recureverytxtbx = null;
    protected SBIntegerFormattedField recureveryYeartxtbx = null;
    /**
     * The End After count field and its label share cell (1,3), and the label starts 50 pixels in.
     * With a 20 pixel inset, any width above 30 would make the field reach under that label.
     */
    private static final int width = 25;
    private static final int height = 25;
    
    /**
     * Choice lists for the monthly The row (week, weekDay) and the yearly rows (yearcmbox to
     * year5cmbox). No items are added to them in this class.
     */
    private SBJComboBox week = null;
    private SBJComboBox yearcmbox = null;
    private SBJComboBox year2cmbox = null;
    private SBJComboBox year3cmbox = null;
    private SBJComboBox year4cmbox = null;
    private SBJComboBox year5cmbox = null;
    private SBJComboBox weekDay = null;

    /**
     * Etched titled borders for the three sections. Each is made once by its private getter.
     */
    protected SBI18NTitledBorder recPatternBorder = null;
    protected SBI18NTitledBorder dateRangeBorder = null;
    protected SBI18NTitledBorder nonBusDayOptionBorder = null;

    /**
     * Weekday checkboxes. Saturday and Sunday are created disabled.
     */
    protected SBI18NCheckbox mondayCheckbox= null;
    protected SBI18NCheckbox wednesdayCheckbox= null;
    protected SBI18NCheckbox tuesdayCheckbox= null;
    protected SBI18NCheckbox thursdayCheckbox= null;
    protected SBI18NCheckbox fridayCheckbox= null;
    protected SBI18NCheckbox satdayCheckbox= null;
    protected SBI18NCheckbox sundayCheckbox=null;


    
    /**
     * Default constructor
     */
    public CVATPPRecurrenceDetailsPanel() {
        super();
        // Builds every child panel. reset and the setActionFor methods read fields directly and
        // rely on this having run.
        setup();

    }
    /**
     * Helper method to setup this panel
     */
    public void setup() {
        // Places the three sections in row 0, columns 0 to 2. Each has weightx 1.0, so spare width
        // is split equally among them. With weighty 0 on all three, extra height stays outside the
        // grid instead of going to a section.
        GridBagLayout gridLayout = new GridBagLayout();
        setLayout(gridLayout);
        setBorder(new SBI18NTitledBorder("INIpaymentRecurrence"));
        
        //ValueDate Range panel
        GridBagConstraints gc1 = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0);
        // Build order matters. getPnlValueDateRange makes endBy before endAfter, and
        // getRecPatternPnl makes everyWeekday before everyday. Each pair therefore exists before
        // any listener that reads the partner can run.
        add(getPnlValueDateRange(), gc1);

        //Reccurence panel
        GridBagConstraints gc2 = new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0);
        add(getRecPatternPnl(), gc2);

        // Non-business Day option Panel
        GridBagConstraints gc3 = new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0);
        add(getBusDayOptionPnl(), gc3);

    }

    /*
     * Set up the Value Date Range panel -RecureveryDateRange
     */
    protected SBPanel getPnlValueDateRange() {
        if (pnlValueDateRange == null) {
            pnlValueDateRange = new SBPanel();
            // Uses two columns. Column 0 puts the start label over the start date. Column 1 stacks
            // End By, its date, End After, and then the count with its label.
            pnlValueDateRange.setLayout(new GridBagLayout());
            
           // Start date label
            GridBagConstraints gc1 = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
            pnlValueDateRange.add(getValueDateLbl(), gc1);

            //start date field
            GridBagConstraints gc2 = new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
            // NONE fill keeps the date field at its fixed 100x22 size rather than stretching it to
            // the column width.
            pnlValueDateRange.add(getValueDateTxt(), gc2);
            
       
            //end by option and date
            GridBagConstraints gc3 = new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
            pnlValueDateRange.add(getEndByRadbut(), gc3);
            
            // The 20 pixel left inset indents the end date under its End By button.
            GridBagConstraints gc4 = new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 20, 0, 0), 0, 0);
            pnlValueDateRange.add(getValueDateEndTxt(), gc4);
  
            //end after option and occurrences
            GridBagConstraints gc5 = new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
            pnlValueDateRange.add(getEndAfterRadbut(), gc5);
            
            // The occurrence count shares cell (1,3) with the occurrences label that follows.
            GridBagConstraints gc6 = new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 20, 0, 0), 0, 0);
            pnlValueDateRange.add(getEndAfterTextbx(), gc6);
 
            // The count field starts at 20 and is 25 wide, so it ends at 45. This 50 pixel inset
            // puts the label 5 pixels to its right, in the same cell.
            GridBagConstraints gc7 = new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 50, 0, 0), 0, 0);
            pnlValueDateRange.add(getOccurrencesLbl(), gc7);

             // The border is created once by getValueDateBorder and reused on later calls.
             pnlValueDateRange.setBorder(getValueDateBorder());
        }
        return pnlValueDateRange;
    }
    
    /*
     * Set up the Day panel
     */
    public SBPanel getDayPnl() {
        if (dayPnl == null) {
            dayPnl = new SBPanel();
            // Lays out one row in columns 0 to 4. The two integer fields use NONE fill, so they
            // stay 25x25, while the button and labels stretch with HORIZONTAL fill.
            dayPnl.setLayout(new GridBagLayout());
            
            GridBagConstraints gc1 = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0);
            dayPnl.add(getDayRadBtns(), gc1);

            GridBagConstraints gc2 = new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0);
            dayPnl.add(getDayTextbx(), gc2);
         
            GridBagConstraints gc3 = new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0);
            dayPnl.add(getOfEveryLbl(), gc3);

            GridBagConstraints gc4 = new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0);
            dayPnl.add(getMonthTextbx(), gc4);
            
            GridBagConstraints gc5 = new GridBagConstraints(4, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0);
            dayPnl.add(getMonthsLbl(), gc5);
         }
        return dayPnl;
    }
    
    
    /*
     * Set up the The panel
     */
    
     public SBPanel getThePnl() {
        if (thePnl == null) {
            thePnl = new SBPanel();
            // Lays out one row in columns 0 to 5. Both choice lists and the month field use NONE
            // fill, so they keep their fixed sizes.
            thePnl.setLayout(new GridBagLayout());
            
            GridBagConstraints gc6 = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0);
            thePnl.add(getTheRadBtns(), gc6);

             GridBagConstraints gc10 = new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0);
            thePnl.add(getWeekcmbox(), gc10);

            GridBagConstraints gc11 = new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0);
            thePnl.add(getWeekdaycmbox(), gc11);
    
            GridBagConstraints gc7 = new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0);
            thePnl.add(getOfEveryLbl2(), gc7);

            GridBagConstraints gc8 = new GridBagConstraints(4, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0);
            thePnl.add(getMonthTextbx2(), gc8);

            GridBagConstraints gc9 = new GridBagConstraints(5, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0);
            thePnl.add(getMonthsLbl2(), gc9);
         }
        return thePnl;
    }
     
     /**
      * First yearly row: a label, the year interval field and a trailing label.
      */
     public SBPanel getYearFirstPnl() {
        if (yearFirstPnl == null) {
            yearFirstPnl = new SBPanel();
            yearFirstPnl.setLayout(new GridBagLayout());
            
            GridBagConstraints gc1 = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0);
            // The label and trailing label stretch, while the interval field between them keeps
            // its 25x25 size through NONE fill.
            yearFirstPnl.add(getRecureveryYearLbl(), gc1);

            GridBagConstraints gc2 = new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0);
            yearFirstPnl.add(getRecureveryYeartxtbx(), gc2);
            
            GridBagConstraints gc3 = new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0);
            yearFirstPnl.add(getYearsOnLbl(), gc3);
            
             }
        return yearFirstPnl;
    }
     
     /**
      * Second yearly row: an untitled radio button followed by two choice lists.
      */
     public SBPanel getYearSecondPnl() {
        if (yearSecondPnl == null) {
            yearSecondPnl = new SBPanel();
            yearSecondPnl.setLayout(new GridBagLayout());
            GridBagConstraints gc1 = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0);
            // The button stretches in column 0, and the two 80x22 lists in columns 1 and 2 keep
            // their size.
            yearSecondPnl.add(getYear1RadBtn(), gc1);
           
            GridBagConstraints gc2 = new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0);
            yearSecondPnl.add(getYearcmbox(), gc2);
                
            GridBagConstraints gc3 = new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0);
            yearSecondPnl.add(getYear2cmbox(), gc3);
                  }
        return yearSecondPnl;
    }
     
      /**
       * Third yearly row: the "The:" button, two choice lists, "of" and a fifth list.
       */
      public SBPanel getYearThirdPnl() {
        if (yearThirdPnl == null) {
            yearThirdPnl = new SBPanel();
            yearThirdPnl.setLayout(new GridBagLayout());
            GridBagConstraints gc1 = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0);
            // The button and "of" label stretch, and the three lists keep their fixed 80x22 size.
            yearThirdPnl.add(getYear2RadBtn(), gc1);

            GridBagConstraints gc2 = new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0);
            yearThirdPnl.add(getYear3cmbox(), gc2);
                
            GridBagConstraints gc3 = new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0);
            yearThirdPnl.add(getYear4cmbox(), gc3);
                  
            GridBagConstraints gc4 = new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0);
            yearThirdPnl.add(getofLbl(), gc4);
                
            GridBagConstraints gc5 = new GridBagConstraints(4, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0);
            yearThirdPnl.add(getYear5cmbox(), gc5);
                  }
        return yearThirdPnl;
    }
        
     /**
      * First weekly row: a label, the week interval field and "weeks on".
      */
     public SBPanel getWeekFirstPnl() {
        if (weekFirstPnl == null) {
            weekFirstPnl = new SBPanel();
            weekFirstPnl.setLayout(new GridBagLayout());
            
            GridBagConstraints gc1 = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0);
            // The interval field uses NONE fill so it stays 25x25 between the two stretching
            // labels.
            weekFirstPnl.add(getRecureveryLbl(), gc1);

            GridBagConstraints gc2 = new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0);
            weekFirstPnl.add(getRecureverytxtbx(), gc2);
            
            GridBagConstraints gc3 = new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0);
            weekFirstPnl.add(getWeeksOnLbl(), gc3);
            
             }
        return weekFirstPnl;
    }
     
      /**
       * Monday to Wednesday checkboxes.
       */
      public SBPanel getWeekSecondPnl() {
        if (weekSecondPnl == null) {
            weekSecondPnl = new SBPanel();
            weekSecondPnl.setLayout(new GridBagLayout());
            // Checkboxes use NONE fill, so each keeps its natural width instead of being stretched
            // across the row.
            GridBagConstraints gc1 = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0);
            weekSecondPnl.add(getMondayCheckbox(), gc1);
            GridBagConstraints gc2 = new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0);
            weekSecondPnl.add(getTuesdayCheckbox(), gc2);
            GridBagConstraints gc3 = new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0);
            weekSecondPnl.add(getWednesDayCheckbox(), gc3);
        }
        return weekSecondPnl;
    }
      
       /**
        * Thursday to Saturday checkboxes. The Saturday box is created disabled.
        */
       public SBPanel getWeekThirdPnl() {
        if (weekThirdPnl == null) {
            weekThirdPnl = new SBPanel();
            weekThirdPnl.setLayout(new GridBagLayout());
            GridBagConstraints gc1 = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0);
            weekThirdPnl.add(getThursDayCheckbox(), gc1);
            GridBagConstraints gc2 = new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0);
            weekThirdPnl.add(getFridayCheckbox(), gc2);
            GridBagConstraints gc3 = new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0);
            weekThirdPnl.add(getsatdayCheckbox(), gc3);
        }
        return weekThirdPnl;
    }
       
       /**
        * Sunday checkbox alone. It is created disabled.
        */
       public SBPanel getWeekForthPnl() {
        if (weekForthPnl == null) {
            weekForthPnl = new SBPanel();
            weekForthPnl.setLayout(new GridBagLayout());
            GridBagConstraints gc1 = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0);
                        
            // A single cell holds Sunday, so this row is only as wide as that checkbox and its
            // insets.
            weekForthPnl.add(getsundayCheckbox(), gc1);
        }
        return weekForthPnl;
    }
      
    /*
     * Set up the Monthly panel
     */
    public SBPanel getMonthlyPnl() {
        if (monthlyPnl == null) {
            monthlyPnl = new SBPanel();
            // Wraps dayPnl only. A Swing component has a single parent, so adding dayPnl here
            // takes it out of recPaternPnl, which already holds it once the constructor has run.
            monthlyPnl.setLayout(new GridBagLayout());

            GridBagConstraints gc0 = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0);
            monthlyPnl.add(getDayPnl(), gc0);
        }
        return monthlyPnl;
    }

    /*
     * Set up the recPaternPnl panel i.e The Recurrence Patern Panel
     */
    protected SBPanel getRecPatternPnl() {
        if (recPaternPnl == null) {
            recPaternPnl = new SBPanel();
            // The parent's GridBagLayout sets this panel's bounds when it lays out, so this size
            // only holds until then.
            recPaternPnl.setSize(350, 1500);
            // Rows for different frequencies share the same column 1 cells. Visible components in
            // one cell draw over each other, so only one frequency's rows can be shown at a time.
            recPaternPnl.setLayout(new GridBagLayout());
            
            //Daily option
            GridBagConstraints gc1 = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0);
            recPaternPnl.add(getDailyRadioBtn(), gc1);
            // Daily is the starting choice. Its two panels below keep their default visibility.
            // Every other option panel is hidden right after it is added.
            getDailyRadioBtn().setSelected(true);
            
            //Weekly option
            GridBagConstraints gc2 = new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0);
            // Weekly, Monthly and Yearly start unselected, because their getters do not select
            // them.
            recPaternPnl.add(getWeeklyRadioBtn(), gc2);
            
            GridBagConstraints gc3 = new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0);
            recPaternPnl.add(getMonthlyRadioBtn(), gc3);
            
            GridBagConstraints gc4 = new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0);
            recPaternPnl.add(getYearlyRadioBtn(), gc4);
            
            GridBagConstraints gc5 = new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0);
            // The Daily rows are added first and left visible, which matches the Daily button
            // selected just above.
            recPaternPnl.add(getEveryWeekDayPnl(), gc5);
      
             
             GridBagConstraints gc6 = new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0);
            recPaternPnl.add(getEveryDayPnl(), gc6);
 
        
             // Same cell as the every-weekday panel. Shown only for Monthly.
             GridBagConstraints gc7 = new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0);
            recPaternPnl.add(getDayPnl(), gc7);
                     // Hidden straight after it is added. setActionForMonthly is what shows it.
                     getDayPnl().setVisible(false);
                
             GridBagConstraints gc8 = new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0);
            // The monthly The row shares cell (1,1) with Every day and with the second weekly and
            // yearly rows.
            recPaternPnl.add(getThePnl(), gc8);
                    getThePnl().setVisible(false);
               
            // Same cell as the every-weekday panel. Shown only for Weekly.
            GridBagConstraints gc9 = new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0);
            recPaternPnl.add(getWeekFirstPnl(), gc9);
                    getWeekFirstPnl().setVisible(false);
               
            GridBagConstraints gc10 = new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0);
            // The weekly rows fill (1,1) to (1,3) as well as (1,0). This is the tallest set, so
            // Weekly makes the pattern panel four option rows tall.
            recPaternPnl.add(getWeekSecondPnl(), gc10);
                    getWeekSecondPnl().setVisible(false);
                
            GridBagConstraints gc11 = new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0);
            recPaternPnl.add(getWeekThirdPnl(), gc11);
                    getWeekThirdPnl().setVisible(false);
                
            GridBagConstraints gc12 = new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0);
            recPaternPnl.add(getWeekForthPnl(), gc12);
                    getWeekForthPnl().setVisible(false);
                
            // Same cell as the every-weekday panel. Shown only for Yearly.
            GridBagConstraints gc13 = new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0);
            recPaternPnl.add(getYearFirstPnl(), gc13);
                    getYearFirstPnl().setVisible(false);
                
              GridBagConstraints gc14 = new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0);
            // The yearly rows take (1,1) and (1,2). Cell (1,3) stays empty when Yearly shows.
            recPaternPnl.add(getYearSecondPnl(), gc14);
                    getYearSecondPnl().setVisible(false);
                
            GridBagConstraints gc15 = new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0);
            recPaternPnl.add(getYearThirdPnl(), gc15);
                    getYearThirdPnl().setVisible(false);
                

            // The pattern border is made once by getRecPatternBorder.
            recPaternPnl.setBorder(getRecPatternBorder());
        }
        return recPaternPnl;
    }

    /*
     * Sets up Non business day option panel
     */
    protected SBPanel getBusDayOptionPnl() {
        if (busDayOptionPnl == null) {
            busDayOptionPnl = new SBPanel();
            // As with the pattern panel, the layout of the parent replaces this size.
            busDayOptionPnl.setSize(350, 400);
            busDayOptionPnl.setLayout(new GridBagLayout());
            // 5 pixel top and bottom insets space the two buttons apart vertically.
            GridBagConstraints gc1 = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 5, 0), 0, 0);
            busDayOptionPnl.add(getBeforeRadioBtn(), gc1);

            // The 30 pixel bottom inset leaves space under the last button.
            GridBagConstraints gc2 = new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 30, 0), 0, 0);
            busDayOptionPnl.add(getAfterRadioBtn(), gc2);
             busDayOptionPnl.setBorder(getBusDayOptionBorder());
             }
        return busDayOptionPnl;
    }
    /**
     * Start date. It defaults to the moment of creation, in the server time zone.
     */
    public SBCalendarTextField getValueDateTxt()
    {
          // Only the first call builds the field. Later calls return it with whatever date it
          // holds by then.
          if (valueDateTxt == null)
    {
    valueDateTxt = new SBCalendarTextField(new Date(),SBTimeZones.SERVER);
             // Minimum, preferred and maximum are all 100x22, so the layout keeps the field at
             // that size.
             Dimension dimensions = new Dimension(100, 22);
             valueDateTxt.setSize(dimensions);
             valueDateTxt.setMinimumSize(dimensions);
             valueDateTxt.setMaximumSize(dimensions);
             valueDateTxt.setPreferredSize(dimensions);
    }
     return valueDateTxt;
    }
    
    /**
     * End date for the End By choice. It also defaults to the moment of creation, in the server
     * time zone.
     */
    public SBCalendarTextField getValueDateEndTxt()
    {
          if (valueDateEndTxt == null)
    {
    valueDateEndTxt = new SBCalendarTextField(new Date(),SBTimeZones.SERVER);
             // Uses the same fixed 100x22 sizing as the start date, so the two date fields match
             // in width.
             Dimension dimensions = new Dimension(100, 22);
             valueDateEndTxt.setSize(dimensions);
             valueDateEndTxt.setMinimumSize(dimensions);
             valueDateEndTxt.setMaximumSize(dimensions);
             valueDateEndTxt.setPreferredSize(dimensions);
    }
     return valueDateEndTxt;
    }

     /*
     * Returns the start date label
     */
    public SBI18NLabel getValueDateLbl() {
        // Each label getter makes its label once from a text key and caches it. Getters that share
        // a key still return separate objects.
        if (valueDateLbl == null) {
            valueDateLbl = new SBI18NLabel("INIstart");
        }
        return valueDateLbl;
    }
    
                
    /*
     * Set up the every week day panel.
     */
    public SBPanel getEveryWeekDayPnl() {
        if (everyWeekDay == null) {
            everyWeekDay = new SBPanel();
            // Wraps the Every weekday button. setActionForDaily shows both this wrapper and the
            // button, and the other frequencies hide both.
            everyWeekDay.setLayout(new GridBagLayout());

            GridBagConstraints gc1 = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0);
            everyWeekDay.add(getEveryWeekBtns(), gc1);

        }
        return everyWeekDay;
    }
    
     /*
     * Set up the every day panel.
     */
    public SBPanel getEveryDayPnl() {
        if (everyDay == null) {
            everyDay = new SBPanel();
            // Wraps the Every day button. Visibility is handled in the same way as the
            // every-weekday wrapper.
            everyDay.setLayout(new GridBagLayout());

            GridBagConstraints gc2 = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0);
            everyDay.add(getEveryDayBtns(), gc2);
        }
        return everyDay;
    }
    
    /*
     * Returns the  day textboxes
     */
    public SBIntegerFormattedField getDayTextbx() {
        if (day == null) {
            // The field on the monthly Day row. RecurrencePatternSubElements empties it again with
            // setText("").
            day = new SBIntegerFormattedField(2);
            // Fixed 25x25 box. width and height are the same for every small integer field in this
            // class.
            day.setPreferredSize(new Dimension(width, height));
            day.setSize(new Dimension(width, height));
            day.setMinimumSize(new Dimension(width, height));
            day.setMaximumSize(new Dimension(width, height));
            day.setEditable(true);
          day.setText("");
        }
        return day;
    }
    
    /*
     * Returns the endafterTextbx of Occurrences
     */
    public SBIntegerFormattedField getEndAfterTextbx() {
        if (endAfterTxt == null) {
            // The End After occurrence count. reset empties it. RecurrencePatternSubElements does
            // not, because this field belongs to the date range section.
            endAfterTxt = new SBIntegerFormattedField(2);
           endAfterTxt.setPreferredSize(new Dimension(width, height));
            endAfterTxt.setSize(new Dimension(width, height));
            endAfterTxt.setMinimumSize(new Dimension(width, height));
           endAfterTxt.setMaximumSize(new Dimension(width, height));
           endAfterTxt.setEditable(true);
          endAfterTxt.setText("");
        }
        return endAfterTxt;
    }
    
    /*
     * Returns the  month textboxes
     */
    public SBIntegerFormattedField getMonthTextbx() {
        if (month == null) {
            // The month interval on the monthly Day row. RecurrencePatternSubElements empties it.
            month = new SBIntegerFormattedField(2);
           month.setPreferredSize(new Dimension(width, height));
            month.setSize(new Dimension(width, height));
            month.setMinimumSize(new Dimension(width, height));
           month.setMaximumSize(new Dimension(width, height));
         month.setEditable(true);
          month.setText("");
        }
        return month;
    }
    
     /*
     * Returns the  month textboxes
     */
    public SBIntegerFormattedField getMonthTextbx2() {
        if (month2 == null) {
            // The month interval on the monthly The row. It is kept apart from month, so each
            // monthly choice has its own value.
            month2 = new SBIntegerFormattedField(2);
           month2.setPreferredSize(new Dimension(width, height));
            month2.setSize(new Dimension(width, height));
            month2.setMinimumSize(new Dimension(width, height));
           month2.setMaximumSize(new Dimension(width, height));
         month2.setEditable(true);
          month2.setText("");
        }
        return month2;
    }
    
    /*
     * Returns the  recurevery textboxes
     */
    public SBIntegerFormattedField getRecureverytxtbx(){
        if (recureverytxtbx == null) {
            // The interval on the first weekly row. RecurrencePatternSubElements empties it.
            recureverytxtbx = new SBIntegerFormattedField(2);
           recureverytxtbx.setPreferredSize(new Dimension(width, height));
            recureverytxtbx.setSize(new Dimension(width, height));
            recureverytxtbx.setMinimumSize(new Dimension(width, height));
           recureverytxtbx.setMaximumSize(new Dimension(width, height));
         recureverytxtbx.setEditable(true);
          recureverytxtbx.setText("");
        }
        return recureverytxtbx;
    }
    
    /*
     * Returns the  recurevery Year textboxes
     */
    public SBIntegerFormattedField getRecureveryYeartxtbx(){
        if (recureveryYeartxtbx == null) {
            // The interval on the first yearly row. RecurrencePatternSubElements empties it.
            recureveryYeartxtbx = new SBIntegerFormattedField(2);
           recureveryYeartxtbx.setPreferredSize(new Dimension(width, height));
            recureveryYeartxtbx.setSize(new Dimension(width, height));
            recureveryYeartxtbx.setMinimumSize(new Dimension(width, height));
           recureveryYeartxtbx.setMaximumSize(new Dimension(width, height));
         recureveryYeartxtbx.setEditable(true);
          recureveryYeartxtbx.setText("");
        }
        return recureveryYeartxtbx;
    }
    
     /*
     * Returns the  ofEvery label
     */
    public SBI18NLabel getOfEveryLbl() {
        // The first "of every" label belongs to the Day row. getOfEveryLbl2 returns a second
        // object with the same key for the The row.
        if (ofEvery == null) {
            ofEvery = new SBI18NLabel("INIofEvery");
        }
        return ofEvery;
    }
    
      /*
     * Returns the  occurrences label
     */
    public SBI18NLabel getOccurrencesLbl() {
        if (occurrences == null) {
            occurrences = new SBI18NLabel("INIoccurrences");
        }
        return occurrences;
    }
    
      /*
     * Returns the  months label
     */
    public SBI18NLabel getMonthsLbl() {
        if (months == null) {
            months = new SBI18NLabel("INImonths");
        }
        return months;
    }
    
    /*
     * Returns the  ofEvery label
     */
    public SBI18NLabel getOfEveryLbl2() {
        if (ofEvery2 == null) {
            ofEvery2 = new SBI18NLabel("INIofEvery");
        }
        return ofEvery2;
    }
    
        /*
     * Returns the  months label
     */
    public SBI18NLabel getMonthsLbl2() {
        if (months2 == null) {
            months2 = new SBI18NLabel("INImonths");
        }
        return months2;
    }
    
        /*
     * Returns the  day recurevery label
     */
    public SBI18NLabel getRecureveryLbl() {
        if (recureveryDayLbl == null) {
            recureveryDayLbl = new SBI18NLabel("INIrecurevery");
        }
        return recureveryDayLbl;
    }
    
     /*
     * Returns the  year recurevery label
     */
    public SBI18NLabel getRecureveryYearLbl() {
        if (recureveryYearLbl == null) {
            recureveryYearLbl = new SBI18NLabel("INIrecurevery");
        }
        return recureveryYearLbl;
    }
    
    /*
     * Returns the  weekson label
     */
    public SBI18NLabel getWeeksOnLbl() {
        if (weeksOn == null) {
            weeksOn = new SBI18NLabel("INIweeksOn");
        }
        return weeksOn;
    }
    
    /*
     * Returns the  yearson label
     */
    public SBI18NLabel getYearsOnLbl() {
        if (yeasrOn == null) {
            yeasrOn = new SBI18NLabel("INIyeasrOn");
        }
        return yeasrOn;
    }
    
     /*
     * Returns the  of label
     */
    public SBI18NLabel getofLbl() {
        if (ofLbl == null) {
            ofLbl = new SBI18NLabel("INIof");
        }
        return ofLbl;
    }
    
    /*
     * Returns the first year choice list
     */    
     public SBJComboBox getYearcmbox() {
        if (yearcmbox == null) 
        {
            // Fixed at 80x22 for minimum, preferred and maximum, so the layout cannot resize it.
            // Index -1 leaves no item selected. RecurrencePatternSubElements leaves these lists'
            // selections unchanged.
            yearcmbox = new SBJComboBox(true);
            yearcmbox.setMinimumSize(new Dimension(80, 22));
            yearcmbox.setPreferredSize(new Dimension(80, 22));
            yearcmbox.setMaximumSize(new Dimension(80, 22));
            yearcmbox.setSelectedIndex(-1);
        }
        return yearcmbox;
    }
     
     /*
     * Returns the second year choice list
     */
    public SBJComboBox getYear2cmbox() {
        if (year2cmbox == null) 
        {
            // The second list on the yearly row that starts with year1RadBtn.
            year2cmbox = new SBJComboBox(true);
            year2cmbox.setMinimumSize(new Dimension(80, 22));
            year2cmbox.setPreferredSize(new Dimension(80, 22));
            year2cmbox.setMaximumSize(new Dimension(80, 22));
            year2cmbox.setSelectedIndex(-1);
        }
        return year2cmbox;
    }
    
      /*
     * Returns the third year choice list
     */
    public SBJComboBox getYear3cmbox() {
        if (year3cmbox == null) 
        {
            // The first list on the yearly row that starts with the "The:" button.
            year3cmbox = new SBJComboBox(true);
            year3cmbox.setMinimumSize(new Dimension(80, 22));
            year3cmbox.setPreferredSize(new Dimension(80, 22));
            year3cmbox.setMaximumSize(new Dimension(80, 22));
            year3cmbox.setSelectedIndex(-1);
        }
        return year3cmbox;
    }
    
    /*
     * Returns the fourth year choice list
     */
     public SBJComboBox getYear4cmbox() {
        if (year4cmbox == null) 
        {
            // The second list on that same "The:" yearly row.
            year4cmbox = new SBJComboBox(true);
            year4cmbox.setMinimumSize(new Dimension(80, 22));
            year4cmbox.setPreferredSize(new Dimension(80, 22));
            year4cmbox.setMaximumSize(new Dimension(80, 22));
            year4cmbox.setSelectedIndex(-1);
        }
        return year4cmbox;
    }
    
      /*
     * Returns the fifth year choice list
     */
    public SBJComboBox getYear5cmbox() {
        if (year5cmbox == null) 
        {
            // The list placed after the "of" label on the "The:" yearly row.
            year5cmbox = new SBJComboBox(true);
            year5cmbox.setMinimumSize(new Dimension(80, 22));
            year5cmbox.setPreferredSize(new Dimension(80, 22));
            year5cmbox.setMaximumSize(new Dimension(80, 22));
            year5cmbox.setSelectedIndex(-1);
        }
        return year5cmbox;
    }
    
     /*
     * Returns the week choice list
     */
    public SBJComboBox getWeekcmbox() {
        if (week == null) 
        {
            // The first list on the monthly The row.
            week = new SBJComboBox(true);
            week.setMinimumSize(new Dimension(80, 22));
            week.setPreferredSize(new Dimension(80, 22));
            week.setMaximumSize(new Dimension(80, 22));
            week.setSelectedIndex(-1);
        }
        return week;
    }
    
      /*
     * Returns the weekday choice list
     */
    public SBJComboBox getWeekdaycmbox() {
        if (weekDay == null) 
        {
            // The second list on the monthly The row, placed after the week list.
            weekDay = new SBJComboBox(true);
            weekDay.setMinimumSize(new Dimension(80, 22));
            weekDay.setPreferredSize(new Dimension(80, 22));
            weekDay.setMaximumSize(new Dimension(80, 22));
            weekDay.setSelectedIndex(-1);
        }
        return weekDay;
    }
    
    /*
     *  Returns BeforeRadioBtn
     */
    public SBRadioButton getBeforeRadioBtn() {
        if (beforeRadBtn == null) {
            // Selected at creation. reset selects it again and clears After.
            beforeRadBtn = new SBRadioButton("Process Before");
            beforeRadBtn.setSelected(true);
        beforeRadBtn.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // Not in a ButtonGroup; clearing the other button is what keeps the choice
                // exclusive. The panel builds afterRadBtn right after this button, before any
                // click can happen.
                if (beforeRadBtn.isSelected()) {
                    afterRadBtn.setSelected(false);
                }
            }
        });
        }
        return beforeRadBtn;
    }
     
      /*
     * Returns AfterRadioBtn
     */
      public SBRadioButton getAfterRadioBtn() {
        if (afterRadBtn == null) {
            // Starts unselected, so Before is the initial choice.
            afterRadBtn = new SBRadioButton("Process After");
       afterRadBtn.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // Mirror of the Before listener. It clears the Before button.
                if (afterRadBtn.isSelected()) {
                    beforeRadBtn.setSelected(false);
                }
            }
        });
        }
        return afterRadBtn;
    }
      /*
       * set the buttons for Daily 
       */
         public void setActionForDaily()
         {
                     // Clears the other three frequency buttons but does not select dailyRadBtn
                     // itself. Either the click or RecurrencePatternClear does that. These fields
                     // are read directly, so all four buttons must exist.
                     weeklyRadBtn.setSelected(false);
                    monthlyRadBtn.setSelected(false);
                    yearlyRadBtn.setSelected(false);
                    getEveryWeekDayPnl().setVisible(true);
                    getEveryDayPnl().setVisible(true);
                    // The other frequencies hide these two buttons as well as their panels.
                    // Showing only the panels would leave them blank.
                    getEveryWeekBtns().setVisible(true);
                    getEveryDayBtns().setVisible(true);
                    // Hides the monthly, weekly and yearly rows, so only the two Daily rows show,
                    // in cells (1,0) and (1,1).
                    getDayPnl().setVisible(false);
                    getThePnl().setVisible(false);
                    getWeekFirstPnl().setVisible(false);
                    getWeekSecondPnl().setVisible(false);
                    getWeekThirdPnl().setVisible(false);
                    getWeekForthPnl().setVisible(false);
                    getYearFirstPnl().setVisible(false);
                    getYearSecondPnl().setVisible(false);
                    getYearThirdPnl().setVisible(false);
         }
         /*
          *set the buttons for Weekly 
          */
         
          public void setActionForWeekly()
         {
                       // For example, clicking Weekly while Monthly is chosen runs this method. It
                       // clears Monthly, hides the Day row at (1,0) and the The row at (1,1), and
                       // shows the four weekly rows.
                       dailyRadBtn.setSelected(false);
                    monthlyRadBtn.setSelected(false);
                    yearlyRadBtn.setSelected(false);
                    // Hides both daily buttons as well as their wrappers. setActionForDaily is the
                    // only method that makes the buttons visible again.
                    everyday.setVisible(false);
                    everyWeekday.setVisible(false);
                    getDayPnl().setVisible(false);
                    getThePnl().setVisible(false);
                    getEveryWeekDayPnl().setVisible(false);
                    getEveryDayPnl().setVisible(false);
                    // Shows all four weekly rows, in cells (1,0) to (1,3).
                    getWeekFirstPnl().setVisible(true);
                    getWeekSecondPnl().setVisible(true);
                    getWeekThirdPnl().setVisible(true);
                    getWeekForthPnl().setVisible(true);
                    getYearFirstPnl().setVisible(false);
                    getYearSecondPnl().setVisible(false);
                    getYearThirdPnl().setVisible(false);
          }
          
          /*
            *set the buttons for Monthly 
            */
          public void setActionForMonthly()
          {
                // Clears Daily, Weekly and Yearly. The caller has left Monthly selected.
                dailyRadBtn.setSelected(false);
                    weeklyRadBtn.setSelected(false);
                    yearlyRadBtn.setSelected(false);
                    everyday.setVisible(false);
                    everyWeekday.setVisible(false);
                    getEveryWeekDayPnl().setVisible(false);
                    getEveryDayPnl().setVisible(false);
                    // Shows the Day row at (1,0) and the The row at (1,1), the same cells the
                    // daily wrappers use.
                    getDayPnl().setVisible(true);
                    getThePnl().setVisible(true);
                    getWeekFirstPnl().setVisible(false);
                    getWeekSecondPnl().setVisible(false);
                    getWeekThirdPnl().setVisible(false);
                    getWeekForthPnl().setVisible(false);
                    getYearFirstPnl().setVisible(false);
                    getYearSecondPnl().setVisible(false);
                    getYearThirdPnl().setVisible(false);
          }
          /*
            *set the buttons for Yearly 
            */
          public void setActionForYearly()
          {
                    // Clears Daily, Weekly and Monthly. The caller has left Yearly selected.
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
                    // Shows the three yearly rows in cells (1,0) to (1,2). Cell (1,3) stays empty.
                    getYearFirstPnl().setVisible(true);
                    getYearSecondPnl().setVisible(true);
                    getYearThirdPnl().setVisible(true);
          }
     /*
     * Returns DailyRadioBtn
     */       
      public SBRadioButton getDailyRadioBtn() {
        if (dailyRadBtn == null) {
            dailyRadBtn = new SBRadioButton("Daily");
       dailyRadBtn.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // Switches the option panels only when the click leaves Daily selected. The other
                // three frequency buttons work the same way.
                if (dailyRadBtn.isSelected()) {
                   setActionForDaily();

                } else {
                    // A click that leaves Daily unselected is undone. The chosen frequency can
                    // change only by picking another one, and Weekly, Monthly and Yearly handle
                    // this the same way.
                    dailyRadBtn.setSelected(true);
                }
            }
        });
        }
        return dailyRadBtn;
      }
      
      /*
     * Returns WeeklyRadioBtn
     */       
      public SBRadioButton getWeeklyRadioBtn() {
        if (weeklyRadBtn == null) {
            weeklyRadBtn = new SBRadioButton("Weekly");
       weeklyRadBtn.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                if (weeklyRadBtn.isSelected()) {
                    setActionForWeekly();
                } else {
                    weeklyRadBtn.setSelected(true);
                }
            }
        });
        }
        return weeklyRadBtn;
      }
      
    /*
     * Returns MonthlyRadioBtn
     */       
      public SBRadioButton getMonthlyRadioBtn() {
        if (monthlyRadBtn == null) {
            monthlyRadBtn = new SBRadioButton("Monthly");
       monthlyRadBtn.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                if (monthlyRadBtn.isSelected()) {
                    setActionForMonthly();
                } else {
                    monthlyRadBtn.setSelected(true);
                }
            }
        });
        }
        return monthlyRadBtn;
      }
    /*
     * Returns YearlyRadioBtn
     */     
      public SBRadioButton getYearlyRadioBtn() {
        if (yearlyRadBtn == null) {
            yearlyRadBtn = new SBRadioButton("Yearly");
       yearlyRadBtn.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                if (yearlyRadBtn.isSelected()) {
                  setActionForYearly();
                } else {
                    yearlyRadBtn.setSelected(true);
                }
            }
        });
        }
        return yearlyRadBtn;
      }
    /*
     * Sets up recPatternBorder
     */
     private SBI18NTitledBorder getRecPatternBorder() {
         if (recPatternBorder == null) {
            // The etched border is wrapped in a titled border built from a text key.
            recPatternBorder = new SBI18NTitledBorder( BorderFactory.createEtchedBorder(),"INIrecurrencePatern");
         }
      return recPatternBorder;
    }
     
     /*
     * Sets up BusDayOption Border
     */
     private SBI18NTitledBorder getBusDayOptionBorder() {
         if (nonBusDayOptionBorder == null) {
            nonBusDayOptionBorder = new SBI18NTitledBorder( BorderFactory.createEtchedBorder(),"INInonBusDayOption");
         }
      return nonBusDayOptionBorder;
    }
     
      /*
     * Sets up ValueDate Range Border
     */
     private SBI18NTitledBorder getValueDateBorder() {
         if (dateRangeBorder == null) {
            dateRangeBorder = new SBI18NTitledBorder( BorderFactory.createEtchedBorder(),"INIhistoricalDateRange");
         }
      return dateRangeBorder;
    }
     
      /*
     * 1st radio button for Year 
     */
      public SBRadioButton getYear1RadBtn() {
        if (year1RadBtn == null) {
            // Built with no text, unlike year2RadBtn, so the row starts with the bare button and
            // then its two lists.
            year1RadBtn = new SBRadioButton();
       year1RadBtn.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // The two yearly choices clear each other, as they are not grouped.
                if (year1RadBtn.isSelected()) {
                      year2RadBtn.setSelected(false);
                }
            }
        });
        }
        return year1RadBtn;
      }
      
      /*
     * 2nd radio button for year 
     */
      public SBRadioButton getYear2RadBtn() {
        if (year2RadBtn == null) {
            // Heads the third yearly row, next to its two lists, the "of" label and a fifth list.
            year2RadBtn = new SBRadioButton("The:");
       year2RadBtn.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                if (year2RadBtn.isSelected()) {
                      year1RadBtn.setSelected(false);
                }
            }
        });
        }
        return year2RadBtn;
      }
      
      /*
     * Returns the  radio buttons for 'Every weekday'
     */
    public SBRadioButton getEveryWeekBtns() {
        if (everyWeekday == null) {
            // Every weekday is the default daily option.
            everyWeekday = new SBRadioButton("Every weekday");
            everyWeekday.setSelected(true);
       everyWeekday.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // Every weekday and Every day clear each other. getRecPatternPnl builds both
                // before either can be clicked.
                if (everyWeekday.isSelected()) {
                  everyday.setSelected(false);
                }
            }
        });
        }
        return everyWeekday;
    }
    
    /*
     * Returns the radio buttons for 'Every day'
     */
    public SBRadioButton getEveryDayBtns() {
        if (everyday == null) {
            // Starts unselected, because Every weekday is the default.
            everyday = new SBRadioButton("Every day");
       everyday.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                if (everyday.isSelected()) {
                 everyWeekday.setSelected(false);  
                }
            }
        }); 
        }
        return everyday;
    }
   
    public SBRadioButton getEndByRadbut() {
        // End By is the default way of ending, using the end date.
        if (endBy == null) {
            endBy = new SBRadioButton("End By");
            // Selected at creation. reset selects it again.
            endBy.setSelected(true);
       endBy.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // End By and End After clear each other.
                if (endBy.isSelected()) {
                    endAfter.setSelected(false);
                } else {
                    // A click that would leave End By unselected selects it again, so clicking it
                    // does not clear both ending choices.
                    endBy.setSelected(true);
                }
            }
        });
        }
        return endBy;
    }
    
     public SBRadioButton getEndAfterRadbut() {
        if (endAfter == null) {
            // Starts unselected. Selecting it clears End By.
            endAfter = new SBRadioButton("End After");
       endAfter.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                if (endAfter.isSelected()) {
                   endBy.setSelected(false);
                } else {
                    // This mirrors End By. Clicking the chosen End After keeps it selected.
                    endAfter.setSelected(true);
                }
            }
        });
        }
         return endAfter;
     }
                  
     /*
     *  Returns  radio button for 'Day'
     */
    public SBRadioButton getDayRadBtns() {
        if (dayRadbtn == null) {
            // Starts unselected. RecurrencePatternSubElements clears it along with the The button.
            dayRadbtn = new SBRadioButton("Day");
       dayRadbtn.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // The monthly Day and The options clear each other.
                if (dayRadbtn.isSelected()) {
                   theRadbtn.setSelected(false);
                }
            }
        });
        }
        return dayRadbtn;
    }
    
    /*
     *  Returns  radio button for 'the'
     */
    public SBRadioButton getTheRadBtns() {
        if (theRadbtn == null) {
            // Starts unselected. Selecting it clears the Day button.
            theRadbtn = new SBRadioButton("The");
       theRadbtn.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                if (theRadbtn.isSelected()) {
                   dayRadbtn.setSelected(false);
                }
            }
        });
        }
        return theRadbtn;
    }
  
/*
 * Returns Monday CheckBox
 */
     public SBI18NCheckbox getMondayCheckbox() {
        if (mondayCheckbox == null) {
            // Starts unticked. RecurrencePatternSubElements unticks it again.
            mondayCheckbox = new SBI18NCheckbox();
            mondayCheckbox.setLabel("INImonday");
           mondayCheckbox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
              }
        });
        }
        return mondayCheckbox;
    }
 
     public SBI18NCheckbox getTuesdayCheckbox() {
        if (tuesdayCheckbox == null) {
            // Starts unticked. RecurrencePatternSubElements unticks it again.
            tuesdayCheckbox = new SBI18NCheckbox();
            tuesdayCheckbox.setLabel("INItuesday");
           tuesdayCheckbox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
              }
        });
        }
        return tuesdayCheckbox;
    }
     
     public SBI18NCheckbox getWednesDayCheckbox() {
        if (wednesdayCheckbox == null) {
            // Starts unticked. RecurrencePatternSubElements unticks it again.
            wednesdayCheckbox = new SBI18NCheckbox();
            wednesdayCheckbox.setLabel("INIwednesday");
           wednesdayCheckbox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
              }
        });
        }
        return wednesdayCheckbox;
    }
     
      public SBI18NCheckbox getThursDayCheckbox() {
        if (thursdayCheckbox == null) {
            // Starts unticked. RecurrencePatternSubElements unticks it again.
            thursdayCheckbox = new SBI18NCheckbox();
            thursdayCheckbox.setLabel("INIthursday");
           thursdayCheckbox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
              }
        });
        }
        return thursdayCheckbox;
    }
      
      public SBI18NCheckbox getFridayCheckbox() {
        if (fridayCheckbox == null) {
            // Starts unticked. RecurrencePatternSubElements unticks it again.
            fridayCheckbox = new SBI18NCheckbox();
            fridayCheckbox.setLabel("INIfriday");
           fridayCheckbox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
              }
        });
        }
        return fridayCheckbox;
    }
      public SBI18NCheckbox getsatdayCheckbox() {
        if (satdayCheckbox == null) {
            satdayCheckbox = new SBI18NCheckbox();
            satdayCheckbox.setLabel("INIsaturday");
            // Disabled at creation, so only Monday to Friday can be ticked by the user.
            satdayCheckbox.setEnabled(false);
        }
           satdayCheckbox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
              }
        });
        return satdayCheckbox;
    }
      
      public SBI18NCheckbox getsundayCheckbox() {
        if (sundayCheckbox == null) {
            sundayCheckbox = new SBI18NCheckbox();
            sundayCheckbox.setLabel("INIsunday");
            // Disabled at creation, matching Saturday.
            sundayCheckbox.setEnabled(false);
           sundayCheckbox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
              }
        });
        }
        return sundayCheckbox;
    }
    
      /**
       * Puts the frequency back to Daily and then clears the options under it. Selecting the
       * button here does not run setActionForDaily. Panel visibility comes from the calls in
       * RecurrencePatternSubElements and from reset.
       */
      public void RecurrencePatternClear()
      {
          getDailyRadioBtn().setSelected(true);
           // Clears the other three buttons, so Daily is the only frequency left selected.
           getWeeklyRadioBtn().setSelected(false);
          
          getMonthlyRadioBtn().setSelected(false);
          getYearlyRadioBtn().setSelected(false);
          // After the frequency buttons are set, the option rows and fields under each frequency
          // are cleared.
          RecurrencePatternSubElements();
         
      }
      
      /**
       * Restores Every weekday, unticks the day boxes, empties the interval fields, deselects the
       * monthly and yearly choices, and hides the weekly, yearly and monthly panels. It does not
       * touch the visibility of the two daily panels, so whatever the last setActionFor call set
       * for them stays.
       */
      public void RecurrencePatternSubElements()
      {
           // Both buttons are set explicitly here, which restores the starting pair: Every weekday
           // selected and Every day cleared.
           getEveryDayBtns().setSelected(false);
          getEveryWeekBtns().setSelected(true);
          getMondayCheckbox().setSelected(false);
          getWednesDayCheckbox().setSelected(false);
          getThursDayCheckbox().setSelected(false);
          getFridayCheckbox().setSelected(false);
          getsundayCheckbox().setSelected(false);
          getTuesdayCheckbox().setSelected(false);
          getThursDayCheckbox().setSelected(false);
          getFridayCheckbox().setSelected(false);
          getsundayCheckbox().setSelected(false);
          getWeekFirstPnl().setVisible(false);
                    getWeekSecondPnl().setVisible(false);
                    getWeekThirdPnl().setVisible(false);
                    getWeekForthPnl().setVisible(false);
                    
           // Empties the day, month and interval fields. The End After count is left for reset to
           // clear.
           getDayTextbx().setText("");
           
          
            getMonthTextbx2().setText("");
          
            getRecureverytxtbx().setText("");   
           
            // Clears the monthly and yearly choice buttons, so none of them is selected until the
            // user picks one.
            getTheRadBtns().setSelected(false);
         
          getYearFirstPnl().setVisible(false);
          
               getRecureveryYeartxtbx().setText(""); 
               
          getYearSecondPnl().setVisible(false);
          
            getYear1RadBtn().setSelected(false);
            
          getYearThirdPnl().setVisible(false);
          
            getYear2RadBtn().setSelected(false);
            getDayRadBtns().setSelected(false);
          getDayPnl().setVisible(false);
         
          getThePnl().setVisible(false);
          
            getMonthTextbx().setText("");
          
           
      }
      
      
     /**
      * Returns the whole panel to its starting state. The value date fields are read directly, so
      * the constructor must have run.
      */
     public void reset()
    {
       valueDateTxt.reset();
       // End By selected, End After cleared and the count emptied: the same state the getters
       // create.
       getEndByRadbut().setSelected(true);  
       valueDateEndTxt.reset();
       // Both ending buttons are set explicitly, because they share no group.
       getEndAfterRadbut().setSelected(false); 
       getEndAfterTextbx().setText("");
       // Each setActionFor call sets the visibility of every option panel, so only the last call
       // decides what shows. Daily comes last, so the daily layout stays, with both of its buttons
       // shown again.
       setActionForYearly();
       setActionForMonthly();
       setActionForWeekly();
       setActionForDaily();
       // Process Before becomes the default again.
       getBeforeRadioBtn().setSelected(true); 
       // Before and After share no group, so After is cleared explicitly here as well as Before
       // being selected.
       getAfterRadioBtn().setSelected(false);
       // Runs after setActionForDaily. It selects Daily and leaves the daily panels that call made
       // visible.
       RecurrencePatternClear();
      
     }
    }
