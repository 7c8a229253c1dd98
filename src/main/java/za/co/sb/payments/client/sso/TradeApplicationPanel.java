/*
 * Embeds an external trade system in a JavaFX browser on this panel. The screen lifecycle runs
 * initializeScreen, then fetchInitializationData, then setInitializationDataOnScreen. The first
 * registers reload pages and removes any old browser when the "TRADE" status is set. The second
 * gets a new SSO token and builds the URL with the token and user id encrypted under the server's
 * RSA key. The third adds a new browser for that URL. The token field carries each issued token
 * into the next request.
 */
package za.co.sb.payments.client.sso;

import java.awt.BorderLayout;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;

import javafx.application.Platform;

import za.co.sb.core.authentication.to.SingleSignOnTO;
import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.components.containers.SBJavaFXBrowser;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.containers.SSOPanel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.ScreenComponent;

public class TradeApplicationPanel extends SBPanel implements ScreenComponent, SSOPanel {

	private static final Logger log = Logger.getLogger(TradeApplicationPanel.class.getName());
	
	/**
	 * Serial version UID for this class.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Last token issued; passed as the old token id on the next fetch.
	 */
	private String ssotoken = null;
	/**
	 * Current embedded browser; removed and replaced when the screen is set up again.
	 */
	private SBJavaFXBrowser jfxPanel;
	
	
	
	/**
	 * Used to initialize and layout components to this panel
	 */
	public void initializeAndLayoutComponents(){
		
	}

	@Override
	public void initializeScreen() {
		// Stops JavaFX from shutting down when its last window closes, so later browsers can still
		// start.
		Platform.setImplicitExit(false);
		FlowFactory.getInstance().getFlowController().setListOfURLForReload("TRADE", getListOfURLReloadRequired());

		// The same status is checked in both later steps, so with it unset no token is requested
		// and no browser is added.
		if(FlowFactory.getInstance().getFlowController().getBrowserInitStatus("TRADE")) {
			resetMessage();
			if(jfxPanel != null) {
				jfxPanel.removeAll();
				remove(jfxPanel);
			}
			setLayout(new BorderLayout());
		}
		setLayout(new BorderLayout());
	}
	
	public boolean isPanelInitialized(){
		return false;
	}
	

	@Override
	public Object fetchInitializationData() {


		if(FlowFactory.getInstance().getFlowController().getBrowserInitStatus("TRADE")) {

			
			SingleSignOnTO ssoTO = new SingleSignOnTO();
			ssoTO.setNewTokenRequired(true);
			ssoTO.setExternalSystemName("TRADE");
			ssoTO.setOldSSOTokenID(ssotoken);
			ssoTO = (SingleSignOnTO)FlowFactory.getInstance().getFlowController().getTO("SSOTokeninfo", ssoTO);
			// Saved at once, so the token is kept even if encryption or encoding fails below.
			ssotoken = ssoTO.getNewSSOTokenID();
		
			String userID = UserSingleton.getPersonId();
			String sdpURL = ssoTO.getExternalSystemURL();
			String publicKeyArmored = ssoTO.getPublicKeyArmored();
			String encryptedQueryParameters = null;
			try {
				PublicKey publicKey = SSOCommonUtil.extractPublicKey(publicKeyArmored);
				encryptedQueryParameters = SSOCommonUtil.encryptUsingPublicKey(publicKey, ssotoken, userID);
				// Base64 can contain '+', '/' and '=', so the value is URL-encoded for the query
				// string.
				encryptedQueryParameters = URLEncoder.encode(encryptedQueryParameters, "ISO-8859-1");
			} catch (UnsupportedEncodingException unse) {
				log.warning("UnsupportedEncodingException in TradeApplicationPanel.fetchInitializationData()"+ unse);
			} catch (NoSuchAlgorithmException nsae) {
				log.warning("NoSuchAlgorithmException in TradeApplicationPanel.fetchInitializationData()"+ nsae);
			} catch (InvalidKeySpecException ikse) {
				log.warning("InvalidKeySpecException in TradeApplicationPanel.fetchInitializationData()"+ ikse);
			}
			// The single tokenId parameter carries the encrypted token and user id together.
			return sdpURL + "?tokenId=" + encryptedQueryParameters;
		
		
		}
		return null;
	}

	public void setInitializationDataOnScreen(Object sdpURLAsString) {
		
		if(FlowFactory.getInstance().getFlowController().getBrowserInitStatus("TRADE")) {
			FlowFactory.getInstance().getFlowController().reInitializeBrowserPanel("TRADE", false);
			String url = (String) sdpURLAsString;
			// The URL string is the value returned by fetchInitializationData.
			jfxPanel = new SBJavaFXBrowser(url, "TRADE");
			add(jfxPanel, BorderLayout.CENTER);
		}
	}

	@Override
	public void notifyAction(String actionKey) {
	}

	@Override
	public void notifyReturn(String actionKey) {

	}

	@Override
	public List<String> getListOfURLReloadRequired() {
		// Pages registered with the flow controller in initializeScreen for this browser.
		return Arrays.asList("logout", "SYS_LogOff");
	}
	
}
