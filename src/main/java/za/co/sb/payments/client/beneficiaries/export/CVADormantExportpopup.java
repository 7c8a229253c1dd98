/*
 * Shows a popup panel where the user picks a comma-delimited or fixed-length format, a file
 * version and an ascending or descending sort, then writes the dormant beneficiary list to a file
 * in the background. Each child component is built lazily by its getter, and initialize stacks the
 * resulting panels in five rows. The export button's listener reads the combo and radio choices
 * and opens a save dialog preset to the matching filter. It then runs the export on a SwingWorker,
 * records the written path and reports success. The list must be supplied through
 * setDormantCounterpartyListTO before export, and fetchInitializationData loads the version
 * choices.
 */
package za.co.sb.payments.client.beneficiaries.export;

import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.ButtonGroup;
import javax.swing.JFileChooser;
import javax.swing.SwingWorker;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBI18NRadioButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.combobox.SBI18NComboBoxModel;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.filechooser.SBFileChooser;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.threadrunner.SwingWorkerExecutor;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.transformer.DozerMapper;
import za.co.sb.payments.beneficiary.to.DormantCounterpartyListTO;
import za.co.sb.payments.client.ui.utility.PaymentsUIUtils;
import za.co.sb.payments.common.client.counterparties.FileVersionPanel;
import za.co.sb.payments.common.client.utils.beneficiary.export.BeneficiaryExportUtils;
import za.co.sb.payments.common.utils.PaymentConstants;
import za.co.sb.payments.cva.utils.beneficiaries.BeneficiaryExporter;

public class CVADormantExportpopup extends SBPanel implements ScreenComponent {
    /**
     * Both constants are passed only to the FileVersionPanel constructor, as its format and export
     * identifiers.
     */
    private static final String DORMANT_BENEFICIARY_EXPORT = "DormantBeneficiaryExport";
    private static final String DORMANT_BENEFICIARY_FORMAT = "dBen";

    private static final long serialVersionUID = -5551481088676223722L;

    /**
     * The component fields below stay null until their getter first runs, and every getter returns
     * the same instance afterwards.
     */
    private SBI18NButton exportButton = null;
    private SBNavButton closeButton = null;
    private SBJComboBox standardExportComboBox = null;
    private SBI18NLabel standardExportRadioButton = null;
    private SBI18NRadioButton ascendingRadioButton = null;
    private SBI18NRadioButton descendingRadioButton = null;
    private SBPanel sortPanel = null;
    private SBPanel exportselectPanel = null;
    private SBPanel sortSubPanel = null;
    private SBPanel buttonPanel = null;
    /**
     * Holds the ascending and descending buttons, so selecting one deselects the other.
     */
    private ButtonGroup sortGroup = new ButtonGroup();

    private SBI18NTitledBorder exportSelectionPanelTitle = new SBI18NTitledBorder("PAY_INIselectFormat");
    private SBI18NTitledBorder sortPanelTitle = new SBI18NTitledBorder("PAY_INIselectSortOptions");
    private SBI18NTitledBorder sortSubPanelTitle = new SBI18NTitledBorder("PAY_INIsortOrder");

    /**
     * The list that gets exported; the worker reads it on a background thread, so it must be set
     * before the export button is used.
     */
    private DormantCounterpartyListTO dormantCounterpartyListTO = null;

    /**
     * The filters are shared static instances whose descriptions are resolved once at class load;
     * getDelimiterForFilter compares by identity, so these exact objects must be the ones added to
     * the chooser.
     */
    private static final FileFilter CSV_FILTER = new FileNameExtensionFilter(Internationalizer.getInstance()
            .retrieveValue("PAY_INIcommaDelimited"), "csv");
    private static final FileFilter TAB_FILTER = new FileNameExtensionFilter(Internationalizer.getInstance()
            .retrieveValue("PAY_INIfixedLength"), "txt");
    private SBPanel notePnl;
    private SBI18NLabel noteQuoteLbl;
    /**
     * Absolute path of the last written file, set at the end of doInBackground and read in done()
     * to build the success message.
     */
    private String mainPath = null;
    final SBFileChooser filechooser = new SBFileChooser();

