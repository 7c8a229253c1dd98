/*
 * Builds and drives the screen that creates or updates an inward payment type. The screen has a
 * name and auth-profile panel on top, an accounts tab below, and submit, reset and back buttons.
 * fetchInitializationData picks a create or update state depending on whether typeToUpdate is set,
 * and that state fetches the auth profiles and agreements, plus the stored debit accounts when
 * updating. setInitializationDataOnScreen then loads that data into the panels, so the fetch must
 * run first. On submit, validateScreen checks the agreement and both panels, getCRUDTO assembles
 * the transfer object, and overrideIssues with showIssues turn a duplicate-name issue into an
 * error message.
 */
package za.co.sb.payments.client.inwardpaymenttypes.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.border.Border;

import za.co.sb.admin.to.agreement.AgreementDetailTO;
import za.co.sb.cashmanutils.to.TypeCastTransferObject;
import za.co.sb.core.client.components.border.SBI18NMandatoryTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.checkbox.SBCheckbox;
import za.co.sb.core.client.components.containers.SBI18NTabbedPane;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.PopupAddParentPanel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.country.CountryDetails;
import za.co.sb.core.common.to.IssueFinder;
import za.co.sb.core.common.to.IssueTO;
import za.co.sb.core.common.to.LongParamQueryTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.core.transformer.DozerMapper;
import za.co.sb.payments.client.paymenttypes.StatementReferenceUtil;
import za.co.sb.payments.client.utils.ITTAccountSubscritionUtil;
import za.co.sb.payments.inwardpaymenttypeservice.cva.to.AccountInfoListTO;
import za.co.sb.payments.inwardpaymenttypeservice.cva.to.AccountInfoQueryTO;
import za.co.sb.payments.inwardpaymenttypeservice.cva.to.AccountInfoTO;
import za.co.sb.payments.inwardpaymenttypeservice.cva.to.AgreementQueryTO;
import za.co.sb.payments.inwardpaymenttypeservice.cva.to.AgreementResultTO;
import za.co.sb.payments.inwardpaymenttypeservice.cva.to.AgreementTO;
import za.co.sb.payments.inwardpaymenttypeservice.cva.to.AuthProfileInfoListTO;
import za.co.sb.payments.inwardpaymenttypeservice.cva.to.PaymentTypeCRUDTO;

/**
 * Implements PopupAddParentPanel so that rows picked in the accounts popup come back through
 * processPopupAdd. Implements AccountsChangedListener so that edits to the account table reach
 * accountsChanged.
 */
@SuppressWarnings("PMD.ExcessiveClassLength")
public class ManageInwardPaymentTypeScreen extends SBPanel implements  ScreenComponent, PopupAddParentPanel, AccountSelectionPanel.AccountsChangedListener {
	
	private static final long serialVersionUID = -611024047629547194L;
	private static final Logger LOG = Logger.getLogger(ManageInwardPaymentTypeScreen.class.getName());
	/**
	 * The same model name that UpdatePanelState uses as a literal when it loads the debit accounts
	 * of the stored agreement.
	 */
	private static final String CVA_PAYMENT_TYPE_DEBIT_ACCOUNTS_FOR_AGREEMENT = "CVAPaymentTypeDebitAccountsForAgreement";
	/**
	 * Action key of the submit button; validateScreen and overrideIssues compare against it, so
	 * all three must keep the same value.
	 */
	private static final String SUBMIT = "Submit";
	/**
	 * Column key read from account table rows by the table model listener.
	 */
	private static final String ACCOUNT_KEY = "AccountKey";
	/**
	 * Banking service that both panel states send with the agreement query, so only agreements for
	 * that service are offered.
	 */
	private static final String MANUAL_ENTRY_SERVICE_NAME ="ThirdPartyPayment";
	
	private transient Border accountPanelBorder;
	private transient List<SBMessage> errorMessages;
	/**
	 * Set only by fetchInitializationData and null before that, so setInitializationDataOnScreen
	 * and the reset button need a fetch to have run first.
	 */
	private transient EditPaymentTypeViewState state;
	/**
	 * Written by overrideIssues and read by showIssues; it is set back to false every time
	 * overrideIssues gets a non-empty issue list.
	 */
	private boolean errorsHaveOccurred;
	private int selectedRow;

