/*
 * Edits an existing debtor on the tabbed screen inherited from CreateDebtor. originalDebtorCRUDTO
 * holds the debtor as it was handed in, and debtorCrudTo is the working copy that is displayed and
 * later sent. The expected order is: setDebtorCRUDTO supplies the original,
 * fetchInitializationData asks the "initDebtor" flow using its entity key, and
 * setInitializationDataOnScreen copies the original into the working copy and fills every tab. On
 * Save, notifyAction rebuilds the working copy from the panels with action "R" or "U", and
 * validateScreen runs mandate currency, collection type and future-dated checks before the data is
 * sent.
 */
package za.co.sb.payments.client.debtors.view;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.containers.SBI18NTabbedPane;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.timezone.DateUtilities;
import za.co.sb.core.common.to.IssueTO;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.debtorservice.to.AccountTypeListQueryTO;
import za.co.sb.payments.debtorservice.to.AccountTypeListTO;
import za.co.sb.payments.debtorservice.to.CounterPartyListTO;
import za.co.sb.payments.debtorservice.to.DebtorCRUDTO;
import za.co.sb.payments.debtorservice.to.DebtorInitTO;
import za.co.sb.payments.debtorservice.to.DebtorMandateDetailsTO;
import za.co.sb.payments.debtorservice.to.PaymentProfileListTO;
import za.co.sb.payments.to.transactionhistory.PaymentTransactionHistoryReportTO;

/**
 * <p>
 * The main panel for editing a debtor.
 */
public class EditDebtor extends CreateDebtor implements ScreenComponent {

	private static final long serialVersionUID = 2965896424060235939L;

	// hold tabs
	private SBI18NTabbedPane tabPane = null;

	/**
	 * Built lazily by getDebtorDetailsPanel, which overrides the parent getter so the parent's
	 * code uses this editable variant.
	 */
	private EditableDebtorDetailsPanel debtorDetailsPanel = null;
	
	// Transaction history tab
	private DebtorHistoryDetailPanel debtorHistoryDetailPanel;

	// Audit trail tab
	private DebtorAuditTrailPanel debtorAuditTrailPanel = null;

	// holds all the screen data from the TO object
	private DebtorCRUDTO originalDebtorCRUDTO = new DebtorCRUDTO();

	// holds all the screen data from transaction history
	private PaymentTransactionHistoryReportTO collectionHistoryReportTO = null;
	
	// whether the empty collection type warning has already been accepted
	private boolean alreadySubmitted = false;

	public EditDebtor() {
		super(false);
	}

	/**
	 * Returns the main tab pane
	 * <p>
	 * Initializes and sets up main tab pane if it is not yet setup.
	 *
	 * @return SBI18NTabbedPane
	 */
	@Override
	public SBI18NTabbedPane getTabPane() {

		// The tabs are built once on first call, in this order; the mandate, history and audit
		// tabs are the ones this screen adds.
		if (tabPane == null) {
			tabPane = new SBI18NTabbedPane();
			tabPane.add("INIaccountDetails", getAccountDetailsPnl());
			tabPane.add("INIbankDetails", getBankDetailsPnl());
			tabPane.add("PAY_INIcollectionTypes", getCollectionTypesPnl());
			tabPane.add("PAY_INImandates", getUpdateMandatePnl());
			tabPane.add("INIhistory", getHistoryDetailTab());
			tabPane.add("INIauditTrail", getDebtorAuditTrailPanel());
 		}
 		return tabPane;
 	}

	@Override
	public EditableDebtorDetailsPanel getDebtorDetailsPanel() {

		if (debtorDetailsPanel == null) {
			debtorDetailsPanel = new EditableDebtorDetailsPanel(true);
		}
		return debtorDetailsPanel;
	}

	/**
	 * Returns the working copy, while getDebtorCRUDTO further down returns the original; the two
	 * names differ only in letter case.
	 */
	public DebtorCRUDTO getDebtorCrudTo() {
		return debtorCrudTo;
	}

	// The reset button is overridden so that it does not fetch the latest
	// data from the server. Instead the debtor is reset with the original
	// data passed to this screen, and setupDefaultScreenLoad() is called.

