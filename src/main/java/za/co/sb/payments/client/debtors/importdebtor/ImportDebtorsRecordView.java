/*
 * Screen panel that shows the result of a debtor file import, lets the user link collection
 * profiles and view mandates, and builds both the outgoing debtor list and a printable summary
 * report. fetchInitializationData loads payment profiles into createDebtorInitTO.
 * setInitializationDataOnScreen then sorts the summary passed in through setValidatedDebtorsList
 * into the table panel by category, and records each successful row's linked profiles in
 * validatedDebtorsMap. On "ProceedImport", validateScreen calls proceedWithSuccessfulImports,
 * which merges the user's profile choices against that map and fills debtorCRUDListTO, the object
 * that getCRUDTO returns. On "Print", notifyAction turns every category into report rows held in
 * importDebtSumReportTO, and isRemoveImports decides whether going back asks for confirmation.
 */
package za.co.sb.payments.client.debtors.importdebtor;

import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;

import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.timezone.DateUtilities;
import za.co.sb.core.common.to.IssueLogTO;
import za.co.sb.core.common.to.IssueTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.debtorservice.to.AccountTypeListQueryTO;
import za.co.sb.payments.debtorservice.to.AccountTypeListTO;
import za.co.sb.payments.debtorservice.to.CounterPartyListTO;
import za.co.sb.payments.debtorservice.to.CounterPartyQueryTO;
import za.co.sb.payments.debtorservice.to.CustomerPaymentProfileTO;
import za.co.sb.payments.debtorservice.to.DebtorCRUDListTO;
import za.co.sb.payments.debtorservice.to.DebtorCRUDTO;
import za.co.sb.payments.debtorservice.to.DebtorFieldsTO;
import za.co.sb.payments.debtorservice.to.DebtorInitTO;
import za.co.sb.payments.debtorservice.to.DebtorMandateDetailsTO;
import za.co.sb.payments.debtorservice.to.DebtorReportTO;
import za.co.sb.payments.debtorservice.to.ImportDebtorSummaryListReportTO;
import za.co.sb.payments.debtorservice.to.ImportDebtorSummaryListTO;
import za.co.sb.payments.debtorservice.to.PaymentProfileListTO;

/**
 * The ScreenComponent callbacks below share state through the fields, so their order matters:
 * setInitializationDataOnScreen reads createDebtorInitTO, which only fetchInitializationData
 * assigns, and it reads validatedDebtorsList, which only setValidatedDebtorsList assigns.
 */
public class ImportDebtorsRecordView extends SBPanel implements ScreenComponent {
    /**
     * Serial Version UID
     */
    private static final long serialVersionUID = -8554218213115421477L;

    /**
     * Outer container that holds the record panel above the table panel; it is built once in
     * initialize.
     */
    private SBPanel importMainPanel;

    /**
     * Summary panel at the top of the screen, filled from validatedDebtorsList by
     * populateRecordPanel; it is created lazily by its getter.
     */
    private ImportDebtorsRecordPanel importDebtorsRecordPanel;

    /**
     * Table panel that holds every imported row, the proceed button and the collection-type and
     * mandate selections; most user choices are read back from it.
     */
    private ImportDebtorsTablePanel importDebtorsTablePanel;

    /**
     * Working copy of the summary's parse-error records, refreshed from validatedDebtorsList on
     * every Print and then turned into errorReportRecords.
     */
    private List<DebtorCRUDTO> errorRecords;

    /**
     * Duplicate records as of the last Print; only their code and name reach the report.
     */
    private List<DebtorCRUDTO> dupRecords;

    /**
     * New records as of the last Print; each becomes a report row with status "New".
     */
    private List<DebtorCRUDTO> newRecords;

    /**
     * Records that already exist, as of the last Print; they are keyed by reference so that
     * updatedRecords can be compared against them field by field.
     */
    private List<DebtorCRUDTO> existingRecords;

    /**
     * Records the summary marks invalid; in the report each one gets a single error reason built
     * from the pending-endorsement message.
     */
    private List<DebtorCRUDTO> inValidRecords;

    /**
     * Changed versions of existing debtors; an entry produces a report row only if its reference
     * matches a record in existingRecords.
     */
    private List<DebtorCRUDTO> updatedRecords;

    /**
     * Potential duplicates as of the last Print; they are shown with the error status yet still
     * sent onward by proceedWithSuccessfulImports.
     */
    private List<DebtorCRUDTO> potentialDupRecords;

    /**
     * Report rows for errorRecords; Print always replaces this with a new list, so it may be empty
     * but is not left null once a Print has run.
     */
    private List<DebtorReportTO> errorReportRecords;

    /**
     * Report rows for inValidRecords; like errorReportRecords, Print recreates it each time, even
     * when there are no invalid records.
     */
    private List<DebtorReportTO> invalidReportRecords;

    /**
     * Report rows for duplicates; Print resets it to null and builds it only when duplicates
     * exist.
     */
    private List<DebtorReportTO> dupReportRecords;

    /**
     * Report rows for new records; null after a Print that had no new records.
     */
    private List<DebtorReportTO> newReportRecords;

    /**
     * Report rows listing field differences between updated and existing records; null when there
     * are no existing records, and an empty list when there are existing records but no updates
     * match.
     */
    private List<DebtorReportTO> existingReportRecords;

    /**
     * Report rows for potential duplicates; null after a Print that had none.
     */
    private List<DebtorReportTO> potentialDupReportRecords;

    /**
     * Validation result of the imported file, set by setValidatedDebtorsList; every category
     * shown, printed or forwarded is read from it, and while it stays null the table is left
     * unfilled and Print does nothing.
     */
    private ImportDebtorSummaryListTO validatedDebtorsList = null;

    /**
     * Init data fetched under the "initDebtor" key; its payment profile list feeds the table
     * panel's collection-type choices.
     */
    protected DebtorInitTO createDebtorInitTO = null;

    private PaymentProfileListTO profileListTo = null;

    /**
     * Maps a debtor reference to the collection-profile list the record carried when the screen
     * was filled; proceedWithSuccessfulImports merges the user's selections into these lists. A
     * repeated reference keeps only the last record's list.
     */
    private Map<String, List<CustomerPaymentProfileTO>> validatedDebtorsMap = null;

    /**
     * Outgoing payload: new and potential-duplicate records as the debtor list, plus existing
     * records set apart; getCRUDTO returns it.
     */
    private DebtorCRUDListTO debtorCRUDListTO = null;

    /**
     * Set once the user confirms "RemoveImports"; after that abortBackEvent lets the user go back
     * without another warning.
     */
    private boolean isRemoveImports = false;

    /**
     * Rows captured from the table panel when "AddCollectionTypes" fires, and handed back to the
     * table in setNotifyReturnDataOnScreen.
     */
    private List<DebtorCRUDTO> debtorCrudToListAddColl = null;
    
    /**
     * Report object reused across prints: each Print overwrites its record lists and, when a
     * customer id exists, its BIC, so values from an earlier print can stay only where a branch
     * skips a setter.
     */
    private ImportDebtorSummaryListReportTO importDebtSumReportTO = new ImportDebtorSummaryListReportTO();

