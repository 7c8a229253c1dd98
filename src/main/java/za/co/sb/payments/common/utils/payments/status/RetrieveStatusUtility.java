package za.co.sb.payments.common.utils.payments.status;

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
	 * The codes (comma separated) of a logical status name of the domain, as the server names its
	 * statuses (e.g. "AwaitingAuthorisation" gives "AA"), from statuscodes/&lt;domain&gt;.properties;
	 * the name itself when that holds no such name.
	 */
	public static String retreiveStatusCodes(String domain, String logicalName)
	{
		try
		{
			ResourceBundle bundle = ResourceBundle.getBundle("statuscodes." + domain);
			return logicalName != null && bundle.containsKey(logicalName) ? bundle.getString(logicalName) : logicalName;
		}
		catch (MissingResourceException e)
		{
			return logicalName;
		}
	}
}
