/*
 * Lets the user pick an export format and save the current collection instruction to a file. The
 * host first calls initializeAndLayoutComponents, which creates the format combo box, and then
 * setInitializationDataOnScreen, which fills it; filling it before layout would hit a null combo.
 * Proceed reads the chosen format, opens a save dialog filtered to that format's extension, asks
 * before overwriting an existing file, and passes the path to writeToFile. writeToFile maps
 * instructionCRUDTO to the common transfer object and streams it through ExportUtil, so
 * instructionCRUDTO must be set before Proceed is pressed. The outcome is reported through a
 * screen message or an information dialog.
 */
package za.co.sb.payments.client.collection.view;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.mapstruct.factory.Mappers;

import za.co.sb.core.client.components.border.SBI18NMandatoryTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.client.utils.featuretoggle.FeatureToggleEnhanced;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.payments.collectionservice.cva.to.InstructionAuditListTO;
import za.co.sb.payments.collectionservice.cva.to.InstructionCRUDTO;
import za.co.sb.payments.common.client.utils.PaymentFeatureToggleConstants;
import za.co.sb.payments.common.to.instruction.FileFormatTO;
import za.co.sb.payments.common.to.instruction.InterimAuditInstructionReportTO;
import za.co.sb.payments.common.utils.CollectionsUtils;
import za.co.sb.payments.common.utils.export.FileExportConstants;
import za.co.sb.payments.common.utils.payments.export.util.ExportUtil;
import za.co.sb.payments.common.utils.payments.export.util.batch.ExportUtils;
import za.co.sb.payments.interfacemapper.CollectionServiceMapper;

public class ExportCollectionInstructionPopup extends SBPanel implements ScreenComponent {

    /**
     * A generated MapStruct implementation shared by every popup; it converts the client-side
     * instruction into the common instruction type that the exporter takes.
     */
    private static final CollectionServiceMapper MAPPER = Mappers.getMapper(CollectionServiceMapper.class);
    
    private SBPanel selectFormatPanel = null;
    /**
     * The instruction that writeToFile exports when Proceed is pressed, so callers set it before
     * the popup is used.
     */
    private InstructionCRUDTO instructionCRUDTO = null;
    private SBPanel buttonsPanel = null;
    private SBI18NButton btnProceed = null;
    private SBNavButton btnCancel = null;
    private InstructionAuditListTO instructionAuditListTO = null;

    public InstructionAuditListTO getInstructionAuditListTO() {
        return instructionAuditListTO;
    }

    public void setInstructionAuditListTO(InstructionAuditListTO instructionAuditListTO) {
        this.instructionAuditListTO = instructionAuditListTO;
    }

    public InterimAuditInstructionReportTO getInterimAuditPrintTO() {
        return interimAuditPrintTO;
    }

    public void setInterimAuditPrintTO(InterimAuditInstructionReportTO interimAuditPrintTO) {
        this.interimAuditPrintTO = interimAuditPrintTO;
    }

    private InterimAuditInstructionReportTO interimAuditPrintTO = null;
    private final String className = ExportCollectionInstructionPopup.class.getName();
    /**
     * Transient, so the logger is not part of the panel's serialized state; it logs under this
     * class's name.
     */
    private final transient Logger log = LoggerFactory.getLoggerComponent()
            .getLogger(className);
    /**
     * Created lazily by getFileFormatComboTable during layout and filled later by
     * populateFileFormatCBBox; writeToFile, validateScreen and populateFileFormatCBBox read the
     * field directly and assume it already exists.
     */
    private SBJComboBox cbxFileFormat = null;

    public void setInstructionCRUDTO(InstructionCRUDTO inputInstructionCRUDTO) {
        this.instructionCRUDTO = inputInstructionCRUDTO;
    }

    public InstructionCRUDTO getInstructionCRUDTO() {
        return this.instructionCRUDTO;
    }

