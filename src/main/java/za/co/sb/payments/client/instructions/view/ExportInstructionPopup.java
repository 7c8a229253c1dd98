/*
 * Collects the data for one export and writes it to a file in a format the user picks. The data
 * lands in instructionCRUDTO in one of two ways: by mapping a single instruction, or through
 * exportedBatch, which creates an empty instruction whose key and status come from
 * setOriginalInstruction(batch) and whose credits the audit-report or copied-instruction setters
 * append. initializeAndLayoutComponents must run before setInitializationDataOnScreen, because
 * filling the format list needs the combo box created during layout. On Proceed the listener asks
 * for a target file and confirms any overwrite. writeToFile then hands a writer, the chosen format
 * and a final-report flag to ExportUtil.
 */
package za.co.sb.payments.client.instructions.view;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.commons.lang.ObjectUtils;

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
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.transformer.DozerMapper;
import za.co.sb.payments.common.to.instruction.FileFormatTO;
import za.co.sb.payments.common.to.instruction.InstructionCRUDTO;
import za.co.sb.payments.common.to.instruction.TransactionCRUDTO;
import za.co.sb.payments.common.utils.export.FileExportConstants;
import za.co.sb.payments.common.utils.payments.export.util.ExportUtil;
import za.co.sb.payments.common.utils.payments.export.util.batch.ExportUtils;
import za.co.sb.payments.common.utils.payments.status.RetrieveStatusUtility;
import za.co.sb.payments.instructionservice.to.IARBatchInstructionDetailsTO;
import za.co.sb.payments.instructionservice.to.InstructionGroupDetailsTO;
import za.co.sb.payments.instructionservice.to.InterimAuditBatchDetailsReportTO;

/**
 * Constructs a Popup and set its defaults and also its components and component
 * listeners.
 */
public class ExportInstructionPopup extends SBPanel implements ScreenComponent {

    private SBPanel selectFormatPanel = null;
    /**
     * The export source shared by every setter and by writeToFile; it stays null until one of the
     * setters runs.
     */
    private InstructionCRUDTO instructionCRUDTO = null;
    private SBPanel buttonsPanel = null;
    private SBI18NButton btnProceed = null;
    private SBNavButton btnCancel = null;
    private final String className = ExportInstructionPopup.class.getName();
    private final Logger log = LoggerFactory.getLoggerComponent().getLogger(
            className);
    /**
     * Created once by getFileFormatComboTable during layout. Its selected index picks the
     * chooser's starting filter, and its selected FileFormatTO picks the export format.
     */
    private SBJComboBox cbxFileFormat = null;
    /**
     * Shared by every chooser. Index 0 of the format list is paired with this .csv filter and any
     * other index with the .txt filter below. Both labels are read from Internationalizer when the
     * class loads.
     */
    private static final FileFilter CSV_FILTER = new FileNameExtensionFilter(Internationalizer.getInstance().retrieveValue("PAY_INIcommaDelimited"), "csv");
    private static final FileFilter TAB_FILTER = new FileNameExtensionFilter(Internationalizer.getInstance().retrieveValue("PAY_INIfixedLength"), "txt");

    /**
     * Sets the instruction to export, mapped to the common transfer object.
     */
    public void setOriginalInstruction(
            za.co.sb.payments.instructionservice.to.InstructionCRUDTO inputInstructionCRUDTO) {
        // Assigns the mapped object to the field, so calling this after the credit setters
        // replaces the instruction they were filling.
        this.instructionCRUDTO = DozerMapper.map(
                inputInstructionCRUDTO, InstructionCRUDTO.class);
    }

    /**
     * Sets a batch to export (the batch screen's original instruction): its key and its status; the credits come with
     * its audit report (own transfers) or its payments (third-party payments).
     */
    public void setOriginalInstruction(InstructionGroupDetailsTO batch) {
        // exportedBatch creates the instruction on first use, so these three calls and any later
        // credit setters all fill the same object.
        exportedBatch().setInstructionId(batch.getInstructionGroupKey());
        exportedBatch().setStatusCode(batch.getStatus());
        exportedBatch().setStatusDesc(RetrieveStatusUtility.retrieveInstructionGroupStatus("cvainstructiongroupstatus", batch.getStatus()));
    }

