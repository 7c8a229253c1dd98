/*
 * Writes the audit trail of each debtor held by setAuditData. The output is an optional version
 * line, then for each debtor a line with its code, name and the data provider's authorisation
 * status text, followed by its audit events sorted by date. Callers set the data and version
 * before calling either export method. Both export methods share one routine and differ only in
 * the report type passed. Every line goes through writeLine, which hands the values to
 * DelimitedText, or for FIXED pads them into columns itself.
 */
package za.co.sb.payments.common.client.utils.debtor.export;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import za.co.sb.core.client.utils.timezone.DateConverter2;
import za.co.sb.core.client.utils.timezone.SBDateFormats;
import za.co.sb.core.client.utils.timezone.SBTimeZones;
import za.co.sb.payments.common.client.utils.debtor.DebtorExportDataProvider;
import za.co.sb.payments.common.client.utils.debtor.SortOrder;
import za.co.sb.payments.common.client.utils.export.DelimitedText;
import za.co.sb.payments.debtorservice.to.CounterPartyAuditTrailTO;
import za.co.sb.payments.debtorservice.to.DebtorCRUDListTO;
import za.co.sb.payments.debtorservice.to.DebtorCRUDTO;

/**
 * Writes the audit trail of a list of debtors: per debtor a line with its code, name and status,
 * then its audit events in date order. The full report has every event, the partial one the
 * latest only. FIXED pads each value to a column of 30 characters.
 */
public class DebtorAuditTrailExportUtils
{
	/** The separator of the values and the file name extension it goes with. */
	public enum DelimiterType
	{
		/**
		 * FIXED's space is never written as a separator, because writeLine pads FIXED values
		 * itself and does not call DelimitedText for them.
		 */
		COMMA(',', "csv"), SEMICOLON(';', "txt"), TAB('\t', "txt"), FIXED(' ', "txt");

		public final char delimiter;

		public final String extension;

		private DelimiterType(char delimiter, String extension)
		{
			this.delimiter = delimiter;
			this.extension = extension;
		}

		public String getExtension()
		{
			return extension;
		}
	}

	/** Every audit event, or the latest of each debtor. */
	public enum ReportType
	{
		FULL, PARTIAL
	}

	/**
	 * Width of every FIXED column; shorter values are padded on the right to it and longer ones
	 * are cut to it.
	 */
	private static final int FIXED_WIDTH = 30;

	private final DebtorExportDataProvider dataProvider;

	private final DelimiterType delimiterType;

	private final SortOrder order;

	/**
	 * Both stay null until their setters run; with null auditData, or a null debtor list, the file
	 * holds at most the version line.
	 */
	private DebtorCRUDListTO auditData;

	private String version;

	public DebtorAuditTrailExportUtils(DebtorExportDataProvider dataProvider, DelimiterType delimiterType, SortOrder order)
	{
		this.dataProvider = dataProvider;
		this.delimiterType = delimiterType;
		this.order = order;
	}

	public void exportFullAuditTrailFile(Writer writer) throws IOException
	{
		export(writer, ReportType.FULL);
	}

	public void exportPartialAuditTrailFile(Writer writer) throws IOException
	{
		export(writer, ReportType.PARTIAL);
	}

	private void export(Writer writer, ReportType type) throws IOException
	{
		if (version != null)
		{
			writeLine(writer, Collections.singletonList(version));
		}
		if (auditData != null && auditData.getDebtorList() != null)
		{
			for (DebtorCRUDTO debtor : auditData.getDebtorList())
			{
				writeLine(writer, Arrays.asList(debtor.getReferenceIDX(), debtor.getCounterPartyName(),
						dataProvider.retrieveAuthorisationStatus(debtor.getStatus(), debtor.getAuthoriseStatus())));
				List<CounterPartyAuditTrailTO> events = new ArrayList<CounterPartyAuditTrailTO>();
				if (debtor.getAuditTrails() != null)
				{
					events.addAll(debtor.getAuditTrails());
				}
				Collections.sort(events, new Comparator<CounterPartyAuditTrailTO>()
				{
					public int compare(CounterPartyAuditTrailTO a, CounterPartyAuditTrailTO b)
					{
						// A null date counts as earlier than any date, so ascending puts undated
						// events first. Collections.sort is stable, so events with equal dates
						// keep their list order in either direction.
						int byDate = a.getDateAndTime() == null ? (b.getDateAndTime() == null ? 0 : -1)
								: b.getDateAndTime() == null ? 1 : a.getDateAndTime().compareTo(b.getDateAndTime());
						return order == SortOrder.DESCENDING ? -byDate : byDate;
					}
				});
				// After sorting, the latest event is last when ascending and first when
				// descending; e.g. three events ascending give subList(2, 3). The size guard skips
				// single events, which need no cut, and empty lists, where the ascending bounds
				// would be subList(-1, 0) and throw.
				if (type == ReportType.PARTIAL && events.size() > 1)
				{
					events = events.subList(order == SortOrder.DESCENDING ? 0 : events.size() - 1,
							order == SortOrder.DESCENDING ? 1 : events.size());
				}
				for (CounterPartyAuditTrailTO event : events)
				{
					writeLine(writer, Arrays.asList(event.getDateAndTime() == null ? "" : DateConverter2.renderDateAsString(event.getDateAndTime(),
							SBDateFormats.MEDIUM, SBDateFormats.SHORT, SBTimeZones.USER),
							event.getEvent(), event.getUserName()));
				}
			}
		}
		writer.flush();
	}

	private void writeLine(Writer writer, List<String> values) throws IOException
	{
		if (delimiterType != DelimiterType.FIXED)
		{
			DelimitedText.writeLine(writer, values, delimiterType.delimiter);
			return;
		}
		StringBuilder line = new StringBuilder();
		for (String value : values)
		{
			// Each value, null written as empty, fills a left-aligned 30-character cell. Example:
			// "D1", "Name", "Active" give D1 plus 28 spaces, Name plus 26 spaces, then Active, 66
			// characters after trimming; a 35-character value keeps only its first 30.
			line.append(String.format("%-" + FIXED_WIDTH + "." + FIXED_WIDTH + "s", value == null ? "" : value));
		}
		// trim removes the padding after the last column and also any leading spaces of the first
		// value.
		writer.write(line.toString().trim() + System.getProperty("line.separator"));
	}

	public void setAuditData(DebtorCRUDListTO auditData)
	{
		this.auditData = auditData;
	}

	public void setVersion(String version)
	{
		this.version = version;
	}
}
