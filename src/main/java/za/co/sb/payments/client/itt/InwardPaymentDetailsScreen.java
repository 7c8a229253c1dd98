/*
 * Shows one inward payment chosen from a list: a details grid, a tabbed pay-to table and audit
 * trail, and action buttons picked by the payment's status. Callers pass the list row and
 * transaction id, then call initialize to build the layout, fetchInitializationData to load the
 * payment and its audit trail through the flow controller, and setInitializationDataOnScreen to
 * fill labels and table. The list-row status shapes the layout, and the fetched InwardPaymentsTO
 * feeds every later step. notifyAction, validateScreen and reportRendered handle navigation
 * actions, preparing report, FX, balance-of-payment and CRUD transfer objects that other screens
 * read through the getters.
 */
package za.co.sb.payments.client.itt;

import java.io.InputStream;
import java.sql.Date;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.mapstruct.factory.Mappers;

import za.co.sb.core.client.authentication.AccessPermissionsSingleton;
import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.common.validations.CheckFAP;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBI18NTabbedPane;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.field.SimpleField;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.client.logging.util.CommonLogUtil;
import za.co.sb.core.client.utils.timezone.DateConverter2;
import za.co.sb.core.client.utils.timezone.SBDateFormats;
import za.co.sb.core.client.utils.timezone.SBTimeZones;
import za.co.sb.core.common.to.EntityKeyQueryTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.payments.bopthirdpartyservice.to.BOPSynthesisDetailsTO;
import za.co.sb.payments.client.instructions.view.FutureDateValidationHelper;
import za.co.sb.payments.client.itt.history.ITTHistoryUtils;
import za.co.sb.payments.client.itt.history.InwardTransactionAuditDataProvider;
import za.co.sb.payments.client.utils.ConditionalFluentGridBagHelper;
import za.co.sb.payments.client.utils.FxType;
import za.co.sb.payments.common.to.instruction.TransactionExchangeRateCRUDTO;
import za.co.sb.payments.common.utils.payments.instructions.ITTRateRequestType;
import za.co.sb.payments.common.utils.payments.status.RetrieveStatusUtility;
import za.co.sb.payments.cva.utils.bopsynthesis.CVAITTAssembleSynsthesisBopDetails;
import za.co.sb.payments.interfacemapper.InwardpaymentsserviceMapper;
import za.co.sb.payments.inwardpaymentsservice.cva.to.InwardPayActionCRUDTO;
import za.co.sb.payments.inwardpaymentsservice.cva.to.InwardPayActionResultTO;
import za.co.sb.payments.inwardpaymentsservice.cva.to.InwardPaymentsCRUDTO;
import za.co.sb.payments.inwardpaymentsservice.cva.to.InwardPaymentsQueryTO;
import za.co.sb.payments.inwardpaymentsservice.cva.to.InwardPaymentsReportTO;
import za.co.sb.payments.inwardpaymentsservice.cva.to.InwardPaymentsTO;
import za.co.sb.payments.inwardpaymentsservice.cva.to.InwardTransactionAudit;
import za.co.sb.payments.inwardpaymentsservice.cva.to.InwardTransactionAuditListTO;
import za.co.sb.payments.inwardpaymentsservice.cva.to.InwardTransactionAuditTO;
import za.co.sb.payments.inwardpaymentsservice.cva.to.SetupPaymentScreenTO;
import za.co.sb.payments.to.fx.FxProcessorTO;
import za.co.sb.platform.common.utils.currency.CurrencyDetails;

public class InwardPaymentDetailsScreen extends SBPanel implements ScreenComponent {

    /**
     * Mapper created once through the MapStruct factory and shared by all instances; it converts
     * the payment's exchange rate list for the currency details view and for the FX processor
     * transfer object.
     */
    private static final InwardpaymentsserviceMapper INWARDPAYMENT_SERIVCE_MAPPER = Mappers
	    .getMapper(InwardpaymentsserviceMapper.class);
    /**
     * Display status texts, not status codes; populateAuditTrial compares them, ignoring case,
     * with the status taken from the list row.
     */
    private static final String FUNDS_RETURNED = "Funds Returned";
    private static final String CANCELLED = "Cancelled";
    private static final String QUOTE = "quote";
    private static final String INI_VALUE_DATE = "INIvalueDate";
    private static final String INI_REPAIR_REASON = "INIrepairReason";
    private static final String INI_INWARD_PAYMENT_TYPE = "INIinwardPaymentType";
    private static final String CANCEL_KEY = "INIcancel";
    private static final long serialVersionUID = 1L;
    /**
     * Compared, ignoring case, with the rate request description in setupInwardPaymentsReportTO,
     * while QUOTE above is matched there as a case-sensitive substring of that same description.
     */
    private static final String PREBOOKEDDEAL = "Pre booked deal";
    /**
     * Passed together with ITT to RetrieveStatusUtility so that a stored status code is shown as
     * its display text, both on the screen and in the report.
     */
    private static final String CVA_ITT_STATUS = "cvainwardtransactionstatus";
    private static final String ITT = "inwardTransaction";

    /**
     * Adapter that exposes the audit transfer object's getters to ITTHistoryUtils, which
     * setupReportTO uses to pick the capturer, auditors, authorisers and final authoriser out of
     * the audit list. The adapter keeps no state of its own, so one static instance serves every
     * screen.
     */
    private static final ITTHistoryUtils<InwardTransactionAuditTO> HISTORY_UTILS = new ITTHistoryUtils<InwardTransactionAuditTO>(
	    new InwardTransactionAuditDataProvider<InwardTransactionAuditTO>() {

	@Override
	public String getAuditEvent(InwardTransactionAuditTO to) {
	    return to.getAuditEvent();
	}

	@Override
	public Long getAuditEventTimeStamp(InwardTransactionAuditTO to) {
	    return to.getAuditEventTimeStamp();
	}

	@Override
	public String getCustomerUserName(InwardTransactionAuditTO to) {
	    return to.getCustomerUserName();
	}

	@Override
	public String getMessageKey(InwardTransactionAuditTO to) {
	    return to.getMessageKey();
	}

	@Override
	public String[] getAuditEventParameters(InwardTransactionAuditTO to) {
	    return to.getAuditEventParameters();
	}

    });

    /**
     * Statuses for which initialize adds the return-funds button. Membership is tested with
     * contains, so the list-row status must match one of these exactly, case included, unlike the
     * equalsIgnoreCase checks that choose the other buttons.
     */
    private static final Set<String> RETURN_FUNDS_ALLOWED_STATUS = Collections
	    .unmodifiableSet(new HashSet<String>(Arrays.asList(InwardPaymentsUtils.NEW_INWARD_PAYMENT,
		    InwardPaymentsUtils.PARTIALLY_AUTHORISED, InwardPaymentsUtils.PENDING_AUTHORISATION,
		    InwardPaymentsUtils.AWAITING_CUSTOMER_REPAIR, InwardPaymentsUtils.AWAITING_CUSTOMER_AUDIT)));

    /**
     * Holds the transaction reference
     */
    private SBLabel transactionReference;

    /**
     * Holds the date received
     */
    private SBLabel dateReceived;

    /**
     * Value date
     */
    private SBLabel valueDate;

    /**
     * Holds the amount received
     */
    private SBLabel amount;

    /**
     * Holds the currency
     */
    private SBLabel currency;

    /**
     * Contains the Inward Payment Type
     */
    private SBLabel inwardPaymentType;

    /**
     * Contains the remitter
     */
    private SBLabel remitter;

    /**
     * Contains the charges paid by
     */
    private SBLabel chargesPaidBy;

    /**
     * Contains status
     */
    private SBLabel status;

    /**
     * Contain reason for repair field
     */
    private SBLabel reasonForRepair;

    /**
     * Built once by getTabbedPanel; whether it has an audit trail tab depends on the status at
     * that first call.
     */
    private SBI18NTabbedPane tabbedPanel;

    /**
     * Contains panel for Pay To
     */
    private SBPanel payToPanel;

    /**
     * Contains panel for AuditTrail
     */
    private SBPanel auditTrailPanel;

    /**
     * To stop payment
     */
    private SBNavButton stopPaymentButton;

    /**
     * To Cancel Payment
     */
    private SBNavButton cancelButton;

    /**
     * To View Audit Payment
     */
    private SBNavButton auditPaymentButton;

    /**
     * To do repair
     */
    private SBNavButton repairButton;

    /**
     * To authorize
     */
    private SBNavButton authoriseButton;

    /**
     * To decline
     */
    private SBNavButton declineButton;

    /**
     * To Update
     */
    private SBNavButton updateButton;

    /**
     * To Print Audit
     */
    private SBNavButton printAuditButton;

    /**
     * To Print Audit for Final audit
     */
    private SBNavButton printFinalAuditButton;

    /**
     * To Go back
     */
    private SBNavButton backToListButton;

    /**
     * To return funds to sender
     */
    private SBNavButton returnFundsButton;

    /**
     * To display list of Beneficiarylists
     */
    private SBScrollableTable3 payToTable;

