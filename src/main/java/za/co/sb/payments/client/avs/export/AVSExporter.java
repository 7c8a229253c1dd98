/*
 * Writes a list of account-verification results to a file, either as comma-separated text or as
 * space-padded fixed-width columns. writeToExportFile drives the export: it opens the file, stores
 * the data in a field, writes an optional customer block through writeHeader, then writes a title
 * row and one row per result through writeSummaryData or writeDetailedData, and closes the file.
 * The three write methods share the writer and exportData fields, so they work only after
 * writeToExportFile has set them. The delimiter picks the layout and the document type picks the
 * column set. appendFillersAfterString, ReplaceBlankSpaceForNull and escapeQuotes format each
 * cell.
 */
package za.co.sb.payments.client.avs.export;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;

import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.payments.accountverificationservice.to.AVSExportListTO;
import za.co.sb.payments.accountverificationservice.to.AVSExportTO;

/**
 * An instance keeps its layout and document type for its whole life, but each export replaces
 * writer and exportData, so one instance must not run two exports at the same time.
 */
public class AVSExporter {

	/**
	 * The write methods only check whether this is COMMA. SEMICOLON and TAB both take the
	 * fixed-width branch, where space padding separates the columns and the delimiter character
	 * itself is never written.
	 */
	private final DelimiterType delimiterType;
	/**
	 * Each writeToExportFile call opens a new writer and closes it in its finally block. The field
	 * is null until the first export, so calling a write method before that fails.
	 */
	private PrintWriter writer = null;
	/**
	 * Set by writeToExportFile just after the writer opens, and read by all three write methods.
	 */
	private AVSExportListTO exportData;
	/**
	 * Compared with the localized value of the summary-report key. Any other value, null included,
	 * selects the detailed layout.
	 */
	private String docType = null;
	/**
	 * Put in place of null cells before padding, so calls from this class never reach the null
	 * branch of appendFillersAfterString.
	 */
	public static final String emptyString = "";

	/**
	 * Pairs a delimiter character with a file extension: COMMA gets csv, while SEMICOLON and TAB
	 * both get txt.
	 */
	public static enum DelimiterType{
		SEMICOLON(';', "txt"),COMMA(',', "csv"),TAB('\t', "txt");

		final char delimiter;
		private final String extension;

		public String getExtension() {
			return extension;
		}

		DelimiterType(char delimtrChr, String ext) {
			this.delimiter = delimtrChr;
			this.extension = ext;
		}

		public char getDelimiter() {
			return delimiter;
		}

	}

	/**
	 * Only stores the layout and document type; no file is touched until writeToExportFile is
	 * called.
	 */
	public AVSExporter(DelimiterType del, String docType) {
		this.delimiterType = del;
		this.docType=docType;

	}

	/**
	 * Writes the whole file in one pass: the optional customer block, then the summary or the
	 * detailed table. Any failure, whether opening the file or a write the writer flags, comes out
	 * as a RuntimeException, and the writer is closed in every case.
	 */
	public void writeToExportFile(File file, AVSExportListTO data){
		try{
			// FileWriter creates the file or truncates an existing one, and it uses the platform
			// default charset. An IOException from opening is wrapped in the catch below.
			writer = new PrintWriter(new FileWriter(file));
			this.exportData = data;

			// The three-line customer block is written only when a customer id is set. With a null
			// id the file starts directly with the table's title row.
			if(exportData.getCustomerID() != null){
				writeHeader();
			}

			// A docType equal to the configured text for this key gives the 13-column summary
			// table; anything else gives the 18-column detailed table.
			if(Internationalizer.getInstance().retrieveValue("INIsummaryReport").equals(docType)){
				writeSummaryData();
			}
			else{
				writeDetailedData();
			}
			// PrintWriter swallows IOExceptions from its print methods, so checkError, which also
			// flushes, is the one place a failed write shows up. It is thrown inside the try, so
			// the finally block still closes the file.
			if(writer.checkError()) throw new RuntimeException("Error exporting file");

		}catch(IOException ioe){
			throw new RuntimeException("Error exporting file", ioe);
		}finally{
			// If the FileWriter constructor failed, writer is either still null or still the
			// writer of an earlier export, which is already closed, and closing it again has no
			// effect.
			if(writer!=null) writer.close();
		}
	}

