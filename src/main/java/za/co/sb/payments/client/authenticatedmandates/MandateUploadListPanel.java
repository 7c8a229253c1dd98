/*
 * Lists uploaded mandate interchange files for the current customer and lets the user filter them,
 * open report or batch detail views and export a response for a selected row. A search reads the
 * text fields, status combo and date range into a query, asks the flow controller for the matching
 * list, and keeps the result in mandateInterchangeList. setTableData then turns that list into
 * table rows carrying localised status text, link labels and hidden keys. Row selection drives the
 * export button, and the report and batch actions read keys back out of the selected row.
 * initializeAndLayoutComponents must run before any search, because it builds the widgets that
 * getQuery and the listeners use.
 */
package za.co.sb.payments.client.authenticatedmandates;

import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

import org.apache.commons.lang.StringUtils;

import za.co.sb.cashmanutils.to.TypeCastTransferObject;
import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBDateRangePanel;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.core.client.components.table.EditableCellController;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.SBErrorTable;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.coreexceptions.TanzaniteBusinessException;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.client.utils.timezone.DateUtilities;
import za.co.sb.core.client.utils.timezone.SBTimeZones;
import za.co.sb.core.common.to.EntityKeyQueryTO;
import za.co.sb.core.common.to.IssueFinder;
import za.co.sb.core.common.to.IssueLogTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.mandatesservice.to.ImportMandateBatchTO;
import za.co.sb.payments.mandatesservice.to.ImportMandateFileReportTO;
import za.co.sb.payments.mandatesservice.to.ImportMandateInstructionTO;
import za.co.sb.payments.mandatesservice.to.MandateInterchangeListTO;
import za.co.sb.payments.mandatesservice.to.MandateInterchangeQueryTO;
import za.co.sb.payments.mandatesservice.to.MandateInterchangeTO;
import za.co.sb.payments.to.authenticatedmandates.MandateInterchangeStatus;

/**
 * Screen component whose widgets are built lazily by the getters and wired together by
 * initializeAndLayoutComponents; the constructor only stores configuration.
 */
@SuppressWarnings("squid:S1199")
public class MandateUploadListPanel extends SBPanel implements ScreenComponent {

    private static final long serialVersionUID = 4423425528018705437L;
    /**
     * Model names passed to the flow controller's getTO to fetch a single file report or the
     * filtered interchange list.
     */
    private static final String FETCH_REPORT_MODEL = "FetchMandateInterchangeReport";
    private static final String FETCH_LIST_MODEL = "FetchMandateInterchangeList";

    /**
     * Value keys written into each row's Data by setTableData and read back by the selection, link
     * and report logic.
     */
    private static final String BATCH_ID_COLUMN = "BatchId";
    private static final String INTERCHANGE_ID_COLUMN = "InterchangeId";
    private static final String VIEW_MANDATE_DETAILS_COLUMN = "ViewMandateDetails";
    private static final String REPORT_COLUMN = "Report";
    private static final String STATUS_DESCRIPTION_COLUMN = "StatusDescription";
    private static final String STATUS_COLUMN = "Status";
    private static final String FILE_NAME_COLUMN = "FileName";
    private static final String USER_ID_COLUMN = "UserId";
    private static final String DATE_COLUMN = "Date";
    /**
     * Marker value stored under the two Disabled keys below; isColumnEnabled treats any non-blank
     * value there as "disable the matching link cell".
     */
    private static final String DISABLE_THIS_CELL = "DisableThisCell";
    private static final String DISABLED_VIEW_MANDATE_DETAILS_COLUMN = "DisabledViewMandateDetailsColumn";
    private static final String DISABLED_REPORT_COLUMN = "DisabledReportColumn";

    private static final String IMPORT_FILE_ACTION = "ImportFile";
    private static final String VIEW_MANDATE_BATCH_ACTION = "ViewMandateBatch";
    /**
     * Issue number that setNotifyReturnDataOnScreen looks for under the "HistoryOrm" domain to
     * show the duplicate-upload error.
     */
    private static final String DUPLICATE_FILE_NAME = "160037";

