package za.co.sb.payments.client.itt;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.Map;

import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.payments.common.client.utils.export.DelimitedText;

/**
 * Write ITT payment's audit trail to file
 */
public class ITTAuditExporter {
	/**
	 * Fixed for the life of the instance; it chooses both the field separator and the extension
	 * added to names typed without one.
	 */
	private final DelimiterType delimiterType;

	public enum DelimiterType {
		SEMICOLON(';', "txt"), COMMA(',', "csv"), TAB('\t', "txt");

		private final char delimiter;
        final String extension;

        DelimiterType(char delimiter, String extension) {
            this.delimiter = delimiter;
            this.extension = extension;
        }
    }

	private SBTable3 auditTrail = null;

	public ITTAuditExporter(final DelimiterType delimiter) {
        delimiterType = delimiter;
    }

    public void writeToExportFile(final File file, final SBTable3 auditTrail) {
		try (PrintWriter writer = new PrintWriter(new FileWriter(file));) {
			// Stored before writing because writeData reads the field, so one instance must not
			// export two payments at the same time.
			this.auditTrail = auditTrail;
			writeData(writer);
			// PrintWriter records write errors instead of throwing them, so they are checked here.
			if (writer.checkError()) {
				throw new IOException("Error exporting file");
			}
		} catch (IOException ioe) {
			throw new RuntimeException("Error exporting file", ioe);
		}
	}

    /**
     * Writes the audit trail, one line a row of the details screen's audit trail table in the order
     * it shows them: date and time, user name, event and description.
     * 
     * 
     * @param writer PrintWriter
     */
	protected void writeData(PrintWriter writer) throws IOException {
		if (auditTrail == null) {
			return;
		}
		for (int row = 0; row < auditTrail.getRowCount(); row++) {
			Map<String, String> values = auditTrail.getDataForRow(row).getValueMap();
			DelimitedText.writeLine(writer, Arrays.asList(values.get("DateTime"), values.get("UserName"), values.get("Event"),
					values.get("Description")), delimiterType.delimiter);
		}
	}
}
