package za.co.sb.payments.client.instructions.view.iat;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import za.co.sb.core.client.authentication.AccessPermissionsSingleton;
import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.PopupAddParentPanel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.table.SBTableModel3;
import za.co.sb.core.common.to.IssueTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.transformer.DozerMapper;
import za.co.sb.payments.bopthirdpartyservice.to.BOPSynthesisDetailsTO;
import za.co.sb.payments.bopthirdpartyservice.to.BOPSynthesisRequestdDetailsTO;
import za.co.sb.payments.bopthirdpartyservice.to.BOPSynthesisResponseDetails;
import za.co.sb.payments.bopthirdpartyservice.to.BopReportingDecisionTO;
import za.co.sb.payments.client.metrofx.FxErrorHandler;
import za.co.sb.payments.cva.utils.bopsynthesis.CVAOTTAssembleSynthesisBopDetails;
import za.co.sb.payments.cva.utils.instrumentresolver.InstrumentResolverOwnTransfer;
import za.co.sb.payments.cva.utils.instrumentresolver.exceptions.MultipleInstrumentFoundException;
import za.co.sb.payments.cva.utils.instrumentresolver.exceptions.NoInstrumentFoundException;
import za.co.sb.payments.fxservice.to.FXRequestTO;
import za.co.sb.payments.fxservice.to.FXResponseTO;
import za.co.sb.payments.instructionservice.to.AccountTO;
import za.co.sb.payments.instructionservice.to.InstructionCRUDTO;
import za.co.sb.payments.instructionservice.to.InstrumentTO;
import za.co.sb.payments.to.customerpaymenttypes.PaymentTypeCRUDTO;
import za.co.synthesis.rule.core.IEvaluationDecision;

/**
 * Shared state and behaviour for own-transfer screens: many-to-one debit selection, BoP synthesis
 * data, adding to a batch and FX quote requests.
 */
public abstract class AbstractOwnTransferView extends SBPanel implements PopupAddParentPanel{
	

	protected InstrumentResolverOwnTransfer instrumentResolver = null;

	protected InstrumentResolverOwnTransfer instrumentResolverForBilling=null;

	protected InstructionCRUDTO originalInstruction = null; 

	protected String exchangeRateInformation=null;

	protected boolean isExchangeRateInfo=false;

	protected List<Data> selectedAccountData ;

	protected String beneficiaryRef =null;

	protected String nominatedAccountKey=null;

	protected PaymentTypeCRUDTO paymentTypeDetailTO = null;

	protected Long paymentProfileEntityKey = null;
	
	protected String action; 


	private boolean allowMultipleDebit;
	private boolean multipleAcctSelected = false ; 
	private List<Long> manyToOneDebitAcctIDs = new ArrayList<Long>();

	//synthesis Report
	protected Map<String, BOPSynthesisDetailsTO> updatedBopSynthesisDetailsTO = new HashMap<String, BOPSynthesisDetailsTO>();
	
	protected String selectedAccountNo; 
	
	private String  manyToOneDebitCurrency;
	
	private boolean isRepair;
	
	protected BOPSynthesisDetailsTO  bopSynthesisDetailsTO;
	
	protected IEvaluationDecision decision;
	
	protected Map<String, BopReportingDecisionTO> synthesisReportDecisionMap  = new HashMap<String, BopReportingDecisionTO>();
	
	protected SBI18NButton addToBatchBtn = null;

	protected Boolean isAllowedInBatch = false;
	
	private Integer currentBatchSize;
	
	protected BOPSynthesisResponseDetails bopSynthesisResponseDetails = new BOPSynthesisResponseDetails();
	
	
	 public String perTransaction =null;
	 
	 protected boolean isDomesticFxOwnTransfer;

	 protected Map<String,String> previouslyCapturedRateRequest = new HashMap<String, String>();

