package za.co.sb.payments.client.instructions.view.iat;
import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.PopupAddParentPanel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.SBTableModel3;
import za.co.sb.core.client.coreexceptions.TanzaniteBusinessException;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.client.logging.util.CommonLogUtil;
import za.co.sb.core.client.utils.timezone.DateConverter2;
import za.co.sb.core.client.utils.timezone.SBDateFormats;
import za.co.sb.core.client.utils.timezone.SBTimeZones;
import za.co.sb.core.datamodel.Data;
import za.co.sb.payments.bopthirdpartyservice.to.BOPSynthesisDetailsTO;
import za.co.sb.payments.bopthirdpartyservice.to.BOPSynthesisResponseDetails;
import za.co.sb.payments.client.instructions.view.FutureDateValidationHelper;
import za.co.sb.payments.client.instructions.view.tpp.TransactionTypeComboRenderer;
import za.co.sb.payments.common.utils.payments.instructions.PreBookDealRealTimeAssister;
import za.co.sb.payments.cva.utils.BopValidationUtils;
import za.co.sb.payments.cva.utils.OTTDetailsHolderTO;
import za.co.sb.payments.fxservice.to.FXResponseTO;
import za.co.sb.payments.fxservice.to.PreBookedResults;
import za.co.sb.payments.instructionservice.to.AccountOwnerDetailsTO;
import za.co.sb.payments.instructionservice.to.BanktoBankInformationListTO;
import za.co.sb.payments.instructionservice.to.ComplianceQueryTo;
import za.co.sb.payments.instructionservice.to.InstrumentTO;
import za.co.sb.payments.instructionservice.to.TransactionCRUDTO;
import za.co.sb.payments.to.fx.FxProcessorTO;

/**
 * Base panel for own-transfer instruction creation, holding the shared
 * compliance, BOP, FX and value date handling.
 */
@SuppressWarnings("serial")
public abstract class AbstractOwnTransferView extends SBPanel implements PopupAddParentPanel {

    /** Class name. */
    private static final String className = AbstractOwnTransferView.class.getName();

    /** Logger instance. */
    private static final Logger log = LoggerFactory.getLoggerComponent().getLogger(className);
	
	
	/**
	 * Method for check whether this instruction is a FX on Credit Transaction.
	 * @return true if the transfer currency matches the ordering account but not the credit account
	 */
	public boolean isFxOnCreditTransaction() {
		InstrumentTO instrumentList = getCurrentInstrument();
        // Only instruments whose transaction FX is "Both" (any case) can be FX on credit.
        if (instrumentList != null && instrumentList.getTransactionFx() != null && "Both".equalsIgnoreCase(instrumentList.getTransactionFx())) {

            String transferCurrency = getTransferFromPnl().getSelectedTransferCurrency();

            String orderingAccountCurrency = getTransferFromPnl().getSelectedAccountBaseCurrency();
            String creditAccountCurrency = getTransferToPnl().getSelectedCreditAccountCurrency();

            // Ordering account currency is dereferenced, so it must be non-null; a null credit
            // currency simply yields false. The comparison ignores case.
            if(orderingAccountCurrency.equalsIgnoreCase(transferCurrency) && 
            		creditAccountCurrency != null && !creditAccountCurrency.equalsIgnoreCase(transferCurrency) ) {
            	// This flag is set here as a side effect but is never cleared by this method, so
            	// it stays true after a later call returns false.
            	isRateRequestTypeSelected = true;
            	return true;
            }
            
        }
        return false;
	}

	public TransactionCRUDTO getTransCRUDTOforPBD() {
		return transCRUDTOforPBD;
	}

	public void setTransCRUDTOforPBD(TransactionCRUDTO transCRUDTOforPBD) {
		this.transCRUDTOforPBD = transCRUDTOforPBD;
	}
    
    /** boolean value if rate request type is selected. */
    public boolean isRateRequestTypeSelected = false;
    
    /** The legal debit account owner. */
    protected String legalDebitAccountOwner = null;

