/*
 * Shows the same contact details read-only: six i18n labels, each above an SBLabel that holds its
 * value, in the same grid positions as the editable form. There is no legend or note row, and no
 * checking. populate copies the values from a BOPThirdPartyTO into the value labels, and the
 * getters build each component lazily and reuse it. countryMap is stored and exposed, but neither
 * the layout nor populate reads it.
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
import za.co.sb.payments.bopthirdpartyservice.to.BOPThirdPartyTO;
import za.co.sb.payments.client.bopthirdparties.utils.UserUtilities;

public class BOPThirdPartyContactDetailsViewTab extends SBPanel {

	private static final long serialVersionUID = 1570573310930199314L;
	private SBLabel bopContactNameValueLbl = null;
	private SBLabel bopContactSurnameValueLbl = null;
	private SBLabel bopFaxNumberValueLbl = null;
	private SBLabel bopTelNumberValueLbl = null;
	private SBLabel bopMobileNumberValueLbl = null;
	private SBLabel bopEmailAddressValueLbl = null;
	private SBI18NLabel bopContactNameLbl = null;
	private SBI18NLabel bopContactSurameLbl = null;
	private SBI18NLabel bopFaxNumberLbl = null;
	private SBI18NLabel bopTelNumberLbl = null;
	private SBI18NLabel bopMobileNumberLbl = null;
	private SBI18NLabel bopEmailAddressLbl = null;

	/**
	 * Labels get 5 above and nothing below, and values get nothing above and 5 below, so each
	 * label sits right over its value.
	 */
	private Insets textFieldInsets = new Insets(0, 5, 5, 10);
	private Insets labelInsets = new Insets(5, 5, 0, 10);

	private SBPanel mainPanel = new SBPanel();
	/**
	 * Starts as an empty HashMap; setCountryMap swaps in the caller's map, and nothing in this
	 * class reads it.
	 */
	private Map<String, String> countryMap = new HashMap<String, String>();

	public BOPThirdPartyContactDetailsViewTab() {

		initialize();
	}

	/**
	 * Names, surname and fax go at rows 2 and 3, and tel, mobile and email at rows 4 and 5. Unlike
	 * the editable form, rows 0 and 1 of mainPanel stay empty.
	 */
	private void initialize() {
		this.setLayout(new GridBagLayout());
		mainPanel.setLayout(new GridBagLayout());
		mainPanel.setBorder(new SBI18NTitledBorder("PAY_INIcontactDetailsInner"));

		// First line
		GridBagConstraints gbc = new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, labelInsets, 0, 0);
		mainPanel.add(getBopContactNameLbl(), gbc);

		gbc = new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, textFieldInsets, 0, 0);
		mainPanel.add(getBopContactNameValueLbl(), gbc);

		gbc = new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, labelInsets, 0, 0);
		mainPanel.add(getBopContactSurnameLbl(), gbc);

		gbc = new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, textFieldInsets, 0, 0);
		mainPanel.add(getBopContactSurnameValueLbl(), gbc);

		gbc = new GridBagConstraints(2, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, labelInsets, 0, 0);
		mainPanel.add(getBopFaxNumberLbl(), gbc);

		gbc = new GridBagConstraints(2, 3, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, textFieldInsets, 0, 0);
		mainPanel.add(getBopFaxNumberValueLbl(), gbc);

		// second line
		gbc = new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, labelInsets, 0, 0);
		mainPanel.add(getBopTelNumberLbl(), gbc);

		gbc = new GridBagConstraints(0, 5, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, textFieldInsets, 0, 0);
		mainPanel.add(getBopTelNumberValueLbl(), gbc);

		gbc = new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, labelInsets, 0, 0);
		mainPanel.add(getBopMobileNumberLbl(), gbc);

		gbc = new GridBagConstraints(1, 5, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, textFieldInsets, 0, 0);
		mainPanel.add(getBopMobileNumberValueLbl(), gbc);

		gbc = new GridBagConstraints(2, 4, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, labelInsets, 0, 0);
		mainPanel.add(getBopEmailAddressLbl(), gbc);

		gbc = new GridBagConstraints(2, 5, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, textFieldInsets, 0, 0);
		mainPanel.add(getBopEmailAddressValueLbl(), gbc);

		// Here the weights are the reverse of the editable form: mainPanel has weighty 1.0 and the
		// filler has 0. Because mainPanel fills only horizontally and is anchored NORTHWEST, the
		// extra height goes to its cell while the panel itself stays at the top.
		gbc = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
		this.add(mainPanel, gbc);

		//white space
		gbc = new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
		this.add(new SBLabel(""), gbc);

	}

	/**
	 * All six labels here are plain i18n labels, built from their keys, with no asterisk markup.
	 */
	public SBI18NLabel getBopContactNameLbl() {
		if (bopContactNameLbl == null) {
			bopContactNameLbl = new SBI18NLabel("PAY_INIbopContactNameLbl");
		}
		return bopContactNameLbl;
	}

	/**
	 * On the first call the value label is created and sized once by UserUtilities.setLabelSize;
	 * later calls return the same sized label.
	 */
	public SBLabel getBopContactNameValueLbl() {
		if (bopContactNameValueLbl == null) {
			bopContactNameValueLbl = new SBLabel();
			UserUtilities.setLabelSize(bopContactNameValueLbl);
		}
		return bopContactNameValueLbl;
	}

	public SBI18NLabel getBopContactSurnameLbl() {
		if (bopContactSurameLbl == null) {
			bopContactSurameLbl = new SBI18NLabel("PAY_INIbopContactSurameLbl");
		}
		return bopContactSurameLbl;
	}

	public SBLabel getBopContactSurnameValueLbl() {
		if (bopContactSurnameValueLbl == null) {
			bopContactSurnameValueLbl = new SBLabel();
			UserUtilities.setLabelSize(bopContactSurnameValueLbl);
		}
		return bopContactSurnameValueLbl;
	}

	/**
	 * The fax, tel and mobile labels use the same keys as the editable form, but as SBI18NLabel,
	 * because no asterisk is needed here.
	 */
	public SBI18NLabel getBopFaxNumberLbl() {
		if (bopFaxNumberLbl == null) {

			bopFaxNumberLbl = new SBI18NLabel("PAY_INIbopFaxNumberLbl");
		}
		return bopFaxNumberLbl;
	}

	public SBLabel getBopFaxNumberValueLbl() {
		if (bopFaxNumberValueLbl == null) {
			bopFaxNumberValueLbl = new SBLabel();
			UserUtilities.setLabelSize(bopFaxNumberValueLbl);
		}
		return bopFaxNumberValueLbl;
	}

	public SBI18NLabel getBopTelNumberLbl() {
		if (bopTelNumberLbl == null) {

			bopTelNumberLbl = new SBI18NLabel("PAY_INIbopTelNumberLbl");
		}
		return bopTelNumberLbl;
	}

	public SBLabel getBopTelNumberValueLbl() {
		if (bopTelNumberValueLbl == null) {
			bopTelNumberValueLbl = new SBLabel();
			UserUtilities.setLabelSize(bopTelNumberValueLbl);
		}
		return bopTelNumberValueLbl;
	}

	public SBI18NLabel getBopMobileNumberLbl() {
		if (bopMobileNumberLbl == null) {

			bopMobileNumberLbl = new SBI18NLabel("PAY_INIbopMobileNumberLbl");
		}
		return bopMobileNumberLbl;
	}

	public SBLabel getBopMobileNumberValueLbl() {
		if (bopMobileNumberValueLbl == null) {
			bopMobileNumberValueLbl = new SBLabel();
			UserUtilities.setLabelSize(bopMobileNumberValueLbl);
		}
		return bopMobileNumberValueLbl;
	}

	public SBI18NLabel getBopEmailAddressLbl() {
		if (bopEmailAddressLbl == null) {
			bopEmailAddressLbl = new SBI18NLabel("PAY_INIbopEmailAddressLbl");
		}
		return bopEmailAddressLbl;
	}

	/**
	 * Built and sized like the other value labels, so the email value lines up with its column in
	 * the grid.
	 */
	public SBLabel getBopEmailAddressValueLbl() {
		if (bopEmailAddressValueLbl == null) {
			bopEmailAddressValueLbl = new SBLabel();
			UserUtilities.setLabelSize(bopEmailAddressValueLbl);
		}
		return bopEmailAddressValueLbl;
	}

	/**
	 * Sets each value label to the matching transfer-object value as it is, overwriting any
	 * earlier values, so it can be called again for another record. The object must not be null,
	 * since every getter is called on it.
	 */
	public void populate(BOPThirdPartyTO bopThirdPartyDetailsTO) {

		getBopContactNameValueLbl().setText(bopThirdPartyDetailsTO.getContactName());
		getBopContactSurnameValueLbl().setText(bopThirdPartyDetailsTO.getContactSurname());
		getBopFaxNumberValueLbl().setText(bopThirdPartyDetailsTO.getContactFaxNumber());
		getBopTelNumberValueLbl().setText(bopThirdPartyDetailsTO.getContactPhoneNumber());
		getBopMobileNumberValueLbl().setText(bopThirdPartyDetailsTO.getContactMobileNumber());
		getBopEmailAddressValueLbl().setText(bopThirdPartyDetailsTO.getContactEmailAddress());

	}

	public Map<String, String> getCountryMap() {
		return countryMap;
	}

	/**
	 * Stores the given reference itself rather than a copy, so later changes the caller makes to
	 * that map show through getCountryMap.
	 */
	public void setCountryMap(Map<String, String> countryMap) {
		this.countryMap = countryMap;
	}
}
