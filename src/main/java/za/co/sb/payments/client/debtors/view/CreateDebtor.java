/*
 * A Swing screen for capturing a new debtor, built from a debtor details panel, tabs for account,
 * bank, collection type and mandate details, and save, reset and close buttons. The flow
 * controller supplies payment profiles through fetchInitializationData, and these are handed to
 * setInitializationDataOnScreen to fill the collection types list. Each edit to the BIC text
 * clears the account type combo box and, once the BIC is long enough, queries account types for
 * the current BIC, account number, country and currency. On save, prepareCRUDTO passes one
 * DebtorCRUDTO through every panel in turn. Choosing a verified account through the popup fills
 * and locks the bank and account fields until reset unlocks them. The shared state is
 * debtorCrudTo, accountTypeListTO and selectedDebtorCountryCode.
 */
package za.co.sb.payments.client.debtors.view;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBI18NTabbedPane;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.PopupAddParentPanel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.SBTitledMessages;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.country.CountryDetails;
import za.co.sb.core.client.utils.timezone.DateUtilities;
import za.co.sb.core.reference.to.CountryTO;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.accountverificationservice.to.AVSRequestResponseTO;
import za.co.sb.payments.accountverificationservice.to.BranchTO;
import za.co.sb.payments.client.verifiedAccount.VerifiedAccountSearchListView;
import za.co.sb.payments.common.client.utils.AVSutils;
import za.co.sb.payments.common.utils.CollectionsUtils;
import za.co.sb.payments.debtorservice.to.AccountTypeListQueryTO;
import za.co.sb.payments.debtorservice.to.AccountTypeListTO;
import za.co.sb.payments.debtorservice.to.AccountTypeTO;
import za.co.sb.payments.debtorservice.to.DebtorCRUDTO;
import za.co.sb.payments.debtorservice.to.DebtorInitTO;
import za.co.sb.payments.debtorservice.to.PaymentProfileListTO;

public class CreateDebtor extends AbstractCreateDebtor implements ScreenComponent, PopupAddParentPanel
{

	private static final long serialVersionUID = 5490526995883846026L;

	
	private SBI18NTabbedPane tabPane=null;
	private SBPanel buttonPanel=null;
	private SBPanel mainPanel = null;
	private SBPanel buttonResetCancelPnl = null;
	private SBNavButton cancelBtn;
	/**
	 * Maps each account capability group key to its "code-description" label; it is cleared and
	 * refilled on every BIC change by setupAccountTypeMap.
	 */
	protected HashMap<Long,String> accountTypeMap = new HashMap<Long,String>();
	/**
	 * Reverse of accountTypeMap, from the "code-description" label back to the capability group
	 * key; when two group keys share one label, the key put last wins.
	 */
	protected HashMap<String, Long> accountTypeMapRev = new HashMap<String, Long>();
	/**
	 * Last account type list returned by the service, or null before any query; validation reads
	 * its participating-bank flag when it is present.
	 */
	protected AccountTypeListTO accountTypeListTO=null;
	protected String currencyFromAMS=null;
	protected boolean hasErrorOnAccountNumber=false;
	protected boolean isMemoCodeInValid=false;
	
	private PaymentProfileListTO collectionTypesListTo;


	private SBPanel verifiedAccountPnl=null;

	private SBNavButton verifiedAccountBtn=null;

	/**
	 * Starts as an empty object, not null, so processPopupAdd's null check passes unless a caller
	 * sets null through the setter.
	 */
	AVSRequestResponseTO selectedVerifiedAccount = new AVSRequestResponseTO();

	protected VerifiedAccountSearchListView verifiedAccountPopup;


	/**
	 * When true, setInitializationDataOnScreen registers the debtor country code change listener
	 * itself; the no-argument constructor chooses true.
	 */
	private boolean autoDebtorCountryCodeChangeListenerRegistration;

	
	public CreateDebtor() {
		this(true);
	}

	public CreateDebtor(boolean autoDebtorCountryCodeChangeListenerRegistration){
		this.autoDebtorCountryCodeChangeListenerRegistration = autoDebtorCountryCodeChangeListenerRegistration;
	}

	/**
	 * Method getDataForScreen.
	 * 
	 * @return Object
	 */
	@Override
	public Object fetchInitializationData()
	{
		// Keeps the whole init object in the inherited debtorInitTO field, but returns only its
		// payment profile list, which setInitializationDataOnScreen then receives.
		debtorInitTO = (DebtorInitTO) FlowFactory.getInstance().getFlowController().getTO("initDebtor", new DebtorInitTO());
		return debtorInitTO.getPaymentProfileListTO();
	}