    /** The beneficiary currency. */
    protected String beneficiaryCurrency = null;
    
    /** The direct dealer client. */
    protected boolean directDealerClient;
    
    /** The credit account currency. */
	private String creditAccountCurrency = null;

	/** The selected credit accounts details. */
	private List<Data> selectedCreditAccountsDetail = null;
    
    /** Denotes that the instruction is a DTFM transaction. */
    private boolean dtfmTransaction;
    
    /** Bank to bank information used in the compliance check. */
    protected BanktoBankInformationListTO banktoBankInformationListTO; 
	
	/** Holder containing the BoP Synthesis Details against each instruction id (regardless of type of instruction). */
    protected Map<String, BOPSynthesisDetailsTO> updatedBopSynthesisDetailsTO = new HashMap<String, BOPSynthesisDetailsTO>();
    
    /** BopSynthesis response details. */
	protected BOPSynthesisResponseDetails bopSynthesisResponseDetails = new BOPSynthesisResponseDetails();

	
	/** Transaction object for the pre-booked deal. */
	protected TransactionCRUDTO transCRUDTOforPBD;
	
	/** The current FxProcessorTO. **/
	protected FxProcessorTO fxProcessorTO;

	public FxProcessorTO getFxProcessorTO() {
		return fxProcessorTO;
	}

	public void setFxProcessorTO(FxProcessorTO fxProcessorTO) {
		this.fxProcessorTO = fxProcessorTO;
	}

	/** Map which contains the FxProcessorTO captured against each row unique id. **/
	protected Map<String, FxProcessorTO> fxResponseHolder = new HashMap<String, FxProcessorTO>();
	
	/** The final prebooked deal valid response. **/
	private FXResponseTO finalPrebookDealValidResponseTO = null;
	
	/** The exchange rate check box from pbd. */
	public boolean exchangeRateCheckBoxFromPBD = false;
	
	/** Future Date Validation component. */
    protected FutureDateValidationHelper futureDateValidationHelper;
    
    /** Boolean which represents if a valid value date is available. */
    private boolean isFutureDateValidation = false;
    
    /** Container for the FX and BOP details used in OTT calls. */
    protected transient OTTDetailsHolderTO ottDetailsHolderTO = new OTTDetailsHolderTO();
	
	/**
     * Gets the compliance query to.
     * @return the compliance query to
     */
    private ComplianceQueryTo getComplianceQueryTo() {
        ComplianceQueryTo complianceQueryTo = new ComplianceQueryTo();
        complianceQueryTo.setSelectedAccountNumber(getTransferFromPnl().getSelectedAccountNumber());
        complianceQueryTo.setBaseCurrency(getTransferFromPnl().getSelectedAccountBaseCurrency());
        complianceQueryTo.setCurrentInstrumentTo(getCurrentInstrument());
        // The classification is always IAT, and the data keys below name the row fields the
        // compliance check reads.
        complianceQueryTo.setPaymentClassification("IAT");
        complianceQueryTo.setAccNumDataKey("DomesticAccountNumber");
        complianceQueryTo.setBaseCurrDataKey("CurrencyCode");
        complianceQueryTo.setAccountTypeDataKey("AccountTypeCode");
        complianceQueryTo.setDestinationCountry(getTransferFromPnl().getSelectedAccountBankCountryCode());
        complianceQueryTo.setOrderingAccountBic(getTransferFromPnl().getSelectedAccountBankCode());
        complianceQueryTo.setTransferCurrency(getTransferFromPnl().getSelectedTransferCurrency());
        return complianceQueryTo;
    }
    
