package za.co.sb.core.client.components.containers;

import java.awt.BorderLayout;
import java.util.Date;

import za.co.sb.core.client.components.calendar.SBCalendarTextField;
import za.co.sb.core.client.components.spinner.DateSpinner;
import za.co.sb.core.client.utils.timezone.SBDateFormats;
import za.co.sb.core.client.utils.timezone.SBTimeZones;

/**
 * A calendar date field with a time spinner beside it, both in the given time zone. Either part
 * may be hidden; initialize() lays out the visible parts again so that they fill the panel.
 */
public class SBCalendarAndTimeSpinnerPanel extends SBPanel {
	private static final long serialVersionUID = 1L;

	private final SBCalendarTextField calendarTextField;
	private final DateSpinner dateSpinnerField;

	public SBCalendarAndTimeSpinnerPanel(SBTimeZones timeZone) {
		super();
		calendarTextField = new SBCalendarTextField(timeZone);
		dateSpinnerField = new DateSpinner(SBDateFormats.SHORT, new Date(), timeZone);
		setLayout(new BorderLayout());
		initialize();
	}

	public SBCalendarTextField getCalendarTextField() {
		return calendarTextField;
	}

	public DateSpinner getDateSpinnerField() {
		return dateSpinnerField;
	}

	public void initialize() {
		removeAll();
		if (calendarTextField.isVisible()) {
			add(calendarTextField, BorderLayout.CENTER);
			if (dateSpinnerField.isVisible()) {
				add(dateSpinnerField, BorderLayout.EAST);
			}
		} else {
			add(dateSpinnerField, BorderLayout.CENTER);
		}
		revalidate();
	}

	public void resetError() {
		calendarTextField.resetError();
		dateSpinnerField.resetError();
	}
}
