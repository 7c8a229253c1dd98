/*
 * Runs the repair screen for an own-transfer instruction that already exists. It fills the
 * inherited from, to and currency panels from originalInstruction, then rebuilds an update
 * InstructionCRUDTO, and wraps it in an InstructionGroupCRUDTO when a group object is held;
 * getCRUDTO returns the result. setInitializationDataOnScreen sets the batch labels and calls
 * populateScreen. validateScreen calls doSubmit to check input, and notifyAction calls
 * prepareCRUDTO, which in turn calls prepareDebitTransaction and prepareFXDetails to assemble the
 * transfer object. Server issues reach overrideIssues, which asks the user and sets flags such as
 * performSubmitAgain and repopulateCRUDTOFlag that notifyActionDone and notifyReturn act on; FX
 * results are shared through fxResponseHolder, keyed by table row id or by INSTRUCTION_LEVEL_RFQ
 * for an instruction-wide quote.
 */
package za.co.sb.payments.client.instructions.view.iat;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import org.apache.commons.lang.SerializationUtils;
import org.apache.commons.lang.StringUtils;
import org.mapstruct.factory.Mappers;

import za.co.sb.cashmanutils.to.TypeCastTransferObject;
import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.calendar.SBCalendarTextField;
import za.co.sb.core.client.components.calendar.SBDateFormattedField;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTableModel3;
import za.co.sb.core.client.coreexceptions.TanzaniteBusinessException;
import za.co.sb.core.client.coreexceptions.TanzaniteRuntimeException;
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
import za.co.sb.payments.bopthirdpartyservice.to.BOPSynthesisDetailsTO;
import za.co.sb.payments.client.instructions.view.InstructionAuditTrail;
import za.co.sb.payments.client.instructions.view.tpp.TransactionTypeComboRenderer;
import za.co.sb.payments.common.client.instructions.view.CurrencyDetailsRFQSA;
import za.co.sb.payments.common.to.instruction.TransactionExchangeRateCRUDTO;
import za.co.sb.payments.common.utils.PaymentConstants;
import za.co.sb.payments.common.utils.payments.instructions.PreBookDealRealTimeAssister;
import za.co.sb.payments.cva.utils.BopValidationUtils;
import za.co.sb.payments.cva.utils.ServerConversionCodes;
import za.co.sb.payments.fxservice.to.FXResponseTO;
import za.co.sb.payments.instructionservice.to.BankingServiceAttributeTO;
import za.co.sb.payments.instructionservice.to.InstructionAuditListTO;
import za.co.sb.payments.instructionservice.to.InstructionCRUDTO;
import za.co.sb.payments.instructionservice.to.InstructionCRUDTOList;
import za.co.sb.payments.instructionservice.to.InstructionGroupCRUDTO;
import za.co.sb.payments.instructionservice.to.InstrumentTO;
import za.co.sb.payments.instructionservice.to.OwntransferDebitAccountTO;
import za.co.sb.payments.instructionservice.to.TransactionCRUDTO;
import za.co.sb.payments.interfacemapper.FxServiceMapper;
import za.co.sb.payments.to.fx.FxProcessorTO;
import za.co.sb.platform.common.utils.currency.CurrencyDetails;

/**
 * Relies on state from the superclass chain, including originalInstruction, instrumentResolver,
 * fxResponseHolder, fxProcessorTO and the BoP maps; that state is read and written throughout this
 * class.
 */
public class RepairOwnTransferView extends AbstractOwnTransferView implements ScreenComponent {
	/**
	 * Audit rows for the instruction. They are loaded in fetchInitializationData only when the
	 * instruction id is non-zero, or set through setInstructionAuditListTO. While this is null,
	 * setInitializationDataOnScreen adds no audit tab.
	 */
	private InstructionAuditListTO auditTrailList = null;
	private InstructionAuditTrail instructionAuditTrailPnl = null;
	/**
	 * Update object that prepareCRUDTO fills on each pass. It is created lazily, replaced by
	 * setCRUDTO, and returned by getCRUDTO when no group object is held. Once its AccountTO is set
	 * it is kept across passes, so the nominated billing account is looked up only once.
	 */
	private InstructionCRUDTO updatedInstructionCRUDTO = null;
	/**
	 * Stores the instruction under repair in the inherited field that reset, populateScreen and
	 * the prepare methods read. Most of those methods assume it is non-null and has at least one
	 * debit transaction.
	 */
	@Override
	public void setOriginalInstruction(InstructionCRUDTO originalInstruction) {
		super.originalInstruction = originalInstruction;
	}

	/**
	 * Set true by overrideIssues when the user accepts a warning. notifyActionDone then clears it
	 * and refires AddToOTBatch once, and showIssues hides the issue list while it is true.
	 */
	private boolean performSubmitAgain = false;

		private final String className = RepairOwnTransferView.class
			.getName();

	private final Logger log = LoggerFactory.getLoggerComponent().getLogger(className);

	/**
	 * Group wrapper supplied through setCRUDTO or setCreatedInstructionGroupCRUDTO. While it is
	 * non-null, getCRUDTO returns it instead of the bare instruction. notifyAction sets it to null
	 * after rebuilding for AddToOTBatch.
	 */
	private InstructionGroupCRUDTO createdInstructionGroupCRUDTO;

	/**
	 * Becomes true once the declaration dialog is accepted. notifyActionDone also sets it for a
	 * source account whose bank country code is "ZA" when checkSADisclaimer() holds. While it is
	 * true, doSubmit does not show the disclaimer again.
	 */
	private Boolean disclaimerValidatorEnable = false;

	/**
	 * Rebuilt by prepareInstructionGroupCRUDTO with exactly one entry, the updated instruction.
	 */
	private InstructionCRUDTOList instructionCRUDTOList;
	
	private SBLabel lblOwnTransferType = null;

	private SBLabel lblDateCreated = null;

	private SBLabel lblBatchId = null;

	private SBLabel lblStatus = null;

	public Long paymentProfileEntityKey = null;

	private SBLabel lblCurrency = null;

	/**
	 * Set when the user accepts the cut-off warning in overrideIssues. prepareCRUDTO then stamps
	 * execdate, the execution date taken from the server's issue, instead of reading the value
	 * date from the details panel. notifyAction also marks the instruction as awaiting the next
	 * business day.
	 */
	private boolean cutOffTimeExceeded = false; 

	private Long execdate = null;
	
	private SBPanel ownTransferBatchDetailsPanel = null;
	
	private EditableRepairOwnTransferDetailsPanel detailsPnl = null;
	
	private static final String RATE_REQUEST_TYPE = "RateRequestType";
	private static final String AUTO_RATE = "ATR"; //$NON-NLS-1$
	private static final String REQUEST_FOR_QUOTE = "RFQ"; //$NON-NLS-1$
	private static final String ACCEPT_QUOTE = "accept"; //$NON-NLS-1$
	
	/**
	 * Holds the action, AddToOTBatch or SubmitOwnTransfer, that raised a quote issue. The quote
	 * confirmation handlers refire it after the user answers.
	 */
	private String crudActionKey = "";
	private String dealConfirmationStatus = null;
	/**
	 * While true, AddToOTBatch rebuilds the transfer object and SubmitOwnTransfer runs
	 * validateFXConfirmation. The quote confirmation paths set it false so the confirmed object
	 * goes out unchanged on the refire, and issue handling sets it back to true.
	 */
	private boolean repopulateCRUDTOFlag = true;
	/**
	 * Asks notifyActionDone to clear the screen messages once, after the next AddToOTBatch
	 * completes. It is set after a global-markets-unavailable issue or a rejected quote.
	 */
	private boolean msgClearFlag = false;
	
	/**
	 * When true, showIssues returns false; no method in this class sets it.
	 */
	private boolean metroIssueFlag;
	/**
	 * Second reference to the instruction. setCRUDTO and the quote paths point it at
	 * updatedInstructionCRUDTO. initializeAndLayoutComponents uses its payment profile key, when
	 * it is set, in place of the original's.
	 */
	private InstructionCRUDTO instructionCRUDTO;
	
	private static final String WRN_DO_YOU_WISH_TO_PROCEED = "WRNdoYouWishToProceed"; //$NON-NLS-1$
	private static final String ENTIRE_INSTRUCTION = "EntireInstruction";//$NON-NLS-1$
	private static final String INSTRUCTION_LEVEL_RFQ = "InstructionLevelRFQ";//$NON-NLS-1$
	private static final String PREPARE_INSTRUCTION = "Prepare Instruction "; //$NON-NLS-1$
	private static final String TRANSFER_AMOUNT = "TransferAmount"; //$NON-NLS-1$
	private static final String SUBMIT_OWN_TRANSFER = "SubmitOwnTransfer"; //$NON-NLS-1$
	private static final String SORT_CODE = "SortCode"; //$NON-NLS-1$
	private static final String RFQSA_CONFIRM_MSG_ID = "RFQSAConfirmMsgId"; //$NON-NLS-1$
	private static final String INI_WARNING = "INIwarning"; //$NON-NLS-1$
	private static final String DOMESTIC_ACCOUNT_NUMBER = "DomesticAccountNumber"; //$NON-NLS-1$
	private static final String CURRENCY_DETAILS = "CurrencyDetails"; //$NON-NLS-1$
	private static final String CURRENCY_CODE = "CurrencyCode"; //$NON-NLS-1$
	private static final String BIC_CODE = "BicCode"; //$NON-NLS-1$
	private static final String ADD_TO_OT_BATCH = "AddToOTBatch"; //$NON-NLS-1$
	private static final String ACCOUNT_ID = "AccountID"; //$NON-NLS-1$

	private CurrencyDetailsRFQSA currencyDetailsRFQSAPnl = null;
	
	/**
	 * Static, so one list is shared by every instance of this view. notifyAction replaces it from
	 * getDebitAccountsList() before preparing the debit account picker.
	 */
	public static List<Data> debitAccountsList = new ArrayList<Data>();
	private static final String INI_CANCEL = "INIcancel";//$NON-NLS-1$
	private static final String INI_PROCEED = "INIproceed";//$NON-NLS-1$
	/**
	 * Counts how often validateScreen has shown the value-date warning for the bank code it tests.
	 * The dialog appears only while this is zero.
	 */
	int countShowFXWrnAngola = 0;
	/**
	 * getCRUDTO copies this onto the group object. overrideIssues sets it false when the user
	 * proceeds past issue 19165 or 19162.
	 */
	private boolean afcRequired = true;
	protected Map<String, Object> rateRequestMap = new HashMap<String, Object>();
	protected Map<Integer, String> rateRequestTypeMap = new HashMap<Integer, String>();
	/**
	 * MapStruct mapper created once for the class. It converts FX response and quote request
	 * objects when they are stored in, or read from, an FxProcessorTO.
	 */
	private static final FxServiceMapper FX_SERVICE_MAPPER = Mappers.getMapper(FxServiceMapper.class);
		
	/**
	 * Created on first use so that populateAuditTrail can add it as a tab and fill it.
	 */
	public InstructionAuditTrail getInstructionAuditTrailPnl() {
		if (instructionAuditTrailPnl == null) {
			instructionAuditTrailPnl = new InstructionAuditTrail();
		}
		return instructionAuditTrailPnl;
	}
	
	/**
	 * Rebuilds the screen from originalInstruction. Listeners are removed first, so the panel
	 * resets and the repopulation below do not reach listener code. They are added back only after
	 * the table data is restored.
	 */
	@Override
	public void reset() {
		removeAllListeners();
		getTransferToPnl().reset();
		getTransferFromPnl().reset();
		getCurrencyDetailsPnl().reset();
		getDetailsPnl().reset();
		getTabbedPane().setEnabledAt(1, false);
		getTabbedPane().setSelectedIndex(0);

		getSubmitBtn().setEnabled(false);

		populateScreen();

		// The current credit-table rows are copied before clearTable and removeAll wipe the panel,
		// and are written back after the panel is rebuilt. If any getter in the chain returns
		// null, the catch leaves tableData null and the table is then set from null.
		List<Data> previousData = null;
		List<Data> tableData = null;
		try {
			previousData = getTransferToPnl().getTblTransfers()
				.getSBAbstractTable3().getTableModel().getData();
			tableData = new ArrayList<Data>(previousData);
		} catch (NullPointerException npe) {
			tableData = null;
		}

		getTransferToPnl().clearTable();
		getTransferToPnl().removeAll();
		// Chooses the to-panel layout from the counts. One credit and three debits gives
		// Many-To-One; one and one gives One-To-One; four credits and one debit gives One-To-Many.
		// Several of each matches none and keeps the current layout. CreditAmount is hidden
		// whenever both lists are non-empty.
		if (super.originalInstruction != null
				&& super.originalInstruction.getCreditTransactions() != null
				&& super.originalInstruction.getDebitTransactions() != null
				&& super.originalInstruction.getCreditTransactions().size() != 0
				&& super.originalInstruction.getDebitTransactions().size() != 0) {
			if (super.originalInstruction.getCreditTransactions().size() == 1
					&& super.originalInstruction.getDebitTransactions().size() > 1) {
				getTransferToPnl().reInitializeToPanle("Many-To-One");
			} else if (super.originalInstruction.getCreditTransactions().size() == 1
					&& super.originalInstruction.getDebitTransactions().size() == 1) {
				getTransferToPnl().reInitializeToPanle("One-To-One");
			} else if (super.originalInstruction.getCreditTransactions().size() > 1
					&& super.originalInstruction.getDebitTransactions().size() == 1) {
				getTransferToPnl().reInitializeToPanle("One-To-Many");
			}
			getTransferToPnl().transactionsTbl.getSBAbstractTable3()
					.hideColumn("CreditAmount");
		}
		enableComplianceInformation();
		getTransferToPnl().getTblTransfers().getSBAbstractTable3().setData(tableData);
	
		addAllListeners();
		// Multi-account mode is cleared here and turned back on below only when the original has
		// two or more debit transactions.
		setMultipleAcctSelected(false);
		getTransferToPnl().setMultipleAcctSelected(false);
		getTransferToPnl().setItEditOnRepair(true);

		// Add entries from the original instruction when it is many to one.
		if (super.originalInstruction != null
				&& super.originalInstruction.getDebitTransactions().size() >= 2) {
			// populateScreen ran before clearTable and removeAll, so its many-to-one rows are
			// built again here on the rebuilt panel.
			getTransferFromPnl().initializeForMultiAccountCreate(
					super.originalInstruction);
			populateDataFromTransferAgainManyToOne();
			getTransferFromPnl().setEditableTransferToPanel(
					getTransferToPnl());
			getTransferToPnl().setMultipleAcctSelected(true);
			setMultipleAcctSelected(true);
			toPanelCreditColumnUpdate(super.originalInstruction);
		}

		enableValidComponents();
		repaint();
		revalidate();
	}
	
    /**
     * Marks the CurrencyDetails cell of a row and shows that column. This happens only when the
     * RateRequestType column is visible and a type was given. A row of -1 means the current
     * selection, which displayEditHyperlink resolves.
     */
    protected void enableCurrencyDetailsColumn(String rateRequestType, int selectedIndex) {
	  SBAbstractTable3 tbl = getTransferToPnl().getTblTransfers().getSBAbstractTable3();
	  //enable currencyDetails column if rate request type is selected 
	  if(tbl.isColumnVisible(RATE_REQUEST_TYPE)){
		 if (rateRequestType != null) {	   
		   displayEditHyperlink(CURRENCY_DETAILS, rateRequestType, selectedIndex);
		   tbl.showColumn(CURRENCY_DETAILS);		   
		 } 
	  }
	  if(tbl.isColumnVisible("ExchangeRateInformation")){
		}					  
	}
    
