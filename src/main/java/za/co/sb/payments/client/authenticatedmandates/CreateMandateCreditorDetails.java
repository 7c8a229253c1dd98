/*
 * Builds a Swing panel where a user enters the creditor details of a mandate, laid out as two rows
 * of labelled inputs stacked inside this panel's grid. Each widget is created on the first call to
 * its getter and cached in a field, so initialize, reset, error clearing and disabling all work on
 * the same instances. The constructor must store the amend flag before initialize runs, because
 * the short-name field reads that flag when it is first built. Reset puts both combos back on
 * their placeholder item, blanks the four text fields and then clears their error markers.
 */
package za.co.sb.payments.client.authenticatedmandates;

import java.awt.Dimension;

import javax.swing.JComponent;

import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.field.StateAwareField;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.payments.client.mandates.MandateConstants;
import za.co.sb.payments.client.utils.MandateUtils;

public class CreateMandateCreditorDetails extends SBPanel {
	private static final long serialVersionUID = 1L;
	private StateAwareField creditorField;
	private SBLabel creditorValue;

	private SBJComboBox accountNumberCombo;
	private SBJComboBox shortNameCombo;

	private StateAwareField accountNumber;
	private SBTextField ultimateCredTextField;
	private SBTextField clientReferenceTextField;
	private StateAwareField shortNameField;
	private StateAwareField ultimateCreditorField;
	private StateAwareField clientReferenceField;
	private StateAwareField emailField;
	private SBTextField contactNumberTextField;
	private SBTextField emailTextField;
	private SBPanel contactNumberPanel;
	private SBI18NLabel contactNumberLabel;
	private SBPanel contactNumberMainPanel;
	/**
	 * Read only when the short-name field is first built, where it decides the info-icon wrapping
	 * and the minimum width.
	 */
	private boolean isAmendSelected;

	public CreateMandateCreditorDetails(boolean isAmendSelected) {
		// Set before initialize, because initialize calls getShortNameField, which reads this flag
		// once and caches the result.
		setAmendSelected(isAmendSelected);
		initialize();
	}

	/**
	 * Each call creates fresh row panels and adds the cached widgets to them again, so the
	 * constructor's call is the one that builds the layout.
	 */
	public void initialize() {

		SBPanel creditorDetailsRow1Panel = new SBPanel();

		// Row 1 holds creditor, account number, contact number and short name in that order, with
		// equal weights so they share spare width.
		FluentGridBagHelper creditorDetailsRow1Helper = new FluentGridBagHelper(creditorDetailsRow1Panel);

		// @formatter:off
		creditorDetailsRow1Helper
			.weightX(1.0f)
			.weightY(1.0f)
			.add(getCreditorField())
			.add(getAccountNumber())
			.add(getContactNumberMainPanel())
			.add(getShortNameField());
		// @formatter:on

		SBPanel creditorDetailsRow2Panel = new SBPanel();

		FluentGridBagHelper creditorDetailsRow2Helper = new FluentGridBagHelper(creditorDetailsRow2Panel);

		// @formatter:off
		creditorDetailsRow2Helper
			.weightX(1.0f)
			.weightY(1.0f)
			.add(getUltimateCreditorField())
			.add(getClientReferenceField())
			.add(getEmailField());
		// @formatter:on

		FluentGridBagHelper helper2 = new FluentGridBagHelper(this);

		// @formatter:off
		helper2
			.weightX(1.0f)
			.weightY(1.0f)
			.add(creditorDetailsRow1Panel)
			.newRow()
			.add(creditorDetailsRow2Panel);
		// @formatter:on

	}

	public void mandateCreditorDetailsReset() {
		// This works because each combo's getter adds INI_SELECT as its first item, so the
		// placeholder is always there to reselect.
		this.getAccountNumberCombo().setSelectedItem(MandateConstants.INI_SELECT);
		this.getShortNameCombo().setSelectedItem(MandateConstants.INI_SELECT);
		this.getUltimateCredTextField().setText("");
		this.getClientReferenceTextField().setText("");
		this.getContactNumberTextField().setText("");
		this.getEmailTextField().setText("");
		// Clearing errors last stops the blanked inputs from still showing markers from an earlier
		// validation.
		this.creditorDetailsResetError();
	}
	
	/**
	 * The creditor label is not touched here, because it is a disabled display value and not an
	 * input.
	 */
	public void creditorDetailsResetError() {
		this.getAccountNumberCombo().resetError();
		this.getShortNameCombo().resetError();
		this.getUltimateCredTextField().resetError();
		this.getClientReferenceTextField().resetError();
		this.getContactNumberTextField().resetError();
		this.getEmailTextField().resetError();
	}

