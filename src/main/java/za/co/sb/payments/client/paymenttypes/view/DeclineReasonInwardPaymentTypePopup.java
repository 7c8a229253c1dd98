/*
 * Collects a free-text reason for declining an inward payment type, and blocks a Submit whose
 * reason is blank or only whitespace. initializeAndLayoutComponents places three grid rows: a
 * mandatory label, a fixed 200 by 100 text area, and Submit and Close buttons. The Submit button
 * only fires "Submit" through the flow controller. When validateScreen gets that action, it runs
 * validateScreenElements and passes back any error it finds. Each component comes from a lazy
 * getter and is reused after that. The caller sets the PaymentTypeCRUDTO, and getCRUDTO and
 * getPaymentTypeCRUDTO return it unchanged.
 */
package za.co.sb.payments.client.paymenttypes.view;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import za.co.sb.core.client.components.button.SBButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.button.action.AbstractSBAction;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.textarea.SBScrollableTextArea;
import za.co.sb.core.client.coreexceptions.TanzaniteRuntimeException;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.inwardpaymenttypeservice.cva.to.PaymentTypeCRUDTO;

/**
 * Reason for Decline Popup
 */
public class DeclineReasonInwardPaymentTypePopup extends SBPanel implements ScreenComponent {

    /**
     * Built by getTxaReason on first use, and read only through that getter, so it is never read
     * while still null.
     */
    private SBScrollableTextArea txtReason = null;
    private SBNavButton btnCancel = null;
    protected SBButton btnSubmit = null;
    protected SBI18NLabel lblReason = null;
    /**
     * Only stored and returned by its accessors; nothing in this class displays it.
     */
    private String reasonTitle = null;
    /**
     * Shared by getPaymentTypeCRUDTO, getCRUDTO and both setters, and may be null until one of the
     * setters runs.
     */
    private PaymentTypeCRUDTO paymentTypeCRUDTO;

    public PaymentTypeCRUDTO getPaymentTypeCRUDTO() {
        return paymentTypeCRUDTO;
    }

    public void setPaymentTypeCRUDTO(PaymentTypeCRUDTO paymentTypeCRUDTO) {
        this.paymentTypeCRUDTO = paymentTypeCRUDTO;
    }

    /**
     * Because of the instanceof test, a null or any other TransferObject type is ignored and the
     * current value stays in place rather than being cleared.
     */
    public void setCRUDTO(TransferObject to) {
        if (to instanceof PaymentTypeCRUDTO) {
            paymentTypeCRUDTO = (PaymentTypeCRUDTO) to;
        }
    }

    @Override
    public AbstractCRUDTO getCRUDTO() {
        return paymentTypeCRUDTO;
    }



    /**
     * @see za.co.sb.core.client.components.navigation.ScreenComponent#initializeAndLayoutComponents()
     */
    @Override
    public void initializeAndLayoutComponents() {
        // Any exception raised while building the layout is rethrown as a
        // TanzaniteRuntimeException keyed "ERRloadingFailure", and the caught exception is not
        // attached to it.
        try {
            initialize();
        } catch (Exception exception) {
            throw new TanzaniteRuntimeException("ERRloadingFailure");

        }
    }

