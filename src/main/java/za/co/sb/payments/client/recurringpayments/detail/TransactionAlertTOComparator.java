package za.co.sb.payments.client.recurringpayments.detail;

import java.util.Comparator;

import za.co.sb.payments.recurringinstructiongroupservice.cva.to.AlertDetailsTO;

/**
 * Sorts pay alerts oldest modification first. A null time counts as 0, so those entries sort before
 * all others.
 */
class TransactionAlertTOComparator implements Comparator<AlertDetailsTO>
{
	@Override
	public int compare(AlertDetailsTO o1, AlertDetailsTO o2)
	{
		long time1 = o1.getWhenModified() != null ? o1.getWhenModified().getTime() : 0L;
		long time2 = o2.getWhenModified() != null ? o2.getWhenModified().getTime() : 0L;
		return Long.compare(time1, time2);
	}
}
