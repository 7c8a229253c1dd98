/*
 * Builds an editable panel for a non-domestic beneficiary address, with suburb, city, postal code
 * and a state or province entry, and moves values between it and a BeneficiaryCRUDTO. Each
 * component is created lazily by its getter unless a constructor stores a supplied one first, and
 * the layout methods add whatever the getters return to a GridBagLayout. One constructor lays out
 * a free-text sub-division field; the other lays out a combo box that defaults to a list of
 * Canadian provinces. setupDefaultScreenLoad fills the fields from a loaded transfer object, and
 * prepareCRUDTO copies them back into its counter-party address, preferring a combo selection over
 * the text field.
 */
package za.co.sb.payments.client.beneficiaries.view;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import org.apache.commons.lang.StringUtils;

import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.country.CountryDetails;
import za.co.sb.payments.beneficiary.to.BeneficiaryCRUDTO;

public class EditableNonDomesticAddressDetailsPanel extends SBPanel {

	private SBTextField suburbTxt = null;
	private SBTextField cityTxt = null;
	private SBTextField zipTxt = null;
	private SBI18NLabel suburbLbl = null;
	private SBI18NLabel cityLbl = null;
	private SBI18NLabel zipLbl = null;
	private SBI18NLabel countrySubDivisionLbl = null;
	private SBTextField countrySubDivisionTxt = null;
	private SBTextField transactionLimit = null;
	/**
	 * Stays null until the combo-box constructor sets it or getcountrySubDivisionCmboxCanada
	 * builds it. prepareCRUDTO calls that getter, so it is built even in the text-field variant.
	 */
	private SBJComboBox countrySubDivisionCmbox = null;

	/**
	 * The setters only replace the stored reference. Once a layout method has added a component,
	 * calling a setter does not change what the panel shows.
	 */
	public void setSuburbLbl(SBI18NLabel suburbLbl) {
		this.suburbLbl = suburbLbl;
	}

	public void setCityLbl(SBI18NLabel cityLbl) {
		this.cityLbl = cityLbl;
	}

	public void setZipLbl(SBI18NLabel zipLbl) {
		this.zipLbl = zipLbl;
	}

	public void setCountrySubDivisionLbl(SBI18NLabel countrySubDivisionLbl) {
		this.countrySubDivisionLbl = countrySubDivisionLbl;
	}

	public void setCountrySubDivisionTxt(SBTextField countrySubDivisionTxt) {
		this.countrySubDivisionTxt = countrySubDivisionTxt;
	}

	public void setSuburbTxt(SBTextField suburbTxt) {
		this.suburbTxt = suburbTxt;
	}

	public void setCityTxt(SBTextField cityTxt) {
		this.cityTxt = cityTxt;
	}

	public void setZipTxt(SBTextField zipTxt) {
		this.zipTxt = zipTxt;
	}

	public void setTransactionLimit(SBTextField transactionLimit) {
		this.transactionLimit = transactionLimit;
	}

	/**
	 * On first call, builds the field at a fixed 200 by 22 size and caps input at 33 characters,
	 * which matches the truncation in setupDefaultScreenLoad.
	 */
	public SBTextField getSuburbTxt() {
		if (suburbTxt == null) {
			suburbTxt = new SBTextField();
			suburbTxt.setPreferredSize(new Dimension(200, 22));
			suburbTxt.setSize(new Dimension(200, 22));
			suburbTxt.setMinimumSize(new Dimension(200, 22));
			suburbTxt.setMaximumSize(new Dimension(200, 22));
			suburbTxt.setMaxLength(33);
		}
		return suburbTxt;
	}

	public SBTextField getCityTxt() {
		if (cityTxt == null) {
			cityTxt = new SBTextField();
			cityTxt.setPreferredSize(new Dimension(200, 22));
			cityTxt.setSize(new Dimension(200, 22));
			cityTxt.setMinimumSize(new Dimension(200, 22));
			cityTxt.setMaximumSize(new Dimension(200, 22));
			cityTxt.setMaxLength(33);
		}
		return cityTxt;
	}

	/**
	 * Unlike suburb and city, the zip field has no length cap, and setupDefaultScreenLoad loads
	 * the postal code untruncated.
	 */
	public SBTextField getZipTxt() {
		if (zipTxt == null) {
			zipTxt = new SBTextField();
			zipTxt.setPreferredSize(new Dimension(200, 22));
			zipTxt.setSize(new Dimension(200, 22));
			zipTxt.setMinimumSize(new Dimension(200, 22));
			zipTxt.setMaximumSize(new Dimension(200, 22));
		}
		return zipTxt;
	}

