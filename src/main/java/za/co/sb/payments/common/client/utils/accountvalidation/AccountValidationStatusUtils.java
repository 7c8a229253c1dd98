/*
 * Turns an account validation response code and the validated and supplied account names into a
 * status and a localized description. Only codes 000 and 202 count as successful, and success then
 * splits into name match or mismatch. Descriptions come from a locale-specific resource bundle
 * loaded once per instance, falling back to the key itself.
 */
package za.co.sb.payments.common.client.utils.accountvalidation;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

// read description from properties based on response code AND account name
public class AccountValidationStatusUtils {
	
	public static final String APPROVED_OR_COMPLETED_SUCCESSFULLY_RESPONSE_CODE = "000";
	public static final String ACCEPTED_FOR_PROCESSING_RESPONSE_CODE = "202";
	private static final Set<String> SUCCESSFUL_RESPONSE_CODES = Collections.unmodifiableSet(
			new HashSet<String>(Arrays.asList(
					APPROVED_OR_COMPLETED_SUCCESSFULLY_RESPONSE_CODE, 
					ACCEPTED_FOR_PROCESSING_RESPONSE_CODE)));
	
	private static final String BUNDLE_URL =
            "messages/Messages-AccountValidationStatusDescription";

	private ResourceBundle statuses;

	public AccountValidationStatusUtils(Locale locale) {
		// Throws MissingResourceException when no bundle exists for this base name, so a bad
		// locale setup fails here rather than at lookup.
		statuses = ResourceBundle.getBundle(BUNDLE_URL, locale);
	}

	public static boolean isSuccessfulResponseCode(String responseCode) {
		return SUCCESSFUL_RESPONSE_CODES.contains(responseCode);
	}
	
	public String getStatusDescription(String responseCode) {
		// A code with no bundle entry, such as 999, is returned unchanged as its own description.
		return statuses.containsKey(responseCode) ? statuses.getString(responseCode) : responseCode;
	}

	protected String getStatusKey(AccountValidationStatusRequest request) {
		if (isSuccessfulResponseCode(request.getResponseCode())) {
			return isNameMatch(request) ? 
					AccountValidationStatus.VALIDATION_SUCCESS.code 
				:
					AccountValidationStatus.NAME_MISMATCH.code;
		} else {
			// Failed responses keep their raw code as the key, so each failure code can have its
			// own description, while getAccountValidationStatus folds them all into
			// VALIDATION_FAILED.
			return request.getResponseCode();
		}
	}
	
	public String getStatusDescription(AccountValidationStatusRequest request) {
		String key = getStatusKey(request);
		return statuses.containsKey(key) ? statuses.getString(key) : key;
	}

	public static AccountValidationStatus getAccountValidationStatus(AccountValidationStatusRequest request) {
		if (isSuccessfulResponseCode(request.getResponseCode())) {
			return isNameMatch(request) ? 
					AccountValidationStatus.VALIDATION_SUCCESS 
					: 
					AccountValidationStatus.NAME_MISMATCH;
		} else {
			return AccountValidationStatus.VALIDATION_FAILED; 
		}
	}

	protected static boolean isNameMatch(AccountValidationStatusRequest request) {
		// Null-safe comparison: two null names match, one null name does not, and JOHN versus john
		// matches.
		return StringUtils.equalsIgnoreCase(request.getValidatedAccountName(), request.getSuppliedAccountName());
	}

}
