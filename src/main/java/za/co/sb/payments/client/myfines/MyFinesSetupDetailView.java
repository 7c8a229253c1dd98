/*
 * Builds and drives a Swing detail screen for one fines setup record. It shows a header of
 * read-only labels, a tabbed area (payment types, pay alerts, history, audit trail) and two groups
 * of navigation buttons. fetchInitializationData loads the record, its audit trail and an
 * authorisation event through the flow controller and stores them in fields.
 * setInitializationDataOnScreen reads those fields rather than its argument, then fills the audit
 * trail and enables buttons from the record's status and flags. initializeAndLayoutComponents
 * needs finesDetailTO and the static reverseStatusMap set first, because the lazily built labels
 * and the status check read them. Button actions reach notifyAction or the remove listener, which
 * store the CRUD transfer object that getCRUDTO hands back.
 */
package za.co.sb.payments.client.myfines;

import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;

import javax.swing.JButton;
import javax.swing.JOptionPane;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBI18NTabbedPane;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.field.StateAwareField;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.list.SBListModel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.internationalizer.UnableToFindInternationalizationKeyExceptionAbstract;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.beneficiary.to.CounterPartyListTO;
import za.co.sb.payments.client.biller.ebpp.view.PayAlertsTypeComboRenderer;
import za.co.sb.payments.client.biller.ebpp.view.CVAPayAlertsView;
import za.co.sb.payments.client.dataprovider.CVAAuditDataProvider;
import za.co.sb.payments.cva.utils.auditreport.AuditReportUtils;
import za.co.sb.payments.myfines.to.AlertDetailsListTO;
import za.co.sb.payments.myfines.to.AlertDetailsTO;
import za.co.sb.payments.myfines.to.BillerAggregatorTO;
import za.co.sb.payments.myfines.to.CustomerPaymentProfileTO;
import za.co.sb.payments.myfines.to.MyFinesSetUpAuditTrailTO;
import za.co.sb.payments.myfines.to.MyFinesSetUpCRUDTO;
import za.co.sb.payments.myfines.to.MyFinesSetUpQueryTO;
import za.co.sb.payments.myfines.to.MyFinesSetUpTO;
import za.co.sb.payments.myfines.to.PaymentProfileListTO;
import za.co.sb.payments.staticauthorisationservice.to.StaticAuthorisationEventListQueryTO;
import za.co.sb.payments.staticauthorisationservice.to.StaticAuthorisationEventListTO;
import za.co.sb.payments.staticauthorisationservice.to.StaticAuthorisationEventTO;

/**
 * Detail View for MyFinesSetup
 */
public class MyFinesSetupDetailView extends SBPanel implements ScreenComponent {

    /**
     * the finesDetailsPanel
     */
    SBPanel finesDetailsPanel = null;

    /**
     * the type
     */
    SBLabel type = null;


    /**
     * the number
     */
    SBLabel number = null;

    /**
     * the name
     */
    SBLabel name = null;

    /**
     * the status
     */
    SBLabel status = null;


    /**
     * the tabbed panel
     */
    SBPanel tabbedPanel = null;

    /**
     * the tab pane
     */
    SBI18NTabbedPane tabPane = null;

    private String finesId;

    /**
     * the paymenttypes
     */
    CVAPaymentTypeView paymentTypesView = null;

    /**
     * the buttonPanel
     */
    SBPanel buttonPanel = null;

    /**
     * the authorise
     */
    SBNavButton authorise = null;

    /**
     * the audit
     */
    SBNavButton audit = null;


    /**
     * the decline
     */
    SBNavButton decline = null;

    /**
     * the update
     */
    SBNavButton update = null;

    /**
     * the remove
     */
    SBNavButton remove = null;

    /**
     * the backtolist button
     */
    SBNavButton backToList = null;

    /**
     * the pay alerts view
     */
    CVAPayAlertsView payAlertsView = null;

    /**
     * the history
     */
    CVAMyFinesSetupHistory history = null;

    /**
     * the audit trail
     */
    CVAMyFinesSetupAuditTrail auditTrail = null;

    /**
     * Becomes true only when the user picks Proceed in the remove confirmation dialog;
     * validateScreen rejects the "remove" action while it is false, and nothing here sets it back
     * to false.
     */
    boolean cancel = false;

    /**
     * Action key of the audit button; notifyAction and fetchReportTO compare incoming action keys
     * against it ignoring case.
     */
    private static final String AUDIT = "Audit";
    /**
     * Action keys for the update button; getUpdate picks REPAIR or UPDATE from the record's
     * authorise status the first time the button is built.
     */
    private static final String UPDATE = "Update";
    private static final String REPAIR = "Repair";
    /**
     * Name given to the empty spacer field placed under the header labels in the details panel.
     */
    private static final String filler = "filler";

