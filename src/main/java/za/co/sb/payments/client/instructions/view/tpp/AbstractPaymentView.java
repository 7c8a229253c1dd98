/*
 * Captures one third-party payment instruction on screens built on this base.
 * performInstrumentResolverQuery loads the accounts and instruments of paymentProfileEntityKey and
 * builds instrumentResolver. populatePayFrom then fills the pay-from accounts and attaches
 * listeners, so each later choice narrows the next: account to transfer currencies, currency to
 * service levels, service level to posting and funding options. The currency-details tab is added
 * or removed along the way. On submit, validatePanels collects messages and buildInstruction
 * assembles the instruction from the panels and the resolver. Whether the currency-details tab is
 * present also decides how prepareDebit prices the debit. The key must be set and the query run
 * before populatePayFrom, since both it and the listeners dereference instrumentResolver.
 */
package za.co.sb.payments.client.instructions.view.tpp;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.logging.Logger;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.combobox.SBComboTable3;
import za.co.sb.core.client.components.combobox.SBComboTable3Listener;
import za.co.sb.core.client.components.containers.SBI18NTabbedPane;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.transformer.DozerMapper;
import za.co.sb.payments.client.instructions.view.EditableCurrencyDetailsIndicative;
import za.co.sb.payments.client.instrumentresolver.InstrumentFactory;
import za.co.sb.payments.common.utils.availablefunds.AvailableFundsState;
import za.co.sb.payments.cva.utils.instrumentresolver.InstrumentResolverThirdParty;
import za.co.sb.payments.instructionservice.to.InstructionCRUDTO;
import za.co.sb.payments.instructionservice.to.InstrumentTO;
import za.co.sb.payments.instructionservice.to.PaymentAccountQueryTO;
import za.co.sb.payments.instructionservice.to.SetupPaymentScreenTO;
import za.co.sb.payments.instructionservice.to.TransactionCRUDTO;

/**
 * Base of the third-party payment screens: the capture of one payment instruction (pay from
 * account and transfer currency, value date and service level, the beneficiaries to pay) and the
 * popups that work on the instruction being captured. The account, currency and service-level
 * choices come from the instrument resolver of the payment profile (model TPPPaymentAccountList).
 */
public abstract class AbstractPaymentView extends SBPanel implements ScreenComponent {

	private static final long serialVersionUID = 1L;

	/**
	 * The logger is named after this base class, so subclasses log under it too.
	 */
	protected final String className = AbstractPaymentView.class.getName();
	protected final Logger log = LoggerFactory.getLoggerComponent().getLogger(className);

	/**
	 * Used both as the banking service name of the account query and as the instrument
	 * classification of the built instruction.
	 */
	protected static final String BANKING_SERVICE = "ThirdPartyPayment";

	/**
	 * Each panel stays null until its getter first runs, so subclasses should go through the
	 * getters rather than these fields.
	 */
	protected EditablePaymentFromPanel payFromPnl = null;
	protected EditablePaymentDetailsPanel detailsPnl = null;
	protected EditablePayToPanel payToPnl = null;
	protected EditableCurrencyDetailsIndicative currencyDetailsPnl = null;
	protected SBI18NTabbedPane tabbedPane = null;
	protected SBNavButton submitBtn = null;
	protected SBNavButton cancelBtn = null;

	/**
	 * Null until performInstrumentResolverQuery or setInstrumentResolver runs; populatePayFrom,
	 * the listeners, populateOptions and buildInstruction all dereference it.
	 */
	protected InstrumentResolverThirdParty instrumentResolver = null;
	protected SetupPaymentScreenTO setupPaymentScreenTO = null;
	protected Long paymentProfileEntityKey = null;
	protected String paymentProfileName = null;
	protected InstructionCRUDTO instructionCRUDTO = null;
	/**
	 * When set, populateOptions preselects its service level, posting option and funding option
	 * instead of leaving them unchosen.
	 */
	protected InstructionCRUDTO originalInstruction = null;
	protected List<Data> selectedAccountData = null;
	protected String nominatedAccountKey = null;
	private List<String> billPRNValuesAdded = new ArrayList<String>();
	private List<String> billPRNValuesCancel = new ArrayList<String>();

