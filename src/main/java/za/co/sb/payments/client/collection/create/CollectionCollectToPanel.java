/*
 * Builds the "collect to" section of a collection screen. In a titled panel the user picks the
 * crediting account from a table-backed combo, then a transfer currency, a statement (credit)
 * reference and, when shown, a short name. The constructor runs initialize() to lay out the lazily
 * created components, then initializeListeners(), which relies on the reference field already
 * existing. Callers fill accounts and currencies through the populate methods, read choices
 * through the getSelected accessors, check them with validatePanel and copy them into a
 * TransactionCRUDTO with prepareCreditTransaction. The reference field switches between an
 * editable style and a gray italic example style, driven by a credit reference rule, a posting
 * option and the selected account's bank country.
 */
package za.co.sb.payments.client.collection.create;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import za.co.sb.core.client.components.border.SBI18NMandatoryTitledBorder;
import za.co.sb.core.client.components.combobox.SBComboTable3;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.components.utility.ComponentDimensionUtility;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.currency.CurrencyDetails;
import za.co.sb.payments.client.paymenttypes.StatementReferenceUtil;
import za.co.sb.payments.collectionservice.cva.to.TransactionCRUDTO;
import za.co.sb.payments.common.utils.PaymentConstants;
import za.co.sb.payments.cva.utils.instrumentresolver.InstrumentResolverCollection;
import za.co.sb.payments.cva.utils.instrumentresolver.InstrumentResolverThirdParty;

public class CollectionCollectToPanel extends SBPanel implements ScreenComponent {

    /**
     * Created once in initialize(); its null check stops a second call from building the layout
     * again.
     */
    private SBPanel mainPanel = null;
    private SBI18NMandatoryTitledBorder collectToTitleBorder = new SBI18NMandatoryTitledBorder("PAY_INIcollectTo");
    private SBComboTable3 accountNumberComboTable = null;
    private SBJComboBox transferCurrencyComboBox = null;
    private SBTextField statementReferenceTxt = null;
    private SBI18NLabel mandatoryCreditReferenceLbl = null;
    /**
     * Transfer currency remembered by populateDetails or setPreviousSelectedTransferCurrency;
     * reset() sets it back to null.
     */
    private String previousTransferCurrency = null;
    /**
     * Model index, not view index, of the last recorded account row, or -1 when none is recorded;
     * getPreviousSelectedBankBic returns null while it is -1.
     */
    private int previousAccountRowIdx = -1;
    private SBI18NLabel statementReferenceLbl = null;
    private SBI18NLabel accountNumberLbl = null;
    private SBI18NLabel transferCurrencyLbl = null;
    private SBI18NLabel collectionModelLbl = null;
    private SBJComboBox collectionModelComboBox = null;
    private SBI18NLabel totalColAmountLbl = null;
    private SBLabel totColAmountTxt = null;
    /**
     * -1 means no posting option is chosen; the focus handlers only build the rule example once it
     * holds another value.
     */
    private int postingOptionSelected = -1;
    /**
     * When non-null, the example generated from this rule can be shown as placeholder text, and
     * prepareCreditRefField maps that example back to the rule itself.
     */
    private String creditReferenceRule = null;
    /**
     * Shared by the two focus handlers: creditRef holds the text read on focus gain, creditRefEx
     * the example last generated from the rule. prepareCreditRefField declares locals with the
     * same names and does not touch these fields.
     */
    private String creditRef = "";
    private String creditRefEx = "";

    private SBI18NLabel shortNameLbl;
    private SBI18NLabel mandatoryShortNameLbl = null;
    private SBJComboBox shortNameCbx;
    private boolean isShortNameRequiredAtInstrument;

    /**
     * Never added to the layout; it exists only so the two fonts below copy the standard text
     * field's font family and size.
     */
    private final static SBTextField DUMMYFIELD = new SBTextField();
    private final static Font ITALIC = new Font(DUMMYFIELD.getFont().getName(), Font.ITALIC, DUMMYFIELD.getFont().getSize());
    private final static Font NORMAL = new Font(DUMMYFIELD.getFont().getName(), Font.PLAIN, DUMMYFIELD.getFont().getSize());

    /**
     * When non-null, focusLost leaves an empty reference field blank and editable instead of
     * showing the rule example.
     */
    private String initialCreditRef;

    /* Flag indicating whether the enhanced Moz features are enabled (affects the credit reference max length) */
    protected boolean mozFeatureEnabled = false;
    /**
     * Column keys used to read the selected account row values and the account table model.
     */
    private static final String ACCOUNT_ID = "AccountID";
    private static final String BIC_CODE = "BicCode";
    private static final String PAY_INI_CREDIT_REFERENCE = "PAY_INIcreditReference";

    //////////////////////////////////////////////////////////////////
    // Constructors/initializers
    public CollectionCollectToPanel() {
        // initialize must run first, because initializeListeners attaches to statementReferenceTxt
        // through the field, which is only created by getStatementReferenceTxt during layout.
        initialize();
        initializeListeners();
    }

