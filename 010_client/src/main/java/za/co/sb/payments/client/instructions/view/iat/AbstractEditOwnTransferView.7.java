package za.co.sb.payments.client.instructions.view.iat;

import java.awt.Color;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.event.TableModelListener;
import za.co.sb.core.client.authentication.AccessPermissionsSingleton;
import za.co.sb.core.client.components.calendar.SBDateFormattedField;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.navigation.PopupAddParentPanel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.SBTableModel3;
import za.co.sb.core.client.components.table3.xml.ColumnDefinition;
import za.co.sb.core.client.coreexceptions.TanzaniteBusinessException;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.client.utils.timezone.DateUtilities;
import za.co.sb.core.client.utils.timezone.SBTimeZones3;
import za.co.sb.core.common.to.IssueTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.transformer.DozerMapper;
import za.co.sb.payments.client.exception.CurrencyRateNotDefinedException;
import za.co.sb.payments.client.instructions.view.EditableCurrencyDetails;
import za.co.sb.payments.client.instructions.view.tpp.FxHelper;
import za.co.sb.payments.client.instructions.view.tpp.TransactionTypeComboRenderer;
import za.co.sb.payments.cva.utils.instrumentresolver.InstrumentResolverOwnTransfer;
import za.co.sb.payments.cva.utils.instrumentresolver.exceptions.MultipleInstrumentFoundException;
import za.co.sb.payments.cva.utils.instrumentresolver.exceptions.NoInstrumentFoundException;
import za.co.sb.payments.instructionservice.to.CounterPartyDetailTO;
import za.co.sb.payments.instructionservice.to.CuttOffLimitRequestResponseTO;
import za.co.sb.payments.instructionservice.to.InstrumentTO;

public abstract class AbstractEditOwnTransferView extends SBPanel implements PopupAddParentPanel {

    private final String className = AbstractEditOwnTransferView.class.getName();
    private final Logger log = LoggerFactory.getLoggerComponent().getLogger(className);

    protected InstrumentResolverOwnTransfer instrumentResolver =
            null;

    private EditableCurrencyDetails currencyDetailsPnl = null;

    private EditableTransferToPanel transferToPnl = null;

    protected ItemListener transferCurrencyItemListener = null;

    protected ItemListener currencyDetailsItemListener = null;

    protected TableModelListener transferTblModelListener = null;
    protected TableModelListener totalRowListener = null;

    private boolean currenciesRestricted = false;

    private List<Data> selectedCreditAccountsDetail = null;

    protected FxHelper fxHelper = new FxHelper();

    protected PropertyChangeListener transferAmountItemListener = null;

    protected TableModelListener transferTableListener = null;

    public String entireInstruction = null;

    public String perTransaction = null;

    protected String action;

    protected boolean isSpotValueDateValidationDone = false;
    protected boolean isBeneficiaryValueDateValidationDone = false;

    protected boolean isSpotWrnMsgNeeded = false;

    protected Boolean isAllowedInBatch = false;
    private boolean isOnSelectionOfBeneficiary = false;