	public SBI18NLabel getSuburbLbl() {
		if (suburbLbl == null) {
			suburbLbl = new SBI18NLabel("INIsuburb");
		}
		return suburbLbl;
	}

	public SBI18NLabel getCityLbl() {
		if (cityLbl == null) {
			// The city and sub-division labels pass the mandatory icon type; the suburb and zip
			// labels use the plain constructor.
			cityLbl = new SBI18NLabel("INIcity", true, SBI18NLabel.ICON_MANDATORY_TYPE);
		}
		return cityLbl;
	}

	public SBI18NLabel getZipLbl() {
		if (zipLbl == null) {
			zipLbl = new SBI18NLabel("INIpostZipCode");
		}
		return zipLbl;
	}

	public SBI18NLabel getCountrySubDivisionLbl() {
		if (countrySubDivisionLbl == null) {
			countrySubDivisionLbl = new SBI18NLabel("INIstateProvince", true, SBI18NLabel.ICON_MANDATORY_TYPE);
		}
		return countrySubDivisionLbl;
	}

	/**
	 * This field has no length cap, but setupDefaultScreenLoad cuts loaded values to 33
	 * characters.
	 */
	public SBTextField getCountrySubDivisionTxt() {
		if (countrySubDivisionTxt == null) {
			countrySubDivisionTxt = new SBTextField();
			countrySubDivisionTxt.setPreferredSize(new Dimension(200, 22));
			countrySubDivisionTxt.setSize(new Dimension(200, 22));
			countrySubDivisionTxt.setMinimumSize(new Dimension(200, 22));
			countrySubDivisionTxt.setMaximumSize(new Dimension(200, 22));
		}
		return countrySubDivisionTxt;
	}

	public SBTextField getTransactionLimit() {
		if (transactionLimit == null) {
			transactionLimit = new SBTextField();
			transactionLimit.setPreferredSize(new Dimension(200, 22));
			transactionLimit.setSize(new Dimension(200, 22));
			transactionLimit.setMinimumSize(new Dimension(200, 22));
			transactionLimit.setMaximumSize(new Dimension(200, 22));
		}
		return transactionLimit;
	}

	/**
	 * Default creation of the panel
	 */
	public EditableNonDomesticAddressDetailsPanel() {
		initialize();
	}

	public EditableNonDomesticAddressDetailsPanel(SBI18NLabel suburbLbl, SBTextField suburbTxt, SBI18NLabel cityLbl,
			SBTextField cityTxt, SBI18NLabel zipLbl, SBTextField zipTxt, SBI18NLabel countrySubDivisionLbl, SBTextField countrySubDivisionTxt) {
		// The supplied components must be stored before initialize(). Otherwise the getters would
		// build default labels and text fields instead.
		setSuburbLbl(suburbLbl);
		setSuburbTxt(suburbTxt);
		setCityLbl(cityLbl);
		setCityTxt(cityTxt);
		setZipLbl(zipLbl);
		setZipTxt(zipTxt);
		setCountrySubDivisionTxt(countrySubDivisionTxt);
		setCountrySubDivisionLbl(countrySubDivisionLbl);
		initialize();
	}

	/**
	 * This variant shows a combo box in place of the sub-division text field. A null combo box
	 * leads the getter to build the default Canadian province list.
	 */
	public EditableNonDomesticAddressDetailsPanel(SBI18NLabel suburbLbl, SBTextField suburbTxt, SBI18NLabel cityLbl,
			SBTextField cityTxt, SBI18NLabel zipLbl, SBTextField zipTxt, SBI18NLabel countrySubDivisionLbl,
			SBJComboBox cbxCountrySubDivision) {
		setSuburbLbl(suburbLbl);
		setSuburbTxt(suburbTxt);
		setCityLbl(cityLbl);
		setCityTxt(cityTxt);
		setZipLbl(zipLbl);
		setZipTxt(zipTxt);
		setCountrySubDivisionLbl(countrySubDivisionLbl);
		setcountrySubDivisionCmbox(cbxCountrySubDivision);
		// Any null argument is filled in by its getter during layout, so a caller may supply only
		// some of the components.
		initializeComponentsWithCountrySubDivisionCmbox();
	}

