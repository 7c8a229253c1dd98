/*
 * Shows one individual third party's details as read-only text in a titled, bordered grid of
 * caption and value labels. The constructor builds the grid once, pulling every label through lazy
 * getters that later return the same instances. After that, populate copies fields from a
 * BOPThirdPartyTO into the value labels. Codes for entity category, gender, identification type
 * and status are turned into display text through Internationalizer, and the passport country code
 * is looked up in countryMap. A caller should therefore hand in the country map with setCountryMap
 * before populate, or the country cell gets no name.
 */
package za.co.sb.payments.client.bopthirdparties.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.HashMap;
import java.util.Map;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.timezone.DateConverter2;
import za.co.sb.core.client.utils.timezone.SBDateFormats;
import za.co.sb.core.client.utils.timezone.SBTimeZones;
import za.co.sb.payments.bopthirdpartyservice.to.BOPThirdPartyTO;
import za.co.sb.payments.client.bopthirdparties.utils.UserUtilities;
import za.co.sb.platform.common.directory.IdentificationType;

public class BOPThirdPartyDetailsInnerIndividualPanel extends SBPanel
{

	private static final long serialVersionUID = 283731360985254335L;

	/**
	 * Inner panel that holds the whole grid and carries the titled border. The outer panel only
	 * wraps it.
	 */
	private SBPanel mainPanel = new SBPanel();
	private SBI18NTitledBorder borderFilter = new SBI18NTitledBorder("PAY_INIbopThirdPartyDetailsScreen");

	/**
	 * One Insets object is passed to every constraint below. GridBagLayout keeps a clone of each
	 * constraint, so changing this field after initialize does not move labels already added.
	 */
	protected Insets labelInsets = new Insets(5, 5, 0, 10);

	private SBI18NLabel entityCategoryLbl;
	private SBLabel entityCategoryValueLbl;

	private SBLabel thirdPartyNameValueLbl;
	private SBI18NLabel thirdPartyNameLbl;

	private SBI18NLabel thirdPartySurnameLbl;
	private SBLabel thirdPartySurnameValueLbl;
	
	private SBI18NLabel bopGenderLbl;
	private SBLabel bopGenderValueLbl;
	
	private SBI18NLabel bopDateOfBirthLbl;
	private SBLabel bopDateOfBirthValueLbl;
	
	private SBI18NLabel taxNumberLbl;
	private SBLabel taxNumberValueLbl;
	
	private SBI18NLabel vatNumberLbl;
	private SBLabel vatNumberValueLbl;
	
	private SBI18NLabel bopIdentificationTypeLbl;
	private SBLabel bopIdentificationTypeValueLbl;
	
	private SBI18NLabel bopIdentificationNumberLbl;
	private SBLabel bopIdentificationNumberValueLbl;
	
	private SBI18NLabel bopPassportCountryLbl;
	private SBLabel bopPassportCountryValueLbl;
	
	private SBI18NLabel customsClientNumberLbl;
	private SBLabel customsClientNumberValueLbl;
	
	private SBLabel thirdPartyStatusValueLbl;
	private SBI18NLabel thirdPartyStatusLbl;
	
	/**
	 * Gender codes that populate compares against, ignoring case. They are public, so other code
	 * can use the same values.
	 */
	public final static String MALE = "M";
	public final static String FEMALE = "F";

	/**
	 * Maps a passport country code to its display name. It starts as an empty HashMap, so until
	 * setCountryMap replaces it, every lookup in populate returns null.
	 */
	private Map<String,String> countryMap = new HashMap<String,String>();
	
	public BOPThirdPartyDetailsInnerIndividualPanel()
	{
		// Builds the layout as soon as the panel exists, so every label is created here, before
		// any populate call.
		initialize();
	}

