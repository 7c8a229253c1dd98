package za.co.sb.core.client.utils.timezone;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import za.co.sb.core.client.internationalizer.Internationalizer;

/**
 * Renders and parses dates in the client's fixed patterns and in the server or user time zone.
 * The short date is all digits (dd/MM/yyyy) because the date fields build their input mask from
 * it.
 */
public class DateConverter2
{

	private static final long USABILITY_MINIMUM_DATE = -2208988800000L;  // 1900-01-01 UTC
	private static final long USABILITY_MAXIMUM_DATE = 253402300799999L; // 9999-12-31 UTC

	private DateConverter2()
	{
	}

	public static String getDatePattern(SBDateFormats dateFormat)
	{
		switch (dateFormat)
		{
		case SHORT:
			return "dd/MM/yyyy";
		case MEDIUM:
			return "dd MMM yyyy";
		case LONG:
			return "dd MMMM yyyy";
		case FULL:
			return "EEEE, dd MMMM yyyy";
		default:
			return "";
		}
	}

	public static String getTimePattern(SBDateFormats timeFormat)
	{
		switch (timeFormat)
		{
		case SHORT:
			return "HH:mm";
		case MEDIUM:
			return "HH:mm:ss";
		case LONG:
			return "HH:mm:ss z";
		case FULL:
			return "HH:mm:ss zzzz";
		default:
			return "";
		}
	}

	/** The date pattern, then the time pattern, separated by a space when both are present. */
	public static SimpleDateFormat resolveDateFormat(SBDateFormats dateFormat, SBDateFormats timeFormat, TimeZone timeZone)
	{
		String datePattern = getDatePattern(dateFormat);
		String timePattern = getTimePattern(timeFormat);
		String separator = datePattern.isEmpty() || timePattern.isEmpty() ? "" : " ";
		SimpleDateFormat format = new SimpleDateFormat(datePattern + separator + timePattern, Internationalizer.getInstance().getLocale());
		format.setTimeZone(timeZone);
		format.setLenient(false);
		return format;
	}

	public static SimpleDateFormat getSimpleDateFormat(SBDateFormats dateFormat, SBDateFormats timeFormat, SBTimeZones timeZone)
	{
		return resolveDateFormat(dateFormat, timeFormat, getTimeZone(timeZone));
	}

	public static TimeZone getTimeZone(SBTimeZones timeZone)
	{
		return DateUtilities.resolveTimeZone(timeZone);
	}

	/** The current time in the time zone. */
	public static Calendar getCalendar(SBTimeZones timeZone)
	{
		return Calendar.getInstance(getTimeZone(timeZone), Internationalizer.getInstance().getLocale());
	}

	public static String renderDateAsString(Date date, SBDateFormats dateFormat, SBDateFormats timeFormat, SBTimeZones timeZone)
	{
		return DateUtilities.renderDateAsString(date, dateFormat, timeFormat, getTimeZone(timeZone));
	}

	/** Parses text in the given formats strictly; text that does not match throws. */
	public static Date parseStringForDate(String text, SBDateFormats dateFormat, SBDateFormats timeFormat, SBTimeZones timeZone) throws ParseException
	{
		return getSimpleDateFormat(dateFormat, timeFormat, timeZone).parse(text);
	}

	public static Date minimizeTime(Date date, SBTimeZones timeZone)
	{
		return DateUtilities.minimizeTime(date, getTimeZone(timeZone));
	}

	public static Date maximizeTime(Date date, SBTimeZones timeZone)
	{
		return DateUtilities.maximizeTime(date, getTimeZone(timeZone));
	}

	/** The date with seconds and milliseconds set to zero in the time zone. */
	public static Date minimizeSecondsAndMilliSeconds(Date date, SBTimeZones timeZone)
	{
		return setSeconds(date, timeZone, 0, 0);
	}

	/** The date with seconds and milliseconds set to their largest values in the time zone. */
	public static Date maximizeSecondsAndMilliSeconds(Date date, SBTimeZones timeZone)
	{
		return setSeconds(date, timeZone, 59, 999);
	}

	private static Date setSeconds(Date date, SBTimeZones timeZone, int second, int millisecond)
	{
		Calendar calendar = Calendar.getInstance(getTimeZone(timeZone));
		calendar.setTime(date);
		calendar.set(Calendar.SECOND, second);
		calendar.set(Calendar.MILLISECOND, millisecond);
		return calendar.getTime();
	}

	public static Date getUsabilityMinimumDate()
	{
		return new Date(USABILITY_MINIMUM_DATE);
	}

	public static Date getUsabilityMaximumDate()
	{
		return new Date(USABILITY_MAXIMUM_DATE);
	}
}
