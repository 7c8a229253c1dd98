/*
 * Exports a list of MandateBatchTO records to a file the user picks, writing it on a background
 * thread. The proceed button maps the format combo to comma or tab and opens a save dialog
 * preselected with that filter. It then takes the delimiter from whichever filter the user finally
 * chose. A SwingWorker builds a CVAMandateBatchListExportConverter for that delimiter, stores it
 * through setExport, and calls writeToFile with the list set earlier through
 * setMandateExportBatchTOList.
 */
package za.co.sb.payments.client.authenticatedmandates;

import java.io.File;
import java.util.List;

import javax.swing.SwingWorker;

import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.filechooser.SBFileChooser;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.threadrunner.SwingWorkerExecutor;
import za.co.sb.payments.client.ui.utility.PaymentsUIUtils;
import za.co.sb.payments.common.client.authenticatedmandates.MandateBatchListExportPanel;
import za.co.sb.payments.mandatesservice.to.MandateBatchTO;

public class MandateBatchExportListPopUp extends MandateBatchListExportPanel {

	private static final long serialVersionUID = -7092001165151041595L;

	private List<MandateBatchTO> mandateExportBatchTOList;
	private transient CVAMandateBatchListExportConverter export;

	public List<MandateBatchTO> getMandateExportBatchTOList() {
		return mandateExportBatchTOList;
	}

	/**
	 * @param mandateExportBatchTOList,
	 *            the mandateExportBatchTOList to set
	 */
	public void setMandateExportBatchTOList(List<MandateBatchTO> mandateExportBatchTOList) {
		this.mandateExportBatchTOList = mandateExportBatchTOList;
	}
	
	/**
	 * Relies on setExport having run first; the button's worker does that just before calling
	 * this.
	 */
	public void writeToFile(File file) {
		getExport().writeMandateBatchListDetailsToFile(file, mandateExportBatchTOList);
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see za.co.sb.payments.common.client.authenticatedmandates.
	 * MandateBatchListExportPanel#getExportButton()
	 */
	@Override
	public SBI18NButton getExportButton() {
		// The listener is attached only when the button is first created, so repeated calls do not
		// stack listeners.
		if (exportButton == null) {
			exportButton = new SBI18NButton("PAY_INIproceed");
			exportButton.addActionListener(event -> {
					int formatIndex = getStandardExportComboBox().getSelectedIndex();
					MandateBatchListExportPanel.DelimiterType delimiter;
					// Combo index 0 chooses comma; every other index falls back to tab.
					if (formatIndex == 0) {
						delimiter = MandateBatchListExportPanel.DelimiterType.COMMA;
					} else {
						delimiter = MandateBatchListExportPanel.DelimiterType.TAB;
					}
					SBFileChooser fc = new SBFileChooser();
					fc.addChoosableFileFilter(CSV_FILTER);
					fc.addChoosableFileFilter(TAB_FILTER);
					fc.setFileFilter(getFilterForDelimiter(delimiter));
					int result = fc.showSaveDialog(null);
					if (result == SBFileChooser.APPROVE_OPTION) {
						// The filter finally selected in the dialog wins over the combo, so
						// picking the tab filter after choosing comma writes a tab file.
						final MandateBatchListExportPanel.DelimiterType del = getDelimiterForFilter(fc
								.getFileFilter());
						FlowFactory.getInstance().getFlowController().deactivateGlasspane();
						SwingWorkerExecutor.execute(new SwingWorker<Void, Void>() {
										@Override
										protected Void doInBackground()
												throws Exception {
											setExport(new CVAMandateBatchListExportConverter(del));
											File file = fc.getSelectedFile();
											String filename = file.getName();
											// Only names with no dot get an extension. "batches"
											// becomes "batches." plus the delimiter's extension,
											// while "batches.old" is kept as it is.
											if (!filename.contains(".")) {// file does not have an extension, add one
												filename = filename + "." + del.extension;
												file = new File(file.getParentFile(), filename);
											}
											writeToFile(file);
											return null;
										}

										@Override
										protected void done() {
											// When the failure check returns true, the success
											// dialog and the closing Cancel action are both
											// skipped.
											if (PaymentsUIUtils.showDownloadFailure(this)) {
												return;
											}
											SBI18NDisplayDialog
													.showI18NOptionsDialog(
															"PAY_MSGfileSaveSuccess",
															"INIinformation",
															0,
															1,
															new String[] {"INIok" });
											// Cancel is fired only on the success path, after the
											// confirmation dialog call.
											FlowFactory.getInstance().getFlowController().fireAction("Cancel");
										};
									});
					}
				});
		}
		return exportButton;
	}

	public CVAMandateBatchListExportConverter getExport() {
		return export;
	}

	public void setExport(CVAMandateBatchListExportConverter export) {
		this.export = export;
	}
	
}