    /**
     * Rebuilds the FX type choices for the debit account, transfer currency and credit currency,
     * dropping each type the user lacks permission for. The item listener is detached while the
     * combo is filled, so population does not run selection handling.
     */
    public void fxTypesPopulate() {
        resetMessage();
        SortedSet<String> rateRequestTypeValueSet =
                instrumentResolver.getRateRequestTypes(getTransferFromPnl().
                getSelectedAccountId(), getTransferFromPnl().getSelectedTransferCurrency(),
                getTransferToPnl().getSelectedCreditAccountCurrency());
        // Copied into a mutable list so types can be removed; the resolver's sorted order is kept.
        List<String> rateRequestTypes = new ArrayList<String>(rateRequestTypeValueSet);
        getCurrencyDetailsPnl().getFxType().removeItemListener(currencyDetailsItemListener);

        if (!(AccessPermissionsSingleton.getInstance().hasPermission("SelfPaymentsInterAccountTransferAutoRate"))) {
            rateRequestTypes.remove("Auto rate");
        }

        if (!(AccessPermissionsSingleton.getInstance().hasPermission("SelfPaymentsInterAccountTransferRequestForQuote"))) {
            rateRequestTypes.remove("Request for quote");
        }

        if (!(AccessPermissionsSingleton.getInstance().hasPermission("SelfPaymentsInterAccountTransferPreBookedDeal"))) {
            rateRequestTypes.remove("Pre booked deal");
        }

        String rateRequestTypeSelector = null;
        // A previous index of -1 means nothing was chosen before, so no preferred item is passed.
        if (currencyDetailsPnl.getPreviousSelectedFxTypeIndex() != -1) {
            rateRequestTypeSelector = currencyDetailsPnl.getSelectedFxTypeIndexName();
        }

        currencyDetailsPnl.populateFxTypeCmbox(rateRequestTypes, rateRequestTypeSelector);
        getCurrencyDetailsPnl().getFxType().addItemListener(currencyDetailsItemListener);

        // When nothing ended up selected, the first type is chosen and the handler is also called
        // directly with a SELECTED event whose item is this view.
        if (getCurrencyDetailsPnl().getFxType().getItemCount() > 0
                && getCurrencyDetailsPnl().getFxType().getSelectedIndex() == -1) {
            getCurrencyDetailsPnl().getFxType().setSelectedIndex(0);
            ItemEvent evt = new ItemEvent(getCurrencyDetailsPnl().getFxType(),
                    ItemEvent.ITEM_STATE_CHANGED, this, ItemEvent.SELECTED);
            if (currencyDetailsItemListener != null) {
                currencyDetailsItemListener.itemStateChanged(evt);
            }
        }
    }

    /**
     * Method which displays an information message.
     *
     * @param iniMessage to be used for information message.
     */
    public void showInformationMessage(String iniMessage) {
        log.logp(Level.FINE, className, "showInformationMessage", "Entering into showInformationMessage method");
        SBMessage[] message = new SBMessage[1];

        message[0] = new SBMessage(0, iniMessage);
        setMessage(message[0]);
        log.logp(Level.FINE, className, "showInformationMessage", "Exiting from showInformationMessage method");
    }

    /**
     * Resolves the instrument for the current selection. With a single account whose account and
     * transfer currency are set, it uses the debit account, transfer currency and credit currency.
     * Otherwise it uses the first debit table row, passing that row's currency as both currencies.
     * It returns null when the resolver finds none or several, and an empty InstrumentTO when
     * there is no debit row either.
     */
    public InstrumentTO getCurrentInstrument() {

        InstrumentTO instrumentTO = new InstrumentTO();
        try {
            if (!(getMultipleAcctSelected()) && getTransferFromPnl().getSelectedAccountId() != null
                    && getTransferFromPnl().getSelectedTransferCurrency() != null) {
                 List<InstrumentTO> instList = DozerMapper.mapList(instrumentResolver.
                            getOwnTransferInstrumentList(getTransferFromPnl().
                            getSelectedAccountId(), getTransferFromPnl().getSelectedTransferCurrency(),
                            getTransferToPnl().getSelectedCreditAccountCurrency()), InstrumentTO.class);

                 // The first instrument that fits the account mode ends the search. With multiple
                 // accounts, the minimum debit transactions must equal exactly 2; with a single
                 // account, it must be below 2. Without a match, the last instrument in the list
                 // is kept. For example, with a single account and minimums 3, 1, the second is
                 // chosen; with 3, 4, the 4 is chosen.
                 for (InstrumentTO instrument : instList) {
                            if (getMultipleAcctSelected() && instrument.getMinDebitTransAllowed() != null
                                && instrument.getMinDebitTransAllowed().longValue() == Long.valueOf(2).longValue()) {
                                instrumentTO = instrument;
                                break;
                            } else if (!(getMultipleAcctSelected()) && instrument.getMinDebitTransAllowed() != null
                                && instrument.getMinDebitTransAllowed() < Long.valueOf(2)) {
                                instrumentTO = instrument;
                                break;
                            } else {
                                instrumentTO = instrument;
                            }
                }
            } else if (getTransferFromPnl().getTblTransfers1().
                    getSBAbstractTable3().getRowCount() > 0) {
                Data data =
                        getTransferFromPnl().getTblTransfers1().
                        getSBAbstractTable3().getDataForRow(0);
                // The account ID is parsed from the table text, so a non-numeric value throws
                // NumberFormatException, which is not caught here.
                List<InstrumentTO> instList = DozerMapper.mapList(instrumentResolver.getOwnTransferInstrumentList(Long.parseLong(data.getValue("AccountID")), data.
                        getValue("CurrencyCode"),
                        data.getValue("CurrencyCode")), InstrumentTO.class);

                for (InstrumentTO instrument : instList) {
                    if (getMultipleAcctSelected() && instrument.getMinDebitTransAllowed() != null
                            && instrument.getMinDebitTransAllowed().longValue() == Long.valueOf(2).longValue()) {
                        instrumentTO = instrument;
                        break;
                    } else if (!(getMultipleAcctSelected()) && instrument.getMinDebitTransAllowed() != null
                            && instrument.getMinDebitTransAllowed() < Long.valueOf(2)) {
                        instrumentTO = instrument;
                        break;
                    } else {
                        instrumentTO = instrument;
                    }
                }
            }

            // Every transfer row is marked "update" on each call while an action is set. The
            // cut-off check calls this method several times, so the rows are rewritten each time.
            if (action != null) {
                SBTableModel3 tableModel = getTransferToPnl().getTblTransfers().
                        getSBAbstractTable3().getTableModel();
                int tableRowCount = tableModel.getRowCount();
                for (int row = 0; row < tableRowCount; row++) {
                    tableModel.setAbsoluteValueAt("update", row, "TransactionAction");
                }
            }
        } catch (NoInstrumentFoundException ex) {
            return null;
        } catch (MultipleInstrumentFoundException ex) {
            return null;
        }

        // isAllowedInBatch changes only when the instrument carries a value; otherwise the earlier
        // value stays.
        if (instrumentTO != null && instrumentTO.getAllowedInBatch() != null) {
            isAllowedInBatch = "Y".equalsIgnoreCase(instrumentTO.getAllowedInBatch());
        }

        return instrumentTO;
    }

