package za.co.sb.payments.client.instructions.view.iat;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JScrollPane;
import javax.swing.event.TableModelListener;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.calendar.SBDateFormattedField;
import za.co.sb.core.client.components.combobox.SBComboTable3;
import za.co.sb.core.client.components.combobox.SBComboTable3Listener;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.SBI18NTabbedPane;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.PopupAddParentPanel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.transformer.DozerMapper;
import za.co.sb.payments.bopthirdpartyservice.to.BOPSynthesisDetailsTO;
import za.co.sb.payments.client.instructions.view.AccountExternalDataProvider;
import za.co.sb.payments.client.instructions.view.EditableCurrencyDetails;
import za.co.sb.payments.client.instructions.view.EditableInstructionFromOwnTransferPanel;
import za.co.sb.payments.client.instructions.view.FxWarningMessageEvaluator;
import za.co.sb.payments.client.instrumentresolver.InstrumentFactory;
import za.co.sb.payments.cva.utils.instrumentresolver.InstrumentResolverOwnTransfer;
import za.co.sb.payments.instructionservice.to.AccountTO;
import za.co.sb.payments.instructionservice.to.BankToBankQueryTo;
import za.co.sb.payments.instructionservice.to.BanktoBankInformationListTO;
import za.co.sb.payments.instructionservice.to.InstrumentTO;
import za.co.sb.payments.instructionservice.to.PaymentAccountQueryTO;
import za.co.sb.payments.instructionservice.to.PaymentAccountTO;
import za.co.sb.payments.instructionservice.to.SetupPaymentScreenTO;
import za.co.sb.payments.instructionservice.to.TransferDocTO;
import za.co.sb.payments.to.fx.FxProcessorTO;

/**
 * Base screen for an own-account transfer. It lays out the from-panel, the tabbed to/currency area
 * and the button row, and loads debit accounts through the instrument resolver. Subclasses supply
 * the details panel, the reset logic and the listener fields that addAllListeners registers.
 */
public abstract class AbstractOwnTransferView extends SBPanel implements PopupAddParentPanel {
	SBComboTable3 sbComboTable3;
	protected InstrumentResolverOwnTransfer instrumentResolver = null;
	private SBI18NTabbedPane tabbedPane = null;
	private EditableCurrencyDetails currencyDetailsPnl = null;
	private EditableTransferToPanel transferToPnl = null;
	private EditableInstructionFromOwnTransferPanel transferFromPnl = null;
	private SBPanel buttonPnl = null;
	protected SBNavButton submitBtn = null;
	protected SBI18NButton resetBtn = null;
	protected SBNavButton cancelBtn = null;
	protected PaymentAccountQueryTO queryTO = null;

	protected SBComboTable3Listener cboTblAccNumListener = null;
	protected ItemListener transferCurrencyItemListener = null;
	protected ActionListener multipleAccountActionListener = null;
	protected ActionListener removeBeneficiaryActionListener = null;
	protected ItemListener currencyDetailsItemListener = null;
	protected KeyAdapter rateTxtFieldKeyListener = null;
	protected ItemListener quotationCboItemListener = null;
	private ItemListener exchangeRateCheckBxItemListener = null;
	protected PropertyChangeListener valueDateListener = null;

	protected TableModelListener  transferTblModelListener = null;
	protected TableModelListener totalRowListener = null;

	protected PropertyChangeListener transferAmountItemListener = null;
	protected TableModelListener transferTableListener = null;
	protected ItemListener rateRequestListener = null;
	protected AccountTO accountTO;
	
	
	private List listOfDebitAccounts = null;
	protected TableModelListener payTableListener = null;
	protected BanktoBankInformationListTO banktoBankInformationListTO;
	protected String action;
	List<InstrumentTO> instruments = new ArrayList<>();
	/**
	 * Cleared on reset, together with fxResponseHolder.
	 */
	protected Map<String, BOPSynthesisDetailsTO> updatedBopSynthesisDetailsTO = new HashMap();
	protected SetupPaymentScreenTO setupPaymentScreenTO;
	 private AccountExternalDataProvider accountExternalDataProvider;
	
	
	 