    /**
     * the aggregatorTO
     */
    private BillerAggregatorTO aggregatorTO;

    /**
     * the numbers
     */
    private Set<String> numbers = new TreeSet<String>();

    /**
     * the names
     */
    private Set<String> names = new TreeSet<String>();

    /**
     * the finesDetailTo
     */
    private MyFinesSetUpTO finesDetailTO;

    /**
     * authorisationEventTO
     */
    protected StaticAuthorisationEventTO authorisationEventTO;

    /**
     * reverseStatusMap
     */
    private static Map<String, String> reverseStatusMap;

    /**
     * the paymentProfileListTO
     */
    private PaymentProfileListTO paymentProfileListTO;

    /**
     * the numbersMap
     */
    private Map<String, String> numbersMap = new HashMap<String, String>();
     /**
      * Value getCustomerBic falls back to when the report logo lookup returns no BIC, so the
      * report always receives a non-empty value.
      */
     private static final String SBLOGO = "SBLOGO";

    /**
     * the myFinesCRUDTO field
     */
    MyFinesSetUpCRUDTO myFinesCRUDTO = new MyFinesSetUpCRUDTO();

    /**
     * getFinesauditTO
     */
    public MyFinesSetUpTO getFinesauditTO() {
        return finesauditTO;
    }

    /**
     * setFinesauditTO
     */
    public void setFinesauditTO(MyFinesSetUpTO finesauditTO) {
        this.finesauditTO = finesauditTO;
    }

    /**
     * getNumbersMap
     */
    public Map<String, String> getNumbersMap() {
        return numbersMap;
    }

    /**
     * setNumbersMap
     */
    public void setNumbersMap(Map<String, String> numbersMap) {
        this.numbersMap = numbersMap;
    }

    /**
     * the finesauditTO field
     */
    private MyFinesSetUpTO finesauditTO;

    /**
     * Rebuilt by populatePaymentProfiles with the available profiles whose entity key also appears
     * on the record; its elements become the contents of the selected payments list.
     */
    List<CustomerPaymentProfileTO> selectedList = new ArrayList<CustomerPaymentProfileTO>();//To populate the default values to the table



    /**
     * the auditReportTO
     */
    private MyFinesSetUpTO auditReportTO;

    /**
     * getAuditReportTO method
     */
    public MyFinesSetUpTO getAuditReportTO() {
        return auditReportTO;
    }

    /**
     * setAuditReportTO method
     */
    public void setAuditReportTO(MyFinesSetUpTO auditReportTO) {
        this.auditReportTO = auditReportTO;
    }

    /**
     * getPaymentProfileListTO method
     */
    public PaymentProfileListTO getPaymentProfileListTO() {
        return paymentProfileListTO;
    }

    /**
     * setPaymentProfileListTO method
     */
    public void setPaymentProfileListTO(PaymentProfileListTO paymentProfileListTO) {
        this.paymentProfileListTO = paymentProfileListTO;
    }


    /**
     * getReverseStatusMap method
     *
     * @return Map<String, String>
     */
    public static Map<String, String> getReverseStatusMap() {
        return reverseStatusMap;
    }

    /**
     * setReverseStatusMap
     */
    public static void setReverseStatusMap(Map<String, String> reverseStatusMap) {
        // Static, so one map is shared by every instance; getStatus and
        // initializeAndLayoutComponents call get on it directly, so it must be set before either
        // runs.
        MyFinesSetupDetailView.reverseStatusMap = reverseStatusMap;
    }

    /**
     * getNumbers
     */
    public Set<String> getNumbers() {
        return numbers;
    }

    /**
     * setNumbers
     */
    public void setNumbers(Set<String> numbers) {
        this.numbers = numbers;
    }

    /**
     * getNames
     */
    public Set<String> getNames() {
        return names;
    }

    /**
     * setNames
     */
    public void setNames(Set<String> names) {
        this.names = names;
    }

    /**
     * getFinesDetailTO method
     */
    public MyFinesSetUpTO getFinesDetailTO() {
        return finesDetailTO;
    }

    /**
     * setFinesDetailTO method
     */
    public void setFinesDetailTO(MyFinesSetUpTO finesDetailTO) {
        this.finesDetailTO = finesDetailTO;
    }

    /**
     * getAggregatorTO
     */
    public BillerAggregatorTO getAggregatorTO() {
        return aggregatorTO;
    }

    /**
     * setAggregatorTO
     */
    public void setAggregatorTO(BillerAggregatorTO aggregatorTO) {
        this.aggregatorTO = aggregatorTO;
    }

