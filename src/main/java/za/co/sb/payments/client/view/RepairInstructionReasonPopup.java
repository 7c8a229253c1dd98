package za.co.sb.payments.client.view;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.navigation.NavigationDataModel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.textarea.SBTextArea;
import za.co.sb.core.client.coreexceptions.TanzaniteRuntimeException;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.client.logging.util.CommonLogUtil;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.common.to.instruction.InstructionActionCRUDTO;
import za.co.sb.payments.common.to.instruction.InstructionCRUDTO;

/**
 * Popup that captures the reason for resubmitting an instruction.
 * 
 * 
 */
public class RepairInstructionReasonPopup extends SBPanel implements
		ScreenComponent {

	/**The serialVersionUID.*/
	private static final long serialVersionUID = 1L;
	/** The cancel button. */
	private SBNavButton btnCancel = null;
	/** The submit button. */
	private SBNavButton btnSubmit = null;
	/** The class name. */
	private final String className = RepairInstructionReasonPopup.class
			.getName();

	private InstructionCRUDTO instructionCRUDTO = null;
	/**
	 * Logger initialization.
	 */
	private final Logger log = LoggerFactory.getLoggerComponent().getLogger(
			className);

	/** The box for reason of repair. */
	private SBTextArea txaReason = null;

	/**
	 * This is the default constructor.
	 */
	public RepairInstructionReasonPopup() {
		super();
		try {
			initialize();
		} catch (Exception e) {
			log.logp(Level.SEVERE, className,
					"RepairInstructionReasonPopup - Constructor ",
					CommonLogUtil.stack2string(e));
			throw new TanzaniteRuntimeException("ERRloadingFailure");
		}
	}

	/**
	 * This method initializes the cancel button.
	 * 
	 * @return SBNavButton the cancel button
	 */
	private SBNavButton getBtnCancel() {
		if (btnCancel == null) {
			btnCancel = new SBNavButton("GoBack", "INIcancel");
		}
		return btnCancel;
	}

	
	/**
	 * This method initializes the submit button.
	 * 
	 * @return SBNavButton the submit button
	 */
	private SBNavButton getBtnSubmit() {
		if (btnSubmit == null) {
			// This navigation key is the action that notifyAction() and validateScreen() check
			// for.
			btnSubmit = new SBNavButton("InstructionActionCrud", "INIsubmit");
		}
		return btnSubmit;
	}

	/**
	 * 
	 * This method returns CRUDTo
	 * 
	 * @return AbstractCRUDTO to
	 */
	public AbstractCRUDTO getCRUDTO() {

		InstructionActionCRUDTO instructionActionCRUDTO =  new InstructionActionCRUDTO();
		// setInstructionCRUDTO() must be called first; otherwise this throws NullPointerException.
		instructionActionCRUDTO.setInstructionKey(instructionCRUDTO.getInstructionId());
		instructionActionCRUDTO.setVersionNumber(instructionCRUDTO.getVersionNumber());
		// The reason is sent exactly as typed; only validation trims it.
		String reason = txaReason.getText();
		instructionActionCRUDTO.setReason(reason);
		// Every TO from this popup requests a resubmit, carrying the instruction's id and version
		// number.
		instructionActionCRUDTO.setAction("resubmit");
		log.logp(Level.FINE, className, "getCRUDTO", "Doing Submit");
		return instructionActionCRUDTO;
	}
	/**
	 * Returns the repair reason text area.
	 * 
	 * @return SBTextArea the reason text area
	 */
	private SBTextArea getTxaReason() {

		if (txaReason == null) {
			txaReason = new SBTextArea();

		}
		return txaReason;
	}

	/**
	 * This method initializes this.
	 * 
	 */
	private void initialize() {

		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		gridBagConstraints4.insets = new java.awt.Insets(7, 22, 7, 14);
		gridBagConstraints4.gridy = 2;
		gridBagConstraints4.ipadx = 57;
		gridBagConstraints4.ipady = 6;
		gridBagConstraints4.gridx = 1;
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.insets = new java.awt.Insets(7, 15, 7, 22);
		gridBagConstraints3.gridy = 2;
		gridBagConstraints3.ipadx = 57;
		gridBagConstraints3.ipady = 6;
		gridBagConstraints3.gridx = 0;
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.fill = GridBagConstraints.BOTH;
		// The text area spans both button columns below it.
		gridBagConstraints2.gridwidth = 2;
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.gridy = 1;
		gridBagConstraints2.ipadx = 226;
		gridBagConstraints2.ipady = 135;
		gridBagConstraints2.weightx = 1.0;
		gridBagConstraints2.weighty = 1.0;
		gridBagConstraints2.insets = new java.awt.Insets(7, 15, 7, 14);
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.insets = new java.awt.Insets(15, 15, 7, 22);
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.ipadx = 53;
		gridBagConstraints1.gridx = 0;
		SBI18NLabel lblLabel = new SBI18NLabel("INIrepairReason");
		this.setLayout(new GridBagLayout());
		this.setSize(new Dimension(255, 233));
		this.add(lblLabel, gridBagConstraints1);
		this.add(getTxaReason(), gridBagConstraints2);
		this.add(getBtnSubmit(), gridBagConstraints3);
		this.add(getBtnCancel(), gridBagConstraints4);

	}

	/**
	 * performs any initialization code of screen.
	 */
	public void initializeScreen() {

	}

	/**
	 * notifies screen of any actions performed buy the user.
	 */
	public void notifyAction(String actionKey) {
		if ("InstructionActionCrud".equals(actionKey)) {
			// getCRUDTO() builds a new TO on each call and only logs, so this call leaves no state
			// on the popup.
			getCRUDTO();
		}
	}

	/**
	 * notifies screen of any action performed on return from another screen.
	 */
	public void notifyReturn(String originalActionKey) {

	}

	/**
	 * sets any required TransferObject onto this screen.
	 */
	public void setCRUDTO(TransferObject transferObject) {

	}
	/**
	 * Sets the instructionCRUDTO.
	 * 
	 * @param instructionCRUDTO the instructionCRUDTO
	 */
	public void setInstructionCRUDTO(InstructionCRUDTO instructionCRUDTO){
		
		// A null argument throws here, before the assignment, so the stored TO stays unchanged.
		log.logp(Level.FINE, className, "setInstructionCRUDTO",
				"Setting parameter............... instructionCRUDTO reason screen, version number: "+instructionCRUDTO.getVersionNumber());
		this.instructionCRUDTO=instructionCRUDTO;
	}
	/**
	 * used to set any required data from a previous screen for use on this
	 * screen.
	 */
	public void setPreviousScreenData(NavigationDataModel dataModel) {

	}

	/**
	 * used to set any required data from a previous screen for use on this
	 * screen.
	 */
	public void setPreviousScreenData(NavigationDataModel dataModel, String key) {
	}

	/**
	 * store any required data from a previous screen for use on this screen.
	 */
	public NavigationDataModel storeScreenData(String screenName, Map params) {
		
		return null;
	}

	/**
	 * this method performs validations on screen.
	 */
	public boolean validateScreen(String action) {
		
		// Earlier messages are cleared first. Only the submit action is validated; any other
		// action passes.
		resetMessage();
		if ("InstructionActionCrud".equals(action)) {
	
			List<SBMessage> errorMessages = validateScreenElements();
			repaint();
			revalidate();
			// The return false below sits outside the else, but it is only reached when there are
			// errors, because the if branch has already returned.
			if (errorMessages.size() == 0)
				return true;
			else
				setMessages(errorMessages);
				return false;
			
		}
		return true;
	}

	protected List<SBMessage> validateScreenElements() {
		List<SBMessage> message = new ArrayList<SBMessage>();
		// A reason of only whitespace counts as empty. The text area exists once the constructor
		// has run.
		if (txaReason.getText().trim().equals("")){
			String[] params = new String[1];
			// The one message parameter is the localised name of the reason field.
			params[0] = Internationalizer.getInstance().retrieveValue("INIreason");
            txaReason.setInError("gERRmandatoryField", params);
            message.add(new SBMessage(SBMessage.ERROR_MESSAGE,"gERRmandatoryField",params));
		}
	   		
		return message;
	}
	/**
	 * RepairInstructionReasonPopup implementation - no data to set
	 */
	public void setInitializationDataOnScreen(Object data) {
		
	}
	
	/**
	 * RepairInstructionReasonPopup implementation - no data to fetch
	 */
	public Object fetchInitializationData() {
		
		return null;
	}
	public void initializeAndLayoutComponents() {
		
	}
}
