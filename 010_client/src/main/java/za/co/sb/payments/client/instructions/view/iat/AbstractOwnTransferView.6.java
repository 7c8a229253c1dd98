package za.co.sb.payments.client.instructions.view.iat;
import java.awt.event.ItemListener;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.navigation.PopupAddParentPanel;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.SBTableModel3;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.currency.CurrencyDetails;
import za.co.sb.core.transformer.DozerMapper;
import za.co.sb.payments.common.utils.PaymentConstants;
import za.co.sb.payments.cva.utils.instrumentresolver.InstrumentResolverOwnTransfer;
import za.co.sb.payments.instructionservice.to.AccountTO;
import za.co.sb.payments.instructionservice.to.InstructionCRUDTO;
import za.co.sb.payments.instructionservice.to.InstrumentTO;
import za.co.sb.payments.instructionservice.to.PaymentAccountTO;

public abstract class AbstractOwnTransferView extends SBPanel implements PopupAddParentPanel {

 protected InstrumentResolverOwnTransfer instrumentResolver = null;
 protected ItemListener transferCurrencyItemListener = null;
 protected InstructionCRUDTO originalInstruction = null;
 protected AccountTO accountTO;
 /**
  * When non-null, per-transaction FX handling applies in the rate-request check and the debit
  * calculation.
  */
 public String perTransaction = null;
 // Exchange rate for each row, keyed by row index.
 protected Map<String, Double> exchangeRateMap = new HashMap<String, Double>();

 public void enableCurrencyDetailsForCreditAccount() {

  // Check to see whether FX permutation exists for By Account combinations
  boolean enableTabForCreditAccount = instrumentResolver.isFXinvolved(
    getTransferFromPnl().getSelectedAccountId(),
    getTransferFromPnl().getSelectedTransferCurrency(),
    getTransferToPnl().getSelectedCreditAccountCurrency());

  // Enable or disable currency details tab based on return value
  if (!getTabbedPane().isEnabledAt(1)) {
   // The tab opens only when FX is involved and FX does not apply on both sides.
   if (enableTabForCreditAccount && !(isTransactionFxApplicableOnBoth())) {
    getTabbedPane().setEnabledAt(1, enableTabForCreditAccount);
    getCurrencyDetailsPnl()
    .setPreviousSelectedFxTypeIndex();
    getCurrencyDetailsPnl()
    .displayIndicativeCurrencyDetailsForCreditAccount(
      getTransferFromPnl()
      .getSelectedTransferCurrency(),
      getTransferToPnl()
      .getSelectedCreditAccountCurrency(),
      getTransferToPnl()
      .getCreditAccountBankBic());
   }
  } else {
   if (!enableTabForCreditAccount) {
    // Moves to the first tab before disabling, so the disabled tab is not left selected.
    if (getTabbedPane().getSelectedIndex() == 1) {
     getTabbedPane().setSelectedIndex(0);
    }
    getTabbedPane().setEnabledAt(1, enableTabForCreditAccount);
   }
  }
 }

 protected void disableExchangeRateInformation() {
  SBAbstractTable3 tbl = getTransferToPnl().getTblTransfers()
  .getSBAbstractTable3();
  setExchangeRateInformation(null);
  // The exchange rate information column is hidden only while the RateRequestType column is
  // showing.
  if (tbl.isColumnVisible("RateRequestType")) {
   tbl.hideColumn("ExchangeRateInformation");
  }
 }

 /**
  * Returns whether the RateRequestType column ends up visible.
  */
 protected boolean enableRateRequestTypeColumn() {
  SBAbstractTable3 tbl = getTransferToPnl().getTblTransfers()
  .getSBAbstractTable3();

  if (checkIfRateRequestTypeRequired()) {
   if (!tbl.isColumnVisible("RateRequestType")) {
    tbl.showColumn("RateRequestType");
   }
   return true;
  } else {
   if (tbl.isColumnVisible("RateRequestType")) {
    tbl.hideColumn("RateRequestType");
   }
   return false;
  }

 }
 
