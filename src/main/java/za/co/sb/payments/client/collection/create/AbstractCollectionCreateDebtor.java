package za.co.sb.payments.client.collection.create;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBTitledMessages;
import za.co.sb.core.client.components.utility.UIUtilities;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.country.CountryDetails;
import za.co.sb.core.client.utils.currency.CurrencyDetails;
import za.co.sb.core.client.utils.featuretoggle.FeatureToggleEnhanced;
import za.co.sb.core.common.to.IssueFinder;
import za.co.sb.core.common.to.IssueTO;
import za.co.sb.core.reference.to.CountryTO;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.payments.accountverificationservice.to.BranchTO;
import za.co.sb.payments.client.beneficiaries.classification.BeneficiaryCountryClassificationUtility;
import za.co.sb.payments.client.beneficiaries.view.navmodel.SelectBankNavigationDataModel;
import za.co.sb.payments.common.client.utils.PaymentFeatureToggleConstants;
import za.co.sb.payments.debtorservice.to.DebtorCRUDTO;
import za.co.sb.payments.to.beneficiaries.CreateBeneficiaryInitTO;

/**
 * This is a common panel required for Debtor Profile Create Panel.
 */
public abstract class AbstractCollectionCreateDebtor extends SBPanel {

	/**
	 * Information note at top.
	 */
    protected SBI18NLabel selectionNotelbl = null;
    
    /**
     * This refers to the panel which consists of debtor details for the Debtor Profile or Ad-hoc Debtor created.
     */
    protected EditableDebtorDetailPanel debtorDetailPanel = null;
    
    /**
     * This refers to the panel which consists of debtor account details.
     */
    protected EditableDebtorAccountDetailPanel accountDetailsPnl = null;

    /**
     * This panel will be used to fetch all the bank details. Implemented by {@link EditableDebtorBankDetailsPanel}.
     */
    protected EditableDebtorBankDetailsPanel bankDetailsPnl = null;
    
	/**
	 * This is a bit field used to identify if its for domestic or non-domestic.
	 *
	 */
    protected boolean isDomesticOnly = true;
    
    /**
     * Set when the user proceeds past the warnings. It is consumed once by notifyActionDone.
     */
    private boolean canCRUDProceed = false;
    
    /**
     * This refers to the object {@link DebtorCRUDTO} for
     * Debtor Profile|Ad-hoc Debtor entered from screen defined.
     */
    protected DebtorCRUDTO debtorCrudTo = null;
    
	/**
	 * This panel will hold fields like "Reset" and "Cancel" buttons for
	 * the flow.
	 */
    private SBPanel buttonResetCancelPnl = null;
    
    /**
     * A "Save" button for the flow.
     */
    protected SBNavButton saveBtn = null;
    
    /**
     * A "Reset" button for the flow.
     */
    protected SBI18NButton resetBtn = null;
    
    /**
     * A "cancel" button for the flow.
     */
    private SBNavButton cancelBtn = null;
    
    private static final String INI_CANCEL = "INIcancel";
    
    private static final String INI_WARNING = "INIwarning";
    
	/**
	 * This constant is notifyAction fired for "Local Bank identifier" popup.
	 */
    private static final String SELECT_BANK = "SelectBank";
    
	/**
	 * This constant is notifyAction fired for "Branch" popup.
	 */
    private static final String SELECT_BRANCH = "SelectBranch";
    
	/**
	 * This constant is notifyAction fired for "Sort Code" popup.
	 */
    private static final String SELECT_SORT_CODE = "SelectSortCode";
    
    private boolean canProceed = false;
    
    /**
     * The last issue list given to overrideIssues, read by showIssues. Null until the first call.
     */
    private List<IssueTO> issuesValidator  = null;
    
    /**
     * This refers to the data model from search panel, whenever a bank details
     * are manually updated.
     */
    protected SelectBankNavigationDataModel selectedBank = null;
    
    /**
     * This refers to the Initialization TO {@link CreateBeneficiaryInitTO} set from screen defined.
     */
    protected CreateBeneficiaryInitTO createBeneficiaryInitTO = null;

