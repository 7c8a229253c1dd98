/*
 * Base class for the screens that create a debtor. It lazily creates the debtor, account, bank,
 * collection-type and mandate panels, fills their country and currency combo boxes, and runs the
 * save flow. On "Save", validateScreen runs the subclass's validateScreenElements. The service's
 * issues then arrive in overrideIssues, which removes duplicates, rewrites known error codes into
 * localized messages and offers a proceed/cancel dialog for known warnings. notifyActionDone
 * re-clicks save when the user chose to override, and showIssues reports the stored errors or
 * whether warnings still block. setInitializationDataOnScreen needs debtorInitTO to be set, and
 * overrideIssues and notifyActionDone need debtorCrudTo to be non-null once a save result arrives.
 */
package za.co.sb.payments.client.debtors.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.SBTitledMessages;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.country.CountryDetails;
import za.co.sb.core.client.utils.currency.CurrencyDetails;
import za.co.sb.core.client.utils.featuretoggle.FeatureToggleEnhanced;
import za.co.sb.core.common.to.IssueFinder;
import za.co.sb.core.common.to.IssueTO;
import za.co.sb.core.reference.to.CountryTO;
import za.co.sb.payments.accountverificationservice.to.BranchTO;
import za.co.sb.payments.client.beneficiaries.classification.BeneficiaryCountryClassificationUtility;
import za.co.sb.payments.client.beneficiaries.view.navmodel.SelectBankNavigationDataModel;
import za.co.sb.payments.common.client.utils.PaymentFeatureToggleConstants;
import za.co.sb.payments.debtorservice.to.DebtorCRUDTO;
import za.co.sb.payments.debtorservice.to.DebtorInitTO;

public abstract class AbstractCreateDebtor extends SBPanel {
	
    /**
     * This message key replaces the raw service codes that overrideIssues maps to a duplicate
     * debtor.
     */
    private static final String PAY_ER_RDUPLICATE_DEBTOR = "PAY_ERRduplicateDebtor";
	private static final FeatureToggleEnhanced FEATURE_TOGGLE = FeatureToggleEnhanced.getInstance();
	
    private static final long serialVersionUID = 639960973742104282L;
    protected SBNavButton saveBtn = null;
    protected SBI18NButton resetBtn = null;
    

    protected DebtorCRUDTO debtorCrudTo = null;

    private EditableDebtorDetailsPanel debtorDetailsPanel = null;
    private EditableAccountDetailsPanel accountDetailsPnl = null;
    private EditableBankDetailsPanel bankDetailsPnl = null;
    private EditableCollectionTypesPanel collectionTypesPnl = null;
    
    protected SelectBankNavigationDataModel selectedBank = null;
    private CVAEditableMandatePanel mandatePnl = null;
    private CVAEditableUpdateMandatePanel updateMandatePnl = null;
    
    protected DebtorInitTO debtorInitTO = null;
    /**
     * Starts true. notifyActionDone sets it false just before re-clicking save, so that press does
     * not re-click again. Choosing proceed in the warning dialog sets it true.
     */
    private boolean canCRUDProceed = true;
    /**
     * Set from the warning dialog choice. showIssues reads it to decide whether a recognised
     * warning still stops the action.
     */
    private boolean canProceed = false;
    /**
     * Holds the de-duplicated issue list from the last overrideIssues call, for showIssues. It is
     * null until overrideIssues first runs.
     */
    private List<IssueTO> issuesValidator = null;
    private List<SBMessage> errorMessages = null;
    /**
     * Rebuilt on every Save in overrideIssues. It is true when at least one ERROR issue came back,
     * and errorMessages then holds their texts.
     */
    private boolean errorOccurred = false;
	protected BeneficiaryCountryClassificationUtility debtorCountryClassificationUtility = null;
	protected String selectedDebtorCountryCode = null;
    
    protected BranchTO selectedBranchTO;
    
    /**
     * Read from the feature toggle in setInitializationDataOnScreen. While it is false,
     * registerDebtorCountryCodeChangeListener does nothing.
     */
    private boolean nibNuitMandateIDEnabled = false;
    
    protected abstract List<SBTitledMessages> validateScreenElements();
    
    protected abstract  SBNavButton getSaveBtn();