    /**
     * Stacks the format panel in row 0 above the button row in row 1. The format panel has no
     * horizontal weight, so the button row, with weightx 1.0 and BOTH fill, takes any spare width.
     */
    protected void initialize() {

        GridBagConstraints selectExportFormat = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 10), 0, 0);
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.insets = new Insets(10, 5, 5, 5);
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        this.setLayout(new GridBagLayout());
        this.add(getSelectFormatPanel(), selectExportFormat);
        this.add(getPnlButtons(), gridBagConstraints1);
    }

    /**
     * Built once and cached. The label sits in row 0 and the combo in row 1, and the combo's
     * 40-pixel bottom inset keeps space between it and the buttons below.
     */
    public SBPanel getSelectFormatPanel() {
        if (selectFormatPanel == null) {
            selectFormatPanel = new SBPanel();
            selectFormatPanel.setLayout(new GridBagLayout());
            selectFormatPanel.setBorder(new SBI18NMandatoryTitledBorder("PAY_INIexportFormatTypes"));
            GridBagConstraints gcFormatLabel = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                    GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0);
            GridBagConstraints gcFormatComboBox = new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                    GridBagConstraints.NONE, new Insets(5, 0, 40, 0), 0, 0);

            selectFormatPanel.add(new SBI18NLabel("PAY_INIselectExportFormat"), gcFormatLabel);
            selectFormatPanel.add(getFileFormatComboTable(), gcFormatComboBox);

        }

        return selectFormatPanel;
    }

    /**
     * Proceed sits in column 0 with weight 1.0 anchored WEST and Cancel in column 1 with weight 0
     * anchored EAST, so extra width widens Proceed's cell and pushes Cancel to the right edge.
     */
    protected SBPanel getPnlButtons() {

        if (buttonsPanel == null) {
            buttonsPanel = new SBPanel();
            buttonsPanel.setLayout(new GridBagLayout());

            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.insets = new Insets(5, 10, 2, 15);
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.weightx = 1.0;
            gridBagConstraints2.gridy = 0;
            gridBagConstraints2.anchor = GridBagConstraints.WEST;
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.insets = new Insets(5, 10, 2, 10);
            gridBagConstraints3.gridx = 1;
            gridBagConstraints3.weightx = 0.0;
            gridBagConstraints3.gridy = 0;
            gridBagConstraints3.anchor = GridBagConstraints.EAST;

            buttonsPanel.add(getProceedButton(), gridBagConstraints2);
            buttonsPanel.add(getCancelButton(), gridBagConstraints3);
        }

        return buttonsPanel;
    }

    private SBI18NButton getProceedButton() {

        if (btnProceed == null) {
            btnProceed = new SBI18NButton();
            btnProceed.setText("INIproceed");
        }

        btnProceed.addActionListener(new ThreadedActionListener() {

            @Override
            public void actionPerformed(ActionEvent actionEvent) {

                JFileChooser chooser = new JFileChooser();
                boolean isOverwrite = true;
                boolean success = false;
                boolean exportStatus = false;
                String extensionSelected = null;

                // The combo's label text decides the chooser filter; only the two exact names
                // below, compared ignoring case, add a filter.
                extensionSelected = getFileFormatComboTable().getLabelTextFromComponent();

                chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
                chooser.setDialogType(JFileChooser.SAVE_DIALOG);
                chooser.setDialogTitle("Save As");

                // With the accept-all filter removed, the active filter is the one added below,
                // and fetchOutputFile receives it.
                chooser.setAcceptAllFileFilterUsed(false);

                if (extensionSelected != null
                        && extensionSelected.equalsIgnoreCase("BOL - CSV Format")) {
                    String[] arrFileNamesCsv = new String[]{"csv"};
                    FileFilter fileFilterAdv
                            = new FileNameExtensionFilter(".csv", arrFileNamesCsv);
                    chooser.addChoosableFileFilter(fileFilterAdv);
                }

                if (extensionSelected != null
                        && extensionSelected.equalsIgnoreCase("BOL - Fixed Format")) {
                    String[] arrFileNamesTxt = new String[]{"txt"};
                    FileFilter fileFilterTxt
                            = new FileNameExtensionFilter(".txt", arrFileNamesTxt);
                    chooser.addChoosableFileFilter(fileFilterTxt);
                }

                while (isOverwrite) {
                    isOverwrite = false;
                    // Cancelling or closing the save dialog returns something other than
                    // APPROVE_OPTION, so nothing is written and the loop ends.
                    if (chooser.showSaveDialog(ExportCollectionInstructionPopup.this)
                            == JFileChooser.APPROVE_OPTION) {
                        File selectedFile = chooser.getSelectedFile();
                        // The file that is created and written is the one fetchOutputFile derives
                        // from the selected file and the active extension filter.
                        File createdFile = ExportUtils.fetchOutputFile(selectedFile,
                                (FileNameExtensionFilter) chooser.getFileFilter());
                        try {
                            // createNewFile returns true only when it made a new file and false
                            // when one already exists. An IOException leaves success false, so
                            // that case also goes to the overwrite prompt.
                            success = createdFile.createNewFile();
                        } catch (IOException ex) {
                            Logger.getLogger(ExportCollectionInstructionPopup.class.getName()).log(Level.SEVERE, null, ex);
                        }
                        if (success) {
                            log.logp(Level.FINE, className, "Creating file to export", "File does not exist");
                        } else {
                            log.logp(Level.FINE, className, "Creating file to export", "File already exists");
                            int response = JOptionPane.showConfirmDialog(null, Internationalizer.getInstance().retrieveValue("PAY_WRNfileOverwrite"),
                                    "Confirm Overwrite", JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
                            // 0 is JOptionPane.OK_OPTION; Cancel or closing the prompt leaves
                            // isOverwrite false, and nothing is written.
                            if (response == 0) {
                                isOverwrite = true;
                            } else {
                                isOverwrite = false;
                            }
                        }

                        // A newly created file and a confirmed overwrite both lead to the export
                        // below.
                        if (success || isOverwrite) {

                            // The flag is cleared here, so the continue below ends the loop. A
                            // failed export then shows an error instead of the success message
                            // and leaves the popup open.
                            isOverwrite = false;
                            exportStatus = writeToFile(createdFile.getAbsolutePath());
                            if (!exportStatus) {
                                setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRfileNotSaved", new String[]{createdFile.getName()}));
                                continue;
                            }
                            // After the user confirms the success dialog, the Cancel button's
                            // action runs programmatically, so a successful export ends the popup
                            // the same way Cancel does.
                            SBI18NDisplayDialog.showI18NOptionsDialog("PAY_MSGfileSaveSuccess", "INIinformation", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE, new String[]{"INIok"});
                            btnCancel.doClick();
                        }
                    }
                }

            }

        });

        return btnProceed;
    }

    /**
     * Writes the instruction in the selected format. FileWriter truncates an existing file. Any
     * exception is logged and turned into a false return, including a null selection.
     */
    private boolean writeToFile(String fileName) {

        File destFile = new File(fileName);
        ExportUtil exUtil = new ExportUtil();
        // Passed to exportCollectionData as the final-report flag; this popup always exports with
        // it set.
        boolean isFinalReportExport = true;
        boolean isExportSuccess = true;
        // The selected FileFormatTO is one of the objects populateFileFormatCBBox added, and its
        // key picks the exporter's format.
        FileFormatTO fileFormatTO = (FileFormatTO) cbxFileFormat.getSelectedItem();

        try {
            
            // Converts the client instruction to the common type; setNibVisible below changes this
            // mapped object before it is exported.
            za.co.sb.payments.common.to.instruction.InstructionCRUDTO instruction = MAPPER.map(instructionCRUDTO);
            // NIB is shown only when the toggle is on and the first credit transaction's bank code
            // belongs to MZ. An empty list leaves NIB hidden.
            instruction.setNibVisible(FeatureToggleEnhanced.getInstance().isFeatureEnabled(PaymentFeatureToggleConstants.DEBTORCHANGESFORMOZQUERYTO) && !instruction.getCreditTransactions().isEmpty() && CollectionsUtils.isBICCountryCode(instruction.getCreditTransactions().get(0).getBankCode(), "MZ"));
            
            // try-with-resources closes the writer even when exportCollectionData throws; the
            // exception then reaches the outer catch and turns into a false result.
            try (FileWriter fileWriter = new FileWriter(destFile)) {
                exUtil.exportCollectionData(fileWriter, fileFormatTO.getFileFormatKey(), isFinalReportExport, instruction);
            }

        } catch (Exception ex) {
            isExportSuccess = false;
            Logger.getLogger(ExportCollectionInstructionPopup.class.getName()).log(Level.SEVERE, "Problem occurred while exporting the file", ex);
        }

        return isExportSuccess;
    }

    private SBNavButton getCancelButton() {

        if (btnCancel == null) {
            btnCancel = new SBNavButton("CancelId");
            btnCancel.setText("INIcancel");

        }

        return btnCancel;
    }

    /**
     * Only checks that a format is chosen, where an index below 0 means no selection; the action
     * argument is not read. On failure the combo is flagged, earlier messages are cleared and the
     * new list is shown.
     */
    public boolean validateScreen(String action) {

        List<SBMessage> messageList = new ArrayList<>();

        if (cbxFileFormat.getSelectedIndex() < 0) {
            String[] params = new String[]{Internationalizer.getInstance().retrieveValue("PAY_INIexportFormatTypes")};
            cbxFileFormat.setInError("gERRmandatoryFieldSelection", params);
            messageList.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryFieldSelection", params));
        }

        if (messageList.isEmpty()) {
            return true;
        }
        resetMessage();
        setMessages(messageList);
        return false;
    }

    public void notifyAction(String action) {

    }

    public void initializeAndLayoutComponents() {

        initialize();
    }

    /**
     * Returns no data; setInitializationDataOnScreen does not read its argument.
     */
    @Override
    public Object fetchInitializationData() {
        return null;
    }

    /**
     * Only fills the combo, which must already exist from initializeAndLayoutComponents.
     * DefaultComboBoxModel.addElement appends, so a second call adds every format again.
     */
    public void setInitializationDataOnScreen(Object dataFromFetch) {
        populateFileFormatCBBox();
    }

    private void populateFileFormatCBBox() {

        DefaultComboBoxModel model = (DefaultComboBoxModel) cbxFileFormat.getModel();

        String[] formatValues = FileExportConstants.FILEFORMATTYPES_GLOBAL;

        Internationalizer internationalizer = Internationalizer.getInstance();

        FileFormatTO fileFormatTO;

        // loopVar runs from 1 to the length and indexes with loopVar - 1, pairing the i-th label
        // key in FILEFORMATTYPES_GLOBAL with the i-th key in ALLFILEFORMATKEYS. For example, three
        // format types add entries for indexes 0, 1 and 2, so ALLFILEFORMATKEYS needs at least as
        // many entries.
        for (int loopVar = 1; loopVar <= formatValues.length; loopVar++) {
            fileFormatTO = new FileFormatTO();
            fileFormatTO.setFileFormatKey(new StringBuilder(FileExportConstants.ALLFILEFORMATKEYS[loopVar - 1]));
            // The shown value is the localized text of the label key, while the stored key is what
            // writeToFile passes to the exporter.
            fileFormatTO.setFileFormatValue(new StringBuilder(internationalizer.retrieveValue(formatValues[loopVar - 1])));
            model.addElement(fileFormatTO);
        }

    }

    /**
     * Preferred, minimum and maximum sizes are all 150 x 22, so layouts keep the combo at that
     * size whatever its entries are.
     */
    private SBJComboBox getFileFormatComboTable() {

        if (cbxFileFormat == null) {
            cbxFileFormat = new SBJComboBox();
            cbxFileFormat.setPreferredSize(new Dimension(150, 22));
            cbxFileFormat.setMaximumSize(new Dimension(150, 22));
            cbxFileFormat.setMinimumSize(new Dimension(150, 22));
            cbxFileFormat.setSize(new Dimension(150, 22));
        }

        return cbxFileFormat;

    }

    @Override
    public AbstractCRUDTO getCRUDTO() {
        return null;
    }

}
