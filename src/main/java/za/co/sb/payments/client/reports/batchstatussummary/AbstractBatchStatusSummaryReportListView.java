/*
 * Builds a Swing report screen that fetches batch status summary rows for a date range and shows
 * them grouped per day, week or month. A search or reset runs retreiveBatches in the background
 * through the flow controller. updateScreenData then pre-groups the rows into resultList, and
 * changeGrouping regroups them by the selected period into groupedBatchList, which fills the
 * table. For print or export, notifyAction copies the displayed rows into tableList, which
 * setupForFetchReportTO, fetchReportTO and getBatchStatusSummaryReportTOList then enrich or hand
 * out. Subclasses supply the search panel title and the instrument classification sent with the
 * query.
 */
package za.co.sb.payments.client.reports.batchstatussummary;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.collections.CollectionUtils;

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
import za.co.sb.core.transformer.DozerMapper;
import za.co.sb.core.translator.DataTranslator;
import za.co.sb.payments.beneficiary.to.CounterPartyListTO;
import za.co.sb.payments.common.utils.batchstatussummary.report.BatchStatusSummaryReportUtils;
import za.co.sb.payments.common.utils.payments.dataprovider.ThickClientBatchSummaryDataProvider;
import za.co.sb.payments.instructionservice.to.BatchStatusSummaryReportQueryTO;
import za.co.sb.payments.instructionservice.to.BatchStatusSummaryReportTO;
import za.co.sb.payments.instructionservice.to.BatchStatusSummaryReportTOList;

/**
 * This class is responsible for displaying list of Batches grouped per day, per week and per month
 */
public abstract class AbstractBatchStatusSummaryReportListView extends SBPanel implements ScreenComponent {

    private static final long serialVersionUID = -9142517422749351328L;

    /**
     * Runs the batch fetch off the screen thread and then feeds its result to updateScreenData.
     * The two anonymous subclasses in addListeners differ only in setupForBackgroundTask, which
     * decides whether the fetch goes ahead.
     */
    public abstract class BaseSearchButtonActionListener extends ThreadedActionListener{

        @Override
        public Object performBackgroundTask(ThreadedActionContext actionContext) {

            super.performBackgroundTask(actionContext);

            // The returned list, or null, becomes the background task result that updateScreen
            // later reads.
            return retreiveBatches();
        }

        @Override
        public void updateScreen(final ThreadedActionContext actionContext) {

            super.updateScreen(actionContext);

            updateScreenData(actionContext.getResultOfBackgroundTask());
        }
    }

    private final String className = this.getClass().getName();
    private final Logger log = LoggerFactory.getLoggerComponent().getLogger(className);

    protected static final String INTER_ACCOUNT_TRANSFER = "InterAccountTransfer";
    protected static final String THIRD_PARTY_PAYMENT = "ThirdPartyPayment";

    protected static final String EXPORT_STATUS_SUMMARY = "ExportStatusSummary";
    protected static final String PRINT = "Print";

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
    private SBNavButton btnPrint;
    private Long customerId;
    private String customerName;
    private String customerStatus;
    private Date fromDate;
    private Date toDate;
    private String groupBy;
    /**
     * Rows after the first grouping pass in updateScreenData; every change of period regroups from
     * this list, so the raw fetch is not repeated.
     */
    private List<BatchStatusSummaryReportTO> resultList;
    /**
     * Rows currently shown in the table, as produced by the selected period grouping; notifyAction
     * and the print setup read from here.
     */
    private List<BatchStatusSummaryReportTO> groupedBatchList;
    /**
     * Copy of the displayed rows prepared by notifyAction; it stays null until a print or export
     * action has been notified.
     */
    private BatchStatusSummaryReportTOList tableList;
    /**
     * Shared by all instances; changeGrouping asks it for the grouping strategy matching the combo
     * box index.
     */
    private static final  BatchStatusSummaryReportUtils REPORT_UTITS = new BatchStatusSummaryReportUtils(ThickClientBatchSummaryDataProvider.SINGLETON);

