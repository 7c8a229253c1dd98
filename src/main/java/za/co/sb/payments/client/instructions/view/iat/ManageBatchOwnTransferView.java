package za.co.sb.payments.client.instructions.view.iat;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.collections.CollectionUtils;

import za.co.sb.cashmanutils.common_utils.StringUtils;
import za.co.sb.cashmanutils.to.TypeCastTransferObject;
import za.co.sb.core.client.authentication.AccessPermissionsSingleton;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.common.validations.CheckFAP;
import za.co.sb.core.client.components.containers.SBI18NTabbedPane;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBDisplayDialog;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.PopupAddParentPanel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.coreexceptions.TanzaniteRuntimeException;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.client.logging.util.CommonLogUtil;
import za.co.sb.core.client.utils.currency.CurrencyDetails;
import za.co.sb.core.client.utils.timezone.DateUtilities;
import za.co.sb.core.client.utils.timezone.SBDateFormats;
import za.co.sb.core.common.to.EntityKeyQueryTO;
import za.co.sb.core.common.to.IssueTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.transformer.DozerMapper;
import za.co.sb.payments.client.instructions.view.InstructionAuditTrail;
import za.co.sb.payments.client.instructions.view.MultipleAccountPopup;
import za.co.sb.payments.common.to.instruction.InstructionAuditTO;
import za.co.sb.payments.common.to.instruction.InstructionSummaryTO;
import za.co.sb.payments.common.to.instruction.InterimAuditInstructionReportTO;
import za.co.sb.payments.common.to.instruction.PaymentPrintTransactionTO;
import za.co.sb.payments.common.utils.InstructionSummaryUtils;
import za.co.sb.payments.common.utils.PaymentConstants;
import za.co.sb.payments.common.utils.availablefunds.AvailableFundsState;
import za.co.sb.payments.common.utils.history.HistoryUtils;
import za.co.sb.payments.common.utils.overallcustomerlimit.OverallCustomerLimitIssue;
import za.co.sb.payments.common.utils.payments.status.RetrieveStatusUtility;
import za.co.sb.payments.instructionservice.to.AFCBatchInstrStateTO;
import za.co.sb.payments.instructionservice.to.CutoffTimeTO;
import za.co.sb.payments.instructionservice.to.IARBatchInstructionDetailsTO;
import za.co.sb.payments.instructionservice.to.InstructionActionResultTO;
import za.co.sb.payments.instructionservice.to.InstructionAuditListTO;
import za.co.sb.payments.instructionservice.to.InstructionCRUDTO;
import za.co.sb.payments.instructionservice.to.InstructionCRUDTOList;
import za.co.sb.payments.instructionservice.to.InstructionDetailsTO;
import za.co.sb.payments.instructionservice.to.InstructionGroupActionCRUDTO;
import za.co.sb.payments.instructionservice.to.InstructionGroupDetailsTO;
import za.co.sb.payments.instructionservice.to.InstructionGroupQueryTO;
import za.co.sb.payments.instructionservice.to.InstructionKeysTO;
import za.co.sb.payments.instructionservice.to.InstructionQueryTO;
import za.co.sb.payments.instructionservice.to.InstructionTO;
import za.co.sb.payments.instructionservice.to.InstrumentDetailsTO;
import za.co.sb.payments.instructionservice.to.InstrumentQueryTO;
import za.co.sb.payments.instructionservice.to.InterimAuditBatchDetailsReportTO;
import za.co.sb.payments.instructionservice.to.OverallCustomerLimitTO;
import za.co.sb.payments.instructionservice.to.PersonCustomerTO;
import za.co.sb.payments.instructionservice.to.TransactionCRUDTO;
import za.co.sb.payments.instructionservice.to.TransactionExchangeRateCRUDTO;
import za.co.sb.payments.instructionservice.to.TransferAgainQueryTO;
import za.co.sb.payments.to.instruction.reports.IARBatchInstrTxnDetailsTO;
import za.co.sb.platform.common.utils.calculator.Calculator;

/**
 * Implements the ScreenComponent callbacks and processPopupAdd from PopupAddParentPanel. The
 * callbacks pass almost nothing through their parameters and instead read and write the fields
 * declared below, so the order in which they are called decides what each one sees.
 */