 // Set when the rate request type has been preselected for the instruction.
 public boolean isRateRequestTypeSelected = false;

 private List<InstrumentTO> instrumentListTO = null;
 /**
  * Required when the ordering and transfer currencies match and FX applies on the credit side;
  * otherwise the instruments decide. Also disables tab 1 and may set isRateRequestTypeSelected as
  * side effects. Returns false when the ordering currency is null.
  */
 private boolean checkIfRateRequestTypeRequired()
 {
	 
  boolean currencyCheck = false;

  String orderingCurrency = getTransferFromPnl().getSelectedAccountBaseCurrency();
  String transferCurrency = getTransferFromPnl().getSelectedTransferCurrency();
  if (orderingCurrency != null) 
  { 

	  if (orderingCurrency.equalsIgnoreCase(transferCurrency) && isFxOnCreditTransaction()) 
	  {	
		  if (isFxOnCreditTransaction())
		  {
			  currencyCheck = true;
			  return currencyCheck;
		  }
		  else
		  {
			  currencyCheck = false;
			  return currencyCheck;
		  }
	  } 
	  else
	  {
		  // Kept in a field so the list from the last check stays available to the class.
		  instrumentListTO = 
				  DozerMapper.mapList( instrumentResolver.getOwnTransferInstrumentList(getTransferFromPnl()
						  .getSelectedAccountId(), 
				  getTransferFromPnl().getSelectedTransferCurrency(),
				  getTransferToPnl().getSelectedCreditAccountCurrency()),InstrumentTO.class);

		  if(instrumentListTO !=null)
		  {
			  for(InstrumentTO instru : instrumentListTO)
			  {
				  if (instru.getTransactionFx() !=null && instru.getDisplayFEC() != null )
				  {
					  if ("Both".equalsIgnoreCase(instru.getTransactionFx()))
					  {

						  if (perTransaction != null) {
							  getTabbedPane().setEnabledAt(1, false);

							  currencyCheck = true;                     
						  }
						  // When editing an instruction whose FX flag is "No", this returns at
						  // once so later instruments cannot reset the result.
						  if (originalInstruction != null && "No".equalsIgnoreCase(originalInstruction.getFxOnInstruction())) 
						  {
							  isRateRequestTypeSelected = true;
							  getTabbedPane().setEnabledAt(1, false);
							  currencyCheck = true;
							  return currencyCheck;
						  }

					  }
					  else
					  {
						  // A later instrument that is not "Both" resets the result to false, so
						  // the order of the instrument list matters.
						  currencyCheck = false;
					  }
				  }
				  else
				  {
					  currencyCheck = false;
				  }
			  }
		  }
	  }
  }
  return currencyCheck;
 }
 protected void displayEditHyperlink(String datakey, String rateRequestType, int row) 
 {
  SBAbstractTable3 tbl = getTransferToPnl().getTblTransfers()
  .getSBAbstractTable3();
  // A row of -1 means use the table's current selection.
  if (row == -1) {
   row = tbl.getSelectedRow();
  }

  // Rate types other than "RequestForQuote" are editable; an empty type or a quote request only
  // gets a view link.
  if (StringUtils.isNotEmpty(rateRequestType)
    && !rateRequestType.equalsIgnoreCase("RequestForQuote")) 
  {
   tbl.getTableModel().setAbsoluteValueAt(
     Internationalizer.getInstance().retrieveValue("INIedit"), row,
     datakey);
  } 
  else 
  {
   tbl.getTableModel().setAbsoluteValueAt(
     Internationalizer.getInstance().retrieveValue("INIview"), row,
     datakey);
  }
 }
 
