/*
 * Shows one biller on a screen made of a details panel, a row of tabs and Submit/Close buttons,
 * with an editable table of reference validation rules whose rows can be switched to a database
 * rule that needs an uploaded file. The screen framework is expected to call
 * fetchInitializationData, then setInitializationDataOnScreen, then initializeAndLayoutComponents.
 * billerTOEdit must already be set before the fetch, because billerTO is copied from it and the
 * tab pane reads billerTO's type. Table edits go through a model listener that can mark rows for
 * creation, fire the database popup and reinstall the cell controller. On Submit, validateScreen
 * checks the database upload, and notifyAction turns billerTOEdit into the BillerCRUDTO that
 * getCRUDTO returns, with both database file paths and the reference TO on it.
 */
package za.co.sb.payments.client.biller.view;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBI18NTabbedPane;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.PopupAddParentPanel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.SBTitledMessages;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.EditableCellController;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.biller.to.BillerAuditTrialTO;
import za.co.sb.payments.biller.to.BillerCRUDTO;
import za.co.sb.payments.biller.to.BillerDatabaseReferenceTO;
import za.co.sb.payments.biller.to.BillerInputParameterRuleListTO;
import za.co.sb.payments.biller.to.BillerTO;
import za.co.sb.payments.biller.to.BillerValidationRuleListTO;
import za.co.sb.payments.biller.to.BillerValidationRuleTO;
import za.co.sb.payments.common.client.utils.CountryConversionUtil;

