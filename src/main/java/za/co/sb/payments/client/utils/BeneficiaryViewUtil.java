/*
 * Maps single-letter gender codes and one identification code to display values. A null code
 * throws NullPointerException in both methods.
 */
package za.co.sb.payments.client.utils;

/**
 * Utility class to hold methods for Beneficiary view window
 * 
 *
 */
public class BeneficiaryViewUtil {

	public static String getGenderStringFromCode(String code) {
		String gender = null;
		if (code.equalsIgnoreCase("m")) {
			gender = "M";
		} else if (code.equalsIgnoreCase("f")) {
			gender = "F";
		}
		return gender;
	}

	public static int getIdentificationTypeFromCode(String code) {
		int id = 0;
		// Only "1000" maps to 1. Every other string gives 0.
		if (code.equalsIgnoreCase("1000")) {
			id = 1;
		}
		return id;
	}
}