    /**
     * To display list of Audit trail
     */
    private SBScrollableTable3 auditTrailTable;

    /**
     * Selected transaction id
     */
    private String selectedTransactionId;

    /**
     * Represenst selected transaction Id in popup
     */
    private String transactionIdTitle;

    /**
     * For the status of inward Payment
     */
    private String inwardPaymentStatus = "";

    /**
     * Maps account number to BIC; populatePayToTable fills the BicSwift cell only when the
     * payment's account number is a key here, so with the default empty map that cell is left out
     * of the row.
     */
    private Map<String, String> accountBICMap = new HashMap<String, String>();

    private Map<String, String> sortCodeMap = new HashMap<String, String>();

    /**
     * The single CRUD transfer object handed to the flow through getCRUDTO; createCRUDTO and
     * reportRendered write the transaction id and reference into it before actions run.
     */
    private InwardPaymentsCRUDTO to = new InwardPaymentsCRUDTO();

    /**
     * To store data from selected table
     */
    private Data selectedDataInInwardPaymentsList;

    /**
     * Null until fetchInitializationData loads it or setInwardPaymentsTO is called;
     * populateScreen, setUpColumn, the report builders and the FX helpers all read it.
     */
    private InwardPaymentsTO inwardPaymentsTO;

    /**
     * The entity key of the paymentProfile
     */
    protected Long inwardPaymentTypeEntityKey = null;

    /**
     * For Printing Audit
     */
    private InwardPaymentsReportTO inwardPaymentReportTO = null;

    /**
     * For displaying Audit trail
     */
    private InwardTransactionAuditListTO ittAuditTrail = null;

    private SetupPaymentScreenTO setupPaymentScreenTO;

    /**
     * Built by prepareBoPData when the ViewBalanceOfPayment action arrives, for the next screen to
     * read through the getter.
     */
    protected BOPSynthesisDetailsTO bopSynthesisDetailsTO;

    /**
     * Replaced by a new object each time prepareCurrencyDetailsView runs, so FX details from an
     * earlier view do not carry over.
     */
    protected FxProcessorTO fxProcessorTO;

    /**
     * Set to true by populateAuditTrial; it feeds the value-date field condition in
     * fetchInitializationData and makes setUpColumn hide the amount columns.
     */
    boolean isITTExpiredWithoutCustomerAction;

    /**
     * Holds the payment's exchange free-text info once prepareRateSource or buildFXprocessorTO has
     * seen it; for a pre-booked deal a non-null value sends the currency details view to the
     * pre-book combo screen.
     */
    protected String exchangeRate;

    /**
     * Description of the payment's rate source, set by prepareRateSource; it stays null when the
     * payment has no rate source, because populatePayToTable then skips that call.
     */
    private String rateRequestType;

    /**
     * Filled only for a pre-booked deal that has no exchange rate, as the list that the currency
     * details view shows.
     */
    private List<TransactionExchangeRateCRUDTO> transactionExchangeRateList;

    /**
     * Created by initialize and given its field conditions by fetchInitializationData, so
     * initialize must run first or the grid is still null there.
     */
    private ConditionalFluentGridBagHelper inwardPaymentDetailsGrid;

    /**
     * Set by setUpColumn from the value date; notifyAction and reportRendered allow the audit
     * report only while it is true.
     */
    private boolean canAudit;

    /**
     * Set by checkAuthorisation; validateScreen blocks the Authorise action and createCRUDTO skips
     * its copy while it is false.
     */
    private boolean canAuthorise;

    private FutureDateValidationHelper futureDateValidationHelper;

    private final Logger log = LoggerFactory.getLoggerComponent().getLogger(InwardPaymentDetailsScreen.class.getName());

    /**
     * True when the ITT was Cancelled or had its Funds Returned without Customer Action
     */
    private boolean isITTCancelledOrFundReturnedWithoutCustAction;

    /**
     * @return the transactionExchangeRateList
     */
    public List<TransactionExchangeRateCRUDTO> getTransactionExchangeRateList() {
	return transactionExchangeRateList;
    }

    /**
     * @param transactionExchangeRateList
     *            the transactionExchangeRateList to set
     */
    public void setTransactionExchangeRateList(List<TransactionExchangeRateCRUDTO> transactionExchangeRateList) {
	this.transactionExchangeRateList = transactionExchangeRateList;
    }

    /**
     * @return the setupPaymentScreenTO
     */
    public SetupPaymentScreenTO getSetupPaymentScreenTO() {
	return setupPaymentScreenTO;
    }

    /**
     * @param setupPaymentScreenTO
     *            the setupPaymentScreenTO to set
     */
    public void setSetupPaymentScreenTO(SetupPaymentScreenTO setupPaymentScreenTO) {
	this.setupPaymentScreenTO = setupPaymentScreenTO;
    }

    /**
     * @return the transactionIdTitle
     */
    public String getTransactionIdTitle() {
	return transactionIdTitle;
    }

    /**
     * @param transactionIdTitle
     *            the transactionIdTitle to set
     */
    public void setTransactionIdTitle(String transactionIdTitle) {
	this.transactionIdTitle = transactionIdTitle;
    }

    public InwardPaymentsReportTO getInwardPaymentsReportTO() {
	return inwardPaymentReportTO;
    }

    public void setInwardPaymentsReportTO(InwardPaymentsReportTO inwardPaymentsReportTO) {
	this.inwardPaymentReportTO = inwardPaymentsReportTO;
    }

    public InwardPaymentsTO getInwardPaymentsTO() {
	return inwardPaymentsTO;
    }

    public void setInwardPaymentsTO(InwardPaymentsTO inwardPaymentsTO) {
	this.inwardPaymentsTO = inwardPaymentsTO;
    }

    /**
     * A null row is ignored and the earlier row and status stay. The row's "Status" value must be
     * set before initialize, getTabbedPanel and getPayToTable run, because they pick buttons, tabs
     * and table layout from it and the lazy parts are built only once.
     */
    public void setSelectedDataInInwardPaymentsList(Data selectedDataInInwardPaymentsList) {
	if (null != selectedDataInInwardPaymentsList) {
	    this.selectedDataInInwardPaymentsList = selectedDataInInwardPaymentsList;
	    inwardPaymentStatus = selectedDataInInwardPaymentsList.getValue("Status");
	}
    }

    /**
     * Gives the localised "INIrepair" text for a payment awaiting customer repair and "INIupdate"
     * for every other status, including the empty default before any row is set.
     */
    public String getTitleParam() {
	return Internationalizer.getInstance().retrieveValue(
		InwardPaymentsUtils.AWAITING_CUSTOMER_REPAIR.equalsIgnoreCase(inwardPaymentStatus) ? "INIrepair"
			: "INIupdate");
    }

    public void setSelectedTransactionId(String selectedTransactionId) {
	this.selectedTransactionId = selectedTransactionId;
    }

    /**
     * Delegates to initialize, so the same rule holds: the list row must already be set, as its
     * status chooses the layout.
     */
    public void initializeAndLayoutComponents() {
	initialize();
    }

