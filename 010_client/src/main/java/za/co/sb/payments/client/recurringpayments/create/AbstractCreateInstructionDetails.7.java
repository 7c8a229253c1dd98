package za.co.sb.payments.client.recurringpayments.create;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.JOptionPane;
import javax.swing.JTable;

import org.apache.commons.collections.CollectionUtils;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.PopupAddParentPanel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.table.SBTableModel3;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.client.utils.currency.CurrencyDetails;
import za.co.sb.core.common.to.ValueDisplayTextTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.payments.client.instructions.view.tpp.AbstractPaymentView;
import za.co.sb.payments.client.instructions.view.tpp.TransactionTypeComboRenderer;
import za.co.sb.payments.client.utils.RecurringPaymentsUtils;
import za.co.sb.payments.common.to.instruction.InstrumentTO;
import za.co.sb.payments.common.to.instruction.PaymentAccountListTO;
import za.co.sb.payments.common.utils.PaymentConstants;
import za.co.sb.payments.cva.utils.instrumentresolver.InstrumentResolverThirdParty;
import za.co.sb.payments.cva.utils.instrumentresolver.OrderingAccountUtil;
import za.co.sb.payments.cva.utils.instrumentresolver.exceptions.InstrumentNotAvailableException;
import za.co.sb.payments.cva.utils.instrumentresolver.exceptions.MultipleInstrumentFoundException;
import za.co.sb.payments.cva.utils.instrumentresolver.exceptions.NoInstrumentFoundException;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.AccountTypeTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.InstructionDetailsTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.PaymentAccountTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.TransactionTemplateCRUDTO;
import za.co.sb.payments.to.instrument.InstrumentTransactionTypeTO;

/**
 * Base panel for recurring instruction details. It holds the instrument resolver, the last
 * resolved instrument and its batch flag, which subclasses share. Log records use
 * AbstractPaymentView's class name as both logger name and source class.
 */
public class AbstractCreateInstructionDetails extends SBPanel implements PopupAddParentPanel {

    protected InstrumentResolverThirdParty instrumentResolver = null;
    /**
     * This flag changes only in the two getCurrentInstrument methods, and only when the resolved
     * instrument reports a non-null batch setting. Otherwise it keeps its previous value.
     */
    protected Boolean isAllowedInBatch = false;
    protected final String className = AbstractPaymentView.class.getName();
    protected InstructionDetailsTO instructionDetailsTO = null;
    protected final Logger log = LoggerFactory.getLoggerComponent().getLogger(className);
    protected InstrumentTO instrumentTO = null;

    private void transferAmountPopulate() {
        if (instructionDetailsTO != null) {
            // Only the first debit transaction's rate source decides whether the amounts are
            // locked.
            TransactionTemplateCRUDTO transactionCRUDTO = instructionDetailsTO.getDebitTransactions().get(0);
            if (transactionCRUDTO.getRateSource() != null) {
                String rateRequestType = PaymentConstants.getRateRequestType(transactionCRUDTO.getRateSource().toString().trim());
                // Only these two rate request types lock the amounts. Any other rate source leaves
                // the table as edited.
                if ("Request for quote".equalsIgnoreCase(rateRequestType) || "Auto rate".equalsIgnoreCase(rateRequestType)) {
                    List<TransactionTemplateCRUDTO> creditTransactionCRUDTO = instructionDetailsTO.getCreditTransactions();
                    // Table row i is paired with credit transaction i by position. If the table
                    // has more rows than there are credit transactions, the loop does not run and
                    // no amount is reset.
                    for (int i = 0; (i < getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getRowCount())
                            && (getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getRowCount() <= creditTransactionCRUDTO.size()); i++) {
                        TransactionTemplateCRUDTO transactionCRUDTO1 = creditTransactionCRUDTO.get(i);
                        // The stored amount is formatted first, so it can be compared with the
                        // table's display text, ignoring case.
                        String previousValue = CurrencyDetails.getInstance().getformattedAmount(transactionCRUDTO1.getAmount().toString());
                        String newValue = getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getValueAt(i, "Amount").toString();
                        if (!previousValue.equalsIgnoreCase(newValue)) {
                            resetMessage();
                            showInformationMessage("PAY_ERRnotUpdateDebitAmount");
                        }
                        // The stored amount is written back on every row whether or not it was
                        // edited. The message appears once for each differing row, after earlier
                        // messages are cleared.
                        getPayToPnl().getTblBeneficiary().getSBAbstractTable3().setValueAt(previousValue, i, "Amount");
                    }
                }
            }
        }
    }

