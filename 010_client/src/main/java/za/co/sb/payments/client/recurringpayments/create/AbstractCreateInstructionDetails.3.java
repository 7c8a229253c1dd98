package za.co.sb.payments.client.recurringpayments.create;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.JOptionPane;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.label.SBI18NEditableColumnNoteLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.PopupAddParentPanel;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.client.logging.util.CommonLogUtil;
import za.co.sb.core.datamodel.NullValueException;
import za.co.sb.payments.client.instructions.view.tpp.AbstractPaymentView;
import za.co.sb.payments.client.paymenttypes.StatementReferenceUtil;
import za.co.sb.payments.client.utils.RecurringPaymentsUtils;
import za.co.sb.payments.common.to.instruction.InstrumentTO;
import za.co.sb.payments.common.utils.PaymentConstants;
import za.co.sb.payments.cva.utils.instrumentresolver.InstrumentResolverThirdParty;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.InstructionDetailsTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.InstructionTemplateTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.TransactionCRUDTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.TransactionTemplateCRUDTO;
import za.co.sb.payments.to.instrument.InstrumentCurrencyGroupTO;
import za.co.sb.payments.to.instrument.InstrumentTransactionTypeTO;

public class AbstractCreateInstructionDetails extends SBPanel implements PopupAddParentPanel  {

    protected CreateInstructionDetailsPanel detailsPnl = null;
    protected EditInstructionDetailsPanel editDetailsPnl = null;
    private EditRecurringCurrencyDetails currencyDetailsPnl = null;
    protected CreateInstructionPayFromPanel payFromPnl = null;
    private InstructionDetailsPayToPanel payToPnl = null;
    protected SBI18NEditableColumnNoteLabel lblNote = null;
    protected InstrumentResolverThirdParty instrumentResolver = null;
    protected String creditReferenceCode = null;
    protected int uploadCount =0;
    protected Boolean payAlertsEnabledCPT = false;
    /**
     * Logs are written under AbstractPaymentView's class name, not this class's.
     */
    protected final String className = AbstractPaymentView.class.getName();

    protected InstructionDetailsTO instructionDetailsTO = null;
    protected InstructionTemplateTO recurringInstructionTO;
    protected final Logger log = LoggerFactory.getLoggerComponent().getLogger(className);
    protected Integer noOfTransactions = 0;
    protected String transferCurrency = null;

    private SBPanel resetCancelPnl = null;
    private SBI18NButton btnReset = null;
    private SBNavButton btnCancel = null;
    protected ItemListener currencyDetailsListener = null;
    protected boolean payAlertCPTAndInstrument = false;
    protected Boolean blankTransferCurrencyBeneficiary = false;
    /**
     * Variable to store the shortname flag from the instrument
     */
    protected boolean isShortnameMandatory = false;

