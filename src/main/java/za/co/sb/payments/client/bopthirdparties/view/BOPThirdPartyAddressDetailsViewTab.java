/*
 * Shows a third party's physical and postal addresses as read-only captions and values, in two
 * titled grids stacked in one column, and fills them from a BOPThirdPartyTO in populate. Each
 * widget is made lazily by its getter on first call and kept in a field, so building the two
 * sub-panels in the constructor creates every widget, and populate later writes into those same
 * instances. Country codes on the transfer object become display text by lookup in countryMap,
 * which callers should set with setCountryMap before populate; with the default empty map both
 * country values are looked up as null. The same-address checkbox is disabled, so it only mirrors
 * the stored flag.
 */
package za.co.sb.payments.client.bopthirdparties.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.HashMap;
import java.util.Map;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.checkbox.SBI18NCheckbox;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.payments.bopthirdpartyservice.to.BOPThirdPartyTO;
import za.co.sb.payments.client.bopthirdparties.utils.UserUtilities;

/**
 * This panel is used to display the BOP third parties' addresses.
 * 
 */
public class BOPThirdPartyAddressDetailsViewTab extends SBPanel {

	private static final long serialVersionUID = -5359474446611233122L;

	/**
	 * Caption labels for the physical-address grid; each is built from the key string its getter
	 * passes to SBI18NLabel.
	 */
	private SBI18NLabel address1Lbl = null;
	private SBI18NLabel address2Lbl = null;
	private SBI18NLabel physicalAddressCountryLbl = null;
	private SBLabel physicalAddressCountryValueLbl = null;
	private SBI18NLabel suburbLbl = null;
	private SBI18NLabel bopCityLbl = null;
	private SBI18NLabel bopStateLbl = null;
	private SBI18NLabel bopZIPCodeLbl = null;

	/**
	 * Caption labels for the postal-address grid, built like the physical ones from their own
	 * keys.
	 */
	private SBI18NLabel address1Lbl2 = null;
	private SBI18NLabel address2Lbl2 = null;
	private SBI18NLabel postalAddressCountryLbl = null;
	private SBI18NLabel suburbLbl2 = null;
	private SBI18NLabel bopCityLbl2 = null;
	private SBI18NLabel bopStateLbl2 = null;
	private SBI18NLabel bopZIPCodeLbl2 = null;

	private SBI18NLabel sameCheckBoxLbl = null;

	/**
	 * Value labels whose text populate replaces on every call; postal ones end in 2, except
	 * postalStateValueLbl and postalAddressCountryValueLbl.
	 */
	private SBLabel address1ValueLbl = null;
	private SBLabel address2ValueLbl = null;
	private SBLabel suburbValueLbl = null;
	private SBLabel stateValueLbl = null;
	private SBLabel postalStateValueLbl = null;
	private SBLabel bopCityValueLbl = null;
	private SBLabel bopZIPCodeValueLbl = null;
	private SBLabel address1ValueLbl2 = null;
	private SBLabel address2ValueLbl2 = null;
	private SBLabel suburbValueLbl2 = null;
	private SBLabel bopCityValueLbl2 = null;
	private SBLabel bopZIPCodeValueLbl2 = null;
	private SBLabel postalAddressCountryValueLbl = null;
	/**
	 * Sits in the top-left cell of the postal grid and is driven only by isCbxSelected at creation
	 * and by populate afterwards.
	 */
	private SBI18NCheckbox sameCheckBox = null;


	/**
	 * Built once by their getters in the constructor and then reused; each holds captions in even
	 * rows and values in odd rows.
	 */
	private SBPanel phisicalAddressPnl;
	private SBPanel postalAddressPnl;

	/**
	 * Insets are top, left, bottom, right: captions get 5 above and 0 below, values 0 above and 5
	 * below, so each caption sits flush on its value and pairs are spaced by 5.
	 */
	private Insets labelInsets = new Insets(5, 5, 0, 10);
	private Insets textInsets = new Insets(0, 5, 5, 10);

	/**
	 * Read only once, when the checkbox is first created; nothing shown ever sets it, so the box
	 * starts cleared until populate runs.
	 */
	private boolean isCbxSelected = false;
	/**
	 * Maps a country code to the text shown in the two country value labels; starts empty, so
	 * lookups give null until a map is supplied.
	 */
	private Map<String, String> countryMap = new HashMap<>();

