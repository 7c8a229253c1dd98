package za.co.sb.payments.client.instructions.view.iat;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;
import java.util.SortedSet;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.JOptionPane;
import javax.swing.event.TableModelListener;
import za.co.sb.core.client.authentication.AccessPermissionsSingleton;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.navigation.PopupAddParentPanel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.table.SBTableModel3;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.transformer.DozerMapper;
import za.co.sb.payments.client.instructions.view.EditableCurrencyDetails;
import za.co.sb.payments.cva.utils.instrumentresolver.InstrumentResolverOwnTransfer;
import za.co.sb.payments.cva.utils.instrumentresolver.exceptions.MultipleInstrumentFoundException;
import za.co.sb.payments.cva.utils.instrumentresolver.exceptions.NoInstrumentFoundException;
import za.co.sb.payments.instructionservice.to.InstrumentTO;

public abstract class AbstractOwnTransferView extends SBPanel
        implements PopupAddParentPanel {

    private static final String className = AbstractOwnTransferView.class.getName();
    private static final Logger log = LoggerFactory.getLoggerComponent().getLogger(className);
    protected InstrumentResolverOwnTransfer instrumentResolver = null;
    public boolean isRateRequestTypeSelected = false;
    private EditableCurrencyDetails currencyDetailsPnl = null;
    protected ItemListener currencyDetailsItemListener = null;
    protected TableModelListener payTableListener = null;
    protected String action;
    protected Boolean isAllowedInBatch = Boolean.FALSE;

    /**
     * Method is used to check whether CurrencyDetailsTab is required or not.
     * @param fxInvolved
     *            whether the transfer involves foreign exchange
     * @return false if the user cancelled the change, otherwise true
     */
    public boolean currencyDetailsRequired(boolean fxInvolved) {
        // Tab index 1 is the currency details tab. The method returns false only when the user
        // cancels a change to that tab's state.
        if (!getTabbedPane().isEnabledAt(1)) {
            if (fxInvolved) {
                String[] options = {"INIproceed", "INIcancel"};
                int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNcurrencyDetailsNowRequired", "INIwarning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
                // Both cancel and closing the dialog leave the tab unchanged and report false.
                if (returnValue == JOptionPane.NO_OPTION || returnValue == JOptionPane.CLOSED_OPTION) {
                    return false;
                } else {
                    // The user elected to proceed - enable the currency tab
                    getTabbedPane().setEnabledAt(1, true);
                    getCurrencyDetailsPnl().displayIndicativeCurrencyDetails(getTransferFromPnl().getSelectedTransferCurrency(), getTransferFromPnl().getSelectedAccountCurrency(), getTransferFromPnl().getSelectedAccountBankCode());
                    getCurrencyDetailsPnl().setPreviousSelectedFxTypeIndex();
                    return true;
                }
            }
        } else {
            // Currency details tab currently enabled
            if (!fxInvolved) {
                // The header message is cleared before the warning dialog is shown.
                resetMessage();
                String[] options = {"INIproceed", "INIcancel"};
                int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNcurrencyDetailsNoLongerRequired", "INIwarning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
                if (returnValue == JOptionPane.NO_OPTION || returnValue == JOptionPane.CLOSED_OPTION) {
                    return false;
                } else {
                    // Go back to the first tab if the user is currently on the currency details tab
                    if (getTabbedPane().getSelectedIndex() == 1) {
                        // The user is moved off the currency tab before it is disabled, so the
                        // selected tab is never a disabled one.
                        getTabbedPane().setSelectedIndex(0);
                    }
                    getTabbedPane().setEnabledAt(1, false);
                    return true;
                }
            } else {
                // Refresh whichever currency details panel is shown
                if (getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().isVisible()) {
                    // Refresh the indicative rate fields
                    getCurrencyDetailsPnl().displayIndicativeCurrencyDetails(getTransferFromPnl().getSelectedTransferCurrency(), getTransferFromPnl().getSelectedAccountCurrency(), getTransferFromPnl().getSelectedAccountBankCode());
                } else {
                    // Refresh the FEC deal detail fields
                    getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().populateQuotationCmbox((getTransferFromPnl().getSelectedTransferCurrency()), (getTransferFromPnl().getSelectedAccountCurrency()));
                }
            }
        }
        return true;
    }

    /**
     * Method is used to check whether CurrencyDetailsTab is required or not.
     * returns boolean
     */
    public boolean currencyDetailsRequired() {
        // A null credit currency limits this check to the debit account and transfer currency. The
        // credit side is checked separately further down.
        boolean currencyDetailsForDebitAccount = instrumentResolver.isFXinvolved((getTransferFromPnl().getSelectedAccountId()), getTransferFromPnl().getSelectedTransferCurrency(), null);
        int length = getTransferFromPnl().getDebitAmountTxt().getText().toString().length();
        // if user has selected no fx type
        if ((getCurrencyDetailsPnl().getFxType().getSelectedIndex() == -1)
                && (length > 0)
                && (getTransferFromPnl().getTransferCurrencyCmbox().getSelectedItem() != null)
                && !(getTransferFromPnl().getTransferCurrencyCmbox().getSelectedItem().toString().equalsIgnoreCase(getTransferFromPnl().getDebitAmountTxt().getText().toString().substring(length - 4, length - 1)))) {
            getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().getRateTxt().setText("");
            if (!getTabbedPane().isEnabledAt(1)) {
                // The Currency details tab is not currently enabled
                String[] options = {"INIproceed", "INIcancel"};
                int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNcurrencyDetailsNowRequired", "INIwarning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
                if (returnValue == JOptionPane.NO_OPTION || returnValue == JOptionPane.CLOSED_OPTION) {
                    return false;
                } else {
                    // When FX applies on both sides, the tab stays disabled and control falls
                    // through to the final return of true.
                    if (!isTransactionFxApplicableOnBoth()) {
                        // The user elected to proceed - enable the currency tab
                        getTabbedPane().setEnabledAt(1, true);
                        getCurrencyDetailsPnl().displayIndicativeCurrencyDetails(getTransferFromPnl().getSelectedTransferCurrency(), getTransferFromPnl().getSelectedAccountCurrency(), getTransferFromPnl().getSelectedAccountBankCode());
                        getCurrencyDetailsPnl().getFxType().setSelectedItem("Auto rate");
                        // The index must be recorded before fxTypesPopulate. That method keeps the
                        // current selection by name only when a previous index is not -1;
                        // otherwise the list may fall back to its first entry.
                        getCurrencyDetailsPnl().setPreviousSelectedFxTypeIndex();
                        getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().getRateTxt().setText("");
                        fxTypesPopulate();
                        if (getCurrencyDetailsPnl().getFxType().getSelectedItem() != null) {
                            ChangeRateRequestType(getCurrencyDetailsPnl().getFxType().getSelectedItem().toString());
                        }
                        return true;
                    }
                }
            }
        } else if (currencyDetailsForDebitAccount) {
            // The transfer has been flagged as an fx transfer
            if (!getTabbedPane().isEnabledAt(1)) {
                // The Currency details tab is not currently enabled
                String[] options = {"INIproceed", "INIcancel"};
                int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNcurrencyDetailsNowRequired", "INIwarning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
                if (returnValue == JOptionPane.NO_OPTION || returnValue == JOptionPane.CLOSED_OPTION) {
                    return false;
                } else {
                    // The user elected to proceed - enable the currency tab
                    getTabbedPane().setEnabledAt(1, true);
                    getCurrencyDetailsPnl().displayIndicativeCurrencyDetails(getTransferFromPnl().getSelectedTransferCurrency(), getTransferFromPnl().getSelectedAccountCurrency(), getTransferFromPnl().getSelectedAccountBankCode());
                    getCurrencyDetailsPnl().getFxType().setSelectedItem("Auto rate");
                    getCurrencyDetailsPnl().setPreviousSelectedFxTypeIndex();
                    fxTypesPopulate();
                    if (getCurrencyDetailsPnl().getFxType().getSelectedItem() != null) {
                        ChangeRateRequestType(getCurrencyDetailsPnl().getFxType().getSelectedItem().toString());
                    }
                    return true;
                }
            } else {
                // Currency details tab currently enabled
                // Refresh whichever currency details panel is shown
                if (getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().isVisible()) {
                    // Refresh the indicative rate fields
                    getCurrencyDetailsPnl().displayIndicativeCurrencyDetails(getTransferFromPnl().getSelectedTransferCurrency(), getTransferFromPnl().getSelectedAccountCurrency(), getTransferFromPnl().getSelectedAccountBankCode());
                } else {
                    // Refresh the FEC deal detail fields
                    getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().populateQuotationCmbox((getTransferFromPnl().getSelectedTransferCurrency()), (getTransferFromPnl().getSelectedAccountCurrency()));
                }
            }
        } else {
            // Check whether FX is involved for the credit account currency
            boolean currencyDetailsForCreditAccount = instrumentResolver.isFXinvolved((getTransferFromPnl().getSelectedAccountId()), getTransferFromPnl().getSelectedTransferCurrency(), getTransferToPnl().getSelectedCreditAccountCurrency());
            // The credit side is checked only when the debit side alone did not flag FX.
            if (currencyDetailsForCreditAccount) {
                // The transfer has been flagged as an fx transfer
                if (getTabbedPane().isEnabledAt(1)) {
                    // Currency details tab currently enabled
                    // Refresh whichever currency details panel is shown
                    if (getCurrencyDetailsPnl().getCurrencyDetailsIndicativePnl().isVisible()) {
                        // Refresh the indicative rate fields
                        getCurrencyDetailsPnl().displayIndicativeCurrencyDetailsForCreditAccount(getTransferFromPnl().getSelectedTransferCurrency(), getTransferToPnl().getSelectedCreditAccountCurrency(), getTransferToPnl().getCreditAccountBankBic());
                    } else {
                        // Refresh the FEC deal detail fields
                        getCurrencyDetailsPnl().getCurrencyDetailsFECPnl().populateQuotationCmbox((getTransferFromPnl().getSelectedTransferCurrency()), (getTransferToPnl().getSelectedCreditAccountCurrency()));
                    }
                } else {
                    // The Currency details tab is not currently enabled
                    String[] options = {"INIproceed", "INIcancel"};
                    int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNcurrencyDetailsNowRequired", "INIwarning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
                    if (returnValue == JOptionPane.NO_OPTION || returnValue == JOptionPane.CLOSED_OPTION) {
                        return false;
                    } else {
                        if (getTabbedPane().isEnabledAt(1)) {
                            getCurrencyDetailsPnl().displayIndicativeCurrencyDetailsForCreditAccount(getTransferFromPnl().getSelectedTransferCurrency(), getTransferFromPnl().getSelectedAccountCurrency(), getTransferFromPnl().getSelectedAccountBankCode());
                            getCurrencyDetailsPnl().getFxType().setSelectedItem("Auto rate");
                            fxTypesPopulate();
                            if (getCurrencyDetailsPnl().getFxType().getSelectedItem() != null) {
                                ChangeRateRequestType(getCurrencyDetailsPnl().getFxType().getSelectedItem().toString());
                            }
                            getCurrencyDetailsPnl().setPreviousSelectedFxTypeIndex();
                            return true;
                        }
                    }
                }
            } else if (getTabbedPane().isEnabledAt(1)) {
                resetMessage();
                String[] options = {"INIproceed", "INIcancel"};
                int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNcurrencyDetailsNoLongerRequired", "INIwarning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
                if (returnValue == JOptionPane.NO_OPTION || returnValue == JOptionPane.CLOSED_OPTION) {
                    return false;
                } else {
                    // Go back to the first tab if the user is currently on the currency details tab
                    if (getTabbedPane().getSelectedIndex() == 1) {
                        getTabbedPane().setSelectedIndex(0);
                    }
                    getTabbedPane().setEnabledAt(1, false);
                    return true;
                }
            }
        }
        return true;
    }

    /**
     * Populates the Fx Types with the rate request types the user is permitted to use.
     */
    public void fxTypesPopulate() {
        resetMessage();
        // Rate request types available for the selected accounts and currencies
        SortedSet<String> rateRequestTypeValueSet = instrumentResolver.getRateRequestTypes(getTransferFromPnl().getSelectedAccountId(), getTransferFromPnl().getSelectedTransferCurrency(), getTransferToPnl().getSelectedCreditAccountCurrency());
        // The permission filters below remove entries from this copy, so the returned set is not
        // modified and the list keeps its sorted order. Removing a type that is absent has no
        // effect.
        List<String> rateRequestTypes = new ArrayList<>(rateRequestTypeValueSet);
        // Both listeners are detached while the combo is refilled and a default is selected, so
        // those changes do not reach the listeners. They are re-attached at the end in the same
        // pairing.
        getCurrencyDetailsPnl().getFxType().removeItemListener(currencyDetailsItemListener);
        getTransferToPnl().getTblTransfers().getSBAbstractTable3().getModel().removeTableModelListener(payTableListener);
        if (!AccessPermissionsSingleton.getInstance().hasPermission("SelfPaymentsInterAccountTransferAutoRate")) {
            rateRequestTypes.remove("Auto rate");
        }
        if (!AccessPermissionsSingleton.getInstance().hasPermission("SelfPaymentsInterAccountTransferRequestForQuote")) {
            rateRequestTypes.remove("Request for quote");
        }
        if (!AccessPermissionsSingleton.getInstance().hasPermission("SelfPaymentsInterAccountTransferPreBookedDeal")) {
            rateRequestTypes.remove("Pre booked deal");
        }

        String rateRequestTypeSelector = null;
        // A previous index of -1 means no earlier FX type selection, so no name is passed and
        // populateFxTypeCmbox gets a null selector.
        if (currencyDetailsPnl.getPreviousSelectedFxTypeIndex() != -1) {
            rateRequestTypeSelector = currencyDetailsPnl.getSelectedFxTypeIndexName();
        }
        currencyDetailsPnl.populateFxTypeCmbox(rateRequestTypes, rateRequestTypeSelector);
        // If populating selected nothing, the first permitted type is chosen. When every type was
        // filtered out, the combo stays empty with no selection.
        if ((getCurrencyDetailsPnl().getFxType().getItemCount() > 0) && (getCurrencyDetailsPnl().getFxType().getSelectedIndex() == -1)) {
            getCurrencyDetailsPnl().getFxType().setSelectedIndex(0);
        }
        getCurrencyDetailsPnl().getFxType().addItemListener(currencyDetailsItemListener);
        getTransferToPnl().getTblTransfers().getSBAbstractTable3().getModel().addTableModelListener(payTableListener);
        
    }

    /**
     * Displays Message on Instructions Header
     *
     * @param iniMessage
     *            -Instruction Message
     */
    public void showInformationMessage(String iniMessage){
        log.logp(Level.FINE, className, "showInformationMessage", "Entering into showInformationMessage method");
        SBMessage[] message=new SBMessage[1];
        message[0]=new SBMessage(0, iniMessage);
        setMessage(message[0]);
        log.logp(Level.FINE, className, "showInformationMessage", "Exiting from showInformationMessage method");
    }

    /**
     * Resolves the instrument for the current transfer selection
     *
     * @return the resolved instrument, or null if no single instrument could be resolved
     */
    public InstrumentTO getCurrentInstrument() {
        // This starts as a blank instance, not null. If the instrument list is empty or no entry
        // is picked, the blank instance is returned. Null is returned only when the resolver
        // throws one of the two caught exceptions.
        InstrumentTO instrumentTO = new InstrumentTO();
        // The flag is reset on every call and set to true only when a DTFM instrument is chosen.
        setDtfmTransaction(Boolean.FALSE);
        try {
            if (!getMultipleAcctSelected() && getTransferFromPnl().getSelectedAccountId() != null && getTransferFromPnl().getSelectedTransferCurrency() != null) {
                List<InstrumentTO> instList = DozerMapper.mapList(instrumentResolver.getOwnTransferInstrumentList(getTransferFromPnl().getSelectedAccountId(), getTransferFromPnl().getSelectedTransferCurrency(),
                        getTransferToPnl().getSelectedCreditAccountCurrency()), InstrumentTO.class);
                for (InstrumentTO instrument : instList) {
                    // If either account has type code CDep, only an instrument whose DTFM account
                    // type is "DTFM" is accepted, and the first such one wins. For CDep transfers,
                    // non-DTFM instruments are skipped entirely and never reach the fallback
                    // below.
                    if (("CDep".equalsIgnoreCase(getTransferFromPnl().getSelectedDebitAccountTypeCode()) || "CDep".equalsIgnoreCase(getTransferToPnl().getSelectedAccountTypeCode())) && "DTFM".equalsIgnoreCase(instrument.getAccountTypeDTFM())) {
                        // if any of the accounts are DTFM then find DTFM instrument
                        instrumentTO = instrument;
                        // set DTFM transaction
                        setDtfmTransaction(Boolean.TRUE);
                        break;
                    } else {
                        if (!"CDep".equalsIgnoreCase(getTransferFromPnl().getSelectedDebitAccountTypeCode()) && !"CDep".equalsIgnoreCase(getTransferToPnl().getSelectedAccountTypeCode())) {
                            // The first instrument that matches the account-count rule wins. With
                            // multiple accounts the minimum debit count must be exactly 2. With a
                            // single account it must be below 2, such as 0 or 1. A null minimum
                            // never matches either rule.
                            if (getMultipleAcctSelected() && ((instrument.getMinDebitTransAllowed() != null) && (instrument.getMinDebitTransAllowed().longValue() == Long.valueOf(2).longValue()))) {
                                instrumentTO = instrument;
                                break;
                            } else if ((!getMultipleAcctSelected()) && ((instrument.getMinDebitTransAllowed() != null) && (instrument.getMinDebitTransAllowed() < Long.valueOf(2)))) {
                                instrumentTO = instrument;
                                break;
                            } else if (!("DTFM".equalsIgnoreCase(instrument.getAccountTypeDTFM()))) {
                                // don't pick DTFM instrument
                                instrumentTO = instrument;
                            }
                        }
                    }
                }
            } else {
                // This branch is used when multiple accounts are selected or the account or
                // currency is missing. It resolves from the first row of the debit table, passing
                // its CurrencyCode as both the transfer and the credit currency. An empty table
                // leaves the blank instance.
                if (getTransferFromPnl().getTblTransfers1().getSBAbstractTable3().getRowCount() > 0) {
                    Data data = getTransferFromPnl().getTblTransfers1().getSBAbstractTable3().getDataForRow(0);
                    // A non-numeric AccountID makes Long.parseLong throw NumberFormatException,
                    // which is not one of the exceptions caught below.
                    List<InstrumentTO> instList = DozerMapper.mapList(instrumentResolver.getOwnTransferInstrumentList(Long.parseLong(data.getValue("AccountID")), data.getValue("CurrencyCode"), data.getValue("CurrencyCode")), InstrumentTO.class);
                    for (InstrumentTO instrument : instList) {
                        if (getMultipleAcctSelected() && ((instrument.getMinDebitTransAllowed() != null) && (instrument.getMinDebitTransAllowed().longValue() == Long.valueOf(2).longValue()))) {
                            instrumentTO = instrument;
                            break;
                        } else if ((!getMultipleAcctSelected()) && ((instrument.getMinDebitTransAllowed() != null) && (instrument.getMinDebitTransAllowed() < Long.valueOf(2)))) {
                            instrumentTO = instrument;
                            break;
                        } else  {
                            instrumentTO = instrument;
                        } 
                        
                    }
                }
            }
            // Mark every transfer row as updated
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
        // When the instrument has no allowed-in-batch value, isAllowedInBatch keeps whatever value
        // an earlier call left. The instrument is mapped to the common instruction type before the
        // check.
        if (instrumentTO != null && instrumentTO.getAllowedInBatch() != null) {
            isAllowedInBatch = instrumentResolver.isAllowedInBatch((za.co.sb.payments.common.to.instruction.InstrumentTO) DozerMapper.map(instrumentTO, za.co.sb.payments.common.to.instruction.InstrumentTO.class));
        }
        return instrumentTO;
    }

    /**
     * Re-selects the previously selected currency.
     */
    public void revertTransferCurrency() {
        // With no earlier currency, the selection is cleared and account selection on the transfer
        // to panel is disabled.
        if (getTransferFromPnl().getPreviouslySelectedTransferCurrency() != null) {
            getTransferFromPnl().getTransferCurrencyCmbox().setSelectedItem(getTransferFromPnl().getPreviouslySelectedTransferCurrency());
            getTransferToPnl().enableSelectAccountsBtn(true);
        } else {
            getTransferFromPnl().getTransferCurrencyCmbox().setSelectedIndex(-1);
            getTransferToPnl().enableSelectAccountsBtn(false);
        }
        // Display the credit account amount if necessary
        enableCreditColumn();
        // After a revert, the currency tab is enabled exactly when the resolver reports FX for the
        // restored selection. enableCreditColumn runs first, and the tab state is set afterwards.
        getTabbedPane().setEnabledAt(1, instrumentResolver.isFXinvolved((getTransferFromPnl().getSelectedAccountId()), getTransferFromPnl().getSelectedTransferCurrency(), getTransferToPnl().getSelectedCreditAccountCurrency()));
    }

    /**
     * Remembers the selected transfer currency and passes it on to the transfer to panel
     */
    public void changeTransferCurrency() {
        // The rate request type must be chosen again after every currency change.
        isRateRequestTypeSelected = false;
        // The newly selected currency is recorded as the one revertTransferCurrency returns to.
        // The recorded value is also the one passed to the transfer to panel.
        getTransferFromPnl().setPreviousSelectedTransferCurrency();
        getTransferToPnl().setAssociatedCurrency(getTransferFromPnl().getSelectedTransferCurrency());
        enableCreditColumn();
    }

    /**
     * Method used to clear the transfer currencies
     */
    private void clearTransferCurrencies() {
        getTransferFromPnl().getTransferCurrencyCmbox().removeAllItems();
    }


}
