/*
 * Builds an editable South African address form: suburb, city and postal-code text fields plus a
 * province combo box, each with a label built with the ICON_MANDATORY_TYPE icon type, all placed
 * by GridBagLayout. A component comes either from the caller, through the eight-argument
 * constructor or the setters, or from its getter, which creates and sizes a default the first time
 * it finds the field null. initialize places the components by calling those getters, so anything
 * supplied must be stored before it runs. prepareCRUDTO later reads the entered values back
 * through the same getters and copies them into the counterparty address of a beneficiary transfer
 * object.
 */
package za.co.sb.payments.client.beneficiaries.view;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.payments.beneficiary.to.BeneficiaryCRUDTO;

/**
 * Address panel with suburb, city, postal code and province in a GridBagLayout. Labels, text
 * fields and the province combo box may be supplied or are created on first get.
 */
public class EditableDomesticAddressDetailsPanel extends SBPanel {

    /**
     * Each component field stays null until a setter stores one or its getter creates a default.
     * initialize adds whatever the getters return at that moment, so setting a field afterwards
     * changes what the getters and prepareCRUDTO use but not what the panel displays.
     */
    private SBTextField suburbTxt = null;
    private SBTextField cityTxt = null;
    private SBTextField zipTxt = null;
    private SBI18NLabel suburbLbl = null;
    private SBI18NLabel cityLbl = null;
    private SBI18NLabel zipLbl = null;
    private SBI18NLabel countrySubDivisionLbl = null;
    private SBJComboBox countrySubDivisionCmbox = null;

    /**
     * @param suburbLbl
     *            the suburbLbl to set
     */
    public void setSuburbLbl(SBI18NLabel suburbLbl) {
        this.suburbLbl = suburbLbl;
    }

    /**
     * @param cityLbl
     *            the cityLbl to set
     */
    public void setCityLbl(SBI18NLabel cityLbl) {
        this.cityLbl = cityLbl;
    }

    /**
     * @param zipLbl
     *            the zipLbl to set
     */
    public void setZipLbl(SBI18NLabel zipLbl) {
        this.zipLbl = zipLbl;
    }

    /**
     * @param countrySubDivisionLbl
     *            the countrySubDivisionLbl to set
     */
    public void setcountrySubDivisionLbl(
            SBI18NLabel countrySubDivisionLbl) {
        this.countrySubDivisionLbl = countrySubDivisionLbl;
    }

    /**
     * @param countrySubDivisionCmbox
     *            the countrySubDivisionCmbox to set
     */
    public void setcountrySubDivisionCmbox(
            SBJComboBox countrySubDivisionCmbox) {
        this.countrySubDivisionCmbox = countrySubDivisionCmbox;
    }

    /**
     * @param suburbTxt
     *            the suburbTxt to set
     */
    public void setSuburbTxt(SBTextField suburbTxt) {
        this.suburbTxt = suburbTxt;
    }

    /**
     * @param cityTxt
     *            the cityTxt to set
     */
    public void setCityTxt(SBTextField cityTxt) {
        this.cityTxt = cityTxt;
    }

    /**
     * @param zipTxt
     *            the zipTxt to set
     */
    public void setZipTxt(SBTextField zipTxt) {
        this.zipTxt = zipTxt;
    }

    public SBTextField getSuburbTxt() {
        // Created once, on the first call. Its preferred and maximum size is 200x22, but it may
        // shrink to 160 pixels wide when the layout is short of room, and input is capped at 33
        // characters.
        if (this.suburbTxt == null) {
            this.suburbTxt = new SBTextField();
            this.suburbTxt.setPreferredSize(new Dimension(200, 22));
            this.suburbTxt.setSize(new Dimension(200, 22));
            this.suburbTxt.setMinimumSize(new Dimension(160, 22));
            this.suburbTxt.setMaximumSize(new Dimension(200, 22));
            this.suburbTxt.setMaxLength(33);
        }
        return suburbTxt;
    }

    public SBTextField getCityTxt() {
        // Same sizing and 33-character cap as the suburb field.
        if (this.cityTxt == null) {
            this.cityTxt = new SBTextField();
            this.cityTxt.setPreferredSize(new Dimension(200, 22));
            this.cityTxt.setSize(new Dimension(200, 22));
            this.cityTxt.setMinimumSize(new Dimension(160, 22));
            this.cityTxt.setMaximumSize(new Dimension(200, 22));
            this.cityTxt.setMaxLength(33);
        }
        return cityTxt;
    }

