package za.co.sb.payments.common.client.utils;

import java.util.Locale;

/**
 * Converts between ISO country codes and English country names.
 */
public final class CountryConversionUtil
{
	private CountryConversionUtil()
	{
	}

	/** E.g. "ZA" gives "South Africa"; an unknown code is returned as it is. */
	public static String countryCodeToCountryName(String countryCode)
	{
		if (countryCode == null || countryCode.trim().isEmpty())
		{
			return countryCode;
		}
		String name = new Locale("", countryCode.trim()).getDisplayCountry(Locale.ENGLISH);
		return name.isEmpty() || name.equalsIgnoreCase(countryCode.trim()) ? countryCode : name;
	}

	/** E.g. "south africa" gives "ZA"; an unknown name is returned as it is. */
	public static String countryNameTOcountryCode(String countryName)
	{
		if (countryName != null)
		{
			for (String code : Locale.getISOCountries())
			{
				if (new Locale("", code).getDisplayCountry(Locale.ENGLISH).equalsIgnoreCase(countryName.trim()))
				{
					return code;
				}
			}
		}
		return countryName;
	}
}
