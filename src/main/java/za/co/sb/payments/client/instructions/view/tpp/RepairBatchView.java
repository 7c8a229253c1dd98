/*
 * Swing screen for repairing a third-party payment batch: it shows the batch header and a table
 * with one row per instruction, lets the user add, edit and remove instructions, and builds an
 * instruction group to submit. fetchInitializationData loads bills, the instrument resolver and
 * the reference currency; setInitializationDataOnScreen then fills the table from the instructions
 * list and links bill keys to rows. Each row's TemporaryStatus value (ForRepairN, RepairedN or
 * NewlyAddedInstructionN) ties the row to index N in instructions, instructionCRUDTOListRepair or
 * instructionCRUDTOList. Fields such as temporaryStatus, selectedRowForEdit and instructionCRUDTO
 * carry state from notifyAction to setNotifyReturnDataOnScreen. On submit,
 * prepareInstructionGroupCRUDTO gathers the rows into a group, overrideIssues turns server issues
 * into dialogs and row errors, and notifyActionDone fires Submit again when performSubmitAgain is
 * set.
 */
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
import za.co.sb.core.client.utils.currency.CurrencyDetails;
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
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.table.TableCellRenderer;
import org.apache.commons.collections.MapUtils;
import za.co.sb.cashmanutils.client_utils.Gap;
import za.co.sb.cashmanutils.to.TypeCastTransferObject;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.table.EditableCellController;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.SBErrorTable;
import za.co.sb.payments.common.utils.availablefunds.AvailableFundsState;
import javax.swing.JOptionPane;
import org.apache.commons.collections.CollectionUtils;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.transformer.DozerMapper;
import za.co.sb.payments.bills.to.BillQueryTO;
import za.co.sb.payments.bills.to.BillsTxnQueryTO;
import za.co.sb.payments.instructionservice.to.BillsTO;
import za.co.sb.core.client.utils.timezone.DateUtilities;
import za.co.sb.core.common.to.LongTO;
import za.co.sb.payments.client.model.PaymentInstructionUtil;
import za.co.sb.payments.common.to.CheckCDITO;
import za.co.sb.payments.instructionservice.to.InstructionGroupActionCRUDTO;
import za.co.sb.payments.instructionservice.to.ListQueryTO;
import za.co.sb.core.common.to.IssueTO;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.payments.client.instrumentresolver.InstrumentFactory;
import za.co.sb.core.common.to.IssueFinder;
import za.co.sb.payments.client.bulkupload.issuemapper.IssueMapper;
import java.math.BigDecimal;
import java.util.Objects;
import za.co.sb.core.client.authentication.AccessPermissionsSingleton;
import za.co.sb.payments.instructionservice.to.FXQueryListTO;
import za.co.sb.payments.instructionservice.to.FXQueryTO;
import za.co.sb.payments.to.instruction.GroupIssueTO;
import za.co.sb.payments.client.paymenttypes.StatementReferenceUtil;
import za.co.sb.payments.customerpaymenttypeservice.to.PaymentTypeTO;
import za.co.sb.payments.customerpaymenttypeservice.to.StatementReferenceTypeTO;
import za.co.sb.payments.cva.utils.instrumentresolver.exceptions.InstrumentNotAvailableException;
import za.co.sb.payments.cva.utils.instrumentresolver.exceptions.MultipleInstrumentFoundException;
import za.co.sb.payments.cva.utils.instrumentresolver.exceptions.NoInstrumentFoundException;
import java.util.logging.Level;
import za.co.sb.core.client.logging.util.CommonLogUtil;
import za.co.sb.payments.instructionservice.to.PaymentAccountTO;

public class RepairBatchView extends SBPanel implements ScreenComponent {

    private final String className = this.getClass().getName();
    /**
     * className doubles as the logger name and as the source class in the log call inside
     * checkForInstructionSplit.
     */
    private final Logger log = LoggerFactory.getLoggerComponent().getLogger(className);
    private static final long serialVersionUID = 1L;
    
    // Keys
        
    private static final String ERR_60364 = "60364";
    /**
     * Issue message codes and internationalizer keys; several are also written inline as literals
     * further down.
     */
    private static final String ERR_60393 = "60393";
    private static final String WRN_TO_PROCEED = "WRNdoYouWishToProceed";
    private static final String INI_INFORMATION = "INIinformation";
    private static final String INI_PROCEED = "INIproceed";
    private static final String INI_CANCEL = "INIcancel";
    private static final String INI_WARNING = "INIwarning";
    // WRN
    private static final String WRN_19162 = "19162";
    private static final String WRN_19165 = "19165";
    /**
     * Data keys of the table columns; the same strings name values in each row's Data, including
     * hidden helper values.
     */
    private static final String EXECUTION_DATE = "ExecutionDate";
    private static final String FOR_REPAIR = "ForRepair";
    private static final String PAY_INI_BATCH_TOTAL = "PAY_INIbatchTotal";
    private static final String ERROR_REASON = "ErrorReason";
    private static final String FX_AMOUNT = "FXAmount";
    private static final String TEMPORARY_STATUS = "TemporaryStatus";
    private static final String INSTRUCTION_KEY = "InstructionKey";
    
    /**
     * Flow action and data keys passed to the flow controller and used as row values.
     */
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
    
    /**
     * Cache of fetched instruction details keyed by instruction id; it stays null until
     * setInstructionDetailsTOMap is called, and getInstructionDetailsTOMap hides the null.
     */
    private Map<Long, InstructionDetailsTO> instructionDetailsTOMap;
    
    /**
     * Keys of the loaded instructions in table order, rebuilt on each populateScreen; sent as the
     * query list when looking up a commission tax instrument.
     */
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
    /**
     * Debit transaction per table row, keyed by the row's Data object so the cell controller can
     * find it from dataForRow.
     */
    private Map<Data, TransactionCRUDTO> debitTransactions = new HashMap<>();
    /**
     * Loaded InstructionTO per table row, keyed by the row's Data; the cell controller consults it
     * when debitTransactions has no entry.
     */
    private Map<Data, InstructionTO> instructionMap = new HashMap<>();
    private SBLabel lblSubmissionMechanism = null;
    private SBLabel lblCustomerBatchRef = null;
    private SBLabel lblBatchTotal = null;
    private SBPanel batchTotalPanel = null;
    /**
     * Set from outside; decides whether the details cache is created and whether the group version
     * is refetched on submit.
     */
    private boolean repairBatchAction;

    protected SBNavButton submitBtn = null;
    protected SBI18NButton addInstructionBtn = null;
    protected SBI18NButton removeInstructionBtn = null;
    protected SBNavButton editInstructionBtn = null;

    private SBNavButton cancelBtn = null;
    protected SBI18NButton resetBtn = null;

    private InstrumentTO instrumentTO = null;
    private InstrumentMessageTO messageTO = null;
    /**
     * The instructions table; created lazily by getInstructionsTable and used directly by most
     * handlers.
     */
    private SBScrollableTable3 tblList;
    /**
     * Newly added instructions in the order they were added; the N in a row's
     * NewlyAddedInstructionN status indexes this list.
     */
    private InstructionCRUDTOList instructionCRUDTOList;
    /**
     * Result of the latest checkForInstructionSplit: the returned instruction and, when split, its
     * on-us companion.
     */
    private InstructionCRUDTOList instructionCRUDTOListTemp = new InstructionCRUDTOList();
    /**
     * The on-us instruction created by a split; it must be null before checkForInstructionSplit,
     * and updateAfterAddOrEditInstruction resets it.
     */
    protected InstructionCRUDTO splittedOnusinstructionCRUDTO;
    /**
     * Kept by this screen from one submit to the next.
     */
    private boolean submitFlag;
    /**
     * Backing list handed to the table with setData; a row's index here is its row number, since
     * sorting is off.
     */
    private List<Data> instrDataList = null;
    /**
     * Index where the next row lands in instrDataList; the setupTable methods read and increment
     * it.
     */
    private Integer tableRowcount = 0;
    /**
     * Row number captured when an edit starts; the setupTableForEdit methods replace the row at
     * this index.
     */
    private Integer selectedRowForEdit;
    /**
     * Static and shared across instances. It starts empty, not null.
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
    /**
     * Once true, table builds put issue text into ErrorReason; overrideIssues sets it on its error
     * path.
     */
    boolean errorFlag = false;
    /**
     * Comma-terminated list of removed loaded instruction keys, e.g. 101,205, after removing two
     * rows; sent as the group's deleted keys.
     */
    private String deletedInstructionIds = "";
    /**
     * Positions in instructionCRUDTOList of new instructions removed from the table;
     * getNewlyAddedinstructions skips them.
     */
    private List<Integer> deletedNewInstructionIndexes = new ArrayList<>();
    private String editedInstructionKeys;
    private InstructionDetailsTO instructionDetailsTO = null;
    private EntityKeyQueryTO entityKeyQueryTO = null;
    private Integer newlyAddedInstructionIndex;
    /**
     * Status value handed between steps: notifyActionForEditInstruction sets it, and
     * setupTableForEdit or the repair list update use it before clearing it.
     */
    private String temporaryStatus;
    /**
     * Next suffix for NewlyAddedInstruction statuses; it only grows, so it follows the position in
     * instructionCRUDTOList.
     */
    private int newInstIndex;
    /**
     * Next suffix for Repaired statuses, given the first time a ForRepair row is edited.
     */
    private int repairedIndex;
    /**
     * Next suffix for ForRepair statuses; reset to 0 before the table is rebuilt so suffixes match
     * positions in instructions.
     */
    private int repairIndex = 0;
    /**
     * Row position stamped as uniqueId on each instruction by updateValueDates.
     */
    long uniqueIdCount = 0L;
    /**
     * Table row count recorded by notifyAction before a flow runs.
     */
    private Integer currentBatchSize;
    /**
     * When true after Submit, notifyActionDone fires Submit again; overrideIssues sets it when the
     * user proceeds past a warning.
     */
    private boolean performSubmitAgain = false;
    /**
     * Set by overrideIssues and the AFC dialog when the user chose to continue; together with
     * performSubmitAgain it decides whether cancel and reset are re-enabled.
     */
    protected boolean canProceed = false;

    /**
     * Last action name passed to notifyAction; an edit return is ignored when it is Cancel.
     */
    private String action;   		
    /**
     * Edited loaded instructions; the N in a row's RepairedN status indexes this list.
     */
    private InstructionCRUDTOList instructionCRUDTOListRepair;
    private InstructionAuditListTO instructionAuditListTO = null;
    private Double batchtotal = 0.0;
    protected Boolean isAllowedInBatch = false;
    /**
     * True when a repaired instruction shows offshore details; it picks the offshore success keys
     * in setCRUDTO and the disclaimer before submit.
     */
    private boolean shouldDisplayMT101SuccessMsg = false;
    /**
     * Count of overrideIssues calls; the offshore disclaimer is shown only while it is 0.
     */
    private int issueCountforMT101Warining = 0;
    /**
     * Set when the user proceeds past the batch uniqueness warning; sent as the group's duplicate
     * check flag.
     */
    private boolean batchDuplicateOverride = false;
    protected SetupPaymentScreenTO setupPaymentScreenTO;
    protected PaymentTypeCRUDTO paymentTypeDetailTO = null;
    protected String creditReferenceCode = null;
    private String shortName;
    private String listOfSplitInstructionKeys = "";
    private String listOfAdjustedInstructionKeys = "";
    private String listOfReleasedInstructionKeys = "";
    /**
     * Bill keys currently used by the batch: loaded bills plus bills on edited or new
     * instructions, minus removed ones.
     */
    private Set<Long> billTxnsFromRepair = new TreeSet<>();
    /**
     * Bill keys from the initial load, used by reset to restore billTxnsFromRepair.
     */
    private Set<Long> billTxnsFromInGrid = new TreeSet<>();
    /**
     * Credit transactions returned from edit and add flows; cleared by reset.
     */
    private List<TransactionCRUDTO> billsRepaired = new ArrayList<>();
    /**
     * Holds one synthetic instruction whose credits are all loaded bills; populate looks bills up
     * here.
     */
    private List<InstructionCRUDTO> tempBills = new ArrayList<>();
    ArrayList<Long> billIdList = new ArrayList<>();
    /**
     * Bill keys per row, keyed by the row's TemporaryStatus (or by a NewlyAddedInstruction key for
     * returned instructions).
     */
    HashMap<String, ArrayList<Long>> allBillsMap = new HashMap<>();
    /**
     * One bill PRN per NewlyAddedInstruction key; the last bill of an instruction wins.
     */
    Map<String, String> billPRNValidationMap = new HashMap<>();
    protected BillListTO billListTO = new BillListTO();
    /**
     * Sent with the group by getCRUDTO; turned off when the user proceeds past an AFC warning.
     */
    private boolean afcRequired = true;
    /**
     * Set when the user proceeds past a duplicate payment dialog; copied to instructions that do
     * not already skip the warning.
     */
    private boolean isDuplicateInstr = false;
    /**
     * Becomes true in updateValueDates when any row's date differs from its source; nothing shown
     * here resets it.
     */
    private Boolean isValueDateUpdated = Boolean.FALSE;
    private List<TransactionCRUDTO> creditTransactionsList;
    private boolean billerValidationIndicator = false;
    private List<String> billPRNValuesAdded = new ArrayList<>();
    private Set<String> billPRNValuesBatchRemoved = new HashSet<>();
    /**
     * Bill PRNs per instruction key (or NewlyAddedInstruction key); removing a row moves its PRNs
     * into billPRNValuesBatchRemoved.
     */
    private Map<String, List<String>> billPRNBatchValidationMap = new HashMap<>();
    /**
     * PRNs per instruction as loaded from the grid; reset copies it back into
     * billPRNBatchValidationMap.
     */
    private Map<String, List<String>> billPRNBatchValidationMapFromGrid = new HashMap<>();
    /**
     * NewlyAddedInstruction key of the last returned new instruction; stored on the next new or
     * edited row so its PRNs can be found on removal.
     */
    private String tempRemoveBill = null;
    /**
     * Row data key that carries tempRemoveBill.
     */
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

    /**
     * PRNs from returned instructions, without duplicates; reset clears it.
     */
    private List<String> billPRNsInBatchForReset = new ArrayList<>();

    public List<String> getBillPRNsInBatchForReset() {
    	return billPRNsInBatchForReset;
    }

    public void setBillPRNsInBatchForReset(List<String> billPRNsInBatchForReset) {
    	this.billPRNsInBatchForReset = billPRNsInBatchForReset;
    }

    /**
     * Scratch values written only by populateIssuesInIssueMap.
     */
    Long tempId = 0L;
    String tempErrorMessage = "";
    /**
     * Row data key for the available-funds state; the renderer and setCRUDTO use the same literal.
     */
    public static final String AFC_STATUS_COLUMN = "AFCState";
    
    /**
     * Replaces the screen messages with a single warning about the statement reference rule.
     */
    protected void addStatementReferenceRuleWrnMsg() {
    	ArrayList<SBMessage> message = new ArrayList<SBMessage>();
    	message.add(new SBMessage(SBMessage.WARNING_MESSAGE, "WRNStatementReferenceRuleChange"));	
		setMessages(message);
    }

    /**
     * Order matters: the panels build the table, setUpListeners creates the listener objects, and
     * only then can addAllListeners register them. The resolver query is only prepared here, for
     * performInstrumentResolverQuery to send.
     */
    public void initializeAndLayoutComponents() {
    	setLayout(new GridLayout());
		setSize(new Dimension(918, 286));
		add(setupMainPanel());
		getValueCurrencyLabel().setVisible(false);
		if (instrumentResolver == null) {
			setupInstrumentResolverQuery(this.paymentProfileEntityKey);
		}
		setUpListeners();
		addAllListeners();
    }

