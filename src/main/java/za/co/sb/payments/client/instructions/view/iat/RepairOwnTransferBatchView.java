/*
 * Swing screen for repairing a stored own-transfer batch. It shows the batch header, lists the
 * batch's instructions in an editable table, lets the user add, edit or remove instructions, and
 * on Submit builds one instruction group for the flow controller. Each row carries a hidden
 * TemporaryStatus tag of ForRepair, Repaired or NewlyAddedInstruction followed by an index. That
 * index points into instructions, instructionCRUDTOListRepair or instructionCRUDTOList
 * respectively. The flow framework calls initializeAndLayoutComponents, fetchInitializationData,
 * setInitializationDataOnScreen, validateScreen/notifyAction and the notify-return callbacks in
 * turn. Server issues return through overrideIssues, which asks the user and sets
 * performSubmitAgain so that notifyActionDone fires Submit again.
 */
package za.co.sb.payments.client.instructions.view.iat;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellRenderer;

import org.apache.commons.collections.MapUtils;

import za.co.sb.cashmanutils.client_utils.Gap;
import za.co.sb.cashmanutils.to.TypeCastTransferObject;
import za.co.sb.core.client.authentication.AccessPermissionsSingleton;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.EditableCellController;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.SBErrorTable;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.client.logging.util.CommonLogUtil;
import za.co.sb.core.client.utils.timezone.DateConverter2;
import za.co.sb.core.client.utils.timezone.DateUtilities;
import za.co.sb.core.client.utils.timezone.SBDateFormats;
import za.co.sb.core.client.utils.timezone.SBTimeZones;
import za.co.sb.core.common.to.EntityKeyQueryTO;
import za.co.sb.core.common.to.IssueFinder;
import za.co.sb.core.common.to.IssueTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.transformer.DozerMapper;
import za.co.sb.payments.client.bulkupload.issuemapper.IssueMapper;
import za.co.sb.payments.client.instructions.view.FutureDateValidationHelper;
import za.co.sb.payments.client.instructions.view.tpp.IssueUtil;
import za.co.sb.payments.client.instrumentresolver.InstrumentFactory;
import za.co.sb.payments.client.paymenttypes.StatementReferenceUtil;
import za.co.sb.payments.common.to.instruction.InstrumentTO;
import za.co.sb.payments.common.to.instruction.PaymentAccountTO;
import za.co.sb.payments.common.utils.availablefunds.AvailableFundsState;
import za.co.sb.payments.common.utils.payments.status.RetrieveStatusUtility;
import za.co.sb.payments.customerpaymenttypeservice.to.PaymentTypeCRUDTO;
import za.co.sb.payments.customerpaymenttypeservice.to.PaymentTypeTO;
import za.co.sb.payments.customerpaymenttypeservice.to.StatementReferenceTypeTO;
import za.co.sb.payments.cva.utils.instrumentresolver.InstrumentResolverOwnTransfer;
import za.co.sb.payments.cva.utils.instrumentresolver.exceptions.MultipleInstrumentFoundException;
import za.co.sb.payments.cva.utils.instrumentresolver.exceptions.NoInstrumentFoundException;
import za.co.sb.payments.instructionservice.to.CustomerPaymentBatchTO;
import za.co.sb.payments.instructionservice.to.FXQueryListTO;
import za.co.sb.payments.instructionservice.to.FXQueryTO;
import za.co.sb.payments.instructionservice.to.InstructionAuditListTO;
import za.co.sb.payments.instructionservice.to.InstructionCRUDTO;
import za.co.sb.payments.instructionservice.to.InstructionCRUDTOList;
import za.co.sb.payments.instructionservice.to.InstructionDetailsTO;
import za.co.sb.payments.instructionservice.to.InstructionGroupCRUDTO;
import za.co.sb.payments.instructionservice.to.InstructionGroupDetailsTO;
import za.co.sb.payments.instructionservice.to.InstructionTO;
import za.co.sb.payments.instructionservice.to.PaymentAccountQueryTO;
import za.co.sb.payments.instructionservice.to.SetupPaymentScreenTO;
import za.co.sb.payments.instructionservice.to.TransactionCRUDTO;
import za.co.sb.payments.to.instruction.GroupIssueTO;

/**
 * Class <code>RepairOwnTransferBatchView</code> - repair view for an Own Transfer batch.
 */
public class RepairOwnTransferBatchView extends SBPanel implements ScreenComponent 
{
    
     /**
      * Class name passed as the source class to log.logp when checkForInstructionSplit logs a
      * failure.
      */
     private final String className = this.getClass().getName();           
    
     /**
      * Logger used only by checkForInstructionSplit, which logs the stack trace at SEVERE before
      * returning null.
      */
     private final Logger log =  LoggerFactory.getLoggerComponent().getLogger(className);
     
     private static final long     serialVersionUID        = 1L;

    /**Wrn do you wish to proceed message*/
    private static final String WRN_DO_YOU_WISH_TO_PROCEED = "WRNdoYouWishToProceed";
    
    /** The Constant TRANSFER_CURRENCY_COLUMN. */
    private static final String TRANSFER_CURRENCY_COLUMN = "TransferCurrency";
    
    /** The Constant SUBMIT. */
    private static final String SUBMIT = "Submit";
    
    /**
     * Message key for the batch total label. It is filled with two parameters: the total from
     * calculateBatchTotal and the current text of the currency label.
     */
    private static final String PAY_INI_BATCH_TOTAL = "PAY_INIbatchTotal";
    
    private static final String INI_WARNING = "INIwarning";
    
    private static final String INI_PROCEED = "INIproceed";
    
    private static final String INI_OK = "INIok";
    
    private static final String INI_INFORMATION = "INIinformation";
    
    private static final String INI_CANCEL = "INIcancel";
    
    private static final String FX_AMOUNT = "FXAmount";
    
    private static final String EXECUTION_DATE = "ExecutionDate";
    
    private static final String ERROR_REASON = "ErrorReason";
    
    private static final String EDIT_INSTRUCTION = "EditInstruction";

    private static final String AMOUNT = "Amount";

    private static final String ADD_INSTRUCTION = "AddInstruction";

    /**
     * Column holding each row's available-funds state. setAFCstateInTable writes it from the
     * submitted group and getAFCStatusValue reads it when a row is coloured.
     */
    private static final String AFC_STATUS_COLUMN = "AFCState";
    
    private static final String ERR_60393 = "60393";
 
    private static final String ERR_60364 = "60364";

    /**
     * Issue codes that prepareAFCWarningMessage turns into available-funds confirmation dialogs.
     * They are removed from the issue list before the other checks in overrideIssues run.
     */
    private static final String WRN_19162 = "19162";

    private static final String WRN_19165 = "19165";
    
    /**
     * Flow action that returns the InstructionDetailsTO of a stored instruction. Callers pass an
     * InstructionCRUDTO that carries only the instruction id. Edit, removal and submit all use it.
     */
    private static final String DM_FETCH_TPP_INSTR_DETAILS = "FetchTPPInstructionDetails";
    
    /**
     * Row tag prefix for loaded instructions not yet edited. Its 9 characters are why substring(9)
     * is used to read the suffix; for example, ForRepair2 gives 2.
     */
    private static final String FOR_REPAIR = "ForRepair";
    
    private static final String FROM_ACCOUNT = "FromAccount";
    
    private static final String INSTRUCTION_KEY = "InstructionKey";
    
    /**
     * Row tag prefix for instructions added on this screen. Its 21 characters are why
     * substring(21) is used to read the index into instructionCRUDTOList; for example,
     * NewlyAddedInstruction3 gives 3.
     */
    private static final String NEWLY_ADDED_INSTRUCTION = "NewlyAddedInstruction";
    
    /**
     * Row tag prefix for loaded instructions that have been edited, and substring(8) reads the
     * index into instructionCRUDTOListRepair. A bare Repaired with no suffix is only held in
     * temporaryStatus between the edit request and its return.
     */
    private static final String REPAIRED = "Repaired";
    
    /**
     * Hidden column carrying the row tag. contains() checks on its value decide which list or
     * object backs the row.
     */
    private static final String TEMPORARY_STATUS = "TemporaryStatus";
    
    private static final String TOTAL_NO_OF_CR_TRXN = "TotalNumberOfCreditTransactions";

    /**
     * Instrument of the single remaining row, set by prepareDataForSingleInstruction. If the row's
     * tag matches no prefix, it keeps whatever value it had before.
     */
    private Long instrumentKey = null;
    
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
    private SBLabel lblBatchTotal = null;
    
    private SBPanel batchTotalPanel = null;
    
    protected SBNavButton       submitBtn                   = null;
    protected SBI18NButton      addInstructionBtn           = null;
    protected SBI18NButton      removeInstructionBtn        = null;
    protected SBNavButton       editInstructionBtn          = null;
    private SBNavButton       cancelBtn                   = null;
    protected SBI18NButton      resetBtn                    = null;
    
    private SBScrollableTable3 tblList;
 
    /**
     * Instructions added on this screen, in the order they were added. NewlyAddedInstruction tags
     * index into this list. Removed entries stay in place, so later tags stay valid, and
     * getNewlyAddedinstructions filters them out at submit.
     */
    private InstructionCRUDTOList instructionCRUDTOList; 
    
    /** New Instruction **/
    private InstructionCRUDTO newlyAddedIns;
    
    public InstructionCRUDTO getNewlyAddedIns() {
        return newlyAddedIns;
    }

    public void setNewlyAddedIns(InstructionCRUDTO newlyAddedIns) {
        this.newlyAddedIns = newlyAddedIns;
    }

    //Temp list to hold newly added instruction being iterated.
    private InstructionCRUDTOList       instructionCRUDTOListTemp               = new InstructionCRUDTOList();
    //Split instruction
    protected InstructionCRUDTO splittedOnusinstructionCRUDTO;
    /**Flag which would be set if limit warning is displayed*/
    private boolean                     submitFlag;
    /**
     * Rebuilt on every Submit in overrideIssues from the non-transactional issues. When it ends up
     * non-empty, overrideIssues returns false.
     */
    private List<SBMessage>             listErrorMessages                       = null;
    /**
     * Row data handed to the table with setData. New rows are appended and edited rows are
     * replaced at the selected index, so its order follows the table's row order.
     */
    private List<Data>                  instrDataList                           = null;
    /**
     * Position of the row being written. setupTableForNewInstructions sets it to the list size
     * before appending, setupTable advances it per merged row, and reset sets it back to 0.
     */
    private Integer                     tableRowcount                           = 0;
    /**
     * Row chosen for edit or popup. It is captured in notifyAction and validateScreen and used
     * again when the edit screen returns to setNotifyReturnDataOnScreen.
     */
    private Integer                     selectedRowForEdit;
    /**
     * Static, so one value is shared by every instance of this view.
     */
    protected static String payToPanelTransferCurrency = "";
    //Payment type name
    private String paymentTypeName = null;
    //Payment Profile entity key
    protected Long paymentProfileEntityKey = null;
    
    protected InstructionCRUDTO instructionCRUDTO;
    // Transfer currency of the selected row
    private String transferCurrency = null;
    private String debitAccountCountry = null;

    /**
     * Account query built by setupInstrumentResolverQuery and sent by
     * performInstrumentResolverQuery. It must exist before fetchInitializationData runs.
     */
    protected PaymentAccountQueryTO queryTO = null;

    /**
     * Resolves own-transfer instruments and account keys. It is built from the PaymentAccountList
     * result and used by the add, edit and batch-permission checks.
     */
    protected InstrumentResolverOwnTransfer instrumentResolver = null;
    //Orginal instruction being edited
    private InstructionCRUDTO originalInstruction = null;
    
    /**
     * Group instruction whose key matches the selected ForRepair row, prepared for the
     * MultipleAccountPopup action together with instructionId.
     */
    private InstructionTO instructionForPopup = null;
    
    private String instructionId = null;
    
    protected ListSelectionListener tableSelectionListener = null;
    
    //Listens for value date changes
    protected PropertyChangeListener valueDateItemListener = null;
    protected FutureDateValidationHelper futureDateValidationHelper;
    
    //Customer key 
    protected Long customerKey;
    
    //Customer's reference currency
    private String customerReferenceCurrency;
    
    /**
     * One transfer currency per table row, in row order. Removals, edits and additions keep it
     * aligned with the rows, and populateCurrency and calculateBatchTotal compare its entries.
     */
    List<String>currencies ;

    /**
     * Group sent on Submit. notifyAction replaces it with a new object on each Submit, and
     * overrideIssues records the user's choices on it, such as the limit warning and ignoring
     * validation exceptions.
     */
    private InstructionGroupCRUDTO instructionGroupCRUDTO; 
    
    /**
     * Group returned by getCRUDTO or received through setCRUDTO. The uniqueId of each of its
     * instructions is used as a table row index to place AFC states and execution dates.
     */
    private InstructionGroupCRUDTO createdInstructionGroupCRUDTO;
    
    private InstructionGroupDetailsTO instructionGroupDetailsTO = null;
    
    /**
     * Batch instructions given through setInstructions. Several entries may share an instruction
     * key, and setupTable merges them into one row with a summed amount.
     */
    private List<InstructionTO> instructions; 
    
    /**
     * Set once overrideIssues has handled Submit issues. After that, the row builders copy issue
     * codes into the error column whenever they are given issues.
     */
    boolean errorFlag = false; 
    
    /**
     * Comma-terminated keys of removed loaded instructions; for example, two removals give
     * 101,205,. It is sent as the group's deleted instruction keys.
     */
    private String deletedInstructionIds = "";
    
    /**
     * Positions in instructionCRUDTOList of new rows the user removed. getNewlyAddedinstructions
     * skips these positions, so the remaining NewlyAddedInstruction tags keep pointing at the
     * right entries.
     */
    private   List<Integer> deletedNewInstructionIndexes=new ArrayList<Integer>();

    private String editedInstructionKeys;
 
    private InstructionDetailsTO instructionDetailsTO = null;
    
    private EntityKeyQueryTO entityKeyQueryTO = null;
    
    /**
     * Index of the newly added instruction being edited. notifyAction reads it from the row tag,
     * and the return path uses it to replace that entry.
     */
    private Integer newlyAddedInstructionIndex;
    
    /**
     * Row tag carried from notifyAction to the edit return path. During updateValueDates it holds
     * the tag of the row being processed.
     */
    private String temporaryStatus;
    
    /**
     * Next suffix for NewlyAddedInstruction tags. It matches the entry's position in
     * instructionCRUDTOList because addNewInstruction appends the row and the list entry together.
     */
    private int newInstIndex;
    
    /**
     * Next suffix for Repaired tags. A loaded row receives it the first time it returns from the
     * edit screen.
     */
    private int repairedIndex;
    
    /**
     * Last ForRepair suffix given out. It starts at -1 so that the first loaded row is tagged
     * ForRepair0, and reset puts it back to -1.
     */
    private int repairIndex = -1;
    
    /**
     * Row position being processed by updateValueDates. It is stored as each instruction's
     * uniqueId so that server responses can be matched back to rows.
     */
    long uniqueIdCount = 0;
    
    private Integer currentBatchSize;
    
    /**
     * Set by overrideIssues when the user chose to go on. notifyActionDone then clears it and
     * fires Submit again.
     */
    private boolean performSubmitAgain = false;
    
    /**
     * Set when the user accepts a warning in overrideIssues. It is not reset at the start of a
     * submit, so it keeps its value from earlier rounds.
     */
    protected boolean canProceed = false;
    
    private String action;
    
   /**
    * Edited copies of loaded instructions, indexed by the Repaired tag suffix. Every entry is
    * added to the group on Submit.
    */
   private InstructionCRUDTOList instructionCRUDTOListRepair; 
    
    private InstructionAuditListTO instructionAuditListTO = null;
    //Batch total
    private Double batchtotal = 0.0;
    
    /**
     * Whether another instruction may be added. It is set by isAllowedinBatchByInstrumentId, or as
     * a side effect of getCurrentInstrument when the resolved instrument has a batch flag.
     */
    protected Boolean isAllowedInBatch = false;
    
    /**
     * Becomes true when the user proceeds past the batch-not-unique warning. notifyAction copies
     * it into the group's duplicate check on the next Submit.
     */
    private boolean batchDuplicateOverride = false;
    
    //Setup payment screen
    protected SetupPaymentScreenTO setupPaymentScreenTO;
    
    // Payment type details used to build the statement references
    protected PaymentTypeCRUDTO paymentTypeDetailTO = null;
    //Credit reference code
    protected String creditReferenceCode = null;
    //Short name for credit ref 
    private String shortName;
    /**
     * Sent with the group in getCRUDTO. It becomes false once the user proceeds past an
     * available-funds warning in displayAFCWarningMessage.
     */
    private boolean afcRequired = true;
    /**
     * Comma-terminated ids of stored instructions that checkForInstructionSplit split. It is sent
     * with the group on Submit and cleared by reset.
     */
    private String listOfSplitInstructionKeys;
    private boolean repairBatch = false;  
    
    /**
     * Debit transaction for each row built from an InstructionCRUDTO, keyed by the row's Data. The
     * editable-cell controller checks it first when deciding whether the date can change.
     */
    private Map<Data, TransactionCRUDTO> debitTransactions = new HashMap<>();
    
    /**
     * InstructionTO for each row built from loaded instructions, keyed by the row's Data. The
     * editable-cell controller uses it as its second lookup.
     */
    private Map<Data, InstructionTO> instructionMap = new HashMap<>();
    
    private CustomerPaymentBatchTO customerPaymentBatchTO;
    
    public boolean isRepairBatch() {
        return repairBatch;
    }

    public void setRepairBatch(boolean repairBatch) {
        this.repairBatch = repairBatch;
    }

    public boolean isRepairBatchForAdd() {
        return repairBatchForAdd;
    }

    public void setRepairBatchForAdd(boolean repairBatchForAdd) {
        this.repairBatchForAdd = repairBatchForAdd;
    }

    //Flag to determine if User is Adding New Instruction to existing Repair/Repaired Batch Instruction
    private boolean repairBatchForAdd = false;
        
    /**
     * Default constructor.
     */
    public RepairOwnTransferBatchView() 
    {
        super();
        
    }