    /**
     * Builds a new details grid on each call and adds the labels, button rows and tabbed panel to
     * this panel; labels and buttons come from lazy getters, so repeated calls reuse the same
     * components.
     */
    public void initialize() {
	// Create the Grid to show inwardPaymentDetailsGrid
	setInwardPaymentDetailsGrid(new ConditionalFluentGridBagHelper(new SBPanel(), new SBI18NTitledBorder(
		"INI_paymentDetails")));

	getInwardPaymentDetailsGrid().weightX(1.0f).weightY(1.0f).fillBoth();

	// Put First Row
	getInwardPaymentDetailsGrid().getSimpleFields()
		.put("INI_transactionReference",
			new SimpleField("", getTransactionReference(), false, FillBehavior.HORIZONTAL,
				"INI_transactionReference"));
	getInwardPaymentDetailsGrid().getSimpleFields().put(INI_VALUE_DATE,
		new SimpleField("", getValueDate(), false, FillBehavior.HORIZONTAL, INI_VALUE_DATE));
	getInwardPaymentDetailsGrid().getSimpleFields().put("INIreceivedAmount",
		new SimpleField("", getAmount(), false, FillBehavior.HORIZONTAL, "INIreceivedAmount"));
	getInwardPaymentDetailsGrid().getSimpleFields().put("INIstatus",
		new SimpleField("", getStatus(), false, FillBehavior.HORIZONTAL, "INIstatus"));

	// Second Row
	getInwardPaymentDetailsGrid().getSimpleFields().put(
		INI_INWARD_PAYMENT_TYPE,
		new SimpleField("", getInwardPaymentType(), false, FillBehavior.HORIZONTAL,
			INI_INWARD_PAYMENT_TYPE));
	getInwardPaymentDetailsGrid().getSimpleFields().put("INIremitter",
		new SimpleField("", getRemitter(), false, FillBehavior.HORIZONTAL, "INIremitter"));
	getInwardPaymentDetailsGrid().getSimpleFields().put(
		"INIchargesPaidBy",
		new SimpleField("", getChargesPaidBy(), false, FillBehavior.HORIZONTAL,
			"INIchargesPaidBy"));

	// 3rd Row
	getInwardPaymentDetailsGrid().getSimpleFields().put("INIdateReceived",
		new SimpleField("", getDateReceived(), false, FillBehavior.HORIZONTAL, "INIdateReceived"));

	getInwardPaymentDetailsGrid().getSimpleFields().put(
		INI_REPAIR_REASON,
		new SimpleField("", getReasonForRepair(), false, FillBehavior.HORIZONTAL,
			INI_REPAIR_REASON));

	SBPanel firstButtonsPanel = new SBPanel();
	FluentGridBagHelper firstButtonsHelper = new FluentGridBagHelper(firstButtonsPanel);

	SBPanel printExportAuditButtonsPanel = new SBPanel();
	FluentGridBagHelper printExportAuditButtonsHelper = new FluentGridBagHelper(printExportAuditButtonsPanel)
	.anchorE();

	// The left panel gets the action buttons for the status and the right panel a print or cancel
	// button. For example, a pending or partially authorised payment shows Authorise and Decline
	// with Print Audit; a status matching none of these branches, such as the empty default, shows
	// no action buttons at all, only the bottom row.
	if (InwardPaymentsUtils.AWAITING_CUSTOMER_AUDIT.equalsIgnoreCase(inwardPaymentStatus)) {
	    firstButtonsHelper.weightX(1.0f).weightY(1.0f).add(getAuditPaymentButton()).add(getStopPaymentButton());
	    printExportAuditButtonsHelper.weightX(1.0f).weightY(1.0f).add(getPrintAuditButton());
	} else if (InwardPaymentsUtils.AWAITING_CUSTOMER_REPAIR.equalsIgnoreCase(inwardPaymentStatus)) {
	    firstButtonsHelper.weightX(1.0f).weightY(1.0f).add(getRepairButton()).add(getCancelButton());
	    printExportAuditButtonsHelper.weightX(1.0f).weightY(1.0f).add(getPrintAuditButton());
	} else if (InwardPaymentsUtils.PENDING_AUTHORISATION.equalsIgnoreCase(inwardPaymentStatus)
		|| InwardPaymentsUtils.PARTIALLY_AUTHORISED.equalsIgnoreCase(inwardPaymentStatus)) {
	    firstButtonsHelper.weightX(1.0f).weightY(1.0f).add(getAuthoriseButton()).add(getDeclineButton());
	    printExportAuditButtonsHelper.weightX(1.0f).weightY(1.0f).add(getPrintAuditButton());
	} else if (InwardPaymentsUtils.NEW_INWARD_PAYMENT.equalsIgnoreCase(inwardPaymentStatus)) {
	    // A new inward payment puts Cancel where the other statuses put Print Audit, so it has no
	    // print button.
	    firstButtonsHelper.weightX(1.0f).weightY(1.0f).add(getUpdateButton());
	    printExportAuditButtonsHelper.weightX(1.0f).weightY(1.0f).add(getCancelButton());
	} else if (InwardPaymentsUtils.WAREHOUSED.equalsIgnoreCase(inwardPaymentStatus)) {
	    firstButtonsHelper.weightX(1.0f).weightY(1.0f).add(getStopPaymentButton());
	    printExportAuditButtonsHelper.weightX(1.0f).weightY(1.0f).add(getPrintAuditButton());
	} else if (InwardPaymentsUtils.SUCCESSFULLY_PROCESSED.equalsIgnoreCase(inwardPaymentStatus)) {
	    printExportAuditButtonsHelper.weightX(1.0f).weightY(1.0f).add(getPrintFinalAuditButton());
	}

	SBPanel backButtonPanel = new SBPanel();
	FluentGridBagHelper backButtonPanelHelper = new FluentGridBagHelper(backButtonPanel);

	backButtonPanelHelper.add(getBackToListButton());

	SBPanel secondButtonsPanel = new SBPanel();
	FluentGridBagHelper secondButtonsHelper = new FluentGridBagHelper(secondButtonsPanel);
	// Return Funds sits to the left of Back in the bottom row when the status is in
	// RETURN_FUNDS_ALLOWED_STATUS; otherwise Back stands alone, anchored to the right.
	if (RETURN_FUNDS_ALLOWED_STATUS.contains(inwardPaymentStatus)) {
	    SBPanel returnFundsBtnPanel = new SBPanel();
	    FluentGridBagHelper returnFundsButtonPanelHelper = new FluentGridBagHelper(returnFundsBtnPanel);
	    returnFundsButtonPanelHelper.add(getReturnFundsButton());
	    secondButtonsHelper.weightX(1.0f).weightY(1.0f).anchorE().add(returnFundsBtnPanel).anchorE()
	    .add(backButtonPanel);
	} else {
	    secondButtonsHelper.weightX(1.0f).weightY(1.0f).anchorE().add(backButtonPanel);
	}

	SBPanel buttonsPanel = new SBPanel();
	FluentGridBagHelper buttonsHelper = new FluentGridBagHelper(buttonsPanel);
	buttonsHelper.weightX(1.0f).add(firstButtonsPanel).anchorE().add(printExportAuditButtonsPanel);

	FluentGridBagHelper helper3 = new FluentGridBagHelper(this);
	// Vertical weights split extra height between the details grid (0.25) and the tabs (1.0); the
	// two button rows have weight 0 and keep their preferred height.
	helper3.weightX(1.0f).weightY(0.25f).fillBoth().add(getInwardPaymentDetailsGrid().getPanel()).newRow()
	.weightY(1.0f).add(getTabbedPanel()).newRow().weightY(0.0f).add(buttonsPanel);
	helper3.newRow().weightY(0.0f).add(secondButtonsPanel);
    }

    /**
     * The status at the first call decides the tabs: a new inward payment gets only the pay-to
     * tab, and any other status also gets the audit trail tab. Later status changes do not rebuild
     * the pane.
     */
    public SBI18NTabbedPane getTabbedPanel() {
	if (tabbedPanel == null) {
	    tabbedPanel = new SBI18NTabbedPane();
	    tabbedPanel.add("INIpayTo", getPayToPanel());
	    if (!InwardPaymentsUtils.NEW_INWARD_PAYMENT.equalsIgnoreCase(inwardPaymentStatus)) {
		tabbedPanel.add("INI_auditTrail", getAuditTrailPanel());
	    }
	}
	return tabbedPanel;

    }

    public SBPanel getPayToPanel() {
	if (payToPanel == null) {
	    payToPanel = new SBPanel();
	    FluentGridBagHelper payToHelper = new FluentGridBagHelper(payToPanel);
	    payToHelper.weightX(1.0f).weightY(1.0f).fillBoth().add(getPayToTable());
	}
	return payToPanel;
    }

    public SBPanel getAuditTrailPanel() {
	if (auditTrailPanel == null) {
	    auditTrailPanel = new SBPanel();
	    FluentGridBagHelper auditTrailHelper = new FluentGridBagHelper(auditTrailPanel);
	    auditTrailHelper.weightX(1.0f).weightY(1.0f).fillBoth().add(getAuditTrailTable());
	}
	return auditTrailPanel;
    }

    /**
     * The column layout is read from a classpath XML, with a separate layout for new inward
     * payments. The three hidden columns stay hidden until setUpColumn shows them for a payment
     * that has a compliance type or a rate source.
     */
    public SBScrollableTable3 getPayToTable() {
	if (payToTable == null) {

	    InputStream inputStream = null;

	    if (InwardPaymentsUtils.NEW_INWARD_PAYMENT.equalsIgnoreCase(inwardPaymentStatus)) {
		inputStream = Thread.currentThread().getContextClassLoader()
			.getResourceAsStream("pay_inwardPaymentNewInwardPayToTable.xml");
	    } else {
		inputStream = Thread.currentThread().getContextClassLoader()
			.getResourceAsStream("pay_inwardPaymentPayToTable.xml");
	    }
	    payToTable = new SBScrollableTable3(new SBTable3(inputStream));
	    payToTable.getSBTable3().setComboRendererDataProvider(new PayToTableComboRenderer());
	    payToTable.getSBAbstractTable3().hideColumn("ComplianceType");
	    payToTable.getSBAbstractTable3().hideColumn("RateRequestType");
	    payToTable.getSBAbstractTable3().hideColumn("CurrencyDetails");
	}
	return payToTable;
    }

    /**
     * Audit trail columns come from a classpath XML; setData fills its rows after the audit trail
     * is fetched.
     */
    public SBScrollableTable3 getAuditTrailTable() {
	if (auditTrailTable == null) {
	    InputStream inputStream = Thread.currentThread().getContextClassLoader()
		    .getResourceAsStream("pay_inwardPaymentAuditTrailTable.xml");
	    auditTrailTable = new SBScrollableTable3(new SBTable3(inputStream));
	}
	return auditTrailTable;
    }

