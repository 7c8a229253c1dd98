/*
 * Lets the user pick an export format, choose a target file and write report data through a
 * file-format provider. initializeAndLayoutComponents must run before
 * setInitializationDataOnScreen, because it creates the combo box that the latter fills with .csv
 * and .txt. Pressing Export opens a save dialog, derives the output file and format from the
 * chosen filter, asks before overwriting, then calls writeToFile. writeToFile gets its section
 * layout from createSections and its content from process, both left to subclasses.
 */
package za.co.sb.payments.client.debitlimits.view;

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
import javax.swing.filechooser.FileNameExtensionFilter;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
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
import za.co.sb.core.client.utils.fileformat.Column;
import za.co.sb.core.client.utils.fileformat.CsvFileFormatProvider;
import za.co.sb.core.client.utils.fileformat.FileProvider;
import za.co.sb.core.client.utils.fileformat.FixedFileFormatProvider;
import za.co.sb.core.client.utils.fileformat.SectionFactory;

/* 
 * Base popup for exporting data to a CSV or fixed-width text file.
 */
public abstract class CommonExportPopup extends SBPanel implements ScreenComponent {
    private static final long serialVersionUID = 318906925901997808L;

    public static final String END_OF_REPORT = "End of Report";
    
    /**
     * Title of the save dialog; unlike the other button and label texts, it is not a lookup key.
     */
    public static final String SAVEAS = "Save As";

    public static final String FIXED = "Fixed";

    /**
     * Serves as combo item, chooser filter description and the value writeToFile compares
     * fileFormat against to pick CSV output.
     */
    public static final String CSVEXT = ".csv";

    /**
     * Text counterpart of CSVEXT; any format other than CSVEXT produces fixed-width output.
     */
    public static final String TXTEXT = ".txt";

    public static final String COMMA = ", ";
    
    /**
     * Widths of the customer name, id and status columns in the customer sections, in that order.
     */
    protected final int CUSTOMER_NAME_LENGTH = 70;

    protected final int CUSTOMER_ID_LENGTH = 20;

    protected final int CUSTOMER_STATUS_LENGTH = 50;

    /**
     * These components are null until their getters first run and create them; later calls return
     * the same instance.
     */
    private SBPanel selectFormatPanel = null;

    private SBPanel buttonsPanel = null;

    private SBJComboBox cbxFileFormat = null;

    private SBI18NButton btnExport = null;

    private SBNavButton btnCancel = null;
    
    /**
     * Replaced on every export by the description of the filter chosen in the dialog, so after an
     * export it holds .csv or .txt and steers writeToFile.
     */
    private String fileFormat = null;
    private final String className = CommonExportPopup.class.getName();
    /**
     * Used only for FINE progress messages; SEVERE errors in this class go through
     * java.util.logging's Logger directly.
     */
    private final Logger log = LoggerFactory.getLoggerComponent().getLogger(className);

    /*
     * (non-Javadoc)
     * 
     * @see za.co.sb.core.client.components.navigation.ScreenComponent#initializeAndLayoutComponents()
     */

    public void initializeAndLayoutComponents() {
        initialize();
    }

    private void initialize() {
        // Format panel goes in row 0 and buttons in row 2, leaving row 1 empty; weighty 1.0
        // against 0.5 gives the format panel twice the buttons' share of extra height.
        setLayout(new GridBagLayout());
        add(getSelectFormatPanel(), new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));

