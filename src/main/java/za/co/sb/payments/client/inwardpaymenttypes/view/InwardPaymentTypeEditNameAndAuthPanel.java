/*
 * Builds a titled Swing panel for editing an inward payment type's name and authorisation profile.
 * It also holds two checkboxes and a status label pair that stay hidden until shown. The
 * constructor lays out lazily created components in a GridBagLayout. Callers fill the combo
 * through populateAuthProfileCombo, which always puts a "none" entry first, and read values back
 * through getNameValue, getAuthProfileKey, getAuthProfileName and the checkbox getters.
 * validateContents returns error messages and flags the name field, and reset clears the name and
 * returns the combo to its first entry.
 */
package za.co.sb.payments.client.inwardpaymenttypes.view;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.border.Border;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.checkbox.SBCheckbox;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.payments.inwardpaymenttypeservice.cva.to.AuthProfileInfoListTO;
import za.co.sb.payments.inwardpaymenttypeservice.cva.to.AuthProfileInfoTO;

public class InwardPaymentTypeEditNameAndAuthPanel extends SBPanel {
	
	private static final long serialVersionUID = 5632584550230491963L;
	private static final String INI_HIDE_BENEFICIARY = "PAY_INIinwardPaymentEnforceAuditing";
	private static final String INI_EARLY_CLEARING_VALIDATION = "PAY_INIinwardPaymentEditStatementRefence";
	private static final int AUTH_PROFILE_FIELD_WIDTH = 100;
	private static final int NAME_FIELD_WIDTH = 150;
	private static final String INI_NONE = "INInone";

	/**
	 * Transient, so it is not serialized with the panel; getTitleBorder creates it again whenever
	 * it is null.
	 */
	private transient Border titleBorder;
	private final String nameKey;
	private final String authProfileKey;
	private final String borderKey;

	private SBI18NLabel nameLbl;
	private SBTextField nameField;
	private SBI18NLabel authProfileLbl;
	private JComboBox<AuthProfileInfoTO> authProfileField;
	private SBCheckbox paymentEnforceAuditingChkBox;
	private SBI18NLabel statusLbl=null;
	private SBLabel statusTxt = null;
	private SBCheckbox editStatementRefence;

	public InwardPaymentTypeEditNameAndAuthPanel(String borderKey, String nameKey) {
		this.borderKey = borderKey;
		this.nameKey = nameKey;
		// The label key is fixed; validateContents also passes it into the missing-selection
		// message.
		this.authProfileKey = "PAY_INIauthorizationProfile";
		initialize();
	}

