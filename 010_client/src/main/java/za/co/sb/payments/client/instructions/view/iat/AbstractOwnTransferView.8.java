package za.co.sb.payments.client.instructions.view.iat;

import java.awt.Color;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.event.TableModelListener;
import za.co.sb.core.client.authentication.AccessPermissionsSingleton;
import za.co.sb.core.client.components.calendar.SBDateFormattedField;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.navigation.PopupAddParentPanel;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.SBTableModel3;
import za.co.sb.core.client.components.table3.xml.ColumnDefinition;
import za.co.sb.core.client.coreexceptions.TanzaniteBusinessException;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.client.utils.currency.CurrencyDetails;
import za.co.sb.core.client.utils.timezone.DateUtilities;
import za.co.sb.core.client.utils.timezone.SBTimeZones3;
import za.co.sb.core.common.to.IssueTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.payments.client.exception.CurrencyRateNotDefinedException;
import za.co.sb.payments.client.instructions.view.tpp.FxHelper;
import za.co.sb.payments.client.instructions.view.tpp.TransactionTypeComboRenderer;
import za.co.sb.payments.cva.utils.GenerateTokenUtil;
import za.co.sb.payments.cva.utils.instrumentresolver.InstrumentResolverOwnTransfer;
import za.co.sb.payments.instructionservice.to.CounterPartyDetailTO;
import za.co.sb.payments.instructionservice.to.CuttOffLimitRequestResponseTO;

public abstract class AbstractOwnTransferView extends SBPanel implements PopupAddParentPanel {
	private static final String className		= AbstractOwnTransferView.class.getName();
	private static final Logger	log				= LoggerFactory.getLoggerComponent().getLogger(className);

	protected InstrumentResolverOwnTransfer instrumentResolver		= null;
	public boolean isRateRequestTypeSelected=false;

	private EditableTransferToPanel		transferToPnl				= null;

	protected ItemListener				transferCurrencyItemListener	= null;

	protected TableModelListener transferTblModelListener	= null;
	protected TableModelListener totalRowListener			= null;

	private boolean						currenciesRestricted		= false;
	private List<Data>					selectedCreditAccountsDetail		= null;
	protected PropertyChangeListener transferAmountItemListener = null;
	protected TableModelListener transferTableListener			= null;
	protected List<Data>				selectedDebitAccountsDetail		= null;
	public String						entireInstruction			= null;
	public String						perTransaction				= null;
	protected boolean isSpotValueDateValidationDone					= false;
	protected boolean isBeneficiaryValueDateValidationDone			= false;
	protected boolean						isSpotWrnMsgNeeded			= false;

	protected FxHelper fxHelper						= new FxHelper();
	private boolean					isOnSelectionOfBeneficiary	= false;


