/*
 * Builds a panel that exports a debtor list to a delimited file, with a standard format, a file
 * version and an ascending or descending sort by debtor name. Each sub-panel and control is
 * created lazily by its getter, so it is built once and then reused by the layout and by the
 * export listener. Pressing export reads the chosen format and sort and asks for a target file. It
 * then writes the counterparty list supplied through setCounterPartyListTO on a background worker.
 * The written path is kept in mainPath, read back when the worker finishes to show a success
 * message, and then the cancel button's action is fired.
 */
package za.co.sb.payments.client.debtors.export;

import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.ButtonGroup;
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
import za.co.sb.payments.client.ui.utility.PaymentsUIUtils;
import za.co.sb.payments.common.client.counterparties.FileVersionPanel;
import za.co.sb.payments.common.client.utils.debtor.SortOrder;
import za.co.sb.payments.common.client.utils.debtor.export.DebtorExportUtils.DelimiterType;
import za.co.sb.payments.common.utils.PaymentConstants;
import za.co.sb.payments.debtorservice.to.CounterPartyListTO;

/**
 * Implements ScreenComponent, so the navigation flow drives it through the overridden hooks near
 * the end rather than by calling initialize directly.
 */
public class DebtorUnusedUnlinkedPopUp extends SBPanel implements ScreenComponent {
    private static final long serialVersionUID = -5551481088676223722L;
    private SBI18NButton exportButton = null;    
    private SBNavButton closeButton = null;    
    private SBJComboBox standardExportComboBox = null;
    private SBI18NRadioButton standardExportRadioButton = null;
    private SBI18NRadioButton ascendingRadioButton = null;
    private SBI18NRadioButton descendingRadioButton = null;
    private SBPanel sortPanel = null;
    private SBPanel exportselectPanel = null;
    private SBPanel sortSubPanel = null;
    private SBPanel buttonPanel = null;    
    /**
     * Makes the ascending and descending buttons mutually exclusive; each button joins the group
     * only when its getter first creates it, so it is never added twice.
     */
    private ButtonGroup sortGroup = new ButtonGroup();
    private SBI18NMandatoryTitledBorder exportSelectionPanelTitle = new SBI18NMandatoryTitledBorder("PAY_INIselectExportFormat");
    private SBI18NMandatoryTitledBorder sortPanelTitle = new SBI18NMandatoryTitledBorder("PAY_INIselectSortOptions");
    private SBI18NTitledBorder sortSubPanelTitle = new SBI18NTitledBorder("PAY_INIsortByDebtorName");
    private CounterPartyListTO counterPartyListTO =  null;
    /**
     * These filters are built once at class load with localized descriptions. Semicolon and tab
     * both use the txt extension, so getDelimiterForFilter tells them apart by object identity,
     * and the chooser must be given these exact instances.
     */
    private static final FileFilter CSV_FILTER = new FileNameExtensionFilter(Internationalizer.getInstance().retrieveValue("PAY_INIcommaDelimited"), "csv");
    private static final FileFilter SEMICOLON_FILTER = new FileNameExtensionFilter(Internationalizer.getInstance().retrieveValue("PAY_INIsemicolonDelimited"), "txt");
    private FileVersionPanel fileVersionPanel;    
    private static final FileFilter TAB_FILTER = new FileNameExtensionFilter(Internationalizer.getInstance().retrieveValue("PAY_INItabDelimited"), "txt");
    /**
     * Absolute path of the last file written, set on the worker thread after a successful write
     * and read in done() for the success message; null when no write has completed since the last
     * reset.
     */
    private String mainPath = null;
    