    /**
     * Method to Create and Layout the components
     */
    public void initializeAndLayoutComponents() {
        // Must run before addListeners, because addListeners uses the button and combo box fields
        // directly and those fields are only created while the layout is built here.
        initialize();

        addListeners();
    }

    private void initialize() {
        setLayout(new GridBagLayout());

        final FluentGridBagHelper  helper = new FluentGridBagHelper(this);

        helper.x(0).y(0).weightX(1.0f).weightY(0.0f).gridWidth(1).gridHeight(1)
              .anchorNW().insets(3, 5, 5, 5).fillHoriz().add(getSearchPanel());

        // Only the table row has vertical weight, so it takes all extra height while the search
        // and button rows keep their preferred height.
        helper.x(0).y(1).weightX(1.0f).weightY(1.0f).gridWidth(1).gridHeight(1)
              .anchorNW().insets(0, 5, 5, 5).fillBoth().add(getTablePanel());

        helper.x(0).y(2).weightX(1.0f).weightY(0.0f).gridWidth(1).gridHeight(1)
              .anchorNW().insets(0, 5, 5, 5).fillHoriz().add(getButtonPanel());

        setVisible(true);

        // Print and export stay disabled until a fetch returns at least one row, so notifyAction
        // never copies an empty or unset grouped list.
        getBtnPrint().setEnabled(false);
        getBtnExport().setEnabled(false);
    }

    @Override
    public Object fetchInitializationData() {
        return retreiveBatches();
    }

    public void setInitializationDataOnScreen(final Object dataFromFetch) {
        updateScreenData(dataFromFetch);
    }

    protected void updateScreenData(final Object dataFromFetch){

        // A null result, such as when the query could not be built or the flow returned nothing,
        // counts as not found in the same way as an empty list.
        final List<BatchStatusSummaryReportTO> list = (List<BatchStatusSummaryReportTO>) dataFromFetch;
        final boolean found = CollectionUtils.isNotEmpty(list);
        getBtnPrint().setEnabled(found);
        getBtnExport().setEnabled(found);

        if (found) {
            // The rows are mapped to the reports-package transfer type for the shared grouping
            // utility and then mapped back. The second grouping step follows in changeGrouping,
            // which applies whichever period is currently selected.
            resultList =DozerMapper.mapList( BatchStatusSummaryReportUtils.groupInstructions(
                    DozerMapper.mapList(list,za.co.sb.payments.to.instruction.reports.BatchStatusSummaryReportTO.class)), BatchStatusSummaryReportTO.class);
            changeGrouping(cbxGroupBy.getSelectedIndex());

        } else {
            showInformationMessage("gMSGnoMatchingResults");
            // An empty list rather than null, so a later change of period groups nothing instead
            // of starting from missing data.
            resultList = new ArrayList<BatchStatusSummaryReportTO>();
            tblBatchStatusSummary.getSBTable3().setData(null);
        }
    }

    public void notifyAction(final String actionKey) {
        // Only export and print take a snapshot. The grouped rows pass through the utility's clone
        // after mapping, so later regrouping of the screen does not change the report data already
        // prepared.
        if (actionKey.equals(EXPORT_STATUS_SUMMARY) || actionKey.equals(PRINT)) {
            this.tableList = new BatchStatusSummaryReportTOList();
            this.tableList.setBatchStatusSummaryReportTOList(DozerMapper.mapList(BatchStatusSummaryReportUtils.clone(DozerMapper.mapList(groupedBatchList,za.co.sb.payments.to.instruction.reports.BatchStatusSummaryReportTO.class)),
                                                                                 BatchStatusSummaryReportTO.class));
        }
    }

    /**
     * method for title on search panel
     *
     * @return a title for the search panel
     */
    public abstract String getSearchTitle();