    public abstract void prepareCRUDTO();
    
    public AbstractCreateDebtor() {
		super();
	}

	public void setInitializationDataOnScreen(Object dataFromFetch) {
		// The order matters. The toggle must be read before any listener registration checks it,
		// and the classification utility must exist before findClassification is called below.
		// selectedDebtorCountryCode may still be null at this point unless a subclass has set it.
		nibNuitMandateIDEnabled = FEATURE_TOGGLE.isFeatureEnabled(PaymentFeatureToggleConstants.DEBTORCHANGESFORMOZQUERYTO);
    	loadCountryClassifications();
        setupCmboxes();
        getBankDetailsPnl().dynamicDisplay(debtorCountryClassificationUtility.findClassification(selectedDebtorCountryCode));
        getDebtorDetailsPanel().getDebtorNameTxt().requestFocusInWindow();
    }

    public void loadCountryClassifications() {
    	debtorCountryClassificationUtility = new BeneficiaryCountryClassificationUtility();
    	debtorCountryClassificationUtility.setupClassificationInfo();
	}

	protected void setupCmboxes() {
        //setup the debtor and bank countries
        setupCountryCombox(CountryDetails.getInstance().getCountryList(), getDebtorDetailsPanel().getCountryCmbox());
        setupCountryCombox(CountryDetails.getInstance().getCountryList(), getBankDetailsPnl().getCountryCmbox());
        
        //setup the currency
        Collection currencyCodeTOList = CurrencyDetails.getInstance().getCurrencyCodeList();
        setupCurrencyCombox(currencyCodeTOList, getAccountDetailsPnl().getCurrencyCmbox());
                
        // This line throws a NullPointerException if debtorInitTO has not been set before
        // setInitializationDataOnScreen.
        getAccountDetailsPnl().populateTransactionLimitCurrencies(this.debtorInitTO.getReferenceCurrencies());
    }
	