	private void enableManyToOneComp(List<Long> selectAccountIds, String selectedTransferCurrency,
			String selectedCreditAccountCurrency, int noOfDebitTrns) {
		try {
			allowMultipleDebit = instrumentResolver.allowMultipleDebits(selectAccountIds, selectedTransferCurrency,
					selectedCreditAccountCurrency, noOfDebitTrns);
			// Many-to-one needs three things: the resolver allowing multiple debits, the user's
			// many-to-one permission, and a chosen transfer currency.
			if (allowMultipleDebit && AccessPermissionsSingleton.getInstance().hasPermission("SelfPaymentsInterAccountTransferManyToOne") && selectedTransferCurrency != null){
				enableMultipleAccountButton(true);
				getTransferFromPnl().getBtnSelectAccounts().setEnabled(true);	
				// With exactly one credit row, more credit accounts cannot be picked. With more
				// than one, picking stays open but the multiple-debit button is turned off, so
				// many-to-one and one-to-many are not combined.
				if(getTransferToPnl().getTblRowCount() == 1){
				getTransferToPnl().getBtnSelectAccounts().setEnabled(false);
				}
				else {
					getTransferToPnl().getBtnRemoveSelected().setEnabled(false);
				}
				if(getTransferToPnl().getTblRowCount() > 1){
					getTransferToPnl().getBtnSelectAccounts().setEnabled(true);
					enableMultipleAccountButton(false);
				}
				
			}
			else{
				// When many-to-one is not allowed, the multiple-account button stays on only if
				// more than one debit is already captured.
				if(noOfDebitTrns>1){
					enableMultipleAccountButton(true);
				}
				else{
					enableMultipleAccountButton(false);
				}
				getTransferFromPnl().getBtnSelectAccounts().setEnabled(false);
				getTransferToPnl().getBtnSelectAccounts().setEnabled(false);
				
			}

		} catch (NoInstrumentFoundException ex) {
			enableMultipleAccountButton(false);
			getTransferFromPnl().getBtnSelectAccounts().setEnabled(false);
		} catch (MultipleInstrumentFoundException ex) {
			enableMultipleAccountButton(false);
			getTransferFromPnl().getBtnSelectAccounts().setEnabled(false);
		}
	}

	public boolean getMultipleAcctSelected() {
		return multipleAcctSelected;
	}

	public void setMultipleAcctSelected(boolean multipleAcctSelected) {
		this.multipleAcctSelected = multipleAcctSelected;
	}

	public List<Long> getManyToOneDebitAcctIDs() {
		return manyToOneDebitAcctIDs;
	}

	public void setManyToOneDebitAcctIDs(List<Long> manyToOneDebitAcctIDs) {
		this.manyToOneDebitAcctIDs = manyToOneDebitAcctIDs;
	}

	public String getManyToOneDebitCurrency() {
		return manyToOneDebitCurrency;
	}

	public void setManyToOneDebitCurrency(String manyToOneDebitCurrency) {
		this.manyToOneDebitCurrency = manyToOneDebitCurrency;
	}

	public void prepareBoPData() {
		CVAOTTAssembleSynthesisBopDetails bopSynthesisHelper = new CVAOTTAssembleSynthesisBopDetails();
		// The same selected credit row supplies the beneficiary data and the row index given to
		// the helper.
		final int row = getTransferToPnl().getSelectedRow();
		long customerKey = UserSingleton.getCustomerKey();
		Data beneficiaryData = getTransferToPnl().getSelectedData(row);
		
		selectedAccountNo = getTransferToPnl().getSelectedRowUniqueID();
		BOPSynthesisRequestdDetailsTO bopSynthesisRequestDetails = bopSynthesisHelper.buildBopSynthesisRequestObject(
				getTransferFromPnl().getSelectedAccountNumber(),
				getTransferFromPnl().getSelectedAccountBankCode(),
				getTransferFromPnl().getSelectedAccountBankCountryCode(),
				getTransferFromPnl().getSelectedTransferCurrency(), 
				getSelectedAccountBicCode(), 
				getTransferFromPnl().getSelectedAccountBaseCurrency(),
				getUpdatedBopSynthesisDetailsTO(),
				null,
				getDetailsPnl().getValueDateTxt());
		// The instruction is mapped to the common InstructionCRUDTO type before being handed to
		// the BoP helper.
		bopSynthesisDetailsTO = bopSynthesisHelper.prepareBopData(beneficiaryData,
				(za.co.sb.payments.common.to.instruction.InstructionCRUDTO)DozerMapper.map(originalInstruction,za.co.sb.payments.common.to.instruction.InstructionCRUDTO.class), 
				bopSynthesisRequestDetails, getBopSynthesisResponseDetails(), "IAT", row, customerKey);
		setBopSynthesisDetailsTO(bopSynthesisDetailsTO);
		// The beneficiary currency is read from the request object the helper built, not from the
		// panel.
		setBeneficiaryCurrency(bopSynthesisRequestDetails.getSelectedBenecifiaryCurrency());
	}

