/*
 * Popup panel that exports one beneficiary's audit trail to a file in the chosen format, file
 * version and sort order. Each getter builds its component on first use and caches it; initialize
 * stacks the note, format, version, sort and button panels in rows 0 to 4. setBeneficiaryCRUDTo
 * must be called before Export is clicked, because the handler reads the beneficiary's
 * counterparty name and reference. Export opens a save dialog, builds a CVAAuditExporter, and
 * writes the file on a SwingWorker. The worker stores the path, counterparty and reference in
 * fields that done() reads to show the success message, then it clicks Cancel to close the popup.
 * fetchInitializationData loads the version choices.
 */
package za.co.sb.payments.client.beneficiaries.export;

import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.ButtonGroup;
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
import za.co.sb.payments.beneficiary.to.BeneficiaryCRUDTO;
import za.co.sb.payments.client.ui.utility.PaymentsUIUtils;
import za.co.sb.payments.common.client.counterparties.FileVersionPanel;
import za.co.sb.payments.common.client.utils.beneficiary.export.BeneficiaryAuditTrailExportUtils.DelimiterType;
import za.co.sb.payments.common.client.utils.beneficiary.export.BeneficiaryAuditTrailExportUtils.SortOrder;
import za.co.sb.payments.common.utils.PaymentConstants;

public class CVAAuditExportpopup extends SBPanel implements ScreenComponent
{
    /**
     * Passed with AUDIT_EXPORT_FORMAT to the FileVersionPanel constructor to identify which
     * export's versions it loads.
     */
    private static final String AUDIT_BENEFICIARY_EXPORT = "AuditBeneficiaryExport";
    private static final String AUDIT_EXPORT_FORMAT = "BLAT";
    private static final long serialVersionUID = -5551481088676223722L;

    private SBI18NButton exportButton = null;
    private SBNavButton closeButton = null;
    private SBJComboBox standardExportComboBox = null;
    /**
     * Holds a plain label, not a radio button; it is shown above the format combo box.
     */
    private SBI18NLabel standardExportRadioButton = null;
    private SBI18NRadioButton ascendingRadioButton = null;
    private SBI18NRadioButton descendingRadioButton = null;
    private SBPanel sortPanel = null;

    private SBPanel exportselectPanel = null;
    private SBPanel sortSubPanel = null;
    private SBPanel buttonPanel = null;

    /** radio group */
    private ButtonGroup sortGroup = new ButtonGroup();

    private SBPanel notePnl;
    private SBI18NLabel noteQuoteLbl;

    /** panel titles */
    private SBI18NTitledBorder exportSelectionPanelTitle = new SBI18NTitledBorder("PAY_INIselectFormat");
    private SBI18NTitledBorder sortPanelTitle = new SBI18NTitledBorder("PAY_INIselectSortOptions");

    private SBI18NTitledBorder sortSubPanelTitle = new SBI18NTitledBorder("PAY_INIsortOrder");

    private BeneficiaryCRUDTO beneficiaryCRUDTo = null;

    /**
     * Built once when the class loads. getDelimiterForFilter compares the chooser's filter against
     * these exact instances by identity.
     */
    private static final FileFilter CSV_FILTER = new FileNameExtensionFilter(Internationalizer.getInstance().retrieveValue(
            "PAY_INIcommaDelimited"), "csv");
    private static final FileFilter TAB_FILTER = new FileNameExtensionFilter(Internationalizer.getInstance().retrieveValue(
            "PAY_INIfixedLength"), "txt");
    /**
     * Set by the export worker in doInBackground and read in done(), along with CounterParty and
     * Reference, to fill in the success message.
     */
    private String mainPath = null;
    private String CounterParty = null;
    private String Reference = null;
    private FileVersionPanel fileVersionPanel;

