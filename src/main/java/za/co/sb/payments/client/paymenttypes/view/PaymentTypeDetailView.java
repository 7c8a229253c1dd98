/*
 * Shows one customer payment type in a read-only Swing screen: a name and authorisation panel on
 * top, a tabbed pane in the centre, and a button panel below. initializeAndLayoutComponents must
 * run before setInitializationDataOnScreen. That second method casts the fetched
 * PaymentTypeCRUDTO, fills every tab, and then enables or disables the update, repair, delete,
 * authorise, decline and audit buttons from its status codes. A listener on the accounts table
 * fetches each account's short names once and caches them. The cell controller, notifyAction and
 * getShortNamesListForAccounts read those caches and currentAccountKey. validateScreen asks for
 * confirmation before delete and audit actions.
 */
package za.co.sb.payments.client.paymenttypes.view;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import za.co.sb.cashmanutils.to.TypeCastTransferObject;
import za.co.sb.core.client.authentication.AccessPermissionsSingleton;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NRadioButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.checkbox.SBCheckbox;
import za.co.sb.core.client.components.containers.SBI18NTabbedPane;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.table.EditableCellController;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.client.docsighting.view.DocSightingTab;
import za.co.sb.payments.client.paymenttypes.StatementReferenceUtil;
import za.co.sb.payments.customerpaymenttypeservice.to.CustomerPaymentTypeShortNameTO;
import za.co.sb.payments.customerpaymenttypeservice.to.CustomerPaymentTypeUnpaidTO;
import za.co.sb.payments.customerpaymenttypeservice.to.CustomerShortNamesListQueryTO;
import za.co.sb.payments.customerpaymenttypeservice.to.CustomerShortNamesListTO;
import za.co.sb.payments.customerpaymenttypeservice.to.PaymentTypeCRUDTO;
import za.co.sb.payments.customerpaymenttypeservice.to.StatementReferenceTypeTO;
import za.co.sb.payments.customerpaymenttypeservice.to.UnpaidOptionQueryTO;
import za.co.sb.payments.customerpaymenttypeservice.to.UnpaidOptionTO;

public class PaymentTypeDetailView extends CustPaymentTypeDetailView {

    /**
     * Field initialisers run in declaration order, so this XML table definition name is already
     * set when debitAccountListPanel is constructed on the next line; moving it below that line
     * would pass null.
     */
    String paymentTypeAccountListView = "pay_accountDetailsTableWithShortName.xml";
    private AccountListPanel debitAccountListPanel = new AccountListPanel(paymentTypeAccountListView);
    private UnpaidProcessingOptionPanelView unpaidProcessingOptionPanelView = new UnpaidProcessingOptionPanelView();

    /**
     * The transfer object received from the fetch. The table listener also reads its payment type
     * key, so it must be set before account rows are loaded.
     */
    private PaymentTypeCRUDTO paymentTypeCRUDTO;
    /**
     * Holds the object handed in through setCRUDTO; validateScreen clears it to null when the user
     * cancels a delete.
     */
    private PaymentTypeCRUDTO updatedPaymentTypeCRUDTO;

    private final String INI_DELETE_PAYMENT_TYPE = "INIdelete";
    private final String WRN_DELETE_PT_CONF_REQ = "PAY_WRNdeletePaymentTypeConfirmationRequest";

    // FAPs
    private static final String FAP_CUST_ADMIN_PAYMT_TYPE_VIEW = "SelfAdminPaymentTypeView";
    /**
     * Permission keys passed to the navigation buttons created in getUpdateButton, getRepairButton
     * and getDeleteButton.
     */
    private static final String FAP_CUST_ADMIN_PAYMT_TYPE_UPDATE = "SelfAdminPaymentTypeUpdate";
    private static final String FAP_CUST_ADMIN_PAYMT_TYPE_REPAIR = "SelfAdminPaymentTypeRepair";
    private static final String FAP_CUST_ADMIN_PAYMT_TYPE_DELETE = "SelfAdminPaymentTypeDelete";

    private static final String MODEL_NAME;
    private static final String INI_PAYMENT_TYPE_NAME;
    private static final String INI_PAYMENT_TYPE_DETAILS;
    static {
        MODEL_NAME = "CVAPaymentTypeDetail";
        INI_PAYMENT_TYPE_NAME = "PAY_INIpaymentTypeName";
        INI_PAYMENT_TYPE_DETAILS = "PAY_INIpaymentTypeDetails";
    }

    /**
     * Built lazily by getTabbedPane, so the tab set is fixed on the first call.
     */
    private SBI18NTabbedPane tabbedPane;

    /**
     * Private and only read in this class, so every radio button and checkbox built by the lazy
     * getters below starts disabled.
     */
    private boolean canEdit = false;
    private final String AUDIT_REPORT_REQUIRED_FULL = "FULL";
    private final String AUDIT_REPORT_REQUIRED_PARTIAL = "PARTIAL";
    private final String AUDIT_REPORT_REQUIRED_NONE = "NONE";
    private SBPanel auditOptionsPanel;
    private SBPanel auditReportOptionsPanel;
    private SBCheckbox auditReportRequired;
    private ButtonGroup auditReportRadioButtonGroup = new ButtonGroup();
    private SBI18NRadioButton auditReportFullRadio;
    private SBI18NRadioButton auditReportPartialRadio;
    private SBCheckbox enforceAuditing;

    // File uploads

    private final String FILE_UPLOAD_REJECT_FILE = "REJECT_FILE";
    private final String FILE_UPLOAD_REJECT_BATCH = "REJECT_BATCH";
    private final String FILE_UPLOAD_REJECT_INSTRUCTION = "REJECT_INSTRUCTION";
    private final String FILE_UPLOAD_REJECT_TRANSACTION = "REJECT_TRANSACTION";
    private final String FILE_UPLOAD_ADJUST_BATCH = "ADJUST_BATCH";

