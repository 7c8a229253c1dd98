/*
 * Shows an external system inside an embedded JavaFX browser on this panel. initializeScreen
 * registers the reload page list and, when the "NetPlus" browser status is set, removes the
 * previous browser. fetchInitializationData requests a new SSO token and builds the target URL
 * with the encrypted token and user id. setInitializationDataOnScreen then places a new browser
 * loaded with that URL in the centre. The token is kept so the next request sends it as the old
 * one.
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

/**
 * This class provides the SDP link to invoke NetPlus Application from B2BPayments Application.
 *
 */
public class NetPlusApplicationPanel extends SBPanel implements ScreenComponent,  SSOPanel {

	/**
	 * Serial version UID for this class.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Last token issued; sent as the old token id on the next fetch.
	 */
	private String ssotoken = null;
	/**
	 * Current embedded browser; replaced each time the screen is set up again.
	 */
	private SBJavaFXBrowser jfxPanel;

	private static final Logger log = Logger.getLogger(NetPlusApplicationPanel.class.getName());

	/**
	 * Used to initialize and layout components to this panel
	 */
	public void initializeAndLayoutComponents(){
	}

	@Override
	public void initializeScreen() {
		// Keeps the JavaFX runtime alive after its last window closes, so a browser can be created
		// again later.
		Platform.setImplicitExit(false);
		FlowFactory.getInstance().getFlowController().setListOfURLForReload("NetPlus", getListOfURLReloadRequired());

		// Only when this status is set is the old browser removed; fetchInitializationData and
		// setInitializationDataOnScreen check the same status.
		if(FlowFactory.getInstance().getFlowController().getBrowserInitStatus("NetPlus")) {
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


		// When the status is not set, null is returned and setInitializationDataOnScreen also does
		// nothing.
		if(FlowFactory.getInstance().getFlowController().getBrowserInitStatus("NetPlus")) {


			SingleSignOnTO ssoTO = new SingleSignOnTO();
			ssoTO.setNewTokenRequired(true);
			ssoTO.setExternalSystemName("NetPlus");
			ssoTO.setOldSSOTokenID(ssotoken);
			ssoTO = (SingleSignOnTO)FlowFactory.getInstance().getFlowController().getTO("SSOTokeninfo", ssoTO);
			// The token is saved before encryption, so it is kept even if building the URL fails
			// later.
			ssotoken = ssoTO.getNewSSOTokenID();

			String userID = UserSingleton.getPersonId();
			String sdpURL = ssoTO.getExternalSystemURL();
			String publicKeyArmored = ssoTO.getPublicKeyArmored();
			String encryptedQueryParameters = null;
			try {
				PublicKey publicKey = SSOCommonUtil.extractPublicKey(publicKeyArmored);
				encryptedQueryParameters = SSOCommonUtil.encryptUsingPublicKey(publicKey, ssotoken, userID);
				// URL-encoded because Base64 output can hold '+', '/' and '=' characters.
				encryptedQueryParameters = URLEncoder.encode(encryptedQueryParameters, "ISO-8859-1");
			} catch (UnsupportedEncodingException unse) {
				log.warning("UnsupportedEncodingException in TradeApplicationPanel.fetchInitializationData()"+ unse);
			} catch (NoSuchAlgorithmException nsae) {
				log.warning("NoSuchAlgorithmException in TradeApplicationPanel.fetchInitializationData()"+ nsae);
			} catch (InvalidKeySpecException ikse) {
				log.warning("InvalidKeySpecException in TradeApplicationPanel.fetchInitializationData()"+ ikse);
			}
			return sdpURL + "?tokenId=" + encryptedQueryParameters;


		}
		return null;
	}

	public void setInitializationDataOnScreen(Object sdpURLAsString) {
		if(FlowFactory.getInstance().getFlowController().getBrowserInitStatus("NetPlus")) {
			FlowFactory.getInstance().getFlowController().reInitializeBrowserPanel("NetPlus", false);
			String url = (String) sdpURLAsString;
			// The argument is the string built by fetchInitializationData.
			jfxPanel = new SBJavaFXBrowser(url, "NetPlus");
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
		// Page names given to the flow controller in initializeScreen for this browser.
		return Arrays.asList("error_500.jsp", "error_unknown.jsp", "error_404.jsp", "error_403.jsp", "SYS_LogOff", "logoutUser.action");
	}

	
}
