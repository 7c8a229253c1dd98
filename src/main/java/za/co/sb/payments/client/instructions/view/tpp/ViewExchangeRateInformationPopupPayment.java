/*
 * Shows exchange rate information as read-only text in a titled panel above a Cancel button. The
 * text comes from exchangeRate, which must be set through setExchangeRate first.
 * setInitializationDataOnScreen then copies it into the text area and disables editing.
 * fetchInitializationData supplies nothing, and the payment-view hooks inherited from
 * AbstractPaymentView do nothing here.
 */
package za.co.sb.payments.client.instructions.view.tpp;

import java.awt.Dimension;
import java.util.List;

import javax.swing.JButton;
import javax.swing.ScrollPaneConstants;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.textarea.SBScrollableTextArea;
import za.co.sb.payments.instructionservice.to.TransactionCRUDTO;

public class ViewExchangeRateInformationPopupPayment extends
        AbstractPaymentView implements ScreenComponent {
    private SBScrollableTextArea description = null;
    private SBI18NLabel descriptionLbl = null;
    private SBNavButton cancel = null;


    /**
     * Copied to the text area only when setInitializationDataOnScreen runs, so a later change
     * needs another call to show.
     */
    protected String exchangeRate;


    public String getExchangeRate() {
        return exchangeRate;
    }

    public void setExchangeRate(String exchangeRate) {
        this.exchangeRate = exchangeRate;
    }


    public SBI18NLabel getDescriptionLbl() {
        if (descriptionLbl == null) {
            descriptionLbl = new SBI18NLabel("PAY_INIdescription");
        }
        return descriptionLbl;
    }

    public void setDescriptionLbl(SBI18NLabel descriptionLbl) {
        this.descriptionLbl = descriptionLbl;
    }

    /**
     * Created once with a size argument of 1000. Equal preferred, minimum and maximum sizes pin it
     * to 350 by 150 pixels. The vertical scroll bar always shows, so longer text scrolls instead
     * of growing the popup.
     */
    public SBScrollableTextArea getDescription() {
        if (description == null) {
            int size = 1000;
            description = new SBScrollableTextArea(size);
            description.setPreferredSize(new Dimension(350, 150));
            description.setMinimumSize(new Dimension(350, 150));
            description.setMaximumSize(new Dimension(350, 150));
            description
                    .setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        }
        return description;
    }

    public void setDescription(SBScrollableTextArea description) {
        this.description = description;
    }

    public SBNavButton getCancel() {
        if (cancel == null) {
            cancel = new SBNavButton("Cancel", "INIclose");
        }
        return cancel;
    }

    public void setCancel(SBNavButton cancel) {
        this.cancel = cancel;
    }

    public void initializeAndLayoutComponents() {
        initialize();
    }

    /**
     * The exchange rate panel takes all extra space in both directions, while the button row below
     * only fills horizontally.
     */
    public void initialize() {
        FluentGridBagHelper mainPanelHelper = new FluentGridBagHelper(this);
        mainPanelHelper.weightX(1.0f).weightY(1.0f).add(getexchangeratePanel())
                .newRow().weightX(1.0f).fillHoriz()
                .add(addTwoButtons(getCancel()));
    }
    
    private SBPanel exchangeratePanel = null;

    /**
     * Built once with an internationalized title and holds only the description area.
     */
    public SBPanel getexchangeratePanel() {
        if (exchangeratePanel == null) {
            exchangeratePanel = new SBPanel();
            exchangeratePanel
                    .setBorder(new SBI18NTitledBorder("PAY_INIexchangeRateInformation"));
            FluentGridBagHelper helper = new FluentGridBagHelper(exchangeratePanel);
            helper.add(getDescription());
           
        }
        return exchangeratePanel;
    }

    /**
     * Places the one given button on a new panel, anchored east; a fresh panel is created on each
     * call.
     */
    public SBPanel addTwoButtons(JButton button1) {
        SBPanel buttonsPanel = new SBPanel();
        FluentGridBagHelper panelHelper = new FluentGridBagHelper(buttonsPanel);
        panelHelper.weightX(1.0f).anchorW();
        panelHelper.anchorE().add(button1);

        return buttonsPanel;
    }

    public Object fetchInitializationData() {
        return null;
    }

    /**
     * The area is disabled after the text is set, so the user can read the rate but not edit it.
     */
    public void setInitializationDataOnScreen(Object dataFromFetch) {
    	getDescription().setText(exchangeRate);
    	getDescription().setEnabled(false);

    }

    public void notifyAction(String actionKey) {
    }

    @Override
    public void reset() {
        
    }

    @Override
    public void prepareCRUDTO() {
        
    }

    /**
     * Returns null because this popup builds no debit transactions.
     */
    @Override
    public List<TransactionCRUDTO> prepareDebitTransaction() {
        return null;
    }
    
    
    
    
    @Override
    public void setDefaultAccountNumber (){
        
    }

}
