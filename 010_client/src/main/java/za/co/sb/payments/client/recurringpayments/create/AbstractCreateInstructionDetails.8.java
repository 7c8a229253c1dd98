package za.co.sb.payments.client.recurringpayments.create;
import java.awt.event.ItemListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import za.co.sb.cashmanutils.to.TypeCastTransferObject;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.PopupAddParentPanel;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.currency.CurrencyDetails;
import za.co.sb.payments.client.paymenttypes.StatementReferenceUtil;
import za.co.sb.payments.common.utils.PaymentConstants;
import za.co.sb.payments.cva.utils.instrumentresolver.InstrumentResolverThirdParty;
import za.co.sb.payments.instructionservice.to.BopCodeListTO;
import za.co.sb.payments.instructionservice.to.BopCodeQueryTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.InstructionDetailsTO;
import za.co.sb.payments.to.instrument.InstrumentTransactionTypeTO;

/**
 * Panel holding logic and data shared across the tabs of the create instruction details screen.
 */
public class AbstractCreateInstructionDetails extends SBPanel implements PopupAddParentPanel {

    /** Object for handling instrument metadata related operations. */
    protected InstrumentResolverThirdParty instrumentResolver = null;

    /**
     * This is the name of the column currently used for BOP entry, either "PaymentReason" or
     * "Bop".
     */
    protected String bopColumn;
    /**
     * This is true when the PaymentReason column is used instead of the Bop column.
     */
    protected boolean paymentReasonDisplayFlag = false;

    /** ItemListener for handling posting option population. */
    protected ItemListener postingOptionListener = null;
    /** ItemListener for handling posting option population, for edit mode. */
    protected ItemListener postingOptionEditListener = null;
    /** Holds the posting option value which was previously selected. */
    protected String previouslySelectedPostionOption = null;

    /**
     * While this is null, an ATR or RFQ rate type forces the debit amount to zero.
     */
    protected InstructionDetailsTO instructionDetailsTO = null;

    /**
     * This listener on the transfer currency combo is detached while the currencies are
     * repopulated.
     */
    protected ItemListener itemListener = null;

    /** Holds the funding option value which was previously selected. */
    protected String previouslySelectedFundingOption = null;

    protected boolean hasCreditFacilityFAP = false;
    /**
     * This maps each translated funding option label to its raw option. It is replaced on each
     * fundingOptionsPopulate call.
     */
    public Map<String, String> i18nFundingOptionsMap;

    /**
     * Enable the Column for BOP and set the default value for the BOP Column.
     */
    protected void enableBopColumn(){
        SBAbstractTable3 tbl = ((SBAbstractTable3)  getPayToPnl().getTblBeneficiary().getSBAbstractTable3());
        if(checkIfBopRequired()){
            String countryCode =  getOrderingAccountCountryCode();

            // PaymentReason is the default before the code list is queried. A null code list
            // leaves it in place.
            paymentReasonDisplayFlag =  true;
            bopColumn = "PaymentReason" ;
            BopCodeQueryTO query = new BopCodeQueryTO(countryCode);

            BopCodeListTO listBopCodes = (BopCodeListTO)TypeCastTransferObject.typeCast(FlowFactory.getInstance().getFlowController().getTO("BopCodeList",query));

            if(listBopCodes.getCodeList() != null){
                // The first code decides the column. A prefix of "X*" keeps PaymentReason. Any
                // other non-empty first code switches to the Bop column. An empty first code keeps
                // the default.
                if(listBopCodes.getCodeList() != null && ((String) listBopCodes.getAsList().get(0)).startsWith("X*")){
                    bopColumn = "PaymentReason";
                    paymentReasonDisplayFlag =  true;
                }else if(((String) listBopCodes.getAsList().get(0)).length() > 0){
                    bopColumn= "Bop";
                    paymentReasonDisplayFlag =  false;
                }
            }

            if(!tbl.isColumnVisible(bopColumn)){
                tbl.showColumn(bopColumn);
            }
            displaySelectHyperlink(bopColumn);
        }else{
            // bopColumn still holds the column chosen on the last enabling pass. The BOP values
            // are cleared on every row before the column is hidden, so hidden rows do not keep
            // stale codes or reasons.
            if(tbl.isColumnVisible(bopColumn)){
                for (int i = 0; i < tbl.getRowCount(); i++) {
                    setTableValue(null, i, "BOPCodes");
                    setTableValue(null, i, "BOPReason");
                }
                tbl.hideColumn(bopColumn);
            }
        }
    }
    /**
     * Check if the Bop code details are required for the payment.
     * @return
     */
    protected boolean checkIfBopRequired() {
        // Only the first transaction type of the current instrument is checked, because the loop
        // returns on its first pass. BOP is required only when that type has a balance of payment
        // limit and the beneficiary table has at least one row. No instrument, no rows or an empty
        // type list gives false.
        if(getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getRowCount() > 0 && (getCurrentInstrument() != null)){
            for (Iterator iterator = getCurrentInstrument().getInstrumentTransactionTypeTOs().iterator(); iterator.hasNext();) {
                InstrumentTransactionTypeTO instrumentTransactionTypeTO = (InstrumentTransactionTypeTO) iterator.next();
                return((instrumentTransactionTypeTO.getBalanceOfPaymentLimit() != null));
            }
        }
        return false;
    }

