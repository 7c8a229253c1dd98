/*
 * Readies debtors for the printed audit trail. For each debtor the data provider fills in the
 * current customer's details, and the debtor's audit trail is sorted in place by date and time, in
 * the order the caller chooses. The list and its debtors are changed directly and nothing is
 * returned.
 */
package za.co.sb.payments.cva.utils.debtor.report;

import java.util.Collections;
import java.util.Comparator;

import za.co.sb.payments.cva.utils.debtor.DebtorPrintDataProvider;
import za.co.sb.payments.debtorservice.to.CounterPartyAuditTrailTO;
import za.co.sb.payments.debtorservice.to.DebtorCRUDListTO;
import za.co.sb.payments.debtorservice.to.DebtorCRUDTO;

/**
 * Prepares the printed audit trail of debtors: each debtor gets the customer's details and its
 * audit events are put in date order.
 */
public class DebtorAuditTrailReportUtils
{
	private final DebtorPrintDataProvider dataProvider;

	public DebtorAuditTrailReportUtils(DebtorPrintDataProvider dataProvider)
	{
		this.dataProvider = dataProvider;
	}

	public void processAuditTrailReportData(DebtorCRUDListTO debtors, final boolean ascending)
	{
		if (debtors == null || debtors.getDebtorList() == null)
		{
			return;
		}
		for (DebtorCRUDTO debtor : debtors.getDebtorList())
		{
			// This runs for every debtor, including those without an audit trail.
			dataProvider.setCustomerData(debtor);
			if (debtor.getAuditTrails() != null)
			{
				Collections.sort(debtor.getAuditTrails(), new Comparator<CounterPartyAuditTrailTO>()
				{
					public int compare(CounterPartyAuditTrailTO a, CounterPartyAuditTrailTO b)
					{
						// A null date sorts before any date when ascending and after all of them
						// when descending; two null dates compare equal.
						int byDate = a.getDateAndTime() == null ? (b.getDateAndTime() == null ? 0 : -1)
								: b.getDateAndTime() == null ? 1
								: a.getDateAndTime().compareTo(b.getDateAndTime());
						// Negating the result reverses the order; ascending must be final for the
						// anonymous comparator to read it.
						return ascending ? byDate : -byDate;
					}
				});
			}
		}
	}
}
