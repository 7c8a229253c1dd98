/*
 * Writes one biller's details and audit trail to a file. The COMMA delimiter gives quoted
 * comma-separated rows; any other delimiter gives space-padded fixed-width columns.
 * writeToExportFile opens the file, stores the biller in a field, then calls writeSubHeader and
 * writeSummaryData in that order through a shared PrintWriter field, and closes the writer at the
 * end. The output is a file-identification record, the biller's headings and values, the
 * audit-trail rows, and a trailer carrying the number of audit-trail entries. The protected write
 * methods need the writer open and billerTO set before they are called.
 */
package za.co.sb.payments.client.biller.view;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.List;

import za.co.sb.payments.biller.to.BillerAuditTrialTO;
import za.co.sb.payments.biller.to.BillerListTO;
import za.co.sb.payments.biller.to.BillerTO;

/**
 * This class is used to generate the export biller report.
 *
 */
public class CVABillerExportAuditReport {
	/**
	 * The biller being exported; each writeToExportFile call replaces it before the write methods
	 * read it.
	 */
	private BillerTO billerTO = new BillerTO();
	private final DelimiterType delimiterType;
	/**
	 * Opened by each writeToExportFile call and shared by every write method; it is closed when
	 * that export ends.
	 */
	private PrintWriter writer = null;
	/**
	 * Read only by writeHeader's comma branch.
	 */
	private BillerListTO printBillerListTO = new BillerListTO();
	/**
	 * Substituted for null values in the fixed-width layout, so a null field pads like an empty
	 * string instead of taking appendFillersAfterString's tab-prefixed null form.
	 */
	public static final String EMPTYSTRING = "";

	/**
	 * Only COMMA selects the delimited layout, because every branch tests for ','. SEMICOLON and
	 * TAB both produce the fixed-width layout, where their delimiter char is never written. COMMA
	 * pairs with csv and the other two with txt.
	 */
	public static enum DelimiterType {
		SEMICOLON(';', "txt"), 
		COMMA(',', "csv"), 
		TAB('\t', "txt");
		final char delimiter;
		private final String extension;

		private DelimiterType(char delimtrChr,String ext) {
			delimiter = delimtrChr;
			extension=ext;

		}

		public String getExtension() {
			return extension;
		}
	}

	public CVABillerExportAuditReport(DelimiterType del) {
		this.delimiterType = del;
	}

	/**
	 * Writes the sub-header and then the audit trail, overwriting the file. PrintWriter does not
	 * throw on write errors, so they are checked after writing. The writer is closed in every case.
	 */
	public void writeToExportFile(File file, BillerTO data) {
		// If the FileWriter cannot be opened, its IOException is wrapped in a RuntimeException, so
		// callers handle no checked exception.
		try {
			writer = new PrintWriter(new FileWriter(file));

				billerTO = data;
				writeSubHeader();
				writeSummaryData();
				// checkError flushes first, so buffered output reaches the file before the error
				// flag is read.
				if (writer.checkError()) {
					throw new IOException("Error exporting file");
				}
		} catch (IOException ioe) {
			throw new RuntimeException("Error exporting file", ioe);
		} finally {
			if (writer != null) {
				writer.close();
			}
		}
	}