	private void initialize()
	{
		GridBagConstraints gbc;

		// The outer panel uses GridBagLayout only to place mainPanel.
		setLayout(new GridBagLayout());

		mainPanel.setLayout(new GridBagLayout());
		mainPanel.setBorder(borderFilter);

		// The grid is four columns wide and six rows deep. Each even row holds captions and the
		// odd row under it holds their values, so a caption at (x, y) has its value at (x, y + 1).
		// Every cell has weightx 0.25, so the four columns share extra width equally, and weighty
		// 0, so rows keep their preferred height.
		gbc = new GridBagConstraints(0, 0, 1, 1, 0.25, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, labelInsets, 0, 0);
		mainPanel.add(getEntityCategoryLbl(), gbc);

		gbc = new GridBagConstraints(0, 1, 1, 1, 0.25, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, labelInsets, 0, 0);
		mainPanel.add(getEntityCategoryValueLbl(), gbc);
		
		gbc = new GridBagConstraints(1, 0, 1, 1, 0.25, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, labelInsets, 0, 0);
		mainPanel.add(getThirdPartyNameLbl(), gbc);

		gbc = new GridBagConstraints(1, 1, 1, 1, 0.25, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, labelInsets, 0, 0);
		mainPanel.add(getThirdPartyNameValueLbl(), gbc);

		gbc = new GridBagConstraints(2, 0, 1, 1, 0.25, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, labelInsets, 0, 0);
		mainPanel.add(getBopThirdPartySurnameLbl(), gbc);

		gbc = new GridBagConstraints(2, 1, 1, 1, 0.25, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, labelInsets, 0, 0);
		mainPanel.add(getBopThirdPartySurnameValueLbl(), gbc);

		gbc = new GridBagConstraints(3, 0, 1, 1, 0.25, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, labelInsets, 0, 0);
		mainPanel.add(getBopGenderLbl(), gbc);

		gbc = new GridBagConstraints(3, 1, 1, 1, 0.25, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, labelInsets, 0, 0);
		mainPanel.add(getBopGenderValueLbl(), gbc);
		
		// Second caption band: date of birth, tax number, VAT number and customs client number
		// across columns 0 to 3.
		gbc = new GridBagConstraints(0, 2, 1, 1, 0.25, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, labelInsets, 0, 0);
		mainPanel.add(getBopDateOfBirthLbl(), gbc);

		gbc = new GridBagConstraints(0, 3, 1, 1, 0.25, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, labelInsets, 0, 0);
		mainPanel.add(getBopDateOfBirthValueLbl(), gbc);

		gbc = new GridBagConstraints(1, 2, 1, 1, 0.25, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, labelInsets, 0, 0);
		mainPanel.add(getTaxNumberLbl(), gbc);
		
		gbc = new GridBagConstraints(1, 3, 1, 1, 0.25, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, labelInsets, 0, 0);
		mainPanel.add(getTaxNumberValueLbl(), gbc);

		gbc = new GridBagConstraints(2, 2, 1, 1, 0.25, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, labelInsets, 0, 0);
		mainPanel.add(getVatNumberLbl(), gbc);
		
		gbc = new GridBagConstraints(2, 3, 1, 1, 0.25, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, labelInsets, 0, 0);
		mainPanel.add(getVatNumberValueLbl(), gbc);
		
		gbc = new GridBagConstraints(3, 2, 1, 1, 0.25, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, labelInsets, 0, 0);
		mainPanel.add(getCustomsClientNumberLbl(), gbc);
		
		gbc = new GridBagConstraints(3, 3, 1, 1, 0.25, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, labelInsets, 0, 0);
		mainPanel.add(getCustomsClientNumberValueLbl(), gbc);

		// Third caption band: identification type, identification number, passport country and
		// status across columns 0 to 3.
		gbc = new GridBagConstraints(0, 4, 1, 1, 0.25, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, labelInsets, 0, 0);
		mainPanel.add(getBopIdentificationTypeLbl(), gbc);
		
		gbc = new GridBagConstraints(0, 5, 1, 1, 0.25, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, labelInsets, 0, 0);
		mainPanel.add(getBopIdentificationTypeValueLbl(), gbc);

		gbc = new GridBagConstraints(1, 4, 1, 1, 0.25, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, labelInsets, 0, 0);
		mainPanel.add(getBopIdentificationNumberLbl(), gbc);
		
		gbc = new GridBagConstraints(1, 5, 1, 1, 0.25, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, labelInsets, 0, 0);
		mainPanel.add(getBopIdentificationNumberValueLbl(), gbc);
		
		gbc = new GridBagConstraints(2, 4, 1, 1, 0.25, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, labelInsets, 0, 0);
		mainPanel.add(getBopPassportCountryLbl(), gbc);

		gbc = new GridBagConstraints(2, 5, 1, 1, 0.25, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, labelInsets, 0, 0);
		mainPanel.add(getBopPassportCountryValueLbl(), gbc);
		
		gbc = new GridBagConstraints(3, 4, 1, 1, 0.25, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, labelInsets, 0, 0);
		mainPanel.add(getThirdPartyStatusLbl(), gbc);
		
		gbc = new GridBagConstraints(3, 5, 1, 1, 0.25, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, labelInsets, 0, 0);
		mainPanel.add(getThirdPartyStatusValueLbl(), gbc);

		// mainPanel fills the only cell of the outer panel. Weight 1.0 in both directions gives it
		// all the spare room. HORIZONTAL fill with a NORTHWEST anchor stretches it sideways but
		// keeps it at its preferred height against the top.
		gbc = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, labelInsets, 0, 0);
		add(mainPanel, gbc);
	}

	/**
	 * Each caption getter creates its label on first call with a fixed Internationalizer key and
	 * returns the same instance afterwards. initialize is the first caller, so later calls get the
	 * label already in the grid.
	 */
	public SBI18NLabel getEntityCategoryLbl()
	{
		if (entityCategoryLbl == null) {
			entityCategoryLbl = new SBI18NLabel("PAY_INIbopEntityCategory");
		}
		return entityCategoryLbl;
	}

	public SBI18NLabel getThirdPartyNameLbl()
	{
		if (thirdPartyNameLbl == null) {
			thirdPartyNameLbl = new SBI18NLabel("PAY_INIbopThirdPartyName");
		}
		return thirdPartyNameLbl;
	}
	
	
	public SBI18NLabel getBopThirdPartySurnameLbl()
	{
		if (thirdPartySurnameLbl == null) {
			thirdPartySurnameLbl = new SBI18NLabel("PAY_INIbopThirdPartySurname");
		}
		return thirdPartySurnameLbl;
	}
	
	
	public SBI18NLabel getBopGenderLbl()
	{
		if (bopGenderLbl == null) {
			bopGenderLbl = new SBI18NLabel("PAY_INIbopGenderLbl");
		}
		return bopGenderLbl;
	}
	
	public SBI18NLabel getBopDateOfBirthLbl()
	{
		if (bopDateOfBirthLbl == null) {
			bopDateOfBirthLbl = new SBI18NLabel("PAY_INIbopDateOfBirthLbl");
		}
		return bopDateOfBirthLbl;
	}
	
	
	public SBI18NLabel getTaxNumberLbl()
	{
		if (taxNumberLbl == null) {
			taxNumberLbl = new SBI18NLabel("PAY_INIbopTaxNumber");
		}
		return taxNumberLbl;
	}
	
	public SBI18NLabel getVatNumberLbl()
	{
		if (vatNumberLbl == null) {
			vatNumberLbl = new SBI18NLabel("PAY_INIbopVatNumber");
		}
		return vatNumberLbl;
	}
	
	public SBI18NLabel getCustomsClientNumberLbl()
	{
		if (customsClientNumberLbl == null) {
			customsClientNumberLbl = new SBI18NLabel("PAY_INIbopCustomsClientNumber");
		}
		return customsClientNumberLbl;
	}
	
	public SBI18NLabel getBopIdentificationTypeLbl()
	{
		if (bopIdentificationTypeLbl == null) {
			bopIdentificationTypeLbl = new SBI18NLabel("PAY_INIbopIdentificationTypeLbl");
		}
		return bopIdentificationTypeLbl;
	}
	
	public SBI18NLabel getBopIdentificationNumberLbl()
	{
		if (bopIdentificationNumberLbl == null) {
			bopIdentificationNumberLbl = new SBI18NLabel("PAY_INIbopIdentificationNumberLbl");
		}
		return bopIdentificationNumberLbl;
	}
	
	/**
	 * This caption key has no PAY_ prefix, unlike the other captions in this panel.
	 */
	public SBI18NLabel getBopPassportCountryLbl()
	{
		if (bopPassportCountryLbl == null) {
			bopPassportCountryLbl = new SBI18NLabel("INIpassportCountryRegion");
		}
		return bopPassportCountryLbl;
	}

	public SBI18NLabel getThirdPartyStatusLbl()
	{
		if (thirdPartyStatusLbl == null) {
			thirdPartyStatusLbl = new SBI18NLabel("PAY_INIbopThirdPartyStatus");
		}
		return thirdPartyStatusLbl;
	}
	
	/**
	 * Each value getter creates an empty SBLabel on first call and applies
	 * UserUtilities.setLabelSize to it once. Later calls return that same label, which is why
	 * populate can reach the labels placed by initialize.
	 */
	public SBLabel getEntityCategoryValueLbl()
	{
		if (entityCategoryValueLbl == null) {
			entityCategoryValueLbl = new SBLabel();
			UserUtilities.setLabelSize(entityCategoryValueLbl);
		}
		return entityCategoryValueLbl;
	}

	public SBLabel getThirdPartyNameValueLbl()
	{
		if (thirdPartyNameValueLbl == null) {
			thirdPartyNameValueLbl = new SBLabel();
			UserUtilities.setLabelSize(thirdPartyNameValueLbl);
		}
		return thirdPartyNameValueLbl;
	}
	
	public SBLabel getBopThirdPartySurnameValueLbl()
	{
		if (thirdPartySurnameValueLbl == null) {
			thirdPartySurnameValueLbl = new SBLabel();
			UserUtilities.setLabelSize(thirdPartySurnameValueLbl);
		}
		return thirdPartySurnameValueLbl;
	}
	
	public SBLabel getBopDateOfBirthValueLbl()
	{
		if (bopDateOfBirthValueLbl == null) {
			bopDateOfBirthValueLbl = new SBLabel();
			UserUtilities.setLabelSize(bopDateOfBirthValueLbl);
		}
		return bopDateOfBirthValueLbl;
	}
	
	public SBLabel getBopGenderValueLbl()
	{
		if (bopGenderValueLbl == null) {
			bopGenderValueLbl = new SBLabel();
			UserUtilities.setLabelSize(bopGenderValueLbl);
		}
		return bopGenderValueLbl;
	}
	
	public SBLabel getTaxNumberValueLbl()
	{
		if (taxNumberValueLbl == null) {
			taxNumberValueLbl = new SBLabel();
			UserUtilities.setLabelSize(taxNumberValueLbl);
		}
		return taxNumberValueLbl;
	}
	
	public SBLabel getVatNumberValueLbl()
	{
		if (vatNumberValueLbl == null) {
			vatNumberValueLbl = new SBLabel();
			UserUtilities.setLabelSize(vatNumberValueLbl);
		}
		return vatNumberValueLbl;
	}
	
	public SBLabel getCustomsClientNumberValueLbl()
	{
		if (customsClientNumberValueLbl == null) {
			customsClientNumberValueLbl = new SBLabel();
			UserUtilities.setLabelSize(customsClientNumberValueLbl);
		}
		return customsClientNumberValueLbl;
	}
	
	public SBLabel getBopIdentificationTypeValueLbl()
	{
		if (bopIdentificationTypeValueLbl == null) {
			bopIdentificationTypeValueLbl = new SBLabel();
			UserUtilities.setLabelSize(bopIdentificationTypeValueLbl);
		}
		return bopIdentificationTypeValueLbl;
	}
	
	public SBLabel getBopIdentificationNumberValueLbl()
	{
		if (bopIdentificationNumberValueLbl == null) {
			bopIdentificationNumberValueLbl = new SBLabel();
			UserUtilities.setLabelSize(bopIdentificationNumberValueLbl);
		}
		return bopIdentificationNumberValueLbl;
	}

	public SBLabel getBopPassportCountryValueLbl()
	{
		if (bopPassportCountryValueLbl == null) {
			bopPassportCountryValueLbl = new SBLabel();
			UserUtilities.setLabelSize(bopPassportCountryValueLbl);
		}
		return bopPassportCountryValueLbl;
	}

	public SBLabel getThirdPartyStatusValueLbl()
	{
		if (thirdPartyStatusValueLbl == null) {
			thirdPartyStatusValueLbl = new SBLabel();
			UserUtilities.setLabelSize(thirdPartyStatusValueLbl);
		}
		return thirdPartyStatusValueLbl;
	}

	/**
	 * Fills every value label from the transfer object. Gender and birth date are only set when
	 * present and recognised. Otherwise the label is cleared, so text from an earlier populate of
	 * the same panel is not shown.
	 */
	public void populate(BOPThirdPartyTO bopThirdPartyDetailsTO)
	{
		// The category value is turned into a string and appended to a fixed prefix to form the
		// lookup key. For example, a category of 2 gives the key
		// PAY_INIbopThirdPartyEntityStatus2.
		String statusKey = String.valueOf(bopThirdPartyDetailsTO.getEntityCategory());
		getEntityCategoryValueLbl().setText(Internationalizer.getInstance().retrieveValue("PAY_INIbopThirdPartyEntityStatus" +
			statusKey));
		
		// Name and surname are copied exactly as the transfer object holds them.
		getThirdPartyNameValueLbl().setText(bopThirdPartyDetailsTO.getName());
		getBopThirdPartySurnameValueLbl().setText(bopThirdPartyDetailsTO.getSurname());
		// The comparison ignores case, so "m" and "M" both map to the male text. Any other
		// code, or none, clears the label.
		if(bopThirdPartyDetailsTO.getGender() != null && bopThirdPartyDetailsTO.getGender().equalsIgnoreCase(MALE)){
		  getBopGenderValueLbl().setText(Internationalizer.getInstance().retrieveValue("INImale"));
		}else if(bopThirdPartyDetailsTO.getGender() != null && bopThirdPartyDetailsTO.getGender().equalsIgnoreCase(FEMALE)){
		  getBopGenderValueLbl().setText(Internationalizer.getInstance().retrieveValue("INIfemale"));	
		}else{
		  getBopGenderValueLbl().setText("");
		}
		// The date is rendered with the medium date format, no time part, and the server time
		// zone.
		if(bopThirdPartyDetailsTO.getBirthDate() != null){
		  String dob = DateConverter2.renderDateAsString(bopThirdPartyDetailsTO.getBirthDate(), SBDateFormats.MEDIUM, SBDateFormats.NONE,
			  SBTimeZones.SERVER);	
		  getBopDateOfBirthValueLbl().setText(dob);
		}else{
		  getBopDateOfBirthValueLbl().setText("");
		}
		// Tax, VAT and customs numbers are copied without formatting.
		getTaxNumberValueLbl().setText(bopThirdPartyDetailsTO.getTaxNumber());
		getVatNumberValueLbl().setText(bopThirdPartyDetailsTO.getVatNumber());
		getCustomsClientNumberValueLbl().setText(bopThirdPartyDetailsTO.getCustomsNumber());
		// The identification type key is turned into an IdentificationType with valueOf. That
		// type's own i18n key is then looked up, so the label shows translated text rather than
		// the raw key.
		getBopIdentificationTypeValueLbl().setText(Internationalizer.getInstance().retrieveValue(
			IdentificationType.valueOf(bopThirdPartyDetailsTO.getIdentificationTypeKey()).getI18nKey()));	
		getBopIdentificationNumberValueLbl().setText(bopThirdPartyDetailsTO.getIdentificationNumber());
			
		String passportCountryCode = bopThirdPartyDetailsTO.getPassportCountry();
		// The label receives whatever the map returns for the code. With the default empty map, or
		// a code the map lacks, that is null.
		getBopPassportCountryValueLbl().setText(countryMap .get(passportCountryCode));
		
		String status = null;
		// Action "N" is translated on its own as an entity status. Any other action, including
		// null, is combined with the authorise status to get an authorisation status text.
		if ("N".equals(bopThirdPartyDetailsTO.getAction())) {
		   status = Internationalizer.getInstance().retreiveEntityStatus(bopThirdPartyDetailsTO.getAction());
		}else{
		   status = Internationalizer.getInstance().retreiveAuthorisationStatus(bopThirdPartyDetailsTO.getAction(),bopThirdPartyDetailsTO.getAuthoriseStatus());
		}
		// Only the value labels change here. The captions and layout stay as initialize built
		// them, so one panel can be populated again for another third party.
		getThirdPartyStatusValueLbl().setText(status);
	}

	/**
	 * Returns the live map itself, so entries a caller adds to it are seen by the next populate.
	 */
	public Map<String, String> getCountryMap()
	{
		return countryMap;
	}

	/**
	 * Replaces the lookup map used by populate. The panel keeps a reference to the map passed in
	 * and does not copy it. Labels already filled are not refreshed until populate runs again.
	 */
	public void setCountryMap(Map<String, String> countryMap)
	{
		this.countryMap = countryMap;
	}
}