    /**
     * Sets the audit report the own-transfer batch screen makes up for the export: the credits of all its transfers
     * are exported, each with its transfer's value date (a transfer from several accounts has a row per account).
     */
    public void setInterimAuditBatchDetailsReportTO(InterimAuditBatchDetailsReportTO report) {
        // Holds the keys already seen. add returns false for a repeat, so a transfer listed on
        // several rows contributes its credits once, from its first row. Example: rows with keys
        // 7, 7, 9 add the credits of transfer 7 from the first row and of 9, each with no service
        // level.
        Set<Long> transfers = new HashSet<Long>();
        for (IARBatchInstructionDetailsTO transfer : report.getBatchInstructionDetails()) {
            if (transfers.add(transfer.getInstructionKey())) {
                addCredits(transfer.getCreditTransactions(), transfer.getActionDate(), null);
            }
        }
    }

    /**
     * Sets the payments of a third-party payment batch to export (the batch screen's original instruction gives its
     * key and status): the credits of all of them, each with its payment's value date and service level.
     */
    public void setCopiedInstructions(List<za.co.sb.payments.instructionservice.to.InstructionCRUDTO> payments) {
        for (za.co.sb.payments.instructionservice.to.InstructionCRUDTO payment : payments) {
            // ObjectUtils.toString gives null for a missing execution date instead of the text
            // "null", and otherwise the date's own toString text.
            addCredits(payment.getCreditTransactions(), ObjectUtils.toString(payment.getExecutionDate(), null), payment.getServiceLevel());
        }
    }

    /**
     * Maps the service-layer transactions to the common type and appends them to the batch's
     * credit list, stamped with the given date and service level (either may be null). Credits
     * from earlier calls stay, so repeated calls accumulate.
     */
    private void addCredits(List<za.co.sb.payments.instructionservice.to.TransactionCRUDTO> transactions, String executionDate,
            String serviceLevel) {
        for (TransactionCRUDTO credit : DozerMapper.mapList(transactions, TransactionCRUDTO.class)) {
            credit.setExecutionDate(executionDate);
            credit.setServiceLevel(serviceLevel);
            exportedBatch().getCreditTransactions().add(credit);
        }
    }

    /**
     * Lazily creates the export instruction with an empty, modifiable credit list so addCredits
     * can append to it. An instruction already mapped in is returned as it is, with whatever
     * credit list the mapping gave it.
     */
    private InstructionCRUDTO exportedBatch() {
        if (instructionCRUDTO == null) {
            instructionCRUDTO = new InstructionCRUDTO();
            instructionCRUDTO.setCreditTransactions(new ArrayList<TransactionCRUDTO>());
        }
        return instructionCRUDTO;
    }

