/*
 * Shows a beneficiary's counterparty address as read-only text and copies part of it back into the
 * transfer object. Each widget is built on the first call to its getter and cached in a field, so
 * the constructor's initialize() call and all later callers share the same instances.
 * populateScreen fills the widgets from the object and cuts most texts to their first 33
 * characters. prepareCRUDTO later reads four of them back and uses fullText to restore the uncut
 * stored value wherever the shown text is exactly that cut. The two methods therefore expect to
 * work on the same object, with populateScreen called first.
 */
package za.co.sb.payments.client.beneficiaries.view;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import org.apache.commons.lang.StringUtils;

import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.textarea.SBScrollableTextArea;
import za.co.sb.core.client.utils.country.CountryDetails;
import za.co.sb.payments.to.beneficiaries.BeneficiaryCRUDTO;

public class DomesticAddressDetailsPanel extends SBPanel{
    /**
     * Value labels for suburb, town and postal code. populateScreen fills them and prepareCRUDTO
     * reads them back, so their text is the state carried between the two calls.
     */
    private SBLabel suburb = null;
    private SBLabel city = null;
    private SBLabel zip = null;

    /**
     * Lays out the grid at construction, which forces creation of the eight widgets initialize()
     * adds. Every other widget is only built when a getter or populateScreen first asks for it.
     */
    public DomesticAddressDetailsPanel() {
        super();
        initialize();
    }

    /**
     * Caption labels, shown in row 0 of the grid above their matching value labels.
     */
    private SBI18NLabel suburbLbl = null;
    private SBI18NLabel cityLbl = null;
    private SBI18NLabel zipLbl = null;

    private SBI18NLabel addressLine1lbl = null;
    private SBScrollableTextArea addressLine1 = null;

    private SBI18NLabel addressLine2lbl = null;
    private SBScrollableTextArea addressLine2 = null;

    private SBI18NLabel addressLine3lbl = null;
    private SBScrollableTextArea addressLine3 = null;

    private SBI18NLabel countrySubDivisionLbl = null;
    /**
     * A plain SBLabel that holds the subdivision text; populateScreen writes it and prepareCRUDTO
     * reads it back.
     */
    private SBLabel countrySubDivisionCmbox = null;


    private SBI18NLabel countryLbl = null;
    private SBLabel country = null;


    /**
     * Setting minimum, preferred and maximum to the same 150x22 keeps GridBagLayout from growing
     * or shrinking the label, so long text cannot widen its column.
     */
    public SBLabel getSuburb() {
        if (suburb == null) {
            suburb = new SBLabel();
            suburb.setMinimumSize(new Dimension(150, 22));
            suburb.setPreferredSize(new Dimension(150, 22));
            suburb.setMaximumSize(new Dimension(150, 22));
        }
        return suburb;
    }

    /**
     * Only swaps the field. If initialize() has already run, the old label stays on the panel
     * while getSuburb, populateScreen and prepareCRUDTO use the new one.
     */
    public void setSuburb(SBLabel suburb) {
        this.suburb = suburb;
    }

    public SBLabel getCity() {
        if (city == null) {
            city = new SBLabel();
            city.setMinimumSize(new Dimension(150, 22));
            city.setPreferredSize(new Dimension(150, 22));
            city.setMaximumSize(new Dimension(150, 22));
        }
        return city;
    }

    /**
     * As with setSuburb, a replacement made after construction is not added to the layout.
     */
    public void setCity(SBLabel city) {
        this.city = city;
    }

    public SBLabel getZip() {
        if (zip == null) {
            zip = new SBLabel();
            zip.setMinimumSize(new Dimension(150, 22));
            zip.setPreferredSize(new Dimension(150, 22));
            zip.setMaximumSize(new Dimension(150, 22));
        }
        return zip;
    }

    public void setZip(SBLabel zip) {
        this.zip = zip;
    }

    public SBI18NLabel getSuburbLbl() {
        if (suburbLbl == null) {
            suburbLbl = new SBI18NLabel();
            suburbLbl.setMinimumSize(new Dimension(150, 22));
            suburbLbl.setPreferredSize(new Dimension(150, 22));
            suburbLbl.setMaximumSize(new Dimension(150, 22));
        }
        return suburbLbl;
    }

