/*
 * Queries collection batch status summary rows for the current customer over a chosen date range,
 * merges instruction rows into one row per batch, groups the batches by day, week or month and
 * shows them in a table, and prepares the same data for print and export. Initialization, Search
 * and Reset each call retreiveBatches, which builds a query from the date panel and the customer
 * key and stores the server result in batchStatusSummaryReportTOList. From there the rows go to
 * resultList and through changeGrouping: they are cloned, merged by groupInstructionsIntoBatches,
 * numbered and labelled by one groupByX method, sorted, given run totals, and pushed to the table.
 * notifyAction snapshots the grouped rows into tableList, which setupForFetchReportTO and
 * fetchReportTO then hand out with report header fields. initializeAndLayoutComponents must run
 * before any other screen method, because they use the components it creates.
 */
package za.co.sb.payments.client.transactionsreports.clearinghouse.view;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import za.co.sb.cashmanutils.to.TypeCastTransferObject;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.combobox.SBI18NComboBox;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBDateRangePanel;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.coreexceptions.TanzaniteBusinessException;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.client.utils.timezone.DateConverter2;
import za.co.sb.core.client.utils.timezone.DateUtilities;
import za.co.sb.core.client.utils.timezone.SBDateFormats;
import za.co.sb.core.client.utils.timezone.SBTimeZones;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.translator.DataTranslator;
import za.co.sb.payments.beneficiary.to.CounterPartyListTO;
import za.co.sb.payments.collectionservice.cva.to.BatchStatusSummaryReportQueryTO;
import za.co.sb.payments.collectionservice.cva.to.BatchStatusSummaryReportTO;
import za.co.sb.payments.collectionservice.cva.to.BatchStatusSummaryReportTOList;
import za.co.sb.payments.common.utils.payments.status.RetrieveStatusUtility;

/**
 * Abstract report screen; a concrete subclass supplies getSearchType, which is sent as the query's
 * instrument classification, and getSearchTitle, which is used as the search panel's border key.
 */
