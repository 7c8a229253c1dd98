/*
 * Renders date cells of a configurable table as text. The constructor reads the column's
 * DateRenderer definition once and builds a single date format from its date style, time style and
 * time-zone choice. Each render call formats the cell value with that format and puts the result
 * into both the label text and the tooltip. A Long value is read as epoch milliseconds, a Date is
 * formatted directly, and a null value shows as empty text.
 */
package za.co.sb.core.client.components.table.renderers;

import java.awt.Component;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JTable;

import za.co.sb.core.client.components.table3.xml.ColumnDefinition;
import za.co.sb.core.client.components.table3.xml.DateRenderer;
import za.co.sb.core.client.components.table3.xml.RendererDefinition;
import za.co.sb.core.client.utils.timezone.DateConverter2;
import za.co.sb.core.client.utils.timezone.SBDateFormats;
import za.co.sb.core.client.utils.timezone.SBTimeZones;

public class SBDateRenderer3 extends SBTableCellRenderer3 {

	private DateRenderer dateRenderer;
	private DateFormat dateFormat;

	public SBDateRenderer3(RendererDefinition rendererDefinition, ColumnDefinition columnDefinition) {
		super(rendererDefinition, columnDefinition);
		// The cast must happen before determineDateFormat runs, because that method reads
		// dateRenderer. The definition passed in is therefore expected to be a DateRenderer.
		this.dateRenderer = (DateRenderer) rendererDefinition;
		dateFormat = determineDateFormat();
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {

		// Setup defaults
		String displayString = "";

		// If formatted data is available, then overwrite defaults
		if (value != null) {
			displayString = determineString(value);
		}

		// Set the various text fields on the label
		setText(displayString);
		setToolTipText(displayString);

		// Return the label
		return this;
	}

	private String determineString(Object value)

	{
		// For example, 0L becomes the Date at the start of the epoch, which is then formatted.
		if (value instanceof Long) {
			return dateFormat.format(new Date((Long) value));
		} else if (value instanceof Date) {
			return dateFormat.format((Date) value);
		}

		// What happened - we should never get here
		return null;
	}

	private SimpleDateFormat determineDateFormat() {
		SBDateFormats dateFormat = translateToSBDateFormats(dateRenderer.getDateFormat());
		SBDateFormats timeFormat = translateToSBDateFormats(dateRenderer.getTimeFormat());
		// True selects the user's time zone and false selects the server's.
		SBTimeZones timeZone = translateTOSBTimeZones(dateRenderer.isUseUserTimeZone());
		return DateConverter2.resolveDateFormat(dateFormat, timeFormat, DateConverter2.getTimeZone(timeZone));
	}
	
	private SBTimeZones translateTOSBTimeZones(Boolean useUserTimeZone) {
		if (useUserTimeZone) {
			return SBTimeZones.USER;
		} else {
			return SBTimeZones.SERVER;
		}
	}
	
	private SBDateFormats translateToSBDateFormats(za.co.sb.core.client.components.table3.xml.DateFormat dateFormat){
		SBDateFormats sbDateFormats = null;
		switch (dateFormat) {
			case FULL:
				sbDateFormats = SBDateFormats.FULL;
				break;
			case LONG:
				sbDateFormats = SBDateFormats.LONG;
				break;
			case MEDIUM:
				sbDateFormats = SBDateFormats.MEDIUM;
				break;
			case SHORT:
				sbDateFormats = SBDateFormats.SHORT;
				break;
			// Any style other than FULL, LONG, MEDIUM or SHORT maps to NONE.
			default:
				sbDateFormats = SBDateFormats.NONE;
				break;
		}
		return sbDateFormats;
	}
}
