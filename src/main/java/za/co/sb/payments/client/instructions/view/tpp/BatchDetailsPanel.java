/*
 * Shows one payment batch's details as a grid of caption and value label pairs. The constructor
 * builds and places every pair through lazy getters, and populateBatchDetails later fills the
 * value labels from an InstructionDetailsTO. It formats the date and amount, and it translates the
 * status and the submission mechanism. The amount can be swapped for a localized hide text,
 * decided from the batch status, the exchange rate data on its transactions and the hideAmount
 * flag of instrumentListTO. That object should therefore be set before populating.
 */
package za.co.sb.payments.client.instructions.view.tpp;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.currency.CurrencyDetails;
import za.co.sb.core.client.utils.timezone.DateConverter2;
import za.co.sb.core.client.utils.timezone.SBDateFormats;
import za.co.sb.core.client.utils.timezone.SBTimeZones;
import za.co.sb.payments.common.utils.PaymentConstants;
import za.co.sb.payments.common.utils.payments.status.RetrieveStatusUtility;
import za.co.sb.payments.instructionservice.to.InstructionCRUDTO;
import za.co.sb.payments.instructionservice.to.InstructionDetailsTO;
import za.co.sb.payments.instructionservice.to.InstrumentDetailsTO;
import za.co.sb.payments.instructionservice.to.TransactionCRUDTO;

/**
 * A subpanel that shows the details of a batch.
 */
public class BatchDetailsPanel extends SBPanel {

    private SBI18NLabel batchIdLbl = null;
    private SBLabel batchIdTxt = null;
    private SBI18NLabel paymentTypeLbl = null;
    private SBLabel paymentTypeTxt = null;
    private SBI18NLabel statusLbl = null;
    private SBLabel statusTxt = null;
    private SBI18NLabel dateCreatedLbl = null;
    private SBLabel dateCreatedTxt = null;
    private SBI18NLabel amountLbl = null;
    private SBLabel amountTxt = null;
    private SBI18NLabel currencyLbl = null;
    private SBLabel currencyTxt = null;
    private SBI18NLabel customerBatchReferenceLbl = null;
    private SBLabel customerBatchReferenceTxt = null;
    private SBI18NLabel submissionMechanismLbl = null;
    private SBLabel submissionMechanismTxt = null;
    private InstructionCRUDTO instructionCRUDTO = null;

    public InstructionCRUDTO getInstructionCRUDTO() {
        return instructionCRUDTO;
    }

    public void setInstructionCRUDTO(InstructionCRUDTO instructionCRUDTO) {
        this.instructionCRUDTO = instructionCRUDTO;
    }

    /**
     * Starts as an empty InstrumentDetailsTO, so populateBatchDetails can read getHideAmount
     * without a null check. Only the value "YES" (any case) lets the amount be hidden. Replacing
     * it with null can make population throw once a hide check reaches it.
     */
    InstrumentDetailsTO instrumentListTO = new InstrumentDetailsTO();

    public BatchDetailsPanel() {
        initialize();
    }

    public InstrumentDetailsTO getInstrumentListTO() {
        return instrumentListTO;
    }

    public void setInstrumentListTO(InstrumentDetailsTO instrumentListTO) {
        this.instrumentListTO = instrumentListTO;
    }

