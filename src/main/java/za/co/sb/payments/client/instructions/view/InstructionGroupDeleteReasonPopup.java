/*
 * Collects a reason for deleting an instruction group and writes it into an
 * InstructionGroupActionCRUDTO that the caller supplies. The instruction type only changes the
 * label wording and is not sent on. The submit button fires "DeleteInstructionGroup";
 * validateScreen checks the input, then notifyAction copies the reason into the held object, which
 * getCRUDTO returns. "Close" asks for confirmation.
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

public class InstructionGroupDeleteReasonPopup extends InstructionReasonPanel implements ScreenComponent{

    private final String className = InstructionGroupDeleteReasonPopup.class.getName();
    private final Logger log = LoggerFactory.getLoggerComponent().getLogger(className);
    /**
     * Used only to pick the label text; unlike the cancel popup, it is not written into the
     * transfer object.
     */
    private String instructionType = "InterAccountTransfer";
    private InstructionGroupActionCRUDTO instructionGroupActionCRUDTO = null;

    @Override
    public SBI18NLabel getLblReason() {
        if (lblReason == null) {
            lblReason = new SBI18NLabel("PAY_INIdeleteOwnTransferGroupReason", true, 0);
        }
        return lblReason;
    }

    @Override
    public SBNavButton getBtnSubmit() {
        if (btnSubmit == null) {
            // This key must equal the one validateScreen tests, or submits go through without
            // validation.
            btnSubmit = new SBNavButton("DeleteInstructionGroup", "INIsubmit");

        }

        return btnSubmit;
    }

    /**
     * Override and implement if required
     */
    @Override
    public void initializeScreen() {

    }

    /**
     * {@inheritDoc}
     */
    public void initializeAndLayoutComponents() {
        try
        {
        	// Any exception is logged at SEVERE with its stack trace and replaced by a
        	// TanzaniteRuntimeException with only the message key.
        	initialize();
        }
        catch (Exception e) {
            log.logp(Level.SEVERE, className, "InstructionGroupDeleteReasonPopup - Constructor ", CommonLogUtil.stack2string(e));
            throw new TanzaniteRuntimeException("ERRloadingFailure");
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object fetchInitializationData() {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    public void setInitializationDataOnScreen( Object dataFromFetch ){
        // Reads lblReason directly, so the label must already be built; any type other than
        // exactly "ThirdPartyPayment" keeps the own-transfer wording.
        if ( instructionType.equals("ThirdPartyPayment") ) {
            lblReason.setText("PAY_INIdeletePaymentGroupReason");
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public AbstractCRUDTO getCRUDTO() {
        return instructionGroupActionCRUDTO;
    }

    /**
     * {@inheritDoc}
     */
    public void setCRUDTO( TransferObject arg0 ) {
    	// Null is ignored and the earlier object kept; a non-null object of another type throws
    	// ClassCastException.
    	if (arg0 != null)
    	{
    		instructionGroupActionCRUDTO = (InstructionGroupActionCRUDTO) arg0;
    	}
    }


    /**
     * {@inheritDoc}
     */
    public boolean validateScreen( String action ) {

        // Clears messages from an earlier attempt first.
        this.resetMessage();

        if ("DeleteInstructionGroup".equals(action)){
            ArrayList<SBMessage> errorMessages = this.validateScreenElements();

            repaint();
            revalidate();

            // With no errors the delete proceeds; otherwise the messages are shown and the action
            // is refused.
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
            // Other action keys pass unchecked.
            return true;
        }
    }

    /**
     * {@inheritDoc}
     */
    public void notifyAction( String action ) {
        // Runs for every action key and needs the transfer object to be set already; only the
        // reason is written, copied exactly as typed.
        String reason = getTxaReason().getText();
        instructionGroupActionCRUDTO.setReason(reason);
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
	 * Accepts null, which clears the held object, unlike setCRUDTO.
	 */
	public void setInstructionGroupActionCRUDTO(
			InstructionGroupActionCRUDTO instructionGroupActionCRUDTO) {
		this.instructionGroupActionCRUDTO = instructionGroupActionCRUDTO;
	}
}