public class ManageBatchOwnTransferView extends SBPanel
        implements ScreenComponent, PopupAddParentPanel {

	private static final long serialVersionUID = 2428928515627652587L;

	// properties
	private InstructionGroupDetailsTO instructionGroupDetailsTO = null;
	/**
	 * Query TO reused by the final, interim and export audit report build. It is created once,
	 * together with instrucTO, while still null, and its instruction id is then overwritten for
	 * each instruction read; the summary audit report creates a fresh one per instruction instead.
	 */
	protected InstructionCRUDTO instCrudT0 = null;
	private InstructionTO instrucTO = null;
	/**
	 * Running utilized-amount total for FX cover entries. fetchReportTO and the batch audit report
	 * both reset it to zero before use, and the quote branches of the batch report hand the
	 * accumulated total to one exchange-rate entry and then zero it.
	 */
	protected BigDecimal utilizationamount;
	/**
	 * Snapshot of the loaded batch taken in fetchInitializationData. Its instruction list is a
	 * separate ArrayList, so instructions later removed from instructionGroupDetailsTO by Delete
	 * Selected still appear in the reports built from this copy.
	 */
	private InstructionGroupDetailsTO reportGroupDetails = null;
	
	/**
	 * Batch key supplied through setInstructionGroupKey before loading. It drives the fetchData
	 * query, the delete confirmation text and the report queries, whereas getInstructionGroupKey
	 * reads the key from the loaded batch instead.
	 */
	private Long instructionGroupKey = null;
	private Long instructionEntityKey = null;
	private String instructionEntityKeyString = null;
	private String statusCode = null;
	/**
	 * Credit transactions of the first listed instruction, refreshed by getInstructionDetails each
	 * time isFxInstructionAvailable runs.
	 */
	private List<TransactionCRUDTO> creditTransactionsList = null;

	private BatchOwnTransferDetailsPanel batchDetailsPnl = null;
	private BigDecimal batchTotal = null;
	private Integer instructionTotal = null;

	public String getInstructionId() {
		return instructionId;
	}

	public void setInstructionId(String instructionId) {
		this.instructionId = instructionId;
	}

	private InstructionDetailsTO instructionDetailsTO = null;
	
	private InstructionDetailsTO instructionDetailsTOForRpt = null;

	private InstructionCRUDTO  instructionCRUDTO = null;
	
	private String instructionId = null;
	
	// GUI Elements
	private InstructionGroupActionCRUDTO instructionGroupActionCRUDTO = null;

	private String instructionGroupAction = null;
	private SBI18NTabbedPane tabbedPane = null;
	private OwnTransferListPanel ownTransferListPnl = null;
	private InstructionAuditTrail instructionAuditTrailPnl = null;
	private ManageBatchOwnTransferButtonPanel batchOwnTransferButtonPnl = null;
	private PaymentPrintTransactionTO printTO = null;
	private String paymentTypeName = null;
	/**
	 * Payment type key of the loaded batch, copied from instructionGroupDetailsTO in
	 * setInitializationDataOnScreen and read through getPaymentProfileEntityKey.
	 */
	public Long paymentProfileEntityKey = null;
	private boolean canCopy = true;
	int result = 1;

	public boolean isCanCopy() {
		return canCopy;
	}

	public void setCanCopy(boolean canCopy) {
		this.canCopy = canCopy;
	}
	

	public String getPaymentProfileName() {
		return paymentTypeName;
	}
	
	public Long getPaymentProfileEntityKey() {
		return paymentProfileEntityKey;
	}
	
	/**
	 * After setInitializationDataOnScreen this holds only the instructions whose display status is
	 * not Deleted; getInstructionDetails reads the first of these.
	 */
	private List<InstructionTO> instructions;
		
	public List<InstructionTO> getInstructions() {
			return instructions;
		}

	private String BOPReason = null;
	private String bopCodes = null;
	private String bopCountryCode = null;
	private String instructionCode = null;
	private String instructionText = null;
	private String regulatoryReporting = null;
	private String instructionAction = null;
	private final String className = ManageBatchOwnTransferView.class.getName();
	private final Logger log = LoggerFactory.getLoggerComponent().getLogger(className);
	/**
	 * Keys of the two requests that fetchData sends in a single getTOs call; the responses come
	 * back under the same keys.
	 */
	private static final String MODEL_OVERALL_TRANSFER_LIMIT_CHECK = "OverallTransferLimitCheck";
	private static final String MODEL_FETCH_IAT_INSTRUCTION_GROUP_DETAILS = "FetchIATInstructionGroupDetails";
	/**
	 * True when the cut-off time has passed. It is set from the cutoff check for AI batches and
	 * from the limit-check result for CA, AA and PA batches. The confirmation dialogs read it, and
	 * so does notifyAction, which marks the action as awaiting the next business day.
	 */
	public boolean cutOffTimeExceeded = false;
	/**
	 * Result of the LimitCheck flow call made in fetchInitializationData. It stays null when the
	 * user lacks the needed FAP, when the batch status triggers no check, or when the key is null
	 * or the version is -1. Every reader checks for null first except removeSelectedRows, which is
	 * reached only after a non-null result has made the delete button visible and enabled.
	 */
	private InstructionActionResultTO instructionActionResultTO = null;
	
	// Actions
	public static final String AUDIT_OWN_TRSANFER_REPORT = "AuditOwnTransferReport";
	public static final String AUTHORISE = "Authorise";
	private static final String DISPLAY_STATUS = "DisplayStatus";
	private static final String EXPORT_AUDIT = "ExportAudit";
	private static final String FETCH_TPP_INSTRUCTION = "FetchTPPInstructionDetails";
	private static final String PRINT_FINAL_AUDIT_REPORT = "PrintFinalAuditReport";
	private static final String PRINT_INTERIM_AUDIT_REPORT = "PrintInterimAuditReport";
	private static final String CVA_INSTRUCTION_GROUP_STATUS = "cvainstructiongroupstatus";
	private static final String CVA_TRANSACTION_STATUS = "cvatransactionstatus";
	public static final String APPROVE = "Approve";
	private static final String CANCEL_OWN_TRANSAFER = "CancelOwnTransfer";
	private static final String DECLINE = "Decline";
	private static final String DELETE_OWN_TRANSFER = "DeleteOwnTransfer";
	private static final String DELETE_SELECTED = "DeleteSelected";
	private static final String INI_AWAITING_COVER_NUMBER_SHORT = "INIawaitingCoverNumberShort";
	private static final String INI_PROCEED = "INIproceed";
	private static final String INSTRUCTION_KEY = "InstructionKey";
	private static final String MULTIPLE_ACCOUNT_POPUP = "MultipleAccountPopup";
	private static final String CVA_INSTRUCTION_STATUS = "cvainstructionstatus";
	private static final String QUOTE = "quote";

	/**
	 * Keys chosen for Delete Selected. removeSelectedRows builds them during validateScreen and
	 * the following notifyAction sends them; the field stays null until a Delete Selected has been
	 * confirmed.
	 */
	private List<InstructionKeysTO> instructionsToDelete;
	
	// Report
	private InterimAuditInstructionReportTO interimAuditPrintTO = null;

	private InstructionCRUDTO instructionTO = null;
	/**
	 * Static, so one value is shared by every instance of this view; initialize copies the current
	 * statusCode into it.
	 */
	private static String instructionStatusCodeForInterimAudit = null;
	/**
	 * Loaded by fetchData. When false, checkOverallCustomerLimit blocks the audit, authorisation,
	 * approval, transfer-again and repair actions.
	 */
	private boolean overallCustomerLimitExist = true;
	private InstructionGroupDetailsTO multipleAccountTO;
	private MultipleAccountPopup mpopup = null;
	private InstructionGroupDetailsTO batchReportTO;
	
	private InstructionCRUDTO instructionCopyTO = null; /*used to set copy instruction CRUDTO*/
	private String actionType = null;
	
	/**
	 * Position of the instruction last opened with ViewInstructionDetails within
	 * instructionKeyList, which is its row in the table's current view order.
	 */
	private int instructionKeyIndex;
	/**
	 * Instruction keys in table view order. The array is sized to the table's row count when the
	 * data is shown and filled by notifyAction for ViewInstructionDetails.
	 */
	private String[] instructionKeyList;
	
	private InterimAuditBatchDetailsReportTO interimAuditBatchDetailsReportTO;
	
	/**
	 * Set true when a report finds more than one instruction in the batch, and never set back to
	 * false here; processPopupAdd sorts only when it is true.
	 */
	private Boolean multipleInstructionBatch = false;
	/**
	 * Set through setSortOrder. processPopupAdd treats ASCENDING, in any letter case, as ascending
	 * and every other non-null value as descending.
	 */
	private String sortOrder = null;
	private Boolean sortingFlag = true; // by default Sorting will be in Ascending order
	/**
	 * Replaced in fetchReportTO by the instrument details fetched for the printed instruction.
	 */
	InstrumentDetailsTO instrumentListTO = new InstrumentDetailsTO();
	

	/**
	 * Non-deleted subset of the batch's instructions, built in setInitializationDataOnScreen; it
	 * then becomes the instructions field.
	 */
	private List<InstructionTO> instructionsForRepair;	
	/**
	 * Set true when the multiple-account popup action fires; read through isBatchList.
	 */
	private boolean batchList;
	
	/**
	 * The first audit request on this screen shows an extra proceed warning. The flag is cleared
	 * before the answer is checked, so later audit attempts skip that dialog even if the first one
	 * was cancelled.
	 */
	private boolean firstAuthorisationclick = true;
	/**
	 * True until the user accepts an AFC warning after authorisation. The screen then clicks
	 * Authorise again with this false, and getCRUDTO copies it onto the action CRUDTO so the
	 * resubmission carries it.
	 */
	private boolean afcRequired = true;
	
	private static final String INI_CANCEL = "INIcancel";
	private static final String INI_WARNING = "INIwarning";
	private static final String CREDIT = "Credit";
	
	public String getActionType() {
		return actionType;
	}

	public void setActionType(String actionType) {
		this.actionType = actionType;
	}

	public InstructionGroupDetailsTO getBatchReportTO() {
		return batchReportTO;
	}

	public InstructionGroupDetailsTO getBatchInstructionDetails() {
		return  instructionGroupDetailsTO;
	}
	
	public InterimAuditBatchDetailsReportTO getInterimAuditBatchDetailsReportTO() {
		return interimAuditBatchDetailsReportTO;
	}

	public void setInterimAuditBatchDetailsReportTO(
			InterimAuditBatchDetailsReportTO interimAuditBatchDetailsReportTO) {
		this.interimAuditBatchDetailsReportTO = interimAuditBatchDetailsReportTO;
	}

	public Boolean getMultipleInstructionBatch() {
		return multipleInstructionBatch;
	}

	public void setMultipleInstructionBatch(Boolean multipleInstructionBatch) {
		this.multipleInstructionBatch = multipleInstructionBatch;
	}

	/**
	 * This method initializes this
	 *
	 * @return void
	 */
	public void initialize()
	{
		// Copied into a static field, so the static getter returns the status of whichever
		// instance was initialized last.
		setInstructionStatusCodeForInterimAudit(this.getStatusCode());
		this.setLayout(new GridBagLayout());
		// Grid row 0 holds the details panel with zero vertical weight. The tabbed pane in row 2
		// is the only component with weighty 1.0, so it takes all the extra height while the
		// button row 3 keeps its preferred size.
		GridBagConstraints gcDetailsPnl = new GridBagConstraints(0, 0, 1, 1,
			1.0, 00, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
			new Insets(0, 5, 0, 5), 0, 0);
		getBatchDetailsPnl().setBorder(new SBI18NTitledBorder("PAY_INIownTransferBatchDetails"));
		this.add(getBatchDetailsPnl(), gcDetailsPnl);
		

		GridBagConstraints gcTabbedPane = new GridBagConstraints(0, 2, 1, 1,
			1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
			new Insets(5, 5, 0, 5), 0, 0);                      
		this.add(getTabbedPane(), gcTabbedPane);

		GridBagConstraints gcBtnPnl = new GridBagConstraints(0, 3, 1, 1,
			1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
			new Insets(5, 5, 5, 5), 0, 0);                      
		this.add(getBatchOwnTransferButtonPnl(), gcBtnPnl);
		
		// Fills the details panel from whatever instructionGroupDetailsTO holds at this point;
		// setInitializationDataOnScreen fills it again from the loaded batch.
		getBatchDetailsPnl().populateInstructionLevelDetail(
			instructionGroupDetailsTO);
		// Every fresh layout starts with the AFC check required. The flag is pushed onto the
		// action CRUDTO, which the lazy getter creates if needed.
		afcRequired = true;
			getInstructionGroupActionCRUDTO().setAfcRequired(afcRequired);
	}
	
	/**
	 * For batches in status AA or PA, disables the Delete Selected button and
	 * adds a table selection listener that enables it when the instructions can be authorised.
	 *
	 * @param No parameters.
	 * @return void
	 */
	
	private void setupDeleteSelectedListeners() {
		// Only batches awaiting authorisation, status AA or PA, get Delete Selected handling here;
		// other statuses leave the button as it is.
		String status = instructionGroupDetailsTO.getStatus();
		if("AA".equals(status) || "PA".equals(status)){
			// Starts disabled so nothing can be deleted until a row is selected.
			ownTransferListPnl.getDeleteSelectedBtn().setEnabled(false);
			
			// Each selection change enables the button only when the limit check ran and reported
			// that the user can authorise. The result field is read when the event fires, not when
			// the listener is added.
			ownTransferListPnl.getInstructionListTbl().getSBAbstractTable3().getSelectionModel().addListSelectionListener( new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent listSelection){
					if(instructionActionResultTO != null){
						ownTransferListPnl.getDeleteSelectedBtn().setEnabled(instructionActionResultTO.getCanAuthorise());
					}
					else{
						ownTransferListPnl.getDeleteSelectedBtn().setEnabled(false);
					}
				}});		
		}
	}

	/**
	 * This method used to Remove selected instructions.
	 *
	 * @param No parameters.
	 * @return void
	 */

	private void removeSelectedRows(){
		// Works from the rows selected in the table's current view, reading each row's
		// InstructionKey value.
		SBAbstractTable3 tblList = ownTransferListPnl.getInstructionListTbl().getSBAbstractTable3();             			
		int[] selectedRows = tblList.getSelectedRows();
		 instructionsToDelete = new ArrayList<InstructionKeysTO>();	
		 List<Integer> rowsToDelete=new ArrayList<Integer>();
		 for(int selectedRow : selectedRows){
			//Create a list of rows to delete
			Data rowData = tblList.getDataForRow(selectedRow);
			rowsToDelete.add(selectedRow);
			String instructionKeyValue = rowData.getValue(INSTRUCTION_KEY);
			// Need to get each instructionId from row and create array
			
			if (instructionActionResultTO.getListInstructionKeysTO().isEmpty()) {
		        InstructionKeysTO instructionKeysTO = new InstructionKeysTO();
		            instructionKeysTO.setInstructionId(Long.parseLong(instructionKeyValue));
		            instructionsToDelete.add(instructionKeysTO);
		    }
		    
			for (InstructionKeysTO instruction : instructionActionResultTO.getListInstructionKeysTO()) {
		    	if(instruction.getInstructionId().longValue() == Long.parseLong(instructionKeyValue)){
		    		instructionsToDelete.add(instruction);
		    	}
		    }
		}	
		 //delete the same from instructionGroupDetailsTO
		List<InstructionTO> removeInstruction = new ArrayList<InstructionTO>();
		// Drops the chosen instructions from the batch TO by key, so isAuthorizaEnable and the
		// table refresh in notifyReturn see the reduced list. reportGroupDetails keeps its own
		// list and is unaffected.
		for(InstructionTO instruction : instructionGroupDetailsTO.getInstructions()){
		      for(InstructionKeysTO key : instructionsToDelete){
			      if(key.getInstructionId().longValue() == instruction.getInstructionKey().longValue()){
			    	  removeInstruction.add(instruction);
			      }
		      }
		}
		instructionGroupDetailsTO.getInstructions().removeAll(removeInstruction);	
		//Iterating through the rowsTodelete list and deleting
		int counter =0;
		int row;
		for(Integer integer:rowsToDelete){
			row= integer;
			tblList.removeRow(row-counter);
			counter++;
		}
		// Authorise, Stop and Authorise-Decline follow isAuthorizaEnable on the reduced list.
		// Delete Selected stays disabled until the next selection change re-evaluates it.
		boolean authorizaEnable =isAuthorizaEnable();
		batchOwnTransferButtonPnl.getAuthoriseBtn().setEnabled(authorizaEnable);
		batchOwnTransferButtonPnl.getStopBtn().setEnabled(authorizaEnable);
		batchOwnTransferButtonPnl.getAuthoriseDeclineBtn().setEnabled(authorizaEnable);
		ownTransferListPnl.getDeleteSelectedBtn().setEnabled(false);
	}
	
	/**
	 * This method checks whether the Authorize Button should be 
	 * enabled.
	 * @param No parameters.
	 * @return true if any instruction is not in status ID
	 */

	private boolean isAuthorizaEnable(){
		// Returns true at the first instruction whose status code is not ID. An empty list, or one
		// where every instruction is ID, gives false.
		for(InstructionTO instruction : instructionGroupDetailsTO.getInstructions()){
			if (!(instruction.getStatusCode().equals("ID"))) 
		      { 
			     return true;
		      } 
		}
		return false;
	}
	
	/**
	 * This method initializes batchDetailsPnl
	 *
	 * @return BatchOwnTransferDetailsPanel
	 */
	
	public BatchOwnTransferDetailsPanel getBatchDetailsPnl()
	{
		// Created on first call and reused, so the layout and later callbacks share one panel.
		if (batchDetailsPnl == null)
		{
			batchDetailsPnl = new BatchOwnTransferDetailsPanel();
		}
		return batchDetailsPnl;
	}

	/**
	 * This method initializes tabbedPane
	 *
	 * @return SBI18NTabbedPane
	 */
	
	public SBI18NTabbedPane getTabbedPane()
	{
		if (tabbedPane == null)
		{
			// The tabs are added once, the instruction list first and then the audit trail, and
			// each tab panel comes from its own lazy getter.
			tabbedPane = new SBI18NTabbedPane();
			tabbedPane.addTab("INIownTransfers",
				getOwnTransferListPnl());
			tabbedPane.addTab("INIauditTrail", getInstructionAuditTrail());
		}
      
		return tabbedPane;
	}


	/**
	 * This method initializes OwnTransferListPanel
	 *
	 * @return OwnTransferListPanel
	 */

	
	public OwnTransferListPanel getOwnTransferListPnl()
	{
		if (ownTransferListPnl == null)
		{
			ownTransferListPnl = new OwnTransferListPanel();
		
		}
    
		return ownTransferListPnl;
	}

	
	/**
	 * This method initializes instructionAuditTrailPnl
	 *
	 * @return InstructionAuditTrail
	 */
	
	
	public InstructionAuditTrail getInstructionAuditTrail()
	{
		if (instructionAuditTrailPnl == null)
		{
			// The owntransfers argument is passed to the audit trail panel's constructor. The same
			// panel is later reused to run the audit queries for the reports.
			instructionAuditTrailPnl = new InstructionAuditTrail("owntransfers");
		}
      
		return instructionAuditTrailPnl;
	}

	/**
	 * This method initializes batchOwnTransferButtonPnl
	 *
	 * @return ManageBatchOwnTransferButtonPanel
	 */
	
	public ManageBatchOwnTransferButtonPanel getBatchOwnTransferButtonPnl()
	{
		if (batchOwnTransferButtonPnl == null)
		{
			batchOwnTransferButtonPnl = new ManageBatchOwnTransferButtonPanel();
		}
      
		return batchOwnTransferButtonPnl;
	}
	

	public void setInstructionGroupKey(Long aInstructionGroupKey) {
		this.instructionGroupKey = aInstructionGroupKey;
	}

	public void setInstructionEntityKeyString(String aInstructionEntityKey) {
		this.instructionEntityKeyString = aInstructionEntityKey;
	}	
	
	public void initializeScreen()
	{
		// Does Nothing
	}

	public void initializeAndLayoutComponents()
	{
		try
		{
			// Layout runs first. The batch TO is then replaced by a placeholder that carries only
			// the requested key, which fetchData later overwrites with the loaded batch.
			initialize();
			instructionGroupDetailsTO = new InstructionGroupDetailsTO();
			instructionGroupDetailsTO.setInstructionGroupKey(instructionGroupKey);
		} 
		catch (Exception e)
		{
			// Any failure during layout is logged with its stack trace and surfaced as a
			// TanzaniteRuntimeException carrying the ERRloadingFailure key.
			log.logp(Level.SEVERE, className,
				"ManageBatchOwnTransferView - Constructor ",
				CommonLogUtil.stack2string(e));
			throw new TanzaniteRuntimeException("ERRloadingFailure");
		}
	}

	public Object fetchInitializationData()
	{
		// Batch status for which a cutoff check is made below.
		String AUDIT_STATUS = "AI";
			// Loads the batch and the limit flag; every later step reads the
			// instructionGroupDetailsTO this replaces.
			fetchData();
			// set the display status of each instruction
			if(instructionGroupDetailsTO.getInstructions() != null) 
			{
			// Display status is resolved once per instruction here, and
			// setInitializationDataOnScreen relies on it to leave out Deleted instructions.
			for(InstructionTO instructionTOToStoreDisplayStatus : instructionGroupDetailsTO.getInstructions())
			{
				// get the system message resource
				instructionTOToStoreDisplayStatus.setDisplayStatus(RetrieveStatusUtility
								.retrieveInstructionStatus(CVA_INSTRUCTION_STATUS, instructionTOToStoreDisplayStatus.getStatusCode()));
			}
			}
			// The report copy is taken after the display statuses are set, so the shared
			// instruction objects carry them too. A fresh ArrayList keeps later removals from the
			// live list out of the copy.
			reportGroupDetails = new InstructionGroupDetailsTO();
			InstructionGroupDetailsTO.copy(reportGroupDetails, instructionGroupDetailsTO);
			if(instructionGroupDetailsTO.getInstructions() != null) 
			{
				reportGroupDetails.setInstructions(new ArrayList<>(instructionGroupDetailsTO.getInstructions()));
			}
			
			InstructionGroupActionCRUDTO instructionGroupActionTO = null;
			
			//get limit check and cutoff details based on the instructionGroup status
			if (instructionGroupDetailsTO.getStatus().equals("CA"))
	        {
	          List<String> approveFaps = new ArrayList<String>();
	          approveFaps.clear();
	          approveFaps.add("SelfPaymentsInstructionApprove");

	          if (CheckFAP.isFAPSValid(approveFaps
	              , AccessPermissionsSingleton.getInstance().getAccessPermissions()))
	          {
	            instructionGroupActionTO = new InstructionGroupActionCRUDTO();
	            // A null key or a version of -1 skips the call, so the result stays null and
	            // setInitializationDataOnScreen skips the approve and authorise button settings
	            // that depend on it.
	            if((instructionGroupDetailsTO.getInstructionGroupKey() != null) &&
	            		(instructionGroupDetailsTO.getVersion() != -1))
	            {
	              instructionGroupActionTO.setInstructionGroupKey(instructionGroupDetailsTO.getInstructionGroupKey());
	              instructionGroupActionTO.setVersionNumber(instructionGroupDetailsTO.getVersion());
	              instructionGroupActionTO.setAction("approve");
	              instructionActionResultTO = (InstructionActionResultTO) FlowFactory.getInstance().getFlowController()
	                  .getTO("LimitCheck", instructionGroupActionTO);
	            }
	          }
	        }
	        else if (!(instructionGroupDetailsTO.getStatus().equals("AA") || instructionGroupDetailsTO.getStatus().equals("PA")))
	        {
	          if (AUDIT_STATUS.equals(instructionGroupDetailsTO.getStatus()))
	          {
	            CutoffTimeTO cutoffTimeTO = (CutoffTimeTO) FlowFactory.getInstance().getFlowController()
	                .getTO("CutoffTimeCheck", instructionGroupDetailsTO);

	            // For AI batches the cut-off flag comes from this check; for CA, AA and PA batches
	            // it is taken from the limit-check result when the data is shown.
	            cutOffTimeExceeded = cutoffTimeTO.isCutoffTimeExceeded();

	            instructionGroupActionTO = new InstructionGroupActionCRUDTO();
	            
	            if((instructionGroupDetailsTO.getInstructionGroupKey() != null) &&
	            		(instructionGroupDetailsTO.getVersion() != -1))
                {
	              instructionGroupActionTO.setInstructionGroupKey(instructionGroupDetailsTO.getInstructionGroupKey());
	              instructionGroupActionTO.setVersionNumber(instructionGroupDetailsTO.getVersion());
	              instructionGroupActionTO.setAction("");
	              instructionActionResultTO = (InstructionActionResultTO) FlowFactory.getInstance().getFlowController()
	                  .getTO("LimitCheck", instructionGroupActionTO);
                }             
	          }
	        }
	        else
	        {
	          List<String> authFaps = new ArrayList<String>();
	          authFaps.clear();
	          authFaps.add("SelfPaymentsInstructionAuthorise");

	          if (CheckFAP.isFAPSValid(authFaps
	              , AccessPermissionsSingleton.getInstance().getAccessPermissions()))
	          {
	        	instructionGroupActionTO = new InstructionGroupActionCRUDTO();
	            if((instructionGroupDetailsTO.getInstructionGroupKey() != null) &&
	            		(instructionGroupDetailsTO.getVersion() != -1))
	            {
	              instructionGroupActionTO.setInstructionGroupKey(instructionGroupDetailsTO.getInstructionGroupKey());
	              instructionGroupActionTO.setVersionNumber(instructionGroupDetailsTO.getVersion());
	              instructionGroupActionTO.setAction("authorise");
	              instructionActionResultTO = (InstructionActionResultTO) FlowFactory.getInstance().getFlowController()
	                  .getTO("LimitCheck", instructionGroupActionTO);
	            }              
	          }
	        }
		// Returns nothing; all fetched data is left in fields for setInitializationDataOnScreen.
		return null;
	}
	
	public void setInitializationDataOnScreen(Object dataFromFetch)
	{
		// Profile key and name come from the loaded batch and are exposed through
		// getPaymentProfileEntityKey and getPaymentProfileName.
		paymentProfileEntityKey = instructionGroupDetailsTO.getPaymentTypeKey();
		paymentTypeName = instructionGroupDetailsTO.getPaymentType();
		getBatchDetailsPnl().populateInstructionLevelDetail(
				instructionGroupDetailsTO);
		
		// OwnTransferSummaryAuditReportUtils decides, from the batch, whether the summary audit
		// print button is visible and enabled, whether or not the batch has instructions.
		SBI18NButton prtSmryAuditBtn = getOwnTransferListPnl().getPrintSummaryAuditBtn();
		prtSmryAuditBtn.setVisible(OwnTransferSummaryAuditReportUtils.isPrintAllowedOTBatch(instructionGroupDetailsTO));
		prtSmryAuditBtn.setEnabled(OwnTransferSummaryAuditReportUtils.isPrintBtnEnable(instructionGroupDetailsTO));
		if (instructionGroupDetailsTO.getInstructions() != null)
		{

			// The table gets the full instruction list, Deleted instructions included; only
			// afterwards is the instructions field narrowed to the non-deleted ones.
			instructions=instructionGroupDetailsTO.getInstructions();
			
			getOwnTransferListPnl().setupTableforIAT(instructions,
					instructionGroupDetailsTO.getStatus(), null);
			
			getInstructionAuditTrail().populateTable(instructionGroupDetailsTO.getInstructionAudits());

			instructionsForRepair=new ArrayList<InstructionTO>();
			for (InstructionTO instructionTOToCheckDisplayStatus: instructions){
				if(!instructionTOToCheckDisplayStatus.getDisplayStatus().equalsIgnoreCase("Deleted")){
					instructionsForRepair.add(instructionTOToCheckDisplayStatus);
				}
			}
			
			instructions = instructionsForRepair;			
			
			// Delete Selected is hidden by default and shown again only for AA or PA batches that
			// have a limit-check result.
			getOwnTransferListPnl().getDeleteSelectedBtn().setVisible(false);
			
			if(instructionActionResultTO != null){
	            if(instructionGroupDetailsTO.getStatus().equals("CA")){
	              // The cut-off flag follows the limit-check result in both branches. For CA the
	              // Approve button is enabled; for AA and PA the Authorise button follows the
	              // result's canAuthorise.
	              if (instructionActionResultTO.getCutoffTimeExceeded()){
	                cutOffTimeExceeded = true;
	              }
	              else{
	                cutOffTimeExceeded = false;
	              }
	              getBatchOwnTransferButtonPnl().setEnableApproveBtn(true);

	            }
	            else if(instructionGroupDetailsTO.getStatus().equals("AA") || instructionGroupDetailsTO.getStatus().equals("PA")){
	              if (instructionActionResultTO.getCutoffTimeExceeded()){
	                cutOffTimeExceeded = true;
	              }
	              else{
	                cutOffTimeExceeded = false;
	              }
	              getBatchOwnTransferButtonPnl().setEnableAuthoriseBtn(instructionActionResultTO.getCanAuthorise());
	              getOwnTransferListPnl().getDeleteSelectedBtn().setVisible(true);
	            }
			}
			
			// setupButtonPanel runs after the approve and authorise settings above, so whatever it
			// sets for those buttons is what remains.
			getBatchOwnTransferButtonPnl().setupButtonPanel(instructionGroupDetailsTO.getStatus(),
					instructionGroupDetailsTO.getInstructionGroupKey(),instructionGroupDetailsTO.getVersion(),instructionGroupDetailsTO.getCanRepair());
			
			// If Interim Audit report is printed, buttons to print audit report and export audit will be disabled
			if(instructionGroupDetailsTO.getStatus().equals("AI") || instructionGroupDetailsTO.getStatus().equals("RC"))
			{
				getOwnTransferListPnl().getPrintAuditBtn().setEnabled(false);
				getOwnTransferListPnl().getExportAuditBtn().setEnabled(false);	
			}
			//add selection listeners for enabling delete button based on instruction level selections
			setupDeleteSelectedListeners();
		}
		else{
			// A batch without an instruction list cannot be repaired from this screen.
			getBatchOwnTransferButtonPnl().getRepairBtn().setEnabled(false);
		}
		// Sized to the rows now in the table; notifyAction fills one entry per row for
		// ViewInstructionDetails.
		instructionKeyList= new String[getOwnTransferListPnl().getInstructionListTbl().getSBTable3().getRowCount()];
}
		
	public AbstractCRUDTO getCRUDTO()
	{
		// Pushes the current afcRequired onto the CRUDTO each time it is handed out, so a
		// resubmission after an accepted AFC warning carries false.
		getInstructionGroupActionCRUDTO().setAfcRequired(afcRequired);
		return instructionGroupActionCRUDTO;
	}

	public void setCRUDTO(TransferObject arg0)
	{
		// Replaces the action CRUDTO with the one passed in; the cast throws ClassCastException
		// for any other TransferObject type.
		instructionGroupActionCRUDTO = (InstructionGroupActionCRUDTO) arg0;
	}

	public boolean validateScreen(String action)
	{
		// Each branch returns whether the action may go ahead. The dialogs treat a return value of
		// 0, the first option in confirmMsg, as proceed.
		int returnValue = 0;
		String[] confirmMsg;
		// Clears any message left from an earlier validation before the checks below may set a new
		// one.
		resetMessage();
		// A passing audit check does not return here. Execution continues through the later
		// comparisons and ends at the final return true unless one of them matches.
		if (BatchOTAction.AUDIT_REPORT.getName().equals(action))
		{
			if (!checkOverallCustomerLimit(BatchOTAction.AUDIT_REPORT))
			{
				return false;
			}
			// When the batch has no interim DAP, the audit is refused and the message built from
			// the issue list is shown.
			if(instructionGroupDetailsTO.isNoInterimDAP()) {

				setMessage(getNoInterimDAPMessage(instructionGroupDetailsTO.getInterimDAPIssues().getIssues()));
				return false;
			}
			confirmMsg = new String[] {INI_PROCEED,INI_CANCEL};
			if (firstAuthorisationclick)
			{
				returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNproceedAuditOwnTransferBatch", INI_WARNING,
					JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, confirmMsg);
				firstAuthorisationclick = false;
				if (returnValue != 0)
				{
					return false;
				}
			}
			// After the proceed warning, a passed cut-off adds a second confirmation that must
			// also be accepted.
			if (cutOffTimeExceeded)
			{
				confirmMsg = new String[]{"INIproceedWithAudit", INI_CANCEL};
				returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNcutOffTimeAudit",
					INI_WARNING, JOptionPane.YES_NO_OPTION,
					JOptionPane.WARNING_MESSAGE, confirmMsg);
				if (returnValue != 0)
				{
					return false;
				}
			}
		}
		if (BatchOTAction.AUTHORISATION.getName().equals(action))
		{
			if (!checkOverallCustomerLimit(BatchOTAction.AUTHORISATION))
			{
				return false;
			}

			// Authorisation always asks for confirmation; the cut-off flag only chooses which
			// warning text is shown.
			confirmMsg = new String[]{"INIproceedWithAuthorisation", INI_CANCEL};
			if (cutOffTimeExceeded)
			{
				returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNcutOffTimeAuthorisation",
					INI_WARNING, JOptionPane.YES_NO_OPTION,
					JOptionPane.WARNING_MESSAGE, confirmMsg);
			}
			else
			{
				returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNproceedAuthoriseOwnTransferBatch",
					INI_WARNING, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE,
					confirmMsg);
			}
			if (returnValue != 0)
			{
				return false;
			}
			else
				return true;
		}
		if (BatchOTAction.APPROVAL.getName().equals(action))
		{
			if (!checkOverallCustomerLimit(BatchOTAction.APPROVAL))
			{
				return false;
			}

			confirmMsg = new String[] {"INIproceedWithApproval", INI_CANCEL};
			if (cutOffTimeExceeded)
			{
				returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNcutOffTimeApproval",
					INI_WARNING, JOptionPane.YES_NO_OPTION,
					JOptionPane.WARNING_MESSAGE, confirmMsg);
			}
			else
			{
				returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNproceedApproveOwnTransferBatch",
					INI_WARNING, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE,
					confirmMsg);
			}
			if (returnValue != 0)
			{
				return false;
			}
			else
				return true;
		}
		else if (DELETE_OWN_TRANSFER.equals(action))
		{
			// The batch key is both the message parameter and the title parameter. It must be set,
			// because unboxing a null Long for Long.toString throws.
			String[] batchID = {Long.toString(instructionGroupKey)};
			SBMessage message = new SBMessage(SBMessage.WARNING_MESSAGE, "PAY_WRNdeleteOwnTransferBatch", batchID);
			confirmMsg = new String[] {"INIdelete", INI_CANCEL};
			returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(message,
				"PAY_INIconfirmDeleteOwnTransferBatch", batchID,
				JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE,
				confirmMsg);
			if (returnValue == 0)
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		else if (CANCEL_OWN_TRANSAFER.equals(action))
		{
			// Cancel, Decline and Stop each read the first instruction through a flow call to
			// choose between the FX-captured wording and the plain one, then ask proceed or
			// cancel.
			if (isFxInstructionAvailable())
				{
				   return singleErrorMessageLoader("PAY_WRNFxCapturedInstructionBatchCancelConfirmation");
				}
				
				else{
					 return singleErrorMessageLoader("PAY_WRNproceedCancelOwnTransferBatch");	
				}
			
		}
		else if (DECLINE.equals(action))
		{
			if( isFxInstructionAvailable() ) 
			{
				return singleErrorMessageLoader("PAY_WRNFxCapturedproceedDeclineOwnTransferBatch");
			}else{				
				return singleErrorMessageLoader("PAY_WRNproceedDeclineOwnTransferBatch");
			}
		}
		else if ("StopOwnTransfer".equals(action))
		{
			if(isFxInstructionAvailable() ) 
			{
				return singleErrorMessageLoader("PAY_WRNFxCapturedInstructionStopConfirmation");
			}else{
			
				return singleErrorMessageLoader("PAY_WRNproceedStopOwnTransferBatch");
			}
		}
		else if ("TransferAction".equals(action))
		{
			if (!checkOverallCustomerLimit(BatchOTAction.TRANSFERAGAIN))
			{
				return false;
			}

			confirmMsg = new String[]{"INIproceed", INI_CANCEL};
			returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNproceedTransferAgainOwnTransferBatch",
				INI_WARNING, JOptionPane.YES_NO_OPTION,
				JOptionPane.WARNING_MESSAGE, confirmMsg);

			// After confirmation, the transfer-again details are fetched. A single returned
			// instruction is kept in instructionCRUDTO; zero or several leave that field as it
			// was, and the action still proceeds.
			if (returnValue == 0)
			{
				String instructionGroupKeyString = String.valueOf(instructionGroupKey);
				if( instructionGroupKeyString != null
						|| !"".equalsIgnoreCase(instructionGroupKeyString)){
					this.setInstructionGroupKey(Long.valueOf(instructionGroupKeyString));
				}
               
				TransferAgainQueryTO transferAgainQueryTO = new TransferAgainQueryTO();  
			       transferAgainQueryTO.setInstructionGroupKey(Long.valueOf(instructionGroupKeyString));
			       transferAgainQueryTO.setTransferType(instructionGroupDetailsTO.getPaymentType());
			       transferAgainQueryTO.setAction(action);
			       setActionType(action);
				InstructionCRUDTOList instructionList = (InstructionCRUDTOList) FlowFactory.getInstance().getFlowController()
						.getTO("FetchTransferAgainBatchDetails", transferAgainQueryTO);
				  // CollectionUtils.isEmpty also treats a null list as empty, so the size check is
				  // reached only with a real list.
				  if (!CollectionUtils.isEmpty(instructionList.getInstructionListCRUDTO())
			          && instructionList.getInstructionListCRUDTO().size() == 1)
			      {
			        instructionCRUDTO = instructionList.getInstructionListCRUDTO().get(0);
				  }
                return true;
			}
			else
			{
				return false;
			}
		}
		else if (BatchOTAction.REPAIR.getName().equals(action))
		{
			// Repair asks for no confirmation. After the limit check it fetches the transfer-again
			// details under the repair action name and keeps a single returned instruction in the
			// same way.
			if (!checkOverallCustomerLimit(BatchOTAction.REPAIR))
			{
				return false;
			}			
			TransferAgainQueryTO transferAgainQueryTO = new TransferAgainQueryTO();  
		    transferAgainQueryTO.setInstructionGroupKey(instructionGroupKey);
		    transferAgainQueryTO.setTransferType(instructionGroupDetailsTO.getPaymentType());
		    transferAgainQueryTO.setAction(action);
			InstructionCRUDTOList instructionList= (InstructionCRUDTOList) TypeCastTransferObject.typeCast(FlowFactory.getInstance().getFlowController().getTO(
												"FetchTransferAgainBatchDetails", transferAgainQueryTO));
			
		      if (!CollectionUtils.isEmpty(instructionList.getInstructionListCRUDTO())
		          && instructionList.getInstructionListCRUDTO().size() == 1)
		      {
		        instructionCRUDTO = instructionList.getInstructionListCRUDTO().get(0);
			  }
			return true;
		}
		else if (DELETE_SELECTED.equals(action))
		{
			confirmMsg = new String[] {"INIproceed", INI_CANCEL};
			returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNOnedeleteSelected",
				INI_WARNING, JOptionPane.YES_NO_OPTION,
				JOptionPane.WARNING_MESSAGE, confirmMsg);
			
			// A confirmed Delete Selected removes the rows and collects their keys now, before
			// notifyAction builds the delete request from them.
			if (returnValue == 0)
			{
				removeSelectedRows();
				return true;
			}
			else
			{
				return false;
			}			
		}
		// Actions not handled above need no validation.
		return true;
	}
	
	/**
	 * This method fetches the first instruction and keeps its credit transactions.
	 * @param No parameters.
	 * @return void
	 */
	
	private void getInstructionDetails() {
		// Only the first non-deleted instruction is read, with a read action through the
		// ProcessIATInstruction flow; its credit transactions are kept for
		// isFxInstructionAvailable.
		if(instructions != null && instructions.size() >0){			
		    instructionTO = new InstructionCRUDTO();
			instructionTO.setInstructionId(instructions.get(0).getInstructionKey());
			instructionTO.setAction("read");			
			instructionTO = (InstructionCRUDTO) TypeCastTransferObject.typeCast(FlowFactory.getInstance().getFlowController().getTO(
								"ProcessIATInstruction",instructionTO));	
			// If the read yields null, creditTransactionsList keeps the value from any earlier
			// call.
			if( instructionTO != null){
				creditTransactionsList = instructionTO.getCreditTransactions();
			}
			
			
		}
	}
	
	/**
	 * This method returns the interimDAP Message
	 * @param listIssueTO
	 * @return SBMessage
	 */
	private SBMessage getNoInterimDAPMessage(List<IssueTO> listIssueTO){
		SBMessage messageFailure = null;
		resetMessage();
		// Each issue overwrites the previous message, so only the last issue is shown: for issues
		// A, B and C the message is built from C. An empty list returns null.
		for (IssueTO issueTO : listIssueTO) {
			messageFailure = new SBMessage(SBMessage.ERROR_MESSAGE, issueTO.getMessageCode(), 
			                  issueTO.getConstraint(),issueTO.getDomain(), issueTO.getMessageParams());
		}
		return messageFailure;
	}

	
	public Object setupForFetchReportTO(String action)
	{
		// Prepares a read request for the first selected row, so at least one row must be
		// selected. A row without an InstructionKey gives key 0, and any other action returns
		// null.
		if ("PrintOwnTransferInstructionReport".equals(action)){
			Data selectedRow = getOwnTransferListPnl().getInstructionListTbl()
			.getSBAbstractTable3().getDataForSelectedRows().get(0);
			setInstructionEntityKey(selectedRow.hasValueKey("InstructionKey") ? Long.parseLong(selectedRow.getValue("InstructionKey")) : 0);
			instructionTO = new InstructionCRUDTO();
			instructionTO.setInstructionId( getInstructionEntityKey());
			instructionTO.setAction("read");
			return instructionTO;
		}
		
		else return null; 
		
	}

	/**
	 * This method fetches the report TO for printing an own transfer instruction
	 */
	public TransferObject fetchReportTO(Object objectFromSetup, String action)
	{
		// Builds the print TO for one instruction. The selected row is read again for its amount,
		// status and currency, and the request from setupForFetchReportTO is sent to
		// ProcessIATInstruction. The result is then enriched with FX flags, debit lines,
		// quotations, converted credit amounts and batch details.
		if ("PrintOwnTransferInstructionReport".equals(action)){
			 Data selectedRow = getOwnTransferListPnl().getInstructionListTbl()
				.getSBAbstractTable3().getDataForSelectedRows().get(0);
			
			 InstructionCRUDTO instructionTOToPrintOwnTransfer = (InstructionCRUDTO) objectFromSetup;
			 instructionTOToPrintOwnTransfer = (InstructionCRUDTO) TypeCastTransferObject.typeCast(FlowFactory.getInstance().getFlowController().getTO(
				"ProcessIATInstruction", instructionTOToPrintOwnTransfer));
				InstrumentQueryTO instrumentQueryTO = null;
				instrumentQueryTO = new InstrumentQueryTO();
				instrumentQueryTO.setEntityKey(instructionTOToPrintOwnTransfer.getInstrumentKey());
				// The instrument details are stored in a field rather than on the returned TO.
				instrumentListTO =
                 (InstrumentDetailsTO) FlowFactory.getInstance().getFlowController().getTO(
                     "fetchInstrumentDetailsForTransaction", instrumentQueryTO);
				
				if( instructionGroupDetailsTO != null){
					// A TreeMap keyed by instruction key counts distinct instructions: keys 5, 5
					// and 7 give a total of 2.
					TreeMap<Long,Long> treeMap = new TreeMap<Long, Long>();
					for(InstructionTO instr: instructionGroupDetailsTO.getInstructions()){
						treeMap.put(instr.getInstructionKey(), instr.getInstructionKey());
					}
					
				instructionTOToPrintOwnTransfer.setTotalNoOfInstructions(String.valueOf(treeMap.size()));
				}
				List<TransactionCRUDTO> creditTransactions = null;
				List<TransactionCRUDTO> debitTransactions = null;
				if (instructionTOToPrintOwnTransfer != null){
				  creditTransactions = instructionTOToPrintOwnTransfer.getCreditTransactions();
				  debitTransactions = instructionTOToPrintOwnTransfer.getDebitTransactions();
				}
				
				utilizationamount = new BigDecimal(0);
				// The merged map is not used. The call matters for its effects on the credit
				// transactions' exchange-rate entries: blank FEC numbers are filled, and repeated
				// FEC numbers get summed utilized amounts.
				if(instructionTOToPrintOwnTransfer.getFxOnInstruction() != null){
					List<TransactionCRUDTO> creditTransactionCRUDTOfxList = instructionTOToPrintOwnTransfer.getCreditTransactions();
					cleanTransactionCRUDTOListOfDuplicates(creditTransactionCRUDTOfxList);
				}
				// The first credit transaction decides the FX visibility flags and is set as the
				// TO's transaction, so the instruction must have at least one credit transaction.
				TransactionCRUDTO creditTransactionCRUDTOfx = creditTransactions.get(0);
				// For an FX instruction, the deal panel shows when the rate request type contains
				// deal, and the quote panel when it contains quote. Exchange-rate information
				// shows only when the first credit carries it. A null rate request type leaves the
				// deal and quote flags untouched.
				if(instructionTOToPrintOwnTransfer.getFxOnInstruction() != null &&
		            	   instructionTOToPrintOwnTransfer.getFxOnInstruction().equalsIgnoreCase("YES")){
		        	instructionTOToPrintOwnTransfer.setFxInvolved(true);
		        	if(creditTransactionCRUDTOfx.getRateRequestType() != null){
		        		if(creditTransactionCRUDTOfx.getRateRequestType().contains("deal")){
		        			instructionTOToPrintOwnTransfer.setPbdVisible(true);
		        			instructionTOToPrintOwnTransfer.setRfqVisible(false);
		        		}
		        		else if(creditTransactionCRUDTOfx.getRateRequestType().contains(QUOTE)){
		        			instructionTOToPrintOwnTransfer.setRfqVisible(true);
		        			instructionTOToPrintOwnTransfer.setPbdVisible(false);
		        		}
		        		else{
		        			instructionTOToPrintOwnTransfer.setRfqVisible(false);
		        			instructionTOToPrintOwnTransfer.setPbdVisible(false);
		        		}
		        	}
		        	if(creditTransactionCRUDTOfx.getExchangeRateInformation() != null){
		        		instructionTOToPrintOwnTransfer.setEriVisible(true);
		        	}
		        	else{
		        		instructionTOToPrintOwnTransfer.setEriVisible(false);
		        	}
		        }     
				else if(creditTransactionCRUDTOfx.getRateRequestType() != null && creditTransactionCRUDTOfx.getRateRequestType().contains(QUOTE)){
					instructionTOToPrintOwnTransfer.setPbdVisible(true);
				} else {
					instructionTOToPrintOwnTransfer.setFxInvolved(false);
		        	instructionTOToPrintOwnTransfer.setPbdVisible(false);
					instructionTOToPrintOwnTransfer.setRfqVisible(false);
		        	instructionTOToPrintOwnTransfer.setEriVisible(false);
				}
				
				instructionTOToPrintOwnTransfer.setTransactionCRUDTO(creditTransactionCRUDTOfx);				
			    TransactionCRUDTO debitTransaction = debitTransactions.get(0);
			    List<TransactionCRUDTO> debitTransactionsList = instructionTOToPrintOwnTransfer.getDebitTransactions();
			    // One display line is built per debit transaction; the debit reference left on the
			    // TO is the description of the last one.
			    List<InstructionCRUDTO> instList = new ArrayList<InstructionCRUDTO>();   
			    String tranDescription = null;
			    for(TransactionCRUDTO tranCRUDTO:debitTransactionsList){
			    	InstructionCRUDTO instrTO = new InstructionCRUDTO();
			    	instrTO.setAccountNumber(tranCRUDTO.getAccountNumber());		                	        	         	       
			    	instrTO.setAccountName(tranCRUDTO.getAccountName());
			    	instrTO.setAccountType(tranCRUDTO.getAccountTypeDescription());	    
			    	instrTO.setAccountCurrencyAmount(tranCRUDTO.getAccountCurrencyAmount());
			    	instrTO.setAccountCurrency(tranCRUDTO.getAccountCurrency());
			    	instrTO.setDebitReference(tranCRUDTO.getDescription());   
			    	tranDescription = tranCRUDTO.getDescription();
			    	instrTO.setCurrency(tranCRUDTO.getCurrency());
			    	instrTO.setBicCode(tranCRUDTO.getBicCode());
			    	
			    	if(debitTransaction.getExchangeRateInformation() != null){
					  if( !(debitTransaction.getAccountCurrency().equalsIgnoreCase(debitTransaction.getCurrency())) &&
							  !"IS".equalsIgnoreCase(instructionTOToPrintOwnTransfer.getStatusCode())){
						  instrTO.setHideAmount(true);
					  }
					  else{
						  instrTO.setHideAmount(false);
					  }						  
					}
			    	instList.add(instrTO);  
			   }	
			    instructionTOToPrintOwnTransfer.setDebitReference(tranDescription);   
			    instructionTOToPrintOwnTransfer.getDebitInstruction().addAll(instList);
			    
			    // With several credit transactions the count is the number of debits, otherwise
			    // the number of credits: 3 credits and 1 debit give 1, and 1 credit and 2 debits
			    // also give 1.
			    if(creditTransactions.size() > 1){
			      instructionTOToPrintOwnTransfer.setInstructionCount(debitTransactions.size());
			    }
			    else{
			    	instructionTOToPrintOwnTransfer.setInstructionCount(creditTransactions.size());
			    }
				
				instructionTOToPrintOwnTransfer.setDebitExchangeRate(debitTransaction.getExchangeRate());
				instructionTOToPrintOwnTransfer.setRateSource(debitTransaction.getRateSource());
				instructionTOToPrintOwnTransfer.setFxContract(debitTransaction.getFxContract());
				instructionTOToPrintOwnTransfer.setDebitExchangeRate(debitTransaction.getExchangeRate());
				instructionTOToPrintOwnTransfer.setRateSource(debitTransaction.getRateSource());
				instructionTOToPrintOwnTransfer.setFxContract(debitTransaction.getFxContract());

				// The transfer currency comes from the first debit transaction, and the debit
				// account currency from the first debit line built above.
				String transferCurrency     = debitTransaction.getCurrency();
				String debitAccountCurrency = instructionTOToPrintOwnTransfer.getDebitInstruction().get(0).getAccountCurrency();
				
				TransactionCRUDTO creditTransaction = creditTransactions.get(0);
				instructionTOToPrintOwnTransfer.setCreditExchangeRate(creditTransaction.getExchangeRate());

				// Cleared so the TO carries no rate request type into the report.
				instructionTOToPrintOwnTransfer.setRateRequestType("");
				
				
				instructionTOToPrintOwnTransfer.setExchangeRateInformation(debitTransaction.getExchangeRateInformation());
				
				String creditAccountCurrency = creditTransaction.getAccountCurrency();
				
			    BigDecimal totalAmt = null;
				
				// A quotation string is built only on a side where the transfer currency differs
				// from that side's account currency; the quotations are appended to the exchange
				// rates further down.
				if(!transferCurrency.equals(debitAccountCurrency)){
					debitTransaction.setQuotation(PaymentConstants.setQuotation(debitTransaction.getQuotationMethod(),transferCurrency, debitAccountCurrency));
					instructionTOToPrintOwnTransfer.setDebitQuotation(debitTransaction.getQuotation());
				}
				if(!transferCurrency.equals(creditAccountCurrency))
				{
				        totalAmt = new BigDecimal("0");
				    	creditTransaction.setQuotation(PaymentConstants.setQuotation(creditTransaction.getQuotationMethod(),transferCurrency, creditAccountCurrency));
					    instructionTOToPrintOwnTransfer.setCreditQuotation(creditTransaction.getQuotation());
					    // For instructions without FX on the instruction, each credit's
					    // account-currency amount is recalculated from its amount and rate. A
					    // missing rate is taken as 0, and FEC-or-spot is true when an FX contract
					    // is present. totalAmt then sums the account-currency amounts, counting
					    // null as zero.
					    for(int i = 0; i < creditTransactions.size(); i++)
					    {
						    TransactionCRUDTO transaction = creditTransactions.get(i);
						    if(!"YES".equalsIgnoreCase(instructionTOToPrintOwnTransfer.getFxOnInstruction())) 
						    {
						         BigDecimal rate = new BigDecimal((transaction.getExchangeRate() != null) ? new String (transaction.getExchangeRate()) : "0");
						         boolean fecOrSpot= false;
						         String quotationType = null;
						         if( transaction.getFxContract() != null){
								  fecOrSpot = true;
						         } else if(transaction.getRateSource() != null){
								  fecOrSpot = false;
						         }
						         if( transaction.getQuotationMethod() != null){
							quotationType = transaction.getQuotationMethod();
						         }
						         transaction.setAccountCurrencyAmount(Calculator.calculateDebitAmount(transaction.getAmount(), rate, quotationType, fecOrSpot));
							}
						    totalAmt = totalAmt.add((transaction.getAccountCurrencyAmount() != null) ? transaction.getAccountCurrencyAmount() : BigDecimal.ZERO);
						}
					instructionTOToPrintOwnTransfer.setCreditTransactions(creditTransactions);
					// Marks the credit side as the calculated amount field, which the rate
					// formatting below checks.
					instructionTOToPrintOwnTransfer.setCalculateAmountField(CREDIT);
				}

				// Appends the quotation in parentheses to the side that has one. A debit rate
				// 18.25 with debit quotation Q becomes 18.25(Q), and the credit rate is treated
				// the same way when the credit side was calculated. When both sides have
				// quotations, neither rate changes.
				if ((instructionTOToPrintOwnTransfer.getDebitQuotation() == null) && 
				        (instructionTOToPrintOwnTransfer.getCreditQuotation() == null) && 
				        (instructionTOToPrintOwnTransfer.getCalculateAmountField() == null))
			        	{
			        	      	  instructionTOToPrintOwnTransfer.setDebitExchangeRate(instructionTOToPrintOwnTransfer.getDebitExchangeRate());
			        	}
			        	else if ((instructionTOToPrintOwnTransfer.getDebitQuotation() == null) && 
			        	                (instructionTOToPrintOwnTransfer.getCreditQuotation() == null) && 
			        	                (instructionTOToPrintOwnTransfer.getCalculateAmountField() != null))
			        	{					
			        	      instructionTOToPrintOwnTransfer.setCreditExchangeRate(instructionTOToPrintOwnTransfer.getCreditExchangeRate());
			        	}
			        	else if ((instructionTOToPrintOwnTransfer.getDebitQuotation() != null) && 
			        	                (instructionTOToPrintOwnTransfer.getCreditQuotation() == null) && 
			        	                (instructionTOToPrintOwnTransfer.getCalculateAmountField() == null))
			        	 {
			        	      instructionTOToPrintOwnTransfer
			        	      .setDebitExchangeRate(
			        	            instructionTOToPrintOwnTransfer.getDebitExchangeRate() + "(" +
			        	            instructionTOToPrintOwnTransfer.getDebitQuotation() +
			        	            ")");
			        	}
			        	else if ((instructionTOToPrintOwnTransfer.getDebitQuotation() == null) &&
			        	              (instructionTOToPrintOwnTransfer.getCreditQuotation() != null) &&
			        	              (instructionTOToPrintOwnTransfer.getCalculateAmountField() != null))
			        	 {
			        	      instructionTOToPrintOwnTransfer.setCreditExchangeRate(instructionTOToPrintOwnTransfer.getCreditExchangeRate() 
			        	            + "(" + instructionTOToPrintOwnTransfer.getCreditQuotation() + ")");
			        	 }
			    
				// Account numbers of the form number/serial are split at the slash, so 12345/67
				// becomes account 12345 with serial 67; without a slash the serial is null. Each
				// credit also gets its translated status description.
				for(TransactionCRUDTO transaction : instructionTOToPrintOwnTransfer.getCreditTransactions()){
			           String accountNumber = null;
				       String serialNumber = null;
				       String[] saAccNumDetails = null;
				       if(transaction.getAccountNumber()!=null && 
				    		   transaction.getAccountNumber().contains("/")){
				          saAccNumDetails = transaction.getAccountNumber().split("/");
						  accountNumber = saAccNumDetails[0];
						  serialNumber = saAccNumDetails[1];					
						}
					    else 
					    {
						accountNumber = transaction.getAccountNumber();
				        }
					 transaction.setStatusDesc(RetrieveStatusUtility
						    	    .retrieveTransactionStatus(CVA_TRANSACTION_STATUS, transaction
		    				                                    .getStatusCode()));
					transaction.setAccountNumber(accountNumber);	
					transaction.setSerialNumber(serialNumber);
			}
				/*Sets the batch details on the report TO*/
				instructionTOToPrintOwnTransfer.setBatchId(instructionGroupDetailsTO.getInstructionGroupKey().toString());
				// need to format the date/time to the date/time display format
				Date dateTime = instructionGroupDetailsTO.getDateCreated();
				// The batch creation time is rendered in the default time zone with a short date
				// and long time format, and is also stored as epoch milliseconds.
				String dateString = DateUtilities.renderDateAsString(dateTime, SBDateFormats.SHORT, SBDateFormats.LONG, TimeZone.getDefault());
				instructionTOToPrintOwnTransfer.setDateCreated(dateString);
				instructionTOToPrintOwnTransfer.setCreatedDateAsTime(instructionGroupDetailsTO.getDateCreated().getTime());
				instructionTOToPrintOwnTransfer.setPaymentType(instructionGroupDetailsTO.getPaymentType());
				// The amount is set three times: from the row, then formatted by CurrencyDetails,
				// and finally replaced by the batch display amount, which is the value the report
				// receives.
				instructionTOToPrintOwnTransfer.setAmount(selectedRow.hasValueKey("InstructionAmount") ? selectedRow.getValue("InstructionAmount")
                     : null);
				instructionTOToPrintOwnTransfer.setStatusDesc(selectedRow.hasValueKey(DISPLAY_STATUS) ? selectedRow.getValue(DISPLAY_STATUS) : null);
			    instructionTOToPrintOwnTransfer.setCurrency(selectedRow.hasValueKey("TransferCurrency") ? selectedRow.getValue("TransferCurrency") : null);
				instructionTOToPrintOwnTransfer.setWhenModified(instructionGroupDetailsTO.getWhenModified().getTime());
				List<InstructionTO> instructionsPrint = instructionGroupDetailsTO.getInstructions();
				instructionTOToPrintOwnTransfer.setNumOfInstruction(new BigDecimal(instructionsPrint.size()));
				// The status code comes from the details panel's status text, so it is whatever
				// that panel displays rather than the raw code.
				instructionTOToPrintOwnTransfer.setStatusCode(getBatchDetailsPnl().getStatusTxt().getText());
	
				instructionTOToPrintOwnTransfer.setTransactionStatus(RetrieveStatusUtility
											.retrieveTransactionStatus(CVA_TRANSACTION_STATUS, debitTransaction.getStatusCode()));
				instructionTOToPrintOwnTransfer.setAmount(CurrencyDetails.getInstance().getformattedAmount(
				instructionTOToPrintOwnTransfer.getAmount().toString()));
				
				// Set only when the credit side was converted above.
				if(totalAmt!=null) 
				{
				instructionTOToPrintOwnTransfer.setTotalCreditActCurAmt(totalAmt.toString());
				}
				instructionTOToPrintOwnTransfer.setAmount(instructionGroupDetailsTO.getDisplayAmount().toString());
				return instructionTOToPrintOwnTransfer;
			}		
		return null;
	}
	/**
	 * Merges the exchange-rate entries of the given credit transactions by FEC number and returns
	 * the map; the entries are also changed in place.
	 */
	public Map<String, TransactionExchangeRateCRUDTO> cleanTransactionCRUDTOListOfDuplicates(List<TransactionCRUDTO> creditTransactionCRUDTOfxList){
		Map<String, TransactionExchangeRateCRUDTO> transactionExchangeRateMapPerCover = new HashMap<String, TransactionExchangeRateCRUDTO>();
		for(TransactionCRUDTO transactionCRUDTOO : creditTransactionCRUDTOfxList){
			if(transactionCRUDTOO.getTransactionExchangeRateList() != null && !transactionCRUDTOO.getTransactionExchangeRateList().isEmpty()){
			 	List<TransactionExchangeRateCRUDTO> pbdDetailsList = transactionCRUDTOO.getTransactionExchangeRateList();
			 	for(TransactionExchangeRateCRUDTO keyObj : pbdDetailsList){
			 		removeDuplicatesAndSumUtilization(transactionExchangeRateMapPerCover, keyObj);
			 	}
			}
		 }

		return transactionExchangeRateMapPerCover;
	}
	
	private void removeDuplicatesAndSumUtilization(Map<String, TransactionExchangeRateCRUDTO> transactionExchangeRateMapPerCover,
			TransactionExchangeRateCRUDTO keyObj) {
		// A blank FEC number is replaced on the entry itself by the translated awaiting-cover
		// text, so every entry without a number shares one key.
		String key  = keyObj.getFecNumber();
		if(StringUtils.isEmpty(key)){
			keyObj.setFecNumber(Internationalizer.getInstance().retrieveValue(INI_AWAITING_COVER_NUMBER_SHORT));
			key  = Internationalizer.getInstance().retrieveValue(INI_AWAITING_COVER_NUMBER_SHORT);
		}
		// For a repeated key, the new entry takes the sum and replaces the stored one. longValue
		// drops fractions, so 100.75 and then 50.50 under one FEC leave the second entry with 150
		// while the first keeps 100.75.
		if(key != null && transactionExchangeRateMapPerCover.containsKey(key) ){
			TransactionExchangeRateCRUDTO mapIterm = transactionExchangeRateMapPerCover.get(key);
			BigDecimal utilizationAmount = mapIterm.getUtilizedAmount();
			Long utilizationAmountLong =  utilizationAmount != null ? utilizationAmount.longValue() : 0;
			Long keyObjutilizationAmountLong =  keyObj.getUtilizedAmount() != null ? keyObj.getUtilizedAmount().longValue() : 0;
			utilizationAmount = new BigDecimal(utilizationAmountLong + keyObjutilizationAmountLong);
			keyObj.setUtilizedAmount(utilizationAmount);
            //set the latest value.
        	transactionExchangeRateMapPerCover.replace(key, keyObj);
	    }
		else{
		    transactionExchangeRateMapPerCover.put(key, keyObj);
		}
	}
	
	public void notifyAction(String action)
	{
		// Only group-level actions and the multiple-account popup get a freshly built action
		// CRUDTO; other actions leave the current one in place.
		if (DELETE_OWN_TRANSFER.equals(action) || CANCEL_OWN_TRANSAFER.equals(action)
			|| AUDIT_OWN_TRSANFER_REPORT.equals(action) || AUTHORISE.equals(action)
			|| APPROVE.equals(action) || DECLINE.equals(action)
			|| "StopOwnTransfer".equals(action) || DELETE_SELECTED.equals(action) || MULTIPLE_ACCOUNT_POPUP.equals(action))
		{
			if( MULTIPLE_ACCOUNT_POPUP.equals(action) ) {
				setBatchList(true);
				SBAbstractTable3 tblList = ownTransferListPnl.getInstructionListTbl().getSBAbstractTable3();             			
				int[] selectedRows = tblList.getSelectedRows();
				// With several rows selected, instructionId ends as the key of the last selected
				// row.
				for(int selectedRow : selectedRows){
					Data rowData = tblList.getDataForRow(selectedRow);
					instructionId = rowData.getValue(INSTRUCTION_KEY);
				}
			}
			// A new CRUDTO per action means earlier settings are not carried over; afcRequired
			// reaches it only when getCRUDTO copies the flag again.
			instructionGroupActionCRUDTO = new InstructionGroupActionCRUDTO();
			instructionGroupActionCRUDTO.setInstructionGroupKey(this.instructionGroupDetailsTO.getInstructionGroupKey());
			instructionGroupActionCRUDTO.setVersionNumber(this.instructionGroupDetailsTO.getVersionNumber());
			// Past the cut-off, the action is queued for the next business day with issues
			// overridden, and the instruction keys from the limit check, if there is one, are
			// attached.
			if(cutOffTimeExceeded){
				instructionGroupActionCRUDTO.setAwaitingNextBusinessday(true);
				instructionGroupActionCRUDTO.setOverrideIssues(true);
				if(instructionActionResultTO != null){
					instructionGroupActionCRUDTO.setListInstructionKeysTO(instructionActionResultTO.getListInstructionKeysTO());
				}
			}
			
						
			if (AUTHORISE.equals(action)){
				instructionGroupActionCRUDTO.setAction("authorise");
			}
			if (APPROVE.equals(action)){
				instructionGroupActionCRUDTO.setAction("approve");
			}
			if (CANCEL_OWN_TRANSAFER.equals(action)){
				instructionGroupActionCRUDTO.setAction("cancel");
			}
			if (DELETE_OWN_TRANSFER.equals(action)){
				instructionGroupActionCRUDTO.setAction("delete");
			}
			// Decline sets no CRUDTO action. It records in instructionAction whether the batch was
			// at the approval stage (CA) or the authorisation stage, and getInstructionAction
			// returns that value.
			if (DECLINE.equals(action)){
				if (instructionGroupDetailsTO.getStatus().equals("CA")){
					instructionAction = "approve";
				}
				else{
					instructionAction = "authorise";
				}
			}
			// Sends the keys collected by removeSelectedRows during validation, so this action
			// relies on validateScreen having run for it.
			if (DELETE_SELECTED.equals(action)){
				instructionGroupActionCRUDTO.setListInstructionKeysTO(instructionsToDelete);
				instructionGroupActionCRUDTO.setAction("delete");
			}
		}
		if ("ViewInstructionDetails".equals(action)){			
			// The selected view row supplies the instruction key and display status for the detail
			// screen.
			int row= getOwnTransferListPnl().getInstructionListTbl().getSBTable3().getSelectedRow();
			Data rowData = getOwnTransferListPnl().getInstructionListTbl().getSBTable3().getDataForRow(row);
            String instructionKeyValue = rowData.getValue(INSTRUCTION_KEY);
            String statusCodeValue=rowData.getValue(DISPLAY_STATUS);
            if((instructionKeyValue!= null  || !(instructionKeyValue.equalsIgnoreCase(""))))
            {
            	setInstructionEntityKey(new Long(instructionKeyValue));
            	setInstructionEntityKeyString(rowData.getValue(INSTRUCTION_KEY));
            }
            
            if((statusCodeValue!= null  || !(statusCodeValue.equalsIgnoreCase(""))))
            {
            	setStatusCode(rowData.getValue(DISPLAY_STATUS));
            }
            String instructionKey= null;
            
            // Walks the rows in view order and converts each to its model index to read the key,
            // so instructionKeyList mirrors what the user sees. With the table sorted so that view
            // row 0 is model row 3, entry 0 holds model row 3's key. The selected key's view
            // position becomes instructionKeyIndex.
            for(int i=0; i< getOwnTransferListPnl().getInstructionListTbl().getSBTable3().getRowCount(); i++)
            {
            	HashMap<String, Object> absoluteRowValues =
                    getOwnTransferListPnl().getInstructionListTbl().getSBTable3().getTableModel()
                        .getAbsoluteValueAtRow(
                            getOwnTransferListPnl().getInstructionListTbl().getSBTable3().convertRowIndexToModel(i));
            	instructionKey = absoluteRowValues.get("InstructionKey").toString();
            	instructionKeyList[i] = instructionKey;            	
        		if (instructionKey.equals(instructionKeyValue))
				{
					this.instructionKeyIndex = i;
				}
            }
		}
		if( MULTIPLE_ACCOUNT_POPUP.equals(action) ){
			// The popup is created once and reused, and is given the current batch each time.
			if( getMpopup() == null){
				  mpopup = new MultipleAccountPopup();
			}
			else {
				  mpopup = getMpopup();
				  
			}
			mpopup.setInstructionGroupDetailsTO(getInstructionGroupDetailsTO());  				
			// Sets the instructionGroupDetailsTO of Batch for Multiple Instruction Instructions in the batch			
		    multipleAccountTO = getInstructionGroupDetailsTO();
			this.instructionGroupDetailsTO=getInstructionGroupDetailsTO();
		}
		else
		// Builds the audit report TO from the instruction details
		 if (AUDIT_OWN_TRSANFER_REPORT.equals(action) ){
			
			// To fetch Instruction CRUDTO data
				 instructionEntityKey = reportGroupDetails.getInstructions().get(0).getInstructionKey();
		 
				 // The single-instruction audit report reads the first instruction of the report
				 // copy through the FETCH_TPP_INSTRUCTION flow; its details fill most of the
				 // header fields below.
				 instructionCRUDTO = new InstructionCRUDTO();
				 instructionCRUDTO.setInstructionId( instructionEntityKey);
				 instructionCRUDTO.setAction("read");
				 instructionDetailsTO = (InstructionDetailsTO) TypeCastTransferObject.typeCast(FlowFactory.getInstance().getFlowController().getTO(
				      FETCH_TPP_INSTRUCTION,instructionCRUDTO));
							
			// Within this branch the action is the own-transfer audit, so the type becomes XA.
			interimAuditPrintTO = new InterimAuditInstructionReportTO();
			if(PRINT_FINAL_AUDIT_REPORT.equals(action)){
				 interimAuditPrintTO.setType("FA");
			}
			else if(PRINT_INTERIM_AUDIT_REPORT.equals(action)) {
				interimAuditPrintTO.setType("IA");
			}
			else{
			  interimAuditPrintTO.setType("XA");
			}
			
			List<InstructionTO> instructionsView = new ArrayList<InstructionTO>();
			if(reportGroupDetails.getInstructions() != null) 
			{
				instructionsView = reportGroupDetails.getInstructions(); 
			}
			
			// More than one entry in the report copy, duplicates included, marks the batch as
			// multi-instruction; the total below instead counts the non-deleted instructions
			// field.
			if( instructionsView.size() > 1 ) {
				setMultipleInstructionBatch(true);
			}			
			interimAuditPrintTO.setCustomerId(instructionGroupDetailsTO.getCustomerId());
			interimAuditPrintTO.setCustomerName(instructionGroupDetailsTO.getCustomerName());
			interimAuditPrintTO.setBatchId(instructionDetailsTO.getBatchId());
			interimAuditPrintTO.setCreatedDateAsTime(instructionDetailsTO.getDateCreated().getTime());
			interimAuditPrintTO.setPaymentType(instructionDetailsTO.getPaymentType());
			interimAuditPrintTO.setTotalNoOfInstructions((long)instructions.size());
			interimAuditPrintTO.setBatchTotal(instructionDetailsTO.getBatchTotal());
			interimAuditPrintTO.setBatchDisplayCurrency(instructionDetailsTO.getCurrency());
			interimAuditPrintTO.setPaymentId(instructionDetailsTO.getInstructionId());
						
			TransactionCRUDTO transactionCRUDTO = instructionDetailsTO.getDebitTransactions().get(0);
			// Distinct instruction keys are kept in first-seen order, so 5, 7, 5 gives 5 and 7 and
			// each instruction is fetched once.
			List<Long> instructionKeyListPrint = new ArrayList<Long>();
			
			for(InstructionTO iTO : reportGroupDetails.getInstructions())
			{				
				if (!instructionKeyListPrint.contains(iTO.getInstructionKey())) {
					instructionKeyListPrint.add(iTO.getInstructionKey());
				}
			}
			
			for(Long instructionKey : instructionKeyListPrint)
			{
				 instructionCRUDTO = new InstructionCRUDTO();
				 instructionCRUDTO.setInstructionId(instructionKey);
				 instructionCRUDTO.setAction("read");
				
				 InstructionDetailsTO instructionDetailsTO1 = (InstructionDetailsTO) TypeCastTransferObject.typeCast(FlowFactory.getInstance().getFlowController().getTO(
					 FETCH_TPP_INSTRUCTION,instructionCRUDTO));
				 
				 List<TransactionCRUDTO> list = instructionDetailsTO1.getDebitTransactions();
				 // One detail line per debit transaction. The transfer amount is the
				 // account-currency amount when both it and the account currency are present,
				 // otherwise the plain amount. Lines with exchange-rate information hide their
				 // amount when the account and transfer currencies differ, unless the instruction
				 // status is IS.
				 for (TransactionCRUDTO tcRUDTO : list)
				 {
					InterimAuditInstructionReportTO interimPrintTO = new InterimAuditInstructionReportTO();
					interimPrintTO.setBatchDisplayCurrency(tcRUDTO.getCurrency());
					interimPrintTO.setPaymentId(instructionDetailsTO1.getInstructionId());
					interimPrintTO.setFromAccount(tcRUDTO.getAccountNumber());
					interimPrintTO.setFromAccountName(tcRUDTO.getAccountName());
					interimPrintTO.setInstructionTotal(tcRUDTO.getAccountCurrencyAmount());
					interimPrintTO.setDebitAccountCurrency(tcRUDTO.getAccountCurrency());
					interimPrintTO.setValueDate(instructionDetailsTO1.getExecutionDate());
					
					if (tcRUDTO.getAccountCurrencyAmount() != null && tcRUDTO.getAccountCurrency() != null){
				    	interimPrintTO.setTransferAmount(tcRUDTO.getAccountCurrencyAmount());
				    }
					else{
						interimPrintTO.setTransferAmount(tcRUDTO.getAmount());
					}
					interimPrintTO.setTransferCurrency(tcRUDTO.getCurrency());
					interimPrintTO.setDebitReference(tcRUDTO.getDescription());
					interimPrintTO.setServiceLevel(instructionDetailsTO1.getServiceLevel());
					interimPrintTO.setInstructionCount(list.size());  
					
					if(tcRUDTO.getExchangeRateInformation() != null){
						  if( !(interimPrintTO.getDebitAccountCurrency().equalsIgnoreCase(interimPrintTO.getTransferCurrency())) &&
								  !"IS".equalsIgnoreCase(instructionDetailsTO1.getStatus())){
							  interimPrintTO.setHideAmount(true);
						  }
						}
					    interimAuditPrintTO.getDebitInstructions().add( interimPrintTO);
				 	}
		
				 // Header fields are rewritten on every pass from the first instruction's first
				 // debit transaction. Only the instruction count and type vary per pass, and the
				 // last instruction's debit count is the one that remains.
				 interimAuditPrintTO.setInstructionCount(list.size());
				 // Within this branch the type set for an instruction with several debits is
				 // IAOTReport.
				 if (list.size() > 1)
				 {
					if(PRINT_FINAL_AUDIT_REPORT.equals(action)){
						 interimAuditPrintTO.setInstructionType("FAReport");
					}
					else if(PRINT_INTERIM_AUDIT_REPORT.equals(action)) {
						 interimAuditPrintTO.setInstructionType("IAReport");
					}
					else if(AUDIT_OWN_TRSANFER_REPORT.equals(action)) {
						 interimAuditPrintTO.setInstructionType("IAOTReport");
					}
					
				 }
				 interimAuditPrintTO.setDebitAccountBicSwift(transactionCRUDTO.getBicCode());
				 interimAuditPrintTO.setFromAccount(transactionCRUDTO.getAccountNumber());
				 interimAuditPrintTO.setFromAccountName(transactionCRUDTO.getAccountName());
				 interimAuditPrintTO.setCurrency(transactionCRUDTO.getCurrency());
				 interimAuditPrintTO.setInstructionTotal(transactionCRUDTO.getAccountCurrencyAmount());
				 interimAuditPrintTO.setDebitAccountCurrency(transactionCRUDTO.getAccountCurrency());
				 // The execution date's string form is parsed as epoch milliseconds, so it must
				 // print as a plain number; it is then shown as dd/MM/yyyy in the default time
				 // zone.
				 SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
				 Calendar calendar = Calendar.getInstance();
				 calendar.setTimeInMillis(Long.parseLong(instructionDetailsTO.getExecutionDate().toString()));
				 interimAuditPrintTO.setValueDateAsString(formatter.format(calendar.getTime()));
				 interimAuditPrintTO.setValueDate(instructionDetailsTO.getExecutionDate());
				 interimAuditPrintTO.setTransferAmount(transactionCRUDTO.getAmount());
				 interimAuditPrintTO.setTransferCurrency(transactionCRUDTO.getCurrency());
				 interimAuditPrintTO.setDebitReference(transactionCRUDTO.getDescription());
				 
				 if(PRINT_INTERIM_AUDIT_REPORT.equals(action) || PRINT_FINAL_AUDIT_REPORT.equals(action)){		 
					 BigDecimal amountTotal = new BigDecimal(0);
					for(TransactionCRUDTO tcRUDTO : list){
						 amountTotal = amountTotal.add(tcRUDTO.getAmount());
						 interimAuditPrintTO.setBatchTotal(amountTotal);
						 interimAuditPrintTO.setInstructionTotal(amountTotal);
					 }					
				 }				 
			 }
			// Service levels equal to the urgent values, ignoring case, are swapped for their
			// display texts; other values are shown as they are.
			String serviceLevel = instructionDetailsTO.getServiceLevel();
			if(Internationalizer.getInstance().retrieveValue("PAY_INIUrgentFPSValue").equalsIgnoreCase(serviceLevel))
			{
			  serviceLevel = Internationalizer.getInstance().retrieveValue("PAY_INIUrgentFPSDisplayText");
			}
			if(Internationalizer.getInstance().retrieveValue("PAY_INIUrgentCHAPSValue").equalsIgnoreCase(serviceLevel))
			{
			  serviceLevel = Internationalizer.getInstance().retrieveValue("PAY_INIUrgentCHAPSDisplayText");
			}
			interimAuditPrintTO.setServiceLevel(serviceLevel);
			
			// For a final report, a ZA batch shows its current status, and other batches show the
			// final status, or a single space when there is none. Other reports show the current
			// status, or a space when it is null.
			if(PRINT_FINAL_AUDIT_REPORT.equals(action))
	        {	
				List<InstructionTO> instructionsList =  instructionGroupDetailsTO.getInstructions();
				if(instructionsList != null && instructionsList.get(0) !=null && "ZA".equalsIgnoreCase(instructionsList.get(0).getCountryCode()))
				{
					interimAuditPrintTO.setBatchStatus(RetrieveStatusUtility.retrieveInstructionGroupStatus(CVA_INSTRUCTION_GROUP_STATUS,
							instructionGroupDetailsTO.getStatus()));
				}
				else if(instructionGroupDetailsTO.getFinalStatus() !=null)
				{
					interimAuditPrintTO.setBatchStatus(RetrieveStatusUtility.retrieveInstructionGroupStatus(CVA_INSTRUCTION_GROUP_STATUS,
							instructionGroupDetailsTO.getFinalStatus()));
				}
				else
				{
					interimAuditPrintTO.setBatchStatus(" ");
				}
	        }
			else if(instructionGroupDetailsTO.getStatus() !=null)
			{
				interimAuditPrintTO.setBatchStatus(RetrieveStatusUtility.retrieveInstructionGroupStatus(CVA_INSTRUCTION_GROUP_STATUS,
						instructionGroupDetailsTO.getStatus()));
			}
			else
			{
				interimAuditPrintTO.setBatchStatus(" ");
			}
		
	        // Instruction status follows the same pattern. Outside the final report it needs a
	        // status code on the first debit transaction; otherwise a space is shown.
	        if (PRINT_FINAL_AUDIT_REPORT.equals(action))
	        {	
	        	if("ZA".equalsIgnoreCase(instructionDetailsTO.getCountryCode()))
	        	{
	        		interimAuditPrintTO.setInstructionStatus(RetrieveStatusUtility.retrieveInstructionStatus(CVA_INSTRUCTION_STATUS,
	        				instructionDetailsTO.getStatus()));
	        	}
				else if(instructionDetailsTO.getFinalStatus() !=null)
				{
					interimAuditPrintTO.setInstructionStatus(RetrieveStatusUtility.retrieveInstructionStatus(CVA_INSTRUCTION_STATUS,
							instructionDetailsTO.getFinalStatus()));
				}
				else{
					interimAuditPrintTO.setInstructionStatus(RetrieveStatusUtility.retrieveInstructionStatus(CVA_INSTRUCTION_STATUS,
							instructionDetailsTO.getStatus()));
				}
			}
			else if(transactionCRUDTO.getStatusCode() !=null)
		    {
				interimAuditPrintTO.setInstructionStatus(RetrieveStatusUtility.retrieveInstructionStatus(CVA_INSTRUCTION_STATUS,
		                 instructionDetailsTO.getStatus()));
		    }
		    else
		    {
		    	interimAuditPrintTO.setInstructionStatus(" ");	        	
		    }
			
			interimAuditPrintTO.setCustomerId(instructionDetailsTO.getCustomerId());
			interimAuditPrintTO.setCustomerName(instructionDetailsTO.getCustomerName());
			
			// Destination account fields come from the first credit transaction, which must exist.
			TransactionCRUDTO creditTransactionCRUDTO = instructionDetailsTO.getCreditTransactions().get(
				0);
			
			interimAuditPrintTO.setToAccount(creditTransactionCRUDTO.getAccountNumber());
			interimAuditPrintTO.setToAccountName(creditTransactionCRUDTO.getAccountName());
			interimAuditPrintTO.setCreditAccountCurrency(creditTransactionCRUDTO.getAccountCurrency());
			interimAuditPrintTO.setOwnTransferId(instructionDetailsTO.getInstructionId());					
			interimAuditPrintTO.setDescription(instructionDetailsTO.getDescription());			
	
			for(TransactionCRUDTO transactionCRUDTOTemp : instructionDetailsTO.getCreditTransactions())
			{
					
			  if (PRINT_FINAL_AUDIT_REPORT.equals(action))
	          {	        	
					 if(transactionCRUDTOTemp.getFinalStatus() !=null)
					 {
						 transactionCRUDTOTemp.setStatusDesc(RetrieveStatusUtility.retrieveTransactionStatus(CVA_TRANSACTION_STATUS,
								                          transactionCRUDTOTemp.getFinalStatus()));
					 }
					 else
					 {
						 transactionCRUDTOTemp.setStatusDesc(RetrieveStatusUtility.retrieveTransactionStatus(CVA_TRANSACTION_STATUS,
                                 transactionCRUDTOTemp.getStatusCode()));
					 }
	        	 }
			  // For every credit, a non-empty status code is translated into the status
			  // description, FX flags are set from that credit, null FEC numbers become the
			  // awaiting-cover text, and utilized amounts get scale 2. setScale without a rounding
			  // mode turns 10.5 into 10.50 but throws ArithmeticException for values with more
			  // than two non-zero decimals.
			  if (AUDIT_OWN_TRSANFER_REPORT.equals(action) || PRINT_INTERIM_AUDIT_REPORT.equals(action) || PRINT_FINAL_AUDIT_REPORT.equals(action))
              {
						if (transactionCRUDTOTemp.getStatusCode() != null
	                    && !("".equals(transactionCRUDTOTemp.getStatusCode())))
	                        {
							transactionCRUDTOTemp.setStatusDesc(
									RetrieveStatusUtility.retrieveTransactionStatus(CVA_TRANSACTION_STATUS
										, transactionCRUDTOTemp.getStatusCode()));
						}
					  List<TransactionExchangeRateCRUDTO> exchangeRateList = transactionCRUDTOTemp.getTransactionExchangeRateList();
					
					  if(instructionDetailsTO.getFxOnInstruction() != null && "Yes".equalsIgnoreCase(instructionDetailsTO.getFxOnInstruction())){
				        	interimAuditPrintTO.setFxInvolved(true);
				        	if(transactionCRUDTOTemp.getRateRequestType() != null){
				        		if(transactionCRUDTOTemp.getRateRequestType().contains("deal")){
				        			interimAuditPrintTO.setPbdVisible(true);
				        			interimAuditPrintTO.setRfqVisible(false);
				        			if(exchangeRateList != null){
				        				for(TransactionExchangeRateCRUDTO transactionExchangeRateCRUDTO:exchangeRateList){
				        					if(transactionExchangeRateCRUDTO.getFecNumber() == null){
				        						transactionExchangeRateCRUDTO.setFecNumber(Internationalizer.getInstance().retrieveValue(INI_AWAITING_COVER_NUMBER_SHORT));
				        					}
				        					utilizationamount = transactionExchangeRateCRUDTO.getUtilizedAmount().setScale(2);
				        					transactionExchangeRateCRUDTO.setUtilizedAmount(utilizationamount);
				        				}
				        			}
				        		}
				        		else if(transactionCRUDTOTemp.getRateRequestType().contains(QUOTE)){
				        			interimAuditPrintTO.setRfqVisible(true);
				        			interimAuditPrintTO.setPbdVisible(false);
				        			if(exchangeRateList != null){
				        				for(TransactionExchangeRateCRUDTO transactionExchangeRateCRUDTO:exchangeRateList){
				        					if(transactionExchangeRateCRUDTO.getFecNumber() == null){
				        						transactionExchangeRateCRUDTO.setFecNumber(Internationalizer.getInstance().retrieveValue(INI_AWAITING_COVER_NUMBER_SHORT));
				        					}
				        					utilizationamount = transactionExchangeRateCRUDTO.getUtilizedAmount().setScale(2);
				        					transactionExchangeRateCRUDTO.setUtilizedAmount(utilizationamount);
				        				}
				        			}
				        		}
				        		else{
				        			interimAuditPrintTO.setPbdVisible(false);
				        			interimAuditPrintTO.setRfqVisible(false);
				        		}
				        	}
				        	if(transactionCRUDTOTemp.getExchangeRateInformation() != null){
				        		interimAuditPrintTO.setEriVisible(true);
				        	}
				        	else{
				        		interimAuditPrintTO.setEriVisible(false);
				        	}
				        }     
						else {
							interimAuditPrintTO.setFxInvolved(false);
				        	interimAuditPrintTO.setPbdVisible(false);
				        	interimAuditPrintTO.setEriVisible(false);
							interimAuditPrintTO.setRfqVisible(false);
						}
					 // Each pass maps the credit into the common TO type, so the last credit
					 // transaction is the one kept.
					 interimAuditPrintTO.setTransactionCRUDTO(DozerMapper.map(transactionCRUDTOTemp,
						  za.co.sb.payments.common.to.instruction.TransactionCRUDTO.class));
        		}
			}
			 interimAuditPrintTO.setCreditTransactions(instructionDetailsTO.getCreditTransactions());
			 InstructionSummaryTO instructionSummaryTO = new InstructionSummaryTO();
			 // Error-free and error totals are computed from the credits mapped to the common
			 // type, with the CVA argument passed through.
			 if(!instructionDetailsTO.getCreditTransactions().isEmpty()){
				 instructionSummaryTO =InstructionSummaryUtils.getInstructionSummaryDetailsForOT(DozerMapper.mapList(instructionDetailsTO.getCreditTransactions(), za.co.sb.payments.common.to.instruction.TransactionCRUDTO.class) , "CVA");
				 interimAuditPrintTO.setTotalErrorFreeRecords(instructionSummaryTO.getTotalsForErrorFreeTransactions());
				 interimAuditPrintTO.setTotalErrorRecords(instructionSummaryTO.getTotalsOfErrorDetailTransactions());
			 }			 
			
			
			// Runs the audit query for the first instruction and then again for every instruction.
			// allAudits combines the batch audits with each instruction's results.
			getInstructionAuditTrail().setupQuery(instructionEntityKey);
			getInstructionAuditTrail().performQuery();
			
			List<InstructionTO> instructionsPrint = instructionGroupDetailsTO.getInstructions(); 
			List<InstructionAuditTO> allAudits =
					DozerMapper.mapList(instructionGroupDetailsTO.getInstructionAudits(), InstructionAuditTO.class);
			for (InstructionTO instr : instructionsPrint) {
				getInstructionAuditTrail().setupQuery(instr.getInstructionKey());
				getInstructionAuditTrail().performQuery();
				allAudits.addAll(
				    DozerMapper.mapList(getInstructionAuditTrail().getInstructionAuditListTO().getInstructionAuditTOs(),
				        InstructionAuditTO.class));
			}
			
			// The last authorising user's name is the first audit event parameter; without such an
			// audit it is blank.
			InstructionAuditTO finalAuditTO = HistoryUtils.getLastAuthorisedUserAuditTO(allAudits);
	        if(finalAuditTO !=null)
	        {
	        	interimAuditPrintTO.setFinalAuthoriser(finalAuditTO.getAuditEventParameters()[0]);
	        }
	        else
	        {
	        	interimAuditPrintTO.setFinalAuthoriser("");
	        }
			// The create audit supplies the creation time, capturer id and capturer name; without
			// one these fields stay unset.
			InstructionAuditTO instructionAuditTO = HistoryUtils.getInstructionCreateAuditTO(allAudits);
	        if(instructionAuditTO != null)
	        {
	        	interimAuditPrintTO.setInstructionCreatedTime(instructionAuditTO.getAuditEventTimeStamp());
	        	interimAuditPrintTO.setCaptureId((instructionAuditTO != null) ? instructionAuditTO.getCapturerId() : null);
	        	interimAuditPrintTO.setCapturerName((instructionAuditTO != null) ? instructionAuditTO.getCustomerUserName(): null);	        	
	        }
			//Get Authorisers
	        String[] autorizers = HistoryUtils.getAutorizers(allAudits);
	        // Each list from HistoryUtils is joined with one name per line, and an empty list
	        // gives an empty string.
	        if (autorizers.length > 0)
	        {
	        	interimAuditPrintTO.setAuthorisers(StringUtils.join(autorizers, "\n"));
	        }
	        else
	        {
	        	interimAuditPrintTO.setAuthorisers("");
	        }
			//Get Auditors
	        String[] auditors = HistoryUtils.getAuditors(allAudits);
	        if (auditors.length > 0)
	        {
	        	interimAuditPrintTO.setAuditor(StringUtils.join(auditors, "\n"));
	        }
	        else
	        {
	        	interimAuditPrintTO.setAuditor("");
	        }
			//Get Repairers
	        String[] repairs = HistoryUtils.getRepairs(allAudits);
	        if (repairs.length > 0)
	        {
	        	interimAuditPrintTO.setRepairUser(StringUtils.join(repairs, "\n"));
	        }
	        else
	        {
	        	interimAuditPrintTO.setRepairUser("");
	        }
			//Get Editors
	        String[] editors = HistoryUtils.getEditors(allAudits);
	        if (editors.length > 0)
	        {
	        	interimAuditPrintTO.setEditingUser(StringUtils.join(editors, "\n"));
	        }
	        else
	        {
	        	interimAuditPrintTO.setEditingUser("");
	        }
			//Get Comments
	        String[] batchComments = HistoryUtils.getBatchComments(allAudits);
	        if (batchComments.length > 0)
	        {
	        	interimAuditPrintTO.setBatchComments(StringUtils.join(batchComments, "\n"));
	        }
	        else
	        {
	        	interimAuditPrintTO.setBatchComments("");
	        }
			//Get Instruction Comments
	        String[] instrComments = HistoryUtils.getInstructionComments(allAudits);
	        if (instrComments.length > 0)
	        {
	        	interimAuditPrintTO.setInstractionComments(StringUtils.join(instrComments, "\n"));
	        }
	        else
	        {
	        	interimAuditPrintTO.setInstractionComments("");
	        }
		}
		
		if("PrintBatchAuditTrailReport".equals(action) || "ExportAuditTrailReport".equals(action)){
			// The batch audit trail report gets a fresh TO holding a subset of the batch fields,
			// plus the translated submission mechanism, audit events and status.
			InstructionGroupDetailsTO tmp = new InstructionGroupDetailsTO();
			tmp.setCustomerId(this.instructionGroupDetailsTO.getCustomerId());
			tmp.setCustomerName(this.instructionGroupDetailsTO.getCustomerName());
			tmp.setCustomerStatus(this.instructionGroupDetailsTO.getCustomerStatus());
			tmp.setInstructionGroupKey(this.instructionGroupDetailsTO.getInstructionGroupKey());
			tmp.setDateCreated(this.instructionGroupDetailsTO.getDateCreated());
			tmp.setDisplayCurrency(this.instructionGroupDetailsTO.getDisplayCurrency());
			tmp.setPaymentType(this.instructionGroupDetailsTO.getPaymentType());
			tmp.setDisplayAmount(this.instructionGroupDetailsTO.getDisplayAmount());
			tmp.setSource(this.instructionGroupDetailsTO.getSource());
			tmp.setSubmissionMechanism(this.getI18NSubmissionMechanism(this.instructionGroupDetailsTO.getSubmissionMechanism()));
			tmp.setTemplates(this.instructionGroupDetailsTO.getTemplates());
			// The BIC comes from the first instruction's bank code. Any exception, such as a null
			// or empty instruction list, falls back to the batch BIC.
			try
			{
				InstructionTO into = this.instructionGroupDetailsTO.getInstructions().get(0);
				tmp.setBic(into.getBankCode());
			}
			catch (Exception e)
			{
				tmp.setBic(this.instructionGroupDetailsTO.getBic());
			}
			tmp.setAction("ownTransfer");
			tmp.setInstructionAudits(new ArrayList<za.co.sb.payments.instructionservice.to.InstructionAuditTO>());
			za.co.sb.payments.instructionservice.to.InstructionAuditTO instructionAudit;
			for(za.co.sb.payments.instructionservice.to.InstructionAuditTO au : this.instructionGroupDetailsTO.getInstructionAudits())
			{
				instructionAudit = new za.co.sb.payments.instructionservice.to.InstructionAuditTO();
				instructionAudit.setAuditEventTimeStamp(au.getAuditEventTimeStamp());
				instructionAudit.setAuditEvent(this.getI18NAuditEvent(au.getAuditEvent()));
				instructionAudit.setCustomerUserName(au.getCustomerUserName());
				instructionAudit.setAuditMessage(au.getAuditMessage());
				//set the audit message after translating it
				String[] auditEventParameters = (au.getAuditEventParameters() != null) ? 
						au.getAuditEventParameters() : new String[0];
				String value = Internationalizer.getInstance().retrieveAndFormatMessage(
						au.getMessageDomain(), au.getMessageKey(), auditEventParameters);
				instructionAudit.setMessageDomain(value);
				tmp.getInstructionAudits().add(instructionAudit);
			}
			tmp.setStatus(RetrieveStatusUtility.retrieveInstructionGroupStatus(
					"cvainstructiongroupstatus", this.instructionGroupDetailsTO.getStatus()));
			batchReportTO = tmp;
		}
		if ("PrintSummaryAuditReport".equals(action)){
            	populateOTbatchSummaryAuditReportData();
		}
		
		if (PRINT_FINAL_AUDIT_REPORT.equals(action) || PRINT_INTERIM_AUDIT_REPORT.equals(action) ||
				EXPORT_AUDIT.equals(action)){
			// Final, interim and export reports share one build: fetch the batch report data, set
			// FX flags and cover amounts per instruction, then fill the account, status, totals
			// and audit fields.
			InstructionQueryTO entityKeyQueryTO = new InstructionQueryTO();
			entityKeyQueryTO.setEntityKey(instructionGroupKey);
			entityKeyQueryTO.setSearchType(action);
			
			interimAuditBatchDetailsReportTO = 
					(InterimAuditBatchDetailsReportTO) TypeCastTransferObject.typeCast(FlowFactory.getInstance().getFlowController()
							.getTO("fetchBatchAuditInterimReportInstructionDataOT", entityKeyQueryTO));
			
		    utilizationamount = new BigDecimal(0);
			List<IARBatchInstructionDetailsTO> batchInstructionDetailsTOfx = interimAuditBatchDetailsReportTO.getBatchInstructionDetails();
			// For instructions with any FX-on-instruction value, the utilized amounts of all their
			// cover entries are added to the running total, and the compliance information of the
			// last credit transaction is left on the report.
			for(IARBatchInstructionDetailsTO iarBatchInstructionDetailsTO: batchInstructionDetailsTOfx){
				if(iarBatchInstructionDetailsTO.getFxOnInstruction() != null){
					List<TransactionCRUDTO> creditTransactionCRUDTOfxList = iarBatchInstructionDetailsTO.getCreditTransactions();
					for(TransactionCRUDTO creditTransactionCRUDTO : creditTransactionCRUDTOfxList){
						interimAuditBatchDetailsReportTO.setComplianceInformation(creditTransactionCRUDTO.getComplianceInfo());
						List<TransactionExchangeRateCRUDTO> texchangerateCURDTOlist = creditTransactionCRUDTO.getTransactionExchangeRateList();
						if(texchangerateCURDTOlist != null){
							for(TransactionExchangeRateCRUDTO texchangerateCURDTO : texchangerateCURDTOlist){
								utilizationamount = utilizationamount.add(texchangerateCURDTO.getUtilizedAmount());
							}
						}
					}
				}
				// The first credit transaction decides the flags and becomes the instruction's
				// transaction.
				TransactionCRUDTO creditTransactionCRUDTOfx = iarBatchInstructionDetailsTO.getCreditTransactions().get(0);
				List<TransactionExchangeRateCRUDTO> exchangeRateList = creditTransactionCRUDTOfx.getTransactionExchangeRateList();
				if(iarBatchInstructionDetailsTO.getFxOnInstruction() != null && 
						iarBatchInstructionDetailsTO.getFxOnInstruction().equalsIgnoreCase("YES")){
				 iarBatchInstructionDetailsTO.setFxInvolved(true);
        	
					if(creditTransactionCRUDTOfx.getRateRequestType() != null){
					  if(creditTransactionCRUDTOfx.getRateRequestType().contains("deal")){
						  iarBatchInstructionDetailsTO.setPbdVisible(true);
						  if(exchangeRateList != null){
							  for(TransactionExchangeRateCRUDTO transactionExchangeRateCRUDTO : exchangeRateList){
								  if(transactionExchangeRateCRUDTO.getFecNumber() == null){
					        						transactionExchangeRateCRUDTO.setFecNumber(Internationalizer.getInstance().retrieveValue(INI_AWAITING_COVER_NUMBER_SHORT));
					        					}
							  }
						  }
					  }
					  else if(creditTransactionCRUDTOfx.getRateRequestType().contains(QUOTE)){
						  iarBatchInstructionDetailsTO.setPbdVisible(true);
						  if(exchangeRateList != null){
						    for(TransactionExchangeRateCRUDTO transactionExchangeRateCRUDTO : exchangeRateList){
						    	if(transactionExchangeRateCRUDTO.getFecNumber() == null){
					        			transactionExchangeRateCRUDTO.setFecNumber(Internationalizer.getInstance().retrieveValue(INI_AWAITING_COVER_NUMBER_SHORT));
					        	}
					        	// The first cover entry receives the whole running total and the
					        	// rest get zero, so entries of 30 and 20 (total 50) become 50 and
					        	// 0. A deal-type instruction does not reset the total, so its
					        	// amounts carry into the next quote entry.
					        	transactionExchangeRateCRUDTO.setUtilizedAmount(utilizationamount);
					        	utilizationamount = BigDecimal.ZERO;
						    }
					      }
					  }
					  else{
						  iarBatchInstructionDetailsTO.setPbdVisible(false);
					  }
					}
					
				   if(creditTransactionCRUDTOfx.getExchangeRateInformation() != null){
					   // Exchange-rate information is always shown when present. Amounts are also
					   // hidden when the debit and transfer currencies differ and the batch report
					   // status is not IS.
					   if(!iarBatchInstructionDetailsTO.getDebitAccCurrency().equalsIgnoreCase(iarBatchInstructionDetailsTO.getTransferCurrency())&&
					    		!"IS".equalsIgnoreCase(interimAuditBatchDetailsReportTO.getInstructionStatus())){
				        	iarBatchInstructionDetailsTO.setEriVisible(true);
			        		iarBatchInstructionDetailsTO.setHideAmountForFX(true);
					   }
					   else{
						   iarBatchInstructionDetailsTO.setEriVisible(true);
					   }
				        	
				    }else{
				        	iarBatchInstructionDetailsTO.setEriVisible(false);
				    }
				}             
				else if(creditTransactionCRUDTOfx.getRateRequestType() != null && creditTransactionCRUDTOfx.getRateRequestType().contains(QUOTE)){
				   iarBatchInstructionDetailsTO.setPbdVisible(true);
					if(exchangeRateList != null){
					    for(TransactionExchangeRateCRUDTO transactionExchangeRateCRUDTO : exchangeRateList){
					    	if(transactionExchangeRateCRUDTO.getFecNumber() == null){
				        			transactionExchangeRateCRUDTO.setFecNumber(Internationalizer.getInstance().retrieveValue(INI_AWAITING_COVER_NUMBER_SHORT));
				        	}
				        	transactionExchangeRateCRUDTO.setUtilizedAmount(utilizationamount);
				        	utilizationamount = BigDecimal.ZERO;
					    }
				    }
			    } else {
			 	iarBatchInstructionDetailsTO.setFxInvolved(false);
			    iarBatchInstructionDetailsTO.setPbdVisible(false);
			    iarBatchInstructionDetailsTO.setEriVisible(false);
			  
			    }
			  iarBatchInstructionDetailsTO.setInstructionStatus(RetrieveStatusUtility.retrieveInstructionStatus(CVA_INSTRUCTION_STATUS, 
		                 iarBatchInstructionDetailsTO.getInstructionStatus()));
			
			iarBatchInstructionDetailsTO.setTransactionCRUDTO(creditTransactionCRUDTOfx);
		}
		
			 // The first instruction of the report copy is read again into instructionDetailsTO,
			 // whose status and debit transactions feed the status fields at the end.
			 instructionEntityKey = reportGroupDetails.getInstructions().get(0).getInstructionKey();
			 instructionCRUDTO = new InstructionCRUDTO();
			 instructionCRUDTO.setInstructionId( instructionEntityKey);
			 instructionCRUDTO.setAction("read");
			 instructionDetailsTO = (InstructionDetailsTO) TypeCastTransferObject.typeCast(FlowFactory.getInstance().getFlowController().getTO(
					 FETCH_TPP_INSTRUCTION,instructionCRUDTO));
				
			List<InstructionTO> instructionsPrintFinalAudit=new ArrayList<InstructionTO>();
			
			if(reportGroupDetails.getInstructions() != null) 
			{
				instructionsPrintFinalAudit = reportGroupDetails.getInstructions();
				// Distinct keys give the total instruction count, so keys 5, 5 and 7 give 2; a
				// count above one marks the batch as multi-instruction.
				TreeMap<Long,Long> treeMap = new TreeMap<Long, Long>();
				for(InstructionTO instr: instructionsPrintFinalAudit){
					treeMap.put(instr.getInstructionKey(), instr.getInstructionKey());
				}
				interimAuditBatchDetailsReportTO.setTotalInstructions(new BigDecimal(treeMap.size()));
				if( treeMap.size() > 1 ) {
					setMultipleInstructionBatch(true);
				}			
			}
			
			List<IARBatchInstructionDetailsTO> batchInstructionDetailsTOTemp1 = interimAuditBatchDetailsReportTO.getBatchInstructionDetails() ;
			
      		for(IARBatchInstructionDetailsTO iarBatchInstructionDetailsTO :batchInstructionDetailsTOTemp1) {
		      	// The error-free and error totals of each instruction go onto its first
		      	// transaction detail, which must exist.
		      	InstructionSummaryTO instructionSummaryTO = InstructionSummaryUtils.getInstructionSummaryDetailsForOTBatch(DozerMapper.mapList(iarBatchInstructionDetailsTO.getBatchInstrTxnDetailsTO(), IARBatchInstrTxnDetailsTO.class) , "CVA");
		  		 iarBatchInstructionDetailsTO.getBatchInstrTxnDetailsTO().get(0).setTotalOfErrorFreeRecords(instructionSummaryTO.getTotalsForErrorFreeTransactions());
		  	     iarBatchInstructionDetailsTO.getBatchInstrTxnDetailsTO().get(0).setTotalOfErrorDetailRecords(instructionSummaryTO.getTotalsOfErrorDetailTransactions());
      		}
			
      		
      		interimAuditBatchDetailsReportTO.setDateCreated(reportGroupDetails.getDateCreated());
			interimAuditBatchDetailsReportTO.setSubmissionMechanism(getI18NSubmissionMechanism(instructionGroupDetailsTO.getSubmissionMechanism()));
			
			List<InstructionAuditTO> allAudits =
					DozerMapper.mapList(instructionGroupDetailsTO.getInstructionAudits(), InstructionAuditTO.class);
			if( instCrudT0 == null )
        	{
        		instCrudT0 = new InstructionCRUDTO();
        		instrucTO= new InstructionTO();
        	}
	
    		int index = 0;
    		Long instrKey = 0L; 
			// Walks the report copy in order. Audits are gathered for every entry, but instruction
			// details fill the report only when the key differs from the previous entry's, so
			// consecutive duplicates such as 5, 5, 7 are processed as 5 and 7.
			for (InstructionTO instr : instructionsPrintFinalAudit) {
				getInstructionAuditTrail().setupQuery(instr.getInstructionKey());
				getInstructionAuditTrail().performQuery();
				allAudits.addAll( DozerMapper.mapList(getInstructionAuditTrail().getInstructionAuditListTO().getInstructionAuditTOs(), InstructionAuditTO.class));
				
				interimAuditBatchDetailsReportTO.setPaymentType(instr.getPaymentType());
				
				instrucTO.setInstructionKey(instr.getInstructionKey());
				instCrudT0.setInstructionId(instr.getInstructionKey());
				
				instructionDetailsTOForRpt = (InstructionDetailsTO) TypeCastTransferObject.typeCast(FlowFactory.getInstance().getFlowController().getTO(
	  					 FETCH_TPP_INSTRUCTION,instCrudT0));
	  			
				Long instructionKey = instr.getInstructionKey();
				if(!(instructionKey).equals(instrKey)){
					instrKey = instr.getInstructionKey();
					
					List<TransactionCRUDTO> debitTransactions = instructionDetailsTOForRpt.getDebitTransactions();
					
					interimAuditBatchDetailsReportTO.setBatchTotal(instructionDetailsTOForRpt.getBatchTotal());
					
					if(interimAuditBatchDetailsReportTO.getTotalOfErrorDetailRecords() == null){
						interimAuditBatchDetailsReportTO.setTotalOfErrorDetailRecords(new BigDecimal(0L));
					}
					// Error-free records are the distinct instruction total minus the error count,
					// with a missing error count counted as zero: 4 instructions with 1 error give
					// 3.
					interimAuditBatchDetailsReportTO.setTotalOfErrorFreeRecords(
							new BigDecimal(interimAuditBatchDetailsReportTO.getTotalInstructions().longValue() - 
									interimAuditBatchDetailsReportTO.getTotalOfErrorDetailRecords().longValue()));
					
					// index walks the report's instruction details in step with the debit
					// transactions. An instruction with several debits fills one detail per debit
					// and one with a single debit fills one, so the report list must be ordered
					// the same way.
					if(debitTransactions.size() > 1){
						for(int size=0;size< debitTransactions.size();size++){
							interimAuditBatchDetailsReportTO.getBatchInstructionDetails().get(index).setFromAccountName(debitTransactions.get(size).getAccountName());
							interimAuditBatchDetailsReportTO.getBatchInstructionDetails().get(index).setFromAccount(debitTransactions.get(size).getAccountNumber());
							interimAuditBatchDetailsReportTO.getBatchInstructionDetails().get(index).setDebitRef(debitTransactions.get(size).getDescription());
							// Account numbers of the transaction details are split at the slash
							// and their statuses translated, except in the export, which keeps
							// them as fetched.
							if( !EXPORT_AUDIT.equalsIgnoreCase(action) && (interimAuditBatchDetailsReportTO.getBatchInstructionDetails().get(index).getBatchInstrTxnDetailsTO() != null))
							{
								for(
							    za.co.sb.payments.instructionservice.to.IARBatchInstrTxnDetailsTO audit : 
										interimAuditBatchDetailsReportTO.getBatchInstructionDetails().get(index).getBatchInstrTxnDetailsTO()){
									String accountNumber = null;
									String serialNumber = null;
									String[] saAccNumDetails = null;
										       if(audit.getAccountNumber()!=null
										    		   && audit.getAccountNumber().contains("/")){
										          saAccNumDetails = audit.getAccountNumber().split("/");
												  accountNumber = saAccNumDetails[0];
												  serialNumber = saAccNumDetails[1];						
										        }
										    else 
										    	{
												accountNumber = audit.getAccountNumber();
										        } 
								     audit.setStatus(RetrieveStatusUtility.retrieveTransactionStatus(CVA_TRANSACTION_STATUS,
				                             audit.getStatus()));												
				            		
    								 audit.setAccountNumber(accountNumber);	
    								 audit.setSerialNumber(serialNumber);
						      }
						    } 
						 index++;
						}		
				    }
					else
					{
							interimAuditBatchDetailsReportTO.getBatchInstructionDetails().get(index).setFromAccountName(debitTransactions.get(0).getAccountName());
							interimAuditBatchDetailsReportTO.getBatchInstructionDetails().get(index).setFromAccount(debitTransactions.get(0).getAccountNumber());
							if( !EXPORT_AUDIT.equalsIgnoreCase(action) && interimAuditBatchDetailsReportTO.getBatchInstructionDetails().get(index).getBatchInstrTxnDetailsTO() != null)
							{
							for(
							    za.co.sb.payments.instructionservice.to.IARBatchInstrTxnDetailsTO audit : 
							    interimAuditBatchDetailsReportTO.getBatchInstructionDetails().get(index).getBatchInstrTxnDetailsTO())
							{
							    String accountNumber = null;
							    String serialNumber = null;
							    String[] saAccNumDetails = null;
					
							    if(audit.getAccountNumber()!=null
							    		&& audit.getAccountNumber().contains("/"))
							    {
							    	saAccNumDetails = audit.getAccountNumber().split("/");
							    	accountNumber = saAccNumDetails[0];
							    	serialNumber = saAccNumDetails[1];						
							    }
							    else
							    {
							    	accountNumber = audit.getAccountNumber();
							    }
							    
							    audit.setStatus(RetrieveStatusUtility.retrieveTransactionStatus(CVA_TRANSACTION_STATUS,
							                audit.getStatus()));			
							    audit.setAccountNumber(accountNumber);	
							    audit.setSerialNumber(serialNumber);
							   }
							}
								index++;				
						}
					
				   }
				}
			
			// As in the single report, the final authoriser is the first parameter of the last
			// authorising audit.
			InstructionAuditTO finalAuditTO = HistoryUtils.getLastAuthorisedUserAuditTO(allAudits);
			if( finalAuditTO != null )
			{
				interimAuditBatchDetailsReportTO.setFinalAuthoriser(finalAuditTO.getAuditEventParameters()[0]);
			}
			else
			{
				interimAuditBatchDetailsReportTO.setFinalAuthoriser("");
			}
			
			InstructionAuditTO instructionAuditTO = HistoryUtils.getInstructionCreateAuditTO(allAudits);
			
			// Export also looks up the capturer's person name by the creator's user key, which
			// needs a create audit to be present.
			if( EXPORT_AUDIT.equalsIgnoreCase(action) )
			{
				EntityKeyQueryTO entityKeyQuery = new EntityKeyQueryTO();
				entityKeyQuery.setEntityKey(instructionAuditTO.getCustomerUserKey());
				PersonCustomerTO personCustomerTO = (PersonCustomerTO)FlowFactory.getInstance().getFlowController().getTO("fetchPersonNameForExportAudit",
																							    entityKeyQuery);
				interimAuditBatchDetailsReportTO.setCapturerName( (personCustomerTO != null) ? personCustomerTO.getPersonName(): null);
			}
			
			// Capturer id and name come from the create audit and are null without one.
			interimAuditBatchDetailsReportTO.setCapturerId((instructionAuditTO != null) ? instructionAuditTO.getCapturerId() : null);
			interimAuditBatchDetailsReportTO.setCapturerName((instructionAuditTO != null) ? instructionAuditTO.getCustomerUserName(): null);	        	
			      
	        
	        //Get Authorisers
	        String[] autorizers = HistoryUtils.getAutorizers(allAudits);
	        if (autorizers.length > 0)
	        {
	        	interimAuditBatchDetailsReportTO.setAuthorisers(StringUtils.join(autorizers, "\n"));
	        }
	        else
	        {
	        	interimAuditBatchDetailsReportTO.setAuthorisers("");
	        }
			//Get Auditors
	        String[] auditors = HistoryUtils.getAuditors(allAudits);
	        if (auditors.length > 0)
	        {
	        	interimAuditBatchDetailsReportTO.setAuditor(StringUtils.join(auditors, "\n"));
	        }
	        else
	        {
	        	interimAuditBatchDetailsReportTO.setAuditor("");
	        }
			//Get Repairers
	        String[] repairs = HistoryUtils.getRepairs(allAudits);
	        if (repairs.length > 0)
	        {
	        	interimAuditBatchDetailsReportTO.setRepairUser(StringUtils.join(repairs, "\n"));
	        }
	        else
	        {
	        	interimAuditBatchDetailsReportTO.setRepairUser("");
	        }
			//Get Editors
	        String[] editors = HistoryUtils.getEditors(allAudits);
	        if (editors.length > 0)
	        {
	        	interimAuditBatchDetailsReportTO.setEditingUser(StringUtils.join(editors, "\n"));
	        }
	        else
	        {
	        	interimAuditBatchDetailsReportTO.setEditingUser("");
	        }
			//Get Comments
	        String[] batchComments = HistoryUtils.getBatchComments(allAudits);
	        if (batchComments.length > 0)
	        {
	        	interimAuditBatchDetailsReportTO.setBatchComments(StringUtils.join(batchComments, "\n"));
	        }
	        else
	        {
	        	interimAuditBatchDetailsReportTO.setBatchComments("");
	        }
			//Get Instruction Comments
	        String[] instrComments = HistoryUtils.getInstructionComments(allAudits);
	        if (instrComments.length > 0)
	        {
	        	interimAuditBatchDetailsReportTO.setInstractionComments(StringUtils.join(instrComments, "\n"));
	        }
	        else
	        {
	        	interimAuditBatchDetailsReportTO.setInstractionComments("");
	        }
	        
	        // Status fields use the first debit transaction of the re-read first instruction.
	        TransactionCRUDTO transactionCRUDTO = instructionDetailsTO.getDebitTransactions().get(0);
	             
	        if (PRINT_FINAL_AUDIT_REPORT.equals(action))
	        {	
	        	List<InstructionTO> instructionsList =  instructionGroupDetailsTO.getInstructions();
	        	if(instructionsList != null && instructionsList.get(0) !=null && "ZA".equalsIgnoreCase(instructionsList.get(0).getCountryCode()))
	        	{
	        		interimAuditBatchDetailsReportTO.setStatus(RetrieveStatusUtility.retrieveInstructionGroupStatus(CVA_INSTRUCTION_GROUP_STATUS,
	        				instructionGroupDetailsTO.getStatus()));
	        	}
				else if(instructionGroupDetailsTO.getFinalStatus() !=null)
				{
					interimAuditBatchDetailsReportTO.setStatus(RetrieveStatusUtility.retrieveInstructionGroupStatus(CVA_INSTRUCTION_GROUP_STATUS,
							instructionGroupDetailsTO.getFinalStatus()));
				}
				else
				{
					interimAuditBatchDetailsReportTO.setStatus(" ");
				}
	        }
			else if(instructionGroupDetailsTO.getStatus() !=null)
			{
				interimAuditBatchDetailsReportTO.setStatus(RetrieveStatusUtility.retrieveInstructionGroupStatus(CVA_INSTRUCTION_GROUP_STATUS,
						instructionGroupDetailsTO.getStatus()));
			}
			else
			{
				interimAuditBatchDetailsReportTO.setStatus(" ");
			}
				
			if (PRINT_FINAL_AUDIT_REPORT.equals(action))
	        {	
	        	if("ZA".equalsIgnoreCase(instructionDetailsTO.getCountryCode()))
	        	{
	        		interimAuditBatchDetailsReportTO.setInstructionStatus(RetrieveStatusUtility.retrieveInstructionStatus(CVA_INSTRUCTION_STATUS,
	        				instructionDetailsTO.getStatus()));
	        	}
				else if(instructionDetailsTO.getFinalStatus() !=null)
				{
					interimAuditBatchDetailsReportTO.setInstructionStatus(RetrieveStatusUtility.retrieveInstructionStatus(CVA_INSTRUCTION_STATUS,
							instructionDetailsTO.getFinalStatus()));
				}
				else
				{
					interimAuditBatchDetailsReportTO.setInstructionStatus(RetrieveStatusUtility.retrieveInstructionStatus(CVA_INSTRUCTION_STATUS,
							instructionDetailsTO.getStatus()));
				}
			}
			else if(transactionCRUDTO.getStatusCode() !=null)
		    {
				interimAuditBatchDetailsReportTO.setInstructionStatus(RetrieveStatusUtility.retrieveInstructionStatus(CVA_INSTRUCTION_STATUS,
		                 instructionDetailsTO.getStatus()));
		    }
		    else
		    {
		    	interimAuditBatchDetailsReportTO.setInstructionStatus(" ");	        	
		    }
		}	
	}

	private void populateOTbatchSummaryAuditReportData() 
	{
		// Fetches the summary report data for the batch, keeps one detail per distinct instruction
		// key, and enriches each kept detail with totals, debit transactions, split account
		// numbers and the final authoriser.
		InstructionQueryTO entityKeyQueryTO = new InstructionQueryTO();
		entityKeyQueryTO.setEntityKey(instructionGroupKey);
		entityKeyQueryTO.setSearchType("PrintSummaryAuditReport");
		    
		interimAuditBatchDetailsReportTO = (InterimAuditBatchDetailsReportTO) TypeCastTransferObject.typeCast(FlowFactory.getInstance().getFlowController()
							  .getTO("fetchBatchAuditInterimReportInstructionDataOT", entityKeyQueryTO));
		
		List<IARBatchInstructionDetailsTO> batchInstructionDetailsTOTemp1 = new ArrayList<IARBatchInstructionDetailsTO>();	
		
		List<InstructionTO> instructionsPopulateSummaryAuditReport = new ArrayList<InstructionTO>();
		
		if(reportGroupDetails.getInstructions() != null) 
		{
			instructionsPopulateSummaryAuditReport = reportGroupDetails.getInstructions(); 
			
			// A HashSet collects the distinct keys, so the kept details follow the set's iteration
			// order rather than the batch order. For each key the first matching detail is taken,
			// and keys with no detail are dropped.
			Set<Long> instructionSet = new HashSet<Long>();
			for (InstructionTO instr : instructionsPopulateSummaryAuditReport)
			{
				instructionSet.add(instr.getInstructionKey());
			}
			  	
			for (Long instrKey : instructionSet) {
			  for(IARBatchInstructionDetailsTO iarInstruction : interimAuditBatchDetailsReportTO.getBatchInstructionDetails()) {
				 if(instrKey.equals(iarInstruction.getInstructionKey())) {
					 batchInstructionDetailsTOTemp1.add(iarInstruction);
					 break;
				 }
			    }	
			}
			
		  // The total counts every entry of the report copy, duplicates included.
		  interimAuditBatchDetailsReportTO.setTotalInstructions(new BigDecimal(instructionsPopulateSummaryAuditReport.size()));
		}
		
		
    	// The details are replaced by the filtered list even when the batch has no instruction
    	// list, which leaves the list empty.
    	interimAuditBatchDetailsReportTO.setBatchInstructionDetails(batchInstructionDetailsTOTemp1);
    
		for(IARBatchInstructionDetailsTO iarBatchInstructionDetailsTO :batchInstructionDetailsTOTemp1)
		{
		  	instCrudT0 = new InstructionCRUDTO();
		  	instCrudT0.setInstructionId(iarBatchInstructionDetailsTO.getInstructionKey());
		  		
		  	// Each kept instruction is read in full, and its debit transactions are stored in the
		  	// detail's credit transactions field.
		  	instructionDetailsTOForRpt = (InstructionDetailsTO) TypeCastTransferObject.typeCast(FlowFactory.getInstance().getFlowController().getTO(
		  					 FETCH_TPP_INSTRUCTION,instCrudT0));
		  	
		  	InstructionSummaryTO instructionSummaryTO = InstructionSummaryUtils.getInstructionSummaryDetailsForOTBatch(DozerMapper.mapList(iarBatchInstructionDetailsTO.getBatchInstrTxnDetailsTO(), IARBatchInstrTxnDetailsTO.class) , "CVA");
		  	iarBatchInstructionDetailsTO.setTotalOfErrorFreeRecords(instructionSummaryTO.getTotalsForErrorFreeTransactions());
		  	iarBatchInstructionDetailsTO.setTotalOfErrorDetailRecords(instructionSummaryTO.getTotalsOfErrorDetailTransactions());
		  	// The transfer amount is the instruction total from the summary calculation.
		  	iarBatchInstructionDetailsTO.setTransferAmount(instructionSummaryTO.getInstructionTotal());
		  	
		  	List<TransactionCRUDTO> debitTransactions = instructionDetailsTOForRpt.getDebitTransactions();
		  	iarBatchInstructionDetailsTO.setCreditTransactions(debitTransactions);	
		  	
		  	List<za.co.sb.payments.instructionservice.to.IARBatchInstrTxnDetailsTO> transList = iarBatchInstructionDetailsTO.getBatchInstrTxnDetailsTO();
		  	
		  	String accountNumber;
			String serialNumber;
			String[] saAccNumDetails;
			
		  	if(transList!=null)
			{
		  		for (za.co.sb.payments.instructionservice.to.IARBatchInstrTxnDetailsTO transaction : transList) 
		  		{
		  			accountNumber=null;
		  			serialNumber = null;
		  			saAccNumDetails = null;
		  			if(transaction.getAccountNumber()!=null && transaction.getAccountNumber().contains("/"))
					{
		  				saAccNumDetails = transaction.getAccountNumber().split("/");
		  				accountNumber = saAccNumDetails[0];
		  				serialNumber = saAccNumDetails[1];	
					}
				    else 
				    	{
						accountNumber = transaction.getAccountNumber();
		  		      } 
				    
					// Any transaction with a serial part turns on the IBAN column for its
					// instruction.
					if(serialNumber!=null)
					{
						iarBatchInstructionDetailsTO.setIbanVisible(true);
					}
					
					transaction.setStatus(RetrieveStatusUtility
							.retrieveTransactionStatus(CVA_TRANSACTION_STATUS,
								                           transaction.getStatus()));
					transaction.setAccountNumber(accountNumber);
					transaction.setSerialNumber(serialNumber);
	      		}
			}
		  	
		}
		interimAuditBatchDetailsReportTO.setDateCreated(reportGroupDetails
				.getDateCreated());
		
		List<InstructionAuditTO> allAudits = DozerMapper.mapList(
				instructionGroupDetailsTO.getInstructionAudits(),
				InstructionAuditTO.class);

		for (InstructionTO instr : instructionsPopulateSummaryAuditReport)
		{
			getInstructionAuditTrail().setupQuery(instr.getInstructionKey());
			getInstructionAuditTrail().performQuery();
			allAudits.addAll(DozerMapper.mapList(getInstructionAuditTrail()
					.getInstructionAuditListTO().getInstructionAuditTOs(),
					InstructionAuditTO.class));
		}

		InstructionAuditTO finalAuditTO = HistoryUtils
				.getLastAuthorisedUserAuditTO(allAudits);
		if (finalAuditTO != null) 
		{
			interimAuditBatchDetailsReportTO
					.setFinalAuthoriser(finalAuditTO.getAuditEventParameters()[0]);
			
			// The accepted date is the final authorising audit's timestamp, taken as epoch
			// milliseconds, or null when there is no such audit.
			interimAuditBatchDetailsReportTO.setAcceptedDate(new Date(finalAuditTO.getAuditEventTimeStamp().longValue()));
		} 
		else 
		{
			interimAuditBatchDetailsReportTO.setFinalAuthoriser("");
			interimAuditBatchDetailsReportTO.setAcceptedDate(null);
		}
	
		
	}

	public String getI18NSubmissionMechanism(String submissionMechanism)
	{
		// Values with spaces are looked up as translation keys, so File Upload becomes
		// INIFileUpload; values without spaces are returned untranslated.
		return (submissionMechanism.contains(" ")) ? 
			Internationalizer.getInstance().retrieveValue("INI" + submissionMechanism.replace(" ", ""))
			:submissionMechanism;
	}
	
	public String getI18NAuditEvent(String auditEvent)
	{
		// Unlike the submission mechanism, every audit event is translated: Batch Approved looks
		// up INIBatchApproved, and Deleted looks up INIDeleted.
		return (auditEvent.contains(" ")) ? Internationalizer.getInstance().retrieveValue("INI" + auditEvent.replace(" ", ""))
					: Internationalizer.getInstance().retrieveValue("INI" + auditEvent);
	}
	
	public void notifyReturn(String action)
	{	
		// On return from an instruction's detail view, the table is rebuilt from the live batch
		// list, which reflects any Delete Selected removals, and the action buttons are
		// recomputed.
		if ("ViewInstructionDetails".equals(action)){
			// Table refresh
			if(instructionGroupDetailsTO != null){
				List<InstructionTO> instructionsOnReturn = instructionGroupDetailsTO.getInstructions();
				getOwnTransferListPnl().setupTableforIAT(instructionsOnReturn,
						instructionGroupDetailsTO.getStatus(), null);
				boolean isAuthEnabled =isAuthorizaEnable();
				batchOwnTransferButtonPnl.getAuthoriseBtn().setEnabled(isAuthEnabled);
				batchOwnTransferButtonPnl.getStopBtn().setEnabled(isAuthEnabled);
				batchOwnTransferButtonPnl.getAuthoriseDeclineBtn().setEnabled(isAuthEnabled);
				ownTransferListPnl.getDeleteSelectedBtn().setEnabled(false);
			}
		}
	}
	
	
	public void notifyActionDone(String actionKey)
	{
		// Only authorisation gets extra handling here. A future-dated result shows a warning with
		// the glass pane lifted so the dialog can be used, and the pane is restored afterwards;
		// then the AFC states are checked.
		if (BatchOTAction.AUTHORISATION.getName().equals(actionKey))
		{
			boolean afcUnsuccessState = false;
			if(getInstructionGroupActionCRUDTO().isFutureDated()){
				FlowFactory.getInstance().getFlowController().deactivateGlasspane();
				SBI18NDisplayDialog.showI18NWarningDialog(this,
				"WRNsingleOwnTransferBatchFutureDated",
					INI_WARNING, JOptionPane.DEFAULT_OPTION);
				FlowFactory.getInstance().getFlowController().activateGlasspane();
			}
			afcCheckForInstructions();
		}
		// The superclass handling runs for every action.
		super.notifyActionDone(actionKey);
	}
	
	private void afcCheckForInstructions()
	{
		// Scans the AFC states until both a technical error and a breach have been seen; a null or
		// empty list shows nothing.
		boolean technicalErrorFlag = false, breachedFlag = false;
		if (!CollectionUtils.isEmpty(getInstructionGroupActionCRUDTO().getAfcInstructionStateList()))
		{
			for (AFCBatchInstrStateTO afcState : getInstructionGroupActionCRUDTO().getAfcInstructionStateList())
			{
				// Once a technical error is flagged, further technical-error states fall through
				// to the breach test, which they fail.
				if (!technicalErrorFlag && AvailableFundsState.TECHNICAL_ERROR == AvailableFundsState.getStateFor(
						afcState.getAfcState()))
				{
					technicalErrorFlag = true;
				}
				else if (!breachedFlag && AvailableFundsState.BREACHED == AvailableFundsState.getStateFor(
						afcState.getAfcState()))
				{
					breachedFlag = true;
				}
				if(technicalErrorFlag && breachedFlag)
                {
                  break;
                }
			}
			prepareAFCWarningMessage(technicalErrorFlag, breachedFlag);
		}
	}
	
	private void prepareAFCWarningMessage(boolean technicalErrorFlag, boolean breachedFlag)
	{
		
		// Both conditions give the combined confirmation; otherwise the breach pair or the
		// technical-error pair is used, and neither condition shows nothing.
		if (breachedFlag && technicalErrorFlag)
		{
			SBMessage warningMessage = new SBMessage(SBMessage.WARNING_MESSAGE, "WRNsinglePaymentBatchAFCConfirmationRequest");
			SBMessage warningInfoMessage = new SBMessage(SBMessage.WARNING_MESSAGE, "WRNsinglePaymentBatchAFC");
			displayAFCWarningMessage(warningMessage, warningInfoMessage);
		}
		else if (breachedFlag)
		{
			SBMessage warningMessage = new SBMessage(SBMessage.WARNING_MESSAGE, "WRNamountExceedsBalance");
			SBMessage warningInfoMessage = new SBMessage(SBMessage.WARNING_MESSAGE, "WRNamountExceedsBalanceInformation");
			displayAFCWarningMessage(warningMessage, warningInfoMessage);
		}
		else if (technicalErrorFlag)
		{
			SBMessage warningMessage = new SBMessage(SBMessage.WARNING_MESSAGE, "WRNunableToFetchBalance");
			SBMessage warningInfoMessage = new SBMessage(SBMessage.WARNING_MESSAGE, "WRNunableToFetchBalanceInformation");
			displayAFCWarningMessage(warningMessage, warningInfoMessage);
		}
	}
	
	private void displayAFCWarningMessage(SBMessage warningMessage, SBMessage warningInfoMessage)
	{
		// Rows are marked with their AFC states before the question is asked. The glass pane is
		// lifted for the dialog and is not restored here.
		getOwnTransferListPnl().setAFCState(getInstructionGroupActionCRUDTO().getAfcInstructionStateList());
		String[] confirmMsg = new String[]{"INIproceedWithAuthorisation", INI_CANCEL};
		FlowFactory.getInstance().getFlowController().deactivateGlasspane();
		int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(warningMessage, INI_WARNING,
			JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, confirmMsg);
		// Proceeding clears afcRequired and clicks Authorise programmatically, so the next CRUDTO
		// from getCRUDTO carries the AFC check as not required. Cancelling adds the information
		// message to the flow instead.
		if (returnValue == JOptionPane.OK_OPTION)
		{
			afcRequired = false;
			getBatchOwnTransferButtonPnl().getAuthoriseBtn().doClick();
		}
		else
		{
			FlowFactory.getInstance().getFlowController().addMessage(warningInfoMessage);
		}
	}
	
	public Object fetchNotifyReturnData(String originalActionKey)
	{
		return null;
	}

	public void setNotifyReturnDataOnScreen(String originalActionKey,
		Object dataFromFetch)
	{
	}
	
	/**
	 * This method fetches the primary content 
	 * by making flow call.
	 *
	 * @param No parameters.
	 * @return void
	 */
	private void fetchData()
	{
		// Both requests go in one getTOs call. The limit-check entry carries no request object,
		// and the batch query asks for owntransfers details by group key.
		Map<String, TransferObject> requestMap = new HashMap<String, TransferObject>();
		requestMap.put(MODEL_OVERALL_TRANSFER_LIMIT_CHECK, null);
		InstructionGroupQueryTO instructionGroupQueryTO = new InstructionGroupQueryTO();
		instructionGroupQueryTO.setInstructionGroupKey(instructionGroupKey);
		instructionGroupQueryTO.setSearchType("owntransfers");
		requestMap.put(MODEL_FETCH_IAT_INSTRUCTION_GROUP_DETAILS, instructionGroupQueryTO);
		
		Map<String, TransferObject> responseMap = FlowFactory.getInstance().getFlowController().getTOs(requestMap);
		OverallCustomerLimitTO overallCustomerLimitTO = (OverallCustomerLimitTO) TypeCastTransferObject.typeCast(responseMap.get(
				MODEL_OVERALL_TRANSFER_LIMIT_CHECK));
		// The limit TO must come back non-null; its flag gates the actions that call
		// checkOverallCustomerLimit.
		overallCustomerLimitExist = overallCustomerLimitTO.doesLimitExist();
		instructionGroupDetailsTO = (InstructionGroupDetailsTO) TypeCastTransferObject.typeCast(responseMap.get(MODEL_FETCH_IAT_INSTRUCTION_GROUP_DETAILS));
	}

	public String getInstructionAction()
	{
		return instructionAction;
	}

	public PaymentPrintTransactionTO getTransactionPrintTO()
	{
		return printTO;
	}

	public String getBopReason()
	{
		return BOPReason;
	}

	public String getBopCodes()
	{
		return bopCodes;
	}

	public String getBopCountryCode()
	{
		return bopCountryCode;
	}

	public String getInstructionCode()
	{
		return instructionCode;
	}

	public String getInstructionText()
	{
		return instructionText;
	}

	public String getRegulatoryReporting()
	{
		return regulatoryReporting;
	}

	public InstructionAuditListTO getInstructionAuditListTO()
	{
		// Delegates to the audit trail panel, so it returns the result of the last audit query
		// run, which may be one made while building a report.
		return getInstructionAuditTrail().getInstructionAuditListTO();
	}
	
	public String getInstructionType()
	{
		return "InterAccountTransfer";
	}
	/**
	 * @return Returns the instructionGroupId.
	 */
	public Long getInstructionGroupKey()
	{
		// Reads the key from the loaded batch, not the key set through setInstructionGroupKey.
		return instructionGroupDetailsTO.getInstructionGroupKey();
	}
   
	public String getInstructionGroupKeyString()
	{
		if( instructionGroupDetailsTO.getInstructionGroupKey() != null)
			return instructionGroupDetailsTO.getInstructionGroupKey().toString();   
		else
			return null;
	}
	
	
	   /**
	    * @return Returns the VersionNumber for IAT/TPP.
	    */
	public Long getInstructionVersionNumber()
	{
		// Version of the loaded batch; the limit checks skip their call when it is -1.
		return instructionGroupDetailsTO.getVersion();
	}
	
	public InstructionGroupDetailsTO getOriginalInstruction()
	{
		return instructionGroupDetailsTO;
	}
	
	
   /**
 * This method returns the value of the IARB.
 */