    /**
	 * This refers to the object {@link BeneficiaryCountryClassificationUtility} for
	 * Debtor Profile|Ad-hoc Debtor entered from screen defined.
	 */
    protected BeneficiaryCountryClassificationUtility beneficiaryCountryClassificationUtility = null;

    /**
	 * This refers to the event that has been fired from SBNavBtn on this screen.
	 */
    private String actionFired = null;
    
	/**
	 * This refers to a bit field represent if its a non-domestic only flow.
	 */
    protected Boolean nonDomestic = null;
    
	/**
     * This refers to the entity key of the collection profile.
     */
    private Long collectionProfileEntityKey;
    
    /**
     * This refers to the BranchTO for which details need to be validated.
     */
    protected BranchTO selectedBranchTO;

    /**
     * Empty by default, so no country is excluded until set.
     */
    private Set<String> restrictedCountries = Collections.emptySet();

    /**
     * Null means the country can be chosen. When set, the country combos offer only this code and
     * are disabled.
     */
    private String fixedCountry;

    /**
     * Read once per instance. A toggle change does not reach a screen that already exists.
     */
    private boolean nibFeatureEnabled = FeatureToggleEnhanced.getInstance().isFeatureEnabled(PaymentFeatureToggleConstants.DEBTORCHANGESFORMOZQUERYTO);
    
    /**
     * Read when the account panel is first built. It must be set before the first
     * getAccountDetailsPnl call to take effect there.
     */
    private boolean nibInput;

    /**
     * Override to initialize the Classes.
     */
    abstract protected void initialize();

    /**
     * This populates the corresponding CRUD TO
     * ({e.g: {@link DebtorCRUDTO})
     */
    public abstract void prepareCRUDTO();
    
    /**
     * Getter for Debtor Details panel.
     *
     * @return Panel which contains the Debtor profile or Debtor to be looked up details
     */
    public EditableDebtorDetailPanel getdebtorDetailPanel() {
		// Created on first use. Go through the getter, since the field stays null until then.
		if (debtorDetailPanel == null) {
			debtorDetailPanel = new EditableDebtorDetailPanel();
		}
		return debtorDetailPanel;
	}

    /**
     * This method initializes accountDetailsPnl.
     *
     * @return Panel which contains account details of Debtor changes
     */
    public EditableDebtorAccountDetailPanel getAccountDetailsPnl() {
        if (accountDetailsPnl == null) {
            // nibInput is passed only at creation. Later calls to setNibInput do not rebuild this
            // panel.
            accountDetailsPnl = new EditableDebtorAccountDetailPanel(isNibInput());
        }
        return accountDetailsPnl;
    }

    /**
     * This method initializes bankDetailsPnl.
     *
     * @return the bank details panel
     */
    public EditableDebtorBankDetailsPanel getBankDetailsPnl() {
        if (bankDetailsPnl == null) {
            bankDetailsPnl = new EditableDebtorBankDetailsPanel();
        }
        return bankDetailsPnl;
    }

	/**
	 * This method is used to get the panel containing reset and cancel
	 * buttons.
	 *
	 * @return SBPanel that contains the reset and cancel buttons
	 */
	protected SBPanel getButtonResetCancelPnl() {
		if (buttonResetCancelPnl == null) {
			buttonResetCancelPnl = new SBPanel();
			// Buttons are right-aligned with a 15 pixel gap between them and no vertical gap.
			buttonResetCancelPnl.setLayout(new FlowLayout(FlowLayout.RIGHT, 15, 0));
			buttonResetCancelPnl.add(getResetBtn(), null);
			buttonResetCancelPnl.add(getCancelBtn(), null);
		}
		return buttonResetCancelPnl;
	}

    protected void setRestrictedCountries(String... restrictedCountries) {
        // Duplicates collapse. Calling with no arguments leaves no country restricted.
        this.restrictedCountries = new HashSet<>(Arrays.asList(restrictedCountries));
    }

    protected void setFixedCountry(String fixedCountry) {
        this.fixedCountry = fixedCountry;
    }

    /**
	 * This method is used to get the "Save" button for the flow.
	 *
	 * @return a SBI18NButton that performs the click on save button.
	 */
	protected abstract SBI18NButton getSaveBtn();