	public Long chooseSelectedAcctID() {
		Long selectedAccountId = getTransferFromPnl().getAccountID();
		// Selection order is the panel's account ID, then the first stored many-to-one debit ID,
		// then the first debit ID from the panel, and finally the selected account ID.
		if (selectedAccountId == null && getManyToOneDebitAcctIDs().size() > 0) {
			selectedAccountId = Long.valueOf(getManyToOneDebitAcctIDs().get(0).toString());
			setManyToOneDebitAcctIDs(getManyToOneDebitAcctIDs());
		} else {
			// This branch also runs when the panel's account ID is set. A non-empty debit ID list
			// then replaces it with its first entry, and the list is kept as the many-to-one
			// selection.
			if (getTransferFromPnl().getDebitAcctIDs().size() > 0) {
				selectedAccountId = (Long) getTransferFromPnl().getDebitAcctIDs().get(0);
				setManyToOneDebitAcctIDs(getTransferFromPnl().getDebitAcctIDs());
			}
		}

		if (selectedAccountId == null) {
			selectedAccountId = getTransferFromPnl().getSelectedAccountId();
		}
		return selectedAccountId;
	}
    
    public SBI18NButton getAddToBatchBtn() {
        // The button is created once and starts disabled.
        if(addToBatchBtn == null) {
              addToBatchBtn = new SBI18NButton("PAY_INIaddToBatch");
              addToBatchBtn.setEnabled(false);
        }
        
        addToBatchBtn.addActionListener( new ActionListener() {
              @Override
              public void actionPerformed(ActionEvent actionEvent) {
                  
            	  getCurrentInstrument();
                  // When the instrument is allowed in a batch, adding is never blocked by batch
                  // size.
                  if( !isAllowedInBatch ) {
                	 if ("CreateOwnTransfer".equals(action)) 
                	 {
                		 FlowFactory.getInstance().getFlowController().fireAction("AddToOTBatch");
                	 }
               	     else if ("AddInstruction".equals(action)){
        				// A new instruction may only start an own-transfer batch when the batch is
        				// still empty.
        				if (currentBatchSize == 0) 
         				 {
         					 FlowFactory.getInstance().getFlowController().fireAction("AddToOTBatch");
         				 }
         				else
					     {				    
					    displayAddToBatchErrorMessage();
					     }
        			}
                     else if ("EditInstruction".equals(action)){
      				// On edit, the instruction being edited is already counted in the batch, so a
      				// size of 1 means nothing else is in it.
      				if (currentBatchSize -1 == 0) 
       				 {
       					 FlowFactory.getInstance().getFlowController().fireAction("AddToOTBatch");
       				 }
       				else
					     {				    
					    displayAddToBatchErrorMessage();
					     }
			
       			}
                  }
                    else
                    {
                        FlowFactory.getInstance().getFlowController().fireAction("AddToOTBatch");
                    }
              }
        });
        return addToBatchBtn;
  }
 
  public void displayAddToBatchErrorMessage() {
        resetMessage();
        setMessage(new SBMessage(0, "PAY_ERR_IAT_CannotBeAddedToBatch"));
  }

	public boolean isRepair() {
		return isRepair;
	}

	public void setRepair(boolean isRepair) {
		this.isRepair = isRepair;
	}

	public Integer getCurrentBatchSize() {
		return currentBatchSize;
	}

