/*
 * Writes one biller audit report to a file in one of two layouts: quoted comma-separated rows when
 * the delimiter is a comma, otherwise space-padded fixed-width columns. writeToExportFile opens
 * the file and stores both the writer and the report in fields, then calls writeSummaryData, which
 * reads only those fields. writeSummaryData therefore depends on writeToExportFile having set them
 * first. The output has three blocks in order: the biller summary, the success and failure counts,
 * and one row per reference. Nulls become empty text through replaceBlankSpaceForNull, and
 * fixed-width cells are padded by appendFillersAfterString.
 */
package za.co.sb.payments.client.biller.view;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import za.co.sb.payments.biller.to.BillerAuditReportReferenceTo;
import za.co.sb.payments.biller.to.BillerAuditReportTo;

/**
 * The <code>CVABillerDatabaseExportReport</code> writes a biller audit report
 * to an export file, either comma separated or as fixed-width columns.
 * 
 */
public class CVABillerDatabaseExportReport {
	/**
	 * Only whether the delimiter is a comma is ever tested, so SEMICOLON and TAB give identical
	 * fixed-width output, and no delimiter character is written.
	 */
	private final DelimiterType delimiterType;
	/**
	 * Opened anew by each writeToExportFile call and closed at its end; writeSummaryData writes
	 * through it, so before any export it is null.
	 */
	private PrintWriter writer = null;
	private static final String EMPTYSTRING = "";
	/**
	 * Replaced by the report passed to writeToExportFile; the initial object is only read if
	 * writeSummaryData is called on its own.
	 */
	private BillerAuditReportTo billerTO = new BillerAuditReportTo();
	/**
	 * Delimiter and file extension used for the export; COMMA gives a .csv file,
	 * the others a fixed-width text file.
	 * */
	public enum DelimiterType {
		SEMICOLON(';', "txt"),  
		COMMA(',', "csv"), // comma separated values
		TAB('\t',"txt"); // tab separated values
		
		final char delimiter;
		final String extension;

