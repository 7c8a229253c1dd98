package za.co.sb.payments.common.client.authenticatedmandates;

/**
 * How a mandate came about, from its debtor-authentication-required flag.
 */
public final class OriginationType
{
	private OriginationType()
	{
	}

	/** "Y" gives "Authenticated", "N" "Non-authenticated", anything else "". */
	public static String getTypeName(String debtorAuthenticationRequired)
	{
		if ("Y".equalsIgnoreCase(debtorAuthenticationRequired))
		{
			return "Authenticated";
		}
		return "N".equalsIgnoreCase(debtorAuthenticationRequired) ? "Non-authenticated" : "";
	}
}