	/**
	 * Method initializeAndLayoutComponents.
	 */
	public void initializeAndLayoutComponents()
	{
		setupMainPanel();
	}

	/**
	 * Method setupMainPanel.
	 */
	protected void setupMainPanel()
	{
		// The single-cell grid lets mainPanel fill the whole screen area.
		this.setLayout(new GridLayout(1, 1));
		// Lazy guard: the panel, and the BIC listener added by addListeners below, are created
		// only once even if this method runs again.
		if (mainPanel == null)
		{
			mainPanel = new SBPanel();
			mainPanel.setLayout(new GridBagLayout());

			FluentGridBagHelper helper = new FluentGridBagHelper(mainPanel);
			int x = 0;
			int y = 0;

			// Rows go top to bottom (verified account button, debtor details, tabs, buttons); only
			// the tab pane row has weightY 1, so it takes all extra vertical space.
			helper.x(x).y(y++).insets(0, 0, 15, 0).anchorNW().fillNone().weightX(1.0f).weightY(0).add(getVerifiedAccountPnl());
			helper.x(x).y(y++).insets(0, 0, 15, 0).anchorNW().fillHoriz().weightX(1.0f).weightY(0).add(getDebtorDetailsPanel());
			helper.x(x).y(y++).insets(0, 0, 15, 0).anchorNW().fillBoth().weightX(1).weightY(1).add(getTabPane());
			helper.x(x).y(y++).insets(5, 0, 15, 0).anchorNW().fillHoriz().weightX(1).weightY(0).add(getButtonPanel());

			this.add(mainPanel);
			addListeners();
		}

	}

	public void addListeners(){

		// All three document events rerun populateAccountTypes, so every inserted or removed
		// character in the BIC field refreshes the account type combo box.
		getBankDetailsPnl().getBicSwifttxt().getDocument().addDocumentListener(new DocumentListener() {
			
			@Override
			public void changedUpdate(DocumentEvent e) {
				populateAccountTypes();
			}
			
			@Override
			public void removeUpdate(DocumentEvent e) {
				populateAccountTypes();
			}
			
			@Override
			public void insertUpdate(DocumentEvent e) {
				populateAccountTypes();
			}
		});
	}

	/**
	 * Every call starts by clearing the combo box, both lookup maps and any messages, so a BIC
	 * that becomes too short leaves the account type list empty.
	 */
	protected void populateAccountTypes() {
		FlowFactory.getInstance().getFlowController().activateGlasspane();	
		getAccountDetailsPnl().getAccountType().removeAllItems();
		accountTypeMap.clear();
		accountTypeMapRev.clear();
		resetMessage();
		resetError();

		// A query runs only for a non-empty BIC of at least 8 characters after trimming; for
		// example, typing a 6-character value clears the list without a service call, and the 8th
		// character triggers one.
		if  (!(getBankDetailsPnl().getBicSwifttxt().getText() == null)  && !getBankDetailsPnl().getBicSwifttxt().getText().equals("") && (getBankDetailsPnl().getBicSwifttxt().getText().toString().trim().length() >= 8)) {
			getTruncatedBic();
			// fetchAccountTypes also stores its result in accountTypeListTO, so
			// getAccountTypeListTO on the next line reads the same list.
			AccountTypeListTO accountTypesListTO = fetchAccountTypes();
			List accountTypeList = getAccountTypeListTO().getAccountTypes();
			// The maps are filled before updateCbxAccountType, because the labels built there look
			// up the translated descriptions that setupAccountTypeMap stores.
			setupAccountTypeMap(accountTypeList);
			if(accountTypeList != null && !accountTypeList.isEmpty()){
				updateCbxAccountType(accountTypesListTO);	
			}
			FlowFactory.getInstance().getFlowController().activateGlasspane();
		}
		// Runs whether or not a query happened, so a previously captured account type is
		// reselected if the new list contains the same "code-description" entry.
		if (debtorCrudTo != null) {
			// Reselect the previously captured account type in the combo box.
			if (debtorCrudTo.getAccountType() != null && debtorCrudTo.getAccountTypeDesc() != null) {
				getAccountDetailsPnl().getAccountType().setSelectedItem(
						debtorCrudTo.getAccountType() + "-" + debtorCrudTo.getAccountTypeDesc());
			}
		} 
		// The glass pane is always deactivated at the end, including the path where no query was
		// made.
		FlowFactory.getInstance().getFlowController().deactivateGlasspane();

	}

