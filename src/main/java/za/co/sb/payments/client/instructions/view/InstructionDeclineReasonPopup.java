/*
 * Collects a typed reason for declining one instruction and packs it, with the instruction's key,
 * version number and action, into an InstructionActionCRUDTO. The caller sets type, key, version
 * and action through the setters before the screen is used. The submit button fires
 * "DeclineInstruction": validateScreen checks the input first, then notifyAction builds a new
 * transfer object, which getCRUDTO hands back. The "Close" action asks the user to confirm before
 * the popup may go.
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
import za.co.sb.payments.common.to.instruction.InstructionActionCRUDTO;

public class InstructionDeclineReasonPopup extends InstructionReasonPanel implements ScreenComponent{

    private final String className = InstructionDeclineReasonPopup.class.getName();
    private final Logger log = LoggerFactory.getLoggerComponent().getLogger(className);
    /**
     * Defaults to own-transfer wording; only the exact, case-sensitive value "ThirdPartyPayment"
     * changes the label in setInitializationDataOnScreen.
     */
    private String instructionType = "InterAccountTransfer";
    private Long instructionKey = null;
    /**
     * Primitive, so it reads 0 until setInstructionVersionNumber is called, and that 0 would be
     * copied into the transfer object.
     */
    private long instructionVersionNumber;
    private String instructionAction = null;


    private InstructionActionCRUDTO instructionActionCRUDTO = null;

    @Override
    public SBI18NLabel getLblReason() {
        if (lblReason == null) {
            lblReason = new SBI18NLabel("INIdeclineOwnTransferReason", true, 0);
        }
        return lblReason;
    }

    @Override
    public SBNavButton getBtnSubmit() {
        if (btnSubmit == null) {
            // The action key given here must match the one tested in validateScreen and
            // notifyAction; if they differ, a submit is neither validated nor turned into a
            // transfer object.
            btnSubmit = new SBNavButton("DeclineInstruction", "INIsubmit");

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
        // Any exception from the inherited initialize is logged at SEVERE with its full stack
        // trace, then replaced by a TanzaniteRuntimeException that carries only the message key.
        try
        {
        	initialize();
        }
        catch (Exception e) {
            log.logp(Level.SEVERE, className, "InstructionDeclineReasonPopup - Constructor ", CommonLogUtil.stack2string(e));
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
        // Uses the lblReason field directly, so getLblReason must already have created it.
        // "ThirdPartyPayment" swaps in payment wording; any other type keeps the own-transfer key
        // set when the label was built.
        if ( instructionType.equals("ThirdPartyPayment") ) {
            lblReason.setText("INIdeclinePaymentReason");
        }

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public AbstractCRUDTO getCRUDTO() {
        return instructionActionCRUDTO;
    }

    /**
     * {@inheritDoc}
     */
    public void setCRUDTO( TransferObject arg0 ) {
            // Cast with no type check: any other TransferObject throws ClassCastException, and
            // null is stored as given.
            instructionActionCRUDTO = (InstructionActionCRUDTO) arg0;
    }


    /**
     * {@inheritDoc}
     */
    public boolean validateScreen( String action ) {

        // Clears messages from an earlier attempt so old errors don't stay on screen whichever
        // branch runs.
        this.resetMessage();

        if ("DeclineInstruction".equals(action)){
            ArrayList<SBMessage> errorMessages = this.validateScreenElements();

            repaint();
            revalidate();

            // An empty error list lets the decline go ahead; otherwise the errors are shown on the
            // panel and the action is blocked.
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
            // Only an explicit Yes lets the popup close; No or dismissing the dialog returns false
            // and keeps it open.
            if (returnValue == JOptionPane.YES_OPTION) {
                return true;
            } else {
                return false;
            }
        } else {
            // Any other action key passes with no checks.
            return true;
        }
    }

    /**
     * {@inheritDoc}
     */
    public void notifyAction( String action ) {
        if ("DeclineInstruction".equals(action))
        {
	        // A fresh object is made on each decline, so one passed in through setCRUDTO is
	        // replaced, not updated; for any other action the field is left as it was.
	        instructionActionCRUDTO = new InstructionActionCRUDTO();
	        instructionActionCRUDTO.setInstructionKey(instructionKey);
	        instructionActionCRUDTO.setVersionNumber(instructionVersionNumber);


	        // The reason text is copied exactly as typed, with no trimming.
	        String reason = getTxaReason().getText();
	        instructionActionCRUDTO.setReason(reason);
	        instructionActionCRUDTO.setAction(instructionAction);
	        instructionActionCRUDTO.setDeclineInd(true);
        }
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

    public void setInstructionKey(Long aInstructionKey)
    {
    	instructionKey = aInstructionKey;
    }
    /**
     * The Long argument is unboxed into the primitive field.
     */
    public void setInstructionVersionNumber(Long aInstructionVersionNumber)
    {
    	instructionVersionNumber = aInstructionVersionNumber;
    }
    public void setInstructionAction(String action){
        instructionAction = action;
    }
}
