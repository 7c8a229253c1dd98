/*
 * Swing screen that lists each credit transaction of a bulk payment instruction with its success
 * or error status. It lets the user filter that list, export it to a CSV or text file, and proceed
 * with only the transactions that carry no issues. The screen framework drives it through
 * ScreenComponent: initializeAndLayoutComponents builds the panels lazily and then wires the
 * buttons, and setInitializationDataOnScreen turns the instruction's credit transactions and the
 * issue list into table rows through populateData. Those rows, and the map of erroneous
 * transaction ids built alongside them, are the state that search, the export writer and
 * notifyAction all read. The instruction and issue list must be set before data is placed on
 * screen. Proceed copies the error-free transactions into a list and a count that callers read
 * back through getters.
 */
package za.co.sb.payments.client.bulkupload.view;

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
import za.co.sb.payments.instructionservice.to.InstructionCRUDTO;
import za.co.sb.payments.instructionservice.to.TransactionCRUDTO;

public class BUReportScreenView extends SBPanel implements ScreenComponent {
    //Screen Components
    private SBI18NLabel benNameLabel = null;
    private SBI18NLabel accountNumberLabel = null;
    private SBI18NLabel benCodeLabel = null;
    private SBI18NLabel sortCodeLabel = null;
    private SBI18NLabel transactionStatusLabel = null;
    private SBTextField benNameTextField = null;
    private SBTextField accountNumberTextField = null;
    private SBTextField benCodeTextField = null;
    private SBTextField sortCodeTextField = null;
    private SBJComboBox transStatusComboTable = null;
    private SBPanel searchTransactionsPanel = null;
    private SBPanel buttonPanel = null;
    private SBPanel benefeciaryPanel = null;
    private NumberRangePanel amountRangePanel = null;
    private SBI18NButton resetButton = null;
    private SBI18NButton searchButton = null;
    private final SBI18NTitledBorder searchTransactionsBorder = new SBI18NTitledBorder("INIsearchTransactions");
    private SBScrollableTable3 scrollableTable = null;
    private SBI18NLabel ibanLabel = null;
    private SBTextField ibanTextField = null;
    private SBPanel pnlButtons = null;
    private SBPanel pnlExportToFile = null;
    private SBNavButton btnCancel = null;
    private SBNavButton btnProceed = null;
    private SBI18NButton btnExportToFile = null;
    /**
     * Only its text is used. It supplies the "all" entry of the status combo and the value
     * getFilters compares against to decide whether to skip the status filter.
     */
    private final SBI18NLabel lblAll = new SBI18NLabel("INIall");
    private InstructionCRUDTO instructionCRUDTO = null;
    /**
     * Credit transactions of the instruction, loaded in populateData and again in writeToFile.
     * notifyAction walks this list to pick the error-free ones, so it stays empty until one of
     * those methods has run.
     */
    private List<TransactionCRUDTO> tcTO = new ArrayList<TransactionCRUDTO>();
    /**
     * Rows built by populateData and inserted into the table. search compares the size of this
     * list with nonSuccessfulTransIds to decide whether Proceed can be enabled.
     */
    private List<Data> tableDataList = new ArrayList<Data>();
    /**
     * Issues for the uploaded instruction, handed to IssueMapper in populateData to find which
     * transactions are in error.
     */
    private List<IssueTO> issueTO = null;
    /**
     * Maps each transaction id to its 1-based row number, held as a string, filled in
     * populateData.
     */
    private Map<String, String> transactionIdRowHolder = new HashMap<String, String>();
    /**
     * Keys are the ids of transactions that have issues. The value is always the same placeholder
     * text, so only key membership matters.
     */
    private Map<String, String> nonSuccessfulTransIds = new HashMap<String, String>();
    /**
     * Count of error-free transactions as text. It stays "0" until notifyAction handles Proceed.
     */
    private String numberOfSuccessfulTx = "0";
    /**
     * Error-free transactions collected by notifyAction on Proceed; null before that.
     */
    private List<TransactionCRUDTO> successfulTransactionList = null;
    private final String className = BUReportScreenView.class.getName();
    private final Logger log = LoggerFactory.getLoggerComponent().getLogger(className);
    private SBPanel amountRangeAndTransactionStatusPnl = null;

    /**
     * Stacks three rows in one GridBag column: the search panel at row 0, the table at row 1 and
     * the button bar at row 2. The getters called here create the Search, Reset and export buttons
     * as a side effect. addListeners dereferences those fields directly, so this method must run
     * first.
     */
    protected void initialize() {
        GridBagConstraints gridBagConstraints_searchTx = new GridBagConstraints(0,
                                                             0, 1, 1, 1.0, 0.0,
                                                             GridBagConstraints.NORTHWEST,
                                                             GridBagConstraints.HORIZONTAL,
                                                             new Insets(0, 0, 0,
                                                                        0), 0,
                                                             0);
        // Only the table row gets weighty 1.0 and BOTH fill, so extra height on resize goes to the
        // table while the search panel and button bar keep their preferred height.
        GridBagConstraints gridBagConstraints_transTable = new GridBagConstraints(0,
                                                              1, 1, 1, 1.0,
                                                              1.0,
                                                              GridBagConstraints.NORTHWEST,
                                                              GridBagConstraints.BOTH,
                                                              new Insets(0, 5, 0,
                                                                         5), 0,
                                                              0);
        // Row 2 fills horizontally so the BorderLayout button bar can push Proceed and Cancel to
        // opposite edges.
        GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
        gridBagConstraints26.insets = new Insets(10, 5, 5, 5);
        gridBagConstraints26.gridx = 0;
        gridBagConstraints26.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints26.weightx = 1.0D;
        gridBagConstraints26.gridy = 2;
        setLayout(new GridBagLayout());
        setSize(new Dimension(900, 523));
        add(getSearchTransactionsPanel(), gridBagConstraints_searchTx);
        add(getScrollableTable(), gridBagConstraints_transTable);
        add(getPnlButtons(), gridBagConstraints26);
    }

