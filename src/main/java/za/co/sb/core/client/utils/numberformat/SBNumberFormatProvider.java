package za.co.sb.core.client.utils.numberformat;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Gives the number formats the client formats and parses amounts with.
 */
public class SBNumberFormatProvider
{

	private static final SBNumberFormatProvider INSTANCE = new SBNumberFormatProvider();

	private SBNumberFormatProvider()
	{
	}

	public static SBNumberFormatProvider getInstance()
	{
		return INSTANCE;
	}

	/** A new format with the locale's decimal and grouping separators. */
	public NumberFormat getNumberInstance(Locale locale)
	{
		return NumberFormat.getNumberInstance(locale);
	}
}
