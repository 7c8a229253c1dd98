/*
 * Writes a set-up's audit report to a file as delimited text. writeToExportFile writes the header
 * and detail rows, optional change rows and the audit entries, each built by line, which joins
 * values with the chosen DelimiterType and quotes them only for COMMA.
 */
package za.co.sb.payments.client.myfines;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;

import za.co.sb.payments.myfines.to.MyFinesSetUpAuditTrailTO;
import za.co.sb.payments.myfines.to.MyFinesSetUpTO;

/**
 * Writes a fines set-up's audit trail report: the set-up's type, number, name, status and
 * submission mechanism, the change summary, then one line per audit trail entry (date, event,
 * description, user), each line's values joined by the chosen delimiter.
 */
public class MyFinesSetupAuditReportExporter
{
	public enum DelimiterType
	{
		/**
		 * COMMA quotes every value, and its files take the csv extension; TAB writes values raw
		 * into txt files.
		 */
		COMMA(',', "csv"),
		TAB('\t', "txt");

		final char delimiter;
		final String extension;

		DelimiterType(char delimiter, String ext)
		{
			this.delimiter = delimiter;
			this.extension = ext;
		}
	}

	private final DelimiterType delimiterType;

	public MyFinesSetupAuditReportExporter(DelimiterType del)
	{
		this.delimiterType = del;
	}

	public void writeToExportFile(File file, MyFinesSetUpTO data) throws IOException
	{
		try (PrintWriter writer = new PrintWriter(new FileWriter(file)))
		{
			writer.println(line("Type", "Number", "Name", "Status", "Submission mechanism"));
			writer.println(line(data.getType(), data.getNumber(), data.getName(), data.getStatus(),
					data.getSubmissionMechanism()));
			if (data.getAuditSummaryChangeTOs() != null)
			{
				// Each newline-separated summary entry becomes its own Change row.
				for (String change : data.getAuditSummaryChangeTOs().split("\n"))
				{
					writer.println(line("Change", change));
				}
			}
			writer.println(line("Date and time", "Event", "Description", "User name"));
			if (data.getAuditTrails() != null)
			{
				// Entries without a date get an empty first column.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
				for (MyFinesSetUpAuditTrailTO trail : data.getAuditTrails())
				{
					writer.println(line(trail.getDateAndTime() == null ? null : sdf.format(trail.getDateAndTime()),
							trail.getEvent(), trail.getDescription(), trail.getUserName()));
				}
			}
			// PrintWriter does not throw on write failures; checkError flushes and reports whether
			// any occurred.
			if (writer.checkError())
			{
				throw new IOException("Error writing audit trail file");
			}
		}
		catch (IOException ioe)
		{
			// Wraps every IOException, including failure to open the file and the one thrown
			// above, under one message.
			throw new IOException("Error exporting file", ioe);
		}
	}

	private String line(String... values)
	{
		StringBuilder buf = new StringBuilder();
		for (String value : values)
		{
			if (buf.length() > 0)
			{
				buf.append(delimiterType.delimiter);
			}
			String v = value == null ? "" : value;
			// With COMMA, inner quotes are doubled inside the surrounding quotes, so a"b is
			// written as "a""b". A null value becomes an empty field.
			buf.append(delimiterType == DelimiterType.COMMA ? "\"" + v.replace("\"", "\"\"") + "\"" : v);
		}
		return buf.toString();
	}
}
