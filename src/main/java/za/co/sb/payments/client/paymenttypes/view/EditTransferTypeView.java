/*
 * Screen panel for creating or editing an inter-account transfer type. It shows a name and
 * auth-profile panel, two tabs of debit ("from") and credit ("to") account tables, and Save, Reset
 * and Back buttons. When an existing type is handed in through setCRUDTO or setTransferTypeCRUDTO,
 * fetchInitializationData loads auth profiles, agreements and that agreement's debit and credit
 * accounts. setInitializationDataOnScreen then fills the combos and preloads the saved accounts.
 * The addingTo field, set by notifyAction, decides which table the account popup's lookup,
 * duplicate list and processPopupAdd work on, and accountsChanged keeps the select and Save
 * buttons in step with the tables. On Submit, validateScreen checks the panels and warns about
 * removed accounts, while overrideIssues and showIssues turn a duplicate-name issue into an inline
 * message.
 */
package za.co.sb.payments.client.paymenttypes.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import za.co.sb.cashmanutils.to.TypeCastTransferObject;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.SBI18NTabbedPane;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.containers.SBTabbedPane;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.PopupAddParentPanel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.core.client.components.table.SBTableModel3;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.country.CountryDetails;
import za.co.sb.core.common.to.IssueFinder;
import za.co.sb.core.common.to.IssueTO;
import za.co.sb.core.common.to.LongParamQueryTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.payments.customerpaymenttypeservice.to.AccountInfoListTO;
import za.co.sb.payments.customerpaymenttypeservice.to.AccountInfoQueryTO;
import za.co.sb.payments.customerpaymenttypeservice.to.AccountInfoTO;
import za.co.sb.payments.customerpaymenttypeservice.to.AgreementQueryTO;
import za.co.sb.payments.customerpaymenttypeservice.to.AgreementResultTO;
import za.co.sb.payments.customerpaymenttypeservice.to.AgreementTO;
import za.co.sb.payments.customerpaymenttypeservice.to.AuthProfileInfoListTO;
import za.co.sb.payments.customerpaymenttypeservice.to.TransferTypeCRUDTO;

/**
 * <p>
 * Description: View for Edit Inter Account Transfers Payment Type.
 * </p>
 */
public class EditTransferTypeView extends SBPanel implements ScreenComponent, PopupAddParentPanel, AccountSelectionPanel.AccountsChangedListener {

    /**
     * The child panels and buttons are created lazily by their private getters, and these fields
     * stay null until the first getter call, so reach them through the getters.
     */
    private NameAndAuthPanel nameAndAuthPanel;
    private AccountSelectionPanel fromAccSelPnl;
    private AccountSelectionPanel toAccSelPnl;

    private SBI18NTabbedPane tabs;

    private SBNavButton submitBtn;
    private SBI18NButton resetBtn;
    private SBNavButton backBtn;

    /**
     * Holds the existing transfer type being edited. Null means a new type, which makes getCRUDTO
     * omit the key and version and hides the status labels on screen.
     */
    private TransferTypeCRUDTO typeToUpdate = null;
    /**
     * Rows chosen in the account popup, passed in through setSelectedAccountData and inserted by
     * processPopupAdd into the table that addingTo names.
     */
    private List<Data> selectedAccountData;
    /**
     * Holds the table the current account popup targets. It is null until notifyAction sees
     * SelectFrom or SelectTo; while null, lookups fall back to the credit and to-table side and
     * processPopupAdd inserts nothing.
     */
    private PanelId addingTo;
    /**
     * Written by overrideIssues and read by showIssues, so a duplicate-name issue from the last
     * Submit is shown inline instead of in the default popup.
     */
    private boolean errorsHaveOccurred = false;
    private List<SBMessage> errorMessages;

    /**
     * Sent as the banking service on the agreements query in fetchInitializationData.
     */
    private static final String MANUAL_ENTRY_SERVICE_NAME = "InterAccountTransfer";