    /**
     * Lays out the panels of the popup.
     */
    public void initialize()
    {
        // creating & adding panels
        this.setLayout(new GridLayout());
        final FluentGridBagHelper helper =
        new FluentGridBagHelper(this);
        // Row order from top to bottom: note, format selection, file version, sort options,
        // buttons.
        helper.x(0).y(0).insets(0, 10, 0, 0).anchorE().fillHoriz().weightX(0).weightY(0).add(getPnlNote());
        helper.x(0).y(1).anchorNW().insets(5, 10, 30, 5).weightX(1).weightY(0).fillHoriz().add(getExportSelectPanel());
        helper.x(0).y(2).anchorNW().insets(5, 10, 30, 5).weightX(1).weightY(0).fillHoriz().add(getFileVersionPanel());
        helper.x(0).y(3).anchorNW().insets(5, 10, 30, 5).weightX(1).weightY(0).fillHoriz().add(getSortPanel());
        helper.x(0).y(4).anchorNW().insets(5, 10, 30, 5).weightX(1).weightY(0).fillHoriz().add(getButtonPanel());
    }

    /**
     * Initialize the panel with the export format.
     * 
     * @return Panel.
     */
    public SBPanel getExportSelectPanel()
    {
        if (exportselectPanel == null)
        {
            exportselectPanel = new SBPanel();
            exportselectPanel.setLayout(new GridBagLayout());
            exportselectPanel.setBorder(exportSelectionPanelTitle);

            // creating & adding panels
            final FluentGridBagHelper helper = new FluentGridBagHelper(exportselectPanel);
            // Row 0 holds the format label and row 1 holds the combo box beneath it.
            helper.x(0).y(0).anchorNW().insets(5, 20, 5, 5).weightX(1).weightY(0)
                    .addSimpleField("StandardFormatRadio", this.getStandardExportRadioButton(), false, FillBehavior.NONE, null);
            helper.x(0).y(1).anchorNW().insets(5, 20, 5, 5).weightX(1).weightY(0)
                    .addSimpleField("StandardFormatComboBox", this.getStandardExportComboBox(), false, FillBehavior.NONE, null);
        }
        return exportselectPanel;
    }

    /**
     * Label for the standard export format
     * 
     * @return Label.
     */
    public SBI18NLabel getStandardExportRadioButton()
    {
        if (standardExportRadioButton == null)
        {
            standardExportRadioButton = new SBI18NLabel("PAY_INIstandardExportFormat");
        }
        return standardExportRadioButton;
    }

    /**
     * Method for DropDown SBI18NComboBox. Return: SBComboBox object
     */
    public SBJComboBox getStandardExportComboBox()
    {
        if (standardExportComboBox == null)
        {
            // The key order fixes the indices: 0 is comma-delimited and 1 is fixed-length. The
            // export handler maps index 0 to COMMA and any other index to TAB.
            final SBI18NComboBoxModel comboBoxModel =
                    new SBI18NComboBoxModel(new String[] { "PAY_INIcommaDelimited", "PAY_INIfixedLength" });
            standardExportComboBox = new SBJComboBox(comboBoxModel);
            PaymentConstants.setDimension(standardExportComboBox, 200);
        }
        return standardExportComboBox;
    }

    /**
     * Panel for sort options
     * 
     * @return Panel.
     */
    public SBPanel getSortPanel()
    {
        if (sortPanel == null)
        {
            sortPanel = new SBPanel();
            sortPanel.setLayout(new GridBagLayout());
            sortPanel.setBorder(sortPanelTitle);
            // creating & adding panels
            final FluentGridBagHelper helper = new FluentGridBagHelper(sortPanel);
            helper.x(0).y(0).anchorNW().weightX(1).weightY(0).fillHoriz().add(getsubPanel());
        }
        return sortPanel;
    }

