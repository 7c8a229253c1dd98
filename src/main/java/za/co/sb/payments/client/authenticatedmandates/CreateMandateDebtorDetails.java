/*
 * Builds a Swing form panel for a debtor's mandate details: name, identification, account, bank,
 * sort code, contact details, contract reference and ultimate debtor, plus account verification
 * controls. Every component is created lazily by its getter on first call and cached in a field,
 * so the layout built in initialize and the later calls to reset, clear errors, populate, format
 * or disable all act on the same instances. The constructor stores the amend flag and then calls
 * initialize, which stacks three row panels on this panel. Callers fill the form through
 * populateSelectedData or updateFormattedAccountNumber, clear it with mandateDebtorDetailsReset,
 * and lock it with disableComponentForRegisterMandate.
 */
package za.co.sb.payments.client.authenticatedmandates;

import java.awt.Dimension;

import za.co.sb.core.client.components.border.SBI18NMandatoryTitledBorder;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.field.StateAwareField;
import za.co.sb.core.client.components.hyperlink.SBI18NNavHyperLink;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.payments.client.mandates.MandateConstants;
import za.co.sb.payments.client.utils.MandateUtils;
import za.co.sb.payments.common.client.utils.AVSutils;
import za.co.sb.payments.to.debtors.DebtorDetailTO;
import za.co.sb.platform.accountformatter.AccountFormatterFactory;

public class CreateMandateDebtorDetails extends SBPanel {
	private static final long serialVersionUID = 1L;

	private SBTextField debtorNameTextField;
	private SBTextField accountNumberTextField;
	private SBTextField ultimateDebtorTextField;
	private SBTextField ultimateDebtorId;
	private SBJComboBox accountTypeCombo;
	private SBTextField contactNumberTextField;
	private SBI18NLabel contactNumberLabel;
	private SBPanel contactNumberMainPanel;
	private SBTextField mobileNumberTextField;
	private SBTextField sortCodeTextField;
	private SBTextField emailAddressTextField;
	private SBJComboBox identificationTypeCombo;
	private SBTextField identificationNumberTextField;
	private StateAwareField debtorNameField;
	private StateAwareField accountNumberField;
	private StateAwareField ultimateDebtorNameField;
	private SBLabel ultimateDebtorIdLabel;
	private SBPanel ultimateDebtorIdPanel;
	private StateAwareField accountTypeField;
	private StateAwareField sortCodeField;
	private StateAwareField emailAddressField;
	private SBPanel debtorIdentificationPanel;
	private StateAwareField identificationTypeField;
	private StateAwareField identificationNumberField;
	private StateAwareField bankNameField;
	private SBJComboBox bankNameCombo;
	private SBI18NLabel mobileNumberLabel;
	private SBPanel mobileNumberMainPanel;
	private SBPanel mobileNumberPanel;
	private SBPanel contactNumberPanel;
	private SBTextField contractReferenceTextField;
	private StateAwareField contractReferenceField;
	private SBNavButton verifyAccountBtn;
	private SBI18NNavHyperLink verifyAccountsHyperlink;

	public static final String FAP_VERIFY_ACCOUNTS = "CollectionsMandateVerifyAccounts";


	/**
	 * Set from the constructor argument before initialize runs; the layout code here does not read
	 * it, and it can be changed afterwards through the setter.
	 */
	private boolean isAmendSelected;

	public CreateMandateDebtorDetails(final boolean isAmendSelected) {
		this.setAmendSelected(isAmendSelected);
		initialize();
	}

	public boolean isAmendSelected() {
		return isAmendSelected;
	}

	public void setAmendSelected(final boolean isAmendSelected) {
		this.isAmendSelected = isAmendSelected;
	}

