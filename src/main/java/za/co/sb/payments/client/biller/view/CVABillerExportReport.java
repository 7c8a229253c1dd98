/*
 * Writes a biller list to a text file in one of two layouts: comma-separated rows when the
 * delimiter is a comma, and space-padded fixed-width columns for either of the other delimiters.
 * writeToExportFile opens the file and stores the list and the writer in instance fields. It then
 * calls writeSummaryData, which reads both fields, so the writer must be opened before any writing
 * starts. writeSummaryData emits a 001 file-header record, then for each biller a 012 record and
 * one 022 record per validation rule, each under its own label line, and ends with a 003 trailer
 * carrying the biller count. Every value passes through the two helpers, which turn null into
 * empty text and pad to a column width.
 */
package za.co.sb.payments.client.biller.view;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;

import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.payments.biller.to.BillerListTO;
import za.co.sb.payments.biller.to.BillerTO;
import za.co.sb.payments.biller.to.BillerValidationRuleTO;

/**
 * Each instance keeps the target writer and the list being exported in fields, and every call to
 * writeToExportFile replaces both.
 */
public class CVABillerExportReport {

	/**
	 * Delimiter types and their respective extensions
	 */
	public static enum DelimiterType {

		/**
		 * writeSummaryData checks only whether the delimiter is a comma, so SEMICOLON and TAB both
		 * produce the same fixed-width layout, in which no delimiter character is written.
		 */
		SEMICOLON(';', "txt"), COMMA(',', "csv"), TAB('\t', "txt");
		/**
		 * Appended between values in the comma layout, where it is always ','.
		 */
		final char delimiter;
		final String extension;

		private DelimiterType(char delim, String ext) {
			delimiter = delim;
			extension = ext;
		}

	}

	/** Biller list to print */
	private BillerListTO printBillerListTO = new BillerListTO();

	/** Export delimiter */
	private final DelimiterType delimiterType;

	/**
	 * Null until the first export; after that it still refers to the last writer, which the
	 * finally block has closed.
	 */
	private PrintWriter writer = null;

	/**
	 * Substituted for null values by replaceBlankSpaceForNull, so an absent field becomes an empty
	 * cell or a run of padding.
	 */
	public static final String EMPTYSTRING = "";

	/**
	 * Looked up once when the class loads and reused as the column label for biller nationality in
	 * both layouts; a later change to the looked-up value is not seen until the class is loaded
	 * again.
	 */
	private static final String IDENTIFICATION_COUNTRY_REGION = Internationalizer.getInstance()
			.retrieveValue("PAY_INIIdcountryRegion");

	/**
	 * The delimiter must not be null, because writeSummaryData reads its delimiter char without a
	 * check.
	 */
	public CVABillerExportReport(DelimiterType del) {
		this.delimiterType = del;
	}

	/**
	 * Writes the given biller data to the given file
	 * 
	 * @throws RuntimeException
	 *             if problems occurred during the write
	 */
	@SuppressWarnings("resource")
	public void writeToExportFile(File file, BillerListTO data) {
		try {
			// Opening the file can throw IOException. PrintWriter swallows later write
			// failures and reports them only through checkError, which is tested once writing
			// ends. FileWriter replaces any existing file content and uses the platform
			// default charset.
			writer = new PrintWriter(new FileWriter(file));
			// Must be set before writeSummaryData runs, since that method reads the list from this
			// field; a null list raises a NullPointerException there, which is not caught here but
			// still passes through the finally block.
			this.printBillerListTO = data;
			writeSummaryData();
			// checkError flushes the writer first, so buffered output that fails to reach the file
			// is reported here as an IOException.
			if (writer.checkError())
				throw new IOException("Error writing export file");
		} catch (IOException ioe) {
			// Callers receive an unchecked exception, with the original IOException kept as its
			// cause.
			throw new RuntimeException("Error exporting file", ioe);
		} finally {
			// The null check matters only when no writer has ever been assigned.
			if (writer != null)
				writer.close();
		}
	}