	/**
	 * Writes a titles line, a values line and a blank line for the customer. It declares
	 * IOException, but PrintWriter does not throw it, so errors surface only through checkError in
	 * writeToExportFile.
	 */
	protected void writeHeader() throws IOException {

		StringBuilder buf = null;
		String value= null;
		if(delimiterType.getDelimiter()==','){

			buf = new StringBuilder();
			//first column
			buf.append(String.format("%s", "Customer name"));
			// Each title is followed by a comma, so this row ends with one, while the values row
			// built below has no comma after its last cell.
			buf.append(",");
			//second column
			buf.append(String.format("%s", "Customer id"));
			buf.append(",");
			//third column
			buf.append(String.format("%s", "Status"));
			buf.append(",");

		}
		else{

			// In the fixed-width titles, 'Customer name' is 13 characters in a width of 15, so two
			// spaces follow it, and 'Customer id' gets six spaces to reach 17. The values row uses
			// the same widths, so the rows line up only while the values fit.
			buf = new StringBuilder();
			//first column
			value =appendFillersAfterString("Customer name", " ", 15);
			buf.append(String.format("%s", value));
			//second column
			value =appendFillersAfterString("Customer id", " ", 17);
			buf.append(String.format("%s", value));
			//third column
			value =appendFillersAfterString("Status", " ", 10);
			buf.append(String.format("%s", value));

		}

		writer.println(buf.toString());

		if(delimiterType.getDelimiter()==','){

			buf = new StringBuilder();
			//first column
			value = "\"" + escapeQuotes(exportData.getCustomerName()) + "\"";
			// The name passes through escapeQuotes, so any quote inside it is doubled, and the
			// surrounding quotes keep a comma in the name inside one cell.
			buf.append(String.format("%s", value));
			buf.append(this.delimiterType.getDelimiter());
			//second column
			value = "\"" + ReplaceBlankSpaceForNull(exportData.getCustomerID()) + "\"";
			buf.append(String.format("%s", value));
			buf.append(this.delimiterType.getDelimiter());
			//third column
			value = "\"" + ReplaceBlankSpaceForNull(exportData.getCustomerStatus()) + "\"";
			buf.append(String.format("%s", value));

		}else {

			buf = new StringBuilder();
			// Each getter is null-checked because the padded cell needs a length. A null becomes
			// the empty string and so a run of spaces as wide as the column, 15 for the name.
			value = appendFillersAfterString(exportData.getCustomerName() == null ? emptyString : exportData.getCustomerName(), " ", 15);
			buf.append(String.format("%s", value));
			value = appendFillersAfterString(exportData.getCustomerID() == null ? emptyString : exportData.getCustomerID(), " ", 17);
			buf.append(String.format("%s", value));
			value = appendFillersAfterString(exportData.getCustomerStatus() == null ? emptyString : exportData.getCustomerStatus(), " ", 10);
			buf.append(String.format("%s", value));
		}

		writer.println(buf.toString());
		// The blank line separates the customer block from the title row that writeSummaryData or
		// writeDetailedData writes next.
		writer.println();
	}
	
