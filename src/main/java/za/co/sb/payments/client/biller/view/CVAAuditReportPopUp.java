/*
 * Builds a Swing screen that searches biller audit reports and shows them in a table. The user
 * picks a row with a radio button, which enables export and print. On search, the inputs are
 * checked, the text fields are copied into a BillerQueryTO, and a BillerAuditReportListTo is
 * fetched through the flow controller on a background thread. setupTable then loads that list into
 * the table, and filterTable keeps only rows inside the chosen date range. getPrintTo finds the
 * selected row's report by comparing formatted modification times. Components are built lazily by
 * their getters, but setupTable reads scrollableTable directly, so the table getter must run
 * before any load.
 */
package za.co.sb.payments.client.biller.view;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.RowFilter;

import za.co.sb.cashmanutils.to.TypeCastTransferObject;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.button.SBRadioButton;
import za.co.sb.core.client.components.calendar.SBDateFormattedField;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.core.client.components.table.ExternalTableCellEditorProvider;
import za.co.sb.core.client.components.table.ExternalTableCellRendererProvider;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.table.editors.SBExternalEditor3;
import za.co.sb.core.client.components.table.header.SBTableHeaderRenderer3;
import za.co.sb.core.client.components.table.renderers.SBExternalRenderer3;
import za.co.sb.core.client.components.textfield.SBIntegerFormattedField;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.coreexceptions.TanzaniteBusinessException;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.client.utils.timezone.SBTimeZones;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.payments.biller.to.BillerAuditReportListTo;
import za.co.sb.payments.biller.to.BillerAuditReportTo;
import za.co.sb.payments.biller.to.BillerQueryTO;

/**
 * Implements ScreenComponent, but fetchInitializationData returns null and the other two hooks do
 * nothing, so data reaches the table only through the startup list, search and reset.
 */
public class CVAAuditReportPopUp extends SBPanel implements ScreenComponent {

    private SBPanel searchPanel = null;
    /**
     * Fixed pixel width for text fields, buttons and the table. The table uses it with a height of
     * 150 rather than HEIGHT.
     */
    private static final int WIDTH = 200;
    private static final int HEIGHT = 22;
    private SBDateRangePanelBiller dateRangePanel = null;
    private SBPanel detailsSubPanel = null;
    private SBPanel searchButtonPanel = null;
    private SBPanel buttonPanel = null;
    private SBTextField fileNameTxtField = null;
    private SBTextField billerNameTxtField = null;
    private SBIntegerFormattedField billerIdTxtField = null;
    private SBI18NLabel billerNameLbl = null;
    private SBI18NLabel fileNameLbl = null;
    private SBI18NLabel billerIdLbl = null;
    private SBI18NLabel noteLbl = null;
    private SBNavButton searchButton = null;
    private SBI18NButton resetButton = null;
    private SBNavButton exportButton = null;
    private SBNavButton printButton = null;
    private SBNavButton closeButton = null;
    private SBScrollableTable3 scrollableTable = null;
    /**
     * initializeAndLayoutComponents loads this list into the table, so a list set through the
     * setter before that call is what the screen first shows.
     */
    BillerAuditReportListTo billerAuditReportListTo = new BillerAuditReportListTo();

    public BillerAuditReportListTo getBillerAuditReportListTo() {
        return billerAuditReportListTo;
    }

    public void setBillerAuditReportListTo(BillerAuditReportListTo billerAuditReportListTo) {
        this.billerAuditReportListTo = billerAuditReportListTo;
    }
    /**
     * Holds the result of the last fetchAuditReport call. performBackgroundTask writes it on the
     * background thread, and updateScreen then reads it and passes it to setupTable.
     */
    BillerAuditReportListTo reportListTo = new BillerAuditReportListTo();
    private final Logger log = LoggerFactory.getLoggerComponent().getLogger(this.getClass().getName());
    /**
     * Returned by getPrintTo. It keeps its previous value whenever no table row is selected.
     */
    private BillerAuditReportTo printTo = new BillerAuditReportTo();