	/**
	 * A list with exactly one type is handed to updateScreenWithAccountType; with more than one,
	 * each type becomes a "code-label" entry. A null or empty list leaves the combo box empty.
	 */
	protected void updateCbxAccountType(AccountTypeListTO accountTypeListTO){
		List<String> sortedAccountType = new ArrayList<String>();

		if(getBankDetailsPnl().getBicSwifttxt() != null && !getBankDetailsPnl().getBicSwifttxt().toString().trim().isEmpty()){

			getAccountDetailsPnl().getAccountType().removeAllItems();
			AccountTypeListTO listTO = accountTypeListTO;
			List accountTypeTOs = listTO.getAccountTypes();
			if ((accountTypeTOs != null) && accountTypeTOs.size() == 1) {
				updateScreenWithAccountType(listTO);
			}
			if ((accountTypeTOs != null) && accountTypeTOs.size() > 1){
				for (Iterator iterator = accountTypeTOs.iterator(); iterator.hasNext();)
				{
					AccountTypeTO accountTypeTO = (AccountTypeTO) iterator.next();
					String accountType = accountTypeTO.getAccountTypeCode() + "-" + getAccountDetailsPnl().h.get(accountTypeTO.getAccountTypeDescription());
					sortedAccountType.add(accountType);
				}
				// Sorting is on the whole string, so the code prefix decides order character by
				// character; for example "20-Savings" sorts after "100-Current" because '2' comes
				// after '1'.
				Collections.sort(sortedAccountType, String.CASE_INSENSITIVE_ORDER);
				for(int j=0; j < sortedAccountType.size(); j++){
					getAccountDetailsPnl().getAccountType().addItem(sortedAccountType.get(j)); 
				}
			}
		}
		if (sortedAccountType.size() == 1 && sortedAccountType.get(0).equalsIgnoreCase("999-NON STANDARD BANK")) {
			getAccountDetailsPnl().getAccountType().setSelectedIndex(0);
		}
	}

	/**
	 * Only the first element of the list is read. When it is null and the core banking description
	 * contains "Bankmaster" while realtime AMS is unavailable, the account number is flagged
	 * invalid and cleared.
	 */
	private void updateScreenWithAccountType(AccountTypeListTO listTO) {
		String accountType = "";
		List accountTypes = listTO.getAccountTypes();
		AccountTypeTO accountTypeTO = (AccountTypeTO) accountTypes.get(0);
		if (accountTypeTO != null) {
			// This reads the account details panel's h map, the same map used for the sorted
			// list.
			accountType = accountTypeTO.getAccountTypeCode() + "-" + getAccountDetailsPnl().h.get(accountTypeTO.getAccountTypeDescription());
			getAccountDetailsPnl().getAccountType().removeAllItems();
			getAccountDetailsPnl().getAccountType().addItem(accountType);
			getAccountDetailsPnl().getAccountType().setSelectedItem(accountType);
			// With a single possible type the combo box is made non-editable, so the user can only
			// keep this one entry.
			getAccountDetailsPnl().getAccountType().setEditable(false);
		} else if ((listTO.getCoreBankingSystemDesc().contains("Bankmaster")) && !listTO.isRealtimeAMSAvailable()) {
			showMemoCodeInvalid();
			getAccountDetailsPnl().getAccountNumberTxt().setText("");
			getAccountDetailsPnl().getAccountType().removeAllItems();
		}
	}

	/**
	 * Translates a raw description through the "gINI" key group; a null description gives null
	 * instead of a lookup.
	 */
	private String getI18NaccountTypeDesc(String accountTypeDescription) {
		if (accountTypeDescription != null) {
			return Internationalizer.getInstance().retrieveValue("gINI", accountTypeDescription);
		}
		return null;
	}

	/**
	 * Sets the flag and shows the same message key both as a screen message and as the field error
	 * on the account number.
	 */
	public void showMemoCodeInvalid() {
		isMemoCodeInValid = true;
		setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRinvalidAccountNumberMemoCode"));
		getAccountDetailsPnl().getAccountNumberTxt().setInError("ERRinvalidAccountNumberMemoCode");
	}

	/**
	 * Method getTabPane.
	 * 
	 * @return SBI18NTabbedPane
	 */
	public SBI18NTabbedPane getTabPane()
	{
		if (tabPane == null)
		{
			// Tab order here is the order shown to the user; the titles are internationalisation
			// keys, not display text.
			tabPane = new SBI18NTabbedPane();
			tabPane.add("INIaccountDetails", getAccountDetailsPnl());
			tabPane.add("INIbankDetails", getBankDetailsPnl());
			tabPane.add("PAY_INIcollectionTypes", getCollectionTypesPnl());
			tabPane.add("PAY_INImandates", getMandatePnl());
		}
		return tabPane;
	}

