/*
 * Provides the shared base for beneficiary create screens. It lazily builds the beneficiary,
 * account, bank, alert and CDI sub-panels, fills their country and currency combo boxes, and
 * answers the flow controller's callbacks. On a "Crud" action, validateScreen checks the on-screen
 * data, notifyAction has the subclass build the beneficiary TO through prepareCRUDTO, and
 * getCRUDTO hands that TO over. When issues come back, overrideIssues turns their codes into
 * warning dialogs and records the user's answer in the TO flags and in canProceed and
 * canCRUDProceed; showIssues and notifyActionDone read those afterwards, and notifyActionDone
 * clicks save again to resubmit. The selectedBank field carries a bank, branch or sort code chosen
 * on a selection screen back into setNotifyReturnDataOnScreen.
 */
package za.co.sb.payments.client.beneficiaries.view;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.JOptionPane;

import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.SBI18NTabbedPane;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.containers.SBScrollPane;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.SBTitledMessages;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.country.CountryDetails;
import za.co.sb.core.client.utils.currency.CurrencyDetails;
import za.co.sb.core.common.to.IssueFinder;
import za.co.sb.core.common.to.IssueTO;
import za.co.sb.core.reference.to.CountryTO;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.payments.accountverificationservice.to.BranchTO;
import za.co.sb.payments.beneficiary.to.AlertDetailsListTO;
import za.co.sb.payments.beneficiary.to.BeneficiaryAdditionalReferenceListTO;
import za.co.sb.payments.beneficiary.to.BeneficiaryCRUDTO;
import za.co.sb.payments.beneficiary.to.CreateBeneficiaryInitTO;
import za.co.sb.payments.client.beneficiaries.classification.BeneficiaryCountryClassificationUtility;
import za.co.sb.payments.client.beneficiaries.view.navmodel.SelectBankNavigationDataModel;
import za.co.sb.payments.to.customerpaymenttypes.PaymentTypeCRUDTO;

public abstract class AbstractCreateBeneficiarySetup extends SBPanel {
	private static final long serialVersionUID = 1L;
	/**
	 * Read only when a "SelectCdi" selection returns, where it is passed to the CDI panel to
	 * update the beneficiary reference field.
	 */
	private boolean dynamicReferenceAllowed;

	//GUI FIELDS
	protected SBPanel selectionPnl = null;
	protected SBPanel domesticPnl;
	protected SBScrollPane scrollPane = null;
	protected SBPanel selectionPnlCDI = null;
	protected SBI18NLabel selectionNotelblCDI = null;
	protected SBI18NLabel selectionNotelbl = null;
	protected EditableCDIDetailsPanel cdiDetailsPnl = null;
	protected EditableBeneficiaryDetailPanel beneficiaryDetailPanel = null;
	protected EditableAccountDetailsPanel accountDetailsPnl = null;
	protected EditableBankButtonsPanel bankDetailsPnl = null;
	protected EditablePayAlertsPanel payAlertsPnl = null;
	/**
	 * When true, getSelectIntBankDataModel returns null instead of reading the non-domestic bank
	 * panel.
	 */
	protected boolean isDomesticOnly=true;
	/**
	 * Set by overrideIssues when the user accepts a warning. notifyActionDone needs it true to
	 * resubmit and clears it before doing so, so one acceptance leads to one automatic save click.
	 */
	private boolean canCRUDProceed = true;

	//MODEL FIELDS
	protected BeneficiaryCRUDTO beneficiaryCrudTo = null;
	private SBPanel buttonResetCancelPnl = null;
	protected SBNavButton saveBtn = null;
	protected SBI18NButton resetBtn = null;
	private SBNavButton cancelBtn = null;
	/**
	 * Records whether the user chose to proceed past the last warnings; showIssues hides a warning
	 * code's issues while this is true.
	 */
	private boolean canProceed = false;
	/**
	 * Set once a 900030 or 900034 issue has been handled. It selects the name-mismatch dialog
	 * wording and, when no other warning was collected, makes overrideIssues set the TO's override
	 * flag.
	 */
	private boolean isNipValidation = false;
	/**
	 * Holds the same list object that was passed to overrideIssues, so the removals made there are
	 * what showIssues later inspects.
	 */
	private List<IssueTO> issuesValidator = null;
	BeneficiaryCRUDTO originalBeneficiaryCRUDTO = null;
	private AlertDetailsListTO payAlertDetailsList = null;
	/**
	 * One shared slot for whichever bank, branch or sort code the last selection screen returned.
	 * notifyAction clears it before a selection opens, so a stale choice is not applied, and
	 * setNotifyReturnDataOnScreen routes it by action key.
	 */
	protected SelectBankNavigationDataModel selectedBank = null;
	protected CreateBeneficiaryInitTO createBeneficiaryInitTO = null;
	protected BeneficiaryCountryClassificationUtility beneficiaryCountryClassificationUtility = null;

	//GUI FIELDS FOR ONLINE CAPTURE
	protected EditableBeneficiaryDetailPanelOnlineCapture editableBeneficiaryDetailPanelOnlineCapture;
	private SBI18NTabbedPane tabbedPane = null;

