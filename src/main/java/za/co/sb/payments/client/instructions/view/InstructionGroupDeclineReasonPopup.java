/*
 * Collects a reason for declining an instruction group and writes it, with a decline flag and the
 * configured action, into an InstructionGroupActionCRUDTO that the caller supplies. The caller
 * sets the type, the action and the transfer object before use. The submit button fires
 * "DeclineInstructionGroup"; validateScreen checks the input, and notifyAction then updates the
 * held object, which getCRUDTO returns. The label wording depends on the instruction type,
 * including a separate text for collections.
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

public class InstructionGroupDeclineReasonPopup extends InstructionReasonPanel implements ScreenComponent{

    private final String className = InstructionGroupDeclineReasonPopup.class.getName();
    private final Logger log = LoggerFactory.getLoggerComponent().getLogger(className);

    private String instructionType = "InterAccountTransfer";
    /**
     * Passed unchanged to the transfer object in notifyAction; it stays null unless
     * setInstructionAction is called.
     */
    private String instructionAction = null;

    private InstructionGroupActionCRUDTO instructionGroupActionCRUDTO = null;

    @Override
    public SBI18NLabel getLblReason() {
        if (lblReason == null) {
            lblReason = new SBI18NLabel("PAY_INIdeclineOwnTransferGroupReason", true, 0);
        }
        return lblReason;
    }


    @Override
    public SBNavButton getBtnSubmit() {
        if (btnSubmit == null) {
            // The key must match validateScreen's check for the submit to be validated.
            btnSubmit = new SBNavButton("DeclineInstructionGroup", "INIsubmit");

        }

        return btnSubmit;
    }


    @Override
    public void initializeScreen() {

    }

    /**
     * {@inheritDoc}
     */
    public void initializeAndLayoutComponents() {
        try
        {
        	// Failures are logged with the full stack trace and rethrown as a
        	// TanzaniteRuntimeException holding only the message key.
        	initialize();
        }
        catch (Exception e) {
            log.logp(Level.SEVERE, className, "InstructionGroupDeclineReasonPopup - Constructor ", CommonLogUtil.stack2string(e));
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
    	  // Matched case-insensitively, so "Collections" or "COLLECTIONS" both get the
    	  // limit-breach wording, while "ThirdPartyPayment" must match exactly. Every branch sets
    	  // the label, so the default type sets the own-transfer key again. Needs lblReason to
    	  // exist already.
    	  if ( instructionType.equalsIgnoreCase("collections") ) {
              lblReason.setText("PAY_INIspecifyTheReasonForDecliningTheCustomerLimitBreach");
          } else {

              if ( instructionType.equals("ThirdPartyPayment") ) {
                  lblReason.setText("PAY_INIdeclinePaymentGroupReason");
              } else {
                  lblReason.setText("PAY_INIdeclineOwnTransferGroupReason");
              }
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
    	// Null leaves the held object unchanged; an object of another type fails the cast.
    	if (arg0 != null)
    	{
    		instructionGroupActionCRUDTO = (InstructionGroupActionCRUDTO) arg0;
    	}
    }


    /**
     * {@inheritDoc}
     */
    public boolean validateScreen( String action ) {

        // Removes messages left from an earlier attempt.
        this.resetMessage();

        if ("DeclineInstructionGroup".equals(action)){
            ArrayList<SBMessage> errorMessages = this.validateScreenElements();

            repaint();
            revalidate();

            // An empty list lets the decline proceed; otherwise the errors are shown and the
            // action is blocked.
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
            // Only an explicit Yes closes; No or dismissing the dialog returns false.
            if (returnValue == JOptionPane.YES_OPTION) {
                return true;
            } else {
                return false;
            }
        } else {
            // Other action keys pass without checks.
            return true;
        }
    }

    /**
     * {@inheritDoc}
     */
    public void notifyAction( String action ) {
        // Runs for any action key and updates the object already held, so setCRUDTO or
        // setInstructionGroupActionCRUDTO must have supplied one first. The decline flag is always
        // set to true here.
        String reason = getTxaReason().getText();
        instructionGroupActionCRUDTO.setReason(reason);
        instructionGroupActionCRUDTO.setDeclineInd(true);
        instructionGroupActionCRUDTO.setAction(instructionAction);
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

    public void setInstructionAction(String action)
    {
    	instructionAction = action;
    }

	public InstructionGroupActionCRUDTO getInstructionGroupActionCRUDTO() {
		return instructionGroupActionCRUDTO;
	}


	/**
	 * Unlike setCRUDTO, a null here replaces the held object.
	 */
	public void setInstructionGroupActionCRUDTO(
			InstructionGroupActionCRUDTO instructionGroupActionCRUDTO) {
		this.instructionGroupActionCRUDTO = instructionGroupActionCRUDTO;
	}


}
