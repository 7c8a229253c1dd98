package za.co.sb.payments.client.utils;

/**
 * 
 * This class holds the constants for FX and utility methods.
 *
 */
public class FxUtils {

	/**
	 * This is an array of proceed/cancel options.
	 */

	private static final String[] options = { "INIproceed", "INIcancel" };
	
	/**
	 * 
	 * Utility method for proceed/cancel options.
	 * 
	 * @return an array of proceed/cancel options.
	 */
	public static String[] getProceedCancelOptions() {
		// The entries are message keys; every call returns this same array instance.
		return options;
	}
	
}