	private void initialize() {
		setLayout(new GridBagLayout());
		// The border is built from borderKey, so the constructor must assign borderKey before
		// initialize runs.
		setBorder(getTitleBorder());

		// The grid puts labels in row 0 and inputs in row 1: name in column 0 and auth profile in
		// column 1. The checkboxes sit in columns 4 and 5 of row 1. Columns 2 and 3 hold nothing,
		// so GridBagLayout gives them no width.
		GridBagConstraints nameLblConst = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 15, 0, 0), 0, 0);
		add(getNameLbl(), nameLblConst);
		GridBagConstraints nameFieldConst = new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(2, 15, 0, 0), 0, 0);
		add(getNameField(), nameFieldConst);

		GridBagConstraints authProfileLblConst = new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 15, 0, 0), 0, 0);
		add(getAuthProfileLbl(), authProfileLblConst);
		GridBagConstraints authProfileFieldConst = new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 15, 0, 0), 0, 0);
		add(getAuthProfileField(), authProfileFieldConst);

		GridBagConstraints enforceAuditingGBC = new GridBagConstraints(4, 1, 1, 1, 1.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 45, 0, 0), 0, 0);
		getPaymentEnforceAuditingChkBox()
				.setText(Internationalizer.getInstance().retrieveValue(INI_HIDE_BENEFICIARY));
		add(getPaymentEnforceAuditingChkBox(), enforceAuditingGBC);
		
		GridBagConstraints statementRef = new GridBagConstraints(5, 1, 1, 1, 1.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 45, 0, 0), 0, 0);
		getEditStatementRefenceCheckbox()
				.setText(Internationalizer.getInstance().retrieveValue(INI_EARLY_CLEARING_VALIDATION));
		add(getEditStatementRefenceCheckbox(), statementRef);

		
		// An empty label in column 6 fills horizontally and takes a share of the spare width
		// before the status column.
		GridBagConstraints gcFiller = new GridBagConstraints(6, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
		add(new SBLabel(), gcFiller);
		
		
		// add the status label
		GridBagConstraints statusLabel = new GridBagConstraints(7, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 20, 0, 0), 0, 0);
		add(getStatusLbl(), statusLabel);
		
		// add the status textfield
		GridBagConstraints statusText = new GridBagConstraints(7, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 0, 0), 0, 0);
		add(getStatusTxt(), statusText);
		
	}

	public String getNameValue() {
		return getNameField().getText();
	}

	public Long getAuthProfileKey() {
		// The "none" entry from populateAuthProfileCombo carries a null key, so choosing it
		// returns null.
		AuthProfileInfoTO info = (AuthProfileInfoTO)getAuthProfileField().getSelectedItem();
		return info.getAuthProfileKey();
	}

	public String getAuthProfileName() {
		AuthProfileInfoTO info = (AuthProfileInfoTO)getAuthProfileField().getSelectedItem();
		if(info != null){
			// The match with the localized none text ignores case, so any profile whose name
			// equals that text also yields null.
			if(info.getAuthProfileName().equalsIgnoreCase(Internationalizer.getInstance().retrieveValue(INI_NONE))){
				return null;
			}
			return info.getAuthProfileName();
		}
		return null;
	}

	public void reset() {
		getNameField().setText("");
		getNameField().resetError();
		// JComboBox rejects index 0 on an empty model, so the combo is only reset after it has
		// been populated.
		if(getAuthProfileField().getModel().getSize() > 0) {
			getAuthProfileField().setSelectedIndex(0);
		}
	}

	public void populateAuthProfileCombo(AuthProfileInfoListTO info, Long initialKey) {
		// The cast relies on the plain JComboBox built in getAuthProfileField, which uses a
		// DefaultComboBoxModel.
		DefaultComboBoxModel<AuthProfileInfoTO> model = (DefaultComboBoxModel<AuthProfileInfoTO>)getAuthProfileField().getModel();
		model.removeAllElements();
		AuthProfileInfoTO noneProfile = new AuthProfileInfoTO();
		noneProfile.setAuthProfileName(Internationalizer.getInstance().retrieveValue(INI_NONE));
		noneProfile.setAuthProfileKey(null);
		// The placeholder is added first to the emptied model, so DefaultComboBoxModel selects it
		// automatically. It stays selected when initialKey is null or matches nothing.
		model.addElement(noneProfile);
		AuthProfileInfoTO initial = null;
		// Sorts the caller's list in place by case-sensitive name. For example, "beta", "alpha",
		// "Alpha" becomes "Alpha", "alpha", "beta".
		Collections.sort(info.getAuthProfiles(), (AuthProfileInfoTO authPrflInfTo1, AuthProfileInfoTO authPrflInfTo2)-> authPrflInfTo1.getAuthProfileName().compareTo(authPrflInfTo2.getAuthProfileName()));
		for(AuthProfileInfoTO profile : info.getAuthProfiles()) {
			// Keys are compared as primitive longs, so separate Long instances with equal values
			// still match. If two profiles share a key, the later one in sorted order wins.
			if(initialKey != null && profile.getAuthProfileKey().longValue() == initialKey.longValue()) {
				initial = profile;
			}
			model.addElement(profile);
		}
		if(initial != null) {
			model.setSelectedItem(initial);
		}
	}
	
	public void populateNameField(String value) {
		getNameField().setText(value);
	}
	
	/**
	 * Despite the method name, this sets the paymentEnforceAuditing checkbox.
	 */
	public void populatHideBeneficiaryChkBox(boolean flag) {
		getPaymentEnforceAuditingChkBox().setSelected(flag);
	}

	public List<SBMessage> validateContents() {
		List<SBMessage> errors = new ArrayList<>();
		// Trimming makes a whitespace-only name count as missing.
		if(getNameValue().trim().equals("")) {
			errors.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField", new String[]{Internationalizer.getInstance().retrieveValue(nameKey)}));
		}
		// A name longer than 35 characters after trimming is flagged twice: once on the field
		// itself and once in the returned list. For example, a 36-character name triggers this.
		if(getNameField().getText().trim().length() > 35){

			String[] params = new String[] {
					Internationalizer.getInstance().retrieveValue("PAY_INIinwardPaymentTypeName")
			};
			getNameField().setInError("gERRcharacterExceed", params);

				errors.add(new SBMessage(SBMessage.ERROR_MESSAGE,
						"gERRcharacterExceed", params));

		}
		// After populateAuthProfileCombo the none entry is selected, so the index check only fails
		// on a combo that has never been filled.
		if(	getAuthProfileField().getSelectedIndex() < 0 ||
			getAuthProfileField().getSelectedItem().equals("")) {
			errors.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryFieldSelection", new String[]{Internationalizer.getInstance().retreiveEndorsementStatus(authProfileKey)}));
		}
		// An empty list means every check passed.
		return errors;
	}


	private SBI18NLabel getNameLbl() {
		if (nameLbl == null) {
			nameLbl = new SBI18NLabel(nameKey, true, SBI18NLabel.ICON_MANDATORY_TYPE);
		}
		return nameLbl;
	}

	/**
	 * All four size properties are set to 150x22, so the field keeps that size under the NONE fill
	 * used in initialize.
	 */
	private SBTextField getNameField() {
		if (nameField == null) {
			nameField = new SBTextField("nameTxtfield");
			nameField.setPreferredSize(new Dimension(NAME_FIELD_WIDTH, 22));
			nameField.setMaximumSize(new Dimension(NAME_FIELD_WIDTH, 22));
			nameField.setMinimumSize(new Dimension(NAME_FIELD_WIDTH, 22));
			nameField.setSize(new Dimension(NAME_FIELD_WIDTH, 22));
		}
		return nameField;
	}

	private SBI18NLabel getAuthProfileLbl() {
		if (authProfileLbl == null) {
			authProfileLbl = new SBI18NLabel(authProfileKey);
		}
		return authProfileLbl;
	}
	
	private JComboBox<AuthProfileInfoTO> getAuthProfileField(){
		if(authProfileField == null) {
			authProfileField = new JComboBox<>();
			authProfileField.setPreferredSize(new Dimension(AUTH_PROFILE_FIELD_WIDTH, 22));
			authProfileField.setMaximumSize(new Dimension(AUTH_PROFILE_FIELD_WIDTH, 22));
			authProfileField.setMinimumSize(new Dimension(AUTH_PROFILE_FIELD_WIDTH, 22));
			authProfileField.setSize(new Dimension(AUTH_PROFILE_FIELD_WIDTH, 22));
		}
		return authProfileField;
	}

	private Border getTitleBorder() {
		if (titleBorder == null) {
			titleBorder = new SBI18NTitledBorder(borderKey);
		}
		return titleBorder;
	}

	public boolean getPaymentEnforceAuditingChkBoxValue() {
		return getPaymentEnforceAuditingChkBox().isSelected();
	}

	public SBCheckbox getPaymentEnforceAuditingChkBox() {
		if (paymentEnforceAuditingChkBox == null) {
			paymentEnforceAuditingChkBox = new SBCheckbox();
			paymentEnforceAuditingChkBox.setEnabled(true);
		}
		return paymentEnforceAuditingChkBox;
	}
	
	public SBCheckbox getEditStatementRefenceCheckbox() {
		if (editStatementRefence == null) {
			editStatementRefence = new SBCheckbox();
		}
		return editStatementRefence;
	}
	
	public SBI18NLabel getStatusLbl() {
		if (statusLbl == null) {
			statusLbl = new SBI18NLabel("PAY_INIstatus");
			statusLbl.setVisible(false);
		}
		return statusLbl;
	}
	
	/**
	 * Fixed at 200x22 and hidden, so it reserves no visible space until a caller shows it.
	 */
	public SBLabel getStatusTxt() {
		if(statusTxt == null){
			statusTxt = new SBLabel();	
			Dimension d = new  Dimension(200, 22);
			statusTxt.setSize(d);
			statusTxt.setMinimumSize(d);
			statusTxt.setMaximumSize(d);
			statusTxt.setPreferredSize(d);
			statusTxt.setVisible(false);
		}
		return statusTxt;
	}
	
	public void setStatusTxt(String string){
		getStatusTxt().setText(string);
	}
}