	public void setCurrentBatchSize(Integer currentBatchSize) {
		this.currentBatchSize = currentBatchSize;
	}

	public BOPSynthesisDetailsTO getBopSynthesisDetailsTO() {
		return bopSynthesisDetailsTO;
	}

	public void setBopSynthesisDetailsTO(BOPSynthesisDetailsTO bopSynthesisDetailsTO) {
		this.bopSynthesisDetailsTO = bopSynthesisDetailsTO;
	}

	public Map<String, BOPSynthesisDetailsTO> getUpdatedBopSynthesisDetailsTO() {
		return updatedBopSynthesisDetailsTO;
	}

	public void setUpdatedBopSynthesisDetailsTO(Map<String, BOPSynthesisDetailsTO> updatedBopSynthesisDetailsTO) {
		this.updatedBopSynthesisDetailsTO = updatedBopSynthesisDetailsTO;
	}

	public String getSelectedAccountNo() {
		return selectedAccountNo;
	}

	public void setSelectedAccountNo(String selectedAccountNo) {
		this.selectedAccountNo = selectedAccountNo;
	}
	
	public IEvaluationDecision getDecision() {
		return decision;
	}
	
	public void setDecision(IEvaluationDecision decision) {
		this.decision = decision;
	}

	public String getExchangeRateInformation() {
		return exchangeRateInformation;
	}

	public void setExchangeRateInformation(String exchangeRateInformation) {
		this.exchangeRateInformation = exchangeRateInformation;
	}

	public boolean isExchangeRateInfo() {
		return isExchangeRateInfo;
	}

	public void setExchangeRateInfo(boolean isExchangeRateInfo) {
		this.isExchangeRateInfo = isExchangeRateInfo;
	}

	public InstrumentResolverOwnTransfer getInstrumentResolverForBilling() {
		// The billing resolver is refreshed from instrumentResolver on every read, so both always
		// refer to the same resolver.
		instrumentResolverForBilling=instrumentResolver;
		return instrumentResolverForBilling;
	}

	public void setInstrumentResolverForBilling(
	InstrumentResolverOwnTransfer instrumentResolverForBilling) {
		this.instrumentResolverForBilling = instrumentResolver;
	}

	public String getNominatedAccountKey() {
		return nominatedAccountKey;
	}

	public void setNominatedAccountKey(String nominatedAccountKey) {
		this.nominatedAccountKey = nominatedAccountKey;
	}

	public List<Data> getSelectedAccountData() {
		return selectedAccountData;
	}

	public void setSelectedAccountData(List<Data> selectedAccountData) {
		this.selectedAccountData = selectedAccountData;
	}

	public String getBeneficiaryRef() {
		return beneficiaryRef;
	}

	public void setBeneficiaryRef(String beneficiaryRef) {
		this.beneficiaryRef = beneficiaryRef;
	}

	public PaymentTypeCRUDTO getPaymentTypeDetailTO() {
		return paymentTypeDetailTO;
	}

	public void setPaymentTypeDetailTO(PaymentTypeCRUDTO paymentTypeDetailTO) {
		this.paymentTypeDetailTO = paymentTypeDetailTO;
	}

	public void setPaymentProfileEntityKey(Long aOwnTransferTypeEntityKey) {
		paymentProfileEntityKey =aOwnTransferTypeEntityKey;
	} 

	public Long getPaymentProfileEntityKey(){
		return paymentProfileEntityKey;
	}

	/**
	 * Fetches the nominated billing account for the selected ordering account.
	 * 
	 * @return the nominated billing account, or null when the ordering account is not a ZA account
	 */
	protected AccountTO getNominatedBillingAccountDetails() {
		AccountTO accountTO = new AccountTO();
		
		accountTO.setAgreementAccountKey(getPaymentProfileEntityKey());
		accountTO.setAccountType(getCurrentInstrument().getInstrumentClassification());
		accountTO.setEntityKey(getTransferFromPnl().getSelectedAccountId());
		// Nominated billing is looked up only for ZA ordering accounts. Any other country returns
		// null.
		if(getTransferFromPnl().getSelectedAccountBankCountryCode().equals("ZA")){
			accountTO = (AccountTO) FlowFactory.getInstance().getFlowController().getTO("FetchNominatedBillingAccountByOrderingAccount", accountTO);	
		}
		else{
			accountTO =null;
		}

		return accountTO;
	}	

