/*
 * Adapts an SBCalendarTextField for DataBinder. It reads the date selected for a configured date
 * type, and writes either Long millisecond values or Date values back.
 */
package za.co.sb.core.client.components.databinderadapter;

import java.util.Date;

import za.co.sb.core.client.components.calendar.SBCalendarTextField;
import za.co.sb.core.client.components.calendar.SBDateFormattedField;

/**
 * This class will read or write a date from or to a {@link SBCalendarTextField}.
 *
 */
public class SearchDateDataBinderAdapter extends DataBinderAdapter {
	/**
	 * The date type is kept as its string and turned back into a DateType on each read.
	 */
	private String dateTypeString;

	public SearchDateDataBinderAdapter(SBDateFormattedField.DateType dateType) {
		this.dateTypeString = dateType.toString();
	}

	@Override
	public Object getObjectFromComponent() throws Exception {
		// Any other component type reads as null.
		if (getComponent() instanceof SBCalendarTextField) {
			SBCalendarTextField calendarTextField = (SBCalendarTextField)getComponent();
			return calendarTextField.getSelectedDate(SBDateFormattedField.DateType.determineDateType(dateTypeString));
		}
		return null;
	}

	@Override
	public void setObjectOnComponent(Object object) throws Exception {
		if (getComponent() instanceof SBCalendarTextField) {
			SBCalendarTextField calendarTextField = (SBCalendarTextField) getComponent();
			// A Long is treated as milliseconds since the epoch. Null and values of other types
			// leave the field unchanged.
			if (object instanceof Long) {
				calendarTextField.setSelectedDate(new Date((long)object));
			}

			if (object instanceof Date) {
				calendarTextField.setSelectedDate((Date)object);
			}
		}
	}
}
