/*
 * A pop-up panel that collects a reason for stopping or declining an instruction and turns it into
 * an InstructionActionCRUDTO. Before initializeScreen runs, the caller must set the instruction
 * TO, the mode ("stop" or "decline"), the instruction type and, for a decline, the action string.
 * initializeScreen then adds a heading chosen from those values. The Submit button carries the
 * action key "InstructionActionCrud". For that key validateScreen requires a reason that is not
 * blank, and getCRUDTO builds the transfer object from the instruction id, version, reason and
 * mode.
 */
package za.co.sb.payments.client.view;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.navigation.NavigationDataModel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.textarea.SBScrollableTextArea;
import za.co.sb.core.client.coreexceptions.TanzaniteRuntimeException;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.client.logging.util.CommonLogUtil;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.common.to.instruction.InstructionActionCRUDTO;
import za.co.sb.payments.common.to.instruction.InstructionCRUDTO;

/**
 * View Pop-up window for stopping or declining a payment.
 */
public class InstructionActionView extends SBPanel implements ScreenComponent {

    private static final long serialVersionUID = 1L;
    /**
     * Both buttons are created lazily. The first constructor argument is the navigation action key
     * and the second is the label key.
     */
    private SBNavButton btnCancel = null;
    private SBNavButton btnSubmit = null;
    private final String className = InstructionActionView.class.getName();
    /**
     * getCRUDTO creates a new object here on every call, so a value stored by setCRUDTO is
     * replaced the next time the TO is built.
     */
    private InstructionActionCRUDTO instructionActionCRUDTO = null;
    private InstructionCRUDTO instructionCRUDTO = null;
    private String instructionToDo = null; // either "stop" or "decline"
    /**
     * Compared with PaymentButtonPanel.PAYMENT_TYPE to choose between payment and own-transfer
     * wording. It stays 0 until setInstructionType is called.
     */
    private int instructionType;
    /**
     * Sent as the action only in decline mode. Stop mode always sends "stop".
     */
    private String instructionAction = null;
    private SBI18NLabel lblLabel = null;
    private final Logger log = LoggerFactory.getLoggerComponent().getLogger(this.className);
    private SBScrollableTextArea txaReason = null;

    public InstructionActionView() {
        super();
        // Any layout failure is logged at SEVERE with its stack trace as text. It is then rethrown
        // as a runtime exception carrying only the "ERRloadingFailure" message key.
        try {
            initialize();
        } catch (Exception e) {
            this.log.logp(Level.SEVERE, this.className,
                    "InstructionActionView - Constructor ", CommonLogUtil.stack2string(e));
            throw new TanzaniteRuntimeException("ERRloadingFailure");
        }
    }

    /**
     * This method initializes btnCancel
     * 
     * @return SBNavButton
     */
    private SBNavButton getBtnCancel() {
        if (this.btnCancel == null) {
            this.btnCancel = new SBNavButton("Close", "INIcancel");
        }
        return this.btnCancel;
    }

    /**
     * This method initializes btnSubmit
     * 
     * @return SBNavButton
     */
    private SBNavButton getBtnSubmit() {
        if (this.btnSubmit == null) {
            // This action key must match the one tested in notifyAction and validateScreen.
            this.btnSubmit = new SBNavButton("InstructionActionCrud", "INIsubmit");
        }
        return this.btnSubmit;
    }

    /**
     * Returns the CRUDTO
     * 
     * @return CRUDTO
     */
    @Override
    public AbstractCRUDTO getCRUDTO() {
        // Needs setInstructionCRUDTO and setInstructionToDo to have been called, or the
        // dereferences below throw NullPointerException.
        this.instructionActionCRUDTO = new InstructionActionCRUDTO();
        this.instructionActionCRUDTO.setInstructionKey(this.instructionCRUDTO.getInstructionId());
        this.instructionActionCRUDTO
                .setVersionNumber(this.instructionCRUDTO.getVersionNumber());
        String reason = this.txaReason.getText();
        this.instructionActionCRUDTO.setReason(reason);

        this.log.logp(Level.FINE, this.className, "getCRUDTO", "instructionToDo: "
                + this.instructionToDo);

        // The two checks are independent. A mode other than "stop" or "decline" returns a TO with
        // no action and no decline flag set.
        if (this.instructionToDo.equals("stop")) {
            this.instructionActionCRUDTO.setAction("stop");
            this.log.logp(Level.FINE, this.className, "getCRUDTO", "Doing STOP");
        }
        if (this.instructionToDo.equals("decline")) {
            // If setInstructionAction was never called, the action is null here.
            this.instructionActionCRUDTO.setAction(this.instructionAction);
            this.instructionActionCRUDTO.setDeclineInd(true);
            this.log.logp(Level.FINE, this.className, "getCRUDTO", "Doing Decline");
        }

        return this.instructionActionCRUDTO;
    }

