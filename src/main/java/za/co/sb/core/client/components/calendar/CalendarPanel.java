/*
 * Shows a one-month calendar picker. A month combo and a year combo choose which month fills a
 * six-by-seven grid of day buttons, and either combo's change reruns fillDates to relabel the
 * grid. Clicking a numbered cell or the today button stores selectedDate and fires a
 * "selectedDate" property change. The DataBindable methods read and write that same field, and
 * writing it moves both combos to the date's month and year. The combos are built before the
 * center grid exists, so fillDates must skip its work until centerPanel has been created.
 */
package za.co.sb.core.client.components.calendar;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FocusTraversalPolicy;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JToolTip;

import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.databinderadapter.DataBindable;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.tooltip.factory.ToolTipFactory;
import za.co.sb.core.client.internationalizer.InitializeInternationalizerFailureException;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.timezone.DateConverter2;
import za.co.sb.core.client.utils.timezone.DateUtilities;
import za.co.sb.core.client.utils.timezone.SBDateFormats;
import za.co.sb.core.client.utils.timezone.SBTimeZones;

public class CalendarPanel extends SBPanel implements DataBindable
{
	private static final long serialVersionUID = 1L;
	private SBPanel topPanel = null;
	private SBPanel headingPanel = null;
	private JComboBox cmbYear = null;
	private JComboBox cmbMonth = null;
	private DefaultComboBoxModel modelYear = null;
	private DefaultComboBoxModel modelMonth = null;
	/**
	 * Stays null if the Internationalizer cannot be obtained; the month names and the month lookup
	 * in setSelectedDate take their locale from it.
	 */
	private Internationalizer intl = null;
	/**
	 * Captured once at construction, including the time of day, and used for the year list, the
	 * today highlight and the today button's selection.
	 */
	private Date today = new Date();
	private SBPanel bottomPanel = null;
	private SBPanel centerPanel = null;
	/**
	 * Current selection, shared by both click listeners and the DataBindable accessors; it starts
	 * as the construction time, not midnight.
	 */
	private Date selectedDate = new Date();
	/**
	 * Holds the 42 grid buttons in row order, so index = week row * 7 + weekday column; index 9,
	 * for example, is the second row, third column.
	 */
	private List<JButton> buttonArr = new ArrayList<JButton>();
	private Color backGroundColor = new Color(249, 254, 254);
	private Color borderColor = Color.black;
	private Color cellInnerColor = new Color(249, 254, 254);
	private Color cellBorderColor = new Color(201, 225, 242);
	private Color headingBorderColor = new Color(201, 225, 242);
	private Color startGradientColor = new Color(215, 233, 247);
	private Color endGradientColor = new Color(169, 212, 246);
	private Color textColor = new Color(0, 91, 152);
	private SBTimeZones timeZone;
	
	private static final Logger log = Logger.getLogger("za.co.sb.core.client.components.calendar.CalendarPanel");
	
	public CalendarPanel(SBTimeZones timeZone)
	{
		this.timeZone = timeZone;
		try
		{
			intl = Internationalizer.getInstance();
		}
		catch(InitializeInternationalizerFailureException e)
		{
			// Construction continues after the warning, with intl left null.
			log.logp(Level.WARNING, "za.co.sb.core.client.components.calendar.CalendarPanel", "CalendarPanel(SBTimeZones)", "InitializeInternationalizerFailureException", e);
		}
		
		initialize();
	}
	