    private static final String STATUS_GROUP_PREFIX = "PAY_INImandateStatusGroup";
    private static final String STATUS_PREFIX = "PAY_INImandateStatus";
    
	/**
	 * Maps each localised group label to its group, in the enum's declaration order, so the combo
	 * can show labels and getQuery can map the chosen label back; two groups with the same
	 * localised label would collapse into one entry.
	 */
	private static final Map<String, MandateInterchangeStatus.Group> STATUS_GROUP_MAP = new LinkedHashMap<>();
    static {
        for (MandateInterchangeStatus.Group group : MandateInterchangeStatus.Group.values()) {
            // Runs at class load, so the Internationalizer must already hold its values when this
            // class is first used.
            STATUS_GROUP_MAP.put(Internationalizer.getInstance().retrieveValue(STATUS_GROUP_PREFIX + group.getKey()), group);
        }
    }

    private static final int FIELD_WIDTH = 200;
    private static final int MAX_FIELD_WIDTH = 260;
    private static final Logger LOG = LoggerFactory.getLoggerComponent().getLogger(MandateUploadListPanel.class.getName());

    private SBPanel mainPanel;
    private SBNavButton btnImportFile;
    private SBNavButton exportResponseButton;
    /**
     * Records whether the export button came up enabled before this panel disables it;
     * enableAndProcessExportButton only ever enables it again when this is true.
     */
    private boolean isFapAvailableForExport = false;
    private SBPanel pnlSearch;
    private SBPanel pnlFirst;
    private SBTextField txtFileName;
    private SBTextField txtUserId;
    private SBJComboBox cbxStatus;
    private SBPanel pnlSecond;
    private SBPanel searchResetButtonPanel;
    private SBDateRangePanel pnlDateRange;
    private SBScrollableTable3 tblList;
    private SBI18NButton btnSearch;
    private SBI18NButton btnReset;

    /**
     * Class-path resource name of the table configuration, loaded in getTable.
     */
    private final String tableConfig;
    /**
     * Decides whether setupMainPanel adds the import button row.
     */
    private final boolean isUploadEnabled;
    /**
     * Replaced on every performSearchQuery, with an empty list when the fetch returns null, so
     * setTableData can always iterate it.
     */
    private List<MandateInterchangeTO> mandateInterchangeList;
    /**
     * fileName and issueLog are set from outside before the screen is shown again;
     * setNotifyReturnDataOnScreen reads them once and then clears both.
     */
    private String fileName;
    private IssueLogTO issueLog;
    /**
     * Batch key of the last row opened through the view-details link, kept for getBatchId.
     */
    private Long batchId;
    private SBPanel bottomPanel;
    /**
     * Selected row data prepared for export, with REPORT_TYPE added; null once nothing is
     * selected.
     */
    private Data exportData;
    
    public static final String S = "S";
    public static final String A = "A";
    public static final String REPORT_TYPE = "ReportType";

    /**
     * Builds no widgets; initializeAndLayoutComponents has to be called before the panel is used.
     */
    public MandateUploadListPanel(String tableConfig, boolean isUploadEnabled) {
        this.tableConfig = tableConfig;
        this.isUploadEnabled = isUploadEnabled;
    }

    /**
     * Order matters: setupMainPanel creates the buttons, table and combo that setupActionListeners
     * and setStatusCombobox touch directly through their fields.
     */
    public void initializeAndLayoutComponents() {
        setLayout(new GridLayout(1, 1));
        add(setupMainPanel());
        setupActionListeners();
        setStatusCombobox();
        // The export button's initial enabled state is captured here before it is switched off
        // until a suitable row is selected.
        isFapAvailableForExport = getExportResponseButton().isEnabled();
        getExportResponseButton().setEnabled(false);
    }

    
    /**
     * Runs the search with the default filters and returns null; setInitializationDataOnScreen
     * then fills the table from mandateInterchangeList rather than from this return value.
     */
    @Override
    public Object fetchInitializationData() {
        performSearchQuery();
        return null;
    }

    
    /**
     * Only refreshes mandateInterchangeList and the message line; callers must call setTableData
     * afterwards to update the table.
     */
    private void performSearchQuery() {
        resetMessage();
        MandateInterchangeListTO mandateInterchangeListTO = TypeCastTransferObject
                .typeCast(FlowFactory.getInstance().getFlowController().getTO(FETCH_LIST_MODEL, getQuery()));
        if (mandateInterchangeListTO != null) {
            this.mandateInterchangeList = mandateInterchangeListTO.getList();
        } else {
            this.mandateInterchangeList = Collections.emptyList();
        }

        // An empty result shows the "no matching results" information message, after resetMessage
        // has cleared any earlier one.
        if (mandateInterchangeList.isEmpty()) {
            setMessage(new SBMessage(SBMessage.INFORMATION_MESSAGE, "gMSGnoMatchingResults"));
        }
    }


