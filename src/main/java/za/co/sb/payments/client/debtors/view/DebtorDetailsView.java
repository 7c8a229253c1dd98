/*
 * Drives a debtor detail screen. It loads one debtor by key and fills a header panel and six tabs
 * from it. It also decides, from the debtor's authorisation state, which action buttons and
 * messages the user sees. The caller sets the debtor key, then initializeAndLayoutComponents
 * builds the lookup query, fetchInitializationData loads the latest authorisation event and the
 * debtor, and setInitializationDataOnScreen turns codes into display text and populates the
 * panels. notifyAction and getCRUDTO prepare the transfer object each button action sends, with a
 * prepared delete object taking precedence; validateScreen gates delete and audit, and
 * fetchReportTO turns the stored authorisation event into report data.
 */
package za.co.sb.payments.client.debtors.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import za.co.sb.admin.to.auditlog.AuditRecordTO;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBI18NTabbedPane;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.coreexceptions.TanzaniteRuntimeException;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.internationalizer.UnableToFindInternationalizationKeyException;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.client.logging.util.CommonLogUtil;
import za.co.sb.core.client.utils.country.CountryDetails;
import za.co.sb.core.client.utils.featuretoggle.FeatureToggleEnhanced;
import za.co.sb.core.common.to.EntityKeyQueryTO;
import za.co.sb.core.reference.to.CountryTO;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.client.paymenttypes.view.CommonAuthAuditUtils;
import za.co.sb.payments.client.utils.CVACollectionsUtils;
import za.co.sb.payments.common.client.utils.PaymentFeatureToggleConstants;
import za.co.sb.payments.common.utils.PaymentConstants;
import za.co.sb.payments.cva.utils.AuditTrailUtil;
import za.co.sb.payments.debtorservice.to.AccountTypeListQueryTO;
import za.co.sb.payments.debtorservice.to.AccountTypeListTO;
import za.co.sb.payments.debtorservice.to.AccountTypeTO;
import za.co.sb.payments.debtorservice.to.AddressTO;
import za.co.sb.payments.debtorservice.to.CounterPartyListTO;
import za.co.sb.payments.debtorservice.to.DebtorCRUDTO;
import za.co.sb.payments.debtorservice.to.DebtorCollectionHistoryTO;
import za.co.sb.payments.debtorservice.to.DebtorMandateDetailsTO;
import za.co.sb.payments.staticauthorisationservice.to.StaticAuthorisationEventListQueryTO;
import za.co.sb.payments.staticauthorisationservice.to.StaticAuthorisationEventListTO;
import za.co.sb.payments.staticauthorisationservice.to.StaticAuthorisationEventTO;
import za.co.sb.payments.to.transactionhistory.PaymentTransactionHistoryReportTO;

/**
 * Screen component for one debtor; button, message and audit helpers such as
 * activateAuthoriseButton, setMessage and getCustom3ButtonPanelWithPanel are inherited, so their
 * behaviour is decided there.
 */
public class DebtorDetailsView extends CommonAuthAuditUtils implements ScreenComponent
{
    private static final long serialVersionUID = 8420880167667600655L;

    /**
     * One shared toggle instance, read only when deciding whether the NIB section of the account
     * tab is shown.
     */
    private static final FeatureToggleEnhanced FEATURE_TOGGLE = FeatureToggleEnhanced.getInstance();

    private DebtorDetailPanel debtorDetailsPanel;
    private SBI18NTabbedPane tabbedPane;

    private DebtorAccountDetailPanel debtorAccountDetailPanel;
    private DebtorBankDetailPanel debtorBankDetailPanel;
    private DebtorCollectionTypePanel debtorCollectionTypePanel;
    private DebtorHistoryDetailPanel debtorHistoryDetailPanel;
    private CVADebtorMandateView mandateDetailPanel;
    private SBPanel btnPanel;
    private SBNavButton updateBtn;
    private SBNavButton repairBtn;
    private SBNavButton deleteBtn;
    private SBNavButton backToListBtn;
    /**
     * Lookup query passed to the findDebtorById flow; built by initializeAndLayoutComponents from
     * selectedDebtorKey, so it stays null until that method runs.
     */
    private EntityKeyQueryTO entityQueryTO = null;
    /**
     * The debtor the screen works on: a key-only placeholder with action read before loading, the
     * fetched debtor after setInitializationDataOnScreen, and a summary copy after the auditPrint
     * or export actions.
     */
    private DebtorCRUDTO debtorCRUDTO = null;
    /**
     * Set only by the delete action or its setter; while it is non-null, getCRUDTO returns it
     * instead of debtorCRUDTO.
     */
    private DebtorCRUDTO debtordeleteCRUDTO = null;
    private String counterPartyName = null;
    /**
     * Must be set before initializeAndLayoutComponents and fetchInitializationData, which both
     * read it.
     */
    private Long selectedDebtorKey = null;
    private PaymentTransactionHistoryReportTO collectionHistoryReportTO = null;
    private String className = DebtorDetailsView.class.getName();
    private Logger log = LoggerFactory.getLoggerComponent().getLogger(className);
    private DebtorAuditTrailPanel debtorAuditTrailPanel = null;
    /**
     * Created with the button panel and reused by setInitializationDataOnScreen to place the
     * Update or Repair button, so getButtonPanel must run before that method.
     */
    private FluentGridBagHelper btnhelper = null;