    /**
     * Writes the localised INIedit text for any non-empty type other than "Request for quote", and
     * INIview for that type or an empty one. For example, "Pre booked deal" gets the edit text and
     * "Request for quote" gets the view text. The value always goes into row selectedIndex.
     */
    @Override
    protected void displayEditHyperlink(String datakey,String rateRequestType, int selectedIndex) {
      SBAbstractTable3 tbl = getTransferToPnl().getTblTransfers().getSBAbstractTable3();
      // A row of -1 means the table's current selection, as in the base class.
      if (selectedIndex == -1) {
    	  selectedIndex = tbl.getSelectedRow();
      }
      for(int rowIndex = 0; rowIndex < tbl.getRowCount(); rowIndex++){
    	  if(StringUtils.isNotEmpty(rateRequestType) && !rateRequestType.equalsIgnoreCase("Request for quote"))   {		  
    		  tbl.getTableModel().setAbsoluteValueAt(Internationalizer.getInstance().retrieveValue("INIedit"), selectedIndex, datakey);   
    	  }else{
    		  tbl.getTableModel().setAbsoluteValueAt(Internationalizer.getInstance().retrieveValue("INIview"), selectedIndex, datakey);
    	  }
      }
    }

	/**
	 * Fills the from, to and currency panels from originalInstruction. The first debit transaction
	 * is required: its account number and currency select the source account. If setAccountNumber
	 * returns false, the select-accounts and submit buttons are disabled and the FX set-up in this
	 * block is skipped.
	 */
	public void populateScreen() {
		TransactionCRUDTO debitTransactionCRUDTO = super.originalInstruction
				.getDebitTransactions().get(0);

		if (getTransferFromPnl().setAccountNumber(
				debitTransactionCRUDTO.getAccountNumber(),
				debitTransactionCRUDTO.getAccountCurrency())) {
			getTransferFromPnl().populateTransferCurrencies(
			instrumentResolver
					.getTransferCurrenciesForOrderingAccount(getTransferFromPnl()
							.getSelectedAccountId()));
			getTransferFromPnl().populateDetails(debitTransactionCRUDTO);

			getTransferToPnl().populateTransactions(
					super.originalInstruction.getCreditTransactions());
			getTransferToPnl().enableSelectAccountsBtn(true);
			setLegalDebitAccountOwner(super.originalInstruction.getLegalDebitCustomerNumber());

			// When FX applies on both sides, initializeRealTimeFxScreen sets the instruction-level
			// or transaction-level mode from FxOnInstruction. The FX checks below apply only when
			// instructionLevelOwnTransfer is false.
			if (super.isTransactionFxApplicableOnBoth()) {
				initializeRealTimeFxScreen();
			}

			// The first test passes null as the credit currency, so it looks only at the source
			// account against the transfer currency. The second test adds the selected credit
			// currency. When FX arises only there, it also fills the currency panel from the first
			// credit transaction, then enables and recomputes the credit amount column.
			if (!super.instructionLevelOwnTransfer
					&& instrumentResolver.isFXinvolved(getTransferFromPnl()
							.getSelectedAccountId(),
							getTransferFromPnl().getSelectedTransferCurrency(),null)) {
				// After select accounts: Enable currency details panel.
				getTabbedPane().setEnabledAt(1, true);
				fxTypesPopulate();
				resetMessage();
				getCurrencyDetailsPnl()
						.populateCurrencyDetails(debitTransactionCRUDTO,
								getTransferFromPnl().getSelectedAccountCurrency(),
								getTransferFromPnl().getSelectedTransferCurrency());
				// setting the FX type
				getCurrencyDetailsPnl().setPreviousSelectedFxTypeIndex();
			} else if (!super.instructionLevelOwnTransfer
					&& instrumentResolver.isFXinvolved(getTransferFromPnl()
							.getSelectedAccountId(),
							getTransferFromPnl().getSelectedTransferCurrency(),
							getTransferToPnl()
							.getSelectedCreditAccountCurrency())) {
				// After select accounts: Enable currency details panel.
				getTabbedPane().setEnabledAt(1, true);
				fxTypesPopulate();
				resetMessage();
				getCurrencyDetailsPnl().populateCurrencyDetails(
						super.originalInstruction
										.getCreditTransactions().get(0),
						getTransferToPnl().getSelectedCreditAccountCurrency(),
						getTransferFromPnl().getSelectedTransferCurrency());
				// setting the FX type
				getCurrencyDetailsPnl().setPreviousSelectedFxTypeIndex();
				enableCreditColumn();
				recalculateCreditAmountColumn();
			}
		} else {
			getTransferToPnl().enableSelectAccountsBtn(false);
			getSubmitBtn().setEnabled(false);
		}
		
		// For a many-to-one original, the debit table is filled from every debit transaction and
		// the to-panel's TransferAmount column gets the debit total.
		if (super.originalInstruction != null) {
			if (super.originalInstruction.getDebitTransactions().size() >= 2) {
				getTransferFromPnl().initializeForMultiAccountCreate(
						super.originalInstruction);
				populateDataFromTransferAgainManyToOne();
				getTransferFromPnl().setEditableTransferToPanel(
						getTransferToPnl());
				getTransferToPnl().setMultipleAcctSelected(true);
				// populate credit amount column
				toPanelCreditColumnUpdate(super.originalInstruction);
			}
			enableValidComponents();
		}
		getValueDateTxt().requestFocusInWindow();

		// A debit rate source that maps to "Request for quote" or "Auto rate" disables the select
		// and remove buttons, so credit rows cannot be added or removed on this screen. This test
		// is skipped when FX applies on both sides.
		if (getTransferFromPnl().getSelectedAccountId()!= null && getTransferFromPnl().getSelectedTransferCurrency()!= null && !isTransactionFxApplicableOnBoth() && super.originalInstruction !=null) {
			TransactionCRUDTO transactionCRUDTO = super.originalInstruction.getDebitTransactions().get(0);
			if (transactionCRUDTO.getRateSource() != null) {
				String rateRequestType = 
					PaymentConstants.getRateRequestType(transactionCRUDTO
							.getRateSource().toString().trim());
				if (rateRequestType.equalsIgnoreCase("Request for quote") || rateRequestType.equalsIgnoreCase("Auto rate")) {
				   getTransferToPnl().getBtnSelectAccounts().setEnabled(false);
				   getTransferToPnl().getBtnRemoveSelected().setEnabled(false);
				}
			}
		}
		
	    // Hands the original instruction, updatedBopSynthesisDetailsTO, bopReporatbleMap and the
	    // credit table model to BopValidationUtils. validateScreen later passes the same map and
	    // details to isValidBopTransaction. The BopSynthesis column is then shown when the panel
	    // has one.
	    BopValidationUtils.getOrginalInstructionBopMonetaryDetailsIAT(super.originalInstruction, updatedBopSynthesisDetailsTO,
				bopReporatbleMap, getTransferToPnl().getTblTransfers().getSBAbstractTable3().getTableModel());
		if(getTransferToPnl().isBopColoumnAvailable()){
			SBAbstractTable3 tbl = getTransferToPnl().getTblTransfers().getSBAbstractTable3();
	    	  String bopColumn = "BopSynthesis";
	    	  if(!tbl.isColumnVisible(bopColumn)){
	    		  tbl.showColumn(bopColumn);
	    	  }
	    }
		
		// The pre-booked deal table is emptied here. It is refilled from the credit transactions'
		// exchange-rate rows only when the original has FxOnInstruction "Yes". In that case the
		// rate request type shown at this moment is saved in previousRateRequestType.
		if(super.originalInstruction.getCreditTransactions()!= null && super.originalInstruction.getCreditTransactions().size() > 0) {
			SBScrollableTable3 table =  getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getPreBookedCurrencyDetails(null).getPrebookedDealTbl(null);
  		    table.getSBAbstractTable3().removeAllRows();
 		    List<Data> dataList = null;	 		  	
		                for(TransactionCRUDTO transactionCRUDTO : super.originalInstruction.getCreditTransactions()){
		                	if(transactionCRUDTO.getDocSightFundsTransferDocumentList() != null){
		                		
		                	}
		                }
		                
		                if (super.originalInstruction != null && 
			   	    			"Yes".equalsIgnoreCase(super.originalInstruction.getFxOnInstruction())) {
 		                
		                	previousRateRequestType =
 		                		getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRateRequestType().getSelectedItem().toString();
		                	dataList = PreBookDealRealTimeAssister
	 			                    .populateTransactionExchangeRateCRUDValues(super.originalInstruction.getCreditTransactions());
		                }
 		                if (dataList != null) {
 		                	table.getSBErrorTable().setData(dataList);
 		                }
		}
		
		// For transaction-level FX, each credit transaction gets an FxProcessorTO stored in
		// fxResponseHolder under its row's UniqueColumnID, and its rate request type goes into the
		// RateRequestType cell. Table row n is paired with credit transaction n, so the table must
		// list the credits in the original instruction's order.
		if (!"Yes".equalsIgnoreCase(super.originalInstruction.getFxOnInstruction())){
			
		      if(enableRateRequestTypeColumn()){
				if (super.originalInstruction.getCreditTransactions().get(0).getExchangeRateInformation() != null) {
				    enableExchangeRateInformationOnEdit(super.originalInstruction.getCreditTransactions().get(0).getExchangeRateInformation());
		            setExchangeRateInfo(true);		            
				  }
				SBTableModel3 tableModel = getTransferToPnl().getTblTransfers().getSBAbstractTable3().getTableModel() ;
				List<TransactionCRUDTO> tranCRUDTOList = super.originalInstruction.getCreditTransactions();
				int row = 0;
				for(TransactionCRUDTO txn : tranCRUDTOList){
					String accountNumberRow=	tableModel.getDataForRow(row).getValueMap().get("UniqueColumnID").toString();
					fxProcessorTO = getFxProcessorCreator();
				    fxProcessorTO.setExchangeRateInformation(txn.getExchangeRateInformation());
			         fxProcessorTO.setFxTypeIdentifier(txn.getRateRequestType());
			         fxProcessorTO.setTransactionExchangeRateCRUDTO(DozerMapper.mapList(txn.getTransactionExchangeRateList(),TransactionExchangeRateCRUDTO.class));
			         fxProcessorTO.setTotalBaseCurrencyAmount(txn.getAmount());
			         fxProcessorTO.setRowAccountId(accountNumberRow);
			         fxProcessorTO.setCurrencyPair(currencyPair());
			         previouslyCapturedRateRequest.put(accountNumberRow, txn.getRateRequestType());
			         fxResponseHolder.put(accountNumberRow, fxProcessorTO);
			        tableModel.setAbsoluteValueAt(txn.getRateRequestType(), row, RATE_REQUEST_TYPE);    
			        enableCurrencyDetailsColumn(txn.getRateRequestType(), row);		        
			        row++ ;
				}
			 }
		
		}
		
		// populating compliance info in repair
		if(getTransferToPnl().getTblTransfers().getSBAbstractTable3().isColumnVisible("ComplianceInformation") && enableComplianceInformation()){
			// The combo renderer gets the compliance holder map and the transfer currency first.
			// Each row's stored ComplianceInformation value is then written back through
			// setAbsoluteValueAt; rows without that key are skipped.
			SBTableModel3 tableModel = getTransferToPnl().getTblTransfers().getSBAbstractTable3().getTableModel();
			TransactionTypeComboRenderer transactionTypeComboRenderer = (TransactionTypeComboRenderer)getTransferToPnl().getTblTransfers().getSBAbstractTable3().getComboRendererDataProvider();
			transactionTypeComboRenderer.setComplianceResponseToHolderMap(getComplianceResponseToHolderMap());
			transactionTypeComboRenderer.setSelectedTransfercurrency(getTransferFromPnl().getSelectedTransferCurrency());
			for(int index = 0 ; index <tableModel.getRowCount() ; index++){
				Data data = tableModel.getDataForRow(index);
				if(data.hasValueKey("ComplianceInformation"))
				tableModel.setAbsoluteValueAt(data.getValue("ComplianceInformation"), index, "ComplianceInformation");
				}
			  }
		    // On a repair, the beneficiary and spot value-date checks count as already done. The
		    // value date field is passed to the future-date helper with the current instrument to
		    // be disabled.
		    isBeneficiaryValueDateValidationDone =true;
		    isSpotValueDateValidationDone= true;
		    isSpotWrnMsgNeeded = false;
		    getFutureDateValidatorHelper().disableValueDate(getDetailsPnl().getValueDateTxt(), getCurrentInstrument());
		
		  log.logp(Level.FINE, className, "populateScreen", "Exiting populateScreen");
			
	  }
	
	public CurrencyDetailsRFQSA getCurrencyDetailsRFQSA() {
		if (currencyDetailsRFQSAPnl == null) {
			currencyDetailsRFQSAPnl = new CurrencyDetailsRFQSA();
		}
		return currencyDetailsRFQSAPnl;
	}
 /**
  * Sets the FX mode from the original's FxOnInstruction. "Yes", in any case, selects
  * instruction-level FX, enables the currency tab and shows the sub-panel for the first debit
  * transaction's rate request type. "No" selects per-transaction FX and disables the tab. Null or
  * any other value changes nothing.
  */
 public void initializeRealTimeFxScreen() {
		
    	if (super.originalInstruction != null && super.originalInstruction.getFxOnInstruction() != null && 
    			"Yes".equalsIgnoreCase(super.originalInstruction.getFxOnInstruction())) {
    		setEntireInstruction(ENTIRE_INSTRUCTION);
    		setPerTransaction(null);
    		super.instructionLevelOwnTransfer = true;
    		super.transactionLevelOwnTransfer = false;
    		getCurrencyDetailsPnl().initializeForSA("InterAccountTransfer");
       		getTabbedPane().setEnabledAt(1, true);
    		// For Exchange rate Information, only the free-text panel is shown, filled with the
    		// first debit transaction's text.
    		if ("Exchange rate Information".equalsIgnoreCase(super.originalInstruction.getDebitTransactions().get(0)
  				  .getRateRequestType().toString())) {
    			getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getCurrencyDetailsTopPanel().setVisible(false);
 	 		    getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getPreBookedCurrencyDetails(null).setVisible(false);
 	 		    getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getCurrencyDetailsRFQSA().setVisible(false);
 	 		    getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getExchangeRateInfoPanel().setVisible(true);
  	 		    getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRateRequestType().setSelectedItem("Exchange rate Information");
  	 		    getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getExchangeRateInfoPanel().getScrollPane().setText ((
   	 		    		super.originalInstruction.getDebitTransactions().get(0)).getExchangeRateInformation());
     		}else if("Pre booked deal".equalsIgnoreCase(super.originalInstruction.getDebitTransactions().get(0).getRateRequestType().toString())) {
     		    // For Pre booked deal, the request object is prepared again and the deal panel
     		    // gets the total of all credit amounts in the transfer currency; credits of 100.10
     		    // and 200.25 give 300.35. The exchange-rate text comes from the last credit that
     		    // has any, and the text panel is shown only when such text exists.
     		    getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getExchangeRateInfoCheckBox().setSelected(false);
 	 		    getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getCurrencyDetailsRFQSA().setVisible(false);
 	 		    getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getCurrencyDetailsTopPanel().setVisible(true);
 	 		    getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getPreBookedCurrencyDetails(null).setVisible(true);
 	 		   getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getPreBookedCurrencyDetails(null).getHelpLabel().setText(Internationalizer
    				.getInstance().retrieveValue("INIdefaultMessagePreBooked",
    						new String[] {fxWarningMessageEvaluator.getGMConactNumber(null)}));
  	 		   getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRateRequestType().setSelectedItem("Pre booked deal");
  	 		   
  	 		   getCurrencyDetailsPnl().getCurrencyDetailsRealTime().setpBRequestTO(preparePBDRequestTO(pBDRequestTO));
  	 		   Double totalAmnt = 0.0;
  	 		   String currency = getTransferFromPnl().getSelectedTransferCurrency();
  	 		   String exchangeRateInfo = null;
  	 		   for (TransactionCRUDTO crditTxn : super.originalInstruction.getCreditTransactions()) {
  	 			   Double amnt =  (crditTxn.getAmount()).doubleValue();
  	 			   totalAmnt = totalAmnt + amnt;
  	 			   if (crditTxn.getExchangeRateInformation() != null) {
  	 				   exchangeRateInfo =  crditTxn.getExchangeRateInformation();
  	 			   }
  	 		   }
	  	 	   getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getPreBookedCurrencyDetails(null).setTotalTransferAmount(BigDecimal
	  	 	    .valueOf(totalAmnt.doubleValue()));
  	 		   getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getPreBookedCurrencyDetails(null).setTransferCurrency(currency);
  	 		   getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getExchangeRateInfoPanel().setVisible(false);
  	 		   getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getPreBookedCurrencyDetails(null).getExchangeRateInfoPanel().setVisible(false);
  	 		   getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().setVisible(false);
  	 		   getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().setVisible(false);
  	 		   getCurrencyDetailsPnl().getCurrencyDetailsAutoRateHelpPnl().setVisible(false);
  	 		   getCurrencyDetailsPnl().getCurrencyDetailsRequestHelpPnl().setVisible(false);
  	 		   getCurrencyDetailsPnl().getCurrencyDetailsExchangeRateInfoPnl().setVisible(false);
  	 		   if (exchangeRateInfo != null) {
  	 			   getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getExchangeRateInfoCheckBox().setSelected(true); 
  		   			getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getPreBookedCurrencyDetails(null).getExchangeRateInfoPanel().setVisible(true);
   		 	   		getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getPreBookedCurrencyDetails(null).getExchangeRateInfoPanel().getScrollPane().setText(exchangeRateInfo);
  	 		   }
     		} else if("Request for quote".equalsIgnoreCase(super.originalInstruction.getDebitTransactions().get(0)
    				  .getRateRequestType().toString())) {
     			// For Request for quote, the quote panel is filled from the credit transactions
     			// mapped to the common TransactionCRUDTO type, and the total-utilisation panel is
     			// hidden.
     			getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getCurrencyDetailsTopPanel().setVisible(false);
     		 	getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getExchangeRateInfoPanel().setVisible(false);
  	 		    getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRateRequestType().setSelectedItem("Request for quote");
     		 	getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getPreBookedCurrencyDetails(null).setVisible(false);    		
     		    getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getCurrencyDetailsRFQSA().populateRFQSA(DozerMapper.mapList(super.originalInstruction.getCreditTransactions(),za.co.sb.payments.common.to.instruction.TransactionCRUDTO.class));
     			getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getCurrencyDetailsRFQSA().setVisible(true);
     		    getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getPreBookedCurrencyDetails(null).getTotalUtilisationAmountPanel().setVisible(false);
     		}
    	} else if (super.originalInstruction != null && super.originalInstruction.getFxOnInstruction() != null && 
    			"No".equalsIgnoreCase(super.originalInstruction.getFxOnInstruction())) {
    		// Per-transaction mode leaves the currency tab disabled; each credit row then carries
    		// its own rate request type instead.
    		setEntireInstruction(null);
    		setPerTransaction("PerTransaction");
    		super.transactionLevelOwnTransfer = true;
    		super.instructionLevelOwnTransfer = false;
    		getTabbedPane().setEnabledAt(1, false);
    		
    	}
    	
   }
	
