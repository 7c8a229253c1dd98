/*
 * Collects a free-text reason for declining a collection type, and refuses a Submit until that
 * reason holds more than whitespace. initializeAndLayoutComponents lays out three grid rows: a
 * mandatory label, a fixed 200 by 100 text area, and Submit and Close buttons side by side.
 * Pressing Submit only fires "Submit" through the flow controller. When validateScreen gets that
 * same action, it clears old messages, runs validateScreenElements and sets any error it finds.
 * Each component is built lazily by its getter and reused after that, and every CRUDTO getter
 * hands back the caller's CollectionTypeCRUDTO unchanged.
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
import za.co.sb.payments.customerpaymenttypeservice.to.CollectionTypeCRUDTO;

/**
 * Collection Type Screen - Reason for Decline Popup
 */
public class DeclineReasonCollectionTypePopup extends SBPanel implements ScreenComponent{

    /**
     * Built on the first call to getTxaReason; the other methods reach it only through that
     * getter, so it is never read while null.
     */
    private SBScrollableTextArea txtReason = null;
    private SBNavButton btnCancel = null;
    protected SBButton btnSubmit = null;
    protected SBI18NLabel lblReason = null;
    /**
     * Only held and returned by its accessor pair; nothing in this class shows it on screen.
     */
    private String reasonTitle = null;
    /**
     * Backing field for getCRUDTO and for both getter and setter pairs below, which all read or
     * overwrite this single reference; it is null until a setter runs.
     */
    private CollectionTypeCRUDTO collectionTypeCRUDTO ;


    /**
     * Method to initialize the on screen components
     */
    @Override
    public void initializeAndLayoutComponents() {
        // Any exception from building the components is rethrown as a TanzaniteRuntimeException
        // carrying only the "ERRloadingFailure" key, and the caught exception is not passed on as
        // its cause.
        try {
            initialize();
        } catch (Exception exception) {
            throw new TanzaniteRuntimeException("ERRloadingFailure");

        }
    }

