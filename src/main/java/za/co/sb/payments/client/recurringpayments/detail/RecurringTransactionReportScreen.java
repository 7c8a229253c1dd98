package za.co.sb.payments.client.recurringpayments.detail;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.RowFilter;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.NumberRangePanel;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.NumberRange;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.components.utility.RegexUtility;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.common.to.IssueTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.client.bulkupload.issuemapper.IssueMapper;
import za.co.sb.payments.common.utils.payments.export.util.batch.ExportUtils;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.InstructionTemplateCRUDTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.TransactionTemplateCRUDTO;

/**
 * This class represents the screen for Recurring transactions report.
 */
public class RecurringTransactionReportScreen extends SBPanel implements ScreenComponent {

    /**
     * Beneficiary name label.
     */
    private SBI18NLabel benNameLabel = null;
    /**
     * Account number label.
     */
    private SBI18NLabel accountNumberLabel = null;
    /**
     * Beneficiary code label.
     */
    private SBI18NLabel benCodeLabel = null;
    /**
     * Sort code label.
     */
    private SBI18NLabel sortCodeLabel = null;
    /**
     * Transaction Status label.
     */
    private SBI18NLabel transactionStatusLabel = null;
    /**
     * Beneficiary name text field.
     */
    private SBTextField benNameTextField = null;
    /**
     * Account number text field.
     */
    private SBTextField accountNumberTextField = null;
    /**
     * Beneficiary code text field.
     */
    private SBTextField benCodeTextField = null;
    /**
     * Sort code text field.
     */
    private SBTextField sortCodeTextField = null;
    /**
     * Status combo box.
     */
    private SBJComboBox transStatusComboTable = null;
    /**
     * Panel holding the search criteria.
     */
    private SBPanel searchTransactionsPanel = null;
    /**
     * Button panel.
     */
    private SBPanel buttonPanel = null;
    /**
     * Beneficiary panel.
     */
    private SBPanel benefeciaryPanel = null;
    /**
     * Number range panel.
     */
    private NumberRangePanel amountRangePanel = null;
    /**
     * Reset button.
     */
    private SBI18NButton resetButton = null;
    /**
     * Search button.
     */
    private SBI18NButton searchButton = null;
    /**
     * Border of the panel.
     */
    private final SBI18NTitledBorder searchTransactionsBorder =
            new SBI18NTitledBorder("INIsearchTransactions");
    /**
     * Instance variable for table.
     */
    private SBScrollableTable3 scrollableTable = null;
    /**
     * IBAN label.
     */
    private SBI18NLabel ibanLabel = null;
    /**
     * IBAN text field.
     */
    private SBTextField ibanTextField = null;
    /**
     * Panel holding the navigation and export buttons.
     */
    private SBPanel pnlButtons = null;
    /**
     * Panel holding the export to file button.
     */
    private SBPanel pnlExportToFile = null;
    /**
     * Cancel button.
     */
    private SBNavButton btnCancel = null;
    /**
     * Proceed button.
     */
    private SBNavButton btnProceed = null;
    /**
     * Export to file button.
     */
    private SBI18NButton btnExportToFile = null;
    /**
     * Label supplying the internationalized 'All' option of the status combo box.
     */
    private final SBI18NLabel lblAll = new SBI18NLabel("INIall");
    /**
     * Instance variable for InstructionCRUDTO.
     */
    private InstructionTemplateCRUDTO instructionCRUDTO = null;
    /**
     * Credit transactions of the instruction.
     */
    private List<TransactionTemplateCRUDTO> tcTO = new ArrayList<TransactionTemplateCRUDTO>();
    /**
     * List to hold data for table display.
     */
    private List<Data> tableDataList = new ArrayList<Data>();
    /**
     * List of IssueTO.
     */
    private List<IssueTO> issueTO = null;
    /**
     * Map to hold Transaction IDs and row mapping table.
     */
    private Map<String, String> transactionIdRowHolder = new HashMap<String, String>();
    /**
     * Map to hold the IDs of transactions with errors.
     */
    private Map<String, String> nonSuccessfulTransIds = new HashMap<String, String>();
    /**
     * Variable to hold number of successful transactions.
     */
    private String numberOfSuccessfulTx = "0";
    /**
     * List to hold successful transactions.
     */
    private List<TransactionTemplateCRUDTO> successfulTransactionList = null;
    /**
     * Name of this class, used for logging.
     */
    private final String className = RecurringTransactionReportScreen.class.getName();
    /**
     * Create the logger for the class.
     */
    private final Logger log = LoggerFactory.getLoggerComponent().getLogger(
            className);
    /**
     * Panel to hold Amount Range panel and Transaction Status combo.
     */
    private SBPanel amountRangeAndTransactionStatusPnl = null;