    public SBTextField getZipTxt() {
        // Same sizing as the other two text fields, but no maximum length is set, so postal code
        // length is not limited here.
        if (this.zipTxt == null) {
            this.zipTxt = new SBTextField();
            this.zipTxt.setPreferredSize(new Dimension(200, 22));
            this.zipTxt.setSize(new Dimension(200, 22));
            this.zipTxt.setMinimumSize(new Dimension(160, 22));
            this.zipTxt.setMaximumSize(new Dimension(200, 22));
        }
        return zipTxt;
    }

    public SBI18NLabel getSuburbLbl() {
        if (this.suburbLbl == null) {
            // The same boolean flag and mandatory icon type are passed to all four labels of this
            // panel; only the key differs.
            this.suburbLbl = new SBI18NLabel("INIsuburb", true, SBI18NLabel.ICON_MANDATORY_TYPE);
        }
        return suburbLbl;
    }

    public SBI18NLabel getCityLbl() {
        if (this.cityLbl == null) {
            this.cityLbl = new SBI18NLabel("INIcity", true, SBI18NLabel.ICON_MANDATORY_TYPE);
        }
        return cityLbl;
    }

    public SBI18NLabel getZipLbl() {
        if (this.zipLbl == null) {
            this.zipLbl = new SBI18NLabel("INIpostZipCode", true, SBI18NLabel.ICON_MANDATORY_TYPE);
        }
        return zipLbl;
    }


    public SBI18NLabel getcountrySubDivisionLbl() {
        if (this.countrySubDivisionLbl == null) {
            this.countrySubDivisionLbl = new SBI18NLabel("INIstateProvince", true, SBI18NLabel.ICON_MANDATORY_TYPE);
        }
        return countrySubDivisionLbl;
    }

    public SBJComboBox getcountrySubDivisionCmbox() {
        // The items are localized display strings, not keys, in a fixed order: nine provinces at
        // indexes 0 to 8 and the national entry at index 9.
        if (this.countrySubDivisionCmbox == null) {
            this.countrySubDivisionCmbox = new SBJComboBox();
            this.countrySubDivisionCmbox.addItem(Internationalizer
                    .getInstance().retrieveValue("INIeasternCape"));
            this.countrySubDivisionCmbox.addItem(Internationalizer
                    .getInstance().retrieveValue("INIfreeState"));
            this.countrySubDivisionCmbox.addItem(Internationalizer
                    .getInstance().retrieveValue("INIgauteng"));
            this.countrySubDivisionCmbox.addItem(Internationalizer
                    .getInstance().retrieveValue("INIkwaZulu-Natal"));
            this.countrySubDivisionCmbox.addItem(Internationalizer
                    .getInstance().retrieveValue("INIlimpopo"));
            this.countrySubDivisionCmbox.addItem(Internationalizer
                    .getInstance().retrieveValue("INImpumalanga"));
            this.countrySubDivisionCmbox.addItem(Internationalizer
                    .getInstance().retrieveValue("INInorthWest"));
            this.countrySubDivisionCmbox.addItem(Internationalizer
                    .getInstance().retrieveValue("INInorthernCape"));
            this.countrySubDivisionCmbox.addItem(Internationalizer
                    .getInstance().retrieveValue("INIwesternCape"));
            this.countrySubDivisionCmbox
                    .addItem(Internationalizer.getInstance().retrieveValue(
                            "INIrepublicOfSouthAfrica"));


            this.countrySubDivisionCmbox.setPreferredSize(new Dimension(200,
                    22));
            this.countrySubDivisionCmbox.setSize(new Dimension(200, 22));
            this.countrySubDivisionCmbox.setMinimumSize(new Dimension(160, 22));
            this.countrySubDivisionCmbox.setMaximumSize(new Dimension(200, 22));
            // Index -1 starts the box with nothing selected, so getSelectedItem returns null until
            // the user picks an entry.
            this.countrySubDivisionCmbox.setSelectedIndex(-1);
        }
        return countrySubDivisionCmbox;
    }

    public EditableDomesticAddressDetailsPanel() {
        initialize();
    }