    public void setUpListeners() {
		tableSelectionListener = new ListSelectionListener() {
		    @Override
		    public void valueChanged(ListSelectionEvent listSelection) {
		    	// The source is the table's selection model; any selection enables remove and
		    	// edit, an empty one disables them.
		    	if (!((ListSelectionModel) listSelection.getSource()).isSelectionEmpty()) {
		    		enableButtons();
		    	} else {
		    		disableButtons();
		    	}
		    }
		};
	
		valueDateItemListener = new PropertyChangeListener() {
		    @Override
		    public void propertyChange(PropertyChangeEvent event) {
				// getEditingColumn is -1 when nothing is being edited; the column > 0 test rejects
				// that and column 0.
				int column = getInstructionsTable().getSBAbstractTable3().getEditingColumn();
				int row = getInstructionsTable().getSBAbstractTable3().getEditingRow();
	
				// The column is matched by its localized header against the PAY_INIvalueDate text.
				if (column > 0 && getInstructionsTable().getSBAbstractTable3().getColumnName(column)
				.equalsIgnoreCase(Internationalizer.getInstance().retrieveValue("PAY_INIvalueDate"))) {
				    Object selectedValue = getInstructionsTable().getSBAbstractTable3().getValueAt(row, EXECUTION_DATE);
				    // A null date means nothing was chosen, so no warning is shown.
				    Date selectedValueDate =   (Date) selectedValue;
				    if (selectedValueDate != null) {
						// The helper normalises the date first, then warns when it lies in the
						// past.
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
    	// Created on first use and reused afterwards.
    	if (futureDateValidationHelper == null) {
		    futureDateValidationHelper = new FutureDateValidationHelper();
    	}
    	return futureDateValidationHelper;
    }

    /**
     * Needs instructions and instructionGroupDetailsTO set first. Each instruction becomes a row
     * through setupTable with status ForRepair plus a running suffix. currencies is kept parallel
     * to the rows, index for index, because the remove and edit handlers change it at the row's
     * index.
     */
    public void populateScreen() {
    	if (currencies == null)
    		currencies = new ArrayList<>();
    	else
    		currencies.clear();
    	
    	existingInstructionIdList = new ArrayList<>();
    	getValuePaymentTypeLabel().setText(this.paymentTypeName);
    	getValueCurrencyLabel().setText(customerReferenceCurrency);
    	getbatchIdlabel().setText(instructionGroupDetailsTO.getInstructionGroupKey().toString());
    	getStatusLabel().setText(
                    RetrieveStatusUtility.retrieveInstructionGroupStatus("cvainstructiongroupstatus", instructionGroupDetailsTO.getStatus()));
    	getFileNameLabel().setText(instructionGroupDetailsTO.getFileName());
    	// Creation date rendered in the server time zone, short date with no time.
    	String convertedDate = DateConverter2.renderDateAsString(instructionGroupDetailsTO.getDateCreated(), SBDateFormats.SHORT, SBDateFormats.NONE, SBTimeZones.SERVER);
        getValueDateCreatedLabel().setText(convertedDate);
    	getSubmissionMechanismLabel().setText(instructionGroupDetailsTO.getSubmissionMechanism());
    	getCustomerBatchRefLabel().setText(instructionGroupDetailsTO.getCustomerBatchReference());
    	
    	for (InstructionTO instruction: instructions) {
    		currencies.add(instruction.getTransferCurrency());
    		existingInstructionIdList.add(instruction.getInstructionKey());
    		setupTable(instruction, null, FOR_REPAIR);
    	}
    	
    	// The currency label must be set before the total, because calculateBatchTotal formats
    	// with the label's text and returns an empty string when it is empty.
    	populateCurrency();
    	
    	// The total text takes two parameters: the formatted amount and the currency shown.
    	getBatchTotal().setText(Internationalizer.getInstance().retrieveValue(PAY_INI_BATCH_TOTAL, new String[] {calculateBatchTotal(), getValueCurrencyLabel().getText()}));
    	
    }

    public void setInitializationDataOnScreen(Object dataFromFetch) {
    	addStatementReferenceRuleWrnMsg();
        populateScreen();
        // Runs after populateScreen because it reads TemporaryStatus and InstructionKey from the
        // rows just built.
        assosiateBillsWithInstruction();
        if (isRepairBatchAction()) {
            // A fresh map starts the details cache for this repair run; without it fetched details
            // are not kept.
            setInstructionDetailsTOMap(new HashMap<Long, InstructionDetailsTO>());
        }
    }

    public SBPanel setupMainPanel() {
		if (mainPanel == null) {
		    mainPanel = new SBPanel();
		    mainPanel.setLayout(new GridBagLayout());
	
	
		    FluentGridBagHelper helper = new FluentGridBagHelper(mainPanel);
		    // Three stacked rows: header details (weight 0.1), instruction grid (0.85) and buttons
		    // (0.05).
		    helper.x(0).y(0).anchorNW().fillHoriz().weightX(1F).weightY(0.1F).insets(5, 10, 5, 10).add(getPaymentBatchDetailsPanel());
		    helper.x(0).y(1).anchorNW().fillBoth().weightX(1F).weightY(0.85F).insets(0, 10, 5, 10).add(getInstructionGridPanel());
		    helper.x(0).y(2).anchorNW().fillHoriz().weightX(1F).weightY(0.05F).insets(0, 5, 0, 10).add(getButtonPanel());
		}
		return mainPanel;
    }

    /**
     * Built once: a titled grid of read-only fields, with empty labels as spacers on the right.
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

    public SBPanel getInstructionGridPanel() {
	if (instrcutionGridpnl == null) {
	    instrcutionGridpnl = new SBPanel();
	    instrcutionGridpnl.setLayout(new GridBagLayout());
	    FluentGridBagHelper helper = new FluentGridBagHelper(instrcutionGridpnl);
	    // Grid panel: instruction buttons above, the table filling the middle, and the batch total
	    // below.
	    helper.x(0).y(0).anchorNW().fillHoriz().weightX(1F).weightY(0.05F).insets(0, 0, 0, 0).add(getInstructionsButtonsPanel());
	    helper.x(0).y(1).anchorNW().fillBoth().weightX(1F).weightY(0.95F).insets(0, 0, 0, 0).add(setupTablePanel());
	    helper.x(0).y(2).anchorNW().fillHoriz().weightX(1F).weightY(0.05F).insets(0, 0, 0, 0).add(getBatchTotalPanel());
	}
	return instrcutionGridpnl;
    }
	
	/**
	 * Built once; the table fills the panel in both directions.
	 */
	public SBPanel setupTablePanel() {
		if (pnlTable == null) {
			pnlTable = new SBPanel();
			pnlTable.setLayout(new GridBagLayout());
			tblList = getInstructionsTable();
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.insets = new Insets(0, 0, 0, 0);
			constraints.gridy = 0;
			constraints.ipadx = 0;
			constraints.ipady = 0;
			constraints.fill = GridBagConstraints.BOTH;
			constraints.weightx = 1.0;
			constraints.weighty = 1.0;
			constraints.gridx = 0;
			pnlTable.add(tblList, constraints);
		}
		return pnlTable;
	}

	/**
	 * Built once from the pay_tppRepairInstructionTable.xml resource on the context class loader.
	 * The renderer shades rows by available-funds state, and the cell controller limits editing to
	 * the execution date.
	 */
	private SBScrollableTable3 getInstructionsTable() {
		if (tblList == null) {
			tblList = new SBScrollableTable3(new SBErrorTable(Thread.currentThread()
					.getContextClassLoader().getResourceAsStream("pay_tppRepairInstructionTable.xml")) {
				
				public Component prepareRenderer(TableCellRenderer renderer,int row, int column){
					Component comp= super.prepareRenderer(renderer, row, column);
					// The view row is converted to a model row so the shading follows the data
					// row.
					int modelRow = RepairBatchView.this.tblList.getSBTable3().convertRowIndexToModel(row);
					// BREACHED rows turn orange and TECHNICAL_ERROR rows yellow; other states keep
					// the renderer's background.
					if ((getAFCStatusValue(modelRow) == AvailableFundsState.BREACHED.getState())) {
						comp.setBackground(Color.ORANGE);
					}
					if(getAFCStatusValue(modelRow)== AvailableFundsState.TECHNICAL_ERROR.getState())
						comp.setBackground(Color.YELLOW);
				 return comp;
			}});
			// Helper values hidden from the user; validation shows ErrorReason again when a row
			// has errors.
			tblList.getSBErrorTable().hideColumn("ErrorReason");
			tblList.getSBErrorTable().hideColumn("FXAmount");
			tblList.getSBErrorTable().hideColumn("TemporaryStatus");
			tblList.getSBErrorTable().hideColumn("InstructionKey");
			// Sorting stays off; handlers use view row numbers directly as indexes into
			// instrDataList, currencies and the model data.
			tblList.getSBErrorTable().enableSorting(false);

			// Every cell is enabled; editability is decided per column below.
			tblList.getSBAbstractTable3().setEditableCellController(new EditableCellController(){
				public boolean shouldCellBeEnabled(int row, String colDataKey, Object value, Data dataForRow, SBAbstractTable3 abstractTable) {
					return true;
				}
				public boolean shouldCellBeEditable(int row, String colDataKey, Object value, Data dataForRow, SBAbstractTable3 abstractTable) {
					// The execution date is editable only when no real-time FX applies to the row
					if("ExecutionDate".equals(colDataKey)){
					    // debitTransactions (rows built from CRUD objects) is tried before
					    // instructionMap (loaded rows). Example: account currency ZAR and transfer
					    // currency USD differ, so real-time FX applies and the date is locked;
					    // equal currencies leave it editable.
					    if(MapUtils.isNotEmpty(debitTransactions)){
					        TransactionCRUDTO debitTransactionCRUDTO = debitTransactions.get(dataForRow);
					        if(debitTransactionCRUDTO != null && debitTransactionCRUDTO.getAccountCurrency() != null && debitTransactionCRUDTO.getCurrency() != null){
					        	return !isRealTimeFxApplicable(debitTransactionCRUDTO.getAccountCurrency(),debitTransactionCRUDTO.getCurrency());
					        }
					    }
					    if(MapUtils.isNotEmpty(instructionMap)){
					        InstructionTO instructionCRUDTO = instructionMap.get(dataForRow);
					        if(instructionCRUDTO != null && instructionCRUDTO.getDebitAccountCurrency() != null && instructionCRUDTO.getTransferCurrency() != null){
					        	return !isRealTimeFxApplicable(instructionCRUDTO.getDebitAccountCurrency(),instructionCRUDTO.getTransferCurrency());
					        }
					    }
					}
					// Other columns, and rows with no entry or a missing currency in both maps,
					// are read-only.
					return false;
				}
			});
		}
		return tblList;
	}

	public boolean isRealTimeFxApplicable(String orderingAccountCurrency,
			String transferCurrency) {
		// The two codes are compared ignoring case; any difference counts as FX.
		// orderingAccountCurrency must be non-null, which the controller checks before calling.
		return !orderingAccountCurrency.equalsIgnoreCase(transferCurrency);
	}

	public int getAFCStatusValue(int modelRow){
		// Reads the hidden AFCState of a model row; null maps to NOT_APPLICABLE, which matches
		// neither shading colour.
		Integer value =(Integer)tblList.getSBTable3().getTableModel().getAbsoluteValueAt(
				modelRow,"AFCState");
		return (value != null && value!=AvailableFundsState.NOT_APPLICABLE.getState()? value:AvailableFundsState.NOT_APPLICABLE.getState());}

	private SBPanel getButtonPanel() {
		if (buttonPanel == null) {
			buttonPanel = new SBPanel();
			buttonPanel.setLayout(new GridBagLayout());
			FluentGridBagHelper helper = new FluentGridBagHelper(buttonPanel);
			// Submit sits left, a gap takes 0.85 of the width, and reset and cancel sit right.
			helper.x(0).y(0).anchorNW().fillNone().weightX(0.05f).weightY(1).insets(0, 5, 0, 0).add(getSubmitBtn());
			helper.x(1).y(0).anchorNW().fillNone().weightX(0.85f).weightY(1).insets(0,5,0,0).add(new Gap());
			helper.x(2).y(0).anchorNW().fillNone().weightX(0.05f).weightY(1).anchorSE().insets(0,0,0,0).add(getResetBtn());
			helper.x(3).y(0).anchorNW().fillNone().weightX(0.05f).weightY(1).anchorSE().insets(0,0,0,5).add(getCancelBtn());
		}
		return buttonPanel;
	}
	
	
	private SBPanel getInstructionsButtonsPanel() {
		if (instructionButtonPanel == null) {
			instructionButtonPanel = new SBPanel();
			instructionButtonPanel.setLayout(new GridBagLayout());
			FluentGridBagHelper helper = new FluentGridBagHelper(instructionButtonPanel);
			// Add, remove and edit buttons on the left; the gap takes the remaining width.
			helper.x(0).y(0).anchorNW().fillNone().weightX(0.05f).weightY(1).insets(0, 5, 0, 0).add(getAddInstruction());
			helper.x(1).y(0).anchorNW().fillNone().weightX(0.05f).weightY(1).insets(0,10,0,0).add(getRemoveInstruction());
			helper.x(2).y(0).anchorNW().fillNone().weightX(0.05f).weightY(1).insets(0,10,0,0).add(getEditInstruction());
			helper.x(3).y(0).anchorNW().fillNone().weightX(0.85f).weightY(1).insets(0,5,0,0).add(new Gap());
		
		}
		return instructionButtonPanel;
	}

	
	private SBPanel getBatchTotalPanel() {
		if (batchTotalPanel == null) {
			batchTotalPanel = new SBPanel();
			batchTotalPanel.setLayout(new GridBagLayout());
			FluentGridBagHelper helper = new FluentGridBagHelper(batchTotalPanel);
			// Gaps of 0.4 and 0.2 weight place the total label right of centre.
			helper.x(0).y(0).anchorNW().fillNone().weightX(0.4f).weightY(1).insets(0, 5, 0, 0).add(new Gap());
			helper.x(1).y(0).anchorNW().fillHoriz().weightX(0.4f).weightY(1).insets(0,0,0,0).add(getBatchTotal());
			helper.x(2).y(0).anchorNW().fillNone().weightX(0.2f).weightY(1).insets(0,5,0,0).add(new Gap());
		}
		return batchTotalPanel;
	}

	protected SBI18NButton getAddInstruction() {
		// The button is created once, but a new listener is attached on each call;
		// getInstructionsButtonsPanel calls this once.
		if (addInstructionBtn == null) {
			addInstructionBtn = new SBI18NButton("PAY_INIaddInstruction");
			addInstructionBtn.setPreferredSize(new Dimension(150, 22));
		}
		addInstructionBtn.addActionListener(new ActionListener() {
			/**
			 * Handles a click on the add instruction button.
			 * 
			 * @param actionEvent
			 *            The action event of the add instruction button
			 */
			public void actionPerformed(ActionEvent actionEvent) {
				// With a single row in the table, check whether further instructions may join the batch
				if(tblList.getSBErrorTable().getTableModel().getData().size() == 1){
					// The only row's TemporaryStatus tells which source holds its details;
					// toString requires the value to be present.
					String temporaryStatusOfInstruction = tblList.getSBErrorTable().getTableModel().
							getAbsoluteValueAt(0, "TemporaryStatus").toString();
					Long accountKey = null;
					String transferCurrency = null;
					String serviceLevel = null;
					String bankCountryCode = null;
					// A ForRepair row was never edited, so details come from the cache or the
					// FetchTPPInstructionDetails flow, and the account key is looked up from the
					// debit account number.
					if(temporaryStatusOfInstruction.contains("ForRepair")){
						InstructionCRUDTO instructionCRUDTOForAddInstruction = new InstructionCRUDTO();
						instructionCRUDTOForAddInstruction.setInstructionId(Long.valueOf(tblList.getSBErrorTable().getDataForRow(0).getValue("InstructionKey")));
						InstructionDetailsTO originalInstructionInAddInstruction = getInstructionDetailsTOForTheInstructionKey(instructionCRUDTOForAddInstruction);
						TransactionCRUDTO debitTransactionsForAddInstruction = originalInstructionInAddInstruction.getDebitTransactions().get(0);
						accountKey = findAccountKey(debitTransactionsForAddInstruction.getAccountNumber());
						transferCurrency = originalInstructionInAddInstruction.getCurrency();
						serviceLevel = originalInstructionInAddInstruction.getServiceLevel();
						bankCountryCode = originalInstructionInAddInstruction.getCreditTransactions().get(0).getBankAddressTO().getCountryCode();
						
						
					} else if(temporaryStatusOfInstruction.contains("NewlyAddedInstruction")){
						//get from instruction crud list
						int index = Integer.parseInt(temporaryStatusOfInstruction.substring(21));
						// NewlyAddedInstruction has 21 characters, so NewlyAddedInstruction2 gives
						// index 2 in instructionCRUDTOList.
						accountKey = instructionCRUDTOList.getInstructionListCRUDTO().get(index).getDebitTransactions().get(0).getAccountKey();
						transferCurrency = instructionCRUDTOList.getInstructionListCRUDTO().get(index).getCurrency();
						serviceLevel =  instructionCRUDTOList.getInstructionListCRUDTO().get(index).getServiceLevel();
						bankCountryCode = instructionCRUDTOList.getInstructionListCRUDTO().get(index).getCreditTransactions().get(0).getBankAddressTO().getCountryCode();
					} else if(temporaryStatusOfInstruction.contains("Repaired")&&temporaryStatusOfInstruction.length()>8){
						// Repaired has 8 characters and the length test skips a bare Repaired;
						// Repaired3 gives index 3 in instructionCRUDTOListRepair.
						int index = Integer.parseInt(String.valueOf(temporaryStatusOfInstruction.substring(8)));
						//get from separate repair instruction crud list
						accountKey = instructionCRUDTOListRepair.getInstructionListCRUDTO().get(index).getDebitTransactions().get(0).getAccountKey();
						transferCurrency = instructionCRUDTOListRepair.getInstructionListCRUDTO().get(index).getCurrency();
						serviceLevel =  instructionCRUDTOListRepair.getInstructionListCRUDTO().get(index).getServiceLevel();
						bankCountryCode = instructionCRUDTOListRepair.getInstructionListCRUDTO().get(index).getCreditTransactions().get(0).getBankAddressTO().getCountryCode();
					}
					// Called for its effect on isAllowedInBatch. If the status matched no branch,
					// all four arguments are null. When no instrument is found, or it has no
					// allowedInBatch value, isAllowedInBatch keeps its previous value, false at
					// start.
					getCurrentInstrument(accountKey,transferCurrency,serviceLevel,bankCountryCode);
					if(isAllowedInBatch){
					FlowFactory.getInstance().getFlowController().fireAction("AddInstruction");
					  }else{
						  resetMessage();
						  setMessage(new SBMessage(SBMessage.ERROR_MESSAGE,
									"PAY_ERRnoFurtherInstructionsCanBeAddedToBatch"));
					  }
					}else{
					// With zero rows or several rows the add flow starts without the batch check.
					FlowFactory.getInstance().getFlowController().fireAction("AddInstruction");
					}
			}
			
		});
		return addInstructionBtn;
	}
	
	
	
	/**
	 * Cache lookup by instruction id; a miss calls FetchTPPInstructionDetails and stores the
	 * result. getInstructionDetailsTOMap returns a new map whenever none was set, so results are
	 * kept only after setInstructionDetailsTOMap.
	 */
	private InstructionDetailsTO getInstructionDetailsTOForTheInstructionKey(InstructionCRUDTO instructionCRUDTO) {
		InstructionDetailsTO instructionDetailsTOForTheGivenKey = null;
			if (getInstructionDetailsTOMap().containsKey(instructionCRUDTO.getInstructionId())) {
				instructionDetailsTOForTheGivenKey = getInstructionDetailsTOMap().get(instructionCRUDTO.getInstructionId());
			} else {
				instructionDetailsTOForTheGivenKey = (InstructionDetailsTO) TypeCastTransferObject
						.typeCast(FlowFactory.getInstance().getFlowController().getTO("FetchTPPInstructionDetails",
								instructionCRUDTO));
				getInstructionDetailsTOMap().put(instructionCRUDTO.getInstructionId(),instructionDetailsTOForTheGivenKey);
			}
		return instructionDetailsTOForTheGivenKey;
	}
	
	
	protected SBI18NButton getRemoveInstruction() {
		// Created disabled; the selection listener enables it.
		if (removeInstructionBtn == null){
			removeInstructionBtn = new SBI18NButton("PAY_INIremoveInstruction");
			removeInstructionBtn.setPreferredSize(new Dimension(150, 22));
			removeInstructionBtn.setEnabled(false);
		}
		removeInstructionBtn.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent actionEvent) {

				// getSelectedRows returns view rows in ascending order, which equal model rows
				// because sorting is off.
				int[] selectedRows = tblList.getSBErrorTable()
						.getSelectedRows();
				int tableSize = tblList.getSBErrorTable()
						.getTableModel().getData().size();
				//Interrupt the user from deleting all payments at the same time
				if (selectedRows.length == tableSize) {
					// Selecting every row is refused with a warning and nothing is removed; the
					// currency and total are still recomputed below.
					SBMessage message = new SBMessage(SBMessage.WARNING_MESSAGE,
							"PAY_WRNallPaymentsCantBeDeleted");
					String[] options = { "INIok" };
					SBI18NDisplayDialog.showI18NOptionsDialog(message,
							"INIwarning", JOptionPane.YES_NO_OPTION,
							JOptionPane.WARNING_MESSAGE, options);

				} else if (removeInstructions()) {
					// removeInstructions asks for confirmation, and again for rows with exchange
					// rates. This decrement is overwritten from the table's row count after the
					// loop.
					tableRowcount--;
					// Each removal shifts later rows up by one. Example: selected rows 1 and 3;
					// row 1 goes first, so the old row 3 is now at 3 - 1 = 2.
					int counter = 0;
					for (int selectedRow : selectedRows) {
						if (tblList.getSBErrorTable().getDataForRow(
								selectedRow-counter) != null) {
							String tempStatus = tblList.getSBErrorTable().getDataForRow(
									selectedRow-counter).getValue("TemporaryStatus");
							// Bill keys linked to the row's status are taken out of
							// billTxnsFromRepair.
							ArrayList<Long> billsRemove = allBillsMap.get(tempStatus);
							if(CollectionUtils.isNotEmpty(billsRemove)){
								for(Long l: billsRemove){
									if (billTxnsFromRepair.contains(l)) {
										billTxnsFromRepair.remove(l);
									}
								}
							}
							// The row's PRN from billPRNValidationMap leaves billPRNValuesAdded; a
							// missing entry gives null, which the contains test rejects.
							String billPRNtobeRemoved = billPRNValidationMap.get(tempStatus);
							if(billPRNValuesAdded.contains(billPRNtobeRemoved)){
								billPRNValuesAdded.remove(billPRNtobeRemoved);
							}


							/*Maintaining a List of bill PRNs of removed instructions*/
							if(tblList.getSBErrorTable().getDataForRow(
								selectedRow - counter).
								hasValueKey("InstructionKey") &&
								tblList.getSBErrorTable().getDataForRow(
								selectedRow - counter).
								getValue("InstructionKey") != null) {

								// Loaded rows carry InstructionKey; their PRNs in
								// billPRNBatchValidationMap go to billPRNValuesBatchRemoved, which
								// prepareInstructionGroupCRUDTO sends with the group.
								String instructionKey = tblList.getSBErrorTable().getDataForRow(
									selectedRow - counter).getValue("InstructionKey");

								if(billPRNBatchValidationMap.get(instructionKey) != null){

									billPRNValuesBatchRemoved.addAll(billPRNBatchValidationMap.get(instructionKey));
								}

							}
							else if(tblList.getSBErrorTable().getDataForRow(
								selectedRow - counter).
								hasValueKey("tempRemoveBill") &&
								tblList.getSBErrorTable().getDataForRow(
								selectedRow - counter).
								getValue("tempRemoveBill") != null) {

								// New rows carry tempRemoveBill instead, the NewlyAddedInstruction
								// key set in setNotifyReturnDataOnScreen.
								String tempKey = tblList.getSBErrorTable().getDataForRow(
									selectedRow - counter).getValue("tempRemoveBill");

								if(billPRNBatchValidationMap.get(tempKey) != null){

									billPRNValuesBatchRemoved.addAll(billPRNBatchValidationMap.get(tempKey));
								}

							}
						}

						// Loaded rows add their key to deletedInstructionIds. New rows record
						// their list index, so getNewlyAddedinstructions leaves that instruction
						// out while instructionCRUDTOList keeps its positions.
						if (!tblList.getSBErrorTable().getDataForRow(
								selectedRow - counter).getValue(
								"TemporaryStatus").contains("NewlyAddedInstruction")) {

							deletedInstructionIds = deletedInstructionIds
									+ tblList
											.getSBErrorTable()
											.getDataForRow(selectedRow - counter)
											.getValue("InstructionKey")
									+ ",";
						} else {
							// The suffix after the 21-character NewlyAddedInstruction prefix is
							// the index in instructionCRUDTOList.
							temporaryStatus = tblList.getSBErrorTable().getTableModel().getAbsoluteValueAt(selectedRow-counter, "TemporaryStatus").toString();
							int deletedIndex = Integer.parseInt(temporaryStatus.substring(21));
							if(deletedNewInstructionIndexes == null)
							{
								deletedNewInstructionIndexes = new ArrayList<Integer>();
							}
							deletedNewInstructionIndexes.add(deletedIndex);
						}
												//Remove selected currencies
						currencies.remove(selectedRow - counter);
						// currencies loses the entry at the same shifted index just before the row
						// goes, keeping both aligned.
						tblList.getSBErrorTable().removeRow(
								selectedRow - counter);
						// Counted after each removal so the next selected index shifts down by one
						// more.
						counter++;

						//Removing the bills from the list
						if (instructionCRUDTO != null && instructionCRUDTO.getCreditTransactions() != null) {
							// This uses the screen's instructionCRUDTO field, not the removed row;
							// updateAfterAddOrEditInstruction sets it to null, so it applies only
							// while a returned instruction is still held.
							List<TransactionCRUDTO> transactionsList = instructionCRUDTO
									.getCreditTransactions();
							removeBillsFromTheList(transactionsList);
						}

					}

					// The true row count replaces the decremented value.
					tableRowcount = tblList.getSBErrorTable()
							.getRowCount();
					disableButtons();
					// The selection is now gone, so buttons are disabled and the listeners
					// re-registered.
					addAllListeners();
				} else {
					enableButtons();
				}

				// With no rows left the currency label is cleared, and calculateBatchTotal then
				// yields an empty amount.
				if (!currencies.isEmpty()) {
					populateCurrency();
				} else {
					getValueCurrencyLabel().setText("");
				}
				getBatchTotal().setText(
						Internationalizer.getInstance().retrieveValue(
								"PAY_INIbatchTotal",
								new String[] { calculateBatchTotal(),
										getValueCurrencyLabel().getText() }));
			}

		});

		return removeInstructionBtn;
	}
	
	protected SBNavButton getEditInstruction() {
		if (editInstructionBtn == null){
			// Navigation button whose EditInstruction action reaches validateScreen and
			// notifyAction; created disabled.
			editInstructionBtn = new SBNavButton("EditInstruction", "PAY_INIeditInstruction");
			editInstructionBtn.setPreferredSize(new Dimension(150, 22));
			editInstructionBtn.setEnabled(false);
		}
		return editInstructionBtn;
	}
	
	/**
	 * @return Returns the <code>Submit Button</code>
	 */
	protected SBNavButton getSubmitBtn() {
		if (submitBtn == null) {
			// Navigation button whose Submit action reaches validateScreen, notifyAction and
			// overrideIssues.
			submitBtn = new SBNavButton("Submit", "INIsubmit");

			submitBtn.setPreferredSize(new Dimension(100, 22));
		}
		return submitBtn;

	}

	/**
	 * Rebuilds the table from the loaded instructions, so added, edited and removed rows vanish
	 * from the grid. repairIndex returns to 0 so rows get ForRepair0, ForRepair1 and so on again.
	 * Listeners come off first so clearing the rows triggers no selection handling.
	 */
	public void reset() {
		removeAllListeners();
		tableRowcount = 0;
		instrDataList = null;
		repairIndex = 0;
		resetMessage();
		// ErrorReason is hidden again because the rebuilt rows carry no errors.
		tblList.getSBErrorTable().removeAllRows();
		tblList.getSBErrorTable().hideColumn("ErrorReason");
		billTxnsFromRepair.clear();
		billPRNValuesAdded.clear();
		billPRNsInBatchForReset.clear();
		populateScreen();
		addAllListeners();

		// Bill keys from the initial load go back after the sets were cleared above.
		billTxnsFromRepair.addAll(billTxnsFromInGrid);
		billsRepaired.clear();
		tempBills.clear();
		//Clear billPRN added for removed instructions
		getBillPRNValuesBatchRemoved().clear();
		//Re-initializing the bill PRN map from the grid data
		billPRNBatchValidationMap.clear();
		// The working PRN map is restored from the copy taken at load.
		billPRNBatchValidationMap.putAll(billPRNBatchValidationMapFromGrid);
	}
	
		private SBI18NButton getResetBtn() {
			if (resetBtn == null) {
				resetBtn = new SBI18NButton("INIreset");
				resetBtn.setPreferredSize(new Dimension(100, 22));
				resetBtn.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent actionEvent) {

						// Reset needs confirmation; option 0 (YES_OPTION) is the first button,
						// reset.
						String[] options = { "INIreset", "INIcancel" };

						int returnValue = SBI18NDisplayDialog
								.showI18NOptionsDialog("gWRNreset",
										"INIwarning", JOptionPane.YES_NO_OPTION,
										JOptionPane.WARNING_MESSAGE, options);
						if (returnValue == JOptionPane.YES_OPTION) {

							// Edit and remove are disabled because the rebuilt table has no
							// selection.
							editInstructionBtn.setEnabled(false);
							removeInstructionBtn.setEnabled(false);
							reset();
						}
					}
				});
			}

			return resetBtn;
		}

	/**
	 * @return Returns the <code>Cancel Button</code>
	 */
	private SBNavButton getCancelBtn() {
		if (cancelBtn == null) {
			cancelBtn = new SBNavButton("Cancel", "INIcancel");

			cancelBtn.setPreferredSize(new Dimension(100, 22));
		}
		return cancelBtn;

	}

	/**
	 * @return Returns the <code>Value Currency Label</code>
	 */
