package za.co.sb.payments.common.utils;

import java.util.List;

/**
 * Checks the collection screens share.
 */
public final class CollectionsUtils
{
	private CollectionsUtils()
	{
	}

	/** True when every element equals the first (an empty list included). */
	public static boolean allEqual(List<String> values)
	{
		for (String value : values)
		{
			if (value == null ? values.get(0) != null : !value.equals(values.get(0)))
			{
				return false;
			}
		}
		return true;
	}

	public static boolean isEmpty(List<?> list)
	{
		return list == null || list.isEmpty();
	}

	/** The country of a BIC: its fifth and sixth characters; null for a shorter code. */
	public static String getCountyCodeFromBIC(String bic)
	{
		return bic == null || bic.length() < 6 ? null : bic.substring(4, 6).toUpperCase();
	}

	public static boolean isBICCountryCode(String bic, String countryCode)
	{
		return countryCode != null && countryCode.equalsIgnoreCase(getCountyCodeFromBIC(bic));
	}

	/**
	 * A South African identity number: 13 digits, a valid birth date (YYMMDD) first and a Luhn
	 * check digit last.
	 */
	public static boolean isValidSouthAfricanID(String idNumber)
	{
		if (idNumber == null || !idNumber.matches("\\d{13}"))
		{
			return false;
		}
		int month = Integer.parseInt(idNumber.substring(2, 4));
		int day = Integer.parseInt(idNumber.substring(4, 6));
		if (month < 1 || month > 12 || day < 1 || day > 31)
		{
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 13; i++)
		{
			int digit = idNumber.charAt(12 - i) - '0';
			if (i % 2 == 1)
			{
				digit *= 2;
				digit = digit > 9 ? digit - 9 : digit;
			}
			sum += digit;
		}
		return sum % 10 == 0;
	}
}