    /**
     * @return the finesId
     */
    public String getFinesId() {
        return finesId;
    }

    /**
     * setFinesId
     */
    public void setFinesId(String finesId) {
        this.finesId = finesId;
    }

    /**
     * initializeAndLayoutComponents
     */
    public void initializeAndLayoutComponents() {
        // Lays out the panels first, then fills the payment types and pay alerts views; the header
        // labels read finesDetailTO while being built here.
        initialize();
        populateDetails();
        // The raw authorise status is turned into display text through reverseStatusMap; only when
        // that text is "Active" (any case) are update and remove enabled here, otherwise they keep
        // the disabled state they were created with.
        if ("Active".equalsIgnoreCase(reverseStatusMap.get(finesDetailTO.getAuthoriseStatus()))) {
            getUpdate().setEnabled(true);
            getRemove().setEnabled(true);
        }
    }

    /**
     * populateDetails
     */
    public void populateDetails() {

        populatePaymentProfiles();
        populatePayAlers();
    }

    /**
     * Populate PaymentProfiles
     */
    public void populatePaymentProfiles() {
        // With no available profile list set, the selected payments list is left untouched.
        if (null != getPaymentProfileListTO()) {
            // getclonedList returns a new list holding the same profile objects, so the removeAll
            // below changes only this copy and not the list inside paymentProfileListTO.
            List<CustomerPaymentProfileTO> profileClonedList = getclonedList(paymentProfileListTO);
            List<CustomerPaymentProfileTO> profileList = finesDetailTO.getCustomerPaymentProfileList();
            selectedList = new ArrayList<CustomerPaymentProfileTO>();
            // Keeps the order of the available list and matches on entity key; the break adds each
            // available profile at most once even if the record holds its key twice. Example:
            // available A, B, C and record C, A gives selected A, C.
            for (CustomerPaymentProfileTO profileTO : profileClonedList) {
                for (CustomerPaymentProfileTO profileTO1 : profileList) {
                    if (profileTO.getEntityKey().equals(profileTO1.getEntityKey())) {
                        selectedList.add(profileTO);
                        break;
                    }
                }
            }
            if (null != profileClonedList && !profileClonedList.isEmpty() && null != selectedList && !selectedList.isEmpty()) {
                // Leaves in the copied list only the available profiles the record does not use;
                // with nothing selected the copy is left whole.
                profileClonedList.removeAll(selectedList);
            }
            // Populate Payment Profiles
            ((SBListModel) getPaymentTypes().getSelectedPaymentList().getList().getModel()).setElements(selectedList.toArray());
        }
    }



    /**
     * populatePayAlers
     */
    public void populatePayAlers() {
        AlertDetailsListTO alterDetailsList = new AlertDetailsListTO();
        // When the record has no alert list the table is not touched; otherwise every alert is
        // copied into a fresh list holder and shown.
        if (null != finesDetailTO.getFinePayAlersList()) {
            for (AlertDetailsTO alter : finesDetailTO.getFinePayAlersList()) {
                alterDetailsList.addPayAlertDetails(alter);
            }
            displayPayAlertDetails(alterDetailsList);
        }
    }

    /**
     * Display Pay Alert Details
     */
    public void displayPayAlertDetails(AlertDetailsListTO alertDetailsListTO) {
        List<Data> tableData = new ArrayList<Data>();
        // Display ids are a running count from 1, separate from entity keys; three alerts get "1",
        // "2" and "3".
        int alertId = 1;
        for (AlertDetailsTO payAlertDetails : alertDetailsListTO.getAlertDetailsList()) {
            DataImpl data = new DataImpl();
            data.addValue("PayAlertId", String.valueOf(alertId++));
            // Rows whose alert has no entity key carry no EntityKey value at all rather than an
            // empty one.
            if (payAlertDetails != null && payAlertDetails.getEntityKey() != null) {
                data.addValue("EntityKey", payAlertDetails.getEntityKey().toString());
            }
            String alertType = payAlertDetails.getAlertType();
            // Only codes "E" and "S" get the PAY_INIemail and PAY_INIsms texts; any other code,
            // null included, is shown with the PAY_INIfax text.
            if ("E".equals(alertType)) {
                alertType = Internationalizer.getInstance().retrieveValue("PAY_INIemail");
            } else if ("S".equals(alertType)) {
                alertType = Internationalizer.getInstance().retrieveValue("PAY_INIsms");
            } else {
                alertType = Internationalizer.getInstance().retrieveValue("PAY_INIfax");
            }
            data.addValue("AlertType", alertType);
            String notifyValue = payAlertDetails.getNotify();
            // The table expects the text "true" or "false": only "Y" gives "true", and any other
            // value, including null, gives "false".
            if ("Y".equals(notifyValue)) {
                notifyValue = "true";
            } else {
                notifyValue = "false";
            }
            data.addValue("Notify", notifyValue);
            data.addValue("TitleAndName", payAlertDetails.getTitleAndName());
            data.addValue("EmailOrNumber", payAlertDetails.getEmailOrNumber());
            tableData.add(data);
            List<String> dropDownValues = new ArrayList<String>();
            // Each pass installs a new renderer with an empty value list on the table, so the one
            // from the last row is what stays set.
            PayAlertsTypeComboRenderer comboRenderer = new PayAlertsTypeComboRenderer(dropDownValues);
            getPayAlerts().getPayAlertsTable().getSBAbstractTable3().setComboRendererDataProvider(comboRenderer);
        }
        // All rows are handed to the table in one call after the loop, replacing its previous
        // data; an empty alert list clears the table.
        getPayAlerts().getPayAlertsTable().getSBTable3().setData(tableData);
    }