	/**
	 * This method is used to get the "Reset" button for the flow.
	 *
	 * @return a SBI18NButton that performs the click on reset button.
	 */
    protected SBI18NButton getResetBtn() {
		if (resetBtn == null) {
			resetBtn = new SBI18NButton("INIreset");
			resetBtn.setPreferredSize(new Dimension(100, 22));
			resetBtn.addActionListener(event -> {
				// Option 0 is reset. Cancel or closing the dialog keeps the entered data.
				final String[] options = { "INIreset", INI_CANCEL };
				final int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("gWRNreset",
						INI_WARNING,
						0,
						2,
						options);
				if (returnValue == 0) {
					reset();
				}
			});
		}
		return resetBtn;
	}

	/**
	 * This method is used to get the "Cancel" button for the flow.
	 *
	 * @return a SBNavButton that performs the click on cancel button.
	 */
	private SBNavButton getCancelBtn() {
		if (cancelBtn == null) {
		    // This action key is the one abortBackEvent checks before asking to confirm the
		    // cancel.
		    cancelBtn= new SBNavButton("CloseAddadhocDebtorPopup" ,INI_CANCEL);
			cancelBtn.setPreferredSize(new Dimension(100, 22));
		}
		return cancelBtn;
	}


	/**
	 * Getter for Collections Information note field.
	 *
	 * @return SBI18NLabel that shows the Collections Information note that appears at the top like {@link #selectionNotelbl}
	 */
    protected abstract SBI18NLabel getSelectionNotelbl();

	/**
	 * {@inheritDoc}.
	 *
	 * @return the debtor CRUD TO entered in the screen
	 */
	@Override
	public AbstractCRUDTO getCRUDTO() {
		return debtorCrudTo;
	}

	/**
	 * {@inheritDoc}.
	 */
	@Override
	public void initializeScreen() {
		// Nothing to do, as setInitializationDataOnScreen has been customized
	}

	/**
	 * {@inheritDoc}.
	 */
	public void setInitializationDataOnScreen(final Object dataFromFetch) {
		// Classifications must be loaded first, because bank selections returned later look up a
		// classification per country.
		loadCountryClassifications();
		setupCmboxes();
		getdebtorDetailPanel().getBeneficiaryNametxt().requestFocusInWindow();
	}

	/**
	 * This loads country classification information.
	 */
	public void loadCountryClassifications() {
		// A new utility is built on every call, replacing any earlier one.
		beneficiaryCountryClassificationUtility = new BeneficiaryCountryClassificationUtility();
		beneficiaryCountryClassificationUtility.setupClassificationInfo();
	}
	
	/**
	 * This populates the country combo box {@SBJComboBox}
	 * @param countryTOList
	 * @param countryCmbox
	 */
	public void setupCountryCombox(final Collection<CountryTO> countryTOList, final SBJComboBox countryCmbox) {
		// Fills only an empty combo, so calling setup again does not add the countries twice.
		if (countryCmbox.getItemCount() <= 0) {
			boolean isFixedCountry = (fixedCountry != null);
			if (isFixedCountry) {
				UIUtilities.disable(new Component[] { countryCmbox });
			}
			for (final CountryTO countryTO : countryTOList) {
				final String countryCode = countryTO.getCountryCode();
				// With a fixed country, every other country is skipped.
				if (isFixedCountry && !fixedCountry.equals(countryCode)) {
					continue;
				}
				// The restricted check also applies to the fixed country. If it is restricted the
				// combo stays empty and the selection is cleared.
				if (!restrictedCountries.contains(countryCode)) {
					countryCmbox.addItem(countryTO);
				} else {
					continue;
				}
				// The fixed country stays selected
				if (isFixedCountry) {
					// Returning here skips the deselect below.
					return;
				}
			}
			// With no fixed country, nothing is preselected and the user must choose.
			countryCmbox.setSelectedIndex(-1);
		}
	}
	

