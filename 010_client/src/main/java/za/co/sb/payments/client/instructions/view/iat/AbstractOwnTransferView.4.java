package za.co.sb.payments.client.instructions.view.iat;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import org.mapstruct.factory.Mappers;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.combobox.SBComboTable3;
import za.co.sb.core.client.components.combobox.SBComboTable3Listener;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.PopupAddParentPanel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.table.SBTableModel3;
import za.co.sb.core.client.components.table.editors.SBCurrencyEditor3;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.client.logging.util.CommonLogUtil;
import za.co.sb.core.client.utils.currency.CurrencyDetails;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.transformer.DozerMapper;
import za.co.sb.payments.bopthirdpartyservice.to.BOPSynthesisDetailsTO;
import za.co.sb.payments.client.exception.CurrencyRateNotDefinedException;
import za.co.sb.payments.client.instructions.view.AccountExternalDataProvider;
import za.co.sb.payments.client.instructions.view.FxWarningMessageEvaluator;
import za.co.sb.payments.client.instructions.view.RequestForQouteHelper;
import za.co.sb.payments.client.instructions.view.tpp.FxHelper;
import za.co.sb.payments.client.utils.KycValidator;
import za.co.sb.payments.common.utils.PaymentConstants;
import za.co.sb.payments.cva.utils.instrumentresolver.InstrumentResolverOwnTransfer;
import za.co.sb.payments.fxservice.to.FXRequestTO;
import za.co.sb.payments.fxservice.to.FXResponseTO;
import za.co.sb.payments.instructionservice.to.CuttOffLimitRequestResponseTO;
import za.co.sb.payments.instructionservice.to.InstructionCRUDTO;
import za.co.sb.payments.instructionservice.to.InstrumentTO;
import za.co.sb.payments.instructionservice.to.PaymentAccountTO;
import za.co.sb.payments.instructionservice.to.TransactionCRUDTO;
import za.co.sb.payments.interfacemapper.FxServiceMapper;
import za.co.sb.payments.to.fx.FxProcessorTO;

/**
 * This class contains all the presentation logic of the InterAccount Transfer Transaction.
 *
 */
public abstract class AbstractOwnTransferView extends SBPanel implements PopupAddParentPanel {
    /** Getting the class name **/
    private static final String className = AbstractOwnTransferView.class.getName();

    private static final Logger log = LoggerFactory.getLoggerComponent().getLogger(className);

    // Instance variables.
    SBComboTable3 sbComboTable3;

    private KycValidator kycValidator = new KycValidator();

    protected InstrumentResolverOwnTransfer instrumentResolver = null;

    /**
     * Set when a transfer currency change puts the instruction under FX on both sides.
     */
    public boolean isRateRequestTypeSelected = false;

    // Field declarations.
    /** account combo box listener */
    protected SBComboTable3Listener cboTblAccNumListener = null;

    /** Listener for the 'currency' combobox. */
    protected ItemListener transferCurrencyItemListener = null;

    /** action listener for selecting multiple accounts on the ToPanel. */
    protected ActionListener multipleAccountActionListener = null;

    /** action listener for removing beneficiaries from the ToPanel. */
    protected ActionListener removeBeneficiaryActionListener = null;

    /** Listener for the 'currency details' combobox. */
    protected ItemListener currencyDetailsItemListener = null;

    /** Listener for the Quotation number text field. */
    protected KeyAdapter rateTxtFieldKeyListener = null;

    /** Listener for the quotation number combo box */
    protected ItemListener quotationCboItemListener = null;

    /** Value date Listener. */
    protected PropertyChangeListener valueDateListener = null;

    /** holds the previous value date */
    private Date previousDate = null;

    /**
     * currentDate and previousDate hold the new and old values of the last value-date event that
     * had both.
     */
    private Date currentDate = null;

    /** Listener for the transfer table's model. */
    protected TableModelListener transferTblModelListener = null;

    /** Listener for the total row in the 'pay' table. */
    protected TableModelListener totalRowListener = null;

    /** boolean flag used to indicate whether transfer currencies have been restricted */
    private boolean currenciesRestricted = false;

    /** class variable to store the previous transfer amount */
    protected BigDecimal previousTransferAmount;

    /** class variable to store the current transfer amount */
    protected BigDecimal currentTransferAmount;

    /** Transfer transaction instruction class variable to hold the original instruction object. */
    protected InstructionCRUDTO originalInstruction = null;

    /** changePropertyEvent object used to catch previous and current Transfer Amount */
    protected PropertyChangeListener transferAmountItemListener = null;

    /** flag to indicate whether a new request for deal needs to be booked. */
    protected boolean requestDealBookingFlag = true;

    protected TableModelListener transferTableListener = null;

    protected ItemListener rateRequestListener = null;

    /** Listener for the quotation number combo box */
    protected ItemListener quotationComboBoxListener = null;

    /** Listener for the 'currency details' combobox. */
    protected ItemListener currencyDetailsListener = null;

    protected TableModelListener payTableListener = null;

    /** flag to indicate whether to display the Confirm Message Warning when Rate Request Type has been changed. */
    boolean changeRateRequest = false;

    /**
     * The last prebooked deal response fetched for a single row.
     */
    protected FXResponseTO pBDresponseTO = null;
    /**
     * Keyed by row UniqueColumnID. Cleared on a confirmed debit account change; entries are
     * removed along with their rows.
     */
    protected Map<String, BOPSynthesisDetailsTO> updatedBopSynthesisDetailsTO = new HashMap<>();
    /**
     * When true, add-to-batch is enabled regardless of isAllowedInBatch, unless copying is not
     * allowed.
     */
    private boolean isRepair;
    private AccountExternalDataProvider accountExternalDataProvider;
    protected SBI18NButton addToBatchBtn = null;
    /**
     * Boxed, but must stay non-null, since the add-to-batch checks unbox it in isAllowedInBatch ||
     * isRepair.
     */
    protected Boolean isAllowedInBatch = false;

    /**
     * "" means no instruction-level rate request type was chosen. Only that value skips the change
     * warning.
     */
    protected String previousRateRequestType = null;
    /**
     * Non-null, together with rows in the table, enables per-row rate request handling.
     */
    public String perTransaction = null;
    protected FXRequestTO rfqRequestTO = null;
    protected FXRequestTO pBDRequestTO = null;
    /**
     * The processor most recently built by one of the listeners.
     */
    protected FxProcessorTO fxProcessorTO;
    /**
     * Keys are row UniqueColumnID values, plus "InstructionLevelFX" for instruction-level FX. A
     * non-empty map means FX has been captured.
     */
    protected Map<String, FxProcessorTO> fxResponseHolder = new HashMap<>();

    protected RequestForQouteHelper requestForQouteHelper = new RequestForQouteHelper();

    protected FxWarningMessageEvaluator fxWarningMessageEvaluator = new FxWarningMessageEvaluator();

    /**
     * Keyed by row UniqueColumnID. Holds the last rate request type acted on for that row.
     */
    protected Map<String, String> previouslyCapturedRateRequest = new HashMap<>();

    /**
     * The last valid prebooked deal response fetched at instruction level.
     */
    private FXResponseTO finalPrebookDealValidResponseTO = null;

    protected boolean isSpotValueDateValidationDone = false;

    /** flag indicating whether the spot warning message is currently shown. */
    protected boolean isSpotWrnMsgNeeded = false;
    private ItemListener exchangeRateCheckBxItemListener = null;
    private boolean isFutureDateValidation = false;
    private boolean isPastDate = false;
    /**
     * The value date not to validate again. Null means none is remembered.
     */
    private Date lastSelectedDate = null;
    /**
     * When true, the next value-date event skips the cut-off check. That event clears it.
     */
    private boolean isOnSelectionOfBeneficiary = false;
    /**
     * Set when Request for quote is applied at instruction level.
     */
    protected boolean isRateRequestTypeReset;

    /**
     * One MapStruct mapper, shared by all instances, converts FX request and response TOs for
     * FxProcessorTO.
     */
    private static final FxServiceMapper FX_SERVICE_MAPPER = Mappers.getMapper(FxServiceMapper.class);

    private List<InstrumentTO> instrumentListTO = null;

