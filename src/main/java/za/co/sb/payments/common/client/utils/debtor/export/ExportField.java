package za.co.sb.payments.common.client.utils.debtor.export;

/**
 * The columns a debtor export can have; the mandatory ones are always written.
 * A field's enabled flag holds the user's last choice on the customise screen.
 */
public enum ExportField
{
	DEBTOR_CODE("PAY_INIdebtorCode", true),
	DEBTOR_NAME("PAY_INIdebtorName", true),
	DEBTOR_COUNTRY("INIdebtorCountryRegion", false),
	DEBTOR_ADDRESS_1("PAY_INIdebtorAddress1", false),
	DEBTOR_REFERENCE("PAY_INIdebtorReference", false),
	ACCOUNT_NUMBER("PAY_INIaccountNumber", true),
	ACCOUNT_TYPE("PAY_INIaccountType", false),
	SORT_CODE("PAY_INIsortCode", false),
	BIC_SWIFT("PAY_INIbicSwift", false),
	TRANSACTION_LIMIT("PAY_INItransactionLimit", false),
	COLLECTION_TYPES("PAY_INIcollectionTypes", false),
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
