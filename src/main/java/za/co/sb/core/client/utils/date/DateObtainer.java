package za.co.sb.core.client.utils.date;

/**
 * Source of the current time on this machine.
 */
public class DateObtainer
{

	private static final DateObtainer INSTANCE = new DateObtainer();

	private DateObtainer()
	{
	}

	public static DateObtainer getInstance()
	{
		return INSTANCE;
	}

	/** Milliseconds since the epoch. */
	public long getCurrentLocalTime()
	{
		return System.currentTimeMillis();
	}
}