	private void initialize() {
		initializeGenericComponentsForNonDomesticAddressDetailsPnl();
		// Places the sub-division label and text field in column 1, rows 2 and 3, below the suburb
		// entry and beside the zip entry in column 0.
		GridBagConstraints gc7 = new GridBagConstraints(1, 2, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 0, 0);
		add(getCountrySubDivisionLbl(), gc7);

		GridBagConstraints gc8 = new GridBagConstraints(1, 3, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0);
		add(getCountrySubDivisionTxt(), gc8);
	}

	/**
	 * Lays out the suburb, city and zip components shared by every variant of
	 * the panel.
	 */
	private void initializeGenericComponentsForNonDomesticAddressDetailsPnl() {
		// The layout is set here, so both variants must call this method before adding their
		// sub-division components.
		setLayout(new GridBagLayout());
		// Rows 0 and 1 hold suburb in column 1 and city in column 2. Rows 2 and 3 start with zip
		// in column 0, which leaves column 0 empty in the top rows.
		GridBagConstraints gc1 = new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(10, 20, 0, 0), 0, 0);
		add(getSuburbLbl(), gc1);
		GridBagConstraints gc2 = new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(0, 20, 0, 0), 0, 0);
		add(getSuburbTxt(), gc2);
		GridBagConstraints gc3 = new GridBagConstraints(2, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 0, 0);
		add(getCityLbl(), gc3);
		GridBagConstraints gc4 = new GridBagConstraints(2, 1, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0);
		add(getCityTxt(), gc4);
		GridBagConstraints gc5 = new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 0, 0);
		add(getZipLbl(), gc5);
		GridBagConstraints gc6 = new GridBagConstraints(0, 3, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0);
		add(getZipTxt(), gc6);
		// Two empty labels pad row 1. The one in column 5 has weightx 1, so GridBagLayout gives it
		// all spare width and the real fields stay packed to the left.
		GridBagConstraints gc9 = new GridBagConstraints(4, 1, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0);
		add(new SBLabel(), gc9);

		GridBagConstraints gc10 = new GridBagConstraints(5, 1, 1, 1, 1, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 150, 0, 0), 0, 0);
		add(new SBLabel(), gc10);

	}

	/**
	 * Lays out the generic components plus the country sub-division combo box
	 * instead of the text field.
	 */
	private void initializeComponentsWithCountrySubDivisionCmbox() {
		initializeGenericComponentsForNonDomesticAddressDetailsPnl();
		GridBagConstraints gc7 = new GridBagConstraints(1, 2, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 0, 0);
		add(getCountrySubDivisionLbl(), gc7);

		GridBagConstraints gc8 = new GridBagConstraints(1, 3, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0);
		// Adds the combo box the getter returns: the supplied one, or the default province list
		// when none was supplied.
		add(getcountrySubDivisionCmboxCanada(), gc8);
	}

	/**
	 * Writes suburb, postal code, sub-division and town name into the given object's counter-party
	 * address and returns the same object, so that address must already be non-null. Field text is
	 * copied as is, with no trimming or length check.
	 */
	public BeneficiaryCRUDTO prepareCRUDTO(BeneficiaryCRUDTO beneficiaryCrudTo) {
		beneficiaryCrudTo.getCounterPartyAddress().setSubUrb(getSuburbTxt().getText());
		beneficiaryCrudTo.getCounterPartyAddress().setPostalCode(getZipTxt().getText());
		// A selected index of -1 means no province was chosen, so the text field's value is used
		// instead. In the text-field variant the getter builds a fresh combo with no selection, so
		// the text field is used unless a caller selected an item on it. In the combo variant with
		// nothing selected, getCountrySubDivisionTxt builds a field that is never shown, and its
		// text is stored.
		if (getcountrySubDivisionCmboxCanada().getSelectedIndex() != -1) {
			beneficiaryCrudTo.getCounterPartyAddress()
					.setCountrySubDivision(getcountrySubDivisionCmboxCanada().getSelectedItem().toString());
		} else {
			beneficiaryCrudTo.getCounterPartyAddress().setCountrySubDivision(getCountrySubDivisionTxt().getText());
		}
		beneficiaryCrudTo.getCounterPartyAddress().setTownName(getCityTxt().getText());
		return beneficiaryCrudTo;
	}

	/**
	 * Method to display details from the retrieved BeneficiaryCRUDTO
	 */
	public void setupDefaultScreenLoad(BeneficiaryCRUDTO beneficiaryCrudTo) {
		// Each value is copied only when non-null, so a field keeps its current text when the
		// value is missing. Suburb, town and sub-division are cut to their first 33 characters: a
		// 40-character town name loads as characters 0 to 32, and shorter values load whole.
		if (beneficiaryCrudTo.getCounterPartyAddress().getSubUrb() != null) {
			getSuburbTxt()
					.setText(StringUtils.substring(beneficiaryCrudTo.getCounterPartyAddress().getSubUrb(), 0, 33));
		}
		if (beneficiaryCrudTo.getCounterPartyAddress().getTownName() != null) {
			getCityTxt()
					.setText(StringUtils.substring(beneficiaryCrudTo.getCounterPartyAddress().getTownName(), 0, 33));
		}
		if (beneficiaryCrudTo.getCounterPartyAddress().getPostalCode() != null) {
			getZipTxt().setText(beneficiaryCrudTo.getCounterPartyAddress().getPostalCode());
		}
		// The sub-division goes into the text field only when the country looked up from the
		// address's code differs, ignoring case, from the localized Canada name. String.valueOf
		// turns a null lookup into the text "null", so a null lookup does not throw. For Canada
		// nothing is set, and the combo box keeps its current selection.
		if (beneficiaryCrudTo.getCounterPartyAddress().getCountrySubDivision() != null
				&& !String.valueOf(CountryDetails.getInstance()
						.getCountry(beneficiaryCrudTo.getCounterPartyAddress().getCountryCode()))
						.equalsIgnoreCase(Internationalizer.getInstance().retrieveValue("gINIcanada"))) {
			getCountrySubDivisionTxt()
					.setText(StringUtils.substring(beneficiaryCrudTo.getCounterPartyAddress().getCountrySubDivision(), 0, 33));
		}
	}

	public void setcountrySubDivisionCmbox(SBJComboBox countrySubDivisionCmbox) {
		this.countrySubDivisionCmbox = countrySubDivisionCmbox;
	}

	/**
	 * On first call, builds a combo box of ten localized Canadian province names in a fixed order,
	 * sized like the text fields but with a 160-pixel minimum width. Selection is cleared to index
	 * -1 so that prepareCRUDTO can tell no province was picked.
	 */
	public SBJComboBox getcountrySubDivisionCmboxCanada() {
		if (countrySubDivisionCmbox == null) {
			countrySubDivisionCmbox = new SBJComboBox();
			countrySubDivisionCmbox
					.addItem(Internationalizer.getInstance().retrieveValue("gINIalberta"));
			countrySubDivisionCmbox.addItem(
					Internationalizer.getInstance().retrieveValue("gINIbritishColumbia"));
			countrySubDivisionCmbox
					.addItem(Internationalizer.getInstance().retrieveValue("gINImanitoba"));
			countrySubDivisionCmbox
					.addItem(Internationalizer.getInstance().retrieveValue("gINInewBrunswick"));
			countrySubDivisionCmbox.addItem(
					Internationalizer.getInstance().retrieveValue("gINInewfoundlandAndLabrador"));
			countrySubDivisionCmbox
					.addItem(Internationalizer.getInstance().retrieveValue("gINInovaScotia"));
			countrySubDivisionCmbox.addItem(Internationalizer.getInstance().retrieveValue("gINIontario"));
			countrySubDivisionCmbox
					.addItem(
							Internationalizer.getInstance().retrieveValue("gINIprinceEdwardIsland"));
			countrySubDivisionCmbox.addItem(Internationalizer.getInstance().retrieveValue("gINIquebec"));
			countrySubDivisionCmbox
					.addItem(Internationalizer.getInstance().retrieveValue("gINIsaskatchewan"));
			countrySubDivisionCmbox.setPreferredSize(new Dimension(200, 22));
			countrySubDivisionCmbox.setSize(new Dimension(200, 22));
			countrySubDivisionCmbox.setMinimumSize(new Dimension(160, 22));
			countrySubDivisionCmbox.setMaximumSize(new Dimension(200, 22));
			countrySubDivisionCmbox.setSelectedIndex(-1);
		}
		return countrySubDivisionCmbox;
	}
}
