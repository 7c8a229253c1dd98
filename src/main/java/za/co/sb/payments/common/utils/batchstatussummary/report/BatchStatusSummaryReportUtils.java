/*
 * Merges batch status summary rows into one row per period and status, summing their batch counts
 * and total amounts. A Group holds a date pattern, the Calendar field of its period and an
 * optional label prefix, and keys each row by its formatted period plus status in a LinkedHashMap,
 * so the merged rows keep the order in which each key first appears. getGroup picks per-day,
 * per-week or per-month grouping and takes the week label prefix from the data provider. The
 * static groupInstructions always groups per day, with no prefix and no provider.
 */
package za.co.sb.payments.common.utils.batchstatussummary.report;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.payments.common.utils.payments.dataprovider.ThickClientBatchSummaryDataProvider;
import za.co.sb.payments.to.instruction.reports.BatchStatusSummaryReportTO;

/**
 * Sums the batch status summary rows (date, status, number of batches, total amount) per day, week
 * or month and status.
 */
public class BatchStatusSummaryReportUtils
{
	private final ThickClientBatchSummaryDataProvider dataProvider;

	public BatchStatusSummaryReportUtils(ThickClientBatchSummaryDataProvider dataProvider)
	{
		this.dataProvider = dataProvider;
	}

	/** The rows merged per day and status. */
	public static List<BatchStatusSummaryReportTO> groupInstructions(List<BatchStatusSummaryReportTO> rows)
	{
		return new Group("yyyy-MM-dd", Calendar.DAY_OF_MONTH, null).group(rows);
	}

	/** Copies of the rows. */
	public static List<BatchStatusSummaryReportTO> clone(List<BatchStatusSummaryReportTO> rows)
	{
		List<BatchStatusSummaryReportTO> copies = new ArrayList<BatchStatusSummaryReportTO>();
		for (BatchStatusSummaryReportTO row : rows)
		{
			copies.add((BatchStatusSummaryReportTO) TransferObjectUtil.returnInstanceFromData(row, TransferObjectUtil.returnAsData(row)));
		}
		return copies;
	}

	/** The grouping at a position of the group-by list: 0 per day, 1 per week, 2 per month. */
	public Group getGroup(int grouping)
	{
		switch (grouping)
		{
			case 1:
				// "YYYY" is the week-based year, so a late December day that falls in week 01 is
				// labelled with the next year, not the same year.
				return new Group("YYYY-ww", Calendar.WEEK_OF_YEAR, dataProvider.retrieveValue("PAY_INIweek"));
			case 2:
				return new Group("yyyy-MM", Calendar.MONTH, null);
			// Any other number, including negative ones, falls back to grouping per day.
			default:
				return new Group("yyyy-MM-dd", Calendar.DAY_OF_MONTH, null);
		}
	}

	/** Merges rows that fall in the same period and have the same status. */
	public static class Group
	{
		private final String periodFormat;

		private final int periodField;

		private final String periodPrefix;

		Group(String periodFormat, int periodField, String periodPrefix)
		{
			this.periodFormat = periodFormat;
			this.periodField = periodField;
			this.periodPrefix = periodPrefix;
		}

		public List<BatchStatusSummaryReportTO> group(List<BatchStatusSummaryReportTO> rows)
		{
			Map<String, BatchStatusSummaryReportTO> groups = new LinkedHashMap<String, BatchStatusSummaryReportTO>();
			for (BatchStatusSummaryReportTO row : rows)
			{
				// A null date gives the empty period, so all undated rows with the same status
				// merge into one group.
				String period = row.getDate() == null ? "" : new SimpleDateFormat(periodFormat).format(row.getDate());
				// A null status becomes the text "null" in the key, so undated rows with no status
				// still share one group.
				String key = period + "|" + row.getStatus();
				BatchStatusSummaryReportTO sum = groups.get(key);
				if (sum == null)
				{
					sum = new BatchStatusSummaryReportTO();
					// The group's date comes from its first row, moved to the start of its period.
					sum.setDate(start(row.getDate()));
					sum.setPeriod(periodPrefix == null ? period : periodPrefix + " " + period);
					sum.setStatus(row.getStatus());
					sum.setNumberOfBatches(Long.valueOf(0));
					sum.setTotalAmount(BigDecimal.ZERO);
					groups.put(key, sum);
				}
				// Null counts and amounts add as zero.
				sum.setNumberOfBatches(sum.getNumberOfBatches() + (row.getNumberOfBatches() == null ? 0 : row.getNumberOfBatches()));
				sum.setTotalAmount(sum.getTotalAmount().add(row.getTotalAmount() == null ? BigDecimal.ZERO : row.getTotalAmount()));
			}
			return new ArrayList<BatchStatusSummaryReportTO>(groups.values());
		}

		/** The first day of the period the date falls in. */
		private Date start(Date date)
		{
			if (date == null)
			{
				return null;
			}
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			if (periodField == Calendar.WEEK_OF_YEAR)
			{
				// The first day of the week comes from the default locale's calendar, and the time
				// of day is kept.
				calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
			}
			else if (periodField == Calendar.MONTH)
			{
				calendar.set(Calendar.DAY_OF_MONTH, 1);
			}
			// Per-day grouping returns the date unchanged, time of day included.
			return calendar.getTime();
		}
	}
}
