/*
 * Shows an indicative exchange rate in a label and keeps it as an FXResultTO, so that a
 * transaction can be filled from it and a debit amount computed. The rate reaches spotRateTO in
 * one of three ways. populateSpotRate and populateSpotRateForCreditAccount query the flow
 * controller's "Rate" service through retrieveSpotRate, and populateIndicative rebuilds it from a
 * stored transaction. prepareCurrencyDetailsIndicative and calculateIndicativeDebitAmount then
 * read that shared field, so one of the populate methods has to run first.
 */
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
import za.co.sb.core.client.utils.payments.ServerConversionCodes;
import za.co.sb.payments.client.exception.CurrencyRateNotDefinedException;
import za.co.sb.payments.instructionservice.to.FXQueryTO;
import za.co.sb.payments.instructionservice.to.FXResultTO;
import za.co.sb.payments.instructionservice.to.TransactionCRUDTO;
import za.co.sb.platform.common.utils.calculator.Calculator;

public class EditableCurrencyDetailsIndicative extends SBPanel {
    
    private SBLabel rateTxt = null;
    private SBI18NLabel rateLbl = null;
    /**
     * Last rate loaded or rebuilt; it stays null until a populate method sets it, and each
     * populate call replaces it.
     */
    protected FXResultTO spotRateTO = null;

    public EditableCurrencyDetailsIndicative() {
        super();
        initialize();
    }

