/*
 * A popup screen where the user types free-text exchange rate information and saves it into an
 * FxProcessorTO shared with the caller. setFxProcessorTO must come before
 * setInitializationDataOnScreen or notifyAction. initialize must run before screen data is set,
 * because it creates the Save button, and the description text area is then used through its
 * field. Save starts disabled, a key listener enables it only while the trimmed text is non-empty,
 * and the Save and Cancel actions update the transfer object's flags.
 */
package za.co.sb.payments.client.instructions.view;

import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.ScrollPaneConstants;

import za.co.sb.core.client.components.border.SBI18NMandatoryTitledBorder;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.field.SimpleFieldContainer;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.textarea.SBScrollableTextArea;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.payments.client.instructions.view.iat.EditableTransferToPanel;
import za.co.sb.payments.to.fx.FxProcessorTO;

public class ExchangeRateInformationPopup extends SBPanel implements ScreenComponent {

    private static final long serialVersionUID = 2749375074129473892L;
    private static final String CANCEL = "Cancel";
    private SBScrollableTextArea descriptionTxt = null;
    private SBPanel exchangeratePanel = null;
    private SBNavButton save = null;
    private SBNavButton cancel = null;
    /**
     * Last action key passed to notifyAction; abortBackEvent reads it.
     */
    protected String action;
    protected String exchangeRateInformation;
    /**
     * Shared with the caller, which receives the captured text and flags through it; nothing in
     * this class creates it.
     */
    protected FxProcessorTO fxProcessorTO;
    private EditableTransferToPanel transferToPnl = null;

    public SBPanel getexchangeratePanel() {

        if (exchangeratePanel == null) {

            exchangeratePanel = new SBPanel();
            exchangeratePanel.setBorder(new SBI18NMandatoryTitledBorder("PAY_INIexchangeRateInformation"));
            FluentGridBagHelper helper = new FluentGridBagHelper(exchangeratePanel);
            helper.add(getDescription());
        }

        return exchangeratePanel;

    }

    /**
     * @return the description text area
     */
    public SBScrollableTextArea getDescription() {
        if (descriptionTxt == null) {
            int size = 1000;
            descriptionTxt = new SBScrollableTextArea(size);
            descriptionTxt.setPreferredSize(new Dimension(250, 150));
            descriptionTxt.setMinimumSize(new Dimension(250, 150));
            descriptionTxt.getTextArea().setEditable(true);
            descriptionTxt
                    .setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

            // Reacts on key release, so the text already includes the typed key. The two
            // conditions are complements, so exactly one branch runs and whitespace-only text
            // disables Save. The save field is used directly and is set once initialize has called
            // getSave.
            descriptionTxt.getTextArea().addKeyListener(new KeyListener() {

                @Override
                public void keyTyped(KeyEvent e) {
                }

                @Override
                public void keyReleased(KeyEvent e) {
                    if (descriptionTxt.getTextArea().getText().isEmpty()
                            || "".equals(descriptionTxt.getText().trim())) {
                        save.setEnabled(false);
                    }
                    if (descriptionTxt.getTextArea().getText().length() > 0
                            && !"".equals(descriptionTxt.getText().trim())) {
                        save.setEnabled(true);
                    }

                }

                @Override
                public void keyPressed(KeyEvent e) {
                }
            });

        }
        return descriptionTxt;
    }

    public SBNavButton getSave() {
        if (save == null) {
            save = new SBNavButton("Save", "PAY_INIsave");
        }
        return save;
    }

    public void setSave(SBNavButton save) {
        this.save = save;
    }

    public SBNavButton getCancel() {
        if (cancel == null) {
            cancel = new SBNavButton(CANCEL, "PAY_INIcancel");
        }
        return cancel;
    }

    public void setCancel(SBNavButton cancel) {
        this.cancel = cancel;
    }

    public void initializeAndLayoutComponents() {
        initialize();

    }

    public void initialize() {
        FluentGridBagHelper mainPanelHelper = new FluentGridBagHelper(this);
        SimpleFieldContainer searchListPnl = new SimpleFieldContainer();
        FluentGridBagHelper searchPanelHelper = new FluentGridBagHelper(searchListPnl);

        // The exchange rate panel goes on the first row without fill, and the button row below it
        // fills horizontally.
        searchPanelHelper.anchorW().weightX(1.0f).insetBottom(18).newRow().gridWidth(1).anchorW()
                .weightX(1f).fillNone().add(getexchangeratePanel())
                .newRow().weightX(1f).fillHoriz().insetBottom(15)
                .add(addTwoButtons(getSave(), getCancel()));

        mainPanelHelper.add(searchListPnl);
        // Save stays disabled until text is typed or earlier data is restored.
        save.setEnabled(false);

    }