    public SBI18NLabel getCityLbl() {
        if (cityLbl == null) {
            cityLbl = new SBI18NLabel();
            cityLbl.setMinimumSize(new Dimension(150, 22));
            cityLbl.setPreferredSize(new Dimension(150, 22));
            cityLbl.setMaximumSize(new Dimension(150, 22));
        }
        return cityLbl;
    }

    public SBI18NLabel getZipLbl() {
        if (zipLbl == null) {
            zipLbl = new SBI18NLabel();
            zipLbl.setMinimumSize(new Dimension(150, 22));
            zipLbl.setPreferredSize(new Dimension(150, 22));
            zipLbl.setMaximumSize(new Dimension(150, 22));
        }
        return zipLbl;
    }


    public SBI18NLabel getCountrySubDivisionLbl() {
        if (countrySubDivisionLbl == null) {
            countrySubDivisionLbl = new SBI18NLabel();
            countrySubDivisionLbl.setMinimumSize(new Dimension(150, 22));
            countrySubDivisionLbl.setPreferredSize(new Dimension(150, 22));
            countrySubDivisionLbl.setMaximumSize(new Dimension(150, 22));
        }
        return countrySubDivisionLbl;
    }

    public SBLabel getCountrySubDivisionCmbox() {
        if (countrySubDivisionCmbox == null) {
            countrySubDivisionCmbox = new SBLabel();
            countrySubDivisionCmbox.setMinimumSize(new Dimension(150, 22));
            countrySubDivisionCmbox.setPreferredSize(new Dimension(150, 22));
            countrySubDivisionCmbox.setMaximumSize(new Dimension(150, 22));
        }
        return countrySubDivisionCmbox;
    }

    /**
     * Pinned at 200x22, wider than the 150x22 address value labels, and holds the name text that
     * populateScreen derives from the country code.
     */
    public SBLabel getCountry() {
        if (country == null) {
            country = new SBLabel();
            country.setPreferredSize(new Dimension(200, 22));
            country.setSize(new Dimension(200, 22));
            country.setMinimumSize(new Dimension(200, 22));
            country.setMaximumSize(new Dimension(200, 22));
        }
        return country;
    }

    public void setCountry(SBLabel country) {
        this.country = country;
    }

    public SBI18NLabel getCountryLbl() {
        if (countryLbl == null) {
            countryLbl = new SBI18NLabel("INIcountryRegion", true, SwingConstants.CENTER);
            countryLbl.setMinimumSize(new Dimension(150, 22));
            countryLbl.setPreferredSize(new Dimension(150, 22));
            countryLbl.setMaximumSize(new Dimension(150, 22));
        }
        return countryLbl;
    }

    public void setCountryLbl(SBI18NLabel countryLbl) {
        this.countryLbl = countryLbl;
    }


    public SBI18NLabel getAddressLine1lbl() {
        if (addressLine1lbl == null) {
            addressLine1lbl = new SBI18NLabel("INIaddressLine1");
        }
        return addressLine1lbl;
    }

    /**
     * Builds a read-only text area inside a scroll pane. Editing is off, and the vertical
     * scrollbar is always shown. The background is copied from the panel only at creation, so
     * later colour changes on the panel are not followed. Both the inner area and its scroll
     * wrapper are pinned to 250x40, so the layout cannot resize either.
     */
    public SBScrollableTextArea getAddressLine1() {
        if (addressLine1 == null) {
            addressLine1 = new SBScrollableTextArea(2, 20);
            addressLine1.getTextArea().setEditable(false);
            addressLine1.getTextArea().setBackground(this.getBackground());

            addressLine1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

            addressLine1.getTextArea().setSize(new Dimension(250, 40));
            addressLine1.getTextArea().setPreferredSize(new Dimension(250, 40));
            addressLine1.getTextArea().setMinimumSize(new Dimension(250, 40));
            addressLine1.getTextArea().setMaximumSize(new Dimension(250, 40));

            addressLine1.setSize(new Dimension(250, 40));
            addressLine1.setPreferredSize(new Dimension(250, 40));
            addressLine1.setMinimumSize(new Dimension(250, 40));
            addressLine1.setMaximumSize(new Dimension(250, 40));
        }
        return addressLine1;
    }

    public SBI18NLabel getAddressLine2lbl() {
        if (addressLine2lbl == null) {
            addressLine2lbl = new SBI18NLabel("INIaddressLine2");
        }
        return addressLine2lbl;
    }