    /**
     * This method is called during initialization time.
     */
    protected void initialize() {

        // Row 0 holds the search criteria with no vertical weight, so it keeps its preferred
        // height.
        GridBagConstraints gridBagConstraints_searchTx = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0,
                0);
        // Row 1 takes weighty 1.0 with BOTH fill, so the table receives all spare height when the
        // screen is resized.
        GridBagConstraints gridBagConstraints_transTable = new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 5, 0, 5), 0,
                0);

        // Row 2 holds the navigation and export buttons, stretched across the full width.
        GridBagConstraints gcPnlButtons = new GridBagConstraints();
        gcPnlButtons.insets = new Insets(10, 5, 5, 5);
        gcPnlButtons.gridx = 0;
        gcPnlButtons.fill = GridBagConstraints.HORIZONTAL;
        gcPnlButtons.weightx = 1D;
        gcPnlButtons.gridy = 2;

        setLayout(new GridBagLayout());
        // Default size of the screen in pixels: 900 wide and 523 high.
        setSize(new Dimension(900, 523));
        add(getSearchTransactionsPanel(), gridBagConstraints_searchTx);
        add(getScrollableTable(), gridBagConstraints_transTable);
        add(getPnlButtons(), gcPnlButtons);

    }

    /**
     * This method adds all the listeners to the screen components on initialization of the
     * screen.
     */
    protected void addListeners() {

        log.logp(Level.FINE, className, "addListeners", "Entering into addListeners");

        // searchButton is non-null here only because initialize built the search panel through
        // getSearchButton.
        searchButton.addActionListener(new java.awt.event.ActionListener() {

            /*
             * Called when the search button is clicked.
             */
            @Override
            public void actionPerformed(java.awt.event.ActionEvent actionEvent) {
                search();
            }
        });

        resetButton.addActionListener(new java.awt.event.ActionListener() {

            /**
             * Called when the reset button is clicked on the screen.
             */
            @Override
            public void actionPerformed(java.awt.event.ActionEvent actionEvent) {
                reset();
            }
        });

        btnCancel.addActionListener(new ActionListener() {

            /**
             * Called when the cancel button is clicked.
             */
            @Override
            public void actionPerformed(ActionEvent event) {
                // Empty the table before cancelling.
                getScrollableTable().getSBTable3().removeAll();
            }
        });

        btnExportToFile.addActionListener(new java.awt.event.ActionListener() {

            /**
             * Called when the export to file button is clicked.
             */
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                SBMessage message;
                message = new SBMessage(SBMessage.WARNING_MESSAGE, "PAY_WRNExportFile", new String[]{""});
                String[] options = new String[]{"PAY_INIyes", "INIno"};

                int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(message, "INIwarning", JOptionPane.
                        YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
                // 0 is the index of the first option, "PAY_INIyes". Any other result leaves the
                // export untouched.
                if (returnValue == 0) {
                    JFileChooser chooser = new JFileChooser();
                    chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
                    chooser.setDialogType(JFileChooser.SAVE_DIALOG);
                    chooser.setDialogTitle("Save As");
                    // With the accept-all filter off, the current filter is always one of the two
                    // extension filters added below, which the cast when building the output file
                    // relies on.
                    chooser.setAcceptAllFileFilterUsed(false);

                    final File selectedFile;
                    File createdFile;

                    String[] arrFileNamesCsv = {"csv"};
                    FileFilter fileFilterAdv = new FileNameExtensionFilter(".csv", arrFileNamesCsv);
                    chooser.addChoosableFileFilter(fileFilterAdv);

                    String[] arrFileNamesTxt = {"txt"};
                    FileFilter fileFilterTxt = new FileNameExtensionFilter(".txt", arrFileNamesTxt);
                    chooser.addChoosableFileFilter(fileFilterTxt);

                    if (chooser.showSaveDialog(RecurringTransactionReportScreen.this) == JFileChooser.APPROVE_OPTION) {
                        selectedFile = chooser.getSelectedFile();

                        // The output file is derived from the chosen path and the selected .csv or
                        // .txt filter.
                        createdFile =
                                ExportUtils.fetchOutputFile(selectedFile,
                                (FileNameExtensionFilter) chooser.getFileFilter());

                        boolean success = false;
                        try {
                            // createNewFile returns false when the file already exists. In both
                            // cases the export goes on and writes to that path.
                            success = createdFile.createNewFile();
                        } catch (IOException ex) {
                            Logger.getLogger(RecurringTransactionReportScreen.class.getName()).log(Level.SEVERE, null, ex);
                        }
                        if (success) {
                            log.logp(Level.FINE, className, "Creating file to export to", "File does not exist");
                        } else {
                            log.logp(Level.FINE, className, "Creating file to export to", "File already exists");
                        }
                        // Writing starts from the absolute path of the resolved file.
                        writeToFile(createdFile.getAbsolutePath());
                    }
                }
            }
        });

        log.logp(Level.FINE, className, "addListeners", "Exiting from addListeners");

    }

    /**
     * Writes the table data as comma separated lines to the given file.
     *
     * @param txtFileName path of the file to write to
     */
    private void writeToFile(String txtFileName) {
        resetMessage();
        // Opening a FileWriter without append truncates an existing file and uses the platform
        // default charset.
        try (FileWriter fileWriter = new FileWriter(new File(txtFileName))) {

            tcTO = this.instructionCRUDTO.getCreditTransactions();
            // The header has eight fields in the same order as each row below, and lines end with
            // CRLF.
            fileWriter.write("BeneficiaryName,");
            fileWriter.write("AccountNumber,");
            fileWriter.write("TransferAmount,");
            fileWriter.write("BeneficiaryCode,");
            fileWriter.write("SortCode,");
            fileWriter.write("BeneficiaryReference,");
            fileWriter.write("Status,");
            fileWriter.write("ErrorReason");
            fileWriter.write("\r\n");

            // Write one line per table row.
            List<Data> tableData = scrollableTable.getSBTable3().getTableModel().getData();

            // Each value is written as it is, quoted when it holds a comma, quote or line break.
            // A null value writes the text "null".
            for (Data data : tableData) {
                fileWriter.write(csvValue(data.getValue("BeneficiaryName")) + ",");
                fileWriter.write(csvValue(data.getValue("AccountNumber")) + ",");
                fileWriter.write(csvValue(data.getValue("TransferAmount")) + ",");
                fileWriter.write(csvValue(data.getValue("BeneficiaryCode")) + ",");
                fileWriter.write(csvValue(data.getValue("SortCode")) + ",");
                fileWriter.write(csvValue(data.getValue("BeneficiaryReference")) + ",");
                fileWriter.write(csvValue(data.getValue("Status")) + ",");
                fileWriter.write(csvValue(data.getValue("ErrorReason")));

                fileWriter.write("\r\n");
            }
        } catch (FileNotFoundException ex) {
            Logger.getLogger(RecurringTransactionReportScreen.class.getName()).log(Level.SEVERE, null, ex);
            setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRfileNotSaved", new String[]{new File(txtFileName).getName()}));
        } catch (IOException ex) {
            Logger.getLogger(RecurringTransactionReportScreen.class.getName()).log(Level.SEVERE, null, ex);
            setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRfileNotSaved", new String[]{new File(txtFileName).getName()}));
        }

    }

    private String csvValue(Object value) {
        String text = String.valueOf(value);
        if (text.indexOf(',') >= 0 || text.indexOf('"') >= 0 || text.indexOf('\n') >= 0 || text.indexOf('\r') >= 0) {
            return "\"" + text.replace("\"", "\"\"") + "\"";
        }
        return text;
    }

    /**
     * Gets the searchTransactionsPanel property (SBPanel) value.
     *
     * @return The searchTransactionsPanel property value.
     */
    public SBPanel getSearchTransactionsPanel() {
        if (searchTransactionsPanel == null) {
            searchTransactionsPanel = new SBPanel();
            searchTransactionsPanel.setLayout(new GridBagLayout());
            searchTransactionsPanel.setBorder(searchTransactionsBorder);

            GridBagConstraints gcBenPnl = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0),
                    0, 0);
            searchTransactionsPanel.add(getBenefeciaryPanel(), gcBenPnl);

            GridBagConstraints gcAmtRangeTransStatusPnl = new GridBagConstraints(
                    0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                    GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 0), 0,
                    0);
            searchTransactionsPanel.add(getAmountRangeAndTransactionStatusPnl(),
                    gcAmtRangeTransStatusPnl);

            GridBagConstraints gcBtnPnl = new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 0),
                    0, 0);
            searchTransactionsPanel.add(getButtonPanel(), gcBtnPnl);
        }
        return searchTransactionsPanel;
    }

    /**
     * Returns a panel which has AmountRange panel and Transaction Status combo box.
     *
     * @return SBPanel
     */
    private SBPanel getAmountRangeAndTransactionStatusPnl() {
        if (amountRangeAndTransactionStatusPnl == null) {
            amountRangeAndTransactionStatusPnl = new SBPanel();
            amountRangeAndTransactionStatusPnl.setLayout(new GridBagLayout());

            // The amount range spans two grid rows, so it sits beside both the status label and
            // the combo box.
            GridBagConstraints gcAmtRange = new GridBagConstraints(0, 0, 1, 2, 0.0, 1.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.VERTICAL, new Insets(0, 5, 0, 0), 0, 0);
            amountRangeAndTransactionStatusPnl.add(getAmountRangePanel(), gcAmtRange);

            GridBagConstraints gcTransStatusLbl = new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 40, 0, 0), 0,
                    0);
            transactionStatusLabel = new SBI18NLabel("INItransactionStatus");
            amountRangeAndTransactionStatusPnl.add(transactionStatusLabel, gcTransStatusLbl);

            GridBagConstraints gcTransStatusCmbox = new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 40, 0, 0), 0,
                    0);
            amountRangeAndTransactionStatusPnl.add(getTransactionStatusComboTable(),
                    gcTransStatusCmbox);

            // This empty label in column 2 has the only horizontal weight, so it absorbs spare
            // width and keeps the controls on the left.
            GridBagConstraints gcFiller = new GridBagConstraints(2, 0, 1, 1,
                    1.0, 0.0, GridBagConstraints.NORTHWEST,
                    GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0);
            amountRangeAndTransactionStatusPnl.add(new SBLabel(), gcFiller);
        }
        return amountRangeAndTransactionStatusPnl;
    }

    private SBPanel getBenefeciaryPanel() {
        if (benefeciaryPanel == null) {
            benefeciaryPanel = new SBPanel();
            benefeciaryPanel.setLayout(new java.awt.GridBagLayout());

            GridBagConstraints gcBenNameLbl = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0,
                    0);
            benNameLabel = new SBI18NLabel("INIbeneficiaryName");
            benefeciaryPanel.add(benNameLabel, gcBenNameLbl);

            GridBagConstraints gcBenNameTxt = new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0,
                    0);
            benefeciaryPanel.add(getBenNameTextField(), gcBenNameTxt);

            GridBagConstraints gcBenCodeLbl = new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 40, 0, 0), 0,
                    0);
            benCodeLabel = new SBI18NLabel("INIbeneficiaryCode");
            benefeciaryPanel.add(benCodeLabel, gcBenCodeLbl);

            GridBagConstraints gcBenCodeTxt = new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 40, 0, 0), 0,
                    0);
            benefeciaryPanel.add(getBenCodeTextField(), gcBenCodeTxt);

            GridBagConstraints gcAccNumLbl = new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 40, 0, 0), 0,
                    0);
            accountNumberLabel = new SBI18NLabel("INIaccountNumber");
            benefeciaryPanel.add(accountNumberLabel, gcAccNumLbl);

            GridBagConstraints gcAccNumTxt = new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 40, 0, 0), 0,
                    0);
            benefeciaryPanel.add(getAccNumTextField(), gcAccNumTxt);

            GridBagConstraints gcSortCodeLbl = new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 40, 0, 0), 0,
                    0);
            sortCodeLabel = new SBI18NLabel("INIsortCode");
            benefeciaryPanel.add(sortCodeLabel, gcSortCodeLbl);

            GridBagConstraints gcSortCodeTxt = new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 40, 0, 0), 0,
                    0);
            benefeciaryPanel.add(getSortCodeTextField(), gcSortCodeTxt);

            // IBAN label and text field
            GridBagConstraints gcIbanLbl = new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 40, 0, 0), 0,
                    0);
            ibanLabel = new SBI18NLabel("PAY_INIibanNo");
            benefeciaryPanel.add(ibanLabel, gcIbanLbl);

            GridBagConstraints gcIbanTxt = new GridBagConstraints(4, 1, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 40, 0, 0), 0,
                    0);
            benefeciaryPanel.add(getIbanTextField(), gcIbanTxt);

            // Filler label taking up the remaining width.
            GridBagConstraints gcFiller = new GridBagConstraints(4, 0, 1, 1,
                    1.0, 0.0, GridBagConstraints.NORTHWEST,
                    GridBagConstraints.HORIZONTAL, new Insets(0, 40, 0, 0), 0,
                    0);
            benefeciaryPanel.add(new SBLabel(), gcFiller);
        }
        return benefeciaryPanel;
    }

    /**
     * Gets the pnlButtons property (SBPanel) value.
     *
     * @return The pnlButtons property value.
     */
    protected SBPanel getPnlButtons() {

        if (pnlButtons == null) {
            BorderLayout borderLayout = new BorderLayout();
            pnlButtons = new SBPanel();
            pnlButtons.setLayout(borderLayout);
            // Proceed sits on the leading edge, export in the centre and cancel on the trailing
            // edge.
            pnlButtons.add(getBtnProceed(), BorderLayout.LINE_START);
            pnlButtons.add(getPnlExportToFile(), BorderLayout.CENTER);
            pnlButtons.add(getBtnCancel(), BorderLayout.LINE_END);
        }
        return pnlButtons;

    }

    /**
     * Getter to get pnlExportToFile.
     *
     * @return SBPanel pnlExportToFile
     */
    protected SBPanel getPnlExportToFile() {

        if (pnlExportToFile == null) {
            pnlExportToFile = new SBPanel();
            GridBagConstraints gcExportButton = new GridBagConstraints();
            gcExportButton.insets = new Insets(0, 0, 0, 5);
            gcExportButton.gridy = 0;
            gcExportButton.fill = GridBagConstraints.NONE;
            gcExportButton.gridx = 0;
            pnlExportToFile.setLayout(new GridBagLayout());
            // The only child of a GridBagLayout with no weights, so the export button stays
            // centred in the middle region.
            pnlExportToFile.add(getBtnExportToFile(), gcExportButton);
        }
        return pnlExportToFile;

    }

    /**
     * Gets the btnProceed property (SBNavButton) value.
     *
     * @return The btnProceed property value.
     */
    protected SBNavButton getBtnProceed() {

        if (btnProceed == null) {
            // "Proceed" is the action key checked in validateScreen and notifyAction.
            btnProceed = new SBNavButton("Proceed", "INIproceedWithSuccesfulTx");
        }
        return btnProceed;

    }

    /**
     * Add a cmdExportToFile button for helping the user export the table data to a file.
     *
     * @return SBI18NButton
     */
    private SBI18NButton getBtnExportToFile() {
        if (btnExportToFile == null) {
            btnExportToFile = new SBI18NButton();
            btnExportToFile.setText("INIexportToFile");
        }
        return btnExportToFile;
    }

    /**
     * Gets the btnCancel property (SBNavButton) value.
     *
     * @return The btnCancel property value.
     */
    private SBNavButton getBtnCancel() {
        if (btnCancel == null) {
            // "Cancel" is the action key this navigation button reports.
            btnCancel = new SBNavButton("Cancel", "INIcancel");
        }
        return btnCancel;
    }

    /**
     * Gets the amountRangePanel property (NumberRangePanel) value.
     *
     * @return The amountRangePanel property value.
     */
    private NumberRangePanel getAmountRangePanel() {
        if (amountRangePanel == null) {
            amountRangePanel = new NumberRangePanel();
        }
        return amountRangePanel;

    }

    /**
     * Gets the benNameTextField property (SBTextField) value.
     *
     * @return The benNameTextField property value.
     */
    private SBTextField getBenNameTextField() {
        if (benNameTextField == null) {
            benNameTextField = new SBTextField();
            benNameTextField.setPreferredSize(new java.awt.Dimension(200, 22));
            benNameTextField.setMaximumSize(new java.awt.Dimension(200, 22));
            benNameTextField.setMinimumSize(new java.awt.Dimension(200, 22));
            benNameTextField.setSize(new java.awt.Dimension(200, 22));
            // Beneficiary name input is capped at 35 characters. Account number and sort code are
            // capped at 15, beneficiary code at 16 and IBAN at 35.
            benNameTextField.setMaxLength(35);
        }
        return benNameTextField;
    }

    /**
     * Gets the accountNumberTextField property (SBTextField) value.
     *
     * @return The accountNumberTextField property value.
     */
    private SBTextField getAccNumTextField() {
        if (accountNumberTextField == null) {
            accountNumberTextField = new SBTextField();
            accountNumberTextField.setPreferredSize(new java.awt.Dimension(200, 22));
            accountNumberTextField.setMaximumSize(new java.awt.Dimension(200, 22));
            accountNumberTextField.setMinimumSize(new java.awt.Dimension(200, 22));
            accountNumberTextField.setSize(new java.awt.Dimension(200, 22));

            accountNumberTextField.setMaxLength(15);
        }
        return accountNumberTextField;

    }

    /**
     * Gets the benCodeTextField property (SBTextField) value.
     *
     * @return The benCodeTextField property value.
     */
    private SBTextField getBenCodeTextField() {
        if (benCodeTextField == null) {
            benCodeTextField = new SBTextField();
            benCodeTextField.setPreferredSize(new java.awt.Dimension(200, 22));
            benCodeTextField.setMaximumSize(new java.awt.Dimension(200, 22));
            benCodeTextField.setMinimumSize(new java.awt.Dimension(200, 22));
            benCodeTextField.setSize(new java.awt.Dimension(200, 22));
            benCodeTextField.setMaxLength(16);
        }
        return benCodeTextField;

    }

    /**
     * Gets the sortCodeTextField property (SBTextField) value.
     *
     * @return The sortCodeTextField property value.
     */
    private SBTextField getSortCodeTextField() {
        if (sortCodeTextField == null) {
            sortCodeTextField = new SBTextField();
            sortCodeTextField.setPreferredSize(new java.awt.Dimension(140, 22));
            sortCodeTextField.setMaximumSize(new java.awt.Dimension(140, 22));
            sortCodeTextField.setMinimumSize(new java.awt.Dimension(140, 22));
            sortCodeTextField.setSize(new java.awt.Dimension(140, 22));
            sortCodeTextField.setMaxLength(15);
        }
        return sortCodeTextField;

    }

    /**
     * Gets the ibanTextField property (SBTextField) value.
     *
     * @return The ibanTextField property value.
     */
    private SBTextField getIbanTextField() {
        if (ibanTextField == null) {
            ibanTextField = new SBTextField();
            ibanTextField.setPreferredSize(new java.awt.Dimension(140, 22));
            ibanTextField.setMaximumSize(new java.awt.Dimension(140, 22));
            ibanTextField.setMinimumSize(new java.awt.Dimension(140, 22));
            ibanTextField.setSize(new java.awt.Dimension(140, 22));
            ibanTextField.setMaxLength(35);
        }
        return ibanTextField;

    }

    /**
     * Retrieves the <code>I18</code> normal string representation for the &#034;All&#034;
     * label.<br>
     *
     * @return the internationalized normal string for the &#034;All&#034; label.
     */
    public String getI18NAll() {
        return lblAll.getText();
    }

    /**
     * Creates the Transaction Status combo box.
     *
     * @return the Transaction Status combo box
     */
    private SBJComboBox getTransactionStatusComboTable() {
        if (transStatusComboTable == null) {
            transStatusComboTable = new SBJComboBox();
            transStatusComboTable.setPreferredSize(new Dimension(150, 22));
            transStatusComboTable.setMaximumSize(new Dimension(150, 22));
            transStatusComboTable.setMinimumSize(new Dimension(150, 22));
            transStatusComboTable.setSize(new Dimension(150, 22));
            transStatusComboTable.addItem(getI18NAll());
            // "All" is added first and selected, so a fresh combo applies no status filter. The
            // other two entries are plain text that getFilters maps to the status words.
            transStatusComboTable.setSelectedItem(this.getI18NAll());
            transStatusComboTable.addItem("Successful");
            transStatusComboTable.addItem("Erroneous");
        }
        return transStatusComboTable;
    }

    private SBPanel getButtonPanel() {
        if (buttonPanel == null) {
            buttonPanel = new SBPanel();
            buttonPanel.setLayout(new GridBagLayout());

            GridBagConstraints gcSearchBtn = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0,
                    0);
            buttonPanel.add(getSearchButton(), gcSearchBtn);

            GridBagConstraints gcResetBtn = new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 20, 0, 0), 0,
                    0);
            buttonPanel.add(getResetButton(), gcResetBtn);

            // The empty filler label takes the spare width, keeping the search and reset buttons
            // on the left.
            GridBagConstraints gcFiller = new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0),
                    0, 0);
            buttonPanel.add(new SBLabel(), gcFiller);
        }
        return buttonPanel;
    }

    /**
     * Returns a constructed SBI18NButton object.
     *
     * @return SBI18NButton
     */
    private SBI18NButton getSearchButton() {
        if (searchButton == null) {
            searchButton = new SBI18NButton();
            searchButton.setText("INIsearch");
        }
        return searchButton;
    }

    /**
     * Filters the table displaying different transactions.
     */
    private void search() {
        // Drops any message left by the previous search before the new result is shown.
        resetMessage();
        List filters = getFilters();
        getScrollableTable().getSBTable3().filter(filters);
        // Counts the rows still visible after filtering, not the rows in the model. No match
        // disables both Proceed and export; any match enables export again, and Proceed unless
        // every transaction is in error.
        if (getScrollableTable().getSBTable3().getSorter().getViewRowCount() == 0) {
            this.showInformationMessage("gMSGnoMatchingResults");
            getBtnProceed().setEnabled(false);
            getBtnExportToFile().setEnabled(false);
        } else {
            getBtnProceed().setEnabled(nonSuccessfulTransIds.size() != tableDataList.size());
            getBtnExportToFile().setEnabled(true);
        }
    }

    /**
     * Called on the click of Clear button which resets all the criteria, and displays all the
     * transactions.
     */
    private void reset() {
        log.logp(Level.FINE, className, "reset", "Enetring into reset ");
        resetMessage();
        getAmountRangePanel().reset();
        // The status fields are used directly, so this relies on initialize having created them.
        transStatusComboTable.setSelectedItem(this.getI18NAll());
        this.accountNumberTextField.setText("");
        this.benCodeTextField.setText("");
        this.benNameTextField.setText("");
        this.sortCodeTextField.setText("");
        this.ibanTextField.setText("");
        // Searching with all criteria cleared shows every row again and restores the button
        // states.
        search();
        log.logp(Level.FINE, className, "reset", "Exiting from reset ");
    }

    /**
     * Shows an information message on the screen.<br>
     * <p/>
     * Call this method with a valid <code>I18</code> information message key to display the
     * information message on the screen.<br>
     *
     * @param iniMessage an <code>I18</code> information message key that will be displayed.
     */
    public void showInformationMessage(String iniMessage) {

        log.logp(Level.FINE, className, "showInformationMessage",
                "Entering into showInformationMessage method");

        SBMessage[] message = new SBMessage[1];
        message[0] = new SBMessage(SBMessage.INFORMATION_MESSAGE, iniMessage);
        // Clearing first leaves only this one message on the screen.
        resetMessage();
        this.setMessage(message[0]);

        log.logp(Level.FINE, className, "showInformationMessage",
                "Exiting from showInformationMessage method");
    }

    private ArrayList getFilters() {
        log.logp(Level.FINE, className, "getFilters", "Entered to getFilters ");
        ArrayList filters = new ArrayList();

        String filterCriteria = null;
        String regEx = "(?i).{0,}";


        String inputBeneficiary = null;
        String inputAccountNumber = null;
        String inputBenCode = null;
        String inputSortCode = null;
        String inputIban = null;
        String selectTransactionStatus = null;

        Double dtoAmount = null;
        Double dfromAmount = null;

        // Check the fromAmount value is set to NULL or "", if yes replace it with
        // the lowest value of double
        if ((null == getAmountRangePanel().getFromAmount())
                || "".equals(getAmountRangePanel().getFromAmount())) {
            if (dfromAmount == null) {
                dfromAmount = -Double.MAX_VALUE;
            }
        } else {
            // Text that is not a number makes parseDouble throw NumberFormatException. It is not
            // caught in this method, so the range panel must supply numeric text or nothing. The
            // same applies to the upper bound.
            dfromAmount = Double.parseDouble(getAmountRangePanel().getFromAmount());
        }

        // Check the toAmount value is set to NULL or "", if yes replace it with
        // maximum value of double
        if ((null == getAmountRangePanel().getToAmount())
                || "".equals(getAmountRangePanel().getToAmount())) {
            if (dtoAmount == null) {
                dtoAmount = Double.MAX_VALUE;
            }
        } else {
            dtoAmount = Double.parseDouble(getAmountRangePanel().getToAmount());
        }

        // Both bounds are always filled, so the amount range filter is added on every search, even
        // when both amount fields are empty.
        NumberRange numberRange = new NumberRange(this.getScrollableTable().getSBTable3().getTableModel().
                getColumnDefinitionIndex("TransferAmount"), dfromAmount, dtoAmount);
        filters.add(numberRange);

        //Check the Beneficiary field is set to NULL or"", if yes ignore.
        if (!benNameTextField.getText().isEmpty()) {
            inputBeneficiary = benNameTextField.getText();
            // Escape special characters before matching.
            filterCriteria = RegexUtility.quoteReplacement(inputBeneficiary);
            // The "(?i)" prefix makes the match case-insensitive. RowFilter.regexFilter accepts a
            // row when the pattern is found anywhere in the cell, so "smi" matches "John Smith".
            filters.add(RowFilter.regexFilter(regEx + filterCriteria, this.getScrollableTable().getSBTable3().
                    getTableModel().getColumnDefinitionIndex("BeneficiaryName")));
        }
        //Check the Account number field is set to NULL or"", if yes ignore.
        if (!accountNumberTextField.getText().isEmpty()) {
            inputAccountNumber = accountNumberTextField.getText();
            // The text is matched literally and case-sensitively wherever it occurs
            // in the cell, so "123" matches "001234". The beneficiary code and sort code filters
            // below follow the same rule.
            filters.add(RowFilter.regexFilter(Pattern.quote(inputAccountNumber),
                    this.getScrollableTable().getSBTable3().getTableModel().getColumnDefinitionIndex(
                    "AccountNumber")));
        }
        //Check the beneficiary code field is set to NULL or"", if yes ignore.
        if (!benCodeTextField.getText().isEmpty()) {
            inputBenCode = benCodeTextField.getText();
            filters.add(RowFilter.regexFilter(Pattern.quote(inputBenCode),
                    this.getScrollableTable().getSBTable3().getTableModel().getColumnDefinitionIndex("BeneficiaryCode")));
        }
        //Check the sort code field is set to NULL or"", if yes ignore.
        if (!sortCodeTextField.getText().isEmpty()) {
            inputSortCode = sortCodeTextField.getText();
            filters.add(RowFilter.regexFilter(Pattern.quote(inputSortCode),
                    this.getScrollableTable().getSBTable3().getTableModel().getColumnDefinitionIndex(
                    "SortCode")));
        }

        //Check the iban field is set to NULL or"", if yes ignore.
        if (!ibanTextField.getText().isEmpty()) {
            inputIban = ibanTextField.getText();
            // Escape special characters before matching.
            filterCriteria = RegexUtility.quoteReplacement(inputIban);
            // Same case-insensitive, match-anywhere rule as the beneficiary name, applied to the
            // Iban column. That column is filled in the table data even though it is not exported.
            filters.add(RowFilter.regexFilter(regEx + filterCriteria, this.getScrollableTable().getSBTable3().
                    getTableModel().getColumnDefinitionIndex("Iban")));
        }

        //Get the combo box value and check whether it is Successful, Erroneous or
        //All.
        selectTransactionStatus = transStatusComboTable.getSelectedItem().toString();
        //If the selected transaction status is All, ignore and return all the records
        if (!getI18NAll().equals(selectTransactionStatus)) {
            // Map the selected option to the status text shown in the table.
            if (selectTransactionStatus.equalsIgnoreCase("Erroneous")) {
                selectTransactionStatus = Internationalizer.getInstance().retrieveValue("INIerror");
            }

            if (selectTransactionStatus.equalsIgnoreCase("Successful")) {
                selectTransactionStatus = Internationalizer.getInstance().retrieveValue("INIsuccessful");
            }
            // The mapped value is matched as a pattern inside the translated Status text.
            // Selecting Erroneous keeps only rows whose status contains the INIerror text.
            filters.add(RowFilter.regexFilter(selectTransactionStatus,
                    getScrollableTable().getSBTable3().getTableModel().getColumnDefinitionIndex(
                    "Status")));
        }
        return filters;
    }

    /**
     * Returns a constructed SBI18NButton object.
     *
     * @return SBI18NButton
     */
    private SBI18NButton getResetButton() {
        if (resetButton == null) {
            resetButton = new SBI18NButton();
            resetButton.setText("INIreset");
        }
        return resetButton;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void initializeScreen() {
    }

    /**
     * Lays out the components and registers the listeners.
     */
    public void initializeAndLayoutComponents() {
        // initialize must run first: addListeners uses the button fields directly, and they stay
        // null until the lazy getters have run during layout.
        this.initialize();
        this.addListeners();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object fetchInitializationData() {
        return null;
    }

    /**
     * Populates the table with the transactions of the instruction before the screen is displayed.
     *
     * @param dataFromFetch data returned by fetchInitializationData
     */
    public void setInitializationDataOnScreen(Object dataFromFetch) {
        populateData();
        // Compares the number of distinct erroneous transaction IDs with the table's row count.
        // With no transactions both are 0, so Proceed is disabled as well. Because the map is
        // keyed by ID, two rows sharing an ID count once.
        if (nonSuccessfulTransIds.size() == this.getScrollableTable().getSBTable3().getRowCount()) {
            /** if no. of rows = no. of rows having errors, no successful rows,
             * hence disable proceed button.
             */
            getBtnProceed().setEnabled(false);
        }
    }

    /**
     * Builds the table rows from the credit transactions and their issues.
     */
    private void populateData() {

        // instructionCRUDTO must be set through setCRUDTO or setRecurringInstructionCRUDTO before
        // this runs, because its credit transactions are read below. The issue list given to
        // setIssueTO feeds the mapper.
        IssueMapper issueMapper = new IssueMapper(issueTO);
        Map transIssueMap = issueMapper.getAllTransInError();
        Set issueSet = null;
        List<IssueTO> listIssueTO = new ArrayList<IssueTO>();
        IssueTO errorIssueTO = new IssueTO();
        tcTO = this.instructionCRUDTO.getCreditTransactions();
        int rowNumber = 1;
        boolean errorStatusFlag = true;
        // Clearing first means a repeated population replaces the rows instead of appending to
        // them.
        tableDataList.clear();
        for (TransactionTemplateCRUDTO transactionTO : tcTO) {
            DataImpl data = new DataImpl();
            // The ID text is the key shared by transactionIdRowHolder, nonSuccessfulTransIds and
            // the issue map.
            String transId = transactionTO.getTransactionId().toString();
            data.addValue("TransactionId", transId);
            // Row numbers start at 1 and follow the order of the credit transactions.
            // transactionIdRowHolder maps each transaction ID to that number.
            int row = (rowNumber++);
            data.addValue("RowId", Integer.toString(row));
            transactionIdRowHolder.put(transId, Integer.toString(row));
            // Reset for every transaction, so one erroneous row does not mark the rows after it.
            errorStatusFlag = true;


            // The issue map is keyed by the transaction ID text. A row is marked as an error only
            // when its ID appears here, and only then is ErrorReason filled with messages.
            if (transIssueMap.containsKey(transId)) {
                // Only the key matters. notifyAction and the Proceed check test membership, never
                // this value.
                nonSuccessfulTransIds.put(transId, "error trans id");
                List<String> errors = new ArrayList<String>();
                errorStatusFlag = false;
                issueSet = (Set) transIssueMap.get(transId);
                Iterator itSet = issueSet.iterator();
                while (itSet.hasNext()) {
                    IssueMapper.field fieldIssueMapper = (IssueMapper.field) itSet.next();
                    // Each field in error can carry several issues, and all of them are added to
                    // the row's message list.
                    listIssueTO = issueMapper.getAllIssuesForTransField(transId, fieldIssueMapper);

                    Iterator listIssueTOIter = listIssueTO.iterator();

                    // Message code 60664 is shown with its own resource key.
                    while (listIssueTOIter.hasNext()) {
                        errorIssueTO = (IssueTO) listIssueTOIter.next();
                        // Compared as text, so the message code must turn into exactly "60664" to
                        // use the separate resource key.
                        if (errorIssueTO.getMessageCode().toString().equals("60664")) {
                            errors.add(Internationalizer.getInstance().retrieveValue("ERRaccountNotNumeric"));
                        } else {
                            errors.add(Internationalizer.getInstance().retreiveIssueValue(errorIssueTO.
                                    getDomain(), errorIssueTO.getMessageCode(), errorIssueTO.
                                    getMessageParams()));
                        }
                    }
                }
                // Messages are joined with no separator, so "A" and "B" become "AB" in the
                // ErrorReason cell and in the exported file.
                String error = "";
                StringBuffer buffer = new StringBuffer(error);
                Iterator errorIter = errors.iterator();
                while (errorIter.hasNext()) {
                    buffer = buffer.append(errorIter.next());
                }
                data.addValue("ErrorReason", buffer.toString());
            }
            // Status column showing whether the transaction succeeded or failed.
            String statusCode = "INIsuccessful";

            if (!errorStatusFlag) {
                statusCode = "INIerror";
            }
            data.addValue("BeneficiaryName", transactionTO.getAccountOwnerName());
            data.addValue("AccountNumber", transactionTO.getAccountNumber());
            data.addValue("TransferAmount", transactionTO.getAmount().toString());
            data.addValue("BeneficiaryCode", transactionTO.getCustomerId());
            // The Status cell holds the translated text for INIsuccessful or INIerror. The status
            // filter in getFilters matches these same texts anywhere in this text.
            data.addValue("Status", Internationalizer.getInstance().retrieveValue(statusCode));
            data.addValue("SortCode", transactionTO.getBranchSortCode());
            data.addValue("BeneficiaryReference", transactionTO.getDescription());
            data.addValue("BicSwiftCode", transactionTO.getBicCode());
            data.addValue("FileType", transactionTO.getFileType());
            data.addValue("Iban", transactionTO.getIban());
            data.addValue("PaymentReason", transactionTO.getPaymentReasonDisplay());
            if (errorStatusFlag) {

                // Rows without issues get an empty ErrorReason, so every row has all eight columns
                // that writeToFile reads.
                data.addValue("ErrorReason", "");
            }
            tableDataList.add(data);
        }
        // Replaces the table contents with the rows just built.
        this.getScrollableTable().getSBTable3().setData(tableDataList);
    }

    /**
     * Create a JTable for displaying the results of search.
     *
     * @return SBScrollableTable3 instance.
     */
    public SBScrollableTable3 getScrollableTable() {
        if (scrollableTable == null) {
            // The column layout is read from pay_errorReportTable.xml on the context class
            // loader's classpath. Column names such as TransferAmount, Status and Iban used
            // elsewhere must exist in it.
            scrollableTable = new SBScrollableTable3(new ErrorReportViewTable(Thread.
                    currentThread().getContextClassLoader().getResourceAsStream("pay_errorReportTable.xml")));
        }
        return scrollableTable;
    }

    /**
     * This method returns the recurringInstructionCRUDTO.
     *
     * @return the recurringInstructionCRUDTO.
     */
    public InstructionTemplateCRUDTO getRecurringInstructionCRUDTO() {
        return instructionCRUDTO;
    }

    /**
     * Sets the instructionCRUDTO.
     *
     * @param instrCRUDTO the instructionCRUDTO.
     */
    public void setRecurringInstructionCRUDTO(
            InstructionTemplateCRUDTO instrCRUDTO) {
        this.instructionCRUDTO = instrCRUDTO;
    }

    /**
     * This method returns the number of Successful transactions.
     *
     * @return the numberOfSuccessfulTx.
     */
    public String getNumberOfSuccessfulTx() {
        return numberOfSuccessfulTx;
    }

    /**
     * Sets the number of successful transactions.
     *
     * @param numTx the numberOfSuccessfulTx.
     */
    public void setNumberOfSuccessfulTx(String numTx) {
        this.numberOfSuccessfulTx = numTx;
    }

    /**
     * Sets the instructionCRUDTo.
     *
     * @param crudTO the crudTO to set.
     */
    public void setCRUDTO(TransferObject crudTO) {
        // Any TransferObject that is not an InstructionTemplateCRUDTO makes this cast throw
        // ClassCastException. A null value is stored as null.
        this.instructionCRUDTO = (InstructionTemplateCRUDTO) crudTO;
    }

    /**
     * This method returns the issueTO.
     *
     * @return the issueTO.
     */
    public List<IssueTO> getIssueTO() {
        return issueTO;
    }

    /**
     * Sets the issueTO.
     *
     * @param issueTO the issueTO to set.
     */
    public void setIssueTO(ArrayList<IssueTO> issueTO) {
        // The list is kept by reference and only read when populateData builds the issue mapper.
        this.issueTO = issueTO;
    }

    /**
     * Returns the list of successful transactions.
     *
     * @return the successfulTransactionList.
     */
    public List<TransactionTemplateCRUDTO> getListSuccessfulTx() {
        return successfulTransactionList;
    }

    /**
     * Sets the list of successful transactions.
     *
     * @param successfulTx the successfulTransactionList to set.
     */
    public void setListSuccessfulTx(List<TransactionTemplateCRUDTO> successfulTx) {
        this.successfulTransactionList = successfulTx;
    }

    /**
     * Returns the CRUDTO data of the screen class.
     *
     * @return AbstractCRUDTO - CRUDTO data of the screen.
     */
    @Override
    public AbstractCRUDTO getCRUDTO() {
        return this.instructionCRUDTO;
    }

    /**
     * Will be called to notify the screen of the source screen (or its proxy) and action
     * performed at the source screen.
     *
     * @param action - The action performed at the source screen.
     */
    public void notifyAction(String action) {
        // Builds the list handed on by Proceed from the credit transactions read in populateData,
        // skipping every ID recorded in nonSuccessfulTransIds. The count is stored as text: five
        // transactions with two in error give "3". The action key compared here is the "Proceed"
        // key given to the proceed button.
        if ("Proceed".equals(action)) {
            successfulTransactionList = new ArrayList<TransactionTemplateCRUDTO>();
            for (TransactionTemplateCRUDTO successfulTO : tcTO) {
                String successTransId = successfulTO.getTransactionId().toString();
                if (!nonSuccessfulTransIds.containsKey(successTransId)) {
                    successfulTransactionList.add(successfulTO);
                }
            }
            // Stored as text to match the type returned by getNumberOfSuccessfulTx.
            this.numberOfSuccessfulTx = Integer.toString(successfulTransactionList.size());
        }
    }

    /**
     * Called to allow the screen implementing class to validate its contents when the source screen is
     * exiting with the given action. For "Proceed" the user is asked to confirm.
     *
     * @param action - The action with which the source screen is exiting.
     * @return boolean - True represents that the contents have been validated and the source screen should continue with its exit operation.
     * False represents that the contents are not valid and the source screen should abort its exit operation.
     */
    public boolean validateScreen(String action) {

        // Only Proceed asks for confirmation. Every other action passes straight through.
        if (action.equalsIgnoreCase("Proceed")) {
            SBMessage message;
            message = new SBMessage(SBMessage.WARNING_MESSAGE, "PAY_WRNprocessallsuccessfulTxns", new String[]{""});
            String[] options = new String[]{"PAY_INIyes", "INIno"};

            int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(message, "INIwarning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
            // Only the first option, yes, lets the exit continue. No, or any other dialog result,
            // aborts it.
            if (returnValue == 0) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Will be called to notify the screen of the source screen (or its proxy) and action
     * performed at the source screen. This return action is not the action generated on the source
     * screen coming into this screen, but a return action generated on the source screen just exited
     * with an action generated on this screen.
     *
     * @param action - The return action performed at the source screen.
     */
    public void notifyReturn(String action) {
    }

    /**
     * Called after an exit action on this screen was performed following a request of another
     * screen for the exit information using this screen.
     *
     * @param originalActionKey - The original action key passed in to the source screen when it requested the exit information of this screen.
     */
    @Override
    public void setupForNotifyReturn(String originalActionKey) {
    }

    /**
     * Called before an exit action on this screen is performed following a request of another
     * screen for the exit information using this screen.
     *
     * @param originalActionKey - The original action key passed in to the source screen when it requested the exit information of this screen.
     * @return Object - Object containing the data required by the source screen when it returns from this screen.
     */
    @Override
    public Object fetchNotifyReturnData(String originalActionKey) {
        return null;
    }

    /**
     * Called after an exit action on this screen was performed following a request of another
     * screen for the exit information using this screen.
     *
     * @param originalActionKey - The original action key passed in to the source screen when it requested the exit information of this screen.
     * @param data - Object containing the data required by the source screen when it returns from this screen.
     */
    @Override
    public void setNotifyReturnDataOnScreen(String originalActionKey, Object data) {
    }
}
