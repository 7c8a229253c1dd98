/*
 * Builds an editable contact-details form, checks its entries and fills it from a BOPThirdPartyTO.
 * The layout is a titled inner panel with a legend and note row on top, then two rows of
 * label-above-field triplets: name, surname and fax, then tel, mobile and email. Below it, an
 * empty filler takes up any spare height. Every label and field is created lazily by its getter
 * and then reused, so initialize, validateScreenElements, resetErrors and reset all act on the
 * same instances. validateScreenElements marks fields and returns messages but never clears a
 * mark, so resetErrors is where marks are cleared.
 */
package za.co.sb.payments.client.bopthirdparties.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Box;
import javax.swing.JLabel;

import org.apache.commons.lang.StringUtils;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.regex.RegExpressions;
import za.co.sb.payments.bopthirdpartyservice.to.BOPThirdPartyTO;
import za.co.sb.payments.client.bopthirdparties.utils.UserUtilities;

public class BOPThirdPartyContactDetails extends SBPanel {

	private static final long serialVersionUID = 3325151203973589535L;
	private SBTextField bopContactNameTxt = null;
	private SBTextField bopContactSurnameTxt = null;
	private SBTextField bopFaxNumberTxt = null;
	private SBTextField bopTelNumberTxt = null;
	private SBTextField bopMobileNumberTxt = null;
	private SBTextField bopEmailAddressTxt = null;
	private SBI18NLabel bopContactNameLbl = null;
	private SBI18NLabel bopContactSurameLbl = null;
	private JLabel bopFaxNumberLbl = null;
	private JLabel bopTelNumberLbl = null;
	private JLabel bopMobileNumberLbl = null;
	private SBI18NLabel bopEmailAddressLbl = null;
	private JLabel asteriskLbl = null;
	private JLabel bopCreateNoteLbl = null;
	/**
	 * Insets are (top, left, bottom, right): labels get 5 above and nothing below, and fields get
	 * nothing above and 5 below, so each label sits tight against the field under it.
	 */
	private Insets textFieldInsets = new Insets(0, 5, 5, 10);
	private Insets labelInsets = new Insets(5, 5, 0, 10);

	private SBPanel mainPanel = new SBPanel();

	public BOPThirdPartyContactDetails() {

		initialize();
	}

	/**
	 * Lays out mainPanel's grid with the legend and note row at row 0, the first label row at 2
	 * and its fields at 3, then the second label row at 4 and its fields at 5; columns 0 to 2 hold
	 * the three fields of each row.
	 */
	private void initialize() {
		this.setLayout(new GridBagLayout());
		mainPanel.setLayout(new GridBagLayout());
		mainPanel.setBorder(new SBI18NTitledBorder("PAY_INIcontactDetailsInner"));

		// info lables
		Box box = Box.createHorizontalBox();
		// The red-asterisk legend sits on the left, and the horizontal glue pushes the note label
		// to the far right of the same row.
		box.add(getAsteriskLbl());
		box.add(Box.createHorizontalGlue());
		box.add(getBopCreateNoteLbl());
		// Gridwidth 3 makes the legend and note row span all three field columns.
		GridBagConstraints gbc = new GridBagConstraints(0, 0, 3, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, labelInsets, 0, 0);
		mainPanel.add(box, gbc);
		// This same width is passed to UserUtilities for every label and field below.
		int COMPONENT_WIDTH = 50;
		// First line
		gbc = new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, labelInsets, 0, 0);
		mainPanel.add(getBopContactNameLbl(), gbc);
		UserUtilities.setSBComponetsDimension(getBopContactNameLbl(), COMPONENT_WIDTH);