	 protected Map <String, FxProcessorTO> fxResponseHolder = new HashMap<>();
	 protected FxWarningMessageEvaluator fxWarningMessageEvaluator = new FxWarningMessageEvaluator();
	 protected boolean isSpotValueDateValidationDone = false;
	 protected boolean isBeneficiaryValueDateValidationDone = false;
	 protected boolean isSpotWrnMsgNeeded = false;
	 public boolean exchangeRateCheckBoxFromPBD = false;
	 
	public void setExchangeRateCheckBoxFromPBD(boolean exchangeRateCheckBoxFromPBD) {
		this.exchangeRateCheckBoxFromPBD = exchangeRateCheckBoxFromPBD;
	}

	 
	 /* ****** Usage of Doc sight */
		private List<TransferDocTO> docSightDetailsTO = new ArrayList<TransferDocTO>();
		protected Map<String, List<TransferDocTO>> updatedDocSightUploadDetails = new LinkedHashMap<>();
		public Map<String, List<TransferDocTO>> getUpdatedDocSightUploadDetails() {
			return updatedDocSightUploadDetails;
		}
		public void setUpdatedDocSightUploadDetails(Map<String, List<TransferDocTO>> updatedDocSightUploadDetails) {
			this.updatedDocSightUploadDetails = updatedDocSightUploadDetails;
		}
		/* ****** Usage of Doc sight */
	
	/**
	 * This method initializes this panel.
	 * 
	 * @return void
	 */
	public void initialize() {
		GridBagConstraints gcTransferFromPnl = new GridBagConstraints(0, 2, 1, 1, 0.0, 0.5, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
				new Insets(0, 5, 10, 5), 0, 0);
		getTransferFromPnl().setBorder(new SBI18NTitledBorder("INItransferFrom"));
		add(getTransferFromPnl(), gcTransferFromPnl);

		GridBagConstraints gcTabbedPane = new GridBagConstraints(0, 3, 1, 1, 1.0, 0.85, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
				new Insets(0, 5, 0, 5), 0, 0);
		add(getTransferTOScrollPane(), gcTabbedPane);

		GridBagConstraints gcBtnPnl = new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0);
		add(getButtonPnl(), gcBtnPnl);

