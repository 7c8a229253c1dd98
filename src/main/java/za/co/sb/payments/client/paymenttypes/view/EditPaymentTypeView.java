/*
 * Swing screen for creating or editing a customer payment type. A name and authorisation panel
 * sits above tabs for accounts, audit, file upload, statement references, host-to-host, document
 * sighting and unpaid options, with submit, reset and back buttons below. For an edit, setCRUDTO
 * must run before fetchInitializationData, which picks a create or update state object;
 * setInitializationDataOnScreen then lets that same state fill the panels from flow-controller
 * data. Short names per debit account live in shortNamesMapForAccounts, which a table model
 * listener keeps in step with the accounts table. Popups report back through returnFromPopup or
 * screenName before processPopupAdd runs. On submit, validateScreen checks every panel and asks
 * for confirmations, and getCRUDTO gathers the panels' values into the transfer object sent to the
 * service.
 */
package za.co.sb.payments.client.paymenttypes.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import org.mapstruct.factory.Mappers;

import za.co.sb.admin.to.account.cusrelationship.AccShortNameTO;
import za.co.sb.admin.to.account.cusrelationship.AccShortNamesListQueryTO;
import za.co.sb.admin.to.account.cusrelationship.AccShortNamesListTO;
import za.co.sb.admin.to.account.cusrelationship.CustomerShortNameTO;
import za.co.sb.cashmanutils.common_utils.StringUtils;
import za.co.sb.cashmanutils.to.TypeCastTransferObject;
import za.co.sb.core.client.authentication.AccessPermissionsSingleton;
import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.components.border.SBI18NMandatoryTitledBorder;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBI18NRadioButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.checkbox.SBCheckbox;
import za.co.sb.core.client.components.containers.SBI18NTabbedPane;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.PopupAddParentPanel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.core.client.components.table.EditableCellController;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.table.SBTableModel3;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.country.CountryDetails;
import za.co.sb.core.client.utils.currency.CurrencyDetails;
import za.co.sb.core.common.to.IssueFinder;
import za.co.sb.core.common.to.IssueTO;
import za.co.sb.core.common.to.LongParamQueryTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.core.transformer.DozerMapper;
import za.co.sb.payments.client.docsighting.view.DocSightingTab;
import za.co.sb.payments.client.paymenttypes.ShortNameDefaultsUtil;
import za.co.sb.payments.client.paymenttypes.StatementReferenceUtil;
import za.co.sb.payments.common.client.bopthirdparties.model.ComboBoxItem;
import za.co.sb.payments.common.utils.CollectionsUtils;
import za.co.sb.payments.customerlimitservice.to.AgreementDetailTO;
import za.co.sb.payments.customerpaymenttypeservice.to.AccountInfoListTO;
import za.co.sb.payments.customerpaymenttypeservice.to.AccountInfoQueryTO;
import za.co.sb.payments.customerpaymenttypeservice.to.AccountInfoTO;
import za.co.sb.payments.customerpaymenttypeservice.to.AgreementQueryTO;
import za.co.sb.payments.customerpaymenttypeservice.to.AgreementResultTO;
import za.co.sb.payments.customerpaymenttypeservice.to.AgreementTO;
import za.co.sb.payments.customerpaymenttypeservice.to.AuthProfileInfoListTO;
import za.co.sb.payments.customerpaymenttypeservice.to.CustPaymentTypeShortNameDefaultsTO;
import za.co.sb.payments.customerpaymenttypeservice.to.CustomerPaymentTypeShortNameTO;
import za.co.sb.payments.customerpaymenttypeservice.to.CustomerPaymentTypeUnpaidTO;
import za.co.sb.payments.customerpaymenttypeservice.to.CustomerShortNamesListQueryTO;
import za.co.sb.payments.customerpaymenttypeservice.to.CustomerShortNamesListTO;
import za.co.sb.payments.customerpaymenttypeservice.to.PaymentTypeCRUDTO;
import za.co.sb.payments.customerpaymenttypeservice.to.PaymentTypeListInfoTO;
import za.co.sb.payments.customerpaymenttypeservice.to.PaymentTypeListTO;
import za.co.sb.payments.customerpaymenttypeservice.to.PaymentTypeTO;
import za.co.sb.payments.customerpaymenttypeservice.to.StatementReferenceTypeTO;
import za.co.sb.payments.customerpaymenttypeservice.to.UnpaidOptionListTO;
import za.co.sb.payments.customerpaymenttypeservice.to.UnpaidOptionQueryTO;
import za.co.sb.payments.customerpaymenttypeservice.to.UnpaidOptionTO;
import za.co.sb.payments.instrumentservice.to.InstrumentDetailsListTO;
import za.co.sb.payments.instrumentservice.to.InstrumentDetailsTO;
import za.co.sb.payments.instrumentservice.to.InstrumentQueryTO;
import za.co.sb.payments.interfacemapper.CustomerPaymentTypeServiceMapper;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.InstructionGroupTemplateCRUDTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.RecurringSheduleQueryTO;

/**
 * Implements AccountsChangedListener so the accounts panel can enable or disable submit through
 * accountsChanged, and PopupAddParentPanel so popups can hand results back through
 * processPopupAdd.
 */
