/*
 * Builds a tab of hyperlinks that each open an external system in the desktop browser through
 * single sign-on. initializeAndLayoutComponents puts a scroll pane around a hyperlink container
 * and stacks the links in a vertical inner panel. The investment reporting link is shown only when
 * the user has the permission. When a link is clicked, its listener calls performSSoRedirect,
 * which asks the flow controller for a new token, encrypts the token and user id with the returned
 * RSA key and browses to the resulting URL. Each link keeps the returned token in its own field so
 * the next click sends it as the old token.
 */
package za.co.sb.payments.client.sso;

import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BoxLayout;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

import za.co.sb.core.authentication.to.SingleSignOnTO;
import za.co.sb.core.client.authentication.AccessPermissionsSingleton;
import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.components.containers.SBHyperlinkContainer;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.containers.SSOPanel;
import za.co.sb.core.client.components.hyperlink.SBHyperLink;
import za.co.sb.core.client.components.hyperlink.SBI18NHyperLink;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;

/**
 * This panel is to be used to handle the investor services tab.
 * 
 */
public class InvestorServicePanel extends SBPanel implements ScreenComponent, SSOPanel {

	/** Serial version UID for this class */
	private static final long serialVersionUID = 1L;
	/**
	 * Created lazily by its getter; it is the view inside the scroll pane and the parent of the
	 * inner link panel.
	 */
	private SBHyperlinkContainer servicesHyperlinkPanel = null;
	/**
	 * Both links are created lazily, so code should reach them through their getters rather than
	 * these fields.
	 */
	SBI18NHyperLink investorServicesOnline = null;
	SBI18NHyperLink investmentReporting = null;
	/**
	 * Last token issued for the reporting link; it is sent as the old token id on the next request
	 * and then replaced.
	 */
	private String anovaSsotoken = null;
	/**
	 * Last token for the online link, whichever system id the constructor chose.
	 */
	private String bancsSsotoken = null;
	private String newBancsSsotoken = null;
	private static final Logger log = Logger.getLogger(InvestorServicePanel.class.getName());
	GridBagConstraints servicesConstraints;
	GridBagConstraints hyperlinkInnerConstraints;
	SBPanel hyperlinkInnerPanel;
	/**
	 * Permission name checked by hasinvestreportingFAP to decide whether the reporting link is
	 * shown.
	 */
	private static final String FAP_ANOVA = "SingleSignOnSingleSignOnInvestmentReporting";
	/**
	 * Label key and system name for the online link, fixed at construction so a subclass can
	 * change them.
	 */
	private final String investorServicesKey;
	private final String ssoSystemId;

	/**
	 * Default constructor for {@link InvestorServicePanel}
	 */
	public InvestorServicePanel() {
		this("INIinvestorServicesOnline","BANCS");
	}
	
	/**
	 * Constructor for subclasses of {@link InvestorServicePanel}
	 */
	protected InvestorServicePanel(String investorServicesKey, String ssoSystemId){
		this.investorServicesKey = investorServicesKey;
		this.ssoSystemId = ssoSystemId;
	}
	
	public List<String> getListOfURLReloadRequired() {
		return Arrays.asList("logoffpage.jsp", "ServiceLoginError.jsp", "LoginError.jsp");
	}

	/**
	 * Steps run in order: outer layout and scroll pane, then links into the inner panel, then
	 * inner panel into the container, then listeners; a second call would add all of these again.
	 */
	public void initializeAndLayoutComponents() {
		servicesConstraints = new GridBagConstraints();
		servicesConstraints.insets = new Insets(0, 10, 5, 10);
		servicesConstraints.gridx = 0;
		servicesConstraints.gridy = 0;
		servicesConstraints.ipadx = 0;
		servicesConstraints.ipady = 0;
		servicesConstraints.fill = GridBagConstraints.VERTICAL;
		servicesConstraints.weightx = 0.4;
		servicesConstraints.weighty = 0.6;
		// The scroll pane spans two rows and fills vertically, taking 0.4 of extra width and 0.6
		// of extra height.
		servicesConstraints.gridheight = 2;
		servicesConstraints.anchor = GridBagConstraints.NORTHWEST;
		setLayout(new GridBagLayout());
		setSize(new Dimension(752, 400));
		add(getScrollServicesPanel(), servicesConstraints);
		
		addHyperlinks( getInvestorServicesOnline());
		// Only the visible link depends on the permission; addActionListeners still creates the
		// reporting link and attaches its listener.
		if (hasinvestreportingFAP())
			addHyperlinks(getInvestmentReporting());

		hyperlinkInnerConstraints = new GridBagConstraints();
		hyperlinkInnerConstraints.weightx = 0.1;
		hyperlinkInnerConstraints.weighty = 0.1;
		hyperlinkInnerConstraints.insets = new Insets(18, 5, 18, 20);
		hyperlinkInnerConstraints.anchor = GridBagConstraints.NORTHWEST;
		// The inner panel sits at the top-left of the services container, with 18-pixel gaps above
		// and below.
		getServicesHyperlinkPanel().add(getHyperlinkInnerPanel(), hyperlinkInnerConstraints);
		addActionListeners();
	}

	@Override
	public Object fetchInitializationData() {
		// No data is needed, so null is passed on and setInitializationDataOnScreen only clears
		// the message.
		return null;
	}

	@Override
	public void setInitializationDataOnScreen(Object dataFromFetch) {
		resetMessage();
	}
	