    private ButtonGroup fileErrorRejectionOptionGroup = new ButtonGroup();
    private ButtonGroup cutOffTimeBreachOptionGroup = new ButtonGroup();
    private SBI18NRadioButton rejectFileRadio;
    private SBI18NRadioButton rejectBatchRadio;
    private SBI18NRadioButton rejectInstructionRadio;
    private SBI18NRadioButton rejectTransactionRadio;
    private SBI18NRadioButton rejectBatchBreachOptionRadio;
    private SBI18NRadioButton adjustBatchRadio;
    private SBCheckbox allowEditing;

    private DocSightingTab docSightingTab;

    // Authorisation

    private boolean isActionAuthorise;
    private String eventAction;
    private StatementReferenceDetailsPanel statementReferencePanel;
    public static final String PAYMENT_TYPE_DETALS = "PaymentTypeDetals";

    private CVABusinessConnectDetailsPanel businessConnectPanel;
    private CVAFileUploadPaymentsPanel fileUploadPanel;

    /**
     * Shared between the table listener, which overwrites it with the key of each row it visits,
     * and notifyAction and getShortNamesListForAccounts. After a table change it holds the key of
     * the last visited row, not of any selected row.
     */
    private Long currentAccountKey ;

    private String defaultShortName = "";
    public String getDefaultShortName() {
        return defaultShortName;
    }

    public void setDefaultShortName(String defaultShortName) {
        this.defaultShortName = defaultShortName;
    }
    
    /**
     * Maps an account key to the short name flagged as default for it; if several are flagged, the
     * last one in the fetched list wins.
     */
    private Map<Long,String> accountDefaultShortName = new HashMap<Long,String>();

    /**
     * Cache of fetched short names per account key. An account is fetched again only while it has
     * no entry here.
     */
    private HashMap<Long, List<String>> shortNamesMap = new HashMap<Long, List<String>>();

    public PaymentTypeDetailView() {
        super(MODEL_NAME, INI_PAYMENT_TYPE_DETAILS, INI_PAYMENT_TYPE_NAME);
    }

    /**
     * Creates the tab on first use, so setInitializationDataOnScreen can fill it even if the
     * tabbed pane was built elsewhere.
     */
    public DocSightingTab getDocSightingTab() {
        if (docSightingTab == null) {
            docSightingTab = new DocSightingTab();

        }
        return docSightingTab;
    }

    public void setDocSightingTab(DocSightingTab docSightingTab) {
        this.docSightingTab = docSightingTab;
    }

    /**
     * Builds the screen and wires the accounts table. It must run before
     * setInitializationDataOnScreen, which writes to statementReferencePanel directly, and
     * getTabbedPane creates that panel.
     */
    public void initializeAndLayoutComponents() {
        setLayout(new BorderLayout());

        SBPanel topPanel = new SBPanel(new GridBagLayout());

        GridBagConstraints tpc = new GridBagConstraints();
        tpc.gridx = 0;
        tpc.gridy = 0;
        tpc.gridwidth = 1;
        tpc.gridheight = 1;
        tpc.weightx = 1f;
        tpc.weighty = 1f;
        tpc.fill = GridBagConstraints.BOTH;
        tpc.insets = new Insets(5, 5, 5, 5);
        topPanel.add(getCustPaymentTypeDetailPanel().getPaymentTypeNameAndAuthPanel(), tpc);

        add(topPanel, BorderLayout.NORTH);

        SBPanel centerPanel = new SBPanel(new GridBagLayout());
        GridBagConstraints cpc = new GridBagConstraints();
        cpc.gridx = 0;
        cpc.gridy = 0;
        cpc.gridwidth = 1;
        cpc.gridheight = 1;
        cpc.weightx = 1f;
        cpc.weighty = 1f;
        cpc.fill = GridBagConstraints.BOTH;
        cpc.insets = new Insets(5, 5, 5, 5);
        centerPanel.add(getTabbedPane(), cpc);
        // When host-to-host is not shown, the Business Connect tab is taken out after the pane is
        // built; setInitializationDataOnScreen hides the matching default checkbox as well.
        if (!isShowH2H()) {
            getTabbedPane().remove(getCVABusinessConnectPanel());
        }
        add(centerPanel, BorderLayout.CENTER);

        // The detail panel's own button panel is wrapped by the inherited helper and placed along
        // the bottom edge.
        add(getCustom3ButtonPanelWithPanel(getCustPaymentTypeDetailPanel().getButtonPanel()), BorderLayout.SOUTH);
        SBTable3 accountsTable = getDebitAccountListPanel().getAccountsTable().getSBTable3();
        // Loads and caches the short names of each account row when the table data changes
        accountsTable.getTableModel().addTableModelListener(new TableModelListener() {
            @Override
            public void tableChanged(TableModelEvent e) {
                // The loop is bounded by both the event's last row and the data size. A full data
                // change can report a last row far beyond the data, and the size check stops the
                // loop at the real row count; for 3 rows and a reported last row of
                // Integer.MAX_VALUE it visits rows 0 to 2.
                for (int row = 0; row <= e.getLastRow()
                        && row < getDebitAccountListPanel().getAccountsTable().getSBTable3().getTableModel().getData().size(); row++) {
                    SBTable3 table = getDebitAccountListPanel().getAccountsTable().getSBTable3();
                    Data rowData = table.getTableModel().getData().get(row);
                    // Long.parseLong throws NumberFormatException if a row's AccountKey value is
                    // missing or not numeric, which ends the whole loop.
                    currentAccountKey = Long.parseLong(rowData.getValue("AccountKey"));
                    if (currentAccountKey != null && shortNamesMap.get(currentAccountKey) == null) {
                        CustomerShortNamesListQueryTO queryTO = new CustomerShortNamesListQueryTO();
                        queryTO.setAccountKey(currentAccountKey);
                        // Reads the fetched transfer object, so table data must not change before
                        // paymentTypeCRUDTO has been assigned.
                        queryTO.setCustomerPaymentTypeKey(paymentTypeCRUDTO.getPaymentTypeKey());
                        queryTO.setQueryType("PAYMENT");
                        // One service call per uncached account; rows whose account is already in
                        // shortNamesMap cost nothing.
                        CustomerShortNamesListTO listTO = (CustomerShortNamesListTO) FlowFactory.getInstance()
                                .getFlowController().getTO("fetchCustomerShortNamesById", queryTO);
                        List<String> shortNames = new ArrayList<String>();
                        for (CustomerPaymentTypeShortNameTO shortNameTO : listTO.getList()) {
                            if (shortNameTO.isDefaultShortName()) {
                                accountDefaultShortName.put(currentAccountKey, shortNameTO.getShortName());
                            }
                            shortNames.add(shortNameTO.getShortName());
                            // The put sits inside the loop and reuses the same list. An empty
                            // result therefore leaves no entry, so the account is fetched again on
                            // the next change and its short-name cell stays disabled.
                            shortNamesMap.put(currentAccountKey, shortNames);
                        }
                    }
                }
            }
        });
        accountsTable.setEditableCellController(new EditableCellController() {
            @Override
            public boolean shouldCellBeEnabled(int row, String colDataKey, Object value, Data dataForRow,
                    SBAbstractTable3 source) {

                // Only the shortname column depends on the cache. It is enabled once the row's
                // account has at least one cached name, and every other column is always enabled.
                if ("shortname".equals(colDataKey)) {
                    Long currentAccountKey = Long.parseLong(dataForRow.getValue("AccountKey"));
                    List<String> mappedShortNames = shortNamesMap.get(currentAccountKey);
                    if (mappedShortNames == null || mappedShortNames.size() == 0) {
                        return false;
                    }
                }
                return true;
            }

            @Override
            public boolean shouldCellBeEditable(int row, String colDataKey, Object value, Data dataForRow,
                    SBAbstractTable3 source) {
                // Editability is never restricted here; whether a cell can be used is decided by
                // shouldCellBeEnabled alone.
                return true;
            }
        });
    }

