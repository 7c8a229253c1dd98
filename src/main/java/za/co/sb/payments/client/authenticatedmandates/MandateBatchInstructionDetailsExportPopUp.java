/*
 * Exports the instruction details of one mandate batch to a user-chosen comma- or tab-delimited
 * file in the background. writeToFile passes three pieces of shared state to the converter, each
 * set beforehand through its setter: the selected batch, the instruction list, and a map from Long
 * keys to lists of rejection reason codes. The proceed button maps the combo index to a delimiter,
 * shows a save dialog and reads the delimiter back from the chosen filter. A SwingWorker then
 * builds a CVAMandateInstructionExportConverter, adds an extension to the file name where needed,
 * and writes the file.
 */
package za.co.sb.payments.client.authenticatedmandates;

import java.io.File;
import java.util.List;
import java.util.Map;

import javax.swing.SwingWorker;

import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.filechooser.SBFileChooser;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.threadrunner.SwingWorkerExecutor;
import za.co.sb.payments.client.ui.utility.PaymentsUIUtils;
import za.co.sb.payments.common.client.authenticatedmandates.MandateInstructionExportPanel;
import za.co.sb.payments.mandatesservice.to.MandateBatchTO;
import za.co.sb.payments.mandatesservice.to.MandateInstructionTOList;

public class MandateBatchInstructionDetailsExportPopUp extends MandateInstructionExportPanel {

	private static final long serialVersionUID = 4084950037840942347L;
	private MandateInstructionTOList mandateInstructionTOList;
	private MandateBatchTO selectedMandateBatchTO;
	/**
	 * Each Long key maps to a list of rejected reason codes, which is passed through unchanged to
	 * the converter.
	 */
	private Map<Long, List<String>> rejectedReasonCodeMap;
	private transient CVAMandateInstructionExportConverter export;
	

	public MandateBatchTO getSelectedMandateBatchTO() {
		return selectedMandateBatchTO;
	}

	public void setSelectedMandateBatchTO(MandateBatchTO selectedMandateBatchTO) {
		this.selectedMandateBatchTO = selectedMandateBatchTO;
	}
	
	/**
	 * Needs setExport to have run; the export button's worker does that right before calling this.
	 */
	public void writeToFile(File file) {
		getExport().writeMandateBatchInstructionDetails(file,selectedMandateBatchTO,mandateInstructionTOList, rejectedReasonCodeMap);
	}

	/**
	 * @return the mandateInstructionTOList
	 */
	public MandateInstructionTOList getMandateInstructionTOList() {
		return mandateInstructionTOList;
	}

	/**
	 * @param mandateInstructionTOList
	 *            ,the mandateInstructionTOList to set
	 */
	public void setMandateInstructionTOList(MandateInstructionTOList mandateInstructionTOList) {
		this.mandateInstructionTOList = mandateInstructionTOList;
	}

	public Map<Long, List<String>> getRejectedReasonCodeMap() {
		return rejectedReasonCodeMap;
	}

	public void setRejectedReasonCodeMap(final Map<Long, List<String>> rejectedReasonCodeMap) {
		this.rejectedReasonCodeMap = rejectedReasonCodeMap;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see za.co.sb.payments.common.client.authenticatedmandates.
	 * MandateInstructionExportPanel#getExportButton()
	 */
	@Override
	public SBI18NButton getExportButton() {
		if (exportButton == null) {
			exportButton = new SBI18NButton("PAY_INIproceed");
			// The listener is added only when the button is first built, so later calls do not
			// duplicate it.
			exportButton.addActionListener(activityEvent -> {
				int formatIndex = getStandardExportComboBox().getSelectedIndex();
				MandateInstructionExportPanel.DelimiterType delimiter;
				// Index 0 selects comma and any other index selects tab; this only preselects the
				// dialog filter.
				if (formatIndex == 0) {
					delimiter = MandateInstructionExportPanel.DelimiterType.COMMA;
				} else {
					delimiter = MandateInstructionExportPanel.DelimiterType.TAB;
				}
				SBFileChooser fc = new SBFileChooser();
				fc.addChoosableFileFilter(CSV_FILTER);
				fc.addChoosableFileFilter(TAB_FILTER);
				fc.setFileFilter(getFilterForDelimiter(delimiter));
				int result = fc.showSaveDialog(null);
				if (result == SBFileChooser.APPROVE_OPTION) {
					// The delimiter actually used comes from the filter left selected in the
					// dialog, not from the combo.
					final MandateInstructionExportPanel.DelimiterType del = getDelimiterForFilter(fc.getFileFilter());
					FlowFactory.getInstance().getFlowController().deactivateGlasspane();
					SwingWorkerExecutor.execute(new SwingWorker<Void, Void>() {
						@Override
						protected Void doInBackground() throws Exception {
							// Each export builds a fresh converter for the chosen delimiter and
							// replaces the one previously held in the field.
							setExport(new CVAMandateInstructionExportConverter(del));
							File file = fc.getSelectedFile();
							String filename = file.getName();
							// A name such as "instructions" gains a dot and the delimiter's
							// extension. Any name that already contains a dot, even "a.b.c", is
							// left untouched.
							if (!filename.contains(".")) {// file does not have an extension, add one
								filename = filename + "." + del.extension;
								file = new File(file.getParentFile(), filename);
							}
							writeToFile(file);
							return null;
						}

						@Override
						protected void done() {
							// A true result ends done() early, so neither the success dialog nor
							// Cancel follows a failed write.
							if (PaymentsUIUtils.showDownloadFailure(this)) {
								return;
							}
							SBI18NDisplayDialog.showI18NOptionsDialog("PAY_MSGfileSaveSuccess","INIinformation",
															0,1,
															new String[] { "INIok" });
							FlowFactory.getInstance().getFlowController().fireAction("Cancel");
						}
					});
				}
			});
		}
		return exportButton;
	}

	public CVAMandateInstructionExportConverter getExport() {
		return export;
	}

	public void setExport(CVAMandateInstructionExportConverter export) {
		this.export = export;
	}

}