    /**
     * Messages shown after the screen is filled; a null or empty list shows nothing, because
     * setInitializationDataOnScreen checks it with CollectionUtils.isEmpty.
     */
    private List<SBMessage> warnings = null;
    
    /**
     * Mandates of the row last opened through "Mandates"; it is replaced, not appended to, before
     * "MandateDetails" fires.
     */
    private ArrayList<DebtorMandateDetailsTO> mandateDetailsListView = new ArrayList<DebtorMandateDetailsTO>();

    /**
     * Constructor initializing and laying out the screen.
     */
    public ImportDebtorsRecordView() {
        // Builds the layout at construction, so both child panels already exist before any flow
        // callback runs.
        initialize();
    }

    /**
     * This method initializes this
     */
    private void initialize() {

        // A 1x1 grid makes the single main panel fill the whole screen.
        setLayout(new GridLayout(1, 1));

        // The null guard keeps the main panel and its children from being created twice if
        // initialize runs again.
        if (importMainPanel == null) {

            importMainPanel = new SBPanel();

            importMainPanel.setLayout(new GridBagLayout());

            FluentGridBagHelper helper = new FluentGridBagHelper(importMainPanel);

            // Row 1, the record panel, has weightY 0, so it keeps its preferred height and only
            // stretches across.
            helper.x(0).y(1).insets(0, 10, 0, 0).anchorNW().fillHoriz().weightX(1).weightY(0)
                .add(getImportDebtorsRecordPanel());

            // Row 2, the table panel, has weightY 1 and fills both ways, so it takes all the space
            // left over vertically.
            helper.x(0).y(2).insets(5, 10, 0, 0).anchorNW().fillBoth().weightX(1).weightY(1)
                .add(getImportDebtorsTablePanel());

        }

        add(importMainPanel);
    }

    /**
     * @return ImportDebtorsRecordPanel1
     */
    public ImportDebtorsRecordPanel getImportDebtorsRecordPanel() {
        // Created lazily so that initialize and outside callers share one instance.
        if (importDebtorsRecordPanel == null) {
            importDebtorsRecordPanel = new ImportDebtorsRecordPanel();
        }
        return importDebtorsRecordPanel;
    }

    /**
     * @return ImportDebtorsTablePanel1
     */
    public ImportDebtorsTablePanel getImportDebtorsTablePanel() {
        // Lazily created single instance; all table operations in this class go through this
        // getter so that they act on the panel that is on screen.
        if (importDebtorsTablePanel == null) {
            importDebtorsTablePanel = new ImportDebtorsTablePanel();
        }
        return importDebtorsTablePanel;
    }

    @Override
    public Object fetchInitializationData() {
        // Stores the fetched init data in a field, because setInitializationDataOnScreen reads it
        // from there rather than from its data argument.
        createDebtorInitTO =
            (DebtorInitTO)FlowFactory.getInstance().getFlowController().getTO("initDebtor", new DebtorInitTO());
        return createDebtorInitTO.getPaymentProfileListTO();
    }

    public void initializeAndLayoutComponents() {

    }

    public void setInitializationDataOnScreen(Object data) {
        // Reads from createDebtorInitTO rather than data, so fetchInitializationData must have run
        // first or this throws a NullPointerException.
        profileListTo = createDebtorInitTO.getPaymentProfileListTO();
        getImportDebtorsTablePanel().setProfileListTo(profileListTo);
        // A new map on each fill, so references from an earlier import do not carry over into
        // proceedWithSuccessfulImports.
        validatedDebtorsMap = new HashMap<String, List<CustomerPaymentProfileTO>>();
        // The proceed button starts disabled and is enabled only by the two-argument
        // populateIssuesStatus, that is, only when a new or existing list has at least one record.
        getImportDebtorsTablePanel().enableDisableProceedButton(false);

        if (validatedDebtorsList != null) {
            // The table is cleared first, each category below adds its rows, and setTableData
            // publishes them at the end; skipping the reset would mix in rows from an earlier
            // fill.
            getImportDebtorsTablePanel().resetTableData();
            if (validatedDebtorsList.getDupRecords() != null) {
                // Duplicates get the "Duplicate" reason, which replaces each record's issue log
                // with that single message.
                populateIssuesStatus(validatedDebtorsList.getDupRecords(), "Error on record", "Duplicate");
            }

            if (validatedDebtorsList.getErrorRecords() != null) {
                // With "PARSINGERROR" the records keep the issue log the parser produced, so the
                // table shows the original parse messages.
                populateIssuesStatus(validatedDebtorsList.getErrorRecords(), "Error on record",
                    "PARSINGERROR");
            }

            if (validatedDebtorsList.getInValidRecords() != null) {
                // Invalid records are handled like duplicates, with "Invalid" as their only issue
                // message.
                populateIssuesStatus(validatedDebtorsList.getInValidRecords(), "Error on record", "Invalid");
            }

            if (validatedDebtorsList.getNewRecords() != null) {
                populateIssuesStatus(validatedDebtorsList.getNewRecords(), "Successful");
                // Only successful and potential-duplicate records go into validatedDebtorsMap,
                // since only those can be sent on with collection profiles.
                setValidatedDebtorsMap(validatedDebtorsList.getNewRecords());
            }

            if (validatedDebtorsList.getExistingRecords() != null) {
                populateIssuesStatus(validatedDebtorsList.getExistingRecords(), "Successful");
                setValidatedDebtorsMap(validatedDebtorsList.getExistingRecords());
            }

            // Potential duplicates are shown with the error status and keep their parser issues,
            // but are also mapped, so they still take part in proceedWithSuccessfulImports.
            if (validatedDebtorsList.getPotentialDupRecords() != null) {
                populateIssuesStatus(validatedDebtorsList.getPotentialDupRecords(), "Error on record",
                    "PARSINGERROR");
                setValidatedDebtorsMap(validatedDebtorsList.getPotentialDupRecords());
            }

            getImportDebtorsTablePanel().setTableData();
        }

        // Called even when validatedDebtorsList is null, so populateRecordPanel must accept a null
        // summary.
        getImportDebtorsRecordPanel().populateRecordPanel(validatedDebtorsList);
        // Old messages are cleared before the warnings are shown, so they do not pile up across
        // fills.
        resetMessage();
        if (!CollectionUtils.isEmpty(warnings)) {
            setMessages(warnings);
        }

    }

    @Override
    public void setNotifyReturnDataOnScreen(String originalActionKey, Object dataFromFetch) {
        // Passes back the rows captured on "AddCollectionTypes"; if that action never fired, the
        // table gets null.
        getImportDebtorsTablePanel().refreshDebtorsTable(debtorCrudToListAddColl);
    }

