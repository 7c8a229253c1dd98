package za.co.sb.payments.client.instructions.view.iat;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JScrollPane;
import javax.swing.event.TableModelListener;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.calendar.SBDateFormattedField;
import za.co.sb.core.client.components.combobox.SBComboTable3;
import za.co.sb.core.client.components.combobox.SBComboTable3Listener;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.PopupAddParentPanel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.table.SBTableModel3;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.transformer.DozerMapper;
import za.co.sb.payments.client.instructions.view.AccountExternalDataProvider;
import za.co.sb.payments.client.instructions.view.EditableCurrencyDetails;
import za.co.sb.payments.client.instructions.view.FxWarningMessageEvaluator;
import za.co.sb.payments.client.instrumentresolver.InstrumentFactory;
import za.co.sb.payments.common.utils.PaymentConstants;
import za.co.sb.payments.common.utils.payments.instructions.PreBookDealRealTimeAssister;
import za.co.sb.payments.cva.utils.ServerConversionCodes;
import za.co.sb.payments.cva.utils.instrumentresolver.InstrumentResolverOwnTransfer;
import za.co.sb.payments.instructionservice.to.BankToBankQueryTo;
import za.co.sb.payments.instructionservice.to.BanktoBankInformationListTO;
import za.co.sb.payments.instructionservice.to.InstrumentTO;
import za.co.sb.payments.instructionservice.to.PaymentAccountQueryTO;
import za.co.sb.payments.instructionservice.to.SetupPaymentScreenTO;
import za.co.sb.payments.instructionservice.to.TransactionCRUDTO;
import za.co.sb.payments.instructionservice.to.TransactionExchangeRateCRUDTO;
import za.co.sb.payments.to.fx.FxProcessorTO;

public abstract class AbstractEditOwnTransferView extends SBPanel implements PopupAddParentPanel
{
	SBComboTable3 sbComboTable3;
	protected InstrumentResolverOwnTransfer instrumentResolver = null;
	protected Map<String, Double> exchangeRateMap = new HashMap<String, Double>();
	private EditableCurrencyDetails currencyDetailsPnl = null;
	private EditableTransferToPanel transferToPnl = null;
	private SBPanel buttonPnl = null;
	protected SBNavButton submitBtn = null;
	protected SBI18NButton resetBtn = null;
	protected SBNavButton cancelBtn = null;

	protected SBComboTable3Listener cboTblAccNumListener = null;
	protected ItemListener transferCurrencyItemListener = null;
	protected ActionListener multipleAccountActionListener = null;
	protected ActionListener removeBeneficiaryActionListener = null;
	protected ItemListener currencyDetailsItemListener = null;
	protected KeyAdapter rateTxtFieldKeyListener = null;
	protected ItemListener quotationCboItemListener = null;
	protected TableModelListener transferTblModelListener = null;
	protected TableModelListener totalRowListener = null;
	protected PaymentAccountQueryTO queryTO = null;
	protected BanktoBankInformationListTO banktoBankInformationListTO;

	protected PropertyChangeListener transferAmountItemListener = null;
	protected TableModelListener transferTableListener = null;

	private List listOfDebitAccounts = null;

	protected TableModelListener payTableListener = null;
	List<InstrumentTO> instruments = new ArrayList<InstrumentTO>();
	protected ItemListener rateRequestListener = null;
	protected PropertyChangeListener valueDateListener = null;
	protected SetupPaymentScreenTO setupPaymentScreenTO;
	private AccountExternalDataProvider accountExternalDataProvider;
	protected Map<String, FxProcessorTO> fxResponseHolder = new HashMap<String, FxProcessorTO>();
	protected FxWarningMessageEvaluator fxWarningMessageEvaluator = new FxWarningMessageEvaluator();
	protected boolean isSpotValueDateValidationDone = false;
	protected boolean isBeneficiaryValueDateValidationDone = false;
	protected boolean isSpotWrnMsgNeeded = false;

	private ItemListener exchangeRateCheckBxItemListener = null;