	/**
	 * Adds an audit tab and fills it from auditTrailList. In this class the only caller is
	 * setInitializationDataOnScreen, and it calls this only when the list is non-null.
	 */
	public void populateAuditTrail() {
		getTabbedPane().addTab("INIauditTrail", getInstructionAuditTrailPnl());
		getInstructionAuditTrailPnl().populateTable(auditTrailList);
	}

	/**
	 * Builds updatedInstructionCRUDTO as an update of the original instruction. Every exception is
	 * logged and rethrown as ERRloadingFailure, so a partly filled object is not sent on.
	 */
	@Override
	public void prepareCRUDTO() {
		try {
			List<OwntransferDebitAccountTO> owntransferDebitAccountTOList;

			// Created only on the first pass. Later passes write over the same object, so values
			// from earlier passes or from setCRUDTO remain unless something below overwrites them.
			if (updatedInstructionCRUDTO == null) {
				updatedInstructionCRUDTO = new InstructionCRUDTO();
			}
			// The nominated billing account is fetched only while no AccountTO is set. Its
			// domestic account number must parse as a long. No nominated key is set when the
			// billing account was flagged as overdrawn or none was found.
			if (updatedInstructionCRUDTO.getAccountTO() == null) {
				accountTO= getNominatedBillingAccountDetails();
				updatedInstructionCRUDTO.setAccountTO(accountTO);
				if(!isOverdrawnBillingaccount && accountTO != null){
					updatedInstructionCRUDTO.setNominatedAccountKey(Long.valueOf(accountTO.getDomesticAccountNumber()));
					updatedInstructionCRUDTO.setNominatedAccountCurrency(accountTO.getCurrency());
				}
			}
			// Copying the instruction id, version number and interchange key from the original
			// ties this update to the stored instruction.
			updatedInstructionCRUDTO.setAction("update");
			updatedInstructionCRUDTO
					.setCustomerPaymentProfileKey(super.originalInstruction
							.getCustomerPaymentProfileKey());
			updatedInstructionCRUDTO.setInstructionId(super.originalInstruction
					.getInstructionId());
			updatedInstructionCRUDTO.setVersionNumber(super.originalInstruction
					.getVersionNumber());
			updatedInstructionCRUDTO.setInterchangeKey(super.originalInstruction
					.getInterchangeKey());

			// After an accepted cut-off breach the server's execution date is used as is, and the
			// details panel's fields are not read.
			if (!cutOffTimeExceeded) {
				updatedInstructionCRUDTO = getDetailsPnl()
						.prepareInstruction(updatedInstructionCRUDTO);
			} else {
				updatedInstructionCRUDTO.setExecutionDate(execdate);
			}

			InstrumentTO instrument = getCurrentInstrument();
			updatedInstructionCRUDTO.setInstrumentKey(instrument
					.getInstrumentID());
			updatedInstructionCRUDTO.setInstrumentClassification(instrument
					.getInstrumentClassification());
			updatedInstructionCRUDTO
					.setPaymentMethod("TRF");
			updatedInstructionCRUDTO.setServiceLevel("Normal");

			updatedInstructionCRUDTO.setDebitTransactions(prepareDebitTransaction());

			prepareOTTRelatedDetails();

			// With the currency tab enabled and the original's first debit on rate source
			// REQUEST_FOR_QUOTE or AUTO_RATE, the original debit transaction object is reused and
			// refreshed, so it keeps its deal fields. Otherwise a fresh debit list is built.
			// Either list replaces the one set just above.
			if (getTabbedPane().isEnabledAt(1) && (REQUEST_FOR_QUOTE.equals((
					super.originalInstruction.getDebitTransactions().get(0)).getRateSource()) 
					|| AUTO_RATE.equals(super.originalInstruction.getDebitTransactions().get(0).getRateSource())))	{
				TransactionCRUDTO debitTransaction = super.originalInstruction.getDebitTransactions().get(0);
				debitTransaction.setAction("create");
				debitTransaction.setTransactionType("D");
				debitTransaction = getDetailsPnl().prepareDebitTransaction(debitTransaction);
				updatedInstructionCRUDTO.setDebitTransactions(getTransferFromPnl().prepareDebitTransactionPayFromDetails(debitTransaction));
			} else {
				updatedInstructionCRUDTO.setDebitTransactions(prepareDebitTransaction());
			}
			
			updatedInstructionCRUDTO.setCurrency(getTransferFromPnl().getSelectedTransferCurrency());
			// Every credit transaction gets the key of the instrument's first transaction type, so
			// the instrument must list at least one. ottDetailsHolderTO is read here, after
			// prepareOTTRelatedDetails has run.
			updatedInstructionCRUDTO
					.setCreditTransactions(getTransferToPnl()
							.prepareCreditTransactions(
					instrument
									.getInstrumentTransactionTypeTOs().get(0)
									.getInstrumentTransactionTypeKey(),
							ottDetailsHolderTO));
			updatedInstructionCRUDTO.setCustomerPaymentProfileKey(super.originalInstruction.getCustomerPaymentProfileKey());
			updatedInstructionCRUDTO
					.setInstructionGroupKey(instructionGroupDetailsTO
							.getInstructionGroupKey());

			// With the currency tab enabled and the new first debit on AUTO_RATE or
			// REQUEST_FOR_QUOTE, the skip flag follows requestDealBookingFlag.
			if (getTabbedPane().isEnabledAt(1) && (AUTO_RATE.equals((
					updatedInstructionCRUDTO.getDebitTransactions().get(0)).getRateSource()) 
					|| REQUEST_FOR_QUOTE.equals((
							updatedInstructionCRUDTO.getDebitTransactions().get(0)).getRateSource()))) {
				updatedInstructionCRUDTO.setSkipAllMetroValidations(requestDealBookingFlag);
			}
			// One OwntransferDebitAccountTO per debit transaction, pairing its account key with
			// its amount. Debits of 100 and 50 give two entries in that order.
			owntransferDebitAccountTOList = new ArrayList<OwntransferDebitAccountTO>();
			List<TransactionCRUDTO> debitTrxns = updatedInstructionCRUDTO.getDebitTransactions();
			for (TransactionCRUDTO debitTrxnCRUDTO : debitTrxns) {
				owntransferDebitAccountTOList
						.add(new OwntransferDebitAccountTO(debitTrxnCRUDTO
								.getAccountKey(), debitTrxnCRUDTO.getAmount()));
			}
			updatedInstructionCRUDTO
					.setOwntransferDebitAccountTOList(owntransferDebitAccountTOList);

			// populating fx object if fxinvolved from fx panel
			prepareFXDetails();
			
			
			// When the FX type combo shows "Request for quote", the quote held under
			// INSTRUCTION_LEVEL_RFQ is cloned with SerializationUtils, so changes made here leave
			// the held copy as it was. Each credit's exchange-rate list is mapped right after its
			// own amount is set as the utilised amount, so credits of 300 and 200 get 300 and 200.
			// Each debit gets the quote's total foreign amount and rate. Any other FX type clears
			// FxOnInstruction, and no selection leaves it as it was.
			if (getCurrencyDetailsPnl().getFxType().getSelectedItem() != null) {
				if ("Request for quote".equalsIgnoreCase(getCurrencyDetailsPnl()
						.getFxType().getSelectedItem().toString())) {

					updatedInstructionCRUDTO.setFxOnInstruction("Yes");
					updatedInstructionCRUDTO.setSkipAllMetroValidations(false);
					updatedInstructionCRUDTO.setRateRequestType("Request for quote");
					if (fxResponseHolder.containsKey(INSTRUCTION_LEVEL_RFQ)) {
						List<TransactionCRUDTO> credittranCRUDTOList = updatedInstructionCRUDTO.getCreditTransactions(); 
						FxProcessorTO updatedFxProcessorTo = 	(FxProcessorTO) SerializationUtils.clone((Serializable) fxResponseHolder.get(INSTRUCTION_LEVEL_RFQ));
						for(TransactionCRUDTO txn : credittranCRUDTOList){							    
							updatedFxProcessorTo.getTransactionExchangeRateCRUDTO().get(0).setUtilizedAmount(txn.getAmount());
							txn.setTransactionExchangeRateList(DozerMapper.mapList(updatedFxProcessorTo.getTransactionExchangeRateCRUDTO(), za.co.sb.payments.instructionservice.to.TransactionExchangeRateCRUDTO.class));
							txn.setFxContract(ServerConversionCodes.getCurrencyType("Request for quote"));	
							txn.setExchangeRate(updatedFxProcessorTo.getTransactionExchangeRateCRUDTO().get(0).getRate().toString());
							txn.setRateRequestType("Request for quote");
							if (isCreditFxInstruction()) {
								txn.setAccountCurrencyAmount(PreBookDealRealTimeAssister
										.prepareRealTimeCreditFxAmount(txn.getTransactionExchangeRateList()));
							}							
						}
						List<TransactionCRUDTO> debitTxn = updatedInstructionCRUDTO.getDebitTransactions();
						for(TransactionCRUDTO debitTrxnCRUDTO : debitTxn){
							debitTrxnCRUDTO.setAccountCurrencyAmount(updatedFxProcessorTo.getTotalForeignExchangeAmount());
			    			debitTrxnCRUDTO.setFxContract(ServerConversionCodes.getCurrencyType("Request for quote"));
			    			debitTrxnCRUDTO.setExchangeRate(String.valueOf(updatedFxProcessorTo.getFxResponseTO().getRate()));
			    			debitTrxnCRUDTO.setRateRequestType("Request for quote");
			    		}
					}

				}else{
					updatedInstructionCRUDTO.setFxOnInstruction(null);					
				}
			}
			updatedInstructionCRUDTO.setLegalDebitCustomerNumber(getLegalDebitAccountOwner());
			
		} catch (Exception ex) {
			log.logp(Level.SEVERE, className, PREPARE_INSTRUCTION,
					CommonLogUtil.stack2string(ex));
			throw new TanzaniteRuntimeException("ERRloadingFailure");
		}
	}
	
