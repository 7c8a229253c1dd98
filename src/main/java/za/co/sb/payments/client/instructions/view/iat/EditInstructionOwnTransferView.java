package za.co.sb.payments.client.instructions.view.iat;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import org.apache.commons.lang.SerializationUtils;
import org.mapstruct.factory.Mappers;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.calendar.SBDateFormattedField;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.label.SBI18NLabel;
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
import za.co.sb.payments.client.instructions.view.tpp.TransactionTypeComboRenderer;
import za.co.sb.payments.common.to.BankingServiceAttributeTO;
import za.co.sb.payments.common.to.instruction.TransactionExchangeRateCRUDTO;
import za.co.sb.payments.common.utils.PaymentConstants;
import za.co.sb.payments.common.utils.payments.instructions.PreBookDealRealTimeAssister;
import za.co.sb.payments.cva.utils.BopValidationUtils;
import za.co.sb.payments.cva.utils.ServerConversionCodes;
import za.co.sb.payments.fxservice.to.FXResponseTO;
import za.co.sb.payments.instructionservice.to.AccountTO;
import za.co.sb.payments.instructionservice.to.InstructionCRUDTO;
import za.co.sb.payments.instructionservice.to.InstructionCRUDTOList;
import za.co.sb.payments.instructionservice.to.InstructionGroupCRUDTO;
import za.co.sb.payments.instructionservice.to.InstrumentTO;
import za.co.sb.payments.instructionservice.to.TransactionCRUDTO;
import za.co.sb.payments.interfacemapper.FxServiceMapper;
import za.co.sb.payments.to.customerpaymenttypes.PaymentTypeCRUDTO;
import za.co.sb.payments.to.fx.FxProcessorTO;

/**
 * Edit own transfer (funds transfer) instruction screen.
 */
public class EditInstructionOwnTransferView extends AbstractEditOwnTransferView implements ScreenComponent {
	
	/**
	 * Column and value key for the credit amount; toPanelCreditColumnUpdate writes the summed
	 * debit amount into this column and populateDataFromTransferAgainManyToOne stores each row's
	 * amount under it.
	 */
	private static final String TRANSFER_AMOUNT = "TransferAmount";
	/**
	 * SUBMIT_OWN_TRANSFER and ADD_TO_OT_BATCH are the only two actions that get full validation in
	 * validateScreen and a CRUD rebuild in notifyAction; every other action passes validateScreen
	 * without those checks.
	 */
	private static final String SUBMIT_OWN_TRANSFER = "SubmitOwnTransfer";
	/**
	 * Column in the credit table holding each row's rate request type; populateScreen writes it
	 * and notifyAction reads it to choose which FX sub-screen to open.
	 */
	private static final String RATE_REQUEST_TYPE = "RateRequestType";
	/**
	 * Action fired once a quote has been obtained; its return is handled per transaction in
	 * notifyReturn and at instruction level in setNotifyReturnDataOnScreen, depending on whether
	 * getPerTransaction() is set.
	 */
	private static final String RFQSA_CONFIRM_MSG_ID = "RFQSAConfirmMsgId";

	private static final String PREPARE_INSTRUCTION = "Prepare Instruction ";
	/**
	 * Key in fxResponseHolder for a quote that covers the whole instruction, kept apart from the
	 * per-row unique IDs; whether this key is present decides if credit transactions get the
	 * stored quote's rate and utilised amounts.
	 */
	private static final String INSTRUCTION_LEVEL_RFQ = "InstructionLevelRFQ";
	private static final String INI_WARNING = "INIwarning";
	private static final String INI_PROCEED = "INIproceed";
	private static final String INI_CANCEL = "INIcancel";
	/**
	 * Marker stored through setEntireInstruction for instruction-level FX, and later compared
	 * case-insensitively against getEntireInstruction().
	 */
	private static final String ENTIRE_INSTRUCTION = "EntireInstruction";
	/**
	 * Value keys for Data rows; notifyReturn reads the same keys back from the selected billing
	 * account row, so a rename here must also change the table definitions that use them.
	 */
	private static final String DOMESTIC_ACCOUNT_NUMBER = "DomesticAccountNumber";
	private static final String CURRENCY_CODE = "CurrencyCode";
	private static final String SORT_CODE = "SortCode";
	private static final String BIC_CODE = "BicCode";
	private static final String ADD_TO_OT_BATCH = "AddToOTBatch";

	// Component Variable
	/**
	 * The updated repairOwnTransferCRUDTO from the Save.
	 */
	private InstructionCRUDTO updatedInstructionCRUDTO = null;

	/**
	 * Set by overrideIssues when the user accepts a prompt. notifyActionDone consumes it by
	 * clicking submit again or by firing ADD_TO_OT_BATCH, and showIssues returns false while it is
	 * set.
	 */
	private boolean performSubmitAgain = false;

	/**
	 * Class name passed as the source class to every logp call.
	 */
	private final String className = EditInstructionOwnTransferView.class.getName();

	private SBI18NLabel valueDateLbl = null;
	// Logger
	private final Logger log = LoggerFactory.getLoggerComponent().getLogger(className);

	/**
	 * Group sent on submit. notifyAction creates it when it is null, prepareInstructionGroupCRUDTO
	 * fills it, and after ADD_TO_OT_BATCH it is set back to null; setCRUDTO can also replace it.
	 */
	private InstructionGroupCRUDTO createdInstructionGroupCRUDTO;

	/**
	 * Rebuilt on each prepareInstructionGroupCRUDTO call and always holds exactly one instruction,
	 * the updated one.
	 */
	private InstructionCRUDTOList instructionCRUDTOList;

	/**
	 * Header labels, created lazily by their getters at a fixed 150 by 22 size.
	 */
	private SBLabel lblOwnTransferType = null;
	private SBLabel lblDateCreated = null;
	private SBLabel lblBatchId = null;
	private SBLabel lblStatus = null;
	private SBLabel lblAmount = null;
	private SBLabel lblCurrency = null;

	/**
	 * Once true, the declaration dialog is not shown again. It is set when the user accepts in
	 * disclaimerValidator, or in notifyActionDone for a ZA ordering account when the instrument
	 * needs the disclaimer.
	 */
	private boolean disclaimerValidatorEnable = false;
	/**
	 * Set together by the cut-off prompt in overrideIssues: when the flag is true, prepareCRUDTO
	 * takes the execution date from execdate rather than from the value date field, and
	 * ADD_TO_OT_BATCH marks the instruction as awaiting the next business day.
	 */
	private boolean cutOffTimeExceeded = false;
	private Long execdate = null;

	private SBPanel ownTransferBatchDetailsPanel = null;
	private EditableRepairOwnTransferDetailsPanel detailsPnl = null;

	/**
	 * Rate source codes compared with the first debit transaction's rate source to detect
	 * auto-rate and quote instructions.
	 */
	private static final String AUTO_RATE = "ATR";
	private static final String REQUEST_FOR_QUOTE = "RFQ";
	/**
	 * Compared case-insensitively with dealConfirmationStatus in notifyReturn, while
	 * overrideIssues compares the literals "accept" and "reject" case-sensitively.
	 */
	private static final String ACCEPT_QUOTE = "accept";

	/**
	 * Remembers the submit or add-to-batch action that a quote confirmation interrupted, so
	 * notifyReturn and setNotifyReturnDataOnScreen can fire that same action again; it starts as
	 * an empty string.
	 */
	private String crudActionKey = "";

	/**
	 * Set from outside through the setter. The code treats null as "no decision yet", and "accept"
	 * and "reject" as the user's choice. It is cleared in fetchInitializationData and on several
	 * overrideIssues paths.
	 */
	private String dealConfirmationStatus = null;

	/**
	 * When true, notifyAction rebuilds the CRUD objects for submit or add-to-batch. It is set
	 * false before the confirmed action is fired again, so the objects that carry the deal
	 * confirmation are sent without being rebuilt, and set back to true by overrideIssues.
	 */
	private boolean repopulateCRUDTOFlag = true;

	/**
	 * Asks notifyActionDone to clear the screen messages once after a submit or add-to-batch,
	 * after which the flag is reset.
	 */
	private boolean msgClearFlag = false;

	/**
	 * Set when issue 120044 is returned; after that showIssues returns false. Nothing in this
	 * class sets it back to false.
	 */
	private boolean metroIssueFlag;

	/**
	 * Shares the same object as updatedInstructionCRUDTO when setCRUDTO receives an instruction;
	 * reset() uses its debit count to choose between the Many-To-One and One-To-One layouts.
	 */
	private InstructionCRUDTO instructionCRUDTO;

	/**
	 * Static, so every instance of this view shares one list; notifyAction overwrites it on
	 * SelectDebitAcc, and so does setDebitAccountsList.
	 */
	public static List<Data> debitAccountsList = new ArrayList<Data>();
	/**
	 * Counts how often the FX value-date warning has been shown for the fixed bank code in
	 * validateScreen; it is incremented before the dialog opens, and nothing here resets it, so
	 * the warning appears once per view.
	 */
	int countShowFXWrnAngola = 0;

	
	/**
	 * Profile name shown in the own transfer type label; setPaymentProfileName sets both this
	 * field and the label.
	 */
	private String ownTransferTypeName = null;

	protected Map<String, Object> rateRequestMap = new HashMap<String, Object>();
	public boolean errMandatoryFXC = false;
	private boolean isSaDisclaimerShown;
	/**
	 * Nominated billing account fetched once by prepareCRUDTO; it is null when the ordering
	 * account's bank country is not ZA.
	 */
	protected AccountTO accountTO;
	/**
	 * Set through the flow; notifyReturn parses it with Long.parseLong, so a value that is not
	 * numeric throws NumberFormatException there.
	 */
	protected String nominatedAccountKey = null;

	protected PaymentTypeCRUDTO paymentTypeDetailTO = null;
	/**
	 * Set true by populateScreen when the first credit transaction carries exchange rate
	 * information.
	 */
	protected boolean isExchangeRateInformation = false;
	
	boolean currencyCheck = false;
	/**
	 * MapStruct mapper, obtained once, that converts FX response and request objects between the
	 * client and service types.
	 */
	private static final FxServiceMapper FX_SERVICE_MAPPER= Mappers.getMapper(FxServiceMapper.class);

	/**
	 * Creates a new EditInstructionOwnTransferView object.
	 */
	public EditInstructionOwnTransferView() {
		// The details panel is built right after the base class so its create-mode components
		// exist before any later population; any exception is logged with its stack and turned
		// into a TanzaniteRuntimeException with key ERRloadingFailure, so construction fails
		// instead of returning a partly built view.
		super();
		try {
			getDetailsPnl().initializeComponentsForCreate();
		} catch (Exception e) {
			log.logp(Level.SEVERE, className, "RepairOwnTransferView - Constructor ", CommonLogUtil.stack2string(e));
			throw new TanzaniteRuntimeException("ERRloadingFailure");
		}
	}

	/**
	 * Resets the components to their defaulted values
	 * 
	 */
	@Override
	public void reset() {
		log.logp(Level.FINE, className, "reset", "Entering reset");
		// Listeners are removed before the panels are reset and refilled, so that this
		// programmatic work does not fire change handlers; they are added back after the credit
		// table has been restored.
		removeAllListeners();
		getTransferToPnl().reset();
		getTransferFromPnl().reset();
		getCurrencyDetailsPnl().reset();
		getDetailsPnl().reset();
		// Tab 1 is the currency details tab; it is disabled and tab 0 is selected here, and
		// populateScreen enables it again when FX applies.
		getTabbedPane().setEnabledAt(1, false);
		getTabbedPane().setSelectedIndex(0);

		getSubmitBtn().setEnabled(false);

		populateScreen();
		// this to handle to many to one trn
		List<Data> s = null;
		// The credit rows are copied into a new list before clearTable empties the table; if the
		// table is not built yet the NullPointerException is caught and tableData stays null, and
		// that null is later passed to setData as it is.
		List<Data> tableData = null;
		try {
			s = getTransferToPnl().getTblTransfers().getSBAbstractTable3().getTableModel().getData();
			tableData = new ArrayList<Data>(s);
		} catch (NullPointerException npe) {
			tableData = null;
		}
		getTransferToPnl().clearTable();
		getTransferToPnl().removeAll();
		// Two or more debit transactions mean several debit accounts feed one credit, so the
		// credit panel is rebuilt in the Many-To-One layout; one debit keeps One-To-One. The
		// rebuild is why the saved rows are set back afterwards.
		if (instructionCRUDTO != null && instructionCRUDTO.getDebitTransactions().size() >= 2) {
			getTransferToPnl().reInitializeToPanle("Many-To-One");
		} else {
			getTransferToPnl().reInitializeToPanle("One-To-One");

		}

		getTransferToPnl().getTblTransfers().getSBAbstractTable3().setData(tableData);
		addAllListeners();
		setMultipleAcctSelected(false);
		getTransferToPnl().setMultipleAcctSelected(false);
		// The same debit count test then puts the from-panel into multi-account mode.
		// populateDataFromTransferAgainManyToOne reads originalInstruction, not instructionCRUDTO,
		// and the credit amount column gets the sum of instructionCRUDTO's debit amounts.
		if (instructionCRUDTO != null && instructionCRUDTO.getDebitTransactions().size() >= 2) {
			getTransferFromPnl().initializeForMultiAccountCreate(instructionCRUDTO);
			populateDataFromTransferAgainManyToOne();
			getTransferFromPnl().setEditableTransferToPanel(getTransferToPnl());

			getTransferToPnl().setMultipleAcctSelected(true);
			setMultipleAcctSelected(true);
			toPanelCreditColumnUpdate(instructionCRUDTO);
		}
		// Component enablement is recalculated after all the data has been restored, then the view
		// is repainted and laid out again.
		enableValidComponents();
		repaint();
		revalidate();

		log.logp(Level.FINE, className, "reset", "Exiting reset");
	}