public InterimAuditInstructionReportTO getInterimAuditPrintTO()
   {
	   return interimAuditPrintTO;
   }
    
public void reportRendered(String action){
	
	// After the single-instruction audit report renders, the AuditOwnTransfer action is fired.
	// After a batch audit trail print, the print is logged through a flow call using the batch
	// key.
	if (action.equalsIgnoreCase(AUDIT_OWN_TRSANFER_REPORT)){
		FlowFactory.getInstance().getFlowController().fireAction("AuditOwnTransfer");
	}
	else if (action.equalsIgnoreCase("PrintBatchAuditTrailReport")){
		EntityKeyQueryTO entityKeyQueryTO = new EntityKeyQueryTO();
		entityKeyQueryTO.setEntityKey(new Long(getInstructionGroupKeyString()));
		FlowFactory.getInstance().getFlowController().getTO("logBatchAuditTrailReportPrintOwnTransfer", entityKeyQueryTO);
	}
  }  


	public void setStatusCode(String aStatusCode) {
		statusCode = aStatusCode;
	}

	public String getStatusCode() {
		return statusCode;
	}


	public static void setInstructionStatusCodeForInterimAudit(
			String pInstructionStatusCodeForInterimAudit) {
		instructionStatusCodeForInterimAudit = pInstructionStatusCodeForInterimAudit;
	}

	public static String getInstructionStatusCodeForInterimAudit() {
		return instructionStatusCodeForInterimAudit;
	}	
  /**
 * @return the instructionEntityKey
 */
