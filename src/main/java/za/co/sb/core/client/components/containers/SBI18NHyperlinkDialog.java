package za.co.sb.core.client.components.containers;

import java.awt.Desktop;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JToolTip;
import javax.swing.UIManager;

import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.dialog.SBDialog;
import za.co.sb.core.client.components.hyperlink.SBI18NHyperLink;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.textarea.SBTextArea;
import za.co.sb.core.client.components.tooltip.factory.ToolTipFactory;
import za.co.sb.core.client.internationalizer.Internationalizer;

/**
 * This utility class displays a dialog with a internationalizable hyperlink.
 * 
 * The main use-case for this class is for error messages. When a hyperlink is added to an error
 * message, it is usually used as a help link. For example, when a call to a web service times out
 * it may be helpful to the user to provide a link to the status page of the external system. The
 * hyperlink text is stored in the internationalization file.
 * 
 */
public class SBI18NHyperlinkDialog extends SBPanel {

	/**
	 * Instances of this enum are used to represent the different possible icons displayed on this
	 * panel. The icons mentioned here are the ones used by JOptionPane.
	 * 
	 */
	public enum DisplayIcon {
		/**
		 * Each constant holds a UIManager key. UIManager.getIcon returns null when the current
		 * look and feel lacks that key, which leaves the image label empty.
		 */
		ERROR("OptionPane.errorIcon"), INFORMATION("OptionPane.informationIcon"), WARNING(
				"OptionPane.warningIcon");

		/**
		 * the key to look up in the UIManager.
		 */
		public String iconKey;

		DisplayIcon(String iconKey) {
			this.iconKey = iconKey;
		}
	}

	// Constant for the image to be displayed on the dialog. Default is error icon.
	private DisplayIcon displayIcon = DisplayIcon.ERROR;

	/**
	 * These defaults apply only to the empty constructor. The other constructors overwrite every
	 * key before initialize runs.
	 */
	private String titleI18NKey = "INIblank";
	private String msgI18NKey = "INIblank";
	private String hyperlinkI18NKey = "INIblank";
	private String urlAddress;
	private String param;
	private SBTextArea lblMessage = null;
	private SBI18NHyperLink hyperlink = null;
	private SBI18NButton btnOk = null;
	private Window owner;
	private SBDialog dialog = null;
	private SBLabel lblImage;
	/**
	 * Read once, in initialize. Changing it afterwards neither adds nor removes the link.
	 */
	private boolean showHyperlink = true;

	private static final Logger log = Logger.getLogger(SBI18NHyperlinkDialog.class.getName());

	/**
	 * Empty constructor
	 */
	public SBI18NHyperlinkDialog() {
		// Builds the panel from the field defaults: error icon, default keys, no parameter and a
		// null URL.
		initialize();
	}

	/**
	 * <p>
	 * Display an internationalized message related to the <tt>msgI18NKey</tt> parameter.
	 * 
	 * @param titleI18NKey
	 *            the key for the title of the dialog.
	 * @param msgI18NKey
	 *            the key for the message to be displayed.
	 * @param hyperlinkI18NKey
	 *            the key for the hyperlink.
	 * @param urlAddress
	 *            the URL to be opened when the user clicks on
	 *            the link. This can be a http URL or a network address (mailto:email.html).
	 * @param owner
	 *            the owner of the dialog.
	 */
	public SBI18NHyperlinkDialog(String titleI18NKey, String msgI18NKey, String hyperlinkI18NKey, String urlAddress,
			Window owner) {
		// No parameter is passed, so the message is looked up without substitution.
		this(titleI18NKey, msgI18NKey, hyperlinkI18NKey, urlAddress, owner, null, DisplayIcon.ERROR);
	}

	/**
	 * <p>
	 * Display an internationalized message related to the <tt>msgI18NKey</tt> parameter.
	 * 
	 * @param titleI18NKey
	 *            the key for the title of the dialog.
	 * @param msgI18NKey
	 *            the key for the message to be displayed.
	 * @param hyperlinkI18NKey
	 *            the key for the hyperlink.
	 * @param urlAddress
	 *            the URL to be opened when the user clicks on
	 *            the link. This can be a http URL or a network address (mailto:email.html).
	 * @param owner
	 *            the owner of the dialog.
	 * @param param
	 *            a single parameter that is inserted into the message.
	 */
	public SBI18NHyperlinkDialog(String titleI18NKey, String msgI18NKey, String hyperlinkI18NKey, String urlAddress,
			Window owner, String param) {
		this(titleI18NKey, msgI18NKey, hyperlinkI18NKey, urlAddress, owner, param, DisplayIcon.ERROR);
	}

