/*
 * Builds a decline popup with a mandatory reason text area, a submit button firing
 * DeclineTransaction and a cancel button firing BackToList. For DeclineTransaction, validateScreen
 * rejects a blank or whitespace-only reason by marking the text area in error and setting a
 * mandatory-field message. notifyAction copies the payment's transaction id, its reference and the
 * trimmed reason into the CRUD transfer object that getCRUDTO returns.
 */
package za.co.sb.payments.client.itt;

import java.util.ArrayList;

import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.field.StateAwareField;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.textarea.SBTextArea;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.payments.inwardpaymentsservice.cva.to.InwardPaymentsCRUDTO;
import za.co.sb.payments.inwardpaymentsservice.cva.to.InwardPaymentsTO;

/**
 * DECLINE the transaction. Displays flow for entering decline reason.
 */
public class InwardPaymentDeclinePopup extends SBPanel implements
        ScreenComponent {

    private static final long serialVersionUID = 8959159927302714724L;
    private StateAwareField stateAwareField;
    private SBTextArea textAreaDeline;
    private SBNavButton submitBtn;
    private SBNavButton cancelBtn;
    private InwardPaymentsTO inwardPaymentsTO;

    /**
     * One instance reused by every submit; createCRUDTO overwrites its fields each time.
     */
    InwardPaymentsCRUDTO inwardPaymentCRUDTO = new InwardPaymentsCRUDTO();

    public void initialize() {
        // With a null layout each child is placed by the setBounds call in its getter; the field
        // ends at y 116 and both buttons share the row at y 127.
        this.setLayout(null);
        this.add(getStateAwareField());
        this.add(getSubmitBtn());
        this.add(getCancelBtn());
    }

    public InwardPaymentsTO getInwardPaymentsTO() {
        return inwardPaymentsTO;
    }

    public void setInwardPaymentsTO(InwardPaymentsTO inwardPaymentsTO) {
        this.inwardPaymentsTO = inwardPaymentsTO;
    }

    private StateAwareField getStateAwareField() {
        if (stateAwareField == null) {
            stateAwareField = new StateAwareField("DeclineReason",
                    getTextAreaDeline(), true, FillBehavior.BOTH, "PAY_INIspecifyDeclineReason");
            stateAwareField.setBounds(23, 28, 289, 88);
        }
        return stateAwareField;
    }

    private SBTextArea getTextAreaDeline() {
        if (textAreaDeline == null) {
            textAreaDeline = new SBTextArea();
        }
        return textAreaDeline;
    }

    private SBNavButton getSubmitBtn() {
        if (submitBtn == null) {
            submitBtn = new SBNavButton("DeclineTransaction", "INIsubmit");
            submitBtn.setBounds(23, 127, 82, 21);
        }
        return submitBtn;
    }

    private SBNavButton getCancelBtn() {
        if (cancelBtn == null) {
            cancelBtn = new SBNavButton("BackToList", "INIcancel");
            cancelBtn.setBounds(230, 127, 82, 21);
        }
        return cancelBtn;
    }

    public void initializeAndLayoutComponents() {
        initialize();
    }

    /**
     * Fetches data required to be rendered on the screen.
     */
    @Override
    public Object fetchInitializationData() {
        return null;
    }

    /**
     * Other action keys, including BackToList, are ignored here.
     */
    public void notifyAction(String actionKey) {

        // Taking care of the Submit Btn
        if ("DeclineTransaction".equals(actionKey)) {
            createCRUDTO();
        }
    }

    public void setInitializationDataOnScreen(Object data) {
    }

    /**
     * setInwardPaymentsTO must have been called first, since the id and reference are read from
     * that object.
     */
    public void createCRUDTO() {

        inwardPaymentCRUDTO.setTransactionId(this.inwardPaymentsTO
                .getTransactionId());
        inwardPaymentCRUDTO.setTransactionReference(this.inwardPaymentsTO
                .getTransactionReference());
        inwardPaymentCRUDTO.setReason(getTextAreaDeline().getText().trim());
    }

    @Override
    public AbstractCRUDTO getCRUDTO() {
        return inwardPaymentCRUDTO;
    }

    protected ArrayList<SBMessage> validateScreenElements() {
        ArrayList<SBMessage> message = new ArrayList<SBMessage>();
        // Trimming makes a reason made only of spaces count as missing.
        if (getTextAreaDeline().getText().trim().equals("")) {
            String[] params = { Internationalizer.getInstance()
                    .retrieveValue("INIreason") };
            // The translated INIreason label is the message parameter for both the field's error
            // and the screen message.
            getTextAreaDeline().setInError("gERRmandatoryField", params);
            message.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField",
                    params));
        }
        return message;
    }

    /**
     * Only DeclineTransaction is validated, and any other key returns true; repaint and revalidate
     * follow the field check so its error state is redrawn before the messages are set.
     */
    public boolean validateScreen(final String actionKey) {
        resetMessage();
        boolean flag = true;
        if ("DeclineTransaction".equals(actionKey)) {
            ArrayList<SBMessage> errorMessages = validateScreenElements();
            repaint();
            revalidate();

            if (errorMessages.isEmpty()) {
                flag = true;
            } else {
                setMessages(errorMessages);
                flag = false;
            }
        }
        return flag;
    }

}