	public void initialize() {

		// Row one has the debtor name beside the bordered identification panel that holds type and
		// number.
		SBPanel row1 = new SBPanel();
		FluentGridBagHelper row1Helper = new FluentGridBagHelper(row1);
		row1Helper.weightX(1).weightY(1)

		.add(this.getDebtorNameField())

		.add(this.getDebtorIdentificationPanel());

		SBPanel row2 = new SBPanel();
		// The verify button and hyperlink are wrapped in StateAwareField with an empty key so they
		// line up in the same grid as the labelled account fields in row two.
		StateAwareField verifyAccountsButton = new StateAwareField("verifyAccountsButton", getVerifyAccountBtn(), false,
				FillBehavior.BOTH, "");
		StateAwareField verifyAccountHyperLink = new StateAwareField("verifyAccountsHyperlink",
				getVerifyAccountsHyperlink(), false, FillBehavior.BOTH, "");

		FluentGridBagHelper row2Helper = new FluentGridBagHelper(row2);
		row2Helper.weightX(1).weightY(1).add(this.getAccountNumberField()).add(this.getAccountTypeField())
				.add(this.getBankNameField()).add(this.getSortCodeField()).add(verifyAccountsButton)
				.add(verifyAccountHyperLink);

		SBPanel row3 = new SBPanel();
		FluentGridBagHelper row3Helper = new FluentGridBagHelper(row3);
		// Row three places the contact and mobile panels, which carry their own labels, beside the
		// contract reference, email and ultimate debtor fields.
		row3Helper.weightX(1).weightY(1).add(this.getContactNumberMainPanel()).add(this.getMobileNumberMainPanel())
				.add(this.getContractReferenceField()).add(this.getEmailAddressField())
				.add(this.getUltimateDebtorNameField()).add(this.getUltimateDebtorIdPanel());

		// The three rows are added to this panel, each on its own grid row, in the order name,
		// account, contact.
		FluentGridBagHelper helper3 = new FluentGridBagHelper(this);
		helper3.weightX(1).weightY(1).newRow().add(row1).newRow().add(row2).newRow().add(row3);

		// The mobile block is laid out but starts hidden, so only the contact number block shows
		// until a caller makes it visible.
		this.getMobileNumberMainPanel().setVisible(false);
	}

	/**
	 * Returns every input to its starting state: the combos go back to the same entries their
	 * getters select at creation (map key "I" for identification type, key "" for account type,
	 * INI_SELECT for bank name) and all text fields are emptied.
	 */
	public void mandateDebtorDetailsReset() {
		this.getDebtorNameTextField().setText("");
		this.getIdentificationTypeCombo().setSelectedItem(MandateConstants.getDebtorIdentificationTypeMap().get("I"));
		this.getIdentificationNumberTextField().setText("");
		this.getAccountNumberTextField().setText("");
		this.getAccountTypeCombo().setSelectedItem(MandateConstants.getDebtorAccountTypeMap().get(""));
		this.getBankNameCombo().setSelectedItem(MandateConstants.INI_SELECT);
		this.getSortCodeTextField().setText("");
		// Sort code is the only control this method re-enables; the other fields turned off by
		// disableComponentForRegisterMandate stay disabled after a reset.
		this.getSortCodeTextField().setEnabled(true);
		this.getUltimateDebtorTextField().setText("");
		this.getUltimateDebtorId().setText("");
		this.getContactNumberTextField().setText("");
		this.getMobileNumberTextField().setText("");
		this.getEmailAddressTextField().setText("");
		this.getContractReferenceTextField().setText("");
		// Clearing error marks last means no error state stays on the blanked fields.
		this.debtorDetailsResetError();

	}

	/**
	 * Calls resetError on each of the thirteen input components; the verify button and hyperlink
	 * are not touched.
	 */
	public void debtorDetailsResetError() {
		this.getDebtorNameTextField().resetError();
		this.getIdentificationTypeCombo().resetError();
		this.getIdentificationNumberTextField().resetError();
		this.getAccountNumberTextField().resetError();
		this.getAccountTypeCombo().resetError();
		this.getSortCodeTextField().resetError();
		this.getUltimateDebtorId().resetError();
		this.getUltimateDebtorTextField().resetError();
		this.getContactNumberTextField().resetError();
		this.getMobileNumberTextField().resetError();
		this.getEmailAddressTextField().resetError();
		this.getBankNameCombo().resetError();
		this.getContractReferenceTextField().resetError();
	}