    /**
     * Builds a fresh CRUD object on each call rather than changing typeToUpdate. For an edit it
     * carries over the transfer type key and version number; everything else comes from the
     * current agreement, auth profile, name, audit flag and both account tables.
     */
    @Override
    public AbstractCRUDTO getCRUDTO() {
        final TransferTypeCRUDTO crudTo = new TransferTypeCRUDTO();
        if (typeToUpdate != null) {
            // An edit of a type whose authorise status is ACR, in any letter case, is sent with
            // action R. Other edits and new types leave the action unset.
            if ((typeToUpdate.getAuthoriseStatus() != null) && typeToUpdate.getAuthoriseStatus().equalsIgnoreCase("ACR")) {
                crudTo.setAction("R");
            }
            crudTo.setTransferTypeKey(typeToUpdate.getTransferTypeKey());
            crudTo.setVersionNumber(typeToUpdate.getVersionNumber());
        }

        // The agreement is read from the from-panel's combo, and getAgreement is called twice
        // here. A selected agreement is required, since a null result would fail on
        // getAgreementKey.
        crudTo.setAgreementKey(getAgreement().getAgreementKey());
        crudTo.setAgreementName(getAgreement().getAgreementName());
        crudTo.setAuthProfileName(getNameAndAuthPanel().getAuthProfileName());
        crudTo.setAuthProfileKey(getNameAndAuthPanel().getAuthProfileKey());
        // Debit keys come from the from-accounts table and credit keys from the to-accounts table.
        crudTo.setAccountKeyValues(getFromAccountSelectionPanel().getSelectedAccountsIds());
        crudTo.setCreditAccountKeyValues(getToAccountSelectionPanel().getSelectedAccountsIds());
        crudTo.setName(getNameAndAuthPanel().getNameValue());
        crudTo.setRequiresInterimAudit(getNameAndAuthPanel().getEnableAuditValue());
        return crudTo;
    }

    /**
     * These strings match the names the two account panels are constructed with. Any other action
     * leaves addingTo unchanged.
     */
    public void notifyAction(final String action) {
        if ("SelectFrom".equals(action)) {
            addingTo = PanelId.FROM;
        }
        if ("SelectTo".equals(action)) {
            addingTo = PanelId.TO;
        }
    }

    public void notifyReturn(final String action) {
        // notifyReturn is not used
    }

    /**
     * Only a TransferTypeCRUDTO is kept; any other transfer object, or null, leaves the current
     * typeToUpdate in place.
     */
    public void setCRUDTO(final TransferObject transferObject) {
        if (transferObject instanceof TransferTypeCRUDTO) {
            typeToUpdate = (TransferTypeCRUDTO) transferObject;
        }
    }

    /**
     * Lays out three rows on a four-column grid. The name and auth panel and the tab pane span all
     * columns, and the tabs take all spare height (weighty 1). The bottom row holds Save on the
     * left, a stretching empty label, then Reset and Back.
     */
    public void initializeAndLayoutComponents() {
        this.setLayout(new GridBagLayout());
        final GridBagConstraints gcNameAuthPnl = new GridBagConstraints(0, 0, 4, 1, 1.0d, 0d, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 0, 10), 0, 0);
        this.add(this.getNameAndAuthPanel(), gcNameAuthPnl);

