package za.co.sb.payments.client.instructions.view.iat;

import java.awt.Dimension;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;
import za.co.sb.core.client.authentication.AccessPermissionsSingleton;
import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.components.calendar.SBDateFormattedField;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.PopupAddParentPanel;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.SBTableModel3;
import za.co.sb.core.client.coreexceptions.TanzaniteBusinessException;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.translator.DataTranslator;
import za.co.sb.payments.common.utils.PaymentConstants;
import za.co.sb.payments.common.utils.payments.instructions.PreBookDealRealTimeAssister;
import za.co.sb.payments.cva.utils.ServerConversionCodes;
import za.co.sb.payments.cva.utils.instrumentresolver.InstrumentResolverOwnTransfer;
import za.co.sb.payments.fxservice.to.FXRequestTO;
import za.co.sb.payments.instructionservice.to.InstrumentTO;
import za.co.sb.payments.instructionservice.to.TransactionCRUDTO;
import za.co.sb.payments.instructionservice.to.TransactionExchangeRateCRUDTO;

@SuppressWarnings("serial")
public abstract class AbstractOwnTransferView extends SBPanel implements PopupAddParentPanel
{
	
	private static final Logger log = LoggerFactory.getLoggerComponent().getLogger(className);
	
	protected InstrumentResolverOwnTransfer instrumentResolver = null;

	private String creditAccountCurrency = null;

	private String selectedTransferCurrency = null;
		
	private Integer noOfTransactions = null;
	
	private List listOfCreditAccounts = null;
	
	private List<Data> selectedCreditAccountsDetail = null;
	
	protected boolean canProceed;
	
	private Long selectedDebitAccountId = null;
	
	private List debitAccountsList = null;
	
	protected List<Data> selectedDebitAccountsDetail = null;
	
	private SBLabel lblRowFilter = null;
	
	private SBLabel lblAmount = null;
	
	protected String action;
	
	public String perTransaction = null;
	
	/**
	 * Keyed by the string form of a row index and read back by calculateExchangeRate.
	 */
	protected Map<String, Double> exchangeRateMap=new HashMap<String,Double>();
	

	/**
	 * Only the selected account details are cleared. Currency, counts and account lists keep their
	 * values until the next prepare call.
	 */
	public void resetNavigationInputParameters()
	{
		selectedCreditAccountsDetail = null;
		selectedDebitAccountsDetail = null;

	}


	public void prepareSelectAccountNavParameters()
	{
		setNoOfCreditTransactions();
		setCreditAccountList();
		setTransferCurrency();
		setCreditAccountCurrency();
		populateDebitAccountTable();
		setDebitAccountId();
	}

	public void prepareSelectDebitAccNavParameters()
	{
		setNoOfTransactions();
		setTransferCurrency();
		setDebitAccountId();
		populateDebitAccountTable();
		setCreditAccountCurrency();
		setDebitAccountList();
	}
		

	public Integer getNoOfTransactions()
	{
		return noOfTransactions;
	}

	/**
	 * Method to set the no of CR/DR transactions
	 */
	private void setNoOfTransactions()
	{
		InstrumentTO instrument = getCurrentInstrument();
		//if only one credit transaction is allowed
		if(instrument.getMaxCreditTransactionsAllowed().longValue() == 1L)
		{
			noOfTransactions = this.getTransferFromPnl().getTblTransfers1().getSBAbstractTable3().getRowCount();

		}
		else
			noOfTransactions = this.getTransferToPnl().getTblRowCount();
	}
	
	/**
	 * Method to set the No of CR transactions 
	 */
	private void setNoOfCreditTransactions()
	{
		InstrumentTO instrument = getCurrentInstrument();
		//if only one credit transaction is allowed
		if(instrument.getMaxCreditTransactionsAllowed().longValue() == 1L)
		{
			noOfTransactions = this.getTransferToPnl().getTblRowCount();
		}
		else
		{
			noOfTransactions = this.getTransferFromPnl().getTblTransfers1().getSBAbstractTable3().getRowCount();
		}
		
	}
	public String getCreditAccountCurrency()
	{
		return creditAccountCurrency;
	}