    /**
     * Method to enable the Compliance information row.
     * @return true if compliance information is shown
     */
	protected boolean enableComplianceInformation() {
		 SBAbstractTable3 tbl =  getTransferToPnl().getTblTransfers().getSBAbstractTable3();
		 // The compliance check only runs for B2B exchange control instruments. The column below
		 // depends on the holder map alone, so entries left from an earlier check still show it.
		 if(getCurrentInstrument() != null && "B2B".equalsIgnoreCase(getCurrentInstrument().getExcon())) {
		        getSaOnUsComplianceCheckHelper().checkComplianceInfo(getComplianceQueryTo(), tbl,
		                getComplianceResponseToHolderMap(), banktoBankInformationListTO, 
		                getSaOnUsComplianceCheckHelper().deriveReportingDecisionForIAT(tbl, bopSynthesisResponseDetails,getUpdatedBopSynthesisDetailsTO()));
		 }
		  
        if (!getComplianceResponseToHolderMap().isEmpty()) {
            // The table's combo renderer provider must be a TransactionTypeComboRenderer, or this
            // cast throws ClassCastException.
            TransactionTypeComboRenderer transactionTypeComboRenderer = (TransactionTypeComboRenderer) 
            		getTransferToPnl().getTblTransfers().getSBAbstractTable3().getComboRendererDataProvider();
            transactionTypeComboRenderer.setComplianceResponseToHolderMap(getComplianceResponseToHolderMap());
            tbl.showColumn("ComplianceInformation");
            return true;
        } else {
            // The column is hidden only when it is currently visible.
            if (tbl.isColumnVisible("ComplianceInformation")) {
                tbl.hideColumn("ComplianceInformation");
            }
            return false;
        }
    }
	
	/**
     * Name of the legal account owned at a bank.
     * @return legalAccountOwner String
     */
    public String getLegalDebitAccountOwner() {
        return legalDebitAccountOwner;
    }

    /**
     * Set the name of the legal account owned at a bank.
     * @param legalDebitAccountOwner String
     */
    public void setLegalDebitAccountOwner(String legalDebitAccountOwner) {
        this.legalDebitAccountOwner = legalDebitAccountOwner;
    }
    /**
     * Gets the beneficiaryCurrency.
     * @return the beneficiaryCurrency
     */
    public String getBeneficiaryCurrency() {
        return beneficiaryCurrency;
    }

    /**
     * Sets the beneficiaryCurrency.
     * @param beneficiaryCurrency the beneficiaryCurrency to set
     */
    public void setBeneficiaryCurrency(String beneficiaryCurrency) {
        this.beneficiaryCurrency = beneficiaryCurrency;
    }

    /**
     * Checks if is direct dealer client.
     * @return the directDealerClient
     */
    public boolean isDirectDealerClient() {
        return directDealerClient;
    }

    /**
     * Sets the direct dealer client.
     * @param directDealerClient the directDealerClient to set
     */
    public void setDirectDealerClient(boolean directDealerClient) {
        this.directDealerClient = directDealerClient;
    }

	/**
	 * @return the bopSynthesisResponseDetails
	 */
	public BOPSynthesisResponseDetails getBopSynthesisResponseDetails() {
		return bopSynthesisResponseDetails;
	}

	/**
	 * @param bopSynthesisResponseDetails the bopSynthesisResponseDetails to set
	 */
	public void setBopSynthesisResponseDetails(BOPSynthesisResponseDetails bopSynthesisResponseDetails) {
		this.bopSynthesisResponseDetails = bopSynthesisResponseDetails;
	}
	/**
	 * Check if the instruction is a DTFM transaction.
	 * @return boolean
	 */
	public boolean getDtfmTransaction() {
		return dtfmTransaction;
	}

	/**
	 * Set if the instruction is a DTFM transaction.
	 * @param dTFMTransaction boolean
	 */
	public void setDtfmTransaction(boolean dTFMTransaction) {
		this.dtfmTransaction = dTFMTransaction;
	}
	
	/**
	 * Create a new fx processor transfer object for validations.
	 * @return The FXProcessor Trasfer object.
	 */
	public FxProcessorTO getFxProcessorCreator() {
		// Each call replaces the held processor with a new one, so a previously held processor is
		// no longer referenced here.
		fxProcessorTO = new FxProcessorTO();
		return fxProcessorTO;
	}