	// These are the fields in order to pass the capabilities to the screen
	protected PaymentTypeCRUDTO paymentTypeDetailTO;

	// This is to select a branch. Subclasses
	// can fill this object on the setNotifyReturnDataOnScreen() method after
	// retrieving it from the selectedBank object attribute
	protected BranchTO selectedBranchTO = null;


	protected AdditionalCDIReferencesPopup additionalCDIReferencesPopup = null;

	/**
	 * Cleared on every return from another screen in setNotifyReturnDataOnScreen.
	 */
	protected boolean avsAccountSelected;

	public PaymentTypeCRUDTO getPaymentTypeDetailTO() {
		return paymentTypeDetailTO;
	}

	public void setPaymentTypeDetailTO(PaymentTypeCRUDTO paymentTypeDetailTO) {
		this.paymentTypeDetailTO = paymentTypeDetailTO;
	}

	//GET AND SET METHODS
	public SBI18NTabbedPane getTabbedPane() {
		return tabbedPane;
	}

	public void setTabbedPane(SBI18NTabbedPane tabbedPane) {
		this.tabbedPane = tabbedPane;
	}

	protected abstract void initialize();

	/**
	 * Each lazy getter like this creates its sub-panel on first use and returns the same instance
	 * afterwards, so every caller works on one shared panel.
	 */
	public EditableBeneficiaryDetailPanel getBeneficiaryDetailPanel() {
		if (beneficiaryDetailPanel == null) {
			beneficiaryDetailPanel = new EditableBeneficiaryDetailPanel();
		}
		return beneficiaryDetailPanel;
	}

	public EditableAccountDetailsPanel getAccountDetailsPnl() {
		if (accountDetailsPnl == null) {
			accountDetailsPnl = new EditableAccountDetailsPanel();
		}
		return accountDetailsPnl;

	}

	public EditableBankButtonsPanel getBankDetailsPnl() {
		if(bankDetailsPnl==null){
			bankDetailsPnl=new EditableBankButtonsPanel();
		}
		return bankDetailsPnl;
	}

	public EditablePayAlertsPanel getPayAlertsPnl() {
		if (payAlertsPnl == null) {
			payAlertsPnl = new EditablePayAlertsPanel();
		}
		return payAlertsPnl;
	}

	/**
	 * Builds a right-aligned row with reset followed by cancel, 15 pixels apart; the save button
	 * is not placed in it.
	 */
	protected SBPanel getButtonResetCancelPnl() {
		if (buttonResetCancelPnl == null) {
			buttonResetCancelPnl = new SBPanel();
			buttonResetCancelPnl.setLayout(new FlowLayout(FlowLayout.RIGHT, 15, 0));
			buttonResetCancelPnl.add(getResetBtn(), null);
			buttonResetCancelPnl.add(getCancelBtn(), null);
		}
		return buttonResetCancelPnl;
	}

	protected abstract SBNavButton getSaveBtn();

	protected SBI18NButton getResetBtn() {
		if (resetBtn == null) {
			resetBtn = new SBI18NButton("INIreset");
			resetBtn.setPreferredSize(new Dimension(100, 22));
			resetBtn.addActionListener(new ActionListener() {
				// Asks for confirmation first. Only the OK option clears the screen through reset;
				// any other answer leaves the captured data as it is.
				@Override
				public void actionPerformed(ActionEvent actionEvent) {
					String[] options = {"INIreset","INIcancel"};
					int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("gWRNreset", "INIwarning", 0, JOptionPane.OK_CANCEL_OPTION,  options);
					if(returnValue == JOptionPane.OK_OPTION){
						AbstractCreateBeneficiarySetup.this.reset();
					}
				}
			});
		}
		return resetBtn;
	}

	private SBNavButton getCancelBtn() {
		if (cancelBtn == null) {
			cancelBtn = new SBNavButton("Close", "INIcancel");
			cancelBtn.setPreferredSize(new Dimension(100, 22));
		}
		return cancelBtn;
	}

	protected abstract SBI18NLabel getSelectionNotelbl();

	public abstract SBPanel getSelectionPnl();

	//INHERITED METHODS GOES HERE
	@Override
	public AbstractCRUDTO getCRUDTO() {		
		// Turns the glass pane on before handing over the TO, which blocks input while the action
		// runs; overrideIssues turns it off around each dialog and back on afterwards. The TO is
		// whatever beneficiaryCrudTo holds, and reset sets that to null.
		FlowFactory.getInstance().getFlowController().activateGlasspane();
		return beneficiaryCrudTo;
	}

	@Override
	public void initializeScreen() {}

	public void setInitializationDataOnScreen(Object dataFromFetch) {
		// Classifications have to be loaded before any bank selection returns, because
		// setNotifyReturnDataOnScreen looks up the selected bank's country through them.
		loadCountryClassifications();
		// setupCmboxes reads createBeneficiaryInitTO, so that field has to be set before this
		// runs.
		setupCmboxes();
		getBeneficiaryDetailPanel().getBeneficiaryNametxt().requestFocusInWindow();
	}