	/**
	 * This populates the currency Code combo box {@SBJComboBox}.
	 * @param currencyCodeTOList
	 * @param currencyCmbox
	 */
	public void setupCurrencyCombox(final Collection currencyCodeTOList, final SBJComboBox currencyCmbox) {
		if (currencyCmbox.getItemCount() <= 0) {
			// Elements are iterated as strings, so the list is expected to hold currency code
			// strings.
			for (final Iterator<String> iter = currencyCodeTOList.iterator();iter.hasNext();) {
				currencyCmbox.addItem(iter.next());
			}
			// A blank entry at index 0 is selected, so no currency is preselected. For example,
			// codes A and B become "", A, B with "" selected.
			currencyCmbox.insertItemAt("", 0);
			currencyCmbox.setSelectedIndex(0);
		}
	}
	
	/**
	 * This method sets values for the various combo boxes.
	 */
    protected void setupCmboxes(){
    	// Both country combos use the same list, so the fixed and restricted countries apply to
    	// the debtor and bank panels alike.
    	setupCountryCombox(CountryDetails.getInstance().getCountryList(),
    			getdebtorDetailPanel().getCountryCmbox());
 
    	setupCountryCombox(CountryDetails.getInstance().getCountryList(),
    			getBankDetailsPnl().getCountryCmbox());
    	
		setupCurrencyCombox(CurrencyDetails.getInstance().getCurrencyCodeList(),
				getAccountDetailsPnl().getCurrencyCmbox());		

    }

	/**
	 * {@inheritDoc}. Catches any notifyAction events generated at the back end
	 */
	public void notifyAction(String action) {
   		actionFired = action;

   		// Any bank, branch or sort code lookup clears the last chosen model. A cancelled popup
   		// then leaves selectedBank null and nothing is applied on return.
   		if (SELECT_BANK.equals(action)
			|| SELECT_BRANCH.equals(action)
			|| SELECT_SORT_CODE.equals(action)) {
    		selectedBank = null;
    	}
    	
   		if (SELECT_BANK.equals(action)) {
   			// The bank lookup is seeded with the account number already entered.
   			getBankDetailsPnl().setBankModel(getAccountDetailsPnl().getAccountNumber());
   		}
    	else if (SELECT_BRANCH.equals(action)) {
    		getBankDetailsPnl().setBranchModel();
    	}
    	else if (SELECT_SORT_CODE.equals(action)) {
    		// Sort code lookups reuse the branch model.
    		getBankDetailsPnl().setBranchModel();
    	}
    	else if ("Crud".equals(action)) {
    		// When the user has already chosen to override the warnings, the CRUD TO is sent as it
    		// stands and not rebuilt. Otherwise, or when no TO exists yet, it is prepared from the
    		// screen.
    		if (debtorCrudTo != null) {
    			if (!debtorCrudTo.getOverrideIssues()) {
    				prepareCRUDTO();
    			}
    		} else {
    			prepareCRUDTO();
    		}
    	}
    }

	/**
	 * {@inheritDoc}.
	 */
	public void notifyReturn(String action) {
        // Nothing to do here
    }

	/**
	 * {@inheritDoc}.
	 */
    @Override
    public void setupForNotifyReturn(String originalActionKey) {
        //Nothing to do here
    }

	/**
	 * {@inheritDoc}.
	 */
    @Override
    public Object fetchNotifyReturnData(String originalActionKey) {
        return null;
    }

	/**
	 * {@inheritDoc}.
	 *
	 * @param originalActionKey
	 * @param dataFromFetch
	 */
	@Override
	public void setNotifyReturnDataOnScreen(final String originalActionKey, final Object dataFromFetch) {
    	// selectedBank is filled by the setSelected... methods from the lookup popup. When it is
    	// null, no bank fields are changed.
    	if (selectedBank!=null) {
	    	// Return keys carry an "Id" suffix, unlike the action keys handled in notifyAction.
	    	if ("SelectBankId".equals(originalActionKey)) {
	    		getBankDetailsPnl().setSelectedBankFields(selectedBank,
	    				beneficiaryCountryClassificationUtility.findClassification(selectedBank.getCountry()));
	    	}
	    	if ("SelectBranchId".equals(originalActionKey)) {
	    		getBankDetailsPnl().setSelectedBranchFields(selectedBank,
	    				beneficiaryCountryClassificationUtility.findClassification(selectedBank.getCountry()));
	    	}
	    	// Sort code results fill the branch fields, the same as a branch lookup.
	    	if ("SelectSortCode".equals(originalActionKey)) {
	    		getBankDetailsPnl().setSelectedBranchFields(selectedBank,
	    				beneficiaryCountryClassificationUtility.findClassification(selectedBank.getCountry()));
	    	}
    	}

    	// Focus goes back to the name field on every return except from SelectBank and
    	// SelectBranch.
    	if (!"SelectBank".equals(originalActionKey)) {
    		if (!"SelectBranch".equals(originalActionKey)) {
    			getdebtorDetailPanel().getBeneficiaryNametxt().requestFocusInWindow();
    		}
    	}

    	// Hook for subclasses once the account has been verified. The default does nothing.
    	if ("VerifiedAccount".equals(originalActionKey)) {
       		processPopupAdd();    		
    	}

   	}

