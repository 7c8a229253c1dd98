/*
 * Orders alert details by last-modified time, oldest first, treating a missing time as 0 so those
 * alerts sort before any dated one.
 */
package za.co.sb.payments.client.beneficiaries.view;

import java.util.Comparator;

import za.co.sb.payments.beneficiary.to.AlertDetailsTO;

class TransactionAlertTOComparator implements Comparator<AlertDetailsTO>
{

	@Override
	public int compare(AlertDetailsTO o1, AlertDetailsTO o2)
	{
		int iReturnValue = 0;

		// For example, times 500 and null become 500 and 0, so compare returns 1.
		Long time1 = o1.getWhenModified() != null?o1.getWhenModified().getTime():Long.valueOf(0);
		Long time2 = o2.getWhenModified() != null?o2.getWhenModified().getTime():Long.valueOf(0);
		
		if (time1 > time2)
		{
			iReturnValue = 1;
		}
		else if (time2 > time1)
		{
			iReturnValue = -1;
		}
		else
		{
			iReturnValue = 0;
		}

		return iReturnValue;

	}

	
}