    /**
     * Without a previous currency, the selection is cleared and the select accounts button
     * disabled. Tab 1 is enabled only when FX applies to the current combination.
     */
    public void revertTransferCurrency() {
        if (getTransferFromPnl().getPreviouslySelectedTransferCurrency() != null) {
            getTransferFromPnl().getTransferCurrencyCmbox().
                    setSelectedItem(getTransferFromPnl().
                    getPreviouslySelectedTransferCurrency());
            getTransferToPnl().enableSelectAccountsBtn(true);
        } else {
            getTransferFromPnl().getTransferCurrencyCmbox().setSelectedIndex(-1);
            getTransferToPnl().enableSelectAccountsBtn(false);
        }

        enableCreditColumn();


        getTabbedPane().setEnabledAt(1, instrumentResolver.
                isFXinvolved(getTransferFromPnl().getSelectedAccountId(), getTransferFromPnl().
                getSelectedTransferCurrency(), getTransferToPnl().getSelectedCreditAccountCurrency()));
    }

    public void changeTransferCurrency() {
        // The current currency is stored as previous before the credit panel is updated, so a
        // later revert comes back to it.
        getTransferFromPnl().setPreviousSelectedTransferCurrency();
        getTransferToPnl().setAssociatedCurrency(getTransferFromPnl().getSelectedTransferCurrency());
        enableCreditColumn();
    }

    private void clearTransferCurrencies() {
        getTransferFromPnl().getTransferCurrencyCmbox().removeAllItems();
    }