    /**
     * Like the other label getters below, creates the label on first use and returns the same
     * instance afterwards, so initialize lays it out and populateScreen later sets its text on
     * that same component.
     */
    public SBLabel getTransactionReference() {
	if (transactionReference == null) {
	    transactionReference = new SBLabel();
	}
	return transactionReference;
    }

    public SBLabel getDateReceived() {
	if (dateReceived == null) {
	    dateReceived = new SBLabel();
	}
	return dateReceived;
    }

    /**
     * @return valueDate
     */
    public SBLabel getValueDate() {
	if (valueDate == null) {
	    valueDate = new SBLabel();
	}
	return valueDate;
    }

    public SBLabel getAmount() {
	if (amount == null) {
	    amount = new SBLabel();
	}
	return amount;
    }

    /**
     * @return currency
     */
    public SBLabel getCurrency() {
	if (currency == null) {
	    currency = new SBLabel();
	}
	return currency;
    }

    public SBLabel getInwardPaymentType() {
	if (inwardPaymentType == null) {
	    inwardPaymentType = new SBLabel();
	}
	return inwardPaymentType;
    }

    public SBLabel getRemitter() {
	if (remitter == null) {
	    remitter = new SBLabel();
	}
	return remitter;
    }

    public SBLabel getChargesPaidBy() {
	if (chargesPaidBy == null) {
	    chargesPaidBy = new SBLabel();
	}
	return chargesPaidBy;
    }

    public SBLabel getStatus() {
	if (status == null) {
	    status = new SBLabel();
	}
	return status;
    }

    /**
     * @return reasonForRepair
     */
    public SBLabel getReasonForRepair() {
	if (reasonForRepair == null) {
	    reasonForRepair = new SBLabel();
	}
	return reasonForRepair;
    }

    /**
     * As with the other buttons, the first constructor argument is the action key fired on click
     * and the second the i18n label key; the list holds a permission name of the kind that
     * fetchInitializationData checks with CheckFAP against the user's access permissions.
     */
    public SBNavButton getStopPaymentButton() {
	if (stopPaymentButton == null) {
	    List<String> fap = new ArrayList<String>();
	    fap.add("InwardPaymentsInwardPaymentsStop");
	    stopPaymentButton = new SBNavButton("StopPayment", "INIstopPayment", fap);
	}
	return stopPaymentButton;
    }

    /**
     * @return cancelButton
     */
    public SBNavButton getCancelButton() {
	// Fires the same "BackToList" action as the back button, only with a cancel label.
	if (cancelButton == null) {
	    cancelButton = new SBNavButton("BackToList", CANCEL_KEY);
	}
	return cancelButton;
    }

    public SBNavButton getAuditPaymentButton() {
	if (auditPaymentButton == null) {
	    List<String> fap = new ArrayList<String>();
	    fap.add("InwardPaymentsInwardPaymentsAudit");
	    auditPaymentButton = new SBNavButton("InwardAuditreport", "INIauditPayment", fap);
	}
	return auditPaymentButton;
    }

    /**
     * @return repairButton
     */
    public SBNavButton getRepairButton() {
	if (repairButton == null) {
	    repairButton = new SBNavButton("Repair", "INIrepair");
	}
	return repairButton;
    }

    /**
     * @return authoriseButton
     */
    public SBNavButton getAuthoriseButton() {
	// Fires "Authorise", which validateScreen allows only when isAuthoriseable is true and the
	// user accepts the declaration dialog.
	if (authoriseButton == null) {
	    List<String> fap = new ArrayList<String>();
	    fap.add("InwardPaymentsInwardPaymentsAuthorise");
	    authoriseButton = new SBNavButton("Authorise", "INIauthorise");
	}
	return authoriseButton;
    }

    /**
     * @return declineButton
     */
    public SBNavButton getDeclineButton() {
	// Uses the same authorise permission name as the authorise button; its "Decline" action needs
	// confirmation in validateScreen.
	if (declineButton == null) {
	    List<String> fap = new ArrayList<String>();
	    fap.add("InwardPaymentsInwardPaymentsAuthorise");
	    declineButton = new SBNavButton("Decline", "INIdecline", fap);
	}
	return declineButton;
    }

    /**
     * @return updateButton
     */
    public SBNavButton getUpdateButton() {
	if (updateButton == null) {
	    updateButton = new SBNavButton("Update", "INIupdate");
	}
	return updateButton;
    }

    /**
     * @return printAuditButton
     */
    public SBNavButton getPrintAuditButton() {
	if (printAuditButton == null) {
	    printAuditButton = new SBNavButton("PrintAudit", "INIprintAudit");
	}
	return printAuditButton;
    }

    /**
     * Same label as the print audit button but a separate "FinalPrintAudit" action key;
     * notifyAction builds the same report for both keys.
     */
    public SBNavButton getPrintFinalAuditButton() {
	if (printFinalAuditButton == null) {
	    printFinalAuditButton = new SBNavButton("FinalPrintAudit", "INIprintAudit");
	}
	return printFinalAuditButton;
    }

    /**
     * @return backToListButton
     */
    public SBNavButton getBackToListButton() {
	if (backToListButton == null) {
	    backToListButton = new SBNavButton("BackToList", "INIbackToList");
	}
	return backToListButton;
    }

    /**
     * @return paymentProfileEntityKey
     */
    public Long getInwardPaymentTypeEntityKey() {
	return inwardPaymentTypeEntityKey;
    }

    /**
     * The inward-payment-type and payment-profile accessors here and below read and write this one
     * field, so both names refer to the same key.
     */
    public void setInwardPaymentTypeEntityKey(Long inwardPaymentTypeEntityKey) {
	this.inwardPaymentTypeEntityKey = inwardPaymentTypeEntityKey;
    }

    public void setPaymentProfileEntityKey(Long aPaymentProfileEntityKey) {
	this.inwardPaymentTypeEntityKey = aPaymentProfileEntityKey;
    }

    public Long getPaymentProfileEntityKey() {
	return this.inwardPaymentTypeEntityKey;
    }

    @Override
    public Object fetchInitializationData() {

	// Long.valueOf throws NumberFormatException when the selected transaction id is null or not a
	// number, so setSelectedTransactionId must be called with a numeric id first.
	InwardPaymentsQueryTO inwardPaymentsQueryTO = new InwardPaymentsQueryTO();
	inwardPaymentsQueryTO.setTransactionId(Long.valueOf(selectedTransactionId));

	// The payment is fetched only when a list row was set; otherwise the TO already given through
	// setInwardPaymentsTO is used.
	if (selectedDataInInwardPaymentsList != null) {
	    inwardPaymentsTO = (InwardPaymentsTO) FlowFactory.getInstance().getFlowController().getTO("fetchInwardPaymentDetails",
		    inwardPaymentsQueryTO);

	}

	// For status codes "AA" and "PA", users holding the authorise permission get a limit check
	// through the flow, and its result enables or disables both Authorise and Decline. Without the
	// permission, or without a transaction id, the buttons keep their current state.
	if (("AA".equalsIgnoreCase(inwardPaymentsTO.getStatus())
		|| ("PA".equalsIgnoreCase(inwardPaymentsTO.getStatus())))) {
	    List<String> authFaps = new ArrayList<String>();
	    authFaps.clear();
	    authFaps.add("InwardPaymentsInwardPaymentsAuthorise");
	    InwardPayActionCRUDTO inwardPayActionCRUDTO = null;
	    if (CheckFAP.isFAPSValid(authFaps, AccessPermissionsSingleton.getInstance().getAccessPermissions())) {
		inwardPayActionCRUDTO = new InwardPayActionCRUDTO();

		if (inwardPaymentsTO.getTransactionId() != null) {
		    inwardPayActionCRUDTO.setTransactionId(inwardPaymentsTO.getTransactionId());
		    inwardPayActionCRUDTO.setAction("Authorise");
		    InwardPayActionResultTO inwardPayActionResultTO = (InwardPayActionResultTO) FlowFactory
			    .getInstance().getFlowController().getTO("LimitCheckITT", inwardPayActionCRUDTO);
		    getAuthoriseButton().setEnabled(inwardPayActionResultTO.isCanAuthorise());
		    getDeclineButton().setEnabled(inwardPayActionResultTO.isCanAuthorise());

		}

	    }
	}

	// The audit trail is loaded by the same transaction id; populateAuditTrial sets the expired
	// and cancelled flags, and the value-date condition below reads the expired one, so this call
	// must stay before the conditions are built.
	EntityKeyQueryTO query = new EntityKeyQueryTO();
	query.setEntityKey(Long.valueOf(selectedTransactionId));
	ittAuditTrail = (InwardTransactionAuditListTO) FlowFactory.getInstance().getFlowController().getTO("getAuditTrailITT", query);
	if (ittAuditTrail != null) {
	    populateAuditTrial(ittAuditTrail);
	}

	// The value-date field gets two conditions, one on the status being a new inward payment and
	// one comparing the expired flag, written as "true" or "false", against "false"; the grid
	// evaluates them when populate runs.
	List<Condition> conditionsForValueDate = new ArrayList<Condition>();

	// Condition 1
	conditionsForValueDate.add(new Condition(InwardPaymentsUtils.NEW_INWARD_PAYMENT, inwardPaymentStatus, true));

	// Condition 2
	String isITTExpiredWithoutCustomerAction = this.isITTExpiredWithoutCustomerAction() ? "true" : "false";
	conditionsForValueDate.add(new Condition(isITTExpiredWithoutCustomerAction, "false", false));

	getInwardPaymentDetailsGrid().getConditionsForSimpleFields().put(INI_VALUE_DATE, conditionsForValueDate);

	List<Condition> conditionsForPaymentType = new ArrayList<Condition>();
	// Make the payment type uneditable for all statuses except as new
	// inward payment.
	conditionsForPaymentType.add(new Condition(InwardPaymentsUtils.NEW_INWARD_PAYMENT, inwardPaymentStatus, true));
	getInwardPaymentDetailsGrid().getConditionsForSimpleFields().put(INI_INWARD_PAYMENT_TYPE, conditionsForPaymentType);

	List<Condition> conditionsForRepairReason = new ArrayList<Condition>();
	// Make the reason for repair uneditable for all statuses except as
	// repairable .
	conditionsForRepairReason.add(new Condition(InwardPaymentsUtils.AWAITING_CUSTOMER_REPAIR, inwardPaymentStatus, false));
	getInwardPaymentDetailsGrid().getConditionsForSimpleFields().put(INI_REPAIR_REASON, conditionsForRepairReason);

	// Applies every condition put above to the fields, so it must come after all of them.
	getInwardPaymentDetailsGrid().populate();

	return (Object) inwardPaymentsTO;
    }