	/**
	 * Acts only when FX applies on both sides. Instruction-level mode, meaning an entire
	 * instruction was chosen or the original has "Yes", fills the rate fields from the real-time
	 * panel's rate request type. Per-transaction mode only sets FxOnInstruction to "No". In every
	 * case the debit list is rebuilt last, from the same panel state.
	 */
	private void prepareFXDetails() {
		if (super.isTransactionFxApplicableOnBoth()) {
    		if ((getEntireInstruction() != null || "Yes".equalsIgnoreCase(super.originalInstruction.getFxOnInstruction()))) {
    			updatedInstructionCRUDTO.setSkipAllMetroValidations(true);
    				updatedInstructionCRUDTO.setFxOnInstruction("Yes");
    				za.co.sb.payments.instructionservice.to.TransactionExchangeRateCRUDTO rfqTransactionExchangeRate = null;
					List<TransactionCRUDTO> tranCRUDTOList = updatedInstructionCRUDTO.getCreditTransactions();
    				// Pre booked deal needs at least one row in the deal table. With the
    				// request-rate box ticked and isPBDSAcallRequired() true, an RFQSA call is
    				// requested instead and the first rate of the held instruction-level quote is
    				// taken. With the box ticked and isPBDSAcallRequired() false,
    				// isPreBookDealWithRFQCaptureIdentifier is set and the deal rows are not
    				// mapped onto the credits. With the box clear, a PBDSA call is requested.
    				if ("Pre booked deal".equalsIgnoreCase(getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRateRequestType().getSelectedItem().toString()) && 
        					getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getPreBookedCurrencyDetails(null).getPrebookedDealTbl(null).getSBAbstractTable3().getRowCount() > 0) {
    					updatedInstructionCRUDTO.setRateRequestType("Pre booked deal");
  						if(getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRequestRateCheckBox().isSelected()) {
							if(updatedInstructionCRUDTO.isPBDSAcallRequired()) {
								isPreBookDealWithRFQCaptureIdentifier = false;
								updatedInstructionCRUDTO.setRFQSAcallRequired(true);
								if(fxResponseHolder.containsKey(INSTRUCTION_LEVEL_RFQ)) {
									rfqTransactionExchangeRate =  
											DozerMapper.map(fxResponseHolder.get(INSTRUCTION_LEVEL_RFQ).getTransactionExchangeRateCRUDTO().get(0), za.co.sb.payments.instructionservice.to.TransactionExchangeRateCRUDTO.class);

								}
							}else {
								isPreBookDealWithRFQCaptureIdentifier = true;
							}
						}else{
							updatedInstructionCRUDTO.setPBDSAcallRequired(true);
						}						
						// The exchange-rate text is read only when its check box is ticked.
						// Otherwise the field keeps whatever it held before.
						if(getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getExchangeRateInfoCheckBox().isSelected()){
							preBookedDealWithExchangeInformation = getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getPreBookedCurrencyDetails(null).getExchangeRateInfoPanel().getScrollPane().getText();
						}
						if(!isPreBookDealWithRFQCaptureIdentifier){
							prepareRealTimePreBookDealCrudObject(tranCRUDTOList,rfqTransactionExchangeRate,preBookedDealWithExchangeInformation); 
						}							
    				} else if ("Exchange rate Information".equalsIgnoreCase(getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRateRequestType().getSelectedItem().toString()) &&
    						!"".equals(getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getExchangeRateInfoPanel().getScrollPane().getText())) {
    					// This type is used only when its text is non-empty. The same text goes to
    					// the instruction and to every credit transaction.
    					updatedInstructionCRUDTO.setRateRequestType("Exchange rate Information");
    					updatedInstructionCRUDTO.setExchangeRateInformation(getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getExchangeRateInfoPanel().getScrollPane().getText());
    					for (TransactionCRUDTO tranCRUDTO : tranCRUDTOList) {
    						tranCRUDTO.setRateRequestType("Exchange rate Information");
    						tranCRUDTO.setExchangeRateInformation(getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getExchangeRateInfoPanel().getScrollPane().getText());
    					}
    				} else if ("Request for quote".equalsIgnoreCase(getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRateRequestType().getSelectedItem().toString())) {
    					// The RFQSA call flag is the opposite of isRateRequestTypeReset. A held
    					// instruction-level quote is cloned once per credit here, and each clone
    					// carries that credit's amount as the utilised amount. With no held quote
    					// and no reset, the helper copies the deal details from the original
    					// credit transactions.
    					updatedInstructionCRUDTO.setRFQSAcallRequired(!isRateRequestTypeReset);
    					updatedInstructionCRUDTO.setRateRequestType("Request for quote");
    					if (fxResponseHolder.containsKey(INSTRUCTION_LEVEL_RFQ)) {
    						for (TransactionCRUDTO txn : tranCRUDTOList) {
    							FxProcessorTO updatedFxProcessorTo = (FxProcessorTO) SerializationUtils.clone((Serializable) fxResponseHolder.get(INSTRUCTION_LEVEL_RFQ));
    							updatedFxProcessorTo.getTransactionExchangeRateCRUDTO().get(0).setUtilizedAmount(txn.getAmount());
    							txn.setTransactionExchangeRateList(DozerMapper.mapList(updatedFxProcessorTo.getTransactionExchangeRateCRUDTO(), za.co.sb.payments.instructionservice.to.TransactionExchangeRateCRUDTO.class));
    							if (isFxOnCreditTransaction()) {
    								txn.setAccountCurrencyAmount(PreBookDealRealTimeAssister
    										.prepareRealTimeCreditFxAmount(txn.getTransactionExchangeRateList()));
    							}
    							txn.setRateRequestType("Request for quote");
    						}
    					} else if (!isRateRequestTypeReset) {
    						requestForQouteHelper.prepareRFQCrudDetails(tranCRUDTOList,
    								super.originalInstruction.getCreditTransactions());
    					}
    				}
    		}else if (getPerTransaction() != null || "No".equalsIgnoreCase(super.originalInstruction.getFxOnInstruction())) {
				updatedInstructionCRUDTO.setFxOnInstruction("No");
			}
			updatedInstructionCRUDTO.setDebitTransactions(prepareDebitTransaction());
		}
	}
	/**
	 * Makes updatedInstructionCRUDTO the single member of createdInstructionGroupCRUDTO, so
	 * prepareCRUDTO must have run and a group object must already be set. Unlike prepareCRUDTO, a
	 * failure here is only logged, and the group is left partly filled.
	 */
	public void prepareInstructionGroupCRUDTO() {
		try {
			instructionCRUDTOList = new InstructionCRUDTOList();
			instructionCRUDTOList.addInstructionCRUDTO(updatedInstructionCRUDTO);
			createdInstructionGroupCRUDTO.setInstructionCRUDTOList(instructionCRUDTOList);
			createdInstructionGroupCRUDTO.setTotalNoOfInstructions(
							instructionCRUDTOList.getInstructionListCRUDTO().size());

			createdInstructionGroupCRUDTO.setAction("update");
			createdInstructionGroupCRUDTO
					.setCustomerPaymentProfileKey(updatedInstructionCRUDTO
							.getCustomerPaymentProfileKey());
			createdInstructionGroupCRUDTO
					.setInstrumentClassification(updatedInstructionCRUDTO
							.getInstrumentClassification());
			// The display amount is the instruction's batch total. The display currency comes from
			// setTransferCurrency, which runs just before it is read.
			createdInstructionGroupCRUDTO
					.setDisplayAmount(updatedInstructionCRUDTO.getBatchTotal());
			setTransferCurrency();
			createdInstructionGroupCRUDTO
					.setDisplayCurrency(getTransferCurrency());
			// The group key and version come from instructionGroupDetailsTO, so the update is made
			// against the stored batch and its version.
			createdInstructionGroupCRUDTO
					.setInstructionGroupKey(instructionGroupDetailsTO
							.getInstructionGroupKey());
			createdInstructionGroupCRUDTO
					.setVersionNumber(instructionGroupDetailsTO.getVersion());
			if (getTabbedPane().isEnabledAt(1)
					&&
					(AUTO_RATE.equals(updatedInstructionCRUDTO
							.getDebitTransactions().get(0)
							.getRateSource())
							|| REQUEST_FOR_QUOTE.equals(updatedInstructionCRUDTO
									.getDebitTransactions().get(0)
									.getRateSource()))) {
				createdInstructionGroupCRUDTO.setSkipAllMetroValidations(requestDealBookingFlag);
			}
		} catch (Exception ex) {
			log.logp(Level.SEVERE, className, PREPARE_INSTRUCTION,
					CommonLogUtil.stack2string(ex));
		}
	}

	/**
	 * Builds one debit template with action create and type D. The details panel fills it, and the
	 * transfer-from panel turns it into the pay-from list, which is the list returned. With FX on
	 * both sides, a disabled currency tab gives the template prepareExchangeRate, while an enabled
	 * tab lets the real-time rate request type set the FX fields. In other cases the currency
	 * panel fills the template when the tab is enabled or a per-row rate type was chosen, and its
	 * business errors are logged, not thrown.
	 */
	public List<TransactionCRUDTO> prepareDebitTransaction() {
		List<TransactionCRUDTO> debitTransactions = new ArrayList<TransactionCRUDTO>();
		List<TransactionCRUDTO> payFromTransactions = new ArrayList<TransactionCRUDTO>();
		TransactionCRUDTO debitTransactionCRUDTO = new TransactionCRUDTO();
		debitTransactionCRUDTO.setAction("create");
		debitTransactionCRUDTO
					.setTransactionType("D");

		debitTransactionCRUDTO = getDetailsPnl().prepareDebitTransaction(
		debitTransactionCRUDTO);

		payFromTransactions = getTransferFromPnl()
				.prepareDebitTransactionPayFromDetails(debitTransactionCRUDTO);

		if (super.isTransactionFxApplicableOnBoth()) {

			if (!getTabbedPane().isEnabledAt(1)) {
				debitTransactionCRUDTO = prepareExchangeRate(debitTransactionCRUDTO);
			} else {
				debitTransactionCRUDTO.setRateRequestType(getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRateRequestType().getSelectedItem().toString());
				// For Pre booked deal the foreign amount comes from the deal rows and the rate
				// from calculateExchangeRate. The rate source is "FXC", the quotation is by
				// multiplier and is dated now.
				if("Pre booked deal".equalsIgnoreCase(debitTransactionCRUDTO.getRateRequestType())){
					debitTransactionCRUDTO.setAccountCurrencyAmount(preparetotalForeignExchangeAmountPBD());
					debitTransactionCRUDTO.setExchangeRate(calculateExchangeRate().toString());
					debitTransactionCRUDTO.setRateSource("FXC");
					debitTransactionCRUDTO.setQuotationMethod("Multiplier");
					debitTransactionCRUDTO.setQuotationDate(new Date());
					debitTransactionCRUDTO.setFxContract(ServerConversionCodes.getCurrencyType("Pre booked deal"));

				}else if("Request for quote".equalsIgnoreCase(debitTransactionCRUDTO.getRateRequestType())) {
					// For Request for quote the amount starts at 0.0000 and takes the held
					// instruction-level quote's total when there is one. It is then rounded
					// half-up to 2 places, so 1234.5678 becomes 1234.57. With no held quote it is
					// 0.00.
					totalForeignExchangeConvertedAmount = BigDecimal.valueOf(0.0);
					totalForeignExchangeConvertedAmount = totalForeignExchangeConvertedAmount.setScale(4, BigDecimal.ROUND_HALF_UP);
					if(fxResponseHolder.containsKey(INSTRUCTION_LEVEL_RFQ)){
						totalForeignExchangeConvertedAmount = fxResponseHolder.get(INSTRUCTION_LEVEL_RFQ).getTotalForeignExchangeAmount();
					}
					totalForeignExchangeConvertedAmount = totalForeignExchangeConvertedAmount.setScale(2, BigDecimal.ROUND_HALF_UP);							
					debitTransactionCRUDTO.setAccountCurrencyAmount(totalForeignExchangeConvertedAmount);
					debitTransactionCRUDTO.setExchangeRate(calculateExchangeRate().toString());
					debitTransactionCRUDTO.setRateSource("RTR");
					debitTransactionCRUDTO.setQuotationMethod("Multiplier");
					debitTransactionCRUDTO.setQuotationDate(new Date());
					debitTransactionCRUDTO.setFxContract(ServerConversionCodes.getCurrencyType("Request for quote"));
				}
				try {
					debitTransactionCRUDTO = getCurrencyDetailsPnl().prepareDebitTransaction(debitTransactionCRUDTO);
					calculateDebitAmount();
				} catch (TanzaniteBusinessException ex) {
					log.logp(Level.SEVERE, className, "prepareDebitTransaction () ",
							CommonLogUtil.stack2string(ex));
				}
				calculateDebitAmount();
			}
		} else if (getTabbedPane().isEnabledAt(1) || isRateRequestTypeSelected) {
			try {
				debitTransactionCRUDTO = getCurrencyDetailsPnl().prepareDebitTransaction(
				debitTransactionCRUDTO);
			} catch (TanzaniteBusinessException ex) {
				log.logp(Level.SEVERE, className, "Prepare Debit Transaction",
						CommonLogUtil.stack2string(ex));
			}
		}
		debitTransactions.addAll(payFromTransactions);

		return debitTransactions;
	}
	
	@Override
	public void initializeScreen() {
		
	}

	/**
	 * Lays out the screen and sets up the instrument resolver query for the payment profile. Any
	 * exception is logged and rethrown as ERRloadingFailure. A null originalInstruction is only
	 * logged, after layout has already been done.
	 */
	public void initializeAndLayoutComponents() {
		try {
			initialize();

			if (super.originalInstruction != null
					&& super.originalInstruction.getCreditTransactions() != null
					&& super.originalInstruction.getDebitTransactions() != null) {
				getTransferToPnl().transactionsTbl.getSBAbstractTable3()
						.hideColumn("CreditAmount");
			}

			getDetailsPnl().initializeComponentsForCreate();

			if (super.originalInstruction != null) {
				// Uses the payment profile key from instructionCRUDTO when that is set, and
				// otherwise the original's.
				if(this.getInstructionCRUDTO() != null) {
					setupInstrumentResolverQuery(instructionCRUDTO.getCustomerPaymentProfileKey());
				} else {
					setupInstrumentResolverQuery(super.originalInstruction.getCustomerPaymentProfileKey());
				}

			} else {
				log.logp(
					Level.SEVERE,
					this.className,
					"RepairOwnTransferView - InitializeScreen",
					CommonLogUtil
							.stack2string(new NullPointerException(
									"Instruction to repair null")));
			}
		} catch (Exception e) {
			log.logp(Level.SEVERE, className,
					"RepairOwnTransferView - Constructor ",
					CommonLogUtil.stack2string(e));
			throw new TanzaniteRuntimeException("ERRloadingFailure");
		}
	}

	/**
	 * Adds the batch details panel and the details panel, titles the details panel, and sets the
	 * repair flag; super.initialize() runs last.
	 */
	@Override
	public void initialize() {
		setLayout(new GridBagLayout());

		// Batch Details
		GridBagConstraints gcBatchDetailsPnl = new GridBagConstraints(0, 0, 1,
				1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0);
		add(getBatchDetailsPnl(), gcBatchDetailsPnl);

		// Details Panel
		GridBagConstraints gcDetailsPnl = new GridBagConstraints(0, 0, 1, 1,
				1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0);
		add(getDetailsPnl(), gcDetailsPnl);
		getDetailsPnl().setBorder(new SBI18NTitledBorder("PAY_INIinstructionDetails"));
		setRepair(true);
		super.initialize();
	}

	/**
	 * Loads the audit trail, runs the instrument resolver query, then clears any earlier deal
	 * confirmation. It returns null, and setInitializationDataOnScreen never reads its argument.
	 */
	@Override
	public Object fetchInitializationData() {

		EntityKeyQueryTO entityKeyQueryTO = new EntityKeyQueryTO();
		entityKeyQueryTO.setEntityKey(super.originalInstruction
				.getInstructionId());

		// Load the audit trail before the instrument resolver query.
		if (entityKeyQueryTO.getEntityKey() != null
				&& entityKeyQueryTO.getEntityKey().longValue() != 0) {
			// A null or zero id skips the call and leaves auditTrailList as it was.
			auditTrailList = (InstructionAuditListTO) TypeCastTransferObject
					.typeCast(FlowFactory.getInstance().getFlowController()
							.getTO("PaymentHistoryList",
									entityKeyQueryTO));
		}

		performInstrumentResolverQuery();
		setDealConfirmationStatus(null);
		return null;
	}

	/**
	 * Fills the batch labels from instructionGroupDetailsTO, sets the value date from the
	 * original's execution date in milliseconds, then fills the tables and the audit tab.
	 * Listeners are set up and attached only after all of this, so none of these changes reach
	 * listener code. The status, currency, amount and group key on instructionGroupDetailsTO must
	 * be non-null.
	 */
	public void setInitializationDataOnScreen(Object dataFromFetch) {
		if (super.originalInstruction != null) {
			
			addToBatchBtn.setEnabled(true);
			getValueOwntransferTypeLabel().setText(
					instructionGroupDetailsTO.getPaymentType());
			getValueCurrencyLabel().setText(
					instructionGroupDetailsTO.getDisplayCurrency());
			getbatchIdlabel().setText(
					instructionGroupDetailsTO.getInstructionGroupKey()
							.toString());
			getStatusLabel()
					.setText(
							Internationalizer.getInstance().retreiveStatus(
									"cvainstructionstatus",
									instructionGroupDetailsTO.getStatus()
											.trim()));
			getAmountLabel().setText(
					CurrencyDetails.getInstance().getFormattedAmount(
							UserSingleton.getLocale(),
							instructionGroupDetailsTO.getDisplayAmount()
									.toString(),
							instructionGroupDetailsTO.getDisplayCurrency()));

			String dateCreated = DateConverter2.renderDateAsString(
					instructionGroupDetailsTO.getDateCreated(),
					SBDateFormats.SHORT, SBDateFormats.NONE, SBTimeZones.SERVER);
			if(instructionGroupDetailsTO.getDateCreated() != null)
				getDateCreatedLabel().setText(dateCreated);
			
			// get the credit and the debit accounts and add them to the From
			// and To Panel, and enable the confirm button.
			getDetailsPnl().getValueDateTxt().setSelectedDate(new Date(super.originalInstruction.getExecutionDate()));

			populateDebitAccountTable();
			
			populateScreen();
			
			if (auditTrailList != null) {
				populateAuditTrail();
			}

			// when fetched the text and combo fields, set the parent transfer
			// panel.
			// this sets the fields which have a action listeners.
			setupListeners();
			
			addAllListeners();
			
			getTransferFromPnl().setEditableTransferToPanel(
					getTransferToPnl());
			getTransferToPnl().setItEditOnRepair(true);
			// For a DTFM instrument, the transfer currency list is replaced with the instrument's
			// currencies, and the currency selected before the swap is selected again.
			if ("DTFM".equalsIgnoreCase(getCurrentInstrument()
					.getAccountTypeDTFM())) {
				String selectedCurrency = getTransferFromPnl()
						.getSelectedTransferCurrency();
				getTransferFromPnl().populateTransferCurrencies(
				new HashSet<String>(Arrays
						.asList(getCurrentInstrument()
								.getTransferCurrencies())));
				getTransferFromPnl().getTransferCurrencyCmbox().setSelectedItem(
						selectedCurrency);
			}
		} else {
			log.logp(
				Level.SEVERE,
				this.className,
				"RepairPaymentView - InitializeScreen",
				CommonLogUtil.stack2string(new NullPointerException(
						"Instruction to repair null")));
		}

	}
	
	
	/**
	 * Adds up the amounts of all debit transactions, so 100.00 and 250.50 give 350.50. The sum
	 * goes to updateColumn for the TransferAmount column of the credit table. Each debit
	 * transaction must carry a non-null amount.
	 */
	public void toPanelCreditColumnUpdate(InstructionCRUDTO instructionCRUDTO) {
		List<TransactionCRUDTO> dataList = instructionCRUDTO.getDebitTransactions();
			
	
		BigDecimal amount = new BigDecimal(0);
		for(int i= 0; i<dataList.size();i++){ 
			TransactionCRUDTO transaction = dataList.get(i);
			amount = amount.add(transaction.getAmount());
		}
		
		SBTableModel3 tableModel = getTransferToPnl().getTblTransfers().getSBAbstractTable3().getTableModel();
		tableModel.updateColumn(amount, tableModel.getColumnDefinitionIndex(TRANSFER_AMOUNT));
	}