    /**
     * Same construction as getAddressLine1, so the three address-line areas look and size alike.
     */
    public SBScrollableTextArea getAddressLine2() {
        if (addressLine2 == null) {
            addressLine2 = new SBScrollableTextArea(2, 20);
            addressLine2.getTextArea().setEditable(false);
            addressLine2.getTextArea().setBackground(this.getBackground());

            addressLine2.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

            addressLine2.getTextArea().setSize(new Dimension(250, 40));
            addressLine2.getTextArea().setPreferredSize(new Dimension(250, 40));
            addressLine2.getTextArea().setMinimumSize(new Dimension(250, 40));
            addressLine2.getTextArea().setMaximumSize(new Dimension(250, 40));

            addressLine2.setSize(new Dimension(250, 40));
            addressLine2.setPreferredSize(new Dimension(250, 40));
            addressLine2.setMinimumSize(new Dimension(250, 40));
            addressLine2.setMaximumSize(new Dimension(250, 40));
        }
        return addressLine2;
    }

    public SBI18NLabel getAddressLine3lbl() {
        if (addressLine3lbl == null) {
            addressLine3lbl = new SBI18NLabel("INIaddressLine3");
        }
        return addressLine3lbl;
    }

    public SBScrollableTextArea getAddressLine3() {
        if (addressLine3 == null) {
            addressLine3 = new SBScrollableTextArea(2, 20);
            addressLine3.getTextArea().setEditable(false);
            addressLine3.getTextArea().setBackground(this.getBackground());

            addressLine3.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

            addressLine3.getTextArea().setSize(new Dimension(250, 40));
            addressLine3.getTextArea().setPreferredSize(new Dimension(250, 40));
            addressLine3.getTextArea().setMinimumSize(new Dimension(250, 40));
            addressLine3.getTextArea().setMaximumSize(new Dimension(250, 40));

            addressLine3.setSize(new Dimension(250, 40));
            addressLine3.setPreferredSize(new Dimension(250, 40));
            addressLine3.setMinimumSize(new Dimension(250, 40));
            addressLine3.setMaximumSize(new Dimension(250, 40));
        }
        return addressLine3;
    }

    /**
     * Places four caption/value pairs side by side. Captions go in row 0 and values in row 1, with
     * columns 0 to 3 for suburb, town, postal code and subdivision. All weights are 0 and fill is
     * NONE, so each cell keeps its component's pinned size and GridBagLayout centres the whole
     * block in any spare space.
     */
    private void initialize() {

        this.setLayout(new GridBagLayout());

        // Caption cells get a 10-pixel top inset and value cells none, so each value sits directly
        // under its caption. The 10-pixel left inset on every cell spaces the columns apart.
        GridBagConstraints gc1 = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 0, 0);
        this.add(getSuburbLbl(), gc1);

