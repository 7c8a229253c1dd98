/*
 * Drives a Swing screen that creates or updates a recurring third-party payment instruction
 * template and hands it to the flow controller. fetchInitializationData loads the payment type,
 * the agreement's banking service attributes and the instrument resolver into fields, and
 * setInitializationDataOnScreen then builds the panels from those fields instead of its argument.
 * validateScreen gates each action with limit checks, warning dialogs and doSubmit. notifyAction
 * on "Save" then builds the create or update InstructionTemplateCRUDTO from one debit and one
 * credit per beneficiary table row, and getCRUDTO hands it over. overrideIssues and showIssues
 * turn server issues into screen messages. A non-null instructionDetailsTO selects the update path
 * everywhere.
 */
package za.co.sb.payments.client.recurringpayments.create;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.logging.Level;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTableModel3;
import za.co.sb.core.client.coreexceptions.TanzaniteBusinessException;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.logging.util.CommonLogUtil;
import za.co.sb.core.client.utils.currency.CurrencyDetails;
import za.co.sb.core.common.to.IssueFinder;
import za.co.sb.core.common.to.IssueTO;
import za.co.sb.core.common.to.ValueDisplayTextTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.datamodel.NullValueException;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.payments.client.bulkupload.issuemapper.IssueMapper;
import za.co.sb.payments.client.instructions.view.tpp.IssueUtil;
import za.co.sb.payments.client.utils.RecurringPaymentsUtils;
import za.co.sb.payments.common.to.instruction.InstrumentTO;
import za.co.sb.payments.common.utils.PaymentConstants;
import za.co.sb.payments.customerpaymenttypeservice.to.PaymentTypeCRUDTO;
import za.co.sb.payments.customerpaymenttypeservice.to.PaymentTypeTO;
import za.co.sb.payments.cva.utils.instrumentresolver.InstrumentResolverThirdParty;
import za.co.sb.payments.cva.utils.instrumentresolver.exceptions.MultipleInstrumentFoundException;
import za.co.sb.payments.cva.utils.instrumentresolver.exceptions.NoInstrumentFoundException;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.AddressTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.AgreementTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.AlertDetailsListTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.BankingServiceAttributeListTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.BankingServiceAttributeTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.BeneficiaryCRUDTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.InstructionTemplateCRUDTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.RecurringPaymentsViewTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.TransactionCRUDTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.TransactionTemplateCRUDTO;
import za.co.sb.payments.to.instrument.InstrumentTransactionTypeTO;

/**
 * Recurring Payment -Third Party Payment Instruction Creation.
 */

public class CreateInstructionDetails extends AbstractCreateInstructionDetails implements ScreenComponent {

	/**
	 * The payment profile entity key.
	 */
	private Long paymentProfileEntityKey = null;

	/**
	 * The instrument.
	 */
	private InstrumentResolverThirdParty instrumentResolverTPP = null;

	/**
	 * The selected beneficiary list detail.
	 */
	private ArrayList<Data> selectedBeneficiaryListDetail = new ArrayList<Data>();

	/**
	 * The selected account values.
	 */
	Map<String, String> selectedAccountHashMap = null;

	/**
	 * The selected account id.
	 */
	String selectedAccountId = null;

	/**
	 * The selected transfer currency.
	 */
	String selectedTransferCurrency = null;

	/**
	 * The RTGS warning count.
	 */
	public int rtgsCount = 0;

	/**
	 * The schedule id.
	 */
	private long scheduleId;

	/**
	 * The issue validator.
	 */
	protected List<IssueTO> issueValidator = null;

	/**
	 * The perform submit again.
	 */
	private boolean performSubmitAgain = false;

	/**
	 * The list error messages.
	 */
	private List<SBMessage> listErrorMessages = null;

	/**
	 * The issue count forMT101 Warining.
	 */
	public int issueCountforMT101Warining = 0;

	/**
	 * The display MT101
	 */
	public boolean shouldDisplayMT101SuccessMsg = false;

	/**
	 * The crud action key.
	 */
	public String crudActionKey = "";

	/**
	 * The msg clear flag.
	 */
	public boolean msgClearFlag = false;

	/**
	 * The repopulate crudto flag.
	 */
	private boolean repopulateCRUDTOFlag = true;

	/**
	 * The deal confirmation status.
	 */
	private String dealConfirmationStatus = null;

	/**
	 * The banking service attribute list.
	 */
	private BankingServiceAttributeListTO bankingServiceAttributeListTO;

	/**
	 * The submission flag new.
	 */
	private static final String SUBMISSION_FLAG_NEW = "New";

	/**
	 * The submission flag updated.
	 */
	private static final String SUBMISSION_FLAG_UPDATED = "Updated";

	/**
	 * The counter party credit reference.
	 */
	private static final String COUNTERPARTY_CREDIT_REFERENCE = "CounterPartyCreditReference";

	/**
	 * The count show fx wrn angola.
	 */
	int countShowFXWrnAngola = 0;

	/**
	 * The created recurring instruction crudto.
	 */
	private InstructionTemplateCRUDTO createdRecurringInstructionCRUDTO = null;

	/**
	 * The updated recurring instruction crudto.
	 */
	private InstructionTemplateCRUDTO updatedRecurringInstructionCRUDTO = null;

	/**
	 * The posting option.
	 */
	protected String postingOption = null;

	/**
	 * Supplies the version number and instruction group key that prepareUpdateCRUDTO copies into
	 * an update request, so it must be set before an update Save reaches that method.
	 */
	private RecurringPaymentsViewTO recurringPaymentsViewTO;

	/**
	 * The pay alerts enabled.
	 */
	private boolean payAlertsEnabled = false;

	/**
	 * The pay alerts enabled adhoc beneficiary.
	 */
	public boolean payAlertsEnabledAdhocBeneficiary = false;

	/**
	 * The map transactions errors.
	 */
	private Map mapTransErrors = null;

	/** The selected row. */
	private int selectedRow;

	/**
	 * Text counter for the "id" value of each Save summary row: it becomes "0" when null, goes up
	 * by one after each Save made while actionString is null, and is cleared to null by the Cancel
	 * action.
	 */
	private String rows;

	/**
	 * Returns the counter as text, or null before the first Save or after a Cancel.
	 */
	public String getRows() {
		return rows;
	}

	/**
	 * Also used internally by notifyAction, which seeds the counter with "0" and advances it.
	 */
	public void setRows(String rows) {
		this.rows = rows;
	}

	/** The action string. */
	private String actionString = null;

	/**
	 * Holds "Cancel" once the Cancel action has run; while it is non-null, Save takes the row id
	 * from getUniqueId() instead of advancing the rows counter.
	 */
	public String getActionString() {
		return actionString;
	}

	/**
	 * Setting a non-null value here switches Save to the unique-id branch in the same way as the
	 * Cancel action.
	 */
	public void setActionString(String actionString) {
		this.actionString = actionString;
	}

	/**
	 * True only between a Cancel action and the next notifyAction call; abortBackEvent also clears
	 * it when the user chooses to stay.
	 */
	private boolean isCancel;

	/**
	 * Execution date copied into both the create and the update request; null is passed through
	 * unchanged.
	 */
	private Long startDate = null;

	@Override
	public Long getStartDate() {
		return startDate;
	}

	@Override
	public void setStartDate(Long startDate) {
		this.startDate = startDate;
	}

	/**
	 * Lays the screen out first and builds the instrument resolver query from the payment profile
	 * key only when no resolver exists yet, so a resolver that is already in place is reused; the
	 * profile key should therefore be set before this call.
	 */
	public void initializeAndLayoutComponents() {
		setup();
		if (getInstrumentResolver() == null) {
			setupInstrumentResolverQuery(paymentProfileEntityKey);
		}
	}

	/**
	 * Setup.
	 */

	public void setup() {
		// Rows of the grid, top to bottom: 0 instruction details, 1 pay-from, 2 the note label
		// right-aligned in column 1, 3 the tabbed pane (the only part with vertical weight, so it
		// takes the extra height), and 6 the main buttons on the left with reset/cancel to the
		// right.
		setLayout(new GridBagLayout());
		GridBagConstraints gcDetailsPnl = new GridBagConstraints(0, 0, 2, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 0, 5), 0, 0);

