package za.co.sb.payments.client.itt.history;

/**
 * Reads the details ITTHistoryUtils needs from an inward payment's audit entries.
 *
 * @param <T> the type of the audit entries
 */
public interface InwardTransactionAuditDataProvider<T>
{
	String getAuditEvent(T audit);

	Long getAuditEventTimeStamp(T audit);

	String getCustomerUserName(T audit);

	String getMessageKey(T audit);

	String[] getAuditEventParameters(T audit);
}
