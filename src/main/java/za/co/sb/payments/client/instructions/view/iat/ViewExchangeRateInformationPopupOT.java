/*
 * Shows an exchange-rate text in a fixed-size, disabled text area inside a titled panel, above a
 * button row. A caller sets exchangeRate, and setInitializationDataOnScreen later copies that text
 * into the area and disables it. The label, text area, button and panel are created lazily by
 * their getters, and the setters let a caller swap a component in before initialize lays them out.
 * Of the overrides inherited for own transfers, reset, prepareCRUDTO and setDefaultAccountNumber
 * do nothing and getDetailsPnl returns null.
 */
package za.co.sb.payments.client.instructions.view.iat;

import java.awt.Dimension;

import javax.swing.JButton;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.textarea.SBScrollableTextArea;

/**
 * The popup View that shows exchange rate information for an own transfer.
 * 
 */
public class ViewExchangeRateInformationPopupOT extends AbstractOwnTransferView implements ScreenComponent {

    private SBScrollableTextArea description = null;
    private SBI18NLabel descriptionLbl = null;
    private SBNavButton cancel = null;
    /**
     * Read only by setInitializationDataOnScreen, so it must be set before that call to appear on
     * screen.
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
            // Created on first request; the string is the internationalisation key for the label
            // text.
            descriptionLbl = new SBI18NLabel("PAY_INIdescription");
        }
        return descriptionLbl;
    }

    public void setDescriptionLbl(SBI18NLabel descriptionLbl) {
        this.descriptionLbl = descriptionLbl;
    }

    public SBScrollableTextArea getDescription() {
        if (description == null) {
            final int size = 1000;
            description = new SBScrollableTextArea(size);
            // Preferred, minimum and maximum sizes are all 350 by 150, so the layout keeps the
            // area at exactly that size.
            description.setPreferredSize(new Dimension(350, 150));
            description.setMinimumSize(new Dimension(350, 150));
            description.setMaximumSize(new Dimension(350, 150));
            // The vertical scrollbar is always shown, even for short text.
            description.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        }
        return description;
    }

    public void setDescription(SBScrollableTextArea description) {
        this.description = description;
    }

    public SBNavButton getCancel() {
        if (cancel == null) {
            // Created once and reused; a button set through setCancel replaces it.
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

    @Override
    public void initialize() {

        // The layout is applied to this view itself: the titled exchange-rate panel on the first
        // row with weights of 1, then the button row stretched horizontally.
        FluentGridBagHelper mainPanelHelper = new FluentGridBagHelper(this);
        mainPanelHelper.weightX(1).weightY(1)
               .add(getexchangeratePanel())
                .newRow()
                .weightX(1)
                .fillHoriz()
                .add(addTwoButtons(getCancel()));
    }
    
    /**
     * Created lazily by getexchangeratePanel and reused on later calls.
     */
    private SBPanel exchangeratePanel = null;

    public SBPanel getexchangeratePanel() {
        if (exchangeratePanel == null) {
            exchangeratePanel = new SBPanel();
            // The border title comes from the given internationalisation key.
            exchangeratePanel.setBorder(new SBI18NTitledBorder("PAY_INIexchangeRateInformation"));
            FluentGridBagHelper helper = new FluentGridBagHelper(exchangeratePanel);
            helper.add(getDescription()); 
        }
        return exchangeratePanel;
    }

    /**
     * Creates a panel and adds the given button to it, anchored west and then east
     *
     * @param button1 the button to add
     * @return The created panel
     */
    public SBPanel addTwoButtons(JButton button1) {
        // A new panel is built on each call; nothing is cached.
        SBPanel buttonsPanel = new SBPanel();
        FluentGridBagHelper panelHelper = new FluentGridBagHelper(buttonsPanel);
        panelHelper.weightX(1)
                .anchorW()
                .add(button1)
                .anchorE()
                .add(button1);
        return buttonsPanel;
    }

@Override
    public Object fetchInitializationData() {
        // Returns null; the text shown comes from exchangeRate set directly, not from fetched
        // data.
        return null;
    }

    public void setInitializationDataOnScreen(Object dataFromFetch) {
        getDescription().setText(exchangeRate);
        // Disabling after setting the text leaves the rate visible but not editable.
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

    @Override
    public AbstractEditableOwnTransferDetailsPanel getDetailsPnl() {
       // Returns null, so callers of getDetailsPnl get no details panel from this view.
       return null;
    }

    @Override
    public void setDefaultAccountNumber() {
        
    }

    

}
