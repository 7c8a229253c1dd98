package za.co.sb.payments.common.utils.overallcustomerlimit;

/**
 * The message shown when an action on a batch would take the customer past its overall limit,
 * one per action. The texts are in the "OverallCustomerLimit" issue bundle.
 */
public enum OverallCustomerLimitIssue
{
	CREATE, COPY, REPAIR, APPROVE, AUTHORISATION, AUDIT_REPORT, COLLECTION_COPY, COLLECTION_REPAIR, COLLECTION_APPROVE,
	COLLECTION_AUTHORISATION, COLLECTION_AUDIT_REPORT;

	private static final String DOMAIN = "OverallCustomerLimit";

	public String getDomain()
	{
		return DOMAIN;
	}

	/** E.g. "ERRoverallCustomerLimitCOLLECTION_APPROVE". */
	public String getMessageCode()
	{
		return "ERRoverallCustomerLimit" + name();
	}

	public String[] getParameters()
	{
		return new String[0];
	}
}
