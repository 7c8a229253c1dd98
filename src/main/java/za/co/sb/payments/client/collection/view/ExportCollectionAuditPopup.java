/*
 * Builds a Swing popup where the user picks an export format and a sort order, then saves the
 * collection audit data to a delimited file. The user chooses either the semicolon/comma combo or
 * the custom template combo, toggled by two exclusive radio buttons. Each panel and control is
 * created lazily by its getter, and initialize() stacks the three top panels into rows. Pressing
 * export preselects a save-dialog filter from the combo choice, and the filter the user actually
 * leaves selected decides the delimiter. A SwingWorker writes the file off the event thread, and
 * done() confirms success and fires the "Cancel" flow action. setExportList must run before the
 * panels are built so the templates and the export data are present.
 */
package za.co.sb.payments.client.collection.view;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;

import javax.swing.ButtonGroup;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingWorker;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

import za.co.sb.core.client.components.border.SBI18NMandatoryTitledBorder;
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
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.threadrunner.SwingWorkerExecutor;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.admin.filemapper.cva.to.FileMapperTemplateRequestTO;
import za.co.sb.payments.collectionservice.cva.to.InstructionGroupDetailsTO;
import za.co.sb.payments.client.ui.utility.PaymentsUIUtils;

public class ExportCollectionAuditPopup extends SBPanel implements ScreenComponent {

    private static final long serialVersionUID = -5551481088676223722L;

    private SBI18NButton exportButton = null;

    private SBNavButton closeButton = null;

    private static final Dimension CMB_BOX_SIZE = new Dimension(200, 22);

    private static final Dimension BTN_SIZE = new Dimension(150, 22);

    private SBJComboBox standardExportComboBox = null;

    private SBJComboBox customTemplateComboBox;

    private ButtonGroup btnGrpFormatTypes;

    private SBI18NRadioButton standardExportRadioButton = null;

    private SBI18NRadioButton customTemplateRadioButton;

    private SBI18NRadioButton ascendingRadioButton = null;

    private SBI18NRadioButton descendingRadioButton = null;

    private SBPanel sortPanel = null;

    private SBPanel exportSelectPanel = null;

    private SBPanel sortSubPanel = null;

    private SBPanel buttonPanel = null;

    /**
     * Created eagerly rather than in a getter because both sort radio getters add to it directly;
     * membership makes ascending and descending mutually exclusive.
     */
    private ButtonGroup sortGroup = new ButtonGroup();

    private SBI18NMandatoryTitledBorder exportSelectionPanelTitle = new SBI18NMandatoryTitledBorder("PAY_INIselectExportFormat");

    private SBI18NMandatoryTitledBorder sortPanelTitle = new SBI18NMandatoryTitledBorder("PAY_INIselectSortOptions");

    private SBI18NTitledBorder sortSubPanelTitle = new SBI18NTitledBorder("PAY_INIsortOrder");

    /**
     * Data written by the background export; it is read when the worker runs, not when the popup
     * is built.
     */
    private InstructionGroupDetailsTO collectionAuditTrailTO = null;

    public String testString;

    public InstructionGroupDetailsTO exportList = null;

    /**
     * These three filters are built once at class load, so the Internationalizer must already
     * answer lookups by then. Both the semicolon and tab filters accept "txt", so a .txt name
     * alone never tells which delimiter was meant.
     */
    private static final FileFilter CSV_FILTER =
            new FileNameExtensionFilter(Internationalizer.getInstance().retrieveValue("PAY_INIcommaDelimited"), "csv");

    private static final FileFilter SEMICOLON_FILTER =
            new FileNameExtensionFilter(Internationalizer.getInstance().retrieveValue("PAY_INIsemicolonDelimited"), "txt");

    private static final FileFilter TAB_FILTER =
            new FileNameExtensionFilter(Internationalizer.getInstance().retrieveValue("PAY_INItabDelimited"), "txt");