    /**
     * Method to populate the Transaction Type Drop Down
     *
     */
    protected void populateTransactionTypeDropDown(List<InstrumentTransactionTypeTO> instrumentTransactionTypeList) {
        List<String> faps = new ArrayList<>();
        faps.add("SelfPaymentsThirdPartyPaymentUrgent");
        // With an empty or null list the combo provider is not replaced. The per-row defaulting
        // below still runs against the existing provider.
        if (CollectionUtils.isNotEmpty(instrumentTransactionTypeList)) {
            if (checkHasPermission(faps) == false) {
                // The list is walked backwards so that removing index i does not shift entries
                // still to be visited. This changes the caller's list. Without the permission only
                // "Normal" entries and entries with a null type remain.
                for (int i = instrumentTransactionTypeList.size() - 1; i >= 0; i--) {
                    String transactionType;
                    transactionType = instrumentTransactionTypeList.get(i).getTransactionType();
                    if (transactionType != null) {
                        if (transactionType.equals("Normal") == false) {
                            instrumentTransactionTypeList.remove(i);
                        }
                    }
                }
            }
            Data filterConditions = new DataImpl();
            filterConditions.addValue("ServiceLevel", (String) getInstructionDetailsPnl().getServiceLevelCmBx().getSelectedItem());
            filterConditions.addValue("CountryCode", getPayFromPnl().getSelectedAccountBankCountryCode());
            filterConditions.addValue("BicSwiftCode", getPayFromPnl().getPreviousSelectedBankBic());
            TransactionTypeComboRenderer comboRenderer = RecurringPaymentsUtils.newTransactionTypeComboRenderer(instrumentTransactionTypeList, filterConditions);
            getPayToPnl().getTblBeneficiary().getSBAbstractTable3().setComboRendererDataProvider(comboRenderer);
        }
        // Each row defaults to the "Normal" option when one exists, otherwise to the first option.
        // Each row's option list must therefore be non-empty, because the fallback takes index 0.
        int tableRowCount = getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getRowCount();
        SBTableModel3 tableModel = getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getTableModel();
        for (int row = 0; row < tableRowCount; row++) {
            Data data = tableModel.getDataForRow(row);
            List<ValueDisplayTextTO> valueDisplayList = getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getComboRendererDataProvider().get(row, "InstrumentTxTypeName", data, new JTable());
            int column = tableModel.getColumnDefinitionIndex("InstrumentTxTypeName");
            boolean isDefaultTransactionTypeSet = false;
            for (ValueDisplayTextTO valueDisplayTextTO : valueDisplayList) {
                if (valueDisplayTextTO.getDisplayText() != null) {
                    if (valueDisplayTextTO.getDisplayText().equals("Normal")) {
                        tableModel.setAbsoluteValueAt(valueDisplayTextTO.getDisplayText(), row, column);
                        isDefaultTransactionTypeSet = true;
                    }
                }
            }
            if (!isDefaultTransactionTypeSet) {
                tableModel.setAbsoluteValueAt(valueDisplayList.get(0), row, column);
            }
        }

    }

    /**
     * Method to get the Instrument Transaction Type List
     *
     * @param selectedOrderingAccountId
     * @param selectedTransferCurrency
     * @param selectedServiceLevel
     * @param beneficiaryCountryCode
     * @return
     */
    protected List<InstrumentTransactionTypeTO> getInstrumentTransactionTypeList(Long selectedOrderingAccountId, String selectedTransferCurrency, String selectedServiceLevel, String beneficiaryCountryCode) {
        // Both resolver exceptions are logged and yield an empty list. Account, currency and
        // beneficiary country are read from the panels; of the parameters, only
        // selectedServiceLevel is passed on.
        List<InstrumentTransactionTypeTO> instrumentTransactionTypeList = new ArrayList<InstrumentTransactionTypeTO>();

        try {
            instrumentTransactionTypeList = instrumentResolver.getInstrumentTransactionTypes(getPayFromPnl().getSelectedAccountId(),
                    getPayFromPnl().getSelectedTransferCurrency(), selectedServiceLevel, getPayToPnl().getSelectedBeneficiaryCountryCode());

        } catch (MultipleInstrumentFoundException ex) {
            log.logp(Level.SEVERE, className, "getInstrumentTransactionTypes method", "MULTIPLE INSTRUMENT FOUND");
        } catch (NoInstrumentFoundException ex) {
            log.logp(Level.SEVERE, className, "getInstrumentTransactionTypes method", "NO INSTRUMENT FOUND");
        }
        return instrumentTransactionTypeList;
    }

