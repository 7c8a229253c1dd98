/*
 * Collects a mandatory reason for stopping a single instruction, using the layout of
 * InstructionReasonPanel and driven by the flow framework through ScreenComponent. The caller sets
 * the instruction key and version number, and optionally the type, before the screen runs.
 * validateScreen requires a non-blank reason for StopInstruction and a confirmation for Close. On
 * StopInstruction, notifyAction builds a fresh InstructionActionCRUDTO from the key, the version,
 * the typed reason and the action stop, which getCRUDTO then returns.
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
import za.co.sb.payments.instructionservice.to.InstructionActionCRUDTO;

/**
 * Displays reason popup for stoppable instructions.
 * 
 */
public class InstructionStopReasonPopup extends InstructionReasonPanel implements ScreenComponent{

	/**
	 * Class name.
	 */
	private final String className = InstructionStopReasonPopup.class.getName();
	private final Logger log =  LoggerFactory.getLoggerComponent().getLogger(className);				 				
	
	/**
	 * Instruction type.
	 */
	private String instructionType = "InterAccountTransfer";
	
	/**
	 * Identifies the instruction to stop; it is copied as is into the transfer object, so it stays
	 * null if never set.
	 */
	private Long instructionKey = null;
	
	/**
	 * Primitive, so it reads 0 until setInstructionVersionNumber is called.
	 */
	private long instructionVersionNumber;
	
	/**
	 * Instruction activity.
	 */
	private InstructionActionCRUDTO instructionActionCRUDTO = null;
	
	/**
	 * Getter for Reason label.
	 * @see za.co.sb.payments.client.instructions.view.InstructionReasonPanel#getLblReason()
	 * @return lblReason
	 */
	public SBI18NLabel getLblReason() {
		if(lblReason == null){
			lblReason = new SBI18NLabel("INIstopOwnTransferReason", true, 0);
		}
		return lblReason;
	}
	
	/**
	 * Overridden method for getting submit button.
	 * @see za.co.sb.payments.client.instructions.view.InstructionReasonPanel#getBtnSubmit()
	 * @return pSBNavButton
	 */
    public SBNavButton getBtnSubmit() {
	   if(btnSubmit == null){
		   // The action key StopInstruction must match the checks in validateScreen and
		   // notifyAction.
		   btnSubmit = new SBNavButton("StopInstruction","INIsubmit");
	   }
	   return btnSubmit;
    }
	
  
	/**
	 * @see za.co.sb.core.client.components.navigation.ScreenComponent#initializeScreen()
	 */
	public void initializeScreen() {
		
	}

	/**
	 * Add all the components to the screen.
	 * 
	 */
	public void initializeAndLayoutComponents() {
			// A layout failure is logged with its stack trace and rethrown as an unchecked load
			// failure.
			try {
				initialize();
			} 
			catch (Exception e) {
				log.logp(Level.SEVERE,className,"InstructionStopReasonPopup - Constructor ",CommonLogUtil.stack2string(e));
				throw new TanzaniteRuntimeException("ERRloadingFailure");
			}	
	}

	/**
	 * @see za.co.sb.core.client.components.navigation.ScreenComponent#fetchInitializationData()
	 */
	public Object fetchInitializationData() {
		return null;
	}

	/**
	 * @see za.co.sb.core.client.components.navigation.ScreenComponent#setInitializationDataOnScreen(java.lang.Object)
	 */
	public void setInitializationDataOnScreen(Object dataFromFetch) {
		// Needs lblReason to exist already, which initializeAndLayoutComponents ensures through
		// the base initialize.
		if (instructionType.equals("ThirdPartyPayment"))
			 lblReason.setText("INIstopPaymentReason");
	}

	/**
	 * @see za.co.sb.core.client.components.navigation.ScreenComponent#getCRUDTO()
	 */
	public AbstractCRUDTO getCRUDTO() {
		return instructionActionCRUDTO;
	}

	/**
	 * @see za.co.sb.core.client.components.navigation.ScreenComponent#setCRUDTO(za.co.sb.core.to.TransferObject)
	 */
	public void setCRUDTO(TransferObject transferObject) {
		 // Stores the argument as given, including null; any other transfer object type fails the
		 // cast, and notifyAction replaces the held object on StopInstruction.
		 instructionActionCRUDTO = (InstructionActionCRUDTO)transferObject;
	}

	/**
	 * @see za.co.sb.core.client.components.navigation.ScreenComponent#validateScreen(java.lang.String)
	 */
	@SuppressWarnings("deprecation")
	public boolean validateScreen(String action) {
		ArrayList<SBMessage> pErrorMessages = null;
		resetMessage();
		if("StopInstruction".equals(action)){
			// A blank or whitespace-only reason yields one mandatory-field message and marks the
			// text area; no further check follows.
			pErrorMessages = validateScreenElements();
			repaint();
			revalidate(); 
			if(pErrorMessages.size() == 0)
				return true;
			else{
				setMessages(pErrorMessages);
				return false;
			}
		}
		
		if("Close".equals(action)){
			String[] options = {"INIyes","INIno"};
			// Only a return value of 0 lets Close proceed; the options array lists the yes key
			// first.
			int pReturnValue = SBI18NDisplayDialog.showI18NOptionsDialog("gWRNcancel","INIwarning",JOptionPane.YES_NO_OPTION,JOptionPane.WARNING_MESSAGE, options);
			if(pReturnValue == 0)
				return true;
			else
				return false;
		}			
		// Actions other than StopInstruction and Close always pass.
		return true;
	}

	/**
	 * @see za.co.sb.core.client.components.navigation.ScreenComponent#notifyAction(java.lang.String)
	 */
	public void notifyAction(String action) {
		if("StopInstruction".equals(action)){
			// A new transfer object is built on each stop, so anything set earlier through
			// setCRUDTO is discarded; other actions leave the held object untouched.
			instructionActionCRUDTO = new InstructionActionCRUDTO();
			instructionActionCRUDTO.setInstructionKey(instructionKey);
			instructionActionCRUDTO.setVersionNumber(instructionVersionNumber);
			String reason = getTxaReason().getText();
			instructionActionCRUDTO.setReason(reason);
			instructionActionCRUDTO.setAction("stop");
		}
	}

	/**
	 * @see za.co.sb.core.client.components.navigation.ScreenComponent#notifyReturn(java.lang.String)
	 */
	public void notifyReturn(String action) {

	}

	public void setupForNotifyReturn(String pOriginalActionKey)
	{

	}

	public Object fetchNotifyReturnData(String pOriginalActionKey)
	{
		return null;
	}

	
	public void setNotifyReturnDataOnScreen(String pOriginalActionKey, Object pDataFromFetch)
	{

	}
	
	
	/**
	 * Sets the instruction type.
	 * @param pInstructionType The instruction type.
	 */
	public void setInstructionType(String pInstructionType) {
		instructionType = pInstructionType;
	}
	
	public void setInstructionKey(Long aInstructionKey){
		instructionKey = aInstructionKey;
	}
	
	/**
	 * Unboxes into the primitive field, so passing null throws NullPointerException.
	 */
	public void setInstructionVersionNumber(Long aInstructionVersionNumber){
		instructionVersionNumber = aInstructionVersionNumber;
	}
	
	
}