    public BillerAuditReportTo getPrintTo() {
        // A fresh report object is built only when a list exists, the table has been built and at
        // least one row is selected. Otherwise the previous printTo is returned unchanged.
        if (printListTo != null && scrollableTable != null && scrollableTable.getSBTable3().getSelectedRows().length > 0) {
            SBTable3 table = scrollableTable.getSBTable3();
            printTo = new BillerAuditReportTo();
            String whenModified = null;
            // The option cell is compared to "true" case-insensitively. If it is anything else,
            // whenModified stays null and no report can match, so a fresh empty
            // BillerAuditReportTo is returned.
            String selection = table.getValueAt(table.getSelectedRow(), OPTION).toString();
            if ("true".equalsIgnoreCase(selection)) {
                whenModified = (String) table.getValueAt(table.getSelectedRow(), DATE_AND_TIME);
            }
            // Match the selected row back to its report by the formatted modification time
            for (BillerAuditReportTo billerTO : printListTo.getBillerAuditReportTos()) {
                // DATE_FORMAT has a two-digit year and reproduces the table cell text for the
                // comparison. The second pattern has a four-digit year and fills dateAndTime for
                // printing. Matching is only to the second, so when two reports share a second the
                // later one in the list wins.
                SimpleDateFormat whenModifiedFormat = new SimpleDateFormat(DATE_FORMAT);
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
                String currentDate = whenModifiedFormat.format(billerTO.getWhenModified());
                if (currentDate.equalsIgnoreCase(whenModified)) {
                    String dateAndTime = dateFormat.format(billerTO.getWhenModified());
                    // This changes the report object held inside printListTo itself, not a copy.
                    billerTO.setDateAndTime(dateAndTime);
                    printTo = billerTO;
                }
            }
        }
        return printTo;
    }

    public void setPrintTo(BillerAuditReportTo printTo) {
        this.printTo = printTo;
    }
    /**
     * The list currently shown in the table. setupTable replaces it only when a load is non-empty,
     * so after an empty search it still holds the earlier rows' reports.
     */
    BillerAuditReportListTo printListTo = new BillerAuditReportListTo();
    /**
     * Data keys shared by setupTable, the radio editor, getPrintTo and filterTable. They must
     * match the column keys defined in the table's XML.
     */
    public static final String OPTION = "option";
    public static final String DATE_AND_TIME = "dateAndTime";
    /**
     * Table text format for modification times. The filter parses cells with the same pattern, so
     * changing this one breaks date filtering unless that parser changes with it.
     */
    public static final String DATE_FORMAT = "dd-MMM-yy HH:mm:ss";
    public static final String SEARCH = "search";
    /**
     * Message keys. The mandatory-field key takes the localized field name as a parameter.
     */
    public static final String GERR_MANDATORY_FIELD = "gERRmandatoryField";
    public static final String ERR_BILLERID_MANDATORY = "ERRBillerIdMandatory";
    public static final String MSG_INVALID_DATE_RANGE = "MSGInvalidDateRange";

    /**
     * initialize runs first because it builds scrollableTable through getScrollableTable.
     * setupTable uses that field directly and would throw a NullPointerException if it ran
     * earlier.
     */
    public void initializeAndLayoutComponents() {
        initialize();
        setupTable(billerAuditReportListTo);
        updateIcons();
    }

    @Override
    public Object fetchInitializationData() {
        return null;
    }

    public void setInitializationDataOnScreen(Object dataFromFetch) {
    }

    public void notifyAction(final String actionKey) {
    }

    public void initialize() {
        // The table gets weightY 15 against the search panel's 1, so it takes most of the extra
        // height. The buttons are anchored east and keep their preferred size.
        FluentGridBagHelper helper = new FluentGridBagHelper(this);
        this.setLayout(new GridBagLayout());
        helper.weightX(1).weightY(1).fillHoriz()
                .add(getSearchPanel()).newRow().weightY(15).fillBoth()
                .add(getScrollableTable()).newRow().anchorE().fillNone()
                .add(getButtonPnl());
    }