	/**
	 * In comma mode, each biller in printBillerListTO gives a line of two tab cells, "Biller:" and
	 * the quoted name with its inner quotes doubled, then a similar line with "Biller ID:" and the
	 * quoted id. Other delimiters print two lines for billerTO instead, each made of two tabs
	 * followed by a label and a value, both padded to 15.
	 */
	protected void writeHeader() throws IOException {
		StringBuilder buf = null;
		String value = null;

		if (delimiterType.delimiter == ',') {
			for (BillerTO bill : printBillerListTO.getBillerList()) {
				buf = new StringBuilder();
				buf.append(String.format("%s", "\t"));
				buf.append(",");
				buf.append(String.format("%s", "\t"));
				buf.append(",");
				buf.append(String.format("%s", "Biller:"));
				buf.append(",");
				value = "\"" + replaceBlankSpaceForNull(bill.getBillerName()).replace("\"", "\"\"") + "\"";
				buf.append(String.format("%s", value));
				buf.append(delimiterType.delimiter);
				buf.append(String.format("%s", "\n"));
				buf.append(String.format("%s", "\t"));
				buf.append(",");
				buf.append(String.format("%s", "\t"));
				buf.append(",");
				buf.append(String.format("%s", "Biller ID:"));
				buf.append(",");
				value = "\"" + replaceBlankSpaceForNull(String.valueOf(bill.getBillerId())) + "\"";
				buf.append(String.format("%s", value));
				buf.append(delimiterType.delimiter);
			}	
		} else {
			buf = new StringBuilder();
			buf.append(String.format("%s", "\t"));
			buf.append(String.format("%s", "\t"));
			value = appendFillersAfterString("Biller:"," ",15);
			buf.append(String.format("%s",value));
			value = appendFillersAfterString((billerTO.getBillerName()==null)?EMPTYSTRING:billerTO.getBillerName()," ",15);
			buf.append(String.format("%s",value));
			buf.append(String.format("%s", "\n"));
			writer.println(buf.toString());
			buf = new StringBuilder();
			buf.append(String.format("%s", "\t"));
			buf.append(String.format("%s", "\t"));
			value = appendFillersAfterString("Biller ID::"," ",15);
			buf.append(String.format("%s",value));
			value = appendFillersAfterString((String.valueOf(billerTO.getBillerId())==null)?EMPTYSTRING:String.valueOf(billerTO.getBillerId())," ",15);
			buf.append(String.format("%s",value));
		}
		
		writer.println(buf.toString());
		writer.println();
	}
	