	/**
	 * Sets the rate source, quotation method, quotation date and FX contract on the debit
	 * transaction from the mix of rate request types in the transfer table. It then stores the
	 * averaged exchange rate as a string.
	 */
	public TransactionCRUDTO prepareExchangeRate(TransactionCRUDTO debitTransactionCRUDTO)
	{
		SBAbstractTable3 table = getTransferToPnl().getTblTransfers().getSBAbstractTable3();
		int rowCount = table.getRowCount();
		int preBookedDealCount = 0;
		int exchangeRateInfoCount = 0;
		int requestForQuoteCount = 0;

		for (int row = 0; row < rowCount; row++)
		{
			String rateRequestType = table.getTableModel().getAbsoluteValueAt(row, "RateRequestType").toString();
			if ("Pre booked deal".equalsIgnoreCase(rateRequestType))
			{
				preBookedDealCount++;
			}
			else if ("Exchange rate Information".equalsIgnoreCase(rateRequestType))
			{
				exchangeRateInfoCount++;
			}
			else if ("Request for quote".equalsIgnoreCase(rateRequestType))
			{
				requestForQuoteCount++;
			}
		}
		// Each row is matched case-insensitively against three rate request types. If every row
		// has the same type, that type sets the rate source and FX contract. With no rows,
		// rowCount is 0, so this first branch is taken.
		if (preBookedDealCount == rowCount)
		{
			debitTransactionCRUDTO.setRateSource("FXC");
			debitTransactionCRUDTO.setQuotationMethod("Multiplier");
			debitTransactionCRUDTO.setQuotationDate(new Date());
			debitTransactionCRUDTO.setFxContract(ServerConversionCodes.getCurrencyType("Pre booked deal"));
		}
		else if (exchangeRateInfoCount == rowCount)
		{
			debitTransactionCRUDTO.setRateSource("FFX");
			debitTransactionCRUDTO.setQuotationMethod("Multiplier");
			debitTransactionCRUDTO.setQuotationDate(new Date());
			debitTransactionCRUDTO.setFxContract(ServerConversionCodes.getCurrencyType("Exchange rate Information"));
		}
		else if (requestForQuoteCount == rowCount)
		{
			debitTransactionCRUDTO.setRateSource("RTR");
			debitTransactionCRUDTO.setQuotationMethod("Multiplier");
			debitTransactionCRUDTO.setQuotationDate(new Date());
			debitTransactionCRUDTO.setFxContract(ServerConversionCodes.getCurrencyType("Request for quote"));
		}
		else if (preBookedDealCount != rowCount && preBookedDealCount > 0)
		{
			debitTransactionCRUDTO.setRateSource("FFX");
			debitTransactionCRUDTO.setQuotationMethod("Multiplier");
			debitTransactionCRUDTO.setQuotationDate(new Date());
			debitTransactionCRUDTO.setFxContract(ServerConversionCodes.getCurrencyType("Pre booked deal"));
		}
		else if (requestForQuoteCount != rowCount && requestForQuoteCount > 0)
		{
			debitTransactionCRUDTO.setRateSource("FFX");
			debitTransactionCRUDTO.setQuotationMethod("Multiplier");
			debitTransactionCRUDTO.setQuotationDate(new Date());
			debitTransactionCRUDTO.setFxContract(ServerConversionCodes.getCurrencyType("Request for quote"));
		}
		debitTransactionCRUDTO.setExchangeRate(calculateExchangeRate().toString());
		return debitTransactionCRUDTO;

	}

	/**
	 * Averages the rates stored under the keys "0" to "size-1", but divides by the table's row
	 * count, not by the map size. For example, {"0":1.5, "1":2.5} with 2 rows gives 2.0, while the
	 * same map with 3 rows gives about 1.333.
	 */
	public Double calculateExchangeRate()
	{
		SBAbstractTable3 table = getTransferToPnl().getTblTransfers().getSBAbstractTable3();
		int rowCount = table.getRowCount();
		Double exchangeRate = 0.0;
		Double totalExchangeRate = 0.0;
		for (int i = 0; i < exchangeRateMap.size(); i++)
		{
			if (exchangeRateMap.size() > 0)
			{
				exchangeRate = exchangeRateMap.get(String.valueOf(i));

			}
			totalExchangeRate = totalExchangeRate + exchangeRate;
		}
		return (totalExchangeRate / rowCount);
	}

