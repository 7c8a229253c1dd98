/*
 * Collects a mandatory reason for stopping an instruction group, using the label, text area and
 * buttons laid out by InstructionReasonPanel. The flow framework drives it through the
 * ScreenComponent methods. initializeAndLayoutComponents builds the widgets, and
 * setInitializationDataOnScreen may relabel them for third-party payments. validateScreen checks
 * the submit or close action, and notifyAction copies the typed reason and the instruction type
 * into the action transfer object, which must be supplied beforehand through setCRUDTO or its
 * setter. For recurring online submissions, validation also fetches agreement details and rejects
 * the stop unless the agreement offers scheduled services.
 */
package za.co.sb.payments.client.instructions.view;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.JOptionPane;

import za.co.sb.admin.to.agreement.AgreementDetailTO;
import za.co.sb.channel.services.cashman.objects.AgreementBankingServiceDTO;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.coreexceptions.TanzaniteRuntimeException;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.client.logging.util.CommonLogUtil;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.customerlimitservice.to.AgreementTO;
import za.co.sb.payments.instructionservice.to.InstructionDetailsTO;
import za.co.sb.payments.instructionservice.to.InstructionGroupActionCRUDTO;
import za.co.sb.payments.instructionservice.to.InstructionGroupDetailsTO;

/**
 * Displays reason popup for stoppable instruction group.
 * 
 */
public class InstructionGroupStopReasonPopup extends InstructionReasonPanel implements ScreenComponent{


	/**
	 * Class name.
	 */
	private final String className = InstructionGroupStopReasonPopup.class.getName();
	private final Logger log =  LoggerFactory.getLoggerComponent().getLogger(className);
	
	/**
	 * Instruction type.
	 */
	private String instructionType = "InterAccountTransfer";

	
	/**
	 * Instruction group activity.
	 */
	private InstructionGroupActionCRUDTO instructionGroupActionCRUDTO = null;
	/**
	 * Group details whose submission mechanism decides in validateScreen whether the
	 * scheduled-services check runs; when instructionDetailsTO is set, this must be set too before
	 * a stop is validated.
	 */
	private InstructionGroupDetailsTO instructionGroupDetailsTO = null;
	
	/**
	 * Set the instructionGroupDetailsTO value.
	 * 
	 * @param instructionGroupDetailsTO
	 */
	public void setInstructionGroupDetailsTO(InstructionGroupDetailsTO instructionGroupDetailsTO) {
		this.instructionGroupDetailsTO = instructionGroupDetailsTO;
	}

	/**
	 * Retrieve the instructionGroupDetailsTO value.
	 * 
	 * @return the instructionGroupDetailsTO
	 */
	public InstructionGroupDetailsTO getInstructionGroupDetailsTO() {
		return instructionGroupDetailsTO;
	}



	/**
	 * Instruction details that supply the agreement key for the scheduled-services lookup; while
	 * this is null, validation skips that lookup.
	 */
	private InstructionDetailsTO instructionDetailsTO = null;


	/**
	 * @return the instructionDetailsTO
	 */
	public InstructionDetailsTO getInstructionDetailsTO() {
		return instructionDetailsTO;
	}

	/**
	 * @param instructionDetailsTO the instructionDetailsTO to set
	 */
	public void setInstructionDetailsTO(InstructionDetailsTO instructionDetailsTO) {
		this.instructionDetailsTO = instructionDetailsTO;
	}

