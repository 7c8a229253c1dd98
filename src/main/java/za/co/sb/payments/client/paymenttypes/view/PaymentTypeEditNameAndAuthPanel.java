/*
 * Builds a bordered edit panel for a payment type. It holds a name field, an authorisation profile
 * combo, and an ad hoc beneficiary checkbox that switches a limit amount and a currency combo on
 * and off. It also has pay alert, default business connect, hide beneficiary details and early
 * clearing checkboxes, plus a status label and text that start hidden. Each component is created
 * lazily by its getter, and initialize calls those getters from the constructor to place them on a
 * GridBagLayout, so later getter calls return the same instances. Callers fill the panel through
 * the populate and set methods, read it back through the value getters, and call validateContents
 * before saving.
 */
package za.co.sb.payments.client.paymenttypes.view;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.border.Border;

import za.co.sb.cashmanutils.common_utils.StringUtils;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.checkbox.SBCheckbox;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.textfield.SBAmountFormattedField;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.currency.CurrencyDetails;
import za.co.sb.payments.customerpaymenttypeservice.to.AuthProfileInfoListTO;
import za.co.sb.payments.customerpaymenttypeservice.to.AuthProfileInfoTO;

/**
 * Panel that contains a nameValue field and a authProfile field.
 * 
 * The <code>borderKey</code> specifies the border with which the panel is enclosed, ie, if the border is a 
 * TitledBorder, the value set as the border key will be used as the text key.  The <code>nameKey</code> specifies
 * the name to be used in several GUI components.
 *
 */
public class PaymentTypeEditNameAndAuthPanel extends SBPanel {
	private SBI18NLabel nameLbl;
	private SBTextField nameField;
	private SBI18NLabel authProfileLbl;
	/**
	 * Holds AuthProfileInfoTO entries only; the getters and validation cast the selected item to
	 * that type.
	 */
	private JComboBox authProfileField;
	private Border titleBorder;

	private final String nameKey;
	private final String authProfileKey;
	private final String borderKey;
	
	private final static int AUTH_PROFILE_FIELD_WIDTH = 200;
	private static final int NAME_FIELD_WIDTH = 250;

	/**
	 * Text key whose translated value names the placeholder entry that populateAuthProfileCombo
	 * puts at index 0, and that getAuthProfileName maps back to null.
	 */
	private static final String INI_NONE = "INInone";
	
	//Ad Hoc Beneficiaries
	private final static String INI_AD_HOC_BENEFICIARIES = "PAY_INIadHocBeficiaries"; 
	/**
	 * Created during initialize; the constructor and validateContents read this field directly
	 * rather than through its getter, so both rely on initialize having run.
	 */
	private SBCheckbox cbAdHocBeneficiaries;
	
	//pay alert allowed
	private SBCheckbox cbPayAlert = null;
	private final static String INI_DEFAULT_BUSINES_CONNECT = "PAY_INIdefaultBusinessConnect";
	
	private SBCheckbox defaultBusinessConnectChkBox;
	
	private SBI18NLabel statusLbl = null;
	private SBLabel statusTxt = null;
	
	private SBI18NLabel benefLimitLbl;
	private SBI18NLabel benefLimitCurrencyLbl;
	
	private SBAmountFormattedField txtAdhocBeneficiaryLimit;
	private SBJComboBox cbxAdhocBeneficiaryCurrency;
	/**
	 * Replaced with the full currency code list each time populateCurrency runs; it is only read
	 * inside that method.
	 */
	private List<String> transferCurrencyList = null;
	
	private final String benefLimKey;
	private final String benefLimCurrencyKey;
	private final int ADHOC_LIMIT_FIELD_WIDTH = 250;
	private final int ADHOC_LIMIT_CURRENCY_FIELD_WIDTH = 200;
	
	private SBCheckbox hideBeneficiaryDetailsCheckbox;
	private SBCheckbox earlyClearingValidation;
	private static final String INI_EARLY_CLEARING_VALIDATION = "PAY_INIearlyClearingValidation";
	