	/**
	 * @return the debtorNameTextField
	 */
	public SBTextField getDebtorNameTextField() {
		// Lazy creation: the first call builds the field with 35 and applies the shared sizing,
		// and later calls return that same cached instance.
		if (debtorNameTextField == null) {
			debtorNameTextField = new SBTextField(35);
			MandateConstants.setSizeForComponents(debtorNameTextField);
		}
		return debtorNameTextField;
	}

	/**
	 *
	 * @return debtorNameField
	 */
	private StateAwareField getDebtorNameField() {
		if (debtorNameField == null) {
			// The third argument is true here and for account number, account type, bank name,
			// sort code and contract reference, and false for the other wrapped fields; the last
			// argument is the label's resource key.
			debtorNameField = new StateAwareField("Debtor name", this.getDebtorNameTextField(), true, FillBehavior.BOTH,
					"INIdebtorName");
		}

		return debtorNameField;
	}

	/**
	 * @return the accountNumberTextField
	 */
	public SBTextField getAccountNumberTextField() {
		if (accountNumberTextField == null) {
			accountNumberTextField = new SBTextField(19);

			// The document is replaced right after construction, before any text is entered, so
			// nothing typed is lost; 19 is passed both to the field and to NumberOnlyTextDocument.
			accountNumberTextField.setDocument(new NumberOnlyTextDocument(19));
			MandateConstants.setSizeForComponents(accountNumberTextField);
		}
		return accountNumberTextField;
	}

	/**
	 *
	 * @return accountNumberField
	 */
	private StateAwareField getAccountNumberField() {
		if (accountNumberField == null) {
			accountNumberField = new StateAwareField("Account number", this.getAccountNumberTextField(), true,
					FillBehavior.BOTH, "INIaccountNumber");
		}

		return accountNumberField;
	}

	/**
	 * @return the UltimateDebtorTextField
	 */
	public SBTextField getUltimateDebtorTextField() {
		if (ultimateDebtorTextField == null) {
			ultimateDebtorTextField = new SBTextField(35);
			MandateConstants.setSizeForComponents(ultimateDebtorTextField);
		}
		return ultimateDebtorTextField;
	}

	/**
	 *
	 * @return ultimateDebtorNameField
	 */
	private StateAwareField getUltimateDebtorNameField() {
		if (ultimateDebtorNameField == null) {
			ultimateDebtorNameField = new StateAwareField("Ultimate Debtor Name", this.getUltimateDebtorTextField(),
					false, FillBehavior.BOTH, "INIultimateDebtorName");
		}

		return ultimateDebtorNameField;
	}

	/**
	 * @return the UltimateDebtorId
	 */
	public SBTextField getUltimateDebtorId() {
		if (ultimateDebtorId == null) {
			// Built with 15 and placed under its own label in getUltimateDebtorIdPanel rather than
			// wrapped in a StateAwareField.
			ultimateDebtorId = new SBTextField(15);
			MandateConstants.setSizeForComponents(ultimateDebtorId);
		}
		return ultimateDebtorId;
	}

	/**
	 * @return the UltimateDebtorIdLabel
	 */
	private SBLabel getUltimateDebtorIdLabel() {
		if (ultimateDebtorIdLabel == null) {
			ultimateDebtorIdLabel = new SBI18NLabel("INIultimateDebtorId");
		}
		return ultimateDebtorIdLabel;
	}

	/**
	 *
	 * @return ultimateDebtorIdPanel
	 */
	private SBPanel getUltimateDebtorIdPanel() {
		if (ultimateDebtorIdPanel == null) {
			ultimateDebtorIdPanel = new SBPanel();
			FluentGridBagHelper ultimateDebtorIdPanellHelper = new FluentGridBagHelper(ultimateDebtorIdPanel);
			// fillHoriz with newRow puts the label on the first grid row and the text field under
			// it, stretched to the panel width.
			ultimateDebtorIdPanellHelper.weightX(1).weightY(1).fillHoriz().add(this.getUltimateDebtorIdLabel()).newRow()
					.add(this.getUltimateDebtorId());
		}

		return ultimateDebtorIdPanel;
	}