 protected void calculateDebitAmount() {
  String debitAmountTxt = null;
  String debitAccountCurrency = null;
  // With several debit accounts selected, the many-to-one currency is used instead of the selected
  // account's currency.
  if (getMultipleAcctSelected()) {
   debitAccountCurrency = getManyToOneDebitCurrency();
  } else {
   debitAccountCurrency = getTransferFromPnl().getSelectedAccountCurrency();
  }
  BigDecimal totalTransferAmount = getTransferToPnl().getTransferAmountTotal();
  if (totalTransferAmount == null) {
   // Without a transfer total, the fields are blanked when there is no currency, otherwise they
   // show a formatted zero.
   if (debitAccountCurrency == null) {
    getTransferFromPnl().getDebitAmountTxt().setText("");
    getTransferFromPnl().getTransferFromSingleDebitTblModel()
    .setAbsoluteValueAt("", 0, "TransferAmount");

    getTransferFromPnl().getTransferFromSingleDebitTblModel()
    .setAbsoluteValueAt("", 0, "DebitCurrency");

   } else {
    String debitAmountStrValue = CurrencyDetails.getInstance()
    .getFormattedAmount("0", debitAccountCurrency);
    getTransferFromPnl().getDebitAmountTxt().setText(
      debitAmountStrValue + " (" + debitAccountCurrency + ")");
    getTransferFromPnl().getTransferFromSingleDebitTblModel()
    .setAbsoluteValueAt(debitAmountStrValue, 0,
      "TransferAmount");

    getTransferFromPnl().getTransferFromSingleDebitTblModel()
    .setAbsoluteValueAt(debitAccountCurrency, 0,
      "DebitCurrency");
   }
  } else {
   if (debitAccountCurrency != null) {
    if (debitAccountCurrency
      .equals(getTransferFromPnl().getSelectedTransferCurrency())) {
     String debitAmountString = CurrencyDetails.getInstance()
     .getFormattedAmount(totalTransferAmount.toString(),
       debitAccountCurrency);
     getAmountLabel().setText(debitAmountString);
     getTransferFromPnl().getDebitAmountTxt().setText(
       debitAmountString + " (" + debitAccountCurrency + ")");
     getTransferFromPnl().getTransferFromSingleDebitTblModel()
     .setAbsoluteValueAt(debitAmountString, 0,
       "TransferAmount");
     getTransferFromPnl().getTransferFromSingleDebitTblModel()
     .setAbsoluteValueAt(debitAccountCurrency, 0,
       "DebitCurrency");
    } else {
     BigDecimal debitAmount = calculateAmount(totalTransferAmount);
     if (debitAmount == null) {
      if (getTransferFromPnl().getDebitAmountTxt().getText()
        .length() > 0) {
       // Falls back to the amount already displayed: for "100.00 (USD)" the two substrings drop
       // five characters and then one, leaving "100.00" for the BigDecimal.
       debitAmountTxt = getTransferFromPnl()
       .getDebitAmountTxt()
       .getText()
       .substring(
         0,
         getTransferFromPnl()
         .getDebitAmountTxt()
         .getText()
         .length()
         - 5);
      }
      String amount = debitAmountTxt.substring(0,
        debitAmountTxt.length() - 1);
      debitAmount = new BigDecimal(amount);
     }
     String debitAmountString = CurrencyDetails.getInstance()
     .getFormattedAmount(debitAmount.toString(),
       debitAccountCurrency);
     getTransferFromPnl().getDebitAmountTxt().setText(
       debitAmountString + " (" + debitAccountCurrency + ")");
     getTransferFromPnl().getTransferFromSingleDebitTblModel()
     .setAbsoluteValueAt(debitAmountString, 0,
       "TransferAmount");
     getTransferFromPnl().getTransferFromSingleDebitTblModel()
     .setAbsoluteValueAt(debitAccountCurrency, 0,
       "DebitCurrency");
     if (getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRateRequestType().getSelectedItem() != null) {
      if (isHideAmount())
      {
       String selectedRateRequestTypefrEntireInst = getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRateRequestType().getSelectedItem().toString();
       Boolean selectedCheckBox = getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getExchangeRateInfoCheckBox().isSelected();

       // Because && binds tighter than ||, "Exchange rate Information" always hides the amount,
       // while "Pre Booked Deal" hides it only when the checkbox is ticked.
       if ("Exchange rate Information".equalsIgnoreCase(selectedRateRequestTypefrEntireInst) || "Pre Booked Deal".equalsIgnoreCase(selectedRateRequestTypefrEntireInst) && selectedCheckBox)
       {
        getTransferFromPnl().getTransferFromSingleDebitTblModel()
        .setAbsoluteValueAt(Internationalizer.getInstance().retrieveValue("PAY_INIhideDebitAmount"), 0,
          "TransferAmount");

       }
       else
       {
        getTransferFromPnl().getTransferFromSingleDebitTblModel()
        .setAbsoluteValueAt("0.00", 0,
          "TransferAmount");
       }
      } else {
       getTransferFromPnl().getTransferFromSingleDebitTblModel()
       .setAbsoluteValueAt(debitAmountString, 0,
         "TransferAmount");
      }
     }
    }
   }
  }
  // This runs after every branch above and overrides them: for ATR or RFQ rate types the debit
  // shows as zero on new instructions and on existing ones whose status is not "CR".
  if ( getCurrencyDetailsPnl().getFxType().getSelectedItem() != null &&
    (getCurrencyDetailsPnl().getFxType().getSelectedItem().toString().equalsIgnoreCase(PaymentConstants.getRateRequestType("ATR"))
      || getCurrencyDetailsPnl().getFxType().getSelectedItem().toString().equalsIgnoreCase(PaymentConstants.getRateRequestType("RFQ"))))
  {
   if (originalInstruction != null && !"CR".equals(originalInstruction.getStatusDesc()) )
   {
    getTransferFromPnl().getDebitAmountTxt().setText("0.0" + " (" + debitAccountCurrency + ")");
    getTransferFromPnl().getTransferFromSingleDebitTblModel()
    .setAbsoluteValueAt("0.00", 0, "TransferAmount");
    getTransferFromPnl().getTransferFromSingleDebitTblModel()
    .setAbsoluteValueAt(debitAccountCurrency, 0,
      "DebitCurrency");
   }
   if (originalInstruction == null)
   {
    getTransferFromPnl().getDebitAmountTxt().setText("0.0" + " (" + debitAccountCurrency + ")");
    getTransferFromPnl().getTransferFromSingleDebitTblModel()
    .setAbsoluteValueAt("0.00", 0, "TransferAmount");
    getTransferFromPnl().getTransferFromSingleDebitTblModel()
    .setAbsoluteValueAt(debitAccountCurrency, 0,
      "DebitCurrency");
   }
  }
 }

