package za.co.sb.payments.cva.utils.beneficiaries;

import java.util.Comparator;

import za.co.sb.payments.beneficiary.to.CounterPartyDetailTO;

/**
 * Orders the beneficiaries of a printed beneficiary list by name, ascending or descending;
 * beneficiaries without a name come last.
 */
public class PrintListComparator implements Comparator<CounterPartyDetailTO>
{
	private final boolean ascending;

	public PrintListComparator(boolean ascending)
	{
		this.ascending = ascending;
	}

	public int compare(CounterPartyDetailTO first, CounterPartyDetailTO second)
	{
		if (first.getCounterPartyName() == null || second.getCounterPartyName() == null)
		{
			return first.getCounterPartyName() == null ? (second.getCounterPartyName() == null ? 0 : 1) : -1;
		}
		int order = first.getCounterPartyName().compareToIgnoreCase(second.getCounterPartyName());
		return ascending ? order : -order;
	}
}
