package za.co.sb.payments.common.client.utils.accountvalidation;

/**
 * An account verification answer to describe: the response code and the account name the bank
 * validated against the name the customer supplied.
 */
public class AccountValidationStatusRequest
{
	private String responseCode;

	private String validatedAccountName;

	private String suppliedAccountName;

	public AccountValidationStatusRequest(String responseCode, String validatedAccountName, String suppliedAccountName)
	{
		this.responseCode = responseCode;
		this.validatedAccountName = validatedAccountName;
		this.suppliedAccountName = suppliedAccountName;
	}

	public String getResponseCode()
	{
		return responseCode;
	}

	public String getValidatedAccountName()
	{
		return validatedAccountName;
	}

	public String getSuppliedAccountName()
	{
		return suppliedAccountName;
	}
}
