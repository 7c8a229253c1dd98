package za.co.sb.payments.client.beneficiaries.view;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.SwingConstants;

import za.co.sb.core.client.components.button.SBButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.button.action.AbstractSBAction;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.textarea.SBScrollableTextArea;
import za.co.sb.core.client.coreexceptions.TanzaniteRuntimeException;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.payments.beneficiary.to.BeneficiaryCRUDTO;

/**
 *
 * This is the UI for the Decline Reason popup Window.
 */
public class DeclineReasonCounterPartyPopup extends SBPanel implements ScreenComponent
{

	/**
	 * The default serial version UID
	 */
	private static final long serialVersionUID = -5839580104103874931L;
	
	private SBScrollableTextArea txtReason = null;
	private SBNavButton btnCancel = null;
	protected SBButton btnSubmit =null;
	protected  SBI18NLabel lblReason = null;
	private String reasonTitle = null;
	private BeneficiaryCRUDTO beneficiaryCRUDTo;

	/**
	 * Initializes and layout screen components
	 */
	public void initializeAndLayoutComponents()
	{	
		try
		{
			initialize();			
		}
		catch(Exception e)
		{		
			// Any failure while building the popup is reported to the caller only as the
			// "ERRloadingFailure" runtime error.
			throw new TanzaniteRuntimeException("ERRloadingFailure");
		}
	}
	
	/**
	 * This will initialize and layout Decline reason popup UI.
	 */
	protected void initialize()
	{
	
		// Row 0: the label spans both columns (gridwidth 2) so it sits above the two buttons.
		GridBagConstraints gbcLabel =  new GridBagConstraints(0,0,2,1,1.0,1.0,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(10,10,0,0), 0, 0);
		GridBagConstraints gbcTxaReason = new GridBagConstraints(0,1,2,1,1.0,1.0,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(2,10,0,10), 0, 0);
		// Submit and Cancel share row 2. Submit is anchored left in column 0, Cancel right in
		// column 1.
		GridBagConstraints gbcBtnSubmit = new GridBagConstraints(0,2,1,1,1.0,1.0,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5,10,5,0), 0, 0);
		GridBagConstraints gbcBtnCancel = new GridBagConstraints(1,2,1,1,1.0,1.0,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5,0,5,10), 0, 0);
		
		setLayout(new GridBagLayout());
		
		add(getLblReason(), gbcLabel);
		add(getTxaReason(),gbcTxaReason);
		add(getBtnSubmit(),gbcBtnSubmit);
		add(getBtnCancel(),gbcBtnCancel);
	}
				
	/**
	 * @return txtReason the textarea where user can enter decline reason.
	 */
	protected SBScrollableTextArea getTxaReason()
	{
		if (txtReason ==null)
		{
			// The scroll wrapper and the inner text area are both pinned to 200x100 through size,
			// minimum, maximum and preferred size.
			txtReason =new SBScrollableTextArea(200);
			Dimension dimensions = new Dimension(200,100);
			txtReason.setSize(dimensions);
			txtReason.setMinimumSize(dimensions);
			txtReason.setMaximumSize(dimensions);
			txtReason.setPreferredSize(dimensions);		
			txtReason.getTextArea().setEditable(true);
			txtReason.getTextArea().setEnabled(true);
			txtReason.getTextArea().setSize(dimensions);
			txtReason.getTextArea().setMinimumSize(dimensions);
			txtReason.getTextArea().setMaximumSize(dimensions);
			txtReason.getTextArea().setPreferredSize(dimensions);
		}
		
		return txtReason;
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean validateScreen(String action)
	{
		// Only "Submit" is checked, so any other action, such as "Close", always passes without
		// looking at the text.
		if ("Submit".equals(action))
		{
						
			ArrayList<SBMessage> errorMessages = validateScreenElements();				
			// Relayout after validation so the error state set by setInError on the text area
			// shows at once.
			repaint();
			revalidate();
	
			// An empty list means no field failed and the action may go ahead.
			if (errorMessages.size() == 0)
				return true;
				   
		    setMessages(errorMessages);
			return false;
		}		
		
		return true;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public Object fetchInitializationData()
	{
			// No data to fetch
			return null;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public void setInitializationDataOnScreen(Object dataFromFetch)
	{
		// No data to set		
	}
	
	/**
	 * This will get the decline reason popup title set in CRUD Panel
	 */
	public String getReasonTitle() {
		return reasonTitle;
	}

	/**
	 * This will set the decline reason popup title from  CRUD Panel
	 */
	public void setReasonPopupTitle(String deleteReasonsTitle) {
		this.reasonTitle = deleteReasonsTitle;
	}
    
	/**
	 * This is where the actions on the screen is processed
	 */
	public void notifyAction(String actionKey)
	{
		// Precondition: setBeneficiaryCRUDTo must have been called first, or this throws
		// NullPointerException on "Submit".
		if ("Submit".equals(actionKey))
			beneficiaryCRUDTo.setDeclineReason(getReason());
	}
	
	/**
	 * This will get the reason label
	 */
	public SBI18NLabel getLblReason() {

		if (lblReason==null)
		{
			lblReason = new SBI18NLabel("INIreasonForDeclineLabel", true, SwingConstants.CENTER);
		}
		return lblReason;
	}
	
	/**
	 * Never fires its action itself: it hands "Submit" to the flow controller, so the key must
	 * match the "Submit" checks in validateScreen and notifyAction.
	 */
	public SBButton getBtnSubmit()
	{
		if (btnSubmit ==null)
		{
			btnSubmit = new SBButton(new AbstractSBAction("INIsubmit")
			{
				/**
				 * the default serial version UID
				 */
				private static final long serialVersionUID = 1L;
				/**
				 * This will action perform on button click
				 */
				@Override
				public void actionPerformed(ActionEvent actionEvent)
				{
					FlowFactory.getInstance().getFlowController().fireAction("Submit");			 					
				}
			});
			
		}
		return btnSubmit;
	}
	
	/**
	 * This will get the close button
	 */
	private SBNavButton getBtnCancel()
	{
		if(btnCancel==null)
			btnCancel = new SBNavButton("Close","INIcancel");
		return this.btnCancel;
	}
	
	/**
	 * Get the reason for display in the UI
	 * 
	 * @return the decline reason captured through this screen
	 */
	public String getReason() {
		// Returns the raw text with surrounding whitespace kept. Trimming is used only for the
		// empty check.
		return getTxaReason().getText();
	}
	
	/**
	 * This will validate the field to check if there is an error
	 * @return message the list of all errors
	 */
	protected ArrayList<SBMessage> validateScreenElements()
	{
		ArrayList <SBMessage>message =new ArrayList <SBMessage>();

		// Whitespace-only input counts as empty, e.g. "   " fails the same as "".
		if (getTxaReason().getText().trim().equals(""))
		{
			// The localized field name is passed as a parameter of the generic mandatory-field
			// message.
			String[] params = {Internationalizer.getInstance().retrieveValue("INIreason")};
			getTxaReason().setInError("gERRmandatoryField", params);
			message.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField", params));
		}		
		return message;		
	}

	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public AbstractCRUDTO getCRUDTO() {
		// Returns the same transfer object given to setBeneficiaryCRUDTo, or null if none was set.
		return beneficiaryCRUDTo;
	}

	public BeneficiaryCRUDTO getBeneficiaryCRUDTo() {
		return beneficiaryCRUDTo;
	}

	public void setBeneficiaryCRUDTo(BeneficiaryCRUDTO beneficiaryCRUDTo) {
		this.beneficiaryCRUDTo = beneficiaryCRUDTo;
	}
}