    /**
     * @see za.co.sb.core.client.components.navigation.ScreenComponent#fetchInitializationData()
     */
    public Object fetchInitializationData() {
        // This is the only one of the four ScreenComponent callbacks with a body, and it returns
        // null; the other three are empty. The shown code fills the panel through its own populate
        // and set methods.
        return null;
    }

    /**
     * @see za.co.sb.core.client.components.navigation.ScreenComponent#initializeAndLayoutComponents()
     */
    public void initializeAndLayoutComponents() {
    }

    /**
     * @see za.co.sb.core.client.components.navigation.ScreenComponent#notifyAction(java.lang.String)
     */
    public void notifyAction(String arg0) {
    }

    /**
     * @see za.co.sb.core.client.components.navigation.ScreenComponent#setInitializationDataOnScreen(java.lang.Object)
     */
    public void setInitializationDataOnScreen(Object arg0) {
    }

    /**
     * Method used to initialize the components in the panel.
     */
    public void initialize() {

        if (mainPanel == null) {
            this.mainPanel = new SBPanel();
            mainPanel.setLayout(new GridBagLayout());
            mainPanel.setBorder(this.collectToTitleBorder);

            FluentGridBagHelper helper = new FluentGridBagHelper(mainPanel);
            // Defaults for the helper-managed columns: top-left anchor, natural size, a 40 px
            // right gap and equal weights.
            helper.anchorNW().fillNone().insets(5, 5, 0, 40).weightX(1).weightY(1);

            // Row 0 holds the labels and row 1 the matching controls, so each label sits above its
            // field.
            helper.add(getAccountNumberLbl()).add(getTransferCurrencyLbl()).add(getCollectionModelLbl()).add(getTotalColAmountLbl());
            helper.newRow().add(getAccountNumberComboTable()).add(getTransferCurrencyComboBox()).add(getCollectionModelComboBox()).add(getTotColAmountTxt());

            // Reference details.
            GridBagConstraints gcStatementReferenceLbl = new GridBagConstraints(4, 0, 1, 1, 1.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 40), 0, 0);
            // The reference and short name columns (4 and 5) are placed with explicit constraints
            // in rows 0 and 1, after the four helper columns.
            GridBagConstraints gcStatementReferenceTxt = new GridBagConstraints(4, 1, 1, 1, 1.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 0, 5, 40), 0, 0);
            GridBagConstraints gcShortNameLbl = new GridBagConstraints(5, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                    GridBagConstraints.NONE, new Insets(5, 5, 0, 30), 0, 0);
            GridBagConstraints gcShortNameCbx = new GridBagConstraints(5, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                    GridBagConstraints.NONE, new Insets(2, 5, 5, 30), 0, 0);
            // The plain and the mandatory reference labels share the same constraints, so they
            // occupy one cell; setVisibleMandatoryCreditReferenceLbl and
            // setVisibleCreditReferenceLbl show one and hide the other.
            mainPanel.add(getStatementReferenceLbl(), gcStatementReferenceLbl);
            mainPanel.add(getMandatoryStatementReferencelbl(), gcStatementReferenceLbl);
            mainPanel.add(getStatementReferenceTxt(), gcStatementReferenceTxt);
            mainPanel.add(getShortNameLbl(), gcShortNameLbl);
            // Same shared-cell arrangement for the short name labels, toggled by
            // setMandatoryShortNameLbl.
            mainPanel.add(getMandatoryShortNameLbl(), gcShortNameLbl);
            mainPanel.add(getShortNameCbx(), gcShortNameCbx);

            // Short name controls start hidden, matching the state left by resetShortNameCbx.
            getShortNameCbx().setVisible(false);
            hideShortNameLbls();

