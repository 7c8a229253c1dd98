/*
 * Opens the GLMS web application in an embedded JavaFX browser after single sign-on.
 * fetchInitializationData asks the flow controller for a fresh SSO token and for the customer
 * record. It encrypts the token, person id and customer external id with the public key sent back
 * with the token, then appends the URL-encoded result to the external system URL.
 * setInitializationDataOnScreen turns that string into a new browser in the panel's centre, and
 * initializeScreen first removes any earlier browser. All three steps act only while the flow
 * controller's browser-init status for "GLMS" is true, and the token field carries over between
 * rounds.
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

import za.co.sb.admin.to.customer.CustomerTO;
import za.co.sb.core.authentication.to.SingleSignOnTO;
import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.components.containers.SBJavaFXBrowser;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.containers.SSOPanel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.ScreenComponent;

/**
 * GLMSApplicationPanel
 * The class gets an SSO token and the customer's external id, encrypts them with
 * the GLMS public key and appends the result to the GLMS URL opened in a browser panel.
 */
public class GLMSApplicationPanel extends SBPanel implements ScreenComponent,SSOPanel{

	/** Generated serialVersionUID */
	private static final long serialVersionUID = 1L;

	/**
	 * Last issued token, sent as the old token on the next request and then replaced by the new
	 * one; it is null before the first fetch.
	 */
	private String ssotoken = null;

	/**
	 * Browser currently shown in the panel; null until setInitializationDataOnScreen first builds
	 * one.
	 */
	private SBJavaFXBrowser jfxPanel;
	
	private static final Logger log = Logger.getLogger(GLMSApplicationPanel.class.getName());

	@Override
	public void initializeAndLayoutComponents() {
	}

	@Override
	public void initializeScreen() {
		// Keeps the JavaFX runtime alive when its last window closes, so later browser panels can
		// still be created.
		Platform.setImplicitExit(false);
		// Registers this panel's reload URL fragments with the flow controller under the same
		// "GLMS" key used by the other calls.
		FlowFactory.getInstance().getFlowController().setListOfURLForReload("GLMS", getListOfURLReloadRequired());
		if (FlowFactory.getInstance().getFlowController().getBrowserInitStatus("GLMS")) {
			resetMessage();
			if (jfxPanel != null) {
				jfxPanel.removeAll();
				remove(jfxPanel);
			}
			setLayout(new BorderLayout());
		}
		setLayout(new BorderLayout());
	}

	@Override
	public boolean isPanelInitialized() {
		return false;
	}

	@Override
	public Object fetchInitializationData() {
		if (FlowFactory.getInstance().getFlowController().getBrowserInitStatus("GLMS")) {
			SingleSignOnTO ssoTO = new SingleSignOnTO();
			CustomerTO custTO = new CustomerTO();
			custTO.setEntityKey(UserSingleton.getCustomerKey());
	
			ssoTO.setNewTokenRequired(true);
			ssoTO.setExternalSystemName("GLMS");
			ssoTO.setOldSSOTokenID(ssotoken);
	
			ssoTO = (SingleSignOnTO) FlowFactory.getInstance().getFlowController().getTO("SSOTokeninfo", ssoTO);
			custTO = (CustomerTO)  FlowFactory.getInstance().getFlowController().getTO("CustomerInfo", custTO);
	
			ssotoken = ssoTO.getNewSSOTokenID();
			
			String userID = UserSingleton.getPersonId();
			String sdpURL = ssoTO.getExternalSystemURL();
			String publicKeyArmored = ssoTO.getPublicKeyArmored();
			String encryptedQueryParameters = null;
			try{
				PublicKey publicKey =  SSOCommonUtil.extractPublicKey(publicKeyArmored);
				encryptedQueryParameters = SSOCommonUtil.encryptGLMSUsingPublicKey(publicKey, ssotoken, userID, custTO.getExternalId());
	
				// Escapes characters reserved in a query string, e.g. '+' becomes %2B and '/'
				// becomes %2F, so the value reaches GLMS intact as the tokenId parameter.
				encryptedQueryParameters = URLEncoder.encode(encryptedQueryParameters,"ISO-8859-1");
			}catch(UnsupportedEncodingException e)
			{
				log.warning("UnsupportedEncodingException in GLMSApplicationPanel.fetchInitializationData()"+e);
			} catch (NoSuchAlgorithmException e) {
				log.warning("NoSuchAlgorithmException in GLMSApplicationPanel.fetchInitializationData()"+e);
			} catch (InvalidKeySpecException e) {
				log.warning("InvalidKeySpecException in GLMSApplicationPanel.fetchInitializationData()"+e);
			}
			return sdpURL+"?tokenId="+encryptedQueryParameters;
		}
		return null;
	}

	@Override
	public void setInitializationDataOnScreen(Object sdpURLAsString) {
		if (FlowFactory.getInstance().getFlowController().getBrowserInitStatus("GLMS")) {
			FlowFactory.getInstance().getFlowController().reInitializeBrowserPanel("GLMS", false);
			String url = (String) sdpURLAsString;
			jfxPanel = new SBJavaFXBrowser(url, "GLMS");
			this.add(jfxPanel, BorderLayout.CENTER);
		}
	}

	@Override
	public void notifyAction(String actionKey) { }

	@Override
	public void notifyReturn(String actionKey) { }

	@Override
	public List<String> getListOfURLReloadRequired() {
		return (Arrays.asList("error_500.jsp", "error_unknown.jsp", "error_404.jsp", "error_403.jsp", "SYS_LogOff","logoutUser.action"));
	}
	

}
