/*
 * Exports recalled transactions to a comma or tab delimited file. Export opens a save dialog
 * preset to the format picked in the standard export combo box, and the filter finally chosen sets
 * the delimiter. writeToFile then uses exporter, which writes a header of the ten column keys and
 * one line per row. A successful write closes the popup through its cancel button; a failed write
 * shows a download error and leaves the popup open.
 */
package za.co.sb.payments.common.client.recalls.view;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFileChooser;

import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.filechooser.SBFileChooser;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.common.client.authenticatedmandates.MandateBatchListExportPanel;
import za.co.sb.payments.common.client.bopthirdparties.model.ComboBoxItem;
import za.co.sb.payments.common.client.utils.export.DelimitedText;
import za.co.sb.payments.to.recall.RecallBatchTo;
import za.co.sb.payments.to.recall.RecallTransactionListTO;

/**
 * Base of the recall export popups: the comma or tab delimited format, a save dialog, and the
 * subclass's writeToFile, which hands its recalled transactions to the exporter.
 */
public abstract class RecallsExportPanel extends MandateBatchListExportPanel
{
	private static final long serialVersionUID = 1L;

	/** The columns written, by data key of the recall transaction rows. */
	private static final List<String> COLUMNS = Arrays.asList("TransactionId", "InstructionId", "BankTraceNumber",
			"RecallDate", "RecallAmount", "RecallReason", "Status", "AccountNumber", "Currency", "CreditReference");

	/**
	 * State shared between export, which sets it from the chosen filter, and Exporter, which reads
	 * it. It must therefore be set before writeToFile runs.
	 */
	private DelimiterType delimiter = DelimiterType.COMMA;

	/** Writes the rows of a recall transaction list in the delimiter chosen in the save dialog. */
	protected final Exporter exporter = new Exporter();

	public class Exporter
	{
		public void writeToFile(File file, RecallTransactionListTO list)
		{
			// try-with-resources closes the writer even when a write fails. FileWriter replaces
			// any existing file at that path.
			try (Writer writer = new FileWriter(file))
			{
				DelimitedText.writeLine(writer, COLUMNS, delimiter.delimiter);
				if (list != null && list.getRecallTransactionList() != null)
				{
					for (Data row : list.getRecallTransactionList())
					{
						// Each row is mapped through COLUMNS, so its values come out in header
						// order. A key missing from a row yields whatever getValue returns for it.
						DelimitedText.writeLine(writer, COLUMNS.stream().map(row::getValue).toList(), delimiter.delimiter);
					}
				}
			}
			catch (IOException e)
			{
				// Rethrown unchecked so that export's catch can turn any write failure into the
				// error message.
				throw new UncheckedIOException(e);
			}
		}
	}

	@Override
	public SBI18NButton getExportButton()
	{
		// The inherited button is created once and wired to export, so repeated calls add no
		// second listener.
		if (exportButton == null)
		{
			exportButton = new SBI18NButton("INIexport");
			exportButton.addActionListener(e -> export());
		}
		return exportButton;
	}

	private void export()
	{
		SBFileChooser chooser = new SBFileChooser();
		chooser.setAcceptAllFileFilterUsed(false);
		chooser.addChoosableFileFilter(CSV_FILTER);
		chooser.addChoosableFileFilter(TAB_FILTER);
		ComboBoxItem format = (ComboBoxItem) getStandardExportComboBox().getSelectedItem();
		// Only the key "tab" presets the tab filter. Any other key, or no selection, presets CSV.
		chooser.setFileFilter(format != null && "tab".equals(format.getKey()) ? TAB_FILTER : CSV_FILTER);
		// Cancelling or closing the dialog writes nothing and leaves the delimiter unchanged.
		if (chooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION)
		{
			return;
		}
		delimiter = getDelimiterForFilter(chooser.getFileFilter());
		File file = chooser.getSelectedFile();
		// A name with no dot, such as "recalls", gets the chosen delimiter's extension appended. A
		// name like "recalls.txt" is kept as it is, whatever filter was chosen.
		if (!file.getName().contains("."))
		{
			file = new File(file.getParentFile(), file.getName() + "." + delimiter.extension);
		}
		try
		{
			writeToFile(file);
			// The popup closes only after the file was written completely.
			getCancelButton().doClick();
		}
		catch (UncheckedIOException ex)
		{
			setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRDOWNLOADFAIL"));
		}
	}

	/** The request of the popup's report action: the customer's recall batch of the given classification. */
	protected TransferObject prepareRequestTO(String key)
	{
		RecallBatchTo request = new RecallBatchTo();
		request.setCustomerKey(UserSingleton.getCustomerKey());
		request.setRecallClassification(key);
		return request;
	}

	@Override
	public TransferObject fetchReportTO(Object objectFromSetup, String action)
	{
		// The action string becomes the request's recall classification.
		return prepareRequestTO(action);
	}
}