	/**
	 * populate screen with transaction Details
	 * 
	 */
	public void populateScreen() {
		log.logp(Level.FINE, className, "populateScreen", "Entering populateScreen");
		// Populate the page with the Debit Transaction Details
		TransactionCRUDTO debitTransactionCRUDTO = originalInstruction.getDebitTransactions().get(0);

		// if transfer currency is empty means, the original fromAcc is closed.
		// Populate ToAccounts
		if (getTransferFromPnl().setAccountNumber(debitTransactionCRUDTO.getAccountNumber(), debitTransactionCRUDTO.getAccountCurrency())) {

			// The block up to the else runs only when the from-panel accepts the original debit
			// account and currency. When it does not, the select-accounts and submit buttons are
			// disabled and the FX tab stays as reset() left it.
			getTransferFromPnl().populateTransferCurrencies(instrumentResolver.getTransferCurrenciesForOrderingAccount(getTransferFromPnl().getSelectedAccountId()));
			getTransferFromPnl().populateDetails(debitTransactionCRUDTO);

			getTransferToPnl().populateTransactions(originalInstruction.getCreditTransactions());
			List<TransactionCRUDTO> creditTransactions = originalInstruction.getCreditTransactions();
			// The Document column is hidden for each credit whose account type is not 910 and
			// shown, ending the loop, at the first credit that is; with credits [X, 910] it is
			// hidden and then shown, and with no credits the column is left unchanged.
			for (TransactionCRUDTO tx : creditTransactions) {
				if (tx.getAccountType() != null && "910".equals(tx.getAccountType())) {
					getTransferToPnl().getTblTransfers().getSBAbstractTable3().showColumn("Document");
					break;
				} else {
					getTransferToPnl().getTblTransfers().getSBAbstractTable3().hideColumn("Document");
				}
			}
			getTransferToPnl().enableSelectAccountsBtn(true);
			getSubmitBtn().setEnabled(true);

			// Init legalAccount as if 1:M else will be done when picking accs
			setLegalDebitAccountOwner(originalInstruction.getLegalDebitCustomerNumber());

			// Real-time FX set-up can set isSA_ICM_OwnTransfer_Ins_Lvl, and while that is true
			// both older FX branches below are skipped.
			if (isTransactionFxApplicableOnBoth()) {
				initializeRealTimeFxScreen();
			}

			// Populate the FX type or compound payment type
			if (!isSA_ICM_OwnTransfer_Ins_Lvl && instrumentResolver.isFXinvolved(getTransferFromPnl().getSelectedAccountId(), getTransferFromPnl().getSelectedTransferCurrency(), null)) {
				// First branch: FX between the debit account and the transfer currency alone
				// (credit currency passed as null), with the currency details taken from the debit
				// transaction. The else-if checks again with the credit account currency, uses the
				// first credit transaction, and recalculates the credit amount column.
				getTabbedPane().setEnabledAt(1, true);

				// Reset the contents of the currency details panel ready for
				// the new selection.
				fxTypesPopulate();
				resetMessage();

				getCurrencyDetailsPnl().populateCurrencyDetails(debitTransactionCRUDTO, getTransferFromPnl().getSelectedAccountCurrency(), getTransferFromPnl().getSelectedTransferCurrency());

				getCurrencyDetailsPnl().setPreviousSelectedFxTypeIndex();

			} else if (!isSA_ICM_OwnTransfer_Ins_Lvl && instrumentResolver.isFXinvolved(getTransferFromPnl().getSelectedAccountId(), getTransferFromPnl().getSelectedTransferCurrency(),
					getTransferToPnl().getSelectedCreditAccountCurrency())) {
				// FX here exists only because of the credit account's currency, so the credit
				// column is made editable and its amounts are recomputed from the chosen rate.
				getTabbedPane().setEnabledAt(1, true);
				fxTypesPopulate();
				resetMessage();
				getCurrencyDetailsPnl().populateCurrencyDetails(originalInstruction.getCreditTransactions().get(0), getTransferToPnl().getSelectedCreditAccountCurrency(),
						getTransferFromPnl().getSelectedTransferCurrency());
				getCurrencyDetailsPnl().setPreviousSelectedFxTypeIndex();
				enableCreditColumn();
				recalculateCreditAmountColumn();
			}
		} else {
			getTransferToPnl().enableSelectAccountsBtn(false);
			getSubmitBtn().setEnabled(false);
		}
		// if the orginal transaction is many to one.
		if (originalInstruction != null) {
			// check if many to one
			if (originalInstruction.getDebitTransactions().size() >= 2) {
				// Many-to-one set-up is repeated from originalInstruction so that the debit and
				// credit tables reflect the instruction being edited, and the credit amount
				// becomes the total of its debits.
				getTransferFromPnl().initializeForMultiAccountCreate(originalInstruction);
				populateDataFromTransferAgainManyToOne();
				getTransferFromPnl().setEditableTransferToPanel(getTransferToPnl());

				getTransferToPnl().setMultipleAcctSelected(true);
				toPanelCreditColumnUpdate(originalInstruction);
			}
			// enable the valid components
			enableValidComponents();

		}
		// initial focus on value date
		getValueDateTxt().requestFocusInWindow();

		// disable account selection for request for quote and auto rate
		if (getTransferFromPnl().getSelectedAccountId() != null && getTransferFromPnl().getSelectedTransferCurrency() != null && originalInstruction != null) {
			// The first debit's rate source is turned into a rate request type name; for a quote
			// or auto rate, the credit accounts are locked by disabling the select and remove
			// buttons, so the credits tied to that rate cannot be changed.
			TransactionCRUDTO transactionCRUDTO = originalInstruction.getDebitTransactions().get(0);
			if (transactionCRUDTO.getRateSource() != null) {
				String rateRequestType = PaymentConstants.getRateRequestType(transactionCRUDTO.getRateSource().toString().trim());
				if (rateRequestType.equalsIgnoreCase("Request for quote") || rateRequestType.equalsIgnoreCase("Auto rate")) {
					getTransferToPnl().getBtnSelectAccounts().setEnabled(false);
					getTransferToPnl().getBtnRemoveSelected().setEnabled(false);
				}
			}
		}

		// BOP monetary details are loaded from the original into updatedBopSynthesisDetailsTO and
		// bopReporatbleMap; validateScreen later checks the table against that same map.
		BopValidationUtils.getOrginalInstructionBopMonetaryDetailsIAT(originalInstruction, updatedBopSynthesisDetailsTO, bopReporatbleMap, getTransferToPnl().getTblTransfers()
				.getSBAbstractTable3().getTableModel());

		// The BOP synthesis column is shown only when the credit panel reports that it is
		// available, and only if it is hidden.
		if (getTransferToPnl().isBopColoumnAvailable()) {
			SBAbstractTable3 tbl = getTransferToPnl().getTblTransfers().getSBAbstractTable3();
			String bopColumn = "BopSynthesis";
			if (!tbl.isColumnVisible(bopColumn)) {
				tbl.showColumn(bopColumn);
			}

		}

		// The pre-booked deal table is always cleared when credits exist, and refilled only when
		// the original had FX on the instruction ("Yes"); otherwise dataList stays null and the
		// table is left empty.
		if (originalInstruction.getCreditTransactions() != null && originalInstruction.getCreditTransactions().size() > 0) {
			SBScrollableTable3 table = getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getPreBookedCurrencyDetails(null).getPrebookedDealTbl(null);
			table.getSBAbstractTable3().removeAllRows();
			List<Data> dataList = null;

			for (TransactionCRUDTO transactionCRUDTO : originalInstruction.getCreditTransactions()) {
				if (transactionCRUDTO.getDocSightFundsTransferDocumentList() != null) {
				}
			}

			if (originalInstruction != null && "Yes".equalsIgnoreCase(originalInstruction.getFxOnInstruction())) {
				dataList = PreBookDealRealTimeAssister.populateTransactionExchangeRateCRUDValues(originalInstruction.getCreditTransactions());
			}

			if (dataList != null) {
				table.getSBErrorTable().setData(dataList);
			}

		}

		// Transaction-level rate types are restored by position: credit transaction i is paired
		// with table row i. Each row gets an FxProcessorTO stored in fxResponseHolder under the
		// row's UniqueColumnID, and its rate type is remembered in previouslyCapturedRateRequest.
		// For example, two credits fill rows 0 and 1 under their own IDs.
		if (enableRateRequestTypeColumn()) {
			// Populate only for one to one
			if (originalInstruction.getCreditTransactions().get(0).getExchangeRateInformation() != null) {
				enableExchangeRateInformationOnEdit(originalInstruction.getCreditTransactions().get(0).getExchangeRateInformation());
				isExchangeRateInformation = true;
			}
			SBTableModel3 tableModel = getTransferToPnl().getTblTransfers().getSBAbstractTable3().getTableModel();
			List<TransactionCRUDTO> tranCRUDTOList = originalInstruction.getCreditTransactions();
			int row = 0;
			String accountNumberRow = null;
			for (TransactionCRUDTO txn : tranCRUDTOList) {

				accountNumberRow = tableModel.getDataForRow(row).getValueMap().get("UniqueColumnID").toString();

				// The shared fxProcessorTO field is reassigned on each pass, so after the loop it
				// points to the processor of the last row.
				fxProcessorTO = getFxProcessorCreator();
				fxProcessorTO.setExchangeRateInformation(txn.getExchangeRateInformation());
				fxProcessorTO.setFxTypeIdentifier(txn.getRateRequestType());
				fxProcessorTO.setTransactionExchangeRateCRUDTO(DozerMapper.mapList(txn.getTransactionExchangeRateList(), TransactionExchangeRateCRUDTO.class));
				fxProcessorTO.setTotalBaseCurrencyAmount(txn.getAmount());
				fxProcessorTO.setRowAccountId(accountNumberRow);
				fxProcessorTO.setCurrencyPair(currencyPair());
				// The base amount for each row is the credit transaction's own amount, and the
				// currency pair comes from the current screen selection.
				fxResponseHolder.put(accountNumberRow, fxProcessorTO);

				previouslyCapturedRateRequest.put(accountNumberRow, txn.getRateRequestType());

				tableModel.setAbsoluteValueAt(txn.getRateRequestType(), row, RATE_REQUEST_TYPE);
				enableCurrencyDetailsColumn(txn.getRateRequestType());
				row++;
			}
		}

		// The compliance renderer receives the shared response map and the transfer currency
		// before the rows are touched; each row's stored ComplianceInformation value is then
		// written back through setAbsoluteValueAt so the table model goes through its normal set
		// path for it.
		if (enableComplianceInformation()) {

			SBTableModel3 tableModel = getTransferToPnl().getTblTransfers().getSBAbstractTable3().getTableModel();
			TransactionTypeComboRenderer transactionTypeComboRenderer = (TransactionTypeComboRenderer) getTransferToPnl().getTblTransfers().getSBAbstractTable3().getComboRendererDataProvider();
			transactionTypeComboRenderer.setComplianceResponseToHolderMap(getComplianceResponseToHolderMap());
			transactionTypeComboRenderer.setSelectedTransfercurrency(getTransferFromPnl().getSelectedTransferCurrency());

			for (int index = 0; index < tableModel.getRowCount(); index++) {

				Data data = tableModel.getDataForRow(index);
				if (data.hasValueKey("ComplianceInformation")) {
					tableModel.setAbsoluteValueAt(data.getValue("ComplianceInformation"), index, "ComplianceInformation");
				}
			}
		}
		log.logp(Level.FINE, className, "populateScreen", "Exiting populateScreen");
		// On edit, the beneficiary and spot value-date checks are marked as done and the spot
		// warning is switched off; the future-date helper then receives the value date field
		// together with the current instrument.
		isBeneficiaryValueDateValidationDone=true;
		isSpotValueDateValidationDone=true;
		isSpotWrnMsgNeeded = false;
		getFutureDateValidatorHelper().disableValueDate(getValueDateTxt(), getCurrentInstrument());
	}

	public void initializeRealTimeFxScreen() {
		// Only the original's FxOnInstruction value selects a mode: "Yes" gives instruction-level
		// FX, "No" gives per-transaction FX, and null or any other value changes nothing. In "Yes"
		// mode, the first debit's rate request type chooses which real-time sub-panel is shown.
		if (originalInstruction != null && originalInstruction.getFxOnInstruction() != null && "Yes".equalsIgnoreCase(originalInstruction.getFxOnInstruction())) {
			isSA_ICM_OwnTransfer_Ins_Lvl = true;
			// Enabling for ICM and IAT - cater Entire instruction first
			getCurrencyDetailsPnl().initializeForSA("InterAccountTransfer");
			getTabbedPane().setEnabledAt(1, true);
			setEntireInstruction(ENTIRE_INSTRUCTION);
			setPerTransaction(null);
			// At Instruction Level
			if ("Exchange rate Information".equalsIgnoreCase(originalInstruction.getDebitTransactions().get(0).getRateRequestType().toString())) {

				// these two hidden in pnl
				getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getCurrencyDetailsTopPanel().setVisible(false);
				getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getPreBookedCurrencyDetails(null).setVisible(false);
				getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getCurrencyDetailsRFQSA().setVisible(false);

				// For exchange rate information, only the free-text panel stays visible, and it is
				// filled from the first debit transaction.
				getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getExchangeRateInfoPanel().setVisible(true);
				getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRateRequestType().setSelectedItem("Exchange rate Information");
				getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getExchangeRateInfoPanel().getScrollPane()
						.setText(originalInstruction.getDebitTransactions().get(0).getExchangeRateInformation());
			} else if ("Pre booked deal".equalsIgnoreCase(originalInstruction.getDebitTransactions().get(0).getRateRequestType().toString())) {

				getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getExchangeRateInfoCheckBox().setSelected(false);

				// these two hidden in pnl
				getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getCurrencyDetailsTopPanel().setVisible(true);
				getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getCurrencyDetailsRFQSA().setVisible(false);

				getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getPreBookedCurrencyDetails(null).setVisible(true);
				getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getPreBookedCurrencyDetails(null).getHelpLabel()
						.setText(Internationalizer.getInstance().retrieveValue("INIdefaultMessagePreBooked", new String[] { fxWarningMessageEvaluator.getGMConactNumber(null) }));
				getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRateRequestType().setSelectedItem("Pre booked deal");
				// The pre-booked deal request takes its value date from the field; if reading the
				// date throws TanzaniteBusinessException, the error is only logged and the request
				// keeps whatever value date it already had.
				this.pBDRequestTO = preparePBDRequestTO(pBDRequestTO);
				try {
					pBDRequestTO.setValueDate(getValueDateTxt().getSelectedDate(SBDateFormattedField.DateType.FROM_DATE).getTime());
				} catch (TanzaniteBusinessException e) {

					log.info("Date format not valid");
				}
				getCurrencyDetailsPnl().getCurrencyDetailsRealTime().setpBRequestTO(pBDRequestTO);

				// Credit amounts are added as doubles and wrapped with BigDecimal.valueOf; for
				// example, credits 100 and 250.50 give a total of 350.5. When several credits
				// carry exchange rate information, the last non-null one is used.
				Double totalAmnt = 0.0;
				String currency = getTransferFromPnl().getSelectedTransferCurrency();
				String exchangeRateInfo = null;
				for (TransactionCRUDTO crditTxn : originalInstruction.getCreditTransactions()) {
					Double amnt = crditTxn.getAmount().doubleValue();
					totalAmnt = totalAmnt + amnt;
					if (crditTxn.getExchangeRateInformation() != null) {
						exchangeRateInfo = crditTxn.getExchangeRateInformation();
					}
				}
				getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getPreBookedCurrencyDetails(null).setTotalTransferAmount(BigDecimal.valueOf(totalAmnt));
				getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getPreBookedCurrencyDetails(null).setTransferCurrency(currency);
				getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getExchangeRateInfoPanel().setVisible(false);
				getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getPreBookedCurrencyDetails(null).getExchangeRateInfoPanel().setVisible(false);

				getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().setVisible(false);
				getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().setVisible(false);
				getCurrencyDetailsPnl().getCurrencyDetailsAutoRateHelpPnl().setVisible(false);
				getCurrencyDetailsPnl().getCurrencyDetailsRequestHelpPnl().setVisible(false);
				getCurrencyDetailsPnl().getCurrencyDetailsExchangeRateInfoPnl().setVisible(false);

				// When a credit carried exchange rate information, the checkbox is ticked and the
				// pre-booked panel's info area shows that text.
				if (exchangeRateInfo != null) {
					getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getExchangeRateInfoCheckBox().setSelected(true);
					getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getPreBookedCurrencyDetails(null).getExchangeRateInfoPanel().setVisible(true);
					getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getPreBookedCurrencyDetails(null).getExchangeRateInfoPanel().getScrollPane().setText(exchangeRateInfo);

				}

			} else if ("Request for quote".equalsIgnoreCase(originalInstruction.getDebitTransactions().get(0).getRateRequestType().toString())) {
				getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getCurrencyDetailsTopPanel().setVisible(false);
				getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getExchangeRateInfoPanel().setVisible(false);
				getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRateRequestType().setSelectedItem("Request for quote");
				getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getPreBookedCurrencyDetails(null).setVisible(false);
				// The quote panel is filled from the credit transactions after they are mapped to
				// the common transaction type that the panel expects.
				getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getCurrencyDetailsRFQSA()
						.populateRFQSA(DozerMapper.mapList(originalInstruction.getCreditTransactions(), za.co.sb.payments.common.to.instruction.TransactionCRUDTO.class));
				getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getCurrencyDetailsRFQSA().setVisible(true);
				getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getPreBookedCurrencyDetails(null).getTotalUtilisationAmountPanel().setVisible(false);
			}
		} else if (originalInstruction != null && originalInstruction.getFxOnInstruction() != null && "No".equalsIgnoreCase(originalInstruction.getFxOnInstruction())) {
			// else populate Fx at Tran level as selected by user
			setEntireInstruction(null);
			// Per-transaction mode keeps the FX tab disabled; FX is then captured row by row
			// through the rate request type column.
			setPerTransaction("PerTransaction");
			isSA_ICM_OwnTransfer_Trans_Lvl = true;
			getTabbedPane().setEnabledAt(1, false);
		}

	}