	/**
	 * This method checks already captured rateRequestType and newly caught.
	 * @param newRateRequestType the new rate request type
	 * @return true, if successful
	 */
	protected boolean checkIfFxAlreadyCapturedValidator(String newRateRequestType) {
		String alreadycapturedRateRequestType = null;
		// Returns true only when the selected row already has an FX capture of a different type;
		// no entry or the same type gives false. The stored processor's type identifier must be
		// non-null.
		if(fxResponseHolder.containsKey(getTransferToPnl().getSelectedRowUniqueID())) {
			alreadycapturedRateRequestType = fxResponseHolder.get(getTransferToPnl().getSelectedRowUniqueID()).getFxTypeIdentifier();
			if(!alreadycapturedRateRequestType.equalsIgnoreCase(newRateRequestType)){
				return true;
			}
		}
		return false;
	}

	/**
	 * alreadyCaptured rateRequestType remove fxResponseHolder data.
	 */
	protected void alreadyCapturedFxRemover() {
		// Only the selected row's captured FX entry is removed; other rows keep theirs.
		if(fxResponseHolder.containsKey(getTransferToPnl().getSelectedRowUniqueID())) {
			fxResponseHolder.remove(getTransferToPnl().getSelectedRowUniqueID());
		}
	}
	/** Maps the currency Pair. 
	 * @return the account currency and transfer currency separated by a comma
	 */
	protected String currencyPair() {
		// The left operand is a String, so the char is appended as text: account "ZAR" and
		// transfer "USD" give "ZAR,USD", with no spaces.
		return getTransferFromPnl().getSelectedAccountCurrency() + ','  + getTransferCurrency();
	}
	/**
     * Parse date helper method.
     * 
     * @param text
     *            the text
     * @return the parsed date, or null if it cannot be parsed
     */
    private static Date parseDate(String text) {
    	try {
    		// The text is read in the short date format and the user's time zone. A parse failure
    		// is logged and null is returned instead of an exception.
    		Date enteredDate = DateConverter2.parseStringForDate(text, SBDateFormats.SHORT, SBDateFormats.NONE, SBTimeZones.USER);
		return enteredDate;
    	} catch (ParseException e) {
    			log.warning("ParseException in AbstractOwnTRansfer View class"+e);
    		}
		return null;
            
    }

	/**
	 * Compares the beneficiary currency with the transfer currency.
	 */
	protected void validateTransferBeneficaryCurrency() {
		// Both branches make the same call, and the check reads the table rows rather than the
		// list.
		if (isValidTransactionCurrencyMatch()) {
			if(selectedCreditAccountsDetail != null) {
				currencyCheckBeneficarySelected(selectedCreditAccountsDetail);
			}else {
				currencyCheckBeneficarySelected(selectedCreditAccountsDetail);
			}
		}
		
	}
	
	/**
     * Flag to indicate if the Currency Match is required or not
     * in the table.
     * @return boolean
     */
    protected boolean isValidTransactionCurrencyMatch() {
        InstrumentTO instrument = getCurrentInstrument();
        return instrument != null && "Y".equalsIgnoreCase(instrument.getTransferCurrencyMatch());
    }