    /**
     * Builds one Data row per interchange in list order and replaces the table's data with them.
     */
    @SuppressWarnings("squid:S3776")
    private void setTableData() {
        List<Data> dataList = new ArrayList<>();
        for (MandateInterchangeTO interchange : mandateInterchangeList) {
            Data row = new DataImpl();
            if (interchange.getCreationDate() != null) {
                // The creation date is stored as epoch milliseconds in text form; rows without a
                // date get no Date value at all.
                row.addValue(DATE_COLUMN, String.valueOf(interchange.getCreationDate().getTime()));
            }
            row.addValue(USER_ID_COLUMN, interchange.getUserId());
            // The raw status is turned into text before resolving, so a numeric or null status is
            // looked up by its String form.
            MandateInterchangeStatus status = MandateInterchangeStatus.resolve(String.valueOf(interchange.getStatus()));
            row.addValue(FILE_NAME_COLUMN, interchange.getFileName());
            row.addValue(STATUS_COLUMN, getStatus(status));
            row.addValue(STATUS_DESCRIPTION_COLUMN, getStatusDescription(status));
            // The Report label is always set; when the status has no report, the marker key makes
            // the editable cell controller disable that link.
            if (!status.isReportAvailable()) {
                row.addValue(DISABLED_REPORT_COLUMN, DISABLE_THIS_CELL);
            }
            row.addValue(REPORT_COLUMN, Internationalizer.getInstance().retrieveValue("PAY_INIviewReport"));
            if (!status.isBatchCreated()) {
                row.addValue(DISABLED_VIEW_MANDATE_DETAILS_COLUMN, DISABLE_THIS_CELL);
            }
            row.addValue(VIEW_MANDATE_DETAILS_COLUMN, Internationalizer.getInstance().retrieveValue("PAY_INIviewMandateFileDetails"));
            // The interchange key must be present, since toString is called on it; fetchReportTO
            // later parses it back with Long.valueOf.
            row.addValue(INTERCHANGE_ID_COLUMN, interchange.getMandateInterchangeKey().toString());
            if (interchange.getMandateBatchKey() != null) {
                row.addValue(BATCH_ID_COLUMN, interchange.getMandateBatchKey().toString());
            }
            // MessageType is read by enableDisableExportButton to decide between report types when
            // processing failed.
            row.addValue("MessageType", interchange.getMessageType());
            dataList.add(row);
        }

        tblList.getSBTable3().setData(dataList);
    }

    /**
     * Column text shows the group label (for example the group of a status), while the description
     * column shows the status's own label.
     */
    private String getStatus(MandateInterchangeStatus status) {
        return Internationalizer.getInstance().retrieveValue(STATUS_GROUP_PREFIX + status.getGroup().getKey());
    }

    private String getStatusDescription(MandateInterchangeStatus status) {
        return Internationalizer.getInstance().retrieveValue(STATUS_PREFIX + status.getKey());
    }

