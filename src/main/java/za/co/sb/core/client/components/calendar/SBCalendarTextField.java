/*
 * A Swing date picker panel that pairs a masked date text field with a small button opening a
 * modal calendar dialog beside that button. The field, button, dialog and calendar panel are built
 * lazily by their getters and cached in fields; every constructor runs layoutComponents, which
 * creates the text field and button. When the calendar panel fires a "selectedDate" property
 * change, this panel hides the dialog and writes the chosen date into the text field. Enabling,
 * error display and label text are passed on to the text field.
 */
package za.co.sb.core.client.components.calendar;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.URL;
import java.text.ParseException;
import java.util.Date;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToolTip;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import za.co.sb.core.client.components.common.validations.ErrorState;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBDialog;
import za.co.sb.core.client.components.field.TextSupplier;
import za.co.sb.core.client.components.tooltip.factory.ToolTipFactory;
import za.co.sb.core.client.components.utility.ComponentDimensionUtility;
import za.co.sb.core.client.coreexceptions.TanzaniteBusinessException;
import za.co.sb.core.client.coreexceptions.TanzaniteRuntimeException;
import za.co.sb.core.client.utils.timezone.DateConverter2;
import za.co.sb.core.client.utils.timezone.SBDateFormats;
import za.co.sb.core.client.utils.timezone.SBTimeZones;

public class SBCalendarTextField extends SBPanel implements PropertyChangeListener, TextSupplier, ErrorState {

	private static final long serialVersionUID = 1L;
	private SBDateFormattedField txtDate = null;
	private JButton btnShowCalendar = null;
	private CalendarPanel calendarPanel = null;
	/**
	 * Date given at construction, used by reset and as the fallback preselection when the typed
	 * text cannot be parsed; it stays null for the constructors without a date, which makes reset
	 * do nothing.
	 */
	private Date startDate = null;
	/**
	 * Built on first opening and set back to null by dispose, so the next opening builds a new
	 * dialog.
	 */
	private SBDialog calendarFrame = null;
	/**
	 * Static, so the icon is loaded and scaled once and then shared by every instance.
	 */
	private static ImageIcon calendarIcon = null;
	private SBTimeZones timeZone;

	/**
	 * @param selectedDate
	 */
	public SBCalendarTextField(Date selectedDate, SBTimeZones timeZone) {
		this.timeZone = timeZone;
		this.startDate = selectedDate;
		// layoutComponents must run before setValue because it is what creates txtDate through
		// getTxtDate.
		this.layoutComponents();
		this.txtDate.setValue(selectedDate);
	}

	public SBCalendarTextField(Date selectedDate, SBTimeZones timeZone, int width, int height) {
		this(selectedDate, timeZone);
		ComponentDimensionUtility.setDimensions(this, width, height);
	}

	/**
	 * Creates the field without a selected date.
	 */
	public SBCalendarTextField(SBTimeZones timeZone) {
		this.timeZone = timeZone;
		this.layoutComponents();
	}
	
	public SBCalendarTextField(SBTimeZones timeZone, int width, int height) {
		this(timeZone);
		ComponentDimensionUtility.setDimensions(this, width, height);
	}

