package za.co.sb.payments.common.client.utils;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.client.internationalizer.Internationalizer;

/**
 * Display texts of values that come from the order management system (instrument names and
 * classifications, service names): the text of "gINI" + value, or the value itself.
 */
public final class OMSInternationalizer
{
	private static final String DOMAIN = "gINI";

	private OMSInternationalizer()
	{
	}

	public static String internationalize(String key)
	{
		return Internationalizer.getInstance().retrieveValue(key);
	}

	public static String internationalizeOMS(String value)
	{
		return intertaionalize(DOMAIN, value);
	}

	/** The text of domain + value (spaces dropped); the value itself when there is none. */
	public static String intertaionalize(String domain, String value)
	{
		if (value == null)
		{
			return null;
		}
		String key = domain + value.replace(" ", "");
		String text = Internationalizer.getInstance().retrieveValue(key);
		return key.equals(text) ? value : text;
	}

	public static List<String> internationalizeList(Object[] values)
	{
		List<String> texts = new ArrayList<String>();
		for (Object value : values)
		{
			texts.add(internationalizeOMS(value == null ? null : value.toString()));
		}
		return texts;
	}
}
