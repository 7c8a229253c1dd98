/*
 * Builds the bank-details part of a beneficiary form. Every label, text field, lookup button and
 * the country combo is created lazily once, and the same instances are handed to a domestic or a
 * non-domestic detail panel; only one of those panels is in the layout at a time, tracked by
 * isDomesticOnly. A country classification decides whether the BIC and sort code fields are
 * disabled, optional, mandatory or optional-mandatory. Before a bank or branch lookup,
 * setBankModel or setBranchModel snapshots the current fields into model. setSelectedBankFields
 * and setSelectedBranchFields later compare the lookup result with that snapshot to decide which
 * locked fields to clear. validateScreenElements and prepareCRUDTO then read the same shared
 * components to report errors and fill a transfer object.
 */
package za.co.sb.payments.client.beneficiaries.view;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.country.CountryDetails;
import za.co.sb.core.reference.to.CountryTO;
import za.co.sb.payments.beneficiary.country.classification.xml.BeneficiaryCountryClassification;
import za.co.sb.payments.beneficiary.country.classification.xml.DisplayCriteriaDomestic;
import za.co.sb.payments.beneficiary.country.classification.xml.DisplayCriteriaFxInternational;
import za.co.sb.payments.beneficiary.country.classification.xml.DisplayType;
import za.co.sb.payments.beneficiary.to.AddressTO;
import za.co.sb.payments.beneficiary.to.BeneficiaryCRUDTO;
import za.co.sb.payments.client.beneficiaries.view.navmodel.SelectBankNavigationDataModel;

public class EditableBankButtonsPanel extends SBPanel {

	private static final long serialVersionUID = 1L;
	private SBI18NLabel bankNamelbl = null;
	private SBTextField bankNametxt = null;
	private SBNavButton bankLookUp = null;
	private SBNavButton branchLookup = null;
	private SBNavButton sortCodeLookUp = null;
	private SBI18NLabel bicSwiftlbl = null;
	/**
	 * BIC and sort code each have three labels with the same text: plain, mandatory icon and
	 * optional-mandatory icon. updateScreenDisplay makes exactly one of the three visible for the
	 * domestic layout.
	 */
	private SBI18NLabel mandatoryBicSwiftlbl = null;
	private SBI18NLabel opt_mandatoryBicSwiftlbl = null;
	private SBTextField bicSwifttxt = null;
	private SBI18NLabel citylbl = null;
	private SBTextField citytxt = null;
	private SBI18NLabel branchNamelbl = null;
	private SBTextField branchNametxt = null;
	private SBI18NLabel sortCodelbl = null;
	private SBI18NLabel mandatorySortCodelbl = null;
	private SBI18NLabel opt_mandatorySortCodelbl = null;
	private SBTextField sortCodetxt = null;
	private SBI18NLabel countrylbl = null;
	private SBJComboBox countryCmbox = null;
	/**
	 * Both detail panels are built from the very same component instances held in the fields
	 * above, so text typed in one layout is still there after a swap.
	 */
	private EditableDomesticBankDetailsPanel domesticBankDetailPnl = null;
	private EditableNonDomesticBankButtonsPanel nonDomesticBankDetailsPnl = null;
	private SelectBankNavigationDataModel model = null;
	/**
	 * True while the domestic panel is attached. It is flipped by showNonDomestic and
	 * showDomesticOnly, and overwritten by setupDefaultScreenLoad, which does not swap panels
	 * itself.
	 */
	private boolean isDomesticOnly = true;
	/**
	 * Shared constraints for cell (0,0) with weight 1.0 in both directions and BOTH fill, so
	 * whichever detail panel is added takes the whole area of this panel.
	 */
	private GridBagConstraints gc1 = new GridBagConstraints(0,0,1,1,1.0,1.0,
	        GridBagConstraints.NORTHWEST,GridBagConstraints.BOTH,new Insets( 0, 0, 0, 0 ),0,0);
	private boolean resetAddressFieldAVS = false;
	private String addressTextFieldValue;
	
	public boolean isResetAddressFieldAVS() {
		return resetAddressFieldAVS;
	}

	public void setResetAddressFieldAVS(boolean resetAddressFieldAVS) {
		this.resetAddressFieldAVS = resetAddressFieldAVS;
	}

	public String getAddressTextFieldValue() {
		return addressTextFieldValue;
	}

	public void setAddressTextFieldValue(
			String addressTextFieldValue) {
		this.addressTextFieldValue = addressTextFieldValue;
	}
	/**
	 * Starts in domestic mode, because isDomesticOnly defaults to true and initialize attaches the
	 * domestic panel.
	 */
	public EditableBankButtonsPanel() {
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		setLayout(new GridBagLayout());
	    add(getDomesticBankDetailPnl(),gc1);
	}

	public SBNavButton getBankLookUp () {
		if (bankLookUp == null) {
			bankLookUp = new SBNavButton("SelectBank","INIlookUp");
		}
		return bankLookUp;
	}

	public SBI18NLabel getBankNamelbl() {
		if (bankNamelbl == null) {
			bankNamelbl = new SBI18NLabel("INIbankName",true,SBI18NLabel.ICON_MANDATORY_TYPE);
		}
		return bankNamelbl;
	}

