package za.co.sb.core.client.utils.timezone;

import java.util.TimeZone;

public class SBTimeZones3
{

	private SBTimeZones3()
	{
	}

	/**
	 * @param id the name of an {@link SBTimeZones} constant, e.g. "SERVER"
	 */
	public static TimeZone resolveTimeZoneById(String id)
	{
		return DateUtilities.resolveTimeZone(SBTimeZones.valueOf(id));
	}
}