    /**
     * Three full-width rows: format selection, sort options, then buttons; weightX 1 with
     * horizontal fill lets each panel stretch with the popup.
     */
    public void initialize() {
        new FluentGridBagHelper(this).insets(20, 10, 20, 10).weightX(1).fillHoriz().add(this.getExportSelectPanel()).newRow()
                .insets(5, 10, 20, 10).add(this.getSortPanel()).newRow().insets(5, 10, 20, 10).add(this.getButtonPanel());

    }

    public SBPanel getExportSelectPanel() {

        if (this.exportSelectPanel == null) {
            // Each radio sits on its own row with a 1-pixel left inset, and its combo sits on the
            // next row with a 30-pixel left inset, so the combo appears indented under the radio
            // that enables it.
            this.exportSelectPanel =
                    (SBPanel) new FluentGridBagHelper(new SBPanel()).insets(5, 1, 1, 5).weightX(1)
                            .addSimpleField("StandardFormatRadio", this.getStandardExportRadioButton(), false, FillBehavior.NONE, null).newRow()
                            .insets(5, 30, 5, 5)
                            .addSimpleField("StandardFormatComboBox", this.getStandardExportComboBox(), false, FillBehavior.NONE, null).newRow()
                            .insets(5, 1, 1, 5).weightX(1)
                            .addSimpleField("CustomTemplateRadio", this.getCustomTemplateRadioButton(), false, FillBehavior.NONE, null).newRow()
                            .insets(5, 30, 5, 5)
                            .addSimpleField("CustomTemplateComboBox", this.getCustomTemplateComboBox(), false, FillBehavior.NONE, null).getPanel();
            this.exportSelectPanel.setBorder(this.exportSelectionPanelTitle);

        }

        return this.exportSelectPanel;
    }

    /**
     * Item listeners fire on both selection and deselection; this maps SELECTED to true and
     * DESELECTED to false.
     */
    private boolean isSelected(final ItemEvent e) {
        return e.getStateChange() == ItemEvent.SELECTED;
    }

    /**
     * Shared by both format radios so that selecting one deselects the other, which in turn fires
     * both item listeners.
     */
    private ButtonGroup getBtnGrpFormatTypes() {
        if (this.btnGrpFormatTypes != null) {
            return this.btnGrpFormatTypes;
        } else {
            this.btnGrpFormatTypes = new ButtonGroup();
            return this.btnGrpFormatTypes;
        }
    }

    public SBI18NRadioButton getStandardExportRadioButton() {
        if (this.standardExportRadioButton == null) {
            this.standardExportRadioButton = new SBI18NRadioButton("PAY_INIstandardExportFormats", true);

            this.standardExportRadioButton.addItemListener(new ItemListener() {

                @Override
                public void itemStateChanged(final ItemEvent e) {
                    // Tracks the radio state both ways: enabled when selected, disabled when
                    // deselected. The listener only runs on a change, so the combo keeps its
                    // default enabled state until the radio is first deselected.
                    ExportCollectionAuditPopup.this.getStandardExportComboBox().setEnabled(ExportCollectionAuditPopup.this.isSelected(e));
                }
            });
            this.getBtnGrpFormatTypes().add(this.standardExportRadioButton);
        }
        return this.standardExportRadioButton;
    }

    private SBI18NRadioButton getCustomTemplateRadioButton() {
        if (this.customTemplateRadioButton == null) {
            this.customTemplateRadioButton = new SBI18NRadioButton("PAY_INIcustomTemplate");
            this.customTemplateRadioButton.addItemListener(new ItemListener() {

                @Override
                public void itemStateChanged(final ItemEvent e) {
                    // Mirror of the standard radio's listener; because the template combo starts
                    // disabled, it becomes usable only once this radio is selected.
                    ExportCollectionAuditPopup.this.getCustomTemplateComboBox().setEnabled(ExportCollectionAuditPopup.this.isSelected(e));
                }
            });
            this.getBtnGrpFormatTypes().add(this.customTemplateRadioButton);
        }
        return this.customTemplateRadioButton;

    }

