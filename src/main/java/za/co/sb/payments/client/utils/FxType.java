package za.co.sb.payments.client.utils;

import za.co.sb.core.client.internationalizer.Internationalizer;

/**
 * This class holds the different types of FX Convert enumerations.
 */
public enum FxType {

	/**
	 * Display names are looked up once, when the enum is first loaded, so they stay in the
	 * language in effect at that moment.
	 */
	PREBOOKED_DEAL(Internationalizer.getInstance().retrieveValue("INIprebookedDeal")),
	EXCHANGE_RATE_INFORMATION(Internationalizer.getInstance().retrieveValue("INIexhangeRateInformation")),
	REQUEST_FOR_QUOTE(Internationalizer.getInstance().retrieveValue("INIrequestForQuote"));

	private String name;

	/**
	 * Constructor
	 * 
	 * @param name
	 *            The name of the {@link FxType}.
	 */
	FxType(String name) {
		this.name = name;
	}

	/**
	 * Getter for the name of the {@link FxType}.
	 * 
	 * @return The name of the {@link FxType}.
	 */
	public String getName() {
		return name;
	}

	/**
	 * This method will check if the given name is {@link FxType}
	 * @param name
	 * @return
	 */
	public static boolean isFxType(final String name) {
		// Compares against the localized display names, ignoring case, not against the constant
		// names.
		if (name == null)
			return false;

		for (final FxType fxType : FxType.values()) {
			if (fxType.getName().equalsIgnoreCase(name)) {
				return true;
			}
		}
		return false;
	}
}
