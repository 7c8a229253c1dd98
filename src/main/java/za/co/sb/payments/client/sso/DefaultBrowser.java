/*
 * Provides an SSO panel and screen component that does nothing: the layout, data-setting and
 * action methods have empty bodies. Both query methods return null, so the panel supplies no
 * initialisation data and no list of reload URLs.
 */
package za.co.sb.payments.client.sso;

import java.util.List;

import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.containers.SSOPanel;
import za.co.sb.core.client.components.navigation.ScreenComponent;

/**
 * DefaultBrowser is an SSO panel whose screen methods do nothing.
 */
public class DefaultBrowser extends SBPanel implements ScreenComponent,SSOPanel{
	/**
	 * Generated serial version UID 
	 */
	private static final long serialVersionUID = 1L;


	@Override
	public List<String> getListOfURLReloadRequired() {
		return null;
	}

	@Override
	public void initializeAndLayoutComponents() {
		
	}

	@Override
	public Object fetchInitializationData() {
		return null;
	}

	@Override
	public void setInitializationDataOnScreen(Object sdpURLAsString) {
		
	}

	@Override
	public void notifyAction(String actionKey) {
		
	}

}