@SuppressWarnings("unused")
public class EditPaymentTypeView extends SBPanel implements ScreenComponent, PopupAddParentPanel,
        AccountSelectionPanel.AccountsChangedListener {
    /**
     * Unpaid options loaded for an edit. getCRUDTO compares their names with the unpaid combo's
     * selection to find the option key, and afterwards replaces this list with the unpaid panel's
     * current rows.
     */
    List<UnpaidOptionTO> unpaidOptionsList;
    private PaymentTypeEditNameAndAuthPanel nameAndAuthPanel;
    private AccountSelectionPanel accountsPanel;
    private SBNavButton submitBtn;
    private SBI18NButton resetBtn;
    private SBNavButton backBtn;
    private Border accountPanelBorder;
    /**
     * Account rows chosen most recently, set through setSelectedAccountData or by the update
     * state. processPopupAdd inserts them into the accounts table, and the table model listener
     * builds a short-name entry for each of them.
     */
    private List<Data> selectedAccountData;
    /**
     * Payment type being edited; null means create mode. fetchInitializationData picks the state
     * object from it, getCRUDTO copies its key and version, and abortBackEvent clears it.
     */
    private PaymentTypeCRUDTO typeToUpdate;
    /**
     * Set by overrideIssues and read by showIssues, which displays errorMessages only while this
     * is true.
     */
    private boolean errorsHaveOccurred = false;
    private List<SBMessage> errorMessages;
    /**
     * Banking service used to filter agreements in both states; validateScreen uses the same
     * literal for its payment type query.
     */
    private static final String MANUAL_ENTRY_SERVICE_NAME = "ThirdPartyPayment";
    private SBI18NTabbedPane tabbedPane;
    /**
     * These three values are what getCRUDTO sends as the audit report type; setAuditReportOptions
     * compares saved values against them ignoring case.
     */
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
    /**
     * Audit report value sent by getCRUDTO. Only the audit checkbox and radio listeners change it,
     * plus getAuditReportRequired when it first builds its checkbox; setAuditReportOptions does
     * not.
     */
    private String auditReportType = AUDIT_REPORT_REQUIRED_NONE;
    private CVAFileUploadPaymentsPanel fileUploadPanel;
    private ButtonGroup cutOffTimeBreachOptionGroup = new ButtonGroup();
    private SBI18NRadioButton rejectBatchRadio;
    private SBI18NRadioButton rejectInstructionRadio;
    private SBI18NRadioButton rejectTransactionRadio;
    private SBI18NRadioButton rejectBatchBreachOptionRadio;
    private SBI18NRadioButton adjustBatchRadio;
    private SBI18NRadioButton rejInstBreachRadio;
    private SBCheckbox allowEditing;
    private ButtonGroup fileErrorRejectionOptionGroup = new ButtonGroup();
    private StatementReferencePanel statementReferencePanel;
    /**
     * The three statement reference codes start as the setup text. The matching setters replace
     * them, and processPopupAdd hands them to the statement reference table when the matching
     * popup returns.
     */
    private String itemisedStatementReferenceCode = "Setup statement reference";
    private String debitStatementReferenceCode = "Setup statement reference";
    private String referenceType = null;
    private String postingOptionValue = null;
    private String returnFromPopup = null;
    private String consolidatedStatementReferenceCode = "Setup statement reference";
    private String popupTitle = null;
    private Object[] availablePostingOptions = null;
    private CVABusinessConnectDetailsPanel businessConnectPanel;
    /**
     * State chosen by fetchInitializationData. It decides how data is fetched, put on screen and
     * reset for create versus update.
     */
    private EditPaymentTypeViewState state;
    private DocSightingTab docSightingTab;
    /**
     * Whether another payment type already holds the default host-to-host flag; it decides whether
     * the default checkbox may be changed.
     */
    private boolean hasDefaultH2H;
    /**
     * Must be set before initializeAndLayoutComponents. When false, that method removes the
     * host-to-host tab and hides its checkbox, and validateScreen skips the host-to-host checks.
     */
    private boolean showH2H = false;
    /**
     * Created eagerly, unlike the other panels, so getCRUDTO and the unpaid helpers can use it
     * even when the unpaid tab is not added for lack of permission.
     */
    private UnpaidProcessingOptionPanel unpaidProcessingOptionPanel = new UnpaidProcessingOptionPanel();
    private static final Logger log = Logger.getLogger(EditPaymentTypeView.class.getName());
    /**
     * Maps each account key to a two-element list. Index 0 holds the account's short names still
     * available and index 1 the ones selected for this payment type. Entries are added when
     * accounts are inserted and pruned when rows are deleted.
     */
    private HashMap<Long, List> shortNamesMapForAccounts = new HashMap();
    /**
     * Account whose short-name cell was last edited. The short-name popup reads and writes that
     * account's list and default flag through this key.
     */
    private Long currentAccountKey;
    private List<List<Data>> selectedShortNamesForAccounts;
    private String countryCode;
    private List<Data> accountsTableData;
    private List<UnpaidOptionTO> unpaidOptionList;
    /**
     * The BICs and currency are filled by the ServiceLevelClick action for the selected unpaid row
     * and exposed through getters.
     */
    private List<String> bICofNomAccnt = null;
    /**
     * Text shown in an unpaid row's service-level cell until a level is chosen;
     * setPaymentTypeUnpaidOptionList turns it back into an empty string before saving.
     */
    private final String setupServiceLevelCode = "Setup service level";
    private Set<String> bICofAllAccnt = null;
    /**
     * True when the selected unpaid row has no nominated account; set by the ServiceLevelClick
     * action.
     */
    private boolean isOrderingAccountInUnpaid = false;
    /**
     * All accounts of the selected agreement, loaded by either state's
     * setInitializationDataOnScreen. It supplies BIC and currency for unpaid rows and for the
     * service-level lookup.
     */
    private AccountInfoListTO accountListResult = null;
    private List<String> currencyToUnpaidSrvceLvl = new ArrayList();
    /**
     * The unpaid table and its selected view row are recorded by the ServiceLevelClick action.
     */
    private SBAbstractTable3 unpaidOptionPanelTable;
    private int selectedRow;
    private String profileType;
    private String screenName;
    /**
     * Rebuilt by setPaymentTypeUnpaidOptionList each time getCRUDTO finds unpaid rows.
     */
    private List<CustomerPaymentTypeUnpaidTO> customerPaymentTypeUnpaidTO = new ArrayList();
    /**
     * Recurring instruction data loaded by the update state. validateScreen shows the
     * recurring-schedule warning when its instruction count is non-null; in create mode it stays
     * the empty instance made here.
     */
    InstructionGroupTemplateCRUDTO instructionGroupTemplateCrudTo = new InstructionGroupTemplateCRUDTO();
    /**
     * Used only to supply the localised All text through getI18NAll.
     */
    private final SBI18NLabel lblAll = new SBI18NLabel("INIall");
    private String defaultShortName ="";
    /**
     * Default short name per account key, recorded when the account's short names are fetched; the
     * Shortname action copies the entry for currentAccountKey into defaultShortName.
     */
    private Map<Long,String> accountDefaultShortName =new HashMap<>();
    /**
     * Per-account flag for allowing the default short name. It is seeded from the saved type,
     * updated when the short-name popup returns, and passed to ShortNameDefaultsUtil by getCRUDTO.
     */
    private Map<Long,Boolean> accountAllowDefShortName =new HashMap<>();
    /**
     * Working flag for the account open in the short-name popup; notifyReturn stores it in
     * accountAllowDefShortName and then resets it to false.
     */
    private  boolean allowDefaultShortName;

    /**
     * Mapper instance for mapping values from TO to Model objects.
     */
    private static final CustomerPaymentTypeServiceMapper PAYMENTTYPE_SERVICE_MAPPER =
            Mappers.getMapper(za.co.sb.payments.interfacemapper.CustomerPaymentTypeServiceMapper.class);

    /**
     * Set from accountDefaultShortName by the Shortname action, so it is null when the current
     * account has no default short name.
     */
    public String getDefaultShortName() {
        return defaultShortName;
    }

    public void setDefaultShortName(String defaultShortName) {
        this.defaultShortName = defaultShortName;
    }

    /**
     * @return the current data of the accounts table
     */
    public List<Data> getAccountsTableData() {
        // Re-reads the model on every call and caches the rows in accountsTableData. Several
        // methods call this only to refresh that field before looping over it.
        accountsTableData = getAccountsPanel().getAccountTable().getTableModel().getData();
        return this.accountsTableData;
    }

    public void setAccountsTableData(List<Data> accountsTableData) {
        this.accountsTableData = accountsTableData;
    }

    public List<List<Data>> getSelectedShortNamesForAccounts() {
        // Collects one entry per account row that has a non-empty selected list (index 1 of its
        // map entry). List.contains compares by equals, so a list equal to one already collected
        // is not added again. Every collected list is non-empty, which validateScreen relies on
        // when it reads element 0.
        this.selectedShortNamesForAccounts = new ArrayList<List<Data>>();
        getAccountsTableData();
        if (this.accountsTableData != null) {
            for (Data accountData : this.accountsTableData) {
                // Each row must carry a numeric AccountKey; otherwise Long.parseLong throws
                // NumberFormatException.
                Long accountKey = Long.parseLong(accountData.getValue("AccountKey"));
                if (shortNamesMapForAccounts.get(accountKey) != null) {
                    List<Data> selectedShortNames = (List<Data>) shortNamesMapForAccounts.get(accountKey).get(1);
                    if (selectedShortNames != null && !selectedShortNames.isEmpty()
                            && !this.selectedShortNamesForAccounts.contains(selectedShortNames)) {
                        this.selectedShortNamesForAccounts.add(selectedShortNames);
                    }
                }
            }
        }
        return this.selectedShortNamesForAccounts;
    }

    public void setSelectedShortNamesForAccounts(List<List<Data>> selectedShortNamesForAccounts) {
        this.selectedShortNamesForAccounts = selectedShortNamesForAccounts;
    }

    public String getCountryCode() {
        return this.countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public AbstractCRUDTO getCRUDTO() {
        // Builds a fresh transfer object from what every panel shows now, not from what was
        // loaded.
        PaymentTypeCRUDTO crudTo = new PaymentTypeCRUDTO();
        if (this.typeToUpdate != null) {
            // When editing a type whose authorise status is ACR (case ignored), the action becomes
            // R. The key and version are always copied from the loaded type so that the update
            // targets that record.
            if (this.typeToUpdate.getAuthoriseStatus() != null
                    && this.typeToUpdate.getAuthoriseStatus().equalsIgnoreCase("ACR")) {
                crudTo.setAction("R");
            }
            crudTo.setPaymentTypeKey(this.typeToUpdate.getPaymentTypeKey());
            crudTo.setVersionNumber(this.typeToUpdate.getVersionNumber());
        }
        // The name is trimmed, so surrounding spaces are never saved.
        crudTo.setName(getNameAndAuthPanel().getNameValue().trim());
        crudTo.setAuthProfileKey(getNameAndAuthPanel().getAuthProfileKey());
        crudTo.setAuthProfileName(getNameAndAuthPanel().getAuthProfileName());
        crudTo.setAgreementKey(getAccountsPanel().getCurrentlySelectedAgreement().getAgreementKey());
        crudTo.setAgreementName(getAccountsPanel().getCurrentlySelectedAgreement().getAgreementName());
        crudTo.setAccountKeyValues(getAccountsPanel().getSelectedAccountsIds());
        crudTo.setPayAlertsEnabled(getNameAndAuthPanel().getPayAlertChkBox().isSelected());
        crudTo.setHideBeneficiaryEnabled(getNameAndAuthPanel().getHideBeneficiaryDetailsCheckbox().isSelected());
        crudTo.setCustomerKey(FlowFactory.getInstance().getFlowController().getCustomerContext().getCustomerId());
        crudTo.setAllowAdhocCounterParty(getNameAndAuthPanel().getAdHocBeneficiariesChkBoxValue());
        // The ad-hoc limit and currency are sent only when ad-hoc counterparties are allowed. A
        // blank limit field leaves the limit unset, while the currency is still taken from the
        // combo.
        if (crudTo.isAllowAdhocCounterParty()) {
            if (!StringUtils.isBlank(getNameAndAuthPanel().getAdhocCounterPartyLimit().getText())) {
                crudTo.setAdhocCounterPartyLimit(
                        getNameAndAuthPanel().getAdhocCounterPartyLimit().getValue().toString());
            }
            crudTo.setAdHocCounterPartyLimitCurrency(
                    getNameAndAuthPanel().getCbxAdhocBeneficiaryCurrency().getSelectedItem().toString());
        }

        crudTo.setAuditReportType(this.auditReportType);
        crudTo.setRequiresInterimAudit(getEnforceAuditing().isSelected());

        // File upload options come from the file upload panel and host-to-host options from the
        // host-to-host panel. They are read even when showH2H removed that tab.
        crudTo.setFileUploadRejectionOption(getCVAFileUploadPaymentsPanel().getFileUploadBatchErrorRejectionOption());
        crudTo.setCutOffTimeBreachOption(getCVAFileUploadPaymentsPanel().getFileUploadCutOffBreachOption());
        crudTo.setAllowEditingFileUpload(getCVAFileUploadPaymentsPanel().getAllowEditing().isSelected());
        crudTo.setFileUploadPostingOption(getCVAFileUploadPaymentsPanel().getDefaultPostingOptions());
        crudTo.setRejectionOptionHostToHost(getCVABusinessConnectPanel().getHostFileErrorRejectionOption());
        crudTo.setCutOffTimeOptionHostToHost(getCVABusinessConnectPanel().getHostCutOffBreachOption());
        crudTo.setAllowEditingHostToHost(getCVABusinessConnectPanel().getAllowEditing().isSelected());
        crudTo.setDefaultCustomerHostToHost(getNameAndAuthPanel().getDefaultBusinessConnectChkBoxValue());
        // Each document sighting indicator is FULL when its Full button is selected and PARTIAL
        // otherwise; no other value is produced.
        crudTo.setConsolidatedBatchIndicator(
                getDocSightingTab().getConsolidatedBatchFull().isSelected() ? "FULL" : "PARTIAL");
        crudTo.setConsolidatedInstrxnIndicator(
                getDocSightingTab().getConsolidatedInstructionFull().isSelected() ? "FULL" : "PARTIAL");
        crudTo.setItemizedBatchIndicator(getDocSightingTab().getItemizedBatchFull().isSelected() ? "FULL" : "PARTIAL");
        crudTo.setItemizedInstrxnIndicator(
                getDocSightingTab().getItemizedInstructionFull().isSelected() ? "FULL" : "PARTIAL");

        // Adds one statement reference entry for each reference the panel lists as added.
        setStatmentReferencePanelDetials(crudTo);

        // Matches the unpaid combo's selected name against the previously loaded unpaidOptionsList
        // and stores the matching key on the unpaid panel. If several names match, the last one
        // wins; with no match the panel keeps its earlier key. This loop must run before
        // unpaidOptionsList is replaced below.
        if (unpaidOptionsList != null) {
            for (int i = 0; i < unpaidOptionsList.size(); i++) {
                if (unpaidProcessingOptionPanel.getUnpaidOptionNames().getSelectedItem() != null
                        && (unpaidProcessingOptionPanel.getUnpaidOptionNames().getSelectedItem()
                        .equals(unpaidOptionsList.get(i).getUnpaidOptionName()))) {
                    unpaidProcessingOptionPanel.setUnpaidOptionKey(unpaidOptionsList.get(i).getUnpaidOptionKey());
                }
            }
        }
        crudTo.setUnpaidOptionKey(unpaidProcessingOptionPanel.getUnpaidOptionKey());

        // With no funding option selected, the host-to-host funding option is sent as null.
        ComboBoxItem fundingOption =
                (ComboBoxItem) getCVABusinessConnectPanel().getCbxFundingOptionsType().getSelectedItem();
        if (fundingOption != null) {
            crudTo.setH2hFundingOptions(fundingOption.getKey());
        } else {
            crudTo.setH2hFundingOptions(null);
        }
        crudTo.setCustomerPaymentTypeShortNamesTO(getShortNamesTO());

        // unpaidOptionsList is now replaced by the unpaid panel's rows. A null or empty list sends
        // an empty unpaid list rather than null.
        unpaidOptionsList = getCVAUnpaidOptionsPanel().getUnpaidsList();
        if (unpaidOptionsList != null && unpaidOptionsList.size() > 0) {
            setPaymentTypeUnpaidOptionList(unpaidOptionsList);
            crudTo.setCustomerPaymentTypeUnpaidTO(getCustomerPaymentTypeUnpaidTO());
        } else {
            crudTo.setCustomerPaymentTypeUnpaidTO(new ArrayList<>());
        }
        crudTo.setEarlyClearingValidation(getNameAndAuthPanel().getEarlyClearingValidation().isSelected());

        // Both the new object and the loaded type are mapped to the customerpaymenttypes model
        // type. ShortNameDefaultsUtil then sets the short-name defaults on the new object from
        // accountAllowDefShortName and the loaded type, and the result is mapped back to the
        // service transfer type.
        za.co.sb.payments.to.customerpaymenttypes.PaymentTypeCRUDTO cRDTO =
                dozerMapperConvertForPaymentTypeCRUDTO(crudTo);

        za.co.sb.payments.to.customerpaymenttypes.PaymentTypeCRUDTO tCRDTO =
                dozerMapperConvertForPaymentTypeCRUDTO(this.typeToUpdate);
        ShortNameDefaultsUtil.setShortNameDefaultsForPaymentType(cRDTO, accountAllowDefShortName, tCRDTO);
        return PAYMENTTYPE_SERVICE_MAPPER.map(cRDTO);
    }

    /**
     * Maps with the shared mapper and then copies the account keys by hand; the copy is skipped
     * when the source is null.
     */
    private za.co.sb.payments.to.customerpaymenttypes.PaymentTypeCRUDTO dozerMapperConvertForPaymentTypeCRUDTO(
            PaymentTypeCRUDTO crudTO) {
        za.co.sb.payments.to.customerpaymenttypes.PaymentTypeCRUDTO cRDTO =
                PAYMENTTYPE_SERVICE_MAPPER.map(crudTO);
        if (crudTO != null) {
            cRDTO.setAccountKeys(crudTO.getAccountKeys());
        }
        return cRDTO;
    }

    /**
     * Handles the given screen action.
     *
     * @param action action
     */
    public void notifyAction(String action) {
        // SetupStatementReference reads the type of the selected statement reference row. The
        // popup is titled with the credit reference type when it matches that type, and
        // DebitStatementReference otherwise, before the panel opens its popup.
        if (action.equalsIgnoreCase("SetupStatementReference")) {
            referenceType = statementReferencePanel.tablePanel.getSBTable3().getTableModel()
                    .getAbsoluteValueAt(statementReferencePanel.tablePanel.getSBTable3().getSelectedRow(),
                            "StatementReferenceType").toString();
            if ((referenceType != null) && (referenceType.equalsIgnoreCase(StatementReferenceUtil.CREDIT_REFERENCE))) {
                setPopupTitle(StatementReferenceUtil.CREDIT_REFERENCE);
            } else {
                setPopupTitle("DebitStatementReference");
            }
            statementReferencePanel.fireActionSetupStatementReference();
        }
        // AddStatementReference fetches posting options here only when the selected BICs have not
        // changed; a change of BICs triggers the fetch from the tab listener instead.
        if (action.equalsIgnoreCase("AddStatementReference")) {
            if (!statementReferencePanel.haveSelectedAccountBICsChanged()) {
                fetchPostingOptions();
            }
        }

        // ServiceLevelClick collects values for the service-level lookup: the BICs of all account
        // rows, and for the selected unpaid row the BIC and currency of its nominated account. The
        // lists are rebuilt on every click, so values from an earlier row never remain.
        if ("ServiceLevelClick".equalsIgnoreCase(action)) {
            bICofAllAccnt = new HashSet<>();
            bICofNomAccnt = new ArrayList<>();
            currencyToUnpaidSrvceLvl = new ArrayList<>();
            Data selectedData = getSelectedUnpaidRow();
            setUnpaidOptionPanelTable(getCVAUnpaidOptionsPanel().getTable().getSBAbstractTable3());
            setSelectedRow(getCVAUnpaidOptionsPanel().getTable().getSBAbstractTable3().getSelectedRow());
            setServiceLvlCode(selectedData.getValue("ServiceLevel"));
            setProfileType("Payment types");
            // A row whose nominated account key is null or empty is treated as using the ordering
            // account.
            if (selectedData.getValue("NominatedAccountKey") != null
                    && !"".equals(selectedData.getValue("NominatedAccountKey"))) {
                setIsOrderingAccountInUnpaid(false);
            } else {
                setIsOrderingAccountInUnpaid(true);
            }
            // Needs accountListResult, which either state's setInitializationDataOnScreen loads.
            List<AccountInfoTO> list = accountListResult.getAccounts();
            if (getAccountsTableData() != null) {
                for (Data d : getAccountsTableData()) {
                    // Empty BICs are skipped, and the set keeps each BIC once even when several
                    // accounts share it.
                    if (!"".equals(d.getValue("Bic"))) {
                        bICofAllAccnt.add(d.getValue("Bic"));
                    }
                }
            }
            // Stops at the first account whose key equals the nominated key, so each list gets at
            // most one entry; a row without a nominated key adds nothing.
            for (AccountInfoTO e : list) {
                if (!"".equals(selectedData.getValue("NominatedAccountKey"))
                        && selectedData.getValue("NominatedAccountKey") != null && (
                        e.getAccountKey().equals(Long.valueOf(selectedData.getValue("NominatedAccountKey"))))) {
                    bICofNomAccnt.add(e.getBic());
                    currencyToUnpaidSrvceLvl.add(e.getCurrencyCode());
                    setBICofNomAccnt(bICofNomAccnt);
                    setCurrencyToUnpaidSrvceLvl(currencyToUnpaidSrvceLvl);
                    break;
                }
            }

        }
        // Shortname loads the default short name and allow flag of currentAccountKey. The flag
        // keeps its current value when that account has no entry.
        if ("Shortname".equals(action)) {
            setDefaultShortName(accountDefaultShortName.get(currentAccountKey));
            if (accountAllowDefShortName.containsKey(currentAccountKey)) {
                setAllowDefaultShortName(accountAllowDefShortName.get(currentAccountKey));
            }
        }

    }

    /**
     * Returns a clone of the model row behind the selected table row. The view index is converted
     * to the model index so that sorting does not pick the wrong row. If cloning fails, a warning
     * is logged and an empty DataImpl is returned.
     */
    public Data getSelectedUnpaidRow() {
        SBAbstractTable3 table = getCVAUnpaidOptionsPanel().getTable().getSBAbstractTable3();
        SBTableModel3 model = (SBTableModel3) table.getModel();
        List<Data> data = model.getData();
        Data selectedData = new DataImpl();
        int row = getCVAUnpaidOptionsPanel().getTable().getSBAbstractTable3().getSelectedRow();
        try {
            selectedData = (Data) (data.get(table.convertRowIndexToModel(row))).clone();
        } catch (CloneNotSupportedException e) {
            log.warning("Issue in Selected Unpaids : " + e.getMessage());
        }
        return selectedData;
    }

    public void setBICofNomAccnt(List<String> bICofNomAccnt) {
        this.bICofNomAccnt = bICofNomAccnt;
    }

    public List<String> getBICofNomAccnt() {
        return this.bICofNomAccnt;
    }

    /**
     * When the short-name popup returns, allowDefaultShortName is stored for currentAccountKey;
     * either branch leaves the map holding the current value. The working flag is then reset to
     * false for the next account.
     */
    public void notifyReturn(String action) {
        if("Shortname".equals(action)){
            if(!accountAllowDefShortName.containsKey(this.currentAccountKey)) {
                accountAllowDefShortName.put(this.currentAccountKey, isAllowDefaultShortName());
            }else {
                accountAllowDefShortName.remove(this.currentAccountKey);
                accountAllowDefShortName.put(this.currentAccountKey,isAllowDefaultShortName());
            }
            setAllowDefaultShortName(false);

        }

    }

    /**
     * @param transferObject to set CRUTO to
     */
    public void setCRUDTO(TransferObject transferObject) {
        // Any other transfer object type is ignored and leaves typeToUpdate unchanged.
        if (transferObject instanceof PaymentTypeCRUDTO) {
            this.typeToUpdate = (PaymentTypeCRUDTO) transferObject;
        }
    }

    /**
     * Call from the screen setup to layout and initialize the components.
     */
    public void initializeAndLayoutComponents() {
        // showH2H must already be set. By the order in getTabbedPane, tab index 4 is host-to-host;
        // removing it leaves indexes 0 to 3 in place, so the tab listener's index 3 still means
        // statement reference.
        getNameAndAuthPanel().getDefaultBusinessConnectChkBox().setVisible(isShowH2H());
        if (!isShowH2H()) {
            getTabbedPane().removeTabAt(4);
        }

        // Row 0 holds the name panel across four columns. Row 1 holds the tabs, which take all
        // extra height (weighty 1.0). Row 2 holds submit and a filler label with weightx 1.0 that
        // pushes reset and back to the right edge.
        setLayout(new GridBagLayout());
        GridBagConstraints gcNameAuthPnl = new GridBagConstraints(0, 0, 4, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(5, 10, 0, 10), 0, 0);
        add(getNameAndAuthPanel(), gcNameAuthPnl);

        GridBagConstraints gcTab = new GridBagConstraints(0, 1, 4, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.BOTH, new Insets(5, 10, 5, 10), 0, 0);
        add(getTabbedPane(), gcTab);

        GridBagConstraints gcSubmitBtn = new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 10, 5, 0), 0, 0);
        add(getSubmitButton(), gcSubmitBtn);

        GridBagConstraints gcFiller =
                new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                        new Insets(0, 0, 0, 0), 0, 0);
        add(new SBLabel(), gcFiller);
        GridBagConstraints gcReset = new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST,
                GridBagConstraints.NONE, new Insets(5, 0, 5, 20), 0, 0);
        add(getResetButton(), gcReset);

        GridBagConstraints gcCancel = new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST,
                GridBagConstraints.NONE, new Insets(5, 0, 5, 10), 0, 0);
        add(getBackButton(), gcCancel);

        // setupListeners reads the tabbedPane field directly, so it must run after getTabbedPane
        // has built the tabs.
        setupListeners();
    }

    /**
     * Call from the screen setup to fetch the required Data Model Objects.
     *
     * @return The object containing the data from the Data Model Objects
     */
    @Override
    public Object fetchInitializationData() {
        // The state is chosen on every fetch from typeToUpdate, so setCRUDTO must be called before
        // this for an edit. The reset button runs this again as its background task, which
        // replaces the state object.
        if (this.typeToUpdate != null) {
            this.state = new UpdatePanelState();
        } else {
            this.state = new CreatePanelState();
        }
        return this.state.fetchInitializationData();
    }

    /**
     * Call from the screen setup to initialize the screen with values fetched.
     *
     * @param dataFromFetch The object containing the data from the Data Model Objects
     */
    public void setInitializationDataOnScreen(Object dataFromFetch) {
        // Needs fetchInitializationData to have run first; otherwise state is still null.
        this.state.setInitializationDataOnScreen(dataFromFetch);
    }

    public void setSelectedAccountData(ArrayList<Data> accountData) {
        this.selectedAccountData = accountData;
    }

    /**
     * @return typeToUpdate
     */
    public PaymentTypeCRUDTO getPaymentTypeCRUDTO() {
        return this.typeToUpdate;
    }

    public void setPaymentTypeCRUDTO(PaymentTypeCRUDTO type) {
        this.typeToUpdate = type;
    }

    public AgreementTO getAgreement() {
        return getAccountsPanel().getCurrentlySelectedAgreement();
    }

    public List<Long> getAlreadySelectedAccounts() {
        return getAccountsPanel().getSelectedAccountsIds();
    }

    public String getAccountFetchModelName() {
        return "CVAPaymentTypeDebitAccountsForAgreement";
    }

    private PaymentTypeEditNameAndAuthPanel getNameAndAuthPanel() {
        if (this.nameAndAuthPanel == null) {
            this.nameAndAuthPanel =
                    new PaymentTypeEditNameAndAuthPanel("PAY_INIpaymentTypeDetails", "PAY_INIpaymentTypeName");
        }
        return this.nameAndAuthPanel;
    }

    /**
     * Built lazily. It registers this view so that accountsChanged can enable submit, gives the
     * panel a back-reference to this view, and wraps it in the mandatory titled border.
     */
    private AccountSelectionPanel getAccountsPanel() {
        if (this.accountsPanel == null) {
            this.accountsPanel = new EditableAccountSelectionPanel("SelectAccounts",
                    "PAY_WRNupdatePaymentTypeAgreementANDclearFromAccounts", "pay_accountListWithShortName.xml");
            this.accountsPanel.addAccountsChangedListener(this);
            this.accountsPanel.setBorder(getAccountPanelBorder());
            this.accountsPanel.setCreatePaymentTypeRef(this);
        }
        return this.accountsPanel;
    }

    private SBNavButton getSubmitButton() {
        if (this.submitBtn == null) {
            String captionKey = "INIsave";
            this.submitBtn = new SBNavButton("Submit", captionKey);
            // Submit starts disabled and is enabled by accountsChanged once the accounts table has
            // rows.
            this.submitBtn.setEnabled(false);
        }
        return this.submitBtn;
    }

    private SBI18NButton getResetButton() {
        if (this.resetBtn == null) {
            this.resetBtn = new SBI18NButton("INIreset");
            this.resetBtn.addActionListener(new ThreadedActionListener() {

                @Override
                public Object performBackgroundTask(ThreadedActionContext actionContext) {
                    return EditPaymentTypeView.this.fetchInitializationData();
                }

                @Override
                public boolean setupForBackgroundTask(ThreadedActionContext actionContext) {
                    return true;
                }

                @Override
                public void updateScreen(ThreadedActionContext actionContext) {
                    EditPaymentTypeView.this.setInitializationDataOnScreen(actionContext.getResultOfBackgroundTask());
                }

                @Override
                public void actionPerformed(ActionEvent actionEvent) {
                    // Asks for confirmation first; only option 0 resets. The state's reset clears
                    // the panels, and super.actionPerformed is reached only after that. The
                    // threaded action's background task re-runs fetchInitializationData, and its
                    // screen update applies the result.
                    String[] options = {"INIreset", "INIcancel"};
                    int returnValue =
                            SBI18NDisplayDialog.showI18NOptionsDialog("gWRNreset", "INIwarning", 0,
                                    2, options);
                    if (returnValue == 0) {
                        EditPaymentTypeView.this.state.reset();
                        super.actionPerformed(actionEvent);
                    }
                }
            });
        }
        return this.resetBtn;
    }

    private SBNavButton getBackButton() {
        if (this.backBtn == null) {
            this.backBtn = new SBNavButton("Back", "gINIcancel");
        }
        return this.backBtn;
    }

    private Border getAccountPanelBorder() {
        if (this.accountPanelBorder == null) {
            this.accountPanelBorder = new SBI18NMandatoryTitledBorder("PAY_INIcustomerAgreementDetails");
        }
        return this.accountPanelBorder;
    }

    /**
     * @return null
     */
    public Object processPopupAdd() {
        // Popups report back through two markers: returnFromPopup for the statement-reference and
        // service-level popups, and screenName for account and unpaid-option selection. Each
        // handled marker is cleared so that a result is not applied twice. The method always
        // returns null.
        if (getReturnFromPopup() != null) {
            // Choosing a statement reference type adds a row for that type and the chosen posting
            // option, then fires Close.
            if (getReturnFromPopup().equalsIgnoreCase("SelectStatementReferenceTypePopup")) {
                setReturnFromPopup(null);
                statementReferencePanel.populateStatementReferenceTab(getReferenceType(), getPostingOptionValue(), null,
                        null);
                FlowFactory.getInstance().getFlowController().fireAction("Close");
            } else if (getReturnFromPopup().equalsIgnoreCase("ItemizedStatementReferencePopup")) {
                setReturnFromPopup(null);
                statementReferencePanel.updateStatementRefTable(itemisedStatementReferenceCode);
            } else if (getReturnFromPopup().equalsIgnoreCase("ConsolidatedDebitStatementReferencePopup")) {
                setReturnFromPopup(null);
                statementReferencePanel.updateStatementRefTable(debitStatementReferenceCode);
            } else if (getReturnFromPopup().equalsIgnoreCase("ConsolidatedCreditStatementReferencePopup")) {
                setReturnFromPopup(null);
                statementReferencePanel.updateStatementRefTable(consolidatedStatementReferenceCode);
            } else if ("ReturnPaymenttypeServiceLevel".equalsIgnoreCase(getReturnFromPopup())) {
                addServiceLevelToSelectedUnapid();
                setReturnFromPopup(null);
            }
        }
        // Inserting the chosen accounts fires the table model listener, which builds short-name
        // entries from selectedAccountData.
        if ("SelectAccountsPopup".equals(getScreenName())) {
            getAccountsPanel().getAccountTable().insertData(this.selectedAccountData);
            setScreenName(null);
        } else if ("SelectUnpaidOptionPopup".equalsIgnoreCase(getScreenName())) {
            // The unpaid-option popup's choices, held in unpaidOptionList, become table rows.
            addSelectedUnpaids();
            setScreenName(null);
        }

        return null;
    }

    /**
     * This method validates the screen on submission.
     *
     * @param action the key identifying the action being performed
     * @return true if the action may proceed
     */
    public boolean validateScreen(String action) {
        // Only Submit is checked here; every other action passes.
        if ("Submit".equals(action)) {
            // For an edit, a suspended agreement blocks the submit and disables the button. If the
            // agreement lookup throws, a warning is logged and validation goes on as if the
            // agreement were active.
            if (this.typeToUpdate != null) {
                try {
                    za.co.sb.payments.customerlimitservice.to.AgreementTO query =
                            new za.co.sb.payments.customerlimitservice.to.AgreementTO();
                    query.setAgreementKey(this.typeToUpdate.getAgreementKey());
                    AgreementDetailTO agreementDetailTO =
                            (AgreementDetailTO) FlowFactory.getInstance().getFlowController()
                                                           .getTO("AgreementDetails", query);

                    if (agreementDetailTO != null && agreementDetailTO.isSuspended()) {
                        setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_MSGpaymentTypeAgreementNotActive"));
                        getSubmitButton().setEnabled(false);
                        return false;
                    }
                } catch (Exception ex) {
                    log.warning("Issue in AgreementDetailTO : " + ex.getMessage());
                }
            }
            boolean flag = true;
            List<SBMessage> messages = new ArrayList<SBMessage>();
            // When any statement reference code uses ShortName, every account row needs selected
            // short names. An account counts as covered when some collected selection list has, in
            // its first entry, the same AccountKey after trimming and ignoring case. Each
            // uncovered account adds one error.
            List<List<Data>> shortNamesListForAccounts = getSelectedShortNamesForAccounts();
            getAccountsTableData();
            for (Data selectedAccounts : this.accountsTableData) {
                int flags = 0;
                String accountKey = selectedAccounts.getValue("AccountKey");
                for (List<Data> shortNameAccounts : shortNamesListForAccounts) {
                    String shortNameAccountKey = shortNameAccounts.get(0).getValue("AccountKey");
                    if (accountKey.trim().equalsIgnoreCase(shortNameAccountKey.trim())) {
                        flags = 1;
                    }
                }
                if (flags == 0) {
                    String accountNumber = selectedAccounts.getValue("AccountNumber");
                    if (statementReferenceHasShortname()) {
                        messages = setErrorMsgForShortnameStatementReference(accountNumber, messages);
                    }
                }
            }
            // Panel messages are added after the short-name errors, and the host-to-host panel is
            // checked only when its tab is shown. The statement reference panel is given the auth
            // profile name before it validates.
            messages.addAll(getNameAndAuthPanel().validateContents());
            messages.addAll(getAccountsPanel().validateContents());
            messages.addAll(getCVAFileUploadPaymentsPanel().validateContents());
            if (isShowH2H()) {
                messages.addAll(getCVABusinessConnectPanel().validateContents());
            }
            statementReferencePanel.setAuthProfileName(getAuthProfileName());
            messages.addAll(statementReferencePanel.validateContents());

            // Only one payment type may hold the default host-to-host flag. All types are fetched,
            // and an error is added if another type already holds it; when editing, the type being
            // edited does not count. The loop stops at the first such type, so at most one error
            // is added.
            if (isShowH2H() && getNameAndAuthPanel().getDefaultBusinessConnectChkBoxValue()) {
                AgreementQueryTO agreementQueryTO = new AgreementQueryTO();
                agreementQueryTO.setBankingService("ThirdPartyPayment");

                PaymentTypeListInfoTO paymentTypeInfoTO = (PaymentTypeListInfoTO) TypeCastTransferObject.typeCast(
                        FlowFactory.getInstance().getFlowController().getTO("CVAPaymentTypes", agreementQueryTO));
                PaymentTypeListTO paymentTypeListTO = paymentTypeInfoTO.getPaymentTypeList();
                if (paymentTypeListTO != null && paymentTypeListTO.getPaymentTypeList() != null
                        && paymentTypeListTO.getPaymentTypeList().size() > 0) {
                    for (PaymentTypeTO to : paymentTypeListTO.getList()) {
                        if (to.isDefaultCustomerHostToHost()) {
                            if (typeToUpdate == null || !to.getPaymentTypeKey()
                                                            .equals(typeToUpdate.getPaymentTypeKey())) {
                                messages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRPaymentTypeDefault"));
                                break;
                            }
                        }
                    }
                }
            }
            // Any message stops the submit before a confirmation dialog is shown.
            if (!messages.isEmpty()) {
                resetMessage();
                setMessages(messages);
                return false;
            }
            // flag ends true only if every account saved on the loaded type is still selected.
            // Once a saved key is missing, flag stays false and later keys are not checked.
            // Example: saved keys 10 and 20 with only 10 selected give true after 10, then false
            // after 20. With no saved keys, or when creating, flag stays true.
            if (this.typeToUpdate != null) {
                List<Long> result = typeToUpdate.getAccountKeyValues();
                for (Long accountKey : result) {
                    if (flag == true) {
                        flag = false;
                        List<Long> resultList = getAccountsPanel().getSelectedAccountsIds();
                        for (Long toAccountKey : resultList) {
                            if (accountKey.equals(toAccountKey)) {
                                flag = true;
                                break;
                            }
                        }
                    }
                }
            }
            SBMessage message = null;
            String[] options = null;
            // Edit that keeps every saved account and has a recurring instruction count: the user
            // is warned about recurring schedules, then asked about hiding beneficiary details if
            // that box is ticked. Option 0 proceeds in each dialog; any other answer cancels the
            // submit.
            if (flag && (this.typeToUpdate != null)
                    && instructionGroupTemplateCrudTo.getTotalNoOfInstructions() != null) {
                message = new SBMessage(SBMessage.WARNING_MESSAGE, "WRNRecurringPaymentSchedules");
                options = new String[]{"INIproceed", "INIcancel"};
                int optionSelected = SBI18NDisplayDialog.showI18NOptionsDialog(message, "INIwarning",
                        0, 2, options);
                if (optionSelected == 0) {
                    if (nameAndAuthPanel.getHideBeneficiaryDetailsCheckbox().isSelected() == true) {
                        SBMessage warningMessage = new SBMessage(SBMessage.WARNING_MESSAGE, "WRNHideBeneficiaryDetails");
                        String[] hideBeneficiaryOptions = {"INIproceed", "INIcancel"};
                        int hideBeneficiaryOptionSelected =
                                SBI18NDisplayDialog.showI18NOptionsDialog(warningMessage,
                                        "INI_hideBeneficiaryDetails", 0,
                                        2, hideBeneficiaryOptions);
                        if (hideBeneficiaryOptionSelected == 0) {
                            return true;
                        }
                        return false;
                    }
                    return true;
                }
                return false;
            } else if (!flag && (this.typeToUpdate != null)) {
                message = new SBMessage(SBMessage.WARNING_MESSAGE, "WRNRecurringPaymentSchedules");
                options = new String[]{"INIproceed", "INIcancel"};
                int optionSelected = SBI18NDisplayDialog.showI18NOptionsDialog(message, "INIwarning",
                        0, 2, options);
                if (optionSelected == 0) {
                    SBMessage Recurringmessage = new SBMessage(SBMessage.WARNING_MESSAGE, "PAY_WRNpaymentTypeUpdate");
                    String[] Recurringoptions = {"INIproceed", "INIcancel"};
                    int RecurringoptionSelected = SBI18NDisplayDialog.showI18NOptionsDialog(Recurringmessage,
                            "INIwarning", 0, 2, Recurringoptions);
                    if (RecurringoptionSelected == 0) {
                        if (nameAndAuthPanel.getHideBeneficiaryDetailsCheckbox().isSelected() == true) {
                            SBMessage warningMessage = new SBMessage(SBMessage.WARNING_MESSAGE, "WRNHideBeneficiaryDetails");
                            String[] hideBeneficiaryOptions = {"INIproceed", "INIcancel"};
                            int hideBeneficiaryOptionSelected =
                                    SBI18NDisplayDialog.showI18NOptionsDialog(warningMessage,
                                            "INI_hideBeneficiaryDetails", 0,
                                            2, hideBeneficiaryOptions);
                            if (hideBeneficiaryOptionSelected == 0) {
                                return true;
                            }
                            return false;
                        }
                        return true;
                    }
                    return false;
                }
                return false;

            } else if ((nameAndAuthPanel != null) && nameAndAuthPanel.getHideBeneficiaryDetailsCheckbox()
                                                                     .isSelected() == true) {
                message = new SBMessage(SBMessage.WARNING_MESSAGE, "WRNHideBeneficiaryDetails");
                options = new String[]{"INIproceed", "INIcancel"};
                int optionSelected = SBI18NDisplayDialog.showI18NOptionsDialog(message, "INI_hideBeneficiaryDetails",
                        0, 2, options);
                if (optionSelected == 0) {
                    return true;
                }
                return false;
            }

        }
        return true;
    }

    /**
     * True when the debit, itemised or consolidated reference code contains the ShortName token;
     * null codes are skipped.
     */
    public boolean statementReferenceHasShortname() {
        if ((statementReferencePanel.getDebitStatementReferenceCode() != null) && (
                (statementReferencePanel.getDebitStatementReferenceCode()).contains("ShortName"))) {
            return true;
        }
        if ((statementReferencePanel.getItemisedStatementReferenceCode() != null) && (
                (statementReferencePanel.getItemisedStatementReferenceCode()).contains("ShortName"))) {
            return true;
        }
        if ((statementReferencePanel.getConsolidatedStatementReferenceCode() != null) && (
                statementReferencePanel.getConsolidatedStatementReferenceCode().contains("ShortName"))) {
            return true;
        }
        return false;
    }

    /**
     * Adds at most one message per call, chosen by priority: debit first, then consolidated
     * (reported as credit), then itemised. The message names the account number and the localised
     * reference kind, and the same list is returned after being changed.
     */
    public List<SBMessage> setErrorMsgForShortnameStatementReference(String accountNumber, List<SBMessage> messages) {
        if ((statementReferencePanel.getDebitStatementReferenceCode() != null) && (
                (statementReferencePanel.getDebitStatementReferenceCode()).contains("ShortName"))) {
            SBMessage message = null;
            String[] params =
                    new String[]{accountNumber, Internationalizer.getInstance().retrieveValue("INIdebitLowerCase")};
            message = new SBMessage(SBMessage.ERROR_MESSAGE, "ERRShortNameNotExistCollection", params);
            messages.add(message);
        } else if ((statementReferencePanel.getConsolidatedStatementReferenceCode() != null) && (
                (statementReferencePanel.getConsolidatedStatementReferenceCode()).contains("ShortName"))) {
            SBMessage message = null;
            String[] params =
                    new String[]{accountNumber, Internationalizer.getInstance().retrieveValue("INIcreditLowerCase")};
            message = new SBMessage(SBMessage.ERROR_MESSAGE, "ERRShortNameNotExistCollection", params);
            messages.add(message);
        } else if ((statementReferencePanel.getItemisedStatementReferenceCode() != null) && (
                (statementReferencePanel.getItemisedStatementReferenceCode()).contains("ShortName"))) {
            SBMessage message = null;
            String[] params =
                    new String[]{accountNumber, Internationalizer.getInstance().retrieveValue("INIitemizedLowerCase")};
            message = new SBMessage(SBMessage.ERROR_MESSAGE, "ERRShortNameNotExistCollection", params);
            messages.add(message);
        }
        return messages;
    }

    /**
     * This method is invoked when the back button is triggered.
     *
     * @return boolean to determine the flow.
     */
    public boolean abortBackEvent() {
        // Option 0 lets the back action go ahead by returning false, and clears typeToUpdate so
        // that the next fetchInitializationData starts in create mode. Any other answer keeps the
        // user on the screen.
        String[] options = {"INIyes", "INIno"};
        int returnValue =
                SBI18NDisplayDialog.showI18NOptionsDialog("gWRNcancel", "INIwarning", 0,
                        2, options);
        if (returnValue == 0) {
            this.typeToUpdate = null;
            return false;
        }

        return true;
    }

    public void populateAdhocCounterpartyChequeBox(PaymentTypeCRUDTO typeToUpdate) throws ParseException {

        // Boolean.TRUE.equals also treats a null flag as not allowed. The limit is shown only when
        // both amount and currency are present, formatted for that currency. commitEdit then
        // pushes the text into the field's value and may throw ParseException, which the update
        // state logs.
        if (Boolean.TRUE.equals(typeToUpdate.isAllowAdhocCounterParty())) {
            getNameAndAuthPanel().getAdHocBeneficiariesChkBox().setSelected(Boolean.TRUE);
            getNameAndAuthPanel().getCbxAdhocBeneficiaryCurrency().setEnabled(Boolean.TRUE);
            getNameAndAuthPanel().getAdhocCounterPartyLimit().setEnabled(Boolean.TRUE);
            if (!StringUtils.isBlank(typeToUpdate.getAdhocCounterPartyLimit()) && !StringUtils
                    .isBlank(typeToUpdate.getAdHocCounterPartyLimitCurrency())) {
                getNameAndAuthPanel().getAdhocCounterPartyLimit().setText(CurrencyDetails.getInstance()
                        .getFormattedAmount(typeToUpdate.getAdhocCounterPartyLimit(),
                                typeToUpdate.getAdHocCounterPartyLimitCurrency()));
                getNameAndAuthPanel().getAdhocCounterPartyLimit().commitEdit();
            }
        }
    }

    @Override
    public boolean overrideIssues(String actionKey, List<IssueTO> issues) {
        // For Submit, an empty issue list lets the submit proceed. Otherwise the submit is
        // stopped, and only the duplicate-name issue (EntityValidation, 400011) becomes a message
        // naming the entered type; showIssues displays it afterwards. Other actions are never
        // stopped here.
        if ("Submit".equals(actionKey)) {
            if (issues.size() == 0) {
                return true;
            }
            errorMessages = new ArrayList<SBMessage>();
            errorsHaveOccurred = false;
            if (IssueFinder.hasIssue("EntityValidation", "400011", issues)) {
                errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRduplicatePaymentType",
                        new String[]{getNameAndAuthPanel().getNameValue()}));
                errorsHaveOccurred = true;
            }
            return false;
        }
        return true;
    }

    public boolean showIssues() {
        // Shows the messages built by overrideIssues and returns false only when that method
        // recorded an error.
        if (errorsHaveOccurred) {
            setMessages(errorMessages);
            return false;
        }
        return true;
    }

    @Override
    public void accountsChanged(AccountSelectionPanel panel) {
        // Submit is enabled exactly when the accounts table has at least one row.
        boolean enabled = (getAccountsPanel().getAccountTable().getTableModel().getRowCount() != 0);
        getSubmitButton().setEnabled(enabled);

    }

    public PaymentTypeCRUDTO getUpdatedPaymentTypeCRUDTO() {
        return typeToUpdate;
    }

    public DocSightingTab getDocSightingTab() {
        if (docSightingTab == null) {
            docSightingTab = new DocSightingTab();
        }
        return docSightingTab;
    }

    public void setDocSightingTab(DocSightingTab docSightingTab) {
        this.docSightingTab = docSightingTab;
    }

    @Override
    public void initializeScreen() {

    }

    public SBI18NTabbedPane getTabbedPane() {
        // The order of the addTab calls fixes the tab indexes used elsewhere: 3 is statement
        // reference in the tab listener, and 4 is host-to-host, removed in
        // initializeAndLayoutComponents. The unpaid tab is added only with the
        // SelfAdminUnpaidOptionView permission, but getCRUDTO reads its panel either way.
        if (tabbedPane == null) {
            tabbedPane = new SBI18NTabbedPane();
            tabbedPane.addTab("PAY_INIaccounts", getAccountsPanel());
            tabbedPane.addTab("PAY_INIaudit", getAuditOptionsPanel());
            tabbedPane.addTab("PAY_INIfileUpload", getCVAFileUploadPaymentsPanel());
            tabbedPane.addTab("PAY_INIstatementReference", getStatementsReferencePanel());
            tabbedPane.addTab("PAY_INIBusinessConnect", getCVABusinessConnectPanel());
            tabbedPane.addTab("PAY_INIdocSighting", getDocSightingTab());
            getCVABusinessConnectPanel().setCanEdit(true);
            if (AccessPermissionsSingleton.getInstance().hasPermission("SelfAdminUnpaidOptionView")) {
                tabbedPane.addTab("PAY_INIunpaidProcessingOption", getCVAUnpaidOptionsPanel());
            }
        }
        return tabbedPane;
    }

    public void setupListeners() {
        // Entering tab 3 refreshes the statement reference panel's BICs from the selected accounts
        // and fetches posting options only when they changed; with no accounts the BICs are set to
        // null. Leaving the tab clears the panel's tab flag and its message.
        tabbedPane.addChangeListener(new ChangeListener() {

            public void stateChanged(ChangeEvent evt) {
                SBI18NTabbedPane pane = (SBI18NTabbedPane) evt.getSource();
                int sel = pane.getSelectedIndex();
                if (sel == 3) {
                    statementReferencePanel.setStatementRefTabEntered(true);
                    if (!("".equals(getSelectedAccountBICS()))) {
                        statementReferencePanel.setSelectedAccountBICs(getSelectedAccountBICS());
                        if (statementReferencePanel.haveSelectedAccountBICsChanged()) {
                            fetchPostingOptions();
                        }
                    } else {
                        statementReferencePanel.setSelectedAccountBICs(null);
                    }
                    statementReferencePanel.enableDisableButtons();
                } else {
                    statementReferencePanel.setStatementRefTabEntered(false);
                    statementReferencePanel.resetMessage();
                }
            }
        });

        // A short-name cell is enabled only when the account has a map entry holding at least one
        // available or selected short name, and the consolidated reference code contains
        // ShortName. Every other column is always enabled, and all cells report editable, so
        // enabling alone gates the short-name cell.
        getAccountsPanel().getAccountTable().setEditableCellController(new EditableCellController() {

            public boolean shouldCellBeEnabled(int row, String colDataKey, Object value, Data dataForRow,
                    SBAbstractTable3 source) {
                if ("shortname".equals(colDataKey)) {
                    Long accountKey = Long.parseLong(dataForRow.getValue("AccountKey"));
                    List<List<Data>> mappedShortNames = shortNamesMapForAccounts.get(accountKey);
                    if (mappedShortNames == null || (
                            mappedShortNames.get(0).size() == 0 && mappedShortNames.get(1).size() == 0)
                            || statementReferencePanel.getConsolidatedStatementReferenceCode() == null || (
                            (statementReferencePanel.getConsolidatedStatementReferenceCode() != null) && (
                                    !(statementReferencePanel.getConsolidatedStatementReferenceCode())
                                            .contains("ShortName")))) {
                        return false;
                    }
                }
                return true;
            }

            public boolean shouldCellBeEditable(int row, String colDataKey, Object value, Data dataForRow,
                    SBAbstractTable3 source) {
                return true;
            }

        });

        // Keeps shortNamesMapForAccounts in step with the table and records which account's
        // short-name cell is being edited.
        getAccountsPanel().getAccountTable().getTableModel().addTableModelListener(new TableModelListener() {

            public void tableChanged(TableModelEvent e) {
                // After a delete, every map entry whose account key no longer appears in any table
                // row is removed through the iterator, which avoids a
                // ConcurrentModificationException while looping.
                if (e.getType() == TableModelEvent.DELETE) {
                    Iterator it = shortNamesMapForAccounts.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry<Long, List> entry = (Map.Entry<Long, List>) it.next();
                        boolean isAccountPresent = false;
                        for (Data rowData : getAccountsPanel().getAccountTable().getTableModel().getData()) {
                            if (entry.getKey().equals(Long.parseLong(rowData.getValue("AccountKey")))) {
                                isAccountPresent = true;
                            }
                        }
                        if (!isAccountPresent) {
                            it.remove();
                        }
                    }

                } else {
                    // For any other change, each account in selectedAccountData that has no map
                    // entry gets one. countryCode ends as the CountryCode of the last account in
                    // that list.
                    for (Data selectedAccount : selectedAccountData) {
                        countryCode = selectedAccount.getValueMap().get("CountryCode");
                        Long accountKey = Long.parseLong(selectedAccount.getValue("AccountKey"));
                        List<List<Data>> shortNamesList = shortNamesMapForAccounts.get(accountKey);

                        if (shortNamesList == null) {
                            List<Data> selectedShortNames = new ArrayList<Data>();
                            shortNamesList = new ArrayList<List<Data>>();
                            // Selected short names are fetched only when editing, as the saved
                            // choices of this payment type; a new type starts with none selected.
                            if (typeToUpdate != null) {
                                CustomerShortNamesListQueryTO queryTO = new CustomerShortNamesListQueryTO();
                                queryTO.setAccountKey(accountKey);
                                queryTO.setCustomerPaymentTypeKey(typeToUpdate.getPaymentTypeKey());
                                queryTO.setQueryType("PAYMENT");
                                CustomerShortNamesListTO listTO =
                                        (CustomerShortNamesListTO) FlowFactory.getInstance().getFlowController()
                                                                              .getTO("fetchCustomerShortNamesById",
                                                                                      queryTO);
                                for (CustomerPaymentTypeShortNameTO shortNameTO : listTO.getList()) {
                                    Data shortNameData = shortNameTO.returnAsData();
                                    selectedShortNames.add(shortNameData);

                                }
                            }
                            List<Data> availableShortNames = new ArrayList<Data>();

                            // Available short names are the customer's short names for the
                            // account, minus any whose ShortNameKey is already in the selected
                            // list. The account's default short name is recorded along the way.
                            // Each available entry gets its AccountKey and the key of its first
                            // customer short name added.
                            AccShortNamesListQueryTO queryTO = new
                                    AccShortNamesListQueryTO();
                            queryTO.setAccountKey(accountKey);
                            queryTO.setCustomerKey(UserSingleton.getCustomerKey());
                            queryTO.setQueryType("PAYMENT");
                            AccShortNamesListTO listTO = (AccShortNamesListTO) FlowFactory.getInstance()
                                                                                          .getFlowController()
                                                                                          .getTO(
                                                                                                  "fetchAccountShortNamesById",
                                                                                                  queryTO);

                            for (AccShortNameTO shortNameTO : listTO.getList()) {
                                if (shortNameTO.isDefaultShortName()) {
                                    accountDefaultShortName.put(accountKey, shortNameTO.getShortName());
                                }
                                Data shortNameData = shortNameTO.returnAsData();
                                shortNameData.addValue("AccountKey", String.valueOf(accountKey));
                                CustomerShortNameTO custShortNameTO =
                                        shortNameTO.getCustomerShortNameTOs().get(0);
                                shortNameData.addValue("CustomerShortNameKey",
                                        String.valueOf(custShortNameTO.getCustomerShortNameKey()));
                                boolean isPresentInTheOtherList = false;
                                for (Data selectedItemData : selectedShortNames) {
                                    if (selectedItemData.getValue("ShortNameKey")
                                                        .equals(shortNameData.getValue("ShortNameKey"))) {
                                        isPresentInTheOtherList = true;
                                    }
                                }
                                if (!isPresentInTheOtherList) {
                                    availableShortNames.add(shortNameData);
                                }

                            }

                            // The order matters: index 0 is available and index 1 is selected, as
                            // getShortNamesTO, getSelectedShortNamesForAccounts and the cell
                            // controller read them.
                            shortNamesList.add(availableShortNames);
                            shortNamesList.add(selectedShortNames);
                            shortNamesMapForAccounts.put(accountKey, shortNamesList);
                        }
                    }
                }
                // While the short-name column is being edited, the account of the first changed
                // row becomes currentAccountKey for the popup.
                SBTable3 accountTable = getAccountsPanel().getAccountTable();
                int editingColumn = accountTable.getEditingColumn();
                if (editingColumn == accountTable.getTableModel().getColumnDefinitionIndex("shortname")) {
                    int row = e.getFirstRow();
                    currentAccountKey = Long.parseLong(
                            ((accountTable.getTableModel().getData()).get(row)).getValue("AccountKey"));
                }

            }

        });
    }

    public SBPanel getAuditOptionsPanel() {
        // Builds a new panel on every call. Both children share cell 0,0 with gridwidth and
        // gridheight 0 (REMAINDER), so their places come from the insets: the report options sit
        // 15 pixels from the top, and the enforce checkbox and its label sit about 100 pixels
        // lower, the label 25 pixels to the right.
        auditOptionsPanel = new SBPanel();
        auditOptionsPanel.setLayout(new GridBagLayout());
        auditOptionsPanel.setBorder(
                new SBI18NTitledBorder(BorderFactory.createEtchedBorder(), "PAY_INIauditOptions"));

        GridBagConstraints gbcAuditReportOptions = new GridBagConstraints(0, 0, 0, 0, 2, 1,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(15, 0, 0, 0), 150, 10);
        auditOptionsPanel.add(getAuditReportOptionsPanel(), gbcAuditReportOptions);

        GridBagConstraints gbcEnforceAuditingCB = new GridBagConstraints(0, 0, 0, 0, 1, 1,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(115, 0, 0, 0), 0, 0);
        GridBagConstraints gbcEnforceAuditingLB = new GridBagConstraints(0, 0, 0, 0, 1, 1,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(118, 25, 0, 0), 0, 0);
        SBI18NLabel enforceAuditingLabel = new SBI18NLabel();
        enforceAuditingLabel = new SBI18NLabel();
        enforceAuditingLabel.setText("PAY_INIenforceAuditing");
        auditOptionsPanel.add(enforceAuditingLabel, gbcEnforceAuditingLB);
        auditOptionsPanel.add(getEnforceAuditing(), gbcEnforceAuditingCB);
        return auditOptionsPanel;
    }

    private UnpaidProcessingOptionPanel getCVAUnpaidOptionsPanel() {
        return unpaidProcessingOptionPanel;
    }

    public CVABusinessConnectDetailsPanel getCVABusinessConnectPanel() {
        if (businessConnectPanel == null) {
            businessConnectPanel = new CVABusinessConnectDetailsPanel();
        }
        return businessConnectPanel;
    }

    public CVAFileUploadPaymentsPanel getCVAFileUploadPaymentsPanel() {
        if (fileUploadPanel == null) {
            fileUploadPanel = new CVAFileUploadPaymentsPanel(true);
        }
        return fileUploadPanel;
    }

    public SBPanel getStatementsReferencePanel() {
        if (statementReferencePanel == null) {
            statementReferencePanel = new StatementReferencePanel();
        }
        return statementReferencePanel;
    }

    public SBPanel getAuditReportOptionsPanel() {
        // Builds a new panel on every call. The checkbox, its label and the two radios are placed
        // mainly by their top and left insets, so the label sits 25 pixels right of the checkbox
        // and the radios step down 20 pixels apart.
        auditReportOptionsPanel = new SBPanel();
        auditReportOptionsPanel.setLayout(new GridBagLayout());
        auditReportOptionsPanel.setBorder(new SBI18NTitledBorder(BorderFactory.createEtchedBorder(),
                "PAY_INIauditReportOptions"));

        GridBagConstraints gbcAuditReportRequiredCB =
                new GridBagConstraints(0, 0, 0, 0, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                        new Insets(0, 0, 0, 0), 0, 0);
        GridBagConstraints gbcAuditReportRequiredLB =
                new GridBagConstraints(0, 0, 0, 0, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                        new Insets(3, 25, 0, 0), 0, 0);
        GridBagConstraints gbcAuditReportFullRadio =
                new GridBagConstraints(0, 1, 0, 0, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                        new Insets(20, 20, 0, 0), 0, 0);
        GridBagConstraints gbcAuditReportPartialRadio =
                new GridBagConstraints(0, 2, 0, 0, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                        new Insets(40, 20, 0, 0), 0, 0);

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
            // Starts ticked with type FULL. Ticking it sets FULL, ticks enforce auditing, and
            // enables and selects Full. Unticking it sets NONE, disables both radios and unticks
            // enforce auditing, so the two checkboxes stay in step.
            auditReportRequired = new SBCheckbox();
            auditReportRequired.setSelected(true);
            auditReportType = AUDIT_REPORT_REQUIRED_FULL;
            auditReportRequired.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent actionEvent) {
                    auditReportType = AUDIT_REPORT_REQUIRED_FULL;
                    getEnforceAuditing().setSelected(auditReportRequired.isSelected());
                    getAuditReportFullRadio().setEnabled(auditReportRequired.isSelected());
                    getAuditReportFullRadio().setSelected(auditReportRequired.isSelected());
                    getAuditReportPartialRadio().setEnabled(auditReportRequired.isSelected());

                    if (!auditReportRequired.isSelected()) {
                        auditReportType = AUDIT_REPORT_REQUIRED_NONE;
                    }
                }
            });
        }
        return auditReportRequired;
    }

    public SBI18NRadioButton getAuditReportFullRadio() {
        if (auditReportFullRadio == null) {
            auditReportFullRadio = new SBI18NRadioButton("PAY_INIauditReportRadioFull");
            // Full and Partial share a ButtonGroup, so only one can be selected; each listener
            // records its value only when its button ends up selected.
            auditReportRadioButtonGroup.add(auditReportFullRadio);
            auditReportFullRadio.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent actionEvent) {
                    if (auditReportFullRadio.isSelected()) {
                        auditReportType = AUDIT_REPORT_REQUIRED_FULL;
                    }
                }
            });
        }
        return auditReportFullRadio;
    }

    public SBI18NRadioButton getAuditReportPartialRadio() {
        if (auditReportPartialRadio == null) {
            auditReportPartialRadio = new SBI18NRadioButton("PAY_INIauditReportRadioPartial");
            auditReportRadioButtonGroup.add(auditReportPartialRadio);
            auditReportPartialRadio.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent actionEvent) {
                    if (auditReportPartialRadio.isSelected()) {
                        auditReportType = AUDIT_REPORT_REQUIRED_PARTIAL;
                    }
                }
            });
        }
        return auditReportPartialRadio;
    }

    public ButtonGroup getAuditReportRadioButtonGroup() {
        return auditReportRadioButtonGroup;
    }

    public SBCheckbox getEnforceAuditing() {
        if (enforceAuditing == null) {
            enforceAuditing = new SBCheckbox();
            // Starts ticked and mirrors the report-required checkbox: toggling it ticks or unticks
            // that box, enables or disables the radios, and sets auditReportType to FULL or NONE.
            // setSelected does not fire the other box's action listener, so the two do not call
            // each other in a loop.
            enforceAuditing.setSelected(true);
            enforceAuditing.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent actionEvent) {
                    getAuditReportFullRadio().setEnabled(enforceAuditing.isSelected());
                    getAuditReportPartialRadio().setEnabled(enforceAuditing.isSelected());
                    auditReportType = AUDIT_REPORT_REQUIRED_FULL;

                    getAuditReportRequired().setSelected(enforceAuditing.isSelected());
                    if (!enforceAuditing.isSelected()) {
                        auditReportType = AUDIT_REPORT_REQUIRED_NONE;
                    }
                }
            });
        }
        return enforceAuditing;
    }

    /**
     * The cut-off breach radios share one group, so adjust batch, reject instruction and reject
     * batch exclude each other.
     */
    public SBI18NRadioButton getAdjustBatchRadio() {
        if (adjustBatchRadio == null) {
            adjustBatchRadio = new SBI18NRadioButton("PAY_INIadjustBatch");
            cutOffTimeBreachOptionGroup.add(adjustBatchRadio);
        }
        return adjustBatchRadio;
    }

    public SBI18NRadioButton getRejInstRadio() {
        if (rejInstBreachRadio == null) {
            rejInstBreachRadio = new SBI18NRadioButton("PAY_INIrejectInstructionCutOffTime");
            cutOffTimeBreachOptionGroup.add(rejInstBreachRadio);
        }
        return rejInstBreachRadio;
    }

    public SBI18NRadioButton getRejectBatchBreachOptionRadio() {
        if (rejectBatchBreachOptionRadio == null) {
            rejectBatchBreachOptionRadio = new SBI18NRadioButton("PAY_INIrejectBatch");
            // Reject batch is the initial cut-off breach choice.
            rejectBatchBreachOptionRadio.setSelected(true);
            cutOffTimeBreachOptionGroup.add(rejectBatchBreachOptionRadio);
        }
        return rejectBatchBreachOptionRadio;
    }

    /**
     * The file error rejection radios share a separate group, so batch, instruction and
     * transaction rejection exclude each other.
     */
    public SBI18NRadioButton getRejectBatchRadio() {
        if (rejectBatchRadio == null) {
            rejectBatchRadio = new SBI18NRadioButton("PAY_INIrejectErroneousBatch");
            fileErrorRejectionOptionGroup.add(rejectBatchRadio);
        }
        return rejectBatchRadio;
    }

    public SBI18NRadioButton getRejectInstructionRadio() {
        if (rejectInstructionRadio == null) {
            rejectInstructionRadio = new SBI18NRadioButton("PAY_INIrejectErroneousInstruction");
            fileErrorRejectionOptionGroup.add(rejectInstructionRadio);
        }
        return rejectInstructionRadio;
    }

    public SBI18NRadioButton getRejectTransactionRadio() {
        if (rejectTransactionRadio == null) {
            rejectTransactionRadio = new SBI18NRadioButton("PAY_INIrejectErroneousTransaction");
            fileErrorRejectionOptionGroup.add(rejectTransactionRadio);
        }
        return rejectTransactionRadio;
    }

    public SBCheckbox getAllowEditing() {
        if (allowEditing == null) {
            allowEditing = new SBCheckbox();
        }
        return allowEditing;
    }

    public Object[] getAvailablePostingOptions() {
        return availablePostingOptions;
    }

    public void setAvailablePostingOptions(Object[] availablePostingOptions) {
        this.availablePostingOptions = availablePostingOptions;
    }

    /**
     * Puts saved audit settings on the controls. Everything is cleared first. With interim audit,
     * FULL or PARTIAL ticks report-required and selects its radio, and any other type leaves
     * report-required clear. Example: PARTIAL with interim audit ticks enforce auditing and
     * report-required, selects Partial and enables both radios. Without interim audit everything
     * stays clear. Only controls change; auditReportType is not touched.
     */
    private void setAuditReportOptions(String auditReportType, boolean requiresInterimAudit) {
        getAuditReportRequired().setEnabled(true);
        getAuditReportFullRadio().setEnabled(requiresInterimAudit);
        getAuditReportPartialRadio().setEnabled(requiresInterimAudit);
        getEnforceAuditing().setEnabled(true);
        getAuditReportRequired().setSelected(false);
        getAuditReportPartialRadio().setSelected(false);
        getAuditReportFullRadio().setSelected(false);
        getEnforceAuditing().setSelected(false);

        if (requiresInterimAudit) {
            getEnforceAuditing().setSelected(true);
            if (auditReportType.equalsIgnoreCase(AUDIT_REPORT_REQUIRED_FULL)) {
                getAuditReportRequired().setSelected(true);
                getAuditReportFullRadio().setSelected(true);
            } else if (auditReportType.equalsIgnoreCase(AUDIT_REPORT_REQUIRED_PARTIAL)) {
                getAuditReportRequired().setSelected(true);
                getAuditReportPartialRadio().setSelected(true);
            } else {
                getAuditReportRequired().setSelected(false);
            }
        } else {
            getAuditReportRequired().setSelected(false);
            getAuditReportPartialRadio().setSelected(false);
            getAuditReportFullRadio().setSelected(false);
            getEnforceAuditing().setSelected(false);
        }
        // The radios end enabled exactly when report-required is ticked.
        getAuditReportPartialRadio().setEnabled(auditReportRequired.isSelected());
        getAuditReportFullRadio().setEnabled(auditReportRequired.isSelected());
    }

    public List<String> getAlreadyAddedStatementReference() {
        return statementReferencePanel.getAddedStatementReference();
    }

    public String getReturnFromPopup() {
        return returnFromPopup;
    }

    public String getReferenceType() {
        return referenceType;
    }

    public String getPostingOptionValue() {
        return postingOptionValue;
    }

    public Boolean getDebitEditableStatementReference() {
        return statementReferencePanel.getDebitEditableStatementReference();
    }

    public String getDebitStatementReferenceCode() {
        return statementReferencePanel.getDebitStatementReferenceCode();
    }

    public Boolean getEditableStatementReference() {
        return statementReferencePanel.getEditableStatementReference();
    }

    public Boolean getDefaultToCredit() {
        return statementReferencePanel.getDefaultToCredit();
    }

    public String getItemisedStatementReferenceCode() {
        return statementReferencePanel.getItemisedStatementReferenceCode();
    }

    public String getConsolidatedShortName() {
        return statementReferencePanel.getConsolidatedShortName();
    }

    public String getConsolidatedStatementReferenceCode() {
        return statementReferencePanel.getConsolidatedStatementReferenceCode();
    }

    public Boolean getConsolidatedEditableStatementReference() {
        return statementReferencePanel.getConsolidatedEditableStatementReference();
    }

    public String getPopupTitle() {
        return popupTitle;
    }

    public String getAuthProfileName() {
        return getNameAndAuthPanel().getAuthProfileName();
    }

    public void setPopupTitle(String popupTitle) {
        this.popupTitle = popupTitle;
    }

    public void setReturnFromPopup(String returnFromPopup) {
        this.returnFromPopup = returnFromPopup;
    }

    public void setReferenceType(String referenceType) {
        this.referenceType = referenceType;
    }

    public void setPostingOptionValue(String postingOptionValue) {
        this.postingOptionValue = postingOptionValue;
    }

    public void setDebitEditableStatementReference(Boolean debitEditableStatementReference) {
        statementReferencePanel.setDebitEditableStatementReference(debitEditableStatementReference);
    }

    /**
     * The three code setters update the panel and also keep a copy here, which processPopupAdd
     * later passes back to the statement reference table.
     */
    public void setDebitStatementReferenceCode(String debitStatementReferenceCode) {
        statementReferencePanel.setDebitStatementReferenceCode(debitStatementReferenceCode);
        this.debitStatementReferenceCode = debitStatementReferenceCode;
    }

    public void setItemisedStatementReferenceCode(String itemisedStatementReferenceCode) {
        statementReferencePanel.setItemisedStatementReferenceCode(itemisedStatementReferenceCode);
        this.itemisedStatementReferenceCode = itemisedStatementReferenceCode;
    }

    public void setEditableStatementReference(Boolean editableStatementReference) {
        statementReferencePanel.setEditableStatementReference(editableStatementReference);
    }

    public void setDefaultToCredit(Boolean defaultToCredit) {
        statementReferencePanel.setDefaultToCredit(defaultToCredit);
    }

    public void setConsolidatedEditableStatementReference(Boolean consolidatedEditableStatementReference) {
        statementReferencePanel.setConsolidatedEditableStatementReference(consolidatedEditableStatementReference);
    }

    public void setConsolidatedStatementReferenceCode(String consolidatedStatementReferenceCode) {
        statementReferencePanel.setConsolidatedStatementReferenceCode(consolidatedStatementReferenceCode);
        this.consolidatedStatementReferenceCode = consolidatedStatementReferenceCode;
    }

    public void setConsolidatedShortName(String consolidatedShortName) {
        statementReferencePanel.setConsolidatedShortName(consolidatedShortName);
    }

    /**
     * Splits the rule into tokens with StatementReferenceUtil and joins, in token order, the
     * example text of each token found in the example map. Tokens without an example add nothing,
     * so a rule with no known token yields an empty string.
     */
    public String setStatementReferenceExample(String statementReference) {
        HashMap statementReferenceExList = StatementReferenceUtil.getPayTypeStatmentReferenceEx();
        ArrayList<String> refExList = new ArrayList<String>();
        List<String> tokens = StatementReferenceUtil.deconstructRule(statementReference);
        boolean flag;
        for (String s : tokens) {
            flag = false;
            if (statementReferenceExList.containsKey(s) && (flag == false)) {
                refExList.add((statementReferenceExList.get(s)).toString());
                flag = true;
            }
        }
        String stmtRef = "";
        for (String s : refExList) {
            stmtRef += s;
        }
        return stmtRef.toString();
    }

    /**
     * Turns each added reference key into a transfer object. C_Consolidated is a consolidated
     * credit reference carrying the consolidated short name, D_Consolidated is a consolidated
     * debit reference, and D_Itemized is an itemised debit reference whose applied-to-debit value
     * comes from the default-to-credit flag. Keys are compared ignoring case, other keys are
     * skipped, and the list on crudTo is replaced, not extended.
     */
    private void setStatmentReferencePanelDetials(PaymentTypeCRUDTO crudTo) {
        List<StatementReferenceTypeTO> stRefListTO = new ArrayList<StatementReferenceTypeTO>();
        StatementReferenceTypeTO stRefTO;
        List<String> addedStRef = statementReferencePanel.getAddedStatementReference();
        stRefTO = null;
        for (String iter : addedStRef) {
            if (iter.equalsIgnoreCase("C_Consolidated")) {
                stRefTO = new StatementReferenceTypeTO();
                stRefTO.setStatementReferenceType(StatementReferenceUtil.CREDIT_REFERENCE);
                stRefTO.setPostingOptions(StatementReferenceUtil.CONSOLIDATED);
                stRefTO.setShortName(statementReferencePanel.getConsolidatedShortName());
                String stmtRef = statementReferencePanel.getConsolidatedStatementReferenceCode();
                stRefTO.setStatementReference(stmtRef);
                stRefTO.setStatmentReferenceEditable(setValue(statementReferencePanel
                        .getConsolidatedEditableStatementReference()));
                stRefListTO.add(stRefTO);
            } else if (iter.equalsIgnoreCase("D_Consolidated")) {
                stRefTO = new StatementReferenceTypeTO();
                stRefTO.setStatementReferenceType(StatementReferenceUtil.DEBIT_REFERENCE);
                stRefTO.setPostingOptions(StatementReferenceUtil.CONSOLIDATED);
                String stmtRef = statementReferencePanel.getDebitStatementReferenceCode();
                stRefTO.setStatementReference(stmtRef);
                stRefTO.setStatmentReferenceEditable(setValue(statementReferencePanel
                        .getDebitEditableStatementReference()));
                stRefListTO.add(stRefTO);
            } else if (iter.equalsIgnoreCase("D_Itemized")) {
                stRefTO = new StatementReferenceTypeTO();
                stRefTO.setStatementReferenceType(StatementReferenceUtil.DEBIT_REFERENCE);
                stRefTO.setPostingOptions(StatementReferenceUtil.ITEMIZED);
                String stmtRef = statementReferencePanel.getItemisedStatementReferenceCode();
                stRefTO.setStatementReference(stmtRef);
                stRefTO.setStatmentReferenceEditable(setValue(statementReferencePanel.getEditableStatementReference()));
                stRefTO.setAppliedtoDebitStatementReference(setValue(statementReferencePanel.getDefaultToCredit()));
                stRefListTO.add(stRefTO);
            }
        }
        crudTo.setStatementReferenceListTO(stRefListTO);
    }

    /**
     * Encodes a Boolean as T or F; null counts as false.
     */
    private String setValue(Boolean value) {
        if ((value != null) && (value.equals(true))) {
            return "T";
        }
        return "F";
    }

    public void setHasDefaultH2H(boolean hasDefaultH2H) {
        this.hasDefaultH2H = hasDefaultH2H;
    }

    /**
     * Joins the selected accounts' BICs with commas and drops the trailing comma, so two BICs give
     * first,second in set iteration order. A null or empty set gives an empty string, which the
     * tab listener treats as no accounts.
     */
    public String getSelectedAccountBICS() {
        Set<String> results = getAccountsPanel().getSelectedAccountsBICS();
        String selectedBics = "";
        if (results != null && results.size() != 0) {
            for (String result : results) {
                selectedBics += result + ",";
            }
            selectedBics = selectedBics.substring(0, selectedBics.length() - 1);
        }
        return selectedBics;
    }

    /**
     * The panel's comma-joined BICs go into the query's country code. Each instrument's posting
     * option string is split on commas and trimmed, a HashSet removes duplicates, and the array is
     * sorted in natural order. Example: entries " A, B" and "B" give A, B. A null result leaves
     * the previous options in place.
     */
    public void fetchPostingOptions() {
        InstrumentQueryTO instrumentQueryTO = new InstrumentQueryTO();
        instrumentQueryTO.setCountryCode(statementReferencePanel.getSelectedAccountBICs());
        InstrumentDetailsListTO instrumentListTO =
                (InstrumentDetailsListTO) FlowFactory.getInstance().getFlowController()
                                                     .getTO("fetchPostingOptions", instrumentQueryTO);

        Set<String> postingOptions = new HashSet<String>();
        if (instrumentListTO != null) {
            for (InstrumentDetailsTO inst : instrumentListTO.getInstrumentDetailsList()) {
                if (inst.getPostingOption() != null) {
                    StringTokenizer tokenizer = new StringTokenizer(inst.getPostingOption(), ",");
                    while (tokenizer.hasMoreElements()) {
                        postingOptions.add(tokenizer.nextToken().trim());
                    }
                }
            }
            Object sortedPostingOptions[] = postingOptions.toArray();
            Arrays.sort(sortedPostingOptions);
            this.availablePostingOptions = sortedPostingOptions;
            statementReferencePanel.setAvailablePostingOptions(availablePostingOptions);
        }
    }

    /**
     * Strategy interface to handle the difference between the creation and updating the panel.
     */
    interface EditPaymentTypeViewState {
        /**
         * The reset button runs this as its background task. The returned holder is what
         * setInitializationDataOnScreen receives.
         */
        Object fetchInitializationData();

        void setInitializationDataOnScreen(Object dataFromFetch);

        /**
         * Clears panels before a fresh fetch refills them.
         */
        void reset();
    }

    /**
     * Handles the case where the panel is used to create a new paymentType. (When typeToUpdate == null)
     */
    class CreatePanelState implements EditPaymentTypeViewState {

        /**
         * {@inheritDoc}
         */
        @Override
        public Object fetchInitializationData() {
            // Fetches the customer's auth profiles and the customer's agreements for the
            // manual-entry service. No debit accounts or unpaid options are loaded for a new type.
            Long customerId = FlowFactory.getInstance().getFlowController().getCustomerContext().getCustomerId();
            LongParamQueryTO authProfileQuery = new LongParamQueryTO();
            authProfileQuery.setInputParam(customerId);
            AuthProfileInfoListTO auth = (AuthProfileInfoListTO) TypeCastTransferObject.typeCast(
                    FlowFactory.getInstance().getFlowController().getTO("CVAAuthProfiles", authProfileQuery));

            AgreementQueryTO query = new AgreementQueryTO();
            query.setCustomerKey(customerId);
            query.setBankingService(MANUAL_ENTRY_SERVICE_NAME);
            AgreementResultTO agree = (AgreementResultTO) TypeCastTransferObject.typeCast(
                    FlowFactory.getInstance().getFlowController().getTO("CVAAgreements", query));
            AccountInfoListTO debitAccountInfo = null;
            return new CPTInitializationDataHolder(auth, agree, debitAccountInfo, null, null);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void setInitializationDataOnScreen(Object dataFromFetch) {
            // Combos are filled with no preselection. The default host-to-host checkbox is
            // disabled when another type already holds that flag. The defaults are: reject batch
            // for file errors and cut-off breaches in both file upload and host-to-host,
            // consolidated posting, the first funding option, every document sighting option FULL,
            // and the Full audit radio.
            CPTInitializationDataHolder initData = (CPTInitializationDataHolder) dataFromFetch;

            AgreementResultTO result = initData.agreementInfo;
            Long initialAgreementKey = null;
            ((EditableAccountSelectionPanel) getAccountsPanel())
                    .populateAgreementCombo(result.getAgreements(), initialAgreementKey);

            Long initialAuthProfileKey = null;
            AuthProfileInfoListTO authProfile = initData.authProfileInfo;
            getNameAndAuthPanel().populateAuthProfileCombo(authProfile, initialAuthProfileKey);
            getNameAndAuthPanel().getPayAlertChkBox().setSelected(false);
            getNameAndAuthPanel().getDefaultBusinessConnectChkBox().setEnabled(!hasDefaultH2H);

            getNameAndAuthPanel().getHideBeneficiaryDetailsCheckbox().setSelected(false);

            getCVAFileUploadPaymentsPanel().getRejectBatchRadio().setSelected(true);
            getCVAFileUploadPaymentsPanel().getRejectBatchBreachOptionRadio().setSelected(true);
            getCVAFileUploadPaymentsPanel().getConsolidatedRadio().setSelected(true);

            getCVABusinessConnectPanel().getRejectBatchRadio().setSelected(true);
            getCVABusinessConnectPanel().getRejectBatchRadioCutOftime().setSelected(true);

            getCVABusinessConnectPanel().getCbxFundingOptionsType().setSelectedIndex(0);

            // Loads all accounts of whichever agreement the combo shows after
            // populateAgreementCombo; the request and response are converted between the two
            // AccountInfo types with DozerMapper.
            AccountInfoQueryTO query = new AccountInfoQueryTO();
            query.setAgreementKey(getAccountsPanel().getCurrentlySelectedAgreement().getAgreementKey());
            accountListResult = DozerMapper.map(
                    FlowFactory.getInstance().getFlowController().getTO("fetchAccountDetails",
                            DozerMapper.map(query, za.co.sb.payments.unpaidoptionservice.to.AccountInfoQueryTO.class)),
                    AccountInfoListTO.class);

            getDocSightingTab().populateDefaultValues(true, true, true, true);
            getAuditReportFullRadio().setSelected(true);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void reset() {
            // Resets the panels and clears both allow-editing boxes; the fetch that follows
            // restores the create defaults.
            resetMessage();
            getNameAndAuthPanel().reset();
            getAccountsPanel().reset();
            getDocSightingTab().reset(null);
            statementReferencePanel.reset();
            getCVAFileUploadPaymentsPanel().getAllowEditing().setSelected(false);
            getCVABusinessConnectPanel().getAllowEditing().setSelected(false);
            getCVAUnpaidOptionsPanel().reset();
        }
    }

    /**
     * Handles the case where the panel is used to update a paymentType. (When typeToUpdate != null)
     */
    class UpdatePanelState implements EditPaymentTypeViewState {

        @Override
        public Object fetchInitializationData() {
            // Each saved unpaid entry with a non-null, non-zero key is fetched as a full option; a
            // missing or empty service level becomes the setup text. Entries without a key are
            // skipped.
            Long customerId = FlowFactory.getInstance().getFlowController().getCustomerContext().getCustomerId();
            UnpaidOptionListTO unpaidOptions = new UnpaidOptionListTO();
            if (typeToUpdate.getCustomerPaymentTypeUnpaidTO() != null) {
                for (CustomerPaymentTypeUnpaidTO cptUnpaid : typeToUpdate.getCustomerPaymentTypeUnpaidTO()) {
                    Long unpaidOptionKey = 0L;
                    UnpaidOptionQueryTO unpaid = new UnpaidOptionQueryTO();
                    unpaidOptionKey = cptUnpaid.getUnpaidOptionKey();
                    if (unpaidOptionKey != null) {
                        unpaid.setUnpaidOptionKey(unpaidOptionKey);
                    } else {
                        unpaid.setUnpaidOptionKey(0L);
                    }
                    if (unpaid.getUnpaidOptionKey() != 0L) {
                        UnpaidOptionTO unpaidOption = (UnpaidOptionTO) TypeCastTransferObject.typeCast(
                                FlowFactory.getInstance().getFlowController()
                                           .getTO("fetchpaymentTypeUnpaidOptionList", unpaid));
                        unpaidOption.setUnpaidOptionKey(unpaid.getUnpaidOptionKey());
                        String serviceLevel = cptUnpaid.getServiceLevel();
                        if (serviceLevel != null && !serviceLevel.isEmpty()) {
                            unpaidOption.setServiceLevel(cptUnpaid.getServiceLevel());
                        } else {
                            unpaidOption.setServiceLevel(setupServiceLevelCode);
                        }
                        unpaidOptions.addUnpaidOptionTO(unpaidOption);
                    }
                }
            }

            // Also loads auth profiles, agreements and the debit accounts of the saved agreement;
            // the debit accounts are used to rebuild the accounts table.
            LongParamQueryTO authProfileQuery = new LongParamQueryTO();
            authProfileQuery.setInputParam(customerId);
            AuthProfileInfoListTO auth = (AuthProfileInfoListTO) TypeCastTransferObject.typeCast(
                    FlowFactory.getInstance().getFlowController().getTO("CVAAuthProfiles", authProfileQuery));

            AgreementQueryTO query = new AgreementQueryTO();
            query.setCustomerKey(customerId);
            query.setBankingService(MANUAL_ENTRY_SERVICE_NAME);
            AgreementResultTO agree = (AgreementResultTO) TypeCastTransferObject.typeCast(
                    FlowFactory.getInstance().getFlowController().getTO("CVAAgreements", query));
            AccountInfoListTO debitAccountInfo = null;
            AccountInfoQueryTO aiquery = new AccountInfoQueryTO();
            aiquery.setAgreementKey(typeToUpdate.getAgreementKey());
            debitAccountInfo = (AccountInfoListTO) TypeCastTransferObject.typeCast(FlowFactory.getInstance()
                    .getFlowController().getTO("CVAPaymentTypeDebitAccountsForAgreement", aiquery));

            // The recurring-schedule query carries the payment type key in its customer key field.
            // The result is kept in instructionGroupTemplateCrudTo for validateScreen instead of
            // going into the holder.
            RecurringSheduleQueryTO queryTO = new RecurringSheduleQueryTO();
            queryTO.setCustomerKey(typeToUpdate.getPaymentTypeKey());
            instructionGroupTemplateCrudTo = (InstructionGroupTemplateCRUDTO) TypeCastTransferObject.typeCast(
                    FlowFactory.getInstance().getFlowController().getTO("CVARecurringTasksPayment", queryTO));

            return new CPTInitializationDataHolder(auth, agree, debitAccountInfo, null, unpaidOptions);
        }

        /**
         * Retrieve 'All' localised text
         *
         * @return the localised 'All' text
         */
        public String getI18NAll() {
            return lblAll.getText();
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void setInitializationDataOnScreen(Object dataFromFetch) {

            // Uses statementReferencePanel directly, so getTabbedPane must already have created
            // it.
            CPTInitializationDataHolder initData = (CPTInitializationDataHolder) dataFromFetch;

            AgreementResultTO result = initData.agreementInfo;
            Long initialAgreementKey = null;
            // The agreement and auth profile combos preselect the saved keys.
            initialAgreementKey = typeToUpdate.getAgreementKey();
            ((EditableAccountSelectionPanel) getAccountsPanel())
                    .populateAgreementCombo(result.getAgreements(), initialAgreementKey);

            Long initialAuthProfileKey = null;
            initialAuthProfileKey = typeToUpdate.getAuthProfileKey();
            AuthProfileInfoListTO authProfile = initData.authProfileInfo;
            getNameAndAuthPanel().populateAuthProfileCombo(authProfile, initialAuthProfileKey);
            getNameAndAuthPanel().populateNameField(typeToUpdate.getName());
            try {
                populateAdhocCounterpartyChequeBox(typeToUpdate);
            } catch (ParseException e) {
                log.warning(
                        "ParseException in EditPaymentTypeView.setInitializationDataOnScreen()" + e.getMessage());
            }
            // Each saved statement reference is added back to the panel with its type, posting
            // option and code.
            List<StatementReferenceTypeTO> stRefToList = typeToUpdate.getStatementReferenceListTO();
            if (stRefToList != null) {
                for (StatementReferenceTypeTO refTo : stRefToList) {
                    statementReferencePanel.populateStatementReferenceTab(refTo.getStatementReferenceType(),
                            refTo.getPostingOptions(), refTo.getStatementReference(), refTo);
                }
            }

            // Only accounts of the agreement whose keys are saved on the type become rows, each
            // with its country's display name and an empty shortname cell. selectedAccountData is
            // assigned before insertData because the table model listener reads it to build the
            // short-name entries.
            Set<Long> debitKeys = new HashSet<Long>(typeToUpdate.getAccountKeyValues());
            List<Data> accountData = new ArrayList<Data>();
            for (AccountInfoTO account : initData.debitAccountInfo.getAccounts()) {
                if (debitKeys.contains(account.getAccountKey())) {
                    String country =
                            CountryDetails.getInstance().getCountry(account.getCountryCode()).getCountryName();
                    account.setCountryDisplayName(country);
                    Data data = TransferObjectUtil.returnAsData(account);
                    data.addValue("shortname", "");
                    accountData.add(data);
                }
            }
            if (!accountData.isEmpty()) {
                selectedAccountData = accountData;
                getAccountsPanel().getAccountTable().getTableModel().insertData(accountData);
            }

            getNameAndAuthPanel().populatAdHocBeneficiariesChkBox(typeToUpdate.isAllowAdhocCounterParty());
            setAuditReportOptions(typeToUpdate.getAuditReportType(), typeToUpdate.isRequiresInterimAudit());
            setAuditReportOptions(typeToUpdate.getAuditReportType(), typeToUpdate.isRequiresInterimAudit());

            getCVAFileUploadPaymentsPanel()
                    .setFileErrorRejectionOptions(typeToUpdate.getFileUploadRejectionOption());
            getCVAFileUploadPaymentsPanel().setCutOffTimeBreachOptions(typeToUpdate.getCutOffTimeBreachOption());
            getCVAFileUploadPaymentsPanel().getAllowEditing()
                                           .setSelected(typeToUpdate.isAllowEditingFileUpload());
            getCVAFileUploadPaymentsPanel().setDefaultPostingOptions(typeToUpdate.getFileUploadPostingOption());

            getCVABusinessConnectPanel().setInitData(typeToUpdate);

            getNameAndAuthPanel()
                    .populateDefaultBusinessConnectChkBox(typeToUpdate.isDefaultCustomerHostToHost());
            getNameAndAuthPanel().populatPayAlertChkBox(typeToUpdate.isPayAlertsEnabled());

            // Early clearing is ticked only while its checkbox is visible, so changeComboboxValue
            // must run first for a saved value to show.
            getNameAndAuthPanel().getEarlyClearingValidation().setSelected(
                    getNameAndAuthPanel().getEarlyClearingValidation().isVisible() && typeToUpdate
                            .isEarlyClearingValidation());

            getNameAndAuthPanel().populateHideBeneficiaryDetailsCheckbox(typeToUpdate.isHideBeneficiaryEnabled());

            // The checkbox stays changeable unless exactly one of the two flags is set. Example:
            // another type holds the default and this type is not the default, so it is disabled.
            // Both set, meaning this type holds the default, leaves it enabled. Neither set also
            // leaves it enabled.
            getNameAndAuthPanel().getDefaultBusinessConnectChkBox().setEnabled(
                    !(hasDefaultH2H ^ getNameAndAuthPanel().getDefaultBusinessConnectChkBoxValue()));

            getNameAndAuthPanel().getStatusLbl().setVisible(true);
            getNameAndAuthPanel().setStatusTxt(getI8nDisplayStatus(typeToUpdate.getEndorseStatusCode(),
                    typeToUpdate.getAuthoriseStatus()));
            getNameAndAuthPanel().getStatusTxt().setVisible(true);

            getNameAndAuthPanel().getAdhocCounterPartyLimit().setText(typeToUpdate.getAdhocCounterPartyLimit());
            getNameAndAuthPanel().getCbxAdhocBeneficiaryCurrency()
                                 .setSelectedItem(typeToUpdate.getAdHocCounterPartyLimitCurrency());

            // unpaidOptionInfo is the list built in fetchInitializationData. When it is not empty,
            // the table is filled, the list is converted for addSelectedUnpaids, and the service
            // level of the first saved unpaid entry becomes the panel's code.
            unpaidOptionsList = initData.unpaidOptionInfo.getList();

            if (unpaidOptionsList.size() != 0) {
                unpaidProcessingOptionPanel.setupTable(unpaidOptionsList);
                setUnpaidOptionList(unpaidOptionsList);
                setServiceLvlCode(typeToUpdate.getCustomerPaymentTypeUnpaidTO().get(0).getServiceLevel());
            }

            // Each document sighting option is preselected as Full only when its saved indicator
            // equals FULL exactly.
            getDocSightingTab().populateDefaultValues("FULL".equals(typeToUpdate.getConsolidatedBatchIndicator()),
                    "FULL".equals(typeToUpdate.getConsolidatedInstrxnIndicator()),
                    "FULL".equals(typeToUpdate.getItemizedBatchIndicator()),
                    "FULL".equals(typeToUpdate.getItemizedInstrxnIndicator()));
            AccountInfoQueryTO query = new AccountInfoQueryTO();
            query.setAgreementKey(
                    getAccountsPanel().getCurrentlySelectedAgreement().getAgreementKey());
            accountListResult = DozerMapper.map(
                    FlowFactory.getInstance().getFlowController().getTO("fetchAccountDetails",
                            DozerMapper.map(query, za.co.sb.payments.unpaidoptionservice.to.AccountInfoQueryTO.class)),
                    AccountInfoListTO.class);

            // ServiceLevel cells of the unpaid table are disabled and read-only while the accounts
            // table is empty.
            SBAbstractTable3 abstractTable3 =
                    getCVAUnpaidOptionsPanel().getTable().getSBAbstractTable3();
            abstractTable3.setEditableCellController(new EditableCellController() {
                public boolean shouldCellBeEnabled(int row, String colDataKey, Object value, Data dataForRow,
                        SBAbstractTable3 source) {
                    if ("ServiceLevel".equals(colDataKey) && getAccountsPanel().getAccountTable().getRowCount()
                            <= 0) {
                        return false;
                    }
                    return true;
                }

                public boolean shouldCellBeEditable(int row, String colDataKey, Object value, Data dataForRow,
                        SBAbstractTable3 source) {
                    if ("ServiceLevel".equals(colDataKey) && getAccountsPanel().getAccountTable().getRowCount()
                            <= 0) {
                        return false;
                    }
                    return true;
                }
            });
            // Saved per-account default short-name flags seed accountAllowDefShortName.
            List<CustPaymentTypeShortNameDefaultsTO> custPaymentTypeShortNameDefaultsTOs =
                    typeToUpdate.getCustPaymentTypeShortNameDefaultsTOs();
            if(custPaymentTypeShortNameDefaultsTOs!=null && !custPaymentTypeShortNameDefaultsTOs.isEmpty()) {
                for (CustPaymentTypeShortNameDefaultsTO custPaymentTypeShortNameDefaultsTO : custPaymentTypeShortNameDefaultsTOs) {

                    accountAllowDefShortName.put(custPaymentTypeShortNameDefaultsTO.getAccountKey(),
                            custPaymentTypeShortNameDefaultsTO.isAllowDefaultShortName());
                }
            }

        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void reset() {
            // The accounts, the unpaid panel and the document sighting tab are reset here. The
            // fetch that follows refills everything else from typeToUpdate.
            getAccountsPanel().reset();
            getCVAUnpaidOptionsPanel().reset();
            getDocSightingTab()
                    .reset(PAYMENTTYPE_SERVICE_MAPPER.map(typeToUpdate));
        }
    }

    /**
     * N shows the localised Active text, and any other code is looked up together with the
     * authorise status; a null code returns null.
     */
    protected String getI8nDisplayStatus(String statusCode, String authoriseStatus) {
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

    public boolean isShowH2H() {
        return showH2H;
    }

    public void setShowH2H(boolean showH2H) {
        this.showH2H = showH2H;
    }

    /**
     * Both methods use the entry of currentAccountKey. A list passed in must keep index 0 for
     * available and index 1 for selected short names.
     */
    public List<List<Data>> getShortNamesListForAccounts() {
        return shortNamesMapForAccounts.get(currentAccountKey);
    }

    public void setShortNamesListForAccounts(List shortNamesList) {
        shortNamesMapForAccounts.put(currentAccountKey, shortNamesList);
    }

    /**
     * Turns the selected short names (index 1) of every account row into transfer objects.
     * EntityKey and CustomerPaymentTypeKey are copied only when present, and a missing Version
     * becomes 0. CustomerShortNameKey must be present and numeric, or Long.parseLong throws.
     * Accounts without a map entry contribute nothing.
     */
    private List<CustomerPaymentTypeShortNameTO> getShortNamesTO() {
        List<CustomerPaymentTypeShortNameTO> shortNamesTO = new ArrayList<CustomerPaymentTypeShortNameTO>();
        getAccountsTableData();
        CustomerPaymentTypeShortNameTO shortNameTO = null;
        for (Data accountData : this.accountsTableData) {
            Long accountKey = Long.parseLong(accountData.getValue("AccountKey"));
            if (shortNamesMapForAccounts.get(accountKey) != null) {
                List<Data> selectedShortNames = (List<Data>) shortNamesMapForAccounts.get(accountKey).get(1);
                for (Data shortNameData : selectedShortNames) {
                    shortNameTO = new CustomerPaymentTypeShortNameTO();
                    shortNameTO.setAccountKey(accountKey);
                    if (shortNameData.hasValueKey("EntityKey")) {
                        shortNameTO.setEntityKey(Long.parseLong(shortNameData.getValue("EntityKey")));
                    }
                    if (shortNameData.hasValueKey("CustomerPaymentTypeKey")) {
                        shortNameTO.setCustomerPaymentTypeKey(
                                Long.parseLong(shortNameData.getValue("CustomerPaymentTypeKey")));
                    }
                    if (shortNameData.hasValueKey("Version")) {
                        shortNameTO.setVersion(Long.parseLong(shortNameData.getValue("Version")));
                    } else {
                        shortNameTO.setVersion(0L);
                    }
                    shortNameTO
                            .setCustomerShortNameKey(Long.parseLong(shortNameData.getValue("CustomerShortNameKey")));
                    shortNamesTO.add(shortNameTO);
                }
            }
        }
        return shortNamesTO;
    }

    /**
     * Writes the popup's chosen service level into the selected unpaid row; a null or empty code
     * writes the setup text instead.
     */
    public void addServiceLevelToSelectedUnapid() {
        int row;
        if (getServiceLvlCode() != null && getServiceLvlCode().length() != 0) {
            row = getCVAUnpaidOptionsPanel().getTable().getSBAbstractTable3().getSelectedRow();
            getCVAUnpaidOptionsPanel().getTable().getSBAbstractTable3()
                    .setValueAt(getServiceLvlCode(), row, "ServiceLevel");
        } else {
            row = getCVAUnpaidOptionsPanel().getTable().getSBAbstractTable3().getSelectedRow();
            getCVAUnpaidOptionsPanel().getTable().getSBAbstractTable3()
                    .setValueAt(setupServiceLevelCode, row, "ServiceLevel");
        }
    }

    /**
     * Builds one unpaid row per chosen option, starting with the setup text as service level. An
     * option without a nominated account gets an empty key and clears the panel's service level
     * code. An option with one takes BIC and currency from the matching account in
     * accountListResult. Nothing happens when unpaidOptionList is null or empty.
     */
    public void addSelectedUnpaids() {
        if (unpaidOptionList != null && unpaidOptionList.size() > 0) {
            List<Data> list = new ArrayList<>();
            SBAbstractTable3 abstractTable3 = getCVAUnpaidOptionsPanel().getTable().getSBAbstractTable3();
            for (UnpaidOptionTO e : unpaidOptionList) {
                Data data = new DataImpl();
                data.addValue("UnpaidOptionName", e.getUnpaidOptionName());
                data.addValue("OnUsOption", e.getOnUsOption());
                data.addValue("OffUsOption", e.getOffUsOption());
                data.addValue("ServiceLevel", setupServiceLevelCode);
                if (e.getNominatedAccountKey() != null) {
                    data.addValue("NominatedAccountKey", e.getNominatedAccountKey().toString());
                } else {
                    data.addValue("NominatedAccountKey", "");
                    setServiceLvlCode("");
                }
                data.addValue("UnpaidOptionKey", e.getUnpaidOptionKey().toString());
                List<AccountInfoTO> accList = getAccountListResult().getList();
                for (AccountInfoTO account : accList) {
                    if (e.getNominatedAccountKey() != null &&
                            e.getNominatedAccountKey().equals(account.getAccountKey())) {
                        data.addValue("Bic", account.getBic());
                        data.addValue("CurrencyCode", account.getCurrencyCode());
                        break;
                    }
                }
                list.add(data);
            }
            abstractTable3.insertData(list);
            // Same rule as in the update state: ServiceLevel cells are off while the accounts
            // table has no rows.
            abstractTable3.setEditableCellController(new EditableCellController() {
                public boolean shouldCellBeEnabled(int row, String colDataKey, Object value, Data dataForRow,
                        SBAbstractTable3 source) {
                    if ("ServiceLevel".equals(colDataKey)
                            && getAccountsPanel().getAccountTable().getRowCount() <= 0) {
                        return false;
                    }
                    return true;
                }

                public boolean shouldCellBeEditable(int row, String colDataKey, Object value, Data dataForRow,
                        SBAbstractTable3 source) {
                    if ("ServiceLevel".equals(colDataKey)
                            && getAccountsPanel().getAccountTable().getRowCount() <= 0) {
                        return false;
                    }
                    return true;
                }
            });
        }
    }

    /**
     * getUnpaidOptionLists returns an empty list when the elements are this package's
     * UnpaidOptionTO, which leads to mapUnpaidList. When the elements are unpaidoptionservice
     * objects, the copy is non-empty and mapUnpaidOptionList converts it.
     */
    public void setUnpaidOptionList(List<UnpaidOptionTO> unpaidOptionList) {
        List<za.co.sb.payments.unpaidoptionservice.to.UnpaidOptionTO> convertedUnpaidOptionLst =
                getUnpaidOptionLists(unpaidOptionList);
        this.unpaidOptionList = CollectionsUtils.isEmpty(convertedUnpaidOptionLst) ?
                PAYMENTTYPE_SERVICE_MAPPER.mapUnpaidList(unpaidOptionList) :
                PAYMENTTYPE_SERVICE_MAPPER.mapUnpaidOptionList(convertedUnpaidOptionLst);
    }

    public List<UnpaidOptionTO> getUnpaidOptionList() {
        return unpaidOptionList;
    }

    /**
     * The service level code lives on the unpaid panel; this view only forwards to it.
     */
    public String getServiceLvlCode() {
        return unpaidProcessingOptionPanel.getServiceLvlCode();
    }

    public void setServiceLvlCode(String serviceLvlCode) {
        unpaidProcessingOptionPanel.setServiceLvlCode(serviceLvlCode);
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    /**
     * The setup placeholder is stored as an empty service level. The list returned by
     * getCustomerPaymentTypeUnpaidTO is replaced by one entry per given option.
     */
    public void setPaymentTypeUnpaidOptionList(List<UnpaidOptionTO> unpaidOptionTOlist) {
        customerPaymentTypeUnpaidTO = new ArrayList<>();
        for (UnpaidOptionTO unpaid : unpaidOptionTOlist) {
            CustomerPaymentTypeUnpaidTO customerPaymentTypeUnpaid = new CustomerPaymentTypeUnpaidTO();

            if (setupServiceLevelCode.equals(unpaid.getServiceLevel())) {
                customerPaymentTypeUnpaid.setServiceLevel("");
            } else {
                customerPaymentTypeUnpaid.setServiceLevel(unpaid.getServiceLevel());
            }

            customerPaymentTypeUnpaid.setUnpaidOptionKey(unpaid.getUnpaidOptionKey());
            customerPaymentTypeUnpaid.setUnpaidOptionName(unpaid.getUnpaidOptionName());

            customerPaymentTypeUnpaidTO.add(customerPaymentTypeUnpaid);
        }
    }

    public List<CustomerPaymentTypeUnpaidTO> getCustomerPaymentTypeUnpaidTO() {
        return customerPaymentTypeUnpaidTO;
    }

    public int getSelectedRow() {
        return selectedRow;
    }

    public void setSelectedRow(int selectedRow) {
        this.selectedRow = selectedRow;
    }

    public SBAbstractTable3 getUnpaidOptionPanelTable() {
        return unpaidOptionPanelTable;
    }

    public void setUnpaidOptionPanelTable(SBAbstractTable3 unpaidOptionPanelTable) {
        this.unpaidOptionPanelTable = unpaidOptionPanelTable;
    }

    public List<String> getCurrencyToUnpaidSrvceLvl() {
        return currencyToUnpaidSrvceLvl;
    }

    public void setCurrencyToUnpaidSrvceLvl(List<String> currencyToUnpaidSrvceLvl) {
        this.currencyToUnpaidSrvceLvl = currencyToUnpaidSrvceLvl;
    }

    public void setIsOrderingAccountInUnpaid(boolean flag) {
        this.isOrderingAccountInUnpaid = flag;
    }

    public boolean getIsOrderingAccountInUnpaid() {
        return this.isOrderingAccountInUnpaid;
    }

    public List<UnpaidOptionTO> getUnpaidList() {
        return getCVAUnpaidOptionsPanel().getUnpaidsList();
    }

    public Set<String> getBICofAllAccnt() {
        return bICofAllAccnt;
    }

    public void setBICofAllAccnt(Set<String> bICofAllAccnt) {
        this.bICofAllAccnt = bICofAllAccnt;
    }

    public AccountInfoListTO getAccountListResult() {
        return accountListResult;
    }

    public void setAccountListResult(AccountInfoListTO accountListResult) {
        this.accountListResult = accountListResult;
    }

    public String getProfileType() {
        return profileType;
    }

    public void setProfileType(String profileType) {
        this.profileType = profileType;
    }

    /**
     * Uses the nameAndAuthPanel field directly, so the panel must already exist.
     */
    public void changeComboboxValue(boolean isEarlyClearingEnabled) {
        this.nameAndAuthPanel.getEarlyClearingValidation().setVisible(isEarlyClearingEnabled);
    }

    public boolean isAllowDefaultShortName() {
        return allowDefaultShortName;
    }

    public void setAllowDefaultShortName(boolean allowDefaultShortName) {
        this.allowDefaultShortName = allowDefaultShortName;
    }

    /**
     * Generic types are erased at run time, so the list may really hold objects of another
     * UnpaidOptionTO class. Every element is checked, but only the last result is kept. If the
     * last element is this package's UnpaidOptionTO, an empty list is returned; otherwise the copy
     * is returned cast to the unpaidoptionservice type. An empty input yields an empty copy.
     */
    private List<za.co.sb.payments.unpaidoptionservice.to.UnpaidOptionTO> getUnpaidOptionLists(
            List<UnpaidOptionTO> unpaidOptionList) {
        List tempUnpaidOptionLst = new ArrayList<>();
        boolean unpaidOptionIndicator = false;
        for (int i = 0; i < unpaidOptionList.size(); i++) {
            tempUnpaidOptionLst.add(unpaidOptionList.get(i));
            unpaidOptionIndicator = unpaidOptionList.get(i) instanceof UnpaidOptionTO;
        }
        return unpaidOptionIndicator ? new ArrayList<>() :
                (List) tempUnpaidOptionLst.stream().collect(Collectors.toList());
    }

}