    public SBI18NTabbedPane getTabbedPane() {
        if (tabbedPane == null) {
            tabbedPane = new SBI18NTabbedPane();

            // Tab titles are internationalisation keys. The order here sets the tab order, and
            // initializeAndLayoutComponents may later remove the Business Connect tab.
            tabbedPane.addTab("PAY_INIaccounts", getDebitAccountListPanel());
            tabbedPane.addTab("PAY_INIaudit", getAuditOptionsPanel());
            tabbedPane.addTab("PAY_INIfileUpload", getCVAFileUploadPaymentsPanel());
            tabbedPane.addTab("PAY_INIstatementReference", getStatementReferencePanel());
            tabbedPane.addTab("PAY_INIBusinessConnect", getCVABusinessConnectPanel());
            tabbedPane.addTab("PAY_INIdocSighting", getDocSightingTab());

            // The permission is checked only when the pane is first built, so the unpaid options
            // tab appears or not for the life of this view.
            if (AccessPermissionsSingleton.getInstance().hasPermission("SelfAdminUnpaidOptionView")) {
                tabbedPane.addTab("PAY_INIunpaidProcessingOption", getCVAUnpaidOptionsPanel());
            }

        }
        return tabbedPane;
    }

    /**
     * Returns the panel created with the field itself, so it is never null.
     */
    public UnpaidProcessingOptionPanelView getCVAUnpaidOptionsPanel() {
        return unpaidProcessingOptionPanelView;

    }

