/*
 * Turns a consolidated unpaid report list into the bytes of a delimited text file. The three
 * public methods differ only in the delimiter they pass to generate. generate writes the nine
 * header columns, then nine fields for each transaction of each account, with the account's number
 * and name repeated on every one of its lines. The result is UTF-8 encoded.
 */
package za.co.sb.payments.client.reports.consolidated.unpaid;

import java.nio.charset.StandardCharsets;

import za.co.sb.payments.consolidatedunpaidservice.to.ConsolidatedUnpaidReportTO;
import za.co.sb.payments.consolidatedunpaidservice.to.ConsolidatedUnpaidTransactionTO;
import za.co.sb.payments.to.consolidated.unpaid.ConsolidatedUnpaidReportTOList;

/**
 * Writes the consolidated unpaid report as delimited text: a header line, then one line per unpaid
 * transaction with its account, in the order of the list. Lines end in CRLF.
 */
public class ConsolidatedUnpaidReportGenerator {

	/**
	 * Column order here matches the order of the values array built for each transaction line.
	 */
	private static final String[] HEADER = { "Account number", "Account name", "Submission channel", "Submission date",
			"Value date", "Return date", "Amount", "Unpaid reason code", "Unpaid reason" };

	public byte[] generateSemicolon(ConsolidatedUnpaidReportTOList list) {
		return generate(list, ";");
	}

	public byte[] generateTab(ConsolidatedUnpaidReportTOList list) {
		return generate(list, "\t");
	}

	public byte[] generateComma(ConsolidatedUnpaidReportTOList list) {
		return generate(list, ",");
	}

	private byte[] generate(ConsolidatedUnpaidReportTOList list, String delimiter) {
		StringBuilder text = new StringBuilder(String.join(delimiter, HEADER)).append("\r\n");
		for (ConsolidatedUnpaidReportTO account : list.getConsolidatedUnpaidList()) {
			for (ConsolidatedUnpaidTransactionTO transaction : account.getTransactions()) {
				String[] values = { account.getAccountNumber(), account.getAccountName(), transaction.getSubmissionChannel(),
						transaction.getSubmissionDate(), transaction.getValueDate(), transaction.getReturnDate(), transaction.getAmount(),
						transaction.getTrnUnpaidReasonCode(), transaction.getUnpaidReasonDesc() };
				for (int i = 0; i < values.length; i++) {
					// A null field is written as an empty field, so every line keeps all nine
					// columns.
					String value = values[i] == null ? "" : values[i];
					// Only a value that contains the delimiter is quoted, with its inner quotes
					// doubled. For example, with ";" the value a;"b" is written as "a;""b""". A
					// value with quotes but no delimiter is written as it stands.
					text.append(i == 0 ? "" : delimiter).append(value.contains(delimiter) ? "\"" + value.replace("\"", "\"\"") + "\"" : value);
				}
				text.append("\r\n");
			}
		}
		return text.toString().getBytes(StandardCharsets.UTF_8);
	}
}