    /**
     * Sent to the query as the instrument classification, which is how each subclass limits the
     * report to its own kind of payment.
     */
    public abstract String getSearchType();

    private SBPanel getSearchPanel(){
        if(pnlSearch == null) {
            pnlSearch = new SBPanel();
            pnlSearch.setLayout(new GridBagLayout());
            pnlSearch.setBorder(new SBI18NTitledBorder(getSearchTitle()));
            final FluentGridBagHelper fluentGridBagHelper = new FluentGridBagHelper(pnlSearch);

            fluentGridBagHelper.insets(5, 5, 5,5).fillNone().anchorNW()
                               .x(0).y(0).gridWidth(1).gridHeight(1).weightX(0.0f).weightY(0.0f)
                               .add(getDateRangePnl());
            fluentGridBagHelper.insets(5, 5, 5,5).fillNone().anchorNW()
                               .x(1).y(0).gridWidth(1).gridHeight(1).weightX(0.0f).weightY(0.0f)
                               .add(getGroupByPanel());
            // An empty label with all the horizontal weight in the third column keeps the date
            // range and group-by controls packed to the left.
            fluentGridBagHelper.insets(0, 5, 0,5).fillHoriz().anchorNW()
                               .x(2).y(0).gridWidth(1).gridHeight(1).weightX(1.0f).weightY(0.0f)
                               .add(new SBLabel());
            fluentGridBagHelper.insets(5, 5, 5,5).fillHoriz().anchorNW()
                               .x(0).y(1).weightX(1.0f).weightY(0.0f)
                               .add(getSearchButtonsPnl());
        }
        return pnlSearch;
    }

    private SBPanel getTablePanel() {
        if(pnlTable == null) {
            pnlTable = new SBPanel();
            pnlTable.setLayout(new GridBagLayout());
            pnlTable.setBorder(new SBI18NTitledBorder("PAY_INIbatchStatusSummaryReportList"));

            final FluentGridBagHelper fluentGridBagHelper = new FluentGridBagHelper(pnlTable);

            fluentGridBagHelper.insets(0, 0, 0, 0).fillBoth().anchorNW()
                               .x(0).y(0).weightX(1.0f).weightY(1.0f)
                               .add(getBatchStatusSummaryTable());
        }
        return pnlTable;
    }

    public SBScrollableTable3 getBatchStatusSummaryTable() {
        if(tblBatchStatusSummary==null) {
            // The column layout comes from an XML definition loaded through the thread's context
            // class loader; the table is built once and reused.
            final InputStream inputStream = Thread.currentThread().getContextClassLoader().getResourceAsStream("pay_batchStatusSummaryReportTable.xml");
            final SBTable3  table3 = new SBTable3(inputStream);
            tblBatchStatusSummary= new SBScrollableTable3(table3);
            // Removing the row sorter keeps rows in the order the grouping produced rather than
            // letting header clicks reorder them.
            tblBatchStatusSummary.getSBTable3().setRowSorter(null);
        }
        return tblBatchStatusSummary;
    }

    private void changeGroupByHeaderLabel(String label){
        tblBatchStatusSummary.getSBTable3().resetColumnOrder();
        // The first column holds the period value, so its header is replaced with the selected
        // grouping text; repaint makes the new header show at once.
        tblBatchStatusSummary.getSBTable3().getTableHeader().getColumnModel().getColumn(0).setHeaderValue(label);
        tblBatchStatusSummary.getSBTable3().repaint();
  }

    private SBDateRangePanel getDateRangePnl(){
        if (this.dateRangePanel == null) {
            // Today's date with the time set to the start of day in the server time zone is passed
            // to the range panel, together with a null for the other date argument.
            Date currentDate = DateUtilities.minimizeTime(new Date(), DateConverter2.getTimeZone(SBTimeZones.SERVER));
            dateRangePanel = new SBDateRangePanel("PAY_INIbatchCreatedDateRange", null, currentDate, true,SBTimeZones.SERVER);
         }
        return dateRangePanel;
    }