    public void setInitializationDataOnScreen(Object dataFromFetch) {
	// Ignores its argument and fills the screen from the field set by fetchInitializationData;
	// setUpColumn runs after the table is filled because it reads the loaded payment and the audit
	// flags.
	populateScreen(inwardPaymentsTO);
	// To show the Column on ITT PayToTable
	setUpColumn();

    }

    @SuppressWarnings("unchecked")
    public void populateScreen(InwardPaymentsTO inwardPaymentsTO) {
	// Populating here
	// Single Label means we get the Value directly by get method.
	getTransactionReference().setText(
		InwardPaymentsUtils.checkNullAndConvertToString(inwardPaymentsTO.getTransactionReference()));
	// Null dates show as empty text; non-null ones use the InwardPaymentsUtils date format.
	getValueDate().setText(
		inwardPaymentsTO.getValueDate() != null ? InwardPaymentsUtils.getDateFormat().format(inwardPaymentsTO.getValueDate())
			: "");
	getDateReceived().setText(
		(inwardPaymentsTO.getDateReceived() != null) ? InwardPaymentsUtils.getDateFormat().format(
			inwardPaymentsTO.getDateReceived()) : "");
	// The transfer amount is formatted for the user's locale and the payment currency, then the
	// currency text from getIttformattedCurrency is appended after a space.
	String formattedRecievedAmt = CurrencyDetails.getInstance().getFormattedAmount(
		Internationalizer.getInstance().getLocale(),
		InwardPaymentsUtils.checkNullAndConvertToString(inwardPaymentsTO.getTransferAmount()),
		inwardPaymentsTO.getCurrency());
	getAmount().setText(formattedRecievedAmt + " " + InwardPaymentsUtils.getIttformattedCurrency(inwardPaymentsTO.getCurrency()));
	getInwardPaymentType().setText(
		InwardPaymentsUtils.checkNullAndConvertToString(inwardPaymentsTO.getInwardPaymentType()));
	getRemitter().setText(InwardPaymentsUtils.checkNullAndConvertToString(inwardPaymentsTO.getRemitter()));
	getChargesPaidBy().setText(InwardPaymentsUtils.checkNullAndConvertToString(inwardPaymentsTO.getChargesPaidBy()));
	getReasonForRepair().setText(
		InwardPaymentsUtils.checkNullAndConvertToString(inwardPaymentsTO.getReasonForRepair()));
	// Only for status code "RJ" is the status description appended after " - " to the status
	// display text.
	if ("RJ".equalsIgnoreCase(inwardPaymentsTO.getStatus())) {
	    getStatus().setText(
		    RetrieveStatusUtility.retrieveStatus(CVA_ITT_STATUS, inwardPaymentsTO.getStatus(), ITT) + " - "
			    + inwardPaymentsTO.getStatusDescription());
	} else {
	    getStatus().setText(
		    RetrieveStatusUtility.retrieveStatus(CVA_ITT_STATUS, inwardPaymentsTO.getStatus(), ITT));
	}
	// The pay-to table always gets exactly one row, built from this payment.
	getPayToTable().getSBTable3().setData(populatePayToTable(inwardPaymentsTO));

    }

    /**
     * Builds the single pay-to row. Null values become strings through
     * checkNullAndConvertToString, BicSwift is added only for an account number found in the BIC
     * map, and ComplianceType only when present. The CreditAmount set here may be replaced in
     * prepareRateSource.
     */
    public List<Data> populatePayToTable(InwardPaymentsTO inwardPaymentsTO) {
	List<Data> dataList = new ArrayList<Data>();
	Data newRow = new DataImpl();

	newRow.addValue("AccountNumber", InwardPaymentsUtils.checkNullAndConvertToString(inwardPaymentsTO.getAccountNumber()));
	newRow.addValue("Accountcurrency",
		InwardPaymentsUtils.checkNullAndConvertToString(inwardPaymentsTO.getBenCustomerAcctCurrency()));
	if (getAccountBICMap().containsKey(inwardPaymentsTO.getAccountNumber())) {
	    newRow.addValue("BicSwift", getAccountBICMap().get(inwardPaymentsTO.getAccountNumber()));
	}
	newRow.addValue("CreditAmount", InwardPaymentsUtils.getFormattedCreditAmount(inwardPaymentsTO.getAmount(),
		inwardPaymentsTO.getBenCustomerAcctCurrency(), false));
	newRow.addValue("TransferAmount", InwardPaymentsUtils.checkNullAndConvertToString(inwardPaymentsTO.getTransferAmount()));
	newRow.addValue("TransferCurrency",
		InwardPaymentsUtils.checkNullAndConvertToString(inwardPaymentsTO.getTransferCurrency()));
	newRow.addValue("BeneficiaryReference",
		InwardPaymentsUtils.checkNullAndConvertToString(inwardPaymentsTO.getBeneficiaryReference()));
	// Just viewing so simple
	newRow.addValue("BalanceOfPayment", "View");

	// Rate columns are filled only when the payment has a rate source; this call also sets
	// rateRequestType as a side effect.
	if (inwardPaymentsTO.getRateSource() != null) {
	    prepareRateSource(inwardPaymentsTO, newRow);
	}
	if (inwardPaymentsTO.getComplianceType() != null) {
	    newRow.addValue("ComplianceType",
		    InwardPaymentsUtils.checkNullAndConvertToString(inwardPaymentsTO.getComplianceType()));
	}
	dataList.add(newRow);
	return dataList;
    }

    /**
     * Stores the rate source description in rateRequestType for the currency details view and the
     * stop-payment check. When the exchange free-text info is not blank, the credit amount is
     * shown only for status code "TS"; for any other status, such as "AI", the cell holds the
     * localised "PAY_INIhideDebitAmount" text instead, and the free text is kept as the exchange
     * rate.
     */
    private void prepareRateSource(InwardPaymentsTO inwardPaymentsTO, Data newRow) {

	setRateRequestType(ITTRateRequestType.getRateReqTypeDesc(inwardPaymentsTO.getRateSource()));
	if (!StringUtils.isBlank(inwardPaymentsTO.getExchangeFreeTextInfo())) {
	    if ("TS".equalsIgnoreCase(inwardPaymentsTO.getStatus())) {
		newRow.addValue(
			"CreditAmount",
			InwardPaymentsUtils.getFormattedCreditAmount(inwardPaymentsTO.getAmount(),
				inwardPaymentsTO.getBenCustomerAcctCurrency(), false));
	    } else {
		newRow.addValue(
			"CreditAmount",
			Internationalizer.getInstance().retrieveValue("PAY_INIhideDebitAmount"));
	    }
	    setExchangeRate(inwardPaymentsTO.getExchangeFreeTextInfo());
	}
	newRow.addValue("RateRequestType", getRateRequestType());
	newRow.addValue("CurrencyDetails", "View");

    }

