package za.co.sb.payments.client.instructions.view;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.math.BigDecimal;

import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.textarea.SBTextArea;
import za.co.sb.core.client.utils.payments.ServerConversionCodes;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.transformer.DozerMapper;
import za.co.sb.payments.common.to.instruction.FXResultTO;
import za.co.sb.payments.common.to.instruction.TransactionCRUDTO;
import za.co.sb.payments.instructionservice.to.FXQueryTO;
import za.co.sb.platform.common.utils.calculator.Calculator;

/**
 * Panel holding the exchange rate details of a currency transaction.
 * 
 * 
 */
public class EditableCurrencyDetailsExchangeRate extends SBPanel
{
    private SBTextArea descriptionTxt = null;
    private SBI18NLabel descriptionLbl = null;
    protected FXResultTO spotRateTO = null;

    /**
     * Creates the exchange rate details panel.
     */
    public EditableCurrencyDetailsExchangeRate()
    {
        super();
        initialize();
    }

    /**
     * This method initialises the layout of this panel
     * 
     */
    private void initialize()
    {

        this.setLayout(new GridBagLayout());

        // The only component added here is this filler. Its weight of 1.0 in both directions takes
        // all spare space, so anything else placed on the panel stays in the north-west corner.
        // The description label and text area are built on demand and are not added here.
        GridBagConstraints gcFiller = new GridBagConstraints(2, 1, 3, 2, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
        this.add(new SBLabel(), gcFiller);

    }

    /**
     * 
     * Label for description
     * 
     * @return SBI18NLabel
     */
    public SBI18NLabel getDescriptionLbl()
    {
        if (this.descriptionLbl == null)
        {
            this.descriptionLbl = new SBI18NLabel("INIdescription");
        }
        return this.descriptionLbl;
    }

    /**
     * 
     * Description text area
     * 
     * @return SBTextArea
     */
    public SBTextArea getDescriptionTxt()
    {
        if (this.descriptionTxt == null)
        {
            int length = 300;
            this.descriptionTxt = new SBTextArea(length);

            final Dimension dimensions = new Dimension(210, 135);
            this.descriptionTxt.setSize(dimensions);
            this.descriptionTxt.setMinimumSize(dimensions);
            this.descriptionTxt.setMaximumSize(dimensions);
            this.descriptionTxt.setPreferredSize(dimensions);
        }

        return this.descriptionTxt;
    }

    /**
     * Method to populate the indicative rate based on the account selected in the payment summary panel (credit and debit account)
     * 
     * @param transferCurrency - Transfer Currency
     * @param creditAccountCurrency - credit account currency code
     * @param debitAccountBankBic - The Swift BIC code of the debit account's institution
     */
    public void populateSpotRateForCreditAccount(final String transferCurrency, final String creditAccountCurrency,
            final String debitAccountBankBic)
    {
        // The "C" indicator selects the four-argument overload, which is the only query that
        // carries a debit/credit indicator. A null result replaces any previously held rate.
        this.spotRateTO = this.retrieveSpotRate(transferCurrency, creditAccountCurrency, debitAccountBankBic, "C");

    }

    /**
     * Method to populate the indicative rate based on the account selected in the payment summary panel (credit and debit account)
     * 
     * @param transferCurrency - Transfer Currency
     * @param debitAccountCurrencyCode - debit account currency code
     * @param debitAccountBankBic - The Swift BIC code of the debit account's institution
     */
    public void populateSpotRate(final String transferCurrency, final String debitAccountCurrencyCode,
            final String debitAccountBankBic)
    {
        // The result replaces the held rate even when it is null, so later calculations then run
        // without a rate.
        this.spotRateTO = this.retrieveSpotRate(transferCurrency, debitAccountCurrencyCode, debitAccountBankBic);
    }

    /**
     * Retrieve the spot rate applied from the server.
     * 
     * @param transferCurrency
     * @param debitAccountCurrencyCode
     * @param debitAccountBankBic
     */
    protected FXResultTO retrieveSpotRate(final String transferCurrency, final String debitAccountCurrencyCode,
            final String debitAccountBankBic)
    {

        // No query is sent when the transfer currency is null or empty or the target currency is
        // null. The BIC is passed through as given, even when null.
        if (transferCurrency != null && debitAccountCurrencyCode != null && !transferCurrency.equals(""))
        {
            FXQueryTO fxQueryTO = new FXQueryTO();
            fxQueryTO.setOriginatingCurrencyCode(transferCurrency);
            fxQueryTO.setInternationalBankCode(debitAccountBankBic);
            fxQueryTO.setTargetCurrencyCode(debitAccountCurrencyCode);

            // The flow may return a transfer object of another type, so it is mapped into an
            // FXResultTO rather than cast.
            TransferObject resultTO = FlowFactory.getInstance().getFlowController().getTO("Rate", fxQueryTO);

            if (resultTO == null)
            {
                return null;
            }

            return DozerMapper.map(resultTO, FXResultTO.class);

        }
        else
        {
            return null;
        }
    }

    /**
     * Retrieve the spot rate applied from the server.
     * 
     * @param transferCurrency
     * @param creditAccountCurrency
     * @param debitAccountBankBic
     * @param debitCreditIndicator
     */
    protected FXResultTO retrieveSpotRate(final String transferCurrency, final String creditAccountCurrency,
            final String debitAccountBankBic, final String debitCreditIndicator)
    {

        if (transferCurrency != null && creditAccountCurrency != null && !transferCurrency.equals(""))
        {
            // This is the common instruction FXQueryTO, which is fully qualified because the
            // instructionservice FXQueryTO of the same name is imported. Only this type takes a
            // debit/credit indicator.
            za.co.sb.payments.common.to.instruction.FXQueryTO fxQueryTO = new za.co.sb.payments.common.to.instruction.FXQueryTO();
            fxQueryTO.setOriginatingCurrencyCode(transferCurrency);
            fxQueryTO.setInternationalBankCode(debitAccountBankBic);
            fxQueryTO.setTargetCurrencyCode(creditAccountCurrency);
            fxQueryTO.setDebitCreditIndicator(debitCreditIndicator);

            // The result is cast rather than mapped, so a null result is returned as is.
            return (FXResultTO) FlowFactory.getInstance().getFlowController().getTO("Rate", fxQueryTO);

        }
        else
        {
            return null;
        }
    }

    /**
     * Populates the spot rate from the exchange rate of the given transaction.
     * 
     * @param transactionCRUDTO
     *            The TO object of the instruction.
     */
    public void populate(final TransactionCRUDTO transactionCRUDTO)
    {
        // A null rate leaves the previously held spotRateTO, and its quotation method, unchanged.
        if (transactionCRUDTO.getExchangeRate() != null)
        {
            BigDecimal exchangeRate = new BigDecimal(transactionCRUDTO.getExchangeRate());
            // The rate keeps the scale of its string: "18.2500" stays 18.2500 and "18" stays 18.
            this.spotRateTO = new FXResultTO();
            spotRateTO.setQuotationMethod(transactionCRUDTO.getQuotationMethod());
            spotRateTO.setEffectiveRate(exchangeRate);
            spotRateTO.setCurrencyPair(transactionCRUDTO.getQuotation());
        }

    }

    /**
     * 
     * This method prepares the currency details section.
     * 
     * @param debitTransaction The debit transaction for the service
     * @return TransactionCRUDTO The updated debit transaction
     */

    public TransactionCRUDTO prepareCurrencyDetails(final TransactionCRUDTO debitTransaction)
    {
        // Requires a populated spot rate. spotRateTO and its effective rate are dereferenced
        // without checks.
        debitTransaction.setRateSource(ServerConversionCodes.getCurrencyType("Exchange rate Information"));
        debitTransaction.setExchangeRate(this.spotRateTO.getEffectiveRate().toString());
        debitTransaction.setQuotationMethod(this.spotRateTO.getQuotationMethod());
        debitTransaction.setQuotation(this.spotRateTO.getCurrencyPair());

        return debitTransaction;
    }

    /**
     * Method to return the calculation using the spot rate
     * 
     * @param transferAmount
     *            - Transfer Amount to calculate
     * @return calculated amount using the spot rate
     */
    public BigDecimal calculateDebitAmount(final BigDecimal transferAmount)
    {
        BigDecimal rate = null;
        String quotationType = null;

        if (this.spotRateTO != null)
        {
            rate = this.spotRateTO.getEffectiveRate();

            quotationType = this.spotRateTO.getQuotationMethod();
        }

        // With no spot rate, a null rate and quotation type are handed to the calculator. The last
        // flag is false here, whereas the FEC panel passes true.
        return Calculator.calculateDebitAmount(transferAmount, rate, quotationType, false);
    }

    /**
     * Method to return the calculation using the spot rate
     * 
     * @param transferAmount
     *            - Transfer Amount to calculate
     * @return calculated amount using the spot rate
     */
    public BigDecimal calculateIndicativeDebitAmount(final BigDecimal transferAmount)
    {
        BigDecimal rate = null;
        String quotationType = null;

        if (this.spotRateTO != null)
        {
            rate = this.spotRateTO.getEffectiveRate();

            quotationType = this.spotRateTO.getQuotationMethod();
        }

        // Same inputs and flag as calculateDebitAmount, so both return the same amount for the
        // same transfer amount.
        return Calculator.calculateDebitAmount(transferAmount, rate, quotationType, false);
    }

    /**
     * 
     * This method prepares the currency details section.
     * 
     * @param debitTransaction The debit transaction for the service
     * @return TransactionCRUDTO The updated debit transaction
     */

    public TransactionCRUDTO prepareCurrencyDetailsIndicative(final TransactionCRUDTO debitTransaction)
    {
        // Calling getDescriptionTxt creates the text area if it does not exist yet. Only the
        // indicative variant copies the description into the transaction.
        if (this.getDescriptionTxt().getText() != null)
        {
            debitTransaction.setExchangeRateInformation(this.getDescriptionTxt().getText());
        }

        debitTransaction.setRateSource(ServerConversionCodes.getCurrencyType("Exchange rate Information"));
        // Same precondition as prepareCurrencyDetails: spotRateTO and its effective rate must be
        // non-null.
        debitTransaction.setExchangeRate(this.spotRateTO.getEffectiveRate().toString());
        debitTransaction.setQuotationMethod(this.spotRateTO.getQuotationMethod());
        debitTransaction.setQuotation(this.spotRateTO.getCurrencyPair());

        return debitTransaction;
    }
}