	/**
	 *
	 * @return the AccountTypeCombo
	 */
	public SBJComboBox getAccountTypeCombo() {
		if (accountTypeCombo == null) {
			accountTypeCombo = new SBJComboBox();
			// Items come from the account type map, and the initial selection is the map value
			// under key "", the same value mandateDebtorDetailsReset restores.
			MandateConstants.setMapInCombobox(accountTypeCombo, MandateConstants.getDebtorAccountTypeMap());
			accountTypeCombo.setSelectedItem(MandateConstants.getDebtorAccountTypeMap().get(""));
			MandateConstants.setSizeForComponents(accountTypeCombo);
		}
		return accountTypeCombo;
	}

	/**
	 *
	 * @return accountTypeField
	 */
	private StateAwareField getAccountTypeField() {
		if (accountTypeField == null) {
			accountTypeField = new StateAwareField("Account type", this.getAccountTypeCombo(), true, FillBehavior.BOTH,
					"INIaccountType");
		}
		return accountTypeField;
	}

	/**
	 *
	 * @return bankNameField
	 */
	private StateAwareField getBankNameField() {
		if (bankNameField == null) {
			// The combo and a warning icon (tooltip key INIBankNameTooltip) share one panel, so
			// this StateAwareField wraps the panel; enabling and error resets must therefore go
			// through getBankNameCombo, not this field.
			SBPanel panel = new SBPanel();
			FluentGridBagHelper panelHelper = new FluentGridBagHelper(panel);
			panelHelper.weightX(1).weightY(1).fillHoriz().add(this.getBankNameCombo())
					.add(MandateUtils.getIconLabel("icon/defaultWarningIcon.png", "INIBankNameTooltip", null));
			// Minimum size 240 by 27 keeps the combo and icon from being squeezed when the row
			// narrows.
			panel.setMinimumSize(new Dimension(240, 27));
			bankNameField = new StateAwareField("Bank name", panel, true, FillBehavior.BOTH, "INIbankName");
		}
		return bankNameField;
	}

	/**
	 * @return the BankName Combo
	 */
	public SBJComboBox getBankNameCombo() {
		if (bankNameCombo == null) {
			// No items are loaded into this combo anywhere in this class, unlike the account type
			// and identification type combos.
			bankNameCombo = new SBJComboBox();
			bankNameCombo.setSelectedItem(MandateConstants.INI_SELECT);
			MandateConstants.setSizeForComponents(bankNameCombo);
		}
		return bankNameCombo;
	}

	/**
	 * @return the contact number text field.
	 */
	public SBTextField getContactNumberTextField() {
		if (contactNumberTextField == null) {
			contactNumberTextField = new SBTextField();
			// Unlike most fields, this one is sized by hand: width 105 to 165 with 125 preferred,
			// height fixed at 22; the NumberOnlyTextDocument is given 9.
			contactNumberTextField.setPreferredSize(new Dimension(125, 22));
			contactNumberTextField.setMaximumSize(new Dimension(165, 22));
			contactNumberTextField.setMinimumSize(new Dimension(105, 22));
			contactNumberTextField.setSize(new Dimension(125, 22));
			contactNumberTextField.setDocument(new NumberOnlyTextDocument(9));
		}
		return contactNumberTextField;
	}

	/**
	 * @return the contactNumberLabel
	 */
	private SBI18NLabel getContactNumberLabel() {
		if (contactNumberLabel == null) {
			// Built with the resource key, true and 1, and placed above the number row in
			// getContactNumberMainPanel.
			contactNumberLabel = new SBI18NLabel("INIcontactNumber", true, 1);
		}
		return contactNumberLabel;
	}