    protected void initialize() {
        // The constructor arguments are gridx, gridy, gridwidth, gridheight, weightx, weighty,
        // anchor, fill, insets, ipadx and ipady; the label fills row 0 across both columns.
        GridBagConstraints gbcLabel = new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 0), 0, 0);
        // The text area takes row 1 across both columns, 10 pixels in from the left and right
        // edges.
        GridBagConstraints gbcTxaReason = new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(2, 10, 0, 10), 0, 0);
        // Submit goes in column 0 of row 2, anchored top-left and not stretched; Close takes
        // column 1, anchored top-right, so the two buttons sit at opposite edges.
        GridBagConstraints gbcBtnSubmit = new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 0), 0, 0);
        GridBagConstraints gbcBtnCancel = new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 5, 10), 0, 0);

        // determine screen layout
        setLayout(new GridBagLayout());
        add(getLblReason(), gbcLabel);
        add(getTxaReason(), gbcTxaReason);
        add(getBtnSubmit(), gbcBtnSubmit);
        add(getBtnCancel(), gbcBtnCancel);

    }

    /**
     * method will get the txaReason. It will create new TextArea if txtReason is null
     *
     * @return SBScrollableTextArea
     */
    protected SBScrollableTextArea getTxaReason() {

        // Built only once; later calls return the same component together with whatever text has
        // been typed.
        if (txtReason==null ) {
            txtReason = new SBScrollableTextArea(250);
            // The scroll wrapper and the inner text area both get this 200 by 100 size as their
            // current, minimum, maximum and preferred size.
            Dimension dimensions = new Dimension(200, 100);
            txtReason.setSize(dimensions);
            txtReason.setMinimumSize(dimensions);
            txtReason.setMaximumSize(dimensions);
            txtReason.setPreferredSize(dimensions);
            txtReason.getTextArea().setEditable(true);
            txtReason.getTextArea().setEnabled(true);
            txtReason.getTextArea().setSize(dimensions);
            txtReason.getTextArea().setMinimumSize(dimensions);
            txtReason.getTextArea().setMaximumSize(dimensions);
            txtReason.getTextArea().setPreferredSize(dimensions);
        }
        return txtReason;
    }

    /**
     * Component validation before submit action is triggered
     *
     * @param action action to be performed
     * @return boolean to state if action successful
     */
    @Override
    public boolean validateScreen(String action) {
        // Only "Submit" is checked; a null or any other action falls through to return true.
        if ("Submit".equals(action)) {
            // No earlier messages are cleared before this new check runs.
            ArrayList<SBMessage> errorMessages;
            errorMessages = validateScreenElements();
            // Repaints after validateScreenElements so that any error state it set on the text
            // area is drawn.
            repaint();
            revalidate();
            if (errorMessages.size() == 0) {
                return true;
            }
            // Reached only when there is at least one error; a valid reason returns above without
            // touching the messages.
            setMessages(errorMessages);
            return false;
        }
        // other actions need no validation
        return true;
    }

    /**
     * The popup loads no data of its own: nothing is fetched, and setInitializationDataOnScreen
     * ignores its argument.
     */
    @Override
    public Object fetchInitializationData() {
        return null;
    }

    @Override
    public void setInitializationDataOnScreen(Object arg0) {

    }


    public String getReasonTitle() {
        return reasonTitle;
    }

    public void setReasonPopupTitle(String reasonTitle) {
        this.reasonTitle = reasonTitle;
    }

    /**
     * @see za.co.sb.core.client.components.navigation.ScreenComponent#notifyAction(java.lang.String)
     */
    @Override
    public void notifyAction(String actionEvent) {}

    /**
     * method will return the lblReason
     */
    public SBI18NLabel getLblReason() {
        if (lblReason == null) {
            lblReason = new SBI18NLabel("INIreasonForDeclineLabel", true, SBI18NLabel.ICON_MANDATORY_TYPE);

        }
        return lblReason;
    }

    /**
     * Submit Button
     *
     * @return SBButton
     */
    public SBButton getBtnSubmit() {
        // Created once, so repeated layout calls reuse a single button carrying a single action.
        if (btnSubmit == null) {
            String       INIsubmit = "INIsubmit";
            btnSubmit = new SBButton(new AbstractSBAction(INIsubmit) {

                private static final long serialVersionUID = 1L;


                public void actionPerformed(ActionEvent actionevent) {
                    // No validation happens here; the flow controller receives "Submit", and this
                    // string must match the one validateScreen tests.
                    FlowFactory.getInstance().getFlowController().fireAction("Submit");
                }
            });
        }
        return btnSubmit;
    }

    private SBNavButton getBtnCancel() {
        if (btnCancel == null) {
            String       INIcancel = "INIcancel";
            // No validation rule covers Close; validateScreen returns true for any action other
            // than "Submit".
            btnCancel = new SBNavButton("Close", INIcancel);
        }
        return btnCancel;
    }

    /**
     * method will get the reason entered by operator
     * @return String
     */
    public String getReason() {
        // Returns the text untrimmed, so spaces that validation ignores still reach the caller.
        return getTxaReason().getText();
    }

    /**
     * method will validate the screen elements
     * @return list of error messages, empty when valid
     */
    protected ArrayList<SBMessage> validateScreenElements() {
            String[] params;
            SBMessage message;
            ArrayList<SBMessage> arraylistOfMessage = new ArrayList<SBMessage>();
            // Trimming first means "   " becomes "" and fails like an empty field, while " ok "
            // passes; the list ends up holding either one message or none.
            if(getTxaReason().getText().trim().equals("")){
                // The localized text for "INIreason" becomes the single parameter of the
                // mandatory-field message.
                params = new String[] { Internationalizer.getInstance().retrieveValue("INIreason") };
                // Marks the text area itself in error, and also adds a message with the same key
                // and parameters for validateScreen to set.
                getTxaReason().setInError("gERRmandatoryField", params);
                message = new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField", params);
                arraylistOfMessage.add(message);
            }
            return arraylistOfMessage;
    }
 }