	/**
	 * Write out the summary data
	 * 
	 * @throws IOException
	 */
	protected void writeSummaryData() throws IOException {

		// One builder per line or block; it is replaced with a new StringBuilder after each write,
		// so no text carries over into the next line.
		StringBuilder buf = null;

		String value = null;

		// The list is read once here and walked by whichever layout loop runs; a null list fails
		// at the first loop.
		List<BillerTO> billerReportTOList = printBillerListTO.getBillerList();

		// Stays 0 unless a layout branch sets it to the biller count for the 003 trailer.
		int size = 0;

		// for csv
		if (delimiterType.delimiter == ',') {

			buf = new StringBuilder();
			// The label row ends with a trailing comma after its last label.
			buf.append(String.format("%s", "Record Type"));
			buf.append(",");
			buf.append(String.format("%s", "Subsystem Type"));
			buf.append(",");
			buf.append(String.format("%s", "File Version"));
			buf.append(",");
			writer.println(buf.toString());

			// Each value is written as three quotes, the value, then three quotes; by the usual
			// CSV quoting rule a reader takes """001""" as the field "001", quotes included.
			// printf adds no line end here, so the row is finished by the "\n" printed at the
			// shared println below.
			writer.printf("\"\"\"%s\"\"\",\"\"\"%s\"\"\",\"\"\"%s\"\"\"", "001", "nBol", "01.00");

			// Printed by the shared println after the if/else: the "\n" ends the value row and the
			// line separator then adds one blank line.
			buf = new StringBuilder();
			buf.append(String.format("%s", "\n"));

		}// else for fixed-width
		else {

			buf = new StringBuilder();
			// Each header label is padded to 20 characters; for example "Record Type" has 11
			// characters and gets 9 spaces.
			value = appendFillersAfterString("Record Type", " ", 20);
			buf.append(String.format("%s", value));
			value = appendFillersAfterString("Subsystem Type", " ", 20);
			buf.append(String.format("%s", value));
			value = appendFillersAfterString("File Version", " ", 20);
			buf.append(String.format("%s", value));
			buf.append(String.format("%s", "\n"));
			// The buffer ends in "\n" and println adds a line separator, so each fixed-width line
			// is followed by a blank line.
			writer.println(buf.toString());

			buf = new StringBuilder();
			value = appendFillersAfterString(replaceBlankSpaceForNull("001"), " ", 20);
			buf.append(String.format("%s", value));
			value = appendFillersAfterString(replaceBlankSpaceForNull("nBol"), " ", 20);
			buf.append(String.format("%s", value));
			value = appendFillersAfterString(replaceBlankSpaceForNull("01.00"), " ", 20);
			buf.append(String.format("%s", value));
			buf.append(String.format("%s", "\n"));
			writer.println(buf.toString());

			// With the shared println below, this adds one more blank line before the biller
			// records.
			buf = new StringBuilder();
			buf.append(String.format("%s", "\n"));
		}
		// Runs for both layouts and writes whatever the branch left in buf.
		writer.println(buf.toString());

		if (delimiterType.delimiter == ',') {

			buf = new StringBuilder();
			// Holds the number of billers, not the number of output lines, and becomes the count
			// in the 003 trailer.
			size = this.printBillerListTO.getBillerList().size();
			for (BillerTO billerReportTO : billerReportTOList) {

				// The 30 column labels are repeated before every biller, because this block sits
				// inside the loop and all billers accumulate in one buffer.
				buf.append(String.format("%s", "Record Type"));
				buf.append(",");
				buf.append(String.format("%s", "Biller ID"));
				buf.append(",");
				buf.append(String.format("%s", "RRS Identifier or Customer ID"));
				buf.append(",");
				buf.append(String.format("%s", "CDI Identifier"));
				buf.append(",");
				buf.append(String.format("%s", "Biller Name"));
				buf.append(",");
				buf.append(String.format("%s", "Biller Type"));
				buf.append(",");
				buf.append(String.format("%s", "Biller status"));
				buf.append(",");
				buf.append(String.format("%s", IDENTIFICATION_COUNTRY_REGION));
				buf.append(",");
				buf.append(String.format("%s", "Address 1"));
				buf.append(",");
				buf.append(String.format("%s", "Address 2"));
				buf.append(",");
				buf.append(String.format("%s", "Account name"));
				buf.append(",");
				buf.append(String.format("%s", "Account number"));
				buf.append(",");
				buf.append(String.format("%s", "Currency"));
				buf.append(",");
				buf.append(String.format("%s", "BIC"));
				buf.append(",");
				buf.append(String.format("%s", "Posting Method"));
				buf.append(",");
				buf.append(String.format("%s", "Biller Bank"));
				buf.append(",");
				buf.append(String.format("%s", "Branch name"));
				buf.append(",");
				buf.append(String.format("%s", "Bank address line1"));
				buf.append(",");
				buf.append(String.format("%s", "Sort code"));
				buf.append(",");
				buf.append(String.format("%s", "Intermediary bank BIC"));
				buf.append(",");
				buf.append(String.format("%s", "Intermediary bank"));
				buf.append(",");
				buf.append(String.format("%s", "Intermediary bank city"));
				buf.append(",");
				buf.append(String.format("%s", "Clearing bank BIC"));
				buf.append(",");
				buf.append(String.format("%s", "Clearing Bank"));
				buf.append(",");
				buf.append(String.format("%s", "Clearing bank city"));
				buf.append(",");
				buf.append(String.format("%s", "Posting Option"));
				buf.append(",");
				buf.append(String.format("%s", "Payment method"));
				buf.append(",");
				buf.append(String.format("%s", "Channels available"));
				buf.append(",");
				buf.append(String.format("%s", "Validation Type"));
				buf.append(",");
				buf.append(String.format("%s", "Host to Host Frequency"));
				buf.append(",");
				// Ends the label row; the 30 values of the 012 row follow in the same order.
				buf.append(String.format("%s", "\n"));

				// The value already carries one pair of quotes, and wrapping it in "" on each side
				// gives """012""", the same quoting used in the 001 header.
				value = "\"012\"";
				buf.append("\"\"" + String.format("%s", value) + "\"\"");
				buf.append(",");
				// The same pattern repeats for every field: null becomes "", then the text is
				// wrapped as three quotes on each side, and the comma delimiter follows.
				value = "\"" + replaceBlankSpaceForNull(String.valueOf(billerReportTO.getBillerId())) + "\"";
				buf.append("\"\"" + String.format("%s", value) + "\"\"");
				buf.append(delimiterType.delimiter);
				value = "\"" + replaceBlankSpaceForNull(billerReportTO.getBillerRrsIdentifier()) + "\"";
				buf.append("\"\"" + String.format("%s", value) + "\"\"");
				buf.append(delimiterType.delimiter);
				value = "\"" + replaceBlankSpaceForNull(billerReportTO.getCdiNumber()) + "\"";
				buf.append("\"\"" + String.format("%s", value) + "\"\"");
				buf.append(delimiterType.delimiter);
				// Quotes inside the biller name are doubled before wrapping: for example A"B
				// becomes A""B, and the field is written as """A""B""".
				value = "\"" + replaceBlankSpaceForNull(billerReportTO.getBillerName()).replace("\"", "\"\"") + "\"";
				buf.append("\"\"" + String.format("%s", value) + "\"\"");
				buf.append(delimiterType.delimiter);
				value = "\"" + replaceBlankSpaceForNull(billerReportTO.getBillerType()) + "\"";
				buf.append("\"\"" + String.format("%s", value) + "\"\"");
				buf.append(delimiterType.delimiter);
				value = "\"" + replaceBlankSpaceForNull(billerReportTO.getBillerStatus()) + "\"";
				buf.append("\"\"" + String.format("%s", value) + "\"\"");
				buf.append(delimiterType.delimiter);
				value = "\"" + replaceBlankSpaceForNull(billerReportTO.getBillerNationality()) + "\"";
				buf.append("\"\"" + String.format("%s", value) + "\"\"");
				buf.append(delimiterType.delimiter);
				value = "\"" + replaceBlankSpaceForNull(billerReportTO.getBillerAddressLine1()) + "\"";
				buf.append("\"\"" + String.format("%s", value) + "\"\"");
				buf.append(delimiterType.delimiter);
				value = "\"" + replaceBlankSpaceForNull(billerReportTO.getBillerAddressLine2()) + "\"";
				buf.append("\"\"" + String.format("%s", value) + "\"\"");
				buf.append(delimiterType.delimiter);
				value = "\"" + replaceBlankSpaceForNull(billerReportTO.getBillerAccountName()) + "\"";
				buf.append("\"\"" + String.format("%s", value) + "\"\"");
				buf.append(delimiterType.delimiter);
				value = "\"" + replaceBlankSpaceForNull(billerReportTO.getBillerAccNumber()) + "\"";
				buf.append("\"\"" + String.format("%s", value) + "\"\"");
				buf.append(delimiterType.delimiter);
				value = "\"" + replaceBlankSpaceForNull(billerReportTO.getBillerCurrency()) + "\"";
				buf.append("\"\"" + String.format("%s", value) + "\"\"");
				buf.append(delimiterType.delimiter);
				value = "\"" + replaceBlankSpaceForNull(billerReportTO.getBillerBankBic()) + "\"";
				buf.append("\"\"" + String.format("%s", value) + "\"\"");
				buf.append(delimiterType.delimiter);
				// getBillerConnectivityTO() must return an object here, or the
				// NullPointerException escapes writeToExportFile unwrapped.
				value = "\"" + replaceBlankSpaceForNull(
						billerReportTO.getBillerConnectivityTO().getSettlementPostingMethod()) + "\"";
				buf.append("\"\"" + String.format("%s", value) + "\"\"");
				buf.append(delimiterType.delimiter);
				value = "\"" + replaceBlankSpaceForNull(billerReportTO.getBillerBankName()) + "\"";
				buf.append("\"\"" + String.format("%s", value) + "\"\"");
				buf.append(delimiterType.delimiter);
				value = "\"" + replaceBlankSpaceForNull(billerReportTO.getBillerBranchName()) + "\"";
				buf.append("\"\"" + String.format("%s", value) + "\"\"");
				buf.append(delimiterType.delimiter);
				value = "\"" + replaceBlankSpaceForNull(billerReportTO.getBillerBankAddressLine1()) + "\"";
				buf.append("\"\"" + String.format("%s", value) + "\"\"");
				buf.append(delimiterType.delimiter);
				value = "\"" + replaceBlankSpaceForNull(billerReportTO.getBillerBranchSortCode()) + "\"";
				buf.append("\"\"" + String.format("%s", value) + "\"\"");
				buf.append(delimiterType.delimiter);
				value = "\"" + replaceBlankSpaceForNull(billerReportTO.getBillerCorrespondentBankBic()) + "\"";
				buf.append("\"\"" + String.format("%s", value) + "\"\"");
				buf.append(delimiterType.delimiter);
				value = "\"" + replaceBlankSpaceForNull(billerReportTO.getBillerCorrespondentBankName()) + "\"";
				buf.append("\"\"" + String.format("%s", value) + "\"\"");
				buf.append(delimiterType.delimiter);
				value = "\"" + replaceBlankSpaceForNull(billerReportTO.getBillerCorrespondentBankCity()) + "\"";
				buf.append("\"\"" + String.format("%s", value) + "\"\"");
				buf.append(delimiterType.delimiter);
				value = "\"" + replaceBlankSpaceForNull(billerReportTO.getBillerIntermediaryBankBic()) + "\"";
				buf.append("\"\"" + String.format("%s", value) + "\"\"");
				buf.append(delimiterType.delimiter);
				value = "\"" + replaceBlankSpaceForNull(billerReportTO.getBillerIntermediaryBankName()) + "\"";
				buf.append("\"\"" + String.format("%s", value) + "\"\"");
				buf.append(delimiterType.delimiter);
				value = "\"" + replaceBlankSpaceForNull(billerReportTO.getBillerIntermediaryBankCity()) + "\"";
				buf.append("\"\"" + String.format("%s", value) + "\"\"");
				buf.append(delimiterType.delimiter);
				value = "\"" + replaceBlankSpaceForNull(billerReportTO.getBillerPostingOption()) + "\"";
				buf.append("\"\"" + String.format("%s", value) + "\"\"");
				buf.append(delimiterType.delimiter);
				value = "\"" + replaceBlankSpaceForNull(billerReportTO.getBillerTenderType()) + "\"";
				buf.append("\"\"" + String.format("%s", value) + "\"\"");
				buf.append(delimiterType.delimiter);
				value = "\"" + replaceBlankSpaceForNull(billerReportTO.getBillerChannelsAvailable()) + "\"";
				buf.append("\"\"" + String.format("%s", value) + "\"\"");
				buf.append(delimiterType.delimiter);
				value = "\"" + replaceBlankSpaceForNull(billerReportTO.getBillerValidationIndicator()) + "\"";
				buf.append("\"\"" + String.format("%s", value) + "\"\"");
				buf.append(delimiterType.delimiter);
				value = "\"" + replaceBlankSpaceForNull(billerReportTO.getH2hTransactionFrequency()) + "\"";
				buf.append("\"\"" + String.format("%s", value) + "\"\"");
				// The 012 row, like every row in this layout, ends with a trailing delimiter; its
				// line is ended by the first "\n" of the rule loop below, or by the "\n" after
				// that loop when there are no rules.
				buf.append(delimiterType.delimiter);

				// Validation rules

				for (BillerValidationRuleTO billerValidationRuleTO : billerReportTO.getBillerValidationRuleListTO()
						.getBillerValidationRule()) {

					// The first "\n" ends the previous row (the 012 row or the last 022 row) and
					// the second leaves a blank line before this rule's label row.
					buf.append(String.format("%s", "\n"));
					buf.append(String.format("%s", "\n"));
					buf.append(String.format("%s", "Record Type")); // record type
					buf.append(",");
					buf.append(String.format("%s", "Reference name")); // referenceName
					buf.append(",");
					buf.append(String.format("%s", "Validation rule")); // validationRule
					buf.append(",");
					buf.append(String.format("%s", "\n"));

					// Each rule gets its own label row and a 022 value row with the rule's
					// reference name and rule text; getBillerValidationRuleListTO() must not be
					// null for the loop above to start.
					value = "\"022\"";
					buf.append("\"\"" + String.format("%s", value) + "\"\"");
					buf.append(",");
					value = "\"" + replaceBlankSpaceForNull(billerValidationRuleTO.getReferenceName()) + "\"";
					buf.append("\"\"" + String.format("%s", value) + "\"\"");
					buf.append(delimiterType.delimiter);
					value = "\"" + replaceBlankSpaceForNull(billerValidationRuleTO.getValidationRule()) + "\"";
					buf.append("\"\"" + String.format("%s", value) + "\"\"");
					buf.append(delimiterType.delimiter);

				}

				// Ends the last row of this biller, which is the 012 row if it has no rules or its
				// last 022 row if it does.
				buf.append(String.format("%s", "\n"));

			}

			// All billers are written in one println; with an empty list the buffer is empty and
			// this writes a single blank line.
			writer.println(buf.toString());

			buf = new StringBuilder();
			buf.append(String.format("%s", "Record Type"));
			buf.append(",");
			buf.append(String.format("%s", "Lines of record"));
			buf.append(",");
			writer.println(buf.toString());
			// The trailer writes the biller count unquoted, then a comma and the platform line
			// separator from %n; for example 3 billers give """003""",3, on one line.
			writer.printf("\"\"\"%s\"\"\",%d,%n", "003", size);

		}

		// Runs exactly when the comma branch above did not.
		if (delimiterType.delimiter != ',') {

			buf = new StringBuilder();
			// Biller count again, used for the 003 trailer at the end of this branch.
			size = this.printBillerListTO.getBillerList().size();
			for (BillerTO billerReportTO : billerReportTOList) {

				// Widths pair each label with the value below it; appendFillersAfterString never
				// shortens text, so a value longer than its width pushes later columns right. For
				// example, a 40-character biller name in the 35-wide column gets no padding and
				// shifts the rest of the row by 5.
				value = appendFillersAfterString("Record Type", " ", 14);
				buf.append(String.format("%s", value));
				value = appendFillersAfterString("Biller ID", " ", 15);
				buf.append(String.format("%s", value));
				value = appendFillersAfterString("RRS Identifier or Customer ID", " ", 32);
				buf.append(String.format("%s", value));
				value = appendFillersAfterString("CDI Identifier", " ", 16);
				buf.append(String.format("%s", value));
				value = appendFillersAfterString("Biller Name", " ", 35);
				buf.append(String.format("%s", value));
				value = appendFillersAfterString("Biller Type", " ", 25);
				buf.append(String.format("%s", value));

				buf.append(String.format("%s", "\n"));
				// buf is fresh here for every biller: it is new on the first pass and is reset at
				// the end of each loop pass.
				writer.println(buf.toString());

				// Value line for the 012 record, written under the label line just printed.
				buf = new StringBuilder();
				value = appendFillersAfterString("012", " ", 14);
				buf.append(String.format("%s", value));
				// The biller ID is turned to text before the null check, and its value is padded
				// to the 15-wide Biller ID column.
				value = appendFillersAfterString(
						replaceBlankSpaceForNull(String.valueOf(billerReportTO.getBillerId())), " ", 15);
				buf.append(String.format("%s", value));
				value = appendFillersAfterString(replaceBlankSpaceForNull(billerReportTO.getBillerRrsIdentifier()), " ",
						32);
				buf.append(String.format("%s", value));
				value = appendFillersAfterString(replaceBlankSpaceForNull(billerReportTO.getCdiNumber()), " ", 16);
				buf.append(String.format("%s", value));
				value = appendFillersAfterString(replaceBlankSpaceForNull(billerReportTO.getBillerName()), " ", 35);
				buf.append(String.format("%s", value));
				value = appendFillersAfterString(replaceBlankSpaceForNull(billerReportTO.getBillerType()), " ", 25);
				buf.append(String.format("%s", value));

				buf.append(String.format("%s", "\n"));
				writer.println(buf.toString());

				// The remaining biller fields follow as alternating label and value lines, in the
				// same field order as the comma layout.
				buf = new StringBuilder();
				value = appendFillersAfterString("Biller status", " ", 40);
				buf.append(String.format("%s", value));
				value = appendFillersAfterString(IDENTIFICATION_COUNTRY_REGION, " ", 32);
				buf.append(String.format("%s", value));
				value = appendFillersAfterString("Address 1", " ", 20);
				buf.append(String.format("%s", value));
				value = appendFillersAfterString("Address 2", " ", 20);
				buf.append(String.format("%s", value));
				value = appendFillersAfterString("Account name", " ", 20);
				buf.append(String.format("%s", value));
				value = appendFillersAfterString("Account number", " ", 20);
				buf.append(String.format("%s", value));
				buf.append(String.format("%s", "\n"));
				writer.println(buf.toString());

				buf = new StringBuilder();
				value = appendFillersAfterString(replaceBlankSpaceForNull(billerReportTO.getBillerStatus()), " ", 40);
				buf.append(String.format("%s", value));
				value = appendFillersAfterString(replaceBlankSpaceForNull(billerReportTO.getBillerNationality()), " ",
						32);
				buf.append(String.format("%s", value));
				value = appendFillersAfterString(replaceBlankSpaceForNull(billerReportTO.getBillerAddressLine1()), " ",
						20);
				buf.append(String.format("%s", value));
				value = appendFillersAfterString(replaceBlankSpaceForNull(billerReportTO.getBillerAddressLine2()), " ",
						20);
				buf.append(String.format("%s", value));
				value = appendFillersAfterString(replaceBlankSpaceForNull(billerReportTO.getBillerAccountName()), " ",
						20);
				buf.append(String.format("%s", value));
				value = appendFillersAfterString(replaceBlankSpaceForNull(billerReportTO.getBillerAccNumber()), " ",
						20);
				buf.append(String.format("%s", value));
				buf.append(String.format("%s", "\n"));
				writer.println(buf.toString());

				buf = new StringBuilder();
				value = appendFillersAfterString("Currency", " ", 20);
				buf.append(String.format("%s", value));
				value = appendFillersAfterString("BIC", " ", 20);
				buf.append(String.format("%s", value));
				value = appendFillersAfterString("Posting Method", " ", 20);
				buf.append(String.format("%s", value));
				value = appendFillersAfterString("Biller Bank", " ", 50);
				buf.append(String.format("%s", value));
				value = appendFillersAfterString("Branch name", " ", 20);
				buf.append(String.format("%s", value));
				buf.append(String.format("%s", "\n"));
				writer.println(buf.toString());

				buf = new StringBuilder();
				value = appendFillersAfterString(replaceBlankSpaceForNull(billerReportTO.getBillerCurrency()), " ",
						20);
				buf.append(String.format("%s", value));
				value = appendFillersAfterString(replaceBlankSpaceForNull(billerReportTO.getBillerBankBic()), " ",
						20);
				buf.append(String.format("%s", value));
				value = appendFillersAfterString(replaceBlankSpaceForNull(
						billerReportTO.getBillerConnectivityTO().getSettlementPostingMethod()), " ", 20);
				buf.append(String.format("%s", value));
				value = appendFillersAfterString(replaceBlankSpaceForNull(billerReportTO.getBillerBankName()), " ",
						50);
				buf.append(String.format("%s", value));
				value = appendFillersAfterString(replaceBlankSpaceForNull(billerReportTO.getBillerBranchName()), " ",
						45);
				buf.append(String.format("%s", value));
				buf.append(String.format("%s", "\n"));
				writer.println(buf.toString());

				buf = new StringBuilder();
				value = appendFillersAfterString("Bank address line1", " ", 90);
				buf.append(String.format("%s", value));
				value = appendFillersAfterString("Sort code", " ", 20);
				buf.append(String.format("%s", value));
				value = appendFillersAfterString("Intermediary bank BIC", " ", 45);
				buf.append(String.format("%s", value));
				buf.append(String.format("%s", "\n"));
				writer.println(buf.toString());

				buf = new StringBuilder();
				value = appendFillersAfterString(replaceBlankSpaceForNull(billerReportTO.getBillerBankAddressLine1()),
						" ", 90);
				buf.append(String.format("%s", value));
				value = appendFillersAfterString(replaceBlankSpaceForNull(billerReportTO.getBillerBranchSortCode()), " ",
						20);
				buf.append(String.format("%s", value));
				value = appendFillersAfterString(
						replaceBlankSpaceForNull(billerReportTO.getBillerCorrespondentBankBic()), " ", 45);
				buf.append(String.format("%s", value));
				buf.append(String.format("%s", "\n"));
				writer.println(buf.toString());

				buf = new StringBuilder();
				value = appendFillersAfterString("Intermediary bank", " ", 40);
				buf.append(String.format("%s", value));
				value = appendFillersAfterString("Intermediary bank city", " ", 40);
				buf.append(String.format("%s", value));
				value = appendFillersAfterString("Clearing bank BIC", " ", 40);
				buf.append(String.format("%s", value));
				value = appendFillersAfterString("Clearing Bank", " ", 30);
				buf.append(String.format("%s", value));
				buf.append(String.format("%s", "\n"));
				writer.println(buf.toString());

				buf = new StringBuilder();
				value = appendFillersAfterString(
						replaceBlankSpaceForNull(billerReportTO.getBillerCorrespondentBankName()), " ", 40);
				buf.append(String.format("%s", value));
				value = appendFillersAfterString(
						replaceBlankSpaceForNull(billerReportTO.getBillerCorrespondentBankCity()), " ", 40);
				buf.append(String.format("%s", value));
				value = appendFillersAfterString(
						replaceBlankSpaceForNull(billerReportTO.getBillerIntermediaryBankBic()), " ", 40);
				buf.append(String.format("%s", value));
				value = appendFillersAfterString(
						replaceBlankSpaceForNull(billerReportTO.getBillerIntermediaryBankName()), " ", 36);
				buf.append(String.format("%s", value));
				buf.append(String.format("%s", "\n"));
				writer.println(buf.toString());

				buf = new StringBuilder();
				value = appendFillersAfterString("Clearing bank city", " ", 50);
				buf.append(String.format("%s", value));
				value = appendFillersAfterString("Posting Option", " ", 40);
				buf.append(String.format("%s", value));
				value = appendFillersAfterString("Payment method", " ", 40);
				buf.append(String.format("%s", value));
				buf.append(String.format("%s", "\n"));
				writer.println(buf.toString());

				buf = new StringBuilder();
				value = appendFillersAfterString(
						replaceBlankSpaceForNull(billerReportTO.getBillerIntermediaryBankCity()), " ", 50);
				buf.append(String.format("%s", value));
				value = appendFillersAfterString(replaceBlankSpaceForNull(billerReportTO.getBillerPostingOption()), " ",
						40);
				buf.append(String.format("%s", value));
				value = appendFillersAfterString(replaceBlankSpaceForNull(billerReportTO.getBillerTenderType()), " ",
						40);
				buf.append(String.format("%s", value));
				buf.append(String.format("%s", "\n"));
				writer.println(buf.toString());

				buf = new StringBuilder();
				value = appendFillersAfterString("Channels available", " ", 50);
				buf.append(String.format("%s", value));
				value = appendFillersAfterString("Validation Type", " ", 40);
				buf.append(String.format("%s", value));
				value = appendFillersAfterString("Host to Host Frequency", " ", 40);
				buf.append(String.format("%s", value));
				buf.append(String.format("%s", "\n"));
				writer.println(buf.toString());

				buf = new StringBuilder();
				value = appendFillersAfterString(replaceBlankSpaceForNull(billerReportTO.getBillerChannelsAvailable()),
						" ", 50);
				buf.append(String.format("%s", value));
				value = appendFillersAfterString(
						replaceBlankSpaceForNull(billerReportTO.getBillerValidationIndicator()), " ", 40);
				buf.append(String.format("%s", value));
				value = appendFillersAfterString(replaceBlankSpaceForNull(billerReportTO.getH2hTransactionFrequency()),
						" ", 40);
				buf.append(String.format("%s", value));
				buf.append(String.format("%s", "\n"));
				writer.println(buf.toString());

				// Validation rules
				buf = new StringBuilder();
				// This buffer holds only "\n", so with println it writes two blank lines before
				// the rule section.
				buf.append(String.format("%s", "\n"));
				writer.println(buf.toString());

				// The rule label row is built but not yet written: the loop prints it on its first
				// pass, or the code after the loop prints it when there are no rules.
				buf = new StringBuilder();
				value = appendFillersAfterString("Record Type", " ", 20); // record type
				buf.append(String.format("%s", value));
				value = appendFillersAfterString("Reference name", " ", 30); // referenceName
				buf.append(String.format("%s", value));
				value = appendFillersAfterString("Validation Rule", " ", 30); // validationRule
				buf.append(String.format("%s", value));

				for (BillerValidationRuleTO billerValidationRuleTO : billerReportTO.getBillerValidationRuleListTO()
						.getBillerValidationRule()) {
					// Finishes and writes the pending buffer, which is the label row on the first
					// pass and the previous 022 row after that; this delayed write lets the last
					// row end with the shared "\n" after the loop.
					buf.append(String.format("%s", "\n"));
					writer.println(buf.toString());
					// Starts the 022 row for this rule, padded to the same 20/30/30 widths as the
					// label row.
					buf = new StringBuilder();
					value = appendFillersAfterString("022", " ", 20);
					buf.append(String.format("%s", value));
					value = appendFillersAfterString(
							replaceBlankSpaceForNull(billerValidationRuleTO.getReferenceName()), " ", 30);
					buf.append(String.format("%s", value));
					value = appendFillersAfterString(replaceBlankSpaceForNull(billerValidationRuleTO.getValidationRule()),
							" ", 30);
					buf.append(String.format("%s", value));
				}

				// Writes the last pending row: the final 022 row, or the label row alone when the
				// biller has no rules.
				buf.append(String.format("%s", "\n"));
				writer.println(buf.toString());
				// Adds two blank lines between billers, then leaves buf empty for the next biller
				// or for the summary.
				buf = new StringBuilder();
				buf.append(String.format("%s", "\n"));
				writer.println(buf.toString());
				buf = new StringBuilder();

			}

			// buf is empty at this point, left by the last loop pass or by the start of the branch
			// when there are no billers, so this writes a blank line. The trailer lines below then
			// build into the same, still-empty builder.
			writer.println(buf.toString());

			// Summary Data //
			value = appendFillersAfterString("Record Type", " ", 20);
			// Summary label line for the 003 trailer, padded to 20 and 30.
			buf.append(String.format("%s", value));
			value = appendFillersAfterString("Lines of record", " ", 30);
			buf.append(String.format("%s", value));
			buf.append(String.format("%s", "\n"));
			writer.println(buf.toString());

			buf = new StringBuilder();
			// For example, 3 billers give "003" padded to 20 characters followed by "3" padded to
			// 30.
			value = appendFillersAfterString("003", " ", 20);
			buf.append(String.format("%s", value));
			value = appendFillersAfterString(String.valueOf(size), " ", 30);
			buf.append(String.format("%s", value));

			// The trailer buffer has no trailing "\n", so the file ends with this line and one
			// line separator.
			writer.println(buf.toString());
		}

	}