	/**
	 * <p>
	 * Display an internationalized message related to the <tt>msgI18NKey</tt> parameter.
	 * 
	 * @param titleI18NKey
	 *            the key for the title of the dialog.
	 * @param msgI18NKey
	 *            the key for the message to be displayed.
	 * @param hyperlinkI18NKey
	 *            the key for the hyperlink.
	 * @param urlAddress
	 *            the URL to be opened when the user clicks on
	 *            the link. This can be a http URL or a network address (mailto:email.html).
	 * @param owner
	 *            the owner of the dialog.
	 * @param param
	 *            a single parameter that is inserted into the message.
	 * @param displayIcon
	 *            the icon (of type DisplayIcon) to be displayed on the panel.
	 */
	public SBI18NHyperlinkDialog(String titleI18NKey, String msgI18NKey, String hyperlinkI18NKey, String urlAddress,
			Window owner, String param, DisplayIcon displayIcon) {
		// The hyperlink is always shown when this constructor is used.
		this(titleI18NKey, msgI18NKey, hyperlinkI18NKey, urlAddress, owner, param, displayIcon, true);
	}

	/**
	 * <p>
	 * Display an internationalized message related to the <tt>msgI18NKey</tt> parameter.
	 * 
	 * @param titleI18NKey
	 *            the key for the title of the dialog.
	 * @param msgI18NKey
	 *            the key for the message to be displayed.
	 * @param hyperlinkI18NKey
	 *            the key for the hyperlink.
	 * @param urlAddress
	 *            the URL to be opened when the user clicks on
	 *            the link. This can be a http URL or a network address (mailto:email.html).
	 * @param owner
	 *            the owner of the dialog.
	 * @param param
	 *            a single parameter that is inserted into the message.
	 * @param displayIcon
	 *            the icon (of type DisplayIcon) to be displayed on the panel.
	 * @param showHyperlink
	 *            whether the hyperlink is added to the panel.
	 */
	public SBI18NHyperlinkDialog(String titleI18NKey, String msgI18NKey, String hyperlinkI18NKey, String urlAddress,
			Window owner, String param, DisplayIcon displayIcon, boolean showHyperlink) {
		// Every field must be assigned before initialize runs, because initialize reads them to
		// look up the message, pick the icon and decide whether to add the hyperlink.
		this.msgI18NKey = msgI18NKey;
		this.hyperlinkI18NKey = hyperlinkI18NKey;
		this.urlAddress = urlAddress;
		this.owner = owner;
		this.param = param;
		this.titleI18NKey = titleI18NKey;
		// displayIcon must not be null, since initialize reads its iconKey.
		this.displayIcon = displayIcon;
		this.showHyperlink = showHyperlink;
		this.setName("hyperlinkDialog");
		initialize();
	}

	/**
	 * Shows the dialog.
	 */
	public void showDialog() {
		// Each call builds a new modal dialog and stores it in dialog, which the OK button
		// disposes. Because the modality is APPLICATION_MODAL, setVisible blocks until the dialog
		// is closed.
		dialog = new SBDialog(owner, titleI18NKey, Dialog.ModalityType.APPLICATION_MODAL);
		dialog.setIconImage(null);
		dialog.add(this);
		dialog.pack();
		// pack sets the height from the content, then the width is fixed at 400 pixels while the
		// packed height is kept.
		dialog.setSize(400, dialog.getHeight());
		// The panel is not showing yet, so the dialog is centred on the screen.
		dialog.setLocationRelativeTo(this);
		dialog.setVisible(true);
	}