	// Handle transfers many to one when doing a transfer again.
	private void populateDataFromTransferAgainManyToOne() {
		// Builds one debit row per original debit transaction and one credit row per credit
		// transaction. It also records the debit account ids and a currency for many-to-one use.
		// The from-panel's combos and its amount and reference fields are overwritten on each
		// pass, so after the loop they hold the last debit transaction's values.
		List<Data> dataListFrom = new ArrayList<Data>();

		List<TransactionCRUDTO> debitTransList = super.originalInstruction
				.getDebitTransactions();

		List<Long> debitAcctIDs = new ArrayList<Long>();
		String transferCurrency = null;

		for (int i = 0; i < debitTransList.size(); i++) {
			TransactionCRUDTO instrTO = debitTransList.get(i);
			Data data = new DataImpl();
			getTransferFromPnl().getAccountNumberComboTable().addItem(
					instrTO.getAccountNumber());
			getTransferFromPnl().getTransferCurrencyCmbox().addItem(
					instrTO.getAccountCurrency());
		

			getTransferFromPnl().setAccountID(
					findAccountKey(instrTO.getAccountNumber()));

			// Shows the amount followed by its currency, so 150.00 with currency code X reads
			// "150.00 (X)". A null amount is shown as the text null.
			if (instrTO.getAmount() != null) {
				String debitAmountText = String.valueOf(instrTO.getAmount())
						+ " (" + instrTO.getAccountCurrency() + ")";
				getTransferFromPnl().getDebitAmountTxt().setText(
						debitAmountText);
			} else {
				getTransferFromPnl().getDebitAmountTxt().setText(
						String.valueOf(instrTO.getAmount()));
			}

			getTransferFromPnl().getDebitReferenceTxt().setText(
					instrTO.getDescription());

			String accountNumber = null;
			String serialNumber = null;
			String[] saAccNumDetails = null;
			// A value containing "/" is split into an account number and a serial number;
			// "123456/001" gives account 123456 and serial 001. Without a slash the whole value is
			// the account number, and no SerialNumber is stored.
			if (instrTO.getAccountIbanNumber() != null
					&& instrTO.getAccountIbanNumber().contains("/")) {
				saAccNumDetails = instrTO.getAccountIbanNumber().split("/");
				accountNumber = saAccNumDetails[0];
				serialNumber = saAccNumDetails[1];
			} else {
				accountNumber = instrTO.getAccountIbanNumber();
			}

			// DomesticAccountNumber is written only when the transaction has an account number,
			// but the value stored comes from the IBAN field.
			if (instrTO.getAccountNumber() != null) {
				data.addValue(DOMESTIC_ACCOUNT_NUMBER,
						accountNumber);
			}

			if (serialNumber != null) {
				data.addValue("SerialNumber", serialNumber);
			}

			data.addValue(BIC_CODE, instrTO
					.getBicOrSortCode());
			data.addValue(SORT_CODE, instrTO
					.getBranchSortCode());
			data.addValue("AccountName", instrTO
					.getAccountName());
			data.addValue(TRANSFER_AMOUNT, instrTO
					.getAmount().toString());
			data.addValue(CURRENCY_CODE, instrTO
					.getAccountCurrency());
			data.addValue("DebitReference", instrTO
					.getDescription());
			data.addValue("CountryCode", instrTO
					.getCountryCode());
			data.addValue("BaseCurrencyCode", instrTO
					.getAccountCurrency());
			// The account id is the transaction's key. When the key is null, it is looked up with
			// findAccountKey on the account number.
			if (instrTO.getAccountKey() != null) {
				data.addValue(ACCOUNT_ID, instrTO
						.getAccountKey().toString());
			} else {
				data
						.addValue(
								ACCOUNT_ID,
								String
										.valueOf(findAccountKey(instrTO
												.getAccountNumber())));
			}
			dataListFrom.add(data);
			// Debit ids are looked up by account number even when the transaction already carries
			// a key. The currency kept is the last debit transaction's.
			debitAcctIDs.add(findAccountKey(instrTO.getAccountNumber()));
			transferCurrency = instrTO.getAccountCurrency();
		}
		getTransferFromPnl().getTblTransfers1().getSBAbstractTable3()
				.setData(dataListFrom);

		// Credit Panel
		List<Data> dataList = new ArrayList<Data>();
		List<TransactionCRUDTO> creditTransList = super.originalInstruction
				.getCreditTransactions();

		for (int i = 0; i < creditTransList.size(); i++) {
			TransactionCRUDTO instrTO = creditTransList.get(i);
			Data data = new DataImpl();

			String accountNumber = null;
			String serialNumber = null;
			String[] saAccNumDetails = null;
			if (instrTO.getAccountIbanNumber() != null
					&& instrTO.getAccountIbanNumber().contains("/")) {
				saAccNumDetails = instrTO.getAccountIbanNumber().split("/");
				accountNumber = saAccNumDetails[0];
				serialNumber = saAccNumDetails[1];
			} else {
				accountNumber = instrTO.getAccountIbanNumber();
			}

			if (instrTO.getAccountNumber() != null) {
				data.addValue(DOMESTIC_ACCOUNT_NUMBER,
						accountNumber);
			}

			if (serialNumber != null) {
				data.addValue("SerialNumber", serialNumber);
			}

			// Credit rows differ from debit rows in four ways. BicCode comes from the
			// international bank code, the reference goes under CreditReference, and the country
			// comes from the bank address, which must be non-null. Missing keys are looked up with
			// findCreditAccountKey.
			data.addValue(BIC_CODE, instrTO
					.getInternationalBankCode());
			data.addValue(SORT_CODE, instrTO
					.getBranchSortCode());
			data.addValue("AccountName", instrTO
					.getAccountName());
			data.addValue(TRANSFER_AMOUNT, instrTO
					.getAmount().toString());
			data.addValue(CURRENCY_CODE, instrTO
					.getAccountCurrency());
			data.addValue("CreditReference", instrTO
					.getDescription());
			data.addValue("CountryCode", instrTO
					.getBankAddressTO().getCountryCode());
			data.addValue("BaseCurrencyCode", instrTO
					.getAccountCurrency());
			if (instrTO.getAccountKey() != null) {
				data.addValue(ACCOUNT_ID, instrTO.getAccountKey().toString());
			} else {
				data.addValue(ACCOUNT_ID, String.valueOf(
										findCreditAccountKey(instrTO.getAccountNumber())));
			}
			dataList.add(data);
		}

		getTransferToPnl().getTblTransfers().getSBAbstractTable3().setData(
				dataList);
		setManyToOneDebitAcctIDs(debitAcctIDs);
		setManyToOneDebitCurrency(transferCurrency);
		setMultipleAcctSelected(true);
	}

	/**
	 * Returns the group object when one is held, after stamping the current afcRequired on it.
	 * Otherwise it returns the updated instruction, which is null before the first prepareCRUDTO
	 * or setCRUDTO.
	 */
	@Override
	public AbstractCRUDTO getCRUDTO() {
		if (createdInstructionGroupCRUDTO != null) {
			createdInstructionGroupCRUDTO.setAfcRequired(afcRequired);
			return createdInstructionGroupCRUDTO;
		}
		return updatedInstructionCRUDTO;
	}

	/**
	 * Accepts either transfer object type; null and other types are ignored. An instruction is
	 * stored both as updatedInstructionCRUDTO and as instructionCRUDTO.
	 */
	public void setCRUDTO(TransferObject transferObject) {
		if (transferObject != null) {
			if (transferObject instanceof InstructionGroupCRUDTO) {
				createdInstructionGroupCRUDTO = (InstructionGroupCRUDTO) transferObject;
			}
			if (transferObject instanceof InstructionCRUDTO) {
				updatedInstructionCRUDTO = (InstructionCRUDTO) transferObject;
				instructionCRUDTO = updatedInstructionCRUDTO;
			}
		}
	}

	/**
	 * Collects validation messages and returns false when any are found or a later check stops the
	 * submit. With FX on both sides and the currency tab enabled, the only FX check is for a
	 * missing real-time rate request type, index 0 in a visible panel. Without FX on both sides,
	 * the details, source and currency panels are validated.
	 */
	private boolean doSubmit(String action)
	{
		ArrayList<SBMessage> errorMessages = new ArrayList<SBMessage>();
		if (super.isTransactionFxApplicableOnBoth() && getTabbedPane().isEnabledAt(1)) {
			if (getCurrencyDetailsPnl().getCurrencyDetailsRealTime().isVisible() 
					&& getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRateRequestType().getSelectedIndex() == 0) {
			errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE,"PAY_ERRnoRateRequestType"));
			}
			}else if(!super.isTransactionFxApplicableOnBoth()) {
			String fxType = null;
			try {
				errorMessages = getDetailsPnl().validatePanel(errorMessages,
						instrumentResolver.getThresholdDate());
				if (getTabbedPane().isEnabledAt(1)) {
					if (getCurrencyDetailsPnl().getFxType().getSelectedItem() != null) {
						fxType = getCurrencyDetailsPnl().getFxType().getSelectedItem()
								.toString();
					}
					Date currentDate = DateUtilities.minimizeTime(new Date(),
							DateConverter2.getTimeZone(SBTimeZones.SERVER));
					Date valueDate = getDetailsPnl().getValueDateTxt()
							.getSelectedDate(SBDateFormattedField.DateType.FROM_DATE);
					// With server day D, the limit becomes D+2. A value date of D or D+1 gets the
					// error, D+2 passes, and dates before D skip this test.
					if (valueDate.compareTo(currentDate) >= 0 && fxType != null
							&& fxType.equalsIgnoreCase("Auto rate")) {
						currentDate.setDate(currentDate.getDate() + 2);
						// Auto rate does not allow a value date of today or tomorrow.
						if (valueDate.before(currentDate)) {
							errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE,"PAY_ERRtodayTomorrowValuedate"));
						}
					}
				}
			} catch (TanzaniteBusinessException tbex) {
				// A business exception from panel validation ends the check at once and shows only
				// the messages gathered so far.
				log.logp(Level.SEVERE, className, PREPARE_INSTRUCTION,
						CommonLogUtil.stack2string(tbex));
				setMessages(errorMessages);
				return false;
			}
			getTransferFromPnl().setMultipleAcctSelected(getMultipleAcctSelected());
			errorMessages = getTransferFromPnl().validatePanel(errorMessages);
			
			if(getTabbedPane().isEnabledAt(1)) {
				if (getCurrencyDetailsPnl().getFxType().getSelectedIndex() == -1) {
					errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE,"PAY_ERRnoRateRequestType"));
				}
			}  		
			
			if (getTabbedPane().isEnabledAt(1)) {
				// Validate exchange rate/fx rate screen.
				errorMessages = getCurrencyDetailsPnl().validatePanel(errorMessages,
						 getCurrentInstrument().getInstrumentTimeZone());
			}
		}
	
		errorMessages = getTransferToPnl().validatePanel(errorMessages,instrumentResolver, isCreditReferenceMandatory);
		// The debit total must be positive. For 0.00 the zero is rescaled to 0.00 and compareTo
		// gives 0; for -5.00 it gives 1; both add ERRzeroDebitAmount. A null total adds
		// ERRinvalidDebitAmount instead.
		BigDecimal debitAmount = calculateAmount(getTransferToPnl().getTransferAmountTotal());

		if (debitAmount == null) {
			errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE,"ERRinvalidDebitAmount"));
		} else {
			BigDecimal zero = new BigDecimal(0);
			int comparision = zero.setScale(debitAmount.scale()).compareTo(
					debitAmount);
			if (comparision == 0 || comparision == 1) {
				errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE,"ERRzeroDebitAmount"));
			}
		}

		if (errorMessages.size() > 0) {
			setMessages(errorMessages);
			return false;
		}
		
		// The indicative-panel check and the FX confirmation check each stop the submit when they
		// return true. validateFXConfirmation runs only for a submit while repopulateCRUDTOFlag is
		// true.
		if (validateIndicativePnl()) {
			return false;
		}
		
		if ((SUBMIT_OWN_TRANSFER.equals(action)) && repopulateCRUDTOFlag) {
			if (validateFXConfirmation()) {
				return false;
			}
		}
		
		// The declaration dialog is shown for a submit or an add-to-batch only until it has been
		// accepted once, and only when checkSADisclaimer() holds. The user's answer becomes the
		// result.
		if (((SUBMIT_OWN_TRANSFER.equals(action))
				|| ADD_TO_OT_BATCH.equals(action)) && !disclaimerValidatorEnable
				&& checkSADisclaimer()) {
			if (disclaimerValidator()) {
				return true;
			} else {
				return false;
			}	
		}
		return true;
	}

	/**
	 * Validates the screen before the given action is performed.
	 * 
	 * @param action
	 *            Action event that has been performed.
	 * @return boolean True if validation and processing was ok else false
	 */
	public boolean validateScreen(String action) {
		resetMessage();

		// For SelectAccounts, more than one source row turns on multi-account mode. When the
		// credit table already holds the instrument's maximum, for example 10 rows with a maximum
		// of 10, an error is shown and the select button is disabled. A null maximum sets no
		// limit.
		if ("SelectAccounts".equals(action)) {
			if (getTransferFromPnl().getTblTransfers1()
					.getSBAbstractTable3().getRowCount() > 1) {
				setMultipleAcctSelected(true);
				getTransferToPnl().setMultipleAcctSelected(true);
				getTransferToPnl().setItEditOnRepair(true);
			}
			InstrumentTO instrument = getCurrentInstrument();
			if (instrument != null) {
                            Long maxTransactions = instrument.getMaxCreditTransactionsAllowed();
                            if (maxTransactions != null
					&& 
				maxTransactions.intValue() == getTransferToPnl()
							.getTblRowCount().intValue()) {
                                String params[] = {
					Internationalizer.getInstance().retrieveValue("INIownTransfer"),
					maxTransactions.toString() };

				setMessage(new SBMessage(SBMessage.ERROR_MESSAGE,
					"ERRmaxNoTransactionExeededForInstruction", //$NON-NLS-1$
					params));

				getTransferToPnl().enableSelectAccountsBtn(false);

				return false;
			}
		}
            }

		// Only submit and add to batch need the full validation.
		if ((SUBMIT_OWN_TRANSFER.equals(action)) || ADD_TO_OT_BATCH.equals(action) ) {
			// Submit and add-to-batch first require compliance information when that column is
			// shown. They also require a valid BoP entry when the reportable map is non-empty.
			// Both checks come before any FX check.
			SBTableModel3 tbl = getTransferToPnl().getTblTransfers().getSBAbstractTable3().getTableModel();
		    if (tbl.isColumnVisible("ComplianceInformation") && !getSaOnUsComplianceCheckHelper().isComplianceInfoSelected(getComplianceResponseToHolderMap(),tbl)) {
				setMessage(new SBMessage(SBMessage.ERROR_MESSAGE,"ERRMandatoryComplianceInformation"));
				    return false;
		     }
		    
		if (bopReporatbleMap != null && !bopReporatbleMap.isEmpty()) {
			if (!BopValidationUtils.isValidBopTransaction(bopReporatbleMap, updatedBopSynthesisDetailsTO, getTransferToPnl()
					.getTblTransfers().getSBAbstractTable3())) {
				return false;
			}
		}
		// On the single-account path, FX is tested only when both the account id and the transfer
		// currency are known. The real-time rate request type then picks the check: the pre-booked
		// deal panel's own validation, mandatory exchange-rate text, or an error when
		// compareUtilizationAndTransferAmt returns true.
		if (!getMultipleAcctSelected()) {
			String currBic = getTransferFromPnl()
					.getSelectedAccountBankCode();
			Long accountId = getTransferFromPnl()
					.getSelectedAccountId();
			String transferCurrency = getTransferFromPnl()
					.getSelectedTransferCurrency();
			String creditCurrency = getTransferToPnl()
					.getSelectedCreditAccountCurrency();

			boolean isFxInvolved = false;

			if ((accountId != null) && (transferCurrency != null)) {
				isFxInvolved = instrumentResolver
						.isFXinvolved(accountId, transferCurrency, creditCurrency);
			}
			String rateReqType = null;
			boolean pbdValidator = false;
			boolean rfqAmountValidator = false;
			if(getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRateRequestType().getSelectedItem()!=null){
				rateReqType =  getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRateRequestType()
													.getSelectedItem().toString();
			}
			if (isFxInvolved && rateReqType !=null && rateReqType
					.equalsIgnoreCase("Pre booked deal")) {
					pbdValidator = getCurrencyDetailsPnl().getCurrencyDetailsRealTime()
							.validateScreen(action);
					if (!pbdValidator) { 
						return false;
					}
			
		  }else if(isFxInvolved && rateReqType !=null && rateReqType
					.equalsIgnoreCase("Exchange rate Information")) {
			  // An error is raised only when the text is non-null and blank after trimming.
			  if(null != getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getExchangeRateInfoPanel().getScrollPane().getText() && getCurrencyDetailsPnl().getCurrencyDetailsRealTime().
					  getExchangeRateInfoPanel().getScrollPane().getText().toString().trim().equalsIgnoreCase("")){
				  ArrayList<SBMessage> errorMessages = validateScreenElements();
					if (errorMessages.size() > 0) {
						setMessages(errorMessages);
						return false;
					}
		         }		  
		}else if(isFxInvolved && rateReqType !=null && rateReqType.equalsIgnoreCase("Request for quote")) {
			if( getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getCurrencyDetailsRFQSA().getRequestforQuotePanel().isVisible()) {
				rfqAmountValidator =  getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getCurrencyDetailsRFQSA()
						.compareUtilizationAndTransferAmt(getTransferToPnl().getTransferAmountTotal());
				if(rfqAmountValidator) {
					setMessage(new SBMessage(SBMessage.ERROR_MESSAGE,"PAY_ERRUtilizationAndTransferAmt"));
					return false;
				}
			 }
		    }					
			
	
			// The warning for this bank code appears only while countShowFXWrnAngola is zero, and
			// the counter rises before the dialog opens. Choosing the second option, index 1
			// (INI_CANCEL), stops the submit. Any other answer, including closing the dialog, goes
			// on to doSubmit.
			if (isFxInvolved && currBic.equalsIgnoreCase("SBICAOLU") && countShowFXWrnAngola == 0) {								
				countShowFXWrnAngola = countShowFXWrnAngola+1;
				String[] options = {INI_PROCEED, INI_CANCEL};
                int returnValue = 0;
                returnValue = SBI18NDisplayDialog
                        .showI18NOptionsDialog("PAY_WRNFXInstructionValueDateNotGuaranteed",
                                INI_WARNING, JOptionPane.YES_NO_OPTION,
                                JOptionPane.WARNING_MESSAGE, options);
                if (returnValue == 1) {
                    return false;
                } else {
                    return doSubmit(action);
                }		
			}
		 return doSubmit(action);
					
		}else if(getMultipleAcctSelected()){
			// With several source accounts selected, the per-type FX checks above are skipped and
			// only doSubmit runs.
			return doSubmit(action);								
		 }
		}
		// Actions other than submit and add-to-batch pass with no further checks.
		return true;
	} 
	/**
	 * Returns a single mandatory-field error that names the exchange-rate information field.
	 */
	protected ArrayList<SBMessage> validateScreenElements() {
        ArrayList<SBMessage> message = new ArrayList<SBMessage>();
        String[] params = {Internationalizer.getInstance().retrieveValue("PAY_INIexchangeRateInfo")};
        message.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField", params));
        return message;
     }
	
