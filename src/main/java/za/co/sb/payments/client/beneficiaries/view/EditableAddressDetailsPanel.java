/*
 * Edits a beneficiary's postal address in a grid-bag panel with three free address lines, a
 * country combo box and one of three interchangeable sub-panels below them: a South African one
 * with a province combo box, a Canadian one with a province combo box, and a general one with a
 * free-text state field. The fields, labels, combo boxes and sub-panels are created lazily by
 * their getters and cached in fields, so the getters can be called in any order and return the
 * same object until a setter or a panel rebuild replaces it. Choosing a country fires a listener
 * that swaps the sub-panel, using the previously chosen country's display text to decide which
 * panel to take off. validateScreenElements marks fields in error and collects messages,
 * prepareCRUDTO copies the entered values into a BeneficiaryCRUDTO, and setupDefaultScreenLoad
 * fills the screen from one. The country is matched by comparing the selected item's text,
 * ignoring case, with the localized names for South Africa and Canada.
 */
package za.co.sb.payments.client.beneficiaries.view;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;

import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.country.CountryDetails;
import za.co.sb.core.reference.to.CountryTO;
import za.co.sb.payments.beneficiary.to.AddressTO;
import za.co.sb.payments.beneficiary.to.BeneficiaryCRUDTO;
import za.co.sb.payments.client.beneficiaries.classification.BeneficiaryCountryClassificationUtility;

/**
 * A class to handle the editing of Address details in a Panel.
 * 
 */
public class EditableAddressDetailsPanel extends SBPanel {

	/** Generated serial version UID. */
	private static final long serialVersionUID = 1L;

	/**
	 * Message key passed to setInError and SBMessage when a required combo box has no selection;
	 * ERROR_MANDATORY_FIELD below is the key used when a required text field is blank after
	 * trimming.
	 */
	private static final String ERROR_MANDATORY_FIELD_SELECTION = "gERRmandatoryFieldSelection";

	private static final String ERROR_MANDATORY_FIELD = "gERRmandatoryField";
	private SBTextField addressLine1Txt = null;
	protected BeneficiaryCountryClassificationUtility beneficiaryCountryClassificationUtility = null;
	private SBTextField suburbTxt = null;
	/**
	 * The domestic panel has its own suburb, city and postal code fields, while the general and
	 * Canada non-domestic panels are both built from the NonDomestic ones, so those two panels
	 * show the same field objects and the same typed text.
	 */
	private SBTextField suburbNonDomesticTxt = null;
	private SBTextField cityTxt = null;
	private SBTextField cityNonDomesticTxt = null;
	private SBTextField zipTxt = null;
	private SBTextField zipNonDomesticTxt = null;
	/**
	 * Free-text state or province field, placed only in the general non-domestic panel; the Canada
	 * panel uses countrySubDivisionCmboxCanada in its place.
	 */
	private SBTextField countrySubDivisionTxt = null;
	private SBTextField addressLine3Txt = null;
	private SBTextField addressLine2Txt = null;
	private SBI18NLabel addressLine1Lbl = null;
	private SBI18NLabel addressLine2Lbl = null;
	private SBI18NLabel addressLine3Lbl = null;
	private SBI18NLabel countryLbl = null;
	private SBI18NLabel suburbLbl = null;
	private SBI18NLabel suburbNonDomesticLbl = null;
	private SBI18NLabel cityLbl = null;
	private SBI18NLabel cityNonDomesticLbl = null;
	private SBI18NLabel zipLbl = null;
	private SBI18NLabel zipNonDomesticLbl = null;
	private SBI18NLabel countrySubDivisionLbl = null;
	private SBI18NLabel countrySubDivisionNonDomesticLbl = null;
	private SBJComboBox countryCmbox = null;
	private SBJComboBox countrySubDivisionCmbox = null;
	private EditableDomesticAddressDetailsPanel domesticAddressDetailPanel = null;
	private EditableNonDomesticAddressDetailsPanel nonDomesticAddressDetailsPanel = null;
	/**
	 * Maximum length set on the address line, suburb, city and state text fields, and the length
	 * address line, suburb and city values are cut to when loaded from a CRUDTO.
	 */
	public static final int CHARS_LENGTH_33 = 33;
	public static final int CHARS_LENGTH_35 = 35;
	public static final int CHARS_LENGTH_66 = 66;

	/**
	 * Localization keys passed to Internationalizer for label text, error parameters and the South
	 * Africa name compared against the selected country.
	 */
	private static final String INI_STATE_PROVINCE = "INIstateProvince";
	private static final String INI_CITY = "INIcity";
	private static final String INI_POST_ZIP_CODE = "INIpostZipCode";
	private static final String INI_SOUTH_AFRICA = "INIsouthAfrica";
	private static final String INI_SUBURB = "INIsuburb";

	/**
	 * Position for whichever address sub-panel is showing: column 0, row 2, with a width and
	 * height of 0, which equal GridBagConstraints.REMAINDER. It matches gc11 used for the first
	 * panel in initialize, and every show method adds its rebuilt panel with this object.
	 */
	private GridBagConstraints gc9 = new GridBagConstraints(0, 2, 0, 0, 0.0, 0.0, GridBagConstraints.NORTHWEST,
			GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);

	/**
	 * Canada's address panel, an EditableNonDomesticAddressDetailsPanel built from the shared
	 * non-domestic components plus the Canadian province combo box, and rebuilt each time the
	 * Canada panel is shown.
	 */
	private EditableNonDomesticAddressDetailsPanel domesticAddressDetailPanelCanada = null;
	private SBJComboBox countrySubDivisionCmboxCanada = null;
	/**
	 * Display text of the last country selected. It is updated after each panel switch, so during
	 * a switch it still names the country whose panel is on screen and tells the show methods
	 * which panel to remove. It is null before the first selection, and equalsIgnoreCase with null
	 * is false, so neither country name matches.
	 */
	private String previousSelectedCountry = null;

	/**
	 * Localization key for Canada's name, compared against the selected country's text to choose
	 * the Canada panel and its validation.
	 */
	private static final String GINI_CANADA = "gINIcanada";

	int count;

	/**
	 * The text fields share one pattern: created on first call, 200x22 preferred, set and maximum
	 * size, 160 pixels minimum width, and a 33-character limit.
	 */
	public SBTextField getAddressLine1Txt() {
		if (addressLine1Txt == null) {
			addressLine1Txt = new SBTextField("addressline1TxtField");
			addressLine1Txt.setPreferredSize(new Dimension(200, 22));
			addressLine1Txt.setSize(new Dimension(200, 22));
			addressLine1Txt.setMinimumSize(new Dimension(160, 22));
			addressLine1Txt.setMaximumSize(new Dimension(200, 22));
			addressLine1Txt.setMaxLength(CHARS_LENGTH_33);
		}
		return addressLine1Txt;
	}