	/**
	 * builds a <code>InstructionCRUDTO</code> based off the fields on the screen
	 */
	@Override
	public void prepareCRUDTO() {
		// prepareCRUDTO reuses updatedInstructionCRUDTO when setCRUDTO or an earlier call has
		// already set it, so fields it does not overwrite are kept between calls. Any exception is
		// logged and thrown again as TanzaniteRuntimeException with ERRloadingFailure, which stops
		// the action.
		log.logp(Level.FINE, className, "prepareCRUDTO", "Entering prepareCRUDTO");
		try {

			if (updatedInstructionCRUDTO == null) {
				updatedInstructionCRUDTO = new InstructionCRUDTO();
			}

			// set please refer to message & billing account details
			if (updatedInstructionCRUDTO.getAccountTO() == null) {
				// The billing account is looked up only while the instruction has no AccountTO, so
				// a billing account that notifyReturn writes later is not replaced.
				accountTO = getNominatedBillingAccountDetails();
				updatedInstructionCRUDTO.setAccountTO(accountTO);

				// The nominated key and currency are copied only when no overdrawn billing account
				// has been chosen and a ZA lookup found an account; the domestic account number
				// must parse with Long.valueOf.
				if (!isOverdrawnBillingaccount && accountTO != null) {
					updatedInstructionCRUDTO.setNominatedAccountKey(Long.valueOf(accountTO.getDomesticAccountNumber()));
					updatedInstructionCRUDTO.setNominatedAccountCurrency(accountTO.getCurrency());
				}
			}

			updatedInstructionCRUDTO.setAction("update");
			updatedInstructionCRUDTO.setCustomerPaymentProfileKey(originalInstruction.getCustomerPaymentProfileKey());
			updatedInstructionCRUDTO.setInstructionId(originalInstruction.getInstructionId());
			updatedInstructionCRUDTO.setVersionNumber(originalInstruction.getVersionNumber());
			updatedInstructionCRUDTO.setInterchangeKey(originalInstruction.getInterchangeKey());
			// date set
			if (!cutOffTimeExceeded) {
				updatedInstructionCRUDTO.setExecutionDate(getValueDateTxt().getSelectedDate(SBDateFormattedField.DateType.FROM_DATE).getTime());
			} else {
				updatedInstructionCRUDTO.setExecutionDate(execdate);
			}
			// update the OTT details where needed
			prepareOTTRelatedDetails();

			// The instrument key and classification come from the instrument currently resolved
			// for the selected account.
			InstrumentTO instrument = getCurrentInstrument();
			updatedInstructionCRUDTO.setInstrumentKey(instrument.getInstrumentID());
			updatedInstructionCRUDTO.setInstrumentClassification(instrument.getInstrumentClassification());
			// Payment method TRF and service level Normal are fixed values for every instruction
			// built by this screen.
			updatedInstructionCRUDTO.setPaymentMethod("TRF");
			updatedInstructionCRUDTO.setServiceLevel("Normal");

			// update debit TXns
			updatedInstructionCRUDTO.setDebitTransactions(prepareDebitTransaction());
			updatedInstructionCRUDTO.setCurrency(originalInstruction.getCurrency());
			// With the FX tab enabled and an original rate source of quote or auto rate, the
			// original's first debit transaction object is itself changed (action "create", type
			// "D") and run through the panels, so it keeps its FX fields; in every other case a
			// new debit is built.
			if (getTabbedPane().isEnabledAt(1) && (REQUEST_FOR_QUOTE.equals(originalInstruction.getDebitTransactions().get(0).getRateSource())
					|| AUTO_RATE.equals(originalInstruction.getDebitTransactions().get(0).getRateSource()))) {
				TransactionCRUDTO debitTransaction = originalInstruction.getDebitTransactions().get(0);
				debitTransaction.setAction("create");
				debitTransaction.setTransactionType("D");
				debitTransaction = getDetailsPnl().prepareDebitTransaction(debitTransaction);
				updatedInstructionCRUDTO.setDebitTransactions(getTransferFromPnl().prepareDebitTransactionPayFromDetails(debitTransaction));
			} else {
				updatedInstructionCRUDTO.setDebitTransactions(prepareDebitTransaction());
			}
			// The transfer currency selected on screen replaces the original currency set a few
			// lines above.
			updatedInstructionCRUDTO.setCurrency(getTransferFromPnl().getSelectedTransferCurrency());
			// update credit TXns
			updatedInstructionCRUDTO.setCreditTransactions(getTransferToPnl().prepareCreditTransactions(instrument.getInstrumentTransactionTypeTOs().get(0).getInstrumentTransactionTypeKey(),
					ottDetailsHolderTO));
			updatedInstructionCRUDTO.setCustomerPaymentProfileKey(originalInstruction.getCustomerPaymentProfileKey());
			updatedInstructionCRUDTO.setInstructionGroupKey(instructionGroupCRUDTO.getInstructionGroupKey());

			// For quote or auto-rate instructions with the FX tab enabled, skipping the metro
			// validations depends on requestDealBookingFlag.
			if (getTabbedPane().isEnabledAt(1) && (AUTO_RATE.equals(updatedInstructionCRUDTO.getDebitTransactions().get(0).getRateSource())
					|| REQUEST_FOR_QUOTE.equals(updatedInstructionCRUDTO.getDebitTransactions().get(0).getRateSource()))) {
				updatedInstructionCRUDTO.setSkipAllMetroValidations(requestDealBookingFlag);
			}

			// prepareFXDetails may replace the debit transactions and the FX flags set so far, so
			// it must run after the credits exist.
			prepareFXDetails();

			// if no request for quote is selected remove fx on instruction
			if (getCurrencyDetailsPnl().getFxType().getSelectedItem() != null) {

				// When the older FX type combo shows a quote, a stored instruction-level quote is
				// cloned once with SerializationUtils, which leaves the entry in fxResponseHolder
				// unchanged. Each credit then sets its own amount as the utilised amount before
				// that list is mapped onto it; for example, credits of 400 and 600 carry 400 and
				// 600.
				if ("Request for quote".equalsIgnoreCase(getCurrencyDetailsPnl().getFxType().getSelectedItem().toString())) {
					updatedInstructionCRUDTO.setFxOnInstruction("Yes");
					updatedInstructionCRUDTO.setSkipAllMetroValidations(false);
					
					updatedInstructionCRUDTO.setRateRequestType("Request for quote");
					if (fxResponseHolder.containsKey(INSTRUCTION_LEVEL_RFQ)) {
						List<TransactionCRUDTO> credittranCRUDTOList = updatedInstructionCRUDTO.getCreditTransactions();

						FxProcessorTO updatedFxProcessorTo = (FxProcessorTO) SerializationUtils.clone((Serializable) fxResponseHolder.get(INSTRUCTION_LEVEL_RFQ));
						for (TransactionCRUDTO txn : credittranCRUDTOList) {
							if (isCreditFxInstruction()) {
								txn.setAccountCurrencyAmount(PreBookDealRealTimeAssister.prepareRealTimeCreditFxAmount(txn.getTransactionExchangeRateList()));
							}
							// The utilised amount is set on the single clone right before each
							// mapping, so each credit's exchange rate list is mapped while the
							// clone holds that credit's amount.
							updatedFxProcessorTo.getTransactionExchangeRateCRUDTO().get(0).setUtilizedAmount(txn.getAmount());
							txn.setTransactionExchangeRateList(DozerMapper.mapList(updatedFxProcessorTo.getTransactionExchangeRateCRUDTO(),
									za.co.sb.payments.instructionservice.to.TransactionExchangeRateCRUDTO.class));
							txn.setFxContract(ServerConversionCodes.getCurrencyType("Request for quote"));
							txn.setExchangeRate(updatedFxProcessorTo.getTransactionExchangeRateCRUDTO().get(0).getRate().toString());
							txn.setRateRequestType("Request for quote");
						}

						List<TransactionCRUDTO> debitTxn = updatedInstructionCRUDTO.getDebitTransactions();
						for (TransactionCRUDTO debitTrxnCRUDTO : debitTxn) {
							// Each debit takes the quote's total foreign amount as its account
							// currency amount and the quote's rate from the FX response.
							debitTrxnCRUDTO.setAccountCurrencyAmount(updatedFxProcessorTo.getTotalForeignExchangeAmount());
							debitTrxnCRUDTO.setFxContract(ServerConversionCodes.getCurrencyType("Request for quote"));
							debitTrxnCRUDTO.setExchangeRate(String.valueOf(updatedFxProcessorTo.getFxResponseTO().getRate()));
							debitTrxnCRUDTO.setRateRequestType("Request for quote");
						}
					}
				} else {
					// Any FX type other than a quote removes the instruction-level FX marker.
					updatedInstructionCRUDTO.setFxOnInstruction(null);
				}
			}
			// The legal debit owner is set last, from the value set in populateScreen or during
			// account selection.
			updatedInstructionCRUDTO.setLegalDebitCustomerNumber(getLegalDebitAccountOwner());
			log.logp(Level.FINE, className, "prepareCRUDTO", "Exiting prepareCRUDTO");
		} catch (Exception ex) {
			log.logp(Level.SEVERE, className, PREPARE_INSTRUCTION, CommonLogUtil.stack2string(ex));
			throw new TanzaniteRuntimeException("ERRloadingFailure");
		}
	}

	/**
	 * OPEN: look at scenario where the rate source, gets overriden by the bpi engine
	 * 
	 */
	private void prepareFXDetails() {

		// Runs only when FX applies to both sides. Instruction-level handling is used when the
		// screen selected the entire instruction or the original was "Yes", and it branches on the
		// real-time rate request type; per-transaction handling only sets "No".
		if (isTransactionFxApplicableOnBoth()) {

			// Entire instruct selected
			if (getEntireInstruction() != null || "Yes".equalsIgnoreCase(originalInstruction.getFxOnInstruction())) {
				updatedInstructionCRUDTO.setFxOnInstruction("Yes");
				List<TransactionCRUDTO> tranCRUDTOList = updatedInstructionCRUDTO.getCreditTransactions();
				updatedInstructionCRUDTO.setSkipAllMetroValidations(true);
				za.co.sb.payments.instructionservice.to.TransactionExchangeRateCRUDTO rfqTransactionExchangeRate = null;

				// Pre-booked deal mode counts only when the deal table holds at least one row;
				// otherwise none of the three branches runs and no rate request type is set.
				if ("Pre booked deal".equalsIgnoreCase(getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRateRequestType().getSelectedItem().toString())
						&& getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getPreBookedCurrencyDetails(null).getPrebookedDealTbl(null).getSBAbstractTable3().getRowCount() > 0) {
					updatedInstructionCRUDTO.setRateRequestType("Pre booked deal");
					// check RFQ TEST
					if (getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRequestRateCheckBox().isSelected()) {
						// pop up initiated
						if (updatedInstructionCRUDTO.isPBDSAcallRequired()) {
							// When the instruction already requires the pre-booked call, a quote
							// call is also flagged, and the stored instruction-level quote rate,
							// if there is one, is passed on for building the pre-booked objects.
							this.isPreBookDealWithRFQCaptureIdentifier = false;
							updatedInstructionCRUDTO.setRFQSAcallRequired(true);
							if (fxResponseHolder.containsKey(INSTRUCTION_LEVEL_RFQ)) {
								rfqTransactionExchangeRate = DozerMapper.map(fxResponseHolder.get(INSTRUCTION_LEVEL_RFQ).getTransactionExchangeRateCRUDTO().get(0),
										za.co.sb.payments.instructionservice.to.TransactionExchangeRateCRUDTO.class);
							}
						} else {
							// This identifier being true makes the code below skip building the
							// pre-booked CRUD objects.
							this.isPreBookDealWithRFQCaptureIdentifier = true;
						}
					} else {
						// skipping Popup omit
						updatedInstructionCRUDTO.setPBDSAcallRequired(true);
					}
					// The exchange rate text is taken from the pre-booked panel only when its
					// checkbox is ticked; otherwise the field keeps its earlier value.
					if (getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getExchangeRateInfoCheckBox().isSelected()) {
						this.preBookedDealWithExchangeInformation = getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getPreBookedCurrencyDetails(null).getExchangeRateInfoPanel().getScrollPane()
								.getText();
					}

					// Pre-booked CRUD objects are built unless the quote-capture identifier above
					// was set.
					if (!this.isPreBookDealWithRFQCaptureIdentifier) {

						prepareRealTimePreBookDealCrudObject(tranCRUDTOList, rfqTransactionExchangeRate, preBookedDealWithExchangeInformation);
					}

				} else if ("Exchange rate Information".equalsIgnoreCase(getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRateRequestType().getSelectedItem().toString())
						&& !"".equals(getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getExchangeRateInfoPanel().getScrollPane().getText())) {
					// Exchange rate information is used only when its text is not empty, and the
					// same text is copied onto the instruction and onto each credit.
					updatedInstructionCRUDTO.setRateRequestType("Exchange rate Information");
					updatedInstructionCRUDTO.setExchangeRateInformation(getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getExchangeRateInfoPanel().getScrollPane().getText());
					for (TransactionCRUDTO tranCRUDTO : tranCRUDTOList) {
						tranCRUDTO.setRateRequestType("Exchange rate Information");
						tranCRUDTO.setExchangeRateInformation(getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getExchangeRateInfoPanel().getScrollPane().getText());
					}

				} else if ("Request for quote".equalsIgnoreCase(getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRateRequestType().getSelectedItem().toString())) {

					// A quote call is required unless the rate request type was reset by the user.
					updatedInstructionCRUDTO.setRFQSAcallRequired(!this.isRateRequestTypeReset);

					updatedInstructionCRUDTO.setRateRequestType("Request for quote");

					if (fxResponseHolder.containsKey(INSTRUCTION_LEVEL_RFQ)) {
						for (TransactionCRUDTO txn : tranCRUDTOList) {
							// Here the stored quote is cloned once per credit, unlike
							// prepareCRUDTO, and each clone gets that credit's amount as the
							// utilised amount; credit-side FX also derives the credit account
							// currency amount from the mapped rate list.
							Object updatedFxProcessorTo = SerializationUtils.clone((Serializable) fxResponseHolder.get(INSTRUCTION_LEVEL_RFQ));
							(((FxProcessorTO) updatedFxProcessorTo).getTransactionExchangeRateCRUDTO().get(0)).setUtilizedAmount(txn.getAmount());
							txn.setTransactionExchangeRateList(DozerMapper.mapList(((FxProcessorTO) updatedFxProcessorTo).getTransactionExchangeRateCRUDTO(),
									za.co.sb.payments.instructionservice.to.TransactionExchangeRateCRUDTO.class));

							if (isFxOnCreditTransaction()) {
								txn.setAccountCurrencyAmount(PreBookDealRealTimeAssister.prepareRealTimeCreditFxAmount(txn.getTransactionExchangeRateList()));
							}
							txn.setRateRequestType("Request for quote");

						}
					} else {
						// Without a stored quote, the helper builds the quote details from the
						// original credits, unless the selection was reset.
						if (!isRateRequestTypeReset) {
							requestForQouteHelper.prepareRFQCrudDetails(tranCRUDTOList, originalInstruction.getCreditTransactions());
						}
					}

				}
			} else if (getPerTransaction() != null || "No".equalsIgnoreCase(originalInstruction.getFxOnInstruction())) {
				// Per-transaction FX is recorded as "No" on the instruction.
				updatedInstructionCRUDTO.setFxOnInstruction("No");
			}
			// below code is placed intentionally for effecting baseccyrate
			updatedInstructionCRUDTO.setDebitTransactions(prepareDebitTransaction());
		}
	}