    /**
     * The first authorisation event returned for this debtor by setUpReportData; it stays null
     * when none is found, and fetchReportTO returns it as is.
     */
    protected StaticAuthorisationEventTO authorisationEventTO;
    /**
     * Holds the last list fetched by fetchAccountTypes.
     */
    protected AccountTypeListTO accountTypeListTO = null;
    protected HashMap<String, String> accountTypeMap = new HashMap<String, String>();

    public DebtorDetailsView()
    {
        initialize();
    }
    
    public PaymentTransactionHistoryReportTO getCollectionHistoryReportTO() {
        return collectionHistoryReportTO;
    }

    public void setCollectionHistoryReportTO(PaymentTransactionHistoryReportTO collectionHistoryReportTO) {
        this.collectionHistoryReportTO = collectionHistoryReportTO;
    }

    /**
     * Lays out three rows in one column: the header panel stretches only horizontally, the tabbed
     * pane takes all vertical weight so it absorbs extra height, and the button row sits at the
     * bottom. Each getter creates its component once, so a second call
     * (initializeAndLayoutComponents makes one) re-adds the same instances rather than new ones.
     */
    public void initialize()
    {

        this.setLayout(new GridBagLayout());

        FluentGridBagHelper helper = new FluentGridBagHelper(this);

        helper.x(0).y(0).anchorNW().insets(10, 10, 15, 0).weightX(1).weightY(0).fillHoriz().add(getDebtorDetails());
        helper.x(0).y(1).anchorNW().insets(10, 10, 15, 0).weightX(1).weightY(1).fillBoth().add(getsecondaryDetailsPanel());
        helper.x(0).y(2).anchorNW().insets(10, 10, 15, 0).weightX(1).weightY(0).fillHoriz().add(getCustom3ButtonPanelWithPanel(getButtonPanel()));

    }

    public DebtorDetailPanel getDebtorDetails()
    {
        if (debtorDetailsPanel == null)
        {
            debtorDetailsPanel = new DebtorDetailPanel();
        }

        return debtorDetailsPanel;
    }

    /**
     * Tab order here is the order the user sees, and titles are internationalisation keys.
     * Building the tabs also creates the panel fields that setInitializationDataOnScreen fills
     * directly, so this must run before that method.
     */
    public SBI18NTabbedPane getsecondaryDetailsPanel()
    {
        if (tabbedPane == null)
        {
            tabbedPane = new SBI18NTabbedPane();
            tabbedPane.add("INIaccountDetails", getAccountDeatilTab());
            tabbedPane.add("INIbankDetails", getBankDeatilTab());
            tabbedPane.add("PAY_INIcollectionTypes", getCollectionTypeDeatilTab());

            tabbedPane.add("PAY_INImandates", getMandateDeatilTab());

            tabbedPane.add("INIhistory", getHistoryDeatilTab());
            tabbedPane.add("INIauditTrail", getDebtorAuditTrailPanel());

        }

        return tabbedPane;
    }

    /**
     * Column 0 is left empty on purpose: Delete sits in column 1 and BackToList in column 2, and
     * setInitializationDataOnScreen adds Update or Repair at column 0 once the debtor's status is
     * known.
     */
    public SBPanel getButtonPanel()
    {
        if (btnPanel == null)
        {
            btnPanel = new SBPanel();
            btnPanel.setLayout(new GridBagLayout());

            btnhelper = new FluentGridBagHelper(btnPanel);
            btnhelper.x(1).y(0).anchorNW().insets(5, 10, 10, 35).weightX(0.3f).fillHoriz().weightY(0).addSimpleField("Delete", getDeleteBtn(), false, FillBehavior.NONE,
                    null);
            btnhelper.x(2).y(0).anchorNW().insets(5, 10, 10, 1).weightX(0).fillHoriz().weightY(0).addSimpleField("BackToList", getBackToListBtn(), false, FillBehavior.NONE,
                    null);

        }
        return btnPanel;
    }

    public DebtorAccountDetailPanel getAccountDeatilTab()
    {
        if (debtorAccountDetailPanel == null)
        {
            debtorAccountDetailPanel = new DebtorAccountDetailPanel();
        }

        return debtorAccountDetailPanel;
    }

    public DebtorBankDetailPanel getBankDeatilTab()
    {
        if (debtorBankDetailPanel == null)
        {
            debtorBankDetailPanel = new DebtorBankDetailPanel();
        }

        return debtorBankDetailPanel;
    }