	/**
	 * The frame's GridBagLayout places the physical panel in row 0 and the postal panel in row 1.
	 */
	public BOPThirdPartyAddressDetailsViewTab() {
		setLayout(new GridBagLayout());
		// weightx 1.0 with HORIZONTAL fill stretches each panel to the full width, while weighty
		// 0.0 keeps it at its preferred height.
		GridBagConstraints gbc = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, labelInsets, 0, 0);
		add(getPhisicalAddressPnl(), gbc);

		gbc = new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, labelInsets, 0, 0);
		add(getPostalAddressPnl(), gbc);

		// The empty label in row 2 takes weighty 1.0 and BOTH fill, so it soaks up all spare
		// height and keeps the two panels pinned to the top instead of being centered vertically.
		gbc = new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, labelInsets, 0, 0);
		add(new SBLabel(""), gbc);
	}

	/**
	 * Panel for physical address
	 */
	private SBPanel getPhisicalAddressPnl() {
		// Built only on the first call; later calls skip straight to the return, so the same panel
		// is never filled twice.
		if (phisicalAddressPnl == null) {
			phisicalAddressPnl = new SBPanel();
			phisicalAddressPnl.setLayout(new GridBagLayout());
			phisicalAddressPnl.setBorder(new SBI18NTitledBorder("PAY_INIphysicalAddress"));

			// Every cell uses weightx 1 / 4.0, which is 0.25 because the double divisor forces
			// floating division (1 / 4 would be 0), so extra width splits equally over the four
			// columns.
			GridBagConstraints gbc = new GridBagConstraints(0, 0, 1, 1, 1 / 4.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, labelInsets, 0, 0);
			phisicalAddressPnl.add(getAddress1Lbl(), gbc);

			gbc = new GridBagConstraints(0, 1, 1, 1, 1 / 4.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, textInsets, 0, 0);
			phisicalAddressPnl.add(getAddress1ValueLbl(), gbc);

			gbc = new GridBagConstraints(1, 0, 1, 1, 1 / 4.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, labelInsets, 0, 0);
			phisicalAddressPnl.add(getAddress2Lbl(), gbc);

			gbc = new GridBagConstraints(1, 1, 1, 1, 1 / 4.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, textInsets, 0, 0);
			phisicalAddressPnl.add(getAddress2ValueLbl(), gbc);

			gbc = new GridBagConstraints(2, 0, 1, 1, 1 / 4.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, labelInsets, 0, 0);
			phisicalAddressPnl.add(getPhysicalAddressCountryLbl(), gbc);

			gbc = new GridBagConstraints(2, 1, 1, 1, 1 / 4.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, textInsets, 0, 0);
			phisicalAddressPnl.add(getPhysicalAddressCountryValueLbl(), gbc);

			gbc = new GridBagConstraints(3, 0, 1, 1, 1 / 4.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, labelInsets, 0, 0);
			phisicalAddressPnl.add(getSuburbLbl(), gbc);

			gbc = new GridBagConstraints(3, 1, 1, 1, 1 / 4.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, textInsets, 0, 0);
			phisicalAddressPnl.add(getSuburbValueLbl(), gbc);

			// Second caption row: city, ZIP code and state fill columns 0 to 2, leaving columns 3
			// of rows 2 and 3 empty.
			gbc = new GridBagConstraints(0, 2, 1, 1, 1 / 4.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, labelInsets, 0, 0);
			phisicalAddressPnl.add(getCityLbl(), gbc);

			gbc = new GridBagConstraints(0, 3, 1, 1, 1 / 4.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, textInsets, 0, 0);
			phisicalAddressPnl.add(getCityValueLbl(), gbc);

			gbc = new GridBagConstraints(1, 2, 1, 1, 1 / 4.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, labelInsets, 0, 0);
			phisicalAddressPnl.add(getZIPCodeLbl(), gbc);

			gbc = new GridBagConstraints(1, 3, 1, 1, 1 / 4.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, textInsets, 0, 0);
			phisicalAddressPnl.add(getZIPCodeValueLbl(), gbc);

			gbc = new GridBagConstraints(2, 2, 1, 1, 1 / 4.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, labelInsets, 0, 0);
			phisicalAddressPnl.add(getStateLbl(), gbc);

			gbc = new GridBagConstraints(2, 3, 1, 1, 1 / 4.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, textInsets, 0, 0);
			phisicalAddressPnl.add(getStateValueLbl(), gbc);

		}
		return phisicalAddressPnl;
	}

	/**
	 * Panel for postal address
	 */
	private SBPanel getPostalAddressPnl() {
		// Same four-column scheme as the physical panel, shifted down one row because the checkbox
		// takes row 0, so captions are in rows 1 and 3 and values in rows 2 and 4.
		if (postalAddressPnl == null) {
			postalAddressPnl = new SBPanel(new GridBagLayout());
			postalAddressPnl.setBorder(new SBI18NTitledBorder("PAY_INIpostalAddress"));

			GridBagConstraints gbc = new GridBagConstraints(0, 0, 1, 1, 1 / 4.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, textInsets, 0, 0);
			// The checkbox uses textInsets, giving it no top gap inside the border and a 5-pixel
			// gap above the first caption row.
			postalAddressPnl.add(getSameCheckBox(), gbc);

			gbc = new GridBagConstraints(0, 1, 1, 1, 1 / 4.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, labelInsets, 0, 0);
			postalAddressPnl.add(getPostalAddress1Lbl(), gbc);

			gbc = new GridBagConstraints(0, 2, 1, 1, 1 / 4.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, textInsets, 0, 0);
			postalAddressPnl.add(getPostalAddress1ValueLbl(), gbc);

			gbc = new GridBagConstraints(1, 1, 1, 1, 1 / 4.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, labelInsets, 0, 0);
			postalAddressPnl.add(getPostalAddress2Lbl(), gbc);

			gbc = new GridBagConstraints(1, 2, 1, 1, 1 / 4.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, textInsets, 0, 0);
			postalAddressPnl.add(getPostalAddress2ValueLbl(), gbc);

			gbc = new GridBagConstraints(2, 1, 1, 1, 1 / 4.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, labelInsets, 0, 0);
			postalAddressPnl.add(getPostalAddressCountryLbl(), gbc);

			gbc = new GridBagConstraints(2, 2, 1, 1, 1 / 4.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, textInsets, 0, 0);
			postalAddressPnl.add(getPostalAddressCountryValueLbl(), gbc);

			gbc = new GridBagConstraints(3, 1, 1, 1, 1 / 4.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, labelInsets, 0, 0);
			postalAddressPnl.add(getPostalSuburbLbl(), gbc);

			gbc = new GridBagConstraints(3, 2, 1, 1, 1 / 4.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, textInsets, 0, 0);
			postalAddressPnl.add(getPostalSuburbValueLbl(), gbc);

			gbc = new GridBagConstraints(0, 3, 1, 1, 1 / 4.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, labelInsets, 0, 0);
			postalAddressPnl.add(getPostalCityLbl(), gbc);

			gbc = new GridBagConstraints(0, 4, 1, 1, 1 / 4.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, textInsets, 0, 0);
			postalAddressPnl.add(getPostalCityValueLbl(), gbc);

			gbc = new GridBagConstraints(1, 3, 1, 1, 1 / 4.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, labelInsets, 0, 0);
			postalAddressPnl.add(getPostalZIPCodeLbl(), gbc);

			gbc = new GridBagConstraints(1, 4, 1, 1, 1 / 4.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, textInsets, 0, 0);
			postalAddressPnl.add(getPostalZIPCodeValueLbl(), gbc);

			gbc = new GridBagConstraints(2, 3, 1, 1, 1 / 4.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, labelInsets, 0, 0);
			postalAddressPnl.add(getPostalStateLbl(), gbc);

			gbc = new GridBagConstraints(2, 4, 1, 1, 1 / 4.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, textInsets, 0, 0);
			postalAddressPnl.add(getPostalStateValueLbl(), gbc);

		}
		return postalAddressPnl;
	}

	/**
	 * This method initializes address1Lbl
	 */
	public SBI18NLabel getAddress1Lbl() {
		if (address1Lbl == null) {

			// Every getter returns the same instance on each call, which is what lets populate
			// reach the exact label already placed in a panel.
			address1Lbl = new SBI18NLabel("PAY_INIbopAddress1");

		}
		return address1Lbl;
	}

	/**
	 * This method initializes address1ValueLbl
	 */
	public SBLabel getAddress1ValueLbl() {
		if (address1ValueLbl == null) {
			address1ValueLbl = new SBLabel();
			// Each value getter hands its new label to UserUtilities.setLabelSize right after
			// creating it, while no caption getter does; keep that pairing when adding a field.
			UserUtilities.setLabelSize(address1ValueLbl);
		}
		return address1ValueLbl;
	}

	/**
	 * This method initializes address2Lbl
	 */
	public SBI18NLabel getAddress2Lbl() {
		if (address2Lbl == null) {

			address2Lbl = new SBI18NLabel("PAY_INIbopAddress2");
		}
		return address2Lbl;
	}

	/**
	 * This method initializes address2ValueLbl
	 */
	public SBLabel getAddress2ValueLbl() {
		if (address2ValueLbl == null) {
			address2ValueLbl = new SBLabel();
			UserUtilities.setLabelSize(address2ValueLbl);
		}
		return address2ValueLbl;
	}

	/**
	 * This method initializes physicalAddressCountryLbl
	 */
	public SBI18NLabel getPhysicalAddressCountryLbl() {
		if (physicalAddressCountryLbl == null) {

			// Both country captions use the key "INIcountryRegion", which lacks the PAY_ prefix
			// found on every other caption key here.
			physicalAddressCountryLbl = new SBI18NLabel("INIcountryRegion");
		}
		return physicalAddressCountryLbl;
	}

	/**
	 * This method initializes physicalAddressCountryValueLbl
	 */
	public SBLabel getPhysicalAddressCountryValueLbl() {
		if (physicalAddressCountryValueLbl == null) {

			physicalAddressCountryValueLbl = new SBLabel();
			UserUtilities.setLabelSize(physicalAddressCountryValueLbl);
		}
		return physicalAddressCountryValueLbl;
	}

	/**
	 * This method initializes suburbLbl
	 */
	public SBI18NLabel getSuburbLbl() {
		if (suburbLbl == null) {
			suburbLbl = new SBI18NLabel("PAY_INIbopSuburbLbl");

		}
		return suburbLbl;
	}

	/**
	 * This method initializes suburbValueLbl
	 */
	public SBLabel getSuburbValueLbl() {
		if (suburbValueLbl == null) {
			suburbValueLbl = new SBLabel();
			UserUtilities.setLabelSize(suburbValueLbl);
		}
		return suburbValueLbl;
	}

	/**
	 * This method initializes bopCityLbl
	 */
	public SBI18NLabel getCityLbl() {
		// The getter name drops the bop prefix of its field, so search by field name when tracing
		// it.
		if (bopCityLbl == null) {
			bopCityLbl = new SBI18NLabel("PAY_INIbopCityLbl");
		}
		return bopCityLbl;
	}

	/**
	 * This method initializes bopCityValueLbl
	 */
	public SBLabel getCityValueLbl() {
		if (bopCityValueLbl == null) {
			bopCityValueLbl = new SBLabel();
			UserUtilities.setLabelSize(bopCityValueLbl);
		}
		return bopCityValueLbl;
	}

	/**
	 * This method initializes bopStateLbl
	 */
	public SBI18NLabel getStateLbl() {
		if (bopStateLbl == null) {
			bopStateLbl = new SBI18NLabel("PAY_INIbopStateLbl");
		}
		return bopStateLbl;
	}

	/**
	 * This method initializes stateValueLbl
	 */
	public SBLabel getStateValueLbl() {
		// The physical state value lives in stateValueLbl; its postal counterpart is
		// postalStateValueLbl, not a field ending in 2.
		if (stateValueLbl == null) {
			stateValueLbl = new SBLabel();
			UserUtilities.setLabelSize(stateValueLbl);
		}
		return stateValueLbl;
	}

	/**
	 * This method initializes sameCheckBoxLbl
	 */
	public SBI18NLabel getSameCheckBoxLbl() {
		if (sameCheckBoxLbl == null) {
			sameCheckBoxLbl = new SBI18NLabel("PAY_INIbopSameCheckBoxLbl");
		}
		return sameCheckBoxLbl;
	}

	/**
	 * This method initializes sameCheckBox
	 */
	public SBI18NCheckbox getSameCheckBox() {
		if (sameCheckBox == null) {
			// Created disabled so the user cannot toggle it, and it uses the same key as
			// sameCheckBoxLbl.
			sameCheckBox = new SBI18NCheckbox("PAY_INIbopSameCheckBoxLbl");
			sameCheckBox.setEnabled(false);
			// Only seeds the initial state; after creation the selection comes from populate.
			sameCheckBox.setSelected(this.isCbxSelected);
		}
		return sameCheckBox;
	}

	/**
	 * This method initializes bopZIPCodeLbl
	 */
	public SBI18NLabel getZIPCodeLbl() {
		if (bopZIPCodeLbl == null) {
			bopZIPCodeLbl = new SBI18NLabel("PAY_INIbopZIPCodeLbl");
		}
		return bopZIPCodeLbl;
	}

	/**
	 * This method initializes bopZIPCodeValueLbl
	 */
	public SBLabel getZIPCodeValueLbl() {
		if (bopZIPCodeValueLbl == null) {
			bopZIPCodeValueLbl = new SBLabel();
			UserUtilities.setLabelSize(bopZIPCodeValueLbl);
		}
		return bopZIPCodeValueLbl;
	}

	/**
	 * This method initializes address1Lbl2
	 */
	public SBI18NLabel getPostalAddress1Lbl() {
		if (address1Lbl2 == null) {
			address1Lbl2 = new SBI18NLabel("PAY_INIbopAddress1Lbl2");

		}
		return address1Lbl2;
	}

	/**
	 * This method initializes address1ValueLbl2
	 */
	public SBLabel getPostalAddress1ValueLbl() {
		if (address1ValueLbl2 == null) {
			address1ValueLbl2 = new SBLabel();
			UserUtilities.setLabelSize(address1ValueLbl2);
		}
		return address1ValueLbl2;
	}

	/**
	 * This method initializes address2Lbl2
	 */
	public SBI18NLabel getPostalAddress2Lbl() {
		if (address2Lbl2 == null) {
			address2Lbl2 = new SBI18NLabel("PAY_INIbopAddress2Lbl2");
		}
		return address2Lbl2;
	}

	/**
	 * This method initializes address2ValueLbl2
	 */
	public SBLabel getPostalAddress2ValueLbl() {
		if (address2ValueLbl2 == null) {
			address2ValueLbl2 = new SBLabel();
			UserUtilities.setLabelSize(address2ValueLbl2);
		}
		return address2ValueLbl2;
	}

	/**
	 * This method initializes postalAddressCountryLbl
	 */
	public SBI18NLabel getPostalAddressCountryLbl() {
		if (postalAddressCountryLbl == null) {
			postalAddressCountryLbl = new SBI18NLabel("INIcountryRegion");
		}
		return postalAddressCountryLbl;
	}

	/**
	 * This method initializes postalAddressCountryValueLbl
	 */
	public SBLabel getPostalAddressCountryValueLbl() {
		if (postalAddressCountryValueLbl == null) {
			postalAddressCountryValueLbl = new SBLabel();
			UserUtilities.setLabelSize(postalAddressCountryValueLbl);
		}
		return postalAddressCountryValueLbl;
	}

	/**
	 * This method initializes suburbLbl2
	 */
	public SBI18NLabel getPostalSuburbLbl() {
		if (suburbLbl2 == null) {
			suburbLbl2 = new SBI18NLabel("PAY_INIbopSuburbLbl2");

		}
		return suburbLbl2;
	}

	/**
	 * This method initializes suburbValueLbl2
	 */
	public SBLabel getPostalSuburbValueLbl() {
		if (suburbValueLbl2 == null) {
			suburbValueLbl2 = new SBLabel();
			UserUtilities.setLabelSize(suburbValueLbl2);
		}
		return suburbValueLbl2;
	}

	/**
	 * This method initializes bopCityLbl2
	 */
	public SBI18NLabel getPostalCityLbl() {
		if (bopCityLbl2 == null) {
			bopCityLbl2 = new SBI18NLabel("PAY_INIbopCityLbl2");
		}
		return bopCityLbl2;
	}

	/**
	 * This method initializes bopCityValueLbl2
	 */
	public SBLabel getPostalCityValueLbl() {
		if (bopCityValueLbl2 == null) {
			bopCityValueLbl2 = new SBLabel();
			UserUtilities.setLabelSize(bopCityValueLbl2);
		}
		return bopCityValueLbl2;
	}

	/**
	 * This method initializes bopStateLbl2
	 */
	public SBI18NLabel getPostalStateLbl() {
		if (bopStateLbl2 == null) {
			bopStateLbl2 = new SBI18NLabel("PAY_INIbopStateLbl2");
		}
		return bopStateLbl2;
	}

	/**
	 * This method initializes postalStateValueLbl
	 */
	public SBLabel getPostalStateValueLbl() {
		if (postalStateValueLbl == null) {
			postalStateValueLbl = new SBLabel();
			UserUtilities.setLabelSize(postalStateValueLbl);
		}
		return postalStateValueLbl;
	}

	/**
	 * This method initializes bopZIPCodeLbl2
	 */
	public SBI18NLabel getPostalZIPCodeLbl() {
		if (bopZIPCodeLbl2 == null) {
			bopZIPCodeLbl2 = new SBI18NLabel("PAY_INIbopZIPCodeLbl2");
		}
		return bopZIPCodeLbl2;
	}

	/**
	 * This method initializes bopZIPCodeValueLbl2
	 */
	public SBLabel getPostalZIPCodeValueLbl() {
		if (bopZIPCodeValueLbl2 == null) {
			bopZIPCodeValueLbl2 = new SBLabel();
			UserUtilities.setLabelSize(bopZIPCodeValueLbl2);
		}
		return bopZIPCodeValueLbl2;
	}

	/*
	 * This method is used to populate the values for the labels
	 */
	public void populate(BOPThirdPartyTO bopThirdPartyDetailsTO) {

		// physical address details
		getAddress1ValueLbl().setText(bopThirdPartyDetailsTO.getPhysicalAddressLine1());
		// Every call overwrites all value labels, so a second populate with another transfer
		// object fully replaces the first; a null argument fails with a NullPointerException
		// before any label changes.
		getAddress2ValueLbl().setText(bopThirdPartyDetailsTO.getPhysicalAddressLine2());

		// The transfer object supplies a code, not a name, so the label shows whatever countryMap
		// holds for it.
		String physicalAddressCountryCode = bopThirdPartyDetailsTO.getPhysicalAddressCountryCode();
		// For example, with a map holding "ZA" mapped to a country name, code "ZA" shows that
		// name; a code missing from the map gives null. A HashMap also returns null for a null
		// code, but some Map types given to setCountryMap throw on a null key.
		getPhysicalAddressCountryValueLbl().setText(countryMap.get(physicalAddressCountryCode));
		
		getSuburbValueLbl().setText(bopThirdPartyDetailsTO.getPhysicalAddressSuburb());
		getCityValueLbl().setText(bopThirdPartyDetailsTO.getPhysicalAddressTownName());
		getZIPCodeValueLbl().setText(bopThirdPartyDetailsTO.getPhysicalAddressPostalCode());
		// The physical state value comes from the country sub-division getter, while the postal
		// half reads getPostalAddressState; the transfer object's getter names differ between the
		// two halves throughout.
		getStateValueLbl().setText(bopThirdPartyDetailsTO.getPhysicalAddressCountrySubDivision());

		// same check box
		getSameCheckBox().setSelected(bopThirdPartyDetailsTO.isSameAsPhysical());

		// postal address details
		getPostalAddress1ValueLbl().setText(bopThirdPartyDetailsTO.getPostalAddressLine1());
		getPostalAddress2ValueLbl().setText(bopThirdPartyDetailsTO.getPostalAddressLine2());
		
		String postalAddressCountryCode = bopThirdPartyDetailsTO.getPostalAddressCountryCode();
		// Same lookup as the physical country, with the same null result when the code is absent
		// from the map.
		getPostalAddressCountryValueLbl().setText(countryMap.get(postalAddressCountryCode));

		getPostalSuburbValueLbl().setText(bopThirdPartyDetailsTO.getPostalAddressSuburb());
		// Postal city, post code and state come from getters named differently from their physical
		// counterparts (TownName, PostalCode and CountrySubDivision).
		getPostalCityValueLbl().setText(bopThirdPartyDetailsTO.getPostalAddressCity());
		getPostalZIPCodeValueLbl().setText(bopThirdPartyDetailsTO.getPostalAddressPostCode());
		getPostalStateValueLbl().setText(bopThirdPartyDetailsTO.getPostalAddressState());

	}

	/**
	 * Returns the map itself, so changes made through it by a caller are seen by the next
	 * populate.
	 */
	public Map<String, String> getCountryMap() {
		return countryMap;
	}

	/**
	 * Replaces the lookup map but does not refresh the labels, so call populate again to show new
	 * country names; a null map makes the next populate throw a NullPointerException at the first
	 * country lookup.
	 */
	public void setCountryMap(Map<String, String> countryMap) {
		this.countryMap = countryMap;
	}

}