    /**
     * Stacks the format, file version, sort and button panels in rows 0 to 3, each anchored
     * top-left and stretched horizontally; calling each getter here is what first builds that
     * panel.
     */
    public void initialize() {
        setLayout(new GridLayout());
        FluentGridBagHelper helper = new FluentGridBagHelper(this);
        helper.x(0).y(0).anchorNW().insets(5, 10, 5, 5).weightX(1.0f).weightY(0.0f).fillHoriz().add(getExportSelectPanel());
        helper.x(0).y(1).anchorNW().insets(5, 10, 5, 5).weightX(1.0f).weightY(0.0f).fillHoriz().add(getFileVersionPanel());
        helper.x(0).y(2).anchorNW().insets(5, 10, 5, 5).weightX(1.0f).weightY(0.0f).fillHoriz().add(getSortPanel());
        helper.x(0).y(3).anchorNW().insets(5, 10, 5, 5).weightX(1.0f).weightY(0.0f).fillHoriz().add(getButtonPanel());
    }
    
    public SBPanel getExportSelectPanel() {
        // Built only on the first call, so later calls return the same panel with its controls
        // already placed.
        if (exportselectPanel  == null) {
            exportselectPanel = new SBPanel();
            exportselectPanel.setLayout(new GridBagLayout());
            exportselectPanel.setBorder(exportSelectionPanelTitle);
            FluentGridBagHelper helper = new FluentGridBagHelper(exportselectPanel);
            helper.x(0).y(0).anchorNW().insets(5, 1, 1, 5).weightX(1.0f).weightY(0.0f).addSimpleField("StandardFormatRadio", getStandardExportRadioButton(), false, FillBehavior.NONE, null);
            // The larger left inset of 20 indents the combo box under the radio button above it.
            helper.x(0).y(1).anchorNW().insets(5, 20, 5, 5).weightX(1.0f).weightY(0.0f).addSimpleField("StandardFormatComboBox", getStandardExportComboBox(), false, FillBehavior.NONE, null);
        }
        return exportselectPanel;
    }

    public FileVersionPanel getFileVersionPanel() {
        if (fileVersionPanel == null) {
            // The version list is filled by load() in fetchInitializationData, and
            // getSelectedVersion is read when export is pressed.
            fileVersionPanel = new FileVersionPanel("UNUSABLEDEB", "UnusableDebtorExport");
        }
        return fileVersionPanel;
    }

    public SBI18NRadioButton getStandardExportRadioButton() {
        if (standardExportRadioButton == null) {
            standardExportRadioButton = new SBI18NRadioButton("PAY_INIstandardExportFormat");
            // Selected on creation and not placed in any button group, so it shows as the chosen
            // format on its own.
            standardExportRadioButton.setSelected(true);
        }
        return standardExportRadioButton;
    }

    public SBJComboBox getStandardExportComboBox() {
        if (standardExportComboBox == null) {
            // Entries are i18n keys, and their order fixes the indexes the export listener maps to
            // delimiters, so reordering them changes which delimiter index 0 produces.
            SBI18NComboBoxModel comboBoxModel = new SBI18NComboBoxModel(new String[] { "PAY_INIsemicolonDelimited", "PAY_INIcommaDelimited"});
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
            FluentGridBagHelper helper = new FluentGridBagHelper(sortPanel);
            helper.x(0).y(0).anchorNW().weightX(1.0f).weightY(0.0f).fillHoriz().add(getsubPanel());
        }
        return sortPanel;
    }

    public SBPanel getsubPanel() {
        if (sortSubPanel == null) {
            sortSubPanel = new SBPanel();
            sortSubPanel.setLayout(new GridBagLayout());
            sortSubPanel.setBorder(sortSubPanelTitle);
            FluentGridBagHelper helper = new FluentGridBagHelper(sortSubPanel);
            // Weights of 0.4 and 1.0 split spare width so the descending button's cell takes the
            // larger share.
            helper.x(0).y(0).anchorNW().weightX(0.4f).weightY(0.0f).fillHoriz().addSimpleField("ascending", getAscendingRadioButton(), false, FillBehavior.NONE, null);
            helper.x(1).y(0).anchorNW().weightX(1.0f).weightY(0.0f).fillHoriz().addSimpleField("descending", getDescendingRadioButton(), false, FillBehavior.NONE, null);
        }
        return sortSubPanel;
    }
    
