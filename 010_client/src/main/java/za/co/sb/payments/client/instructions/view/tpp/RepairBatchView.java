package za.co.sb.payments.client.instructions.view.tpp;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.logging.Logger;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.client.utils.timezone.DateConverter2;
import za.co.sb.core.client.utils.timezone.SBDateFormats;
import za.co.sb.core.client.utils.timezone.SBTimeZones;
import za.co.sb.core.common.to.EntityKeyQueryTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.payments.client.instructions.view.FutureDateValidationHelper;
import za.co.sb.payments.common.utils.payments.status.RetrieveStatusUtility;
import za.co.sb.payments.customerpaymenttypeservice.to.PaymentTypeCRUDTO;
import za.co.sb.payments.cva.utils.instrumentresolver.InstrumentResolverThirdParty;
import za.co.sb.payments.instructionservice.to.BillListTO;
import za.co.sb.payments.instructionservice.to.CustomerPaymentBatchTO;
import za.co.sb.payments.instructionservice.to.InstructionAuditListTO;
import za.co.sb.payments.instructionservice.to.InstructionCRUDTO;
import za.co.sb.payments.instructionservice.to.InstructionCRUDTOList;
import za.co.sb.payments.instructionservice.to.InstructionDetailsTO;
import za.co.sb.payments.instructionservice.to.InstructionGroupCRUDTO;
import za.co.sb.payments.instructionservice.to.InstructionGroupDetailsTO;
import za.co.sb.payments.instructionservice.to.InstructionTO;
import za.co.sb.payments.instructionservice.to.InstrumentMessageTO;
import za.co.sb.payments.instructionservice.to.InstrumentTO;
import za.co.sb.payments.instructionservice.to.LimitBreachTO;
import za.co.sb.payments.instructionservice.to.PaymentAccountQueryTO;
import za.co.sb.payments.instructionservice.to.SetupPaymentScreenTO;
import za.co.sb.payments.instructionservice.to.TransactionCRUDTO;

/**
 * Panel for repairing one instruction group (batch). It stacks a batch details header, the
 * instruction grid with its buttons and total, and a bottom button row.
 */
public class RepairBatchView extends SBPanel implements ScreenComponent {

    /**
     * Uses the runtime class, so a subclass logs under its own name rather than this one.
     */
    private final String className = this.getClass().getName();
    private final Logger log = LoggerFactory.getLoggerComponent().getLogger(className);
    private static final long serialVersionUID = 1L;
    
    // Keys
        
    private static final String ERR_60364 = "60364";
    private static final String ERR_60393 = "60393";
    private static final String WRN_TO_PROCEED = "WRNdoYouWishToProceed";
    private static final String INI_INFORMATION = "INIinformation";
    private static final String INI_PROCEED = "INIproceed";
    private static final String INI_CANCEL = "INIcancel";
    private static final String INI_WARNING = "INIwarning";
    // WRN
    private static final String WRN_19162 = "19162";
    private static final String WRN_19165 = "19165";
    private static final String EXECUTION_DATE = "ExecutionDate";
    private static final String FOR_REPAIR = "ForRepair";
    private static final String PAY_INI_BATCH_TOTAL = "PAY_INIbatchTotal";
    private static final String ERROR_REASON = "ErrorReason";
    private static final String FX_AMOUNT = "FXAmount";
    private static final String TEMPORARY_STATUS = "TemporaryStatus";
    private static final String INSTRUCTION_KEY = "InstructionKey";
    
    private static final String FETCH_TPP_INSTRUCTION_DETAILS = "FetchTPPInstructionDetails";
    private static final String NEWLY_ADDED_INSTRUCTION = "NewlyAddedInstruction";
    private static final String REPAIRED = "Repaired";
    private static final String ADD_INSTRUCTION = "AddInstruction";
    private static final String EDIT_INSTRUCTION = "EditInstruction";
    private static final String SUBMIT = "Submit";
    private static final String FROM_ACCOUNT = "FromAccount";
    private static final String TOTAL_NUMBER_OF_CREDIT_TRANSACTIONS = "TotalNumberOfCreditTransactions";
    private static final String TRANSFER_CURRENCY = "TransferCurrency";
    private static final String AMOUNT = "Amount";
    private static final String INI_OK = "INIok";
    
