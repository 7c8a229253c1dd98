/*
 * Opens the ITMS web application in an embedded JavaFX browser with a single sign-on token.
 * fetchInitializationData requests a new SSO token from the flow controller and encrypts it,
 * together with the person id, using the public key sent back with the token. It URL-encodes the
 * result and appends it as tokenId to the external system URL. setInitializationDataOnScreen turns
 * that string into a browser in the panel's centre, and initializeScreen first removes the
 * previous browser. Each step runs only while the flow controller's "ITMS" browser-init status is
 * true.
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
 * ITMSApplicationPanel
 * The class will get the SSO token and append it, encrypted, to the
 * URL for ITMS to open in browser panel
 */

public class ITMSApplicationPanel extends SBPanel implements ScreenComponent,SSOPanel {
	private static final Logger log = Logger.getLogger(ITMSApplicationPanel.class.getName());

	private static final long serialVersionUID = 1L;
    /**
     * Holds the last issued token so that each new request names it as the old token; it is null
     * on the first request.
     */
    private String ssotoken = null;

	private SBJavaFXBrowser jfxPanel;

	@Override
	public void initializeAndLayoutComponents() {
	}

	@Override
	public void initializeScreen() {
		// Stops JavaFX from shutting down once no window is open, which would prevent later
		// browsers from being built.
		Platform.setImplicitExit(false);
		FlowFactory.getInstance().getFlowController().setListOfURLForReload("ITMS", getListOfURLReloadRequired());
		if (FlowFactory.getInstance().getFlowController().getBrowserInitStatus("ITMS")) {
			resetMessage();
			if (jfxPanel != null) {
				jfxPanel.removeAll();
				remove(jfxPanel);
			}
			setLayout(new BorderLayout());
		}
		// Runs on every call, so the layout is a BorderLayout even when no reinitialisation is
		// pending.
		setLayout(new BorderLayout());
	}

	@Override
	public Object fetchInitializationData() {
		if (FlowFactory.getInstance().getFlowController().getBrowserInitStatus("ITMS")) {
			SingleSignOnTO ssoTO = new SingleSignOnTO();
			ssoTO.setNewTokenRequired(true);
			ssoTO.setExternalSystemName("ITMS");
			ssoTO.setOldSSOTokenID(ssotoken);
			ssoTO = (SingleSignOnTO) FlowFactory.getInstance().getFlowController().getTO("SSOTokeninfo", ssoTO);
			ssotoken = ssoTO.getNewSSOTokenID();
			
			String userID = UserSingleton.getPersonId();
			String sdpURL = ssoTO.getExternalSystemURL();
			String publicKeyArmored = ssoTO.getPublicKeyArmored();
			String encryptedQueryParameters = null;
			try{
				PublicKey publicKey =  SSOCommonUtil.extractPublicKey(publicKeyArmored);
				encryptedQueryParameters = SSOCommonUtil.encryptUsingPublicKey(publicKey, ssotoken, userID);
				// Percent-encodes the ciphertext using ISO-8859-1 so that characters such as '+'
				// or '=' do not break the query string.
				encryptedQueryParameters = URLEncoder.encode(encryptedQueryParameters,"ISO-8859-1");
			}catch(UnsupportedEncodingException e)
			{
				log.warning("UnsupportedEncodingException in ITMSApplicationPanel.fetchInitializationData()"+e.getMessage());
			} catch (NoSuchAlgorithmException e) {
				log.warning("NoSuchAlgorithmException in ITMSApplicationPanel.fetchInitializationData()"+e.getMessage());
			} catch (InvalidKeySpecException e) {
				log.warning("InvalidKeySpecException in ITMSApplicationPanel.fetchInitializationData()"+e.getMessage());
			}
			// If one of the caught exceptions occurred, a warning has been logged and this still
			// returns a URL built from the current value of the parameter.
			return sdpURL+"?tokenId="+encryptedQueryParameters;
		}
		return null;
	}

	@Override
	public void setInitializationDataOnScreen(Object sdpURLAsString) {
		if (FlowFactory.getInstance().getFlowController().getBrowserInitStatus("ITMS")) {
			FlowFactory.getInstance().getFlowController().reInitializeBrowserPanel("ITMS", false);
			String url = (String) sdpURLAsString;
			jfxPanel = new SBJavaFXBrowser(url, "ITMS");
			this.add(jfxPanel, BorderLayout.CENTER);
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
		return (Arrays.asList("logout", "ERR.INVALIDSESSION.MSG"));
	}

}
