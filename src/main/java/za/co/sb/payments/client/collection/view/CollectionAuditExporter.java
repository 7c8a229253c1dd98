/*
 * An export starts at writeToCollectionBatchFile, which opens the output file, stores the batch in
 * a field and picks the layout by the delimiter constant's name. SEMICOLON writes a header line,
 * three batch lines, one line per audit event and a trailer. COMMA writes a CSV header, labelled
 * batch rows, a label row and the event rows. TAB matches neither branch and leaves an empty file.
 * The write methods read the writer, batch and current audit fields rather than parameters, so
 * they work only after writeToCollectionBatchFile has set them.
 */
package za.co.sb.payments.client.collection.view;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import za.co.sb.core.client.utils.timezone.DateConverter2;
import za.co.sb.core.client.utils.timezone.SBDateFormats;
import za.co.sb.core.client.utils.timezone.SBTimeZones;
import za.co.sb.payments.collectionservice.cva.to.InstructionAuditTO;
import za.co.sb.payments.collectionservice.cva.to.InstructionGroupDetailsTO;

/**
 * Writes one collection batch and its audit events to a file, either as semicolon-delimited text with
 * a trailer or as CSV with a label row before each block. Each export overwrites the writer, batch
 * and current audit row held in fields, so one instance should run one export at a time.
 */
public class CollectionAuditExporter {

	
	private static final String ERROR_EXPORTING_FILE = "Error exporting file";
	private static final String HEADER_REC = "001";
	private static final String HEADER_SUBSYSTEM = "Audit trail";
	private static final String HEADER_SUBSYSTEM_COL = "Audittrailcoll";
	private static final String HEADER_VERSION = "01.00";
	private static final String TRAILER_REC = "003";
	private static final String TRAILER_REC_STATIC = "5003";
	private static final String EMPTY_STRING = "    ";
	
	/**
	 * Pairs each separator character with a file extension name.
	 */
	public enum DelimiterType {
        SEMICOLON(';', "txt"),
        COMMA(',', "csv"),
        TAB('\t', "txt");
            
        final char delimiter;
        final String extension;
            
        DelimiterType(char delimit, String ext) {
            this.delimiter = delimit;
            this.extension = ext;
        }
    }
	
	public enum SortOrder {
		ASCENDING,
		DESCENDING
		};

	/**
	 * Fixed at construction. It decides both the branch taken in writeToCollectionBatchFile and
	 * the character placed between values.
	 */
	private final DelimiterType delimiterType;

	private PrintWriter writer = null;
	/**
	 * Holds the audit event being written. The row writers read it instead of taking a parameter,
	 * so it must be set before each row call.
	 */
	private InstructionAuditTO auditTO = null;
	private InstructionGroupDetailsTO instructionGroupDetailsTO;
	

	public CollectionAuditExporter(DelimiterType delimiter) {
		super();
		this.delimiterType = delimiter;
	}

	/**
	 * The new FileWriter replaces any existing file content. An IOException from opening the file,
	 * or a write error found by checkError, is rethrown as a RuntimeException, and the writer is
	 * closed in either case.
	 */
	public void writeToCollectionBatchFile(File file, InstructionGroupDetailsTO data) {
		try {
			writer = new PrintWriter(new FileWriter(file));
			this.instructionGroupDetailsTO = data;
			if (delimiterType.toString().equals("SEMICOLON")) {
				writeAuditData();
				// The trailer is written even when writeAuditData returned early for an empty
				// audit list, so such a file holds only the text "003    5003".
				writeTrailer();
				
			}
			else if (delimiterType.toString().equals("COMMA")) {
				writeCsvAuditData();
			}
			// PrintWriter reports write errors without throwing, so they are checked here.
			if (writer.checkError()) {
				throw new IOException(ERROR_EXPORTING_FILE);
			}
			
		} catch (IOException ioe) {

			throw new RuntimeException(ERROR_EXPORTING_FILE, ioe);
		} finally {
			if (writer != null) {
				writer.close();
			}
		}

	}

	protected void writeHeader() throws IOException {

		 // No separators are used, so the line reads 001Audittrailcoll01.00.
		 writer.printf("%s%s%s%n", HEADER_REC, HEADER_SUBSYSTEM_COL, HEADER_VERSION);

	}

	protected void writeCsvHeader() throws IOException {

		 // Produces "001,Audit trail,01.00" followed by a space before the line break.
		 writer.printf("%s,%s,%s %n", HEADER_REC, HEADER_SUBSYSTEM, HEADER_VERSION);

	}
	