	/**
	 * Rebuilds the transfer currency combo from the debit account currency, then the credit
	 * account currency, then the previous selection, keeping each only if the ordering account
	 * allows it. The item listener is detached throughout so clearing and refilling the combo does
	 * not fire currency-change handling for every intermediate state.
	 */
	protected void restrictTransferCurrencies() {
		final SBJComboBox cbxTransferCurrency = getTransferFromPnl().getTransferCurrencyCmbox();
		cbxTransferCurrency.removeItemListener(transferCurrencyItemListener);

		// The selection is captured before the combo is cleared so it can be restored once the
		// allowed items are re-added.
		Object selectedItem = cbxTransferCurrency.getSelectedItem();

		clearTransferCurrencies();

		currenciesRestricted = true;

		final Set<String> availableTransferCurrencies = instrumentResolver
																			.getTransferCurrenciesForOrderingAccount(
																																	getTransferFromPnl()
																																						.getSelectedAccountId());

		final String debitAccountCurrency = getTransferFromPnl()
																.getSelectedAccountCurrency();
		final String creditAccountCurrency = transferToPnl.getSelectedCreditAccountCurrency();
		if (debitAccountCurrency != null) {
			// The debit account currency goes in first, so when it is allowed it sits at index 0
			// and becomes the fallback selection below.
			if		(availableTransferCurrencies != null && availableTransferCurrencies.contains(debitAccountCurrency)) {
                cbxTransferCurrency.addItem(debitAccountCurrency);			}

			if (selectedItem == null) {
				selectedItem = cbxTransferCurrency.getSelectedItem();
			}
			// Without this permission the combo offers at most the debit account currency.
			if (AccessPermissionsSingleton.getInstance().hasPermission("SelfPaymentsInterAccountTransferNonBase")) {
				if (!creditAccountCurrency.trim().equals("") && !creditAccountCurrency.equals(debitAccountCurrency)
						&& availableTransferCurrencies != null
						&& availableTransferCurrencies.contains(creditAccountCurrency)) {
					cbxTransferCurrency.addItem(creditAccountCurrency);
				}
				// A previous selection that is neither the debit nor the credit currency is kept
				// only if it is still allowed for the ordering account, so switching accounts can
				// drop it.
				if (!selectedItem.equals(debitAccountCurrency) && !selectedItem.equals(creditAccountCurrency)
						&& availableTransferCurrencies != null
						&& availableTransferCurrencies.contains(selectedItem)) {
					cbxTransferCurrency.addItem(selectedItem);
				}
			}
		}
		cbxTransferCurrency.setSelectedItem(selectedItem);
		// If the previous selection is no longer in the list, the first item is selected, normally
		// the debit account currency.
		if (cbxTransferCurrency.getSelectedIndex() == -1 && cbxTransferCurrency.getItemCount() > 0) {
			cbxTransferCurrency.setSelectedIndex(0);
		}
		getTransferFromPnl().setPreviousSelectedTransferCurrency();
		// Handling selection of currencies in transfer from panel
		if (getTransferFromPnl().getSelectedTransferCurrency() == null ) {
			// When nothing ended up selected, the previous selection is put back into the combo
			// even though it is not in the allowed set, so the panel never shows an empty transfer
			// currency.
			getTransferFromPnl().getTransferCurrencyCmbox().addItem(selectedItem);
			getTransferFromPnl().getTransferCurrencyCmbox().setSelectedItem(selectedItem);
			getTransferFromPnl().getTransferCurrencyCmbox().setSelectedIndex(0);
		}
		// Re-attached only after the final selection is set, so the listener sees no change from
		// the rebuild itself.
		cbxTransferCurrency.addItemListener(transferCurrencyItemListener);
	}

	protected void enableCreditColumn() {
		Object selectedTransferCurrency = getTransferFromPnl().getSelectedTransferCurrency();
		if (selectedTransferCurrency != null) {
			getTransferToPnl().enableCreditColumn(selectedTransferCurrency.toString());
		}
	}

	/**
	 * Rewrites the CreditAmount of every transfer row from its TransferAmount. The listeners are
	 * detached and re-attached as one set so the per-row writes do not trigger total-row or
	 * amount-change handling for each row.
	 */
	public void recalculateCreditAmountColumn() {
		//Remove table listeners while the credit amounts are recalculated
		getTransferToPnl().getTblTransfers().getSBAbstractTable3().getTableModel()
				.removeTableModelListener(transferTblModelListener);
		getTransferToPnl().getTblTransfers().getSBTotalTable3().getTableModel().removeTableModelListener(totalRowListener);
		getTransferToPnl().getTblTransfers().getSBAbstractTable3().removePropertyChangeListener(transferAmountItemListener);
		getTransferToPnl().getTblTransfers().getSBAbstractTable3().getModel().removeTableModelListener(transferTableListener);

		final SBAbstractTable3 transferTable = getTransferToPnl().getTblTransfers().getSBAbstractTable3();

		final ColumnDefinition creditAccountColumnDefinition = transferTable.getTableModel()
				.getColumnDefinition(transferTable.getTableModel().getColumnDefinitionIndex("CreditAmount"));

		// The rows are recalculated only when CreditAmount is shown and the table has exactly ten
		// columns; otherwise the listeners are simply re-attached.
		if (creditAccountColumnDefinition.isVisible() && transferTable.getColumnCount() == 10) {
			for (int i = 0; i < getTransferToPnl().getTblRowCount().intValue(); i++) {
				setCreditAmountInRow(i);
			}
		}

		getTransferToPnl().getTblTransfers().getSBAbstractTable3().getTableModel()
				.addTableModelListener(transferTblModelListener);
		getTransferToPnl().getTblTransfers().getSBTotalTable3().getTableModel().addTableModelListener(totalRowListener);
		getTransferToPnl().getTblTransfers().getSBAbstractTable3().addPropertyChangeListener(transferAmountItemListener);
		getTransferToPnl().getTblTransfers().getSBAbstractTable3().getModel()
				.addTableModelListener(transferTableListener);
	}