    private Map<Long, InstructionDetailsTO> instructionDetailsTOMap;
    
    private List<Long> existingInstructionIdList;
    
    // Panel
    private SBPanel mainPanel = null;
    private SBPanel paymentBatchDetailsPanel = null;
    private SBPanel buttonPanel = null;
    private SBPanel instructionButtonPanel = null;
    private SBPanel instrcutionGridpnl = null;
    private SBPanel pnlTable;

    private SBLabel lblCurrency = null;
    private SBLabel lblPaymenttype = null;
    private SBLabel lblDateCreated = null;
    private SBLabel lblBatchId = null;
    private SBLabel lblStatus = null;
    private SBLabel lblFileName = null;
    private Map<Data, TransactionCRUDTO> debitTransactions = new HashMap<>();
    private Map<Data, InstructionTO> instructionMap = new HashMap<>();
    private SBLabel lblSubmissionMechanism = null;
    private SBLabel lblCustomerBatchRef = null;
    private SBLabel lblBatchTotal = null;
    private SBPanel batchTotalPanel = null;
    private boolean repairBatchAction;

    protected SBNavButton submitBtn = null;
    protected SBI18NButton addInstructionBtn = null;
    protected SBI18NButton removeInstructionBtn = null;
    protected SBNavButton editInstructionBtn = null;

    private SBNavButton cancelBtn = null;
    protected SBI18NButton resetBtn = null;

    private InstrumentTO instrumentTO = null;
    private InstrumentMessageTO messageTO = null;
    private SBScrollableTable3 tblList;
    private InstructionCRUDTOList instructionCRUDTOList;
    private InstructionCRUDTOList instructionCRUDTOListTemp = new InstructionCRUDTOList();
    protected InstructionCRUDTO splittedOnusinstructionCRUDTO;
    /**
     * Static, so one value is shared by every instance of this view and outlives any single
     * screen.
     */
    private static boolean submitFlag;
    private List<Data> instrDataList = null;
    private Integer tableRowcount = 0;
    private Integer selectedRowForEdit;
    /**
     * Static and shared across instances like submitFlag. It starts empty, not null.
     */
    protected static String payToPanelTransferCurrency = "";

    private String paymentTypeName = null;
    public Long paymentProfileEntityKey = null;
    protected InstructionCRUDTO instructionCRUDTO;
    private String transferCurrencyParam = null;
    private String debitAccountCountry = null;
    protected PaymentAccountQueryTO queryTO = null;
    protected InstrumentResolverThirdParty instrumentResolver = null;
    private InstructionCRUDTO originalInstruction = null;
    protected ListSelectionListener tableSelectionListener = null;
    protected PropertyChangeListener valueDateItemListener = null;
    protected FutureDateValidationHelper futureDateValidationHelper;
    private LimitBreachTO limitBreachTO;
    private List<LimitBreachTO> limitBreachTOlist = new ArrayList<>();
    public Long customerKey;
    private CustomerPaymentBatchTO customerPaymentBatchTO;
    private String customerReferenceCurrency;
    private List<String> currencies;
    private InstructionGroupCRUDTO instructionGroupCRUDTO;
    private InstructionGroupCRUDTO createdInstructionGroupCRUDTO;

    private InstructionGroupDetailsTO instructionGroupDetailsTO;
    private List<InstructionTO> instructions;
    boolean errorFlag = false;
    private String deletedInstructionIds = "";
    private List<Integer> deletedNewInstructionIndexes = new ArrayList<>();
    private String editedInstructionKeys;
    private InstructionDetailsTO instructionDetailsTO = null;
    private EntityKeyQueryTO entityKeyQueryTO = null;
    private Integer newlyAddedInstructionIndex;
    private String temporaryStatus;
    private int newInstIndex;
    private int repairedIndex;
    private int repairIndex = 0;
    long uniqueIdCount = 0L;
    private Integer currentBatchSize;
    private boolean performSubmitAgain = false;
    protected boolean canProceed = false;