	/**
	 * Writes 003, four spaces and 5003 with no line break, so the file ends with "003    5003".
	 */
	protected void writeTrailer() throws IOException {
			writer.printf("%s", TRAILER_REC);
			writer.printf("%s", EMPTY_STRING);
			writer.printf("%s", TRAILER_REC_STATIC);

		}

	protected void writeCsvTrailer() throws IOException {
		writer.printf("%s,", TRAILER_REC);
		writer.printf("%s %n", TRAILER_REC_STATIC);

	}
	/**
	 * With no audit events nothing is written, not even the header and batch lines. Otherwise the
	 * batch block comes first, and each event in turn becomes auditTO for
	 * writeCollectionAuditDetails.
	 */
	protected void writeAuditData() throws IOException {

			List<InstructionAuditTO> instructionAudits = instructionGroupDetailsTO.getInstructionAudits();

			if (instructionAudits == null || instructionAudits.isEmpty()) {

				return;
			}

			writeCollectionBatchDetails();

			for (InstructionAuditTO instructionAuditTO : instructionAudits) {
				auditTO = instructionAuditTO;
				writeCollectionAuditDetails();
				
			}
		}
	

	/**
	 * Same early return as writeAuditData, so an empty audit list yields an empty CSV. The label
	 * row sits between the batch block and the event rows.
	 */
	protected void writeCsvAuditData() throws IOException
	{
		List<InstructionAuditTO> instructionAudits ;

		instructionAudits = instructionGroupDetailsTO.getInstructionAudits();

		if (instructionAudits == null || instructionAudits.isEmpty()) {

			return;
		}

		writeCSVCollectionBatchDetails();
		StringBuilder buf = new StringBuilder();
		buf.append(String.format("%s", "Date and time"));
		buf.append(delimiterType.delimiter);
		buf.append(String.format("%s", "User name"));
		buf.append(delimiterType.delimiter);
		buf.append(String.format("%s", "Event"));
		buf.append(delimiterType.delimiter);
		buf.append(String.format("%s", "Description"));
		writer.println(buf.toString());


		for (InstructionAuditTO instructionAuditTO : instructionAudits) {
			auditTO = instructionAuditTO;
			writeCollectionCsvAuditDetails();
		}
		
		if (writer != null) {
			// The writer is closed here, before the caller's checkError runs. The second close in
			// the caller's finally block then has no effect.
			writer.close();
		}
	}


	/**
	 * Writes the plain header and then the batch details, rethrowing any IOException as unchecked.
	 */
	public void writeCollectionBatchDetails(){
		
		try{
			writeHeader();
			writeBatchDetails();
		}
		catch (IOException ioe) {
			
			throw new RuntimeException(ERROR_EXPORTING_FILE, ioe);		
		}		
	}