	/**
	 * All three listeners are created together in addAllListeners, so one null check on
	 * accountListener stands for all of them.
	 */
	private SBComboTable3Listener accountListener = null;
	private ItemListener currencyListener = null;
	private ItemListener serviceLevelListener = null;

	/** Clears what the user entered. */
	public abstract void reset();

	/** Builds the instruction (instructionCRUDTO) from the screen. */
	public abstract void prepareCRUDTO();

	/** The debit legs of the instruction from the pay-from panel. */
	public abstract List<TransactionCRUDTO> prepareDebitTransaction();

	/** Selects the account the screen starts with. */
	public abstract void setDefaultAccountNumber();

	public EditablePaymentFromPanel getPayFromPnl() {
		if (payFromPnl == null) {
			payFromPnl = new EditablePaymentFromPanel();
			payFromPnl.setBorder(new SBI18NTitledBorder("PAY_INIpayFrom"));
		}
		return payFromPnl;
	}

	public EditablePaymentDetailsPanel getDetailsPnl() {
		if (detailsPnl == null) {
			detailsPnl = new EditablePaymentDetailsPanel();
			detailsPnl.setBorder(new SBI18NTitledBorder("PAY_INIpaymentDetails"));
		}
		return detailsPnl;
	}

	public EditablePayToPanel getPayToPnl() {
		if (payToPnl == null) {
			payToPnl = new EditablePayToPanel();
		}
		return payToPnl;
	}

	/** The indicative rate a payment from an account in another currency is priced at. */
	public EditableCurrencyDetailsIndicative getCurrencyDetailsPnl() {
		if (currencyDetailsPnl == null) {
			currencyDetailsPnl = new EditableCurrencyDetailsIndicative();
		}
		return currencyDetailsPnl;
	}

	public SBI18NTabbedPane getTabbedPane() {
		if (tabbedPane == null) {
			tabbedPane = new SBI18NTabbedPane();
			// The pay-to panel is the first and permanent tab; the currency-details tab is added
			// and removed after it by populateOptions.
			tabbedPane.addTab("PAY_INIpayTo", getPayToPnl());
		}
		return tabbedPane;
	}

	public SBNavButton getSubmitBtn() {
		if (submitBtn == null) {
			submitBtn = new SBNavButton("Submit", "INIsubmit");
		}
		return submitBtn;
	}

	public SBNavButton getCancelBtn() {
		if (cancelBtn == null) {
			cancelBtn = new SBNavButton("Cancel", "INIcancel");
		}
		return cancelBtn;
	}