    private String action;   		
    private InstructionCRUDTOList instructionCRUDTOListRepair;
    private InstructionAuditListTO instructionAuditListTO = null;
    private Double batchtotal = 0.0;
    protected Boolean isAllowedInBatch = false;
    private boolean shouldDisplayMT101SuccessMsg = false;
    private int issueCountforMT101Warining = 0;
    private boolean batchDuplicateOverride = false;
    protected SetupPaymentScreenTO setupPaymentScreenTO;
    protected PaymentTypeCRUDTO paymentTypeDetailTO = null;
    protected String creditReferenceCode = null;
    private String shortName;
    private String listOfSplitInstructionKeys = "";
    private String listOfAdjustedInstructionKeys = "";
    private String listOfReleasedInstructionKeys = "";
    /**
     * TreeSet keeps the bill ids sorted and holds each id once.
     */
    private Set<Long> billTxnsFromRepair = new TreeSet<>();
    private Set<Long> billTxnsFromInGrid = new TreeSet<>();
    private List<TransactionCRUDTO> billsRepaired = new ArrayList<>();
    private List<InstructionCRUDTO> tempBills = new ArrayList<>();
    ArrayList<Long> billIdList = new ArrayList<>();
    HashMap<String, ArrayList<Long>> allBillsMap = new HashMap<>();
    Map<String, String> billPRNValidationMap = new HashMap<>();
    protected BillListTO billListTO = new BillListTO();
    private boolean afcRequired = true;
    private boolean isDuplicateInstr = false;
    private Boolean isValueDateUpdated = Boolean.FALSE;
    private List<TransactionCRUDTO> creditTransactionsList;
    private boolean billerValidationIndicator = false;
    private List<String> billPRNValuesAdded = new ArrayList<>();
    /**
     * A set, so a PRN removed more than once is recorded only once.
     */
    private Set<String> billPRNValuesBatchRemoved = new HashSet<>();
    private Map<String, List<String>> billPRNBatchValidationMap = new HashMap<>();
    private Map<String, List<String>> billPRNBatchValidationMapFromGrid = new HashMap<>();
    private String tempRemoveBill = null;
    private static final String TEMPBILLPRNDUPLICATEKEY = "tempRemoveBill";

    public Set<String> getBillPRNValuesBatchRemoved() {
    	return billPRNValuesBatchRemoved;
    }

    public void setBillPRNValuesBatchRemoved(Set<String> billPRNValuesBatchRemoved) {
    	this.billPRNValuesBatchRemoved = billPRNValuesBatchRemoved;
    }

    public List<String> getBillPRNValuesAdded() {
    	return billPRNValuesAdded;
    }

    public void setBillPRNValuesAdded(List<String> billPRNValuesAdded) {
    	this.billPRNValuesAdded = billPRNValuesAdded;
    }

    private List<String> billPRNsInBatchForReset = new ArrayList<>();

    public List<String> getBillPRNsInBatchForReset() {
    	return billPRNsInBatchForReset;
    }

    public void setBillPRNsInBatchForReset(List<String> billPRNsInBatchForReset) {
    	this.billPRNsInBatchForReset = billPRNsInBatchForReset;
    }

    Long tempId = 0L;
    String tempErrorMessage = "";
    public static final String AFC_STATUS_COLUMN = "AFCState";
    
    /**
     * Builds a list holding only the statement reference warning and hands it to setMessages.
     */
    protected void addStatementReferenceRuleWrnMsg() {
    	ArrayList<SBMessage> message = new ArrayList<SBMessage>();
    	message.add(new SBMessage(2, "WRNStatementReferenceRuleChange"));	
		setMessages(message);
    }