	private String getSelectedAccountBicCode() {
		String bic = null;
		HashMap debitTransaction = getTransferFromPnl().getAccountNumberComboTable().getSelectedRowValues();
		bic = (String) debitTransaction.get("BicCode");
		return bic;
	}
	
	public List<IssueTO> removeIssues(List<IssueTO> issues, String issueKey)
	{
		Integer issueIndex = new Integer(0);
		List<Integer> issueIndexes = new ArrayList<Integer>();
		for (IssueTO issue : issues) {
			if (issue.getMessageCode().equalsIgnoreCase(issueKey)) {
				issueIndexes.add(issueIndex);
			}
			issueIndex ++;
		}
		// The list passed in is changed in place and also returned. Matching ignores case, and no
		// match leaves it untouched.
		int tempCounter =0;
		for ( Integer index : issueIndexes) {
			// Collected indexes are ascending, and each removal shifts later elements left by one,
			// so the number already removed is subtracted. For matches at 1 and 3 this calls
			// remove(1), then remove(3 - 1 = 2). The subtraction yields an int, so
			// List.remove(int) removes by position, not by value.
			issues.remove(index-tempCounter);
			tempCounter++;
		}
		return issues;

	}

	public void enableExchangeRateInformationOnEdit(String exchangeInformation) {
		// A null value keeps the exchange rate information already held.
		if (exchangeInformation != null) {
			setExchangeRateInformation(exchangeInformation);
		}
	}

	protected boolean checkSADisclaimer()
	{
		boolean isSADisclaimer = false;
		// The disclaimer flag must equal "Yes" exactly. isHideAmount, by contrast, matches "YES"
		// in any case.
		if(getCurrentInstrument() != null && getCurrentInstrument().getSaDisclaimer() != null && getCurrentInstrument().getSaDisclaimer().equals("Yes"))
		{
			isSADisclaimer = true;
		} 
		return isSADisclaimer;
	}
	
	 /**
     * Check if the current instrument has the hide amount option set.
     * @return boolean
    */
    public boolean isHideAmount()
    {
    	InstrumentTO currenInstrument = getCurrentInstrument();
    	if(currenInstrument != null && currenInstrument.getHideAmount()!=null && "YES".equalsIgnoreCase(currenInstrument.getHideAmount())){
    		return true;
    	}	
    	return false;
    }

	public boolean isTransactionFxApplicableOnBoth() {
		// Every call sets isDomesticFxOwnTransfer to true, whatever the result.
		isDomesticFxOwnTransfer=true;
		boolean captureOptions = false;
		String transferCurrency = getTransferFromPnl().getSelectedTransferCurrency();
		String creditAccountCurrency = getTransferToPnl().getSelectedCreditAccountCurrency();
		List<za.co.sb.payments.common.to.instruction.InstrumentTO> instrumentList = instrumentResolver
				.getOwnTransferInstrumentList(getTransferFromPnl().getSelectedAccountId(),
						getTransferFromPnl().getSelectedTransferCurrency(),
						getTransferToPnl().getSelectedCreditAccountCurrency());
		if (instrumentList != null) {
			for (za.co.sb.payments.common.to.instruction.InstrumentTO instru : instrumentList) {
				// One instrument with TransactionFx "Both" (any case) is enough, but FX must also
				// be involved between the transfer and credit currencies.
				if (instru.getTransactionFx() != null && "Both".equalsIgnoreCase(instru.getTransactionFx())) {
					captureOptions = true;
				}
			}
		}
		if (captureOptions && instrumentResolver.isFXinvolved(getTransferFromPnl().getSelectedAccountId(), transferCurrency,
				creditAccountCurrency))
			return true;

		return false;
	}
	
