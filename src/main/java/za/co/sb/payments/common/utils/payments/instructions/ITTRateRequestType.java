package za.co.sb.payments.common.utils.payments.instructions;

import za.co.sb.payments.common.utils.PaymentConstants;

/**
 * The rate request types of inward payments, by rate source code.
 */
public final class ITTRateRequestType
{
	private ITTRateRequestType()
	{
	}

	/** E.g. "FXC" gives "Pre booked deal"; null stays null. */
	public static String getRateReqTypeDesc(String rateSource)
	{
		return rateSource == null ? null : PaymentConstants.getRateRequestType(rateSource.trim());
	}

	public static String getRateReqTypeCode(String rateRequestType)
	{
		return PaymentConstants.getRateRequestTypeShortForm(rateRequestType);
	}
}