/**
 * Holds all tab panels Biller Details
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class CVAUpdateBillerView extends SBPanel implements ScreenComponent, PopupAddParentPanel {
	/**
     * Default filePath
     *
     */
    private String filePath;
	/**
     * Biller Tab contains all the tab panels.
     */
    private SBPanel mainPanel;
    // Button containers, each created on first call to its getter; the submit panel is protected
    // so subclasses can reach it.
    private SBPanel buttonsPanel = null;
    protected SBPanel submitButtonPnl = null;
    private SBPanel cancelButtonPnl = null;
    /**
     * holds all tabs used in this page.
     */
    private SBI18NTabbedPane tabbedPane = null;

    /**
     * Holds all biller details Input.
     */
    BillerInputParameterRuleListTO billerInputParameterRuleListTO = new BillerInputParameterRuleListTO();

    // Tab and detail panels, each built once on first access from whatever billerTO holds at that
    // moment, so billerTO must be set before they are first requested.
    private BillerDetailsViewPanel billerDetailsViewPanel = null;
    private CVABillerAddressDetailsViewPanel addressDetailsViewPanel = null;
    private CVABillerAccountDetailsViewPanel accountDetailsViewPanel = null;
    private CVABillerBankDetailsViewPanel bankDetailsViewPanel = null;
    private CVAConfigurableDetailsViewPanel configurableDetailsViewPanel = null;
    private CVABillerAliasDetailsViewPanel aliasDetailsViewPanel = null;
    private CVABillerValidationPanel billerValidationPanel = null;
    private CVABillerAuditTrailPanel auditTrailPanel = null;
    /**
     * Holding Key as Actual Table Rule row data and removed duplicated values created because of scroll table.
     */
    Map<String, BillerValidationRuleTO> map = new HashMap<String, BillerValidationRuleTO>();
    /**
     * 
     * Biller Validation Rule Transfer Object.
     */
    private BillerValidationRuleTO billerValidationRuleTO = new BillerValidationRuleTO();
    /**
     * Holds BillerView data.
     */
    private BillerTO billerTOEdit = null;
    /**
     * Holds data to be saved in database
     */
    protected BillerCRUDTO billerCrudTO = null;

    /**
    * Holds the Biller Audit Data.
    */
    private BillerTO billerAuditTO = null;
    /**
     * holds billerDatabaseReferenceTO
     */
    private BillerDatabaseReferenceTO billerDatabaseReferenceTO;

    private String dataBaseFileName = null;
    // When true, notifyReturn skips the upload message and the rule-list reset after the database
    // popup closes.
    private Boolean uploadType = false;
    String key;
    // Set by the table listener: true when any row had its default box ticked during the latest
    // update event.
    boolean status = false;
    // Keys of rows inserted into the validation table after load, recorded by the INSERT branch of
    // the table listener.
    private Set<String> uninitDataList = new HashSet<String>();
    // Next number used to build row keys in populateValidationTable; because it starts at 10 and
    // only grows, keys stay unique across repeated fills, e.g. two rules give KEYVALUE10 and
    // KEYVALUE11 and the next fill starts at KEYVALUE12.
    private int initial = 10;
    // Action key fired by the table listener to open the database upload popup, and matched again
    // in notifyAction and notifyReturn.
    private static final String DATABASEPOPUP = "databasePopup";
    private static final String DATABASE = "Database";

    // Localized biller type compared with billerTO's type in getTabPane to hide the validation
    // tab.
    String mybillsCheck  =  Internationalizer.getInstance().retrieveValue("INImyBillsBM");
    /**
     * Buttons on the page.
     */
    protected SBNavButton submitBtn = null;
    private SBNavButton cancelBtn = null;
    private BillerTO billerTO = null;
    protected BillerCRUDTO updatedBillerCrudTO = null;
    
    private String dbFileName;
    private String billerId;
    // Regex for leading zeros, used to strip them from the uploaded header's CDI number before it
    // is compared.
    private String zero = "^0*";
    private BillerDatabaseReferenceTO editedDatabaseReferenceTO;

    String mybillsRRelectronicCheck = Internationalizer.getInstance().retrieveValue("INImyBills_RRElectronicBM");
    String mybillsRRbranchCheck = Internationalizer.getInstance().retrieveValue("INImyBills_RRBranchBM");
    String mybillsRRbranchRRelectronicCheck = Internationalizer.getInstance().retrieveValue(
            "INImyBills_RRElectronic_RRBranchBM");
    String mybillsPredefinedCheck = Internationalizer.getInstance().retrieveValue("INImyBills_Predined");
    String rrbranchCheck = Internationalizer.getInstance().retrieveValue("INIrrPhysical");
    String rrbranch_rRelectonicCheck = Internationalizer.getInstance().retrieveValue("INIRRBranch_RRElectronic");
    String rrelectronicCheck = Internationalizer.getInstance().retrieveValue("INIrr-Electronic");
    String predefinedCheck = Internationalizer.getInstance().retrieveValue("INIReceiptReferencing");

    // Data keys of the validation table rows; KEY_VALUE holds the generated row id that links a
    // row to its rule in map.
    private static final String KEY_VALUE = "KeyValue";
    private static final String SUBMIT = "Submit";
    private static final String CREATE_OR_UPDATE = "createorupdate";
    private static final String LENGTH = "length";
    private static final String REFERENCE_NAME = "referenceName";
    private static final String VALIDATION_RULE = "validationRule";

    /**
     * @return the filePath
     */
    public String getFilePath() {
        return filePath;
    }

    /**
     * @param filePath the filePath to set
     */
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    // Always returns null.
    public Object processPopupAdd() {
        return null;
    }

    public void initializeAndLayoutComponents() {

        // Layout comes first because it builds the validation panel; the listener is attached
        // before the table is filled, and the rows must exist before the loop below reads their
        // keys.
        initialize();
        initializeListeners();
        populateValidationDetails();
        map = new HashMap<String, BillerValidationRuleTO>();
        // Pairs table row i with rule i; this holds because populateValidationTable emits rows in
        // the same order as the rule list, so each generated key maps to its original rule TO.
        int i = 0;

        for (BillerValidationRuleTO validationRuleTO : billerTOEdit.getBillerValidationRuleListTO()
                .getBillerValidationRule()) {

            Data rowData = getValidationPanel().getScrollableTable().getSBTable3().getDataForRow(i);
            map.put(rowData.getValue(KEY_VALUE), validationRuleTO);
            i++;
        }

        // The updated file path wins over the original one; if both are null, filePath keeps its
        // previous value.
        if (billerTOEdit.getBillerConnectivityTO().getUpdatedDatabaseFilePath() != null) {
            filePath = billerTOEdit.getBillerConnectivityTO().getUpdatedDatabaseFilePath();
        } else if (billerTOEdit.getBillerConnectivityTO().getDatabaseFilePath() != null) {
            filePath = billerTOEdit.getBillerConnectivityTO().getDatabaseFilePath();
        }
    }

    public Object fetchInitializationData() {
        // billerTOEdit must already be set, because the screen's biller is taken from it and
        // passed to the audit trail fetch.
        billerTO = billerTOEdit;
        billerAuditTO = (BillerTO) FlowFactory.getInstance().getFlowController()
                .getTO("fetchBillerAuditTrail", getBillerTO());

        // The fetched trails are copied onto billerTO, while the whole audit TO is kept for audit
        // printing in notifyAction.
        List<BillerAuditTrialTO> auditTrailsList = billerAuditTO.getAuditTrails();
        billerTO.setAuditTrails(auditTrailsList);

        return new CBInitializationDataHolder(billerTO);
    }

    public void setInitializationDataOnScreen(Object dataFromFetch) {
        // Takes back the same biller that fetchInitializationData wrapped, keeps it as
        // billerTOEdit and fills the audit trail tab from it.
        CBInitializationDataHolder holder = (CBInitializationDataHolder) dataFromFetch;
        billerTOEdit = holder.getBillerTO();
        getAuditTrailPanel().populateFullScreen(holder.getBillerTO());

    }

    public void notifyAction(String actionKey) {

        // Submit converts the edited biller into the CRUD object that getCRUDTO later hands back,
        // with the current database reference attached.
        if (SUBMIT.equals(actionKey)) {
            billerCrudTO = setUpdatedValues();
            billerCrudTO.setReferenceTO(getBillerDatabaseReferenceTO());
        }
        // Before the popup opens, the selected row's reference name is stored as the popup title
        // parameter; this reads from the currently selected row.
        if (DATABASEPOPUP.equalsIgnoreCase(actionKey)) {
            SBTable3 table = getValidationPanel().getScrollableTable().getSBTable3();
            setTitleParamForPopup(table.getValueAt(table.getSelectedRow(), REFERENCE_NAME).toString());

        }
        // Audit Trail Details report.
        if ("auditPrint".equalsIgnoreCase(actionKey)) {
            // The values shown for this biller are captured first, because billerTO is about to be
            // swapped for the audit summary and they are written back onto it afterwards.
            Long tempBillerId = billerTOEdit.getBillerId();
            String cdi = billerTO.getCdiNumber();
            String tempstatus = billerTO.getBillerStatus();
            String rrs = billerTO.getBillerRrsIdentifier();
            String type = billerTO.getBillerType();
            String nationCode = billerTO.getBillerNationality();
            String posting = billerTO.getBillerPostingOption();
            String description = billerTO.getBillerDescription();
            String billerName = getBillerDetailsPanel().getBillerName().getText();
            String category = billerTO.getBillerCategory();
            String action = billerTO.getBillerAction();
            String addressLine1 = billerTO.getBillerAddressLine1();
            // The country code is converted to a name; when the conversion yields null, the raw
            // code is kept below.
            String nation = CountryConversionUtil.countryCodeToCountryName(nationCode);

            // fetchRepotInfo also stores the summary in billerTO, so from here on billerTO is the
            // report object, not the screen's biller.
            billerTO = billerAuditTO;
            BillerTO billerAuditTOLocal = fetchRepotInfo(billerTO);
            setBillerTO(billerAuditTOLocal);
            billerTO.setBillerId(tempBillerId);
            billerTO.setCdiNumber(cdi);
            billerTO.setBillerStatus(tempstatus);
            billerTO.setBillerRrsIdentifier(rrs);
            billerTO.setBillerType(type);
            if (nation != null) {
                billerTO.setBillerNationality(nation);
            } else {
                billerTO.setBillerNationality(nationCode);
            }
            billerTO.setBillerPostingOption(posting);
            billerTO.setBillerDescription(description);
            billerTO.setBillerName(billerName);
            billerTO.setBillerCategory(category);
            billerTO.setBillerAction(action);
            // Customer name and status come from the flow controller's current customer context,
            // not from the biller.
            billerTO.setCustomerName(FlowFactory.getInstance().getFlowController().getCustomerContext().getName());
            billerTO.setCustomerStatus(FlowFactory.getInstance().getFlowController().getCustomerContext()
                    .getStatusCode());
            billerTO.setBillerAddressLine1(addressLine1);
            // The report's biller reference follows the rules in order, and the last rule that
            // sets it wins: a ticked default gives its reference name, a rule with no default flag
            // gives NA, and a rule flagged false leaves the previous value.
            billerTO.setBillerValidationRuleListTO(billerTOEdit.getBillerValidationRuleListTO());
            if (billerTO.getBillerValidationRuleListTO().getBillerValidationRule() != null) {
                if (!billerTO.getBillerValidationRuleListTO().getBillerValidationRule().isEmpty()) {
                    for (BillerValidationRuleTO list : billerTO.getBillerValidationRuleListTO()
                            .getBillerValidationRule()) {
                        if (list.getDefaultCheckBox() != null) {
                            if ("true".equalsIgnoreCase(list.getDefaultCheckBox())) {
                                billerTO.setBillerReference(list.getReferenceName());
                            }
                        } else {
                            billerTO.setBillerReference("NA");
                        }
                    }
                }
            }

            if ("E".equalsIgnoreCase(billerTO.getBillerCategory())
                    || "Entity".equalsIgnoreCase(billerTO.getBillerCategory())) {
                billerTO.setBillerCategory("Entity");
            } else {
                if ("I".equalsIgnoreCase(billerTO.getBillerCategory())
                        || "Individual".equalsIgnoreCase(billerTO.getBillerCategory())) {
                    billerTO.setBillerCategory("Individual");
                } else {
                    billerTO.setBillerCategory("Not applicable");
                }
            }
            if ("I".equalsIgnoreCase(billerTO.getBillerPostingOption())) {
                billerTO.setBillerPostingOption("Itemised");
            } else {
                if ("C".equalsIgnoreCase(billerTO.getBillerPostingOption())) {
                    billerTO.setBillerPostingOption("Consolidated");
                }
            }
            // Status is taken from the details panel text and overrides the value restored above.
            billerTO.setBillerStatus(getBillerDetailsPanel().getStatus().getText());
        }
        // Export only refreshes the name on billerTO from the details panel, so after an audit
        // print it acts on the report object that billerTO then holds.
        if ("export".equals(actionKey)) {
            billerTO.setBillerName(getBillerDetailsPanel().getBillerName().getText());
        }

    }

    /**
     * @param billerTO
     */
    private BillerTO fetchRepotInfo(BillerTO billerTO) {
        // Builds the audit summary from the given biller and also stores it as billerTO before
        // returning it.
        BillerTO billerTo = CVABillerAuditTrailUtil.getSummaryDetails(billerTO);
        setBillerTO(billerTo);
        return billerTo;
    }

    public void notifyReturn(String actionKey) {
        // Only a database popup return with uploadType false is handled. When a file name was
        // recorded, an information message names it, and billerTOEdit's rule list is replaced by a
        // one-element list holding the current billerValidationRuleTO.
        if (DATABASEPOPUP.equals(actionKey) && !uploadType) {
            if (getDbFileName() != null) {
                SBMessage message = new SBMessage(SBMessage.INFORMATION_MESSAGE, "PAY_MSGdatabaseFileUploaded",
                        new String[] { getDbFileName() });
                setMessage(message);
                List<BillerValidationRuleTO> emptyList = new ArrayList<BillerValidationRuleTO>();
                emptyList.add(billerValidationRuleTO);
                billerTOEdit.getBillerValidationRuleListTO().setBillerValidationRule(emptyList);
            }
        }
    }

    /**
     * @return Returns the billerTO.
     */
    public BillerTO getBillerTO() {
        return billerTO;
    }

    /**
     * @param billerTO The billerTO to set.
     */
    public void setBillerTO(BillerTO billerTO) {
        this.billerTO = billerTO;
    }

    /**
     * @return the titleParamForPopup
     */
    public String getTitleParamForPopup() {
        return titleParamForPopup;
    }

    /**
     * @param titleParamForPopup the titleParamForPopup to set
     */
    public void setTitleParamForPopup(String titleParamForPopup) {
        this.titleParamForPopup = titleParamForPopup;
    }

    // Reference name of the row that was selected when the database popup was requested.
    private String titleParamForPopup;

    /**
     * @return the map
     */
    public Map<String, BillerValidationRuleTO> getMap() {
        return map;
    }

    /**
     * @param map the map to set
     */
    public void setMap(Map<String, BillerValidationRuleTO> map) {
        this.map = map;
    }

    /**
     * @return the updatedBillerCrudTO
     */
    public BillerCRUDTO getUpdatedBillerCrudTO() {
        return updatedBillerCrudTO;
    }

    /**
     * @param updatedBillerCrudTO the updatedBillerCrudTO to set
     */
    public void setUpdatedBillerCrudTO(BillerCRUDTO updatedBillerCrudTO) {
        this.updatedBillerCrudTO = updatedBillerCrudTO;
        // The argument must not be null, since the current database reference is set on it
        // straight away.
        this.updatedBillerCrudTO.setReferenceTO(getBillerDatabaseReferenceTO());

    }

    /**
     * @return the editedDatabaseReferenceTO
     */
    public BillerDatabaseReferenceTO getEditedDatabaseReferenceTO() {
        return editedDatabaseReferenceTO;
    }

    /**
     * @param editedDatabaseReferenceTO the editedDatabaseReferenceTO to set
     */
    public void setEditedDatabaseReferenceTO(BillerDatabaseReferenceTO editedDatabaseReferenceTO) {
        this.editedDatabaseReferenceTO = editedDatabaseReferenceTO;
    }

    /**
     * @return the key
     */
    public String getKey() {
        // Ignores the key field: the value comes from KEY_VALUE of the selected table row, and
        // null is returned when nothing is selected.
        SBTable3 table = getValidationPanel().getScrollableTable().getSBTable3();
        if (table.getSelectedRowCount() > 0) {

            Data rowData = table.getDataForRow(table.getSelectedRow());
            return rowData.getValue(KEY_VALUE);

        }
        return null;
    }

    /**
     * @param key the key to set
     */
    public void setKey(String key) {
        this.key = key;
    }

    /**
     * @return the billerValidationRuleTO
     */
    public BillerValidationRuleTO getBillerValidationRuleTO() {
        return billerValidationRuleTO;
    }

    /**
     * @param billerValidationRuleTO the billerValidationRuleTO to set
     */
    public void setBillerValidationRuleTO(BillerValidationRuleTO billerValidationRuleTO) {
        this.billerValidationRuleTO = billerValidationRuleTO;
    }

    /**
     * @return the billerDatabaseReferenceTO
     */
    public BillerDatabaseReferenceTO getBillerDatabaseReferenceTO() {
        return billerDatabaseReferenceTO;
    }

    /**
     * @param billerDatabaseReferenceTO the billerDatabaseReferenceTO to set
     */
    public void setBillerDatabaseReferenceTO(BillerDatabaseReferenceTO billerDatabaseReferenceTO) {
        this.billerDatabaseReferenceTO = billerDatabaseReferenceTO;
        // Keeps the edited reference in step, so both fields point to the same object after this
        // call.
        setEditedDatabaseReferenceTO(billerDatabaseReferenceTO);
    }

    /**
     * @return the dataBaseFileName
     */
    public String getDataBaseFileName() {
        return dataBaseFileName;
    }

    /**
     * @param dataBaseFileName the dataBaseFileName to set
     */
    public void setDataBaseFileName(String dataBaseFileName) {
        this.dataBaseFileName = dataBaseFileName;
    }

    /**
     * @return the uploadType
     */
    public Boolean getUploadType() {
        return uploadType;
    }

    /**
     * @param uploadType the uploadType to set
     */
    public void setUploadType(Boolean uploadType) {
        this.uploadType = uploadType;
    }

    /**
     * @return the billerTOEdit
     */
    public BillerTO getBillerTOEdit() {
        return billerTOEdit;
    }

    /**
     * @param billerTOEdit the billerTOEdit to set
     */
    public void setBillerTOEdit(BillerTO billerTOEdit) {
        this.billerTOEdit = billerTOEdit;
    }

    /**
     * @return the billerCrudTO
     */
    public BillerCRUDTO getBillerCrudTO() {
        return billerCrudTO;
    }

    /**
     * @param billerCrudTO the billerCrudTO to set
     */
    public void setBillerCrudTO(BillerCRUDTO billerCrudTO) {
        this.billerCrudTO = billerCrudTO;
        // As in setUpdatedBillerCrudTO, the argument must be non-null because the current
        // reference is attached at once.
        this.billerCrudTO.setReferenceTO(getBillerDatabaseReferenceTO());
    }

    /**
     * This method initializes this
     */
    private void initialize() {

        // the main panel contains the main panels of BILLERS TAB.
        this.setLayout(new GridBagLayout());
        // The main panel fills this panel in both directions.
        FluentGridBagHelper helper = new FluentGridBagHelper(this);
        helper.weightX(1).weightY(1).fillBoth().add(getMainPanel());
    }

    /**
     * This method is used to populate validation tab details.
     */
    void populateValidationDetails() {

        // Replaces the validation table's rows with rows built from billerTOEdit's rules; each
        // call draws fresh keys from initial.
        getValidationPanel().getScrollableTable().getSBTable3().setData(populateValidationTable());

    }

    /**
     * Builds the main panel holding the biller details, the tabs and the buttons.
     ***/
    public SBPanel getMainPanel() {
        if (mainPanel == null) {
            mainPanel = new SBPanel();
            FluentGridBagHelper helper = new FluentGridBagHelper(mainPanel);
            // Stacks details, tabs and buttons; with weights 0, 20 and 1, the tabs take most of
            // any extra height and the details panel keeps its preferred size.
            helper.weightX(0).weightY(0).fillBoth().add(getBillerDetailsPanel()).newRow().weightX(20).weightY(20)
                    .fillBoth().add(getTabPane()).newRow().weightX(1).weightY(1).fillBoth().add(getButtonsPanel());
        }
        return mainPanel;
    }

     private SBPanel getButtonsPanel() {
         if (buttonsPanel == null) {
             buttonsPanel = new SBPanel();
             FluentGridBagHelper helper1 = new FluentGridBagHelper(buttonsPanel);
             // Submit sits left-aligned and cancel right-aligned, each in its own flow panel with
             // 20 and 10 pixel gaps.
             helper1.weightX(1).weightY(0).fillBoth().add(getSubmitButtonPanel()).add(getCancelButtonPanel());
         }
         return buttonsPanel;
     }
    
        protected SBNavButton getSubmitBtn() {
            if (submitBtn == null) {
                // Submit is the action key that notifyAction and validateScreen react to.
                submitBtn = new SBNavButton(SUBMIT, "INIsubmit");
                submitBtn.setPreferredSize(new Dimension(100, 22));
            }
            return submitBtn;
        }
    
        protected SBPanel getSubmitButtonPanel() {
            if (submitButtonPnl == null) {
                submitButtonPnl = new SBPanel();
                submitButtonPnl.setLayout(new FlowLayout(FlowLayout.LEFT, 20, 10));
                submitButtonPnl.add(getSubmitBtn(), null);
            }
            return submitButtonPnl;
        }
    
        protected SBPanel getCancelButtonPanel() {
            if (cancelButtonPnl == null) {
                cancelButtonPnl = new SBPanel();
                cancelButtonPnl.setLayout(new FlowLayout(FlowLayout.RIGHT, 20, 10));
                cancelButtonPnl.add(getCancelBtn(), null);
            }
            return cancelButtonPnl;
        }
    
     private SBNavButton getCancelBtn() {
     if (cancelBtn == null) {
         // Cancel fires the Close action key, which notifyAction has no branch for.
         cancelBtn = new SBNavButton("Close", "INIcancel");
         cancelBtn.setPreferredSize(new Dimension(100, 22));
     }
     return cancelBtn;
     }
    
    /**
     * Holds biller Details Input.
     * 
     * @return billerDetailsViewPanel
     */
    public BillerDetailsViewPanel getBillerDetailsPanel() {

        if (billerDetailsViewPanel == null) {
            // Built from billerTO on first call; its name and status fields are read back on
            // submit, audit print and export.
            billerDetailsViewPanel = new BillerDetailsViewPanel(getBillerTO());
            billerDetailsViewPanel.setBorder(new SBI18NTitledBorder("INIbillerDetails"));
        }
        return billerDetailsViewPanel;
    }

    /**
     * Holds tabbed panels
     * 
     * @return tabbedPane
     */
    public SBI18NTabbedPane getTabPane() {
        if (tabbedPane == null) {
            tabbedPane = new SBI18NTabbedPane();
            tabbedPane.add("INIaddressDetails", getAddressDetailsViewPanel());
            tabbedPane.add("INIaccountDetails", getAccountDetailsViewPanel());
            tabbedPane.add("INIbankDetails", getBankDetailsViewPanel());
            tabbedPane.add("INIconfigurableParameter", getPaymentProfileViewPanel());
            tabbedPane.add("INIalias", getAliasViewPanel());
            // Validation Tab is visible only for Non MyBills billers
            if (!mybillsCheck.equalsIgnoreCase(billerTO.getBillerType())) {
                tabbedPane.add("INIvalidation", getValidationPanel());
            }
            tabbedPane.add("PAY_INIauditTrails", getAuditTrailPanel());
        }
        return tabbedPane;
    }

    /**
     * Biller Address Details details.
     * 
     * @return addressDetailsViewPanel
     */

    public CVABillerAddressDetailsViewPanel getAddressDetailsViewPanel() {
        if (addressDetailsViewPanel == null) {
            addressDetailsViewPanel = new CVABillerAddressDetailsViewPanel(getBillerTO());
        }
        return addressDetailsViewPanel;
    }

    /**
     * Account Details holds biller account details.
     * 
     * @return accountDetailsViewPanel
     */
    public CVABillerAccountDetailsViewPanel getAccountDetailsViewPanel() {
        if (accountDetailsViewPanel == null) {
            accountDetailsViewPanel = new CVABillerAccountDetailsViewPanel(getBillerTO());
        }
        return accountDetailsViewPanel;
    }

    /**
     * Bank Details.
     * 
     * @return bankDetailsViewPanel
     */

    public CVABillerBankDetailsViewPanel getBankDetailsViewPanel() {
        if (bankDetailsViewPanel == null) {
            bankDetailsViewPanel = new CVABillerBankDetailsViewPanel(getBillerTO());
        }
        return bankDetailsViewPanel;
    }

    /**
     * Biller Configurable Detail Tab.
     * 
     * @return paymentProfileViewPanel
     */
    public CVAConfigurableDetailsViewPanel getPaymentProfileViewPanel() {
        if (configurableDetailsViewPanel == null) {
            configurableDetailsViewPanel = new CVAConfigurableDetailsViewPanel(getBillerTO());
        }
        return configurableDetailsViewPanel;
    }

    /**
     * Bill Alias Details.
     * 
     * @return aliasDetailsViewPanel
     */
    public CVABillerAliasDetailsViewPanel getAliasViewPanel() {
        if (aliasDetailsViewPanel == null) {
            aliasDetailsViewPanel = new CVABillerAliasDetailsViewPanel(getBillerTO());
        }
        return aliasDetailsViewPanel;
    }

    /**
     * In this tab details of rule and reference details.
     * 
     * @return billerValidationPanel
     */
    public CVABillerValidationPanel getValidationPanel() {
        if (billerValidationPanel == null) {
            // Built without the biller; its rows come from populateValidationTable.
            billerValidationPanel = new CVABillerValidationPanel();
        }
        return billerValidationPanel;
    }

    /**
     * In this tab details of Audit Trail details.
     * 
     * @return auditTrailPanel
     */
    public CVABillerAuditTrailPanel getAuditTrailPanel() {
        if (auditTrailPanel == null) {
            auditTrailPanel = new CVABillerAuditTrailPanel();
        }
        return auditTrailPanel;
    }

    /**
     * This method is used to populate rule details to table of validation panel.
     * 
     * @return dataList
     */
    public List populateValidationTable() {
        // Builds one row per rule in list order, which initializeAndLayoutComponents relies on
        // when it keys map.
        List dataList = new ArrayList();

        for (BillerValidationRuleTO dto : billerTOEdit.getBillerValidationRuleListTO().getBillerValidationRule()) {
            Data data = new DataImpl();
            // Post-increment, so the row uses the current value: with initial at 10 the key is
            // KEYVALUE10 and initial moves to 11.
            int i = initial++;
            String keyLocal = "KEYVALUE" + i;
            data.addValue(KEY_VALUE, keyLocal);
            data.addValue(REFERENCE_NAME, dto.getReferenceName());
            data.addValue("hintText", dto.getHintText());
            data.addValue(VALIDATION_RULE, dto.getValidationRule());
            data.addValue("validationDetails", "More");
            data.addValue(LENGTH, dto.getReferenceLength());
            // The add and remove columns carry fixed text, padded with spaces, rather than data
            // from the rule.
            data.addValue("billerAdd", "                +");
            data.addValue("billerremove", "                -");
            data.addValue("default", dto.getDefaultCheckBox());
            data.addValue("mandatoryField", dto.getMandatory());

            // Loaded rows are marked U; the table listener can flip a row to C.
            data.addValue(CREATE_OR_UPDATE, "U");
            // Confirmation type and database indicator are only added when non-null.
            if (dto.getConfirmationType() != null) {
                data.addValue("Confirmationtype", dto.getConfirmationType().toString());
            }
            if (dto.getDatabaseInterfaceIndicator() != null) {
                data.addValue("DatabaseIndicator", dto.getDatabaseInterfaceIndicator());
            }
            data.addValue("sequenceNo", String.valueOf(dto.getSequenceNo()));
            dataList.add(data);
        }
        return dataList;
    }

    /**
     * Registers the listener reacting to changes in the validation table.
     */
    protected void initializeListeners() {

        // Reacts to UPDATE and INSERT events on the validation table model; other event types do
        // nothing beyond the repaint.
        final SBTable3 table = getValidationPanel().getScrollableTable().getSBTable3();
        table.getTableModel().addTableModelListener(new TableModelListener() {

            public void tableChanged(TableModelEvent e) {

                repaint();
                if (e.getType() == TableModelEvent.UPDATE) {
                    // a row switched to a database rule is marked for creation
                    if (table.getSelectedColumn() == billerValidationPanel.getScrollableTable().getSBTable3()
                            .getTableModel().getColumnDefinitionIndex(VALIDATION_RULE)) {
                        if (table.getSelectedRow() != -1) {
                            if (table.getValueAt(table.getSelectedRow(), VALIDATION_RULE) != null) {
                                String rule = table.getValueAt(table.getSelectedRow(), VALIDATION_RULE).toString();
                                if (DATABASE.equalsIgnoreCase(rule)) {

                                    // A row is only marked when it was loaded with U and the
                                    // biller status is not ACR; the loop finds the model data item
                                    // at the selected row's index and sets its flag to C.
                                    if ("U"
                                            .equalsIgnoreCase(billerValidationPanel
                                                    .getScrollableTable()
                                                    .getSBTable3()
                                                    .getTableModel()
                                                    .getAbsoluteValueAt(
                                                            billerValidationPanel.getScrollableTable().getSBTable3()
                                                                    .getSelectedRow(), CREATE_OR_UPDATE).toString())
                                            && !"ACR"
                                                    .equalsIgnoreCase(getBillerTOEdit().getBillerStatus())) {

                                        List<Data> datas = billerValidationPanel.getScrollableTable().getSBTable3()
                                                .getTableModel().getData();
                                        for (int i = 0; i < datas.size(); i++) {
                                            if (i == billerValidationPanel.getScrollableTable().getSBTable3()
                                                    .getSelectedRow()) {
                                                datas.get(i).addValue(CREATE_OR_UPDATE, "C");
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Column index 5 is fixed here. With a row selected whose rule is Database, a
                    // non-empty reference name and a length that is neither empty nor 0, the
                    // database popup action is fired; with no row selected the length stays empty,
                    // so the popup does not fire.
                    if (table.getSelectedColumn() == 5) {
                        String validationRule = billerValidationPanel.validationRule;
                        if (table.getSelectedRow() != -1) {
                            validationRule = table.getValueAt(table.getSelectedRow(), VALIDATION_RULE).toString();
                        }

                        String referenceName = billerValidationPanel.referenceName;
                        if (table.getSelectedRow() != -1) {
                            referenceName = table.getValueAt(table.getSelectedRow(), REFERENCE_NAME).toString();
                        }

                        String referenceLength = "";
                        if (table.getSelectedRow() != -1) {
                            if (table.getValueAt(table.getSelectedRow(), LENGTH) != null) {
                                referenceLength = table.getValueAt(table.getSelectedRow(), LENGTH).toString();
                            }
                        }

                        if (DATABASE.equalsIgnoreCase(validationRule) && !"".equals(referenceName)
                                && (referenceName.trim() != null) && !"".equals(referenceLength)
                                && !"0".equals(referenceLength)) {
                            FlowFactory.getInstance().getFlowController().fireAction(DATABASEPOPUP);
                        }
                    }
                    // status becomes true once any row has its default box ticked; a null cell
                    // counts as unticked.
                    status = false;
                    for (int row = 0; row < table.getRowCount(); row++) {
                        Boolean isDefaultSelectTicked = false;
                        if (table.getRowCount() != -1) {
                            isDefaultSelectTicked = (Boolean) table.getValueAt(row, "default");

                        }
                        if (isDefaultSelectTicked != null) {
                            if (isDefaultSelectTicked) {
                                status = true;
                                break;
                            }
                        }
                    }

                    // Both branches install the same controller, so status only changes the field.
                    if (status) {
                        setTableCellEditor();
                    } else {
                        setTableCellEditor();
                    }

                }

                // Remember the key of newly inserted rows.
                else if (e.getType() == TableModelEvent.INSERT) {

                    // Only the first row of an insert is recorded; other rows inserted in the same
                    // event are not added.
                    Data rowData = table.getTableModel().getDataForRow(e.getFirstRow());
                    uninitDataList.add(rowData.getValue(KEY_VALUE));

                }

            }

        });

    }

    public void setTableCellEditor() {
        // Replaces the table's editable cell controller each time it is called.
        final SBTable3 table1 = billerValidationPanel.getScrollableTable().getSBTable3();
        getValidationPanel().getScrollableTable().getSBTable3().setEditableCellController(new EditableCellController() {

            public boolean shouldCellBeEnabled(int row, String colDataKey, Object value, Data dataForRow,
                    SBAbstractTable3 source) {
                // Only the validationDetails cell is enabled, and only on a row whose key is in
                // map, whose rule is Database and whose mapped rule has a validation mask. Rows
                // added after load are not in map and stay disabled, as does a loaded Database row
                // with no mask.
                String rowId = dataForRow.getValue(KEY_VALUE);
                String combobox = (String) table1.getTableModel().getValueAt(row, "validationRule");

                if (map.get(rowId) != null) {
                    if ("validationDetails".equalsIgnoreCase(colDataKey) && "Database".equalsIgnoreCase(combobox)
                            && map.get(rowId).getValidationMask() != null) {
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }

            }

            public boolean shouldCellBeEditable(int row, String colDataKey, Object value, Data dataForRow,
                    SBAbstractTable3 source) {

                // Every cell reports editable; the enabled check above is the one that differs per
                // cell.
                return true;
            }

        });
    }

    /**
     * Validates the screen when it is submitted.
     */
    public boolean validateScreen(String action) {
        // Only the Submit action is checked; any other action passes.
        if (SUBMIT.equals(action)) {
            resetError();

            List<SBTitledMessages> errorMessages = validateScreenElements();

            if (errorMessages.isEmpty()) {
                return true;
            }

            // A single message is shown directly; anything more is summarised under a
            // multiple-errors message with the localized view-all text as its parameter.
            if (errorMessages.size() == 1 && errorMessages.get(0).getMessages().size() == 1) {
                setMessages(errorMessages.get(0).getMessages());
            } else {

                String[] param = { Internationalizer.getInstance().retrieveValue("INIviewAllErrors") };
                setMessages(errorMessages, "gERRmultipleErrorsOnData", param, 0, true);
                revalidate();
                repaint();
            }
            return false;

        } else {
            return true;
        }
    }

    /**
     * Messages are added to SBTitledMessageslist.
     * 
     * @return a list of titled messages
     */
    protected List<SBTitledMessages> validateScreenElements() {

        // Only the database upload group is checked, and it is added only when it produced at
        // least one message.
        List<SBTitledMessages> titledMessages = new ArrayList<SBTitledMessages>();
        List<SBMessage> messagesDBUpload = null;

        messagesDBUpload = validateDBUpload(messagesDBUpload);

        if (messagesDBUpload != null) {
            if (!messagesDBUpload.isEmpty()) {
                titledMessages.add(new SBTitledMessages("INIdatabaseUpload", messagesDBUpload));
            }
        }

        return titledMessages;
    }

    private BillerValidationRuleListTO getBillerValidationRuleListTO() {
        // Also replaces the billerValidationRuleTO field with a fresh empty rule, the same object
        // placed in the returned one-element list.
        BillerValidationRuleListTO billerValidationRuleListTO = new BillerValidationRuleListTO();
        billerValidationRuleTO = new BillerValidationRuleTO();
        List<BillerValidationRuleTO> emptyList = new ArrayList<BillerValidationRuleTO>();
        emptyList.add(billerValidationRuleTO);
        billerValidationRuleListTO.setBillerValidationRule(emptyList);

        return billerValidationRuleListTO;

    }

    private BillerCRUDTO setUpdatedValues() {
        
        // The name is taken from the details panel before conversion, so the edited name reaches
        // the CRUD object.
        billerTOEdit.setBillerName(getBillerDetailsPanel().getBillerName().getText());
        billerCrudTO = BillerCRUDTOConverter.BillerTOtoBillerCRUDTOconversion(getBillerTOEdit());
         // First case, a first edit with an upload: there is no updated path yet, but filePath and
         // a reference exist, so the original path is kept and filePath becomes the updated path,
         // e.g. original a.db plus upload b.db gives a.db and b.db. Second case: an updated path
         // already exists, so it becomes the original and filePath the new updated one, e.g. a.db,
         // b.db plus upload c.db gives b.db, c.db.
         if (((billerCrudTO.getBillerConnectivityTO().getUpdatedDatabaseFilePath()) == null)
                 && (filePath != null)&& (billerDatabaseReferenceTO != null)) {
            // when editing for the first time and new file is uploaded
            billerCrudTO.getBillerConnectivityTO().setDatabaseFilePath(
                    billerTOEdit.getBillerConnectivityTO().getDatabaseFilePath());
            billerCrudTO.getBillerConnectivityTO().setUpdatedDatabaseFilePath(filePath);
        } else if ((billerCrudTO.getBillerConnectivityTO().getUpdatedDatabaseFilePath() != null)
                 && (billerDatabaseReferenceTO != null)) {
            // when editing for the second time and uploading another file
            billerCrudTO.getBillerConnectivityTO().setDatabaseFilePath(
                    billerTOEdit.getBillerConnectivityTO().getUpdatedDatabaseFilePath());
            billerCrudTO.getBillerConnectivityTO().setUpdatedDatabaseFilePath(filePath);
        } else {
            // Any other case, such as no database reference, copies both paths unchanged from
            // billerTOEdit.
            billerCrudTO.getBillerConnectivityTO().setDatabaseFilePath(
                    billerTOEdit.getBillerConnectivityTO().getDatabaseFilePath());
            billerCrudTO.getBillerConnectivityTO().setUpdatedDatabaseFilePath(
                    billerTOEdit.getBillerConnectivityTO().getUpdatedDatabaseFilePath());
        }

        return billerCrudTO;
    }

    public void setCRUDTO(TransferObject crudTO) {
        // A null TO is ignored. The new CRUD object takes both file paths unchanged from
        // billerTOEdit, and the reference is attached here and again in setUpdatedBillerCrudTO.
        if (crudTO != null) {
            updatedBillerCrudTO = BillerCRUDTOConverter.BillerTOtoBillerCRUDTOconversion((BillerTO) crudTO);
            updatedBillerCrudTO.setReferenceTO(getBillerDatabaseReferenceTO());
            updatedBillerCrudTO.getBillerConnectivityTO().setDatabaseFilePath(
                    billerTOEdit.getBillerConnectivityTO().getDatabaseFilePath());
            updatedBillerCrudTO.getBillerConnectivityTO().setUpdatedDatabaseFilePath(
                    billerTOEdit.getBillerConnectivityTO().getUpdatedDatabaseFilePath());
            setUpdatedBillerCrudTO(updatedBillerCrudTO);
        }
    }

    public AbstractCRUDTO getCRUDTO() {
        // Null until notifyAction has handled Submit.
        return billerCrudTO;

    }

    /**
     * @return the billerId
     */
    public String getBillerId() {
        return billerId;
    }

    /**
     * @param billerId the billerId to set
     */
    public void setBillerId(String billerId) {
        this.billerId = billerId;
    }

    /**
     * @return the dbFileName
     */
    public String getDbFileName() {
        return dbFileName;
    }

    /**
     * @param dbFileName the dbFileName to set
     */
    public void setDbFileName(String dbFileName) {
        this.dbFileName = dbFileName;
    }

    /**
     * Reset error for all the fields.
     */
    public void resetError() {
        // Clears screen messages and the error styling on the validation table.
        resetMessage();
        getValidationPanel().getScrollableTable().setBackground(Color.WHITE);
        getValidationPanel().getScrollableTable().setToolTipText("");
    }

    /**
     * Validates the database upload fields.
     * 
     * @param messagesDBUpload
     * @return
     */
    public List<SBMessage> validateDBUpload(List<SBMessage> messagesDBUpload) {

        // Validation type text is read from the configurable details tab; No validation skips the
        // file check below.
        String databaseValidationType = getPaymentProfileViewPanel().getvalidationType().getText();

        // A null list is replaced, so the caller always gets a list back.
        if (messagesDBUpload == null) {
            messagesDBUpload = new ArrayList<SBMessage>();
        }
        if ((getBillerDatabaseReferenceTO() != null)
                && (getBillerDatabaseReferenceTO().getBillerReferenceHeaderTO() != null)) {

            // Blank header values become empty strings before comparison.
            String rrsIden = !getBillerDatabaseReferenceTO().getBillerReferenceHeaderTO().getRrsidentifier().trim()
                    .isEmpty() ? getBillerDatabaseReferenceTO().getBillerReferenceHeaderTO().getRrsidentifier() : "";

            String cdiNo = !getBillerDatabaseReferenceTO().getBillerReferenceHeaderTO().getCdiNumber().trim()
                    .isEmpty() ? getBillerDatabaseReferenceTO().getBillerReferenceHeaderTO().getCdiNumber() : "";

            // Strips leading zeros from the header CDI, e.g. 000123 becomes 123, which then
            // matches a biller CDI of 123 case-insensitively.
            cdiNo = cdiNo.replaceAll(zero, "");
            // An error is added when either biller value is non-null and differs from the header's
            // value; a null biller value skips its comparison.
            if (((billerTO.getCdiNumber() != null) && !billerTO.getCdiNumber().equalsIgnoreCase(cdiNo))
                    || ((billerTO.getBillerRrsIdentifier() != null) && !billerTO.getBillerRrsIdentifier()
                            .equalsIgnoreCase(rrsIden))) {
                messagesDBUpload.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRInvalidCDIRRSNo"));
            }
        }
        // Unless validation is off, the first Database row found while filePath is null adds one
        // upload error and ends the scan, so at most one such message is added.
        if (!"No validation".equals(databaseValidationType)) {
            int rows = getValidationPanel().getScrollableTable().getSBTable3().getRowCount();
            for (int row = 0; row < rows; row++) {
                Data data = getValidationPanel().getScrollableTable().getSBTable3().getDataForRow(row);
                String ruleName = data.getValue(VALIDATION_RULE);
                if (DATABASE.equalsIgnoreCase(ruleName)) {
                    if (getFilePath() == null) {
                        messagesDBUpload.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRDBFileUpload"));
                        break;
                    }

                }
            }
        }
        repaint();
        revalidate();

        return messagesDBUpload;
    }

}