	public void writeCSVCollectionBatchDetails(){

		try {
			writeCsvHeader();
			writeCsvBatchDetails();
		}
		catch (IOException ioe) {

			throw new RuntimeException(ERROR_EXPORTING_FILE, ioe);
		}
	}



	
	/**
	 * Emits three lines in fixed order: key;mechanism;type;, then date;status;amount;, then
	 * currency;fileName. The first two lines end with a delimiter and the last does not. A null
	 * string value is appended as the text null, while a null group key or display amount throws a
	 * NullPointerException.
	 */
	public void writeBatchDetails(){
			
			
		String value = null;
		StringBuilder buf = null;
		
		buf = new StringBuilder();
		value = instructionGroupDetailsTO.getInstructionGroupKey().toString();
		buf.append(value);
		buf.append(delimiterType.delimiter);
		value = instructionGroupDetailsTO.getSubmissionMechanism();
		buf.append(value);
		buf.append(delimiterType.delimiter);
		value = instructionGroupDetailsTO.getPaymentType();
		buf.append(value);
		buf.append(delimiterType.delimiter);
		writer.println(buf.toString());

		buf = new StringBuilder();
		Date date = instructionGroupDetailsTO.getDateCreated();
		// Uses the JVM default locale and time zone, unlike the audit timestamps, which are
		// rendered in the server zone.
		SimpleDateFormat dateformat = new SimpleDateFormat("dd-MMM-yyyy");
		value = dateformat.format(date);
		buf.append(value);
		buf.append(delimiterType.delimiter);
		value = instructionGroupDetailsTO.getStatus();
		buf.append(value);
		buf.append(delimiterType.delimiter);
		value = instructionGroupDetailsTO.getDisplayAmount().toString();
		buf.append(value);
		buf.append(delimiterType.delimiter);
		writer.println(buf.toString());

		buf = new StringBuilder();
		value = instructionGroupDetailsTO.getDisplayCurrency();
		buf.append(value);
		buf.append(delimiterType.delimiter);
		value = instructionGroupDetailsTO.getFileName();
		buf.append(value);
		writer.println(buf.toString());

	}
	/**
	 * Writes the same values as writeBatchDetails, but each value row follows its own label row
	 * and no row ends with a delimiter. Values are appended as they are, without quoting.
	 */
	public void writeCsvBatchDetails() {


		String value = null;
		StringBuilder buf = null;

		buf = new StringBuilder();
		buf.append(String.format("%s", "Batch Id"));
		buf.append(delimiterType.delimiter);
		buf.append(String.format("%s", "Submission mechanism"));
		buf.append(delimiterType.delimiter);
		buf.append(String.format("%s", "Collection type"));
		writer.println(buf.toString());
		buf = new StringBuilder();
		value = instructionGroupDetailsTO.getInstructionGroupKey().toString();
		buf.append(value);
		buf.append(delimiterType.delimiter);
		value = instructionGroupDetailsTO.getSubmissionMechanism();
		buf.append(value);
		buf.append(delimiterType.delimiter);
		value = instructionGroupDetailsTO.getPaymentType();
		buf.append(value);
		writer.println(buf.toString());


		buf = new StringBuilder();
		buf.append(String.format("%s", "Date created"));
		buf.append(delimiterType.delimiter);
		buf.append(String.format("%s", "Status"));
		buf.append(delimiterType.delimiter);
		buf.append(String.format("%s", "Amount"));
		writer.println(buf.toString());
		buf = new StringBuilder();
		Date date = instructionGroupDetailsTO.getDateCreated();
		SimpleDateFormat dateformat = new SimpleDateFormat("dd-MMM-yyyy");
		value = dateformat.format(date);
		buf.append(value);
		buf.append(delimiterType.delimiter);
		value = instructionGroupDetailsTO.getStatus();
		buf.append(value);
		buf.append(delimiterType.delimiter);
		value = instructionGroupDetailsTO.getDisplayAmount().toString();
		buf.append(value);
		writer.println(buf.toString());


		buf = new StringBuilder();
		buf.append(String.format("%s", "Currency"));
		buf.append(delimiterType.delimiter);
		buf.append(String.format("%s", "File name"));
		writer.println(buf.toString());
		buf = new StringBuilder();
		value = instructionGroupDetailsTO.getDisplayCurrency();
		buf.append(value);
		buf.append(delimiterType.delimiter);
		value = instructionGroupDetailsTO.getFileName();
		buf.append(value);
		writer.println(buf.toString());

	}
	
	/**
	 * Turns the current auditTO into one row: timestamp, user name, audit event, then message
	 * domain in the fourth column.
	 */
	public void writeCollectionAuditDetails(){
		
		String value = null;
		StringBuilder buf = null;
	
			buf = new StringBuilder();
			// Every row has exactly three delimiters, and a null value leaves its column empty.
			// The timestamp is read as date text (new Date(String)) and rendered in the server time zone.
			if (auditTO.getAuditEventTimeStamp() != null){
				value = DateConverter2
						.renderDateAsString(new Date(auditTO.getAuditEventTimeStamp()), SBDateFormats.SHORT, SBDateFormats.MEDIUM,
								SBTimeZones.SERVER);
				buf.append(value);}
     		buf.append(delimiterType.delimiter);
     		value = auditTO.getCustomerUserName();
			if (value != null)
				buf.append(value);
     		buf.append(delimiterType.delimiter);
			value = auditTO.getAuditEvent();
			if (value != null)
				buf.append(value);
     		buf.append(delimiterType.delimiter);
			value = auditTO.getMessageDomain();
			if (value != null)
				buf.append(value);
			writer.println(buf.toString());
	}

	/**
	 * Same row layout as writeCollectionAuditDetails. The message domain fills the column labelled
	 * Description in the CSV label row.
	 */
	public void writeCollectionCsvAuditDetails(){

		String value = null;
		StringBuilder buf = null;

		buf = new StringBuilder();
		if (auditTO.getAuditEventTimeStamp() != null){
			value = DateConverter2
					.renderDateAsString(new Date(auditTO.getAuditEventTimeStamp()), SBDateFormats.SHORT, SBDateFormats.MEDIUM,
							SBTimeZones.SERVER);
			buf.append(value);}
		buf.append(delimiterType.delimiter);
		value = auditTO.getCustomerUserName();
		if (value != null)
			buf.append(value);
		buf.append(delimiterType.delimiter);
		value = auditTO.getAuditEvent();
		if (value != null)
			buf.append(value);
		buf.append(delimiterType.delimiter);
		value = auditTO.getMessageDomain();
		if (value != null)
			buf.append(value);
		writer.println(buf.toString());
	}

}