            // The outer panel lets mainPanel stretch horizontally only: HORIZONTAL fill with zero
            // vertical weight.
            this.setLayout(new GridBagLayout());
            this.add(mainPanel,
                    new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                            new Insets(2, 2, 2, 2), 0, 0));
        }
    }

    //////////////////////////////////////////////////////////////////
    // Accessors/Mutators
    /**
     * @return this.collectionModelComboBox
     */
    public SBJComboBox getCollectionModelComboBox() {
        if (collectionModelComboBox == null) {
            collectionModelComboBox = new SBJComboBox();
            PaymentConstants.setStandard150Dimension(collectionModelComboBox);
            // Hidden from the start; reset() clears its selection and hides it again.
            collectionModelComboBox.setVisible(false);
        }
        return collectionModelComboBox;
    }

    /**
     * @param collectionModelComboBox to set collection model combobox
     */
    public void setCollectionModelComboBox(SBJComboBox collectionModelComboBox) {
        this.collectionModelComboBox = collectionModelComboBox;
    }

    public SBI18NLabel getCollectionModelLbl() {
        if (collectionModelLbl == null) {
            collectionModelLbl = new SBI18NLabel("INIcollectionModel");
            // Hidden together with its combo box.
            collectionModelLbl.setVisible(false);
        }
        return collectionModelLbl;
    }

    /**
     * @param collectionModelLbl to set collection model label
     */
    public void setCollectionModelLbl(SBI18NLabel collectionModelLbl) {
        this.collectionModelLbl = collectionModelLbl;
    }

    public SBI18NLabel getAccountNumberLbl() {
        if (accountNumberLbl == null) {
            accountNumberLbl = new SBI18NLabel("INIaccountNumber");
        }
        return accountNumberLbl;
    }

    public SBI18NLabel getTransferCurrencyLbl() {
        if (transferCurrencyLbl == null) {
            transferCurrencyLbl = new SBI18NLabel("INItransferCurrency");
        }
        return transferCurrencyLbl;
    }

    public SBI18NLabel getStatementReferenceLbl() {
        if (statementReferenceLbl == null) {
            statementReferenceLbl = new SBI18NLabel(PAY_INI_CREDIT_REFERENCE);
            statementReferenceLbl.setToolTipText(Internationalizer.getInstance().retrieveValue("INIreferenceToAppearOnCustomersOrderingAccountStatement"));
        }
        return statementReferenceLbl;
    }

    public SBComboTable3 getAccountNumberComboTable() {
        if (accountNumberComboTable == null) {
            // The table starts empty and receives rows through populateCreditAccountTable. Row
            // values are later read by column name, such as AccountID, BicCode and
            // DomesticAccountNumber.
            accountNumberComboTable = new SBComboTable3(new ArrayList(), "pay_paymentsAccountTable.xml", 0, 6);
            hideColumns(accountNumberComboTable.getScrollableTable().getSBTable3());
            PaymentConstants.setStandard150Dimension(accountNumberComboTable);

        }
        return accountNumberComboTable;
    }

    /**
     * @param table account table whose internal columns are hidden
     */
    public void hideColumns(SBTable3 table) {

        // Hides the account status and permission flag columns from the dropdown view of the
        // account table.
        table.hideColumn("KycLegalEntity");
        table.hideColumn("KycAccountFeed");
        table.hideColumn("DebitAllowed");
        table.hideColumn("CreditAllowed");
        table.hideColumn("AccountStatus");
        table.hideColumn("Pledged");
        table.hideColumn("StopDebitsOnly");
        table.hideColumn("StopAllActivities");
        table.hideColumn("Closed");
        table.hideColumn("OtherStatus");
    }

    public SBJComboBox getTransferCurrencyComboBox() {
        if (transferCurrencyComboBox == null) {
            transferCurrencyComboBox = new SBJComboBox();
            PaymentConstants.setStandard150Dimension(transferCurrencyComboBox);
        }
        return transferCurrencyComboBox;
    }

    public SBI18NLabel getMandatoryStatementReferencelbl() {
        if (mandatoryCreditReferenceLbl == null) {
            // Same text key as the plain label, but built with the mandatory flag; it starts
            // hidden, so the plain label shows by default.
            mandatoryCreditReferenceLbl = new SBI18NLabel(PAY_INI_CREDIT_REFERENCE, true, 0);
            mandatoryCreditReferenceLbl.setToolTipText(Internationalizer.getInstance().retrieveValue("INIreferenceToAppearOnCustomersOrderingAccountStatement"));
            mandatoryCreditReferenceLbl.setVisible(false);
        }
        return mandatoryCreditReferenceLbl;
    }

    public void setVisibleMandatoryCreditReferenceLbl() {
        // Works on the fields directly, so both labels must already exist, which the constructor's
        // initialize() call ensures.
        mandatoryCreditReferenceLbl.setVisible(true);
        statementReferenceLbl.setVisible(false);
    }

    public void setVisibleCreditReferenceLbl() {
        mandatoryCreditReferenceLbl.setVisible(false);
        statementReferenceLbl.setVisible(true);
    }

    public SBTextField getStatementReferenceTxt() {
        if (statementReferenceTxt == null) {
            statementReferenceTxt = new SBTextField();
            // Setting all four size hints to 168 by 22 px keeps the field at a fixed size in the
            // grid.
            statementReferenceTxt.setSize(new java.awt.Dimension(168, 22));
            statementReferenceTxt.setMinimumSize(new java.awt.Dimension(168, 22));
            statementReferenceTxt.setMaximumSize(new java.awt.Dimension(168, 22));
            statementReferenceTxt.setPreferredSize(new java.awt.Dimension(168, 22));
            statementReferenceTxt.setEditable(true);
            statementReferenceTxt.setEnabled(true);
        }
        return statementReferenceTxt;
    }

    /**
     * Reset the panel.
     */
    public void reset() {
        // Clears errors first, then the selection in both the inner table and the combo, so the
        // combo does not keep showing a stale account.
        resetError();
        getAccountNumberComboTable().getScrollableTable().getSBTable3().removeSelection();
        getAccountNumberComboTable().setSelectedIndex(-1);
        getAccountNumberComboTable().reset();
        // Transfer currencies depend on the account, so they are emptied and the combo disabled
        // until populateTransferCurrencies fills it again.
        getTransferCurrencyComboBox().removeAllItems();
        getTransferCurrencyComboBox().setSelectedIndex(-1);
        getTransferCurrencyComboBox().setEnabled(false);
        getStatementReferenceTxt().setText("");
        getTotColAmountTxt().setText("");
        // Forgetting the remembered row and currency makes getPreviousSelectedBankBic return null
        // until a new selection is recorded.
        previousAccountRowIdx = -1;
        previousTransferCurrency = null;
        resetShortNameCbx();
        getCollectionModelComboBox().setSelectedIndex(-1);
        getCollectionModelComboBox().setVisible(false);
    }

    /**
     * @param accountNumber
     * @return true is account number exist else false
     */
    public boolean setAccountNumber(String accountNumber) {
        // Scans every row for a DomesticAccountNumber equal to the argument, selects the match and
        // records its model index. With duplicates the last match wins; with no match the result
        // is false and the index stays -1.
        previousAccountRowIdx = -1;
        SBAbstractTable3 accountTbl = getAccountNumberComboTable().getScrollableTable().getSBAbstractTable3();
        for (int row = 0; row < accountTbl.getRowCount(); row++) {
            if (accountTbl.getValueAt(row, "DomesticAccountNumber").equals(accountNumber)) {
                getAccountNumberComboTable().setSelectedRow(row);
                previousAccountRowIdx = getAccountNumberComboTable().getScrollableTable().getSBTable3().convertRowIndexToModel(row);
            }
        }
        if (previousAccountRowIdx == -1) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * @return String
     */
    public String getPreviousSelectedBankBic() {
        if (previousAccountRowIdx != -1) {
            // The stored index is a model index, so the BIC is read from the table model rather
            // than through a view row.
            return (String) getAccountNumberComboTable().getScrollableTable().getSBTable3().getTableModel().getAbsoluteValueAt(previousAccountRowIdx, BIC_CODE);
        }
        return null;
    }

    /**
     * Sets previous selected row index.
     */
    public void setPreviousSelectedAccountRowIdx() {
        SBTable3 table = getAccountNumberComboTable().getScrollableTable().getSBTable3();
        // Converts the current view selection into a model index before storing it, so the stored
        // index does not depend on the table's current row order.
        previousAccountRowIdx = table.convertRowIndexToModel(table.getSelectedRow());
    }

    /**
     * @return previous selected row index.
     */
    public int getPreviouslySelectedAccountRowIndx() {
        return previousAccountRowIdx;
    }

    /**
     * reset all error fields
     */
    public void resetError() {
        // Covers only these three controls; the short name combo's error is cleared in
        // resetShortNameCbx.
        getStatementReferenceTxt().resetError();
        getAccountNumberComboTable().resetError();
        getTransferCurrencyComboBox().resetError();
    }

    /**
     * populateCreditAccountTable
     * @param instrumentResolver
     */
    public void populateCreditAccountTable(InstrumentResolverCollection instrumentResolver) {
        // A null resolver leaves the current rows in place.
        if (instrumentResolver != null) {
            getAccountNumberComboTable().getScrollableTable().getSBTable3().setData(instrumentResolver.getOrderingAccountsList());
        }
    }

    /**
     * populateCurrencyComboBox
     * @param instrumentResolver
     */
    public void populateCurrencyComboBox(InstrumentResolverThirdParty instrumentResolver) {
        // Needs a selected account row, because its AccountID string is parsed as a long to ask
        // the resolver which currencies that account may use. The combo is refilled in the set's
        // iteration order and left with no selection. Unlike populateTransferCurrencies, this does
        // not change the enabled state.
        Set<String> transferCurrencies = instrumentResolver.getTransferCurrenciesForOrderingAccount(Long.parseLong((String) getAccountNumberComboTable().getSelectedRowValues().get(ACCOUNT_ID)));
        if (getTransferCurrencyComboBox().getItemCount() > 0) {
            getTransferCurrencyComboBox().removeAllItems();
        }
        for (Iterator<String> it = transferCurrencies.iterator(); it.hasNext();) {
            String currency = it.next();
            getTransferCurrencyComboBox().addItem(currency);
        }
        getTransferCurrencyComboBox().setSelectedIndex(-1);
    }

    /**
     * Populates the panel with the details of the given transaction.
     * @param transactionCRUDTO
     */
    public void populateDetails(TransactionCRUDTO transactionCRUDTO) {
        getTransferCurrencyComboBox().setSelectedItem(transactionCRUDTO.getCurrency());
        // The transaction currency also becomes the remembered previous transfer currency.
        this.previousTransferCurrency = transactionCRUDTO.getCurrency();
        // With an amount the label shows the amount formatted for its currency followed by the
        // code, e.g. a ZAR amount becomes the formatted figure plus " (ZAR)". Without an amount
        // only "(ZAR)" is shown.
        if (transactionCRUDTO.getAmount() != null) {
            String totColAmountString = CurrencyDetails.getInstance().getFormattedAmount(transactionCRUDTO.getAmount().toString(),
                    transactionCRUDTO.getCurrency());
            getTotColAmountTxt().setText(totColAmountString + " (" + transactionCRUDTO.getCurrency() + ")");
        } else {
            getTotColAmountTxt().setText("(" + transactionCRUDTO.getCurrency() + ")");
        }
        // Set CreditReferenceFieldTxt
        setCreditRefTextWithMode(transactionCRUDTO.getDescription());
    }

    /**
     * get the selected account hash map.
     *
     * @return hash map of select account.
     */
    protected HashMap getSelectedAccountHashMap() {
        // Values of the selected account row, keyed by column name; every getSelected* account
        // accessor below reads from this map.
        return getAccountNumberComboTable().getSelectedRowValues();
    }

    /**
     * get the selected account id.
     *
     * @return selected account id.
     */
    public Long getSelectedAccountId() {
        // AccountID is held as a string and parsed into a Long; a missing value gives null.
        if (this.getSelectedAccountHashMap().get(ACCOUNT_ID) == null) {
            return null;
        }
        return new Long((String) this.getSelectedAccountHashMap().get(ACCOUNT_ID));
    }

    /**
     * get the selected BIC code.
     *
     * @return the selected BIC code.
     */
    public String getSelectedBicCode() {
        if (this.getSelectedAccountHashMap().get(BIC_CODE) == null) {
            return null;
        }
        // Returns a new String with the BicCode value, or null when the value is absent.
        return new String((String) this.getSelectedAccountHashMap().get(BIC_CODE));
    }

    /**
     * sets the previous selected transfer currency.
     */
    public void setPreviousSelectedTransferCurrency() {
        if (getTransferCurrencyComboBox().getSelectedIndex() == -1) {
            previousTransferCurrency = null;
        }
        previousTransferCurrency = (String) getTransferCurrencyComboBox().getSelectedItem();
    }

    /**
     * get the transfer currency that was previously selected.
     *
     * @return the transfer currency that was previously selected.
     */
    public String getPreviouslySelectedTransferCurrency() {
        return previousTransferCurrency;
    }

    /**
     * Method for performing Validations.
     *
     * @param errorMessages
     * @param isCreditRefMandatory
     */
    public List<SBMessage> validatePanel(List<SBMessage> errorMessages, Boolean isCreditRefMandatory) {
        // Validating selection of Account Number.
        if (this.getAccountNumberComboTable().getScrollableTable().getSBTable3().getSelectedRow() == -1) {
            // With no account row selected, the combo is marked in error and a mandatory-selection
            // message naming the field is appended; with a selection, any earlier error on it is
            // cleared.
            String[] params = { Internationalizer.getInstance().retrieveValue("INIaccountNumber") };
            getAccountNumberComboTable().setInError("gERRmandatoryFieldSelection", params);
            errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryFieldSelection", params));
        } else {
            getAccountNumberComboTable().resetError();
        }

        // Validating Credit Reference
        if (isCreditRefMandatory && getStatementReferenceTxt().getText().isEmpty()) {
            // Only an empty string counts as missing, so spaces or a gray example text pass this
            // check. The field takes focus, and the same list object passed in is returned with
            // any messages appended.
            String[] params = { Internationalizer.getInstance().retrieveValue(PAY_INI_CREDIT_REFERENCE) };
            getStatementReferenceTxt().setInError("gERRmandatoryField", params);
            getStatementReferenceTxt().requestFocus();
            errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField", params));
        }
        return errorMessages;
    }

    /**
     * Method to retrieve selected transfer currency.
     *
     * @return
     */
    public String getSelectedTransferCurrency() {
        return (String) getTransferCurrencyComboBox().getSelectedItem();
    }

    /**
     * Method to populate transfer currency.
     */
    public void populateTransferCurrencies(Set<String> transferCurrencies) {
        // Exactly one currency is selected and the combo locked. Zero or several leave it enabled
        // with nothing selected: {ZAR} selects ZAR and disables the combo, while {USD, ZAR}
        // enables it at index -1.
        if (getTransferCurrencyComboBox().getItemCount() > 0) {
            getTransferCurrencyComboBox().removeAllItems();
        }
        for (Iterator<String> it = transferCurrencies.iterator(); it.hasNext();) {
            String currency = it.next();
            getTransferCurrencyComboBox().addItem(currency);
        }
        if (getTransferCurrencyComboBox().getItemCount() == 1) {
            getTransferCurrencyComboBox().setSelectedIndex(0);
            getTransferCurrencyComboBox().setEnabled(false);
        } else {
            getTransferCurrencyComboBox().setEnabled(true);
            getTransferCurrencyComboBox().setSelectedIndex(-1);
        }
    }

    /**
     * Method getSelectedAccountBankCode.
     * @return
     */
    public String getSelectedAccountBankCode() {
        // The bank code is the account's BIC; prepareCreditTransaction stores it as both bank code
        // and international bank code.
        return (String) getSelectedAccountHashMap().get(BIC_CODE);
    }

    /**
     *
     * Method getSelectedAccountBaseCurrency.
     * @return
     */
    public String getSelectedAccountBaseCurrency() {
        return (String) getSelectedAccountHashMap().get("BaseCurrencyCode");
    }

    /**
     * Method getSelectedAccountCurrency.
     * @return
     */
    public String getSelectedAccountCurrency() {
        return (String) getSelectedAccountHashMap().get("CurrencyCode");
    }

    /**
     * Method getNonDomestic.
     * @return
     */
    public Boolean getNonDomestic() {
        // Non-domestic when the chosen transfer currency differs from the account currency, or
        // when the account's base currency differs from its currency. For example, a USD account
        // with base ZAR is non-domestic even when transferring USD. A null transfer or base
        // currency skips its half of the test.
        if ((getSelectedTransferCurrency() != null && !getSelectedTransferCurrency().trim().equals(getSelectedAccountCurrency())) ||
                (getSelectedAccountBaseCurrency() != null && !getSelectedAccountBaseCurrency().equals(getSelectedAccountCurrency().trim()))) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    /**
     * Method getSelectedAccountBankCountryCode.
     * @return
     */
    public String getSelectedAccountBankCountryCode() {
        String countryCode = null;
        // Characters at indexes 4 and 5 of a BIC are its country code, e.g. ABCDZAJJ gives ZA. A
        // missing or blank BIC gives null, which getCreditReferenceMaxLength passes on.
        if (getSelectedAccountBankCode() != null && !getSelectedAccountBankCode().trim().isEmpty()) {
            countryCode = getSelectedAccountBankCode().substring(4, 6);
        }
        return countryCode;
    }

    /**
     * prepareCreditTransaction
     *
     * @param creditTransaction Object in which credit details are to be prepared.
     * @return the prepared credit transaction.
     */
    public TransactionCRUDTO prepareCreditTransaction(TransactionCRUDTO creditTransaction) {

        // Copies the selected account fields into the given object and returns that same object.
        creditTransaction.setAccountKey(getSelectedAccountId());
        creditTransaction.setAccountName(getSelectedAccountName());
        creditTransaction.setAccountNumber(getSelectedAccountNumber());
        creditTransaction.setAccountCurrency(getSelectedAccountCurrency());
        creditTransaction.setBankCode(getSelectedAccountBankCode());
        creditTransaction.setCurrency(getSelectedTransferCurrency());
        creditTransaction.setInternationalBankCode(getSelectedAccountBankCode());

        // If the field still shows the rule example, the rule itself is stored instead. Any
        // <ShortName> token is then replaced by the chosen short name, or removed when none is
        // selected.
        String creditRefText = prepareCreditRefField();
        // Credit Reference Statement Replacements, <ShortName> to be replaced by selected Short Name.
        if (creditRefText.indexOf("<ShortName>") != -1) {
            String shortNameText = (getShortNameCbx().getSelectedItem() != null) ? (String) getShortNameCbx().getSelectedItem() : "";
            creditRefText = creditRefText.replace("<ShortName>", shortNameText);
        }
        creditTransaction.setDescription(creditRefText);
        // The short name is stored as it is, so it is null when nothing is selected.
        creditTransaction.setShortName((String) getShortNameCbx().getSelectedItem());

        creditTransaction.setIban(getSelectedIban());

        return creditTransaction;
    }

    /**
     * Utility method to prepare the credit reference field based on rules. Some of banks has credit reference statement rules: check if rule is selected and replace whether text typed is equal to rule replacements.
     * @return credit reference text to be placed in transaction description.
     */
    private String prepareCreditRefField() {
        // Text equal to the example generated from the current rule is taken as the untouched
        // placeholder and replaced by the rule. Any other text, including an empty one, is
        // returned unchanged.
        String creditRef = getStatementReferenceTxt().getText();
        String creditRefEx = "";
        if (getCreditReferenceRule() != null) {
            creditRefEx = StatementReferenceUtil.setStatementReferenceExample(getCreditReferenceRule());
            if (creditRefEx.equals(creditRef)) {
                creditRef = getCreditReferenceRule();
            }
        }
        return creditRef;
    }

    /**
     * get the selected account number.
     *
     * @return selected account number.
     */
    public String getSelectedAccountNumber() {
        return (String) getSelectedAccountHashMap().get("DomesticAccountNumber");
    }

    /**
     * get the selected account name.
     *
     * @return selected account name.
     */
    public String getSelectedAccountName() {
        return (String) getSelectedAccountHashMap().get("AccountName");
    }

    /**
     * get the selected IBAN.
     *
     * @return selected IBAN.
     */
    public String getSelectedIban() {
        return (String) getSelectedAccountHashMap().get("Iban");
    }

    /**
     * Method to enable or disable the Transfer Currency combo box.
     */
    public void enableTranferCurrency(boolean enable) {
        getTransferCurrencyComboBox().setEnabled(enable);
    }

    public int getPostingOptionSelected() {
        return postingOptionSelected;
    }

    public void setPostingOptionSelected(int postingOptionSelected) {
        this.postingOptionSelected = postingOptionSelected;
    }

    public String getCreditReferenceRule() {
        return creditReferenceRule;
    }

    public void setCreditReferenceRule(String creditReferenceRule) {
        // Only stores the rule; the field text changes on the next focus event, and the rule is
        // applied again on save.
        this.creditReferenceRule = creditReferenceRule;
    }

    public SBI18NLabel getTotalColAmountLbl() {
        if (totalColAmountLbl == null) {
            totalColAmountLbl = new SBI18NLabel("PAY_INItotalCollectionAmnt");
        }
        return totalColAmountLbl;
    }

    /**
     * Method to get the total collection Amount SBLabel
     */
    public SBLabel getTotColAmountTxt() {
        if (totColAmountTxt == null) {
            totColAmountTxt = new SBLabel();
            PaymentConstants.setStandard150Dimension(totColAmountTxt);
        }
        return totColAmountTxt;
    }

    /**
     * Method to initialize Listeners.
     */
    private void initializeListeners() {
        // Placeholder handling: leaving an empty field after a posting option is set shows the
        // rule example in gray italic. If an initial credit reference exists, the field stays
        // empty and editable instead.
        statementReferenceTxt.addFocusListener(new java.awt.event.FocusListener() {

            @Override
            public void focusLost(FocusEvent focus) {
                if (getPostingOptionSelected() != -1 && "".equals(statementReferenceTxt.getText())) {
                    if (getCreditReferenceRule() != null) {
                        // Without a rule, creditRefEx keeps the value left by the last
                        // focusGained, which is either empty or an example from a rule.
                        creditRefEx = StatementReferenceUtil.setStatementReferenceExample(getCreditReferenceRule());
                    }
                    String initialCreditRef = getInitialCreditRef();
                    String exampleText = (initialCreditRef == null) ? creditRefEx : "";
                    setCreditRefTextWithMode(exampleText, initialCreditRef != null);
                }
            }

            @Override
            public void focusGained(FocusEvent focus) {
                // Starts from empty, so a cleared rule or an unset posting option leaves no old
                // example to compare with.
                creditRefEx = "";
                if (getPostingOptionSelected() != -1) {
                    if (getCreditReferenceRule() != null) {
                        creditRefEx = StatementReferenceUtil.setStatementReferenceExample(getCreditReferenceRule());
                    }
                }
                creditRef = statementReferenceTxt.getText();
                // A field showing exactly the example is cleared and switched to editable style,
                // so the user types into a blank field. With no example, an empty field also
                // matches and is simply set back to the normal editable style.
                if (creditRefEx.equals(creditRef)) {
                    setCreditRefTextWithMode("", true);
                }
            }
        });

        statementReferenceTxt.addKeyListener(new KeyListener() {

            @Override
            public void keyTyped(KeyEvent e) {
                // do nothing
            }

            @Override
            public void keyReleased(KeyEvent e) {

                //** Deal with only those keys that are defined:
                if (Character.isDefined(e.getKeyChar()) && !isNonTextualInput(e)) {
                    // case user erases text or types something
                    int charPos = statementReferenceTxt.getCaretPosition();
                    // Each textual key release re-applies editable mode and cuts the text to the
                    // country-dependent limit; with a limit of 10, a 12-character text keeps its
                    // first 10 characters.
                    String currentCreditRef = statementReferenceTxt.getText(); //This is the text in the field in the method. It shows all latest changes
                    int maxLength = getCreditReferenceMaxLength();
                    if (currentCreditRef.length() > (maxLength)) {
                        setCreditRefTextWithMode(currentCreditRef.substring(0, maxLength));
                    } else {
                        setCreditRefTextWithMode(currentCreditRef);
                    }
                    // Puts the caret back where the user was typing after the text is set again,
                    // but only when the text is still longer than that position.
                    if (statementReferenceTxt.getText().length() > charPos) {
                        statementReferenceTxt.setCaretPosition(charPos);
                    }
                }
            }

            @Override
            public void keyPressed(KeyEvent e) {
                // do nothing
            }

            // A key released with Alt, Shift or Control held, including a shifted character, skips
            // the length pass in keyReleased.
            private boolean isNonTextualInput(KeyEvent e) {
                return e.isAltDown() == true || e.isShiftDown() == true || e.isControlDown() == true;
            }
        });

    }

    /**
     * Method to get the short name mandatory label.
     * @return mandatoryShortNameLbl
     */
    public SBI18NLabel getMandatoryShortNameLbl() {
        if (mandatoryShortNameLbl == null) {
            mandatoryShortNameLbl = new SBI18NLabel("INIshortName", true, 0);
            // Built with the mandatory flag and hidden until setMandatoryShortNameLbl(true) shows
            // it.
            mandatoryShortNameLbl.setVisible(false);
        }
        return mandatoryShortNameLbl;
    }

    /**
     * Method to get the short name label.
     *
     * @return shortNameLbl
     */
    public SBI18NLabel getShortNameLbl() {
        if (shortNameLbl == null) {
            shortNameLbl = new SBI18NLabel("INIshortName");
        }
        return shortNameLbl;
    }

    /**
     * Method to get the short name combo box.
     *
     */
    public SBJComboBox getShortNameCbx() {
        if (shortNameCbx == null) {
            shortNameCbx = new SBJComboBox();
            // Fixed at 150 by 22 px, the same width as the other combos.
            ComponentDimensionUtility.setDimensions(shortNameCbx, 150, 22);

        }
        return shortNameCbx;
    }

    /**
     * Method to reset Short Name combo box.
     */
    private void resetShortNameCbx() {
        // Empties and hides the short name combo, clears its error and hides both of its labels,
        // so no short name survives a reset.
        getShortNameCbx().removeAllItems();
        getShortNameCbx().setVisible(false);
        getShortNameCbx().resetError();
        hideShortNameLbls();
    }

    /**
     * Method to toggle between the Short Name label and its mandatory label.
     *
     * @param enable -> flag to show the mandatory short name label.
     */
    protected void setMandatoryShortNameLbl(boolean enable) {
        // Shows exactly one of the two short name labels that share a grid cell.
        getShortNameLbl().setVisible(!enable);
        getMandatoryShortNameLbl().setVisible(enable);
    }

    /**
     * Method to check whether short name is required at instrument level.
     *
     * @return isShortNameRequiredAtInstrument
     */
    public boolean isShortNameRequiredAtInstrument() {
        return isShortNameRequiredAtInstrument;
    }

    /**
     * Method to set whether short name is required at instrument level.
     *
     * @param isShortNameRequiredAtInstrument
     */
    public void setShortNameRequiredAtInstrument(boolean isShortNameRequiredAtInstrument) {
        this.isShortNameRequiredAtInstrument = isShortNameRequiredAtInstrument;
    }

    /**
     * Method which hide the short name labels.
     */
    protected void hideShortNameLbls() {
        // Hides both labels, unlike setMandatoryShortNameLbl, which always leaves one visible.
        getShortNameLbl().setVisible(false);
        getMandatoryShortNameLbl().setVisible(false);
    }

    /**
     * Method to set credit reference text and toggle font
     *
     * @param text
     * @param isEditable - TRUE: text field is editable; FALSE: text is placeholder
     */
    public void setCreditRefTextWithMode(String text, boolean isEditable) {
        // Editable mode uses plain black text limited by getCreditReferenceMaxLength. Placeholder
        // mode uses gray italic text with a limit of 1024. The mode's limit is applied before the
        // new text is set.
        if (isEditable) {
            statementReferenceTxt.setFont(NORMAL);
            statementReferenceTxt.setForeground(Color.BLACK);

            statementReferenceTxt.setMaxLength(getCreditReferenceMaxLength());
        } else {
            statementReferenceTxt.setFont(ITALIC);
            statementReferenceTxt.setForeground(Color.GRAY);

            /* placeholder mode allows a max length of 1024 */
            statementReferenceTxt.setMaxLength(1024);
        }

        statementReferenceTxt.setText(text);
        // The tooltip mirrors the displayed text, so text wider than the 168 px field can still be
        // read in full.
        statementReferenceTxt.setToolTipText(statementReferenceTxt.getText());
    }

    /**
     * Overloaded version of setCreditRefTextWithMode() that sets the text in editable mode
     *
     * @param text
     */
    public void setCreditRefTextWithMode(String text) {
        // The key listener and populateDetails use this form, so typed or loaded text always ends
        // up in editable style.
        setCreditRefTextWithMode(text, true);
    }

    /**
     * Getter for the initial credit reference
     *
     * @return initial credit reference
     */
    public String getInitialCreditRef() {
        return initialCreditRef;
    }

    /**
     * Mutator for Moz feature enablement
     *
     * @param mozFeatureEnabled
     */
    protected void setMozFeatureEnabled(boolean mozFeatureEnabled) {
        this.mozFeatureEnabled = mozFeatureEnabled;
    }

    /**
     * Getter to retrieve maximum allowed length of credit reference field, subject to Moz feature enablement and selected account's BIC
     *
     * @return max credit ref length
     */
    protected int getCreditReferenceMaxLength() {
        String countryCode = getSelectedAccountBankCountryCode();
        // The limit depends on the selected account's bank country code, which is null with no
        // selection or no BIC. The Moz flag picks which StatementReferenceUtil method computes the
        // limit for that code.
        return mozFeatureEnabled ? StatementReferenceUtil.getCreditReferenceMaxLength(countryCode) : StatementReferenceUtil.getMaxLengthForCountry(countryCode);
    }

}
