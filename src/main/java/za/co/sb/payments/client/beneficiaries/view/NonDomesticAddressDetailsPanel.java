/*
 * Shows a beneficiary's foreign postal address as read-only labels, each value label paired with a
 * translated caption. Every component is built lazily by its getter. The constructor calls
 * initialize straight away, and that method lays the components out in two sub-panels: address
 * lines one to three and country in the first, and suburb, city, postal code and state or province
 * in the second. populateScreen then copies the counter party address from a BeneficiaryCRUDTO
 * into the value labels, cutting most text values to 33 characters and resolving the country code
 * through CountryDetails.
 */
package za.co.sb.payments.client.beneficiaries.view;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import org.apache.commons.lang.StringUtils;

import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.utils.country.CountryDetails;
import za.co.sb.payments.beneficiary.to.BeneficiaryCRUDTO;

/**
 * This class use for UI Panel for beneficiary address details of non domestic
 * payments
 *
 *
 */
public class NonDomesticAddressDetailsPanel extends SBPanel {

    /**
     * Value labels for suburb, city and postal code. Unlike the address line and country labels,
     * their getters set minimum, preferred and maximum size but not the current size, leaving that
     * to the layout manager.
     */
    private SBLabel suburb = null;
    private SBLabel city = null;
    private SBLabel zip = null;

    /**
     * Builds the whole layout at once. The explicit null initialisers on the fields declared below
     * run before this constructor body, as all instance initialisers do, so they cannot wipe out
     * the components that initialize creates.
     */
    public NonDomesticAddressDetailsPanel() {
        initialize();

    }
    /*
     * The variable declared for text fields and labels of the screen
     */
    private SBI18NLabel suburbLbl = null;
    private SBI18NLabel cityLbl = null;
    private SBI18NLabel zipLbl = null;
    private SBI18NLabel countrySubDivisionLbl = null;
    private SBLabel countrySubDivision = null;
    private SBI18NLabel countryLbl = null;

    /**
     * Displays the text produced from the CountryDetails lookup of the address country code, not
     * the raw code.
     */
    private SBLabel country = null;
    private SBI18NLabel addressLine1lbl = null;
    private SBLabel addressLine1Txt = null;
    private SBI18NLabel addressLine2lbl = null;
    private SBLabel addressLine2Txt = null;
    private SBI18NLabel addressLine3lbl = null;
    private SBLabel addressLine3Txt = null;

    /**
     * Returns the value of country
     *
     * @return
     */
    public SBLabel getCountry() {

        // Minimum, preferred and maximum size are all fixed at 150 by 22, so this label's grid
        // column does not grow or shrink with the text it holds.
        if (this.country == null) {
            this.country = new SBLabel();
            this.country.setPreferredSize(new Dimension(150, 22));
            this.country.setSize(new Dimension(150, 22));
            this.country.setMinimumSize(new Dimension(150, 22));
            this.country.setMaximumSize(new Dimension(150, 22));
        }
        return this.country;
    }

    /**
     * Returns value of countryLbl
     *
     * @return
     */
    public SBI18NLabel getCountryLbl() {

        if (this.countryLbl == null) {
            this.countryLbl = new SBI18NLabel("INIcountryRegion");
        }
        return this.countryLbl;
    }

    /**
     * Returns value of addressLine1lbl
     *
     * @return
     */
    public SBI18NLabel getAddressLine1lbl() {

        if (this.addressLine1lbl == null) {
            this.addressLine1lbl = new SBI18NLabel("INIaddressLine1");
        }
        return this.addressLine1lbl;
    }

    /**
     * Returns the value of addressLine1Txt
     *
     * @return
     */
    public SBLabel getAddressLine1Txt() {

        // Uses the same fixed 150 by 22 box as the country label. populateScreen also cuts the
        // text to 33 characters before it is set here.
        if (this.addressLine1Txt == null) {
            this.addressLine1Txt = new SBLabel();
            this.addressLine1Txt.setPreferredSize(new Dimension(150, 22));
            this.addressLine1Txt.setSize(new Dimension(150, 22));
            this.addressLine1Txt.setMinimumSize(new Dimension(150, 22));
            this.addressLine1Txt.setMaximumSize(new Dimension(150, 22));
        }
        return this.addressLine1Txt;
    }