    /**
     * @param debtorList
     * @param status
     * @param errorReason
     * 
     * 
     */
    public void populateIssuesStatus(List<DebtorCRUDTO> debtorList, String status, String errorReason) {
        // A null or empty list does nothing, and the table is not touched either.
        if (debtorList != null && !debtorList.isEmpty()) {
            for (DebtorCRUDTO debtor : debtorList) {
                debtor.setInFileStatus(status);
                // For any reason other than "PARSINGERROR" the existing issue log is replaced by
                // one issue whose message is the reason; for example, reason "Invalid" leaves each
                // record with one issue that reads "Invalid".
                if (!errorReason.equals("PARSINGERROR")) {
                    IssueLogTO issueLog = new IssueLogTO();
                    List issues = new ArrayList<IssueTO>();
                    IssueTO issue = new IssueTO();
                    issue.setMessage(errorReason);
                    issues.add(issue);
                    issueLog.setIssues(issues);
                    debtor.setIssueLogTO(issueLog);
                }
            }
            // The reason goes along with the list, so the table panel can tell error categories
            // apart.
            getImportDebtorsTablePanel().debtorErrorTableSetup(debtorList, errorReason);
        }
    }

    /**
     * @param debtorList
     * @param status
     */
    public void populateIssuesStatus(List<DebtorCRUDTO> debtorList, String status) {
        // Skips null or empty lists, so the proceed button stays disabled when there are no
        // successful records.
        if (debtorList != null && !debtorList.isEmpty()) {
            for (DebtorCRUDTO debtor : debtorList) {
                debtor.setInFileStatus(status);
                // Stamps each record as modified now and sets the fixed classification, debit
                // indicator and channel values that the outgoing records carry.
                debtor.setWhenModified(DateUtilities.getCurrentDate().getTime());
                debtor.setClassification("pre-defined");
                debtor.setCreditDebitIndicator("D");
                debtor.setOriginatingChannel("Online upload");
            }
            getImportDebtorsTablePanel().debtorTableSetup(debtorList);
            // At least one successful record exists at this point, so proceeding is allowed.
            getImportDebtorsTablePanel().enableDisableProceedButton(true);
        }
    }

    /**
     * @param debtlist
     */
    public void setValidatedDebtorsMap(List<DebtorCRUDTO> debtlist) {
        // Assumes validatedDebtorsMap was created by setInitializationDataOnScreen; a later record
        // with the same reference overwrites the earlier entry, and since categories are added as
        // new, existing, then potential duplicates, the last of these wins.
        for (DebtorCRUDTO debtor : debtlist) {
            validatedDebtorsMap.put(debtor.getReferenceIDX(), debtor.getLinkedCollectionProfiles());
        }
    }