    /**
     * Method to Remove Forced Transaction Type
     *
     * @param selectedRow
     */
    protected void removeForcedTransactionType(int selectedRow) {
        // This acts only on the row currently being edited, and only when that row's original type
        // carries the forced prefix.
        if (getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getTableModel().getRowCount() > 0) {
            int editingRow = getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getEditingRow();
            if (selectedRow == editingRow) {
                SBTableModel3 tableModel = getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getTableModel();
                Object instrumentTxTypeName = tableModel.getAbsoluteValueAt(selectedRow, "InstrumentTxTypeName");
                Object originalInstrumentTxTypeName = tableModel.getAbsoluteValueAt(selectedRow, "OriginalInstrumentTxTypeName");
                if (isOriginalTxTypeForced(originalInstrumentTxTypeName)) {
                    Data data = tableModel.getDataForRow(selectedRow);
                    List<ValueDisplayTextTO> valueDisplayList = getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getComboRendererDataProvider().get(selectedRow, "InstrumentTxTypeName", data, new JTable());
                    // The forced value is dropped from this row's options only when the row has
                    // moved away from it and no other row still uses it.
                    if (!originalInstrumentTxTypeName.equals(instrumentTxTypeName)) {
                        for (int i = valueDisplayList.size() - 1; i >= 0; i--) {
                            String transactionType;
                            transactionType = valueDisplayList.get(i).getDisplayText();
                            if (transactionType != null) {
                                if (transactionType.equals(originalInstrumentTxTypeName.toString())) {
                                    // The original value must be a String here, or the cast throws
                                    // ClassCastException.
                                    if (checkIfTransactionTypeValueCanBeRemoved(selectedRow, (String) originalInstrumentTxTypeName)) {
                                        valueDisplayList.remove(i);
                                    }
                                }
                            }
                        }
                    }
                    List<InstrumentTransactionTypeTO> instrumentTransactionTypeList = new ArrayList();
                    for (ValueDisplayTextTO displayTextTO : valueDisplayList) {
                        InstrumentTransactionTypeTO transactionTypeTO = new InstrumentTransactionTypeTO();
                        // Every option value must parse as a Long, or NumberFormatException is
                        // thrown.
                        transactionTypeTO.setInstrumentTransactionTypeKey(Long.valueOf(displayTextTO.getValue()));
                        transactionTypeTO.setTransactionType(displayTextTO.getDisplayText());
                        instrumentTransactionTypeList.add(transactionTypeTO);
                    }
                    // The replacement provider is built without the service level, country and BIC
                    // filter conditions that populateTransactionTypeDropDown supplies.
                    getPayToPnl().getTblBeneficiary().getSBAbstractTable3().setComboRendererDataProvider(RecurringPaymentsUtils.newTransactionTypeComboRenderer(instrumentTransactionTypeList));
                }

            }

        }

    }