	private void setCreditAccountCurrency()
	{
		creditAccountCurrency = this.getTransferToPnl().getSelectedCreditAccountCurrency();
	}

	public String getTransferCurrency()
	{
		return selectedTransferCurrency;
	}

	public void setTransferCurrency()
	{
		selectedTransferCurrency = this.getTransferFromPnl().getSelectedTransferCurrency();
		// With several debit accounts, the first row's CurrencyCode replaces the panel currency,
		// so the table must hold at least one row.
		if(getMultipleAcctSelected())
		{
			final Data data = getTransferFromPnl().getTblTransfers1().getSBAbstractTable3().getDataForRow(0);
			selectedTransferCurrency =(String) getTransferFromPnl().getTblTransfers1().getSBAbstractTable3().getValue(data, "CurrencyCode");
		}
	}
	
	public List getCreditAccountsList()
	{
		return listOfCreditAccounts;
	}
	
	
	
	public void setCreditAccountList()
	{
		Long accID = null;
		final List<Long> accIDs = new ArrayList<Long>();
		SBTableModel3 tableModel;

		// Precedence is the selected account ID, then the panel account ID. The table rows are
		// used only when several accounts are selected or both IDs are null.
		if (!getMultipleAcctSelected() && (getTransferFromPnl().getSelectedAccountId() != null))
		{
			accID = getTransferFromPnl().getSelectedAccountId();
			accIDs.add(accID);

		}

		else if (!getMultipleAcctSelected() && (getTransferFromPnl().getAccountID() != null))
		{
			accID = getTransferFromPnl().getAccountID();
			accIDs.add(accID);

		}

		else
		{
			tableModel = getTransferFromPnl().getTblTransfers1().getSBAbstractTable3().getTableModel();

			if (tableModel.getRowCount() > 0)
			{
				for (int i = 0; i < tableModel.getRowCount(); i++)
				{
					accID = (Long) tableModel.getAbsoluteValueAt(i, "AccountID");

					accIDs.add(accID);
				}
			}
		}

		//Call for filtering the Credit Account List
		if(accIDs.size()>0)
		{
		listOfCreditAccounts = instrumentResolver.filterCreditAccountList(accIDs,
		        getTransferFromPnl().getSelectedTransferCurrency(),
		        getTransferToPnl().getSelectedCreditAccountCurrency());
		}
		
	}

	/**
	 * Validation of Indicative Rate
	 */
	protected boolean validateIndicativePnl()
	{
		// Prompts only when canProceed is unset, tab index 1 is enabled and the indicative panel
		// is visible. Returns true only for option index 1 or a -1 result; any other choice, or no
		// prompt at all, returns false.
		if(!canProceed  && getTabbedPane().isEnabledAt(1)  && getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().isVisible())
		{
			final int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("MSGindicativeRateForIAT", "INIinformation", 0, 1, PaymentConstants.getProceedCancelOptions());
			if(returnValue == 1 || returnValue == -1)
			{
				return true;
			}
		}
		return false;
	}
	
	
	

