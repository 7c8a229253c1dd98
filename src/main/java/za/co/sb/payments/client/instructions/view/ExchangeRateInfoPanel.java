/*
 * Wraps a scrollable text area in a panel and can load a spot rate from the flow controller's
 * "Rate" service, keeping the result in spotRateTO and returning it. It uses the FX query and
 * result types from the common instruction package.
 */
package za.co.sb.payments.client.instructions.view;

import java.awt.Dimension;

import javax.swing.ScrollPaneConstants;

import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.textarea.SBScrollableTextArea;
import za.co.sb.payments.common.to.instruction.FXQueryTO;
import za.co.sb.payments.common.to.instruction.FXResultTO;

public class ExchangeRateInfoPanel extends SBPanel {

    private static final long serialVersionUID = 287095135643403769L;
    private SBScrollableTextArea textArea = null;

    protected FXResultTO spotRateTO = null;

    public SBScrollableTextArea getScrollPane() {
        // Built on the first call with 1000 passed to its constructor, a minimum and preferred
        // size of 250 by 150, editable text and a vertical scroll bar that is always shown.
        if (textArea == null) {
            int size = 1000;
            textArea = new SBScrollableTextArea(size);
            textArea.setPreferredSize(new Dimension(250, 150));
            textArea.setMinimumSize(new Dimension(250, 150));
            textArea.getTextArea().setEditable(true);
            textArea.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        }

        return textArea;
    }

    public ExchangeRateInfoPanel() {
        FluentGridBagHelper helper = new FluentGridBagHelper(this);
        helper.weightX(1.0f).weightY(1.0f).add(getScrollPane());
    }

    public FXResultTO populateSpotRate(String transferCurrency, String debitAccountCurrency,
            String debitAccountBankBic) {

        // The result may be null; it is stored even then and replaces any earlier rate.
        spotRateTO = retrieveSpotRate(transferCurrency, debitAccountCurrency, debitAccountBankBic);
        return spotRateTO;
    }

    protected FXResultTO retrieveSpotRate(String transferCurrency, String targetCurrency,
            String targetBankBic) {
        // No query is made, and null is returned, when either currency is null or the transfer
        // currency is empty; the BIC is passed unchecked.
        if (transferCurrency != null && targetCurrency != null
                && !"".equals(transferCurrency)) {
            FXQueryTO fxQueryTO = new FXQueryTO();

            fxQueryTO.setOriginatingCurrencyCode(transferCurrency);
            fxQueryTO.setInternationalBankCode(targetBankBic);
            fxQueryTO.setTargetCurrencyCode(targetCurrency);

            return (FXResultTO) FlowFactory.getInstance()
                    .getFlowController().getTO("Rate", fxQueryTO);
        }
        return null;
    }
}
