package za.co.sb.payments.client.recurringpayments.create;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.PopupAddParentPanel;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.client.logging.util.CommonLogUtil;
import za.co.sb.core.datamodel.NullValueException;
import za.co.sb.payments.client.instructions.view.tpp.AbstractPaymentView;
import za.co.sb.payments.client.paymenttypes.StatementReferenceUtil;
import za.co.sb.payments.client.utils.RecurringPaymentsUtils;
import za.co.sb.payments.common.utils.PaymentConstants;
import za.co.sb.payments.cva.utils.instrumentresolver.InstrumentResolverThirdParty;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.InstructionDetailsTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.InstructionTemplateCRUDTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.TransactionCRUDTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.TransactionTemplateCRUDTO;

public class AbstractCreateInstructionDetails extends SBPanel implements PopupAddParentPanel {

    protected InstrumentResolverThirdParty instrumentResolver = null;

    protected String creditReferenceCode = null;
    protected Boolean payAlertsEnabledCPT = false;
    protected final String className = AbstractPaymentView.class.getName();

    protected InstructionDetailsTO instructionDetailsTO = null;
    protected final Logger log = LoggerFactory.getLoggerComponent().getLogger(className);

    protected ItemListener currencyDetailsListener = null;
    protected boolean payAlertCPTAndInstrument = false;
    private HashMap<String, InstructionTemplateCRUDTO> instructionCRUDTOMap;
    protected boolean isShortnameMandatory = false;

    private boolean isAccountUpdated;