    /**
     * Copies the profile references into a new ArrayList so callers can remove from the result
     * without changing paymentProfileListTO.
     */
    private List<CustomerPaymentProfileTO> getclonedList(PaymentProfileListTO paymentProfileListTO) {
        List<CustomerPaymentProfileTO> profileList = paymentProfileListTO.getPaymentProfiles();
        List<CustomerPaymentProfileTO> clonedList = new ArrayList<CustomerPaymentProfileTO>();
        for (CustomerPaymentProfileTO profileTO : profileList) {
            clonedList.add(profileTO);
        }
        return clonedList;
    }

    @Override
    public Object fetchInitializationData() {
        // One query object keyed by the record's entity key serves both requests, which go out in
        // a single getTOs call and come back under the same request names.
        Map<String, TransferObject> request = new HashMap<String, TransferObject>();
        Map<String, TransferObject> response = new HashMap<String, TransferObject>();
        MyFinesSetUpQueryTO myFinesSetUpQueryTO = new MyFinesSetUpQueryTO();
        myFinesSetUpQueryTO.setCustomerKey(finesDetailTO.getEntityKey());
        request.put("fetchMyFinesByID", myFinesSetUpQueryTO);
        request.put("fetchMyFinesSetupAuditTrail", myFinesSetUpQueryTO);
        response = FlowFactory.getInstance().getFlowController().getTOs(request);
        //take over the audit trail and the fines details where the response holds them
        if (response.containsKey("fetchMyFinesSetupAuditTrail")) {
            // A response without this entry leaves the earlier audit TO in place.
            finesauditTO = (MyFinesSetUpTO) response.get("fetchMyFinesSetupAuditTrail");
        }
        if (response.containsKey("fetchMyFinesByID")) {
            // Replaces the record with the freshly fetched one, so later button, label and CRUD
            // logic sees the fetched data; if the entry is missing the earlier record is kept.
            finesDetailTO = (MyFinesSetUpTO) response.get("fetchMyFinesByID");
        }
        // Uses the key of whichever record is now held to load the authorisation event that
        // fetchReportTO later returns.
        setUpReportData(finesDetailTO.getEntityKey());
        // The returned audit TO is not what setInitializationDataOnScreen uses; it reads the
        // finesauditTO field directly.
        return finesauditTO;
    }

