/*
 * Writes one header line, then one line per payment in the report list, with values separated by
 * the chosen delimiter. Both the header and the rows walk the export field constants in
 * declaration order and keep only the enabled ones, so column n of every line matches header n.
 * value maps each field to a payment property and turns null into an empty string.
 */
package za.co.sb.payments.common.client.billerreports.view;

import java.io.FileWriter;
import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.payments.biller.to.BillerReportListTO;
import za.co.sb.payments.biller.to.BillerReportTO;
import za.co.sb.payments.common.client.utils.export.DelimitedText;
import za.co.sb.payments.common.utils.billertransaction.export.ExportFieldBillerTransaction;

/**
 * Writes a biller transaction report to a delimited file: a header and a line per payment, with
 * the columns the user chose on the customise screen (the enabled fields).
 */
public class BillerReportExporter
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

	private final DelimiterType delimiterType;

	public BillerReportExporter(DelimiterType delimiterType)
	{
		this.delimiterType = delimiterType;
	}

	public void writeToExportFile(File file, BillerReportListTO report) throws IOException
	{
		// FileWriter uses the platform's default charset. The writer is closed in the finally
		// block even when writing throws, and the IOException still reaches the caller.
		Writer writer = new FileWriter(file);
		try
		{
			List<String> header = new ArrayList<String>();
			// The field set is read again for every row. If a field's enabled state changed during
			// the write, the rows would no longer line up with the header.
			for (ExportFieldBillerTransaction field : ExportFieldBillerTransaction.values())
			{
				if (field.isEnabled())
				{
					header.add(Internationalizer.getInstance().retrieveValue(field.getKey()));
				}
			}
			DelimitedText.writeLine(writer, header, delimiterType.delimiter);
			// A null report list still yields a file holding only the header.
			if (report.getReportList() != null)
			{
				for (BillerReportTO payment : report.getReportList())
				{
					List<String> values = new ArrayList<String>();
					for (ExportFieldBillerTransaction field : ExportFieldBillerTransaction.values())
					{
						if (field.isEnabled())
						{
							values.add(value(field, payment));
						}
					}
					DelimitedText.writeLine(writer, values, delimiterType.delimiter);
				}
			}
		}
		finally
		{
			writer.close();
		}
	}

	private static String value(ExportFieldBillerTransaction field, BillerReportTO payment)
	{
		Object value;
		switch (field)
		{
			case TRANSACTION_DATE:
				// The printed date wins when present. If it is null but a payment date exists, the
				// date is formatted as dd/MM/yyyy; if both are null, the column is empty.
				value = payment.getPaymentDatePrint() != null || payment.getPaymentDate() == null ? payment.getPaymentDatePrint()
						: new SimpleDateFormat("dd/MM/yyyy").format(payment.getPaymentDate());
				break;
			case BILLER_CODE:
				value = payment.getBillerID();
				break;
			case BILLER_NAME:
				value = payment.getBillerName();
				break;
			case REFERENCE:
				value = payment.getBillerReference();
				break;
			case AMOUNT:
				// The printed amount is preferred, with the raw amount's toString as the fallback.
				value = payment.getAmountPrint() != null ? payment.getAmountPrint() : payment.getAmount();
				break;
			case CURRENCY:
				value = payment.getCurrency();
				break;
			case PAYER_NAME:
				value = payment.getCustomerName();
				break;
			case CHANNEL:
				value = payment.getPaymentChannel();
				break;
			case TENDERTYPE:
				value = payment.getTenderType();
				break;
			// Every field without its own case, including any constant added later, exports the
			// CDI number.
			default:
				value = payment.getCdiNumber();
		}
		// Turns null into an empty string, so every enabled column still takes its place in the
		// line.
		return value == null ? "" : value.toString();
	}
}