	/**
	 * Checks the currency of each row in the transfer table against the transfer currency.
	 * @param BeneficiaryList 
	 */
	protected void currencyCheckBeneficarySelected(List<Data> BeneficiaryList) {		
		String beneficiaryCurrency = null;
		SBAbstractTable3 transactiontbl = getTransferToPnl().getTblTransfers().getSBAbstractTable3();

		// Retrieve the transfer currency from the base panel
		String transferCurrency = getTransferFromPnl().getSelectedTransferCurrency();
		Boolean failedCurrencyCheck = false;
		
		// Iterate through the data rows and also refresh the credit accounts
		List<Data> datas = new ArrayList<>();
		// Every row is visited even after a mismatch, so datas ends up holding all rows in their
		// table order.
		for(int RowCount = 0 ; RowCount < transactiontbl.getRowCount(); RowCount++) {
			Data data = transactiontbl.getDataForRow(RowCount);
			beneficiaryCurrency = (String)data.getValueMap().get("CurrencyCode");
			
			// compare the two values
			if(beneficiaryCurrency != null && !transferCurrency.equals(beneficiaryCurrency)){
				failedCurrencyCheck = true;
			}
			datas.add(data);
		}
		// Handle error message if one of the currencies did not match
		if (failedCurrencyCheck) {
			
			// Reset the credit accounts table data with recently added items
			transactiontbl.setData(datas);
			// Type 0 is passed with the error key; the dialog resolves the key into the displayed
			// text.
			SBMessage message = new SBMessage(0, "ERRcurrencyMismatch");
			String[] options = { "INIok" };
			// The glasspane is lifted while the modal dialog is up and put back afterwards, so the
			// user can answer it.
			FlowFactory.getInstance().getFlowController().deactivateGlasspane();
			int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(message, "INIerror", 
					0, 0, options);
			FlowFactory.getInstance().getFlowController().activateGlasspane();
			// Delete credit accounts from the table after capturing a currency mismatch
			if (returnValue == 0) {
				getTransferToPnl().clearTable();
				// BOP synthesis details are cleared together with the rows so no entry refers to a
				// removed row.
				updatedBopSynthesisDetailsTO.clear();
				getTransferToPnl().getBtnRemoveSelected().setEnabled(false);
			} 
		}
	}
	
	/**
	 * Reset the Grid details.
	 */
	private void resetGridDetials() {
		// Reset the total of transfer amounts.
        getTransferToPnl().setTotalDebitAmount("");     
        // Re-enable account selection
        getTransferToPnl().getBtnSelectAccounts().setEnabled(true);	
        SBAbstractTable3 tbl =  getTransferToPnl().getTblTransfers().getSBAbstractTable3();
        // The BOP synthesis column and its details are dropped only once the table has no rows.
        if (tbl.isColumnVisible("BopSynthesis") && tbl.getRowCount() == 0)
        {
        	tbl.hideColumn("BopSynthesis");
        	updatedBopSynthesisDetailsTO.clear();
        }
        // Hiding the rate request type column also clears the exchange rate information.
        if(tbl.isColumnVisible("RateRequestType")){
        	tbl.hideColumn("RateRequestType");	
        	setExchangeRateInformation(null);
    	}
        // Hiding the currency details column also clears the pre-booked deal flag and the exchange
        // rate information.
        if(tbl.isColumnVisible("CurrencyDetails")){
        	tbl.hideColumn("CurrencyDetails");
        	// Clear the pre-booked deal flag.
        	exchangeRateCheckBoxFromPBD = false;			
			setExchangeRateInformation(null);
    	}
      
	}
	/**
     * Gets the Future date Validator helper instance.
     * @return the future date validation helper.
     */
    protected FutureDateValidationHelper getFutureDateValidatorHelper() {
    	// The helper is created lazily on first use and then reused.
    	if(futureDateValidationHelper == null) {
    		futureDateValidationHelper = new FutureDateValidationHelper();
    	}
        return futureDateValidationHelper;
    }
	
    /**
	 * Method to check if the Value Date Validation has to enabled or not
	 * and perform the validations accordingly
	 * @param previousSelectedValueDate
	 * @return isFutureDateValidation
	 * @throws ParseException
	 */
	protected boolean enableValueDateValidation(Date previousSelectedValueDate) throws ParseException{
		InstrumentTO instrument = getCurrentInstrument();
		// Validation runs only when the instrument has a value date range and its days check is
		// "Yes". Otherwise the result of the last validation is returned, which is false until one
		// has run.
		if(getCurrentInstrument() != null && instrument.getValueDateRange() != null
				&& "Yes".equalsIgnoreCase(instrument.getValueDateDaysCheck())) {
			Date selectedValueDate = null;
			try {
				// If the date cannot be read, the failure is logged and null is passed to the
				// helper.
				selectedValueDate = getDetailsPnl().getValueDateTxt().getTxtDate().getDate();
			} catch (TanzaniteBusinessException e) {
				log.logp(Level.SEVERE, className, "enableValueDateValidation()", CommonLogUtil.stack2string(e));
			}
	        isFutureDateValidation = getFutureDateValidatorHelper()
		            .valueDateValidation(selectedValueDate, previousSelectedValueDate, instrument.getValueDateRange());
    	}
	        return isFutureDateValidation;	        
	}
	