    /**
     * Returns whether the action may go ahead; actions other than the two handled here are always
     * allowed.
     */
    public boolean validateScreen(String action) {
        if ("RemoveImports".equals(action)) {

            String[] options = {"INIproceed", "INIcancel"};
            int returnValue =
                SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNdebtorFileImportRejection",
                    "INIwarning", 0, 2, options);

            // Index 0 is the first option, "INIproceed"; any other return, including closing the
            // dialog, cancels the removal.
            if (returnValue == 0) {
                isRemoveImports = true;
                return true;
            } else {
                return false;
            }

        } else if ("ProceedImport".equals(action)) {
            // Asks for confirmation only when the table reports that collection types are not
            // linked; otherwise the import goes ahead straight away.
            if (!getImportDebtorsTablePanel().isCollectionTypesLinked()) {

                String[] options = {"INIproceed", "INIcancel"};
                int returnValue =
                    SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNlinkingDebtor", "INIwarning",
                        0, 2, options);

                if (returnValue == 0) {
                    // Builds debtorCRUDListTO before returning true, so the payload exists before
                    // anything that follows reads it.
                    proceedWithSuccessfulImports();
                    return true;
                } else {
                    return false;
                }

            } else {
                proceedWithSuccessfulImports();
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * Returns true to block going back; after a confirmed removal, going back is allowed without a
     * prompt.
     */
    public boolean abortBackEvent() {
        if (!isRemoveImports) {
            int returnValue =
                SBI18NDisplayDialog.showI18NWarningDialog(this, "gWRNcancel", "INIwarning", 0);
            // 0 means the user accepted the warning, so going back goes ahead (false); any other
            // answer keeps the user on this screen.
            if (returnValue == 0) {
                return false;
            } else {
                return true;
            }
        }

        return false;
    }

    public void notifyAction(String action) {
        if ("AddCollectionTypes".equals(action)) {
            // Keeps the table's current selection so setNotifyReturnDataOnScreen can restore it
            // when the flow returns.
            debtorCrudToListAddColl = getImportDebtorsTablePanel().getDebtorCrudToListAddColl();
        }
        if ("GoBack".equals(action)) {
            // Sets the field to itself; the payload stays as it was.
            setDebtorCRUDListTO(debtorCRUDListTO);
        }
        if ("ProceedImport".equals(action)) {
            // Requires debtorCRUDListTO to be non-null with a debtor list; in this class it is
            // built by proceedWithSuccessfulImports or set through setCRUDTO. It stamps the same
            // classification and indicator onto every outgoing record.
            for (DebtorCRUDTO debtorCRUDTO : debtorCRUDListTO.getDebtorList()) {
                debtorCRUDTO.setClassification("pre-defined");
                debtorCRUDTO.setCreditDebitIndicator("D");
            }
            setDebtorCRUDListTO(debtorCRUDListTO);
        }
        
        if("Mandates".equals(action)) {
        	
        	// getSelectedRow returns -1 when no row is selected, and then nothing happens.
        	int rowIndex = getImportDebtorsTablePanel().getDebtorTable().getSBAbstractTable3().getSelectedRow();
        	
        	if (rowIndex != -1) {
        		Data data = getImportDebtorsTablePanel().getDebtorTable().getSBAbstractTable3().getDataForRow(rowIndex);
        		
        		HashMap<Data, List<DebtorMandateDetailsTO>>  mandateDetailsMap = getImportDebtorsTablePanel().getMandateDetailsMap();
        		
        		// The map is keyed by the row's Data object, so the lookup finds mandates only for
        		// the same row instance the table registered.
        		List<DebtorMandateDetailsTO> mandateList =  mandateDetailsMap.get(data);
        		
        		if(mandateList != null) {
        			// The cast requires the stored list to be an ArrayList; the details screen
        			// reads it back through getMandateDetailsListView after "MandateDetails"
        			// fires.
        			setMandateDetailsListView((ArrayList) mandateList);
        			FlowFactory.getInstance().getFlowController().fireAction("MandateDetails");
        		}
        	}
        	
        } else if ("Print".equals(action) && validatedDebtorsList != null) {
            errorRecords = validatedDebtorsList.getErrorRecords();
            dupRecords = validatedDebtorsList.getDupRecords();
            potentialDupRecords = validatedDebtorsList.getPotentialDupRecords();
            newRecords = validatedDebtorsList.getNewRecords();
            existingRecords = validatedDebtorsList.getExistingRecords();
            inValidRecords = validatedDebtorsList.getInValidRecords();
            updatedRecords = validatedDebtorsList.getUpdatedRecords();
            // These report lists are cleared first so that a category that is empty now does not
            // reprint rows from an earlier Print.
            newReportRecords = null;
            existingReportRecords = null;
            dupReportRecords = null;
            potentialDupReportRecords = null;

            // New records become simple rows with code, name, account, bank, classification, type
            // and a fixed "New" status.
            if (newRecords != null && newRecords.size() > 0) {
                newReportRecords = new ArrayList<DebtorReportTO>();

                for (DebtorCRUDTO newRecord : newRecords) {

                    DebtorReportTO debtorReportTO = new DebtorReportTO();
                    debtorReportTO.setDebtorCode(newRecord.getReferenceIDX());
                    debtorReportTO.setDebtorName(newRecord.getCounterPartyName());
                    debtorReportTO.setAccountNumber(newRecord.getAccountNumber());
                    debtorReportTO.setFinancialInstitutionName(newRecord.getFinancialInstitutionName());
                    debtorReportTO.setClassification(newRecord.getClassification());
                    debtorReportTO.setAccountType(newRecord.getAccountType());
                    debtorReportTO.setStatus("New");
                    newReportRecords.add(debtorReportTO);
                }
            }

            if (existingRecords != null && existingRecords.size() > 0) {
                existingReportRecords = new ArrayList<DebtorReportTO>();
                // Indexing existing records by reference makes each updated record's lookup a
                // single map read; if two share a reference, the last one wins.
                Map<String, DebtorCRUDTO> existingdebtMap = new HashMap<String, DebtorCRUDTO>();

                for (DebtorCRUDTO existingRecord : existingRecords) {
                    existingdebtMap.put(existingRecord.getReferenceIDX(), existingRecord);
                }

                if (updatedRecords != null) {
                    // Each updated record is compared with its existing counterpart; in every
                    // difference row, valueFrom holds the updated record's value and valueTO holds
                    // the existing one. For example, existing name "A" and updated name "B" give
                    // the row Debtor Name, from "B", to "A".
                    for (int integer = 0; integer < updatedRecords.size(); integer++) {
                        DebtorCRUDTO tempCRUDTO = updatedRecords.get(integer);
                        DebtorCRUDTO debtorCRUDTO = existingdebtMap.get(tempCRUDTO.getReferenceIDX());
                        DebtorReportTO DebtorReportTO1 = new DebtorReportTO();
                        List<DebtorFieldsTO> fieldTOList = new ArrayList<DebtorFieldsTO>();
                        DebtorReportTO1.setDebtorCode(tempCRUDTO.getReferenceIDX());

                        // An updated record whose reference has no existing match is skipped, so
                        // it gets no report row.
                        if (debtorCRUDTO != null) {
                            // The fields compared up to account type call equals directly on the
                            // existing record's values, so these values and the address object
                            // must be non-null there.
                            if (!(debtorCRUDTO.getCounterPartyName().equals(tempCRUDTO.getCounterPartyName()))) {
                                DebtorFieldsTO DebtorFieldsTO1 = new DebtorFieldsTO();
                                DebtorFieldsTO1.setField("Debtor Name");
                                DebtorFieldsTO1.setValueFrom(tempCRUDTO.getCounterPartyName());
                                DebtorFieldsTO1.setValueTO(debtorCRUDTO.getCounterPartyName());
                                fieldTOList.add(DebtorFieldsTO1);
                            }

                            if (!(debtorCRUDTO.getCounterPartyAddress().getCountryCode().equals(tempCRUDTO
                                .getCounterPartyAddress().getCountryCode()))) {
                                DebtorFieldsTO DebtorFieldsTO1 = new DebtorFieldsTO();
                                DebtorFieldsTO1.setField("Country Code");
                                DebtorFieldsTO1
                                    .setValueFrom(tempCRUDTO.getCounterPartyAddress().getCountryCode());
                                DebtorFieldsTO1.setValueTO(debtorCRUDTO.getCounterPartyAddress().getCountryCode());
                                fieldTOList.add(DebtorFieldsTO1);
                            }

                            if (!(debtorCRUDTO.getCounterPartyAddress().getAddressLine1()
                                .equals(tempCRUDTO.getCounterPartyAddress().getAddressLine1()))) {
                                DebtorFieldsTO DebtorFieldsTO1 = new DebtorFieldsTO();
                                DebtorFieldsTO1.setField("Address Line 1 ");
                                DebtorFieldsTO1.setValueFrom(tempCRUDTO.getCounterPartyAddress().getAddressLine1());
                                DebtorFieldsTO1.setValueTO(debtorCRUDTO.getCounterPartyAddress().getAddressLine1());
                                fieldTOList.add(DebtorFieldsTO1);
                            }

                            if (!(debtorCRUDTO.getTransactionLimit().equals(tempCRUDTO.getTransactionLimit()))) {
                                DebtorFieldsTO DebtorFieldsTO1 = new DebtorFieldsTO();
                                DebtorFieldsTO1.setField("Transaction Limit ");
                                DebtorFieldsTO1.setValueFrom(tempCRUDTO.getTransactionLimit().toString());
                                DebtorFieldsTO1.setValueTO(debtorCRUDTO.getTransactionLimit().toString());
                                fieldTOList.add(DebtorFieldsTO1);
                            }

                            // Account type is compared only when both sides are present; if either
                            // is null, no difference is reported.
                            if (debtorCRUDTO.getAccountType() != null && tempCRUDTO.getAccountType() != null) {                                
                                if (!(debtorCRUDTO.getAccountType().equals(tempCRUDTO.getAccountType()))) {
                                    DebtorFieldsTO DebtorFieldsTO1 = new DebtorFieldsTO();
                                    DebtorFieldsTO1.setField("Account Type ");
                                    DebtorFieldsTO1.setValueFrom(tempCRUDTO.getAccountType().toString());
                                    DebtorFieldsTO1.setValueTO(debtorCRUDTO.getAccountType().toString());
                                    fieldTOList.add(DebtorFieldsTO1);
                                }
                            }

                            if (!(debtorCRUDTO.getTransactionLimitCurrency().equals(tempCRUDTO
                                .getTransactionLimitCurrency()))) {
                                DebtorFieldsTO DebtorFieldsTO1 = new DebtorFieldsTO();
                                DebtorFieldsTO1.setField("Transaction Limit Currency ");
                                DebtorFieldsTO1.setValueFrom(tempCRUDTO.getTransactionLimitCurrency());
                                DebtorFieldsTO1.setValueTO(debtorCRUDTO.getTransactionLimitCurrency());
                                fieldTOList.add(DebtorFieldsTO1);
                            }

                            if (!(debtorCRUDTO.getFinancialInstitutionName().equals(tempCRUDTO
                                .getFinancialInstitutionName()))) {
                                DebtorFieldsTO DebtorFieldsTO1 = new DebtorFieldsTO();
                                DebtorFieldsTO1.setField("Financial Institution Name");
                                DebtorFieldsTO1.setValueFrom(tempCRUDTO.getFinancialInstitutionName());
                                DebtorFieldsTO1.setValueTO(debtorCRUDTO.getFinancialInstitutionName());
                                fieldTOList.add(DebtorFieldsTO1);
                            }

                            String debtaddressLine2 = debtorCRUDTO.getCounterPartyAddress().getAddressLine2();
                            String debtRef = debtorCRUDTO.getCounterPartyReference();
                            String debtaddressLine3 = debtorCRUDTO.getCounterPartyAddress().getAddressLine3();
                            String branchCode = debtorCRUDTO.getBranchSortCode();
                            String accountNumber = debtorCRUDTO.getAccountNumber();
                            String iban = debtorCRUDTO.getIban();
                            String bankBic = debtorCRUDTO.getInternationalBankBicCode();
                            String branchAddLine1 = debtorCRUDTO.getBankBranchAddress().getAddressLine1();
                            String branchAddLine2 = debtorCRUDTO.getBankBranchAddress().getTownName();
                            String branchAddLine3 = debtorCRUDTO.getBankBranchAddress().getCountryCode();

                            String debtaddressLine2Temp = tempCRUDTO.getCounterPartyAddress().getAddressLine2();
                            String debtRefTemp = tempCRUDTO.getCounterPartyReference();
                            String debtaddressLine3Temp = tempCRUDTO.getCounterPartyAddress().getAddressLine3();
                            String accNumberTemp = tempCRUDTO.getAccountNumber();
                            String ibanTemp = tempCRUDTO.getIban();
                            String branchCodeTemp = tempCRUDTO.getBranchSortCode();
                            String bankBicTemp = tempCRUDTO.getInternationalBankBicCode();
                            String branchAddLine1Temp = tempCRUDTO.getBankBranchAddress().getAddressLine1();
                            String branchAddLine2Temp = tempCRUDTO.getBankBranchAddress().getTownName();
                            String branchAddLine3Temp = tempCRUDTO.getBankBranchAddress().getCountryCode();

                            boolean isDuplicate;

                            // Both null counts as equal; existing null with a value on the update
                            // counts as different; otherwise equals on the existing value decides,
                            // so a value that became null also counts as different. For example,
                            // existing "X" and updated null give a difference row from null to
                            // "X".
                            if (debtaddressLine2 == null && debtaddressLine2Temp == null) {
                                isDuplicate = true;
                            } else if (debtaddressLine2 == null && debtaddressLine2Temp != null) {
                                isDuplicate = false;
                            } else {
                                isDuplicate = debtaddressLine2.equals(debtaddressLine2Temp);
                            }

                            if (!isDuplicate) {
                                DebtorFieldsTO debtorFieldsTO = new DebtorFieldsTO();
                                debtorFieldsTO.setField("Debtor Address Line 2");
                                debtorFieldsTO.setValueFrom(debtaddressLine2Temp);
                                debtorFieldsTO.setValueTO(debtaddressLine2);
                                fieldTOList.add(debtorFieldsTO);
                            }

                            if (debtRef == null && debtRefTemp == null) {
                                isDuplicate = true;
                            } else if (debtRef == null && debtRefTemp != null) {
                                isDuplicate = false;
                            } else {
                                isDuplicate = debtRef.equals(debtRefTemp);
                            }

                            if (!isDuplicate) {
                                DebtorFieldsTO debtorFieldsTO = new DebtorFieldsTO();

                                debtorFieldsTO.setField("Debtor Reference");
                                debtorFieldsTO.setValueFrom(debtRefTemp);
                                debtorFieldsTO.setValueTO(debtRef);

                                fieldTOList.add(debtorFieldsTO);

                            }

                            if (debtaddressLine3 == null && debtaddressLine3Temp == null) {
                                isDuplicate = true;
                            } else if (debtaddressLine3 == null && debtaddressLine3Temp != null) {
                                isDuplicate = false;
                            } else {
                                isDuplicate = debtaddressLine3.equals(debtaddressLine3Temp);
                            }

                            if (!isDuplicate) {
                                DebtorFieldsTO debtorFieldsTO = new DebtorFieldsTO();

                                debtorFieldsTO.setField("Debtor addressLine 3");
                                debtorFieldsTO.setValueFrom(debtaddressLine3Temp);
                                debtorFieldsTO.setValueTO(debtaddressLine3);

                                fieldTOList.add(debtorFieldsTO);

                            }

                            // The same null-tolerant comparison written as a nested ternary: both
                            // null means equal, only the existing value null means different, and
                            // otherwise equals decides.
                            isDuplicate =
                                accountNumber == null && accNumberTemp == null ? true
                                    : accountNumber == null && accNumberTemp != null ? false : accountNumber
                                        .equals(accNumberTemp);

                            if (!isDuplicate) {
                                DebtorFieldsTO debtorFieldsTO = new DebtorFieldsTO();

                                debtorFieldsTO.setField("Account Number");
                                debtorFieldsTO.setValueFrom(accNumberTemp);
                                debtorFieldsTO.setValueTO(accountNumber);

                                fieldTOList.add(debtorFieldsTO);
                            }

                            if (iban == null && ibanTemp == null) {
                                isDuplicate = true;
                            } else if (iban == null && ibanTemp != null) {
                                isDuplicate = false;
                            } else {
                                isDuplicate = iban.equals(ibanTemp);
                            }

                            if (!isDuplicate) {
                                DebtorFieldsTO debtorFieldsTO = new DebtorFieldsTO();

                                debtorFieldsTO.setField("Iban");
                                debtorFieldsTO.setValueFrom(ibanTemp);
                                debtorFieldsTO.setValueTO(iban);

                                fieldTOList.add(debtorFieldsTO);
                            }

                            if (branchCode == null && branchCodeTemp == null) {
                                isDuplicate = true;
                            } else if (branchCode == null && branchCodeTemp != null) {
                                isDuplicate = false;
                            } else {
                                isDuplicate = branchCode.equals(branchCodeTemp);
                            }

                            if (!isDuplicate) {
                                DebtorFieldsTO debtorFieldsTO = new DebtorFieldsTO();

                                debtorFieldsTO.setField("Branch Code");
                                debtorFieldsTO.setValueFrom(branchCodeTemp);
                                debtorFieldsTO.setValueTO(branchCode);

                                fieldTOList.add(debtorFieldsTO);
                            }

                            if (bankBic == null && bankBicTemp == null) {
                                isDuplicate = true;
                            } else if (bankBic == null && bankBicTemp != null) {
                                isDuplicate = false;
                            } else {
                                isDuplicate = bankBic.equals(bankBicTemp);
                            }

                            if (!isDuplicate) {
                                DebtorFieldsTO debtorFieldsTO = new DebtorFieldsTO();

                                debtorFieldsTO.setField("Bank Bic");
                                debtorFieldsTO.setValueFrom(bankBicTemp);
                                debtorFieldsTO.setValueTO(bankBic);

                                fieldTOList.add(debtorFieldsTO);
                            }

                            isDuplicate =
                                branchAddLine1 == null && branchAddLine1Temp == null ? true
                                    : branchAddLine1 == null && branchAddLine1Temp != null ? false : branchAddLine1
                                        .equals(branchAddLine1Temp);

                            if (!isDuplicate) {
                                DebtorFieldsTO debtorFieldsTO = new DebtorFieldsTO();

                                debtorFieldsTO.setField("Bank Address Line 1 / Branch Name");
                                debtorFieldsTO.setValueFrom(branchAddLine1Temp);
                                debtorFieldsTO.setValueTO(branchAddLine1);

                                fieldTOList.add(debtorFieldsTO);
                            }

                            if (branchAddLine2 == null && branchAddLine2Temp == null) {
                                isDuplicate = true;
                            } else if (branchAddLine2 == null && branchAddLine2Temp != null) {
                                isDuplicate = false;
                            } else {
                                isDuplicate = branchAddLine2.equals(branchAddLine2Temp);
                            }

                            if (!isDuplicate) {
                                DebtorFieldsTO debtorFieldsTO = new DebtorFieldsTO();

                                debtorFieldsTO.setField("Bank Town Name");
                                debtorFieldsTO.setValueFrom(branchAddLine2Temp);
                                debtorFieldsTO.setValueTO(branchAddLine2);

                                fieldTOList.add(debtorFieldsTO);
                            }

                            if (branchAddLine3 == null && branchAddLine3Temp == null) {
                                isDuplicate = true;
                            } else if (branchAddLine3 == null && branchAddLine3Temp != null) {
                                isDuplicate = false;
                            } else {
                                isDuplicate = branchAddLine3.equals(branchAddLine3Temp);
                            }

                            if (!isDuplicate) {
                                DebtorFieldsTO debtorFieldsTO = new DebtorFieldsTO();

                                debtorFieldsTO.setField("Bank Country");
                                debtorFieldsTO.setValueFrom(branchAddLine3Temp);
                                debtorFieldsTO.setValueTO(branchAddLine3);

                                fieldTOList.add(debtorFieldsTO);
                            }
                            // The row is added even when fieldTOList is empty, so an updated
                            // record with no differences still shows its code.
                            DebtorReportTO1.setDebtorFieldsTOList(fieldTOList);
                            existingReportRecords.add(DebtorReportTO1);
                        }
                    }
                }
            }
            
            // Duplicates and potential duplicates carry only code and name in the report.
            if (dupRecords != null && dupRecords.size() > 0) {
                dupReportRecords = new ArrayList<DebtorReportTO>();

                for (DebtorCRUDTO dupRecord : dupRecords) {
                    DebtorReportTO debtorReportTO = new DebtorReportTO();
                    debtorReportTO.setDebtorCode(dupRecord.getReferenceIDX());
                    debtorReportTO.setDebtorName(dupRecord.getCounterPartyName());
                    dupReportRecords.add(debtorReportTO);
                }
            }
            
            if (potentialDupRecords != null && potentialDupRecords.size() > 0) {
                potentialDupReportRecords = new ArrayList<DebtorReportTO>();

                for (DebtorCRUDTO potDupRecord : potentialDupRecords) {
                    DebtorReportTO debtorReportTO = new DebtorReportTO();
                    debtorReportTO.setDebtorCode(potDupRecord.getReferenceIDX());
                    debtorReportTO.setDebtorName(potDupRecord.getCounterPartyName());
                    potentialDupReportRecords.add(debtorReportTO);
                }
            }
            
            errorReportRecords = new ArrayList<DebtorReportTO>();
            invalidReportRecords = new ArrayList<DebtorReportTO>();
            
            // Each invalid record becomes one field row whose error reason is the
            // internationalised pending-endorsement message, filled in with the record's
            // reference.
            if (inValidRecords != null && inValidRecords.size() > 0) {
                for (DebtorCRUDTO invldRecord : inValidRecords) {
                    DebtorReportTO debtorReportTO = new DebtorReportTO();
                    debtorReportTO.setDebtorCode(invldRecord.getReferenceIDX());
                    List<DebtorFieldsTO> fieldTOList = new ArrayList<DebtorFieldsTO>();
                    DebtorFieldsTO fieldstO = new DebtorFieldsTO();
                    String tooltip =
                        Internationalizer.getInstance().retrieveValue("PAY_ERRdebtorPendingEndorsement",
                            new String[] {invldRecord.getReferenceIDX()});
                    fieldstO.setErrorReason(tooltip);
                    fieldTOList.add(fieldstO);
                    debtorReportTO.setDebtorFieldsTOList(fieldTOList);
                    invalidReportRecords.add(debtorReportTO);
                }
            }
            
            if (errorRecords != null && errorRecords.size() > 0) {
                for (DebtorCRUDTO errRecord : errorRecords) {
                    DebtorReportTO debtorReportTO = new DebtorReportTO();
                    debtorReportTO.setDebtorCode(errRecord.getReferenceIDX());
                    // Numeric classification codes are shown as words: "1" or "01" become
                    // "domestic", "2" or "02" become "international", and any other value,
                    // including null, passes through unchanged.
                    String classification = errRecord.getClassification();
                    if (classification != null) {
                        if ("1".equals(classification) || "01".equals(classification)) {
                            classification = "domestic";
                        } else if ("2".equals(classification) || "02".equals(classification)) {
                            classification = "international";
                        }
                    }
                    debtorReportTO.setClassification(classification);
                    // The error record must carry an issue log; its list of issues may be null,
                    // and then the row has no field details.
                    IssueLogTO issueLogTO = errRecord.getIssueLogTO();
                    List<IssueTO> issueTOList = issueLogTO.getIssues();
                    if (issueTOList != null) {
                        // Labels matched against each issue message as substrings, case-sensitive
                        // and in this order; every match overwrites the field label, so the last
                        // match in the array wins, while the value changes only for labels that
                        // have a branch below.
                        String[] fields =
                            {"account", "currency", "Sort code", "IBAN", "NUBAN account", "London account",
                                "Account number", "account number", "account currency", "BIC (SWIFT)", "SWIFT address",
                                "banks BIC (SWIFT)", "Intermediary BIC (SWIFT)", "Correspondent BIC (SWIFT)",
                                "Transfer Type to accounts", "Transfer Type from accounts", "Payment Type to accounts",
                                "country code", "debtor bank country code", "transaction limit currency",
                                "Receiver's correspondent bank name", "Receiver's correspondent bank city",
                                "Intermediary bank name", "Intermediary bank city", "account type"};
                        List<DebtorFieldsTO> fieldTOList = new ArrayList<DebtorFieldsTO>();
                        for (IssueTO issueTO : issueTOList) {
                            DebtorFieldsTO fieldstO = new DebtorFieldsTO();
                            fieldstO.setErrorReason(issueTO.getMessage());
                            // Parse errors take their field name and offending value directly from
                            // the issue's domain and reference.
                            if (issueTO.getIssueType().equals("PARSINGERROR")) {
                                fieldstO.setField(issueTO.getDomain());
                                fieldstO.setValue(issueTO.getIssueReference());
                            } else {
                                // Code "2013" first takes domain and reference like a parse error,
                                // but any label matched afterwards can still overwrite them.
                                if (issueTO.getMessageCode().equals("2013")) {
                                    fieldstO.setField(issueTO.getDomain());
                                    fieldstO.setValue(issueTO.getIssueReference());
                                }
                                for (String field : fields) {
                                    // A message containing "account number" first matches
                                    // "account", which sets the value to the account number; it
                                    // then matches "account number", which changes only the label
                                    // because that label has no value branch. Both "account" and
                                    // "account type" match a message that contains "account type",
                                    // so the account type ends up as the value.
                                    if (issueTO.getMessage().contains(field)) {
                                        fieldstO.setField(field);
                                        if ("IBAN".equals(field)) {
                                            fieldstO.setValue(errRecord.getIban());
                                        } else if ("currency".equals(field)
                                            || "transaction limit currency".equals(field)) {
                                            fieldstO.setValue(errRecord.getTransactionLimitCurrency());
                                        } else if ("Sort code".equals(field)) {
                                            fieldstO.setValue(errRecord.getBranchSortCode());
                                        } else if ("BIC (SWIFT)".equals(field) || "SWIFT address".equals(field)
                                            || "banks BIC (SWIFT)".equals(field)) {
                                            fieldstO.setValue(errRecord.getInternationalBankBicCode());
                                        } else if ("country code".equals(field)) {
                                            fieldstO.setValue(errRecord.getCounterPartyAddress().getCountryCode());
                                        } else if ("debtor bank country code".equals(field)) {
                                            fieldstO.setValue(errRecord.getBankBranchAddress().getCountryCode());
                                        } else if ("account".equals(field) || "NUBAN account".equals(field)
                                            || "London account".equals(field) || "Account number".equals(field)
                                            || "account currency".equals(field)) {
                                            fieldstO.setValue(errRecord.getAccountNumber());
                                        } else if ("account type".equals(field)) {
                                            fieldstO.setValue(errRecord.getAccountType());
                                        }
                                    }
                                }
                            }
                            // The same object is added before the rename below, so the lowercase
                            // "account number" label still becomes "Account number" in the list.
                            fieldTOList.add(fieldstO);
                            if ("account number".equals(fieldstO.getField()))
                                fieldstO.setField("Account number");
                        }
                        debtorReportTO.setDebtorFieldsTOList(fieldTOList);
                    }
                    // Every error record gets a report row, even one without issues.
                    errorReportRecords.add(debtorReportTO);                
                }
            }
            
            CounterPartyQueryTO queryBic = new CounterPartyQueryTO();
            // With no customer id the BIC lookup is skipped, and the report keeps whatever BIC it
            // already held.
            Long customerKey = FlowFactory.getInstance().getFlowController().getCustomerContext().getCustomerId();
            if (customerKey != null) {
                queryBic.setCustomerKey(customerKey);
                CounterPartyListTO resultBic =
                    (CounterPartyListTO)FlowFactory.getInstance().getFlowController()
                        .getTO("fetchDebtorListReportLogo", queryBic);
                    // A customer with no BIC, or an empty one, gets a fixed fallback value so the
                    // report always has a logo key once the lookup has run.
                    if (resultBic.getBic() != null && !resultBic.getBic().isEmpty()) {
                        importDebtSumReportTO.setBic(resultBic.getBic());
                    } else {
                        importDebtSumReportTO.setBic("SB"+ "LOGO");
                    }
            }

            // All six categories are written on every Print; the null ones clear what the previous
            // Print stored.
            importDebtSumReportTO.setInValidRecords(invalidReportRecords);         
            importDebtSumReportTO.setNewRecords(newReportRecords);
            importDebtSumReportTO.setExistingRecords(existingReportRecords);
            importDebtSumReportTO.setDupRecords(dupReportRecords);
            importDebtSumReportTO.setPotentialDupRecords(potentialDupReportRecords);
            importDebtSumReportTO.setErrorRecords(errorReportRecords);            
            
        }        
               
    }

    /**
     * Method to send successfully imported records with selected collection profiles updated.
     */
    public void proceedWithSuccessfulImports() {
        // A new payload is built on every call, replacing any earlier one.
        debtorCRUDListTO = new DebtorCRUDListTO();
        // Merging runs only when both the category and validatedDebtorsMap are non-empty; when the
        // map is empty, records keep whatever profiles they already have.
        if (validatedDebtorsList.getExistingRecords() != null && validatedDebtorsMap != null
            && !validatedDebtorsList.getExistingRecords().isEmpty() && !validatedDebtorsMap.isEmpty()) {

            for (DebtorCRUDTO debtorCRUDTO : validatedDebtorsList.getExistingRecords()) {
                List<CustomerPaymentProfileTO> tempCollectionTypesList = null;
                if (debtorCRUDTO.getLinkedCollectionProfiles() != null
                    && !debtorCRUDTO.getLinkedCollectionProfiles().isEmpty()) {
                    List<CustomerPaymentProfileTO> selectedCollectionTypesList =
                        debtorCRUDTO.getLinkedCollectionProfiles();
                    // The mapped list is the one the record held when the screen was filled;
                    // selections missing from it are appended, checked with contains so that none
                    // is added twice, and the merged list is assigned back. The cast needs that
                    // value to be an ArrayList, and the record's reference must be in the map, or
                    // this throws.
                    tempCollectionTypesList = validatedDebtorsMap.get(debtorCRUDTO.getReferenceIDX());
                    for (CustomerPaymentProfileTO selectedpaymentProfileTO : selectedCollectionTypesList) {
                        if (!((ArrayList) validatedDebtorsMap.get(debtorCRUDTO.getReferenceIDX()))
                            .contains(selectedpaymentProfileTO)) {
                            tempCollectionTypesList.add(selectedpaymentProfileTO);
                        }
                    }
                    debtorCRUDTO.setLinkedCollectionProfiles(tempCollectionTypesList);
                }
                // Only existing records get their classification set here; new and
                // potential-duplicate records keep theirs and get only the debit indicator.
                debtorCRUDTO.setClassification("pre-defined");
                debtorCRUDTO.setCreditDebitIndicator("D");
            }
        }

        if (validatedDebtorsList.getNewRecords() != null && validatedDebtorsMap != null
            && !validatedDebtorsList.getNewRecords().isEmpty() && !validatedDebtorsMap.isEmpty()) {

            // The same merge for new records.
            for (DebtorCRUDTO debtorCRUDTO : validatedDebtorsList.getNewRecords()) {
                List<CustomerPaymentProfileTO> tempCollectionTypesList = null;
                if (debtorCRUDTO.getLinkedCollectionProfiles() != null
                    && !debtorCRUDTO.getLinkedCollectionProfiles().isEmpty()) {
                    List<CustomerPaymentProfileTO> selectedCollectionTypesList =
                        debtorCRUDTO.getLinkedCollectionProfiles();
                    tempCollectionTypesList = validatedDebtorsMap.get(debtorCRUDTO.getReferenceIDX());
                    for (CustomerPaymentProfileTO selectedpaymentProfileTO : selectedCollectionTypesList) {
                        if (!((ArrayList) validatedDebtorsMap.get(debtorCRUDTO.getReferenceIDX()))
                            .contains(selectedpaymentProfileTO)) {
                            tempCollectionTypesList.add(selectedpaymentProfileTO);
                        }
                    }
                    debtorCRUDTO.setLinkedCollectionProfiles(tempCollectionTypesList);
                }
                debtorCRUDTO.setCreditDebitIndicator("D");
            }
        }

        if (validatedDebtorsList.getPotentialDupRecords() != null && validatedDebtorsMap != null
            && !validatedDebtorsList.getPotentialDupRecords().isEmpty() && !validatedDebtorsMap.isEmpty()) {

            // The same merge for potential duplicates, which are sent onward with the new records.
            for (DebtorCRUDTO debtorCRUDTO : validatedDebtorsList.getPotentialDupRecords()) {
                List<CustomerPaymentProfileTO> tempCollectionTypesList = null;
                if (debtorCRUDTO.getLinkedCollectionProfiles() != null
                    && !debtorCRUDTO.getLinkedCollectionProfiles().isEmpty()) {
                    List<CustomerPaymentProfileTO> selectedCollectionTypesList =
                        debtorCRUDTO.getLinkedCollectionProfiles();
                    tempCollectionTypesList = validatedDebtorsMap.get(debtorCRUDTO.getReferenceIDX());
                    for (CustomerPaymentProfileTO selectedpaymentProfileTO : selectedCollectionTypesList) {
                        if (!((ArrayList) validatedDebtorsMap.get(debtorCRUDTO.getReferenceIDX()))
                            .contains(selectedpaymentProfileTO)) {
                            tempCollectionTypesList.add(selectedpaymentProfileTO);
                        }
                    }
                    debtorCRUDTO.setLinkedCollectionProfiles(tempCollectionTypesList);
                }
                debtorCRUDTO.setCreditDebitIndicator("D");
            }
        }
        if (validatedDebtorsList.getNewRecords() != null)
        for (DebtorCRUDTO debtorCRUDTO : validatedDebtorsList.getNewRecords()) { 
            // Each new record makes one service call through checkParticipatingBank; a
            // participating bank with no account type gets "000".
            if(checkParticipatingBank(debtorCRUDTO) && debtorCRUDTO.getAccountType() == null) {
                debtorCRUDTO.setAccountType("000");
            }
        }
        // The outgoing list is new records followed by potential duplicates; existing records
        // travel separately in the existing list.
        List<DebtorCRUDTO> outgoingDebtorList = new ArrayList<DebtorCRUDTO>();
        if (validatedDebtorsList.getNewRecords() != null) {
            outgoingDebtorList.addAll(validatedDebtorsList.getNewRecords());
        }
        if (validatedDebtorsList.getPotentialDupRecords() != null) {
            outgoingDebtorList.addAll(validatedDebtorsList.getPotentialDupRecords());
        }
        debtorCRUDListTO.setDebtorList(outgoingDebtorList);
        if (validatedDebtorsList.getExistingRecords() != null)
        for (DebtorCRUDTO debtorCRUDTO : validatedDebtorsList.getExistingRecords()) { 
            // The same account-type default for existing records, with one service call per
            // record.
            if(checkParticipatingBank(debtorCRUDTO) && debtorCRUDTO.getAccountType() == null) {
                debtorCRUDTO.setAccountType("000");
            }
        }
        
        debtorCRUDListTO.setExistingDebtList(validatedDebtorsList.getExistingRecords());
    }
    
    /**
     * Asks the account-type service, keyed by the record's upper-cased BIC, whether the bank
     * participates; the BIC must be non-null, or toUpperCase throws.
     */
    public boolean checkParticipatingBank(DebtorCRUDTO debtorCRUDTO) {
        AccountTypeListTO accountTypeListTO = null;
        AccountTypeListQueryTO accountTypeListQueryTO = new AccountTypeListQueryTO();
        String selectedBic = debtorCRUDTO.getInternationalBankBicCode();
        accountTypeListQueryTO.setSwiftBICCode(selectedBic.toUpperCase());
        // -1 requests all rows
        accountTypeListQueryTO.setPageSize(-1);
        // The service result must be non-null, since its flag is read directly.
        accountTypeListTO =
            (AccountTypeListTO)FlowFactory.getInstance().getFlowController()
                .getTO("AccountTypeListDataDebtor", accountTypeListQueryTO);
        return accountTypeListTO.isParticipatingBankFlag();
    }

    /**
     * @return the validatedDebtorsList
     */
    public ImportDebtorSummaryListTO getValidatedDebtorsList() {
        return validatedDebtorsList;
    }

    /**
     * @param validatedDebtorsList
     *            the validatedDebtorsList to set
     */
    public void setValidatedDebtorsList(ImportDebtorSummaryListTO validatedDebtorsList) {
        // Must be called before the screen is filled or printed, because both read this summary.
        this.validatedDebtorsList = validatedDebtorsList;
    }

    /**
     * @return the debtorCRUDListTO
     */
    public DebtorCRUDListTO getDebtorCRUDListTO() {
        return debtorCRUDListTO;
    }

    /**
     * @param debtorCRUDListTO
     *            the debtorCRUDListTO to set
     */
    public void setDebtorCRUDListTO(DebtorCRUDListTO debtorCRUDListTO) {
        this.debtorCRUDListTO = debtorCRUDListTO;
    }

    /**
     * @param arg0
     */
    public void setCRUDTO(TransferObject arg0) {
        if (arg0 != null) {
            // Only a DebtorCRUDListTO may be passed, or the cast fails; null is ignored and the
            // current payload is kept.
            debtorCRUDListTO = (DebtorCRUDListTO)arg0;
            this.setDebtorCRUDListTO(debtorCRUDListTO);
        }
    }

    @Override
    public AbstractCRUDTO getCRUDTO() {
        // Returns the payload built by proceedWithSuccessfulImports or set through setCRUDTO; it
        // is null until one of these has run.
        return debtorCRUDListTO;
    }

    /**
     * @param warnings
     *            the warnings to set
     */
    public void setWarnings(List<SBMessage> warnings) {
        // Stored here and shown only when setInitializationDataOnScreen next runs.
        this.warnings = warnings;
    }

    /**
     * @return the debtorCrudToListAddColl
     */
    public List<DebtorCRUDTO> getDebtorCrudToListAddColl() {
        return debtorCrudToListAddColl;
    }

    /**
     * @param debtorCrudToListAddColl
     */
    public void setDebtorCrudToListAddColl(List<DebtorCRUDTO> debtorCrudToListAddColl) {
        this.debtorCrudToListAddColl = debtorCrudToListAddColl;
    }

    /**
     * @return the profileListTo
     */
    public PaymentProfileListTO getProfileListTo() {
        return profileListTo;
    }

    /**
     * @param profileListTo
     *            the profileListTo to set
     */
    public void setProfileListTo(PaymentProfileListTO profileListTo) {
        this.profileListTo = profileListTo;
    }

    
    /**
     * @return the importDebtSumReportTO
     */
    public ImportDebtorSummaryListReportTO getImportDebtSumReportTO() {
        // The same instance is reused across prints, so callers see the most recent Print's
        // contents.
        return importDebtSumReportTO;
    }

    
    /**
     * @param importDebtSumReportTO the importDebtSumReportTO to set
     */
    public void setImportDebtSumReportTO(ImportDebtorSummaryListReportTO importDebtSumReportTO) {
        this.importDebtSumReportTO = importDebtSumReportTO;
    }

    
    /**
     * @return the mandateDetailsListView
     */
    public ArrayList<DebtorMandateDetailsTO> getMandateDetailsListView() {
        // Read by the mandate details screen after "MandateDetails" fires.
        return mandateDetailsListView;
    }

    
    /**
     * @param mandateDetailsListView the mandateDetailsListView to set
     */
    public void setMandateDetailsListView(ArrayList<DebtorMandateDetailsTO> mandateDetailsListView) {
        this.mandateDetailsListView = mandateDetailsListView;
    }

}