	private void setCreditAmountInRow(int updateRowNO) {
		final SBAbstractTable3 transferTable = getTransferToPnl().getTblTransfers().getSBAbstractTable3();
		final SBTableModel3 tableModel = transferTable.getTableModel();
		int colInd = tableModel.getColumnDefinitionIndex("TransferAmount");

		// TransferAmount is cast to BigDecimal, so the cell must hold a BigDecimal or null here.
		BigDecimal transferAmountValue = (BigDecimal)tableModel.getValueAt(updateRowNO, colInd);
		BigDecimal creditAmountValue = calculateAmount(transferAmountValue);
		final ColumnDefinition creditAccountColumnDefinition = transferTable.getTableModel()
				.getColumnDefinition(transferTable.getTableModel().getColumnDefinitionIndex("CreditAmount"));

		colInd = tableModel.getColumnDefinitionIndex("CreditAmount");

		if (creditAccountColumnDefinition.isVisible())
            tableModel.setValueAt(creditAmountValue, updateRowNO, colInd);
	}

	public abstract void prepareCRUDTO();

	/**
	 * Handles the accounts picked in either popup: debit accounts when the action is
	 * "TransferFromPopup", credit accounts otherwise. It returns the CurrencyCode of the first
	 * credit row, or null when the table is empty or no spot rate is defined.
	 */
	@Override
	public Object processPopupAdd() {
		resetMessage();
		String senderCurrency=null;
		if (getAction() != null && getAction().equals("TransferFromPopup")) {
			addDebitAccountsToTable();
			// Switching the action sends the next popup add to the credit side.
			setAction("TransferToPopup");
		} else {
			addCreditAccountsToTable();
			setAction(getAction());
		}
		try {
			// Spot rates are populated only for a single debit account: from the debit account, or
			// once per selected credit account.
			if (!getMultipleAcctSelected()) {
				if (useDebitAccountForCurrencyDetails()) {
					getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().populateSpotRate(
							getTransferFromPnl().getSelectedTransferCurrency(),
							getTransferFromPnl().getSelectedAccountCurrency(),
							getTransferFromPnl().getSelectedAccountBankCode());
				} else if (selectedCreditAccountsDetail != null) {
					for (Data data : selectedCreditAccountsDetail) {
						getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl()
								.populateSpotRateForCreditAccount(getTransferFromPnl().getSelectedTransferCurrency(),
										data.getValue("CurrencyCode"), data.getValue("BicCode"));
					}
				}
			}
		} catch (CurrencyRateNotDefinedException crnd) {
			// Rows already inserted above stay in the tables, but the BOP, compliance, value-date
			// and cut-off steps are skipped.
			return null;
		}
		enableBOPColumn();
		enableComplianceInformation();
		enableBopLink();
		getFutureDateValidatorHelper().disableValueDate(getDetailsPnl().getValueDateTxt(),
				getCurrentInstrument());
		if (isTransactionFxApplicableOnBoth() && !isDirectDealerClient()) {
			if (entireInstruction != null) {
				getCurrencyDetailsPnl().getCurrencyDetailsRealTime().updateRateRequestType("InterAccountTransfer");
				
			} else if (perTransaction != null) {
				final TransactionTypeComboRenderer transactionTypeComboRenderer = (TransactionTypeComboRenderer) getTransferToPnl().getTblTransfers().getSBTotalTable3()
						.getComboRendererDataProvider();
				transactionTypeComboRenderer.setNonDirectDealer(!isDirectDealerClient());
				
			}
		} 
		// The cut-off check runs only until it has been done once, because
		// checkTransactionwithinCutOff sets this flag after calling the service.
		if (!isBeneficiaryValueDateValidationDone)
			checkTransactionwithinCutOff(selectedCreditAccountsDetail,true)	;	

		// Return the currency of the first credit account, if any
		if (getTransferToPnl().getTblTransfers().getSBAbstractTable3().getTableModel().getRowCount() > 0) {
			senderCurrency = (String) (getTransferToPnl().getTblTransfers()
					.getSBAbstractTable3().getTableModel().getAbsoluteValueAt(
							0, "CurrencyCode"));
		}
		return senderCurrency ;
	}
     