        GridBagConstraints gc2 = new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0);
        this.add(getSuburb(), gc2);

        GridBagConstraints gc3 = new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 0, 0);
        this.add(getCityLbl(), gc3);

        GridBagConstraints gc4 = new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0);
        this.add(getCity(), gc4);

        GridBagConstraints gc5 = new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 0, 0);
        this.add(getZipLbl(), gc5);

        GridBagConstraints gc6 = new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0);
        this.add(getZip(), gc6);

        GridBagConstraints gc7 = new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 0, 0);
        this.add(getCountrySubDivisionLbl(), gc7);

        GridBagConstraints gc8 = new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0);
        this.add(getCountrySubDivisionCmbox(), gc8);

    }

    /**
     * Writes postal code, town, subdivision and suburb from the displayed labels into the given
     * object's counterparty address and returns that same instance; where a label shows the
     * 33-character cut of the object's value, the full value is kept. Address lines and country are
     * not written back. The object must already carry a counterparty address.
     */
    public BeneficiaryCRUDTO prepareCRUDTO(BeneficiaryCRUDTO beneficiaryCrudTo) {

        // The postal code is shown uncut by populateScreen, so its label text is copied straight
        // back without fullText. If populateScreen skipped a field because it was null, the label
        // still holds its earlier text, and that text is what gets written here.
        beneficiaryCrudTo.getCounterPartyAddress().setPostalCode(getZip().getText().toString());
        // Example: a stored 40-character town is shown as its first 33 characters. That text
        // equals the 33-character cut, so the full 40 characters are written back instead of the
        // shortened label text.
        beneficiaryCrudTo.getCounterPartyAddress().setTownName(fullText(getCity().getText().toString(), beneficiaryCrudTo.getCounterPartyAddress().getTownName()));
        beneficiaryCrudTo.getCounterPartyAddress().setCountrySubDivision(fullText(getCountrySubDivisionCmbox().getText().toString(), beneficiaryCrudTo.getCounterPartyAddress().getCountrySubDivision()));
        beneficiaryCrudTo.getCounterPartyAddress().setSubUrb(fullText(getSuburb().getText().toString(), beneficiaryCrudTo.getCounterPartyAddress().getSubUrb()));

        return beneficiaryCrudTo;
    }

    /**
     * Returns stored when it is non-null and shown equals its first 33 characters; otherwise it
     * returns shown. StringUtils.substring returns the whole string when it is shorter than 33, so
     * a short stored value that matches the label also comes back unchanged. A null stored value
     * always yields shown.
     */
    private String fullText(String shown, String stored) {
        return stored != null && shown.equals(StringUtils.substring(stored, 0, 33)) ? stored : shown;
    }

    /**
     * Copies the counterparty address into the widgets. A widget is left untouched when its source
     * value is null, so text from an earlier call can remain.
     */
    public void populateScreen(BeneficiaryCRUDTO beneficiaryCrudTo) {
        // With no counterparty address nothing is changed, and every later step relies on this
        // check for a non-null address.
        if (beneficiaryCrudTo.getCounterPartyAddress() == null) {
            return;
        }

        if (beneficiaryCrudTo.getCounterPartyAddress().getAddressLine1() != null) {
            // Cut to 33 characters with StringUtils.substring, which returns shorter values whole.
            // Example: a 50-character line shows only characters 0 to 32.
            this.getAddressLine1().setText(StringUtils.substring(beneficiaryCrudTo.getCounterPartyAddress().getAddressLine1(), 0, 33));
        }

        if (beneficiaryCrudTo.getCounterPartyAddress().getAddressLine2() != null) {
            this.getAddressLine2().setText(StringUtils.substring(beneficiaryCrudTo.getCounterPartyAddress().getAddressLine2(), 0, 33));
        }

        if (beneficiaryCrudTo.getCounterPartyAddress().getAddressLine3() != null) {
            this.getAddressLine3().setText(StringUtils.substring(beneficiaryCrudTo.getCounterPartyAddress().getAddressLine3(), 0, 33));
        }

        if (beneficiaryCrudTo.getCounterPartyAddress() != null) {
            if (beneficiaryCrudTo.getCounterPartyAddress().getCountryCode() != null) {
                // The code is not shown raw; it is turned into display text through the
                // CountryDetails lookup and the toString of its result.
                this.getCountry().setText(CountryDetails.getInstance().getCountry(beneficiaryCrudTo.getCounterPartyAddress().getCountryCode()).toString());
            }
        }

        if (beneficiaryCrudTo.getCounterPartyAddress().getSubUrb() != null) {
            // Suburb, town and subdivision use the same 33-character cut that prepareCRUDTO's
            // fullText checks against. Changing the length here without changing it there would
            // stop full values from being restored.
            this.getSuburb().setText(StringUtils.substring(beneficiaryCrudTo.getCounterPartyAddress().getSubUrb(), 0, 33));
        }

        if (beneficiaryCrudTo.getCounterPartyAddress().getTownName() != null) {
            this.getCity().setText(StringUtils.substring(beneficiaryCrudTo.getCounterPartyAddress().getTownName(), 0, 33));
        }

        if (beneficiaryCrudTo.getCounterPartyAddress().getPostalCode() != null) {
            // Shown uncut, which matches prepareCRUDTO's direct copy of the postal code.
            this.getZip().setText(beneficiaryCrudTo.getCounterPartyAddress().getPostalCode());
        }

        if (beneficiaryCrudTo.getCounterPartyAddress().getCountrySubDivision() != null) {
            this.getCountrySubDivisionCmbox().setText(StringUtils.substring(beneficiaryCrudTo.getCounterPartyAddress().getCountrySubDivision(), 0, 33));
        }
    }
}