	/**
	 * Writes a 13-column table: one title row, then one row per entry of the export list, in list
	 * order. getAvsExportList must not be null. An empty list gives just the title row, after the
	 * customer block if there is one.
	 */
	protected void writeSummaryData() throws IOException {

		StringBuilder buf = null;
		String value= null;

		List<AVSExportTO> avsExportListTO = exportData.getAvsExportList();

		if(delimiterType.getDelimiter()==','){

			buf = new StringBuilder();
			//Header
			//first column
			buf.append(String.format("%s", "Batch id"));
			buf.append(",");
			//second column
			buf.append(String.format("%s", "Account number"));
			buf.append(",");
			//third column
			buf.append(String.format("%s", "Account found"));
			buf.append(",");
			//fourth column
			buf.append(String.format("%s", "Account status"));
			buf.append(",");
			//fifth column
			buf.append(String.format("%s", "Accept credits"));
			buf.append(",");
			//sixth column
			buf.append(String.format("%s", "Accept debit"));
			buf.append(",");
			//seventh column
			buf.append(String.format("%s", "Initials"));
			buf.append(",");
			//eighth column
			buf.append(String.format("%s", "Initials match"));
			buf.append(",");
			//ninth column
			buf.append(String.format("%s", "Surname/ Company name"));
			buf.append(",");
			//tenth column
			buf.append(String.format("%s", "Surname/ Company name match"));
			buf.append(",");
			//eleventh column
			buf.append(String.format("%s", "Identification number"));
			buf.append(",");
			//twelfth column
			buf.append(String.format("%s", "Identification number match"));
			buf.append(",");
			//thirteenth column
			buf.append(String.format("%s", "Status"));
			// Every title, the last one included, ends with a comma. The data rows also end with a
			// delimiter, so both carry the same trailing empty field.
			buf.append(",");

		}else{

			// Fixed-width titles use the same widths as the data rows below, column by column, so
			// changing a width in one place without the other misaligns the table. 'Batch id' is 8
			// characters in a width of 15, so 7 spaces follow it.
			buf = new StringBuilder();
			//Header
			//first column
			value =appendFillersAfterString("Batch id", " ", 15);
			buf.append(String.format("%s", value));
			//second column
			value =appendFillersAfterString("Account number", " ", 15);
			buf.append(String.format("%s", value));
			//third column
			value =appendFillersAfterString("Account found", " ", 14);
			buf.append(String.format("%s", value));
			//fourth column
			value =appendFillersAfterString("Account status", " ", 15);
			buf.append(String.format("%s", value));
			//fifth column
			value =appendFillersAfterString("Accept credits", " ", 15);
			buf.append(String.format("%s", value));
			//sixth column
			value =appendFillersAfterString("Accept debit", " ", 14);
			buf.append(String.format("%s", value));
			//seventh column
			value =appendFillersAfterString("Initials", " ", 11);
			buf.append(String.format("%s", value));
			//eighth column
			value =appendFillersAfterString("Initials match", " ", 18);
			buf.append(String.format("%s", value));
			//ninth column
			value =appendFillersAfterString("Surname/ Company name", " ", 25);
			buf.append(String.format("%s", value));
			//tenth column
			value =appendFillersAfterString("Surname/ Company name match", " ", 30);
			buf.append(String.format("%s", value));
			//eleventh column
			value =appendFillersAfterString("Identification number", " ", 33);
			buf.append(String.format("%s", value));
			//twelfth column
			value =appendFillersAfterString("Identification number match", " ", 39);
			buf.append(String.format("%s", value));
			//thirteenth column
			value =appendFillersAfterString("Status", " ", 10);
			buf.append(String.format("%s", value));

		}

		writer.println(buf.toString());

		for(AVSExportTO avsExportTO : avsExportListTO){

			// The layout test runs again for each entry, but the delimiter cannot change during a
			// call, so every row takes the same branch as the title row.
			if(delimiterType.getDelimiter()==','){

				buf = new StringBuilder();
				//first column
				value = "\"" + ReplaceBlankSpaceForNull(avsExportTO.getBatchID()) + "\"";
				buf.append(String.format("%s", value));
				buf.append(this.delimiterType.getDelimiter());
				//second column
				value = "=\"" + ReplaceBlankSpaceForNull(avsExportTO.getAccountNumber()) + "\"";
				// The account number is written as ="...", which a spreadsheet reads as a formula
				// that gives text. That way a value such as 0012 keeps its leading zeros and does
				// not become 12.
				buf.append(String.format("%s", value));
				buf.append(this.delimiterType.getDelimiter());
				//third column
				value = "\"" + ReplaceBlankSpaceForNull(avsExportTO.getAccountFound()) + "\"";
				buf.append(String.format("%s", value));
				buf.append(this.delimiterType.getDelimiter());
				//fourth column
				value = "\"" + ReplaceBlankSpaceForNull(avsExportTO.getAccountStatus()) + "\"";
				buf.append(String.format("%s", value));
				buf.append(this.delimiterType.getDelimiter());
				//fifth column
				value = "\"" + ReplaceBlankSpaceForNull(avsExportTO.getAcceptCredit()) + "\"";
				buf.append(String.format("%s", value));
				buf.append(this.delimiterType.getDelimiter());
				//sixth column
				value = "\"" + ReplaceBlankSpaceForNull(avsExportTO.getAcceptDebit()) + "\"";
				buf.append(String.format("%s", value));
				buf.append(this.delimiterType.getDelimiter());
				//seventh column
				value = "\"" + ReplaceBlankSpaceForNull(avsExportTO.getInitials()) + "\"";
				buf.append(String.format("%s", value));
				buf.append(this.delimiterType.getDelimiter());
				//eighth column
				value = "\"" + ReplaceBlankSpaceForNull(avsExportTO.getInitialsMatch()) + "\"";
				buf.append(String.format("%s", value));
				buf.append(this.delimiterType.getDelimiter());
				//ninth column
				value = "\"" + escapeQuotes(avsExportTO.getSurCompanyName()) + "\"";
				// Surname or company name is the one row cell passed through escapeQuotes, so any
				// quote inside it is doubled before the cell is wrapped in quotes.
				buf.append(String.format("%s", value));
				buf.append(this.delimiterType.getDelimiter());
				//tenth column
				value = "\"" + ReplaceBlankSpaceForNull(avsExportTO.getSurCompanyNameMatch()) + "\"";
				buf.append(String.format("%s", value));
				buf.append(this.delimiterType.getDelimiter());
				//eleventh column
				value = "=\"" + ReplaceBlankSpaceForNull(avsExportTO.getIdCompanyRegistrationNumber()) + "\"";
				// The identification number uses the same ="..." form as the account number, so
				// its digits stay text.
				buf.append(String.format("%s", value));
				buf.append(this.delimiterType.getDelimiter());
				//twelfth column
				value = "\"" + ReplaceBlankSpaceForNull(avsExportTO.getIdCompanyRegistrationNumberMatch()) + "\"";
				buf.append(String.format("%s", value));
				buf.append(this.delimiterType.getDelimiter());
				//thirteenth column
				value = "\"" + ReplaceBlankSpaceForNull(avsExportTO.getVerificationStatus()) + "\"";
				buf.append(String.format("%s", value));
				// A delimiter follows the last cell as well, matching the trailing comma of the
				// title row.
				buf.append(this.delimiterType.getDelimiter());

			}
			else{

				buf = new StringBuilder();
				//first column
				value =appendFillersAfterString(avsExportTO.getBatchID() == null ? emptyString : avsExportTO.getBatchID(), " ", 15);
				buf.append(String.format("%s", value));
				//second column
				value =appendFillersAfterString(avsExportTO.getAccountNumber() == null ? emptyString : avsExportTO.getAccountNumber(), " ", 15);
				buf.append(String.format("%s", value));
				//third column
				value =appendFillersAfterString(avsExportTO.getAccountFound() == null ? emptyString : avsExportTO.getAccountFound(), " ", 14);
				buf.append(String.format("%s", value));
				//fourth column
				value =appendFillersAfterString(avsExportTO.getAccountStatus() == null ? emptyString : avsExportTO.getAccountStatus(), " ", 15);
				buf.append(String.format("%s", value));
				//fifth column
				value =appendFillersAfterString(avsExportTO.getAcceptCredit() == null ? emptyString : avsExportTO.getAcceptCredit(), " ", 15);
				buf.append(String.format("%s", value));
				//sixth column
				value =appendFillersAfterString(avsExportTO.getAcceptDebit() == null ? emptyString : avsExportTO.getAcceptDebit(), " ", 14);
				buf.append(String.format("%s", value));
				//seventh column
				value =appendFillersAfterString(avsExportTO.getInitials() == null ? emptyString : avsExportTO.getInitials(), " ", 11);
				buf.append(String.format("%s", value));
				//eighth column
				value =appendFillersAfterString(avsExportTO.getInitialsMatch() == null ? emptyString : avsExportTO.getInitialsMatch(), " ", 18);
				buf.append(String.format("%s", value));
				//ninth column
				value =appendFillersAfterString(avsExportTO.getSurCompanyName() == null ? emptyString : avsExportTO.getSurCompanyName(), " ", 25);
				buf.append(String.format("%s", value));
				//tenth column
				value =appendFillersAfterString(avsExportTO.getSurCompanyNameMatch() == null ? emptyString : avsExportTO.getSurCompanyNameMatch(), " ", 30);
				buf.append(String.format("%s", value));
				//eleventh column
				value =appendFillersAfterString(avsExportTO.getIdCompanyRegistrationNumber() == null ? emptyString : avsExportTO.getIdCompanyRegistrationNumber(), " ", 33);
				buf.append(String.format("%s", value));
				//twelfth column
				value =appendFillersAfterString(avsExportTO.getIdCompanyRegistrationNumberMatch() == null ? emptyString : avsExportTO.getIdCompanyRegistrationNumberMatch(), " ", 39);
				buf.append(String.format("%s", value));
				//thirteenth column
				value =appendFillersAfterString(avsExportTO.getVerificationStatus() == null ? emptyString : avsExportTO.getVerificationStatus(), " ", 10);
				buf.append(String.format("%s", value));

			}
			// println ends each row with the platform line separator.
			writer.println(buf.toString());
		}
	}

