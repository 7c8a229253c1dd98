package za.co.sb.payments.common.client.authenticatedmandates;

import java.util.concurrent.locks.LockSupport;

import javax.swing.JComboBox;
import javax.swing.JFileChooser;

import za.co.sb.core.client.components.download.entity.DownloadEntity;
import za.co.sb.core.client.components.download.entity.DownloadState;
import za.co.sb.core.client.components.filechooser.SBFileChooser;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.common.client.bopthirdparties.model.ComboBoxItem;

/**
 * Base of the mandate export popups. Besides the delimited formats, a suspension export may offer
 * the server's XML and flat file formats ("legacy" formats), which are downloaded.
 */
public abstract class MandateExportPanel extends MandateBatchListExportPanel
{
	private static final long serialVersionUID = 1L;

	/** The server's export formats. */
	public static final String MANDATE_XML = "ISO_20022_XML";
	public static final String MANDATE_FLAT = "FLAT_FILE";

	public static final String XML_FORMAT_NAME = Internationalizer.getInstance().retrieveValue("PAY_INInbolXml");

	public static final String FLAT_FILE_FORMAT_NAME = Internationalizer.getInstance().retrieveValue("PAY_INInbolFlatFile");

	/** The query the server's export is downloaded with; the subclass builds it. */
	protected TransferObject dataToExport;

	private boolean suspension;

	public abstract TransferObject getDataToExport();

	/** The export the opening screen hands over (e.g. the selected mandates). */
	public void setDataToExport(TransferObject dataToExport)
	{
		this.dataToExport = dataToExport;
	}

	/** Whether the server's formats are offered; the subclass decides. */
	public boolean isXmlOrFlatFileAllowed()
	{
		return false;
	}

	public boolean isSuspension()
	{
		return suspension;
	}

	public void setSuspension(boolean suspension)
	{
		this.suspension = suspension;
	}

	@Override
	public JComboBox<ComboBoxItem> getStandardExportComboBox()
	{
		if (standardExportComboBox == null)
		{
			standardExportComboBox = new JComboBox<ComboBoxItem>();
			standardExportComboBox.addItem(new ComboBoxItem("csv", CSV_FORMAT_NAME));
			if (isXmlOrFlatFileAllowed())
			{
				standardExportComboBox.addItem(new ComboBoxItem("xml", XML_FORMAT_NAME));
				standardExportComboBox.addItem(new ComboBoxItem("flat", FLAT_FILE_FORMAT_NAME));
			}
		}
		return standardExportComboBox;
	}

	/** Whether one of the server's formats is chosen. */
	protected boolean isLegacyFormatSelected()
	{
		ComboBoxItem item = (ComboBoxItem) getStandardExportComboBox().getSelectedItem();
		return item != null && !"csv".equals(item.getKey());
	}

	/** A save dialog with the comma (preselected) and tab filters. */
	public SBFileChooser prepareFileChooser()
	{
		SBFileChooser chooser = new SBFileChooser();
		chooser.addChoosableFileFilter(CSV_FILTER);
		chooser.addChoosableFileFilter(TAB_FILTER);
		chooser.setFileFilter(CSV_FILTER);
		return chooser;
	}

	/** Shows the save dialog; true when the user did not approve a file. */
	protected boolean isNotApproveAction(JFileChooser chooser)
	{
		return chooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION;
	}

	/** The download action the server's export is fetched with. */
	protected String getExportAction()
	{
		return "DownloadMandateExportAction";
	}

	/** Downloads the server's export of getDataToExport to the path; true when it arrived. */
	protected boolean writeToLegacyFile(String absolutePath)
	{
		DownloadEntity download = FlowFactory.getInstance().getFlowController().download(getExportAction(), getDataToExport(), absolutePath);
		// The download runs on the download manager's thread, so this waits, off the event thread,
		// until it has ended.
		while (download.getState() != DownloadState.DOWNLOADED && download.getState() != DownloadState.FAILED
				&& download.getState() != DownloadState.CANCELED)
		{
			LockSupport.parkNanos(50000000L);
		}
		return download.getState() == DownloadState.DOWNLOADED;
	}
}