/**
 * Prepares state for the action named: navigation parameters for the account pickers and BoP, the
 * FxProcessorTO for per-row FX dialogs, and a rebuilt transfer object for AddToOTBatch. The checks
 * are tested in order.
 */
public void notifyAction(String action) {
  if ("SelectAccounts".equals(action)) {
     // Cr acct No.
     prepareSelectAccountNavParameters();
  }
  
  if ("SelectDebitAcc".equals(action)) {
      // Refreshes the static list shared by all instances before the picker parameters are
      // prepared.
      debitAccountsList = getDebitAccountsList();
      prepareSelectDebitAccNavParameters();
   }
  
  if ("BopSynthesisPopUp".equals(action)) {
	     prepareBoPData();
  }
	
  // Opening a per-row FX dialog reuses the FxProcessorTO held for the selected row and marks it as
  // already captured. For a pre-booked deal with nothing held, the current fxProcessorTO is marked
  // as not captured and tied to the selected row.
  if ("ExchangeRateInformation".equalsIgnoreCase(action) && fxResponseHolder.containsKey(getTransferToPnl().getSelectedRowUniqueID())){
	 fxResponseHolder.get(getTransferToPnl().getSelectedRowUniqueID()).setAlreadyFxCaptured(true);
	 setFxProcessorTO(fxResponseHolder.get(getTransferToPnl().getSelectedRowUniqueID()));   
  }
  if ("PreBookedDeal".equalsIgnoreCase(action) ){
	 if(fxResponseHolder.containsKey(getTransferToPnl().getSelectedRowUniqueID())){
		 fxResponseHolder.get(getTransferToPnl().getSelectedRowUniqueID()).setAlreadyFxCaptured(true);
		   setFxProcessorTO(fxResponseHolder.get(getTransferToPnl().getSelectedRowUniqueID()));
	 }else{
		   fxProcessorTO.setAlreadyFxCaptured(false);
		   fxProcessorTO.setRowAccountId(getTransferToPnl().getSelectedRowUniqueID());
	       setFxProcessorTO(fxProcessorTO);
	 }
   	   
  }
  
  // The CurrencyDetails link on a row opens the dialog that matches that row's rate request type.
  // For "Request for quote", a held entry without an FX response gets one built from the first
  // exchange-rate row of the credit transaction at the selected row's index.
  if(CURRENCY_DETAILS.equals(action)){
	SBAbstractTable3 table = getTransferToPnl().getTblTransfers().getSBAbstractTable3();
    selectedRow = table.getSelectedRow();
    if("Pre booked deal".equalsIgnoreCase(table.getTableModel().getAbsoluteValueAt(selectedRow, RATE_REQUEST_TYPE).toString())){
    	pbdOnEdit = true;
    	FlowFactory.getInstance().getFlowController().fireAction("PreBookedDeal");
    }
    
    if("Exchange rate Information".equalsIgnoreCase(table.getTableModel().getAbsoluteValueAt(selectedRow, RATE_REQUEST_TYPE).toString())){
       FlowFactory.getInstance().getFlowController().fireAction("ExchangeRateInformation");
    }
    if("Request for quote".equals(table.getTableModel().getAbsoluteValueAt(selectedRow, RATE_REQUEST_TYPE).toString())){
    	// build the FX response from the credit transaction only when none is held yet
    	if(fxResponseHolder.containsKey(getTransferToPnl().getSelectedRowUniqueID())){
    		if(fxResponseHolder.get(getTransferToPnl().getSelectedRowUniqueID()).getFxResponseTO() == null){
    		responseTO = new FXResponseTO();
    		TransactionCRUDTO credtitTansactions = super.originalInstruction.getCreditTransactions().get(selectedRow);
    		responseTO.setRate(credtitTansactions.getTransactionExchangeRateList().get(0).getRate());
    		responseTO.setCurrencyPair(credtitTansactions.getTransactionExchangeRateList().get(0).getCurrencyPair());
    		responseTO.setValueDate(credtitTansactions.getTransactionExchangeRateList().get(0).getExpiryDate());
    		fxResponseHolder.get(getTransferToPnl().getSelectedRowUniqueID()).setFxResponseTO(FX_SERVICE_MAPPER.mapResponseTO(responseTO));
    		}
    	}
	    FlowFactory.getInstance().getFlowController().fireAction("RFQSATxnLevelView");
    }
  }
    // The quote confirmation message is fired only when validateFXConfirmationTransctionLevel
    // returns false.
    if("RequestForQuote".equals(action)){		
		if(!validateFXConfirmationTransctionLevel()){
			FlowFactory.getInstance().getFlowController().fireAction(RFQSA_CONFIRM_MSG_ID);
		}
	}
  // AddToOTBatch rebuilds the instruction only while repopulateCRUDTOFlag is true. An existing
  // instruction is rebuilt unless a limit warning was accepted. An instruction with
  // FxOnInstruction "Yes" and a rate request type is rebuilt anyway. The group object is then
  // dropped so that getCRUDTO returns the instruction.
  if (ADD_TO_OT_BATCH.equals(action)
			&& repopulateCRUDTOFlag) {
	  if(updatedInstructionCRUDTO != null)
	  {
		  if(!updatedInstructionCRUDTO.getLimitWarning() || (updatedInstructionCRUDTO.getRateRequestType() != null && "Yes".equalsIgnoreCase(updatedInstructionCRUDTO.getFxOnInstruction()))){
		     prepareCRUDTO();
		     setTransferCurrency();
		  }
	  }
	  else {
		  prepareCRUDTO();
		     setTransferCurrency();
	  }
		// A cut-off accepted in overrideIssues marks instructionCRUDTO as awaiting the next
		// business day, so instructionCRUDTO must already be set, as setCRUDTO does.
		if (cutOffTimeExceeded) {
			instructionCRUDTO.setAwaitingNextBusinessday(true);
		} 
		createdInstructionGroupCRUDTO = null;
	}
  
  // Before the per-row quote view opens, the held entry for the selected row gets a fresh quote
  // request.
  if("RFQSATxnLevelView".equals(action) && 
          fxResponseHolder.containsKey(getTransferToPnl().getSelectedRowUniqueID())){
		 fxResponseHolder.get(getTransferToPnl().getSelectedRowUniqueID()).setRfqReuestTO(FX_SERVICE_MAPPER.mapRequestTO(prepareRFQRequestTOforTransaction(rfqRequestTO, false)));
		 setFxProcessorTO(fxResponseHolder.get(getTransferToPnl().getSelectedRowUniqueID()));
		 
  }

  log.logp(Level.FINE, className, "notifyAction", "Exiting notifyAction");
}

/**
 * Handles results that come back from pop-ups and message screens, mostly by storing the FX result
 * or by refiring the saved action.
 */
public void notifyReturn(String actionKey) {
    // After a valid BoP capture, per-transaction FX re-enables the RateRequestType column and
    // instruction-level FX re-enables the currency tab.
    if ("BopSynthesisPopUp".equalsIgnoreCase(actionKey)) {
    	BOPSynthesisDetailsTO bopSynthesisDetails = updatedBopSynthesisDetailsTO.get(getSelectedAccountNo());
    	if(bopSynthesisDetails != null && bopSynthesisDetails.getCustomData().isValid() 
				   && getTransferToPnl() != null){
    		if("PerTransaction".equalsIgnoreCase(getPerTransaction())){
        	  	enableRateRequestTypeColumn();
           }else if((isTransactionFxApplicableOnBoth() || isFxOnCreditTransaction())
				 	 && ENTIRE_INSTRUCTION.equalsIgnoreCase(getEntireInstruction())){   
             getTabbedPane().setEnabledAt(1, true);
           }
    	}
	}
  // Accepting the confirmation copies the deal status onto the instruction and turns off
  // rebuilding, so the confirmed object goes out unchanged. It then refires the action that raised
  // the quote issue.
  if ("RequestForQuoteConfirmMsg".equals(actionKey)) {
	  if(updatedInstructionCRUDTO !=null)
	  {
	  updatedInstructionCRUDTO.setDealConfirm(getDealConfirmationStatus());
	  }
	  repopulateCRUDTOFlag = false;
	  FlowFactory.getInstance().getFlowController().fireAction(crudActionKey);
  }
  // An accepted quote, or a reply while the first debit uses AUTO_RATE, turns off rebuilding. For
  // add-to-batch it also refires the action with setSkipAllMetroValidations(true).
  if ("RequestForQuoteMsg".equals(actionKey) && getDealConfirmationStatus() != null && 
		  getDealConfirmationStatus().equalsIgnoreCase(ACCEPT_QUOTE)){
	  	repopulateCRUDTOFlag = false;
		if(ADD_TO_OT_BATCH.equals(crudActionKey)){
			if(updatedInstructionCRUDTO !=null)
			{
				updatedInstructionCRUDTO.setSkipAllMetroValidations(true);
			}
			FlowFactory.getInstance().getFlowController().fireAction(ADD_TO_OT_BATCH);
		}
  }
  else if ("RequestForQuoteMsg".equals(actionKey) && 
			updatedInstructionCRUDTO.getDebitTransactions().get(0).getRateSource().equals(AUTO_RATE)){
	  	repopulateCRUDTOFlag = false;
		if(ADD_TO_OT_BATCH.equals(crudActionKey)){
			if(updatedInstructionCRUDTO !=null)
			{
				updatedInstructionCRUDTO.setSkipAllMetroValidations(true);
			}
			FlowFactory.getInstance().getFlowController().fireAction(ADD_TO_OT_BATCH);
		}
    }
  // After the billing account picker, a chosen account becomes the nominated account and the first
  // selected row's details are copied into the AccountTO. Add-to-batch is then refired with
  // rebuilding on; prepareCRUDTO keeps that AccountTO because it only fetches one when none is
  // set. With no account chosen, only the flags are cleared.
  if("SelectedBillingAccount".equals(actionKey))
	{
		
	  if (getNominatedAccountKey() != null) {
		  Long nominatedAccountKeyValue = Long.parseLong(getNominatedAccountKey());
		  isOverdrawnBillingaccount = true;
            updatedInstructionCRUDTO.setNominatedAccountKey(nominatedAccountKeyValue);
            if(updatedInstructionCRUDTO.getAccountTO() != null){
            	updatedInstructionCRUDTO.getAccountTO().setDomesticAccountNumber(getSelectedAccountData().get(0).getValue(DOMESTIC_ACCOUNT_NUMBER));
            	updatedInstructionCRUDTO.getAccountTO().setCurrency(getSelectedAccountData().get(0).getValue(CURRENCY_CODE));
            	updatedInstructionCRUDTO.getAccountTO().setSwiftBicCode(getSelectedAccountData().get(0).getValue(BIC_CODE));
            	updatedInstructionCRUDTO.getAccountTO().setDomesticBranchIdentifier(getSelectedAccountData().get(0).getValue(SORT_CODE));
            	updatedInstructionCRUDTO.setNominatedBillingRequired(false);
        	    }
             performSubmitAgain = false;
             repopulateCRUDTOFlag = true;
            FlowFactory.getInstance().getFlowController().fireAction(ADD_TO_OT_BATCH);
         

        
    } 
	  else {
		isOverdrawnBillingaccount = false;
      updatedInstructionCRUDTO.setNominatedBillingRequired(false);
      performSubmitAgain = false;
    }

	}
  // A valid per-row capture marks the selected row's CurrencyDetails cell and stores the
  // FxProcessorTO under its row id. An invalid one resets the rate request type per transaction.
  if ("ExchangeRateInformation".equals(actionKey)) {
	  if(fxProcessorTO.isValidRateRequestTypeIdentifier()){
	    enableCurrencyDetailsColumn("ExchangeRateInformation", -1);
	    fxResponseHolder.put(fxProcessorTO.getRowAccountId(), getFxProcessorTO());
	    }else{
	    	  resetRateRequestTypePerTransaction();
	        }
  }
  if ("PreBookedDeal".equals(actionKey)) {
	  if(fxProcessorTO.isValidRateRequestTypeIdentifier()){
	     enableCurrencyDetailsColumn("ExchangeRateInformation", -1);
	     fxResponseHolder.put(fxProcessorTO.getRowAccountId(), getFxProcessorTO());
	     }else{
	    	 resetRateRequestTypePerTransaction();
	     }
  }
  // A confirmed per-transaction quote is stored under the selected row id, and a success pop-up is
  // shown between deactivating and reactivating the glass pane. Otherwise the rate request type
  // per transaction is reset.
  if(RFQSA_CONFIRM_MSG_ID.equalsIgnoreCase(actionKey) && "PerTransaction".equalsIgnoreCase(getPerTransaction())) {
	 if(fxProcessorTO.isValidRFQTransaction()){ 
		 fxResponseHolder.put(getTransferToPnl().getSelectedRowUniqueID(), fxProcessorTO);
	 	      FlowFactory.getInstance().getFlowController().deactivateGlasspane();
	 	   // Show FX success popup message
	          JOptionPane.showConfirmDialog(null, new za.co.sb.payments.client.instructions.view.RequestForQuotePopup(fxProcessorTO.getFxResponseTO()),
	               "FX deal successful", JOptionPane.DEFAULT_OPTION, JOptionPane.PLAIN_MESSAGE);
	 		FlowFactory.getInstance().getFlowController().activateGlasspane();
	 		enableCurrencyDetailsColumn("RequestForQuote", -1);
	 	}else{
	 	   	resetRateRequestTypePerTransaction();
	      }
	 }	
  
  if("EditInstruction".equals(action)){
		SBAbstractTable3 table = getTransferToPnl().getTblTransfers().getSBAbstractTable3();
	    selectedRow = table.getSelectedRow();
	    if(table.getTableModel().getAbsoluteValueAt(selectedRow, RATE_REQUEST_TYPE) != null && "Pre booked deal".equalsIgnoreCase(table.getTableModel().getAbsoluteValueAt(selectedRow, RATE_REQUEST_TYPE).toString())){
	    	pbdOnEdit = false;
	    }
	    }
}