    /**
     * Sets up the listeners.
     */
    public void setupListeners() {
        /**
         * Listener for the account combo box table.
         */
        cboTblAccNumListener = new SBComboTable3Listener() {
            // Handles a click in the debit account combo table.
            public void comboTableClicked(SBComboTable3 comboTable) {

                // When both the debit and the credit account are of type "CDep", the credit table
                // is emptied first, without confirmation.
                if ("CDep".equalsIgnoreCase(getTransferFromPnl().getSelectedDebitAccountTypeCode()) && getTransferToPnl() != null && "CDep".equalsIgnoreCase(getTransferToPnl().getSelectedAccountTypeCode())) {
                    getTransferToPnl().clearTable();
                }

                // This local list shadows the field of the same name. It holds the instruments the
                // resolver returns for the newly selected debit account.
                List<InstrumentTO> instrumentListTO = DozerMapper.mapList(instrumentResolver.getOwnTransferInstrumentList(getTransferFromPnl().getSelectedAccountId(), null, null), InstrumentTO.class);

                if (instrumentListTO != null) {
                    //show kyc alert flag
                    boolean shouldKycBeValidated = false;

                    for (InstrumentTO itrTO : instrumentListTO) {

                        // One instrument with KycValidation "Y", case ignored, is enough for KYC
                        // validation to apply.
                        if (itrTO != null && (itrTO.getKycValidation() != null && ("Y").equalsIgnoreCase(itrTO.getKycValidation()))) {
                            shouldKycBeValidated = true;
                            break;
                        }
                    }

                    // A failed KYC check resets the combo table, but the handler still carries on
                    // below.
                    if (shouldKycBeValidated && !kycValidator.isKycValidationSuccess(sbComboTable3.getScrollableTable().getSBTable3())) {
                        sbComboTable3.reset();
                    }
                }

                // holds the decision of the user.
                int returnValue = 0;
                // holds options for the dialog box.
                String options[] = null;

                // A CurrencyRateNotDefinedException from any step below ends the handler without a
                // message and skips enableValidComponents.
                try {
                    resetMessage();
                    // The selection is read from the data provider's combo table, not from
                    // sbComboTable3 used for the KYC check. Only a selected row whose model index
                    // differs from the last accepted one is acted on.
                    SBTable3 table = accountExternalDataProvider.getSbComboTable3().getScrollableTable().getSBTable3();
                    // checking if the table has a unique row selected.
                    if (table.getSelectedRow() != -1 &&
                            (table.convertRowIndexToModel(table.getSelectedRow()) != getTransferFromPnl().getPreviouslySelectedAccountRowIndx())) {
                        // When both the BIC country and the account number differ, captured
                        // transfers cannot stay. The user is asked before the grid is cleared.
                        // Otherwise the existing rows are checked against the new account's
                        // instrument.
                        if (!isBicCountrySame() && !isAccountNumberSame()) {
                            if (isGridPopulated()) {
                                // checking if an instruction has been captured from the network and if so the debit account cannot
                                // change.
                                if (originalInstruction != null && originalInstruction.getDebitTransactions().get(0).getRateSource() != null &&
                                        ("Request for quote".equals(PaymentConstants.getRateRequestType(originalInstruction.getDebitTransactions().get(0).getRateSource()))
                                                || "Auto rate".equals(PaymentConstants.getRateRequestType(originalInstruction.getDebitTransactions().get(0).getRateSource())))) {

                                    resetMessage();
                                    showInformationMessage("PAY_ERRnotUpdatetransferAmount");
                                    revertDebitAccount();
                                } else {
                                    options = new String[]{"INIproceed", "INIcancel"};
                                    // show a warning confirming change of account.
                                    returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("WRNdebitAccountBICchangedANDresetAllTransferDetails",
                                            "INIwarning", 0, 2, options);

                                    // Option 0 proceeds. 1 (cancel) and -1 both revert the debit
                                    // account.
                                    if (returnValue == 1 || returnValue == -1) {
                                        revertDebitAccount();
                                    } else {
                                        getTransferToPnl().clearTable();
                                        changeDebitAccountRepopulateTransferCurrencies();
                                        // BOP details are keyed by row, so they are dropped
                                        // together with the rows.
                                        updatedBopSynthesisDetailsTO.clear();
                                    }
                                }
                            } else {
                                // An empty grid needs no confirmation.
                                changeDebitAccountRepopulateTransferCurrencies();
                            }
                        } else {
                            if (isGridPopulated()) {
                                // Getting the current instrument after account number has been selected.
                                InstrumentTO instrumentTO = getCurrentInstrument();
                                // checking if the max number of transactions has been exceeded for the selected instrument.
                                if (instrumentTO == null) {
                                    options = new String[]{"INIproceed", "INIcancel"};
                                    returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("WRNdebitAccountChangeTransferNotValid",
                                            "INIwarning", 0, 2, options);

                                    if (returnValue == 1 || returnValue == -1) {
                                        revertDebitAccount();
                                    } else {
                                        getTransferToPnl().clearTable();
                                        changeDebitAccountRepopulateTransferCurrencies();
                                    }
                                } else {
                                    // Warns only when the rows exceed the maximum. With a maximum
                                    // of 5, 5 rows pass and 6 rows ask to clear the table.
                                    if (instrumentTO.getMaxCreditTransactionsAllowed() < (getTransferToPnl().getTblRowCount().intValue())) {
                                        // warning credit transactions exceeded for instrument.
                                        options = new String[]{"INIproceed", "INIcancel"};
                                        returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("WRNmaxTransactionsExceededANDDeleteTransactions",
                                                "INIwarning", 0, 2, options);

                                        if (returnValue == 1 || returnValue == -1) {
                                            revertDebitAccount();
                                        } else {
                                            getTransferToPnl().clearTable();
                                            repopulateTransferCurrencies();
                                            calculateDebitAmount();
                                            // The row index is stored only on accept paths. Revert
                                            // paths leave it alone, so the next click is compared
                                            // with the last accepted account.
                                            getTransferFromPnl().setPreviousSelectedAccountRowIdx();
                                        }
                                    } else if (debitAccountMatchesACreditAccount()) {
                                        //warn debit and credit accounts are the same.
                                        options = new String[]{"INIproceed", "INIcancel"};
                                        returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("WRNdebitCreditAccountSame",
                                                "INIwarning", 0, 2, options);

                                        if (returnValue == 1 || returnValue == -1) {
                                            revertDebitAccount();
                                        } else {
                                            getTransferToPnl().clearTable();
                                            repopulateTransferCurrencies();
                                            calculateDebitAmount();
                                            getTransferFromPnl().setPreviousSelectedAccountRowIdx();
                                        }
                                    } else {
                                        // When currency details are not required, the account
                                        // change is reverted without a message.
                                        if (currencyDetailsRequired()) {
                                            restrictTransferCurrencies();
                                            calculateDebitAmount();
                                            getTransferFromPnl().setPreviousSelectedAccountRowIdx();
                                        } else {
                                            revertDebitAccount();
                                        }
                                    }
                                }
                            } else {
                                if (currencyDetailsRequired()) {
                                    repopulateTransferCurrencies();
                                    calculateDebitAmount();
                                    getTransferFromPnl().setPreviousSelectedAccountRowIdx();
                                } else {
                                    revertDebitAccount();
                                }
                            }
                        }

                        // Runs after every branch above, revert paths included. It selects the
                        // base currency of the ordering account resolved for whichever account is
                        // then selected.
                        if (getTransferFromPnl().getSelectedAccountId() != null) {
                            PaymentAccountTO paymentAccTo = null;
                            paymentAccTo = DozerMapper.map(instrumentResolver.getOrderingAccount(getTransferFromPnl().getSelectedAccountId()), PaymentAccountTO.class);
                            getTransferFromPnl().getTransferCurrencyCmbox().setSelectedItem(paymentAccTo.getBaseCurrencyCode());
                        }
                    }
                    // Enabling or disabling relevant components
                    enableValidComponents();
                } catch (CurrencyRateNotDefinedException crnde) {
                }
            }
        };

        /**
         * Listener for the 'transfer currency' combo box.
         */
        transferCurrencyItemListener = new ItemListener() {
            @Override
            public void itemStateChanged(final ItemEvent itemEvent) {
                try {
                    // The check below acts only on a non-null currency that differs from the
                    // previously selected one, on select or deselect events.
                    resetMessage();
                    // checking if an item has been selected.
                    if (getTransferFromPnl().getSelectedTransferCurrency() != null && (!getTransferFromPnl().getSelectedTransferCurrency()
                            .equals(getTransferFromPnl().getPreviouslySelectedTransferCurrency())) && (itemEvent.getStateChange() == ItemEvent.DESELECTED || itemEvent.getStateChange() == ItemEvent.SELECTED)) {

                        if (currencyDetailsRequired()) {
                            // holds the decision of the user
                            int returnValue = 0;
                            // holds options for the dialog box
                            String options[] = null;

                            // This warning only informs. It is shown before any decision is asked
                            // for.
                            if (isGridPopulated()) {
                                // warning that the transfer currency change affects the currency details.
                                SBI18NDisplayDialog.showI18NMessageDialog("WRNtransferCurrencyChangedANDFECValid",
                                        "INIwarning");
                                InstrumentTO instrumentTO = getCurrentInstrument();
                                if (instrumentTO != null) {
                                    // checking if an instruction has been captured from the network and if so the currency cannot change.
                                    if (originalInstruction != null && originalInstruction.getDebitTransactions().get(0).getRateSource() != null &&
                                            ("Request for quote".equals(PaymentConstants.getRateRequestType(originalInstruction.getDebitTransactions().get(0).getRateSource()))
                                                    || "Auto rate".equals(PaymentConstants.getRateRequestType(originalInstruction.getDebitTransactions().get(0).getRateSource())))) {

                                        resetMessage();
                                        showInformationMessage("PAY_ERRnotUpdatetransferCurrency");

                                        repaint();
                                        revalidate();

                                        revertTransferCurrency();
                                        TransactionCRUDTO debitTransactionCRUDTO = originalInstruction.getDebitTransactions().get(0);

                                        String debitAmountString = CurrencyDetails.getInstance().getFormattedAmount(debitTransactionCRUDTO.getAccountCurrencyAmount().toString(),
                                                debitTransactionCRUDTO.getAccountCurrency());

                                        // Shown as the formatted account-currency amount followed
                                        // by the currency in brackets, e.g. a USD debit ends in "
                                        // (USD)". Row 0 of the single debit table gets the same
                                        // amount and currency.
                                        getTransferFromPnl().getDebitAmountTxt().setText(debitAmountString + " (" + debitTransactionCRUDTO.getAccountCurrency() + ")");
                                        getTransferFromPnl().getTransferFromSingleDebitTblModel().setAbsoluteValueAt(debitAmountString, 0, "TransferAmount");
                                        getTransferFromPnl().getTransferFromSingleDebitTblModel().setAbsoluteValueAt(debitTransactionCRUDTO.getAccountCurrency(), 0, "DebitCurrency");
                                    } else {
                                        // Here a row count equal to the maximum is allowed, and
                                        // only the amounts are cleared. With a maximum of 5, 5
                                        // rows keep their rows; 6 rows lose the whole table.
                                        if (instrumentTO.getMaxCreditTransactionsAllowed() >= getTransferToPnl().getTblTransfers().getSBAbstractTable3().getRowCount()) {

                                            options = new String[]{"INIproceed", "INIcancel"};
                                            returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("WRNtransferCurrencyChangedANDclearTranferAmounts",
                                                    "INIwarning", 0, 2, options);

                                            if (returnValue == 1 || returnValue == -1) {
                                                revertTransferCurrency();
                                            } else {
                                                getTransferToPnl().clearTransferAmounts();
                                                changeTransferCurrency();
                                            }
                                        } else {
                                            options = new String[]{"INIproceed", "INIcancel"};
                                            returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("WRNmaxTransactionsExceededANDDeleteTransactions",
                                                    "INIwarning", 0, 2, options);

                                            if (returnValue == 1 || returnValue == -1) {
                                                revertTransferCurrency();
                                            } else {
                                                getTransferToPnl().clearTable();
                                                changeTransferCurrency();
                                            }
                                        }
                                    }
                                } else {
                                    options = new String[]{"INIproceed", "INIcancel"};
                                    returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("WRNinvalidTransferCurrencyForTransfer",
                                            "INIwarning", 0, 2, options);

                                    if (returnValue == 1 || returnValue == -1) {
                                        revertTransferCurrency();
                                    } else {
                                        getTransferToPnl().clearTable();
                                        changeTransferCurrency();
                                    }
                                }
                            } else {
                                changeTransferCurrency();
                            }
                            enableValidComponents();
                            // Once the currency is accepted and FX applies on both sides,
                            // instruction-level FX is assumed and the currency panel is set up
                            // again.
                            if (isTransactionFxApplicableOnBoth()) {
                                setEntireInstruction("EntireInstruction");
                                isRateRequestTypeSelected = true;
                                getCurrencyDetailsPnl().initializeForSA("InterAccountTransfer");
                            }
                        } else {
                            // When currency details are not required, the change is reverted
                            // without a dialog.
                            revertTransferCurrency();
                            enableValidComponents();
                        }
                    }
                    // Runs on every event, including those the check above ignores.
                    setTransferCurrency();
                } catch (CurrencyRateNotDefinedException crnde) {
                }
            }
        };

        currencyDetailsItemListener = new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent itemEvent) {

                // Only used when FX is not applicable on both. Otherwise every event is ignored.
                if (!isTransactionFxApplicableOnBoth()) {
                    if (itemEvent.getStateChange() == ItemEvent.SELECTED) {
                        String selectedRateRequestType = getCurrencyDetailsPnl().getFxType().getSelectedItem().toString();
                        // setting the index of the fxType as the previously selected index.
                        getCurrencyDetailsPnl().setPreviousSelectedFxTypeIndex();

                        ChangeRateRequestType(selectedRateRequestType);

                        if (originalInstruction != null) {
                            TransactionCRUDTO transactionCRUDTO = originalInstruction.getDebitTransactions().get(0);
                            // if a rate source is not null then.
                            if (transactionCRUDTO.getRateSource() != null) {
                                // holds the value of the rate request type.
                                String rateRequestType = PaymentConstants.getRateRequestType(transactionCRUDTO.getRateSource().toString().trim());
                                // checking if the selected value and the originally captured value are the same.
                                if (!rateRequestType.equalsIgnoreCase(selectedRateRequestType)) {
                                    // A rate captured from the network (Request for quote or Auto
                                    // rate) cannot be changed. The original type is selected again
                                    // and requestDealBookingFlag set back to true. Choosing one of
                                    // those two types over another original type sets the flag to
                                    // false.
                                    if ("Request for quote".equalsIgnoreCase(rateRequestType) ||
                                            "Auto rate".equalsIgnoreCase(rateRequestType)) {
                                        // warn the user that a rate captured from the network cannot be changed.
                                        resetMessage();
                                        showInformationMessage("PAY_ERRnotUpdateRate");

                                        // reset the rate request type to previously captured rate request type.
                                        getCurrencyDetailsPnl().getFxType().setSelectedItem(rateRequestType);
                                        // request has not changed.
                                        requestDealBookingFlag = true;
                                    } else if ("Request for quote".equalsIgnoreCase(selectedRateRequestType) ||
                                            "Auto rate".equalsIgnoreCase(selectedRateRequestType)) {
                                        // setting the flag to show that it is an indirect request (network).
                                        requestDealBookingFlag = false;
                                    }
                                }
                            }
                        } else {
                            // Without an original instruction, only the two network types clear
                            // the flag. Other types leave it as it was.
                            if ("Request for quote".equalsIgnoreCase(selectedRateRequestType) ||
                                    "Auto rate".equalsIgnoreCase(selectedRateRequestType)) {
                                // setting the flag to show that it is an indirect request (network).
                                requestDealBookingFlag = false;
                            }
                        }
                        // finally need to calculate the debit amount.
                        calculateDebitAmount();
                        recalculateCreditAmountColumn();
                    } else {
                        // On deselection, with the currency tab enabled, the indicative panel is
                        // shown with an empty rate.
                        if (getTabbedPane().isEnabledAt(1)) {
                            getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().setVisible(true);
                            getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().getRateTxt().setText("");
                        }
                    }

                }
            }
        };
        /**
         * Listener for the quotation number combo box
         */
        quotationComboBoxListener = new ItemListener() {
            // Only a selection whose index differs from the recorded one recalculates. The index
            // is recorded first.
            @Override
            public void itemStateChanged(ItemEvent itemEvent) {
                int currentSelectedIdx = getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().getQuotationCmbox().getSelectedIndex();
                if (itemEvent.getStateChange() == ItemEvent.SELECTED &&
                        (getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().getPreviousQuotationIndex() != currentSelectedIdx)) {
                    // setting the previous selected index.
                    getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().setPreviousQuotationIndex();
                    // finally need to calculate the debit amount.
                    calculateDebitAmount();
                }
            }
        };
        // Unlike currencyDetailsItemListener, this listener does not check
        // isTransactionFxApplicableOnBoth.
        currencyDetailsListener = new ItemListener() {
            public void itemStateChanged(ItemEvent itemEvent) {

                if (itemEvent.getStateChange() == ItemEvent.SELECTED) {
                    // holds the selected rate request type.
                    String selectedRateRequestType = getCurrencyDetailsPnl().getFxType().getSelectedItem().toString();
                    // setting the index of the fxType as the previously selected index.
                    getCurrencyDetailsPnl().setPreviousSelectedFxTypeIndex();

                    if ("Pre booked deal".equalsIgnoreCase(selectedRateRequestType)) {
                        getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().setVisible(true);
                        getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().setVisible(false);
                        // The quotation listener is removed while the combo is refilled, so
                        // refilling does not run calculateDebitAmount through it. Adding it back
                        // afterwards keeps exactly one registration however often this runs.
                        getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().getQuotationCmbox().removeItemListener(quotationComboBoxListener);
                        getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().populateQuotationCmbox(getTransferFromPnl().getSelectedTransferCurrency(),
                                getTransferFromPnl().getSelectedAccountCurrency());
                        getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().getQuotationCmbox().addItemListener(quotationComboBoxListener);
                        getCurrencyDetailsPnl().getCurrencyDetailsAutoRateHelpPnl().setVisible(false);
                        getCurrencyDetailsPnl().getCurrencyDetailsRequestHelpPnl().setVisible(false);

                    } else if ("Indicative rate".equalsIgnoreCase(selectedRateRequestType)) {
                        getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().setVisible(true);
                        getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().setVisible(false);
                        getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().populateSpotRate(getTransferFromPnl().getSelectedTransferCurrency(),
                                getTransferFromPnl().getSelectedAccountCurrency(), getTransferFromPnl().getSelectedAccountBankCode());
                        getCurrencyDetailsPnl().getCurrencyDetailsAutoRateHelpPnl().setVisible(false);
                        getCurrencyDetailsPnl().getCurrencyDetailsRequestHelpPnl().setVisible(false);
                        getCurrencyDetailsPnl().getCurrencyDetailsExchangeRateInfoPnl().setVisible(false);
                    } else if ("Request for quote".equalsIgnoreCase(selectedRateRequestType)) {

                        getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().setVisible(false);
                        getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().setVisible(false);
                        getCurrencyDetailsPnl().getCurrencyDetailsAutoRateHelpPnl().setVisible(false);
                        getCurrencyDetailsPnl().getCurrencyDetailsRequestHelpPnl().setVisible(true);
                        getCurrencyDetailsPnl().getCurrencyDetailsExchangeRateInfoPnl().setVisible(false);

                    } else if ("Auto rate".equalsIgnoreCase(selectedRateRequestType)) {

                        getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().setVisible(false);
                        getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().setVisible(false);
                        getCurrencyDetailsPnl().getCurrencyDetailsRequestHelpPnl().setVisible(false);
                        getCurrencyDetailsPnl().getCurrencyDetailsAutoRateHelpPnl().setVisible(true);
                        getCurrencyDetailsPnl().getCurrencyDetailsExchangeRateInfoPnl().setVisible(false);

                    } else if ("Exchange rate Information".equalsIgnoreCase(selectedRateRequestType)) {

                        getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().setVisible(false);
                        getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().setVisible(false);
                        getCurrencyDetailsPnl().getCurrencyDetailsRequestHelpPnl().setVisible(false);
                        getCurrencyDetailsPnl().getCurrencyDetailsAutoRateHelpPnl().setVisible(false);

                    }

                    if (originalInstruction != null) {
                        TransactionCRUDTO transactionCRUDTO = originalInstruction.getDebitTransactions().get(0);
                        // if a rate source is not null then.
                        if (transactionCRUDTO.getRateSource() != null && !"---".equals(transactionCRUDTO.getRateSource())) {
                            // holds the value of the rate request type.
                            String rateRequestType = PaymentConstants.getRateRequestType(transactionCRUDTO.getRateSource().toString().trim());
                            // checking if the selected value and the originally captured value are the same.
                            if (!rateRequestType.equalsIgnoreCase(selectedRateRequestType)) {
                                if ("Request for quote".equalsIgnoreCase(rateRequestType) ||
                                        "Auto rate".equalsIgnoreCase(rateRequestType)) {
                                    // warn the user that a rate captured from the network cannot be changed.
                                    resetMessage();
                                    showInformationMessage("PAY_ERRnotUpdateRate");

                                    // reset the rate request type to previously captured rate request type.
                                    getCurrencyDetailsPnl().getFxType().setSelectedItem(rateRequestType);
                                    // request has not changed.
                                    requestDealBookingFlag = true;
                                } else if ("Request for quote".equalsIgnoreCase(selectedRateRequestType) || "Auto rate".equalsIgnoreCase(selectedRateRequestType)) {
                                    // setting the flag to show that it is an indirect request (network).
                                    requestDealBookingFlag = false;
                                }
                            }
                        } else {
                            if ("Request for quote".equalsIgnoreCase(selectedRateRequestType) ||
                                    "Auto rate".equalsIgnoreCase(selectedRateRequestType)) {
                                // setting the flag to show that it is an indirect request (network).
                                requestDealBookingFlag = false;
                            }
                        }
                    }
                } else {
                    if (getTabbedPane().isEnabledAt(1)) {
                        getCurrencyDetailsPnl().getCurrencyDetailsRequestHelpPnl().setVisible(false);
                        getCurrencyDetailsPnl().getCurrencyDetailsAutoRateHelpPnl().setVisible(false);
                        getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().setVisible(false);
                        getCurrencyDetailsPnl().getCurrencyDetailsExchangeRateInfoPnl().setVisible(false);
                        getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().setVisible(true);
                        getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().getRateTxt().setText("");
                    }
                }

                // The debit amount needs the account currency. Recalculation is skipped while none
                // is selected.
                if (getTransferFromPnl().getSelectedAccountCurrency() != null) {
                    calculateDebitAmount();
                }
            }
        };

        /**
         * Listener for the rate request type combo box.
         */
        rateRequestListener = new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    String selectedRateRequestType = getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRateRequestType().getSelectedItem().toString();
                    // Reset on every selection. It becomes true only when the warning dialog
                    // approves the change.
                    changeRateRequest = false;

                    // Null when there is no current instrument. The evaluator receives it as is.
                    String gmContactDetails = (getCurrentInstrument() != null) ? getCurrentInstrument().getGmContactdetails() : null;

                    if (("Exchange rate Information").equalsIgnoreCase(selectedRateRequestType)) {

                        // The warning is asked only when moving from a different type. An empty
                        // previous type means nothing was chosen yet, so no warning is asked. Only
                        // "" counts as empty; null does not.
                        if (!("Exchange rate Information").equalsIgnoreCase(previousRateRequestType) && !("").equalsIgnoreCase(previousRateRequestType)) {
                            changeRateRequest = fxWarningMessageEvaluator
                                    .warningRateRequestTypeChange(previousRateRequestType, gmContactDetails, originalInstruction);
                        }

                        // Also reached when the newly selected type equals the previous one, since
                        // no warning is asked then. The previous type is then set again and its
                        // panel shown.
                        if (!changeRateRequest && !("").equalsIgnoreCase(previousRateRequestType)) {
                            // reset the rate request type to previously selected rate request type.
                            getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRateRequestType().setSelectedItem(previousRateRequestType);
                            getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getExchangeRateInfoPanel().setVisible(true);

                        } else {
                            getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getCurrencyDetailsTopPanel().setVisible(false);
                            getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getPreBookedCurrencyDetails(null).setVisible(false);
                            getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getCurrencyDetailsRFQSA().setVisible(false);
                            getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getExchangeRateInfoPanel().setVisible(true);

                            previousRateRequestType = selectedRateRequestType;
                            calculateDebitAmount();
                            // Instruction-level FX is stored under "InstructionLevelFX", which
                            // makes fxResponseHolder non-empty. The value date and transfer amount
                            // listeners treat a non-empty holder as FX captured.
                            fxProcessorTO = getFxProcessorCreator();
                            fxProcessorTO.setFxTypeIdentifier(selectedRateRequestType);
                            fxProcessorTO.setInstructionLevelPayment(true);
                            fxResponseHolder.put("InstructionLevelFX", fxProcessorTO);

                        }

                    } else if (("Request for quote").equalsIgnoreCase(selectedRateRequestType)) {
                        // executes only if a rate request type is selected and changed.
                        if (!("Request for quote").equalsIgnoreCase(previousRateRequestType) && !("").equalsIgnoreCase(previousRateRequestType)) {
                            changeRateRequest = fxWarningMessageEvaluator
                                    .warningRateRequestTypeChange(previousRateRequestType, gmContactDetails, originalInstruction);

                        }
                        // executes only if change request has been denied and a rate request type has been previously selected.

                        if (!changeRateRequest && !("").equalsIgnoreCase(previousRateRequestType)) {
                            // reset the rate request type to previously selected rate request type.
                            getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRateRequestType().setSelectedItem(previousRateRequestType);
                            getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getCurrencyDetailsTopPanel().setVisible(true);
                            getCurrencyDetailsPnl().getCurrencyDetailsRealTime().gethelpLbl().setVisible(true);
                        } else {
                            // applying the newly selected rate request type.
                            isRateRequestTypeReset = true;
                            getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getCurrencyDetailsTopPanel().setVisible(true);
                            getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getPreBookedCurrencyDetails(null).setVisible(false);
                            getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getExchangeRateInfoPanel().setVisible(false);
                            getCurrencyDetailsPnl().getCurrencyDetailsRealTime().gethelpLbl().setVisible(true);
                            getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getExchangeRateInfoCheckBox().setVisible(false);
                            getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getCurrencyDetailsTopPanel1().setVisible(false);
                            getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getCurrencyDetailsRFQSA().setVisible(false);
                            previousRateRequestType = selectedRateRequestType;
                            calculateDebitAmount();
                            fxProcessorTO = getFxProcessorCreator();
                            fxProcessorTO.setFxTypeIdentifier(selectedRateRequestType);
                            fxProcessorTO.setInstructionLevelPayment(true);
                            fxResponseHolder.put("InstructionLevelFX", fxProcessorTO);
                        }

                    } else if (("Pre booked deal").equalsIgnoreCase(selectedRateRequestType)) {

                        if (!("Pre booked deal").equalsIgnoreCase(previousRateRequestType) && !("").equalsIgnoreCase(previousRateRequestType)) {
                            changeRateRequest = fxWarningMessageEvaluator
                                    .warningRateRequestTypeChange(previousRateRequestType, gmContactDetails, originalInstruction);
                        }

                        if (!changeRateRequest && !("").equalsIgnoreCase(previousRateRequestType)) {
                            // reset the rate request type to previously selected rate request type.
                            getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRateRequestType().setSelectedItem(previousRateRequestType);
                            getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getPreBookedCurrencyDetails(null).setVisible(true);
                            getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getCurrencyDetailsTopPanel().setVisible(true);
                            SBAbstractTable3 table = getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getPreBookedCurrencyDetails(null).getPrebookedDealTbl(null).getSBAbstractTable3();

                            int rowCount = table.getRowCount();

                            // On revert, every utilisation amount in the prebooked deal table is
                            // blanked.
                            for (int row = 0; row < rowCount; row++) {
                                getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getPreBookedCurrencyDetails(null).getPrebookedDealTbl(null).getSBTable3().setValueAt("", row, "UtilisationAmount");
                            }
                        } else {
                            // Cleared so the deal request is prepared afresh rather than from an
                            // earlier one.
                            pBDRequestTO = null;
                            FXRequestTO preparedPBDRequestTO = preparePBDRequestTO(pBDRequestTO);
                            FXResponseTO pBDResponseTO = fxCall(preparedPBDRequestTO);
                            // The panels and previousRateRequestType change only on a valid deal
                            // response. Otherwise the combo keeps showing "Pre booked deal" while
                            // previousRateRequestType keeps the old type.
                            if (pBDResponseTO != null && pBDResponseTO.isValidResponse()) {
                                finalPrebookDealValidResponseTO = pBDResponseTO;
                                getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getExchangeRateInfoCheckBox().setSelected(false);
                                getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getCurrencyDetailsTopPanel().setVisible(true);
                                getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getPreBookedCurrencyDetails(null).setTotalTransferAmount(getTransferToPnl().getTransferAmountTotal());
                                getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getPreBookedCurrencyDetails(null).setTransferCurrency(getTransferCurrency());
                                getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getPreBookedCurrencyDetails(pBDResponseTO).setVisible(true);
                                getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getPreBookedCurrencyDetails(pBDResponseTO).getHelpLabel().setText(Internationalizer.getInstance().retrieveValue("INIdefaultMessagePreBooked",
                                        new String[]{fxWarningMessageEvaluator.getGMConactNumber(getCurrentInstrument().getGmContactdetails())}));
                                getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getExchangeRateInfoCheckBox().setVisible(true);
                                getCurrencyDetailsPnl().getCurrencyDetailsRealTime().gethelpLbl().setVisible(false);
                                getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getCurrencyDetailsRFQSA().setVisible(false);
                                getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getCurrencyDetailsTopPanel1().setVisible(true);
                                getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getExchangeRateInfoPanel().setVisible(false);

                                previousRateRequestType = selectedRateRequestType;
                                calculateDebitAmount();
                                fxProcessorTO = getFxProcessorCreator();
                                fxProcessorTO.setFxTypeIdentifier(selectedRateRequestType);
                                fxProcessorTO.setInstructionLevelPayment(true);
                                fxResponseHolder.put("InstructionLevelFX", fxProcessorTO);
                            }
                        }
                    } else {
                        // A blank or unknown type hides every FX panel and records "", so the next
                        // choice is applied without a warning.
                        getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getCurrencyDetailsTopPanel().setVisible(false);
                        getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getExchangeRateInfoPanel().setVisible(false);
                        getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getPreBookedCurrencyDetails(null).setVisible(false);
                        getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getCurrencyDetailsRFQSA().setVisible(false);
                        previousRateRequestType = "";
                    }

                    // Shown for every selected type, including the blank one.
                    getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRateRequestTypeField().setVisible(true);

                } else if (e.getStateChange() == ItemEvent.DESELECTED) {
                    // Deselection hides every real-time FX panel, clears the information text and
                    // unticks the exchange rate info box.
                    getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getExchangeRateInfoPanel().setVisible(false);
                    getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getExchangeRateInfoPanel().getScrollPane().setText(null);
                    getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getCurrencyDetailsTopPanel().setVisible(false);
                    getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getPreBookedCurrencyDetails(null).setVisible(false);
                    getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getCurrencyDetailsRFQSA().setVisible(false);
                    getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getExchangeRateInfoCheckBox().setSelected(false);
                }
            }
        };

        /**
         * Value date Listener.
         */
        valueDateListener = new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getPropertyName().equalsIgnoreCase("value")) {
                    if (evt.getSource().equals(getDetailsPnl().getValueDateTxt().getTxtDate())) {
                        // Events with a null old or new value are ignored, so setting the first
                        // date from empty does no validation.
                        if (evt.getNewValue() != null && evt.getOldValue() != null) {
                            currentDate = parseDate(evt.getNewValue().toString());
                            previousDate = parseDate(evt.getOldValue().toString());
                            // A past date skips the FX checks below.
                            isPastDate = getFutureDateValidatorHelper().showWarningMessageForPastDate(currentDate);
                            getFutureDateValidatorHelper().disableValueDate(getDetailsPnl().getValueDateTxt(), getCurrentInstrument());

                            // Value-date-day validation applies only to instruments with "Yes". A
                            // ParseException is logged and the rest of the handler still runs.
                            if (getCurrentInstrument() != null && "Yes".equalsIgnoreCase(getCurrentInstrument().getValueDateDaysCheck())) {

                                try {
                                    enableValueDateValidation(null);
                                } catch (ParseException e) {
                                    log.logp(Level.SEVERE, className, "ValueDateListener", CommonLogUtil.stack2string(e));
                                }
                            }
                            // Any date change after spot validation clears the spot warning and
                            // its highlight.
                            if (isSpotValueDateValidationDone && isSpotWrnMsgNeeded) {
                                resetMessage();
                                getDetailsPnl().getValueDateTxt().getTxtDate().setBackground(Color.WHITE);
                                isSpotWrnMsgNeeded = false;
                            }
                            // FX-related date checks apply only to instruments with TransactionFx
                            // "Both" and a date that is not in the past.
                            if (!isPastDate && !isFutureDateValidation && getCurrentInstrument() != null && "Both".equalsIgnoreCase(getCurrentInstrument().getTransactionFx())) {
                                List<Data> dataList = getTransferToPnl().getTblTransfers().getSBAbstractTable3().getTableModel().getData();
                                // no FX captured and no rate request type selected: only the cut-off is checked.
                                //Enter into else block if at least one row of transfer is fx captured by user
                                if (fxResponseHolder.isEmpty() && (getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRateRequestType().getSelectedItem() == null || ("").equalsIgnoreCase(getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRateRequestType().getSelectedItem().toString()))) {
                                    // checking the cut-off only when the date differs from the last corrected value date
                                    if (!isOnSelectionOfBeneficiary && (lastSelectedDate == null || !getFutureDateValidatorHelper().isDateOnlyEqual(currentDate, lastSelectedDate))) {
                                        // Checked only when no beneficiary selection is in
                                        // progress and the date differs, ignoring time, from the
                                        // remembered corrected date. The corrected value date
                                        // returned by the check is remembered, so a later change
                                        // to exactly that date is not checked again. A null
                                        // response leaves nothing remembered.
                                        CuttOffLimitRequestResponseTO cuttOffLimitRequestResponseTO = checkTransactionwithinCutOff(dataList, false);
                                        lastSelectedDate = (cuttOffLimitRequestResponseTO != null) ? cuttOffLimitRequestResponseTO.getCorrectedValueDate() : null;
                                    } else {
                                        lastSelectedDate = null;
                                    }

                                } else {
                                    //check the previous value to enter date in cutoff and check blocked limit validation
                                    if ((lastSelectedDate == null || currentDate.compareTo(lastSelectedDate) != 0) && currentDate.compareTo(previousDate) != 0) {
                                        // Asked only when the new date differs exactly (compareTo,
                                        // time included) from both lastSelectedDate and the old
                                        // value. The no-FX branch above compares on the date
                                        // alone. returnValue 1 or -1 keeps the old date; 0
                                        // proceeds.
                                        int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNchngVD", "INIwarning", 0,
                                                2, PaymentConstants.getProceedCancelOptions());
                                        if (returnValue == 1 || returnValue == -1) {
                                            // Selection of cancel button
                                            lastSelectedDate = previousDate;
                                            // lastSelectedDate was set to previousDate just before
                                            // this restore. Any value event the restore raises
                                            // therefore has currentDate equal to lastSelectedDate
                                            // and does not ask again.
                                            getDetailsPnl().getValueDateTxt().setSelectedDate(previousDate);
                                        } else {
                                            // For a prebooked deal, the deal request is rebuilt
                                            // and the new date validated against the deals before
                                            // the cut-off check.
                                            if ("Pre booked deal".equalsIgnoreCase((String) getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRateRequestType().getSelectedItem())) {
                                                getCurrencyDetailsPnl().getCurrencyDetailsRealTime().setpBRequestTO(preparePBDRequestTO(pBDRequestTO));
                                                getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getPreBookedCurrencyDetails(null).setValueDate(FxHelper.getDateformat().format(currentDate));
                                                getCurrencyDetailsPnl().getCurrencyDetailsRealTime().validateValueDateAgainstDeals();
                                            }
                                            checkTransactionwithinCutOff(dataList, false);
                                            lastSelectedDate = null;
                                        }
                                    }
                                }
                            }
                        }
                        // Cleared after every value event from the date field, whatever its old
                        // and new values. The beneficiary-selection flag therefore suppresses at
                        // most one cut-off check.
                        isOnSelectionOfBeneficiary = false;
                    }
                }
            }
        };
        /**
         * Listener for the quotation number combo box
         */
        quotationCboItemListener = new ItemListener() {
            // Recalculates on every item event, deselection included.
            public void itemStateChanged(ItemEvent itemEvent) {

                calculateDebitAmount();

                recalculateCreditAmountColumn();

            }
        };
        // Recalculates on every key release in the rate field.
        rateTxtFieldKeyListener = new KeyAdapter() {

            @Override
            public void keyReleased(KeyEvent released) {
                calculateDebitAmount();

                recalculateCreditAmountColumn();

            }

        };
        /**
         * Listener for the payments table model.
         */
        transferTblModelListener = new TableModelListener() {

            @Override
            public void tableChanged(TableModelEvent tableModelEvent) {
                try {
                    resetMessage();
                    // Column 4 is a model index from the event. Whole-row updates report -1 and do
                    // not match, so here only amount edits and inserts recalculate. Deletes
                    // recalculate in the insert/delete block below, and inserts recalculate in
                    // both places.
                    if ((tableModelEvent.getType() == TableModelEvent.UPDATE || tableModelEvent.getType() == TableModelEvent.INSERT
                            || tableModelEvent.getType() == TableModelEvent.DELETE)) {
                        // recalculating the credit amounts when the amount column changes or a row is inserted
                        if ((tableModelEvent.getColumn() == 4) || tableModelEvent.getType() == TableModelEvent.INSERT) {
                            // recalculates the credit column amount.
                            recalculateCreditAmountColumn();
                        }
                    }

                    // checking if the change effected is the deletion or insert of a row.
                    if (tableModelEvent.getType() == TableModelEvent.INSERT || tableModelEvent.getType() == TableModelEvent.DELETE) {
                        // holds the total row count.
                        int tableRowCount = getTransferToPnl().getTblRowCount();

                        // With rows present, submit is enabled. Add-to-batch follows
                        // isAllowedInBatch or isRepair and is forced off when copying is not
                        // allowed; the same rule is repeated in the other table listeners.
                        if (tableRowCount > 0) {
                            getSubmitBtn().setEnabled(true);
                            if (addToBatchBtn != null) {
                                addToBatchBtn.setEnabled(isAllowedInBatch || isRepair);
                                if (!isCanCopy())
                                    addToBatchBtn.setEnabled(false);
                            }
                        } else {
                            // An emptied table lifts the currency restriction. The full list of
                            // account currencies is restored and the selected currency kept.
                            getSubmitBtn().setEnabled(false);
                            // checking if the table has been reset and if so reset the transfer currency restriction.
                            if (currenciesRestricted) {
                                // saving the currently selected transfer currency.
                                String selectedItem = getTransferFromPnl().getSelectedTransferCurrency();
                                // setting the available transfer currencies (which is all the account currencies).
                                changeDebitAccountRepopulateTransferCurrencies();
                                // restoring the previously selected transfer currency.
                                getTransferFromPnl().getTransferCurrencyCmbox().setSelectedItem(selectedItem);
                                // resetting the transfer currencies restricted flag.
                                currenciesRestricted = false;
                            }
                        }

                        // Credit column handling applies only while a single debit account is in
                        // use.
                        if (getMultipleAcctSelected() != true) {
                            enableCreditColumn();
                            enableCurrencyDetailsForCreditAccount();
                        }

                        recalculateCreditAmountColumn();
                    }

                    // Enabling or disabling relevant components
                    enableValidComponents();
                    // More than one row in the from table disables account selection on the to
                    // panel. Nothing here enables it again.
                    if (getTransferFromPnl().getTblTransfers1().getSBAbstractTable3().getRowCount() > 1) {

                        getTransferToPnl().getBtnSelectAccounts().setEnabled(false);
                    }
                } catch (CurrencyRateNotDefinedException crnde) {
                }
            }
        };

        totalRowListener = new TableModelListener() {
            @Override
            public void tableChanged(final TableModelEvent tableModelEvent) {
                // Only updates of the total row recalculate the debit amount. The batch button is
                // rechecked on every event.
                if (tableModelEvent.getType() == TableModelEvent.UPDATE) {
                    calculateDebitAmount();
                }
                if (addToBatchBtn != null) {
                    addToBatchBtn.setEnabled(isAllowedInBatch || isRepair);
                    if (!isCanCopy())
                        addToBatchBtn.setEnabled(false);
                }
            }
        };

        transferAmountItemListener = new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent event) {
                // Editing column and row are view indexes and are -1 when no cell is being edited.
                int column = getTransferToPnl().getTblTransfers().getSBAbstractTable3().getEditingColumn();
                int row = getTransferToPnl().getTblTransfers().getSBAbstractTable3().getEditingRow();

                // An event whose new value is the currency editor marks the start of an edit. The
                // amount held then is kept as previousTransferAmount, and the cancel path below
                // writes it back.
                if (event.getNewValue() != null && event.getNewValue() instanceof SBCurrencyEditor3) {
                    previousTransferAmount = (BigDecimal) ((SBCurrencyEditor3) event.getNewValue()).getCellEditorValue();
                }
                // column > 0 skips both "not editing" (-1) and the first column.
                if (column > 0) {
                    // The column is found by its header text, so the check follows the transfer
                    // amount column wherever it is shown.
                    if ("Transfer amount".equalsIgnoreCase(getTransferToPnl().getTblTransfers().getSBAbstractTable3().getColumnName(column))) {

                        if (isGridPopulated()) {
                            InstrumentTO instr = getCurrentInstrument();

                            if (instr != null && originalInstruction != null) {

                                // checking if an auto rate transfer has been done from the network, in which case the transfer
                                // amounts are restored.
                                TransactionCRUDTO transactionCRUDTO = originalInstruction.getDebitTransactions().get(0);
                                // if a rate source is not null then.
                                if (transactionCRUDTO.getRateSource() != null) {
                                    // holds the value of the rate request type.
                                    String rateRequestType = PaymentConstants.getRateRequestType(transactionCRUDTO.getRateSource().toString().trim());
                                    // Amounts of an instruction captured from the network with
                                    // Auto rate cannot be edited, so each row gets its original
                                    // credit amount back.
                                    if (("Auto rate").equalsIgnoreCase(rateRequestType)) {
                                        List<TransactionCRUDTO> creditTransactionCRUDTO = originalInstruction.getCreditTransactions();

                                        // The loop runs only when there are no more rows than
                                        // original credit transactions. With 3 rows and 2
                                        // originals it does not run and nothing is restored.
                                        // Otherwise every row is set back to its original amount,
                                        // changed or not.
                                        for (int i = 0; i < getTransferToPnl().getTblTransfers().getSBAbstractTable3().getRowCount() && (getTransferToPnl().getTblTransfers().getSBAbstractTable3().getRowCount() <= creditTransactionCRUDTO.size()); i++) {
                                            resetMessage();
                                            TransactionCRUDTO transactionCRUDTO1 = creditTransactionCRUDTO.get(i);

                                            // Amounts are compared as text: the original amount
                                            // formatted by CurrencyDetails against the cell's
                                            // toString, ignoring case. Both must be in the same
                                            // format for an unchanged amount to match.
                                            String previousValue = CurrencyDetails.getInstance().getformattedAmount(transactionCRUDTO1.getAmount().toString());
                                            String newValue = getTransferToPnl().getTblTransfers().getSBAbstractTable3().getValueAt(i, "TransferAmount").toString();

                                            if (!previousValue.equalsIgnoreCase(newValue)) {
                                                showInformationMessage("PAY_ERRnotUpdateDebitAmount");
                                            }
                                            getTransferToPnl().getTblTransfers().getSBAbstractTable3().setValueAt(previousValue, i, "TransferAmount");
                                        }

                                    }
                                }
                                if (addToBatchBtn != null) {
                                    addToBatchBtn.setEnabled(isAllowedInBatch || isRepair);
                                    if (!isCanCopy())
                                        addToBatchBtn.setEnabled(false);
                                }
                            }
                        }

                        if (isTransactionFxApplicableOnBoth()) {

                            // Any non-null old value is cast to SBCurrencyEditor3. The editor's
                            // value at that point becomes currentTransferAmount, which is compared
                            // with the amount before the edit.
                            if (event.getOldValue() != null)
                                currentTransferAmount = (BigDecimal) ((SBCurrencyEditor3) event.getOldValue()).getCellEditorValue();

                            if (fxWarningMessageEvaluator.isTransferAmtChanged(previousTransferAmount, currentTransferAmount)) {
                                if (!fxResponseHolder.isEmpty() || fxWarningMessageEvaluator.isRateRequestTypeSelected(getCurrencyDetailsPnl())) {

                                    int returnValue = fxWarningMessageEvaluator
                                            .getConfirmFXMsgOnAmtChange(getCurrentInstrument().getGmContactdetails());
                                    // 0 is proceed. With a prebooked deal as the rate request
                                    // type, the deal panel is given the new transfer total. 1 or
                                    // -1 restores the amount from before the edit.
                                    if (returnValue == 0 && fxWarningMessageEvaluator.isPrebookedDealSelectedAsRRT(getCurrencyDetailsPnl())) {

                                        getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getPreBookedCurrencyDetails(null).setTotalTransferAmount(getTransferToPnl().getTransferAmountTotal());

                                    } else if (returnValue == 1 || returnValue == -1) {
                                        // The edited column is a view index. It is converted to
                                        // the model index before the old amount is written back.
                                        int viewIndex = getTransferToPnl().getTblTransfers().getSBAbstractTable3().convertColumnIndexToModel(column);
                                        getTransferToPnl().getTblTransfers().getSBAbstractTable3().getTableModel().setAbsoluteValueAt(previousTransferAmount, row, viewIndex);
                                    }
                                }
                            }
                        }
                    }

                }

            }

        };

        transferTableListener = new TableModelListener() {
            public void tableChanged(TableModelEvent tableModelEvent) {
                //executes only if no fx transaction and instruction level fx.
                if (getTabbedPane().isEnabledAt(1) && !isTransactionFxApplicableOnBoth()) {

                    // An original instruction with no rate source leaves the FX types as they are.
                    // Only a missing original instruction always repopulates.
                    if (originalInstruction != null) {

                        TransactionCRUDTO transactionCRUDTO = originalInstruction.getDebitTransactions().get(0);
                        // if a rate source is not null then.
                        if (transactionCRUDTO.getRateSource() != null) {
                            // holds the value of the rate request type.
                            String rateRequestType = PaymentConstants.getRateRequestType(transactionCRUDTO.getRateSource().toString().trim());
                            // fx types are repopulated only if the original rate was not captured from the network.
                            if (!("Request for quote").equalsIgnoreCase(rateRequestType) && !("Auto rate").equalsIgnoreCase(rateRequestType)) {
                                fxTypesPopulate();
                            }
                        }
                    } else {
                        fxTypesPopulate();
                    }
                }
                if (addToBatchBtn != null) {
                    if (!isRepair) {
                        // Called outside repair; its result is not used here.
                        getCurrentInstrument();
                    }
                    addToBatchBtn.setEnabled(isAllowedInBatch || isRepair);
                    if (!isCanCopy())
                        addToBatchBtn.setEnabled(false);
                }
            }
        };

        /*
         * This action listener is used when multiple accounts are to be added to the Payments Table.
         */
        multipleAccountActionListener = new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                String[] options = null;

                // holds the decision of the user.
                int returnValue = 1;
                // returnValue starts at 1 (cancel), so any other action command does nothing.
                if ("Add multiple from account".equalsIgnoreCase(e.getActionCommand())) {

                    options = new String[]{"INIproceed", "INIcancel"};
                    returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNMultipleAccounts", "INIwarning",
                            0, 2, options);
                }

                if (returnValue == 0) {

                    List<Long> selectedDebitAccIds = getManyToOneDebitAcctIDs();
                    // The currently selected debit account is added to the many-to-one list.
                    // Duplicates are not checked here.
                    selectedDebitAccIds.add(getTransferFromPnl().getSelectedAccountId());
                    setManyToOneDebitAcctIDs(selectedDebitAccIds);

                    getTransferFromPnl().initializeForMultiAccount();

                    List<Data> s = null;
                    List<Data> tableData = null;

                    try {
                        s = getTransferToPnl().getTblTransfers().getSBAbstractTable3().getTableModel().getData();
                        // The rows are copied into a new list before clearTable, so clearing the
                        // model does not empty the copy. A NullPointerException while reading the
                        // data means no rows are restored.
                        tableData = new ArrayList<Data>(s);
                    } catch (NullPointerException npe) {
                        tableData = null;
                    }

                    getTransferToPnl().clearTable();
                    getTransferToPnl().removeAll();
                    getTransferToPnl().reInitializeToPanle("Many-To-One");
                    // Listeners are attached to the rebuilt to panel before the copied rows are
                    // put back.
                    addAllListeners();
                    getTransferToPnl().getTblTransfers().getSBAbstractTable3().setData(tableData);
                    getTransferToPnl().revalidate();
                    getTransferToPnl().repaint();
                    getTransferFromPnl().revalidate();
                    getTransferFromPnl().repaint();
                    // Submit is enabled only for exactly one restored row. When nothing was
                    // copied, the button is left as it was.
                    if (tableData != null) {
                        int rowcount = getTransferToPnl().getTblTransfers().getSBAbstractTable3().getRowCount();
                        if (rowcount == 1) {
                            getSubmitBtn().setEnabled(true);
                        } else {
                            getSubmitBtn().setEnabled(false);
                        }
                    }

                    setMultipleAcctSelected(true);
                    getTransferToPnl().setMultipleAcctSelected(true);
                }
            }

        };

        /*
         * This listener is used to remove beneficiaries
         */
        removeBeneficiaryActionListener = new ActionListener() {
            public void actionPerformed(final ActionEvent actionEvent) {
                SBAbstractTable3 table = getTransferToPnl().getTblTransfers().getSBAbstractTable3();
                int[] selectedRows = getTransferToPnl().getTblTransfers().getSBAbstractTable3().getSelectedRows();

                // Starts as cancel, so only an explicit proceed (0) removes rows.
                int removeValue = 1;
                String[] options = null;
                SBMessage warningMessage = new SBMessage(2, "gWRNcancel");

                // With FX captured, the holder is first checked by the real-time panel and may be
                // replaced. The warning then uses the FX wording for a removal.
                if (fxWarningMessageEvaluator.validateFxBasedInstruction(fxResponseHolder)) {
                    fxResponseHolder = getCurrencyDetailsPnl().getCurrencyDetailsRealTime().validateInstructionLevelFXCompenent(fxResponseHolder);

                    warningMessage = fxWarningMessageEvaluator
                            .evaluateFXWarningMessgaeType(fxResponseHolder, getCurrentInstrument().getGmContactdetails(), "REMOVE");

                    options = new String[]{"INIproceed", "INIcancel"};
                    removeValue = SBI18NDisplayDialog
                            .showI18NOptionsDialog(warningMessage, "INIwarning", 0, 2, options);

                } else if (selectedRows.length == 1) {
                    // One selected row gets the singular wording. Zero or several rows get the
                    // plural wording.
                    options = new String[]{"INIremoveTransaction", "INIcancel"};
                    removeValue = SBI18NDisplayDialog
                            .showI18NOptionsDialog("WRNremoveTransaction", "INIwarning", 0, 2, options);
                } else {
                    options = new String[]{"INIremoveTransactions", "INIcancel"};
                    removeValue = SBI18NDisplayDialog
                            .showI18NOptionsDialog("WRNremoveTransactions", "INIwarning", 0, 2, options);

                }
                if (removeValue == 0) {
                    // removing the row from the table using the table model.

                    int modelRows[] = new int[selectedRows.length];

                    // The selected rows are view indexes. They are turned into model indexes
                    // before anything is removed, since removeRow works on the model and sorting
                    // can make the two differ.
                    for (int i = 0; i < selectedRows.length; i++) {
                        modelRows[i] = getTransferToPnl().getTblTransfers().getSBAbstractTable3()
                                .convertRowIndexToModel(selectedRows[i]);

                    }
                    // Compares the selected count with the model row count. When every row is
                    // going, instruction FX is turned off: the currency tab is disabled, the rate
                    // request type cleared and the value date made editable again.
                    boolean allRowsSelected = (table.getSelectedRowCount() == table.getTableModel().getRowCount());

                    if (allRowsSelected) {
                        isSpotWrnMsgNeeded = false;
                        getTabbedPane().setEnabledAt(1, false);
                        getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRateRequestType().setSelectedIndex(-1);
                        getDetailsPnl().getValueDateTxt().setEnabled(true);

                    }
                    // Per-row FX and BOP entries are dropped while the rows still exist, because
                    // their UniqueColumnID key can only be read from the row data before removal.
                    for (int i = 0; i < selectedRows.length; i++) {
                        int row = modelRows[i];
                        String uniqueRowIdenfier = (String) table.getDataForRow(row).getValueMap()
                                .get("UniqueColumnID");

                        if (fxResponseHolder != null && !fxResponseHolder.isEmpty()
                                && fxResponseHolder.containsKey(uniqueRowIdenfier)) {

                            fxResponseHolder.remove(uniqueRowIdenfier);
                        }
                        if (updatedBopSynthesisDetailsTO != null && updatedBopSynthesisDetailsTO.get(uniqueRowIdenfier) != null) {
                            updatedBopSynthesisDetailsTO.remove(uniqueRowIdenfier);
                        }
                    }
                    // modelRows follows the selection order, which need not be ascending. Sorting
                    // it here is what makes the reverse loop below run from the highest index to
                    // the lowest.
                    Arrays.sort(modelRows);

                    // Rows are removed from the highest model index down, so the indexes still
                    // waiting to be removed stay in place. For model rows 1 and 3, removing 1
                    // first would move the old row 3 to index 2, and the second removal would then
                    // hit the wrong row.
                    for (int i = modelRows.length - 1; i > -1; i--) {
                        getTransferToPnl().getTblTransfers().getSBAbstractTable3().getTableModel()
                                .removeRow(modelRows[i]);
                    }
                    // reset to the default.
                    if (modelRows.length > 0) {
                        // Grid details are reset once, after all rows are gone.
                        resetGridDetials();
                    }

                    // Compliance results are filtered after removal, so they are matched against
                    // the remaining rows.
                    if (!getComplianceResponseToHolderMap().isEmpty()) {
                        getSaOnUsComplianceCheckHelper().filterComplianceOnBenRemoved(getComplianceResponseToHolderMap(), getTransferToPnl().getTblTransfers().getSBAbstractTable3());
                    }
                }
            }
        };

        payTableListener = new TableModelListener() {
            /**
             * This method is called when the table changes either insertion, updation or deletion
             *
             */
            public void tableChanged(final TableModelEvent tableModelEvent) {
                //executes only if no fx transaction and instruction level fx.
                if (getTabbedPane().isEnabledAt(1) && !isTransactionFxApplicableOnBoth()) {

                    if (originalInstruction != null) {

                        TransactionCRUDTO transactionCRUDTO = originalInstruction.getDebitTransactions().get(0);
                        // if a rate source is not null then.
                        if (transactionCRUDTO.getRateSource() != null) {
                            // holds the value of the rate request type.
                            String rateRequestType = PaymentConstants.getRateRequestType(transactionCRUDTO.getRateSource().toString().trim());
                            // fx types are repopulated only if the original rate was not captured from the network.
                            if (!("Request for quote").equalsIgnoreCase(rateRequestType) && !("Auto rate").equalsIgnoreCase(rateRequestType)) {
                                fxTypesPopulate();
                            }
                        }
                    } else {
                        fxTypesPopulate();
                    }
                }
                SBTableModel3 tableModel = getTransferToPnl().getTblTransfers().getSBAbstractTable3().getTableModel();
                // && binds tighter than ||. Per-row rate request handling runs when perTransaction
                // is set and the table has rows. It also runs when the original instruction says
                // "No" for FX on instruction, whatever perTransaction holds.
                if (perTransaction != null && tableModel.getRowCount() > 0
                        || originalInstruction != null && originalInstruction.getFxOnInstruction() != null
                        && "No".equalsIgnoreCase(originalInstruction.getFxOnInstruction())) {
                    int row = getTransferToPnl().getTblTransfers().getSBAbstractTable3().getSelectedRow();
                    int column = tableModelEvent.getColumn();
                    // The event column is -1 (TableModelEvent.ALL_COLUMNS) for whole-row changes,
                    // and the selected row is -1 when nothing is selected. Both skip the per-row
                    // FX handling.
                    if (row > -1 && column > -1) {
                        if ("RateRequestType".equalsIgnoreCase(tableModel.getColumnKey(column))) {

                            if (tableModel.getAbsoluteValueAt(row, "RateRequestType") != null) {
                                String gmContactDetails = (getCurrentInstrument() != null) ? getCurrentInstrument().getGmContactdetails() : null;

                                String rateRequestTyp = tableModel.getAbsoluteValueAt(row, "RateRequestType").toString();
                                String uniqueRowID = (String) tableModel.getDataForRow(row).getValue("UniqueColumnID");
                                boolean checkIfFxAlreadyCapturedValidator = checkIfFxAlreadyCapturedValidator(rateRequestTyp);
                                boolean overrideExistingFxRateRquestType = false;

                                if ("Exchange rate Information".equalsIgnoreCase(rateRequestTyp)) {

                                    if (checkIfFxAlreadyCapturedValidator) {

                                        overrideExistingFxRateRquestType = fxWarningMessageEvaluator
                                                .warningRateRequestTypeChange(previouslyCapturedRateRequest.get(uniqueRowID), gmContactDetails, originalInstruction);
                                    }
                                    // A cell change to the type already recorded for this row does
                                    // nothing. So only a real change of type starts a flow.
                                    if (!rateRequestTyp.equalsIgnoreCase(previouslyCapturedRateRequest.get(uniqueRowID))) {

                                        // Proceeds when the two flags agree. Either nothing was
                                        // captured for the row, so no question was asked, or FX
                                        // was captured and the user agreed to replace it. The
                                        // override flag is only set when the captured flag is
                                        // true, so a mismatch always means the user declined, and
                                        // the else branch puts the captured type back into the
                                        // cell.
                                        if (!(checkIfFxAlreadyCapturedValidator ^ overrideExistingFxRateRquestType)) {
                                            // user captured a new request and wishes to enter FX details for the request.
                                            alreadyCapturedFxRemover();

                                            // Recorded before the flow action fires, so the flow
                                            // already sees this row's type as current.
                                            previouslyCapturedRateRequest.put(uniqueRowID, rateRequestTyp);
                                            fxProcessorTO = getFxProcessorCreator();
                                            fxProcessorTO.setAlreadyFxCaptured(false);
                                            fxProcessorTO.setFxTypeIdentifier(rateRequestTyp);
                                            fxProcessorTO.setRowAccountId(getTransferToPnl().getSelectedRowUniqueID());
                                            FlowFactory.getInstance().getFlowController().fireAction("ExchangeRateInformation");

                                        } else {
                                            // The declined change is undone by writing back the
                                            // type of the FX already held for the selected row in
                                            // fxResponseHolder.
                                            tableModel.setAbsoluteValueAt(fxResponseHolder.get(getTransferToPnl().getSelectedRowUniqueID()).getFxTypeIdentifier(), row, column);
                                        }
                                    }

                                } else if ("Pre booked deal".equalsIgnoreCase(rateRequestTyp)) {

                                    if (checkIfFxAlreadyCapturedValidator) {

                                        overrideExistingFxRateRquestType = fxWarningMessageEvaluator
                                                .warningRateRequestTypeChange(previouslyCapturedRateRequest.get(uniqueRowID), gmContactDetails, originalInstruction);
                                    }
                                    if (!rateRequestTyp.equalsIgnoreCase(previouslyCapturedRateRequest.get(uniqueRowID))) {
                                        if (!(checkIfFxAlreadyCapturedValidator ^ overrideExistingFxRateRquestType)) {
                                            // user captured a new request and wishes to enter FX details for the request.
                                            alreadyCapturedFxRemover();
                                            fxProcessorTO = getFxProcessorCreator();
                                            // A prebooked deal row also gets an RFQ request built
                                            // from the transaction, which is stored on the
                                            // processor with the deal response.
                                            FXRequestTO rfqRequestTO1 = prepareRFQRequestTOforTransaction(rfqRequestTO, false);
                                            pBDRequestTO = null;

                                            // pBDRequestTO is cleared just above so the deal
                                            // request is prepared afresh for this row.
                                            FXRequestTO preparedPBDRequestTO = preparePBDRequestTO(pBDRequestTO);

                                            // The type is recorded for the row before the deal
                                            // service is called. It stays recorded even when the
                                            // response is not valid.
                                            previouslyCapturedRateRequest.put(uniqueRowID, rateRequestTyp);

                                            pBDresponseTO = requestForQouteHelper.fxIntegrationResponseEvaluator(preparedPBDRequestTO);
                                            // Only a valid response opens the prebooked deal flow.
                                            // The deal balances are recalculated from it, and only
                                            // the prebooked results of that calculation are copied
                                            // back onto the response.
                                            if (pBDresponseTO.isValidResponse()) {
                                                FXResponseTO fxResponseTO = requestForQouteHelper.calculateAvailableDealBalance(pBDresponseTO);
                                                pBDresponseTO.setPreBookedResults(fxResponseTO.getPreBookedResults());
                                                fxProcessorTO.setFxResponseTO(FX_SERVICE_MAPPER.mapResponseTO(pBDresponseTO));
                                                fxProcessorTO.setFxTypeIdentifier(rateRequestTyp);
                                                fxProcessorTO.setRowAccountId(getTransferToPnl().getSelectedRowUniqueID());
                                                fxProcessorTO.setTotalBaseCurrencyAmount(getTransferToPnl().getSelectedTransferAmount());
                                                fxProcessorTO.setRfqReuestTO(FX_SERVICE_MAPPER.mapRequestTO(rfqRequestTO1));
                                                fxProcessorTO.setCurrencyPair(currencyPair());
                                                FlowFactory.getInstance().getFlowController().fireAction("PreBookedDeal");

                                            } else {
                                                resetRateRequestTypePerTransaction();
                                            }

                                        } else {
                                            tableModel.setAbsoluteValueAt(fxResponseHolder.get(getTransferToPnl().getSelectedRowUniqueID()).getFxTypeIdentifier(), row, column);
                                        }
                                    }

                                } else if ("Request for quote".equalsIgnoreCase(rateRequestTyp)) {

                                    if (checkIfFxAlreadyCapturedValidator) {

                                        overrideExistingFxRateRquestType = fxWarningMessageEvaluator
                                                .warningRateRequestTypeChange(previouslyCapturedRateRequest.get(uniqueRowID), gmContactDetails, originalInstruction);
                                    }
                                    if (!rateRequestTyp.equalsIgnoreCase(previouslyCapturedRateRequest.get(uniqueRowID))) {
                                        if (!(checkIfFxAlreadyCapturedValidator ^ overrideExistingFxRateRquestType)) {
                                            // user captured a new request and wishes to enter FX details for the request.
                                            alreadyCapturedFxRemover();
                                            previouslyCapturedRateRequest.put(uniqueRowID, rateRequestTyp);
                                            fxProcessorTO = getFxProcessorCreator();
                                            fxProcessorTO.setFxTypeIdentifier(rateRequestTyp);
                                            fxProcessorTO.setRfqReuestTO(FX_SERVICE_MAPPER.mapRequestTO(prepareRFQRequestTOforTransaction(rfqRequestTO, false)));
                                            fxProcessorTO.setTotalBaseCurrencyAmount(getTransferToPnl().getSelectedTransferAmount());
                                            FXResponseTO fxResponseTO = requestForQouteHelper.requestForQuoteCaller(prepareRFQRequestTOforTransaction(rfqRequestTO, false));
                                            // A missing or invalid quote resets the row's rate
                                            // request type instead of opening the confirmation
                                            // flow.
                                            if (fxResponseTO != null && fxResponseTO.isValidResponse()) {
                                                fxProcessorTO.setFxResponseTO(FX_SERVICE_MAPPER.mapResponseTO(fxResponseTO));
                                                fxProcessorTO.setRowAccountId(getTransferToPnl().getSelectedRowUniqueID());
                                                FlowFactory.getInstance().getFlowController().fireAction("RFQSAConfirmMsgId");
                                            } else {
                                                resetRateRequestTypePerTransaction();
                                            }

                                        } else {
                                            tableModel.setAbsoluteValueAt(fxResponseHolder.get(getTransferToPnl().getSelectedRowUniqueID()).getFxTypeIdentifier(), row, column);
                                        }

                                    }
                                }

                            }
                        }

                    }

                }

            }
        };
        /**
         * Listener for exchange rate info check box.
         */
        exchangeRateCheckBxItemListener = new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                // Ticking and unticking both enable the request amount box and recalculate. Only
                // the panel visibility differs.
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getPreBookedCurrencyDetails(null).getExchangeRateInfoPanel().setVisible(true);
                    getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRequestAmountTextBox().setEnabled(true);
                    calculateDebitAmount();
                } else if (e.getStateChange() == ItemEvent.DESELECTED) {
                    getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getPreBookedCurrencyDetails(null).getExchangeRateInfoPanel().setVisible(false);
                    getCurrencyDetailsPnl().getCurrencyDetailsRealTime().getRequestAmountTextBox().setEnabled(true);
                    calculateDebitAmount();
                }

            }
        };

    }

}
