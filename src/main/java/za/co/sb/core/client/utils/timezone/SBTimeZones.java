package za.co.sb.core.client.utils.timezone;

/**
 * The two time zones the client shows dates in: the bank's server time zone and the signed-in
 * user's. {@link DateUtilities#resolveTimeZone(SBTimeZones)} turns them into a TimeZone.
 */
public enum SBTimeZones
{
	SERVER, USER
}