    /**
     * Initialise the subpanel
     */
    private void initialize() {
        // The grid is four columns (0 to 3) by four rows. Rows 0 and 2 hold captions and rows 1
        // and 3 hold the values under them. Row 0 is payment type, date created, amount and
        // currency. Row 2 is batch id, customer batch reference, status and submission mechanism.
        // The order of the add calls does not matter, because each constraint fixes its own cell.
        this.setLayout(new GridBagLayout());

        // Arguments are gridx, gridy, gridwidth, gridheight, weightx, weighty, anchor 18
        // (GridBagConstraints.NORTHWEST), fill 0 (NONE), insets and padding. Captions get a top
        // inset of 5 and values 2, so each value sits tight under its caption. Columns 1 and 3 use
        // a left inset of 20 instead of 5 to separate the pairs.
        GridBagConstraints gcBatchIdLbl = new GridBagConstraints(0, 2, 1, 1, 0.0D, 0.0D, 18, 0, new Insets(5, 5, 0, 0), 0, 0);

        this.add(getBatchIdLbl(), gcBatchIdLbl);
        GridBagConstraints gcBatchIdTxt = new GridBagConstraints(0, 3, 1, 1, 0.0D, 0.0D, 18, 0, new Insets(2, 5, 0, 0), 0, 0);

        this.add(getBatchIdTxt(), gcBatchIdTxt);
        GridBagConstraints gcStatusLbl = new GridBagConstraints(2, 2, 1, 1, 0.0D, 0.0D, 18, 0, new Insets(5, 5, 0, 0), 0, 0);

        this.add(getStatusLbl(), gcStatusLbl);
        GridBagConstraints gcStatusTxt = new GridBagConstraints(2, 3, 1, 1, 0.0D, 0.0D, 18, 0, new Insets(2, 5, 0, 0), 0, 0);

        this.add(getStatusTxt(), gcStatusTxt);
        GridBagConstraints gcPaymentTypeLbl = new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, 18, 0, new Insets(5, 5, 0, 0), 0, 0);