    /**
     * Returns the value of addressLine2lbl
     *
     * @return
     */
    public SBI18NLabel getAddressLine2lbl() {

        if (this.addressLine2lbl == null) {
            this.addressLine2lbl = new SBI18NLabel("INIaddressLine2");
        }
        return this.addressLine2lbl;
    }

    /**
     * Returns the value of addressLine2Txt
     *
     * @return
     */
    public SBLabel getAddressLine2Txt() {

        if (this.addressLine2Txt == null) {
            this.addressLine2Txt = new SBLabel();
            this.addressLine2Txt.setPreferredSize(new Dimension(150, 22));
            this.addressLine2Txt.setSize(new Dimension(150, 22));
            this.addressLine2Txt.setMinimumSize(new Dimension(150, 22));
            this.addressLine2Txt.setMaximumSize(new Dimension(150, 22));
        }
        return this.addressLine2Txt;
    }

    /**
     * Returns the value of addressLine3lbl
     *
     * @return
     */
    public SBI18NLabel getAddressLine3lbl() {

        if (this.addressLine3lbl == null) {
            this.addressLine3lbl = new SBI18NLabel("INIaddressLine3");
        }
        return this.addressLine3lbl;
    }

    /**
     * Returns the value of addressLine3Txt
     *
     * @return
     */
    public SBLabel getAddressLine3Txt() {

        if (this.addressLine3Txt == null) {
            this.addressLine3Txt = new SBLabel();
            this.addressLine3Txt.setPreferredSize(new Dimension(150, 22));
            this.addressLine3Txt.setSize(new Dimension(150, 22));
            this.addressLine3Txt.setMinimumSize(new Dimension(150, 22));
            this.addressLine3Txt.setMaximumSize(new Dimension(150, 22));
        }
        return this.addressLine3Txt;
    }

    /**
     *
     * Returns the value of suburb
     *
     * @return
     */
    public SBLabel getSuburb() {

        // Sets no current size; the grid bag layout sizes it from the preferred 150 by 22.
        if (this.suburb == null) {
            this.suburb = new SBLabel();
            this.suburb.setMinimumSize(new Dimension(150, 22));
            this.suburb.setPreferredSize(new Dimension(150, 22));
            this.suburb.setMaximumSize(new Dimension(150, 22));
        }
        return this.suburb;
    }

    /**
     *
     * Returns the value of City
     *
     * @return
     */
    public SBLabel getCity() {

        if (this.city == null) {
            this.city = new SBLabel();
            this.city.setMinimumSize(new Dimension(150, 22));
            this.city.setPreferredSize(new Dimension(150, 22));
            this.city.setMaximumSize(new Dimension(150, 22));
        }
        return this.city;
    }

    /**
     *
     * Returns the value of Zip
     *
     * @return
     */
    public SBLabel getZip() {

        if (this.zip == null) {
            this.zip = new SBLabel();
            this.zip.setMinimumSize(new Dimension(150, 22));
            this.zip.setPreferredSize(new Dimension(150, 22));
            this.zip.setMaximumSize(new Dimension(150, 22));
        }
        return this.zip;
    }

    /**
     *
     * Returns the value of suburbLbl
     *
     * @return
     */
    public SBI18NLabel getSuburbLbl() {

        if (this.suburbLbl == null) {
            this.suburbLbl = new SBI18NLabel("INIsuburb");
        }
        return this.suburbLbl;
    }

    /**
     *
     * Returns the value of cityLbl
     *
     * @return
     */
    public SBI18NLabel getCityLbl() {

        if (this.cityLbl == null) {
            this.cityLbl = new SBI18NLabel("INIcity");
        }
        return this.cityLbl;
    }

    /**
     *
     * Returns the value of zipLbl
     *
     * @return
     */
    public SBI18NLabel getZipLbl() {

        if (this.zipLbl == null) {
            this.zipLbl = new SBI18NLabel("INIpostZipCode");
        }
        return this.zipLbl;
    }

