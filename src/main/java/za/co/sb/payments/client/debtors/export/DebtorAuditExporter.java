/*
 * Writes debtor audit-trail data to a file using a fixed delimiter, sort order and file version
 * given at construction. Both public methods follow the same steps: build a
 * DebtorAuditTrailExportUtils, open a FileWriter on the target, map the list data through
 * CVACollectionsUtils.MAPPER, set the version and export. They differ only in calling
 * exportFullAuditTrailFile or exportPartialAuditTrailFile. An IOException is rethrown unchecked,
 * while a failure to close the writer is only logged.
 */
package za.co.sb.payments.client.debtors.export;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.logging.Logger;

import za.co.sb.payments.client.dataprovider.CVADebtorExportDataProvider;
import za.co.sb.payments.client.utils.CVACollectionsUtils;
import za.co.sb.payments.common.client.utils.debtor.SortOrder;
import za.co.sb.payments.common.client.utils.debtor.export.DebtorAuditTrailExportUtils;
import za.co.sb.payments.debtorservice.to.DebtorCRUDListTO;

public class DebtorAuditExporter {
	private final DebtorAuditTrailExportUtils.DelimiterType delimiterType;
	private final SortOrder order;
	private String version;

	/**
	 * @pre-condition delimiter != null && order != null
	 * @post-condition None
	 * @param delimiter the delimiterType to set
	 * @param order the sort order
	 * @param version the file version to export
	 */
	public DebtorAuditExporter(DebtorAuditTrailExportUtils.DelimiterType delimiter, SortOrder order, String version) {
		delimiterType = delimiter;
		this.order = order;
		this.version = version;
	}

	/**
	 * A new export helper and data provider are built on each call, so calls share no state beyond
	 * the constructor values.
	 */
	public void writeFullAuditTrailFile(File file, DebtorCRUDListTO data) {
		Writer writer = null;

		try {
			DebtorAuditTrailExportUtils exportUtils =
					new DebtorAuditTrailExportUtils(new CVADebtorExportDataProvider(), delimiterType, order);

			// FileWriter(File) truncates an existing file, so the previous contents are replaced
			// rather than appended to.
			writer = new FileWriter(file);
			exportUtils.setAuditData(CVACollectionsUtils.MAPPER.map(data));
			exportUtils.setVersion(version);
			exportUtils.exportFullAuditTrailFile(writer);

		} catch (IOException ioe) {
			// Wrapped in an unchecked exception so that callers, such as a SwingWorker, see the
			// failure without a throws clause.
			throw new RuntimeException("Error exporting file", ioe);
		} finally {
			// The writer stays null if the FileWriter constructor failed, so this check skips
			// closing in that case.
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
					Logger.getLogger(getClass().getName()).warning(e.getMessage());
				}
			}
		}
	}
	
	public void writePartialAuditTrailFile(File file, DebtorCRUDListTO data) {
		Writer writer = null;

		try {
			DebtorAuditTrailExportUtils exportUtils =
					new DebtorAuditTrailExportUtils(new CVADebtorExportDataProvider(), delimiterType, order);

			writer = new FileWriter(file);
			exportUtils.setAuditData(CVACollectionsUtils.MAPPER.map(data));
			exportUtils.setVersion(version);
			exportUtils.exportPartialAuditTrailFile(writer);

		} catch (IOException ioe) {
			throw new RuntimeException("Error exporting file", ioe);
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
					Logger.getLogger(getClass().getName()).warning(e.getMessage());
				}
			}
		}
	}
}