	/**
	 * creates a new <code>InstructionGroupCRUDTO</code> object and populates the InstructionCRUDTOS from the screen the screen.
	 */

	public void prepareInstructionGroupCRUDTO() {
		// The group and updatedInstructionCRUDTO must already exist (notifyAction creates the
		// group and calls prepareCRUDTO first). Any exception here is only logged, so the action
		// goes on with a group that may be partly filled.
		log.logp(Level.FINE, className, "prepareInstructionGroupCRUDTO", "Entering prepareInstructionGroupCRUDTO");

		try {

			// The group always carries exactly one instruction, so its instruction count is 1 and
			// its display amount is that instruction's batch total.
			instructionCRUDTOList = new InstructionCRUDTOList();
			instructionCRUDTOList.addInstructionCRUDTO(updatedInstructionCRUDTO);
			createdInstructionGroupCRUDTO.setInstructionCRUDTOList(instructionCRUDTOList);
			createdInstructionGroupCRUDTO.setTotalNoOfInstructions(instructionCRUDTOList.getInstructionListCRUDTO().size());
			createdInstructionGroupCRUDTO.setAction("update");
			createdInstructionGroupCRUDTO.setCustomerPaymentProfileKey(updatedInstructionCRUDTO.getCustomerPaymentProfileKey());
			createdInstructionGroupCRUDTO.setInstrumentClassification(updatedInstructionCRUDTO.getInstrumentClassification());
			createdInstructionGroupCRUDTO.setDisplayAmount(updatedInstructionCRUDTO.getBatchTotal());
			// setTransferCurrency must run before getTransferCurrency, which returns the value it
			// stores.
			setTransferCurrency();
			createdInstructionGroupCRUDTO.setDisplayCurrency(getTransferCurrency());
			createdInstructionGroupCRUDTO.setInstructionGroupKey(instructionGroupCRUDTO.getInstructionGroupKey());
			// Same auto-rate or quote test as in prepareCRUDTO, so the group and the instruction
			// get the same skip-metro value.
			if (getTabbedPane().isEnabledAt(1) && (AUTO_RATE.equals(updatedInstructionCRUDTO.getDebitTransactions().get(0).getRateSource())
					|| REQUEST_FOR_QUOTE.equals(updatedInstructionCRUDTO.getDebitTransactions().get(0).getRateSource()))) {

				createdInstructionGroupCRUDTO.setSkipAllMetroValidations(requestDealBookingFlag);
			}
			log.logp(Level.FINE, className, "prepareInstructionGroupCRUDTO", "Exiting prepareInstructionGroupCRUDTO");

		} catch (Exception ex) {
			log.logp(Level.SEVERE, className, "Prepare Instruction ", CommonLogUtil.stack2string(ex));
		}
	}

	/** gets the debit TXs from the debit pane */
	public List<TransactionCRUDTO> prepareDebitTransaction() {
		// One debit is built through the details panel and handed to the from-panel, and the
		// method returns the list the from-panel produced at that point. The FX branches below
		// then work on debitTransactionCRUDTO and recalculate the debit amount.
		List<TransactionCRUDTO> debitTransactions = new ArrayList<TransactionCRUDTO>();
		List<TransactionCRUDTO> payFromDebitTransactions = new ArrayList<TransactionCRUDTO>();
		TransactionCRUDTO debitTransactionCRUDTO = new TransactionCRUDTO();
		debitTransactionCRUDTO.setAction("create");
		debitTransactionCRUDTO.setTransactionType("D");
		// The details panel fills the debit's non-FX fields before the from-panel adds the
		// pay-from account details.
		debitTransactionCRUDTO = getDetailsPnl().prepareDebitTransaction(debitTransactionCRUDTO);
		payFromDebitTransactions = getTransferFromPnl().prepareDebitTransactionPayFromDetails(debitTransactionCRUDTO);

		if (isTransactionFxApplicableOnBoth()) {
			// update BaseCcy
			if (!getTabbedPane().isEnabledAt(1) && isRateRequestTypeSelected) {
				debitTransactionCRUDTO = prepareExchangeRate(debitTransactionCRUDTO);
			} else {

				// The real-time combo's selection becomes the debit's rate request type, and it
				// decides which of the two cases below fills in the FX fields.
				debitTransactionCRUDTO.setRateRequestType(getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRateRequestType().getSelectedItem().toString());

				// Pre-booked deal: the account currency amount is the pre-booked foreign total,
				// the rate is calculated, the source is FXC, the quotation method is multiplier
				// and the quotation date is now.
				if ("Pre booked deal".equalsIgnoreCase(debitTransactionCRUDTO.getRateRequestType())) {
					debitTransactionCRUDTO.setAccountCurrencyAmount(preparetotalForeignExchangeAmountPBD());
					debitTransactionCRUDTO.setExchangeRate(calculateExchangeRate().toString());
					debitTransactionCRUDTO.setRateSource("FXC");
					debitTransactionCRUDTO.setQuotationMethod("Multiplier");
					debitTransactionCRUDTO.setQuotationDate(new Date());
					debitTransactionCRUDTO.setFxContract(ServerConversionCodes.getCurrencyType("Pre booked deal"));
				} else if ("Request for quote".equalsIgnoreCase(debitTransactionCRUDTO.getRateRequestType())) {
					// Quote: the total starts at 0 with scale 4 and is replaced by the stored
					// instruction-level quote total when one exists, then rounded half-up to 2
					// places; for example, 1234.5678 becomes 1234.57, and with no quote it becomes
					// 0.00.
					totalForeignExchangeConvertedAmount = BigDecimal.valueOf(0.0);

					totalForeignExchangeConvertedAmount = totalForeignExchangeConvertedAmount.setScale(4, BigDecimal.ROUND_HALF_UP);
					if (fxResponseHolder.containsKey(INSTRUCTION_LEVEL_RFQ)) {
						totalForeignExchangeConvertedAmount = (fxResponseHolder.get(INSTRUCTION_LEVEL_RFQ)).getTotalForeignExchangeAmount();
					}
					totalForeignExchangeConvertedAmount = totalForeignExchangeConvertedAmount.setScale(2, BigDecimal.ROUND_HALF_UP);
					debitTransactionCRUDTO.setAccountCurrencyAmount(totalForeignExchangeConvertedAmount);
					debitTransactionCRUDTO.setExchangeRate(calculateExchangeRate().toString());
					debitTransactionCRUDTO.setRateSource("RTR");
					debitTransactionCRUDTO.setQuotationMethod("Multiplier");
					debitTransactionCRUDTO.setQuotationDate(new Date());
					debitTransactionCRUDTO.setFxContract(ServerConversionCodes.getCurrencyType("Request for quote"));
				}
				
				// On success calculateDebitAmount runs twice, inside the try and again after it;
				// if the currency panel throws, the error is logged and it runs once.
				try {
					debitTransactionCRUDTO = getCurrencyDetailsPnl().prepareDebitTransaction(debitTransactionCRUDTO);
					calculateDebitAmount();
				} catch (TanzaniteBusinessException ex) {
					log.logp(Level.SEVERE, className, "prepareDebitTransaction () ", CommonLogUtil.stack2string(ex));

				}

				calculateDebitAmount();
				
			}

		} else if (getTabbedPane().isEnabledAt(1) || isRateRequestTypeSelected) {
			// Case:if fx is only on debit tran
			try {
				// FX on the debit side only: the currency panel fills the FX fields when the tab
				// is enabled or a rate type was chosen; a TanzaniteBusinessException is logged and
				// the debit is kept unfilled.
				debitTransactionCRUDTO = getCurrencyDetailsPnl().prepareDebitTransaction(debitTransactionCRUDTO);
			} catch (TanzaniteBusinessException ex) {
				log.logp(Level.SEVERE, className, "Prepare Debit Transaction", CommonLogUtil.stack2string(ex));
			}

		}

		// The result list is always newly created, so callers can replace it on the instruction
		// without sharing the from-panel's list.
		debitTransactions.addAll(payFromDebitTransactions);
		return debitTransactions;
	}

	/**
	 * Initialises the screen - This should be used to initialise any data that is needed to display the screen.
	 */
	@Override
	public void initializeScreen() {
		// nothing to do - blurb override.
	}

	/**
	 * Initializes and layouts the components on this screen.<br>
	 * This method MUST be called at the beginning of the initialize method.<br>
	 * This reads in the flow xml - usually this method is not overridden.
	 */
	public void initializeAndLayoutComponents() {
		try {
			log.logp(Level.FINE, className, "initializeAndLayoutComponents", "Entering initializeAndLayoutComponents");
			// initialize must run first so the components exist before the Many-To-One rebuild and
			// the details panel set-up below.
			initialize();
			// in case of many to one if the original transaction value there we need to add toTransfer else no need
			// since it is default
			if (getInstructionCRUDTO()!=null&&getInstructionCRUDTO().getCreditTransactions().size() == 1 && getInstructionCRUDTO().getDebitTransactions().size() > 1) {
				getTransferToPnl().removeAll();
				getTransferToPnl().reInitializeToPanle("Many-To-One");
			}
			getDetailsPnl().initializeComponentsForCreate();
			// The instrument resolver is given the profile key of the current instruction when
			// there is one, otherwise the original's key. A null original only logs a SEVERE
			// message with a NullPointerException built for the log, and nothing is thrown.
			if (originalInstruction != null) {
				if(getInstructionCRUDTO()!=null){
				setupInstrumentResolverQuery(instructionCRUDTO.getCustomerPaymentProfileKey());
				}else{
				setupInstrumentResolverQuery(originalInstruction.getCustomerPaymentProfileKey());
				}
				TransactionCRUDTO crudto = originalInstruction.getDebitTransactions().get(0);

			} else {
				log.logp(Level.SEVERE, className, "RepairPaymentView - InitializeScreen", CommonLogUtil.stack2string(new NullPointerException("Instruction to repair null")));
			}
			log.logp(Level.FINE, className, "initializeAndLayoutComponents", "Exiting initializeAndLayoutComponents");
		} catch (Exception e) {
			log.logp(Level.SEVERE, className, "CreateOwnTransferView - Constructor ", CommonLogUtil.stack2string(e));
			throw new TanzaniteRuntimeException("ERRloadingFailure");
		}
	}

	/**
	 * Initializes the fields on this screen.
	 * 
	 * DO NOT SET FIELD VALUES - this is done in initalizeScreen
	 */
	@Override
	public void initialize() {
		// Anchor 18 is GridBagConstraints.NORTHWEST and fill 2 is HORIZONTAL, so the batch details
		// panel fills the width at the top in row 0, before super.initialize adds the rest of the
		// screen.
		setLayout(new GridBagLayout());

		// Details Panel
		GridBagConstraints gcDetailsPnl = new GridBagConstraints(0, 0, 1, 1, 1.0D, 0.0D, 18, 2, new Insets(0, 5, 0, 5), 0, 0);
		// The batch details panel is added first and the submit button is hidden before the base
		// layout runs.
		add(getBatchDetailsPnl(), gcDetailsPnl);
		getSubmitBtn().setVisible(false);
		super.initialize();
	}

	/** Empty implementation of the valueDateLbl component - This allows users to use blurbs. */
	public SBI18NLabel getValueDateLbl() {
		if (valueDateLbl == null) {
			valueDateLbl = new SBI18NLabel("INIvalueDate");
		}
		return valueDateLbl;
	}

	/**
	 * fetch initial data on the screen
	 * 
	 */
	@Override
	public Object fetchInitializationData() {
		EntityKeyQueryTO entityKeyQueryTO = new EntityKeyQueryTO();
		entityKeyQueryTO.setEntityKey(originalInstruction.getInstructionId());
		
		// The resolver query runs here so the instruments are known before
		// setInitializationDataOnScreen fills the panels; null is returned because the screen is
		// filled from originalInstruction, not from the fetched data.
		performInstrumentResolverQuery();
		setDealConfirmationStatus(null);
		return null;
	}

	/**
	 * Sets the initial data on the screen
	 * 
	 * @param dataFromFetch
	 *            The object returned from <code>fetchInitializationData</code>
	 */
	public void setInitializationDataOnScreen(Object dataFromFetch) {
		log.logp(Level.FINE, className, "setInitializationDataOnScreen", "Entering setInitializationDataOnScreen");
		// A new instruction without an ID has its ID and status fields hidden.
		if (originalInstruction.getInstructionId() == null) {
			getDetailsPnl().getOwnTransferIdLbl().setVisible(false);
			getDetailsPnl().getOwnTransferIdTxt().setVisible(false);
			getDetailsPnl().getStatusLbl().setVisible(false);
			getDetailsPnl().getStatusTxt().setVisible(false);
		}
		if (originalInstruction != null) {
			// The currency, amount and creation date in the header come from
			// instructionGroupCRUDTO; the date is rendered in short form in the server time zone.
			getValueCurrencyLabel().setText(instructionGroupCRUDTO.getDisplayCurrency());
			getAmountLabel().setText(instructionGroupCRUDTO.getDisplayAmount().toString());

			if (instructionGroupCRUDTO.getDateCreated() != null) {
				String dateCreated = DateConverter2.renderDateAsString(new Date(instructionGroupCRUDTO.getDateCreated()), SBDateFormats.SHORT, SBDateFormats.NONE, SBTimeZones.SERVER);
				getDateCreatedLabel().setText(dateCreated);
			}

			// The value date is the original execution date, treated as epoch milliseconds.
			getValueDateTxt().setSelectedDate(new Date(originalInstruction.getExecutionDate()));

			// The order matters: the debit account table is filled before populateScreen reads the
			// selected account, and the listeners are set up and added only after population, so
			// populating does not fire them.
			populateDebitAccountTable();
			populateScreen();
			setupListeners();
			addAllListeners();

			// The from-panel is linked to the credit panel so that later debit changes can update
			// the credit side.
			getTransferFromPnl().setEditableTransferToPanel(getTransferToPnl());

		} else {
			log.logp(Level.SEVERE, className, "RepairPaymentView - InitializeScreen", CommonLogUtil.stack2string(new NullPointerException("Instruction to repair null")));
		}

		log.logp(Level.FINE, className, "setInitializationDataOnScreen", "Exiting setInitializationDataOnScreen");
	}

	public void toPanelCreditColumnUpdate(InstructionCRUDTO instructionCRUDTO) {
		// Adds up the amounts of every debit transaction and writes the total into the credit
		// TransferAmount column; for example, debits 100.00 and 50.25 give 150.25. An empty debit
		// list writes 0.
		List<TransactionCRUDTO> dataList = instructionCRUDTO.getDebitTransactions();
		BigDecimal amount = new BigDecimal(0);
		for (int i = 0; i < dataList.size(); i++) {
			TransactionCRUDTO list = dataList.get(i);
			amount = amount.add(list.getAmount());
		}
		SBTableModel3 tableModel = getTransferToPnl().getTblTransfers().getSBAbstractTable3().getTableModel();
		// The column index is looked up by definition name, so the total lands in the
		// TransferAmount column wherever that column sits.
		tableModel.updateColumn(amount, tableModel.getColumnDefinitionIndex(TRANSFER_AMOUNT));
	}