    /**
     * Method to populate the database values for update
     */
    public void populateEditScreen() {

        getInstructionDetailsPnl().getNoOfTransactionsValue().setText(String.valueOf(noOfTransactions));
        //check if the instrument transaction has payments alerts
        postingOptionsPopulate();
        // The pay alert flag is set only when the first credit transaction is flagged "Y" (any
        // case) and CPT alerts are enabled. With no credit transactions, the flag keeps its
        // current value.
        if (getRecurringInstructionCRUDTO() !=null && getRecurringInstructionCRUDTO().getCreditTransactions() !=null && getRecurringInstructionCRUDTO().getCreditTransactions().size() > 0){
            TransactionTemplateCRUDTO transactionCrud = (TransactionTemplateCRUDTO)getRecurringInstructionCRUDTO().getCreditTransactions().get(0);
            String instrumentTxPayAlert = transactionCrud.getInstrumentTxPayAlert();
            if ("Y".equalsIgnoreCase(instrumentTxPayAlert) && payAlertsEnabledCPT){
                payAlertCPTAndInstrument = true;
            } else {
                payAlertCPTAndInstrument = false;
            }
        }

        // Only the first debit transaction is read; the account, short name, quotation and rate
        // source all come from it.
        TransactionTemplateCRUDTO debitTransactionCRUDTO = (TransactionTemplateCRUDTO) getRecurringInstructionCRUDTO().getDebitTransactions().get(0);
        // Overwrites the count written above with the instruction's stored total.
        getInstructionDetailsPnl().getNoOfTransactionsValue().setText(String.valueOf(getRecurringInstructionTO().getTotalTransactions()));
        // Update charges paid by
        getInstructionDetailsPnl().getChargesPaidByCbBx().setSelectedItem(getRecurringInstructionTO().getChargesPaidBy());
        //Populate Paying account details in Paying account Panel
        if (getPayFromPnl().setAccountNumber(debitTransactionCRUDTO.getAccountNumber())) {
            fetchAccountTypeForSelectedOrderingAccount();
            getPayFromPnl().populateTransferCurrencies(instrumentResolver.getTransferCurrenciesForOrderingAccount(getPayFromPnl().getSelectedAccountId()));
            getPayFromPnl().populateDetails(getRecurringInstructionTO());
            String shortname = debitTransactionCRUDTO.getShortName();
            if (debitTransactionCRUDTO.getShortName() != null) {
                getPayFromPnl().getShortNameLbl().setVisible(true);
                getPayFromPnl().getMandatoryshortNameLbl().setVisible(false);
                getPayFromPnl().getShortNameCmbx().setVisible(true);
                populateShortNames(shortname);
            } else {
                populateShortNames();
            }

            //Populate the Service Level panels in Beneficiary Details and Payment Details Panel
            //prepareCdiBeneficiaryCounter
            prepareCdiBeneficiaryCounter(getRecurringInstructionCRUDTO().getCreditTransactions());
            // The service level list depends on account, transfer currency, beneficiary country
            // and whether any CDI beneficiary exists. That is why the CDI counter is prepared
            // first.
            getInstructionDetailsPnl().populateServiceLevels(instrumentResolver.getServiceLevelList(getPayFromPnl().getSelectedAccountId(),
                    getPayFromPnl().getSelectedTransferCurrency(),
                    getBeneficiaryCountryCode(),
                    (getPayToPnl().getCdiBeneficiaryCounter() > 0)), getRecurringInstructionTO().getServiceLevel());
            getInstructionDetailsPnl().setPreviousSelectedServiceLevel();
            // Saved transactions, references and FX details are restored only if the stored
            // service level is still offered and was reselected. Otherwise the CDI counter is
            // reset to 0 and the service levels are rebuilt without the CDI filter.
            if (getRecurringInstructionTO().getServiceLevel().equals(getInstructionDetailsPnl().getSelectedServiceLevel())) {
                try {
                    getPaymentTypeDetails();
                    if (creditReferenceCode != null) {
                        // Credit reference rules are applied only when a credit reference code is
                        // available, and before the transactions are loaded.
                        getPayToPnl().setCreditReferenceRules(StatementReferenceUtil.deconstructRule(creditReferenceCode));
                    }
                    getPayToPnl().populateTransactions(getRecurringInstructionCRUDTO().getCreditTransactions(), getResolvedInstrumentTransactionTypes(),payAlertCPTAndInstrument);
                }catch (NullValueException ex) {
                    log.logp(Level.SEVERE, className ,"RepairPaymentView - Populate adhoc beneficiary", CommonLogUtil.stack2string(ex));
                }
                // Update posting options
                postingOptionsPopulate();
                getInstructionDetailsPnl().getPostingOptionCbBx().setSelectedItem(getRecurringInstructionTO().getPostingOption());
                buildDebitReferences();
                String debRefRule=getPayFromPnl().getDebitReferenceRule();
                String debRef=getRecurringInstructionTO().getCreditReference();
                // When the short name is mandatory but the debit reference rule has no <ShortName>
                // token, the first shortname.length() characters are cut from the stored
                // reference, and the instruction is updated to match. For example, short name
                // "ACME" and reference "ACMEINV01" give "INV01". The length check means at least
                // one character is always left.
                if(isShortnameMandatory() && shortname !=null && !shortname.isEmpty() && debRefRule!=null && !debRefRule.contains("<ShortName>")  && debRef!=null && debRef.length()>shortname.length()){
                  debRef=debRef.substring(shortname.length());
                  getRecurringInstructionTO().setCreditReference(debRef);
                }
                getPayFromPnl().getDebitReferenceTxF().setText(debRef);
                getInstructionDetailsPnl().enableServiceLevel(instrumentResolver.showServiceLevelComponent(getPayFromPnl().getSelectedAccountId(), getPayFromPnl().getSelectedTransferCurrency(), getPayToPnl().getSelectedBeneficiaryCountryCode()));
                getInstructionDetailsPnl().enableChargesPaidBy(instrumentResolver.showChargesPaidComponent(getPayFromPnl().getSelectedAccountId(), getPayFromPnl().getSelectedTransferCurrency(), getInstructionDetailsPnl().getSelectedServiceLevel(), getPayToPnl().getSelectedBeneficiaryCountryCode()));
                getPayToPnl().enableUploadTnx(instrumentResolver.allowBulkUpload(getPayFromPnl().getSelectedAccountId(),getPayFromPnl().getSelectedTransferCurrency()));
                getPayToPnl().enableAdHocBeneficiary(true);
                getPayToPnl().enableSelectBeneficiary(true);
                //Populate the Currency Details from the Database
                if (instrumentResolver.isFXinvolved(getPayFromPnl().getSelectedAccountId(),getPayFromPnl().getSelectedTransferCurrency())) {
                    getTabbedPnl().setEnabledAt(1, true);
                    // The quotation is rebuilt from the quotation method, transfer currency and
                    // account currency before the debit transaction is mapped into the currency
                    // panel.
                    debitTransactionCRUDTO.setQuotation(PaymentConstants.setQuotation(debitTransactionCRUDTO.getQuotationMethod(),getPayFromPnl().getSelectedTransferCurrency(), debitTransactionCRUDTO.getAccountCurrency()));
                    fxTypesPopulate();
                    getCurrencyDetailsPnl().populateCurrencyDetails(RecurringPaymentsUtils.map(debitTransactionCRUDTO), getPayFromPnl().getSelectedAccountCurrency(), getPayFromPnl().getSelectedTransferCurrency());
                    getCurrencyDetailsPnl().setPreviousSelectedFxTypeIndex();
                }
                if(getInstructionDetailsPnl().getFundingOptionCbBx() != null && getRecurringInstructionTO().getFundingOption() != null){
                    fundingOptionsPopulate();
                    if(getRecurringInstructionTO().getFundingOption()!=null) {
                        getInstructionDetailsPnl().getFundingOptionCbBx().setSelectedItem(getRecurringInstructionTO().getFundingOption());
                    }
                }

            } else {
                getPayToPnl().setCdiBeneficiaryCounter(0);
                getInstructionDetailsPnl().populateServiceLevels(instrumentResolver.getServiceLevelList(getPayFromPnl().getSelectedAccountId(),
                        getPayFromPnl().getSelectedTransferCurrency(),
                        getPayToPnl().getSelectedBeneficiaryCountryCode(), getPayToPnl().getCdiBeneficiaryCounter() > 0), getRecurringInstructionCRUDTO().getServiceLevel());
            }
        } else{
            getPayToPnl().enableUploadTnx(false);
            getPayToPnl().enableAdHocBeneficiary(false);
            getPayToPnl().enableSelectBeneficiary(false);
            getPayFromPnl().setDebitRefTextWithMode("");
        }

        getInstructionDetailsPnl().getPostingOptionCbBx().setSelectedItem(getRecurringInstructionTO().getPostingOption());
        String countryCode = getPayToPnl().getSelectedBeneficiaryCountryCode();
        String selectedServiceLevel = getInstructionDetailsPnl().getSelectedServiceLevel();
        String transferCurrency = getPayFromPnl().getSelectedTransferCurrency();
        Long selectedAccountId = getPayFromPnl().getSelectedAccountId();
        // When the offshore details button applies, the FX type cannot be changed by the user.
        boolean mt101Instrument = instrumentResolver.showOffshoreDetailsButton(selectedAccountId, transferCurrency, selectedServiceLevel, countryCode);
        if (mt101Instrument) {
            getCurrencyDetailsPnl().getFxType().setEnabled(false);
        } else {
            getCurrencyDetailsPnl().getFxType().setEnabled(true);
        }
        enableBopColumn();
        enableValidComponents();
        String fxType = ((TransactionCRUDTO) getRecurringInstructionCRUDTO().getDebitTransactions().get(0)).getRateSource();
        // A "Request for quote" or "Auto rate" FX type on an enabled currency tab locks the
        // beneficiary list. It also blanks the debit amount, so no rate-dependent amount from the
        // saved instruction is shown.
        if (getRecurringInstructionCRUDTO() != null && getTabbedPnl().isEnabledAt(1) && fxType != null && (fxType.equalsIgnoreCase("Request for quote") || fxType.equalsIgnoreCase("Auto rate"))) {
            getPayToPnl().enableSelectBeneficiary(false);
            getPayToPnl().enableAdHocBeneficiary(false);
            getPayToPnl().enableUploadTnx(false);
            getPayToPnl().getBtnRemoveSelected().setEnabled(false);
            getPayFromPnl().getDebitAmountValue().setText("");
        }
        // The debit reference field ends up showing the instruction's credit reference, replacing
        // any text set earlier in this method.
        getPayFromPnl().getDebitReferenceTxF().setText(recurringInstructionTO.getCreditReference());

        setupNavigationActionControllerOnTable();
        addAllListeners();
        // Tab index 1 is the currency details tab; it is enabled only when FX is involved.
        if (getTabbedPnl().isEnabledAt(1)) {
            int rateRequestedTypeIndex = -1;
            String rateSource = ((TransactionCRUDTO) getRecurringInstructionCRUDTO().getDebitTransactions().get(0)).getRateSource();
            for (int i = 0; i < getCurrencyDetailsPnl().getFxType().getItemCount(); i++) {
                // The stored rate source is kept in short form, so each displayed FX type is
                // converted to its short form before comparing. If nothing matches, the first
                // entry is selected.
                if (rateSource.equals(PaymentConstants.getRateRequestTypeShortForm((String) getCurrencyDetailsPnl().getFxType().getItemAt(i)))) {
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

                // JComboBox fires item events only when the selection actually changes, so
                // re-selecting the current index would notify nobody. This explicit SELECTED event
                // (state 1) makes the listener refresh the currency fields in every case.
                ItemEvent evt = new ItemEvent(getCurrencyDetailsPnl().getFxType(), ItemEvent.ITEM_STATE_CHANGED, AbstractCreateInstructionDetails.this, 1);
                if(currencyDetailsListener!=null) {
                    currencyDetailsListener.itemStateChanged(evt);
                }
            }
        }
        checkforTransferCurrencyOnInstrument();
        getInstructionDetailsPnl().getChargesPaidByCbBx().setEnabled(true);

    }

    /**
     * Blanks the transfer currency and beneficiaries when there is no current instrument, or when
     * the selected transfer currency is missing from the instrument. Only the first transaction
     * type and its first currency group are checked, and an empty currency array also leads to
     * blanking.
     */
    public  void checkforTransferCurrencyOnInstrument(){
        Boolean transferCurrencyRemovedFromInstrument = true;
        InstrumentTO instrumentTO =  getCurrentInstrument();
        //Check Transfer Currency on Instrument
        setTransferCurrency();
        String  selectedTransferCurrency =  getTransferCurrency();
        if(instrumentTO == null){
           blankTransferCurrencyAndBeneficiary();
        }
        else {
            InstrumentTransactionTypeTO instrumentTransactionTypeTO = (InstrumentTransactionTypeTO) instrumentTO.getInstrumentTransactionTypeTOs().get(0);
            String[] transferCurrencyArray = ((InstrumentCurrencyGroupTO) instrumentTransactionTypeTO.getInstrumentCurrencyGroupTOs().get(0)).getTransferCurrenciesArray();
            for (String transferCurrency : transferCurrencyArray) {
                if (selectedTransferCurrency.equals(transferCurrency)) {
                    transferCurrencyRemovedFromInstrument = false;

                }
            }
            if (transferCurrencyRemovedFromInstrument) {
                blankTransferCurrencyAndBeneficiary();
            }
        }


    }

    public SBPanel getResetCancelButtonPnl() {
        if (resetCancelPnl == null) {
            resetCancelPnl = new SBPanel();
            resetCancelPnl.setLayout(new GridBagLayout());

            // This filler takes all spare width (weight 1.0) and has a 450-pixel left inset, which
            // pushes the buttons to the right.
            GridBagConstraints gcFiller1 = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL, new Insets(0, 450, 0, 0), 0, 0);
            resetCancelPnl.add(new SBLabel(), gcFiller1);

            GridBagConstraints gcResetBtn = new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.EAST, new Insets(0, 5, 5, 5), 0, 0);
            resetCancelPnl.add(getResetBtn(), gcResetBtn);

            // Column 2 holds no component, so GridBagLayout gives it zero width and Cancel sits
            // directly beside Reset.
            GridBagConstraints gcCancelBtn = new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.EAST, new Insets(0, 0, 5, 0), 0, 0);
            resetCancelPnl.add(getCancelBtn(), gcCancelBtn);
        }
        return resetCancelPnl;
    }

    /**
     * Clears the beneficiary rows and transfer currency and disables every way of adding
     * beneficiaries. It then raises blankTransferCurrencyBeneficiary, which this method never
     * lowers.
     */
    public void blankTransferCurrencyAndBeneficiary(){
        getPayToPnl().getTblBeneficiary().getSBAbstractTable3().removeAllRows();
        getPayFromPnl().getTransferCurrencyCmBx().setSelectedItem(null);
        // Records the now-empty selection as the previous transfer currency.
        getPayFromPnl().setPreviousSelectedTransferCurrency();
        enableAdHocBeneficiary(false);
        getPayToPnl().enableSelectBeneficiary(false);
        getPayToPnl().enableUploadTnx(false);
        getPayFromPnl().setDebitRefTextWithMode("");
        blankTransferCurrencyBeneficiary = true;
    }

    public SBI18NButton getResetBtn() {
        if (btnReset == null) {
            btnReset = new SBI18NButton("INIreset");
            btnReset.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent actionEvent) {
                    String[] options = {"INIreset", "INIcancel"};
                    int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("gWRNreset", "INIwarning",
                            JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
                    // Listeners stay detached while the screen is rebuilt, so programmatic changes
                    // do not fire the change handlers. They are attached again below whichever
                    // option was chosen.
                    removeAllListeners();
                    if (returnValue == JOptionPane.YES_OPTION) {
                        // If instruction details were loaded, reset restores that saved
                        // instruction instead of clearing the form.
                        if (instructionDetailsTO != null) {/** populate details back if instruction details TO is populated**/
                            populateUpdateScreen();
                        } else {
                            resetMessage();
                            removeAllListeners();
                            reset();
                            addAllListeners();
                            getTabbedPnl().setSelectedIndex(0);
                        }
                    }
                    addAllListeners();
                }
            });
        }
        return btnReset;
    }

    /**
     * Clears all sub-panels and returns to the no-FX state: currency tab and Save disabled,
     * transaction count "0", upload count 0.
     */
    public void reset() {
        getInstructionDetailsPnl().reset();
        getPayFromPnl().reset();
        getPayToPnl().reset();
        getCurrencyDetailsPnl().reset();
        getTabbedPnl().setEnabledAt(1, false);
        getBtnSave().setEnabled(false);
        getInstructionDetailsPnl().getNoOfTransactionsValue().setText("0");
        uploadCount = 0;
    }

    public SBNavButton getCancelBtn() {
       if (btnCancel == null) {
           btnCancel = new SBNavButton("Cancel", "INIcancel");
       }
        return btnCancel;
    }

    public SBI18NEditableColumnNoteLabel getNotelabel(){
        if(lblNote == null){
            lblNote = new SBI18NEditableColumnNoteLabel();
        }
        return lblNote;
    }

    public InstructionDetailsPayToPanel getPayToPnl() {
        if (payToPnl == null) {
            payToPnl = new InstructionDetailsPayToPanel();
        }
        return payToPnl;
    }

    public EditRecurringCurrencyDetails getCurrencyDetailsPnl() {
        if (currencyDetailsPnl == null) {
            currencyDetailsPnl = new EditRecurringCurrencyDetails();
            // The currency panel starts disabled; FX handling enables the currency tab only when
            // needed.
            currencyDetailsPnl.setEnabled(false);
        }
        return currencyDetailsPnl;
    }

    public CreateInstructionDetailsPanel getInstructionDetailsPnl() {
        if (detailsPnl == null) {
            detailsPnl = new CreateInstructionDetailsPanel();
        }
        return detailsPnl;
    }

    public EditInstructionDetailsPanel getEditInstructionDetailsPnl() {
        if (editDetailsPnl == null) {
            editDetailsPnl = new EditInstructionDetailsPanel();
        }
        return editDetailsPnl;
    }

    public CreateInstructionPayFromPanel getPayFromPnl() {
        if (payFromPnl == null) {
            payFromPnl = new CreateInstructionPayFromPanel();
        }
        return payFromPnl;
    }
}
