package za.co.sb.core.client.utils.payments;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Turns the rate request types shown on screen into the codes the server keeps as rate source
 * and FX contract.
 */
public class ServerConversionCodes
{

	private static final Map<String, String> CURRENCY_TYPES = new HashMap<String, String>();

	static
	{
		CURRENCY_TYPES.put("pre booked deal", "FXC");
		CURRENCY_TYPES.put("exchange rate information", "FFX");
		CURRENCY_TYPES.put("indicative rate", "INR");
		CURRENCY_TYPES.put("auto rate", "ATR");
		CURRENCY_TYPES.put("request for quote", "RFQ");
	}

	protected ServerConversionCodes()
	{
	}

	/**
	 * @param rateRequestType e.g. "Request for quote"; case is ignored
	 * @return the server code, e.g. "RFQ", or null for a type it does not know
	 */
	public static String getCurrencyType(String rateRequestType)
	{
		return rateRequestType == null ? null : CURRENCY_TYPES.get(rateRequestType.toLowerCase(Locale.ROOT));
	}
}
