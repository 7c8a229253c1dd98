package za.co.sb.payments.client.collection.view;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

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
import za.co.sb.payments.collectionservice.cva.to.InstructionGroupActionCRUDTO;

/**
 * Popup screen capturing the reason for cancelling a collection group.
 */
public class CollectionCancelReasonPopupScreen extends
		CollectionReasonPanel implements ScreenComponent {
	
    /**
     * className is also passed to logp as the source class.
     */
    private  final String className = CollectionCancelReasonPopupScreen.class.getName();
    private  final Logger log = LoggerFactory.getLoggerComponent().getLogger(className);
    private InstructionGroupActionCRUDTO instructionGroupActionCRUDTO = null;

	/**
	 * The lblReason component.
	 */
	@Override
	public SBI18NLabel getLblReason()
	{
		if (lblReason == null)
		{
			lblReason = new SBI18NLabel("PAY_INIcancelCollBatchReason", true, 0);
		}
		return lblReason;
	}
	
	/**
	 * The btnSubmit component.
	 */	
	@Override
	public SBNavButton getBtnSubmit()
	{
		if (btnSubmit == null)
		{
			// The action key must match the one checked in validateScreen. If only one is renamed,
			// submitting skips validation and falls through to the final return true.
			btnSubmit = new SBNavButton("CancelCollectionGroup", "INIsubmit");
		}
		return btnSubmit;
	}
	
	/**
	 * Initializes the screen data. Nothing is initialized for this screen.
	 */
	@Override
	public void initializeScreen()
	{
	}

	/**
	 * This method is used to layout the components on the screen.
	 * Screen components (fields, buttons etc.) that need to be shown on the screen is added here.
	 */
	public void initializeAndLayoutComponents() {
		// Any failure is logged with its stack trace. It is then rethrown as a runtime exception
		// carrying only the message key, so the cause is available only in the log.
		try {
			// Build screen
            initialize();
		} catch (Exception e) {
            log.logp(Level.SEVERE, className, "CollectionCancelReasonPopupScreen - Constructor " ,CommonLogUtil.stack2string(e));
			throw new TanzaniteRuntimeException ("ERRloadingFailure" );

		}
	}
	/**
	 * Fetches the initialization from the server.
	 * This method should NOT update the client side objects, but simply return the data that the
	 * server prepares.
	 * 
	 * @return 	null, as this screen fetches no initialization data.
	 */
	@Override
	public Object fetchInitializationData() {
		return null;
	}

	/**
	 * Method is called once <code>fetchInitializationData</code> has been successfully completed.
	 * Nothing is set on this screen.
	 * @param dataFromFetch
	 * 			The data fetched from the server.
	 */
	public void setInitializationDataOnScreen(Object dataFromFetch) {
	}

	/**
	 * Returns the CRUDTO used for CRUD operations on the server, for this screen.
	 * 
	 * @return The CRUDTO used for CRUD operations on the server, for this screen.
	 */
	@Override
	public AbstractCRUDTO getCRUDTO()
	{
		// Returns null until setCRUDTO or setInstructionGroupActionCRUDTO has supplied one.
		return instructionGroupActionCRUDTO;
	}

	/**
	 * Sets the CRUDTO to be used for CRUD operations on the server, for this screen.
	 * A null value leaves the current CRUDTO unchanged.
	 * 
	 * @param transferObject 
	 * 			The CRUDTO that will be used for CRUD operations on the server, for this screen.
	 */
	public void setCRUDTO(TransferObject transferObject)
	{
        if (transferObject != null)
        {
        	// Any TransferObject that is not an InstructionGroupActionCRUDTO fails here with a
        	// ClassCastException.
        	instructionGroupActionCRUDTO = (InstructionGroupActionCRUDTO) transferObject;
        }
    }
	/**
	 * Validates the screen.
	 * 
	 * @param action
	 * 			The user action that was performed (for example, 'Submit' button was clicked etc.)
	 * @return Boolean 
	 * 			<code>true</code> if the screen data is valid. Otherwise, <code>false</code>.  
	 */
	public boolean validateScreen(String action) {
		// Clears messages from any earlier validation so that stale errors are not shown with new
		// ones.
		this.resetMessage();
		if ("CancelCollectionGroup".equals(action)) {
			ArrayList<SBMessage> errorMessages = validateScreenElements();
			// Refreshes the screen after validateScreenElements() has run.
			repaint();
			revalidate();

			if (errorMessages.size() == 0)
				return true;
			else {
				setMessages(errorMessages);
				return false;
			}
		}
		else if ("Close".equals(action)) {

			String options[] = {"INIyes", "INIno"};
			// Asks the user to confirm closing. Option 0 is "INIyes", and any other return value
			// rejects the Close action.
			int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("gWRNcancel", "INIwarning",
					0, 2, options);
			
			if (returnValue == 0) { 
				return true;  
			}else { // no was selected 
				return false;
			}
		}
		// Every other action passes without validation.
		return true;
	}

	/**
	 * Notification that the user performed an action on the screen.
	 * Stores the entered reason in the CRUDTO.
	 * 
	 * @param action - The user action that was performed (for example, 'Submit' button was clicked etc.)
	 */

	public void notifyAction(String action) {
		// Runs for every action, not only the submit key. It throws a NullPointerException if no
		// CRUDTO has been set.
		String reason = getTxaReason().getText();
		instructionGroupActionCRUDTO.setReason(reason);
	}
	/**
	 * Notification that a return from a called screen has successfully been made by re-fetching code.
	 * Nothing is done for this screen.
	 * 
	 * @param action - The user action that was performed (for example, 'Submit' button was clicked etc.)
	 */
	public void notifyReturn(String action)	{
	}
	
	/**
	 * Sets up this screen for notifyReturn.
	 * At this stage we do not know the action, so we cannot do any conditional setting up.
	 *
	 * @param originalActionKey - The original originalActionKey that was triggered causing this notifyReturn call
	 */
	@Override
	public void setupForNotifyReturn(String originalActionKey) {
	}
	/** 
	 * Fetches screen data from the server prior to a notify return.
	 *  
	 * @param originalActionKey - The original originalActionKey that was triggered causing this notifyReturn call
     * @return 	null, as this screen fetches no return data.
     */
	@Override
	public Object fetchNotifyReturnData(String originalActionKey) {
		return null;
	}
	/**
	 * Method is called once <code>fetchNotifyReturnData</code> has been successfully completed.
	 * Nothing is set on this screen.
	 *  
	 * @param originalActionKey - The original originalActionKey that was triggered causing this notifyReturn call
	 * @param dataFromFetch	The data fetched from the server.
	 */
	@Override
	public void setNotifyReturnDataOnScreen(String originalActionKey, Object dataFromFetch) {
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
	
}