	/**
	 * Emits the file-identification record (record type, subsystem type, file version), then the
	 * biller's column headings and a single row of its values.
	 */
	protected void writeSubHeader() throws IOException {
		StringBuilder buf = null;
		String value = null;
		if (delimiterType.delimiter == ',') {
			buf = new StringBuilder();
			buf.append(String.format("%s", "Record type"));
			buf.append(",");
			buf.append(String.format("%s", "Subsystem Type"));
			buf.append(",");
			buf.append(String.format("%s", "File version"));
			buf.append(",");
			writer.println(buf.toString());
			// Each value is wrapped in tripled quotes, which a CSV reader takes as a quoted field
			// holding the value in literal double quotes. No line break follows, so the two \n at
			// the start of the next buffer end this record and leave one blank line.
			writer.printf("\"\"\"%s\"\"\",\"\"\"%s\"\"\",\"\"\"%s\"\"\"",
					"001",
					"bBiller",
					"01.00");
			
			 buf = new StringBuilder();
			buf.append(String.format("%s", "\n"));
			buf.append(String.format("%s", "\n"));
			buf.append(String.format("%s", "Biller Id"));
			buf.append(",");
			buf.append(String.format("%s", "Entity category"));
			buf.append(",");
			buf.append(String.format("%s", "Biller name"));
			buf.append(",");
			buf.append(String.format("%s", "Biller description"));
			buf.append(",");
			buf.append(String.format("%s", "Posting option"));
			buf.append(",");
			buf.append(String.format("%s", "Nationality"));
			buf.append(",");
			buf.append(String.format("%s", "Biller type"));
			buf.append(",");
			buf.append(String.format("%s", "Status"));
			buf.append(",");
			buf.append(String.format("%s", "\n"));

			value = "\"" + replaceBlankSpaceForNull(String.valueOf(billerTO.getBillerId())) + "\"";
			buf.append(String.format("%s", value));
			buf.append(",");
			
			value = "\"" + replaceBlankSpaceForNull(billerTO.getBillerCategory()) + "\"";
			buf.append(String.format("%s", value));
			buf.append(",");
			
			// Doubling inner quotes keeps a name that contains a quote inside its one quoted cell;
			// e.g. A"B is written as "A""B".
			value = "\"" + replaceBlankSpaceForNull(billerTO.getBillerName()).replace("\"", "\"\"") + "\"";
			buf.append(String.format("%s", value));
			buf.append(",");
			
			value = "\"" + replaceBlankSpaceForNull(billerTO.getBillerDescription()) + "\"";
			buf.append(String.format("%s", value));
			buf.append(",");
			
			value = "\"" + replaceBlankSpaceForNull(billerTO.getBillerPostingOption()) + "\"";
			buf.append(String.format("%s", value));
			buf.append(",");
			
			value = "\"" + replaceBlankSpaceForNull(billerTO.getBillerNationality()) + "\"";
			buf.append(String.format("%s", value));
			buf.append(",");
			
			value = "\"" + replaceBlankSpaceForNull(billerTO.getBillerType()) + "\"";
			buf.append(String.format("%s", value));
			buf.append(",");
			
			value = "\"" + replaceBlankSpaceForNull(billerTO.getBillerStatus()) + "\"";
			buf.append(String.format("%s", value));
			buf.append(",");
		} else {
			buf = new StringBuilder();
			value = appendFillersAfterString("Record type"," ",20);
			buf.append(String.format("%s",value));
			value = appendFillersAfterString("Subsystem Type"," ",20);
			buf.append(String.format("%s",value));
			value = appendFillersAfterString("File Version"," ",20);
			buf.append(String.format("%s",value));
			// The appended \n plus println's own line break leave a blank line after each of these
			// rows.
			buf.append(String.format("%s", "\n"));
			writer.println(buf.toString());
			
			buf = new StringBuilder();
			value = appendFillersAfterString(replaceBlankSpaceForNull("001")," ",20);
			buf.append(String.format("%s",value));
			value = appendFillersAfterString(replaceBlankSpaceForNull("bBiller")," ",20);
			buf.append(String.format("%s",value));
			value = appendFillersAfterString(replaceBlankSpaceForNull("01.00")," ",20);
			buf.append(String.format("%s",value));
			buf.append(String.format("%s", "\n"));
			writer.println(buf.toString());
			
			buf = new StringBuilder();
			buf.append(String.format("%s", "\n"));
			this.writer.println(buf.toString());
			
			// Each heading and its value are right-padded to the same column width (20, 20, 50,
			// 85, 20, 20, 35, 20), so values line up under their headings. A value longer than its
			// width is not truncated and shifts the later columns right.
			buf = new StringBuilder();
			value = appendFillersAfterString("Biller Id"," ", 20);
			buf.append(String.format("%s",value));
			value = appendFillersAfterString("Entity category"," ", 20);
			buf.append(String.format("%s",value));
			value = appendFillersAfterString("Biller name"," ", 50);
			buf.append(String.format("%s",value));
			value = appendFillersAfterString("Biller description", " ", 85);
			buf.append(String.format("%s",value));
			value = appendFillersAfterString("Posting option"," ", 20);
			buf.append(String.format("%s",value));
			value = appendFillersAfterString("Nationality"," ", 20);
			buf.append(String.format("%s",value));
			value = appendFillersAfterString("Biller type"," ", 35);
			buf.append(String.format("%s",value));
			value = appendFillersAfterString("Status"," ", 20);
			buf.append(String.format("%s",value));
			buf.append(String.format("%s", "\n"));
			this.writer.println(buf.toString());
			buf = new StringBuilder();

			value = appendFillersAfterString((String.valueOf(billerTO.getBillerId()) == null) ? EMPTYSTRING : String.valueOf(billerTO.getBillerId()), " ",20);
			buf.append(String.format("%s", value));

			value = appendFillersAfterString((billerTO.getBillerCategory()==null)?EMPTYSTRING:billerTO.getBillerCategory()," ",20);
			buf.append(String.format("%s",value));

			value = appendFillersAfterString((billerTO.getBillerName()==null)?EMPTYSTRING:billerTO.getBillerName()," ",50);
			buf.append(String.format("%s",value));

			value = appendFillersAfterString((billerTO.getBillerDescription()==null)?EMPTYSTRING:billerTO.getBillerDescription()," ",85);
			buf.append(String.format("%s",value));

			value = appendFillersAfterString((billerTO.getBillerPostingOption()==null)?EMPTYSTRING:billerTO.getBillerPostingOption()," ",20);
			buf.append(String.format("%s",value));

			value = appendFillersAfterString((billerTO.getBillerNationality()==null)?EMPTYSTRING:billerTO.getBillerNationality()," ",20);
			buf.append(String.format("%s",value));

			value = appendFillersAfterString((billerTO.getBillerType()==null)?EMPTYSTRING:billerTO.getBillerType()," ",35);
			buf.append(String.format("%s",value));
			
			value = appendFillersAfterString((billerTO.getBillerStatus()==null)?EMPTYSTRING:billerTO.getBillerStatus()," ",20);
			buf.append(String.format("%s",value));
		}
			
	
		// This final write is shared by both layouts: it prints the biller data row, then a blank
		// line.
		this.writer.println(buf.toString());
		this.writer.println();
	}
	/**
	 * Writes the audit-trail headings, one row for each BillerAuditTrialTO, and a trailer with
	 * record type 003 and the number of entries. getAuditTrails must return a non-null list, or
	 * size() throws a NullPointerException.
	 */
	protected void writeSummaryData() throws IOException {
		StringBuilder buf = null;
		String value = null;
		List<BillerAuditTrialTO> billerReportTOList = billerTO.getAuditTrails();
		int size=billerTO.getAuditTrails().size();
		if (delimiterType.delimiter == ',') {
			 buf = new StringBuilder();
			 buf.append(String.format("%s", "Date and time"));
			 buf.append(",");
			 buf.append(String.format("%s", "User details"));
			 buf.append(",");
			 buf.append(String.format("%s", "Event"));
			 buf.append(",");
			 buf.append(String.format("%s", "Description"));
			 buf.append(",");		
		}
		else{
		buf = new StringBuilder();
		value = appendFillersAfterString("Date and time"," ",40);
		buf.append(String.format("%s",value));
		value = appendFillersAfterString("User details"," ",40);
		buf.append(String.format("%s",value));
		value = appendFillersAfterString("Event"," ",40);
		buf.append(String.format("%s",value));
		value = appendFillersAfterString("Description"," ",40);
		buf.append(String.format("%s",value));
		}
		this.writer.println(buf.toString());

		for (BillerAuditTrialTO billerReportTO : billerReportTOList) {
			if (delimiterType.delimiter == ',') {
				buf = new StringBuilder();
				
				// The pattern gives a two-digit day, an abbreviated month name in the default
				// locale, a four-digit year and a 24-hour time; a new formatter is built for each
				// row.
				SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
				
				String dateString = dateFormat.format(billerReportTO.getDateAndTime());

				value = "\"" + replaceBlankSpaceForNull(dateString) + "\"";
				buf.append(String.format("%s", value));
				buf.append(delimiterType.delimiter);
				
				value = "\"" + replaceBlankSpaceForNull(billerReportTO.getUserName()) + "\"";
				buf.append(String.format("%s", value));
				buf.append(delimiterType.delimiter);
				
				value = "\"" + replaceBlankSpaceForNull(billerReportTO.getEvent()) + "\"";
				buf.append(String.format("%s", value));
				buf.append(delimiterType.delimiter);
				
				// Only the description has its inner quotes doubled; every cell is followed by the
				// delimiter, so each row ends with a trailing comma.
				value = "\"" + replaceBlankSpaceForNull(billerReportTO.getDescription()).replace("\"", "\"\"") + "\"";
				buf.append(String.format("%s", value));
				buf.append(delimiterType.delimiter);
				
				// This \n plus the println below leave one blank line after each CSV row.
				buf.append(String.format("%s", "\n"));
			} else {
				buf = new StringBuilder();
				
				SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
				
				String dateString = dateFormat.format(billerReportTO.getDateAndTime());
				
				value = appendFillersAfterString((dateString == null) ? EMPTYSTRING : dateString, " ",40);
				buf.append(String.format("%s", value));

				value = appendFillersAfterString((billerReportTO.getUserName() == null) ? EMPTYSTRING : billerReportTO.getUserName()," ",40);
				buf.append(String.format("%s",value));

				value = appendFillersAfterString((billerReportTO.getEvent() == null) ? EMPTYSTRING : billerReportTO.getEvent()," ",40);
				buf.append(String.format("%s",value));
				
				value = appendFillersAfterString((billerReportTO.getDescription() == null) ? EMPTYSTRING : billerReportTO.getDescription()," ",40);
				buf.append(String.format("%s",value));
				buf.append(String.format("%s", "\n"));
				// The fixed-width row is printed here and buf is reset, so the shared println
				// below adds another empty line; each such row is followed by two blank lines.
				this.writer.println(buf.toString());
				buf = new StringBuilder();
			}
			this.writer.println(buf.toString());
		
		}
		buf = new StringBuilder();
		if (delimiterType.delimiter == ',') {
			buf.append(String.format("%s", "\n"));
			buf.append(String.format("%s", "Record Type"));
			buf.append(",");
			buf.append(String.format("%s", "Record count"));
			buf.append(",");
			writer.println(buf.toString());
			// The trailer values are the record type in tripled quotes and the count unquoted; for
			// three audit entries the line reads """003""",3, followed by a line break.
			writer.printf("\"\"\"%s\"\"\",%d,%n", "003",
					size);
			
		} else {
			// Prints the still-empty buffer as a blank line; buf is then filled with the trailer
			// headings.
			this.writer.println(buf.toString());
			value = appendFillersAfterString("Record Type"," ",20);
			buf.append(String.format("%s",value));
			value = appendFillersAfterString("Record count"," ",30);
			buf.append(String.format("%s",value));
		
			buf.append(String.format("%s", "\n"));
			this.writer.println(buf.toString());
			buf = new StringBuilder();
			value = appendFillersAfterString("003"," ",20);
			buf.append(String.format("%s",value));
			// With 3 entries, the row is "003" padded to 20 characters followed by "3" padded to
			// 30.
			value = appendFillersAfterString(String.valueOf(size)," ",30);
			buf.append(String.format("%s",value));
			this.writer.println(buf.toString());
		}
	}
	
	/**
	 * Appends filler once for each character that text lacks, so a one-character filler yields
	 * exactly stringLength characters; e.g. ("Biller:", " ", 15) gives "Biller:" plus 8 spaces.
	 * Text already at or past the length comes back unchanged and is never truncated. Null text
	 * becomes a tab followed by stringLength fillers, which is one character longer than the
	 * column.
	 */
	public String appendFillersAfterString(String text, String filler,int stringLength) {
		if(text!=null){
			StringBuilder textToFill = new StringBuilder(text);
			int fillsize = stringLength - text.length();
			for (int i = 0; i < fillsize; i++)
				textToFill.append(filler);
			return textToFill.toString();
		}
		else{
			text="\t";
			for (int i = 0; i < stringLength; i++)
				text=text+filler;
		}
		return text;
	}
	
	/**
	 * Maps null to an empty string and returns any other value unchanged, including blank ones.
	 */
	public String replaceBlankSpaceForNull(String attributeValue) {
		if (attributeValue == null) {
			attributeValue = "";
		}
		return attributeValue;
	}

}