    private SBPanel getGroupByPanel(){
        if(pnlGroupBy == null) {
            pnlGroupBy = new SBPanel();
            pnlGroupBy.setLayout(new GridBagLayout());
            final FluentGridBagHelper fluentGridBagHelper = new FluentGridBagHelper(pnlGroupBy);

            fluentGridBagHelper.insets(25, 0, 0, 0).fillNone().anchorNW()
                               .x(0).y(0).gridWidth(1).gridHeight(1).weightX(0.0f).weightY(0.0f)
                               .add(new SBI18NLabel("PAY_INIgroupBy"));

            fluentGridBagHelper.insets(5, 0, 0, 0).fillNone().anchorNW()
                               .x(0).y(1).gridWidth(1).gridHeight(1).weightX(0.0f).weightY(0.0f)
                               .add(getCbxGroupBy());
        }
        return pnlGroupBy;
    }

    private SBI18NComboBox getCbxGroupBy(){
        if(cbxGroupBy == null) {
            cbxGroupBy = new SBI18NComboBox();
            cbxGroupBy.setSize(new Dimension(200, 22));
            cbxGroupBy.setMinimumSize(new Dimension(200, 22));
            cbxGroupBy.setMaximumSize(new Dimension(220, 22));
            cbxGroupBy.setPreferredSize(new Dimension(200, 22));
            // Index 0, 1 and 2 are what changeGrouping passes to the grouping utility, so the
            // order of these items sets which period each entry selects.
            cbxGroupBy.insertItemAt("PAY_INIperDay", 0);
            cbxGroupBy.insertItemAt("PAY_INIperWeek", 1);
            cbxGroupBy.insertItemAt("PAY_INIperMonth", 2);
            cbxGroupBy.setSelectedIndex(0);
            // Sets groupBy to match the default selection before any grouping has run, so the
            // print data has a grouping label from the start.
            groupBy = Internationalizer.getInstance().retrieveValue("PAY_INIperDay");
        }
        return cbxGroupBy;
    }

    private SBPanel getSearchButtonsPnl(){
        if(pnlSearchButtons== null) {
            pnlSearchButtons = new SBPanel();
            pnlSearchButtons.setLayout(new GridBagLayout());
            FluentGridBagHelper helper = new FluentGridBagHelper(pnlSearchButtons);
            helper.x(0).y(0).weightX(0.0f).weightY(0.0f).insets(0, 0, 5, 0).anchorNW().fillNone().add(getBtnSearch());
            helper.x(1).y(0).weightX(0.0f).weightY(0.0f).insets(0, 5, 5, 5).anchorNW().fillNone().add(getBtnReset());
            // Filler label that absorbs the spare width so the search and reset buttons stay on
            // the left.
            helper.x(2).y(0).weightX(1.0f).weightY(0.0f).insets(0, 0, 0, 0).anchorNW().fillHoriz().add(new SBLabel(""));
        }
        return pnlSearchButtons;
    }

    private SBI18NButton getBtnSearch() {
        if(btnSearch == null) {
            btnSearch = new SBI18NButton("INIsearch");
        }
        return btnSearch;
    }

    private SBI18NButton getBtnReset() {
        if(btnReset == null) {
            btnReset = new SBI18NButton("INIreset");
        }
        return btnReset;
    }

    private SBI18NButton getBtnPrint() {
        if (btnPrint == null)
            btnPrint = new SBNavButton(PRINT, "INIprint");
        return btnPrint;
    }

    private SBNavButton getBtnExport() {
        if (btnExport == null)
            btnExport = new SBNavButton(EXPORT_STATUS_SUMMARY, "PAY_INIexport");
        return btnExport;
    }