	/**
	 * {@inheritDoc}.
	 */
	@Override
	public void notifyActionDone(String action) {
		// Resubmits the save once after the user chose to proceed past warnings. The flag is
		// cleared before the click so a later Crud completion does not click again.
		if ("Crud".equals(action) && canCRUDProceed) {
			canCRUDProceed = false;
			getSaveBtn().doClick();
		}
	}

	/**
	 * {@inheritDoc}.
	 *
	 * @param actionKey
	 * @param issues
	 * @return Always returns false
	 */
	@Override
	public boolean overrideIssues(final String actionKey, final List<IssueTO> issues) {
    	
    	// Kept for any action key because showIssues reads the latest list, even when the action
    	// was not Crud.
    	issuesValidator = issues;

    	if ("Crud".equals(actionKey)) {
         	final List<IssueTO> issuesList = new ArrayList<>();
  			final String[] options = {"INIproceed" , "INIcancel"};
        	// Each server warning code maps to one displayed warning. Several codes share a
        	// message, so each message appears at most once in the dialog.
        	if (IssueFinder.hasIssue("ValidationWarningOrm", "110400", issues)) {
        		IssueTO issueTO = new IssueTO();
        		issueTO.setIssueType("WARNING");
        		issueTO.setMessageCode("WRNduplicateBeneficiary");
        		issuesList.add(issueTO);
        	}
        	if (IssueFinder.hasIssue("ValidationWarningOrm", "110401", issues) ||
        		IssueFinder.hasIssue("ValidationWarningOrm", "110414", issues)) {
        		IssueTO issueTO = new IssueTO();
        		issueTO.setIssueType("WARNING");
        		issueTO.setMessageCode("PAY_WRNsortCodeDoesNotExist");
        		// Needs debtorCrudTo and its bank branch address to be set. The branch country's
        		// name is passed as the message parameter.
        		String[] params= {CountryDetails.getInstance().getCountry(debtorCrudTo.getBankBranchAddress().getCountryCode()).getCountryName()};
        		issueTO.setMessageParams(params);        		
        		
        		issuesList.add(issueTO);
        	}      
        	if (IssueFinder.hasIssue("ValidationWarningOrm", "110420", issues)) {
        		IssueTO issueTO = new IssueTO();
        		issueTO.setIssueType("WARNING");
        		issueTO.setMessageCode("PAY_WRNbankDetailsDoNotExist");
        		issuesList.add(issueTO);
        	}             
        	if (IssueFinder.hasIssue("ValidationWarningOrm", "110402", issues) ||
        		IssueFinder.hasIssue("ValidationWarningOrm", "110421", issues) ||
        		IssueFinder.hasIssue("ValidationWarningOrm", "110423", issues) ||
				IssueFinder.hasIssue("ValidationWarningOrm", "110432", issues)) {
        		IssueTO issueTO = new IssueTO();
        		issueTO.setIssueType("WARNING");
        		issueTO.setMessageCode("WRNbankDetailsAndBankLookupDiffer");
        		issuesList.add(issueTO);
        	}             
        	if (IssueFinder.hasIssue("ValidationWarningOrm", "110430", issues)) {
        		IssueTO issueTO = new IssueTO();
        		issueTO.setIssueType("WARNING");
        		issueTO.setMessageCode("PAY_WRNintermediaryBankDetailsDoNotExist");
        		issuesList.add(issueTO);
        	}
        	if (IssueFinder.hasIssue("ValidationWarningOrm", "110431", issues)) {
        		IssueTO issueTO = new IssueTO();
        		issueTO.setIssueType("WARNING");
        		issueTO.setMessageCode("PAY_WRNintermediarybankDetailsAndBankLookupDiffer");
        		issuesList.add(issueTO);
        	}
        	if (IssueFinder.hasIssue("ValidationWarningOrm", "110440", issues)) {
        		IssueTO issueTO = new IssueTO();
        		issueTO.setIssueType("WARNING");
        		issueTO.setMessageCode("PAY_WRNcorrespondentBankDetailsDoNotExist");
        		issuesList.add(issueTO);
        	}
        	if (IssueFinder.hasIssue("ValidationWarningOrm", "110441", issues)) {
        		IssueTO issueTO = new IssueTO();
        		issueTO.setIssueType("WARNING");
        		issueTO.setMessageCode("PAY_WRNcorrespondentbankDetailsAndBankLookupDiffer");
        		issuesList.add(issueTO);
        	}
        	if (IssueFinder.hasIssue("ValidationWarningOrm", "110460", issues)) {
        		IssueTO issueTO = new IssueTO();
        		issueTO.setIssueType("WARNING");
        		issueTO.setMessageCode("PAY_WRNbeneficiaryAccountNumberCannotBeValidated");
        		issuesList.add(issueTO);
        	}        	
        	if (!issuesList.isEmpty()) {
		    	// The glass pane is lifted so the modal dialog can take input, then restored
		    	// straight after.
		    	FlowFactory.getInstance().getFlowController().deactivateGlasspane();

        		final int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("WRNdoYouWishToProceed",
								INI_WARNING,
								0,
								2,
								options,
								issuesList);
				FlowFactory.getInstance().getFlowController().activateGlasspane();
				
            	// Option 0 is "INIproceed". The override flag makes the next Crud skip
            	// prepareCRUDTO, and canCRUDProceed makes notifyActionDone click save again.
            	if (returnValue == 0) {
            		debtorCrudTo.setOverrideIssues(true);
            		canCRUDProceed = true;
            		canProceed=true;
            	}
            	else {
            		debtorCrudTo.setOverrideIssues(false);
               		canCRUDProceed = false;
               		canProceed=false;
            	}        		
            }
        	else {
        		// With no mapped warnings the override is cleared, so the next Crud rebuilds the
        		// TO from the screen.
        		debtorCrudTo.setOverrideIssues(false);
        	}
        }
		// Always false. The proceed or cancel outcome is carried by the flags and the TO's
		// override setting instead.
		return false;
	}