@Override
public void setupForNotifyReturn(String originalActionKey) {
	
}

@Override
public Object fetchNotifyReturnData(String originalActionKey) {
	return null;
}

/**
 * Finishes an instruction-level quote. A valid response with a deal id is stored under
 * INSTRUCTION_LEVEL_RFQ, where prepareCRUDTO, prepareFXDetails and prepareDebitTransaction read
 * it, and the saved action is refired. An invalid response resets the rate request combo instead.
 * A valid response without a deal id changes nothing.
 */
@Override
public void setNotifyReturnDataOnScreen(String originalActionKey, Object dataFromFetch) {
	if(RFQSA_CONFIRM_MSG_ID.equals(originalActionKey) && getPerTransaction() == null){
		if (fxProcessorTO.isValidRFQTransaction() && fxProcessorTO.getFxResponseTO() != null){
			responseTOForRateId =  FX_SERVICE_MAPPER.map(fxProcessorTO.getFxResponseTO());
			if(responseTOForRateId != null && responseTOForRateId.getFxDealId() != null){
			updatedInstructionCRUDTO.setRFQSAcallRequired(true);
			updatedInstructionCRUDTO.setPBDSAcallRequired(true);
			fxResponseHolder.put(INSTRUCTION_LEVEL_RFQ, fxProcessorTO);
			FlowFactory.getInstance().getFlowController().deactivateGlasspane();
			// Show FX success popup message
			JOptionPane.showConfirmDialog(null, new za.co.sb.payments.client.instructions.view.RequestForQuotePopup(fxProcessorTO.getFxResponseTO()),
          			"FX deal successful", JOptionPane.DEFAULT_OPTION, JOptionPane.PLAIN_MESSAGE);
			updatedInstructionCRUDTO.setSkipAllMetroValidations(true);
			isRateRequestTypeReset = false;
	    	performSubmitAgain = false;
          	canProceed = true;
			FlowFactory.getInstance().getFlowController().activateGlasspane();
  		
			if(ADD_TO_OT_BATCH.equals(crudActionKey)) {
			FlowFactory.getInstance().getFlowController().fireAction(ADD_TO_OT_BATCH);
			} else {
				FlowFactory.getInstance().getFlowController().fireAction(SUBMIT_OWN_TRANSFER);
			}
			}
		}else{
			if (getEntireInstruction() != null && 
					ENTIRE_INSTRUCTION.equalsIgnoreCase(getEntireInstruction())) {
	 		    getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRateRequestType().setSelectedIndex(0);
	 		}else{
	 			updatedInstructionCRUDTO.setRateRequestType(null);
	 			getCurrencyDetailsPnl().getFxType().setSelectedIndex(0);
	 		}
	 	  	performSubmitAgain = false;
		}	
				
	}
}

	/**
	 * Runs after AddToOTBatch. The declaration counts as given for a source account whose bank
	 * country code is "ZA" when checkSADisclaimer() holds, a pending resubmit is fired once, and a
	 * pending message clear is carried out.
	 */
	@Override
	public void notifyActionDone(String actionKey) {
		if (ADD_TO_OT_BATCH.equals(actionKey)) {
			if ("ZA".equals(getTransferFromPnl().getSelectedAccountBankCountryCode()) && !disclaimerValidatorEnable
				&& checkSADisclaimer()) {
					disclaimerValidatorEnable = true;			
			}
			// The flag is cleared before firing, so the refired action runs again only if
			// overrideIssues sets it once more.
			if (performSubmitAgain) {
				performSubmitAgain = false;
				FlowFactory.getInstance().getFlowController().fireAction(ADD_TO_OT_BATCH);
			}
		
		  if(msgClearFlag){
		     resetMessage();
		     msgClearFlag = false;
		  }
		}
}

/**
 * Hides the issue list while a resubmit is pending or metroIssueFlag is set.
 */