    /**
     * The checks are separate ifs, so one action key can trigger several; only the blocked audit
     * report returns early. For example, "InwardAuditreport" while canAudit is false shows the
     * error and builds no report TO, while "PrintAudit" always builds one. "ViewBalanceOfPayment"
     * alone is matched case-sensitively.
     */
    public void notifyAction(String actionKey) {

	if ("ViewCurrencyDetails".equalsIgnoreCase(actionKey)) {
	    prepareCurrencyDetailsView(inwardPaymentsTO);
	}
	if ("InwardAuditreport".equalsIgnoreCase(actionKey) && !isAuditable()) {
	    SBMessage errormessage = new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_WRNvalueDatePastInAudit");
	    resetMessage();
	    setMessage(errormessage);
	    return;
	}
	if ("FinalPrintAudit".equalsIgnoreCase(actionKey) || "InwardAuditreport".equalsIgnoreCase(actionKey)
		|| "PrintAudit".equalsIgnoreCase(actionKey)) {
	    // The report TO is filled in two passes, general fields and then FX and credit-amount
	    // fields, and stored for the report screen to read.
	    InwardPaymentsReportTO inwardPaymentsReportTO = new InwardPaymentsReportTO();
	    setupReportTO(inwardPaymentsTO, inwardPaymentsReportTO);
	    setupInwardPaymentsReportTO(inwardPaymentsTO, inwardPaymentsReportTO);
	    setInwardPaymentsReportTO(inwardPaymentsReportTO);
	}
	if ("StopPayment".equalsIgnoreCase(actionKey)) {
	    setTransactionIdTitle(selectedTransactionId);
	}
	if ("ViewBalanceOfPayment".equals(actionKey)) {
	    prepareBoPData();
	}

    }

    /**
     * Starts from a fresh FX TO with product code "ITT" on each call.
     */
    private void prepareCurrencyDetailsView(InwardPaymentsTO inwardPaymentsTO) {

	fxProcessorTO = new FxProcessorTO();
	fxProcessorTO.setProductCode("ITT");

	// For a pre-booked deal with a known exchange rate the pre-book combo screen action is fired,
	// then the FX TO is built; without an exchange rate only the mapped rate list is stored before
	// firing the rate type's action. For every other rate type the FX TO is built before the
	// action fires.
	if (InwardPaymentsUtils.PREBOOKED_DEAL.equalsIgnoreCase(getRateRequestType())) {
	    if (getExchangeRate() != null) {
		InwardPaymentsUtils.fireRateRequestTypeAction("PreBookComboScreen");
		buildFXprocessorTO(inwardPaymentsTO);

	    } else {
		// just a screen displaying the list of items in the transaction
		setTransactionExchangeRateList(INWARDPAYMENT_SERIVCE_MAPPER.prepareCurrencyDetailsView(inwardPaymentsTO
			.getTransactionExchangeRateList()));
		InwardPaymentsUtils.fireRateRequestTypeAction(getRateRequestType());
	    }

	} else {

	    buildFXprocessorTO(inwardPaymentsTO);
	    InwardPaymentsUtils.fireRateRequestTypeAction(getRateRequestType());
	}

    }

    /**
     * When the payment has no exchange rate list nothing is copied, and the field keeps the fresh
     * TO with only its product code. Otherwise the rates and free-text info are copied, the TO is
     * marked as already captured, and exchangeRate is overwritten with the same free text.
     */
    private void buildFXprocessorTO(InwardPaymentsTO inwardPaymentsTO) {
	if (inwardPaymentsTO.getTransactionExchangeRateList() != null) {
	    fxProcessorTO.setTransactionExchangeRateCRUDTO(INWARDPAYMENT_SERIVCE_MAPPER
		    .buildFXprocessorTO(inwardPaymentsTO.getTransactionExchangeRateList()));
	    fxProcessorTO.setExchangeRateInformation(inwardPaymentsTO.getExchangeFreeTextInfo());
	    setExchangeRate(inwardPaymentsTO.getExchangeFreeTextInfo());
	    fxProcessorTO.setAlreadyFxCaptured(true);
	    setFxProcessorTO(fxProcessorTO);
	}
    }

    /**
     * Builds the balance-of-payment TO from the pay-to row currently selected in the table,
     * passing that row's data, its index, the loaded payment and the product "ITT" to the
     * assembler.
     */
    public void prepareBoPData() {

	int row = getPayToTable().getSBAbstractTable3().getSelectedRow();
	Data transactionData = getPayToTable().getSBAbstractTable3().getDataForRow(row);
	CVAITTAssembleSynsthesisBopDetails assembleSynsthesisBopDetails = new CVAITTAssembleSynsthesisBopDetails();
	bopSynthesisDetailsTO = assembleSynsthesisBopDetails.prepareBopData(transactionData, inwardPaymentsTO, row,
		"ITT");

	setBopSynthesisDetailsTO(bopSynthesisDetailsTO);

    }

    /**
     * Returns the same instance on each call, so the values written by createCRUDTO or
     * reportRendered are the ones the flow sees.
     */
    @Override
    public AbstractCRUDTO getCRUDTO() {
	return to;
    }

    /**
     * Once the audit report has been rendered, and only while canAudit is true, the CRUD TO
     * receives the payment's id and reference and the "AuditPayment" action is fired; the audit
     * action thus follows the report rather than the button click.
     */
    public void reportRendered(String action) {
	if ("InwardAuditreport".equalsIgnoreCase(action) && isAuditable()) {
	    this.to.setTransactionReference(inwardPaymentsTO.getTransactionReference());
	    this.to.setTransactionId(Long.valueOf(selectedTransactionId));
	    FlowFactory.getInstance().getFlowController().fireAction("AuditPayment");
	}
    }