    /**
     * Panel with the note about the beneficiary code order.
     * 
     * @return pnlNote
     */
    private SBPanel getPnlNote()
    {
        if (notePnl == null)
        {
            notePnl = new SBPanel();
            notePnl.setLayout(new GridBagLayout());

            final FluentGridBagHelper helper = new FluentGridBagHelper(notePnl);
            // This empty label in column 0 takes all the spare width (weightX 1 while the others
            // have 0), which pushes the bold marker and note text to the right.
            helper.x(0).y(0).weightX(1).weightY(0).anchorNW().fillHoriz().insets(0, 0, 0, 0).add(new SBLabel());
            noteQuoteLbl = new SBI18NLabel("INInoteQuote");
            final Font noteLblFont = noteQuoteLbl.getFont();
            // Copies the label's current font name and size, changing only the style to bold.
            noteQuoteLbl.setFont(new Font(noteLblFont.getName(), Font.BOLD, noteLblFont.getSize()));
            helper.x(1).y(0).weightX(0).weightY(0).anchorNW().fillHoriz().insets(0, 3, 0, 0).add(noteQuoteLbl);
            helper.x(2).y(0).weightX(0).weightY(0).anchorNW().fillHoriz().insets(0, 3, 0, 0)
                    .add(new SBI18NLabel("PAY_INIbeneficiaryCodeOrder"));
        }

        return notePnl;
    }

    /**
     * Panel for sort order
     * 
     * @return Panel.
     */
    public SBPanel getsubPanel()
    {
        if (sortSubPanel == null)
        {
            sortSubPanel = new SBPanel();
            sortSubPanel.setLayout(new GridBagLayout());
            sortSubPanel.setBorder(sortSubPanelTitle);
            final FluentGridBagHelper helper = new FluentGridBagHelper(sortSubPanel);
            // The weights 0.4 and 1 split spare width between the ascending and descending fields.
            helper.x(0).y(0).anchorNW().weightX(0.4f).weightY(0).fillHoriz()
                    .addSimpleField("ascending", this.getAscendingRadioButton(), false, FillBehavior.NONE, null);
            helper.x(1).y(0).anchorNW().weightX(1).weightY(0).fillHoriz()
                    .addSimpleField("descending", this.getDescendingRadioButton(), false, FillBehavior.NONE, null);

        }
        return sortSubPanel;
    }

    /**
     * Method for radiobutton
     * 
     * @return Radio button.
     */
    public SBI18NRadioButton getAscendingRadioButton()
    {
        if (ascendingRadioButton == null)
        {
            ascendingRadioButton = new SBI18NRadioButton("PAY_INIascending");
            // Ascending is selected on creation, so the sort order defaults to ascending unless
            // the user changes it.
            ascendingRadioButton.setSelected(true);
            sortGroup.add(ascendingRadioButton);
        }
        return ascendingRadioButton;
    }

    /**
     * Method for radiobutton
     * 
     * @return Radio button.
     */
    public SBI18NRadioButton getDescendingRadioButton()
    {
        if (descendingRadioButton == null)
        {
            descendingRadioButton = new SBI18NRadioButton("PAY_INIdescending");
            sortGroup.add(descendingRadioButton);
        }
        return descendingRadioButton;
    }

    /**
     * Returns the navigation button panel
     * 
     * @return a SBPanel object
     */
    public SBPanel getButtonPanel()
    {
        if (buttonPanel == null)
        {
            buttonPanel = new SBPanel();
            buttonPanel.setLayout(new GridBagLayout());
            final FluentGridBagHelper helper = new FluentGridBagHelper(buttonPanel);
            // Export sits in column 0 and Cancel in column 1, side by side in a single row.
            helper.x(0).y(0).anchorNW().insets(5, 10, 5, 70).weightX(0.9f).weightY(0).fillHoriz()
                    .addSimpleField("export", this.getExportButton(), false, FillBehavior.NONE, null);

            helper.x(1).y(0).anchorNW().insets(5, 10, 5, 10).weightX(1).weightY(0).fillHoriz()
                    .addSimpleField("OnClickCancel", getCancelButton(), false, FillBehavior.NONE, null);
        }
        return buttonPanel;
    }