 /**
  * Calculates the debit amount for the given sum of transfer amounts.
  *
  * @param transferAmountTotal the sum of transfer amounts for the instruction.
  * @return the debit amount which corresponds to the transferAmountTotal above.
  */
 public BigDecimal calculateAmount(BigDecimal transferAmountTotal) {
  // Tab 1 is the currency details tab. The branches are tried in order: enabled tab, FFX spot
  // rate, then per-transaction FX on both.
  if( getTabbedPane().isEnabledAt(1)) {
   if (isTransactionFxApplicableOnBoth() || isFxOnCreditTransaction()) {
    SBAbstractTable3 table = getTransferToPnl().getTblTransfers().getSBAbstractTable3();
    int rowCount = table.getRowCount();
    Double exchangeRate=0.0;
    Double totalDebitAmount=0.0;
    for(int i=0;i<rowCount;i++){
     // A row adds to the total only when every row has a rate, since the map size must equal the
     // row count. For example, rows of 100 at 18.5 and 50 at 18.0 give 1850 + 900 = 2750; if any
     // row lacks a rate, the incoming total comes back unchanged.
     if(exchangeRateMap.get(String.valueOf(i))!=null && exchangeRateMap.size() == rowCount){
      Double debitAmount=Double.valueOf(table.getTableModel().getAbsoluteValueAt(i, "TransferAmount").toString());
      exchangeRate= exchangeRateMap.get(String.valueOf(i));
      debitAmount=debitAmount*exchangeRate;
      totalDebitAmount=totalDebitAmount+debitAmount;
      // The running total replaces the argument on each qualifying row.
      transferAmountTotal = BigDecimal.valueOf(totalDebitAmount);
     }
    }
    return transferAmountTotal;
   } 
   return getCurrencyDetailsPnl().calculateDebitAmount(transferAmountTotal);
  }

  else if (getCurrentInstrument() != null && getCurrentInstrument().getDisplayFEC() != null && "FFX".equalsIgnoreCase(getCurrentInstrument().getDisplayFEC())){
   getCurrencyDetailsPnl().getCurrencyDetailsExchangeRateInfoPnl().populateSpotRate(getTransferFromPnl().getSelectedTransferCurrency(), getTransferFromPnl().getSelectedAccountCurrency(),
     getTransferFromPnl().getSelectedAccountBankCode());
   return getCurrencyDetailsPnl().getCurrencyDetailsExchangeRateInfoPnl().calculateDebitAmount(transferAmountTotal);
  }
  else if(getCurrentInstrument() != null && getCurrentInstrument().getDisplayFEC() != null && isTransactionFxApplicableOnBoth() && perTransaction != null)
  {
   SBAbstractTable3 table = getTransferToPnl().getTblTransfers().getSBAbstractTable3();
   int rowCount = table.getRowCount();
   Double exchangeRate = 0.0;
   Double totalDebitAmount = 0.0;
   for(int i=0;i<rowCount;i++)
   {
    if(exchangeRateMap.get(String.valueOf(i))!=null && exchangeRateMap.size() == rowCount){
     Double debitAmount=Double.valueOf(table.getTableModel().getAbsoluteValueAt(i, "TransferAmount").toString());
     exchangeRate= exchangeRateMap.get(String.valueOf(i));
     debitAmount=debitAmount*exchangeRate;
     totalDebitAmount=totalDebitAmount+debitAmount;
    }
   }
   // Unlike the tab-enabled branch, this returns zero rather than the incoming total when no row
   // has a rate.
   return BigDecimal.valueOf(totalDebitAmount);
  }
  else  {
   return transferAmountTotal;
  }


 }