	public StateAwareField getCreditorField() {
		if (this.creditorField == null) {
			this.creditorField = new StateAwareField("Creditor", this.getCreditorValue(), false, FillBehavior.BOTH,
					"INIcreditor");
			// Both the wrapped component and the label are disabled, so the creditor is shown but
			// can never be edited.
			this.creditorField.getComponent().setEnabled(false);
			this.getCreditorValue().setEnabled(false);

		}
		return this.creditorField;

	}

	public SBLabel getCreditorValue() {
		if (this.creditorValue == null) {
			this.creditorValue = new SBLabel();

			// The height is 22 in all four sizes, and only the width limits differ.
			this.creditorValue.setPreferredSize(new Dimension(200, 22));
			this.creditorValue.setMaximumSize(new Dimension(300, 22));
			this.creditorValue.setMinimumSize(new Dimension(230, 22));
			this.creditorValue.setSize(new Dimension(200, 22));
		}
		return this.creditorValue;
	}

	public SBJComboBox getAccountNumberCombo() {
		if (this.accountNumberCombo == null) {
			this.accountNumberCombo = new SBJComboBox();
			// The placeholder is added first, so it is the initial selection until real account
			// numbers are added by other code.
			this.accountNumberCombo.addItem(MandateConstants.INI_SELECT);
			MandateConstants.setSizeForComponents(this.accountNumberCombo);
		}
		return this.accountNumberCombo;
	}

	public StateAwareField getAccountNumber() {
		if (this.accountNumber == null) {
			this.accountNumber = new StateAwareField("AccountNumber", this.getAccountNumberCombo(), true,
					FillBehavior.BOTH, "INIcollectIntoAccountNumber");
		}
		return this.accountNumber;
	}

	public SBJComboBox getShortNameCombo() {
		if (this.shortNameCombo == null) {
			this.shortNameCombo = new SBJComboBox();
			this.shortNameCombo.addItem(MandateConstants.INI_SELECT);
			// The placeholder is selected explicitly, matching the state that
			// mandateCreditorDetailsReset restores.
			this.shortNameCombo.setSelectedItem(MandateConstants.INI_SELECT);
			MandateConstants.setSizeForComponents(this.shortNameCombo);

		}
		return this.shortNameCombo;
	}

	public StateAwareField getShortNameField() {
		if (shortNameField == null) {
			// MandateUtils receives the amend flag and the combo, and the component it returns is
			// what the field wraps, not the bare combo.
			JComponent component = MandateUtils.getInfoIconPanel(isAmendSelected(), getShortNameCombo());
			if (isAmendSelected()) {
				// Only in amend mode is the wrapper given a 230 by 27 minimum, so it cannot shrink
				// below that width in the grid.
				component.setMinimumSize(new Dimension(230, 27));
			}
			this.shortNameField = new StateAwareField("shortName", component, true, FillBehavior.BOTH,
					"INIshortName");
		}
		return this.shortNameField;
	}

	public SBTextField getUltimateCredTextField() {
		if (this.ultimateCredTextField == null) {
			this.ultimateCredTextField = new SBTextField(35);
			this.ultimateCredTextField.setPreferredSize(new Dimension(200, 22));
			this.ultimateCredTextField.setMaximumSize(new Dimension(300, 22));
			this.ultimateCredTextField.setMinimumSize(new Dimension(230, 22));
			this.ultimateCredTextField.setSize(new Dimension(200, 22));
		}
		return this.ultimateCredTextField;
	}

	public SBTextField getContactNumberTextField() {
		if (this.contactNumberTextField == null) {
			this.contactNumberTextField = new SBTextField();
			this.contactNumberTextField.setPreferredSize(new Dimension(125, 22));
			this.contactNumberTextField.setMaximumSize(new Dimension(165, 22));
			this.contactNumberTextField.setMinimumSize(new Dimension(105, 22));
			this.contactNumberTextField.setSize(new Dimension(125, 22));
			// Replacing the document makes NumberOnlyTextDocument govern what can be typed. The
			// +27 prefix is a separate label in getContactNumberPanel, so it is never part of this
			// field's text.
			this.contactNumberTextField.setDocument(new NumberOnlyTextDocument(9));

		}
		return this.contactNumberTextField;
	}

	public SBTextField getEmailTextField() {
		if (this.emailTextField == null) {

			this.emailTextField = new SBTextField(90);
			MandateConstants.setSizeForComponents(this.emailTextField);

		}
		return this.emailTextField;
	}