    /**
     * Method to determine country code of the selected ordering account.
     *
     * @return Country code of the selected ordering account.
     */
    protected String getOrderingAccountCountryCode() {
        Long panelSelectedAccountId = getPayFromPnl().getSelectedAccountId();
        za.co.sb.payments.common.to.instruction.PaymentAccountTO paymentAccountTO = instrumentResolver.getOrderingAccount(panelSelectedAccountId);

        return paymentAccountTO.getCountryCode();

    }

    /**
     * Method to display select hyperlink
     *
     * @param bopColumn
     */
    protected void displaySelectHyperlink(String bopColumn) {
        SBAbstractTable3 tbl = ((SBAbstractTable3) getPayToPnl().getTblBeneficiary().getSBAbstractTable3());
        for (int row = 0; row < tbl.getRowCount(); row++) {
            // setAbsoluteValueAt takes a model row, so each view row is converted first. Without
            // this, a sorted table would write the label into the wrong rows.
            tbl.getTableModel().setAbsoluteValueAt(Internationalizer.getInstance().retrieveValue("INIselect"),
                tbl.convertRowIndexToModel(row), bopColumn);
        }
    }

    /**
     * Handles setting the value in the table.
     */
    protected void setTableValue(String valueToSet, int tableRow, String columnName) {
        int modelRow = getPayToPnl().getTblBeneficiary().getSBAbstractTable3().convertRowIndexToModel(tableRow);

        getPayToPnl().getTblBeneficiary().getSBAbstractTable3().getTableModel().setAbsoluteValueAt(valueToSet,
            modelRow,
            columnName);
    }

    /**
     * Reverts to previously selected debit account number, if user selects debit account with different currency to
     * that of previous one.
     */
    public void revertDebitAccount() {
        // The stored previous index is a model index, so it is converted to the view index before
        // the row is selected.
        if (getPayFromPnl().getPreviouslySelectedAccountRowIndx() != -1) {
            getPayFromPnl().getAccountNumberComboTable().setSelectedRow(getPayFromPnl().getAccountNumberComboTable()
                .getScrollableTable().getSBTable3().convertRowIndexToView(getPayFromPnl()
                .getPreviouslySelectedAccountRowIndx()));
        }
        else {
            // -1 can be treated as previous value i.e blank value hence no
            // selection is applicable.
            getPayFromPnl().getAccountNumberComboTable().setSelectedIndex(-1);
        }
    }

    /**
     * This method returns true if the bank BIC of the currently selected debit account has the same country as the
     * bank BIC of the previously selected one. In all other scenarios it will return false.
     *
     * @return boolean
     */
    protected boolean isBicCountrySame() {
        String prevBic = getPayFromPnl().getPreviousSelectedBankBic();
        String prevBicCountry = null;
        if (prevBic != null && !prevBic.trim().isEmpty()) {
            // Characters five and six of a BIC are its country code, so "ABCDZAJJ" gives "ZA".
            // Each non-blank BIC must be at least six characters for the substring to succeed.
            prevBicCountry = prevBic.substring(4, 6);
        }
        String currBic = getPayFromPnl().getSelectedAccountBankCode();
        String currBicCountry = null;
        if (currBic != null && !currBic.trim().isEmpty()) {
            currBicCountry = currBic.substring(4, 6);
        }
        // The result is false when the previous BIC is missing or blank. A missing current BIC
        // also gives false, because equals(null) is false.
        if ((prevBicCountry == null || prevBicCountry.trim().isEmpty()) || (!prevBicCountry.equals(currBicCountry))) {
            return false;
        }

        return true;
    }