    public String getInstructionToDo() {
        return this.instructionToDo;
    }

    public Integer getInstructionType() {
        // Boxes the stored int, which is 0 until setInstructionType is called.
        return new Integer(this.instructionType);
    }

    /**
     * This method initializes txaReason
     * 
     * @return SBScrollableTextArea
     */
    private SBScrollableTextArea getTxaReason() {
        if (this.txaReason == null) {
            this.txaReason = new SBScrollableTextArea(512);
        }
        return this.txaReason;
    }

    /**
     * The reason area sits in row 1, spans both columns, fills both ways and has weight 1, so it
     * takes any spare space. Submit sits at column 0 and Cancel at column 1 of row 2. Row 0 is
     * left free for the heading label that initializeScreen adds.
     */
    private void initialize() {
        GridBagConstraints gridBagConstraints3;
        gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.insets = new java.awt.Insets(5, 34, 5, 13);
        gridBagConstraints3.gridy = 2;
        gridBagConstraints3.ipadx = 43;
        gridBagConstraints3.ipady = 3;
        gridBagConstraints3.gridwidth = 1;
        gridBagConstraints3.gridheight = 1;
        gridBagConstraints3.gridx = 1;
        gridBagConstraints3.anchor = GridBagConstraints.EAST;
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.insets = new java.awt.Insets(5, 15, 5, 36);
        gridBagConstraints2.gridy = 2;
        gridBagConstraints2.ipadx = 43;
        gridBagConstraints2.ipady = 3;
        gridBagConstraints2.gridheight = 1;
        gridBagConstraints2.gridwidth = 1;
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.ipadx = 226;
        gridBagConstraints.ipady = 10;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.weighty = 1.0D;
        gridBagConstraints.insets = new java.awt.Insets(2, 15, 5, 14);

        setLayout(new GridBagLayout());
        setSize(new Dimension(255, 233));
        add(getTxaReason(), gridBagConstraints);
        add(getBtnSubmit(), gridBagConstraints2);
        add(getBtnCancel(), gridBagConstraints3);

    }

    @Override
    public void initializeScreen() {
        // The heading goes in row 0 across both columns, anchored north above the reason area.
        GridBagConstraints gridBagConstraints1;
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.insets = new java.awt.Insets(5, 15, 2, 14);
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.ipadx = 188;
        gridBagConstraints1.ipady = 1;
        gridBagConstraints1.anchor = GridBagConstraints.NORTH;
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.gridheight = 1;

        // Must run after setInstructionToDo and setInstructionType. PAYMENT_TYPE selects the payment
        // wording, any other value the own-transfer wording.
        if (this.instructionToDo.equals("stop")) {
            if (this.instructionType == PaymentButtonPanel.PAYMENT_TYPE) {
                this.lblLabel = new SBI18NLabel("INIstopPaymentReason");
            } else {
                this.lblLabel = new SBI18NLabel("INIstopOwnTransferReason");
            }
        }
        if (this.instructionToDo.equals("decline")) {
            if (this.instructionType == PaymentButtonPanel.PAYMENT_TYPE) {
                this.lblLabel = new SBI18NLabel("INIdeclinePaymentReason");
            } else {
                this.lblLabel = new SBI18NLabel("INIdeclineOwnTransferReason");
            }
        }

        // Each call adds another label to the same cell, so the screen is meant to be initialised
        // once per instance.
        add(this.lblLabel, gridBagConstraints1);
        // The label is added after the panel was laid out. validate makes the layout place it, and
        // repaint draws it.
        repaint();
        validate();
    }