	protected void removeIllegalBeneficiary()
	{
		// The decision map is taken from the latest synthesis response and is keyed by
		// DomesticAccountNumber.
		synthesisReportDecisionMap = bopSynthesisResponseDetails.getBopReportingDecisionMap();
		int tableRowCount = getTransferToPnl().getTblTransfers().getSBAbstractTable3().getRowCount();
		SBTableModel3 tableModel = getTransferToPnl().getTblTransfers().getSBAbstractTable3().getTableModel();
		List<Integer> toBeDeletedIndexRowList = new ArrayList<Integer>();
		
		for(int row=0; row<tableRowCount;row++)
		{
			Data data = tableModel.getDataForRow(row);
			String accountNumber = data.getValue("DomesticAccountNumber");
			BopReportingDecisionTO bopReportingDecisionTO = synthesisReportDecisionMap.get(accountNumber);
			// Rows with no reporting decision for their account number are kept. Only rows flagged
			// illegal or unknown are collected.
			if (bopReportingDecisionTO != null && bopReportingDecisionTO.isIllegalOrUnKnownAccount()) {
				toBeDeletedIndexRowList.add(row);
			}
		}
		for(int ToBeDeleteRow : toBeDeletedIndexRowList)
		{
			tableModel.removeRow(ToBeDeleteRow);
		}
		getTransferToPnl().getTblTransfers().getSBAbstractTable3().setModel(tableModel);
	}
	
	public FXResponseTO fxCall(FXRequestTO fxRequestTO)
  	{
  		fxRequestTO.setContactNumber(getCurrentInstrument().getGmContactdetails());
      	FXResponseTO responseTO=null;


      	responseTO = (FXResponseTO)FlowFactory.getInstance().getFlowController().getTO("PrepareRFQRequest", fxRequestTO);

  		
  	    if(responseTO != null && responseTO.getErrorCode() != null)
  	    {
  	    	FxErrorHandler fxError=new FxErrorHandler();
  	    	// When the handler asks for a retry, the same request is sent again recursively, and
  	    	// the retried result replaces this one.
  	    	if(fxError.fxResponseHandler(fxRequestTO,responseTO)){
  	    		responseTO=fxCall(fxRequestTO);
  	    	}else{
  	    		// If the quote is given up, the rate request type is cleared. With a
  	    		// per-transaction rate this clears the selected row's rate; otherwise the
  	    		// real-time selector goes back to its first entry.
  	    		if(perTransaction!=null){
  	    			resetRateRequestTypePerTransaction();
  	    	}else{
  	    			getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRateRequestType().setSelectedIndex(0);
  	    		}
  	    		// The RFQ retry count is reset both on giving up and on a response with no error,
  	    		// so the next request starts counting from zero.
  	    		FxErrorHandler.setRetryCountforRFQRequest(0);
  	    	}
  	    }
      	else
    	{
      		FxErrorHandler.setRetryCountforRFQRequest(0);
      		if (responseTO != null) {
  	    		// Only responses without an error code are marked valid. A null response is
  	    		// returned as null.
  	    		responseTO.setValidResponse(true);
      		}
    	}

	return responseTO;
  }
	
	
     protected void resetRateRequestTypePerTransaction() {
		int selectedRow = getTransferToPnl().getTblTransfers().getSBAbstractTable3().getSelectedRow();
		// A row index of -1 means no row is selected. The cell is cleared only if a rate request
		// type was captured for that row.
		if(selectedRow != -1 && getTransferToPnl().getTblTransfers().getSBAbstractTable3().getTableModel().getAbsoluteValueAt(selectedRow, "RateRequestType")!= null){
			getTransferToPnl().getTblTransfers().getSBAbstractTable3().getTableModel().setAbsoluteValueAt(null, selectedRow,
					"RateRequestType");
			// The captured rate request is keyed by the row's unique ID, so it is removed together
			// with the cell value.
			previouslyCapturedRateRequest.remove(getTransferToPnl().getSelectedRowUniqueID());
			alreadyCapturedFxRemover();
		}
	}

}
