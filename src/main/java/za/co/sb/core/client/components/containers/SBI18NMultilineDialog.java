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
import za.co.sb.core.client.components.tooltip.factory.ToolTipFactory;

/**
 * This utility class displays a dialog with a internationalizable hyperlink.
 * 
 * The main use-case for this class is for error messages. When a hyperlink is added to an error message, it
 * is usually used as a help link. For example, when a call to a web service times out it may be helpful to the
 * user to provide a link to the status page of the external system. The hyperlink text is stored in the
 * internationalization file.
 * 
 */
public class SBI18NMultilineDialog extends SBPanel {

	private String titleI18NKey = "INIblank";
	/**
	 * msgKey holds the literal message text, not a key, and is shown without any lookup.
	 */
	private String msgKey = null;
	/**
	 * param is only stored. Nothing here inserts it into the message.
	 */
	protected String param = null;

	private String hyperlinkI18NKey = "INIlbank";
	private String urlAddress;
	private SBLabel lblMessage = null;
	private SBI18NHyperLink hyperlink = null;
	private SBI18NButton btnOk = null;
	/**
	 * Extra height added per row by showDialog(int).
	 */
	private int ipad = 25;
	private Window owner;
	private SBDialog dialog = null;
	private SBLabel lblImage;

	private static final Logger log = Logger.getLogger(SBI18NMultilineDialog.class.getName());

	/**
	 * Empty constructor
	 */
	public SBI18NMultilineDialog() {
		// With the empty constructor, msgKey and urlAddress are null.
		initialize();
	}

	/**
	 * Display the message given by the <tt>msgKey</tt> parameter.
	 * 
	 * @param titleI18NKey
	 *            the key for the title of the dialog.
	 * @param msgKey
	 *            the message text to be displayed.
	 * @param hyperlinkI18NKey
	 *            the key for the hyperlink.
	 * @param urlAddress
	 *            the URL to be opened when the user clicks on
	 *            the link. This can be a http URL or a network address (mailto:email.html).
	 * @param owner
	 *            the owner of the dialog.
	 */
	public SBI18NMultilineDialog(String titleI18NKey, String msgKey, String hyperlinkI18NKey, String urlAddress,
			Window owner) {
		// Fields must be set before initialize, which reads them to build the label and hyperlink.
		this.msgKey = msgKey;
		this.hyperlinkI18NKey = hyperlinkI18NKey;
		this.urlAddress = urlAddress;
		this.owner = owner;
		this.titleI18NKey = titleI18NKey;
		this.setName("hyperlinkDialog");
		initialize();
	}

	/**
	 * Display the message given by the <tt>msgKey</tt> parameter.
	 * 
	 * @param titleI18NKey
	 *            the key for the title of the dialog.
	 * @param msgKey
	 *            the message text to be displayed.
	 * @param hyperlinkI18NKey
	 *            the key for the hyperlink.
	 * @param urlAddress
	 *            the URL to be opened when the user clicks on
	 *            the link. This can be a http URL or a network address (mailto:email.html).
	 * @param owner
	 *            the owner of the dialog.
	 * @param param
	 *            an additional parameter stored with the dialog.
	 */
	public SBI18NMultilineDialog(String titleI18NKey, String msgKey, String hyperlinkI18NKey, String urlAddress,
			Window owner, String param) {
		this.msgKey = msgKey;
		this.hyperlinkI18NKey = hyperlinkI18NKey;
		this.urlAddress = urlAddress;
		this.owner = owner;
		this.param = param;
		this.titleI18NKey = titleI18NKey;
		this.setName("hyperlinkDialog");
		initialize();
	}

	/**
	 * Shows the dialog.
	 */
	public void showDialog() {
		// A new modal dialog is built on each call and stored in dialog for the OK button.
		// setVisible blocks until the dialog is closed.
		dialog = new SBDialog(owner, titleI18NKey, Dialog.ModalityType.APPLICATION_MODAL);
		dialog.setIconImage(null);
		dialog.add(this);
		dialog.pack();
		// Width is fixed at 450 pixels, and the packed height is kept.
		dialog.setSize(450, dialog.getHeight());
		dialog.setLocationRelativeTo(this);
		dialog.setVisible(true);
	}

	/**
	 * Shows the dialog, with its height increased by <tt>count</tt> rows of padding.
	 */
	public void showDialog(int count) {
		dialog = new SBDialog(owner, titleI18NKey, Dialog.ModalityType.APPLICATION_MODAL);
		dialog.setIconImage(null);
		dialog.add(this);
		dialog.pack();
		// The packed height grows by count times ipad. For example, a packed height of 120 with
		// count 2 gives 120 + 2 * 25 = 170 pixels. A negative count shrinks the dialog.
		dialog.setSize(450, dialog.getHeight() + count * ipad);
		dialog.setLocationRelativeTo(this);
		dialog.setVisible(true);
	}

	private void initialize() {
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

		lblMessage = new SBLabel();
		lblMessage.setText(msgKey);
		lblMessage.setBackground(this.getBackground());

		lblImage = new SBLabel();
		// The icon is always the error icon.
		lblImage.setIcon(UIManager.getIcon("OptionPane.errorIcon"));

		this.setLayout(new GridBagLayout());
		this.add(lblMessage, msgConstraints);
		// The hyperlink is always added.
		this.add(getHyperlink(), hyperlinkConstraints);
		this.add(getBtnOk(), btnConstraint);
		this.add(lblImage, imageConstraint);
	}

	public String getHyperlinkI18NKey() {
		return hyperlinkI18NKey;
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
	 * The internal class which acts as the action listener for the hyperlink button.
	 * 
	 * Instances of this class are used to handle click events for the button.
	 * 
	 */
	class HyperLinkActionAdapter implements ActionListener {
		public void actionPerformed(ActionEvent event) {

			Desktop desktop = null;

			// Without Desktop support a click does nothing and nothing is logged.
			if (Desktop.isDesktopSupported()) {
				desktop = Desktop.getDesktop();
			} else {
				// not much can be done here
				return;
			}

			if (urlAddress == null) {
				return;
			}

			try {
				URI uri = null;
				// urlAddress is parsed as given. A malformed value is logged, and the click has no
				// other effect.
				uri = new URI(urlAddress);
				desktop.browse(uri);
			} catch (URISyntaxException use) {
				log.logp(Level.WARNING, SBI18NMultilineDialog.class.getName(),
						"actionPerformed(ActionEvent)",
						"URISyntaxException", use);
			} catch (IOException ex) {
				log.logp(Level.WARNING, SBI18NMultilineDialog.class.getName(),
						"actionPerformed(ActionEvent)", "IOException", ex);
			}

		}
	}

	@Override
	public JToolTip createToolTip() {
		// Tooltips on this panel come from ToolTipFactory rather than the default JToolTip.
		return new ToolTipFactory().createToolTip();
	}
}