    /**
     * Rebuilds the transfer currency list. It offers the debit account currency when the resolver
     * allows it. With the non-base permission, it also offers the credit currency when set and
     * different, and the former selection when it differs from both and is allowed. The listener
     * is detached for the rebuild and attached again at the end.
     */
    protected void restrictTransferCurrencies() {
        SBJComboBox cbxTransferCurrency = getTransferFromPnl().getTransferCurrencyCmbox();
        cbxTransferCurrency.removeItemListener(transferCurrencyItemListener);
        Object selectedItem = cbxTransferCurrency.getSelectedItem();
        clearTransferCurrencies();
        currenciesRestricted = true;
        Set<String> availableTransferCurrencies = instrumentResolver.
                getTransferCurrenciesForOrderingAccount(getTransferFromPnl().
                getSelectedAccountId());
        String debitAccountCurrency = getTransferFromPnl().getSelectedAccountCurrency();
        String creditAccountCurrency = transferToPnl.getSelectedCreditAccountCurrency();
        if (debitAccountCurrency != null) {
            if (availableTransferCurrencies != null && availableTransferCurrencies.contains(debitAccountCurrency)) {
                cbxTransferCurrency.addItem(debitAccountCurrency);
            }

            if (AccessPermissionsSingleton.getInstance().hasPermission("SelfPaymentsInterAccountTransferNonBase")) {
                if (!creditAccountCurrency.trim().equals("") && !creditAccountCurrency.equals(debitAccountCurrency)
                        && availableTransferCurrencies != null && availableTransferCurrencies.contains(creditAccountCurrency)) {
                    cbxTransferCurrency.addItem(creditAccountCurrency);
                }
                if (!selectedItem.equals(debitAccountCurrency) && !selectedItem.equals(creditAccountCurrency)
                        && availableTransferCurrencies != null && availableTransferCurrencies.contains(selectedItem)) {
                    cbxTransferCurrency.addItem(selectedItem);
                }
            }
        }
        // The former selection is kept when it is still listed; otherwise the first entry is
        // chosen.
        cbxTransferCurrency.setSelectedItem(selectedItem);
        if (cbxTransferCurrency.getSelectedIndex() == -1 && cbxTransferCurrency.getItemCount() > 0) {
            cbxTransferCurrency.setSelectedIndex(0);
        }
        // Recorded after reselection, so a revert returns to the restricted choice.
        getTransferFromPnl().setPreviousSelectedTransferCurrency();

        // If the list ended empty, the former item is put back and selected, so the combo never
        // loses the earlier selection.
        if (getTransferFromPnl().getSelectedTransferCurrency() == null) {
            getTransferFromPnl().getTransferCurrencyCmbox().addItem(selectedItem);
            getTransferFromPnl().getTransferCurrencyCmbox().setSelectedItem(selectedItem);
            getTransferFromPnl().getTransferCurrencyCmbox().setSelectedIndex(0);
        }
        cbxTransferCurrency.addItemListener(transferCurrencyItemListener);
    }

    protected void enableCreditColumn() {
        Object selectedTransferCurrency = getTransferFromPnl().getSelectedTransferCurrency();
        // Without a selected transfer currency, the credit column is left as it is.
        if (selectedTransferCurrency != null) {
            getTransferToPnl().enableCreditColumn(selectedTransferCurrency.toString());
        }
    }

    /**
     * All four listeners are detached while credit amounts are written and attached again
     * afterwards, so the per-row setValueAt calls do not trigger them.
     */
    public void recalculateCreditAmountColumn() {

        getTransferToPnl().getTblTransfers().getSBAbstractTable3().
                getTableModel().removeTableModelListener(transferTblModelListener);
        getTransferToPnl().getTblTransfers().getSBTotalTable3().
                getTableModel().removeTableModelListener(totalRowListener);
        getTransferToPnl().getTblTransfers().getSBAbstractTable3().
                removePropertyChangeListener(transferAmountItemListener);
        getTransferToPnl().getTblTransfers().getSBAbstractTable3().
                getModel().removeTableModelListener(transferTableListener);

        SBAbstractTable3 transferTable = getTransferToPnl().getTblTransfers().getSBAbstractTable3();
        ColumnDefinition creditAccountColumnDefinition = transferTable.getTableModel().getColumnDefinition(
                transferTable.getTableModel().getColumnDefinitionIndex("CreditAmount"));
        if (creditAccountColumnDefinition.isVisible()) {
            // Amounts are recalculated only when the CreditAmount column is visible and the table
            // has exactly 10 columns.
            if (transferTable.getColumnCount() == 10) {
                for (int i = 0; i < getTransferToPnl().getTblRowCount().intValue(); i++) {
                    setCreditAmountInRow(i);
                }
            }
        }

        getTransferToPnl().getTblTransfers().getSBAbstractTable3().
                getTableModel().addTableModelListener(transferTblModelListener);
        getTransferToPnl().getTblTransfers().getSBTotalTable3().
                getTableModel().addTableModelListener(totalRowListener);
        getTransferToPnl().getTblTransfers().getSBAbstractTable3().
                addPropertyChangeListener(transferAmountItemListener);
        getTransferToPnl().getTblTransfers().getSBAbstractTable3().
                getModel().addTableModelListener(transferTableListener);
    }