	private void initialize()
	{
        // Rows 0, 2 and 3 hold the top, center and bottom panels; no component is placed in row 1.
        setLayout(new GridBagLayout());
        setBackground(this.backGroundColor);

        this.setMaximumSize(new Dimension(228, 272));
        this.setMinimumSize(new Dimension(228, 272));
        this.setPreferredSize(new Dimension(228, 272));
        this.setSize(new Dimension(228, 272));
        
        this.setBorder(BorderFactory.createEtchedBorder());

        GridBagConstraints topPanelConstr = new GridBagConstraints();
        topPanelConstr.gridx = 0;
        topPanelConstr.gridy = 0;
        topPanelConstr.fill = GridBagConstraints.HORIZONTAL;
        topPanelConstr.anchor = GridBagConstraints.CENTER;
        
        // The top panel is added first, so the combos' initial selections fire fillDates while
        // centerPanel is still null and are ignored there.
        add(getTopPanel(), topPanelConstr);
        
        GridBagConstraints centerPanelConstr = new GridBagConstraints();
        centerPanelConstr.gridx = 0;
        centerPanelConstr.gridy = 2;
        centerPanelConstr.fill = GridBagConstraints.HORIZONTAL;
        centerPanelConstr.anchor = GridBagConstraints.CENTER;
        
        add(getCenterPanel(), centerPanelConstr);

        GridBagConstraints bottomPanelConstr = new GridBagConstraints();
        bottomPanelConstr.gridx = 0;
        bottomPanelConstr.gridy = 3;
        bottomPanelConstr.fill = GridBagConstraints.HORIZONTAL;
        bottomPanelConstr.anchor = GridBagConstraints.CENTER;
        
        add(getBottomPanel(), bottomPanelConstr);
       
        // Called once here, after every panel exists, to label the grid for the initially selected
        // month and year.
        fillDates();
	}
	
	private SBPanel getTopPanel()
	{
		// Lazily built once; later calls return the same panel with the same combos.
		if(topPanel == null)
		{
			topPanel = new SBPanel();	
			topPanel.setLayout(new GridBagLayout());

			topPanel.setPreferredSize(new Dimension(500, 22));
			topPanel.setBackground(this.backGroundColor);

			GridBagConstraints monthConstraints = new GridBagConstraints();
			monthConstraints.gridx = 0;
			monthConstraints.gridy = 0;
			monthConstraints.anchor = GridBagConstraints.WEST;
			monthConstraints.insets.top = 2;
			monthConstraints.insets.bottom = 2;
			
			GridBagConstraints yearConstraints = new GridBagConstraints();
			yearConstraints.gridx = 1;
			yearConstraints.gridy = 0;
			yearConstraints.weightx = 1;
			yearConstraints.anchor = GridBagConstraints.EAST;
			yearConstraints.insets.top = 2;
			yearConstraints.insets.bottom = 2;
			
			topPanel.add(getCmbMonth(),monthConstraints);
			topPanel.add(getCmbYear(),yearConstraints);
			
		}
		
		return topPanel;
	}
	