	private void layoutComponents() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.setRows(1);
		this.setLayout(new BorderLayout());
		this.setSize(135, 25);
		SBPanel mainPanel = new SBPanel();
		mainPanel.setLayout(new BorderLayout());
		SBPanel btnPanel = new SBPanel();
		btnPanel.setLayout(new BoxLayout(btnPanel, BoxLayout.Y_AXIS));
		btnPanel.add(this.getBtnShowCalendar(), null);
		btnPanel.add(Box.createHorizontalStrut(10));
		mainPanel.add(this.getTxtDate(), BorderLayout.CENTER);
		mainPanel.add(btnPanel, BorderLayout.EAST);
		// Placed NORTH so the row keeps its preferred height instead of stretching with the panel.
		this.add(mainPanel, BorderLayout.NORTH);
	}	

	/**
	 * Concrete implementation for accessing the Input panel for the JCalendarText Field.
	 * @return the date input field
	 */
	public SBDateFormattedField getTxtDate() {
		if (this.txtDate == null){
			try {
				// The field's constructor declares ParseException, which this getter cannot pass
				// on, so it is wrapped in an unchecked exception.
				this.txtDate = new SBDateFormattedField(timeZone);
				this.txtDate.setSize(new Dimension(85, 22));
				this.txtDate.setPreferredSize(new Dimension(85, 22));
			} catch (ParseException e) {
				throw new TanzaniteRuntimeException("ERRloadingFailure", e);
			}
		}
		return this.txtDate;
	}

	public JButton getBtnShowCalendar() {
		if (this.btnShowCalendar == null) {
			this.btnShowCalendar = new JButton();
			final int WIDTH = 20;
			final int HEIGHT = 20;
			this.btnShowCalendar.setSize(new Dimension(WIDTH, HEIGHT));
			
			if(calendarIcon == null){
				ImageIcon icon = getIcon("/icons/date.png");
	            // The image is scaled to 19 by 19, one pixel smaller than the button in each
	            // direction.
	            calendarIcon = new ImageIcon(icon.getImage().getScaledInstance(WIDTH - 1, HEIGHT - 1, Image.SCALE_SMOOTH));
			}
            
			this.btnShowCalendar.setIcon(calendarIcon);
			this.btnShowCalendar.setPreferredSize(new Dimension(WIDTH, HEIGHT));
			this.btnShowCalendar.setMaximumSize(new Dimension(WIDTH, HEIGHT));
			this.btnShowCalendar.setMinimumSize(new Dimension(WIDTH, HEIGHT));
			this.btnShowCalendar.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
						btnShowCalendarClicked(e);
				}
			});
		}
		return this.btnShowCalendar;
	}

	protected ImageIcon getIcon(String iconName) {
            URL url = this.getClass().getResource(iconName);
            Image img = Toolkit.getDefaultToolkit().getImage(url);
            return new ImageIcon(img);
    }
	
	
	/**
	 * This method initializes the calendar dialog
	 *
	 * @return the calendar dialog
	 */
	private SBDialog getCalendarFrame() {
		if (this.calendarFrame == null) {
			// The owner window is read when the dialog is first built, so it is whatever window
			// holds this panel at that moment.
			Window window = SwingUtilities.getWindowAncestor(SBCalendarTextField.this);
			this.calendarFrame = new SBDialog(window, "INIdate", Dialog.ModalityType.APPLICATION_MODAL);
			this.calendarFrame.setSize(new Dimension(228, 272));
			this.calendarFrame.setContentPane(getCalendarPanel());
			this.calendarFrame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
			this.calendarFrame.setResizable(false);
		}
		return this.calendarFrame;
	}

	private CalendarPanel getCalendarPanel() {
		if (this.calendarPanel == null) {
			this.calendarPanel = new CalendarPanel(timeZone);
			// Registered only when the panel is created, so this listener is added once even if
			// the dialog is rebuilt around the same panel.
			this.calendarPanel.addPropertyChangeListener("selectedDate", this);
		}
		return this.calendarPanel;
	}

	/**
	 * Retrieve and render the calendar.
	 * @param e
	 */
	private void btnShowCalendarClicked(ActionEvent e) {
	
		// If the button sits less than its own height plus the dialog height from the top of the
		// screen, there is no room above, so the dialog opens below. Example: button 20 high,
		// dialog 272 high, threshold 292; a button at y=200 opens the dialog at y=230, one at
		// y=500 opens it at y=218. In both cases x = buttonX - 228 + 20, which lines up the
		// dialog's right edge with the button's.
		int componentHeight = this.btnShowCalendar.getHeight() + getCalendarFrame().getHeight();	
		Point btnLocationOnScreen = btnShowCalendar.getLocationOnScreen();
			
		if (btnLocationOnScreen.y < componentHeight) {
			getCalendarFrame().setLocation(
			        btnLocationOnScreen.x - getCalendarFrame().getWidth() + this.getBtnShowCalendar().getWidth(),
					btnLocationOnScreen.y + btnShowCalendar.getHeight() +10
					);
		} else {
			getCalendarFrame().setLocation(
			        btnLocationOnScreen.x - getCalendarFrame().getWidth() + this.getBtnShowCalendar().getWidth(),
					btnLocationOnScreen.y - getCalendarFrame().getHeight() - 10
					);
		}		
		// Keep the calendar on screen if it would open past the left edge.
		if(getCalendarFrame().getX()<0){
		    getCalendarFrame().setLocation(1, getCalendarFrame().getY());
		}
		try {
			// Preselects the typed date at the start of its day; an empty field gives null, and
			// text that does not parse falls back to startDate.
			getCalendarPanel().setSelectedDate(getSelectedDate(SBDateFormattedField.DateType.FROM_DATE));
		} catch (TanzaniteBusinessException e1) {
			getCalendarPanel().setSelectedDate(this.startDate);
		}
		// The dialog is application modal, so this call blocks until propertyChange hides it.
		this.getCalendarFrame().setVisible(true);
	}
	
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		if (evt.getPropertyName().equals("selectedDate")) {
			// Hiding the dialog ends the modal wait in btnShowCalendarClicked before the new value
			// is written.
			this.getCalendarFrame().setVisible(false);
			Date newDate = (Date) evt.getNewValue();
			this.txtDate.setValue(newDate);
		}
	}

	public void reset() {
		if (this.startDate != null) {
			// Both the text and the value are set from startDate, and the calendar is synced to
			// match.
			this.txtDate.setText(DateConverter2.renderDateAsString(this.startDate, SBDateFormats.SHORT, SBDateFormats.NONE, timeZone));
			this.txtDate.setValue(this.startDate);
			// Reset the picker
			this.getCalendarPanel().setSelectedDate(this.startDate);

		}
	}

	/**
	 * Returns the entered date with its time adjusted according to the search style
	 * @param searchStyle
	 * @return the adjusted date, or null if no date was entered
	 * @throws TanzaniteBusinessException
	 */
	public Date getSelectedDate(SBDateFormattedField.DateType searchStyle) throws TanzaniteBusinessException {
		return this.txtDate.getFormattedValue(searchStyle);
	}
	
	/**
	 * @param selectedDate
	 */
	public void setSelectedDate(Date selectedDate) {
		// Also builds the calendar panel if needed so the next opening starts on this date; the
		// dialog itself is not created here.
		this.txtDate.setValue(selectedDate);
		this.getCalendarPanel().setSelectedDate(selectedDate);
	}

	/**
	 * Only the dialog is released; the calendar panel and its listener remain and are reused by
	 * the next dialog.
	 */
	public void dispose() {
		if (this.calendarFrame != null) {
			this.calendarFrame.dispose();
			this.calendarFrame = null;
		}

	}

	public void setEnabledSubComponents(boolean enable){
		this.getTxtDate().setEnabled(enable);
		this.getBtnShowCalendar().setEnabled(enable);
	}

	@Override
	public boolean isEnabled() {
		return this.getTxtDate().isEnabled();
	}

	@Override
	public void setEnabled(boolean enable) {
		// Unlike setEnabledSubComponents, this leaves the calendar button enabled.
		this.getTxtDate().setEnabled(enable);
	}

	@Override
	public String getLabelTextFromComponent() {
		// Text whose trimmed length is shorter than the date pattern is reported as empty, so a
		// partly typed date gives no label text.
		if(this.getTxtDate().getText().trim().length() < this.getTxtDate().getPattern().length()){
			return "";
		}else{
			return this.getTxtDate().getText();
		}
	}

	@Override
	public void resetError() {
		this.getTxtDate().resetError();		
	}

	@Override
	public void setInError(String errorMsgKey) {
		this.getTxtDate().setInError(errorMsgKey);			
	}
	
	@Override
	public void setInError(String errorMsgKey, String[] params) {
		this.getTxtDate().setInError(errorMsgKey, params);			
	}
	
	@Override
    public JToolTip createToolTip() {
        return new ToolTipFactory().createToolTip();
    }
	
}