	private InwardPaymentTypeEditNameAndAuthPanel nameAndAuthPanel;
	private AccountSelectionPanel accountsPanel;
	private SBNavButton submitBtn;
	private SBI18NButton resetBtn;
	private SBNavButton backBtn;
	/**
	 * Filled by the popup through setSelectedAccountData and copied into the account table by
	 * processPopupAdd.
	 */
	private List<Data> selectedAccountData;
	/**
	 * Null in create mode. When non-null it selects UpdatePanelState, supplies the key and version
	 * for getCRUDTO, and is cleared again by abortBackEvent.
	 */
	private PaymentTypeCRUDTO typeToUpdate;
	private SBI18NTabbedPane tabbedPane;
	private SBCheckbox allowEditing;
	private String referenceType;
	private String returnFromPopup;
	private String popupTitle;
	private String countryCode;
	private List<Data> accountsTableData;
	private String profileType;
	private String screenName;
	private final SBI18NLabel lblAll = new SBI18NLabel("INIall");
	/**
	 * Maps account key to table row data for the accounts loaded in update mode; getCRUDTO passes
	 * it with the live table rows to the ITT subscription helper.
	 */
	private Map<Long, Data> accountDataListHolder ;
	
	public List<Data> getAccountsTableData() {
		// Re-reads the live table model on every call, so a value stored through the setter only
		// lasts until the next get.
		accountsTableData = getAccountsPanel().getAccountTable().getTableModel().getData();
		return accountsTableData;
	}

	public void setAccountsTableData(List<Data> accountsTableData) {
		this.accountsTableData = accountsTableData;
	}	

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	/**
	 * Builds a new transfer object on each call. The key, version and the "R" action come from
	 * typeToUpdate, so a create sends none of them. All other values are read from the panels as
	 * they are now.
	 */
	@Override
	@SuppressWarnings("PMD.AvoidBranchingStatementAsLastInLoop")
	public AbstractCRUDTO getCRUDTO() {
		final PaymentTypeCRUDTO crudTo = new PaymentTypeCRUDTO();

		if (typeToUpdate != null) {
			// The action is set to "R" only when the stored authorise status equals "ABR",
			// ignoring case; otherwise the action stays unset.
			if(typeToUpdate.getAuthoriseStatus() != null && typeToUpdate.getAuthoriseStatus().equalsIgnoreCase("ABR")) {
				crudTo.setAction("R");
			}
			crudTo.setPaymentTypeKey(typeToUpdate.getPaymentTypeKey());
			crudTo.setVersionNumber(typeToUpdate.getVersionNumber());
		}
		// common data to add and update
		crudTo.setInwardPaymentTypeName(getNameAndAuthPanel().getNameValue().trim());
		crudTo.setAuthProfileKey(getNameAndAuthPanel().getAuthProfileKey());
		crudTo.setAuthProfileName(getNameAndAuthPanel().getAuthProfileName());
		crudTo.setAgreementKey(getAccountsPanel().getCurrentlySelectedAgreement().getAgreementKey());
		crudTo.setAgreementName(getAccountsPanel().getCurrentlySelectedAgreement().getAgreementName());
		crudTo.setAccountKeyValues(getAccountsPanel().getSelectedAccountsIds());
        crudTo.setCustomerKey(FlowFactory.getInstance().getFlowController().getCustomerContext().getCustomerId());
        crudTo.setIttAccountsToBeSubscribed(ITTAccountSubscritionUtil.getITTSubscriptionTOs(getUpdateAccountDataListHolder(), getAccountsTableData()));
        // A hidden checkbox counts as not selected, so a checkbox that is hidden but still ticked
        // is sent as "N".
        boolean allowEditingCustomer = getNameAndAuthPanel().getEditStatementRefenceCheckbox().isVisible()?getNameAndAuthPanel().getEditStatementRefenceCheckbox().isSelected():false;
        
		if (allowEditingCustomer) {
			crudTo.setAllowEditingCustomerReference("Y");

		} else {
			crudTo.setAllowEditingCustomerReference("N");
		}
		
		// Same rule as the statement reference flag: the value is "Y" only when the checkbox is
		// both visible and selected.
		boolean allowEnforceAuditing = getNameAndAuthPanel().getPaymentEnforceAuditingChkBox().isVisible()?getNameAndAuthPanel().getPaymentEnforceAuditingChkBox().isSelected():false;

		if (allowEnforceAuditing) {
			crudTo.setEnforceAuditing("Y");
		} else {
			crudTo.setEnforceAuditing("N");
		}
		
		return crudTo;		
	}