    public DebtorCollectionTypePanel getCollectionTypeDeatilTab()
    {
        if (debtorCollectionTypePanel == null)
        {
            debtorCollectionTypePanel = new DebtorCollectionTypePanel();
        }

        return debtorCollectionTypePanel;
    }

    public DebtorHistoryDetailPanel getHistoryDeatilTab()
    {
        if (debtorHistoryDetailPanel == null)
        {
            debtorHistoryDetailPanel = new DebtorHistoryDetailPanel();
        }

        return debtorHistoryDetailPanel;
    }

    /**
     * The first constructor argument of each button is the same string that notifyAction compares,
     * such as update, repair and delete; the second is the label key.
     */
    public SBNavButton getUpdateBtn()
    {
        if (updateBtn == null)
        {
            updateBtn = new SBNavButton("update", "INIendorsmentUpdate");
            PaymentConstants.setDimension(updateBtn, 150);
        }
        return updateBtn;
    }

    public SBNavButton getRepairBtn()
    {
        if (repairBtn == null)
        {
            repairBtn = new SBNavButton("repair", "PAY_INIrepair");
            PaymentConstants.setDimension(repairBtn, 150);
        }
        return repairBtn;
    }

    public SBNavButton getDeleteBtn()
    {

        if (deleteBtn == null)
        {
            deleteBtn = new SBNavButton("delete", "INIendorsmentDelete");
            PaymentConstants.setDimension(deleteBtn, 150);
        }
        return deleteBtn;
    }

    public SBNavButton getBackToListBtn()
    {
        if (backToListBtn == null)
        {
            backToListBtn = new SBNavButton("backToList", "INIbackToList");
            PaymentConstants.setDimension(backToListBtn, 150);
        }
        return backToListBtn;
    }

    /**
     * Loads the latest authorisation event first, then the debtor through the findDebtorById flow
     * using entityQueryTO. Both depend on selectedDebtorKey, and entityQueryTO exists only after
     * initializeAndLayoutComponents; the result is what setInitializationDataOnScreen receives.
     */
    @Override
    public Object fetchInitializationData()
    {
        setUpReportData();
        return (DebtorCRUDTO) FlowFactory.getInstance().getFlowController().getTO("findDebtorById",entityQueryTO);
    }

    /**
     * Rebuilds the layout and the lookup query; any failure in either is logged with its stack
     * trace and rethrown as a runtime error carrying the ERRloadingFailure key, which stops the
     * screen from loading.
     */
    public void initializeAndLayoutComponents()
    {
        try
        {
        initialize();
        // initialize to build query TO
        entityQueryTO = new EntityKeyQueryTO();
        entityQueryTO.setEntityKey(selectedDebtorKey);
        }
        catch (Exception e){
            log.logp(Level.SEVERE, className, "DebtorDetailsView - Constructor ", CommonLogUtil.stack2string(e));

            throw new TanzaniteRuntimeException("ERRloadingFailure");

        }
        // Seeds a key-only debtor with the read action, so getCRUDTO has an object before the
        // fetched debtor replaces it.
        debtorCRUDTO = new DebtorCRUDTO();
       
        debtorCRUDTO.setEntityKey(selectedDebtorKey);
        debtorCRUDTO.setAction("read");
    }
    