    public SBPanel addTwoButtons(JButton button1, JButton button2) {
        SBPanel buttonsPanel = new SBPanel();
        FluentGridBagHelper panelHelper = new FluentGridBagHelper(buttonsPanel);
        // The first button is anchored west and the second east, so Save sits on the left and
        // Cancel on the right.
        panelHelper.weightX(1f).anchorW().add(button1).anchorE().add(button2);
        return buttonsPanel;
    }

    @Override
    public Object fetchInitializationData() {
        return null;
    }

    public void setInitializationDataOnScreen(Object dataFromFetch) {
        // The argument is ignored. When information was captured earlier, the text is restored and
        // Save is enabled directly, because no key event has run yet.
        if (fxProcessorTO.isAlreadyFxCaptured()) {
            descriptionTxt.setText(fxProcessorTO.getExchangeRateInformation());
            getSave().setEnabled(Boolean.TRUE);
        }
    }

    public boolean abortBackEvent() {
        // Returns true, which keeps the user on the screen, only when the last action was Cancel
        // (case ignored) and the warning dialog is answered with anything but Yes.
        if (CANCEL.equalsIgnoreCase(action)) {
            int returnValue = SBI18NDisplayDialog.showI18NWarningDialog(this, "MSGcancel",
                    "INIwarning", JOptionPane.YES_NO_OPTION);
            if (returnValue != JOptionPane.YES_OPTION) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    public void notifyAction(String actionKey) {
        action = actionKey;

        // Save stores the full untrimmed text and sets both the validity and captured flags.
        // Cancel leaves the text alone and sets the validity flag true only if information was
        // captured before, so cancelling a first capture marks the request type invalid.
        if ("Save".equals(actionKey) && (getDescription().getText().trim() != null)) {
            exchangeRateInformation = descriptionTxt.getText();
            fxProcessorTO.setExchangeRateInformation(exchangeRateInformation);
            fxProcessorTO.setValidRateRequestTypeIdentifier(true);
            fxProcessorTO.setAlreadyFxCaptured(true);
        }
        if (CANCEL.equals(actionKey)) {
            if (!fxProcessorTO.isAlreadyFxCaptured()) {
                fxProcessorTO.setValidRateRequestTypeIdentifier(false);
            } else {
                fxProcessorTO.setValidRateRequestTypeIdentifier(true);
            }
        }

    }

    public boolean validateScreen(String action) {
        // Only Save is validated and other actions pass. repaint and revalidate redraw the field
        // marked in error before the messages are set.
        if ("Save".equals(action)) {
            List<SBMessage> errorMessages = validateScreenElements();
            repaint();
            revalidate();
            if (errorMessages.isEmpty()) {
                return true;
            } else {
                setMessages(errorMessages);
                return false;
            }
        }

        return true;
    }

    protected List<SBMessage> validateScreenElements() {
        List<SBMessage> message = new ArrayList<SBMessage>();

        // Whitespace-only text counts as empty; the field is marked in error, with its localized
        // title passed as the message parameter.
        if ("".equals(getDescription().getText().trim())) {

            String[] params = new String[] { Internationalizer.getInstance().retrieveValue(
                    "PAY_INIexchangeRateInformation") };
            getDescription().setInError("gERRmandatoryField", params);
            message.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField", params));
        }
        return message;
    }

    public String getExchangeRateInformation() {
        return exchangeRateInformation;
    }

    public void setExchangeRateInformation(String exchangeRateInformation) {
        this.exchangeRateInformation = exchangeRateInformation;
    }

    public FxProcessorTO getFxProcessorTO() {
        return fxProcessorTO;
    }

    public void setFxProcessorTO(FxProcessorTO fxProcessorTO) {
        this.fxProcessorTO = fxProcessorTO;
    }

    public EditableTransferToPanel getTransferToPnl() {
        if (transferToPnl == null) {
            transferToPnl = new EditableTransferToPanel();
        }
        return transferToPnl;
    }

    public void setTransferToPnl(EditableTransferToPanel transferToPnl) {
        this.transferToPnl = transferToPnl;
    }

}
