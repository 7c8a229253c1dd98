package za.co.sb.payments.common.client.utils.beneficiary.export;

/**
 * The columns a beneficiary export can have; the mandatory ones are always written.
 * A field's enabled flag holds the user's last choice on the customise screen.
 */
public enum ExportField
{
	BENEFICIARY_CODE("INIbeneficiaryCode", true),
	BENEFICIARY_NAME("INIbeneficiaryName", true),
	BENEFICIARY_REFERENCE("INIbeneficiaryReference", false),
	COUNTRY("INIbeneficiaryCountryRegion", false),
	ACCOUNT_NUMBER("PAY_INIaccountNumber", true),
	ACCOUNT_TYPE("PAY_INIaccountType", false),
	SORT_CODE("PAY_INIsortCode", false),
	BIC_SWIFT("PAY_INIbicSwift", false),
	PAYMENT_TYPES("PAY_INIpaymentTypes", false),
	STATUS("INIstatus", false);

	private final String key;

	private final boolean mandatory;

	private boolean enabled;

	private ExportField(String key, boolean mandatory)
	{
		this.key = key;
		this.mandatory = mandatory;
		this.enabled = mandatory;
	}

	/** The message key of the field's column name. */
	public String getKey()
	{
		return key;
	}

	public boolean isMandatory()
	{
		return mandatory;
	}

	public boolean isEnabled()
	{
		return enabled;
	}

	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}
}