 private boolean isBicCountrySame() {
  String prevBic = getTransferFromPnl().getPreviousSelectedBankBic();
  String prevCurr = getTransferFromPnl().getPreviousCurrencyCode();
  String prevBicCountry = null;
  if (prevBic != null && !prevBic.trim().isEmpty()) {
   // Characters five and six of a BIC are its ISO country code, so the BIC must be at least six
   // characters long.
   prevBicCountry = prevBic.substring(4, 6);
  }
  String currBic = getTransferFromPnl().getSelectedAccountBankCode();
  String currCurrency = getTransferFromPnl().getSelectedAccountCurrency();
  String currBicCountry = null;

  if (currBic != null && !currBic.trim().isEmpty()) {
   currBicCountry = currBic.substring(4, 6);
  }

  // Only true when the previous country is non-blank and both the country and the currency are
  // unchanged.
  if ((prevBicCountry != null ) && !prevBicCountry.trim().isEmpty()
    && (prevBicCountry.equals(currBicCountry)) && prevCurr != null
    && prevCurr.equals(currCurrency)) {
   return true;

  }
  return false;
 }

 private boolean isAccountNumberSame() {
  if (getTransferFromPnl().getPreviousAccountNumber() != null
    && getTransferFromPnl().getPreviousAccountNumber().equals(
      getTransferFromPnl().getSelectedAccountNumber())) {

   return true;

  }
  return false;
 }

 private boolean isGridPopulated() {
  return getTransferToPnl().getTblRowCount().intValue() > 0;
 }

