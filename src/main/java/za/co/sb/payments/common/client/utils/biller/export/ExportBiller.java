package za.co.sb.payments.common.client.utils.biller.export;

/**
 * The columns a biller export can have; the field name of a column is its constant's name.
 * A field's enabled flag holds the user's last choice on the customise screen.
 */
public enum ExportBiller
{
	BILLER_CODE("PAY_INIbillerCode", true),
	BILLER_NAME("PAY_INIbillerName", true),
	ACCOUNT_NAME("PAY_INIaccountName", false),
	ADDRESS_LINE_2("PAY_INIaddressLine2", false),
	CURRENCY("INIcurrency", false),
	BIC_SWIFT("PAY_INIbicSwift", false),
	POSTING_METHOD("PAY_INIpostingMethod", false),
	RECEIVERS_CORRESPONDENT_BIC("PAY_INIreceiversCorrespondentBic", false),
	RECEIVERS_CORRESPONDENT_BANK_NAME("PAY_INIreceiversCorrespondentBankName", false),
	RECEIVERS_CORRESPONDENT_BANK_CITY("PAY_INIreceiversCorrespondentBankCity", false),
	SENDERS_CORRESPONDENT_BIC("PAY_INIsendersCorrespondentBic", false),
	SENDERS_CORRESPONDENT_BANK_NAME("PAY_INIsendersCorrespondentBankName", false),
	SENDERS_CORRESPONDENT_BANK_CITY("PAY_INIsendersCorrespondentBankCity", false),
	POSTING_OPTION("PAY_INIpostingOption", false),
	PAYMENT_METHOD("PAY_INIpaymentMethod", false),
	CHANNELS_AVAILABLE("PAY_INIchannelsAvailable", false),
	VALIDATION_TYPE("PAY_INIvalidationType", false),
	NOTIFICATION("PAY_INInotification", false),
	TRANSACTIONAL_REPORT("PAY_INItransactionalReport", false),
	HOSTTOHOST_FREQUENCY("PAY_INIhostToHostFrequency", false),
	REFERENCE_NAME("PAY_INIreferenceName", false),
	VALIDATION_RULE("PAY_INIvalidationRule", false),
	STATUS("INIstatus", false);

	private final String key;

	private final boolean mandatory;

	private boolean enabled;

	private ExportBiller(String key, boolean mandatory)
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