    /**
     * {@inheritDoc}
     * 
     * @see ScreenComponent#initializeAndLayoutComponents()
     */
    public void initializeAndLayoutComponents() 
    {
        // Builds the panels once, then prepares the resolver query and the listeners.
        // paymentProfileEntityKey must be set before this runs, because the query is built from
        // it.
        setLayout(new GridLayout());        
        
        setSize(new Dimension(918, 286));

        add(setupMainPanel());
        
        // The currency label stays hidden. Its text still sets the FX target currency and decides
        // whether calculateBatchTotal returns a value.
        getValueCurrencyLabel().setVisible(false);
        
        // If the instrument resolver was not set via the setter method perform instrument resolver query
    	if(this.instrumentResolver == null) {
    		setupInstrumentResolverQuery(paymentProfileEntityKey);
    	}
    	
    	// Listeners must be created before addAllListeners registers them. Swapping these two
    	// calls would register null listeners.
    	setUpListeners();
    	
    	addAllListeners();
   
    }
    
    
    public void setUpListeners(){
    	// Enables edit and remove only while at least one row is selected, and disables them when
    	// the selection becomes empty.
    	tableSelectionListener = new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent listSelection) {
				ListSelectionModel lsm = (ListSelectionModel)listSelection.getSource();
				// Enable the buttons as a selection has been made
				if (!lsm.isSelectionEmpty()) {
					enableButtons();
				} else {
						// Disable the buttons, prevent the user from performing an action with no selection
					disableButtons();
				}
			}
		};
		
		
		//Listener for future value date validation
	     valueDateItemListener = new PropertyChangeListener() {
	            // Fires on any property change of the table, but acts only while a value-date cell
	            // is being edited.
	            public void propertyChange(PropertyChangeEvent event) {

	                int column = getInstructionsTable().getSBAbstractTable3().getEditingColumn();
	                int row = getInstructionsTable().getSBAbstractTable3().getEditingRow();         
	                // getEditingColumn gives -1 when no cell is being edited. This guard skips
	                // that case, and skips column 0 as well.
	                if(column > 0){
	                    // The header is compared with the localized value-date label, so the check
	                    // follows the current language rather than a fixed column name.
	                    if (getInstructionsTable().getSBAbstractTable3().getColumnName(column).equalsIgnoreCase(Internationalizer.getInstance().retrieveValue("PAY_INIvalueDate"))) {
	                        Date selectedValueDate = (Date) getInstructionsTable().getSBAbstractTable3().getValueAt(row,EXECUTION_DATE );
	                        if(selectedValueDate != null)
	                        {
	                           // Passes the helper's formatted version of the chosen date to its
	                           // past-date warning. The cell value itself is not changed here.
	                           Date selectedValueDateforCompare =  getFutureDateValidatorHelper().getFormattedMAXDateValue(selectedValueDate);
	                           getFutureDateValidatorHelper().showWarningMessageForPastDate(selectedValueDateforCompare);

	                        }
	                    }
	                }
	            }
	        };
    }

    /**
     * Created lazily on first use and then reused for every later value-date check.
     */
    protected FutureDateValidationHelper getFutureDateValidatorHelper()
    {
        if(futureDateValidationHelper == null)
        {
            futureDateValidationHelper = new FutureDateValidationHelper();
        }
        return futureDateValidationHelper;
    }

    /**
     * Fills the header labels and the table from instructionGroupDetailsTO and instructions, which
     * must already be set. currencies is rebuilt from scratch each time, so reset can safely call
     * this again.
     */
    public void populateScreen()
    {
        if(currencies == null)
        {
            currencies = new ArrayList<String>();
        }else
        {
            currencies.clear();
        }
        getValuePaymentTypeLabel().setText(paymentTypeName);
        getValueCurrencyLabel().setText(customerReferenceCurrency);
        // The group key is converted with toString, so instructionGroupDetailsTO and its key must
        // not be null here.
        getbatchIdlabel().setText(instructionGroupDetailsTO.getInstructionGroupKey().toString());
        getStatusLabel().setText(RetrieveStatusUtility.retrieveInstructionGroupStatus("cvainstructiongroupstatus", instructionGroupDetailsTO.getStatus()));
        String dateCreated = DateConverter2.renderDateAsString(instructionGroupDetailsTO.getDateCreated(), SBDateFormats.SHORT, SBDateFormats.NONE, SBTimeZones.SERVER);
        getValueDateCreatedLabel().setText(dateCreated);
        getFileNameLabel().setText(instructionGroupDetailsTO.getFileName());
        
	      // currencies gets one entry per table row, in the order of instructions; entries sharing
	      // an InstructionKey share one row, as in setupTable.
	      List<Object> currencyKeys = new ArrayList<Object>();
	      for (InstructionTO instruction : instructions) 
	      {   
	          if(!currencyKeys.contains(instruction.getInstructionKey()))
	          {
	              currencyKeys.add(instruction.getInstructionKey());
	              currencies.add(instruction.getTransferCurrency());
	          }
	      } //End of for iteration on items
      
        // Loaded rows are tagged ForRepair plus a running index taken from repairIndex.
        setupTable(instructions,null, FOR_REPAIR);
        
        // populateCurrency runs before the total because, with mixed currencies, it fetches the
        // FXAmount values that calculateBatchTotal then sums.
        populateCurrency();
        getBatchTotal().setText(Internationalizer.getInstance().retrieveValue(PAY_INI_BATCH_TOTAL,new String[] {calculateBatchTotal(), getValueCurrencyLabel().getText()}));

       
    }

    /**
     * {@inheritDoc}
     * 
     * @see ScreenComponent#setInitializationDataOnScreen(java.lang.Object)
     */
    public void setInitializationDataOnScreen(Object dataFromFetch) 
    {
        // The fetched object is not read. fetchInitializationData returns null, and the screen is
        // built from fields set beforehand.
        populateScreen();
    }

    /**
     * Replaces the shown messages with a single statement-reference warning.
     */
    protected void addStatementReferenceRuleWrnMsg(){
        
        ArrayList<SBMessage>msg = new ArrayList<SBMessage>();
        msg.add(new SBMessage(SBMessage.WARNING_MESSAGE,"WRNStatementReferenceRuleChange"));
        setMessages(msg);
    }

    /**
     * <br>This method adds up the panel which contains all the component that goes into the main panel of the screen..</br>
     *      
     *    @return SBPanel -  Panel , the main component
     * 
     */
    public SBPanel setupMainPanel() 
    {
        // Stacks the header, the instruction grid and the buttons vertically, giving the grid 0.85
        // of the extra height. It is built once and the same panel is returned afterwards.
        if (mainPanel == null) 
        {
            mainPanel = new SBPanel();
            mainPanel.setLayout(new GridBagLayout());
            
            FluentGridBagHelper helper = new FluentGridBagHelper(mainPanel);
                        
            helper.x(0).y(0).anchorNW().fillHoriz().weightX(1).weightY(0.10f).insets(5,10,5,10).add(getPaymentBatchDetailsPanel()); 
            helper.x(0).y(1).anchorNW().fillBoth().weightX(1).weightY(0.85f).insets(0,10,5,10).add(getInstructionGridPanel());
           helper.x(0).y(2).anchorNW().fillHoriz().weightX(1).weightY(0.05f).insets(0,5,0,10).add(getButtonPanel());   
        }
        return mainPanel;
    }
    /**
     * Two rows of five equal-weight cells. The last three cells of each row hold empty labels so
     * that the fields stay at the left.
     */
    private SBPanel getPaymentBatchDetailsPanel() {
        if(paymentBatchDetailsPanel == null) {
            paymentBatchDetailsPanel = new SBPanel();
            paymentBatchDetailsPanel.setLayout(new GridBagLayout());
            paymentBatchDetailsPanel.setBorder(new SBI18NTitledBorder("PAY_INIownTransferBatchDetail"));
                    
            FluentGridBagHelper helper = new FluentGridBagHelper(paymentBatchDetailsPanel);  
            helper.x(0).y(0).anchorNW().fillHoriz().weightX(0.20f).weightY(1.0f).insets(5,10,5, 10).addSimpleField("paymentType",getValuePaymentTypeLabel(),false,FillBehavior.NONE,"PAY_INIownTransferType");
            helper.x(1).y(0).anchorNW().fillHoriz().weightX(0.20f).weightY(1.0f).insets(5,10,5, 10).addSimpleField("dateCreated",getValueDateCreatedLabel(),false,FillBehavior.NONE,"PAY_INIdateCreated");
            helper.x(2).y(0).anchorNW().fillNone().weightX(0.20f).weightY(1.0f).insets(5,10,5,10).add(new SBLabel());
            helper.x(3).y(0).anchorNW().fillNone().weightX(0.20f).weightY(1.0f).insets(5,10,5,10).add(new SBLabel());
            helper.x(4).y(0).anchorNW().fillNone().weightX(0.20f).weightY(1.0f).insets(5,10,5,10).add(new SBLabel());
            helper.x(0).y(1).anchorNW().fillHoriz().weightX(0.20f).weightY(1.0f).insets(5,10,5,10).addSimpleField("batchId",getbatchIdlabel(),false,FillBehavior.NONE,"PAY_INIbatchId");
            helper.x(1).y(1).anchorNW().fillHoriz().weightX(0.20f).weightY(1.0f).insets(5,10,5,10).addSimpleField("status",getStatusLabel(),false,FillBehavior.NONE,"PAY_INIstatus"); 
            helper.x(2).y(1).anchorNW().fillNone().weightX(0.20f).weightY(1.0f).insets(5,10,5,10).add(new SBLabel());
            helper.x(3).y(1).anchorNW().fillNone().weightX(0.20f).weightY(1.0f).insets(5,10,5,10).add(new SBLabel());
            helper.x(4).y(1).anchorNW().fillNone().weightX(0.20f).weightY(1.0f).insets(5,10,5,10).add(new SBLabel());
        }
        return paymentBatchDetailsPanel;
    }
    
    

    /**
     * Stacks the row action buttons, the table and the batch total. The table takes 0.95 of the
     * height, and the panel is created once.
     */
    public SBPanel getInstructionGridPanel() {
        if(instrcutionGridpnl == null){
            instrcutionGridpnl = new SBPanel();
            instrcutionGridpnl.setLayout(new GridBagLayout());
            
            FluentGridBagHelper helper = new FluentGridBagHelper(instrcutionGridpnl); 
            helper.x(0).y(0).anchorNW().fillHoriz().weightX(1f).weightY(0.05f).insets(0,0,0,0).add(getInstructionsButtonsPanel());
            helper.x(0).y(1).anchorNW().fillBoth().weightX(1f).weightY(0.95f).insets(0,0,0,0).add(setupTablePanel());
            helper.x(0).y(2).anchorNW().fillHoriz().weightX(1f).weightY(0.05f).insets(0,0,0,0).add(getBatchTotalPanel());           
        }
        return instrcutionGridpnl;
    }

    
    /**
     * <br>This method returns the TablePanel from the integrated scrollTable class and adds to the panel and this will be added to the main panel</br>
     * @return SBPanel -  Panel , the main component
     */
    public SBPanel setupTablePanel()
     {
        // Wraps the table in a panel with one cell that fills both directions. It is created once.
        if (pnlTable == null) 
        {
            pnlTable = new SBPanel();
            pnlTable.setLayout(new GridBagLayout());
            
            tblList = getInstructionsTable();
            GridBagConstraints constraints = new GridBagConstraints();
            constraints.insets = new Insets(0,0,0,0);
            constraints.gridy = 0;
            constraints.ipadx = 0;
            constraints.ipady = 0;
            constraints.fill = GridBagConstraints.BOTH;
            constraints.weightx = 1;
            constraints.weighty = 1;
            constraints.gridx = 0;
            pnlTable.add(tblList,constraints);
        }  
       return pnlTable;
    }
    
    
    /**
     * Creates the instructions table on first use.
     *  @return SBScrollableTable
     */
    private SBScrollableTable3 getInstructionsTable()
    {
        if (tblList == null) 
        {
            // Column layout comes from pay_iatRepairBatch.xml, read through the current thread's
            // context class loader.
            final SBErrorTable errTable = new SBErrorTable(Thread.currentThread().getContextClassLoader().getResourceAsStream("pay_iatRepairBatch.xml")) 
            {
          // Colours a row by its available-funds state: orange when breached, yellow on a
          // technical error. Otherwise the renderer's default background is kept.
          public Component prepareRenderer(TableCellRenderer renderer, int row, int column)
              {
              Component comp = super.prepareRenderer(renderer, row, column);
              // Converts the view row to a model row so that the colour follows the row's data.
              int modelRow = tblList.getSBTable3().convertRowIndexToModel(row);                                   
              
                //To get the stat of the AFC status of each row
                int value = getAFCStatusValue(modelRow);
              if(value == AvailableFundsState.BREACHED.getState())
                comp.setBackground(Color.ORANGE);
                 
                
                if(value == AvailableFundsState.TECHNICAL_ERROR.getState())
                comp.setBackground(Color.YELLOW);
                              
             return comp;
              }
          };
            // From here on, the error table is reached through getSBErrorTable of this scroll
            // wrapper.
            tblList = new SBScrollableTable3(errTable);
                    
            //Error messages not displayed by default.
            tblList.getSBErrorTable().hideColumn(ERROR_REASON);
            // FXAmount, TemporaryStatus and InstructionKey are data-only columns kept hidden,
            // while other code reads and writes them.
            tblList.getSBErrorTable().hideColumn(FX_AMOUNT);
            tblList.getSBErrorTable().hideColumn(TEMPORARY_STATUS);
            tblList.getSBErrorTable().hideColumn(INSTRUCTION_KEY);
            // With sorting off, view row positions equal positions in the data list. The
            // selection-based index arithmetic throughout this class indexes the data directly by
            // selected row.
            tblList.getSBErrorTable().enableSorting(false);
            // Cell editability is decided by InstructionTableEditableCellController, which allows
            // only the execution date.
            tblList.getSBAbstractTable3().setEditableCellController(new InstructionTableEditableCellController());
            
        }       
        return tblList;
    }
    
    /**
     * Decides per cell whether the table lets it be edited. Every cell stays enabled.
     */
    class InstructionTableEditableCellController implements EditableCellController {
        @Override
        public boolean shouldCellBeEnabled(int rowIndex, String datakey, Object value, Data dataForRow,SBAbstractTable3 source) {
            return true;
        }
        public boolean shouldCellBeEditable(int rowIndex, String datakey, Object value, Data dataForRow,SBAbstractTable3 source) {
            // Only the execution date can be editable, and only when no currency conversion
            // applies. For example, a USD debit account with a ZAR transfer currency makes the
            // cell read-only.
            if(EXECUTION_DATE.equals(datakey)) {                
                // Rows from new or edited instructions are found in debitTransactions first, and
                // loaded rows fall back to instructionMap. A row found in neither, or missing a
                // currency, stays read-only.
                if(!MapUtils.isEmpty(debitTransactions)) {
                    TransactionCRUDTO debitTransactionCRUDTO = debitTransactions.get(dataForRow);
                    if(debitTransactionCRUDTO != null &&  debitTransactionCRUDTO.getAccountCurrency() != null && debitTransactionCRUDTO.getCurrency() != null) {
                        return !isRealTimeFxApplicable(debitTransactionCRUDTO.getAccountCurrency(), debitTransactionCRUDTO.getCurrency());
                    }
                }                
                
                if(!MapUtils.isEmpty(instructionMap)) {
                    InstructionTO instruction = instructionMap.get(dataForRow);
                    if(instruction != null &&  instruction.getDebitAccountCurrency() != null && instruction.getTransferCurrency() != null) {
                        return !isRealTimeFxApplicable(instruction.getDebitAccountCurrency(), instruction.getTransferCurrency());
                    }
                }
            }            
            return false;
        }
    }
    
    /**
     * True when the two currencies differ, ignoring case. Callers check both values for null
     * first.
     */
    public boolean isRealTimeFxApplicable(String orderingAccountCurrency,String transferCurrency) {            
        return !orderingAccountCurrency.equalsIgnoreCase(transferCurrency);            
    }

    
    /**
     * Reads the AFC column of a model row. An empty cell counts as not applicable, which leaves
     * the default colour.
     */
    public int getAFCStatusValue(int modelRow)
    {
        int value;
        final Integer statusValue = (Integer) tblList.getSBTable3().getTableModel().getAbsoluteValueAt(modelRow, AFC_STATUS_COLUMN);
        value = statusValue == null ? AvailableFundsState.NOT_APPLICABLE.getState() : statusValue.intValue();
        return value;
    }
    
    
    /**
     * Submit sits at the left and reset and cancel at the right, separated by a gap that takes
     * most of the width.
     */
    private SBPanel getButtonPanel() {
          if(buttonPanel == null){
              
              buttonPanel = new SBPanel();
              buttonPanel.setLayout(new GridBagLayout());
        
              FluentGridBagHelper helper = new FluentGridBagHelper(buttonPanel);
              helper.x(0).y(0).anchorNW().fillNone().weightX(0.05f).weightY(1f).insets(0,5,0,0).add(getSubmitBtn());
              helper.x(1).y(0).anchorNW().fillNone().weightX(0.85f).weightY(1f).insets(0,5,0,0).add(new Gap());             
              helper.x(2).y(0).anchorNW().fillNone().weightX(0.05f).weightY(1f).anchorSE().insets(0,0,0,0).add(getResetBtn());
              helper.x(3).y(0).anchorNW().fillNone().weightX(0.05f).weightY(1f).anchorSE().insets(0,0,0,5).add(getCancelBtn());              
          }
         return buttonPanel;
     }
    private SBPanel getInstructionsButtonsPanel() {
        if(instructionButtonPanel == null){
            
            instructionButtonPanel= new SBPanel();
            instructionButtonPanel.setLayout(new GridBagLayout());
      
            FluentGridBagHelper helper = new FluentGridBagHelper(instructionButtonPanel);
            helper.x(0).y(0).anchorNW().fillNone().weightX(0.05f).weightY(1f).insets(0,5,0,0).add(getAddInstruction());
            helper.x(1).y(0).anchorNW().fillNone().weightX(0.05f).weightY(1f).insets(0,10,0,0).add(getRemoveInstruction());
            helper.x(2).y(0).anchorNW().fillNone().weightX(0.05f).weightY(1f).insets(0,10,0,0).add(getEditInstruction());
            helper.x(3).y(0).anchorNW().fillNone().weightX(0.85f).weightY(1f).insets(0,5,0,0).add(new Gap());             
        }
       return instructionButtonPanel;
  }
    
    private SBPanel getBatchTotalPanel(){
        if(batchTotalPanel == null){
            
            batchTotalPanel= new SBPanel();
            batchTotalPanel.setLayout(new GridBagLayout());
      
            FluentGridBagHelper helper = new FluentGridBagHelper(batchTotalPanel);
            helper.x(0).y(0).anchorNW().fillNone().weightX(0.40f).weightY(1f).insets(0,5,0,0).add(new Gap());
            helper.x(1).y(0).anchorNW().fillHoriz().weightX(0.40f).weightY(1f).insets(0, 0, 0, 0).add(getBatchTotal());
            helper.x(2).y(0).anchorNW().fillNone().weightX(0.20f).weightY(1f).insets(0,5,0,0).add(new Gap());            
        }     
       return batchTotalPanel;
        
    }

    /**
     * Created once with a fixed size. Clicking it runs AddInstructionActionListener, which checks
     * batch permission before moving on.
     */
    protected SBI18NButton getAddInstruction() 
    { 
        if (addInstructionBtn == null) 
        {
            addInstructionBtn = new SBI18NButton("PAY_INIaddInstruction");
            addInstructionBtn.setPreferredSize(new Dimension(150, 22));
        }
        addInstructionBtn.addActionListener(new AddInstructionActionListener());
        return addInstructionBtn;
    }
    
   /**
    * Decides whether another instruction may join the batch from the instruments of the rows
    * already in the table. When allowed, it fires AddInstruction.
    */
   class AddInstructionActionListener implements ActionListener {
       
       @Override
       public void actionPerformed(ActionEvent actionEvent)
       {
           // With one row, that row's instrument permission decides. With several rows, each row's
           // instrument is resolved. With an empty table, adding goes ahead without a check.
           if ( tblList.getSBErrorTable().getTableModel().getData().size() == 1 )
           {
               // Row 0, read by absolute model position, is the only row in this branch.
               final String temporaryStatusOfInstruction = tblList.getSBErrorTable().getTableModel().getAbsoluteValueAt( 0, TEMPORARY_STATUS ).toString();
               prepareDataForSingleInstruction(temporaryStatusOfInstruction);
               checkIfMoreInstructionsCanBeAdded();                                                          
           }
           else if ( tblList.getSBErrorTable().getTableModel().getData().size() > 1 )
           {
               prepareDataForMultipleInstructions();              
           }
           else 
           {
               FlowFactory.getInstance().getFlowController().fireAction( ADD_INSTRUCTION );
           }
       }

       /**
        * Resolves each row's account and currency to an instrument. getCurrentInstrument updates
        * isAllowedInBatch whenever the instrument has a batch flag, so the last such row decides.
        */
       private void prepareDataForMultipleInstructions() {
           Long accountKey = null ;
           
           String transferCurrencyForInstruction = null;
           for(Data data : tblList.getSBErrorTable().getTableModel().getData()) {
               String temporaryStatusOfInstruction = data.getValue(TEMPORARY_STATUS);
               if(temporaryStatusOfInstruction.contains(FOR_REPAIR)) 
               {
                   // For example, ForRepair3 gives substring(9) = 3, used as the index into
                   // instructions. The account key comes from the instruction's account number and
                   // bank code.
                   int index = Integer.parseInt(String.valueOf(temporaryStatusOfInstruction.substring(9)));   
                   accountKey = findAccountKey(instructions.get(index).getFromAccount(),instructions.get(index).getBankCode());
                   transferCurrencyForInstruction = instructions.get(index).getTransferCurrency();
               }
               
               else if(temporaryStatusOfInstruction.contains("NewlyAddedInstruction"))  
               {
                   // For example, NewlyAddedInstruction1 gives substring(21) = 1. The first debit
                   // transaction of that entry supplies the account key.
                   int index = Integer.parseInt(temporaryStatusOfInstruction.substring(21));
                   
                   accountKey = instructionCRUDTOList.getInstructionListCRUDTO().get(index).getDebitTransactions().get(0).getAccountKey();
                   
                   transferCurrencyForInstruction = instructionCRUDTOList.getInstructionListCRUDTO().get(index).getCurrency();
               }
               else if(temporaryStatusOfInstruction.contains(REPAIRED) && temporaryStatusOfInstruction.length()>8) 
                   
                {
                   // For example, Repaired0 gives substring(8) = 0. The length check skips a bare
                   // Repaired tag.
                   int index = Integer.parseInt(String.valueOf(temporaryStatusOfInstruction.substring(8)));
                   accountKey = instructionCRUDTOListRepair.getInstructionListCRUDTO().get(index).getDebitTransactions().get(0).getAccountKey();
                   transferCurrencyForInstruction = instructionCRUDTOListRepair.getInstructionListCRUDTO().get(index).getCurrency();

                }
               // When no prefix matched, the values left from the previous row are resolved again.
               getCurrentInstrument(accountKey, transferCurrencyForInstruction,null);
			}
           
	           // Reads the isAllowedInBatch value left by the resolutions above.
	           checkIfMoreInstructionsCanBeAdded();
       }

       /**
        * Takes the instrument key from the object backing the row's tag, then checks that key
        * against the resolver's instrument list.
        */
       private void prepareDataForSingleInstruction(String temporaryStatusOfInstruction) {
           if( temporaryStatusOfInstruction.contains(FOR_REPAIR) ) 
           {
               int index = Integer.parseInt(String.valueOf(temporaryStatusOfInstruction.substring(9)));   
               instrumentKey = instructions.get(index).getInstrumentKey();
           }
           
           else if( temporaryStatusOfInstruction.contains(NEWLY_ADDED_INSTRUCTION) ) 
           {
               int index = Integer.parseInt(temporaryStatusOfInstruction.substring(21));
               instrumentKey = ( instructionCRUDTOList.getInstructionListCRUDTO().get( index ).getInstrumentKey() );
           }
           else if( temporaryStatusOfInstruction.contains(REPAIRED) && temporaryStatusOfInstruction.length()>8) 
               {
                   int index = Integer.parseInt(String.valueOf(temporaryStatusOfInstruction.substring(8)));
                   instrumentKey = instructionCRUDTOListRepair.getInstructionListCRUDTO().get(index).getInstrumentKey();
               }
           // isAllowedinBatchByInstrumentId needs a non-null key. It returns false when no
           // resolver instrument has that id.
           isAllowedInBatch = isAllowedinBatchByInstrumentId(instrumentKey);
       }

       /**
        * When allowed, the flow moves to the add screen; otherwise an error message is shown
        * instead.
        */
       private void checkIfMoreInstructionsCanBeAdded() {
           if(isAllowedInBatch)
           {
               FlowFactory.getInstance().getFlowController().fireAction( ADD_INSTRUCTION );
           }else{
             resetMessage();                 
              setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERR_IAT_CannotBeAddedToBatch"));
           }
       }                                       
   }
    
    /**
     * Starts disabled, and the selection listener enables it once a row is selected.
     */
    protected SBI18NButton getRemoveInstruction() 
    {
        
        if (removeInstructionBtn == null) 
        {
            removeInstructionBtn = new SBI18NButton("PAY_INIremoveInstruction");
            removeInstructionBtn.setPreferredSize(new Dimension(150, 22));
            removeInstructionBtn.setEnabled(false);
        }
        removeInstructionBtn.addActionListener(new RemoveButtonActionListener());
        return removeInstructionBtn;
    }
    
    /**
     * Removes the selected rows after confirmation, but never every row of the batch.
     */
    class RemoveButtonActionListener implements ActionListener {
    @Override
        public void actionPerformed(ActionEvent actionEvent) {
            // Rows selected for deletion
              final int[] selectedRows = tblList.getSBErrorTable().getSelectedRows();
              final int tableSize = tblList.getSBErrorTable().getTableModel().getData().size();
              
              // Selecting every row is refused with a warning, so at least one instruction always
              // remains.
              if(selectedRows.length == tableSize){                
                  final SBMessage message = new SBMessage(SBMessage.WARNING_MESSAGE, "PAY_WRNallOTCantBeDeleted");

                  final String[] options = {INI_OK};
                  SBI18NDisplayDialog.showI18NOptionsDialog(message, INI_WARNING, JOptionPane.YES_NO_OPTION,JOptionPane.WARNING_MESSAGE, options);
              }else
              {
                  // removeInstructions asks for confirmation, adding a second warning when a
                  // selected instruction carries FX rates. On refusal the buttons are enabled
                  // again because the selection is still there.
                  if(removeInstructions()){
                      //The user wishes to remove the submissions so proceed
                      processCancelPayment(selectedRows);
                  }
                  else{
                      //If user does not wish to proceed anymore
                      enableButtons();                   
                  }
              }
              // Runs after either outcome, so the currency label and total match the remaining
              // rows.
              populateCurrencyLabel();
              getBatchTotal().setText(Internationalizer.getInstance().retrieveValue(PAY_INI_BATCH_TOTAL,new String[] {calculateBatchTotal(),getValueCurrencyLabel().getText()}));
          }

        /**
         * Removes rows one by one. counter shifts each selected index down by the number of rows
         * already removed; for example, selected rows 1 and 3 remove row 1, then row 3 - 1 = 2.
         * This needs the indexes in increasing order.
         */
        private void processCancelPayment(final int[] selectedRows) {
            int counter =0;              
              for (final int selectedRow : selectedRows) {
                 
                // A removed new row keeps its list entry and only records its index. A loaded row
                // instead adds its key to deletedInstructionIds.
                if(tblList.getSBErrorTable().getDataForRow(selectedRow-counter).getValue(TEMPORARY_STATUS).contains(NEWLY_ADDED_INSTRUCTION)){
                    temporaryStatus=tblList.getSBErrorTable().getTableModel().getAbsoluteValueAt(selectedRow-counter, TEMPORARY_STATUS).toString();
                    int deletedIndex= Integer.parseInt(temporaryStatus.substring(21));                
                    if(deletedNewInstructionIndexes==null)
                        deletedNewInstructionIndexes=new ArrayList<Integer>();
                    deletedNewInstructionIndexes.add(deletedIndex);
                }
                else
                {
                    deletedInstructionIds = deletedInstructionIds + tblList.getSBErrorTable().getDataForRow(selectedRow-counter).getValue(INSTRUCTION_KEY).toString()+",";
                    }
                  // currencies is shifted in step with the table, so both stay aligned by row
                  // position.
                  currencies.remove(selectedRow-counter);
                  tblList.getSBErrorTable().removeRow(selectedRow-counter);
                counter++;
              }
                            
              // The selection is gone, so the buttons are disabled and the listeners registered
              // again.
              tableRowcount = tblList.getSBErrorTable().getRowCount();
              disableButtons();
              addAllListeners();
        }

        /**
         * With no rows left the label is cleared, because populateCurrency would read entry 0 of
         * an empty list.
         */
        private void populateCurrencyLabel() {
            if(!currencies.isEmpty()){
                populateCurrency();
            }
            else{
                getValueCurrencyLabel().setText("");
            }
        }              
    }
    
    /**
     * Navigation button that fires EditInstruction through the flow. It starts disabled until a
     * row is selected.
     */
    protected SBNavButton getEditInstruction() 
    {        
        if (editInstructionBtn == null) 
        {
            editInstructionBtn = new SBNavButton(EDIT_INSTRUCTION, "PAY_INIeditInstruction");
            editInstructionBtn.setPreferredSize(new Dimension(150, 22));
            editInstructionBtn.setEnabled(false); //initially disable edit button till instruction(s) exist in table
        }        
         return editInstructionBtn;
    }
    
    /**
     * Navigation button that fires Submit through the flow. validateScreen, notifyAction and
     * overrideIssues then handle that action.
     */
    protected SBNavButton getSubmitBtn() 
    {       
        if (submitBtn == null) 
        {
            submitBtn = new SBNavButton(SUBMIT, "INIsubmit");
            submitBtn.setPreferredSize(new Dimension(100, 22));
        }       
        return submitBtn;
    }

    /**
     * Resets the screen and reloads the table.
     *
     */
    public void reset()
    {
          // Removes the listeners first so that clearing rows does not update the buttons. It then
          // drops all add, edit and remove state and rebuilds the table.
          removeAllListeners();
          tableRowcount=0;
          // Back to -1, so the rebuilt rows are tagged ForRepair0 onward again.
          repairIndex=-1;
          instructionCRUDTOList = null;
          instructionCRUDTOListRepair = null;
          deletedNewInstructionIndexes = new ArrayList<Integer>();
          deletedInstructionIds = "";
          newInstIndex = 0;
          repairedIndex = 0;
          listOfSplitInstructionKeys = null;
          resetMessage();
          tblList.getSBErrorTable().removeAllRows();
          tblList.getSBErrorTable().hideColumn(ERROR_REASON);
          
          // Rebuilds the rows, currencies and total from instructions. updateInstructionList may
          // have changed instructions during earlier edits.
          populateScreen();
          // Submit is enabled again whenever rows exist, because it may have been disabled when
          // the table was emptied.
          if(tblList.getSBErrorTable().getTableModel().getData().size() != 0){
              getSubmitBtn().setEnabled(true);
          }
          addAllListeners();
          
    }

    /**
     * Runs reset only after the user confirms the warning dialog.
     */
    private SBI18NButton getResetBtn()
    {
        if (resetBtn == null) 
        {
            resetBtn = new SBI18NButton("INIreset");
            resetBtn.setPreferredSize(new Dimension(100, 22));
            resetBtn.addActionListener(new ActionListener() 
            {
                public void actionPerformed(ActionEvent actionEvent) 
                {
                    final String[] options = {"INIreset", "INIcancel"};
                    final int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("gWRNreset", "INIwarning", JOptionPane.YES_NO_OPTION,
                                                                                JOptionPane.WARNING_MESSAGE, options);
                    if(returnValue == JOptionPane.YES_OPTION)
                    {
                        reset();
                        
                    }                        
                }
            });
        }
        return resetBtn;
    }
    /**
     * Navigation button that fires Cancel. notifyAction disables it during a Submit, and
     * overrideIssues enables it again when the user stops.
     */
    private SBNavButton getCancelBtn()
    {
        if (cancelBtn == null) 
        {
            cancelBtn = new SBNavButton("Cancel", INI_CANCEL);
            cancelBtn.setPreferredSize(new Dimension(100, 22));
        }
        return cancelBtn;
    }
    
    /**
     * Each label getter builds a fixed 150 x 22 label on its first call and returns the same
     * instance afterwards.
     */
    public SBLabel getValueCurrencyLabel()
    {
        if (lblCurrency == null)
            {
                lblCurrency = new SBLabel();             
                final Dimension lblSizeLblCurrency = new Dimension(150, 22);
                lblCurrency.setSize(lblSizeLblCurrency);
                lblCurrency.setMinimumSize(lblSizeLblCurrency);
                lblCurrency.setMaximumSize(lblSizeLblCurrency);
                
                lblCurrency.setPreferredSize(lblSizeLblCurrency);
            }
        return lblCurrency;
    }    

    
    public SBLabel getValuePaymentTypeLabel()
    {
        if (lblPaymenttype == null)
            {
            lblPaymenttype = new SBLabel();
                
                final Dimension lblSizePaymentType = new Dimension(150, 22);
                
                lblPaymenttype.setSize(lblSizePaymentType);
                lblPaymenttype.setMinimumSize(lblSizePaymentType);
                lblPaymenttype.setMaximumSize(lblSizePaymentType);
                
                lblPaymenttype.setPreferredSize(lblSizePaymentType);
            }
        return lblPaymenttype;
    }
    /**
     * Its text is built from PAY_INIbatchTotal with the total and the currency label text.
     */
    public SBLabel getBatchTotal()
    {
        if (lblBatchTotal == null)
            {
            lblBatchTotal = new SBLabel();
                
                final Dimension lblSizeBatchTotal = new Dimension(150, 22);
                
                lblBatchTotal.setSize(lblSizeBatchTotal);
                lblBatchTotal.setMinimumSize(lblSizeBatchTotal);
                lblBatchTotal.setMaximumSize(lblSizeBatchTotal);
                
                lblBatchTotal.setPreferredSize(lblSizeBatchTotal);
            }
        return lblBatchTotal;
    }
    
    public SBLabel getValueDateCreatedLabel()
    {
        if (lblDateCreated == null)
            {
                lblDateCreated = new SBLabel();             
                final Dimension lblSizeDateCreated = new Dimension(150, 22);
                
                lblDateCreated.setSize(lblSizeDateCreated);
                lblDateCreated.setMinimumSize(lblSizeDateCreated);
                lblDateCreated.setMaximumSize(lblSizeDateCreated);
                
                lblDateCreated.setPreferredSize(lblSizeDateCreated);
            }
        return lblDateCreated;
    }

    public SBLabel getbatchIdlabel()
    {
        if (lblBatchId == null)
            {
                lblBatchId = new SBLabel();             
                final Dimension lblSizeBatchId = new Dimension(150, 22);
                
                lblBatchId.setSize(lblSizeBatchId);
                lblBatchId.setMinimumSize(lblSizeBatchId);
                lblBatchId.setMaximumSize(lblSizeBatchId);
                
                lblBatchId.setPreferredSize(lblSizeBatchId);
            }
        return lblBatchId;
    }
  
    public SBLabel getStatusLabel()
    {
        if (lblStatus == null)
            {
                lblStatus = new SBLabel();             
                final Dimension lblSizeStatus = new Dimension(150, 22);
                
                lblStatus.setSize(lblSizeStatus);
                lblStatus.setMinimumSize(lblSizeStatus);
                lblStatus.setMaximumSize(lblSizeStatus);
                
                lblStatus.setPreferredSize(lblSizeStatus);
            }
        return lblStatus;
    }
   
    public SBLabel getFileNameLabel()
    {
        if (lblFileName == null)
            {
                lblFileName = new SBLabel();             
                final Dimension lblFileNameSize = new Dimension(150, 22);
                
                lblFileName.setSize(lblFileNameSize);
                lblFileName.setMinimumSize(lblFileNameSize);
                lblFileName.setMaximumSize(lblFileNameSize);
                                
                lblFileName.setPreferredSize(lblFileNameSize);
            }
        return lblFileName;
    }
    
    /**
     * {@inheritDoc}
     * 
     * @see ScreenComponent#fetchInitializationData()
     */
    public Object fetchInitializationData() 
    {
        // Builds the instrument resolver from the account list and reads the customer's reference
        // currency. queryTO must already exist. Returns null, since the screen reads its fields
        // directly.
        performInstrumentResolverQuery();
        
        customerPaymentBatchTO = (CustomerPaymentBatchTO) FlowFactory.getInstance().getFlowController().getTO("FetchCurrencyCode", null);               
       
        // Keeps the previous value when the service returns no reference currency.
        if (customerPaymentBatchTO.getCustomerReferenceCurrency() != null ) {  
            
            customerReferenceCurrency = customerPaymentBatchTO.getCustomerReferenceCurrency();            
        }

        
        return null;
    }

    /**
     * {@inheritDoc}
     * 
     * @see ScreenComponent#notifyAction(java.lang.String)
     */
    public void notifyAction(final String actionName) {
        // Remembers the action so that the return path can skip an edit that ended with Cancel.
        action = actionName;
        
        // Records the row count before the action for getCurrentBatchSize.
        if(tblList.getSBErrorTable().getTableModel().getData() != null){
            setCurrentBatchSize(tblList.getSBErrorTable().getTableModel().getData().size());
        }
        // Edit and popup work needs a selected row, while the Submit branch below does not.
        if (tblList.getSBErrorTable().getSelectedRow() >= 0) 
        {
            setSelectedRowForEdit(tblList.getSBErrorTable().getSelectedRow());
            if ( EDIT_INSTRUCTION.equalsIgnoreCase( actionName ) ) {
                
                // Loaded rows need an original instruction built from the stored data. New rows
                // reuse their entry in instructionCRUDTOList.
                if(!tblList.getSBErrorTable().getDataForRow(getSelectedRowForEdit()).getValue(TEMPORARY_STATUS).contains(NEWLY_ADDED_INSTRUCTION)) 
                {                    
                    final InstructionCRUDTO instruction = new InstructionCRUDTO();
                    instruction.setInstructionId(Long.valueOf(tblList.getSBErrorTable().getDataForRow(getSelectedRowForEdit()).getValue(INSTRUCTION_KEY)));
                     
                    temporaryStatus = tblList.getSBErrorTable().getDataForRow(getSelectedRowForEdit()).getValue(TEMPORARY_STATUS);
                    
                    // A ForRepair row becomes a bare Repaired tag, which the length check below
                    // skips, so the original is fetched from the server.
                    // setNotifyReturnDataOnScreen adds the suffix later.
                    if(temporaryStatus.contains(FOR_REPAIR))
                    {
                        temporaryStatus = REPAIRED;
                    }      
                    // An already edited row reuses its edited copy; for example, Repaired1 gives
                    // index 1 into instructionCRUDTOListRepair.
                    if(temporaryStatus.contains(REPAIRED) && temporaryStatus.length()>8)
                        {
                           int index = Integer.parseInt(String.valueOf(temporaryStatus.substring(8)));
                        originalInstruction = instructionCRUDTOListRepair.getInstructionListCRUDTO().get(index);
                   }
                 else {
                      // Fetches the stored details into the instructionDetailsTO field, which
                      // populateOriginalInstructionCrudTO copies into a new InstructionCRUDTO.
                      instructionDetailsTO = (InstructionDetailsTO) TypeCastTransferObject.typeCast(FlowFactory.getInstance().getFlowController().getTO(DM_FETCH_TPP_INSTR_DETAILS, instruction));
                   
                   originalInstruction = populateOriginalInstructionCrudTO();
                    }
                    
                    entityKeyQueryTO = new EntityKeyQueryTO();
                    entityKeyQueryTO.setEntityKey(Long.valueOf(tblList.getSBErrorTable().getDataForRow(getSelectedRowForEdit()).getValue(INSTRUCTION_KEY)));
                
                    // Payment history is fetched only for a real key, and 0 skips it.
                    if(entityKeyQueryTO.getEntityKey() != null && entityKeyQueryTO.getEntityKey() != 0)
                    { 
                        instructionAuditListTO = (InstructionAuditListTO) TypeCastTransferObject.typeCast(FlowFactory.getInstance().getFlowController().getTO("PaymentHistoryList", entityKeyQueryTO));
                    }
                }              
                else
                {
                    //Making  orginal newly added instruction
                    temporaryStatus=tblList.getSBErrorTable().getDataForRow(getSelectedRowForEdit()).getValue(TEMPORARY_STATUS);
                    // The suffix after the 21-character prefix gives the list position of the new
                    // instruction.
                    newlyAddedInstructionIndex = Integer.parseInt(temporaryStatus.substring(21));
                    
                    setOriginalInstruction(instructionCRUDTOList.getInstructionListCRUDTO().get(newlyAddedInstructionIndex));
                    
                    originalInstruction=instructionCRUDTOList.getInstructionListCRUDTO().get(newlyAddedInstructionIndex);
                    
                }               
            }
            // Prepares what the multiple-account popup needs. The repairBatch and
            // repairBatchForAdd flags say whether it shows a loaded or a new instruction.
            if ("MultipleAccountPopup".equalsIgnoreCase( actionName ))   
            {
               if(tblList.getSBErrorTable().getDataForRow(getSelectedRowForEdit()).getValue(TEMPORARY_STATUS).contains(FOR_REPAIR)) {
                   setRepairBatch(true);
                   setRepairBatchForAdd(false);
                   String instKey =tblList.getSBErrorTable().getDataForRow(getSelectedRowForEdit()).getValue(INSTRUCTION_KEY); 
                   int selectedRowFromList=0;
                   // Finds the group instruction with the row's key. When none matches, the first
                   // instruction is used, since selectedRowFromList starts at 0.
                   for(int dataLstCount=0;dataLstCount < instructionGroupDetailsTO.getInstructions().size();dataLstCount++)
                   {
                       if(String.valueOf(instructionGroupDetailsTO.getInstructions().get(dataLstCount).getInstructionKey()).equalsIgnoreCase(instKey))
                           {
                               selectedRowFromList=dataLstCount;
                               break;
                           }
                   }
                instructionForPopup =  instructionGroupDetailsTO.getInstructions().get(selectedRowFromList);
                    instructionId   =  instructionForPopup.getInstructionKey().toString();
               }
               else if(tblList.getSBErrorTable().getDataForRow(getSelectedRowForEdit()).getValue(TEMPORARY_STATUS).contains(NEWLY_ADDED_INSTRUCTION))
               {
                   setRepairBatch(false);
                   setRepairBatchForAdd(true);
                   int index = Integer.parseInt(tblList.getSBErrorTable().getDataForRow(getSelectedRowForEdit()).getValue(TEMPORARY_STATUS).substring(21));
                   setNewlyAddedIns(instructionCRUDTOList.getInstructionListCRUDTO().get(index));
               }
            }
        }
        // Each Submit builds a new group. On the first one submitFlag is read from the new object;
        // on later ones the previous submitFlag becomes its limit warning before
        // prepareInstructionGroupCRUDTO fills it.
        if ( SUBMIT.equalsIgnoreCase( actionName ) )    
        {
            if(instructionGroupCRUDTO == null){
                instructionGroupCRUDTO = new InstructionGroupCRUDTO();
            }
            else{
                instructionGroupCRUDTO = new InstructionGroupCRUDTO();
                instructionGroupCRUDTO.setLimitWarning(submitFlag);
            }
            if(instructionGroupCRUDTO!= null){
                submitFlag = instructionGroupCRUDTO.getLimitWarning();  
                prepareInstructionGroupCRUDTO();            
            }
            // Carries the user's answer to the batch-not-unique warning into this request.
            instructionGroupCRUDTO.setDuplicateCheck(batchDuplicateOverride);
            // Cancel and reset stay disabled until overrideIssues finds the user will not go on.
            getCancelBtn().setEnabled(false);
            getResetBtn().setEnabled(false);
        }
  }

    /**
     * {@inheritDoc}
     * 
     * @see ScreenComponent#validateScreen(java.lang.String)
     */
    public boolean validateScreen(final String action) 
    { 
        // Submit checks every row's value date, and EditInstruction blocks editing an instruction
        // with RFQ exchange rates. Every other action passes.
        resetMessage();
        int errorsSize =0;
        if (SUBMIT.equalsIgnoreCase(action) ) 
        { 
            List<Data> dataList = tblList.getSBErrorTable().getTableModel().getData();
           for (final Data data : dataList ){
               // Clears old row errors before the rows are checked again.
               data.addValue(ERROR_REASON, "");  
           }
            
            tblList.getSBErrorTable().setData(dataList);
                     int tableRowIndex =0;
                   if(tblList.getSBErrorTable().getTableModel().getData().size() > 0){
                for (final Data data : tblList.getSBErrorTable().getTableModel().getData()) 
                {
                    List<SBMessage> errorMessages = new ArrayList<SBMessage>();
                    Date valueDate=null;
                    if(data.getValue(EXECUTION_DATE)!=null){
                    // ExecutionDate is stored as epoch milliseconds in text form.
                    valueDate = new Date(new Long(data.getValue(EXECUTION_DATE)));
                    }
                    if( valueDate==null) {                                                  
                        String[] params={Internationalizer.getInstance ().retrieveValue( "INIvalueDate" )};
                        errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField",params));
                    }
                    else {
                        // Today with its time part minimized in the server time zone. A date
                        // before it counts as past: a row dated yesterday fails, while one dated
                        // today passes.
                        Date currentDate = DateUtilities.minimizeTime(new Date(), DateConverter2.getTimeZone(SBTimeZones.SERVER));
                        if (currentDate.after(valueDate))
                        {
                            String[] params={Internationalizer.getInstance ().retrieveValue( "INIvalueDate" )};
                            errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE,"gERRdateEnteredisPastDate",params));                                
                        }                                                  
                    }                

                    String errorMessage = "";
                    if (!errorMessages.isEmpty()) 
                    {
                        for (final SBMessage sbMessage : errorMessages) 
                        {
                            // The messages of one row are joined without a separator.
                            errorMessage = errorMessage + sbMessage.getMessage();                                    
                        }
                        
                        // tableRowIndex counts rows in the same order as dataList, so the error
                        // goes to the row just checked.
                        dataList.get(tableRowIndex).addValue(ERROR_REASON, errorMessage);
                        tblList.getSBErrorTable().setData(dataList); 
                    
                        //Show error column in error tables
                        tblList.getSBErrorTable().showColumn(ERROR_REASON);
                        errorsSize++;
                    }              
                tableRowIndex++;
                }                
            }
                   // Any row error stops the Submit with one summary message. Otherwise the error
                   // column is hidden again.
                   if(errorsSize > 0)
                       {
                   setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRvalueDateOccursInThePastOT"));                  
                   return false;
            }
                   else
                       tblList.getSBErrorTable().hideColumn(ERROR_REASON);            
        }
        // Finds the first credit and debit transaction of the selected row from whatever object
        // backs that row.
        if ( EDIT_INSTRUCTION.equalsIgnoreCase( action ) && tblList.getSBErrorTable().getSelectedRow() >= 0 ) {
            
            TransactionCRUDTO creditTransactionCRUDTO = null;
            TransactionCRUDTO debitTransactionCRUDTO = null;
            setSelectedRowForEdit(tblList.getSBErrorTable().getSelectedRow());
            final InstructionCRUDTO instruction = new InstructionCRUDTO();
              
            // Rows with a key are stored instructions. A Repaired row uses originalInstruction,
            // while other keyed rows fetch their details from the server.
            if(tblList.getSBErrorTable().getDataForRow(getSelectedRowForEdit()).hasValueKey(INSTRUCTION_KEY)) {
                // @IgnoreDataKey DataKeys.HasValueKey.InstructionKey
                
                if(tblList.getSBErrorTable().getDataForRow(getSelectedRowForEdit()).hasValueKey(TEMPORARY_STATUS) && tblList.getSBErrorTable().getDataForRow(getSelectedRowForEdit()).getValue(TEMPORARY_STATUS).contains(REPAIRED))
                    {
                    creditTransactionCRUDTO = originalInstruction.getCreditTransactions().get(0);
                    debitTransactionCRUDTO = originalInstruction.getDebitTransactions().get(0);
                    }
                    else{              
                instruction.setInstructionId(Long.valueOf(tblList.getSBErrorTable().getDataForRow(getSelectedRowForEdit()).getValue(INSTRUCTION_KEY)));
                InstructionDetailsTO originalInstructionDetails = (InstructionDetailsTO) TypeCastTransferObject.typeCast(FlowFactory.getInstance().getFlowController().getTO(DM_FETCH_TPP_INSTR_DETAILS, instruction));
                 creditTransactionCRUDTO = originalInstructionDetails.getCreditTransactions().get(0);
                 debitTransactionCRUDTO = originalInstructionDetails.getDebitTransactions().get(0);
                }
            }              
            else{   
                // Rows without a key are new. Subtracting the keyed rows gives the list index; for
                // example, three keyed rows and selected row 4 give index 1, with new rows placed
                // after keyed ones.
                int counter = 0;
                
                List<Data> dataList = tblList.getSBErrorTable().getTableModel().getData();
                
                for( Data data: dataList ){
                        if( data.hasValueKey( INSTRUCTION_KEY ) )
                        {
                            counter++;
                        }
                }                
                    originalInstruction=instructionCRUDTOList.getInstructionListCRUDTO().get(tblList.getSBErrorTable().getSelectedRow()-counter);         
                     creditTransactionCRUDTO = originalInstruction.getCreditTransactions().get(0);
                     debitTransactionCRUDTO = originalInstruction.getDebitTransactions().get(0);
                
            }
                // Resolves the instrument from the debit account, the debit currency and the
                // credit account currency. A null result skips the RFQ check.
                InstrumentTO instrumentTO = getCurrentInstrument(debitTransactionCRUDTO.getAccountKey(), debitTransactionCRUDTO.getCurrency(), creditTransactionCRUDTO.getAccountCurrency());
            // Editing is refused when the instrument is RFQ-enabled and the credit already holds
            // an RFQ contract with exchange rates.
            if(instrumentTO != null && instrumentTO.getRFQenabled() != null && "Y".equalsIgnoreCase(instrumentTO.getRFQenabled()) && creditTransactionCRUDTO.getFxContract() != null  && "RFQ".equals(creditTransactionCRUDTO.getFxContract()) && creditTransactionCRUDTO.getTransactionExchangeRateList() != null && !creditTransactionCRUDTO.getTransactionExchangeRateList().isEmpty()) 
                    {
                        setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRdisableRFQ"));
                            return false;
                    }           
        }
        return true;
    }

    /**
     * {@inheritDoc}
     * 
     * @see ScreenComponent#abortBackEvent()
     */
    public boolean abortBackEvent() 
    {
        // Listeners stay off while the dialog is open. Yes returns false, so back navigation
        // proceeds. No re-registers the listeners and returns true to stay on the screen.
        resetMessage();
        removeAllListeners();
        boolean back = true;
        final String[] options = {"INIyes", "INIno"};
        final int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("gWRNcancel", INI_WARNING, JOptionPane.YES_NO_OPTION,
                                                                    JOptionPane.WARNING_MESSAGE, options);
        if(returnValue == JOptionPane.YES_OPTION)
        {
            back = false;  
        }
        else
        {
            addAllListeners();
        }
        return back;
    }
    
    /**
     * True only when the user picks proceed on the delete confirmation.
     */
    public boolean cancelPaymentEvent() {
        boolean back = false;
              
        final SBMessage message = new SBMessage(SBMessage.WARNING_MESSAGE, "PAY_WRNconfirmOTDelete");
        final String[] options = {INI_PROCEED, INI_CANCEL};
        final int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(message, INI_WARNING, JOptionPane.YES_NO_OPTION,
                                                                    JOptionPane.WARNING_MESSAGE, options);
        if(returnValue == JOptionPane.YES_OPTION)
        {
            back = true;
        }
        return back;       
    }

    /**
     * @param instructionCRUDTO the instructionCRUDTO to set
     */
    public void setInstructionCRUDTO( final InstructionCRUDTO instructionCRUDTO )
    {
        this.instructionCRUDTO = instructionCRUDTO;        
    }

    /**
     * @return the instruction returned from the add or edit screen
     */    
    public InstructionCRUDTO getInstructionCRUDTO()
    {
        return instructionCRUDTO;
    }

    /**
     * This method is invoked to setup a new row in the table when an customer adds payment from the add payment button
     * 
     * @param instruction
     *            - the newly added instruction
     * @param issues
     *            - issues to show in the error column, may be null
     */
    public void setupTableForNewInstructions(InstructionCRUDTO instruction, List<IssueTO> issues) 
    {        
        // Appends a row for an instruction added on this screen and tags it with the next
        // NewlyAddedInstruction index. A null instruction is ignored.
        if(instruction != null) 
        {           
                if (instrDataList == null) 
                {
                    instrDataList = new ArrayList<Data>();
                }
                // The new row's position, because the row is appended at the end.
                tableRowcount = instrDataList.size();
                instrDataList.add(new DataImpl());
                
                final TransactionCRUDTO debitTransaction = instruction.getDebitTransactions().get(0);
                // Reads the first debit transaction, so the instruction needs at least one.
                instrDataList.get(tableRowcount).addValue(FROM_ACCOUNT, debitTransaction.getAccountNumber());
               
                instrDataList.get(tableRowcount).addValue(TOTAL_NO_OF_CR_TRXN, Integer.toString(instruction.getTotalNumberOfCreditTransactions()));

                instrDataList.get(tableRowcount).addValue(TRANSFER_CURRENCY_COLUMN, instruction.getCurrency());
                
                instrDataList.get(tableRowcount).addValue(AMOUNT, instruction.getBatchTotal().toString());
                
                // newInstIndex matches the entry's position in instructionCRUDTOList because
                // addNewInstruction appends to that list right after this row.
                instrDataList.get(tableRowcount).addValue(TEMPORARY_STATUS,NEWLY_ADDED_INSTRUCTION + newInstIndex);
                
                instrDataList.get(tableRowcount).addValue(EXECUTION_DATE,String.valueOf(instruction.getExecutionDate()));
             
                // The row gets a key only when the instruction already carries an id.
                if(instruction.getInstructionId()!= null) 
                {                
                instrDataList.get(tableRowcount).addValue(INSTRUCTION_KEY, String.valueOf(instruction.getInstructionId()));
                }    
                
                newInstIndex++;
                
                // Issue codes are read by row position, so issues needs an entry at that position.
                if (errorFlag && issues != null) {
                    instrDataList.get(tableRowcount).addValue(ERROR_REASON, issues.get(tableRowcount).getMessageCode());
                    tblList.getSBErrorTable().showColumn(ERROR_REASON);
                  
                }
                
                tblList.getSBErrorTable().setData(instrDataList);
                // Recorded so that the editable-cell controller can compare account and transfer
                // currencies for this row.
                debitTransactions.put(instrDataList.get(tableRowcount), instruction.getDebitTransactions().get(0));
               
        }
    }
    
    
    
    /**
     * Replaces the selected row with a newly added instruction returned from edit. The row keeps
     * the tag held in temporaryStatus, which is then cleared.
     */
    public void setupTableForEdit(InstructionCRUDTO instruction) 
    {
        if(instruction != null) 
        {        
            if (instrDataList == null) 
            {
                instrDataList = new ArrayList<Data>();
            }
            final TransactionCRUDTO debitTransaction = instruction.getDebitTransactions().get(0);
            
            Data dataImpl = new DataImpl();
            dataImpl.addValue(FROM_ACCOUNT, debitTransaction.getAccountNumber());            
            dataImpl.addValue(TOTAL_NO_OF_CR_TRXN, Integer.toString(instruction.getTotalNumberOfCreditTransactions()));
            dataImpl.addValue(TRANSFER_CURRENCY_COLUMN, instruction.getCurrency());
            dataImpl.addValue(AMOUNT, instruction.getBatchTotal().toString());
            dataImpl.addValue(EXECUTION_DATE, instruction.getExecutionDate().toString());
            dataImpl.addValue(TEMPORARY_STATUS,temporaryStatus);
            // Needs selectedRowForEdit set and instrDataList already holding that row.
            instrDataList.set(getSelectedRowForEdit(), dataImpl);
            temporaryStatus=null;
            tblList.getSBErrorTable().setData(instrDataList);
            debitTransactions.put(dataImpl, instruction.getDebitTransactions().get(0));
               
        }
    }
