/*
 * Backs the screen that reviews the results of a fines-record file import before those records are
 * saved. Callers set the validated summary and any warnings, then pass the fetched payment-profile
 * list to setInitializationDataOnScreen, which fills the summary panel and the record table.
 * validateScreen handles removing rows, proceeding and cancelling, and notifyAction records
 * payment-type edits or builds a print report from the rows still in the table.
 * proceedWithSuccessfulImports turns the new records into the list that getCRUDTO returns. The
 * validated summary, the profile list and the captured payment-type edits are fields shared across
 * these calls, and removals change the summary's lists in place.
 */
package za.co.sb.payments.client.importfines;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import org.apache.commons.collections.CollectionUtils;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.coreexceptions.TanzaniteRuntimeException;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.client.logging.util.CommonLogUtil;
import za.co.sb.core.common.to.IssueLogTO;
import za.co.sb.core.common.to.IssueTO;
import za.co.sb.core.common.to.StringParamQueryTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.beneficiary.to.CounterPartyListTO;
import za.co.sb.payments.common.to.CustomerPaymentProfileTO;
import za.co.sb.payments.common.to.instruction.PaymentProfileListTO;
import za.co.sb.payments.to.myfines.ImportFinesSummaryListTO;
import za.co.sb.payments.to.myfines.MyFinesCRUDListTO;
import za.co.sb.payments.to.myfines.MyFinesSetUpCRUDTO;

public class ImportMyFinesRecordsView extends SBPanel implements ScreenComponent {

    private String className = ImportMyFinesRecordsView.class.getName();
    private Logger log = LoggerFactory.getLoggerComponent().getLogger(className);

    /**
     * Used twice: proceedWithSuccessfulImports swaps a code for its description before saving, and
     * populateUpdatedPaymentTypes maps an existing record's code so it can be compared with a
     * description.
     */
    private Map<String, String> typeValueMap = new HashMap<String, String>();
    /**
     * Must be set before setInitializationDataOnScreen. Row removal shrinks its lists in place,
     * and proceeding saves from its new-records list.
     */
    private ImportFinesSummaryListTO validatedFinesList = null;
    /**
     * Captured from the table panel on the "AddPaymentTypes" action and applied when control
     * returns to this screen.
     */
    private List<MyFinesSetUpCRUDTO> finesSetUpCRUDTOs = null;
    public ImportMyFinesRecordPanel importMyFinesRecordPanel = null;
    public ImportMyFinesTablePanel importMyFinesTablePanel = null;

    /**
     * Holds the profiles fetched at start-up; generatePaymentType matches payment-type names
     * against it, so it must be set before proceeding.
     */
    private PaymentProfileListTO profileListTo = null;

    private SBPanel pnlNote = null;
    private SBI18NLabel noteQuoteLbl = null;
    private SBI18NLabel noteImportRecord = null;

    private List<SBMessage> warnings;
    /**
     * Set only through setCRUDTO, which proceedWithSuccessfulImports calls when there are new
     * records; it stays null until then.
     */
    private MyFinesCRUDListTO crudListTO;
    private ImportFinesSummaryListTO reportFinesList;

    /**
     * Table status values, compared case-insensitively with the ErrorStatus column when a report
     * is printed; NEWRECORD and INVALIDRECORD are also the statuses given to rows when they are
     * loaded.
     */
    private static final String DUPLICATENAME = "Duplicate name";
    private static final String DUPLICATENUMBER = "Duplicate number";
    private static final String NEWRECORD = "New";
    private static final String INVALIDRECORD = "Error";

    /**
     * Keyed by name followed directly by number, so name "Smith" with number "A12" gives the key
     * "SmithA12". The map is rebuilt on every initialisation.
     */
    private Map<String, String> existingSearchCriteriaNameMap;

    /**
     * These two statuses are read only when the print report sorts rows.
     */
    private static final String DUPLICATENUMBERANDNAME = "Duplicate Number And Name";
    private static final String DUPLICATENAMEANDERROR = "Duplicate Name and Errors";

