/*
 * Lets the user pick how the FX rate for a payment is sourced, and shows the detail panel that
 * matches that choice. A type label and a combo box sit in column 0. Five detail panels are
 * stacked in one shared cell in column 1, and a real-time panel is added only in SA mode.
 * Visibility is the state the methods share: calculateDebitAmount, validatePanel and
 * prepareDebitTransaction each act through whichever panel reports isVisible, checked in a fixed
 * order. The combo is filled by one of the populate methods before populateCurrencyDetails matches
 * a transaction's rate source to an item and switches panels.
 */
package za.co.sb.payments.client.instructions.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.coreexceptions.TanzaniteBusinessException;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.payments.common.utils.PaymentConstants;
import za.co.sb.payments.instructionservice.to.TransactionCRUDTO;

/**
 * Currency details definition input screen for immintance payment.
 *
 */
public class EditableCurrencyDetails extends SBPanel {

    private SBI18NLabel typeLbl = null;
    /**
     * Each detail panel is created lazily by its getter, so the constructor's call to initialize
     * is what first builds them.
     */
    private EditableCurrencyDetailsFEC currencyDetailsFECPnl = null;
    private EditableCurrencyDetailsIndicative currencyDetailsIndicativePnl = null;
    private EditableCurrencyDetailsExchangeRate currencyDetailsExchangeRateInfoPnl = null;
    /**
     * The real-time panel is not added to the layout by initialize. It is added only by
     * initializeForSA and taken out again by removeSARealTimeCurrencyDetailsPanel.
     */
    private EditableCurrencyDetailsRealTime currencyDetailsRealTime = null;

    /**
     * Returns instance of SA environment of merchant
     *
     * @return the currencyDetailsRealTime
     */
    public EditableCurrencyDetailsRealTime getCurrencyDetailsRealTime() {
        // Created on first use even outside SA mode, because initialize and reset hide it. That
        // hidden flag is what makes the routing methods skip its branch when it has never been
        // added.
        if (currencyDetailsRealTime == null) {
            currencyDetailsRealTime = new EditableCurrencyDetailsRealTime();
        }
        return currencyDetailsRealTime;
    }

    /**
     * Items are display strings, and other methods compare the selection against them by text, so
     * the item texts and the string literals in this class must match exactly.
     */
    SBJComboBox fxType = null;
    /**
     * Index of the previous combo selection, or -1 when nothing was selected. It is written by the
     * populate methods, by reset and by setPreviousSelectedFxTypeIndex.
     */
    private int selectedFxTypeIndex = 0;
    private EditableCurrencyDetailsAutoRateHelpPnl currencyDetailsAutoRateHelpPnl = null;
    private EditableCurrencyDetailsRequestHelpPnl currencyDetailsRequestHelpPnl = null;
    /**
     * Written only by setPreviousSelectedFxTypeIndex, and left null when that call finds no
     * selection.
     */
    private String selectedFxTypeIndexName;


    /**
     * Transaction CRUD TO which hold current account details
     */
    private TransactionCRUDTO debitTxCRUDTO = null;

    /**
     * @return the debitTxCRUDTO
     */
    public TransactionCRUDTO getDebitTxCRUDTO() {
        // calculateDebitAmount passes this to the auto rate and request-for-quote panels, so their
        // exchange rate and quotation method come from this object.
        return debitTxCRUDTO;
    }

    /**
     * @param debitTxCRUDTO the debitTxCRUDTO to set
     */
    public void setDebitTxCRUDTO(TransactionCRUDTO debitTxCRUDTO) {
        // Replaces the stored transaction outright, unlike populateCurrencyDetails, which adopts a
        // transaction only when none is stored yet.
        this.debitTxCRUDTO = debitTxCRUDTO;
    }

    /**
     * Constructor.
     */
    public EditableCurrencyDetails() {
        // Layout is built once here, and removeSARealTimeCurrencyDetailsPanel runs initialize
        // again to rebuild it.
        initialize();
    }

