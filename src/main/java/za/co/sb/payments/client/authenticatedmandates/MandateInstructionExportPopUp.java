/*
 * Exports either a list of mandate instructions or one mandate's details to a comma- or
 * tab-delimited file. The export button opens a save chooser preselected from the combo box index.
 * A SwingWorker then builds a CVAMandateInstructionExportConverter for the chosen filter's
 * delimiter and calls writeToFile. writeToFile picks the instruction list or the selected mandate
 * according to isMandateInstExport, so the matching field must be set before export.
 */
package za.co.sb.payments.client.authenticatedmandates;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.List;

import javax.swing.SwingWorker;

import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.filechooser.SBFileChooser;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.threadrunner.SwingWorkerExecutor;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.client.ui.utility.PaymentsUIUtils;
import za.co.sb.payments.common.client.authenticatedmandates.MandateInstructionExportPanel;
import za.co.sb.payments.mandatesservice.to.MandateInstructionTO;
import za.co.sb.payments.mandatesservice.to.MandateInstructionTOList;

public class MandateInstructionExportPopUp extends MandateInstructionExportPanel{
    private static final long serialVersionUID = 1588097383944930120L;
    
    private MandateInstructionTO selectedMandatePrintExportTO;
	/**
	 * Must hold a MandateInstructionTOList when instruction export is active, because
	 * getSelectedMandateInstruction casts it to that type.
	 */
	protected TransferObject mandateInstructionTOList;
	private transient CVAMandateInstructionExportConverter export;

	public TransferObject getMandateInstructionTOList() {
		return mandateInstructionTOList;
	}

	public void setMandateInstructionTOList(TransferObject mandateInstructionTOList) {
		this.mandateInstructionTOList = mandateInstructionTOList;
	}
    /**
     * @return the selectedMandatePrintExportTO
     */
    public MandateInstructionTO getSelectedMandatePrintExportTO() {
        return selectedMandatePrintExportTO;
    }


    /**
     * @param selectedMandatePrintExportTO the selectedMandatePrintExportTO to set
     */
    public void setSelectedMandatePrintExportTO(MandateInstructionTO selectedMandatePrintExportTO) {
        this.selectedMandatePrintExportTO = selectedMandatePrintExportTO;
    }


	public List<MandateInstructionTO> getSelectedMandateInstruction() {
    	// The cast fails unless the field holds a MandateInstructionTOList.
    	MandateInstructionTOList list = (MandateInstructionTOList) mandateInstructionTOList;
		return list.getMandateInstructionTOList();
    }
	


	@SuppressWarnings("unchecked")
	public void writeToFile(File file) {
		if (isMandateInstExport()) {
			getExport().writeMandateInstructionsExportToFile(file, getSelectedMandateInstruction());
		} else {
			getExport().writeMandateDetailsToFile(file, selectedMandatePrintExportTO);
		}
	}


    public SBI18NButton getExportButton() {
        if (exportButton == null) {
            exportButton = new SBI18NButton("PAY_INIproceed");
            exportButton.addActionListener((ActionEvent e)-> {
                // Index 0 preselects the CSV filter, and any other index preselects tab.
                int formatIndex = getStandardExportComboBox().getSelectedIndex();
                DelimiterType delimiter;
                if (formatIndex == 0) {
                    delimiter = DelimiterType.COMMA;
                }  else {
                    delimiter = DelimiterType.TAB;
                }
                SBFileChooser fc = new SBFileChooser(); 
                fc.addChoosableFileFilter(CSV_FILTER);
                fc.addChoosableFileFilter(TAB_FILTER);
                fc.setFileFilter(getFilterForDelimiter(delimiter));
                if (fc.showSaveDialog(null) == SBFileChooser.APPROVE_OPTION) {
                    // The delimiter comes from the filter the user ended on, not from the combo
                    // box, and is captured as final for the worker.
                    final DelimiterType del = getDelimiterForFilter(fc.getFileFilter());

                    FlowFactory.getInstance().getFlowController().deactivateGlasspane();
                    SwingWorkerExecutor.execute(new SwingWorker<Void, Void>() {
                        @Override
                        protected Void doInBackground() throws Exception {
                            // The converter is created on the worker thread just before writing,
                            // so writeToFile sees one built for this export's delimiter.
                            setExport(new CVAMandateInstructionExportConverter(del));
                            File file = fc.getSelectedFile();
                            String filename = file.getName();
                            // An extension is added only when the name has no dot at all. Example:
                            // "mandates" gains "." plus the delimiter's extension, while "my.file"
                            // is kept as is even with the tab filter chosen.
                            if(!filename.contains(".")){
                                filename =filename + "." + del.extension;
                                file = new File(file.getParentFile(), filename);
                            }
                            writeToFile(file);
                            return null;
                        }

                        @Override
                        protected void done() {
                            // Returns early when showDownloadFailure reports true for this worker;
                            // otherwise the success dialog is shown and the flow's Cancel action
                            // is fired.
                            if (PaymentsUIUtils.showDownloadFailure(this)) {
                                return;
                            }
                            SBI18NDisplayDialog.showI18NOptionsDialog("PAY_MSGfileSaveSuccess", "INIinformation", 0, 1, new String[]{"INIok"});
                            FlowFactory.getInstance().getFlowController().fireAction("Cancel");
                        }
                    });
                }
            });
        }
        return exportButton;
    }
    
    /**
     * @return the export
     */
    public CVAMandateInstructionExportConverter getExport() {
        return export;
    }


    /**
     * @param export the export to set
     */
    public void setExport(CVAMandateInstructionExportConverter export) {
        this.export = export;
    }

}