	/**
	 * Method to calculate the total foreignExchangeAmount for PBDs.
	 * @return the total foreign exchange amount
	 */
	protected BigDecimal preparetotalForeignExchangeAmountPBD() {
		// Prepare total foreignExchangeAmount
		SBTableModel3 tableModel = getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getPreBookedCurrencyDetails(null)
				.getPrebookedDealTbl(null).getSBAbstractTable3().getTableModel();
		// The operator must be known before totalling, because the helper applies it to every
		// pre-booked deal row together with the captured FX responses.
		String operator = fxBaseAmountCalcualtorFinder();
		return PreBookDealRealTimeAssister.preparetotalForeignExchangeAmountPBD(operator, tableModel, fxResponseHolder);
	}

	/**
	 * Fx base amount calcualtor finder.
	 * @return the string
	 */
	private String fxBaseAmountCalcualtorFinder() {
		if (finalPrebookDealValidResponseTO != null) {
			// Only the first pre-booked result is read, so the deal response must hold at least
			// one result. If the deal currency equals the currency before "/" in the pair, the
			// operator is "multiply", otherwise "divide". For example, pair "USD/ZAR" gives
			// multiply for deal currency USD and divide for ZAR. A pair without "/" makes indexOf
			// return -1, and substring then throws.
			if (((PreBookedResults) finalPrebookDealValidResponseTO.getPreBookedResults().get(0)).getDealCurrency()
					.equalsIgnoreCase(((PreBookedResults) finalPrebookDealValidResponseTO.getPreBookedResults().get(0)).getCurrencyPair()
							.substring(0, ((PreBookedResults) finalPrebookDealValidResponseTO.getPreBookedResults().get(0)).getCurrencyPair().indexOf("/")))) {
				return "multiply";
			}
			return "divide";
		}
		// With no validated pre-booked deal response, multiply is the default.
		return "multiply";
	}
	
	/**
	 * Method to get account details of bop for Me to Me transaction which is not there in UI.
	 * @return accountOwnerDetailsTo
	 */
	protected AccountOwnerDetailsTO prepareMetoMeOrderingAccountDetails() {
		AccountOwnerDetailsTO accountOwnerDetailsTo = new AccountOwnerDetailsTO(getTransferFromPnl().getSelectedAccountNumber(),
				getTransferFromPnl().getSelectedAccountBankCode().substring(0, 8), getTransferFromPnl().getSelectedAccountCurrency());
		return accountOwnerDetailsTo;
	}
	
	
	/**
     * select default from account in the combo box to display the preferred account details.
     */
	public abstract void setDefaultAccountNumber();
	
	/**
	 * Method to check if an instruction is FX on Credit.
	 * @return boolean
	 */
	protected boolean isCreditFxInstruction() {
		// Credit account currency must be non-null. The match ignores case, and any difference
		// means FX on credit.
		return !getTransferToPnl().getSelectedCreditAccountCurrency().equalsIgnoreCase(getTransferFromPnl().getSelectedTransferCurrency());
	}
	/** 
     * Prepare the OTTDetailsTOHolder(ottDetailsHolderTO) object for OTT calls.
     */
	protected void prepareOTTRelatedDetails() {
		ottDetailsHolderTO.setFxResponseHolder(fxResponseHolder);
		// The BOP details are converted into instruction service objects before being stored for
		// the OTT calls.
		ottDetailsHolderTO.setUpdatedBopSynthesisDetailsTO(BopValidationUtils.convertBOPdetailsToInstructionServiceObj(getUpdatedBopSynthesisDetailsTO()));
		// The instruction counts as FX whenever an entire instruction is present, whatever its
		// content.
		ottDetailsHolderTO.setFxOnInstruction(getEntireInstruction() != null);
	}
}
