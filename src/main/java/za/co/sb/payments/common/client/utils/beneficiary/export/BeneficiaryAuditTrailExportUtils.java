package za.co.sb.payments.common.client.utils.beneficiary.export;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import za.co.sb.core.client.utils.timezone.DateConverter2;
import za.co.sb.core.client.utils.timezone.SBDateFormats;
import za.co.sb.core.client.utils.timezone.SBTimeZones;
import za.co.sb.payments.beneficiary.to.CounterPartyAuditTrailTO;
import za.co.sb.payments.common.client.utils.beneficiary.BeneficiaryAuditTrailDataProvider;
import za.co.sb.payments.common.client.utils.export.DelimitedText;
import za.co.sb.payments.to.beneficiaries.BeneficiaryCRUDTO;

/**
 * Writes a beneficiary's audit trail: the format version, a line with the beneficiary's code,
 * name and status, then its audit events (date, event, user) in date order, each date as the audit
 * table shows it (medium date, short time, the user's time zone).
 */
public class BeneficiaryAuditTrailExportUtils
{
	/** The separator of the values and the file name extension it goes with. */
	public enum DelimiterType
	{
		COMMA(',', "csv"), TAB('\t', "txt");

		public final char delimiter;

		public final String extension;

		private DelimiterType(char delimiter, String extension)
		{
			this.delimiter = delimiter;
			this.extension = extension;
		}
	}

	/** The order of the audit events by date. */
	public enum SortOrder
	{
		ASCENDING, DESCENDING
	}

	private final BeneficiaryAuditTrailDataProvider dataProvider;

	private final DelimiterType delimiterType;

	private final SortOrder order;

	private final String version;

	public BeneficiaryAuditTrailExportUtils(BeneficiaryAuditTrailDataProvider dataProvider, DelimiterType delimiterType,
			SortOrder order, String version)
	{
		this.dataProvider = dataProvider;
		this.delimiterType = delimiterType;
		this.order = order;
		this.version = version;
	}

	public void writeAuditTrail(PrintWriter writer, BeneficiaryCRUDTO beneficiary) throws IOException
	{
		if (version != null)
		{
			write(writer, Collections.singletonList(version));
		}
		write(writer, Arrays.asList(beneficiary.getReferenceIDX(), beneficiary.getCounterPartyName(),
				dataProvider.retreiveAuthorisationStatus(beneficiary.getStatus(), beneficiary.getAuthoriseStatus())));
		List<CounterPartyAuditTrailTO> events = new ArrayList<CounterPartyAuditTrailTO>();
		if (beneficiary.getAuditTrails() != null)
		{
			events.addAll(beneficiary.getAuditTrails());
		}
		Collections.sort(events, new Comparator<CounterPartyAuditTrailTO>()
		{
			public int compare(CounterPartyAuditTrailTO a, CounterPartyAuditTrailTO b)
			{
				int byDate = a.getDateAndTime() == null ? (b.getDateAndTime() == null ? 0 : -1)
						: b.getDateAndTime() == null ? 1 : a.getDateAndTime().compareTo(b.getDateAndTime());
				return order == SortOrder.DESCENDING ? -byDate : byDate;
			}
		});
		for (CounterPartyAuditTrailTO event : events)
		{
			write(writer, Arrays.asList(event.getDateAndTime() == null ? "" : DateConverter2.renderDateAsString(event.getDateAndTime(),
					SBDateFormats.MEDIUM, SBDateFormats.SHORT, SBTimeZones.USER), event.getEvent(), event.getUserName()));
		}
		writer.flush();
	}

	private void write(PrintWriter writer, List<String> values) throws IOException
	{
		DelimitedText.writeLine(writer, values, delimiterType.delimiter);
	}
}