	/**
	 * Prepares the real time pre booked deal cru object to be persisted
	 * @param creditTransactionCRUDTOList
	 * @param requestForQouteDealCrudObject
	 * @param exchangeRateInformation
	 */
	protected void prepareRealTimePreBookDealCrudObject(
			List<TransactionCRUDTO> creditTransactionCRUDTOList,
			TransactionExchangeRateCRUDTO requestForQouteDealCrudObject,String exchangeRateInformation)
	{		
		List<TransactionExchangeRateCRUDTO> transactionExchangeRateCRUDTOList = new ArrayList<TransactionExchangeRateCRUDTO>();				
		final SBTableModel3 tableModel = getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getPreBookedCurrencyDetails(null).getPrebookedDealTbl(null).getSBAbstractTable3().getTableModel();
		transactionExchangeRateCRUDTOList = PreBookDealRealTimeAssister.extractDataFromPreBookDeal(tableModel,getTransferFromPnl().getSelectedTransferCurrency());		
				
		if (requestForQouteDealCrudObject != null)
		{
			// The utilized amount is parsed from the request-amount text box, so empty or
			// non-numeric text throws NumberFormatException. This quote object is appended after
			// the pre-booked rows.
			requestForQouteDealCrudObject.setUtilizedAmount(new BigDecimal(getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRequestAmountTextBox().getText().toString().trim()));
			transactionExchangeRateCRUDTOList.add(requestForQouteDealCrudObject);
		}
				
		PreBookDealRealTimeAssister.prepareCombinedPrebookDealCrudObject(
				creditTransactionCRUDTOList, transactionExchangeRateCRUDTOList,
				exchangeRateInformation, getTransferToPnl().getTransferAmountTotal());
				
		// Each credit amount is derived from that transaction's exchange rate list, so this loop
		// stays after the combine call that receives the same transactions.
		if (isFxOnCreditTransaction())// checking credit fx
		{				
			for (TransactionCRUDTO creditTransaction : creditTransactionCRUDTOList)
			{						
				creditTransaction.setAccountCurrencyAmount(PreBookDealRealTimeAssister.prepareRealTimeCreditFxAmount(creditTransaction.getTransactionExchangeRateList()));		
			}						
		}

	}
		
	
	public TransactionCRUDTO prepareExchangeRate(TransactionCRUDTO debitTransactionCRUDTO)
	{
		final SBAbstractTable3 table= getTransferToPnl().getTblTransfers().getSBAbstractTable3();
		int rowCount = table.getRowCount();
		String transactionRateType;
		int preBookedDealCount = 0, exchangeRateInfoCount = 0, requestForQuoteCount = 0;
		for (int row = 0; row < rowCount; row++)
		{
			// Every row must carry a RateRequestType, because toString() on a null value throws
			// NullPointerException.
			transactionRateType = table.getTableModel().getAbsoluteValueAt(row, "RateRequestType").toString();
			
			//To check whether preBookedDeal,ExchangeRateInfo and RequestforQuote are used in the transactions
			
			if ("Pre booked deal".equalsIgnoreCase(transactionRateType))
			{
				preBookedDealCount++;
			}
			else if ("Exchange rate Information".equalsIgnoreCase(transactionRateType))
			{
				exchangeRateInfoCount++;
			}
			else if ("Request for quote".equalsIgnoreCase(transactionRateType))
			{
				requestForQuoteCount++;
			}
			
		}
		// Branch order matters. A uniform rate type gets its own rate source. A mix containing any
		// pre-booked deal gets FFX with the pre-booked contract, and only then is a mix with a
		// quote checked. A mix of other types sets no rate source. An empty table matches this
		// first branch because 0 == 0.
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
		else if ((preBookedDealCount != rowCount) && (preBookedDealCount > 0))
		{
			debitTransactionCRUDTO.setRateSource("FFX");
			debitTransactionCRUDTO.setQuotationMethod("Multiplier");
			debitTransactionCRUDTO.setQuotationDate(new Date());
			debitTransactionCRUDTO.setFxContract(ServerConversionCodes.getCurrencyType("Pre booked deal"));
			
		}
		else if ((requestForQuoteCount != rowCount) && (requestForQuoteCount > 0))
		{
			debitTransactionCRUDTO.setRateSource("FFX");
			debitTransactionCRUDTO.setQuotationMethod("Multiplier");
			debitTransactionCRUDTO.setQuotationDate(new Date());
			debitTransactionCRUDTO.setFxContract(ServerConversionCodes.getCurrencyType("Request for quote"));
			
		}
		
		// The average comes from exchangeRateMap, not from the row counts above, so the map has to
		// be filled before this call.
		debitTransactionCRUDTO.setExchangeRate(calculateExchangeRate().toString());
		return debitTransactionCRUDTO;
	}
	