    /**
     * Initialization method to prepare the screen
     */
    protected void initialize() {
        // The arguments run gridx, gridy, gridwidth, gridheight, weightx, weighty, anchor, fill,
        // insets, ipadx and ipady; the label takes row 0 across both columns.
        GridBagConstraints gbcLabel = new GridBagConstraints(
                0, 0, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 0), 0, 0
        );
        // The text area takes row 1 across both columns, with a 10 pixel margin on the left and
        // right.
        GridBagConstraints gbcTxaReason = new GridBagConstraints(
                0, 1, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(2, 10, 0, 10), 0, 0
        );
        // Submit sits in column 0 of row 2, anchored top-left and not stretched.
        GridBagConstraints gbcBtnSubmit = new GridBagConstraints(
                0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 0), 0, 0
        );
        // Close sits in column 1 of row 2, anchored top-right, so the two buttons keep to opposite
        // edges.
        GridBagConstraints gbcBtnCancel = new GridBagConstraints(
                1, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 5, 10), 0, 0
        );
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

        // Built only once; later calls return the same instance with whatever text the user has
        // typed.
        if (txtReason == null) {
            txtReason = new SBScrollableTextArea(250);
            // The same 200 by 100 size is set as current, minimum, maximum and preferred size on
            // both the scroll wrapper and its inner text area.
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
     * @param action to be performed
     * @return boolean to state if action successful
     */
    @Override
    public boolean validateScreen(String action) {
        // Only the "Submit" action is checked; a null or any other action, such as "Close", falls
        // through to true.
        if ("Submit".equals(action)) {
            // Clears messages left over from an earlier failed Submit before checking again.
            getMessages().clear();
            ArrayList<SBMessage> errorMessages = validateScreenElements();
            // Repaints after validateScreenElements so that any error state it set on the text
            // area is drawn.
            repaint();
            revalidate();
            if (errorMessages.size() == 0) {
                return true;
            }
            // Messages are set only on failure; a passing check has already returned above.
            setMessages(errorMessages);
            return false;
        }
        // other actions need no validation
        return true;
    }

    /**
     * The popup loads no data of its own, so there is nothing to fetch, and
     * setInitializationDataOnScreen ignores its argument.
     */
    @Override
    public Object fetchInitializationData() {
        return null;
    }

    @Override
    public void setInitializationDataOnScreen(Object o) {

    }


    public String getReasonTitle() {
        return reasonTitle;
    }

    public void setReasonPopupTitle(String reasonTitle) {
        this.reasonTitle = reasonTitle;
    }

    @Override
    public void notifyAction(String actionEvent) {}

    /**
     * Method will return the lblReason
     */
    public SBI18NLabel getLblReason() {
        if (lblReason == null) {
            lblReason = new SBI18NLabel("INIreasonForDeclineLabel", true, SBI18NLabel.ICON_MANDATORY_TYPE);
        }
        return lblReason;
    }

    /**
     * Submit Button
     */
    public SBButton getBtnSubmit() {
        // Created once, so that repeated layout calls add the same button and never a second
        // action.
        if (btnSubmit == null) {
            String INIsubmit = "INIsubmit";
            btnSubmit = new SBButton(new AbstractSBAction(INIsubmit) {

                private static final long serialVersionUID = 1L;

                @Override
                public void actionPerformed(ActionEvent actionevent) {
                    // No validation happens here; the flow controller receives "Submit", the same
                    // string validateScreen tests, so the two must stay equal.
                    FlowFactory.getInstance().getFlowController().fireAction("Submit");
                }
            });
        }
        return btnSubmit;
    }

    /**
     * Cancel Button
     */
    private SBNavButton getBtnCancel() {
        if (btnCancel == null) {
            String INIcancel = "INIcancel";
            btnCancel = new SBNavButton("Close", INIcancel);
        }
        return btnCancel;
    }


    /**
     * Returns the text untrimmed, so leading and trailing spaces reach the caller even though
     * validation trims them.
     */
    public String getReason() {
        return getTxaReason().getText();
    }


    /**
     * Trims before comparing, so an input of "   " becomes "" and fails just like an empty field,
     * while " x " passes; the list is empty when valid and holds one message otherwise.
     */
    protected ArrayList<SBMessage> validateScreenElements() {
        String[] params;
        ArrayList<SBMessage> message = new ArrayList<>();
        if (getTxaReason().getText().trim().equals("")) {
            // The localized text for "INIreason" becomes the single parameter of the
            // mandatory-field message.
            params = new String[] { Internationalizer.getInstance().retrieveValue("INIreason") };
            // Marks the text area itself in error, and also adds a message with the same key and
            // parameters to the list returned to validateScreen.
            getTxaReason().setInError("gERRmandatoryField", params);
            message.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField", params));
        }
        return message;
    }

    /**
     * Method to fetch the CRUDTO associated with the display elements
     *
     * @return the CRUDTO
     */
    @Override
    public AbstractCRUDTO getCRUDTO() {
        return collectionTypeCRUDTO;
    }

    public CollectionTypeCRUDTO getCollectionTypeCRUDTO() {
        return collectionTypeCRUDTO;
    }

    public void setCollectionTypeCRUDTO(CollectionTypeCRUDTO collectionTypeCRUDTO) {
        this.collectionTypeCRUDTO = collectionTypeCRUDTO;
    }

    /**
     * Reads the same field as getCollectionTypeCRUDTO, so calling either setter changes what both
     * getters and getCRUDTO return.
     */
    public CollectionTypeCRUDTO getUpdatedCollectionTypeCRUDTO() {
        return collectionTypeCRUDTO;
    }

    public void setUpdatedCollectionTypeCRUDTO(CollectionTypeCRUDTO updatedCollectionTypeCRUDTO) {
        this.collectionTypeCRUDTO = updatedCollectionTypeCRUDTO;
    }

}
