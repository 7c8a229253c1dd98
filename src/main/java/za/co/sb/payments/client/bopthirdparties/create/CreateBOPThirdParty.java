/*
 * Screen for entering a new BOP third party. It holds a single create panel that fills the whole
 * screen and starts that panel on a new, empty transfer object. On Save it checks the panel's
 * fields, then builds the create request from them. initializeAndLayoutComponents must run first,
 * because every other method uses the panel field it sets. Going back asks the user to confirm.
 */
package za.co.sb.payments.client.bopthirdparties.create;

import java.awt.GridLayout;
import java.util.List;

import javax.swing.JOptionPane;

import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.navigation.SBTitledMessages;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.payments.bopthirdpartyservice.to.BOPThirdPartyCRUDTO;
import za.co.sb.payments.bopthirdpartyservice.to.BOPThirdPartyTO;
import za.co.sb.payments.client.bopthirdparties.view.BOPThirdPartyCreatePanel;

/**
 * This class to add a new BOP Third Party
 * 
 * This uses a single-cell GridLayout holding the create panel
 */
public class CreateBOPThirdParty extends SBPanel implements ScreenComponent
{
	private static final long serialVersionUID = 1649770105647422745L;
	
	private static final String SAVE = "Save";

	protected String className = CreateBOPThirdParty.class.getName();

	private BOPThirdPartyCreatePanel bopThirdPartyPanel = null;
	
	public CreateBOPThirdParty() {
		super();
	}

	public void initializeAndLayoutComponents() {    	
        setLayout(new GridLayout( 1, 1 ));
        
        bopThirdPartyPanel = new BOPThirdPartyCreatePanel();
        add(bopThirdPartyPanel);

	}
	
	public Object fetchInitializationData() {		
		return null;
	}

	/**
	 * Ignores the fetched value and gives the panel a newly constructed BOPThirdPartyTO.
	 */
	public void setInitializationDataOnScreen(Object dataFromFetch) {
		bopThirdPartyPanel.setInitializationDataOnScreen(new BOPThirdPartyTO());
	}

	public void notifyAction(String actionKey) {
        if (SAVE.equals(actionKey)) {
            bopThirdPartyPanel.setupBOPThirdPartyCRUDTO();
        }		
	}
	
	/**
	 * Returns the request the panel holds, which setupBOPThirdPartyCRUDTO filled in on Save, after
	 * stamping the logged-in user's customer key on it.
	 */
	public BOPThirdPartyCRUDTO getCRUDTO() {
        BOPThirdPartyCRUDTO createdBopThirdPartyCrudto = bopThirdPartyPanel.getCRUDTO();
		createdBopThirdPartyCrudto.setCustomerKey(UserSingleton.getCustomerKey());
		return createdBopThirdPartyCrudto;
	}

	/**
	 * Validates the screen for Save events
	 * @param action - action string
	 * @return boolean
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public boolean validateScreen(String action) {
		if (SAVE.equals(action))
		{
            // Set defaults
            bopThirdPartyPanel.resetErrors();
    		List<SBTitledMessages> errorMessages = bopThirdPartyPanel.validateScreenElements();

			/*
			 *  Set the error messages
			 */
			if (errorMessages != null && !errorMessages.isEmpty()) {
				// Exactly one group holding exactly one message goes straight to the bar. One
				// group with two messages, or two groups, takes the grouped path below.
				if (errorMessages.size() == 1
						&& errorMessages.get(0).getMessages().size() == 1) {
					// display only one error on the horizontal bar
					setMessages(errorMessages.get(0).getMessages());
				} else {
					// The single parameter is the localized text for INIviewAllErrors, placed into
					// the gERRmultipleErrorsOnData message.
					String[] param = new String[1];
					param[0] = Internationalizer.getInstance().retrieveValue(
							"INIviewAllErrors");
					setMessages(errorMessages, "gERRmultipleErrorsOnData",
							param, 0, true);
					revalidate();
					repaint();
				}
				return false;
			}
			return true;
		}
		// Actions other than Save are never blocked here.
		return true;
	}

	
	/**
	 * Back event
	 * 
	 * Asks the user to confirm cancelling; returns false when the user confirms
	 */
	public boolean abortBackEvent() {			
		String[] options = { "INIyes", "INIno" };

		int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("gWRNcancel", "INIwarning", 
				JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
		// Only a yes answer returns false; any other dialog result, including no, returns true.
		if (returnValue == JOptionPane.YES_OPTION) {
			repaint();
			revalidate();
			return false;
		} else {
			return true;
		}
	}

}