	private void populateDataFromTransferAgainManyToOne() {
		log.logp(Level.FINE, className, "populateDataFromTransferAgainManyToOne", "Entering populateDataFromTransferAgainManyToOne");
		// Each debit transaction is added to the account and currency combos and updates the
		// amount and reference text fields. Since those fields are overwritten on each pass, the
		// last debit's values stay shown, and the many-to-one debit currency becomes the last
		// debit's account currency.
		List<Data> dataListFrom = new ArrayList<Data>();
		List<TransactionCRUDTO> debitTransList = originalInstruction.getDebitTransactions();

		List<Long> debitAcctIDs = new ArrayList<Long>();
		String transferCurrency = null;
		for (int i = 0; i < debitTransList.size(); i++) {
			TransactionCRUDTO instrTO = debitTransList.get(i);
			Data data = new DataImpl();
			getTransferFromPnl().getAccountNumberComboTable().addItem(instrTO.getAccountNumber());
			getTransferFromPnl().getTransferCurrencyCmbox().addItem(instrTO.getAccountCurrency());
			getTransferFromPnl().setAccountID(instrTO.getAccountKey());

			if (instrTO.getAmount() != null) {
				// The amount is shown with its currency in brackets; for example, 100.00 and USD
				// give "100.00 (USD)".
				String str = String.valueOf(instrTO.getAmount()) + " (" + instrTO.getAccountCurrency() + ")";
				getTransferFromPnl().getDebitAmountTxt().setText(str);
			} else {
				getTransferFromPnl().getDebitAmountTxt().setText(String.valueOf(instrTO.getAmount()));
			}

			getTransferFromPnl().getDebitReferenceTxt().setText(instrTO.getTransactionReference());
			data.addValue(DOMESTIC_ACCOUNT_NUMBER, instrTO.getAccountNumber());
			data.addValue(BIC_CODE, instrTO.getBicOrSortCode());
			data.addValue(SORT_CODE, instrTO.getBranchSortCode());
			data.addValue("AccountName", instrTO.getAccountName());
			// The table row stores the amount as a string, while the account key is converted to a
			// string for the AccountID column.
			data.addValue(TRANSFER_AMOUNT, instrTO.getAmount().toString());
			data.addValue(CURRENCY_CODE, instrTO.getAccountCurrency());
			data.addValue("DebitReference", instrTO.getDescription());
			data.addValue("CountryCode", instrTO.getCountryCode());
			data.addValue("BaseCurrencyCode", instrTO.getAccountCurrency());
			data.addValue("AccountID", instrTO.getAccountKey().toString());
			dataListFrom.add(data);

			debitAcctIDs.add(instrTO.getAccountKey());

			transferCurrency = instrTO.getAccountCurrency();
		}
		getTransferFromPnl().getTblTransfers1().getSBAbstractTable3().setData(dataListFrom);
		List<Data> dataList = new ArrayList<Data>();
		List<TransactionCRUDTO> creditTransList = originalInstruction.getCreditTransactions();

		for (int i = 0; i < creditTransList.size(); i++) {
			TransactionCRUDTO instrTO = creditTransList.get(i);
			Data data = new DataImpl();
			data.addValue(DOMESTIC_ACCOUNT_NUMBER, instrTO.getAccountNumber());
			// Credit rows take BicCode from the international bank code, while debit rows take it
			// from the BIC-or-sort-code field.
			data.addValue(BIC_CODE, instrTO.getInternationalBankCode());
			data.addValue(SORT_CODE, instrTO.getBranchSortCode());
			data.addValue("AccountName", instrTO.getAccountName());
			data.addValue(TRANSFER_AMOUNT, instrTO.getAmount().toString());
			data.addValue(CURRENCY_CODE, instrTO.getAccountCurrency());
			data.addValue("CreditReference", instrTO.getDescription());
			data.addValue("CountryCode", instrTO.getCountryCode());
			data.addValue("BaseCurrencyCode", instrTO.getAccountCurrency());
			data.addValue("AccountID", instrTO.getAccountKey().toString());
			data.addValue("TransactionAction", instrTO.getAction().toString());
			dataList.add(data);
		}

		getTransferToPnl().getTblTransfers().getSBAbstractTable3().setData(dataList);
		// The base class receives the debit account keys in transaction order, along with the
		// currency worked out in the loop, for many-to-one processing.
		setManyToOneDebitAcctIDs(debitAcctIDs);
		setManyToOneDebitCurrency(transferCurrency);

		setMultipleAcctSelected(true);
		log.logp(Level.FINE, className, "populateDataFromTransferAgainManyToOne", "Exiting populateDataFromTransferAgainManyToOne");
	}

	@Override
	public AbstractCRUDTO getCRUDTO() {
		// Returns the instruction built by prepareCRUDTO or passed to setCRUDTO; it is null before
		// either has run.
		return updatedInstructionCRUDTO;
	}

	public void setCRUDTO(TransferObject bo) {
		// A null argument is ignored. A group replaces createdInstructionGroupCRUDTO, an
		// instruction becomes both updatedInstructionCRUDTO and instructionCRUDTO (the same
		// object), and any other type changes nothing.
		if (bo != null) {
			if (bo instanceof InstructionGroupCRUDTO) {
				createdInstructionGroupCRUDTO = (InstructionGroupCRUDTO) bo;
			}
			if (bo instanceof InstructionCRUDTO) {
				// Because both fields point to one object, a later prepareCRUDTO fills in the same
				// instance that reset() and notifyAction read.
				updatedInstructionCRUDTO = (InstructionCRUDTO) bo;
				instructionCRUDTO = updatedInstructionCRUDTO;
			}
		}
	}

	/**
	 * Check if there are any UI issues which stop us from progressing to the next screen
	 * 
	 * @param action
	 *            Action that will be fired
	 * 
	 * @return true to proceed to the next screen, false to stay on the screen
	 */

	private boolean doSubmit(String action) {
		// Collects every validation message first and decides at the end. FX-on-both checks only
		// the rate type selection; other instructions check the details, the value date, the
		// from-panel and the currency panel; the credit panel and the debit amount are checked in
		// both cases.
		log.logp(Level.FINE, className, "doSubmit", "Entering doSubmit");
		ArrayList<SBMessage> errorMessages = new ArrayList<SBMessage>();

		/*** Validation Start **/

		/***
		 * If the instruction is a tran level fx payment and there is no selection of rate request type, add an error message
		 ***/
		if (isTransactionFxApplicableOnBoth() && getTabbedPane().isEnabledAt(1) && getCurrencyDetailsPnl().getCurrencyDetailsRealTime().isVisible()
				&& getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRateRequestType().getSelectedIndex() == 0) {
			// Index 0 of the real-time rate type combo means nothing has been chosen, which counts
			// as an error whenever the tab and real-time panel are visible.
			errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRnoRateRequestType"));

		} else if (!isTransactionFxApplicableOnBoth()) {
			// auto rate: value date cannot be today or tomorrow
			String fxType = null;
			// A TanzaniteBusinessException raised while reading the dates is only logged, so the
			// remaining checks still run.
			try {
				errorMessages = getDetailsPnl().validatePanel(errorMessages, instrumentResolver.getThresholdDate());

				if (getTabbedPane().isEnabledAt(1)) {
					if (getCurrencyDetailsPnl().getFxType().getSelectedItem() != null) {
						fxType = getCurrencyDetailsPnl().getFxType().getSelectedItem().toString();
					}
					// Auto rate needs a value date at least two days ahead. Today is reduced to
					// midnight in the server time zone and moved forward two days, and a date
					// before that adds a message. For example, with today being the 10th, the 10th
					// or the 11th is flagged and the 12th passes; the message is informational,
					// but any message in the list blocks the submit.
					Date currentDate = DateUtilities.minimizeTime(new Date(), DateConverter2.getTimeZone(SBTimeZones.SERVER));
					Date valueDate = getValueDateTxt().getSelectedDate(SBDateFormattedField.DateType.FROM_DATE);
					if (valueDate.compareTo(currentDate) >= 0) {
						if (fxType != null && fxType.equalsIgnoreCase("Auto rate")) {
							currentDate.setDate(currentDate.getDate() + 2);
							if (valueDate.before(currentDate)) {
								errorMessages.add(new SBMessage(SBMessage.INFORMATION_MESSAGE, "PAY_ERRtodayTomorrowValuedate"));
							}
						}
					}
				}
			} catch (TanzaniteBusinessException tbex) {
				log.logp(Level.SEVERE, className, PREPARE_INSTRUCTION, CommonLogUtil.stack2string(tbex));
			}

			getTransferFromPnl().setMultipleAcctSelected(getMultipleAcctSelected());
			errorMessages = getTransferFromPnl().validatePanel(errorMessages);

			/*** Tran Level Payment */
			if (getTabbedPane().isEnabledAt(1) && getCurrencyDetailsPnl().getFxType().getSelectedIndex() == -1) {
				// An enabled FX tab with no FX type selected (-1) is reported with the same
				// message as the rate-type case.
				errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRnoRateRequestType"));
			}
			if (getTabbedPane().isEnabledAt(1)) {
				errorMessages = getCurrencyDetailsPnl().validatePanel(errorMessages, getCurrentInstrument().getInstrumentTimeZone());
			}

		}
		// The credit panel is validated for every kind of instruction, taking into account whether
		// the credit reference is mandatory.
		errorMessages = getTransferToPnl().validatePanel(errorMessages, instrumentResolver, isCreditReferenceMandatory);

		// The debit amount is calculated from the credit total; null is reported as invalid.
		BigDecimal debitAmount = calculateAmount(getTransferToPnl().getTransferAmountTotal());
		if (debitAmount == null) {
			errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRinvalidDebitAmount"));
		} else {
			BigDecimal zero = new BigDecimal(0);
			// Zero is put at the debit amount's scale and compared with it; a result of 0 or 1
			// means the amount is zero or negative. For example, -5.00 gives 1 and is rejected,
			// while 0.01 gives -1 and passes.
			int comparision = ((zero.setScale(debitAmount.scale())).compareTo(debitAmount));
			if (comparision == 0 || comparision == 1) {
				errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRzeroDebitAmount"));
			}
		}

		/***
		 * Display these error messages
		 ***/
		if (errorMessages.size() > 0) {
			// Any message stops the submit. After that, the indicative panel check, the FX
			// confirmation (submit while rebuilding) and the declaration dialog (add-to-batch
			// before acceptance) can each still stop it.
			setMessages(errorMessages);
			return false;
		} else if (validateIndicativePnl()) {
			return false;
		} else {
			// The FX confirmation check is skipped once repopulateCRUDTOFlag is false, which is
			// how a confirmed quote is resubmitted without being asked again.
			if (SUBMIT_OWN_TRANSFER.equals(action) && repopulateCRUDTOFlag) {
				if (validateFXConfirmation()) {
					return false;
				}
			}
			// Add to Own Transfer Batch
			if (ADD_TO_OT_BATCH.equals(action) && !disclaimerValidatorEnable) {
				// When the instrument requires the declaration, add-to-batch continues only if the
				// user accepts the dialog.
				if (checkSADisclaimer()) {
					return disclaimerValidator();
				}
			}
			log.logp(Level.FINE, className, "doSubmit", "Exiting doSubmit");
			return true;
		}
	}

	/**
	 * Check if there are any UI issues which stop us from progressing to the next screen
	 * 
	 * @param action
	 *            Action that will be fired
	 * 
	 * @return true to proceed to the next screen, false to stay on the screen
	 */