	/**
	 * Constructor.
	 * @param borderKey a text key for the border, must not be null
	 * @param nameKey a text key for the name, must not be null
	 */
	public PaymentTypeEditNameAndAuthPanel(String borderKey, String nameKey) {
		this.borderKey = borderKey;
		authProfileKey = "PAY_INIauthorizationProfile";
		this.nameKey = nameKey;
		benefLimKey = "PAY_INIadhocBeneficiaryLimit";
		benefLimCurrencyKey = "PAY_INIadhocBeneficiaryLimitCurrency";		
		
		initialize();
		// These calls come after initialize because the fields they touch are only created there.
		// The limit and currency inputs start disabled to match the unchecked ad hoc box.
		// populatAdHocBeneficiariesChkBox sets the box and enables these inputs to match it.
		this.cbAdHocBeneficiaries.setSelected(Boolean.FALSE);
		this.txtAdhocBeneficiaryLimit.setEnabled(Boolean.FALSE);
		this.cbxAdhocBeneficiaryCurrency.setEnabled(Boolean.FALSE);
	}
	
	private void initialize() {
		this.setLayout(new GridBagLayout());
		this.setBorder(getTitleBorder());
		
		// Arguments run gridx, gridy, gridwidth, gridheight, weightx, weighty, anchor, fill,
		// insets, ipadx, ipady; in this first pair of rows each label sits on row 0 with its input
		// directly below on row 1 of the same column.
		GridBagConstraints nameLblConst = new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 15, 0, 0), 0, 0);
		add(getNameLbl(), nameLblConst);

		GridBagConstraints nameFieldConst = new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 15, 0, 0), 0, 0);
		add(getNameField(), nameFieldConst);

		GridBagConstraints authProfileLblConst = new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 15, 0, 0), 0, 0);
		add(getAuthProfileLbl(), authProfileLblConst);

		GridBagConstraints authProfileFieldConst = new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 15, 0, 0), 0, 0);
		add(getAuthProfileField(), authProfileFieldConst);
		
		/*
		 * Ad Hoc Beneficiaries CheckBox (column 2), CounterParty Limit and CurrencyCode
		 */
		GridBagConstraints adHocBenCB_GBC = new GridBagConstraints(2, 1, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 0), 0, 0);
		// The ad hoc checkbox takes column 2 on row 1, level with the name and profile inputs,
		// with no label above it; its text is translated once here.
		this.getAdHocBeneficiariesChkBox().setText(Internationalizer.getInstance().retrieveValue(INI_AD_HOC_BENEFICIARIES));
		add(this.getAdHocBeneficiariesChkBox(), adHocBenCB_GBC);
		
		// Rows 2 and 3 repeat the label-over-input pattern for the limit in column 0 and the
		// currency in column 1; weightx and weighty of 1 let these cells share spare space, while
		// fill NONE keeps the inputs at their fixed sizes.
		GridBagConstraints benefLimLbl = new GridBagConstraints(0, 2, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 15, 0, 0), 0, 0);
		add(this.getAdhocBeneficiaryLimitLbl(), benefLimLbl);
		
		GridBagConstraints txtAdhocBeneficiaryLimitConst = new GridBagConstraints(0, 3, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 15, 0, 0), 0, 0);
		add(this.getAdhocCounterPartyLimit(), txtAdhocBeneficiaryLimitConst);
		
		GridBagConstraints benefLimCurrencyLbl = new GridBagConstraints(1, 2, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 15, 0, 0), 0, 0);
		add(this.getAdhocBeneficiaryLimitCurrencyLbl(), benefLimCurrencyLbl);
		
		GridBagConstraints benefLimCurrencyConst = new GridBagConstraints(1, 3, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 15, 0, 0), 0, 0);		
		add(this.getCbxAdhocBeneficiaryCurrency(), benefLimCurrencyConst);
		
		/**
		 * Column 3
		 * Pay Alerts Allowed Checkbox
		 */
		GridBagConstraints payAlertCB_GBC = new GridBagConstraints(3, 1, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 45, 0, 0), 0, 0);
		// Pay alert sits in column 3, row 1, with a wider left inset of 45 pixels.
		add(getPayAlertChkBox(), payAlertCB_GBC);
		
		// Default business connect goes under the ad hoc checkbox, in column 2 on row 3.
		GridBagConstraints DefBusinesConn2_GBC = new GridBagConstraints(2, 3, 1, 1, 0,0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 0), 0, 0);
		this.getDefaultBusinessConnectChkBox().setText(Internationalizer.getInstance().retrieveValue(INI_DEFAULT_BUSINES_CONNECT));
		add(getDefaultBusinessConnectChkBox(), DefBusinesConn2_GBC);
		
		// Hide beneficiary details takes column 4, row 1; early clearing validation later goes
		// below it on row 3.
		GridBagConstraints hideBeneficiaryDetailsCB_GBC = new GridBagConstraints(4, 1, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 20, 0, 0), 0, 0);
		add(getHideBeneficiaryDetailsCheckbox(), hideBeneficiaryDetailsCB_GBC);
		    
		// Status textfield label
		GridBagConstraints statusLabel = new GridBagConstraints(5, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 20, 0, 0), 0, 0);
		// Status label and text occupy column 5; both are created invisible, so this column shows
		// nothing until a caller makes them visible.
		add(getStatusLbl(), statusLabel);
		    
		// Status textfield
		GridBagConstraints statusText = new GridBagConstraints(5, 1, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 0, 0), 0, 0);
		add(getStatusTxt(), statusText);
		    
		    // Add filler to keep all components to the left of the panel
					GridBagConstraints gcFiller = new GridBagConstraints(6, 1, 1, 1, 1, 0,
					    GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
					    new Insets(0, 0, 0, 0), 0, 0);
		add(new SBLabel(), gcFiller);
		
		// This cell also has weightx 1, so spare width is split between column 4 and the filler in
		// column 6.
		GridBagConstraints earlyClearingValidation = new GridBagConstraints(4, 3, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 35, 0, 0), 0, 0);
		this.getEarlyClearingValidation().setText(Internationalizer.getInstance().retrieveValue(INI_EARLY_CLEARING_VALIDATION));
		add(this.getEarlyClearingValidation(), earlyClearingValidation);
		
	}
	
	/**
	 * Get the nameValue field value.
	 * @return the name, can be empty
	 */
	public String getNameValue() {
		// Returned as typed, untrimmed; validateContents trims it before testing for blank.
		return getNameField().getText();
	}
	
	/**
	 * Get the selected auth profile key.
	 * @return the auth profile key, can be null
	 */
	public Long getAuthProfileKey() {
		// The placeholder entry carries a null key, so choosing it returns null, while a real
		// profile returns its own key.
		AuthProfileInfoTO info = (AuthProfileInfoTO)getAuthProfileField().getSelectedItem();
		return info.getAuthProfileKey();
	}
	
	/**
	 * Get the selected auth profile name.
	 * @return the auth profile name, can be null
	 */
	public String getAuthProfileName() {
		AuthProfileInfoTO info = (AuthProfileInfoTO)getAuthProfileField().getSelectedItem();
			if(info != null) {
			// The placeholder is recognised by comparing names, ignoring case, with the translated
			// INI_NONE text, so any profile whose name matches that text also yields null.
			if (info.getAuthProfileName().equalsIgnoreCase(Internationalizer.getInstance().retrieveValue(INI_NONE))) {
				return null;
			} else {
				return info.getAuthProfileName();
			}
		}
		return null;
	}
	
	/**
	 * Reset the name field to "" and select the first entry in the auth profiles combo box.
	 */
	public void reset() {
		// Clears only the name, the profile selection and two of the checkboxes; the limit,
		// currency and other boxes keep their values.
		getNameField().setText("");
		if (getAuthProfileField().getModel().getSize() > 0) {
			// After populateAuthProfileCombo, index 0 is the placeholder entry, so this selects
			// the no-profile choice.
			getAuthProfileField().setSelectedIndex(0); 
		}
		// setSelected fires no ActionEvent, so neither checkbox listener runs here: the limit and
		// currency inputs keep their current enabled state and no warning dialog appears.
		getAdHocBeneficiariesChkBox().setSelected(false);
		getDefaultBusinessConnectChkBox().setSelected(false);
	}

	/**
	 * Populate the auth profile combo with the specified info 
	 * @param info
	 * @param initialKey
	 */
	public void populateAuthProfileCombo(AuthProfileInfoListTO info, Long initialKey) {
		// The cast holds because getAuthProfileField builds a plain JComboBox, whose default model
		// is a DefaultComboBoxModel.
		DefaultComboBoxModel model = (DefaultComboBoxModel)getAuthProfileField().getModel();
		// Clearing first lets this be called repeatedly without duplicating entries.
		model.removeAllElements();
		
		AuthProfileInfoTO noneProfile = new AuthProfileInfoTO();
		noneProfile.setAuthProfileName(Internationalizer.getInstance().retrieveValue(INI_NONE));
		noneProfile.setAuthProfileKey(null);
		// Added to an empty model, the placeholder becomes the default selection, which stays in
		// place when initialKey is null or matches no profile.
		model.addElement(noneProfile);
		
		AuthProfileInfoTO initial = null;
		// Sorts the profiles in place by name with case-sensitive String.compareTo, so uppercase
		// names come before lowercase; every name must be non-null.
		Collections.sort(info.getAuthProfiles(), new Comparator<AuthProfileInfoTO>() {
			public int compare(AuthProfileInfoTO object1, AuthProfileInfoTO object2) {
				return object1.getAuthProfileName().compareTo(object2.getAuthProfileName());
			}
		});

		for (AuthProfileInfoTO profile : info.getAuthProfiles()) {
			// Keys are compared by long value, not by Long identity. Example: profiles named B
			// (key 7) and A (key 3) with initialKey 7 give the model placeholder, A, B, with B
			// selected.
			if (initialKey != null && profile.getAuthProfileKey().longValue() == initialKey.longValue()) {
				initial = profile;
			}
			
			model.addElement(profile);
		}
		
		if (initial != null) {
			model.setSelectedItem(initial);
		}
	}
	
	/**
	 * Populate the nameValue field.
	 * @param value a name value.
	 */
	public void populateNameField(String value) {
		getNameField().setText(value);
	}
	
	/**
	 * Populate the adHocBeneficiaries checkbox.
	 * @param flag a adHocBeneficiaries value.
	 */
	public void populatAdHocBeneficiariesChkBox(boolean flag) {
		// setSelected does not trigger the checkbox's action listener, so the limit and currency
		// inputs are enabled or disabled here explicitly to match the box.
		getAdHocBeneficiariesChkBox().setSelected(flag);
		getAdhocCounterPartyLimit().setEnabled(flag);
		getCbxAdhocBeneficiaryCurrency().setEnabled(flag);
	}
	
	/**
	 * Populate the DefaultBusinessConnectCheckbox.
	 * @param flag a DefaultBusinessConnect value.
	 */
	public void populateDefaultBusinessConnectChkBox(boolean flag) {
		getDefaultBusinessConnectChkBox().setSelected(flag);
	}
	

	
	/**
	 * Validate the contents of this panel.  
	 * @return a list of SBMessages, empty if the contents are valid.
	 */
	public List<SBMessage> validateContents() {
		// Checks run independently, so one call can return several messages, one per failing
		// field.
		List<SBMessage> errors = new ArrayList<SBMessage>();
		if (getNameValue().trim().equals("")) {
			errors.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField", new String[]{Internationalizer.getInstance().retrieveValue(nameKey)}));
		}
		// A selected index of -1 means the combo is empty or nothing is selected.
		if (getAuthProfileField().getSelectedIndex() < 0 || getAuthProfileField().getSelectedItem().equals("")) {
			errors.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryFieldSelection", new String[]{Internationalizer.getInstance().retreiveEndorsementStatus(authProfileKey)}));
		}
		
		//Ad Hoc Ben Errors messages
		if(this.cbAdHocBeneficiaries.isSelected()){
			if(StringUtils.isBlank(getAdhocCounterPartyLimit().getText())){
				errors.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField", 
						new String[]{Internationalizer.getInstance().retrieveValue("PAY_INIadhocBeneficiaryLimit")}));
			}
			// Index 0 is the blank placeholder added by populateCurrency, so index -1 or 0 both
			// count as no currency. Example: with the list blank, A, B, choosing A gives index 1
			// and passes, while the blank gives 0 and fails.
			if(getCbxAdhocBeneficiaryCurrency().getSelectedIndex() <= 0 || StringUtils.isBlank(getCbxAdhocBeneficiaryCurrency().getSelectedItem().toString())){
				errors.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryFieldSelection", 
						new String[]{Internationalizer.getInstance().retrieveValue("PAY_INIadhocBeneficiaryLimitCurrency")}));
			}
					
		}
		
		return errors;
	}
	
	
	
	/*
	 * CounterParty Limit label (row 2) and field (row 3)
	 */
	private SBI18NLabel getAdhocBeneficiaryLimitLbl() {
		if(benefLimitLbl == null) {
			benefLimitLbl = new SBI18NLabel(benefLimKey, Boolean.TRUE, 0);
		}
		return benefLimitLbl;
	}
	
	public SBAmountFormattedField getAdhocCounterPartyLimit() {
		if(txtAdhocBeneficiaryLimit == null) {
			txtAdhocBeneficiaryLimit = new SBAmountFormattedField();
			// All four sizes are set to 250 by 22 so the field keeps a fixed width whatever size
			// the layout offers.
			txtAdhocBeneficiaryLimit.setSize(new Dimension(ADHOC_LIMIT_FIELD_WIDTH, 22));
			txtAdhocBeneficiaryLimit.setMinimumSize(new Dimension(ADHOC_LIMIT_FIELD_WIDTH, 22));
			txtAdhocBeneficiaryLimit.setMaximumSize(new Dimension(ADHOC_LIMIT_FIELD_WIDTH, 22));
			txtAdhocBeneficiaryLimit.setPreferredSize(new Dimension(ADHOC_LIMIT_FIELD_WIDTH, 22));
			// Input is limited to 15 characters.
			txtAdhocBeneficiaryLimit.setMaxLength(15);			
		}
		return txtAdhocBeneficiaryLimit;
	}

	/*
	 * CounterParty Limit Currency label (row 2) and combo (row 3)
	 */
	private SBI18NLabel getAdhocBeneficiaryLimitCurrencyLbl() {
		if(benefLimitCurrencyLbl == null) {
			benefLimitCurrencyLbl = new SBI18NLabel(benefLimCurrencyKey, Boolean.TRUE, 0);
		}
		return benefLimitCurrencyLbl;
	}
	
	public SBJComboBox getCbxAdhocBeneficiaryCurrency() {
		if(cbxAdhocBeneficiaryCurrency == null) {
			cbxAdhocBeneficiaryCurrency = new SBJComboBox();
			cbxAdhocBeneficiaryCurrency.setSize(new Dimension(ADHOC_LIMIT_CURRENCY_FIELD_WIDTH, 22));
			cbxAdhocBeneficiaryCurrency.setMinimumSize(new Dimension(ADHOC_LIMIT_CURRENCY_FIELD_WIDTH, 22));
			cbxAdhocBeneficiaryCurrency.setMaximumSize(new Dimension(ADHOC_LIMIT_CURRENCY_FIELD_WIDTH, 22));
			cbxAdhocBeneficiaryCurrency.setPreferredSize(new Dimension(ADHOC_LIMIT_CURRENCY_FIELD_WIDTH, 22));
			// Filled once, when the combo is first created, with no currency preselected.
			populateCurrency("", cbxAdhocBeneficiaryCurrency);
		}
		return cbxAdhocBeneficiaryCurrency;		
	}
	
	/**
	 * Populates currency accepted for particular transfer
	 * @param currency 
	 */
	private void populateCurrency(String currency, SBJComboBox currencyCmbox) {		
		
		// The codes come from the shared CurrencyDetails instance and are sorted in place in
		// ascending String order.
		transferCurrencyList = CurrencyDetails.getInstance().getCurrencyCodeList();
		
		//sort the list of currencies in ascending order.
		Collections.sort(transferCurrencyList);
		
		if (null != transferCurrencyList) {
			if (transferCurrencyList.size() > 0) {
				// A blank first entry is added only when there is at least one code;
				// validateContents treats index 0 as no currency chosen.
				currencyCmbox.addItem("");
			}
			for (String currencyItem : transferCurrencyList) {
				currencyCmbox.addItem(currencyItem);
				// Matches case-insensitively, so a preset of usd would select USD; a null preset
				// selects nothing extra.
				if ((null != currency) && (currencyItem.equalsIgnoreCase(currency))) {
					currencyCmbox.setSelectedItem(currencyItem);
				}
			}
		}
	}

	