	public SBTextField getAddressLine2Txt() {
		if (addressLine2Txt == null) {
			addressLine2Txt = new SBTextField("addressline2TxtField");
			addressLine2Txt.setPreferredSize(new Dimension(200, 22));
			addressLine2Txt.setSize(new Dimension(200, 22));
			addressLine2Txt.setMinimumSize(new Dimension(160, 22));
			addressLine2Txt.setMaximumSize(new Dimension(200, 22));
			addressLine2Txt.setMaxLength(CHARS_LENGTH_33);
		}
		return addressLine2Txt;
	}

	public SBTextField getSuburbTxt() {
		if (suburbTxt == null) {
			suburbTxt = new SBTextField("suburbTxtField");
			suburbTxt.setPreferredSize(new Dimension(200, 22));
			suburbTxt.setSize(new Dimension(200, 22));
			suburbTxt.setMinimumSize(new Dimension(160, 22));
			suburbTxt.setMaximumSize(new Dimension(200, 22));
			suburbTxt.setMaxLength(CHARS_LENGTH_33);
		}
		return suburbTxt;
	}

	public SBTextField getCityTxt() {
		if (cityTxt == null) {
			cityTxt = new SBTextField("cityTxtField");
			cityTxt.setPreferredSize(new Dimension(200, 22));
			cityTxt.setSize(new Dimension(200, 22));
			cityTxt.setMinimumSize(new Dimension(160, 22));
			cityTxt.setMaximumSize(new Dimension(200, 22));
			cityTxt.setMaxLength(CHARS_LENGTH_33);
		}
		return cityTxt;
	}

	/**
	 * Unlike the other text fields, no maximum length is set on the postal code field, and loaded
	 * postal codes are not truncated either.
	 */
	public SBTextField getZipTxt() {
		if (zipTxt == null) {
			zipTxt = new SBTextField("zipTxtField");
			zipTxt.setPreferredSize(new Dimension(200, 22));
			zipTxt.setSize(new Dimension(200, 22));
			zipTxt.setMinimumSize(new Dimension(160, 22));
			zipTxt.setMaximumSize(new Dimension(200, 22));
		}
		return zipTxt;
	}

	public SBTextField getcountrySubDivisionTxt() {
		if (countrySubDivisionTxt == null) {
			countrySubDivisionTxt = new SBTextField("countrySubDivisionTxtField");
			countrySubDivisionTxt.setPreferredSize(new Dimension(200, 22));
			countrySubDivisionTxt.setSize(new Dimension(200, 22));
			countrySubDivisionTxt.setMinimumSize(new Dimension(160, 22));
			countrySubDivisionTxt.setMaximumSize(new Dimension(200, 22));
			countrySubDivisionTxt.setMaxLength(CHARS_LENGTH_33);
		}
		return countrySubDivisionTxt;
	}

	public SBTextField getAddressLine3Txt() {
		if (addressLine3Txt == null) {
			addressLine3Txt = new SBTextField("addressline3TxtField");
			addressLine3Txt.setPreferredSize(new Dimension(200, 22));
			addressLine3Txt.setSize(new Dimension(200, 22));
			addressLine3Txt.setMinimumSize(new Dimension(160, 22));
			addressLine3Txt.setMaximumSize(new Dimension(200, 22));
			addressLine3Txt.setMaxLength(CHARS_LENGTH_33);
		}
		return addressLine3Txt;
	}

	public SBI18NLabel getAddressLine1Lbl() {
		if (addressLine1Lbl == null) {
			addressLine1Lbl = new SBI18NLabel("INIaddressLine1", true, SBI18NLabel.ICON_MANDATORY_TYPE);
		}
		return addressLine1Lbl;
	}

	public SBI18NLabel getCountryLbl() {
		if (countryLbl == null) {
			countryLbl = new SBI18NLabel("INIbeneficiaryCountryRegion", true, SBI18NLabel.ICON_MANDATORY_TYPE);
		}
		return countryLbl;
	}

	public SBI18NLabel getSuburbLbl() {
		if (suburbLbl == null) {
			suburbLbl = new SBI18NLabel(INI_SUBURB, true, SBI18NLabel.ICON_MANDATORY_TYPE);
		}
		return suburbLbl;
	}

	/**
	 * Shared by both the general and the Canada non-domestic panels, since both are built with
	 * this label.
	 */
	public SBI18NLabel getcountrySubDivisionNonDomesticLbl() {
		if (countrySubDivisionNonDomesticLbl == null) {
			countrySubDivisionNonDomesticLbl = new SBI18NLabel(INI_STATE_PROVINCE, true, SBI18NLabel.ICON_MANDATORY_TYPE);
		}
		return countrySubDivisionNonDomesticLbl;
	}

	public SBI18NLabel getAddressLine2Lbl() {
		if (addressLine2Lbl == null) {
			addressLine2Lbl = new SBI18NLabel("INIaddressLine2");
		}
		return addressLine2Lbl;
	}

	public SBI18NLabel getAddressLine3Lbl() {
		if (addressLine3Lbl == null) {
			addressLine3Lbl = new SBI18NLabel("INIaddressLine3");
		}
		return addressLine3Lbl;
	}

	public SBI18NLabel getCityLbl() {
		if (cityLbl == null) {
			cityLbl = new SBI18NLabel(INI_CITY, true, SBI18NLabel.ICON_MANDATORY_TYPE);
		}
		return cityLbl;
	}

	public SBI18NLabel getZipLbl() {
		if (zipLbl == null) {
			zipLbl = new SBI18NLabel(INI_POST_ZIP_CODE, true, SBI18NLabel.ICON_MANDATORY_TYPE);
		}
		return zipLbl;
	}

	public SBI18NLabel getcountrySubDivisionLbl() {
		if (countrySubDivisionLbl == null) {
			countrySubDivisionLbl = new SBI18NLabel(INI_STATE_PROVINCE, true, SBI18NLabel.ICON_MANDATORY_TYPE);
		}
		return countrySubDivisionLbl;
	}

	/**
	 * Looks up the CountryTO for the region code of the JVM default locale, for example a locale
	 * of en_ZA gives the code ZA; the result is whatever CountryDetails returns for that code.
	 */
	public CountryTO getDefaultCountry() {
		Locale local = Locale.getDefault();
		String countrycode = local.getCountry();
		return CountryDetails.getInstance().getCountry(countrycode);
	}