    /**
     * Places the format panel on row 0 at its natural height and the button row on row 1,
     * stretched across the width; it runs through initializeAndLayoutComponents.
     */
    protected void initialize() {

        /*
         * Create the sub panels and place them on the whole panel.
         */
        GridBagConstraints selectExportFormat = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 10), 0, 0);
        GridBagConstraints buttonsConstraints = new GridBagConstraints();
        buttonsConstraints.insets = new Insets(10, 5, 5, 5);
        buttonsConstraints.gridx = 0;
        buttonsConstraints.weightx = 1;
        buttonsConstraints.gridy = 1;
        buttonsConstraints.fill = GridBagConstraints.BOTH;
        setLayout(new GridBagLayout());
        add(getSelectFormatPanel(), selectExportFormat);
        add(getPnlButtons(), buttonsConstraints);
    }

    /**
     * initializes the Select Export format panel.
     *
     * @return
     */
    public SBPanel getSelectFormatPanel() {
        // Built once. The combo box it holds is the field later read by populateFileFormatCBBox,
        // validateScreen and the Proceed listener.
        if (selectFormatPanel == null) {
            selectFormatPanel = new SBPanel();
            selectFormatPanel.setLayout(new GridBagLayout());
            selectFormatPanel.setBorder(new SBI18NMandatoryTitledBorder(
                    "PAY_INIexportFormatTypes"));

            GridBagConstraints gcFormatLabel = new GridBagConstraints(0, 0, 1,
                    1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                    GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0);
            // The 40-pixel bottom inset leaves space below the combo box before the button row.
            GridBagConstraints gcFormatComboBox = new GridBagConstraints(0, 1,
                    1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                    GridBagConstraints.NONE, new Insets(5, 0, 40, 0), 0, 0);
            selectFormatPanel.add(new SBI18NLabel("PAY_INIselectExportFormat"),
                    gcFormatLabel);
            selectFormatPanel.add(getFileFormatComboTable(), gcFormatComboBox);

        }
        return selectFormatPanel;
    }

    /**
     * initializes the buttons panel.
     *
     * @return
     */
    protected SBPanel getPnlButtons() {
        if (buttonsPanel == null) {
            buttonsPanel = new SBPanel();
            buttonsPanel.setLayout(new GridBagLayout());
            GridBagConstraints proceedConstraints = new GridBagConstraints();
            proceedConstraints.insets = new Insets(5, 10, 2, 15);
            proceedConstraints.gridx = 0;
            // Proceed's column takes all spare width (weightx 1) and Cancel's takes none, so
            // Proceed sits at the left edge and Cancel at the right.
            proceedConstraints.weightx = 1;
            proceedConstraints.gridy = 0;
            proceedConstraints.anchor = GridBagConstraints.WEST;

            GridBagConstraints cancelConstraints = new GridBagConstraints();
            cancelConstraints.insets = new Insets(5, 10, 2, 10);
            cancelConstraints.gridx = 1;
            cancelConstraints.weightx = 0;
            cancelConstraints.gridy = 0;
            cancelConstraints.anchor = GridBagConstraints.EAST;

            buttonsPanel.add(getProceedButton(), proceedConstraints);
            buttonsPanel.add(getCancelButton(), cancelConstraints);
        }
        return buttonsPanel;
    }

    /**
     * initializes the proceed button.
     *
     * @return
     */
    private SBI18NButton getProceedButton() {
        if (btnProceed == null) {
            btnProceed = new SBI18NButton();
            btnProceed.setText("INIproceed");
        }
        // Proceed flow: build a save chooser limited to the two filters, preselect the one
        // matching the chosen format, create or confirm overwriting the target, then write and
        // report the outcome.
        btnProceed.addActionListener(new ThreadedActionListener() {

            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                JFileChooser chooser = new JFileChooser();
                boolean isOverwrite = true;
                boolean success = false;
                boolean exportStatus = false;

                chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

                chooser.setDialogType(JFileChooser.SAVE_DIALOG);
                chooser.setDialogTitle("Save As");
                chooser.setAcceptAllFileFilterUsed(false);

                chooser.addChoosableFileFilter(CSV_FILTER);
                chooser.addChoosableFileFilter(TAB_FILTER);

                int formatIndex = cbxFileFormat.getSelectedIndex();
                // A selected index of -1 (nothing chosen) also gets the .txt filter.
                if (formatIndex == 0) {
                    chooser.setFileFilter(CSV_FILTER);        //file type = .csv
                } else {
                    chooser.setFileFilter(TAB_FILTER);        //file type = .txt
                }
                

                // isOverwrite is cleared on entry, and every path either breaks out or leaves it
                // false. So the chooser is shown once per click, and a declined overwrite ends the
                // loop without writing.
                while (isOverwrite) {
                    isOverwrite = false;
                    if (chooser.showSaveDialog(ExportInstructionPopup.this) == JFileChooser.APPROVE_OPTION) {
                        File selectedFile = chooser.getSelectedFile();
                        // The file written comes from ExportUtils, built from the selected file
                        // and the filter active when the dialog closed, not from the combo box.
                        // The cast holds because both added filters are FileNameExtensionFilter
                        // and the accept-all filter is off.
                        File createdFile = ExportUtils.fetchOutputFile(selectedFile, (FileNameExtensionFilter) chooser.getFileFilter());
                        try {
                            // createNewFile returns false when the file already exists. An
                            // IOException is reported to the user and ends the export.
                            success = createdFile.createNewFile();
                        } catch (IOException ex) {
                            Logger.getLogger(ExportInstructionPopup.class.getName()).log(Level.SEVERE, null, ex);
                            JOptionPane.showMessageDialog(null, ex.getLocalizedMessage(), "Error", JOptionPane.ERROR_MESSAGE);
                            break;
                        }
                        //if the file does not exist
                        if (success) {
                            log.logp(Level.FINE, className, "Creating file to export", "File does not exist");
                        } else {
                            log.logp(Level.FINE, className, "Creating file to export", "File already exists");
                            //display overwrite confirmation dialog
                            int response = JOptionPane.showConfirmDialog(
                                    null,
                                    Internationalizer.getInstance().retrieveValue("PAY_WRNfileOverwrite"),
                                    "Confirm Overwrite",
                                    JOptionPane.OK_CANCEL_OPTION,
                                    JOptionPane.QUESTION_MESSAGE);
                            if (response == JOptionPane.OK_OPTION) {
                                isOverwrite = true;
                            } else {
                                isOverwrite = false;
                            }

                        }

                        //export when the file is new or overwriting was confirmed
                        if (success || isOverwrite) {
                            isOverwrite = false;
                            // If exportData throws, writeToFile returns false after deleting the
                            // partly written file. If only the final close fails, it returns false
                            // but the file remains.
                            exportStatus = writeToFile(createdFile.getAbsolutePath());
                            if (exportStatus) {
                                // A failed export shows an error instead of the success message.
                                resetMessage();
                                SBI18NDisplayDialog.showI18NOptionsDialog("PAY_MSGfileSaveSuccess", "INIinformation", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE, new String[]{"INIok"});
                            } else {
                                // The error text names only the file, not its folder.
                                setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRfileNotSaved", new String[]{createdFile.getName()}));
                            }

                            //close filechooser
                            break;
                        }

                    } else {
                        break;
                    }
                }
            } //actionPerformed(ActionEvent)
        });
        return btnProceed;
    }

    /**
     * Writes instructionCRUDTO to fileName in the selected format. It returns true only when
     * exportData finishes and the writer then closes without error.
     */
    private boolean writeToFile(String fileName) {
        //On proceed action
        File destFile = new File(fileName);
        FileWriter fileWriter = null;
        ExportUtil exUtil = new ExportUtil();
        boolean isFinalReportExport = false;
        boolean isExportSuccess = false;
        // Only status codes IS, IF and PR turn on the final-report flag. Any other status, or no
        // instruction at all, exports with the flag false.
        if (instructionCRUDTO != null && (instructionCRUDTO.getStatusCode().equals("IS")
                || instructionCRUDTO.getStatusCode().equals("IF")
                || instructionCRUDTO.getStatusCode().equals("PR"))) {
            isFinalReportExport = true;
        }
        FileFormatTO fileFormatTO = null;
        // The selected item is a FileFormatTO added by populateFileFormatCBBox; its display value
        // is what is passed to exportData as the format.
        fileFormatTO = (FileFormatTO) cbxFileFormat.getSelectedItem();

        try {
            //Get writer
            fileWriter = new FileWriter(destFile);
            exUtil.exportData(fileWriter, fileFormatTO.getFileFormatValue(), isFinalReportExport, instructionCRUDTO);
            isExportSuccess = true;
        } catch (Exception ex) {
            isExportSuccess = false;
            Logger.getLogger(ExportInstructionPopup.class.getName()).log(Level.SEVERE, "Problem occurred while exporting the file", ex);
            //close the writer and remove the partly written file
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                    // Nulling the writer stops finally from closing it a second time. If close
                    // throws here, the writer stays set and finally tries again.
                    fileWriter = null;
                    destFile.delete();
                } catch (IOException ioe) {
                    Logger.getLogger(ExportInstructionPopup.class.getName()).log(Level.SEVERE, "Problem occurred while exporting the file", ioe);
                }
            }
        } finally {
            // On the success path this is the only close, so a failing close turns the result
            // false even though exportData completed.
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                    fileWriter = null;
                } catch (IOException ioe) {
                    Logger.getLogger(ExportInstructionPopup.class.getName()).log(Level.SEVERE, "Problem occurred while exporting the file", ioe);
                    isExportSuccess = false;
                }
            }
        }//end try/catch
        return isExportSuccess;
    }

    /**
     * initializes the cancel button.
     *
     * @return
     */
    private SBNavButton getCancelButton() {
        if (btnCancel == null) {
            btnCancel = new SBNavButton("Cancel");
            btnCancel.setText("INIcancel");
        }
        return btnCancel;
    }

    @Override
    public void initializeScreen() {
    }

    /**
     * Returns false when no format is selected, after marking the combo box in error and replacing
     * the screen's messages. When a format is selected it returns true and leaves the messages
     * untouched.
     */
    public boolean validateScreen(String action) {
        List<SBMessage> messageList = new ArrayList<SBMessage>();
        if (cbxFileFormat.getSelectedIndex() < 0) {
            String[] params = {Internationalizer.getInstance().retrieveValue(
                        "PAY_INIexportFormatTypes")};
            cbxFileFormat.setInError("gERRmandatoryFieldSelection", params);
            messageList.add(new SBMessage(SBMessage.ERROR_MESSAGE,
                    "gERRmandatoryFieldSelection", params));
        }
        if (messageList.size() == 0) {
            return true;
        } else {
            resetMessage();
            setMessages(messageList);
            return false;
        }
    }

    public void initializeAndLayoutComponents() {
        initialize();
    }

    @Override
    public Object fetchInitializationData() {
        // setInitializationDataOnScreen ignores its argument, so returning null here is enough for
        // it to populate the format list.
        return null;
    }

    public void setInitializationDataOnScreen(Object obj) {
        populateFileFormatCBBox();
    }
    
    /**
     * Appends one FileFormatTO per FILEFORMATTYPES_GLOBAL entry: the display value is the
     * translated entry and the key comes from the tail of ALLFILEFORMATKEYS. Example with 2 format
     * entries and 5 keys: loopVar 1 gives key index 5 + 1 - 3 = 3, and loopVar 2 gives index 4,
     * the last two keys. New entries go after any already in the model; the first one added
     * becomes index 0, the one paired with the .csv filter.
     */
    private void populateFileFormatCBBox() {
        // The cast requires the combo box's model to be a DefaultComboBoxModel. cbxFileFormat must
        // already exist, so layout has to run first.
        DefaultComboBoxModel cbxDefaultModel = (DefaultComboBoxModel)cbxFileFormat.getModel();
        String[] formatValues = FileExportConstants.FILEFORMATTYPES_GLOBAL;
        int fileFormatKeysLen = FileExportConstants.ALLFILEFORMATKEYS.length;
        FileFormatTO fileFormatTO;
        Internationalizer internationalizer = Internationalizer.getInstance();
        for(int loopVar = 1; loopVar <= formatValues.length; loopVar++){
            fileFormatTO = new FileFormatTO();                
            fileFormatTO.setFileFormatKey(new StringBuilder( FileExportConstants.ALLFILEFORMATKEYS[fileFormatKeysLen + loopVar - 3]));
            fileFormatTO.setFileFormatValue(new StringBuilder(internationalizer.retrieveValue(formatValues[loopVar -1])));
            
            cbxDefaultModel.addElement(fileFormatTO);
        }
    }

    private SBJComboBox getFileFormatComboTable() {
        if (cbxFileFormat == null) {
            cbxFileFormat = new SBJComboBox();
            // All four sizes are fixed at 150 by 22, so the combo box keeps that width in a
            // GridBag cell that does not stretch it.
            cbxFileFormat.setPreferredSize(new Dimension(150, 22));
            cbxFileFormat.setMaximumSize(new Dimension(150, 22));
            cbxFileFormat.setMinimumSize(new Dimension(150, 22));
            cbxFileFormat.setSize(new Dimension(150, 22));

        }
        return cbxFileFormat;
    }


    public void notifyAction(String action) {
    }

    public void notifyReturn(String inputString) {
    }

    @Override
    public void setupForNotifyReturn(String originalActionKey) {
    }

    @Override
    public Object fetchNotifyReturnData(String originalActionKey) {
        return null;
    }

    @Override
    public void setNotifyReturnDataOnScreen(String originalActionKey,
            Object dataFromFetch) {
    }

    @Override
    public AbstractCRUDTO getCRUDTO() {
        // Returns null; the data to export arrives through the setters above, and setCRUDTO
        // ignores its argument.
        return null;
    }

    public void setCRUDTO(TransferObject inputTOObject) {
    }
}