    /**
     * Initializes panel components.
     *
     */
    public void initialize() {
        // A fresh GridBagLayout replaces any earlier one, which lets a repeat call lay the same
        // children out from scratch.
        setLayout(new GridBagLayout());
        GridBagConstraints gcTypeLbl = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0);
        add(getTypeLbl(), gcTypeLbl);
        GridBagConstraints gcFxTypeCmbox = new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0);
        add(getFxType(), gcFxTypeCmbox);
        // All five detail panels get this one constraints object and overlap in the same cell:
        // column 1, rows 0 to 2, taking all spare space. GridBagLayout copies constraints on add,
        // so sharing the object is harmless, and visibility alone decides which panel shows.
        GridBagConstraints gcCurrencyDetailsPnl = new GridBagConstraints(1, 0, 1, 3, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
        add(getCurrencyDetailsFECPnl(), gcCurrencyDetailsPnl);
        add(getCurrencyDetailsIndicativePnl(), gcCurrencyDetailsPnl);
        add(getCurrencyDetailsAutoRateHelpPnl(), gcCurrencyDetailsPnl);
        add(getCurrencyDetailsRequestHelpPnl(), gcCurrencyDetailsPnl);
        add(getCurrencyDetailsExchangeRateInfoPnl(), gcCurrencyDetailsPnl);
        // The indicative panel is the only detail panel left visible, which makes it the default
        // view and the fallback path in calculateDebitAmount.
        getCurrencyDetailsFECPnl().setVisible(false);
        getCurrencyDetailsAutoRateHelpPnl().setVisible(false);
        getCurrencyDetailsRequestHelpPnl().setVisible(false);
        getCurrencyDetailsExchangeRateInfoPnl().setVisible(false);
        // This panel is not added here. Hiding it still matters, because calculateDebitAmount and
        // prepareDebitTransaction test its isVisible flag.
        getCurrencyDetailsRealTime().setVisible(false);
    }

    /**
     * Initializing SA environment of merchant
     *
     */
    public void initializeForSA(String orderType) {
        // The helper adds the real-time panel with weights of 1.0, north-west anchoring and fill
        // in both directions, so it takes the spare space.
        FluentGridBagHelper helper = new FluentGridBagHelper(this);
        helper.weightX(1.0f).weightY(1.0f).anchorNW().fillBoth()
                .add(getCurrencyDetailsRealTime());
        // Every other child, including the type label and combo, is hidden, so only the real-time
        // panel shows and the routing methods reach its branches.
        getTypeLbl().setVisible(false);
        getFxType().setVisible(false);
        getCurrencyDetailsIndicativePnl().setVisible(false);
        getCurrencyDetailsAutoRateHelpPnl().setVisible(false);
        getCurrencyDetailsRequestHelpPnl().setVisible(false);
        getCurrencyDetailsExchangeRateInfoPnl().setVisible(false);
        getCurrencyDetailsRealTime().setVisible(true);
        // Rate request types are filled before listeners are set up and attached, so filling the
        // list runs with none of these listeners attached.
        getCurrencyDetailsRealTime().populateRateReqType(orderType);
        getCurrencyDetailsRealTime().setupListeners();
        getCurrencyDetailsRealTime().addAllListeners();
        getCurrencyDetailsFECPnl().setVisible(false);
    }

    /**
     * Returns type label.
     *
     * @return Type label.
     */
    public SBI18NLabel getTypeLbl() {
        if (typeLbl == null) {
            // This i18n key is also resolved in validatePanel as the field-name parameter of the
            // mandatory-field error.
            typeLbl = new SBI18NLabel("PAY_INIrateRequestType");
        }

        return typeLbl;
    }

    /**
     * Returns currency details panel for FEC.
     *
     * @return Currency details panel for FEC.
     */
    public EditableCurrencyDetailsFEC getCurrencyDetailsFECPnl() {
        if (currencyDetailsFECPnl == null) {
            currencyDetailsFECPnl = new EditableCurrencyDetailsFEC();
        }

        return currencyDetailsFECPnl;
    }

    /**
     * Returns currency details panel for indicative rate.
     *
     * @return Currency details panel for indicative rate.
     */
    public EditableCurrencyDetailsIndicative getCurrencyDetailsIndicativePnl() {
        if (currencyDetailsIndicativePnl == null) {
            currencyDetailsIndicativePnl = new EditableCurrencyDetailsIndicative();
        }

        return currencyDetailsIndicativePnl;
    }
    
    /**
     * Returns Exchange rate information screen.
     * @return Exchange rate information panel.
     */
     public EditableCurrencyDetailsExchangeRate getCurrencyDetailsExchangeRateInfoPnl() {
        if (currencyDetailsExchangeRateInfoPnl == null) {
            currencyDetailsExchangeRateInfoPnl = new EditableCurrencyDetailsExchangeRate();
        }

        return currencyDetailsExchangeRateInfoPnl;
    }

    /**
     * Returns combo box for FX type.
     *
     *
     * @return combo box which provide list of items of FX type
     *
     */
    public SBJComboBox getFxType() {
        if (fxType == null) {
            // Starts empty; one of the populate methods must add items before any selection logic
            // means anything.
            fxType = new SBJComboBox();
            //Set the dimensions to the combobox object using standard size.
            PaymentConstants.setStandard200Dimension(fxType);
        }
        return fxType;

    }

    /**
     * Appends five fixed items without clearing existing ones, then selects the item matching the
     * trimmed rate source. A null rate source throws, and an unknown code passes null to
     * setSelectedItem.
     */
    public void populateFxTypeTransferAgainCmbox(TransactionCRUDTO tranTO) {
        getFxType().addItem("Auto rate");
        getFxType().addItem("Request for quote");
        getFxType().addItem("Pre booked deal");
        getFxType().addItem("Indicative rate");
        getFxType().addItem("Exchange rate Information");
        // This local shadows the fxType field, which is why the combo is reached through
        // getFxType() in this method.
        String fxType = null;
        // Example: a rate source of " ATR " trims to "ATR" and selects "Auto rate", which is index
        // 0 on an empty combo.
        if (tranTO.getRateSource().trim().equals("INR")) {
            fxType = "Indicative rate";
        }
        if (tranTO.getRateSource().trim().equals("FXC")) {
            fxType = "Pre booked deal";
        }
        if (tranTO.getRateSource().trim().equals("ATR")) {
            fxType = "Auto rate";
        }
        if (tranTO.getRateSource().trim().equals("RFQ")) {
            fxType = "Request for quote";
        }
        if (tranTO.getRateSource().trim().equals("FFX")) {
            fxType = "Exchange rate Information";
        }
        getFxType().setSelectedItem(fxType);
        // Records the resulting selection as the previous index for later restoring.
        selectedFxTypeIndex = getFxType().getSelectedIndex();
    }

    /**
     * It will populate Currency details combo box with specific rate request
     * types.
     */
    public void populateFxTypeCmbox() {
        // On an empty combo, "Indicative rate" is added last and selected, so selectedFxTypeIndex
        // becomes 4. Items already present shift that index.
        getFxType().addItem("Auto rate");
        getFxType().addItem("Request for quote");
        getFxType().addItem("Pre booked deal");
        getFxType().addItem("Exchange rate Information");
        getFxType().addItem("Indicative rate");
        getFxType().setSelectedItem("Indicative rate");
        selectedFxTypeIndex = getFxType().getSelectedIndex();
    }

    /**
     * It will populate Currency details combo box with specific rate request
     * types.
     *
     * @param postingOptions Rate request types to list.
     * @param selectedPostingOption Rate request type to select, if listed.
     */
    public void populateFxTypeCmbox(List<String> postingOptions, String selectedPostingOption) {
        // validPostingOpt records whether selectedPostingOption matched any listed item. When
        // nothing matches, the selection is cleared.
        boolean validPostingOpt = false;
        getFxType().removeAllItems();

        // postingOptions must be non-null. Items are added in list order after removeAllItems, so
        // earlier items never remain.
        for (Iterator<String> it = postingOptions.iterator(); it.hasNext();) {
            String postingOption = it.next();
            getFxType().addItem(postingOption);
        }
        // Only with two or more items is a preselection attempted. The loop does not stop at a
        // match, so with duplicate texts the last match wins. Example: ["Auto rate","Indicative
        // rate"] with "Indicative rate" selects index 1.
        if (getFxType().getItemCount() > 1) {
            if (selectedPostingOption != null) {
                for (int index = 0; index < getFxType().getItemCount(); index++) {
                    if (selectedPostingOption.equals(getFxType().getItemAt(index))) {
                        validPostingOpt = true;
                        getFxType().setSelectedIndex(index);
                    }
                }
                if (!validPostingOpt) {
                    // A requested option missing from the list leaves nothing selected, which
                    // validatePanel then reports as a mandatory-field error.
                    getFxType().setSelectedIndex(-1);
                }
            } else {
                getFxType().setSelectedIndex(-1);
            }
            getFxType().setEnabled(true);
        } else if (getFxType().getItemCount() == 0) {
            getFxType().setSelectedIndex(-1);
            getFxType().setEnabled(true);
        } else {
            // A single item is still left unselected, so the user must pick it explicitly.
            getFxType().setSelectedIndex(-1);
            getFxType().setEnabled(true);
        }
    }

    /*
     * Returns the previously stored FX type index.
     */
    public int getPreviousSelectedFxTypeIndex(){
        // Returns the stored index, not the live selection. It can be -1.
        return selectedFxTypeIndex;
    }       
    
    /*
     * Stores the currently selected FX type index and its name.
     */
    public void setPreviousSelectedFxTypeIndex(){       
        // The name is read only for a real selection, because with index -1 getSelectedItem would
        // return null and toString would throw.
        selectedFxTypeIndex= getFxType().getSelectedIndex();
        if(selectedFxTypeIndex != -1 ){
            selectedFxTypeIndexName= getFxType().getSelectedItem().toString();
        } else {
            selectedFxTypeIndexName = null;
        }
    }       
    /**
     * It is used to populate the currency details based on the selected FX CRUD
     * TO.
     *
     * @param transactionCRUDTO Transactio CRUD TO.
     * @param destinationCurrency
     * @param originatorCurrency
     */
    public void populateCurrencyDetails(TransactionCRUDTO transactionCRUDTO, String destinationCurrency, String originatorCurrency) {
        // Snapshots the current combo items so they can be checked against the transaction's rate
        // source and re-added in the same order.
        String fxType = null;
        List<String> rateRequestType = new ArrayList<String>();
        for (int i = 0; i < getFxType().getItemCount(); i++) {
            rateRequestType.add(getFxType().getItemAt(i).toString());
        }
        // Nothing changes unless the rate source is non-null and PaymentConstants maps it to a
        // request type that the combo currently lists.
        if (transactionCRUDTO.getRateSource() != null) {
            if (rateRequestType.contains(PaymentConstants.getRateRequestType(transactionCRUDTO.getRateSource().trim()))) {
                if (transactionCRUDTO.getRateSource().trim().equals("INR")) {
                    fxType = "Indicative rate";
                }
                if (transactionCRUDTO.getRateSource().trim().equals("FXC")) {
                    fxType = "Pre booked deal";
                }
                if (transactionCRUDTO.getRateSource().trim().equals("ATR")) {
                    fxType = "Auto rate";
                }
                if (transactionCRUDTO.getRateSource().trim().equals("RFQ")) {
                    fxType = "Request for quote";
                }
                // RTR maps to the same "Request for quote" item as RFQ, so both codes show the
                // request help panel.
                if (transactionCRUDTO.getRateSource().trim().equals("RTR")) {
                    fxType = "Request for quote";
                }
                if (transactionCRUDTO.getRateSource().trim().equals("FFX")) {
                    fxType = "Exchange rate Information";
                }
            }
        }
        // When no code matched, the combo, the panels and debitTxCRUDTO are all left as they were.
        if (fxType != null) {
            // The same items are removed and re-added in their original order before selecting,
            // with repaint and revalidate in between.
            getFxType().removeAllItems();
            repaint();
            revalidate();
            Iterator nextiterator = rateRequestType.iterator();
            while (nextiterator.hasNext()) {
                getFxType().addItem(nextiterator.next());
            }
            getFxType().setSelectedItem(fxType);
            // The transaction's quotation is derived from its quotation method and the
            // originator/destination currency pair before any panel reads it.
            transactionCRUDTO.setQuotation(PaymentConstants.setQuotation(transactionCRUDTO.getQuotationMethod(), originatorCurrency, destinationCurrency));

            // The first transaction populated here becomes the stored debit transaction, and later
            // calls keep that first one.
            if (debitTxCRUDTO == null) {
                debitTxCRUDTO = transactionCRUDTO;
            }
            String selectedRateRequestType = null;
            // The selection is read back from the combo rather than taken from the local mapping,
            // so the branches below follow what the combo actually holds.
            if (getFxType() != null && getFxType().getSelectedItem() != null) {
                selectedRateRequestType = getFxType().getSelectedItem().toString();
            }
            // Each branch shows one detail panel and hides the others, leaving the real-time panel
            // untouched. Only FEC and indicative are filled from the transaction. Example: rate
            // source "RTR" leads to "Request for quote", the request help panel becomes visible,
            // and calculateDebitAmount then uses calculateRFQAmount.
            if (selectedRateRequestType != null && "Pre booked deal".equalsIgnoreCase(selectedRateRequestType)) {
                getCurrencyDetailsFECPnl().setVisible(true);
                getCurrencyDetailsIndicativePnl().setVisible(false);
                getCurrencyDetailsFECPnl().populateFEC(transactionCRUDTO, destinationCurrency, originatorCurrency);
                getCurrencyDetailsRequestHelpPnl().setVisible(false);
                getCurrencyDetailsAutoRateHelpPnl().setVisible(false);
                getCurrencyDetailsExchangeRateInfoPnl().setVisible(false);
            } else if (selectedRateRequestType != null && "Indicative rate".equalsIgnoreCase(selectedRateRequestType)) {
                    getCurrencyDetailsFECPnl().setVisible(false);
                    getCurrencyDetailsIndicativePnl().setVisible(true);
                    getCurrencyDetailsIndicativePnl().populateIndicative(transactionCRUDTO);
                    getCurrencyDetailsRequestHelpPnl().setVisible(false);
                    getCurrencyDetailsAutoRateHelpPnl().setVisible(false);
                    getCurrencyDetailsExchangeRateInfoPnl().setVisible(false);
            } else if (selectedRateRequestType != null && "Request for quote".equalsIgnoreCase(selectedRateRequestType)) {
                getCurrencyDetailsIndicativePnl().setVisible(false);
                    getCurrencyDetailsFECPnl().setVisible(false);
                    getCurrencyDetailsAutoRateHelpPnl().setVisible(false);
                    getCurrencyDetailsExchangeRateInfoPnl().setVisible(false);
                    getCurrencyDetailsRequestHelpPnl().setVisible(true);
            } else if (selectedRateRequestType != null && "Auto rate".equalsIgnoreCase(selectedRateRequestType)) {
                   getCurrencyDetailsIndicativePnl().setVisible(false);
                    getCurrencyDetailsFECPnl().setVisible(false);
                    getCurrencyDetailsRequestHelpPnl().setVisible(false);
                    getCurrencyDetailsExchangeRateInfoPnl().setVisible(false);
                    getCurrencyDetailsAutoRateHelpPnl().setVisible(true);
                } else if (selectedRateRequestType != null && "Exchange rate Information".equalsIgnoreCase(selectedRateRequestType)) {
                    getCurrencyDetailsIndicativePnl().setVisible(false);
                    getCurrencyDetailsFECPnl().setVisible(false);
                    getCurrencyDetailsRequestHelpPnl().setVisible(false);
                    getCurrencyDetailsAutoRateHelpPnl().setVisible(false);
                    getCurrencyDetailsExchangeRateInfoPnl().setVisible(true);
                }
        }
    }


    /**
     * Selects the indicative rate type and populates the spot rate for the
     * debit account.
     *
     * @param transferCurrency
     * @param debitAccountCurrency
     * @param debitAccountBankBic
     */
    public void displayIndicativeCurrencyDetails(String transferCurrency, String debitAccountCurrency, String debitAccountBankBic) {
        // Only the combo selection changes here; which detail panel is visible is not changed by
        // this method.
        getFxType().setSelectedItem("Indicative rate");
        // The spot rate is computed for the transfer currency against the debit account currency
        // at the given bank BIC.
        getCurrencyDetailsIndicativePnl().populateSpotRate(transferCurrency, debitAccountCurrency, debitAccountBankBic);

    }

    public void displayIndicativeCurrencyDetailsForCreditAccount(String transferCurrency, String creditAccountCurrency, String debitAccountBankBic) {
        getFxType().setSelectedItem("Indicative rate");
        // Same as the debit variant, but uses the credit account currency while still passing the
        // debit account bank BIC.
        getCurrencyDetailsIndicativePnl().populateSpotRateForCreditAccount(transferCurrency, creditAccountCurrency, debitAccountBankBic);

    }

    /**
     * Reverts currency details panel to initial state.
     */
    public void reset() {
        // FEC data is cleared through the FEC panel's own reset. The other panels keep their
        // contents and are only hidden or shown.
        getCurrencyDetailsFECPnl().reset();
        getCurrencyDetailsFECPnl().setVisible(false);
        getCurrencyDetailsAutoRateHelpPnl().setVisible(false);
        getCurrencyDetailsRequestHelpPnl().setVisible(false);
        getCurrencyDetailsExchangeRateInfoPnl().setVisible(false);
        getCurrencyDetailsRealTime().setVisible(false);
        // Makes indicative the visible default again, and also hides the real-time panel, so SA
        // routing stops until initializeForSA runs again.
        getCurrencyDetailsIndicativePnl().setVisible(true);
        // Combo items and selection are untouched; only the live selection is recorded as
        // previous.
        selectedFxTypeIndex = getFxType().getSelectedIndex();
    }


     /**
     * Returns the debit amount based on the transfer amount depending on the
     * currency detail screens.
     *
     * @param totalTransferAmount Transfer amount.
     * @return Calculated debit amount.
     */
    public BigDecimal calculateDebitAmount(BigDecimal totalTransferAmount) {
        BigDecimal debitAmount = null;
           // Checked in order: FEC, auto rate, request for quote, real-time. Anything else,
           // including the exchange rate information panel being shown, falls through to the
           // indicative calculation.
           if (getCurrencyDetailsFECPnl().isVisible()) {
            debitAmount = getCurrencyDetailsFECPnl().calculateFECDebitAmount(totalTransferAmount);
        } else if (getCurrencyDetailsAutoRateHelpPnl().isVisible()) {
            // The auto rate panel returns the transfer amount unchanged when the stored
            // transaction or its exchange rate is null, and zero when the rate string is empty.
            debitAmount = getCurrencyDetailsAutoRateHelpPnl().calculateATRAmount(totalTransferAmount, getDebitTxCRUDTO());
        } else if (getCurrencyDetailsRequestHelpPnl().isVisible()) {
            debitAmount = getCurrencyDetailsRequestHelpPnl().calculateRFQAmount(totalTransferAmount, getDebitTxCRUDTO());
        } else if (getCurrencyDetailsRealTime().isVisible()) {
            debitAmount = getCurrencyDetailsRealTime().calculateDebitAmount(totalTransferAmount);
        } else {
            debitAmount = getCurrencyDetailsIndicativePnl().calculateIndicativeDebitAmount(totalTransferAmount);
        }
        return debitAmount;
    }

     /**
     * This method is used to validate the panel and fields of the panel before
     * creating the instruction.
     *
     * @param errorMessages Validation error messages.
     * @param instrumentTimezone Instrument time zone.
     * @return List of error messages.
     */
    public ArrayList<SBMessage> validatePanel(ArrayList<SBMessage> errorMessages, String instrumentTimezone) {
        // An index of -1 means nothing is chosen. The combo is flagged and an error is appended,
        // using the localized label text as the field-name parameter.
        if (getFxType().getSelectedIndex() == -1) {
            String[] params = {Internationalizer.getInstance().retrieveValue("PAY_INIrateRequestType")};
            getFxType().setInError("gERRmandatoryField", params);
            errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField", params));
        } else {
            getFxType().resetError();
        }
        // Only the FEC panel adds field validation. Its result is returned, otherwise the same
        // list is returned with at most the combo error added.
        if (getCurrencyDetailsFECPnl().isVisible()) {
            return getCurrencyDetailsFECPnl().validatePanel(errorMessages, instrumentTimezone);
        } else {
            return errorMessages;
        }
    }

    /**
     * Creates a debit transaction CRUDTO based on the details entered in the
     * currency details panels.
     *
     * @param transactionCRUDTO Debit transaction CRUDTO to be used for input.
     * @return Debit transaction CRUDTO containing the details entered in the
     * currency details panels.
     */
    public TransactionCRUDTO prepareDebitTransaction(TransactionCRUDTO transactionCRUDTO) throws TanzaniteBusinessException {

        // Order decides which panel fills the transaction: FEC, indicative, auto rate, request for
        // quote, then real-time. When none of these is visible, the input is returned unchanged.
        if (getCurrencyDetailsFECPnl().isVisible()) {
            return getCurrencyDetailsFECPnl().prepareCurrencyDetailsFEC(transactionCRUDTO);
        } else if (getCurrencyDetailsIndicativePnl().isVisible()) {
            return getCurrencyDetailsIndicativePnl().prepareCurrencyDetailsIndicative(transactionCRUDTO);
        } else if (getCurrencyDetailsAutoRateHelpPnl().isVisible()) {
            return getCurrencyDetailsAutoRateHelpPnl().prepareCurrencyDetailsAutoRate(transactionCRUDTO);
        } else if (getCurrencyDetailsRequestHelpPnl().isVisible()) {
            return getCurrencyDetailsRequestHelpPnl().prepareCurrencyDetailsRequestForQuote(transactionCRUDTO);
        } else if (getCurrencyDetailsRealTime().isVisible()) {
            // The real-time panel needs a selected rate request type, since a null selection would
            // make toString throw.
            return getCurrencyDetailsRealTime().prepareCurrencyDetails(transactionCRUDTO, getCurrencyDetailsRealTime().getRateRequestType().getSelectedItem().toString());
        } else {
            return transactionCRUDTO;
        }

    }

    /**
     * Returns help panel for Auto rate.
     *
     * @return Help panel for Auto rate.
     */
     public EditableCurrencyDetailsAutoRateHelpPnl getCurrencyDetailsAutoRateHelpPnl() {
        // Lazily created, like the other panels, on the first call from initialize.
        if (currencyDetailsAutoRateHelpPnl == null) {
            currencyDetailsAutoRateHelpPnl = new EditableCurrencyDetailsAutoRateHelpPnl();
        }

        return currencyDetailsAutoRateHelpPnl;
    }

    /**
     * Returns help panel for request for quote.
     *
     * @return Help panel for request for quote.
     */
    public EditableCurrencyDetailsRequestHelpPnl getCurrencyDetailsRequestHelpPnl() {
        if (currencyDetailsRequestHelpPnl == null) {
            currencyDetailsRequestHelpPnl = new EditableCurrencyDetailsRequestHelpPnl();
        }

        return currencyDetailsRequestHelpPnl;
    }

    /**
     * return selected fx type name for resetting
     * @return selected fx type name
     */
    public String getSelectedFxTypeIndexName() {
        // Null until setPreviousSelectedFxTypeIndex runs with a selection.
        return selectedFxTypeIndexName;
    }

    /**
     * Removed SA related SA real time rates type for resetting
     */
    public void removeSARealTimeCurrencyDetailsPanel() {
        // Removing the real-time panel and rerunning initialize restores the non-SA layout, with
        // indicative as the only visible detail panel.
        remove(getCurrencyDetailsRealTime());
        initialize();
        // initializeForSA hid the combo and label, and initialize does not show them again, so
        // they are made visible here.
        getFxType().setVisible(true);
        getTypeLbl().setVisible(true);
        // revalidate lays the changed children out again, and repaint redraws the area the
        // real-time panel left.
        revalidate();
        repaint();
    }
}
