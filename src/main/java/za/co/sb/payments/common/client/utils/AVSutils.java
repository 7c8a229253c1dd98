package za.co.sb.payments.common.client.utils;

import java.util.Arrays;
import java.util.List;

import za.co.sb.core.client.internationalizer.Internationalizer;

/**
 * Texts and codes of the account verification service (AVS): account types ("01" current or
 * cheque, "02" savings, "03" transmission), batch and request statuses, and the Y/N/U answers of a
 * verification.
 */
public final class AVSutils
{
	private static final String[] ACCOUNT_TYPE_CODES = {"01", "02", "03"};

	private static final String[] ACCOUNT_TYPE_NAMES = {"Current / Cheque", "Savings", "Transmission"};

	private static final List<String> FAPS = Arrays.asList("SelfPaymentsAccountVerification");

	private AVSutils()
	{
	}

	/** The permissions that allow account verification. */
	public static List<String> getFAPS()
	{
		return FAPS;
	}

	/** The code of an account type name; an unknown name is returned as it is. */
	public static String getAccountTypeCodeFromName(String name)
	{
		for (int i = 0; i < ACCOUNT_TYPE_NAMES.length; i++)
		{
			if (ACCOUNT_TYPE_NAMES[i].equalsIgnoreCase(name))
			{
				return ACCOUNT_TYPE_CODES[i];
			}
		}
		return name;
	}

	/** The name of an account type code; an unknown code is returned as it is. */
	public static String getAccountTypeFromCode(String code)
	{
		for (int i = 0; i < ACCOUNT_TYPE_CODES.length; i++)
		{
			if (ACCOUNT_TYPE_CODES[i].equals(code))
			{
				return ACCOUNT_TYPE_NAMES[i];
			}
		}
		return code;
	}

	public static String getCorrectBatchStatus(String status)
	{
		return text("PAY_INIavsBatchStatus", status);
	}

	public static String getCorrectRequestStatus(String status)
	{
		return text("PAY_INIavsRequestStatus", status);
	}

	/** "Y" yes, "N" no, anything else (null included) unverified. */
	public static String getStatusFromStatusCode(String code)
	{
		String key = "Y".equalsIgnoreCase(code) ? "INIyes" : "N".equalsIgnoreCase(code) ? "INIno" : "PAY_INIunverified";
		return Internationalizer.getInstance().retrieveValue(key);
	}

	/** The text of prefix + status, or the status itself when there is none. */
	private static String text(String prefix, String status)
	{
		if (status == null)
		{
			return null;
		}
		String key = prefix + status.replace(" ", "");
		String text = Internationalizer.getInstance().retrieveValue(key);
		return key.equals(text) ? status : text;
	}
}