/**
 * Replaces the selected row with an edited stored instruction, tagged with temporaryStatus, which
 * the caller has already suffixed. It records the InstructionTO for the editability check.
 */
public void setupTableForEditExisting(InstructionTO instruction) 
    {
        if(instruction != null) 
        {        
            if (instrDataList == null) 
            {
                instrDataList = new ArrayList<Data>();
            }
            Data dataImpl = new DataImpl();
            dataImpl.addValue(FROM_ACCOUNT, instruction.getFromAccount());            
            // updateInstructionList has just set this count from the size of the credit list.
            dataImpl.addValue(TOTAL_NO_OF_CR_TRXN, Integer.toString(instruction.getTotalCreditTransactions().intValue()));
            dataImpl.addValue(TRANSFER_CURRENCY_COLUMN, instruction.getTransferCurrency());
            dataImpl.addValue(AMOUNT, instruction.getInstructionAmount().toString());
            dataImpl.addValue(EXECUTION_DATE, instruction.getExecutionDate().toString());
            dataImpl.addValue(TEMPORARY_STATUS,temporaryStatus);
            if(instruction.getInstructionKey()!= null)
            {
            	
            	dataImpl.addValue(INSTRUCTION_KEY,instruction.getInstructionKey().toString());
            }
            instrDataList.set(getSelectedRowForEdit(), dataImpl);
            tblList.getSBErrorTable().setData(instrDataList);
            instructionMap.put(dataImpl, instruction);
               // @IgnoreDataKey DataKeys.HasValueKey.InstructionKey
        }
    }

    /**
     * Builds one row per distinct instruction key. Each row shows Multiple Account as its source
     * and is tagged with temporaryStatus plus a running index.
     */
    public void setupTable(List<InstructionTO> instructions, List<IssueTO> issues, String temporaryStatus) 
    {
        
        if(instructions != null ){
       
            if (instrDataList == null) 
            {
                instrDataList = new ArrayList<Data>();
            }
         //Creating table for loading instruction
            if(instructions.size() == 1 ){
            	
            	// Single-instruction case: one row with that instruction's own amount.
            	for(InstructionTO instructionTO : instructions) {

                Data data = null;
                data = new DataImpl();
                
                // @IgnoreDataKey DataKeys.HasValueKey.InstructionKey
                data.addValue(INSTRUCTION_KEY, String.valueOf(instructions.get(0).getInstructionKey()));
                
                data.addValue(TOTAL_NO_OF_CR_TRXN, String.valueOf(instructions.get(0).getTotalTransactions()));
                
                data.addValue(AMOUNT, instructionTO.getInstructionAmount().toString());
                
                data.addValue(TRANSFER_CURRENCY_COLUMN, instructions.get(0).getTransferCurrency());
                
                data.addValue("DisplayStatus", RetrieveStatusUtility.retrieveInstructionStatus("cvainstructionstatus", instructions.get(0).getStatusCode()));
                
                data.addValue(EXECUTION_DATE, String.valueOf(instructions.get(0).getExecutionDate()));
                
                data.addValue(FROM_ACCOUNT,"Multiple Account");
                
                // Only ForRepair tags advance repairIndex; with any other tag every row would get
                // the same suffix.
                if(temporaryStatus.contains(FOR_REPAIR))
                {
                    repairIndex++;
                }
                data.addValue(TEMPORARY_STATUS, temporaryStatus + String.valueOf(repairIndex));
                if (errorFlag && issues != null) 
                {
                    instrDataList.get(tableRowcount).addValue(ERROR_REASON, issues.get(tableRowcount).getMessageCode());
                    tblList.getSBErrorTable().showColumn(ERROR_REASON);                
                }
                                
                instrDataList.add(data);
                tblList.getSBTable3().setData(instrDataList);
                                
                instructionMap.put(data, instructionTO);

            }
            }
            //Creating the table , loading multiple transactions
            if(instructions.size() > 1 ){            
                // skipList holds positions already merged into an earlier row, so they get no row
                // of their own.
                List<Integer> skipList = new ArrayList<Integer>();
                double totalAmount = 0.00;
                for(int i=0;i<instructions.size();i++){
                    if(!skipList.contains(i))
                    {
                        Data data = new DataImpl();                        
                        // @IgnoreDataKey DataKeys.HasValueKey.InstructionKey
                        data.addValue(INSTRUCTION_KEY, String.valueOf(instructions.get(i).getInstructionKey()));                        
                        data.addValue(FROM_ACCOUNT,"Multiple Account");                        
                        data.addValue(TOTAL_NO_OF_CR_TRXN, Integer.toString(instructions.get(i).getTotalCreditTransactions().intValue()));                        
                        data.addValue(TRANSFER_CURRENCY_COLUMN, instructions.get(i).getTransferCurrency());                        
                        data.addValue(EXECUTION_DATE, String.valueOf(instructions.get(i).getExecutionDate()));                        
                        // Entries sharing a key are summed into one row. For example, keys 7, 7, 9
                        // with amounts 100, 50, 20 give a row for key 7 at 150.0 and one for key 9
                        // at 20.0.
                        totalAmount = instructions.get(i).getInstructionAmount().doubleValue();                        
                        for(int j=i+1;j<instructions.size();j++){
                            if(instructions.get(i).getInstructionKey().equals(instructions.get(j).getInstructionKey())) 
                            {
                                totalAmount += (instructions.get(j).getInstructionAmount().doubleValue());
                                skipList.add(j);                                
                                }
                            }
                            data.addValue(AMOUNT,String.valueOf(totalAmount));
                            if (temporaryStatus.contains(FOR_REPAIR)) 
                            {
                                repairIndex++;
                            }                           
                            // The suffix counts rows, not positions in instructions, because
                            // merged entries take no number.
                            data.addValue(TEMPORARY_STATUS, temporaryStatus + String.valueOf(repairIndex));
                            
                            if (errorFlag && issues != null) 
                            {
                                instrDataList.get(tableRowcount).addValue(ERROR_REASON, issues.get(tableRowcount).getMessageCode());
                                tblList.getSBErrorTable().showColumn(ERROR_REASON);                               
                            }
                            instrDataList.add(data);                                
                            tableRowcount++;
                        instructionMap.put(data, instructions.get(i));
                        }
                    }
                    // The whole list is handed to the table once after the loop.
                    tblList.getSBTable3().setData(instrDataList);
                }           
        }
    
    }

    /**
     * @param aPaymentProfileName the paymentProfileName to set
     */
    public void setPaymentProfileName(final String aPaymentProfileName)
    {
        paymentTypeName = aPaymentProfileName;
    }

    /**
     * @return the paymentProfileName
     */
    public String getPaymentProfileName()
    {
        return paymentTypeName;
    }

    /**
     * @return the paymentProfileEntityKey
     */
    public Long getPaymentProfileEntityKey()
    {
        return paymentProfileEntityKey;
    }

    // Sets the transfer currency of the selected row
    public void setTransferCurrency(final String transferCurrencyParam)
    {
        transferCurrency = transferCurrencyParam;
    }

    /**
     * @param paymentProfileEntityKey the paymentProfileEntityKey to set
     */
    public void setPaymentProfileEntityKey(final Long paymentProfileEntityKey)
    {
        this.paymentProfileEntityKey = paymentProfileEntityKey;
    }

    /**
     * {@inheritDoc}
     * 
     * @see ScreenComponent#setupForNotifyReturn(java.lang.String)
     */
    public void setupForNotifyReturn(final String originalActionKey)
    {
        //Not required.
    }
    
    /**
     * Fetches the reference currency only while it is still unknown, then returns the instruction
     * handed back by the add or edit screen.
     */
    public Object fetchNotifyReturnData(final String originalActionKey)
    {
        //Fetch the customer's reference currency if it is not known yet
      
        if(customerReferenceCurrency == null){
            customerPaymentBatchTO = (CustomerPaymentBatchTO) FlowFactory.getInstance().getFlowController().getTO("FetchCurrencyCode", null);
            if (customerPaymentBatchTO.getCustomerReferenceCurrency() != null ) {                   
                customerReferenceCurrency = customerPaymentBatchTO.getCustomerReferenceCurrency();                
                } 
            }
        return instructionCRUDTO;
    }

    /**
     * {@inheritDoc}
     *
     * @see ScreenComponent#setNotifyReturnDataOnScreen(String, Object) 
     */
    public void setNotifyReturnDataOnScreen(String originalActionKey, Object dataFromFetch)
    { 
        // After an add, the returned instruction may be split in two, and each part becomes its
        // own new row.
        if(instructionCRUDTO != null && (ADD_INSTRUCTION.equals(originalActionKey) || "CreateOwnTransfer".equals(originalActionKey))){
            instructionCRUDTOListTemp =checkForInstructionSplit(instructionCRUDTO);
             for(InstructionCRUDTO instructionTemp : instructionCRUDTOListTemp.getInstructionListCRUDTO())
             { 
                 addNewInstruction(instructionTemp);   
             } 
             updateAfterAddOrEditInstruction();
        }      
        // After an edit, the first part replaces the selected row, and a split second part is
        // added as a new row. An edit that ended with Cancel changes nothing.
        if(EDIT_INSTRUCTION.equals(originalActionKey) && instructionCRUDTO != null && !"Cancel".equalsIgnoreCase(action) )
        {
            // Uses the edited instruction's currency when no transfer currency was set.
            if(transferCurrency == null) {
                transferCurrency = instructionCRUDTO.getCurrency();
            }
                 
           instructionCRUDTOListTemp = checkForInstructionSplit(instructionCRUDTO);
           
           int i = 0;
           
           for(InstructionCRUDTO instructionTemp : instructionCRUDTOListTemp.getInstructionListCRUDTO()) 
           {
               // Entry 1 exists only when checkForInstructionSplit produced a split part.
               if(i==1){
                   addNewInstruction(instructionTemp); 
                }
               if(i==0)
               {                                    
                   // Swaps the row's currency in place so that currencies stays aligned with the
                   // rows.
                   currencies.remove(getSelectedRowForEdit().intValue());
                   currencies.add(getSelectedRowForEdit(),instructionTemp.getCurrency());
                   
                   // An instruction with an id is a stored one. One without an id is a newly added
                   // instruction being re-edited.
                   if(instructionTemp.getInstructionId()!= null)
                   {
                       if (instructionCRUDTOListRepair == null)
                       {
                           instructionCRUDTOListRepair = new InstructionCRUDTOList();
                       }
                       //Keys of edited instructions to be passed
                      editedInstructionKeys = editedInstructionKeys + ","+ instructionTemp.getInstructionId();

                      // First edit of a loaded row: the bare Repaired tag gets the next index. For
                      // example, Repaired plus 0 becomes Repaired0, and repairedIndex becomes 1.
                      if(temporaryStatus.contains(REPAIRED) && temporaryStatus.length()==8){
                          temporaryStatus = temporaryStatus + repairedIndex;
                      repairedIndex++;
                      }
                        
                        // Updates the matching InstructionTO and redraws the row with the suffixed
                        // tag before the suffix is parsed.
                        updateInstructionList(instructionTemp,getSelectedRowForEdit());
                        // An existing entry at this index is replaced. An index equal to the list
                        // size is appended.
                        int index = Integer.parseInt(String.valueOf(temporaryStatus.substring(8)));  
                        if(index < instructionCRUDTOListRepair.getInstructionListCRUDTO().size())
                        {
                            instructionCRUDTOListRepair.getInstructionListCRUDTO().remove(index);
                        }
                        instructionCRUDTOListRepair.getInstructionListCRUDTO().add(index, instructionTemp);
                        temporaryStatus = null;
                        }
                        else
                        {
                            // Replaces the new instruction at the index captured in notifyAction
                            // and redraws its row.
                            if ( instructionCRUDTOList == null ) 
                            {
                                instructionCRUDTOList = new InstructionCRUDTOList();
                            }
                            instructionCRUDTOList.getInstructionListCRUDTO().remove(newlyAddedInstructionIndex.intValue());
                            instructionCRUDTOList.getInstructionListCRUDTO().add(newlyAddedInstructionIndex.intValue(), instructionTemp);
                            setupTableForEdit(instructionTemp);
                        }
                   }               
                   i++;
               }
            // Refreshes the currency label and total, enables Submit and clears the per-return
            // state.
            updateAfterAddOrEditInstruction();
        }        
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

    /**
     * Asks for debit accounts only, with the credit accounts flag off, of the given profile under
     * the InterAccountTransfer service.
     */
    public void setupInstrumentResolverQuery(final Long paymentTypeEntityKey) {
    	queryTO = new PaymentAccountQueryTO();
    	queryTO.setCreditAccountsInd(false);
        queryTO.setCustomerPaymentProfileKey( paymentTypeEntityKey );
        queryTO.setBankingServiceName("InterAccountTransfer");

    }

    /**
     * The service result is mapped to the common SetupPaymentScreenTO type that the resolver
     * factory takes.
     */
    public void performInstrumentResolverQuery() {
    	setupPaymentScreenTO = (SetupPaymentScreenTO) FlowFactory.getInstance().getFlowController().getTO( "PaymentAccountList", queryTO);
        instrumentResolver = InstrumentFactory.getInstrumentResolverOwnTransfer( DozerMapper.map(setupPaymentScreenTO, za.co.sb.payments.common.to.instruction.SetupPaymentScreenTO.class ) );
    }

    public InstrumentResolverOwnTransfer getInstrumentResolver() {
        return instrumentResolver;
    }
    
    public InstructionCRUDTO getOriginalInstruction() {
        return originalInstruction;
    }

    public void setOriginalInstruction(final InstructionCRUDTO originalInstruction) {
        this.originalInstruction = originalInstruction;
    }
    
    /**
     * Only the selection listener is removed; the value-date listener stays registered.
     */
    public void removeAllListeners(){
    	tblList.getSBErrorTable().getSelectionModel().removeListSelectionListener(tableSelectionListener);
        
    }
    /**
     * Each listener is removed before it is added, so repeated calls leave one registration
     * instead of duplicate notifications.
     */
    public void addAllListeners(){
    	tblList.getSBErrorTable().getSelectionModel().removeListSelectionListener(tableSelectionListener);
    	getInstructionsTable().getSBAbstractTable3().removePropertyChangeListener(valueDateItemListener);
    	tblList.getSBErrorTable().getSelectionModel().addListSelectionListener(tableSelectionListener);
    	getInstructionsTable().getSBAbstractTable3().addPropertyChangeListener(valueDateItemListener);
    }
    /**
     * Submit is disabled only when the table has no rows.
     */
    public void disableButtons(){
        removeInstructionBtn.setEnabled(false);
        editInstructionBtn.setEnabled(false);
        if(tblList.getSBErrorTable().getTableModel().getData().size()==0)
            getSubmitBtn().setEnabled(false);
    }
    
    public void enableButtons(){
        removeInstructionBtn.setEnabled(true);
        editInstructionBtn.setEnabled(true);
    }
  
    /**
     * Shows one currency when all rows share it. With mixed currencies it shows the reference
     * currency and fetches FX amounts into it. With one or zero entries it reads entry 0, so
     * callers avoid the empty case.
     */
    public void populateCurrency()
    {
    	if(currencies == null) {
    		currencies = new ArrayList<String>();
    	}
        if(currencies.size() > 1){
            if(checkIfAllCurrenciesAreEqual(currencies))
            {
                getValueCurrencyLabel().setText(currencies.get(0));
            }
            else
            {
                getValueCurrencyLabel().setText(customerReferenceCurrency);
                getFXAmounts();
            }
        }
        else {
        	getValueCurrencyLabel().setText(currencies.get(0));
        }
    }
    
    /**
     * Compares every pair of entries. An empty or single-entry list counts as all equal.
     */
    public Boolean checkIfAllCurrenciesAreEqual(List<String> currencies) 
    {
        for (String i : currencies) 
        {
            for (String j : currencies) 
               {
                if (!i.equals(j))
                   {
                    return false;
                }
            }
        }
        return true;
    }
    
    public InstructionGroupCRUDTO getInstructionGroupCRUDTO() {
        return instructionGroupCRUDTO;
    }

    public void setInstructionGroupCRUDTO(
            InstructionGroupCRUDTO instructionGroupCRUDTO) {
        this.instructionGroupCRUDTO = instructionGroupCRUDTO;
    }

    /*
     * (non-Javadoc)
     * @see za.co.sb.core.client.components.navigation.ScreenComponent#getCRUDTO()
     */
    public AbstractCRUDTO getCRUDTO() {

        // Tags every instruction as InterAccountTransfer and attaches afcRequired before the group
        // is sent. instructionGroupCRUDTO must have been built by notifyAction.
        createdInstructionGroupCRUDTO = instructionGroupCRUDTO;

        InstructionCRUDTOList crudtoList = createdInstructionGroupCRUDTO.getInstructionCRUDTOList();
        List<InstructionCRUDTO> crudtos = crudtoList.getInstructionListCRUDTO();
        for (InstructionCRUDTO crudto : crudtos) {
            crudto.setInstrumentClassification("InterAccountTransfer");
        }
		
		createdInstructionGroupCRUDTO.setAfcRequired(afcRequired);
		
        return createdInstructionGroupCRUDTO;
    }

    /**
     * An InstructionCRUDTO is the result of the add or edit screen. Any other object is taken as
     * the submitted group, and its AFC states are shown in the table.
     */
    public void setCRUDTO(TransferObject transferObject) {
     
        if(transferObject != null){
            if(transferObject instanceof InstructionCRUDTO){
                instructionCRUDTO = (InstructionCRUDTO) transferObject;           
            } 
            else {
                createdInstructionGroupCRUDTO = (InstructionGroupCRUDTO) transferObject;
                List<Data> dataList = setAFCstateInTable(); 
                tblList.getSBErrorTable().setData(dataList);

            }
        }
    }



	/**
	 * Each instruction's uniqueId is the row position set by updateValueDates. A missing state is
	 * written as not applicable.
	 */
	private List<Data> setAFCstateInTable() {
		List<Data> dataList = tblList.getSBErrorTable().getTableModel().getData();      

		for (InstructionCRUDTO instruction : createdInstructionGroupCRUDTO.getInstructionCRUDTOList().getInstructionListCRUDTO()) {
			if ( instruction.getUniqueId() != null )
			{ 
				dataList.get(instruction.getUniqueId().intValue()).addValue(AFC_STATUS_COLUMN, instruction.getAfcState() != null ? instruction.getAfcState().toString() : String.valueOf(AvailableFundsState.NOT_APPLICABLE.getState()) );
			}
		}
		return dataList;
	}

    
    public void setInstructionGroupDetailsTO(
            InstructionGroupDetailsTO instructionGroupDetailsTO) {
        this.instructionGroupDetailsTO = instructionGroupDetailsTO;
    }

    /**
	 * This method is used to override the issues.
	 * @param actionKey
	 * @param issues
	 * @return boolean to make decision of whether override(WARNING message) is required or not       
	 */
    @Override
    public boolean overrideIssues(final String actionKey, List issues)
    {
        // On Submit it handles issues in a fixed order: AFC warnings, row errors, the 70003 stop,
        // limit, cut-off and duplicate-batch dialogs, then account-name checks. The return value
        // tells the flow whether issues are overridden, and performSubmitAgain records a resubmit.
        boolean limitMsgDisplayed = false;
    	Boolean returnValOverride = false;
	    if (SUBMIT.equalsIgnoreCase(actionKey)){
	        listErrorMessages = new ArrayList<SBMessage>();
	        IssueMapper issueMapper = new IssueMapper(issues);
	        // Non-transactional issues become error messages, except 70003, which has its own
	        // dialog below.
	        List<IssueTO>  instrErrorIssueTO = issueMapper.getAllNonTransactionalIssues();
	        // AFC dialogs run first, and their codes are removed so that the later checks do not
	        // see them.
	        issues = prepareAFCWarningMessage(issues);

	            IssueTO issue = IssueFinder.findIssue("HistoryOrm", "70003", instrErrorIssueTO);
	            if(issue != null)
	               instrErrorIssueTO.remove(issue);
	                      
	        for ( final IssueTO errorIssueTO : instrErrorIssueTO )
	        {                                  
	                listErrorMessages.add( new SBMessage( SBMessage.ERROR_MESSAGE, errorIssueTO.getMessageCode(),errorIssueTO.getMessage(), errorIssueTO.getDomain(), errorIssueTO.getMessageParams(), errorIssueTO.getConstraint()) );
	        }
	        
	        // Any of these codes writes the issue texts into the rows' error column.
	        if( IssueFinder.hasIssue("HistoryOrm", "1400064", issues) ||
	                IssueFinder.hasIssue("HistoryOrm", "1400071", issues) ||
	                IssueFinder.hasIssue("HistoryOrm", "1400072", issues) ||
	                IssueFinder.hasIssue("HistoryOrm", "1400073", issues) ||
	                IssueFinder.hasIssue("HistoryOrm", "1400097", issues) ||                
	                IssueFinder.hasIssue("HistoryOrm", "1400057", issues) ||
	                IssueFinder.hasIssue("HistoryOrm", "1400058", issues) ||
	                IssueFinder.hasIssue("HistoryOrm", "1400074", issues) ||
	                IssueFinder.hasIssue("HistoryOrm", "1400079", issues) ||                  
	                IssueFinder.hasIssue("HistoryOrm", "1400081", issues) ||  
	                IssueFinder.hasIssue("HistoryOrm", "1400096", issues) ||
	                IssueFinder.hasIssue("HistoryOrm", "150111", issues) ||
	                IssueFinder.hasIssue("HistoryOrm", "150112", issues) ||
	                IssueFinder.hasIssue("HistoryOrm", "1400075", issues) ||
	                IssueFinder.hasIssue("HistoryOrm", "1400076", issues) ||
	                IssueFinder.hasIssue("HistoryOrm", "1400090", issues) ||
	                IssueFinder.hasIssue("HistoryOrm", "140008", issues) ||
	                IssueFinder.hasIssue("HistoryOrm", "8007", issues))
	         {     
	               setupIssues(issues);                 
	         }

	        // Shows an information dialog with the glass pane lifted, then returns true without a
	        // resubmit.
	        if( IssueFinder.hasIssue("HistoryOrm", "70003", issues)){
	                FlowFactory.getInstance().getFlowController().deactivateGlasspane();
	                SBI18NDisplayDialog.showI18NOptionsDialog("PAY_MSGcreatedAchLimitExceeded", "INIinformation",  JOptionPane.OK_OPTION,JOptionPane.INFORMATION_MESSAGE, new String[] { INI_OK});
	                FlowFactory.getInstance().getFlowController().activateGlasspane();
	                returnValOverride = false;
	                performSubmitAgain=false;
	            	 return true;	                
	        }

          // From here on, row builds given issues will show the issue codes in the error column.
          errorFlag = true;     
	      
	      if(IssueFinder.hasIssue("HistoryOrm", "60365", issues))
	          setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRunableToMeetCutoffTimeForHighlightedPayments"));
	      
	      // 60365 only adds the screen message and is removed before the remaining checks.
	      issues = removeIssues((List<GroupIssueTO>)issues,"60365");

	      // Without 8006, any remaining issue marks the rows and sets the limit warning for a
	      // resubmit.
	      if(!IssueFinder.hasIssue("HistoryOrm", "8006", issues)) {
	         if(!issues.isEmpty()) {
	          performSubmitAgain = true;                
	          setupIssues(issues);
	          submitFlag = true;
	          instructionGroupCRUDTO.setLimitWarning(submitFlag);                                  
	          }                        
	       }      
     
       // Information only; the submit flags are not changed.
       if( IssueFinder.hasIssue("ValidationWarningOrm", "170100", issues) )
       {
       	FlowFactory.getInstance().getFlowController().deactivateGlasspane();
       	SBI18NDisplayDialog.showI18NOptionsDialog("PAY_MSGExconMsgRepair", "INIinformation", JOptionPane.OK_OPTION, JOptionPane.INFORMATION_MESSAGE, new String[] { INI_OK});
       	FlowFactory.getInstance().getFlowController().activateGlasspane();
       }

	        // Only the first matching limit dialog among 8006, 8007/8012, 8009 and 8010 is shown,
	        // because limitMsgDisplayed blocks the rest.
	        if (!limitMsgDisplayed && IssueFinder.hasIssue("HistoryOrm", "8006", issues)) {

	            limitMsgDisplayed = true;
	            
	            String[] buttonOptions = {"INIproceed", "INIcancel"};
	            FlowFactory.getInstance().getFlowController().deactivateGlasspane();
                int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(WRN_DO_YOU_WISH_TO_PROCEED, "INIwarning",JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, buttonOptions,issues);                    
                FlowFactory.getInstance().getFlowController().activateGlasspane();
	            
	            // Proceed sets the limit warning and asks for a resubmit. Cancel stops the submit
	            // but keeps submitFlag as it was.
	            if(returnValue == JOptionPane.YES_OPTION){
	            	submitFlag = true;
	            	performSubmitAgain = true;
	                canProceed = true;
	                instructionGroupCRUDTO.setLimitWarning(submitFlag);
	            }

	            if(returnValue == JOptionPane.NO_OPTION){
	                performSubmitAgain = false;
	                canProceed = false;
	                instructionGroupCRUDTO.setLimitWarning(submitFlag);
	            }
	        }

	        if (!limitMsgDisplayed && (IssueFinder.hasIssue("HistoryOrm", "8007", issues)|| IssueFinder.hasIssue("HistoryOrm", "8012", issues))) {

	            limitMsgDisplayed = true;
	            
	            String[] buttonOptions = {"INIproceed", "INIcancel"};
	            FlowFactory.getInstance().getFlowController().deactivateGlasspane();
                int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(WRN_DO_YOU_WISH_TO_PROCEED, "INIwarning",JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, buttonOptions,issues);
	            FlowFactory.getInstance().getFlowController().activateGlasspane();

	            if(returnValue == JOptionPane.YES_OPTION){

	            	submitFlag = true;
	            	performSubmitAgain = true;
	                canProceed = true;
	                instructionGroupCRUDTO.setLimitWarning(submitFlag);
	            }

	            // Unlike the other limit dialogs, cancelling this one also clears submitFlag.
	            if(returnValue == JOptionPane.NO_OPTION){
	                submitFlag = false;
	                performSubmitAgain = false;
	                canProceed = false;
	                instructionGroupCRUDTO.setLimitWarning(submitFlag);
	            }
	        }

	     if (!limitMsgDisplayed && IssueFinder.hasIssue("HistoryOrm", "8009", issues)) {

	            limitMsgDisplayed = true;
	            
	            String[] buttonOptions = {"INIproceed", "INIcancel"};
	            FlowFactory.getInstance().getFlowController().deactivateGlasspane();
                int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(WRN_DO_YOU_WISH_TO_PROCEED, "INIwarning",JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, buttonOptions,issues);                    
                FlowFactory.getInstance().getFlowController().activateGlasspane();

	            if(returnValue == JOptionPane.YES_OPTION){

	            	submitFlag = true;
	            	performSubmitAgain = true;
	                canProceed = true;
	                instructionGroupCRUDTO.setLimitWarning(submitFlag);
	            }

	            if(returnValue == JOptionPane.NO_OPTION){
	                performSubmitAgain = false;
	                canProceed = false;
	                instructionGroupCRUDTO.setLimitWarning(submitFlag);
	            }
	        }
	        
	        // Cut-off dialog: proceeding writes the returned execution dates into the rows and
	        // drops these codes before continuing.
	        if(IssueFinder.hasIssue("HistoryOrm", "60364", issues) || IssueFinder.hasIssue("HistoryOrm", "60393", issues)){
	               String[] buttonOptions = {"INIproceedWithSubmit", "INIcancel"};
	               FlowFactory.getInstance().getFlowController().deactivateGlasspane();
                    int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNcutOffBreached", "INIwarning",JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, buttonOptions);
	               FlowFactory.getInstance().getFlowController().activateGlasspane();
	               if(returnValue == JOptionPane.YES_OPTION)
	               {
	                   populateExecutionDate(createdInstructionGroupCRUDTO);
	                   if(IssueFinder.hasIssue("HistoryOrm", "60364", issues))
	                   {
	                       issues = removeIssues((List<GroupIssueTO>)issues,"60364");
	                   }
	                   if(IssueFinder.hasIssue("HistoryOrm", "60393", issues))
	                   {
	                       issues = removeIssues((List<GroupIssueTO>)issues,"60393");
	                   }
	                   performSubmitAgain = true;
	                   canProceed = true;
	               }
	               else
	               {
	                   performSubmitAgain = false;
	                   canProceed = false;
	   
	               }
	       }
	        
	        // Proceeding past a non-unique batch sets batchDuplicateOverride, which notifyAction
	        // sends on the next Submit.
	        if(IssueFinder.hasIssue("HistoryOrm", "120037", issues)){
	            final String[] buttonOptions = {"INIproceed", "INIcancel"};
	            IssueTO issueTO = IssueFinder.findIssue("HistoryOrm", "120037", issues);
	            FlowFactory.getInstance().getFlowController().deactivateGlasspane();
                int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(new SBMessage(SBMessage.WARNING_MESSAGE, "PAY_WRNbatchNotUnique",issueTO.getMessageParams()), "INIwarning",JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, buttonOptions);    
	            FlowFactory.getInstance().getFlowController().activateGlasspane();
	            
	            if(returnValue == JOptionPane.YES_OPTION){
                  performSubmitAgain = true;
                  batchDuplicateOverride = true;
	            }
	            else {
	                performSubmitAgain = false;
	                canProceed = false;
                  
	            }
	            
	        }
	        
              if (!limitMsgDisplayed && IssueFinder.hasIssue("HistoryOrm", "8010", issues)) {

	           limitMsgDisplayed = true;
              
	           String[] buttonOptions = {"INIproceed", "INIcancel"};
	           FlowFactory.getInstance().getFlowController().deactivateGlasspane();
                int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(WRN_DO_YOU_WISH_TO_PROCEED, "INIwarning",JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, buttonOptions,issues);
	           FlowFactory.getInstance().getFlowController().activateGlasspane();
	 
	           if(returnValue == JOptionPane.YES_OPTION){
	 
	         	submitFlag = true;
	         	performSubmitAgain = true;
	             canProceed = true;
	             instructionGroupCRUDTO.setLimitWarning(submitFlag);
	           }
	 
	           if(returnValue == JOptionPane.NO_OPTION){
	             performSubmitAgain = false;
	             canProceed = false;
	             instructionGroupCRUDTO.setLimitWarning(submitFlag);
	           }
	        }

              // Checked after 8010 and shown only when no earlier limit dialog appeared, though it
              // does not set limitMsgDisplayed itself.
              if (!limitMsgDisplayed && IssueFinder.hasIssue("HistoryOrm", "8011", issues)) {

		            String[] buttonOptions = {"INIproceed", "INIcancel"};
		            FlowFactory.getInstance().getFlowController().deactivateGlasspane();
                    int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(WRN_DO_YOU_WISH_TO_PROCEED, "INIwarning",JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, buttonOptions,issues);                    
		            FlowFactory.getInstance().getFlowController().activateGlasspane();

		            if(returnValue == JOptionPane.YES_OPTION){

		            	submitFlag = true;
		            	performSubmitAgain = true;
		                canProceed = true;
		                instructionGroupCRUDTO.setLimitWarning(submitFlag);
		            }

		            if(returnValue == JOptionPane.NO_OPTION){
		                performSubmitAgain = false;
		                canProceed = false;
		                instructionGroupCRUDTO.setLimitWarning(submitFlag);
		            }

		        }
	         
	         // Batch-level duplicate issues are pruned before the single-issue checks below.
	         IssueUtil.ignoreDuplicateIssuesAtBatchLevel(issues);
	        // When 900030 is the only issue left, a warning lists its parameters. Proceeding tells
	        // the server to ignore validation exceptions and returns true. Cancelling falls
	        // through.
	        if((issues.size() == 1) && (IssueFinder.hasIssue("HistoryOrm", "900030", issues))){
	               IssueTO serverIssueTO = IssueFinder.findIssue("HistoryOrm", "900030", issues);
	               
	               String[] options = { "INIproceed", "INIcancel" };
	               List<IssueTO> issuesList = new ArrayList<IssueTO>();
	               IssueTO issueTO = new IssueTO();
	               issueTO.setIssueType("WARNING");
	               issueTO.setMessageCode("gWRNNIPActNameMismatch");
	               issueTO.setMessageParams(serverIssueTO.getMessageParams());
	               issuesList.add(issueTO);
	               
	               FlowFactory.getInstance().getFlowController().deactivateGlasspane();
                   int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("gWRNNIPpleaseProceedWithPayment", "gINIaccountNameMisatch", JOptionPane.YES_NO_OPTION,
	                       JOptionPane.WARNING_MESSAGE, options,issuesList);
	               FlowFactory.getInstance().getFlowController().activateGlasspane();
	               
	               if( returnValue == JOptionPane.YES_OPTION ){
	                   performSubmitAgain = true;
	                   canProceed = true;
	                   instructionGroupCRUDTO.setIgnoreValidationExceptions(true);
                    return true;

	                   
	               }
	           }
	        
	        // When 900034 is the only issue, the user is informed and the submit repeats with
	        // validation exceptions ignored.
	        if((issues.size() == 1) && (IssueFinder.hasIssue("HistoryOrm", "900034", issues))){
	               IssueTO serverIssueTO = IssueFinder.findIssue("HistoryOrm", "900034", issues);
	               
	               FlowFactory.getInstance().getFlowController().deactivateGlasspane();
	               SBMessage message = new SBMessage(SBMessage.INFORMATION_MESSAGE, "gMSGNIPPayActNameMatch", serverIssueTO.getMessageParams());
	               String[] okOption = {INI_OK};
	               SBI18NDisplayDialog.showI18NOptionsDialog(message, "gINIaccountNameMatch", JOptionPane.YES_OPTION, JOptionPane.INFORMATION_MESSAGE, okOption);                    
	               FlowFactory.getInstance().getFlowController().activateGlasspane();
	               performSubmitAgain = true;
	               canProceed = true;
	               instructionGroupCRUDTO.setIgnoreValidationExceptions(true);
	           	return true;
	           }
	        
	        // Error messages left from non-transactional issues stop the submit with false.
	        if (!listErrorMessages.isEmpty()){
	            returnValOverride = false;
	            return returnValOverride;
	        }

	        // When the user chose not to go on, cancel and reset become usable again.
	        if( !canProceed && !performSubmitAgain){
	            getCancelBtn().setEnabled(true);
	            getResetBtn().setEnabled(true);
	        }
	    } 
         return returnValOverride;
    }

	/**
	 * Both codes together give one combined dialog; otherwise each present code gets its own. The
	 * handled codes are removed from the list that is returned.
	 */
	private List prepareAFCWarningMessage(List issues) {
		if (IssueFinder.hasIssue("HistoryOrm", WRN_19165, issues) && IssueFinder.hasIssue("HistoryOrm",WRN_19162 , issues)) 
		{
			SBMessage message = new SBMessage(SBMessage.WARNING_MESSAGE, "WRNsinglePaymentBatchAFCConfirmationRequest");
			displayAFCWarningMessage(message);
			issues = removeIssues(issues,WRN_19165);
			issues = removeIssues(issues,WRN_19162);
		} 
		else 
		{
			if (IssueFinder.hasIssue("HistoryOrm",WRN_19165 , issues)) 
			{
				SBMessage message = new SBMessage(SBMessage.WARNING_MESSAGE, "WRNamountExceedsBalance");
				displayAFCWarningMessage(message);
				issues = removeIssues(issues,WRN_19165);
			}
			if (IssueFinder.hasIssue("HistoryOrm",WRN_19162 , issues)) 
			{
				SBMessage message = new SBMessage(SBMessage.WARNING_MESSAGE, "WRNunableToFetchBalance");
				displayAFCWarningMessage(message);
				issues = removeIssues(issues,WRN_19162);
			}
		}
		return issues;
	}

	/**
	 * Proceed turns off the AFC check for the resubmit and asks for one. Cancel stops the submit.
	 */
	private void displayAFCWarningMessage(SBMessage message) {
		
		String[] options = { INI_PROCEED, INI_CANCEL };
		FlowFactory.getInstance().getFlowController().deactivateGlasspane();
        int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(message, INI_WARNING,JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
		FlowFactory.getInstance().getFlowController().activateGlasspane();
		
		if (returnValue == JOptionPane.YES_OPTION) 
		{
			//user click on proceed
			afcRequired = false;
			performSubmitAgain = true;
			canProceed = true;
		} 
		else
		{
			//// user clicks on cancel
			performSubmitAgain = false;
			canProceed = false;
		}  
	}
  
   /**
    * Writes each returned instruction's execution date into the row given by its uniqueId, then
    * refreshes the table.
    */
   private void populateExecutionDate( InstructionGroupCRUDTO responseCRUDTO ) 
   {
       for (InstructionCRUDTO i:responseCRUDTO.getInstructionCRUDTOList().getInstructionListCRUDTO())
       {
           instrDataList.get(i.getUniqueId().intValue()).addValue(EXECUTION_DATE, i.getExecutionDate().toString());
       }
       tblList.getSBErrorTable().setData(instrDataList);        
   }

    public void setInstructions(List<InstructionTO> instructions) {
        this.instructions = instructions;
    }

    public InstructionGroupDetailsTO getInstructionGroupDetailsTO() {
        return instructionGroupDetailsTO;
    }

    /**
     * Builds the original from instructionDetailsTO, which the caller must have fetched, and also
     * stores it in originalInstruction. uniqueId and execution date come from the table-side
     * InstructionTO.
     */
    private InstructionCRUDTO populateCrudTo( InstructionTO instructionTo ) {       
      
        originalInstruction = populateOriginalInstructionCrudTO();
       
        if( instructionTo != null )
            {
            originalInstruction.setUniqueId( instructionTo.getUniqueId() );
            originalInstruction.setExecutionDate( instructionTo.getExecutionDate() );
            }
        return originalInstruction;

    }

    /**
     * Copies the fetched details into a fresh InstructionCRUDTO, together with group fields from
     * instructionGroupDetailsTO. Both must be set.
     */
    private InstructionCRUDTO populateOriginalInstructionCrudTO()
    {
        InstructionCRUDTO originalInstructionTO = new InstructionCRUDTO();
        originalInstructionTO.setVersionNumber(instructionDetailsTO.getVersionNumber());
        originalInstructionTO.setAmount(instructionDetailsTO.getAmount().toString());
        originalInstructionTO.setBatchId(instructionDetailsTO.getBatchId().toString());
        originalInstructionTO.setBaseCurrency(instructionDetailsTO.getCurrency());
        originalInstructionTO.setBatchStatus(instructionDetailsTO.getBatchStatus());
        originalInstructionTO.setServiceLevel(instructionDetailsTO.getServiceLevel());
        originalInstructionTO.setPostingOption(instructionDetailsTO.getPostingOption());
        originalInstructionTO.setStatusCode(instructionDetailsTO.getCustomerStatus());
        originalInstructionTO.setCurrency(instructionDetailsTO.getCurrency());
        originalInstructionTO.setStatusDesc(instructionDetailsTO.getStatus());
        originalInstructionTO.setExecutionDate(instructionDetailsTO.getExecutionDate());
        // Charges are taken from the first debit transaction of the details.
        originalInstructionTO.setChargesPaidBy(instructionDetailsTO.getDebitTransactions().get(0).getChargesPaidBy());
        originalInstructionTO.setCreditTransactions(instructionDetailsTO.getCreditTransactions());
        originalInstructionTO.setDebitTransactions(instructionDetailsTO.getDebitTransactions());
        if(instructionDetailsTO.getTotalNumberOfCreditTxns() != null)
        {
            originalInstructionTO.setTotalNoOfInstructions(instructionDetailsTO.getTotalNumberOfCreditTxns().toString());
        }
        originalInstructionTO.setBaseAmount(instructionDetailsTO.getBatchTotal());
        originalInstructionTO.setInstructionId(instructionDetailsTO.getInstructionId());
        originalInstructionTO.setPaymentType(instructionDetailsTO.getPaymentType());
        originalInstructionTO.setSubmissionMechanism(getI18NSubmissionMechanism(instructionDetailsTO.getSubmissionMechanism()));
        originalInstructionTO.setInstructionGroupKey(instructionGroupDetailsTO.getInstructionGroupKey());
        originalInstructionTO.setCustomerPaymentProfileKey(instructionGroupDetailsTO.getPaymentTypeKey());
        originalInstructionTO.setCustomerPaymentProfileName(instructionGroupDetailsTO.getPaymentType());
        originalInstructionTO.setInstrumentKey(instructionDetailsTO.getInstrumentId());
        // Overwrites the localized mechanism set above, so the result holds the raw value.
        originalInstructionTO.setSubmissionMechanism(instructionDetailsTO.getSubmissionMechanism());
 
        // Set funding options
        originalInstructionTO.setFundingOptions(instructionDetailsTO.getFundingOptions());
        //setting FxOnInstruction from DB TO CRUDTO object 
        originalInstructionTO.setFxOnInstruction(instructionDetailsTO.getFxOnInstruction());
        originalInstructionTO.setLegalDebitCustomerNumber(instructionDetailsTO.getLegalDebitCustomerNumber());
        return originalInstructionTO;
    }
    
    /**
     * A value containing a space becomes a message key and is localized; for example, Online
     * capture becomes INIOnlinecapture. Values without a space pass through unchanged.
     */
    public String getI18NSubmissionMechanism( final String submissionMechanism )
    {        
        if( submissionMechanism.contains( " ") )
        {
            return Internationalizer.getInstance().retrieveValue( "INI" + submissionMechanism.replace( " ", "" ) );            
        }
        return submissionMechanism;        
    }
    
    /**
     * Copies the edited values onto every InstructionTO with the same key and redraws the selected
     * row for it.
     */
    public void updateInstructionList(InstructionCRUDTO editedInstructionCRUDTO,int index)
    { 
        for(InstructionTO instructionTO : instructions)
        {
            if(instructionTO.getInstructionKey().equals(editedInstructionCRUDTO.getInstructionId()))
            {

                instructionTO.setFromAccount(editedInstructionCRUDTO.getDebitTransactions().get(0).getAccountNumber());
                  

                instructionTO.setExecutionDate(editedInstructionCRUDTO.getExecutionDate());
                
                instructionTO.setInstructionAmount(editedInstructionCRUDTO.getBatchTotal());
                                                                  
                instructionTO.setTransferCurrency(editedInstructionCRUDTO.getCurrency());
                
                instructionTO.setTotalNoOfInstructions(editedInstructionCRUDTO.getTotalNoOfInstructions());
                
                // The credit count is taken from the size of the edited credit list.
                instructionTO.setTotalCreditTransactions(Long.valueOf(editedInstructionCRUDTO.getCreditTransactions().size()));
                
                setupTableForEditExisting(instructionTO);

            }
        }
    } 


    /**
     * Sums Amount when all rows share one currency and FXAmount otherwise; for example, 100.0 and
     * 50.5 in one currency give 150.5. Returns an empty string when the currency label is empty.
     */
    public String calculateBatchTotal() 
    { 
       batchtotal = 0.0;
        if(tblList.getSBErrorTable().getTableModel().getData().size() > 0)
        {
            for(Data data : tblList.getSBErrorTable().getTableModel().getData())
            {
                if(checkIfAllCurrenciesAreEqual(currencies)) 
                {
                    batchtotal = batchtotal + Double.valueOf(data.getValue(AMOUNT));
                }
                else 
                {
                    batchtotal = batchtotal + Double.valueOf(data.getValue(FX_AMOUNT));
                }
            }
        }
        if(!getValueCurrencyLabel().getText().isEmpty()){

            return batchtotal.toString();
        } else
          {
          return "";
          }
       
    }
    public InstructionAuditListTO getInstructionAuditListTO()
    {
        return instructionAuditListTO;
    }
    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
    /**
     * Builds one FX query per row, in row order, converting each row's amount from its transfer
     * currency to the label's currency. An empty table sends nothing.
     */
    public void getFXAmounts()
    {       
        FXQueryTO fxQueryTO = null;
        FXQueryListTO fxQueryListTO = null;       
        if ( tblList.getSBErrorTable().getTableModel().getData().size() > 0 ) 
       {       
            for ( Data data : tblList.getSBErrorTable().getTableModel().getData() )
           {               
               fxQueryTO = new FXQueryTO();
               fxQueryTO.setOriginatingCurrencyAmount( new BigDecimal(  data.getValue( AMOUNT ).toString() ) );
               fxQueryTO.setOriginatingCurrencyCode( data.getValue( TRANSFER_CURRENCY_COLUMN ).toString() );
               fxQueryTO.setTargetCurrencyCode( getValueCurrencyLabel().getText() );
               if ( fxQueryListTO == null )
               {
                   fxQueryListTO = new FXQueryListTO();
               }
              fxQueryListTO.addFXQueryTO( fxQueryTO );
           }
            fxQueryListTO = (FXQueryListTO) TypeCastTransferObject.typeCast(FlowFactory.getInstance().getFlowController().getTO( "FetchFXAmounts", fxQueryListTO ) );
            setupFxAmount(fxQueryListTO);
       }
   }
    /**
     * Writes results back by position, so the response must hold one result per row in row order.
     */
    public void setupFxAmount( final FXQueryListTO fxQueryListTO )
    {
        int fxQueryListIndex = 0;
        final List<Data> dataList = tblList.getSBErrorTable().getTableModel().getData();
        
        for(final Data data : dataList)
        {
            //@IgnoreDataKeyProhibitedTest
            data.addValue(FX_AMOUNT, (fxQueryListTO.getList().get( fxQueryListIndex) ).getTargetCurrencyAmount().toString());
            fxQueryListIndex++;
        }
        tblList.getSBErrorTable().setData( dataList );   
    }

    /**
     * Keeps the newly added instructions whose positions were not removed. For example, three
     * entries with position 1 removed give entries 0 and 2.
     */
    public InstructionCRUDTOList getNewlyAddedinstructions( List<Integer> deletedNewInstructionIndexes ) {
        InstructionCRUDTOList newInstructionCRUDTOList = new InstructionCRUDTOList();       
        for ( int index = 0; index < instructionCRUDTOList.getInstructionListCRUDTO().size(); index++ )
        {
            if ( !deletedNewInstructionIndexes.contains( index ) )
            {
                newInstructionCRUDTOList.addInstructionCRUDTO( instructionCRUDTOList.getInstructionListCRUDTO().get( index ) );
            }
        }
        
        return newInstructionCRUDTOList;
    }

    /**
     * Walks the rows in table order and gives each backing instruction its row's date and its row
     * position as uniqueId.
     */
    public void updateValueDates()
    {
        if ( tblList.getSBErrorTable().getTableModel().getData().size() > 0 )
        {
            int index = 0;
             uniqueIdCount = 0;
            for ( Data data : tblList.getSBErrorTable().getTableModel().getData() )
            {
                 temporaryStatus = data.getValue(TEMPORARY_STATUS).toString();

                updateValueDatesForInstructions(index, data);                    
                 uniqueIdCount++;
            }
        }
    }

    /**
     * The row tag picks the backing object, and the index argument is replaced by the parsed
     * suffix.
     */
    private void updateValueDatesForInstructions(int index, Data data) {
        if( temporaryStatus.contains( FOR_REPAIR ) )                                              
        {
            updateValueDatesForAwaitingRepairInstructions(index, data);             
        }
        else if( temporaryStatus.contains( REPAIRED ) )
        {
            index = Integer.parseInt( String.valueOf( temporaryStatus.substring( 8 ) ) );                                   
            instructionCRUDTOListRepair.getInstructionListCRUDTO().get( index ).setExecutionDate( new Long( data.getValue(EXECUTION_DATE).toString() ) );
            instructionCRUDTOListRepair.getInstructionListCRUDTO().get( index ).setUniqueId( uniqueIdCount );
        }
        else if( temporaryStatus.contains( NEWLY_ADDED_INSTRUCTION ) )
        {
            index = Integer.parseInt( String.valueOf( temporaryStatus.substring( 21 ) ) );                                   
            instructionCRUDTOList.getInstructionListCRUDTO().get( index ).setExecutionDate( new Long( data.getValue(EXECUTION_DATE).toString() ) );
            instructionCRUDTOList.getInstructionListCRUDTO().get( index ).setUniqueId( uniqueIdCount );
        }
    }
    
    /**
     * Finds the loaded instruction with the row's key. The suffix only gates the search, which is
     * skipped when the suffix is not below the size of instructions.
     */
    private void updateValueDatesForAwaitingRepairInstructions(int index, Data data)  
            {
              index = Integer.parseInt( String.valueOf( temporaryStatus.substring( 9 ) ) );   

        if(index < instructions.size())
        {
            for(InstructionTO instructionTO : instructions)
            {
                // @IgnoreDataKey DataKeys.HasValueKey.InstructionKey
                if( instructionTO.getInstructionKey().equals( Long.valueOf( data.getValue(INSTRUCTION_KEY) ) ) )
                {
                    instructionTO.setUniqueId( uniqueIdCount );
                    instructionTO.setExecutionDate( Long.valueOf( data.getValue(EXECUTION_DATE).toString() ) ); 
                    return;
                }
            }               
        }               
            }


    /**
     * True when the user holds the pay alerts permission.
     */
    public boolean checkPayAlertsFap()
    {                
        return AccessPermissionsSingleton.getInstance().hasPermission("SelfPaymentsThirdPartyPaymentPayAlerts");
    }

    public void prepareInstructionGroupCRUDTO()
    {       
        // Updating execution date for every instruction
        updateValueDates();
        // Dates and uniqueIds were set by updateValueDates first, because the lists copied below
        // carry them.
        instructionGroupCRUDTO.setVersionNumber(instructionGroupDetailsTO.getVersion());
        instructionGroupCRUDTO.setSubmissionMechanism(getI18NSubmissionMechanism(instructionGroupDetailsTO.getSubmissionMechanism()));
        instructionGroupCRUDTO.setCustomerPaymentProfileKey(paymentProfileEntityKey);
        boolean payAlertsEnabled = checkPayAlertsFap();
        instructionGroupCRUDTO.setPayAlertsEnabledFAP(payAlertsEnabled);
        if(instructionCRUDTOList != null)
        {   
            // New instructions minus the removed ones become the group's list.
            instructionGroupCRUDTO.setInstructionCRUDTOList(getNewlyAddedinstructions(deletedNewInstructionIndexes));
            instructionGroupCRUDTO.setSubmissionUpdateFlag(true);
        }
        if(instructionCRUDTOListRepair != null)
        {
            for(InstructionCRUDTO instructionForRepair : instructionCRUDTOListRepair.getInstructionListCRUDTO())
            {
               instructionGroupCRUDTO.getInstructionCRUDTOList().addInstructionCRUDTO(instructionForRepair);
               // The update flag ends with the value from the last instruction added.
               instructionGroupCRUDTO.setSubmissionUpdateFlag(instructionForRepair.isSubmissionUpdateFlag());
            }  
        }
        if(instructionGroupCRUDTO.getInstructionCRUDTOList() == null)
        {
            instructionCRUDTOList = new InstructionCRUDTOList();
            instructionGroupCRUDTO.setInstructionCRUDTOList(instructionCRUDTOList);
            instructionGroupCRUDTO.setSubmissionUpdateFlag(false);
        }               
        // BigDecimal rejects an empty string, so this needs a non-empty currency label. Commas are
        // stripped before parsing.
        instructionGroupCRUDTO.setDisplayAmount(new BigDecimal(calculateBatchTotal().replaceAll(",", "")));
        instructionGroupCRUDTO.setDisplayCurrency( getValueCurrencyLabel().getText());      
        // deletedInstructionIds is the empty literal until a loaded row is removed, and a
        // concatenated string afterwards, so any removal sets the update flag.
        if(deletedInstructionIds!= "")
            instructionGroupCRUDTO.setSubmissionUpdateFlag(true);
        instructionGroupCRUDTO.setDeletedInstructionKeys(deletedInstructionIds);
        List<InstructionTO> dateModifiedInstructionTOList = new ArrayList<InstructionTO>();        
        InstructionCRUDTOList dateModifiedinstructionCRUDTOList = new InstructionCRUDTOList();
        if(dateModifiedinstructionCRUDTOList.getInstructionListCRUDTO() == null ){
            List<InstructionCRUDTO> instructionListCRUDTO = new ArrayList<InstructionCRUDTO>();
            dateModifiedinstructionCRUDTOList.setInstructionListCRUDTO(instructionListCRUDTO);
        }           
        if(tblList.getSBErrorTable().getTableModel().getData().size() > 0)
        {
            int tableIndex = 0;

            for ( Data data : tblList.getSBErrorTable().getTableModel().getData() ) 
            {

                // Only rows still tagged ForRepair, meaning unedited, are rebuilt here from the
                // server. Edited and new rows are already in the group.
                if ( tblList.getSBErrorTable().getDataForRow( tableIndex ).getValue(TEMPORARY_STATUS).contains( FOR_REPAIR ) )
                {
                    InstructionCRUDTO instructionCRUDTOTemp = new InstructionCRUDTO();
                    int count = 0;
                    // @IgnoreDataKey DataKeys.HasValueKey.InstructionKey
                    for( int i =0;i<instructions.size();i++)
                    {
                        // count ends at the first position whose key matches the row. When nothing
                        // matches it stays 0 and the first instruction's key is used.
                        if( instructions.get( i ).getInstructionKey().equals( new Long( data.getValue(INSTRUCTION_KEY) ) ) )
                        {
                                count = i;
                                break;
                        }
                    }
                    if( count >= 1 )
                       {
                    instructionCRUDTOTemp.setInstructionId( new Long( data.getValue(INSTRUCTION_KEY) ) );
                       }    
                    else
                    {
                        instructionCRUDTOTemp.setInstructionId( instructions.get( count ).getInstructionKey());
                    }
                    // The fetch must come before populateCrudTo, which reads the
                    // instructionDetailsTO field set here.
                    instructionDetailsTO = (InstructionDetailsTO)TypeCastTransferObject.typeCast(FlowFactory.getInstance().getFlowController().getTO(DM_FETCH_TPP_INSTR_DETAILS, instructionCRUDTOTemp));
                    instructionCRUDTOTemp=populateCrudTo(instructions.get(count));
                    dateModifiedinstructionCRUDTOList.getInstructionListCRUDTO().add(instructionCRUDTOTemp);
                }
                tableIndex = tableIndex + 1;
            }
        }
        // Debit and credit references are built only for these rebuilt instructions.
        buildDebitCreditReferences(dateModifiedinstructionCRUDTOList);
        if(dateModifiedinstructionCRUDTOList != null)
        {
            for(InstructionCRUDTO instruction:dateModifiedinstructionCRUDTOList.getInstructionListCRUDTO()) 
            {
                instructionGroupCRUDTO.getInstructionCRUDTOList().addInstructionCRUDTO(instruction);
                instructionGroupCRUDTO.setSubmissionUpdateFlag(instruction.isSubmissionUpdateFlag());
            }
        }
        instructionGroupCRUDTO.setInstrumentClassification("InterAccountTransfer");        
        int totalNoOfInstructions = 0;
        if(dateModifiedInstructionTOList != null) 
        {
            totalNoOfInstructions = totalNoOfInstructions + dateModifiedInstructionTOList.size();
        }
        if(instructionGroupCRUDTO != null && instructionGroupCRUDTO.getInstructionCRUDTOList() != null && instructionGroupCRUDTO.getInstructionCRUDTOList().getInstructionListCRUDTO() != null){            
            // The total counts the instructions now in the group's list.
            totalNoOfInstructions = totalNoOfInstructions + instructionGroupCRUDTO.getInstructionCRUDTOList().getInstructionListCRUDTO().size();
        }
        instructionGroupCRUDTO.setTotalNoOfInstructions(totalNoOfInstructions);
        instructionGroupCRUDTO.setInstructionGroupKey(instructionGroupDetailsTO.getInstructionGroupKey()); 
        instructionGroupCRUDTO.setDateCreated(instructionGroupDetailsTO.getDateCreated().getTime());
        instructionGroupCRUDTO.setSkipAllMetroValidations(true);
        instructionGroupCRUDTO.setListOfSplitInstructionKeys(listOfSplitInstructionKeys);
    }// End of prepareInstructionGroupCRUDTO() 
    /**
     * For each instruction, finds the profile's debit reference for its posting option and the
     * credit reference rule. It then writes the built references into the instruction's
     * transaction descriptions.
     */
    public void buildDebitCreditReferences(InstructionCRUDTOList instructionCRUDTOList) {
         
         // Get the current payment profile's debit statement reference for the current customer key
         String debitReference = "";
         // Declared outside the loop, so an instruction without a matching reference keeps the
         // previous instruction's values.
         String debitReferenceRule = "";
         String statementReference;
      
         PaymentTypeTO paymentTypesTO = new PaymentTypeTO();
         paymentTypesTO.setPaymentTypeName(getPaymentProfileName());
         paymentTypesTO.setPaymentTypeKey(getPaymentProfileEntityKey());       
         
         // Payment type details are fetched once per call and reused for every instruction.
         paymentTypeDetailTO = (PaymentTypeCRUDTO) FlowFactory.getInstance().getFlowController().getTO("CVAPaymentTypeDetail", paymentTypesTO);
         String postingOptionSelected = null;
         for(InstructionCRUDTO instructionCRUDTOL:instructionCRUDTOList.getInstructionListCRUDTO()){
             postingOptionSelected = instructionCRUDTOL.getPostingOption();
             if( paymentTypeDetailTO != null && postingOptionSelected != null) {
                 // Match the payment type's statement references against the instruction's posting option
                 List<StatementReferenceTypeTO> stRefList = paymentTypeDetailTO.getStatementReferenceListTO();

                 for(StatementReferenceTypeTO stRef: stRefList){
                     if(stRef.getStatementReferenceType().equalsIgnoreCase(StatementReferenceUtil.DEBIT_REFERENCE))/*DEBIT*/ {

                         if(stRef.getPostingOptions().equalsIgnoreCase(postingOptionSelected)) {

                             // For an editable reference, both the example text and the raw rule
                             // are kept, so that prepareDebitRefField can put the rule back.
                             if(stRef.getStatmentReferenceEditable().equalsIgnoreCase("T")) {
                                 
                                 if(stRef.getStatementReference() != null){
                                 debitReference = StatementReferenceUtil.setStatementReferenceExample(stRef.getStatementReference());
                                 }
                                 statementReference = stRef.getStatementReference();                                 
                                 if(statementReference != null){
                                 debitReferenceRule = stRef.getStatementReference();
                                 }
                                 
                             }
                             else{
                                 
                                 // The selected posting option statement reference is used                             		 
                                if(stRef.getStatementReference() != null){
                                     debitReference = StatementReferenceUtil.setStatementReferenceExample(stRef.getStatementReference());
                                  }                                                                                           
                             }
                         }

                     }
                     else/*credit*/{
                        
                         // Any non-debit reference sets the credit rule and short name fields read
                         // by buildCreditReference. The last one in the list wins.
                         creditReferenceCode = stRef.getStatementReference();
                         shortName = stRef.getShortName();
                     }

                 }

             }
             
             //Now build the debit and credit references for this instruction
             for(Object transaction : instructionCRUDTOL.getDebitTransactions()) {

                     TransactionCRUDTO transactionCRUDTOL = (TransactionCRUDTO)transaction;
                     // Only a non-empty result overwrites the transaction description.
                     String debitRef = prepareDebitRefField(debitReference,debitReferenceRule);
                     // Populate debit reference only if it is not empty
                     if(!(debitRef == null || "".equals(debitRef))){
                     transactionCRUDTOL.setDescription(debitRef);
                     }
                 }
             
             for(Object transaction : instructionCRUDTOL.getCreditTransactions()) {


                 TransactionCRUDTO transactionCRUDTOL = (TransactionCRUDTO)transaction;
                 // The credit's own description is the beneficiary reference fed into the rule.
                 String creditRef = buildCreditReference(transactionCRUDTOL.getDescription());

                 // Populate credit reference only if it is not empty
                 if(!(creditRef == null || "".equals(creditRef))){
                 transactionCRUDTOL.setDescription(creditRef);
                 }

             }
            }
        }

    

    /**
     * Returns the rule itself when the reference equals the rule's example rendering; otherwise
     * the reference is returned unchanged. A null or empty reference passes through.
     */
    private String prepareDebitRefField(String debitReference, String debitReferenceRule) {
        String debRef = debitReference;
        String debRefEx = "";
        if(debitReferenceRule != null ){
            debRefEx = StatementReferenceUtil.setStatementReferenceExample(debitReferenceRule);
        }
        if( debRef != null && !"".equals( debRef ) && debRef.equals( debRefEx ) )
        {
            debRef = debitReferenceRule;
        }
        return debRef;
    }   
    /**
     * Fills the credit rule token by token. Each token has a length budget, room left unused by
     * earlier tokens is carried forward, and the result is cut to 35 characters.
     */
    public String buildCreditReference(String beneficiaryRef) {
        
        String creditReference = "";
       
        int remainingCharLen = 0;
        int totalLen = 0;
        String sName = null;
        String sNameAndBenCode = null;
        String benRef = null;
        // Without a credit reference code the result is beneficiaryRef, the credit's own
        // description (null when it has none).
        if(creditReferenceCode==null || creditReferenceCode.isEmpty()){
        	
        	creditReference =beneficiaryRef;
        	}
        else{
        // Tokens other than the three handled below add nothing.
        List<String> tokens = StatementReferenceUtil.deconstructRule(creditReferenceCode);
        for(String code : tokens){
        	
            if(code.equalsIgnoreCase("<ShortName>")){
            	
            	totalLen += StatementReferenceUtil.getPayTypeStatmentReferenceLength("<ShortName>");
                // Get the beneficiary reference field                      
            	if(shortName!=null && !shortName.isEmpty()){
                // Space left unused by earlier tokens is added to this token's own limit.
                sName = shortName.length() < remainingCharLen + StatementReferenceUtil.getPayTypeStatmentReferenceLength("<ShortName>") ? shortName:                	
                        shortName.substring(0,remainingCharLen +  StatementReferenceUtil.getPayTypeStatmentReferenceLength("<ShortName>"));		                                 
                creditReference += sName;
            }
                remainingCharLen = totalLen - creditReference.length();




            }else if(code.equalsIgnoreCase("<ShortNameAndBeneficiaryStatementReference>")){
            	
                // Example: if the short name limit were 10, a 3-character short name leaves 7
                // spare, so the beneficiary part may take up to 7 + 24 = 31 characters.
                totalLen += StatementReferenceUtil.getPayTypeStatmentReferenceLength("<ShortName>");
            	
                if(shortName!=null && !shortName.isEmpty()){
                    sNameAndBenCode = shortName.length() < remainingCharLen + StatementReferenceUtil.getPayTypeStatmentReferenceLength("<ShortName>")?shortName.substring(0):
                    	shortName.substring(0,remainingCharLen + StatementReferenceUtil.getPayTypeStatmentReferenceLength("<ShortName>"));
                    creditReference +=sNameAndBenCode;
                }
                remainingCharLen = totalLen - creditReference.length();

                int fist24 = 24;
                totalLen += fist24;
                if(beneficiaryRef!=null && !beneficiaryRef.isEmpty()){
                    	benRef = beneficiaryRef.length() < remainingCharLen + fist24 ?beneficiaryRef.substring(0):
                    		beneficiaryRef.substring(0, remainingCharLen+fist24);
                        creditReference +=benRef;
                }
                remainingCharLen = totalLen - creditReference.length();




            }else if(code.equalsIgnoreCase("<UseBeneficiaryStatementReference>")){
            	
                totalLen += StatementReferenceUtil.getPayTypeStatmentReferenceLength("<UseBeneficiaryStatementReference>");
            	
            	if(beneficiaryRef!=null && !beneficiaryRef.isEmpty()){
                	benRef = beneficiaryRef.length() < remainingCharLen + StatementReferenceUtil.getPayTypeStatmentReferenceLength("<UseBeneficiaryStatementReference>")?
                			beneficiaryRef.substring(0): beneficiaryRef.substring(0, remainingCharLen +StatementReferenceUtil.getPayTypeStatmentReferenceLength("<UseBeneficiaryStatementReference>"));	
                       creditReference +=benRef;                        
                }
                remainingCharLen = totalLen - creditReference.length();




            }
        }
    }
        // Final cap of 35 characters, however the tokens were sized.
        if(creditReference!=null && creditReference.length()>35)
        	return creditReference.substring(0, 35);
        else
        	return  creditReference;
        
    }
    
    /**
     * Fires Submit again after a round in which overrideIssues asked for a resubmit. The flag is
     * cleared first, so only a new request repeats it.
     */
    @Override
    public void notifyActionDone(String actionKey)
    {
        if(SUBMIT.equals(actionKey) && performSubmitAgain)
        {
            performSubmitAgain = false;
        	 FlowFactory.getInstance().getFlowController().fireAction(SUBMIT);               
        }      
    }
    
    /**
     * Clears every row's error text, then appends the localized text of each GroupIssueTO to the
     * row its reference names. A reference of -1 is skipped, as are plain IssueTO objects.
     */
    public void setupIssues(List<GroupIssueTO> issues) {
        List<Data> dataList = tblList.getSBErrorTable().getTableModel().getData();
        GroupIssueTO groupIssueTO = null;
           for ( Data data : dataList )
           {
                data.addValue(ERROR_REASON, "");                  
           }
             tblList.getSBErrorTable().setData(dataList);
             for(Object issueObj : issues){
                 groupIssueTO = null;
                 if( issueObj instanceof GroupIssueTO ){
                     groupIssueTO = (GroupIssueTO) issueObj;
                 }
                 if(groupIssueTO != null && groupIssueTO.getInstrIssueReference()!=-1)
                 {
                     String errorMessage = "";
                     errorMessage = errorMessage+ dataList.get(new Long(groupIssueTO.getInstrIssueReference()).intValue()).getValue(ERROR_REASON) + Internationalizer.getInstance().retreiveIssueValue( groupIssueTO.getDomain(), groupIssueTO.getMessageCode(),groupIssueTO.getMessageParams() );
                     dataList.get(new Long(groupIssueTO.getInstrIssueReference()).intValue()).addValue(ERROR_REASON, errorMessage);
                     
                 }
             }
             tblList.getSBErrorTable().setData(dataList);
             //Show error column in error tables
             tblList.getSBErrorTable().showColumn(ERROR_REASON);
    }

    /**
     * Returns null when the resolver finds no instrument or several. A found instrument with a
     * batch flag also updates isAllowedInBatch.
     */
    public InstrumentTO getCurrentInstrument(final Long accountKey, final String transferCurrency, final String creditAccountCurrency)
    {
        try
        {
            InstrumentTO instrumentTO = instrumentResolver.getOwnTransferInstrument(accountKey, transferCurrency, creditAccountCurrency);
            if(instrumentTO.getAllowedInBatch() != null)
            {
                isAllowedInBatch = instrumentResolver.isAllowedInBatch(instrumentTO);
            }
            return instrumentTO;
        }
        catch(NoInstrumentFoundException | MultipleInstrumentFoundException e)
        {
            return null;
        }
    }

    /**
     * Returns the account id only when the resolved account's domestic number equals the given
     * number, ignoring case; otherwise it returns null.
     */
    public Long findAccountKey(final String fromAccountNumber, final String bic)
    {
        Long accountKey = null;
        PaymentAccountTO accountTO = instrumentResolver.getAccountKey(fromAccountNumber, bic);
        if(fromAccountNumber.equalsIgnoreCase(accountTO.getDomesticAccountNumber()))
        {
            accountKey = accountTO.getAccountID();
        }
        return accountKey;
    }

    public Integer getCurrentBatchSize() {
        return currentBatchSize;
    }

    public void setCurrentBatchSize(Integer currentBatchSize) {
        this.currentBatchSize = currentBatchSize;
    }

    /**
     * Removes every GroupIssueTO or IssueTO with the code, ignoring case, and returns the same
     * list. For example, matches at 1 and 4 remove index 1, then index 4 - 1 = 3.
     */
    public List<GroupIssueTO> removeIssues(List<GroupIssueTO> issues, String issueKey)
    {
        int issueIndex = 0;
        GroupIssueTO groupIssueTO = null;
        IssueTO issueTO = null;
        List<Integer> issueIndexes = new ArrayList<Integer>();
        for(Object issueObj : issues)
        {
            if(issueObj instanceof GroupIssueTO)
            {
                groupIssueTO = (GroupIssueTO) issueObj;
                issueTO = null;
            }
            else
            {
                groupIssueTO = null;
                issueTO = (IssueTO) issueObj;
            }
            if(groupIssueTO != null && groupIssueTO.getMessageCode().equalsIgnoreCase(issueKey))
            {
                issueIndexes.add(issueIndex);
            }
            if(issueTO != null && issueTO.getMessageCode().equalsIgnoreCase(issueKey))
            {
                issueIndexes.add(issueIndex);
            }
            issueIndex++;
        }
        // Every removal shifts the following indexes one place to the left
        int tempCounter = 0;
        for(Integer index : issueIndexes)
        {
            issues.remove(index.intValue() - tempCounter);
            tempCounter++;
        }
        return issues;
    }
    
  public InstructionGroupCRUDTO getCreatedInstructionGroupCRUDTO() {
        return createdInstructionGroupCRUDTO;
    }

    public void setCreatedInstructionGroupCRUDTO( InstructionGroupCRUDTO createdInstructionGroupCRUDTO ) {
        this.createdInstructionGroupCRUDTO = createdInstructionGroupCRUDTO;
    }

    /*
     * Returns the instruction followed by its split on-us instruction when a
     * split is allowed for online captured instructions.
     */
    public InstructionCRUDTOList checkForInstructionSplit( InstructionCRUDTO instructionCRUDTO ) {
        
        // Returns the instruction alone, or followed by a split part holding its on-us credits.
        // Returns null if anything throws.
        InstructionCRUDTOList instructionsList = new InstructionCRUDTOList();
        
        try {     
            
            // Only instructions that allow splitting and were captured online (including repaired
            // ones) and holding both on-us and off-us credits are split.
            if ( instructionCRUDTO.getIsInstructionSplitAllowed() && ("Online capture".equalsIgnoreCase( instructionCRUDTO.getSubmissionMechanism() ) || "Online capture repaired".equalsIgnoreCase( instructionCRUDTO.getSubmissionMechanism() )) && hasOnUsAndOffUsCredits( instructionCRUDTO ) )
            {
            	// The split copies header fields from the instruction and shares its debit
            	// transaction list.
            	splittedOnusinstructionCRUDTO = new InstructionCRUDTO();
            	splittedOnusinstructionCRUDTO.setAction(instructionCRUDTO.getAction());
            	splittedOnusinstructionCRUDTO.setCustomerPaymentProfileKey(instructionCRUDTO.getCustomerPaymentProfileKey());
            	splittedOnusinstructionCRUDTO.setCustomerPaymentProfileName(instructionCRUDTO.getCustomerPaymentProfileName());
                splittedOnusinstructionCRUDTO.setInstrumentClassification(instructionCRUDTO.getInstrumentClassification());
                splittedOnusinstructionCRUDTO.setPaymentMethod(instructionCRUDTO.getPaymentMethod());
                splittedOnusinstructionCRUDTO.setServiceLevel(instructionCRUDTO.getServiceLevel());
                splittedOnusinstructionCRUDTO.setPostingOption(instructionCRUDTO.getPostingOption());
                splittedOnusinstructionCRUDTO.setExecutionDate(instructionCRUDTO.getExecutionDate());
                splittedOnusinstructionCRUDTO.setDebitTransactions(instructionCRUDTO.getDebitTransactions());
                // Moves the credits: the original keeps the non-on-us ones and the split gets the
                // on-us ones.
                UpdateCreditTransactions(instructionCRUDTO);
                splittedOnusinstructionCRUDTO.setCurrency(instructionCRUDTO.getCurrency());
                splittedOnusinstructionCRUDTO.setSkipAllMetroValidations(instructionCRUDTO.isSkipAllMetroValidations());
                splittedOnusinstructionCRUDTO.setAccountKey(instructionCRUDTO.getAccountKey());
                splittedOnusinstructionCRUDTO.setDealConfirm(null);
                // Replaces the execution date set above with the copy date.
                splittedOnusinstructionCRUDTO.setExecutionDate(instructionCRUDTO.getExecutionDateCopy());
                splittedOnusinstructionCRUDTO.setSubmissionMechanism(instructionCRUDTO.getSubmissionMechanism());
                
                // Records stored instructions that were split; for example, two splits give
                // 12,34,.
                if(instructionCRUDTO.getInstructionId() != null )
                {
                    if(listOfSplitInstructionKeys == null)
                    {
                        listOfSplitInstructionKeys = instructionCRUDTO.getInstructionId()+",";
                    }
                    else{
                        listOfSplitInstructionKeys = listOfSplitInstructionKeys + instructionCRUDTO.getInstructionId()+",";
                    }
                    
                }
            }
            
            instructionsList.addInstructionCRUDTO( instructionCRUDTO );
          
            // splittedOnusinstructionCRUDTO is a field that updateAfterAddOrEditInstruction
            // clears. Until then, a split from an earlier call would be appended here again.
            if ( splittedOnusinstructionCRUDTO != null )
            {
                instructionsList.addInstructionCRUDTO( splittedOnusinstructionCRUDTO );
              
            }
            
            return instructionsList;
            
        } catch ( Exception ex ) {
            log.logp( Level.SEVERE, className, "Prepare Instruction ", CommonLogUtil.stack2string( ex ) );
            return null;

        }       
        
    }
    /**
     * Example: credits with destinations On, Off, On leave Off on the original and On, On on the
     * split. splittedOnusinstructionCRUDTO must already exist.
     */
    public void UpdateCreditTransactions(InstructionCRUDTO instructionCRUDTO)
    {
    	List creditTransactions = instructionCRUDTO.getCreditTransactions();
    	List<TransactionCRUDTO> onUsTransactions = new ArrayList<TransactionCRUDTO>();
    	List<TransactionCRUDTO> offUsTransactions = new ArrayList<TransactionCRUDTO>();
    	for(Object o:creditTransactions){
    		if(((TransactionCRUDTO)o).getDestination().equalsIgnoreCase("On"))
    			onUsTransactions.add((TransactionCRUDTO) o);
    		else
    			offUsTransactions.add((TransactionCRUDTO)o);	
    	}
    		
    	instructionCRUDTO.setCreditTransactions(offUsTransactions);
    	splittedOnusinstructionCRUDTO.setCreditTransactions(onUsTransactions);
    	
    }

    /**
     * True only when at least one credit is On, ignoring case, and at least one is anything else.
     * An empty list gives false.
     */
    private boolean hasOnUsAndOffUsCredits(InstructionCRUDTO instructionCRUDTO)
    {
    	boolean onUs = false;
    	boolean offUs = false;
    	for(Object o:instructionCRUDTO.getCreditTransactions()){
    		if(((TransactionCRUDTO)o).getDestination().equalsIgnoreCase("On"))
    			onUs = true;
    		else
    			offUs = true;
    	}
    	return onUs && offUs;
    }
    
    /**
     * Appends to currencies, the table and instructionCRUDTOList together, so their positions and
     * the NewlyAddedInstruction suffixes stay matched.
     */
    public void addNewInstruction(InstructionCRUDTO instructionTemp)
    {
        if(instructionTemp != null)
        {
            if(currencies == null)
            {
                currencies = new ArrayList<String>();
            }
            currencies.add(instructionTemp.getCurrency());
            setupTableForNewInstructions(instructionTemp,null);                    
            if(instructionCRUDTOList == null){
                this.instructionCRUDTOList= new InstructionCRUDTOList();
            }
            this.instructionCRUDTOList.addInstructionCRUDTO(instructionTemp);
        }
    }
    
    /**
     * Clears the returned instruction and the split state so that the next return starts empty.
     */
    public void updateAfterAddOrEditInstruction() 
    {
        populateCurrency();
        getBatchTotal().setText(Internationalizer.getInstance().retrieveValue(PAY_INI_BATCH_TOTAL,new String[] {calculateBatchTotal(), getValueCurrencyLabel().getText()}));
        getSubmitBtn().setEnabled(true); 
        instructionCRUDTO = null;
        splittedOnusinstructionCRUDTO = null;
        instructionCRUDTOListTemp = null;        
    }
	
	public void setInstructionId(String instructionId) {
		this.instructionId = instructionId;
	}

	public String getInstructionId() {
		return instructionId;
	}
		
    /**
     * True when the stored instruction's first credit has exchange rates.
     */
    private boolean fetchInstructionDetailsAndValidate( int selectedRow, InstructionCRUDTO instructionCRUDTOForEditInstruction )
    {
        instructionCRUDTOForEditInstruction.setInstructionId(Long.valueOf(tblList.getSBErrorTable().getDataForRow(selectedRow).getValue(INSTRUCTION_KEY)));
        InstructionDetailsTO originalInstructionForEditInstruction = (InstructionDetailsTO) TypeCastTransferObject.typeCast(FlowFactory.getInstance().getFlowController().getTO(DM_FETCH_TPP_INSTR_DETAILS, instructionCRUDTOForEditInstruction));
        TransactionCRUDTO creditTransaction  = originalInstructionForEditInstruction.getCreditTransactions().get(0);
             return ( creditTransaction.getTransactionExchangeRateList() != null && !creditTransaction.getTransactionExchangeRateList().isEmpty() );
    }
  	/**
  	 * True only if the user proceeds past the FX removal warning.
  	 */
  	public boolean removePaymentWarningForRealtimeDeals()
    {
        boolean returnValue = false;               
        final SBMessage message = new SBMessage( SBMessage.WARNING_MESSAGE, "PAY_WRNFxCapturedInstructionRemoveConfirmation");              
        final String[] options = { INI_PROCEED, INI_CANCEL};
        final int returnValue1 = SBI18NDisplayDialog.showI18NOptionsDialog( message, INI_WARNING, JOptionPane.YES_NO_OPTION,JOptionPane.WARNING_MESSAGE,options);
        if ( returnValue1 == JOptionPane.YES_OPTION )
        {
            returnValue= true;                           
        }
        return returnValue;
    }

  	/**
  	 * Asks twice when a selected instruction has FX rates, and once otherwise.
  	 */
  	boolean removeInstructions() {
        boolean removePaymentFlag;
  		
          if ( cancelPaymentEvent() )
          {
        	if ( getRfqAndPbdAvailableOnSelectedInstruction() )
            {        			  
                removePaymentFlag = removePaymentWarningForRealtimeDeals();
            }     
        	else
            {
        		removePaymentFlag = true;
            }
          }
          else
          {
        	  removePaymentFlag = false;
          }
  		return removePaymentFlag;
    }
  
    /**
     * Returns true at the first selected row with FX rates. A Repaired row returns its result at
     * once, using originalInstruction's first credit.
     */
    private boolean getRfqAndPbdAvailableOnSelectedInstruction() 
    {
        InstructionCRUDTO instructionCRUDTOForEditInstruction;
        int[] selectedRows = tblList.getSBErrorTable().getSelectedRows();
        
        for ( int selectedRow : selectedRows )
        {
            instructionCRUDTOForEditInstruction = new InstructionCRUDTO();
            if ( tblList.getSBErrorTable().getDataForRow( selectedRow ).hasValueKey( INSTRUCTION_KEY ) )
            {
                if ( tblList.getSBErrorTable().getDataForRow( selectedRow ).hasValueKey( TEMPORARY_STATUS ) &&  ( tblList.getSBErrorTable().getDataForRow( selectedRow ).getValue( TEMPORARY_STATUS ).contains(REPAIRED)) )
                {
                    final TransactionCRUDTO creditTransactionCRUDTO = originalInstruction.getCreditTransactions().get( 0 );                  
                    return (creditTransactionCRUDTO.getTransactionExchangeRateList() != null && !creditTransactionCRUDTO.getTransactionExchangeRateList().isEmpty());
                }                
                else {
                    if ( fetchInstructionDetailsAndValidate( selectedRow, instructionCRUDTOForEditInstruction ) )
                    {
                        return true;
                    }
                }
            } else {
                if ( validateNewInstructionDetails( selectedRow))
                {
                    return true;
                }                
            }           
        }
        return false;
    }
    
    /**
     * Maps a new row to instructionCRUDTOList by subtracting the keyed rows, as validateScreen
     * does.
     */
    private boolean validateNewInstructionDetails( int selectedRow )
    {
        int counter = 0;
        final List<Data> dataList = tblList.getSBErrorTable().getTableModel().getData();

        for( final Data data : dataList ){
            // @IgnoreDataKey DataKeys.HasValueKey.InstructionKey
            if( data.hasValueKey( INSTRUCTION_KEY ) )
            {
                counter++;
            }
        }
        originalInstruction = ( instructionCRUDTOList.getInstructionListCRUDTO().get( selectedRow - counter ) );
        final TransactionCRUDTO creditTransactionCRUDTO = originalInstruction.getCreditTransactions().get( 0 );
        return ( creditTransactionCRUDTO.getTransactionExchangeRateList() != null && !creditTransactionCRUDTO.getTransactionExchangeRateList().isEmpty() );
    }

    /**
     * Needs a non-null key. Returns whether the first resolver instrument with that id has
     * allowedInBatch set to Y, or false when none has that id.
     */
    public boolean isAllowedinBatchByInstrumentId(final Long instrumentKey)
    {
          for (final InstrumentTO instrumentTO : instrumentResolver.getInstruments())
          {
              if(instrumentKey.equals(instrumentTO.getInstrumentID()))
              {
                  return "Y".equals(instrumentTO.getAllowedInBatch());
              }
          }
          return false;
    }

}
