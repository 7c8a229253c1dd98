package za.co.sb.payments.client.recurringpayments.create;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import javax.swing.JOptionPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import za.co.sb.core.client.components.combobox.SBComboTable3;
import za.co.sb.core.client.components.combobox.SBComboTable3Listener;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.navigation.PopupAddParentPanel;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.currency.CurrencyDetails;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.payments.client.exception.CurrencyRateNotDefinedException;
import za.co.sb.payments.client.utils.KycValidator;
import za.co.sb.payments.common.to.instruction.InstrumentTO;
import za.co.sb.payments.common.utils.PaymentConstants;
import za.co.sb.payments.cva.utils.instrumentresolver.InstrumentResolverThirdParty;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.AlertDetailsListTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.InstructionDetailsTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.TransactionTemplateCRUDTO;
import za.co.sb.payments.to.instrument.InstrumentTransactionTypeTO;

public class AbstractCreateInstructionDetails extends SBPanel implements PopupAddParentPanel {

    /** The instrument resolver. */
    protected InstrumentResolverThirdParty instrumentResolver = null;

    /** The instrument list to. */
    private List<InstrumentTO> instrumentListTO = null;

    /** The SB combo table listener. */
    protected SBComboTable3Listener sBComboTableListener = null;

    /** The upload count. */
    protected int uploadCount = 0;

    /** The posting option listener. */
    protected ItemListener postingOptionListener = null;

    /** The posting option edit listener. */
    protected ItemListener postingOptionEditListener = null;

    /** The short name listener. */
    protected ItemListener shortNameListener = null;

    /** The class of entry item listener. */
    protected ItemListener classOfEntryItemListener = null;

    /** the listener for the class of entry combobox on edit. */
    protected ItemListener classOfEntryEditItemListener = null;

    /** The previously selected postion option. */
    protected String previouslySelectedPostionOption = null;

    /** The instruction details to. */
    protected InstructionDetailsTO instructionDetailsTO = null;

    /** The table selection listener. */
    protected ListSelectionListener tableSelectionListener = null;

    /** The table model listener. */
    protected TableModelListener tableModelListener = null;

    /** The transfer currency param. */
    protected String transferCurrencyParam;

    /** The repopulate service level flag. */
    protected boolean repopulateServiceLevelFlag = false;

    /** The action. */
    protected String action;

    /** The total row listener. */
    protected TableModelListener totalRowListener = null;

    /** The service level item listener. */
    protected ItemListener serviceLevelItemListener = null;

    /** The service level edit item listener. */
    protected ItemListener serviceLevelEditItemListener = null;

    /** The item listener. */
    protected ItemListener itemListener = null;

    /** The transfer currency. */
    protected String transferCurrency = null;

    /** The selected service level. */
    private String selectedServiceLevel = null;

    /** The instrument to. */
    protected InstrumentTO instrumentTO = null;

    /** The pay alert details list. */
    protected AlertDetailsListTO payAlertDetailsList = new AlertDetailsListTO();

    /** The currency details listener. */
    protected ItemListener currencyDetailsListener = null;

    /** The quotation combo box listener. */
    protected ItemListener quotationComboBoxListener = null;

    /** The rate txt field key listener. */
    protected KeyAdapter rateTxtFieldKeyListener = null;

    /** The transfer amount item listener. */
    protected PropertyChangeListener transferAmountItemListener = null;

    /** The pay table listener. */
    protected TableModelListener payTableListener = null;

    /** The request deal booking flag. */
    protected boolean requestDealBookingFlag = true;

    /** The deleted transaction template CRUD to list. */
    protected ArrayList<TransactionTemplateCRUDTO> deletedTransactionTemplateCRUDTOList =
                                                                         new ArrayList<TransactionTemplateCRUDTO>();

    /** The istrans deleted. */
    protected boolean istransDeleted = false;

    /** The is pay alerts enabled for selected instrument. */
    private boolean payalertsEnabledInstrument = false;

    /** The selected cl ass of entry code. */
    private String selectedCOE = null;

    /** The kyc validator. */
    private KycValidator kycValidator = new KycValidator();