    /**
     * Fills the instruction details screen from an existing recurring instruction, wiring up
     * the pay-from, pay-to, service level, funding, posting and FX panels.
     */
    public void populateUpdateScreen() {

        // Reset on every call; it is set to true only when the stored debit account cannot be
        // selected in the pay-from panel.
        isAccountUpdated = false;

        List debitTransactions = null;

        List creditTransactions = null;

        getEditInstructionDetailsPnl().getInstructionIdLbl().setVisible(true);
        getEditInstructionDetailsPnl().getInstructionIdValue().setText(getSelectedInstructionId().toString());
        getEditInstructionDetailsPnl().getNoOfTransactionsValue().setText(String.valueOf(getRecurringInstructionTO().getTotalTransactions()));

        // This can return null. The pay alert flag then keeps its previous value, and the
        // transaction lists can only come from instructionCRUDTOMap below.
        instructionDetailsTO = (InstructionDetailsTO) FlowFactory.getInstance().getFlowController().getTO("CVARecurringTransactions", getRecurringInstructionTO());

        if (instructionDetailsTO != null) {
            if (instructionDetailsTO != null && instructionDetailsTO.getCreditTransactions() != null
                    && instructionDetailsTO.getCreditTransactions().size() > 0) {
                // The pay alert toggle is only on when both the instrument and the client allow pay alerts
                final TransactionCRUDTO transactionCrud = (TransactionCRUDTO) instructionDetailsTO.getCreditTransactions().get(0);
                final String instrumentTxPayAlert = transactionCrud.getInstrumentTxPayAlert();
                if ("Y".equalsIgnoreCase(instrumentTxPayAlert) && payAlertsEnabledCPT) {
                    payAlertCPTAndInstrument = true;
                } else {
                    payAlertCPTAndInstrument = false;
                }
            }
        }
        if (instructionDetailsTO != null) {
            if (instructionDetailsTO != null && instructionDetailsTO.getCreditTransactions() != null
                    && instructionDetailsTO.getCreditTransactions().size() > 0) {
                final TransactionCRUDTO transactionCrud = (TransactionCRUDTO) instructionDetailsTO.getCreditTransactions().get(0);
                final String instrumentTxPayAlert = transactionCrud.getInstrumentTxPayAlert();
                if ("Y".equalsIgnoreCase(instrumentTxPayAlert) && payAlertsEnabledCPT) {
                    payAlertCPTAndInstrument = true;
                } else {
                    payAlertCPTAndInstrument = false;
                }
            }
        }
        if (null != instructionDetailsTO) {
            debitTransactions = instructionDetailsTO.getDebitTransactions();
            creditTransactions = instructionDetailsTO.getCreditTransactions();
        }
        // When instructionCRUDTOMap holds an entry for getUniqueId(), the debit and credit lists
        // come from getRecurringInstructionCRUDTO() and replace the ones taken from
        // instructionDetailsTO just above.
        if (null != instructionCRUDTOMap) {
            if (instructionCRUDTOMap.containsKey(getUniqueId())) {
                debitTransactions = getRecurringInstructionCRUDTO().getDebitTransactions();
                creditTransactions = getRecurringInstructionCRUDTO().getCreditTransactions();
            }
        }
        getEditInstructionDetailsPnl().populateChargesPaidBy();

        // Only the first debit transaction drives the pay-from account, the transaction level
        // detail and the FX quotation. By this point debitTransactions must be non-null and
        // non-empty.
        final TransactionTemplateCRUDTO debitTransactionCRUDTO = (TransactionTemplateCRUDTO) debitTransactions.get(0);

        getEditInstructionDetailsPnl().populateTransactionLevelDetail(debitTransactionCRUDTO);

        // Everything up to the matching else runs only when setAccountNumber returns true.
        // Otherwise the beneficiary and upload controls are disabled and the debit reference is
        // cleared.
        if (getPayFromPnl().setAccountNumber(debitTransactionCRUDTO.getAccountNumber())) {
            fetchAccountTypeForSelectedOrderingAccount();
            getPayFromPnl().populateTransferCurrencies(instrumentResolver.getTransferCurrenciesForOrderingAccount(getPayFromPnl().getSelectedAccountId()));
            getPayFromPnl().populateDetails(getRecurringInstructionTO());

            final String shortname = debitTransactionCRUDTO.getShortName();
            if (debitTransactionCRUDTO.getShortName() != null) {
                getPayFromPnl().getShortNameLbl().setVisible(true);
                getPayFromPnl().getMandatoryshortNameLbl().setVisible(false);
                getPayFromPnl().getShortNameCmbx().setVisible(true);
            populateShortNames(shortname);
            }else {
                populateShortNames();
            }

            // This must run before the service levels are requested, because getServiceLevelList
            // takes whether the CDI beneficiary counter is above zero.
            prepareCdiBeneficiaryCounter(creditTransactions);
            getEditInstructionDetailsPnl().populateServiceLevels(instrumentResolver.
                    getServiceLevelList(getPayFromPnl().getSelectedAccountId(),
                            getPayFromPnl().getSelectedTransferCurrency(), getBeneficiaryCountryCode(),
                            getPayToPnl().getCdiBeneficiaryCounter() > 0), getRecurringInstructionTO().getServiceLevel());
            getEditInstructionDetailsPnl().setPreviousSelectedServiceLevel();

            //populate Posting options
            postingOptionsPopulate();
            populateEditClassOfEntry();
            //set posting option
            if (getEditInstructionDetailsPnl().getPostingOptionCbBx() != null) {
                if (getRecurringInstructionTO().getPostingOption() != null) {
                    getEditInstructionDetailsPnl().getPostingOptionCbBx().setSelectedItem(getRecurringInstructionTO().getPostingOption());
                }
            }

            // Transactions, funding, references and FX are filled only when the stored service
            // level is still the one selected after populateServiceLevels. Otherwise the counter
            // is reset to 0 and the list is rebuilt with the pay-to panel's selected country code.
            if (getRecurringInstructionTO().getServiceLevel().equals(getEditInstructionDetailsPnl().getSelectedServiceLevel())) {
                try {

                    getPaymentTypeDetails();

                    if (null != creditReferenceCode) {
                        getPayToPnl().setCreditReferenceRules(StatementReferenceUtil.deconstructRule(creditReferenceCode));
                    }

                    getPayToPnl().populateTransactions(creditTransactions, getResolvedInstrumentTransactionTypes(),
                            payAlertCPTAndInstrument
                            );

                } catch (final NullValueException ex) {
                    // A NullValueException is only logged, so funding options, references and the
                    // FX setup below still run.
                    log.logp(Level.SEVERE, className, "RepairPaymentView - Populate adhoc beneficiary", CommonLogUtil.stack2string(ex));
                }
                //set funding Option
                if (null != getEditInstructionDetailsPnl().getFundingOptionCbBx()) {
                    fundingOptionsPopulate();

                    if (getRecurringInstructionTO().getFundingOption() != null) {
                        getEditInstructionDetailsPnl().getFundingOptionCbBx().setSelectedItem(getRecurringInstructionTO().getFundingOption());
                    }
                }
                // When the short name is mandatory and the debit reference rule does not hold it,
                // strip the short name from the front of the stored reference
                buildDebitReferences();

                final String debRefRule = getPayFromPnl().getDebitReferenceRule();
                // The debit reference field is filled from the instruction's credit reference
                // value.
                String debRef = getRecurringInstructionTO().getCreditReference();

                if (isShortnameMandatory() && shortname != null && !shortname.isEmpty()) {
                    if (debRefRule != null && !debRefRule.contains("<ShortName>")) {
                    if (debRef != null && debRef.length() > shortname.length()) {
                        // Only the short name's length is used to strip it, for example "ABC" with
                        // "ABCINV001" gives "INV001". A reference no longer than the short name is
                        // left as it is. The shortened value is written back to the instruction,
                        // so later reads see it without the prefix.
                        debRef = debRef.substring(shortname.length());
                        getRecurringInstructionTO().setCreditReference(debRef);
                    }
                }

                }
                //populate the debit reference without the short name

                getPayFromPnl().getDebitReferenceTxF().setText(debRef);

                // see if this component needs to be shown
                getEditInstructionDetailsPnl().enableServiceLevel(instrumentResolver.showServiceLevelComponent(getPayFromPnl().getSelectedAccountId(),
                        getPayFromPnl().getSelectedTransferCurrency(), getPayToPnl().
                        getSelectedBeneficiaryCountryCode()));

                getEditInstructionDetailsPnl().enableChargesPaidBy(instrumentResolver.showChargesPaidComponent(getPayFromPnl().getSelectedAccountId(),
                        getPayFromPnl().getSelectedTransferCurrency(), getEditInstructionDetailsPnl().getSelectedServiceLevel(),
                        getPayToPnl().getSelectedBeneficiaryCountryCode()));

                //see if this can upload files
                getPayToPnl().enableUploadTnx(instrumentResolver.allowBulkUpload(getPayFromPnl().getSelectedAccountId(),
                        getPayFromPnl().getSelectedTransferCurrency()));

                getPayToPnl().enableAdHocBeneficiary(true);
                getPayToPnl().enableSelectBeneficiary(true);

                final Long selectedAccountId = getPayFromPnl().getSelectedAccountId();
                final String selectedTransferCurrency = getPayFromPnl().getSelectedTransferCurrency();

                //for fetching whether to enable the Fx panel or not
                final boolean fxinvolved = instrumentResolver.
                        isFXinvolved(selectedAccountId, selectedTransferCurrency);

                if (fxinvolved) {
                    // Tab index 1 is the FX tab. Later steps use isEnabledAt(1) to decide whether
                    // rate source handling and FX type selection apply.
                    getTabbedPnl().setEnabledAt(1, true);
                    // The quotation must be set before RecurringPaymentsUtils.map copies this
                    // debit transaction into the currency details panel.
                    debitTransactionCRUDTO.setQuotation(PaymentConstants.setQuotation(
                            debitTransactionCRUDTO.getQuotationMethod(), selectedTransferCurrency, debitTransactionCRUDTO.getAccountCurrency()));

                    fxTypesPopulate();

                    getCurrencyDetailsPnl().populateCurrencyDetails(RecurringPaymentsUtils.map(debitTransactionCRUDTO), getPayFromPnl().getSelectedAccountCurrency(), selectedTransferCurrency);
                    getCurrencyDetailsPnl().setPreviousSelectedFxTypeIndex(); //here we set previous selected index of fxType
                }

            } else {
                getPayToPnl().setCdiBeneficiaryCounter(0);
                getEditInstructionDetailsPnl().populateServiceLevels(instrumentResolver.
                        getServiceLevelList(getPayFromPnl().getSelectedAccountId(),
                                getPayFromPnl().getSelectedTransferCurrency(), getPayToPnl().getSelectedBeneficiaryCountryCode(),
                                getPayToPnl().getCdiBeneficiaryCounter() > 0),
                        getRecurringInstructionTO().getServiceLevel());

            }

        } else {
            isAccountUpdated = true;
            getPayToPnl().enableUploadTnx(false);
            getPayToPnl().enableAdHocBeneficiary(false);
            getPayToPnl().enableSelectBeneficiary(false);
            getPayFromPnl().setDebitRefTextWithMode("");
        }

        final String countryCode = getPayToPnl().getSelectedBeneficiaryCountryCode();
        final String selectedServiceLevel = getEditInstructionDetailsPnl().getSelectedServiceLevel();
        final String transferCurrency = getPayFromPnl().getSelectedTransferCurrency();
        final Long accountId = getPayFromPnl().getSelectedAccountId();

        //This will handle the enabling or disabling of the FX type
        final boolean mt101Instrument = instrumentResolver.showOffshoreDetailsButton(accountId, transferCurrency,
                selectedServiceLevel, countryCode);
        // When the offshore details button applies, the FX type combo box is disabled; in every
        // other case it is enabled again.
        if (mt101Instrument) {
            getCurrencyDetailsPnl().getFxType().setEnabled(false);
        } else {
            getCurrencyDetailsPnl().getFxType().setEnabled(true);
        }

        enableBopColumn();
        enableValidComponents();
        //If the FX Type is either Request for Quote or Auto Rate
        final String fxType = instructionDetailsTO != null
                ? ((TransactionCRUDTO) instructionDetailsTO.getDebitTransactions().get(0)).getRateSource() : null;
        // For an FX-enabled instruction whose rate source is "Request for quote" or "Auto rate"
        // (case ignored), beneficiary selection, ad hoc entry, upload and removal are locked and
        // the debit amount is cleared.
        if (instructionDetailsTO != null && getTabbedPnl().isEnabledAt(1) && fxType != null && (fxType.equalsIgnoreCase("Request for quote") || fxType.equalsIgnoreCase("Auto rate"))) {
            getPayToPnl().enableSelectBeneficiary(false);
            getPayToPnl().enableAdHocBeneficiary(false);
            getPayToPnl().enableUploadTnx(false);
            getPayToPnl().getBtnRemoveSelected().setEnabled(false);
            getPayFromPnl().getDebitAmountValue().setText("");
        }
        setupNavigationActionControllerOnTable();

        // Listeners are attached only for the rest of this method and are removed at the end. The
        // FX type selection and the other changes made in between can trigger them.
        addAllListeners();

        //======================don't remove Auto-populate the FX type======================
        if (getTabbedPnl().isEnabledAt(1)) {
            // A value of -1 means no FX type matched the stored rate source, so the first item is
            // selected instead.
            int rateRequestedTypeIndex = -1;
            final String rateSource = ((TransactionCRUDTO) instructionDetailsTO.getDebitTransactions().get(0)).getRateSource();
            //Find the index of the fxType for selection
            for (int i = 0; i <= getCurrencyDetailsPnl().getFxType().getItemCount(); i++) {
                if (rateSource != null && rateSource.equals(PaymentConstants.getRateRequestTypeShortForm((String) getCurrencyDetailsPnl().getFxType().getItemAt(i)))) {
                    rateRequestedTypeIndex = i;
                    break;
                }
            }

            if (getCurrencyDetailsPnl().getFxType().getItemCount() > 0) {
                if (rateRequestedTypeIndex == -1) {
                    getCurrencyDetailsPnl().getFxType().setSelectedIndex(0);
                } else {
                    getCurrencyDetailsPnl().getFxType().setSelectedIndex(rateRequestedTypeIndex);
                }
                // The listener is called directly with a synthetic SELECTED event. A JComboBox
                // fires no item event when setSelectedIndex picks the item that is already
                // selected, and this call makes the FX handling run in that case too.
                final ItemEvent evt = new ItemEvent(getCurrencyDetailsPnl().getFxType(), ItemEvent.ITEM_STATE_CHANGED, this, ItemEvent.SELECTED);
                if (currencyDetailsListener != null) {
                    currencyDetailsListener.itemStateChanged(evt);
                }
            }
        }
        //======================Auto-populate the FX type======================


        checkforTransferCurrencyOnInstrument();
        getEditInstructionDetailsPnl().getChargesPaidByCbBx().setEnabled(true);
        removeAllListeners();
    }
}
