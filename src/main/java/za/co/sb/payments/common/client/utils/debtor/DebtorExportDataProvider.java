package za.co.sb.payments.common.client.utils.debtor;

/**
 * Display texts the debtor exports need.
 */
public interface DebtorExportDataProvider
{
	String retrieveEntityStatus(String status);

	String retrieveAuthorisationStatus(String key, String authStatus);

	String retrieveValue(String key);
}
