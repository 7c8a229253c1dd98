package za.co.sb.payments.common.client.utils.accountvalidation;

/**
 * Outcome of an account verification; the code is the message key of its description.
 */
public enum AccountValidationStatus
{
	VALIDATION_SUCCESS("VALIDATION_SUCCESS"), NAME_MISMATCH("NAME_MISMATCH"), VALIDATION_FAILED("VALIDATION_FAILED");

	public final String code;

	private AccountValidationStatus(String code)
	{
		this.code = code;
	}
}