public boolean showIssues() {
	if (performSubmitAgain) {
		return false;
    	}else if(metroIssueFlag){
    		return false;
        }else{
    	return true;
    	}
    }

	/**
	 * Asks before leaving the screen. When FX deals are held, the warning text comes from the FX
	 * evaluator. A yes answer removes the listeners, clears the held FX results and returns false;
	 * any other answer returns true.
	 */
	public boolean abortBackEvent() {
		resetMessage();
		SBMessage warningMessage = new SBMessage(SBMessage.WARNING_MESSAGE,"gWRNcancel");

		if (fxWarningMessageEvaluator.validateFxBasedInstruction(fxResponseHolder)) {
			  fxResponseHolder = getCurrencyDetailsPnl().getCurrencyDetailsRealTime().validateInstructionLevelFXCompenent(fxResponseHolder);
			  warningMessage = fxWarningMessageEvaluator.evaluateFXWarningMessgaeType(fxResponseHolder, getCurrentInstrument().getGmContactdetails(), 
					  "CANCEL");
		  }
		
		String[] options = {"INIyes", "INIno"}; 
    	int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(warningMessage, INI_WARNING, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
		if(returnValue == JOptionPane.YES_OPTION){
		   removeAllListeners();
		   fxResponseHolder.clear();
		   return false;
		}else{
			return true; /* 'true' This will cause the back button to be disabled */	
		}
	}
	
/**
 * Handles server issues after an action. A matching issue may show a dialog, and accepting it sets
 * performSubmitAgain and canProceed so that notifyActionDone refires the action. Both flags are
 * cleared on entry, and every path returns false. The three limit-warning groups share
 * LimitMsgDisplayed, so at most one of those dialogs appears per call.
 */
@Override
public boolean overrideIssues(String actionKey, List<IssueTO> issues) {
	
	performSubmitAgain = false;
	canProceed = false;
	IssueTO issue;
	boolean LimitMsgDisplayed = false;

	if (updatedInstructionCRUDTO != null) {

		// Issue 60372 becomes the maximum-transactions error, using the issue's fifth message
		// parameter in the slot that validateScreen fills with the maximum. The issue is then
		// removed from the list.
		if ((issue = IssueFinder.findIssue("HistoryOrm", "60372", issues)) != null) {
			String params[] = { Internationalizer.getInstance().retrieveValue("INIownTransfer"),
					issue.getMessageParams()[4] };

			setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRmaxNoTransactionExeededForInstruction", params));
			issues.remove(issue);

		}

		// Proceeding past 19165 or 19162 turns afcRequired off and rebuilds the instruction before
		// the resubmit. Both issues are removed whatever the answer.
		if (IssueFinder.hasIssue("HistoryOrm", "19165", issues) || IssueFinder.hasIssue("HistoryOrm", "19162", issues)) {
			SBMessage message = new SBMessage(SBMessage.WARNING_MESSAGE,
					"WRNsingleOwnTransferBatchAFCConfirmationRequest");
			String[] options = { "INIproceed", "INIcancel" };
			FlowFactory.getInstance().getFlowController().deactivateGlasspane();
			int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(message, INI_WARNING,
					JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
			FlowFactory.getInstance().getFlowController().activateGlasspane();
			if (returnValue == JOptionPane.YES_OPTION) {
				afcRequired = false;
				prepareCRUDTO();
				performSubmitAgain = true;
				canProceed = true;
			}
			issues = removeIssues(issues, "19165");
			issues = removeIssues(issues, "19162");
		}

		// For 60361, the server's execution date is offered in place of the typed date. Accepting
		// writes it into the value date field and rebuilds, so prepareCRUDTO reads the new date
		// from the details panel.
		if (IssueFinder.hasIssue("HistoryOrm", "60361", issues)) {
			String valueDateString = DateConverter2.renderDateAsString(
					new Date(updatedInstructionCRUDTO.getExecutionDate()), SBDateFormats.SHORT, SBDateFormats.NONE,
					SBTimeZones.SERVER);
			String[] options = { "INIproceedWithProposedDate", "INIcancelAmendDate" };
			String oldDate = getDetailsPnl().getValueDateTxt().getTxtDate().getText();
			String[] params = { oldDate, valueDateString };
			SBMessage message = new SBMessage(SBMessage.WARNING_MESSAGE, "WRNvalueDateChanged", params);
			FlowFactory.getInstance().getFlowController().deactivateGlasspane();
			int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(message, INI_WARNING,
					JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
			FlowFactory.getInstance().getFlowController().activateGlasspane();
			if (returnValue == JOptionPane.YES_OPTION) {
				getDetailsPnl().getValueDateTxt().getTxtDate().setText(valueDateString);
				prepareCRUDTO();
				performSubmitAgain = true;
				canProceed = true;

			}
			
		}

		if (IssueFinder.hasIssue("HistoryOrm", "8007", issues)
				|| IssueFinder.hasIssue("HistoryOrm", "8009", issues)) {
			if (!LimitMsgDisplayed) {
				LimitMsgDisplayed = true;

				String[] buttonOptions = { INI_PROCEED, INI_CANCEL };
				FlowFactory.getInstance().getFlowController().deactivateGlasspane();

				int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(WRN_DO_YOU_WISH_TO_PROCEED,
						INI_WARNING, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, buttonOptions,
						issues);

				FlowFactory.getInstance().getFlowController().activateGlasspane();

				if (returnValue == JOptionPane.YES_OPTION) {
					performSubmitAgain = true;
					canProceed = true;
					// The accepted limit warning is recorded on the instruction. On the refire,
					// notifyAction then skips rebuilding it unless FxOnInstruction is "Yes" and a
					// rate request type is set.
					if (updatedInstructionCRUDTO != null) {
						updatedInstructionCRUDTO.setLimitWarning(true);
					}

				}

			}
		}
		
		if (IssueFinder.hasIssue("HistoryOrm", "8010", issues)
				|| IssueFinder.hasIssue("HistoryOrm", "8011", issues)
				|| IssueFinder.hasIssue("HistoryOrm", "2411003", issues)) {
			if (!LimitMsgDisplayed) {
				LimitMsgDisplayed = true;

				String[] buttonOptions = { INI_PROCEED, INI_CANCEL };
				FlowFactory.getInstance().getFlowController().deactivateGlasspane();

				int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(WRN_DO_YOU_WISH_TO_PROCEED,
						INI_WARNING, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, buttonOptions,
						issues);

				FlowFactory.getInstance().getFlowController().activateGlasspane();

				if (returnValue == JOptionPane.YES_OPTION) {
					performSubmitAgain = true;
					canProceed = true;
					if (updatedInstructionCRUDTO != null) {
						updatedInstructionCRUDTO.setLimitWarning(true);
					}
				}

			}
		}

		if (IssueFinder.hasIssue("HistoryOrm", "8012", issues)) { 
			if (!LimitMsgDisplayed) {
				LimitMsgDisplayed = true;

				String[] buttonOptions = { INI_PROCEED, INI_CANCEL };
				FlowFactory.getInstance().getFlowController().deactivateGlasspane();

				int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(WRN_DO_YOU_WISH_TO_PROCEED,
						INI_WARNING, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, buttonOptions,
						issues);

				FlowFactory.getInstance().getFlowController().activateGlasspane();

				if (returnValue == JOptionPane.YES_OPTION) {
					performSubmitAgain = true;
					canProceed = true;
					if (updatedInstructionCRUDTO != null) {
						updatedInstructionCRUDTO.setLimitWarning(true);
					}
				}

			}
		}
		
		// On a cut-off breach, the server's execution date is saved in execdate before the dialog
		// opens. Proceeding takes effect only when validateCurrencyMatch returns true for the
		// account and transfer currencies. The date is then shown, and cutOffTimeExceeded makes
		// prepareCRUDTO use execdate.
		if (IssueFinder.hasIssue("HistoryOrm", "60364", issues)) {
			String ordAccCurrency = getTransferFromPnl().getSelectedAccountBaseCurrency();
			String transferCurrency = getTransferFromPnl().getSelectedTransferCurrency();
			execdate = updatedInstructionCRUDTO.getExecutionDate();
			String valueDateString = DateConverter2.renderDateAsString(
					new Date(updatedInstructionCRUDTO.getExecutionDate()), SBDateFormats.SHORT,
					SBDateFormats.NONE, SBTimeZones.SERVER);

			String[] buttonOptions = { INI_PROCEED, INI_CANCEL };
			FlowFactory.getInstance().getFlowController().deactivateGlasspane();

			int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNcutOffBreached", INI_WARNING,
					JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, buttonOptions);

			FlowFactory.getInstance().getFlowController().activateGlasspane();

			if (returnValue == JOptionPane.YES_OPTION) {
				if (getFutureDateValidatorHelper().validateCurrencyMatch(ordAccCurrency, transferCurrency)) {
					getDetailsPnl().getValueDateTxt().getTxtDate().setText(valueDateString);
					cutOffTimeExceeded = true;

					performSubmitAgain = true;
					canProceed = true;
				}
			}
		}
		
		// Any of these codes shows the unavailable pop-up and removes "Indicative rate" from the
		// FX type list, unless a banking service attribute named AllowIndicativeFallback has the
		// value "T" in any case. When no item matches, the index ends equal to the item count and
		// nothing is removed. The deal confirmation is cleared and rebuilding is turned back on.
		if (issues != null && (
				IssueFinder.hasIssue("HistoryOrm", "150083", issues)
				|| IssueFinder.hasIssue("HistoryOrm", "150084", issues)
				|| IssueFinder.hasIssue("HistoryOrm", "150085", issues)
				|| IssueFinder.hasIssue("HistoryOrm", "150086", issues)
				|| IssueFinder.hasIssue("HistoryOrm", "150087", issues)
				|| IssueFinder.hasIssue("HistoryOrm", "150088", issues)
				|| IssueFinder.hasIssue("HistoryOrm", "150119", issues)
				)) {
			FlowFactory.getInstance().getFlowController().deactivateGlasspane();
			// GM Unavailable Message pop up
			SBI18NDisplayDialog.showI18NOptionsDialog("PAY_ERRgmUnavailable", "PAY_INIglobalMarketsUnavailable", 
					JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE, new String[] {"INIok"});
			Boolean indicativeFallBackFlag = false;
			ArrayList<String> serviceAttributeValues = new ArrayList<String>();
			String attributeDefinitionName = null;
			if (bankingServiceAttributeListTO != null) {
				for (BankingServiceAttributeTO bankingServiceAttributeTO : bankingServiceAttributeListTO
						.getBankingServiceAttributeTO()) {
					if (bankingServiceAttributeTO.getValue().equalsIgnoreCase("T")) {
						attributeDefinitionName = bankingServiceAttributeTO.getAttributeDefinitionName();
						serviceAttributeValues.add(attributeDefinitionName);
						if (attributeDefinitionName.equalsIgnoreCase("AllowIndicativeFallback")) {
							indicativeFallBackFlag = true;
						}
					}
				}
			}
			int fxRateIndex = 0;
			for (fxRateIndex = 0; fxRateIndex < getCurrencyDetailsPnl().getFxType().getItemCount(); fxRateIndex++) {
				if ("Indicative rate"
						.equals(getCurrencyDetailsPnl().getFxType().getItemAt(fxRateIndex).toString())) {
					break;
				}
			}
			if (!indicativeFallBackFlag && fxRateIndex < getCurrencyDetailsPnl().getFxType().getItemCount()) {
				getCurrencyDetailsPnl().getFxType().removeItemAt(fxRateIndex);
			}
			
			setDealConfirmationStatus(null);
			updatedInstructionCRUDTO.setDealConfirm(null);
			msgClearFlag = true;
			repopulateCRUDTOFlag = true;
			FlowFactory.getInstance().getFlowController().activateGlasspane();
		} else if (issues != null && !IssueFinder.hasIssue("HistoryOrm", "120044",
				issues)) {

			// With no 120044 issue present, any other issue list clears the deal confirmation and
			// turns rebuilding back on.
			setDealConfirmationStatus(null);
			updatedInstructionCRUDTO.setDealConfirm(null);
			repopulateCRUDTOFlag = true;
			if (getDealConfirmationStatus() != null && getDealConfirmationStatus().equals("reject")) {
				msgClearFlag = true;
			}
		}
		
		// Handles issue 120044 when the first debit is on REQUEST_FOR_QUOTE and the action was
		// add-to-batch or submit. The first issue in the list is removed and the action is saved.
		// An add-to-batch with no decision yet and a rate present fires the confirm message. An
		// accepted deal fires the quote message and adds an INFO 120044 issue back. A rejected
		// deal clears the decision and turns rebuilding on.
		if (issues != null && IssueFinder.hasIssue("HistoryOrm", "120044",
				issues)) {
			if(updatedInstructionCRUDTO.getDebitTransactions().get(0).getRateSource().equals(REQUEST_FOR_QUOTE)) {
				if(ADD_TO_OT_BATCH.equals(actionKey) || SUBMIT_OWN_TRANSFER.equals(actionKey)) {
					issues.remove(0);
					crudActionKey = actionKey;
					if(actionKey.equals(ADD_TO_OT_BATCH) && getDealConfirmationStatus() == null && 
							updatedInstructionCRUDTO.getDebitTransactions().get(0).getExchangeRate() != null){
						instructionCRUDTO = updatedInstructionCRUDTO;
						FlowFactory.getInstance().getFlowController().fireAction("RequestForQuoteConfirmMsg");
					} else if(getDealConfirmationStatus() != null && getDealConfirmationStatus().equals("accept")){
						instructionCRUDTO = updatedInstructionCRUDTO;
						FlowFactory.getInstance().getFlowController().fireAction("RequestForQuoteMsg");
						IssueTO issueTo = new IssueTO();
						issueTo.setDomain("HistoryOrm");
						issueTo.setMessageCode("120044");
						issueTo.setIssueType("INFO");
						issues.add(issueTo);
					}else if(getDealConfirmationStatus() != null && getDealConfirmationStatus().equals("reject")){
						setDealConfirmationStatus(null);
						if(updatedInstructionCRUDTO != null){
							updatedInstructionCRUDTO.setDealConfirm(null);
						}
						repopulateCRUDTOFlag = true;
						msgClearFlag = true;
					}
				}
			}else if(updatedInstructionCRUDTO.getDebitTransactions().get(0).getRateSource().equals(AUTO_RATE)) {				
				// For AUTO_RATE, only a submit with no decision yet fires the quote message. It
				// also needs the first debit of the group's first instruction to have a rate, so a
				// group object must be held.
				if(ADD_TO_OT_BATCH.equals(actionKey) || SUBMIT_OWN_TRANSFER.equals(actionKey)) {
					crudActionKey = actionKey;
					if(SUBMIT_OWN_TRANSFER.equals(actionKey) && 
						  getDealConfirmationStatus() == null &&				
						  ((createdInstructionGroupCRUDTO.getInstructionCRUDTOList().getInstructionListCRUDTO().get(0)).
																	getDebitTransactions().get(0)).getExchangeRate() != null){
						FlowFactory.getInstance().getFlowController().fireAction("RequestForQuoteMsg");
					}
				}
			}
		}
		// For 180022, proceeding opens the billing account picker, marks nominated billing as
		// required and arms the resubmit; notifyReturn handles the picker's result.
		if(IssueFinder.findIssue("HistoryOrm", "180022", issues) != null){
			SBMessage message = new SBMessage(SBMessage.WARNING_MESSAGE,
					"WRNAccOverdrawn");
			String[] options = { "INIproceed", "INIcancel" };
			FlowFactory.getInstance().getFlowController().deactivateGlasspane();
			int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(message, INI_WARNING,
					JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
			FlowFactory.getInstance().getFlowController().activateGlasspane();
			if (returnValue == JOptionPane.YES_OPTION) {
				FlowFactory.getInstance().getFlowController().fireAction("SelectedBillingAccount");
				updatedInstructionCRUDTO.setNominatedBillingRequired(true);
				performSubmitAgain = true;
				canProceed = true;
			}
		}
		// For 170103, the issue is removed and a quote is requested at once, using the state of
		// the request-rate box. A valid quote goes to the confirm screen with the action saved,
		// and the method returns. Otherwise the rate request type is reset at instruction level or
		// on the FX type combo, and no resubmit is armed.
		if((issue = IssueFinder.findIssue("HistoryOrm", "170103", issues)) != null){
			issues.remove(issue);
			FlowFactory.getInstance().getFlowController().deactivateGlasspane();
			FXResponseTO fxResponseTO = requestForQouteHelper.requestForQuoteCaller(prepareRFQRequestTOforTransaction(rfqRequestTO, getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRequestRateCheckBox().isSelected()));
			if(fxResponseTO != null && fxResponseTO.isValidResponse()){
				fxProcessorTO = getFxProcessorCreator();
				fxProcessorTO.setFxResponseTO(FX_SERVICE_MAPPER.mapResponseTO(fxResponseTO));
				fxProcessorTO.setRowAccountId(getTransferToPnl().getSelectedRowUniqueID());
				FlowFactory.getInstance().getFlowController().fireAction(RFQSA_CONFIRM_MSG_ID);
				crudActionKey = actionKey;
				performSubmitAgain = false;
				return false;
			}
			 if (getEntireInstruction() != null && 
			    	ENTIRE_INSTRUCTION.equalsIgnoreCase(getEntireInstruction())) {
		 		   getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRateRequestType().setSelectedIndex(0);
		 		}else{
		 		   updatedInstructionCRUDTO.setRateRequestType(null);
		 		   getCurrencyDetailsPnl().getFxType().setSelectedIndex(0);
		 		}
		 	   performSubmitAgain = false;
			return false;
		}
	}
	return false;
}

	public void setInstructionAuditListTO(InstructionAuditListTO auditList) {
		auditTrailList = auditList;
	}

	/**
	 * Label created once at a fixed 150 by 22 pixels; the other batch-detail value labels below
	 * are built the same way.
	 */
	public SBLabel getValueOwntransferTypeLabel() {
		if (lblOwnTransferType == null) {
			lblOwnTransferType = new SBLabel();
			Dimension dimensions = new Dimension(150, 22);
			lblOwnTransferType.setSize(dimensions);
			lblOwnTransferType.setMinimumSize(dimensions);
			lblOwnTransferType.setMaximumSize(dimensions);
			lblOwnTransferType.setPreferredSize(dimensions);
		}
		return lblOwnTransferType;
	}

	public SBLabel getDateCreatedLabel() {
		if (lblDateCreated == null) {
			lblDateCreated = new SBLabel();
			Dimension dimensions = new Dimension(150, 22); 
			lblDateCreated.setSize(dimensions);
			lblDateCreated.setMinimumSize(dimensions);
			lblDateCreated.setMaximumSize(dimensions);
			lblDateCreated.setPreferredSize(dimensions);
		}
		return lblDateCreated;
	}

	public SBLabel getValueCurrencyLabel() {
		if (lblCurrency == null) {
			lblCurrency = new SBLabel();
			Dimension dimensions = new Dimension(150, 22); 
			lblCurrency.setSize(dimensions);
			lblCurrency.setMinimumSize(dimensions);
			lblCurrency.setMaximumSize(dimensions);
			lblCurrency.setPreferredSize(dimensions);
		}
		return lblCurrency;
	}

	public SBLabel getbatchIdlabel() {
		if (lblBatchId == null) {
			lblBatchId = new SBLabel();
			Dimension dimensions = new Dimension(150, 22); 
			lblBatchId.setSize(dimensions);
			lblBatchId.setMinimumSize(dimensions);
			lblBatchId.setMaximumSize(dimensions);
			lblBatchId.setPreferredSize(dimensions);
		}
		return lblBatchId;
	}

	public SBLabel getStatusLabel() {
		if (lblStatus == null) {
			lblStatus = new SBLabel();
			Dimension dimensions = new Dimension(150, 22); 
			lblStatus.setSize(dimensions);
			lblStatus.setMinimumSize(dimensions);
			lblStatus.setMaximumSize(dimensions);
			lblStatus.setPreferredSize(dimensions);
		}
		return lblStatus;
	}

	/**
	 * Builds the batch details box once, with six value labels across row 0. Each label has
	 * weightX 0.16, about one sixth of the width. The details panel's value date field sits on row
	 * 1, column 0.
	 */
	private SBPanel getBatchDetailsPnl() {
		if (ownTransferBatchDetailsPanel == null) {
			ownTransferBatchDetailsPanel = new SBPanel();
			ownTransferBatchDetailsPanel.setLayout(new GridBagLayout());
			ownTransferBatchDetailsPanel.setBorder(new SBI18NTitledBorder("PAY_INIownTransferBatchDetails"));
			FluentGridBagHelper helper = new FluentGridBagHelper(ownTransferBatchDetailsPanel);
			helper.x(0).y(0).anchorNW().fillHoriz().weightX(0.16f).weightY(0.5f).insets(0, 10, 0, 10)
					.addSimpleField("ownTransferType", getValueOwntransferTypeLabel(), false, FillBehavior.NONE, "INIownTransferType");
			helper.x(1).y(0).anchorNW().fillHoriz().weightX(0.16f).weightY(0.5f).insets(0, 10, 0, 10)
					.addSimpleField("batchId", getbatchIdlabel(), false, FillBehavior.NONE, "PAY_INIbatchId");
			helper.x(2).y(0).anchorNW().fillHoriz().weightX(0.16f).weightY(0.5f).insets(0, 10, 0, 10)
					.addSimpleField("dateCreated", getDateCreatedLabel(), false, FillBehavior.NONE, "PAY_INIdateCreated");
			helper.x(3).y(0).anchorNW().fillHoriz().weightX(0.16f).weightY(0.5f).insets(0, 10, 0, 10)
					.addSimpleField("status", getStatusLabel(), false, FillBehavior.NONE, "PAY_INIstatus");
			helper.x(4).y(0).anchorNW().fillHoriz().weightX(0.16f).weightY(0.5f).insets(0, 10, 0, 10)
					.addSimpleField("amount", getAmountLabel(), false, FillBehavior.NONE, "PAY_INIamount");
			helper.x(5).y(0).anchorNW().fillNone().weightX(0.16f).weightY(0.5f).insets(0, 10, 0, 10)
					.addSimpleField("valueCurrency", getValueCurrencyLabel(), false, FillBehavior.NONE,
							"PAY_INIcurrency");
			
			//		 For valueDate
			helper.x(0)
			.y(1)
			.anchorNW()
			.fillNone()
			.weightX(.16f)
			.weightY(.5f)
			.insets(0, 10, 0, 10)
			.addSimpleField("valueDate", getDetailsPnl().getValueDateTxt(), false,FillBehavior.NONE, "INIvalueDate");
		}
		
		return ownTransferBatchDetailsPanel;
	}
	
	/**
	 * Date field created once, 100 by 22 pixels, starting at the current date in the server time
	 * zone; populateScreen gives it focus.
	 */
	public SBCalendarTextField getValueDateTxt(){
		if(valueDateTxt == null) {
			valueDateTxt = new SBCalendarTextField(new Date(), SBTimeZones.SERVER);
			Dimension dimensions = new Dimension(100, 22);
			valueDateTxt.setSize(dimensions);
			valueDateTxt.setMinimumSize(dimensions);
			valueDateTxt.setMaximumSize(dimensions);
			valueDateTxt.setPreferredSize(dimensions);
		}
		return valueDateTxt;
	}
	private SBCalendarTextField valueDateTxt = null;

	/**
	 * Overrides the inherited getter with a covariant return type, so callers here get the repair
	 * details panel and its repair-specific methods directly.
	 */
	@Override
	public EditableRepairOwnTransferDetailsPanel getDetailsPnl() {
		if (detailsPnl == null) {
			detailsPnl = new EditableRepairOwnTransferDetailsPanel();
		}
		return detailsPnl;
	}

	public String getDealConfirmationStatus() {
		return dealConfirmationStatus;
	}
	
	public void setDealConfirmationStatus(String dealConfirmationStatus) {
		this.dealConfirmationStatus = dealConfirmationStatus;
	}

	public InstructionGroupCRUDTO getCreatedInstructionGroupCRUDTO() {
		return createdInstructionGroupCRUDTO;
	}

	public void setCreatedInstructionGroupCRUDTO(
			InstructionGroupCRUDTO createdInstructionGroupCRUDTO) {
		this.createdInstructionGroupCRUDTO = createdInstructionGroupCRUDTO;
	}

	public InstructionCRUDTO getInstructionCRUDTO() {
		return this.instructionCRUDTO;
	}
	
	public void setInstructionCRUDTO(InstructionCRUDTO instructionCRUDTO) {
		 this.instructionCRUDTO = instructionCRUDTO;
	}
		
	/**
	 * Writes the static list, so the new list is seen by every instance.
	 */
	public void setDebitAccountsList(List<Data> debitAccountsList) {
		RepairOwnTransferView.debitAccountsList = debitAccountsList;
	}
	
	/**
	 * Shows the declaration dialog after deactivating the glass pane. Only the first option,
	 * INIaccept (YES_OPTION), records acceptance and returns true.
	 */
	private boolean disclaimerValidator() {
		String[] buttonOptions = { "INIaccept", "INIcancel" };
		FlowFactory.getInstance().getFlowController().deactivateGlasspane();
		int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("PAY_INIconfirmationOfDeclarationMessage",
				"PAY_INIconfirmationOfDeclaration", JOptionPane.YES_NO_OPTION, JOptionPane.PLAIN_MESSAGE,
				buttonOptions);
		if (returnValue == JOptionPane.YES_OPTION) {
			disclaimerValidatorEnable = true;
			return true;
		}
		return false;
	}
	@Override
	public void setDefaultAccountNumber() {
		
	}

	@Override
	public Long getPaymentProfileEntityKey() {
		return paymentProfileEntityKey;
	}

	@Override
	public void setPaymentProfileEntityKey(Long paymentProfileEntityKey) {
		this.paymentProfileEntityKey = paymentProfileEntityKey;
	}

}