/*
 * Name and auth profile components (rows 0 and 1)
 */

	private SBI18NLabel getNameLbl() {
		if (nameLbl == null) {
			nameLbl = new SBI18NLabel(nameKey, true, SBI18NLabel.ICON_MANDATORY_TYPE);
		}
		return nameLbl;
	}
	
	private SBTextField getNameField() {
		if (nameField == null) {
			nameField = new SBTextField("nameTxtfield");
			// Preferred, maximum, minimum and current size are all 250 by 22, fixing the width
			// under GridBagLayout.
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
	
	private JComboBox getAuthProfileField() {
		if (authProfileField == null) {
			// Created with the default constructor so that its model is a DefaultComboBoxModel,
			// which populateAuthProfileCombo relies on.
			authProfileField = new JComboBox();
			authProfileField.setPreferredSize(new Dimension(AUTH_PROFILE_FIELD_WIDTH, 22));
			authProfileField.setMaximumSize(new Dimension(AUTH_PROFILE_FIELD_WIDTH, 22));
			authProfileField.setMinimumSize(new Dimension(AUTH_PROFILE_FIELD_WIDTH, 22));
			authProfileField.setSize(new Dimension(AUTH_PROFILE_FIELD_WIDTH, 22));
		}
		return authProfileField;
	} 
	
	
	private Border getTitleBorder() {
		if (titleBorder == null) {
			// Built once from borderKey and installed by initialize as the panel border.
			titleBorder = new SBI18NTitledBorder(borderKey);
		}
		return titleBorder;
	}

	/**
	 * @return the earlyClearingValidation checkbox
	 */
	public SBCheckbox getEarlyClearingValidation() {
		if(this.earlyClearingValidation == null) {
			// Its text is set in initialize, not here.
			this.earlyClearingValidation = new SBCheckbox();
		}
		return earlyClearingValidation;
	}
	
	// Ad Hoc Beneficiaries Checkbox, enables the limit and currency fields when selected
	
	protected SBCheckbox getAdHocBeneficiariesChkBox() {
		if(cbAdHocBeneficiaries ==  null){
			// The listener reads txtAdhocBeneficiaryLimit and cbxAdhocBeneficiaryCurrency
			// directly; it fires only on action events, such as user clicks, which come after
			// initialize has created both.
			cbAdHocBeneficiaries = new SBCheckbox();
			cbAdHocBeneficiaries.setEnabled(true);
			
			cbAdHocBeneficiaries.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent actionEvnt) {
					// Both inputs follow the box: ticking it enables the limit and currency,
					// clearing it disables them without wiping their values.
					txtAdhocBeneficiaryLimit.setEnabled(cbAdHocBeneficiaries.isSelected());
					cbxAdhocBeneficiaryCurrency.setEnabled(cbAdHocBeneficiaries.isSelected());
					
				}
			});
		}
		return cbAdHocBeneficiaries;
	}
	  
	/**
	 * Reads through the getter, so this works even if the box has not been created yet.
	 */
	public boolean getAdHocBeneficiariesChkBoxValue(){
		return getAdHocBeneficiariesChkBox().isSelected();
	}
	
	//Default Business Connect
	public boolean getDefaultBusinessConnectChkBoxValue() {
		return getDefaultBusinessConnectChkBox().isSelected();
	}
	
	public SBCheckbox getDefaultBusinessConnectChkBox() {
		if (defaultBusinessConnectChkBox == null) {
			defaultBusinessConnectChkBox = new SBCheckbox();
			defaultBusinessConnectChkBox.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent actionEvent) {
					// The warning appears only when the box becomes ticked; unticking it shows
					// nothing, and populateDefaultBusinessConnectChkBox, using setSelected, never
					// shows it.
					if (getDefaultBusinessConnectChkBoxValue()) {
						String[] options = { "INIok" };
						SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNhost2HostSelect",
								"INIwarning", 0, 2, options);
					}
				}
			});
		}
		return defaultBusinessConnectChkBox;
		
	}
	
	//Pay Alerts Allowed
	public SBCheckbox getPayAlertChkBox() {
		if(cbPayAlert == null) {
			cbPayAlert = new SBCheckbox();
			// Text is translated once, on creation.
			cbPayAlert.setText(Internationalizer.getInstance().retrieveValue("PAY_INIpayAlertsAllowed"));
			cbPayAlert.setEnabled(true);
			
		}
		return cbPayAlert;
	}
	
	/**
	 * Same effect as populatPayAlertChkBox; both only set the selection.
	 */
	public void setPayAlertChkBox(boolean flag) {
		getPayAlertChkBox().setSelected(flag);
	}
	
	public void populatPayAlertChkBox(boolean flag){
		getPayAlertChkBox().setSelected(flag);
	}

	// Status label and text field
	
	public SBI18NLabel getStatusLbl()
	{
	    if (statusLbl == null)
	    {
		statusLbl = new SBI18NLabel("PAY_INIstatus");
		// Starts hidden; nothing in this panel makes it visible.
		statusLbl.setVisible(false);
	    }
	    return statusLbl;
	}

	
	public SBLabel getStatusTxt()
	{
	    if (statusTxt == null)
	    {
		statusTxt = new SBLabel();
		// One Dimension instance, 200 by 22, is shared by all four size settings.
		Dimension d = new Dimension(200, 22);
		statusTxt.setSize(d);
		statusTxt.setMinimumSize(d);
		statusTxt.setMaximumSize(d);
		statusTxt.setPreferredSize(d);
		statusTxt.setVisible(false);
	    }
	    return statusTxt;
	}

	
	public void setStatusTxt(String string)
	{
	    // Sets the text only; the label stays hidden unless a caller changes its visibility.
	    getStatusTxt().setText(string);
	}

	/**
	 * @return the hideBeneficiaryDetailsCheckbox
	 */
	public SBCheckbox getHideBeneficiaryDetailsCheckbox() {
		if(this.hideBeneficiaryDetailsCheckbox == null) {
			// Built with its translated text passed to the constructor, unlike the other
			// checkboxes, which get their text through setText.
			this.hideBeneficiaryDetailsCheckbox = 
				new SBCheckbox(Internationalizer.getInstance().retrieveValue("PAY_INIhideBeneficiaryDetails"));
		}
		return hideBeneficiaryDetailsCheckbox;
	}

	/**
	 * @param hideBeneficiaryDetailsCheckbox whether the hideBeneficiaryDetailsCheckbox is selected
	 */
	public void setHideBeneficiaryDetailsCheckbox(boolean hideBeneficiaryDetailsCheckbox) {
		// Same effect as populateHideBeneficiaryDetailsCheckbox.
		this.getHideBeneficiaryDetailsCheckbox().setSelected(hideBeneficiaryDetailsCheckbox);
	}
	
	/**
	 * Populate the hideBeneficiaryDetailsCheckbox.
	 * @param flag a hideBeneficiaryDetails value.
	 */
	public void populateHideBeneficiaryDetailsCheckbox(boolean flag) {
		getHideBeneficiaryDetailsCheckbox().setSelected(flag);
	}

}
