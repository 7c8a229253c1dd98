package za.co.sb.payments.common.utils.payments.export.util;

import java.io.IOException;
import java.io.Writer;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import za.co.sb.core.client.utils.timezone.DateConverter2;
import za.co.sb.core.client.utils.timezone.SBDateFormats;
import za.co.sb.core.client.utils.timezone.SBTimeZones;

import za.co.sb.payments.common.to.instruction.InstructionCRUDTO;
import za.co.sb.payments.common.to.instruction.TransactionCRUDTO;

/**
 * Writes an instruction and its transactions to an export file: comma separated when the format
 * names CSV, otherwise in fixed-width columns. A final report also carries the instruction status.
 */
public class ExportUtil
{
	private static final String[] HEADER = {"Instruction id", "Execution date", "Service level", "Account name",
		"Account number", "Bank code", "Amount", "Currency", "Reference"};

	/** Column widths of the fixed-width format, in HEADER order; the status column follows. */
	private static final int[] WIDTHS = {15, 10, 10, 35, 20, 11, 18, 3, 35};

	private static final int STATUS_WIDTH = 30;

	private static final String NEW_LINE = System.getProperty("line.separator");

	/** Exports the credit transactions of a payment instruction. */
	public void exportData(Writer writer, CharSequence format, boolean finalReport, InstructionCRUDTO instruction)
			throws IOException
	{
		write(writer, format, finalReport, instruction, instruction.getCreditTransactions());
	}

	/** Exports the debit transactions (the debtors) of a collection instruction, each with its own date and service level when it has them. */
	public void exportCollectionData(Writer writer, CharSequence format, boolean finalReport, InstructionCRUDTO instruction)
			throws IOException
	{
		write(writer, format, finalReport, instruction, instruction.getDebitTransactions());
	}

	private void write(Writer writer, CharSequence format, boolean finalReport, InstructionCRUDTO instruction,
			List<TransactionCRUDTO> transactions) throws IOException
	{
		boolean csv = format != null && format.toString().toUpperCase().contains("CSV");
		List<String> header = new ArrayList<String>(Arrays.asList(HEADER));
		if (instruction.isNibVisible())
		{
			header.add("NIB");
		}
		if (finalReport)
		{
			header.add("Status");
		}
		writer.write(line(header, csv));
		if (transactions != null)
		{
			for (TransactionCRUDTO transaction : transactions)
			{
				List<String> values = new ArrayList<String>();
				values.add(text(instruction.getInstructionId()));
				values.add(date(transaction.getExecutionDate() != null ? transaction.getExecutionDate() : instruction.getExecutionDate()));
				values.add(text(transaction.getServiceLevel() != null ? transaction.getServiceLevel() : instruction.getServiceLevel()));
				values.add(text(transaction.getAccountName()));
				values.add(text(transaction.getAccountNumber()));
				values.add(text(transaction.getBicCode() != null ? transaction.getBicCode() : transaction.getBranchSortCode()));
				values.add(transaction.getAmount() == null ? "" : transaction.getAmount().setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
				values.add(text(transaction.getCurrency()));
				values.add(text(transaction.getDescription()));
				if (instruction.isNibVisible())
				{
					values.add(text(transaction.getNib()));
				}
				if (finalReport)
				{
					values.add(text(instruction.getStatusDesc()));
				}
				writer.write(line(values, csv));
			}
		}
		writer.flush();
	}

	private static String line(List<String> values, boolean csv)
	{
		StringBuilder line = new StringBuilder();
		for (int i = 0; i < values.size(); i++)
		{
			String value = values.get(i);
			if (csv)
			{
				line.append(i > 0 ? "," : "").append(value.contains(",") ? "\"" + value.replace("\"", "\"\"") + "\"" : value);
			}
			else
			{
				int width = i < WIDTHS.length ? WIDTHS[i] : STATUS_WIDTH;
				line.append(String.format("%-" + width + "." + width + "s", value));
			}
		}
		return line.append(NEW_LINE).toString();
	}

	/** A date the transfer object carries as milliseconds, as the screens show it. */
	private static String date(String value)
	{
		return value == null || !value.matches("\\d+") ? text(value)
				: DateConverter2.renderDateAsString(new Date(Long.parseLong(value)), SBDateFormats.SHORT, SBDateFormats.NONE, SBTimeZones.SERVER);
	}

	private static String text(Object value)
	{
		return value == null ? "" : value.toString();
	}
}