    /**
     * Order matters: the panels must exist before the listeners are created and attached.
     */
    public void initializeAndLayoutComponents() {
    	setLayout(new GridLayout());
		setSize(new Dimension(918, 286));
		add(setupMainPanel());
		// The currency label is hidden but still filled in populateScreen. Its text also supplies
		// the currency shown in the batch total.
		getValueCurrencyLabel().setVisible(false);
		// The resolver query is built only when no resolver exists yet, so one set earlier is
		// kept. paymentProfileEntityKey must already be set at this point.
		if (instrumentResolver == null) {
			setupInstrumentResolverQuery(this.paymentProfileEntityKey);
		}
		// tableSelectionListener and valueDateItemListener stay null until this runs, so it has to
		// come before addAllListeners.
		setUpListeners();
		addAllListeners();
    }

    public void setUpListeners() {
		// The row buttons are enabled only while at least one row is selected. Clearing the
		// selection disables them again.
		tableSelectionListener = new ListSelectionListener() {
		    @Override
		    public void valueChanged(ListSelectionEvent listSelection) {
		    	if (!((ListSelectionModel) listSelection.getSource()).isSelectionEmpty()) {
		    		enableButtons();
		    	} else {
		    		disableButtons();
		    	}
		    }
		};
	
		// Fires on property changes but acts only when a value date cell is being edited.
		valueDateItemListener = new PropertyChangeListener() {
		    @Override
		    public void propertyChange(PropertyChangeEvent event) {
				int column = getInstructionsTable().getSBAbstractTable3().getEditingColumn();
				int row = getInstructionsTable().getSBAbstractTable3().getEditingRow();
	
				// column > 0 skips both the first column and the -1 returned when no cell is being
				// edited. The name is compared, ignoring case, with the localised
				// "PAY_INIvalueDate" label, so the check follows the active language.
				if (column > 0 && getInstructionsTable().getSBAbstractTable3().getColumnName(column)
				.equalsIgnoreCase(Internationalizer.getInstance().retrieveValue("PAY_INIvalueDate"))) {
				    // The value is read from the EXECUTION_DATE column of the edited row, and the
				    // cell must hold a Date for the cast. An empty date shows no warning.
				    Object selectedValue = getInstructionsTable().getSBAbstractTable3().getValueAt(row, EXECUTION_DATE);
				    Date selectedValueDate =   (Date) selectedValue;
				    if (selectedValueDate != null) {
						// The date is converted with getFormattedMAXDateValue before the past date
						// check.
						Date selectedValueDateforCompare = getFutureDateValidatorHelper().getFormattedMAXDateValue(selectedValueDate);
						getFutureDateValidatorHelper().showWarningMessageForPastDate(selectedValueDateforCompare);
				    }
				}
		    }
		};
    }



    /**
     * Get helper for validation of the future date field.
     */
    protected FutureDateValidationHelper getFutureDateValidatorHelper() {
    	// Created on first use and then reused for the life of the view.
    	if (futureDateValidationHelper == null) {
		    futureDateValidationHelper = new FutureDateValidationHelper();
    	}
    	return futureDateValidationHelper;
    }

