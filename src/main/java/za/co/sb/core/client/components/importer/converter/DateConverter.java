package za.co.sb.core.client.components.importer.converter;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import za.co.sb.core.client.utils.timezone.DateUtilities;
import za.co.sb.core.client.utils.timezone.SBTimeZones;

/**
 * Converts source data to a Date object. Note that the source data is expected
 * to be a String.
 * 
 */

public class DateConverter implements DataConverter {

	private String pattern;

	/**
	 * This zone applies unless a constructor or setTimeZone supplies another one.
	 */
	private SBTimeZones timeZone = SBTimeZones.USER;

	private final static Logger log = Logger.getLogger(
			DateConverter.class.getName());
	
	public DateConverter(String pattern, SBTimeZones tz) {
		this.pattern = pattern;
		timeZone = tz;
	}
	
	public DateConverter(String pattern) {
		this.pattern = pattern;
	}
	
	public DateConverter() {
		// Do nothing. Pattern, nor other parameters will be set
	}

	@Override
	public Object convertField(String sourceField) {
		// A new format is built on each call, so no SimpleDateFormat instance is shared between
		// calls. The pattern must be set first, because the no-argument constructor leaves it
		// null.
		DateFormat df = new SimpleDateFormat(pattern);
		df.setTimeZone(DateUtilities.resolveTimeZone(timeZone));
		
		Date result = null;
			try {
				// Unparseable text is logged and yields null instead of an exception, so the row
				// keeps a null value for this field.
				result = df.parse(sourceField);
			} catch (ParseException e) {
				log.logp(Level.WARNING, DateConverter.class.getName(), "convertField(String)", "ParseException", e);
			}
		return result;
	}
	
	public String getPattern() {
		return pattern;
	}
	
	public void setPattern(String pattern) {
		this.pattern = pattern;
	}

	/**
	 * The timeZone that should be used for the conversion.
	 * 
	 * @return the time zone used in the conversion
	 */
	public SBTimeZones getTimeZone() {
		return timeZone;
	}

	/**
	 * Sets the timeZone that should be used for the conversion
	 * 
	 * @param timeZone
	 */
	public void setTimeZone(SBTimeZones timeZone) {
		this.timeZone = timeZone;
	}

	@Override
	public String toString() {
		return "convert to date";
	}
	
}