public Long getInstructionEntityKey() {
	return instructionEntityKey;
}
/**
 * @param instructionEntityKey the instructionEntityKey to set
 */
public void setInstructionEntityKey(Long instructionEntityKey) {
	this.instructionEntityKey = instructionEntityKey;
}

public String getInstructionEntityKeyString() {
	return instructionEntityKeyString;
}


public InstructionGroupDetailsTO getInstructionGroupDetailsTO() {
	return instructionGroupDetailsTO;
}


public String getInstructionGroupAction() {
	return instructionGroupAction;
}


public void setInstructionGroupAction(String instructionGroupAction) {
	this.instructionGroupAction = instructionGroupAction;
}


public InstructionGroupActionCRUDTO getInstructionGroupActionCRUDTO() {
	// Created on first use, so callers before any action still get an object; notifyAction and
	// setCRUDTO replace it.
	if (instructionGroupActionCRUDTO == null)
	{
		instructionGroupActionCRUDTO = new InstructionGroupActionCRUDTO();
	}
	return instructionGroupActionCRUDTO;
}


public void setInstructionGroupActionCRUDTO(
		InstructionGroupActionCRUDTO instructionGroupActionCRUDTO) {
	this.instructionGroupActionCRUDTO = instructionGroupActionCRUDTO;
}


