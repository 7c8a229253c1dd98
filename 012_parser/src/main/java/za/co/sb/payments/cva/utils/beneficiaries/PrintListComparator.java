package za.co.sb.payments.cva.utils.beneficiaries;

import java.util.Comparator;

import za.co.sb.payments.biller.to.BillerTO;

/**
 * Orders billers by biller id, ascending or descending; billers without an id come last.
 */
public class PrintListComparator implements Comparator<BillerTO>
{
	private final boolean ascending;

	public PrintListComparator(boolean ascending)
	{
		this.ascending = ascending;
	}

	public int compare(BillerTO first, BillerTO second)
	{
		if (first.getBillerId() == null || second.getBillerId() == null)
		{
			return first.getBillerId() == null ? (second.getBillerId() == null ? 0 : 1) : -1;
		}
		int order = first.getBillerId().compareTo(second.getBillerId());
		return ascending ? order : -order;
	}
}