    /**
     * The credit amount is calculateAmount of the same row's transfer amount. The cell must hold a
     * BigDecimal or null, or the cast fails.
     */
    private void setCreditAmountInRow(int updateRowNO) {
        SBAbstractTable3 transferTable = getTransferToPnl().getTblTransfers().
                getSBAbstractTable3();
        SBTableModel3 tableModel = transferTable.getTableModel();
        int colInd = tableModel.getColumnDefinitionIndex("TransferAmount");
        BigDecimal transferAmountValue =
                (BigDecimal) tableModel.getValueAt(updateRowNO, colInd);
        BigDecimal creditAmountValue = calculateAmount(transferAmountValue);
        ColumnDefinition creditAccountColumnDefinition = transferTable.getTableModel().getColumnDefinition(
                transferTable.getTableModel().getColumnDefinitionIndex("CreditAmount"));
        colInd = tableModel.getColumnDefinitionIndex("CreditAmount");
        if (creditAccountColumnDefinition.isVisible()) {
            tableModel.setValueAt(creditAmountValue, updateRowNO, colInd);
        }
    }

    public abstract void prepareCRUDTO();

    /**
     * From the debit popup, debit accounts are added and the action switches to "TransferToPopup";
     * any other action adds credit accounts. A missing currency rate returns null and skips all
     * later steps. The result is the first credit row's currency code, or null when that table is
     * empty.
     */
    @Override
    public Object processPopupAdd() {
        resetMessage();
        if (getAction() != null && getAction().equals("TransferFromPopup")) {
            addDebitAccountsToTable();
            setAction("TransferToPopup");
        } else {
            addCreditAccountsToTable();
            setAction(getAction());
        }

        try {
            if (!getMultipleAcctSelected()) {

                // Spot rates are looked up only for a single debit account, either against the
                // debit account or against each selected credit account.
                if (useDebitAccountForCurrencyDetails()) {
                    getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().populateSpotRate(
                            getTransferFromPnl().getSelectedTransferCurrency(),
                            getTransferFromPnl().getSelectedAccountCurrency(),
                            getTransferFromPnl().getSelectedAccountBankCode());
                } else {
                    if (selectedCreditAccountsDetail != null) {
                        for (Data data : selectedCreditAccountsDetail) {
                            getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().
                                    populateSpotRateForCreditAccount(
                                    getTransferFromPnl().getSelectedTransferCurrency(), data.
                                    getValue("CurrencyCode"),
                                    data.getValue("BicCode"));
                        }
                    }
                }
            }
        } catch (CurrencyRateNotDefinedException crnd) {
            return null;
        }
        enableBOPColumn();
        enableComplianceInformation();
        enableBopLink();
        getFutureDateValidatorHelper().disableValueDate(getValueDateTxt(), getCurrentInstrument());

        // Once a cut-off check has run, isBeneficiaryValueDateValidationDone is true and this call
        // is skipped.
        if (!isBeneficiaryValueDateValidationDone) {
            checkTransactionwithinCutOff(selectedCreditAccountsDetail, true);
        }

        // entireInstruction is tested before perTransaction, so it wins when both are set.
        if (isTransactionFxApplicableOnBoth()
                && !isDirectDealerClient()) {
            if (entireInstruction != null) {
                getCurrencyDetailsPnl().getCurrencyDetailsRealTime().updateRateRequestType("InterAccountTransfer");
            } else if (perTransaction != null) {
                TransactionTypeComboRenderer transactionTypeComboRenderer =
                        (TransactionTypeComboRenderer) getTransferToPnl().getTblTransfers().
                        getSBTotalTable3().getComboRendererDataProvider();
                transactionTypeComboRenderer.setNonDirectDealer(!isDirectDealerClient());
            }
        }

        String creditAccountCurrency = null;

        if (getTransferToPnl().getTblTransfers().getSBAbstractTable3().getTableModel().getRowCount() > 0) {
            creditAccountCurrency = (String) getTransferToPnl().getTblTransfers().getSBAbstractTable3().getTableModel().
                    getAbsoluteValueAt(0, "CurrencyCode");
        }

        return creditAccountCurrency;
    }