	/** Details on top, then the pay-from account, the pay-to tabs and the buttons. */
	public void initialize() {
		// Four rows in three columns. Only the tabbed pane has weighty 1.0, so it takes all extra
		// height. The empty label in column 1 has weightx 1.0, pushing submit to the left edge and
		// cancel to the right.
		setLayout(new GridBagLayout());
		add(getDetailsPnl(), new GridBagConstraints(0, 0, 3, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
		add(getPayFromPnl(), new GridBagConstraints(0, 1, 3, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
		add(getTabbedPane(), new GridBagConstraints(0, 2, 3, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.BOTH, new Insets(5, 5, 0, 5), 0, 0));
		add(getSubmitBtn(), new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
		add(new SBLabel(), new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		add(getCancelBtn(), new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST,
				GridBagConstraints.NONE, new Insets(5, 0, 5, 5), 0, 0));
	}

	/** Asks the server for the profile's accounts and instruments and builds the resolver. */
	protected void performInstrumentResolverQuery() {
		// The resolver is built from the fetched screen data, so this order is fixed; a null
		// profile key is passed to the query as it stands.
		setupPaymentScreenTO = fetchSetupPaymentScreen(paymentProfileEntityKey);
		instrumentResolver = instrumentResolver(setupPaymentScreenTO);
	}

	/** The accounts and instruments of a payment profile. */
	static SetupPaymentScreenTO fetchSetupPaymentScreen(Long paymentProfileKey) {
		PaymentAccountQueryTO queryTO = new PaymentAccountQueryTO();
		// The credit-accounts indicator is false, so the query is for the accounts of the pay-from
		// side.
		queryTO.setCreditAccountsInd(false);
		queryTO.setCustomerPaymentProfileKey(paymentProfileKey);
		queryTO.setBankingServiceName(BANKING_SERVICE);
		// Casting through Object compiles whatever getTO declares; a reply of another type fails
		// here with a ClassCastException.
		return (SetupPaymentScreenTO) (Object) FlowFactory.getInstance().getFlowController().getTO("TPPPaymentAccountList", queryTO);
	}

	static InstrumentResolverThirdParty instrumentResolver(SetupPaymentScreenTO setupPaymentScreenTO) {
		// The resolver takes the common-package SetupPaymentScreenTO, so the service TO is copied
		// into that type with Dozer first.
		return InstrumentFactory.getInstrumentResolverThirdParty(
				DozerMapper.map(setupPaymentScreenTO,
						za.co.sb.payments.common.to.instruction.SetupPaymentScreenTO.class));
	}

	/** Fills the pay-from accounts and follows the account, currency and service level the user picks. */
	protected void populatePayFrom() {
		getPayFromPnl().populateAccountTable(instrumentResolver.getOrderingAccountsList());
		getDetailsPnl().setPaymentTypeName(paymentProfileName);
		getDetailsPnl().populateChargesPaidBy();
		// Listeners are attached only after the account table and charges are filled, so the first
		// fill does not reach handlers registered in this class.
		addAllListeners();
	}

	public void addAllListeners() {
		// The lambdas are made once and reused, so removeAllListeners removes the very instances
		// added; a second call without a removal in between adds them again.
		if (accountListener == null) {
			accountListener = (SBComboTable3 combo) -> {
				Long accountKey = getPayFromPnl().getSelectedAccountId();
				// No account selected leaves the currency list as it was.
				if (accountKey != null) {
					getPayFromPnl().populateTransferCurrencies(instrumentResolver.getTransferCurrenciesForOrderingAccount(accountKey));
				}
			};
			currencyListener = (ItemEvent event) -> {
				// A selection change fires DESELECTED for the old item and SELECTED for the new
				// one; filtering on SELECTED makes the options load once per change.
				if (event.getStateChange() == ItemEvent.SELECTED) {
					populateOptions();
				}
			};
			serviceLevelListener = (ItemEvent event) -> {
				if (event.getStateChange() == ItemEvent.SELECTED) {
					// Passing false keeps the service-level list the user just picked from and
					// reloads only what depends on the level.
					populateOptions(false);
				}
			};
		}
		getPayFromPnl().getAccountNumberComboTable().addComboTableListener(accountListener);
		getPayFromPnl().getTransferCurrencyCmbox().addItemListener(currencyListener);
		getDetailsPnl().getServiceLevelCmbox().addItemListener(serviceLevelListener);
	}

	public void removeAllListeners() {
		if (accountListener != null) {
			getPayFromPnl().getAccountNumberComboTable().removeComboTableListener(accountListener);
			getPayFromPnl().getTransferCurrencyCmbox().removeItemListener(currencyListener);
			getDetailsPnl().getServiceLevelCmbox().removeItemListener(serviceLevelListener);
		}
	}

	/**
	 * The service levels and posting and funding options the account and currency offer; an
	 * instruction being changed keeps its own choices.
	 */
	protected void populateOptions() {
		populateOptions(true);
	}

	/** The options as above; when only the service level changed, the posting and funding options it offers. */
	private void populateOptions(boolean withServiceLevels) {
		Long accountKey = getPayFromPnl().getSelectedAccountId();
		String currency = getPayFromPnl().getSelectedTransferCurrency();
		// Without both an account and a currency nothing can be resolved, so the options already
		// shown stay untouched.
		if (accountKey == null || currency == null) {
			return;
		}
		// A blank instruction supplies the preselections when no existing instruction is being
		// changed.
		InstructionCRUDTO own = originalInstruction == null ? new InstructionCRUDTO() : originalInstruction;
		if (withServiceLevels) {
			SortedSet<String> serviceLevels = instrumentResolver.getServiceLevelList(accountKey, currency, null, false);
			getDetailsPnl().populateServiceLevels(serviceLevels, own.getServiceLevel());
			// With one service level, e.g. a set of size 1, the combo shows it but stays disabled;
			// two or more enable it.
			getDetailsPnl().enableServiceLevel(serviceLevels.size() > 1);
		}
		// Read after the service levels may have been repopulated, so posting and funding follow
		// the level that is actually selected.
		String serviceLevel = getDetailsPnl().getSelectedServiceLevel();
		getDetailsPnl().populatePostingOptions(orEmpty(instrumentResolver.getPostingOptions(accountKey, currency, serviceLevel, null)),
				own.getPostingOption());
		getDetailsPnl().populateFundingOptions(orEmpty(instrumentResolver.getFundingOptions(accountKey, currency, serviceLevel, null)),
				getDetailsPnl().fundingOptionMap.get(own.getFundingOptions()));
		getDetailsPnl().enableChargesPaidBy(instrumentResolver.showChargesPaidComponent(accountKey, currency, serviceLevel, null));
		// in another currency than the account's, the payment is priced at the indicative rate its instrument offers
		getTabbedPane().remove(getCurrencyDetailsPnl());
		String accountCurrency = getPayFromPnl().getSelectedAccountCurrency();
		// A null account currency never equals the transfer currency, so it counts as a different
		// currency.
		if (!currency.equals(accountCurrency) && instrumentResolver.showIndicativeRate(accountKey, currency, serviceLevel, null)) {
			getCurrencyDetailsPnl().populateSpotRate(currency, accountCurrency, getPayFromPnl().getSelectedAccountBankCode());
			getTabbedPane().addTab("INIcurrencyDetails", getCurrencyDetailsPnl());
		}
	}

	private static SortedSet<String> orEmpty(SortedSet<String> options) {
		return options == null ? new TreeSet<String>() : options;
	}

	/** The checks of the three panels; an empty list when all is entered. */
	protected ArrayList<SBMessage> validatePanels() {
		ArrayList<SBMessage> errorMessages = new ArrayList<SBMessage>();
		getPayFromPnl().validatePanel(errorMessages);
		try {
			// With no screen data the future-date threshold is 0. Any exception from the details
			// check becomes an error message with its text, and the pay-to check still runs after
			// it.
			getDetailsPnl().validatePanel(errorMessages, setupPaymentScreenTO == null ? 0 : setupPaymentScreenTO.getFutureDateThreshold());
		} catch (Exception e) {
			errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, e.getMessage()));
		}
		getPayToPnl().validatePanel(errorMessages);
		return errorMessages;
	}

	/**
	 * The instruction of the screen: the details, one debit of the total from the pay-from account
	 * and a credit per beneficiary, with the instrument that the account, currency, service level
	 * and beneficiary country resolve to.
	 */
	protected InstructionCRUDTO buildInstruction(InstructionCRUDTO instruction) throws Exception {
		// The details go in first; instruction.getServiceLevel() is read afterwards to resolve the
		// instrument.
		getDetailsPnl().prepareInstruction(instruction);
		String currency = getPayFromPnl().getSelectedTransferCurrency();
		List<TransactionCRUDTO> credits = getPayToPnl().prepareCreditTransactions(currency);
		// The instrument is resolved with the first beneficiary's country only; no credits or an
		// empty country code both resolve with null.
		String countryCode = credits.isEmpty() ? null : credits.get(0).getCountryCode();
		Long accountKey = getPayFromPnl().getSelectedAccountId();
		za.co.sb.payments.common.to.instruction.InstrumentTO instrument = instrumentResolver
				.getThirdPartyTransferInstrument(accountKey, currency, instruction.getServiceLevel(),
						countryCode == null || countryCode.isEmpty() ? null : countryCode);
		instruction.setInstrumentTO(DozerMapper.map(instrument, InstrumentTO.class));
		instruction.setInstrumentKey(instrument.getInstrumentID());
		instruction.setInstrumentClassification(BANKING_SERVICE);
		instruction.setCustomerPaymentProfileKey(paymentProfileEntityKey);
		instruction.setCustomerPaymentProfileName(paymentProfileName);
		instruction.setCurrency(currency);
		// prepareDebitTransaction is left to subclasses, which may build on prepareDebit below.
		instruction.setDebitTransactions(prepareDebitTransaction());
		instruction.setCreditTransactions(credits);
		instruction.setTotalNumberOfCreditTransactions(credits.size());
		BigDecimal total = getPayToPnl().getTransferAmountTotal();
		// toPlainString avoids exponent notation, e.g. a total of 1.5E+3 is stored as "1500".
		instruction.setAmount(total.toPlainString());
		instruction.setBatchTotal(total);
		// Available-funds checking is marked not applicable on every instruction this builds.
		instruction.setAfcState(String.valueOf(AvailableFundsState.NOT_APPLICABLE.getState()));
		return instruction;
	}

	/** One debit of the beneficiaries' total from the selected account (priced in its currency when the rate is shown). */
	protected List<TransactionCRUDTO> prepareDebit() {
		TransactionCRUDTO debit = new TransactionCRUDTO();
		// The screen has a single debit, so it is always of type "D" with transaction id 1.
		debit.setTransactionType("D");
		debit.setTransactionId(Long.valueOf(1));
		getPayFromPnl().prepareDebitTransactionPayFromDetailsforTPP(debit);
		getDetailsPnl().prepareDebitTransaction(debit, false);
		// The debit amount is the sum of the beneficiaries' amounts in the transfer currency.
		debit.setAmount(getPayToPnl().getTransferAmountTotal());
		// The tab's presence is the flag set by populateOptions for a transfer in another currency
		// at an indicative rate.
		if (getTabbedPane().indexOfComponent(getCurrencyDetailsPnl()) >= 0) {
			getCurrencyDetailsPnl().prepareCurrencyDetailsIndicative(debit);
			// The amount in the account's own currency is derived from the transfer-currency
			// amount at the indicative rate.
			debit.setAccountCurrencyAmount(getCurrencyDetailsPnl().calculateIndicativeDebitAmount(debit.getAmount()));
		}
		List<TransactionCRUDTO> debits = new ArrayList<TransactionCRUDTO>();
		debits.add(debit);
		return debits;
	}

	public void enablePayCodeColumn() {
		getPayToPnl().enablePayCodeColumn();
	}

	public InstrumentResolverThirdParty getInstrumentResolver() {
		return instrumentResolver;
	}

	public void setInstrumentResolver(InstrumentResolverThirdParty instrumentResolver) {
		this.instrumentResolver = instrumentResolver;
	}

	public List<Data> getSelectedAccountData() {
		return selectedAccountData;
	}

	public void setSelectedAccountData(List<Data> selectedAccountData) {
		this.selectedAccountData = selectedAccountData;
	}

	public String getNominatedAccountKey() {
		return nominatedAccountKey;
	}

	public void setNominatedAccountKey(String nominatedAccountKey) {
		this.nominatedAccountKey = nominatedAccountKey;
	}

	public Long getPaymentProfileEntityKey() {
		return paymentProfileEntityKey;
	}

	public void setPaymentProfileEntityKey(Long paymentProfileEntityKey) {
		this.paymentProfileEntityKey = paymentProfileEntityKey;
	}

	public String getPaymentProfileName() {
		return paymentProfileName;
	}

	public void setPaymentProfileName(String paymentProfileName) {
		this.paymentProfileName = paymentProfileName;
	}

	/** The instruction captured, handed back to the batch screen. */
	public InstructionCRUDTO getInstructionCRUDTO() {
		return instructionCRUDTO;
	}

	/**
	 * Hands out the list itself, so callers' changes show up in this view.
	 */
	public List<String> getBillPRNValuesAdded() {
		return billPRNValuesAdded;
	}

	public void setBillPRNValuesAdded(List<String> billPRNValuesAdded) {
		this.billPRNValuesAdded = billPRNValuesAdded;
	}

	public List<String> getBillPRNValuesCancel() {
		return billPRNValuesCancel;
	}
}