    /**
     * The cast result may be null, and then nothing on the screen is touched. Otherwise every
     * control is filled first, and the button states are decided last from the authorise, endorse,
     * agreement and permission values.
     */
    public void setInitializationDataOnScreen(Object dataFromFetch) {
        paymentTypeCRUDTO = (PaymentTypeCRUDTO) TypeCastTransferObject.typeCast(dataFromFetch);
        if (paymentTypeCRUDTO != null) {
            // Each indicator counts as set only when it equals FULL exactly; any other value,
            // including null, shows as unchecked, and the tab is then made read-only.
            getDocSightingTab().populateDefaultValues(
                    "FULL".equals(paymentTypeCRUDTO.getConsolidatedBatchIndicator()),
                    "FULL".equals(paymentTypeCRUDTO.getConsolidatedInstrxnIndicator()),
                    "FULL".equals(paymentTypeCRUDTO.getItemizedBatchIndicator()),
                    "FULL".equals(paymentTypeCRUDTO.getItemizedInstrxnIndicator()));
            getDocSightingTab().enableComponents(false);
            getCustPaymentTypeDetailPanel().getPaymentTypeNameAndAuthPanel().setTxtCustPaymentType(
                    paymentTypeCRUDTO.getName());
            getCustPaymentTypeDetailPanel().getPaymentTypeNameAndAuthPanel().setTxtAuthProf(
                    paymentTypeCRUDTO.getAuthProfileName());
            getCustPaymentTypeDetailPanel().getPaymentTypeNameAndAuthPanel().setStatusTxt(
                    getI8nDisplayStatus(paymentTypeCRUDTO.getEndorseStatusCode(), paymentTypeCRUDTO
                            .getAuthoriseStatus()));
            getCustPaymentTypeDetailPanel().getPaymentTypeNameAndAuthPanel().setAdHocBeneficiariesChkBox(
                    paymentTypeCRUDTO.isAllowAdhocCounterParty());
            setAuditReportOptions(paymentTypeCRUDTO.getAuditReportType(), paymentTypeCRUDTO.isRequiresInterimAudit());
            getCustPaymentTypeDetailPanel().getPaymentTypeNameAndAuthPanel().setPayAlertChkBox(
                    paymentTypeCRUDTO.isPayAlertsEnabled());
            getCustPaymentTypeDetailPanel().getPaymentTypeNameAndAuthPanel().setHideBeneficiaryChkBox(
                    paymentTypeCRUDTO.isHideBeneficiaryEnabled());
            getCustPaymentTypeDetailPanel().getPaymentTypeNameAndAuthPanel().getEarlyClearingValidationCB()
                    .setSelected(paymentTypeCRUDTO.isEarlyClearingValidation());
            getCustPaymentTypeDetailPanel().getPaymentTypeNameAndAuthPanel().setTxtAdhocBenefLimit(
                    paymentTypeCRUDTO.getAdhocCounterPartyLimit());
            getCustPaymentTypeDetailPanel().getPaymentTypeNameAndAuthPanel().setTxtAdhocBenefCurrency(
                    paymentTypeCRUDTO.getAdHocCounterPartyLimitCurrency());
            getCVAFileUploadPaymentsPanel().setFileErrorRejectionOptions(
                    paymentTypeCRUDTO.getFileUploadRejectionOption());
            getCVAFileUploadPaymentsPanel()
                    .setCutOffTimeBreachOptions(paymentTypeCRUDTO.getCutOffTimeBreachOption());
            getCVAFileUploadPaymentsPanel().getAllowEditing()
                    .setSelected(paymentTypeCRUDTO.isAllowEditingFileUpload());
            getCVAFileUploadPaymentsPanel().setDefaultPostingOptions(paymentTypeCRUDTO.getFileUploadPostingOption());

            getCVABusinessConnectPanel().setInitData(paymentTypeCRUDTO);
            getCustPaymentTypeDetailPanel().getPaymentTypeNameAndAuthPanel().setBCDefaultChkBox(
                    paymentTypeCRUDTO.isDefaultCustomerHostToHost());

            getCustPaymentTypeDetailPanel().getPaymentTypeNameAndAuthPanel().getBCDefaultChkBox().setVisible(
                    isShowH2H());

            debitAccountListPanel.setTxtAgreement(paymentTypeCRUDTO.getAgreementName());
            // Loading the table fires the listener installed in initializeAndLayoutComponents,
            // which fetches short names using the payment type key assigned above.
            debitAccountListPanel.setTableData(paymentTypeCRUDTO.getDebitAccountList());
    
            if (paymentTypeCRUDTO.getCustomerPaymentTypeUnpaidTO() != null) {

                setUpUnpaidOptionData(paymentTypeCRUDTO.getCustomerPaymentTypeUnpaidTO());

            }
            setAvailableFunctions(paymentTypeCRUDTO);

            // For status ACR the update button is swapped for the repair button in the same button
            // panel, anchored west at cell 0,0.
            if (paymentTypeCRUDTO.getAuthoriseStatus() != null && paymentTypeCRUDTO.getAuthoriseStatus().equals("ACR")) {

                GridBagConstraints gbcBtnRepair = new GridBagConstraints();
                gbcBtnRepair.insets = new Insets(5, 10, 5, 10);
                gbcBtnRepair.gridx = 0;
                gbcBtnRepair.gridy = 0;
                gbcBtnRepair.ipadx = 0;
                gbcBtnRepair.ipady = 0;
                gbcBtnRepair.fill = GridBagConstraints.NONE;
                gbcBtnRepair.anchor = GridBagConstraints.WEST;
                getCustPaymentTypeDetailPanel().getButtonPanel().remove(updateBtn);
                getCustPaymentTypeDetailPanel().getButtonPanel().add(getRepairButton(), gbcBtnRepair);

            }

            // A user who may authorise but also initiated the item gets an information message and
            // a disabled authorise button, while decline stays enabled. Without authorise rights,
            // both buttons are disabled, and statuses ACA or PCA also show a no-permission error.
            if (paymentTypeCRUDTO.isCanAuthorise()) {

                if(paymentTypeCRUDTO.isInitiator()){
                    
                    resetMessage();
                    setMessage(new SBMessage(SBMessage.INFORMATION_MESSAGE, "gMSGauthoriseDisableForInitiator"));
                    activateAuthoriseButton(false);
                }else{
                    activateAuthoriseButton(true);
                }
                activateDeclineButton(true);
            } else {
                if ("ACA".equalsIgnoreCase(paymentTypeCRUDTO.getAuthoriseStatus())
                        || "PCA".equalsIgnoreCase(paymentTypeCRUDTO.getAuthoriseStatus())) {
                    resetMessage();
                    setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "gMSGNoAccessPermissionAndAuthClass"));
                }
                activateAuthoriseButton(false);
                activateDeclineButton(false);

            }

