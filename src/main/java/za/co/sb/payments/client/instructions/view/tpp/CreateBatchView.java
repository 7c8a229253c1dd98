/*
 * Swing screen that assembles a batch of third-party payment instructions, shows one table row per
 * instruction and submits the batch as one InstructionGroupCRUDTO through the flow controller.
 * Instructions arrive through setInitializationDataOnScreen for a preset or copied batch, or
 * through setNotifyReturnDataOnScreen after an add, create or edit capture. Each one is appended
 * in step to the table data, instructionCRUDTOList and the currencies list, which are all indexed
 * by row. On Submit, validateScreen checks value dates and shows commission and duplicate
 * warnings, notifyAction guards the request token and builds the group TO, and overrideIssues
 * handles the returned issues, possibly setting flags that make notifyActionDone click Submit
 * again. The batch total is shown in the rows' common currency or, when they differ, in the
 * customer reference currency using fetched FX amounts.
 */
package za.co.sb.payments.client.instructions.view.tpp;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellRenderer;

import org.apache.commons.collections.CollectionUtils;

import za.co.sb.cashmanutils.client_utils.Gap;
import za.co.sb.cashmanutils.to.TypeCastTransferObject;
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
import za.co.sb.core.client.utils.currency.CurrencyDetails;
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
import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.core.transformer.DozerMapper;
import za.co.sb.payments.client.instructions.view.FutureDateValidationHelper;
import za.co.sb.payments.client.model.PaymentInstructionUtil;
import za.co.sb.payments.common.utils.availablefunds.AvailableFundsState;
import za.co.sb.payments.cva.utils.GenerateTokenUtil;
import za.co.sb.payments.cva.utils.instrumentresolver.InstrumentResolverThirdParty;
import za.co.sb.payments.cva.utils.instrumentresolver.exceptions.InstrumentNotAvailableException;
import za.co.sb.payments.cva.utils.instrumentresolver.exceptions.MultipleInstrumentFoundException;
import za.co.sb.payments.cva.utils.instrumentresolver.exceptions.NoInstrumentFoundException;
import za.co.sb.payments.instructionservice.to.CustomerPaymentBatchTO;
import za.co.sb.payments.instructionservice.to.FXQueryListTO;
import za.co.sb.payments.instructionservice.to.FXQueryTO;
import za.co.sb.payments.instructionservice.to.InstructionCRUDTO;
import za.co.sb.payments.instructionservice.to.InstructionCRUDTOList;
import za.co.sb.payments.instructionservice.to.InstructionGroupCRUDTO;
import za.co.sb.payments.instructionservice.to.InstrumentMessageTO;
import za.co.sb.payments.instructionservice.to.InstrumentTO;
import za.co.sb.payments.instructionservice.to.LimitBreachTO;
import za.co.sb.payments.instructionservice.to.PaymentAccountQueryTO;
import za.co.sb.payments.instructionservice.to.PaymentTypeCRUDTO;
import za.co.sb.payments.instructionservice.to.TransactionCRUDTO;
import za.co.sb.payments.to.instruction.GroupIssueTO;

public class CreateBatchView extends SBPanel implements ScreenComponent
{
	private static final long serialVersionUID = 1L;
	/**
	 * Request token of the current submit; prepareDataForSubmitAction records it in tokenSet, and
	 * overrideIssues replaces it so a resubmit after issues gets a fresh one.
	 */
	private String token;
	/**
	 * Tokens already used for a submit; a second submit carrying a token found here is refused by
	 * throwing a RuntimeException.
	 */
	private HashSet tokenSet = new HashSet();
	private static final String CLASS_NAME = CreatePaymentView.class.getName();
	private static final Logger LOG = LoggerFactory.getLoggerComponent().getLogger(CLASS_NAME);
	private static final String WRN_DO_YOU_WISH_TO_PROCEED = "WRNdoYouWishToProceed";

	private static final String TRANSFER_CURRENCY_COLUMN = "TransferCurrency";
	private static final String SUBMIT = "Submit";
	private static final String PAY_INI_BATCH_TOTAL = "PAY_INIbatchTotal";
	private static final String INI_WARNING = "INIwarning";
	private static final String INI_PROCEED = "INIproceed";
	private static final String INI_OK = "INIok";
	private static final String INI_INFORMATION = "INIinformation";
	private static final String INI_DELETE = "INIdelete";
	private static final String INI_CANCEL = "INIcancel";
	private static final String FX_AMOUNT = "FXAmount";
	private static final String EXECUTION_DATE = "ExecutionDate";
	private static final String ERROR_REASON = "ErrorReason";
	private static final String EDIT_INSTRUCTION = "EditInstruction";
	private static final String CREATE_PAYMENT = "CreatePayment";
	private static final String AMOUNT = "Amount";
	private static final String ADD_INSTRUCTION = "AddInstruction";
	private static final String ERR_60393 = "60393";
	private static final String ERR_60364 = "60364";
	private static final String WRN_19162 = "19162";
	private static final String WRN_19165 = "19165";

	// Panel declarations
	private SBPanel mainPanel = null;
	private SBPanel paymentBatchDetailsPanel = null;
	private SBPanel buttonPanel = null;
	private SBPanel instructionButtonPanel = null;
	private SBPanel batchTotalPanel = null;
	private SBPanel instrcutionGridpnl = null;
	private SBPanel pnlTable;

	// LabelDeclarations
	private SBLabel lblCurrency = null;

	private SBLabel lblPaymenttype = null;
	private SBLabel lblBatchTotal = null;
	private SBLabel lblDateCreated = null;

	// Button Declarations
	protected SBNavButton submitBtn = null;
	protected SBI18NButton addInstructionBtn = null;
	protected SBI18NButton removeInstructionBtn = null;
	protected SBNavButton editInstructionBtn = null;

	private SBNavButton cancelBtn = null;
	protected SBI18NButton resetBtn = null;
	private InstrumentTO instrumentTO = null;
	private InstrumentMessageTO messageTO = null;

	// Table Declarations
	private SBScrollableTable3 tblList;
	/**
	 * The batch's instructions in table row order: entry i matches row i of the table data and
	 * entry i of currencies, and removal, edit and value-date sync all rely on that alignment. It
	 * is created lazily by addNewInstruction, so it is null until the first instruction arrives.
	 */
	private InstructionCRUDTOList instructionCRUDTOList;
	/**
	 * Result of checkForInstructionSplit for the instruction just returned from capture;
	 * updateAfterAddOrEditInstruction sets it back to null.
	 */
	private InstructionCRUDTOList instructionCRUDTOListTemp = new InstructionCRUDTOList();
	/**
	 * Maps each table row's Data object to its instruction's first debit transaction, filled by
	 * setupTable and setupTableForEdit; the editable-cell controller looks a row up here to decide
	 * whether its value date may change.
	 */
	private Map<Data, TransactionCRUDTO> debitTrnsactions = new HashMap<Data, TransactionCRUDTO>();
	/**
	 * Row data handed to the table by setData; setupTable appends to it and setupTableForEdit
	 * replaces the entry at the edited row.
	 */
	private List<Data> instrDataList = null;
	/**
	 * Number of rows setupTable has added, used as the index of the Data it has just appended;
	 * resetTableGrid sets it to 0 and a removal resyncs it to the table's row count.
	 */
	private Integer tableRowcount = 0;
	/**
	 * Row chosen for editing, set on the Edit action by notifyAction or validateScreen and used to
	 * replace that row when the edited instruction returns.
	 */
	private Integer selectedRowForEdit;

	private String paymentTypeName = null;
	private Long paymentProfileEntityKey = null;
	protected InstructionCRUDTO instructionCRUDTO;
	private List<InstructionCRUDTO> copiedInstructions;
	/**
	 * Currency that setupTable writes into the TransferCurrency column; callers set it before
	 * adding an instruction, and populateCurrency clears it to null after each update.
	 */
	private String transferCurrencyParam = null;
	private String debitAccountCountry = null;
	protected PaymentAccountQueryTO queryTO = null;
	protected InstrumentResolverThirdParty instrumentResolver = null;
	private InstructionCRUDTO originalInstruction = null;
	protected ListSelectionListener tableSelectionListener = null;
	protected PropertyChangeListener valueDateItemListener = null;
	protected FutureDateValidationHelper futureDateValidationHelper;

	/**
	 * Customer reference currency, fetched through FetchCurrencyCode while still unknown; it
	 * labels the batch total when the rows hold different currencies.
	 */
	private String customerReferenceCurrency;

	/**
	 * Currency of each instruction in row order, kept alongside instructionCRUDTOList;
	 * populateCurrency and calculateBatchTotal read it to pick the total's currency and to decide
	 * whether FX amounts are summed.
	 */
	private List<String> currencies;

	/**
	 * True until instructions are first shown; while true, setInitializationDataOnScreen navigates
	 * straight to payment capture and validateScreen skips the submit checks.
	 */
	private Boolean isOnLoad = true;
	private InstructionGroupCRUDTO instructionGroupCRUDTO;
	private InstructionGroupCRUDTO createdInstructionGroupCRUDTO;
	/**
	 * Set on the first issue round of a submit; from then on setupTable fills ErrorReason from an
	 * issues list when one is passed.
	 */
	boolean errorFlag = false;
	private String action;
	/**
	 * Counter with which updateValueDates numbers instructions 0 to n-1 in row order;
	 * setAFCStatusInTable uses those ids as row indexes of the response.
	 */
	long uniqueIdCount = 0L;
	private Integer currentBatchSize = 0;
	/**
	 * Set when the user agrees to go on past an issue or AFC warning; notifyActionDone then clears
	 * it and clicks Submit again.
	 */
	private boolean performSubmitAgain = false;
	/**
	 * Cleared at the start of every issue round and set when the user accepts a warning; together
	 * with performSubmitAgain it decides whether Cancel and Reset are enabled again.
	 */
	protected boolean canProceed = false;
	/**
	 * Stamped on the group TO by getCRUDTO; it turns false once the user proceeds past an AFC
	 * warning dialog, so the resubmitted group carries false.
	 */
	private boolean afcRequired = true;
	/**
	 * Updated as a side effect of getCurrentInstrument and read by the Add Instruction action for
	 * a single-row batch. It keeps its previous value when the resolved instrument has no
	 * allowed-in-batch setting or no instrument is found.
	 */
	protected Boolean isAllowedInBatch = false;
	/**
	 * Set by validateScreen from the instrument resolver; when true, the first submit shows the
	 * PAY_MSGcdDisclaimerOffshorePayment dialog.
	 */
	boolean shouldDisplayMT101SuccessMsg = false;

	/**
	 * Counts overrideIssues calls; the disclaimer dialog in prepareDataForSubmitAction shows only
	 * while this is still 0.
	 */
	private int issueCountforMT101Warining = 0;
	protected PaymentTypeCRUDTO paymentTypeDetailTO = null;
	/**
	 * On-us part split off by checkForInstructionSplit. It must be null before each split check,
	 * which updateAfterAddOrEditInstruction ensures, or an earlier split would be appended again.
	 */
	protected InstructionCRUDTO splittedOnusinstructionCRUDTO;

	/**
	 * Bill keys of credit transactions in the batch, added when a captured instruction returns and
	 * removed with its row; setupTable merges them into billsAddedInBatches. The TreeSet keeps
	 * keys sorted and unique.
	 */
	private Set<Long> billsToBeRemovedFromPopup = new TreeSet<Long>();
	private Set<Long> billsAddedInBatches = new TreeSet<Long>();
	/**
	 * Set by updateValueDates when a row's value date differs from its instruction's;
	 * prepareInstructionGroupCRUDTO reads it before submit.
	 */
	private boolean isValueDateUpdated = false;
	/**
	 * Descriptions of bill credit transactions in the batch, each added once, removed when their
	 * row is removed and cleared on Reset.
	 */
	private List<String> billPRNValuesAdded = new ArrayList<String>();

	public List<String> getBillPRNValuesAdded()
	{
		return billPRNValuesAdded;
	}

	public void setBillPRNValuesAdded(List<String> billPRNValuesAdded)
	{
		this.billPRNValuesAdded = billPRNValuesAdded;
	}

	/**
	 * Same descriptions as billPRNValuesAdded, but removing a row does not drop them; only Reset
	 * clears this list.
	 */
	private List<String> billPRNsInBatchForReset = new ArrayList<String>();
	/**
	 * Table column holding each row's AFC state as text; the renderer colours rows from it.
	 */
	public static final String AFC_STATUS_COLUMN = "AFCState";

	public List<String> getBillPRNsInBatchForReset()
	{
		return billPRNsInBatchForReset;
	}

	public void setBillPRNsInBatchForReset(List<String> billPRNsInBatchForReset)
	{
		this.billPRNsInBatchForReset = billPRNsInBatchForReset;
	}