    /**
     *
     * Returns the value of countrySubDivisionLbl
     *
     * @return
     */
    public SBI18NLabel getCountrySubDivisionLbl() {

        if (this.countrySubDivisionLbl == null) {
            this.countrySubDivisionLbl = new SBI18NLabel("INIstateProvince");
        }
        return this.countrySubDivisionLbl;
    }

    /**
     *
     * Returns the value of countrySubDivision
     *
     * @return
     */
    public SBLabel getCountrySubDivision() {

        if (this.countrySubDivision == null) {
            this.countrySubDivision = new SBLabel();
            this.countrySubDivision.setMinimumSize(new Dimension(150, 22));
            this.countrySubDivision.setPreferredSize(new Dimension(150, 22));
            this.countrySubDivision.setMaximumSize(new Dimension(150, 22));
        }
        return this.countrySubDivision;
    }

    /**
     * This method initializes this.
     *
     */
    private void initialize() {

        /**
         * declaration for components added in the first row panel.
         */

        this.setLayout(new GridLayout(5, 0));
        // The outer GridLayout set just above has five rows and a column count of zero, so the
        // number of columns is worked out from the components added. With the two panels added
        // here, (2 + 5 - 1) / 5 gives one column, each panel gets one fifth of the height and the
        // lower three fifths stay empty.
        SBPanel commonPanel = new SBPanel();
        commonPanel.setLayout(new GridBagLayout());
        // Captions sit in row 0 with their values directly below in row 1, one column per field:
        // address lines one, two and three in columns 0 to 2 and country in column 3.
        GridBagConstraints gc1 = new GridBagConstraints(0, 0, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 0, 0);
        commonPanel.add(getAddressLine1lbl(), gc1);
        GridBagConstraints gc2 = new GridBagConstraints(0, 1, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 0, 0);
        commonPanel.add(getAddressLine1Txt(), gc2);
        GridBagConstraints gc3 = new GridBagConstraints(1, 0, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 0, 0);
        commonPanel.add(getAddressLine2lbl(), gc3);
        GridBagConstraints gc4 = new GridBagConstraints(1, 1, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 0, 0);
        commonPanel.add(getAddressLine2Txt(), gc4);
        GridBagConstraints gc5 = new GridBagConstraints(2, 0, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 0, 0);
        commonPanel.add(getAddressLine3lbl(), gc5);
        GridBagConstraints gc6 = new GridBagConstraints(2, 1, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 0, 0);
        commonPanel.add(getAddressLine3Txt(), gc6);
        GridBagConstraints gc7 = new GridBagConstraints(3, 0, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 0, 0);
        commonPanel.add(getCountryLbl(), gc7);
        GridBagConstraints gc8 = new GridBagConstraints(3, 1, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 0, 0);
        commonPanel.add(getCountry(), gc8);
        // Columns 4 and 5 hold empty labels that carry all the horizontal weight and a 150-pixel
        // left inset. Spare width goes to them, so the real columns stay packed at the left at
        // their preferred widths.
        GridBagConstraints gc9 = new GridBagConstraints(4, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 150, 0, 0), 0, 0);
        commonPanel.add(new SBLabel(), gc9);
        GridBagConstraints gc10 = new GridBagConstraints(5, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 150, 0, 0), 0, 0);
        commonPanel.add(new SBLabel(), gc10);
        add(commonPanel);

        // The same caption-over-value grid for suburb, city, postal code and state or province.
        // Here the values get no top inset, so each sits directly under its caption instead of 10
        // pixels below as in the first panel.
        SBPanel secondPanel = new SBPanel();

        secondPanel.setLayout(new GridBagLayout());
        GridBagConstraints rc1 = new GridBagConstraints(0, 0, 1, 1, 0, 0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 0, 0);
        secondPanel.add(getSuburbLbl(), rc1);
        GridBagConstraints rc2 = new GridBagConstraints(0, 1, 1, 1, 0, 0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0);
        secondPanel.add(getSuburb(), rc2);
        GridBagConstraints rc3 = new GridBagConstraints(1, 0, 1, 1, 0, 0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 0, 0);
        secondPanel.add(getCityLbl(), rc3);
        GridBagConstraints rc4 = new GridBagConstraints(1, 1, 1, 1, 0, 0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0);
        secondPanel.add(getCity(), rc4);
        GridBagConstraints rc5 = new GridBagConstraints(2, 0, 1, 1, 0, 0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 0, 0);
        secondPanel.add(getZipLbl(), rc5);
        GridBagConstraints rc6 = new GridBagConstraints(2, 1, 1, 1, 0, 0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0);
        secondPanel.add(getZip(), rc6);
        GridBagConstraints rc7 = new GridBagConstraints(3, 0, 1, 1, 0, 0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 0, 0);
        secondPanel.add(getCountrySubDivisionLbl(), rc7);
        GridBagConstraints rc8 = new GridBagConstraints(3, 1, 1, 1, 0, 0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0);
        secondPanel.add(getCountrySubDivision(), rc8);
        // The column 4 filler takes no spare width; only the column 5 filler has weight, so it
        // absorbs all extra space on this row.
        GridBagConstraints rc9 = new GridBagConstraints(4, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0);
        secondPanel.add(new SBLabel(), rc9);
        GridBagConstraints rc10 = new GridBagConstraints(5, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 150, 0, 0), 0, 0);
        secondPanel.add(new SBLabel(), rc10);
        add(secondPanel);
    }

    /**
     * Populates ui screen with BeneficiaryCRUDTO
     *
     * @param beneficiaryCrudTo
     */
    public void populateScreen(BeneficiaryCRUDTO beneficiaryCrudTo) {

        // Without an address nothing is changed and the labels keep their previous text. The same
        // holds for each field below: a null value skips the update rather than blanking the
        // label, so repopulating from a different beneficiary can leave older text in place.
        if (beneficiaryCrudTo.getCounterPartyAddress() == null) {
            return;
        }
        if (beneficiaryCrudTo.getCounterPartyAddress().getAddressLine1() != null) {
            // StringUtils.substring clamps the end index to the string length. A 40-character line
            // is therefore cut to its first 33 characters (indices 0 to 32), while a 20-character
            // line is shown whole.
            this.getAddressLine1Txt().setText(StringUtils.substring(
                    beneficiaryCrudTo.getCounterPartyAddress().getAddressLine1(), 0, 33));
        }
        if (beneficiaryCrudTo.getCounterPartyAddress().getAddressLine2() != null) {
            this.getAddressLine2Txt().setText(StringUtils.substring(
                    beneficiaryCrudTo.getCounterPartyAddress().getAddressLine2(), 0, 33));
        }
        if (beneficiaryCrudTo.getCounterPartyAddress().getAddressLine3() != null) {
            this.getAddressLine3Txt().setText(StringUtils.substring(
                    beneficiaryCrudTo.getCounterPartyAddress().getAddressLine3(), 0, 33));
        }
        if ((beneficiaryCrudTo.getCounterPartyAddress() != null) &&
        		(beneficiaryCrudTo.getCounterPartyAddress().getCountryCode() != null)) {
            // Shows the toString of the CountryDetails entry found for the country code rather
            // than the code itself.
            this.getCountry().setText(
                    CountryDetails.getInstance().getCountry(
                    beneficiaryCrudTo.getCounterPartyAddress().getCountryCode()).toString());
        }
        if (beneficiaryCrudTo.getCounterPartyAddress().getSubUrb() != null) {
            this.getSuburb().setText(StringUtils.substring(
                    beneficiaryCrudTo.getCounterPartyAddress().getSubUrb(), 0, 33));
        }
        if (beneficiaryCrudTo.getCounterPartyAddress().getTownName() != null) {
            this.getCity().setText(StringUtils.substring(
                    beneficiaryCrudTo.getCounterPartyAddress().getTownName(), 0, 33));
        }
        if (beneficiaryCrudTo.getCounterPartyAddress().getPostalCode() != null) {
            // Postal code is the only value shown without the 33-character cut.
            this.getZip().setText(
                    beneficiaryCrudTo.getCounterPartyAddress().getPostalCode());
        }
        if (beneficiaryCrudTo.getCounterPartyAddress().getCountrySubDivision() != null) {
            this.getCountrySubDivision().setText(StringUtils.substring(
                    beneficiaryCrudTo.getCounterPartyAddress().getCountrySubDivision(), 0, 33));
        }
    }
}