	public SBTextField getBankNametxt() {
		if (bankNametxt == null) {
			bankNametxt = new SBTextField("bankNameTxtfield");
			// Preferred, minimum and maximum sizes are all set to 200x22, so GridBagLayout can
			// neither stretch nor shrink the field.
			bankNametxt.setPreferredSize(new Dimension(200, 22));
			bankNametxt.setSize(new Dimension(200, 22));
			bankNametxt.setMinimumSize(new Dimension(200, 22));
			bankNametxt.setMaximumSize(new Dimension(200, 22));
		}
		return bankNametxt;
	}

	public SBI18NLabel getBicSwiftlbl() {
		if (bicSwiftlbl == null) {
			bicSwiftlbl = new SBI18NLabel("INIbicSwift");
			// The tooltip text is resolved once, when the label is first built, from the
			// Internationalizer key.
			bicSwiftlbl.setToolTipText(Internationalizer.getInstance().retrieveValue("INIbankIdentifierCode"));
		}
		return bicSwiftlbl;
	}

	public SBI18NLabel getMandatoryBicSwiftlbl() {
		if (mandatoryBicSwiftlbl == null) {
			mandatoryBicSwiftlbl = new SBI18NLabel("INIbicSwift", true,SBI18NLabel.ICON_MANDATORY_TYPE);
			mandatoryBicSwiftlbl.setToolTipText(Internationalizer.getInstance().retrieveValue("INIbankIdentifierCode"));
		}
		return mandatoryBicSwiftlbl;
	}

	public SBI18NLabel getOptMandatoryBicSwiftlbl() {
		if (opt_mandatoryBicSwiftlbl == null) {
			opt_mandatoryBicSwiftlbl = new SBI18NLabel("INIbicSwift", true,SBI18NLabel.ICON_MANDATORY_OPTIONAL_TYPE);
			opt_mandatoryBicSwiftlbl.setToolTipText(Internationalizer.getInstance().retrieveValue("INIbankIdentifierCode"));
		}
		return opt_mandatoryBicSwiftlbl;
	}

	public SBTextField getBicSwifttxt() {
		if (bicSwifttxt == null) {
			bicSwifttxt = new SBTextField("bicSwiftTxtfield");
			bicSwifttxt.setPreferredSize(new Dimension(150, 22));
			bicSwifttxt.setSize(new Dimension(150, 22));
			bicSwifttxt.setMinimumSize(new Dimension(150, 22));
			bicSwifttxt.setMaximumSize(new Dimension(150, 22));
		}
		return bicSwifttxt;
	}

	public SBNavButton getBranchLookup () {
		if (branchLookup == null) {
			branchLookup = new SBNavButton("SelectBranch","INIlookUp");
		}
		return branchLookup;
	}

	public SBI18NLabel getBranchNamelbl() {
		if (branchNamelbl == null) {
			branchNamelbl = new SBI18NLabel("INIbranchName");
		}
		return branchNamelbl;
	}

	public SBTextField getBranchNametxt() {
		if (branchNametxt == null) {
			branchNametxt = new SBTextField("branchNameTxtfield");
			branchNametxt.setPreferredSize(new Dimension(200, 22));
			branchNametxt.setSize(new Dimension(200, 22));
			branchNametxt.setMinimumSize(new Dimension(200, 22));
			branchNametxt.setMaximumSize(new Dimension(200, 22));
		}
		return branchNametxt;
	}

	public SBI18NLabel getCitylbl() {
		if (citylbl == null) {
			citylbl = new SBI18NLabel("INIcity");
		}
		return citylbl;
	}

	public SBTextField getCitytxt() {
		if (citytxt == null) {
			citytxt = new SBTextField("cityTxtfield");
			citytxt.setPreferredSize(new Dimension(150, 22));
			citytxt.setSize(new Dimension(150, 22));
			citytxt.setMinimumSize(new Dimension(150, 22));
			citytxt.setMaximumSize(new Dimension(150, 22));
		}
		return citytxt;
	}