public InstructionGroupDetailsTO getMultipleAccountTO() {
	return multipleAccountTO;
}


public void setMultipleAccountTO(InstructionGroupDetailsTO multipleAccountTO) {
	this.multipleAccountTO = multipleAccountTO;
}


public MultipleAccountPopup getMpopup() {
	return mpopup;
}


public void setMpopup(MultipleAccountPopup mpopup) {
	this.mpopup = mpopup;
}
	/**
	 * @return true if overall payment and own transfer limit is in place, false otherwise.
	 */
	protected boolean checkOverallCustomerLimit(BatchOTAction action)
	{
		// With no limit in place, the action's issue is shown and that action's button is
		// disabled.
		if (overallCustomerLimitExist)
		{
			return true;
		}
		else
		{
			showError(action.getOverallLimitIssue());
			action.getButton(this).setEnabled(false);
			return false;
		}
	}
	
	protected void showError(OverallCustomerLimitIssue issue)
	{
		String messageFailure = "";
		String messageCode = issue.getMessageCode();
		// Codes 300000 to 300004 map to 300011 to 300015, each raised by 11; other codes are
		// looked up unchanged.
		if ("300000".equals(messageCode))
		{
			messageCode = "300011";
		}
		else if ("300001".equals(messageCode))
		{
			messageCode = "300012";
		}
		else if ("300002".equals(messageCode))
		{
			messageCode = "300013";
		}
		else if ("300003".equals(messageCode))
		{
			messageCode = "300014";
		}
		else if ("300004".equals(messageCode))
		{
			messageCode = "300015";
		}
		messageFailure = Internationalizer.getInstance().retreiveIssueValue(issue.getDomain(), messageCode, 
		                                                                    issue.getParameters());
		String title = Internationalizer.getInstance().retrieveValue("PAY_INIoverallCustomerTransferLimitTitle");
		SBDisplayDialog.showErrorDialog(this, messageFailure, title);
	}

	
	public InstructionCRUDTO getInstructionCopyTO() {
		return instructionCopyTO;
	}

	public void setInstructionCopyTO(InstructionCRUDTO instructionCopyTO) {
		this.instructionCopyTO = instructionCopyTO;
	}

	public InstructionCRUDTO getInstructionCRUDTO() {
		return instructionCRUDTO;
	}


	public void setInstructionCRUDTO(InstructionCRUDTO instructionCRUDTO) {
		this.instructionCRUDTO = instructionCRUDTO;
	}


	
	public String[] getInstructionKeyList() {
		return instructionKeyList;
	}

	
	public int getInstructionKeyIndex() {
		return instructionKeyIndex;
	}

	public boolean isBatchList() {
		return batchList;
	}

	public void setBatchList(boolean batchList) {
		this.batchList = batchList;
	}
	
	  public  Object processPopupAdd(){		 
		  // Sorting needs both a chosen sort order and a multi-instruction batch, and it reorders
		  // the batch report details in place; the method always returns null.
		  if( sortOrder != null && multipleInstructionBatch ) {
				if("ASCENDING".equalsIgnoreCase(sortOrder)){
					sortingFlag = true;
				} else {
					sortingFlag = false;
				}
				//Sort the tableList after Ascending or Descending order is selected
				sortInstructionList(interimAuditBatchDetailsReportTO.getBatchInstructionDetails(), sortingFlag);	
		  }
		  return null;
	  }

	  /**
	   * This method sorts the Batch Instruction as to order by ascending or descending based on actionDate
	   * @param List
	   * @param Boolean
	   * @return void
	   */
	  
	  public void sortInstructionList(List<IARBatchInstructionDetailsTO> batchInstructionDetailsTO,
				final Boolean flag)
	  {
		    // Orders by action date, ascending when flag is true. The descending case negates the
		    // comparison so later dates come first.
		    Collections.sort(batchInstructionDetailsTO, new Comparator()
				{
					public int compare(Object object1, Object object2)
					{
						final IARBatchInstructionDetailsTO batchDetails1 = (IARBatchInstructionDetailsTO) object1;
						final IARBatchInstructionDetailsTO batchDetails2 = (IARBatchInstructionDetailsTO) object2;
						if (flag)
						{
							return batchDetails1.getActionDate().compareTo(batchDetails2.getActionDate());
						}
						else
						{
							return -batchDetails1.getActionDate().compareTo(batchDetails2.getActionDate());
						}
					}
				});
	  }
	  
	  /**
	   * This method returns the display text for the status of the debit transaction at the given index
	   * @param size index of the debit transaction
	   * @return String
	   */
	  
	 public String transactionStatus(int size){
	      
		  // Maps the status of the debit transaction at the given index, taken from the
		  // instruction last read for a report, to fixed text: RD gives Processing, TD Fully
		  // Processed and TS Successfully Processed, ignoring case. Any other code gives an empty
		  // string.
		  List<TransactionCRUDTO> debitTransactions = instructionDetailsTOForRpt.getDebitTransactions();
			  if(debitTransactions.get(size).getStatusCode().equalsIgnoreCase("RD")){
				  return "Processing";
			  }
			  else if(debitTransactions.get(size).getStatusCode().equalsIgnoreCase("TD")){
				  return "Fully Processed";
			  }else if(debitTransactions.get(size).getStatusCode().equalsIgnoreCase("TS")){
				  return "Successfully Processed";
			  }
		return "".trim();
	  } 
	  
	  public void setSortOrder(String sortOrder) {
			this.sortOrder = sortOrder;
	  }
	  
	  public String getSortOrder() {
			return sortOrder;
	  }

	  public BigDecimal getBatchTotal()
	 	{
	 		return batchTotal;
	 	}
 	  
	  public void setBatchTotal(BigDecimal currencyAmount)
	 	{
	 		this.batchTotal = currencyAmount;
	 	}
	  
	  public Integer getInstructionTotal()
	 	{
	 		return instructionTotal;
	 	}
	  
	  public void setInstructionTotal(Integer instructionTotal)
	 	{
		  this.instructionTotal = instructionTotal;
	 	}

	  private boolean isFxInstructionAvailable() {
		// Reads the first non-deleted instruction afresh and reports FX capture when any of its
		// credit transactions has at least one exchange-rate entry.
		getInstructionDetails();
		if (creditTransactionsList != null && !creditTransactionsList.isEmpty())
		{
			for (TransactionCRUDTO transactionCRUDTO : creditTransactionsList)
			{
				if (transactionCRUDTO.getTransactionExchangeRateList() != null && transactionCRUDTO
				    .getTransactionExchangeRateList().size() > 0) //fx capture instruction's transaction.
				{
					return true; 
				}			
			}
		}
		return false;
	}

	  public boolean singleErrorMessageLoader (String errorMessageCode){
		 // Shows the given message with proceed and cancel options and returns true only when the
		 // first option, proceed, is chosen.
		 String[] confirmMsg = new String[] {INI_PROCEED,INI_CANCEL};
         int returnValue= SBI18NDisplayDialog.showI18NOptionsDialog(errorMessageCode,
         INI_WARNING, JOptionPane.YES_NO_OPTION,
         JOptionPane.WARNING_MESSAGE, confirmMsg);

         if (returnValue == 0)
         {
           return true;
         }
         else
         {
           return false;
         }
	  }
}