    /**
     * Returns the export button
     * 
     * @return a SBI18NButton object
     */
    public SBI18NButton getExportButton()
    {
        if (exportButton == null)
        {
            exportButton = new SBI18NButton("PAY_INIexport");
            PaymentConstants.setDimension(exportButton, 150);

            exportButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent actionEvent)
                {
                    final int formatIndex = getStandardExportComboBox().getSelectedIndex();

                    final DelimiterType delimiter;
                    // Index 0 gives COMMA. Every other index, including -1 when nothing is
                    // selected, gives TAB.
                    if (formatIndex == 0)
                    {
                        delimiter = DelimiterType.COMMA;
                    }
                    else
                    {
                        delimiter = DelimiterType.TAB;
                    }

                    final SortOrder order;
                    if (getAscendingRadioButton().isSelected())
                    {
                        order = SortOrder.ASCENDING;
                    }
                    else
                    {
                        order = SortOrder.DESCENDING;
                    }

                    // The beneficiary must already be set through setBeneficiaryCRUDTo, because
                    // its fields are read here without a null check.
                    BeneficiaryCRUDTO beneficiaryCRUDTO = getBeneficiaryCRUDTo();
                    String CounterPartyName = beneficiaryCRUDTO.getCounterPartyName();
                    String ReferenceIDX = beneficiaryCRUDTO.getReferenceIDX();

                    // These two values are substituted into the translated default file name
                    // template.
                    final String[] filePath = { CounterPartyName, ReferenceIDX };

                    // Get the default beneficiary audit trail file name.
                    String defaultname =
                            Internationalizer.getInstance().retrieveValue("PAY_INIauditTrailreport", filePath);

                    // Create the save dialog, allowing the user to specify the export name;
                    // cancelling the dialog stops the export
                    final SBFileChooser fileChooser = new SBFileChooser();
                    fileChooser.setName("fileTest");
                    fileChooser.setSelectedFile(new File(defaultname));
                    // With the accept-all filter disabled, only the CSV and fixed-length filters
                    // can be chosen, and the one matching the combo box choice is preselected.
                    fileChooser.setAcceptAllFileFilterUsed(false);
                    fileChooser.addChoosableFileFilter(CSV_FILTER);
                    fileChooser.addChoosableFileFilter(TAB_FILTER);
                    fileChooser.setFileFilter(getFilterForDelimiter(delimiter));

                    // Any result other than approve, such as cancelling the dialog, ends the
                    // handler without exporting.
                    if (fileChooser.showSaveDialog(null) == SBFileChooser.APPROVE_OPTION)
                    {
                        // The user may switch filters in the dialog, so the final filter decides
                        // the delimiter and overrides the combo box. For example, if the combo box
                        // says comma but the user picks the fixed-length filter, the delimiter is
                        // TAB.
                        final DelimiterType del = getDelimiterForFilter(fileChooser.getFileFilter());
                        // Built on the event thread with the version selected at click time,
                        // before the background work starts.
                        final CVAAuditExporter exporter = new CVAAuditExporter(del, order, getFileVersionPanel().getSelectedVersion());
                        FlowFactory.getInstance().getFlowController().deactivateGlasspane();

                        SwingWorkerExecutor.execute(new SwingWorker<Void, Void>()
                        {
                            @Override
                            protected Void doInBackground() throws Exception
                            {

                                // Reads the beneficiary again inside the worker, so a beneficiary
                                // set after the click but before this runs is the one exported.
                                final BeneficiaryCRUDTO data = getBeneficiaryCRUDTo();
                                final String CounterPartyName = data.getCounterPartyName();
                                final String ReferenceIDX = data.getReferenceIDX();

                                File file = fileChooser.getSelectedFile();
                                final String filename = file.getName();
                                // An extension is added only when the name has no dot. For
                                // example, "report" with TAB becomes "report" plus a dot plus
                                // TAB's extension, while "report.v2" is kept as typed.
                                if (!filename.contains("."))
                                {
                                    // append the extension of the selected format
                                    file =
                                            new File(file.getParentFile(), filename + "." +
                                            del.extension);
                                }

                                // Copies the client TO into the beneficiaries TO type, which is
                                // the type writeToAuditTrailFile accepts.
                                za.co.sb.payments.to.beneficiaries.BeneficiaryCRUDTO exported =
                                        DozerMapper.map(data,
                                                za.co.sb.payments.to.beneficiaries.BeneficiaryCRUDTO.class);
                                // The client TO keeps the status code as its action.
                                exported.setStatus(data.getAction());
                                // writeToAuditTrailFile wraps I/O failures in a RuntimeException.
                                // If one is thrown, doInBackground ends here and the three fields
                                // below keep their earlier values.
                                exporter.writeToAuditTrailFile(file, exported);

                                // These values are handed over to done(), which runs on the event
                                // thread after this method returns.
                                setMainPath(file.getAbsolutePath());
                                setCounterParty(CounterPartyName);
                                setReference(ReferenceIDX);
                                return null;
                            }

                            @Override
                            protected void done() {
                                // If showDownloadFailure returns true for this worker, the success
                                // dialog and the automatic close are both skipped.
                                if (PaymentsUIUtils.showDownloadFailure(this)) {
                                    return;
                                }
                                // The arguments for the success message template are the
                                // counterparty, the reference, and the absolute path of the
                                // written file.
                                final String[] arrFilePath = { getCounterParty(), getReference(), getMainPath() };

                                // Show the success message.
                                SBI18NDisplayDialog.showOptionsDialog(Internationalizer.getInstance().retrieveValue(
                                        "PAY_MSGaudittrailSuccessfullyExported", arrFilePath),
                                        Internationalizer.getInstance().retrieveValue("INIinformation"),
                                        0, 1, new String[] { Internationalizer
                                                .getInstance().retrieveValue("INIok") });

                                getCancelButton().doClick(); // Close the Audit Trail Export Sliding Panel when Export
                                                             // button is clicked.
                            }
                        });

                    }
                }
            });
        }
        return exportButton;
    }

    /**
     * Returns the close button
     * 
     * @return a SBNavButton object
     */
    public SBNavButton getCancelButton()
    {
        if (closeButton == null)
        {
            // Its first argument, "Cancel", is the same string notifyAction compares against.
            closeButton = new SBNavButton("Cancel", "INIcancel");
            PaymentConstants.setDimension(closeButton, 150);

        }
        return closeButton;
    }

    private FileFilter getFilterForDelimiter(DelimiterType delimiter)
    {
        switch (delimiter)
        {
        case COMMA:
            return CSV_FILTER;
        case TAB:
            return TAB_FILTER;
        default:
            break;
        }
        // Reached only for a DelimiterType constant other than COMMA or TAB; in that case the
        // chooser gets a null filter.
        return null;
    }

    private DelimiterType getDelimiterForFilter(FileFilter filter)
    {
        // The identity check works because the chooser holds only the two static filter instances;
        // any other filter yields null.
        if (filter == CSV_FILTER)
        {
            return DelimiterType.COMMA;
        }
        else if (filter == TAB_FILTER)
        {
            return DelimiterType.TAB;
        }
        return null;
    }

    @Override
    public Object fetchInitializationData()
    {

        // Loads the version choices before the popup is shown. It returns null, so
        // setInitializationDataOnScreen receives nothing.
        getFileVersionPanel().load();
        return null;

    }

    public void initializeAndLayoutComponents()
    {
        initialize();
    }

    private FileVersionPanel getFileVersionPanel()
    {
        if (fileVersionPanel == null)
        {
            fileVersionPanel = new FileVersionPanel(AUDIT_EXPORT_FORMAT, AUDIT_BENEFICIARY_EXPORT);

        }
        return fileVersionPanel;
    }

    public void notifyAction(String arg0)
    {
        if ("Cancel".equals(arg0) && this.getMainPath() == null)
        {
            setMainPath(null);
        }

    }

    public void setInitializationDataOnScreen(Object arg0)
    {

    }

    public BeneficiaryCRUDTO getBeneficiaryCRUDTo()
    {
        return beneficiaryCRUDTo;
    }

    public void setBeneficiaryCRUDTo(BeneficiaryCRUDTO beneficiaryCRUDTo)
    {
        this.beneficiaryCRUDTo = beneficiaryCRUDTo;
    }

    public String getMainPath()
    {
        return mainPath;
    }

    public void setMainPath(String mainPath)
    {
        this.mainPath = mainPath;
    }

    public String getCounterParty()
    {
        return CounterParty;
    }

    public void setCounterParty(String counterParty)
    {
        this.CounterParty = counterParty;
    }

    public String getReference()
    {
        return Reference;
    }

    public void setReference(String reference)
    {
        this.Reference = reference;
    }

}