	/**
	 * Any other transfer object type is ignored and leaves typeToUpdate unchanged.
	 */
	public void setCRUDTO(final TransferObject transferObject) {
		if (transferObject instanceof PaymentTypeCRUDTO) {
			typeToUpdate = (PaymentTypeCRUDTO) transferObject;
		}
	}

	public void initializeAndLayoutComponents() {
		// Row 0 holds the name panel across all four columns, and row 1 holds the tabbed pane,
		// which takes all extra height. Row 2 holds submit, then an empty label whose weightx of
		// 1.0 pushes reset and back to the right edge.
		setLayout(new GridBagLayout());

		GridBagConstraints gcNameAuthPnl = new GridBagConstraints(0, 0, 4, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 0, 10), 0, 0);
		this.add(getNameAndAuthPanel(), gcNameAuthPnl);

		GridBagConstraints gcTab = new GridBagConstraints(0, 1, 4, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.BOTH, new Insets(5, 10, 5, 10), 0, 0);
		this.add(getTabbedPane(), gcTab);

		GridBagConstraints gcSubmitBtn = new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(5, 10, 5, 0), 0, 0);
		this.add(getSubmitButton(), gcSubmitBtn);

		final GridBagConstraints gcFiller = new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
		this.add(new SBLabel(), gcFiller);

		final GridBagConstraints gcReset = new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST,
				GridBagConstraints.NONE, new Insets(5, 0, 5, 20), 0, 0);
		this.add(getResetButton(), gcReset);

		final GridBagConstraints gcCancel = new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST,
				GridBagConstraints.NONE, new Insets(5, 0, 5, 10), 0, 0);
		this.add(getBackButton(), gcCancel);
		// Runs after getTabbedPane has created the accounts panel, because the listener is
		// attached to that panel's table model.
		setupListeners();
	}

	@Override
	public Object fetchInitializationData() {
		// Recreated on every call, including each reset. For example, after abortBackEvent clears
		// typeToUpdate, the next fetch builds a CreatePanelState.
		if (typeToUpdate != null) {
			state = new UpdatePanelState();
		} else {
			state = new CreatePanelState();
		}
		return state.fetchInitializationData();
	}
	
	public void setInitializationDataOnScreen(final Object dataFromFetch) {
		// Passes the result straight to the state chosen by the most recent
		// fetchInitializationData call.
		state.setInitializationDataOnScreen(dataFromFetch);
	}

	public void setSelectedAccountData(final List<Data> accountData) {
		this.selectedAccountData = accountData;
	}

	public PaymentTypeCRUDTO getPaymentTypeCRUDTO() {
		return typeToUpdate;
	}

	public void setPaymentTypeCRUDTO(final PaymentTypeCRUDTO type) {
		typeToUpdate = type;
	}

	public AgreementTO getAgreement() {
		return getAccountsPanel().getCurrentlySelectedAgreement();
	}

	public List<Long> getAlreadySelectedAccounts() {
		return getAccountsPanel().getSelectedAccountsIds();
	}

	/*
	 * This value will always be set to CVAPaymentTypeDebitAccountsForAgreement
	 * so get the account will only be related to the CVA flow
	 */
	public String getAccountFetchModelName() {
		return CVA_PAYMENT_TYPE_DEBIT_ACCOUNTS_FOR_AGREEMENT;
	}

	private InwardPaymentTypeEditNameAndAuthPanel getNameAndAuthPanel() {
		if (nameAndAuthPanel == null) {
			nameAndAuthPanel = new InwardPaymentTypeEditNameAndAuthPanel("PAY_INIinwardPaymentTypeDetails","PAY_INIinwardPaymentTypeName");
		}
		return nameAndAuthPanel;
	}
	
	
	private AccountSelectionPanel getAccountsPanel() {
		if (accountsPanel == null) {
			// The panel reports table changes to this screen and holds a reference back to it, so
			// a change in the table calls accountsChanged.
			accountsPanel = new EditableAccountSelectionPanel("SelectAccounts","PAY_WRNupdatePaymentTypeAgreementANDclearFromAccounts","InwardPaymentTypePopUpTable.xml");
			accountsPanel.addAccountsChangedListener(this);
			accountsPanel.setBorder(getAccountPanelBorder());
			accountsPanel.setInwardPaymentTypeView(this);
		}
		return accountsPanel;
	}


	private SBNavButton getSubmitButton() {
		if (submitBtn == null) {
			final String captionKey = "INIsave";
			submitBtn = new SBNavButton(SUBMIT, captionKey);
			// Starts disabled; accountsChanged enables it once the account table has at least one
			// row.
			submitBtn.setEnabled(false);
		}
		return submitBtn;
	}

	private SBI18NButton getResetButton() {
		if (resetBtn == null) {
			resetBtn = new SBI18NButton("INIreset");
			// The work runs in a fixed order: actionPerformed asks for confirmation, then
			// performBackgroundTask refetches off the UI thread, then updateScreen loads the
			// result. Choosing cancel stops the sequence before the fetch.
			resetBtn.addActionListener(new ThreadedActionListener() {
				
				@Override
				public Object performBackgroundTask(final ThreadedActionContext actionContext) {
					// Uses the outer fetchInitializationData, so the state is rebuilt, and the
					// create or update mode is chosen again from typeToUpdate.
					return fetchInitializationData();
				}
				
				@Override
				public boolean setupForBackgroundTask(final ThreadedActionContext actionContext) {
					return true;
				}
				
				@Override
				public void updateScreen(final ThreadedActionContext actionContext) {
					setInitializationDataOnScreen(actionContext.getResultOfBackgroundTask());
				}
				
				@Override
				public void actionPerformed(final ActionEvent actionEvent) {
					final String[] options = { "INIreset", "INIcancel" };
					final int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("gWRNreset", "INIwarning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
					if (returnValue == JOptionPane.YES_OPTION) {
						// The state is cleared before super.actionPerformed starts the background
						// fetch and screen update, so the reload starts from cleared panels.
						state.reset();
						super.actionPerformed(actionEvent);
					}
				}

			});
		}
		return resetBtn;
	}
	
	private SBNavButton getBackButton() {
		if (backBtn == null) {
			backBtn = new SBNavButton("Back", "gINIcancel");
		}
		return backBtn;
	}
	
	private Border getAccountPanelBorder() {
		if (accountPanelBorder == null) {
			accountPanelBorder = new SBI18NMandatoryTitledBorder("PAY_INIcustomerAgreementDetails");
		}
		return accountPanelBorder;
	}

	public Object processPopupAdd() {
		// Acts only when the screen name marks the account popup. The name is then cleared so a
		// later popup add does not insert the same rows again. Always returns null.
		if ("SelectAccountsPopup".equals(getScreenName())) {
	    	getAccountsPanel().getAccountTable().insertData(selectedAccountData);
	    	setScreenName(null);
		}
		return null;
	}

	/*
	 * Validates the name, auth profile and account fields before submit.
	 * A suspended agreement blocks the update.
	 */
	public boolean validateScreen(final String action) {
		if (SUBMIT.equals(action)) {				
			// The suspension check runs only when updating, and it looks up the agreement stored
			// on typeToUpdate, not the one currently chosen in the combo.
			if(typeToUpdate != null) {
				try {
					AgreementTO query = new AgreementTO();
					query.setAgreementKey(typeToUpdate.getAgreementKey());
					AgreementDetailTO agreementDetailTO = (AgreementDetailTO) FlowFactory.getInstance().getFlowController().getTO("AgreementDetails", query);
					if(agreementDetailTO != null && agreementDetailTO.isSuspended()) {
						setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_MSGInwardpaymentTypeAgreementNotActive"));
						getSubmitButton().setEnabled(false);
						return false;
					}
				} catch (Exception ex) {
					// A failed agreement lookup is only logged, and validation carries on with the
					// panel checks.
					LOG.warning("Issue in AgreementDetailTO : " + ex.getMessage());
				}
			}
			
			final List<SBMessage> messages = new ArrayList<>();
			// Refreshes the cached table data before the panels validate.
			getAccountsTableData();
			//to validate name and auth profile fields
			messages.addAll(getNameAndAuthPanel().validateContents());
			
			// to validate account data 
			messages.addAll(getAccountsPanel().validateContents());
									
			// Messages from both panels are gathered first so they all show at once, and
			// resetMessage clears whatever was displayed before.
			if (messages.isEmpty() == false) {
				resetMessage();
				setMessages(messages);
				return false;
			}
		}
		return true;
	}

	public boolean abortBackEvent() {
		final String[] options = { "INIyes", "INIno" };
		final int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("gWRNcancel", "INIwarning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
		// Confirming returns false, which lets the back navigation go ahead. It also drops
		// typeToUpdate, so the next open of the screen starts in create mode. Declining returns
		// true and keeps the user on the screen.
		if (returnValue == JOptionPane.YES_OPTION) {
			typeToUpdate = null;
			return false;
		}
		return true;
	}

	/*
	 * Saves the issues raised by entity validation
	 */
	@Override
	public boolean overrideIssues(final String actionKey, final List<IssueTO> issues) {
		if (SUBMIT.equals(actionKey)) {
			// An empty issue list lets the submit through.
			if (issues.isEmpty()) {
				return true;
			} 

			// A non-empty list always blocks the submit, but only entity validation issue 400011
			// produces a message. For any other issue, showIssues finds errorsHaveOccurred false
			// and shows nothing.
			errorMessages = new ArrayList<>();
			errorsHaveOccurred = false;
			if (IssueFinder.hasIssue("EntityValidation", "400011", issues)) {
				// The message uses the untrimmed name field, while getCRUDTO sends the trimmed
				// value.
				errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRduplicatePaymentType",new String[]{getNameAndAuthPanel().getNameValue()}));
				// showIssues reads this flag.
				errorsHaveOccurred = true;					
			}
			return false;
		}
		return true;
	}

	/*
	 * Displays the saved errors to the user.
	 */
	public boolean showIssues() {
		if (errorsHaveOccurred) {
			// Shows the list that overrideIssues built for the last rejected submit.
			setMessages(errorMessages);
			return false;
		}
		return true;
	}

	@Override
	public void accountsChanged(AccountSelectionPanel panel) {
		// Reads the row count from this screen's own accounts panel rather than the panel
		// argument. For example, removing the last row gives a count of 0 and disables submit.
		boolean enabled = getAccountsPanel().getAccountTable().getTableModel().getRowCount() != 0;
		getSubmitButton().setEnabled(enabled);
	}
	
	/* Returns the payment type being updated */
	public PaymentTypeCRUDTO getUpdatedPaymentTypeCRUDTO() {
		return typeToUpdate;
	}

	/**
	 * Constructs the tab and adds the panels.
	 * @return the tabbed pane holding the accounts panel
	 */
	public SBI18NTabbedPane getTabbedPane() {
		if (tabbedPane == null) {
			tabbedPane = new SBI18NTabbedPane();
			tabbedPane.addTab("PAY_INIaccounts",getAccountsPanel());
		}
		return tabbedPane;
	}

	public void setupListeners(){
		getAccountsPanel().getAccountTable().getTableModel().addTableModelListener((tblModelEvent)->{
				SBTable3 accountTable = getAccountsPanel().getAccountTable();
				int editingColumn = accountTable.getEditingColumn();
				if(editingColumn == 6){
					int row = tblModelEvent.getFirstRow();
					Long.parseLong(accountTable.getTableModel().getData().get(row).getValue(ACCOUNT_KEY));
				}
		 });
	}

	public SBCheckbox getAllowEditing() {
		if (allowEditing == null) {
			allowEditing = new SBCheckbox();
		}
		return allowEditing;
	}

	public String getReturnFromPopup() {
		return returnFromPopup;
	}
	
	public String getReferenceType() {
		return referenceType;
	}	
	
	public String getPopupTitle() {
		return popupTitle;
	}
	
	public String getAuthProfileName(){
		return getNameAndAuthPanel().getAuthProfileName();
	}

	public void setPopupTitle(String popupTitle) {
		this.popupTitle = popupTitle;
	}


	public void setReturnFromPopup(String returnFromPopup) {
		this.returnFromPopup = returnFromPopup;
	}


	public void setReferenceType(String referenceType) {
		this.referenceType = referenceType;
	}

	public String setStatementReferenceExample(String statementReference){
		// Splits the rule into tokens and replaces each known token with its example text, in
		// token order. Unknown tokens are dropped. For example, tokens [A, X, B], where only A and
		// B are known, give exampleA followed by exampleB. If no token is known, the result is an
		// empty string.
		HashMap<String,String> statementReferenceExList = StatementReferenceUtil.getPayTypeStatmentReferenceEx();
		ArrayList<String> refExList = new ArrayList<>();
		StringBuilder stmtRef = new StringBuilder();
		List<String> tokens = StatementReferenceUtil.deconstructRule(statementReference);
		for(String s : tokens){
			if(statementReferenceExList.containsKey(s)){
				refExList.add(statementReferenceExList.get(s));
			}
		}
		for(String s: refExList){
			stmtRef.append(s);
		}
		return stmtRef.toString();
	}
	public String getSelectedAccountBICS() {
		// Returns an empty string when the panel gives null or an empty set.
		String selectedBics = "";
		Set<String> results = getAccountsPanel().getSelectedAccountsBICS();
		if (results != null && !results.isEmpty()){
			StringBuilder selectedBicsBuilder = new StringBuilder();
			for(String result: results){
				selectedBicsBuilder.append(result).append(",");
			}
			// Removes the trailing comma, so {"A", "B"} becomes "A,B". The order follows the set's
			// iteration order.
			selectedBics = selectedBicsBuilder.substring(0, selectedBicsBuilder.length() - 1);
		}
		return selectedBics;
	}

	/**
	 * Holds the steps that differ between create and update. The screen keeps one instance in
	 * state and calls fetch, then set-on-screen, with reset used before a reload.
	 */
	interface EditPaymentTypeViewState {
		Object fetchInitializationData();
		void setInitializationDataOnScreen(Object dataFromFetch);
		void reset();
	}

	/**
	 * Loads only the customer's auth profiles and agreements, so the account table starts empty
	 * and nothing is preselected.
	 */
	class CreatePanelState implements EditPaymentTypeViewState {

		@SuppressWarnings({ "PMD.AvoidInstantiatingObjectsInLoops" })
		@Override
		public Object fetchInitializationData() {
			Long customerId = FlowFactory.getInstance().getFlowController().getCustomerContext().getCustomerId();
			LongParamQueryTO authProfileQuery = new LongParamQueryTO();
			authProfileQuery.setInputParam(customerId);
			AuthProfileInfoListTO auth = (AuthProfileInfoListTO) TypeCastTransferObject.typeCast(FlowFactory.getInstance().getFlowController().getTO("CVAAuthProfilesInwardPayType",authProfileQuery));
			AgreementQueryTO query = new AgreementQueryTO();
			query.setCustomerKey(customerId);
			query.setBankingService(MANUAL_ENTRY_SERVICE_NAME);
			AgreementResultTO agree = (AgreementResultTO) TypeCastTransferObject.typeCast(FlowFactory.getInstance().getFlowController().getTO("CVAAgreementsInwardPayType",query));
			// There are no debit accounts to load in create mode, so that slot and the last slot
			// are null.
			return new InitializationDataHolder(auth, agree, null, null);
		}

		@Override
		public void setInitializationDataOnScreen(Object dataFromFetch) {
			InitializationDataHolder initData = (InitializationDataHolder) dataFromFetch;
			AgreementResultTO result = initData.agreementInfo;
			
			// A null key leaves the agreement combo with no preselected agreement.
			Long initialAgreementKey = null;
			((EditableAccountSelectionPanel) getAccountsPanel()).populateAgreementCombo(result.getAgreements(), initialAgreementKey);
			
			Long initialAuthProfileKey = null;
			AuthProfileInfoListTO authProfile = initData.authProfileInfo;
			getNameAndAuthPanel().populateAuthProfileCombo(authProfile, initialAuthProfileKey);
		}

		@Override
		public void reset() {
			// Clears the shown messages and both panels; the reset button calls this before it
			// refetches.
			resetMessage();
			getNameAndAuthPanel().reset();
			getAccountsPanel().reset();
		}		
		
	}
	
	/**
	 * Loads the same data as CreatePanelState and also the debit accounts of the stored agreement.
	 * It then preselects and fills every field from typeToUpdate.
	 */
	class UpdatePanelState implements EditPaymentTypeViewState {
		
		@Override
		public Object fetchInitializationData() {
			Long customerId = FlowFactory.getInstance().getFlowController().getCustomerContext().getCustomerId();
			LongParamQueryTO authProfileQuery = new LongParamQueryTO();
			authProfileQuery.setInputParam(customerId);
			AuthProfileInfoListTO auth = (AuthProfileInfoListTO) TypeCastTransferObject.typeCast(FlowFactory.getInstance().getFlowController().getTO("CVAAuthProfilesInwardPayType",authProfileQuery));
			AgreementQueryTO query = new AgreementQueryTO();
			query.setCustomerKey(customerId);
			query.setBankingService(MANUAL_ENTRY_SERVICE_NAME);
			AgreementResultTO agree = (AgreementResultTO) TypeCastTransferObject.typeCast(FlowFactory.getInstance().getFlowController().getTO("CVAAgreementsInwardPayType",query));
			AccountInfoQueryTO aiquery = new AccountInfoQueryTO();
			// Reads typeToUpdate directly, so this state is only valid while an update is in
			// progress.
			aiquery.setAgreementKey(typeToUpdate.getAgreementKey());
			// The query is mapped to the customer payment type service's AccountInfoQueryTO before
			// the call, and the reply is mapped back into this package's AccountInfoListTO.
			AccountInfoListTO debitAccountInfo = DozerMapper.map(FlowFactory.getInstance().getFlowController().getTO("CVAPaymentTypeDebitAccountsForAgreement", (TransferObject) DozerMapper.map(aiquery, za.co.sb.payments.customerpaymenttypeservice.to.AccountInfoQueryTO.class)), AccountInfoListTO.class);
			
			return new InitializationDataHolder(auth, agree, debitAccountInfo, null);
		}
		
		public String getI18NAll() {
			return lblAll.getText();
		}

		@Override
		@SuppressWarnings({ "PMD.AvoidInstantiatingObjectsInLoops" })
		public void setInitializationDataOnScreen(Object dataFromFetch) {
			InitializationDataHolder initData = (InitializationDataHolder) dataFromFetch;
			AgreementResultTO result = initData.agreementInfo;
			
			Long initialAgreementKey = null;
			// Preselects the stored agreement so the combo matches the saved payment type.
			initialAgreementKey = typeToUpdate.getAgreementKey();
			((EditableAccountSelectionPanel) getAccountsPanel()).populateAgreementCombo(result.getAgreements(), initialAgreementKey);
			
			Long initialAuthProfileKey = null;
			initialAuthProfileKey = typeToUpdate.getAuthProfileKey();
			AuthProfileInfoListTO authProfile = initData.authProfileInfo;
			getNameAndAuthPanel().populateAuthProfileCombo(authProfile, initialAuthProfileKey);
			
			getNameAndAuthPanelHelper();
			
			// Put into a set so each account key can be looked up quickly; a key stored twice
			// counts once.
			Set<Long> debitKeys = new HashSet<>(typeToUpdate.getAccountKeyValues());
			List<Data> accountData = new ArrayList<>();
			for (AccountInfoTO account : initData.debitAccountInfo.getAccounts()) {
				
				// Only accounts that belong to the saved payment type become rows; the agreement's
				// other debit accounts are skipped.
				if (debitKeys.contains(account.getAccountKey())) {
					// The country display name is set on the account before it is converted, so
					// the table row carries it.
					String country = CountryDetails.getInstance().getCountry(account.getCountryCode()).getCountryName();
					account.setCountryDisplayName(country);
					Data data = TransferObjectUtil.returnAsData(account);
					// Each row loaded here is also kept by key in the holder that getCRUDTO later
					// passes to the ITT subscription helper.
					getUpdateAccountDataListHolder().put(account.getAccountKey(), data);
					accountData.add(data);
				}
				
			}
			// Insert is skipped when none of the stored keys match an account of the agreement.
			if (accountData.isEmpty() == false) {
				getAccountsPanel().getAccountTable().getTableModel().insertData(accountData);
			}
			// The status label and text are made visible only in update mode, showing the text
			// built by getI8nDisplayStatus.
			getNameAndAuthPanel().getStatusLbl().setVisible(true);
			getNameAndAuthPanel().setStatusTxt(getI8nDisplayStatus(typeToUpdate.getEndorseStatusCode(),typeToUpdate.getAuthoriseStatus()));
			getNameAndAuthPanel().getStatusTxt().setVisible(true);
		}

		@Override
		public void reset() {
			resetMessage();
			getNameAndAuthPanel().reset();
			getAccountsPanel().reset();
		}

		/**
		 * Fills the name and sets both checkboxes from the stored flags.
		 */
		private void getNameAndAuthPanelHelper() {
			getNameAndAuthPanel().populateNameField(typeToUpdate.getInwardPaymentTypeName());
			// Only "N", in any case, unticks the box; any other value ticks it. For example, "n"
			// unticks it and "Y" ticks it.
			if (typeToUpdate.getAllowEditingCustomerReference().equalsIgnoreCase("N")) {
				getNameAndAuthPanel().getEditStatementRefenceCheckbox().setSelected(false);
			}else {
				getNameAndAuthPanel().getEditStatementRefenceCheckbox().setSelected(true);
			}
			
			if (typeToUpdate.getEnforceAuditing().equalsIgnoreCase("N")) {
				getNameAndAuthPanel().getPaymentEnforceAuditingChkBox().setSelected(false);
			}else {
				getNameAndAuthPanel().getPaymentEnforceAuditingChkBox().setSelected(true);
			}
		}
	}
	
	protected String getI8nDisplayStatus(String statusCode, String authoriseStatus) {
		// A null status code gives null. The code "N" is resolved as an entity status. Any other
		// code is resolved as an authorisation status together with authoriseStatus.
		if (statusCode != null) {
			String statusValue = null;
			if ("N".equals(statusCode)) {
				statusValue = Internationalizer.getInstance().retreiveEntityStatus(statusCode);
			} else {
				statusValue = Internationalizer.getInstance().retreiveAuthorisationStatus(statusCode, authoriseStatus);
			}
			return statusValue;
		}
		return null;
	}
	
	public String getScreenName() {
		return screenName;
	}

	public void setScreenName(String screenName) {
		// Set by the popup flow; processPopupAdd checks it and clears it after inserting rows.
		this.screenName = screenName;
	}
	
	public int getSelectedRow() {
		return selectedRow;
	}

	public void setSelectedRow(int selectedRow) {
		this.selectedRow = selectedRow;
	}

	public String getProfileType() {
		return profileType;
	}

	public void setProfileType(String profileType) {
		this.profileType = profileType;
	}
	
	public void notifyAction(String actionKey)
	{
		// The notifyAction method not used on this class
	}

	 public Map<Long, Data> getUpdateAccountDataListHolder() {
			// Created on first use and then reused, so rows recorded in update mode stay there
			// until this screen instance is gone.
			if (accountDataListHolder == null) {
				accountDataListHolder = new HashMap<Long, Data>();
			}
			return accountDataListHolder;
	}
	 
	
}
