package za.co.sb.core.client.utils.regex;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Checks of e-mail addresses and phone numbers typed by users.
 */
public class RegExpressions
{

	/** The address is valid. */
	private static final int VALID = 0;
	/** The address is not of the form name@domain.tld. */
	private static final int INVALID_ADDRESS = 1;
	/** The top level domain is shorter than two letters. */
	private static final int INVALID_DOMAIN_LENGTH = 2;

	private static final Pattern EMAIL = Pattern.compile("[A-Za-z0-9._%+'-]+@(?:[A-Za-z0-9-]+\\.)+([A-Za-z]+)");
	private static final Pattern PHONE_NUMBER = Pattern.compile("\\+?[0-9]+");

	private RegExpressions()
	{
	}

	/**
	 * @return {@link #VALID}, {@link #INVALID_ADDRESS} or {@link #INVALID_DOMAIN_LENGTH}
	 */
	public static int isValidEmailAddress(String address)
	{
		Matcher matcher = EMAIL.matcher(address == null ? "" : address.trim());
		if (!matcher.matches())
		{
			return INVALID_ADDRESS;
		}
		return matcher.group(1).length() < 2 ? INVALID_DOMAIN_LENGTH : VALID;
	}

	/** Digits only, optionally after a leading +; the callers check the length. */
	public static boolean isValidPhoneNumber(String number)
	{
		return number != null && PHONE_NUMBER.matcher(number.trim()).matches();
	}
}