	private void initialize() {
		// Layout: row 0 holds the icon in column 0 and the message in column 1. Row 1 holds the
		// hyperlink under the message, and row 2 the OK button spanning both columns.
		GridBagConstraints btnConstraint = new GridBagConstraints();
		btnConstraint.insets = new Insets(5, 0, 5, 0);
		btnConstraint.gridy = 2;
		btnConstraint.ipadx = 0;
		btnConstraint.ipady = 0;
		btnConstraint.gridx = 0;
		// The later ipadx assignment is the one that holds, adding 25 pixels to the button's
		// width.
		btnConstraint.ipadx = 25;
		btnConstraint.gridwidth = 2;

		GridBagConstraints imageConstraint = new GridBagConstraints();
		imageConstraint.insets = new Insets(15, 15, 5, 10);
		imageConstraint.gridy = 0;
		imageConstraint.ipadx = 0;
		imageConstraint.ipady = 0;
		imageConstraint.gridx = 0;
		imageConstraint.anchor = GridBagConstraints.NORTHWEST;

		GridBagConstraints hyperlinkConstraints = new GridBagConstraints();
		hyperlinkConstraints.insets = new Insets(0, 7, 0, 10);
		hyperlinkConstraints.gridy = 1;
		hyperlinkConstraints.fill = GridBagConstraints.HORIZONTAL;
		hyperlinkConstraints.weightx = 1.0D;
		hyperlinkConstraints.anchor = GridBagConstraints.WEST;
		hyperlinkConstraints.gridx = 1;
		hyperlinkConstraints.gridwidth = 1;

		GridBagConstraints msgConstraints = new GridBagConstraints();
		msgConstraints.insets = new Insets(10, 10, 0, 10);
		msgConstraints.gridy = 0;
		msgConstraints.ipadx = 0;
		msgConstraints.ipady = 0;
		msgConstraints.fill = GridBagConstraints.HORIZONTAL;
		msgConstraints.weightx = 1.0D;
		// Only the message has vertical weight, so any extra height goes to row 0.
		msgConstraints.weighty = 1.0D;
		msgConstraints.gridx = 1;

		lblMessage = new SBTextArea();

		// A null or empty param selects the lookup without arguments. Otherwise param is passed as
		// the only argument of the message.
		if (param != null && !param.equals("")) {
			lblMessage.setText(Internationalizer.getInstance()
					.retrieveValue(msgI18NKey, new String[] {
							param
					}));
		} else {
			lblMessage.setText(Internationalizer.getInstance().retrieveValue(msgI18NKey));
		}
		// Matching the panel background and disabling editing makes the text area read like a
		// label.
		lblMessage.setBackground(this.getBackground());
		lblMessage.setEditable(false);
		lblImage = new SBLabel();
		lblImage.setIcon(UIManager.getIcon(displayIcon.iconKey));

		this.setLayout(new GridBagLayout());
		this.add(lblMessage, msgConstraints);
		// The hyperlink is created only when it is shown, so getHyperlink is never called when
		// showHyperlink is false.
		if (showHyperlink)
			this.add(getHyperlink(), hyperlinkConstraints);
		this.add(getBtnOk(), btnConstraint);
		this.add(lblImage, imageConstraint);

	}

	public String getHyperlinkI18NKey() {
		return hyperlinkI18NKey;
	}

	public String getMsgI18NKey() {
		return msgI18NKey;
	}

	public String getUrlAddress() {
		return urlAddress;
	}

	public Window getOwner() {
		return owner;
	}

	public String getTitleI18NKey() {
		return titleI18NKey;
	}

	/**
	 * Returns the hyperlink component.
	 * 
	 * @return SBI18NHyperLink
	 */
	private SBI18NHyperLink getHyperlink() {
		if (hyperlink == null) {
			hyperlink = new SBI18NHyperLink(hyperlinkI18NKey);
			hyperlink.addActionListener(new HyperLinkActionAdapter());
			hyperlink.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		}

		return hyperlink;
	}

	/**
	 * Returns the OK button component.
	 * 
	 * @return SBI18NButton
	 */
	private SBI18NButton getBtnOk() {
		if (btnOk == null) {
			btnOk = new SBI18NButton("INIok");
			btnOk.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent event) {
					// dialog is assigned only in showDialog, so the button closes the dialog from
					// the latest showDialog call.
					dialog.dispose();
				}
			});
		}

		return btnOk;
	}

	/**
	 * The internal class which acts as the action listener for the hyperlink button. Instances of
	 * this class are used to handle click events for the button.
	 * 
	 */
	class HyperLinkActionAdapter implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent event) {

			Desktop desktop = null;

			// Without Desktop support a click does nothing and nothing is logged.
			if (Desktop.isDesktopSupported()) {
				desktop = Desktop.getDesktop();
			} else {
				// not much can be done here
				return;
			}

			try {
				URI uri = null;
				// urlAddress is parsed as given. A malformed value is logged, and the click has no
				// other effect.
				uri = new URI(urlAddress);
				// browse passes the URI to the system's default handler. It throws IOException
				// when no handler is found or the handler fails to launch.
				desktop.browse(uri);
			} catch (URISyntaxException use) {
				log.logp(Level.WARNING, SBI18NHyperlinkDialog.class.getName(),
						"HyperLinkActionAdapter.actionPerformed(ActionEvent)", "URISyntaxException", use);
			} catch (IOException ex) {
				log.logp(Level.WARNING, SBI18NHyperlinkDialog.class.getName(),
						"HyperLinkActionAdapter.actionPerformed(ActionEvent)", "IOException", ex);
			}

		}
	}

	/*
	 * Getter method for the param field.
	 */
	public String getParam() {
		return param;
	}

	/*
	 * Setter method for the param field.
	 */
	public void setParam(String param) {
		// Changing param after construction does not update the message, which initialize has
		// already set.
		this.param = param;
	}

	@Override
	public JToolTip createToolTip() {
		// Tooltips on this panel come from ToolTipFactory rather than the default JToolTip.
		return new ToolTipFactory().createToolTip();
	}

}