public SBLabel getValueCurrencyLabel() {
    // Label getters below share this pattern: created once on first call with a fixed 150 by 22
    // size, so later calls return the same instance.
    if (this.lblCurrency == null) {
      this.lblCurrency = new SBLabel();
      Dimension dimensions = new Dimension(150, 22);
      this.lblCurrency.setSize(dimensions);
      this.lblCurrency.setMinimumSize(dimensions);
      this.lblCurrency.setMaximumSize(dimensions);
      this.lblCurrency.setPreferredSize(dimensions);
    }
    return this.lblCurrency;
  }
/**
* @return Returns the <code>Value PaymentType Label</code>
*/
public SBLabel getValuePaymentTypeLabel() {
	if (this.lblPaymenttype == null) {
		this.lblPaymenttype = new SBLabel();
		Dimension dimensions = new Dimension(150, 22);
		this.lblPaymenttype.setSize(dimensions);
		this.lblPaymenttype.setMinimumSize(dimensions);
		this.lblPaymenttype.setMaximumSize(dimensions);
		this.lblPaymenttype.setPreferredSize(dimensions);
	}
	return this.lblPaymenttype;
}
/**
* @return Returns the <code>BatchTotal Label</code>
*/
public SBLabel getBatchTotal() {
	if (this.lblBatchTotal == null) {
		this.lblBatchTotal = new SBLabel();
		Dimension dimensions = new Dimension(150, 22);
		this.lblBatchTotal.setSize(dimensions);
		this.lblBatchTotal.setMinimumSize(dimensions);
		this.lblBatchTotal.setMaximumSize(dimensions);
		this.lblBatchTotal.setPreferredSize(dimensions);
	}
	return this.lblBatchTotal;
}

/**
* @return Returns the <code>DateCreated Label</code>
*/
public SBLabel getValueDateCreatedLabel() {
	if (this.lblDateCreated == null) {
		this.lblDateCreated = new SBLabel();
		Dimension dimensions = new Dimension(150, 22);
		this.lblDateCreated.setSize(dimensions);
		this.lblDateCreated.setMinimumSize(dimensions);
		this.lblDateCreated.setMaximumSize(dimensions);
		this.lblDateCreated.setPreferredSize(dimensions);
	}
	return this.lblDateCreated;
}
/**
* @return Returns the <code>batchId Label</code>
*/
public SBLabel getbatchIdlabel() {
	if (this.lblBatchId == null) {
		this.lblBatchId = new SBLabel();
		Dimension dimensions = new Dimension(150, 22);
		this.lblBatchId.setSize(dimensions);
		this.lblBatchId.setMinimumSize(dimensions);
		this.lblBatchId.setMaximumSize(dimensions);
		this.lblBatchId.setPreferredSize(dimensions);
	}
	return this.lblBatchId;
}
/**
* @return Returns the <code>Status Label</code>
*/
public SBLabel getStatusLabel() {
	if (this.lblStatus == null) {
		this.lblStatus = new SBLabel();
		Dimension dimensions = new Dimension(150, 22);
		this.lblStatus.setSize(dimensions);
		this.lblStatus.setMinimumSize(dimensions);
		this.lblStatus.setMaximumSize(dimensions);
		this.lblStatus.setPreferredSize(dimensions);
	}
	return this.lblStatus;
}
/**
* @return Returns the <code>FileName Label</code>
*/
public SBLabel getFileNameLabel() {
	if (this.lblFileName == null) {
		this.lblFileName = new SBLabel();
		Dimension dimensions = new Dimension(150, 22);
		this.lblFileName.setSize(dimensions);
		this.lblFileName.setMinimumSize(dimensions);
		this.lblFileName.setMaximumSize(dimensions);
		this.lblFileName.setPreferredSize(dimensions);
	}
	return this.lblFileName;
}

/**
* @return Returns the <code>Submission Mechanism Label</code>
*/
public SBLabel getSubmissionMechanismLabel() {
	if (this.lblSubmissionMechanism == null) {
		this.lblSubmissionMechanism = new SBLabel();
		Dimension dimensions = new Dimension(150, 22);
		this.lblSubmissionMechanism.setSize(dimensions);
		this.lblSubmissionMechanism.setMinimumSize(dimensions);
		this.lblSubmissionMechanism.setMaximumSize(dimensions);
		this.lblSubmissionMechanism.setPreferredSize(dimensions);
	}
	return this.lblSubmissionMechanism;
}

/**
* @return Returns the <code>Customer Batch Ref Label</code>
*/
public SBLabel getCustomerBatchRefLabel() {
	if (this.lblCustomerBatchRef == null) {
		this.lblCustomerBatchRef = new SBLabel();
		Dimension dimensions = new Dimension(150, 22);
		this.lblCustomerBatchRef.setSize(dimensions);
		this.lblCustomerBatchRef.setMinimumSize(dimensions);
		this.lblCustomerBatchRef.setMaximumSize(dimensions);
		this.lblCustomerBatchRef.setPreferredSize(dimensions);
	}
	return this.lblCustomerBatchRef;
}

/**	 
 * @see za.co.sb.core.client.components.navigation.ScreenComponent#fetchInitializationData()
 */
@Override
public Object fetchInitializationData() {
	// The bills query reads instructions and the resolver query reads queryTO, so both must be set
	// before this runs.
	performQueryToFindBillTxns();
	performInstrumentResolverQuery();
	// FetchCurrencyCode is called with no input; its result must be non-null.
	this.customerPaymentBatchTO = ((CustomerPaymentBatchTO) (Object) FlowFactory.getInstance().getFlowController().getTO("FetchCurrencyCode",null));
		  // Without a reference currency the previous value, null at start, is kept;
		  // populateCurrency shows it when currencies are mixed.
		  if (this.customerPaymentBatchTO.getCustomerReferenceCurrency() != null) {
			    this.customerReferenceCurrency = customerPaymentBatchTO.getCustomerReferenceCurrency();
	}
	// No data is returned; the results live in fields.
	return null;
}

/**
 * For each row, collects the bill keys whose instruction key equals the row's InstructionKey and
 * stores them under the row's TemporaryStatus, e.g. ForRepair0 maps to the first instruction's
 * bill keys. Rows need an InstructionKey here.
 */
private void assosiateBillsWithInstruction(){
	ArrayList<Long> existingBills = new ArrayList<Long>();
    if(tblList != null && tblList.getSBErrorTable().getTableModel().getData() != null){
            for (int i = 0; i < tblList.getSBErrorTable().getTableModel().getData().size(); i++){
                    String tempStatus = tblList.getSBErrorTable().getDataForRow(i).getValue("TemporaryStatus");
                                    String instrKey = tblList.getSBErrorTable().getDataForRow(i).getValue("InstructionKey");
                                    if (billListTO != null && CollectionUtils.isNotEmpty(billListTO.getBillsList())) {
                                    	for (BillsTO billsTO : billListTO.getBillsList()){
                                    	if(instrKey.equals(String.valueOf(billsTO.getInstructionKey()))){
                                    		existingBills.add(billsTO.getBillKey());
                                    	}
                                    }
                                    	    // A new list per row keeps rows from sharing one;
                                    	    // nothing is stored when the load returned no bills.
                                    	    allBillsMap.put(tempStatus, existingBills);
                                            existingBills = new ArrayList<Long>();
                                    
                        }
                    
            }
    }
}

/**
 * This method queries the back-office to populate the data related to the bill table in the payments grid
 * 
 */
public void performQueryToFindBillTxns(){
	// Every instruction key goes into one shared query list; each new BillQueryTO gets that same
	// list, so the last one holds all keys. The reply fills both bill key sets, both PRN maps and
	// a single synthetic instruction in tempBills.
	InstructionCRUDTO crudto = new InstructionCRUDTO();
	TransactionCRUDTO crudto2 = null;
	BillQueryTO billQueryTO = null;
	List<BillsTxnQueryTO> billsTxnQueryTOs = new ArrayList<BillsTxnQueryTO>();
	for (InstructionTO inst : instructions ){
		
		billQueryTO = new BillQueryTO();
		BillsTxnQueryTO billsTxnQueryTO = new BillsTxnQueryTO();
		billsTxnQueryTO.setInstructionKey(inst.getInstructionKey());
		billsTxnQueryTOs.add(billsTxnQueryTO);
		billQueryTO.setBillTxnList(billsTxnQueryTOs);
						
	}

	// The query is mapped to a new BillQueryTO for the fetchBillsForInstruction flow, and the
	// reply is mapped back to BillListTO.
	billListTO = DozerMapper.map(
			FlowFactory.getInstance().getFlowController().getTO("fetchBillsForInstruction", (TransferObject)DozerMapper.map(billQueryTO, BillQueryTO.class)), BillListTO.class);



	// The reply must carry a non-null bill list when it is non-null itself.
	if(billListTO != null && !billListTO.getBillsList().isEmpty()){

		for(BillsTO bills : billListTO.getBillsList()){

			crudto2 = new TransactionCRUDTO();
			crudto2.setBillsTO(DozerMapper.map(bills, BillsTO.class));
			crudto2.setTransactionId(bills.getTransactionId());
			crudto.addCreditTransaction(crudto2);

			// Each loaded bill key goes into the working set and into the copy kept for reset.
			billTxnsFromRepair.add(bills.getBillKey());
			billTxnsFromInGrid.add(bills.getBillKey());
			// The first bill of an instruction creates empty PRN lists in both maps, as separate
			// list objects.
			if(bills.getInstructionKey() != null && !billPRNBatchValidationMap.containsKey(bills.getInstructionKey().toString())){
				billPRNBatchValidationMap.put(bills.getInstructionKey().toString(),new ArrayList<String>());
				billPRNBatchValidationMapFromGrid.put(bills.getInstructionKey().toString(),new ArrayList<String>());
			}

			// Each bill's biller reference is recorded as a PRN for its instruction; two bills of
			// one instruction give a two-entry list. The instruction key must be non-null here.
			billPRNBatchValidationMap.get(bills.getInstructionKey().toString()).add(bills.getBillerReference());
			billPRNBatchValidationMapFromGrid.get(bills.getInstructionKey().toString()).add(bills.getBillerReference());
		}

		// populate later matches these credits to an instruction's credits by transaction id and
		// instruction key.
		tempBills.add(crudto);
	}
}
	