	/**
	 * Averages the rates in exchangeRateMap, which is keyed by row index as a string ("0", "1",
	 * ...). Keys "0" to size-1 are read, and a missing key repeats the previous rate (0.0 if none
	 * yet). The divisor is the transfer table's row count, not the map size: {"0"=1.5, "1"=2.5}
	 * over 2 rows gives 2.0, and the same map over 4 rows gives 1.0. With zero rows the result is
	 * NaN or infinite.
	 */
	public Double calculateExchangeRate()
	{
		final SBAbstractTable3 table= getTransferToPnl().getTblTransfers().getSBAbstractTable3();
		int rowCount = table.getRowCount();
		Double exchangeRate = 0.0,totalExchangeRate = 0.0;
		for (int i = 0; i < exchangeRateMap.size(); i++)
		{
			if ((exchangeRateMap.get(String.valueOf(i))!= null) && (exchangeRateMap.size()>0) )
			{
				exchangeRate = (Double) exchangeRateMap.get(String.valueOf(i));
			}

			totalExchangeRate += exchangeRate;
		}
		return totalExchangeRate / (rowCount);
	}
	
	
	
	public Long getDebitAccountId()
	{
		return selectedDebitAccountId;
	}

	private void setDebitAccountId()
	{
		
		
		// With one account and both IDs null, selectedDebitAccountId keeps its previous value.
		if(!getMultipleAcctSelected())
		{
			if (getTransferFromPnl().getSelectedAccountId() != null)
				selectedDebitAccountId = getTransferFromPnl().getSelectedAccountId();
			else if (getTransferFromPnl().getAccountID() != null)
				selectedDebitAccountId = getTransferFromPnl().getAccountID();
		}

		else
		{
			// The first table row stands for the debit account, and the multiple-account flag is
			// copied to the transfer-to panel so both panels agree.
			final Data data = getTransferFromPnl().getTblTransfers1().getSBAbstractTable3().getDataForRow(0);

			selectedDebitAccountId = Long.valueOf(getTransferFromPnl().getTblTransfers1().getSBAbstractTable3().getValue(data, "AccountID"));

			// Setting the variable for Multiple Accounts selected
			setMultipleAcctSelected(true);
			getTransferToPnl().setMultipleAcctSelected(true);

		}
	}

	public InstrumentResolverOwnTransfer getInstrumentResolverOwnTransfer(){
		return instrumentResolver;
	}
		
