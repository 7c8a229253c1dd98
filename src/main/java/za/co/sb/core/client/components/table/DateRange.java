/*
 * Holds an inclusive date interval for one table column and turns it into a Swing RowFilter. Both
 * constructors copy the given dates into Calendar objects ordered so that min is never after max.
 * getFilter then builds a filter that accepts dates strictly between the bounds or equal to either
 * bound.
 */
package za.co.sb.core.client.components.table;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.RowFilter;
import javax.swing.RowFilter.ComparisonType;

import za.co.sb.core.client.utils.timezone.DateConverter2;

public class DateRange implements Range
{
	private int columnIndex;

	private Calendar max;

	private Calendar min;

	/**
	 * Single-date range: min and max refer to the same Calendar, so the filter matches only that
	 * exact instant. A null date throws IllegalArgumentException.
	 */
	public DateRange(int theColumnIndex, Date theDate)
	{
		if (theDate == null)
		{
			throw new IllegalArgumentException("The date cannot be null.");
		} else
		{
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(theDate.getTime());
			this.min = cal;
			this.max = cal;
			this.columnIndex = theColumnIndex;
		}

	}

	/**
	 * Null bounds fall back to DateConverter2's usability minimum or maximum. If minimum is not
	 * before maximum the two are swapped, so DateRange(c, d2, d1) with d1 before d2 still gives
	 * min d1 and max d2. Equal dates take the swap branch harmlessly.
	 */
	public DateRange(int theColumnIndex, Date theMinimum, Date theMaximum)
	{
		Date minimum = theMinimum;
		Date maximum = theMaximum;

		if (minimum == null)
			minimum = DateConverter2.getUsabilityMinimumDate();
		if (maximum == null)
			maximum = DateConverter2.getUsabilityMaximumDate();

		if (minimum.before(maximum))
		{
			Calendar cal1 = Calendar.getInstance();
			cal1.setTimeInMillis(minimum.getTime());
			this.min = cal1;

			Calendar cal2 = Calendar.getInstance();
			cal2.setTimeInMillis(maximum.getTime());
			this.max = cal2;

		} else
		{
			Calendar cal2 = Calendar.getInstance();
			cal2.setTimeInMillis(maximum.getTime());
			this.min = cal2;

			Calendar cal1 = Calendar.getInstance();
			cal1.setTimeInMillis(minimum.getTime());

			this.max = cal1;
		}

		this.columnIndex = theColumnIndex;

	}

	@Override
	public RowFilter<Object, Object> getFilter()
	{
		// RowFilter's AFTER and BEFORE comparisons exclude the bound itself. A second branch
		// matching EQUAL to either bound is OR'ed in to make the range inclusive at both ends.
		List<RowFilter<Object, Object>> dateFilter = new ArrayList<RowFilter<Object, Object>>();
		List<RowFilter<Object, Object>> filter = new ArrayList<RowFilter<Object, Object>>();
		filter.add(RowFilter.dateFilter(ComparisonType.AFTER, min.getTime(), columnIndex));
		filter.add(RowFilter.dateFilter(ComparisonType.BEFORE, max.getTime(), columnIndex));

		RowFilter<Object, Object> betweenFilter = RowFilter.andFilter(filter);
		dateFilter.add(betweenFilter);

		filter.clear();

		filter.add(RowFilter.dateFilter(ComparisonType.EQUAL, min.getTime(), columnIndex));
		filter.add(RowFilter.dateFilter(ComparisonType.EQUAL, max.getTime(), columnIndex));

		RowFilter<Object, Object> equalsFilter = RowFilter.orFilter(filter);
		dateFilter.add(equalsFilter);

		return RowFilter.orFilter(dateFilter);
	}

	/**
	 * Calendar.getTime builds a new Date on each call, so callers get fresh Date objects rather
	 * than the stored Calendars.
	 */
	public Date getMaxDate()
	{
		return max.getTime();
	}

	public Date getMinDate()
	{
		return min.getTime();
	}

}