    public void setInitializationDataOnScreen(Object dataFromFetch) {
        // populate the data from fetchInitializationData()
        getAuditTrail().populateAuditTrail(finesauditTO.getAuditTrails());
        // Must follow populateAuditTrail, since print and export are enabled only when the table
        // already has rows.
        updateAuditTrailButtonState();
        // check to enable or disable the authorise and decline buttons
        //authorise Status
        if (!finesDetailTO.isCanAuthorise()) {
            // Without authorise rights an error is shown only for statuses "ACA" or "PCA", but
            // authorise and decline are disabled for every status.
            if ("ACA".equalsIgnoreCase(finesDetailTO.getAuthoriseStatus())
                    || "PCA".equalsIgnoreCase(finesDetailTO.getAuthoriseStatus())) {
                resetMessage();
                setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "gMSGNoAccessPermissionAndAuthClass"));
            }
            getAuthorise().setEnabled(false);
            getDecline().setEnabled(false);
        } else {
            // A user flagged as initiator gets authorise disabled with an information message,
            // while decline is still enabled by the line after this branch.
            if (finesDetailTO.isInitiator()) {
                resetMessage();
                setMessage(new SBMessage(SBMessage.INFORMATION_MESSAGE, "gMSGauthoriseDisableForInitiator"));
                getAuthorise().setEnabled(false);
            } else {
                getAuthorise().setEnabled(true);
            }
            getDecline().setEnabled(true);
        }
        // Audit is enabled only with the isHasDAPPermission flag and a status of exactly "ACI"
        // (case-sensitive, unlike the other checks); "ACI" without that flag also shows an error
        // message.
        if (finesDetailTO.isHasDAPPermission() && ((null != finesDetailTO.getAuthoriseStatus()) && finesDetailTO.getAuthoriseStatus().equals("ACI"))) {
            getAudit().setEnabled(true);
        } else {
            if ((null != finesDetailTO.getAuthoriseStatus()) && finesDetailTO.getAuthoriseStatus().equals("ACI")) {
                setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "gMSGNoAuditAccessPermission"));
                getAudit().setEnabled(false);
            } else {
                getAudit().setEnabled(false);
            }
        }

        // "ACT" enables update and remove, "ACR" enables update but disables remove; any other
        // status leaves both as they were, possibly already enabled by
        // initializeAndLayoutComponents.
        if ("ACR".equalsIgnoreCase(finesDetailTO.getAuthoriseStatus())
                || "ACT".equalsIgnoreCase(finesDetailTO.getAuthoriseStatus())) {
            if ("ACT".equalsIgnoreCase(finesDetailTO.getAuthoriseStatus())) {
                getUpdate().setEnabled(true);
                getRemove().setEnabled(true);
            }
            if ("ACR".equalsIgnoreCase(finesDetailTO.getAuthoriseStatus())) {
                getUpdate().setEnabled(true);
                getRemove().setEnabled(false);
            }
        }
    }

    /**
     * notifyAction method
     */
    public void notifyAction(String actionKey) {
        // Print and export both rebuild auditReportTO from the audit trail summary, the current
        // header label texts, a generation timestamp and the rows now in the audit trail table.
        if ("printAuditTrail".equalsIgnoreCase(actionKey) || "exportAuditTrail".equalsIgnoreCase(actionKey)) {
            auditReportTO = new MyFinesSetUpTO();
            auditReportTO = MyFinesSetupAuditTrailUtil.getSummaryDetails(getFinesauditTO());
            auditReportTO.setType(getType().getText());
            auditReportTO.setName(getDesignation().getText());
            auditReportTO.setNumber(getNumber().getText());
            auditReportTO.setStatus(getStatus().getText());
            auditReportTO.setSubmissionMechanism(finesDetailTO.getSubmissionMechanism());
            // The generation time is formatted in the Africa/Johannesburg zone with its zone
            // abbreviation and carried in the bankGroupId field of the report TO.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss zzz");
            sdf.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
            auditReportTO.setBankGroupId(sdf.format(new Date()));

            SBTable3 table = getAuditTrail().getAuditTrailTable().getSBTable3();
            List<MyFinesSetUpAuditTrailTO> auditTrails = new ArrayList<MyFinesSetUpAuditTrailTO>();
            for (int row = 0; row < table.getRowCount(); row++) {
                Data dataForRow = table.getDataForRow(row);
                MyFinesSetUpAuditTrailTO auditTrailTO = new MyFinesSetUpAuditTrailTO();
                // The DateAndTime column holds epoch milliseconds as text; Long.valueOf throws
                // NumberFormatException if a row holds a missing or non-numeric value.
                Long tempDate = Long.valueOf(dataForRow.getValue("DateAndTime"));
                Date auditDate = new Date(tempDate.longValue());
                auditTrailTO.setDateAndTime(auditDate);
                auditTrailTO.setEvent(dataForRow.getValue("Event"));
                auditTrailTO.setDescription(dataForRow.getValue("Description"));
                auditTrailTO.setUserName(dataForRow.getValue("UserName"));
                auditTrails.add(auditTrailTO);
            }
            auditReportTO.setAuditTrails(auditTrails);
            //Getting report logo
            CounterPartyListTO resultBic = (CounterPartyListTO) FlowFactory.getInstance().getFlowController().getTO("fetchBeneficiaryListReportLogo");
            //setting the bic to decline reason field to pass the bic to report
            auditReportTO.setDeclineReason(getCustomerBic(resultBic.getBic()));
        }
        // Audit, Authorise and Decline each store a fresh CRUD TO with the record's key, status
        // and action; keys are compared ignoring case.
        if (AUDIT.equalsIgnoreCase(actionKey)) {
            setCRUDTO(populateCRUDValues());
        }
        if ("Authorise".equalsIgnoreCase(actionKey)) {
            setCRUDTO(populateCRUDValues());
        }
        if ("Decline".equalsIgnoreCase(actionKey)) {
            setCRUDTO(populateCRUDValues());
        }
    }

    /**
     * fetch bic for customer
     */
    public String getCustomerBic(String bic) {
        // A null or empty BIC yields SBLOGO; any other value is returned unchanged.
        if (null == bic || bic.isEmpty()) {
            bic = SBLOGO;
        }
        return bic;
    }

    public void initialize() {
        FluentGridBagHelper helper = new FluentGridBagHelper(this);
        setLayout(new GridBagLayout());
        // Three rows top to bottom: details, tabs, buttons; the tabs row's weight of 20 against 1
        // gives it most of the spare space.
        helper.weightX(1).weightY(1).fillBoth().add(getFinesDetailsPanel()).newRow().weightX(20).weightY(20).add(getTabbedPanel()).newRow().weightX(1).add(getButtonPanel());
    }

    public SBPanel getFinesDetailsPanel() {
        if (finesDetailsPanel == null) {
            finesDetailsPanel = new SBPanel();
            FluentGridBagHelper helper = new FluentGridBagHelper(finesDetailsPanel);
            finesDetailsPanel.setBorder(new SBI18NTitledBorder("INIdocumentDetails"));
            // Each header label is wrapped in a StateAwareField with its own field name and
            // internationalisation key.
            StateAwareField typeLbl = new StateAwareField("typeLbl", getType(), false, FillBehavior.NONE, "INIdocumentType");
            StateAwareField numberLbl = new StateAwareField("numberLbl", getNumber(), false, FillBehavior.NONE, "INIdocumentNumber");
            StateAwareField nameLbl = new StateAwareField("nameLbl", getDesignation(), false, FillBehavior.NONE, "INIdocumentDesignation");
            StateAwareField statusLbl = new StateAwareField("statusLbl", getStatus(), false, FillBehavior.NONE, "INIstatus");
            StateAwareField filler1 = new StateAwareField(filler, new SBLabel(), false, FillBehavior.VERTICAL, "");
            // The four labelled fields share one row, and the vertical filler on the next row
            // takes the leftover height.
            helper.weightX(1).weightY(1).fillBoth().add(typeLbl).add(numberLbl).add(nameLbl).add(statusLbl).newRow().weightX(1).weightY(1).add(filler1);
        }
        return finesDetailsPanel;
    }

    /**
     * get Number field method
     */
    public SBLabel getNumber() {
        if (number == null) {
            number = new SBLabel();
            // Text is set only when the label is first built, so a finesDetailTO replaced later
            // does not change what is shown.
            number.setText(finesDetailTO.getNumber());
        }
        return number;
    }

    /**
     * get Type field method
     */
    public SBLabel getType() {
        if (type == null) {
            type = new SBLabel();
            type.setText(finesDetailTO.getType());
            type.setToolTipText(type.getText());
        }
        return type;
    }

    /**
     * get Designation field method
     */
    public SBLabel getDesignation() {
        if (name == null) {
            name = new SBLabel();
            name.setText(finesDetailTO.getName());
        }
        return name;
    }

    /**
     * get status field method
     */
    public SBLabel getStatus() {
        if (status == null) {
            status = new SBLabel();
            // When the action is not "N", the lookup key is the status followed by the action,
            // e.g. "ACT" and "U" give "ACTU"; with "N" the plain status is looked up.
            if (!"N".equalsIgnoreCase(finesDetailTO.getAction())) {
                status.setText(reverseStatusMap.get(finesDetailTO.getAuthoriseStatus().
                        concat(finesDetailTO.getAction())));
            } else {
                status.setText(reverseStatusMap.get(finesDetailTO.getAuthoriseStatus()));
            }
        }
        return status;
    }

    public SBPanel getTabbedPanel() {
        if (tabbedPanel == null) {
            tabbedPanel = new SBPanel();
            tabPane = new SBI18NTabbedPane();
            tabPane = new SBI18NTabbedPane();
            FluentGridBagHelper helper = new FluentGridBagHelper(tabbedPanel);
            // Tabs appear in this order and each title is given as an internationalisation key.
            tabPane.add("INIpaymentTypes", getPaymentTypes());
            tabPane.add("INIpayAlerts", getPayAlerts());
            tabPane.add("INIhistory", getHistory());
            tabPane.add("INIauditTrail", getAuditTrail());

            // Preferred and minimum sizes pin the tab area at 275 pixels high, so the header and
            // button rows do not squeeze it.
            tabbedPanel.setPreferredSize(new Dimension(50, 275));
            tabbedPanel.setMinimumSize(new Dimension(50, 275));
            tabbedPanel.setMaximumSize(new Dimension(50, 275));
            helper.weightX(1).weightY(1).fillBoth().add(tabPane);
        }
        return tabbedPanel;
    }

    /**
     * getpayment types view method
     */
    private CVAPaymentTypeView getPaymentTypes() {
        if (paymentTypesView == null) {
            paymentTypesView = new CVAPaymentTypeView();
        }
        return paymentTypesView;
    }

    public SBPanel getButtonPanel() {
        if (buttonPanel == null) {
            buttonPanel = new SBPanel();
            FluentGridBagHelper helper = new FluentGridBagHelper(buttonPanel);
            // Authorise, audit and decline sit as one group anchored west; update, remove and
            // back-to-list as another anchored east.
            helper.weightX(1).anchorW().add(addThreeButtons(getAuthorise(), getAudit(), getDecline())).anchorE().add(addThreeButtons(getUpdate(), getRemove(), getBackToList()));
        }
        return buttonPanel;
    }

    public SBPanel addThreeButtons(JButton button1, JButton button2, JButton button3) {
        SBPanel buttonsPanel = new SBPanel();
        FluentGridBagHelper helper = new FluentGridBagHelper(buttonsPanel);
        helper.weightX(1).add(button1).add(button2).add(button3);
        return buttonsPanel;
    }


    public SBNavButton getAuthorise() {
        if (authorise == null) {
            authorise = new SBNavButton("Authorise", "INIauthorise");
            // Starts disabled; setInitializationDataOnScreen decides whether to enable it.
            authorise.setEnabled(false);
        }
        return authorise;
    }

    /**
     * This method returns audit button
     */
    public SBNavButton getAudit() {
        if (audit == null) {
            audit = new SBNavButton(AUDIT, "INIaudit");
            audit.setEnabled(false);
        }
        return audit;
    }

    /**
     * getDecline
     */
    public SBNavButton getDecline() {
        if (decline == null) {
            decline = new SBNavButton("Decline", "INIdecline");
            decline.setEnabled(false);
        }
        return decline;
    }

    /**
     * getUpdate
     */
    public SBNavButton getUpdate() {
        if (update == null) {
            List<String> faps = new ArrayList<String>();
            // The button is built once, so the status held on first call decides: "ACR" gives a
            // Repair button with SelfAdminMyFinesSetupRepair in its list, anything else an Update
            // button with SelfAdminMyFinesSetupUpdate.
            if ((null != finesDetailTO) && "ACR".equalsIgnoreCase(finesDetailTO.getAuthoriseStatus())) {
                faps.add("SelfAdminMyFinesSetupRepair");
                update = new SBNavButton(REPAIR, "INIrepair", faps);
            } else {
                faps.add("SelfAdminMyFinesSetupUpdate");
                update = new SBNavButton(UPDATE, "INIupdate", faps);
            }
            update.setEnabled(false);
        }
        return update;
    }

    /**
     * getRemove
     */
    public SBNavButton getRemove() {
        if (remove == null) {
            remove = new SBNavButton("remove", "INIdelete");
            remove.setEnabled(false);
            remove.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent actionEvnt) {
                    String title = Internationalizer.getInstance().retrieveValue("INIwarning");
                    String[] options = {"Proceed", "Cancel"};
                    String message = Internationalizer.getInstance().retrieveValue("WRNdeteleSearchCriteria");
                    // Proceed is option index 0; Cancel gives 1 and closing the dialog gives
                    // JOptionPane.CLOSED_OPTION (-1), and both are treated as cancelling.
                    int returnValue = JOptionPane.showOptionDialog(null, message, title, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, null, options, null);
                    if (returnValue == 0) {
                        // The flag lets validateScreen accept "remove"; the CRUD TO carries only
                        // the key, name and number of the record.
                        cancel = true;
                        MyFinesSetUpCRUDTO finesSetUpCRUDTO = new MyFinesSetUpCRUDTO();
                        finesSetUpCRUDTO.setEntityKey(finesDetailTO.getEntityKey());
                        finesSetUpCRUDTO.setName(finesDetailTO.getName());
                        finesSetUpCRUDTO.setNumber(finesDetailTO.getNumber());
                        setCRUDTO(finesSetUpCRUDTO);
                    } else {
                        // A declined confirmation stores null, so getCRUDTO returns null
                        // afterwards.
                        setCRUDTO(null);
                    }
                }

            });
        }
        return remove;
    }

    /**
     * validateScreen method
     */
    public boolean validateScreen(String action) {
        // Returns false only for the "remove" action before the user has confirmed; every other
        // action passes.
        if ("remove".equalsIgnoreCase(action) && (!cancel)) {
            return false;
        }
        return true;
    }

    /**
     * This method returns backToList button
     */
    public SBNavButton getBackToList() {
        if (backToList == null) {
            backToList = new SBNavButton("backtolist", "INIbackToListEbpp");
        }
        return backToList;
    }

    /**
     * getPayAlerts method
     */
    private CVAPayAlertsView getPayAlerts() {
        if (payAlertsView == null) {
            payAlertsView = new CVAPayAlertsView();
        }
        return payAlertsView;
    }

    /**
     * getHistory method
     */
    private CVAMyFinesSetupHistory getHistory() {
        if (history == null) {
            history = new CVAMyFinesSetupHistory();
        }
        return history;
    }

    /**
     * getAuditTrail method
     */
    private CVAMyFinesSetupAuditTrail getAuditTrail() {
        if (auditTrail == null) {
            auditTrail = new CVAMyFinesSetupAuditTrail();
        }
        return auditTrail;
    }

    /**
     * getCRUDTO method
     */
    @Override
    public AbstractCRUDTO getCRUDTO() {
        return myFinesCRUDTO;
    }

    /**
     * setCRUDTO method
     */
    public void setCRUDTO(TransferObject crudTO) {
        // Any TransferObject other than MyFinesSetUpCRUDTO throws ClassCastException here; null is
        // accepted.
        myFinesCRUDTO = (MyFinesSetUpCRUDTO) crudTO;
    }

    /**
     * Only ever enables: with an empty table the print and export buttons are left as they are.
     */
    public void updateAuditTrailButtonState() {
        //update printbutton and exportbutton
        if (getAuditTrail().getAuditTrailTable().getSBTable3().getRowCount() > 0) {
            getAuditTrail().getExportBtn().setEnabled(true);
            getAuditTrail().getPrintBtn().setEnabled(true);
        }
    }

    /**
     * This method creates a transfer object for reinitialising the same screen
     */
    private TransferObject populateCRUDValues() {
        MyFinesSetUpCRUDTO myFinesTempCRUDTO = new MyFinesSetUpCRUDTO();
        // Carries only key, authorise status and action, the values the screen reloads the record
        // from.
        myFinesTempCRUDTO.setEntityKey(finesDetailTO.getEntityKey());
        myFinesTempCRUDTO.setAuthoriseStatus(finesDetailTO.getAuthoriseStatus());
        myFinesTempCRUDTO.setAction(finesDetailTO.getAction());
        return myFinesTempCRUDTO;
    }

    /**
     * fetchReportTO  for Audit functionality
     */
    public TransferObject fetchReportTO(Object objectFromSetup, String action) {
        try {
            // Adds support text to the authorisation event; when an internationalisation key is
            // missing the support text is set to an empty buffer instead.
            AuditReportUtils.setSupportTextData(new CVAAuditDataProvider(), authorisationEventTO);
        } catch (UnableToFindInternationalizationKeyExceptionAbstract e) {
            authorisationEventTO.setSupportTextReport(new StringBuffer(""));
        }
        // The action report label is filled only when setUpReportData found an event.
        if (authorisationEventTO != null) {
            setAuthEventAction();
        }
        // After the report TO is prepared, an Audit action also fires navigation back to the list.
        if (null != action && action.equalsIgnoreCase(AUDIT)) {
            FlowFactory.getInstance().getFlowController().fireAction("backtolist");
        }
        return authorisationEventTO;
    }

    /**
     * To set the ActionReport against action
     */

    private void setAuthEventAction() {
        String action = authorisationEventTO.getAction();
        // Maps the single-letter action to a localised label for the report; letters not listed
        // leave the action report unchanged.
        switch (action) {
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
     * fetches the authorisation event data for the audit report of my fines
     */

    private void setUpReportData(Long key) {
        // Queries events by the record's entity key and its domain type name.
        StaticAuthorisationEventListQueryTO authListQueryTO = new StaticAuthorisationEventListQueryTO();
        authListQueryTO.setTargetEntityKey(key);
        authListQueryTO.setTargetEntityType("za.co.sb.payments.domain.MyFinesSetup");
        StaticAuthorisationEventListTO authorisationListTO = (StaticAuthorisationEventListTO) FlowFactory.getInstance().getFlowController().getTO("AuditPaymentReportDetails", authListQueryTO);
        if ((authorisationListTO != null) && (authorisationListTO.getList() != null) && (!authorisationListTO.getList().isEmpty())) {
            // Only the first event of the list is kept; when no events come back, any event held
            // from before stays.
            authorisationEventTO = authorisationListTO.getList().get(0);
            // The report shows a short entity name that AuditReportUtils derives from the event's
            // full entity type.
            authorisationEventTO.setSimpleEntityType(AuditReportUtils.getSimpleEntityName(authorisationEventTO.getEntityType()));
        }
    }
}