	public void loadCountryClassifications() {
		// A new utility replaces any earlier one on each call.
		beneficiaryCountryClassificationUtility = new BeneficiaryCountryClassificationUtility();
		beneficiaryCountryClassificationUtility.setupClassificationInfo();
	}

	/**
	 * Setup the country Combox
	 * @param countryTOList
	 * @param countryCmbox
	 */
	public void setupCountryCombox(Collection<CountryTO> countryTOList, SBJComboBox countryCmbox) {
		// Fills only an empty combo box, so running initialisation again does not add the
		// countries twice. Index -1 leaves nothing selected until the user picks a country.
		if (countryCmbox.getItemCount() <= 0) {
			Iterator<CountryTO> iter = countryTOList.iterator();
			while (iter.hasNext()) {
				countryCmbox.addItem(iter.next());
			}
			// No default selection
			countryCmbox.setSelectedIndex(-1);
		}
	}
	
	
	/**
	 * Setup the currency Combox
	 * @param currencyCodeTOList
	 * @param currencyCmbox
	 */
	@SuppressWarnings("unchecked")
	public void setupCurrencyCombox(Collection currencyCodeTOList, SBJComboBox currencyCmbox) {

		// Example: for codes [A, B] the box ends up as ["", A, B] with the blank entry selected,
		// so no real currency is preselected. As with the country box, filling happens only while
		// the box is empty.
		if (currencyCmbox.getItemCount() <= 0) {
			Iterator<String> iter = currencyCodeTOList.iterator();
			while (iter.hasNext()) {
				currencyCmbox.addItem(iter.next());
			}
			// add empty currency at the beginning of the list to avoid actual selection
			currencyCmbox.insertItemAt("", 0);
			currencyCmbox.setSelectedIndex(0);	
		}
	}

	/**
	 * Both country boxes are filled from the same country list. The transaction limit currencies
	 * come from createBeneficiaryInitTO's reference currencies rather than from the global
	 * currency list, so that TO must be set before this is called.
	 */
	protected void setupCmboxes() {

		// Set up Country combo box - for beneficiary details panel
		setupCountryCombox(CountryDetails.getInstance().getCountryList(), getBeneficiaryDetailPanel().getCountryCmbox());

		// Set up Country combo box - for bank details panel
		setupCountryCombox(CountryDetails.getInstance().getCountryList(), getBankDetailsPnl().getCountryCmbox());

		// set up currency cmbox -  Account Details Pnl
		setupCurrencyCombox(CurrencyDetails.getInstance().getCurrencyCodeList(), getAccountDetailsPnl().getCurrencyCmbox());


		// set up transaction limit currency combo
		getAccountDetailsPnl().populateTransactionLimitCurrencies(
				createBeneficiaryInitTO.getReferenceCurrencies());

	}

	public SelectBankNavigationDataModel getSelectBankDataModel() {

		return getBankDetailsPnl().getBankModel();
	}

	public SelectBankNavigationDataModel getSelectIntBankDataModel() {
		// Returns null on a domestic-only screen, where the non-domestic bank panel is not
		// consulted.
		if(!isDomesticOnly){
			return getBankDetailsPnl().getNonDomesticBankDetailsPnl().getIntBankModel();
		}
		return null;
	}

	/**
	 * This setter and the intermediary, correspondent and branch setters below all write the same
	 * selectedBank field; the action key later passed to setNotifyReturnDataOnScreen decides which
	 * fields the value fills.
	 */
	public void setSelectedBank(SelectBankNavigationDataModel model) {
		selectedBank = model;
	}

	public void setSelectedIntBank(SelectBankNavigationDataModel model) {
		selectedBank = model;
	}

	public void setSelectedCorBank(SelectBankNavigationDataModel model) {
		selectedBank = model;
	}

	public SelectBankNavigationDataModel getSelectBranchDataModel() {
		return getBankDetailsPnl().getBranchModel();
	}

	public void setSelectedBillerBranchSortCode(String selectedBillerBranchSortCode) {
		// These biller setters only forward to the CDI panel, creating it on first use.
		getCdiDetailsPnl().setSelectedBillerBranchSortCode(selectedBillerBranchSortCode);
	}

	public void setBillerAccNumber(String billerAccNumber) {
		getCdiDetailsPnl().setBillerAccNumber(billerAccNumber);
	}

	public void setBillerChannelsAvailable(String billerChannelsAvailable) {
		getCdiDetailsPnl().setBillerChannelsAvailable(billerChannelsAvailable);
	}

	public void setAllowDirectAccountFlag(String allowDirectAccountFlag) {
		getCdiDetailsPnl().setAllowDirectAccountFlag(allowDirectAccountFlag);
	}

	public void setBillerBic(String billerBic) {
		getCdiDetailsPnl().setBillerBic(billerBic);
	}


	public void setSelectedBranch(SelectBankNavigationDataModel model) {
		selectedBank = model;
	}