	/**
	 * @return the buttonPanel
	 */
	private SBPanel getButtonPanel()
	{
		if (buttonPanel == null)
		{
			buttonPanel = new SBPanel();
			int x = 0;
			FluentGridBagHelper helper = new FluentGridBagHelper(buttonPanel);
			// The save button keeps its own width on the left, while the reset and close panel
			// takes all remaining width and anchors east.
			helper.x(x++).y(0).anchorW().fillHoriz().weightX(0).weightY(0.0f).add(getSaveBtn());
			helper.x(x++).y(0).anchorE().fillHoriz().weightX(1.0f).weightY(0.0f).add(getButtonResetCancelPnl());
		}
		return buttonPanel;
	}

	@Override
	protected SBNavButton getSaveBtn()
	{
		if (saveBtn == null)
		{
			// The action name "Save" is the same string that notifyAction checks for before it
			// builds the CRUD object.
			saveBtn = new SBNavButton("Save", "INIsave");
			saveBtn.setPreferredSize(new Dimension(100, 22));
		}
		return saveBtn;
	}

	/**
	 * This method initializes resetCancelPnl
	 * 
	 * @return javax.swing.JPanel
	 */
	protected SBPanel getButtonResetCancelPnl()
	{
		if (buttonResetCancelPnl == null)
		{
			buttonResetCancelPnl = new SBPanel();
			// Right-aligned flow layout with a 15-pixel horizontal gap and no vertical gap between
			// reset and close.
			buttonResetCancelPnl.setLayout(new FlowLayout(FlowLayout.RIGHT,15,0));
			buttonResetCancelPnl.add(getResetBtn(), null);
			buttonResetCancelPnl.add(getCancelBtn(), null);
		}
		return buttonResetCancelPnl;
	}

	/**
	 * This method initializes cancelBtn
	 * 
	 * @return javax.swing.JButton
	 */
	private SBNavButton getCancelBtn()
	{
		if (cancelBtn == null)
		{
			cancelBtn = new SBNavButton("Close", "INIcancel");
			cancelBtn.setPreferredSize(new Dimension(100, 22));
		}
		return cancelBtn;
	}

	/**
	 * Method getResetBtn.
	 * 
	 * @return SBI18NButton
	 */
	protected SBI18NButton getResetBtn()
	{
		if (resetBtn == null)
		{
			resetBtn = new SBI18NButton("INIreset");
			resetBtn.setPreferredSize(new Dimension(100, 22));
			resetBtn.addActionListener(new ActionListener()
			{

				@Override
				public void actionPerformed(ActionEvent actionEvent)
				{
					String[] options = { "INIreset", "INIcancel" };
					// The screen is reset only when the dialog returns 0, the index of the first
					// option "INIreset"; any other return value leaves the fields as they are.
					int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("gWRNreset", "INIwarning", 0, 2,
							options);
					if (returnValue == 0)
					{
						reset();
					}
				}
			});
		}
		return resetBtn;
	}

	/**
	 * Method validateScreenElements.
	 * 
	 * @return List<SBTitledMessages>
	 */
	@Override
	protected List<SBTitledMessages> validateScreenElements()
	{
		// Collects per-section messages under tab or section titles, and adds a section only when
		// it has at least one message, so an empty result means every panel passed.
		List<SBTitledMessages> titledMessages = new ArrayList<SBTitledMessages>();
		List<SBMessage> message = null;
		message = getDebtorDetailsPanel().validateScreenElements(new ArrayList<SBMessage>());
		if (!CollectionsUtils.isEmpty(message))
			titledMessages.add(new SBTitledMessages("PAY_INIdebtorDetails", message));
		// When an account type list has been fetched, account details are checked with its
		// participating-bank flag; before any BIC query they use the plain check.
		if (getAccountTypeListTO() != null){
			message = getAccountDetailsPnl().validateScreenElements(new ArrayList<SBMessage>(),getAccountTypeListTO().isParticipatingBankFlag());
		} else {
			message = getAccountDetailsPnl().validateScreenElements(new ArrayList<SBMessage>());
		}
		if (!CollectionsUtils.isEmpty(message))
			titledMessages.add(new SBTitledMessages("INIaccountDetails", message));
		message = getBankDetailsPnl().validateScreenElements(new ArrayList<SBMessage>(), debtorCountryClassificationUtility.findClassification(selectedDebtorCountryCode));
		if (!CollectionsUtils.isEmpty(message))
			titledMessages.add(new SBTitledMessages("INIbankDetails", message));
		// Both the mandate panel and the update mandate panel report under the same
		// "PAY_INImandateDetails" title, so the result can hold two entries with that title.
		message = getMandatePnl().validateScreenElements(new ArrayList<SBMessage>());
		if (!CollectionsUtils.isEmpty(message))
			titledMessages.add(new SBTitledMessages("PAY_INImandateDetails", message));
		message = getUpdateMandatePnl().validateScreenElements(new ArrayList<SBMessage>());
		if (!CollectionsUtils.isEmpty(message))
			titledMessages.add(new SBTitledMessages("PAY_INImandateDetails", message));

		return titledMessages;
	}