    /**
     * Prepares the transfer object for the named button action before it is sent. Each branch
     * matches one action string, and unknown actions leave all state unchanged.
     */
    public void notifyAction(String action)
    {
      if ("delete".equals(action))
        {
            // The delete object is built fresh from the loaded debtor with only key, delete
            // action, version number and a non-blank counterparty name; from now on getCRUDTO
            // returns it in place of the debtor.
            debtordeleteCRUDTO = new DebtorCRUDTO();
            debtordeleteCRUDTO.setEntityKey(debtorCRUDTO.getEntityKey());
            debtordeleteCRUDTO.setAction("delete");
            debtordeleteCRUDTO.setVersionNumber(debtorCRUDTO.getVersionNumber());
            String name=debtorCRUDTO.getCounterPartyName();
            if(name!=null && !name.trim().equals(""))
            {
            debtordeleteCRUDTO.setCounterPartyName(name);
            }
        }
      if ("update".equals(action))
      {
          setDebtorCRUDTO(debtorCRUDTO);
      }
      if ("print".equals(action))
        {
            setDebtorCRUDTO(debtorCRUDTO);
            // The report logo comes from the fetchDebtorListReportLogo flow; a null or empty BIC
            // falls back to the fixed SBLOGO value.
            CounterPartyListTO resultBic = (CounterPartyListTO) FlowFactory.getInstance().getFlowController()
                    .getTO("fetchDebtorListReportLogo");

            if ((resultBic.getBic() != null) && !resultBic.getBic().isEmpty())
            {
                debtorCRUDTO.setBic(resultBic.getBic());
            }
            else
            {
                debtorCRUDTO.setBic("SBLOGO");
            }

        }
      if ("repair".equals(action))
        {
            setDebtorCRUDTO(debtorCRUDTO);
            // Repair sends the loaded debtor tagged with the debtor entity type.
            debtorCRUDTO.setEntityType("debtor");
        }
      
      if ("auditPrint".equals(action))
        {
          // Builds a summary copy: the debtor is mapped to the audit summary form, summarised, and
          // mapped back to a DebtorCRUDTO, so the changes below touch the copy, not the loaded
          // debtor, until the copy replaces it at the end.
          DebtorCRUDTO crudto = CVACollectionsUtils.MAPPER
                    .map(AuditTrailUtil.getSummaryDebDetails(CVACollectionsUtils.MAPPER.mapDebCrudTo(debtorCRUDTO)));
            
            // The country name of the counterparty address is written into bankCountryCode; with
            // no address, no code or a code CountryDetails does not know, that field keeps its
            // mapped value.
            if (crudto.getCounterPartyAddress() != null && crudto.getCounterPartyAddress().getCountryCode() != null){
                String countryCode = crudto.getCounterPartyAddress().getCountryCode();
                CountryTO countryTO = CountryDetails.getInstance().getCountry(countryCode);
                
                if (countryTO != null){
                    crudto.setBankCountryCode(countryTO.getCountryName());
                }
            }
        
            // Action N is looked up as an entity status alone; any other action is looked up
            // together with the authorisation status, so action U with status ACI goes to
            // retreiveAuthorisationStatus with both values.
            String statusValue = null;
            if (crudto.getAction().equals("N")) {
                statusValue = Internationalizer.getInstance().retreiveEntityStatus(crudto.getAction());
            }
            else {
                statusValue = Internationalizer.getInstance().retreiveAuthorisationStatus(crudto.getAction(), crudto.getAuthoriseStatus());
            }
            
            crudto.setEndorseStatusCode(statusValue);
            
            // Same logo lookup and SBLOGO fallback as the print action, applied to the summary
            // copy.
            CounterPartyListTO resultBic = (CounterPartyListTO) FlowFactory.getInstance().getFlowController().getTO("fetchDebtorListReportLogo");
            if ((resultBic.getBic() != null) && !resultBic.getBic().isEmpty())
            {
                crudto.setBic(resultBic.getBic());
            }
            else
            {
                crudto.setBic("SBLOGO");
            }
            
            // The print is logged for the debtor before the summary replaces the screen's debtor TO.
            FlowFactory.getInstance().getFlowController().getTO("logAuditTrailPrint", crudto);
            // From here on debtorCRUDTO is the summary copy, so later actions on this screen work
            // with it rather than with the fetched debtor.
            setDebtorCRUDTO(crudto);
            
        }
      if ("export".equals(action))
        {
            // Export sends the same kind of summary copy as auditPrint, but without the country
            // name, status text or logo.
            DebtorCRUDTO crudto = CVACollectionsUtils.MAPPER.map(AuditTrailUtil.getSummaryDebDetails(CVACollectionsUtils.MAPPER
                    .mapDebCrudTo(debtorCRUDTO)));
                 
            setDebtorCRUDTO(crudto);
        }
        
    }

