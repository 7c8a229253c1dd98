package za.co.sb.payments.common.utils.payments.status;

import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import za.co.sb.core.client.internationalizer.Internationalizer;

/**
 * Turns the status codes of batches, instructions, transactions, billers and fines into their
 * display text. Each status domain (e.g. "cvainstructiongroupstatus") is a text bundle keyed by
 * status code; a code the bundle lacks is shown as it is.
 */
public class RetrieveStatusUtility
{
	public RetrieveStatusUtility()
	{
	}

	public static String retrieveInstructionGroupStatus(String domain, String statusCode)
	{
		return Internationalizer.getInstance().retreiveStatus(domain, statusCode);
	}

	public static String retrieveInstructionStatus(String domain, String statusCode)
	{
		return Internationalizer.getInstance().retreiveStatus(domain, statusCode);
	}

	public static String retrieveTransactionStatus(String domain, String statusCode)
	{
		return Internationalizer.getInstance().retreiveTransactionStatus(domain, statusCode);
	}

	public static String retrieveRecurringStatus(String domain, String statusCode)
	{
		return Internationalizer.getInstance().retreiveStatus(domain, statusCode);
	}

	public static String retrieveBillerStatus(String domain, String statusCode)
	{
		return Internationalizer.getInstance().retreiveStatus(domain, statusCode);
	}

	public static String retrieveBillerCustStatus(String domain, String statusCode)
	{
		return Internationalizer.getInstance().retreiveStatus(domain, statusCode);
	}

	public static String retrieveFineSetUpCustStatus(String domain, String statusCode)
	{
		return Internationalizer.getInstance().retreiveStatus(domain, statusCode);
	}

	/** The display text of a status code of the given entity type (e.g. "inwardTransaction"). */
	public static String retrieveStatus(String domain, String statusCode, String entityType)
	{
		return Internationalizer.getInstance().retreiveStatus(domain, statusCode);
	}

	/**
	 * The reverse lookup: the codes (comma separated) whose display text in the domain is
	 * displayText, or displayText itself when none has it.
	 */
	public static String retreiveStatusCodes(String domain, String displayText)
	{
		StringBuilder codes = new StringBuilder();
		try
		{
			ResourceBundle bundle = ResourceBundle.getBundle("i18n." + domain, Internationalizer.getInstance().getLocale());
			for (Enumeration<String> keys = bundle.getKeys(); keys.hasMoreElements();)
			{
				String code = keys.nextElement();
				if (bundle.getString(code).equalsIgnoreCase(displayText))
				{
					codes.append(codes.length() > 0 ? "," : "").append(code);
				}
			}
		}
		catch (MissingResourceException e)
		{
			// no bundle for the domain: the text stands for itself
		}
		return codes.length() > 0 ? codes.toString() : displayText;
	}
}