	/**
	 * @return the contactNumberMainPanel.
	 */
	public SBPanel getContactNumberMainPanel() {

		if (contactNumberMainPanel == null) {
			contactNumberMainPanel = new SBPanel();
			FluentGridBagHelper contactNumberPanelHelper = new FluentGridBagHelper(contactNumberMainPanel);
			// Stacks the label above the panel that pairs the "+27" prefix with the number field.
			contactNumberPanelHelper.weightX(1).weightY(1).fillHoriz().add(this.getContactNumberLabel()).newRow()
					.add(this.getContactNumberPanel());
		}
		return contactNumberMainPanel;
	}

	/**
	 * @return the sortCodeTextField
	 */
	public SBTextField getSortCodeTextField() {
		if (sortCodeTextField == null) {
			// Built with 6; mandateDebtorDetailsReset re-enables this field after clearing it.
			sortCodeTextField = new SBTextField(6);
			MandateConstants.setSizeForComponents(sortCodeTextField);
		}
		return sortCodeTextField;
	}

	/**
	 *
	 * @return sortCodeField
	 */
	private StateAwareField getSortCodeField() {
		if (sortCodeField == null) {
			sortCodeField = new StateAwareField("Sort Code", this.getSortCodeTextField(), true, FillBehavior.BOTH,
					"INIsortCodeNew");
		}
		return sortCodeField;
	}

	/**
	 * @return the emailAddressTextField.
	 */
	public SBTextField getEmailAddressTextField() {
		if (emailAddressTextField == null) {
			// Built with 90; its StateAwareField passes false as the third argument.
			emailAddressTextField = new SBTextField(90);
			MandateConstants.setSizeForComponents(emailAddressTextField);
		}
		return emailAddressTextField;
	}

	/**
	 *
	 * @return emailAddressField
	 */
	private StateAwareField getEmailAddressField() {
		if (emailAddressField == null) {
			emailAddressField = new StateAwareField("Email Address", this.getEmailAddressTextField(), false,
					FillBehavior.BOTH, "INIemail");
		}
		return emailAddressField;
	}

	/**
	 * @return the debtorIdentificationPanel
	 */
	private SBPanel getDebtorIdentificationPanel() {
		if (debtorIdentificationPanel == null) {
			debtorIdentificationPanel = new SBPanel();

			FluentGridBagHelper debtorIdenPanelHelper = new FluentGridBagHelper(debtorIdentificationPanel);

			// Identification type and number sit side by side inside this panel, which is itself
			// one cell of row one.
			debtorIdenPanelHelper.weightX(1).weightY(1).fillHoriz().add(this.getIdentificationTypeField())
					.add(this.getIdentificationNumberField());

			// The titled border supplies the heading for the group, which is why the two wrapped
			// fields inside pass a null name.
			debtorIdentificationPanel.setBorder(new SBI18NMandatoryTitledBorder("INIdebtorIdentification"));
		}
		return debtorIdentificationPanel;
	}

	/**
	 * @return the identificationTypeCombo
	 */
	public SBJComboBox getIdentificationTypeCombo() {
		if (identificationTypeCombo == null) {
			identificationTypeCombo = new SBJComboBox();
			MandateConstants.setMapInCombobox(identificationTypeCombo,
					MandateConstants.getDebtorIdentificationTypeMap());
			// Defaults to the map value under key "I"; mandateDebtorDetailsReset selects the same
			// entry.
			identificationTypeCombo.setSelectedItem(MandateConstants.getDebtorIdentificationTypeMap().get("I"));
			MandateConstants.setSizeForComponents(identificationTypeCombo);
		}
		return identificationTypeCombo;
	}

	/**
	 *
	 * @return identificationTypeField
	 */
	private StateAwareField getIdentificationTypeField() {
		if (identificationTypeField == null) {
			// The null name is cast to String so the call resolves to the StateAwareField
			// constructor that takes a String first.
			identificationTypeField = new StateAwareField((String) null, this.getIdentificationTypeCombo(), false,
					FillBehavior.BOTH, "INI_format_ICBF_field_IdentificationType");
		}
		return identificationTypeField;
	}