	/**
	 * {@inheritDoc}.
	 *
	 * @param action to be performed on data valid
	 * @return false if the screen has validation errors, true otherwise
	 */
	public boolean validateScreen(final String action) {

		if ("Crud".equals(action)) {
			resetError();

			final List<SBTitledMessages> errorMessages = validateScreenElements();
			if (!errorMessages.isEmpty()) {
				// A single message is shown as it is. Anything more is summarised with a view-all
				// link.
				if (errorMessages.size() == 1 && errorMessages.get(0).getMessages().size() == 1) {
					setMessages(errorMessages.get(0).getMessages());
				} else {
					final String[] param = { Internationalizer.getInstance().retrieveValue("INIviewAllErrors") };
					setMessages(errorMessages, "gERRmultipleErrorsOnData", param, 0, true);
					revalidate();
					repaint();
				}
				return false;
			}
		}
		return true;
	}
	
	/**
	 * This resets the screen completely.
	 */
	protected void reset() {
		resetError();
		getdebtorDetailPanel().reset();
		getAccountDetailsPnl().reset();
		getBankDetailsPnl().reset();
		// Focus is set after the panels are cleared, so it lands on the emptied name field.
		getdebtorDetailPanel().getBeneficiaryNametxt().requestFocusInWindow();
	}