    /**
     * Copies the id into the CRUD TO first, for every action. Returns true when no dialog is shown
     * or the shown dialog returns 0, its first option (accept, decline or proceed); any other
     * choice gives false. For example, "Repair" shows no dialog and passes, while "Authorise"
     * fails at once with an error when isAuthoriseable is false.
     */
    public boolean validateScreen(String action) {
	createCRUDTO();
	boolean flag = false;
	int returnValue = 0;
	if ("Authorise".equalsIgnoreCase(action)) {
	    if (!isAuthoriseable()) {
		resetMessage();
		setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_WRNvalueDatePastInAuthorise"));
		return flag;
	    }
	    returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(
		    "PAY_INIconfirmationOfDeclarationMessage", "PAY_INIconfirmationOfDeclaration",
		    0, -1, new String[] { "INIaccept", CANCEL_KEY });
	}
	if ("Decline".equalsIgnoreCase(action)) {
	    returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNconfirmationDeclaration",
		    "PAY_INIconfirmationOfDeclaration", 0, 2, new String[] { "INIdecline", CANCEL_KEY });
	}
	// Stop payment asks for confirmation only when the rate request type is an FX type; otherwise
	// it passes without a dialog.
	if ("StopPayment".equalsIgnoreCase(action)
		&& FxType.isFxType(getRateRequestType())) {
	    returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNittFxWarningOnStopPayment",
		    "PAY_INIwarning", 0, 2,
		    new String[] { "INIproceed", CANCEL_KEY });
	}
	if ("ReturnFundsToSender".equalsIgnoreCase(action)) {
	    returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNreturnFundsToSender", "PAY_INIwarning",
		    0,
		    2, new String[] { "INIproceed", CANCEL_KEY });
	}

	if (returnValue == 0) {
	    flag = true;
	}
	return flag;
    }

    /**
     * Copies the id and reference only while a payment is loaded and canAuthorise is true;
     * otherwise the CRUD TO keeps whatever it held before.
     */
    public void createCRUDTO() {
	if (null != inwardPaymentsTO && isAuthoriseable()) {
	    this.to.setTransactionId(inwardPaymentsTO.getTransactionId());
	    this.to.setTransactionReference(inwardPaymentsTO.getTransactionReference());
	}
    }

    public Map<String, String> getAccountBICMap() {
	return accountBICMap;
    }

    public void setAccountBICMap(Map<String, String> accountBICMap) {
	this.accountBICMap = accountBICMap;
    }

    public Map<String, String> getSortCodeMap() {
	return sortCodeMap;
    }

    public void setSortCodeMap(Map<String, String> sortCodeMap) {
	this.sortCodeMap = sortCodeMap;
    }

    /**
     * Populate the Audit trial
     *
     * @param inwardTransactionAuditListTO
     */
    public void populateAuditTrial(InwardTransactionAuditListTO inwardTransactionAuditListTO) {
	// Sets the two flags from the number of audit entries and the list-row status, then fills the
	// audit table. For example, status "Expired" with one entry sets the expired flag, and
	// "Cancelled" or "Funds Returned" with two entries sets the cancelled flag. This method only
	// sets flags to true; it never clears them.
	List<InwardTransactionAuditTO> listOfAuditDetails = inwardTransactionAuditListTO.getInwardTransactionAuditTOs();

	if (isITTExpiredWithoutAnyCustomerAction(listOfAuditDetails)
		&& "Expired".equalsIgnoreCase(inwardPaymentStatus)) {
	    this.setITTExpiredWithoutCustomerAction(true);
	}

	if (isITTCancelledOrFundsReturnedWithoutCustAction(listOfAuditDetails)
		&& (CANCELLED.equalsIgnoreCase(inwardPaymentStatus) || FUNDS_RETURNED
			.equalsIgnoreCase(inwardPaymentStatus))) {
	    this.setITTCancelledOrFundReturnedWithoutCustAction(true);
	}

	setData(listOfAuditDetails);
    }

    /**
     * This method checks if the ITT is EXpired and no audit trail populated except of ITT capture by bank.
     *
     * @param listOfAuditDetails
     * @return true when the audit trail holds exactly one entry
     */
    private boolean isITTExpiredWithoutAnyCustomerAction(List<InwardTransactionAuditTO> listOfAuditDetails) {
	// Returns true only for a list of exactly one entry; null, empty or longer lists give false.
	// The status check is left to the caller.
	if (CollectionUtils.isNotEmpty(listOfAuditDetails)) {
	    if (listOfAuditDetails.size() == 1) {
		return true;
	    }
	}
	return false;
    }

    /**
     * Builds one table row per audit entry; an entry whose parameters are all null, such as {null,
     * null}, gets an empty array so its message formats without parameters. An empty array also
     * passes this test and is swapped for another empty one. The table is set even for a null or
     * empty list, which clears old rows.
     */
    private void setData(List<InwardTransactionAuditTO> auditList) {
	List<Data> dataList = new ArrayList<Data>();
	if (CollectionUtils.isNotEmpty(auditList)) {
	    for (InwardTransactionAudit auditTO : (List<InwardTransactionAudit>) (List) auditList) {
		DataImpl data = new DataImpl();
		String[] parameters = auditTO.getAuditEventParameters();

		// Parameters that are all null are treated as no parameters
		boolean isParamsNull = true;
		for (String parameter : parameters) {
		    if (null != parameter) {
			isParamsNull = false;
		    }
		}
		if (isParamsNull) {
		    parameters = new String[0];
		}
		setAuditTrailDetails(auditTO, data, dataList, parameters);
	    }
	}
	getAuditTrailTable().getSBTable3().setData(dataList);
    }

    /**
     * The timestamp is shown in medium date and time format in the user's time zone. Event and
     * UserName are added only when present. The row is appended only when the audit message is
     * non-null, although its Description is formatted from the message domain, key and parameters
     * rather than from that message.
     */
    public void setAuditTrailDetails(InwardTransactionAudit auditTO, DataImpl data, List<Data> dataList,
	    String[] parameters) {
	String messageKey = auditTO.getMessageKey();
	String messageDomain = auditTO.getMessageDomain();

	String date = DateConverter2.renderDateAsString(new Date(auditTO.getAuditEventTimeStamp()), SBDateFormats.MEDIUM,
		SBDateFormats.MEDIUM, SBTimeZones.USER);

	if (auditTO.getAuditEvent() != null) {
	    data.addValue("Event", auditTO.getAuditEvent());
	}
	data.addValue("DateTime", date);
	if (auditTO.getCustomerUserName() != null) {
	    data.addValue("UserName", auditTO.getCustomerUserName());
	}
	if (auditTO.getAuditMessage() != null) {
	    String value = Internationalizer.getInstance().retrieveAndFormatMessage(messageDomain, messageKey, parameters);
	    data.addValue("Description", value);
	    dataList.add(data);
	}
    }

    /**
     * Method called for populating the column for PayToTable under ITT on the basis of
     * condition
     */
    public void setUpColumn() {
	// When neither flag is set, shows the compliance and rate columns the data supports, then
	// works out canAudit and canAuthorise from the value date. When either flag is set, the
	// account currency, balance-of-payment and credit amount columns are hidden instead, and both
	// permissions keep their current values.
	if (!isITTExpiredWithoutCustomerAction() && !isITTCancelledOrFundReturnedWithoutCustAction()) {

	    if (this.inwardPaymentsTO != null) {

		if (this.inwardPaymentsTO.getComplianceType() != null) {
		    getPayToTable().getSBAbstractTable3().showColumn("ComplianceType");
		}
		if (this.inwardPaymentsTO.getRateSource() != null) {
		    getPayToTable().getSBAbstractTable3().showColumn("RateRequestType");
		    getPayToTable().getSBAbstractTable3().showColumn("CurrencyDetails");
		}

		// For status code "AI" with a value date, auditing is allowed unless the helper finds the
		// value date in the past, in which case a warning is shown and canAudit goes back to
		// false.
		if (this.inwardPaymentsTO.getValueDate() != null
			&& this.inwardPaymentsTO.getStatus().equalsIgnoreCase("AI")) {
		    setCanAudit(true);
		    if (getFutureDateValidatorHelper().isValueDateinPastDate(this.inwardPaymentsTO.getValueDate())) {
			setCanAudit(false);
			SBMessage errormessage = new SBMessage(SBMessage.WARNING_MESSAGE,
				"PAY_WRNvalueDatePastInAudit");
			setMessage(errormessage);
		    }
		}
		checkAuthorisation();
	    }

	} else {
	    getPayToTable().getSBAbstractTable3().hideColumn("Accountcurrency");
	    getPayToTable().getSBAbstractTable3().hideColumn("BalanceOfPayment");
	    getPayToTable().getSBAbstractTable3().hideColumn("CreditAmount");
	}
    }

    /**
     * Same rule as the audit check, for status code "AA": canAuthorise becomes true unless the
     * value date is in the past, which also shows a warning. Other statuses or a null value date
     * leave the flag unchanged.
     */
    public void checkAuthorisation() {
	if (inwardPaymentsTO.getValueDate() != null
		&& "AA".equalsIgnoreCase(inwardPaymentsTO.getStatus())) {
	    setCanAuthorise(true);
	    if (getFutureDateValidatorHelper().isValueDateinPastDate(this.inwardPaymentsTO.getValueDate())) {
		setCanAuthorise(false);
		SBMessage errormessage = new SBMessage(SBMessage.WARNING_MESSAGE,
			"PAY_WRNvalueDatePastInAuthorise");
		setMessage(errormessage);
	    }

	}
    }

    /**
     * @return the bopSynthesisDetailsTO
     */
    public BOPSynthesisDetailsTO getBopSynthesisDetailsTO() {
	return bopSynthesisDetailsTO;
    }

    /**
     * @param bopSynthesisDetailsTO
     *            the bopSynthesisDetailsTO to set
     */
    public void setBopSynthesisDetailsTO(BOPSynthesisDetailsTO bopSynthesisDetailsTO) {
	this.bopSynthesisDetailsTO = bopSynthesisDetailsTO;
    }

    /**
     * @return the fxProcessorTO
     */
    public FxProcessorTO getFxProcessorTO() {
	return fxProcessorTO;
    }

    /**
     * @param fxProcessorTO
     *            the fxProcessorTO to set
     */
    public void setFxProcessorTO(FxProcessorTO fxProcessorTO) {
	this.fxProcessorTO = fxProcessorTO;
    }

    /**
     * @return the exchangeRate
     */
    public String getExchangeRate() {
	return exchangeRate;
    }

    /**
     * @param exchangeRate
     *            the exchangeRate to set
     */
    public void setExchangeRate(String exchangeRate) {
	this.exchangeRate = exchangeRate;
    }

    /**
     * @return the rateRequestType
     */
    public String getRateRequestType() {
	return rateRequestType;
    }

    /**
     * @param rateRequestType
     *            the rateRequestType to set
     */
    public void setRateRequestType(String rateRequestType) {
	this.rateRequestType = rateRequestType;
    }

    public boolean isITTExpiredWithoutCustomerAction() {
	return isITTExpiredWithoutCustomerAction;
    }

    public void setITTExpiredWithoutCustomerAction(boolean isITTExpiredWithoutCustomerAction) {
	this.isITTExpiredWithoutCustomerAction = isITTExpiredWithoutCustomerAction;
    }

    /**
     * @return the inwardPaymentDetailsGrid
     */
    public ConditionalFluentGridBagHelper getInwardPaymentDetailsGrid() {
	return inwardPaymentDetailsGrid;
    }

    /**
     * @param inwardPaymentDetailsGrid
     *            the inwardPaymentDetailsGrid to set
     */
    public void setInwardPaymentDetailsGrid(ConditionalFluentGridBagHelper inwardPaymentDetailsGrid) {
	this.inwardPaymentDetailsGrid = inwardPaymentDetailsGrid;
    }

    public boolean isAuditable() {
	return canAudit;
    }

    public void setCanAudit(boolean canAudit) {
	this.canAudit = canAudit;
    }

    /**
     * Created on first use and reused for every value-date check on this screen.
     */
    private FutureDateValidationHelper getFutureDateValidatorHelper() {
	if (futureDateValidationHelper == null) {
	    futureDateValidationHelper = new FutureDateValidationHelper();
	}
	return futureDateValidationHelper;
    }

    public boolean isAuthoriseable() {
	return canAuthorise;
    }

    public void setCanAuthorise(boolean canAuthorise) {
	this.canAuthorise = canAuthorise;
    }

    /**
     * Fires "ReturnFundsToSender", which validateScreen confirms with a warning dialog; initialize
     * shows the button only for statuses in RETURN_FUNDS_ALLOWED_STATUS.
     */
    public SBNavButton getReturnFundsButton() {
	if (returnFundsButton == null) {
	    List<String> fap = new ArrayList<String>();
	    fap.add("InwardPaymentsInwardPaymentsReturnToSender");
	    returnFundsButton = new SBNavButton("ReturnFundsToSender",
		    "INIreturnFundsToSender", fap);
	}
	return returnFundsButton;
    }

    /**
     * Copy Values from Popup to Report screen
     *
     * @param inwardPaymentsTO
     * @param inwardPaymentsReportTO
     */
    public void setupReportTO(InwardPaymentsTO inwardPaymentsTO, InwardPaymentsReportTO inwardPaymentsReportTO) {
	// Relies on ittAuditTrail having been loaded by fetchInitializationData. The transaction id
	// comes from selectedTransactionId, not from the payment TO.
	List<InwardTransactionAuditTO> allAudits = ittAuditTrail.getInwardTransactionAuditTOs();
	inwardPaymentsReportTO.setRemitter(inwardPaymentsTO.getRemitter());
	inwardPaymentsReportTO.setTransactionReference(inwardPaymentsTO.getTransactionReference());
	inwardPaymentsReportTO.setStatus(RetrieveStatusUtility.retrieveStatus(CVA_ITT_STATUS,
		inwardPaymentsTO.getStatus(), ITT));
	inwardPaymentsReportTO.setValueDate(inwardPaymentsTO.getValueDate());
	inwardPaymentsReportTO.setTransactionId(Long.valueOf(this.selectedTransactionId));
	inwardPaymentsReportTO.setCurrency(inwardPaymentsTO.getCurrency());
	inwardPaymentsReportTO.setTransferCurrency(inwardPaymentsTO.getTransferCurrency());
	// The account currency is taken from the payment currency; the beneficiary account currency is
	// set separately further down.
	inwardPaymentsReportTO.setAccountCurrency(inwardPaymentsTO.getCurrency());

	inwardPaymentsReportTO.setAccountNo(inwardPaymentsTO.getAccountNumber());
	inwardPaymentsReportTO.setAmount(inwardPaymentsTO.getAmount());
	// The received date is formatted and parsed back with the same format, so the report gets only
	// the date parts that format keeps; a parse failure is logged at SEVERE and leaves the
	// report's date unset.
	String receivedDate = InwardPaymentsUtils.getDateFormat().format(inwardPaymentsTO.getDateReceived());
	try {
	    inwardPaymentsReportTO.setDateReceived(InwardPaymentsUtils.getDateFormat().parse(receivedDate));
	} catch (ParseException e) {
	    log.logp(Level.SEVERE, this.getClass().getName(), "Value Date failed to parse",
		    CommonLogUtil.stack2string(e));
	}
	inwardPaymentsReportTO.setInwardPaymentType(inwardPaymentsTO.getInwardPaymentType());

	// With audit entries, the capturer's key and name and the newline-joined auditor, authoriser
	// and final authoriser names are copied; an empty name array leaves its field unset.
	if (!CollectionUtils.isEmpty(allAudits)) {
	    InwardTransactionAuditTO capturer = HISTORY_UTILS.getCapturerName(allAudits);
	    if (null != capturer) {
		inwardPaymentsReportTO.setCapturerId(String.valueOf(capturer.getCustomerUserKey()));
		inwardPaymentsReportTO.setCapturerName(capturer.getCustomerUserName());
	    }

	    String[] auditors = HISTORY_UTILS.getAuditors(allAudits);
	    if (auditors.length > 0) {
		inwardPaymentsReportTO.setAuditorsName(StringUtils.join(auditors, "\n"));
	    }
	    String[] authorisers = HISTORY_UTILS.getAutorizers(allAudits);
	    if (authorisers.length > 0) {
		inwardPaymentsReportTO.setAuthorizers(StringUtils.join(authorisers, "\n"));
	    }
	    String[] finalAuthoriser = HISTORY_UTILS.getFinalAuthoriser(allAudits);
	    if (finalAuthoriser.length > 0) {
		inwardPaymentsReportTO.setFinalAutorizer(StringUtils.join(finalAuthoriser, "\n"));
	    }

	}
	// When no auditor name was found, including the case of an empty audit list, the current
	// user's name is used.
	if (inwardPaymentsReportTO.getAuditorsName() == null) {
	    inwardPaymentsReportTO.setAuditorsName(UserSingleton.getUserName());
	}

	inwardPaymentsReportTO.setBeneficiaryCustomerAccount(inwardPaymentsTO.getBeneficiaryCustomerAccount());
	inwardPaymentsReportTO.setTransferAmount(inwardPaymentsTO.getTransferAmount());
	inwardPaymentsReportTO.setBenCustomerAcctCurrency(inwardPaymentsTO.getBenCustomerAcctCurrency());
	inwardPaymentsReportTO.setBopRequired(inwardPaymentsTO.getBopRequired());
	inwardPaymentsReportTO.setFxRequired(inwardPaymentsTO.getFxRequired());
	inwardPaymentsReportTO.setComplianceType(inwardPaymentsTO.getComplianceType());
	inwardPaymentsReportTO.setBeneficiaryReference(inwardPaymentsTO.getBeneficiaryReference());
	inwardPaymentsReportTO.setBeneficiaryAccountBic(inwardPaymentsTO.getBeneficiaryAccountBic());
	inwardPaymentsReportTO.setBic(inwardPaymentsTO.getBeneficiaryAccountBic());

    }

    /**
     * Copy Values from Popup to Report Screen
     *
     * @param inwardPaymentsTO
     * @param inwardPaymentsReportTO
     */
    public void setupInwardPaymentsReportTO(InwardPaymentsTO inwardPaymentsTO,
	    InwardPaymentsReportTO inwardPaymentsReportTO) {

	// A null rate request description means no FX and a plain formatted credit amount. Otherwise
	// FX is marked involved, the pre-booked or quote section is made visible, and the credit
	// amount becomes DISPLAY_UPON_FINALAUDIT unless the status code is "TS" or there is no free
	// text. This tests the free text for null, while prepareRateSource tests for blank, so
	// whitespace-only text hides the amount only here.
	String rateReqType = ITTRateRequestType.getRateReqTypeDesc(inwardPaymentsTO.getRateSource());
	if (rateReqType != null) {
	    inwardPaymentsReportTO.setFxInvolved(true);
	    if (rateReqType.equalsIgnoreCase(PREBOOKEDDEAL)) {

		inwardPaymentsReportTO.setPbdVisible(true);

		InwardPaymentsUtils.setFXDetails(inwardPaymentsTO);
	    } else if (rateReqType.contains(QUOTE)) {
		inwardPaymentsReportTO.setRfqVisible(true);

		InwardPaymentsUtils.setFXDetails(inwardPaymentsTO);
	    }

	    if (inwardPaymentsTO.getExchangeFreeTextInfo() != null) {
		inwardPaymentsReportTO.setEriVisible(true);
	    }
	    if (!"TS".equalsIgnoreCase(inwardPaymentsTO.getStatus())
		    && inwardPaymentsTO.getExchangeFreeTextInfo() != null) {
		inwardPaymentsReportTO.setCreditAmount(InwardPaymentsUtils.DISPLAY_UPON_FINALAUDIT);
	    } else {
		inwardPaymentsReportTO.setCreditAmount(InwardPaymentsUtils.getFormattedCreditAmount(
			inwardPaymentsTO.getAmount(), inwardPaymentsTO.getBenCustomerAcctCurrency(), false));
	    }
	    // The whole payment TO is attached to the report only in the FX case.
	    inwardPaymentsReportTO.setInwardPaymentsTO(inwardPaymentsTO);

	} else {
	    inwardPaymentsReportTO.setCreditAmount(InwardPaymentsUtils.getFormattedCreditAmount(inwardPaymentsTO.getAmount(),
		    inwardPaymentsTO.getBenCustomerAcctCurrency(), false));
	}

	inwardPaymentsReportTO.setBenCustomerAcctCurrency(inwardPaymentsTO.getBenCustomerAcctCurrency());

    }

    /**
     * True when the ITT was Cancelled or had its Funds Returned without Customer Action
     */
    public boolean isITTCancelledOrFundReturnedWithoutCustAction() {
	return isITTCancelledOrFundReturnedWithoutCustAction;
    }

    public void setITTCancelledOrFundReturnedWithoutCustAction(boolean isITTCancelledOrFundReturnedWithoutCustAction) {
	this.isITTCancelledOrFundReturnedWithoutCustAction = isITTCancelledOrFundReturnedWithoutCustAction;
    }

    /**
     * Returns true only for exactly two audit entries; null, empty or other sizes give false, and
     * the status check is left to the caller.
     */
    private boolean isITTCancelledOrFundsReturnedWithoutCustAction(List<InwardTransactionAuditTO> listOfAuditDetails) {
	if (CollectionUtils.isNotEmpty(listOfAuditDetails)) {
	    if (listOfAuditDetails.size() == 2) {

		return true;
	    }
	}
	return false;
    }

}
