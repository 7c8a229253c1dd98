/*
 * Lets the user pick a mandate report type (status or acceptance) and an export format (ISO XML or
 * flat file), then saves the exported mandate response to a file they choose. The export button's
 * threaded listener works in three steps. On the UI side it asks for a target file and creates it,
 * or confirms overwriting it. It then sends a download request built from the radio buttons and
 * the InterchangeId in exportData. If that succeeds, it shows a success dialog and fires "close".
 * The radio button selections are the state that every step reads.
 */
package za.co.sb.payments.client.collectionmandates.view;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ButtonGroup;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

import za.co.sb.core.client.components.border.SBI18NMandatoryTitledBorder;
import za.co.sb.core.client.components.button.SBButton;
import za.co.sb.core.client.components.button.SBI18NRadioButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.navigation.FlowController;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.common.utils.payments.export.util.batch.ExportUtils;
import za.co.sb.payments.mandatesservice.to.ExportMandateTO;

public class MandateExportResponsePopup extends SBPanel implements ScreenComponent {

    SBPanel reportTypePanel;
    SBPanel exportFormatPanel;
    private SBI18NRadioButton statusReportRadioButton = new SBI18NRadioButton("INImandateStatusReport");
    private SBI18NRadioButton acceptanceReportRadioButton = new SBI18NRadioButton("INImandateAcceptanceReport");
    private SBI18NRadioButton isoXmlRadioButton = new SBI18NRadioButton("INImandateISOXml");
    private SBI18NRadioButton flatFileRadioButton = new SBI18NRadioButton("INImandateFlatFile");
    /**
     * Each group keeps its two radio buttons mutually exclusive; the buttons are added to their
     * groups inside the panel getters.
     */
    ButtonGroup reportTypeGroup = new ButtonGroup();
    ButtonGroup exportFormatGroup = new ButtonGroup();
    /**
     * {@code FileFilter} restricting the selection to fixed-length text {@code File}s.
     */
    private static final FileFilter TXT_FILTER = new FileNameExtensionFilter(
            Internationalizer.getInstance().retrieveValue("PAY_INIfixedLength"), "txt");
    /**
     * Limits the save dialog to .xml files; the description is looked up once, when the class is
     * loaded, like TXT_FILTER.
     */
    private static final FileFilter XML_FILTER = new FileNameExtensionFilter(Internationalizer.getInstance()
            .retrieveValue("PAY_INIxml"), "xml");
    SBButton exportButton;
    Data exportData;

    public Data getExportData() {
        return exportData;
    }

    public void setExportData(Data exportData) {
        this.exportData = exportData;
    }

    /**
     * Holds the result of createNewFile: true when a new file was made, false when a file already
     * existed at that path.
     */
    private boolean success = false;
    private static final long serialVersionUID = 1573132828446142191L;

    /**
     * Initializes and returns export button.
     *
     * @return the exportButton
     */
    public SBButton getExportButton() {
        // Built lazily, so repeated calls, such as the one from initializeAndLayoutComponents,
        // return one button with a single listener.
        if (exportButton == null) {
            exportButton = new SBButton("INIexport");
            exportButton.addActionListener(new ExportButtonListener());
        }
        return exportButton;
    }

    /**
     * The chosen file is kept in selectedFile so that the background step can use the path picked
     * during setup; updateScreen reads the Boolean returned by performBackgroundTask.
     */
    private class ExportButtonListener extends ThreadedActionListener {

        private File selectedFile = null;

        /**
         * Helper method. Sets the selected {@code File} for this export.
         *
         * @param selectedFile The {@code File} in which to write.
         */
        private void setSelectedFile(File selectedFile) {
            this.selectedFile = selectedFile;
        }