	/**
	 * This resets all error messages.
	 */
	protected void resetError() {
		resetMessage();
		getdebtorDetailPanel().resetError();
		getAccountDetailsPnl().resetError();
		// With NIB input, bank detail errors are left as they are.
		if(!isNibInput()) {
			getBankDetailsPnl().resetError();
		}
	}

	/**
	 * Abstract method to the screen elements.
	 *
	 * @return List<SBTitledMessages>
	 */
	protected abstract List<SBTitledMessages> validateScreenElements();

	/**
	 * Returns whether the NIB feature toggle is enabled.
	 *
	 * @return true if NIB feature is enabled, false otherwise
	 */
	protected boolean isNibFeatureEnabled() {
		return nibFeatureEnabled;
	}

	/**
	 * Returns true if bank details were entered as NIB.
	 *
	 * @return true if bank details were entered as NIB, false if as local bank details
	 */
	protected boolean isNibInput() {
		return nibInput;
	}

	/**
	 * Sets NIB input.
	 *
	 * @param nibInput NIB true of false
	 */
	protected void setNibInput(boolean nibInput) {
		this.nibInput = nibInput;
	}

	/**
	 * {@inheritDoc}.
	 */
	public boolean showIssues() {

		// Returns false only when one of the checked issue codes is present and the user chose to
		// proceed. With no matching code it always returns true.
		if(IssueFinder.hasIssue("ValidationWarningOrm", "110400", issuesValidator)) {
    		// canProceed changes only when the warning dialog is answered, so one "proceed" holds
    		// for later calls.
    		if(canProceed) {
    			return false;
    		}
    		return true;
		} else if(IssueFinder.hasIssue("ValidationWarningOrm", "110401", issuesValidator)
				|| IssueFinder.hasIssue("ValidationWarningOrm", "110414", issuesValidator) ) {
    		if(canProceed) {
    			return false;
    		}
    		return true;   			
    	} else if(IssueFinder.hasIssue("ValidationWarningOrm", "110402", issuesValidator)
				|| IssueFinder.hasIssue("ValidationWarningOrm", "110420", issuesValidator)
				|| IssueFinder.hasIssue("ValidationWarningOrm", "110421", issuesValidator)
				|| IssueFinder.hasIssue("ValidationWarningOrm", "110423", issuesValidator) 
    			|| IssueFinder.hasIssue("ValidationWarningOrm", "110430", issuesValidator)
    			|| IssueFinder.hasIssue("ValidationWarningOrm", "110431", issuesValidator)
				|| IssueFinder.hasIssue("ValidationWarningOrm", "110432", issuesValidator)
				|| IssueFinder.hasIssue("ValidationWarningOrm", "110440", issuesValidator)
				|| IssueFinder.hasIssue("ValidationWarningOrm", "110441", issuesValidator)
				|| IssueFinder.hasIssue("ValidationWarningOrm", "110460", issuesValidator)) {
    		if(canProceed) {
    			return false;
    		}
    		return true;   			
    	} else if(IssueFinder.hasIssue("ValidationErrorCMPAY", "8", issuesValidator)) {
    		if(canProceed) {
    			return false;
    		}
    		return true;   			
    	}
    	return true;
		
	}

	/**
	 * {@inheritDoc}.
	 *
	 * @return true if abort flow, false if process back
	 */
	public boolean abortBackEvent() {
		// Only the cancel button's action asks for confirmation. Choosing "yes" (option 0) returns
		// false so the back event goes ahead; "no" or closing the dialog returns true and keeps
		// the user on the screen.
		if (actionFired.equalsIgnoreCase("CloseAddadhocDebtorPopup")) {
			final String[] options = { "INIyes", "INIno" };
			final int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("gWRNcancel",
					INI_WARNING,
					0,
					2,
					options);
			if (returnValue == 0) {
				return false;
			}
			return true;
		}
		return false;
	}

	/**
	 * Prepopulates the default Beneficiary's Corresponding Bank details.
	 * @return SelectBankNavigationDataModel
	 */
	public SelectBankNavigationDataModel getSetupDefaultCorrespondingBankDetails() {
		return getBankDetailsPnl().getSetupDefaultCorrespondingBankDetails();
	}

