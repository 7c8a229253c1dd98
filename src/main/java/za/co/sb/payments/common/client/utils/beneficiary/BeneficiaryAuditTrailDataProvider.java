package za.co.sb.payments.common.client.utils.beneficiary;

/**
 * Status texts the beneficiary audit trail export needs. Both spellings of the lookups are part
 * of the contract; the export uses the "retreive" ones.
 */
public interface BeneficiaryAuditTrailDataProvider
{
	String retrieveEntityStatus(String status);

	String retrieveAuthorisationStatus(String key, String authStatus);

	String retreiveEntityStatus(String status);

	String retreiveAuthorisationStatus(String key, String authStatus);
}