	public SBJComboBox getCountryCmbox() {
		if(countryCmbox == null){
			countryCmbox = new SBJComboBox(true);
			countryCmbox.setMinimumSize(new Dimension(150, 22));
			countryCmbox.setPreferredSize(new Dimension(150, 22));
			countryCmbox.setMaximumSize(new Dimension(150, 22));
		// Selecting the country whose display text matches the string below (trimmed, case
		// ignored) disables the sort code field and its lookup button; any other selection, or a
		// null selection, re-enables them. The listener reads the sortCodetxt and sortCodeLookUp
		// fields directly, so both must already exist when the event fires; building either detail
		// panel creates them.
		countryCmbox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent actionEvnt) {
				
				if(countryCmbox.getSelectedItem() != null && countryCmbox.getSelectedItem().toString().trim()
						.equalsIgnoreCase("CONGO, THE DEMOCRATIC REPUBLIC OF T")){
					sortCodetxt.setEnabled(false);
					sortCodeLookUp.setEnabled(false);
				}else{
					sortCodetxt.setEnabled(true);
					sortCodeLookUp.setEnabled(true);
				}				
			}
		});
		}
		return countryCmbox;
	}

	public SBI18NLabel getCountrylbl() {
		if (countrylbl == null) {
			countrylbl = new SBI18NLabel("INIcountryRegion",true,SBI18NLabel.ICON_MANDATORY_TYPE);
		}
		return countrylbl;
	}

	public SBNavButton getSortCodeLookUp () {
		if (sortCodeLookUp == null) {
			sortCodeLookUp = new SBNavButton("SelectSortCode","INIlookUp");
		}
		return sortCodeLookUp;
	}

	public SBI18NLabel getSortCodelbl() {
		if (sortCodelbl == null) {
			sortCodelbl = new SBI18NLabel("INIsortCode");
		}
		return sortCodelbl;
	}

	public SBI18NLabel getMandatorySortCodelbl() {
		if (mandatorySortCodelbl == null) {
			mandatorySortCodelbl = new SBI18NLabel("INIsortCode", true,SBI18NLabel.ICON_MANDATORY_TYPE);
		}
		return mandatorySortCodelbl;
	}

	public SBI18NLabel getOptMandatorySortCodelbl() {
		if (opt_mandatorySortCodelbl == null) {
			opt_mandatorySortCodelbl = new SBI18NLabel("INIsortCode", true,SBI18NLabel.ICON_MANDATORY_OPTIONAL_TYPE);
		}
		return opt_mandatorySortCodelbl;
	}

	public SBTextField getSortCodetxt() {
		if (sortCodetxt == null) {
			sortCodetxt = new SBTextField("sortCodeTxtfield");
			sortCodetxt.setPreferredSize(new Dimension(150, 22));
			sortCodetxt.setSize(new Dimension(150, 22));
			sortCodetxt.setMinimumSize(new Dimension(150, 22));
			sortCodetxt.setMaximumSize(new Dimension(150, 22));
		}
		return sortCodetxt;
	}
	public EditableDomesticBankDetailsPanel getDomesticBankDetailPnl() {
		
		if (domesticBankDetailPnl == null) {
			// The domestic panel receives all three BIC and sort code label variants. The
			// non-domestic panel below gets only the plain ones. Because showNonDomestic nulls
			// this field, a later call builds a fresh panel around the same cached components.
			domesticBankDetailPnl = new EditableDomesticBankDetailsPanel(getBankNamelbl(),
					getBankNametxt(),getBankLookUp(),getBranchLookup(),getCitylbl(),getCitytxt(),
					getBranchNamelbl(),getBranchNametxt(),getCountrylbl(),getCountryCmbox(),
					getBicSwiftlbl(),getMandatoryBicSwiftlbl(),getOptMandatoryBicSwiftlbl(),
					getBicSwifttxt(),getSortCodelbl(),getMandatorySortCodelbl(),getSortCodeLookUp(),
					getOptMandatorySortCodelbl(),getSortCodetxt());
		}
		return domesticBankDetailPnl;
	}

	public EditableNonDomesticBankButtonsPanel getNonDomesticBankDetailsPnl() {
		
		if (nonDomesticBankDetailsPnl == null) {
			nonDomesticBankDetailsPnl = new EditableNonDomesticBankButtonsPanel(getBankNamelbl(),
					getBankNametxt(),getBankLookUp(),getBranchLookup(),getCitylbl(),getCitytxt(),
					getBranchNamelbl(),getBranchNametxt(),getCountrylbl(),getCountryCmbox(),getBicSwiftlbl(),getBicSwifttxt(),
					getSortCodelbl(),getSortCodeLookUp(),getSortCodetxt());
		}
		return nonDomesticBankDetailsPnl;
	}
	/**
	 * Both getters return the same model field, so its content is whatever setBankModel or
	 * setBranchModel stored last.
	 */
	public SelectBankNavigationDataModel getBankModel() {
		return model;
	}
	public SelectBankNavigationDataModel getBranchModel() {
		return model;
	}
	/**
	 * Snapshots the trimmed current values before a bank lookup. The country code is set only when
	 * something is selected, which relies on the combo items being CountryTO instances. The sort
	 * code is not copied here.
	 */
	public void setBankModel(String accountNumber) {
		this.model = new SelectBankNavigationDataModel();
		this.model.setBankName(getBankNametxt().getText().trim());
		this.model.setBicSwift(getBicSwifttxt().getText().trim());
		this.model.setBranchName(getBranchNametxt().getText().trim());
		this.model.setCity(getCitytxt().getText().trim());
		this.model.setAccountNumber(accountNumber);
		if(getCountryCmbox().getSelectedIndex() != -1){
			this.model.setCountry(((CountryTO)getCountryCmbox().getSelectedItem()).getCountryCode());
		}
		
	}
	/**
	 * Unlike setBankModel, this copies the sort code, forces the BIC to null and leaves the
	 * account number unset.
	 */
	public void setBranchModel() {
		this.model = new SelectBankNavigationDataModel();
		this.model.setBankName(getBankNametxt().getText().trim());
		this.model.setBicSwift(null);
		this.model.setSortCode(getSortCodetxt().getText().trim());
		this.model.setBranchName(getBranchNametxt().getText().trim());
		this.model.setCity(getCitytxt().getText().trim());	
		if(getCountryCmbox().getSelectedIndex() != -1){
			this.model.setCountry(((CountryTO)getCountryCmbox().getSelectedItem()).getCountryCode());
		}
	}
	/**
	 * Does nothing when already non-domestic. Otherwise it detaches the domestic panel and drops
	 * the reference, so switching back builds a new one. repaint and revalidate then refresh the
	 * layout.
	 */
	public void showNonDomestic() {
		if(isDomesticOnly) {
			this.remove (getDomesticBankDetailPnl());
			this.domesticBankDetailPnl = null;
			isDomesticOnly=false;
			this.add(getNonDomesticBankDetailsPnl(),gc1);
			this.repaint();
			this.revalidate();
		}
			
		
	}
	
	/**
	 * The mirror of showNonDomestic. It discards the non-domestic panel, so any intermediary or
	 * address state held only by that panel is lost.
	 */
	public void showDomesticOnly() {
		if(!isDomesticOnly) {
			this.remove (getNonDomesticBankDetailsPnl());
			this.nonDomesticBankDetailsPnl = null;
			isDomesticOnly=true;
			this.add(getDomesticBankDetailPnl(),gc1);
			this.repaint();
			this.revalidate();
		}
	}
	
	/**
	 * Method for the dynamic display.
	 * @param beneficiaryCountryClassification
	 */
	public void dynamicDisplay(final BeneficiaryCountryClassification beneficiaryCountryClassification) {
		DisplayCriteriaDomestic displayCriteria;
		if(isDomesticOnly) {
			displayCriteria = beneficiaryCountryClassification.getDomestic();
			dynamicDisplay(displayCriteria);
		}else{
			if (isResetAddressFieldAVS()) {
				getNonDomesticBankDetailsPnl().getAddressLine1txt().setText(getAddressTextFieldValue());
				getNonDomesticBankDetailsPnl().getAddressLine1txt().setEnabled(false);
			}
			DisplayCriteriaFxInternational	displayCriteriaFxInt = beneficiaryCountryClassification.getFxInternational();
			dynamicDisplay(displayCriteriaFxInt);
		}
		
		
	}
	
	/**
	 * The domestic rules use the four-state update, which drives all three label variants for BIC
	 * and for sort code.
	 */
	public void dynamicDisplay(final DisplayCriteriaDomestic displayCriteria) {
		updateScreenDisplay(displayCriteria.getBicDisplay(),getBicSwifttxt(),getBicSwiftlbl(),
				getMandatoryBicSwiftlbl(),getOptMandatoryBicSwiftlbl());
		updateScreenDisplay(displayCriteria.getSortCodeDisplay(),getSortCodetxt(),getSortCodelbl(),
				getMandatorySortCodelbl(),getOptMandatorySortCodelbl());
	}
	
	/**
	 * The FX rules react only to OPTIONAL_MANDATORY; every other display type leaves the field's
	 * enabled state and the label visibility as they were.
	 */
	public void dynamicDisplay(final DisplayCriteriaFxInternational displayCriteria){
		updateScreenDisplayFX(displayCriteria.getBicDisplay(),getBicSwifttxt(),getBicSwiftlbl());
		updateScreenDisplayFX(displayCriteria.getSortCodeDisplay(),getSortCodetxt(),getSortCodelbl());
	}

	/**
	 * For example, a sort code display of MANDATORY passes the test below, so the sort code field
	 * and its plain label are left untouched.
	 */
	private void updateScreenDisplayFX(final DisplayType displayType, final SBTextField txtField, final SBI18NLabel optionalLbl) {
		if (displayType.equals(DisplayType.OPTIONAL_MANDATORY)) {
			txtField.setEnabled(true);
			optionalLbl.setVisible(true);
		}
	}
	/**
	 * Maps one display type to the field state and to exactly one visible label. For example,
	 * OPTIONAL_MANDATORY enables the field and shows only the optional-mandatory label. Any
	 * unlisted value falls to the empty default and changes nothing.
	 */
	private void updateScreenDisplay(final DisplayType displayType, final SBTextField txtField, final SBI18NLabel optionalLbl ,final SBI18NLabel mandatoryLbl, final SBI18NLabel opt_mandatoryLbl) {
		switch (displayType) {
		case  DISABLED  :
											// The error is cleared only while the field is still
											// enabled, so a field being disabled does not keep an
											// error mark it can no longer correct.
											if (txtField.isEnabled()) {
												txtField.resetError();
											}
											txtField.setEnabled(false);
											optionalLbl.setVisible(true);
											mandatoryLbl.setVisible(false);
											opt_mandatoryLbl.setVisible(false);
											this.repaint();
		break;
		case  MANDATORY :
											txtField.setEnabled(true);
											optionalLbl.setVisible(false);
											mandatoryLbl.setVisible(true);
											opt_mandatoryLbl.setVisible(false);
										break;
		case  OPTIONAL  :
											txtField.setEnabled(true);
											optionalLbl.setVisible(true);
											mandatoryLbl.setVisible(false);
											opt_mandatoryLbl.setVisible(false);
										break;
		case OPTIONAL_MANDATORY:
											txtField.setEnabled(true);
											optionalLbl.setVisible(false);
											mandatoryLbl.setVisible(false);
											opt_mandatoryLbl.setVisible(true);
										break;
		
		default :
		}
		
	}
	
	/**
	 * Applies a bank lookup result. When a snapshot exists and the bank name or country differs
	 * from it (case ignored), branch-level fields locked by the previous pick are cleared and
	 * unlocked. The result's country, bank name, BIC and city are compared with equals, so none of
	 * them may be null.
	 */
	public void setSelectedBankFields(final SelectBankNavigationDataModel updatedModel,
			BeneficiaryCountryClassification beneficiaryCountryClassification) {
		if(model != null && (!updatedModel.getBankName().equalsIgnoreCase (model.getBankName()) || 
				!updatedModel.getCountry().equalsIgnoreCase(model.getCountry()))) {
			DisplayType sortCodeDisplayType = null;
			if(!isDomesticOnly) {
				if(!getNonDomesticBankDetailsPnl().getAddressLine1txt().isEnabled()){
					getNonDomesticBankDetailsPnl().getAddressLine1txt().setText("");
					getNonDomesticBankDetailsPnl().getAddressLine1txt().setEnabled(true);
				}
				sortCodeDisplayType = beneficiaryCountryClassification.getFxInternational().getSortCodeDisplay();
			} else {
				sortCodeDisplayType = beneficiaryCountryClassification.getDomestic().getSortCodeDisplay();
			}
			// A sort code that the classification disables stays disabled; otherwise a locked sort
			// code is cleared and reopened for the new bank.
			if(sortCodeDisplayType != DisplayType.DISABLED) {
				if(!getSortCodetxt().isEnabled()) {
					getSortCodetxt().setText("");
					getSortCodetxt().setEnabled(true);
				}
			}
			if(!getBranchNametxt().isEnabled()){
				getBranchNametxt().setText("");
				getBranchNametxt().setEnabled(true);
			}
			if(!getCitytxt().isEnabled()){
				getCitytxt().setText("");
				getCitytxt().setEnabled(true);
			}
			
		}
		// The country from the result is selected and the combo is locked whenever that country is
		// non-empty; an empty country leaves it editable.
		getCountryCmbox().setSelectedItem(CountryDetails.getInstance().getCountry(updatedModel.getCountry()));
		if(!updatedModel.getCountry().equals("")){
			getCountryCmbox().setEnabled(false);
		}else{
			getCountryCmbox().setEnabled(true);
		}
		getBankNametxt().setText(updatedModel.getBankName());
		if(!updatedModel.getBankName().equals("")){
			getBankNametxt().setEnabled(false);
		}else{
			getBankNametxt().setEnabled(true);
		}
		getBicSwifttxt().setText(updatedModel.getBicSwift());
		// bicDisplayType stays null in non-domestic mode, so the DISABLED test always passes
		// there. A non-empty BIC only ever enables the field here and never disables it.
		DisplayType bicDisplayType = null;
		if(isDomesticOnly) {
			bicDisplayType = beneficiaryCountryClassification.getDomestic().getBicDisplay();
		}
		if(bicDisplayType != DisplayType.DISABLED) {
			if(!updatedModel.getBicSwift().equals("")){
				getBicSwifttxt().setEnabled(true);
			}
		}
		// The city is locked when the result supplies one. This runs after the reset block, so a
		// new bank's city overrides the value just cleared.
		getCitytxt().setText(updatedModel.getCity());
		if(!updatedModel.getCity().equals("")){
			getCitytxt().setEnabled(false);
		}else{
			getCitytxt().setEnabled(true);
		}
		if(!isDomesticOnly){
			getNonDomesticBankDetailsPnl().setAddressBankFields(updatedModel);
		}
		
		// a preferred branch locks both the branch name and the sort code
		if(StringUtils.isNotEmpty(updatedModel.getPreferredBranchName()) && StringUtils.isNotEmpty(updatedModel.getPreferredSortCode())){
			getBranchNametxt().setText(updatedModel.getPreferredBranchName());
			getSortCodetxt().setText(updatedModel.getPreferredSortCode());
			getSortCodetxt().setEnabled(false);
			getBranchNametxt().setEnabled(false);
		}
	}
	
	/**
	 * Applies a branch lookup result. Unlike setSelectedBankFields, it compares with model without
	 * a null check, so setBranchModel or setBankModel must have run first.
	 */
	public void setSelectedBranchFields(final SelectBankNavigationDataModel updatedModel,
			BeneficiaryCountryClassification beneficiaryCountryClassification) {
		
		getCountryCmbox().setSelectedItem(CountryDetails.getInstance().getCountry(updatedModel.getCountry()));
		if(!updatedModel.getCountry().equals("")){
			getCountryCmbox().setEnabled(false);
		}else{
			getCountryCmbox().setEnabled(true);
		}
		// The BIC text is replaced only when the bank or the country changed; for the same bank
		// the BIC typed or chosen earlier is kept.
		if(!updatedModel.getBankName().equalsIgnoreCase (model.getBankName()) || 
				!updatedModel.getCountry().equalsIgnoreCase(model.getCountry())) {
			DisplayType bicDisplayType = null;
			if(isDomesticOnly) {
				bicDisplayType = beneficiaryCountryClassification.getDomestic().getBicDisplay();
			}
			getBicSwifttxt().setText(updatedModel.getBicSwift());
			if(bicDisplayType != DisplayType.DISABLED) {
				if(!updatedModel.getBicSwift().equals("")){
					getBicSwifttxt().setEnabled(true);
				}
			}
			if(!getCitytxt().isEnabled()){
				getCitytxt().setText("");
				getCitytxt().setEnabled(true);
			}
			
		}
		getBankNametxt().setText(updatedModel.getBankName());
		if(!updatedModel.getBankName().equals("")){
			getBankNametxt().setEnabled(false);
		}else{
			getBankNametxt().setEnabled(true);
		}
		// City, branch name and sort code tolerate null values here, which the bank-result path
		// does not.
		getCitytxt().setText(updatedModel.getCity());
		if(updatedModel.getCity() != null && !updatedModel.getCity().equals("")) {
			getCitytxt().setEnabled(false);
		} else {
			getCitytxt().setEnabled(true);
		}
		getBranchNametxt().setText(updatedModel.getBranchName());
		if(updatedModel.getBranchName() != null && !updatedModel.getBranchName().equals("")){
			getBranchNametxt().setEnabled(false);
		}else{
			getBranchNametxt().setEnabled(true);
		}
		getSortCodetxt().setText(updatedModel.getSortCode());
		DisplayType sortCodeDisplayType = null;
		
		// The sort code rule comes from whichever criteria match the current mode. The field is
		// then enabled only if that rule is not DISABLED and the result carries a sort code.
		sortCodeDisplayType = isDomesticOnly ? beneficiaryCountryClassification.getDomestic().getSortCodeDisplay()
				: beneficiaryCountryClassification.getFxInternational().getSortCodeDisplay();
		
		if(sortCodeDisplayType != DisplayType.DISABLED) {
			if(updatedModel.getSortCode() != null && !updatedModel.getSortCode().equals("")) {
				getSortCodetxt().setEnabled(true);
			} 
		}
		
		if(!isDomesticOnly){
			getNonDomesticBankDetailsPnl().setAddressBranchFields(updatedModel);
		}
	}

	/**
	 * Forwards to whichever detail panel matches the current mode; the other panel is not touched.
	 */
	public void resetError() {
		if(isDomesticOnly) {
			getDomesticBankDetailPnl().resetError();
		} else {
			getNonDomesticBankDetailsPnl().resetError();
		}
	}

	public void reset() {
		if(isDomesticOnly) {
			getDomesticBankDetailPnl().reset();
		} else {
			getNonDomesticBankDetailsPnl().reset();
		}
	}

	/**
	 * Both ad hoc setters act on the non-domestic panel whatever the current mode, creating that
	 * panel if it does not exist.
	 */
	public void setDomesticOnlyTestForAdhoc() {
		getNonDomesticBankDetailsPnl().addressNotMandatory();
	}
	
	public void setNonDomesticTestForAdhoc() {
		getNonDomesticBankDetailsPnl().addressMandatory();
	}
	/**
	 * Get method for corresponding bank details
	 * For international only
	 * @return SelectBankNavigationDataModel
	 */
	public SelectBankNavigationDataModel  getSetupDefaultCorrespondingBankDetails(){
		if(!isDomesticOnly){
			return getNonDomesticBankDetailsPnl().getSetupDefaultCorrespondingBankDetails();
		} else {
			return null;
		}
	}
	
	/**
	 * Get method for intermediary bank details
	 * For international only
	 * @return SelectBankNavigationDataModel
	 */
	public SelectBankNavigationDataModel  getSetupDefaultIntermediaryBankDetails(){
		if(!isDomesticOnly){
			return getNonDomesticBankDetailsPnl().getSetupDefaultIntermediaryBankDetails();
		} else {
			return null;
		}
		
	}
	/**
	 * Collects validation errors into the given list, creating one when null, and returns that
	 * same list. Each failed check adds a message and also marks the offending component in error.
	 * Bank name and country are always required; the remaining checks depend on the mode and on
	 * the classification.
	 */
	public ArrayList<SBMessage> validateScreenElements(ArrayList<SBMessage> messages, final BeneficiaryCountryClassification beneficiaryCountryClassifications) {
		
		if (messages == null) {
			messages = new ArrayList<SBMessage>();
		}
		
		if (getBankNametxt().getText().trim().equals("")) {
				String [] params ={Internationalizer.getInstance().retrieveValue("INIbankName")};
				getBankNametxt().setInError("gERRmandatoryField", params);
				messages.add(new SBMessage ( 0,"gERRmandatoryField", params));			
		}
		
		if(getCountryCmbox().getSelectedIndex()==-1){
			String [] params ={Internationalizer.getInstance().retrieveValue("INIcountryRegion")};
			getCountryCmbox().setInError("gERRmandatoryFieldSelection", params);
			messages.add(new SBMessage ( 0,"gERRmandatoryFieldSelection",params));
		}
		
		if(!isDomesticOnly) {
			if (getNonDomesticBankDetailsPnl().getAddressLine1txt().getText().trim().equals("")) {
				String [] params ={Internationalizer.getInstance().retrieveValue("INIaddressLine1")};
				getNonDomesticBankDetailsPnl().getAddressLine1txt().setInError("gERRmandatoryField", params);
				messages.add(new SBMessage ( 0,"gERRmandatoryField", params));
			}
			DisplayCriteriaFxInternational displayCriteria = beneficiaryCountryClassifications.getFxInternational();
			// Each inner list is a group of fields that is satisfied only when all of its fields
			// are filled. The whole check passes when any one group is satisfied. Every group here
			// holds one field, so filling either the sort code or the BIC is enough.
			List<List<SBTextField>> optMandatoryComponents = new ArrayList<List<SBTextField>>();
			boolean intermediaryDetailsOptMandatory =  false;
			switch ( displayCriteria.getSortCodeDisplay()) {
			case MANDATORY :mandatoryTextfieldCheck(getSortCodetxt(),"INIsortCode",messages);
							break;
			case OPTIONAL_MANDATORY  : {
				List<SBTextField> components = new ArrayList<SBTextField>();
				components.add(getSortCodetxt());
				optMandatoryComponents.add(components);
				}
				break;
			default : break;
			}
			
			switch (displayCriteria.getBicDisplay()) {
			case MANDATORY :mandatoryTextfieldCheck(getBicSwifttxt(),"INIbicSwift",messages);
							break;
			case OPTIONAL_MANDATORY  : {
				List<SBTextField> components = new ArrayList<SBTextField>();
				components.add(getBicSwifttxt());
				optMandatoryComponents.add(components);
				}
				break;
			default : break;
			}
			switch (displayCriteria.getIntermediaryDisplay()) {
			case OPTIONAL_MANDATORY  : intermediaryDetailsOptMandatory = true;
			break;
			default : break;
			}
			// When intermediary details are optional-mandatory, the error is raised only if no
			// field group is satisfied and the selected intermediary is absent or has an empty
			// bank name, BIC and city. Example: sort code and BIC are both empty and no
			// intermediary is selected, so one message is added and both fields are marked. With
			// no groups, the field check returns false, so the outcome depends on the intermediary
			// alone.
			if(intermediaryDetailsOptMandatory) {
				boolean checkOpt_MandatoryFields = optionalMandatoryTextFieldCheck(optMandatoryComponents);
				if ( (!checkOpt_MandatoryFields) &&	(  (null == getNonDomesticBankDetailsPnl().getSelectedIntermediaryBankDetails() || 
						( (null==getNonDomesticBankDetailsPnl().getSelectedIntermediaryBankDetails().getBankName() ||
							getNonDomesticBankDetailsPnl().getSelectedIntermediaryBankDetails().getBankName().isEmpty())  &&
							(null==getNonDomesticBankDetailsPnl().getSelectedIntermediaryBankDetails().getBicSwift()||
							getNonDomesticBankDetailsPnl().getSelectedIntermediaryBankDetails().getBicSwift().isEmpty()) &&
							(null==getNonDomesticBankDetailsPnl().getSelectedIntermediaryBankDetails().getCity()||
							getNonDomesticBankDetailsPnl().getSelectedIntermediaryBankDetails().getCity().isEmpty())	)))){
					messages.add(new SBMessage ( 0,"ERRbicSortOrIntermediaryBank"));
					for (List<SBTextField> list : optMandatoryComponents) {
						for (SBTextField sBTextField : list) {
							sBTextField.setInError("ERRbicSortOrIntermediaryBank");
						}
					}
				}
			} else {
				// Without the intermediary alternative, at least one optional-mandatory field must
				// be filled. The overload skips the check entirely when no group was collected.
				optionalMandatoryTextFieldCheck(optMandatoryComponents,messages,"ERRbicSortOrIntermediaryBank");
			}
		} else {
			DisplayCriteriaDomestic displayCriteria = beneficiaryCountryClassifications.getDomestic();
			List<List<SBTextField>> optMandatoryComponents = new ArrayList<List<SBTextField>>();
			switch ( displayCriteria.getSortCodeDisplay()) {
			case MANDATORY :mandatoryTextfieldCheck(getSortCodetxt(),"INIsortCode",messages);
							break;
			case OPTIONAL_MANDATORY  : {
				List<SBTextField> components = new ArrayList<SBTextField>();
				components.add(getSortCodetxt());
				optMandatoryComponents.add(components);
				}
				break;
			default : break;
			}
			
			switch (displayCriteria.getBicDisplay()) {
			case MANDATORY :mandatoryTextfieldCheck(getBicSwifttxt(),"INIbicSwift",messages);
							break;
			case OPTIONAL_MANDATORY  : {
				List<SBTextField> components = new ArrayList<SBTextField>();
				components.add(getBicSwifttxt());
				optMandatoryComponents.add(components);
				}
				break;
			default : break;
			}
			// The domestic branch applies the same sort code and BIC rules, but has no address or
			// intermediary alternative.
			optionalMandatoryTextFieldCheck(optMandatoryComponents,messages,"ERRbicSortOrIntermediaryBank");
	}		
	return messages;
}