    public ImportFinesSummaryListTO getReportFinesList() {
        return reportFinesList;
    }

    public void setReportFinesList(ImportFinesSummaryListTO reportFinesList) {
        this.reportFinesList = reportFinesList;
    }

    /**
     * The layout is built before the code map is filled; the map is first read when the screen
     * proceeds or refreshes.
     */
    public ImportMyFinesRecordsView() {
        super();
        initialize();
        // Maps type codes to their display descriptions
        typeValueMap.put("01", "South African ID Number");
        typeValueMap.put("02", "Business Registration Certificate Number");

    }

    /**
     * Stacks three rows in one column: the note at row 0, the summary panel at row 1, and the
     * table at row 2. The table spans two rows and is the only row with vertical weight (0.6), so
     * it takes up any extra height.
     */
    private void initialize() {

        setLayout(new GridBagLayout());

        GridBagConstraints gcNotePnl = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL, new Insets(5, 200, 5, 5), 0, 0);
        add(getPnlNote(), gcNotePnl);

        GridBagConstraints gcMyFinesImportRecordPanel = new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0);
        getImportMyFinesRecordPanel().setBorder(new SBI18NTitledBorder("PAY_INIsearchCriteriaImportRecord"));
        add(getImportMyFinesRecordPanel(), gcMyFinesImportRecordPanel);

        GridBagConstraints gcImportSearchCriteriaTablePanel = new GridBagConstraints(0, 2, 1, 2, 1, 0.6,
                GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0);
        getImportMyFinesTablePanel().setBorder(new SBI18NTitledBorder("PAY_INIsearchCriteriaImport"));
        add(getImportMyFinesTablePanel(), gcImportSearchCriteriaTablePanel);

    }

    /**
     * Lazily created, so the layout and all later calls share one instance.
     */
    public ImportMyFinesRecordPanel getImportMyFinesRecordPanel() {
        if (importMyFinesRecordPanel == null) {
            importMyFinesRecordPanel = new ImportMyFinesRecordPanel();
        }
        return importMyFinesRecordPanel;
    }

    public ImportMyFinesTablePanel getImportMyFinesTablePanel() {
        if (importMyFinesTablePanel == null) {
            importMyFinesTablePanel = new ImportMyFinesTablePanel();
        }
        return importMyFinesTablePanel;
    }

    /**
     * An empty filler label in column 0 takes all the extra width (weightx 1.0). This pushes the
     * two note labels to the right edge.
     */
    private SBPanel getPnlNote() {

        if (pnlNote == null) {
            pnlNote = new SBPanel();
            pnlNote.setLayout(new GridBagLayout());

            GridBagConstraints gcFiller = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHEAST,
                    GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);

            pnlNote.add(new SBLabel(), gcFiller);

            noteQuoteLbl = new SBI18NLabel("INInoteQuote");
            Font noteLblFont = noteQuoteLbl.getFont();
            // Keeps the label's font family and size and only switches it to bold.
            noteQuoteLbl.setFont(new Font(noteLblFont.getName(), Font.BOLD, noteLblFont.getSize()));
            GridBagConstraints gcNote = new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST,
                    GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
            pnlNote.add(noteQuoteLbl, gcNote);

            noteImportRecord = new SBI18NLabel("PAY_INInoteImportCriteria");
            GridBagConstraints gcNoteImport = new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
            pnlNote.add(noteImportRecord, gcNoteImport);

        }
        return pnlNote;
    }

    @Override
    public void initializeScreen() {
        // noImpl
    }

    /**
     * Any layout failure is logged at SEVERE with its stack trace, then rethrown as a runtime
     * exception carrying a message key.
     */
    public void initializeAndLayoutComponents() {
        try {
            initialize();
        } catch (Exception e) {
            log.logp(Level.SEVERE, className, "ImportBeneficiariesRecordsView - Constructor ",
                    CommonLogUtil.stack2string(e));
            throw new TanzaniteRuntimeException("ERRloadingFailure");
        }
    }

    @Override
    public Object fetchInitializationData() {
        final StringParamQueryTO queryTO = new StringParamQueryTO();
        queryTO.setInputStringParam("ThirdPartyPayment");

        // The flow controller's result is later handed to setInitializationDataOnScreen, which
        // casts it to PaymentProfileListTO.
        return FlowFactory.getInstance().getFlowController().getTO("fetchPaymentTypeForImportFines");
    }

    public void setInitializationDataOnScreen(final Object dataFromFetch) {
        profileListTo = (PaymentProfileListTO) dataFromFetch;
        getImportMyFinesTablePanel().setProfileListTo(profileListTo);

        Map<String, String> errorsMap = new HashMap<>();
        // The proceed button starts disabled and is turned back on only when populateIssuesStatus
        // loads a non-empty list of new records.
        getImportMyFinesTablePanel().enableDisableProceedButton(false);

        List<MyFinesSetUpCRUDTO> crudtos = new ArrayList<>();
        existingSearchCriteriaNameMap = new HashMap<String, String>();
        if (validatedFinesList != null) {

            // The table is cleared first, so a second initialisation does not stack rows on top of
            // the earlier ones.
            getImportMyFinesTablePanel().resetTableData();

            // Duplicate-name records do not become rows here. Their name+number keys go to the
            // table panel together with the new records.
            for (MyFinesSetUpCRUDTO crudTO : validatedFinesList.getDupNameRecords()) {
                existingSearchCriteriaNameMap.put(crudTO.getName() + crudTO.getNumber(), DUPLICATENAME);
            }

            if (validatedFinesList.getErrorRecords() != null) {
                crudtos.addAll(validatedFinesList.getErrorRecords());
                // The reason "PARSINGERROR" makes the overload skip attaching an issue log to each
                // error row.
                populateIssuesStatus(validatedFinesList.getErrorRecords(), "Error on record", "PARSINGERROR",
                        INVALIDRECORD);
            }

            if (validatedFinesList.getNewRecords() != null) {
                crudtos.addAll(validatedFinesList.getNewRecords());
                populateIssuesStatus(validatedFinesList.getNewRecords(), "Successful", NEWRECORD,
                        existingSearchCriteriaNameMap);
            }

            getImportMyFinesTablePanel().setTableData();

        }
        // Runs even when no summary was set, so the panel always receives the current value.
        getImportMyFinesRecordPanel().populateRecordPanel(validatedFinesList);

        // Old messages are cleared first, so only this load's warnings are shown.
        resetMessage();

        if (!CollectionUtils.isEmpty(warnings)) {
            setMessages(warnings);
        }
    }

    @Override
    public void setNotifyReturnDataOnScreen(final String originalActionKey, final Object dataFromFetch) {
        // The table is refreshed from the list captured on "AddPaymentTypes". A non-empty list
        // then also copies its payment-type names onto the matching new records, so a later save
        // includes them.
        getImportMyFinesTablePanel().refreshMyFinesTable(finesSetUpCRUDTOs);
        if ((finesSetUpCRUDTOs != null) && (finesSetUpCRUDTOs.size() > 0)) {
            populateUpdatedPaymentTypes(finesSetUpCRUDTOs, validatedFinesList.getNewRecords());
        }

    }

    public void notifyAction(final String action) {
        if ("AddPaymentTypes".equals(action)) {
            // Takes a snapshot of the table panel's records; setNotifyReturnDataOnScreen reads it
            // back.
            finesSetUpCRUDTOs = getImportMyFinesTablePanel().getFinesSetUpCRUDTOs();
        }

        if ("Print".equals(action)) {

            // Builds the report from the rows now in the table, not from validatedFinesList, so
            // rows already removed are left out.
            reportFinesList = new ImportFinesSummaryListTO();

            List<MyFinesSetUpCRUDTO> tempDupNameList = new ArrayList<MyFinesSetUpCRUDTO>();
            List<MyFinesSetUpCRUDTO> tempDupNumberList = new ArrayList<>();
            List<MyFinesSetUpCRUDTO> tempErrorList = new ArrayList<>();
            List<MyFinesSetUpCRUDTO> tempNewRecordsList = new ArrayList<>();

            SBTable3 table = getImportMyFinesTablePanel().getImportFinesTable().getSBTable3();

            int tempCounter = 0;

            for (int row = 0; row < table.getRowCount(); row++) {

                // Only Type, Number and Name are copied into the report record.
                MyFinesSetUpCRUDTO tempToCrudto = new MyFinesSetUpCRUDTO();

                if (table.getValueAt(row, "Type") != null) {
                    tempToCrudto.setType(table.getValueAt(row, "Type").toString());
                }

                if (table.getValueAt(row, "Number") != null) {
                    tempToCrudto.setNumber(table.getValueAt(row, "Number").toString());
                }

                if (table.getValueAt(row, "Name") != null) {
                    tempToCrudto.setName(table.getValueAt(row, "Name").toString());
                }

                // One status can put a row in several lists. "Duplicate number" goes to dup-number
                // and errors, "Duplicate Number And Name" to errors, dup-number and dup-name, and
                // "Duplicate Name and Errors" to errors and dup-name. A null or unknown status
                // puts the row in no list.
                if (table.getValueAt(row, "ErrorStatus") != null
                        && DUPLICATENAME.equalsIgnoreCase(table.getValueAt(row, "ErrorStatus").toString())) {
                    tempDupNameList.add(tempToCrudto);
                    // Only rows whose status is exactly "Duplicate name" are counted here, not the
                    // combined duplicate statuses.
                    tempCounter++;
                } else if (table.getValueAt(row, "ErrorStatus") != null
                        && DUPLICATENUMBER.equalsIgnoreCase(table.getValueAt(row, "ErrorStatus").toString())) {
                    tempDupNumberList.add(tempToCrudto);
                    tempErrorList.add(tempToCrudto);
                } else if (table.getValueAt(row, "ErrorStatus") != null
                        && NEWRECORD.equalsIgnoreCase(table.getValueAt(row, "ErrorStatus").toString())) {
                    tempNewRecordsList.add(tempToCrudto);
                } else if (table.getValueAt(row, "ErrorStatus") != null
                        && INVALIDRECORD.equalsIgnoreCase(table.getValueAt(row, "ErrorStatus").toString())) {
                    tempErrorList.add(tempToCrudto);
                } else if (table.getValueAt(row, "ErrorStatus") != null && DUPLICATENUMBERANDNAME
                        .equalsIgnoreCase(table.getValueAt(row, "ErrorStatus").toString())) {
                    tempErrorList.add(tempToCrudto);
                    tempDupNumberList.add(tempToCrudto);
                    tempDupNameList.add(tempToCrudto);
                } else if (table.getValueAt(row, "ErrorStatus") != null
                        && DUPLICATENAMEANDERROR.equalsIgnoreCase(table.getValueAt(row, "ErrorStatus").toString())) {
                    tempErrorList.add(tempToCrudto);
                    tempDupNameList.add(tempToCrudto);
                }
            }

            reportFinesList.setDupNameRecords(tempDupNameList);
            reportFinesList.setDupNumberRecords(tempDupNumberList);
            reportFinesList.setNewRecords(tempNewRecordsList);
            reportFinesList.setErrorRecords(tempErrorList);

            // The page size holds the count of plain duplicate-name rows. For example, three
            // "Duplicate name" rows and one "Duplicate Number And Name" row give 3.
            reportFinesList.setPageSize(tempCounter);
            CounterPartyListTO resultBic = (CounterPartyListTO) FlowFactory.getInstance().getFlowController()
                    .getTO("fetchBeneficiaryListReportLogo");

            // The report's validation message carries the BIC from the logo lookup, or "SBLOGO"
            // when none comes back.
            if ((resultBic != null) && (resultBic.getBic() != null) && !resultBic.getBic().isEmpty()) {
                reportFinesList.setValidationMsg(resultBic.getBic());
            } else {
                reportFinesList.setValidationMsg("SBLOGO");
            }
            setReportFinesList(reportFinesList);
        }
    }

    /**
     * Returns true to let the action go ahead and false to stop it. Actions not handled here are
     * allowed.
     */
    public boolean validateScreen(final String action) {
        if ("RemoveImports".equals(action)) {
            SBAbstractTable3 table = getImportMyFinesTablePanel().getImportFinesTable().getSBAbstractTable3();
            // The count is taken once. The selection does not change inside the loop, because rows
            // are removed only afterwards.
            int selectedRows = table.getSelectedRows().length;
            String[] options = { "INIproceed", "INIcancel" };

            int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNImportSearchCriteriaFileImportRemove",
                    "INIwarning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);

            // JOptionPane.OK_OPTION has the same value (0) as YES_OPTION, so this accepts the
            // first option, "INIproceed".
            if (returnValue == JOptionPane.OK_OPTION) {
                for (int i = 0; i < selectedRows; i++) {
                    int selectedRow = table.getSelectedRows()[i];
                    Data data = table.getDataForRow(selectedRow);
                    // The row's entityKey is compared with each record's uniqueNum as a string.
                    // Every non-empty list drops its match, so a row with key "7" leaves the
                    // error, dup-number, dup-name, new and total lists alike.
                    String uniqueNum = data.getValue("entityKey");

                    if ((validatedFinesList.getErrorRecords() != null) && !validatedFinesList.getErrorRecords().isEmpty()) {
                        revalidateCountPanel(uniqueNum, validatedFinesList.getErrorRecords());
                    }
                    if ((validatedFinesList.getDupNumberRecords() != null)
                            && !validatedFinesList.getDupNumberRecords().isEmpty()) {
                        revalidateCountPanel(uniqueNum, validatedFinesList.getDupNumberRecords());
                    }
                    if ((validatedFinesList.getDupNameRecords() != null)
                            && !validatedFinesList.getDupNameRecords().isEmpty()) {
                        revalidateCountPanel(uniqueNum, validatedFinesList.getDupNameRecords());
                    }
                    if ((validatedFinesList.getNewRecords() != null) && !validatedFinesList.getNewRecords().isEmpty()) {
                        revalidateCountPanel(uniqueNum, validatedFinesList.getNewRecords());
                    }
                    if ((validatedFinesList.getTotalRecords() != null) && !validatedFinesList.getTotalRecords().isEmpty()) {
                        revalidateCountPanel(uniqueNum, validatedFinesList.getTotalRecords());
                    }
                }
                // The summary is redrawn from the reduced lists before the rows leave the table.
                // Button states are then worked out from the rows that remain.
                getImportMyFinesRecordPanel().populateRecordPanel(validatedFinesList);
                table.removeSelectedRows();
                enableOrDisableButtons(table);
                return true;
            } else {
                return false;
            }

        } else if ("ProceedImport".equals(action)) {
            // If payment types are not linked, the user is warned but may still proceed;
            // cancelling keeps the user on this screen.
            if (getImportMyFinesTablePanel().isPaymentTypesLinked()) {
                proceedWithSuccessfulImports();
                return true;
            } else {

                String[] options = { "INIproceed", "INIcancel" };
                int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNImportPaymentTypeLinked",
                        "INIwarning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);

                if (returnValue == JOptionPane.OK_OPTION) {
                    proceedWithSuccessfulImports();
                    return true;
                } else {
                    return false;
                }
            }
        } else if ("Cancel".equals(action)) {
            // Cancelling leaves the screen only after the user confirms with YES.
            final int returnValue = SBI18NDisplayDialog.showI18NWarningDialog(this, "gWRNcancel", "INIwarning",
                    JOptionPane.YES_NO_OPTION);

            if (returnValue == JOptionPane.YES_OPTION) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Matches are gathered first and removed afterwards, because removing from the list while
     * iterating over it would throw ConcurrentModificationException. The caller's list is changed
     * in place.
     */
    private void revalidateCountPanel(String uniqueNum, List<MyFinesSetUpCRUDTO> records) {
        List<MyFinesSetUpCRUDTO> toBeRemovedList = new ArrayList<>();
        for (MyFinesSetUpCRUDTO crudto : records) {
            if (uniqueNum.equals(String.valueOf(crudto.getUniqueNum()))) {
                toBeRemovedList.add(crudto);
            }
        }

        records.removeAll(toBeRemovedList);
    }

    /**
     * Enables or disables the table panel buttons depending on whether rows remain, and the proceed button
     * depending on whether any remaining row is successful.
     * 
     * @param table
     *            the table containing the data.
     */
    private void enableOrDisableButtons(SBAbstractTable3 table) {
        // When no rows remain, only the general buttons are disabled and the proceed button's
        // state is left unchanged. For example, rows with statuses "Successful" and "Error on
        // record" give a count of 1, which enables proceed.
        List<Data> remainingList = table.getTableModel().getData();

        boolean flag = (remainingList != null) && !remainingList.isEmpty();

        getImportMyFinesTablePanel().disableOrEnbaleButton(flag);

        if (flag) {
            int successCount = 0;
            for (Data data : remainingList) {
                String status = data.getValue("Status");
                if ("Successful".equals(status)) {
                    successCount++;
                }
            }
            getImportMyFinesTablePanel().enableDisableProceedButton(successCount > 0);
        }
    }

    /**
     * Marks each record with the given status and the channel "Online upload". A non-empty list
     * also enables the proceed button, whatever the duplicate map holds.
     */
    public void populateIssuesStatus(List<MyFinesSetUpCRUDTO> myFineList, String status, String errorStatus,
            Map<String, String> existingSearchCriteriaNameMap) {

        if ((myFineList != null) && !myFineList.isEmpty()) {
            for (MyFinesSetUpCRUDTO crudTO : myFineList) {
                crudTO.setInFileStatus(status);
                crudTO.setOriginatingChannel("Online upload");
            }

            getImportMyFinesTablePanel().importRecordTable(myFineList, errorStatus, existingSearchCriteriaNameMap);
            getImportMyFinesTablePanel().enableDisableProceedButton(true);
        }
    }

    /**
     * Any reason other than "PARSINGERROR" is attached to every record as an issue log holding one
     * issue with that message. The table panel receives the reason and status in both cases.
     */
    public void populateIssuesStatus(List<MyFinesSetUpCRUDTO> myFineList, String status, String errorReason,
            String errorStatus) {
        if ((myFineList != null) && !myFineList.isEmpty()) {
            for (MyFinesSetUpCRUDTO myfineCRUDTO : myFineList) {

                myfineCRUDTO.setInFileStatus(status);

                if (!errorReason.equals("PARSINGERROR")) {
                    IssueLogTO issueLog = new IssueLogTO();
                    List issues = new ArrayList<>();
                    IssueTO issue = new IssueTO();
                    issue.setMessage(errorReason);
                    issues.add(issue);
                    issueLog.setIssues(issues);
                    myfineCRUDTO.setIssueLogTO(issueLog);
                }
            }

            getImportMyFinesTablePanel().importErrorRecordTable(myFineList, errorReason, errorStatus);
        }
    }

    /**
     * Saves only the new records. Their type codes "01" and "02" are replaced with descriptions,
     * and other values are kept as they are. This changes the records inside validatedFinesList.
     * When there are no new records, the CRUD field keeps its previous value.
     */
    public void proceedWithSuccessfulImports() {

        // This local list shadows the field; setCRUDTO is what stores it.
        MyFinesCRUDListTO crudListTO = new MyFinesCRUDListTO();
        List<MyFinesSetUpCRUDTO> crudtos = new ArrayList<>();

        if ((validatedFinesList != null) && (validatedFinesList.getNewRecords() != null)
                && !validatedFinesList.getNewRecords().isEmpty()) {

            for (MyFinesSetUpCRUDTO crudto : validatedFinesList.getNewRecords()) {
                if (typeValueMap.containsKey(crudto.getType())) {
                    crudto.setType(getTypeValue(crudto.getType()));
                }

                generatePaymentType(crudto.getPaymentTypeNames(), crudto);

                crudtos.add(crudto);

            }
            crudListTO.setFinesList(crudtos);

            setCRUDTO(crudListTO);
        }
    }

    /**
     * Splits the names on ";" with no trimming, so "Speeding;Parking" matches only profiles with
     * exactly those names. Matches keep the order of the profile list, and each profile appears at
     * most once. A null or empty string gives an empty list.
     */
    private void generatePaymentType(String paymentTypes, MyFinesSetUpCRUDTO crudto) {
        PaymentProfileListTO paymentProfileListTO = new PaymentProfileListTO();
        List<CustomerPaymentProfileTO> list = new ArrayList<>();
        if ((paymentTypes != null) && !"".equals(paymentTypes)) {
            String[] arr = paymentTypes.split(";");
            for (CustomerPaymentProfileTO profileTO : profileListTo.getPaymentProfiles()) {
                for (int i = 0; i < arr.length; i++) {
                    if (profileTO.getCustomerPaymentProfileName().equals(arr[i])) {
                        list.add(profileTO);
                        break;
                    }
                }
            }
        }
        paymentProfileListTO.setPaymentProfiles(list);

        crudto.setPaymentProfileListTO(paymentProfileListTO);
    }

    /**
     * The cast means any other TransferObject type fails here with ClassCastException.
     */
    public void setCRUDTO(final TransferObject arg0) {
        crudListTO = (MyFinesCRUDListTO) arg0;
    }

    @Override
    public AbstractCRUDTO getCRUDTO() {
        return crudListTO;
    }

    public PaymentProfileListTO getProfileListTo() {
        return profileListTo;
    }

    public void setProfileListTo(PaymentProfileListTO profileListTo) {
        this.profileListTo = profileListTo;
    }

    public void setWarnings(List<SBMessage> warnings) {
        this.warnings = warnings;
    }

    public ImportFinesSummaryListTO getValidatedFinesList() {
        return validatedFinesList;
    }

    public void setValidatedFinesList(ImportFinesSummaryListTO validatedFinesList) {
        this.validatedFinesList = validatedFinesList;
    }

    /**
     * Returns null for codes that are not in the map.
     */
    private String getTypeValue(String str) {
        return typeValueMap.get(str);
    }

    public List<MyFinesSetUpCRUDTO> getFinesSetUpCRUDTOs() {
        return finesSetUpCRUDTOs;
    }

    public void setFinesSetUpCRUDTOs(List<MyFinesSetUpCRUDTO> finesSetUpCRUDTOs) {
        this.finesSetUpCRUDTOs = finesSetUpCRUDTOs;
    }

    /**
     * The updated record's type is a description, and the existing record's type is first turned
     * from a code into one. For example, type "South African ID Number" with number "A12" matches
     * an existing "01"/"a12". Only the first match takes the names. The existing list is changed
     * in place and returned as the same object.
     */
    private List<MyFinesSetUpCRUDTO> populateUpdatedPaymentTypes(List<MyFinesSetUpCRUDTO> updatedPaymentTypes,
            List<MyFinesSetUpCRUDTO> existingPaymentTypes) {

        for (MyFinesSetUpCRUDTO updatedCRUDTO : updatedPaymentTypes) {
            for (MyFinesSetUpCRUDTO existingCRUDTO : existingPaymentTypes) {
                if (updatedCRUDTO.getType().equalsIgnoreCase(getTypeValue(existingCRUDTO.getType()))
                        && updatedCRUDTO.getNumber().equalsIgnoreCase(existingCRUDTO.getNumber())) {
                    existingCRUDTO.setPaymentTypeNames(updatedCRUDTO.getPaymentTypeNames());
                    break;
                }
            }

        }

        return existingPaymentTypes;
    }

}
