package za.co.sb.payments.cva.utils.beneficiaries;

/**
 * Limits of the pay alerts (payment notifications) a beneficiary or payment may carry.
 */
public final class PayAlertConstants
{
	/** The most alerts one beneficiary or payment may carry. */
	public static final Integer MAX_ALERTS = Integer.valueOf(5);

	/** The longest title and name an alert may address. */
	public static final int MAX_TITLE_AND_NAME = 35;

	/** The longest email address or number an alert may go to. */
	public static final int MAX_EMAIL_OR_NUMBER = 50;

	private PayAlertConstants()
	{
	}
}