	/**
	 * Sends the selected beneficiaries to the cut-off time check and applies any corrected value
	 * date. It returns null, with nothing changed, when the list is empty or the instrument does
	 * not have its ordering cut-off check set to "Y".
	 */
	private CuttOffLimitRequestResponseTO checkTransactionwithinCutOff(List<Data> dataList,boolean isSelectBeneficiarySelected) {
		CuttOffLimitRequestResponseTO cuttOffLimitRequestResponseTO = null;

		if(dataList != null && dataList.size() > 0 && !dataList.isEmpty() && getCurrentInstrument() != null && "Y".equalsIgnoreCase(getCurrentInstrument().getOrderingCutoffTimeCheck())) {
			cuttOffLimitRequestResponseTO = new CuttOffLimitRequestResponseTO();
			List<CounterPartyDetailTO> beneficiaryList = new ArrayList<CounterPartyDetailTO>();
			CounterPartyDetailTO counterpartdetails = new CounterPartyDetailTO();

			for (Data data : dataList) {
				counterpartdetails.setCountryCode(data.getValue("CountryCode"));
				counterpartdetails.setBicSwiftCode(data.getValue("BicCode"));
				counterpartdetails.setCurrency(data.getValue("CurrencyCode"));
			
			beneficiaryList.add(counterpartdetails);
			}
			cuttOffLimitRequestResponseTO.setCounterPartyDetails(beneficiaryList);

			if (getTransferFromPnl().getSelectedAccountId() != null && getTransferFromPnl().getSelectedTransferCurrency() != null && getDetailsPnl().getValueDateTxt().getTxtDate() != null) {
				cuttOffLimitRequestResponseTO.setTransferCurrencyCode(getTransferFromPnl().getSelectedTransferCurrency());
				cuttOffLimitRequestResponseTO.setPaymentType("IAT");
				cuttOffLimitRequestResponseTO.setOrderingCurrencyCode(getTransferFromPnl().getSelectedAccountBaseCurrency());
				try {
					cuttOffLimitRequestResponseTO.setValueDate(getDetailsPnl().getValueDateTxt().getSelectedDate(SBDateFormattedField.DateType.FROM_DATE));

					// A value date of today, as seen in the server time zone, leaves the spot
					// validation pending. Any other date marks it done on both the request and
					// this view.
					if (!isSpotValueDateValidationDone && DateUtilities.isDateTheSameAsTodayIgnoringTime(getDetailsPnl().getValueDateTxt()
							.getSelectedDate(SBDateFormattedField.DateType.TO_DATE), SBTimeZones3.resolveTimeZoneById("SERVER")))
					{
						cuttOffLimitRequestResponseTO.setSpotDateValidationDone(false);
					}
					else {
						isSpotValueDateValidationDone = true;
						cuttOffLimitRequestResponseTO.setSpotDateValidationDone(true);
					}


				} catch (TanzaniteBusinessException e) {
					// A failure reading the value date is only logged, and the request is still
					// sent without those fields.
					log.info("Failure in cutoftimes" + e);
				}
				cuttOffLimitRequestResponseTO.setOrderingBic(getTransferFromPnl().getSelectedAccountBankCode());
			}
			if (getCurrentInstrument() != null) {
				cuttOffLimitRequestResponseTO.setInstrumentDetails(getCurrentInstrument());
			}
			cuttOffLimitRequestResponseTO = fxHelper.cutOffTimeCheck(cuttOffLimitRequestResponseTO);
			isBeneficiaryValueDateValidationDone = true;
			if(cuttOffLimitRequestResponseTO.getCorrectedValueDate() !=null) {
				getDetailsPnl().getValueDateTxt().setSelectedDate(cuttOffLimitRequestResponseTO.getCorrectedValueDate());				
				// The date field turns orange only for spot-value-date instruments whose first
				// returned issue is "spotDayValidation". Any other corrected date resets it to
				// white and clears the spot warning.
				if("Yes".equalsIgnoreCase(getCurrentInstrument().getSpotValueDate()) && ((IssueTO) cuttOffLimitRequestResponseTO.getIssueLogTo().get(0)).getIssueReference().equalsIgnoreCase("spotDayValidation")) {
					getDetailsPnl().getValueDateTxt().getTxtDate().setBackground(Color.ORANGE);
					isSpotValueDateValidationDone = cuttOffLimitRequestResponseTO.isSpotDateValidationDone();
					repaint();
					isSpotWrnMsgNeeded = true;
				}else {
					getDetailsPnl().getValueDateTxt().getTxtDate().setBackground(Color.WHITE);
					repaint();
					isSpotWrnMsgNeeded =false;
				}
			}
			isOnSelectionOfBeneficiary = isSelectBeneficiarySelected;
		} 
		return cuttOffLimitRequestResponseTO;	
	}