        this.add(getPaymentTypeLbl(), gcPaymentTypeLbl);
        GridBagConstraints gcPaymentTypeTxt = new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, 18, 0, new Insets(2, 5, 0, 0), 0, 0);

        this.add(getPaymentTypeTxt(), gcPaymentTypeTxt);
        GridBagConstraints gcDateCreatedLbl = new GridBagConstraints(1, 0, 1, 1, 0.0D, 0.0D, 18, 0, new Insets(5, 20, 0, 0), 0, 0);

        this.add(getDateCreatedLbl(), gcDateCreatedLbl);
        GridBagConstraints gcDateCreatedTxt = new GridBagConstraints(1, 1, 1, 1, 0.0D, 0.0D, 18, 0, new Insets(2, 20, 0, 0), 0, 0);

        this.add(getDateCreatedTxt(), gcDateCreatedTxt);
        GridBagConstraints gcAmountLbl = new GridBagConstraints(2, 0, 1, 1, 0.0D, 0.0D, 18, 0, new Insets(5, 5, 0, 0), 0, 0);

        this.add(getAmountLbl(), gcAmountLbl);
        GridBagConstraints gcAmountTxt = new GridBagConstraints(2, 1, 1, 1, 0.0D, 0.0D, 18, 0, new Insets(2, 5, 0, 0), 0, 0);

        this.add(getAmountTxt(), gcAmountTxt);
        GridBagConstraints gcCurrencyLbl = new GridBagConstraints(3, 0, 1, 1, 0.0D, 0.0D, 18, 0, new Insets(5, 20, 0, 0), 0, 0);

        this.add(getCurrencyLbl(), gcCurrencyLbl);
        GridBagConstraints gcCurrencyTxt = new GridBagConstraints(3, 1, 1, 1, 0.0D, 0.0D, 18, 0, new Insets(2, 20, 0, 0), 0, 0);

        this.add(getCurrencyTxt(), gcCurrencyTxt);
        // Customer batch reference
        GridBagConstraints gcCustomerBatchReferenceLbl = new GridBagConstraints(1, 2, 1, 1, 0.0D, 0.0D, 18, 0, new Insets(5, 20, 0, 0), 0, 0);
        add(getCustomerBatchReferenceLbl(), gcCustomerBatchReferenceLbl);

        GridBagConstraints gcCustomerBatchReferenceTxt = new GridBagConstraints(1, 3, 1, 1, 0.0D, 0.0D, 18, 0, new Insets(2, 20, 0, 0), 0, 0);
        add(getCustomerBatchReferenceTxt(), gcCustomerBatchReferenceTxt);

        // Submission mechanism
        GridBagConstraints gcSubmissionMechanismLbl = new GridBagConstraints(3, 2, 1, 1, 0.0D, 0.0D, 18, 0, new Insets(5, 20, 0, 0), 0, 0);

        add(getSubmissionMechanismLbl(), gcSubmissionMechanismLbl);

        GridBagConstraints gcSubmissionMechanismTxt = new GridBagConstraints(3, 3, 1, 1, 0.0D, 0.0D, 18, 0, new Insets(2, 20, 0, 0), 0, 0);
        add(getSubmissionMechanismTxt(), gcSubmissionMechanismTxt);

        // The only cell with weightx 1.0 and HORIZONTAL fill (2). It sits in column 5 and absorbs
        // all spare width, so the zero-weight columns stay packed at the left edge. Without any
        // weighted column, GridBagLayout would centre the whole grid.
        GridBagConstraints gcFiller = new GridBagConstraints(5, 3, 2, 1, 1.0D, 0.0D, 18, 2, new Insets(0, 0, 0, 0), 0, 0);

        this.add(new SBLabel(), gcFiller);
    }

    public SBI18NLabel getCustomerBatchReferenceLbl() {
        // Each getter builds its component on first call and then returns the cached instance.
        // initialize and populateBatchDetails therefore work on the same labels. SBI18NLabel
        // receives a resource key, not display text.
        if (null == customerBatchReferenceLbl)
        {
            customerBatchReferenceLbl = new SBI18NLabel("PAY_INIcustomerBatchReference");
        }
        return customerBatchReferenceLbl;
    }

    public SBLabel getCustomerBatchReferenceTxt() {
        if (null == customerBatchReferenceTxt) {
            customerBatchReferenceTxt = new SBLabel();
            // Value widths come from PaymentConstants helpers: 150 for batch id, payment type,
            // date and amount, 250 for status, and 200 for the rest.
            PaymentConstants.setStandard200Dimension(customerBatchReferenceTxt);
        }
        return customerBatchReferenceTxt;
    }

    public SBI18NLabel getSubmissionMechanismLbl() {
        if (null == submissionMechanismLbl)
        {
            submissionMechanismLbl = new SBI18NLabel("PAY_INIsubmissionMechanism");
        }
        return submissionMechanismLbl;
    }

    public SBLabel getSubmissionMechanismTxt() {
        if (null == submissionMechanismTxt) {
            submissionMechanismTxt = new SBLabel();
            PaymentConstants.setStandard200Dimension(submissionMechanismTxt);
        }
        return submissionMechanismTxt;
    }

    public SBI18NLabel getCurrencyLbl() {
        if (null == currencyLbl)
        {
            currencyLbl = new SBI18NLabel("INIcurrency");
        }
        return currencyLbl;
    }

    public SBLabel getCurrencyTxt() {
        if (null == currencyTxt) {
            currencyTxt = new SBLabel();
            PaymentConstants.setStandard200Dimension(currencyTxt);
        }
        return currencyTxt;
    }

    /**
     * Returns the subpanel's batch identifier text label.
     *
     * @return the batch identifier text label
     */
    public SBI18NLabel getBatchIdLbl() {
        if (batchIdLbl == null)
        {
            batchIdLbl = new SBI18NLabel("PAY_INIbatchId");
        }
        return batchIdLbl;
    }

    /**
     * Returns the subpanel's batch identifier text field.
     *
     * @return the batch identifier text field
     */
    public SBLabel getBatchIdTxt() {
        if (batchIdTxt == null) {
            batchIdTxt = new SBLabel();

            PaymentConstants.setStandard150Dimension(this.batchIdTxt);
        }
        return batchIdTxt;
    }

    /**
     * Returns the subpanel's payment type text label.
     *
     * @return the payment type text label
     */
    public SBI18NLabel getPaymentTypeLbl() {
        if (paymentTypeLbl == null)
        {
            paymentTypeLbl = new SBI18NLabel("INIpaymentProfile");
        }
        return paymentTypeLbl;
    }

    /**
     * Returns the subpanel's payment type text field.
     *
     * @return the payment type text field
     */
    public SBLabel getPaymentTypeTxt() {
        if (paymentTypeTxt == null) {
            paymentTypeTxt = new SBLabel();

            PaymentConstants.setStandard150Dimension(this.paymentTypeTxt);
        }
        return paymentTypeTxt;
    }

    /**
     * Returns the subpanel's status text label.
     *
     * @return the status text label
     */
    public SBI18NLabel getStatusLbl() {
        if (statusLbl == null)
        {
            statusLbl = new SBI18NLabel("INIstatus");
        }
        return statusLbl;
    }

    /**
     * Returns the subpanel's status text field.
     *
     * @return the status text field
     */
    public SBLabel getStatusTxt() {
        if (statusTxt == null) {
            statusTxt = new SBLabel();

            PaymentConstants.setStandard250Dimension(this.statusTxt);
        }
        return statusTxt;
    }

    /**
     * Returns the subpanel's date created text label.
     *
     * @return the date created text label
     */
    public SBI18NLabel getDateCreatedLbl() {
        if (dateCreatedLbl == null)
        {
            dateCreatedLbl = new SBI18NLabel("PAY_INIdateCreated");
        }
        return dateCreatedLbl;
    }

    /**
     * Returns the subpanel's date created text field.
     *
     * @return the date created text field
     */
    public SBLabel getDateCreatedTxt() {
        if (dateCreatedTxt == null) {
            dateCreatedTxt = new SBLabel();

            PaymentConstants.setStandard150Dimension(this.dateCreatedTxt);
        }
        return dateCreatedTxt;
    }

    /**
     * Returns the subpanel's amount text label.
     *
     * @return the amount text label
     */
    public SBI18NLabel getAmountLbl() {
        if (amountLbl == null)
        {
            amountLbl = new SBI18NLabel("INIamount");
        }
        return amountLbl;
    }

    /**
     * Returns the subpanel's amount text field.
     *
     * @return the amount text field
     */
    public SBLabel getAmountTxt() {
        if (amountTxt == null) {
            amountTxt = new SBLabel();

            PaymentConstants.setStandard150Dimension(this.amountTxt);
        }
        return amountTxt;
    }

    /**
     * Populates each of the details
     *
     * @param batchDetailsTO The instruction details transfer object
     */
    public void populateBatchDetails(InstructionDetailsTO batchDetailsTO) {
        // The batch id must be non-null, since toString is called on it directly.
        getBatchIdTxt().setText(batchDetailsTO.getBatchId().toString());

        getPaymentTypeTxt().setText(batchDetailsTO.getPaymentType());
        new RetrieveStatusUtility();
        getStatusTxt().setText(RetrieveStatusUtility.retrieveInstructionGroupStatus("cvainstructiongroupstatus", batchDetailsTO.getBatchStatus()));
        // The translated status is kept for the comparisons below. The amount is never hidden once
        // the status reads "Fully processed" (any case).
        String status = RetrieveStatusUtility.retrieveInstructionGroupStatus("cvainstructiongroupstatus", batchDetailsTO.getBatchStatus());
        // Renders only the short date part, with no time, in the server time zone.
        String convertedDate = DateConverter2.renderDateAsString(batchDetailsTO.getDateCreated(), SBDateFormats.SHORT, SBDateFormats.NONE, SBTimeZones.SERVER);
        getDateCreatedTxt().setText(convertedDate);
        // A null amount skips all hide logic and goes to the else branch further down.
        if (batchDetailsTO.getAmount() != null) {
            String debitAmountString = CurrencyDetails.getInstance()
                    .getFormattedAmount(batchDetailsTO.getAmount().toString(), batchDetailsTO.getCurrency());
            // The formatted amount is shown by default. The checks below may replace it with the
            // hide text.
            getAmountTxt().setText(debitAmountString);
            // The hide rules run only when at least one debit transaction exists. The first debit
            // supplies the exchange rate information and rate request type used after the loop.
            // With debits present, getCreditTransactions must be non-null, because the loop calls
            // size on it.
            if (batchDetailsTO.getDebitTransactions() != null && batchDetailsTO.getDebitTransactions().size() > 0) {
                TransactionCRUDTO transactionCrud = batchDetailsTO.getDebitTransactions().get(0);
                String exchangeRateInformation = transactionCrud.getExchangeRateInformation();
                String rateRequestType = transactionCrud.getRateRequestType();
                // If any credit matches the condition, the hide text is shown and the loop stops.
                // A credit that does not match rewrites the formatted amount. The net result of
                // the loop is hidden if at least one credit qualifies.
                for (int i = 0; i < batchDetailsTO.getCreditTransactions().size(); i++) {
                    TransactionCRUDTO creditTransactionCRUDTO = batchDetailsTO.getCreditTransactions().get(i);
                    String exchangeRateInformationCredit = creditTransactionCRUDTO.getExchangeRateInformation();
                    // Three things must all hold for a credit: the status is not fully processed,
                    // that credit carries exchange rate information, and hideAmount is "YES".
                    if (!"Fully processed".equalsIgnoreCase(status) && (exchangeRateInformationCredit != null) && "YES".equalsIgnoreCase(instrumentListTO.getHideAmount())) {
                        getAmountTxt().setText(Internationalizer.getInstance().retrieveValue("PAY_INIhideDebitAmount"));
                        break;
                    }
                    getAmountTxt().setText(debitAmountString);
                }
                // When the first debit has exchange rate information, this block decides the final
                // text and overrides the loop. Example: the status is "Submitted", hideAmount is
                // "YES" and a credit has rate info, so the loop hides the amount. If the debit's
                // rateRequestType is some third value, the else branch restores the formatted
                // amount. rateRequestType must then be non-null, because equalsIgnoreCase is
                // called on it.
                if (exchangeRateInformation != null) {
                    if (!("Fully processed".equalsIgnoreCase(status)) && ((rateRequestType.equalsIgnoreCase("Exchange Rate Information")) || (rateRequestType.equalsIgnoreCase("Pre booked Deal"))) && ("YES".equalsIgnoreCase(instrumentListTO.getHideAmount()))
                    ) {
                        getAmountTxt().setText(Internationalizer.getInstance().retrieveValue("PAY_INIhideDebitAmount"));
                    }
                    else {
                        getAmountTxt().setText(debitAmountString);
                    }
                }
            }
        }
        else {
            // With no amount, a leading space plus the currency code is shown. A null currency
            // would be concatenated as the text "null".
            getAmountTxt().setText(" " + batchDetailsTO.getCurrency());
        }
        getCurrencyTxt().setText(batchDetailsTO.getCurrency());
        // The submission mechanism must be non-null, because the translation calls contains on it.
        getSubmissionMechanismTxt().setText(getI18NSubmissionMechanism(batchDetailsTO.getInstrGroupsubmissionMechanism()));
        getCustomerBatchReferenceTxt().setText(batchDetailsTO.getCustomerBatchReference());
    }

    /**
     * To get I18 retrieved value for submission mechanism
     *
     * @return String
     */
    public String getI18NSubmissionMechanism(String submissionMechanism) {
        // Only values containing a space are translated: spaces are removed and "INI" is prefixed
        // to form the key. For example, "File Upload" looks up "INIFileUpload". Values without a
        // space are returned unchanged.
        return submissionMechanism.contains(" ")
                ? Internationalizer.getInstance().retrieveValue("INI" + submissionMechanism.replace(" ", ""))
                : submissionMechanism;
    }
}