	/**
	 * @return the identificationNumberTextField
	 */
	public SBTextField getIdentificationNumberTextField() {
		if (identificationNumberTextField == null) {
			// Built with 33 and wrapped by getIdentificationNumberField with the
			// INIidentificationPassport key.
			identificationNumberTextField = new SBTextField(33);
			MandateConstants.setSizeForComponents(identificationNumberTextField);
		}
		return identificationNumberTextField;
	}

	/**
	 *
	 * @return identificationNumberField
	 */
	private StateAwareField getIdentificationNumberField() {
		if (identificationNumberField == null) {
			identificationNumberField = new StateAwareField((String) null, this.getIdentificationNumberTextField(),
					false, FillBehavior.BOTH, "INIidentificationPassport");
		}
		return identificationNumberField;
	}

	/**
	 * Copies only name, account number and branch sort code from the transfer object; all other
	 * inputs keep their current values. debtorTO must not be null, since its getters are called
	 * directly.
	 */
	public void populateSelectedData(final DebtorDetailTO debtorTO) {
		this.getDebtorNameTextField().setText(debtorTO.getCounterPartyName());
		this.getAccountNumberTextField().setText(debtorTO.getAccountNumber());
		this.getSortCodeTextField().setText(debtorTO.getBranchSortCode());

	}

	/**
	 * @return the mobileNumberTextField
	 */
	public SBTextField getMobileNumberTextField() {
		if (mobileNumberTextField == null) {
			// Sized and restricted exactly like the contact number field, so the two blocks look
			// the same when one replaces the other.
			mobileNumberTextField = new SBTextField();
			mobileNumberTextField.setPreferredSize(new Dimension(125, 22));
			mobileNumberTextField.setMaximumSize(new Dimension(165, 22));
			mobileNumberTextField.setMinimumSize(new Dimension(105, 22));
			mobileNumberTextField.setSize(new Dimension(125, 22));
			mobileNumberTextField.setDocument(new NumberOnlyTextDocument(9));
		}
		return mobileNumberTextField;
	}

	/**
	 * @return the mobileNumberLabel
	 */
	private SBI18NLabel getMobileNumberLabel() {
		if (mobileNumberLabel == null) {
			mobileNumberLabel = new SBI18NLabel("INImobileNumber", true, 1);
		}
		return mobileNumberLabel;
	}

	/**
	 * @return the mobileNumberMainPanel.
	 */
	public SBPanel getMobileNumberMainPanel() {

		if (mobileNumberMainPanel == null) {
			mobileNumberMainPanel = new SBPanel();
			FluentGridBagHelper mobileNumberPanelHelper = new FluentGridBagHelper(mobileNumberMainPanel);
			// Same label-over-row layout as the contact block; initialize hides this panel once it
			// has been added to row three.
			mobileNumberPanelHelper.weightX(1).weightY(1).fillHoriz().add(this.getMobileNumberLabel()).newRow()
					.add(this.getMobileNumberPanel());
		}
		return mobileNumberMainPanel;
	}

	/**
	 * @return the mobileNumberPanel
	 */
	private SBPanel getMobileNumberPanel() {

		if (mobileNumberPanel == null) {
			mobileNumberPanel = new SBPanel();
			FluentGridBagHelper helper = new FluentGridBagHelper(mobileNumberPanel);
			// Each panel builds its own "+27" label, because a Swing component can belong to only
			// one parent at a time and cannot be shared with the contact panel.
			SBLabel plus27 = new SBLabel("+27");
			// 40 is used as preferred, minimum and maximum width, so the prefix keeps a fixed
			// width of 40 by 22 while the number field beside it takes any extra space.
			int size = 40;
			plus27.setPreferredSize(new Dimension(size, 22));
			plus27.setMinimumSize(new Dimension(size, 22));
			plus27.setMaximumSize(new Dimension(size, 22));
			helper.fillHoriz().weightX(1).add(plus27).add(this.getMobileNumberTextField());
		}
		return mobileNumberPanel;
	}