    private FileVersionPanel fileVersionPanel;

    /**
     * Places the note, format, version, sort and button panels in rows 0 to 4 of one column; all
     * rows but the note use weightX 1 so they stretch to the full width.
     */
    public void initialize() {
        // Set the layout.
        setLayout(new GridLayout());
        FluentGridBagHelper fgb = new FluentGridBagHelper(this);

        fgb.x(0).y(0).insets(0, 10, 0, 0).anchorE().fillHoriz().weightX(0).weightY(0).add(getPnlNote());
        fgb.x(0).y(1).anchorNW().insets(5, 10, 30, 5).weightX(1).weightY(0).fillHoriz().add(getExportSelectPanel());
        fgb.x(0).y(2).anchorNW().insets(5, 10, 30, 5).weightX(1).weightY(0).fillHoriz().add(getFileVersionPanel());
        fgb.x(0).y(3).anchorNW().insets(5, 10, 30, 5).weightX(1).weightY(0).fillHoriz().add(getSortPanel());
        fgb.x(0).y(4).anchorNW().insets(5, 10, 30, 5).weightX(1).weightY(0).fillHoriz().add(getButtonPanel());

    }

    /**
     * The format panel shows the label in row 0 and the format combo in row 1, both left-aligned
     * under a titled border.
     */
    public SBPanel getExportSelectPanel() {
        if (exportselectPanel == null) {
            exportselectPanel = new SBPanel();
            exportselectPanel.setLayout(new GridBagLayout());
            exportselectPanel.setBorder(exportSelectionPanelTitle);
            FluentGridBagHelper fgb = new FluentGridBagHelper(exportselectPanel);
            fgb.x(0).y(0).anchorNW().insets(5, 20, 5, 5).weightX(1).weightY(0).addSimpleField("StandardFormatRadio",
                    getStandardExportRadioButton(), false, FillBehavior.NONE, null);
            fgb.x(0).y(1).anchorNW().insets(5, 20, 5, 5).weightX(1).weightY(0).addSimpleField("StandardFormatComboBox",
                    getStandardExportComboBox(), false, FillBehavior.NONE, null);
        }
        return exportselectPanel;
    }

    public SBI18NLabel getStandardExportRadioButton() {
        if (standardExportRadioButton == null) {
            standardExportRadioButton = new SBI18NLabel("PAY_INIstandardExportFormat");
        }
        return standardExportRadioButton;
    }

    /**
     * The order of the model keys fixes the indexes the export listener relies on: index 0 is
     * comma-delimited, index 1 is fixed length.
     */
    public SBJComboBox getStandardExportComboBox() {
        if (standardExportComboBox == null) {
            SBI18NComboBoxModel comboBoxModel = new SBI18NComboBoxModel(new String[] { "PAY_INIcommaDelimited",
            "PAY_INIfixedLength" });
            standardExportComboBox = new SBJComboBox(comboBoxModel);
            PaymentConstants.setDimension(standardExportComboBox,200);
        }
        return standardExportComboBox;
    }

    public SBPanel getSortPanel() {
        if (sortPanel == null) {
            sortPanel = new SBPanel();
            sortPanel.setLayout(new GridBagLayout());
            sortPanel.setBorder(sortPanelTitle);
            FluentGridBagHelper fgb = new FluentGridBagHelper(sortPanel);
            fgb.x(0).y(0).anchorNW().weightX(1).weightY(0).fillHoriz().add(getsubPanel());
        }
        return sortPanel;
    }