	/**
	 * Getter for Reason label.
	 * @see za.co.sb.payments.client.instructions.view.InstructionReasonPanel#getLblReason()
	 * @return lblReason
	 */
	public SBI18NLabel getLblReason() {
		if(lblReason == null){
			// Created on first call, normally from the base class initialize;
			// setInitializationDataOnScreen may later replace its text for third-party payments.
			lblReason = new SBI18NLabel("PAY_INIstopOwnTransferGroupReason", true, 0);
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
		   // The action key StopInstructionGroup is the one validateScreen checks, so the two must
		   // stay identical.
		   btnSubmit = new SBNavButton("StopInstructionGroup","INIsubmit");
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
			// failure, so the caller sees the failure instead of a partly built screen.
			try {
				initialize();
			} 
			catch (Exception e) {
				log.logp(Level.SEVERE,className,"InstructionGroupStopReasonPopup - Constructor ",CommonLogUtil.stack2string(e));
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
		// Relies on initializeAndLayoutComponents having run first, since lblReason is only
		// created through getLblReason; the default type InterAccountTransfer keeps the
		// own-transfer wording.
		if (instructionType.equals("ThirdPartyPayment"))
			 lblReason.setText("PAY_INIstopPaymentGroupReason");

	}

	/**
	 * @see za.co.sb.core.client.components.navigation.ScreenComponent#getCRUDTO()
	 */
	public AbstractCRUDTO getCRUDTO() {
		return instructionGroupActionCRUDTO;
	}

	/**
	 * @see za.co.sb.core.client.components.navigation.ScreenComponent#setCRUDTO(za.co.sb.core.to.TransferObject)
	 */
	public void setCRUDTO(TransferObject transferObject) {
		 // A null argument is ignored, leaving any transfer object already held; a type other than
		 // InstructionGroupActionCRUDTO fails the cast with ClassCastException.
		 if(transferObject!=null)
			 instructionGroupActionCRUDTO = (InstructionGroupActionCRUDTO)transferObject;
	}

	/**
	 * @see za.co.sb.core.client.components.navigation.ScreenComponent#validateScreen(java.lang.String)
	 */
	@SuppressWarnings("deprecation")
	public boolean validateScreen(String action) {
  		ArrayList<SBMessage> pErrorMessages = null;
		// Clears earlier messages so only the outcome of this validation is shown.
		resetMessage();
		
		if("StopInstructionGroup".equals(action)){
			// A blank reason is marked in error on the text area; the repaint and revalidate make
			// that marking visible.
			pErrorMessages = validateScreenElements();
			repaint();
			revalidate(); 
			if(pErrorMessages.size() == 0){
				// The agreement check runs only when instruction details are set and the group's
				// submission mechanism is Online Recurring or Online Recurring Repaired, compared
				// ignoring case; any other mechanism with a non-blank reason passes straight away.
				if(instructionDetailsTO!=null && ("Online Recurring".equalsIgnoreCase(instructionGroupDetailsTO.getSubmissionMechanism())|| 	"Online Recurring Repaired".equalsIgnoreCase(instructionGroupDetailsTO.getSubmissionMechanism())  ) ){
					return isScheduleServices();									
				}else{	 
					return true ;
				}
			}
			else{
				setMessages(pErrorMessages);
				return false;
			}
		}
		
		else if("Close".equals(action)){
			// Close comes from the base panel's cancel button and asks the user to confirm; only a
			// return value of 0 lets the close go ahead, and the options array lists the yes key
			// first.
			String[] options = {"INIyes","INIno"};
			int pReturnValue = SBI18NDisplayDialog.showI18NOptionsDialog("gWRNcancel","INIwarning",JOptionPane.YES_NO_OPTION,JOptionPane.WARNING_MESSAGE, options);
			if(pReturnValue == 0)
				return true;
			else
				return false;
		}
		// Any other action passes validation unchanged.
		return true;
	}

	/**
	 * @see za.co.sb.core.client.components.navigation.ScreenComponent#notifyAction(java.lang.String)
	 */
	public void notifyAction(String action) {
		// Requires instructionGroupActionCRUDTO to be supplied beforehand; the reason is copied as
		// typed, without trimming, whatever the action key.
		String reason = getTxaReason().getText();
		instructionGroupActionCRUDTO.setReason(reason);
		instructionGroupActionCRUDTO.setPaymentType(instructionType);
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
	
	/**
	 * @return the instructionGroupActionCRUDTO
	 */
	public InstructionGroupActionCRUDTO getInstructionGroupActionCRUDTO() {
		return instructionGroupActionCRUDTO;
	}

	/**
	 * @param instructionGroupActionCRUDTO the instructionGroupActionCRUDTO to set
	 */
	public void setInstructionGroupActionCRUDTO(
			InstructionGroupActionCRUDTO instructionGroupActionCRUDTO) {
		this.instructionGroupActionCRUDTO = instructionGroupActionCRUDTO;
	}

	/**
	 * Fetches the agreement named by instructionDetailsTO through the AgreementDetails request and
	 * returns false, after setting an error message, only when details come back and no listed
	 * banking service is named ScheduledServices ignoring case. Null details or any exception,
	 * which is logged as a warning, return true.
	 */
	private boolean isScheduleServices( ){
		try{
			AgreementTO agreementTO= new AgreementTO();
			agreementTO.setAgreementKey( instructionDetailsTO.getAgreementKey()  );
			AgreementDetailTO agreementDetailTO = (AgreementDetailTO)(Object)FlowFactory.getInstance().getFlowController().getTO("AgreementDetails", agreementTO);
		
			if (agreementDetailTO!=null) {
				boolean flag  = false;
				// Stops at the first match; an empty service list leaves flag false and so
				// produces the error.
				for (AgreementBankingServiceDTO agreementBankingServiceDTO : agreementDetailTO.getListOfAgreementBankingServices() ) {
					//The agreement must offer the ScheduledServices banking service
					if(	"ScheduledServices".equalsIgnoreCase( agreementBankingServiceDTO.getBankingService().getBankingServiceName() )   ){																		 	
						flag =  true;
						break;
					}
				}
				if (!flag) {
					setMessage(new  SBMessage(SBMessage.ERROR_MESSAGE,  "PAY_ERRbatchInstructionSchedule"   ));
					return false;
				} else {
					return true;
				}
			} else {
				return true;
			}
		} catch(Exception  e){
			log.warning("Exception Encountered : "+ e +" - Message: "+ e.getMessage());
			return true;
		}	
	}
}