    /**
     * Populates the transfer currency drop down when debit account is changed.
     */
    public void changeDebitAccountRepopulateTransferCurrencies() {
        // The current row is recorded before anything else changes, so that revertDebitAccount has
        // a row to return to.
        getPayFromPnl().setPreviousSelectedAccountRowIdx();

        // The listener is detached while the currency list is rebuilt, so that repopulating does
        // not look like a user selection. It is reattached only after the previous transfer
        // currency has been recorded.
        getPayFromPnl().getTransferCurrencyCmBx().removeItemListener(itemListener);

        Long panelSelectedAccountId = getPayFromPnl().getSelectedAccountId();

        Set<String> transferCurrencies = instrumentResolver.getTransferCurrenciesForOrderingAccount(panelSelectedAccountId);

        getPayFromPnl().populateTransferCurrencies(transferCurrencies);

        getPayFromPnl().setPreviousSelectedTransferCurrency();
        getPayFromPnl().getTransferCurrencyCmBx().addItemListener(itemListener);
        calculateDebitAmount();

        getInstructionDetailsPnl().enableServiceLevel(false);
        getInstructionDetailsPnl().enablePostingOption(false);
        getInstructionDetailsPnl().enableChargesPaidBy(false);

        getPayToPnl().enableSelectBeneficiary(false);
        enableAdHocBeneficiary(false);
        getPayToPnl().enableUploadTnx(false);
        enableBopColumn();

        // The view moves off tab 1 before that tab is disabled, so the user is never left on a
        // disabled tab. With tab 1 disabled, calculateAmount returns the transfer total unchanged.
        if (getTabbedPnl().getSelectedIndex() == 1) {
            getTabbedPnl().setSelectedIndex(0);
        }

        getTabbedPnl().setEnabledAt(1, false);
    }

    /**
     * When tab 1 is enabled, the currency details panel converts the transfer total into the debit
     * amount. Otherwise the total is used as it is.
     */
    public BigDecimal calculateAmount(BigDecimal transferAmountTotal) {

        if (getTabbedPnl().isEnabledAt(1)) {
            return getCurrencyDetailsPnl().calculateDebitAmount(transferAmountTotal);
        } else {
            return transferAmountTotal;
        }
    }

    /**
     * Calculates the debit amount value and displays it on payFrom Panel.
     *
     */
    protected void calculateDebitAmount() {

        String debitAccountCurrency = getPayFromPnl().getSelectedAccountCurrency();
        BigDecimal totalTransferAmount = getPayToPnl().getTransferAmountTotal();

        if (totalTransferAmount == null) {
            if (debitAccountCurrency == null) {
                getPayFromPnl().getDebitAmountValue().setText("");
            }
            else {
                String debitAmountStrValue = CurrencyDetails.getInstance().getFormattedAmount("0",
                    debitAccountCurrency);
                getPayFromPnl().getDebitAmountValue().setText(debitAmountStrValue + " (" + debitAccountCurrency + ")");
            }
        } else {
            // When the debit and transfer currencies match, the total is shown as it is. Otherwise
            // it is converted, and a null result is shown as a formatted zero.
            if (debitAccountCurrency != null && debitAccountCurrency.equals(getPayFromPnl()
                    .getSelectedTransferCurrency())) {
                String debitAmountString = CurrencyDetails.getInstance().getFormattedAmount(totalTransferAmount
                            .toString(), debitAccountCurrency);
                getPayFromPnl().getDebitAmountValue().setText(debitAmountString + " (" + debitAccountCurrency + ")");
                }
            else {

                BigDecimal debitAmount = calculateAmount(totalTransferAmount);
                String debitAmountString = CurrencyDetails.getInstance().getFormattedAmount("0",
                    debitAccountCurrency);
                if (debitAmount != null) {
                    debitAmountString = CurrencyDetails.getInstance().getFormattedAmount(debitAmount.toString(),
                        debitAccountCurrency);
                }
                // When the debit currency is null in the cross-currency case, the label is left
                // unchanged.
                if (debitAccountCurrency != null) {
                    getPayFromPnl().getDebitAmountValue().setText(debitAmountString + " (" + debitAccountCurrency
                        + ")");
                }
            }

        }
        // This runs after every branch above, so for ATR or RFQ it overrides any computed amount
        // with an unformatted zero. It applies only while no instruction details have been loaded.
        if (instructionDetailsTO == null && getCurrencyDetailsPnl().getFxType().getSelectedItem() != null &&
            (getCurrencyDetailsPnl().getFxType().getSelectedItem().toString().equalsIgnoreCase(PaymentConstants
            .getRateRequestType("ATR")) || getCurrencyDetailsPnl().getFxType().getSelectedItem().toString().equalsIgnoreCase(
                                                                                                                            PaymentConstants
                                                                                                                                .getRateRequestType(
                                                                                                                                "RFQ")))) {
            /* when ATR or RFQ selected, we keep debit amount as zero */
            getPayFromPnl().getDebitAmountValue().setText("0.0 (" + debitAccountCurrency + ")");
        }
    }