    /**
     * Sets the screen from the loaded debtor: button and message state from its authorisation
     * flags and status, display text in its history, the account type description, and then every
     * panel. It changes the debtor in place, so its history entries hold country names and status
     * text afterwards instead of codes. Null input leaves the screen unchanged.
     */
    @SuppressWarnings("unchecked")
    public void setInitializationDataOnScreen(Object initData)
    {
        GridBagConstraints gcEditBtn = new GridBagConstraints();
        gcEditBtn.anchor = GridBagConstraints.NORTHWEST;
        gcEditBtn.weighty = 0;
        gcEditBtn.weightx = 0.3f;
        gcEditBtn.gridx = 0;
        gcEditBtn.gridy = 0;
        gcEditBtn.fill = GridBagConstraints.HORIZONTAL;
        gcEditBtn.insets = new Insets(5, 10, 10, 35);

        if (initData != null)
        {
            debtorCRUDTO = (DebtorCRUDTO) initData;
            if (debtorCRUDTO != null)
            {
                setCounterPartyName(debtorCRUDTO.getCounterPartyName());

                // Users who may authorise can always decline, but the initiator of the change
                // cannot authorise it and is told why.
                if (debtorCRUDTO.isCanAuthorise())
                {
                    if (debtorCRUDTO.isInitiator())
                    {
                        resetMessage();
                        setMessage(new SBMessage(SBMessage.INFORMATION_MESSAGE, "gMSGauthoriseDisableForInitiator"));
                        activateAuthoriseButton(false);
                    }
                    else
                        activateAuthoriseButton(true);
                    activateDeclineButton(true);
                }
                else
                {
                    // Without authorise rights, the no-access message appears only for ACA or PCA
                    // statuses; both buttons are disabled whatever the status.
                    if ("ACA".equalsIgnoreCase(debtorCRUDTO.getAuthoriseStatus()) || "PCA".equalsIgnoreCase(debtorCRUDTO.getAuthoriseStatus()))
                    {
                        resetMessage();
                        setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "gMSGNoAccessPermissionAndAuthClass"));
                    }
                    activateAuthoriseButton(false);
                    activateDeclineButton(false);

                }

                // ACR debtors get Repair in column 0 with Delete disabled; all others get Update,
                // and both Update and Delete are disabled unless the action is N or null. For
                // example, action U with status ACI shows Update greyed out.
                if ((debtorCRUDTO.getAuthoriseStatus() != null) && (debtorCRUDTO.getAuthoriseStatus().equals("ACR")))
                {

                    btnhelper.x(0).y(0).anchorNW().insets(5, 10, 10, 35).weightX(0.3f).fillHoriz().weightY(0).addSimpleField("Repair", getRepairBtn(), false, FillBehavior.NONE,
                            null);
                    getDeleteBtn().setEnabled(false);
                }
                else
                {
                    btnhelper.x(0).y(0).anchorNW().insets(5, 10, 10, 35).weightX(0.3f).fillHoriz().weightY(0).addSimpleField("Update", getUpdateBtn(), false, FillBehavior.NONE,
                            null);
                    if (debtorCRUDTO.getAction() != null)
                        if (!debtorCRUDTO.getAction().equalsIgnoreCase("N"))
                        {
                            getDeleteBtn().setEnabled(false);
                            updateBtn.setEnabled(false);
                        }
                }

                
                // Audit trail is only viewable with DAP permission on ACI records
                if (debtorCRUDTO.isHasDAPPermission() && (debtorCRUDTO.getAuthoriseStatus() != null) && (debtorCRUDTO.getAuthoriseStatus().equals("ACI")))
                {
                    activateAuditButton(true);
                }
                else
                {
                    activateAuditButton(false);
                }
            
                
                // Each history entry's country code becomes the country name and its action code
                // becomes status text, using the same N versus other split as the auditPrint
                // action; entries with a null action keep it.
                List<DebtorCollectionHistoryTO> list = debtorCRUDTO.getCollectionHistory();
                String countryCode;
                String countryName;
                if (list != null && list.size() > 0)
                {
                    for (DebtorCollectionHistoryTO history : list)
                    {
                        countryCode = history.getDebtorCountry();
                        CountryTO countryTO = CountryDetails.getInstance().getCountry(countryCode);
                        countryName = countryTO.getCountryName();
                        history.setDebtorCountry(countryName);
                        
                        String action = history.getDebtorAction();
                        if (action != null) {
                            if (action.equalsIgnoreCase("N")) {
                                action = Internationalizer.getInstance().retreiveEntityStatus(action);
                            }
                            else {
                                action = Internationalizer.getInstance().retreiveAuthorisationStatus(action, history.getDebtorAuthoriseStatus());
                            }
                            history.setDebtorAction(action);
                        }
                        
                    }
                }
                
                
                // Looks up account types for the debtor's bank and stores the matching description
                // on the debtor before the header panel is populated; with no match the
                // description is empty.
                AccountTypeListTO accountTypeListTO = fetchAccountTypes();
                List accountTypeList = accountTypeListTO.getAccountTypes();
                String desc = setupAccountTypeMap(accountTypeList, debtorCRUDTO.getAccountType());
                debtorCRUDTO.setAccountTypeDesc(desc);
                debtorDetailsPanel.populateScreen(debtorCRUDTO);

                AddressTO address = debtorCRUDTO.getCounterPartyAddress();
                // A missing address gives a null code, which never equals MZ, so the NIB section
                // stays off; the flag is set before the account panel is populated.
                countryCode = address == null ? null : address.getCountryCode();
                
                // Mozambique debtors get the NIB section
                debtorAccountDetailPanel.setNibSectionEnabled(
                    "MZ".equals(countryCode) && FEATURE_TOGGLE.isFeatureEnabled(PaymentFeatureToggleConstants.DEBTORCHANGESFORMOZQUERYTO));

                debtorAccountDetailPanel.populateScreen(debtorCRUDTO);
                debtorBankDetailPanel.populateScreen(debtorCRUDTO);
                debtorCollectionTypePanel.populateScreen(debtorCRUDTO);
                debtorHistoryDetailPanel.populateScreen(debtorCRUDTO);
                // The audit trail and mandate tabs receive only their lists, not the whole debtor.
                debtorAuditTrailPanel.populateScreen(debtorCRUDTO.getAuditTrails());
                mandateDetailPanel.populateScreen(debtorCRUDTO.getMandateDetails());
                
            }
        }
    }
    
    /**
     * Builds the account type query from the loaded debtor's account number, sort code and
     * upper-cased BIC, then fetches through the AccountTypeListDataDebtor flow; debtorCRUDTO and
     * its bank branch address must already be set.
     */
    public AccountTypeListTO fetchAccountTypes()
    {
        AccountTypeListQueryTO accountTypeListQueryTO = new AccountTypeListQueryTO();

        String selectedAccNumber = debtorCRUDTO.getAccountNumber();
        String selectedBic = debtorCRUDTO.getInternationalBankBicCode();
        String countryCode = debtorCRUDTO.getBankBranchAddress().getCountryCode();

        accountTypeListQueryTO.setSortCode(debtorCRUDTO.getBranchSortCode());

        if (selectedBic != null)
        {
            accountTypeListQueryTO.setSwiftBICCode(selectedBic.toUpperCase());
        }
        accountTypeListQueryTO.setAccountNumber(selectedAccNumber);

        // The branch address country wins; without it the country comes from characters five and
        // six of the BIC, so ABCDZAJJ gives ZA. With neither, no country is set on the query.
        if (countryCode == null)
        {
            if (selectedBic != null)
            {
                String countryCodefromBIC = selectedBic.substring(4, 6);
                accountTypeListQueryTO.setCountryCode(countryCodefromBIC.toUpperCase());
            }
        }
        else
        {
            accountTypeListQueryTO.setCountryCode(countryCode.toUpperCase());
        }
        accountTypeListQueryTO.setPageSize(-1);

        accountTypeListTO = (AccountTypeListTO) FlowFactory.getInstance().getFlowController().getTO("AccountTypeListDataDebtor",accountTypeListQueryTO);

        return accountTypeListTO;
    }

    /**
     * Returns the description of the first entry whose code equals accountType, skipping null
     * entries; a null list, a null accountType or no match gives an empty string. It only reads
     * the list and leaves accountTypeMap untouched.
     */
    @SuppressWarnings("rawtypes")
    protected String setupAccountTypeMap(List accountTypeList, String accountType)
    {

        if (accountTypeList != null)
        {
            Iterator iterator = accountTypeList.iterator();
            while (iterator.hasNext())
            {
                AccountTypeTO accountTypeTO = (AccountTypeTO) iterator.next();

                if ((accountTypeTO != null) && (accountTypeTO.getAccountTypeCode().equals(accountType)))
                {
                    return accountTypeTO.getAccountTypeDescription();
                }

            }
        }
        return "";

    }

    public Long getSelectedDebtorKey()
    {
        return selectedDebtorKey;
    }

    public void setSelectedDebtorKey(Long selectedDebtorKey)
    {
        this.selectedDebtorKey = selectedDebtorKey;
    }

    /**
     * Stores into debtorCRUDTO, the working debtor; debtordeleteCRUDTO is not touched.
     */
    public void setDeletedDebtorCRUDTO(DebtorCRUDTO debtorCRUDTO)
    {
        this.debtorCRUDTO = debtorCRUDTO;
    }

    public EntityKeyQueryTO getEntityQueryTO()
    {
        return entityQueryTO;
    }

    public void setEntityQueryTO(EntityKeyQueryTO entityQueryTO)
    {
        this.entityQueryTO = entityQueryTO;
    }

    /**
     * Once the delete action has built debtordeleteCRUDTO, it is returned on every later call;
     * within this class only setDebtordeleteCRUDTO can clear it.
     */
    @Override
    public AbstractCRUDTO getCRUDTO()
    {
        if (debtordeleteCRUDTO == null)
        {
            return getDebtorCRUDTO();
        }
        else
        {

            return debtordeleteCRUDTO;
        }
    }

    /**
     * Stores the returned object as the working debtor through setDeletedDebtorCRUDTO; a null
     * result is replaced by an empty debtor with a null action, so debtorCRUDTO is not left null.
     */
    public void setCRUDTO(TransferObject transferObject)
    {
        DebtorCRUDTO deletedDebtor = (DebtorCRUDTO) transferObject;

        if (deletedDebtor == null)
        {
            deletedDebtor = new DebtorCRUDTO();
            deletedDebtor.setAction(null);

        }

        setDeletedDebtorCRUDTO(deletedDebtor);

    }

    public DebtorCRUDTO getDebtorCRUDTO()
    {
        return debtorCRUDTO;
    }
    
    /**
     * Clears messages, then gates two actions: delete is refused when any mandate is earmarked or
     * the user does not confirm, and Audit goes ahead only when the user picks Proceed. Every
     * other action passes.
     */
    public boolean validateScreen(String action)
    {
        resetMessage();
        if ("delete".equals(action))
        {
            // Any mandate with isEarMarked Y, in any case, blocks deletion with an error and a
            // redraw before the confirmation dialog is ever shown.
            List<DebtorMandateDetailsTO> debtorMandateDetails = getDebtorCRUDTO().getMandateDetails();
            for (DebtorMandateDetailsTO debtorMandateDetailsTO : debtorMandateDetails)
            {
                if (debtorMandateDetailsTO.getIsEarMarked() != null && debtorMandateDetailsTO.getIsEarMarked().equalsIgnoreCase("Y"))
                {
                    ArrayList<SBMessage> errorMessages = new ArrayList<SBMessage>();
                    errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRmandatesearmarkedforprocessing"));
                    String param[] = { Internationalizer.getInstance().retrieveValue("INIviewAllErrors") };
                    setMessages(errorMessages, "gERRmultipleErrorsOnData", param, 0);
                    revalidate();
                    repaint();                   
                    return false;
                }
            }
            
            // Option 0 is Delete; a return of 1 (Cancel) or -1 refuses. The title parameter is the
            // lower-cased text of gINIbeneficiary.
            String[] options = { "INIdelete", "INIcancel" };
            SBMessage message = new SBMessage(SBMessage.WARNING_MESSAGE, "PAY_MSGdebtorDeletion");
            String titleParams[] = {Internationalizer.getInstance().retrieveValue("gINIbeneficiary").toLowerCase()};            
            int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(message, "PAY_INIdelete", titleParams, 0, 2, options);

            if (returnValue == 1 || returnValue == -1)
            {
                return false;
            }
        }
        else if (action != null && action.equalsIgnoreCase("Audit"))
        {
            // Ask for confirmation before the audit trail is viewed
            SBMessage message = new SBMessage(SBMessage.WARNING_MESSAGE, "WRNauditConfirmation");
            String[] options = { "INIproceed", "INIcancel" };
            int optionSelected = SBI18NDisplayDialog.showI18NOptionsDialog(message, "INIauditConfirmation", 0, 2, options);

            // Only index 0, Proceed, allows the audit view; Cancel or any other result refuses it.
            if (optionSelected == 0)
                return true;
            else
                return false;
        }

        return true;
    }
    public void setDebtorCRUDTO(DebtorCRUDTO debtorCRUDTO)
    {
        this.debtorCRUDTO = debtorCRUDTO;
    }

    public String getCounterPartyName()
    {
        return counterPartyName;
    }

    public void setCounterPartyName(String counterPartyName)
    {
        this.counterPartyName = counterPartyName;
    }

    public DebtorCRUDTO getDebtordeleteCRUDTO()
    {
        return debtordeleteCRUDTO;
    }

    public void setDebtordeleteCRUDTO(DebtorCRUDTO debtordeleteCRUDTO)
    {
        this.debtordeleteCRUDTO = debtordeleteCRUDTO;
    }   

    public DebtorAuditTrailPanel getDebtorAuditTrailPanel()
    {
        if (debtorAuditTrailPanel == null)
        {
            debtorAuditTrailPanel = new DebtorAuditTrailPanel();
        }
        return debtorAuditTrailPanel;
    }

    public CVADebtorMandateView getMandateDeatilTab()
    {
        if (mandateDetailPanel == null)
        {
            mandateDetailPanel = new CVADebtorMandateView();
        }

        return mandateDetailPanel;
    }
    
    
    /**
     * Prepares the event loaded by setUpReportData for the report by building its support text
     * and, when an event exists, its action label; for the Audit action it also fires Close on the
     * flow controller. Returns null when no event was found.
     */
    public TransferObject fetchReportTO(Object objectFromSetup, String action)
    {
        setSupportTextData();

        if (authorisationEventTO != null)
        {
            setAuthEventAction();
        }
        if (action != null && action.equalsIgnoreCase("Audit"))
        {
            FlowFactory.getInstance().getFlowController().fireAction("Close");
        }
        
        return authorisationEventTO;
    }
    
    /**
     * Maps the event's one-letter action code to a localised label, for example U gets the text of
     * INIupdate and T that of INIAdd; other codes leave the label unchanged.
     */
    private void setAuthEventAction()
    {
        String action = authorisationEventTO.getAction();
        switch (action)
        {
        case "U":
            authorisationEventTO.setActionReport(Internationalizer.getInstance().retrieveValue("INIupdate"));
            break;
        case "C":
            authorisationEventTO.setActionReport(Internationalizer.getInstance().retrieveValue("INIcreate"));
            break;
        case "D":
            authorisationEventTO.setActionReport(Internationalizer.getInstance().retrieveValue("INIdelete"));
            break;
        case "S":
            authorisationEventTO.setActionReport(Internationalizer.getInstance().retrieveValue("INIsuspend"));
            break;
        case "N":
            authorisationEventTO.setActionReport(Internationalizer.getInstance().retrieveValue("INIactive"));
            break;
        case "R":
            authorisationEventTO.setActionReport(Internationalizer.getInstance().retrieveValue("INIrepair"));
            break;
        case "X":
            authorisationEventTO.setActionReport(Internationalizer.getInstance().retrieveValue("INIdecline"));
            break;
        case "T":
            authorisationEventTO.setActionReport(Internationalizer.getInstance().retrieveValue("INIAdd"));
            break;
        default:
            break;
        }
    }
    
    /**
     * Queries authorisation events for this debtor's key and the Debtor domain type, and keeps
     * only the first one returned, with its entity type cut to the simple class name. A null or
     * empty result leaves authorisationEventTO as it was.
     */
    private void setUpReportData()
    {
        StaticAuthorisationEventListQueryTO authListQueryTO = new StaticAuthorisationEventListQueryTO();
        authListQueryTO.setTargetEntityKey(selectedDebtorKey);
        authListQueryTO.setTargetEntityType("za.co.sb.payments.domain.Debtor");

        StaticAuthorisationEventListTO authorisationListTO = (StaticAuthorisationEventListTO) FlowFactory.getInstance().getFlowController().getTO("AuditPaymentReportDetails",authListQueryTO);
        if (authorisationListTO != null && authorisationListTO.getList() != null && authorisationListTO.getList().size() > 0)
        {
            authorisationEventTO = authorisationListTO.getList().get(0);
            authorisationEventTO.setSimpleEntityType(getSimpleEntityName(authorisationEventTO.getEntityType()));
        }
    }   
    
    /**
     * Joins one localised line per audit record, each ending in a newline; the record's
     * subcategory is the message key when present, otherwise its category. A missing key puts the
     * exception message on that line, so one bad record does not stop the rest.
     */
    private void setSupportTextData()
    {
        if (authorisationEventTO != null)
        {
            if (authorisationEventTO.getAuditRecordListTO() != null)
            {
                @SuppressWarnings("unchecked")
                List<AuditRecordTO> detailsList = authorisationEventTO.getAuditRecordListTO().getAuditRecordList();
                if (detailsList != null && detailsList.size() > 0)
                {
                    @SuppressWarnings("rawtypes")
                    Iterator iterator = detailsList.iterator();
                    StringBuffer supportText = new StringBuffer();
                    while (iterator.hasNext())
                    {
                        AuditRecordTO arto = (AuditRecordTO) iterator.next();
                        try
                        {
                            if (arto.getMessageSubCategory() == null)
                                supportText.append(Internationalizer.getInstance().retreiveIssueValueForAuditFormatting(arto.getMessageDomain(),
                                        arto.getMessageCategory(), getTokens(arto.getTokens())) + "\n");
                            else
                                supportText.append(Internationalizer.getInstance().retreiveIssueValueForAuditFormatting(arto.getMessageDomain(),
                                        arto.getMessageSubCategory(), getTokens(arto.getTokens())) + "\n");
                        }
                        catch (UnableToFindInternationalizationKeyException e)
                        {
                            supportText.append(e.getMessage() + "\n");
                        }

                    }
                    authorisationEventTO.setSupportTextReport(supportText);
                }
            }
        }
    }
    
    /**
     * Returns the part after the last dot, so za.co.sb.payments.domain.Debtor gives Debtor; a name
     * with no dot, or whose only dot is the first character, is returned unchanged.
     */
    private String getSimpleEntityName(String entityClassName)
    {
        int dot = entityClassName.lastIndexOf('.');
        return (dot > 0) ? entityClassName.substring(dot + 1) : entityClassName;
    }
    
    /**
     * Copies exactly the first ten tokens and turns nulls into empty strings, so data must hold at
     * least ten entries and any beyond ten are dropped. A first token equal to the INIvascoGo3Caps
     * text, ignoring case, is swapped for the INItoken text.
     */
    private String[] getTokens(String[] data)
    {
        String tokens[] = new String[10];

        String token_0 = data[0];
        String token_1 = data[1];
        String token_2 = data[2];
        String token_3 = data[3];
        String token_4 = data[4];
        String token_5 = data[5];
        String token_6 = data[6];
        String token_7 = data[7];
        String token_8 = data[8];
        String token_9 = data[9];

        token_0 = token_0 == null ? "" : token_0;
        token_1 = token_1 == null ? "" : token_1;
        token_2 = token_2 == null ? "" : token_2;
        token_3 = token_3 == null ? "" : token_3;
        token_4 = token_4 == null ? "" : token_4;
        token_5 = token_5 == null ? "" : token_5;
        token_6 = token_6 == null ? "" : token_6;
        token_7 = token_7 == null ? "" : token_7;
        token_8 = token_8 == null ? "" : token_8;
        token_9 = token_9 == null ? "" : token_9;

        if (token_0.equalsIgnoreCase(Internationalizer.getInstance().retrieveValue("INIvascoGo3Caps")))
            token_0 = Internationalizer.getInstance().retrieveValue("INItoken");

        tokens = new String[] { token_0, token_1, token_2, token_3, token_4, token_5, token_6, token_7, token_8, token_9 };

        return tokens;
    }

   
}