	/**
	 * Mirror of getMobileNumberPanel: a fixed-width "+27" label followed by the contact number
	 * field, both on one grid row.
	 */
	private SBPanel getContactNumberPanel() {

		if (contactNumberPanel == null) {
			contactNumberPanel = new SBPanel();
			FluentGridBagHelper helper = new FluentGridBagHelper(contactNumberPanel);
			SBLabel plus27 = new SBLabel("+27");
			int size = 40;
			plus27.setPreferredSize(new Dimension(size, 22));
			plus27.setMinimumSize(new Dimension(size, 22));
			plus27.setMaximumSize(new Dimension(size, 22));
			helper.fillHoriz().weightX(1).add(plus27).add(this.getContactNumberTextField());
		}
		return contactNumberPanel;
	}

	/**
	 * Protected, unlike the other wrapper getters, so a subclass can replace the contract
	 * reference cell that initialize puts in row three.
	 */
	protected StateAwareField getContractReferenceField() {
		if (contractReferenceField == null) {
			contractReferenceField = new StateAwareField("Contract reference", this.getContractReferenceTextField(),
					true, FillBehavior.BOTH, "INIcontractReference");
		}
		return contractReferenceField;
	}

	/**
	 * @return the ContractReferenceTextField
	 */
	public SBTextField getContractReferenceTextField() {
		if (contractReferenceTextField == null) {
			// Built with 14; reset clears it, and disableComponentForRegisterMandate turns it off.
			contractReferenceTextField = new SBTextField(14);
			MandateConstants.setSizeForComponents(contractReferenceTextField);
		}
		return contractReferenceTextField;
	}

	public SBNavButton getVerifyAccountBtn() {
		if (verifyAccountBtn == null) {
			// The button gets the nav key "verifyAccounts" and the value returned by
			// AVSutils.getFAPS(); the hyperlink below uses the same nav key.
			verifyAccountBtn = new SBNavButton("verifyAccounts", "INIverifyAccount", AVSutils.getFAPS());
		}
		return verifyAccountBtn;
	}

	public SBI18NNavHyperLink getVerifyAccountsHyperlink() {
		if (verifyAccountsHyperlink == null) {
			verifyAccountsHyperlink = new SBI18NNavHyperLink("INIviewVerifiedAccount", "verifyAccounts");
			// The hyperlink starts disabled, and nothing in this class enables it later.
			verifyAccountsHyperlink.setEnabled(false);
		}
		return verifyAccountsHyperlink;
	}


	/**
	 * Looks up a formatter by the BIC, formats the account with the sort code, and overwrites the
	 * account number field with the result.
	 */
	public void updateFormattedAccountNumber(String bic, String sortCode,
			String account) {
		String formattedAccountNumber = AccountFormatterFactory
				.getInstance().getAccountFormatter(bic)
				.getAccountNo(account, sortCode);
		// setText inserts through the NumberOnlyTextDocument installed in
		// getAccountNumberTextField, so the formatted value goes through that document before it
		// is shown.
		getAccountNumberTextField().setText(formattedAccountNumber);

	}

	/**
	 * Makes the form read-only: disables the thirteen inputs and the verify button, but not the
	 * hyperlink. A later reset re-enables only the sort code field.
	 */
	public void disableComponentForRegisterMandate() {
		getDebtorNameTextField().setEnabled(false);
		getIdentificationTypeCombo().setEnabled(false);
		getIdentificationNumberTextField().setEnabled(false);
		getAccountNumberTextField().setEnabled(false);
		getAccountTypeCombo().setEnabled(false);
		getBankNameCombo().setEnabled(false);
		getSortCodeTextField().setEnabled(false);
		getVerifyAccountBtn().setEnabled(false);
		getUltimateDebtorTextField().setEnabled(false);
		getUltimateDebtorId().setEnabled(false);
		getContactNumberTextField().setEnabled(false);
		getMobileNumberTextField().setEnabled(false);
		getEmailAddressTextField().setEnabled(false);
		getContractReferenceTextField().setEnabled(false);

	}


}