	/**
	 * Each call adds another action listener to the country combo, so calling it twice runs the
	 * invalidation twice per change. Passing true also applies the current selection at once.
	 */
	protected void registerDebtorCountryCodeChangeListener(boolean invalidateComponents) {
		if(!nibNuitMandateIDEnabled) {
			return;
		}
			
			SBJComboBox select = getDebtorDetailsPanel().getCountryCmbox();
			select.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent event) {
					invalidateCompoments((SBJComboBox)event.getSource());
				}
			});
			if(invalidateComponents)
				invalidateCompoments(select);
	}
	
	protected void invalidateCompoments() {
		invalidateCompoments(getDebtorDetailsPanel().getCountryCmbox());
	}

	protected void invalidateCompoments(SBJComboBox comboBox) {
		CountryTO selected = (CountryTO)comboBox.getSelectedItem();
		// Only the country code "MZ" enables the NIB section and passes the country to the bank
		// panel for auto-fill. A null selection, such as index -1 after setupCountryCombox,
		// disables the section and clears the auto-fill country.
		boolean enable = selected != null && "MZ".equals(selected.getCountryCode());
		invalidateComponents(selected, enable);
	}

	protected void invalidateComponents(CountryTO selected, boolean enable) {
		getAccountDetailsPnl().setNibSectionEnabled(enable);			
		getBankDetailsPnl().setAutoFillCountry(enable ? selected : null);
	}

	public void setupCountryCombox(Collection<CountryTO> countryTOList, SBJComboBox countryCmbox) {
        // The combo is filled only while it is empty, so repeated setup adds no duplicates. The
        // selection is cleared to -1 only on that first fill, and later calls keep the current
        // choice.
        if (countryCmbox.getItemCount() <= 0) {
            Iterator<CountryTO> iter = countryTOList.iterator();
            while (iter.hasNext()) {
                countryCmbox.addItem(iter.next());
            }
            countryCmbox.setSelectedIndex(-1);
            
        }
    }

    /**
     * On the first fill a blank entry is inserted at index 0 and selected, so no currency is
     * chosen by default. Later calls keep the items but reset the selection to that blank.
     */
    public void setupCurrencyCombox(Collection currencyCodeTOList, SBJComboBox currencyCmbox) {
        if (currencyCmbox.getItemCount() <= 0) {
            Iterator<String> iter = currencyCodeTOList.iterator();
            while (iter.hasNext()) {
                currencyCmbox.addItem(iter.next());
            }
            currencyCmbox.insertItemAt("", 0);
            currencyCmbox.setSelectedIndex(0);
        }
        else {
            currencyCmbox.setSelectedIndex(0);
        }
    }
    
    
    /**
     * Errors are cleared first, then debtorCrudTo is dropped, so the next save needs a freshly
     * prepared transfer object.
     */
    protected void reset() {
    	resetError();
    	debtorCrudTo = null;
    	//reset all fields
    	getDebtorDetailsPanel().getDomesticDebtorDetailPnl().reset();
    	getAccountDetailsPnl().reset();
    	getBankDetailsPnl().reset();
    	getCollectionTypesPnl().reset();
        //set focus on debtor details
    	getDebtorDetailsPanel().getDebtorNameTxt().requestFocusInWindow();
    }

    protected void resetError() {
        resetMessage();
        getDebtorDetailsPanel().getDomesticDebtorDetailPnl().resetError();
        getAccountDetailsPnl().resetError();
        getBankDetailsPnl().resetError();
    }

    @Override
	public void notifyActionDone(String action) {
	    // Runs only after Save while canCRUDProceed is true. If the user chose to override issues,
	    // or account validation produced warnings, the flag is cleared and save is clicked once
	    // more. Without clearing the flag, each automatic save would trigger another one.
	    if("Save".equals(action) && canCRUDProceed) {
	        if(debtorCrudTo.getOverrideIssues() || debtorCrudTo.isAccountValidationWarnings()) {
		        canCRUDProceed = false;
	            getSaveBtn().doClick();
	        }
	    }
	}
    @Override
    public void setNotifyReturnDataOnScreen(String originalActionKey, Object dataFromFetch) {
    	// selectedBank is written by both setSelectedBank and setSelectedBranch. SelectBranch and
    	// SelectSortCode both refresh the branch fields, and every case uses the classification of
    	// the selected bank's country.
    	if(selectedBank != null) {
    		if("SelectBank".equals(originalActionKey)) {
    			getBankDetailsPnl().setSelectedBankFields(selectedBank, 
    					debtorCountryClassificationUtility.findClassification(selectedBank.getCountry())); 
    		}
    		if("SelectBranch".equals(originalActionKey)) {
    			getBankDetailsPnl().setSelectedBranchFields(selectedBank, 
    					debtorCountryClassificationUtility.findClassification(selectedBank.getCountry())); 
    		}
    		if("SelectSortCode".equals(originalActionKey)) {
    			getBankDetailsPnl().setSelectedBranchFields(selectedBank,
    					debtorCountryClassificationUtility.findClassification(selectedBank.getCountry())); 
    		}
    	}
    	// Focus goes back to the debtor name only after actions other than the three bank lookups,
    	// so returning from a lookup does not move the cursor.
    	if(!"SelectBank".equals(originalActionKey) && !"SelectBranch".equals(originalActionKey) && !"SelectSortCode".equals(originalActionKey)) {
    		getDebtorDetailsPanel().getDebtorNameTxt().requestFocusInWindow();
    	}
    	// processPopupAdd returns null here, so this has an effect only where a subclass overrides
    	// it.
    	if("VerifiedAccount".equals(originalActionKey)) {
    		processPopupAdd();
    	}
    }

    @Override
    public boolean overrideIssues(String actionKey, List<IssueTO> issues) { 
        // Duplicates are removed by message code alone, whatever their domain, and they are
        // removed from the caller's list in place. For example, codes 110401, 110401, 700010
        // become 110401, 700010.
        Iterator<IssueTO> issueItr = issues.iterator();
        List issueCodeList = new ArrayList();
        while (issueItr.hasNext()) {
            IssueTO issue = issueItr.next();
            //make sure issues are unique
            if (!issueCodeList.contains(issue.getMessageCode())) {
                issueCodeList.add(issue.getMessageCode());
            } else {
                issueItr.remove();
            }
        }
        issuesValidator = issues;
        if("Save".equals(actionKey)) {
        	List<IssueTO> issuesList = new ArrayList<IssueTO>();
        	Iterator issuesIter = issues.iterator();
        	IssueTO issueTO = null;
        	errorMessages = new ArrayList<SBMessage>();
        	// The error state is rebuilt on each Save, so errors from an earlier attempt do not
        	// carry over.
        	errorOccurred = false;
        	while(issuesIter.hasNext()) {
    			issueTO = (IssueTO) issuesIter.next();
    			// Only ERROR issues become screen messages, and each one sets errorOccurred.
    			// WARNING issues are handled by the dialog checks below.
    			if(issueTO != null && issueTO.getIssueType() != null && issueTO.getIssueType().equals("ERROR")){
    				// These two domain and code pairs are both rewritten to the duplicate-debtor
    				// key, with the domain and constraint cleared so the localized message is used
    				// as it is.
    				if((issueTO.getDomain() != null && issueTO.getMessageCode() != null && issueTO.getDomain().equals("EntityValidation") && issueTO.getMessageCode().equals("400011")) || 
    						("DataAccessService".equals(issueTO.getDomain()) && "113".equals(issueTO.getMessageCode()))){
                        issueTO.setIssueType("ERROR");
                        issueTO.setDomain(null);
                        issueTO.setMessage(Internationalizer.getInstance().retrieveValue(PAY_ER_RDUPLICATE_DEBTOR)); 
                        issueTO.setConstraint(null);
                        issueTO.setMessageCode(PAY_ER_RDUPLICATE_DEBTOR);
    				} 
    				if(issueTO.getDomain() != null && issueTO.getMessageCode() != null && issueTO.getDomain().equals("ValidationErrorOrm") && issueTO.getMessageCode().equals("110451")){
                        issueTO.setIssueType("ERROR");
                        issueTO.setDomain(null);
                        issueTO.setMessage(Internationalizer.getInstance().retrieveValue("PAY_ERRduplicateDebtorCreation"));
                        issueTO.setConstraint(null);
                        issueTO.setMessageCode("PAY_ERRduplicateDebtorCreation");
			            // The parameters come from debtorCrudTo: counterparty name, institution
			            // name, account number and the name of the bank branch's country. This
			            // needs a bank branch address whose country code CountryDetails can find.
			            String[] params = new String[] { debtorCrudTo.getCounterPartyName(),
			        				debtorCrudTo.getFinancialInstitutionName(), debtorCrudTo.getAccountNumber(), 
			    					CountryDetails.getInstance().getCountry(debtorCrudTo.getBankBranchAddress().getCountryCode()).getCountryName() };
                        issueTO.setMessageParams(params);
    				}                       
    				if(issueTO.getDomain() != null && issueTO.getMessageCode() != null && issueTO.getDomain().equals("ValidationErrorOrm") && issueTO.getMessageCode().equals("700010")){
                        issueTO.setIssueType("ERROR");
                        issueTO.setDomain(null);
                        issueTO.setMessage(Internationalizer.getInstance().retrieveValue("PAY_WRNcollectiontypeEmpty"));
                        issueTO.setConstraint(null);
                        issueTO.setMessageCode("PAY_WRNcollectiontypeEmpty");
    				}
					// The message is built after any rewrite above, so a recognised code shows the
					// replaced key and text, and any other error keeps its original values.
					errorMessages.add( new SBMessage( SBMessage.ERROR_MESSAGE, issueTO.getMessageCode(), issueTO.getMessage(), issueTO.getDomain(),
							issueTO.getMessageParams(), issueTO.getConstraint() ) );
					errorOccurred = true;
    			}
        	}
        	// Index 0 is proceed and index 1 is cancel, which is why a dialog result of 0 is
        	// treated as proceed below.
        	String[] options = new String[] { "INIproceed", "INIcancel" };
        	// Each group of warning codes adds at most one entry to the dialog, however many of
        	// its codes are present. For example, 110402 together with 110432 still produces a
        	// single bank-lookup warning.
        	if (IssueFinder.hasIssue("ValidationWarningOrm", "111400", issues)) {
        		issueTO = new IssueTO();
                issueTO.setIssueType("WARNING");
                issueTO.setMessageCode("PAY_ERRduplicateDebtor");
                issuesList.add(issueTO);
        	}
        	if (IssueFinder.hasIssue("ValidationWarningOrm", "110401", issues)
        		|| IssueFinder.hasIssue("ValidationWarningOrm", "110414", issues)) {
        		
        		issueTO = new IssueTO();
                issueTO.setIssueType("WARNING");
                issueTO.setMessageCode("PAY_WRNsortCodeDoesNotExist");
                
                String[] params = new String[] { CountryDetails.getInstance().getCountry(debtorCrudTo.getBankBranchAddress().getCountryCode()).getCountryName() };
                issueTO.setMessageParams(params);
                issuesList.add(issueTO);
        	}
        	if (IssueFinder.hasIssue("ValidationWarningOrm", "110420", issues) ) {
        		
        		issueTO = new IssueTO();
                issueTO.setIssueType("WARNING");
                issueTO.setMessageCode("PAY_WRNbankDetailsDoNotExist");
                issuesList.add(issueTO);
        	} 
			if (IssueFinder.hasIssue("ValidationWarningOrm", "110402", issues) ||
					IssueFinder.hasIssue("ValidationWarningOrm", "110421", issues) ||
					IssueFinder.hasIssue("ValidationWarningOrm", "110423", issues) ||
					IssueFinder.hasIssue("ValidationWarningOrm", "110432", issues)) {

        		issueTO = new IssueTO();
                issueTO.setIssueType("WARNING");
                issueTO.setMessageCode("WRNbankDetailsAndBankLookupDiffer");
                issuesList.add(issueTO);
        	} 
			if (IssueFinder.hasIssue("ValidationWarningOrm", "110460", issues)){
                issueTO = new IssueTO();
                issueTO.setIssueType("WARNING");
                issueTO.setMessageCode("PAY_WRNaccountNotAvailable");
                issuesList.add(issueTO);
        	} 

        	//show the dialog
            if(issuesList.size() != 0){
                // The glasspane is turned off while the modal dialog is shown and turned back on
                // afterwards.
                FlowFactory.getInstance().getFlowController().deactivateGlasspane();
                int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(
                        "WRNdoYouWishToProceed", //string i18n key in dialog message
                        "INIwarning", //String Message Title
                        0,
                        2,
                        options, 
                        issuesList);
                FlowFactory.getInstance().getFlowController().activateGlasspane();
    
                // Proceed sets the override flag on debtorCrudTo and both proceed flags, which
                // lets notifyActionDone resubmit. Cancel clears all three.
                if(returnValue == 0) {
                    debtorCrudTo.setOverrideIssues(true);
                    canCRUDProceed = true;
                    canProceed = true;
                } else {
                    debtorCrudTo.setOverrideIssues(false);
                    canCRUDProceed = false;
                    canProceed = false;
                }              
            } else {
                // With no recognised warnings the override is cleared, while canProceed and
                // canCRUDProceed keep their earlier values.
                debtorCrudTo.setOverrideIssues(false);
            }
        }
        // Always returns false, whatever the issues were or what the user chose.
        return false;
    }
    
    /**
     * Errors are shown first and give false. Otherwise, if 111400 or one of the listed bank
     * warnings is present, the result is the opposite of canProceed. With none of these it returns
     * true. For example, with no errors, 110460 present and cancel chosen, it returns true. This
     * code list differs from the dialog's: it adds 110430 and 110431 and leaves out 110401 and
     * 110414.
     */
    public boolean showIssues() {   
    	if (errorOccurred) {
    		setMessages(errorMessages);
    		return false;
    	} else {
	        if (IssueFinder.hasIssue("ValidationWarningOrm", "111400", issuesValidator)) {
	        	if (canProceed) {
	        		return false;
	        	} else {
	        		return true;
	        	}
	        } else if (IssueFinder.hasIssue("ValidationWarningOrm", "110402", issuesValidator)
	        		|| IssueFinder.hasIssue("ValidationWarningOrm", "110420", issuesValidator)
					|| IssueFinder.hasIssue("ValidationWarningOrm", "110421", issuesValidator)
					|| IssueFinder.hasIssue("ValidationWarningOrm", "110423", issuesValidator) 
					|| IssueFinder.hasIssue("ValidationWarningOrm", "110430", issuesValidator)
					|| IssueFinder.hasIssue("ValidationWarningOrm", "110431", issuesValidator)
					|| IssueFinder.hasIssue("ValidationWarningOrm", "110432", issuesValidator)
					|| IssueFinder.hasIssue("ValidationWarningOrm", "110460", issuesValidator)) {
	        	if (canProceed) {
	        		return false;
	        	} else {
	        		return true;
	        	}
	        }
    	}
		return true;
    }
    
    
    public boolean abortBackEvent() {
   		String[] options = new String[] { "INIyes", "INIno" };
		// Returns false when the user answers yes (index 0) and true otherwise, including when the
		// dialog is closed with any other result.
		int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(
              	  "gWRNcancel", //string i18n key in dialog message
                  "INIwarning", //String Message Title
                  0,
                  2,
                  options);

  		if (returnValue == 0) {
   			return false;
   		} else {
   			return true;
   		}
    }
    
    public EditableDebtorDetailsPanel getDebtorDetailsPanel() {
        if (debtorDetailsPanel == null) {
            debtorDetailsPanel = new EditableDebtorDetailsPanel();
        }
        return debtorDetailsPanel;
    }
    
    public EditableAccountDetailsPanel getAccountDetailsPnl() {
        if (accountDetailsPnl == null) {
            accountDetailsPnl = new EditableAccountDetailsPanel();
        }
        return accountDetailsPnl;
    }
    
    public EditableBankDetailsPanel getBankDetailsPnl() {
        if (bankDetailsPnl == null) {
            bankDetailsPnl = new EditableBankDetailsPanel();
        }
        return bankDetailsPnl;
    }

    public EditableCollectionTypesPanel getCollectionTypesPnl() {
        if (collectionTypesPnl == null) {
        	collectionTypesPnl = new EditableCollectionTypesPanel();
        }
        return collectionTypesPnl;
    }

    public SelectBankNavigationDataModel getSelectBankDataModel() {
    	// The model is owned by the bank panel, so it is created with that panel on first access.
    	return getBankDetailsPnl().getBankModel();
    }
    /**
     * @param model the selected bank to set
     */
    public void setSelectedBank(SelectBankNavigationDataModel model) {
        this.selectedBank = model;
    }

    public SelectBankNavigationDataModel getSelectBranchDataModel() {
    	return getBankDetailsPnl().getBranchModel();
    }
    /**
     * @param model the selected branch to set
     */
    public void setSelectedBranch(SelectBankNavigationDataModel model) {
        // This writes the same selectedBank field as setSelectedBank, so
        // setNotifyReturnDataOnScreen uses whichever of the two was set last.
        this.selectedBank = model;
    }
    public boolean validateScreen(String action) {
        // Only Save is validated, and old errors are cleared first so stale messages do not stay
        // on screen.
        if("Save".equals(action)) {
            resetError();
            List<SBTitledMessages> errorMessages = validateScreenElements();
            
            if(errorMessages.size() == 0){
                return true;
            } else if(errorMessages.size() == 1 && errorMessages.get(0).getMessages().size() == 1){
                this.setMessages(errorMessages.get(0).getMessages());
            } else {
                String[] param = new String[]{Internationalizer.getInstance().retrieveValue("INIviewAllErrors")};
                this.setMessages(errorMessages, "gERRmultipleErrorsOnData", param, 0, true);
                this.revalidate();
                this.repaint();
            }
            return false;
        } else {
            return true;
        }
    }

    public Object processPopupAdd() {
        return null;
    }

	/**
	 * @return the selectedBranchTO
	 */
	public BranchTO getSelectedBranchTO() {
		return selectedBranchTO;
	}

	/**
	 * @param selectedBranchTO the selectedBranchTO to set
	 */
	public void setSelectedBranchTO(BranchTO selectedBranchTO) {
		this.selectedBranchTO = selectedBranchTO;
	}

	/**
	 * @return the MandatePnl
	 */
	protected CVAEditableMandatePanel getMandatePnl() {
		// Like the other panel getters, this creates its panel on first use and returns the same
		// instance afterwards.
		if (mandatePnl == null) {
			mandatePnl = new CVAEditableMandatePanel();
		}
		return mandatePnl;
	}
	
	public CVAEditableUpdateMandatePanel getUpdateMandatePnl() {
		if (updateMandatePnl == null) {
			updateMandatePnl = new CVAEditableUpdateMandatePanel();
		}
		return updateMandatePnl;
	}

}
