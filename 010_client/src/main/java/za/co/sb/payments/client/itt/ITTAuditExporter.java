package za.co.sb.payments.client.itt;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import za.co.sb.payments.inwardpaymentsservice.cva.to.InwardPaymentsTO;

/**
 * Write ITT payment to file
 */
public class ITTAuditExporter {
	/**
	 * Fixed for the life of the instance; it chooses both the field separator and the extension
	 * added to names typed without one.
	 */
	private final DelimiterType delimiterType;

	public enum DelimiterType {
		SEMICOLON(' ', "txt"), COMMA(',', "csv"), TAB('\t', "txt");

		private final char delimiter;
        final String extension;

        DelimiterType(char delimiter, String extension) {
            this.delimiter = delimiter;
            this.extension = extension;
        }
    }

	private InwardPaymentsTO detailsTO = null;

	public ITTAuditExporter(final DelimiterType delimiter) {
        delimiterType = delimiter;
    }

    public void writeToExportFile(final File file, final InwardPaymentsTO detailsTO) {
		try (PrintWriter writer = new PrintWriter(new FileWriter(file));) {
			// Stored before writing because writeData reads the field, so one instance must not
			// export two payments at the same time.
			this.detailsTO = detailsTO;
			writeData(writer);
		} catch (IOException ioe) {
			// Only a failure to open the file lands here, because PrintWriter records write errors
			// instead of throwing them.
			throw new RuntimeException("Error exporting file", ioe);
		}
	}

    /**
     * Writes the export line for the current details to the writer.
     * 
     * 
     * @param writer PrintWriter
     */
	protected void writeData(PrintWriter writer) {
		StringBuilder buf = new StringBuilder();
		String value="";

		buf.append("Data yet to be fetched !!!");
		buf.append(delimiterType.delimiter);
		value = detailsTO.getAccountNumber();
		// A null account number leaves out both the value and its trailing separator.
		if (value != null) {
			buf.append(String.format("%s", value));
			buf.append(delimiterType.delimiter);
		}
		
		writer.println(buf.toString());
	}
}
