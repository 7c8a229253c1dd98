package za.co.sb.payments.common.utils.billertransaction.export;

/**
 * The columns a biller transaction report export can have; the field name of a column is its constant's name.
 * A field's enabled flag holds the user's last choice on the customise screen.
 */
public enum ExportFieldBillerTransaction
{
	TRANSACTION_DATE("PAY_INItransactionDate", true),
	BILLER_CODE("PAY_INIbillerCode", true),
	BILLER_NAME("PAY_INIbillerName", true),
	REFERENCE("PAY_INIreference", true),
	AMOUNT("INIamount", true),
	CURRENCY("INIcurrency", false),
	PAYER_NAME("PAY_INIpayerName", false),
	CHANNEL("PAY_INIchannel", false),
	TENDERTYPE("PAY_INItenderType", false),
	CDI_NUMBER("PAY_INIcdiNumber", false);

	private final String key;

	private final boolean mandatory;

	private boolean enabled;

	private ExportFieldBillerTransaction(String key, boolean mandatory)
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

	/** The field's name, e.g. "CURRENCY". */
	public String getFieldName()
	{
		return name();
	}
}