        /**
         * Returns false, which stops the export, when the dialog is not approved or file creation
         * throws; returns true when a new file was created; otherwise the export goes on only if
         * the user approves overwriting.
         */
        @Override
        public boolean setupForBackgroundTask(ThreadedActionContext actionContext) {

            File createdFile = null;

            final FlowController controller = FlowFactory.getInstance().getFlowController();
            final JFileChooser chooser = new JFileChooser();

            // The filter follows the format buttons: XML when ISO XML is selected, TXT for the
            // flat file.
            if (isoXmlRadioButton.isSelected()) {
                chooser.setFileFilter(XML_FILTER);
            } else {
                chooser.setFileFilter(TXT_FILTER);
            }

            // Setup for interaction with user
            try {

                controller.deactivateGlasspane();
                // Configure and show the save dialog
                chooser.setSelectedFile(new File(""));
                chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
                chooser.setDialogType(JFileChooser.SAVE_DIALOG);
                chooser.setDialogTitle("Save As");
                // With the all-files filter turned off, the only active filter is the XML or TXT
                // one set above, so the cast to FileNameExtensionFilter below holds.
                chooser.setAcceptAllFileFilterUsed(false);

                if (chooser.showSaveDialog(MandateExportResponsePopup.this) != JFileChooser.APPROVE_OPTION) {
                    return false;
                }
                // Retrieve the user's selected file
                this.setSelectedFile(chooser.getSelectedFile());

                
                // Derives the file to create from the user's choice and the one active extension
                // filter.
                createdFile = ExportUtils.fetchOutputFile(selectedFile, (FileNameExtensionFilter) chooser.getFileFilter());
                try {
                    // createNewFile returns false when the file already exists, and that case
                    // leads to the overwrite prompt below.
                    success = createdFile.createNewFile();
                } catch (IOException ex) {
                    Logger.getLogger(MandateExportResponsePopup.class.getName()).log(Level.SEVERE, null, ex);
                    return false;
                }
                if (success) {
                    return true;
                }

                // For example, choosing an existing report.xml makes createNewFile return false;
                // pressing Cancel here returns false and nothing is downloaded.
                return JOptionPane.showConfirmDialog(null, Internationalizer.getInstance().retrieveValue("PAY_INIfileOverwrite"), "Confirm Overwrite", JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.OK_OPTION;

            } finally {
                // Runs on every exit from the try block, including cancellation and the
                // IOException path.
                Logger.getLogger(MandateExportResponsePopup.class.getName()).log(Level.FINE, "Exported the Mandate response");
            }

        }

        @Override
        public Object performBackgroundTask(ThreadedActionContext actionContext) {

            try {
                // Passes the raw chooser selection, not createdFile; submitRequest adds the
                // extension itself.
                submitRequest(selectedFile.getAbsolutePath());
            } catch (Exception e) {
                Logger.getLogger(MandateExportResponsePopup.class.getName()).log(Level.SEVERE, null, e);
                // The failure is shown on this panel, and returning false keeps the popup open,
                // because updateScreen acts only on true.
                MandateExportResponsePopup.this.setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRDOWNLOADFAIL"));
                return false;
            }
            return true;
        }

        @Override
        public void updateScreen(ThreadedActionContext actionContext) {

            // The cast depends on performBackgroundTask always returning a Boolean.
            if ((Boolean) actionContext.getResultOfBackgroundTask()) {
                // show result message
                exportResultMessage();
                // close popup
                FlowFactory.getInstance().getFlowController().fireAction("close");
            }
        }

        private void submitRequest(String filePath) {
            // The extension is picked from the same format button that chose the file filter
            // during setup, so the name matches the downloaded format.
            if (isoXmlRadioButton.isSelected()) {
                filePath = ExportUtils.getXMLExtension(filePath);
            } else {
                filePath = ExportUtils.getTXTExtension(filePath);
            }

            FlowFactory.getInstance().getFlowController().download("ExportMandateResponseAction", prepareRequestTO(), filePath);
            Logger.getLogger(MandateExportResponsePopup.class.getName()).log(Level.FINE, null, filePath);
        }

        /**
         * Presents the user with the result of the mandate export.
         */
        private void exportResultMessage() {
            SBI18NDisplayDialog.showI18NOptionsDialog("PAY_MSGfileSaveSuccess", "INIinformation", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE, new String[]{"INIok"});
        }

        private TransferObject prepareRequestTO() {
            ExportMandateTO exportMandateTO = new ExportMandateTO();
            // Long.valueOf throws NumberFormatException for a missing or non-numeric
            // InterchangeId; the exception propagates through submitRequest to the catch in
            // performBackgroundTask and is reported as a download failure.
            exportMandateTO.setInterchangeKey(Long.valueOf(getExportData().getValue("InterchangeId")));
            exportMandateTO.setFormat(getFormat());
            exportMandateTO.setType(getType());
            return exportMandateTO;
        }

        private String getFormat() {
            // The format code is "MANDATE_XML" for ISO XML and "MANDATE_FLAT" for any other
            // selection.
            return isoXmlRadioButton.isSelected() ? "MANDATE_XML" : "MANDATE_FLAT";

        }

        private String getType() {
            // Uses the same "S"/"A" codes that setInitializationDataOnScreen reads from the
            // ReportType value.
            return statusReportRadioButton.isSelected() ? "S" : "A";
        }
    }