	/**
	 * Has the same structure as writeSummaryData but with 18 columns. It adds account age, account
	 * type and its match, and sort code and its match, puts identification before initials, and
	 * uses different widths for several shared columns. The same preconditions on writer,
	 * exportData and a non-null list apply.
	 */
	protected void writeDetailedData() throws IOException {

		StringBuilder writeDetailedDataBuf = null;
		String value= null;

		List<AVSExportTO> avsExportListTO = exportData.getAvsExportList();

		if(delimiterType.getDelimiter()==','){

			writeDetailedDataBuf = new StringBuilder();
			//Header
			//first column
			writeDetailedDataBuf.append(String.format("%s", "Batch id"));
			writeDetailedDataBuf.append(",");
			//second column
			writeDetailedDataBuf.append(String.format("%s", "Account number"));
			writeDetailedDataBuf.append(",");
			//third column
			writeDetailedDataBuf.append(String.format("%s", "Account found"));
			writeDetailedDataBuf.append(",");
			//fourth column
			writeDetailedDataBuf.append(String.format("%s", "Account status"));
			writeDetailedDataBuf.append(",");
			//fifth column
			writeDetailedDataBuf.append(String.format("%s", "Account open more than 3 months"));
			writeDetailedDataBuf.append(",");
			//sixth column
			writeDetailedDataBuf.append(String.format("%s", "Accept credits"));
			writeDetailedDataBuf.append(",");
			//seventh column
			writeDetailedDataBuf.append(String.format("%s", "Accept debit"));
			writeDetailedDataBuf.append(",");
			//eighth column
			writeDetailedDataBuf.append(String.format("%s", "Account type"));
			writeDetailedDataBuf.append(",");
			//ninth column
			writeDetailedDataBuf.append(String.format("%s", "Account type match"));
			writeDetailedDataBuf.append(",");
			//tenth column
			writeDetailedDataBuf.append(String.format("%s", "Sort code"));
			writeDetailedDataBuf.append(",");
			//eleventh column
			writeDetailedDataBuf.append(String.format("%s", "Sort code match"));
			writeDetailedDataBuf.append(",");
			//twelfth column
			writeDetailedDataBuf.append(String.format("%s", "Identification number"));
			writeDetailedDataBuf.append(",");
			//thirteenth column
			writeDetailedDataBuf.append(String.format("%s", "Identification number match"));
			writeDetailedDataBuf.append(",");
			//fourteenth column
			writeDetailedDataBuf.append(String.format("%s", "Initials"));
			writeDetailedDataBuf.append(",");
			//fifteenth column
			writeDetailedDataBuf.append(String.format("%s", "Initials match"));
			writeDetailedDataBuf.append(",");
			//sixteenth column
			writeDetailedDataBuf.append(String.format("%s", "Surname/ Company name"));
			writeDetailedDataBuf.append(",");
			//seventeenth column
			writeDetailedDataBuf.append(String.format("%s", "Surname/ Company name match"));
			writeDetailedDataBuf.append(",");
			//eighteenth column
			writeDetailedDataBuf.append(String.format("%s", "Status"));
			// As in the summary table, the title row ends with a comma to match the trailing
			// delimiter of each data row.
			writeDetailedDataBuf.append(",");

		}
		else{

			writeDetailedDataBuf = new StringBuilder();
			//Header
			//first column
			value =appendFillersAfterString("Batch id", " ", 15);
			writeDetailedDataBuf.append(String.format("%s", value));
			//second column
			value =appendFillersAfterString("Account number", " ", 15);
			writeDetailedDataBuf.append(String.format("%s", value));
			//third column
			value =appendFillersAfterString("Account found", " ", 14);
			writeDetailedDataBuf.append(String.format("%s", value));
			//fourth column
			value =appendFillersAfterString("Account status", " ", 15);
			writeDetailedDataBuf.append(String.format("%s", value));
			//fifth column
			value =appendFillersAfterString("Account open more than 3 months", " ", 34);
			writeDetailedDataBuf.append(String.format("%s", value));
			//sixth column
			value =appendFillersAfterString("Accept credits", " ", 15);
			writeDetailedDataBuf.append(String.format("%s", value));
			//seventh column
			value =appendFillersAfterString("Accept debit", " ", 14);
			writeDetailedDataBuf.append(String.format("%s", value));
			//eighth column
			value =appendFillersAfterString("Account type", " ", 20);
			writeDetailedDataBuf.append(String.format("%s", value));
			//ninth column
			value =appendFillersAfterString("Account type match", " ", 19);
			writeDetailedDataBuf.append(String.format("%s", value));
			//tenth column
			value =appendFillersAfterString("Sort code", " ", 10);
			writeDetailedDataBuf.append(String.format("%s", value));
			//eleventh column
			value =appendFillersAfterString("Sort code match", " ", 18);
			writeDetailedDataBuf.append(String.format("%s", value));
			//twelfth column
			value =appendFillersAfterString("Identification number", " ", 30);
			writeDetailedDataBuf.append(String.format("%s", value));
			//thirteenth column
			value =appendFillersAfterString("Identification number match", " ", 38);
			writeDetailedDataBuf.append(String.format("%s", value));
			//fourteenth column
			value =appendFillersAfterString("Initials", " ", 12);
			writeDetailedDataBuf.append(String.format("%s", value));
			//fifteenth column
			value =appendFillersAfterString("Initials match", " ", 21);
			writeDetailedDataBuf.append(String.format("%s", value));
			//sixteenth column
			value =appendFillersAfterString("Surname/ Company name", " ", 27);
			writeDetailedDataBuf.append(String.format("%s", value));
			//seventeenth column
			value =appendFillersAfterString("Surname/ Company name match", " ", 31);
			writeDetailedDataBuf.append(String.format("%s", value));
			//eighteenth column
			value =appendFillersAfterString("Status", " ", 10);
			writeDetailedDataBuf.append(String.format("%s", value));

		}

		writer.println(writeDetailedDataBuf.toString());

		for(AVSExportTO avsExportTO : avsExportListTO){

			if(delimiterType.getDelimiter()==','){

				writeDetailedDataBuf = new StringBuilder();
				//first column
				value = "\"" + ReplaceBlankSpaceForNull(avsExportTO.getBatchID()) + "\"";
				writeDetailedDataBuf.append(String.format("%s", value));
				writeDetailedDataBuf.append(this.delimiterType.getDelimiter());
				//second column
				value = "=\"" + ReplaceBlankSpaceForNull(avsExportTO.getAccountNumber()) + "\"";
				// Account number, sort code and identification number all use the ="..." form in
				// this table, which keeps their leading zeros when the file is opened in a
				// spreadsheet.
				writeDetailedDataBuf.append(String.format("%s", value));
				writeDetailedDataBuf.append(this.delimiterType.getDelimiter());
				//third column
				value = "\"" + ReplaceBlankSpaceForNull(avsExportTO.getAccountFound()) + "\"";
				writeDetailedDataBuf.append(String.format("%s", value));
				writeDetailedDataBuf.append(this.delimiterType.getDelimiter());
				//fourth column
				value = "\"" + ReplaceBlankSpaceForNull(avsExportTO.getAccountStatus()) + "\"";
				writeDetailedDataBuf.append(String.format("%s", value));
				writeDetailedDataBuf.append(this.delimiterType.getDelimiter());
				//fifth column
				value = "\"" + ReplaceBlankSpaceForNull(avsExportTO.getAccountOpenMoreThanThreeMonths()) + "\"";
				writeDetailedDataBuf.append(String.format("%s", value));
				writeDetailedDataBuf.append(this.delimiterType.getDelimiter());
				//sixth column
				value = "\"" + ReplaceBlankSpaceForNull(avsExportTO.getAcceptCredit()) + "\"";
				writeDetailedDataBuf.append(String.format("%s", value));
				writeDetailedDataBuf.append(this.delimiterType.getDelimiter());
				//seventh column
				value = "\"" + ReplaceBlankSpaceForNull(avsExportTO.getAcceptDebit()) + "\"";
				writeDetailedDataBuf.append(String.format("%s", value));
				writeDetailedDataBuf.append(this.delimiterType.getDelimiter());
				//eighth column
				value = "\"" + ReplaceBlankSpaceForNull(avsExportTO.getAccountType()) + "\"";
				writeDetailedDataBuf.append(String.format("%s", value));
				writeDetailedDataBuf.append(this.delimiterType.getDelimiter());
				//ninth column
				value = "\"" + ReplaceBlankSpaceForNull(avsExportTO.getAccountTypeMatch()) + "\"";
				writeDetailedDataBuf.append(String.format("%s", value));
				writeDetailedDataBuf.append(this.delimiterType.getDelimiter());
				//tenth column
				value = "=\"" + ReplaceBlankSpaceForNull(avsExportTO.getSortCode()) + "\"";
				writeDetailedDataBuf.append(String.format("%s", value));
				writeDetailedDataBuf.append(this.delimiterType.getDelimiter());
				//eleventh column
				value = "\"" + ReplaceBlankSpaceForNull(avsExportTO.getSortCodeMatch()) + "\"";
				writeDetailedDataBuf.append(String.format("%s", value));
				writeDetailedDataBuf.append(this.delimiterType.getDelimiter());
				//twelfth column
				value = "=\"" + ReplaceBlankSpaceForNull(avsExportTO.getIdCompanyRegistrationNumber()) + "\"";
				writeDetailedDataBuf.append(String.format("%s", value));
				writeDetailedDataBuf.append(this.delimiterType.getDelimiter());
				//thirteenth column
				value = "\"" + ReplaceBlankSpaceForNull(avsExportTO.getIdCompanyRegistrationNumberMatch()) + "\"";
				writeDetailedDataBuf.append(String.format("%s", value));
				writeDetailedDataBuf.append(this.delimiterType.getDelimiter());
				//fourteenth column
				value = "\"" + ReplaceBlankSpaceForNull(avsExportTO.getInitials()) + "\"";
				writeDetailedDataBuf.append(String.format("%s", value));
				writeDetailedDataBuf.append(this.delimiterType.getDelimiter());
				//fifteenth column
				value = "\"" + ReplaceBlankSpaceForNull(avsExportTO.getInitialsMatch()) + "\"";
				writeDetailedDataBuf.append(String.format("%s", value));
				writeDetailedDataBuf.append(this.delimiterType.getDelimiter());
				//sixteenth column
				value = "\"" + escapeQuotes(avsExportTO.getSurCompanyName()) + "\"";
				// As in the summary rows, only this name cell has its quotes doubled.
				writeDetailedDataBuf.append(String.format("%s", value));
				writeDetailedDataBuf.append(this.delimiterType.getDelimiter());
				//seventeenth column
				value = "\"" + ReplaceBlankSpaceForNull(avsExportTO.getSurCompanyNameMatch()) + "\"";
				writeDetailedDataBuf.append(String.format("%s", value));
				writeDetailedDataBuf.append(this.delimiterType.getDelimiter());
				//eighteenth column
				value = "\"" + ReplaceBlankSpaceForNull(avsExportTO.getVerificationStatus()) + "\"";
				writeDetailedDataBuf.append(String.format("%s", value));
				writeDetailedDataBuf.append(this.delimiterType.getDelimiter());

			}
			else{

				writeDetailedDataBuf = new StringBuilder();
				//first column
				value =appendFillersAfterString(avsExportTO.getBatchID() == null ? emptyString : avsExportTO.getBatchID(), " ", 15);
				writeDetailedDataBuf.append(String.format("%s", value));
				//second column
				value =appendFillersAfterString(avsExportTO.getAccountNumber() == null ? emptyString : avsExportTO.getAccountNumber(), " ", 15);
				writeDetailedDataBuf.append(String.format("%s", value));
				//third column
				value =appendFillersAfterString(avsExportTO.getAccountFound() == null ? emptyString : avsExportTO.getAccountFound(), " ", 14);
				writeDetailedDataBuf.append(String.format("%s", value));
				//fourth column
				value =appendFillersAfterString(avsExportTO.getAccountStatus() == null ? emptyString : avsExportTO.getAccountStatus(), " ", 15);
				writeDetailedDataBuf.append(String.format("%s", value));
				//fifth column
				value =appendFillersAfterString(avsExportTO.getAccountOpenMoreThanThreeMonths() == null ? emptyString : avsExportTO.getAccountOpenMoreThanThreeMonths(), " ", 34);
				writeDetailedDataBuf.append(String.format("%s", value));
				//sixth column
				value =appendFillersAfterString(avsExportTO.getAcceptCredit() == null ? emptyString : avsExportTO.getAcceptCredit(), " ", 15);
				writeDetailedDataBuf.append(String.format("%s", value));
				//seventh column
				value =appendFillersAfterString(avsExportTO.getAcceptDebit() == null ? emptyString : avsExportTO.getAcceptDebit(), " ", 14);
				writeDetailedDataBuf.append(String.format("%s", value));
				//eighth column
				value =appendFillersAfterString(avsExportTO.getAccountType() == null ? emptyString : avsExportTO.getAccountType(), " ", 20);
				writeDetailedDataBuf.append(String.format("%s", value));
				//ninth column
				value =appendFillersAfterString(avsExportTO.getAccountTypeMatch() == null ? emptyString : avsExportTO.getAccountTypeMatch(), " ", 19);
				writeDetailedDataBuf.append(String.format("%s", value));
				//tenth column
				value =appendFillersAfterString(avsExportTO.getSortCode() == null ? emptyString : avsExportTO.getSortCode(), " ", 10);
				writeDetailedDataBuf.append(String.format("%s", value));
				//eleventh column
				value =appendFillersAfterString(avsExportTO.getSortCodeMatch() == null ? emptyString : avsExportTO.getSortCodeMatch(), " ", 18);
				writeDetailedDataBuf.append(String.format("%s", value));
				//twelfth column
				value =appendFillersAfterString(avsExportTO.getIdCompanyRegistrationNumber() == null ? emptyString : avsExportTO.getIdCompanyRegistrationNumber(), " ", 30);
				writeDetailedDataBuf.append(String.format("%s", value));
				//thirteenth column
				value =appendFillersAfterString(avsExportTO.getIdCompanyRegistrationNumberMatch() == null ? emptyString : avsExportTO.getIdCompanyRegistrationNumberMatch(), " ", 38);
				writeDetailedDataBuf.append(String.format("%s", value));
				//fourteenth column
				value =appendFillersAfterString(avsExportTO.getInitials() == null ? emptyString : avsExportTO.getInitials(), " ", 12);
				writeDetailedDataBuf.append(String.format("%s", value));
				//fifteenth column
				value =appendFillersAfterString(avsExportTO.getInitialsMatch() == null ? emptyString : avsExportTO.getInitialsMatch(), " ", 21);
				writeDetailedDataBuf.append(String.format("%s", value));
				//sixteenth column
				value =appendFillersAfterString(avsExportTO.getSurCompanyName() == null ? emptyString : avsExportTO.getSurCompanyName(), " ", 27);
				writeDetailedDataBuf.append(String.format("%s", value));
				//seventeenth column
				value =appendFillersAfterString(avsExportTO.getSurCompanyNameMatch() == null ? emptyString : avsExportTO.getSurCompanyNameMatch(), " ", 31);
				writeDetailedDataBuf.append(String.format("%s", value));
				//eighteenth column
				value =appendFillersAfterString(avsExportTO.getVerificationStatus() == null ? emptyString : avsExportTO.getVerificationStatus(), " ", 10);
				writeDetailedDataBuf.append(String.format("%s", value));

			}
			writer.println(writeDetailedDataBuf.toString());
		}
	}