	/**
	 * Appends the selected credit accounts as new "create" rows and rewrites the total debit
	 * label.
	 */
	private void addCreditAccountsToTable() {
		isRateRequestTypeSelected=false;
		// Add Data to Credit Panel
		if (selectedCreditAccountsDetail != null) {
			log.logp(Level.FINE, className, "setSelectedCreditAccountsDetail", "Entering");

			String totalDebitAmount = getTransferFromPnl().getTotalDebitAmount().getText();
			String currency = null;
			if (getMultipleAcctSelected()) {
				currency = getTransferFromPnl().getTblTransfers1().getSBAbstractTable3().getTableModel()
						.getAbsoluteValueAt(0, "CurrencyCode").toString();
			} else if (getTransferFromPnl().getTransferCurrencyCmbox() != null && getTransferFromPnl().getTransferCurrencyCmbox().getSelectedItem() != null) {
				currency = getTransferFromPnl().getTransferCurrencyCmbox().getSelectedItem().toString();
			}
			
			// The label is shown as amount plus "(currency)", for example "1,234.50(ZAR)", which
			// becomes "1234.50" once the suffix and grouping commas are removed.
			if (totalDebitAmount != null && totalDebitAmount.contains("(")) {
				int braceStrtIndex = totalDebitAmount.indexOf("(");
				totalDebitAmount = totalDebitAmount.substring(0, braceStrtIndex);
			}
			totalDebitAmount = totalDebitAmount.replaceAll(",", "");
			int i = 0;
			for (Data data : selectedCreditAccountsDetail) {
				data.addValue("UniqueColumnID", GenerateTokenUtil.getNewRequestToken());
				// Row numbers continue from the current row count: with 3 rows present, the new
				// rows get 3, 4 and so on.
				data.addValue("RowNum",
						String.valueOf(getTransferToPnl().getTblTransfers().getSBAbstractTable3().getRowCount() + i++));
				data.addValue("TransactionAction", "create");
				// With several debit accounts, every new credit row takes the whole total debit
				// amount.
				if (getMultipleAcctSelected() && totalDebitAmount != null && !"".equals(totalDebitAmount)) {
					data.addValue("TransferAmount",totalDebitAmount);
				}
			}
			getTransferToPnl().getTblTransfers().getSBAbstractTable3().insertData(selectedCreditAccountsDetail);
					
			totalDebitAmount = CurrencyDetails.getInstance().getFormattedAmount(totalDebitAmount, currency);
			getTransferFromPnl().getTransferToPanel().getTotalDebitAmount()
					.setText(totalDebitAmount + "(" + currency + ")");
			// Currency restriction applies only to the single debit account case.
			if(!getMultipleAcctSelected()) {
			restrictTransferCurrencies();
			}
			log.logp(Level.FINE, className, "setSelectedCreditAccountsDetail", "Exit");
		}
	}