/**
 * Treats text that is empty after trimming as missing; the field label's localized text becomes
 * the message parameter.
 */
public void mandatoryTextfieldCheck (SBTextField textField, String iniKeyParam,  List<SBMessage> messages) {
	if (textField.getText().trim().equals("")) {
		String [] params =new String[]{Internationalizer.getInstance().retrieveValue(iniKeyParam)};
		textField.setInError("gERRmandatoryField", params);
		messages.add(new SBMessage ( 0,"gERRmandatoryField", params));
	}
}

/**
 * Computes an OR over groups of an AND over each group's fields. A null field or null text counts
 * as empty. Example: groups [[sort code ""], [BIC "ABC"]] give false and then true, so the result
 * is true. An empty list returns false.
 */
public boolean optionalMandatoryTextFieldCheck(List<List<SBTextField>> optMandatoryComponents) {
	boolean orCheck = false;
	for (List<SBTextField> list : optMandatoryComponents) {
		boolean andCheck = true;
		for (SBTextField sBTextField : list) {
			if (sBTextField == null || sBTextField.getText() == null || sBTextField.getText().trim().equals("")) {
				andCheck = false;
			}
		}
		if (andCheck == true && orCheck == false) {
			orCheck = true;
		}
	}
	return orCheck;
}
/**
 * Adds a single message, not one per field, and marks every field in every group with the same
 * key.
 */