	/**
	 * Pads text on the right with filler, repeated stringLength minus the text length times. With
	 * 'Status' and a width of 10, that is four spaces, giving a 10-character cell.
	 */
	public String appendFillersAfterString(String text, String filler, int stringLength){
		
		if(text!=null) {

			StringBuffer textToFill = new StringBuffer(text);

			// When the text is as long as stringLength or longer, fillsize is zero or negative,
			// the loop does not run, and the text comes back whole, overflowing its column.
			int fillsize = stringLength - text.length();

			// Filler is appended once per missing character, so the width comes out right only for
			// a one-character filler; every caller in this class passes a single space.
			for(int i=0;i<fillsize;i++) textToFill.append(filler);

			return textToFill.toString();

		}else {
			// A null text gives a tab followed by stringLength fillers, one character wider than
			// the column. Callers in this class replace null with emptyString first, so they never
			// get here.
			text = "\t";
			for(int i=0;i<stringLength;i++) text += filler; 
			return  text;
		}
	}
	
	/**
	 * Returns the empty string for null, not a space, and any other value unchanged. In comma rows
	 * a missing value therefore prints as two quotes with nothing between them.
	 */
	public String ReplaceBlankSpaceForNull(String attributeValue)
	{
		if(attributeValue==null){
			attributeValue="";
		}
		
		return attributeValue;
		
	}

	/**
	 * As ReplaceBlankSpaceForNull, with each double quote doubled, for a name the comma layout
	 * wraps in quotes.
	 */
	private String escapeQuotes(String attributeValue)
	{
		// For example, A "B" C becomes A ""B"" C. Once the caller wraps it in quotes, a CSV reader
		// reads it back as A "B" C. A null becomes the empty string before the replace.
		return ReplaceBlankSpaceForNull(attributeValue).replace("\"", "\"\"");
	}
}