    /**
     * Setup listeners.
     */
    public void setupListeners() {

        // Copies the "Code" of the chosen class of entry into "EntryClass" on every beneficiary
        // row, so all rows carry the same class. selectedCOE is updated even when the table is
        // empty.
        classOfEntryItemListener = new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent e) {
                selectedCOE =
                        (String) getInstructionDetailsPnl().getClassOfEntryComboTable().getSelectedRowValues().get(
                                "Code");
                int noOfRows = getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getRowCount();
                if (noOfRows > 0) {
                    SBAbstractTable3 paymentsTable = getPayToPnl().getTblBeneficiary().getSBAbstractTable3();
                    for (int i = 0; i < noOfRows; i++) {
                        paymentsTable.getDataForRow(i).addValue("EntryClass", selectedCOE);
                    }
                    // The rows are written through their data objects, so the grid is repainted
                    // explicitly.
                    getPayToPnl().getTblBeneficiary().getSBTable3().repaint();

                }

            }
        };

        // Reads the edit panel's class of entry but writes to the same beneficiary table as the
        // create listener, and shares selectedCOE with it.
        classOfEntryEditItemListener = new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent e) {
                selectedCOE =
                        (String) getEditInstructionDetailsPnl().getClassOfEntryComboTable().getSelectedRowValues().get(
                                "Code");
                int noOfRows = getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getRowCount();
                if (noOfRows > 0) {
                    SBAbstractTable3 paymentsTable = getPayToPnl().getTblBeneficiary().getSBAbstractTable3();
                    for (int i = 0; i < noOfRows; i++) {
                        paymentsTable.getDataForRow(i).addValue("EntryClass", selectedCOE);
                    }
                    getPayToPnl().getTblBeneficiary().getSBTable3().repaint();

                }

            }
        };
        // Handles a change of posting option on the create panel. A change between two selected
        // options clears the debit reference. The very first selection keeps the reference.
        postingOptionListener = new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent itemEvent) {

                if (instructionDetailsTO != null) {
                    // get(0) assumes that a loaded instruction always has at least one debit
                    // transaction.
                    TransactionTemplateCRUDTO transactionCRUDTO =
                                                                  instructionDetailsTO.getDebitTransactions().get(0);
                    if (transactionCRUDTO.getRateSource() != null) {
                        // The rate source is trimmed before its request type is looked up.
                        String rateRequestType =
                                                 PaymentConstants.getRateRequestType(transactionCRUDTO.getRateSource().toString().trim());
                        if ((!rateRequestType.equalsIgnoreCase("Request for quote"))
                            && (!rateRequestType.equalsIgnoreCase("Auto rate"))) {
                            // The message is cleared only when the loaded rate type is neither
                            // "Request for quote" nor "Auto rate".
                            resetMessage();

                        }
                    }
                }

                // Index -1 means no option is selected. Checking it first also keeps toString off
                // a null selected item.
                if (getInstructionDetailsPnl().getPostingOptionCbBx().getSelectedIndex() != -1) {
                    // Options that differ only in case do not count as a change.
                    if ((previouslySelectedPostionOption != null)
                        && !previouslySelectedPostionOption.equalsIgnoreCase(getInstructionDetailsPnl().getPostingOptionCbBx().getSelectedItem().toString())) {

                        getPayFromPnl().setDebitRefTextWithMode("");
                    }
                    previouslySelectedPostionOption =
                                                      getInstructionDetailsPnl().getPostingOptionCbBx().getSelectedItem().toString();

                } else {
                    // Clearing the previous option makes the next selection count as a first
                    // selection.
                    previouslySelectedPostionOption = null;
                }

                // Debit references are rebuilt on every event, including deselection and an
                // unchanged option.
                buildDebitReferences();

            }
        };

        // The edit-panel version of the posting option listener. It shares
        // previouslySelectedPostionOption with the create listener.
        postingOptionEditListener = new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent itemEvent) {

                if (instructionDetailsTO != null) {
                    TransactionTemplateCRUDTO transactionCRUDTO =
                                                                  instructionDetailsTO.getDebitTransactions().get(0);
                    if (transactionCRUDTO.getRateSource() != null) {
                        String rateRequestType =
                                                 PaymentConstants.getRateRequestType(transactionCRUDTO.getRateSource().toString().trim());
                        if ((!rateRequestType.equalsIgnoreCase("Request for quote"))
                            && (!rateRequestType.equalsIgnoreCase("Auto rate"))) {
                            resetMessage();

                        }
                    }
                }

                if (getEditInstructionDetailsPnl().getPostingOptionCbBx().getSelectedIndex() != -1) {
                    if ((previouslySelectedPostionOption != null)
                        && !previouslySelectedPostionOption.equalsIgnoreCase(getEditInstructionDetailsPnl().getPostingOptionCbBx().getSelectedItem().toString())) {

                        getPayFromPnl().setDebitRefTextWithMode("");
                    }
                    previouslySelectedPostionOption =
                                                      getEditInstructionDetailsPnl().getPostingOptionCbBx().getSelectedItem().toString();

                } else {
                    previouslySelectedPostionOption = null;
                }

                buildDebitReferences();

            }
        };

        // Handles a change of transfer currency. It acts only when the new currency is non-null
        // and differs from the previously selected one, and only on the SELECTED half of the
        // change.
        itemListener = new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent itemEvent) {
                try {
                    if (getPayFromPnl().getSelectedTransferCurrency() != null
                        && !getPayFromPnl().getSelectedTransferCurrency().equals(
                                getPayFromPnl().getPreviouslySelectedTransferCurrency())) {

                        // If the transfer currency has been modified by user interaction
                        if (itemEvent.getStateChange() == ItemEvent.SELECTED) {
                            resetMessage();
                            // The enabled state of the currency details is captured first, so
                            // every refused change can restore it before the currency is reverted.
                            boolean currencyDetailsStatus = isCurrencyDetailsEnabled();

                            // These locals shadow the fields transferCurrency and
                            // selectedServiceLevel. The fields are not touched by this listener.
                            // The values are captured before changeTransferCurrency and are used
                            // for the transaction type lookup below.
                            Long accountId = getPayFromPnl().getSelectedAccountId();
                            String transferCurrency = getPayFromPnl().getSelectedTransferCurrency();
                            String countryCode = getPayToPnl().getSelectedBeneficiaryCountryCode();

                            String selectedServiceLevel =
                                                          getInstructionDetailsPnl().getSelectedServiceLevel();
                            if (fxInvolvedCheck()) {
                                // With a populated grid and a resolved instrument there are three
                                // cases. Uploaded transactions force the whole table to be
                                // cleared. Too many rows for the instrument also force a clear.
                                // Otherwise only the transfer amounts are cleared, unless the
                                // loaded rate type blocks the change.
                                if (isGridPopulated()) {
                                    InstrumentTO instr = getCurrentInstrument();
                                    if (instr != null) {
                                        // uploadCount goes back to 0 only when the table is
                                        // cleared after an upload.
                                        if (uploadCount > 0) {
                                            if (clearTableWarning("WRNinvalidTransferCurrencyRemoveBeneficiary")) {
                                                getPayToPnl().clearTable();
                                                changeTransferCurrency();
                                                enableValidComponents();
                                                uploadCount = 0;

                                            } else {
                                                setCurrencyDetailsEnabled(currencyDetailsStatus);
                                                revertTransferCurrency();
                                            }

                                        } else if (getPayToPnl().getNoOfTransactionsOnTbl().intValue() > instr.getMaxCreditTransactionsAllowed()) {
                                            if (clearTableWarning("WRNinvalidTransferCurrencyRemoveBeneficiary")) {
                                                getPayToPnl().clearTable();
                                                changeTransferCurrency();
                                                enableValidComponents();
                                            } else {
                                                setCurrencyDetailsEnabled(currencyDetailsStatus);
                                                revertTransferCurrency();
                                            }

                                        } else {

                                            // A loaded instruction whose first debit transaction
                                            // uses "Request for quote" or "Auto rate" keeps its
                                            // transfer currency. The change is reverted, a message
                                            // is shown, and the debit amount label is rewritten
                                            // from the stored account-currency amount.
                                            if ((instructionDetailsTO != null)
                                                && (instructionDetailsTO.getDebitTransactions().get(0).getRateSource() != null)
                                                && ("Request for quote".equals(PaymentConstants.getRateRequestType(instructionDetailsTO.getDebitTransactions().get(0).getRateSource().toString().trim())) || "Auto rate".equals(PaymentConstants.getRateRequestType(instructionDetailsTO.getDebitTransactions().get(0).getRateSource().toString().trim())))) {
                                                resetMessage();
                                                showInformationMessage("PAY_ERRnotUpdatetransferCurrency");
                                                repaint();
                                                revalidate();
                                                revertTransferCurrency();
                                                TransactionTemplateCRUDTO debitTransactionCRUDTO =
                                                                                                   instructionDetailsTO.getDebitTransactions().get(0);
                                                if (debitTransactionCRUDTO.getAccountCurrencyAmount() != null) {

                                                    String debitAmountString =
                                                                               CurrencyDetails.getInstance().getFormattedAmount(debitTransactionCRUDTO.getAccountCurrencyAmount().toString(), debitTransactionCRUDTO.getAccountCurrency());

                                                    // The label text is the formatted amount followed by
                                                    // the account currency in brackets. A formatted
                                                    // amount F in "USD" shows as "F (USD)".
                                                    getPayFromPnl().getDebitAmountValue().setText(
                                                            debitAmountString + " ("
                                                                + debitTransactionCRUDTO.getAccountCurrency() + ")");

                                                }

                                            } else if (clearTableWarning("PAY_WRNtransferCurrencyChangedANDclearTransferAmounts")) {
                                                // Beneficiaries are kept and only their amounts are
                                                // cleared. Transaction types are then reloaded with
                                                // the values captured above.
                                                getPayToPnl().clearTransferAmounts();
                                                changeTransferCurrency();

                                                List<InstrumentTransactionTypeTO> instrumentTransactionTypeList =
                                                                                                                  getInstrumentTransactionTypeList(
                                                                                                                          accountId, transferCurrency,
                                                                                                                          selectedServiceLevel,
                                                                                                                          countryCode);
                                                populateTransactionTypeDropDown(instrumentTransactionTypeList);
                                                enableValidComponents();

                                            } else {
                                                setCurrencyDetailsEnabled(currencyDetailsStatus);
                                                revertTransferCurrency();
                                            }

                                        }
                                        // Posting and funding options are refilled after every
                                        // outcome of this branch, including reverts.
                                        postingOptionsPopulate();
                                        fundingOptionsPopulate();

                                        // Class of entry is reloaded only when the grid has ended
                                        // up empty. A non-null instruction key means an existing
                                        // instruction is being edited, so the edit variant is
                                        // used.
                                        if (getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getRowCount() == 0) {
                                            if ((getRecurringInstructionTO() != null)
                                                && (getRecurringInstructionTO().getInstructionKey() != null)) {
                                                populateEditClassOfEntry();
                                            } else {
                                                populateClassOfEntry();
                                            }
                                        }

                                    } else {
                                        // Instrument is null
                                        if (clearTableWarning("WRNinvalidTransferCurrencyRemoveBeneficiary")) {
                                            getPayToPnl().clearTable();

                                            changeTransferCurrency();

                                            enableValidComponents();
                                        } else {
                                            setCurrencyDetailsEnabled(currencyDetailsStatus);
                                            revertTransferCurrency();
                                        }

                                    }

                                } else {

                                    // With an empty grid no warning is needed. The service levels
                                    // are reloaded for the new currency, and the call states
                                    // whether any CDI beneficiary is counted.
                                    changeTransferCurrency();

                                    getInstructionDetailsPnl().populateServiceLevels(
                                            instrumentResolver.getServiceLevelList(accountId, transferCurrency,
                                                    countryCode, getPayToPnl().getCdiBeneficiaryCounter() > 0),
                                            selectedServiceLevel);
                                    enableValidComponents();
                                    postingOptionsPopulate();
                                    fundingOptionsPopulate();

                                }
                            } else {
                                // When fxInvolvedCheck fails, the currency change is always
                                // refused. Only a loaded "Request for quote" or "Auto rate"
                                // instruction gets a message and its stored debit amount back.
                                if ((instructionDetailsTO != null)
                                    && (instructionDetailsTO.getDebitTransactions().get(0).getRateSource() != null)
                                    && ("Request for quote".equals(PaymentConstants.getRateRequestType(instructionDetailsTO.getDebitTransactions().get(0).getRateSource().toString().trim())) || "Auto rate".equals(PaymentConstants.getRateRequestType(instructionDetailsTO.getDebitTransactions().get(0).getRateSource().toString().trim())))) {
                                    resetMessage();
                                    showInformationMessage("PAY_ERRnotUpdatetransferCurrency");
                                    repaint();
                                    revalidate();
                                    revertTransferCurrency();
                                    TransactionTemplateCRUDTO debitTransactionCRUDTO =
                                                                                       instructionDetailsTO.getDebitTransactions().get(0);
                                    if (debitTransactionCRUDTO.getAccountCurrencyAmount() != null) {

                                        String debitAmountString =
                                                                   CurrencyDetails.getInstance().getFormattedAmount(debitTransactionCRUDTO.getAccountCurrencyAmount().toString(), debitTransactionCRUDTO.getAccountCurrency());

                                        getPayFromPnl().getDebitAmountValue().setText(
                                                debitAmountString + " (" + debitTransactionCRUDTO.getAccountCurrency()
                                                    + ")");

                                    }
                                } else {
                                    setCurrencyDetailsEnabled(currencyDetailsStatus);
                                    revertTransferCurrency();
                                }

                            }

                        }
                    }
                } catch (CurrencyRateNotDefinedException crnd) {
                    // Changes made before the exception are kept. Only the currency details are
                    // disabled.
                    setCurrencyDetailsEnabled(false);
                }

            }
        };

        sBComboTableListener = new SBComboTable3Listener() {

            /**
             * Keeps the previous transfer currency when the new ordering account supports it,
             * otherwise repopulates the transfer currencies.
             *
             * @param repopulateTransactionTypeDropDown
             *          whether the transaction types, posting, funding and class of entry options are repopulated
             */
            private void doFxCheck(boolean repopulateTransactionTypeDropDown) {
                // itemListener is detached while the transfer currencies are refilled and
                // reselected. Within this method it is re-attached only on the path that keeps the
                // previous currency.
                getPayFromPnl().getTransferCurrencyCmBx().removeItemListener(itemListener);
                Long panelSelectedAccountId = getPayFromPnl().getSelectedAccountId();
                Set<String> transferCurrencies =
                                                 instrumentResolver.getTransferCurrenciesForOrderingAccount(panelSelectedAccountId);
                String previousTransferCurrency =
                                                  getPayFromPnl().getPreviouslySelectedTransferCurrency();
                // A null or blank previous currency counts as none, so the currencies are refilled
                // for the new account.
                if ((previousTransferCurrency != null) && !previousTransferCurrency.trim().equals("")) {
                    if (transferCurrencies != null) {
                        // The previous currency is kept only if the new ordering account offers it
                        // and fxInvolvedCheck passes. Otherwise the account is reverted.
                        if (transferCurrencies.contains(previousTransferCurrency)) {
                            if (fxInvolvedCheck()) {
                                // The order matters: record the account row, refill the
                                // currencies, reselect the previous one, record it as previous,
                                // and only then re-attach itemListener.
                                getPayFromPnl().setPreviousSelectedAccountRowIdx();
                                getPayFromPnl().populateTransferCurrencies(transferCurrencies);
                                getPayFromPnl().getTransferCurrencyCmBx().setSelectedItem(previousTransferCurrency);
                                getPayFromPnl().setPreviousSelectedTransferCurrency();
                                getPayFromPnl().getTransferCurrencyCmBx().addItemListener(itemListener);
                                // The debit amount is recalculated for the new account even when
                                // the lists below are not reloaded.
                                calculateDebitAmount();
                                if (repopulateTransactionTypeDropDown) {
                                    List<InstrumentTransactionTypeTO> instrumentTransactionTypeList =
                                                                                                      getInstrumentTransactionTypeList(
                                                                                                              getPayFromPnl().getSelectedAccountId(),

                                                                                                              getPayFromPnl().getSelectedTransferCurrency(),
                                                                                                              getInstructionDetailsPnl().getSelectedServiceLevel(),
                                                                                                              getPayToPnl().getSelectedBeneficiaryCountryCode());
                                    populateTransactionTypeDropDown(instrumentTransactionTypeList);
                                    postingOptionsPopulate();
                                    fundingOptionsPopulate();
                                    populateClassOfEntry();

                                }
                            } else {
                                revertDebitAccount();

                            }
                        } else {
                            changeDebitAccountRepopulateTransferCurrencies();
                        }
                    } else {
                        changeDebitAccountRepopulateTransferCurrencies();
                    }

                } else {
                    changeDebitAccountRepopulateTransferCurrencies();
                }
                // These two calls run on every path through doFxCheck.
                enableValidComponents();
                enableBopColumn();
            }
            
           

            // Handles a click on the ordering account table. KYC validation runs first, before the
            // account change itself is processed.
            public void comboTableClicked(SBComboTable3 arg0) {

                SBTable3 table = getPayFromPnl().getAccountNumberComboTable().getScrollableTable().getSBTable3();
                // This local list and the loop variable shadow the fields instrumentListTO and
                // instrumentTO.
                List<InstrumentTO> instrumentListTO =
                        instrumentResolver.getListOfThirdPartyTransferInstruments(
                                getPayFromPnl().getSelectedAccountId(), null);
                if (null != instrumentListTO) {
                    boolean shouldKycBeValidated = false;
                    for (InstrumentTO instrumentTO : instrumentListTO) {

                        // One instrument with KycValidation "Y", in any case, is enough to require
                        // validation.
                        if (instrumentTO != null && instrumentTO.getKycValidation() != null
                                && "Y".equalsIgnoreCase(instrumentTO.getKycValidation())) {
                            shouldKycBeValidated = true;
                            break;
                        }
                    }

                    if (shouldKycBeValidated) {
                        // A failed validation resets the account combo table. There is no early
                        // return, so processing continues with whatever selection remains.
                        if (!kycValidator.isKycValidationSuccess(
                                getPayFromPnl().getAccountNumberComboTable().getScrollableTable().getSBTable3())) {
                            getPayFromPnl().getAccountNumberComboTable().reset();
                        }
                    }
                }

                InstrumentTO instr = getCurrentInstrument();
                fetchAccountTypeForSelectedOrderingAccount();
                // Nothing further happens unless a row is selected and its model index differs
                // from the previously selected account row. Model indices keep the comparison
                // independent of sorting.
                if ((table.getSelectedRow() != -1)
                    && (table.convertRowIndexToModel(table.getSelectedRow()) != getPayFromPnl().getPreviouslySelectedAccountRowIndx())) {

                    // Check if the bic and country clicked is the same as the bic and country
                    // of the payto

                    if (isBicCountryAndCurrencySame() && isAccountNumberSame()) {

                        // Same BIC, country, currency and account number: the table is kept when
                        // possible. Each case asks for its own confirmation and otherwise reverts
                        // the account.
                        if (isGridPopulated()) {
                            if (instr != null) {
                                if (uploadCount > 0) {
                                    // After an upload the table is cleared and uploadCount reset.
                                    // doFxCheck(false) then leaves transaction types, posting,
                                    // funding and class of entry as they are.
                                    if (clearTableWarning("WRNinvalidOrderingAccountRemoveBeneficiary",
                                            "INIThirdPartyPayment")) {
                                        uploadCount = 0;
                                        getPayToPnl().clearTable();

                                        doFxCheck(false);
                                    } else {

                                        revertDebitAccount();
                                    }

                                } else if (getPayToPnl().getNoOfTransactionsOnTbl().intValue() > instr.getMaxCreditTransactionsAllowed()) {

                                    if (clearTableWarning("WRNmaxTransactionsExceededANDDeleteTransactions")) {

                                        getPayToPnl().clearTable();
                                        doFxCheck(false);

                                    } else {

                                        revertDebitAccount();

                                    }

                                } else {
                                    // A loaded instruction with a "Request for quote" or "Auto
                                    // rate" rate type blocks the account change with a message.
                                    if (instructionDetailsTO != null) {
                                        TransactionTemplateCRUDTO transactionCRUDTO =
                                                                                      instructionDetailsTO.getDebitTransactions().get(0);
                                        if (transactionCRUDTO.getRateSource() != null) {
                                            String rateRequestType =
                                                                     PaymentConstants.getRateRequestType(transactionCRUDTO.getRateSource().toString().trim());
                                            if ((rateRequestType.equalsIgnoreCase("Request for quote"))
                                                || (rateRequestType.equalsIgnoreCase("Auto rate"))) {

                                                if (instructionDetailsTO != null) {

                                                    resetMessage();
                                                    showInformationMessage("PAY_ERRnotUpdatetransferAmount");
                                                    revertDebitAccount();

                                                }
                                            }

                                        }

                                    } else if (clearTableWarning("PAY_WRNdebitAccountChanged")) {
                                        // Without a loaded instruction, a confirmed change keeps
                                        // the beneficiaries. doFxCheck(true) also reloads
                                        // transaction types, posting, funding and class of entry.
                                        doFxCheck(true);
                                    } else {
                                        revertDebitAccount();

                                    }

                                }

                            } else if (clearTableWarning("WRNdebitAccountChangePaymentNotValid")) {

                                // The grid is populated but no instrument resolves for it, so the
                                // beneficiaries must go.
                                getPayToPnl().clearTable();
                                doFxCheck(false);

                            } else {
                                revertDebitAccount();

                            }

                        } else {
                            // An empty grid needs no confirmation.
                            doFxCheck(false);
                        }
                    } else {
                        // The debit account is changed.... Refresh data grid if it is populated
                        if (isGridPopulated()) {
                            // Unselect table
                            getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getSelectionModel().clearSelection();

                            // A different bank or account: a loaded "Request for quote" or "Auto
                            // rate" instruction returns before anything is cleared.
                            if ((instructionDetailsTO != null)) {
                                TransactionTemplateCRUDTO transactionCRUDTO =
                                                                              instructionDetailsTO.getDebitTransactions().get(0);
                                if (transactionCRUDTO.getRateSource() != null) {
                                    String rateRequestType =
                                                             PaymentConstants.getRateRequestType(transactionCRUDTO.getRateSource().toString().trim());
                                    if (("Request for quote".equalsIgnoreCase(rateRequestType))
                                        || "Auto rate".equalsIgnoreCase(rateRequestType)) {
                                        if (instructionDetailsTO != null) {
                                            resetMessage();
                                            showInformationMessage("PAY_ERRnotUpdatetransferAmount");
                                            revertDebitAccount();
                                            return;
                                        }
                                    }
                                }

                            }

                            // A changed BIC or country gets its own warning. Refusing either
                            // warning reverts the account and returns with the table untouched.
                            if (!isBicCountrySame()) {

                                if (!clearTableWarning("WRNdebitAccountBICchangedANDresetAllPaymentDetails")) {
                                    revertDebitAccount();
                                    return;
                                }

                            } else if (!clearTableWarning("WRNOrderingAccountChanged")) {
                                revertDebitAccount();
                                return;
                            }
                        }

                        // This is reached only with an empty grid or after confirmation. The table
                        // is cleared either way.
                        getPayToPnl().clearTable();
                        changeDebitAccountRepopulateTransferCurrencies();

                        postingOptionsPopulate();
                        fundingOptionsPopulate();
                        enableValidComponents();

                    }
                    // Short names are reloaded on every path that does not return early.
                    populateShortNames();
                    // The ordering account's base currency is selected here after doFxCheck has
                    // run. It therefore replaces any previous transfer currency that doFxCheck
                    // reselected, whenever an account id is selected.
                    if(null != getPayFromPnl().getSelectedAccountId()) {
                    	za.co.sb.payments.common.to.instruction.PaymentAccountTO paymentAccTo = instrumentResolver.getOrderingAccount(getPayFromPnl().getSelectedAccountId());
                    	getPayFromPnl().getTransferCurrencyCmBx().setSelectedItem(paymentAccTo.getBaseCurrencyCode());
                    }
                }

            }

        };

        // Shows the panel that belongs to the chosen FX type. An FX type matching none of the four
        // names leaves the panel visibility as it was.
        currencyDetailsListener = new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent itemEvent) {
                if (itemEvent.getStateChange() == ItemEvent.SELECTED) {
                    String selectedRateRequestType =
                                                     getCurrencyDetailsPnl().getFxType().getSelectedItem().toString();
                    getCurrencyDetailsPnl().setPreviousSelectedFxTypeIndex();
                    if (selectedRateRequestType.equalsIgnoreCase("Pre booked deal")) {
                        getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().setVisible(true);
                        getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().getHelpLbl().setVisible(true);
                        getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().setVisible(false);
                        // The quotation listener is detached while the quotations for the transfer
                        // and account currency pair are filled in, so filling the list does not
                        // recalculate the debit amount.
                        getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().getQuotationCmbox().removeItemListener(
                                quotationComboBoxListener);
                        getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().populateQuotationCmbox(
                                getPayFromPnl().getSelectedTransferCurrency(),
                                getPayFromPnl().getSelectedAccountCurrency());
                        getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().getQuotationCmbox().addItemListener(
                                quotationComboBoxListener);
                        getCurrencyDetailsPnl().getCurrencyDetailsAutoRateHelpPnl().setVisible(false);
                        getCurrencyDetailsPnl().getCurrencyDetailsRequestHelpPnl().setVisible(false);
                    } else if (selectedRateRequestType.equalsIgnoreCase("Indicative rate")) {

                        getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().setVisible(true);
                        getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().setVisible(false);
                        getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().populateSpotRate(
                                getPayFromPnl().getSelectedTransferCurrency(),
                                getPayFromPnl().getSelectedAccountCurrency(),
                                getPayFromPnl().getSelectedAccountBankCode());
                        getCurrencyDetailsPnl().getCurrencyDetailsAutoRateHelpPnl().setVisible(false);
                        getCurrencyDetailsPnl().getCurrencyDetailsRequestHelpPnl().setVisible(false);
                    } else if (selectedRateRequestType.equalsIgnoreCase("Request for quote")) {
                        getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().setVisible(false);
                        getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().setVisible(false);
                        getCurrencyDetailsPnl().getCurrencyDetailsAutoRateHelpPnl().setVisible(false);
                        getCurrencyDetailsPnl().getCurrencyDetailsRequestHelpPnl().setVisible(true);
                    } else if (selectedRateRequestType.equalsIgnoreCase("Auto rate")) {
                        getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().setVisible(false);
                        getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().setVisible(false);
                        getCurrencyDetailsPnl().getCurrencyDetailsRequestHelpPnl().setVisible(false);
                        getCurrencyDetailsPnl().getCurrencyDetailsAutoRateHelpPnl().setVisible(true);
                    }

                    // A rate source that is null or "---" counts as none. A loaded "Request for
                    // quote" or "Auto rate" type cannot be switched: the selection is forced back
                    // and requestDealBookingFlag is set to true. Moving from any other loaded type
                    // to one of those two sets the flag to false. Choosing the same type leaves
                    // the flag alone.
                    if (instructionDetailsTO != null) {
                        TransactionTemplateCRUDTO transactionCRUDTO =
                                                                      instructionDetailsTO.getDebitTransactions().get(0);
                        if ((transactionCRUDTO.getRateSource() != null)
                            && !"---".equals(transactionCRUDTO.getRateSource())) {
                            String rateRequestType =
                                                     PaymentConstants.getRateRequestType(transactionCRUDTO.getRateSource().toString().trim());
                            if (!rateRequestType.equalsIgnoreCase(selectedRateRequestType)) {
                                if ((rateRequestType.equalsIgnoreCase("Request for quote"))
                                    || (rateRequestType.equalsIgnoreCase("Auto rate"))) {
                                    resetMessage();
                                    showInformationMessage("PAY_ERRnotUpdateRate");
                                    getCurrencyDetailsPnl().getFxType().setSelectedItem(rateRequestType);
                                    requestDealBookingFlag = true;

                                } else {
                                    if (("Request for quote".equalsIgnoreCase(selectedRateRequestType))
                                        || "Auto rate".equalsIgnoreCase(selectedRateRequestType)) {
                                        requestDealBookingFlag = false;
                                    }
                                }
                            }

                        } else {
                            if (("Request for quote".equalsIgnoreCase(selectedRateRequestType))
                                || "Auto rate".equalsIgnoreCase(selectedRateRequestType)) {
                                requestDealBookingFlag = false;
                            }

                        }
                    }

                } else {
                    // On DESELECTED, and only while tab 1 is enabled, the view falls back to the
                    // indicative panel with an empty rate.
                    if (getTabbedPnl().isEnabledAt(1)) {
                        getCurrencyDetailsPnl().getCurrencyDetailsRequestHelpPnl().setVisible(false);
                        getCurrencyDetailsPnl().getCurrencyDetailsAutoRateHelpPnl().setVisible(false);
                        getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().setVisible(false);
                        getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().setVisible(true);
                        getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().getRateTxt().setText("");
                    }
                }
                // The debit amount is recalculated on both SELECTED and DESELECTED events whenever
                // an account currency is selected.
                if (getPayFromPnl().getSelectedAccountCurrency() != null) {
                    calculateDebitAmount();
                }

            }
        };

        // The debit amount is recalculated only for a SELECTED quotation whose index differs from
        // the stored one. The new index is stored before the recalculation.
        quotationComboBoxListener = new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent itemEvent) {

                int currentSelectedIdx =
                                         getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().getQuotationCmbox().getSelectedIndex();

                if ((itemEvent.getStateChange() == ItemEvent.SELECTED)
                    && (getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().getPreviousQuotationIndex() != currentSelectedIdx)) {
                    getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().setPreviousQuotationIndex();
                    calculateDebitAmount();
                }

            }
        };

        // Any change of row selection re-evaluates which components are enabled.
        tableSelectionListener = new ListSelectionListener() {

            @Override
            public void valueChanged(ListSelectionEvent listSelection) {
                enableValidComponents();

            }

        };
        

        tableModelListener = new TableModelListener() {
            

            @Override
            public void tableChanged(TableModelEvent tableModelEvent) {

                Long accountId = getPayFromPnl().getSelectedAccountId();
                String transferCurrency =
                                          getPayFromPnl().getSelectedTransferCurrency();
                transferCurrencyParam = transferCurrency;
                String selectedServiceLevel =
                                              getInstructionDetailsPnl().getSelectedServiceLevel();
                // countryCode stays null for DELETE events and when the table is empty.
                String countryCode = null;

                if (tableModelEvent.getType() == TableModelEvent.DELETE) {
                    // A DELETE only sets the flag. The service levels of the edit panel are
                    // reloaded on the next UPDATE event, and the flag carries over until that
                    // UPDATE clears it.
                    repopulateServiceLevelFlag = true;
                }

                if (getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getRowCount() > 0) {
                    // Save is switched on only for these three actions. Any other action leaves
                    // the button as it is while rows exist.
                    if ((action != null)
                        && (action.equalsIgnoreCase("SelectBeneficiary")
                            || action.equalsIgnoreCase("CreateBeneficiary") || action.equalsIgnoreCase("UploadTransactions"))) {
                        getBtnSave().setEnabled(true);
                    }

                    if (tableModelEvent.getType() != TableModelEvent.DELETE) {
                        SBAbstractTable3 table = getPayToPnl().getTblBeneficiary().getSBAbstractTable3();
                        countryCode =
                                      (String) table.getTableModel().getAbsoluteValueAt(tableModelEvent.getFirstRow(),
                                              "BankCountryCode");

                        getInstructionDetailsPnl().enableServiceLevel(
                                instrumentResolver.showServiceLevelComponent(accountId, transferCurrency, countryCode));
                        getInstructionDetailsPnl().enableChargesPaidBy(
                                instrumentResolver.showChargesPaidComponent(accountId, transferCurrency,
                                        selectedServiceLevel, countryCode));

                        // The beneficiary in the first changed row is checked against the current
                        // account, currency, level and country. When the check returns true, the
                        // rows from the event's first to last row are removed.
                        if (checkIfValidBeneficiaryUponInstrumentTransactionTypeChange(accountId, transferCurrency,
                                selectedServiceLevel, countryCode, tableModelEvent.getFirstRow())) {
                            table.getTableModel().removeRows(tableModelEvent.getFirstRow(),
                                    tableModelEvent.getLastRow());
                        }

                        getInstructionDetailsPnl().setPreviousSelectedServiceLevel();
                        postingOptionsPopulate();
                        fundingOptionsPopulate();

                        if (getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getRowCount() == 0) {
                            if ((getRecurringInstructionTO() != null)
                                && (getRecurringInstructionTO().getInstructionKey() != null)) {
                                populateEditClassOfEntry();
                            } else {
                                populateClassOfEntry();
                            }

                        }

                    }
                } else {
                    // An empty table always disables Save and resets the CDI counter to 0.
                    getBtnSave().setEnabled(false);
                    // reset the counter
                    if (getPayToPnl().getCdiBeneficiaryCounter() != 0) {
                        getPayToPnl().setCdiBeneficiaryCounter(0);
                    }

                }
                checkIndicativeAndFEC(false);
                if (tableModelEvent.getType() == TableModelEvent.UPDATE) {
                    if (repopulateServiceLevelFlag) {
                        // The edit service level listener is detached while the levels are
                        // refilled, so the refill does not run the change-warning flow. It is
                        // re-attached right after.
                        getEditInstructionDetailsPnl().getServiceLevelCmBx().removeItemListener(
                                serviceLevelEditItemListener);

                        getEditInstructionDetailsPnl().populateServiceLevels(
                                instrumentResolver.getServiceLevelList(accountId, transferCurrency,
                                        getPayToPnl().getSelectedBeneficiaryCountryCode(),
                                        getPayToPnl().getCdiBeneficiaryCounter() > 0),
                                selectedServiceLevel);

                        repopulateServiceLevelFlag = false;
                        getEditInstructionDetailsPnl().getServiceLevelCmBx().addItemListener(
                                serviceLevelEditItemListener);
                    }

                    enableValidComponents();
                    // When no row is selected, a row is derived from the event's first row before
                    // forced transaction types are removed.
                    if (getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getRowCount() > 0) {
                        int selectedRow = getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getSelectedRow();
                        if (selectedRow == -1) {
                            selectedRow = getPayToPnl().getTblBeneficiary().getSBAbstractTable3().convertColumnIndexToView(tableModelEvent.getFirstRow());
                        }
                        removeForcedTransactionType(selectedRow);

                    }

                }

            }


        };

        // The transaction count label is written only while rows exist.
        totalRowListener = new TableModelListener() {

            @Override
            public void tableChanged(TableModelEvent tableModelEvent) {

                if (getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getRowCount() > 0) {
                    String noOfTransaction = "";
                    int count = getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getRowCount();
                    count++;

                    noOfTransaction += count;

                    getInstructionDetailsPnl().getNoOfTransactionsValue().setText(noOfTransaction);

                }
                // The debit amount is recalculated only on UPDATE events, not on inserts or
                // deletes.
                if (tableModelEvent.getType() == TableModelEvent.UPDATE) {
                    calculateDebitAmount();

                }
            }
        };

        // The debit amount is recalculated on every key release in the rate field.
        rateTxtFieldKeyListener = new KeyAdapter() {

            public void keyReleased(KeyEvent released) {
                calculateDebitAmount();

            }

        };

        // Removes the selected beneficiaries after a warning. One row and several rows get
        // different warning texts and options.
        getPayToPnl().getBtnRemoveSelected().addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                SBAbstractTable3 table = getPayToPnl().getTblBeneficiary().getSBAbstractTable3();

                int[] selectedRows = table.getSelectedRows();
                int removeValue = 0;
                if (selectedRows.length == 1) {
                    String[] options = {"INIremoveBeneficiary", "INIcancel"};
                    removeValue =
                            SBI18NDisplayDialog.showI18NOptionsDialog("WRNremoveBeneficiary", "INIwarning",  JOptionPane.YES_NO_OPTION,
                                    JOptionPane.WARNING_MESSAGE, options);
                }

                if (selectedRows.length > 1) {
                    String[] options = {"INIproceed", "INIcancel"};
                    removeValue =
                            SBI18NDisplayDialog.showI18NOptionsDialog("WRNremoveBeneficiaryRecurring", "INIwarning", JOptionPane.YES_NO_OPTION,
                                    JOptionPane.WARNING_MESSAGE, options);
                }

                if (removeValue == JOptionPane.YES_OPTION) {

                    // modelRows[i] matches selectedRows[i] until the sort below. For example, view
                    // rows {0, 2} in a sorted grid might map to model rows {5, 1}, which become
                    // {1, 5} before removeRows.
                    int[] modelRows = new int[selectedRows.length];

                    for (int i = 0; i < selectedRows.length; i++) {
                        modelRows[i] = table.convertRowIndexToModel(selectedRows[i]);

                        String cdiNumber =
                                           (String) table.getTableModel().getAbsoluteValueAt(selectedRows[i], "CdiNumber");

                        // Each removed row with a non-blank CDI number lowers the CDI counter by
                        // one. For example, a counter of 3 with two such rows removed ends at 1.
                        if ((cdiNumber != null) && !cdiNumber.trim().equals("")) {
                            int counter = getPayToPnl().getCdiBeneficiaryCounter();
                            getPayToPnl().setCdiBeneficiaryCounter(--counter);
                        }

                        // If the TOs which have been deleted are existing TransactionTO
                        // then add them to a list
                        Data dataForRow = getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getDataForRow(selectedRows[i]);
                        // A row backed by an existing "TransactionCRUDTO" is not simply dropped. A
                        // TO rebuilt from the row data is flagged deleted and not new, then queued
                        // in deletedTransactionTemplateCRUDTOList, and istransDeleted is set. Rows
                        // without that child key leave no trace. The list only grows here.
                        if ((dataForRow != null) && dataForRow.hasChildKey("TransactionCRUDTO")) {
                            TransactionTemplateCRUDTO transactionCRUDTO =
                                                                          (TransactionTemplateCRUDTO) TransferObjectUtil.returnInstanceFromData(
                                                                                  new TransactionTemplateCRUDTO(),
                                                                                  dataForRow.getChild(
                                                                                        "TransactionCRUDTO"));
                            transactionCRUDTO.setIsDeleted(true);
                            transactionCRUDTO.setIsNewTransaction(false);
                            istransDeleted = true;
                            deletedTransactionTemplateCRUDTOList.add(transactionCRUDTO);
                        }
                    }
                    // When every row is selected, removeAllRows is used instead of removing by
                    // index.
                    boolean allRowsSelected = table.getSelectedRowCount() == table.getTableModel().getRowCount();

                    if (allRowsSelected) {
                        table.getTableModel().removeAllRows();
                        table.removeSelection();
                    } else {
                        Arrays.sort(modelRows);
                        table.getTableModel().removeRows(modelRows);
                        table.removeSelection();
                    }

                    // The follow-up below runs only when at least one row was selected. It
                    // re-enables the ways of adding beneficiaries and reloads what depends on the
                    // remaining rows.
                    if (modelRows.length > 0) {
                        resetMessage();

                        getPayToPnl().enableSelectBeneficiary(true);
                        enableAdHocBeneficiary(true);

                        getPayToPnl().enableUploadTnx(
                                instrumentResolver.allowBulkUpload(getPayFromPnl().getSelectedAccountId(),
                                        getPayFromPnl().getSelectedTransferCurrency()));
                        getInstructionDetailsPnl().enableServiceLevel(
                                instrumentResolver.showServiceLevelComponent(getPayFromPnl().getSelectedAccountId(),
                                        getPayFromPnl().getSelectedTransferCurrency(),
                                        getPayToPnl().getSelectedBeneficiaryCountryCode()));
                        getInstructionDetailsPnl().enableChargesPaidBy(
                                instrumentResolver.showChargesPaidComponent(
                                        getPayFromPnl().getSelectedAccountId(),
                                        getPayFromPnl().getSelectedTransferCurrency(),
                                        getInstructionDetailsPnl().getSelectedServiceLevel(),
                                        getPayToPnl().getSelectedBeneficiaryCountryCode()));
                        postingOptionsPopulate();
                        fundingOptionsPopulate();
                        // Class of entry is reloaded only once the grid is empty.
                        if (getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getRowCount() == 0) {
                            if ((getRecurringInstructionTO() != null)
                                && (getRecurringInstructionTO().getInstructionKey() != null)) {
                                populateEditClassOfEntry();
                            } else {
                                populateClassOfEntry();
                            }
                        }

                        // keep the CDI column only while a remaining row has a CDI number
                        int row = 0;
                        boolean showCdiColumn = false;
                        // The CDI column stays only while some remaining row has a non-blank CDI
                        // number. The loop stops at the first such row. If the column is already
                        // hidden, showCdiColumn stays false and hideColumn is called again.
                        if (table.isColumnVisible("CdiNumber")) {

                            while ((!showCdiColumn) && (row < table.getTableModel().getRowCount())) {
                                String cdiNumber =
                                                   (String) table.getTableModel().getAbsoluteValueAt(row,
                                                           "CdiNumber");
                                if ((cdiNumber != null) && !cdiNumber.trim().equals("")) {
                                    showCdiColumn = true;
                                }
                                row++;

                            }

                        }

                        if (!showCdiColumn) {
                            table.hideColumn("CdiNumber");
                        }

                    }

                    enableValidComponents();
                    enableBopColumn();

                }

            }

        });

        // Handles a service level change on the create panel. It acts only for a non-null level
        // that differs from the previous one, on SELECTED. With rows present the user must
        // confirm, or the previous level is restored.
        serviceLevelItemListener = new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent itemEvent) {
                String previousSelectedServiceLevel =
                                                      getInstructionDetailsPnl().getPreviouslySelectedServiceLevel();
                Data data = new DataImpl();
                String showPayAlerts = null;
                if ((getInstructionDetailsPnl().getSelectedServiceLevel() != null)
                    && !getInstructionDetailsPnl().getSelectedServiceLevel().equals(previousSelectedServiceLevel)) {
                    if (itemEvent.getStateChange() == ItemEvent.SELECTED) {
                        if (getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getRowCount() > 0) {
                            if (clearTableWarning("PAY_WRNserviceLevelChange")) {
                                boolean isChangeAllowed = true;

                                // For a "ZA" account bank, the "Urgent" level and a highlighted
                                // on-us CDI, a second confirmation is needed, and confirming
                                // removes those beneficiaries. The country and level are compared
                                // without regard to case.
                                if (getPayFromPnl().getSelectedAccountBankCountryCode().equalsIgnoreCase("ZA")
                                    && getInstructionDetailsPnl().getSelectedServiceLevel().equalsIgnoreCase("Urgent")
                                    && containsOnusCdiHiglighted()) {

                                    getPayToPnl().repaint();
                                    isChangeAllowed = clearTableWarningYesNo("PAY_WRNNotUrgentTransaction");

                                    if (isChangeAllowed) {
                                        removeOnUsbeneficiary();
                                    } else {

                                        getInstructionDetailsPnl().getServiceLevelCmBx().removeItemListener(

                                        serviceLevelItemListener);
                                        // The previous level is restored through its
                                        // Internationalizer key, "INI" plus the lower-cased level;
                                        // for example, "Urgent" gives "INIurgent". The listener is
                                        // detached so that the restore does not re-enter.
                                        getInstructionDetailsPnl().getServiceLevelCmBx().setSelectedItem(

                                        Internationalizer.getInstance().retrieveValue(
                                                "INI" + previousSelectedServiceLevel.toLowerCase()));
                                        getInstructionDetailsPnl().getServiceLevelCmBx().addItemListener(
                                                serviceLevelItemListener);

                                    }

                                }

                                if (isChangeAllowed) {
                                    // The listener stays detached while the previous level is
                                    // recorded and charges and transaction types are reloaded. It
                                    // is re-attached before posting and funding are filled.
                                    getInstructionDetailsPnl().getServiceLevelCmBx().removeItemListener(
                                            serviceLevelItemListener);
                                    getInstructionDetailsPnl().setPreviousSelectedServiceLevel();
                                    getCurrentInstrument();
                                    getInstructionDetailsPnl().enableChargesPaidBy(
                                            instrumentResolver.showChargesPaidComponent(
                                                    getPayFromPnl().getSelectedAccountId(),
                                                    getPayFromPnl().getSelectedTransferCurrency(),
                                                    getInstructionDetailsPnl().getSelectedServiceLevel(),
                                                    getPayToPnl().getSelectedBeneficiaryCountryCode()));
                                    List<InstrumentTransactionTypeTO> instrumentTransactionTypeList =
                                                                                                      getInstrumentTransactionTypeList(
                                                                                                              getPayFromPnl().getSelectedAccountId(),

                                                                                                              getPayFromPnl().getSelectedTransferCurrency(),
                                                                                                              getInstructionDetailsPnl().getSelectedServiceLevel(),
                                                                                                              getPayToPnl().getSelectedBeneficiaryCountryCode());
                                    populateTransactionTypeDropDown(instrumentTransactionTypeList);
                                    repaint();
                                    getInstructionDetailsPnl().getServiceLevelCmBx().addItemListener(
                                            serviceLevelItemListener);
                                    postingOptionsPopulate();
                                    fundingOptionsPopulate();

                                    populateClassOfEntry();
                                    getPayToPnl().repaint();
                                    // classOfEntryItemListener is detached across the reset so
                                    // that the reset does not copy a code into the rows while
                                    // "EntryClass" is cleared on every row.
                                    getInstructionDetailsPnl().getClassOfEntryComboTable().reset();
                                    getInstructionDetailsPnl().getClassOfEntryComboTable().removeItemListener(
                                            classOfEntryItemListener);
                                    int noOfRows = getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getRowCount();
                                    if (noOfRows > 0) {
                                        SBAbstractTable3 paymentsTable = getPayToPnl().getTblBeneficiary().getSBAbstractTable3();
                                        for (int i = 0; i < noOfRows; i++) {
                                            paymentsTable.getDataForRow(i).addValue("EntryClass", null);
                                        }

                                    }
                                    getInstructionDetailsPnl().getClassOfEntryComboTable().addItemListener(
                                            classOfEntryItemListener);

                                } else {

                                    getInstructionDetailsPnl().getServiceLevelCmBx().removeItemListener(
                                            serviceLevelItemListener);
                                    getInstructionDetailsPnl().getServiceLevelCmBx().setSelectedItem(

                                    Internationalizer.getInstance().retrieveValue(
                                            "INI" + previousSelectedServiceLevel.toLowerCase()));
                                    getInstructionDetailsPnl().getServiceLevelCmBx().addItemListener(
                                            serviceLevelItemListener);

                                }

                            } else {

                                getInstructionDetailsPnl().getServiceLevelCmBx().removeItemListener(
                                        serviceLevelItemListener);
                                getInstructionDetailsPnl().getServiceLevelCmBx().setSelectedItem(
                                        Internationalizer.getInstance().retrieveValue(
                                                "INI" + previousSelectedServiceLevel.toLowerCase()));

                                getInstructionDetailsPnl().getServiceLevelCmBx().addItemListener(
                                        serviceLevelItemListener);

                            }
                        } else {
                            // With no rows there is no warning. The new level is recorded as
                            // previous straight away.
                            getInstructionDetailsPnl().setPreviousSelectedServiceLevel();
                            getInstructionDetailsPnl().enableChargesPaidBy(
                                    instrumentResolver.showChargesPaidComponent(
                                            getPayFromPnl().getSelectedAccountId(),
                                            getPayFromPnl().getSelectedTransferCurrency(),
                                            getInstructionDetailsPnl().getSelectedServiceLevel(),
                                            getPayToPnl().getSelectedBeneficiaryCountryCode()));
                        }
                        // This runs on every path of the SELECTED branch, including those that
                        // restored the previous level. Class of entry is reloaded and left with no
                        // selection.
                        populateClassOfEntry();
                        getInstructionDetailsPnl().getClassOfEntryComboTable().reset();
                        getInstructionDetailsPnl().getClassOfEntryComboTable().setSelectedIndex(-1);
                        getPayToPnl().getTblBeneficiary().getSBTable3().repaint();

                        List<InstrumentTransactionTypeTO> instrumentTransactionTypeList =

                        getInstrumentTransactionTypeList(
                                getPayFromPnl().getSelectedAccountId(),

                                getPayFromPnl().getSelectedTransferCurrency(),
                                getServiceLevel(),
                                getPayToPnl().getSelectedBeneficiaryCountryCode());
                        populateTransactionTypeDropDown(instrumentTransactionTypeList);
                        
                        SBAbstractTable3 tbl = getPayToPnl().getTblBeneficiary().getSBAbstractTable3();
                        // Pay alert values are written once per transaction type, so the last type
                        // in the list decides each row's "PayAlert" cell. For example, with two
                        // types whose PayAlerts are "Y" then "N", every row that has alert details
                        // ends up blank. payAlertDetailsList keeps the list of the last row that
                        // matched. Rows without an "AlertDetailsListTO" child are left unchanged.
                        for (InstrumentTransactionTypeTO instrTransactionType : instrumentTransactionTypeList) {
                            showPayAlerts = instrTransactionType.getPayAlerts();
                            if (isPayAlertsEnabledFAPAndServiceAgreement()) {
                                for (int i = 0; i < tbl.getRowCount(); i++) {
                                    data = tbl.getDataForRow(i);
                                    if (data.hasChildKey("AlertDetailsListTO")) {
                                        Data data2 = data.getChild("AlertDetailsListTO");
                                        if (data2 != null) {
                                            AlertDetailsListTO payAlertDetailsListTO =
                                                                                       (AlertDetailsListTO) TransferObjectUtil.returnInstanceFromData(new AlertDetailsListTO(), data2);
                                            if ((payAlertDetailsListTO != null)
                                                && (payAlertDetailsListTO.getAlertDetailsList() != null)
                                                && (payAlertDetailsListTO.getAlertDetailsList().size() > 0)
                                                && checkPayAlertsEnabled() && (showPayAlerts != null)
                                                && showPayAlerts.equalsIgnoreCase("Y")) {

                                                payAlertDetailsList = payAlertDetailsListTO;
                                                payalertsEnabledInstrument = true;
                                                setTableValue(Internationalizer.getInstance().retrieveValue("INIedit"),
                                                    i, "PayAlert");
                                            } else {
                                                payalertsEnabledInstrument = false;
                                                setTableValue("", i, "PayAlert");
                                            }
                                        } else {
                                            setTableValue("", i, "PayAlert");
                                        }
                                    }
                                }
                            }
                        }
                        repaint();

                    }

                }

            }
        };

        // Service level handling for the edit panel. It follows the create flow without the
        // "ZA"/"Urgent" check, and reloads the edit class of entry when there are no rows.
        serviceLevelEditItemListener = new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent itemEvent) {
                String previousSelectedServiceLevel =
                                                      getEditInstructionDetailsPnl().getPreviouslySelectedServiceLevel();
                if ((getEditInstructionDetailsPnl().getSelectedServiceLevel() != null)
                    && !getEditInstructionDetailsPnl().getSelectedServiceLevel().equals(previousSelectedServiceLevel)) {
                    if (itemEvent.getStateChange() == ItemEvent.SELECTED) {
                        if (getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getRowCount() > 0) {
                            if (clearTableWarning("PAY_WRNserviceLevelChange")) {
                                getEditInstructionDetailsPnl().getServiceLevelCmBx().removeItemListener(
                                        serviceLevelEditItemListener);
                                getEditInstructionDetailsPnl().setPreviousSelectedServiceLevel();
                                getCurrentInstrument();
                                getEditInstructionDetailsPnl().enableChargesPaidBy(
                                        instrumentResolver.showChargesPaidComponent(
                                                getPayFromPnl().getSelectedAccountId(),
                                                getPayFromPnl().getSelectedTransferCurrency(),
                                                getEditInstructionDetailsPnl().getSelectedServiceLevel(),
                                                getPayToPnl().getSelectedBeneficiaryCountryCode()));

                                List<InstrumentTransactionTypeTO> instrumentTransactionTypeList =
                                                                                                  getInstrumentTransactionTypeList(
                                                                                                          getPayFromPnl().getSelectedAccountId(),

                                                                                                          getPayFromPnl().getSelectedTransferCurrency(),
                                                                                                          getEditInstructionDetailsPnl().getSelectedServiceLevel(),
                                                                                                          getPayToPnl().getSelectedBeneficiaryCountryCode());
                                populateTransactionTypeDropDown(instrumentTransactionTypeList);
                                repaint();
                                getEditInstructionDetailsPnl().getServiceLevelCmBx().addItemListener(
                                        serviceLevelEditItemListener);
                                postingOptionsPopulate();
                                fundingOptionsPopulate();
                                populateEditClassOfEntry();

                                getPayToPnl().repaint();
                                getEditInstructionDetailsPnl().getClassOfEntryComboTable().reset();
                                getEditInstructionDetailsPnl().getClassOfEntryComboTable().removeItemListener(
                                        classOfEntryItemListener);
                                int noOfRows = getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getRowCount();
                                if (noOfRows > 0) {
                                    SBAbstractTable3 paymentsTable = getPayToPnl().getTblBeneficiary().getSBAbstractTable3();
                                    for (int i = 0; i < noOfRows; i++) {
                                        paymentsTable.getDataForRow(i).addValue("EntryClass", null);
                                    }

                                }
                                getInstructionDetailsPnl().getClassOfEntryComboTable().addItemListener(
                                        classOfEntryItemListener);
                            } else {

                                getEditInstructionDetailsPnl().getServiceLevelCmBx().removeItemListener(
                                        serviceLevelEditItemListener);
                                getEditInstructionDetailsPnl().getServiceLevelCmBx().setSelectedItem(

                                Internationalizer.getInstance().retrieveValue(
                                        "INI" + previousSelectedServiceLevel.toLowerCase()));

                                getEditInstructionDetailsPnl().getServiceLevelCmBx().addItemListener(
                                        serviceLevelEditItemListener);
                            }
                        } else {
                            getEditInstructionDetailsPnl().setPreviousSelectedServiceLevel();
                            getEditInstructionDetailsPnl().enableChargesPaidBy(
                                    instrumentResolver.showChargesPaidComponent(
                                            getPayFromPnl().getSelectedAccountId(),
                                            getPayFromPnl().getSelectedTransferCurrency(),
                                            getEditInstructionDetailsPnl().getSelectedServiceLevel(),
                                            getPayToPnl().getSelectedBeneficiaryCountryCode()));
                            populateEditClassOfEntry();
                        }

                    }

                }

            }
        };

        // Reacts only while the column at index 9 is being edited and that column's name is
        // "amount", in any case. If the column is moved or renamed, this listener does nothing.
        transferAmountItemListener = new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent event) {
                int column = getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getEditingColumn();
                if ((column == 9)
                    && getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getColumnName(column).equalsIgnoreCase(
                            "amount")) {
                    // Transfer amounts are repopulated for a loaded instruction only when there
                    // are no uploaded transactions and an instrument resolves.
                    if (fxInvolvedCheck() && isGridPopulated()) {
                        InstrumentTO instr = getCurrentInstrument();
                        if (instr != null) {
                            if (uploadCount <= 0) {
                                if ((instructionDetailsTO != null)) {

                                    transferAmountPopulate();
                                }

                            }
                        }

                    }

                    // Status "CR" triggers a repopulation on its own. When both conditions hold,
                    // transferAmountPopulate runs twice.
                    if ((instructionDetailsTO != null) && "CR".equals(instructionDetailsTO.getStatus())) {
                        transferAmountPopulate();
                    }

                }

            }
        };

        // FX types are refilled on every table change, but only while tab 1 is enabled.
        payTableListener = new TableModelListener() {

            @Override
            public void tableChanged(TableModelEvent tableModelEvent) {
                if (getTabbedPnl().isEnabledAt(1)) {
                    fxTypesPopulate();
                }

            }
        };

        // A new short name selection clears any error shown on that combo.
        shortNameListener = new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent e) {
                getPayFromPnl().getShortNameCmbx().resetError();

            }
        };

    }


}
