/*
 * Readies the printed debtor list in place. The debtors are sorted by name, ignoring case. The
 * list takes the BIC from the logo list, and each debtor's status code is replaced by its display
 * text from the data provider.
 */
package za.co.sb.payments.cva.utils.debtor.report;

import java.util.Collections;
import java.util.Comparator;

import za.co.sb.payments.cva.utils.debtor.DebtorPrintDataProvider;
import za.co.sb.payments.debtorservice.to.CounterPartyListTO;
import za.co.sb.payments.debtorservice.to.DebtorDetailTO;

/**
 * Prepares the printed debtor list: debtors sorted by name, statuses as text and the bank's logo
 * (BIC).
 */
public class DebtorReportUtils
{
	private final DebtorPrintDataProvider dataProvider;

	public DebtorReportUtils(DebtorPrintDataProvider dataProvider)
	{
		this.dataProvider = dataProvider;
	}

	public void processPrintReportData(CounterPartyListTO printList, CounterPartyListTO logo, final boolean ascending)
	{
		if (printList == null)
		{
			return;
		}
		if (logo != null)
		{
			// A null logo list leaves the print list's BIC as it was.
			printList.setBic(logo.getBic());
		}
		if (printList.getCounterPartyList() != null)
		{
			Collections.sort(printList.getCounterPartyList(), new Comparator<DebtorDetailTO>()
			{
				public int compare(DebtorDetailTO a, DebtorDetailTO b)
				{
					// String.valueOf turns a null name into "null", so a debtor without a name
					// sorts as if it were named that.
					int byName = String.valueOf(a.getCounterPartyName()).compareToIgnoreCase(String.valueOf(b.getCounterPartyName()));
					return ascending ? byName : -byName;
				}
			});
			for (DebtorDetailTO debtor : printList.getCounterPartyList())
			{
				// The status field is overwritten, so afterwards it holds the provider's text
				// rather than the code.
				debtor.setStatusDesc(dataProvider.retrieveEntityStatus(debtor.getStatusDesc()));
			}
		}
	}
}