    /**
     * This method initializes this
     */
    private void initialize() {
        // The filler in the last cell has weights of 1 and fills both ways, so it takes all spare
        // space and keeps the label and rate text pinned to the top left; the 40-pixel left inset
        // lines the two up.
        setLayout(new GridBagLayout());
        GridBagConstraints gcRateLbl = new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5,
                        40, 0, 0), 0, 0);
        add(getRateLbl(), gcRateLbl);
        
        GridBagConstraints gcRateTxt = new GridBagConstraints(1, 1, 2, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2,
                        40, 0, 0), 0, 0);
        add(getRateTxt(), gcRateTxt);
        
        GridBagConstraints gcFiller = new GridBagConstraints(2, 1, 3, 2, 1, 1,
                GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0,
                        0, 0, 0), 0, 0);
        add(new SBLabel(), gcFiller);

    }

    public SBI18NLabel getRateLbl() {
        if (rateLbl == null) {
            rateLbl = new SBI18NLabel("INIrate");
        }
        return rateLbl;
    }

    public SBLabel getRateTxt() {
        if (rateTxt == null) {
            rateTxt = new SBLabel();
            // Setting size, minimum, maximum and preferred size to the same 210 by 22 stops the
            // layout from stretching or shrinking the rate text.
            Dimension dimensions = new Dimension(210, 22);
            rateTxt.setSize(dimensions);
            rateTxt.setMinimumSize(dimensions);
            rateTxt.setMaximumSize(dimensions);
            rateTxt.setPreferredSize(dimensions);
        }
        return rateTxt;
    }

    public void populateSpotRateForCreditAccount(String transferCurrency,
                                    String creditAccountCurrency,
                                    String debitAccountBankBic) {
        // The "C" indicator selects the four-argument query, which also sets the debit/credit
        // indicator; unlike populateSpotRate, the rate is shown at its full scale. A null result,
        // which retrieveSpotRate gives when a currency is missing, raises
        // CurrencyRateNotDefinedException after spotRateTO has already been set to null.
        spotRateTO = retrieveSpotRate(transferCurrency,
                creditAccountCurrency, debitAccountBankBic, "C");
        if (spotRateTO != null) {
            getRateTxt().setText(
                    spotRateTO.getEffectiveRate() + " "
                            + spotRateTO.getCurrencyPair());
        } else {
            throw new CurrencyRateNotDefinedException();
        }
    }
    
    public void populateSpotRate(String transferCurrency,
            String debitAccountCurrency, String debitAccountBankBic) {
        
        spotRateTO = retrieveSpotRate(transferCurrency,
                  debitAccountCurrency, debitAccountBankBic);
        if (spotRateTO != null) {
            // setScale(4, 4) uses rounding mode 4, BigDecimal.ROUND_HALF_UP, so a rate of 18.12345
            // shows as "18.1235" followed by the pair; only the label is rounded, and spotRateTO
            // keeps the full rate.
            getRateTxt().setText(
                    spotRateTO.getEffectiveRate().setScale(4,4) + " "
                            + spotRateTO.getCurrencyPair());
        } else {
            throw new CurrencyRateNotDefinedException();
        }
    }

    /**
     * Builds a query with the transfer currency as origin and the debit account currency as
     * target, passing the bank BIC unchecked. When either currency is null or the transfer
     * currency is empty, it returns null without calling the service.
     */
    protected FXResultTO retrieveSpotRate(String transferCurrency,
                                   String debitAccountCurrency,
                                   String debitAccountBankBic) {

        if (transferCurrency != null && debitAccountCurrency != null &&
            !(transferCurrency.equals(""))) {
            FXQueryTO fxQueryTO = new FXQueryTO();

            fxQueryTO.setOriginatingCurrencyCode(transferCurrency);
            fxQueryTO.setInternationalBankCode(debitAccountBankBic);
            fxQueryTO.setTargetCurrencyCode(debitAccountCurrency);

            return (FXResultTO) FlowFactory.getInstance().getFlowController().getTO("Rate",
                                                                                    fxQueryTO);
        }

        return null;
    }
    
    /**
     * Same as the three-argument form, but targets the credit account currency and adds the
     * debit/credit indicator to the query.
     */
    protected FXResultTO retrieveSpotRate(String transferCurrency,
                                   String creditAccountCurrency,
                                   String debitAccountBankBic, String debitCreditIndicator) {

        if (transferCurrency != null && creditAccountCurrency != null &&
            !(transferCurrency.equals(""))) {
            FXQueryTO fxQueryTO = new FXQueryTO();

            fxQueryTO.setOriginatingCurrencyCode(transferCurrency);
            fxQueryTO.setInternationalBankCode(debitAccountBankBic);
            fxQueryTO.setTargetCurrencyCode(creditAccountCurrency);
            fxQueryTO.setDebitCreditIndicator(debitCreditIndicator);

            return (FXResultTO) FlowFactory.getInstance().getFlowController().getTO("Rate",
                                                                                    fxQueryTO);
        }

        return null;
    }
    
    public void populateIndicative(TransactionCRUDTO transactionCRUDTO) {
        // The raw string is shown first; when it is null the label is cleared and spotRateTO keeps
        // whatever it held before. A non-numeric string makes the BigDecimal constructor throw
        // NumberFormatException.
        getRateTxt().setText(transactionCRUDTO.getExchangeRate());
        if(transactionCRUDTO.getExchangeRate() != null){
            BigDecimal exchangeRate = new BigDecimal(transactionCRUDTO.getExchangeRate());
            // The rate keeps the scale of its string: "18.1234" stays "18.1234" and "18" stays
            // "18".
            getRateTxt().setText(
                    exchangeRate.toString() + " "
                            + transactionCRUDTO.getQuotation());
            // The quotation method, the rate and the stored quotation (as the currency pair) are
            // copied into the new result.
            spotRateTO = new FXResultTO();
            spotRateTO.setQuotationMethod(transactionCRUDTO.getQuotationMethod());
            spotRateTO.setEffectiveRate(exchangeRate);
            spotRateTO.setCurrencyPair(transactionCRUDTO.getQuotation());
        }
        
    }
    
    
    public TransactionCRUDTO prepareCurrencyDetailsIndicative(TransactionCRUDTO debitTransaction){
        // Requires spotRateTO to have been set by a populate method, since it is read without a
        // null check. The rate is written back as its BigDecimal string, and the transaction's
        // exchange rate is left unchanged when the stored rate is null.
        debitTransaction.setRateSource(ServerConversionCodes.getCurrencyType("Indicative rate"));
        if (spotRateTO.getEffectiveRate() != null) {
            debitTransaction.setExchangeRate(spotRateTO.getEffectiveRate().toString());
        }  
        debitTransaction.setQuotationMethod(spotRateTO.getQuotationMethod());
        debitTransaction.setQuotation(spotRateTO.getCurrencyPair());
        return debitTransaction;
    }
    
    public BigDecimal calculateIndicativeDebitAmount(BigDecimal transferAmount) {
        // With no spot rate, a null rate and quotation method go to Calculator; the last argument
        // is false here, while the request-for-quote panel passes true.
        BigDecimal rate = null;
        String quotationType = null;
        if (spotRateTO != null) {
            rate = spotRateTO.getEffectiveRate();
            quotationType = spotRateTO.getQuotationMethod();
        }
        return Calculator.calculateDebitAmount(transferAmount, rate,
                quotationType,false);
    }
    
}