    /**
     * Builds the list query from the current filters; the text fields are passed as typed,
     * including empty strings.
     */
    private MandateInterchangeQueryTO getQuery() {
        MandateInterchangeQueryTO query = new MandateInterchangeQueryTO();
        query.setCustomerKey(UserSingleton.getCustomerKey());
        query.setUserId(txtUserId.getText());
        query.setFileName(txtFileName.getText());
        // The combo holds localised labels, so the selected label is looked up in STATUS_GROUP_MAP
        // to get back the group and its raw status codes.
        MandateInterchangeStatus.Group statusGroup = STATUS_GROUP_MAP.get((String) cbxStatus.getSelectedItem());
        query.setStatusList(statusGroup.getRawStatuses());

        // If getFromDate throws, neither date is set; if only getToDate throws, the from date is
        // already set. The query is sent either way after a warning is logged.
        try {
            query.setFromDate(pnlDateRange.getFromDate());
            query.setToDate(pnlDateRange.getToDate());
        } catch (TanzaniteBusinessException e) {
            LOG.warning("TanzaniteBusinessException occurred in MandateUploadListPanel.getQuery()" + e.getMessage());
        }

        return query;
    }

    /**
     * Needs btnSearch, btnReset and tblList to exist, which setupMainPanel guarantees.
     */
    private void setupActionListeners() {
        btnSearch.addActionListener(new ThreadedActionListener() {

            @Override
            public void actionPerformed(ActionEvent event) {
                // Search fetches first and then rebuilds the table from the new list.
                performSearchQuery();
                setTableData();
            }
        });

        btnReset.addActionListener(new ThreadedActionListener() {

            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                resetMessage();
                resetError();
                // Reset clears the date range, selection, text fields and combo back to defaults,
                // then re-runs the search so the table matches the cleared filters.
                getPnlDateRange().reset();
                getTable().getSBAbstractTable3().removeSelection();
                getUserIdField().setText("");
                getFileNameField().setText("");
                // Index 0 is the first label added by setStatusCombobox, that is the first group
                // in enum declaration order.
                getCbxStatus().setSelectedIndex(0);
                performSearchQuery();
                setTableData();

            }
        });

        // Link cells are enabled per row from the Disabled marker keys; no cell is ever editable.
        tblList.getSBAbstractTable3().setEditableCellController(new EditableCellController() {

            @Override
            public boolean shouldCellBeEnabled(int row, String colDataKey, Object value, Data dataForRow, SBAbstractTable3 source) {
                switch (colDataKey) {
                    case VIEW_MANDATE_DETAILS_COLUMN:
                        return isColumnEnabled(dataForRow, DISABLED_VIEW_MANDATE_DETAILS_COLUMN);
                    case REPORT_COLUMN:
                        return isColumnEnabled(dataForRow, DISABLED_REPORT_COLUMN);
                    default:
                        return true;
                }
            }

            @Override
            public boolean shouldCellBeEditable(int row, String colDataKey, Object value, Data dataForRow, SBAbstractTable3 source) {
                return false;
            }
        });
        