    public SBI18NRadioButton getAscendingRadioButton() {
        if (ascendingRadioButton == null) {
            ascendingRadioButton = new SBI18NRadioButton("PAY_INIascending");
            // Ascending is the default; choosing descending clears it through sortGroup, and the
            // listener then reads isSelected as false and picks DESCENDING.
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
            FluentGridBagHelper helper = new FluentGridBagHelper(buttonPanel);
            helper.x(0).y(0).anchorNW().insets(5, 10, 5, 70).weightX(0.9f).weightY(0f).fillHoriz().addSimpleField("export", getExportButton(), false, FillBehavior.NONE, null);
            helper.x(1).y(0).anchorNW().insets(5, 10, 5, 10).weightX(1f).weightY(0f).fillHoriz().addSimpleField("OnClickCancel", getCancelButton(), false, FillBehavior.NONE, null);
        }
        return buttonPanel;
    }
    
    public SBI18NButton getExportButton() {
        if (exportButton == null) {
            exportButton = new SBI18NButton("PAY_INIexport");
            PaymentConstants.setDimension(exportButton,150);
            exportButton.addActionListener(new ActionListener() {                
                @Override
                public void actionPerformed(ActionEvent actionEvent) {
                    int formatIndex = getStandardExportComboBox().getSelectedIndex();
                    DelimiterType delimiter;
                    // Index 0 of the combo box is the semicolon format, index 1 the comma format
                    if (formatIndex == 0) {
                        delimiter = DelimiterType.SEMICOLON;
                    } else {
                        // Any index other than 0, including -1 when nothing is selected, falls to
                        // COMMA.
                        delimiter = DelimiterType.COMMA;
                    }
                    
                    SortOrder order;
                    if (getAscendingRadioButton().isSelected()) {
                        order = SortOrder.ASCENDING;
                    } else {
                        order = SortOrder.DESCENDING;
                    }                    
                    
                    final SBFileChooser fileChooser = new SBFileChooser();
                    // With the accept-all filter disabled, the filter read back after approval is
                    // one of the three added here, which is what getDelimiterForFilter can map.
                    fileChooser.setAcceptAllFileFilterUsed(false);
                    fileChooser.addChoosableFileFilter(CSV_FILTER);
                    fileChooser.addChoosableFileFilter(SEMICOLON_FILTER);
                    fileChooser.addChoosableFileFilter(TAB_FILTER);
                    // Preselects the filter matching the combo choice, for example
                    // SEMICOLON_FILTER for index 0; the user may still switch filters, including
                    // to tab.
                    fileChooser.setFileFilter(getFilterForDelimiter(delimiter));
                    if (fileChooser.showSaveDialog(null) == SBFileChooser.APPROVE_OPTION) {
                        // The delimiter is taken again from the filter left selected, so choosing
                        // the tab filter in the chooser overrides the combo's semicolon or comma
                        // choice.
                        final DelimiterType del = getDelimiterForFilter(fileChooser.getFileFilter());
                        // Built on the event thread with the sort and file version captured at
                        // click time, so later changes to the controls do not affect this export.
                        final DebtorExporter exporter = new DebtorExporter(del, order,getFileVersionPanel().getSelectedVersion());
                        FlowFactory.getInstance().getFlowController().deactivateGlasspane();
                        // The write runs off the event thread; done() is then called back on the
                        // event thread to report the result.
                        SwingWorkerExecutor.execute(new SwingWorker<Void, Void>() {

                            @Override
                            protected Void doInBackground() throws Exception {
                                // The list is read from the field when the worker runs, so
                                // setCounterPartyListTO must have been called before export is
                                // pressed.
                                CounterPartyListTO data = getCounterPartyListTO();
                                File file = fileChooser.getSelectedFile();
                                String filename = file.getName();
                                // The extension is added only when the name has no dot: "debtors"
                                // becomes "debtors." plus the delimiter's extension, while
                                // "debtors.old" is kept as typed.
                                if (!filename.contains("."))  {                                
                                    filename += "." + del.getExtension();
                                    file = new File(file.getParentFile(), filename);                                    
                                }    
                                // If the write throws, no path is recorded, and done() shows
                                // the failure instead of the message, so the pop-up stays open.
                                exporter.writeToUnusedUnlinkedFile(file, data);
                                setMainPath(file.getAbsolutePath());
                                return null;
                            }

                            @Override
                            protected void done() {
                                // When the helper reports a failure for this worker, it returns
                                // early, so neither the success message nor the cancel action
                                // runs.
                                if (PaymentsUIUtils.showDownloadFailure(this)) {
                                    return;
                                }
                                // The stored absolute path is the only parameter filled into the
                                // localized success message.
                                String[] arrFileNameParam = new String[] {getMainPath()};
                                SBI18NDisplayDialog.showOptionsDialog(Internationalizer.getInstance().retrieveValue("PAY_MSGdebtorlistSuccessfullyExported", arrFileNameParam), Internationalizer.getInstance().retrieveValue("INIinformation"),
                                    0, JOptionPane.INFORMATION_MESSAGE, new String[] { Internationalizer.getInstance().retrieveValue("INIok") });
                                // Fires the cancel button's listeners as if the user had pressed
                                // it, after the message dialog is dismissed.
                                getCancelButton().doClick();
                            }                            
                        });
                    }
                }
            });            
        }
        return exportButton;
    }
    