		// An existing instruction key means a stored instruction is being changed, so the
		// edit-details panel is shown; otherwise the new-instruction panel is used.
		if (getRecurringInstructionTO() != null && getRecurringInstructionTO().getInstructionKey() != null) {
			add(getEditInstructionDetailsPnl(), gcDetailsPnl);
		} else {
			add(getInstructionDetailsPnl(), gcDetailsPnl);
		}
		GridBagConstraints gcPayFromPnl = new GridBagConstraints(0, 1, 2, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5,
				5, 0, 5), 0, 0);
		add(getPayFromPnl(), gcPayFromPnl);

		GridBagConstraints gcTabbedPane = new GridBagConstraints(0, 3, 2, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 5, 0,
				5), 0, 0);
		// The tab at index 1 is the currency details tab; elsewhere its enabled state is the
		// signal that currency details apply, which turns on FX validation, FX dialogs and copying
		// of FX fields into the debit.
		add(getTabbedPnl(), gcTabbedPane);

		// Disable the currency details tab.
		getTabbedPnl().setEnabledAt(1, false);

		GridBagConstraints gbclblNote = new GridBagConstraints();
		gbclblNote.fill = GridBagConstraints.NONE;
		gbclblNote.gridx = 1;
		gbclblNote.gridy = 2;

		gbclblNote.anchor = GridBagConstraints.EAST;
		gbclblNote.insets = new Insets(0, 0, 0, 0);
		gbclblNote.weightx = 1.0;
		add(getNotelabel(), gbclblNote);

		GridBagConstraints gcMainButtonPnl = new GridBagConstraints();
		gcMainButtonPnl.fill = GridBagConstraints.NONE;
		gcMainButtonPnl.gridx = 0;
		gcMainButtonPnl.gridy = 4;
		gcMainButtonPnl.anchor = GridBagConstraints.NORTHWEST;
		gcMainButtonPnl.gridwidth = 1;
		gcMainButtonPnl.weightx = 1.0;
		gcMainButtonPnl.weighty = 1.0;

		GridBagConstraints gcBtnPnl = new GridBagConstraints(0, 6, 1, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0,
				5), 0, 0);
		add(getMainButtonPnl(), gcBtnPnl);
		GridBagConstraints gcResetCancelBtnPnl = new GridBagConstraints(1, 6, 3, 1, 1, 0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 0, 0, 20), 0, 0);
		add(getResetCancelButtonPnl(), gcResetCancelBtnPnl);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * za.co.sb.core.client.components.navigation.ScreenComponent#fetchInitializationData
	 * ()
	 */
	@Override
	public Object fetchInitializationData() {
		// The payment type is looked up by profile name and key through the "CVAPaymentTypeDetail"
		// flow action; its pay-alert flag and agreement key are pushed to the parent before the
		// agreement service details are fetched.
		PaymentTypeTO paymentTypesTO = new PaymentTypeTO();
		paymentTypesTO.setPaymentTypeName(getPaymentProfileName());
		paymentTypesTO.setPaymentTypeKey(getPaymentProfileEntityKey());
		paymentTypeDetailTO = (PaymentTypeCRUDTO) FlowFactory.getInstance().getFlowController().getTO("CVAPaymentTypeDetail", paymentTypesTO);
		// This payment-type flag is later ANDed with the agreement/FAP flag to decide whether ad
		// hoc beneficiaries may carry pay alerts.
		payAlertsEnabledCPT = paymentTypeDetailTO.isPayAlertsEnabled();
		super.setPayAlertsEnabledCPT(payAlertsEnabledCPT);
		super.setAgreementKey(paymentTypeDetailTO.getAgreementKey());
		bankingServiceAttributeListTO = new BankingServiceAttributeListTO();
		AgreementTO agreementTo = new AgreementTO();
		agreementTo.setAgreementKey(paymentTypeDetailTO.getAgreementKey());
		// The agreement is queried under the fixed name "ThirdPartyPayment" together with the key
		// taken from the payment type detail.
		agreementTo.setAgreementName("ThirdPartyPayment");
		bankingServiceAttributeListTO = (BankingServiceAttributeListTO) FlowFactory.getInstance().getFlowController()
				.getTO("RecurringFetchAgreementServiceDetails", agreementTo);

		// The resolver is queried only when none exists; the third-party field then refers to the
		// same resolver so both getters agree.
		if (getInstrumentResolver() == null) {
			performInstrumentResolverQuery();
		}
		instrumentResolverTPP = getInstrumentResolver();

		// All fetched values live in fields, so null is returned and setInitializationDataOnScreen
		// ignores its argument.
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * za.co.sb.core.client.components.navigation.ScreenComponent#setInitializationDataOnScreen
	 * (Object)
	 */
	public void setInitializationDataOnScreen(Object dataFromFetch) {

		// An empty set is passed so the service level list starts empty; the order of the
		// following calls matters because the listeners must exist before they can be removed and
		// added again.
		getInstructionDetailsPnl().populateServiceLevels(new TreeSet(), null);
		getInstructionDetailsPnl().populateChargesPaidBy();
		populateDebitAccountTable();
		getPaymentTypeDetails();
		setupListeners();
		addAllListeners();
		setupNavigationActionControllerOnTable();
		setInstrumentResolver(instrumentResolver);
		setInstrumentResolverTPP(instrumentResolverTPP);
		FlowFactory.getInstance().getFlowController().activateGlasspane();
		// Listeners are detached while the screen is filled from the stored instruction and
		// attached again afterwards, so the field changes made by populateUpdateScreen or
		// populateEditScreen run with no listeners attached.
		removeAllListeners();
		if (getRecurringInstructionTO() != null) {

			// A TO with an instruction key is a stored instruction and gets the update screen; a
			// TO without a key gets the edit screen.
			if (getRecurringInstructionTO().getInstructionKey() != null) {
				populateUpdateScreen();
			} else {
				populateEditScreen();
			}
		}
		addAllListeners();
		enableDisableButtons();
		// The list of deleted transaction templates starts empty each time the screen is
		// initialised.
		deletedTransactionTemplateCRUDTOList = new ArrayList<TransactionTemplateCRUDTO>();

		ArrayList<String> serviceAttributeValues = new ArrayList<String>();
		String attributeDefinitionName = null;
		if (bankingServiceAttributeListTO != null) {

			// Each attribute whose value is "T" (any case) is collected, and a "PayAlerts"
			// attribute turns the agreement-level pay-alert flag on; getValue() must be non-null
			// for every attribute because equalsIgnoreCase is called on it.
			for (BankingServiceAttributeTO bankingServiceAttributeTO : bankingServiceAttributeListTO.getBankingServiceAttributeTO()) {
				if (bankingServiceAttributeTO.getValue().equalsIgnoreCase("T")) {
					attributeDefinitionName = bankingServiceAttributeTO.getAttributeDefinitionName();
					serviceAttributeValues.add(attributeDefinitionName);
					if (attributeDefinitionName.equalsIgnoreCase("PayAlerts")) {
						payAlertsEnabled = true;
					}
				}
			}
		}

		// pay alerts also depend on the FAP setting
		payAlertsEnabled = getPayToPnl().showPayAlertsAndSetFAP(payAlertsEnabled);
		// Ad hoc beneficiaries get pay alerts only when both sources allow it, so a FAP/agreement
		// result of true with a payment-type flag of false gives false.
		setPayAlertsEnabledAdhocBeneficiary(payAlertsEnabled && payAlertsEnabledCPT);
		setPayAlertsEnabledFAPAndServiceAgreement(payAlertsEnabled);
		// Repaint the table after the glass pane has been activated.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				// Deferred with invokeLater so the beneficiary table repaints after the event that
				// activated the glass pane has finished.
				getPayToPnl().getTblBeneficiary().getSBTable3().repaint();
			}
		});

	}

	@Override
	public void setNotifyReturnDataOnScreen(String originalActionKey, Object dataFromFetch) {
		if ("CreateBeneficiary".equals(originalActionKey)) {
			addAdhocBeneficiaryToTable();
		}
		if ("UploadTransactions".equals(originalActionKey)) {
			try {
				// A NullValueException during import is only logged; the current instrument is
				// still refreshed afterwards.
				addImportedTransactionsToTable();
			} catch (NullValueException e) {
				log.logp(Level.SEVERE, className, "CreatePaymentView - setNotifyReturnDataOnScreen", CommonLogUtil.stack2string(e));
			}

			getCurrentInstrument();
		}
		if ("BopReason".equals(originalActionKey) || "BopReasonForPaymentReason".equals(originalActionKey)) {
			addBOPReasonForTransaction();
		}

		if ("BopList".equals(originalActionKey) || "BopListForPaymentReason".equals(originalActionKey)) {
			addBOPListForTransaction();
		}
		if ("BopListAndReason".equals(originalActionKey) || "BopListAndReasonForPaymentReason".equals(originalActionKey)) {
			addBOPReasonForTransaction();
			addBOPListForTransaction();

		}
		// The alert list edited in the popup is attached to the row index that notifyAction stored
		// with setIndex when "PayAlertViewTemp" opened the edit flow.
		if ("EditPayAlertDetails".equals(originalActionKey) && getPayAlertDetailsList() != null) {
			Data tableData = getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getDataForRow(getIndex());
			Data payAlertsData = TransferObjectUtil.returnAsData(payAlertDetailsList);
			try {
				tableData.addChild("AlertDetailsListTO", payAlertsData);
			} catch (NullValueException e) {
				log.logp(Level.SEVERE, className, "CreatePaymentView - setNotifyReturnDataOnScreen", CommonLogUtil
						.stack2string(e));
			}
		}
		// After any popup returns, the transaction type choices are rebuilt for the current
		// account, currency, service level and beneficiary country, because the returned data may
		// have changed the rows.
		List<InstrumentTransactionTypeTO> instrumentTransactionTypeList = getInstrumentTransactionTypeList(getPayFromPnl().getSelectedAccountId(),
				getPayFromPnl().getSelectedTransferCurrency(), getServiceLevel(), getPayToPnl().getSelectedBeneficiaryCountryCode());
		populateTransactionTypeDropDown(instrumentTransactionTypeList);
		repaint();
		if ("RecurringViewErrorReport".equals(originalActionKey)) {
			// Keeps only the transactions that succeeded, disables the report button because the
			// reported errors no longer match the table, and re-checks the Save button.
			setSuccessfulTransactionsToTable();
			getTransactionReportBtn().setEnabled(false);
			// the transactions kept can be added to the schedule
			enableDisableButtons();
		}
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				getPayToPnl().getTblBeneficiary().getSBTable3().repaint();
			}
		});
	}

	/**
	 * Records the action and clears isCancel and the navigation parameters before the checks
	 * below; the checks are independent ifs, and the popup actions set popupFlag.
	 */
	public void notifyAction(String actionKey) {
		action = actionKey;
		isCancel = false;
		resetNavigationParameters();
		if ("SelectBeneficiary".equals(action)) {
			prepareSelectBeneficiaryNavParameters();
			popupFlag = true;
		}
		if ("CreateBeneficiary".equals(action)) {
			prepareCreateAdhocBeneficiaryNavParameters();
			popupFlag = true;
		}

		if ("UploadTransactions".equals(action)) {
			popupFlag = true;
			// The selected account row, id and transfer currency are captured before the upload
			// popup opens; an account must be selected because toString is called on the id.
			selectedAccountHashMap = getPayFromPnl().getAccountNumberComboTable().getSelectedRowValues();
			selectedAccountId = getPayFromPnl().getSelectedAccountId().toString();
			selectedTransferCurrency = getPayFromPnl().getSelectedTransferCurrency();
		}

		// Cancel clears the rows counter, the prepared request and the instruction map, and sets
		// actionString so later Saves take their id from the unique id.
		if ("Cancel".equals(action)) {
			setRows(null);
			recurringInstructionCRUDTO = null;
			setInstructionCRUDTOMap(null);
			actionString = "Cancel";
			isCancel = true;
		}
		if (("BopReason".equals(action)) || ("BopReasonForPaymentReason".equals(action))) {
			prepareBOPNavParameters();
		}

		if (("BopListAndReason".equals(action)) || ("BopListAndReasonForPaymentReason".equals(action))) {
			prepareBOPListNavParameters();
			prepareBOPNavParameters();
		}

		if (("BopList".equals(action)) || ("BopListForPaymentReason".equals(action))) {
			prepareBOPListNavParameters();
		}
		if ("Save".equals(action)) {
			// Each Save starts from fresh request objects and a fresh schedule detail list, so
			// nothing from a previous Save is carried over.
			recurringInstructionCRUDTO = new InstructionTemplateCRUDTO();
			updatedRecurringInstructionCRUDTO = new InstructionTemplateCRUDTO();
			createdRecurringInstructionCRUDTO = new InstructionTemplateCRUDTO();
			selectedTaskScheduleDetail = new ArrayList<Data>();
			Integer noOfTransactions = getPayToPnl().getNoOfTransactionsOnTbl();
			// The stored count is one more than getNoOfTransactionsOnTbl returns, so a value of 3
			// is written as "4".
			noOfTransactions = noOfTransactions + 1;
			Data data = new DataImpl();
			// A non-null instructionDetailsTO means a stored instruction is being updated;
			// otherwise a new one is created, and each branch fills the same summary keys from its
			// own details panel.
			if (instructionDetailsTO != null) {
				prepareUpdateCRUDTO();
				recurringInstructionCRUDTO = updatedRecurringInstructionCRUDTO;
				data.addValue("selectedRow", String.valueOf(getSelectedRow()));
				data.addValue("InstructionId", getEditInstructionDetailsPnl().getInstructionIdValue().getText());
				data.addValue("AccountNumber", getPayFromPnl().getSelectedAccountNumber());
				data.addValue("FromAccount", getPayFromPnl().getSelectedAccountNumber());
				data.addValue("ServiceLevel", getEditInstructionDetailsPnl().getSelectedServiceLevel());
				// TransferAmount and Amount both hold the calculated total of the beneficiary
				// amounts.
				data.addValue("TransferAmount", calculateAmount(getPayToPnl().getTransferAmountTotal()).toString());
				data.addValue("Amount", calculateAmount(getPayToPnl().getTransferAmountTotal()).toString());
				data.addValue("TransferCurrency", getPayFromPnl().getSelectedTransferCurrency());
				data.addValue("NoOfTransactions", noOfTransactions.toString());
				data.addValue("PostingOption", getEditPostingOption());
				// The debit reference is read from the first debit transaction of the request
				// prepared just above, which holds exactly one debit.
				TransactionCRUDTO tran = (TransactionCRUDTO) recurringInstructionCRUDTO.getDebitTransactions().get(0);
				data.addValue("DebitReference", tran.getDescription());
				data.addValue("FundingOption", getEditInstructionDetailsPnl().getFundingOptionCbBx().getSelectedItem().toString());
				data.addValue("ChargesPaidBy", getEditInstructionDetailsPnl().getChargesPaidByCbBx().getSelectedItem().toString());
				data.addValue("SelectedAccountId", getPayFromPnl().getSelectedAccountId().toString());
				data.addValue("SelectedAccountCurrency", getPayFromPnl().getSelectedAccountCurrency());
				data.addValue("SelectedAccountBankCode", getPayFromPnl().getSelectedAccountBankCode());
				data.addValue("SelectedAccountNumber", getPayFromPnl().getSelectedAccountNumber());
				data.addValue("SelectedAccountBankCountryCode", getPayFromPnl().getSelectedAccountBankCountryCode());
				data.addValue("SelectedBeneficiaryCountryCode", getPayToPnl().getSelectedBeneficiaryCountryCode());
				data.addValue("editFlag", "true");
				data.addValue("addFlag", "false");
				// Id trace for the update branch: with rows null and actionString null, rows and
				// the unique id become "0", this row gets id "0" and rows becomes "1"; after a
				// Cancel the unique id is used when set, and the rows value otherwise.
				if (getRows() == null) {
					setRows(String.valueOf(0));
					setUniqueId(getRows());
				}
				if (actionString == null) {
					data.addValue("id", getRows());
					setRows(String.valueOf(Integer.valueOf(getRows()).intValue() + 1));
				} else {
					if (getUniqueId() != null) {
						data.addValue("id", getUniqueId());
					} else {
						data.addValue("id", getRows());
					}
				}
				// Every beneficiary row is attached as child "TransactionList" plus its index,
				// e.g. "TransactionList0", and a row's alert list is also copied under
				// "PayalertData".
				for (int i = 0; i < getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getModel().getRowCount(); i++) {
					Data dataForRow = getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getDataForRow(i);
					try {
						data.addChild("TransactionList" + i, dataForRow);
						if (dataForRow.hasChildKey("AlertDetailsListTO")) {
							data.addChild("PayalertData", dataForRow.getChild("AlertDetailsListTO"));
						}
					} catch (NullValueException e) {
						// A failing row is logged and skipped, so the summary may hold fewer
						// transaction children than the table has rows.
						log.warning("NullValueException in CreateInstructionDetails.notifyAction()" + e);
					}
				}
				selectedTaskScheduleDetail.add(data);
			} else {
				// The create branch differs from the update branch in its id handling: after a
				// Cancel it uses getUniqueId() with no fallback to the rows counter.
				prepareCRUDTO();
				recurringInstructionCRUDTO = createdRecurringInstructionCRUDTO;
				data.addValue("selectedRow", String.valueOf(getSelectedRow()));
				data.addValue("AccountNumber", getPayFromPnl().getSelectedAccountNumber());
				data.addValue("FromAccount", getPayFromPnl().getSelectedAccountNumber());
				data.addValue("ServiceLevel", getInstructionDetailsPnl().getSelectedServiceLevel());
				data.addValue("TransferAmount", calculateAmount(getPayToPnl().getTransferAmountTotal()).toString());
				data.addValue("Amount", calculateAmount(getPayToPnl().getTransferAmountTotal()).toString());
				data.addValue("TransferCurrency", getPayFromPnl().getSelectedTransferCurrency());
				data.addValue("NoOfTransactions", noOfTransactions.toString());
				data.addValue("PostingOption", getInstructionDetailsPnl().getPostingOptionCbBx().getSelectedItem().toString());
				TransactionCRUDTO tran = (TransactionCRUDTO) recurringInstructionCRUDTO.getDebitTransactions().get(0);
				data.addValue("DebitReference", tran.getDescription());
				data.addValue("FundingOption", getInstructionDetailsPnl().getFundingOptionCbBx().getSelectedItem().toString());
				data.addValue("ChargesPaidBy", getInstructionDetailsPnl().getChargesPaidByCbBx().getSelectedItem().toString());
				data.addValue("SelectedAccountId", getPayFromPnl().getSelectedAccountId().toString());
				data.addValue("SelectedAccountCurrency", getPayFromPnl().getSelectedAccountCurrency());
				data.addValue("SelectedAccountBankCode", getPayFromPnl().getSelectedAccountBankCode());
				data.addValue("SelectedAccountNumber", getPayFromPnl().getSelectedAccountNumber());
				data.addValue("SelectedAccountBankCountryCode", getPayFromPnl().getSelectedAccountBankCountryCode());
				data.addValue("SelectedBeneficiaryCountryCode", getPayToPnl().getSelectedBeneficiaryCountryCode());
				data.addValue("addFlag", "true");
				data.addValue("editFlag", "false");
				if (getRows() == null) {
					setRows(String.valueOf(0));
				}
				if (actionString == null) {
					data.addValue("id", getRows());
					setRows(String.valueOf(Integer.valueOf(getRows()).intValue() + 1));
				} else {
					data.addValue("id", getUniqueId());
				}
				for (int i = 0; i < getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getModel().getRowCount(); i++) {
					Data dataForRow = getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getDataForRow(i);

					try {
						data.addChild("TransactionList" + i, dataForRow);
						if (dataForRow.hasChildKey("AlertDetailsListTO")) {
							data.addChild("PayalertData", dataForRow.getChild("AlertDetailsListTO"));
						}
					} catch (NullValueException e) {
						log.warning("NullValueException in CreateInstructionDetails.notifyAction()" + e);
					}
				}
				selectedTaskScheduleDetail.add(data);
			}
		}
		if ("UploadTransactions".equals(action)) {
			popupFlag = true;
		}
		if ("PayAlertViewTemp".equals(action)) {
			// Acts only when a row is selected; -1 means no selection and nothing happens.
			int rowIndex = getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getSelectedRow();
			if (rowIndex != -1) {
				Data data = new DataImpl();
				data = getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getDataForRow(rowIndex);
				String payAlert = data.getValue("PayAlert");
				// A PayAlert cell equal to the localised "INIedit" text opens the edit flow with
				// the row's alert list and remembers the row for setNotifyReturnDataOnScreen; any
				// other text opens the read-only view.
				if (payAlert.equalsIgnoreCase(Internationalizer.getInstance().retrieveValue("INIedit"))) {
					setIndex(rowIndex);
					Data payAlertData = data.getChild("AlertDetailsListTO");
					AlertDetailsListTO payAlertDetListTO = (AlertDetailsListTO) TransferObjectUtil
							.returnInstanceFromData(new AlertDetailsListTO(), payAlertData);
					payAlertDetailsList = payAlertDetListTO;
					FlowFactory.getInstance().getFlowController().fireAction("EditPayAlertDetails");
				} else {
					Data payAlertData = null;
					// In view mode the alert list comes from the row itself or from its nested
					// TransactionCRUDTO child, and "PayAlertView" fires even when neither holds
					// one.
					if (data.hasChildKey("AlertDetailsListTO")) {
						payAlertData = data.getChild("AlertDetailsListTO");
					} else if (data.hasChildKey("TransactionCRUDTO")) {
						Data payAlertTransactionData = data.getChild("TransactionCRUDTO");
						payAlertData = payAlertTransactionData.getChild("AlertDetailsListTO");
					}
					if (payAlertData != null) {
						AlertDetailsListTO payAlertDetListTO = (AlertDetailsListTO) TransferObjectUtil.returnInstanceFromData(new AlertDetailsListTO(),
								payAlertData);

						setPayAlertDetailsListView(RecurringPaymentsUtils.map(payAlertDetListTO));
					}
					FlowFactory.getInstance().getFlowController().fireAction("PayAlertView");
				}
			}
		}
	}

	/**
	 * Prepare crudto.
	 */
	public void prepareCRUDTO() {
		try {
			if (createdRecurringInstructionCRUDTO == null) {
				createdRecurringInstructionCRUDTO = new InstructionTemplateCRUDTO();
			}
			// Any exception is logged and rethrown, so callers never get a partly filled
			// request.
			createdRecurringInstructionCRUDTO.setAction("create");
			// Fills the create request with the profile key and name, the current instrument's id
			// and classification, payment method "TRF" and the start date; getCurrentInstrument
			// must not return null.
			createdRecurringInstructionCRUDTO.setCustomerPaymentProfileKey(paymentProfileEntityKey);
			createdRecurringInstructionCRUDTO.setCustomerPaymentProfileName(getPaymentProfileName());
			InstrumentTO instrument = getCurrentInstrument();
			createdRecurringInstructionCRUDTO.setInstrumentKey(instrument.getInstrumentID());
			createdRecurringInstructionCRUDTO.setInstrumentClassification(instrument.getInstrumentClassification());
			createdRecurringInstructionCRUDTO.setPaymentMethod("TRF");
			createdRecurringInstructionCRUDTO.setExecutionDate(getStartDate());
			// prepareInstruction fills the service level, posting and funding options and returns
			// the same object, so reassigning it keeps the reference.
			createdRecurringInstructionCRUDTO = prepareInstruction(createdRecurringInstructionCRUDTO);
			createdRecurringInstructionCRUDTO.setDebitTransactions(prepareDebitTransaction("create"));
			String shortName = (String) getPayFromPnl().getShortNameCmbx().getSelectedItem();
			setShortName(shortName);
			List<Data> tableData = getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getTableModel().getData();
			// Writes a credit reference into each row before prepareCreditTransactions reads that
			// column: with short name mandatory, code "<ShortName>" and a reference present, the
			// built reference is put in front of it; when short name is mandatory, no credit
			// reference is stored, the reference is null or equals the stored one, the built
			// reference replaces it; otherwise the typed reference is kept.
			for (Data data : tableData) {
				String beneficiaryRef = data.getValue("CounterPartyReference");
				if (isShortnameMandatory() && creditReferenceCode != null && creditReferenceCode.equals("<ShortName>") && (beneficiaryRef != null)) {
					beneficiaryRef = buildCreditReference(data) + beneficiaryRef;
				} else if (isShortnameMandatory() || !data.hasValueKey(COUNTERPARTY_CREDIT_REFERENCE) || beneficiaryRef == null
						|| beneficiaryRef.equals(data.getValue(COUNTERPARTY_CREDIT_REFERENCE))) {
					beneficiaryRef = buildCreditReference(data);
				}
				data.addValue(COUNTERPARTY_CREDIT_REFERENCE, beneficiaryRef);
			}
			// The credits are built only after the loop above, because they take their description
			// from the credit reference column it fills.
			createdRecurringInstructionCRUDTO.setCreditTransactions(prepareCreditTransactions(true, "create"));
			// The request currency comes from the parent's transfer currency, while the display
			// currency comes from the pay-from panel.
			createdRecurringInstructionCRUDTO.setCurrency(getTransferCurrency());
			createdRecurringInstructionCRUDTO.setDisplayCurrency(getPayFromPnl().getSelectedTransferCurrency());
			// Account key of the debit transaction
			createdRecurringInstructionCRUDTO.setAccountKey(createdRecurringInstructionCRUDTO.getDebitTransactions().get(0)
					.getAccountKey());
			createdRecurringInstructionCRUDTO.setDealConfirm(null);
		} catch (Exception ex) {
			log.logp(Level.SEVERE, className, "Prepare Instruction ", CommonLogUtil.stack2string(ex));
			throw new IllegalStateException(ex);
		}
	}

	public List<IssueTO> getIssueTO() {
		return issueValidator;
	}

	public void setIssueTO(List<IssueTO> issueValidator) {
		this.issueValidator = issueValidator;
	}

	/**
	 * Prepare update crudto.
	 */
	public void prepareUpdateCRUDTO() {
		try {
			if (updatedRecurringInstructionCRUDTO == null) {
				updatedRecurringInstructionCRUDTO = new InstructionTemplateCRUDTO();
			}
			// Version and group key come from the view TO of the instruction being edited.
			updatedRecurringInstructionCRUDTO.setVersionNumber(getRecurringPaymentsViewTO().getVersion());
			updatedRecurringInstructionCRUDTO.setInstructionGroupKey(getRecurringPaymentsViewTO().getInstructionGroupKey());
			updatedRecurringInstructionCRUDTO.setAction("update");
			updatedRecurringInstructionCRUDTO.setCustomerPaymentProfileKey(paymentProfileEntityKey);
			updatedRecurringInstructionCRUDTO.setCustomerPaymentProfileName(getPaymentProfileName());
			updatedRecurringInstructionCRUDTO.setDisplayCurrency(getPayFromPnl().getSelectedTransferCurrency());
			InstrumentTO instrument = getCurrentInstrument();
			// Setting the start date for the update instruction
			updatedRecurringInstructionCRUDTO.setExecutionDate(getStartDate());
			updatedRecurringInstructionCRUDTO.setInstrumentKey(instrument.getInstrumentID());
			updatedRecurringInstructionCRUDTO.setInstrumentClassification(instrument.getInstrumentClassification());
			updatedRecurringInstructionCRUDTO.setPaymentMethod("TRF");
			updatedRecurringInstructionCRUDTO = prepareInstruction(updatedRecurringInstructionCRUDTO);
			updatedRecurringInstructionCRUDTO.setDebitTransactions(prepareDebitTransaction("update"));
			// The debit is tied to the instruction chosen for editing through its instruction key.
			updatedRecurringInstructionCRUDTO.getDebitTransactions().get(0).setInstructionKey(getSelectedInstructionId());
			String shortName = (String) getPayFromPnl().getShortNameCmbx().getSelectedItem();
			setShortName(shortName);
			List<Data> tableData = getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getTableModel().getData();
			// Unlike the create path, each row's credit reference is rebuilt unless the
			// "<ShortName>" prefix case applies, so a typed reference is not kept here.
			for (Data data : tableData) {
				String beneficiaryRef = data.getValue("CounterPartyReference");
				if (isShortnameMandatory() && creditReferenceCode != null && creditReferenceCode.equals("<ShortName>") && (beneficiaryRef != null)) {
					beneficiaryRef = buildCreditReference(data) + beneficiaryRef;
				} else {
					beneficiaryRef = buildCreditReference(data);
				}
				data.addValue(COUNTERPARTY_CREDIT_REFERENCE, beneficiaryRef);
			}
			// Here the currency comes from the pay-from panel, and it is set before the credits
			// are built.
			updatedRecurringInstructionCRUDTO.setCurrency(getPayFromPnl().getSelectedTransferCurrency());
			updatedRecurringInstructionCRUDTO.setCreditTransactions(prepareCreditTransactions(true, "update"));
			boolean submissionFlag = false;
			// The submission update flag is always sent as false from this method.
			updatedRecurringInstructionCRUDTO.setSubmissionUpdateFlag(submissionFlag);
			// Account key of the debit transaction
			updatedRecurringInstructionCRUDTO.setAccountKey(updatedRecurringInstructionCRUDTO.getDebitTransactions().get(0)
					.getAccountKey());
			updatedRecurringInstructionCRUDTO.setDealConfirm(null);
		} catch (Exception ex) {
			// Any failure is logged and rethrown as IllegalStateException, so the Save in
			// notifyAction stops instead of sending a partly filled update.
			log.logp(Level.SEVERE, className, "Prepare Instruction ", CommonLogUtil.stack2string(ex));
			throw new IllegalStateException(ex);
		}
	}

	/**
	 * Prepares recurring instruction CRUDTO.
	 * 
	 * @param recurringInstructionCRUDTO
	 *            the recurring instruction crud to
	 * @return the prepared instruction template CRUDTO
	 * @throws TanzaniteBusinessException
	 *             the tanzanite business exception
	 * @throws ParseException
	 *             the parse exception
	 */
	public InstructionTemplateCRUDTO prepareInstruction(InstructionTemplateCRUDTO recurringInstructionCRUDTO) throws TanzaniteBusinessException,
			ParseException {
		// The edit panel is read for a stored instruction and the new-instruction panel otherwise;
		// the instruction id is parsed from the label text, so text that is not a number throws
		// NumberFormatException, which the callers wrap.
		if (instructionDetailsTO != null) {
			recurringInstructionCRUDTO.setInstructionId(Long.valueOf(getEditInstructionDetailsPnl().getInstructionIdValue().getText()));
			recurringInstructionCRUDTO.setServiceLevel((String) getEditInstructionDetailsPnl().getServiceLevelCmBx().getSelectedItem());
			// The posting option shown is a display string; the i18n map turns it into the value
			// stored on the request.
			recurringInstructionCRUDTO.setPostingOption((String) getEditInstructionDetailsPnl().getI18nPostingOPtion().get(getEditPostingOption()));
			// The funding option is set only when the combo has a selection, and the display text
			// is mapped through i18nFundingOptionsMap.
			if (getEditInstructionDetailsPnl().getFundingOptionCbBx().getSelectedItem() != null) {
				recurringInstructionCRUDTO.setFundingOptions(i18nFundingOptionsMap.get(getEditInstructionDetailsPnl().getFundingOptionCbBx()
						.getSelectedItem().toString()));
			}
		} else {
			recurringInstructionCRUDTO.setServiceLevel((String) getInstructionDetailsPnl().getServiceLevelCmBx().getSelectedItem());
			recurringInstructionCRUDTO.setPostingOption((String) getInstructionDetailsPnl().getI18nPostingOPtion().get(getPostingOption()));
			if (getInstructionDetailsPnl().getFundingOptionCbBx().getSelectedItem() != null) {
				i18nFundingOptionsMap.get(getInstructionDetailsPnl().getFundingOptionCbBx().getSelectedItem().toString());
				recurringInstructionCRUDTO.setFundingOptions(i18nFundingOptionsMap.get(getInstructionDetailsPnl().getFundingOptionCbBx().getSelectedItem()
						.toString()));
			}
		}

		return recurringInstructionCRUDTO;
	}

	/**
	 * Gets the edits the posting option.
	 * 
	 * @return the edits the posting option
	 */
	private String getEditPostingOption() {
		// Returns the display text of the edit panel's posting option; a selection is required
		// because toString is called on it.
		return getEditInstructionDetailsPnl().getPostingOptionCbBx().getSelectedItem().toString();
	}

	/**
	 * Gets the posting option.
	 * 
	 * @return the posting option
	 */
	public String getPostingOption() {
		// Reads the new-instruction panel's combo each time rather than the postingOption field.
		return getInstructionDetailsPnl().getPostingOptionCbBx().getSelectedItem().toString();

	}

	/**
	 * Sets the posting option.
	 * 
	 * @param postingOption
	 *            the new posting option
	 */
	public void setPostingOption(String postingOption) {
		this.postingOption = getInstructionDetailsPnl().getPostingOptionCbBx().getSelectedItem().toString();

	}

	/**
	 * Gets the payment profile entity key.
	 * 
	 * @return the payment profile entity key
	 */
	public Long getPaymentProfileEntityKey() {
		return paymentProfileEntityKey;
	}

	/**
	 * Sets the payment profile entity key.
	 * 
	 * @param paymentProfileEntityKey
	 *            the new payment profile entity key
	 */
	public void setPaymentProfileEntityKey(Long paymentProfileEntityKey) {
		this.paymentProfileEntityKey = paymentProfileEntityKey;
	}

	/**
	 * Gets the payment profile name.
	 * 
	 * @return the payment profile name
	 */
	public String getPaymentProfileName() {
		return PaymentProfileName;
	}

	/**
	 * Sets the payment profile name.
	 * 
	 * @param paymentProfileName
	 *            the new payment profile name
	 */
	public void setPaymentProfileName(String paymentProfileName) {
		PaymentProfileName = paymentProfileName;
	}

	/**
	 * Prepare select beneficiary nav parameters.
	 */
	public void prepareSelectBeneficiaryNavParameters() {
		// Copies the current count, currency, debit account, service level and beneficiary country
		// into the navigation parameters for the beneficiary selection popup.
		setNoOfTransactions();
		setTransferCurrency();
		setDebitAccountId();
		setServiceLevel();
		setSelectedBeneficiaryCountryCode();
	}

	/**
	 * Do submit.
	 * 
	 * @return true, if successful
	 */
	private boolean doSubmit(String action) {

		// A missing FX type only shows an information message; validation carries on.
		if (getTabbedPnl().isEnabledAt(1) && getCurrencyDetailsPnl().getFxType().getSelectedIndex() == -1) {
			showInformationMessage("PAY_ERRnoRateRequestType");
		}
		// When nothing has been uploaded and the domestic/cross-border check is true, the table is
		// emptied and submission stops.
		if (uploadCount == 0 && checkDomesticOrCrossBorderPayments()) {
			getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getTableModel().removeAllRows();
			return false;
		}

		// The resolver decides for this account, currency, service level and country whether a
		// debit reference is required; the flag is then passed to the pay-from validation.
		isDebitReferenceMandatory = getInstrumentResolver().isDebitReferenceMandatory(getSelectedAccountId(), transferCurrency, getSelectedServiceLevel(),
				getSelectedBeneficiaryCountryCode());

		isShortnameMandatory = isShortnameMandatory();

		boolean isShortnameRequiredPmtType = isShortnameRequiredPmtType();

		ArrayList<SBMessage> errorMessages = new ArrayList<SBMessage>();
		// Validation messages are collected across the panels so they are all shown together
		// instead of stopping at the first one.
		errorMessages = getPayFromPnl().validatePanel(errorMessages, isDebitReferenceMandatory, isShortnameMandatory,
				isShortnameRequiredPmtType);

		if (getTabbedPnl().isEnabledAt(1)) {
			errorMessages = getCurrencyDetailsPnl().validatePanel(errorMessages, getCurrentInstrument().getInstrumentTimeZone());
		}
		errorMessages = getPayToPnl().validatePanel(errorMessages, isCreditReferenceMandatory);

		// Amount rules, checked in order: a null total is invalid; otherwise a zero no-rate
		// exchange rate is reported; otherwise the total must be above zero. Zero is rescaled to
		// the total's scale and compared, so a total of -5.00 gives 0.00 compareTo -5.00 = 1 and
		// 0.00 gives 0, and both are rejected.
		BigDecimal debitAmount = calculateAmount(getPayToPnl().getTransferAmountTotal());
		if (debitAmount == null) {
			errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRinvalidDebitAmount"));
		} else if (validateExchangeRateForNoRate()) {
			errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRzeroDebitAmountRate"));
		} else {
			BigDecimal zero = new BigDecimal(0);
			int comparision = zero.setScale(debitAmount.scale()).compareTo(debitAmount);
			if (comparision == 0 || comparision == 1) {
				errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRzeroDebitAmount"));
			}
		}

		if (!validateBopInformation()) {
			errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField", new String[] { Internationalizer.getInstance().retrieveValue(
					"INIbalanceOfPaymentReason") }));
		}

		// Any collected error is shown and ends submission before the confirmation dialogs below
		// can appear.
		if (errorMessages.size() > 0) {
			setMessages(errorMessages);
			return false;
		}

		// The indicative-rate and FX-booking dialogs return true when the user backs out, which
		// ends submission.
		if (validateIndicativePnl()) {
			return false;
		}

		if ("Save".equals(action) && repopulateCRUDTOFlag && validateFXConfirmation()) {
			return false;
		}
		String countryCode = getPayToPnl().getSelectedBeneficiaryCountryCode();
		String selectedServiceLevel = getInstructionDetailsPnl().getSelectedServiceLevel();
		String transferCurrency = getPayFromPnl().getSelectedTransferCurrency();
		Long selectedAccountId = getPayFromPnl().getSelectedAccountId();
		// Records whether the resolver shows the offshore details button for the current
		// selection; that result is stored in shouldDisplayMT101SuccessMsg.
		shouldDisplayMT101SuccessMsg = instrumentResolver.showOffshoreDetailsButton(selectedAccountId, transferCurrency, selectedServiceLevel,
				countryCode);
		return true;
	}

	/**
	 * Validate fx confirmation.
	 * 
	 * @return true, if successful
	 */
	protected boolean validateFXConfirmation() {
		// Returns true to block submission. The dialog appears only when no earlier issue handling
		// set canProceed, the currency tab is enabled, and either the auto-rate or the request
		// help panel is visible. A result of 1 or -1 blocks; any other value lets submission
		// continue.
		if (!canProceed && getTabbedPnl().isEnabledAt(1)
				&& (getCurrencyDetailsPnl().getCurrencyDetailsAutoRateHelpPnl().isVisible() || (getCurrencyDetailsPnl().getCurrencyDetailsRequestHelpPnl()
						.isVisible()))) {
			int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNautorateConfirm",
					"PAY_WRNconfirmFXTradeBooking", 0, 1,
					PaymentConstants.getProceedCancelOptions());
			if (returnValue == 1 || returnValue == -1) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Validate indicative pnl.
	 * 
	 * @return true, if successful
	 */
	protected boolean validateIndicativePnl() {
		// Same rules as the FX confirmation, but triggered by a visible indicative-rate panel.
		if (!canProceed && getTabbedPnl().isEnabledAt(1) && (getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().isVisible())) {
			int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("MSGindicativeRateForTPP", "INIinformation",
					0, 1, PaymentConstants.getProceedCancelOptions());
			if (returnValue == 1 || returnValue == -1) {
				return true;
			}
		}
		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * za.co.sb.core.client.components.navigation.ScreenComponent#validateScreen(java.lang.String)
	 */
	public boolean validateScreen(String action) {
		// Messages are cleared first, so each validation shows only its own results.
		resetMessage();
		if ("SelectBeneficiary".equals(action) || "CreateBeneficiary".equals(action)
				|| "UploadTransactions".equals(action)) {
			try {
				// Trace: if the resolver allows 10 credits and the table already has 10 rows, the
				// error is shown and all add controls are disabled; with 9 rows the action goes
				// ahead.
				Long maxTransactions = instrumentResolver.getMaximumCreditTransactionsAllowed(getPayFromPnl().getSelectedAccountId(),
						getPayFromPnl().getSelectedTransferCurrency(), getInstructionDetailsPnl().getSelectedServiceLevel(), getPayToPnl()
								.getSelectedBeneficiaryCountryCode());
				// When the table holds at least the maximum number of credits allowed for the
				// current account, currency, service level and country, the error is shown and all
				// three add controls are disabled.
				if (maxTransactions.intValue() <= getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getRowCount()) {
					setMessage(new SBMessage(SBMessage.ERROR_MESSAGE,
							"ERRmaxNoTransactionExeededForInstruction",
							new String[] { Internationalizer.getInstance().retrieveValue("INIThirdPartyPayment"), maxTransactions.toString() }));
					getPayToPnl().enableSelectBeneficiary(false);
					enableAdHocBeneficiary(false);
					getPayToPnl().enableUploadTnx(false);
					return false;
				}

			} catch (MultipleInstrumentFoundException ex) {
				// Several matching instruments only cause a warning, and the action continues.
				log.warning("za.co.sb.payments.client.instrumentresolver.exceptions.MultipleInstrumentFoundException thrown : " + ex);
			} catch (NoInstrumentFoundException ex) {
				// With no instrument the add controls are disabled and the action is refused.
				log.logp(Level.SEVERE, className, "getMaxNoOfTransactions method", "NO INSTRUMENT FOUND");
				getPayToPnl().enableSelectBeneficiary(false);
				enableAdHocBeneficiary(false);
				getPayToPnl().enableUploadTnx(false);
				return false;
			}
		}

		if ("UploadTransactions".equals(action)) {
			// Only when something was uploaded before and the table is not empty: choosing proceed
			// (0) empties the table and allows the upload, and any other choice refuses it;
			// otherwise the upload falls through to the final true.
			if (!(uploadCount <= 0) && !(getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getRowCount() <= 0)) {
				SBMessage message = new SBMessage(SBMessage.WARNING_MESSAGE, "WRNcurrentTransactionsWillBeLost");
				String[] options = { "INIproceed", "INIcancel" };
				int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(message, "INIwarning", 0, 2,
						options);
				if (returnValue == 0) {
					getPayToPnl().getTblBeneficiary().getSBAbstractTable3().removeAllRows();
					return true;
				} else {
					return false;
				}
			}
		}

		// check for on us entries happens only in SA
		if ("Save".equals(action)) {
			if ("ZA".equals(getPayFromPnl().getSelectedAccountBankCountryCode())
					&& "Urgent".equalsIgnoreCase((String) getInstructionDetailsPnl().getServiceLevelCmBx().getSelectedItem())
					&& containsOnusCdiHiglighted()) {
				// Declining the warning refuses the Save; accepting removes the on-us
				// beneficiaries and carries on.
				boolean isAllowed = clearTableWarning("PAY_WRNImportOnUsCDI");
				if (!isAllowed) {
					return false;
				} else {
					removeOnUsbeneficiary();
				}
			}

			// check for forced RTGS and CDI transactions
			boolean forceRTGS = false;
			boolean isCdiAvailable = false;
			SBScrollableTable3 recipientTbl = getPayToPnl().getTblBeneficiary();

			// Rows with a BIC are checked for forced RTGS and rows without one for the CDI limit;
			// each helper gets the flag so far, so one matching row keeps the flag set for the
			// rest of the loop.
			for (int row = 0; row < recipientTbl.getSBAbstractTable3().getRowCount(); row++) {
				String toBic = (String) getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getTableModel().getValueAt(row, "BicSwiftCode");
				BigDecimal amount = (BigDecimal) getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getValueAt(row, "Amount");
				String benTxnType = (String) getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getValueAt(row, "InstrumentTxTypeName");

				if (toBic != null && !"".equals(toBic)) {
					forceRTGS = validatForcedRTGS(forceRTGS, row, toBic, amount, benTxnType);
				} else {
					isCdiAvailable = processCDITransaction(isCdiAvailable, amount, benTxnType);
				}
			}
			// Any CDI row over the limit shows a dialog and an error and refuses the Save.
			if (isCdiAvailable) {
				SBI18NDisplayDialog.showI18NOptionsDialog("PAY_ERRCDIACHLimit", "INIinformation",
						0, 1, new String[] { "INIok" });
				setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRCDIACHLimit"));
				return false;
			}

			// Forced RTGS only informs the user, then runs the ZA or the other-country handling,
			// and the Save continues.
			if (forceRTGS) {
				SBI18NDisplayDialog.showI18NOptionsDialog("PAY_MSGLimitExceeded", "INIinformation", 0,
						1, new String[] { "INIok" });
				if ("ZA".equals(getPayFromPnl().getSelectedAccountBankCountryCode())) {
					processSAForcedRTGS();
				} else {
					processRoAForcedRTGS();
				}
			}

			// Repeats the domestic/cross-border check after the rows may have been changed above.
			if (uploadCount == 0 && checkDomesticOrCrossBorderPayments()) {
				getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getTableModel().removeAllRows();
				return false;
			}

			String currBic = getPayFromPnl().getSelectedAccountBankCode();
			Long accountId = getPayFromPnl().getSelectedAccountId();
			int rtgsflag = 0;
			String paymentCurrency = getPayFromPnl().getSelectedTransferCurrency();
			SBAbstractTable3 beneficiaryTbl = getPayToPnl().getTblBeneficiary().getSBAbstractTable3();

			// Any row whose type is exactly "RTGS" or "Urgent" (case-sensitive) sets the RTGS
			// flag.
			for (int rowcount = 0; rowcount < beneficiaryTbl.getRowCount(); rowcount++) {
				String type = (String) beneficiaryTbl.getValueAt(rowcount, "InstrumentTxTypeName");
				if ("RTGS".equals(type) || "Urgent".equals(type)) {
					rtgsflag = 1;
				}
			}
			boolean isFxInvolved = false;
			// check whether fx is involved
			if (accountId != null && paymentCurrency != null) {
				// FX is checked only when both an account and a payment currency are selected.
				isFxInvolved = instrumentResolver.isFXinvolved(accountId, paymentCurrency);
			}
			// The FX value-date warning appears only for the hard-coded bank code and only once
			// per screen instance, because its counter is never reset here. When it appears, the
			// RTGS warning is not shown on that pass. Choosing 1 refuses the Save, and any other
			// choice goes on to doSubmit. currBic must not be null.
			if (isFxInvolved && currBic.equalsIgnoreCase("SBICAOLU") && countShowFXWrnAngola == 0) {
				countShowFXWrnAngola++;
				String[] options = { "INIproceed", "INIcancel" };
				int returnValue = 0;
				returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNFXInstructionValueDateNotGuaranteed",
						"INIwarning", 0, 2, options);
				if (returnValue == 1) {
					return false;
				} else {
					return doSubmit(action);
				}
			} else if (rtgsflag == 1 && rtgsCount == 0) {
				String[] options = { "INIproceed", "INIcancel" };
				int returnValue = 0;
				rtgsCount = rtgsCount + 1;
				returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNconfirmCreateRTGS", "PAY_INIrtgsTransaction",
						0, 2, options);
				if (returnValue == 1) {
					return false;
				} else {
					return doSubmit(action);
				}
			} else {
				return doSubmit(action);
			}
		}

		// Viewing alerts is allowed only when the selected row's PayAlert text equals the
		// localised view-details or edit text; with no selection the method reaches the final
		// true.
		if ("PayAlertViewTemp".equals(action)) {
			int rowIndex = getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getSelectedRow();
			if (rowIndex != -1) {
				Data data = new DataImpl();
				data = getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getDataForRow(rowIndex);
				String payAlert = data.getValue("PayAlert");
				if (payAlert.equalsIgnoreCase(Internationalizer.getInstance().retrieveValue("PAY_INIviewDetails"))
						|| payAlert.equalsIgnoreCase(Internationalizer.getInstance().retrieveValue("INIedit"))) {
					return true;
				} else {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Gets the instrument.
	 * 
	 * @return the instrument
	 */
	public InstrumentResolverThirdParty getInstrumentResolverTPP() {
		return instrumentResolverTPP;
	}

	/**
	 * Sets the instrument.
	 * 
	 * @param instrumentResolverTPP
	 *            the new instrument
	 */
	public void setInstrumentResolverTPP(InstrumentResolverThirdParty instrumentResolverTPP) {
		this.instrumentResolverTPP = instrumentResolverTPP;
	}

	/**
	 * Gets the selected beneficiary list detail.
	 * 
	 * @return the selected beneficiary list detail
	 */
	public ArrayList<Data> getSelectedBeneficiaryListDetail() {
		return selectedBeneficiaryListDetail;
	}

	/**
	 * Sets the selected beneficiary list detail.
	 * 
	 * @param selectedBeneficiaryListDetail
	 *            the new selected beneficiary list detail
	 */
	public void setSelectedBeneficiaryListDetail(ArrayList<Data> selectedBeneficiaryListDetail) {
		this.selectedBeneficiaryListDetail = selectedBeneficiaryListDetail;
	}

	/**
	 * Hook Method- Hook Method.
	 * 
	 * @return the Long
	 */
	public Long getSelectedAccountId() {
		// These hook methods read the panels live rather than the cached selectedAccountId and
		// selectedTransferCurrency fields.
		return getPayFromPnl().getSelectedAccountId();
	}

	/**
	 * Hook Method- Hook Method.
	 * 
	 * @return the String
	 */
	@Override
	public String getSelectedTransferCurrency() {
		return getPayFromPnl().getSelectedTransferCurrency();
	}

	/**
	 * Hook Method- Hook Method.
	 * 
	 * @return the String
	 */
	@Override
	public String getSelectedServiceLevel() {
		return getInstructionDetailsPnl().getSelectedServiceLevel();
	}

	/**
	 * Prepare credit disbursements.
	 * 
	 * @param payAlertEnabled
	 *            whether pay alerts are attached
	 * @param action
	 *            the action
	 * @return the list
	 */
	public List<TransactionTemplateCRUDTO> prepareCreditTransactions(boolean payAlertEnabled, String action) {
		// Builds one credit per table row. Rows marked "update" start from their stored
		// TransactionCRUDTO so that each field can be compared before it is overwritten; other
		// rows are filled from the table columns and flagged "New". The TransactionAction column
		// must not be null.
		List<TransactionTemplateCRUDTO> creditTransactions = new ArrayList<TransactionTemplateCRUDTO>();
		List<TransactionTemplateCRUDTO> creditTransactionsForUpdate = new ArrayList<TransactionTemplateCRUDTO>();

		int tableRowCount = getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getRowCount();

		for (int row = 0; row < tableRowCount; row++) {

			SBTableModel3 tableModel = getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getTableModel();
			TransactionTemplateCRUDTO transactionCRUDTO = new TransactionTemplateCRUDTO();

			String transactionAction = (String) tableModel.getAbsoluteValueAt(row, "TransactionAction");
			if (transactionAction.equals("update")) {
				Data data = tableModel.getDataForRow(row);
				if (data != null) {
					transactionCRUDTO = (TransactionTemplateCRUDTO) TransferObjectUtil.returnInstanceFromData(new TransactionTemplateCRUDTO(), data
							.getChild("TransactionCRUDTO"));
				}
			} else {
				transactionCRUDTO.setBeneficiaryKey((Long) tableModel.getAbsoluteValueAt(row, "EntityKey"));
				transactionCRUDTO.setAccountOwnerName((String) tableModel.getAbsoluteValueAt(row, "CounterPartyName"));
				transactionCRUDTO.setAccountNumber((String) tableModel.getAbsoluteValueAt(row, "AccountNumber"));
				transactionCRUDTO.setIban((String) tableModel.getAbsoluteValueAt(row, "Iban"));
				transactionCRUDTO.setCustomerId((String) tableModel.getAbsoluteValueAt(row, "ReferenceIDX"));
				transactionCRUDTO.setBranchSortCode((String) tableModel.getAbsoluteValueAt(row, "BranchSortCode"));
				transactionCRUDTO.setInternationalBankCode((String) tableModel.getAbsoluteValueAt(row, "BicSwiftCode"));

				String cdiNumber = (String) tableModel.getAbsoluteValueAt(row, "CdiNumber");
				// CDI number and name are set only when the CDI cell holds more than whitespace.
				if (cdiNumber != null && !cdiNumber.trim().equals("")) {
					transactionCRUDTO.setCdiNumber(cdiNumber);
					transactionCRUDTO.setCdiName((String) tableModel.getAbsoluteValueAt(row, "CounterPartyName"));
				}

				Data data = (Data) tableModel.getAbsoluteValueAt(row, "BeneficiaryCrudTo");
				if (data != null) {
					// An ad hoc beneficiary stored on the row is attached, with its own alert list
					// if it has one.
					BeneficiaryCRUDTO beneficiaryCRUDTO = (BeneficiaryCRUDTO) TransferObjectUtil.returnInstanceFromData(new BeneficiaryCRUDTO(), data);
					// set the alert object
					if (beneficiaryCRUDTO.getAlertDetailsListTO() != null) {
						transactionCRUDTO.setAlertDetailsListTO(beneficiaryCRUDTO.getAlertDetailsListTO());
					}
					transactionCRUDTO.setAdhocBeneficiary(beneficiaryCRUDTO);
				}
				transactionCRUDTO.setCounterPartyType((String) tableModel.getAbsoluteValueAt(row, "CounterPartyType"));
				transactionCRUDTO.setSubmissionFlag(SUBMISSION_FLAG_NEW);

			}
			// Instrument transaction type
			Long instrumentTransactionTypeKey = getSelectedInstrumentTransactionTypeKey(row);
			// The type key is set only when the row's type text matches one of the combo options;
			// otherwise the template's previous type is left as it is.
			if (instrumentTransactionTypeKey != null) {

				transactionCRUDTO.setInstrumentTxType(instrumentTransactionTypeKey);
				transactionCRUDTO.setInstrumentTxTypeForced(false);
				transactionCRUDTO.setInstrumentTxTypeName((String) tableModel.getAbsoluteValueAt(row, "InstrumentTxTypeName"));
			}

			// Change detection for stored rows: a stored amount of 100.00 against a table value of
			// 150.00 sets "Updated"; a new row has no amount yet and keeps "New".
			if (transactionCRUDTO.getAmount() != null) {
				// The amounts are compared by value only, so a stored 10.0 against a table value
				// of 10.00 does not mark the row as Updated.
				if (transactionCRUDTO.getAmount().compareTo((BigDecimal) tableModel.getAbsoluteValueAt(row, "Amount")) != 0) {
					transactionCRUDTO.setSubmissionFlag(SUBMISSION_FLAG_UPDATED);
				}

			}
			// The formatted amount is used only as a guard; the raw BigDecimal from the table is
			// what gets stored.
			String amount = (CurrencyDetails.getInstance().getFormattedAmount(tableModel.getAbsoluteValueAt(row, "Amount").toString(),
					getPayFromPnl().getSelectedAccountCurrency().toString()));
			if (amount != null) {
				transactionCRUDTO.setAmount((BigDecimal) tableModel.getAbsoluteValueAt(row, "Amount"));
			}

			if (tableModel.getAbsoluteValueAt(row, "EntryClass") != null) {
				transactionCRUDTO.setEntryClass((String) tableModel.getAbsoluteValueAt(row, "EntryClass"));
			}
			// The stored description is compared with the credit reference column before being
			// replaced, and it is replaced only when the column is non-empty.
			if (transactionCRUDTO.getDescription() != null) {
				if (!transactionCRUDTO.getDescription().equals((String) tableModel.getAbsoluteValueAt(row, COUNTERPARTY_CREDIT_REFERENCE))) {
					transactionCRUDTO.setSubmissionFlag(SUBMISSION_FLAG_UPDATED);
				}

			}
			String counterpartyReference = (String) tableModel.getAbsoluteValueAt(row, COUNTERPARTY_CREDIT_REFERENCE);
			if (counterpartyReference != null && (!counterpartyReference.isEmpty())) {
				transactionCRUDTO.setDescription(counterpartyReference);
			}

			// BOP reason and codes are compared and overwritten only when the table cell is
			// non-empty, so blank cells keep the stored values.
			if ((String) tableModel.getAbsoluteValueAt(row, "BOPReason") != null
					&& !(((String) tableModel.getAbsoluteValueAt(row, "BOPReason")).equals(""))) {

				if (transactionCRUDTO.getBopReasonForPayment() != null) {
					if (!transactionCRUDTO.getBopReasonForPayment().equals((String) tableModel.getAbsoluteValueAt(row, "BOPReason"))) {
						transactionCRUDTO.setSubmissionFlag(SUBMISSION_FLAG_UPDATED);
					}
				}

				transactionCRUDTO.setBopReasonForPayment((String) tableModel.getAbsoluteValueAt(row, "BOPReason"));
			}
			if ((String) tableModel.getAbsoluteValueAt(row, "BOPCodes") != null
					&& !(((String) tableModel.getAbsoluteValueAt(row, "BOPCodes")).equals(""))) {
				if (transactionCRUDTO.getBopCodes() != null) {
					if (!transactionCRUDTO.getBopCodes().equals((String) tableModel.getAbsoluteValueAt(row, "BOPCodes"))) {
						transactionCRUDTO.setSubmissionFlag(SUBMISSION_FLAG_UPDATED);
					}
				}
				transactionCRUDTO.setBopCodes((String) tableModel.getAbsoluteValueAt(row, "BOPCodes"));
			}
			// Regulatory reporting, instruction code and instruction text are always overwritten
			// from the table, a null cell included, after being compared.
			if (transactionCRUDTO.getRegulatoryReporting() != null) {
				if (!transactionCRUDTO.getRegulatoryReporting().equals((String) tableModel.getAbsoluteValueAt(row, "RegulatoryReporting"))) {
					transactionCRUDTO.setSubmissionFlag(SUBMISSION_FLAG_UPDATED);
				}
			}
			transactionCRUDTO.setRegulatoryReporting((String) tableModel.getAbsoluteValueAt(row, "RegulatoryReporting"));

			if (transactionCRUDTO.getInstructionCode() != null) {
				if (!transactionCRUDTO.getInstructionCode().equals((String) tableModel.getAbsoluteValueAt(row, "InstructionCode"))) {
					transactionCRUDTO.setSubmissionFlag(SUBMISSION_FLAG_UPDATED);
				}
			}
			transactionCRUDTO.setInstructionCode((String) tableModel.getAbsoluteValueAt(row, "InstructionCode"));
			if (transactionCRUDTO.getInstructionText() != null) {
				if (!transactionCRUDTO.getInstructionText().equals((String) tableModel.getAbsoluteValueAt(row, "InstructionText"))) {
					transactionCRUDTO.setSubmissionFlag(SUBMISSION_FLAG_UPDATED);
				}
			}
			transactionCRUDTO.setInstructionText((String) tableModel.getAbsoluteValueAt(row, "InstructionText"));

			if (tableModel.getAbsoluteValueAt(row, "TransactionLimit") != null) {
				transactionCRUDTO
						.setTransactionLimit(new BigDecimal(tableModel.getAbsoluteValueAt(row, "TransactionLimit").toString()));
			}
			transactionCRUDTO.setTransactionLimitCurrency((String) tableModel.getAbsoluteValueAt(row, "TransactionLimitCurrency"));
			AddressTO bankAddressTO = new AddressTO();
			bankAddressTO.setCountryCode((String) tableModel.getAbsoluteValueAt(row, "BankCountryCode"));
			transactionCRUDTO.setBankAddressTO(bankAddressTO);
			transactionCRUDTO.setTransactionType("C");

			// Both actions used by the callers in this class mark the credit as new.
			if (action.equalsIgnoreCase("create") || action.equalsIgnoreCase("update")) {
				transactionCRUDTO.setIsNewTransaction(true);
			}
			Data data = new DataImpl();
			data = getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getDataForRow(row);

			// Alerts on the row replace any alert list taken from the ad hoc beneficiary and set
			// the pay-alert indicator to "Y"; both callers in this class pass true.
			if (data.hasChildKey("AlertDetailsListTO") && payAlertEnabled) {
				Data payAlertData = data.getChild("AlertDetailsListTO");
				if (payAlertData != null) {
					AlertDetailsListTO payAlertDetailsListTO = (AlertDetailsListTO) TransferObjectUtil
							.returnInstanceFromData(new AlertDetailsListTO(), payAlertData);
					transactionCRUDTO.setAlertDetailsListTO(payAlertDetailsListTO);
					transactionCRUDTO.setInstrumentTxPayAlert("Y");
				}
			}

			// Transaction ids start at 2, so row 0 gets 2 and row 1 gets 3.
			Long tnxId = new Long(row + 2);
			transactionCRUDTO.setTransactionId(tnxId);
			transactionCRUDTO.setAction(transactionAction);
			transactionCRUDTO.setFileType((String) tableModel.getAbsoluteValueAt(row, "FileType"));
			transactionCRUDTO.setAccountType((String) tableModel.getAbsoluteValueAt(row, "AccountType"));
			transactionCRUDTO.setShortName((String) getPayFromPnl().getShortNameCmbx().getSelectedItem());
			// Both lists are built the same way; the action only decides which list is returned.
			if (action.equals("update")) {

				creditTransactionsForUpdate.add(transactionCRUDTO);
			} else {
				creditTransactions.add(transactionCRUDTO);
			}
		}
		if (action.equals("update")) {
			return creditTransactionsForUpdate;
		}
		return creditTransactions;
	}

	/**
	 * Gets the selected instrument transaction type key.
	 * 
	 * @param row
	 *            the row
	 * @return the selected instrument transaction type key
	 */
	public Long getSelectedInstrumentTransactionTypeKey(int row) {
		// Looks up the row's combo options and returns the value of the option whose display text
		// equals the row's type text, parsed as a Long; the result is null when nothing matches,
		// and a value that is not a number throws NumberFormatException.
		SBTableModel3 tableModel = getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getTableModel();
		Data data = tableModel.getDataForRow(row);
		List<ValueDisplayTextTO> valueDisplayList = getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getComboRendererDataProvider()
				.get(row, "InstrumentTxTypeName", data, new JTable());
		for (ValueDisplayTextTO valueDisplayTextTO : valueDisplayList) {
			if (valueDisplayTextTO.getDisplayText() != null
					&& valueDisplayTextTO.getDisplayText().equals((String) tableModel.getAbsoluteValueAt(row, "InstrumentTxTypeName"))) {
				return new Long(valueDisplayTextTO.getValue());
			}
		}
		return null;
	}

	/**
	 * Hook Method - preparing Debit Transaction for Disbursements.
	 * 
	 * @param action
	 *            the action
	 * @return the list
	 */
	public List<TransactionTemplateCRUDTO> prepareDebitTransaction(String action) {

		// Builds the single debit of the instruction. For an update of a stored instruction, the
		// version is copied from that instruction's first debit.
		List<TransactionTemplateCRUDTO> debitTransactions = new ArrayList<TransactionTemplateCRUDTO>();

		List<TransactionTemplateCRUDTO> debitTransactionsForUpdate = new ArrayList<TransactionTemplateCRUDTO>();
		TransactionTemplateCRUDTO debitTransactionCRUDTO = new TransactionTemplateCRUDTO();
		debitTransactionCRUDTO.setAction(action);
		if (instructionDetailsTO != null && action.equalsIgnoreCase("update")) {
			TransactionTemplateCRUDTO transactionCRUDTO = instructionDetailsTO.getDebitTransactions().get(0);
			debitTransactionCRUDTO.setVersionNumber(transactionCRUDTO.getVersionNumber());
		}
		debitTransactionCRUDTO.setTransactionType("D");
		int tableRowCount = getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getRowCount();
		// The beneficiary key is overwritten on every row, so the last row's key remains; an empty
		// table leaves it unset.
		for (int row = 0; row < tableRowCount; row++) {
			SBTableModel3 tableModel = getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getTableModel();
			debitTransactionCRUDTO.setBeneficiaryKey((Long) tableModel.getAbsoluteValueAt(row, "EntityKey"));
		}
		debitTransactionCRUDTO.setAmount(calculateAmount(getPayToPnl().getTransferAmountTotal()));
		// The pay-from panel fills in the account details and returns a list, and its first
		// element becomes the debit.
		debitTransactionCRUDTO = getPayFromPnl().prepareDebitTransactionPayFromDetails(debitTransactionCRUDTO, action).get(0);
		// debit reference
		String debitRef = debitTransactionCRUDTO.getDescription();
		String shortNameSelected = null;
		// Short name rule: if it is mandatory and one is selected, "<ShortName> RENT" with short
		// name "ABC" becomes "ABC RENT", while "RENT" with no placeholder becomes "ABCRENT" with
		// no separator.
		if (getPayFromPnl().getShortNameCmbx().isVisible() && getPayFromPnl().getShortNameCmbx().getSelectedIndex() != -1) {
			shortNameSelected = getPayFromPnl().getShortNameCmbx().getSelectedItem().toString();
		}
		if (isShortnameMandatory() && (shortNameSelected != null)) {
			if (debitRef.contains("<ShortName>")) {
				debitRef = debitRef.replace("<ShortName>", getPayFromPnl().getShortNameCmbx().getSelectedItem().toString());
			} else {
				debitRef = shortNameSelected + debitRef;
			}
		}
		debitTransactionCRUDTO.setDescription(debitRef);
		// With the currency tab enabled, the FX fields are copied from the currency panel through
		// a mapped instruction-service transaction; a business exception is logged and the debit
		// goes on without them.
		if (getTabbedPnl().isEnabledAt(1)) {
			try {
				za.co.sb.payments.instructionservice.to.TransactionCRUDTO localTransaction = new za.co.sb.payments.instructionservice.to.TransactionCRUDTO();
				localTransaction = getCurrencyDetailsPnl().prepareDebitTransaction(localTransaction);
				TransactionCRUDTO transactionCRUDTO = RecurringPaymentsUtils.map(localTransaction);
				debitTransactionCRUDTO.setExchangeRate((transactionCRUDTO).getExchangeRate());
				debitTransactionCRUDTO.setQuotation((transactionCRUDTO).getQuotation());
				debitTransactionCRUDTO.setFxContract((transactionCRUDTO).getFxContract());
				debitTransactionCRUDTO.setQuotationDate((transactionCRUDTO).getQuotationDate());
				debitTransactionCRUDTO.setQuotationMethod((transactionCRUDTO).getQuotationMethod());
				debitTransactionCRUDTO.setRateSource((transactionCRUDTO).getRateSource());
			} catch (TanzaniteBusinessException ex) {
				log.logp(Level.SEVERE, className, "Prepare Instruction ", CommonLogUtil.stack2string(ex));
			}

		}
		// The edit or the new-instruction panel applies its own details last, chosen by the action
		// and not by instructionDetailsTO.
		if (action.equalsIgnoreCase("update")) {
			debitTransactionCRUDTO = getEditInstructionDetailsPnl().prepareDebitTransaction(debitTransactionCRUDTO);
			debitTransactionsForUpdate.add(debitTransactionCRUDTO);
			return debitTransactionsForUpdate;
		} else {
			debitTransactionCRUDTO = getInstructionDetailsPnl().prepareDebitTransaction(debitTransactionCRUDTO);
			debitTransactions.add(debitTransactionCRUDTO);
			return debitTransactions;
		}
	}

	/**
	 * Gets the recurring payments view TO.
	 * 
	 * @return the recurringPaymentsViewTO
	 */
	public RecurringPaymentsViewTO getRecurringPaymentsViewTO() {
		return recurringPaymentsViewTO;
	}

	/**
	 * Sets the recurring payments view TO.
	 * 
	 * @param recurringPaymentsViewTO
	 *            the recurringPaymentsViewTO to set
	 */
	public void setRecurringPaymentsViewTO(RecurringPaymentsViewTO recurringPaymentsViewTO) {
		this.recurringPaymentsViewTO = recurringPaymentsViewTO;
	}

	/**
	 * Gets the banking service attribute list TO.
	 * 
	 * @return the bankingServiceAttributeListTO
	 */
	public BankingServiceAttributeListTO getBankingServiceAttributeListTO() {
		return bankingServiceAttributeListTO;
	}

	/**
	 * Sets the banking service attribute list TO.
	 * 
	 * @param bankingServiceAttributeListTO
	 *            the bankingServiceAttributeListTO to set
	 */
	public void setBankingServiceAttributeListTO(BankingServiceAttributeListTO bankingServiceAttributeListTO) {
		this.bankingServiceAttributeListTO = bankingServiceAttributeListTO;
	}

	/**
	 * Gets the selected row.
	 * 
	 * @return the selectedRow
	 */
	public int getSelectedRow() {
		return selectedRow;
	}

	/**
	 * Sets the selected row.
	 * 
	 * @param selectedRow
	 *            the selectedRow to set
	 */
	public void setSelectedRow(int selectedRow) {
		this.selectedRow = selectedRow;
	}

	/**
	 * Override issues.
	 */
	@Override
	public boolean overrideIssues(String actionKey, List<IssueTO> issues) {
		// Counts calls, stores the issues and clears both retry flags; messages are built only
		// when a create request exists, and the method always returns false.
		issueCountforMT101Warining++;
		issueValidator = issues;
		performSubmitAgain = false;
		canProceed = false;
		if (createdRecurringInstructionCRUDTO != null) {
			List<IssueTO> instrErrorIssueTO = new ArrayList<IssueTO>();
			IssueMapper issueMapper = new IssueMapper(issues);

			// Non-transactional issues become screen messages; transaction errors are kept in
			// mapTransErrors for showIssues and the error report.
			instrErrorIssueTO = issueMapper.getAllNonTransactionalIssues();
			resetMessage();
			listErrorMessages = new ArrayList<SBMessage>();
			IssueTO issue;
			// get the errors.
			mapTransErrors = issueMapper.getAllTransInError();
			// Transaction-level errors enable the report button and point the submitted CRUDTO
			// back at the one sent (created, or updated for a stored instruction), whose credits the report shows.
			if (mapTransErrors.size() > 0) {
				getTransactionReportBtn().setEnabled(true);
				recurringInstructionCRUDTO = instructionDetailsTO != null ? updatedRecurringInstructionCRUDTO : createdRecurringInstructionCRUDTO;
			}
			// Issue 60372 in domain HistoryOrm becomes the maximum-transactions message, using its
			// fifth message parameter as the limit; it and issue 70003 are taken out of the list
			// and set both retry flags.
			if ((issue = IssueFinder.findIssue("HistoryOrm", "60372", instrErrorIssueTO)) != null) {
				String tpp = Internationalizer.getInstance().retrieveValue("INIThirdPartyPayment");
				String max = issue.getMessageParams()[4];
				String[] params = { tpp, max };
				listErrorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRmaxNoTransactionExeededForInstruction", params));
				instrErrorIssueTO.remove(issue);
				performSubmitAgain = true;
				canProceed = true;
			}
			if ((issue = IssueFinder.findIssue("HistoryOrm", "70003", instrErrorIssueTO)) != null) {
				instrErrorIssueTO.remove(issue);
				performSubmitAgain = true;
				canProceed = true;
			}
			// Duplicate batch-level issues are removed before the remaining ones become messages.
			IssueUtil.ignoreDuplicateIssuesAtBatchLevel(instrErrorIssueTO);
			for (IssueTO errorIssueTO : instrErrorIssueTO) {
				listErrorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, errorIssueTO.getMessageCode(), errorIssueTO.getMessage(), errorIssueTO.getDomain(),
						errorIssueTO.getMessageParams(), errorIssueTO.getConstraint()));

			}
			// Cancel and Reset are re-enabled only when no retry was flagged.
			if (!canProceed && !performSubmitAgain) {
				getCancelBtn().setEnabled(true);
				getResetBtn().setEnabled(true);
			}
		}
		return false;
	}

	/**
	 * Gets the deal confirmation status.
	 * 
	 * @return the dealConfirmationStatus
	 */
	public String getDealConfirmationStatus() {
		return dealConfirmationStatus;
	}

	/**
	 * Sets the deal confirmation status.
	 * 
	 * @param dealConfirmationStatus
	 *            the dealConfirmationStatus to set
	 */
	public void setDealConfirmationStatus(String dealConfirmationStatus) {
		this.dealConfirmationStatus = dealConfirmationStatus;
	}

	@Override
	public Long getSelectedInstructionId() {
		return selectedInstructionId;
	}

	@Override
	public void setSelectedInstructionId(Long selectedInstructionId) {
		this.selectedInstructionId = selectedInstructionId;
	}

	@Override
	public AbstractCRUDTO getCRUDTO() {
		// Sets the unique id to 0 before returning; the request must not be null, and a Cancel
		// clears it.
		recurringInstructionCRUDTO.setUniqueId(new Long(0l));
		return (recurringInstructionCRUDTO);
	}

	public void setCRUDTO(TransferObject transferObject) {
		// Only an InstructionTemplateCRUDTO is accepted, becoming both the created and the current
		// request; anything else, null included, is ignored.
		if (transferObject != null && transferObject instanceof InstructionTemplateCRUDTO) {
			createdRecurringInstructionCRUDTO = (InstructionTemplateCRUDTO) transferObject;
			recurringInstructionCRUDTO = createdRecurringInstructionCRUDTO;
		}
	}

	@Override
	public void notifyActionDone(String actionKey) {
		if ("Save".equals(actionKey) && !performSubmitAgain) {
			performSubmitAgain = false;
		}
	}

	/**
	 * Sets error messages.
	 */
	private void setErrorMessages() {
		// Appends the general transaction-errors message when any transaction failed, then shows
		// the whole list.
		if (mapTransErrors.size() > 0) {
			listErrorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRTransactionErrors"));
		}
		setMessages(listErrorMessages);
	}

	/**
	 * Show issues
	 * 
	 * @return the true, if successful
	 */

	public boolean showIssues() {
		// A pending retry suppresses all messages; otherwise any collected message or transaction
		// error is shown and the method returns false, and true means there was nothing to report.
		if (performSubmitAgain) {
			return false;
		}
		if ((listErrorMessages != null && listErrorMessages.size() > 0) || (mapTransErrors != null && mapTransErrors.size() > 0)) {
			setErrorMessages();
			return false;
		}
		return true;
	}

	public boolean abortBackEvent() {
		resetMessage();
		String[] options = { "INIyes", "INIno" };
		// "INIyes" (0) detaches the listeners and returns false; any other choice clears isCancel
		// and returns true.
		int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("WRNcancelRecurring", "INIwarning", 0,
				2, options);
		if (returnValue == 0) {
			removeAllListeners();
			return false;
		}
		isCancel = false;
		return true;

	}

	private void enableDisableButtons() {
		// Only turns Save on when the beneficiary table has rows; it never turns it off.
		if (getPayToPnl().beneficiaryTbl.getSBAbstractTable3().getRowCount() > 0) {
			getBtnSave().setEnabled(true);
		}
	}

	/**
	 * @param payAlertsEnabledAdhocBeneficiary
	 *            the payAlertsEnabledAdhocBeneficiary to set
	 */
	public void setPayAlertsEnabledAdhocBeneficiary(boolean payAlertsEnabledAdhocBeneficiary) {
		this.payAlertsEnabledAdhocBeneficiary = payAlertsEnabledAdhocBeneficiary;
	}

	/**
	 * @return the payAlertsEnabledAdhocBeneficiary
	 */
	public boolean getPayAlertsEnabledAdhocBeneficiary() {
		return payAlertsEnabledAdhocBeneficiary;
	}

	/**
	 * @return the payAlertsEnabled
	 */

	public boolean isPayAlertsEnabled() {
		return payAlertsEnabled;
	}

	/**
	 * @param payAlertsEnabled
	 *            the payAlertsEnabled to set
	 */
	public void setPayAlertsEnabled(boolean payAlertsEnabled) {
		this.payAlertsEnabled = payAlertsEnabled;
	}

	public long getScheduleId() {
		return scheduleId;
	}

	public void setScheduleId(long scheduleId) {
		this.scheduleId = scheduleId;
	}

	/**
	 * Gets the checks if is cancel.
	 * 
	 * @return the isCancel
	 */
	public boolean getIsCancel() {
		// True only from a Cancel action until the next notifyAction, or as set through
		// setIsCancel.
		return isCancel;
	}

	/**
	 * Sets the checks if is cancel.
	 * 
	 * @param isCancel
	 *            the isCancel to set
	 */
	public void setIsCancel(boolean isCancel) {
		this.isCancel = isCancel;
	}

}