    public SBJComboBox getStandardExportComboBox() {
        if (this.standardExportComboBox == null) {
            // The order of these keys fixes the index mapping used by the export button: index 0
            // is semicolon, index 1 is comma.
            final SBI18NComboBoxModel comboBoxModel =
                    new SBI18NComboBoxModel(new String[] { "PAY_INIsemicolonDelimited", "PAY_INIcommaDelimited" });

            this.standardExportComboBox = new SBJComboBox(comboBoxModel);

            this.setComponentFixedSize(this.standardExportComboBox, CMB_BOX_SIZE);
        }

        return this.standardExportComboBox;
    }

    public SBJComboBox getCustomTemplateComboBox() {
        if (this.customTemplateComboBox == null) {
            this.customTemplateComboBox = new SBJComboBox();

            this.setComponentFixedSize(this.customTemplateComboBox, CMB_BOX_SIZE);

            // Templates are read from exportList only on the first call, when the combo is
            // created; setting exportList afterwards does not refill it. A null exportList, null
            // template holder, or null/empty list simply leaves the combo empty.
            if ((this.exportList != null) && (this.exportList.getTemplates() != null)) {
                if ((this.exportList.getTemplates().getList() != null) && !this.exportList.getTemplates().getList().isEmpty()) {
                    for (final FileMapperTemplateRequestTO fileMapperTemplateRequestTO : this.exportList.getTemplates().getList()) {
                        this.customTemplateComboBox.addItem(fileMapperTemplateRequestTO);
                    }
                }
            }
            // Disabled from the start because the standard format radio is the default choice.
            this.customTemplateComboBox.setEnabled(false);
        }
        return this.customTemplateComboBox;
    }

    /**
     * Setting size, preferred, minimum and maximum to the same value stops the grid bag layout
     * from stretching or shrinking the control.
     */
    private void setComponentFixedSize(final Component component, final Dimension size) {
        component.setSize(size);
        component.setPreferredSize(size);
        component.setMinimumSize(size);
        component.setMaximumSize(size);
    }

    public SBPanel getSortPanel() {

        if (this.sortPanel == null) {
            this.sortPanel = (SBPanel) new FluentGridBagHelper(new SBPanel()).weightX(1).fillHoriz().add(this.getsubPanel()).getPanel();

            this.sortPanel.setBorder(this.sortPanelTitle);
        }
        return this.sortPanel;
    }

    public SBPanel getsubPanel() {

        if (this.sortSubPanel == null) {
            this.sortSubPanel = new SBPanel();

            this.sortSubPanel.setLayout(new GridBagLayout());

            this.sortSubPanel.setBorder(this.sortSubPanelTitle);

            final FluentGridBagHelper helper = new FluentGridBagHelper(this.sortSubPanel);

            // Ascending in column 0 with weight 0.4 and descending in column 1 with weight 1, so
            // extra width is shared 0.4 to 1 between them.
            helper.x(0).y(0).anchorNW().weightX(0.4f).weightY(0.0f).fillHoriz()
                    .addSimpleField("ascending", this.getAscendingRadioButton(), false, FillBehavior.NONE, null);

            helper.x(1).y(0).anchorNW().weightX(1).weightY(0.0f).fillHoriz()
                    .addSimpleField("descending", this.getDescendingRadioButton(), false, FillBehavior.NONE, null);

        }
        return this.sortSubPanel;

    }

    public SBI18NRadioButton getAscendingRadioButton() {
        if (this.ascendingRadioButton == null) {
            this.ascendingRadioButton = new SBI18NRadioButton("PAY_INIascending");

            // Ascending is the default; sortGroup keeps at most one of the two selected.
            this.ascendingRadioButton.setSelected(true);
            this.sortGroup.add(this.ascendingRadioButton);

        }
        return this.ascendingRadioButton;
    }

    public SBI18NRadioButton getDescendingRadioButton() {

        if (this.descendingRadioButton == null) {
            this.descendingRadioButton = new SBI18NRadioButton("PAY_INIdescending");

            this.sortGroup.add(this.descendingRadioButton);

        }
        return this.descendingRadioButton;
    }