        add(getPnlButtons(), new GridBagConstraints(0, 2, 1, 1, 1.0, 0.5, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
    }

    private SBPanel getSelectFormatPanel() {
        if (selectFormatPanel == null) {
            selectFormatPanel = new SBPanel();
            selectFormatPanel.setLayout(new GridBagLayout());
            selectFormatPanel.setBorder(new SBI18NTitledBorder("INIexportFormatTypes"));
            GridBagConstraints gcFormatLabel = new GridBagConstraints(0, 0, 1, 1, 1.0d, 0.0d,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0);
            GridBagConstraints gcFormatComboBox = new GridBagConstraints(0, 1, 1, 1, 1.0d, 0.0d,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0);
            selectFormatPanel.add(new SBI18NLabel("INIstandardExportFormat"), gcFormatLabel);
            selectFormatPanel.add(getcbxFileFormat(), gcFormatComboBox);
        }
        return selectFormatPanel;
    }

    protected SBPanel getPnlButtons() {
        if (buttonsPanel == null) {
            buttonsPanel = new SBPanel();
            buttonsPanel.setLayout(new GridBagLayout());
            // Both buttons share cell (0,0); the WEST and EAST anchors push Export to the left
            // edge and Cancel to the right.
            buttonsPanel.add(getExportButton(), new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
            buttonsPanel.add(getCancelButton(), new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                    GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        }
        return buttonsPanel;
    }

    private SBJComboBox getcbxFileFormat() {
        if (cbxFileFormat == null) {
            cbxFileFormat = new SBJComboBox();
            // Preferred, maximum, minimum and current size are all pinned to 150x22 so the layout
            // cannot stretch or shrink the box.
            cbxFileFormat.setPreferredSize(new Dimension(150, 22));
            cbxFileFormat.setMaximumSize(new Dimension(150, 22));
            cbxFileFormat.setMinimumSize(new Dimension(150, 22));
            cbxFileFormat.setSize(new Dimension(150, 22));
        }
        return cbxFileFormat;
    }

    private SBI18NButton getExportButton() {
        if (btnExport == null) {
            btnExport = new SBI18NButton();
            btnExport.setText("INIexport");
            // Runs the whole save flow: choose a file, resolve its name and format, create it or
            // confirm overwrite, write, then report the outcome.
            btnExport.addActionListener(new ThreadedActionListener() {
                @Override
                public void actionPerformed(ActionEvent ae) {
                    JFileChooser fileChooser = new JFileChooser();
                    boolean isFileExists = false;
                    // Starts true so the loop body runs once; every path inside clears it before
                    // the next test, so the chooser is shown once per click.
                    boolean overwriteResponse = true;
                    boolean isExportSuccess = false;
                    fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
                    fileChooser.setDialogType(JFileChooser.SAVE_DIALOG);
                    fileChooser.setDialogTitle(SAVEAS);
                    // Without the accept-all filter every chooser filter is a
                    // FileNameExtensionFilter, which the casts below rely on.
                    fileChooser.setAcceptAllFileFilterUsed(false);
                    String[] filenamesTxt = { "txt" };
                    String[] filenamesCsv = { "csv" };
                    // Descriptions are the TXTEXT and CSVEXT constants, which later become the
                    // fileFormat value; the extensions are given without the dot.
                    FileNameExtensionFilter filterTxt = new FileNameExtensionFilter(TXTEXT, filenamesTxt);
                    FileNameExtensionFilter filterAdv = new FileNameExtensionFilter(CSVEXT, filenamesCsv);
                    String selected = (String) cbxFileFormat.getModel().getSelectedItem();
                    // Any selection other than .txt, .csv included, puts the CSV filter first.
                    if (selected.equals(TXTEXT)) {
                        // first or default available filter is the saved filter
                        fileChooser.addChoosableFileFilter(filterTxt);
                        fileChooser.addChoosableFileFilter(filterAdv);
                    } else {
                        fileChooser.addChoosableFileFilter(filterAdv);
                        fileChooser.addChoosableFileFilter(filterTxt);
                    }
                    while (overwriteResponse) {
                        overwriteResponse = false;
                        if (fileChooser.showSaveDialog(CommonExportPopup.this) == JFileChooser.APPROVE_OPTION) {
                            File selectedFile = fileChooser.getSelectedFile();
                            
                            // Appends the chosen filter's extension when the typed name lacks it;
                            // for example, limits with the .csv filter becomes limits.csv.
                            File newSelectedFile = fetchOutputFile(selectedFile,
                                    (FileNameExtensionFilter) fileChooser.getFileFilter());
                            
                            // The filter picked in the dialog, not the combo box, decides the
                            // output format from here on.
                            setFileFormat(((FileNameExtensionFilter) fileChooser.getFileFilter()).getDescription());

                            try {
                                // true only when a new empty file was created. false means the
                                // file already existed, which leads to the overwrite prompt.
                                isFileExists = newSelectedFile.createNewFile();
                            } catch (IOException ex) {
                                Logger.getLogger(CommonExportPopup.class.getName()).log(Level.SEVERE, null, ex);
                                setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRfileNotSaved", new String[] { newSelectedFile.getName() }));
                                // Leaves the loop, since overwriteResponse is already false; the
                                // error message is the only result of this attempt.
                                continue;
                            }
                            if (isFileExists) {
                                log.logp(Level.FINE, className, "Creating file to export",
                                        "File does not exist");
                            } else {
                                log.logp(Level.FINE, className, "Creating file to export",
                                        "File already exists");
                                // The prompt has no parent component; its message is localised
                                // while its title is fixed English text.
                                int response = JOptionPane.showConfirmDialog(null,
                                        Internationalizer.getInstance().retrieveValue("INIfileOverwrite"),
                                        "Confirm Overwrite", JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
                                // 0 is JOptionPane.OK_OPTION, so only OK confirms; Cancel or
                                // closing the prompt declines and nothing is written.
                                if (response == 0) {
                                    overwriteResponse = true;
                                } else {
                                    overwriteResponse = false;
                                }
                            }
                            // Reached for a newly created file or a confirmed overwrite; clearing
                            // the flag first stops the loop from running again after the write.
                            if (isFileExists || overwriteResponse) {
                                overwriteResponse = false;
                                // writeToFile opens a FileWriter without append, so a confirmed
                                // overwrite replaces the old contents.
                                isExportSuccess = writeToFile(newSelectedFile.getAbsolutePath());
                                if (!isExportSuccess) {
                                    setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRfileNotSaved", new String[] { newSelectedFile.getName() }));
                                }
                            }
                        }
                    }
                    // After a cancelled dialog or a declined overwrite no message appears; a failed
                    // write shows an error. Cancel is pressed only on success.
                    if (isExportSuccess) {
                        // Shows a single localised OK button; the dialog's return value is not
                        // used.
                        SBI18NDisplayDialog.showOptionsDialog(
                                Internationalizer.getInstance().retrieveValue("PAY_MSGfileHasBeenSavedSuccessfully"),
                                Internationalizer.getInstance().retrieveValue("INIinformation"),
                                JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE,
                                new String[] { Internationalizer.getInstance().retrieveValue("INIok") });
                        CommonExportPopup.this.btnCancel.doClick();
                    }
                }
            });
        }
        return btnExport;
    }
    
    
    /**
     * Keeps the selected file when the filter accepts it, that is, a directory or a name whose
     * extension matches case-insensitively; otherwise appends a dot and the filter's first
     * extension. For example, report.txt under the .csv filter becomes report.txt.csv.
     */
    public static File fetchOutputFile(File selectedFile, FileNameExtensionFilter fileFilter) {
        File outputFile;
        if (fileFilter.accept(selectedFile)) {
            outputFile = selectedFile;
        } else {
            outputFile = new File(selectedFile.getAbsolutePath() + "." + fileFilter.getExtensions()[0]);
        }
        return outputFile;
    }

    private SBNavButton getCancelButton() {
        if (btnCancel == null) {
            btnCancel = new SBNavButton("Close","INIcancel");
        }
        return btnCancel;
    }

    private void populateFileFormatCBBox() {
        DefaultComboBoxModel model = (DefaultComboBoxModel) cbxFileFormat.getModel();
        // With CSV added first to an empty model, DefaultComboBoxModel selects it, so the combo
        // initially shows .csv; items are appended, not replaced, on each call.
        model.addElement(CSVEXT);
        model.addElement(TXTEXT);
    }

    /**
     * Returns true only when building, writing and closing all finish without an IOException; on
     * failure it closes whatever was opened and returns false.
     */
    private boolean writeToFile(String fileName) {
        boolean isExportSuccess;
        FileWriter writer = null;
        FileProvider provider = null;
        SectionFactory factory = new SectionFactory();
        // This local list shadows the fileFormat field, which is why the format test below reads
        // this.fileFormat.
        List<List<Column>> fileFormat = new ArrayList<List<Column>>();
        // Subclasses add one list of column widths per section, in the order process will write
        // them, before the file is opened.
        createSections(factory, fileFormat);

        try {
            writer = new FileWriter(fileName);
            // Anything but .csv, including a null format, yields fixed-width output.
            if (CSVEXT.equals(this.fileFormat)) {
                provider = new CsvFileFormatProvider(writer, fileFormat);
            } else {
                provider = new FixedFileFormatProvider(writer, fileFormat);
            }

            // After process writes its rows, nextSection is called once more before close,
            // matching the nextSection process issues after each earlier section.
            process(provider);
            provider.nextSection();
            provider.close();
            isExportSuccess = true;
        } catch (IOException ex) {
            isExportSuccess = false;
            Logger.getLogger(className).log(Level.SEVERE,
                    "Problem occurred while exporting the file", ex);
            try {
                // If the provider was never built only the writer is closed; otherwise the
                // provider is closed instead of the writer.
                if (provider == null) {
                    if (writer != null) {
                        writer.close();
                    }
                } else {
                    provider.close();
                }
            } catch (IOException ioe) {
                Logger.getLogger(className).log(Level.SEVERE,
                        "Problem occurred while exporting the file", ioe);
            }
        }
        return isExportSuccess;
    }

    /**
     * Name 70, id 20 and status 50, in the same order as getCustomerHeader's labels.
     */
    protected int[] getLengthsCustomerHeader() {
        return new int[] { CUSTOMER_NAME_LENGTH, CUSTOMER_ID_LENGTH, CUSTOMER_STATUS_LENGTH };
    }

    /**
     * Customer detail rows use the same three widths as the customer header.
     */
    protected int[] getLengthsCustomerDetails() {
        return new int[] { CUSTOMER_NAME_LENGTH, CUSTOMER_ID_LENGTH, CUSTOMER_STATUS_LENGTH };
    }

    /**
     * These labels are fixed English text, not looked up through the Internationalizer like the
     * limit labels.
     */
    public String[] getCustomerHeader() {
        return new String[] { "Customer name", "Customer id", "Customer status" };
    }

    /**
     * Called by writeToFile once the provider exists; it writes the sections in the order
     * createSections declared their widths.
     */
    public abstract void process(FileProvider provider);

    /**
     * Called by writeToFile before the file is opened to add one list of column widths per
     * section.
     */
    public abstract void createSections(SectionFactory factory, List<List<Column>> fileFormat);

    public abstract boolean isBVA();

    @Override
    public Object fetchInitializationData() {
        // Returns no data; setInitializationDataOnScreen ignores its argument and only fills the
        // format combo.
        return null;
    }

    public void setInitializationDataOnScreen(Object dataFromFetch) {
        populateFileFormatCBBox();

    }

    public void notifyAction(String action) {

    }

    public String getFileFormat() {
        return fileFormat;
    }

    /**
     * Any value set here beforehand is overwritten on each export from the chosen chooser filter.
     */
    public void setFileFormat(String fileFormat) {
        this.fileFormat = fileFormat;
    }
}