    /**
     * Puts ascending in column 0 with weightX 0.4 and descending in column 1 with weightX 1, both
     * on one row inside the sort-order border.
     */
    public SBPanel getsubPanel() {
        if (sortSubPanel == null) {
            sortSubPanel = new SBPanel();
            sortSubPanel.setLayout(new GridBagLayout());
            sortSubPanel.setBorder(sortSubPanelTitle);
            FluentGridBagHelper fgb = new FluentGridBagHelper(sortSubPanel);
            fgb.x(0).y(0).anchorNW().weightX(0.4F).weightY(0).fillHoriz().addSimpleField("ascending",
                    getAscendingRadioButton(), false, FillBehavior.NONE, null);
            fgb.x(1).y(0).anchorNW().weightX(1).weightY(0).fillHoriz().addSimpleField("descending", getDescendingRadioButton(), false,
                    FillBehavior.NONE, null);
        }
        return sortSubPanel;
    }

    // Builds the note shown above the export options, with a bold note prefix.
    private SBPanel getPnlNote() {
        if (notePnl == null) {
            notePnl = new SBPanel();
            notePnl.setLayout(new GridBagLayout());
            FluentGridBagHelper fgb = new FluentGridBagHelper(notePnl);
            // The empty label in column 0 takes weightX 1, so it soaks up the spare width and
            // pushes the two note labels in columns 1 and 2 to the right.
            fgb.x(0).y(0).weightX(1).weightY(0).anchorNW().fillHoriz().insets(0, 0, 0, 0).add(new SBLabel());
            noteQuoteLbl = new SBI18NLabel("INInoteQuote");
            Font noteLblFont = noteQuoteLbl.getFont();
            // Builds the bold font from the label's current font, keeping its name and size and
            // changing only the style.
            noteQuoteLbl.setFont(new Font(noteLblFont.getName(), Font.BOLD, noteLblFont.getSize()));
            fgb.x(1).y(0).weightX(0).weightY(0).anchorNW().fillHoriz().insets(0, 3, 0, 0).add(noteQuoteLbl);
            fgb.x(2).y(0).weightX(0).weightY(0).anchorNW().fillHoriz().insets(0, 3, 0, 0)
            .add(new SBI18NLabel("PAY_INIbeneficiaryCodeOrder"));
        }
        return notePnl;
    }

    /**
     * Ascending starts selected, so the listener picks ASCENDING unless the user chooses
     * descending; both buttons join sortGroup only when their getters first run.
     */
    public SBI18NRadioButton getAscendingRadioButton() {
        if (ascendingRadioButton == null) {
            ascendingRadioButton = new SBI18NRadioButton("PAY_INIascending");
            ascendingRadioButton.setSelected(true);
            sortGroup.add(ascendingRadioButton);
        }
        return ascendingRadioButton;
    }

    public SBI18NRadioButton getDescendingRadioButton() {
        if (descendingRadioButton == null) {
            descendingRadioButton = new SBI18NRadioButton("PAY_INIdescending");
            sortGroup.add(descendingRadioButton);
        }
        return descendingRadioButton;
    }

    public SBPanel getButtonPanel() {
        if (buttonPanel == null) {
            buttonPanel = new SBPanel();
            buttonPanel.setLayout(new GridBagLayout());
            FluentGridBagHelper fgb = new FluentGridBagHelper(buttonPanel);
            // The export cell gets weightX 0.90 and a right inset of 70, which spaces it apart
            // from the cancel button in column 1.
            fgb.x(0).y(0).anchorNW().insets(5, 10, 5, 70).weightX(0.90F).weightY(0).fillHoriz().addSimpleField("export", getExportButton(),
                    false, FillBehavior.NONE, null);
            fgb.x(1).y(0).anchorNW().insets(5, 10, 5, 10).weightX(1).weightY(0).fillHoriz().addSimpleField("OnClickCancel", getCancelButton(), false,
                    FillBehavior.NONE, null);
        }
        return buttonPanel;
    }