            // Audit is enabled only for status ACI with the DAP permission. ACI without that
            // permission shows an error, and every other status just leaves audit disabled.
            if (paymentTypeCRUDTO.isHasDAPPermission()
                    && (paymentTypeCRUDTO.getAuthoriseStatus() != null && paymentTypeCRUDTO.getAuthoriseStatus()
                            .equalsIgnoreCase("ACI"))) {
                activateAuditButton(true);
            } else {
                if (paymentTypeCRUDTO.getAuthoriseStatus() != null
                        && paymentTypeCRUDTO.getAuthoriseStatus().equals("ACI")) {
                    setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "gMSGNoAuditAccessPermission"));
                    activateAuditButton(false);
                } else
                    activateAuditButton(false);
            }

            // Each statement reference entry is passed to statementReferencePanel in list order.
            List<StatementReferenceTypeTO> stRefToList = paymentTypeCRUDTO.getStatementReferenceListTO();
            for (StatementReferenceTypeTO refTo : stRefToList) {

                statementReferencePanel.populateStatementReferenceTab(refTo.getStatementReferenceType(), refTo
                        .getPostingOptions(), refTo.getStatementReference());

            }
        }

    }

    /**
     * Builds the unpaid options table rows. Entries whose option key is 0 are skipped, and each
     * remaining one costs one service call. The fetched option gets the service level from the
     * customer entry. The table is set up even when the resulting list is empty.
     */
    protected void setUpUnpaidOptionData(List<CustomerPaymentTypeUnpaidTO> ptunpaidOptions) {
        List<UnpaidOptionTO> unpaidOptions = new ArrayList<UnpaidOptionTO>();
        UnpaidOptionTO unpaidOptionTo;
        for (CustomerPaymentTypeUnpaidTO cptunpaid : ptunpaidOptions) {

            UnpaidOptionQueryTO unpaidOptionQueryTO = new UnpaidOptionQueryTO();
            if (cptunpaid.getUnpaidOptionKey() != 0) {
                unpaidOptionQueryTO.setUnpaidOptionKey(cptunpaid.getUnpaidOptionKey());

                unpaidOptionTo = (UnpaidOptionTO) FlowFactory.getInstance().getFlowController().getTO(
                        "fetchpaymentTypeUnpaidOptionList", unpaidOptionQueryTO);
                unpaidOptionTo.setServiceLevel(cptunpaid.getServiceLevel());
                unpaidOptions.add(unpaidOptionTo);
            }
        }
        getCVAUnpaidOptionsPanel().setupTable(unpaidOptions);
    }

    /**
     * Sets up the buttons based on the endorser / authoriser logic
     * 
     * @param paymentTypeCRUDTO
     */
    private void setAvailableFunctions(PaymentTypeCRUDTO paymentTypeCRUDTO) {

        // Any endorse status other than N (null is ignored) locks update and delete. U and D also
        // record the pending event action as UPDATE or DELETE, and other codes leave it unchanged.
        if (paymentTypeCRUDTO.getEndorseStatusCode() != null && !paymentTypeCRUDTO.getEndorseStatusCode().equals("N")) {
            getUpdateButton().setEnabled(false);
            getDeleteButton().setEnabled(false);
            if (paymentTypeCRUDTO.getEndorseStatusCode().equals("U")) {
                this.setEventAction("UPDATE");
            } else if (paymentTypeCRUDTO.getEndorseStatusCode().equals("D")) {
                this.setEventAction("DELETE");
            }
        }

        if (paymentTypeCRUDTO.getAgreementAuthoriseStatus() != null) {
            // The block runs when the agreement status is ABR or ACR, or the agreement action is
            // anything but U. Action N then changes nothing, and any other action disables update
            // and repair. For example, status ACI with action S disables both and shows the
            // agreement-not-active message, while status ACI with action U skips the block.
            if ("ABR".equalsIgnoreCase(paymentTypeCRUDTO.getAgreementAuthoriseStatus())
                    || "ACR".equalsIgnoreCase(paymentTypeCRUDTO.getAgreementAuthoriseStatus())
                    || !paymentTypeCRUDTO.getAgreementAction().equals("U")
                    || paymentTypeCRUDTO.getAgreementAction().equals("D")) {

                if (!paymentTypeCRUDTO.getAgreementAction().equals("N")) {

                    if (paymentTypeCRUDTO.getAgreementAction().equals("S")) {

                        setMessage(new SBMessage(SBMessage.INFORMATION_MESSAGE, "PAY_MSGpaymentTypeAgreementNotActive"));

                    }

                    getUpdateButton().setEnabled(false);
                    getRepairButton().setEnabled(false);

                }

            }

        }

    }

    @Override
    public AbstractCRUDTO getCRUDTO() {
        return paymentTypeCRUDTO;
    }

    public PaymentTypeCRUDTO getPaymentTypeCRUDTO() {
        return paymentTypeCRUDTO;
    }

    /**
     * Reads the account rows currently held by the debit account panel, not the rows of the
     * fetched transfer object.
     */
    public List<Data> getSelectedAccountData() {
        return debitAccountListPanel.getAccountData();
    }

    /**
     * Override validate method for user confirmation when deleting
     */
    public boolean validateScreen(String action) {

        // This comparison runs before any null check, so action must not be null. For Delete, it
        // returns true only when the first option, the delete label, is chosen. Cancelling or
        // closing the dialog also drops the pending updated transfer object.
        if (action.equals("Delete")) {

            String[] options = { INI_DELETE_PAYMENT_TYPE, "INIcancel" };
            SBMessage message = new SBMessage(SBMessage.WARNING_MESSAGE, WRN_DELETE_PT_CONF_REQ);

            // The dialog title takes the translated payment type label in lower case as its
            // parameter.
            String[] titleParams = { Internationalizer.getInstance().retrieveValue("PAY_INIpaymentType")
                    .toLowerCase() };

            int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(message, "gINIconfirmDelete", titleParams,
                    0, 2, options);

            if (returnValue == 0) {
                return true;
            } else {

                updatedPaymentTypeCRUDTO = null;
                return false;

            }

        }

        else if (action != null && action.equalsIgnoreCase("Audit")) {
            SBMessage message = new SBMessage(SBMessage.WARNING_MESSAGE, "WRNauditConfirmation");
            String[] options = { "INIproceed", "INIcancel" };
            int optionSelected = SBI18NDisplayDialog.showI18NOptionsDialog(message, "INIauditConfirmation", 0, 2,
                    options);
            // For Audit, only the first option, proceed, lets the action continue.
            return optionSelected == 0 ? true : false;
        } else if (action != null && action.equalsIgnoreCase("Authorise"))
            setIsActionAuthorise(true);

        return true;
    }

    @Override
    protected SBNavButton getUpdateButton() {
        // The permission list is rebuilt on every call but used only when the button is first
        // created; later calls return the same instance stored in the superclass field.
        List<String> FAPS = new ArrayList<String>();
        FAPS.add(FAP_CUST_ADMIN_PAYMT_TYPE_UPDATE);
        if (super.updateBtn == null) {
            super.updateBtn = new SBNavButton("Update", "PAY_INIupdate", FAPS);
        }
        return super.updateBtn;
    }

    @Override
    protected SBNavButton getRepairButton() {
        List<String> FAPS = new ArrayList<String>();
        FAPS.add(FAP_CUST_ADMIN_PAYMT_TYPE_REPAIR);
        if (super.repairBtn == null) {
            super.repairBtn = new SBNavButton("Repair", "PAY_INIrepair", FAPS);
        }
        return super.repairBtn;
    }

    @Override
    protected SBNavButton getDeleteButton() {
        // The delete button is created once with both the delete and view permission keys.
        List<String> fapsList = new ArrayList<String>();
        fapsList.add(FAP_CUST_ADMIN_PAYMT_TYPE_DELETE);
        fapsList.add(FAP_CUST_ADMIN_PAYMT_TYPE_VIEW);

        if (deleteBtn == null) {
            deleteBtn = new SBNavButton("Delete", INI_DELETE_PAYMENT_TYPE, fapsList);
        }

        return deleteBtn;

    }

    @Override
    public void setCRUDTO(TransferObject transferObject) {
        // Objects of any other type are ignored, which keeps the previous updated transfer object.
        if (transferObject instanceof PaymentTypeCRUDTO) {
            updatedPaymentTypeCRUDTO = (PaymentTypeCRUDTO) transferObject;
        }
    }

    public PaymentTypeCRUDTO getUpdatedPaymentTypeCRUDTO() {

        return updatedPaymentTypeCRUDTO;
    }

    public AccountListPanel getDebitAccountListPanel() {
        return debitAccountListPanel;

    }

    /**
     * @return the statementReferencePanel
     */
    public StatementReferenceDetailsPanel getStatementReferencePanel() {
        if (statementReferencePanel == null) {
            statementReferencePanel = new StatementReferenceDetailsPanel();
        }
        return statementReferencePanel;
    }

    /**
     * @param statementReferencePanel
     *            the statementReferencePanel to set
     */
    public void setStatementReferencePanel(StatementReferenceDetailsPanel statementReferencePanel) {
        this.statementReferencePanel = statementReferencePanel;
    }

    /**
     * All three audit report controls are disabled first, so this screen only displays the stored
     * choice. With interim audit, FULL or PARTIAL (any case) ticks the report checkbox and the
     * matching radio. Any other type only unticks the checkbox. Without interim audit, every audit
     * control is cleared.
     */
    private void setAuditReportOptions(String auditReportType, boolean requiresInterimAudit) {
        // disable all options
        getAuditReportRequired().setEnabled(false);
        getAuditReportFullRadio().setEnabled(false);
        getAuditReportPartialRadio().setEnabled(false);
        
        if(requiresInterimAudit){
            getEnforceAuditing().setSelected(true);
            if (auditReportType.equalsIgnoreCase(AUDIT_REPORT_REQUIRED_FULL)) {
                getAuditReportRequired().setSelected(true);
                getAuditReportFullRadio().setSelected(true);
            } else if (auditReportType.equalsIgnoreCase(AUDIT_REPORT_REQUIRED_PARTIAL)) {
                getAuditReportRequired().setSelected(true);
                getAuditReportPartialRadio().setSelected(true);
            }else{
                getAuditReportRequired().setSelected(false);
            }
        }else{
            getAuditReportRequired().setSelected(false);
            getAuditReportPartialRadio().setSelected(false);
            getAuditReportFullRadio().setSelected(false);
            getEnforceAuditing().setSelected(false);
        }
    }
    
    /**
     * Matches the option case-insensitively against the four rejection codes and selects the
     * matching radio. A null or unknown value leaves the current selection unchanged.
     */
    private void setFileErrorRejectionOptions(String rejectionOption){
       if(rejectionOption != null){ 
           if (rejectionOption.equalsIgnoreCase(FILE_UPLOAD_REJECT_FILE)) {
               getRejectFileRadio().setSelected(true);
            } 
           if (rejectionOption.equalsIgnoreCase(FILE_UPLOAD_REJECT_BATCH)) {
               getRejectBatchRadio().setSelected(true);
            }
           if(rejectionOption.equalsIgnoreCase(FILE_UPLOAD_REJECT_INSTRUCTION)){
               getRejectInstructionRadio().setSelected(true);
            }
           if (rejectionOption.equalsIgnoreCase(FILE_UPLOAD_REJECT_TRANSACTION)) {
               getRejectTransactionRadio().setSelected(true);
            }
           
       }
    }
    
    /**
     * Only REJECT_BATCH and ADJUST_BATCH map to a radio; null or any other value leaves the
     * cut-off breach selection unchanged.
     */
    private void setCutOffTimeBreachOptions(String breachOption){
        if (breachOption != null) {
            if (breachOption.equalsIgnoreCase(FILE_UPLOAD_REJECT_BATCH)) {
                getRejectBatchBreachOptionRadio().setSelected(true);
            }
            if (breachOption.equalsIgnoreCase(FILE_UPLOAD_ADJUST_BATCH)) {
                getAdjustBatchRadio().setSelected(true);
            }
        }
     }
    
    @Override
    public Long getTargetEntityKey() {
        return getEntityKey();
    }

    @Override
    public String getTargetEntityType() {
        // The target entity type is given as the fully qualified class name of the payment type
        // domain object.
        return "za.co.sb.payments.domain.PaymentType";
    }

    /**
     * Builds a new panel on every call and replaces the field. getTabbedPane calls it once, when
     * the pane is first built.
     */
    public SBPanel getAuditOptionsPanel() {
        auditOptionsPanel = new SBPanel();
        auditOptionsPanel.setLayout(new GridBagLayout());

        auditOptionsPanel
                .setBorder(new SBI18NTitledBorder(BorderFactory.createEtchedBorder(), "PAY_INIauditOptions"));

        // The report options panel sits at the top with a 15 pixel top inset and padding of 150 by
        // 10. Later components reuse cell 0,0 and are pushed below it by large top insets instead
        // of separate grid rows.
        GridBagConstraints gbcAuditReportOptions = new GridBagConstraints(0, 0, 0, 0, 2, 1, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(15, 0, 0, 0), 150, 10);
        auditOptionsPanel.add(getAuditReportOptionsPanel(), gbcAuditReportOptions);

        // Checkbox and label share the same cell. The label's extra 3 pixel top inset lines its
        // text up with the box, and its 25 pixel left inset places it to the right.
        GridBagConstraints gbcEnforceAuditingCB = new GridBagConstraints(0, 0, 0, 0, 1, 1, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(115, 0, 0, 0), 0, 0);
        GridBagConstraints gbcEnforceAuditingLB = new GridBagConstraints(0, 0, 0, 0, 1, 1, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(118, 25, 0, 0), 0, 0);
        SBI18NLabel enforceAuditingLabel = new SBI18NLabel();
        enforceAuditingLabel = new SBI18NLabel();
        enforceAuditingLabel.setText("PAY_INIenforceAuditing");
        auditOptionsPanel.add(enforceAuditingLabel, gbcEnforceAuditingLB);
        auditOptionsPanel.add(getEnforceAuditing(), gbcEnforceAuditingCB);
        
        return auditOptionsPanel;
    }

    /**
     * Created lazily with false passed to its constructor, and the same instance is reused by the
     * tab, the H2H removal check and setInitializationDataOnScreen.
     */
    public CVABusinessConnectDetailsPanel getCVABusinessConnectPanel() {

        if (businessConnectPanel == null) {
            businessConnectPanel = new CVABusinessConnectDetailsPanel(false);

        }
        return businessConnectPanel;
    }

    public CVAFileUploadPaymentsPanel getCVAFileUploadPaymentsPanel() {

        if (fileUploadPanel == null) {
            fileUploadPanel = new CVAFileUploadPaymentsPanel(false);

        }
        return fileUploadPanel;

    }

    /**
     * Like getAuditOptionsPanel, this builds a fresh panel each call. The checkbox and its label
     * share row 0, separated by a 25 pixel left inset on the label. The full and partial radios go
     * on rows 1 and 2, with 20 and 40 pixel top insets.
     */
    public SBPanel getAuditReportOptionsPanel() {
        auditReportOptionsPanel = new SBPanel();
        auditReportOptionsPanel.setLayout(new GridBagLayout());

        auditReportOptionsPanel.setBorder(new SBI18NTitledBorder(BorderFactory.createEtchedBorder(),
                "PAY_INIauditReportOptions"));

        GridBagConstraints gbcAuditReportRequiredCB = new GridBagConstraints(0, 0, 0, 0, 1, 1, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
        GridBagConstraints gbcAuditReportRequiredLB = new GridBagConstraints(0, 0, 0, 0, 1, 1, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(3, 25, 0, 0), 0, 0);
        GridBagConstraints gbcAuditReportFullRadio = new GridBagConstraints(0, 1, 0, 0, 1, 1, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(20, 20, 0, 0), 0, 0);
        GridBagConstraints gbcAuditReportPartialRadio = new GridBagConstraints(0, 2, 0, 0, 1, 1,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(40, 20, 0, 0), 0, 0);

        SBI18NLabel auditReportRequiredLabel = new SBI18NLabel();
        auditReportRequiredLabel = new SBI18NLabel();
        auditReportRequiredLabel.setText("PAY_INIauditReportRequired");

        auditReportOptionsPanel.add(getAuditReportRequired(), gbcAuditReportRequiredCB);
        auditReportOptionsPanel.add(auditReportRequiredLabel, gbcAuditReportRequiredLB);
        auditReportOptionsPanel.add(getAuditReportFullRadio(), gbcAuditReportFullRadio);
        auditReportOptionsPanel.add(getAuditReportPartialRadio(), gbcAuditReportPartialRadio);

        return auditReportOptionsPanel;
    }

    public SBCheckbox getAuditReportRequired() {
        if (auditReportRequired == null) {
            auditReportRequired = new SBCheckbox();
        }
        return auditReportRequired;
    }

    /**
     * The radio joins the button group only when it is created, so repeated calls never add it
     * twice. That keeps full and partial mutually exclusive.
     */
    public SBI18NRadioButton getAuditReportFullRadio() {
        if (auditReportFullRadio == null) {
            auditReportFullRadio = new SBI18NRadioButton("PAY_INIauditReportRadioFull");
            auditReportRadioButtonGroup.add(auditReportFullRadio);
        }
        return auditReportFullRadio;
    }

    public SBI18NRadioButton getAuditReportPartialRadio() {
        if (auditReportPartialRadio == null) {
            auditReportPartialRadio = new SBI18NRadioButton("PAY_INIauditReportRadioPartial");
            auditReportRadioButtonGroup.add(auditReportPartialRadio);
        }
        return auditReportPartialRadio;
    }

    public ButtonGroup getAuditReportRadioButtonGroup() {
        return auditReportRadioButtonGroup;
    }

    public SBCheckbox getEnforceAuditing() {
        if (enforceAuditing == null) {
            enforceAuditing = new SBCheckbox();
            // The enabled state comes from canEdit when the box is created; a later canEdit value
            // does not reach an existing box.
            enforceAuditing.setEnabled(canEdit);
        }
        return enforceAuditing;
    }

    public SBI18NRadioButton getAdjustBatchRadio() {
        if (adjustBatchRadio == null) {
            adjustBatchRadio = new SBI18NRadioButton("PAY_INIadjustBatch");
            adjustBatchRadio.setEnabled(canEdit);
            // The two cut-off breach radios share their own group, separate from the four file
            // error rejection radios, so one of each can be selected.
            cutOffTimeBreachOptionGroup.add(adjustBatchRadio);
        }

        return adjustBatchRadio;
    }

    public SBI18NRadioButton getRejectBatchBreachOptionRadio() {
        if (rejectBatchBreachOptionRadio == null) {
            rejectBatchBreachOptionRadio = new SBI18NRadioButton("PAY_INIrejectBatch");
            rejectBatchBreachOptionRadio.setEnabled(canEdit);
            cutOffTimeBreachOptionGroup.add(rejectBatchBreachOptionRadio);
        }

        return rejectBatchBreachOptionRadio;
    }

    public SBI18NRadioButton getRejectBatchRadio() {
        if (rejectBatchRadio == null) {
            rejectBatchRadio = new SBI18NRadioButton("PAY_INIrejectErroneousBatch");
            rejectBatchRadio.setEnabled(canEdit);
            fileErrorRejectionOptionGroup.add(rejectBatchRadio);
        }

        return rejectBatchRadio;
    }

    public SBI18NRadioButton getRejectFileRadio() {
        if (rejectFileRadio == null) {
            rejectFileRadio = new SBI18NRadioButton("PAY_INIrejectEntireFile");
            rejectFileRadio.setEnabled(canEdit);
            fileErrorRejectionOptionGroup.add(rejectFileRadio);
        }

        return rejectFileRadio;
    }

    public SBI18NRadioButton getRejectInstructionRadio() {
        if (rejectInstructionRadio == null) {
            rejectInstructionRadio = new SBI18NRadioButton("PAY_INIrejectErroneousInstruction");
            rejectInstructionRadio.setEnabled(canEdit);
            fileErrorRejectionOptionGroup.add(rejectInstructionRadio);
        }

        return rejectInstructionRadio;
    }

    public SBI18NRadioButton getRejectTransactionRadio() {
        if (rejectTransactionRadio == null) {
            rejectTransactionRadio = new SBI18NRadioButton("PAY_INIrejectErroneousTransaction");
            rejectTransactionRadio.setEnabled(canEdit);
            fileErrorRejectionOptionGroup.add(rejectTransactionRadio);
        }
        return rejectTransactionRadio;
    }

    public SBCheckbox getAllowEditing() {
        if (allowEditing == null) {
            allowEditing = new SBCheckbox();
            allowEditing.setEnabled(canEdit);
        }
        return allowEditing;
    }

    public void setPaymentTypeCRUDTO(PaymentTypeCRUDTO paymentTypeCRUDTO) {
        this.paymentTypeCRUDTO = paymentTypeCRUDTO;

    }

    @Override
    public void notifyAction(String action) {
        // Passes the current field back to its own setter, so the transfer object is unchanged.
        this.setPaymentTypeCRUDTO(paymentTypeCRUDTO);
        // For Shortname, the default comes from the account of the last row the table listener
        // visited. It is null when that account has no flagged default or no row has been visited
        // yet.
        if("Shortname".equals(action)){
            this.setDefaultShortName(accountDefaultShortName.get(currentAccountKey)); 
        } 

    }

    /**
     * Endorse status N is shown as the translated Active label. Any other code is translated
     * together with the authorise status, and a null code gives null.
     */
    protected String getI8nDisplayStatus(final String statusCode, final String authoriseStatus) {
        if (statusCode != null) {
            String statusValue = null;
            if ("N".equals(statusCode)) {
                statusValue = Internationalizer.getInstance().retrieveValue("gINI", "Active");
            } else {
                statusValue = Internationalizer.getInstance().retreiveAuthorisationStatus(statusCode, authoriseStatus);
            }
            return statusValue;
        }
        return null;
    }


    /**
     * @return the isActionAuthorise
     */
    public boolean getIsActionAuthorise() {
        return isActionAuthorise;
    }

    /**
     * @param isActionAuthorise
     *            the isActionAuthorise to set
     */
    public void setIsActionAuthorise(Boolean isActionAuthorise) {
        this.isActionAuthorise = isActionAuthorise;
    }

    /**
     * Splits the reference rule into tokens, keeps the example text for each token found in the
     * example map, and joins the examples in token order. Tokens without an example are dropped.
     * For hypothetical tokens A, B and C where only A and C map to x and z, the result is xz.
     */
    public String setStatementReferenceExample(String statementReference) {
        HashMap statementReferenceExList = StatementReferenceUtil.getPayTypeStatmentReferenceEx();
        ArrayList<String> refExList = new ArrayList<String>();
        List<String> tokens = StatementReferenceUtil.deconstructRule(statementReference);
        for (String s : tokens) {
            boolean flag = false;
            if (statementReferenceExList.containsKey(s)) {
                if (!flag) {
                    refExList.add((statementReferenceExList.get(s).toString()));
                    flag = true;
                }
            }
        }
        String stmtRef = "";
        for (String s : refExList) {
            stmtRef = stmtRef + s;
        }
        return stmtRef.toString();
    }

    public String getEventAction() {
        return eventAction;
    }
    
    
    public void setEventAction(String eventAction) {
        this.eventAction = eventAction;
    }

    /**
     * Returns the cached names for currentAccountKey, or null when that account has not been
     * cached or no row has been visited.
     */
    public List<String> getShortNamesListForAccounts()
    {
        
        return shortNamesMap.get(currentAccountKey);
        
    }
    
}