	/**
	 * This notify action occurs from this screen (from any part of the screen) and gives the application
	 * the opportunity to load other screens.
	 */
	public void notifyAction(String action) {
		// Each of the five selection actions discards the previous selection first. If the user
		// then returns without choosing, selectedBank stays null and setNotifyReturnDataOnScreen
		// changes no bank fields.
		if ("SelectBank".equals(action) || "SelectBranch".equals(action) ||
				"IntermediaryBank".equals(action) || "CorrespondingBank".equals(action)||
				"SelectSortCode".equals(action)){

			selectedBank = null;
		}

		if ("SelectBank".equals(action)) {
			// The bank model is seeded with the account number currently typed in the account
			// panel.
			getBankDetailsPnl().setBankModel(getAccountDetailsPnl().getAccountNumberTxt().getText());
		}else if ("SelectBranch".equals(action)){
			getBankDetailsPnl().setBranchModel();
		}else if ("SelectSortCode".equals(action)){
			getBankDetailsPnl().setBranchModel();
		}else if ("Crud".equals(action)) {
			// An existing TO that is being resubmitted with overrides is not prepared again
			if (beneficiaryCrudTo != null) {
				if ((beneficiaryCrudTo.getOverrideIssues() == false) && (beneficiaryCrudTo.getIgnoreCDIBenRefWarnings()==false)) {
					prepareCRUDTO();
				}
			} else {
				// With no TO yet, for example after reset, a new one is always built.
				prepareCRUDTO();
			}
		}

		// Example: once the alerts table holds five or more rows the add button is disabled. The
		// comparison ignores case, unlike the exact matches above.
		if (action.equalsIgnoreCase("AddPayAlert")) {
			
			if( getPayAlertsPnl().getPayAlertsTable().getSBAbstractTable3().getRowCount() >=5)
			{	
				getPayAlertsPnl().addBtn.setEnabled(false);
				
			}		
					
		} else if (action.equalsIgnoreCase("RemovePayAlert")) {
			// A row is deleted only if one exists. The buttons then follow the remaining count:
			// none left disables remove, while any left re-enables add and refreshes the shown
			// values.
			if (getPayAlertsPnl().getPayAlertsTable().getSBTable3().getRowCount()>0) {
				
				getPayAlertsPnl().deleteRowFromPayAlertsTable();
			}
			
			if (getPayAlertsPnl().getPayAlertsTable().getSBTable3().getRowCount() == 0) {
				getPayAlertsPnl().removeBtn.setEnabled(false);
			}		
			if(getPayAlertsPnl().getPayAlertsTable().getSBTable3().getRowCount() > 0){
				getPayAlertsPnl().displayTableValuesOnRemove();
				getPayAlertsPnl().addBtn.setEnabled(true);
			}
		}

	}

	public void notifyReturn(String action) {
		//EMPTY METHODS
	}

	@Override
	public void setupForNotifyReturn(String originalActionKey) {
		//EMPTY METHODS
	}

	@Override
	public Object fetchNotifyReturnData(String originalActionKey) {
		return null;
	}

	/**
	 * Calls from flow controller to display screen if data not already available.
	 */
	@Override
	public void setNotifyReturnDataOnScreen(String originalActionKey,
			Object dataFromFetch) {
		// Only the five selection keys use selectedBank, and only when the user actually chose
		// something. The findClassification lookups need loadCountryClassifications to have run.
		avsAccountSelected = false;
		if (selectedBank != null) {
			if ("SelectBank".equals(originalActionKey)) {
				getBankDetailsPnl().setSelectedBankFields(selectedBank, beneficiaryCountryClassificationUtility.findClassification(selectedBank.getCountry()));
			}

			if ("SelectBranch".equals(originalActionKey)) {
				// Branch and sort code returns fill the same branch fields.
				getBankDetailsPnl().setSelectedBranchFields(selectedBank, beneficiaryCountryClassificationUtility.findClassification(selectedBank.getCountry()));
			}

			if ("SelectSortCode".equals(originalActionKey)) {
				getBankDetailsPnl().setSelectedBranchFields(selectedBank, beneficiaryCountryClassificationUtility.findClassification(selectedBank.getCountry()));
			}

			if ("IntermediaryBank".equals(originalActionKey)) {
				getBankDetailsPnl().getNonDomesticBankDetailsPnl().setSelectedIntBank(selectedBank);
			}

			if ("CorrespondingBank".equals(originalActionKey)) {
				getBankDetailsPnl().getNonDomesticBankDetailsPnl().setSelectedCorBank(selectedBank);
			}
		}

		// Focus goes back to the name field, except after a bank, branch or sort code selection,
		// where focus is left unchanged.
		if (!"SelectBank".equals(originalActionKey) && !"SelectBranch".equals(originalActionKey) && !"SelectSortCode".equals(originalActionKey)) {
			getBeneficiaryDetailPanel().getBeneficiaryNametxt().requestFocusInWindow();
		}

		// processPopupAdd returns null here; subclasses can override it to act on a verified
		// account.
		if("VerifiedAccount".equals(originalActionKey))
			processPopupAdd();

		if("SelectCdi".equals(originalActionKey)){
			getCdiDetailsPnl().updateBeneficiaryReferenceField(isDynamicReferenceAllowed());	
		}
	}

