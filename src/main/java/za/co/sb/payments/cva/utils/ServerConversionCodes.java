package za.co.sb.payments.cva.utils;

import za.co.sb.payments.common.utils.PaymentConstants;

/**
 * The codes the server stores for the rate request types the screens show.
 */
public final class ServerConversionCodes
{
	private ServerConversionCodes()
	{
	}

	/** E.g. "Pre booked deal" gives "FXC" and "Exchange rate information" "ERI" (case ignored). */
	public static String getCurrencyType(String rateRequestType)
	{
		return PaymentConstants.getRateRequestTypeShortForm(rateRequestType);
	}
}