	/**
	 * Creates the country combo box and fills it from the CountryDetails country list, leaving
	 * nothing selected.
	 */
	public SBJComboBox getCountryCmbox() {
		if (countryCmbox == null) {
			countryCmbox = new SBJComboBox(true);
			countryCmbox.setPreferredSize(new Dimension(200, 22));
			countryCmbox.setSize(new Dimension(200, 22));
			countryCmbox.setMinimumSize(new Dimension(160, 22));
			countryCmbox.setMaximumSize(new Dimension(200, 22));
			// The nested getCountryCmbox call returns the field assigned just above, so it does
			// not recurse.
			setupCountryCombox(CountryDetails.getInstance().getCountryList(), getCountryCmbox());
		}
		return countryCmbox;
	}

	/**
	 * Built without the mandatory marker, matching validation, which outside South Africa requires
	 * only the city and the state or province.
	 */
	public SBI18NLabel getSuburbNonDomesticLbl() {
		if (suburbNonDomesticLbl == null) {
			suburbNonDomesticLbl = new SBI18NLabel(INI_SUBURB);
		}
		return suburbNonDomesticLbl;
	}

	public SBJComboBox getcountrySubDivisionCmbox() {
		// South African provinces, localized once at creation and listed in the order added; the
		// selection is read back as display text.
		if (countrySubDivisionCmbox == null) {
			countrySubDivisionCmbox = new SBJComboBox();
			countrySubDivisionCmbox
					.addItem(Internationalizer.getInstance().retrieveValue("INIeasternCape"));
			countrySubDivisionCmbox
					.addItem(Internationalizer.getInstance().retrieveValue("INIfreeState"));
			countrySubDivisionCmbox
					.addItem(Internationalizer.getInstance().retrieveValue("INIgauteng"));
			countrySubDivisionCmbox
					.addItem(Internationalizer.getInstance().retrieveValue("INIkwaZulu-Natal"));
			countrySubDivisionCmbox
					.addItem(Internationalizer.getInstance().retrieveValue("INIlimpopo"));
			countrySubDivisionCmbox
					.addItem(Internationalizer.getInstance().retrieveValue("INImpumalanga"));
			countrySubDivisionCmbox
					.addItem(Internationalizer.getInstance().retrieveValue("INInorthWest"));
			countrySubDivisionCmbox
					.addItem(Internationalizer.getInstance().retrieveValue("INInorthernCape"));
			countrySubDivisionCmbox
					.addItem(Internationalizer.getInstance().retrieveValue("INIwesternCape"));
			countrySubDivisionCmbox.setPreferredSize(new Dimension(200, 22));
			countrySubDivisionCmbox.setSize(new Dimension(200, 22));
			countrySubDivisionCmbox.setMinimumSize(new Dimension(160, 22));
			countrySubDivisionCmbox.setMaximumSize(new Dimension(200, 22));
			// Starting at index -1 leaves no province chosen, which validation reports as a
			// missing selection.
			countrySubDivisionCmbox.setSelectedIndex(-1);
		}
		return countrySubDivisionCmbox;
	}

	/**
	 * Returns the non-domestic address panel, creating it on first use.
	 */
	public EditableNonDomesticAddressDetailsPanel getNonDomesticAddressDetailsPanel() {
		if (nonDomesticAddressDetailsPanel == null) {
			// Built from the non-domestic suburb, city and postal code components plus the
			// free-text state field.
			nonDomesticAddressDetailsPanel = new EditableNonDomesticAddressDetailsPanel(getSuburbNonDomesticLbl(),
					getSuburbNonDomesticTxt(), getCityNonDomesticLbl(), getCityNonDomesticTxt(),
					getZipNonDomesticLbl(), getZipNonDomesticTxt(), getcountrySubDivisionNonDomesticLbl(),
					getcountrySubDivisionTxt());
		}
		return nonDomesticAddressDetailsPanel;
	}

	public SBI18NLabel getZipNonDomesticLbl() {
		if (zipNonDomesticLbl == null) {
			zipNonDomesticLbl = new SBI18NLabel(INI_POST_ZIP_CODE);
		}
		return zipNonDomesticLbl;
	}

	public EditableDomesticAddressDetailsPanel getDomesticAddressDetailsPanel() {
		if (domesticAddressDetailPanel == null) {
			// Built from the domestic components and the province combo box; the show method nulls
			// the field first, so the next call here builds a new panel from the same components.
			domesticAddressDetailPanel = new EditableDomesticAddressDetailsPanel(getSuburbLbl(), getSuburbTxt(),
					getCityLbl(), getCityTxt(), getZipLbl(), getZipTxt(), getcountrySubDivisionLbl(),
					getcountrySubDivisionCmbox());
		}
		return domesticAddressDetailPanel;
	}

	public SBTextField getSuburbNonDomesticTxt() {
		if (suburbNonDomesticTxt == null) {
			// Uses the same component name as the domestic suburb field; the non-domestic city and
			// postal code fields likewise reuse their domestic names.
			suburbNonDomesticTxt = new SBTextField("suburbTxtField");
			suburbNonDomesticTxt.setPreferredSize(new Dimension(200, 22));
			suburbNonDomesticTxt.setSize(new Dimension(200, 22));
			suburbNonDomesticTxt.setMinimumSize(new Dimension(160, 22));
			suburbNonDomesticTxt.setMaximumSize(new Dimension(200, 22));
			suburbNonDomesticTxt.setMaxLength(CHARS_LENGTH_33);
		}
		return suburbNonDomesticTxt;
	}

	public SBI18NLabel getCityNonDomesticLbl() {
		if (cityNonDomesticLbl == null) {
			// Marked mandatory because the city is required for every country other than South
			// Africa.
			cityNonDomesticLbl = new SBI18NLabel(INI_CITY, true, SBI18NLabel.ICON_MANDATORY_TYPE);
		}
		return cityNonDomesticLbl;
	}

	public SBTextField getZipNonDomesticTxt() {
		if (zipNonDomesticTxt == null) {
			zipNonDomesticTxt = new SBTextField("zipTxtField");
			zipNonDomesticTxt.setPreferredSize(new Dimension(200, 22));
			zipNonDomesticTxt.setSize(new Dimension(200, 22));
			zipNonDomesticTxt.setMinimumSize(new Dimension(160, 22));
			zipNonDomesticTxt.setMaximumSize(new Dimension(200, 22));
		}
		return zipNonDomesticTxt;
	}

	public SBTextField getCityNonDomesticTxt() {
		if (cityNonDomesticTxt == null) {
			cityNonDomesticTxt = new SBTextField("cityTxtField");
			cityNonDomesticTxt.setPreferredSize(new Dimension(200, 22));
			cityNonDomesticTxt.setSize(new Dimension(200, 22));
			cityNonDomesticTxt.setMinimumSize(new Dimension(160, 22));
			cityNonDomesticTxt.setMaximumSize(new Dimension(200, 22));
			cityNonDomesticTxt.setMaxLength(CHARS_LENGTH_33);
		}
		return cityNonDomesticTxt;
	}