public void optionalMandatoryTextFieldCheck(List<List<SBTextField>> optMandatoryComponents,List<SBMessage> messages,final String messageKey) {
	if (optMandatoryComponents.size() >0 && !optionalMandatoryTextFieldCheck(optMandatoryComponents)) {
		messages.add(new SBMessage ( 0,messageKey));
		for (List<SBTextField> list : optMandatoryComponents) {
			for (SBTextField sBTextField : list) {
				sBTextField.setInError(messageKey);
			}
		}
	}
}

	/**
	 *  Prepares the beneficiary CRUD TO with the bank details
	 */
	public BeneficiaryCRUDTO prepareCRUDTO(BeneficiaryCRUDTO beneficiaryCrudTo) {
		// Values are copied untrimmed, unlike the model setters. The cast requires a CountryTO to
		// be selected, so validation must have passed first.
		beneficiaryCrudTo.setFinancialInstitutionName(getBankNametxt().getText());
		beneficiaryCrudTo.setInternationalBankBicCode(getBicSwifttxt().getText());
		beneficiaryCrudTo.setBranchSortCode(getSortCodetxt().getText());
		beneficiaryCrudTo.setBankBranchName(getBranchNametxt().getText());
		beneficiaryCrudTo.setBankCountryCode((((CountryTO) getCountryCmbox().getSelectedItem())).getCountryCode());		
		// A new address is built from the country and city, with the postal code and subdivision
		// cleared. In non-domestic mode the detail panel may return a different address and
		// transfer object, and the returned ones are used from then on.
		AddressTO addressTo = new AddressTO();
		addressTo.setCountryCode(((CountryTO) getCountryCmbox().getSelectedItem()).getCountryCode());
		addressTo.setTownName(getCitytxt().getText());
		addressTo.setPostalCode(null);
		addressTo.setCountrySubDivision(null);
		if(!isDomesticOnly) {
			addressTo = getNonDomesticBankDetailsPnl().prepareAddress(addressTo);
			beneficiaryCrudTo = getNonDomesticBankDetailsPnl().prepareCRUDTO(beneficiaryCrudTo);
		}
		// The address is attached only after the non-domestic panel has had the chance to replace
		// it.
		beneficiaryCrudTo.setBankBranchAddress(addressTo);
		return beneficiaryCrudTo;
	}
	
	/**
	 * Set up for default screen load with transfer to
	 */
	public void setupDefaultScreenLoad(final BeneficiaryCRUDTO beneficiaryCRUDTo,boolean isDomesticOnly) {
		// Only records the mode; no panel is attached or detached here. Each field below is set
		// only when the source value is non-null, so null values leave existing text in place.
		this.isDomesticOnly = isDomesticOnly;
		if(beneficiaryCRUDTo.getFinancialInstitutionName() != null)
		getBankNametxt().setText(beneficiaryCRUDTo.getFinancialInstitutionName());
		if(beneficiaryCRUDTo.getInternationalBankBicCode() != null)
		getBicSwifttxt().setText(beneficiaryCRUDTo.getInternationalBankBicCode());
		if(beneficiaryCRUDTo.getBranchSortCode() != null)
		getSortCodetxt().setText(beneficiaryCRUDTo.getBranchSortCode());
		if(beneficiaryCRUDTo.getBankBranchName() != null)
		getBranchNametxt().setText(beneficiaryCRUDTo.getBankBranchName());
		// The country is selected only when both the branch address and its country code exist.
		if(beneficiaryCRUDTo.getBankBranchAddress() != null && beneficiaryCRUDTo.getBankBranchAddress().getCountryCode() != null)
		getCountryCmbox().setSelectedItem(CountryDetails.getInstance().getCountry(beneficiaryCRUDTo.getBankBranchAddress().getCountryCode()));
		if(beneficiaryCRUDTo.getBankBranchAddress() != null && beneficiaryCRUDTo.getBankBranchAddress().getTownName() != null)
		getCitytxt().setText(beneficiaryCRUDTo.getBankBranchAddress().getTownName());
		// Address and other international details are loaded by the non-domestic panel, which is
		// created here if needed.
		if(!isDomesticOnly){
			getNonDomesticBankDetailsPnl().setupDefaultScreenLoad(beneficiaryCRUDTo);
		}
	}
}