	/**
	 * Appends the selected debit accounts and adds each row's TransferAmount to the running total
	 * debit label. The currency is read from row 0 of the debit table before the new rows are
	 * inserted, so that table must already hold a row.
	 */
	private void addDebitAccountsToTable() {
		final SBAbstractTable3 sbTable3 = getTransferFromPnl().getTblTransfers1().getSBAbstractTable3();

			if (selectedDebitAccountsDetail != null && selectedDebitAccountsDetail.size() > 0) {
			List<Data> dataList = new ArrayList<Data>();

			log.logp(Level.FINE, className, "setselectedDebitAccountsDetail", "Entering");
			String currency = getTransferFromPnl().getTblTransfers1().getSBAbstractTable3().getTableModel()
					.getAbsoluteValueAt(0, "CurrencyCode").toString();
			String transferAmount = "";
			BigDecimal delAmount = new BigDecimal(0);
			final SBTableModel3 tableModel = getTransferFromPnl().getTransferToPanel().getTblTransfers()
					.getSBAbstractTable3().getTableModel();
			// The credit rows' TransferAmount column is zeroed first, so the new total can be
			// written to the first credit row.
			tableModel.updateColumn(delAmount,tableModel.getColumnDefinitionIndex("TransferAmount"));
			for (Data data : selectedDebitAccountsDetail) {
				dataList.add(data);
				// A row without its own TransferAmount reuses the amount of the previous row.
				if(data.getValueKeyList().contains("TransferAmount") && data.getValue("TransferAmount") != null){
					transferAmount = data.getValue("TransferAmount");
					}
				String totalDebitAmount = getTransferFromPnl().getTotalDebitAmount().getText();
				// The label is re-read on every iteration, so totals accumulate: a label of
				// "1,000.00(USD)" plus rows of 250 and 100 ends as 1350.0 before formatting.
				if (totalDebitAmount != null && totalDebitAmount.contains("(")) {
					int braceStrtIndex = totalDebitAmount.indexOf("(");
					totalDebitAmount = totalDebitAmount.substring(0, braceStrtIndex);
					totalDebitAmount = totalDebitAmount.replaceAll(",", "");
				}

					if (transferAmount != null) {
                         if(totalDebitAmount != null && !transferAmount.trim().isEmpty()	) {
						// An empty label counts as zero.
						if(totalDebitAmount.trim().isEmpty())
							totalDebitAmount = "0.00";

					// The sum uses double arithmetic and String.valueOf, so the value passed on
					// looks like "1250.0" before it is formatted.
					double totalDebitValue = Double.parseDouble(totalDebitAmount);
					double transferAmountValue = Double.parseDouble(transferAmount);
					double result = totalDebitValue + transferAmountValue;

                        String amtValue = String.valueOf(result);
					// Only the first credit row receives the summed amount.
					if (selectedCreditAccountsDetail != null && tableModel.getRowCount() != 0) {
						getTransferToPnl().getTblTransfers().getSBAbstractTable3().setValueAt(amtValue, 0,
								"TransferAmount");
					}
                          String finalValue = CurrencyDetails.getInstance().getFormattedAmount(amtValue, currency);
					getTransferFromPnl().getTotalDebitAmount().setText(finalValue + "(" + currency + ")");
					if (tableModel.getRowCount() != 0) {
                             getTransferToPnl().setTotalDebitAmount(finalValue + "(" + currency + ")");
						}

                 }
                         else 
                                 	getTransferFromPnl().getTotalDebitAmount().setText(totalDebitAmount + "(" + currency + ")");
				}

				}

			sbTable3.insertData(dataList);
			
			

			log.logp(Level.FINE, className, "setselectedDebitAccountsDetail", "Exit");
		}
	}


	public void setSelectedCreditAccountsDetail(ArrayList<Data> selectedCreditAccounts) {
		this.selectedCreditAccountsDetail = selectedCreditAccounts;

	}
}