	public void initializeAndLayoutComponents()
	{
		token = GenerateTokenUtil.getNewRequestToken();
		setLayout(new GridLayout());
		this.setSize(new Dimension(918, 286));
		add(setupMainPanel());
		getValueCurrencyLabel().setVisible(false);
		// The listener objects must exist before addAllListeners registers them; in the reverse
		// order null listeners would be passed.
		setUpListeners();
		addAllListeners();
		// Submit stays disabled until updateAfterAddOrEditInstruction adds the first instruction.
		getSubmitBtn().setEnabled(false);
	}

	public void setUpListeners()
	{
		// Any selection change enables Remove and Edit; disableButtons turns them off again after
		// a removal.
		tableSelectionListener = listSelection -> enableButtons();
		valueDateItemListener = event ->
		{
			// Runs on every property change of the table, so it first checks that the cell being
			// edited lies in the localized value-date column; column 0 is never treated as that
			// column. A non-null date is normalised by the helper and a warning appears if it is
			// in the past.
			int column = getInstructionsTable().getSBAbstractTable3().getEditingColumn();
			int row = getInstructionsTable().getSBAbstractTable3().getEditingRow();
			if ((column > 0) && (getInstructionsTable().getSBAbstractTable3().getColumnName(column).equalsIgnoreCase(Internationalizer.getInstance().retrieveValue("PAY_INIvalueDate"))))
			{
				Date selectedValueDate = (Date) getInstructionsTable().getSBAbstractTable3().getValueAt(row, EXECUTION_DATE);

				if (selectedValueDate != null)
				{
					Date selectedValueDateforCompare = getFutureDateValidatorHelper().getFormattedMAXDateValue(selectedValueDate);
					getFutureDateValidatorHelper().showWarningMessageForPastDate(selectedValueDateforCompare);
				}
			}
		};
	}

	protected FutureDateValidationHelper getFutureDateValidatorHelper()
	{
		if (futureDateValidationHelper == null)
		{
			futureDateValidationHelper = new FutureDateValidationHelper();
		}
		return futureDateValidationHelper;
	}

	@SuppressWarnings("unused")
	public void setInitializationDataOnScreen(Object dataFromFetch)
	{
		// Fills the header labels and, for a preset or copied batch, adds its instructions and
		// shows them; with no preset instruction it fires CreatePayment so the user lands on the
		// capture screen.
		getValuePaymentTypeLabel().setText(paymentTypeName);

		if (customerReferenceCurrency != null)
		{
			getValueCurrencyLabel().setText(customerReferenceCurrency);
		}
		else
		{
			getValueCurrencyLabel().setText("");
		}

		String dateCreated = DateConverter2.renderDateAsString(new Date(), SBDateFormats.SHORT, SBDateFormats.NONE, SBTimeZones.SERVER);
		getValueDateCreatedLabel().setText(dateCreated);

		if (null != instructionCRUDTO)
		{
			if (null != instructionCRUDTO.getExecutionDate())
			{
				// The preset instruction's execution date replaces today's date in the Date
				// Created label.
				String convertedDate = DateConverter2.renderDateAsString(new Date(instructionCRUDTO.getExecutionDate().longValue()), SBDateFormats.SHORT, SBDateFormats.NONE, SBTimeZones.SERVER);
				getValueDateCreatedLabel().setText(convertedDate);

			}

			// a preset (copied or transferred again) payment joins the batch like a captured one,
			// in its own payment profile
			if (instructionCRUDTO.getCustomerPaymentProfileKey() != null)
			{
				paymentProfileEntityKey = instructionCRUDTO.getCustomerPaymentProfileKey();
				paymentTypeName = instructionCRUDTO.getCustomerPaymentProfileName();
				getValuePaymentTypeLabel().setText(paymentTypeName);
			}
			// setupTable writes transferCurrencyParam into the new row, so it is set to each
			// instruction's currency just before that instruction is added.
			transferCurrencyParam = instructionCRUDTO.getCurrency();
			addNewInstruction(instructionCRUDTO);
			// the other payments of a copied batch join it as well, each in its own currency
			for (int i = 1; copiedInstructions != null && i < copiedInstructions.size(); i++)
			{
				transferCurrencyParam = copiedInstructions.get(i).getCurrency();
				addNewInstruction(copiedInstructions.get(i));
			}
			// Recomputes the currency label and total, enables Submit, and clears
			// instructionCRUDTO and the split state.
			updateAfterAddOrEditInstruction();
			// the batch shows with its payments: no empty capture opens over it
			isOnLoad = false;
		}
		// The total is drawn after the currency label is settled, because calculateBatchTotal
		// formats in that label's currency and returns an empty string when it is blank.
		getBatchTotal().setText(Internationalizer.getInstance().retrieveValue(PAY_INI_BATCH_TOTAL, new String[] {calculateBatchTotal(), getValueCurrencyLabel().getText()}));
		if (isOnLoad)
		{
			isOnLoad = false;
			autoSubmitNavigation();
		}
	}

	public SBPanel setupMainPanel()
	{

		if (null == mainPanel)
		{
			mainPanel = new SBPanel();
			mainPanel.setLayout(new GridBagLayout());
			FluentGridBagHelper helper = new FluentGridBagHelper(mainPanel);

			helper.x(0).y(0).anchorNW().fillHoriz().weightX(1.0f).weightY(0.1f).insets(5, 10, 5, 10).add(getPaymentBatchDetailsPanel());
			helper.x(0).y(1).anchorNW().fillBoth().weightX(1.0f).weightY(0.85f).insets(0, 10, 5, 10).add(getInstructionGridPanel());
			helper.x(0).y(2).anchorNW().fillHoriz().weightX(1.0f).weightY(0.05f).insets(0, 5, 0, 10).add(getButtonPanel());
		}
		return mainPanel;
	}

	private SBPanel getPaymentBatchDetailsPanel()
	{
		if (null == paymentBatchDetailsPanel)
		{
			paymentBatchDetailsPanel = new SBPanel();
			paymentBatchDetailsPanel.setLayout(new GridBagLayout());
			paymentBatchDetailsPanel.setBorder(new SBI18NTitledBorder("PAY_INIpaymentBatchDetails"));
			FluentGridBagHelper helper = new FluentGridBagHelper(paymentBatchDetailsPanel);
			// First Row

			helper.x(0).y(0).anchorNW().fillHoriz().weightX(0.2f).weightY(1.0f).insets(5, 10, 5, 10).addSimpleField("paymentType", getValuePaymentTypeLabel(), false, FillBehavior.NONE, "PAY_INIpaymentType");
			helper.x(1).y(0).anchorNW().fillHoriz().weightX(0.2f).weightY(1.0f).insets(5, 10, 5, 10).addSimpleField("dateCreated", getValueDateCreatedLabel(), false, FillBehavior.NONE, "PAY_INIdateCreated");
			helper.x(2).y(0).anchorNW().fillNone().weightX(0.2f).weightY(1.0f).insets(5, 10, 5, 10).add(new SBLabel());
			helper.x(3).y(0).anchorNW().fillNone().weightX(0.2f).weightY(1.0f).insets(5, 10, 5, 10).add(new SBLabel());
			helper.x(4).y(0).anchorNW().fillNone().weightX(0.2f).weightY(1.0f).insets(5, 10, 5, 10).add(new SBLabel());

		}
		return paymentBatchDetailsPanel;
	}

	public SBPanel getInstructionGridPanel()
	{
		if (null != instrcutionGridpnl)
		{
			return instrcutionGridpnl;
		}

		instrcutionGridpnl = new SBPanel();

		instrcutionGridpnl.setLayout(new GridBagLayout());
		FluentGridBagHelper helper = new FluentGridBagHelper(instrcutionGridpnl);
		{

			helper.x(0).y(0).anchorNW().fillHoriz().weightX(1.0f).weightY(0.05f).insets(0, 0, 0, 0).add(getInstructionsButtonsPanel());
			helper.x(0).y(1).anchorNW().fillBoth().weightX(1.0f).weightY(0.95f).insets(0, 0, 0, 0).add(setupTablePanel());
			helper.x(0).y(2).anchorNW().fillHoriz().weightX(1.0f).weightY(0.05f).insets(0, 0, 0, 0).add(getBatchTotalPanel());
		}
		return instrcutionGridpnl;
	}