	public StateAwareField getUltimateCreditorField() {
		if (ultimateCreditorField == null) {
			// The text field and a warning icon share one panel, and the icon carries the
			// INIUltimateCredTooltip text key.
			SBPanel panel = new SBPanel();

			FluentGridBagHelper panelHelper = new FluentGridBagHelper(panel);

			// @formatter:off
			panelHelper
				.weightX(1.0f)
				.weightY(1.0f)
				.fillHoriz()
				.add(getUltimateCredTextField())
				.add(MandateUtils.getIconLabel("icon/defaultWarningIcon.png","INIUltimateCredTooltip",null));
			// @formatter:on
			this.ultimateCreditorField = new StateAwareField("ultimateCreditor", panel, false, FillBehavior.BOTH,
					"INIultimateCreditor");
		}
		return ultimateCreditorField;
	}

	/**
	 * Needed because the contact number is added as a plain panel, not a StateAwareField, so it
	 * must supply its own caption.
	 */
	private SBI18NLabel getContactNumberLabel() {
		if (contactNumberLabel == null) {

			contactNumberLabel = new SBI18NLabel("INIcontactNumber", true, 0);

		}
		return contactNumberLabel;
	}

	/**
	 * The caption sits on one grid row and the prefix with its number field on the next, with both
	 * filling horizontally.
	 */
	public SBPanel getContactNumberMainPanel() {
		if (contactNumberMainPanel == null) {
			contactNumberMainPanel = new SBPanel();

			FluentGridBagHelper contactNumberPanelHelper = new FluentGridBagHelper(contactNumberMainPanel);

			// @formatter:off
			contactNumberPanelHelper
				.weightX(1.0f)
				.weightY(1.0f)
				.fillHoriz()
				.add(getContactNumberLabel())
				.newRow()
				.add(getContactNumberPanel());
			// @formatter:on

		}
		return contactNumberMainPanel;
	}

	private SBPanel getContactNumberPanel() {
		if (contactNumberPanel == null) {
			contactNumberPanel = new SBPanel();
			FluentGridBagHelper helper = new FluentGridBagHelper(contactNumberPanel);
			SBLabel plus27 = new SBLabel("+27");
			// The same 40 width is used for preferred, minimum and maximum size, so the prefix
			// keeps a fixed width while the number field takes the spare room.
			int size = 40;
			plus27.setPreferredSize(new Dimension(size, 22));
			plus27.setMinimumSize(new Dimension(size, 22));
			plus27.setMaximumSize(new Dimension(size, 22));
			helper.fillHoriz().weightX(1.0f).add(plus27).add(getContactNumberTextField());
		}
		return contactNumberPanel;

	}

	public StateAwareField getEmailField() {
		if (this.emailField == null) {
			this.emailField = new StateAwareField("ultimateCreditor", this.getEmailTextField(), false, FillBehavior.BOTH,
					"INIemail");

		}
		return this.emailField;
	}

	public SBTextField getClientReferenceTextField() {
		if (this.clientReferenceTextField == null) {
			this.clientReferenceTextField = new SBTextField(35);
			MandateConstants.setSizeForComponents(this.clientReferenceTextField);
		}
		return this.clientReferenceTextField;
	}

	/**
	 * The field is built with a true flag, as the account number and short name fields are, while
	 * the creditor, ultimate creditor and email fields pass false.
	 */
	public StateAwareField getClientReferenceField() {
		if (clientReferenceField == null) {
			this.clientReferenceField = new StateAwareField("Client reference", this.getClientReferenceTextField(),
					true, FillBehavior.BOTH, "INIclientReference");
		}
		return this.clientReferenceField;
	}

	public boolean isAmendSelected() {
		return isAmendSelected;
	}

	/**
	 * Changing the flag after the short-name field has been built has no effect on it, because
	 * that field is cached.
	 */
	public void setAmendSelected(boolean isAmendSelected) {
		this.isAmendSelected = isAmendSelected;
	}

	/**
	 * Only the inner inputs are disabled, not their StateAwareField wrappers, and nothing in this
	 * class enables them again.
	 */
	public void disableComponentForRegisterMandate() {
		this.getAccountNumberCombo().setEnabled(false);
		this.getContactNumberTextField().setEnabled(false);
		this.getShortNameCombo().setEnabled(false);
		this.getUltimateCredTextField().setEnabled(false);
		this.getClientReferenceTextField().setEnabled(false);
		this.getEmailTextField().setEnabled(false);
	}
}