	public boolean validateScreen(String action) {
		log.logp(Level.FINE, className, "validateScreen", "Entering validateScreen");
		// Old messages are cleared first, so only the current check's messages remain shown.
		resetMessage();
		/*** Validation Start **/

		/***
		 * If the user needs to select accounts and the account table is visible then enable the add acounts button, allowing the user to add again.
		 ***/
		if ("SelectAccounts".equals(action)) {
			// More than one row in the debit table switches both the view and the credit panel
			// into multiple-account mode before accounts are selected.
			if (getTransferFromPnl().getTblTransfers1().getSBAbstractTable3().getRowCount() > 1) {
				setMultipleAcctSelected(true);
				getTransferToPnl().setMultipleAcctSelected(true);
			}

			// Check Max Number of Transactions Allowed - remove "Select
			// Accounts" Button
			InstrumentTO instrument = getCurrentInstrument();
			// When the credit row count already equals the instrument's maximum, an error is
			// shown, the select button is disabled and the action is stopped; a null maximum means
			// no limit.
			if (instrument != null) {
				Long maxTransactions = instrument.getMaxCreditTransactionsAllowed();
				if (maxTransactions != null && maxTransactions.intValue() == getTransferToPnl().getTblRowCount().intValue()) {

					String[] params = { Internationalizer.getInstance().retrieveValue("INIownTransfer"), maxTransactions.toString() };
					setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRmaxNoTransactionExeededForInstruction", params));
					getTransferToPnl().enableSelectAccountsBtn(false);
					return false;
				}
			}
		}


		// Actions other than submit and add-to-batch return true right away, without the
		// compliance, BOP or FX checks below.
		if (!SUBMIT_OWN_TRANSFER.equals(action) && !ADD_TO_OT_BATCH.equals(action)) {
			if (ADD_TO_OT_BATCH.equals(action) && !disclaimerValidatorEnable) {
				
				// Notify Action of Add to Own Transfer Batch
				if (checkSADisclaimer()) {
					return disclaimerValidator();
				}
			}
			log.logp(Level.FINE, className, "validateScreen", "Exiting validateScreen");
			return true;
		}
		SBTableModel3 tbl = getTransferToPnl().getTblTransfers().getSBAbstractTable3().getTableModel();
		// A visible compliance column needs a compliance selection in the table before the action
		// can go on.
		if (tbl.isColumnVisible("ComplianceInformation")) {
			if (!getSaOnUsComplianceCheckHelper().isComplianceInfoSelected(getComplianceResponseToHolderMap(), tbl)) {
				setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRMandatoryComplianceInformation"));
				return false;
			}
		}

		// BOP checks run only when the original instruction gave reportable entries.
		if (bopReporatbleMap != null && !bopReporatbleMap.isEmpty()) {
			if (!BopValidationUtils.isValidBopTransaction(bopReporatbleMap, updatedBopSynthesisDetailsTO, getTransferToPnl().getTblTransfers().getSBAbstractTable3())) {
				return false;
			}
		}
		// FX panel validation
		if (!getMultipleAcctSelected()) {
			// The FX checks below are made only for a single debit account; multiple-account mode
			// goes straight to doSubmit.
			String currBic = getTransferFromPnl().getSelectedAccountBankCode();
			Long accountId = getTransferFromPnl().getSelectedAccountId();
			String transferCurrency = getTransferFromPnl().getSelectedTransferCurrency();
			String creditCurrency = getTransferToPnl().getSelectedCreditAccountCurrency();
			
            boolean isFxInvolved = false;
			// FX involvement is checked only when both the account and the transfer currency are
			// selected; otherwise it is treated as no FX.
			if(accountId!=null && transferCurrency!=null){
				isFxInvolved = instrumentResolver.isFXinvolved(accountId, transferCurrency, creditCurrency);
			}
			String rateReqType =null;
			boolean pbdValidator = false;
			
			// A null rate type selection leaves rateReqType null, which skips all three FX
			// branches.
			if (getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRateRequestType().getSelectedItem() != null) {
			    rateReqType = getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRateRequestType().getSelectedItem().toString();
			}
			//Pre Booked Deal Validation
			if (isFxInvolved && rateReqType!=null && rateReqType.equalsIgnoreCase("Pre booked deal")) {
				// The pre-booked panel runs its own validation and shows its own messages; false
				// stops the action.
				pbdValidator = getCurrencyDetailsPnl().getCurrencyDetailsRealTime().validateScreen(action);

				if (!pbdValidator) {
				
					return false;
				}
			} //Exchange rate Information
			else if (isFxInvolved && rateReqType!=null && rateReqType.equalsIgnoreCase("Exchange rate Information")) {
				// Exchange rate information is required only when its text is blank after
				// trimming; a null text is not checked here.
				if(getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getExchangeRateInfoPanel().getScrollPane().getText()!= null 
						&&getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getExchangeRateInfoPanel().getScrollPane().getText().toString().trim().equalsIgnoreCase("")){
					ArrayList<SBMessage> errorMessages = validateScreenElements();
					if (errorMessages.size() > 0) {
						setMessages(errorMessages);
						return false;
					}
				}
				
			} //Request For Quote 
			else if (isFxInvolved && rateReqType!=null && rateReqType.equalsIgnoreCase("Request for quote")) {

				// When the quote panel is visible, a true result from comparing the utilisation
				// with the transfer total is an error and stops the action.
				boolean rfqAmountValidator = false;

				if (getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getCurrencyDetailsRFQSA().getRequestforQuotePanel().isVisible()) {

					rfqAmountValidator = getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getCurrencyDetailsRFQSA().compareUtilizationAndTransferAmt(getTransferToPnl().getTransferAmountTotal());

					if (rfqAmountValidator) {
						setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRUtilizationAndTransferAmt"));
						return false;
					}
				}

			}
			// prompt a warning for Angola if user has / hasn't selected any of the rate request type
			if (isFxInvolved && currBic.equalsIgnoreCase("SBICAOLU") && countShowFXWrnAngola == 0) {
				// The counter is increased before the dialog opens, so the warning is shown only
				// on the first attempt even when the user cancels.
				countShowFXWrnAngola++;
				String[] options = { INI_PROCEED, INI_CANCEL };
				int returnValue = 0;

				returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNFXInstructionValueDateNotGuaranteed", INI_WARNING, JOptionPane.YES_NO_OPTION,
						JOptionPane.WARNING_MESSAGE, options);
				// The options are Proceed then Cancel, so 1 means cancel and stops the action; any
				// other value goes on to the full doSubmit checks.
				if (returnValue == 1) {
					return false;
				} else {
					return doSubmit(action);
				}

			}
			return doSubmit(action);
		}
		// Multiple-account mode skips every FX check and is validated by doSubmit alone.
		return doSubmit(action);
	}

	protected ArrayList<SBMessage> validateScreenElements() {
		// Always returns one mandatory-field error naming the exchange rate information field.
		ArrayList<SBMessage> message = new ArrayList<SBMessage>();
		String[] params = { Internationalizer.getInstance().retrieveValue("PAY_INIexchangeRateInfo") };
		message.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField", params));
		return message;
	}

	/**
	 * This function is used to notify the screen BEFORE an action is fired.
	 * 
	 */
	public void notifyAction(String action) {
		log.logp(Level.FINE, className, "notifyAction", "Entering notifyAction");
		// Runs before the framework fires the action, so any CRUD object or FX processor prepared
		// here is what the next screen or the server receives.
		if ("SelectAccounts".equals(action)) {
			prepareSelectAccountNavParameters();
		}
		if ("SelectDebitAcc".equals(action)) {
			debitAccountsList = getDebitAccountsList();
			prepareSelectDebitAccNavParameters();
		}
		// Submit makes sure a group exists and then rebuilds both CRUD objects; the two branches
		// differ only in that the branch without a limit warning also records the action through
		// setAction.
		if (SUBMIT_OWN_TRANSFER.equals(action) && repopulateCRUDTOFlag) {
			if (createdInstructionGroupCRUDTO == null) {
				createdInstructionGroupCRUDTO = new InstructionGroupCRUDTO();
			}

			// The null test always passes here because the group was just created when it was
			// missing.
			if ((createdInstructionGroupCRUDTO != null) && (!createdInstructionGroupCRUDTO.getLimitWarning())) {
				setAction(action);
				prepareCRUDTO();
				prepareInstructionGroupCRUDTO();
			} else {
				prepareCRUDTO();
				prepareInstructionGroupCRUDTO();
			}
		}
		// Add-to-batch rebuilds the instruction unless an existing one already carries an accepted
		// limit warning; the group is then dropped so the next submit starts a new one.
		if (ADD_TO_OT_BATCH.equals(action) && repopulateCRUDTOFlag) {
			if (updatedInstructionCRUDTO != null) {
				if (!updatedInstructionCRUDTO.getLimitWarning()) {
					prepareCRUDTO();
				}
			} else {

				prepareCRUDTO();
			}

			// instructionCRUDTO is the same object as updatedInstructionCRUDTO only after
			// setCRUDTO has received an instruction; the flag is set on instructionCRUDTO.
			if (cutOffTimeExceeded) {
				instructionCRUDTO.setAwaitingNextBusinessday(true);
			}

			// Clearing the group here makes the next submit create a new one.
			createdInstructionGroupCRUDTO = null;
		}

		if ("BopSynthesisPopUp".equals(action)) {
			prepareBoPData();
		}
		// Opening exchange rate information for a row with stored FX marks that processor as
		// already captured and hands it to the popup through setFxProcessorTO.
		if ("ExchangeRateInformation".equalsIgnoreCase(action) && fxResponseHolder.containsKey(getTransferToPnl().getSelectedRowUniqueID())) {
			(fxResponseHolder.get(getTransferToPnl().getSelectedRowUniqueID())).setAlreadyFxCaptured(true);

			setFxProcessorTO(fxResponseHolder.get(getTransferToPnl().getSelectedRowUniqueID()));
		}

		// A row without stored FX reuses the shared fxProcessorTO, marked as not captured and
		// given the selected row's ID, so the return handler can store it under that row.
		if ("PreBookedDeal".equalsIgnoreCase(action)) {
			if (fxResponseHolder.containsKey(getTransferToPnl().getSelectedRowUniqueID())) {
				(fxResponseHolder.get(getTransferToPnl().getSelectedRowUniqueID())).setAlreadyFxCaptured(true);
				setFxProcessorTO(fxResponseHolder.get(getTransferToPnl().getSelectedRowUniqueID()));

			} else {
				fxProcessorTO.setAlreadyFxCaptured(false);
				fxProcessorTO.setRowAccountId(getTransferToPnl().getSelectedRowUniqueID());
				setFxProcessorTO(fxProcessorTO);

			}

		}
		// The selected credit row's rate request type decides which FX sub-screen is fired next.
		if ("CurrencyDetails".equals(action)) {

			SBAbstractTable3 table = getTransferToPnl().getTblTransfers().getSBAbstractTable3();
			selectedRow = table.getSelectedRow();

			// Pre-booked and exchange-rate matches ignore case, while the quote match below is
			// case-sensitive.
			if ("Pre booked deal".equalsIgnoreCase(table.getTableModel().getAbsoluteValueAt(selectedRow, RATE_REQUEST_TYPE).toString())) {
				pbdOnEdit = true;
				FlowFactory.getInstance().getFlowController().fireAction("PreBookedDeal");
			}
			if ("Exchange rate Information".equalsIgnoreCase(table.getTableModel().getAbsoluteValueAt(selectedRow, RATE_REQUEST_TYPE).toString())) {
				FlowFactory.getInstance().getFlowController().fireAction("ExchangeRateInformation");
			}
			if ("Request for quote".equals(table.getTableModel().getAbsoluteValueAt(selectedRow, RATE_REQUEST_TYPE).toString())) {
				if (fxResponseHolder.containsKey(getTransferToPnl().getSelectedRowUniqueID())) {
					// When a stored row has no FX response, one is rebuilt from the original
					// credit transaction's exchange rate. selectedRow indexes the credit
					// transaction list, and that transaction's first exchange rate entry is used.
					if ((fxResponseHolder.get(getTransferToPnl().getSelectedRowUniqueID())).getFxResponseTO() == null) {
						// The rebuilt response takes the rate, the currency pair and the expiry
						// date (used as the value date) from the first exchange rate entry, and is
						// mapped into the service type before it is stored.
						responseTO = new FXResponseTO();

						TransactionCRUDTO credtitTansactions = originalInstruction.getCreditTransactions().get(selectedRow);
						this.responseTO.setRate(credtitTansactions.getTransactionExchangeRateList().get(0).getRate());
						this.responseTO.setCurrencyPair(credtitTansactions.getTransactionExchangeRateList().get(0).getCurrencyPair());
						this.responseTO.setValueDate(credtitTansactions.getTransactionExchangeRateList().get(0).getExpiryDate());
						fxResponseHolder.get(getTransferToPnl().getSelectedRowUniqueID()).setFxResponseTO(FX_SERVICE_MAPPER.mapResponseTO(responseTO));
					}

				}
				FlowFactory.getInstance().getFlowController().fireAction("RFQSATxnLevelView");
			}

		}

		// request for quote confirmation for each transaction
		if ("RequestForQuote".equals(action) && !validateFXConfirmationTransctionLevel()) {
			// When the transaction-level FX confirmation check returns false, the quote
			// confirmation action is fired for the row.
			FlowFactory.getInstance().getFlowController().fireAction(RFQSA_CONFIRM_MSG_ID);
		}
		// Before the per-row quote view opens, the stored processor for the selected row receives
		// a request built for that transaction.
		if ("RFQSATxnLevelView".equals(action)) {
			if (fxResponseHolder.containsKey(getTransferToPnl().getSelectedRowUniqueID())) {
				(fxResponseHolder.get(getTransferToPnl().getSelectedRowUniqueID())).setRfqReuestTO(FX_SERVICE_MAPPER.mapRequestTO(prepareRFQRequestTOforTransaction(rfqRequestTO, false)));
				setFxProcessorTO(fxResponseHolder.get(getTransferToPnl().getSelectedRowUniqueID()));
			}

		}

		log.logp(Level.FINE, className, "notifyAction", "Exiting notifyAction");
	}

	/**
	 * This function is used to notify the screen AFTER an action is returned from.
	 * 
	 * @param actionKey
	 *            the action that has returned.
	 */
	public void notifyReturn(String actionKey) {
		log.logp(Level.FINE, className, "notifyReturn", "Entering notifyReturn");
		// On return from the quote confirmation, the deal decision is copied onto the group's
		// first instruction and the interrupted action is fired again without rebuilding, so the
		// confirmation is kept.
		if ("RequestForQuoteConfirmMsg".equals(actionKey)) {
			if (createdInstructionGroupCRUDTO != null) {
				((createdInstructionGroupCRUDTO.getInstructionCRUDTOList().getInstructionListCRUDTO().get(0))).setDealConfirm(getDealConfirmationStatus());
			}
			
			// Turning rebuilding off makes notifyAction and doSubmit skip the prepare and
			// FX-confirmation steps for the re-fired action.
			repopulateCRUDTOFlag = false;
			

			FlowFactory.getInstance().getFlowController().fireAction(this.crudActionKey);

		}

		// An accepted quote message marks the group to skip metro validations and resubmits
		// without rebuilding.
		if (actionKey.equals("RequestForQuoteMsg") 
				&& getDealConfirmationStatus() != null && getDealConfirmationStatus().equalsIgnoreCase(ACCEPT_QUOTE)) {
			repopulateCRUDTOFlag = false;

			if (createdInstructionGroupCRUDTO != null) {
				createdInstructionGroupCRUDTO.setSkipAllMetroValidations(true);
			}
			FlowFactory.getInstance().getFlowController().fireAction(SUBMIT_OWN_TRANSFER);
		} else  {
			// For any other case, the action name is checked first, so the first debit's rate
			// source is read only for RequestForQuoteMsg; for auto rate the instruction resubmits
			// the same way without needing an accept.
			if("RequestForQuoteMsg".equals(actionKey) &&  (updatedInstructionCRUDTO.getDebitTransactions().get(0).getRateSource()).equals(AUTO_RATE)){
			repopulateCRUDTOFlag = false;

			if (createdInstructionGroupCRUDTO != null) {
				createdInstructionGroupCRUDTO.setSkipAllMetroValidations(true);
			}
			FlowFactory.getInstance().getFlowController().fireAction(SUBMIT_OWN_TRANSFER);
		}
		
		}

		// A valid exchange rate capture is stored under its own row ID and the column is
		// refreshed; an invalid one resets that row's rate type.
		if ("ExchangeRateInformation".equals(actionKey)) {
			if (fxProcessorTO.isValidRateRequestTypeIdentifier()) {
				// enable privious text update current row
				enableCurrencyDetailsColumn("ExchangeRateInformation");
				// The row ID comes from the processor itself, so the entry lands on the row that
				// opened the popup even if the selection has changed since.
				fxResponseHolder.put(fxProcessorTO.getRowAccountId(), getFxProcessorTO());

			} else {
				resetRateRequestTypePerTransaction();

			}

		}

		if ("PreBookedDeal".equals(actionKey)) {
			if (fxProcessorTO.isValidRateRequestTypeIdentifier()) {
				// enable privious text update current row
				enableCurrencyDetailsColumn("ExchangeRateInformation");
				fxResponseHolder.put(fxProcessorTO.getRowAccountId(), getFxProcessorTO());

			} else {
				resetRateRequestTypePerTransaction();

			}

		}

		// A per-transaction quote that is valid is stored under the selected row and a success
		// popup is shown; the glass pane is turned off around the modal dialog so it can take
		// input.
		if (RFQSA_CONFIRM_MSG_ID.equalsIgnoreCase(actionKey) && "PerTransaction".equalsIgnoreCase(getPerTransaction())) {
			if (fxProcessorTO.isValidRFQTransaction()) {
				fxResponseHolder.put(getTransferToPnl().getSelectedRowUniqueID(), fxProcessorTO);
				FlowFactory.getInstance().getFlowController().deactivateGlasspane();
				JOptionPane.showConfirmDialog(null, new za.co.sb.payments.client.instructions.view.RequestForQuotePopup(fxProcessorTO.getFxResponseTO()), "FX deal successful", JOptionPane.DEFAULT_OPTION,
						JOptionPane.DEFAULT_OPTION);
				FlowFactory.getInstance().getFlowController().activateGlasspane();

				// enable privious text update current row
				enableCurrencyDetailsColumn("RequestForQuote");

			} else {
				resetRateRequestTypePerTransaction();

			}

		}

		// This reads the inherited action value, not actionKey; an edit on a pre-booked row clears
		// pbdOnEdit, which the CurrencyDetails path had set.
		if ("EditInstruction".equals(action)) {
			SBAbstractTable3 table = getTransferToPnl().getTblTransfers().getSBAbstractTable3();
			selectedRow = table.getSelectedRow();
			if (table.getTableModel().getAbsoluteValueAt(selectedRow, RATE_REQUEST_TYPE) != null && "Pre booked deal".equalsIgnoreCase(table.getTableModel()
					.getAbsoluteValueAt(selectedRow, RATE_REQUEST_TYPE).toString())) {
				pbdOnEdit = false;
			}
		}

		// get selected account for if selected account is overdrawn
		if ("SelectedBillingAccount".equals(actionKey)) {

			// A chosen billing account marks the instruction as overdrawn-billed and copies the
			// first selected row's account number, currency, BIC and sort code into the AccountTO,
			// then fires add-to-batch again with rebuilding on; because AccountTO is not null,
			// prepareCRUDTO keeps these values.
			if (nominatedAccountKey != null) {
				Long nominatedAccountKeyValue = Long.parseLong(nominatedAccountKey);
				isOverdrawnBillingaccount = true;
				updatedInstructionCRUDTO.setNominatedAccountKey(nominatedAccountKeyValue);
				if (updatedInstructionCRUDTO.getAccountTO() != null) {
					updatedInstructionCRUDTO.getAccountTO().setDomesticAccountNumber((getSelectedAccountData().get(0)).getValue(DOMESTIC_ACCOUNT_NUMBER));
					updatedInstructionCRUDTO.getAccountTO().setCurrency((getSelectedAccountData().get(0)).getValue(CURRENCY_CODE));
					updatedInstructionCRUDTO.getAccountTO().setSwiftBicCode((getSelectedAccountData().get(0)).getValue(BIC_CODE));
					updatedInstructionCRUDTO.getAccountTO().setDomesticBranchIdentifier((getSelectedAccountData().get(0)).getValue(SORT_CODE));
					updatedInstructionCRUDTO.setNominatedBillingRequired(false);
				}
				// No billing account chosen clears the overdrawn flag and the billing requirement,
				// and no resubmit happens.
				performSubmitAgain = false;
				repopulateCRUDTOFlag = true;
				FlowFactory.getInstance().getFlowController().fireAction(ADD_TO_OT_BATCH);
			} else {
				isOverdrawnBillingaccount = false;
				updatedInstructionCRUDTO.setNominatedBillingRequired(false);
				performSubmitAgain = false;
			}
		}
		// After a valid BOP entry for the selected account, FX capture is opened again: the rate
		// type column in per-transaction mode, or the FX tab for entire-instruction FX.
		if ("BopSynthesisPopUp".equalsIgnoreCase(actionKey)) {

			BOPSynthesisDetailsTO bopSynthesisDetails = updatedBopSynthesisDetailsTO.get(getSelectedAccountNo());
			if (bopSynthesisDetails != null && (bopSynthesisDetails.getCustomData()).isValid() && null != getTransferToPnl()) {
				if ("PerTransaction".equalsIgnoreCase(getPerTransaction())) {
					enableRateRequestTypeColumn();
				} else {
					if (isTransactionFxApplicableOnBoth() || isFxOnCreditTransaction()) {
						if (ENTIRE_INSTRUCTION.equalsIgnoreCase(getEntireInstruction())) {
							getTabbedPane().setEnabledAt(1, true);
						}
					}
				}
			}

		}
		log.logp(Level.FINE, className, "notifyReturn", "Exiting notifyReturn");
	}

	/**
	 * fetch initial data on the screen
	 * 
	 */
	@Override
	public void setupForNotifyReturn(String originalActionKey) {

	}

	/**
	 * Fetch the data when returning from another page
	 * 
	 * @param originalActionKey
	 *            The action we are currently processing
	 * 
	 * @return The data necessary to repopulate the screen
	 */
	@Override
	public Object fetchNotifyReturnData(String originalActionKey) {
		return null;
	}

	/**
	 * Sets the fetched data onto the screen
	 * 
	 * @param originalActionKey
	 *            The action we are currently processing
	 * 
	 * @param dataFromFetch
	 *            The object returned from <code>fetchNotifyReturnData</code>
	 */
	@Override
	public void setNotifyReturnDataOnScreen(String originalActionKey, Object dataFromFetch) {
		// Handles an instruction-level quote confirmation (no per-transaction mode). A valid quote
		// with a deal ID is stored under INSTRUCTION_LEVEL_RFQ, shown, and the interrupted action
		// is fired again; a valid quote without a deal ID does nothing.
		if (RFQSA_CONFIRM_MSG_ID.equals(originalActionKey) && getPerTransaction() == null) {
			if (fxProcessorTO.isValidRFQTransaction() && (fxProcessorTO.getFxResponseTO() != null)) {
				this.responseTOForRateId = FX_SERVICE_MAPPER.map(fxProcessorTO.getFxResponseTO());

				// Both call flags are set and metro validations are skipped, so the resubmission
				// uses the deal just booked.
				if (responseTOForRateId != null && responseTOForRateId.getFxDealId() != null) {
					updatedInstructionCRUDTO.setRFQSAcallRequired(true);
					updatedInstructionCRUDTO.setPBDSAcallRequired(true);
					fxResponseHolder.put(INSTRUCTION_LEVEL_RFQ, fxProcessorTO);
					FlowFactory.getInstance().getFlowController().deactivateGlasspane();
					JOptionPane.showConfirmDialog(null, new za.co.sb.payments.client.instructions.view.RequestForQuotePopup(fxProcessorTO.getFxResponseTO()), "FX deal successful", JOptionPane.DEFAULT_OPTION,
							JOptionPane.DEFAULT_OPTION);
					updatedInstructionCRUDTO.setSkipAllMetroValidations(true);
					isRateRequestTypeReset = false;
					performSubmitAgain = false;
					canProceed = true;
					FlowFactory.getInstance().getFlowController().activateGlasspane();
					// The interrupted action is replayed: add-to-batch when that started it,
					// submit for any other value, including the initial empty string.
					if (ADD_TO_OT_BATCH.equals(crudActionKey)) {
						FlowFactory.getInstance().getFlowController().fireAction(ADD_TO_OT_BATCH);
					} else {
						FlowFactory.getInstance().getFlowController().fireAction(SUBMIT_OWN_TRANSFER);
					}

				}
			} else {
				// A rejected or invalid quote clears the rate selection, either the real-time
				// combo for entire-instruction FX or the older FX type combo with the
				// instruction's rate type, and cancels the pending resubmit.
				if (getEntireInstruction() != null && ENTIRE_INSTRUCTION.equalsIgnoreCase(getEntireInstruction())) {
					getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRateRequestType().setSelectedIndex(0);
				} else {
					updatedInstructionCRUDTO.setRateRequestType(null);
					getCurrencyDetailsPnl().getFxType().setSelectedIndex(0);
				}
				performSubmitAgain = false;
			}
		}
	}

	/**
	 * The blurb that is used to set the next action to occur after the screen is finished with.
	 * 
	 * @param actionKey
	 *            the action that was used to progress from another screen.
	 */
	@Override
	public void notifyActionDone(String actionKey) {
		// After a submit completes, a ZA ordering account whose instrument needs the disclaimer is
		// marked as accepted, so the dialog is not shown again.
		if (SUBMIT_OWN_TRANSFER.equals(actionKey)) {

			if ("ZA".equals(getTransferFromPnl().getSelectedAccountBankCountryCode())) {
				if (!disclaimerValidatorEnable) {
					if (checkSADisclaimer()) {
						disclaimerValidatorEnable = true;
					}
				}
			}
			// A resubmit requested by overrideIssues is carried out by clicking the submit button
			// again, which repeats validation and preparation; the flag is cleared first so it
			// runs only once.
			if (performSubmitAgain) {
				performSubmitAgain = false;
				getSubmitBtn().doClick();
			}

			if (msgClearFlag) {
				resetMessage();
				msgClearFlag = false;
			}

		}

		// Same post-action handling for add-to-batch, except that the resubmit fires the action
		// instead of clicking the button.
		if (ADD_TO_OT_BATCH.equals(actionKey)) {

			if ("ZA".equals(getTransferFromPnl().getSelectedAccountBankCountryCode())) {
				if (!disclaimerValidatorEnable) {
					if (checkSADisclaimer()) {
						disclaimerValidatorEnable = true;
					}
				}
			}

			if (performSubmitAgain) {
				performSubmitAgain = false;
				FlowFactory.getInstance().getFlowController().fireAction(ADD_TO_OT_BATCH);
			}

			if (msgClearFlag) {
				resetMessage();
				msgClearFlag = false;
			}

		}
	}

	/**
	 * This function is used to identify if any open issues can be displayed to the user.
	 * 
	 * Open issues are first submified when the screen has been populated.
	 * 
	 * @return true to display any fetched open issues, false to leave them queued up
	 */
	public boolean showIssues() {

		// Issues are held back while a resubmit is pending or after issue 120044 has been handled,
		// so the user sees only the dialogs from overrideIssues.
		if (performSubmitAgain) {
			return false;
		}
		if (metroIssueFlag) {
			return false;
		}
		return true;
	}

	/**
	 * The blurb that is used to identify if any actions should be performed when the back button is used to return to a previous screen.
	 * 
	 * @return true to proceed to the next screen, false to stay on the screen
	 */
	public boolean abortBackEvent() {
		// The default cancel warning is replaced by an FX-specific message when the evaluator
		// finds FX on the instruction; that message is built after the holder has been validated
		// and uses the instrument's contact details.
		resetMessage();
		SBMessage warningMessage = new SBMessage(SBMessage.WARNING_MESSAGE, "gWRNcancel");
		/***
		 * Displays instrumentLevelError as WRN message coming from global markets during pop up
		 */
		if (fxWarningMessageEvaluator.validateFxBasedInstruction(fxResponseHolder)) {
			// The validated holder replaces fxResponseHolder, so later reads see the validated
			// entries.
			fxResponseHolder = getCurrencyDetailsPnl().getCurrencyDetailsRealTime().validateInstructionLevelFXCompenent(fxResponseHolder);
			warningMessage = fxWarningMessageEvaluator.evaluateFXWarningMessgaeType(fxResponseHolder, getCurrentInstrument().getGmContactdetails(), "CANCEL");
		}

		String[] options = { "INIyes", "INIno" };
		int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(warningMessage, INI_WARNING, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);

		// The first option (yes) removes the listeners, clears all stored FX responses and returns
		// false; any other answer returns true and keeps the state.
		if (returnValue == 0) {
			removeAllListeners();
			fxResponseHolder.clear();
			return false;
		}

		return true;
	}

	/**
	 * Give the user the option to override the list of open issues.
	 * 
	 * @param actionKey
	 *            The action that was selected by the user
	 * 
	 * @param issues
	 *            The issues that were found for this screen - you may wish to provide a different List of issues (with some of the issues removed) to be submitified instead.
	 * 
	 * @return true to submitify the user action even with some errors
	 */
	@Override
	public boolean overrideIssues(String actionKey, List<IssueTO> issues) {
		log.logp(Level.FINE, className, "overrideIssues", "Entering overrideIssues");
		// canProceed starts false and each issue the user agrees to override sets it true. The
		// method itself returns false on every path; the decision to go on is passed through
		// canProceed and performSubmitAgain.
		canProceed = false;
		boolean LimitMsgDisplayed = false;

		// All handling except the overdrawn-account case depends on an instruction having been
		// prepared.
		if (updatedInstructionCRUDTO != null) {
			IssueTO issue;
			if ((issue = IssueFinder.findIssue("HistoryOrm", "60372", issues)) != null) {
				// Issue 60372 becomes a maximum-transactions error, with the fifth message
				// parameter (index 4) as the limit, and is removed from the list so it is not
				// shown twice.
				String[] params = { Internationalizer.getInstance().retrieveValue("INIownTransfer"), issue.getMessageParams()[4] };
				setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRmaxNoTransactionExeededForInstruction", params));
				issues.remove(issue);
			}

			// For issue 60361, the date the server proposes is shown next to the date the user
			// entered; proceeding writes it into the field, rebuilds the instruction and requests
			// a resubmit.
			if (IssueFinder.hasIssue("HistoryOrm", "60361", issues)) {
				String valueDateString = DateConverter2.renderDateAsString(new Date(updatedInstructionCRUDTO.getExecutionDate()), SBDateFormats.SHORT, SBDateFormats.NONE, SBTimeZones.SERVER);

				String[] options = { "INIproceedWithProposedDate", "INIcancelAmendDate" };
				String oldDate = getValueDateTxt().getTxtDate().getText();
				String[] params = { oldDate, valueDateString };

				SBMessage message = new SBMessage(SBMessage.WARNING_MESSAGE, "WRNvalueDateChanged", params);

				FlowFactory.getInstance().getFlowController().deactivateGlasspane();
				int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(message, INI_WARNING, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
				FlowFactory.getInstance().getFlowController().activateGlasspane();

				// The options are proceed with the proposed date, then cancel, so only 0 accepts
				// the server date.
				if (returnValue == 0) {
					getValueDateTxt().getTxtDate().setText(valueDateString);
					prepareCRUDTO();
					performSubmitAgain = true;
					canProceed = true;
				}
			}
			// The two limit-warning groups share LimitMsgDisplayed, so at most one limit dialog
			// appears per call even when both are present.
			if (IssueFinder.hasIssue("HistoryOrm", "8007", issues) || IssueFinder.hasIssue("HistoryOrm", "8009", issues)) {

				if (!LimitMsgDisplayed) {
					LimitMsgDisplayed = true;
					String[] buttonOptions = { INI_PROCEED, INI_CANCEL };

					FlowFactory.getInstance().getFlowController().deactivateGlasspane();
					int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("WRNdoYouWishToProceed", INI_WARNING, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE,
							buttonOptions, issues);
					FlowFactory.getInstance().getFlowController().activateGlasspane();

					// Accepting sets the limit warning on the instruction; notifyAction then keeps
					// this instruction for add-to-batch instead of rebuilding it.
					if (returnValue == 0) {
						performSubmitAgain = true;
						canProceed = true;
						updatedInstructionCRUDTO.setLimitWarning(true);
					}
				}
			}

			if (IssueFinder.hasIssue("HistoryOrm", "8012", issues)) {

				if (!LimitMsgDisplayed) {
					LimitMsgDisplayed = true;
					String[] buttonOptions = { INI_PROCEED, INI_CANCEL };

					FlowFactory.getInstance().getFlowController().deactivateGlasspane();
					int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("WRNdoYouWishToProceed", INI_WARNING, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE,
							buttonOptions, issues);
					FlowFactory.getInstance().getFlowController().activateGlasspane();

					if (returnValue == 0) {
						performSubmitAgain = true;
						canProceed = true;
						updatedInstructionCRUDTO.setLimitWarning(true);
					}
				}
			}

			// For issue 60364, the instruction's execution date is kept in execdate; proceeding is
			// allowed only when the helper confirms that the account and transfer currencies
			// match, and then the field shows that date and cutOffTimeExceeded is set.
			if (IssueFinder.hasIssue("HistoryOrm", "60364", issues)) {

				String ordAccCurrency = getTransferFromPnl().getSelectedAccountBaseCurrency();
				String transferCurrency = getTransferFromPnl().getSelectedTransferCurrency();
				execdate = updatedInstructionCRUDTO.getExecutionDate();
				String[] buttonOptions = { INI_PROCEED, INI_CANCEL };

				FlowFactory.getInstance().getFlowController().deactivateGlasspane();
				int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNcutOffBreached", INI_WARNING, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE,
						buttonOptions);
				FlowFactory.getInstance().getFlowController().activateGlasspane();

				// Both the Proceed choice and the currency match are needed; otherwise no resubmit
				// is requested.
				if (returnValue == 0 && getFutureDateValidatorHelper().validateCurrencyMatch(ordAccCurrency, transferCurrency)) {
					getValueDateTxt().setSelectedDate(new Date(execdate));
					cutOffTimeExceeded = true;
					performSubmitAgain = true;
					canProceed = true;
				}
			}

			// Any of these issue codes shows an error dialog and removes the indicative rate
			// option, unless a banking service attribute named AllowIndicativeFallback has value
			// T.
			if (issues != null
					&& (IssueFinder.hasIssue("HistoryOrm", "150083", issues) || IssueFinder.hasIssue("HistoryOrm", "150084", issues) || IssueFinder.hasIssue("HistoryOrm", "150085", issues)
							|| IssueFinder.hasIssue("HistoryOrm", "150086", issues) || IssueFinder.hasIssue("HistoryOrm", "150087", issues)
							|| IssueFinder.hasIssue("HistoryOrm", "150088", issues) || IssueFinder.hasIssue("HistoryOrm", "150119", issues))) {

				FlowFactory.getInstance().getFlowController().deactivateGlasspane();
				SBI18NDisplayDialog.showI18NOptionsDialog("PAY_ERRgmUnavailable", "PAY_INIglobalMarketsUnavailable", JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE,
						new String[] { "INIok" });

				// remove the indicative rate unless indicative fallback is allowed
				Boolean indicativeFallBackFlag = false;
				int fxRateIndex;
				ArrayList<String> serviceAttributeValues = new ArrayList<String>();
				String attributeDefinitionName = null;
				// Each attribute with value T is collected, and the fallback flag is set only for
				// the attribute with that name, compared without case.
				if (bankingServiceAttributeListTO != null) {
					for (BankingServiceAttributeTO bankingServiceAttributeTO : bankingServiceAttributeListTO.getBankingServiceAttributeTO()) {
						if (bankingServiceAttributeTO.getValue().equalsIgnoreCase("T")) {
							attributeDefinitionName = bankingServiceAttributeTO.getAttributeDefinitionName();
							serviceAttributeValues.add(attributeDefinitionName);
							// case for indicative fallback flag
							if (attributeDefinitionName.equalsIgnoreCase("AllowIndicativeFallback")) {
								indicativeFallBackFlag = true;
							}
						}

					}

				}
				// The loop stops at the "Indicative rate" item; when there is none, fxRateIndex
				// ends equal to the item count and the guard below skips the removal. For example,
				// with items [blank, Auto rate, Indicative rate], index 2 is removed.
				for (fxRateIndex = 0; fxRateIndex < getCurrencyDetailsPnl().getFxType().getItemCount(); fxRateIndex++) {
					if ("Indicative rate".equals(getCurrencyDetailsPnl().getFxType().getItemAt(fxRateIndex).toString())) {
						break;
					}
				}

				if (!indicativeFallBackFlag && fxRateIndex < getCurrencyDetailsPnl().getFxType().getItemCount()) {
					getCurrencyDetailsPnl().getFxType().removeItemAt(fxRateIndex);

				}
                // The deal decision is cleared and rebuilding is turned back on, so the next
                // attempt asks for a quote again.
                setDealConfirmationStatus(null);
                updatedInstructionCRUDTO.setDealConfirm(null);
				msgClearFlag = true;
				repopulateCRUDTOFlag = true;
				FlowFactory.getInstance().getFlowController().activateGlasspane();

			} else {
				// Without issue 120044, a previous rejection asks for the messages to be cleared,
				// and the deal decision is reset so the next submit starts over.
				if (issues != null && (!IssueFinder.hasIssue("HistoryOrm", "120044", issues))) {
					if (getDealConfirmationStatus() != null && getDealConfirmationStatus().equals("reject")) {
					msgClearFlag = true;
					}
					setDealConfirmationStatus(null);
					updatedInstructionCRUDTO.setDealConfirm(null);
					repopulateCRUDTOFlag = true;
				}
			}

			// Request for Quote issues as override
			if (issues != null && IssueFinder.hasIssue("HistoryOrm", "120044", issues)) {
				// From here on showIssues holds back issues. The handling depends on whether the
				// first debit's rate source is quote or auto rate.
				metroIssueFlag = true;
				if ((updatedInstructionCRUDTO.getDebitTransactions().get(0).getRateSource()).equals("RFQ")) {
					if (ADD_TO_OT_BATCH.equals(actionKey) || SUBMIT_OWN_TRANSFER.equals(actionKey)) {

						// For submit or add-to-batch, the original 120044 issue is removed and the
						// action is remembered so it can be fired again after confirmation.
						issues.remove(IssueFinder.findIssue("HistoryOrm", "120044", issues));

						crudActionKey = actionKey;
					
						// A submit with no decision yet, whose group's first debit already has an
						// exchange rate, opens the quote confirmation; this needs the group built
						// by notifyAction.
						if(actionKey.equals(SUBMIT_OWN_TRANSFER) && getDealConfirmationStatus() == null 
								&& ((createdInstructionGroupCRUDTO.getInstructionCRUDTOList().getInstructionListCRUDTO().get(0)).getDebitTransactions().get(0)).getExchangeRate() != null){
						FlowFactory.getInstance().getFlowController().fireAction("RequestForQuoteConfirmMsg");
					} else	if (getDealConfirmationStatus() != null && getDealConfirmationStatus().equals("accept")) {
							// On accept, the quote message is fired and an INFO issue with the
							// same code is put back into the list after the original was removed.
							FlowFactory.getInstance().getFlowController().fireAction("RequestForQuoteMsg");
							// For supersede logic
							IssueTO issueTo = new IssueTO();
							issueTo.setDomain("HistoryOrm");
							issueTo.setMessageCode("120044");
							issueTo.setIssueType("INFO");
							issues.add(issueTo);
						} else if (getDealConfirmationStatus() != null && getDealConfirmationStatus().equals("reject")) {
							// On reject, the decision is cleared and both rebuilding and message
							// clearing are requested for the next attempt.
							setDealConfirmationStatus(null);
							if (updatedInstructionCRUDTO != null) {
								updatedInstructionCRUDTO.setDealConfirm(null);
							}
							repopulateCRUDTOFlag = true;
							msgClearFlag = true;
						}

					}

				} else if ((updatedInstructionCRUDTO.getDebitTransactions().get(0).getRateSource()).equals("ATR")) {
					// Auto rate does not remove the issue; a submit with no decision yet and an
					// existing exchange rate goes straight to the quote message.
					if (ADD_TO_OT_BATCH.equals(actionKey) || SUBMIT_OWN_TRANSFER.equals(actionKey)) {

						crudActionKey = actionKey;
					
						if(actionKey.equals(SUBMIT_OWN_TRANSFER) && getDealConfirmationStatus() == null 
								&& ((createdInstructionGroupCRUDTO.getInstructionCRUDTOList().getInstructionListCRUDTO().get(0)).getDebitTransactions().get(0)).getExchangeRate() != null){
						FlowFactory.getInstance().getFlowController().fireAction("RequestForQuoteMsg");
					} 

					}
				}
			}

			// instrument level validation - request a new quote for the superseded deal
			if ((issue = IssueFinder.findIssue("HistoryOrm", "170103", issues)) != null) {
				// Metro exception
				issues.remove(issue);

				// The glass pane is turned off before requesting a new quote. The request uses the
				// real-time panel's request-rate checkbox to decide its shape.
				FlowFactory.getInstance().getFlowController().deactivateGlasspane();

				// The helper calls the quote service at once; its result decides between
				// confirming the new deal and resetting the selection.
				FXResponseTO fxResponseTO = requestForQouteHelper.requestForQuoteCaller(prepareRFQRequestTOforTransaction(rfqRequestTO, getCurrencyDetailsPnl().getCurrencyDetailsRealTime()
						.getRequestRateCheckBox().isSelected()));

				
				// A valid response gets a new processor for the selected row, fires the
				// confirmation and remembers the action; setNotifyReturnDataOnScreen or
				// notifyReturn then fires it again.
				if (fxResponseTO != null && fxResponseTO.isValidResponse()) {
					fxProcessorTO = getFxProcessorCreator();
					fxProcessorTO.setFxResponseTO(FX_SERVICE_MAPPER.mapResponseTO(fxResponseTO));
					fxProcessorTO.setRowAccountId(getTransferToPnl().getSelectedRowUniqueID());
					FlowFactory.getInstance().getFlowController().fireAction(RFQSA_CONFIRM_MSG_ID);
					crudActionKey = actionKey;

					performSubmitAgain = false;
					return false;
				} else {
					// An invalid or missing response clears the rate selection in the same way as
					// a rejected instruction-level quote.
					if (getEntireInstruction() != null && ENTIRE_INSTRUCTION.equalsIgnoreCase(getEntireInstruction())) {
						getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRateRequestType().setSelectedIndex(0);
					} else {
						updatedInstructionCRUDTO.setRateRequestType(null);
						getCurrencyDetailsPnl().getFxType().setSelectedIndex(0);
					}
					performSubmitAgain = false;
					return false;
				}
			}

		}
		// account overdrawn: select a billing account
		if (IssueFinder.findIssue("HistoryOrm", "180022", issues) != null) {
			// An overdrawn account offers to pick a billing account; proceeding opens that
			// selection, marks billing as required and requests a resubmit, which notifyReturn
			// then drives.
			SBMessage message = new SBMessage(SBMessage.WARNING_MESSAGE, "WRNAccOverdrawn");
			String[] options = { "INIproceed", "INIcancel" };

			FlowFactory.getInstance().getFlowController().deactivateGlasspane();
			int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(message, "INIwarning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
			FlowFactory.getInstance().getFlowController().activateGlasspane();

			// Only the first option (Proceed) changes state; cancelling leaves the issue for the
			// framework to show.
			if (returnValue == 0) {
				FlowFactory.getInstance().getFlowController().fireAction("SelectedBillingAccount");
				updatedInstructionCRUDTO.setNominatedBillingRequired(true);
				performSubmitAgain = true;
				canProceed = true;
			}

		}

		log.logp(Level.FINE, className, "overrideIssues", "Exiting overrideIssues");
		// Every path ends by returning false.
		return false;
	}

	public List<IssueTO> removeIssues(List<IssueTO> issues, String issueKey) {
		// Removes every issue whose message code matches issueKey, ignoring case. The indexes are
		// collected first; each removal shifts the later entries left, so each stored index is
		// reduced by the number already removed. For example, matches at 1 and 3 remove index 1
		// and then index 2.
		Integer issueIndex = 0;
		List<Integer> issueIndexes = new ArrayList<Integer>();
		for (IssueTO issue : issues) {
			if (issue.getMessageCode().equalsIgnoreCase(issueKey)) {
				issueIndexes.add(issueIndex);
			}

			issueIndex++;
		}

		int tempCounter = 0;
		for (Integer index : issueIndexes) {

			// index is an Integer and tempCounter an int, so the subtraction gives an int and
			// List.remove(int) removes by position rather than by object.
			issues.remove(index - tempCounter);
			tempCounter++;
		}

		return issues;
	}

	/**
	 * Created on first use with equal minimum, maximum and preferred sizes, so the layout keeps
	 * the label at 150 by 22.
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

	/**
	 * @return Returns the batchId Label
	 */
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

	/**
	 * @return Returns the status Label
	 */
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

	@Override
	public SBLabel getAmountLabel() {
		if (lblAmount == null) {
			lblAmount = new SBLabel();
			Dimension dimensions = new Dimension(150, 22);
			lblAmount.setSize(dimensions);
			lblAmount.setMinimumSize(dimensions);
			lblAmount.setMaximumSize(dimensions);
			lblAmount.setPreferredSize(dimensions);
		}
		return lblAmount;

	}

	/**
	 * Built once with a titled border: row 0 holds the own transfer type label and row 1 the value
	 * date field; both get the same weights and insets.
	 */
	private SBPanel getBatchDetailsPnl() {
		if (ownTransferBatchDetailsPanel == null) {
			ownTransferBatchDetailsPanel = new SBPanel();
			ownTransferBatchDetailsPanel.setLayout(new GridBagLayout());
			ownTransferBatchDetailsPanel.setBorder(new SBI18NTitledBorder("PAY_INIownTransferBatchDetails"));
			FluentGridBagHelper helper = new FluentGridBagHelper(ownTransferBatchDetailsPanel);

			// Each row's field is added with its label key and without fill growth, while the
			// helper's horizontal fill applies to the row.
			helper.x(0).y(0).anchorNW().fillHoriz().weightX(0.16f).weightY(0.5f).insets(0, 10, 0, 10).addSimpleField("ownTransferType", getValueOwntransferTypeLabel(), false, FillBehavior.NONE,
					"INIownTransferType");
			helper.x(0).y(1).anchorNW().fillHoriz().weightX(0.16f).weightY(0.5f).insets(0, 10, 0, 10).addSimpleField("valueDate", getValueDateTxt(), false, FillBehavior.NONE, "INIvalueDate");

		}
		return ownTransferBatchDetailsPanel;

	}

	/**
	 * Keeps the name and updates the label at once, creating the label if it does not exist yet.
	 */
	public void setPaymentProfileName(String name) {
		this.ownTransferTypeName = name;
		getValueOwntransferTypeLabel().setText(name);
	}

	public String getPaymentProfileName() {
		return this.ownTransferTypeName;
	}

	@Override
	public EditableRepairOwnTransferDetailsPanel getDetailsPnl() {
		// Created lazily because the constructor calls this before any other set-up; the override
		// returns the editable repair panel type.
		if (detailsPnl == null) {
			detailsPnl = new EditableRepairOwnTransferDetailsPanel();
		}
		return detailsPnl;
	}

	/**
	 * @return the dealConfirmationStatus
	 */
	public String getDealConfirmationStatus() {
		return dealConfirmationStatus;
	}

	/**
	 * @param dealConfirmationStatus
	 *            the dealConfirmationStatus to set
	 */
	public void setDealConfirmationStatus(String dealConfirmationStatus) {
		this.dealConfirmationStatus = dealConfirmationStatus;
	}

	/**
	 * @return the createdInstructionGroupCRUDTO
	 */
	public InstructionGroupCRUDTO getCreatedInstructionGroupCRUDTO() {
		return createdInstructionGroupCRUDTO;
	}

	/**
	 * @param createdInstructionGroupCRUDTO
	 *            the createdInstructionGroupCRUDTO to set
	 */
	public void setCreatedInstructionGroupCRUDTO(InstructionGroupCRUDTO createdInstructionGroupCRUDTO) {
		this.createdInstructionGroupCRUDTO = createdInstructionGroupCRUDTO;
	}

	/**
	 * @return the instructionCRUDTO
	 */
	@Override
	public InstructionCRUDTO getInstructionCRUDTO() {
		return instructionCRUDTO;
	}

	/**
	 * @param instructionCRUDTO
	 *            the instructionCRUDTO to set
	 */
	@Override
	public void setInstructionCRUDTO(InstructionCRUDTO instructionCRUDTO) {
		this.instructionCRUDTO = instructionCRUDTO;
	}

	public void setDebitAccountsList(List<Data> debitAccountsList) {
		// Assigns the static field, so the new list is seen by every instance of this view.
		EditInstructionOwnTransferView.debitAccountsList = debitAccountsList;

	}

	/**
	 * Shows the declaration dialog. The glass pane state is saved first so it is turned back on
	 * only if it was active; Accept (0) sets disclaimerValidatorEnable and returns true, and any
	 * other choice returns false.
	 */
	private boolean disclaimerValidator() {
		String[] buttonOptions = { "INIaccept", INI_CANCEL };

		// The glass pane is turned off while the modal dialog is open so the dialog can take
		// input.
		boolean glassPaneActive = FlowFactory.getInstance().getFlowController().isGlassPaneActive();
		FlowFactory.getInstance().getFlowController().deactivateGlasspane();
		int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("PAY_INIconfirmationOfDeclarationMessage", "PAY_INIconfirmationOfDeclaration", JOptionPane.YES_NO_OPTION,
				JOptionPane.PLAIN_MESSAGE, buttonOptions);
		if (glassPaneActive) {
			FlowFactory.getInstance().getFlowController().activateGlasspane();
		}
		if (returnValue == 0) {
			disclaimerValidatorEnable = true;
			return true;
		}

		return false;
	}

	protected AccountTO getNominatedBillingAccountDetails() {
		AccountTO accountTO = new AccountTO();
		accountTO.setAgreementAccountKey(getPaymentProfileEntityKey());
		accountTO.setAccountType(getCurrentInstrument().getInstrumentClassification());
		accountTO.setEntityKey(getTransferFromPnl().getSelectedAccountId());
		// Only a ZA ordering account asks the flow for a billing account, using the profile key,
		// the instrument classification and the account ID; any other country returns null, and
		// prepareCRUDTO then leaves the nominated key unset.
		if (getTransferFromPnl().getSelectedAccountBankCountryCode().equals("ZA")) {
			accountTO = (AccountTO) FlowFactory.getInstance().getFlowController().getTO("FetchNominatedBillingAccountByOrderingAccount", accountTO);
		} else {
			accountTO = null;
		}
		return accountTO;

	}

	@Override
	public String getNominatedAccountKey() {
		return nominatedAccountKey;
	}

	@Override
	public void setNominatedAccountKey(String nominatedAccountKey) {
		this.nominatedAccountKey = nominatedAccountKey;
	}

	public PaymentTypeCRUDTO getPaymentTypeDetailTO() {
		return paymentTypeDetailTO;
	}

	public void setPaymentTypeDetailTO(PaymentTypeCRUDTO paymentTypeDetailTO) {
		this.paymentTypeDetailTO = paymentTypeDetailTO;

	}

	/**
	 * True only when an instrument is resolved and its disclaimer value equals "Yes" exactly, with
	 * case counted.
	 */
	protected boolean checkSADisclaimer() {
		boolean isSADisclaimer = false;
		if ((getCurrentInstrument() != null) && (getCurrentInstrument().getSaDisclaimer() != null)
				&& getCurrentInstrument().getSaDisclaimer().equals("Yes")) {
			isSADisclaimer = true;
		}
		return isSADisclaimer;
	}

}