		gbc = new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, textFieldInsets, 0, 0);
		mainPanel.add(getBopContactNameTxt(), gbc);
		UserUtilities.setSBComponetsDimension(getBopContactNameTxt(), COMPONENT_WIDTH);

		gbc = new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, labelInsets, 0, 0);
		mainPanel.add(getBopContactSurnameLbl(), gbc);
		UserUtilities.setSBComponetsDimension(getBopContactSurnameLbl(), COMPONENT_WIDTH);

		gbc = new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, textFieldInsets, 0, 0);
		mainPanel.add(getBopContactSurnameTxt(), gbc);
		UserUtilities.setSBComponetsDimension(getBopContactSurnameTxt(), COMPONENT_WIDTH);

		gbc = new GridBagConstraints(2, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, labelInsets, 0, 0);
		mainPanel.add(getBopFaxNumberLbl(), gbc);
		UserUtilities.setSBComponetsDimension(getBopFaxNumberLbl(), COMPONENT_WIDTH);

		gbc = new GridBagConstraints(2, 3, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, textFieldInsets, 0, 0);
		mainPanel.add(getBopFaxNumberTxt(), gbc);
		UserUtilities.setSBComponetsDimension(getBopFaxNumberTxt(), COMPONENT_WIDTH);

		// second line
		gbc = new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, labelInsets, 0, 0);
		mainPanel.add(getBopTelNumberLbl(), gbc);
		UserUtilities.setSBComponetsDimension(getBopTelNumberLbl(), COMPONENT_WIDTH);

		gbc = new GridBagConstraints(0, 5, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, textFieldInsets, 0, 0);
		mainPanel.add(getBopTelNumberTxt(), gbc);
		UserUtilities.setSBComponetsDimension(getBopTelNumberTxt(), COMPONENT_WIDTH);

		gbc = new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, labelInsets, 0, 0);
		mainPanel.add(getBopMobileNumberLbl(), gbc);
		UserUtilities.setSBComponetsDimension(getBopMobileNumberLbl(), COMPONENT_WIDTH);

		gbc = new GridBagConstraints(1, 5, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, textFieldInsets, 0, 0);
		mainPanel.add(getBopMobileNumberTxt(), gbc);
		UserUtilities.setSBComponetsDimension(getBopMobileNumberTxt(), COMPONENT_WIDTH);

		gbc = new GridBagConstraints(2, 4, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, labelInsets, 0, 0);
		mainPanel.add(getBopEmailAddressLbl(), gbc);
		UserUtilities.setSBComponetsDimension(getBopEmailAddressLbl(), COMPONENT_WIDTH);

		gbc = new GridBagConstraints(2, 5, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, textFieldInsets, 0, 0);
		mainPanel.add(getBopEmailAddressTxt(), gbc);
		UserUtilities.setSBComponetsDimension(getBopEmailAddressTxt(), COMPONENT_WIDTH);

		// mainPanel goes into this panel's row 0 with weighty 0, so it keeps its preferred height
		// instead of growing.
		gbc = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
		this.add(mainPanel, gbc);

		// white space
		gbc = new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
		this.add(new SBLabel(""), gbc);

	}

	/**
	 * Built once, from the looked-up legend text with the red asterisk added in front by
	 * addMandatoryMarker.
	 */
	public JLabel getAsteriskLbl() {
		if (asteriskLbl == null) {
			String conditionalRemark = Internationalizer.getInstance().retrieveValue("INIhistoricalDenoted");
			asteriskLbl = new JLabel(addMandatoryMarker(conditionalRemark));

		}
		return asteriskLbl;
	}

	public JLabel getBopCreateNoteLbl() {
		if (bopCreateNoteLbl == null) {
			String notePart = Internationalizer.getInstance().retrieveValue("PAY_INIbopCreateNoteLbl");
			bopCreateNoteLbl = new JLabel(addBoldNoteMarker(notePart));

		}
		return bopCreateNoteLbl;
	}

	/**
	 * Wraps the text in HTML so the JLabel draws a red asterisk before it; for example, "Fax"
	 * becomes "<html><font color='red'>*</font> Fax</html>".
	 */
	private String addMandatoryMarker(String originalFieldName) {
		return "<html><font color='red'>*</font> " + originalFieldName + "</html>";
	}

	/**
	 * Looks up the note word and puts it in bold with a colon in front of the given text; if the
	 * lookup returns "Note" and the text is "X", the result is "<html><b>Note: </b>X</html>".
	 */
	private String addBoldNoteMarker(String originalFieldName) {
		String note = Internationalizer.getInstance().retrieveValue("PAY_INIbopNote");
		return "<html><b>" + note + ": " + "</b>" + originalFieldName + "</html>";
	}

	/**
	 * Name, surname and email use SBI18NLabel with a key and carry no asterisk; fax, tel and
	 * mobile are plain JLabels built from looked-up text so the asterisk markup can be added.
	 */
	public SBI18NLabel getBopContactNameLbl() {
		if (bopContactNameLbl == null) {
			bopContactNameLbl = new SBI18NLabel("PAY_INIbopContactNameLbl");
		}
		return bopContactNameLbl;
	}

	public SBTextField getBopContactNameTxt() {
		if (bopContactNameTxt == null) {
			bopContactNameTxt = new SBTextField(35);
		}
		return bopContactNameTxt;
	}

	public SBI18NLabel getBopContactSurnameLbl() {
		if (bopContactSurameLbl == null) {
			bopContactSurameLbl = new SBI18NLabel("PAY_INIbopContactSurameLbl");
		}
		return bopContactSurameLbl;
	}

	public SBTextField getBopContactSurnameTxt() {
		if (bopContactSurnameTxt == null) {
			bopContactSurnameTxt = new SBTextField(35);
		}
		return bopContactSurnameTxt;
	}

	/**
	 * The asterisk goes on fax, tel and mobile because validateScreenElements requires at least
	 * one of these three numbers.
	 */
	public JLabel getBopFaxNumberLbl() {
		if (bopFaxNumberLbl == null) {
			String lbltext = Internationalizer.getInstance().retrieveValue("PAY_INIbopFaxNumberLbl");
			bopFaxNumberLbl = new JLabel(addMandatoryMarker(lbltext));
		}
		return bopFaxNumberLbl;
	}

	public SBTextField getBopFaxNumberTxt() {
		if (bopFaxNumberTxt == null) {
			bopFaxNumberTxt = new SBTextField(35);
		}
		return bopFaxNumberTxt;
	}

	public JLabel getBopTelNumberLbl() {
		if (bopTelNumberLbl == null) {
			String lbltext = Internationalizer.getInstance().retrieveValue("PAY_INIbopTelNumberLbl");
			bopTelNumberLbl = new JLabel(addMandatoryMarker(lbltext));
		}
		return bopTelNumberLbl;
	}

	public SBTextField getBopTelNumberTxt() {
		if (bopTelNumberTxt == null) {
			bopTelNumberTxt = new SBTextField(35);
		}
		return bopTelNumberTxt;
	}

	public JLabel getBopMobileNumberLbl() {
		if (bopMobileNumberLbl == null) {
			String lbltext = Internationalizer.getInstance().retrieveValue("PAY_INIbopMobileNumberLbl");
			bopMobileNumberLbl = new JLabel(addMandatoryMarker(lbltext));
		}
		return bopMobileNumberLbl;
	}

	public SBTextField getBopMobileNumberTxt() {
		if (bopMobileNumberTxt == null) {
			bopMobileNumberTxt = new SBTextField(35);
		}
		return bopMobileNumberTxt;
	}

	public SBI18NLabel getBopEmailAddressLbl() {
		if (bopEmailAddressLbl == null) {
			bopEmailAddressLbl = new SBI18NLabel("PAY_INIbopEmailAddressLbl");
		}
		return bopEmailAddressLbl;
	}

	public SBTextField getBopEmailAddressTxt() {
		if (bopEmailAddressTxt == null) {
			bopEmailAddressTxt = new SBTextField(128);
		}
		return bopEmailAddressTxt;
	}

	/**
	 * Returns every error found, and an empty list means no check failed. Name and surname are
	 * passed to UserUtilities.addErrorToEmptyField with their label text as the message argument.
	 */
	public List<SBMessage> validateScreenElements() {
		List<SBMessage> messages = new ArrayList<SBMessage>();
		// Validate the contact name
		UserUtilities.addErrorToEmptyField(messages, this.getBopContactNameTxt(), new String[] { getBopContactNameLbl().getText() });
		// Validate the contact surname
		UserUtilities.addErrorToEmptyField(messages, this.getBopContactSurnameTxt(), new String[] { getBopContactSurnameLbl().getText() });

		// All three number can not be blank
		if (StringUtils.isEmpty(getBopMobileNumberTxt().getText()) && StringUtils.isEmpty(getBopFaxNumberTxt().getText()) && StringUtils.isEmpty(getBopTelNumberTxt().getText())) {
			// Reached only when all three numbers are empty, meaning null or "".
			// StringUtils.isEmpty counts a lone space as filled. All three fields are marked, but
			// only one message is added.
			getBopMobileNumberTxt().setInError("ERRmandatoryContactNumber");
			getBopFaxNumberTxt().setInError("ERRmandatoryContactNumber");
			getBopTelNumberTxt().setInError("ERRmandatoryContactNumber");
			messages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRmandatoryContactNumber"));
		}

		// Email is optional, so it is checked only when something has been typed.
		if (!StringUtils.isEmpty(getBopEmailAddressTxt().getText())) {
			int emailValid = RegExpressions.isValidEmailAddress(getBopEmailAddressTxt().getText());
			// isValidEmailAddress reports its result as an int: 1 and 2 each mark the field and
			// add their own message, and any other value adds nothing.
			if (emailValid == 1) {
				getBopEmailAddressTxt().setInError("ERRinvalidEmail");
				messages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRinvalidEmail"));
			} else if (emailValid == 2) {
				getBopEmailAddressTxt().setInError("gERRincorrectDomainLength");
				messages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRincorrectDomainLength"));
			}
		}

		return messages;
	}

	/**
	 * Clears the panel message and the marks on all six fields; validateScreenElements leaves old
	 * marks in place, so call this before validating again.
	 */
	public void resetErrors() {
		resetMessage();
		this.getBopContactNameTxt().resetError();
		this.getBopContactSurnameTxt().resetError();
		getBopMobileNumberTxt().resetError();
		getBopTelNumberTxt().resetError();
		getBopFaxNumberTxt().resetError();
		getBopEmailAddressTxt().resetError();

	}

	/**
	 * Copies the six contact values from the transfer object into the fields as they are; the
	 * object must not be null, and error marks are left unchanged.
	 */
	public void reset(BOPThirdPartyTO bopThirdPartyTO) {
		getBopContactNameTxt().setText(bopThirdPartyTO.getContactName());
		getBopContactSurnameTxt().setText(bopThirdPartyTO.getContactSurname());
		getBopMobileNumberTxt().setText(bopThirdPartyTO.getContactMobileNumber());
		getBopTelNumberTxt().setText(bopThirdPartyTO.getContactPhoneNumber());
		getBopFaxNumberTxt().setText(bopThirdPartyTO.getContactFaxNumber());
		getBopEmailAddressTxt().setText(bopThirdPartyTO.getContactEmailAddress());

	}
}
