/*
 * Collects a reason for cancelling an instruction group and writes it, with the payment type, into
 * an InstructionGroupActionCRUDTO that the caller supplies. That object must be handed in through
 * setCRUDTO or setInstructionGroupActionCRUDTO, because this class never creates one. The submit
 * button fires "CancelInstructionGroup"; validateScreen checks the input, then notifyAction fills
 * in the same object, which getCRUDTO returns. "Close" asks for confirmation first.
 */
package za.co.sb.payments.client.instructions.view;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.coreexceptions.TanzaniteRuntimeException;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.client.logging.util.CommonLogUtil;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.instructionservice.to.InstructionGroupActionCRUDTO;

public class InstructionGroupCancelReasonPopup extends InstructionReasonPanel implements ScreenComponent{

    private final String className = InstructionGroupCancelReasonPopup.class.getName();
    private final Logger log = LoggerFactory.getLoggerComponent().getLogger(className);
    /**
     * Also copied into the transfer object as the payment type, so it matters even when the label
     * wording does not change.
     */
    private String instructionType = "InterAccountTransfer";
    private InstructionGroupActionCRUDTO instructionGroupActionCRUDTO = null;

    @Override
    public SBI18NLabel getLblReason() {
        if (lblReason == null) {
            lblReason = new SBI18NLabel("PAY_INIcancelOwnTransferGroupReason", true, 0);
        }
        return lblReason;
    }


    @Override
    public SBNavButton getBtnSubmit() {
        if (btnSubmit == null) {
            // This action key must stay equal to the one validateScreen tests, or submits skip
            // validation.
            btnSubmit = new SBNavButton("CancelInstructionGroup", "INIsubmit");

        }

        return btnSubmit;
    }


    @Override
    public void initializeScreen() {

    }

    public void initializeAndLayoutComponents() {
        try
        {
        	// A failure here is logged with its stack trace and turned into a
        	// TanzaniteRuntimeException holding only the message key.
        	initialize();
        }
        catch (Exception e) {
            log.logp(Level.SEVERE, className, "InstructionGroupCancelReasonPopup - Constructor ", CommonLogUtil.stack2string(e));
            throw new TanzaniteRuntimeException("ERRloadingFailure");
        }
    }

    @Override
    public Object fetchInitializationData() {
        return null;
    }

    public void setInitializationDataOnScreen( Object dataFromFetch ){
        // Reads lblReason directly, so the label must already exist; only "ThirdPartyPayment"
        // switches to payment-group wording.
        if ( instructionType.equals("ThirdPartyPayment") ) {
            lblReason.setText("PAY_INIcancelPaymentGroupReason");
        }
    }

    @Override
    public AbstractCRUDTO getCRUDTO() {
        return instructionGroupActionCRUDTO;
    }

    public void setCRUDTO( TransferObject arg0 ) {
    	// A null argument is ignored, so the object set earlier stays; a non-null object of
    	// another type fails the cast.
    	if (arg0 != null)
    	{
    		instructionGroupActionCRUDTO = (InstructionGroupActionCRUDTO) arg0;
    	}
    }


    public boolean validateScreen( String action ) {

        // Clears old messages before the action is checked.
        this.resetMessage();

        if ("CancelInstructionGroup".equals(action)){
            ArrayList<SBMessage> errorMessages = this.validateScreenElements();

            repaint();
            revalidate();

            // No errors means the cancel may go ahead; otherwise they are shown and the action is
            // stopped.
            if ( errorMessages.size() == 0) {
                return true;
            } else {
                setMessages( errorMessages );
                return false;
            }
        } else if ("Close".equals(action)) {

            String[] options = { "INIyes", "INIno" };
            int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("gWRNcancel", "INIwarning",
                                                                        JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options );
            // Only Yes returns true; No or closing the dialog keeps the popup open.
            if (returnValue == JOptionPane.YES_OPTION) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Runs for every action key, not just the submit, and writes into the object already held, so
     * that object must be set before this is called.
     */
    public void notifyAction( String action ) {
        String reason = getTxaReason().getText();
        instructionGroupActionCRUDTO.setReason(reason);
        instructionGroupActionCRUDTO.setPaymentType(instructionType);
    }


    public void notifyReturn(String action) {
    }

    @Override
    public void setupForNotifyReturn(String originalActionKey) {
    }

    @Override
    public Object fetchNotifyReturnData(String originalActionKey) {
        return null;
    }

    @Override
    public void setNotifyReturnDataOnScreen(String originalActionKey, Object dataFromNotifyReturnActionFetch) {
    }

    public void setInstructionType(String type){
        instructionType = type;
    }


	public InstructionGroupActionCRUDTO getInstructionGroupActionCRUDTO() {
		return instructionGroupActionCRUDTO;
	}


	/**
	 * Unlike setCRUDTO, this accepts null and so can clear the held object.
	 */
	public void setInstructionGroupActionCRUDTO(
			InstructionGroupActionCRUDTO instructionGroupActionCRUDTO) {
		this.instructionGroupActionCRUDTO = instructionGroupActionCRUDTO;
	}
}
