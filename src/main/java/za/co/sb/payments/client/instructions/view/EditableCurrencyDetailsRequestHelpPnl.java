/*
 * Shows a request-for-quote help notice with a warning icon, fills a transaction with fixed
 * request-for-quote codes, and turns a transfer amount into a debit amount. The rate used comes
 * from outside through setExchangeRate and stays null until a caller sets it.
 */
package za.co.sb.payments.client.instructions.view;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.payments.cva.utils.ServerConversionCodes;
import za.co.sb.payments.instructionservice.to.TransactionCRUDTO;
import za.co.sb.platform.common.utils.calculator.Calculator;

/**
 * Panel showing the request for quote help information and preparing
 * request for quote currency details.
 */
public class EditableCurrencyDetailsRequestHelpPnl extends SBPanel {

    private static final Logger log = Logger.getLogger(EditableCurrencyDetailsRequestHelpPnl.class.getName());
    private SBPanel helpLabelPnl = null;
    protected SBI18NLabel helpLbl = null;
    private BigDecimal exchangeRate;
    private static final String REQUEST_FOR_QUOTE = "RFQ";

    public EditableCurrencyDetailsRequestHelpPnl() {
        super();
        initialize();
    }

    private void initialize() {
        setLayout(new GridBagLayout());
        // The help panel sits at grid (1,1) with 25 pixels above it and 30 to its right; the
        // filler beside it takes all spare space.
        GridBagConstraints gchelp = new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(25, 0, 0, 30), 0, 0);

        add(gethelpLbl(), gchelp);

        GridBagConstraints gcFiller = new GridBagConstraints(2, 1, 3, 2, 1, 1, GridBagConstraints.NORTHWEST,
                GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
        add(new SBLabel(), gcFiller);
    }

    /**
     * @return the help panel
     */
    public SBPanel gethelpLbl() {
        // Each call builds a new panel and label and replaces both fields, so helpLbl refers to
        // the label from the latest call. The label is added before the icon is read, so if
        // reading throws IOException the warning is logged and the panel is still returned, only
        // without an icon.
        try {
            helpLabelPnl = new SBPanel();
            helpLabelPnl.setOpaque(true);
            helpLabelPnl.setBackground(new Color(255, 255, 204));
            helpLbl = new SBI18NLabel("INIrequestForQuoteInfo");
            FluentGridBagHelper helper = new FluentGridBagHelper(helpLabelPnl);
            helper.weightX(1).weightY(1).fillBoth().add(helpLbl);

            // The icon is loaded through the context class loader and scaled to 25 by 25 pixels.
            Image image = ImageIO.read(Thread.currentThread().getContextClassLoader().getResource("icon/defaultWarningIcon.png")).getScaledInstance(25, 25,
                    Image.SCALE_SMOOTH);
            helpLbl.setIcon(new ImageIcon(image));
            helpLbl.setIconTextGap(25);
            helpLbl.setToolTipText(null);
        } catch (IOException e) {
            log.warning("IOException in EditableCurrencyDetailsRequestHelpPnl.gethelpLbl()" + e.getMessage()); 
        }
        return helpLabelPnl;
    }

    public TransactionCRUDTO prepareCurrencyDetailsRequestForQuote(TransactionCRUDTO debitTransaction) {
        
        // "RTR" and "RFQ" are fixed codes, while the FX contract is looked up by its description
        // through ServerConversionCodes.
        debitTransaction.setRateSource("RTR");
        
        debitTransaction.setQuotationMethod(REQUEST_FOR_QUOTE);

        debitTransaction.setRateRequestType("Request for quote");

        debitTransaction.setFxContract(ServerConversionCodes.getCurrencyType("Request for quote"));
        
        return debitTransaction;
    }

    public BigDecimal getExchangeRate() {
        return exchangeRate;
    }

    public void setExchangeRate(BigDecimal exchangeRate) {
        this.exchangeRate = exchangeRate;
    }
    
    public BigDecimal calculateRFQAmount(BigDecimal totalTransferAmount, TransactionCRUDTO debitTxCrudTO ) {
        // A null or zero rate returns the transfer amount unchanged, so 1000 stays 1000; the
        // signum test makes 0.00 count as zero too.
        if ((exchangeRate == null || exchangeRate.signum() == 0)) {
            return totalTransferAmount;
        }
       
        BigDecimal rate = null;
        String quotationType = null;
        // The rate is copied through its string form. The quotation method comes from the
        // transaction when present, otherwise null is passed, and true is the last argument to
        // Calculator.
        if (exchangeRate != null && !(exchangeRate.toString().isEmpty())) {
            rate = new BigDecimal(exchangeRate.toString());
            if (debitTxCrudTO != null && debitTxCrudTO.getQuotationMethod() != null) {
                quotationType = debitTxCrudTO.getQuotationMethod();
            }
            return Calculator.calculateDebitAmount(totalTransferAmount, rate,
                    quotationType,true);
        } else {
            return new BigDecimal(0);
        }
    }
}