		DelimiterType(char delimtrChr, String ext){
			this.delimiter = delimtrChr;
			this.extension = ext;
		}
		

	}
	public CVABillerDatabaseExportReport(DelimiterType del) {
		this.delimiterType = del; 
		
	}
	/**
	 * Convenience method class using {@link PrintWriter} to write the elements into a file
	 * 
	 * @param file
	 * @param data
	 * 
	 * */
	public void writeToExportFile(File file, BillerAuditReportTo data){
		try {
			// FileWriter creates or overwrites the file and throws IOException if it cannot be
			// opened.
			writer = new PrintWriter(new FileWriter(file));
			// Must be assigned before writeSummaryData, which takes the report from this field
			// rather than a parameter.
			billerTO = data;
			//write header the summary data to file
			writeSummaryData();
			// checkError flushes and reports whether any earlier write failed, turning a silent
			// PrintWriter failure into an exception.
			if (writer.checkError()) {
				throw new IOException("Error exporting file");
			}
		} catch (IOException ioe) {
			// PrintWriter methods never throw IOException; write errors only set its error flag,
			// which is checked once writing ends.
			throw new RuntimeException("Error exporting file", ioe);
		} finally {
			// Closing flushes the rest of the output; if opening the file failed, this closes the
			// previous call's writer again, which does nothing.
			if (writer != null) {
				writer.close();
			}
		}
	}
	/**
	 * 
	 * Write summary header
	 * 
	 * @throws IOException
	 * 
	 * */
	protected void writeSummaryData() throws IOException {
		StringBuilder buf = null;
		String value = null;
		//write headers
		if (delimiterType.delimiter ==  ',') {//comma separated
			// Every header cell, the last included, is followed by a comma, so each row ends with
			// an empty trailing field.
			buf = new StringBuilder();
			buf.append(String.format("%s","Biller id."));
			buf.append(",");
			buf.append(String.format("%s","Biller name"));
			buf.append(",");
			buf.append(String.format("%s","File Name"));
			buf.append(",");
			buf.append(String.format("%s","Date & Time of upload"));
			buf.append(",");
			buf.append(String.format("%s","Action"));
			buf.append(",");
			buf.append(String.format("%s","Channel"));
			buf.append(",");
			buf.append(String.format("%s","User name"));
			buf.append(",");
			writer.println(buf.toString());
			//Summary values
			buf = new StringBuilder();
			// Each value is wrapped in double quotes and text fields double any embedded quote, so
			// He said "hi" becomes "He said ""hi""" and stays one field; the ID goes through
			// String.valueOf without escaping.
			value = "\"" + replaceBlankSpaceForNull(String.valueOf(billerTO.getBillerID())) + "\"";
			buf.append(String.format("%s",value));
			buf.append(",");
			value = "\"" + replaceBlankSpaceForNull(billerTO.getBillerName()).replace("\"", "\"\"") + "\"";
			buf.append(String.format("%s",value));
			buf.append(",");
			value = "\"" + replaceBlankSpaceForNull(billerTO.getFileName()).replace("\"", "\"\"") + "\"";
			buf.append(String.format("%s",value));
			buf.append(",");
			value = "\"" + replaceBlankSpaceForNull(billerTO.getDateAndTime()).replace("\"", "\"\"") + "\"";
			buf.append(String.format("%s",value));
			buf.append(",");
			value = "\"" + replaceBlankSpaceForNull(billerTO.getActionFlag()).replace("\"", "\"\"") + "\"";
			buf.append(String.format("%s",value));
			buf.append(",");
			value = "\"" + replaceBlankSpaceForNull(billerTO.getChannelName()).replace("\"", "\"\"") + "\"";
			buf.append(String.format("%s",value));
			buf.append(",");
			value = "\"" + replaceBlankSpaceForNull(billerTO.getUserName()).replace("\"", "\"\"") + "\"";
			buf.append(String.format("%s",value));
			// These literal \n characters end the summary row and leave a blank line, while
			// println ends lines with the platform separator.
			buf.append(String.format("%s","\n"));
			buf.append(String.format("%s","\n"));
			buf.append(String.format("%s","Success"));
			buf.append(",");
			buf.append(String.format("%s","Failed"));
			buf.append(",");
			buf.append(String.format("%s","Total references received"));
			buf.append(",");
			buf.append(String.format("%s","\n"));
			// The counts row is not printed here; it stays in buf and is written by the println
			// after this if-else.
			value = "\"" + replaceBlankSpaceForNull(String.valueOf(billerTO.getSuccess())) + "\"";
			buf.append(String.format("%s",value));
			buf.append(",");
			value = "\"" + replaceBlankSpaceForNull(String.valueOf(billerTO.getFailed())) + "\"";
			buf.append(String.format("%s",value));
			buf.append(",");
			value = "\"" + replaceBlankSpaceForNull(String.valueOf(billerTO.getTotalReferences())) + "\"";
			buf.append(String.format("%s",value));
			buf.append(",");
		} else  {
			//fixed-width columns
			buf = new StringBuilder();
			// Labels are padded to their column width, e.g. Action (6 characters) gets 14 spaces
			// to reach 20; values below use the same widths so columns line up.
			value = appendFillersAfterString("Biller id."," ",15);
			buf.append(String.format("%s",value));
			value = appendFillersAfterString("Biller name"," ",40);
			buf.append(String.format("%s",value));
			value = appendFillersAfterString("File Name"," ",20);
			buf.append(String.format("%s",value));
			value = appendFillersAfterString("Date & Time of upload"," ",25);
			buf.append(String.format("%s",value));
			value = appendFillersAfterString("Action"," ",20);
			buf.append(String.format("%s",value));
			value = appendFillersAfterString("Channel"," ",30);
			buf.append(String.format("%s",value));
			value = appendFillersAfterString("BVA User name"," ",20);
			buf.append(String.format("%s",value));
			buf.append(String.format("%s","\n"));
			writer.println(buf.toString());
			buf = new StringBuilder();
			// A value longer than its width is not cut, so it shifts every later column in that
			// row, e.g. a 45-character biller name at width 40 gets no padding.
			value = appendFillersAfterString(replaceBlankSpaceForNull(String.valueOf(billerTO.getBillerID())), " ", 15);
			buf.append(String.format("%s",value));
			value = appendFillersAfterString(replaceBlankSpaceForNull(billerTO.getBillerName()), " ", 40);
			buf.append(String.format("%s",value));
			value = appendFillersAfterString(replaceBlankSpaceForNull(billerTO.getFileName()), " ", 20);
			buf.append(String.format("%s",value));
			value = appendFillersAfterString(replaceBlankSpaceForNull(billerTO.getDateAndTime()), " ", 25);
			buf.append(String.format("%s",value));
			value = appendFillersAfterString(replaceBlankSpaceForNull(billerTO.getActionFlag()), " ", 20);
			buf.append(String.format("%s",value));
			value = appendFillersAfterString(replaceBlankSpaceForNull(billerTO.getChannelName()), " ", 30);
			buf.append(String.format("%s",value));
			value = appendFillersAfterString(replaceBlankSpaceForNull(billerTO.getUserName()), " ", 20);
			buf.append(String.format("%s",value));
			buf.append(String.format("%s","\n"));
			writer.println(buf.toString());
			// Left empty so the shared println below writes only a blank line in this layout.
			buf = new StringBuilder();
		
		}	
		// Writes the counts block in the comma layout, or a blank line in the fixed-width layout.
		writer.println(buf.toString());
		
		//reference headers
		if (delimiterType.delimiter ==  ',') {
			buf = new StringBuilder();
			// The whole reference block, header and all rows, is collected in one buffer and
			// written by a single println; an empty list leaves just the blank line and header.
			buf.append(String.format("%s","\n"));
			buf.append(String.format("%s","Row No"));
			buf.append(",");
			buf.append(String.format("%s","Reference"));
			buf.append(",");
			buf.append(String.format("%s","Reason for failure"));
			buf.append(",");
			buf.append(String.format("%s","\n"));
			for (BillerAuditReportReferenceTo referenceTo : billerTO.getAuditReportReferenceTos()) { 
			  	 value = "\"" + replaceBlankSpaceForNull(String.valueOf(referenceTo.getRowNumber())) + "\"";
			     buf.append(String.format("%s",value));
				 buf.append(",");
		    	 value = "\"" + replaceBlankSpaceForNull(referenceTo.getReference()).replace("\"", "\"\"") + "\"";
				 buf.append(String.format("%s",value));
				 buf.append(",");
				 value = "\"" + replaceBlankSpaceForNull(referenceTo.getReasonForFailure()).replace("\"", "\"\"") + "\"";
				 buf.append(String.format("%s",value));
				 buf.append(",");
				 buf.append(String.format("%s","\n"));
			}
			writer.println(buf.toString());
		}
		
		// Every non-comma delimiter writes the counts and reference rows in fixed-width form.
		if (delimiterType.delimiter !=  ',') {
			buf = new StringBuilder();
			// Count columns are 15, 15 and 35 wide; each trailing \n plus println's separator
			// leaves a blank line after the row.
			value = appendFillersAfterString("Success"," ",15);
			buf.append(String.format("%s",value));
			value = appendFillersAfterString("Failed"," ",15);
			buf.append(String.format("%s",value));
			value = appendFillersAfterString("Total references received"," ",35);
			buf.append(String.format("%s",value));
			buf.append(String.format("%s","\n"));
			writer.println(buf.toString());
			buf = new StringBuilder();
			value = appendFillersAfterString(replaceBlankSpaceForNull(String.valueOf(billerTO.getSuccess())), " ", 15);
			buf.append(String.format("%s",value));
			value = appendFillersAfterString(replaceBlankSpaceForNull(String.valueOf(billerTO.getFailed())), " ", 15);
			buf.append(String.format("%s",value));
			value = appendFillersAfterString(replaceBlankSpaceForNull(String.valueOf(billerTO.getTotalReferences())), " ", 35);
			buf.append(String.format("%s",value));
			writer.println(buf.toString());
			buf = new StringBuilder();
			buf.append(String.format("%s","\n"));
			writer.println(buf.toString());
			buf = new StringBuilder();
			value = appendFillersAfterString("Row No"," ",15);
			buf.append(String.format("%s",value));
			value = appendFillersAfterString("Reference"," ",20);
			buf.append(String.format("%s",value));
			value = appendFillersAfterString("Reason for failure"," ",35);
			buf.append(String.format("%s",value));
			buf.append(String.format("%s","\n"));
			writer.println(buf.toString());
			buf = new StringBuilder();
			// Unlike the comma layout, each row is printed as soon as it is built and the buffer
			// reset, and its \n plus println leaves a blank line after every row.
			for (BillerAuditReportReferenceTo referenceTo : billerTO.getAuditReportReferenceTos()) { 
				value = appendFillersAfterString(replaceBlankSpaceForNull(String.valueOf(referenceTo.getRowNumber())), " ", 15);
				buf.append(String.format("%s",value));
				value = appendFillersAfterString(replaceBlankSpaceForNull(referenceTo.getReference()), " ", 20);
				buf.append(String.format("%s",value));
				value = appendFillersAfterString(replaceBlankSpaceForNull(referenceTo.getReasonForFailure()), " ", 35);
				buf.append(String.format("%s",value));
				buf.append(String.format("%s","\n"));
				writer.println(buf.toString());
				buf = new StringBuilder();
			}
		} 

	}
	
	
	/**
	 * Appends filler once per missing character, so a one-character filler gives exactly
	 * stringLength; text already that long is returned unchanged, as the loop count is zero or
	 * negative. A null text gives a tab plus stringLength fillers, one longer than the width, and
	 * a longer filler overshoots since each pass appends it whole.
	 */
	public String appendFillersAfterString(String text, String filler, int stringLength) {
		String textToFill;
		
		if (text != null) {
			textToFill = new StringBuilder(text).toString();
			int fillsize = stringLength - text.length();

			for (int i = 0; i < fillsize; i++) {
				textToFill = textToFill + filler;
			}
		} else {
			textToFill = "\t";
			for (int i = 0; i < stringLength; i++) {
				textToFill = textToFill + filler;
			}
		}
		return textToFill;
	}
	/**
	 * 
	 *   Returns an empty string in place of a null attribute value
	 * 
	 * */
	public String replaceBlankSpaceForNull(String attributeValue) {
		//replace blank spaces "" for null
		return attributeValue == null  ? EMPTYSTRING : attributeValue;
	}
}