    public SBPanel getSearchPanel() {
        if (searchPanel == null) {
            searchPanel = new SBPanel();
            // The titled border's font is rebuilt as plain, keeping its name and size.
            SBI18NTitledBorder border = new SBI18NTitledBorder("PAY_INISearchCriteria");
            Font currentFont = border.getTitleFont();
            border.setTitleFont(new Font(currentFont.getName(), Font.PLAIN, currentFont.getSize()));
            searchPanel.setBorder(border);
            FluentGridBagHelper helper = new FluentGridBagHelper(searchPanel);
            SBPanel searchTopPanel = new SBPanel();
            FluentGridBagHelper helperTopPanel = new FluentGridBagHelper(searchTopPanel);
            // Places the date range and the biller details side by side in one row above the
            // search buttons.
            helperTopPanel.weightX(1).weightY(1).
                    add(getDateRangePnl()).
                    add(getDetailsPnl());
            helper.weightX(1).weightY(1).fillHoriz()
                    .add(searchTopPanel).
                    newRow().fillNone().insetLeft(20).
                    add(getSearchButtonPnl()).newRow().insetLeft(26).fillHoriz().weightY(0).add(getNoteLbl());
        }
        return searchPanel;
    }

    public SBDateRangePanelBiller getDateRangePnl() {
        if (dateRangePanel == null) {
            // Both dates start null, so the range is empty until the user picks dates.
            // validateScreenElements rejects a search while either is missing.
            final Date fromDate = null;
            final Date toDate = null;
            dateRangePanel = new SBDateRangePanelBiller("PAY_INIhistoricalDateRange", fromDate, toDate, true, SBTimeZones.SERVER);
        }
        return dateRangePanel;
    }

    public SBPanel getDetailsPnl() {
        if (detailsSubPanel == null) {
            detailsSubPanel = new SBPanel();
            FluentGridBagHelper helper = new FluentGridBagHelper(detailsSubPanel);

            // Four rows: the name and id labels, their two fields, the file name label, then the
            // file name field.
            helper.weightX(1).weightY(0).fillHoriz()
                    .add(getbillerNameLbl()).add(getbillerIdLbl())
                    .newRow().weightX(1).weightY(0).fillHoriz()
                    .add(getbillerNameTxtField()).add(getbillerIdTxtField())
                    .newRow().weightX(1).weightY(0).fillHoriz()
                    .add(getfileNameLbl())
                    .newRow().weightX(1).weightY(0)
                    .add(getFileNameTxtField());
        }
        return detailsSubPanel;
    }

    public SBPanel getSearchButtonPnl() {
        if (searchButtonPanel == null) {
            searchButtonPanel = new SBPanel();
            FluentGridBagHelper helper = new FluentGridBagHelper(searchButtonPanel);
            helper.
                    add(getSearchBtn()).
                    add(getResetButton());
        }
        return searchButtonPanel;
    }

    public SBPanel getButtonPnl() {
        if (buttonPanel == null) {
            buttonPanel = new SBPanel();
            FluentGridBagHelper helper = new FluentGridBagHelper(buttonPanel);
            helper.
                    add(getExportBtn()).
                    add(getPrintBtn()).
                    add(getCloseBtn());
        }
        return buttonPanel;
    }

    public SBTextField getFileNameTxtField() {
        if (fileNameTxtField == null) {
            fileNameTxtField = new SBTextField();
            fileNameTxtField.setPreferredSize(new Dimension(WIDTH, HEIGHT));
            fileNameTxtField.setSize(new Dimension(WIDTH, HEIGHT));
            fileNameTxtField.setMinimumSize(new Dimension(WIDTH, HEIGHT));
            fileNameTxtField.setMaximumSize(new Dimension(WIDTH, HEIGHT));
        }
        return fileNameTxtField;
    }

    public SBI18NLabel getbillerNameLbl() {
        if (billerNameLbl == null) {
            // Shown with the mandatory/optional icon type, as is the biller id label, because
            // validation needs at least one of the two.
            billerNameLbl = new SBI18NLabel("PAY_INIbillerName", true, SBI18NLabel.ICON_MANDATORY_OPTIONAL_TYPE);
        }
        return billerNameLbl;
    }

