package za.co.sb.payments.cva.utils.dataprovider;

/**
 * Display texts the audit reports need.
 */
public interface AuditDataProvider
{
	String retreiveIssueValueForAuditFormatting(String domain, String messageCode, String[] params);

	String retrieveValue(String key);
}
