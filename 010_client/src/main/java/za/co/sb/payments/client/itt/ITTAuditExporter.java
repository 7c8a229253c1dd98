package za.co.sb.payments.client.itt;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;

import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.timezone.DateConverter2;
import za.co.sb.core.client.utils.timezone.SBDateFormats;
import za.co.sb.core.client.utils.timezone.SBTimeZones;
import za.co.sb.payments.inwardpaymentsservice.cva.to.InwardTransactionAuditListTO;
import za.co.sb.payments.inwardpaymentsservice.cva.to.InwardTransactionAuditTO;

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

	private InwardTransactionAuditListTO auditTrail = null;

	public ITTAuditExporter(final DelimiterType delimiter) {
        delimiterType = delimiter;
    }

    public void writeToExportFile(final File file, final InwardTransactionAuditListTO auditTrail) {
		try (PrintWriter writer = new PrintWriter(new FileWriter(file));) {
			// Stored before writing because writeData reads the field, so one instance must not
			// export two payments at the same time.
			this.auditTrail = auditTrail;
			writeData(writer);
		} catch (IOException ioe) {
			// Only a failure to open the file lands here, because PrintWriter records write errors
			// instead of throwing them.
			throw new RuntimeException("Error exporting file", ioe);
		}
	}

    /**
     * Writes the audit trail, one line a row of the details screen's audit trail table: date and
     * time, user name, event and description, as that table shows them.
     * 
     * 
     * @param writer PrintWriter
     */
	protected void writeData(PrintWriter writer) {
		if (auditTrail == null || auditTrail.getInwardTransactionAuditTOs() == null) {
			return;
		}
		for (InwardTransactionAuditTO audit : auditTrail.getInwardTransactionAuditTOs()) {
			// The table lists only the entries that have an audit message.
			if (audit.getAuditMessage() == null) {
				continue;
			}
			StringBuilder buf = new StringBuilder();
			append(buf, DateConverter2.renderDateAsString(new Date(audit.getAuditEventTimeStamp()), SBDateFormats.MEDIUM,
					SBDateFormats.MEDIUM, SBTimeZones.USER));
			buf.append(delimiterType.delimiter);
			append(buf, audit.getCustomerUserName());
			buf.append(delimiterType.delimiter);
			append(buf, audit.getAuditEvent());
			buf.append(delimiterType.delimiter);
			append(buf, Internationalizer.getInstance().retrieveAndFormatMessage(audit.getMessageDomain(), audit.getMessageKey(),
					audit.getAuditEventParameters()));
			writer.println(buf.toString());
		}
	}

	/**
	 * A null value leaves its column empty; a value holding the delimiter or a quote is quoted.
	 */
	private void append(StringBuilder buf, String value) {
		if (value == null) {
			return;
		}
		if (value.indexOf(delimiterType.delimiter) >= 0 || value.indexOf('"') >= 0) {
			buf.append('"').append(value.replace("\"", "\"\"")).append('"');
		} else {
			buf.append(value);
		}
	}
}