	/**
	 * Convenience method to return and configure the ScrollPane holding the tabbed pane.
	 * 
	 * @return JScrollPane pre-configured
	 */
	private JScrollPane getTransferTOScrollPane()
	{

		// Width is fixed at 200 with no horizontal scrollbar. Height runs from 120 to 500, with
		// vertical scrolling as needed.
		JScrollPane transferToScrollPane = new JScrollPane(getTabbedPane(),
				javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
				javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		transferToScrollPane.setBorder(null);
		transferToScrollPane.setMinimumSize(new Dimension(200, 120));
		transferToScrollPane.setPreferredSize(new Dimension(200, 120));
		transferToScrollPane.setMaximumSize(new Dimension(200, 500));
		transferToScrollPane.setSize(new Dimension(200, 120));
		return transferToScrollPane;
	}

	/**
	 * @return TransferToPanel
	 */
	public EditableTransferToPanel getTransferToPnl()
	{
		// Created lazily, so every caller shares one instance.
		if (transferToPnl == null)
		{
			transferToPnl = new EditableTransferToPanel();
		}
		return transferToPnl;
	}

	/**
	 * @return CurrencyDetailsPanel
	 */
	public EditableCurrencyDetails getCurrencyDetailsPnl()
	{
		if (currencyDetailsPnl == null)
		{
			currencyDetailsPnl = new EditableCurrencyDetails();
		}
		return currencyDetailsPnl;
	}

	/**
	 * @return SBPanel
	 */
	public SBPanel getButtonPnl()
	{
		if (buttonPnl == null)
		{
			buttonPnl = new SBPanel();
			buttonPnl.setLayout(new GridBagLayout());

			// Submit and add-to-batch share cell (0,0). The left inset of 75 moves add-to-batch
			// right of submit, and the right inset of 200 keeps space before the filler.
			GridBagConstraints gcSubmitBtn = new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
					GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
			buttonPnl.add(getSubmitBtn(), gcSubmitBtn);

			GridBagConstraints gcAddToBatchBtn = new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
					GridBagConstraints.NONE, new Insets(0, 75, 0, 200), 0, 0);
			buttonPnl.add(getAddToBatchBtn(), gcAddToBatchBtn);

			// The only column with weight 1, so it takes all spare width and pushes reset and
			// cancel to the right edge.
			GridBagConstraints gcFiller = new GridBagConstraints(1, 0, 1, 1, 1, 0, GridBagConstraints.NORTHWEST,
					GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
			buttonPnl.add(new SBLabel(), gcFiller);

			GridBagConstraints gcResetBtn = new GridBagConstraints(2, 0, 1, 1, 0, 0, GridBagConstraints.NORTHEAST,
					GridBagConstraints.NONE, new Insets(0, 0, 0, 20), 0, 0);
			buttonPnl.add(getResetBtn(), gcResetBtn);

			GridBagConstraints gcCancelBtn = new GridBagConstraints(3, 0, 1, 1, 0, 0, GridBagConstraints.NORTHEAST,
					GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
			buttonPnl.add(getCancelBtn(), gcCancelBtn);
		}

		return buttonPnl;
	}

	public SBNavButton getSubmitBtn()
	{
		if (submitBtn == null)
		{
			submitBtn = new SBNavButton("SubmitOwnTransfer", "INIsubmit");
		}
		return submitBtn;
	}

	public SBI18NButton getResetBtn()
	{
		if (resetBtn == null)
		{
			resetBtn = new SBI18NButton("INIreset");
			resetBtn.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent actionEvent)
				{
					String[] options =
					{ "INIreset", "INIcancel" };
					SBMessage warningMessage = new SBMessage(2, "gWRNreset");
					// The generic reset warning is kept unless the held FX responses make this an
					// FX-based instruction. In that case the responses are revalidated first, and
					// the warning is chosen from the result.
					if (fxWarningMessageEvaluator.validateFxBasedInstruction(fxResponseHolder))
					{
						fxResponseHolder = getCurrencyDetailsPnl().getCurrencyDetailsRealTime().validateInstructionLevelFXCompenent(fxResponseHolder);
						warningMessage = fxWarningMessageEvaluator.evaluateFXWarningMessgaeType(fxResponseHolder,getCurrentInstrument().getGmContactdetails(),"RESET");
					}
					int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(warningMessage, "INIwarning",
							0, 2, options);
					// Option 0 is "INIreset". Listeners are detached before reset() and attached
					// again afterwards, so the changes reset() makes to the fields do not fire
					// them. The FX validation flags and responses are then cleared to match the
					// blank form.
					if (returnValue == 0)
					{
						AbstractEditOwnTransferView.this.resetMessage();
						AbstractEditOwnTransferView.this.removeAllListeners();
						AbstractEditOwnTransferView.this.reset();
						AbstractEditOwnTransferView.this.addAllListeners();
						isSpotValueDateValidationDone = false;
						isBeneficiaryValueDateValidationDone = false;
						isSpotWrnMsgNeeded = false;
						getTabbedPane().setSelectedIndex(0);
						fxResponseHolder.clear();
						getDetailsPnl().getValueDateTxt().setEnabled(true);
					}
				}
			});
		}
		return resetBtn;
	}
	
	/**
	 * Restores the view to its initial state.
	 */
	public abstract void reset();

	/**
	 * @return SBNavButton
	 */
	public SBNavButton getCancelBtn()
	{
		if (cancelBtn == null)
		{
			cancelBtn = new SBNavButton("Cancel", "INIcancel");
		}
		return cancelBtn;
	}

	public void setupInstrumentResolverQuery(Long ownTransferTypeEntityKey)
	{
		// Queries debit accounts only (credit indicator false) for the given profile key, under
		// the InterAccountTransfer service.
		queryTO = new PaymentAccountQueryTO();
		queryTO.setCreditAccountsInd(false);
		queryTO.setCustomerPaymentProfileKey(ownTransferTypeEntityKey);
		queryTO.setBankingServiceName("InterAccountTransfer");

	}

	private String getSelectedAccountBicCode()
	{
		// Reads the BicCode of the row selected in the debit account combo table.
		HashMap debitTransaction = getTransferFromPnl().getAccountNumberComboTable().getSelectedRowValues();
		return (String) debitTransaction.get("BicCode");
	}

	protected void prepareRealTimePreBookDealCrudObject(List<TransactionCRUDTO> creditTransactionCRUDTOList,
			TransactionExchangeRateCRUDTO requestForQouteDealCrudObject, String exchangeRateInformation)
	{
		List<TransactionExchangeRateCRUDTO> transactionExchangeRateCRUDTOList = new ArrayList<TransactionExchangeRateCRUDTO>();
		SBTableModel3 tableModel = getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getPreBookedCurrencyDetails(null).getPrebookedDealTbl(null).getSBAbstractTable3()
				.getTableModel();
		transactionExchangeRateCRUDTOList = PreBookDealRealTimeAssister.extractDataFromPreBookDeal(tableModel, getTransferFromPnl().getSelectedTransferCurrency());
		if (requestForQouteDealCrudObject != null)
		{
			// The request-for-quote deal takes its utilized amount from the request amount text
			// box and is added after the pre-booked deals. new BigDecimal throws
			// NumberFormatException if that text is empty or not a number.
			requestForQouteDealCrudObject.setUtilizedAmount(new BigDecimal(getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRequestAmountTextBox().getText()
					.toString().trim()));
			transactionExchangeRateCRUDTOList.add(requestForQouteDealCrudObject);
		}
		PreBookDealRealTimeAssister.prepareCombinedPrebookDealCrudObject(creditTransactionCRUDTOList, transactionExchangeRateCRUDTOList, exchangeRateInformation,
				getTransferToPnl().getTransferAmountTotal());
		// Credit-side FX amounts are worked out per credit transaction, and only after the
		// combined deal objects are built.
		if (isFxOnCreditTransaction())
		{
			for (TransactionCRUDTO creditTransaction : creditTransactionCRUDTOList)
			{
				PreBookDealRealTimeAssister.prepareRealTimeCreditFxAmount(creditTransaction.getTransactionExchangeRateList());
			}
		}
	}

	protected boolean validateFXConfirmationTransctionLevel()
	{
		int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNautorateConfirm", "PAY_WRNconfirmFXTradeBooking",
				0, 1, PaymentConstants.getProceedCancelOptions());
		// Returns true for option index 1 or for a dialog closed without a choice (-1). Option 0
		// gives false.
		if (returnValue == 1 || returnValue == -1)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * queryTO must already be built by setupInstrumentResolverQuery. The instruments are appended
	 * to the existing list, not put in its place.
	 */
	public void performInstrumentResolverQuery()
	{
		setupPaymentScreenTO = FlowFactory.getInstance().getFlowController().getTO("PaymentAccountList", queryTO);
		instrumentResolver = InstrumentFactory.getInstrumentResolverOwnTransfer(DozerMapper.map(setupPaymentScreenTO,
				za.co.sb.payments.common.to.instruction.SetupPaymentScreenTO.class));

		BankToBankQueryTo bankToBankQueryTo = new BankToBankQueryTo();
		bankToBankQueryTo.setProduct("IAT");
		banktoBankInformationListTO = FlowFactory.getInstance().getFlowController().getTO("fetchBanktoBankInformation", bankToBankQueryTo);

		instruments.addAll(DozerMapper.mapList(instrumentResolver.getInstruments(), InstrumentTO.class));
	}

	public void populateDebitAccountTable()
	{
		listOfDebitAccounts = instrumentResolver.getOrderingAccountsList();
		for (int i = 0; i < listOfDebitAccounts.size(); i++)
		{
			Data debitAccount = (Data) listOfDebitAccounts.get(i);
			String serialNum = debitAccount.getValue("SerialNumber");
			String acctNum = debitAccount.getValue("DomesticAccountNumber");
			// Appends the serial number to the account number on the account Data itself. For
			// example, "123" with serial "01" becomes "123/01". Accounts without a serial number
			// keep the plain number.
			if (serialNum != null)
			{
				debitAccount.addValue("DomesticAccountNumber", acctNum + "/" + serialNum);
			}
		}
		// The combo table and provider are built only on the first call. Later calls reuse them
		// and only reset the account list and clear the currency list.
		if (accountExternalDataProvider == null)
		{
			accountExternalDataProvider = new AccountExternalDataProvider();
			sbComboTable3 = new SBComboTable3(listOfDebitAccounts, "pay_paymentsAccountTable.xml",
					0, 6);
			hideColumns(sbComboTable3.getScrollableTable().getSBTable3());
			accountExternalDataProvider.setSbComboTable3(sbComboTable3);
			accountExternalDataProvider.setCurrencyComboBox(new SBJComboBox());
		}
		getTransferFromPnl().setAccountExternalDataProvider(accountExternalDataProvider);
		getTransferFromPnl().getTransferFromSingleDebitTbl().getSBTable3().setExternalTableCellRendererProvider(accountExternalDataProvider);
		getTransferFromPnl().getTransferFromSingleDebitTbl().getSBTable3().setExternalTableCellEditorProvider(accountExternalDataProvider);
		accountExternalDataProvider.setAccountList(listOfDebitAccounts);
		accountExternalDataProvider.setCurrencyList(new ArrayList<>());
		getTransferFromPnl().populateAccountTable(listOfDebitAccounts);
	}
	
	/**
	 * These status and KYC columns stay in the row data but are not shown in the account drop-down
	 * table.
	 */
	public void hideColumns(SBTable3 table)
	{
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
	 * removeAllListeners runs first, so this can be called again, as reset does.
	 * accountExternalDataProvider is dereferenced at once, so populateDebitAccountTable must have
	 * run before this.
	 */
	public void addAllListeners()
	{
		this.removeAllListeners();
		accountExternalDataProvider.getSbComboTable3().addComboTableListener(cboTblAccNumListener);
		accountExternalDataProvider.getCurrencyComboBox().addItemListener(transferCurrencyItemListener);
		getTransferToPnl().getTblTransfers().getSBAbstractTable3().getModel().addTableModelListener(payTableListener);
		getTransferFromPnl().getBtnMultipleAddFromAccount().addActionListener(multipleAccountActionListener);
		getCurrencyDetailsPnl().getFxType().addItemListener(currencyDetailsItemListener);
		getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().getRateTxt().addKeyListener(rateTxtFieldKeyListener);
		getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().getQuotationCmbox().addItemListener(quotationCboItemListener);
		getTransferToPnl().getTblTransfers().getSBAbstractTable3().getTableModel().addTableModelListener(transferTblModelListener);
		getTransferToPnl().getTblTransfers().getSBTotalTable3().getTableModel().addTableModelListener(totalRowListener);
		getTransferToPnl().getTblTransfers().getSBAbstractTable3().addPropertyChangeListener(transferAmountItemListener);
		getTransferToPnl().getTblTransfers().getSBAbstractTable3().getModel().addTableModelListener(transferTableListener);
		getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRateRequestType().addItemListener(rateRequestListener);
		getTransferToPnl().getBtnRemoveSelected().addActionListener(removeBeneficiaryActionListener);
		SBDateFormattedField text = getValueDateTxt().getTxtDate();
		text.addPropertyChangeListener(valueDateListener);
		getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getExchangeRateInfoCheckBox().addItemListener(exchangeRateCheckBxItemListener);
	}
}
