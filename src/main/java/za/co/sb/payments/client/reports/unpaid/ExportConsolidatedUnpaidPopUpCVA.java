/*
 * A Swing panel that lets the user pick an export format and a transaction sort, then writes the
 * held consolidated unpaid report list to a file. The format is either the standard PDF format or
 * a delimited text format (semicolon, tab or comma). Pressing Export sorts each report's
 * transactions in place, asks for a target file, and dispatches on an integer format code. That
 * code (0, 2, 3 or 4) is shared by getExportFileType, getFileFilter, exportConsolidatedUnpaid and
 * ExportFactory2.saveExport. Code 0 goes through ExportFactory2 with a report template; codes 2 to
 * 4 go through ConsolidatedUnpaidReportGenerator. initializeAndLayoutComponents and
 * setConsolidatedUnpaidReportTOList must both run before Export is pressed, since the export path
 * reads the components and the list directly.
 */
package za.co.sb.payments.client.reports.unpaid;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

import za.co.sb.core.client.components.border.SBI18NMandatoryTitledBorder;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NRadioButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.combobox.SBI18NComboBox;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.printingservice.export.ExportFactory;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.transformer.DozerMapper;
import za.co.sb.payments.client.reports.consolidated.unpaid.ConsolidatedUnpaidReportGenerator;
import za.co.sb.payments.common.utils.payments.export.util.batch.ExportUtils;
import za.co.sb.payments.consolidatedunpaidservice.to.AuditActionTO;
import za.co.sb.payments.consolidatedunpaidservice.to.ConsolidatedUnpaidReportTO;
import za.co.sb.payments.consolidatedunpaidservice.to.ConsolidatedUnpaidReportTOList;
import za.co.sb.payments.consolidatedunpaidservice.to.ConsolidatedUnpaidTransactionTO;

public class ExportConsolidatedUnpaidPopUpCVA extends SBPanel implements ScreenComponent {
    /**
     * Its single entry sits at index 0, which getExportFileType maps to format code 0.
     */
    private static final String[] FORMATS = {"PAY_COMMON_INIconsolidetedUnpaidExportFormatPDF"};
    /**
     * Order matters: getExportFileType maps index 0, 1 and 2 to codes 2, 3 and 4, which the other
     * methods treat as semicolon, tab and CSV.
     */
    private static final String[] DELIMITERS = {
        "PAY_COMMON_INIconsolidetedUnpaidExportFormatSemi",
        "PAY_COMMON_INIconsolidetedUnpaidExportFormatTab",
        "PAY_COMMON_INIconsolidetedUnpaidExportFormatComma"};
    /**
     * Order must match the switch in getTrxComparator: index 0 channel, 1 submission date, 2
     * return date, 3 value date.
     */
    private static final String[] SORT_BY = {
        "PAY_COMMON_INIsubmissionChannel",
        "PAY_COMMON_INIsubmissionDate",
        "PAY_COMMON_INIreturnDate",
        "PAY_COMMON_INIvalueDate"};
    
    /**
     * Serves both as the Export button's action key and as the action string recorded in the audit
     * TO after a successful export.
     */
    private static final String ACTION_EXPORT = "Export";
    private static final String ACTION_CANCEL = "Cancel";
    
    /**
     * Fixed width shared by all three combo boxes; it is set as the preferred, minimum and maximum
     * width so the Box layouts cannot stretch or shrink them.
     */
    private static final int FIELD_WIDTH = 160;
    
    private SBI18NRadioButton standartRadioButton;
    private SBI18NRadioButton delimitedRadioButton;
    /**
     * Whether this combo is enabled is the switch getExportFileType uses to choose between the
     * standard and delimited codes; the radio button listeners keep it in step with the selection.
     */
    private SBI18NComboBox standartComboBox;
    private SBI18NComboBox delimiterComboBox;
    private ButtonGroup formatsGroup;
    
    private SBI18NRadioButton ascendingRadioButton;
    private SBI18NRadioButton descendingRadioButton;
    private SBI18NComboBox sortByComboBox;
    
    private SBNavButton exportButton;
    private SBNavButton cancelButton;
    
    private ButtonGroup sortOrderRadioGroup;
    
    /**
     * Held by reference and reordered in place by getSortedTOList. Its customer name also supplies
     * the default file name.
     */
    private ConsolidatedUnpaidReportTOList list;
    