	/**
	 * The setters only replace the stored reference: components already placed in the layout or in
	 * a sub-panel stay where they are, and later getter calls return the new object.
	 */
	public void setAddressLine2Txt(SBTextField addressLine2Txt) {
		this.addressLine2Txt = addressLine2Txt;
	}

	public void setDomesticAddressDetailPanel(EditableDomesticAddressDetailsPanel domesticAddressDetailPanel) {
		this.domesticAddressDetailPanel = domesticAddressDetailPanel;
	}

	public void setNonDomesticAddressDetailsPanel(
			EditableNonDomesticAddressDetailsPanel nonDomesticAddressDetailsPanel) {
		this.nonDomesticAddressDetailsPanel = nonDomesticAddressDetailsPanel;
	}

	public void setAddressLine1Txt(SBTextField addressLine1Txt) {
		this.addressLine1Txt = addressLine1Txt;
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

	public void setcountrySubDivisionTxt(SBTextField countrySubDivisionTxt) {
		this.countrySubDivisionTxt = countrySubDivisionTxt;
	}

	public void setAddressLine3Txt(SBTextField addressLine3Txt) {
		this.addressLine3Txt = addressLine3Txt;
	}

	public void setAddressLine1Lbl(SBI18NLabel addressLine1Lbl) {
		this.addressLine1Lbl = addressLine1Lbl;
	}

	public void setAddressLine2Lbl(SBI18NLabel addressLine2Lbl) {
		this.addressLine2Lbl = addressLine2Lbl;
	}

	public void setAddressLine3Lbl(SBI18NLabel addressLine3Lbl) {
		this.addressLine3Lbl = addressLine3Lbl;
	}

	public void setCountryLbl(SBI18NLabel countryLbl) {
		this.countryLbl = countryLbl;
	}

	public void setSuburbLbl(SBI18NLabel suburbLbl) {
		this.suburbLbl = suburbLbl;
	}

	public void setCityLbl(SBI18NLabel cityLbl) {
		this.cityLbl = cityLbl;
	}

	public void setZipLbl(SBI18NLabel zipLbl) {
		this.zipLbl = zipLbl;
	}

	public void setcountrySubDivisionLbl(SBI18NLabel countrySubDivisionLbl) {
		this.countrySubDivisionLbl = countrySubDivisionLbl;
	}

	public void setCountryCmbox(SBJComboBox countryCmbox) {
		this.countryCmbox = countryCmbox;
	}

	public void setcountrySubDivisionCmbox(SBJComboBox countrySubDivisionCmbox) {
		this.countrySubDivisionCmbox = countrySubDivisionCmbox;
	}

	public void setZipNonDomesticLbl(SBI18NLabel zipNonDomesticLbl) {
		this.zipNonDomesticLbl = zipNonDomesticLbl;
	}

	public void setSuburbNonDomesticTxt(SBTextField suburbNonDomesticTxt) {
		this.suburbNonDomesticTxt = suburbNonDomesticTxt;
	}

	public void setCityNonDomesticTxt(SBTextField cityNonDomesticTxt) {
		this.cityNonDomesticTxt = cityNonDomesticTxt;
	}

	public void setZipNonDomesticTxt(SBTextField zipNonDomesticTxt) {
		this.zipNonDomesticTxt = zipNonDomesticTxt;
	}

	public void setSuburbNonDomesticLbl(SBI18NLabel suburbNonDomesticLbl) {
		this.suburbNonDomesticLbl = suburbNonDomesticLbl;
	}

	public void setCityNonDomesticLbl(SBI18NLabel cityNonDomesticLbl) {
		this.cityNonDomesticLbl = cityNonDomesticLbl;
	}

	public void setcountrySubDivisionNonDomesticLbl(SBI18NLabel countrySubDivisionNonDomesticLbl) {
		this.countrySubDivisionNonDomesticLbl = countrySubDivisionNonDomesticLbl;
	}

	/**
	 * Constructor
	 * 
	 */
	public EditableAddressDetailsPanel() {
		// The layout, listener and initial panel are set up immediately, so every getter result is
		// already in place once construction returns.
		initialize();
	}

	/**
	 * Lays out the panel components and hooks up the country selection.
	 * 
	 */
	private void initialize() {
		this.setLayout(new GridBagLayout());

		// Row 0 holds the three address-line labels and row 1 their text fields, in columns 0 to
		// 2, each inset 10 pixels from the left.
		GridBagConstraints gc1 = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 0, 0);
		add(getAddressLine1Lbl(), gc1);

		GridBagConstraints gc2 = new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0);
		add(getAddressLine1Txt(), gc2);