    /**
     * Method to check if the Original Transaction Type is Forced
     *
     * @param obj
     * @return
     */
    protected boolean isOriginalTxTypeForced(Object obj) {
        if (obj != null) {
            String originalInstrumentTxTypeName = obj.toString();
            String i18value = Internationalizer.getInstance().retrieveValue("PAY_INIforced");
            // The value must be strictly longer than the prefix, so a value equal to the prefix
            // alone is not forced. For example, a 6-character prefix needs a value of at least 7
            // characters. The match is case-sensitive.
            if (originalInstrumentTxTypeName.length() > i18value.length()) {
                if (originalInstrumentTxTypeName.substring(0, i18value.length()).equals(i18value)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Method to check if Transaction Type value can be removed
     *
     * @param selectedRow
     * @param instrumentTxTypeName
     * @return
     */
    protected boolean checkIfTransactionTypeValueCanBeRemoved(int selectedRow, String instrumentTxTypeName) {
        boolean flagRemove = true;
        int rowCount = getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getTableModel().getRowCount();
        SBTableModel3 tableModel = getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getTableModel();
        for (int i = 0; i < rowCount; i++) {
            if (i != selectedRow) {
                // Every row except selectedRow is checked. A stored value that is not an equal
                // String never blocks removal.
                if (instrumentTxTypeName.equals(tableModel.getAbsoluteValueAt(i, "InstrumentTxTypeName"))) {
                    flagRemove = false;
                }
            }
        }
        return flagRemove;
    }

    /**
     * Method to check if the Beneficiary country is restricted for the
     * Instrument Transaction Type; returns true if it is.
     *
     * @param accountId
     * @param transferCurrency
     * @param serviceLevel
     * @param countryCode
     * @param row
     * @return
     */
    protected boolean checkIfValidBeneficiaryUponInstrumentTransactionTypeChange(Long accountId, String transferCurrency, String serviceLevel, String countryCode, int row) {
        try {

            // This returns true only when no instrument is found and the country is on the
            // restricted list for the row's selected transaction type key. The error dialog is
            // shown here, so callers should not show another.
            instrumentResolver.getThirdPartyTransferInstrument(accountId, transferCurrency, serviceLevel, countryCode);
        } catch (NoInstrumentFoundException ex) {
            List<String> restrictedCountries = instrumentResolver.getRestrictedCountryCodeList(accountId, transferCurrency, getPayToPnl().getSelectedInstrumentTransactionTypeKey(row));
            if (restrictedCountries.contains(countryCode)) {
                SBI18NDisplayDialog.showI18NErrorDialog(this, "PAY_ERRinvalidBeneficiaryRestrictedCountryForInstrumentTransactionType", "INIerror");
                return true;
            }
        }
        return false;
    }

    /**
     * Method to Check for the Similar Bic Country and Currency
     *
     * @return
     */
    protected boolean isBicCountryAndCurrencySame() {
        String prevBic = getPayFromPnl().getPreviousSelectedBankBic();
        String prevCurr = getPayFromPnl().getPreviousCurrencyCode();
        String prevBicCountry = null;
        if ((prevBic != null) && (!prevBic.trim().isEmpty())) {
            // Characters 5 to 6 of a BIC are its country code. For example, "ABCDZAJJ" gives "ZA".
            // A non-blank BIC shorter than six characters makes substring throw.
            prevBicCountry = prevBic.substring(4, 6);
        }
        String currBic = getPayFromPnl().getSelectedAccountBankCode();
        String currCurrency = getPayFromPnl().getSelectedAccountCurrency();
        String currBicCountry = null;

        if ((currBic != null) && (!currBic.trim().isEmpty())) {
            currBicCountry = currBic.substring(4, 6);
        }

        // True only when both BIC countries and both currencies match. A null or blank previous
        // BIC, or a null current BIC, gives false.
        if ((prevBicCountry != null) && (!prevBicCountry.trim().isEmpty())
                && (prevBicCountry.equals(currBicCountry))
                && (prevCurr != null)
                && (prevCurr.equals(currCurrency))) {
            return true;
        }
        return false;
    }

    /**
     * Method to Get the Current Instrument
     *
     * @return
     */
    public InstrumentTO getCurrentInstrument() {
        try {
            // The result is also cached in instrumentTO. When an exception is caught, null is
            // returned but the field keeps the previously resolved instrument.
            instrumentTO = instrumentResolver.getThirdPartyTransferInstrument(getPayFromPnl().getSelectedAccountId(), getPayFromPnl().getSelectedTransferCurrency(), getInstructionDetailsPnl().getSelectedServiceLevel(), getPayToPnl().getSelectedBeneficiaryCountryCode());
            if (instrumentTO != null) {
                if (instrumentTO.getAllowedInBatch() != null) {
                    isAllowedInBatch = instrumentResolver.isAllowedInBatch(instrumentTO);
                }
            }
        } catch (NoInstrumentFoundException ex) {
            log.info("Exception occured" + ex);
            return null;
        } catch (MultipleInstrumentFoundException ex) {
            log.info("Exception occured" + ex);
            return null;
        } catch (InstrumentNotAvailableException ex) {
            // An unavailable instrument returns null without logging.
            return null;
        }
        return instrumentTO;
    }

    /**
     * Method to Get the Current Instrument for the given Beneficiary Country
     *
     * @param beneficiaryCountry
     * @return
     */
    public InstrumentTO getCurrentInstrumentForBeneficiaryCountry(String beneficiaryCountry) {
        try {
            // Same caching as getCurrentInstrument. Here only the not-found and multiple-found
            // cases are caught.
            instrumentTO = instrumentResolver.getThirdPartyTransferInstrument(getPayFromPnl().getSelectedAccountId(), getPayFromPnl().getSelectedTransferCurrency(), getInstructionDetailsPnl().getSelectedServiceLevel(), beneficiaryCountry);
            if (instrumentTO != null) {
                if (instrumentTO.getAllowedInBatch() != null) {
                    isAllowedInBatch = instrumentResolver.isAllowedInBatch(instrumentTO);
                }
            }
        } catch (NoInstrumentFoundException ex) {
            log.info("Exception is occured" + ex);
            return null;
        } catch (MultipleInstrumentFoundException ex) {
            log.info("Exception is occured" + ex);
            return null;
        }
        return instrumentTO;
    }

    /**
     * Method to fetch Account Type for Selected Ordering Account
     */
    public void fetchAccountTypeForSelectedOrderingAccount() {
        Long selectedOrderingAccountId = getPayFromPnl().getSelectedAccountId();
        String selectedOrderingAccountBIC = getPayFromPnl().getSelectedAccountBankCode();
        // Nothing happens when the BIC or the account id is null.
        if (selectedOrderingAccountBIC != null) {
            if (selectedOrderingAccountBIC.startsWith(getPayFromPnl().getSelectedAccountBankCode())) {
                PaymentAccountListTO paymentAccountListTO = instrumentResolver.getPaymentAccountListTO();
                if (selectedOrderingAccountId != null) {
                    PaymentAccountTO paymentAccountTo = RecurringPaymentsUtils.map(OrderingAccountUtil.getOrderingAccount(selectedOrderingAccountId, paymentAccountListTO));
                    if (paymentAccountTo != null) {
                        // The cast goes through Object, so it compiles whatever getTO declares. A
                        // result of another type throws ClassCastException at run time.
                        AccountTypeTO accountTypeTO = (AccountTypeTO) (Object) FlowFactory.getInstance().
                                getFlowController().
                                getTO("RecurringFetchAccountTypeForAccount", paymentAccountTo);
                        paymentAccountTo.setAccountTypeCode(accountTypeTO.getAccountTypeCode());
                    }
                }
            }
        }

    }

    /**
     * Method to check if the Previous Account Number is same as the Selected
     * Account Number and returns true - if they are same.
     */
    protected boolean isAccountNumberSame() {

        // A null previous account number gives false, even when the selected number is also null.
        if (getPayFromPnl().getPreviousAccountNumber() != null) {
            if (getPayFromPnl().getPreviousAccountNumber().equals(getPayFromPnl().getSelectedAccountNumber())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Method to verify if the Table is populated with Data
     */
    protected boolean isGridPopulated() {
        return getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getRowCount() > 0;
    }

    /**
     * Method to Prompt a Dialog box with the specified modifiable messages in
     * the params parameter.
     *
     * @param warningKey
     * @param paramKeys
     * @return
     */
    protected boolean clearTableWarning(String warningKey, String... paramKeys) {
        // Each parameter key is translated before it is substituted into the warning.
        String[] params = new String[paramKeys.length];
        for (int i = 0; i < params.length; i++) {
            params[i] = Internationalizer.getInstance().retrieveValue(paramKeys[i]);
        }
        SBMessage message = new SBMessage(2, warningKey, params);
        int selected = SBI18NDisplayDialog.showI18NOptionsDialog(message, "INIwarning",
                0, JOptionPane.OK_CANCEL_OPTION, PaymentConstants.getProceedCancelOptions());
        // Only the first option, Proceed, counts as agreement. Any other returned index counts as
        // cancel.
        return selected == 0;
    }

    private boolean clearTableWarningYesNo(String warningKey, String... paramKeys) {
        // The options are message keys. Index 0, yes, is the only answer that returns true.
        String[] options = {"INIyes", "INIno"};
        String[] params = new String[paramKeys.length];
        for (int i = 0; i < params.length; i++) {
            params[i] = Internationalizer.getInstance().retrieveValue(paramKeys[i]);
        }
        SBMessage message = new SBMessage(2, warningKey,
                params);
        int selected = SBI18NDisplayDialog.showI18NOptionsDialog(message,
                "INIwarning",
                0, JOptionPane.OK_CANCEL_OPTION, options);
        return selected == 0;

    }

    public void changeTransferCurrency() {
        // The previous transfer currency is recorded first. After that, the beneficiary actions
        // are re-enabled and tied to the newly selected currency.
        getPayFromPnl().setPreviousSelectedTransferCurrency();
        getPayToPnl().enableSelectBeneficiary(true);
        getPayToPnl().enableAdHocBeneficiary(true);
        getPayToPnl().enableUploadTnx(true);
        String tfCurrency = getPayFromPnl().getSelectedTransferCurrency();
        getPayToPnl().setAssociatedCurrency(tfCurrency);
        enableBopColumn();
    }
}