    public SBPanel getButtonPanel() {
        if (this.buttonPanel == null) {
            this.buttonPanel = new SBPanel();
            this.buttonPanel.setLayout(new GridBagLayout());

            final FluentGridBagHelper helper = new FluentGridBagHelper(this.buttonPanel);

            // The 70-pixel right inset keeps a gap between the export button and the cancel button
            // in column 1.
            helper.x(0).y(0).anchorNW().insets(5, 10, 5, 70).weightX(0.9f).weightY(0.0f).fillHoriz()
                    .addSimpleField("export", this.getExportButton(), false, FillBehavior.NONE, null);

            helper.x(1).y(0).anchorNW().insets(5, 10, 5, 10).weightX(1).weightY(0.0f).fillHoriz()
                    .addSimpleField("OnClickCancel", this.getCancelButton(), false, FillBehavior.NONE, null);

        }
        return this.buttonPanel;

    }

    public SBNavButton getCancelButton() {
        if (this.closeButton == null) {
            // Built with the action name "Cancel", the same name done() fires after a successful
            // save.
            this.closeButton = new SBNavButton("Cancel", "INIcancel");
            this.setComponentFixedSize(this.closeButton, BTN_SIZE);

        }
        return this.closeButton;

    }

    public SBI18NButton getExportButton() {
        if (this.exportButton == null) {
            this.exportButton = new SBI18NButton("PAY_INIexport");
            this.setComponentFixedSize(this.exportButton, BTN_SIZE);
            this.exportButton.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(final ActionEvent actionEvent) {
                    // Any index other than 0 is treated as comma, including -1 when nothing is
                    // selected.
                    final int formatIndex = ExportCollectionAuditPopup.this.getStandardExportComboBox().getSelectedIndex();

                    // index 0 of the standard format combo box is the semicolon format
                    CollectionAuditExporter.DelimiterType delimiter = null;
                    if (formatIndex == 0) {
                        delimiter = CollectionAuditExporter.DelimiterType.SEMICOLON;
                    } else {
                        delimiter = CollectionAuditExporter.DelimiterType.COMMA;
                    }

                    final SBFileChooser fileChooser = new SBFileChooser();

                    // With the accept-all filter removed, the chooser's current filter is one of
                    // the three added below, so getDelimiterForFilter can match it by identity.
                    fileChooser.setAcceptAllFileFilterUsed(false);

                    fileChooser.addChoosableFileFilter(CSV_FILTER);
                    fileChooser.addChoosableFileFilter(SEMICOLON_FILTER);
                    fileChooser.addChoosableFileFilter(TAB_FILTER);
                    // Only preselects a filter; the user may switch it in the dialog, and the
                    // final choice is read back after approval.
                    fileChooser.setFileFilter(ExportCollectionAuditPopup.this.getFilterForDelimiter(delimiter));

                    // A null parent centres the save dialog on the screen instead of on this
                    // popup.
                    final int returnVal = fileChooser.showSaveDialog(null);

                    if (returnVal == JFileChooser.APPROVE_OPTION) {
                        // The delimiter is taken from the filter left selected in the dialog, not
                        // from the combo. For example, picking semicolon in the combo but
                        // switching to the tab filter writes a tab-delimited file.
                        final CollectionAuditExporter.DelimiterType del = ExportCollectionAuditPopup.this.getDelimiterForFilter(fileChooser.getFileFilter());
                        final CollectionAuditExporter exporter = new CollectionAuditExporter(del);

                        // The glass pane is turned off while the file is written in the
                        // background. done() turns it back on once the file is saved.
                        FlowFactory.getInstance().getFlowController().deactivateGlasspane();

                        // Writing happens on a worker thread so the event thread is not blocked;
                        // del, exporter and fileChooser are captured as effectively final locals.
                        SwingWorkerExecutor.execute(new SwingWorker<Void, Void>() {

                            @Override
                            protected Void doInBackground() throws Exception {
                                // Read at run time, so the TO passed to setExportList or
                                // setCollectionAuditTrailTO is what gets written.
                                final InstructionGroupDetailsTO data = ExportCollectionAuditPopup.this.getCollectionAuditTrailTO();
                                File file = fileChooser.getSelectedFile();
                                String filename = file.getName();
                                // Appends the delimiter's extension only when the name has no dot.
                                // For example, "report" with the comma filter becomes "report."
                                // plus that delimiter's extension, while "report.v2" is kept
                                // unchanged.
                                if (!filename.contains(".")) {
                                    filename = filename + "." + del.extension;
                                    file = new File(file.getParentFile(), filename);
                                }
                                // Any exception thrown here is stored in the worker rather than
                                // propagated; done() hands the worker to showDownloadFailure.
                                exporter.writeToCollectionBatchFile(file, data);
                                return null;
                            }

                            @Override
                            protected void done() {
                                // When the failure check returns true, the method stops before the
                                // success dialog and the flow actions below.
                                if (PaymentsUIUtils.showDownloadFailure(this)) {
                                    return;
                                }
                                // The dialog is shown before the flow controller calls, so the
                                // popup stays open until the user acknowledges the message.
                                SBI18NDisplayDialog.showI18NOptionsDialog("PAY_MSGfileSaveSuccess",
                                        "INIinformation",
                                        JOptionPane.YES_OPTION,
                                        JOptionPane.INFORMATION_MESSAGE,
                                        new String[] { "INIok" });
                                FlowFactory.getInstance().getFlowController().activateGlasspane();

                                // Fires the same "Cancel" action as the cancel button, leaving the
                                // popup once the file is saved.
                                FlowFactory.getInstance().getFlowController().fireAction("Cancel");
                            }
                        });
                    }

                }
            });
        }
        return this.exportButton;
    }

    /**
     * Maps each delimiter to the single static filter instance that getDelimiterForFilter
     * recognises, so the two methods round-trip.
     */
    private FileFilter getFilterForDelimiter(final CollectionAuditExporter.DelimiterType delimiter) {
        switch (delimiter) {
        case COMMA:
            return CSV_FILTER;
        case SEMICOLON:
            return SEMICOLON_FILTER;
        case TAB:
            return TAB_FILTER;
        }
        return null;
    }

    private CollectionAuditExporter.DelimiterType getDelimiterForFilter(final FileFilter filter) {
        // Compared by reference, which works because the chooser holds the same static instances
        // that were added to it.
        if (filter == CSV_FILTER) {
            return CollectionAuditExporter.DelimiterType.COMMA;
        } else if (filter == SEMICOLON_FILTER) {
            return CollectionAuditExporter.DelimiterType.SEMICOLON;
        } else if (filter == TAB_FILTER) {
            return CollectionAuditExporter.DelimiterType.TAB;
        }
        return null;
    }

    public void notifyAction(final String s) {

    }

    public void setInitializationDataOnScreen(final Object o) {

    }

    @Override
    public Object fetchInitializationData() {
        return null;
    }

    /**
     * Delegates to initialize(), which builds the lazy panels on first use.
     */
    public void initializeAndLayoutComponents() {
        initialize();

    }

    public InstructionGroupDetailsTO getCollectionAuditTrailTO() {
        return this.collectionAuditTrailTO;
    }

    public void setCollectionAuditTrailTO(final InstructionGroupDetailsTO collectionAuditTrailTO) {
        this.collectionAuditTrailTO = collectionAuditTrailTO;
    }

    public String getTestString() {
        return this.testString;
    }

    public void setTestString(final String testString) {
        this.testString = testString;
    }

    public InstructionGroupDetailsTO getExportList() {
        return this.exportList;
    }

    /**
     * Sets both fields to the same object, so the template list and the exported data come from
     * one TO; call it before the panels are built.
     */
    public void setExportList(final InstructionGroupDetailsTO exportList) {
        this.exportList = exportList;
        this.collectionAuditTrailTO = exportList;
    }

}