		GridBagConstraints gc3 = new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 0, 0);
		add(getAddressLine2Lbl(), gc3);

		GridBagConstraints gc4 = new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0);
		add(getAddressLine2Txt(), gc4);

		GridBagConstraints gc5 = new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 0, 0);
		add(getAddressLine3Lbl(), gc5);

		GridBagConstraints gc6 = new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0);
		add(getAddressLine3Txt(), gc6);

		// This local gc9 shadows the field of the same name. It and the column 4 constraints place
		// empty SBLabels that pad the grid, the weightx of 1.0 letting column 4 take spare width.
		GridBagConstraints gc9 = new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0);
		add(new SBLabel(), gc9);

		GridBagConstraints gc10 = new GridBagConstraints(4, 1, 1, 1, 1.0, 0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(0, 150, 0, 0), 0, 0);
		add(new SBLabel(), gc10);

		// The country label sits in row 2 and the country combo box in row 3 of column 0.
		GridBagConstraints gc7 = new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 0, 0);
		add(getCountryLbl(), gc7);

		GridBagConstraints gc8 = new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0);
		add(getCountryCmbox(), gc8);

		// The general non-domestic panel is shown first with the same constraints as the field
		// gc9, so later switches put their panels in the same place.
		GridBagConstraints gc11 = new GridBagConstraints(0, 2, 0, 0, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
		add(getNonDomesticAddressDetailsPanel(), gc11);

		GridBagConstraints gc12 = new GridBagConstraints(4, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
		add(new SBLabel(), gc12);

		// This filler in row 4 has weighty 1, so it takes spare height and keeps the rows above at
		// the top.
		GridBagConstraints gcFiller = new GridBagConstraints(0, 4, 1, 1, 0.0, 1, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
		add(new SBLabel(), gcFiller);

		// The listener is attached before changeCountry runs; the freshly filled combo box is at
		// index -1, so changeCountry does nothing and the general non-domestic panel stays.
		addCountryListener();
		changeCountry();

	}

	/**
	 * Copies the entered address details into the CRUDTO.
	 * 
	 * @param beneficiaryCrudTo
	 *            , the CRUDTO to receive the address details.
	 * @return the updated CRUDTO
	 */
	public BeneficiaryCRUDTO prepareCRUDTO(BeneficiaryCRUDTO beneficiaryCrudTo) {
		// A new AddressTO replaces any address already on the CRUDTO, so values from an earlier
		// address are not carried into this one.
		beneficiaryCrudTo.setCounterPartyAddress(new AddressTO());

		// Trimmed, then each carriage return and line feed becomes a space, so "Unit 4\r\nBlock B"
		// is stored as "Unit 4  Block B" with two spaces.
		String addressLine1 = getAddressLine1Txt().getText().trim();
		if (addressLine1 != null) {
			addressLine1 = addressLine1.replaceAll("[\\r\\n]", " ");
		}
		beneficiaryCrudTo.getCounterPartyAddress().setAddressLine1(addressLine1);

		if (!getAddressLine2Txt().getText().trim().equals("")) {
			String addressLine2 = getAddressLine2Txt().getText().trim();
			if (addressLine2 != null) {
				addressLine2 = addressLine2.replaceAll("[\\r\\n]", " ");
			}
			beneficiaryCrudTo.getCounterPartyAddress().setAddressLine2(addressLine2);
		}
		if (!getAddressLine3Txt().getText().trim().equals("")) {
			String addressLine3 = getAddressLine3Txt().getText().trim();
			if (addressLine3 != null) {
				addressLine3 = addressLine3.replaceAll("[\\r\\n]", " ");
			}
			beneficiaryCrudTo.getCounterPartyAddress().setAddressLine3(addressLine3);
		}
		// Needs a selected country: with none, getSelectedItem returns null and calling
		// getCountryCode on it throws a NullPointerException, so validateScreenElements is meant
		// to pass first.
		beneficiaryCrudTo.getCounterPartyAddress()
				.setCountryCode(((CountryTO) getCountryCmbox().getSelectedItem()).getCountryCode());

		// The rest of the address comes from the sub-panel matching the selected country's text;
		// for example, text equal to the localized Canada name, ignoring case, is handed to the
		// Canada panel.
		if (getCountryCmbox().getSelectedItem().toString()
				.equalsIgnoreCase(Internationalizer.getInstance().retrieveValue(INI_SOUTH_AFRICA))) {
			getDomesticAddressDetailsPanel().prepareCRUDTO(beneficiaryCrudTo);
		} else if (getCountryCmbox().getSelectedItem().toString()
				.equalsIgnoreCase(Internationalizer.getInstance().retrieveValue(GINI_CANADA))) {
			getNonDomesticAddressDetailsPanelCanada().prepareCRUDTO(beneficiaryCrudTo);
		} else {
			getNonDomesticAddressDetailsPanel().prepareCRUDTO(beneficiaryCrudTo);
		}

		return beneficiaryCrudTo;
	}

	/**
	 * Method that allocates the country items.
	 * 
	 * @param countryTOList
	 *            the countries to add
	 * @param countryCmbox
	 *            the combo box to fill, only when it is still empty
	 */
	public void setupCountryCombox(Collection<CountryTO> countryTOList, SBJComboBox countryCmbox) {
		// Fills only an empty combo box, so a later call with items present changes nothing; after
		// filling, the selection is cleared so no country appears chosen.
		if (countryCmbox.getItemCount() <= 0) {
			for (Iterator<CountryTO> iter = countryTOList.iterator(); iter.hasNext();) {
				countryCmbox.addItem(iter.next());
			}
			countryCmbox.setSelectedIndex(-1);
		}
	}

	public void addCountryListener() {
		// changeCountry runs before setPreviousSelectedCountry because the show methods read the
		// old value to know which panel is on screen; swapping the two calls would make them
		// remove the panel for the new country instead of the one showing.
		getCountryCmbox().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent actionEvent) {
				changeCountry();
				setPreviousSelectedCountry();
			}
		});
	}

	/**
	 * Does nothing while no country is selected, so clearing the combo box leaves the current
	 * sub-panel in place. Otherwise South Africa shows the domestic panel, Canada the Canada panel
	 * and any other country the general non-domestic panel, comparing text case-insensitively.
	 */
	public void changeCountry() {
		if (getCountryCmbox().getSelectedIndex() != -1) {
			if (Internationalizer.getInstance().retrieveValue(INI_SOUTH_AFRICA)
					.equalsIgnoreCase(getCountryCmbox().getSelectedItem().toString())) {
				showDomesticAddressDetailsPnl();
			} else if (Internationalizer.getInstance().retrieveValue(GINI_CANADA)
					.equalsIgnoreCase(getCountryCmbox().getSelectedItem().toString())) {
				showNonDomesticAddressDetailsPnlForCanada();

			} else {
				showNonDomesticAddressDetailsPnl();
			}
		}
	}

	/**
	 * Show the domestic address fields
	 */
	private void showDomesticAddressDetailsPnl() {
		// Takes off whichever non-domestic panel is showing: the Canada one if Canada was the last
		// choice, otherwise the general one.
		if (Internationalizer.getInstance().retrieveValue(GINI_CANADA).equalsIgnoreCase(previousSelectedCountry)) {
			remove(getNonDomesticAddressDetailsPanelCanada());
		} else {
			remove(getNonDomesticAddressDetailsPanel());
		}
		// The domestic panel is also removed and its field nulled, so the getter builds a new one
		// from the same domestic components before it is added at gc9.
		remove(getDomesticAddressDetailsPanel());
		domesticAddressDetailPanel = null;
		add(getDomesticAddressDetailsPanel(), gc9);
		// Repaint and revalidate so the swapped panel is laid out again and drawn.
		this.repaint();
		this.revalidate();
	}

	/**
	 * Show the non-domestic address fields
	 */
	private void showNonDomesticAddressDetailsPnl() {
		// Mirrors the domestic case: takes off the Canada panel if Canada was last chosen,
		// otherwise the domestic one, then rebuilds the general panel and adds it at gc9.
		if (Internationalizer.getInstance().retrieveValue(GINI_CANADA).equalsIgnoreCase(previousSelectedCountry)) {
			remove(getNonDomesticAddressDetailsPanelCanada());
		} else {
			remove(getDomesticAddressDetailsPanel());
		}
		remove(getNonDomesticAddressDetailsPanel());
		nonDomesticAddressDetailsPanel = null;
		add(getNonDomesticAddressDetailsPanel(), gc9);
		this.repaint();
		this.revalidate();
	}

	/**
	 * Internal method to reset any errors on the screen.
	 * 
	 */
	public void resetErrors() {
		// Clears error markers on the fields validation marks, across all three address kinds;
		// calling it also builds the domestic panel and the Canada combo box if they do not exist
		// yet.
		getAddressLine1Txt().resetError();

		getCountryCmbox().resetError();
		getSuburbTxt().resetError();
		getCityTxt().resetError();
		getZipTxt().resetError();
		getDomesticAddressDetailsPanel().getcountrySubDivisionCmbox().resetError();
		getCityNonDomesticTxt().resetError();
		getcountrySubDivisionTxt().resetError();
		getcountrySubDivisionCmboxCanada().resetError();

	}

	/**
	 * 
	 * Method that validates the screen as per the business rules.
	 * 
	 * @param message
	 *            the list to add messages to; a new one is created when null
	 * @return the list of validation messages
	 */
	public ArrayList<SBMessage> validateScreenElements(ArrayList<SBMessage> message) {
		// A null list is replaced by a new one, so callers must use the returned list rather than
		// the argument.
		if (message == null) {
			message = new ArrayList<>();
		}

		// Markers from an earlier run are cleared first, so only the current problems stay marked.
		resetErrors();

		if (getAddressLine1Txt().getText().trim().equals("")) {

			String[] params = { Internationalizer.getInstance().retrieveValue("INIaddressLine1") };
			getAddressLine1Txt().setInError(ERROR_MANDATORY_FIELD, params);
			message.add(new SBMessage(SBMessage.ERROR_MESSAGE, ERROR_MANDATORY_FIELD, params));
		}

		// With no country chosen, the country combo box is flagged and then checks for both
		// address kinds run, so fields of either panel can end up marked.
		if (getCountryCmbox().getSelectedIndex() == -1) {
			String[] params = { Internationalizer.getInstance().retrieveValue("INIcountryRegion") };
			getCountryCmbox().setInError(ERROR_MANDATORY_FIELD_SELECTION, params);
			message.add(new SBMessage(SBMessage.ERROR_MESSAGE, ERROR_MANDATORY_FIELD_SELECTION, params));
			// These two non-domestic checks only mark the fields and add no message, so the
			// returned list does not include them.
			if (getCityNonDomesticTxt().getText().trim().equals("")) {
				String[] params1 = { Internationalizer.getInstance().retrieveValue(INI_CITY) };
				getCityNonDomesticTxt().setInError(ERROR_MANDATORY_FIELD, params1);
			}

			if (getcountrySubDivisionTxt().getText().trim().equals("")) {
				String[] params2 = { Internationalizer.getInstance().retrieveValue(INI_STATE_PROVINCE) };
				getcountrySubDivisionTxt().setInError(ERROR_MANDATORY_FIELD, params2);
			}

			if (getSuburbTxt().getText().trim().equals("") && getCountryCmbox().getSelectedIndex() != -1) {
				String[] params2 = { Internationalizer.getInstance().retrieveValue(INI_SUBURB) };
				getSuburbTxt().setInError(ERROR_MANDATORY_FIELD, params2);
				message.add(new SBMessage(SBMessage.ERROR_MESSAGE, ERROR_MANDATORY_FIELD, params2));
			}
			// The city text is read through the domestic panel, while the marker goes on this
			// panel's own domestic city field.
			if (getDomesticAddressDetailsPanel().getCityTxt().getText().trim().equals("")) {
				String[] params2 = { Internationalizer.getInstance().retrieveValue(INI_CITY) };
				getCityTxt().setInError(ERROR_MANDATORY_FIELD, params2);
				message.add(new SBMessage(SBMessage.ERROR_MESSAGE, ERROR_MANDATORY_FIELD, params2));
			}
			if (getDomesticAddressDetailsPanel().getZipTxt().getText().trim().equals("")
					&& getCountryCmbox().getSelectedIndex() != -1) {
				String[] params2 = { Internationalizer.getInstance().retrieveValue(INI_POST_ZIP_CODE) };
				getZipTxt().setInError(ERROR_MANDATORY_FIELD, params2);
				message.add(new SBMessage(SBMessage.ERROR_MESSAGE, ERROR_MANDATORY_FIELD, params2));
			}
			if (getDomesticAddressDetailsPanel().getcountrySubDivisionCmbox().getSelectedIndex() == -1) {
				String[] params2 = { Internationalizer.getInstance().retrieveValue(INI_STATE_PROVINCE) };
				getcountrySubDivisionCmbox().setInError(ERROR_MANDATORY_FIELD_SELECTION, params2);
				message.add(new SBMessage(SBMessage.ERROR_MESSAGE, ERROR_MANDATORY_FIELD_SELECTION, params2));
			}
		} else if (getCountryCmbox().getSelectedItem().toString()
				.equalsIgnoreCase(Internationalizer.getInstance().retrieveValue(INI_SOUTH_AFRICA))) {
			// For South Africa, suburb, city, postal code and province are all required; the text
			// fields are checked for blank after trimming and the province by a selected index of
			// -1.
			if (getSuburbTxt().getText().trim().equals("")) {
				String[] params = { Internationalizer.getInstance().retrieveValue(INI_SUBURB) };
				getSuburbTxt().setInError(ERROR_MANDATORY_FIELD, params);
				message.add(new SBMessage(SBMessage.ERROR_MESSAGE, ERROR_MANDATORY_FIELD, params));
			}
			if (getDomesticAddressDetailsPanel().getCityTxt().getText().trim().equals("")) {
				String[] params = { Internationalizer.getInstance().retrieveValue(INI_CITY) };
				getCityTxt().setInError(ERROR_MANDATORY_FIELD, params);
				message.add(new SBMessage(SBMessage.ERROR_MESSAGE, ERROR_MANDATORY_FIELD, params));
			}
			if (getDomesticAddressDetailsPanel().getZipTxt().getText().trim().equals("")) {
				String[] params = { Internationalizer.getInstance().retrieveValue(INI_POST_ZIP_CODE) };
				getZipTxt().setInError(ERROR_MANDATORY_FIELD, params);
				message.add(new SBMessage(SBMessage.ERROR_MESSAGE, ERROR_MANDATORY_FIELD, params));
			}

			if (getDomesticAddressDetailsPanel().getcountrySubDivisionCmbox().getSelectedIndex() == -1) {
				String[] params = { Internationalizer.getInstance().retrieveValue(INI_STATE_PROVINCE) };
				getcountrySubDivisionCmbox().setInError(ERROR_MANDATORY_FIELD_SELECTION, params);
				message.add(new SBMessage(SBMessage.ERROR_MESSAGE, ERROR_MANDATORY_FIELD_SELECTION, params));
			}
		} else {
			// Every other country requires the city, then a state or province, which
			// validateCountrySubDivison checks in its Canada or free-text form.
			if (getCityNonDomesticTxt().getText().trim().equals("")) {
				String[] params = { Internationalizer.getInstance().retrieveValue(INI_CITY) };
				getCityNonDomesticTxt().setInError(ERROR_MANDATORY_FIELD, params);
				message.add(new SBMessage(SBMessage.ERROR_MESSAGE, ERROR_MANDATORY_FIELD, params));

			}
			validateCountrySubDivison(message);
		}

		return message;
	}

	/**
	 * Method tha allocates address details selected by a client
	 * 
	 * @param beneficiaryCrudTo
	 *            the CRUDTO holding the address to show
	 */
	public void setupDefaultScreenLoad(BeneficiaryCRUDTO beneficiaryCrudTo) {
		// Each address line is cut to its first 33 characters for display, and
		// StringUtils.substring leaves shorter text whole; a 40-character line keeps characters 0
		// to 32.
		if (beneficiaryCrudTo.getCounterPartyAddress().getAddressLine1() != null) {
			getAddressLine1Txt().setText(
					StringUtils.substring(beneficiaryCrudTo.getCounterPartyAddress().getAddressLine1(), 0, CHARS_LENGTH_33));
		}

		if (beneficiaryCrudTo.getCounterPartyAddress().getAddressLine2() != null) {
			getAddressLine2Txt().setText(
					StringUtils.substring(beneficiaryCrudTo.getCounterPartyAddress().getAddressLine2(), 0, CHARS_LENGTH_33));
		}
		if (beneficiaryCrudTo.getCounterPartyAddress().getAddressLine3() != null) {
			getAddressLine3Txt().setText(
					StringUtils.substring(beneficiaryCrudTo.getCounterPartyAddress().getAddressLine3(), 0, CHARS_LENGTH_33));
		}
		if (beneficiaryCrudTo.getCounterPartyAddress() != null
				&& beneficiaryCrudTo.getCounterPartyAddress().getCountryCode() != null) {
			// The stored country code is looked up in CountryDetails and the resulting CountryTO
			// is selected in the country combo box.
			getCountryCmbox().setSelectedItem(
					CountryDetails.getInstance().getCountry(beneficiaryCrudTo.getCounterPartyAddress().getCountryCode()));
		}

		// A missing or unknown country code gives the text "null", so the address loads into the
		// general non-domestic panel.
		if (String.valueOf(CountryDetails.getInstance().getCountry(beneficiaryCrudTo.getCounterPartyAddress().getCountryCode()))
				.equalsIgnoreCase(Internationalizer.getInstance().retrieveValue(INI_SOUTH_AFRICA))) {
			// The domestic panel is shown explicitly before its fields are filled.
			showDomesticAddressDetailsPnl();
			if (beneficiaryCrudTo.getCounterPartyAddress().getSubUrb() != null) {
				getSuburbTxt().setText(
						StringUtils.substring(beneficiaryCrudTo.getCounterPartyAddress().getSubUrb(), 0, CHARS_LENGTH_33));
			}
			if (beneficiaryCrudTo.getCounterPartyAddress().getTownName() != null) {
				getCityTxt().setText(
						StringUtils.substring(beneficiaryCrudTo.getCounterPartyAddress().getTownName(), 0, CHARS_LENGTH_33));
			}
			if (beneficiaryCrudTo.getCounterPartyAddress().getPostalCode() != null) {
				// The postal code is loaded whole, without the 33-character cut.
				getZipTxt().setText(beneficiaryCrudTo.getCounterPartyAddress().getPostalCode());
			}
			if (beneficiaryCrudTo.getCounterPartyAddress().getCountrySubDivision() != null) {
				// The field is read directly here; it is non-null because
				// showDomesticAddressDetailsPnl has just rebuilt it.
				domesticAddressDetailPanel.getcountrySubDivisionCmbox()
						.setSelectedItem(beneficiaryCrudTo.getCounterPartyAddress().getCountrySubDivision());
			}
		} else {
			setDefaultScreenLoadForNonDomesticAddressDetails(beneficiaryCrudTo);
		}

	}

	/**
	 * @param beneficiaryCrudTo
	 *            Sets the panel for Non-Domestic
	 */
	private void setDefaultScreenLoadForNonDomesticAddressDetails(BeneficiaryCRUDTO beneficiaryCrudTo) {
		if (String.valueOf(CountryDetails.getInstance().getCountry(beneficiaryCrudTo.getCounterPartyAddress().getCountryCode()))
				.equalsIgnoreCase(Internationalizer.getInstance().retrieveValue(GINI_CANADA))) {
			// Canada shows its panel and selects the province by the stored text;
			// domesticAddressDetailPanelCanada is non-null because the show method has just
			// rebuilt it.
			showNonDomesticAddressDetailsPnlForCanada();
			domesticAddressDetailPanelCanada.getcountrySubDivisionCmboxCanada()
					.setSelectedItem(beneficiaryCrudTo.getCounterPartyAddress().getCountrySubDivision());
		} else {
			showNonDomesticAddressDetailsPnl();
		}
		// In both cases the general non-domestic panel loads the remaining values; it was built
		// from the same suburb, city and postal code components the Canada panel uses.
		getNonDomesticAddressDetailsPanel().setupDefaultScreenLoad(beneficiaryCrudTo);
	}

	/**
	 * Internal method that is called when the fields have to be defaulted to blank.
	 * 
	 */
	public void reset() {
		// Returns the form to blank. Setting the country to index -1 leaves the sub-panel on
		// screen and previousSelectedCountry unchanged, because changeCountry and
		// setPreviousSelectedCountry both skip index -1, so the next country choice still removes
		// the right panel.
		getAddressLine1Txt().setText("");
		getAddressLine2Txt().setText("");
		getAddressLine3Txt().setText("");
		getCountryCmbox().setSelectedIndex(-1);
		domesticPanelReset();
		nonDomesticPanelReset();
		// Runs after every field has been blanked, so the form ends with no error markers.
		resetErrors();
	}

	/**
	 * This method resets the fields in non-domestic panel
	 */
	private void nonDomesticPanelReset() {
		// Makes each non-domestic field visible again and clears it, including the Canada province
		// combo box, which is created here if it does not exist yet.
		getCityNonDomesticTxt().setVisible(true);
		getCityNonDomesticTxt().setText("");

		getSuburbNonDomesticTxt().setVisible(true);
		getSuburbNonDomesticTxt().setText("");

		getZipNonDomesticTxt().setVisible(true);
		getZipNonDomesticTxt().setText("");

		getcountrySubDivisionTxt().setVisible(true);
		getcountrySubDivisionTxt().setText("");
		getcountrySubDivisionCmboxCanada().setVisible(true);
		getcountrySubDivisionCmboxCanada().setSelectedIndex(-1);
		
	}

	/**
	 * This method resets the fields in domestic panel
	 */
	private void domesticPanelReset() {

		// Makes each domestic field visible again and clears it, with the province combo box set
		// back to no selection.
		getCityTxt().setVisible(true);
		getCityTxt().setText("");

		getSuburbTxt().setVisible(true);
		getSuburbTxt().setText("");

		getZipTxt().setVisible(true);
		getZipTxt().setText("");

		getDomesticAddressDetailsPanel().getcountrySubDivisionCmbox().setVisible(true);
		getDomesticAddressDetailsPanel().getcountrySubDivisionCmbox().setSelectedIndex(-1);
	}

	protected void setPreviousSelectedCountry() {
		// A cleared selection keeps the earlier value, which still names the panel on screen.
		if (getCountryCmbox().getSelectedIndex() != -1) {
			previousSelectedCountry = getCountryCmbox().getSelectedItem().toString();
		}
	}

	/**
	 * Show the non-domestic address fields for Canada
	 */
	private void showNonDomesticAddressDetailsPnlForCanada() {

		// Takes off the domestic panel if South Africa was last chosen, otherwise the general
		// non-domestic panel, then rebuilds the Canada panel and adds it at gc9.
		if (Internationalizer.getInstance().retrieveValue(INI_SOUTH_AFRICA).equalsIgnoreCase(previousSelectedCountry)) {
			remove(getDomesticAddressDetailsPanel());
		} else {
			remove(getNonDomesticAddressDetailsPanel());
		}
		remove(getNonDomesticAddressDetailsPanelCanada());
		domesticAddressDetailPanelCanada = null;
		add(getNonDomesticAddressDetailsPanelCanada(), gc9);

		this.repaint();
		this.revalidate();

	}

	/**
	 * Internal method to create screen components
	 * 
	 * @return the Canada address panel
	 */
	public EditableNonDomesticAddressDetailsPanel getNonDomesticAddressDetailsPanelCanada() {
		if (domesticAddressDetailPanelCanada == null) {
			// Built like the general non-domestic panel, with the same suburb, city and postal
			// code labels and fields, but with the Canadian province combo box in place of the
			// free-text state field.
			domesticAddressDetailPanelCanada = new EditableNonDomesticAddressDetailsPanel(getSuburbNonDomesticLbl(),
					getSuburbNonDomesticTxt(), getCityNonDomesticLbl(), getCityNonDomesticTxt(),
					getZipNonDomesticLbl(), getZipNonDomesticTxt(), getcountrySubDivisionNonDomesticLbl(),
					getcountrySubDivisionCmboxCanada());
		}
		return domesticAddressDetailPanelCanada;
	}

	/**
	 * Internal method to create screen components
	 * 
	 * @return the Canadian province combo box
	 */
	public SBJComboBox getcountrySubDivisionCmboxCanada() {
		if (countrySubDivisionCmboxCanada == null) {
			// Ten Canadian provinces, localized once at creation, starting with no selection so a
			// missing choice is reported by validateCountrySubDivison.
			countrySubDivisionCmboxCanada = new SBJComboBox();
			countrySubDivisionCmboxCanada
					.addItem(Internationalizer.getInstance().retrieveValue("gINIalberta"));

			countrySubDivisionCmboxCanada
					.addItem(Internationalizer.getInstance().retrieveValue("gINIbritishColumbia"));

			countrySubDivisionCmboxCanada
					.addItem(Internationalizer.getInstance().retrieveValue("gINImanitoba"));

			countrySubDivisionCmboxCanada
					.addItem(Internationalizer.getInstance().retrieveValue("gINInewBrunswick"));

			countrySubDivisionCmboxCanada
					.addItem(Internationalizer.getInstance().retrieveValue("gINInewfoundlandAndLabrador"));

			countrySubDivisionCmboxCanada
					.addItem(Internationalizer.getInstance().retrieveValue("gINInovaScotia"));

			countrySubDivisionCmboxCanada
					.addItem(Internationalizer.getInstance().retrieveValue("gINIontario"));

			countrySubDivisionCmboxCanada.addItem(Internationalizer.getInstance()
					.retrieveValue("gINIprinceEdwardIsland"));

			countrySubDivisionCmboxCanada
					.addItem(Internationalizer.getInstance().retrieveValue("gINIquebec"));

			countrySubDivisionCmboxCanada
					.addItem(Internationalizer.getInstance().retrieveValue("gINIsaskatchewan"));

			countrySubDivisionCmboxCanada.setPreferredSize(new Dimension(200, 22));
			countrySubDivisionCmboxCanada.setSize(new Dimension(200, 22));
			countrySubDivisionCmboxCanada.setMinimumSize(new Dimension(160, 22));
			countrySubDivisionCmboxCanada.setMaximumSize(new Dimension(200, 22));

			countrySubDivisionCmboxCanada.setSelectedIndex(-1);

		}

		return countrySubDivisionCmboxCanada;

	}

	/**
	 * @param message
	 *            Validate county Sub Division
	 */

	private void validateCountrySubDivison(ArrayList<SBMessage> message) {

		// Canada needs a province picked in its combo box, reported with the selection key; any
		// other non-South-African country needs a non-blank free-text state, reported with the
		// mandatory-field key. A country must be selected before this is called.
		if (getCountryCmbox().getSelectedItem().toString()
				.equalsIgnoreCase(Internationalizer.getInstance().retrieveValue(GINI_CANADA))) {

			// The selection is read through the Canada panel, while the marker goes on this
			// panel's Canada combo box, the one that panel was built from.
			if (getNonDomesticAddressDetailsPanelCanada().getcountrySubDivisionCmboxCanada().getSelectedIndex() == -1) {
				String[] params = { Internationalizer.getInstance().retrieveValue(INI_STATE_PROVINCE) };
				getcountrySubDivisionCmboxCanada().setInError(ERROR_MANDATORY_FIELD_SELECTION, params);
				message.add(new SBMessage(SBMessage.ERROR_MESSAGE, ERROR_MANDATORY_FIELD_SELECTION, params));
			}

		} else if (getcountrySubDivisionTxt().getText().trim().equals("")) {
			String[] params = { Internationalizer.getInstance().retrieveValue(INI_STATE_PROVINCE) };
			getcountrySubDivisionTxt().setInError(ERROR_MANDATORY_FIELD, params);
			message.add(new SBMessage(SBMessage.ERROR_MESSAGE, ERROR_MANDATORY_FIELD, params));
		}
	}

}