    /**
     * Null arguments fall back to the lazy defaults.
     */
    public EditableDomesticAddressDetailsPanel(SBI18NLabel suburbLbl,
            SBTextField suburbTxt, SBI18NLabel cityLbl, SBTextField cityTxt,
            SBI18NLabel zipLbl, SBTextField zipTxt,
            SBI18NLabel countrySubDivisionLbl, SBJComboBox countrySubDivisionCmbox) {
        // The fields must be stored before initialize runs, because its getter calls are what
        // decide between a supplied component and a newly created default.
        setSuburbLbl(suburbLbl);
        setSuburbTxt(suburbTxt);
        setCityLbl(cityLbl);
        setCityTxt(cityTxt);
        setZipLbl(zipLbl);
        setZipTxt(zipTxt);
        setcountrySubDivisionCmbox(countrySubDivisionCmbox);
        setcountrySubDivisionLbl(countrySubDivisionLbl);

        initialize();
    }

    private void initialize() {

        // Grid used below: row 0 holds the labels and row 1 the inputs for suburb (column 1) and
        // city (column 2). Row 2 holds the labels and row 3 the inputs for postal code (column 0)
        // and province (column 1). Every real component has zero weight and a NORTHWEST anchor, so
        // each keeps its own size and packs to the upper left.
        this.setLayout(new GridBagLayout());

        // Suburb
        GridBagConstraints gc1 = new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(
                        10, 10, 0, 0), 0, 0);
        // Labels get a 10-pixel top inset that separates each label row from the inputs above it.
        // Inputs sit directly under their label, with only the 10-pixel left gap.
        this.add(getSuburbLbl(), gc1);
        GridBagConstraints gc2 = new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,
                        10, 0, 0), 0, 0);
        this.add(getSuburbTxt(), gc2);

        // City
        GridBagConstraints gc3 = new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(
                        10, 10, 0, 0), 0, 0);
        this.add(getCityLbl(), gc3);
        GridBagConstraints gc4 = new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,
                        10, 0, 0), 0, 0);
        this.add(getCityTxt(), gc4);

        // Postal code
        GridBagConstraints gc5 = new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(
                        10, 10, 0, 0), 0, 0);
        // Column 0 is empty in rows 0 and 1, so the postal code pair sits one column to the left
        // of suburb, on the lower pair of rows.
        this.add(getZipLbl(), gc5);
        GridBagConstraints gc6 = new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,
                        10, 0, 0), 0, 0);
        this.add(getZipTxt(), gc6);

        // Province
        GridBagConstraints gc7 = new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(
                        10, 10, 0, 0), 0, 0);
        this.add(getcountrySubDivisionLbl(), gc7);
        GridBagConstraints gc8 = new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,
                        10, 0, 0), 0, 0);
        this.add(getcountrySubDivisionCmbox(), gc8);

        // Filler labels
        GridBagConstraints gc9 = new GridBagConstraints(4, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,
                        10, 0, 0), 0, 0);
        // Empty label in column 4. Column 3 is never used, and GridBagLayout gives an empty column
        // no width.
        this.add(new SBLabel(), gc9);
        GridBagConstraints gc10 = new GridBagConstraints(5, 1, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
                        0, 150, 0, 0), 0, 0);
        // This is the only component with nonzero weightx, so column 5 takes all spare horizontal
        // width and the fields stay packed at their sizes. Its 150-pixel left inset sets a minimum
        // gap after the fields.
        this.add(new SBLabel(), gc10);

    }

    public BeneficiaryCRUDTO prepareCRUDTO(BeneficiaryCRUDTO beneficiaryCrudTo) {
        // Writes into the address object held by the given transfer object and returns that same
        // object. getCounterPartyAddress must return a non-null address, or each of these calls
        // throws.
        beneficiaryCrudTo.getCounterPartyAddress().setPostalCode(getZipTxt().getText().toString());
        beneficiaryCrudTo.getCounterPartyAddress().setTownName(getCityTxt().getText().toString());
        // The province is stored as its localized display text. With no selection, getSelectedItem
        // returns null and the toString call throws NullPointerException, so a province must be
        // chosen before this method runs.
        beneficiaryCrudTo.getCounterPartyAddress().setCountrySubDivision(getcountrySubDivisionCmbox().getSelectedItem().toString());
        beneficiaryCrudTo.getCounterPartyAddress().setSubUrb(getSuburbTxt().getText().toString());
        return beneficiaryCrudTo;
    }
}