    public SBI18NButton getExportButton() {
        if (exportButton == null) {
            exportButton = new SBI18NButton("PAY_INIexport");
            PaymentConstants.setDimension(exportButton, 150);
            exportButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent actionEvent) {
                    // Any index other than 0 falls to the else branch, so index 1 gives TAB, and
                    // so would -1 if nothing were selected.
                    int formatIndex = getStandardExportComboBox().getSelectedIndex();

                    BeneficiaryExportUtils.DelimiterType delimiter;
                    if (formatIndex == 0) {
                        delimiter = BeneficiaryExportUtils.DelimiterType.COMMA;
                    } else {
                        delimiter = BeneficiaryExportUtils.DelimiterType.TAB;
                    }

                    BeneficiaryExportUtils.SortOrder order;
                    if (getAscendingRadioButton().isSelected()) {
                        order = BeneficiaryExportUtils.SortOrder.ASCENDING;
                    } else {
                        order = BeneficiaryExportUtils.SortOrder.DESCENDING;
                    }

                    // The default name comes from a resource key and has no extension; one is
                    // appended in doInBackground if the final name has no dot.
                    String defaultname = Internationalizer.getInstance().retrieveValue("PAY_INIdormantBeneficiariesReport");
                    SBFileChooser fileChooser = new SBFileChooser();
                    fileChooser.setName("fileTest");
                    fileChooser.setSelectedFile(new File(defaultname));
                    // With the accept-all filter turned off, the dialog lists only the CSV and
                    // text filters added next.
                    fileChooser.setAcceptAllFileFilterUsed(false);
                    fileChooser.addChoosableFileFilter(CSV_FILTER);
                    fileChooser.addChoosableFileFilter(TAB_FILTER);
                    // Only the starting filter follows the combo; the user can switch filters in
                    // the dialog, and that final choice sets the delimiter read after approval.
                    fileChooser.setFileFilter(getFilterForDelimiter(delimiter));

                    // If the dialog is cancelled or closed, nothing is exported and no worker
                    // starts.
                    if (fileChooser.showSaveDialog(null) == JFileChooser.APPROVE_OPTION) {

                        final BeneficiaryExportUtils.DelimiterType del = getDelimiterForFilter(fileChooser.getFileFilter());

                        // The exporter takes the delimiter, sort order and file version as they
                        // are at approval time, so later UI changes do not affect a running
                        // export.
                        final BeneficiaryExporter exporter = new BeneficiaryExporter(del, order, getFileVersionPanel().getSelectedVersion());

                        FlowFactory.getInstance().getFlowController().deactivateGlasspane();
                        SwingWorkerExecutor.execute(new SwingWorker<Void, Void>() {
                            @Override
                            protected Void doInBackground() throws Exception {
                                DormantCounterpartyListTO data = getDormantCounterpartyListTO();
                                File file = fileChooser.getSelectedFile();
                                String filename = file.getName();
                                // An extension is added only when the name has no dot at all. For
                                // example, "report" becomes "report." plus del.extension in the
                                // same parent folder, while "report.v2" is kept unchanged.
                                if (!filename.contains(".")) {
                                    filename = filename + "." + del.extension;
                                    file = new File(file.getParentFile(), filename);
                                }
                                // DozerMapper converts the client transfer object into the
                                // counterparties DormantCounterpartyListTO type that the exporter
                                // accepts; the two classes share a simple name but live in
                                // different packages.
                                exporter.exportDormantBeneficiary(file,
                                DozerMapper
                                .map(data, za.co.sb.payments.to.counterparties.DormantCounterpartyListTO.class));
                                // The path is stored only after the export returns. If the export
                                // throws, doInBackground stops here, and done() shows the failure
                                // instead of the message and the close.
                                setMainPath(file.getAbsolutePath());
                                return null;
                            }

                            @Override
                            protected void done() {
                                // When showDownloadFailure returns true for this worker, done
                                // stops here, so neither the success dialog nor the close runs.
                                if (PaymentsUIUtils.showDownloadFailure(this)) {
                                    return;
                                }
                                String[] arrFileNameParam = new String[1];
                                // The saved path fills the single parameter of the success
                                // message; once the OK dialog returns, the cancel button is
                                // clicked in code, firing the same action as a user click.
                                arrFileNameParam[0] = getMainPath();
                                // CHECKSTYLE:OFF
                                SBI18NDisplayDialog.showOptionsDialog(Internationalizer.getInstance().retrieveValue("PAY_MSGdormantBeneficiarieslistSuccessfullyExported",
                                    arrFileNameParam), Internationalizer.getInstance().retrieveValue("INIinformation"),
                                    0, 1, new String[] { Internationalizer.getInstance()
                                    .retrieveValue("INIok") });
                                // CHECKSTYLE:ON
                                getCancelButton().doClick();
                            }
                        });
                    }
                }
            });
        }
        return exportButton;
    }

    /**
     * Its first argument is the same "Cancel" string that notifyAction compares commands against.
     */
    public SBNavButton getCancelButton() {
        if (closeButton == null) {
            closeButton = new SBNavButton("Cancel", "INIcancel");
            PaymentConstants.setDimension(closeButton, 150);
        }
        return closeButton;
    }

    /**
     * Maps the combo's delimiter to its filter, e.g. COMMA to CSV_FILTER; any other constant
     * returns null.
     */
    private FileFilter getFilterForDelimiter(BeneficiaryExportUtils.DelimiterType delimiter) {
        switch (delimiter) {
            case COMMA:
                return CSV_FILTER;
            case TAB:
                return TAB_FILTER;
            default:
                return null;
        }
    }

    /**
     * Reverses getFilterForDelimiter by reference comparison, so only the two static filter
     * objects map to a delimiter and any other filter yields null.
     */
    private BeneficiaryExportUtils.DelimiterType getDelimiterForFilter(FileFilter filter) {
        if (filter == CSV_FILTER) {
            return BeneficiaryExportUtils.DelimiterType.COMMA;
        } else if (filter ==  TAB_FILTER) {
            return BeneficiaryExportUtils.DelimiterType.TAB;
        } else {
            return null;
        }
    }

    /**
     * Loads the version choices into the file version panel and returns null, so
     * setInitializationDataOnScreen receives nothing and does nothing with it.
     */
    @Override
    public Object fetchInitializationData() {
        getFileVersionPanel().load();
        return null;
    }

    /**
     * Builds the layout through initialize, which also creates every lazily built child panel.
     */
    @Override
    public void initializeAndLayoutComponents() {
        initialize();
    }

    @Override
    public void notifyAction(String command) {
        if ("Cancel".equals(command) && getMainPath() == null) {
            setMainPath(null);
        }
    }

    @Override
    public void setInitializationDataOnScreen(Object initializationData) {
    }

    /**
     * Created once with the dormant-beneficiary format and export constants; initialize, the
     * export listener and fetchInitializationData all share this instance.
     */
    private FileVersionPanel getFileVersionPanel() {
        if (fileVersionPanel == null) {
            fileVersionPanel = new FileVersionPanel(DORMANT_BENEFICIARY_FORMAT, DORMANT_BENEFICIARY_EXPORT);
        }
        return fileVersionPanel;
    }

    public DormantCounterpartyListTO getDormantCounterpartyListTO() {
        return dormantCounterpartyListTO;
    }

    /**
     * Must be called before export starts, because doInBackground reads the list through the
     * getter when it runs.
     */
    public void setDormantCounterpartyListTO(DormantCounterpartyListTO dormantCounterpartyListTO) {
        this.dormantCounterpartyListTO = dormantCounterpartyListTO;
    }

    public String getMainPath() {
        return mainPath;
    }

    /**
     * Called from doInBackground after a successful export, so the value is written on the worker
     * thread and read back in done().
     */
    public void setMainPath(String mainPath) {
        this.mainPath = mainPath;
    }

}