	@Override
	protected SBI18NButton getResetBtn() {
		// Built once and cached in the inherited resetBtn field.
		if (resetBtn == null) {
			resetBtn = new SBI18NButton("INIreset");
			resetBtn.setPreferredSize(new Dimension(100, 22));
			resetBtn.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent actionEvent) {
					String[] options = { "INIreset", "INIcancel" };
					int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(
							"gWRNreset",
							"INIwarning",
							0,
							2, options);
					// Index 0 is the first option, "INIreset"; choosing cancel or closing the
					// dialog leaves the screen untouched.
					if (returnValue == 0) {
						// The inherited reset runs first, then the working copy is rebuilt from
						// the original, and only then are the panels refilled from it, so the
						// refill shows the original values.
						reset();
						setupOriginalDebtor();
						setupDefaultScreenLoad();
						invalidateCompoments();
					}
				}
			});
		}
		return resetBtn;
	}

	/**
	 * Used when resetting the screen. Recreates the debtor with only the
	 * original values, which are then put back on the screen through a call to
	 * setupDefaultScreenLoad()
	 */
	private void setupOriginalDebtor() {
		// A new object replaces the working copy, so field values typed since the last load are
		// dropped rather than merged.
		debtorCrudTo = new DebtorCRUDTO();

		// We create a new debtorCrudTo object and only set the values back to
		// what was displayed on the screen at the start
		debtorCrudTo.setReferenceIDX(originalDebtorCRUDTO.getReferenceIDX());
		debtorCrudTo.setCounterPartyName(originalDebtorCRUDTO
				.getCounterPartyName());
		debtorCrudTo.setCounterPartyAddress(originalDebtorCRUDTO
				.getCounterPartyAddress());
		debtorCrudTo.setCounterPartyReference(originalDebtorCRUDTO
				.getCounterPartyReference());
		debtorCrudTo.setCustomerKey(originalDebtorCRUDTO.getCustomerKey());
		debtorCrudTo.setAction(originalDebtorCRUDTO.getAction());
		debtorCrudTo.setAuthoriseStatus(originalDebtorCRUDTO
				.getAuthoriseStatus());
		debtorCrudTo.setEntityKey(originalDebtorCRUDTO.getEntityKey());
		debtorCrudTo.setVersionNumber(originalDebtorCRUDTO.getVersionNumber());
		debtorCrudTo.setWhenModified(originalDebtorCRUDTO.getWhenModified());
		// Always cleared, so a reset also drops any issue override accepted earlier and the next
		// Save goes through prepareCRUDTO again.
		debtorCrudTo.setOverrideIssues(false);
		debtorCrudTo.setAccountCurrency(originalDebtorCRUDTO
				.getAccountCurrency());
		debtorCrudTo.setIban(originalDebtorCRUDTO.getIban());
		debtorCrudTo.setAccountNumber(originalDebtorCRUDTO.getAccountNumber());
		debtorCrudTo.setTransactionLimit(originalDebtorCRUDTO
				.getTransactionLimit());
		debtorCrudTo.setTransactionLimitCurrency(originalDebtorCRUDTO
				.getTransactionLimitCurrency());

		debtorCrudTo.setBankBranchAddress(originalDebtorCRUDTO
				.getBankBranchAddress());
		debtorCrudTo.setBankBranchName(originalDebtorCRUDTO.getBankBranchName());
		debtorCrudTo.setBankGroupId(originalDebtorCRUDTO.getBankGroupId());
		debtorCrudTo.setCounterPartyAddress(originalDebtorCRUDTO
				.getCounterPartyAddress());
		debtorCrudTo.setBranchSortCode(originalDebtorCRUDTO.getBranchSortCode());
		debtorCrudTo.setFinancialInstitutionName(originalDebtorCRUDTO
				.getFinancialInstitutionName());
		debtorCrudTo.setIban(originalDebtorCRUDTO.getIban());
		debtorCrudTo.setInternationalBankBicCode(originalDebtorCRUDTO
				.getInternationalBankBicCode());
		debtorCrudTo.setLinkedCollectionProfiles(originalDebtorCRUDTO
				.getLinkedCollectionProfiles());
		debtorCrudTo
				.setCounterPartyTransactionHistoryList(originalDebtorCRUDTO
						.getCounterPartyTransactionHistoryList());
		debtorCrudTo.setOriginatingChannel(originalDebtorCRUDTO
				.getOriginatingChannel());
		debtorCrudTo.setAuditTrails(originalDebtorCRUDTO.getAuditTrails());
		debtorCrudTo.setEntityType(originalDebtorCRUDTO.getEntityType());
		debtorCrudTo.setMandateDetails(originalDebtorCRUDTO.getMandateDetails());
		debtorCrudTo.setAccountType(originalDebtorCRUDTO.getAccountType());
		debtorCrudTo.setAccountTypeDesc(originalDebtorCRUDTO.getAccountTypeDesc());
		// Preserve mandate details when reset executed
		debtorCrudTo.setMandateDetails(originalDebtorCRUDTO.getMandateDetails());
		
		debtorCrudTo.setNib(originalDebtorCRUDTO.getNib());
		debtorCrudTo.setNuit(originalDebtorCRUDTO.getNuit());

	}

	/**
	 * Reads only debtorCrudTo, so it has to run after that object has been rebuilt; the status
	 * label is derived from the action and authorise status pair.
	 */
	private void setupDefaultScreenLoad() {

		getDebtorDetailsPanel().getStatus().setText(
				Internationalizer.getInstance().retreiveAuthorisationStatus(
						debtorCrudTo.getAction(),
						debtorCrudTo.getAuthoriseStatus()));

		getDebtorDetailsPanel().setupDefaultScreenLoad(debtorCrudTo);
		getAccountDetailsPnl().setupDefaultScreenLoad(debtorCrudTo);
		getBankDetailsPnl().setupDefaultScreenLoad(debtorCrudTo);
		getCollectionTypesPnl().setupDefaultScreenLoad(debtorCrudTo);
		getHistoryDetailTab().populateScreen(debtorCrudTo);
		getDebtorAuditTrailPanel().populateScreen(debtorCrudTo.getAuditTrails());
		getDebtorDetailsPanel().getDebtorNameTxt().requestFocusInWindow();
		getUpdateMandatePnl().setupDefaultScreenLoad(debtorCrudTo);
	}

	/** {@inheritDoc}. */

	public Object fetchInitializationData() {
		// The request carries only the entity key of the original, so setDebtorCRUDTO has to be
		// called before this for the request to name this debtor. The returned init object is kept
		// in debtorInitTO, because validateScreen later reads its payment profiles and
		// future-dated flag.
		debtorInitTO = new DebtorInitTO();
		debtorInitTO.setEntityKey(originalDebtorCRUDTO.getEntityKey());
		debtorInitTO = (DebtorInitTO) FlowFactory.getInstance()
				.getFlowController().getTO("initDebtor", debtorInitTO);
		return (Object) debtorInitTO.getPaymentProfileListTO();
	}

	/** {@inheritDoc}. */

	public void initializeAndLayoutComponents() {
		// The debtor code field is disabled because it is only entered when a debtor is created.
		setupMainPanel();
		getDebtorDetailsPanel().getDebtorCodeTxt().setEnabled(false);
	}

	@Override
	public void notifyAction(String action) {
		// For print, the working copy becomes the original. A later reset therefore restores the
		// values as they stood at print time.
		if ("print".equals(action)) {
			setDebtorCRUDTO(debtorCrudTo);

			CounterPartyListTO resultBic = (CounterPartyListTO) FlowFactory
					.getInstance().getFlowController()
					.getTO("fetchDebtorListReportLogo");

			// A null or empty BIC from the logo fetch falls back to the fixed value "SBLOGO".
			if (resultBic.getBic() != null && !resultBic.getBic().isEmpty()) {
				debtorCrudTo.setBic(resultBic.getBic());
			} else {
				debtorCrudTo.setBic("SBLOGO");
			}
		}

		// reset the selected bank
		if ("SelectBank".equals(action) || "SelectBranch".equals(action)
				|| "SelectSortCode".equals(action)) {
			// Clearing the inherited selectedBank makes the bank panel rebuild its model from the
			// new selection.
			selectedBank = null;
		}

		// manual selection of a bank
		if ("SelectBank".equals(action)) {
			// The bank list is seeded with the account number currently typed on the account
			// details tab.
			getBankDetailsPnl().setBankModel(getAccountDetailsPnl().getAccountNumberTxt().getText());

			// manual selection of a branch
		} else if ("SelectBranch".equals(action)) {
			getBankDetailsPnl().setBranchModel();

			// selection by sort code
		} else if ("SelectSortCode".equals(action)) {
			getBankDetailsPnl().setBranchModel();

			// prepare the crud object
		} else if ("Save".equals(action) && !debtorCrudTo.getOverrideIssues()) {
			// Skipped when overrideIssues is set, so after issues are overridden the object that
			// was already prepared is sent without being rebuilt. A status of "ACR" (any case)
			// gives action "R" and entity type "debtor"; any other status, or null, gives "U".
			prepareCRUDTO();
			if (originalDebtorCRUDTO.getAuthoriseStatus() != null && originalDebtorCRUDTO.getAuthoriseStatus().equalsIgnoreCase("ACR")) {
				debtorCrudTo.setAction("R");
				debtorCrudTo.setEntityType("debtor");
			} else {
				debtorCrudTo.setAction("U");
			}
		}
		
	}

	/** {@inheritDoc}. */

	public void setInitializationDataOnScreen(Object dataFromFetch) {

		// The parent handles the fetched payment profile list first; the original is then copied
		// into the working copy.
		super.setInitializationDataOnScreen(dataFromFetch);

		// Must come before fetchCbxAccountTypes, because the account type query reads the BIC from
		// the working copy.
		setupOriginalDebtor();

		// setup account type combos
		fetchCbxAccountTypes();

		// setup the default screen load with values from debtorCrudTo
		setupDefaultScreenLoad();

		// when changing a debtor this panel should not be shown
		getVerifiedAccountPnl().setVisible(false);
		
		// Country Code change listener
		registerDebtorCountryCodeChangeListener(true);
	}

	/**
	 * Loads account types for the debtor's bank BIC and fills the account type combo with them.
	 */
	private void fetchCbxAccountTypes() {

		AccountTypeListTO accountTypeListTO;
		accountTypeListTO = fetchAccountTypeValues();

		// Copy the account types to the select and submit account types list
		List<?> accountTypeList = getAccountTypeListTO().getAccountTypes();

		// The map is set up even when the list is null or empty; only the combo update is skipped
		// in that case.
		setupAccountTypeMap(accountTypeList);

		// Only update the account type combo when the list is not null or empty
		if ((accountTypeList != null) && (!accountTypeList.isEmpty())) {
			updateCbxAccountType(accountTypeListTO);
		}
	}

	/**
	 * Inquires the available account types for the Counter Party
	 */
	public AccountTypeListTO fetchAccountTypeValues() {
		// Create the AccountTypeListQueryTO
		AccountTypeListQueryTO accountTypeListQueryTO = new AccountTypeListQueryTO();

		// Set the Swift Bic Code
		accountTypeListQueryTO.setSwiftBICCode(debtorCrudTo
				.getInternationalBankBicCode());

		// Set the page size to get all the Account Types
		accountTypeListQueryTO.setPageSize(-1);

		// The result is stored by setAccountTypeListTO below, so fetchCbxAccountTypes reads the
		// same list back through getAccountTypeListTO.
		accountTypeListTO = (AccountTypeListTO) FlowFactory.getInstance()
				.getFlowController()
				.getTO("AccountTypeListDataDebtor", accountTypeListQueryTO);

		// Store the account types
		setAccountTypeListTO(accountTypeListTO);

		return accountTypeListTO;
	}

	/** {@inheritDoc}. */
	public void prepareCRUDTO() {
		// A fresh object is built: entity key, version, authorise status, classification and bank
		// group come from the original, and the panels then add their values.
		debtorCrudTo = new DebtorCRUDTO();
		if (originalDebtorCRUDTO.getAuthoriseStatus() != null && originalDebtorCRUDTO.getAuthoriseStatus().equalsIgnoreCase("ACR")) {
			debtorCrudTo.setAction("R");
			debtorCrudTo.setEntityType(originalDebtorCRUDTO.getEntityType());
		} else {
			debtorCrudTo.setAction("U");
		}

		debtorCrudTo.setBankGroupId(originalDebtorCRUDTO.getBankGroupId());
		debtorCrudTo.setEntityKey(originalDebtorCRUDTO.getEntityKey());
		debtorCrudTo.setVersionNumber(originalDebtorCRUDTO.getVersionNumber());
		debtorCrudTo.setAuthoriseStatus(originalDebtorCRUDTO
				.getAuthoriseStatus());
		debtorCrudTo.setClassification(originalDebtorCRUDTO
				.getClassification());
		// The modification time is always the current client date, not the value carried by the
		// original.
		debtorCrudTo.setWhenModified(DateUtilities.getCurrentDate().getTime());
		// Each panel takes the object and returns it, in tab order; a later panel can overwrite a
		// field set by an earlier one.
		debtorCrudTo = getDebtorDetailsPanel().prepareCRUDTO(debtorCrudTo);
		debtorCrudTo = getAccountDetailsPnl().prepareCRUDTO(debtorCrudTo);
		debtorCrudTo = getBankDetailsPnl().prepareCRUDTO(debtorCrudTo);
		debtorCrudTo = getCollectionTypesPnl().prepareCRUDTO(debtorCrudTo);
		// mandate details
		debtorCrudTo = getUpdateMandatePnl().prepareCRUDTO(debtorCrudTo);
		debtorCrudTo.setOriginatingChannel("Online capture");
	}

	/** {@inheritDoc}. */
	@Override
	public void setNotifyReturnDataOnScreen(String originalActionKey,
			Object dataFromFetch) {
		super.setNotifyReturnDataOnScreen(originalActionKey, dataFromFetch);
	}

	/** {@inheritDoc}. */
	public void setCRUDTO(TransferObject transferObject) {
		debtorCrudTo = (DebtorCRUDTO) transferObject;
		// With no object supplied, the working copy is briefly the original, but prepareCRUDTO
		// replaces it at once with a new object. The original is left unchanged, and the "R" path
		// then sets entity type "debtor" instead of the original's.
		if (debtorCrudTo == null) {
			debtorCrudTo = originalDebtorCRUDTO;
			prepareCRUDTO();
			if (originalDebtorCRUDTO.getAuthoriseStatus() != null && originalDebtorCRUDTO.getAuthoriseStatus().equalsIgnoreCase("ACR")) {
				debtorCrudTo.setAction("R");
				debtorCrudTo.setEntityType("debtor");
			} else {
				debtorCrudTo.setAction("U");
			}
		}
	}

	/** {@inheritDoc}. */
	@Override
	public AbstractCRUDTO getCRUDTO() {
		return debtorCrudTo;
	}

	/**
	 * Is called just before the program have to send out data. With validate you're given the functional keyname.
	 *
	 * @param action
	 *            an action key in the manifest file.
	 * @return <b>true</b> if the panel is valid - <b>false</b> if not.
	 */

	public boolean validateScreen(String action) {
		// Only Save gets the extra checks; any other action passes when the parent's validation
		// passes.
		if (super.validateScreen(action)) {
			if ("Save".equals(action)) {
				// mandate currency validation
				List<DebtorMandateDetailsTO> debtorMandateDetails = getDebtorCRUDTO().getMandateDetails();
				// The mandates come from the original debtor, because getDebtorCRUDTO returns
				// originalDebtorCRUDTO.
				if (debtorMandateDetails.size() > 0) {
					String mandateCurrency = null;
					String accountCurrency = null;
					
					if (getAccountDetailsPnl().getCurrencyCmbox().getSelectedItem() != null){
						accountCurrency = getAccountDetailsPnl().getCurrencyCmbox().getSelectedItem().toString();
					}
								
					// With no account currency selected, the mandate check is skipped. The match
					// ignores case, for example account "ZAR" with mandate "zar" passes, while
					// "ZAR" with "USD" stops Save with the mismatch error; a mandate with a null
					// currency is skipped.
					if (accountCurrency != null && !accountCurrency.equals("")) {
						for (DebtorMandateDetailsTO debtorMandateDetailsTO : debtorMandateDetails) {
							mandateCurrency = debtorMandateDetailsTO.getCurrency();
							if (mandateCurrency != null && !mandateCurrency.equalsIgnoreCase(accountCurrency)) {
								setMessage(new SBMessage(SBMessage.ERROR_MESSAGE,
										"PAY_ERR"
												+ "mandateDebtorAccountCurrencyMismatch"));
								this.revalidate();
								this.repaint();
								return false;
							}
						}
	
					}
				}
				
				if(debtorInitTO != null){
					// Collection types count as present when the init fetch returned at least one
					// payment profile, or when the original debtor already has linked collection
					// profiles.
					boolean activestatus = false;
					
					PaymentProfileListTO paymentProfileListTO = debtorInitTO.getPaymentProfileListTO();
					if(paymentProfileListTO != null && paymentProfileListTO.getPaymentProfiles() != null && paymentProfileListTO.getPaymentProfiles().size() > 0){
						activestatus = true;
					}
					
					if(!activestatus && originalDebtorCRUDTO.getLinkedCollectionProfiles() != null && originalDebtorCRUDTO.getLinkedCollectionProfiles().size() > 0){
						activestatus = true;
					}
					
					// Example: on a debtor with neither, the first Save shows the warning; after
					// Proceed, a second Save goes straight to the next check; after Cancel, the
					// flag is cleared and the warning shows again.
					if(!activestatus && !alreadySubmitted){
						alreadySubmitted = true;
						String[] options = { "INIproceed", "INIcancel" };
						int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(
								"PAY_WRNcollectiontypeEmpty",
								"INIwarning",
								0,
								2, options);
						// cancelled or closed
						if (returnValue == 1 || returnValue == -1) {
							alreadySubmitted = false;
							return false;
						}
					}
				}
				
			
				// After issues are overridden the future-dated prompt is not repeated. Here
				// Proceed is index 1, so only index 0 or a closed dialog stops the save.
				if (!debtorCrudTo.getOverrideIssues()) {
					if( debtorInitTO.isFutureDatedInstruction()){
						String[] options = { "INIstopAndRepairInstruction", "INIproceed" };
						int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(
								"PAY_WRNdebtorUpdated",
								"INIwarning",
								0,
								2, options);
						// stop and repair, or closed
						if (returnValue == 0 || returnValue == -1) {
							return false;
						}
					}
				}
			}
			return true;
		}
		return false;
	}

	/** {@inheritDoc}. */
	@Override
	public boolean overrideIssues(String actionKey, List<IssueTO> issues) {
		return super.overrideIssues(actionKey, issues);
	}

	/** {@inheritDoc}. */
	@Override
	public void notifyActionDone(String actionKey) {
		super.notifyActionDone(actionKey);
	}

	/**
	 * Returns the original debtor, not the working copy shown on screen.
	 */
	public DebtorCRUDTO getDebtorCRUDTO() {
		return originalDebtorCRUDTO;
	}

	/**
	 * Replaces the original used by reset, prepareCRUDTO and the "ACR" status checks.
	 */
	public void setDebtorCRUDTO(DebtorCRUDTO debtorCRUDTO) {
		this.originalDebtorCRUDTO = debtorCRUDTO;
	}

	/**
	 * Built lazily so that getTabPane and setupDefaultScreenLoad share one instance.
	 */
	public DebtorHistoryDetailPanel getHistoryDetailTab() {
		if (debtorHistoryDetailPanel == null) {
			debtorHistoryDetailPanel = new DebtorHistoryDetailPanel();
		}
		return debtorHistoryDetailPanel;

	}
	
	public DebtorAuditTrailPanel getDebtorAuditTrailPanel() {
		if (debtorAuditTrailPanel == null) {
			debtorAuditTrailPanel = new DebtorAuditTrailPanel();
		}
		return debtorAuditTrailPanel;
	}

	/**
	 * No code here reads or writes this field apart from these accessors.
	 */
	public PaymentTransactionHistoryReportTO getCollectionHistoryReportTO() {
		return collectionHistoryReportTO;
	}

	public void setCollectionHistoryReportTO(
			PaymentTransactionHistoryReportTO collectionHistoryReportTO) {
		this.collectionHistoryReportTO = collectionHistoryReportTO;
	}
}