    /**
     * Enables the ad hoc beneficiary button as requested, only when the instrument allows ad hoc counterparties.
     */
    public void enableAdHocBeneficiary(boolean enableAdhocBeneficiaryBtn) {
        if (instrumentResolver.isAdhocCounterpartyAllowed()) {
            getPayToPnl().enableAdHocBeneficiary(enableAdhocBeneficiaryBtn);
        }
        else {
            getPayToPnl().enableAdHocBeneficiary(false);
        }
    }

    /**
     * Handles posting option population.
     */
    public void postingOptionsPopulate(){

        // A saved instruction key means edit mode, which uses the edit panel and its own listener.
        // The else branch does the same for the create panel.
        if(getRecurringInstructionTO() != null && getRecurringInstructionTO().getInstructionKey() != null){
            /* since one of the prerequisites of the posting options is the service level, if the service
             * level changes then a new group of posting options should be populated into the list
             */
            int noOfRedundantListeners = getEditInstructionDetailsPnl().getPostingOptionCbBx().getItemListeners().length;

            // The edit listener is removed as many times as the combo has listeners of any kind.
            // This clears repeated registrations of it, and exactly one is added back after
            // population.
            for (int i = 0; i < noOfRedundantListeners; i++) {
                getEditInstructionDetailsPnl().getPostingOptionCbBx().removeItemListener(postingOptionEditListener);
            }

            List<String> faps = new ArrayList<>();
            faps.add("SelfPaymentsThirdPartyPaymentItemized");
            SortedSet<String> postingOptions = instrumentResolver.getPostingOptions(getPayFromPnl()
                    .getSelectedAccountId(), getPayFromPnl().getSelectedTransferCurrency(),
                    getEditInstructionDetailsPnl().getSelectedServiceLevel(), getPayToPnl()
                    .getSelectedBeneficiaryCountryCode());
            boolean hasPermission = checkHasPermission(faps);
            if (!hasPermission) {
                // Without the itemized permission, the itemized option is filtered out before the
                // current selection is checked against the list.
                postingOptions.remove(StatementReferenceUtil.ITEMIZED);
            }
            /* this code will catch whether the posting option is still applicable(present in the postingOptions)
             * with the newly populated ones or not. if it is applicable, it sets the previousPositionOption
             * and everything else is taken care of by the rest of this code
             */
            if (!(getEditInstructionDetailsPnl().getPostingOptionCbBx().getSelectedIndex() == -1) &&
                postingOptions.contains(getEditInstructionDetailsPnl().getPostingOptionCbBx().getSelectedItem()
                        .toString())) {
                // The current selection is kept only if it is still offered after filtering. It is
                // read before populatePostingOptions replaces the items.
                previouslySelectedPostionOption = getEditInstructionDetailsPnl().getPostingOptionCbBx()
                        .getSelectedItem().toString();
            } else {
                /* the previous option is no longer present in the newly generated posting options hence the
                 * previouslySelectedPostionOption is set to null and the first value in the combo list is
                 * selected below.
                 */
                previouslySelectedPostionOption = null;

            }
            getEditInstructionDetailsPnl().populatePostingOptions(postingOptions, previouslySelectedPostionOption);
            getEditInstructionDetailsPnl().getPostingOptionCbBx().addItemListener(postingOptionEditListener);

            /* this code will execute if the combo is populated. if the combo is for some reason empty then there will
             * also be no selected index, therefore the debit reference is cleared.
             */
            if (getEditInstructionDetailsPnl().getPostingOptionCbBx().getItemCount() > 0) {
                if (previouslySelectedPostionOption != null) {
                    getEditInstructionDetailsPnl().getPostingOptionCbBx().setSelectedItem(previouslySelectedPostionOption);
                    // Debit references are rebuilt directly in both cases, so they follow the new
                    // selection even when reselecting the same item raises no change event.
                    buildDebitReferences();
                } else {
                    getEditInstructionDetailsPnl().getPostingOptionCbBx().setSelectedIndex(0);
                    buildDebitReferences();
                }
            } else {
                // An empty combo has no selection, so the debit reference is cleared. The index
                // recorded below is then -1.
                getPayFromPnl().setDebitRefTextWithMode("");
            }

            getPayFromPnl().setPostingOptionSelected(getEditInstructionDetailsPnl().getPostingOptionCbBx()
                .getSelectedIndex());

        }else{
            /* since one of the prerequisites of the posting options is the service level, if the service
             * level changes then a new group of posting options should be populated into the list
             */
            int noOfRedundantListeners = getInstructionDetailsPnl().getPostingOptionCbBx().getItemListeners().length;

            // This is the create-mode counterpart of the edit-mode block above, and it uses
            // postingOptionListener.
            for (int i = 0; i < noOfRedundantListeners; i++) {
                getInstructionDetailsPnl().getPostingOptionCbBx().removeItemListener(postingOptionListener);
            }

            List<String> faps = new ArrayList<>();
            faps.add("SelfPaymentsThirdPartyPaymentItemized");
            SortedSet<String> postingOptions = instrumentResolver.getPostingOptions(getPayFromPnl()
                    .getSelectedAccountId(), getPayFromPnl().getSelectedTransferCurrency(),
                    getInstructionDetailsPnl().getSelectedServiceLevel(), getPayToPnl()
                    .getSelectedBeneficiaryCountryCode());
            boolean hasPermission = checkHasPermission(faps);
            if (!hasPermission) {
                postingOptions.remove(StatementReferenceUtil.ITEMIZED);
            }
            /* this code will catch whether the posting option is still applicable(present in the postingOptions)
             * with the newly populated ones or not. if it is applicable, it sets the previousPositionOption
             * and everything else is taken care of by the rest of this code
             */
            if (!(getInstructionDetailsPnl().getPostingOptionCbBx().getSelectedIndex() == -1) && postingOptions
                    .contains(getInstructionDetailsPnl().getPostingOptionCbBx().getSelectedItem().toString())) {
                previouslySelectedPostionOption = getInstructionDetailsPnl().getPostingOptionCbBx().getSelectedItem()
                        .toString();
            } else {
                /* the previous option is no longer present in the newly generated posting options hence the
                 * previouslySelectedPostionOption is set to null and the first value in the combo list is
                 * selected below.
                 */
                previouslySelectedPostionOption = null;

            }
            getInstructionDetailsPnl().populatePostingOptions(postingOptions, previouslySelectedPostionOption);
            getInstructionDetailsPnl().getPostingOptionCbBx().addItemListener(postingOptionListener);

            /* this code will execute if the combo is populated. if the combo is for some reason empty then there will
             * also be no selected index, therefore the debit reference is cleared.
             */
            if (getInstructionDetailsPnl().getPostingOptionCbBx().getItemCount() > 0) {
                if (previouslySelectedPostionOption != null) {
                    getInstructionDetailsPnl().getPostingOptionCbBx().setSelectedItem(previouslySelectedPostionOption);

                    buildDebitReferences();

                } else {
                    getInstructionDetailsPnl().getPostingOptionCbBx().setSelectedIndex(0);
                    buildDebitReferences();
                }
            } else {
                getPayFromPnl().setDebitRefTextWithMode("");
            }
            getPayFromPnl().setPostingOptionSelected(getInstructionDetailsPnl().getPostingOptionCbBx().getSelectedIndex());
        }
    }