    public SBI18NLabel getfileNameLbl() {
        if (fileNameLbl == null) {
            fileNameLbl = new SBI18NLabel("PAY_INIFileNameDb");
        }
        return fileNameLbl;
    }

    public SBI18NLabel getbillerIdLbl() {
        if (billerIdLbl == null) {
            billerIdLbl = new SBI18NLabel("PAY_INIBillerIdDb", true, SBI18NLabel.ICON_MANDATORY_OPTIONAL_TYPE);
        }
        return billerIdLbl;
    }

    public SBTextField getbillerNameTxtField() {
        if (billerNameTxtField == null) {
            billerNameTxtField = new SBTextField();
            // Caps the biller name at 50 characters. It is copied into the query unchanged, even
            // when empty.
            billerNameTxtField.setMaxLength(50);
            billerNameTxtField.setPreferredSize(new Dimension(WIDTH, HEIGHT));
            billerNameTxtField.setSize(new Dimension(WIDTH, HEIGHT));
            billerNameTxtField.setMinimumSize(new Dimension(WIDTH, HEIGHT));
            billerNameTxtField.setMaximumSize(new Dimension(WIDTH, HEIGHT));
        }
        return billerNameTxtField;
    }

    public SBIntegerFormattedField getbillerIdTxtField() {
        if (billerIdTxtField == null) {
            // setupQueryTO converts non-empty text here with Long.valueOf, which throws
            // NumberFormatException on text it cannot parse.
            billerIdTxtField = new SBIntegerFormattedField(13);
            billerIdTxtField.setPreferredSize(new Dimension(WIDTH, HEIGHT));
            billerIdTxtField.setSize(new Dimension(WIDTH, HEIGHT));
            billerIdTxtField.setMinimumSize(new Dimension(WIDTH, HEIGHT));
            billerIdTxtField.setMaximumSize(new Dimension(WIDTH, HEIGHT));
        }
        return billerIdTxtField;
    }

    public SBI18NLabel getNoteLbl() {
        if (noteLbl == null) {
            noteLbl = new SBI18NLabel("PAY_ININoteDb", true, SBI18NLabel.ICON_MANDATORY_OPTIONAL_TYPE);
        }
        return noteLbl;
    }

    private SBNavButton getSearchBtn() {
        if (searchButton == null) {
            // SEARCH is the action key, and it is also the value validateScreen tests to decide
            // whether to validate at all.
            searchButton = new SBNavButton(SEARCH, "INIsearch");
            searchButton.setPreferredSize(new Dimension(WIDTH, HEIGHT));
        }
        // Three phases work together here. setupForBackgroundTask clears messages, builds queryTo
        // from the fields and returns the validation result to ThreadedActionListener.
        // performBackgroundTask fetches the reports. updateScreen loads them and applies the date
        // filter.
        searchButton.addActionListener(new ThreadedActionListener() {
            @Override
            public boolean setupForBackgroundTask(ThreadedActionContext actionContext) {
                resetMessage();
                setupQueryTO();
                return validateScreen(SEARCH);
            }

            @Override
            public Object performBackgroundTask(ThreadedActionContext actionContext) {
                // queryTo is null only if setupForBackgroundTask never ran.
                if (queryTo != null) {
                    // Asks the flow controller for the "fetchAuditReport" transfer object, keyed
                    // by the query, and casts the result. The dates are not part of queryTo.
                    reportListTo = (BillerAuditReportListTo) TypeCastTransferObject.typeCast(FlowFactory.getInstance().getFlowController().getTO("fetchAuditReport", queryTo));
                }
                return null;
            }

            @Override
            public void updateScreen(ThreadedActionContext actionContext) {
                // Print and export are disabled because freshly loaded rows have no selection.
                if (queryTo != null) {
                    setupTable(reportListTo);
                    getPrintBtn().setEnabled(false);
                    getExportBtn().setEnabled(false);
                }
                resetMessage();
                // The filter runs after loading. A row count of zero therefore covers both an
                // empty fetch and a fetch whose rows all fall outside the date range; setupTable's
                // own message was cleared just above and is posted again here.
                getScrollableTable().getSBTable3().filter(filterTable());
                if (getScrollableTable().getSBTable3().getRowCount() == 0) {
                    setMessage(new SBMessage(SBMessage.INFORMATION_MESSAGE, "MSGnoMatchingResults"));
                }
                updateIcons();
            }
        });
        return searchButton;
    }