    /**
     * Runs only when the instrument asks for an ordering cut-off check ("Y") and at least one
     * beneficiary row is given. Otherwise it returns null and leaves every flag unchanged.
     */
    private CuttOffLimitRequestResponseTO checkTransactionwithinCutOff(
            final List<Data> dataList, boolean isSelectBeneficiarySelected) {
        CuttOffLimitRequestResponseTO cuttOffLimitRequestResponseTO = null;
        if (getCurrentInstrument() != null && "Y".equalsIgnoreCase(getCurrentInstrument().getOrderingCutoffTimeCheck())
                && dataList != null && !dataList.isEmpty()
                && dataList.size() > 0) {
            cuttOffLimitRequestResponseTO = new CuttOffLimitRequestResponseTO();
            List<CounterPartyDetailTO> beneficiaryList = new ArrayList<>();
            // Builds one counterparty entry per beneficiary row, in list order.
            for (Data data : dataList) {
                CounterPartyDetailTO counterpartdetails = new CounterPartyDetailTO();
                counterpartdetails.setCountryCode(data.getValue("CountryCode"));
                counterpartdetails.setBicSwiftCode(data.getValue("BicCode"));
                counterpartdetails.setCurrency(data.getValue("CurrencyCode"));
                beneficiaryList.add(counterpartdetails);
            }
            cuttOffLimitRequestResponseTO.setCounterPartyDetails(beneficiaryList);

            // Ordering details are filled only when the account, transfer currency and date field
            // are all present; otherwise the request goes out with counterparties and instrument
            // only.
            if (getTransferFromPnl().getSelectedAccountId() != null
                    && getTransferFromPnl().getSelectedTransferCurrency() != null
                    && getValueDateTxt().getTxtDate() != null) {
                cuttOffLimitRequestResponseTO.setTransferCurrencyCode(getTransferFromPnl().getSelectedTransferCurrency());
                cuttOffLimitRequestResponseTO.setPaymentType("IAT");
                cuttOffLimitRequestResponseTO.setOrderingCurrencyCode(getTransferFromPnl().getSelectedAccountBaseCurrency());
                try {
                    cuttOffLimitRequestResponseTO.setValueDate(getValueDateTxt().getSelectedDate(SBDateFormattedField.DateType.FROM_DATE));

                    // Spot validation is reported as not done only while it has not yet been done
                    // and the value date is today in the server time zone. In every other case it
                    // is marked done and remembered.
                    if (!isSpotValueDateValidationDone
                            && DateUtilities.
                            isDateTheSameAsTodayIgnoringTime(getValueDateTxt().getSelectedDate(SBDateFormattedField.DateType.TO_DATE),
                            SBTimeZones3.resolveTimeZoneById("SERVER"))) {
                        cuttOffLimitRequestResponseTO.setSpotDateValidationDone(false);
                    } else {
                        this.isSpotValueDateValidationDone = true;
                        cuttOffLimitRequestResponseTO.setSpotDateValidationDone(true);
                    }
                } catch (TanzaniteBusinessException e) {
                    log.info("Failure in cutoftimes" + e);
                }
                cuttOffLimitRequestResponseTO.setOrderingBic(getTransferFromPnl().getSelectedAccountBankCode());
            }
            if (getCurrentInstrument() != null) {
                cuttOffLimitRequestResponseTO.setInstrumentDetails(getCurrentInstrument());
            }
            cuttOffLimitRequestResponseTO = fxHelper.cutOffTimeCheck(cuttOffLimitRequestResponseTO);
            // Set after the service call, so later popup adds skip the cut-off check.
            this.isBeneficiaryValueDateValidationDone = true;
            // A corrected value date replaces the field. The field turns orange and the spot
            // warning is flagged only for spot-value-date instruments whose first issue is
            // "spotDayValidation"; otherwise it is reset to white.
            if (cuttOffLimitRequestResponseTO.getCorrectedValueDate() != null) {
                getValueDateTxt().setSelectedDate(cuttOffLimitRequestResponseTO.getCorrectedValueDate());

                if ("Yes".equalsIgnoreCase(getCurrentInstrument().getSpotValueDate())
                        && ((IssueTO) cuttOffLimitRequestResponseTO.getIssueLogTo().get(0)).getIssueReference().
                        equalsIgnoreCase("spotDayValidation")) {
                    getValueDateTxt().getTxtDate().setBackground(Color.ORANGE);
                    this.isSpotValueDateValidationDone = cuttOffLimitRequestResponseTO.isSpotDateValidationDone();
                    repaint();
                    this.isSpotWrnMsgNeeded = true;
                } else {
                    getValueDateTxt().getTxtDate().setBackground(Color.WHITE);
                    repaint();
                    this.isSpotWrnMsgNeeded = false;
                }
            }
            this.isOnSelectionOfBeneficiary = isSelectBeneficiarySelected;
        }
        return cuttOffLimitRequestResponseTO;
    }

}
