/*
 * Exports a payment type list to a file the user chooses. Proceed opens a save dialog with a
 * comma-delimited (csv) filter, which is the default, and a tab-delimited (txt) filter. The chosen
 * filter sets the delimiter. writeToFile then writes the translated header line followed by one
 * line per item that the subclass returns, built by buildLine. Success shows a dialog and fires
 * "Cancel" to close the popup, while a write failure leaves it open with an error. Subclasses must
 * keep buildLine and getHeader the same length and order.
 */
package za.co.sb.payments.common.client.paymenttypes.view;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.filechooser.SBFileChooser;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.to.ListTransferObject;
import za.co.sb.payments.common.client.utils.export.DelimitedText;
import za.co.sb.payments.common.utils.payments.export.util.batch.ExportUtils;

/**
 * Exports the listed payment types to a file the user chooses: comma separated (.csv) or tab
 * delimited (.txt), a header line and one line per payment type.
 */
public abstract class PaymentTypeExportPopup<L extends ListTransferObject, T> extends SBPanel implements ScreenComponent
{
	private static final long serialVersionUID = 1L;

	/**
	 * Both filters are created once, when the class loads, so their descriptions use the language
	 * in effect at that time. Being single shared instances, they can be compared by reference in
	 * export.
	 */
	private static final FileNameExtensionFilter CSV = new FileNameExtensionFilter(
			Internationalizer.getInstance().retrieveValue("PAY_INIcommaDelimited"), "csv");

	private static final FileNameExtensionFilter TXT = new FileNameExtensionFilter(
			Internationalizer.getInstance().retrieveValue("PAY_INItabDelimited"), "txt");

	/** The list the list screen showed. */
	protected L reportTypeListTO;

	public abstract boolean isBVA();

	protected abstract List<T> getPaymentTypeList();

	/** The values of one exported line. */
	protected abstract String[] buildLine(T type);

	/** The message keys of the column names. */
	protected String[] getHeader()
	{
		// The default ten columns for payment types. A subclass that exports other data overrides
		// it, as the collection type export does with five columns.
		return new String[] {"PAY_INIpaymentTypeName", "PAY_INIauthorisationProfile", "PAY_INIserviceAgreement",
			"PAY_INIallowAdhocCounterparty", "PAY_INIpayAlertAllowed", "PAY_INIadhocCounterpartyLimit", "PAY_INIadhocCounterpartyCurrency",
			"PAY_INIdefaultHostToHost", "PAY_INInumberOfAccounts", "INIstatus"};
	}

	public void setReportTypeListTO(L reportTypeListTO)
	{
		this.reportTypeListTO = reportTypeListTO;
	}

	public void initializeAndLayoutComponents()
	{
		SBI18NButton proceed = new SBI18NButton("PAY_INIproceed");
		proceed.addActionListener(event -> export());
		SBPanel buttons = new SBPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(proceed);
		buttons.add(new SBNavButton("Cancel", "INIcancel"));
		setLayout(new BorderLayout());
		add(buttons, BorderLayout.PAGE_END);
	}

	public Object fetchInitializationData()
	{
		return null;
	}

	public void setInitializationDataOnScreen(Object data)
	{
	}

	public void notifyAction(String action)
	{
	}

	private void export()
	{
		SBFileChooser chooser = new SBFileChooser();
		chooser.addChoosableFileFilter(CSV);
		chooser.addChoosableFileFilter(TXT);
		// Preselects the csv filter, so the output is comma delimited unless the user picks txt.
		chooser.setFileFilter(CSV);
		if (chooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION)
		{
			return;
		}
		FileNameExtensionFilter filter = (FileNameExtensionFilter) chooser.getFileFilter();
		File file = ExportUtils.fetchOutputFile(chooser.getSelectedFile(), filter);
		try
		{
			// The reference comparison with the shared txt filter picks tab; any other chosen
			// filter gives a comma.
			writeToFile(file, filter == TXT ? '\t' : ',');
			// Closes the popup with "Cancel" only after the user has dismissed the success dialog.
			SBI18NDisplayDialog.showI18NOptionsDialog("PAY_MSGfileSaveSuccess", "INIinformation", 0, 1, new String[] {"INIok"});
			FlowFactory.getInstance().getFlowController().fireAction("Cancel");
		}
		catch (IOException e)
		{
			// On a write failure the popup stays open and shows an error naming the file, so the
			// user can try again.
			setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRfileNotSaved", new String[] {file.getName()}));
		}
	}

	/** Writes the header and the lines of the listed types. */
	public void writeToFile(File file, char delimiter) throws IOException
	{
		// FileWriter uses the platform's default character encoding.
		Writer writer = new FileWriter(file);
		try
		{
			List<String> header = new ArrayList<String>();
			for (String key : getHeader())
			{
				// Column names are translated at write time, so the header uses the current
				// language.
				header.add(Internationalizer.getInstance().retrieveValue(key));
			}
			DelimitedText.writeLine(writer, header, delimiter);
			// A missing list, or an empty answer from the subclass, produces a file that holds
			// only the header line.
			if (reportTypeListTO != null && getPaymentTypeList() != null)
			{
				for (T type : getPaymentTypeList())
				{
					DelimitedText.writeLine(writer, Arrays.asList(buildLine(type)), delimiter);
				}
			}
		}
		finally
		{
			// Closing in finally releases the file even when writing a line fails; the IOException
			// still reaches export.
			writer.close();
		}
	}
}