	/**
	 * Prepopulates the default Beneficiary's Intermediary Bank details.
	 * @return SelectBankNavigationDataModel
	 */
	public SelectBankNavigationDataModel getSetupDefaultIntermediaryBankDetails() {
		return getBankDetailsPnl().getSetupDefaultIntermediaryBankDetails();
	}

	/**
	 * Responsible for setting up Select Bank Navigation Data Model.
	 * @return SelectBankNavigationDataModel
	 */
	public SelectBankNavigationDataModel getSelectBankDataModel() {
		return getBankDetailsPnl().getBankModel();
	}
	
	/**
	 * Responsible for setting up Select Bank Navigation Data Model.
	 * @return SelectBankNavigationDataModel
	 */
	public SelectBankNavigationDataModel getSelectIntBankDataModel() {

		// Domestic-only flows have no intermediary bank and get null.
		if(!isDomesticOnly) {
			return getBankDetailsPnl().getNonDomesticBankDetailsPnl().getIntBankModel();
		}
		return null;
	}

	/**
	 * Sets the Bank details.
	 *
	 * @param model
	 *            SelectBankNavigationDataModel
	 */
	public void setSelectedBank(final SelectBankNavigationDataModel model) {
		selectedBank = model;
	}

	/**
	 * Sets the intermediary bank details.
	 *
	 * @param model
	 *            SelectBankNavigationDataModel
	 */
	public void setSelectedIntBank(final SelectBankNavigationDataModel model) {
		// Bank, intermediary, correspondent and branch selections all share selectedBank, so the
		// last one set wins.
		selectedBank = model;
	}

	/**
	 * Sets the Correspondent bank details.
	 *
	 * @param model
	 *            SelectBankNavigationDataModel
	 */
	public void setSelectedCorBank(final SelectBankNavigationDataModel model) {
		selectedBank = model;
	}

	/**
	 * Responsible for setting up Select Branch Navigation Data Model.
	 * @return SelectBankNavigationDataModel
	 */
	public SelectBankNavigationDataModel getSelectBranchDataModel() {
		return getBankDetailsPnl().getBranchModel();
	}

	/**
	 * Sets the branch details.
	 *
	 * @param model
	 *            SelectBankNavigationDataModel
	 */
	public void setSelectedBranch(final SelectBankNavigationDataModel model) {
		selectedBank = model;
	}
	
	/**
	 * Gets DebtorCRUDTO.
	 * @return {@link	DebtorCRUDTO}
	 */
	public DebtorCRUDTO getDebtorCrudTo() {
		return debtorCrudTo;
	}

	/**
	 * Sets DebtorCRUDTO.
	 * @param debtorCrudTo
	 */
	public void setDebtorCrudTo(final DebtorCRUDTO debtorCrudTo) {
		this.debtorCrudTo = debtorCrudTo;
	}

	/**
	 * Sets the bit field representing non-domestic only.
	 * @param nonDomestic
	 */
	public void setNonDomestic(final Boolean nonDomestic) {
		this.nonDomestic = nonDomestic;
	}	

	/**
	 * Gets the collectionProfileEntityKey.
	 *
	 * @return the collectionProfileEntityKey
	 */
	public Long getCollectionProfileEntityKey() {
		return collectionProfileEntityKey;
	}

	/**
	 * Sets the collectionProfileEntityKey.
	 *
	 * @param collectionProfileEntityKey the collectionProfileEntityKey to be set
	 */
	public void setCollectionProfileEntityKey(final Long collectionProfileEntityKey) {
		this.collectionProfileEntityKey = collectionProfileEntityKey;
	}	
	

	/**
	 * Gets the selected BranchTO.
	 *
	 * @return BranchTO
	 */
	public BranchTO getSelectedBranchTO() {
		return selectedBranchTO;
	}

	/**
	 * Sets the selected BranchTO.
	 *
	 * @param selectedBranchTO the selectedBranchTO to set
	 */
	public void setSelectedBranchTO(final BranchTO selectedBranchTO) {
		this.selectedBranchTO = selectedBranchTO;
	}

	/**
	 * Hook to add the Debtor Profile, called once the account has been verified.
	 * 
	 * @return null by default
	 */
	public Object processPopupAdd() {
		return null;
	}
}