    /**
     * Search and Reset just delegate. The export button runs a confirm dialog, a save chooser and
     * then writeToFile, all on the event thread inside the listener.
     */
    protected void addListeners() {
        log.logp(Level.FINE, className, "addListeners",
                 "Entering into addListeners");
        searchButton.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent actionEvent) {
                        search();
                    }
                });
        resetButton.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent actionEvent) {
                        reset();
                    }
                });
        btnExportToFile.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {

                        SBMessage message =
                            new SBMessage(SBMessage.WARNING_MESSAGE, "PAY_WRNExportFile",
                                          new String[] { "" });
                        String[] options = new String[] {
                                           "PAY_INIyes", "INIno" };
                        // show warning message to user
                        int returnValue =
                            SBI18NDisplayDialog.showI18NOptionsDialog(message,
                                                                      "INIwarning",
                                                                      0,
                                                                      2,
                                                                      options);
                        // Index 0 is the first option, PAY_INIyes; any other return value skips
                        // the export.
                        if (returnValue == 0) {
                            JFileChooser chooser = new JFileChooser();
                            chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
                            // set the dialog type
                            chooser.setDialogType(JFileChooser.SAVE_DIALOG);
                            chooser.setDialogTitle("Save As");
                            // With the accept-all filter removed, getFileFilter can only return
                            // one of the two FileNameExtensionFilters added below, which keeps the
                            // cast passed to ExportUtils.fetchOutputFile valid.
                            chooser.setAcceptAllFileFilterUsed(false);
                            // only display csv and txt files
                            String[] arrFileNamesCsv = { "csv" };
                            FileFilter fileFilterAdv =
                                new FileNameExtensionFilter(".csv",
                                                            arrFileNamesCsv);
                            chooser.addChoosableFileFilter(fileFilterAdv);
                            String[] arrFileNamesTxt = { "txt" };
                            FileFilter fileFilterTxt =
                                new FileNameExtensionFilter(".txt",
                                                            arrFileNamesTxt);
                            chooser.addChoosableFileFilter(fileFilterTxt);
                            //fetch the file name and check whether this file already exists
                            if (chooser.showSaveDialog(BUReportScreenView.this) ==
                                JFileChooser.APPROVE_OPTION) {
                                File selectedFile =
                                    chooser.getSelectedFile();
                                // resolve the output file for the chosen filter, then create it if not found
                                File createdFile =
                                    ExportUtils.fetchOutputFile(selectedFile,
                                                                (FileNameExtensionFilter)chooser.getFileFilter());

                                // createNewFile returns false when the file already exists, and
                                // that only changes which log line is written. An IOException is
                                // logged and the export still goes ahead, because the FileWriter
                                // in writeToFile opens or creates the file itself.
                                boolean success = false;
                                try {
                                    success =
                                            createdFile.createNewFile();
                                } catch (IOException ex) {
                                    Logger.getLogger(BUReportScreenView.class.getName()).log(Level.SEVERE,
                                                                              null,
                                                                              ex);
                                }
                                if (success) {
                                    log.logp(Level.FINE,
                                             className,
                                             "Creating file to export to",
                                             "File does not exist");
                                } else {
                                    log.logp(Level.FINE,
                                             className,
                                             "Creating file to export to",
                                             "File already exists");
                                }
                                writeToFile(createdFile.getAbsolutePath());
                            }
                        }
                    }
                });
        log.logp(Level.FINE, className, "addListeners",
                 "Exiting from addListeners");
    }

    /**
     * Writes one header line and then one line per table model row: eight comma-separated columns
     * in a fixed order, each line ended by CRLF. FileWriter replaces any existing content and uses
     * the platform default charset. Any write failure is logged and shown to the user as
     * PAY_ERRfileNotSaved with the file's name; a partly written file is left in place.
     */
    private void writeToFile(String txtFileName) {
        resetMessage();
        try (FileWriter fileWriter =
                new FileWriter(new File(txtFileName))) {
            // Refreshes tcTO from the instruction; notifyAction later reads this same list.
            tcTO = instructionCRUDTO.getCreditTransactions();
            // Write record headers
            fileWriter.write("BeneficiaryName,");
            fileWriter.write("AccountNumber,");
            fileWriter.write("TransferAmount,");
            fileWriter.write("BeneficiaryCode,");
            fileWriter.write("SortCode,");
            fileWriter.write("BeneficiaryReference,");
            fileWriter.write("Status,");
            fileWriter.write("ErrorReason");
            fileWriter.write("\r\n"); // new line
            // Rows come from the table model's getData, not from the sorter's visible view.
            List<Data> tableData =
                scrollableTable.getSBTable3().getTableModel().getData();
            // Each cell goes through csvValue, so a comma, quote or line break inside a value
            // cannot shift the columns. The column order here must match the header line above.
            for (Data data: tableData) {
                fileWriter.write(csvValue(data.getValue("BeneficiaryName")) +
                                 ",");
                fileWriter.write(csvValue(data.getValue("AccountNumber")) +
                                 ",");
                fileWriter.write(csvValue(data.getValue("TransferAmount")) +
                                 ",");
                fileWriter.write(csvValue(data.getValue("BeneficiaryCode")) +
                                 ",");
                fileWriter.write(csvValue(data.getValue("SortCode")) +
                                 ",");
                fileWriter.write(csvValue(data.getValue("BeneficiaryReference")) +
                                 ",");
                fileWriter.write(csvValue(data.getValue("Status"))+",");
                fileWriter.write(csvValue(data.getValue("ErrorReason")));
                fileWriter.write("\r\n"); // new line
            }
        } catch (FileNotFoundException ex) {
            Logger.getLogger(BUReportScreenView.class.getName()).log(Level.SEVERE,
                                                      null,
                                                      ex);
            setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRfileNotSaved", new String[]{new File(txtFileName).getName()}));
        } catch (IOException ex) {
            Logger.getLogger(BUReportScreenView.class.getName()).log(Level.SEVERE,
                                                      null,
                                                      ex);
            setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRfileNotSaved", new String[]{new File(txtFileName).getName()}));
        }
    }

    /**
     * Quotes a value only when it holds a comma, double quote, CR or LF, and doubles any inner
     * quote. For example Smith, J becomes "Smith, J" and 5"x becomes "5""x", while plain text such
     * as 1500.00 is returned unchanged. A null value comes back as the text null from
     * String.valueOf.
     */
    private String csvValue(Object value) {
        String text = String.valueOf(value);
        if (text.indexOf(',') >= 0 || text.indexOf('"') >= 0 || text.indexOf('\n') >= 0 || text.indexOf('\r') >= 0) {
            return "\"" + text.replace("\"", "\"\"") + "\"";
        }
        return text;
    }

    /**
     * Built once, on the first call. The beneficiary fields, then the amount range and status row,
     * then Search and Reset are stacked in column 0, with 10px gaps above the second and third
     * rows.
     */
    public SBPanel getSearchTransactionsPanel() {
        if (searchTransactionsPanel == null) {
            searchTransactionsPanel = new SBPanel();
            searchTransactionsPanel.setLayout(new GridBagLayout());
            searchTransactionsPanel.setBorder(searchTransactionsBorder);
            GridBagConstraints gcBenPnl = new GridBagConstraints(0, 0, 1, 1,
                                                           1.0, 0,
                                                           GridBagConstraints.NORTHWEST,
                                                           GridBagConstraints.HORIZONTAL,
                                                           new Insets(0, 0, 0,
                                                                      0), 0,
                                                           0);
            searchTransactionsPanel.add(getBenefeciaryPanel(),
                                        gcBenPnl);
            GridBagConstraints gcAmtRangeTransStatusPnl = new GridBagConstraints(0, 1, 1, 1, 1.0, 0,
                                                           GridBagConstraints.NORTHWEST,
                                                           GridBagConstraints.HORIZONTAL,
                                                           new Insets(10, 0, 0,
                                                                      0), 0,
                                                           0);
            searchTransactionsPanel.add(getAmountRangeAndTransactionStatusPnl(),
                                        gcAmtRangeTransStatusPnl);

            GridBagConstraints gcBtnPnl = new GridBagConstraints(0, 2, 1, 1, 1.0, 0,
                                                           GridBagConstraints.NORTHWEST,
                                                           GridBagConstraints.HORIZONTAL,
                                                           new Insets(10, 0, 0,
                                                                      0), 0,
                                                           0);
            searchTransactionsPanel.add(getButtonPanel(), gcBtnPnl);
        }
        return searchTransactionsPanel;
    }

    /**
     * The amount range spans two grid rows in column 0 so the status label and combo in column 1
     * line up beside it. The empty label in column 2 takes all spare width (weightx 1.0) and keeps
     * the controls packed to the left.
     */
    private SBPanel getAmountRangeAndTransactionStatusPnl() {
        if(amountRangeAndTransactionStatusPnl == null){
            amountRangeAndTransactionStatusPnl = new SBPanel();
            amountRangeAndTransactionStatusPnl.setLayout(new GridBagLayout());
            GridBagConstraints gcAmtRange = new GridBagConstraints(0,0,1,2,0.0,1.0,GridBagConstraints.NORTHWEST,GridBagConstraints.VERTICAL,new Insets(0,5,0,0),0,0);
            amountRangeAndTransactionStatusPnl.add(getAmountRangePanel(),gcAmtRange);
            GridBagConstraints gcTransStatusLbl = new GridBagConstraints(1,0,1,1,0.0,0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(0,40,0,0),0,0);
            transactionStatusLabel = new SBI18NLabel("INItransactionStatus");
            amountRangeAndTransactionStatusPnl.add(transactionStatusLabel,gcTransStatusLbl);
            GridBagConstraints gcTransStatusCmbox = new GridBagConstraints(1,1,1,1,0.0,0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(2,40,0,0),0,0);
            amountRangeAndTransactionStatusPnl.add(getTransactionStatusComboTable(),gcTransStatusCmbox);            
            GridBagConstraints gcFiller = new GridBagConstraints(2,0,1,1,1.0,0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(0,5,0,0),0,0);
            amountRangeAndTransactionStatusPnl.add(new SBLabel(),gcFiller);
        }
        return amountRangeAndTransactionStatusPnl;
    }

    /**
     * Lays out five label-over-field pairs across columns 0 to 4, with labels on grid row 0 and
     * fields on row 1; each column after the first is pushed 40px to the right. The labels are
     * created here, and the text fields are created through their getters, so reset and getFilters
     * need this to have run.
     */
    private SBPanel getBenefeciaryPanel() {
        if (benefeciaryPanel == null) {
            benefeciaryPanel = new SBPanel();
            benefeciaryPanel.setLayout(new GridBagLayout());
            GridBagConstraints gcBenNameLbl = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                                             GridBagConstraints.NORTHWEST,
                                                             GridBagConstraints.NONE,
                                                             new Insets(0, 5, 0,
                                                                        0), 0,
                                                             0);
            benNameLabel = new SBI18NLabel("INIbeneficiaryName");
            benefeciaryPanel.add(benNameLabel, gcBenNameLbl);
            GridBagConstraints gcBenNameTxt = new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                                          GridBagConstraints.NORTHWEST,
                                          GridBagConstraints.NONE,
                                          new Insets(2, 5, 0, 0), 0, 0);
            benefeciaryPanel.add(getBenNameTextField(), gcBenNameTxt);
            GridBagConstraints gcBenCodeLbl = new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                                          GridBagConstraints.NORTHWEST,
                                          GridBagConstraints.NONE,
                                          new Insets(0, 40, 0, 0), 0, 0);
            benCodeLabel = new SBI18NLabel("INIbeneficiaryCode");
            benefeciaryPanel.add(benCodeLabel, gcBenCodeLbl);
           GridBagConstraints gcBenCodeTxt = new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                                          GridBagConstraints.NORTHWEST,
                                          GridBagConstraints.NONE,
                                          new Insets(2, 40, 0, 0), 0, 0);
            benefeciaryPanel.add(getBenCodeTextField(), gcBenCodeTxt);
            GridBagConstraints gcAccNumLbl = new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                                         GridBagConstraints.NORTHWEST,
                                         GridBagConstraints.NONE,
                                         new Insets(0, 40, 0, 0), 0, 0);
            accountNumberLabel = new SBI18NLabel("INIaccountNumber");
            benefeciaryPanel.add(accountNumberLabel, gcAccNumLbl);
            GridBagConstraints gcAccNumTxt = new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
                                         GridBagConstraints.NORTHWEST,
                                         GridBagConstraints.NONE,
                                         new Insets(2, 40, 0, 0), 0, 0);
            benefeciaryPanel.add(getAccNumTextField(), gcAccNumTxt);
            GridBagConstraints gcSortCodeLbl = new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
                                           GridBagConstraints.NORTHWEST,
                                           GridBagConstraints.NONE,
                                           new Insets(0, 40, 0, 0), 0, 0);
            sortCodeLabel = new SBI18NLabel("INIsortCode");
            benefeciaryPanel.add(sortCodeLabel, gcSortCodeLbl);
            GridBagConstraints gcSortCodeTxt = new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0,
                                           GridBagConstraints.NORTHWEST,
                                           GridBagConstraints.NONE,
                                           new Insets(2, 40, 0, 0), 0, 0);
            benefeciaryPanel.add(getSortCodeTextField(), gcSortCodeTxt);
            GridBagConstraints gcIbanLbl = new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0,
                                           GridBagConstraints.NORTHWEST,
                                           GridBagConstraints.NONE,
                                           new Insets(0, 40, 0, 0), 0, 0);
            ibanLabel = new SBI18NLabel("PAY_INIibanNo");
            benefeciaryPanel.add(ibanLabel, gcIbanLbl);
            GridBagConstraints gcIbanTxt = new GridBagConstraints(4, 1, 1, 1, 0.0, 0.0,
                                           GridBagConstraints.NORTHWEST,
                                           GridBagConstraints.NONE,
                                           new Insets(2, 40, 0, 0), 0, 0);
            benefeciaryPanel.add(getIbanTextField(), gcIbanTxt);
            // The empty label with weightx 1.0 absorbs extra width so the fixed-size fields stay
            // packed on the left.
            GridBagConstraints gcFiller = new GridBagConstraints(4, 0, 1, 1, 1.0, 0.0,
                                           GridBagConstraints.NORTHWEST,
                                           GridBagConstraints.HORIZONTAL,
                                           new Insets(0, 40, 0, 0), 0, 0);
            benefeciaryPanel.add(new SBLabel(), gcFiller);
        }
        return benefeciaryPanel;
    }


    //Return the buttonPanel

    protected SBPanel getPnlButtons() {
        // Proceed sits at the leading edge, Cancel at the trailing edge, and the export button
        // panel fills the centre between them.
        if (pnlButtons == null) {
            BorderLayout borderLayout = new BorderLayout();
            pnlButtons = new SBPanel();
            pnlButtons.setLayout(borderLayout);
            pnlButtons.add(getBtnProceed(), BorderLayout.LINE_START);
            pnlButtons.add(getPnlExportToFile(), BorderLayout.CENTER);
            pnlButtons.add(getBtnCancel(), BorderLayout.LINE_END);
        }
        return pnlButtons;
    }

    /**
     * A single GridBag cell with no weight leaves the export button centred in the space
     * BorderLayout.CENTER gives it, with a 5px right inset.
     */
    protected SBPanel getPnlExportToFile() {
        if (pnlExportToFile == null) {
            pnlExportToFile = new SBPanel();
            GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
            gridBagConstraints22.insets = new Insets(0, 0, 0, 5);
            gridBagConstraints22.gridy = 0;
            gridBagConstraints22.fill = GridBagConstraints.NONE;
            gridBagConstraints22.gridx = 0;
            pnlExportToFile.setLayout(new GridBagLayout());
            pnlExportToFile.add(getBtnExportToFile(), gridBagConstraints22);
        }
        return pnlExportToFile;
    }


    /**
     * The first constructor argument, Proceed, is the same action string that validateScreen and
     * notifyAction test for; the second argument is the label key.
     */
    protected SBNavButton getBtnProceed() {
        if (btnProceed == null) {
            btnProceed =
                    new SBNavButton("Proceed", "INIproceedWithSuccesfulTx");
        }
        return btnProceed;
    }

    private SBI18NButton getBtnExportToFile() {
        if (btnExportToFile == null) {
            btnExportToFile = new SBI18NButton();
            btnExportToFile.setText("INIexportToFile");
        }
        return btnExportToFile;
    }

    /**
     * Cancel uses the action string Cancel, for which validateScreen returns true without a prompt
     * and notifyAction does nothing.
     */
    private SBNavButton getBtnCancel() {
        if (btnCancel == null) {
            btnCancel = new SBNavButton("Cancel", "INIcancel");
        }
        return btnCancel;
    }
    /**
     * Its from and to entries are read as strings by getFilters to build the amount range.
     */
    private NumberRangePanel getAmountRangePanel() {
        if (amountRangePanel == null) {
            amountRangePanel = new NumberRangePanel();
        }
        return amountRangePanel;
    }

    /**
     * Preferred, minimum and maximum sizes are set equal, so GridBag with fill NONE keeps the
     * field at 200x22. The limit passed to setMaxLength is 35.
     */
    private SBTextField getBenNameTextField() {
        if (benNameTextField == null) {
            benNameTextField = new SBTextField();
            benNameTextField.setPreferredSize(new Dimension(200, 22));
            benNameTextField.setMaximumSize(new Dimension(200, 22));
            benNameTextField.setMinimumSize(new Dimension(200, 22));
            benNameTextField.setSize(new Dimension(200, 22));
            benNameTextField.setMaxLength(35);
        }
        return benNameTextField;
    }

    /**
     * Same fixed 200x22 size; setMaxLength gets 15. getFilters matches its text literally and
     * case-sensitively.
     */
    private SBTextField getAccNumTextField() {
        if (accountNumberTextField == null) {
            accountNumberTextField = new SBTextField();
            accountNumberTextField.setPreferredSize(new Dimension(200, 22));
            accountNumberTextField.setMaximumSize(new Dimension(200, 22));
            accountNumberTextField.setMinimumSize(new Dimension(200, 22));
            accountNumberTextField.setSize(new Dimension(200, 22));
            accountNumberTextField.setMaxLength(15);
        }
        return accountNumberTextField;
    }

    /**
     * Same fixed 200x22 size; setMaxLength gets 16. Its text is matched literally, as the account
     * number is.
     */
    private SBTextField getBenCodeTextField() {
        if (benCodeTextField == null) {
            benCodeTextField = new SBTextField();
            benCodeTextField.setPreferredSize(new Dimension(200, 22));
            benCodeTextField.setMaximumSize(new Dimension(200, 22));
            benCodeTextField.setMinimumSize(new Dimension(200, 22));
            benCodeTextField.setSize(new Dimension(200, 22));
            benCodeTextField.setMaxLength(16);
        }
        return benCodeTextField;
    }

    /**
     * Narrower fixed 140x22 size; setMaxLength gets 15. Its text is matched literally.
     */
    private SBTextField getSortCodeTextField() {
        if (sortCodeTextField == null) {
            sortCodeTextField = new SBTextField();
            sortCodeTextField.setPreferredSize(new Dimension(140, 22));
            sortCodeTextField.setMaximumSize(new Dimension(140, 22));
            sortCodeTextField.setMinimumSize(new Dimension(140, 22));
            sortCodeTextField.setSize(new Dimension(140, 22));
            sortCodeTextField.setMaxLength(15);
        }
        return sortCodeTextField;
    }

    /**
     * Fixed 140x22 size; setMaxLength gets 35. Unlike the account, code and sort code fields, its
     * text is matched case-insensitively in getFilters.
     */
    private SBTextField getIbanTextField() {
        if (ibanTextField == null) {
            ibanTextField = new SBTextField();
            ibanTextField.setPreferredSize(new Dimension(140, 22));
            ibanTextField.setMaximumSize(new Dimension(140, 22));
            ibanTextField.setMinimumSize(new Dimension(140, 22));
            ibanTextField.setSize(new Dimension(140, 22));
            ibanTextField.setMaxLength(35);
        }
        return ibanTextField;
    }

    /**
     * Returns the label text of lblAll. The combo's first item and the check in getFilters both
     * come from this call, so the two always agree.
     */
    public String getI18NAll() {
        return lblAll.getText();
    }

    /**
     * The "all" text is added and selected first. The two status items are fixed English strings
     * that getFilters maps to the localized text stored in the Status column.
     */
    private SBJComboBox getTransactionStatusComboTable() {
        if (transStatusComboTable == null) {
            transStatusComboTable = new SBJComboBox();
            transStatusComboTable.setPreferredSize(new Dimension(150, 22));
            transStatusComboTable.setMaximumSize(new Dimension(150, 22));
            transStatusComboTable.setMinimumSize(new Dimension(150, 22));
            transStatusComboTable.setSize(new Dimension(150, 22));
            transStatusComboTable.addItem(getI18NAll());
            transStatusComboTable.setSelectedItem(getI18NAll());
            transStatusComboTable.addItem("Successful");
            transStatusComboTable.addItem("Erroneous");
        }
        return transStatusComboTable;
    }

    /**
     * Search, then Reset 20px to its right, with an empty filler label taking the remaining width.
     */
    private SBPanel getButtonPanel() {
        if (buttonPanel == null) {
            buttonPanel = new SBPanel();
            buttonPanel.setLayout(new GridBagLayout());
            GridBagConstraints gcSearchBtn = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                         GridBagConstraints.NORTHWEST,
                                         GridBagConstraints.NONE,
                                         new Insets(0, 5, 0,
                                                    0), 0, 0);
            buttonPanel.add(getSearchButton(), gcSearchBtn);
            GridBagConstraints gcResetBtn = new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                                        GridBagConstraints.NORTHWEST,
                                        GridBagConstraints.NONE,
                                        new Insets(0,20, 0,
                                                   0), 0, 0);
            buttonPanel.add(getResetButton(), gcResetBtn);
            GridBagConstraints gcFiller = new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0,
                                        GridBagConstraints.NORTHWEST,
                                        GridBagConstraints.HORIZONTAL,
                                        new Insets(0,0, 0,
                                                   0), 0, 0);
            buttonPanel.add(new SBLabel(), gcFiller);
        }
        return buttonPanel;
    }


    private SBI18NButton getSearchButton() {
        if (searchButton == null) {
            searchButton = new SBI18NButton();
            searchButton.setText("INIsearch");
        }
        return searchButton;
    }

    /**
     * Applies the current filters to the table. When no row stays visible, Proceed and export are
     * disabled, so neither can act on an empty view. When at least one row is visible, export is
     * enabled again, and Proceed too unless every transaction is in error.
     */
    private void search() {
        // Clears any earlier message first, so the no-results notice shows only for this search.
        resetMessage();
        List filters = getFilters();
        getScrollableTable().getSBTable3().filter(filters);
        // The sorter's view row count is the number of rows left visible after filtering.
        if (getScrollableTable().getSBTable3().getSorter().getViewRowCount() ==
            0) {
            showInformationMessage("gMSGnoMatchingResults");
            getBtnProceed().setEnabled(false);
            getBtnExportToFile().setEnabled(false);
        } else {
            // This compares totals over all loaded rows, not over the visible ones. With 10 rows
            // all in error, Proceed stays disabled even though the search found rows. With 10 rows
            // and 3 errors it is enabled even if the filter shows only erroneous rows.
            getBtnProceed().setEnabled(nonSuccessfulTransIds.size() != tableDataList.size());
            getBtnExportToFile().setEnabled(true);
        }
    }


    /**
     * Clears every input back to its default, with the status combo set to the "all" item. It then
     * calls search, which rebuilds the filters with only the unbounded amount range and sets the
     * button states again. It reads the field members directly, so initialize must have run.
     */
    private void reset() {
        log.logp(Level.FINE, className, "reset", "Enetring into reset ");
        resetMessage();
        getAmountRangePanel().reset();
        transStatusComboTable.setSelectedItem(getI18NAll());
        accountNumberTextField.setText("");
        benCodeTextField.setText("");
        benNameTextField.setText("");
        sortCodeTextField.setText("");
        ibanTextField.setText("");
        search();
        log.logp(Level.FINE, className, "reset", "Exiting from reset ");
    }

    /**
     * Clears any message already shown and displays the given key as an information message.
     */
    public void showInformationMessage(String iniMessage) {
        log.logp(Level.FINE, className, "showInformationMessage",
                 "Entering into showInformationMessage method");
        SBMessage[] message = new SBMessage[1];
        message[0] = new SBMessage(SBMessage.INFORMATION_MESSAGE, iniMessage);
        resetMessage();
        setMessage(message[0]);
        log.logp(Level.FINE, className, "showInformationMessage",
                 "Exiting from showInformationMessage method");
    }

    /**
     * Builds one filter per active criterion. The amount range is always present, then there is
     * one regex filter for each non-empty text field and one for the status unless "all" is
     * selected. Column indexes are looked up by name in the table definition, so the names used
     * here must match that definition and the keys written in populateData.
     */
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
        // A blank from amount becomes -Double.MAX_VALUE and a blank to amount becomes
        // Double.MAX_VALUE, so the range never narrows on a side left empty. For example, from 100
        // with to left blank gives the range 100 to Double.MAX_VALUE.
        if (getAmountRangePanel().getFromAmount() != null && !"".equals(getAmountRangePanel().getFromAmount())) {
            dfromAmount =
                    Double.parseDouble(getAmountRangePanel().getFromAmount());
        }
        else {
            if (dfromAmount == null)
            dfromAmount =  -Double.MAX_VALUE;
            }
        if (getAmountRangePanel().getToAmount() != null && !"".equals(getAmountRangePanel().getToAmount())) {
            dtoAmount = Double.parseDouble(getAmountRangePanel().getToAmount());
        } else {
            if (dtoAmount == null)
                dtoAmount = Double.MAX_VALUE;
        }
        NumberRange numberRange = new NumberRange(getScrollableTable().getSBTable3().getTableModel().getColumnDefinitionIndex("TransferAmount"), dfromAmount, dtoAmount);
        filters.add(numberRange);
        // The prefix (?i).{0,} makes the match case-insensitive and allows any text before the
        // input, so typing smith finds John Smith. The input itself goes through
        // RegexUtility.quoteReplacement before being appended.
        if (!benNameTextField.getText().isEmpty()) {
            inputBeneficiary = benNameTextField.getText();
            filterCriteria = RegexUtility.quoteReplacement(inputBeneficiary);
            filters.add(RowFilter.regexFilter(regEx + filterCriteria,
                                              getScrollableTable().getSBTable3().getTableModel().getColumnDefinitionIndex("BeneficiaryName")));
        }

        if (!accountNumberTextField.getText().isEmpty()) {
            // Pattern.quote treats the input as literal text, so a dot or bracket in it matches
            // that character rather than acting as regex syntax.
            inputAccountNumber = accountNumberTextField.getText();
            //AccountNumber - CASE SENSITIVE
            filters.add(RowFilter.regexFilter(Pattern.quote(inputAccountNumber),
                                              getScrollableTable().getSBTable3().getTableModel().getColumnDefinitionIndex("AccountNumber")));
        }
        // Like the account number, the beneficiary code and sort code text is matched literally.
        // It is case-sensitive and matches anywhere in the cell.
        if (!benCodeTextField.getText().isEmpty()) {
            inputBenCode = benCodeTextField.getText();
            filters.add(RowFilter.regexFilter(Pattern.quote(inputBenCode),
                                              getScrollableTable().getSBTable3().getTableModel().getColumnDefinitionIndex("BeneficiaryCode")));
       }
        if (!sortCodeTextField.getText().isEmpty()) {
            inputSortCode = sortCodeTextField.getText();
            filters.add(RowFilter.regexFilter(Pattern.quote(inputSortCode),
                                              getScrollableTable().getSBTable3().getTableModel().getColumnDefinitionIndex("SortCode")));
        }
        // The IBAN uses the same case-insensitive prefix pattern as the beneficiary name.
        if (!ibanTextField.getText().isEmpty()) {
            inputIban = ibanTextField.getText();
            filterCriteria = RegexUtility.quoteReplacement(inputIban);
            filters.add(RowFilter.regexFilter(regEx + filterCriteria,
                                              getScrollableTable().getSBTable3().getTableModel().getColumnDefinitionIndex("Iban")));
        }      
        // Compares the selected item against the localized getI18NAll() text.
        selectTransactionStatus =
                transStatusComboTable.getSelectedItem().toString();
        if (!getI18NAll().equals(selectTransactionStatus)) {
            // Maps the combo labels to the localized texts matched in the Status column:
            // "Erroneous" becomes INIerror and "Successful" becomes INIsuccessful.
            if (selectTransactionStatus.equalsIgnoreCase("Erroneous")) {
                selectTransactionStatus = Internationalizer.getInstance().retrieveValue("INIerror");
            }
            if (selectTransactionStatus.equalsIgnoreCase("Successful")) {
                selectTransactionStatus = Internationalizer.getInstance().retrieveValue("INIsuccessful");
            }
            // The Status cell holds the localized text written by populateData, so the mapped
            // value is what this filter has to look for.
            filters.add(RowFilter.regexFilter(selectTransactionStatus,
                                              getScrollableTable().getSBTable3().getTableModel().getColumnDefinitionIndex("Status")));
        }
        return filters;
    }

    private SBI18NButton getResetButton() {
        if (resetButton == null) {
            resetButton = new SBI18NButton();
            resetButton.setText("INIreset");
        }
        return resetButton;
    }

    /**
     * Nothing is prepared here; the screen's rows arrive through setInitializationDataOnScreen.
     */
    public void initializeScreen() {
    }

    /**
     * Order matters: initialize creates the buttons that addListeners attaches handlers to.
     */
    public void initializeAndLayoutComponents() {
        initialize();
        addListeners();

    }

    /**
     * Returns null. setInitializationDataOnScreen ignores its argument and reads the instruction
     * and issues set earlier through the setters.
     */
    public Object fetchInitializationData() {
        return null;
    }

    /**
     * Requires setInstructionCRUDTO or setCRUDTO, and setIssueTO, to have been called. Proceed is
     * disabled when the erroneous count equals the table's row count, so with 3 rows all in error
     * 3 equals 3. An instruction with no credit transactions gives 0 equals 0, which disables
     * Proceed as well.
     */
    public void setInitializationDataOnScreen(Object dataFromFetch) {
        populateData();
        //disable proceed when every transaction is erroneous
        if(nonSuccessfulTransIds.size() == getScrollableTable().getSBTable3().getRowCount()){
            getBtnProceed().setEnabled(false);
        }
    }

    /**
     * Turns each credit transaction into one table row, keyed by the column names of the table
     * definition, and numbers the rows from 1. A transaction whose id is a key in IssueMapper's
     * in-error map is marked INIerror, recorded in nonSuccessfulTransIds and given the joined text
     * of its issues as ErrorReason. Every other transaction is marked INIsuccessful with an empty
     * ErrorReason. All rows are inserted into the table in one call at the end.
     */
    private void populateData() {
        IssueMapper issueMapper = new IssueMapper(issueTO);
        Map transIssueMap = issueMapper.getAllTransInError();
        Set issueSet = null;
        List<IssueTO> listIssueTO = new ArrayList<IssueTO>();
        IssueTO errorIssueTO = new IssueTO();
        tcTO = instructionCRUDTO.getCreditTransactions();
        int rowNumber = 1;
        boolean errorStatusFlag = true;
        for (TransactionCRUDTO tcTO1 : tcTO) {
            DataImpl data = new DataImpl();
            String transId = tcTO1.getTransactionId().toString();
            data.addValue("TransactionId", transId);
            int row = rowNumber++;
            data.addValue("RowId",Integer.toString(row));
            transactionIdRowHolder.put(transId, Integer.toString(row));
            // Reset for each transaction; it becomes false only for a transaction found in the
            // issue map.
            errorStatusFlag = true;
            if (transIssueMap.containsKey(transId)) {
                nonSuccessfulTransIds.put(transId, "error trans id");
                List<String> errors = new ArrayList<String>();
                errorStatusFlag = false;
                // The map value is the set of IssueMapper.field entries that have issues for this
                // transaction, and the issues for each field are then fetched separately.
                issueSet =(Set)transIssueMap.get(transId);
                Iterator itSet = issueSet.iterator();
                while (itSet.hasNext()) {
                    IssueMapper.field fieldIssueMapper =
                        (IssueMapper.field)itSet.next();
                    listIssueTO =
                            issueMapper.getAllIssuesForTransField(transId,
                                                                  fieldIssueMapper);
                    Iterator listIssueTOIter = listIssueTO.iterator();
                    while (listIssueTOIter.hasNext()) {
                        errorIssueTO =(IssueTO)listIssueTOIter.next();

                        // Message code 60664 is shown with the ERRaccountNotNumeric text. Any
                        // other code is rendered from its domain, code and parameters.
                        if (errorIssueTO.getMessageCode().toString().equals("60664")) {
                            errors.add(Internationalizer.getInstance().retrieveValue("ERRaccountNotNumeric"));
                        }
                        else {
                        errors.add(Internationalizer.getInstance().retreiveIssueValue(errorIssueTO.getDomain(),
                                                                                      errorIssueTO.getMessageCode(),
                                                                                     errorIssueTO.getMessageParams()));
                            }
                    }
                }
                // Messages are appended with no separator, so issues A and B become the reason AB.
                String error = "";
                StringBuffer buffer = new StringBuffer(error);
                Iterator errorIter = errors.iterator();
                while (errorIter.hasNext()) {
                    buffer = buffer.append(errorIter.next());
                }

                data.addValue("ErrorReason", buffer.toString());
            }   
            String statusCode = "INIsuccessful"; 
            if (!errorStatusFlag) {
                statusCode = "INIerror";
                }
            data.addValue("BeneficiaryName", tcTO1.getAccountOwnerName());
            // For a bill payment with a bill key, or a transaction with a CDI number, the account,
            // sort code, BIC and IBAN columns are set blank instead of being taken from the
            // transaction.
            if((tcTO1.getBillsTO() != null && tcTO1.getBillsTO().getBillKey()!=null)||tcTO1.getCdiNumber()!= null){
                data.addValue("AccountNumber", "");
                data.addValue("SortCode", "");
                data.addValue("BicSwiftCode", "");
                data.addValue("Iban", "");
            }
            else{
            data.addValue("AccountNumber", tcTO1.getAccountNumber());
            data.addValue("SortCode", tcTO1.getBranchSortCode());
            data.addValue("BicSwiftCode", tcTO1.getBicCode());
            data.addValue("Iban", tcTO1.getIban());
            }
            // Biller references are added only when present, so rows without them have no value
            // under these keys.
            if(tcTO1.getFirstBillerRef()!=null){
            data.addValue("FirstBillerReference", tcTO1.getFirstBillerRef());}
            if(tcTO1.getSecondBillerRef()!=null){
            data.addValue("SecondBillerReference", tcTO1.getSecondBillerRef());}            
            // The amount is stored in its string form. TransferAmount is the column the
            // NumberRange filter in getFilters reads.
            data.addValue("TransferAmount", tcTO1.getAmount().toString());
            data.addValue("BeneficiaryCode", tcTO1.getCustomerId());
            // Stored as localized text, which is why getFilters maps the combo choice through the
            // Internationalizer before matching.
            data.addValue("Status", Internationalizer.getInstance().retrieveValue(statusCode));
            data.addValue("BeneficiaryReference", tcTO1.getDescription());
            data.addValue("FileType", tcTO1.getFileType());
            data.addValue("PaymentReason", tcTO1.getPaymentReasonDisplay());
            // Successful rows get an empty ErrorReason, so every row holds a value for the column
            // that the export writes last.
            if (errorStatusFlag) {
                data.addValue("ErrorReason","");
            }
            tableDataList.add(data);
        }
        getScrollableTable().getSBTable3().insertData(tableDataList);
    }

    /**
     * Created once from the column definitions in pay_errorReportTable.xml, read through the
     * current thread's context class loader. getFilters looks up its column indexes by name in
     * this definition.
     */
    public SBScrollableTable3 getScrollableTable() {
        if (scrollableTable == null) {
            scrollableTable =
                    new SBScrollableTable3(new BUErrorReportViewTable(Thread.currentThread().getContextClassLoader().getResourceAsStream("pay_errorReportTable.xml")));
        }
        return scrollableTable;
    }

    public InstructionCRUDTO getInstructionCRUDTO() {
        return instructionCRUDTO;
    }

    /**
     * Must be set before setInitializationDataOnScreen, because populateData reads the credit
     * transactions from it.
     */
    public void setInstructionCRUDTO(InstructionCRUDTO instrCRUDTO) {
        this.instructionCRUDTO = instrCRUDTO;
    }


    public String getNumberOfSuccessfulTx() {
        return numberOfSuccessfulTx;
    }

    public void setNumberOfSuccessfulTx(String numTx) {
        this.numberOfSuccessfulTx = numTx;
    }


    /**
     * Casts to InstructionCRUDTO, so any other TransferObject type throws ClassCastException. It
     * sets the same field as setInstructionCRUDTO.
     */
    public void setCRUDTO(TransferObject crudTO) {
        this.instructionCRUDTO =(InstructionCRUDTO)crudTO;
    }

    public List<IssueTO> getIssueTO() {
        return issueTO;
    }

    /**
     * Must be set before data is placed on screen, because populateData passes it to IssueMapper.
     */
    public void setIssueTO(ArrayList<IssueTO> issueTO) {
        this.issueTO = issueTO;
    }


    /**
     * Null until notifyAction has handled Proceed.
     */
    public List<TransactionCRUDTO> getListSuccessfulTx() {
        return successfulTransactionList;
    }

    public void setListSuccessfulTx(List<TransactionCRUDTO> successfulTx) {
        this.successfulTransactionList = successfulTx;
    }

    public AbstractCRUDTO getCRUDTO() {
        return instructionCRUDTO;
    }

    /**
     * On Proceed, collects every credit transaction whose id is not a key of
     * nonSuccessfulTransIds, in tcTO order, and stores the count as text. With 5 transactions of
     * which 2 are erroneous, the list holds 3 and numberOfSuccessfulTx becomes "3". Other actions
     * change nothing.
     */
    public void notifyAction(String action) {
        if ("Proceed".equals(action)) {
            successfulTransactionList = new ArrayList<TransactionCRUDTO>();
            for (TransactionCRUDTO tcTO2: tcTO) {
                String successTransId = tcTO2.getTransactionId().toString();
                if (!nonSuccessfulTransIds.containsKey(successTransId)) {
                    successfulTransactionList.add(tcTO2);
                }
            }
            numberOfSuccessfulTx = Integer.toString(successfulTransactionList.size());
        }

    }

    /**
     * For Proceed, compared without regard to case, asks the user to confirm processing the
     * successful transactions. It returns true only when the first option, PAY_INIyes, is chosen.
     * Any other action passes without a prompt.
     */
    public boolean validateScreen(String action) {

        if(action.equalsIgnoreCase("Proceed")){
       SBMessage message = new SBMessage(SBMessage.WARNING_MESSAGE, "PAY_WRNprocessallsuccessfulTxns",new String[] { "" });
       String[] options = new String[] { "PAY_INIyes", "INIno" };
       int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(message, "INIwarning", 0, 2,options);
       if(returnValue == 0){
       return true;
       }else{
           return false;
       }
    }
    return true;
  }

   /**
    * Nothing is done when returning to this screen, and fetchNotifyReturnData below returns null.
    */
   public void notifyReturn(String action) {
    }

    public void setupForNotifyReturn(String originalActionKey) {
    }

    public Object fetchNotifyReturnData(String originalActionKey) {
        return null;
    }

    public void setNotifyReturnDataOnScreen(String originalActionKey,
                                            Object dataFromFetch) {
    }
}