	public boolean checkHasPermission(List<String> faps)
	{
		// A null or empty list grants access. Otherwise every listed permission must be held, and
		// the first missing one returns false.
		if (faps != null && !faps.isEmpty())
		{
			for (String requiredComponentFap : faps) 
			{
				if (!AccessPermissionsSingleton.getInstance().hasPermission(requiredComponentFap)) 
				{
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Method to retrieve the amount label
	 * 
	 * @return lblAmount
	 */
	public SBLabel getAmountLabel()
	{

		if (lblAmount == null)
		{
			lblAmount = new SBLabel();
			// The same 150x22 size is set as minimum, maximum and preferred, so layout managers
			// cannot resize the label.
			Dimension dimensions = new Dimension(150, 22);
			lblAmount.setSize(dimensions);
			lblAmount.setMinimumSize(dimensions);
			lblAmount.setMaximumSize(dimensions);
			lblAmount.setPreferredSize(dimensions);
		}
		return lblAmount;
	}
	
	
	
	/**
	 * validates the fx confirmation 
	 */
	protected boolean validateFXConfirmation()
	{
		if (!canProceed && !isTransactionFxApplicableOnBoth() && getTabbedPane().isEnabledAt(1) && (getCurrencyDetailsPnl().getFxType().getSelectedItem() == "Auto rate" || getCurrencyDetailsPnl().getFxType().getSelectedItem() == "Request for quote"))
		{
			final int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNautorateConfirm", "PAY_WRNconfirmFXTradeBooking", 0, 1, PaymentConstants.getProceedCancelOptions());
			if (returnValue == 1 || returnValue == -1)
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Preparetion of FXRequestTO for PBD
	 * 
	 * @return FXRequestTO request
	 */
	protected FXRequestTO preparePBDRequestTO(FXRequestTO pBDRequestTO)
	{
		// A non-null request is returned unchanged. Only a newly built request is registered on
		// the real-time panel and through setRequestTO.
		if (pBDRequestTO == null)
		{
			pBDRequestTO = new FXRequestTO();
			pBDRequestTO.setInstrumentType("IAT");
			pBDRequestTO.setTransferCurrency(getTransferFromPnl().getSelectedTransferCurrency());
			pBDRequestTO.setOrderCurrency(getTransferFromPnl().getSelectedAccountBaseCurrency());
			pBDRequestTO.setCustomerNumber(getLegalDebitAccountOwner());
			pBDRequestTO.setBeneficaryCurrency(getTransferToPnl().getSelectedCreditAccountCurrency());
			pBDRequestTO.setReqtimestamp(new Date());
			try
			{
				pBDRequestTO.setValueDate(getDetailsPnl().getValueDateTxt().getSelectedDate(SBDateFormattedField.DateType.FROM_DATE).getTime());
			}
			catch (TanzaniteBusinessException e)
			{
				log.info("Error occured in "+e);
			}
			pBDRequestTO.setReqType("Pre booked deal");
			getCurrencyDetailsPnl().getCurrencyDetailsRealTime().setpBRequestTO(pBDRequestTO);
			this.setRequestTO(pBDRequestTO);
		}
		return pBDRequestTO;
	}

	/**
	 * preparation of Request for Quote
	 * 
	 * @param rfqRequestTO
	 * @param isPDBRFQ
	 * @return FXRequestTO requestTO
	 */
	protected FXRequestTO prepareRFQRequestTOforTransaction(FXRequestTO rfqRequestTO, boolean isPDBRFQ)
	{
		// Unlike preparePBDRequestTO, a request built here is only returned and is not stored on
		// any panel.
		if (rfqRequestTO == null)
		{
			rfqRequestTO = new FXRequestTO();
			rfqRequestTO.setInitiatinguserid(UserSingleton.getPersonId());
			// Amount precedence: a non-null perTransaction takes the selected row amount, then a
			// pre-booked quote takes the text-box amount, and otherwise the table total is used.
			if(perTransaction != null)
			{
				rfqRequestTO.setAmount(getTransferToPnl().getSelectedTransferAmount());
			}
			else if (isPDBRFQ)
			{
				rfqRequestTO.setAmount(new BigDecimal(getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRequestAmountTextBox().getText().toString().trim()));
			}
			else
			{
				rfqRequestTO.setAmount(getTransferToPnl().getTransferAmountTotal());
			}
			rfqRequestTO.setOrderCurrency(getTransferFromPnl().getSelectedAccountBaseCurrency());
			rfqRequestTO.setTransferCurrency(getTransferFromPnl().getSelectedTransferCurrency());
			rfqRequestTO.setInstrumentType("IAT");
			rfqRequestTO.setOrderingAccount(getTransferFromPnl().getSelectedAccountNumber());
			rfqRequestTO.setCustomerNumber(getLegalDebitAccountOwner());
			rfqRequestTO.setBeneficaryCurrency(getTransferToPnl().getSelectedCreditAccountCurrency());
			rfqRequestTO.setCountry(getCurrentInstrument().getFxCurrencyCode());
			rfqRequestTO.setBIC(getSelectedAccountBicCode());
			rfqRequestTO.setBeneficiaryBIC(getTransferToPnl().getCreditAccountBankBic());
			rfqRequestTO.setReqtimestamp(new Timestamp(new Date().getTime()));
			try
			{
				rfqRequestTO.setValueDate(getDetailsPnl().getValueDateTxt().getSelectedDate(SBDateFormattedField.DateType.FROM_DATE).getTime());
			}
			catch (TanzaniteBusinessException e)
			{
				log.info("Error occured in "+e);
			}
			rfqRequestTO.setReqType("Request for quote");
		}
		return rfqRequestTO;
	}
	
	/**
	 * Validation of FX Confirmation at Transaction Level
	 */
	protected boolean validateFXConfirmationTransctionLevel()
	{
		// Always prompts, with no canProceed or tab checks. It follows the same true/false rule as
		// validateIndicativePnl.
		final int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNautorateConfirm", "PAY_WRNconfirmFXTradeBooking", 0, 1,
		        PaymentConstants.getProceedCancelOptions());
		if (returnValue == 1 || returnValue == -1)
		{
			return true;
		}
		return false;
	}

	/**
	 * returns the list of Debit Accounts
	 */
	public List getDebitAccountsList()
	{
		return debitAccountsList;
	}

	/**
	 * Builds the filtered list of debit accounts matching the selected debit account number
	 */
	public void setDebitAccountList()
	{
		final List<Long> acctIDs = new ArrayList<Long>();
		SBTableModel3 tableModel;
		String acctNum;
		//To set the Debit Account Number,selected in the drop down or the accound number in the first row.
		if(getTransferFromPnl().getAccountNumberComboTable().getSelectedItem() != null)
		{
			acctNum = getTransferFromPnl().getAccountNumberComboTable().getSelectedItem().toString();
			tableModel = getTransferFromPnl().getAccountNumberComboTable().getScrollableTable().getSBAbstractTable3().getTableModel();
		}
		else
		{
			final Data data = getTransferFromPnl().getTblTransfers1().getSBAbstractTable3().getDataForRow(0);
			acctNum= (String) getTransferFromPnl().getTblTransfers1().getSBAbstractTable3().getValue(data, "DomesticAccountNumber");
			tableModel = getTransferFromPnl().getTblTransfers1().getSBAbstractTable3().getTableModel();
		}
		if (tableModel.getRowCount() > 0)
		{
			for (int i = 0; i < tableModel.getRowCount(); i++)
			{
				final Long acctID = new Long(tableModel.getAbsoluteValueAt(i, "AccountID").toString());

				// Rows are matched by DomesticAccountNumber, so several account IDs can share one
				// number.
				if (acctNum.equals(tableModel.getAbsoluteValueAt(i, "DomesticAccountNumber").toString()))

				{
					acctIDs.add(acctID);
				}
			}
		}

		
		// Unlike the credit list, this is filtered even when no IDs matched. The result is then
		// converted to Data objects.
		debitAccountsList = instrumentResolver.filterDebitAccountList(acctIDs, getTransferToPnl().getSelectedCreditAccountCurrency(), getTransferToPnl().getSelectedCreditAccountCurrency());
		debitAccountsList = DataTranslator.getListOfDataFromTOList(debitAccountsList);
	}

	public List<Data> getSelectedDebitAccountsDetail()
	{
		return selectedDebitAccountsDetail;
	}

	public void setSelectedDebitAccountsDetail(ArrayList<Data> selectedDebitAccountsDetail)
	{
		this.selectedDebitAccountsDetail = selectedDebitAccountsDetail;
	}

	/**
	 * Method to Retrieve the Row Filter Label
	 */
	public SBLabel getLblRowFilter()
	{
		if (lblRowFilter == null)
		{
			lblRowFilter = new SBLabel(" ");
		}
		return lblRowFilter;
	}
	
	public String getAction()
	{
		return action;
	}
	
	public void setAction(String action)
	{
		this.action = action;
	}

	public void enableMultipleAccountButton(boolean enable) {
		getTransferFromPnl().getBtnMultipleAddFromAccount().setEnabled(enable);
	}
	
}