    private SBI18NButton getResetButton() {
        if (resetButton == null) {
            resetButton = new SBI18NButton("INIreset");
            resetButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent event) {
                    // Clears errors and messages, empties both dates and all three text fields,
                    // then drops the filter and every row before reloading.
                    resetError();
                    resetMessage();
                    getDateRangePnl().getFromCalendarTextField().setSelectedDate(null);
                    getDateRangePnl().getToCalendarTextField().setSelectedDate(null);
                    getbillerNameTxtField().setText("");
                    getbillerIdTxtField().setText("");
                    getFileNameTxtField().setText("");
                    getScrollableTable().getSBTable3().clearFilter();
                    getScrollableTable().getSBTable3().removeAllRows();
                    // The table is reloaded from billerAuditReportListTo, which a search never
                    // updates because a search writes to reportListTo. With the default empty
                    // list, setupTable posts the no-matching-results message again after the reset
                    // above.
                    setupTable(billerAuditReportListTo);
                    // Disabled again because the reload leaves no row chosen.
                    getPrintBtn().setEnabled(false);
                    getExportBtn().setEnabled(false);
                    updateIcons();
                }
            });
        }
        return resetButton;
    }

    private SBNavButton getCloseBtn() {
        if (closeButton == null) {
            // "backToList" is the navigation action key; the button gets no listener here.
            closeButton = new SBNavButton("backToList", "INIclose");
            closeButton.setPreferredSize(new Dimension(WIDTH, HEIGHT));
        }
        return closeButton;
    }

    private SBNavButton getExportBtn() {
        if (exportButton == null) {
            exportButton = new SBNavButton("export", "INIexport");
            exportButton.setPreferredSize(new Dimension(WIDTH, HEIGHT));
            // Starts disabled. Only clicking a row's radio button in the editor enables it, and
            // search and reset disable it again.
            exportButton.setEnabled(false);
        }
        return exportButton;
    }

    private SBNavButton getPrintBtn() {
        if (printButton == null) {
            printButton = new SBNavButton("print", "INIprintBankRole");
            printButton.setPreferredSize(new Dimension(WIDTH, HEIGHT));
            printButton.setEnabled(false);
        }
        return printButton;
    }

    public SBScrollableTable3 getScrollableTable() {
        if (scrollableTable == null) {
            // Column definitions come from pay_auditReportUpload.xml, loaded through the context
            // class loader.
            SBTable3 table = new SBTable3(Thread.currentThread().getContextClassLoader().getResourceAsStream("pay_auditReportUpload.xml"));
            scrollableTable = new SBScrollableTable3(table);
            scrollableTable.setMinimumSize(new Dimension(WIDTH, 150));
            scrollableTable.setPreferredSize(new Dimension(WIDTH, 150));
            scrollableTable.setMaximumSize(new Dimension(WIDTH, 150));
            scrollableTable.getSBTable3().setExternalTableCellRendererProvider(new ExternalTableCellRendererProvider() {
                // One radio button is shared by every option cell and reset from the cell's value
                // each time a cell is painted.
                private SBRadioButton selectionRendererRdoBtn = new SBRadioButton();

                public Component getTableCellRendererComponent(final SBAbstractTable3 table3, final Object value, final String dataKey, final Data dataForRow,
                        final SBExternalRenderer3 externalRenderer) {
                    selectionRendererRdoBtn.setSelected((Boolean) value);
                    return selectionRendererRdoBtn;
                }
            });
            scrollableTable.getSBTable3().setExternalTableCellEditorProvider(new ExternalTableCellEditorProvider() {
                private SBRadioButton selectionRendererRdoBtn = new SBRadioButton();

                {
                    // Single selection: only the clicked row keeps its option set
                    selectionRendererRdoBtn.addActionListener(new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            // Sets the clicked row's option to true and every other row's to
                            // false. With three rows and row 1 clicked, the values become false,
                            // true, false, which keeps a single selection for getPrintTo.
                            final int selectedRow = scrollableTable.getSBTable3().getSelectedRow();
                            for (int i = 0; i < scrollableTable.getSBTable3().getRowCount(); i++) {
                                scrollableTable.getSBTable3().setValueAt(i == selectedRow, i, OPTION);
                            }
                            // Keeps the editor's own button selected so getCellEditorValue reports
                            // true for the cell being edited.
                            selectionRendererRdoBtn.setSelected(true);
                            getExportBtn().setEnabled(true);
                            getPrintBtn().setEnabled(true);
                        }
                    });
                }

                @Override
                public Component getTableCellEditorComponent(final SBAbstractTable3 table3, final Object value, final String dataKey, final Data dataForRow,
                        final SBExternalEditor3 externalEditor) {
                    selectionRendererRdoBtn.setSelected((Boolean) value);
                    return selectionRendererRdoBtn;
                }

                public Object getCellEditorValue(final Component displayedComponent) {
                    return selectionRendererRdoBtn.isSelected();
                }
            });

            // Removes the icon from every header that uses SBTableHeaderRenderer3, the same loop
            // as updateIcons.
            SBTable3 headerTable = scrollableTable.getSBTable3();
            for (int i = 0; i < headerTable.getColumnCount(); i++) {
                String currColumn = headerTable.getColumnName(i);
                if (headerTable.getColumn(currColumn).getHeaderRenderer() instanceof SBTableHeaderRenderer3) {
                    SBTableHeaderRenderer3 headerRenderer = (SBTableHeaderRenderer3) headerTable.getColumn(currColumn).getHeaderRenderer();
                    headerRenderer.setIcon(null);
                }
            }
        }
        return scrollableTable;
    }

    /**
     * Only the SEARCH action is validated; any other action returns true at once.
     */
    public boolean validateScreen(final String action) {
        boolean returnVal = false;
        if (SEARCH.equals(action)) {
            resetMessage();
            resetError();
            List<SBMessage> errorMessages = new ArrayList<SBMessage>();
            try {
                // If validateScreenElements throws, the warning is logged and errorMessages keeps
                // its initial empty list, so the method returns true.
                errorMessages = this.validateScreenElements();
            } catch (TanzaniteBusinessException e) {
                log.warning("TanzaniteBusinessException occured in CVAAuditReportPopUp");
            }
            this.repaint();
            this.revalidate();
            // Returns true only when no error was collected. Otherwise every collected message is
            // shown together.
            if (errorMessages.isEmpty()) {
                returnVal = true;
            } else {
                setMessages(errorMessages);
            }
        } else {
            returnVal = true;
        }
        return returnVal;
    }

    protected List<SBMessage> validateScreenElements() throws TanzaniteBusinessException {
        List<SBMessage> message = new ArrayList<SBMessage>();

        // Each check below only adds a message and marks fields, so the user sees every problem at
        // once rather than just the first.
        final Date fromDate = getDateRangePnl().getFromDate();
        final Date toDate = getDateRangePnl().getToDate();
        String billerName = getbillerNameTxtField().getText();
        String billerId = getbillerIdTxtField().getText();
        final Date validToDate = getDateRangePnl().getToDate();
        final Date validFromDate = getDateRangePnl().getFromDate();
        // A missing from or to date each adds its own mandatory-field message, with the localized
        // field name as its parameter, and marks that date field.
        if (fromDate == null) {
            String[] params = {Internationalizer.getInstance().retrieveValue("PAY_INIFromDb")};
            getDateRangePnl().getFromCalendarTextField().setInError(GERR_MANDATORY_FIELD);
            message.add(new SBMessage(SBMessage.ERROR_MESSAGE, GERR_MANDATORY_FIELD, params));
        }
        if (toDate == null) {
            String[] params = {Internationalizer.getInstance().retrieveValue("PAY_INIToDb")};
            getDateRangePnl().getToCalendarTextField().setInError(GERR_MANDATORY_FIELD);
            message.add(new SBMessage(SBMessage.ERROR_MESSAGE, GERR_MANDATORY_FIELD, params));
        }
        // Fails only when both name and id are blank after trimming; either one alone is enough.
        // Both fields are marked.
        if (billerName.trim().equalsIgnoreCase("") && billerId.trim().equalsIgnoreCase("")) {

            getbillerNameTxtField().setInError(ERR_BILLERID_MANDATORY);
            getbillerIdTxtField().setInError(ERR_BILLERID_MANDATORY);
            message.add(new SBMessage(SBMessage.ERROR_MESSAGE, ERR_BILLERID_MANDATORY));
        }
        // Checked only when both dates are present. after is strict, so a range whose from and to
        // are the same day passes.
        if ((validFromDate) != null && (validToDate) != null) {
            if ((validFromDate).after(validToDate)) {
                message.add(new SBMessage(SBMessage.ERROR_MESSAGE, MSG_INVALID_DATE_RANGE));
                getDateRangePnl().getFromCalendarTextField().setInError(MSG_INVALID_DATE_RANGE, new String[]{Internationalizer.getInstance().retrieveValue("PAY_INIdateRange")});
                getDateRangePnl().getToCalendarTextField().setInError(MSG_INVALID_DATE_RANGE, new String[]{Internationalizer.getInstance().retrieveValue("PAY_INIdateRange")});
            }
        }

        return message;
    }

    /**
     * Clears only the four fields that validation can mark; the file name field is never marked.
     */
    public void resetError() {
        getbillerIdTxtField().resetError();
        getDateRangePnl().getFromCalendarTextField().resetError();
        getDateRangePnl().getToCalendarTextField().resetError();
        getbillerNameTxtField().resetError();
    }

    /**
     * The parameter hides the field of the same name, so this loads whichever list is passed in.
     * Callers pass billerAuditReportListTo on startup and reset, and reportListTo after a search.
     */
    public void setupTable(BillerAuditReportListTo billerAuditReportListTo) {
        resetMessage();
        // Old rows are removed first so loads never pile up.
        scrollableTable.getSBTable3().removeAllRows();
        List<Data> tableData = new ArrayList<Data>();
        if (!billerAuditReportListTo.getBillerAuditReportTos().isEmpty()) {
            for (BillerAuditReportTo reportTo : billerAuditReportListTo.getBillerAuditReportTos()) {
                Data newRow = new DataImpl();

                // Each row's option cell starts as an empty string rather than true or false.
                newRow.addValue(OPTION, "");
                newRow.addValue("fileName", reportTo.getFileName());
                SimpleDateFormat whenModifiedFormat = new SimpleDateFormat(DATE_FORMAT);
                // The modification time becomes DATE_FORMAT text. Both getPrintTo and the filter
                // work from this text, not from the original Date.
                String currentDate = whenModifiedFormat.format(reportTo.getWhenModified());
                newRow.addValue(DATE_AND_TIME, currentDate);
                // Success, failed and total-reference counts are stored as decimal strings.
                newRow.addValue("success", Long.toString(reportTo.getSuccess()));
                newRow.addValue("failed", Long.toString(reportTo.getFailed()));
                newRow.addValue("total", Long.toString(reportTo.getTotalReferences()));
                tableData.add(newRow);
            }
            scrollableTable.getSBTable3().setData(tableData);
            // Remembers the list behind the shown rows so getPrintTo can map a selection back to
            // its report.
            printListTo = billerAuditReportListTo;
        } else {
            // An empty list clears the table data and posts the no-matching-results message.
            scrollableTable.getSBTable3().setData(null);
            resetMessage();
            setMessage(new SBMessage(SBMessage.INFORMATION_MESSAGE, "MSGnoMatchingResults"));
        }
    }
    private BillerQueryTO queryTo;

    /**
     * Builds a new query each time. Name and file name are copied as typed, even when empty, and
     * the biller id is set only when its text is non-empty. The date range is never sent and is
     * applied on the client by filterTable.
     */
    public void setupQueryTO() {
        queryTo = new BillerQueryTO();
        queryTo.setBillerName(getbillerNameTxtField().getText());
        if (!getbillerIdTxtField().getText().isEmpty()) {
            queryTo.setBillerID(Long.valueOf(getbillerIdTxtField().getText()));
        }
        queryTo.setFileName(getFileNameTxtField().getText());
    }

    /**
     * Returns a raw list holding a single RowFilter, which is applied to the table after each
     * search.
     */
    public List filterTable() {
        List filters = new ArrayList();
        RowFilter<Object, Object> dateRange = new RowFilter<Object, Object>() {

            // The bounds are whole days: the from day starts at 00:00:00 and the to day ends at
            // 23:59:59. Both bounds are inclusive, so a row stamped exactly 00:00:00 on the from
            // day, or 23:59:59 on the to day, falls inside the range.
            public boolean inRange(String fromDate, String toDate, String dateInTable) {
                Date startDate = null;
                Date endDate = null;
                Date tableDate = null;
                try {
                    SimpleDateFormat s2dFormatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                    // The chosen days arrive as dd/MM/yyyy text and get a time appended before
                    // parsing, so each bound covers a whole day.
                    startDate = s2dFormatter.parse(fromDate + " 00:00:00");
                    endDate = s2dFormatter.parse(toDate + " 23:59:59");
                    // Parses the cell with the same pattern as DATE_FORMAT so the text written by
                    // setupTable can be read back.
                    SimpleDateFormat s2dFormatter1 = new SimpleDateFormat("dd-MMM-yy HH:mm:ss");
                    tableDate = s2dFormatter1.parse(dateInTable);
                } catch (Exception e) {
                    // Any parse failure is logged and leaves the dates that were not reached null.
                    Logger.getLogger(CVAAuditReportPopUp.class.getName()).log(Level.SEVERE, null, e);
                }

                // Rows whose date cannot be parsed are kept
                if (tableDate != null) {
                    if (!tableDate.before(startDate) && !tableDate.after(endDate)) {
                        return true;
                    }
                    return false;
                } else {
                    return true;
                }
            }

            @Override
            public boolean include(RowFilter.Entry<? extends Object, ? extends Object> entry) {
                String fromDate = null;
                String toDate = null;
                try {
                    SimpleDateFormat d2sFormatter = new SimpleDateFormat("dd/MM/yyyy");
                    // The from and to dates are turned into dd/MM/yyyy text here, and inRange
                    // parses them back with day bounds. A failure is logged and leaves the string
                    // null.
                    fromDate = d2sFormatter.format(getDateRangePnl().getFromCalendarTextField().getSelectedDate(SBDateFormattedField.DateType.DATE));
                    toDate = d2sFormatter.format(getDateRangePnl().getToCalendarTextField().getSelectedDate(SBDateFormattedField.DateType.DATE));
                } catch (Exception e) {
                    Logger.getLogger(CVAAuditReportPopUp.class.getName()).log(Level.SEVERE, null, e);
                }
                // The column index is found by data key, so the filter still works if the XML
                // reorders columns.
                return inRange(fromDate, toDate, entry.getStringValue(getScrollableTable().getSBTable3().getTableModel().getColumnDefinitionIndex(DATE_AND_TIME)));
            }
        };
        filters.add(dateRange);
        return filters;
    }

    /**
     * Removes the icon from every header that uses SBTableHeaderRenderer3. It runs after the first
     * load, after each search and after a reset.
     */
    public void updateIcons() {
        SBTable3 table = getScrollableTable().getSBTable3();
        for (int i = 0; i < table.getColumnCount(); i++) {
            String currColumn = table.getColumnName(i);
            if (table.getColumn(currColumn).getHeaderRenderer() instanceof SBTableHeaderRenderer3) {
                SBTableHeaderRenderer3 headerRenderer = (SBTableHeaderRenderer3) table.getColumn(currColumn).getHeaderRenderer();
                headerRenderer.setIcon(null);
            }
        }
    }
}
