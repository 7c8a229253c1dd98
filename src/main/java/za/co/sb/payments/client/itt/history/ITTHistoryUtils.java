package za.co.sb.payments.client.itt.history;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Reads who did what from an inward payment's audit trail: who captured (updated or repaired) it,
 * who audited and authorised it, and who authorised it last.
 *
 * @param <T> the type of the audit entries
 */
public class ITTHistoryUtils<T>
{
	public static final String UPDATE = "Update";
	public static final String REPAIR = "Repair";
	public static final String AUDIT = "Audit";
	public static final String AUTHORISATION = "Authorisation";

	private final InwardTransactionAuditDataProvider<T> provider;

	public ITTHistoryUtils(InwardTransactionAuditDataProvider<T> provider)
	{
		this.provider = provider;
	}

	/** The latest update or repair; null when there is none. */
	public T getCapturerName(List<T> audits)
	{
		T capturer = latest(audits, UPDATE);
		T repairer = latest(audits, REPAIR);
		return capturer == null || (repairer != null && time(repairer) >= time(capturer)) ? repairer : capturer;
	}

	public String[] getAuditors(List<T> audits)
	{
		return users(audits, AUDIT);
	}

	public String[] getAutorizers(List<T> audits)
	{
		return users(audits, AUTHORISATION);
	}

	/** The user of the latest authorisation, or none. */
	public String[] getFinalAuthoriser(List<T> audits)
	{
		T last = latest(audits, AUTHORISATION);
		return last == null || provider.getCustomerUserName(last) == null ? new String[0]
				: new String[] {provider.getCustomerUserName(last)};
	}

	private T latest(List<T> audits, String event)
	{
		T found = null;
		for (T audit : audits)
		{
			if (event.equalsIgnoreCase(provider.getAuditEvent(audit)) && (found == null || time(audit) >= time(found)))
			{
				found = audit;
			}
		}
		return found;
	}

	/** The users of the event, each once, in trail order. */
	private String[] users(List<T> audits, String event)
	{
		Set<String> users = new LinkedHashSet<String>();
		for (T audit : audits)
		{
			if (event.equalsIgnoreCase(provider.getAuditEvent(audit)) && provider.getCustomerUserName(audit) != null)
			{
				users.add(provider.getCustomerUserName(audit));
			}
		}
		return users.toArray(new String[users.size()]);
	}

	private long time(T audit)
	{
		Long time = provider.getAuditEventTimeStamp(audit);
		return time == null ? 0L : time.longValue();
	}
}