    private SBPanel getButtonPanel() {
        if (buttonPanel == null) {
            buttonPanel = new SBPanel();
            buttonPanel.setLayout(new GridBagLayout());
            // The weighted empty label in the first column pushes export and print to the right
            // edge of the row.
            buttonPanel.add(new SBLabel(""), new GridBagConstraints(0, 0, 1, 1, 1.0D, 1.0D,
                                                                    GridBagConstraints.WEST,
                                                                    GridBagConstraints.HORIZONTAL,
                                                                    new Insets(0, 0, 0, 0), 0, 0));

            // These navigation buttons carry the action keys that notifyAction compares against
            // when deciding whether to take a report snapshot.
            buttonPanel.add(getBtnExport(), new GridBagConstraints(1, 0, 1, 1, 0.0D, 0.0D,
                                                                   GridBagConstraints.EAST,
                                                                   GridBagConstraints.NONE,
                                                                   new Insets(0, 0, 0, 5), 0, 0));

            buttonPanel.add(getBtnPrint(), new GridBagConstraints(2, 0, 1, 1, 0.0D, 0.0D,
                                                                  GridBagConstraints.EAST,
                                                                  GridBagConstraints.NONE,
                                                                  new Insets(0, 0, 0, 0), 0, 0));
        }
        return buttonPanel;
    }

