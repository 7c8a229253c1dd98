package za.co.sb.platform.common.utils.currency;

/**
 * The platform's name for the client's currency details: the same formatting and currency list.
 */
public class CurrencyDetails extends za.co.sb.core.client.utils.currency.CurrencyDetails {

	private static CurrencyDetails instance;

	protected CurrencyDetails() {
	}

	public static synchronized CurrencyDetails getInstance() {
		if (instance == null) {
			instance = new CurrencyDetails();
		}
		return instance;
	}
}
