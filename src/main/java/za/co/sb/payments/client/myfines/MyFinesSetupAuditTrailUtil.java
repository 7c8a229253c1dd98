package za.co.sb.payments.client.myfines;

import za.co.sb.payments.myfines.to.MyFinesSetUpAuditTrailTO;
import za.co.sb.payments.myfines.to.MyFinesSetUpTO;

/**
 * Builds the change summary of a fines set-up's audit report from its audit trail: one line
 * "field: from -> to" per Update entry whose description reads: Field changed from "a" to "b".
 */
public class MyFinesSetupAuditTrailUtil
{
	private static final String IN_STRING = "changed from";

	private static final String QUOTES = "\"";

	private MyFinesSetupAuditTrailUtil()
	{
		super();
	}

	/**
	 * Sets the summary on the given TO and returns it; a null TO returns null.
	 */
	public static MyFinesSetUpTO getSummaryDetails(MyFinesSetUpTO finesTO)
	{
		if (finesTO == null || finesTO.getAuditTrails() == null)
		{
			return finesTO;
		}
		StringBuilder summary = new StringBuilder();
		for (MyFinesSetUpAuditTrailTO trail : finesTO.getAuditTrails())
		{
			String desc = trail.getDescription();
			if ("Update".equalsIgnoreCase(trail.getEvent()) && desc != null && desc.contains(IN_STRING)
					&& desc.indexOf(QUOTES) != desc.lastIndexOf(QUOTES))
			{
				int first = desc.indexOf(QUOTES);
				int last = desc.lastIndexOf(QUOTES);
				String from = desc.substring(first + 1, desc.indexOf(QUOTES, first + 1));
				String to = desc.substring(desc.lastIndexOf(QUOTES, last - 1) + 1, last);
				summary.append(summary.length() == 0 ? "" : "\n");
				summary.append(desc.substring(0, desc.indexOf(IN_STRING)).trim()).append(": ").append(from.trim())
						.append(" -> ").append(to.trim());
			}
		}
		if (summary.length() > 0)
		{
			finesTO.setAuditSummaryChangeTOs(summary.toString());
		}
		return finesTO;
	}
}
