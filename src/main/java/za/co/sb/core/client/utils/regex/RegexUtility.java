package za.co.sb.core.client.utils.regex;

/**
 * The same escaping as {@link za.co.sb.core.client.components.utility.RegexUtility}, under the
 * name some screens import.
 */
public class RegexUtility extends za.co.sb.core.client.components.utility.RegexUtility
{
}