	public SBPanel setupTablePanel()
	{
		if (null == pnlTable)
		{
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

	private SBScrollableTable3 getInstructionsTable()
	{
		if (null == tblList)
		{

			// Columns come from pay_tppInstructionTable.xml, loaded through the context class
			// loader.
			tblList = new SBScrollableTable3(new SBErrorTable(Thread.currentThread().getContextClassLoader().getResourceAsStream("pay_tppInstructionTable.xml"))
			{
				@Override
				public Component prepareRenderer(TableCellRenderer renderer, int row, int column)
				{
					Component comp = super.prepareRenderer(renderer, row, column);
					// The renderer gets a view row, which is converted to the model row before the
					// AFC state is read. A breached state paints the cell orange and a technical
					// error yellow; other states leave the background as the superclass prepared
					// it.
					int modelRow = tblList.getSBTable3().convertRowIndexToModel(row);
					if (getAFCStatusValue(modelRow) == AvailableFundsState.BREACHED.getState())
					{
						comp.setBackground(Color.ORANGE);
					}

					if (getAFCStatusValue(modelRow) == AvailableFundsState.TECHNICAL_ERROR.getState())
					{
						comp.setBackground(Color.YELLOW);
					}

					return comp;
				}
			});
			// ErrorReason is shown only when validation errors or issues exist, and FXAmount only
			// feeds the total, so both start hidden. With sorting off, view rows stay in the same
			// order as instructionCRUDTOList and currencies.
			tblList.getSBErrorTable().hideColumn(ERROR_REASON);
			tblList.getSBErrorTable().hideColumn(FX_AMOUNT);
			tblList.getSBErrorTable().enableSorting(false);

			// Only the value date is editable, and only when no currency conversion applies
			tblList.getSBAbstractTable3().setEditableCellController(new EditableCellController()
			{
				@Override
				public boolean shouldCellBeEnabled(final int row, final String colDataKey, final Object value, final Data dataForRow, final SBAbstractTable3 source)
				{
					return true;
				}

				@Override
				public boolean shouldCellBeEditable(final int row, final String colDataKey, final Object value, final Data dataForRow, final SBAbstractTable3 source)
				{
					if (EXECUTION_DATE.equals(colDataKey))
					{
						TransactionCRUDTO debitTransactionCRUDTO = debitTrnsactions.get(dataForRow);
						// A row's value date is editable when no debit transaction is mapped for
						// it, when either currency is missing, or when the account and transfer
						// currencies match ignoring case; a ZAR account paying in USD, for
						// example, is locked.
						return (debitTransactionCRUDTO == null) || (debitTransactionCRUDTO.getAccountCurrency() == null) || (debitTransactionCRUDTO.getCurrency() == null) || (debitTransactionCRUDTO.getAccountCurrency().equalsIgnoreCase(debitTransactionCRUDTO.getCurrency()));
					}
					else
					{
						return false;
					}
				}
			});
		}

		return tblList;
	}

	public int getAFCStatusValue(int modelRow)
	{
		// Reads the model value of AFC_STATUS_COLUMN; a row with no value counts as NOT_APPLICABLE
		// and so is never coloured.
		Integer integer = (Integer) tblList.getSBTable3().getTableModel().getAbsoluteValueAt(modelRow, AFC_STATUS_COLUMN);
		return integer == null ? AvailableFundsState.NOT_APPLICABLE.getState() : integer.intValue();
	}

	private SBPanel getButtonPanel()
	{
		if (null == buttonPanel)
		{
			buttonPanel = new SBPanel();
			buttonPanel.setLayout(new GridBagLayout());
			FluentGridBagHelper helper = new FluentGridBagHelper(buttonPanel);
			helper.x(0).y(0).anchorNW().fillNone().weightX(0.05f).weightY(1.0f).insets(0, 5, 0, 0).add(getSubmitBtn());
			helper.x(1).y(0).anchorNW().fillNone().weightX(0.85f).weightY(1.0f).insets(0, 5, 0, 0).add(new Gap());
			helper.x(2).y(0).anchorNW().fillNone().weightX(0.05f).weightY(1.0f).anchorSE().insets(0, 0, 0, 0).add(getResetBtn());
			helper.x(3).y(0).anchorNW().fillNone().weightX(0.05f).weightY(1.0f).anchorSE().insets(0, 0, 0, 5).add(getCancelBtn());

		}

		return buttonPanel;
	}

	private SBPanel getInstructionsButtonsPanel()
	{

		if (null == instructionButtonPanel)
		{

			instructionButtonPanel = new SBPanel();
			instructionButtonPanel.setLayout(new GridBagLayout());
			FluentGridBagHelper helper = new FluentGridBagHelper(instructionButtonPanel);

			helper.x(0).y(0).anchorNW().fillNone().weightX(0.05f).weightY(1.0f).insets(0, 5, 0, 0).add(getAddInstruction());
			helper.x(1).y(0).anchorNW().fillNone().weightX(0.05f).weightY(1.0f).insets(0, 10, 0, 0).add(getRemoveInstruction());
			helper.x(2).y(0).anchorNW().fillNone().weightX(0.05f).weightY(1.0f).insets(0, 10, 0, 0).add(getEditInstruction());
			helper.x(3).y(0).anchorNW().fillNone().weightX(0.85f).weightY(1.0f).insets(0, 5, 0, 0).add(new Gap());

		}

		return instructionButtonPanel;
	}

	private SBPanel getBatchTotalPanel()
	{
		if (null == batchTotalPanel)
		{

			batchTotalPanel = new SBPanel();
			batchTotalPanel.setLayout(new GridBagLayout());
			FluentGridBagHelper helper = new FluentGridBagHelper(batchTotalPanel);

			helper.x(0).y(0).anchorNW().fillNone().weightX(0.4f).weightY(1.0f).insets(0, 5, 0, 0).add(new Gap());
			helper.x(1).y(0).anchorNW().fillHoriz().weightX(0.4f).weightY(1.0f).insets(0, 0, 0, 0).add(getBatchTotal());
			helper.x(2).y(0).anchorNW().fillNone().weightX(0.2f).weightY(1.0f).insets(0, 5, 0, 0).add(new Gap());

		}

		return batchTotalPanel;
	}

	// ---------------Getter Setter-------------
	protected SBI18NButton getAddInstruction()
	{
		if (null == addInstructionBtn)
		{
			addInstructionBtn = new SBI18NButton("PAY_INIaddInstruction");
			addInstructionBtn.setPreferredSize(new Dimension(150, 22));
		}

		addInstructionBtn.addActionListener(new ActionListener()
		{

			@Override
			public void actionPerformed(ActionEvent actionEvent)
			{
				// With a single instruction in the batch, check whether its instrument allows further instructions
				if((tblList.getSBErrorTable().getTableModel().getData()!= null) &&(tblList.getSBErrorTable().getTableModel().getData().size() == 1))
				{
					// The first instruction's debit account, currency and service level, with its
					// first credit's bank country, are resolved to an instrument, and
					// getCurrentInstrument updates isAllowedInBatch as a side effect; the batch
					// may grow only when that flag is true. With zero or several rows, or no table
					// data, AddInstruction fires directly.
					Long accountKey = instructionCRUDTOList.getInstructionListCRUDTO().get(0).getDebitTransactions().get(0).getAccountKey();
					String transferCurrency = instructionCRUDTOList.getInstructionListCRUDTO().get(0).getCurrency();
					String serviceLevel = instructionCRUDTOList.getInstructionListCRUDTO().get(0).getServiceLevel();
					String bankCountryCode = instructionCRUDTOList.getInstructionListCRUDTO().get(0).getCreditTransactions().get(0).getBankAddressTO().getCountryCode();
					getCurrentInstrument(accountKey, transferCurrency, serviceLevel, bankCountryCode);
					setBillsToBeRemovedFromPopup(billsToBeRemovedFromPopup);

					if (isAllowedInBatch)
					{
						FlowFactory.getInstance().getFlowController().fireAction(ADD_INSTRUCTION);
					}
					else
					{
						resetMessage();
						setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRnoFurtherInstructionsCanBeAddedToBatch"));
					}
					
				}
				else
				{
					FlowFactory.getInstance().getFlowController().fireAction(ADD_INSTRUCTION);
				}
				
			}
		});

		return addInstructionBtn;
	}

	protected SBI18NButton getRemoveInstruction()
	{
		if (null == removeInstructionBtn)
		{
			removeInstructionBtn = new SBI18NButton("PAY_INIremoveInstruction");
			removeInstructionBtn.setPreferredSize(new Dimension(150, 22));
			removeInstructionBtn.setEnabled(false);
		}

		removeInstructionBtn.addActionListener(new RemoveButtonActionListener());
		return removeInstructionBtn;
	}

	class RemoveButtonActionListener implements ActionListener
	{
		@Override
		public void actionPerformed(ActionEvent actionEvent)
		{
			// removeInstructions asks for a delete confirmation, plus a second one when a selected
			// row carries exchange rates; rows are removed only after Yes.
			if (removeInstructions())
			{

				int[] selectedRows = tblList.getSBErrorTable().getSelectedRows();
				int counter = 0;

				// Each removal shifts the following rows up by one
				for (int selectedRow : selectedRows)
				{
					// For selected rows 1 and 3, the first pass removes index 1 and the second
					// removes 3 - 1 = 2, the former row 3, which assumes the selected indexes come
					// in ascending order. Instruction, table row and currency go at the same index
					// so the three lists stay aligned.
					if (null != instructionCRUDTOList.getInstructionListCRUDTO().get(selectedRow - counter))
					{
						// Bill keys and descriptions of the removed instruction's credits are
						// dropped from the tracking sets so they are no longer listed as in the
						// batch.
						List<TransactionCRUDTO> transactionsList = (instructionCRUDTOList.getInstructionListCRUDTO().get(selectedRow - counter)).getCreditTransactions();
						removeBillsFromTheList(transactionsList);
					}

					instructionCRUDTOList.getInstructionListCRUDTO().remove(selectedRow - counter);
					tblList.getSBErrorTable().removeRow(selectedRow - counter);
					currencies.remove(selectedRow - counter);
					counter++;

				}

				// tableRowcount is resynced to the table's row count, Remove and Edit are
				// disabled, Submit too when no rows remain, and the listeners are registered
				// again.
				tableRowcount = tblList.getSBErrorTable().getRowCount();
				disableButtons();
				addAllListeners();

			}
			else
			{
				// When the user declines, nothing is removed and Remove and Edit are enabled
				// again.
				enableButtons();
			}
			// Runs on both paths: an emptied batch gets a blank currency label, otherwise
			// populateCurrency recomputes it, possibly fetching FX amounts, before the total is
			// redrawn.
			populateCurrencyLabel();

			getBatchTotal().setText(Internationalizer.getInstance().retrieveValue(PAY_INI_BATCH_TOTAL, new String[] {calculateBatchTotal(), getValueCurrencyLabel().getText()}));

		}

		private void populateCurrencyLabel()
		{
			// populateCurrency reads currencies.get(0), so an empty list takes the blank-label
			// branch instead.
			if (!currencies.isEmpty())
			{
				populateCurrency();
			}
			else
			{
				getValueCurrencyLabel().setText("");
			}
		}

		private void removeBillsFromTheList(List<TransactionCRUDTO> transactionsList)
		{
			for (int i = 0; i < transactionsList.size(); i++)
			{
				TransactionCRUDTO txn = transactionsList.get(i);
				// Only credits carrying a bill key are tracked; List.remove(Object) drops the
				// first matching description from billPRNValuesAdded.
				if (txn.getBillsTO() != null && txn.getBillsTO().getBillKey() != null)
				{
					billsToBeRemovedFromPopup.remove(txn.getBillsTO().getBillKey());
					billsAddedInBatches.remove(txn.getBillsTO().getBillKey());
					billPRNValuesAdded.remove(txn.getDescription());
					setBillPRNValuesAdded(billPRNValuesAdded);
				}

			}

		}
	}

	protected SBNavButton getEditInstruction()
	{
		if (null == editInstructionBtn)
		{
			editInstructionBtn = new SBNavButton(EDIT_INSTRUCTION, "PAY_INIeditInstruction");
			editInstructionBtn.setPreferredSize(new Dimension(150, 22));
			editInstructionBtn.setEnabled(false);

		}
		return editInstructionBtn;
	}

	protected SBNavButton getSubmitBtn()
	{
		if (null == submitBtn)
		{
			submitBtn = new SBNavButton(SUBMIT, "INIsubmit");
			submitBtn.setPreferredSize(new Dimension(100, 22));
		}

		return submitBtn;
	}

	private SBI18NButton getResetBtn()
	{
		if (null == resetBtn)
		{
			resetBtn = new SBI18NButton("INIreset");
			resetBtn.setPreferredSize(new Dimension(100, 22));

			// The glasspane is lowered so the dialog can take input. On Yes the table, instruction
			// list, currencies and every bill set and list are cleared; the currency label is
			// blanked before the total is redrawn, so the total shows an empty amount.
			resetBtn.addActionListener(actionEvent ->
			{
				String[] options = new String[] {"INIreset", INI_CANCEL};
				FlowFactory.getInstance().getFlowController().deactivateGlasspane();
				int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("gWRNreset", INI_WARNING, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
				if (returnValue == JOptionPane.YES_OPTION)
				{
					resetTableGrid();
					instructionCRUDTOList.getInstructionListCRUDTO().clear();
					if (currencies != null)
					{
						currencies.clear();
					}
					getValueCurrencyLabel().setText("");
					getBatchTotal().setText(Internationalizer.getInstance().retrieveValue(PAY_INI_BATCH_TOTAL, new String[] {calculateBatchTotal(), getValueCurrencyLabel().getText()}));
					billsToBeRemovedFromPopup.clear();
					billsAddedInBatches.clear();
					billPRNValuesAdded.clear();
					billPRNsInBatchForReset.clear();
				}
			});
		}
		return resetBtn;
	}

	private SBNavButton getCancelBtn()
	{
		if (null == cancelBtn)
		{
			cancelBtn = new SBNavButton("Cancel", "INIcancel");
			cancelBtn.setPreferredSize(new Dimension(100, 22));
		}
		return cancelBtn;
	}

	/**
	 * This label stays hidden, but its text is the currency used to format the total, to fill FX
	 * queries and to set the group's display currency.
	 */
	public SBLabel getValueCurrencyLabel()
	{
		if (lblCurrency == null)
		{
			lblCurrency = new SBLabel();
			Dimension dimensions = new Dimension(150, 22);
			lblCurrency.setSize(dimensions);
			lblCurrency.setMinimumSize(dimensions);
			lblCurrency.setMaximumSize(dimensions);
			lblCurrency.setPreferredSize(dimensions);
		}
		return lblCurrency;
	}

	public SBLabel getValuePaymentTypeLabel()
	{
		if (lblPaymenttype == null)
		{
			lblPaymenttype = new SBLabel();
			Dimension dimensions = new Dimension(150, 22);
			lblPaymenttype.setSize(dimensions);
			lblPaymenttype.setMinimumSize(dimensions);
			lblPaymenttype.setMaximumSize(dimensions);
			lblPaymenttype.setPreferredSize(dimensions);
		}
		return lblPaymenttype;
	}

	public SBLabel getBatchTotal()
	{
		if (lblBatchTotal == null)
		{
			lblBatchTotal = new SBLabel();
			Dimension dimensions = new Dimension(150, 22);
			lblBatchTotal.setSize(dimensions);
			lblBatchTotal.setMinimumSize(dimensions);
			lblBatchTotal.setMaximumSize(dimensions);
			lblBatchTotal.setPreferredSize(dimensions);
		}
		return lblBatchTotal;
	}

	public SBLabel getValueDateCreatedLabel()
	{
		if (lblDateCreated == null)
		{
			lblDateCreated = new SBLabel();
			Dimension dimensions = new Dimension(150, 22);
			lblDateCreated.setSize(dimensions);
			lblDateCreated.setMinimumSize(dimensions);
			lblDateCreated.setMaximumSize(dimensions);
			lblDateCreated.setPreferredSize(dimensions);
		}
		return lblDateCreated;
	}

	@Override
	public Object fetchInitializationData()
	{
		// a batch opened with a preset payment resolves its profile's instruments and its reference currency itself, as on
		// the return from a capture
		if (null != instructionCRUDTO)
		{
			// A preset instruction needs the instrument resolver of its own payment profile and
			// the reference currency before setInitializationDataOnScreen adds it; the method
			// returns null, so no data is passed on.
			instrumentResolver = AbstractPaymentView.instrumentResolver(AbstractPaymentView.fetchSetupPaymentScreen(instructionCRUDTO.getCustomerPaymentProfileKey()));
			fetchNotifyReturnData(null);
		}
		return null;
	}

	public void notifyAction(String actionKey)
	{
		// The batch size is snapshotted before leaving for any action other than CreatePayment.
		// For EditInstruction with a row selected, the table's value dates are first copied into
		// the instructions, so originalInstruction carries the date shown, and the row index is
		// kept for setupTableForEdit.
		action = actionKey;
		if (!CREATE_PAYMENT.equalsIgnoreCase(actionKey))
		{
			setCurrentBatchSize();
			if (tblList.getSBErrorTable().getSelectedRow() >= 0)
			{
				if (EDIT_INSTRUCTION.equalsIgnoreCase(actionKey))
				{
					updateValueDates();
					setBillsToBeRemovedFromPopup(billsToBeRemovedFromPopup);
					originalInstruction = instructionCRUDTOList.getInstructionListCRUDTO().get(tblList.getSBErrorTable().getSelectedRow());
					setSelectedRowForEdit(tblList.getSBErrorTable().getSelectedRow());
				}
			}
			if (SUBMIT.equalsIgnoreCase(actionKey))
			{
				prepareDataForSubmitAction();

			}
		}

	}

	private void prepareDataForSubmitAction()
	{
		// The first submit with the current token records it, disables Cancel and Reset until
		// overrideIssues enables them again, and builds the group TO. A repeat with the same
		// token, such as a second click before overrideIssues issues a new one, is logged and
		// stopped with a RuntimeException.
		if (!tokenSet.contains(token))
		{
			if (tokenSet.add(token))
			{
				getCancelBtn().setEnabled(false);
				getResetBtn().setEnabled(false);
				if (shouldDisplayMT101SuccessMsg)
				{
					// The offshore disclaimer appears only before the first issue round, because
					// overrideIssues increments the counter each time it runs.
					if (issueCountforMT101Warining == 0)
					{
						FlowFactory.getInstance().getFlowController().deactivateGlasspane();
						SBI18NDisplayDialog.showI18NOptionsDialog("PAY_MSGcdDisclaimerOffshorePayment", INI_WARNING, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, new String[] {INI_OK});
						FlowFactory.getInstance().getFlowController().activateGlasspane();
					}
				}
				if (instructionGroupCRUDTO == null)
				{
					// The group TO is reused across resubmits, so flags such as limitWarning and
					// ignoreValidationExceptions that overrideIssues set on it are kept.
					instructionGroupCRUDTO = new InstructionGroupCRUDTO();
				}
				prepareInstructionGroupCRUDTO();
			}
		}
		else
		{
			LOG.info("Duplicate Request");
			throw new RuntimeException();
		}

	}

	public boolean validateScreen(String action)
	{
		resetMessage();
		int tableRowIndex;
		int errorsSize = 0;

		// Submit checks run only once the batch has been shown; the edit check at the end runs
		// regardless of isOnLoad.
		if (!isOnLoad)
		{
			if (action.equalsIgnoreCase(SUBMIT))
			{
				// ErrorReason is cleared on every row first so messages from an earlier attempt do
				// not linger.
				List<Data> dataList = tblList.getSBErrorTable().getTableModel().getData();
				for (Data data : dataList)
				{
					data.addValue("ErrorReason", "");
				}
				tblList.getSBErrorTable().setData(dataList);

				tableRowIndex = 0;
				if (tblList.getSBErrorTable().getTableModel().getData().size() > 0)
				{
					for (Data data : tblList.getSBErrorTable().getTableModel().getData())
					{
						List<SBMessage> errorMessages = new ArrayList<SBMessage>();
						Date valueDate = null;
						if (data.getValue(EXECUTION_DATE) != null)
						{
							// Value dates are epoch milliseconds stored as strings. A date counts
							// as past only when it lies before 00:00 today in server time: with
							// today at midnight, yesterday fails and any time today passes.
							valueDate = new Date(new Long(data.getValue(EXECUTION_DATE)));
						}
						if (valueDate == null)
						{
							String[] params = {Internationalizer.getInstance().retrieveValue("INIvalueDate")};
							errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField", params));
						}
						else
						{
							Date currentDate = DateUtilities.minimizeTime(new Date(), DateConverter2.getTimeZone(SBTimeZones.SERVER));
							if (currentDate.after(valueDate))
							{
								String[] params = new String[] {Internationalizer.getInstance().retrieveValue("INIvalueDate")};
								errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRdateEnteredisPastDate", params));
							}
						}
						StringBuilder errorMessage = new StringBuilder();

						// A row's messages are joined into its ErrorReason; errorsSize counts
						// failing rows, not messages.
						if (!errorMessages.isEmpty())
						{
							for (SBMessage sbMessage : errorMessages)
							{
								errorMessage.append(sbMessage.getMessage());
							}
							dataList.get(tableRowIndex).addValue("ErrorReason", errorMessage.toString());
							tblList.getSBErrorTable().setData(dataList);
							tblList.getSBErrorTable().showColumn("ErrorReason");
							errorsSize++;
						}
						tableRowIndex++;
					}
				}

				if (errorsSize > 0)
				{
					setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRvalueDateOccursInThePast"));
					return false;
				}
				else
				{
					tblList.getSBErrorTable().hideColumn("ErrorReason");
				}

				if (null != instructionCRUDTOList)
				{
					// Sets shouldDisplayMT101SuccessMsg from the first instruction the resolver
					// marks offshore and stops there; instructions without credits leave the last
					// value as it was.
					for (InstructionCRUDTO instructionCRUDTOObject : instructionCRUDTOList.getInstructionListCRUDTO())
					{
						TransactionCRUDTO debitTransactionCRUDTO = instructionCRUDTOObject.getDebitTransactions().get(0);
						if (instructionCRUDTOObject.getCreditTransactions().size() > 0)
						{
							TransactionCRUDTO creditTransactionCRUDTO = instructionCRUDTOObject.getCreditTransactions().get(0);
							shouldDisplayMT101SuccessMsg = instrumentResolver.showOffshoreDetailsButton(debitTransactionCRUDTO.getAccountKey(), debitTransactionCRUDTO.getCurrency(),
									instructionCRUDTOObject.getServiceLevel(), creditTransactionCRUDTO.getBankAddressTO().getCountryCode());
						}
						if (shouldDisplayMT101SuccessMsg)
						{
							break;
						}
					}
				}
				// Display Commission Taxes Warn Msg
				if (displayCommissionTaxesWarnMsg())
				{
					// messageTO was filled by displayCommissionTaxesWarnMsg in the condition just
					// above, so this order matters. Proceed returns true at once, so the duplicate
					// check below is not reached; Cancel returns false.
					SBMessage message = new SBMessage(SBMessage.WARNING_MESSAGE, messageTO.getMessageKey());
					String[] options = new String[] {INI_PROCEED, INI_CANCEL};
					int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(message, INI_WARNING, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
					if (returnValue == JOptionPane.YES_OPTION)
					{
						return true;
					}
					return false;
				}
				// Duplicate Payment Check Warning
				if (!displayDuplicatePaymentCheckMsg(instructionCRUDTOList))
				{
					return false;
				}

			}
		}
		if (action.equalsIgnoreCase(EDIT_INSTRUCTION))
		{

			// Reloads the selected instruction and, when its instrument has RFQ enabled as Y and
			// its first credit carries exchange rates, refuses the edit with PAY_ERRdisableRFQ; an
			// instrument that cannot be resolved lets the edit go ahead.
			originalInstruction = instructionCRUDTOList.getInstructionListCRUDTO().get(tblList.getSBErrorTable().getSelectedRow());
			setSelectedRowForEdit(tblList.getSBErrorTable().getSelectedRow());

			Long accountKey = originalInstruction.getDebitTransactions().get(0).getAccountKey();
			String transferCurrency = originalInstruction.getCurrency();
			String serviceLevel = originalInstruction.getServiceLevel();
			String bankCountryCode = originalInstruction.getCreditTransactions().get(0).getBankAddressTO().getCountryCode();
			InstrumentTO currentInstrumentTO = getCurrentInstrument(accountKey, transferCurrency, serviceLevel, bankCountryCode);
			TransactionCRUDTO creditTransactionCRUDTO = originalInstruction.getCreditTransactions().get(0);
			if (currentInstrumentTO != null && "Y".equalsIgnoreCase(currentInstrumentTO.getRFQenabled()) && creditTransactionCRUDTO.getTransactionExchangeRateList() != null && !creditTransactionCRUDTO.getTransactionExchangeRateList().isEmpty())
			{
				setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRdisableRFQ"));
				return false;
			}

		}

		return true;
	}

	private boolean displayDuplicatePaymentCheckMsg(InstructionCRUDTOList instructionCRUDTOList)
	{
		// A missing list passes. PaymentInstructionUtil reports one duplicate instruction; on
		// Proceed that instruction is marked to skip the duplicate warning and submit continues,
		// on Cancel submit stops.
		if (null == instructionCRUDTOList)
		{
			return true;
		}
		PaymentInstructionUtil paymentInstructionUtil = PaymentInstructionUtil.getInstance();
		InstructionCRUDTO duplicateInstruction = paymentInstructionUtil.validateForDuplicateInstruction(instructionCRUDTOList);
		if (null != duplicateInstruction)
		{
			String[] options = new String[] {INI_PROCEED, INI_CANCEL};
			int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("PAY_MSGDuplicatepaymentInstruction", INI_WARNING, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
			if (returnValue == JOptionPane.YES_OPTION)
			{
				paymentInstructionUtil.skipDuplicatePaymentCheckWrng(duplicateInstruction);
				return true;
			}
			return false;
		}
		return true;
	}

	public boolean displayCommissionTaxesWarnMsg()
	{
		// Walks instructions in order, resolving each one's commission-tax instrument into the
		// instrumentTO field, and stops at the first with any commissionTaxes value or at the
		// first without credits. Only a value of Y on the instrument then held leads to fetching
		// the warning by instrument id. Because instrumentTO is a field, a walk that resolves
		// nothing leaves the instrument of an earlier call in place.
		for (InstructionCRUDTO instructionCRUDTOObject : instructionCRUDTOList.getInstructionListCRUDTO())
		{
			TransactionCRUDTO debitTransactionCRUDTO = instructionCRUDTOObject.getDebitTransactions().get(0);
			if (instructionCRUDTOObject.getCreditTransactions().size() <= 0)
			{
				break;
			}
			TransactionCRUDTO creditTransactionCRUDTO = instructionCRUDTOObject.getCreditTransactions().get(0);
			instrumentTO = DozerMapper.map(instrumentResolver.getCmsnTaxWrnMsgInstrument(debitTransactionCRUDTO.getAccountKey(), debitTransactionCRUDTO.getCurrency(),
					instructionCRUDTOObject.getServiceLevel(), creditTransactionCRUDTO.getBankAddressTO().getCountryCode()), InstrumentTO.class);
			if (instrumentTO.getCommissionTaxes() != null && !instrumentTO.getCommissionTaxes().isEmpty())
			{
				break;
			}

		}
		if ((instrumentTO != null) && ("Y".equalsIgnoreCase(instrumentTO.getCommissionTaxes())))
		{
			EntityKeyQueryTO entityKeyQueryTO = new EntityKeyQueryTO();
			entityKeyQueryTO.setEntityKey(instrumentTO.getInstrumentID());
			messageTO = TypeCastTransferObject.typeCast(FlowFactory.getInstance().getFlowController().getTO("fetchCommisionTaxWarningDetails", entityKeyQueryTO));
			// messageTO is kept for validateScreen, which builds the dialog from its key; a null
			// key means no warning.
			return messageTO.getMessageKey() != null;
		}
		return false;
	}

	public boolean abortBackEvent()
	{

		String[] options = new String[] {"INIyes", "INIno"};
		int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("gWRNcancel", INI_WARNING, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
		// Returns true, aborting the back navigation, unless the user answers Yes to gWRNcancel.
		return returnValue != JOptionPane.YES_OPTION;
	}

	public boolean cancelPaymentEvent()
	{
		// Checking table grid row count for cancel payment

		int[] selectedRows = tblList.getSBErrorTable().getSelectedRows();
		int tableSize = tblList.getSBErrorTable().getTableModel().getData().size();
		// Selecting every row switches to the delete-all wording; both dialogs return true only
		// for Delete.
		if (selectedRows.length == tableSize)
		{
			SBMessage message = new SBMessage(SBMessage.WARNING_MESSAGE, "PAY_WRNconfirmAllPaymentDelete");
			String[] options = new String[] {INI_DELETE, INI_CANCEL};

			int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(message, INI_WARNING, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
			return returnValue == JOptionPane.YES_OPTION;
		}
		else
		{
			SBMessage message = new SBMessage(SBMessage.WARNING_MESSAGE, "PAY_WRNconfirmPaymentDelete");
			String[] options = new String[] {INI_DELETE, INI_CANCEL};

			int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(message, INI_WARNING, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
			return returnValue == JOptionPane.YES_OPTION;

		}
	}

	public boolean totalInstructionsCheck(Integer totalInstructionsCount)
	{
		// Shows the single-delete confirmation and returns true only for Delete.
		SBMessage message = new SBMessage(SBMessage.WARNING_MESSAGE, "PAY_WRNconfirmPaymentDelete");
		String[] options = new String[] {INI_DELETE, INI_CANCEL};
		int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(message, INI_WARNING, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
		return returnValue == JOptionPane.YES_OPTION;
	}

	public void setInstructionCRUDTO(InstructionCRUDTO instructionCRUDTO)
	{
		this.instructionCRUDTO = instructionCRUDTO;
	}

	/** The payments of the batch being copied; the first is the instruction set above. */
	public void setCopiedInstructions(List<InstructionCRUDTO> copiedInstructions)
	{
		this.copiedInstructions = copiedInstructions;
	}

	public InstructionCRUDTO getInstructionCRUDTO()
	{
		return this.instructionCRUDTO;
	}

	// Adds a table row for the instruction, including its number of credit transactions
	public void setupTable(InstructionCRUDTO instruction, List<IssueTO> issues)
	{
		// Bill keys recorded since the instruction returned are merged into billsAddedInBatches
		// before the row is built.
		if (null != billsToBeRemovedFromPopup && !billsToBeRemovedFromPopup.isEmpty())
		{
			this.billsAddedInBatches.addAll(billsToBeRemovedFromPopup);
		}
		if (null != instruction)
		{
			if (instrDataList == null)
			{
				instrDataList = new ArrayList<Data>();
			}
			// The instruction becomes row Data appended to instrDataList; tableRowcount must equal
			// the list size before the append, so get(tableRowcount) is the new row. With two rows
			// present the new Data sits at index 2, and tableRowcount becomes 3 after setData.
			instrDataList.add(TransferObjectUtil.returnAsData(instruction));
			TransactionCRUDTO debitTransaction = instruction.getDebitTransactions().get(0);
			instrDataList.get(tableRowcount).addValue("FromAccount", debitTransaction.getAccountNumber());
			instrDataList.get(tableRowcount).addValue("TotalNumberOfCreditTransactions", Integer.toString(instruction.getTotalNumberOfCreditTransactions()));
			// TransferCurrency comes from transferCurrencyParam, not from the instruction, so
			// callers set it first; Amount is the instruction's batch total and the AFC state is
			// stored as text.
			instrDataList.get(tableRowcount).addValue(TRANSFER_CURRENCY_COLUMN, transferCurrencyParam);
			instrDataList.get(tableRowcount).addValue(AMOUNT, instruction.getBatchTotal().toString());
			instrDataList.get(tableRowcount).addValue(AFC_STATUS_COLUMN, instruction.getAfcState().toString());

			// Issue text is taken from the issues list at the row's own index, so that list must
			// line up with the rows; addNewInstruction passes null, which skips this branch.
			if (errorFlag && issues != null)
			{
				instrDataList.get(tableRowcount).addValue(ERROR_REASON, Internationalizer.getInstance().retreiveIssueValue(issues.get(tableRowcount).getDomain(), issues.get(tableRowcount).getMessageCode(), issues.get(tableRowcount).getMessageParams()));
				tblList.getSBErrorTable().showColumn(ERROR_REASON);
			}
			tblList.getSBErrorTable().setData(instrDataList);
			tableRowcount++;
			// The appended Data is mapped to its debit transaction, which the editable-cell
			// controller later looks up.
			debitTrnsactions.put(instrDataList.get(tableRowcount - 1), instruction.getDebitTransactions().get(0));
		}
		// Only makes sure the total label exists; callers set its text.
		getBatchTotal();

	}

	// Replaces the row being edited and sets the number of credit transactions in the batch
	public void setupTableForEdit(InstructionCRUDTO instruction)
	{
	

		// Builds a new Data with FromAccount, credit count, currency, amount and execution date
		// and puts it at selectedRowForEdit, so that index must be set and the execution date
		// non-null. Unlike setupTable, no AFC state is written and tableRowcount stays the same,
		// as the row count does not change.
		if (null != instruction)
		{
			if (instrDataList == null)
			{
				instrDataList = new ArrayList<Data>();
			}
			TransactionCRUDTO debitTransaction = instruction.getDebitTransactions().get(0);
			Data dataImpl = new DataImpl();

			dataImpl.addValue("FromAccount", debitTransaction.getAccountNumber());
			dataImpl.addValue("TotalNumberOfCreditTransactions", Integer.toString(instruction.getTotalNumberOfCreditTransactions()));

			dataImpl.addValue(TRANSFER_CURRENCY_COLUMN, instruction.getCurrency());

			dataImpl.addValue(AMOUNT, instruction.getBatchTotal().toString());
			dataImpl.addValue(EXECUTION_DATE, instruction.getExecutionDate().toString());

			instrDataList.set(getSelectedRowForEdit(), dataImpl);
			tblList.getSBErrorTable().setData(instrDataList);

			// The new Data gets its own debit mapping so the value-date editability check works
			// for the replaced row.
			debitTrnsactions.put(dataImpl, instruction.getDebitTransactions().get(0));

		}

	}

	public void setupFxAmount(FXQueryListTO fxQueryListTO)
	{
		// Writes the target-currency amount of the i-th FX result into the i-th row, so the list
		// needs one entry per row, in the order getFXAmounts sent them.
		List<Data> dataList = tblList.getSBErrorTable().getTableModel().getData();
		int fxQueryListIndex = 0;
		for (Data data : dataList)
		{
			data.addValue(FX_AMOUNT, fxQueryListTO.getList().get(fxQueryListIndex).getTargetCurrencyAmount().toString());
			fxQueryListIndex++;
		}
		tblList.getSBErrorTable().setData(dataList);
	}

	// Saving the payment Profile Name in a var
	public void setPaymentProfileName(String aPaymentProfileName)
	{
		paymentTypeName = aPaymentProfileName;
	}

	public String getPaymentProfileName()
	{
		return paymentTypeName;
	}

	public Long getPaymentProfileEntityKey()
	{
		return paymentProfileEntityKey;
	}

	public void setTransferCurrencyParam(String transferCurrencyParam)
	{
		this.transferCurrencyParam = transferCurrencyParam;
	}

	public void setPaymentProfileEntityKey(Long paymentProfileEntityKey)
	{
		this.paymentProfileEntityKey = paymentProfileEntityKey;
	}

	@Override
	public void setupForNotifyReturn(String originalActionKey)
	{

	}

	@Override
	@SuppressWarnings("unused")
	public Object fetchNotifyReturnData(String originalActionKey)
	{
		// The reference currency is fetched only while unknown; a null answer leaves it null, so
		// the next call asks again.
		if (null == customerReferenceCurrency)
		{
			CustomerPaymentBatchTO customerPaymentBatchTO = (CustomerPaymentBatchTO) FlowFactory.getInstance().getFlowController().getTO("FetchCurrencyCode", null);
			if (customerPaymentBatchTO.getCustomerReferenceCurrency() != null)
			{
				customerReferenceCurrency = customerPaymentBatchTO.getCustomerReferenceCurrency();
			}
		}
		return null;
	}

	@Override
	@SuppressWarnings("unused")
	public void setNotifyReturnDataOnScreen(String originalActionKey, Object dataFromFetch)
	{

		// Returning from a capture ends the load phase, so validateScreen's submit checks apply
		// from now on.
		if (isOnLoad)
		{
			isOnLoad = false;
		}

		if (null != instructionCRUDTO)
		{
			// Records the bill keys of the returned instruction's credits and their descriptions;
			// each description enters the PRN lists only once.
			List<TransactionCRUDTO> li = instructionCRUDTO.getCreditTransactions();
			for (int i = 0; i < li.size(); i++)
			{
				TransactionCRUDTO txn = li.get(i);
				if (txn.getBillsTO() != null && txn.getBillsTO().getBillKey() != null)
				{
					billsToBeRemovedFromPopup.add(txn.getBillsTO().getBillKey());
					if (!billPRNValuesAdded.contains(txn.getDescription()))
					{
						billPRNValuesAdded.add(txn.getDescription());
					}

					if (!billPRNsInBatchForReset.contains(txn.getDescription()))
					{
						billPRNsInBatchForReset.add(txn.getDescription());
					}
				}

			}

		}

		// After Add or Create, the returned instruction is split if allowed and each part becomes
		// a new row: either [original] or [original, on-us part].
		if (null != instructionCRUDTO && (ADD_INSTRUCTION.equals(originalActionKey) || CREATE_PAYMENT.equals(originalActionKey)))
		{

			getValuePaymentTypeLabel().setText(paymentTypeName);
			if (customerReferenceCurrency != null)
			{
				getValueCurrencyLabel().setText(customerReferenceCurrency);
			}
			else
			{
				getValueCurrencyLabel().setText("");
			}
			// For Date Created
			String dateCreated = DateConverter2.renderDateAsString(new Date(), SBDateFormats.SHORT, SBDateFormats.NONE, SBTimeZones.SERVER);
			getValueDateCreatedLabel().setText(dateCreated);

			instructionCRUDTOListTemp = checkForInstructionSplit(instructionCRUDTO);
			for (InstructionCRUDTO instructionTemp : instructionCRUDTOListTemp.getInstructionListCRUDTO())
			{

				addNewInstruction(instructionTemp);

			}
			updateAfterAddOrEditInstruction();

		}
		// For Edit, part 0 replaces the edited row in the table, instruction list and currencies
		// at selectedRowForEdit, and part 1, present only after a split, is appended as a new row.
		if (EDIT_INSTRUCTION.equals(originalActionKey))
		{
			if (null != instructionCRUDTO)
			{
				instructionCRUDTOListTemp = checkForInstructionSplit(instructionCRUDTO);
				int i = 0;
				for (InstructionCRUDTO instructionTemp : instructionCRUDTOListTemp.getInstructionListCRUDTO())
				{
					// transferCurrencyParam is null after populateCurrency, so it takes the first
					// part's currency, which the split part shares and setupTable writes for the
					// appended row.
					if (transferCurrencyParam == null)
					{
						transferCurrencyParam = instructionTemp.getCurrency();
					}
					
					// A split-off instruction is added as a new row
					if( i == 1 ){
						addNewInstruction(instructionTemp);
						
					}
					if( i == 0){
						// Replaces the edited row with instructionTemp instead of adding it to the table
						setupTableForEdit(instructionTemp);
						// Remove then add at the same index replaces the entry and keeps
						// instructionCRUDTOList and currencies aligned with the rows; intValue()
						// selects List.remove(int), removing by position rather than by equality.
						instructionCRUDTOList.getInstructionListCRUDTO().remove(getSelectedRowForEdit().intValue());
						instructionCRUDTOList.getInstructionListCRUDTO().add(getSelectedRowForEdit().intValue(), instructionTemp);

						currencies.remove(getSelectedRowForEdit().intValue());
						currencies.add(getSelectedRowForEdit().intValue(), instructionTemp.getCurrency());
						
					}
					
					i++;
					
					
				}
				updateAfterAddOrEditInstruction();

			}
		}
	}

	public String getDebitAccountCountry()
	{
		return debitAccountCountry;
	}

	public Integer getSelectedRowForEdit()
	{
		return selectedRowForEdit;
	}

	private void setSelectedRowForEdit(Integer selectedRowForEdit)
	{
		this.selectedRowForEdit = selectedRowForEdit;
	}

	public InstrumentResolverThirdParty getInstrumentResolver()
	{
		return instrumentResolver;
	}

	public void setInstrumentResolver(InstrumentResolverThirdParty instrumentResolver)
	{
		this.instrumentResolver = instrumentResolver;
	}

	public InstructionCRUDTO getOriginalInstruction()
	{
		return originalInstruction;
	}

	public void addAllListeners()
	{
		// Removing before adding keeps each listener registered once, however often this runs; it
		// runs again after every removal.
		tblList.getSBErrorTable().getSelectionModel().removeListSelectionListener(tableSelectionListener);
		tblList.getSBErrorTable().getSelectionModel().addListSelectionListener(tableSelectionListener);
		getInstructionsTable().getSBAbstractTable3().removePropertyChangeListener(valueDateItemListener);
		getInstructionsTable().getSBAbstractTable3().addPropertyChangeListener(valueDateItemListener);
	}

	public void disableButtons()
	{
		// Submit is disabled only when no rows remain.
		removeInstructionBtn.setEnabled(false);
		editInstructionBtn.setEnabled(false);
		if (tblList.getSBErrorTable().getTableModel().getData().size() == 0)
		{
			getSubmitBtn().setEnabled(false);
		}
	}

	public void enableButtons()
	{
		removeInstructionBtn.setEnabled(true);
		editInstructionBtn.setEnabled(true);
	}

	public void populateCurrency()
	{
		if (currencies == null)
		{
			currencies = new ArrayList<String>();
		}
		// transferCurrencyParam is cleared so the next added instruction must set it afresh. With
		// two or more rows, [USD, USD] labels USD, while [ZAR, USD] takes the customer reference
		// currency and triggers an FX fetch so the total can sum FXAmount. A single entry labels
		// its own currency; get(0) is read, so callers must ensure the list is not empty.
		transferCurrencyParam = null;
		if (currencies.size() > 1)
		{
			if (checkIfAllCurrenciesAreEqual(currencies))
			{
				getValueCurrencyLabel().setText(currencies.get(0));
			}
			else
			{
				getValueCurrencyLabel().setText(customerReferenceCurrency);
				getFXAmounts();
			}
		}
		else
		{
			getValueCurrencyLabel().setText(currencies.get(0));
		}

	}

	public Boolean checkIfAllCurrenciesAreEqual(List<String> currencies)
	{
		// Compares every pair and returns false at the first difference; an empty or single-entry
		// list yields true.
		for (String i : currencies)
		{
			for (String j : currencies)
			{
				if (!((i).equals(j)))
				{
					return false;
				}

			}
		}

		return true;
	}

	public void autoSubmitNavigation()
	{
		// Opens the capture screen through the CreatePayment action, which notifyAction passes
		// over without touching batch state.
		FlowFactory.getInstance().getFlowController().fireAction(CREATE_PAYMENT);
	}

	// ----------getters and setters
	public InstructionGroupCRUDTO getInstructionGroupCRUDTO()
	{
		return instructionGroupCRUDTO;
	}

	public void setInstructionGroupCRUDTO(InstructionGroupCRUDTO instructionGroupCRUDTO)
	{
		this.instructionGroupCRUDTO = instructionGroupCRUDTO;
	}

	@Override
	public AbstractCRUDTO getCRUDTO()
	{
		// Returns the group TO built by prepareInstructionGroupCRUDTO, so notifyAction for Submit
		// must have run first; afcRequired is stamped on it here.
		createdInstructionGroupCRUDTO = instructionGroupCRUDTO;
		createdInstructionGroupCRUDTO.setAfcRequired(afcRequired);
		return createdInstructionGroupCRUDTO;
	}

	public void setCRUDTO(TransferObject transferObject)
	{
		if (null != transferObject)
		{
			boolean shouldDisplayMT101SuccessMessage;
			createdInstructionGroupCRUDTO = (InstructionGroupCRUDTO) transferObject;
			// The response's instructions carry uniqueIds 0 to n-1 from updateValueDates, used as
			// row indexes to show each row's AFC state. The offshore loop of validateScreen is
			// then repeated on the response to choose the success message key.
			setAFCStatusInTable();
			shouldDisplayMT101SuccessMessage = false;
			for (InstructionCRUDTO instructionsCRUDTOObject : createdInstructionGroupCRUDTO.getInstructionCRUDTOList().getInstructionListCRUDTO())
			{
				TransactionCRUDTO debitTransactionCRUDTO = instructionsCRUDTOObject.getDebitTransactions().get(0);
				if (!instructionsCRUDTOObject.getCreditTransactions().isEmpty())
				{
					TransactionCRUDTO creditTransactionCRUDTO = instructionsCRUDTOObject.getCreditTransactions().get(0);
					shouldDisplayMT101SuccessMessage = instrumentResolver.showOffshoreDetailsButton(debitTransactionCRUDTO.getAccountKey(), debitTransactionCRUDTO.getCurrency(),
							instructionsCRUDTOObject.getServiceLevel(), creditTransactionCRUDTO.getBankAddressTO().getCountryCode());
				}
				if (shouldDisplayMT101SuccessMessage)
				{
					break;
				}
			}
			setDuplicatePaymentIssue(shouldDisplayMT101SuccessMessage);
		}
	}

	/*
	 * Sets the success message key, depending on whether the batch is an
	 * offshore payment and whether it is a duplicate payment instruction.
	 */
	private void setDuplicatePaymentIssue(boolean shouldDisplayMT101SuccessMessage)
	{
		if (shouldDisplayMT101SuccessMessage)
		{
			createdInstructionGroupCRUDTO.setIssueKey(createdInstructionGroupCRUDTO.isDuplicatePaymentInstruction() ? "PAY_MSGoffshoreSuccessfullyCreatedDuplicate" : "PAY_MSGoffshoreSuccessfullyCreated");
		}
		else
		{
			createdInstructionGroupCRUDTO.setIssueKey(createdInstructionGroupCRUDTO.isDuplicatePaymentInstruction() ? "PAY_MSGDuplicatepaymentInstruction" : "PAY_MSGsucessfulTPPPaymentBatch");
		}

	}

	private void setAFCStatusInTable()
	{
		List<Data> dataList = tblList.getSBErrorTable().getTableModel().getData();
		for (InstructionCRUDTO instructionCRUDTOObject : createdInstructionGroupCRUDTO.getInstructionCRUDTOList().getInstructionListCRUDTO())
		{
			// uniqueId must be a valid row index; it was assigned in row order before the submit.
			dataList.get(instructionCRUDTOObject.getUniqueId().intValue()).addValue(AFC_STATUS_COLUMN, instructionCRUDTOObject.getAfcState().toString());
		}
		tblList.getSBErrorTable().setData(dataList);

	}

	@Override
	public boolean overrideIssues(String actionKey, List issues)
	{
		// A new request token lets the batch be submitted again
		token = GenerateTokenUtil.getNewRequestToken();
		// canProceed starts false on every round, and the counter increment is what stops the
		// offshore disclaimer on later submits.
		canProceed = false;
		LimitBreachTO limitBreachTO = null;
		issueCountforMT101Warining++;
		boolean limitMsgDisplayed = false;
		if (actionKey.equalsIgnoreCase(SUBMIT))
		{
			// errorFlag lets setupTable attach issue text to rows. AFC warnings are handled and
			// removed first, so the checks below no longer see 19165 or 19162.
			errorFlag = true;
			issues = prepareAFCWarningMessage(issues);
			// Messages that SiressUtil extracts are shown together in one OK dialog, with the
			// glasspane lowered around it.
			List<SBMessage> siressIssues = SiressUtil.getSiressMessages(issues);
			if (!CollectionUtils.isEmpty(siressIssues))
			{
				FlowFactory.getInstance().getFlowController().deactivateGlasspane();
				SBI18NDisplayDialog.showI18NOptionsDialog(siressIssues, INI_WARNING, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, new String[] {INI_OK});
				FlowFactory.getInstance().getFlowController().activateGlasspane();
			}
			// Only the wording of the information dialog depends on whether the created group is
			// marked duplicate; before any response createdInstructionGroupCRUDTO is null, which
			// selects PAY_MSGExconMsg.
			if (IssueFinder.hasIssue("ValidationWarningOrm", "170100", issues))
			{
				FlowFactory.getInstance().getFlowController().deactivateGlasspane();
				if (createdInstructionGroupCRUDTO != null && createdInstructionGroupCRUDTO.isDuplicatePaymentInstruction())
				{

					SBI18NDisplayDialog.showI18NOptionsDialog("PAY_MSGExconDuplicateInstrcutionMsg", INI_INFORMATION, JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE, new String[] {INI_OK});
				}
				else
				{
					SBI18NDisplayDialog.showI18NOptionsDialog("PAY_MSGExconMsg", INI_INFORMATION, JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE, new String[] {INI_OK});
				}
				FlowFactory.getInstance().getFlowController().activateGlasspane();
			}

			if (IssueFinder.hasIssue("HistoryOrm", "70003", issues))
			{
				FlowFactory.getInstance().getFlowController().deactivateGlasspane();
				SBI18NDisplayDialog.showI18NOptionsDialog("PAY_MSGcreatedAchLimitExceeded", INI_INFORMATION, JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE, new String[] {INI_OK});
				FlowFactory.getInstance().getFlowController().activateGlasspane();
			}
			// HistoryOrm 90000 ends handling at once: the issue key becomes PAY_INI plus the
			// resolver's message for the first instruction's first debit and credit, and true is
			// returned, so none of the checks below run.
			if (IssueFinder.hasIssue("HistoryOrm", "90000", issues))
			{
				InstructionCRUDTO instructionsCRUDTOObject = instructionCRUDTOList.getInstructionListCRUDTO().get(0);
				TransactionCRUDTO debitTransactionCRUDTO = instructionCRUDTOList.getInstructionListCRUDTO().get(0).getDebitTransactions().get(0);
				TransactionCRUDTO creditTransactionCRUDTO = instructionCRUDTOList.getInstructionListCRUDTO().get(0).getCreditTransactions().get(0);
				String supportingDocsRequiredMessage = instrumentResolver.getSupportingDocsRequiredMessage(debitTransactionCRUDTO.getAccountKey(), debitTransactionCRUDTO.getCurrency(),
						instructionsCRUDTOObject.getServiceLevel(), creditTransactionCRUDTO.getBankAddressTO().getCountryCode());
				createdInstructionGroupCRUDTO.setIssueKey("PAY_INI" + supportingDocsRequiredMessage);
				return true;
			}
			// Issues 8006, 8009 and 8010 or 8011 share one proceed dialog, and limitMsgDisplayed
			// lets only the first match ask. On Proceed the group gets a limit warning and every
			// issue still in the list is recorded as a LimitBreachTO with its code parsed as an
			// integer, so a non-numeric code throws NumberFormatException.
			if ((!limitMsgDisplayed) && IssueFinder.hasIssue("HistoryOrm", "8006", issues))
			{
				limitMsgDisplayed = true;
				String[] buttonOptions = new String[] {INI_PROCEED, INI_CANCEL};
				FlowFactory.getInstance().getFlowController().deactivateGlasspane();
				int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(WRN_DO_YOU_WISH_TO_PROCEED, INI_WARNING, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, buttonOptions, issues);
				FlowFactory.getInstance().getFlowController().activateGlasspane();
				if (returnValue == JOptionPane.YES_OPTION)
				{
					performSubmitAgain = true;
					canProceed = true;
					instructionGroupCRUDTO.setLimitWarning(true);
					for (Object issueLimitBreachobj : issues)
					{
						limitBreachTO = new LimitBreachTO();
						IssueTO issueLimitBreach = (IssueTO) issueLimitBreachobj;
						limitBreachTO.setMessageCode(Integer.parseInt(issueLimitBreach.getMessageCode()));
						limitBreachTO.setMessageParams(issueLimitBreach.getMessageParams());
						instructionGroupCRUDTO.getLimitBreachAuditRecordDetails().add(limitBreachTO);
					}
				}
			}
			// Same prompt and recording as for 8006, reached only when no limit dialog has been
			// shown in this call.
			if ((!limitMsgDisplayed) && IssueFinder.hasIssue("HistoryOrm", "8009", issues))
			{
				limitMsgDisplayed = true;
				String[] buttonOptions = new String[] {INI_PROCEED, INI_CANCEL};
				FlowFactory.getInstance().getFlowController().deactivateGlasspane();
				int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(WRN_DO_YOU_WISH_TO_PROCEED, INI_WARNING, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, buttonOptions, issues);
				FlowFactory.getInstance().getFlowController().activateGlasspane();
				if (returnValue == JOptionPane.YES_OPTION)
				{
					performSubmitAgain = true;
					canProceed = true;
					instructionGroupCRUDTO.setLimitWarning(true);
					for (Object issueLimitBreachobj : issues)
					{
						limitBreachTO = new LimitBreachTO();
						IssueTO issueLimitBreach = (IssueTO) issueLimitBreachobj;
						limitBreachTO.setMessageCode(Integer.parseInt(issueLimitBreach.getMessageCode()));
						limitBreachTO.setMessageParams(issueLimitBreach.getMessageParams());
						instructionGroupCRUDTO.getLimitBreachAuditRecordDetails().add(limitBreachTO);
					}
				}
			}
			// Same prompt and recording again, for either 8010 or 8011, when no limit dialog has
			// been shown yet.
			if ((!limitMsgDisplayed) && (IssueFinder.hasIssue("HistoryOrm", "8010", issues) || IssueFinder.hasIssue("HistoryOrm", "8011", issues)))
			{
				limitMsgDisplayed = true;
				String[] buttonOptions = new String[] {INI_PROCEED, INI_CANCEL};
				FlowFactory.getInstance().getFlowController().deactivateGlasspane();
				int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(WRN_DO_YOU_WISH_TO_PROCEED, INI_WARNING, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, buttonOptions, issues);
				FlowFactory.getInstance().getFlowController().activateGlasspane();
				if (returnValue == JOptionPane.YES_OPTION)
				{
					performSubmitAgain = true;
					canProceed = true;
					instructionGroupCRUDTO.setLimitWarning(true);
					for (Object issueLimitBreachobj : issues)
					{
						limitBreachTO = new LimitBreachTO();
						IssueTO issueLimitBreach = (IssueTO) issueLimitBreachobj;
						limitBreachTO.setMessageCode(Integer.parseInt(issueLimitBreach.getMessageCode()));
						limitBreachTO.setMessageParams(issueLimitBreach.getMessageParams());
						instructionGroupCRUDTO.getLimitBreachAuditRecordDetails().add(limitBreachTO);
					}
				}
			}

		}
		// Cut-off issues are checked for any action. On Proceed the response's execution dates are
		// copied into the table, both issues are removed from the list, and Submit is repeated.
		if (IssueFinder.hasIssue("HistoryOrm", "60364", issues) || IssueFinder.hasIssue("HistoryOrm", "60393", issues))
		{
			String[] buttonOptions = new String[] {"INIproceedWithSubmit", INI_CANCEL};
			FlowFactory.getInstance().getFlowController().deactivateGlasspane();
			int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNcutOffBreached", INI_WARNING, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, buttonOptions);
			FlowFactory.getInstance().getFlowController().activateGlasspane();
			if (returnValue == JOptionPane.YES_OPTION)
			{
				populateExecutionDate(createdInstructionGroupCRUDTO);
				if (IssueFinder.hasIssue("HistoryOrm", "60364", issues))
				{
					issues = removeIssues(issues, ERR_60364);
				}
				if (IssueFinder.hasIssue("HistoryOrm", "60393", issues))
				{
					issues = removeIssues(issues, ERR_60393);
				}

				performSubmitAgain = true;
				canProceed = true;

			}
			// Whatever the dialog answer, issue 2100051 lets the flow proceed without row errors;
			// otherwise the remaining issues are written to rows with the cut-off error message.
			if (IssueFinder.hasIssue("HistoryOrm", "2100051", issues))
			{
				canProceed = true;
			}
			else
			{
				setupIssues(issues);
				setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRunableToMeetCutoffTimeForHighlightedPayments"));
			}
		}
		// 60365 gets only the error message and is then dropped from the list before the size
		// checks below.
		if (IssueFinder.hasIssue("HistoryOrm", "60365", issues))
		{
			setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRunableToMeetCutoffTimeForHighlightedPayments"));
		}
		issues = removeIssues(issues, "60365");
		// 900030 or 900034 alone triggers a resubmit that ignores validation exceptions: with
		// issues [60365, 900030], removing 60365 leaves one issue, so the resubmit happens. Each
		// code is removed afterwards so it never reaches the rows.
		if ((issues.size() == 1) && IssueFinder.hasIssue("HistoryOrm", "900030", issues))
		{
			performSubmitAgain = true;
			canProceed = true;
			instructionGroupCRUDTO.setIgnoreValidationExceptions(true);

		}
		issues = removeIssues(issues, "900030");

		if ((issues.size() == 1) && IssueFinder.hasIssue("HistoryOrm", "900034", issues))
		{
			performSubmitAgain = true;
			canProceed = true;
			instructionGroupCRUDTO.setIgnoreValidationExceptions(true);
		}
		issues = removeIssues(issues, "900034");
		// Row errors are written unless an 8006 issue remains in the list.
		if (false == IssueFinder.hasIssue("HistoryOrm", "8006", issues))
		{
			setupIssues(issues);
		}
		// 2411003 gets the same proceed-and-record handling as the limit issues, but only when no
		// limit dialog was shown in this call.
		if ((!limitMsgDisplayed) && IssueFinder.hasIssue("HistoryOrm", "2411003", issues))
		{
			String[] buttonOptions = new String[] {INI_PROCEED, INI_CANCEL};
			FlowFactory.getInstance().getFlowController().deactivateGlasspane();
			int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(WRN_DO_YOU_WISH_TO_PROCEED, INI_WARNING, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, buttonOptions, issues);
			FlowFactory.getInstance().getFlowController().activateGlasspane();
			if (returnValue == JOptionPane.YES_OPTION)
			{
				performSubmitAgain = true;
				canProceed = true;
				instructionGroupCRUDTO.setLimitWarning(true);
				for (Object issueLimitBreachobj : issues)
				{
					limitBreachTO = new LimitBreachTO();
					IssueTO issueLimitBreach = (IssueTO) issueLimitBreachobj;
					limitBreachTO.setMessageCode(Integer.parseInt(issueLimitBreach.getMessageCode()));
					limitBreachTO.setMessageParams(issueLimitBreach.getMessageParams());
					instructionGroupCRUDTO.getLimitBreachAuditRecordDetails().add(limitBreachTO);
				}
			}

		}
		// Cancel and Reset, disabled when the submit started, come back when nothing is going to
		// resubmit.
		if (!canProceed && !performSubmitAgain)
		{

			getCancelBtn().setEnabled(true);
			getResetBtn().setEnabled(true);
		}
		// Remove duplicate payment instruction issues, if any.
		IssueUtil.ignoreDuplicateIssuesAtBatchLevel(issues);
		// Returns false on every path except issue 90000; any resubmit is driven by
		// performSubmitAgain in notifyActionDone.
		return false;
	}

	private List prepareAFCWarningMessage(List issues)
	{
		// When both 19165 and 19162 are present one combined dialog asks once and both are
		// removed; otherwise each present code gets its own dialog and is removed. Proceeding in
		// any dialog sets afcRequired to false and requests a resubmit; cancelling leaves the
		// flags alone.
		if (IssueFinder.hasIssue("HistoryOrm", WRN_19165, issues) && IssueFinder.hasIssue("HistoryOrm", WRN_19162, issues))
		{
			SBMessage message = new SBMessage(SBMessage.WARNING_MESSAGE, "WRNsinglePaymentBatchAFCConfirmationRequest");
			displayAFCWarningMessage(message);
			issues = removeIssues(issues, WRN_19165);
			issues = removeIssues(issues, WRN_19162);
			return issues;
		}
		if (IssueFinder.hasIssue("HistoryOrm", WRN_19165, issues))
		{
			SBMessage message = new SBMessage(SBMessage.WARNING_MESSAGE, "WRNamountExceedsBalance");
			displayAFCWarningMessage(message);
			issues = removeIssues(issues, WRN_19165);
		}
		if (IssueFinder.hasIssue("HistoryOrm", WRN_19162, issues))
		{
			SBMessage message = new SBMessage(SBMessage.WARNING_MESSAGE, "WRNunableToFetchBalance");
			displayAFCWarningMessage(message);
			issues = removeIssues(issues, WRN_19162);
		}
		return issues;
	}

	private void displayAFCWarningMessage(SBMessage message)
	{
		String[] options = new String[] {INI_PROCEED, INI_CANCEL};
		// The glasspane is lowered around the dialog so it can take input, then raised again.
		FlowFactory.getInstance().getFlowController().deactivateGlasspane();
		int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(message, INI_WARNING, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
		FlowFactory.getInstance().getFlowController().activateGlasspane();
		if (returnValue == JOptionPane.YES_OPTION)
		{
			afcRequired = false;
			performSubmitAgain = true;
			canProceed = true;
		}
	}

	public String getAction()
	{
		return action;
	}

	public String calculateBatchTotal()
	{
		// Sums Amount when every row currency matches, else the FXAmount values that
		// populateCurrency fetched: rows of 100.00 and 250.50 in one currency give 350.5,
		// formatted in the label's currency. A blank label returns an empty string; an empty table
		// with a label set formats 0.0. Summation uses double arithmetic.
		Double batchtotal = 0.0;
		// A table that has never had rows has no data list yet: the batch opens empty.
		if (tblList.getSBErrorTable().getTableModel().getData() != null && tblList.getSBErrorTable().getTableModel().getData().size() > 0)
		{
			for (Data data : tblList.getSBErrorTable().getTableModel().getData())
			{
				if (checkIfAllCurrenciesAreEqual(currencies))
				{
					batchtotal = batchtotal + Double.valueOf(data.getValue(AMOUNT));
				}
				else
				{
					batchtotal = batchtotal + Double.valueOf(data.getValue(FX_AMOUNT));
				}
			}
		}
		if (!getValueCurrencyLabel().getText().isEmpty())
		{
			return CurrencyDetails.getInstance().getFormattedAmount(batchtotal.toString(), getValueCurrencyLabel().getText());
		}
		else
		{
			return "";
		}
	}

	public void getFXAmounts()
	{
		// One query per row converts its Amount from its TransferCurrency into the label currency,
		// so the label must already hold the reference currency. All queries go in one
		// FetchFXAmounts call, whose answers setupFxAmount writes back by position; an empty table
		// sends nothing.
		FXQueryListTO fxQueryListTO = null;
		FXQueryTO fxQueryTO = null;
		if (tblList.getSBErrorTable().getTableModel().getData().size() > 0)
		{
			for (Data data : tblList.getSBErrorTable().getTableModel().getData())
			{
				fxQueryTO = new FXQueryTO();
				fxQueryTO.setOriginatingCurrencyAmount(new BigDecimal(data.getValue(AMOUNT)));
				fxQueryTO.setOriginatingCurrencyCode(data.getValue(TRANSFER_CURRENCY_COLUMN));
				fxQueryTO.setTargetCurrencyCode(getValueCurrencyLabel().getText());
				if (fxQueryListTO == null)
				{
					fxQueryListTO = new FXQueryListTO();
				}
				fxQueryListTO.addFXQueryTO(fxQueryTO);
			}
			fxQueryListTO = TypeCastTransferObject.typeCast(FlowFactory.getInstance().getFlowController().getTO("FetchFXAmounts", fxQueryListTO));
			setupFxAmount(fxQueryListTO);
		}
	}

	public void updateValueDates()
	{
		int index;
		
		// Copies each row's ExecutionDate into the instruction at the same index, flags
		// isValueDateUpdated when any differs, and numbers instructions 0 to n-1 as uniqueIds for
		// setAFCStatusInTable. The flag is reset only when rows exist.
		if (tblList.getSBErrorTable().getTableModel().getData().size() > 0)
		{
			isValueDateUpdated = false;
			index = 0;
			uniqueIdCount = 0;
			for (Data data : tblList.getSBErrorTable().getTableModel().getData())
			{
				Long longDate = new Long(data.getValue(EXECUTION_DATE));
				if (instructionCRUDTOList.getInstructionListCRUDTO().get(index).getExecutionDate().longValue() != longDate.longValue())
				{
					isValueDateUpdated = Boolean.TRUE;
					
				}
				instructionCRUDTOList.getInstructionListCRUDTO().get(index).setExecutionDate(longDate);
				instructionCRUDTOList.getInstructionListCRUDTO().get(index).setUniqueId(uniqueIdCount);
				uniqueIdCount++;
				index++;
			}
		}

	}

	private void populateExecutionDate(InstructionGroupCRUDTO responseCRUDTO)
	{
		int index;
		List<InstructionCRUDTO> instructionCRUDTOs = responseCRUDTO.getInstructionCRUDTOList().getInstructionListCRUDTO();
		if (instructionCRUDTOs != null && !instructionCRUDTOs.isEmpty())
		{
			// Dates are copied by position only when the response and row counts match; otherwise
			// rows keep their dates, although setData still runs.
			if (instrDataList.size() == instructionCRUDTOs.size())
			{
				for (index = 0; index < instrDataList.size(); index++)
				{
					instrDataList.get(index).addValue(EXECUTION_DATE, instructionCRUDTOs.get(index).getExecutionDate().toString());
				}
			}
			tblList.getSBErrorTable().setData(instrDataList);
		}
	}

	// Resetting the TableGrid
	public void resetTableGrid()
	{

		// Removes every model row, zeroes tableRowcount and keeps Submit disabled until an
		// instruction is added.
		tblList.getSBErrorTable().getTableModel().removeAllRows();
		tableRowcount = 0;
		getSubmitBtn().setEnabled(Boolean.FALSE);

	}

	@Override
	public void notifyActionDone(String actionKey)
	{
		// The flag is cleared before the click so each accepted warning causes one programmatic
		// resubmit; the click takes the normal Submit path with the token that overrideIssues
		// renewed.
		if (SUBMIT.equals(actionKey) && performSubmitAgain)
		{
			performSubmitAgain = false;
			getSubmitBtn().doClick();
		}
	}

	// Method to prepare the combined InstructionGroupCRUDTO payment
	public void prepareInstructionGroupCRUDTO()
	{
		// updateValueDates runs first so dates and uniqueIds match the table. The display amount
		// is the formatted total with commas removed, so 1,234.50 becomes 1234.50; this needs a
		// non-blank currency label, since an empty total string cannot be parsed as a BigDecimal.
		updateValueDates();
		instructionGroupCRUDTO.setTotalNoOfInstructions(instructionCRUDTOList.getInstructionListCRUDTO().size());
		instructionGroupCRUDTO.setCustomerPaymentProfileKey(paymentProfileEntityKey);
		instructionGroupCRUDTO.setInstructionCRUDTOList(instructionCRUDTOList);
		instructionGroupCRUDTO.setDisplayAmount(new BigDecimal(calculateBatchTotal().replaceAll(",", "")));
		instructionGroupCRUDTO.setDisplayCurrency(getValueCurrencyLabel().getText());
		instructionGroupCRUDTO.setInstrumentClassification("ThirdPartyPayment");
		instructionGroupCRUDTO.setDateCreated(new Date().getTime());
		instructionGroupCRUDTO.setSkipAllMetroValidations(true);
		if (paymentTypeDetailTO != null)
		{
			instructionGroupCRUDTO.setHideBeneficiaryEnabled(paymentTypeDetailTO.isHideBeneficiaryEnabled());
		}

		// if value date is updated in the popup then setSkipWarning to false.

		if (isValueDateUpdated)
		{

			for (InstructionCRUDTO instrCrudTO : instructionCRUDTOList.getInstructionListCRUDTO())
			{
				instrCrudTO.setSkipDuplicatePaymentCheckWarning(Boolean.FALSE);
			}
		}
		if (instructionGroupCRUDTO.getInstructionCRUDTOList() != null)
		{
			// Only the first instruction gets setIgnoreCDIBenRefWarnings; the list must not be
			// empty, and Submit is disabled whenever the table is emptied.
			instructionGroupCRUDTO.getInstructionCRUDTOList().getInstructionListCRUDTO().get(0).setIgnoreCDIBenRefWarnings(true);
		}
	}

	public void setupIssues(List<GroupIssueTO> issues)
	{
		// Clears ErrorReason on all rows, then appends each issue's localized text to the row
		// named by instrIssueReference; -1 marks an issue with no row and is skipped. Two issues
		// for row 1 give that row both texts joined without a separator. The column shows whenever
		// the list is non-empty, even if every reference is -1.
		List<Data> dataList = tblList.getSBErrorTable().getTableModel().getData();
		for (Data data : dataList)
		{
			data.addValue(ERROR_REASON, "");
		}
		tblList.getSBErrorTable().setData(dataList);
		for (GroupIssueTO issue : issues)
		{
			if (issue.getInstrIssueReference() != -1)
			{
				StringBuilder errorMessage = new StringBuilder();
				errorMessage.append(dataList.get(new Long(issue.getInstrIssueReference()).intValue()).getValue(ERROR_REASON) + Internationalizer.getInstance().retreiveIssueValue(issue.getDomain(), issue.getMessageCode(), issue.getMessageParams()));

				dataList.get(new Long(issue.getInstrIssueReference()).intValue()).addValue(ERROR_REASON, errorMessage.toString());
			}
		}
		if (!CollectionUtils.isEmpty(issues))
		{
			tblList.getSBErrorTable().setData(dataList);
			tblList.getSBErrorTable().showColumn(ERROR_REASON);
		}
	}

	public Integer getCurrentBatchSize()
	{
		return currentBatchSize;
	}

	public void setCurrentBatchSize()
	{
		// Snapshot of the row count, left unchanged when the table has no data list.
		if (tblList.getSBErrorTable().getTableModel().getData() != null)
		{
			this.currentBatchSize = tblList.getSBErrorTable().getTableModel().getData().size();
		}
	}

	public InstrumentTO getCurrentInstrument(Long accountKey, String transferCurrency, String servicelevel, String bankCountryCode)
	{
		try
		{
			// Resolves the third-party instrument into this package's InstrumentTO;
			// isAllowedInBatch is refreshed only when the instrument states an allowed-in-batch
			// value, mapped to the common InstrumentTO the resolver expects. The three resolver
			// exceptions yield null and leave the flag unchanged.
			InstrumentTO currentInstrumentTO = DozerMapper.map(instrumentResolver.getThirdPartyTransferInstrument(accountKey, transferCurrency, servicelevel, bankCountryCode), InstrumentTO.class);
			if (currentInstrumentTO.getAllowedInBatch() != null)
			{
				isAllowedInBatch = instrumentResolver.isAllowedInBatch(DozerMapper.map(currentInstrumentTO, za.co.sb.payments.common.to.instruction.InstrumentTO.class));
			}
			return currentInstrumentTO;
		}
		catch (NoInstrumentFoundException | MultipleInstrumentFoundException | InstrumentNotAvailableException e)
		{
			return null;
		}
	}

	public List<GroupIssueTO> removeIssues(List<GroupIssueTO> issues, String issueKey)
	{
		// Collects matching positions first, then removes them; Integer minus int unboxes to int,
		// so List.remove(int) removes by position. Matches at 1 and 3 remove index 1, then 3 - 1 =
		// 2. Only message codes are compared, ignoring case and domain, and the list passed in is
		// changed as well as returned.
		Integer issueIndex = 0;
		int tempCounter = 0;
		List<Integer> issueIndexes = new ArrayList<Integer>();
		for (GroupIssueTO issue : issues)
		{
			if (issue.getMessageCode().equalsIgnoreCase(issueKey))
			{
				issueIndexes.add(issueIndex);
			}
			issueIndex++;
		}

		// Each removal shifts the remaining indexes down by one
		for (Integer index : issueIndexes)
		{
			issues.remove(index - tempCounter);
			tempCounter++;
		}

		return issues;
	}

	// Splits the on-us credit transactions into a separate instruction when splitting is allowed
	public InstructionCRUDTOList checkForInstructionSplit(InstructionCRUDTO instructionCRUDTO)
	{
		InstructionCRUDTOList instructionsCRUDTOList = new InstructionCRUDTOList();
		try
		{
			// Splitting needs the instruction's split flag and Online capture as submission
			// mechanism. The new instruction copies the header fields, shares the debit
			// transactions, gets the on-us credits through updateCreditTransactions, takes its
			// execution date from getExecutionDateCopy and has no deal confirmation. It is created
			// whenever both conditions hold, even with no on-us credits.
			if (instructionCRUDTO.getIsInstructionSplitAllowed() && "Online capture".equalsIgnoreCase(instructionCRUDTO.getSubmissionMechanism()))
			{

				splittedOnusinstructionCRUDTO = new InstructionCRUDTO();
				splittedOnusinstructionCRUDTO.setAction(instructionCRUDTO.getAction());
				splittedOnusinstructionCRUDTO.setCustomerPaymentProfileKey(instructionCRUDTO.getCustomerPaymentProfileKey());
				splittedOnusinstructionCRUDTO.setCustomerPaymentProfileName(instructionCRUDTO.getCustomerPaymentProfileName());
				splittedOnusinstructionCRUDTO.setInstrumentClassification(instructionCRUDTO.getInstrumentClassification());
				splittedOnusinstructionCRUDTO.setPaymentMethod(instructionCRUDTO.getPaymentMethod());
				splittedOnusinstructionCRUDTO.setServiceLevel(instructionCRUDTO.getServiceLevel());
				splittedOnusinstructionCRUDTO.setPostingOption(instructionCRUDTO.getPostingOption());
				splittedOnusinstructionCRUDTO.setDebitTransactions(instructionCRUDTO.getDebitTransactions());
				updateCreditTransactions(instructionCRUDTO);
				splittedOnusinstructionCRUDTO.setCurrency(instructionCRUDTO.getCurrency());
				splittedOnusinstructionCRUDTO.setSkipAllMetroValidations(instructionCRUDTO.isSkipAllMetroValidations());
				splittedOnusinstructionCRUDTO.setAccountKey(instructionCRUDTO.getAccountKey());
				splittedOnusinstructionCRUDTO.setDealConfirm(null);
				splittedOnusinstructionCRUDTO.setExecutionDate(instructionCRUDTO.getExecutionDateCopy());
				splittedOnusinstructionCRUDTO.setSubmissionMechanism(instructionCRUDTO.getSubmissionMechanism());
				splittedOnusinstructionCRUDTO.setSubmissionCode(instructionCRUDTO.getSubmissionCode());
				splittedOnusinstructionCRUDTO.setInstrumentKey(instructionCRUDTO.getInstrumentKey());
				splittedOnusinstructionCRUDTO.setFundingOptions(instructionCRUDTO.getFundingOptions());
				splittedOnusinstructionCRUDTO.setSelectedInstructionProcessingOption(instructionCRUDTO.getSelectedInstructionProcessingOption());

			}
			// The result is [original] or [original, split]; setNotifyReturnDataOnScreen relies on
			// that order.
			instructionsCRUDTOList.addInstructionCRUDTO(instructionCRUDTO);
			if (null != splittedOnusinstructionCRUDTO)
			{
				instructionsCRUDTOList.addInstructionCRUDTO(splittedOnusinstructionCRUDTO);
			}
			return instructionsCRUDTOList;
		}
		catch (Exception ex)
		{
			// Any failure is logged and the instruction is returned unsplit.
			LOG.logp(Level.SEVERE, CLASS_NAME, "Prepare Instruction ", CommonLogUtil.stack2string(ex));
			instructionsCRUDTOList.addInstructionCRUDTO(instructionCRUDTO);
			return instructionsCRUDTOList;
		}

	}

	@SuppressWarnings("rawtypes")
	public void updateCreditTransactions(InstructionCRUDTO instructionCRUDTO)
	{
		List creditTransactions = instructionCRUDTO.getCreditTransactions();
		List<TransactionCRUDTO> onUsTransactions = new ArrayList<TransactionCRUDTO>();
		List<TransactionCRUDTO> offUsTransactions = new ArrayList<TransactionCRUDTO>();
		for (Object o : creditTransactions)
		{
			// Credits whose destination equals On, ignoring case, go to
			// splittedOnusinstructionCRUDTO, and all others, null destinations included, stay on
			// the original; [On, Off, On] leaves [Off] and moves [On, On].
			// splittedOnusinstructionCRUDTO must be set before this runs.
			if ("On".equalsIgnoreCase(((TransactionCRUDTO) o).getDestination()))
			{
				onUsTransactions.add((TransactionCRUDTO) o);
			}
			else
			{
				offUsTransactions.add((TransactionCRUDTO) o);

			}
		}
		instructionCRUDTO.setCreditTransactions(offUsTransactions);
		splittedOnusinstructionCRUDTO.setCreditTransactions(onUsTransactions);
	}

	public void addNewInstruction(InstructionCRUDTO instructionTemp)
	{

		if (null != instructionTemp)
		{

			// Appends to currencies, table and instruction list so all three hold the instruction
			// at the same index; the table row uses transferCurrencyParam, which callers set
			// beforehand. A null instruction changes nothing.
			if (currencies == null)
			{
				currencies = new ArrayList<String>();
			}
			currencies.add(instructionTemp.getCurrency());
			setupTable(instructionTemp, null);
			if (instructionCRUDTOList == null)
			{
				instructionCRUDTOList = new InstructionCRUDTOList();
			}
			instructionCRUDTOList.addInstructionCRUDTO(instructionTemp);
		}

	}

	public void updateAfterAddOrEditInstruction()
	{
		// populateCurrency runs before the total because the total is formatted in the label
		// currency and may sum FX amounts it fetches. Clearing the fields keeps a later return
		// from re-adding the instruction and gives checkForInstructionSplit a null split to start
		// from.
		populateCurrency();
		getBatchTotal().setText(Internationalizer.getInstance().retrieveValue(PAY_INI_BATCH_TOTAL, new String[] {calculateBatchTotal(), getValueCurrencyLabel().getText()}));
		getSubmitBtn().setEnabled(true);
		instructionCRUDTO = null;
		splittedOnusinstructionCRUDTO = null;
		instructionCRUDTOListTemp = null;
	}

	public Set<Long> getBillsToBeRemovedFromPopup()
	{
		return billsToBeRemovedFromPopup;
	}

	public void setBillsToBeRemovedFromPopup(Set<Long> billsToBeRemoved)
	{
		this.billsToBeRemovedFromPopup = billsToBeRemoved;
	}

	public Set<Long> getBillsAddedInBatches()
	{
		return billsAddedInBatches;
	}

	public void setBillsAddedInBatches(Set<Long> billsAddedInBatches)
	{
		this.billsAddedInBatches = billsAddedInBatches;
	}

	public PaymentTypeCRUDTO getPaymentTypeDetailTO()
	{
		return paymentTypeDetailTO;
	}

	public void setPaymentTypeDetailTO(za.co.sb.payments.to.customerpaymenttypes.PaymentTypeCRUDTO paymentTypeDetailTO)
	{
		// Converts the customer payment types TO into this package's PaymentTypeCRUDTO through
		// Dozer; prepareInstructionGroupCRUDTO reads its hide-beneficiary flag.
		this.paymentTypeDetailTO = DozerMapper.map(paymentTypeDetailTO, PaymentTypeCRUDTO.class);
	}

	private boolean getRfqAndPbdAvailableOnSelectedInstruction()
	{
		// Returns true at the first selected row whose instruction's first credit has a non-empty
		// exchange rate list, skipping rows without credits; as a side effect originalInstruction
		// is left at the last row examined.
		int[] selectedRows = tblList.getSBErrorTable().getSelectedRows();
		for (int selectedRow : selectedRows)
		{

			if (tblList.getSBErrorTable().getSelectedRow() >= 0)
			{
				originalInstruction = instructionCRUDTOList.getInstructionListCRUDTO().get(selectedRow);

				TransactionCRUDTO creditTransactionCRUDTO = originalInstruction.getCreditTransactions().isEmpty() ? null : originalInstruction.getCreditTransactions().get(0);
				if ((creditTransactionCRUDTO != null) && (creditTransactionCRUDTO.getTransactionExchangeRateList() != null) && (!creditTransactionCRUDTO.getTransactionExchangeRateList().isEmpty()))
				{
					return true;
				}
			}

		}
		return false;
	}

	public boolean removePaymentWarningForRealtimeDeals()
	{

		// Second confirmation for removing rows that carry exchange rates; true only on Proceed.
		SBMessage message = new SBMessage(SBMessage.WARNING_MESSAGE, "PAY_WRNFxCapturedInstructionRemoveConfirmation");
		String[] options = new String[] {INI_PROCEED, INI_CANCEL};

		int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(message, INI_WARNING, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
		if (returnValue == JOptionPane.YES_OPTION)
		{

			return true;

		}

		return false;
	}

	boolean removeInstructions()
	{
		// Delete is confirmed first; the extra exchange-rate prompt appears only after that Yes
		// and only when a selected row carries exchange rates.
		if (cancelPaymentEvent())
		{
			if (getRfqAndPbdAvailableOnSelectedInstruction())
			{
				return removePaymentWarningForRealtimeDeals();
			}
			return true;
		}
		return false;
	}

}