    /**
     * @see ScreenComponent#notifyAction(java.lang.String)
     */
    public void notifyAction(String actionKey) {
        // The built TO is not returned here. It stays in instructionActionCRUDTO.
        if ("InstructionActionCrud".equals(actionKey)) {

            getCRUDTO();
        }
    }

    /**
     * @see ScreenComponent#notifyReturn(java.lang.String)
     */
    public void notifyReturn(String actionKey) {
    }

    /**
     * @see ScreenComponent#setupForNotifyReturn(java.lang.String)
     */
    @Override
    public void setupForNotifyReturn(String originalActionKey) {
    }

    /**
     * @return null
     * @see ScreenComponent#fetchNotifyReturnData(java.lang.String)
     */
    @Override
    public Object fetchNotifyReturnData(String originalActionKey) {
        // The screen hands no data back when navigation returns.
        return null;
    }

    /**
     * @see ScreenComponent#setNotifyReturnDataOnScreen(java.lang.String,
     *      java.lang.Object)
     */
    @Override
    public void setNotifyReturnDataOnScreen(String originalActionKey, Object dataFromFetch) {
    }

    /**
     * Sets the CRUDTO
     * 
     * @param transferObject
     *            TransferObject
     */
    public void setCRUDTO(TransferObject transferObject) {
        this.instructionActionCRUDTO = (InstructionActionCRUDTO) transferObject;
    }

    public void setInstructionCRUDTO(InstructionCRUDTO instructionCRUDTO) {
        this.instructionCRUDTO = instructionCRUDTO;
    }

    public void setInstructionToDo(String instructionToDo) {
        this.instructionToDo = instructionToDo;
    }

    public void setInstructionType(Integer instructionType) {
        this.instructionType = instructionType.intValue();
    }

    public void setInstructionAction(String instructionAction) {
        this.instructionAction = instructionAction;
    }

    /**
     * Sets the previous Data to this Panel
     * 
     * @param navigationData
     *            data to set on this Panel
     */
    public void setPreviousScreenData(NavigationDataModel navigationData) {
    }

    /**
     * Sets the previous Data to this Panel
     * 
     * @param navigationData
     *            data to set on this Panel
     * @param originalActionKey
     *            the id on the navigation action associated with this screen
     */
    public void setPreviousScreenData(NavigationDataModel navigationData, String originalActionKey) {
    }

    /**
     * Stores no screen data.
     * 
     * @param originalActionKey
     *            the id of the navigation action
     * @param screenData
     *            the screen data
     * @return null
     */
    public NavigationDataModel storeScreenData(String originalActionKey, Map screenData) {
        // Nothing is stored, so navigation gets no saved state for this screen.
        return null;
    }

    /**
     * @param action
     *            String the actionKey of the action for which validation is
     *            required.
     * @return boolean true if the screen is valid
     * @see ScreenComponent#validateScreen(java.lang.String)
     */
    public boolean validateScreen(String action) {
        // Earlier messages are cleared first, so only this run's errors are shown. Any other
        // action key is reported valid without checks.
        resetMessage();
        boolean isValid = true;

        if ("InstructionActionCrud".equals(action)) {
            ArrayList<SBMessage> errorMessages = validateScreenElements();

            repaint();
            revalidate();

            // Any message marks the screen invalid and shows the messages. An empty list leaves it
            // valid.
            if (errorMessages.size() != 0) {
                isValid = false;
                setMessages(errorMessages);
            } else {
                isValid = true;
            }

        }
        return isValid;
    }

    protected java.util.ArrayList<SBMessage> validateScreenElements() {
        ArrayList<SBMessage> message = new ArrayList<SBMessage>();

        // The text is trimmed, so a reason of only spaces, such as "   ", counts as empty and
        // gives one error. The field name in the message is the localised "INIreason" value, and
        // the text area is marked in error with the same key.
        if (this.txaReason.getText().trim().equals("")) {
            String[] params = { Internationalizer.getInstance().retrieveValue("INIreason") };
            this.txaReason.setInError("gERRmandatoryField", params);
            message.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField", params));
        }

        return message;
    }

    public void setInitializationDataOnScreen(Object dataFromFetch) {

    }

    @Override
    public Object fetchInitializationData() {
        // The pop-up needs no start-up data from the framework.
        return null;
    }

    /**
     * Left empty because the constructor already builds the layout through initialize.
     */
    public void initializeAndLayoutComponents() {

    }

}
