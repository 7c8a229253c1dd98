/*
 * Screen step of a beneficiary file import that shows the validated import records and their
 * issues, collects payment types added per beneficiary, opens pay-alert or second-reference
 * details, builds a printable summary report, and finally removes the import or proceeds with it.
 * The flow controller drives it: fetchInitializationData loads the init TO,
 * setInitializationDataOnScreen fills the record panel and table from validatedBeneficiariesList,
 * notifyAction reacts to table and button actions, validateScreen confirms RemoveImports or
 * ProceedImport, and getCRUDTO hands over the list built by proceedWithSuccessfulImports.
 * validatedBeneficiariesMap gathers linked payment profiles keyed by reference and is fed into the
 * records on proceed. fetchInitializationData must run before setInitializationDataOnScreen, and
 * setValidatedBeneficiariesList before any proceed.
 */
package za.co.sb.payments.client.beneficiaries.importben;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;

import org.apache.commons.collections.CollectionUtils;
import org.mapstruct.factory.Mappers;

import za.co.sb.core.client.authentication.AccessPermissionsSingleton;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.coreexceptions.TanzaniteRuntimeException;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.client.logging.util.CommonLogUtil;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.core.transformer.DozerMapper;
import za.co.sb.payments.beneficiary.to.AccountTypeListQueryTO;
import za.co.sb.payments.beneficiary.to.AccountTypeListTO;
import za.co.sb.payments.beneficiary.to.AlertDetailsListTO;
import za.co.sb.payments.beneficiary.to.BeneficiaryCRUDListTO;
import za.co.sb.payments.beneficiary.to.CounterPartyListTO;
import za.co.sb.payments.beneficiary.to.CreateBeneficiaryInitTO;
import za.co.sb.payments.client.dataprovider.CVAReportDataProvider;
import za.co.sb.payments.common.to.CustomerPaymentProfileTO;
import za.co.sb.payments.common.to.instruction.PaymentProfileListTO;
import za.co.sb.payments.common.utils.beneficiary.BeneficiaryImportIssueUtil;
import za.co.sb.payments.cva.utils.beneficiaries.BeneficiaryImportUtil;
import za.co.sb.payments.cva.utils.beneficiary.report.BeneficiaryImportReportUtils;
import za.co.sb.payments.interfacemapper.BeneficiaryServiceMapper;
import za.co.sb.payments.to.beneficiaries.BeneficiaryCRUDTO;
import za.co.sb.payments.to.beneficiaries.ImportBeneficiarySummaryListTO;
import za.co.sb.payments.to.beneficiaries.reports.BeneficiaryReportTO;
import za.co.sb.payments.to.beneficiaries.reports.ImportBeneficiarySummaryListReportTO;

public class ImportBeneficiariesRecordsView extends SBPanel implements ScreenComponent {

    /**
     * Shared MapStruct mapper used to turn the pay-alert TO read from a table row into the
     * beneficiary-package AlertDetailsListTO.
     */
    private static final BeneficiaryServiceMapper BENEFICIARY_SERVICE_MAPPER = Mappers.getMapper(BeneficiaryServiceMapper.class);

    private String className = ImportBeneficiariesRecordsView.class.getName();
    private Logger log = LoggerFactory.getLoggerComponent().getLogger(className);

    /**
     * Created lazily by its getter, so code here reaches it through
     * getImportBeneficiariesRecordPanel rather than the field.
     */
    protected ImportBeneficiariesRecordPanel importBeneficiariesRecordPanel = null;
    protected ImportBeneficiariesTablePanel importBeneficiariesTablePanel = null;
    private PaymentProfileListTO profileListTo = null;
    /**
     * Filled by fetchInitializationData and read by setInitializationDataOnScreen, which therefore
     * depends on the fetch having run first.
     */
    protected CreateBeneficiaryInitTO createBeneficiaryInitTO = null;

    private SBPanel pnlNote = null;
    private SBI18NLabel noteQuoteLbl = null;
    private SBI18NLabel noteBenImportRecord = null;

    /**
     * Snapshot of the table panel's beneficiaries taken on the AddPaymentTypes action and replayed
     * into the table when the flow returns.
     */
    private List<BeneficiaryCRUDTO> beneficiaryCrudToListAddPymt = null;
    /**
     * Validated import result supplied from outside through its setter; null until then, in which
     * case the screen shows no table rows and Print does nothing.
     */
    private ImportBeneficiarySummaryListTO validatedBeneficiariesList = null;
    /**
     * The list getCRUDTO hands over; null until proceedWithSuccessfulImports or setCRUDTO assigns
     * it.
     */
    private BeneficiaryCRUDListTO beneficiaryCRUDListTO = null;