        // Every selection change re-evaluates whether the export button may be enabled for the
        // newly selected row.
        tblList.getSBTable3().getSelectionModel().addListSelectionListener(e -> enableDisableExportButton());
    }

    // Picks the export report type for the selected row: acceptance ("A") or status ("S").
    private void enableDisableExportButton() {
        // The localised descriptions are looked up on each call to compare them with the text
        // stored in the row.
        String fullyProcessedStatus = getStatusDescription(MandateInterchangeStatus.FULLY_PROCESSED);
        String partiallyProcessedStatus = getStatusDescription(MandateInterchangeStatus.PARTIALLY_PROCESSED);
        String processingFailedStatus = getStatusDescription(MandateInterchangeStatus.PROCESSING_FAILED);
        int selectedRow = getTable().getSBTable3().getSelectedRow();
        // The upper bound guards against a selected index that no longer fits the table's rows.
        if (selectedRow != -1 && selectedRow < getTable().getSBTable3().getRowCount()) {
            Data exportDataFromTable = getTable().getSBTable3().getDataForRow(selectedRow);
            String status = exportDataFromTable.getValue(STATUS_DESCRIPTION_COLUMN);
            String messageType = exportDataFromTable.getValue("MessageType");
            // The table holds localised descriptions, so the match is against localised text, not
            // status codes. With no row selected, the button is disabled.
            if (status != null && messageType != null) {
                // Example: "fully processed" gives A for any message type; "processing failed"
                // gives A with ACCEPTANCE and S with STATUS; "partially processed" gives S; any
                // other status leaves the button disabled.
                if (status.equals(fullyProcessedStatus)
                        || (status.equals(processingFailedStatus) && messageType.equals("ACCEPTANCE"))) {
                    enableAndProcessExportButton(exportDataFromTable, A);
                } else if (status.equals(partiallyProcessedStatus)
                        || (status.equals(processingFailedStatus) && messageType.equals("STATUS"))) {
                    enableAndProcessExportButton(exportDataFromTable, S);
                } else {
                    // These branches disable the button but leave exportData as it was; only the
                    // no-selection branch below clears it.
                    getExportResponseButton().setEnabled(false);
                }
            } else {
                getExportResponseButton().setEnabled(false);
            }
        } else {
            getExportResponseButton().setEnabled(false);
            setExportData(null);
        }
    }
    
    /**
     * Does nothing unless the export button came up enabled at initialisation; otherwise it tags
     * the row data with the report type, stores it as exportData and enables the button.
     */
    private void enableAndProcessExportButton(Data exportData, String reportType) {
        if (isFapAvailableForExport) {
            exportData.addValue(REPORT_TYPE, reportType);
            setExportData(exportData);
            getExportResponseButton().setEnabled(true);
        }
    }

    /**
     * Enabled when the marker key is absent or its value is blank; for example a row holding
     * DisabledReportColumn = DisableThisCell is found and not blank, so the Report cell is
     * disabled.
     */
    private boolean isColumnEnabled(Data dataForRow, String columnName) {
        return !dataForRow.getValueKeyList().contains(columnName) || !StringUtils.isNotBlank(dataForRow.getValue(columnName));
    }

    /**
     * Only the date range panel has error state cleared here.
     */
    public void resetError() {
        getPnlDateRange().resetError();
    }

    /**
     * The fetched object is ignored; the table is built from the list stored by
     * performSearchQuery.
     */
    public void setInitializationDataOnScreen(Object dataFromFetch) {
        setTableData();
    }

    /**
     * Labels are added in STATUS_GROUP_MAP order, and then the label of the ALL group is selected
     * by its localised text.
     */
    private void setStatusCombobox() {
        for (String status : STATUS_GROUP_MAP.keySet()) {
            cbxStatus.addItem(status);
        }
        cbxStatus.setSelectedItem(Internationalizer.getInstance().retrieveValue(STATUS_GROUP_PREFIX + MandateInterchangeStatus.Group.ALL.getKey()));
    }

    /**
     * Runs on the Swing event thread; for the view-details action it reads BatchId from the
     * selected row, stores it in batchId and only then fires the batch view action, so getBatchId
     * already holds it by then.
     */
    public void notifyAction(String actionKey) {
        SwingUtilities.invokeLater(() -> {
            if (VIEW_MANDATE_DETAILS_COLUMN.equals(actionKey)) {
                int row = tblList.getSBErrorTable().getSelectedRow();
                if (row != -1) {
                    Data rowData = tblList.getSBErrorTable().getDataForRow(row);
                    // Long.valueOf needs a BatchId value on the row; setTableData adds one only
                    // when the interchange has a batch key.
                    batchId = Long.valueOf(rowData.getValue(BATCH_ID_COLUMN));
                    FlowFactory.getInstance().getFlowController().fireAction(VIEW_MANDATE_BATCH_ACTION);
                }
            }
        });
    }

    /**
     * Shows the result of a file upload once: an issue log takes precedence and shows the
     * duplicate error only when that issue is present, otherwise a set file name gives the success
     * message. Both fields are then cleared so a later return shows nothing.
     */
    @Override
    public void setNotifyReturnDataOnScreen(String originalActionKey, Object dataFromFetch) {
        resetMessage();
        if (issueLog != null) {
            if (IssueFinder.hasIssue("HistoryOrm", DUPLICATE_FILE_NAME, issueLog.getIssues())) {
                setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRduplicateFileUpload"));
            }
        } else if (fileName != null) {
            setMessage(new SBMessage(SBMessage.SUCCESS_MESSAGE, "PAY_MSGfileForFileUploadSubmitted", new String[]{getFileName()}));
        }
        this.fileName = null;
        this.issueLog = null;
    }

    /**
     * Fetches the report of the selected interchange and fills in its localised error descriptions.
     */
    public TransferObject fetchReportTO(Object objectFromSetup, String action) {
        // Uses the current table selection, so a row must be selected when this is called; the
        // interchange key is parsed from its hidden column.
        Data selectedRowData = tblList.getSBTable3().getDataForRow(tblList.getSBTable3().getSelectedRow());
        Long mandateInterchangeKey = Long.valueOf(selectedRowData.getValue(INTERCHANGE_ID_COLUMN));
        EntityKeyQueryTO queryTo = new EntityKeyQueryTO();
        queryTo.setEntityKey(mandateInterchangeKey);
        ImportMandateFileReportTO reportTO = fetchMandateIntercahngeReport(queryTo);

        return prepareReport(reportTO);
    }

    /**
     * Fills each mandate instruction's error description by formatting the message identified by
     * its domain and number with its parameters.
     */
    @SuppressWarnings("squid:S3776")
    private TransferObject prepareReport(ImportMandateFileReportTO reportTO) {
        for (ImportMandateBatchTO batch : reportTO.getBatchList()) {
            for (ImportMandateInstructionTO mndt : batch.getMandateList()) {
                Serializable[] params = mndt.getMsgParams();
                // The parameter array must be non-null, and each element must be a String or the
                // cast below throws ClassCastException.
                int paramsSize = params.length;
                String strParams[] = new String[paramsSize];
                for (int index = 0; index < paramsSize; index++) {
                    strParams[index] = (String) params[index];
                }
                // getMsgNumber must be non-null because toString is called on it.
                mndt.setErrorDescription(Internationalizer.getInstance()
                        .retrieveAndFormatMessage(mndt.getMsgDomain(), mndt.getMsgNumber().toString(), strParams));
            }
        }

        return reportTO;
    }

    /**
     * Passes the key query to the flow controller and casts the returned transfer object to the
     * report type.
     */
    private ImportMandateFileReportTO fetchMandateIntercahngeReport(EntityKeyQueryTO queryTo) {
        return TypeCastTransferObject.typeCast(FlowFactory.getInstance().getFlowController()
                .getTO(FETCH_REPORT_MODEL, queryTo));
    }

    /**
     * Each widget getter creates its component on first call and returns the same instance
     * afterwards.
     */
    private SBNavButton getBtnImportFile() {
        if (btnImportFile == null) {
            btnImportFile = new SBNavButton(IMPORT_FILE_ACTION, "PAY_INIuploadNewFile");
        }
        return btnImportFile;
    }
    
    private SBNavButton getExportResponseButton() {
        if (exportResponseButton == null) {
            // Created disabled in effect by initializeAndLayoutComponents; only
            // enableAndProcessExportButton turns it back on.
            exportResponseButton = new SBNavButton("ExportResponse", "INIexportResponse", Arrays.asList("FundTransfersFileUploadMandateExportResponse"));
        }
        return exportResponseButton;
    }

    private SBPanel getBottomPanel() {
        if (bottomPanel == null) {
            bottomPanel = new SBPanel();
            FluentGridBagHelper helper = new FluentGridBagHelper(bottomPanel);
            // An empty panel takes 95% of the width so the export button sits at the right edge.
            helper.anchorNE().fillBoth().weightX(0.95f).add(new SBPanel()).weightX(0.05f).add(getExportResponseButton());
        }
        return bottomPanel;
    }

    /**
     * Rows stack downward with yIndex; for example with upload disabled, search lands at y 0, the
     * table at y 1 and the bottom panel at y 2.
     */
    private SBPanel setupMainPanel() {
        if (mainPanel == null) {
            mainPanel = new SBPanel();
            mainPanel.setLayout(new GridBagLayout());
            FluentGridBagHelper helper = new FluentGridBagHelper(mainPanel);
            int yIndex = 0;
            if (isUploadEnabled) {
                helper.x(0).y(yIndex++).anchorNW().fillNone().insetTop(5).weightX(1f).weightY(0.05f).add(getBtnImportFile());
            }
            helper.x(0).y(yIndex++).anchorNW().fillBoth().weightX(1f).weightY(0.25f).add(getPnlSearch());
            // The table takes most of the vertical space, with weight 0.7 against 0.25 for the
            // search area.
            helper.x(0).y(yIndex++).anchorNW().fillBoth().weightX(1f).weightY(0.7f).add(getTable());
            helper.x(0).y(yIndex).anchorNW().fillBoth().weightX(1f).weightY(0.05f).add(getBottomPanel());
        }
        return mainPanel;
    }

    private SBTextField getFileNameField() {
        if (txtFileName == null) {
            txtFileName = new SBTextField("fileName");
            // Text fields are fixed at 22 pixels high, may widen from FIELD_WIDTH up to
            // MAX_FIELD_WIDTH, and accept up to 50 characters.
            txtFileName.setPreferredSize(new Dimension(FIELD_WIDTH, 22));
            txtFileName.setMaximumSize(new Dimension(MAX_FIELD_WIDTH, 22));
            txtFileName.setMinimumSize(new Dimension(FIELD_WIDTH, 22));
            txtFileName.setSize(new Dimension(FIELD_WIDTH, 22));
            txtFileName.setMaxLength(50);
        }
        return txtFileName;
    }

    private SBTextField getUserIdField() {
        if (txtUserId == null) {
            txtUserId = new SBTextField("uploadedBy");
            txtUserId.setPreferredSize(new Dimension(FIELD_WIDTH, 22));
            txtUserId.setMaximumSize(new Dimension(MAX_FIELD_WIDTH, 22));
            txtUserId.setMinimumSize(new Dimension(FIELD_WIDTH, 22));
            txtUserId.setSize(new Dimension(FIELD_WIDTH, 22));
            txtUserId.setMaxLength(50);
        }

        return txtUserId;
    }

    private SBJComboBox getCbxStatus() {
        if (cbxStatus == null) {
            cbxStatus = new SBJComboBox(true);
            // The combo is pinned to FIELD_WIDTH by setting the same size as minimum, maximum and
            // preferred.
            cbxStatus.setSize(new Dimension(FIELD_WIDTH, 22));
            cbxStatus.setMinimumSize(new Dimension(FIELD_WIDTH, 22));
            cbxStatus.setMaximumSize(new Dimension(FIELD_WIDTH, 22));
            cbxStatus.setPreferredSize(new Dimension(FIELD_WIDTH, 22));
        }
        return cbxStatus;
    }

    private SBPanel getPnlFirst() {
        if (pnlFirst == null) {
            pnlFirst = new SBPanel();
            FluentGridBagHelper helper = new FluentGridBagHelper(pnlFirst);

            // User id, file name and status sit side by side on one row, each with its localised
            // label.
            helper.x(0).y(0).insets(0, 10, 5, 5).anchorNW().weightX(0.15f).weightY(1f).addSimpleField("txtUserId", getUserIdField(), false, FillBehavior.NONE,
                    "PAY_INIuserId");

            helper.x(1).y(0).insets(0, 10, 5, 5).anchorNW().weightX(0.15f).weightY(1f).addSimpleField("txtFileName", getFileNameField(), false, FillBehavior.NONE,
                    "PAY_INIfileName");

            helper.x(2).y(0).insets(0, 10, 5, 5).anchorNW().weightX(0.15f).weightY(1f).addSimpleField("cbxStatus", getCbxStatus(), false, FillBehavior.NONE,
                    "PAY_INIstatus");
        }
        return pnlFirst;
    }

    private SBPanel getPnlSearch() {
        if (pnlSearch == null) {
            pnlSearch = new SBPanel();
            pnlSearch.setLayout(new GridBagLayout());
            pnlSearch.setBorder(new SBI18NTitledBorder("PAY_INIsearchFiles"));
            FluentGridBagHelper helper = new FluentGridBagHelper(pnlSearch);
            helper.x(0).y(0).anchorNW().weightX(1f).weightY(0.4f).fillHoriz().insets(3, 2, 0, 10).add(getPnlFirst());
            helper.x(0).y(1).anchorNW().weightX(1f).weightY(0.6f).fillHoriz().insets(3, 2, 0, 10).add(getPnlSecond());
        }
        return pnlSearch;
    }

    private SBPanel getPnlSecond() {
        if (pnlSecond == null) {
            pnlSecond = new SBPanel();
            FluentGridBagHelper helper = new FluentGridBagHelper(pnlSecond);
            // Empty panels with weight 0.75 in the right column keep the date range and the
            // buttons packed to the left.
            helper.x(0).y(0).insets(0, 5, 10, 5).anchorNW().weightX(0.25f).weightY(0f).add(getPnlDateRange());
            helper.x(1).y(0).insets(0, 5, 10, 5).anchorNW().weightX(0.75f).weightY(0f).add(new SBPanel());
            helper.x(0).y(1).insets(0, 5, 0, 5).anchorNW().weightX(0.25f).weightY(0f).add(getSearchResetButtonPanel());
            helper.x(1).y(1).insets(0, 5, 0, 5).anchorNW().weightX(0.75f).weightY(0f).add(new SBPanel());
        }
        return pnlSecond;
    }

    private SBDateRangePanel getPnlDateRange() {
        if (pnlDateRange == null) {
            // The default range runs from a date shifted from today by shiftDate up to today, in
            // the server time zone; Reset restores it.
            pnlDateRange = new SBDateRangePanel("PAY_INIdateCreated", DateUtilities.shiftDate(DateUtilities.getCurrentDate(), 5, -7),
                    DateUtilities.getCurrentDate(), false, SBTimeZones.SERVER);
        }
        return pnlDateRange;
    }

    private SBPanel getSearchResetButtonPanel() {
        if (searchResetButtonPanel == null) {
            searchResetButtonPanel = new SBPanel();
            searchResetButtonPanel.setLayout(new GridBagLayout());

            FluentGridBagHelper helper = new FluentGridBagHelper(searchResetButtonPanel);
            // The search and reset buttons are created here rather than in their own getters, so
            // this panel must be built before setupActionListeners runs.
            if (btnSearch == null) {
                btnSearch = new SBI18NButton("INIsearch");
            }

            if (btnReset == null) {
                btnReset = new SBI18NButton("INIreset");
            }
            helper.x(0).y(0).anchorNW().insets(5, 5, 0, 5).weightX(0f).weightY(0f).addSimpleField("btnSearch", btnSearch, false, FillBehavior.NONE, null);

            helper.x(1).y(0).anchorNW().insets(5, 5, 0, 5).weightX(0f).weightY(0f).addSimpleField("btnReset", btnReset, false, FillBehavior.NONE, null);

        }
        return searchResetButtonPanel;
    }

    protected SBScrollableTable3 getTable() {
        if (tblList == null) {
            // The table layout is read as a resource named by tableConfig through the thread's
            // context class loader.
            tblList = new SBScrollableTable3(new SBErrorTable(Thread.currentThread().getContextClassLoader().getResourceAsStream(getTableConfig())));
        }
        return tblList;
    }

    public String getTableConfig() {
        return tableConfig;
    }

    /**
     * Set before returning to this screen after an upload; read for the success message.
     */
    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public IssueLogTO getIssueLog() {
        return issueLog;
    }

    public void setIssueLog(IssueLogTO issueLogTO) {
        this.issueLog = issueLogTO;
    }

    /**
     * Holds the batch key taken from the row whose details were last opened.
     */
    public Long getBatchId() {
        return batchId;
    }

    public void setBatchId(Long batchId) {
        this.batchId = batchId;
    }

    /**
     * Holds the row data chosen by the selection logic, including REPORT_TYPE, or null when
     * nothing is selected.
     */
    public Data getExportData() {
        return exportData;
    }

    public void setExportData(Data exportData) {
        this.exportData = exportData;
    }
}