	private JComboBox getCmbYear()
	{
		if(cmbYear == null)
		{
			cmbYear = new JComboBox();
			cmbYear.setPreferredSize(new Dimension(80, 22));
			cmbYear.setSize(new Dimension(80, 22));
			cmbYear.setMaximumSize(new Dimension(80, 22));
			cmbYear.setMinimumSize(new Dimension(80, 22));
			
			modelYear = new DefaultComboBoxModel();
			
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy");
			// The year is read from today using the default time zone of SimpleDateFormat, not the
			// panel's configured zone.
			Integer thisYear = Integer.valueOf(simpleDateFormat.format(today)).intValue();
			
			//Offer the past 100 years and the next 10 years
			for(int counter = thisYear-100; counter != thisYear+10; counter++)
			{
				modelYear.addElement(counter);
			}
			
			cmbYear.setModel(modelYear);
			
			cmbYear.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent event)
				{
					fillDates();
				}
			});
			
			// Selecting the autoboxed Integer matches the Integer elements added above; this fires
			// the action listener, but fillDates does nothing yet because the grid is not built.
			modelYear.setSelectedItem(thisYear);
		}
		
		return cmbYear;
	}
	
	private JComboBox getCmbMonth()
	{
		if(cmbMonth == null)
		{
			cmbMonth = new JComboBox();
			cmbMonth.setPreferredSize(new Dimension(110, 22));
			cmbMonth.setSize(new Dimension(110, 22));
			cmbMonth.setMinimumSize(new Dimension(110, 22));
			cmbMonth.setMaximumSize(new Dimension(110, 22));
			
			modelMonth = new DefaultComboBoxModel();
			
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy");
			Integer thisYear = Integer.valueOf(simpleDateFormat.format(today)).intValue();
			
			Calendar calendar = DateConverter2.getCalendar(timeZone);
			// Day-of-month is pinned to 1 so each rolled month is valid; only the month names are
			// used, so the year chosen does not affect the list.
			calendar.set(Calendar.YEAR, thisYear+1);
			calendar.set(Calendar.MONTH, 0);
			calendar.set(Calendar.DAY_OF_MONTH, 1);
			
			for(int counter = 0; counter != 12; counter++)
			{
				// Names are added January first, so a combo index equals the Calendar.MONTH value
				// that fillDates and the listeners rely on.
				modelMonth.addElement(calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, intl.getLocale()));
				// roll changes only the month field, so after December the year stays the same and
				// the loop ends after twelve names.
				calendar.roll(Calendar.MONTH, 1);
			}
						
			cmbMonth.setModel(modelMonth);
			
			cmbMonth.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent event)
				{
					fillDates();
				}
			});
			
			calendar = DateConverter2.getCalendar(timeZone);
			// The current month is selected by its display name, which must be produced with the
			// same locale as the list entries for the match to succeed.
			modelMonth.setSelectedItem(calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, intl.getLocale()));
		}
		
		return cmbMonth;
	}
	
	private SBPanel getHeadingPanel()
	{
		if(headingPanel == null)
		{
			headingPanel = new SBPanel()
			{
				private static final long serialVersionUID = -4046550240611833460L;

				// Fills the whole panel with a vertical gradient from startGradientColor at the
				// top to endGradientColor at the bottom; the fields are read on each paint, so
				// their setters take effect on the next repaint.
				protected void paintComponent(Graphics graphics)
				{
			        	GradientPaint menuGradient = null;
			        	
			        	menuGradient = new GradientPaint(
			        			0F, 0F,
			        			startGradientColor, 
			                    0F, getHeight(), endGradientColor);
			        	
			        	((Graphics2D) graphics).setPaint(menuGradient);
			        	((Graphics2D) graphics).fillRect(0, 0, getWidth(), getHeight());
			    }
			};
			headingPanel.setLayout(new GridBagLayout());

			headingPanel.setPreferredSize(new Dimension(500, 22));

			GridBagConstraints headingConstraint = new GridBagConstraints();
			headingConstraint.insets = new Insets(3, 3, 2, 2);

			// Seven weekday initials, Sunday first, matching the Calendar.DAY_OF_WEEK ordering
			// used to place dates.
			headingPanel.add(addLabel("S", true, headingBorderColor),headingConstraint);
			headingPanel.add(addLabel("M", true, headingBorderColor),headingConstraint);
			headingPanel.add(addLabel("T", true, headingBorderColor),headingConstraint);
			headingPanel.add(addLabel("W",  true, headingBorderColor),headingConstraint);
			headingPanel.add(addLabel("T",  true, headingBorderColor),headingConstraint);
			headingPanel.add(addLabel("F",  true, headingBorderColor),headingConstraint);
			headingPanel.add(addLabel("S",  true, headingBorderColor),headingConstraint);
		}
		
		return headingPanel;
	}
	
	private JPanel getCenterPanel()
	{
		if(centerPanel == null)
		{
			centerPanel = new SBPanel();
			centerPanel.setLayout(new GridBagLayout());

			centerPanel.setBorder(BorderFactory.createLineBorder(borderColor));
			centerPanel.setBackground(this.backGroundColor);

			// Builds the buttons once; fillDates later relabels them in place rather than creating
			// new ones.
			createDateGrid();
		}
		return centerPanel;
	}
	
	private void createDateGrid()
	{
		GridBagConstraints headingPanelConstr = new GridBagConstraints();
		headingPanelConstr.gridx = 0;
		headingPanelConstr.gridy = 0;
		// Spans all seven columns so the heading sits above the whole day grid.
		headingPanelConstr.gridwidth=7;
		headingPanelConstr.fill = GridBagConstraints.HORIZONTAL;
		headingPanelConstr.anchor = GridBagConstraints.CENTER;

		centerPanel.add(getHeadingPanel(),headingPanelConstr);
		
		GridBagConstraints centerConstraint = new GridBagConstraints();
		centerConstraint.insets = new Insets(3, 3, 2, 2);

		// The outer loop makes six grid rows (gridy 1 to 6, below the heading) and the inner loop
		// seven columns, giving 42 buttons, enough for a 31-day month that starts on a Saturday (6
		// blanks + 31 days = 37).
		for(int cols = 0; cols != 6; cols++)
		{
			centerConstraint.gridy = cols+1;
			for(int rows = 0;rows != 7;rows++)
			{
				centerConstraint.gridx = rows;
				// Buttons start with empty text; fillDates replaces it with either a day number or
				// a single space.
				JButton button = addButton("", true, cellBorderColor);
				centerPanel.add(button, centerConstraint);
				buttonArr.add(button);
			}
		}
	}
	
	private void fillDates()
	{
		// The combos fire this during construction before the center panel exists; the null check
		// makes those calls do nothing.
		if(centerPanel != null)
		{
			int day = 1;
			// Relies on the month combo holding the months in January-first order, so the index
			// equals Calendar.MONTH.
			int month = cmbMonth.getSelectedIndex();
			int year= ((Integer)cmbYear.getSelectedItem());
			int arrayPosition = 0;
			
			Calendar calendar = DateConverter2.getCalendar(timeZone);
			calendar.set(Calendar.YEAR, year);
			calendar.set(Calendar.MONTH, month);
			calendar.set(Calendar.DAY_OF_MONTH, day);
			
			// DAY_OF_WEEK counts Sunday as 1, so the number of blank leading cells is DAY_OF_WEEK
			// - 1; a month starting on Wednesday (4) gets three blanks at positions 0 to 2 and day
			// 1 at position 3.
			for(int counter = 0 ; counter != (calendar.get(Calendar.DAY_OF_WEEK) -1); counter++)
			{
				JButton button = buttonArr.get(arrayPosition);
				button.setText(" ");				
				arrayPosition++;
			}
			
			int calendarMonth = calendar.get(Calendar.MONTH);
			TimeZone zone = DateUtilities.resolveTimeZone(timeZone);
			// Walks the month one day at a time until adding a day rolls the calendar into the
			// next month, so 28 to 31 cells are numbered.
			while(calendarMonth == month)
			{
				SimpleDateFormat dayFormat = new SimpleDateFormat("dd");
				SimpleDateFormat monthFormat = new SimpleDateFormat("MM");
				SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
				dayFormat.setTimeZone(zone);
				monthFormat.setTimeZone(zone);
				yearFormat.setTimeZone(zone);

				JButton button = buttonArr.get(arrayPosition);
				button.setText(Integer.toString(calendar.get(Calendar.DAY_OF_MONTH)));
				
				// Today's day, month and year are formatted in the panel's resolved zone and
				// compared with the calendar; MM is one-based, hence the + 1 on Calendar.MONTH.
				if(calendar.get(Calendar.DAY_OF_MONTH) == Integer.parseInt(dayFormat.format(today)) &&
				   calendar.get(Calendar.MONTH) + 1 == Integer.parseInt(monthFormat.format(today)) &&
				   calendar.get(Calendar.YEAR) == Integer.parseInt(yearFormat.format(today)))
				   button.setBorder(BorderFactory.createLineBorder(Color.black,1));
				else
				   button.setBorder(BorderFactory.createLineBorder(cellBorderColor,1));

				calendar.add(Calendar.DAY_OF_MONTH, 1);
				calendarMonth = calendar.get(Calendar.MONTH); 
				arrayPosition++;
			}
			 
			// Blanks every remaining cell up to 42 so labels from a longer month shown earlier do
			// not remain.
			for(;arrayPosition < buttonArr.size();arrayPosition++)
			{
				JButton button = buttonArr.get(arrayPosition);
				button.setText(" ");				
			}
			
			// Tooltips repeat the chosen month name and year.
			cmbMonth.setToolTipText(cmbMonth.getSelectedItem().toString());
			cmbYear.setToolTipText(cmbYear.getSelectedItem().toString());
		}
	}
	
	private JButton addButton(String text,boolean showBorder,Color color)
	{
		JButton button = new JButton(text);

		button.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		button.setContentAreaFilled(false);

		button.setHorizontalAlignment(SBLabel.CENTER);
		button.setPreferredSize(new Dimension(25, 22));
		button.setSize(new Dimension(25, 22));
		button.setMaximumSize(new Dimension(25, 22));
		button.setMinimumSize(new Dimension(25, 22));
		button.setBackground(cellInnerColor);
		button.setForeground(textColor);
		
		if(showBorder) 
			button.setBorder(BorderFactory.createLineBorder(color, 1));
	
		// Both the mouse listener and the action listener run the same selection and
		// property-change logic for this button.
		button.addMouseListener(new cellListener());
		button.addActionListener(new ActionListenerCalendar());
		
		// Empty cells pass the focus on to the next (or previous) component
		button.addFocusListener(new FocusListener() 
		{
			public void focusLost(FocusEvent event) 
			{
			}
			
			public void focusGained(FocusEvent event) 
			{
				JButton button = (JButton)event.getSource();
				Container cycleRoot = button.getFocusCycleRootAncestor();
				 FocusTraversalPolicy policy = button.getFocusTraversalPolicy();
				 
			        // Falls back to the focus cycle root's policy when the button has none of its
			        // own.
			        if (policy == null && cycleRoot != null) 
			        {
			            policy = cycleRoot.getFocusTraversalPolicy();
			        }

			        // Both the initial empty text and the single space written by fillDates trim
			        // to an empty string, so either kind of blank cell is skipped.
			        if (button.getText().trim().equals("") && policy != null)
			        {
			           Component target = policy.getComponentAfter(cycleRoot, button);
			           // If the next component is where focus just came from, traversal is moving
			           // backwards, so focus goes to the previous component instead.
			           if (target != null && target == event.getOppositeComponent())
			           {
			              target = policy.getComponentBefore(cycleRoot, button);
			           }
			           if (target != null) 
			           {
			              target.requestFocusInWindow();
			           }
			        }
			}
		});	
			
		
		return button;
	}
	
	private SBLabel addLabel(String text,boolean showBorder,Color color){
		SBLabel label = new SBLabel(text);

		label.setHorizontalAlignment(SBLabel.CENTER);
		label.setPreferredSize(new Dimension(25, 22));
		label.setSize(new Dimension(25, 22));
		label.setMaximumSize(new Dimension(25, 22));
		label.setMinimumSize(new Dimension(25, 22));
		label.setBackground(cellInnerColor);
		label.setForeground(textColor);
		
		// showBorder decides whether the label gets a one-pixel line border in the given color;
		// with false it keeps its default border.
		if(showBorder) 
			label.setBorder(BorderFactory.createLineBorder(color, 1));
		
		return label;
	}
	
	private SBPanel getBottomPanel()
	{
		if(bottomPanel == null)
		{
			bottomPanel = new SBPanel();
			bottomPanel.setLayout(new GridBagLayout());

			bottomPanel.setPreferredSize(new Dimension(100, 100));
			bottomPanel.setBackground(this.backGroundColor);
			
			// The button label comes from the "gINItoday" resource with the current date, in
			// medium format and the panel's zone, passed as its argument.
			SBI18NButton lnkToday = new SBI18NButton("gINItoday", new String[]{DateConverter2.renderDateAsString(new Date(), SBDateFormats.MEDIUM, SBDateFormats.NONE, timeZone)});
			lnkToday.setBorder(BorderFactory.createLineBorder(cellBorderColor, 1));
			lnkToday.setHorizontalAlignment(SBLabel.CENTER);
			lnkToday.addMouseListener(new cellListener());
			lnkToday.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
			lnkToday.setContentAreaFilled(false);
			lnkToday.addActionListener(new ActionListenerCalendar());
			
			GridBagConstraints dateContraint = new GridBagConstraints();
			dateContraint.anchor = GridBagConstraints.CENTER;
			dateContraint.insets = new Insets(5, 10, 5, 10);
			// ipadx widens the button by 20 pixels beyond its preferred width.
			dateContraint.ipadx = 20;
			
			bottomPanel.add(lnkToday,dateContraint);
			bottomPanel.revalidate();
		}

		return bottomPanel;
	}
	
	private class ActionListenerCalendar implements ActionListener
    {
    	public void actionPerformed(ActionEvent e)
    	{
           Date oldSelectedDate = selectedDate;	
           JButton button = (JButton)e.getSource();
           // A text found in this string is treated as a weekday initial and ignored rather than
           // parsed as a day number.
           String days = "MTWFS";
           
           // Blank cells, whose text is a single space, produce no selection and no event.
           if(!button.getText().equals(" "))
           {
        	   // Day numbers are at most two characters, so a longer text is taken to be the today
        	   // button, which selects the stored today value.
        	   if (button.getText().length() > 3)
        	   {
        		   selectedDate = today; 
        	   }
        	   else if(!days.contains(button.getText().trim()))
        	   {
        	     int day = Integer.parseInt(button.getText());
        	     int month = cmbMonth.getSelectedIndex();
        	     int year = (Integer)(cmbYear.getSelectedItem());
        		 
        	     Calendar calendar = DateConverter2.getCalendar(timeZone);
        	     // Day, month and year come from the clicked cell and the two combos; the time
        	     // fields are zeroed so the selection has no hour, minute or second part.
        	     calendar.set(Calendar.DAY_OF_MONTH, day);
        	     calendar.set(Calendar.MONTH, month);
        	     calendar.set(Calendar.YEAR, year);
        	     calendar.set(Calendar.HOUR_OF_DAY, 0);
        	     calendar.set(Calendar.MINUTE, 0);
        	     calendar.set(Calendar.SECOND, 0);
        	     
        	     selectedDate = calendar.getTime();
        	   }
        	   
        	   // Property change events are not sent when old and new values are equal and
        	   // non-null, so passing null as the old value makes re-selecting the same date, or a
        	   // first selection, still notify listeners.
        	   if(oldSelectedDate == null)
        	   {
        		   firePropertyChange("selectedDate", null, selectedDate);
        	   }
        	   else if(oldSelectedDate.equals(selectedDate))
        	   {
        		   firePropertyChange("selectedDate", null, selectedDate);
        	   }
        	   else
        	   {
        		   firePropertyChange("selectedDate", oldSelectedDate, selectedDate);
        	   }
           }
    	}
    }
	
	/**
	 * Applies the same selection rules as ActionListenerCalendar on a mouse click and switches the
	 * cursor between hand and default depending on whether the cell holds a date.
	 */
	private class cellListener implements MouseListener
    {
	   public void mouseClicked(MouseEvent event) 
	   {
           Date oldSelectedDate = selectedDate;	
           JButton button = (JButton)event.getSource();
           String days = "MTWFS";
          
           if(!button.getText().equals(" "))
           {
        	  if (button.getText().length() > 3)
        	  {
        		  selectedDate = today; 
        	  }
        	  else if(!days.contains(button.getText().trim()))
        	  {
        	    int day = Integer.parseInt(button.getText());
        	    int month = cmbMonth.getSelectedIndex();
        	    int year = (Integer)(cmbYear.getSelectedItem());
        		 
        	    Calendar calendar = DateConverter2.getCalendar(timeZone);
        	    calendar.set(Calendar.DAY_OF_MONTH, day);
        	    calendar.set(Calendar.MONTH, month);
        	    calendar.set(Calendar.YEAR, year);
        	    calendar.set(Calendar.HOUR_OF_DAY, 0);
        	    calendar.set(Calendar.MINUTE, 0);
        	    calendar.set(Calendar.SECOND, 0);
        	    
        	    selectedDate = calendar.getTime();
        	  }
        	   
        	  // null is passed as the old value for the same reason as in ActionListenerCalendar,
        	  // so a repeated selection still reaches listeners.
        	  if(oldSelectedDate == null || oldSelectedDate.equals(selectedDate))
        	  {
        		  firePropertyChange("selectedDate", null, selectedDate);
        	  }
        	  else
        	  {
        		  firePropertyChange("selectedDate", oldSelectedDate, selectedDate);
        	  }
          }
	    }
	
	   public void mousePressed(MouseEvent event){}
	   public void mouseReleased(MouseEvent event){}
	   
	   public void mouseEntered(MouseEvent event) 
	   {
		   JButton button = (JButton)event.getSource();
		   
		   // Blank cells keep the default cursor; numbered cells and the today button show a hand.
		   if(button.getText().equals(" ")){
			   button.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		   }else{
		       button.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		   }
	   }
	   public void mouseExited(MouseEvent event) 
	   {
		   JButton button = (JButton)event.getSource();
		   
		   if(!button.getText().equals(" "))
		   {
		       button.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		   }
	   }
    }
	
	public Color getBackGroundColor() 
	{
		return backGroundColor;
	}

	public void setBackGroundColor(Color backGroundColor) 
	{
		// Only stores the color; components already built read their background at creation and
		// keep it.
		this.backGroundColor = backGroundColor;
	}

	public Color getBorderColor() 
	{
		return borderColor;
	}

	public void setBorderColor(Color borderColor) 
	{
		this.borderColor = borderColor;
	}

	public Color getCellBorderColor() 
	{
		return cellBorderColor;
	}

	public void setCellBorderColor(Color cellBorderColor) 
	{
		// Read again by fillDates, so the new color reaches the numbered cells the next time the
		// month or year changes.
		this.cellBorderColor = cellBorderColor;
	}

	public Color getCellInnerColor() 
	{
		return cellInnerColor;
	}

	public void setCellInnerColor(Color cellInnerColor) 
	{
		this.cellInnerColor = cellInnerColor;
	}

	public Color getEndGradientColor() 
	{
		return endGradientColor;
	}

	public void setEndGradientColor(Color endGradientColor) 
	{
		this.endGradientColor = endGradientColor;
	}

	public Color getHeadingBorderColor() 
	{
		return headingBorderColor;
	}

	public void setHeadingBorderColor(Color headingBorderColor) 
	{
		this.headingBorderColor = headingBorderColor;
	}

	public Color getStartGradientColor() 
	{
		return startGradientColor;
	}

	public void setStartGradientColor(Color startGradientColor) 
	{
		this.startGradientColor = startGradientColor;
	}

	public Color getTextColor() 
	{
		return textColor;
	}

	public void setTextColor(Color textColor) 
	{
		this.textColor = textColor;
	}
	
	public Date getSelectedDate() 
	{
		return selectedDate;
	}

	public void setSelectedDate(Date selectedDate) 
	{
		// A null date is stored as given and leaves both combos where they are.
		this.selectedDate = selectedDate;
		if (selectedDate !=null)
		{
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy");
			simpleDateFormat.setTimeZone(DateUtilities.resolveTimeZone(timeZone));
			Integer year = Integer.valueOf(simpleDateFormat.format(selectedDate)).intValue();
			// If the year falls outside the combo's range, the uneditable combo keeps its current
			// selection; a change here fires fillDates.
			getCmbYear().setSelectedItem(year);

			// The full month name is formatted with the same locale as the combo entries so that
			// setSelectedItem can find the matching entry.
			simpleDateFormat = new SimpleDateFormat("MMMM", intl.getLocale());
			simpleDateFormat.setTimeZone(DateUtilities.resolveTimeZone(timeZone));
			String month = simpleDateFormat.format(selectedDate);
			getCmbMonth().setSelectedItem(month);
		}
	}
	
	public Object getObjectFromComponent() 
	{
		return this.getSelectedDate();
	}

	public void setObjectOnComponent(Object object) 
	{
		// A Long is taken as milliseconds since the epoch and a Date is used directly; null and
		// any other type leave the selection unchanged.
		if(object != null)
		{
			if(object instanceof Long)
			{
				this.setSelectedDate(new Date(((Long) object).longValue()));
			}
			if(object instanceof Date){
				this.setSelectedDate((Date) object);
			}
		}
	}

	public JToolTip createToolTip()
	{
		// Every tooltip on this panel, including the combo tooltips set in fillDates, is drawn by
		// a tooltip from ToolTipFactory.
		return new ToolTipFactory().createToolTip();
	}
}
