package za.co.sb.payments.client.instructions.view.iat;
import java.awt.event.ItemListener;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.navigation.PopupAddParentPanel;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.SBTableModel3;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.currency.CurrencyDetails;
import za.co.sb.core.transformer.DozerMapper;
import za.co.sb.payments.common.utils.PaymentConstants;
import za.co.sb.payments.cva.utils.instrumentresolver.InstrumentResolverOwnTransfer;
import za.co.sb.payments.instructionservice.to.InstructionCRUDTO;
import za.co.sb.payments.instructionservice.to.PaymentAccountTO;

/**
 * This class is a view definition of Edit own transfer payment.
 */
public abstract class AbstractEditOwnTransferView extends SBPanel
	implements PopupAddParentPanel {

    /**
     * This member is holding reference to central instrument resolver instance.
     */
    protected InstrumentResolverOwnTransfer instrumentResolver = null;

    /**
     * A Map holding the exchange rates entered, keyed by transfer row index.
     */
    protected Map<String, Double> exchangeRateMap = new HashMap<String, Double>();
 
    /**
     * Item listener of the transfer currency combo box.
     */
    protected ItemListener transferCurrencyItemListener = null;

    /**
     * This is the instruction being edited. When it is null, the ATR/RFQ zero-amount override in
     * calculateDebitAmount is skipped.
     */
    protected InstructionCRUDTO originalInstruction = null;

    /** Non-null when the amounts are entered per transaction. */
    public String perTransaction=null;

	/**
     * Calculates the transfer amount (in the debit currency)
     * that will be deducted from the selected debit account
     * to settle the transaction.
     */
    protected void calculateDebitAmount() {
    	String debitAmountTxt=null;
        String debitAccountCurrency = null;
        // With several debit accounts selected, the currency comes from the many-to-one setting
        // instead of the single selected account.
        if (getMultipleAcctSelected()) {
            debitAccountCurrency = getManyToOneDebitCurrency();
        } else {
            debitAccountCurrency = getTransferFromPnl().getSelectedAccountCurrency();
        }
        
        BigDecimal totalTransferAmount = getTransferToPnl().getTransferAmountTotal();

        // Calculate the debit amount using the selected debit & transfer currencies
        // and update the debit amount fields.
        String debitAmountStrValue=null;
        // A null total means no amount has been entered yet. A zero is shown in the debit
        // currency, or everything is cleared when no debit currency is known.
        if (totalTransferAmount == null) {
            // No amount entered - show a zero debit amount, or clear the fields when there is no debit currency.
           if (debitAccountCurrency != null) {
        	   debitAmountStrValue = CurrencyDetails.getInstance().getFormattedAmount("0", debitAccountCurrency);
        	   getTransferFromPnl().getDebitAmountTxt().setText(debitAmountStrValue + " (" + debitAccountCurrency + ")"); 
        	   getTransferFromPnl().getTransferFromSingleDebitTblModel().setAbsoluteValueAt(debitAmountStrValue, 0, "TransferAmount"); 
        	   getTransferFromPnl().getTransferFromSingleDebitTblModel().setAbsoluteValueAt(debitAccountCurrency, 0, "DebitCurrency");
           } else {
        	   debitAmountStrValue = ""; 
        	   getTransferFromPnl().getDebitAmountTxt().setText(debitAmountStrValue); 
        	   getTransferFromPnl().getTransferFromSingleDebitTblModel().setAbsoluteValueAt(debitAmountStrValue, 0, "TransferAmount"); 
        	   getTransferFromPnl().getTransferFromSingleDebitTblModel().setAbsoluteValueAt("", 0, "DebitCurrency"); 
        	   
           }
            
        } else {
            // An amount value has been entered.
            if (debitAccountCurrency != null) {
            	// When the debit and transfer currencies match, no conversion is done. Only the
            	// amount label, the debit text and the currency column are updated, and the
            	// TransferAmount column keeps its earlier value.
            	if (debitAccountCurrency.equals(getTransferFromPnl().getSelectedTransferCurrency())) {
            		
            		String debitAmountString = CurrencyDetails.getInstance().getFormattedAmount(totalTransferAmount.toString(), debitAccountCurrency);
            		getAmountLabel().setText(debitAmountString);
            				getTransferFromPnl().getDebitAmountTxt().setText(debitAmountString+ " (" + debitAccountCurrency + ")"); 
            				getTransferFromPnl().getTransferFromSingleDebitTblModel().setAbsoluteValueAt(debitAccountCurrency, 0, "DebitCurrency");
            	} else {
            		// Currencies differ - convert the transfer amount into the debit currency.
                BigDecimal debitAmount = calculateAmount(totalTransferAmount);
                
				if (debitAmount == null) {
					// Fall back to the amount already shown, without the " (CCY)" suffix.
					if(getTransferFromPnl().getDebitAmountTxt().getText().length() > 0){
						// The shown text ends with " (" + currency + ")". Cutting five characters
						// leaves the trailing space, and the next line drops it. For example,
						// "100.00 (USD)" becomes "100.00 " and then "100.00".
						debitAmountTxt =  getTransferFromPnl().getDebitAmountTxt().getText().substring(0, getTransferFromPnl().getDebitAmountTxt().getText().length() - 5);
					}
					String amount = debitAmountTxt.substring(0,debitAmountTxt.length() - 1);
                    debitAmount = new BigDecimal (amount);
                }
            	debitAmountStrValue = CurrencyDetails.getInstance().getFormattedAmount(debitAmount.toString(), debitAccountCurrency);
            	getTransferFromPnl().getDebitAmountTxt().setText(debitAmountStrValue + " (" + debitAccountCurrency + ")"); 
            	getTransferFromPnl().getTransferFromSingleDebitTblModel().setAbsoluteValueAt(debitAmountStrValue, 0, "TransferAmount"); 
            	getTransferFromPnl().getTransferFromSingleDebitTblModel().setAbsoluteValueAt(debitAccountCurrency, 0, "DebitCurrency");
            	// With a rate request type selected, the table shows either a hidden-amount label
            	// or zero instead of the calculated amount. The debit text above still shows the
            	// calculated value.
            	if(getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRateRequestType().getSelectedItem() != null){
	            	String selectedRateRequestTypefrEntireInst = getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRateRequestType().getSelectedItem().toString();
	            	Boolean selectedCheckBox = getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getExchangeRateInfoCheckBox().isSelected();
	            								
	            	if("Exchange rate Information".equalsIgnoreCase(selectedRateRequestTypefrEntireInst) || ( "Pre booked deal".equalsIgnoreCase(selectedRateRequestTypefrEntireInst) && selectedCheckBox == true)){
	            	  // If combination box item is "Exchange rate Information or (Pre booked deal and check box is selected)" - (hide debit amount)
	            	  getTransferFromPnl().getTransferFromSingleDebitTblModel().setAbsoluteValueAt(Internationalizer.getInstance().retrieveValue("PAY_INIhideDebitAmount"), 0, "TransferAmount");
	            	  
	            	}else{
	            	  // (zero debit amount)
	            	  getTransferFromPnl().getTransferFromSingleDebitTblModel().setAbsoluteValueAt("0.00", 0, "TransferAmount");
	            	}
            	}else{
            		getTransferFromPnl().getTransferFromSingleDebitTblModel().setAbsoluteValueAt(debitAmountStrValue, 0, "TransferAmount");
            	}
                
            }
            }
        }
        
        // This runs last, so for ATR or RFQ rate requests it overrides whatever debit amount the
        // branches above displayed. It applies only when editing an existing instruction whose
        // status is not "CR".
        if(getCurrencyDetailsPnl().getFxType().getSelectedItem() != null && (getCurrencyDetailsPnl().getFxType().getSelectedItem().toString().equalsIgnoreCase(PaymentConstants.getRateRequestType("ATR"))||  getCurrencyDetailsPnl().getFxType().getSelectedItem().toString().equalsIgnoreCase(PaymentConstants.getRateRequestType("RFQ"))) && originalInstruction!=null && !"CR".equals(originalInstruction.getStatusDesc())){
			// Show a zero debit amount for ATR / RFQ rate request types.
		    getTransferFromPnl().getDebitAmountTxt().setText("0.0 (" + debitAccountCurrency + ")"); 
			getTransferFromPnl().getTransferFromSingleDebitTblModel().setAbsoluteValueAt("0.00", 0, "TransferAmount"); 
			getTransferFromPnl().getTransferFromSingleDebitTblModel().setAbsoluteValueAt(debitAccountCurrency, 0, "DebitCurrency");
		}
    }
    
    public BigDecimal calculateAmount(BigDecimal transferAmountTotal){
	// Tab 1 is the currency details tab. Its enabled state decides which conversion path applies.
	if(getTabbedPane().isEnabledAt(1)){
	    if(isTransactionFxApplicableOnBoth()){
	    	SBAbstractTable3 table = getTransferToPnl().getTblTransfers().getSBAbstractTable3();
	    	int rowCount = table.getRowCount();

			Double exchangeRate = new Double(0.0);
			Double totalDebitAmount = new Double(0.0);
			for(int i =0;i<rowCount;i++){
			    // Rows are summed only when there is exactly one entered rate per table row.
			    // Otherwise the loop adds nothing and the caller's total is returned unchanged.
			    // For example, amounts 100 and 50 at rates 2.0 and 0.5 give 200 + 25 = 225.
			    if(exchangeRateMap.size() == rowCount){
				Double debitAmount = Double.valueOf(table.getTableModel().getAbsoluteValueAt(i, "TransferAmount").toString());
				exchangeRate = exchangeRateMap.get(String.valueOf(i));
				debitAmount = debitAmount*exchangeRate;
				totalDebitAmount +=debitAmount;
				// The result is overwritten on every row, so after the loop it holds the running
				// total of all converted rows.
				transferAmountTotal = BigDecimal.valueOf(totalDebitAmount);
			    }
			}
	    	return transferAmountTotal;
	    }else{
	    return getCurrencyDetailsPnl().calculateDebitAmount(transferAmountTotal);
	    }
	}else {
	    // For FFX the spot rate is fetched first, so the calculation below uses rates for the
	    // current currencies and bank.
	    if(getCurrentInstrument()!=null && getCurrentInstrument().getDisplayFEC()!=null && "FFX".equalsIgnoreCase(getCurrentInstrument().getDisplayFEC())){
	    	getCurrencyDetailsPnl().getCurrencyDetailsExchangeRateInfoPnl().populateSpotRate(getTransferFromPnl().getSelectedTransferCurrency(), getTransferFromPnl().getSelectedAccountCurrency(),getTransferFromPnl().getSelectedAccountBankCode());
	        return getCurrencyDetailsPnl().getCurrencyDetailsExchangeRateInfoPnl().calculateDebitAmount(transferAmountTotal); 
	    }else if(getCurrentInstrument()!=null && getCurrentInstrument().getDisplayFEC()!=null && isTransactionFxApplicableOnBoth() && perTransaction != null ){
	    	SBAbstractTable3 table = getTransferToPnl().getTblTransfers().getSBAbstractTable3();
	    	int rowCount = table.getRowCount();

			Double exchangeRate = new Double(0.0);
			Double totalDebitAmount = new Double(0.0);
			for(int i =0;i<rowCount;i++){
			    // Unlike the tab-enabled branch, this returns zero rather than the unconverted
			    // input when the map size does not match the row count.
			    if(exchangeRateMap.size() == rowCount){
				Double debitAmount = Double.valueOf(table.getTableModel().getAbsoluteValueAt(i, "TransferAmount").toString());
				exchangeRate = exchangeRateMap.get(String.valueOf(i));
				debitAmount = debitAmount*exchangeRate;
				totalDebitAmount +=debitAmount;
			    }
			}
	    	return BigDecimal.valueOf(totalDebitAmount);
	    }else{
	    	return transferAmountTotal;
	    }
	}
	}
    
	/**
	 * This is true only when the previous and current BICs share a country code and the previous
	 * currency equals the current one. A missing or blank previous BIC gives false.
	 */
	private boolean isBicCountrySame() {
		String prevBic = getTransferFromPnl().getPreviousSelectedBankBic();
		String prevCurr = getTransferFromPnl().getPreviousCurrencyCode();
		String prevBicCountry = null;
		if (prevBic != null && !prevBic.trim().isEmpty()) {
			// Characters five and six of a BIC are the ISO country code, so the value must have at
			// least six characters.
			prevBicCountry = prevBic.substring(4, 6);
		}
		
		String currBic = getTransferFromPnl().getSelectedAccountBankCode();
		String currCurrency = getTransferFromPnl().getSelectedAccountCurrency();
		String currBicCountry = null;
		if (currBic != null && !currBic.trim().isEmpty()) {
			currBicCountry = currBic.substring(4, 6);
		}
		
		if (prevBicCountry != null && !prevBicCountry.trim().isEmpty() && prevBicCountry.equals(currBicCountry)) {
			if (prevCurr != null && prevCurr.equals(currCurrency)) {
			    return true;
			}
		}
		return false;
	}
	private boolean isAccountNumberSame() {
		if (getTransferFromPnl().getPreviousAccountNumber() != null) {
			if (getTransferFromPnl().getPreviousAccountNumber().equals(getTransferFromPnl().getSelectedAccountNumber())) {
				return true;
			}
		}
		return false;
	}
	
	private boolean isGridPopulated() {
		if (getTransferToPnl().getTblRowCount().intValue() > 0) {
			return true;
		}
		return false;
	}
	
	private boolean debitAccountMatchesACreditAccount() {
		int row = 0;
		boolean sameAccounts = false;
		// The search stops at the first credit row whose account id equals the selected debit
		// account id.
		while ((!sameAccounts) && (row < getTransferToPnl().getTblRowCount().intValue())) {
			SBTableModel3 tableModel = getTransferToPnl().getTblTransfers().getSBAbstractTable3().getTableModel();
			Object accountId = tableModel.getAbsoluteValueAt(row, "AccountID");
			// Rows without an AccountID are resolved through the instrument resolver using their
			// domestic account number and BIC.
			if (accountId == null) {
				PaymentAccountTO accountTO = (PaymentAccountTO) DozerMapper.map(instrumentResolver.getCreditAccount(
						(String) tableModel.getAbsoluteValueAt(row, "DomesticAccountNumber"),
						(String) tableModel.getAbsoluteValueAt(row, "BicCode")), PaymentAccountTO.class);
				accountId = accountTO.getAccountID();
			}
			if (getTransferFromPnl().getSelectedAccountId().equals(accountId)) sameAccounts = true;
			else row++;
		}
		return sameAccounts;
	}
	
	private boolean useDebitAccountForCurrencyDetails() {
		boolean flag = false;
		String debitAccountCurrency = getTransferFromPnl().getSelectedAccountCurrency();
		String transferCurrency = getTransferFromPnl().getSelectedTransferCurrency();
		// This returns true whenever either currency is missing or the two currencies differ.
		if (debitAccountCurrency != null && transferCurrency != null && debitAccountCurrency.equals(transferCurrency)) flag = false;
		else flag = true;
		return flag;
	}
	
	public void revertDebitAccount() {
		// The stored previous row is a model index. It is converted to a view index because the
		// table's view order may differ. A value of -1 means there is no earlier selection, so the
		// selection is cleared.
		if (getTransferFromPnl().getPreviouslySelectedAccountRowIndx() != -1) {
			getTransferFromPnl().getAccountNumberComboTable().setSelectedRow(getTransferFromPnl().getAccountNumberComboTable().getScrollableTable().getSBTable3().convertRowIndexToView(getTransferFromPnl().getPreviouslySelectedAccountRowIndx()));
		} else {
			getTransferFromPnl().getAccountNumberComboTable().setSelectedIndex(-1);
		}
	}
	
	public void changeDebitAccountRepopulateTransferCurrencies() {
		getTransferFromPnl().setPreviousSelectedAccountRowIdx();
		// The listener is detached while the currency list is refilled, so that filling the combo
		// box does not trigger the transfer-currency handler.
		getTransferFromPnl().getTransferCurrencyCmbox().removeItemListener(transferCurrencyItemListener);
		getTransferFromPnl().populateTransferCurrencies(instrumentResolver.getTransferCurrenciesForOrderingAccount(
						getTransferFromPnl().getSelectedAccountId()));
		getTransferFromPnl().getTransferCurrencyCmbox().addItemListener(transferCurrencyItemListener);
		// The debit amount is recalculated after the new currency list is loaded and the listener
		// is reattached.
		calculateDebitAmount();
		getTransferToPnl().enableSelectAccountsBtn(false);
	}
	
	public void repopulateTransferCurrencies() {
		getTransferFromPnl().getTransferCurrencyCmbox().removeItemListener(transferCurrencyItemListener);
		getTransferFromPnl().populateTransferCurrencies(instrumentResolver.getTransferCurrenciesForOrderingAccount(
						getTransferFromPnl().getSelectedAccountId()));
		// The previously chosen currency is reselected if the new list still contains it. If it
		// does not, the selected index stays at -1, account selection is disabled and the previous
		// currency is recorded from the empty selection.
		getTransferFromPnl().getTransferCurrencyCmbox().setSelectedItem(getTransferFromPnl().getPreviouslySelectedTransferCurrency());
		if (getTransferFromPnl().getTransferCurrencyCmbox().getSelectedIndex() > -1) {
			getTransferToPnl().enableSelectAccountsBtn(true);
		} else {
			getTransferToPnl().enableSelectAccountsBtn(false);
			getTransferFromPnl().setPreviousSelectedTransferCurrency();
		}
		getTransferFromPnl().getTransferCurrencyCmbox().addItemListener(transferCurrencyItemListener);
	}
	
	/**
	 * This returns false only when the user declines the change. Otherwise it shows or hides the
	 * currency details tab to match fxInvolved and returns true.
	 */
	public boolean currencyDetailsRequired(boolean fxInvolved){
		// If the currency details tab is not visible, show it if fx is involved
		if (!getTabbedPane().isEnabledAt(1)) {
			if (fxInvolved) {
				 String[] options = { "INIproceed","INIcancel"} ;
                          int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNcurrencyDetailsNowRequired", "INIwarning", 0, 2, options);

				// Only the first option (proceed) continues. A return value of 1 or -1 leaves the
				// tabs as they were, and the method returns false.
				if (returnValue != 1 && returnValue != -1) {
					
					getTabbedPane().setEnabledAt(1, true);
					// Populate the labels on the currency details tab
					getCurrencyDetailsPnl().displayIndicativeCurrencyDetails(getTransferFromPnl().getSelectedTransferCurrency(), getTransferFromPnl().getSelectedAccountCurrency(),getTransferFromPnl().getSelectedAccountBankCode());
					
					getCurrencyDetailsPnl().setPreviousSelectedFxTypeIndex();
				} else {
					
					return false;
				}
			}
		} else {
			// Else if the currency details tab is visible, remove it if fx is not involved
			if (!fxInvolved) {
				resetMessage();
				String[] options = { "INIproceed","INIcancel"} ;
                int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNcurrencyDetailsNoLongerRequired", "INIwarning", 0, 2, options);
				                
				if (returnValue != 1 && returnValue != -1) {
					// The selection moves off the currency details tab before that tab is
					// disabled, so a disabled tab is never left selected.
					if (getTabbedPane().getSelectedIndex() == 1) {
						getTabbedPane().setSelectedIndex(0);
					}
					
					getTabbedPane().setEnabledAt(1, false);
				} else {
					return false;
				}
			} else {
				// populate labels on the visible panel
				if (getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().isVisible()) {
					getCurrencyDetailsPnl().displayIndicativeCurrencyDetails(getTransferFromPnl().getSelectedTransferCurrency(), getTransferFromPnl().getSelectedAccountCurrency(),getTransferFromPnl().getSelectedAccountBankCode());
				} else {
					getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().populateQuotationCmbox(getTransferFromPnl().getSelectedTransferCurrency(), getTransferFromPnl().getSelectedAccountCurrency());
				}
			}
		}
		return true;
	}
	
	/**
	 * This decides whether FX details are needed, first for the debit account and then for the
	 * credit account. It toggles the currency details tab with a confirmation prompt and returns
	 * false only when the user cancels.
	 */
	public boolean currencyDetailsRequired() {
		boolean currencyDetailsForDebitAccount = instrumentResolver.isFXinvolved(getTransferFromPnl().getSelectedAccountId(), getTransferFromPnl().getSelectedTransferCurrency(), null);
		int length = getTransferFromPnl().getDebitAmountTxt().getText().toString().length();
		// An index of -1 means no rate request type is chosen yet. The condition also requires
		// that the debit amount already shows a currency different from the selected transfer
		// currency.
		if (getCurrencyDetailsPnl().getFxType().getSelectedIndex() == -1 //check ref to 'Rate request type' Drpdwn box.
				&& length>0 && (getTransferFromPnl().getTransferCurrencyCmbox().getSelectedItem() != null)
			     && !getTransferFromPnl().getTransferCurrencyCmbox().getSelectedItem().toString() //transfer currency differs from the debit amount's currency
			     .equalsIgnoreCase(getTransferFromPnl().getDebitAmountTxt().getText().toString().substring(length-4, length-1)))
			{
			getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().getRateTxt().setText("");
			if (!getTabbedPane().isEnabledAt(1)) {
				
					 String[] options = { "INIproceed","INIcancel"} ;
	                          int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNcurrencyDetailsNowRequired", "INIwarning", 0, 2, options);
	
					if (returnValue != 1 && returnValue != -1) {
						
						// When FX applies on both sides, proceeding does not enable the tab here,
						// but the method still returns true.
						if (!isTransactionFxApplicableOnBoth()) {
							getTabbedPane().setEnabledAt(1, true);
							// Populate the labels on the currency details tab
							getCurrencyDetailsPnl().displayIndicativeCurrencyDetails(getTransferFromPnl().getSelectedTransferCurrency(), getTransferFromPnl().getSelectedAccountCurrency(),getTransferFromPnl().getSelectedAccountBankCode());
							
							// New currency details default to the "Auto rate" request type. That
							// type is recorded as the previous selection before the FX types are
							// populated.
							getCurrencyDetailsPnl().getFxType().setSelectedItem("Auto rate");
							getCurrencyDetailsPnl().setPreviousSelectedFxTypeIndex();
							getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().getRateTxt().setText("");
							fxTypesPopulate();
						}
					} else {
						
						return false;
					}
				
			}
		}else if (currencyDetailsForDebitAccount) {
			if (!getTabbedPane().isEnabledAt(1)) {
				
					 String[] options = { "INIproceed","INIcancel"} ;
	                          int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNcurrencyDetailsNowRequired", "INIwarning", 0, 2, options);
	
					if (returnValue != 1 && returnValue != -1) {
						
						getTabbedPane().setEnabledAt(1, true);
						// Populate the labels on the currency details tab
						getCurrencyDetailsPnl().displayIndicativeCurrencyDetails(getTransferFromPnl().getSelectedTransferCurrency(), getTransferFromPnl().getSelectedAccountCurrency(),getTransferFromPnl().getSelectedAccountBankCode());
						
						getCurrencyDetailsPnl().getFxType().setSelectedItem("Auto rate");
						getCurrencyDetailsPnl().setPreviousSelectedFxTypeIndex();
						fxTypesPopulate();
					} else {
						
						return false;
					}
				
			} else {
				// populate labels on the visible panel
				if (getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().isVisible()) {
					getCurrencyDetailsPnl().displayIndicativeCurrencyDetails(getTransferFromPnl().getSelectedTransferCurrency(), getTransferFromPnl().getSelectedAccountCurrency(),getTransferFromPnl().getSelectedAccountBankCode());
				} else {
					getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().populateQuotationCmbox(getTransferFromPnl().getSelectedTransferCurrency(), getTransferFromPnl().getSelectedAccountCurrency());
				}
			}
		} else {
			// This is reached only when the debit side needs no FX. The credit account currency
			// then decides whether the tab is shown or removed.
			boolean currencyDetailsForCreditAccount = instrumentResolver.isFXinvolved(getTransferFromPnl().getSelectedAccountId(), 
					getTransferFromPnl().getSelectedTransferCurrency(), getTransferToPnl().getSelectedCreditAccountCurrency());
				if (currencyDetailsForCreditAccount) {
					if (getTabbedPane().isEnabledAt(1)) {							
						if (getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().isVisible()) {
							getCurrencyDetailsPnl().displayIndicativeCurrencyDetailsForCreditAccount(getTransferFromPnl().getSelectedTransferCurrency(), getTransferToPnl().getSelectedCreditAccountCurrency(),getTransferToPnl().getCreditAccountBankBic());
						} else {
							getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().populateQuotationCmbox(getTransferFromPnl().getSelectedTransferCurrency(), getTransferToPnl().getSelectedCreditAccountCurrency()); 
						}
					} else {
							
							 String[] options = { "INIproceed","INIcancel"} ;
		                          int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNcurrencyDetailsNowRequired", "INIwarning", 0, 2, options);
		
						if (returnValue != 1 && returnValue != -1) {
							
							if (getTabbedPane().isEnabledAt(1)) {
								// Update currency details fields with those of the debit account.
								getCurrencyDetailsPnl().displayIndicativeCurrencyDetailsForCreditAccount(getTransferFromPnl().getSelectedTransferCurrency(), getTransferFromPnl().getSelectedAccountCurrency(),getTransferFromPnl().getSelectedAccountBankCode());
								getCurrencyDetailsPnl().getFxType().setSelectedItem("Auto rate");
								fxTypesPopulate();
								getCurrencyDetailsPnl().setPreviousSelectedFxTypeIndex();
							}
						} else {
							
							return false;
						}
					}
				} else {
						if (getTabbedPane().isEnabledAt(1)) {
							resetMessage();
							 String[] options = { "INIproceed","INIcancel"} ;
		                          int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNcurrencyDetailsNoLongerRequired", "INIwarning", 0, 2, options);
		
							if (returnValue != 1 && returnValue != -1) {
								if (getTabbedPane().getSelectedIndex() == 1) {
									getTabbedPane().setSelectedIndex(0);
								}

								getTabbedPane().setEnabledAt(1, false);
							} else {
    							return false;
							}
						}
				} 
		}
		return true;
	}

}
