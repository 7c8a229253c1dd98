package za.co.sb.core.client.utils.timezone;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import za.co.sb.core.client.authentication.UserSingleton;

/**
 * Date arithmetic in a given time zone.
 */
public class DateUtilities
{

	/** The bank's servers keep South African time. */
	static final String SERVER_TIME_ZONE_ID = "Africa/Johannesburg";

	private DateUtilities()
	{
	}

	/**
	 * SERVER is the bank's time zone; USER is the signed-in user's (UserSingleton), which defaults
	 * to the machine's.
	 */
	public static TimeZone resolveTimeZone(SBTimeZones timeZone)
	{
		return getTimeZone(timeZone == SBTimeZones.USER ? UserSingleton.getTimezone() : SERVER_TIME_ZONE_ID);
	}

	public static TimeZone getTimeZone(String id)
	{
		return TimeZone.getTimeZone(id);
	}

	public static Date getCurrentDate()
	{
		return new Date();
	}

	public static Date shiftDate(Date date, int calendarField, int amount)
	{
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(calendarField, amount);
		return calendar.getTime();
	}

	/** The first millisecond of the date's day in the time zone. */
	public static Date minimizeTime(Date date, TimeZone timeZone)
	{
		return setTime(date, timeZone, 0, 0, 0, 0);
	}

	/** The last millisecond of the date's day in the time zone. */
	public static Date maximizeTime(Date date, TimeZone timeZone)
	{
		return setTime(date, timeZone, 23, 59, 59, 999);
	}

	static Date setTime(Date date, TimeZone timeZone, int hour, int minute, int second, int millisecond)
	{
		Calendar calendar = Calendar.getInstance(timeZone);
		calendar.setTime(date);
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, minute);
		calendar.set(Calendar.SECOND, second);
		calendar.set(Calendar.MILLISECOND, millisecond);
		return calendar.getTime();
	}

	/** The day of date (in the time zone) at the time of day of time. */
	public static Date combineDateAndTime(Date date, Date time, TimeZone timeZone)
	{
		Calendar timeOfDay = Calendar.getInstance(timeZone);
		timeOfDay.setTime(time);
		return setTime(date, timeZone, timeOfDay.get(Calendar.HOUR_OF_DAY), timeOfDay.get(Calendar.MINUTE),
				timeOfDay.get(Calendar.SECOND), timeOfDay.get(Calendar.MILLISECOND));
	}

	public static boolean isDateInThePast(Date date)
	{
		return date.before(getCurrentDate());
	}

	public static boolean isDateInTheFuture(Date date)
	{
		return date.after(getCurrentDate());
	}

	/** True when the date's day, in the time zone, is before today. */
	public static boolean isDateInThePastIgnoringTime(Date date, TimeZone timeZone)
	{
		return minimizeTime(date, timeZone).before(minimizeTime(getCurrentDate(), timeZone));
	}

	/** True when the date's day, in the time zone, is after today. */
	public static boolean isDateInTheFutureIgnoringTime(Date date, TimeZone timeZone)
	{
		return minimizeTime(date, timeZone).after(minimizeTime(getCurrentDate(), timeZone));
	}

	public static boolean isDateTheSameAsTodayIgnoringTime(Date date, TimeZone timeZone)
	{
		return minimizeTime(date, timeZone).equals(minimizeTime(getCurrentDate(), timeZone));
	}

	public static String renderDateAsString(Date date, SBDateFormats dateFormat, SBDateFormats timeFormat, TimeZone timeZone)
	{
		SimpleDateFormat format = DateConverter2.resolveDateFormat(dateFormat, timeFormat, timeZone);
		return date == null ? "" : format.format(date);
	}
}