    /**
     * @return the reportTypePanel
     */
    public SBPanel getReportTypePanel() {
        if (reportTypePanel == null) {
            reportTypePanel = new SBPanel();
            reportTypePanel.setBorder(new SBI18NMandatoryTitledBorder("INImandateReportType"));
            // Status is preselected so that one report type is always chosen before an export.
            statusReportRadioButton.setSelected(true);
            reportTypeGroup.add(statusReportRadioButton);
            reportTypeGroup.add(acceptanceReportRadioButton);

            FluentGridBagHelper helper = new FluentGridBagHelper(reportTypePanel);
            helper.anchorW().weightX(0.25f).weightY(0.25f).fillNone()
                    .add(statusReportRadioButton)
                    .newRow()
                    .add(acceptanceReportRadioButton);
        }
        return reportTypePanel;
    }

    /**
     * @return the exportFormatPanel
     */
    public SBPanel getExportFormatPanel() {
        if (exportFormatPanel == null) {
            exportFormatPanel = new SBPanel();
            exportFormatPanel.setBorder(new SBI18NMandatoryTitledBorder("INImandateExportFormat"));
            exportFormatGroup.add(isoXmlRadioButton);
            exportFormatGroup.add(flatFileRadioButton);
            // ISO XML is preselected, so the save dialog starts with the XML filter.
            isoXmlRadioButton.setSelected(true);
            FluentGridBagHelper helper = new FluentGridBagHelper(exportFormatPanel);
            helper.anchorW().weightX(0.25f).weightY(0.25f).fillNone()
                    .add(isoXmlRadioButton)
                    .newRow()
                    .add(flatFileRadioButton);
        }

        return exportFormatPanel;
    }

    public void initializeAndLayoutComponents() {

        FluentGridBagHelper helper = new FluentGridBagHelper(this);
        // The report type panel takes most of the vertical weight; the export button sits
        // unstretched at the bottom.
        helper.fillBoth().anchorNW().weightX(1.0f).weightY(0.45f)
                .add(getReportTypePanel()).newRow()
                .add(getExportFormatPanel()).weightY(0.1f).weightX(0).newRow().fillNone()
                .add(getExportButton());
    }

    @Override
    public Object fetchInitializationData() {
        // Nothing is fetched, so setInitializationDataOnScreen ignores its argument and reads
        // exportData instead.
        return null;
    }

    /**
     * Locks the report type to the one in exportData: "S" disables acceptance and selects status,
     * "A" does the reverse, and any other value leaves both buttons enabled with the current
     * selection.
     */
    public void setInitializationDataOnScreen(Object dataFromFetch) {
        String reportType = getExportData().getValue("ReportType");
        if ("S".equals(reportType)) {
            acceptanceReportRadioButton.setEnabled(false);
            statusReportRadioButton.setSelected(true);
        } else if ("A".equals(reportType)) {
            statusReportRadioButton.setEnabled(false);
            acceptanceReportRadioButton.setSelected(true);
        }
    }

    public void notifyAction(String actionKey) {
    }
}
