package za.co.sb.payments.client.debitlimits;

import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.payments.util.limits.ProductTypeEnum;

/**
 * Display values of the cash deposit limit type and its "applied to" codes.
 */
public class CashDepositTypeUtils
{
	private static final String PER_BATCH = "P";

	private CashDepositTypeUtils()
	{
	}

	/** The cash deposit limit type as the screens show it (the "INI" key of its description, without spaces). */
	public static String getCashDepositTypeValue()
	{
		return Internationalizer.getInstance().retrieveValue("INICashDepositLimit");
	}

	/** The cash deposit product as the product lists show it. */
	public static String getCashDepositProductValue()
	{
		return Internationalizer.getInstance().retrieveValue("gINI", ProductTypeEnum.CASH_DEPOSIT.getDescription());
	}

	public static String getPerBatchValue()
	{
		return Internationalizer.getInstance().retrieveValue("INIperBatch");
	}

	/** The text shown for a stored applied-to code: "P" is per batch, any other code is shown as stored. */
	public static String getCorrectValueForApplied(String limitAppliedTo)
	{
		return PER_BATCH.equals(limitAppliedTo) ? getPerBatchValue() : limitAppliedTo;
	}
}