    /**
     * Initialize and layout components on the screen.
     */
    public void initializeAndLayoutComponents() {
        // Stacks the format panel, the sort panel and the button panel, with 10-pixel gaps between
        // them.
        Box main = Box.createVerticalBox();
        
        main.add(getExportFormatPanel());
        main.add(Box.createVerticalStrut(10));
        main.add(getSortPanel());
        main.add(Box.createVerticalStrut(10));
        main.add(getButtonPanel());
        
        setLayout(new BorderLayout(20, 20));
        add(main, BorderLayout.CENTER);
        
        setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    }
    
    /**
     * This screen needs no initialization data.
     *
     * @return always <code>null</code>.
     */
    @Override
    public Object fetchInitializationData() {
        return null;
    }
    
    public void setInitializationDataOnScreen(Object dataFromFetch) {
    }
    
    public void notifyAction(String actionKey) {
    }
    
    /**
     * Only the reference is stored. Sorting on export reorders the transaction lists inside the
     * caller's own object.
     */
    public void setConsolidatedUnpaidReportTOList(ConsolidatedUnpaidReportTOList list) {
        this.list = list;
    }
    
    @SuppressWarnings("unchecked")
    private void exportConsolidatedUnpaid(ConsolidatedUnpaidReportTOList tos, int exportFormat) {
        String exportFile = chooseExportFile(exportFormat);
        if (exportFile != null) {            
            boolean exportStatus = exportConsolidatedUnpaid(exportFile, tos, true, exportFormat);
            if (exportStatus) {
                AuditActionTO action = new AuditActionTO();
                action.setAction(ACTION_EXPORT);
                FlowFactory.getInstance().getFlowController().getTO("ExportAuditCU", action);
                
                SBI18NDisplayDialog.showI18NOptionsDialog("PAY_MSGfileSaveSuccess", "INIinformation", JOptionPane.OK_OPTION,
                    JOptionPane.INFORMATION_MESSAGE, new String[] {"INIok"});
            }
        }
    }
    
    
    /**
     * Maps a format code to the single extension filter offered in the save dialog; codes 2 and 3
     * both use txt. For example, code 4 yields a filter labelled ".csv" that accepts csv files.
     * Code 1 or any unknown code throws IllegalArgumentException before the dialog opens.
     */
    private FileFilter getFileFilter(int exportFormat) {
        String ext;
        switch (exportFormat) {
            case 0:
                ext = "pdf";
                break;
            case 2:
                ext = "txt";
                break;
            case 3:
                ext = "txt";
                break;
            case 4:
                ext = "csv";
                break;
            default:
                throw new IllegalArgumentException("unknown format " + exportFormat);
        }
        return new FileNameExtensionFilter("." + ext, ext);
    }
    /**
     * Shows the save dialog repeatedly until the user cancels, picks a file that does not exist,
     * or confirms overwriting one. Returns the absolute path of the chosen file, or null on
     * cancel.
     */
    private String chooseExportFile(int exportFormat) {
        JFileChooser chooser = new JFileChooser();
        String exportedFileName = null;
        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        chooser.setDialogType(JFileChooser.SAVE_DIALOG);
        chooser.setDialogTitle("Save As");
        // With the accept-all filter disabled, the only filter is the one added next, which keeps
        // the FileNameExtensionFilter cast below from failing.
        chooser.setAcceptAllFileFilterUsed(false);
        chooser.addChoosableFileFilter(getFileFilter(exportFormat));
        // Pre-fills the name box with "Unpaid" followed by the customer name. A
        // NullPointerException occurs here if no list was set.
        File currentDirectory = new File("Unpaid" + list.getCustomerName());
        chooser.setSelectedFile(currentDirectory);
        
        while (true) {
            // Reset on every pass, so cancelling after a declined overwrite returns null rather
            // than an earlier path.
            exportedFileName = null;
            if (chooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) {
                break;
            }
            File selectedFile = chooser.getSelectedFile();
            // The existence check and the returned path both use the file that fetchOutputFile
            // gives back for this selection and filter, not the raw selection.
            File outputFile = ExportUtils.fetchOutputFile(selectedFile, (FileNameExtensionFilter) chooser.getFileFilter());
            if (!outputFile.exists()) {
                exportedFileName = outputFile.getAbsolutePath();
                break;
            }
            // JOptionPane.YES_OPTION and OK_OPTION share the value 0, so pressing OK confirms the
            // overwrite. Cancel or closing the dialog reopens the save dialog.
            int response = JOptionPane.showConfirmDialog(
                    this,
                    Internationalizer.getInstance().retrieveValue("PAY_INIfileOverwrite"),
                    "Confirm Overwrite",
                    JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
            if (response == JOptionPane.YES_OPTION) {
                exportedFileName = outputFile.getAbsolutePath();
                break;
            }
        }
        return exportedFileName;
    }
    
    /**
     * Codes 2, 3 and 4 go to the delimited generator; every other code, in practice 0, goes to the
     * template export. The result is true only if the chosen writer reports success.
     */
    private boolean exportConsolidatedUnpaid(String fileName, ConsolidatedUnpaidReportTOList unpaidReportList, boolean ascending, int exportFormat) {
        boolean isExportSuccess = true;
        // 4 = CSV, 2 = semicolon text, 3 = tab text
        if ((exportFormat == 4) || (exportFormat == 2) ||
                (exportFormat == 3)) {
            isExportSuccess = exportDelimited(fileName, unpaidReportList, ascending, exportFormat);
            
        } else {
            isExportSuccess = exportSpecified(fileName, unpaidReportList, ascending, exportFormat);
        }
        return isExportSuccess;
    }
    
    @SuppressWarnings("unchecked")
    private boolean exportSpecified(String fileName, ConsolidatedUnpaidReportTOList unpaidReportList,
        boolean ascending, int exportFormat) {
        boolean isExportSuccess = true;
        try {
            // The template export wraps the whole list as a single data element and first sets its
            // report date.
            String templateName = "ConsolidatedUnpaidReport.rpt";
            ExportFactory factory = new ExportFactory2();
            ArrayList<TransferObject> data = new ArrayList<TransferObject>();
            calculateReportDate(unpaidReportList);
            data.add(unpaidReportList);
            int exportSuccess = factory.exportMultipleRMReports(templateName, data, fileName, exportFormat, null);
            // Only a return value of 1 counts as failure; any other value is taken as success.
            if (exportSuccess == 1) {
                isExportSuccess = false;
            }
        } catch (Exception ex) {
            Logger.getLogger(ExportConsolidatedUnpaidPopUpCVA.class.getName()).log(Level.SEVERE,
                "Problem occurred while exporting the file", ex);
            // Any exception is logged, shown to the user as its localized message, and turned into
            // a false result.
            JOptionPane.showMessageDialog(this, ex.getLocalizedMessage());
            isExportSuccess = false;
        }
        return isExportSuccess;
    }
    
    @SuppressWarnings("unchecked")
    private void calculateReportDate(ConsolidatedUnpaidReportTOList unpaidReportList) {
        Date totalDate = Calendar.getInstance().getTime();
        List<ConsolidatedUnpaidReportTO> consolidatedUnpaidList = unpaidReportList.getConsolidatedUnpaidList();
        for (ConsolidatedUnpaidReportTO reportTo : consolidatedUnpaidList) {
            totalDate = reportTo.getFromDate();            
        }
        unpaidReportList.setReportDate(totalDate);
    }
    
    /**
     * Writes the whole array and closes the stream in finally. Failure to open or write returns
     * false, while a failure on close is only logged and still returns true. A null fileName
     * leaves destFile null, so the FileOutputStream constructor throws a NullPointerException that
     * is not caught here but in exportDelimited.
     */
    private boolean writeBytesToFile(byte[] bytesToExport, String fileName) {
        FileOutputStream outputStream = null;
        File destFile = null;
        if (fileName != null) {
            destFile = new File(fileName);
        }
        try {
            outputStream = new FileOutputStream(destFile);
            outputStream.write(bytesToExport);
        } catch (FileNotFoundException ex) {
            Logger.getLogger(ExportConsolidatedUnpaidPopUpCVA.class.getName()).log(Level.SEVERE,
                null, ex.getMessage());
            return false;
        } catch (IOException ex) {
            Logger.getLogger(ExportConsolidatedUnpaidPopUpCVA.class.getName()).log(Level.SEVERE,
                null, ex.getMessage());
            return false;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                    outputStream = null;
                } catch (IOException ioe) {
                    Logger.getLogger(ExportConsolidatedUnpaidPopUpCVA.class.getName()).log(
                        Level.SEVERE, null, ioe.getMessage());
                }
            }
        }
        return true;
    }
    
    private boolean exportDelimited(String fileName, ConsolidatedUnpaidReportTOList unpaidReportList,
        boolean ascending, int exportFormat) {
        // Each case first maps the client-side list to the payments TO type with DozerMapper
        // before generating the bytes.
        ConsolidatedUnpaidReportGenerator generator = new ConsolidatedUnpaidReportGenerator();
        boolean isExportSuccess = true;
        try {
            byte[] file = null;
            switch (exportFormat) {
                case 2 :
                    file = generator.generateSemicolon(
                    DozerMapper.map(unpaidReportList, za.co.sb.payments.to.consolidated.unpaid.ConsolidatedUnpaidReportTOList.class)); 
                    break;
                case 3 :
                    file = generator.generateTab(
                            DozerMapper.map(unpaidReportList, za.co.sb.payments.to.consolidated.unpaid.ConsolidatedUnpaidReportTOList.class));
                    break;
                case 4 :
                    file = generator.generateComma(
                            DozerMapper.map(unpaidReportList, za.co.sb.payments.to.consolidated.unpaid.ConsolidatedUnpaidReportTOList.class));
                    break;
            }
            // A code outside 2 to 4, or a null result from the generator, leaves file null. It is
            // then reported through the same catch block as any other failure.
            if (file == null) {
                throw new Exception("Problem occurred while exporting the file");
            }
            isExportSuccess = writeBytesToFile(file, fileName);
        } catch (Exception ex) {
            Logger.getLogger(ExportConsolidatedUnpaidPopUpCVA.class.getName()).log(Level.SEVERE,
                "Problem occurred while exporting the file", ex);
            JOptionPane.showMessageDialog(this, ex.getLocalizedMessage());
            isExportSuccess = false;
        }
        return isExportSuccess;
    }
    
    /**
     * Places Export at the left edge and Cancel at the right, with horizontal glue between them.
     */
    private Component getButtonPanel() {
        SBPanel panel = new SBPanel();
        Box box = Box.createHorizontalBox();
        
        box.add(getExportButton());
        box.add(Box.createHorizontalGlue());
        box.add(getCancelButton());
        
        panel.setLayout(new BorderLayout(10, 10));
        panel.add(box, BorderLayout.CENTER);
        return panel;
    }
    private SBNavButton getCancelButton() {
        if (cancelButton == null) {
            cancelButton = new SBNavButton(ACTION_CANCEL, "PAY_COMMON_INIconsolidetedUnpaidExportCancel");
        }
        return cancelButton;
    }
    
    /**
     * Created once. On each click it reads the current sort and format choices, sorts the list,
     * and then exports it.
     */
    private SBNavButton getExportButton() {
        if (exportButton == null) {
            exportButton = new SBNavButton(ACTION_EXPORT, "PAY_COMMON_INIconsolidetedUnpaidExportButton");
            exportButton.addActionListener(new ThreadedActionListener() {
                    public void actionPerformed(ActionEvent actionEvent) {
                        exportConsolidatedUnpaid(getSortedTOList(), getExportFileType());
                    }
                });
        }
        return exportButton;
    }
    
    private int getExportFileType() {
        // Enabled state follows the standard radio button, since both radio listeners toggle their
        // combo on select and deselect. The delimited branch is therefore used exactly when the
        // delimited radio button is chosen.
        if (standartComboBox.isEnabled()) {
            int index = standartComboBox.getSelectedIndex();
            switch (index) {
                case 0:
                    return 0;
            }
        } else {
            // Maps delimiter combo index to format code: 0 gives 2, 1 gives 3, 2 gives 4. The
            // default index 1 therefore yields code 3.
            int index = delimiterComboBox.getSelectedIndex();
            switch (index) {
                case 0:
                    return 2;
                case 1:
                    return 3;
                case 2:
                    return 4;
            }
        }
        // Reached when the chosen combo index has no mapping, for example -1 when nothing is
        // selected.
        throw new RuntimeException("export type not chosen");
    }
    
    /**
     * Sorts every report's transaction list in place with one shared comparator and returns the
     * same list object. Each transaction list must therefore be non-null and modifiable.
     */
    private ConsolidatedUnpaidReportTOList getSortedTOList() {
        TrxComparator trxComparator = getTrxComparator();
        List<ConsolidatedUnpaidReportTO> reportTOs = list.getConsolidatedUnpaidList();
        for (ConsolidatedUnpaidReportTO reportTO : reportTOs) {
            List<ConsolidatedUnpaidTransactionTO> trxTOs = reportTO.getTransactions();
            Collections.sort(trxTOs, trxComparator);
        }
        return list;
    }
    private TrxComparator getTrxComparator() {
        // Descending unless the ascending button is selected. Ascending is preselected by
        // createSortOrderRadioGroup.
        SortOrder sortOrder = SortOrder.DESC;
        if (ascendingRadioButton.isSelected()) {
            sortOrder = SortOrder.ASC;
        }
        int sortByIdx = sortByComboBox.getSelectedIndex();
        SortBy sortBy;
        switch (sortByIdx) {
            case 0:
                sortBy = SortBy.SUBMISSION_CHANNEL;
                break;
            case 1:
                sortBy = SortBy.SUBMISSION_DATE;
                break;
            case 2:
                sortBy = SortBy.RETURN_DATE;
                break;
            case 3:
                sortBy = SortBy.VALUE_DATE;
                break;
            default:
                // Reached when no sort field is selected (index -1) or the combo has more entries
                // than this switch handles.
                throw new RuntimeException("unknown sortby value");
        }
        return new TrxComparator(sortBy, sortOrder);
    }
    private Component getSortPanel() {
        SBPanel panel = new SBPanel();
        Box box = Box.createVerticalBox();
        // Sort order sits above the sort-by choice inside one mandatory-titled border.
        box.add(getSortOrderPanel());
        box.add(Box.createVerticalStrut(10));
        box.add(getSortByPanel());
        
        panel.setBorder(new SBI18NMandatoryTitledBorder("PAY_COMMON_INIconsolidetedUnpaidExportSelectSort"));
        panel.setLayout(new BorderLayout());
        panel.add(box, BorderLayout.CENTER);
        return panel;
    }
    private Component getSortByPanel() {
        SBPanel panel = new SBPanel();
        Box box = Box.createHorizontalBox();
        
        box.add(Box.createHorizontalStrut(10));
        box.add(getSortByComboBox());
        box.add(Box.createHorizontalGlue());
        
        panel.setBorder(new SBI18NTitledBorder("PAY_COMMON_INIconsolidetedUnpaidExportSortBy"));
        panel.setLayout(new BorderLayout());
        panel.add(box, BorderLayout.CENTER);
        return panel;
    }
    
    private SBI18NComboBox getSortByComboBox() {
        if (sortByComboBox == null) {
            sortByComboBox = new SBI18NComboBox(SORT_BY);
            sortByComboBox.setPreferredSize(new Dimension(FIELD_WIDTH, 22));
            sortByComboBox.setMaximumSize(new Dimension(FIELD_WIDTH, 22));
            sortByComboBox.setMinimumSize(new Dimension(FIELD_WIDTH, 22));
            sortByComboBox.setSize(new Dimension(FIELD_WIDTH, 22));
        }
        return sortByComboBox;
    }
    private Component getSortOrderPanel() {
        SBPanel panel = new SBPanel();
        Box box = Box.createHorizontalBox();
        
        box.add(Box.createHorizontalStrut(10));
        box.add(getAscendingRadioButton());
        box.add(Box.createHorizontalGlue());
        box.add(getDescendingRadioButton());
        box.add(Box.createHorizontalGlue());
        
        panel.setBorder(new SBI18NTitledBorder("PAY_COMMON_INIconsolidetedUnpaidExportSortOrder"));
        panel.setLayout(new BorderLayout());
        panel.add(box, BorderLayout.CENTER);
        
        // The group is built here, after both buttons exist, so the default selection can be
        // applied to them.
        createSortOrderRadioGroup();
        return panel;
    }
    
    private void createSortOrderRadioGroup() {
        sortOrderRadioGroup = new ButtonGroup();
        sortOrderRadioGroup.add(getAscendingRadioButton());
        sortOrderRadioGroup.add(getDescendingRadioButton());
        // Preselecting ascending makes getTrxComparator return an ascending comparator unless the
        // user changes it.
        sortOrderRadioGroup.setSelected(getAscendingRadioButton().getModel(), true);
    }
        
    private SBI18NRadioButton getDescendingRadioButton() {
        if (descendingRadioButton == null) {
            descendingRadioButton = new SBI18NRadioButton("PAY_COMMON_INIconsolidetedUnpaidExportOrderDesc");
        }
        return descendingRadioButton;
    }
    
    private SBI18NRadioButton getAscendingRadioButton() {
        if (ascendingRadioButton == null) {
            ascendingRadioButton = new SBI18NRadioButton("PAY_COMMON_INIconsolidetedUnpaidExportOrderAsc");
        }
        return ascendingRadioButton;
    }
    
    private Component getExportFormatPanel() {
        SBPanel panel = new SBPanel();
        FluentGridBagHelper fluentGridBagHelper = new FluentGridBagHelper(panel);
        // Four rows in one column: standard radio, its combo indented to 35 pixels, delimited
        // radio, its combo. Only the first row has horizontal weight and fill.
        fluentGridBagHelper.insets(5, 15, 0, 5).fillHoriz().anchorW().x(0).y(0).gridWidth(1).gridHeight(1).weightX(
            1).weightY(0).add(getStandartRadioButton()
        );
        fluentGridBagHelper.insets(0, 35, 0, 5).fillNone().anchorW().x(0).y(1).gridWidth(1).gridHeight(1).weightX(0).weightY(0).add(
            getStandartComboBox()
        );
        fluentGridBagHelper.insets(5, 15, 0, 5).fillNone().anchorW().x(0).y(2).gridWidth(1).gridHeight(1).weightX(0).weightY(0).add(
            getDelimitedRadioButton()
        );
        fluentGridBagHelper.insets(0, 35, 5, 5).fillNone().anchorW().x(0).y(3).gridWidth(1).gridHeight(1).weightX(0).weightY(0).add(
            getDelimitedComboBox()
        );
        panel.setBorder(new SBI18NMandatoryTitledBorder("PAY_COMMON_INIconsolidetedUnpaidExportSelectFormat"));
        // Selecting the standard button through the group fires its item listener, which enables
        // the standard combo so getExportFileType starts in the standard branch.
        createFormatsRadioGroup();
        
        return panel;
    }
    private void createFormatsRadioGroup() {
        formatsGroup = new ButtonGroup();
        formatsGroup.add(getStandartRadioButton());
        formatsGroup.add(getDelimitedRadioButton());
        formatsGroup.setSelected(getStandartRadioButton().getModel(), true);
    }
    
    private SBI18NComboBox getDelimitedComboBox() {
        if (delimiterComboBox == null) {
            delimiterComboBox = new SBI18NComboBox(DELIMITERS, false);
            delimiterComboBox.setPreferredSize(new Dimension(FIELD_WIDTH, 22));
            delimiterComboBox.setMaximumSize(new Dimension(FIELD_WIDTH, 22));
            delimiterComboBox.setMinimumSize(new Dimension(FIELD_WIDTH, 22));
            delimiterComboBox.setSize(new Dimension(FIELD_WIDTH, 22));
            // The default delimiter index is 1, which getExportFileType maps to code 3.
            delimiterComboBox.setSelectedIndex(1);
            // Starts disabled because the standard format is preselected; the delimited radio
            // listener enables it.
            delimiterComboBox.setEnabled(false);
        }
        return delimiterComboBox;
    }
    
    private SBI18NRadioButton getDelimitedRadioButton() {
        if (delimitedRadioButton == null) {
            delimitedRadioButton = new SBI18NRadioButton("PAY_COMMON_INIconsolidetedUnpaidExportDelimitedFormat");
            delimitedRadioButton.addItemListener(new ItemListener() {
                    public void itemStateChanged(ItemEvent event) {
                        // Enables the combo on select and disables it on deselect, so the enabled
                        // states of the two combos always mirror the radio group.
                        getDelimitedComboBox().setEnabled(event.getStateChange() == ItemEvent.SELECTED);
                    }
                });
        }
        return delimitedRadioButton;
    }
    
    private SBI18NComboBox getStandartComboBox() {
        if (standartComboBox == null) {
            standartComboBox = new SBI18NComboBox(FORMATS, false);
            standartComboBox.setPreferredSize(new Dimension(FIELD_WIDTH, 22));
            standartComboBox.setMaximumSize(new Dimension(FIELD_WIDTH, 22));
            standartComboBox.setMinimumSize(new Dimension(FIELD_WIDTH, 22));
            standartComboBox.setSize(new Dimension(FIELD_WIDTH, 22));
            // Selects the only entry, so this branch of getExportFileType yields code 0 by
            // default.
            standartComboBox.setSelectedIndex(0);
        }
        return standartComboBox;
    }
    
    private SBI18NRadioButton getStandartRadioButton() {
        if (standartRadioButton == null) {
            standartRadioButton = new SBI18NRadioButton("PAY_COMMON_INIconsolidetedUnpaidExportStandartFormat");
            standartRadioButton.addItemListener(new ItemListener() {
                    public void itemStateChanged(ItemEvent event) {
                        // Mirrors the delimited listener; this enabled state is what
                        // getExportFileType checks first.
                        getStandartComboBox().setEnabled(event.getStateChange() == ItemEvent.SELECTED);
                    }
                });
        }
        return standartRadioButton;
    }

}