public abstract class AbstractCollectionStatusSummaryReportListView extends SBPanel implements
        ScreenComponent{
    
    private static final long serialVersionUID = 157172149468699350L;
    
    private final String className = getClass().getName();
    private final Logger log = LoggerFactory.getLoggerComponent().getLogger(className);
    
    protected static final String INTER_ACCOUNT_TRANSFER = "InterAccountTransfer";
    protected static final String THIRD_PARTY_PAYMENT = "ThirdPartyPayment";
    protected static final String COLLECTION = "Collection";
    protected static final String EXPORT_STATUS_SUMMARY = "ExportStatusSummary";
    protected static final String PRINT = "Print";
    
    /**
     * In groupInstructionsIntoBatches an "IS" instruction always counts as processed, while a "PR"
     * instruction counts only when its transaction feedback equals "N", ignoring case.
     */
    protected static final ArrayList<String> PROCESSED_STATUSES = new ArrayList<String>(Arrays
            .asList("IS", "PR"));
    /**
     * Instructions with one of these statuses are counted in the batch's partially processed
     * total.
     */
    protected static final ArrayList<String> PARTIALLY_PROCESSED_STATUSES = new
            ArrayList<String>(Arrays.asList("IP"));
    
    /**
     * Combo box item indices and changeGrouping's switch cases; getCbxGroupBy inserts its items at
     * exactly these positions, so the two must stay in step.
     */
    private final int GROUP_BY_DAY = 0;
    private final int GROUP_BY_WEEK = 1;
    private final int GROUP_BY_MONTH = 2;
    
    private SBPanel buttonPanel;
    private SBPanel pnlSearch;
    private SBPanel pnlSearchButtons;
    private SBPanel pnlTable;
    
    private SBScrollableTable3 tblBatchStatusSummary;
    
    private SBDateRangePanel dateRangePanel;
    private SBPanel pnlGroupBy;
    private SBI18NComboBox cbxGroupBy;
    private SBI18NButton btnSearch;
    private SBI18NButton btnReset;
    private SBNavButton btnExport;
    private SBNavButton btnPrint = null;
    
    /**
     * Customer context values are read in fetchInitializationData; customerKey goes into every
     * query, the other three are copied onto the report list.
     */
    private Long customerKey;
    private String customerId;
    private String customerName;
    private String customerStatus;
    /**
     * Set by getQueryParameters on each query, so the report dates show the range of the last
     * query rather than whatever the date panel holds now.
     */
    private Date fromDate;
    private Date toDate;
    /**
     * Translated label of the current grouping; it becomes the first column header and the
     * report's group-by text.
     */
    private String groupBy;
    /**
     * Rebuilt by each groupByX call, mapping group id to its display label;
     * updateNumberOfBatchesForGrouping reads it to label the first row of each group.
     */
    private HashMap<Integer,String> groupingMap;
    
    /**
     * Raw result of the most recent query; null until a query runs, and set to null by reset.
     */
    private BatchStatusSummaryReportTOList batchStatusSummaryReportTOList;
    /**
     * Source rows for every regrouping, so changing the group-by never needs a new query; null
     * when the last query found nothing or after reset.
     */
    private List<BatchStatusSummaryReportTO> resultList;
    /**
     * The merged, grouped and sorted batches currently shown; its size is the report's calculated
     * total.
     */
    private List<BatchStatusSummaryReportTO> groupedBatchList;
    /**
     * Print/export snapshot built by notifyAction; null until then and after reset.
     */
    private BatchStatusSummaryReportTOList tableList;
    
    /**
     * initialize creates btnSearch, btnReset and cbxGroupBy through their getters; addListeners
     * reads those fields directly, so calling it first would throw a NullPointerException.
     */
    public void initializeAndLayoutComponents() {
        initialize();
        addListeners();
    }
    
    /**
     * Three stacked rows: search panel, table and buttons. Only the table row has vertical weight,
     * so it takes all extra height while the other two keep their preferred height.
     */
    private void initialize(){
        setLayout(new GridBagLayout());
        
        FluentGridBagHelper helper = new FluentGridBagHelper(this);
        
        helper.x(0).y(0).weightX(1.0f).weightY(0.0f).gridWidth(1).gridHeight(1).anchorNW()
                .insets(3, 5, 5, 5).fillHoriz().add(getSearchPanel());
        
        helper.x(0).y(1).weightX(1.0f).weightY(1).gridWidth(1).gridHeight(1).anchorNW()
                .insets(0, 5, 5, 5).fillBoth().add(getTablePanel());
        
        helper.x(0).y(2).weightX(1.0f).weightY(0.0f).gridWidth(1).gridHeight(1).anchorNW()
                .insets(0, 5, 5, 5).fillHoriz().add(getButtonPanel());
        
        setVisible(true);
        
        //disable print and export initially
        getBtnPrint().setEnabled(false);
        getBtnExport().setEnabled(false);
    }    
    
    @Override
    public Object fetchInitializationData() {
        // The customer key must be in place before retreiveBatches runs, since getQueryParameters
        // copies it into the query. The initial search uses the date panel's default range; the
        // result stays in a field and null is returned.
        customerKey = FlowFactory.getInstance().getFlowController().getCustomerContext()
        .getCustomerId();
        customerId = FlowFactory.getInstance().getFlowController()
        .getCustomerContext().getDisplayCode();
        customerName = FlowFactory.getInstance().getFlowController()
        .getCustomerContext().getName();
        customerStatus = FlowFactory.getInstance().getFlowController()
        .getCustomerContext().getStatusCode();
        batchStatusSummaryReportTOList = retreiveBatches();
        return null;
    }
    
    /**
     * The argument is ignored; the method reads what fetchInitializationData stored. A null
     * result, a null list and an empty list are all treated as no results.
     */
    public void setInitializationDataOnScreen(Object arg0) {
        if(batchStatusSummaryReportTOList != null
                && batchStatusSummaryReportTOList.getList() != null
                && batchStatusSummaryReportTOList.getList().size()>0){
            resultList = batchStatusSummaryReportTOList.getList();
            // Regroups using the current combo selection, which is per-day on first display
            // because getCbxGroupBy selects index 0.
            changeGrouping(cbxGroupBy.getSelectedIndex());
            getBtnPrint().setEnabled(true);
            getBtnExport().setEnabled(true);
        }
        else{
            showInformationMessage("gMSGnoMatchingResults");
            tblBatchStatusSummary.getSBTable3().setData(null);
            
            getBtnPrint().setEnabled(false);
            getBtnExport().setEnabled(false);
        }
    }
    
    /**
     * For export and print, copies groupedBatchList into a new list of new TO objects so later
     * regrouping changes neither the list nor its rows. With no grouped data, tableList is an
     * empty list object rather than null.
     */
    public void notifyAction(String actionKey) {
        if (actionKey.equals(EXPORT_STATUS_SUMMARY) || actionKey.equals(PRINT)) {
            tableList = new BatchStatusSummaryReportTOList();
            if(groupedBatchList != null){
                tableList.setBatchStatusSummaryReportTOList(cloneList(groupedBatchList));
            }
        }
    }
    
    /**
     * Date range and group-by sit side by side on row 0; the empty label in column 2 has weightX 1
     * and absorbs the spare width, keeping both controls at the left.
     */
    private SBPanel getSearchPanel(){
        if (pnlSearch == null) {
            pnlSearch = new SBPanel();
            
            pnlSearch.setLayout(new GridBagLayout());
            pnlSearch.setBorder(new SBI18NTitledBorder(getSearchTitle()));
            
            FluentGridBagHelper fluentGridBagHelper = new FluentGridBagHelper(pnlSearch);
            
            fluentGridBagHelper.insets(5, 5, 5, 5).fillNone().anchorNW().x(0).y(0).gridWidth(1)
                    .gridHeight(1).weightX(0f).weightY(0f).add(getDateRangePnl());
            
            fluentGridBagHelper.insets(5, 5, 5, 5).fillNone().anchorNW().x(1).y(0).gridWidth(1)
                    .gridHeight(1).weightX(0f).weightY(0f).add(getGroupByPanel());
            
            fluentGridBagHelper.insets(0, 5, 0, 5).fillHoriz().anchorNW().x(2).y(0).gridWidth(1)
                    .gridHeight(1).weightX(1f).weightY(0f).add(new SBLabel());
            
            fluentGridBagHelper.insets(5, 5, 5, 5).fillHoriz().anchorNW().x(0).y(1).weightX(1f)
                    .weightY(0f).add(getSearchButtonsPnl());
        }
        
        return pnlSearch;
    }
    
    private SBPanel getTablePanel() {
        if (pnlTable == null) {
            pnlTable = new SBPanel();
            pnlTable.setLayout(new GridBagLayout());
            pnlTable.setBorder(new SBI18NTitledBorder("PAY_INIbatchStatusSummaryReportList"));
            
            FluentGridBagHelper fluentGridBagHelper = new FluentGridBagHelper(pnlTable);
            
            fluentGridBagHelper.insets(0, 0, 0, 0).fillBoth().anchorNW().x(0).y(0).weightX(1f)
                    .weightY(1f).add(getBatchStatusSummaryTable());
        }
        return pnlTable;
    }
    
    public SBScrollableTable3 getBatchStatusSummaryTable() {
        if (tblBatchStatusSummary == null) {
            // The column definition is read through the thread's context class loader from the
            // classpath resource pay_collectionSummaryReportTable.xml.
            InputStream inputStream = Thread.currentThread().getContextClassLoader()
                    .getResourceAsStream("pay_collectionSummaryReportTable.xml");
            SBTable3 table3 = new SBTable3(inputStream);
            tblBatchStatusSummary = new SBScrollableTable3(table3);
            // Removing the row sorter turns off header-click sorting, so rows stay in the group,
            // status and key order built by sortBatchListByGroup, on which the grouping labels and
            // run totals depend.
            tblBatchStatusSummary.getSBTable3().setRowSorter(null);
        }
        return tblBatchStatusSummary;
    }
    
    /**
     * Changes the table's first column label based on the group by selected by the user
     * @param label
     */
    private void changeGroupByHeaderLabel(String label){
        // getColumn(0) works on the view column order; resetColumnOrder is called first so the
        // header change goes to column 0 of the reset order even if the user had dragged columns.
        tblBatchStatusSummary.getSBTable3().resetColumnOrder();
        tblBatchStatusSummary.getSBTable3().getTableHeader().getColumnModel().getColumn(0).
                setHeaderValue(label);
        tblBatchStatusSummary.getSBTable3().repaint();
    }
    
    private SBDateRangePanel getDateRangePnl() {
        if (dateRangePanel == null) {
            // The panel's date is today passed through DateUtilities.minimizeTime in the server
            // time zone, the same zone used to render and compare dates elsewhere in this class.
            Date currentDate = DateUtilities.minimizeTime(new Date(), DateConverter2
                    .getTimeZone(SBTimeZones.SERVER));
            dateRangePanel = new SBDateRangePanel("PAY_INIcollectionCreatedDateRange", null,
                    currentDate, true, SBTimeZones.SERVER);
        }
        return dateRangePanel;
    }
    
    
    private SBPanel getGroupByPanel() {
        if (pnlGroupBy == null) {
            pnlGroupBy = new SBPanel();
            pnlGroupBy.setLayout(new GridBagLayout());
            
            FluentGridBagHelper fluentGridBagHelper = new FluentGridBagHelper(pnlGroupBy);
            
            fluentGridBagHelper.insets(25, 0, 0, 0).fillNone().anchorNW().x(0).y(0).gridWidth(1)
                    .gridHeight(1).weightX(0).weightY(0).add(new SBI18NLabel("PAY_INIgroupBy"));
            
            fluentGridBagHelper.insets(5, 0, 0, 0).fillNone().anchorNW().x(0).y(1).gridWidth(1)
                    .gridHeight(1).weightX(0).weightY(0).add(getCbxGroupBy());
        }
        return pnlGroupBy;
    }
    
    private SBI18NComboBox getCbxGroupBy() {
        if (cbxGroupBy == null) {
            cbxGroupBy = new SBI18NComboBox();
            
            cbxGroupBy.setSize(new Dimension(200, 22));
            cbxGroupBy.setMinimumSize(new Dimension(200, 22));
            cbxGroupBy.setMaximumSize(new Dimension(220, 22));
            cbxGroupBy.setPreferredSize(new Dimension(200, 22));
            
            // Items go in at the GROUP_BY_* positions, so getSelectedIndex returns the value
            // changeGrouping switches on.
            cbxGroupBy.insertItemAt("PAY_INIperDay", GROUP_BY_DAY);
            cbxGroupBy.insertItemAt("PAY_INIperWeek", GROUP_BY_WEEK);
            cbxGroupBy.insertItemAt("PAY_INIperMonth", GROUP_BY_MONTH);
            cbxGroupBy.setSelectedIndex(GROUP_BY_DAY);
            // groupBy starts as the per-day label so getGroupBy has a value before any grouping
            // has run.
            groupBy = Internationalizer.getInstance().retrieveValue("PAY_INIperDay");
        }
        return cbxGroupBy;
    }
    
    private SBPanel getSearchButtonsPnl() {
        if (pnlSearchButtons == null) {
            pnlSearchButtons = new SBPanel();
            pnlSearchButtons.setLayout(new GridBagLayout());
            FluentGridBagHelper helper = new FluentGridBagHelper(pnlSearchButtons);
            helper.x(0).y(0).weightX(0f).weightY(0f).insets(0, 0, 5, 0).anchorNW().fillNone()
                    .add(getBtnSearch());
            helper.x(1).y(0).weightX(0f).weightY(0f).insets(0, 5, 5, 5).anchorNW().fillNone()
                    .add(getBtnReset());
            helper.x(2).y(0).weightX(1f).weightY(0f).insets(0, 0, 0, 0).anchorNW().fillHoriz()
                    .add(new SBLabel(""));
        }
        return pnlSearchButtons;
    }
    
    private SBI18NButton getBtnSearch() {
        if (btnSearch == null) btnSearch = new SBI18NButton("INIsearch");
        return btnSearch;
    }
    
    private SBI18NButton getBtnReset() {
        if (btnReset == null) btnReset = new SBI18NButton("INIreset");
        return btnReset;
    }
    
    private SBNavButton getBtnExport() {
        // The action keys given to the nav buttons are the strings notifyAction and
        // setupForFetchReportTO compare against.
        if (btnExport == null) btnExport = new SBNavButton(EXPORT_STATUS_SUMMARY, "PAY_INIexport");
        return btnExport;
    }
    
    private SBI18NButton getBtnPrint() {
        if (btnPrint == null) btnPrint = new SBNavButton(PRINT, "INIprint");
        return btnPrint;
    }
    
    private SBPanel getButtonPanel(){
        if (buttonPanel == null) {
            buttonPanel = new SBPanel();
            buttonPanel.setLayout(new GridBagLayout());
            // Filler label with weight 1 in column 0 pushes Export and Print to the right edge.
            buttonPanel.add(new SBLabel(""), new GridBagConstraints(0, 0, 1, 1, 1, 1,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(
                            0, 0, 0, 0), 0, 0));
            buttonPanel.add(getBtnExport(), new GridBagConstraints(1, 0, 1, 1, 0, 0,
                    GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
            buttonPanel.add(getBtnPrint(), new GridBagConstraints(2, 0, 1, 1, 0, 0,
                    GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        }
        return buttonPanel;
    }
    
    protected void addListeners(){
        // Search flow: clear messages and validate the dates, query, then show the result or a
        // no-results message.
        btnSearch.addActionListener(new ThreadedActionListener() {
            @Override
            public boolean setupForBackgroundTask(ThreadedActionContext actionContext) {
                super.setupForBackgroundTask(actionContext);
                resetMessage();
                // The returned boolean is the date validation result; validateFieldValues has
                // already shown any messages when it is false.
                return validateFieldValues();
            }
            
            @Override
            public Object performBackgroundTask(ThreadedActionContext actionContext) {
                super.performBackgroundTask(actionContext);
                // Queries with the dates currently in the panel; getQueryParameters also records
                // them in fromDate and toDate.
                batchStatusSummaryReportTOList = retreiveBatches();
                return null;
            }
            
            @Override
            public void updateScreen(ThreadedActionContext arg0) {
                super.updateScreen(arg0);
                resetMessage();
                if(batchStatusSummaryReportTOList != null
                        && batchStatusSummaryReportTOList.getList() != null
                        && batchStatusSummaryReportTOList.getList().size()>0){
                    resultList = batchStatusSummaryReportTOList.getList();
                    changeGrouping(cbxGroupBy.getSelectedIndex());
                    
                    getBtnPrint().setEnabled(true);
                    getBtnExport().setEnabled(true);
                }
                else{
                    showInformationMessage("gMSGnoMatchingResults");
                    // Clearing resultList stops a later group-by change from redisplaying the
                    // previous search's rows.
                    resultList = null;
                    tblBatchStatusSummary.getSBTable3().setData(null);
                    //disable print and export
                    getBtnPrint().setEnabled(false);
                    getBtnExport().setEnabled(false);
                }
            }
        });
        
        // Reset flow: clear the screen and all report state, then query again with the date
        // panel's reset range.
        btnReset.addActionListener(new ThreadedActionListener() {
            @Override
            public boolean setupForBackgroundTask(ThreadedActionContext actionContext) {
                // reset runs before the query so the query reads the reset dates and the old
                // results, grouping and report list are dropped.
                reset();
                try {
                    batchStatusSummaryReportTOList = new BatchStatusSummaryReportTOList();
                    return true;
                } catch (Exception e) {
                    throw new RuntimeException("Error while getting data for Seach", e);
                }
            }
            
            @Override
            public Object performBackgroundTask(ThreadedActionContext actionContext) {
                super.performBackgroundTask(actionContext);
                batchStatusSummaryReportTOList = new BatchStatusSummaryReportTOList();
                // Replaces the empty list assigned just before with the result of a query built
                // from the reset dates.
                batchStatusSummaryReportTOList = retreiveBatches();
                return null;
            }
            
            @Override
            public void updateScreen(ThreadedActionContext actionContext) {
                resetMessage();
                if(batchStatusSummaryReportTOList != null
                        && batchStatusSummaryReportTOList.getList() != null
                        && batchStatusSummaryReportTOList.getList().size()>0){
                    resultList = batchStatusSummaryReportTOList.getList();
                    changeGrouping(cbxGroupBy.getSelectedIndex());
                    getBtnPrint().setEnabled(true);
                    getBtnExport().setEnabled(true);
                }
                else{
                    showInformationMessage("gMSGnoMatchingResults");
                    // resultList stays null here because reset already cleared it.
                    tblBatchStatusSummary.getSBTable3().setData(null);
                    getBtnPrint().setEnabled(false);
                    getBtnExport().setEnabled(false);
                }
            }
        });
        
        // Regroups the rows already loaded without a new query; changeGrouping does nothing when
        // resultList is null.
        cbxGroupBy.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                changeGrouping(cbxGroupBy.getSelectedIndex());
            }
            
        });

    }
    
    /**
     * Each component is checked for null so reset works even if a component has not been built.
     * Clearing tableList means print or export needs a fresh notifyAction.
     */
    private void reset(){
        if(dateRangePanel != null){
            dateRangePanel.reset();
        }
        if(cbxGroupBy != null){
            cbxGroupBy.setSelectedIndex(0);
        }
        if(tblBatchStatusSummary != null){
            tblBatchStatusSummary.getSBTable3().setData(null);
        }
        getBtnPrint().setEnabled(false);
        getBtnExport().setEnabled(false);
        
        batchStatusSummaryReportTOList = null;
        resultList = null;
        groupedBatchList = null;
        tableList = null;
    }
    
    /**
     * Validate To and From date fields
     * 
     * @return boolean true, if sucessfully validated.
     */
    public boolean validateFieldValues() {
        // Only the date range panel is checked. Any date messages clear the table and disable
        // print and export through setupDataInTable; one message is shown with setMessage and
        // several with setMessages.
        List<SBMessage> listMessages = new ArrayList<SBMessage>();
        List<SBMessage> dateMessages = null;
        try {
            dateMessages = dateRangePanel.validateFieldValues();
            if (dateMessages.size() > 0) {
                setupDataInTable();
                listMessages.addAll(dateMessages);
            }
            if (listMessages.size() == 0) {
                // True is returned only when the date panel reported no messages.
                return true;
            } else if (listMessages.size() == 1) {
                setMessage(listMessages.get(0));
            } else {
                setMessages(listMessages);
            }
        } catch (TanzaniteBusinessException tanzaniteBusinessException) {
            // If reading the panel throws, the exception message is shown in an information dialog
            // and false is returned.
            SBI18NDisplayDialog.showInformationDialog(this,
                    tanzaniteBusinessException.getMessage(), "Information");
        }
        return false;
    }
    
    /**
     * Clears the table model and disables the print and export buttons.
     */
    public void setupDataInTable() {
        // Clearing the data and disabling both buttons together keeps the buttons from acting on
        // rows no longer shown.
        tblBatchStatusSummary.getSBTable3().setData(null);
        getBtnPrint().setEnabled(false);
        getBtnExport().setEnabled(false);
    }
    
    /**
     * This method calls the TO "CollectionStatusSummaryReportList" and returns the list of
     * results it delivers.
     * 
     * @return {@link BatchStatusSummaryReportTOList} to, list
     */
    private BatchStatusSummaryReportTOList retreiveBatches() {
        
        // The flow controller call is named CollectionStatusSummaryReportList; getQueryParameters
        // returns null when the dates cannot be read, and that null is what gets passed on here.
        return (BatchStatusSummaryReportTOList) TypeCastTransferObject
                        .typeCast(FlowFactory.getInstance().getFlowController().getTO(
                                "CollectionStatusSummaryReportList", getQueryParameters()));
    }
    
    /**
     * Sets all of the appropiate query parameters in the {@link BatchStatusSummaryReportQueryTO}
     * class.
     * 
     * @return batchStatusSummaryReportQueryTO to, query
     */
    private BatchStatusSummaryReportQueryTO getQueryParameters() {
        
        BatchStatusSummaryReportQueryTO queryTO = new BatchStatusSummaryReportQueryTO();
        
        
        try {
            // The dates are saved in fields as well as the query so the report header can later
            // render the range that was actually searched.
            fromDate = dateRangePanel.getFromDate();
            toDate = dateRangePanel.getToDate();
            queryTO.setCustomerkey(customerKey);
            queryTO.setToDate(toDate);
            queryTO.setFromDate(fromDate);
            // The instrument classification comes from the subclass, so each subclass queries only
            // its own instruction type.
            queryTO.setInstrumentClassification(getSearchType());
            
            return queryTO;
        } catch (TanzaniteBusinessException e) {
            // the date range could not be read, so no query is built
            log.info(e.getMessage().toString());
            return null;
        }
    }
    
    /**
     * Get the type of instruction that was searched on. The types are:
     * InterAccountTransfer, ThirdPartyPayment, Collection.
     * 
     * @return String
     */
    public abstract String getSearchType();
    
    /**
     * Gets the title for the search panel. The title is based off of what instruction type was
     * searched on.
     * 
     * @return String
     */
    public abstract String getSearchTitle();
    
    /**
     * This method will first set the number of instructions success fully processed and the number
     * of instructions partially processed for each batch before being grouped. Next the batches are
     * grouped depent on the grouping passed to the method. Finally the batches are updated with the
     * correct number of batches that can me merged together.
     * 
     * 
     * @param selectedGrouping
     *            - the grouping interval on which the report is grouped day/week/month
     */
    private void changeGrouping(int selectedGrouping){
        // resultList is null before the first non-empty result, after an empty search and after
        // reset; a group-by change then does nothing.
        if(resultList != null){
            //clone the list
            groupedBatchList = cloneList(resultList);
            // Instruction rows are merged into batch rows first; the grouping methods then number,
            // sort and total batches, not single instructions.
            groupedBatchList = groupInstructionsIntoBatches(groupedBatchList);
            // Each case sets the translated label, puts it in the first column header and shows
            // the grouped rows; an index outside 0 to 2 changes nothing.
            switch (selectedGrouping){
            case GROUP_BY_DAY:
                groupBy = Internationalizer.getInstance().retrieveValue("PAY_INIperDay");
                changeGroupByHeaderLabel(groupBy);
                updateTable(groupByDay(groupedBatchList));
                break;
            case GROUP_BY_WEEK:
                groupBy = Internationalizer.getInstance().retrieveValue("PAY_INIperWeek");
                changeGroupByHeaderLabel(groupBy);
                updateTable(groupByWeek(groupedBatchList));
                break;
            case GROUP_BY_MONTH:
                groupBy = Internationalizer.getInstance().retrieveValue("PAY_INIperMonth");
                changeGroupByHeaderLabel(groupBy);
                updateTable(groupByMonth(groupedBatchList));
                break;
            }
        }
    }
    
    /**
     * Re populates the Batch Status Summary table with the results list and the grouping specified.
     * 
     * @param batches
     */
    private void updateTable(List<BatchStatusSummaryReportTO> batches) {
        SBTable3 table = tblBatchStatusSummary.getSBTable3();
        
        // DataTranslator converts the TO list to the table's data form; the rows keep the order
        // the grouping method produced.
        table.setData(DataTranslator.getListOfDataFromTOList(batches));
    }
    
    /**
     * Groups the instructions found by day. This method is called when the user performs a search
     * or when they the number grouping for the search is changed.
     * 
     * @param List
     * @return List Updated List
     */
    private List<BatchStatusSummaryReportTO> groupByDay(List<BatchStatusSummaryReportTO> batchList) {
        
        // Group ids come from comparing each row only with the row before it, so a new id starts
        // whenever the day changes between neighbours; rows of one day share an id only when they
        // arrive next to each other. For days D, D, D+1 the ids are 1, 1, 2.
        this.groupingMap = new HashMap<Integer, String>();
        int groupId = 1;
        int comparison = 0;
        
        if (batchList.size() > 0) {
            BatchStatusSummaryReportTO previous = null;
            BatchStatusSummaryReportTO current = batchList.get(0);
            
            //set new grouping id for parent
            current.setGroupingId(groupId);
            // The status is replaced with the value RetrieveStatusUtility returns for the
            // cvainstructiongroupstatus lookup; sorting and run totals later work on this
            // translated text.
            current.setStatus(RetrieveStatusUtility.retrieveInstructionGroupStatus(
                            "cvainstructiongroupstatus", current.getStatus()));
    
            // Group 1's label is the first row's creation date in the short server format.
            this.groupingMap.put(groupId, DateConverter2.renderDateAsString(current
                    .getDateCreated(), SBDateFormats.SHORT, SBDateFormats.NONE, SBTimeZones.SERVER));
            // After this loop the list is sorted by group, status and key, then run totals and
            // labels are set; the sort must come first because the totals only merge neighbouring
            // rows.
            for (int i = 1; i < batchList.size(); i++) {
                previous = current;
                current = batchList.get(i);
                //translat the status
                current.setStatus(RetrieveStatusUtility.retrieveInstructionGroupStatus("cvainstructiongroupstatus", current.getStatus()));
                //sets a calendar with all the time values equal to zero
                Calendar calPrev = getZeroTimeCalendar(previous.getDateCreated());
                Calendar calCurrent = getZeroTimeCalendar(current.getDateCreated());
                // Both calendars are at midnight in the server time zone, so a compareTo result of
                // zero means the same calendar day whatever the times of creation.
                comparison = calPrev.compareTo(calCurrent);
                // Both bounds together only admit zero, so this branch means same day and the row
                // keeps the current id.
                if(comparison >= 0 && comparison <= 0){
                    if(comparison == 0){
                        current.setGroupingId(groupId);
                    }
                }
                else{
                    // A different day opens the next id and records that row's date as the group
                    // label.
                    groupId++;
                    current.setGroupingId(groupId);
                    this.groupingMap.put(groupId,DateConverter2.renderDateAsString(
                            current.getDateCreated(), SBDateFormats.SHORT, SBDateFormats.NONE,
                            SBTimeZones.SERVER));
                }
            }
            //sort by grouping, status and instruction group key
            batchList = sortBatchListByGroup(batchList);
            
            //update grouping names and total number of batches
            batchList = updateNumberOfBatchesForGrouping(batchList);
        }
        return batchList;
    }
    
    /**
     * Groups the instructions found by week (start of week - sunday). This method is called when
     * the user performs a search or when the grouping is changed.
     * 
     * @param List
     * @return List Updated List
     */
    private List<BatchStatusSummaryReportTO> groupByWeek(List<BatchStatusSummaryReportTO> batchList) {
        
        // Same neighbour-by-neighbour scheme as groupByDay, but a new id starts when the week of
        // year or the year changes between adjacent rows; each label is a week range from
        // getWeekGrouping.
        this.groupingMap = new HashMap<Integer, String>();
        int groupId = 1;
        
        if (batchList.size() > 0) {
            BatchStatusSummaryReportTO previous = null;
            BatchStatusSummaryReportTO current = batchList.get(0);
            
            //set new grouping id for parent
            current.setGroupingId(groupId);
            this.groupingMap.put(groupId,getWeekGrouping(current.getDateCreated()));
            //translate status
            current.setStatus(RetrieveStatusUtility.retrieveInstructionGroupStatus(
                            "cvainstructiongroupstatus", current.getStatus()));
            for (int i = 1; i < batchList.size(); i++) {
                previous = current;
                current = batchList.get(i);
                //translate the status
                current.setStatus(RetrieveStatusUtility.retrieveInstructionGroupStatus("cvainstructiongroupstatus", current.getStatus()));
                // Week and year fields are read from the server time zone calendars, so rows on
                // both sides of a server-time midnight can land in different weeks.
                Calendar calPrev = getZeroTimeCalendar(previous.getDateCreated());
                Calendar calCurrent = getZeroTimeCalendar(current.getDateCreated());
                
                if (calPrev.get(Calendar.YEAR) == calCurrent.get(Calendar.YEAR)) {
                    // Either inequality means a different week in the same year, which opens a new
                    // group.
                    if (calPrev.get(Calendar.WEEK_OF_YEAR) < calCurrent.get(Calendar.WEEK_OF_YEAR) ||
                            calPrev.get(Calendar.WEEK_OF_YEAR) > calCurrent.get(Calendar.WEEK_OF_YEAR)) {
                        groupId++;
                        current.setGroupingId(groupId);
                        this.groupingMap.put(groupId,getWeekGrouping(current.getDateCreated()));
                    }
                    if (calPrev.get(Calendar.WEEK_OF_YEAR) == calCurrent.get(Calendar.WEEK_OF_YEAR)) {
                        current.setGroupingId(groupId);
                    }
                } else {
                    // A change of year always opens a new group, even when both dates fall in the
                    // same calendar week.
                    groupId++;
                    current.setGroupingId(groupId);
                    this.groupingMap.put(groupId,getWeekGrouping(current.getDateCreated()));
                }
            }
            //sort the list by grouping, status and instruction group key
            batchList = sortBatchListByGroup(batchList);
            //update the number of batches per grouping
            batchList = updateNumberOfBatchesForGrouping(batchList);
        }
        return batchList;
    }
    
    /**
     * Groups the instructions found by month. This method is called when
     * the user performs a search or when the grouping is changed.
     * 
     * @param List
     * @return List Updated List
     */
    private List<BatchStatusSummaryReportTO> groupByMonth(List<BatchStatusSummaryReportTO> batchList) {
        
        // Same neighbour-by-neighbour scheme by calendar month; each label is the month and year
        // text from getMonthGrouping.
        this.groupingMap = new HashMap<Integer, String>();
        int groupId = 1;
        
        
        if (batchList.size() > 0) {
            BatchStatusSummaryReportTO previous = null;
            BatchStatusSummaryReportTO current = batchList.get(0);
            
            //translate status
            current.setStatus(RetrieveStatusUtility.retrieveInstructionGroupStatus(
                            "cvainstructiongroupstatus", current.getStatus()));
            
            current.setGroupingId(groupId);
            this.groupingMap.put(groupId,getMonthGrouping(current.getDateCreated()));
            for (int i = 1; i < batchList.size(); i++) {
                previous = current;
                current = batchList.get(i);
                //translate status
                current.setStatus(RetrieveStatusUtility.retrieveInstructionGroupStatus("cvainstructiongroupstatus", current.getStatus()));
                
                Calendar calPrev = getZeroTimeCalendar(previous.getDateCreated());
                Calendar calCurrent = getZeroTimeCalendar(current.getDateCreated());

                if (calPrev.get(Calendar.YEAR) == calCurrent.get(Calendar.YEAR)) {
                    // A later month in the same year opens a new group; the same month keeps the
                    // current id.
                    if (calPrev.get(Calendar.MONTH) < calCurrent.get(Calendar.MONTH)) {
                        groupId++;
                        this.groupingMap.put(groupId,getMonthGrouping(current.getDateCreated()));
                        current.setGroupingId(groupId);
                    } else if (calPrev.get(Calendar.MONTH) == calCurrent.get(Calendar.MONTH)) {
                        current.setGroupingId(groupId);
                    }
                } else {
                    // A different year always opens a new group.
                    groupId++;
                    this.groupingMap.put(groupId,getMonthGrouping(current.getDateCreated()));
                    current.setGroupingId(groupId);
                }
            }
            // Sorting must come before updateNumberOfBatchesForGrouping, which merges only
            // adjacent rows with equal status and group id.
            batchList = sortBatchListByGroup(batchList);
            batchList = updateNumberOfBatchesForGrouping(batchList);
        }
        return batchList;
    }
    
    /**
     * Gets the Sunday to Saturday range for the week requested
     * @param the date
     * @return the date range string
     */
    private String getWeekGrouping (Date currentDate){
        
        //create a calender representing the current date and time
        //set all the time values equal to zero
        Calendar currentDateCalendar  = getZeroTimeCalendar(currentDate);
        //create a sunday calendar representing the start date and time
        //set all the time values equal to zero
        Calendar startOfWeek  = getZeroTimeCalendar(currentDate);
        //create a saturday calendar representing the end date and time
        //set all the time values equal to zero
        Calendar endOfWeek  = getZeroTimeCalendar(currentDate);
        
        // DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7). For a Wednesday (4) the start moves
        // back 4 - 1 = 3 days to Sunday and the end moves forward 7 - 4 = 3 days to Saturday.
        int currentDay = currentDateCalendar.get(Calendar.DAY_OF_WEEK);
        
        //set the sunday and saturday date
        startOfWeek.add(Calendar.DATE, -(currentDay - Calendar.SUNDAY));
        endOfWeek.add(Calendar.DATE, (Calendar.SATURDAY - currentDay));
        
        // The label is the two short-format dates joined by the translated INIto text, for example
        // "start to end".
        return DateConverter2.renderDateAsString(startOfWeek.getTime(), SBDateFormats.SHORT,
                SBDateFormats.NONE, SBTimeZones.SERVER) + " " + Internationalizer.getInstance()
                .retrieveValue("INIto") + " " + DateConverter2.renderDateAsString(endOfWeek.getTime(),
                        SBDateFormats.SHORT, SBDateFormats.NONE, SBTimeZones.SERVER);
    }
    
    /**
     * Gets the month and year for the date requested
     * @param the date
     * @return the date string
     */
    private String getMonthGrouping(Date currentDate){
        // Builds a month-and-year pattern by taking the day field out of the medium date pattern.
        SimpleDateFormat sdf = new SimpleDateFormat();
        String datePattern = DateConverter2.getDatePattern(SBDateFormats.MEDIUM);
        // The first "d" marks where the day field starts; three characters around it are removed
        // as the day plus its separator.
        int dayPos = datePattern.indexOf("d");
        
        // With the day first, for a pattern "dd MMM yyyy" the first three characters "dd " go,
        // leaving "MMM yyyy".
        if(dayPos == 0){
            datePattern = datePattern.replace(datePattern.substring(0,3),"");
        }else{
            // Otherwise the separator before the day, the day and one more character go; for "MMM
            // d, yyyy" the day is at index 4, so " d," is removed, leaving "MMM yyyy".
            datePattern = datePattern.replace(datePattern.substring(dayPos-1,dayPos+2),"");
        }
        
        // A two-digit year pattern is widened to four digits so the label always shows the full
        // year.
        if(!datePattern.contains("yyyy")){
            datePattern = datePattern.replace("yy","yyyy");
        }
        sdf.applyPattern(datePattern);
        
        sdf.format(currentDate);
        
        return sdf.format(currentDate);
    }
    
    /**
     * Updates the number of batches per grouping
     * 
     * @param list
     * @return the list of batches containing the number of batches per grouping
     */
    private List<BatchStatusSummaryReportTO> updateNumberOfBatchesForGrouping (List<BatchStatusSummaryReportTO> batchList){
        // Walks the sorted list and merges each run of rows with the same status and group id: the
        // first row of a run keeps its status and gets the run length as its total, later rows get
        // a null status. The first row of each group also gets the group label from groupingMap.
        int totalNumberOfBatches = 1;
        int groupId = 0;
        int added = 0;
        String status = "";
        if(batchList.size() > 0){
            // Id 0 is the starting value of groupId, so the first row never continues a run and
            // always starts one.
            groupingMap.put(groupId,"");
            BatchStatusSummaryReportTO parent = batchList.get(0);
            BatchStatusSummaryReportTO firstParent = parent;
            
            BatchStatusSummaryReportTO current = null;
            for (int i = 0; i < batchList.size(); i++){
                current = batchList.get(i);
                // A row continues the run only if its status matches, ignoring case, and it is in
                // the same group; its status becomes null and the run count grows.
                if((current.getStatus().equalsIgnoreCase(status)) && 
                        (current.getGroupingId() == groupId)){
                    
                    current.setStatus(null);
                    totalNumberOfBatches++;
                }
                else{
                    // A new run starts: the finished run's count goes onto its first row and
                    // counting restarts at 1.
                    status = current.getStatus();
                    
                    parent.setTotalNumberOfBatches(totalNumberOfBatches);
                    // A new group as well: the previous group's first row gets its label and this
                    // row becomes the group's first row. For sorted rows g1 A, g1 A, g1 B, g2 A
                    // the result is row 0 labelled g1 with total 2, row 1 status null, row 2 total
                    // 1, row 3 labelled g2 with total 1.
                    if(current.getGroupingId() != groupId){
                        firstParent.setGrouping(groupingMap.get(parent.getGroupingId()));
                        added = parent.getGroupingId();
                        groupId = current.getGroupingId();
                        firstParent = current;
                    }
                    parent = current;
                    totalNumberOfBatches = 1;
                }
            }
            
            
            // After the loop the last run's count and the last group's label are still unset; both
            // branches write them the same way.
            if(current.getGroupingId() != added){
                parent.setTotalNumberOfBatches(totalNumberOfBatches);
                firstParent.setGrouping(groupingMap.get(parent.getGroupingId()));
            }
            else{
                parent.setTotalNumberOfBatches(totalNumberOfBatches);
                firstParent.setGrouping(groupingMap.get(parent.getGroupingId()));
            }
        }
        return batchList;
    }
    
    /**
     * Sorts the list by grouping, status and instruction group key in acending order
     * 
     * @param list of Batch to sort
     * @return list of batch sorted by grouping/status/instruction group key
     */
    private List<BatchStatusSummaryReportTO> sortBatchListByGroup(List<BatchStatusSummaryReportTO> batchList){
        // Sorts in place by grouping id, then status, then instruction group key, so equal-status
        // rows in each group end up adjacent for updateNumberOfBatchesForGrouping.
        Collections.sort(batchList, new Comparator(){
            public int compare(Object object1,Object object2){
                BatchStatusSummaryReportTO obj1 = (BatchStatusSummaryReportTO)object1;
                BatchStatusSummaryReportTO obj2 = (BatchStatusSummaryReportTO)object2;
                int returnVal = obj1.getGroupingId().compareTo(obj2.getGroupingId());
                
                if (returnVal == 0){
                    // Status is compared before any status is set to null; groupByX calls this
                    // sort before updateNumberOfBatchesForGrouping for that reason.
                    returnVal = obj1.getStatus().compareTo(obj2.getStatus());
                    if (returnVal == 0){
                        returnVal = obj1.getInstructionGroupKey().compareTo(obj2.getInstructionGroupKey());
                    }
                }
                return returnVal;
            }
        });
        
        return batchList;
    }
    
    /**
     * Merges instruction rows that share an instruction group key into the first such row met,
     * which becomes the batch row; the others are marked and left out. Each batch row gets its
     * counts of processed and partially processed instructions and a comma-joined status list of
     * all its instructions.
     */
    private List<BatchStatusSummaryReportTO> groupInstructionsIntoBatches(List<BatchStatusSummaryReportTO> instructionList){
        
        List<BatchStatusSummaryReportTO> batchList = new ArrayList<BatchStatusSummaryReportTO>();
        // This marker in the grouping field flags rows already merged into an earlier batch; a row
        // whose grouping is already non-null is not treated as a batch of its own.
        final String GROUPED = "BGROUP";
        
        BatchStatusSummaryReportTO batch;
        BatchStatusSummaryReportTO nextInstruction;
        int count;
        int noOfInstProcessed;
        int noOfInstPartiallyProcessed;
        for(int i=0; i<instructionList.size(); i++){
            batch = instructionList.get(i);
            
            count = 1;
            // The batch's own status is saved before the loop because the loop appends the other
            // statuses to it; the counts below need the original single code.
            String ownStatus = batch.getInstructionStatus();
            noOfInstProcessed = 0;
            noOfInstPartiallyProcessed = 0;
            
            // The search only runs for an unmerged row whose batch has more than one instruction;
            // a one-instruction batch is kept as it is.
            if(batch.getGrouping() == null && batch.getTotalNumberOfInstructions() > count){
                // Starting at i includes the batch row itself; the instruction-key check below
                // skips it, so only other instructions of the same group are merged.
                for(int k=i; k<instructionList.size(); k++){
                    nextInstruction = instructionList.get(k);
                    if(nextInstruction.getInstructionGroupKey().equals(batch.getInstructionGroupKey())
                        && batch.getInstructionKey() != nextInstruction.getInstructionKey()){
                        if(PROCESSED_STATUSES.contains(nextInstruction.getInstructionStatus())) {
                            // Example: a batch of three with IS, PR whose feedback is "N", and IP
                            // ends with processed 2, partially processed 1 and status list
                            // "IS,PR,IP".
                            if(nextInstruction.getInstructionStatus().equalsIgnoreCase("PR")) {
                                if(nextInstruction.getTransactionFeedback() != null
                                    && nextInstruction.getTransactionFeedback().equalsIgnoreCase("N")){
                                    noOfInstProcessed++;
                                }
                            } else {
                                noOfInstProcessed++;
                            }
                        } else if(PARTIALLY_PROCESSED_STATUSES.contains(nextInstruction.getInstructionStatus())) {
                            noOfInstPartiallyProcessed++;
                        }
                        batch.setInstructionStatus(batch.getInstructionStatus() + ","
                                        + nextInstruction.getInstructionStatus());
                        // Marking the merged row stops it from starting its own batch when the
                        // outer loop reaches it.
                        nextInstruction.setGrouping(GROUPED);
                        count++;
                        //once found the correct number of matching instructions, exit the search
                        if(batch.getTotalNumberOfInstructions() == count){
                            break;
                        }
                    }
                }
            }
            // Only unmerged rows reach the result list, so its size is the number of batches.
            if(batch.getGrouping() == null){
                if(PROCESSED_STATUSES.contains(ownStatus)) {
                    if(ownStatus.equalsIgnoreCase("PR")) {
                        if(batch.getTransactionFeedback() != null && batch.getTransactionFeedback().equalsIgnoreCase("N")){
                            noOfInstProcessed++;
                        }
                    } else {
                        noOfInstProcessed++;
                    }
                }
                else if(PARTIALLY_PROCESSED_STATUSES.contains(ownStatus)) {
                    noOfInstPartiallyProcessed++;
                }
                // The counts include the batch's own status from ownStatus plus those of every
                // merged instruction.
                batch.setNumOfInstructionsProcessed(noOfInstProcessed);
                batch.setNumOfInstructionsPartiallyProcessed(noOfInstPartiallyProcessed);
                batchList.add(batch);
            }
        }
        
        return batchList;
    }
    
    /**
     * Creates and returns a new calendar object with all the time values equal to zero.
     * 
     * @return a new calendar with time values equal to zero.
     */
    private Calendar getZeroTimeCalendar(Date date){
        // The calendar is in the server time zone; setting AM_PM, HOUR, MINUTE, SECOND and
        // MILLISECOND to zero moves it to midnight of the same day, so comparisons ignore time of
        // day.
        Calendar cal = DateConverter2.getCalendar(SBTimeZones.SERVER);
        
        cal.setTime(date);
        cal.set(Calendar.AM_PM, 0);
        cal.set(Calendar.HOUR, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        
        return cal;
    }

    /**
     * Clones the List sent to the method so that the values can be passed by value and not by
     * reference.
     * 
     * @param List
     * @return Cloned List of Data
     */
    private List<BatchStatusSummaryReportTO> cloneList(List<BatchStatusSummaryReportTO> originalList) {
        // Every row is rebuilt with the BatchStatusSummaryReportTO copy constructor into a new
        // list sized to the original; the grouping steps then write markers, ids, translated
        // statuses and totals into these new objects rather than into resultList's rows.
        ArrayList<BatchStatusSummaryReportTO> clonedList = new ArrayList<BatchStatusSummaryReportTO>(
                originalList.size());
        
        for (BatchStatusSummaryReportTO batchStatusSummaryReportTO : originalList) {
            clonedList.add(new BatchStatusSummaryReportTO(batchStatusSummaryReportTO));
        }
        return clonedList;
    }
    
    /**
     * Sets the message to information
     * 
     * @param iniMessage
     *            - message to be set on screen
     */
    public void showInformationMessage(String iniMessage) {
        log.logp(Level.FINE, className, "showInformationMessage",
                "Entering into showInformationMessage method");
        // The key is wrapped as an information SBMessage and shown through setMessage.
        SBMessage[] message = new SBMessage[1];
        message[0] = new SBMessage(SBMessage.INFORMATION_MESSAGE, iniMessage);
        this.setMessage(message[0]);
        log.logp(Level.FINE, className, "showInformationMessage",
                "Exiting from showInformationMessage method");
    }      
    
    /**
     * Only PRINT fills in the report list; any other action returns null. tableList must already
     * have been built by notifyAction for this action, otherwise the setter calls below hit a
     * null.
     */
    public Object setupForFetchReportTO(String action) {
        if (action.equals(PRINT)){
            String fromdate = getFromDate();
            String todate = getToDate();
            
            try{
                // The short-format dates are read as dd/MM/yyyy and rewritten as dd-MMM-yy for the
                // printed header.
                SimpleDateFormat sdfSource = new SimpleDateFormat("dd/MM/yyyy");
                Date date = sdfSource.parse(fromdate);
                Date date1 = sdfSource.parse(todate);
                SimpleDateFormat sdfDestination = new SimpleDateFormat("dd-MMM-yy");
                fromdate = sdfDestination.format(date);
                todate = sdfDestination.format(date1);
            }catch(ParseException pe){
                // If either date does not parse, both stay in the short format from getFromDate
                // and getToDate.
                pe.getMessage();
            }
            
            tableList.setFromDate(fromdate);
            tableList.setToDate(todate);
            tableList.setGroupBy(getGroupBy());
            tableList.setCustomerId(getActiveCustomerId());
            tableList.setCustomerName(getCustomerName());
            tableList.setCustomerStatus(getCustomerStatus());
            // The total is the number of batch rows in groupedBatchList, not the number of
            // instructions.
            tableList.setCalculatedTotal(getCalculatedTotal(groupedBatchList));
            
            // The logo lookup returns a counter-party list; its BIC is used when present and
            // non-empty, otherwise the fixed SBLOGO value.
            CounterPartyListTO resultBic = (CounterPartyListTO) FlowFactory.getInstance()
                    .getFlowController().getTO("fetchBeneficiaryListReportLogo");
            
            if(resultBic.getBic() != null && !resultBic.getBic().isEmpty()){
                tableList.setBic(resultBic.getBic());
            } else{
                tableList.setBic("SBLOGO");
            }

            return tableList;
        }
        return null;
    }
    
    public TransferObject fetchReportTO(Object objectFromSetup, String actionKey) {
        // Both arguments are ignored; the list prepared by notifyAction and setupForFetchReportTO
        // is returned as it is.
        return tableList;
    }
    
    public String getCustomerName(){
        return customerName;
    }
    
    public void setCustomerName(String customerName){
        this.customerName = customerName;
    }
    
    public String getActiveCustomerId(){
        return customerId;
    }
    
    public void setActiveCustomerId(String aCustomerId){
        this.customerId = aCustomerId;
    }
    
    public String getCustomerStatus(){
        return customerStatus;
    }
    public void setCustomerStatus(String aCustomerStatus){
        this.customerStatus = aCustomerStatus;
    }
    
    public String getFromDate(){
        // Renders the date of the last query in the short server format, not the date currently
        // shown in the panel.
        return DateConverter2.renderDateAsString(fromDate, SBDateFormats.SHORT, SBDateFormats.NONE,
                SBTimeZones.SERVER);
    }
    
    public String getToDate(){
        return DateConverter2.renderDateAsString(toDate, SBDateFormats.SHORT, SBDateFormats.NONE,
                SBTimeZones.SERVER);
    }
    
    public String getGroupBy(){
        return groupBy;
    }
    
    public int getCalculatedTotal(List<BatchStatusSummaryReportTO> batchList){
        
        // The count is of the list given, which for the report is the grouped batch rows.
        return batchList.size();
    }
    
    public BatchStatusSummaryReportTOList getBatchStatusSummaryReportTOList () {
        // Refreshes the header fields on the existing report list with the short-format dates;
        // returns null when no print or export has built tableList.
        if(tableList != null){
            tableList.setCustomerName(getCustomerName());
            tableList.setCustomerId(getActiveCustomerId());
            tableList.setCustomerStatus(getCustomerStatus());
            tableList.setFromDate(getFromDate());
            tableList.setToDate(getToDate());
            tableList.setGroupBy(getGroupBy());
        }
        return tableList;
    }
}