    /**
     * Handles funding option population.
     */
    public void fundingOptionsPopulate(){
        // The combo holds translated labels, so the credit facility entry is removed by its
        // translated text.
        String creditFacility = Internationalizer.getInstance().retrieveValue("PAY_INIcreditFacility");
        SortedSet<String> fundingOptionsfrmInst = instrumentResolver.getFundingOptions(getPayFromPnl()
                .getSelectedAccountId(), getPayFromPnl().getSelectedTransferCurrency(),
                getInstructionDetailsPnl().getSelectedServiceLevel(), getPayToPnl()
                .getSelectedBeneficiaryCountryCode());

        // A TreeSet orders the shown options by translated label rather than by raw option. Labels
        // that translate alike collapse into one entry.
        SortedSet<String> fundingOptions = new TreeSet<>();

        // The map is rebuilt on every call and maps each label back to its raw option. For
        // duplicate labels, the last option wins.
        i18nFundingOptionsMap = new LinkedHashMap<>();
        for (Iterator iterator = fundingOptionsfrmInst.iterator(); iterator.hasNext();) {
            Object fundingOption = (String) iterator.next();
            String i18nValue = Internationalizer.getInstance().retrieveValue("gINI",fundingOption.toString());
            i18nFundingOptionsMap.put(i18nValue,(String)fundingOption);
             fundingOptions.add(i18nValue);
        }

        if(getRecurringInstructionTO() != null && getRecurringInstructionTO().getInstructionKey() != null){
            // The previous choice is compared with translated labels before the credit facility
            // filter below is applied.
            if (!(getEditInstructionDetailsPnl().getFundingOptionCbBx().getSelectedIndex() == -1) && fundingOptions
                        .contains(getEditInstructionDetailsPnl().getFundingOptionCbBx().getSelectedItem().toString())) {
                    previouslySelectedFundingOption = getEditInstructionDetailsPnl().getFundingOptionCbBx()
                            .getSelectedItem().toString();
            } else {
                /* the previous option is no longer present in the newly generated funding options hence the
                 * previouslySelectedFundingOption is set to null and the first value in the combo list is
                 * selected below.
                 */
                previouslySelectedFundingOption = null;

            }
            // The saved option is passed in, but the selection is then replaced below by the
            // previous choice if it is still offered, otherwise by the first item.
            getEditInstructionDetailsPnl().populateFundingOptions(fundingOptions,
                    getRecurringInstructionTO().getFundingOption());
            if(!hasCreditFacilityFAP()){
                getEditInstructionDetailsPnl().getFundingOptionCbBx().removeItem(creditFacility);
            }

            if(getEditInstructionDetailsPnl().getFundingOptionCbBx().getItemCount() > 0){
                if (previouslySelectedFundingOption != null) {
                    getEditInstructionDetailsPnl().getFundingOptionCbBx().setSelectedItem(previouslySelectedFundingOption);
                } else {
                    getEditInstructionDetailsPnl().getFundingOptionCbBx().setSelectedIndex(0);
                }
            }

            // The count is taken after the credit facility removal. Without the FAP, an instrument
            // offering one normal option plus credit facility ends with one item and becomes
            // non-editable.
            if(getEditInstructionDetailsPnl().getFundingOptionCbBx().getItemCount() < 2){
                getEditInstructionDetailsPnl().getFundingOptionCbBx().setEditable(false);
            }
        }else{
            if (!(getInstructionDetailsPnl().getFundingOptionCbBx().getSelectedIndex() == -1) && fundingOptions
                    .contains(getInstructionDetailsPnl().getFundingOptionCbBx().getSelectedItem().toString())) {
                previouslySelectedFundingOption = getInstructionDetailsPnl().getFundingOptionCbBx().getSelectedItem()
                        .toString();
            } else {
                /* the previous option is no longer present in the newly generated funding options hence the
                 * previouslySelectedFundingOption is set to null and the first value in the combo list is
                 * selected below.
                 */
                previouslySelectedFundingOption = null;

            }
            // Create mode has no saved option to preselect.
            getInstructionDetailsPnl().populateFundingOptions(fundingOptions, null);
            if(!hasCreditFacilityFAP()){
                getInstructionDetailsPnl().getFundingOptionCbBx().removeItem(creditFacility);
            }

            if(getInstructionDetailsPnl().getFundingOptionCbBx().getItemCount() > 0){
                if (previouslySelectedFundingOption != null) {
                    getInstructionDetailsPnl().getFundingOptionCbBx().setSelectedItem(previouslySelectedFundingOption);
                } else {
                    getInstructionDetailsPnl().getFundingOptionCbBx().setSelectedIndex(0);
                }
            }

            if(getInstructionDetailsPnl().getFundingOptionCbBx().getItemCount() < 2){
                getInstructionDetailsPnl().getFundingOptionCbBx().setEditable(false);
            }
        }
    }
}