	/**
	 * Method notifyAction.
	 * 
	 * @return void
	 */
	public void notifyAction(String action)
	{
		// Any bank, branch or sort code lookup drops the cached selectedBank before the bank
		// details panel reloads its model.
		if ("SelectBank".equals(action) || "SelectBranch".equals(action) || "SelectSortCode".equals(action)) {
			selectedBank = null;
		}
		if ("SelectBank".equals(action)) {
			getBankDetailsPnl().setBankModel(getAccountDetailsPnl().getAccountNumberTxt().getText());
		}
		else if ("SelectBranch".equals(action)) {
			getBankDetailsPnl().setBranchModel();
		}
		else if ("SelectSortCode".equals(action)) {
			getBankDetailsPnl().setBranchModel();
		}
		else if ("Save".equals(action))
		{
			// A Save rebuilds the CRUD object unless one already exists with its override-issues
			// flag set, in which case the existing object is kept unchanged.
			if(debtorCrudTo!=null){
			if(!debtorCrudTo.getOverrideIssues()){
			prepareCRUDTO();
			}
			}else{
			prepareCRUDTO();
			}
		}
	}

	/**
	 * Method prepareCRUDTO.
	 * 
	 * @return void
	 */
	@Override
	public void prepareCRUDTO()
	{
		// Always starts from a new object, so no values from an earlier save carry over; each
		// panel's return value replaces the reference, so a panel may either fill in or replace
		// it.
		debtorCrudTo = new DebtorCRUDTO();
		debtorCrudTo = getDebtorDetailsPanel().prepareCRUDTO(debtorCrudTo);
		debtorCrudTo = getAccountDetailsPnl().prepareCRUDTO(debtorCrudTo);
		debtorCrudTo = getBankDetailsPnl().prepareCRUDTO(debtorCrudTo);
		debtorCrudTo = getCollectionTypesPnl().prepareCRUDTO(debtorCrudTo);
		debtorCrudTo = getMandatePnl().prepareCRUDTO(debtorCrudTo);

		// These fixed values are set after every panel has run, so they overwrite anything a panel
		// wrote to the same fields.
		debtorCrudTo.setClassification("pre-defined");
		debtorCrudTo.setWhenModified(DateUtilities.getCurrentDate().getTime());
		debtorCrudTo.setVersionNumber(1L);
		debtorCrudTo.setOriginatingChannel("Online capture");

		debtorCrudTo.setAccountValidationWarnings(false);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void setInitializationDataOnScreen(Object dataFromFetch)
	{
		// The superclass gets null rather than the fetched data; this class handles the payment
		// profile list itself.
		super.setInitializationDataOnScreen(null);
		collectionTypesListTo = (PaymentProfileListTO)dataFromFetch;
		// A null or empty profile list leaves the collection types list unfilled and shows a
		// warning message instead.
		if (collectionTypesListTo!=null && collectionTypesListTo.getPaymentProfiles()!=null
				&&collectionTypesListTo.getPaymentProfiles().size()>0)
			getCollectionTypesPnl().getSelectableList().setAvailableList(collectionTypesListTo.getPaymentProfiles());
		else
			showInformationMessage("PAY_WRNcollectiontypeEmpty");


		// The country listener is added before the bank details layout is set for the current
		// country, so later country choices keep the layout up to date.
		addCountryListener();

		getBankDetailsPnl().dynamicDisplay(debtorCountryClassificationUtility.findClassification(selectedDebtorCountryCode));
		if(autoDebtorCountryCodeChangeListenerRegistration){
			registerDebtorCountryCodeChangeListener(false);
		}
	}

	/**
	 * @param iniMessage
	 * 
	 */
	public void showInformationMessage(String iniMessage) {
		// Sets a single warning-level message built from the given key.
		SBMessage message[] = new SBMessage[1];
		message[0] = new SBMessage(SBMessage.WARNING_MESSAGE, iniMessage);
		setMessage(message[0]);
	}

	public void addCountryListener(){
		getBankDetailsPnl().getCountryCmbox().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent actionEvent) {
				// Index -1 means nothing is selected, so the stored country code is cleared.
				if (getBankDetailsPnl().getCountryCmbox().getSelectedIndex() == -1) {
					selectedDebtorCountryCode = null;
				} else {
					CountryTO selectedCountry = (CountryTO) getBankDetailsPnl().getCountryCmbox().getSelectedItem();
					String currentCountryCode =selectedCountry.getCountryCode();

					// The bank details layout is rebuilt only when the country code actually
					// changes, so repeated action events for the same country do no extra work.
					if (currentCountryCode != null && (!currentCountryCode.equals(selectedDebtorCountryCode))) {
						getBankDetailsPnl().dynamicDisplay(debtorCountryClassificationUtility.findClassification(currentCountryCode));
						selectedDebtorCountryCode = currentCountryCode;
					}
				}

			}
		});
	}

	@Override
	protected void reset(){
		// The country code is cleared before super.reset and before the final layout refresh, so
		// bank details end up laid out for no selected country.
		selectedDebtorCountryCode = null;
		super.reset();
		// Re-enables the fields that processPopupAdd disables after a verified account is chosen.
		enableFields();
		getBankDetailsPnl().dynamicDisplay(debtorCountryClassificationUtility.findClassification(selectedDebtorCountryCode));

	}

	/**
	 * @return the debtorCrudTo
	 */
	public DebtorCRUDTO getDebtorCrudTo()
	{
		return debtorCrudTo;
	}

	/**
	 * @param debtorCrudTo
	 *            the debtorCrudTo to set
	 */
	public void setDebtorCrudTo(DebtorCRUDTO debtorCrudTo)
	{
		this.debtorCrudTo = debtorCrudTo;
	}

	/**
	 * A null argument is ignored and keeps the current CRUD object.
	 */
	public void setCRUDTO(TransferObject transferObject){
		if(transferObject!=null){
			debtorCrudTo = (DebtorCRUDTO)transferObject;
		}
	}

	@Override
	public AbstractCRUDTO getCRUDTO() {
		return debtorCrudTo;
	}

	/**
	 * Fetches the account types for the captured BIC, account number, country and currency.
	 */
	public AccountTypeListTO fetchAccountTypes(){
		// The query combines sort code, upper-cased truncated BIC, account number, currency and
		// country; the country selected in the combo box is used in preference to one taken from
		// the BIC.
		AccountTypeListQueryTO accountTypeListQueryTO = new AccountTypeListQueryTO();
		String selectedAccNumber = getAccountDetailsPnl().getAccountNumberTxt().getText();
		String selectedBic = getTruncatedBic();
		String countryCode = getCountryCode();
		String currencyCode = getCurrencyCode();
		String countryCodefromBIC = null;
		accountTypeListQueryTO.setSortCode(getBankDetailsPnl().getSortCodetxt().getText());
		accountTypeListQueryTO.setSwiftBICCode(selectedBic.toUpperCase());
		accountTypeListQueryTO.setAccountNumber(selectedAccNumber);
		accountTypeListQueryTO.setCurrencyCode(currencyCode);
		if(countryCode == null){
			// Characters 5 and 6 of a BIC hold its country code, so an 8-character BIC such as
			// "ABCDZAJJ" gives "ZA". This needs at least 6 characters, which populateAccountTypes
			// ensures by requiring 8.
			countryCodefromBIC = selectedBic.substring(4, 6);
			accountTypeListQueryTO.setCountryCode(countryCodefromBIC.toUpperCase());
		} else {
			accountTypeListQueryTO.setCountryCode(countryCode.toUpperCase());
		}
		accountTypeListQueryTO.setPageSize(-1);

		// The result is stored in the field as well as returned, and populateAccountTypes relies
		// on this.
		accountTypeListTO = (AccountTypeListTO)FlowFactory.getInstance().getFlowController().getTO("AccountTypeListDataDebtor", accountTypeListQueryTO);
		setAccountTypeListTO(accountTypeListTO);
		return accountTypeListTO;
	}

	/**
	 * Trims the text and keeps at most its first 8 characters, so "ABCDZAJJXXX" becomes
	 * "ABCDZAJJ"; null or empty text gives "".
	 */
	protected String getTruncatedBic(){
		String bicValue = "";
		if (getBankDetailsPnl().getBicSwifttxt().getText()!=null && !getBankDetailsPnl().getBicSwifttxt().getText().isEmpty()){
			bicValue = 	getBankDetailsPnl().getBicSwifttxt().getText().trim();
			if (bicValue.length() > 8)
				bicValue = 	bicValue.substring(0, 8);
		}
		return bicValue;
	}

	/**
	 * Returns null when no country is selected, which makes fetchAccountTypes take the country
	 * from the BIC instead.
	 */
	public String getCountryCode(){
		if (getBankDetailsPnl().getCountryCmbox().getSelectedIndex() != -1)
			return (((CountryTO)getBankDetailsPnl().getCountryCmbox().getSelectedItem()).getCountryCode());
		else
			return null;
	}


	/**
	 * Returns the selected item's string form, or null when no currency is selected.
	 */
	public String getCurrencyCode(){
		if (getAccountDetailsPnl().getCurrencyCmbox().getSelectedIndex() != -1)
			return (getAccountDetailsPnl().getCurrencyCmbox().getSelectedItem().toString());
		else
			return null;
	}

	public AccountTypeListTO getAccountTypeListTO() {
		return accountTypeListTO;
	}

	public void setAccountTypeListTO(AccountTypeListTO accountTypeListTO) {
		this.accountTypeListTO = accountTypeListTO;
	}

	/**
	 * Shows a modal error dialog with only an OK option; the returned choice is not used.
	 */
	public void showBicError() {
		SBMessage message = new SBMessage(SBMessage.ERROR_MESSAGE,"ERRenterBicBeforeAccountNumber", new String[0]);
		String[] options = { "INIok" };
		SBI18NDisplayDialog.showI18NOptionsDialog(message, "INIerror", 0, 0, options);
	}

	protected void setupAccountTypeMap(List accountTypeList){
		if (accountTypeList != null){

			// Null entries are skipped; every other entry writes both lookup maps and stores its
			// translated description under the raw description, which updateCbxAccountType uses to
			// build labels.
			for (Iterator iterator = accountTypeList.iterator(); iterator.hasNext();){
				AccountTypeTO accountTypeTO = (AccountTypeTO) iterator.next();
				if (accountTypeTO != null) {
					String accountType = accountTypeTO.getAccountTypeCode() + "-" + accountTypeTO.getAccountTypeDescription();

					accountTypeMap.put( accountTypeTO.getAccountCapabilityGroupKey(),accountType);
					accountTypeMapRev.put(accountType, accountTypeTO.getAccountCapabilityGroupKey());
					getAccountDetailsPnl().h.put(accountTypeTO.getAccountTypeDescription(), getI18NaccountTypeDesc(accountTypeTO.getAccountTypeDescription()));
				}
			}
		}
	}


	/**
	 * Panel holding the verified account button.
	 *
	 * @return
	 */
	public SBPanel getVerifiedAccountPnl() {

		if (verifiedAccountPnl == null) {
			verifiedAccountPnl = new SBPanel();

			FluentGridBagHelper helper = new FluentGridBagHelper(verifiedAccountPnl);
			int x = 0;
			int y = 0;
			// The button sits at the west edge with no horizontal weight, so it keeps its
			// preferred size.
			helper.x(x).y(y).anchorW().fillHoriz().weightX(0).weightY(0).add(getVerifiedAccountBtn());
		}
		return verifiedAccountPnl;
	}

	/**
	 * API to set the verifiedAccountPnl.
	 *
	 * @param verifiedAccountPnl
	 */
	public void setVerifiedAccountPnl(SBPanel verifiedAccountPnl) {
		this.verifiedAccountPnl = verifiedAccountPnl;
	}

	public SBNavButton getVerifiedAccountBtn() {
		if (verifiedAccountBtn == null) {
			// The button is 200 pixels wide, twice the width of the save, reset and close buttons.
			verifiedAccountBtn = new SBNavButton("VerifiedAccount","INIverifiedAccount",AVSutils.getFAPS());
			verifiedAccountBtn.setPreferredSize(new Dimension(200, 22));
		}
		return verifiedAccountBtn;
	}

	public void setVerifiedAccountBtn(SBNavButton verifiedAccountBtn) {
		this.verifiedAccountBtn = verifiedAccountBtn;
	}

	public AVSRequestResponseTO getSelectedVerifiedAccount() {
		return selectedVerifiedAccount;
	}

	public void setSelectedVerifiedAccount(AVSRequestResponseTO selectedVerifiedAccount) {
		this.selectedVerifiedAccount = selectedVerifiedAccount;
	}

	/**
	 * Add the selected object to the screen after the popup is closed.
	 */
	@Override
	public Object processPopupAdd() {
		// Copies the chosen account's name, account number and country onto the screen, and copies
		// bank details only when a branch is available.
		if (getSelectedVerifiedAccount() != null) {
			getDebtorDetailsPanel().getDomesticDebtorDetailPnl().getDebtorNameTxt().setText(getSelectedVerifiedAccount().getSurname());
			getAccountDetailsPnl().getAccountNumberTxt().setText(getSelectedVerifiedAccount().getAccountNumber());
			BranchTO branchTO = getSelectedBranchTO();
			if (branchTO!=null) {
				getBankDetailsPnl().getBankNametxt().setText(branchTO.getBankName());
				getBankDetailsPnl().getBicSwifttxt().setText(branchTO.getBicCode());
				getBankDetailsPnl().getCitytxt().setText(branchTO.getCityName());
				getBankDetailsPnl().getBranchNametxt().setText(branchTO.getBranchName());
				getBankDetailsPnl().getSortCodetxt().setText(branchTO.getBranchCode());
			}
			getBankDetailsPnl().getCountryCmbox().setSelectedItem(CountryDetails.getInstance().getCountry(getSelectedVerifiedAccount().getCountryCode()));
			// The verified account type is removed by name and added back as a code from AVSutils,
			// and that code is selected so the combo box shows the code form.
			getAccountDetailsPnl().getAccountType().removeItem(getSelectedVerifiedAccount().getAccountType());
			getAccountDetailsPnl().getAccountType().addItem(AVSutils.getAccountTypeCodeFromName(getSelectedVerifiedAccount().getAccountType()));
			getAccountDetailsPnl().getAccountType().setSelectedItem(AVSutils.getAccountTypeCodeFromName(getSelectedVerifiedAccount().getAccountType()));
			// Locking the copied fields keeps them matching the verified account; reset calls
			// enableFields to unlock them.
			disableFields();
		}
		return getSelectedVerifiedAccount();
	}

	/**
	 * Disables exactly the fields that processPopupAdd fills, plus the bank, branch and sort code
	 * lookups; enableFields below turns the same set back on.
	 */
	public void disableFields(){
		getDebtorDetailsPanel().getDebtorNameTxt().setEnabled(false);
		getAccountDetailsPnl().getAccountNumberTxt().setEnabled(false);
		getAccountDetailsPnl().getAccountType().setEnabled(false);
		getBankDetailsPnl().getBankNametxt().setEnabled(false);
		getBankDetailsPnl().getBankLookUp().setEnabled(false);
		getBankDetailsPnl().getBicSwifttxt().setEnabled(false);
		getBankDetailsPnl().getCitytxt().setEnabled(false);
		getBankDetailsPnl().getBranchNametxt().setEnabled(false);
		getBankDetailsPnl().getBranchLookup().setEnabled(false);
		getBankDetailsPnl().getSortCodetxt().setEnabled(false);
		getBankDetailsPnl().getSortCodeLookUp().setEnabled(false);
		getBankDetailsPnl().getCountryCmbox().setEnabled(false);
		
	}
	
	public void enableFields(){
		getDebtorDetailsPanel().getDebtorNameTxt().setEnabled(true);
		getAccountDetailsPnl().getAccountNumberTxt().setEnabled(true);
		getAccountDetailsPnl().getAccountType().setEnabled(true);
		getBankDetailsPnl().getBankNametxt().setEnabled(true);
		getBankDetailsPnl().getBankLookUp().setEnabled(true);
		getBankDetailsPnl().getBicSwifttxt().setEnabled(true);
		getBankDetailsPnl().getCitytxt().setEnabled(true);
		getBankDetailsPnl().getBranchNametxt().setEnabled(true);
		getBankDetailsPnl().getBranchLookup().setEnabled(true);
		getBankDetailsPnl().getSortCodetxt().setEnabled(true);
		getBankDetailsPnl().getSortCodeLookUp().setEnabled(true);
		getBankDetailsPnl().getCountryCmbox().setEnabled(true);
		
	}

	@Override
	protected void invalidateComponents(CountryTO selected, boolean changeFromAnotherComponent) {
		// The verified account button stays enabled only when the country change comes from the
		// user rather than from another component.
		getVerifiedAccountBtn().setEnabled(!changeFromAnotherComponent);
		super.invalidateComponents(selected, changeFromAnotherComponent);
	}
}