	public void notifyAction(String actionKey) {
	}


	/**
	 * Horizontal scrolling is switched off, so links must fit the width; a vertical bar appears
	 * only when the links overflow.
	 */
	private JScrollPane getScrollServicesPanel() {
		JScrollPane scroller = new JScrollPane(getServicesHyperlinkPanel(), ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		scroller.setBorder(null);
		return scroller;
	}

	public SBI18NHyperLink getInvestorServicesOnline() {
		if (investorServicesOnline == null)
			investorServicesOnline = new SBI18NHyperLink(investorServicesKey);
		return investorServicesOnline;
	}
	
	public SBI18NHyperLink getInvestmentReporting() {
		if (investmentReporting == null)
			investmentReporting = new SBI18NHyperLink("INIinvReport");
		return investmentReporting;
	}

	public SBHyperlinkContainer getServicesHyperlinkPanel() {
		if (servicesHyperlinkPanel == null) {
			servicesHyperlinkPanel = new SBHyperlinkContainer("INIservices");
		}
		return servicesHyperlinkPanel;
	}

	public SBPanel getHyperlinkInnerPanel() {
		if (hyperlinkInnerPanel == null) {
			hyperlinkInnerPanel = new SBPanel();
			BoxLayout boxLayout = new BoxLayout(hyperlinkInnerPanel, BoxLayout.Y_AXIS);
			hyperlinkInnerPanel.setLayout(boxLayout);
		}
		return hyperlinkInnerPanel;
	}

	/**
	 * Every link gets the same insets and size before it is stacked in the vertical box.
	 */
	private void addHyperlinks(SBHyperLink hyperlink) {
		hyperlink.setBorderInsets(5, 5, 10, 5);
		hyperlink.setSize(20, 20);
		getHyperlinkInnerPanel().add(hyperlink);
	}

	private void addActionListeners() {

		getInvestmentReporting().addActionListener(new ThreadedActionListener() {
			
			@Override
			public Object performBackgroundTask(ThreadedActionContext actionContext) {
				// The result is stored so the next click on this link sends it as the old token.
				anovaSsotoken = performSSoRedirect("ANOVA", anovaSsotoken);
				return null;
			}
		});

		getInvestorServicesOnline().addActionListener(new ThreadedActionListener() {
			
			@Override
			public Object performBackgroundTask(ThreadedActionContext actionContext) {
				// The system id comes from the constructor, so a subclass redirects to its own
				// system but shares this token field.
				bancsSsotoken = performSSoRedirect(ssoSystemId, bancsSsotoken);
				return null;
			}
		});
	}

	/**
	 * Returns the new token id; the browser is opened as a side effect, and failures are logged,
	 * not thrown.
	 */
	private String performSSoRedirect(String systemId, String existingToken) {
		SingleSignOnTO ssoTO = new SingleSignOnTO();
		ssoTO.setNewTokenRequired(true);
		ssoTO.setExternalSystemName(systemId);
		String encryptedQueryParameters = null;
		ssoTO.setOldSSOTokenID(existingToken);

		// The request sends the system name, the old token and a new-token flag; the response
		// supplies the new token, the target URL and the armored public key.
		ssoTO = (SingleSignOnTO) FlowFactory.getInstance().getFlowController().getTO("SSOTokeninfo", ssoTO);
		String ssoTokenID = ssoTO.getNewSSOTokenID();
		String userID = UserSingleton.getPersonId();
		String sdpURL = ssoTO.getExternalSystemURL();
		String publicKeyArmored = ssoTO.getPublicKeyArmored();
		try {
			PublicKey publicKey = SSOCommonUtil.extractPublicKey(publicKeyArmored);
			encryptedQueryParameters = SSOCommonUtil.encryptUsingPublicKey(publicKey, ssoTokenID, userID);
			// Base64 text can contain '+', '/' and '=', so it is URL-encoded before it goes into
			// the query string.
			encryptedQueryParameters = URLEncoder.encode(encryptedQueryParameters, "ISO-8859-1");
		} catch (UnsupportedEncodingException unse) {
			log.log(Level.WARNING, "UnsupportedEncodingException in InvestorServicePanel", unse);
		} catch (NoSuchAlgorithmException nsae) {
			log.log(Level.WARNING, "NoSuchAlgorithmException in InvestorServicePanel", nsae);
		} catch (InvalidKeySpecException ikse) {
			log.log(Level.WARNING, "InvalidKeySpecException in InvestorServicePanel", ikse);
		}
		// The tokenId parameter carries the whole encrypted value, holding both token and user id,
		// not the bare token.
		String finalURL = sdpURL + "?tokenId=" + encryptedQueryParameters;
		// Without desktop support no browser opens, but the new token is still returned and
		// stored.
		if (Desktop.isDesktopSupported()) {
			Desktop desktop = Desktop.getDesktop();

			try {
				desktop.browse(new URI(finalURL));
			} catch (IOException ioe) {
				log.log(Level.WARNING, "IOException in InvestorServicePanel", ioe);
			} catch (URISyntaxException urle) {
				log.log(Level.WARNING, "URISyntaxException in InvestorServicePanel", urle);
			}
		}
		return ssoTokenID;
	}

	private boolean hasinvestreportingFAP() {
		return AccessPermissionsSingleton.getInstance().hasPermission(FAP_ANOVA);
	}

}