    protected  void addListeners() {
        btnSearch.addActionListener(new BaseSearchButtonActionListener(){

            @Override
            public boolean setupForBackgroundTask(final ThreadedActionContext actionContext) {
                // Clears earlier messages so only problems from this search show; returning the
                // validation result lets the fetch run only when the dates are valid.
                super.setupForBackgroundTask(actionContext);

                resetMessage();

                return validateFieldValues();
            }
        });
        btnReset.addActionListener(new BaseSearchButtonActionListener(){

            @Override
            public boolean setupForBackgroundTask(final ThreadedActionContext actionContext) {

                // Resets the form and then returns true, so the inherited background fetch still
                // runs with the reset date range.
                reset();

                return true;
            }
        });
        cbxGroupBy.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent actionEvent) {
                // Regroups the rows already held in resultList for the newly selected period,
                // without a new fetch.
                changeGrouping(cbxGroupBy.getSelectedIndex());
            }
        });
    }

    private void reset(){
        resetMessage();

        if (this.dateRangePanel != null) {
            dateRangePanel.reset();
        }

        if (this.cbxGroupBy != null) {
            // Sets the grouping back to per day before the table is cleared below, so any
            // regrouping the combo box listener performs is wiped by the clear that follows.
            this.cbxGroupBy.setSelectedIndex(0);
        }

        if (this.tblBatchStatusSummary != null) {
            tblBatchStatusSummary.getSBTable3().setData(null);
        }

        getBtnPrint().setEnabled(false);
        getBtnExport().setEnabled(false);

        // Dropping all three lists means a print or export cannot reuse rows from the search
        // before the reset.
        this.resultList=null;
        this.groupedBatchList=null;
        this.tableList=null;
    }

    /**
     * Validate field values.
     *
     * @return validity status
     */
    public boolean validateFieldValues() {
        final List<SBMessage> listMessages = new ArrayList<SBMessage>();

        List<SBMessage> dateMessages = null;
        try {

            // Only the date range panel is checked, so listMessages ends up either empty or
            // holding exactly the date messages.
            dateMessages = dateRangePanel.validateFieldValues();

            if (dateMessages.size() > 0) {
                // An invalid range also clears the table and disables print and export, so stale
                // rows never sit next to an error.
                setupDataInTable();
                listMessages.addAll(dateMessages);
            }

            if (listMessages.size() == 0) {
                return true;
            }

            // A single problem goes through setMessage and several through setMessages.
            if (listMessages.size() == 1) {
                setMessage(listMessages.get(0));
            } else {
                setMessages(listMessages);
            }

            return false;
        } catch (TanzaniteBusinessException tanzaniteBusinessException) {
            // A business exception from the date panel is shown in a dialog instead of the message
            // area and counts as a failed validation.
            SBI18NDisplayDialog.showInformationDialog(this, tanzaniteBusinessException.getMessage(), "Information");
            return false;
        }
    }

    public void setupDataInTable(){
        tblBatchStatusSummary.getSBTable3().setData(null);
        getBtnPrint().setEnabled(false);
        getBtnExport().setEnabled(false);
    }

    private List<BatchStatusSummaryReportTO> retreiveBatches() {

        // The query is built fresh from the date panel on every fetch; if building it fails, null
        // is passed on as the query parameter object.
        final BatchStatusSummaryReportTOList result = (BatchStatusSummaryReportTOList)TypeCastTransferObject.typeCast(
                FlowFactory.getInstance().getFlowController().getTO("BatchStatusSummaryReportList",
                                                                    getQueryParameters()));

        return result == null ? null : result.getBatchStatusSummaryReportTOList();
    }

    private BatchStatusSummaryReportQueryTO getQueryParameters() {
        BatchStatusSummaryReportQueryTO queryTO = new BatchStatusSummaryReportQueryTO();
        try {
            // The dates are stored in fields as well as in the query, so getFromDate and getToDate
            // report the range of the last fetch even if the panel is edited afterwards.
            fromDate = dateRangePanel.getFromDate();
            toDate = dateRangePanel.getToDate();
            queryTO.setToDate(toDate);
            queryTO.setFromDate(fromDate);
            queryTO.setInstrumentClassification(getSearchType());
            return queryTO;
        } catch (TanzaniteBusinessException e) {
            // On a date error the failure is only logged and null is returned.
            log.info(e.getMessage().toString());
            return null;
        }
    }

    private void changeGrouping(int selectedgrouping) {
        // The utility returns a grouper for the index (0 per day, 1 per week, 2 per month).
        // resultList is mapped to the reports type for grouping and the result is mapped back for
        // display.
        updateTable(DozerMapper.mapList( REPORT_UTITS.getGroup(selectedgrouping).group(DozerMapper.mapList(resultList,
                                                                       za.co.sb.payments.to.instruction.reports.BatchStatusSummaryReportTO.class))
                                                                       , BatchStatusSummaryReportTO.class));
        // groupBy takes the text of the selected item so the column header and the print data show
        // the same grouping label.
        groupBy = this.cbxGroupBy.getSelectedItem().toString();
        changeGroupByHeaderLabel(groupBy);
    }

    private void updateTable(List<BatchStatusSummaryReportTO> batches) {
        SBTable3 table =tblBatchStatusSummary.getSBTable3();
        table.setData(DataTranslator.getListOfDataFromTOList(batches));
        // Stored after the table is filled so that groupedBatchList always matches what the user
        // sees, which is what the report snapshot copies.
        groupedBatchList = batches;
    }

    public void showInformationMessage(final String iniMessage) {
        log.logp(Level.FINE, className, "showInformationMessage", "Entering into showInformationMessage method");
        // Wraps the message key in an information-level message and passes it to the screen's
        // message area.
        final SBMessage[] message = new SBMessage[1];
        message[0] = new SBMessage(SBMessage.INFORMATION_MESSAGE, iniMessage);
        setMessage(message[0]);
        log.logp(Level.FINE, className, "showInformationMessage", "Exiting from showInformationMessage method");
    }

    /**
     * prepares data and parameters required for TO
     *
     * @param action name of action to be performed
     * @return object which holds parameters and data required for creation of report
     */
    public Object setupForFetchReportTO(final String action) {
        // Only print enriches the snapshot; any other action returns null here. It relies on
        // notifyAction having set tableList already, which happens when the print button's action
        // key is notified.
        if(PRINT.equals(action)){
            tableList.setFromDate(getFromDate());
            tableList.setToDate(getToDate());
            tableList.setGroupBy(getGroupBy());
            // The total is the number of grouped rows currently displayed, not a sum of any field
            // within them.
            tableList.setCalculatedTotal(getCalculatedTotal(groupedBatchList));
            final CounterPartyListTO resultBic = (CounterPartyListTO)FlowFactory.getInstance().getFlowController().getTO("fetchBeneficiaryListReportLogo");
            // The bic returned by the logo lookup selects the report logo; a null or empty value
            // falls back to the "SBLOGO" key.
            if(resultBic.getBic()!= null && !resultBic.getBic().isEmpty()){
                tableList.setBic(resultBic.getBic());
            }
            else{
                tableList.setBic("SBLOGO");
            }
            return tableList;
        }
        return null;
    }

    /**
     * Returns the report data prepared for the action.
     *
     * @param objectFromSetup setup object
     * @param action name of action to be performed
     * @return report data
     */
    public TransferObject fetchReportTO(final Object objectFromSetup, final String action) {
        // Returns the snapshot whatever the action or setup object, so export gets the copied rows
        // without the extra fields that print adds.
        return tableList;
    }
    /**
     * Gets the customer name
     *
     * @return customerName the customer name
     */
    public String getCustomerName() {
        return customerName;
    }

    /**
     * Sets the customer name
     *
     * @param customerName Customer name
     */
    public void setCustomerName(final String customerName) {
        this.customerName = customerName;
    }

    /**
     * Sets the customer id
     *
     * @param customerId customer id
     */
    public void setCustomerId(final Long customerId) {
        this.customerId = customerId;
    }

    /**
     * Gets the customer id
     *
     * @return customerId the customer id
     */
    public Long getCustomerId() {
        return this.customerId;
    }

    /**
     * Getter for customer status
     *
     * @return customerStatus
     */
    public String getCustomerStatus() {
        return customerStatus;
    }

    /**
     * Setter for customer status
     *
     * @param customerStatus the customerStatus value
     */
    public void setCustomerStatus(final String customerStatus) {
        this.customerStatus = customerStatus;
    }

    /**
    * Gets from date
    *
    * @return from date
    */
    public String getFromDate() {
        // Formats the last fetch's start date as a short date with no time part in the server time
        // zone.
        return DateConverter2.renderDateAsString(fromDate,SBDateFormats.SHORT,SBDateFormats.NONE, SBTimeZones.SERVER);
    }

    /**
     * Sets from date
     *
     * @param fromDate Date which has to set
     */
    public void setFromDate(final Date fromDate) {
        this.fromDate = fromDate;
    }

    /**
     * Gets To date
     *
     * @return toDate
     */
    public String getToDate() {
        // Formats the last fetch's end date in the same short date, server time zone form as
        // getFromDate.
        return DateConverter2.renderDateAsString(toDate, SBDateFormats.SHORT, SBDateFormats.NONE, SBTimeZones.SERVER);
    }

    /**
     * Sets To date
     *
     * @param toDate Date which has to set
     */
    public void setToDate(final Date toDate) {
        this.toDate = toDate;
    }

    /**
     * Getter method to return the group by selected
     * @return groupBy
     */
    public String getGroupBy() {
        return groupBy;
    }

    /**
     * Getter method to return the size of the given batch list
     * @param batchList the batches to count
     * @return total
     */
    public int getCalculatedTotal(List<BatchStatusSummaryReportTO> batchList) {
        // Counts the list it is given. For example, three per-month rows give 3 however many
        // batches each row covers.
        return batchList.size();
    }

    /**
     * Refreshes the dates and grouping label on the snapshot when one exists, then maps it to the
     * reports-package list type used by the report code.
     */
    public za.co.sb.payments.to.instruction.reports.BatchStatusSummaryReportTOList getBatchStatusSummaryReportTOList() {
        if (this.tableList != null) {
            this.tableList.setFromDate(getFromDate());
            this.tableList.setToDate(getToDate());
            this.tableList.setGroupBy(getGroupBy());
        }
        return DozerMapper.map(tableList, za.co.sb.payments.to.instruction.reports.BatchStatusSummaryReportTOList.class);
    }
}