    /**
     * Starts as an empty report TO and is replaced by a newly built one on every Print action.
     */
    private ImportBeneficiarySummaryListReportTO importBenfSumReportTO = new ImportBeneficiarySummaryListReportTO();

    /**
     * Null until setInitializationDataOnScreen creates it, so the inner class's
     * setValidatedBeneficiariesMap and proceedWithSuccessfulImports need that method to have run
     * first.
     */
    private Map<String, List<CustomerPaymentProfileTO>> validatedBeneficiariesMap = null;

    /**
     * <code>isRemoveImports</code> to check Remove Imports button clicked
     */
    private boolean isRemoveImports = false;

    /**
     * Pay-alert details of the selected row, set just before firing PayAlertDetails and cleared
     * again in notifyReturn.
     */
    private AlertDetailsListTO payAlertDetailsListView;
    /**
     * Together with the SelfPaymentsBeneficiaryPayAlerts permission decides whether the PayAlert
     * column is shown; both must hold.
     */
    public boolean payAlertAllowedServiceAtt;
    
    /**
     * Messages shown once the screen data is set; a null or empty list shows none.
     */
    private List<SBMessage> warnings;

    /**
     * Second reference of the last row acted on through SecondReference, set before
     * ReferenceDetails is fired.
     */
    private String beneficiaryCode = null;

	public String getBeneficiaryCode() {
		return beneficiaryCode;
	}

	public void setBeneficiaryCode(String beneficiaryCode) {
		this.beneficiaryCode = beneficiaryCode;
	}

	public ImportBeneficiariesRecordsView() {
        initialize();
    }

    /**
     * <code>initialize</code> to initialise and layout components
     */
    private void initialize() {
        // Three rows in one column: the note panel, the record summary panel and the beneficiary
        // table.
        this.setLayout(new GridBagLayout());

        // panel to display quote and import beneficiary record values
        GridBagConstraints gcNotePnl = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(0, 200, 0, 0), 0, 0);
        // The left inset of 200 keeps the note away from the left edge, and weighty 0 keeps the
        // row at its preferred height.
        add(getPnlNote(), gcNotePnl);