		// Add and edit instruction modes hide submit. The action compare ignores case, and a null
		// action leaves submit visible.
		if (action != null)
			if (action.equalsIgnoreCase("AddInstruction") || action.equalsIgnoreCase("EditInstruction"))
				getSubmitBtn().setVisible(false);
	}
	public void setupNavigationActionControllerOnTable() {
		
	}

	/**
	 * Returns the key of the first debit account whose domestic number matches, ignoring case.
	 * Returns null when the screen TO is not loaded or nothing matches.
	 */
	public Long findAccountKey(String fromAccountNumber) {
		Long accountKey = null;

		if (setupPaymentScreenTO != null) {
			final List<PaymentAccountTO> debitAccountList = setupPaymentScreenTO.getPaymentAccountListTO().getDebitAccountList();
			for (final PaymentAccountTO accountTO : debitAccountList) {

				if (fromAccountNumber.equalsIgnoreCase(accountTO.getDomesticAccountNumber())) {
					accountKey = accountTO.getAccountID();
					break;
				}
			}
		}
		return accountKey;
	}

	/**
	 * Searches the credit list, despite the parameter name. When a serial is present and
	 * non-empty, the compared value is "number/serial", for example "456/02".
	 */
	public Long findCreditAccountKey(String fromAccountNumber) {
		Long accountKey = null;

		if (setupPaymentScreenTO != null) {

			final List<PaymentAccountTO> debitAccountList = setupPaymentScreenTO.getPaymentAccountListTO().getCreditAccountList();
			for (final PaymentAccountTO accountTO : debitAccountList) {
				String accountNum = accountTO.getDomesticAccountNumber();
				if (accountTO.getSerialNumber() != null && !accountTO.getSerialNumber().equals("")) {
				    accountNum = accountNum + "/" + accountTO.getSerialNumber();	
				}
				if (fromAccountNumber.equalsIgnoreCase(accountNum)) {
					accountKey = accountTO.getAccountID();
					break;
				}
			}
		}
		return accountKey;
	}

	public abstract AbstractEditableOwnTransferDetailsPanel getDetailsPnl();

	public EditableInstructionFromOwnTransferPanel getTransferFromPnl() {
		if (transferFromPnl == null) {
			transferFromPnl = new EditableInstructionFromOwnTransferPanel();
		}
		return transferFromPnl;
	}

	/**
	 * This method initializes tabbedPane
	 * 
	 * @return SBI18NTabbedPane
	 */
	public SBI18NTabbedPane getTabbedPane() {
		if (tabbedPane == null) {
			tabbedPane = new SBI18NTabbedPane();
			tabbedPane.addTab("INItransferTo", getTransferToPnl());
			tabbedPane.addTab("INIcurrencyDetails", getCurrencyDetailsPnl());
			// Tab 1 is the currency details tab added above, and it starts disabled. The
			// tabbedPane field is already set here, so the getter does not build the pane again.
			getTabbedPane().setEnabledAt(1, false);
		}
		return tabbedPane;
	}

	/**
	 * This method initializes jScrollPane
	 * 
	 * @return JScrollPane
	 */
	private JScrollPane getTransferTOScrollPane() {
		// Builds a new scroll pane around the cached tabbed pane on every call. A second call
		// would move the tabbed pane into the new scroll pane, so only initialize calls it.
		final JScrollPane transferToScrollPane = new JScrollPane(getTabbedPane(), JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		transferToScrollPane.setBorder(null);
		transferToScrollPane.setMinimumSize(new Dimension(200, 120));
		transferToScrollPane.setPreferredSize(new Dimension(200, 120));
		transferToScrollPane.setMaximumSize(new Dimension(200, 500));
		transferToScrollPane.setSize(new Dimension(200, 120));
		return transferToScrollPane;
	}

	/**
	 * This method initializes TransferToPnl
	 * 
	 * @return EditableTransferToPanel
	 */
	public EditableTransferToPanel getTransferToPnl() {
		if (transferToPnl == null) {
			transferToPnl = new EditableTransferToPanel();
		}
		return transferToPnl;
	}

	/**
	 * This method initializes CurrencyDetailsPnl
	 * 
	 * @return EditableCurrencyDetails
	 */
	public EditableCurrencyDetails getCurrencyDetailsPnl() {
		if (currencyDetailsPnl == null) {
			currencyDetailsPnl = new EditableCurrencyDetails();
		}
		return currencyDetailsPnl;
	}

	/**
	 * This method initializes ButtonPnl
	 * 
	 * @return SBPanel
	 */
	public SBPanel getButtonPnl() {
		if (buttonPnl == null) {
			buttonPnl = new SBPanel();
			buttonPnl.setLayout(new GridBagLayout());
			final GridBagConstraints gcSubmitBtn = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
					new Insets(0, 0, 0, 0), 0, 0);
			buttonPnl.add(getSubmitBtn(), gcSubmitBtn);
			// Shares grid cell (0,0) with the submit button. The 75 left inset places it beside
			// submit rather than on top of it.
			final GridBagConstraints gcAddToBatchBtn = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
					new Insets(0, 75, 0, 200), 0, 0);
			buttonPnl.add(getAddToBatchBtn(), gcAddToBatchBtn);

			// The empty label takes all spare width (weightx 1.0), which pushes reset and cancel
			// to the right edge.
			final GridBagConstraints gcFiller = new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
					new Insets(0, 0, 0, 0), 0, 0);
			buttonPnl.add(new SBLabel(), gcFiller);

			final GridBagConstraints gcResetBtn = new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
					new Insets(0, 0, 0, 20), 0, 0);
			buttonPnl.add(getResetBtn(), gcResetBtn);
			final GridBagConstraints gcCancelBtn = new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
					new Insets(0, 0, 0, 0), 0, 0);
			buttonPnl.add(getCancelBtn(), gcCancelBtn);
		}
		return buttonPnl;
	}

	/**
	 * This method initialize submitBtn
	 * 
	 * @return SBNavButton
	 */
	public SBNavButton getSubmitBtn() {
		if (submitBtn == null) {
			submitBtn = new SBNavButton("SubmitOwnTransfer", "INIsubmit");


		}
		return submitBtn;
	}

	public SBI18NButton getResetBtn() {
		if (resetBtn == null) {
			resetBtn = new SBI18NButton("INIreset");
			resetBtn.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent actionevent) {
					String[] options = { "INIreset", "INIcancel" };
					SBMessage warningMessage = new SBMessage(2, "gWRNreset");
					// The dialog shows the generic reset warning unless the instruction is FX
					// based. In that case the holder is revalidated and the message type is chosen
					// from it.
					if(fxWarningMessageEvaluator.validateFxBasedInstruction(fxResponseHolder))
					{ 
						// The holder is replaced by the returned map, so the clear() below empties
						// the new map.
						fxResponseHolder = getCurrencyDetailsPnl().getCurrencyDetailsRealTime().validateInstructionLevelFXCompenent(fxResponseHolder);
						warningMessage = fxWarningMessageEvaluator.evaluateFXWarningMessgaeType(fxResponseHolder, getCurrentInstrument().getGmContactdetails(), "RESET");

					}
					int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(warningMessage, "INIwarning", 0,
							2, options);
					// Option 0 is "INIreset". Subclass state is reset before the FX holders and
					// flags are cleared, and the default account is restored last.
					if (returnValue == 0) {
						resetMessage();
						AbstractOwnTransferView.this.reset();
						// Clearing these flags makes the spot and beneficiary value-date checks
						// run again on the next submit.
						isSpotValueDateValidationDone= false;
						isBeneficiaryValueDateValidationDone= false;
						isSpotWrnMsgNeeded = false;
						updatedBopSynthesisDetailsTO.clear();
						fxResponseHolder.clear();
						getDetailsPnl().getValueDateTxt().setEnabled(true);
						setDefaultAccountNumber();
					}
				}
			});
		}
		return resetBtn;
	}
	public abstract void reset();

	public SBNavButton getCancelBtn() {
		if (cancelBtn == null) {
			cancelBtn = new SBNavButton("Cancel", "INIcancel");
		}
		return cancelBtn;
	}

		/**
		 * Only debit accounts are requested, for the given payment profile key.
		 */
		public void setupInstrumentResolverQuery(Long ownTransferTypeEntityKey) {
			queryTO = new PaymentAccountQueryTO();
			queryTO.setCreditAccountsInd(false);

			queryTO.setCustomerPaymentProfileKey(ownTransferTypeEntityKey);
			queryTO.setBankingServiceName("InterAccountTransfer");

		}

		/**
		 * setupInstrumentResolverQuery must run first, since queryTO is sent as is. The screen TO
		 * is mapped to the common TO type before it reaches the resolver. Instruments are appended
		 * each call and never cleared here.
		 */
		public void performInstrumentResolverQuery() {
			setupPaymentScreenTO = (SetupPaymentScreenTO) FlowFactory.getInstance().getFlowController().getTO("PaymentAccountList",
					queryTO);
			instrumentResolver = InstrumentFactory.getInstrumentResolverOwnTransfer((za.co.sb.payments.common.to.instruction.SetupPaymentScreenTO) DozerMapper
					.map(setupPaymentScreenTO, za.co.sb.payments.common.to.instruction.SetupPaymentScreenTO.class));

			BankToBankQueryTo bankToBankQueryTo = new BankToBankQueryTo();
			bankToBankQueryTo.setProduct("IAT");
			banktoBankInformationListTO = (BanktoBankInformationListTO) FlowFactory.getInstance().getFlowController()
					.getTO("fetchBanktoBankInformation", bankToBankQueryTo);
			instruments.addAll(DozerMapper.mapList(instrumentResolver.getInstruments(), InstrumentTO.class));
		}

		public void populateDebitAccountTable() {
			// For getting the accounts from IR

			listOfDebitAccounts = instrumentResolver.getOrderingAccountsList();
			
			// Rewrites DomesticAccountNumber in place as "number/serial", for example "123" with
			// serial "01" gives "123/01". This matches the form findCreditAccountKey compares
			// against. Entries with a null serial are left unchanged.
			for (int i = 0; i < listOfDebitAccounts.size(); i++) {
				Data debitAccount = (Data) listOfDebitAccounts.get(i);
				String serialNum = (String)debitAccount.getValue("SerialNumber");
				String acctNum = (String)debitAccount.getValue("DomesticAccountNumber");
				if (serialNum != null)
				debitAccount.addValue("DomesticAccountNumber",acctNum+"/"+serialNum);
			}
			// The combo table and data provider are built only once. Later calls reuse them but
			// still push the fresh account list.
			if (accountExternalDataProvider == null) {
				accountExternalDataProvider = new AccountExternalDataProvider();
				sbComboTable3 = new SBComboTable3(listOfDebitAccounts, "pay_paymentsAccountTable.xml", 0, 6);
				hideColumns(sbComboTable3.getScrollableTable().getSBTable3());
				sbComboTable3.addItemListener(new ItemListener() {

					@Override
					public void itemStateChanged(ItemEvent e) {
						// A new account selection blanks the first row's balance so an old balance
						// is not shown, and re-enables the balance button. This assumes the
						// single-debit table has at least one row.
						AbstractOwnTransferView.this.getTransferFromPnl().getShowBalanceBtn().setEnabled(true);
						List<Data> dataList = AbstractOwnTransferView.this.getTransferFromPnl().getTransferFromSingleDebitTbl().getSBTable3()
								.getTableModel().getData();
						dataList.get(0).addValue("AvailableBalance", "");

					}
				});

				accountExternalDataProvider.setSbComboTable3(sbComboTable3);
				accountExternalDataProvider.setCurrencyComboBox(new SBJComboBox());
			}

			getTransferFromPnl().setAccountExternalDataProvider(accountExternalDataProvider);
			getTransferFromPnl().getTransferFromSingleDebitTbl().getSBTable3()
					.setExternalTableCellRendererProvider(accountExternalDataProvider);
			getTransferFromPnl().getTransferFromSingleDebitTbl().getSBTable3().setExternalTableCellEditorProvider(accountExternalDataProvider);
			
			accountExternalDataProvider.setAccountList(listOfDebitAccounts);
			accountExternalDataProvider.setCurrencyList(new ArrayList<>());
			getTransferFromPnl().populateAccountTable(listOfDebitAccounts);
		}

		public void hideColumns(SBTable3 table) {
			table.hideColumn("KycLegalEntity");
			table.hideColumn("KycAccountFeed");
			table.hideColumn("DebitAllowed");
			table.hideColumn("CreditAllowed");
			table.hideColumn("AccountStatus");
			table.hideColumn("Pledged");
			table.hideColumn("StopDebitsOnly");
			table.hideColumn("StopAllActivities");
			table.hideColumn("Closed");
			table.hideColumn("OtherStatus");
		}

		/**
		 * Requires populateDebitAccountTable to have run first, because
		 * accountExternalDataProvider is created there. Listener fields are registered as they
		 * stand, and each call adds them again.
		 */
		public void addAllListeners() {
			accountExternalDataProvider.getSbComboTable3().addComboTableListener(cboTblAccNumListener);
			accountExternalDataProvider.getCurrencyComboBox().addItemListener(transferCurrencyItemListener);
			getTransferFromPnl().getBtnMultipleAddFromAccount().addActionListener(multipleAccountActionListener);
			getCurrencyDetailsPnl().getFxType().addItemListener(currencyDetailsItemListener);
			getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRateRequestType().addItemListener(rateRequestListener);
			// payTableListener and transferTableListener both go on getModel(), while
			// transferTblModelListener goes on getTableModel(), so one table change can reach all
			// three.
			getTransferToPnl().getTblTransfers().getSBAbstractTable3().getModel().addTableModelListener(payTableListener);
			getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().getRateTxt().addKeyListener(rateTxtFieldKeyListener);
			getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().getQuotationCmbox().addItemListener(quotationCboItemListener);
			getTransferToPnl().getTblTransfers().getSBAbstractTable3().getTableModel().addTableModelListener(transferTblModelListener);
			getTransferToPnl().getTblTransfers().getSBTotalTable3().getTableModel().addTableModelListener(totalRowListener);
			getTransferToPnl().getTblTransfers().getSBAbstractTable3().addPropertyChangeListener(transferAmountItemListener);
			getTransferToPnl().getTblTransfers().getSBAbstractTable3().getModel().addTableModelListener(transferTableListener);
			getTransferToPnl().getBtnRemoveSelected().addActionListener(removeBeneficiaryActionListener);
			getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getExchangeRateInfoCheckBox().addItemListener(exchangeRateCheckBxItemListener);
			final SBDateFormattedField text = getDetailsPnl().getValueDateTxt().getTxtDate();
			text.addPropertyChangeListener(valueDateListener);
		}

		
	
}