    public SBNavButton getCancelButton() {
        if (closeButton == null) {
            // "Cancel" is the action name, the same string notifyAction compares against.
            closeButton = new SBNavButton("Cancel", "INIcancel");
            PaymentConstants.setDimension(closeButton,150);
            // Dereferences exportButton, so getExportButton must have run first, as it does in
            // getButtonPanel where the export button is added before this one.
            exportButton.addActionListener(new ActionListener() {                
                @Override
                public void actionPerformed(ActionEvent actionEvent) {
                    // Resets the stored path so that a later export starts with no path recorded.
                    if (getMainPath() != null) {
                        setMainPath(null); 
                    }
                }
            });
        }
        return closeButton;
    }
    
    /**
     * Maps the combo's delimiter to its preselected filter; an enum constant not listed here gets
     * null.
     */
    private FileFilter getFilterForDelimiter(DelimiterType delimiter) {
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
    
    /**
     * Compares by reference against the three static filters, so a filter from anywhere else maps
     * to null.
     */
    private DelimiterType getDelimiterForFilter(FileFilter filter) {
        if (filter == CSV_FILTER) {
            return DelimiterType.COMMA;
        }
        if (filter == SEMICOLON_FILTER) {
            return DelimiterType.SEMICOLON;
        }
        if (filter == TAB_FILTER) {
            return DelimiterType.TAB;
        }
        return null;
    }

    @Override
    public Object fetchInitializationData() {
        // Loads the file version choices for this screen; returning null means
        // setInitializationDataOnScreen has nothing to apply, which is why its body is empty.
        getFileVersionPanel().load();
        return null;
    }

    @Override
    public void initializeAndLayoutComponents() {
        initialize();
    }

    @Override
    public void notifyAction(String action) {
        if ("Cancel".equals(action) && this.getMainPath() == null) {
                this.setMainPath(null);            
        }        
    }

    @Override
    public void setInitializationDataOnScreen(Object initializationData) {
    }

    public CounterPartyListTO getCounterPartyListTO() {
        return counterPartyListTO;
    }

    /**
     * Must be set before export is pressed, because the background worker reads this field when it
     * runs rather than when the button is clicked.
     */
    public void setCounterPartyListTO(CounterPartyListTO counterPartyListTO) {
        this.counterPartyListTO = counterPartyListTO;
    }
    
    public String getMainPath() {
        return mainPath;
    }
    
    public void setMainPath(String mainPath) {
        this.mainPath = mainPath;
    }
}
