package za.co.sb.core.client.utils.timezone;

/**
 * Lengths of a rendered date or time; NONE leaves that part out. The patterns are in
 * {@link DateConverter2}.
 */
public enum SBDateFormats
{
	FULL, LONG, MEDIUM, NONE, SHORT
}