	@Override
	public void notifyActionDone(String action) {
		// Runs after the Crud action completes. The save is clicked again only when overrideIssues
		// left canCRUDProceed true and the TO carries an override, ignore-CDI or
		// account-validation flag. Clearing canCRUDProceed first keeps the second completion from
		// clicking yet again, and notifyAction keeps an override- or ignore-flagged TO instead of
		// rebuilding it.
		if ("Crud".equals(action) && (canCRUDProceed)
				&& (beneficiaryCrudTo.getOverrideIssues()
						|| beneficiaryCrudTo.getIgnoreCDIBenRefWarnings()
				|| beneficiaryCrudTo
				.isAccountValidationWarnings())) {
			canCRUDProceed = false;
			getSaveBtn().doClick();
		}

	}

	@Override
	public boolean overrideIssues(String actionKey, List<IssueTO> issues) {
		// Removes later issues whose message code equals an earlier one ignoring case, stepping j
		// back after each removal so the shifted element is checked too. Example: codes [W1, w1,
		// W2, W1] become [W1, W2]. Issues with a null code are kept, and the caller's list is
		// changed in place.
		if(issues != null && issues.size()>0){
			for(int i=0;i<issues.size();i++){
				for(int j=i+1;j<issues.size();j++){
					if(issues.get(i).getMessageCode() != null && issues.get(i).getMessageCode().equalsIgnoreCase(issues.get(j).getMessageCode())){
						issues.remove(j);
						j--;
					}
				}
			}
		}
		
		// This issue code disables save and reset, so nothing more can be submitted or cleared
		// from this screen.
		if (IssueFinder.hasIssue("ApplicationSecurity", "40300", issues)) {
			getSaveBtn().setEnabled(false);
			getResetBtn().setEnabled(false);
		}
		// Stored as the same list reference, so the removals and clear() calls below are also seen
		// by showIssues.
		issuesValidator = issues;
		if ("Crud".equals(actionKey)) {
			// Each matching warning code adds one warning to issuesList; all collected warnings
			// are shown together in a single proceed or cancel dialog further down.
			List<IssueTO> issuesList = new ArrayList<IssueTO>();
			String[] options = { "INIproceed", "INIcancel" };

			if (IssueFinder.hasIssue("ValidationWarningOrm", "110400", issues)) {
				IssueTO issueTO = new IssueTO();
				issueTO.setIssueType("WARNING");
				issueTO.setMessageCode("WRNduplicateBeneficiary");
				issuesList.add(issueTO);
			}
			if (IssueFinder.hasIssue("ValidationWarningOrm", "110401", issues) || IssueFinder.hasIssue("ValidationWarningOrm", "110414", issues)) {
				IssueTO issueTO = new IssueTO();
				issueTO.setIssueType("WARNING");
				issueTO.setMessageCode("PAY_WRNsortCodeDoesNotExist");
				// The warning text takes the country name of the beneficiary's bank branch
				// address, so that address must be present on the TO.
				String[] params = {CountryDetails.getInstance().getCountry(beneficiaryCrudTo.getBankBranchAddress().getCountryCode()).getCountryName()};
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

			if (IssueFinder.hasIssue("ValidationWarningOrm", "900030", issues)) {
				String[] messageParam = null;
				// Walks backwards so removing an entry does not skip the next one. If several
				// entries match, the parameters of the earliest one are kept, because it is
				// visited last.
				for(int i=issues.size()-1;i>=0;i--){
					if(issues.get(i).getMessageCode()!=null && issues.get(i).getMessageCode().equals("900030")){
						messageParam = issues.get(i).getMessageParams();
						issues.remove(issues.get(i));
					}
				}
				IssueTO issueTO = new IssueTO();
				issueTO.setIssueType("WARNING");
				// Action "U" selects the update wording; any other action selects the create
				// wording.
				if("U".equals(beneficiaryCrudTo.getAction())){
					issueTO.setMessageCode("gWRNNIPPUpdateBeneficiaryNameMismatch");
				}else{
					issueTO.setMessageCode("gWRNNIPCreateBeneficiaryNameMismatch");
				}
				issueTO.setMessageParams(messageParam);
				issuesList.add(issueTO);
				isNipValidation = true;
				issues.clear(); // for override not to happen
			}

			// After the 900030 branch has cleared the list this check cannot match, so at most one
			// of the two codes is handled per call.
			if (IssueFinder.hasIssue("ValidationWarningOrm", "900034", issues)) {
				String[] messageParam = null;
				for(int i=issues.size()-1;i>=0;i--){
					if(issues.get(i).getMessageCode()!=null && issues.get(i).getMessageCode().equals("900034")){
						messageParam = issues.get(i).getMessageParams();
						issues.remove(issues.get(i));
					}
				}
				// Shows an information dialog with a single OK button and then marks the action as
				// able to proceed without asking the user anything.
				FlowFactory.getInstance().getFlowController().deactivateGlasspane();
				SBMessage message=null;
				if("U".equals(beneficiaryCrudTo.getAction())){
					message = new SBMessage(SBMessage.INFORMATION_MESSAGE, "gMSGNIPUpdateBeneficiaryNameMatch", messageParam);
				}else{
					message = new SBMessage(SBMessage.INFORMATION_MESSAGE, "gMSGNIPCreateBeneficiaryNameMatch", messageParam);
				}
				String[] okOption = { "INIok" };
				//Show Dialog box
				SBI18NDisplayDialog.showI18NOptionsDialog(message, "gINIaccountNameMatch",
						0,
						1, okOption);
				canCRUDProceed = true;
				canProceed = true;
				isNipValidation = true;
				FlowFactory.getInstance().getFlowController().activateGlasspane();
				issues.clear(); // for override not to happen
			}

			
			// Example: if only the duplicate code matched, issuesList holds one warning; OK sets
			// the override flag and both proceed fields, while any other answer clears all three.
			// With an empty list, a handled 900030 or 900034 issue alone still sets the override
			// flag.
			if( issuesList.size()!=0){
				FlowFactory.getInstance().getFlowController().deactivateGlasspane();
				int returnValue = 1;
				// A handled name check switches the dialog to the name-mismatch title and prompt.
				if(isNipValidation){
					returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("gWRNNIPpleaseProceed", "gINIaccountNameMisatch",
							0,
							JOptionPane.OK_CANCEL_OPTION, options,  issuesList);
				}else{
				returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("WRNdoYouWishToProceed", "INIwarning",
						0,
						JOptionPane.OK_CANCEL_OPTION, options,  issuesList);
				}
				FlowFactory.getInstance().getFlowController().activateGlasspane();
				if(returnValue == JOptionPane.OK_OPTION){
					beneficiaryCrudTo.setOverrideIssues(true);
					canCRUDProceed = true;
					canProceed = true;
				}else{
					beneficiaryCrudTo.setOverrideIssues(false);
					canCRUDProceed = false;
					canProceed = false;
				}
			}
			else if(isNipValidation){
				beneficiaryCrudTo.setOverrideIssues(true);
			}	
			else{
				beneficiaryCrudTo.setOverrideIssues(false);
			}

			// Only the first matching CMPAY code in this chain is handled. Code 8 asks the user,
			// code 7 depends on the issue type, and the others end with an error message or a
			// plain false.
			if (IssueFinder.hasIssue("ValidationErrorCMPAY", "8", issues)) {

				FlowFactory.getInstance().getFlowController().deactivateGlasspane();
				int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNcdiBeneficiaryReferenceCouldNotBeValidated", "INIwarning",
						0,
						JOptionPane.OK_CANCEL_OPTION, options);
				FlowFactory.getInstance().getFlowController().activateGlasspane();
				if(returnValue == JOptionPane.OK_OPTION){
					beneficiaryCrudTo.setIgnoreCDIBenRefWarnings(true);
					canProceed = true;
					canCRUDProceed = true;
				}else{
					beneficiaryCrudTo.setIgnoreCDIBenRefWarnings(false);
					canProceed = false;
					canCRUDProceed = false;
				}
			} else if (IssueFinder.hasIssue("ValidationErrorCMPAY", "7", issues)) {
				boolean errorWarningIndicator = false;
				// Each branch returns or breaks, so only the first issue in the list decides. An
				// error shows the invalid biller reference message with that issue's reference, a
				// warning leads to the dialog below, and any other type returns false at once.
				for (Iterator iterator = issues.iterator(); iterator
						.hasNext();) {
					IssueTO iTO = (IssueTO) iterator.next();
					if (iTO.getIssueType().equals("ERROR")) {
						String issueRef = iTO.getIssueReference();
						String[] params = { issueRef };
						setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRinvalidBillerReference", params));
						return false;
					} else if (iTO.getIssueType().equals("WARNING")) {
						errorWarningIndicator = true;
						break;
					} else {
						return false;
					}
				}
				if (errorWarningIndicator) {
					FlowFactory.getInstance().getFlowController().deactivateGlasspane();
					int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNBillerBeneficiaryReferenceNotValid", "INIwarning",
							0,
							JOptionPane.OK_CANCEL_OPTION, options);
					FlowFactory.getInstance().getFlowController().activateGlasspane();
					if(returnValue == JOptionPane.OK_OPTION){
						beneficiaryCrudTo.setIgnoreCDIBenRefWarnings(true);
						canProceed = true;
						canCRUDProceed = true;
					}else{
						beneficiaryCrudTo.setIgnoreCDIBenRefWarnings(false);
						canProceed = false;
						canCRUDProceed = false;
					}
				}
			} else if (IssueFinder.hasIssue("ValidationErrorCMPAY", "13", issues)) {
				setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRChannelNotAllowed"));
				return false;
			}else if (IssueFinder.hasIssue("ValidationErrorCMPAY", "23", issues)) {
				setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRInactiveCompany"));
				return false;
			}else if (IssueFinder.hasIssue("ValidationErrorCMPAY", "25", issues)) {
				// Returns without setting a message or changing any flag.
				return false;
			} else {
				// No CMPAY code matched, so any earlier ignore flag on the TO is cleared.
				beneficiaryCrudTo.setIgnoreCDIBenRefWarnings(false);

			}
		}
		// Every path returns false; the outcome reaches the flow through the TO flags and the
		// proceed fields rather than through the return value.
		return false;
	}

	public boolean validateScreen(String action) {
		// Returning false stops the Crud action. Zero errors pass. Exactly one group holding one
		// message is shown directly; anything more becomes a summary message whose parameter is
		// the translated view-all-errors text, after which the panel is laid out and repainted.
		if ("Crud".equals(action)) {
			resetError();
			List<SBTitledMessages> errorMessages = validateScreenElements(); // Validates
			// on screen data
			if (errorMessages.size() == 0) {
				return true;
			} else if (errorMessages.size() == 1 && errorMessages.get(0).getMessages().size() == 1) {
				setMessages(errorMessages.get(0).getMessages());
			} else {
				String[] param = {Internationalizer.getInstance().retrieveValue("INIviewAllErrors")};
				setMessages(errorMessages, "gERRmultipleErrorsOnData", param, 0, true);
				revalidate();
				repaint();
			}
			return false;
		} else if ("RemovePayAlert".equals(action)) {
			resetError();
			// Several selected rows, or one selected row, both ask for confirmation; with no row
			// selected, getSelectedRow gives -1, so an error is shown and removal stops.
			int[] selectedRows = getPayAlertsPnl().getPayAlertsTable().getSBTable3().getSelectedRows();
			if(selectedRows.length>1){
				String[] options = { "INIproceed", "INIcancel" };
				int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNpayalertsremoved", "INIwarning",0,
						JOptionPane.OK_CANCEL_OPTION, options);
				if(returnValue == JOptionPane.OK_OPTION){
					return true;
				}else{
					return false;
				}
			}else{
				int selectedRow = getPayAlertsPnl().getPayAlertsTable().getSBTable3().getSelectedRow();
				if(selectedRow!=-1){
					String[] options = { "INIproceed", "INIcancel" };
					int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNpayalertsremoved", "INIwarning",0,
							JOptionPane.OK_CANCEL_OPTION, options);
					if(returnValue == JOptionPane.OK_OPTION){
						return true;
					}else{
						return false;
					}
				}else{
					showErrorMessage("PAY_ERRpayalertrownotselected");
					return false;
				}
			}		
		}
		// Every other action passes without checks.
		return true;
	}

	public void showErrorMessage(String iniMessage){
		SBMessage[] message = new SBMessage[1];
		message[0]=new SBMessage(SBMessage.ERROR_MESSAGE, iniMessage);
		setMessage(message[0]);
	}

	protected void reset() {
		resetError();
		// Clearing the TO makes the next Crud action call prepareCRUDTO again rather than reuse an
		// accepted TO.
		beneficiaryCrudTo = null;
		getBeneficiaryDetailPanel().reset();
		getAccountDetailsPnl().reset();
		getBankDetailsPnl().reset();
		// Set focus on first field
		getBeneficiaryDetailPanel().getBeneficiaryNametxt().requestFocusInWindow();
		// The alert table is emptied and its buttons are returned to their empty state: add
		// enabled, remove disabled.
		getPayAlertsPnl().getPayAlertsTable().resetTable();
		getPayAlertsPnl().getPayAlertsTable().getSBTable3().removeSelection();
		getPayAlertsPnl().addBtn.setEnabled(true);
		getPayAlertsPnl().removeBtn.setEnabled(false);
	}

	protected void resetError() {
		// Clears the screen-level message, then the error marks on the beneficiary, account, bank
		// and alert panels.
		resetMessage();
		getBeneficiaryDetailPanel().resetError();
		getAccountDetailsPnl().resetError();
		getBankDetailsPnl().resetError();
		getPayAlertsPnl().resetError();
	}

	protected abstract List<SBTitledMessages> validateScreenElements();

	public abstract void prepareCRUDTO();

	public boolean showIssues() {
		// Returns true when the issues should be displayed, and the first matching code in this
		// chain decides. For the warning codes and CMPAY 8 the issues are hidden once the user
		// chose to proceed; CMPAY 7, 13 and 23 always return false; any other case returns true.
		if (IssueFinder.hasIssue("ValidationWarningOrm", "110400", issuesValidator)) {
			//WRNduplicateBeneficiary
			if (canProceed) {
				return false;
			} else {
				return true;
			}
		} else if (IssueFinder.hasIssue("ValidationWarningOrm", "110401", issuesValidator) ||
				IssueFinder.hasIssue("ValidationWarningOrm", "110414", issuesValidator)) {
			//WRNsortCodeDoesNotExist
			if (canProceed) {
				return false;
			} else {
				return true;
			}
		} else if (IssueFinder.hasIssue("ValidationWarningOrm", "110402", issuesValidator) ||
				IssueFinder.hasIssue("ValidationWarningOrm", "110420", issuesValidator) ||
				IssueFinder.hasIssue("ValidationWarningOrm", "110421", issuesValidator) ||
				IssueFinder.hasIssue("ValidationWarningOrm", "110423", issuesValidator) ||
				IssueFinder.hasIssue("ValidationWarningOrm", "110430", issuesValidator) ||
				IssueFinder.hasIssue("ValidationWarningOrm", "110431", issuesValidator) ||
				IssueFinder.hasIssue("ValidationWarningOrm", "110432", issuesValidator) ||
				IssueFinder.hasIssue("ValidationWarningOrm", "110440", issuesValidator) ||
				IssueFinder.hasIssue("ValidationWarningOrm", "110441", issuesValidator) ||
				IssueFinder.hasIssue("ValidationWarningOrm", "110460", issuesValidator)) {
			//bank lookup warnings
			if (canProceed) {
				return false;
			} else {
				return true;
			}
		} else if (IssueFinder.hasIssue("ValidationErrorCMPAY", "8", issuesValidator)) {
			//cdiBeneficiaryReferenceCouldNotBeValidated
			if (canProceed) {
				return false;
			} else {
				return true;
			}
		} else if (IssueFinder.hasIssue("ValidationErrorCMPAY", "7", issuesValidator)) {
			return false;
		} else if (IssueFinder.hasIssue("ValidationErrorCMPAY", "13", issuesValidator)) {
			return false;
		} else if (IssueFinder.hasIssue("ValidationErrorCMPAY", "23", issuesValidator)) {
			return false;
		} else {
			return true;
		}
	}

	public boolean abortBackEvent() {
		// Returns false, letting the back navigation go ahead, only when the user picks the first
		// option; any other answer aborts the navigation.
		String[] options = {"INIyes","INIno"};
		int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("gWRNcancel", "INIwarning", 0, JOptionPane.OK_CANCEL_OPTION,  options);
		if (returnValue == JOptionPane.OK_OPTION) {
			return false;
		} else {
			return true;
		}
	}

	public SelectBankNavigationDataModel getSetupDefaultCorrespondingBankDetails() {
		return getBankDetailsPnl().getSetupDefaultCorrespondingBankDetails();
	}

	public SelectBankNavigationDataModel getSetupDefaultIntermediaryBankDetails() {
		return getBankDetailsPnl().getSetupDefaultIntermediaryBankDetails();
	}

	public AlertDetailsListTO getPayAlertDetailsList() {
		return this.payAlertDetailsList;
	}

	public void setPayAlertDetailsList(AlertDetailsListTO payAlertDetailsList) {
		this.payAlertDetailsList = payAlertDetailsList;
	}

	/**
	 * Called when a "VerifiedAccount" return reaches setNotifyReturnDataOnScreen; here it does
	 * nothing and returns null.
	 */
	public Object processPopupAdd() {
		return null;
	}


	public BranchTO getSelectedBranchTO() {
		return selectedBranchTO;
	}

	public void setSelectedBranchTO(BranchTO selectedBranchTO) {
		this.selectedBranchTO = selectedBranchTO;
	}

	public EditableCDIDetailsPanel getCdiDetailsPnl() {
		if(cdiDetailsPnl == null){
			cdiDetailsPnl = new EditableCDIDetailsPanel(false);
		}
		return cdiDetailsPnl;
	}

	/**
	 * These additional-reference accessors only forward to the CDI panel, creating it on first
	 * use.
	 */
	public void setBeneficiaryAdditionalReferenceListTO(BeneficiaryAdditionalReferenceListTO beneficiaryAdditionalReferenceListTO){
		getCdiDetailsPnl().setBeneficiaryAdditionalReferenceListTO(beneficiaryAdditionalReferenceListTO);
	}

	public void setPreparedBeneficiaryAdditionalReferenceListTO(BeneficiaryAdditionalReferenceListTO preparedBeneficiaryAdditionalReferenceListTO){
		getCdiDetailsPnl().setPreparedBeneficiaryAdditionalReferenceListTO(preparedBeneficiaryAdditionalReferenceListTO);
	}

	public BeneficiaryAdditionalReferenceListTO getReturnedBeneficiaryAdditionalReferenceListTO(){
		return getCdiDetailsPnl().getReturnedBeneficiaryAdditionalReferenceListTO();
	}

	public BeneficiaryAdditionalReferenceListTO getUpdateBeneficiaryAdditionalReferenceListTO(){
		return getCdiDetailsPnl().getUpdateBeneficiaryAdditionalReferenceListTO();
	}

	public void setUpdateBeneficiaryAdditionalReferenceListTO(BeneficiaryAdditionalReferenceListTO updateBeneficiaryAdditionalReferenceListTO) {
		getCdiDetailsPnl().setUpdateBeneficiaryAdditionalReferenceListTO(updateBeneficiaryAdditionalReferenceListTO);
	}

	public boolean isUpdateAdditionalRef(){
		return getCdiDetailsPnl().isUpdateAdditionalRef();
	}

	public BeneficiaryAdditionalReferenceListTO getHintTextTO(){
		return getCdiDetailsPnl().getHintTextTO();
	}

	public boolean isDynamicReferenceAllowed() {
		return dynamicReferenceAllowed;
	}

	public void setDynamicReferenceAllowed(boolean dynamicReferenceAllowed) {
		this.dynamicReferenceAllowed = dynamicReferenceAllowed;
	}
}