    /**
     * Requires instructionGroupDetailsTO and instructions to be set, or the dereferences below
     * throw. An empty instruction list gives an empty grid and no currencies.
     */
    public void populateScreen() {
    	// The currencies list is reused and cleared, so calling this again does not pile up
    	// entries from an earlier run.
    	if (currencies == null)
    		currencies = new ArrayList<>();
    	else
    		currencies.clear();
    	
    	// Replaced on every call rather than cleared. It ends up holding exactly the keys of the
    	// instructions loaded here.
    	existingInstructionIdList = new ArrayList<>();
    	getValuePaymentTypeLabel().setText(this.paymentTypeName);
    	getValueCurrencyLabel().setText(customerReferenceCurrency);
    	getbatchIdlabel().setText(instructionGroupDetailsTO.getInstructionGroupKey().toString());
    	getStatusLabel().setText(
                    RetrieveStatusUtility.retrieveInstructionGroupStatus("cvainstructiongroupstatus", instructionGroupDetailsTO.getStatus()));
    	getFileNameLabel().setText(instructionGroupDetailsTO.getFileName());
    	// Shown as a short date with no time part, in the server time zone.
    	String convertedDate = DateConverter2.renderDateAsString(instructionGroupDetailsTO.getDateCreated(), SBDateFormats.SHORT, SBDateFormats.NONE, SBTimeZones.SERVER);
        getValueDateCreatedLabel().setText(convertedDate);
    	getSubmissionMechanismLabel().setText(instructionGroupDetailsTO.getSubmissionMechanism());
    	getCustomerBatchRefLabel().setText(instructionGroupDetailsTO.getCustomerBatchReference());
    	
    	// Each instruction adds one currency entry, so repeated currencies stay in the list. It
    	// also adds its key and one grid row marked FOR_REPAIR.
    	for (InstructionTO instruction: instructions) {
    		currencies.add(instruction.getTransferCurrency());
    		existingInstructionIdList.add(instruction.getInstructionKey());
    		setupTable(instruction, null, FOR_REPAIR);
    	}
    	
    	// Runs after the loop so that it sees every instruction's currency.
    	populateCurrency();
    	
    	// Built last because the total depends on the rows just added. The total and the currency
    	// label text fill the two placeholders of PAY_INI_BATCH_TOTAL.
    	getBatchTotal().setText(Internationalizer.getInstance().retrieveValue(PAY_INI_BATCH_TOTAL, new String[] {calculateBatchTotal(), getValueCurrencyLabel().getText()}));
    	
    }

    /**
     * Order matters: the warning is set first, then the grid is filled. Bills are associated only
     * after the rows and existingInstructionIdList exist.
     */
    public void setInitializationDataOnScreen(Object dataFromFetch) {
    	addStatementReferenceRuleWrnMsg();
        populateScreen();
        assosiateBillsWithInstruction();
        // For a repair batch action the details map is replaced with an empty one.
        if (isRepairBatchAction()) {
            setInstructionDetailsTOMap(new HashMap<Long, InstructionDetailsTO>());
        }
    }

    /**
     * Built once and returned as is afterwards. The vertical weights 0.1, 0.85 and 0.05 give the
     * instruction grid most of any extra height.
     */
    public SBPanel setupMainPanel() {
		if (mainPanel == null) {
		    mainPanel = new SBPanel();
		    mainPanel.setLayout(new GridBagLayout());
	
	
		    FluentGridBagHelper helper = new FluentGridBagHelper(mainPanel);
		    helper.x(0).y(0).anchorNW().fillHoriz().weightX(1F).weightY(0.1F).insets(5, 10, 5, 10).add(getPaymentBatchDetailsPanel());
		    helper.x(0).y(1).anchorNW().fillBoth().weightX(1F).weightY(0.85F).insets(0, 10, 5, 10).add(getInstructionGridPanel());
		    helper.x(0).y(2).anchorNW().fillHoriz().weightX(1F).weightY(0.05F).insets(0, 5, 0, 10).add(getButtonPanel());
		}
		return mainPanel;
    }

