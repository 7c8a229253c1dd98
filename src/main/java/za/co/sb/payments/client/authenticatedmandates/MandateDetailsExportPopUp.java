/*
 * Exports the details of one selected MandateTO, through either a legacy path or a delimited
 * converter, using a three-phase threaded listener on the proceed button. setupForBackgroundTask
 * asks for a file and, if needed, an overwrite confirmation, and stores the target in a field that
 * the background write and the screen update both read. The background phase returns a Boolean.
 * updateScreen then shows either a not-saved error naming the file, or a success dialog followed
 * by a Cancel action. getDataToExport builds and caches an ExportMandateTO query from the selected
 * mandate and the format combo.
 */
package za.co.sb.payments.client.authenticatedmandates;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.navigation.FlowController;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.common.client.authenticatedmandates.MandateExportPanel;
import za.co.sb.payments.common.client.bopthirdparties.model.ComboBoxItem;
import za.co.sb.payments.common.utils.payments.export.util.batch.ExportUtils;
import za.co.sb.payments.mandatesservice.to.ExportMandateTO;
import za.co.sb.payments.mandatesservice.to.MandateTO;

public class MandateDetailsExportPopUp extends MandateExportPanel {

	private static final long serialVersionUID = -6664756667649867375L;

	protected transient CVAMandateExportConverter export;

	private MandateTO selectedMandatePrintExportTO;

	@Override
	public void writeToFile(File file) {
		// Uses the converter created in setupForBackgroundTask, so it depends on that step having
		// run.
		getExport().writeMandateDetailsToFile(file, getSelectedMandatePrintExportTO());
	}

	public CVAMandateExportConverter getExport() {
		return export;
	}

	public void setExport(CVAMandateExportConverter export) {
		this.export = export;
	}
	
	/**
	 * Returns true only for a suspension whose submission mechanism is not "Online". The
	 * comparison ignores case, so a mechanism of "ONLINE" also gives false.
	 */
	@Override
	public boolean isXmlOrFlatFileAllowed() {
		return isSuspension() && !"Online".equalsIgnoreCase(getSelectedMandatePrintExportTO().getSubmissionMechanism());
	}

	public MandateTO getSelectedMandatePrintExportTO() {
		return selectedMandatePrintExportTO;
	}

	public void setSelectedMandatePrintExportTO(MandateTO selectedMandatePrintExportTO) {
		this.selectedMandatePrintExportTO = selectedMandatePrintExportTO;
	}
	
	@Override
	public SBI18NButton getExportButton() {
		if (exportButton == null) {
			exportButton = new SBI18NButton("PAY_INIproceed");
			exportButton.addActionListener(new ThreadedActionListener() {
				private File createdFile;

				@Override
				public boolean setupForBackgroundTask(ThreadedActionListener.ThreadedActionContext actionContext) {
					resetMessage();
					JFileChooser chooser = prepareFileChooser();
					FlowController controller = FlowFactory.getInstance().getFlowController();
					try {
						controller.deactivateGlasspane();
						if (isNotApproveAction(chooser)) {
							return false;
						}
						File selectedFile = chooser.getSelectedFile();
						// Both the file to write and the delimiter follow the filter chosen in the
						// dialog.
						createdFile = ExportUtils.fetchOutputFile(selectedFile,(FileNameExtensionFilter) chooser.getFileFilter());
						export = new CVAMandateExportConverter(getDelimiterForFilter(chooser.getFileFilter()));
						// A new file goes ahead at once; an existing one proceeds only if the user
						// presses OK in the overwrite prompt.
						if (!createdFile.exists()) {
							return true;
						} else {
							int response = JOptionPane.showConfirmDialog(null,
									Internationalizer.getInstance().retrieveValue("PAY_WRNfileOverwrite"),
									"Confirm Overwrite", JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
							return response == JOptionPane.OK_OPTION;
						}
					} finally {
						controller.activateGlasspane();
					}
				}

				@Override
				public Object performBackgroundTask(ThreadedActionListener.ThreadedActionContext actionContext) {					
					// The legacy path returns whatever writeToLegacyFile reports. The converter
					// path returns true whenever writeToFile finishes without throwing.
					if (isLegacyFormatSelected()) {
						return writeToLegacyFile(createdFile.getAbsolutePath());
					} else {
						writeToFile(createdFile);
						return true;
					}
				}

				@Override
				public void updateScreen(ThreadedActionListener.ThreadedActionContext actionContext) {
					FlowController controller = FlowFactory.getInstance().getFlowController();
					controller.deactivateGlasspane();
					// Anything other than Boolean.TRUE, including a null result, counts as failure
					// and shows the not-saved error with the file name.
					if (!Boolean.TRUE.equals(actionContext.getResultOfBackgroundTask())) {
						setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRfileNotSaved", new String[] { createdFile.getName() }));
						return;
					}
					SBI18NDisplayDialog.showI18NOptionsDialog("PAY_MSGfileSaveSuccess",
							"INIinformation", JOptionPane.YES_NO_OPTION,
							JOptionPane.INFORMATION_MESSAGE, new String[] { "INIok" });
					FlowFactory.getInstance().getFlowController().fireAction("Cancel");
				}
			});
		}
		return exportButton;
	}
	
	/**
	 * The query is built once and cached, so the mandate reference and format reflect the state at
	 * the first call. The format is XML only when the combo item's key is exactly "xml"; otherwise
	 * it is flat.
	 */
	public TransferObject getDataToExport() {
		if (dataToExport == null) {
			ExportMandateTO query = new ExportMandateTO();
			query.setMandateReferenceNumber(getSelectedMandatePrintExportTO().getMandateReferenceNumber());
			query.setFormat(!"xml".equals(((ComboBoxItem) getStandardExportComboBox().getSelectedItem()).getKey()) ? MANDATE_FLAT : MANDATE_XML);
			query.setType("S");
			query.setLegacyExport(true);
			dataToExport = query;
		}
		return dataToExport;
	}

}