 private boolean debitAccountMatchesACreditAccount() {
  int row = 0;
  boolean sameAccounts = false;
  // Stops at the first credit row whose account matches the debit account.
  while (!sameAccounts && row < getTransferToPnl().getTblRowCount().intValue()) {
   SBTableModel3 tableModel = getTransferToPnl().getTblTransfers().getSBAbstractTable3().getTableModel();
   Object accountId = tableModel.getAbsoluteValueAt(row, "AccountID");
   if (accountId == null) {
    // No account id in the table: look the account up by account number and bank code.
    PaymentAccountTO accountTO = (PaymentAccountTO) DozerMapper.map(
    instrumentResolver.getCreditAccount(
      (String) tableModel.getAbsoluteValueAt(row, "DomesticAccountNumber"),
      (String) tableModel.getAbsoluteValueAt(row, "BicCode")), PaymentAccountTO.class);
    accountId = accountTO.getAccountID();

   }
   if (getTransferFromPnl().getSelectedAccountId().equals(accountId)) {
    sameAccounts = true;
   } else {
    row++;
   }
  }
  return sameAccounts;
 }

 /**
  * True when either currency is missing or the two differ.
  */
 private boolean useDebitAccountForCurrencyDetails() {
  boolean flag = false;
  String debitAccountCurrency = getTransferFromPnl()
  .getSelectedAccountCurrency();
  String transferCurrency = getTransferFromPnl()
  .getSelectedTransferCurrency();

  if (debitAccountCurrency != null && transferCurrency != null
    && debitAccountCurrency.equals(transferCurrency)) {
   flag = false;
  } else {
   flag = true;
  }

  return flag;
 }
 
 public void revertDebitAccount()
 {
  // The stored index is in model order, so it is converted to the view index in case the table is
  // sorted. An index of -1 clears the selection instead.
  if (getTransferFromPnl().getPreviouslySelectedAccountRowIndx() != -1) {
   getTransferFromPnl()
   .getAccountNumberComboTable()
   .setSelectedRow(
     getTransferFromPnl()
     .getAccountNumberComboTable()
     .getScrollableTable()
     .getSBTable3()
     .convertRowIndexToView(
       getTransferFromPnl()
       .getPreviouslySelectedAccountRowIndx()));
  } else {
   getTransferFromPnl().getAccountNumberComboTable()
   .setSelectedIndex(-1);
  }
 }

 public void changeDebitAccountRepopulateTransferCurrencies() 
 {
  // Records the current row before repopulating, so revertDebitAccount can restore it.
  getTransferFromPnl().setPreviousSelectedAccountRowIdx();
  // The listener is detached while the combo is refilled so that populating it fires no
  // currency-change handling, then reattached.
  getTransferFromPnl().getTransferCurrencyCmbox().removeItemListener(
    transferCurrencyItemListener);

  getTransferFromPnl().populateTransferCurrencies(
    instrumentResolver
    .getTransferCurrenciesForOrderingAccount(getTransferFromPnl()
      .getSelectedAccountId()));
  getTransferFromPnl().getTransferCurrencyCmbox().addItemListener(
    transferCurrencyItemListener);
  // The debit amount is recalculated for the new account, and account selection stays off until a
  // transfer currency is chosen.
  calculateDebitAmount();
  getTransferToPnl().enableSelectAccountsBtn(false); 
 }

 public void repopulateTransferCurrencies() {

  getTransferFromPnl().getTransferCurrencyCmbox().removeItemListener(
    transferCurrencyItemListener);
  getTransferFromPnl().populateTransferCurrencies(
    instrumentResolver
    .getTransferCurrenciesForOrderingAccount(getTransferFromPnl()
      .getSelectedAccountId()));
  getTransferFromPnl()
  .getTransferCurrencyCmbox()
  .setSelectedItem(
    getTransferFromPnl().getPreviouslySelectedTransferCurrency());
  // If the previous currency is no longer offered, nothing is selected, the button is disabled and
  // the stored previous currency is reset.
  if (getTransferFromPnl().getTransferCurrencyCmbox().getSelectedIndex() > -1) {
   getTransferToPnl().enableSelectAccountsBtn(true);
  } else {
   getTransferToPnl().enableSelectAccountsBtn(false);
   getTransferFromPnl().setPreviousSelectedTransferCurrency();
  }
  getTransferFromPnl().getTransferCurrencyCmbox().addItemListener(
    transferCurrencyItemListener);
 }

}