    /**
     * Laid out on a five-column, two-row grid. Each cell has weightX 0.2, so the five columns
     * share spare width equally (5 × 0.2 = 1). Blank SBLabels hold otherwise unused columns open.
     */
    private SBPanel getPaymentBatchDetailsPanel() {
		if (paymentBatchDetailsPanel == null) {
		    paymentBatchDetailsPanel = new SBPanel();
		    paymentBatchDetailsPanel.setLayout(new GridBagLayout());
		    paymentBatchDetailsPanel.setBorder(new SBI18NTitledBorder("PAY_INIpaymentBatchDetails"));
	
		    FluentGridBagHelper helper = new FluentGridBagHelper(paymentBatchDetailsPanel);
	
		    helper.x(0).y(0).anchorNW().fillHoriz().weightX(0.2F).weightY(1F).insets(5, 10, 5, 10).addSimpleField("paymentType", getValuePaymentTypeLabel(), false, FillBehavior.NONE, "PAY_INIpaymentType");
		    helper.x(1).y(0).anchorNW().fillHoriz().weightX(0.2F).weightY(1F).insets(5, 10, 5, 10).addSimpleField("dateCreated", getValueDateCreatedLabel(), false, FillBehavior.NONE, "PAY_INIdateCreated");
		    helper.x(2).y(0).anchorNW().fillNone().weightX(0.2F).weightY(1F).insets(5, 10, 5, 10).add(new SBLabel());
	
	
		    helper.x(3).y(0).anchorNW().fillNone().weightX(0.2F).weightY(1F).insets(5, 10, 5, 10).add(new SBLabel());
		    helper.x(4).y(0).anchorNW().fillNone().weightX(0.2F).weightY(1F).insets(5, 10, 5, 10).add(new SBLabel());
	
	
	
	
		    helper.x(0).y(1).anchorNW().fillHoriz().weightX(0.2F).weightY(1F).insets(5, 10, 5, 10).addSimpleField("batchId", getbatchIdlabel(), false, FillBehavior.NONE, "PAY_INIbatchId");
		    helper.x(2).y(0).anchorNW().fillHoriz().weightX(0.2F).weightY(1F).insets(5, 10, 5, 10).addSimpleField("status", getStatusLabel(), false, FillBehavior.NONE, "PAY_INIstatus");
		    helper.x(3).y(0).anchorNW().fillHoriz().weightX(0.2F).weightY(1F).insets(5, 10, 5, 10).addSimpleField("fileName", getFileNameLabel(), false, FillBehavior.NONE, "PAY_INIfileName");
	
	
	
	
		    helper.x(1).y(1).anchorNW().fillHoriz().weightX(0.2F).weightY(1F).insets(5, 10, 5, 10).addSimpleField("customerBatchReference", getCustomerBatchRefLabel(), false, FillBehavior.NONE, "PAY_INIcustomerBatchReference");
		    helper.x(2).y(1).anchorNW().fillHoriz().weightX(0.2F).weightY(1F).insets(5, 10, 5, 10).addSimpleField("submissionMechanism", getSubmissionMechanismLabel(), false, FillBehavior.NONE, "PAY_INIsubmissionMechanism");
	
	
	
		    helper.x(2).y(1).anchorNW().fillNone().weightX(0.2F).weightY(1F).insets(5, 10, 5, 10).add(new SBLabel());
		    helper.x(3).y(1).anchorNW().fillNone().weightX(0.2F).weightY(1F).insets(5, 10, 5, 10).add(new SBLabel());
		    helper.x(4).y(1).anchorNW().fillNone().weightX(0.2F).weightY(1F).insets(5, 10, 5, 10).add(new SBLabel());
		}
		return paymentBatchDetailsPanel;
    }

    /**
     * Built once: row buttons on top, the table with weight 0.95 so it takes nearly all spare
     * height, and the batch total underneath.
     */
    public SBPanel getInstructionGridPanel() {
	if (instrcutionGridpnl == null) {
	    instrcutionGridpnl = new SBPanel();
	    instrcutionGridpnl.setLayout(new GridBagLayout());
	    FluentGridBagHelper helper = new FluentGridBagHelper(instrcutionGridpnl);
	    helper.x(0).y(0).anchorNW().fillHoriz().weightX(1F).weightY(0.05F).insets(0, 0, 0, 0).add(getInstructionsButtonsPanel());
	    helper.x(0).y(1).anchorNW().fillBoth().weightX(1F).weightY(0.95F).insets(0, 0, 0, 0).add(setupTablePanel());
	    helper.x(0).y(2).anchorNW().fillHoriz().weightX(1F).weightY(0.05F).insets(0, 0, 0, 0).add(getBatchTotalPanel());
	}
	return instrcutionGridpnl;
    }

}
