/*
 * Shows the ITMS web application in an embedded SWT browser, signed in with an encrypted SSO
 * token. The volatile reloadRequired flag ties the steps together. While it is true,
 * initializeAndLayoutComponents sets a grid-bag layout and fetchInitializationData builds the
 * tokenised URL. setInitializationDataOnScreen then clears the flag, replaces any old browser
 * canvas and loads the URL on the SWT display thread. Navigation to a logout or session-error
 * address sets the flag again, so the next round issues a new token and builds a new browser.
 * Mouse clicks in the browser start a session poll thread once at least one unit has passed since
 * the last recorded click.
 */
package za.co.sb.payments.client.sso;

import java.awt.GridBagLayout;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.logging.Logger;

import org.eclipse.swt.browser.LocationEvent;
import org.eclipse.swt.browser.LocationListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;

import za.co.sb.core.authentication.to.SingleSignOnTO;
import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBBrowserCanvas;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.containers.SSOPanel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.ScreenComponent;

/**
 * ITMSApplicationPanelSWT
 * The class will get the SSO token and append it, encrypted, to the
 * URL for ITMS to open in an SWT browser panel
 */

public class ITMSApplicationPanelSWT extends SBPanel implements ScreenComponent,SSOPanel {
	private static final Logger log = Logger.getLogger(ITMSApplicationPanelSWT.class.getName());

	private static final long serialVersionUID = 1L;
	/**
	 * Written by SWT listener callbacks and read by the screen methods on other threads, hence
	 * volatile; it starts true so the first round loads the browser.
	 */
	private volatile boolean reloadRequired = true;
    private String ssotoken = null;
	private SBBrowserCanvas browserCanvas;
	private SessionPoll sessionPoll;

	@Override
	public void initializeAndLayoutComponents() {
		if (reloadRequired) {
			this.setLayout(new GridBagLayout());
		}
	}

	@Override
	public void initializeScreen() {
	}

	@Override
	public Object fetchInitializationData() {
		if (reloadRequired) {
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
				encryptedQueryParameters = URLEncoder.encode(encryptedQueryParameters,"ISO-8859-1");
			}catch(UnsupportedEncodingException e)
			{
				log.warning("UnsupportedEncodingException in ITMSApplicationPanelSWT.fetchInitializationData()"+e);
			} catch (NoSuchAlgorithmException e) {
				log.warning("NoSuchAlgorithmException in ITMSApplicationPanelSWT.fetchInitializationData()"+e);
			} catch (InvalidKeySpecException e) {
				log.warning("InvalidKeySpecException in ITMSApplicationPanelSWT.fetchInitializationData()"+e);
			}
			return sdpURL+"?tokenId="+encryptedQueryParameters;
		}
		return null;
	}

	@Override
	public void setInitializationDataOnScreen(Object sdpURLAsString) {
		if (reloadRequired) {
			// Cleared before the browser is built, so repeated calls skip this work until a
			// listener sets the flag again.
			reloadRequired = false;
			String url = (String) sdpURLAsString;
			System.setProperty("sun.awt.xembedserver", "true");
			// Disconnects and hides the previous canvas before removing it, so only the new canvas
			// occupies cell 0,0.
			if (browserCanvas != null) {
				browserCanvas.disconnect();
				browserCanvas.setVisible(false);
				this.remove(browserCanvas);
			}

			browserCanvas = new SBBrowserCanvas();
			FluentGridBagHelper helper = new FluentGridBagHelper(this);
			// Places the canvas in the top-left cell with weights of 1.0 in both directions, so it
			// fills the whole panel.
			helper.x(0).y(0).insets(0, 0, 0, 0).anchorNW().fillBoth().weightX(1.0f).weightY(1.0f).add(browserCanvas);
			browserCanvas.initializeBrowser();

			// The SWT browser must be touched on its display thread, so the listeners and the URL
			// are set there asynchronously.
			browserCanvas.getBrowser().getDisplay().asyncExec(new Runnable() {
				@Override
				public void run() {
					browserCanvas.getBrowser().addMouseListener(new MouseListener() {
						@Override
						public void mouseUp(final MouseEvent mouseEvent) { }

						@Override
						public void mouseDown(final MouseEvent mouseEvent) {
							callRefreshCoreRouter();
						}

						@Override
						public void mouseDoubleClick(final MouseEvent mouseEvent) {
							callRefreshCoreRouter();
						}
					});

					// Mark the panel for reload when the browser reaches a logout or session error page
					browserCanvas.getBrowser().addLocationListener(new LocationListener() {

						@Override
						public void changing(LocationEvent locationEvent) {
							// Any fragment found in the target location, e.g. an address
							// containing "logout", marks the panel for reload; checking both
							// before and after the change catches either event.
							for (String reloadURLPart: getListOfURLReloadRequired()) {
								if (locationEvent.location.contains(reloadURLPart)) {
									reloadRequired = true;
								}
							}
						}

						@Override
						public void changed(LocationEvent locationEvent) {
							for (String reloadURLPart: getListOfURLReloadRequired()) {
								if (locationEvent.location.contains(reloadURLPart)) {
									reloadRequired = true;
								}
							}
						}
					});

					// Loaded only after both listeners are attached, so the first navigation is
					// already watched.
					browserCanvas.getBrowser().setUrl(url);
				}
			});

		}

	}

	/**
	 * Creates the poll lazily, starting its clock at the current time.
	 */
	private SessionPoll getSessionPoll() {
		if (sessionPoll == null) {
			log.fine("sessionPoll is null in BANCSApplicationPanel.getSessionPoll()");
			setSessionPoll(new SessionPoll(new Date()));
		}

		return sessionPoll;
	}

	private void setSessionPoll(SessionPoll sessionPoll) {
		this.sessionPoll = sessionPoll;
	}

	private void callRefreshCoreRouter() {
		SessionPoll checkSession = getSessionPoll();
		if (checkSession != null) {
			long diffInMinutes = checkSession.getTimeDiff();
			// Equivalent to diffInMinutes >= 1: a difference of 0 does nothing, while a difference
			// of 1 or 3 starts the poll on a new thread and resets the last click time to now.
			if ((diffInMinutes == 1) || (diffInMinutes > 1)) {
				log.fine("diffInMinutes inside connectServer   " + diffInMinutes);
				Thread serverThread = new Thread(getSessionPoll());
				serverThread.start();
				checkSession.setLastClickTime(new Date());
			}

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
