/*
 * A panel with one internationalised label telling the user that beneficiary details are not
 * available. The label is created lazily and placed only when initializeAndLayoutComponents runs.
 * The other screen callbacks do nothing, and fetchInitializationData returns null.
 */
package za.co.sb.payments.client.instructions.view.tpp;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.navigation.ScreenComponent;

/**
 * HideBeneficiaryMsgPopup 
 * Popup telling the user that the beneficiary details are not available.
 */
@SuppressWarnings("serial")
public class HideBeneficiaryMsgPopup extends SBPanel implements ScreenComponent {
	
	private SBI18NLabel errorLbl = null;
	
	private void initialize(){
		setLayout( new GridBagLayout() );
		// Grid row 2, anchored top-left with no stretching and a 5-pixel top and left inset.
		GridBagConstraints gcErrorLbl = new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0);
		add(getErrorLbl(), gcErrorLbl);
	}
	
	/**
	 * Creates the label on first call and returns that same instance afterwards.
	 */
	public SBI18NLabel getErrorLbl() {
		if( errorLbl == null ) {
			errorLbl = new SBI18NLabel("PAY_INIbeneficiaryDetailsNotAvailable");
		}
		return errorLbl;
	}

	@Override
	public void initializeScreen() {
	}
	
	public void initializeAndLayoutComponents() {
		initialize();
	}

	@Override
	public Object fetchInitializationData() {
		return null;
	}

	public void setInitializationDataOnScreen(Object dataFromFetch) {
	}

	public void notifyAction(String actionIdentifier) {		
	}

}