        final GridBagConstraints gcTabsPnl = new GridBagConstraints(0, 1, 4, 1, 1.0d, 1d, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 10, 5, 10), 0, 0);

        this.add(this.getTabs(), gcTabsPnl);

        final GridBagConstraints gcSubmitBtn = new GridBagConstraints(0, 2, 1, 1, 0d, 0d, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 0), 0, 0);
        this.add(this.getSubmitButton(), gcSubmitBtn);

        final GridBagConstraints gcFiller = new GridBagConstraints(1, 2, 1, 1, 1.0d, 0d, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
        // With weightx 1 this empty label absorbs the spare width, pushing Reset and Back to the
        // right edge.
        this.add(new SBLabel(), gcFiller);
        final GridBagConstraints gcReset = new GridBagConstraints(2, 2, 1, 1, 0d, 0d, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 5, 20), 0, 0);
        this.add(this.getResetButton(), gcReset);
        final GridBagConstraints gcCancel = new GridBagConstraints(3, 2, 1, 1, 0d, 0d, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 5, 10), 0, 0);
        this.add(this.getBackButton(), gcCancel);
    }

    /**
     * Also serves as the Reset button's background task. Auth profiles and agreements are fetched
     * every time, but account lists only when editing, so for a new type both account fields in
     * the returned holder are null.
     */
    @Override
    public Object fetchInitializationData() {

        final LongParamQueryTO authProfileQuery = new LongParamQueryTO();
        final AuthProfileInfoListTO auth = (AuthProfileInfoListTO) TypeCastTransferObject.typeCast(FlowFactory.getInstance().getFlowController().getTO("CVAAuthProfiles", authProfileQuery));

        final AgreementQueryTO query = new AgreementQueryTO();
        query.setBankingService(MANUAL_ENTRY_SERVICE_NAME);

        final AgreementResultTO agree = (AgreementResultTO) TypeCastTransferObject.typeCast(FlowFactory.getInstance().getFlowController().getTO("CVAAgreements", query));

        AccountInfoListTO debitAccountInfo = null;
        AccountInfoListTO creditAccountInfo = null;

        // Both account queries use the agreement stored on the edited type, not whatever agreement
        // is currently chosen on screen.
        if (typeToUpdate != null) {
            final AccountInfoQueryTO aiquery = new AccountInfoQueryTO();
            aiquery.setAgreementKey(typeToUpdate.getAgreementKey());

            debitAccountInfo = (AccountInfoListTO) TypeCastTransferObject.typeCast(FlowFactory.getInstance().getFlowController().getTO("CVADebitAccountsForAgreement", aiquery));

            creditAccountInfo = (AccountInfoListTO) TypeCastTransferObject.typeCast(FlowFactory.getInstance().getFlowController().getTO("CVACreditAccountsForAgreement", aiquery));

        }
        return new CPTInitializationDataHolder(auth, agree, debitAccountInfo, creditAccountInfo, null);

    }

    /**
     * Expects the holder built by fetchInitializationData. The agreement and auth-profile combos
     * are preselected with the edited type's keys, or with null for a new type.
     */
    public void setInitializationDataOnScreen(final Object dataFromFetch) {

        final CPTInitializationDataHolder initData = (CPTInitializationDataHolder) dataFromFetch;

        final AgreementResultTO result = initData.agreementInfo;
        Long initialAgreement = null;
        Long initialAuthProfile = null;
        if (typeToUpdate != null) {
            initialAgreement = typeToUpdate.getAgreementKey();
            initialAuthProfile = typeToUpdate.getAuthProfileKey();
        }
        ((EditableAccountSelectionPanel) this.getFromAccountSelectionPanel()).populateAgreementCombo(result.getAgreements(), initialAgreement);

        final AuthProfileInfoListTO authProfile = initData.authProfileInfo;
        this.getNameAndAuthPanel().populateAuthProfileCombo(authProfile, initialAuthProfile);

        // Matches the stored debit and credit keys against the accounts the agreement offers, and
        // adds only the matches as rows. For example, stored debit keys {5, 9} against offered
        // accounts 5, 7 and 9 give rows for 5 and 9; a stored key that is no longer offered is
        // dropped without notice.
        if (typeToUpdate != null) {
            this.getNameAndAuthPanel().populateNameField(typeToUpdate.getName());
            Set<Long> debitKeys;
            List<Data> accountData;
            Data data;

            // A HashSet gives constant-time membership checks while scanning the offered accounts.
            debitKeys = new HashSet<Long>(typeToUpdate.getAccountKeyValues());
            accountData = new ArrayList<Data>();
            for (AccountInfoTO account : initData.debitAccountInfo.getAccounts()) {
                if (debitKeys.contains(account.getAccountKey())) {
                    // first set the Country name
                    final String country = CountryDetails.getInstance().getCountry(account.getCountryCode()).getCountryName();
                    // The country display name is set on the account before it is converted into a
                    // table row.
                    account.setCountryDisplayName(country);
                    data = TransferObjectUtil.returnAsData(account);
                    accountData.add(data);
                }
            }
            // Matched rows go into the table in a single insert, and an empty match list is
            // skipped.
            if (!accountData.isEmpty()) {
                getFromAccountSelectionPanel().getAccountTable().getTableModel().insertData(accountData);
            }

            Set<Long> creditKeys;
            creditKeys = new HashSet<Long>(typeToUpdate.getCreditAccountKeyValues());
            accountData = new ArrayList<Data>();
            for (AccountInfoTO account : initData.creditAccountInfo.getAccounts()) {
                if (creditKeys.contains(account.getAccountKey())) {
                    // first set the Country name
                    final String country = CountryDetails.getInstance().getCountry(account.getCountryCode()).getCountryName();
                    account.setCountryDisplayName(country);
                    data = TransferObjectUtil.returnAsData(account);
                    accountData.add(data);
                }
            }
            if (!accountData.isEmpty()) {
                getToAccountSelectionPanel().getAccountTable().getTableModel().insertData(accountData);
            }

            this.getNameAndAuthPanel().populateEnableAuditCheckBox(typeToUpdate.isRequiresInterimAudit());
            // Combines the endorse status code and the authorise status through
            // getI8nDisplayStatus, which yields null when the endorse code is null.
            this.getNameAndAuthPanel().setTxtValueStatus(getI8nDisplayStatus(typeToUpdate.getEndorseStatusCode(), typeToUpdate.getAuthoriseStatus()));
        } else {

            // A new type has no status yet, so both the status label and its value are hidden.
            this.getNameAndAuthPanel().getLblValueStatus().setVisible(false);
            this.getNameAndAuthPanel().getLblStatus().setVisible(false);
        }

    }

    /**
     * Stores the given list as is; processPopupAdd inserts it later into the table chosen by
     * addingTo.
     */
    public void setSelectedAccountData(ArrayList<Data> accountData) {
        this.selectedAccountData = accountData;
    }

    /**
     * @param type the TO to set
     */
    public void setTransferTypeCRUDTO(TransferTypeCRUDTO type) {
        typeToUpdate = type;
    }

    /**
     * The agreement lives in the from panel's combo. The to panel follows it as the
     * agreement-changed listener registered in getToAccountSelectionPanel.
     */
    public AgreementTO getAgreement() {
        return this.getFromAccountSelectionPanel().getCurrentlySelectedAgreement();
    }

    /**
     * Picks the lookup for the account popup: debit accounts when adding to the from table, credit
     * accounts otherwise, including when addingTo is still null.
     */
    public String getAccountFetchModelName() {
        if (addingTo == PanelId.FROM) {
            return "CVADebitAccountsForAgreement";
        }
        return "CVACreditAccountsForAgreement";
    }

    /**
     * Reads the from table regardless of addingTo and keeps the first eight characters of each
     * Bic. Two rows whose Bics differ only after position eight therefore give one entry. Each Bic
     * must be a string of at least eight characters for substring to succeed.
     */
    public Set<String> getAllowedBics() {
        Set<String> result = new HashSet<String>();
        SBTableModel3 tblModel = getFromAccountSelectionPanel().getAccountTable().getTableModel();
        String bic;

        for (int index = 0; index < tblModel.getRowCount(); index++) {
            bic = (String) tblModel.getAbsoluteValueAt(index, "Bic");
            result.add(bic.substring(0, 8));
        }

        return result;
    }

    /**
     * @return a list of account keys which are already present in the table from which the user is selecting and shouldn't be allowed to add again
     */
    public List<Long> getAlreadySelectedAccounts() {
        if (addingTo == PanelId.FROM) {
            return getFromAccountSelectionPanel().getSelectedAccountsIds();
        }
        return getToAccountSelectionPanel().getSelectedAccountsIds();
    }

    /**
     * Clears the message area and all three child panels. The Reset button calls this before its
     * reload refills the combos and, when editing, the saved accounts.
     */
    private void reset() {
        this.resetMessage();
        this.getNameAndAuthPanel().reset();
        this.getToAccountSelectionPanel().reset();
        this.getFromAccountSelectionPanel().reset();
    }

    private NameAndAuthPanel getNameAndAuthPanel() {
        if (nameAndAuthPanel == null) {
            nameAndAuthPanel = new NameAndAuthPanel("PAY_INItransferTypeDetails", "PAY_INItransferTypeName");
        }
        return nameAndAuthPanel;
    }

    /**
     * The from panel is the editable one that owns the agreement combo, and it reports account
     * changes back to accountsChanged.
     */
    private AccountSelectionPanel getFromAccountSelectionPanel() {
        if (fromAccSelPnl == null) {
            EditableAccountSelectionPanel asp = new EditableAccountSelectionPanel("SelectFrom", "PAY_WRNupdateTransferTypeAgreementANDclearFromAccounts", "pay_accountList.xml");
            asp.addAccountsChangedListener(this);
            fromAccSelPnl = asp;
        }
        return fromAccSelPnl;
    }

    /**
     * Building the to panel also builds the from panel, because the to panel is registered for the
     * from panel's agreement changes.
     */
    private AccountSelectionPanel getToAccountSelectionPanel() {
        if (toAccSelPnl == null) {
            NonEditableAccountSelectionPanel asp = new NonEditableAccountSelectionPanel("SelectTo");
            getFromAccountSelectionPanel().addAgreementChangedListener(asp);
            asp.addAccountsChangedListener(this);
            toAccSelPnl = asp;
        }
        return toAccSelPnl;
    }

    /**
     * @return Save button, disabled until both the From and To accounts tables contain data
     */
    private SBNavButton getSubmitButton() {
        // Save starts disabled; within this view only accountsChanged enables it.
        if (submitBtn == null) {
            String captionKey = "INIsave";
            submitBtn = new SBNavButton("Submit", captionKey);
            submitBtn.setEnabled(false);
        }
        return submitBtn;
    }

    private SBI18NButton getResetButton() {
        if (resetBtn == null) {
            resetBtn = new SBI18NButton("INIreset");
            // The reload uses the listener's background and screen hooks: performBackgroundTask
            // reruns fetchInitializationData and updateScreen applies its result.
            resetBtn.addActionListener(new ThreadedActionListener() {

                @Override
                public Object performBackgroundTask(final ThreadedActionContext actionContext) {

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

                    String[] options = { "INIreset", "INIcancel" };
                    // Option 0 is Reset, and any other choice leaves the screen untouched.
                    int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("gWRNreset", "INIwarning", 0, 2, options);

                    if (returnValue == 0) {
                        reset();
                        // The inherited handler runs only when the user confirmed, and only after
                        // the panels have been cleared.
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

    /**
     * Tab titles are resolved through the Internationalizer once, when the pane is first built.
     */
    private SBTabbedPane getTabs() {
        if (tabs == null) {
            tabs = new SBI18NTabbedPane();
            tabs.add(Internationalizer.getInstance().retrieveValue("PAY_INIfromAccounts"), getFromAccountSelectionPanel());
            tabs.add(Internationalizer.getInstance().retrieveValue("PAY_INItoAccounts"), getToAccountSelectionPanel());
        }
        return tabs;
    }

    /**
     * Inserts the stored popup selection into the from or to table. Nothing is inserted while
     * addingTo is null, and the method returns null in every case.
     */
    public Object processPopupAdd() {
        if (addingTo == PanelId.FROM) {
            getFromAccountSelectionPanel().getAccountTable().getTableModel().insertData(selectedAccountData);
        } else if (addingTo == PanelId.TO) {
            getToAccountSelectionPanel().getAccountTable().getTableModel().insertData(selectedAccountData);
        }
        return null;
    }

    /**
     * Only the Submit action is checked, and every other action passes. Errors from the name and
     * auth panel or the from panel are shown inline and block submission before any account
     * comparison.
     */
    public boolean validateScreen(final String action) {

        if ("Submit".equals(action)) {

            boolean flag = true;
            final List<SBMessage> messages = new ArrayList<SBMessage>();

            messages.addAll(this.getNameAndAuthPanel().validateContents());
            messages.addAll(this.getFromAccountSelectionPanel().validateContents());

            if (!messages.isEmpty()) {
                this.resetMessage();
                this.setMessages(messages);
                return false;
            }

            if (typeToUpdate != null) {
                // warn if any previously saved account is no longer selected
                List<Long> result = typeToUpdate.getAccountKeyValues();
                // Stops once a saved debit key is missing from the from table. For saved keys [1,
                // 2] and selected [1], key 1 keeps flag true and key 2 turns it false; an empty
                // saved list leaves flag true.
                for (final Long accountKey : result) {
                    if (flag) {
                        flag = false;
                        final List<Long> resultList = getFromAccountSelectionPanel().getSelectedAccountsIds();
                        for (final Long toAccountKey : resultList) {
                            if (accountKey.equals(toAccountKey)) {
                                flag = true;
                                break;
                            }
                        }
                    }
                }
                // Credit keys are compared against the to table only if no debit key went missing.
                if (flag) {
                    result = typeToUpdate.getCreditAccountKeyValues();
                    for (final Long accountKey : result) {
                        if (flag) {
                            flag = false;
                            final List<Long> resultList = getToAccountSelectionPanel().getSelectedAccountsIds();
                            for (final Long toAccountKey : resultList) {
                                if (accountKey.equals(toAccountKey)) {
                                    flag = true;
                                    break;
                                }
                            }
                        }
                    }
                }
            }

            // A removed account asks for confirmation. Option 0 (Proceed) lets the submit
            // continue, and any other choice cancels it.
            if (!flag) {

                final SBMessage message = new SBMessage(SBMessage.WARNING_MESSAGE, "PAY_WRNtransferTypeUpdate");
                String[] options = { "INIproceed", "INIcancel" };
                int optionSelected = SBI18NDisplayDialog.showI18NOptionsDialog(message, "INIwarning", 0, 2, options);

                if (optionSelected == 0) {
                    return true;
                }
                return false;
            }
        }

        return true;
    }

    @Override
    public void initializeScreen() {
        // We are not initialising any special components
    }

    /**
     * Returns false, letting the back navigation go ahead, only when the user picks Yes; that also
     * drops the held type. Any other choice returns true and keeps the user on the screen.
     */
    public boolean abortBackEvent() {
        final String[] options = { "INIyes", "INIno" };
        final int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("gWRNcancel", "INIwarning", 0, 2, options);

        if (returnValue == 0) {
            typeToUpdate = null;
            return false;
        }

        return true;
    }

    /**
     * For Submit with no issues it returns true. With issues it returns false and prepares
     * messages, but only EntityValidation code 400011 produces one, which names the entered
     * transfer type. Actions other than Submit return true.
     */
    @Override
    public boolean overrideIssues(String actionKey, List<IssueTO> issues) {
        if ("Submit".equals(actionKey)) {
            if (issues.size() == 0) {
                return true;
            }

            errorMessages = new ArrayList<SBMessage>();
            // Cleared on each Submit that reports issues, so a message from an earlier attempt is
            // not shown again.
            errorsHaveOccurred = false;
            if (IssueFinder.hasIssue("EntityValidation", "400011", issues)) {
                errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRduplicateTransferType", new String[] { getNameAndAuthPanel().getNameValue() }));
                errorsHaveOccurred = true;
            }
            return false;
        }
        return true;
    }

    /**
     * Pairs with overrideIssues. When a duplicate-name message was prepared, it is set on the
     * screen and false suppresses the default popup; otherwise true lets the default display run.
     */
    public boolean showIssues() {
        // Return false to not display default popup
        if (errorsHaveOccurred) {
            setMessages(errorMessages);

            return false;
        }
        return true;
    }

    /**
     * Both account panels register this view as their listener. The to-table select button is
     * enabled only while the from table has rows, and Save only while both tables have rows; the
     * panel argument is not used.
     */
    @Override
    public void accountsChanged(AccountSelectionPanel panel) {
        boolean fromNotEmpty = getFromAccountSelectionPanel().getAccountTable().getTableModel().getRowCount() != 0;
        boolean toNotEmpty = getToAccountSelectionPanel().getAccountTable().getTableModel().getRowCount() != 0;

        getToAccountSelectionPanel().getSelectButton().setEnabled(fromNotEmpty);
        getSubmitButton().setEnabled(fromNotEmpty && toNotEmpty);
    }

    /**
     * Null for a new type, and also after the user confirmed leaving through Back.
     */
    public TransferTypeCRUDTO getUpdatedTransferTypeCRUDTO() {
        return this.typeToUpdate;
    }

    private enum PanelId {
        /**
         * This Enum is used to determine which panel is currently open
         */
        FROM, 
        TO
    }

    /**
     * Returns the internationalized endorse status and the authorisation status
     */
    protected String getI8nDisplayStatus(String statusCode, String authoriseStatus) {

        // Endorse code N is shown as the localized Active text whatever the authorise status is.
        // Any other code is looked up together with the authorise status.
        if (statusCode != null) {
            String statusValue = null;

            if ("N".equals(statusCode)) {
                statusValue = Internationalizer.getInstance().retrieveValue("gINI", "Active");
            } else {
                statusValue = Internationalizer.getInstance().retreiveAuthorisationStatus(statusCode, authoriseStatus);
            }
            return statusValue;
        }

        return null;
    }

}