        // A vertical weight of 0 keeps this row at its preferred height.
        GridBagConstraints gcBeneficiaryImportRecordsPanelPnl = new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                new Insets(5, 5, 5, 5), 0, 0);
        getImportBeneficiariesRecordPanel().setBorder(new SBI18NTitledBorder("PAY_INIbeneficiaryImportRecord"));
        this.add(getImportBeneficiariesRecordPanel(), gcBeneficiaryImportRecordsPanelPnl);

        // The table spans rows 2 and 3 with weighty 0.6 and fills both ways, so it is the only row
        // that takes extra vertical space.
        GridBagConstraints gcImportBeneficiaryTable = new GridBagConstraints(0, 2, 1, 2, 1.0, 0.6, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                new Insets(5, 5, 5, 5), 0, 0);
        getImportBeneficiariesTablePanel().setBorder(new SBI18NTitledBorder("PAY_INIbeneficiaries"));
        this.add(getImportBeneficiariesTablePanel(), gcImportBeneficiaryTable);

    }

    /**
     * @return the importBeneficiariesRecordPanel, created on first use
     */
    public ImportBeneficiariesRecordPanel getImportBeneficiariesRecordPanel() {
        if (importBeneficiariesRecordPanel == null) {
            importBeneficiariesRecordPanel = new ImportBeneficiariesRecordPanel();
        }
        return importBeneficiariesRecordPanel;
    }

    /**
     * @return the importBeneficiariesTablePanel, created on first use
     */
    public ImportBeneficiariesTablePanel getImportBeneficiariesTablePanel() {
        if (importBeneficiariesTablePanel == null) {
            importBeneficiariesTablePanel = new ImportBeneficiariesTablePanel();
        }
        return importBeneficiariesTablePanel;
    }

    /**
     * @return pnlNote
     */
    private SBPanel getPnlNote() {

        if (pnlNote == null) {

            pnlNote = new SBPanel();
            pnlNote.setLayout(new GridBagLayout());

            // The empty label in column 0 has weightx 1.0 and takes all spare width, which pushes
            // the two note labels to the right edge.
            GridBagConstraints gcFiller = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0,
                    0);
            pnlNote.add(new SBLabel(), gcFiller);

            noteQuoteLbl = new SBI18NLabel("INInoteQuote");
            Font noteLblFont = noteQuoteLbl.getFont();
            // Bold copy of the label's own font, keeping its name and size.
            noteQuoteLbl.setFont(new Font(noteLblFont.getName(), Font.BOLD, noteLblFont.getSize()));

            GridBagConstraints gcNote = new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0,
                    0);
            pnlNote.add(noteQuoteLbl, gcNote);

            noteBenImportRecord = new SBI18NLabel("PAY_INIbeneficiaryImportRecordNote");
            GridBagConstraints gcNoteBenImportRecord = new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL,
                    new Insets(0, 0, 0, 0), 0, 0);
            pnlNote.add(noteBenImportRecord, gcNoteBenImportRecord);

        }
        return pnlNote;
    }

    @Override
    public void initializeScreen() {
    }

    public void initializeAndLayoutComponents() {
        try {
            this.initialize();
        } catch (Exception e) {
            // Any failure while laying out is logged with its full stack trace and rethrown as a
            // runtime exception with the load-failure key.
            log.logp(Level.SEVERE, className, "ImportBeneficiariesRecordsView - Constructor ",
                    CommonLogUtil.stack2string(e));
            throw new TanzaniteRuntimeException("ERRloadingFailure");
        }
    }

    @Override
    public Object fetchInitializationData() {

        // fetch PaymentProfileListTO
        createBeneficiaryInitTO = (CreateBeneficiaryInitTO) FlowFactory.getInstance().getFlowController()
                .getTO("initCreateBeneficiary", new CreateBeneficiaryInitTO());

        return createBeneficiaryInitTO.getPaymentProfileListTO();
    }

    public void setInitializationDataOnScreen(Object dataFromFetch) {
        // set PaymentProfileListTO
        profileListTo = DozerMapper.map(createBeneficiaryInitTO.getPaymentProfileListTO(), PaymentProfileListTO.class);
        this.getImportBeneficiariesTablePanel().setProfileListTo(profileListTo);
        // A fresh map on every entry drops any payment profiles linked during an earlier visit.
        this.validatedBeneficiariesMap = new HashMap<String, List<CustomerPaymentProfileTO>>();
        // Proceed starts disabled; in this class only the inner utility's setupTable enables it
        // again.
        this.getImportBeneficiariesTablePanel().enableDisableProceedButton(false);

        if (validatedBeneficiariesList != null) {
            this.getImportBeneficiariesTablePanel().resetTableData();
            // The inner subclass routes the issue utility's table callbacks into this view's table
            // panel, so populateIssues fills the table through it before setTableData.
            BeneficiaryImportIssueUtilCVA util = new BeneficiaryImportIssueUtilCVA();
            util.populateIssues(validatedBeneficiariesList);
            this.getImportBeneficiariesTablePanel().setTableData();
        }
        // Runs even when validatedBeneficiariesList is null, so the record panel is passed null in
        // that case.
        this.getImportBeneficiariesRecordPanel().populateRecordPanel(validatedBeneficiariesList);
        if (payAlertAllowedServiceAtt
                && AccessPermissionsSingleton.getInstance().hasPermission("SelfPaymentsBeneficiaryPayAlerts")) {
            getImportBeneficiariesTablePanel().getBeneficiaryTable().getSBTable3().showColumn("PayAlert");
        } else {
            getImportBeneficiariesTablePanel().getBeneficiaryTable().getSBTable3().hideColumn("PayAlert");
        }

        // Old messages are cleared first so warnings are not shown twice after returning to the
        // screen.
        resetMessage();
        if (!CollectionUtils.isEmpty(warnings)) {
            setMessages(warnings);
        }
    }

    @Override
    public void setNotifyReturnDataOnScreen(String originalActionKey, Object dataFromFetch) {
        // Table is reloaded from the snapshot taken on AddPaymentTypes.
        this.getImportBeneficiariesTablePanel().refreshBeneficiariesTable(beneficiaryCrudToListAddPymt);
        // the payment types added (the popup's copies) are the ones proceedWithSuccessfulImports links
        if (beneficiaryCrudToListAddPymt != null) {
            // Mapped copies are passed so the map stores the profiles of those copies; a null
            // snapshot leaves the map unchanged.
            new BeneficiaryImportIssueUtilCVA().setValidatedBeneficiariesMap(DozerMapper.mapList(beneficiaryCrudToListAddPymt, BeneficiaryCRUDTO.class));
        }
    }

    public void notifyAction(String action) {

        if ("AddPaymentTypes".equals(action)) {
            this.beneficiaryCrudToListAddPymt = this.getImportBeneficiariesTablePanel().getBeneficiaryCrudToListAddPymt();
        }
        if ("GoBack".equals(action)) {
            this.setBeneficiaryCRUDListTO(beneficiaryCRUDListTO);
        }
        if ("ProceedImport".equals(action)) {
            this.setBeneficiaryCRUDListTO(beneficiaryCRUDListTO);
        }
        if ("None".equals(action)) {
            // The None action acts on the selected row; with no selection (-1) nothing happens.
            int rowIndex = getImportBeneficiariesTablePanel().getBeneficiaryTable().getSBAbstractTable3().getSelectedRow();
            if (rowIndex != -1) {
                Data data = new DataImpl();
                data = getImportBeneficiariesTablePanel().getBeneficiaryTable().getSBAbstractTable3().getDataForRow(rowIndex);
                // Only rows carrying an AlertDetailsListTO child can open pay-alert details.
                if (data.hasChildKey("AlertDetailsListTO")) {
                    Data payAlertData = data.getChild("AlertDetailsListTO");
                    if (payAlertData != null) {
                        // The row data is first rebuilt as the beneficiaries-package TO and then
                        // mapped to the beneficiary-package TO the details screen uses.
                        AlertDetailsListTO payAlertDetailsListTO =
                                BENEFICIARY_SERVICE_MAPPER.map((za.co.sb.payments.to.beneficiaries.AlertDetailsListTO) TransferObjectUtil
                                        .returnInstanceFromData(new za.co.sb.payments.to.beneficiaries.AlertDetailsListTO(), payAlertData));
                        // The details screen opens only for a non-empty alert list; the TO is
                        // stored on the view before PayAlertDetails is fired.
                        if (payAlertDetailsListTO != null && !payAlertDetailsListTO.getAlertDetailsList().isEmpty()) {
                            setPayAlertDetailsListView(payAlertDetailsListTO);
                            FlowFactory.getInstance().getFlowController().fireAction("PayAlertDetails");
                        }
                    }
                }
            }
        } else if ("Print".equals(action)) {
            // Print builds nothing when no validated list has been supplied.
            if (validatedBeneficiariesList != null) {
                // Every record group of the validated list, seven in all, is handed to the report
                // builder before the report is made.
                BeneficiaryImportReportUtils importReportUtils = new BeneficiaryImportReportUtils(new CVAReportDataProvider());
                importReportUtils.setErrorRecords(validatedBeneficiariesList.getErrorRecords());
                importReportUtils.setDupRecords(validatedBeneficiariesList.getDupRecords());
                importReportUtils.setPotentialDupRecords(validatedBeneficiariesList.getPotentialDupRecords());
                importReportUtils.setNewRecords(validatedBeneficiariesList.getNewRecords());
                importReportUtils.setExistingRecords(validatedBeneficiariesList.getExistingRecords());
                importReportUtils.setInValidRecords(validatedBeneficiariesList.getInValidRecords());
                importReportUtils.setUpdatedRecords(validatedBeneficiariesList.getUpdatedRecords());

                this.importBenfSumReportTO = importReportUtils.makeBeneficiaryImportReport();
                // The BIC fetched here picks the report logo; a null or empty BIC falls back to
                // SBLOGO.
                CounterPartyListTO resultBic = (CounterPartyListTO) FlowFactory.getInstance().getFlowController()
                        .getTO("fetchBeneficiaryListReportLogo");

                if (resultBic.getBic() != null && !resultBic.getBic().isEmpty()) {
                    importBenfSumReportTO.setBic(resultBic.getBic());
                } else {
                    importBenfSumReportTO.setBic("SBLOGO");
                }
                // Classification cdi, in any letter case, is shown as Company, so CDI or cdi
                // becomes Company; only error and new records are changed, other groups keep their
                // value.
                List<BeneficiaryReportTO> errorRecords = importBenfSumReportTO.getErrorRecords();
                List<BeneficiaryReportTO> newRecords = importBenfSumReportTO.getNewRecords();
                if (errorRecords != null && errorRecords.size() > 0) {
                    for (BeneficiaryReportTO beneficiaryReportTO : errorRecords) {
                        if (beneficiaryReportTO.getClassification() != null
                                && beneficiaryReportTO.getClassification().equalsIgnoreCase("cdi")) {
                            beneficiaryReportTO.setClassification("Company");
                        }
                    }
                }
                if (newRecords != null && newRecords.size() > 0) {
                    for (BeneficiaryReportTO beneficiaryReportTO : newRecords) {
                        if (beneficiaryReportTO.getClassification() != null
                                && beneficiaryReportTO.getClassification().equalsIgnoreCase("cdi")) {
                            beneficiaryReportTO.setClassification("Company");
                        }
                    }
                }

            }
        }
        // Reads the lead selection, not the full selection, so with several rows chosen the last
        // one clicked supplies the second reference.
        if ("SecondReference".equalsIgnoreCase(action)) {
            SBTable3 sbTable3 = getImportBeneficiariesTablePanel().getBeneficiaryTable().getSBTable3();
            ListSelectionModel lsm = sbTable3.getSelectionModel();
            Data rowData = getImportBeneficiariesTablePanel().getBeneficiaryTable().getSBTable3().getDataForRow(lsm.getLeadSelectionIndex());
            // The value is kept in beneficiaryCode before ReferenceDetails is fired, and stays
            // readable through getBeneficiaryCode.
            setBeneficiaryCode(rowData.getValue("SecondReference"));
            FlowFactory.getInstance().getFlowController().fireAction("ReferenceDetails");
        }
    }

    public void notifyReturn(String action) {
        // Returning from the pay-alert screen clears the stored details so a later selection
        // starts empty.
        if ("PayAlertDetails".equals(action) || "None".equals(action)) {
            setPayAlertDetailsListView(null);
        }
    }

    /**
     * Returning false stops the action; any action other than RemoveImports and ProceedImport
     * passes without a prompt.
     */
    public boolean validateScreen(String action) {

        if ("RemoveImports".equals(action)) {

            // show confirmation box
            String[] options = new String[] { "INIproceed", "INIcancel" };

            int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNbeneficiaryFileImportRejection",
                    "INIwarning", 0, JOptionPane.WARNING_MESSAGE, options);

            // Index 0 is the first option, INIproceed; any other result, including closing the
            // dialog, cancels.
            if (returnValue == 0) {
                // Marks the import as removed, which lets abortBackEvent skip its cancel warning
                // later.
                isRemoveImports = true;
                return true;
            } else {
                return false;
            }
        } else if ("ProceedImport".equals(action)) {
            // When payment types are not linked the user must confirm first; either way proceeding
            // builds the CRUD list before the action goes on.
            if (!getImportBeneficiariesTablePanel().isPaymentTypesLinked()) {
                // show confirmation box
                String[] options = new String[] { "INIproceed", "INIcancel" };

                int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNlinkingBeneficiary", "INIwarning",
                        0, JOptionPane.WARNING_MESSAGE, options);

                if (returnValue == 0) {
                    proceedWithSuccessfulImports();
                    return true;
                } else {
                    return false;
                }
            } else {
                proceedWithSuccessfulImports();
                return true;
            }

        }
        return true;
    }

    /**
     * Before RemoveImports is confirmed, the back event is let through only when the warning
     * dialog returns 0 and aborted for any other result; after it, back is never aborted.
     */
    public boolean abortBackEvent() {
        if (!isRemoveImports) {

            int returnValue = SBI18NDisplayDialog.showI18NWarningDialog(this, "gWRNcancel", "INIwarning",
                    0);
            if (returnValue == 0) {
                return false;
            } else {
                return true;
            }

        } else {
            return false;
        }
    }

    /**
     * Non-static inner class so its overrides write into this view's map and table panel.
     */
    class BeneficiaryImportIssueUtilCVA extends BeneficiaryImportIssueUtil {
        public void setValidatedBeneficiariesMap(List<BeneficiaryCRUDTO> benfList) {

            for (BeneficiaryCRUDTO beneficiary : benfList) {
                // Keyed by reference; a beneficiary with the same reference as an earlier one
                // replaces its profile list.
                validatedBeneficiariesMap.put(beneficiary.getReferenceIDX(), beneficiary.getLinkedPaymentProfiles());
            }
        }

        public void setupTable(List<BeneficiaryCRUDTO> beneficiaryList) {
            getImportBeneficiariesTablePanel().beneficiaryTableSetup(beneficiaryList);
            // Called when a table of beneficiaries is set up, and the point where Proceed becomes
            // enabled.
            getImportBeneficiariesTablePanel().enableDisableProceedButton(true);
        }

        public void errorTableSetup(List<BeneficiaryCRUDTO> beneficiaryList, String errorReason) {
            getImportBeneficiariesTablePanel().beneficiaryErrorTableSetup(beneficiaryList, errorReason);
        }

    }

    /**
     * Builds beneficiaryCRUDListTO from the new, existing and deleted records of validatedBeneficiariesList.
     */
    public void proceedWithSuccessfulImports() {

        beneficiaryCRUDListTO = new BeneficiaryCRUDListTO();
        // Fills the records with the linked profiles collected in validatedBeneficiariesMap before
        // they are copied for the CRUD list.
        BeneficiaryImportUtil util = new BeneficiaryImportUtil();
        util.fillProfiles(validatedBeneficiariesList, validatedBeneficiariesMap);

        // Records at a participating bank with no account type get 000; this must happen before
        // mapList, because the mapped copies are taken afterwards. Each record costs one flow call
        // in checkParticipatingBank.
        for (BeneficiaryCRUDTO beneficiaryCRUDTO : validatedBeneficiariesList.getNewRecords()){
            if(checkParticipatingBank(beneficiaryCRUDTO)){
                if(beneficiaryCRUDTO.getAccountType() == null){
                    beneficiaryCRUDTO.setAccountType("000");
                }
            }
        }
        // New, existing and delete records are each mapped into the beneficiary-package TO and
        // stored in their own list of the CRUD TO.
        beneficiaryCRUDListTO.setBenfList(DozerMapper.mapList(validatedBeneficiariesList.getNewRecords(), za.co.sb.payments.beneficiary.to.BeneficiaryCRUDTO.class));
        for (BeneficiaryCRUDTO beneficiaryCRUDTO : validatedBeneficiariesList.getExistingRecords()){
            if(checkParticipatingBank(beneficiaryCRUDTO)){
                if(beneficiaryCRUDTO.getAccountType() == null ){
                    beneficiaryCRUDTO.setAccountType("000");
                }
            }
        }
        beneficiaryCRUDListTO.setExistingbenfList(DozerMapper.mapList(validatedBeneficiariesList.getExistingRecords(), za.co.sb.payments.beneficiary.to.BeneficiaryCRUDTO.class));
        // Delete records get the same account-type default as new and existing ones.
        for (BeneficiaryCRUDTO beneficiaryCRUDTO : validatedBeneficiariesList.getDeleteRecords()){
            if(checkParticipatingBank(beneficiaryCRUDTO)){
                if(beneficiaryCRUDTO.getAccountType() == null ){
                    beneficiaryCRUDTO.setAccountType("000");
                }
            }
        }
        beneficiaryCRUDListTO.setDeleteList(DozerMapper.mapList(validatedBeneficiariesList.getDeleteRecords(), za.co.sb.payments.beneficiary.to.BeneficiaryCRUDTO.class));
    }

    public boolean checkParticipatingBank(BeneficiaryCRUDTO beneficiaryCRUDTO) {
        AccountTypeListTO accountTypeListTO = null;
        AccountTypeListQueryTO accountTypeListQueryTO = new AccountTypeListQueryTO();
        // A null BIC leaves the query's SWIFT code unset; otherwise it is upper-cased, so abcd
        // becomes ABCD.
        String selectedBic = beneficiaryCRUDTO.getInternationalBankBicCode();
        if (selectedBic != null) {
            accountTypeListQueryTO.setSwiftBICCode(selectedBic.toUpperCase());
        }
        accountTypeListQueryTO.setPageSize(-1);
        // One flow-controller call per beneficiary; the returned list's participating-bank flag is
        // the result.
        accountTypeListTO = (AccountTypeListTO) FlowFactory.getInstance().getFlowController()
                .getTO("AccountTypeListData", accountTypeListQueryTO);
        return accountTypeListTO.isParticipatingBankFlag();
    }


    /**
     * @param transferObject the BeneficiaryCRUDListTO to set
     */
    public void setCRUDTO(TransferObject transferObject) {

        // A null TO is ignored and leaves the current list in place; any TO other than a
        // BeneficiaryCRUDListTO throws ClassCastException on the cast.
        if (transferObject != null) {
            beneficiaryCRUDListTO = (BeneficiaryCRUDListTO) transferObject;
            setBeneficiaryCRUDListTO(beneficiaryCRUDListTO);
        }
    }

    @Override
    public AbstractCRUDTO getCRUDTO() {
        // The flow controller's glasspane is activated before the list is returned; the list is
        // null if proceedWithSuccessfulImports or setCRUDTO never ran.
        FlowFactory.getInstance().getFlowController().activateGlasspane();
        return beneficiaryCRUDListTO;
    }

    /**
     * @return beneficiaryCRUDListTO
     */
    public BeneficiaryCRUDListTO getBeneficiaryCRUDListTO() {
        return beneficiaryCRUDListTO;
    }

    /**
     * @param beneficiaryCrudList the beneficiaryCRUDListTO to set
     */
    public void setBeneficiaryCRUDListTO(BeneficiaryCRUDListTO beneficiaryCrudList) {
        this.beneficiaryCRUDListTO = beneficiaryCrudList;
    }

    /**
     * @return beneficiaryCrudToListAddPymt
     */
    public List<BeneficiaryCRUDTO> getBeneficiaryCrudToListAddPymt() {
        return beneficiaryCrudToListAddPymt;
    }

    /**
     * @param beneficiaryCrudToListAddPymt the beneficiaryCrudToListAddPymt to set
     */
    public void setBeneficiaryCrudToListAddPymt(List<BeneficiaryCRUDTO> beneficiaryCrudToListAddPymt) {
        this.beneficiaryCrudToListAddPymt = beneficiaryCrudToListAddPymt;
    }

    /**
     * @return profileListTo
     */
    public PaymentProfileListTO getProfileListTo() {
        return profileListTo;
    }

    /**
     * @param profileListTo the profileListTo to set
     */
    public void setProfileListTo(PaymentProfileListTO profileListTo) {
        this.profileListTo = profileListTo;
    }

    /**
     * @return validatedBeneficiariesList
     */
    public ImportBeneficiarySummaryListTO getValidatedBeneficiariesList() {
        return validatedBeneficiariesList;
    }

    /**
     * @param validatedBeneficiariesList the validatedBeneficiariesList to set
     */
    public void setValidatedBeneficiariesList(ImportBeneficiarySummaryListTO validatedBeneficiariesList) {
        // Must be called before the screen data is set for the table to fill, and before
        // ProceedImport, which reads the list's record groups.
        this.validatedBeneficiariesList = validatedBeneficiariesList;
    }

    /**
     * @return importBenfSumReportTO
     */
    public ImportBeneficiarySummaryListReportTO getImportBenfSumReportTO() {
        return importBenfSumReportTO;
    }

    /**
     * @param importBenfSumReportTO the importBenfSumReportTO to set
     */
    public void setImportBenfSumReportTO(ImportBeneficiarySummaryListReportTO importBenfSumReportTO) {
        this.importBenfSumReportTO = importBenfSumReportTO;
    }

	/**
	 * @param payAlertDetailsListView the payAlertDetailsListView to set
	 */
	public void setPayAlertDetailsListView(AlertDetailsListTO payAlertDetailsListView) {
		this.payAlertDetailsListView = payAlertDetailsListView;
	}

	/**
	 * @return the payAlertDetailsListView
	 */
	public AlertDetailsListTO getPayAlertDetailsListView() {
		return payAlertDetailsListView;
	}

	public boolean isPayAlertAllowedServiceAtt() {
	    return payAlertAllowedServiceAtt;
	}

	public void setPayAlertAllowedServiceAtt(boolean payAlertAllowedServiceAtt) {
	    // Read by setInitializationDataOnScreen, so it must be set before that runs to affect the
	    // PayAlert column.
	    this.payAlertAllowedServiceAtt = payAlertAllowedServiceAtt;
	}

	/**
	 * @param warnings the warnings to set
	 */
	public void setWarnings(List<SBMessage> warnings) {
		// Shown on the next setInitializationDataOnScreen, after the message area is cleared.
		this.warnings = warnings;
	}
}
