package za.co.sb.payments.client.instructions.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.payments.cva.utils.ServerConversionCodes;
import za.co.sb.payments.instructionservice.to.TransactionCRUDTO;
import za.co.sb.platform.common.utils.calculator.Calculator;

/**
 * Currency details Auto rate help panel
 *
 */
public class EditableCurrencyDetailsAutoRateHelpPnl extends SBPanel {

    private static final Logger log = Logger.getLogger(EditableCurrencyDetailsAutoRateHelpPnl.class.getName());

    private SBLabel helpLbl = null;
    private BigDecimal exchangeRate = null;

    /**
     * Constructor.
     */
    public EditableCurrencyDetailsAutoRateHelpPnl() {
        initialize();
    }

    /**
     * Initializes panel components.
     */
    private void initialize() {
        setLayout(new GridBagLayout());
        GridBagConstraints gcHelp = new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(25, 0, 0, 30), 0, 0);
        add(getHelpLbl(), gcHelp);
        GridBagConstraints gcFiller = new GridBagConstraints(2, 1, 3, 2, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
        add(new SBLabel(), gcFiller);
    }

    /**
     * Returns help label.
     *
     * @return Help label.
     */
    public SBLabel getHelpLbl() {
        // Each call builds a new label, and only the one created during initialize is added to the
        // panel. On an IOException the label is returned without an icon or tooltip.
        try {
            helpLbl = new SBLabel();
            // A missing resource makes getResource return null, and ImageIO.read then throws
            // IllegalArgumentException, which is not caught here. The icon is scaled to 17 by 17
            // pixels.
            Image image = ImageIO.read(Thread.currentThread().getContextClassLoader().getResource("icon/defaultWarningIcon.png")).getScaledInstance(17, 17, Image.SCALE_SMOOTH);
            helpLbl.setIcon(new ImageIcon(image));
            helpLbl.setToolTipText("Payment instructions that contain an underlying FX component that will automatically be priced by the Global Markets system without the client having to confirm the final rate.");
        } catch (IOException e) {
            log.warning("IOException in EditableCurrencyDetailsAutoRateHelpPnl.getHelpLbl()" + e.getMessage());
        }
        return helpLbl;
    }

    /**
     * Performs the currency details auto rate stage of debit transaction.
     *
     * @param debitTransaction Debit transaction to prepare the currency details
     * for.
     * @return Debit transaction with current details added.
     */
    public TransactionCRUDTO prepareCurrencyDetailsAutoRate(TransactionCRUDTO debitTransaction) {
        // The rate source is the server code mapped from the "Auto rate" label, while the
        // quotation method is set to "ATR" directly.
        debitTransaction.setRateSource(ServerConversionCodes.getCurrencyType("Auto rate"));
        debitTransaction.setQuotationMethod("ATR");
        return debitTransaction;
    }

    /**
     * @return the exchangeRate
     */
    public BigDecimal getExchangeRate() {
        return exchangeRate;
    }

    /**
     * @param exchangeRate the exchangeRate to set
     */
    public void setExchangeRate(BigDecimal exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    /**
     * Returns The Quoted Debit Amount
     *
     * @return Debit amount at the transaction's exchange rate, zero for an
     * empty rate, or the transfer amount when no rate is set.
     */
    public BigDecimal calculateATRAmount(BigDecimal totalTransferAmount, TransactionCRUDTO debitTxCrudTO) {
        // There are three outcomes. No transaction or a null rate returns the transfer amount
        // unchanged, an empty rate string returns zero, and otherwise the rate is parsed.
        if (debitTxCrudTO != null && debitTxCrudTO.getExchangeRate() != null) {

            BigDecimal rate = null;
            String quotationType = null;
            if (debitTxCrudTO.getExchangeRate().isEmpty()) {
                return new BigDecimal(0);
            } else {
                // A rate that is not a plain decimal, including one made only of spaces, throws
                // NumberFormatException.
                rate = new BigDecimal(debitTxCrudTO.getExchangeRate());
                if (debitTxCrudTO != null && debitTxCrudTO.getQuotationMethod() != null) {
                    // quotationType may stay null and is passed to the calculator as it is.
                    quotationType = debitTxCrudTO.getQuotationMethod();
                }
            }

            return Calculator.calculateDebitAmount(totalTransferAmount, rate, quotationType, true);
        } else {
            return totalTransferAmount;
        }
    }

}