/**
 * This method is used to notify the screen with the action performed
 */

	public void notifyAction(String actionName) {
		// Records the action for setNotifyReturnDataOnScreen, stores the current row count and,
		// with a selection, the row before an edit flow starts. Edit prepares originalInstruction
		// and Submit builds the group.
		action=actionName;
		if (tblList.getSBErrorTable().getTableModel().getData() != null) {
			setCurrentBatchSize(tblList.getSBErrorTable()
					.getTableModel().getData().size());
		}
		if (tblList.getSBErrorTable().getSelectedRow() >= 0) {
			setSelectedRowForEdit(tblList.getSBErrorTable()
					.getSelectedRow());
			if (actionName.equalsIgnoreCase("EditInstruction")) {
				notifyActionForEditInstruction();
			}

		}

		if (actionName.equalsIgnoreCase("Submit")) {
			notifyActionForSubmit();
		}

	}




    private void notifyActionForEditInstruction() {
        // Sets originalInstruction and temporaryStatus for the selected row. A never-edited
        // ForRepair row becomes bare Repaired and is rebuilt from fetched details; a RepairedN row
        // reuses entry N of the repair list; its payment history is fetched as well. New rows use
        // entry N of instructionCRUDTOList.
        if (!(tblList.getSBErrorTable().getDataForRow(getSelectedRowForEdit()).getValue("TemporaryStatus").contains("NewlyAddedInstruction"))) {

            InstructionCRUDTO instructionCRUDTOForEditInstruction = new InstructionCRUDTO();
            instructionCRUDTOForEditInstruction.setInstructionId(Long.valueOf(this.tblList.getSBErrorTable().getDataForRow(getSelectedRowForEdit().intValue()).getValue("InstructionKey")));
            temporaryStatus = tblList.getSBErrorTable().getTableModel().getAbsoluteValueAt(getSelectedRowForEdit().intValue(), "TemporaryStatus").toString();
            if (temporaryStatus.contains("ForRepair")) {
                // Bare Repaired has length 8, so it fails the next test;
                // setNotifyReturnDataOnScreenPrepareInstructionCRUDTOListRepair later appends
                // repairedIndex.
                temporaryStatus = "Repaired";
            }
            if (temporaryStatus.contains("Repaired") && temporaryStatus.length() > 8) {
                int index = Integer.parseInt(String.valueOf(temporaryStatus.substring(8)));
                originalInstruction = instructionCRUDTOListRepair.getInstructionListCRUDTO().get(index);
            } else {
                // instructionDetailsTO is set before populateCrudTo, which reads it.
                instructionDetailsTO = (InstructionDetailsTO) TypeCastTransferObject.typeCast(getInstructionDetailsTOForTheInstructionKey(instructionCRUDTOForEditInstruction));
                originalInstruction = populateCrudTo();
            }
            entityKeyQueryTO = new EntityKeyQueryTO();
            entityKeyQueryTO.setEntityKey(Long.valueOf(tblList.getSBErrorTable().getDataForRow(getSelectedRowForEdit().intValue()).getValue("InstructionKey")));
            // Audit history of the instruction, fetched through PaymentHistoryList for the edit
            // screen.
            instructionAuditListTO = (InstructionAuditListTO) TypeCastTransferObject.typeCast(FlowFactory.getInstance().getFlowController().getTO("PaymentHistoryList", entityKeyQueryTO));


        } else {
            temporaryStatus = tblList.getSBErrorTable().getTableModel().getAbsoluteValueAt(getSelectedRowForEdit().intValue(), "TemporaryStatus").toString();
            // The suffix after the 21-character prefix picks the instruction in
            // instructionCRUDTOList.
            newlyAddedInstructionIndex = Integer.parseInt(temporaryStatus.substring(21));
            originalInstruction = instructionCRUDTOList.getInstructionListCRUDTO().get(newlyAddedInstructionIndex);
        }


    }

    private void notifyActionForSubmit() {

        // The disclaimer is shown only while issueCountforMT101Warining is still zero.
        // overrideIssues increments it whenever a submit comes back with issues.
        if (shouldDisplayMT101SuccessMsg &&
                issueCountforMT101Warining == 0) {
            // The glasspane is lifted so the dialog can take input, then raised again.
            FlowFactory.getInstance().getFlowController().deactivateGlasspane();
            SBI18NDisplayDialog.showI18NOptionsDialog("PAY_MSGcdDisclaimerOffshorePayment",
                    "INIwarning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, new String[]{"INIok"});
            FlowFactory.getInstance().getFlowController().activateGlasspane();
        }
        instructionGroupCRUDTO = new InstructionGroupCRUDTO();
        // The limit warning is seeded from this screen's submitFlag, and the flag is then read
        // back from the new group.
        instructionGroupCRUDTO.setLimitWarning(submitFlag);
        submitFlag=instructionGroupCRUDTO.getLimitWarning();
        // Needs the new group created just above; it also updates value dates on the source lists.
        prepareInstructionGroupCRUDTO();
        instructionGroupCRUDTO.setDuplicateCheck(batchDuplicateOverride);
        // Breaches confirmed in earlier overrideIssues rounds are added, so a repeated Submit
        // still carries them.
        instructionGroupCRUDTO.getLimitBreachAuditRecordDetails().addAll(limitBreachTOlist);
        // Cancel and reset stay disabled during submit; overrideIssues re-enables them when
        // nothing will be repeated.
        getCancelBtn().setEnabled(false);
        getResetBtn().setEnabled(false);
        // For a repair batch action the version set by prepareInstructionGroupCRUDTO is replaced
        // by the current one from FetchInstructionGroupVersion, looked up with the group key set
        // there.
        if (isRepairBatchAction()) {
            InstructionGroupActionCRUDTO instructionGroupActionCRUDTO = new InstructionGroupActionCRUDTO();
            instructionGroupActionCRUDTO.setInstructionGroupKey(instructionGroupCRUDTO.getInstructionGroupKey());
            LongTO stoppedInstructionGroupVersion = (LongTO) FlowFactory.getInstance().getFlowController().getTO("FetchInstructionGroupVersion", instructionGroupActionCRUDTO);
            instructionGroupCRUDTO.setVersionNumber(stoppedInstructionGroupVersion.getValue());
        }

    }


    public boolean validateScreen(String action) {
        // Messages are cleared; actions other than Submit and EditInstruction pass.
        resetMessage();
        int errorsSize = 0;

        if (action.equalsIgnoreCase("Submit")) {
            return validateScreenForSubmit(errorsSize);
        } else {
            if (action.equalsIgnoreCase("EditInstruction")) {
                return validateScreenForEditInstruction();
            }
        }
        return true;
    }


    private boolean validateScreenForSubmit(int errorsSize) {
        // Runs in order: value dates of every row (any error stops), offshore check on repaired
        // instructions, commission tax dialog, duplicate payment dialog, and the biller validation
        // flag. errorsSize arrives as 0.
        List<Data> dataList = tblList.getSBErrorTable().getTableModel().getData();
        for (Data data : dataList) {
            // ErrorReason is blanked on every row so errors from an earlier attempt do not stay.
            data.addValue("ErrorReason", "");
        }
        tblList.getSBErrorTable().setData(dataList);
        if (!dataList.isEmpty()) {


            errorsSize = validateValueDateInScreenForSubmit(dataList, errorsSize);

        }

        if (errorsSize > 0) {
            setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRvalueDateOccursInThePast"));
            return false;
        } else {
            tblList.getSBErrorTable().hideColumn("ErrorReason");

        }

        // shouldDisplayMT101SuccessMsg ends true if any repaired instruction's account, currency,
        // service level and beneficiary country show offshore details; without a repair list it
        // keeps its earlier value.
        if (instructionCRUDTOListRepair != null) {
            for (InstructionCRUDTO instructionCRUDTORepair : instructionCRUDTOListRepair.getInstructionListCRUDTO()) {
                TransactionCRUDTO debitTransactionCRUDTO = instructionCRUDTORepair.getDebitTransactions().
                        get(0);
                TransactionCRUDTO creditTransactionCRUDTO = instructionCRUDTORepair.getCreditTransactions().
                        get(0);

                shouldDisplayMT101SuccessMsg = instrumentResolver.showOffshoreDetailsButton(
                        (debitTransactionCRUDTO).getAccountKey(), debitTransactionCRUDTO.getCurrency(),
                        instructionCRUDTORepair.getServiceLevel(),
                        (creditTransactionCRUDTO).getBankAddressTO().getCountryCode());
                if (shouldDisplayMT101SuccessMsg) {
                    break;
                }

            }

        }

        // When a commission tax message exists, the user's choice alone decides the result and the
        // duplicate and biller checks below are skipped.
        if (displayCommissionTaxesWarnMsg()) {
            SBMessage message = new SBMessage(SBMessage.WARNING_MESSAGE,
                    messageTO.getMessageKey());
            String[] options = new String[]{"INIproceed", "INIcancel"};
            int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(
                    message, "INIwarning", JOptionPane.YES_NO_OPTION,
                    JOptionPane.WARNING_MESSAGE, options);
            if (returnValue == 0) {
                return true;
            } else {
                return false;
            }

        } else if (!displayDuplicatePaymentCheckMsg(instructionCRUDTOList)) {
            // The duplicate check covers the newly added instructions; cancelling stops the
            // submit.
            return false;
        }
        if (instructions != null) {
            // billerValidationIndicator becomes true once any loaded instruction's account allows
            // biller validation; it is not reset here. fromAccount must parse as a Long.
            for (InstructionTO instructionTO : instructions) {
                List<CheckCDITO> transactionTypeList = new ArrayList<CheckCDITO>();
                CheckCDITO cdito = null;
                cdito = new CheckCDITO();
                cdito.setServiceLevel(instructionTO.getServiceLevel());
                cdito.setBeneficiaryCountry(instructionTO.getCountryCode());
                transactionTypeList.add(cdito);
                List<Boolean> billerValidationAllowedList = null;
                billerValidationAllowedList = instrumentResolver.checkBillerValidationAllowed(Long.valueOf(instructionTO.getFromAccount()), instructionTO.getDebitAccountCurrency(),
                        instructionTO.getServiceLevel(), transactionTypeList);
                if (billerValidationAllowedList.contains(true)) {
                    billerValidationIndicator = true;
                }
            }
        }
        return true;
    }


    /**
     * Marks rows whose value date is missing or in the past and returns the
     * given error count increased by the number of such rows.
     */
    private int validateValueDateInScreenForSubmit(List<Data> dataList, int errorsSize) {
        // Today is cut to midnight in server time; a value date before that, such as yesterday, is
        // flagged and today or later passes. A row's messages are joined into its ErrorReason and
        // the column is shown.
        int tableRowIndex = 0;
        for (Data data : tblList.getSBErrorTable().getTableModel().getData()) {
            ArrayList<SBMessage> errorMessages = new ArrayList<>();
            Date valueDate = null;
            // ExecutionDate holds epoch milliseconds as text.
            if (data.getValue("ExecutionDate") != null) {
                valueDate = new Date(new Long(data.getValue("ExecutionDate")));
            }

            if (valueDate == null) {
                String[] params = new String[]{Internationalizer.getInstance().retrieveValue("INIvalueDate")};
                errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField", params));
            } else {
                Date currentDate = DateUtilities.minimizeTime(new Date(), DateConverter2.getTimeZone(SBTimeZones.SERVER));
                if (currentDate.after(valueDate)) {
                    String[] params = new String[]{Internationalizer.getInstance().retrieveValue("INIvalueDate")};
                    errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRdateEnteredisPastDate", params));
                }
            }

            StringBuffer errorMessage = new StringBuffer();
            if (!errorMessages.isEmpty()) {
                for (SBMessage sbMessage : errorMessages) {
                    errorMessage.append(sbMessage.getMessage());
                }
                // dataList is the model data iterated here, so tableRowIndex addresses the current
                // row.
                dataList.get(tableRowIndex).addValue("ErrorReason", errorMessage.toString());
                tblList.getSBErrorTable().setData(dataList);
                tblList.getSBErrorTable().showColumn("ErrorReason");
                errorsSize++;
            }
            tableRowIndex++;

        }
        return errorsSize;
    }

    private boolean validateScreenForEditInstruction() {
        // Blocks editing when the selected instruction's instrument has RFQ enabled (Y) and its
        // first credit transaction already carries exchange rates. With no selection it passes.
        if (tblList.getSBErrorTable().getSelectedRow() >= 0) {
            setSelectedRowForEdit(tblList.getSBErrorTable().getSelectedRow());

            InstructionCRUDTO instructionCRUDTOForEditInstruction = new InstructionCRUDTO();
            // Loaded rows carry InstructionKey and resolve through fetched details and
            // findAccountKey.
            if (tblList.getSBErrorTable().getDataForRow(getSelectedRowForEdit()).hasValueKey("InstructionKey")) {
                instructionCRUDTOForEditInstruction.setInstructionId(Long.valueOf(tblList.getSBErrorTable().getDataForRow(getSelectedRowForEdit().intValue()).getValue("InstructionKey")));
                InstructionDetailsTO originalInstructionForEditInstruction = (InstructionDetailsTO) TypeCastTransferObject.typeCast(getInstructionDetailsTOForTheInstructionKey(instructionCRUDTOForEditInstruction));
                TransactionCRUDTO debitTransactionsForEditInstruction = originalInstructionForEditInstruction.getDebitTransactions().get(0);
                String transferCurrency = originalInstructionForEditInstruction.getCurrency();
                String serviceLevel = originalInstructionForEditInstruction.getServiceLevel();
                String bankCountryCode = originalInstructionForEditInstruction.getCreditTransactions().get(0).getBankAddressTO().getCountryCode();
                InstrumentTO instrumentTOForEditInstruction = getCurrentInstrument(findAccountKey(debitTransactionsForEditInstruction.getAccountNumber()), transferCurrency, serviceLevel, bankCountryCode);
                TransactionCRUDTO creditTransactionCRUDTO = originalInstructionForEditInstruction.getCreditTransactions().get(0);
                if ((instrumentTOForEditInstruction != null) && ("Y".equalsIgnoreCase(instrumentTOForEditInstruction.getRFQenabled())) && (creditTransactionCRUDTO.getTransactionExchangeRateList() != null) && (!creditTransactionCRUDTO.getTransactionExchangeRateList().isEmpty())) {
                    setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRdisableRFQ"));
                    return false;
                }

            } else {
                // Counting loaded rows treats new rows as following them: with 3 loaded rows,
                // selected row 4 gives index 1 in instructionCRUDTOList.
                int counter = 0;
                List<Data> dataList = tblList.getSBErrorTable().getTableModel().getData();

                for (Data data : dataList) {
                    if (data.hasValueKey("InstructionKey")) {
                        counter++;
                    }
                }
                originalInstruction = instructionCRUDTOList.getInstructionListCRUDTO().get(tblList.getSBErrorTable().getSelectedRow() - counter);

                setSelectedRowForEdit(tblList.getSBErrorTable().getSelectedRow());

                TransactionCRUDTO debitTransactionsForEditInstruction = originalInstruction.getDebitTransactions().get(0);
                String transferCurrency = originalInstruction.getCurrency();
                String serviceLevel = originalInstruction.getServiceLevel();
                String bankCountryCode = originalInstruction.getCreditTransactions().get(0).getBankAddressTO().getCountryCode();
                InstrumentTO instrumentTOForEditInstruction = getCurrentInstrument(Long.valueOf(debitTransactionsForEditInstruction.getAccountNumber()), transferCurrency, serviceLevel, bankCountryCode);
                TransactionCRUDTO creditTransactionCRUDTO = originalInstruction.getCreditTransactions().get(0);
                if ((instrumentTOForEditInstruction != null) && ("Y".equalsIgnoreCase(instrumentTOForEditInstruction.getRFQenabled())) && (creditTransactionCRUDTO.getTransactionExchangeRateList() != null) && (!creditTransactionCRUDTO.getTransactionExchangeRateList().isEmpty())) {
                    setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRdisableRFQ"));
                    return false;
                }
            }


        }
        return true;
    }


    /**
     * Returns true when user acknowledges the duplicate payment warning
     * message thereby proceeding to pay with new instruction and ignores
     * the duplicate instruction. Otherwise returns false.
     */
    private boolean displayDuplicatePaymentCheckMsg(InstructionCRUDTOList instructionCRUDTOList) {
        // No new instructions means nothing to compare, so the check passes.
        if (instructionCRUDTOList == null) {
            return true;
        }
        PaymentInstructionUtil paymentInstructionUtil = PaymentInstructionUtil.getInstance();
        // The utility returns a duplicate instruction, or null when none is found.
        InstructionCRUDTO duplicateInstruction = paymentInstructionUtil.validateForDuplicateInstruction(instructionCRUDTOList);
        if (duplicateInstruction != null) {
            String[] options = new String[]{"INIproceed", "INIcancel"};
            int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("PAY_MSGDuplicatepaymentInstruction", "INIwarning",
                    JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
            // Option 0 is Proceed: the duplicate is marked to skip the warning and
            // isDuplicateInstr is set for prepareInstructionGroupCRUDTO.
            if (returnValue == 0) {
                isDuplicateInstr = Boolean.TRUE;
                paymentInstructionUtil.skipDuplicatePaymentCheckWrng(duplicateInstruction);
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true when instrument is Commission Tax enabled and message is associated
     * with it else false.
     */
    public boolean displayCommissionTaxesWarnMsg() {
        // Returns false without group details. With no repaired instructions the instrument comes
        // from FetchCommissionTaxEnabledInstrumentKey over the loaded keys. Otherwise the resolver
        // is asked per repaired instruction and the loop stops at the first with commission taxes
        // Y, else instrumentTO is the last one asked.
        if (instructionGroupDetailsTO == null) {
            return false;
        }
        if ((instructionCRUDTOListRepair == null) || (instructionCRUDTOListRepair.getInstructionListCRUDTO().isEmpty())) {
            populateInstrumentTOFromOriginalInstruction();
        } else {
            for (InstructionCRUDTO instrCRD : instructionCRUDTOListRepair.getInstructionListCRUDTO()) {
                TransactionCRUDTO transDB = instrCRD.getDebitTransactions().get(0);
                TransactionCRUDTO transCR = instrCRD.getCreditTransactions().get(0);
                String countryCode = transCR.getBankAddressTO().getCountryCode();
                // The debit account number must parse as a Long.
                instrumentTO  = DozerMapper.map(instrumentResolver.getCmsnTaxWrnMsgInstrument(Long.valueOf(transDB.getAccountNumber()), instrCRD.getCurrency(), instrCRD.getServiceLevel(), countryCode),InstrumentTO.class);
                if((instrumentTO != null) && (instrumentTO.getCommissionTaxes() != null) &&
                        (!instrumentTO.getCommissionTaxes().isEmpty()) &&
                        (instrumentTO.getCommissionTaxes().equalsIgnoreCase("Y"))){
                    break;
                }
            }
        }

        if ((instrumentTO != null) && (instrumentTO.getInstrumentID() != null) &&
                "Y".equalsIgnoreCase(instrumentTO.getCommissionTaxes())) {
            EntityKeyQueryTO entityKeyQueryTOForDisplayCommissionTaxes = new EntityKeyQueryTO();

            entityKeyQueryTOForDisplayCommissionTaxes.setEntityKey((instrumentTO.getInstrumentID()));

            messageTO = (InstrumentMessageTO) TypeCastTransferObject
                    .typeCast(FlowFactory.getInstance().getFlowController()
                            .getTO("fetchCommisionTaxWarningDetails", entityKeyQueryTOForDisplayCommissionTaxes));


            // messageTO is kept for validateScreenForSubmit, which builds the warning from its
            // key.
            return messageTO.getMessageKey() != null;
        }
        return false;
    }


    /**
     * Fetches the commission tax enabled instrument for the existing instructions.
     */
    private void populateInstrumentTOFromOriginalInstruction() {

        ListQueryTO<Long> instructionKeyListQueryTO = new ListQueryTO<Long>();
        instructionKeyListQueryTO.setQueryList(existingInstructionIdList);
        instrumentTO = (InstrumentTO) (Object)FlowFactory.getInstance().getFlowController().getTO("FetchCommissionTaxEnabledInstrumentKey", instructionKeyListQueryTO);
    }

    /**
     * Back button event: asks the user to confirm leaving the screen.
     *
     * @return false when the user confirms, true otherwise
     */
    public boolean abortBackEvent() {
        // Listeners come off while the dialog is open; they are added back only when the user
        // stays.
        resetMessage();
        removeAllListeners();
        String[] options = new String[]{"INIyes", "INIno"};
        int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("gWRNcancel", "INIwarning",
                JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
        if (returnValue == 0) {
            // Option 0 (yes) confirms leaving, so the back event is not aborted.
            return false;
        }
        addAllListeners();
        return true;
    }

    /**
     * Asks the user to confirm deleting the payment.
     *
     * @return true when the user confirms the delete
     */
    public boolean cancelPaymentEvent() {
        // Option 0 (delete) confirms; any other choice or closing the dialog returns false.
        SBMessage message = new SBMessage(SBMessage.WARNING_MESSAGE,
                "PAY_WRNconfirmPaymentDelete");
        String[] options = new String[]{"INIdelete", "INIcancel"};
        int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(message,
                "INIwarning", JOptionPane.YES_NO_OPTION,
                JOptionPane.WARNING_MESSAGE, options);
        if (returnValue == 0) {
            return true;
        } else {
            return false;
        }
    }

    public void setInstructionCRUDTO(InstructionCRUDTO instructionCRUDTO) {
        this.instructionCRUDTO = instructionCRUDTO;
    }

    public InstructionCRUDTO getInstructionCRUDTO() {
        return instructionCRUDTO;
    }

	public void setupTableForNewInstructions(InstructionCRUDTO instruction, List<IssueTO> issues) {
		// Adds a row for a newly added instruction. Its status is NewlyAddedInstruction plus
		// newInstIndex, e.g. NewlyAddedInstruction0 first. addNewInstruction appends the
		// instruction to instructionCRUDTOList right after, so the suffix equals its position
		// there.
		if (instruction != null) {
			
			
			if (instrDataList == null)
				instrDataList = new ArrayList<Data>();

			instrDataList.add(TransferObjectUtil.returnAsData(instruction));

			TransactionCRUDTO debitTransaction = instruction.getDebitTransactions().get(0);
			// tableRowcount must be the index of the row just appended.
			instrDataList.get(tableRowcount).addValue("FromAccount",
					debitTransaction.getAccountNumber());
			instrDataList.get(tableRowcount).addValue("TotalNumberOfCreditTransactions",
					Integer.toString(instruction.getTotalNumberOfCreditTransactions()));
			// TransferCurrency takes transferCurrencyParam as set by setTransferCurrencyParam or
			// an edit return.
			instrDataList.get(tableRowcount).addValue("TransferCurrency", transferCurrencyParam);
			instrDataList.get(tableRowcount).addValue("Amount", instruction.getBatchTotal().toString());
			instrDataList.get(tableRowcount).addValue("TemporaryStatus", "NewlyAddedInstruction"+newInstIndex);
			instrDataList.get(tableRowcount).addValue("tempRemoveBill", tempRemoveBill);
			newInstIndex++;
			// Issues are read by row position, so issues must have an entry at tableRowcount.
			if (errorFlag == true) {
				if (issues != null) {
					instrDataList.get(tableRowcount).addValue("ErrorReason",
							issues.get(tableRowcount).getMessageCode());
					tblList.getSBErrorTable().showColumn("ErrorReason");
				}
			}
			
			tblList.getSBErrorTable().setData(instrDataList);
			tableRowcount++;
			// Keyed by the row's Data object so the cell controller can reach this debit
			// transaction.
			debitTransactions.put(instrDataList.get(tableRowcount - 1), instruction.getDebitTransactions().get(0));
			
		}
	}
	
	
	public void setupTableForEdit(InstructionCRUDTO instruction) {
		// Replaces the selected row for an edited new instruction, using the NewlyAddedInstruction
		// status kept in temporaryStatus and clearing it afterwards.
		if(instruction != null) {
			
			
			if(instrDataList == null)
				instrDataList = new ArrayList<Data>();
							
			TransactionCRUDTO debitTransaction = instruction.getDebitTransactions().get(0);	
			Data dataImpl = new DataImpl();
			dataImpl.addValue("FromAccount", debitTransaction.getAccountNumber());
			dataImpl.addValue("TotalNumberOfCreditTransactions", Integer.toString(instruction.getTotalNumberOfCreditTransactions()));
			dataImpl.addValue("TransferCurrency", instruction.getCurrency());
			dataImpl.addValue("Amount", instruction.getBatchTotal().toString());
			// ExecutionDate must be non-null; it is stored as text.
			dataImpl.addValue("ExecutionDate", instruction.getExecutionDate().toString());
			dataImpl.addValue("TemporaryStatus", temporaryStatus);
			dataImpl.addValue("tempRemoveBill", tempRemoveBill);
			instrDataList.set(getSelectedRowForEdit(), dataImpl);
			temporaryStatus = null;
			tblList.getSBErrorTable().setData(instrDataList);
			debitTransactions.put(dataImpl, instruction.getDebitTransactions().get(0));
		}
	}
	
	public void setupTableForEdit(InstructionTO instruction) {
		// Replaces the selected row for an edited loaded instruction. It leaves temporaryStatus
		// set, because its caller still reads the suffix, and keeps InstructionKey so the row
		// stays a loaded row.
		if(instruction != null) {
			
			
			if(instrDataList == null)
				instrDataList = new ArrayList<Data>();
							
			Data dataImpl = new DataImpl();
			dataImpl.addValue("FromAccount", instruction.getFromAccount());
			dataImpl.addValue("TotalNumberOfCreditTransactions", Integer.toString( instruction.getTotalCreditTransactions().intValue()));
			dataImpl.addValue("TransferCurrency", transferCurrencyParam);
			dataImpl.addValue("Amount", instruction.getInstructionAmount().toString());
			dataImpl.addValue("ExecutionDate", instruction.getExecutionDate().toString());
			dataImpl.addValue("TemporaryStatus", temporaryStatus);
			if (instruction.getInstructionKey() != null) {
				dataImpl.addValue("InstructionKey", instruction.getInstructionKey().toString());
			}
			instrDataList.set(getSelectedRowForEdit(), dataImpl);
			tblList.getSBErrorTable().setData(instrDataList);
			// The rebuilt row's Data maps to this instruction for the cell controller.
			instructionMap.put(dataImpl, instruction);
		}
	}
	
	public void setupTable(InstructionTO instruction, List<IssueTO> issues,String temporaryStatus) {
		// Adds a row for a loaded instruction, stores it in instructionMap and records its
		// transfer currency in the static field.
		if (instruction != null) {
			
			
			if (instrDataList == null)
				instrDataList = new ArrayList<Data>();
			
			Data data = TransferObjectUtil.returnAsData(instruction);
			data.addValue("FromAccount", instruction.getFromAccount());
			data.addValue("TotalNumberOfCreditTransactions", Integer.toString(instruction.getTotalCreditTransactions().intValue()));
			data.addValue("TransferCurrency", instruction.getTransferCurrency());
			data.addValue("Amount", instruction.getInstructionAmount().toString());
		
			instrDataList.add(data);
			// Only the parameter is suffixed: ForRepair becomes ForRepair0, ForRepair1 and so on
			// in call order, the order of instructions, so updateValueDates can use the suffix as
			// an index there.
			if (temporaryStatus.contains("ForRepair")) {
				temporaryStatus = temporaryStatus + repairIndex;
				repairIndex++;
			}
			instrDataList.get(tableRowcount).addValue("TemporaryStatus", temporaryStatus);
			// Issues are read by row position when errorFlag is set.
			if (errorFlag == true) {
				if (issues != null) {
					instrDataList.get(tableRowcount).addValue("ErrorReason",
							issues.get(tableRowcount).getMessageCode());
					tblList.getSBErrorTable().showColumn("ErrorReason");
				}
			}
			
			tblList.getSBErrorTable().setData(instrDataList);
			tableRowcount++;
			instructionMap.put(data, instruction);
			
		}

		if (instruction != null) {
			// Static, so the currency of the last loaded instruction is visible to every instance.
			payToPanelTransferCurrency = instruction.getTransferCurrency();
		}
	}

	public void setupTable(InstructionCRUDTO instruction, List<IssueTO> issues) {
		// Adds a row for a CRUD instruction with no TemporaryStatus; error text is resolved
		// through the internationalizer from the issue's domain, code and parameters.
		if (instruction != null) {
			
			
			if (instrDataList == null)
				instrDataList = new ArrayList<Data>();

			instrDataList.add(TransferObjectUtil.returnAsData(instruction));

			TransactionCRUDTO debitTransaction = instruction.getDebitTransactions().get(0);
			instrDataList.get(tableRowcount).addValue("FromAccount", debitTransaction.getAccountNumber());
			instrDataList.get(tableRowcount).addValue("TotalNumberOfCreditTransactions",
					Integer.toString(instruction.getTotalNumberOfCreditTransactions()));
			instrDataList.get(tableRowcount).addValue("TransferCurrency", transferCurrencyParam);
			instrDataList.get(tableRowcount).addValue("Amount", instruction.getBatchTotal().toString());
			if (errorFlag == true) {
				if (issues != null) {
					instrDataList.get(tableRowcount).addValue("ErrorReason", Internationalizer.getInstance()
							.retreiveIssueValue(issues.get(tableRowcount).getDomain(),
									issues.get(tableRowcount).getMessageCode(), issues.get(tableRowcount).getMessageParams()));
					tblList.getSBErrorTable().showColumn("ErrorReason");
				}
			}
			
			tblList.getSBErrorTable().setData(instrDataList);
			tableRowcount++;
			debitTransactions.put(instrDataList.get(tableRowcount - 1), debitTransaction);
			
		}

		// Only ensures the total label exists; its text is not changed here.
		getBatchTotal();
	}

	public void setPaymentProfileName(String aPaymentProfileName) {
		paymentTypeName = aPaymentProfileName;
	}

	public String getPaymentProfileName() {
		return paymentTypeName;
	}

	public Long getPaymentProfileEntityKey() {
		return paymentProfileEntityKey;
	}

	public void setTransferCurrencyParam(String transferCurrencyParam) {
		this.transferCurrencyParam = transferCurrencyParam;
	}

	
	
	public void setPaymentProfileEntityKey(Long paymentProfileEntityKey) {
		this.paymentProfileEntityKey = paymentProfileEntityKey;
	}

	

	@Override
	public void setupForNotifyReturn(String originalActionKey) {
		
	}

	@Override
	
	public Object fetchNotifyReturnData(String originalActionKey) {
		
		// Returns the instruction given by setInstructionCRUDTO; updateAfterAddOrEditInstruction
		// sets it to null.
		return instructionCRUDTO;
	}

	@Override
	public void setNotifyReturnDataOnScreen(String originalActionKey, Object dataFromFetch) {
		// Rows beyond the loaded instructions, e.g. 5 rows and 3 instructions give 2, forming the
		// NewlyAddedInstruction key used for bill bookkeeping.
		int num = tblList.getSBErrorTable().getTableModel().getData().size() - instructions.size();
		String instructionName = "NewlyAddedInstruction";
		if (instructionCRUDTO != null) {
			/**
			 * When an edit or new inst has repaired txns, add to billTxnsFromRepair.
			 * Get Txns and for each Txn get BID, add to the list
			 */
			ArrayList<Long> existingBills = new ArrayList<Long>();
			List<TransactionCRUDTO> li = instructionCRUDTO.getCreditTransactions();
			billsRepaired.addAll(li);
			// A loaded instruction gets a PRN list under its id unless one exists; a new one gets
			// a list under the NewlyAddedInstruction key, which tempRemoveBill keeps for the next
			// row built.
			if (instructionCRUDTO.getInstructionId() != null
					&& !billPRNBatchValidationMap.containsKey(instructionCRUDTO.getInstructionId().toString())) {
				billPRNBatchValidationMap.put(instructionCRUDTO.getInstructionId().toString(), new ArrayList<String>());
			} else if (instructionCRUDTO.getInstructionId() == null) {
				tempRemoveBill = instructionName + num;
				
				billPRNBatchValidationMap.put(instructionName + num, new ArrayList<String>());
			}
			
			// Only credits with a bill key count: each adds the key to billTxnsFromRepair and this
			// instruction's bill list, and its description (the PRN) to billPRNValuesAdded and
			// billPRNsInBatchForReset without duplicates, and to the instruction's PRN list.
			for (int i = 0; i < li.size(); i++) {
				TransactionCRUDTO txn = li.get(i);
				// Check for null for Bills TO
				if (txn.getBillsTO() != null) {
					if (txn.getBillsTO().getBillKey() != null) {
						billTxnsFromRepair.add(txn.getBillsTO().getBillKey());
						existingBills.add(txn.getBillsTO().getBillKey());
						if (!billPRNValuesAdded.contains(txn.getDescription())) {
							billPRNValuesAdded.add(txn.getDescription());
						}
						// One PRN per key; with several bills the last description wins.
						billPRNValidationMap.put(instructionName + num, txn.getDescription());
						if (!billPRNsInBatchForReset.contains(txn.getDescription())) {
							billPRNsInBatchForReset.add(txn.getDescription());
						}
						if (instructionCRUDTO.getInstructionId() != null) {
							billPRNBatchValidationMap.get(instructionCRUDTO.getInstructionId().toString())
									.add(txn.getDescription());
						} else {
							billPRNBatchValidationMap.get(instructionName + num).add(txn.getDescription());
						}
						
					}
				}
			}
			// Add list to map for each txn of instruction
			allBillsMap.put(instructionName + num, existingBills);
			
			// Add and CreatePayment append rows; an edit replaces the selected row unless the last
			// action seen by notifyAction was Cancel.
			if ("AddInstruction".equals(originalActionKey) || "CreatePayment".equals(originalActionKey)) {
				setNotifyReturnDataOnScreenForAddInstructionOrCreatePayment();
			}
			if ("EditInstruction".equals(originalActionKey) && !(action.equalsIgnoreCase("Cancel"))) {
					setNotifyReturnDataOnScreenForEditInstruction();
			}
		}
	}



	private void setNotifyReturnDataOnScreenForAddInstructionOrCreatePayment() {
		populateInstructionKeys(instructionCRUDTO);
		// The split may yield two instructions; each is appended as a new row.
		instructionCRUDTOListTemp = checkForInstructionSplit(instructionCRUDTO);

		for (InstructionCRUDTO instructionTemp : instructionCRUDTOListTemp.getInstructionListCRUDTO()) {
			addNewInstruction(instructionTemp);
		}
		// Refreshes currency and total, enables submit and clears the returned instruction and
		// split state.
		updateAfterAddOrEditInstruction();
	}
	
	

	private void setNotifyReturnDataOnScreenForEditInstruction() {
		// An edit without a set transfer currency takes the instruction's own.
		if (transferCurrencyParam == null)
			transferCurrencyParam = instructionCRUDTO.getCurrency();
		populateInstructionKeys(instructionCRUDTO);
		instructionCRUDTOListTemp = checkForInstructionSplit(instructionCRUDTO);
		int i = 0;
		// Element 0 replaces the edited row and its currencies entry; element 1, present only
		// after an on-us split, is appended as a new row.
		for (InstructionCRUDTO instructionTemp : instructionCRUDTOListTemp.getInstructionListCRUDTO()) {
			if (i == 1) {
				addNewInstruction(instructionTemp);
			}

			if (i == 0) {
				currencies.remove(getSelectedRowForEdit().intValue());
				currencies.add(getSelectedRowForEdit().intValue(), instructionTemp.getCurrency());
				// An instruction with an id is a loaded one and goes to the repair list; otherwise
				// its entry at newlyAddedInstructionIndex in instructionCRUDTOList is replaced.
				if (instructionTemp.getInstructionId() != null) {
					setNotifyReturnDataOnScreenPrepareInstructionCRUDTOListRepair(instructionTemp);
				} else {
					if (instructionCRUDTOList == null)
						instructionCRUDTOList = new InstructionCRUDTOList();
					instructionCRUDTOList.getInstructionListCRUDTO().remove((int) newlyAddedInstructionIndex);
					instructionCRUDTOList.getInstructionListCRUDTO().add((int) newlyAddedInstructionIndex,
							instructionTemp);
					setupTableForEdit(instructionTemp);
				}
			}

			i++;
		}
		updateAfterAddOrEditInstruction();
	}

	/**
	 * Example: the first edit of a ForRepair row leaves temporaryStatus as bare Repaired, which
	 * becomes Repaired0 and moves repairedIndex to 1; editing that row again keeps Repaired0 and
	 * replaces entry 0.
	 */
	private void setNotifyReturnDataOnScreenPrepareInstructionCRUDTOListRepair(InstructionCRUDTO instructionTemp) {
		if (instructionCRUDTOListRepair == null)
			instructionCRUDTOListRepair = new InstructionCRUDTOList();
		editedInstructionKeys = editedInstructionKeys + "," + instructionTemp.getInstructionId();
		if (temporaryStatus.contains("Repaired") && temporaryStatus.length() == 8) {
			temporaryStatus = temporaryStatus + repairedIndex;
			repairedIndex++;
		}
		// Rewrites the matching InstructionTO and its row, stamping the new RepairedN status on
		// the row.
		updateInstructionList(instructionTemp, getSelectedRowForEdit());
		int index = Integer.parseInt(String.valueOf(temporaryStatus.substring(8)));
		// An index below the list size replaces the entry; an index equal to it appends.
		if (index < instructionCRUDTOListRepair.getInstructionListCRUDTO().size())
			instructionCRUDTOListRepair.getInstructionListCRUDTO().remove(index);
		instructionCRUDTOListRepair.getInstructionListCRUDTO().add(index, instructionTemp);
		// Cleared so the next edit starts from the row's own status.
		temporaryStatus = null;
	}

	public String getDebitAccountCountry() {
		return debitAccountCountry;
	}

	public Integer getSelectedRowForEdit() {
		return selectedRowForEdit;
	}
	
	private void setSelectedRowForEdit(Integer selectedRowForEdit) {
		this.selectedRowForEdit = selectedRowForEdit;
	}
	
	public void setupInstrumentResolverQuery(Long paymentTypeEntityKey) {

		// Only prepares the account query for the payment profile under ThirdPartyPayment, with
		// the credit accounts indicator off; performInstrumentResolverQuery sends it.
		queryTO = new PaymentAccountQueryTO();
		queryTO.setCreditAccountsInd(false);
		queryTO.setCustomerPaymentProfileKey(paymentTypeEntityKey);
		// set the banking service name explicitly
		queryTO.setBankingServiceName("ThirdPartyPayment");
	}

	public void performInstrumentResolverQuery() {
		// Sends queryTO through TPPPaymentAccountList and builds the resolver from the result
		// mapped to the common SetupPaymentScreenTO type.
		setupPaymentScreenTO = (SetupPaymentScreenTO) (Object) FlowFactory.getInstance().getFlowController()
				.getTO("TPPPaymentAccountList", queryTO);

		instrumentResolver = InstrumentFactory
				.getInstrumentResolverThirdParty(DozerMapper
						.map(setupPaymentScreenTO, za.co.sb.payments.common.to.instruction.SetupPaymentScreenTO.class));
	}
	
	public InstrumentResolverThirdParty getInstrumentResolver() {
		return instrumentResolver;
	}
	
	public InstructionCRUDTO getOriginalInstruction() {
		return originalInstruction;
	}


	public void removeAllListeners() {
		// Removing a listener that is not registered has no effect, so this can run before any
		// add.
		tblList.getSBErrorTable().getSelectionModel().removeListSelectionListener(tableSelectionListener);
		getInstructionsTable().getSBAbstractTable3().removePropertyChangeListener(valueDateItemListener);
	}


	
	public void addAllListeners() {
		// Removing first keeps each listener registered once when this runs repeatedly.
		removeAllListeners();
		tblList.getSBErrorTable().getSelectionModel().addListSelectionListener(tableSelectionListener);
		
		getInstructionsTable().getSBAbstractTable3().addPropertyChangeListener(valueDateItemListener);
	}
	


	public void disableButtons() {
		// Submit is disabled only when the table is empty; otherwise it keeps its state.
		removeInstructionBtn.setEnabled(false);
		editInstructionBtn.setEnabled(false);
		if (tblList.getSBErrorTable().getTableModel().getData().isEmpty())
		getSubmitBtn().setEnabled(false);
		
	}


	
	public void enableButtons() {
		// Set Enabling of Buttons
		removeInstructionBtn.setEnabled(true);
		editInstructionBtn.setEnabled(true);
	}


	
	public void populateCurrency() {
		if(currencies == null)
			currencies = new ArrayList<String>();
		// With several currencies, a shared one is shown; mixed ones show
		// customerReferenceCurrency and fetch FX amounts for every row. Otherwise entry 0 is
		// shown.
		if(currencies.size() > 1) {
			if(checkIfAllCurrenciesAreEqual(currencies)) 
				getValueCurrencyLabel().setText(currencies.get(0));
			else {
				getValueCurrencyLabel().setText(customerReferenceCurrency);
				getFXAmounts();
				}
			}
		else
			getValueCurrencyLabel().setText(currencies.get(0));	
	}
	
	public Boolean checkIfAllCurrenciesAreEqual(List<String> currencies) {
		// Compares every pair with equals and stops at the first difference; an empty or one-entry
		// list gives true. Example: USD, USD, EUR returns false.
		for(String i : currencies) {
			for(String j : currencies) {
				if(i.equals(j));
				else
					return false;
			}
		}
		return true;
	}


	public InstructionGroupCRUDTO getInstructionGroupCRUDTO() {
		return instructionGroupCRUDTO;
	}


	public void setInstructionGroupCRUDTO(InstructionGroupCRUDTO instructionGroupCRUDTO) {
		this.instructionGroupCRUDTO = instructionGroupCRUDTO;
	}

	@Override
	public AbstractCRUDTO getCRUDTO() {
		// Hands the prepared group over with afcRequired, which an AFC warning can turn off, and
		// raises the glasspane for the server call.
		createdInstructionGroupCRUDTO = instructionGroupCRUDTO;
		createdInstructionGroupCRUDTO.setAfcRequired(afcRequired);
		FlowFactory.getInstance().getFlowController().activateGlasspane();
		return createdInstructionGroupCRUDTO;
	}
	
	public void setCRUDTO(TransferObject arg0)
	{
		// Reads the server's group back: each instruction's uniqueId, its row position from
		// updateValueDates, picks the row that gets AFCState, with NOT_APPLICABLE when the state
		// is missing. The issue key then picks the success message by the offshore and duplicate
		// flags.
		if (arg0 != null)
		{
			createdInstructionGroupCRUDTO = (InstructionGroupCRUDTO) arg0;
			List<Data> dataList = tblList.getSBErrorTable().getTableModel().getData();
			for(InstructionCRUDTO createdInstructionCRUDTO : createdInstructionGroupCRUDTO.getInstructionCRUDTOList().getInstructionListCRUDTO())
					dataList.get(createdInstructionCRUDTO.getUniqueId().intValue()).addValue("AFCState", createdInstructionCRUDTO.getAfcState() != null ? createdInstructionCRUDTO.getAfcState().toString() : String.valueOf(AvailableFundsState.NOT_APPLICABLE.getState()));
				
			tblList.getSBErrorTable().setData(dataList);
			if(shouldDisplayMT101SuccessMsg)
				createdInstructionGroupCRUDTO.setIssueKey(createdInstructionGroupCRUDTO.isDuplicatePaymentInstruction() ? "PAY_MSGoffshoreSuccessfullyRepairDuplicate" : "PAY_MSGoffshoreSuccessfullyRepair");
			else
				createdInstructionGroupCRUDTO.setIssueKey(createdInstructionGroupCRUDTO.isDuplicatePaymentInstruction() ? "PAY_MSGDuplicatepaymentInstructionRepair"  : "PAY_MSGsucessfulTPPrepair");
		}
	}

	@Override
	public boolean overrideIssues(String actionKey, List issues) {
		// Returns true on the duplicate-proceed, 90000, 70003, 900030-proceed and 900034 paths;
		// otherwise false, while performSubmitAgain decides whether notifyActionDone fires Submit
		// again.
		boolean limitMsgDisplayed = false;
		// Counts issue rounds; notifyActionForSubmit shows the offshore disclaimer only before the
		// first.
		issueCountforMT101Warining++;
		canProceed = false;
		if (actionKey.equalsIgnoreCase("Submit"))
		{
			// A ValidationErrorCMPAY 38 issue is shown in the rows and ends handling.
			if (!validateDueDateForSubmit(issues))
				return false;
			// Proceeding past the duplicate dialog skips the rest and marks the submit for repeat.
			if(instructionGroupCRUDTO != null && showDuplicatePaymentWarning(issues))
			{
				performSubmitAgain = true;
				canProceed = true;
				return true;
			}
			List<IssueTO> instrErrorIssueTO = new ArrayList<IssueTO>();
			List<SBMessage> listErrorMessages = new ArrayList<SBMessage>();
			// Issues not tied to a transaction become error messages; any present make the method
			// return false near the end.
			final IssueMapper issueMapper = new IssueMapper(issues);
			instrErrorIssueTO = issueMapper.getAllNonTransactionalIssues();
			IssueTO issue = new IssueTO();
			
			// AFC warnings are shown and removed before the checks below; proceeding turns
			// afcRequired off.
			issues = prepareAFCWarningMessage(issues);
			// HistoryOrm 70003 leaves the error list so it does not count as an error; it is
			// handled below.
			if ( (issue = IssueFinder.findIssue("HistoryOrm", "70003", instrErrorIssueTO)) != null)
			{
				instrErrorIssueTO.remove(issue);
			}

			for(IssueTO errorIssueTO : instrErrorIssueTO)
				listErrorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, errorIssueTO.getMessageCode(), errorIssueTO.getMessage(), errorIssueTO.getDomain(), errorIssueTO.getMessageParams(), errorIssueTO.getConstraint()));
			// Any of these codes maps the issues onto the rows' ErrorReason.
			if (IssueFinder.hasIssue("HistoryOrm", "1400064", issues)
					|| IssueFinder.hasIssue("HistoryOrm", "1400071", issues)
					|| IssueFinder.hasIssue("HistoryOrm", "1400072", issues)
					|| IssueFinder.hasIssue("HistoryOrm","1400073",issues)
					|| IssueFinder.hasIssue("HistoryOrm", "1400097", issues)
					|| IssueFinder.hasIssue("HistoryOrm", "1400057", issues)
					|| IssueFinder.hasIssue("HistoryOrm", "1400058", issues)
					|| IssueFinder.hasIssue("HistoryOrm", "1400074", issues)
					|| IssueFinder.hasIssue("HistoryOrm", "1400079", issues)
					|| IssueFinder.hasIssue("HistoryOrm", "1400081", issues)
					|| IssueFinder.hasIssue("HistoryOrm", "1400096", issues)
					|| IssueFinder.hasIssue("HistoryOrm", "1400072", issues)
					|| IssueFinder.hasIssue("HistoryOrm", "150111", issues)
					|| IssueFinder.hasIssue("HistoryOrm", "140008", issues)
					|| IssueFinder.hasIssue("HistoryOrm", "150112", issues)
					|| IssueFinder.hasIssue("HistoryOrm", "1400075", issues)
					|| IssueFinder.hasIssue("HistoryOrm", "1400076", issues)
					|| IssueFinder.hasIssue("HistoryOrm", "1400090", issues)){
				setupIssues(issues);
			}

			// Displaying Siress warnings
			List<SBMessage> siressIssues = SiressUtil.getSiressMessages(issues);
			if (!CollectionUtils.isEmpty(siressIssues)) {
				FlowFactory.getInstance().getFlowController().deactivateGlasspane();
				SBI18NDisplayDialog.showI18NOptionsDialog(siressIssues, "INIwarning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, new String[] { "INIok"});
				FlowFactory.getInstance().getFlowController().activateGlasspane();
			}
				
			// The message key comes from the resolver using the first instruction's accounts and
			// beneficiary country, from the CRUD list if present, else from the InstructionTO
			// list, and becomes the created group's issue key with a PAY_INI prefix.
			// createdInstructionGroupCRUDTO must be set.
			if(IssueFinder.hasIssue("HistoryOrm","90000",issues)){
				String supportingDocsRequiredMessage = null;
				if(instructionGroupCRUDTO.getInstructionCRUDTOList().getInstructionListCRUDTO()!=null && !(instructionGroupCRUDTO.getInstructionCRUDTOList().getInstructionListCRUDTO().isEmpty())){
					InstructionCRUDTO firstInstructionCRUDTO=instructionGroupCRUDTO.getInstructionCRUDTOList().getInstructionListCRUDTO().get(0);
					TransactionCRUDTO debitTransactionCRUDTO=(firstInstructionCRUDTO.getDebitTransactions()).get(0);
					TransactionCRUDTO creditTransactionCRUDTO=(firstInstructionCRUDTO.getCreditTransactions()).get(0);

					supportingDocsRequiredMessage=instrumentResolver.getSupportingDocsRequiredMessageWithAccountNumber(
							debitTransactionCRUDTO.getAccountNumber(),debitTransactionCRUDTO.getInternationalBankCode(),debitTransactionCRUDTO.getCurrency(),
							firstInstructionCRUDTO.getServiceLevel(),creditTransactionCRUDTO.getBankAddressTO().getCountryCode());
					createdInstructionGroupCRUDTO.setIssueKey("PAY_INI"+supportingDocsRequiredMessage);	
				}else if(instructionGroupCRUDTO.getInstructionTOList()!=null && !(instructionGroupCRUDTO.getInstructionTOList().isEmpty())){
					InstructionTO instructionTO = instructionGroupCRUDTO.getInstructionTOList().get(0);
					supportingDocsRequiredMessage = instrumentResolver.getSupportingDocsRequiredMessageWithAccountNumber(
							instructionTO.getFromAccount(),instructionTO.getBankCode(),instructionTO.getTransferCurrency(),
							instructionTO.getServiceLevel(),instructionTO.getBankCountryCode());
				}
				createdInstructionGroupCRUDTO.setIssueKey("PAY_INI"+supportingDocsRequiredMessage);
				return true;
			}
			else if(IssueFinder.hasIssue("HistoryOrm", "70003", issues))
			{
				FlowFactory.getInstance().getFlowController().deactivateGlasspane();
				SBI18NDisplayDialog.showI18NOptionsDialog("PAY_MSGcreatedAchLimitExceeded", "INIinformation", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE, new String[] { "INIok" });
				FlowFactory.getInstance().getFlowController().activateGlasspane();
				// After the information dialog nothing is repeated.
				performSubmitAgain=false;
				return true;
			}
			else
			{
				// Later table builds will show issue text in ErrorReason.
				this.errorFlag = true;
				if(IssueFinder.hasIssue("HistoryOrm", "60365", issues))
				{
					setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRunableToMeetCutoffTimeForHighlightedPayments"));
				}
				// 60365 leaves the list after its message is set, so it does not reach the row
				// errors.
				issues = removeIssues(issues, "60365");

				// Row errors are shown unless a HistoryOrm 8006 issue is present.
				if (!(IssueFinder.hasIssue("HistoryOrm", "8006", issues)))
					setupIssues(issues);
				if(IssueFinder.hasIssue("ValidationWarningOrm", "170100", issues))
				{
					FlowFactory.getInstance().getFlowController().deactivateGlasspane();
					if(createdInstructionGroupCRUDTO.isDuplicatePaymentInstruction())
						SBI18NDisplayDialog.showI18NOptionsDialog("PAY_MSGExconMsgRepairDuplicate", "INIinformation", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE, new String[] { "INIok" });
					else
						SBI18NDisplayDialog.showI18NOptionsDialog("PAY_MSGExconMsgRepair", "INIinformation", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE, new String[] { "INIok" });
					FlowFactory.getInstance().getFlowController().activateGlasspane();
				}
				// Limit confirmation; 8009, 8010, 8011 and 2411003 below work the same, and
				// limitMsgDisplayed lets only the first matching code show a dialog. Proceed sets
				// the limit warning and records one LimitBreachTO per issue (message codes must
				// parse as int); Cancel stops the repeat.
				if ((IssueFinder.hasIssue("HistoryOrm", "8006", issues)) && (!(limitMsgDisplayed))) {
					limitMsgDisplayed = true;
					String[] buttonOptions = { "INIproceed", "INIcancel" };

					FlowFactory.getInstance().getFlowController().deactivateGlasspane();
					int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("WRNdoYouWishToProceed", "INIwarning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE,
							buttonOptions, issues);
					FlowFactory.getInstance().getFlowController().activateGlasspane();

					if (returnValue == 0) {
						submitFlag = true;
						performSubmitAgain = true;
						canProceed = true;
						this.instructionGroupCRUDTO.setLimitWarning(submitFlag);
						for (Object issueLimitBreachob : issues) {
							IssueTO issueLimitBreach = (IssueTO)issueLimitBreachob;
							this.limitBreachTO = new LimitBreachTO();
							this.limitBreachTO.setMessageCode(Integer.parseInt(issueLimitBreach.getMessageCode()));
							this.limitBreachTO.setMessageParams(issueLimitBreach.getMessageParams());
							this.limitBreachTOlist.add(this.limitBreachTO);
							this.instructionGroupCRUDTO.getLimitBreachAuditRecordDetails().add(this.limitBreachTO);
						}
					}
					if (returnValue == 1) {
						performSubmitAgain = false;
						canProceed = false;
						instructionGroupCRUDTO.setLimitWarning(submitFlag);
					}
				}
				// Same handling as the 8006 block, skipped once a limit dialog was shown.
				if ((IssueFinder.hasIssue("HistoryOrm", "8009", issues)) && (!(limitMsgDisplayed))) {
					limitMsgDisplayed = true;
					String[] buttonOptions = { "INIproceed", "INIcancel" };

					FlowFactory.getInstance().getFlowController().deactivateGlasspane();
					int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("WRNdoYouWishToProceed", "INIwarning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE,
							buttonOptions, issues);
					FlowFactory.getInstance().getFlowController().activateGlasspane();

					if (returnValue == 0) {
						submitFlag = true;
						performSubmitAgain = true;
						canProceed = true;
						this.instructionGroupCRUDTO.setLimitWarning(submitFlag);
						for (Object issueLimitBreachob : issues) {
							IssueTO issueLimitBreach = (IssueTO)issueLimitBreachob;
							this.limitBreachTO = new LimitBreachTO();
							this.limitBreachTO.setMessageCode(Integer.parseInt(issueLimitBreach.getMessageCode()));
							this.limitBreachTO.setMessageParams(issueLimitBreach.getMessageParams());
							this.limitBreachTOlist.add(this.limitBreachTO);
							this.instructionGroupCRUDTO.getLimitBreachAuditRecordDetails().add(this.limitBreachTO);
						}
					}
					if (returnValue == 1) {
						performSubmitAgain = false;
						canProceed = false;
						instructionGroupCRUDTO.setLimitWarning(submitFlag);
					}
				}
				// Proceeding copies the server's execution dates into the rows, drops these issues
				// and marks the submit for repeat.
				if (IssueFinder.hasIssue("HistoryOrm", "60364", issues) || IssueFinder.hasIssue("HistoryOrm", "60393", issues)) {
					String[] buttonOptions = { "INIproceedWithSubmit", "INIcancel" };
					FlowFactory.getInstance().getFlowController().deactivateGlasspane();
					int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNcutOffBreached", "INIwarning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, buttonOptions);
					FlowFactory.getInstance().getFlowController().activateGlasspane();
					if (returnValue == 0)
					{
						populateExecutionDate(createdInstructionGroupCRUDTO);
						if (IssueFinder.hasIssue("HistoryOrm", "60364", issues))
							issues = removeIssues(issues, "60364");
						if (IssueFinder.hasIssue("HistoryOrm", "60393", issues))
							issues = removeIssues(issues, "60393");
						performSubmitAgain = true;
						canProceed = true;
					}
				}
				// Proceeding sets batchDuplicateOverride, sent as the group's duplicate check flag
				// on the repeated submit; canProceed is left unchanged.
				if (IssueFinder.hasIssue("HistoryOrm", "120037", issues)) {
					String[] buttonOptions = { "INIproceed", "INIcancel" };
					IssueTO issueTO = IssueFinder.findIssue("HistoryOrm", "120037", issues);
					FlowFactory.getInstance().getFlowController().deactivateGlasspane();
					int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(new SBMessage(SBMessage.WARNING_MESSAGE, "PAY_WRNbatchNotUnique",
							issueTO.getMessageParams()), "INIwarning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, buttonOptions);
					FlowFactory.getInstance().getFlowController().activateGlasspane();
					if (returnValue == 0)
					{
						performSubmitAgain = true;
						batchDuplicateOverride = true;
					}
				}
				// Same handling as the 8006 block.
				if ((IssueFinder.hasIssue("HistoryOrm", "8010", issues)) && (!(limitMsgDisplayed))) {
					limitMsgDisplayed = true;
					String[] buttonOptions = { "INIproceed", "INIcancel" };

					FlowFactory.getInstance().getFlowController().deactivateGlasspane();
					int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("WRNdoYouWishToProceed", "INIwarning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE,
							buttonOptions, issues);
					FlowFactory.getInstance().getFlowController().activateGlasspane();

					if (returnValue == 0) {
						submitFlag = true;
						performSubmitAgain = true;
						canProceed = true;
						this.instructionGroupCRUDTO.setLimitWarning(submitFlag);
						for (Object issueLimitBreachob : issues) {
							IssueTO issueLimitBreach = (IssueTO)issueLimitBreachob;
							this.limitBreachTO = new LimitBreachTO();
							this.limitBreachTO.setMessageCode(Integer.parseInt(issueLimitBreach.getMessageCode()));
							this.limitBreachTO.setMessageParams(issueLimitBreach.getMessageParams());
							this.limitBreachTOlist.add(this.limitBreachTO);
							this.instructionGroupCRUDTO.getLimitBreachAuditRecordDetails().add(this.limitBreachTO);
						}
					}
					if (returnValue == 1) {
						performSubmitAgain = false;
						canProceed = false;
						instructionGroupCRUDTO.setLimitWarning(submitFlag);
					}
				}
				// Same handling as the 8006 block.
				if ((IssueFinder.hasIssue("HistoryOrm", "8011", issues)) && (!(limitMsgDisplayed))) {
					limitMsgDisplayed = true;
					String[] buttonOptions = { "INIproceed", "INIcancel" };

					FlowFactory.getInstance().getFlowController().deactivateGlasspane();
					int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("WRNdoYouWishToProceed", "INIwarning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE,
							buttonOptions, issues);
					FlowFactory.getInstance().getFlowController().activateGlasspane();

					if (returnValue == 0) {
						submitFlag = true;
						performSubmitAgain = true;
						canProceed = true;
						this.instructionGroupCRUDTO.setLimitWarning(submitFlag);
						for (Object issueLimitBreachob : issues) {
							IssueTO issueLimitBreach = (IssueTO)issueLimitBreachob;
							this.limitBreachTO = new LimitBreachTO();
							this.limitBreachTO.setMessageCode(Integer.parseInt(issueLimitBreach.getMessageCode()));
							this.limitBreachTO.setMessageParams(issueLimitBreach.getMessageParams());
							this.limitBreachTOlist.add(this.limitBreachTO);
							this.instructionGroupCRUDTO.getLimitBreachAuditRecordDetails().add(this.limitBreachTO);
						}
					}
					if (returnValue == 1) {
						performSubmitAgain = false;
						canProceed = false;
						instructionGroupCRUDTO.setLimitWarning(submitFlag);
					}
				}
				// Same handling as the 8006 block.
				if ((IssueFinder.hasIssue("HistoryOrm", "2411003", issues)) && (!(limitMsgDisplayed))) {
					limitMsgDisplayed = true;
					String[] buttonOptions = { "INIproceed", "INIcancel" };

					FlowFactory.getInstance().getFlowController().deactivateGlasspane();
					int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("WRNdoYouWishToProceed", "INIwarning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE,
							buttonOptions, issues);
					FlowFactory.getInstance().getFlowController().activateGlasspane();

					if (returnValue == 0) {
						submitFlag = true;
						performSubmitAgain = true;
						canProceed = true;
						this.instructionGroupCRUDTO.setLimitWarning(submitFlag);
						for (Object issueLimitBreachob : issues) {
							IssueTO issueLimitBreach = (IssueTO)issueLimitBreachob;
							this.limitBreachTO = new LimitBreachTO();
							this.limitBreachTO.setMessageCode(Integer.parseInt(issueLimitBreach.getMessageCode()));
							this.limitBreachTO.setMessageParams(issueLimitBreach.getMessageParams());
							this.limitBreachTOlist.add(this.limitBreachTO);
							this.instructionGroupCRUDTO.getLimitBreachAuditRecordDetails().add(this.limitBreachTO);
						}
					}
					if (returnValue == 1) {
						performSubmitAgain = false;
						canProceed = false;
						instructionGroupCRUDTO.setLimitWarning(submitFlag);
					}
				}
				IssueUtil.ignoreDuplicateIssuesAtBatchLevel(issues);

				/***** lets handle payee name mismatches in Repair batch (issue code 900030)*****/
				if ((issues.size()==1)&&(IssueFinder.hasIssue("HistoryOrm", "900030", issues))) {
					// Applies only when this is the one remaining issue: a local warning is built
					// from its parameters, and proceeding sets ignoreValidationExceptions and
					// repeats the submit.
					IssueTO serverIssueTO = IssueFinder.findIssue("HistoryOrm", "900030", issues);
					String[] options = new String[] {"INIproceed", "INIcancel"};
					List<IssueTO> issuesList = new ArrayList<IssueTO>();
					IssueTO issueTO = new IssueTO();
					issueTO.setIssueType("WARNING");
					issueTO.setMessageCode("gWRNNIPActNameMismatch");
					issueTO.setMessageParams(serverIssueTO.getMessageParams());
					issuesList.add(issueTO);
					FlowFactory.getInstance().getFlowController().deactivateGlasspane();
					int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("gWRNNIPpleaseProceedWithPayment", "gINIaccountNameMisatch", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options, issuesList);
					FlowFactory.getInstance().getFlowController().activateGlasspane();

					if (returnValue == 0) {
						performSubmitAgain = true;
						canProceed = true;
						instructionGroupCRUDTO.setIgnoreValidationExceptions(true);
						return true;
					}
				}

			// send Pay message for "gMSGNIPPayActNameMatch" when the issue code is 900034	
			if ((issues.size()==1)&&(IssueFinder.hasIssue("HistoryOrm", "900034", issues))) {
					// Also only as the one remaining issue: an information dialog, then the submit
					// repeats with validation exceptions ignored whatever the user clicks.
					IssueTO serverIssueTO = IssueFinder.findIssue("HistoryOrm", "900034", issues);
					FlowFactory.getInstance().getFlowController().deactivateGlasspane();
					SBMessage message = new SBMessage(SBMessage.INFORMATION_MESSAGE, "gMSGNIPPayActNameMatch", serverIssueTO.getMessageParams());
					String[] okOption = new String[] {"INIok"};
					
					SBI18NDisplayDialog.showI18NOptionsDialog(message, "gINIaccountNameMatch", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE, okOption);
					FlowFactory.getInstance().getFlowController().activateGlasspane();
					performSubmitAgain = true;
					canProceed = true;
					instructionGroupCRUDTO.setIgnoreValidationExceptions(true);
					return true;
			}		

				// Non-transactional errors return false; otherwise, when nothing will be repeated,
				// cancel and reset are re-enabled after notifyActionForSubmit disabled them.
				if(!listErrorMessages.isEmpty())
					return false;
				
				else if (!canProceed && !performSubmitAgain )
				{
					getCancelBtn().setEnabled(true);
					getResetBtn().setEnabled(true);
				}
			}
		}
		return false;
	}
	/**
	 * Keys for the issue checks below; some repeat the values of earlier constants.
	 */
	private static final String INIPROCEED = "INIproceed";
	private static final String INICANCEL = "INIcancel";
	private static final String INIWARNING = "INIwarning";
	private static final String FORREPAIR = "ForRepair";
	private static final String ISSUELEVELERROR = "ValidationErrorCMPAY";
	private static final String HISTORYORM = "HistoryOrm";
	private static final String ISSUEKEYWARNING = "19165";
	private static final String ISSUEKEYWARNING1 = "19162";
	private static final String FETCHFXAMOUNTS = "FetchFXAmounts";

	public boolean validateDueDateForSubmit(List<GroupIssueTO> issues) {
		// The ValidationErrorCMPAY 38 issue is mapped onto the rows and blocks the submit.
		if(IssueFinder.hasIssue(ISSUELEVELERROR, "38", issues)) {
			setupIssues(issues);
			return false;
		}
		return true;
	}

	private List prepareAFCWarningMessage(List issues) {
		SBMessage message;
		// Both AFC codes present give one combined dialog; otherwise each present code gets its
		// own. Shown codes are removed so later checks ignore them.
		if(IssueFinder.hasIssue(HISTORYORM, ISSUEKEYWARNING, issues) && (IssueFinder.hasIssue(HISTORYORM, ISSUEKEYWARNING1, issues))) {
			message = new SBMessage(SBMessage.WARNING_MESSAGE, "WRNsinglePaymentBatchAFCConfirmationRequest");
			displayAFCWarningMessage(message);
			issues = removeIssues(issues, ISSUEKEYWARNING);
			issues = removeIssues(issues, ISSUEKEYWARNING1);
			return issues;
		}
		if(IssueFinder.hasIssue(HISTORYORM, ISSUEKEYWARNING, issues)) {
			message = new SBMessage(SBMessage.WARNING_MESSAGE, "WRNamountExceedsBalance");
			displayAFCWarningMessage(message);
			issues = removeIssues(issues, ISSUEKEYWARNING);
		}
		if(IssueFinder.hasIssue(HISTORYORM, ISSUEKEYWARNING1, issues)) {
			message = new SBMessage(SBMessage.WARNING_MESSAGE, "WRNunableToFetchBalance");
			displayAFCWarningMessage(message);
			issues = removeIssues(issues, ISSUEKEYWARNING1);
		}
		return issues;
	}

	private void displayAFCWarningMessage(SBMessage message) {
		// Proceed (option 0) turns afcRequired off and marks the submit for repeat; cancel changes
		// nothing.
		String[] options = {INIPROCEED, INICANCEL};
		FlowFactory.getInstance().getFlowController().deactivateGlasspane();
		int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(message, INIWARNING, JOptionPane.YES_NO_OPTION,
				JOptionPane.WARNING_MESSAGE, options);
		FlowFactory.getInstance().getFlowController().activateGlasspane();
		if(returnValue == 0) {
			afcRequired = false;
			performSubmitAgain = true;
			canProceed = true;
		}
	}

	private void populateExecutionDate(InstructionGroupCRUDTO responseCRUDTO) {
		// Each returned instruction's uniqueId is its row index in instrDataList; the date is
		// stored as text.
		for(InstructionCRUDTO instructionTO: responseCRUDTO.getInstructionCRUDTOList().getInstructionListCRUDTO()) {
			instrDataList.get(instructionTO.getUniqueId().intValue()).addValue(EXECUTION_DATE, instructionTO.getExecutionDate().toString());
		}
		tblList.getSBErrorTable().setData(instrDataList);
	}

	public void setInstructions(List<InstructionTO> instructions) {
		this.instructions = instructions;
	}

	public void setInstructionGroupDetailsTO(InstructionGroupDetailsTO instructionGroupDetailsTO) {
		this.instructionGroupDetailsTO = instructionGroupDetailsTO;
	}

	public InstructionGroupDetailsTO getInstructionGroupDetailsTO() {
		return instructionGroupDetailsTO;
	}

	private InstructionCRUDTO populateCrudTo() {
		// Fills the shared originalInstruction, creating it when null, from instructionDetailsTO.
		if(originalInstruction == null) {
			originalInstruction = new InstructionCRUDTO();
		}
		return populate(originalInstruction);
	}

	private InstructionCRUDTO populateCrudTo(InstructionTO instructionTo) {
		// Builds a new instruction from instructionDetailsTO and overlays the row's uniqueId,
		// execution date and transfer currency from the InstructionTO, so a date changed in the
		// table is sent.
		InstructionCRUDTO originalInstructionUpdated = new InstructionCRUDTO();
		originalInstructionUpdated = populate(originalInstructionUpdated);
		if(instructionTo != null) {
			originalInstructionUpdated.setUniqueId(instructionTo.getUniqueId());
			originalInstructionUpdated.setExecutionDate(instructionTo.getExecutionDate());
			originalInstructionUpdated.setCurrency(instructionTo.getTransferCurrency());
		}
		return originalInstructionUpdated;
	}

	private InstructionCRUDTO populate(InstructionCRUDTO originalInstruction) {
		// Copies from instructionDetailsTO, which the caller must set first, plus the group key
		// and payment type from instructionGroupDetailsTO.
		originalInstruction.setInstrumentClassification("ThirdPartyPayment");
		originalInstruction.setVersionNumber(instructionDetailsTO.getVersionNumber());

		originalInstruction.setAmount(instructionDetailsTO.getAmount().toString());
		originalInstruction.setBatchId(instructionDetailsTO.getBatchId().toString());
		originalInstruction.setBaseCurrency(instructionDetailsTO.getCurrency());
		originalInstruction.setBatchStatus(instructionDetailsTO.getBatchStatus());
		originalInstruction.setServiceLevel(instructionDetailsTO.getServiceLevel());
		originalInstruction.setPostingOption(instructionDetailsTO.getPostingOption());
		originalInstruction.setStatusCode(instructionDetailsTO.getCustomerStatus());
		originalInstruction.setCurrency(instructionDetailsTO.getCurrency());
		originalInstruction.setStatusDesc(instructionDetailsTO.getStatus());
		originalInstruction.setExecutionDate(instructionDetailsTO.getExecutionDate());
		originalInstruction.setChargesPaidBy(instructionDetailsTO.getDebitTransactions().get(0).getChargesPaidBy());

		// Every credit is marked for edit; a tempBills bill with the same transaction id and
		// instruction key is attached after its missing due date is filled from the credit.
		for(TransactionCRUDTO transactionCRUDTOObj: instructionDetailsTO.getCreditTransactions()) {
			transactionCRUDTOObj.setEditPaymentAction(true);
			for(InstructionCRUDTO crud: tempBills) {
				for(TransactionCRUDTO trans: crud.getCreditTransactions()) {
					if(trans.getTransactionId().equals(transactionCRUDTOObj.getTransactionId()) && Objects.nonNull(trans.getBillsTO()) && trans.getBillsTO().getInstructionKey().equals(transactionCRUDTOObj.getInstructionKey())) {
						setBillDueDate(transactionCRUDTOObj, trans);
						transactionCRUDTOObj.setBillsTO(trans.getBillsTO());
					}
				}
			}
		}

		originalInstruction.setCreditTransactions(instructionDetailsTO.getCreditTransactions());
		originalInstruction.setDebitTransactions(instructionDetailsTO.getDebitTransactions());
		// The first debit takes the first credit's beneficiary key.
		instructionDetailsTO.getDebitTransactions().get(0).setBeneficiaryKey(instructionDetailsTO.getCreditTransactions().get(0).getBeneficiaryKey());
		if(instructionDetailsTO.getTotalNumberOfCreditTxns() != null) {
			originalInstruction.setTotalNoOfInstructions(instructionDetailsTO.getTotalNumberOfCreditTxns().toString());
		}
		originalInstruction.setBaseAmount(instructionDetailsTO.getBatchTotal());
		originalInstruction.setInstructionId(instructionDetailsTO.getInstructionId());
		originalInstruction.setPaymentType(instructionDetailsTO.getPaymentType());
		originalInstruction.setSubmissionMechanism(instructionDetailsTO.getSubmissionMechanism());
		originalInstruction.setSubmissionCode(instructionDetailsTO.getSubmissionCode());
		originalInstruction.setInstructionGroupKey(instructionGroupDetailsTO.getInstructionGroupKey());
		originalInstruction.setCustomerPaymentProfileKey(instructionGroupDetailsTO.getPaymentTypeKey());
		originalInstruction.setCustomerPaymentProfileName(instructionGroupDetailsTO.getPaymentType());
		originalInstruction.setInstrumentKey(instructionDetailsTO.getInstrumentId());
		originalInstruction.setFundingOptions(instructionDetailsTO.getFundingOptions());
		originalInstruction.setInstructionCustomerPayCodeValues(instructionDetailsTO.getInstructionCustomerPayCodeValueTOList());
		// The account key comes from the resolver's debit accounts by number; null when none
		// matches.
		originalInstruction.setAccountKey(findAccountKey(instructionDetailsTO.getDebitTransactions().get(0).getAccountNumber()));
		originalInstruction.setFxOnInstruction(instructionDetailsTO.getFxOnInstruction());
		// Set legalNumber Key to InstructionCRUDTO object.
		originalInstruction.setLegalDebitCustomerNumber(instructionDetailsTO.getLegalDebitCustomerNumber());
		originalInstruction.setAmlInfo(instructionDetailsTO.getAmlInfo());
		originalInstruction.setEnhancedUnpaidNarrativeValue(instructionDetailsTO.getEnhancedUnpaidNarrativeValue());
		return originalInstruction;
	}

	public void setBillDueDate(TransactionCRUDTO transactionCRUDTOObj, TransactionCRUDTO trans) {
		// Only fills a missing bill due date; an existing one is kept.
		if((transactionCRUDTOObj.getBillDueDate() != null) && (trans.getBillsTO().getDueDate() == null)) {
			trans.getBillsTO().setDueDate(transactionCRUDTOObj.getBillDueDate());
		}
	}

	public String getI18NSubmissionMechanism(String submissionMechanism) {
		// A name with spaces maps to an INI key, e.g. Online capture becomes INIOnlinecapture;
		// names without spaces are returned unchanged.
		return (submissionMechanism.contains(" ") ? Internationalizer.getInstance().retrieveValue(
				"INI" + submissionMechanism.replace(" ", "")) : submissionMechanism);
	}

	public void updateInstructionList(InstructionCRUDTO editedInstructionCRUDTO, int index) {
		// Matches by instruction key; the InstructionTO takes the edited account, date, amount,
		// transferCurrencyParam and credit count, then its row is rebuilt at selectedRowForEdit.
		for(InstructionTO instructionTO: instructions) {
			if(instructionTO.getInstructionKey().equals(editedInstructionCRUDTO.getInstructionId())) {
				instructionTO.setFromAccount(editedInstructionCRUDTO.getDebitTransactions().get(0).getAccountNumber());
				instructionTO.setExecutionDate(editedInstructionCRUDTO.getExecutionDate());
				instructionTO.setInstructionAmount(editedInstructionCRUDTO.getBatchTotal());
				instructionTO.setTransferCurrency(transferCurrencyParam);
				instructionTO.setTotalNoOfInstructions(editedInstructionCRUDTO.getTotalNoOfInstructions());
				instructionTO.setTotalCreditTransactions((long) editedInstructionCRUDTO.getCreditTransactions().size());
				setupTableForEdit(instructionTO);
			}
		}
	}

	public String calculateBatchTotal() {
		// Sums Amount when all currencies match, else the FXAmount values from getFXAmounts.
		// Example: 100.00 and 250.50 in ZAR give 350.5, formatted for ZAR.
		batchtotal = 0.0;
		for(Data data: tblList.getSBErrorTable().getTableModel().getData()) {
			if(checkIfAllCurrenciesAreEqual(currencies)) {
				batchtotal = batchtotal + Double.valueOf(data.getValue(AMOUNT));
			}
			else {
				batchtotal = batchtotal + Double.valueOf(data.getValue(FX_AMOUNT));
			}
		}

		// An empty currency label yields "" rather than a total; the total is formatted as the create screen shows it.
		return getValueCurrencyLabel().getText().isEmpty() ? ""
				: CurrencyDetails.getInstance().getFormattedAmount(batchtotal.toString(), getValueCurrencyLabel().getText());
	}

	public InstructionAuditListTO getInstructionAuditListTO() {
		return instructionAuditListTO;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void getFXAmounts() {
		FXQueryListTO fxQueryListTO = null;
		FXQueryTO fxQueryTO = null;
		// One query per row in row order, converting Amount from its transfer currency to the
		// label's currency.
		for(Data data: tblList.getSBErrorTable().getTableModel().getData()) {
			fxQueryTO = new FXQueryTO();
			fxQueryTO.setOriginatingCurrencyAmount(new BigDecimal(data.getValue(AMOUNT)));
			fxQueryTO.setOriginatingCurrencyCode(data.getValue(TRANSFER_CURRENCY));
			fxQueryTO.setTargetCurrencyCode(getValueCurrencyLabel().getText());
			if(fxQueryListTO == null) {
				fxQueryListTO = new FXQueryListTO();
			}
			fxQueryListTO.addFXQueryTO(fxQueryTO);

		}
		fxQueryListTO = (FXQueryListTO) TypeCastTransferObject.typeCast(FlowFactory.getInstance().getFlowController()
				.getTO(FETCHFXAMOUNTS, fxQueryListTO));
		setupFxAmount(fxQueryListTO);
	}

	public void setupFxAmount(FXQueryListTO fxQueryListTO) {
		int fxQueryListIndex = 0;
		List<Data> dataList = tblList.getSBErrorTable().getTableModel().getData();
		// Results are applied by position, so the reply must hold one amount per row in row order.
		for(Data data: dataList) {
			data.addValue(FX_AMOUNT, fxQueryListTO.getList().get(fxQueryListIndex).getTargetCurrencyAmount()
					.toString());
			fxQueryListIndex++;
		}
		tblList.getSBErrorTable().setData(dataList);
	}

	public InstructionCRUDTOList getNewlyAddedinstructions(List<Integer> deletedNewInstructionIndexes) {
		InstructionCRUDTOList newInstructionCRUDTOList = new InstructionCRUDTOList();

		// Example: three new instructions with index 1 deleted give a list of entries 0 and 2.
		for(int index = 0; index < instructionCRUDTOList.getInstructionListCRUDTO().size(); index++) {
			if(!deletedNewInstructionIndexes.contains(index)) {
				newInstructionCRUDTOList.addInstructionCRUDTO(instructionCRUDTOList.getInstructionListCRUDTO().get(index));
			}
		}
		return newInstructionCRUDTOList;
	}

	public void updateValueDates() {
		// Copies each row's date to its source, found through the status suffix, and stamps
		// uniqueId with the row position from 0; setCRUDTO and populateExecutionDate find rows by
		// it.
		if(! tblList.getSBErrorTable().getTableModel().getData().isEmpty()) {
			int index = 0;
			uniqueIdCount = 0;
			for(Data data: tblList.getSBErrorTable().getTableModel().getData()) {
				temporaryStatus = data.getValue(TEMPORARY_STATUS);
				Long longDate = new Long(data.getValue(EXECUTION_DATE));
				// the list index follows the status prefix; the row's date is compared with that
				// entry's before it is copied. isValueDateUpdated is only ever set to true here.
				if(temporaryStatus.contains(FORREPAIR)) {
					// ForRepair has 9 characters: ForRepair2 gives index 2 in instructions.
					index = Integer.parseInt(String.valueOf(temporaryStatus.substring(9)));
					if(instructions.get(index).getExecutionDate().longValue() != longDate.longValue())
						isValueDateUpdated = true;
					instructions.get(index).setExecutionDate(new Long(data.getValue(EXECUTION_DATE)));
					instructions.get(index).setUniqueId(uniqueIdCount);
				}
				else if(temporaryStatus.contains(REPAIRED)) {
					index = Integer.parseInt(String.valueOf(temporaryStatus.substring(8)));
					if(instructionCRUDTOListRepair.getInstructionListCRUDTO().get(index).getExecutionDate().longValue() != longDate.longValue())
						isValueDateUpdated = true;
					instructionCRUDTOListRepair.getInstructionListCRUDTO().get(index).setExecutionDate(
							new Long(data.getValue(EXECUTION_DATE)));
					instructionCRUDTOListRepair.getInstructionListCRUDTO().get(index).setUniqueId(uniqueIdCount);
				}
				else if(temporaryStatus.contains(NEWLY_ADDED_INSTRUCTION)) {
					index = Integer.parseInt(String.valueOf(temporaryStatus.substring(21)));
					if(instructionCRUDTOList.getInstructionListCRUDTO().get(index).getExecutionDate().longValue() != longDate.longValue())
						isValueDateUpdated = true;
					instructionCRUDTOList.getInstructionListCRUDTO().get(index).setExecutionDate(
							new Long(data.getValue(EXECUTION_DATE)));
					instructionCRUDTOList.getInstructionListCRUDTO().get(index).setUniqueId(uniqueIdCount);
				}
				uniqueIdCount++;
			}
		}
	}

	public boolean checkPayAlertsFap() {
		return AccessPermissionsSingleton.getInstance().hasPermission(
				"SelfPaymentsThirdPartyPaymentPayAlerts");

	}

	public void prepareInstructionGroupCRUDTO() {

		updateValueDates();
		instructionGroupCRUDTO.setVersionNumber(instructionGroupDetailsTO.getVersion());
		instructionGroupCRUDTO.setSubmissionMechanism(instructionGroupDetailsTO.getSubmissionMechanism());
		
		instructionGroupCRUDTO.setCustomerPaymentProfileKey(paymentProfileEntityKey);
		instructionGroupCRUDTO.setBillRefValuesBatchRemoved(billPRNValuesBatchRemoved);

		instructionGroupCRUDTO.setCustomerInstructionGroupRef(instructionGroupDetailsTO.getCustomerBatchReference());

		boolean payAlertsEnabled = checkPayAlertsFap();
		instructionGroupCRUDTO.setPayAlertsEnabledFAP(payAlertsEnabled);
		if (instructionCRUDTOList != null) {
			// New instructions minus the ones removed from the table.
			instructionGroupCRUDTO.setInstructionCRUDTOList(getNewlyAddedinstructions(deletedNewInstructionIndexes));
			instructionGroupCRUDTO.setSubmissionUpdateFlag(true);
		}

		// Each repaired instruction overwrites submissionUpdateFlag with its own, so the last one
		// decides.
		if (instructionCRUDTOListRepair != null) {
			for (InstructionCRUDTO repairedInstructionCRUDTO : instructionCRUDTOListRepair.getInstructionListCRUDTO()) {
				instructionGroupCRUDTO.getInstructionCRUDTOList().addInstructionCRUDTO(repairedInstructionCRUDTO);
				instructionGroupCRUDTO.setSubmissionUpdateFlag(repairedInstructionCRUDTO.isSubmissionUpdateFlag());
			}
		}

		// With no list yet the group gets an empty one, also stored as instructionCRUDTOList, and
		// the update flag false.
		if (instructionGroupCRUDTO.getInstructionCRUDTOList() == null) {
			instructionCRUDTOList = new InstructionCRUDTOList();
			instructionGroupCRUDTO.setInstructionCRUDTOList(instructionCRUDTOList);
			instructionGroupCRUDTO.setSubmissionUpdateFlag(false);
		}

		// The formatted total, thousands separators removed, becomes the display amount; the
		// currency label must be non-empty.
		instructionGroupCRUDTO.setDisplayAmount(new BigDecimal(calculateBatchTotal().replaceAll(",", "")));
		instructionGroupCRUDTO.setDisplayCurrency(getValueCurrencyLabel().getText());

		if (deletedInstructionIds != "") {
			instructionGroupCRUDTO.setSubmissionUpdateFlag(true);
		}

		instructionGroupCRUDTO.setDeletedInstructionKeys(deletedInstructionIds);

		// prepare TOs for those instructions on which date is updated
		List<InstructionTO> dateModifiedInstructionTOList = new ArrayList<InstructionTO>();
		InstructionCRUDTOList dateModifiedinstructionCRUDTOList = new InstructionCRUDTOList();
		// For Instruction Date Update
		if (dateModifiedinstructionCRUDTOList.getInstructionListCRUDTO() == null) {
			List<InstructionCRUDTO> instructionListCRUDTO = new ArrayList<InstructionCRUDTO>();
			dateModifiedinstructionCRUDTOList.setInstructionListCRUDTO(instructionListCRUDTO);
		}
		// Unedited ForRepair rows are sent too, rebuilt from details with the row's date.
		if (tblList.getSBErrorTable().getTableModel().getData().size() > 0) {
			for (Data data : tblList.getSBErrorTable().getTableModel().getData()) {
				if (data.getValue("TemporaryStatus").contains("ForRepair")) {
					// the instruction index follows the "ForRepair" prefix
					int dateModifiedIndex = Integer.parseInt(String.valueOf(data.getValue("TemporaryStatus")).substring(9));
					InstructionCRUDTO instructionCRUDTOTemp = new InstructionCRUDTO();
					instructionCRUDTOTemp.setInstructionId(instructions.get(dateModifiedIndex).getInstructionKey());
					// instructionDetailsTO is set first because populateCrudTo reads it.
					instructionDetailsTO = (InstructionDetailsTO) TypeCastTransferObject.typeCast(getInstructionDetailsTOForTheInstructionKey(instructionCRUDTOTemp));
					instructionCRUDTOTemp = populateCrudTo(instructions.get(dateModifiedIndex));
					dateModifiedinstructionCRUDTOList.getInstructionListCRUDTO().add(instructionCRUDTOTemp);
				}
			}
		}

		// Generate debit and credit references
		buildDebitCreditReferences(dateModifiedinstructionCRUDTOList);

		// paymentTypeDetailTO was fetched by buildDebitCreditReferences just above.
		if (paymentTypeDetailTO != null) {
			instructionGroupCRUDTO.setHideBeneficiaryEnabled(paymentTypeDetailTO.isHideBeneficiaryEnabled());
		}

		// add date modified instructions to existing instruction list
		if (dateModifiedinstructionCRUDTOList != null)
			for (InstructionCRUDTO instructionCRUDTOWithUpdatedDate : dateModifiedinstructionCRUDTOList.getInstructionListCRUDTO()) {
				instructionGroupCRUDTO.getInstructionCRUDTOList().addInstructionCRUDTO(instructionCRUDTOWithUpdatedDate);
				instructionGroupCRUDTO.setSubmissionUpdateFlag(instructionCRUDTOWithUpdatedDate.isSubmissionUpdateFlag());
			}

		instructionGroupCRUDTO.setInstrumentClassification("ThirdPartyPayment");
		
		// logic to set the  total number of instructions
		int totalNoOfInstructions= 0;
		if(dateModifiedInstructionTOList!=null)
			totalNoOfInstructions+=dateModifiedInstructionTOList.size();
		// The count covers every instruction now in the group's list.
		if(instructionGroupCRUDTO!=null && instructionGroupCRUDTO.getInstructionCRUDTOList()!=null && instructionGroupCRUDTO.getInstructionCRUDTOList().getInstructionListCRUDTO()!=null){
			totalNoOfInstructions+=instructionGroupCRUDTO.getInstructionCRUDTOList().getInstructionListCRUDTO().size();
		}
		instructionGroupCRUDTO.setTotalNoOfInstructions(totalNoOfInstructions);

		// Group header fields; the split, adjusted and released key lists come from
		// populateInstructionKeys.
		instructionGroupCRUDTO.setInstructionGroupKey(instructionGroupDetailsTO.getInstructionGroupKey());
		instructionGroupCRUDTO.setDateCreated(instructionGroupDetailsTO.getDateCreated().getTime());
		instructionGroupCRUDTO.setSkipAllMetroValidations(true);
		instructionGroupCRUDTO.setListOfSplitInstructionKeys(listOfSplitInstructionKeys);
		instructionGroupCRUDTO.setListOfAdjustedInstructionKeys(listOfAdjustedInstructionKeys);
		instructionGroupCRUDTO.setListOfReleasedInstructionKeys(listOfReleasedInstructionKeys);

		if (instructionGroupCRUDTO.getInstructionCRUDTOList() != null) {
			// An instruction not already skipping the duplicate warning takes isDuplicateInstr; a
			// changed value date turns the skip off for all.
			for (InstructionCRUDTO instrCrudTO : instructionGroupCRUDTO.getInstructionCRUDTOList().getInstructionListCRUDTO()) {
				if (!instrCrudTO.isSkipDuplicatePaymentCheckWarning()) {
					instrCrudTO.setSkipDuplicatePaymentCheckWarning(isDuplicateInstr);
				}
				if (isValueDateUpdated) {
					instrCrudTO.setSkipDuplicatePaymentCheckWarning(Boolean.FALSE);
				}
			}
		}
		// flag the first instruction to ignore CDI beneficiary reference warnings
		if (instructionGroupCRUDTO.getInstructionCRUDTOList() != null){			
			// Only the first instruction carries the CDI and biller flags; the list must be
			// non-empty.
			instructionGroupCRUDTO.getInstructionCRUDTOList().getInstructionListCRUDTO().get(0).setIgnoreCDIBenRefWarnings(true);
			instructionGroupCRUDTO.getInstructionCRUDTOList().getInstructionListCRUDTO().get(0).setBillerValidationIndicator(billerValidationIndicator);
		}
	}
	
	public void buildDebitCreditReferences(InstructionCRUDTOList instructionCRUDTOList) {
		// Fetches the payment type detail, then for each instruction picks the rules for its
		// posting option: debits get the debit reference and credits the credit rule applied to
		// their description. Empty results leave descriptions unchanged.
		String debitReference = "";
		String debitReferenceRule = "";
		PaymentTypeTO paymentTypesTO = new PaymentTypeTO();
		paymentTypesTO.setPaymentTypeName(getPaymentProfileName());
		paymentTypesTO.setPaymentTypeKey(getPaymentProfileEntityKey());

		paymentTypeDetailTO = (PaymentTypeCRUDTO) FlowFactory.getInstance().getFlowController()
				.getTO("CVAPaymentTypeDetail", paymentTypesTO);
		String postingOptionSelected = null;
		for (InstructionCRUDTO instructionCRUDTOL : instructionCRUDTOList.getInstructionListCRUDTO()) {

			postingOptionSelected = instructionCRUDTOL.getPostingOption();
			if (paymentTypeDetailTO != null && postingOptionSelected != null) {
				List<StatementReferenceTypeTO> stRefList = paymentTypeDetailTO.getStatementReferenceListTO();
				for (StatementReferenceTypeTO stRef : stRefList) {
					// An editable (T) debit rule keeps both the rendered example and the raw rule;
					// a non-editable one keeps only the example. These values are declared outside
					// the loop, so they carry to later instructions with no match.
					if (stRef.getStatementReferenceType().equalsIgnoreCase(StatementReferenceUtil.DEBIT_REFERENCE)) {
						if (stRef.getPostingOptions().equalsIgnoreCase(postingOptionSelected)) {
							if (stRef.getStatmentReferenceEditable().equalsIgnoreCase("T")) {
								if (stRef.getStatementReference() != null) {
									debitReference = StatementReferenceUtil.setStatementReferenceExample(stRef.getStatementReference());
								}
								if (stRef.getStatementReference() != null) {
									debitReferenceRule = stRef.getStatementReference();
								}
							} else {
								if (stRef.getStatementReference() != null) {
									debitReference = StatementReferenceUtil.setStatementReferenceExample(stRef.getStatementReference());
								}
								
							}
						}
					} else // credit reference
					{
						// Every non-debit entry overwrites these fields, so the last one in the
						// list wins. buildCreditReference reads them; only the beneficiary's
						// statement reference, the credit's description, is passed to it.
						creditReferenceCode = stRef.getStatementReference();
						shortName = stRef.getShortName();
					}
				}
			} 
			// Every debit of the instruction gets the same reference.
			for (Object obj: instructionCRUDTOL.getDebitTransactions()) {
				TransactionCRUDTO transactionCRUDTOL =(TransactionCRUDTO) obj;
				String debitRef = prepareDebitRefField(debitReference,debitReferenceRule);
				if(debitRef!=null && !"".equals(debitRef))
					transactionCRUDTOL.setDescription(debitRef);
			}
			// Each credit's current description is the beneficiary reference fed to the rule.
			for (Object obj:instructionCRUDTOL.getCreditTransactions()) {
				TransactionCRUDTO transactionCRUDTOL=(TransactionCRUDTO) obj;
				String creditRef = buildCreditReference(transactionCRUDTOL.getDescription());
				if(creditRef!=null && !"".equals(creditRef))
					transactionCRUDTOL.setDescription(creditRef);
			}
		}
	}

	private String prepareDebitRefField(String debitReference,
			String debitReferenceRule) {
		String debRefEx = "";
		if (debitReferenceRule != null) {
			debRefEx = StatementReferenceUtil.setStatementReferenceExample(debitReferenceRule);
		}
		if (debitReference != null && !"".equals(debitReference) && debitReference.equals(debRefEx)) {
			return debitReferenceRule;
		} else {
			return debitReference;
		}
	}

	public String buildCreditReference(String beneficiaryRef) {
		// Each token of the credit rule adds its length budget to totalLen, and unused budget
		// carries into the next token through remainingCharLen. Without a rule the beneficiary
		// reference is used. The result is cut to 35 characters.
		StringBuffer creditReference = new StringBuffer();

		int remainingCharLen = 0;
		int totalLen = 0;
		String sName = null;
		String sNameAndBenCode = null;
		String benRef = null;
		if (creditReferenceCode != null && !creditReferenceCode.isEmpty()) {
			List<String> tokens = StatementReferenceUtil.deconstructRule(creditReferenceCode);
			for (String code : tokens) {
				if (code.equalsIgnoreCase("<ShortName>")) {
					totalLen += StatementReferenceUtil.getPayTypeStatmentReferenceLength("<ShortName>");
					if (shortName != null && !shortName.isEmpty()) {
						// if short name is shorter than available length
						if (shortName.length() < remainingCharLen + StatementReferenceUtil.getPayTypeStatmentReferenceLength("<ShortName>")) {
							sName = shortName;
						} else {
							sName = shortName.substring(0, remainingCharLen + StatementReferenceUtil.getPayTypeStatmentReferenceLength("<ShortName>"));
						}
						creditReference.append(sName);
					}
					// Budget so far minus text so far: a budget of 10 with an 8-character short
					// name leaves 2 for the next token.
					remainingCharLen = totalLen - creditReference.length();
				} else if (code.equalsIgnoreCase("<ShortNameAndBeneficiaryStatementReference>")) {
					totalLen += StatementReferenceUtil.getPayTypeStatmentReferenceLength("<ShortName>");
					if (shortName != null && !shortName.isEmpty()) {
						// if short name is shorter than available length
						if (shortName.length() < remainingCharLen + StatementReferenceUtil.getPayTypeStatmentReferenceLength("<ShortName>")) {
							sNameAndBenCode = shortName.substring(0);
						} else {
							sNameAndBenCode = shortName.substring(0, remainingCharLen + StatementReferenceUtil.getPayTypeStatmentReferenceLength("<ShortName>"));
						}
						creditReference.append(sNameAndBenCode);
					}
					remainingCharLen = totalLen - creditReference.length();
					int fist24 = 24;// length reserved for the beneficiary reference
					// The beneficiary part gets 24 characters plus whatever the short name left
					// over.
					totalLen += fist24;
					if (beneficiaryRef != null && !beneficiaryRef.isEmpty()) {
						if (beneficiaryRef.length() < remainingCharLen + fist24) {
							benRef = beneficiaryRef.substring(0);
						} else {
							benRef = beneficiaryRef.substring(0, remainingCharLen + fist24);
						}
						creditReference.append(benRef);
					}
					remainingCharLen = totalLen - creditReference.length();
				} else if (code.equalsIgnoreCase("<UseBeneficiaryStatementReference>")) {
					// The beneficiary reference gets its own token length plus leftover budget.
					totalLen += StatementReferenceUtil.getPayTypeStatmentReferenceLength("<UseBeneficiaryStatementReference>");
					if (beneficiaryRef != null && !beneficiaryRef.isEmpty()) {
						if (beneficiaryRef.length() < remainingCharLen + StatementReferenceUtil.getPayTypeStatmentReferenceLength("<UseBeneficiaryStatementReference>")) {
							benRef = beneficiaryRef.substring(0);
						} else {
							benRef = beneficiaryRef.substring(0, remainingCharLen + StatementReferenceUtil.getPayTypeStatmentReferenceLength("<UseBeneficiaryStatementReference>"));
						}
						creditReference = creditReference.append(benRef);
					}
					remainingCharLen = totalLen - creditReference.length();
				}
			}
		} 
		else {
			// when there is no rule
			creditReference = new StringBuffer((beneficiaryRef == null ? "" : beneficiaryRef));
		}
		// Example: a 40-character result keeps its first 35 characters.
		if (creditReference.length() > 35) {
			return creditReference.substring(0, 35);
		} else
			return creditReference.toString();
	}
	
	@Override
	public void notifyActionDone(String actionKey) {
        // Fires Submit again at most once per request; the flag is cleared first, so another round
        // happens only if overrideIssues sets it again.
        if ("Submit".equals(actionKey) && performSubmitAgain) {
            performSubmitAgain = false;
            FlowFactory.getInstance().getFlowController().fireAction("Submit");
        }
    }

	public void setupIssues(List<GroupIssueTO> issues) {
		// Blanks ErrorReason on every row, then writes each row-linked issue's resolved text into
		// its row and shows the column when issues exist.
		List<Data> dataList = tblList.getSBErrorTable().getTableModel().getData();
		Map<Long, String> issuesMap = new HashMap<>();

		for (Data data : dataList) {
			data.addValue("ErrorReason", "");
		}

		tblList.getSBErrorTable().setData(dataList);
		GroupIssueTO groupIssueTO = null;

		for (Object issueObj : issues) {
			if (issueObj instanceof GroupIssueTO) {
				groupIssueTO = (GroupIssueTO) issueObj;
			}

			// -1 marks an issue not tied to a row; otherwise instrIssueReference is the row index.
			if (groupIssueTO != null && groupIssueTO.getInstrIssueReference() != -1l) {

				StringBuilder errorMessage = new StringBuilder();
				// The row's current ErrorReason, blank after the step above, prefixes the resolved
				// message.
				errorMessage.append(dataList.get(new Long(groupIssueTO.getInstrIssueReference()).intValue()).getValue("ErrorReason"))
						.append(Internationalizer.getInstance().retreiveIssueValue(groupIssueTO.getDomain(),
								groupIssueTO.getMessageCode(), groupIssueTO.getMessageParams()));
				// Handle issues where additional reference exists
				populateIssuesInIssueMap(issuesMap, errorMessage, groupIssueTO);
			}
		}
		// Rows absent from issuesMap keep the blank ErrorReason.
		mapIssuesToInstructionsInTable(issuesMap, dataList);
		if (!CollectionUtils.isEmpty(issues)) {
			tblList.getSBErrorTable().setData(dataList);
			tblList.getSBErrorTable().showColumn("ErrorReason");
		}
	}

	public void populateIssuesInIssueMap(Map<Long, String> issuesMap, StringBuilder errorMessage, GroupIssueTO groupIssueTO) {
		// Keyed by additionalReference when present, else by instrIssueReference; a later issue
		// for the same key is appended, so two issues for row 2 give one joined text.
		if (groupIssueTO.getAdditionalReference() != null && issuesMap.get(Long.valueOf(groupIssueTO.getAdditionalReference())) == null) {
			tempId = Long.valueOf(groupIssueTO.getAdditionalReference());
			tempErrorMessage = errorMessage.toString();
			issuesMap.put(tempId, tempErrorMessage);
		} else if (groupIssueTO.getAdditionalReference() == null && issuesMap.get(groupIssueTO.getInstrIssueReference()) == null) {
			tempId = groupIssueTO.getInstrIssueReference();
			tempErrorMessage = errorMessage.toString();
			issuesMap.put(tempId, tempErrorMessage);
		} else {
			tempId = (groupIssueTO.getAdditionalReference() != null ? Long.valueOf(groupIssueTO.getAdditionalReference()) : groupIssueTO.getInstrIssueReference());
			tempErrorMessage = errorMessage.toString();
			issuesMap.put(tempId, issuesMap.get(tempId).concat(tempErrorMessage));
		}
	}

	public void mapIssuesToInstructionsInTable(Map<Long, String> issuesMap, List<Data> dataList) {
		for (Map.Entry<Long, String> entry : issuesMap.entrySet()) {
			// Each key is used as a row index, so it must be within the data list.
			dataList.get(entry.getKey().intValue()).addValue("ErrorReason", issuesMap.get(entry.getKey()));
		}
	}

	public InstrumentTO getCurrentInstrument(Long accountKey, String transferCurrency, String servicelevel, String bankCountryCode) {

		try {
			// Maps the resolver's instrument and, when it has an allowedInBatch value, sets
			// isAllowedInBatch from the resolver.
			InstrumentTO instrumentTO = DozerMapper
					.map(instrumentResolver.getThirdPartyTransferInstrument(accountKey, transferCurrency, servicelevel,
							bankCountryCode), InstrumentTO.class);
			if (instrumentTO.getAllowedInBatch() != null) {
				isAllowedInBatch = instrumentResolver
						.isAllowedInBatch(DozerMapper
								.map(instrumentTO, za.co.sb.payments.common.to.instruction.InstrumentTO.class));
			}
			return instrumentTO;
		} catch (NoInstrumentFoundException | InstrumentNotAvailableException | MultipleInstrumentFoundException e) {
			// Lookup failures return null and leave isAllowedInBatch unchanged.
			return null;
		}
	}

    //Returns the account key of the debit account matching the given account number, or null
    public Long findAccountKey(String fromAccountNumber) {
        // The first account whose domestic number equals fromAccountNumber, ignoring case, wins;
        // fromAccountNumber must be non-null.
        Long accountKey = null;
        List<PaymentAccountTO> debitAccountList = DozerMapper.mapList(instrumentResolver.getPaymentAccountListTO()
                .getDebitAccountList(), PaymentAccountTO.class);
        for (PaymentAccountTO accountTO : debitAccountList) {
            if (fromAccountNumber.equalsIgnoreCase(accountTO.getDomesticAccountNumber())) {
                accountKey = accountTO.getAccountID();
                break;
            }
        }
        return accountKey;
    }

    public void addNewInstruction(InstructionCRUDTO instructionTemp) {
        //Check if instruction is null
        if (instructionTemp != null) {
            //Initialize currencies
            if (currencies == null) {currencies = new ArrayList<>();}
            // currencies gains the new row's currency, keeping it aligned with the rows.
            currencies.add(instructionTemp.getCurrency());

            //Initialize table
            setupTableForNewInstructions(instructionTemp, null);

            //Initialize Instruction CRUDTO list
            if(instructionCRUDTOList == null){
                instructionCRUDTOList = new InstructionCRUDTOList();
            }

            // Appended after its row was built, so the row's NewlyAddedInstruction suffix equals
            // this position.
            instructionCRUDTOList.addInstructionCRUDTO(instructionTemp);
        }
    }

    //Update currency label and batch total label
    public void updateAfterAddOrEditInstruction() {
        // The currency label is set before the total, which formats with it.
        populateCurrency();
        getBatchTotal().setText(Internationalizer.getInstance().retrieveValue("PAY" + "_INIbatchTotal",
                new String[]{calculateBatchTotal(), getValueCurrencyLabel().getText()}));
        getSubmitBtn().setEnabled(true);
        // Clearing these lets the next return or split start clean; checkForInstructionSplit
        // expects splittedOnusinstructionCRUDTO to be null.
        instructionCRUDTO = null;
        splittedOnusinstructionCRUDTO = null;
        instructionCRUDTOListTemp = null;
    }

    public Set<Long> getBillTxnsFromRepair() {
        return billTxnsFromRepair;
    }

    public void setBillTxnsFromRepair(Set<Long> billsToBeRemoved) {
        billTxnsFromRepair = billsToBeRemoved;
    }

    public Integer getCurrentBatchSize() {
        return currentBatchSize;
    }

    public void setCurrentBatchSize(Integer currentBatchSize) {
        this.currentBatchSize = currentBatchSize;
    }


    /**
     * Removes the issues with the given message code from the list.
     */
    public List<GroupIssueTO> removeIssues(List<GroupIssueTO> issues, String issueKey) {

        // Matching positions are collected first and removed afterwards; each removal shifts later
        // ones, so matches at 1 and 3 remove positions 1 and 2. Objects that are not GroupIssueTO
        // are cast to IssueTO.
        List<Integer> issueIndexes = new ArrayList<>();
        Integer issueIndex = 0;
        GroupIssueTO groupIssueTO = null;
        IssueTO issueTO =  null;

        for(Object issueObj : issues) {

            // Create issue as GroupIssueTO / IssueTO to check if the object needs to be
            // removed from the list.
            if(issueObj instanceof  GroupIssueTO) {
                groupIssueTO = (GroupIssueTO)issueObj;
            } else {
                issueTO = (IssueTO)issueObj;
            }

            if(null != groupIssueTO && groupIssueTO.getMessageCode().equalsIgnoreCase(issueKey)) {
                issueIndexes.add(issueIndex);
            }

            if(null != issueTO && issueTO.getMessageCode().equalsIgnoreCase(issueKey)) {
                issueIndexes.add(issueIndex);
            }

            issueIndex++;
        }

        int tempCounter = 0;
        for(Integer index : issueIndexes) {
            // Integer minus int is an int, so List.remove(int) removes by position, not by value.
            issues.remove(index-tempCounter);
            tempCounter++;
        }

        return issues;
    }


    public InstructionGroupCRUDTO getCreatedInstructionGroupCRUDTO() {
        return createdInstructionGroupCRUDTO;
    }

    public void setCreatedInstructionGroupCRUDTO(InstructionGroupCRUDTO createdInstructionGroupCRUDTO) {
        this.createdInstructionGroupCRUDTO = createdInstructionGroupCRUDTO;
    }

    private void populateInstructionKeys(final InstructionCRUDTO instructionCRUDTO) {
        // The id is appended to the split, released or adjusted key list for option S, R or A;
        // other options and instructions without an id are ignored.
        final Long instructionId = instructionCRUDTO.getInstructionId();
        if ((instructionId != null) && (instructionCRUDTO.getSelectedInstructionProcessingOption() != null)) {
            switch (instructionCRUDTO.getSelectedInstructionProcessingOption()) {
                case "S":
                    listOfSplitInstructionKeys = listOfSplitInstructionKeys + instructionId;
                    break;
                case "R":
                    listOfReleasedInstructionKeys = listOfReleasedInstructionKeys + instructionId;
                    break;
                case "A":
                    listOfAdjustedInstructionKeys = listOfAdjustedInstructionKeys + instructionId;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * This method is used to check if an instruction needs to be split or not
     */
    public InstructionCRUDTOList checkForInstructionSplit(InstructionCRUDTO instructionCRUDTO) {
        // When splitting is allowed and the submission mechanism is an online capture, a second
        // instruction copies the header and takes the on-us credits while the original keeps the
        // rest. Returns the original, then the split instruction if one was made; after an
        // exception it logs and returns the original alone.
        InstructionCRUDTOList instructionCRUDTOList = new InstructionCRUDTOList();
        try {
            if (instructionCRUDTO.getIsInstructionSplitAllowed() && ("Online capture".equalsIgnoreCase(instructionCRUDTO.getSubmissionMechanism()) || "Online capture repaired".equalsIgnoreCase(instructionCRUDTO.getSubmissionMechanism()))) {
                //create new instruction
                splittedOnusinstructionCRUDTO = new InstructionCRUDTO();
                //populate the value from the first instruction
                splittedOnusinstructionCRUDTO.setAction(instructionCRUDTO.getAction());
                splittedOnusinstructionCRUDTO.setCustomerPaymentProfileKey(instructionCRUDTO.getCustomerPaymentProfileKey());
                splittedOnusinstructionCRUDTO.setCustomerPaymentProfileName(instructionCRUDTO.getCustomerPaymentProfileName());
                splittedOnusinstructionCRUDTO.setInstrumentClassification(instructionCRUDTO.getInstrumentClassification());
                splittedOnusinstructionCRUDTO.setInstrumentKey(instructionCRUDTO.getInstrumentKey());
                splittedOnusinstructionCRUDTO.setFundingOptions(instructionCRUDTO.getFundingOptions());
                splittedOnusinstructionCRUDTO.setPaymentMethod(instructionCRUDTO.getPaymentMethod());
                splittedOnusinstructionCRUDTO.setServiceLevel(instructionCRUDTO.getServiceLevel());
                splittedOnusinstructionCRUDTO.setPostingOption(instructionCRUDTO.getPostingOption());
                splittedOnusinstructionCRUDTO.setExecutionDate(instructionCRUDTO.getExecutionDate());

                //populate from previous debit transactions
                splittedOnusinstructionCRUDTO.setDebitTransactions(instructionCRUDTO.getDebitTransactions());
                UpdateCreditTransactions(instructionCRUDTO);

                splittedOnusinstructionCRUDTO.setCurrency(instructionCRUDTO.getCurrency());
                splittedOnusinstructionCRUDTO.setSkipAllMetroValidations(instructionCRUDTO.isSkipAllMetroValidations());
                splittedOnusinstructionCRUDTO.setAccountKey(instructionCRUDTO.getAccountKey());

                //clear the deal
                splittedOnusinstructionCRUDTO.setDealConfirm(null);

                // The copy of the execution date replaces the date set a few lines above.
                splittedOnusinstructionCRUDTO.setExecutionDate(instructionCRUDTO.getExecutionDateCopy());


                splittedOnusinstructionCRUDTO.setSubmissionMechanism(instructionCRUDTO.getSubmissionMechanism());
                splittedOnusinstructionCRUDTO.setSubmissionCode(instructionCRUDTO.getSubmissionCode());

                splittedOnusinstructionCRUDTO.setSelectedInstructionProcessingOption(instructionCRUDTO.getSelectedInstructionProcessingOption());
            }
            // The original always comes first, so callers treat element 0 as the edited row.
            instructionCRUDTOList.addInstructionCRUDTO(instructionCRUDTO);
            // The field is read here, so it must be null on entry unless this call split;
            // updateAfterAddOrEditInstruction resets it.
            if (splittedOnusinstructionCRUDTO != null) {
                instructionCRUDTOList.addInstructionCRUDTO(splittedOnusinstructionCRUDTO);
            }
            return instructionCRUDTOList;
        } catch (Exception ex) {
            log.logp(Level.SEVERE, className, "Prepare Instruction ", CommonLogUtil.stack2string(ex));
        }

        // Reached only when an exception was logged, so callers get the instruction unsplit.
        InstructionCRUDTOList unsplitInstructionList = new InstructionCRUDTOList();
        unsplitInstructionList.addInstructionCRUDTO(instructionCRUDTO);
        return unsplitInstructionList;

    }

    //Splits the credit transactions into off-us (kept on the instruction) and on-us (moved to the split instruction)
    public void UpdateCreditTransactions(InstructionCRUDTO instructionCRUDTO) {
        // Destination On, case ignored, counts as on-us; destination must be non-null, and
        // splittedOnusinstructionCRUDTO must already exist.
        List transactionCRUDTOList = instructionCRUDTO.getCreditTransactions();
        List<TransactionCRUDTO> tempOnUs = new ArrayList<>();
        List<TransactionCRUDTO> tempOffUs = new ArrayList<>();
        for (TransactionCRUDTO transactionCRUDTO : (List<TransactionCRUDTO>) transactionCRUDTOList) {
            if (transactionCRUDTO.getDestination().equalsIgnoreCase("On")) {
                tempOnUs.add(transactionCRUDTO);
            } else {
                tempOffUs.add(transactionCRUDTO);
            }
        }
        instructionCRUDTO.setCreditTransactions(tempOffUs);
        splittedOnusinstructionCRUDTO.setCreditTransactions(tempOnUs);
    }

    //Asks the user whether to proceed with a duplicate payment; returns true if the user proceeds
    private boolean showDuplicatePaymentWarning(List<GroupIssueTO> issues) {
        // HistoryOrm 912345 triggers the dialog; the issue is removed whatever the choice, and
        // proceeding sets isDuplicateInstr.
        if (issues != null && IssueFinder.hasIssue("HistoryOrm", "912345", issues)) {
            FlowFactory.getInstance().getFlowController().deactivateGlasspane();
            String[] options = {"INIproceed", "INIcancel"};
            int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("PAY_MSGDuplicatepaymentInstruction",
                    "INIwarning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
            FlowFactory.getInstance().getFlowController().activateGlasspane();
            removeIssues(issues, "912345");
            if (returnValue == 0) {
                isDuplicateInstr = true;
                return true;
            }
        }
        return false;
    }

    public List<TransactionCRUDTO> getCreditTransactionsList() {
        return creditTransactionsList;
    }

    public void setCreditTransactionsList(List<TransactionCRUDTO> creditTransactionsList) {
        this.creditTransactionsList = creditTransactionsList;
    }

    public boolean isRepairBatchAction() {
        return repairBatchAction;
    }

    public void setRepairBatchAction(boolean repairBatchAction) {
        this.repairBatchAction = repairBatchAction;
    }

    //Checks whether any selected instruction has an exchange rate on its first credit transaction
    private boolean getRfqAndPbdAvailableOnSelectedInstruction() {

        // Any selected instruction with exchange rates on its first credit gives true.
        int[] selectedRows = tblList.getSBErrorTable().getSelectedRows();
        for (int selectedRow : selectedRows) {
            InstructionCRUDTO instructionCRUDTOForEditInstruction = new InstructionCRUDTO();
            if (tblList.getSBErrorTable().getDataForRow(selectedRow).hasValueKey("InstructionKey")) {
                // Loaded rows are checked from their fetched details.
                if (fetchInstructionDetailsAndValidate(selectedRow, instructionCRUDTOForEditInstruction)) {
                    return true;
                }
            } else {
                int counter = 0;
                List<Data> dataList = tblList.getSBErrorTable().getTableModel().getData();
                for (Data data : dataList) {
                    if (data.hasValueKey("InstructionKey")) {
                        counter++;
                    }
                }
                // Index is the selected row minus the count of loaded rows, as in
                // validateScreenForEditInstruction; originalInstruction is overwritten here.
                originalInstruction = instructionCRUDTOList.getInstructionListCRUDTO().get(selectedRow - counter);
                // Only the first credit transaction is checked for exchange rates; an empty split
                // instruction has none.
                TransactionCRUDTO creditTransactionCRUDTO = originalInstruction.getCreditTransactions().isEmpty() ? null : originalInstruction.getCreditTransactions().get(0);
                if (creditTransactionCRUDTO != null && creditTransactionCRUDTO.getTransactionExchangeRateList() != null && !creditTransactionCRUDTO.getTransactionExchangeRateList().isEmpty()) {
                    return true;
                }
            }
        }
        return false;
    }

    //Fetch instruction and check for exchange rate
    private boolean fetchInstructionDetailsAndValidate(int selectedRow, InstructionCRUDTO instructionCRUDTOForEditInstruction) {
        // The fetched details must hold at least one credit transaction.
        instructionCRUDTOForEditInstruction.setInstructionId(Long.valueOf(tblList.getSBErrorTable().getDataForRow(selectedRow).getValue("InstructionKey")));
        InstructionDetailsTO originalInstructionForEditInstruction = (InstructionDetailsTO) TypeCastTransferObject.typeCast(getInstructionDetailsTOForTheInstructionKey(instructionCRUDTOForEditInstruction));
        TransactionCRUDTO creditTransaction = originalInstructionForEditInstruction.getCreditTransactions().get(0);
        return creditTransaction.getTransactionExchangeRateList() != null && !creditTransaction.getTransactionExchangeRateList().isEmpty();
    }

    //Confirm to remove pop-up
    public boolean removePaymentWarningForRealtimeDeals() {
        SBMessage message = new SBMessage(SBMessage.WARNING_MESSAGE, "PAY_WRNFxCapturedInstructionRemoveConfirmation");
        String [] options = new String[] { "INIproceed", "INIcancel" };

        int returnValue =
                SBI18NDisplayDialog.showI18NOptionsDialog(
                        message,
                        "INIwarning",
                        JOptionPane.YES_NO_OPTION,
                        JOptionPane.WARNING_MESSAGE,
                        options);
        boolean dialogOption = false;

        // Only option 0, Proceed, confirms; any other return gives false.
        if (returnValue == 0) {
            dialogOption = true;
        } else if (returnValue == 1) {
            dialogOption = false;
        }
        return dialogOption;
    }

    boolean removeInstructions() {
        // The delete confirmation comes first; when a selected instruction has exchange rates, a
        // second confirmation decides.
        if(cancelPaymentEvent()) {
            if(getRfqAndPbdAvailableOnSelectedInstruction()){
                return removePaymentWarningForRealtimeDeals();
            }
            return true;
        }
        return false;
    }

    public Map<Long, InstructionDetailsTO> getInstructionDetailsTOMap() {
        // Without a set map a new empty map is returned, so entries put into it are not kept.
        return instructionDetailsTOMap == null ? new HashMap<Long, InstructionDetailsTO>() : instructionDetailsTOMap;
    }

    public void setInstructionDetailsTOMap(Map<Long, InstructionDetailsTO> instructionDetailsTOMap) {
        this.instructionDetailsTOMap = instructionDetailsTOMap;
    }

    //Removes the PRN values of bill transactions from the added bill PRN values
    private void removeBillsFromTheList(List<TransactionCRUDTO> transactionsList) {
        // Removes one occurrence of each bill transaction's description from billPRNValuesAdded.
        for (int i = 0; i < transactionsList.size(); i++) {
            TransactionCRUDTO txn = transactionsList.get(i);
            if (txn.getBillsTO() != null && txn.getBillsTO().getBillKey() != null) {
                billPRNValuesAdded.remove(txn.getDescription());
                setBillPRNValuesAdded(billPRNValuesAdded);
            }
        }
    }
}