	/**
	 * Appends fillers after the actual string until it reaches the given
	 * length. For a null text, a tab followed by the given number of fillers
	 * is returned.
	 * 
	 * @param text
	 * @param filler
	 * @param stringLength
	 * @return String
	 */
	public String appendFillersAfterString(String text, String filler, int stringLength) {

		// The result is built by appending whole filler strings, so a filler longer than one
		// character makes the result longer than stringLength.
		String inputText = text;

		StringBuilder textToFill;
		int fillsize;

		// A non-null text is padded only on the right, and never truncated.
		if (inputText != null) {

			textToFill = new StringBuilder(inputText);
			// Negative when the text is already longer than stringLength; the loop then does not
			// run and the text comes back unchanged. For example, "Biller status" (13 characters)
			// at width 40 gets 27 fillers.
			fillsize = stringLength - inputText.length();

			for (int i = 0; i < fillsize; i++) {
				textToFill.append(filler);
			}
			return textToFill.toString();
		}
		// A null text gives a tab followed by stringLength fillers, for example "\t" plus three
		// spaces for width 3, so the result is one character wider than the column.
		inputText = "\t";
		for (int i = 0; i < stringLength; i++) {
			inputText = inputText + filler;
		}
		return inputText;
	}

	/**
	 * This method replaces blank space for null values and returns string
	 * (empty - if null) - else returns same string
	 * 
	 * @param attributeValue
	 * 
	 * @return attributeValue
	 */
	public String replaceBlankSpaceForNull(String attributeValue) {

		// Returns the empty EMPTYSTRING, not a space, so a null value leaves an empty cell in the
		// comma layout and plain padding in the fixed-width one.
		return ((attributeValue == null) ? EMPTYSTRING : attributeValue);
	}

}
