/*
 * Shows a beneficiary's bank and branch details as read-only labels. Each label is built on the
 * first call to its getter and cached. The constructor's initialize() places all twelve in a grid
 * of two caption/value sections, and populateScreen later copies values from the transfer object
 * into the value labels. Nothing is read back from the panel.
 */
package za.co.sb.payments.client.beneficiaries.view;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.country.CountryDetails;
import za.co.sb.payments.beneficiary.to.BeneficiaryCRUDTO;

public class DomesticBankDetailsPanel extends SBPanel {
    /**
     * Six caption/value pairs; the captions are built from message keys, and the values stay empty
     * until populateScreen sets them.
     */
    private SBI18NLabel bankNamelbl = null;
    private SBLabel bankName = null;
    private SBI18NLabel bicSwiftlbl = null;
    private SBLabel bicSwift = null;
    private SBI18NLabel citylbl = null;
    private SBLabel city = null;
    private SBI18NLabel branchNamelbl = null;
    private SBLabel branchName = null;
    private SBI18NLabel sortCodelbl = null;
    private SBLabel sortCode = null;
    private SBI18NLabel countrylbl = null;
    private SBLabel country = null;

    public DomesticBankDetailsPanel() {
        super();
        initialize();
    }

    /**
     * Rows 0 and 1 hold the bank name, BIC and city captions over their values. Rows 2 and 3 hold
     * branch name, sort code and country in the same three columns. Every real cell has weight 0
     * and fill NONE, so the two empty filler labels decide where spare space goes.
     */
    private void initialize() {
        this.setLayout(new GridBagLayout());

        GridBagConstraints gc1 = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                               GridBagConstraints.NONE, new Insets(10, 10, 0, 0),
                               0, 0);
        this.add(getBankNamelbl(), gc1);

        GridBagConstraints gc2 = new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                               GridBagConstraints.NONE, new Insets(0, 10, 0, 0),
                               0, 0);
        this.add(getBankName(), gc2);

        // The 40-pixel left inset sets the gap before column 1. If the 250-wide bank name is
        // column 0's widest cell, column 1 starts about 10 + 250 + 40 = 300 pixels in.
        GridBagConstraints gc4 = new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                               GridBagConstraints.NONE, new Insets(10, 40, 0, 0),
                               0, 0);
        this.add(getBicSwiftlbl(), gc4);
        GridBagConstraints gc5 = new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                               GridBagConstraints.NONE, new Insets(0, 40, 0, 0),
                               0, 0);
        this.add(getBicSwift(), gc5);

        // Column 2 uses a 140-pixel left inset, a wider gap than column 1's. Caption and value
        // share the same inset so they stay aligned.
        GridBagConstraints gc6 = new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                               GridBagConstraints.NONE, new Insets(10, 140, 0, 0),
                               0, 0);
        this.add(getCitylbl(), gc6);
        GridBagConstraints gc7 = new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                               GridBagConstraints.NONE, new Insets(0, 140, 0, 0),
                               0, 0);
        this.add(getCity(), gc7);

        // A filler at column 3 with x weight 1.0 and horizontal fill takes all extra width. This
        // keeps columns 0 to 2 packed to the left instead of centred by GridBagLayout.
        GridBagConstraints gcFill1 = new GridBagConstraints(3, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                               GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0),
                               0, 0);
        this.add(new SBLabel(), gcFill1);

        GridBagConstraints gc8 = new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                               GridBagConstraints.NONE, new Insets(10, 10, 0, 0),
                               0, 0);
        this.add(getBranchNamelbl(), gc8);

        GridBagConstraints gc9 = new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                               GridBagConstraints.NONE, new Insets(0, 10, 0, 0),
                               0, 0);
        this.add(getBranchName(), gc9);

        GridBagConstraints gc11 = new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                               GridBagConstraints.NONE, new Insets(10, 40, 0, 0),
                               0, 0);
        this.add(getSortCodelbl(), gc11);
        GridBagConstraints gc12 = new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                               GridBagConstraints.NONE, new Insets(0, 40, 0, 0),
                               0, 0);
        this.add(getSortCode(), gc12);

        GridBagConstraints gc13 = new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                               GridBagConstraints.NONE, new Insets(10, 140, 0, 0),
                               0, 0);
        this.add(getCountrylbl(), gc13);
        GridBagConstraints gc14 = new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                               GridBagConstraints.NONE, new Insets(0, 140, 0, 0),
                               0, 0);
        this.add(getCountry(), gc14);

        // Spans five columns below everything with both weights 1.0, so extra height goes to row 4
        // and the details stay at the top of the panel.
        GridBagConstraints gcFill2 = new GridBagConstraints(0, 4, 5, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                               GridBagConstraints.BOTH, new Insets(0, 0, 0, 0),
                               0, 0);
        this.add(new SBLabel(), gcFill2);
    }

    public SBI18NLabel getBankNamelbl() {
        if (bankNamelbl == null) {
            bankNamelbl = new SBI18NLabel("INIbankName");
        }
        return bankNamelbl;
    }

    /**
     * Pinned at 250x22 by equal minimum, preferred and maximum sizes. A plain setSize is replaced
     * when the layout runs, so the three size hints are what hold the size.
     */
    public SBLabel getBankName() {
        if (bankName == null) {
            bankName = new SBLabel();
            bankName.setPreferredSize(new Dimension(250, 22));
            bankName.setSize(new Dimension(250, 22));
            bankName.setMinimumSize(new Dimension(250, 22));
            bankName.setMaximumSize(new Dimension(250, 22));
        }
        return bankName;
    }

    /**
     * The tooltip text is resolved only once, at creation, from the Internationalizer under its
     * own key, separate from the caption's key.
     */
    public SBI18NLabel getBicSwiftlbl() {
        if (bicSwiftlbl == null) {
            bicSwiftlbl = new SBI18NLabel("INIbicSwift");
            bicSwiftlbl.setToolTipText(Internationalizer.getInstance().retrieveValue("INIbankIdentifierCode"));
        }
        return bicSwiftlbl;
    }

    public SBLabel getBicSwift() {
        if (bicSwift == null) {
            bicSwift = new SBLabel();
            bicSwift.setPreferredSize(new Dimension(150, 22));
            bicSwift.setSize(new Dimension(150, 22));
            bicSwift.setMinimumSize(new Dimension(150, 22));
            bicSwift.setMaximumSize(new Dimension(150, 22));
        }
        return bicSwift;
    }

    public SBI18NLabel getBranchNamelbl() {
        if (branchNamelbl == null) {
            branchNamelbl = new SBI18NLabel("INIbranchName");
        }
        return branchNamelbl;
    }

    public SBLabel getBranchName() {
        if (branchName == null) {
            branchName = new SBLabel();
            branchName.setPreferredSize(new Dimension(250, 22));
            branchName.setSize(new Dimension(250, 22));
            branchName.setMinimumSize(new Dimension(250, 22));
            branchName.setMaximumSize(new Dimension(250, 22));
        }
        return branchName;
    }

    public SBI18NLabel getCitylbl() {
        if (citylbl == null) {
            citylbl = new SBI18NLabel("INIcity");
        }
        return citylbl;
    }

    public SBLabel getCity() {
        if (city == null) {
            city = new SBLabel();
            city.setPreferredSize(new Dimension(150, 22));
            city.setSize(new Dimension(150, 22));
            city.setMinimumSize(new Dimension(150, 22));
            city.setMaximumSize(new Dimension(150, 22));
        }
        return city;
    }

    public SBLabel getCountry() {
        if (country == null) {
            country = new SBLabel();
            country.setMinimumSize(new Dimension(150, 22));
            country.setPreferredSize(new Dimension(150, 22));
            country.setMaximumSize(new Dimension(150, 22));
        }
        return country;
    }

    public SBI18NLabel getCountrylbl() {
        if (countrylbl == null) {
            countrylbl = new SBI18NLabel("INIcountryRegion");
        }
        return countrylbl;
    }

    public SBI18NLabel getSortCodelbl() {
        if (sortCodelbl == null) {
            sortCodelbl = new SBI18NLabel("INIsortCode");
        }
        return sortCodelbl;
    }

    public SBLabel getSortCode() {
        if (sortCode == null) {
            sortCode = new SBLabel();
            sortCode.setPreferredSize(new Dimension(150, 22));
            sortCode.setSize(new Dimension(150, 22));
            sortCode.setMinimumSize(new Dimension(150, 22));
            sortCode.setMaximumSize(new Dimension(150, 22));
        }
        return sortCode;
    }

    /**
     * Sets each value label only when its source is non-null, so a null value leaves the label's
     * earlier text in place. The branch address is checked for null before either of its fields is
     * read.
     */
    public void populateScreen(BeneficiaryCRUDTO beneficiaryCRUDTo) {
        if (beneficiaryCRUDTo.getFinancialInstitutionName() != null) {
            this.getBankName().setText(beneficiaryCRUDTo.getFinancialInstitutionName());
        }
        
        if(beneficiaryCRUDTo.getInternationalBankBicCode() != null){
            this.getBicSwift().setText(beneficiaryCRUDTo.getInternationalBankBicCode());
        }
        
        if(beneficiaryCRUDTo.getBranchSortCode() != null){
            this.getSortCode().setText(beneficiaryCRUDTo.getBranchSortCode());
        }
        
        if(beneficiaryCRUDTo.getBankBranchName() != null){
            this.getBranchName().setText(beneficiaryCRUDTo.getBankBranchName());
        }
        
        if(beneficiaryCRUDTo.getBankBranchAddress() != null && beneficiaryCRUDTo.getBankBranchAddress().getCountryCode() != null){
            // The country code is looked up through CountryDetails and shown by its
            // getCountryName, not as the raw code.
            this.getCountry().setText(CountryDetails.getInstance().getCountry(beneficiaryCRUDTo.getBankBranchAddress().getCountryCode()).getCountryName());
        }
        
        if(beneficiaryCRUDTo.getBankBranchAddress() != null && beneficiaryCRUDTo.getBankBranchAddress().getTownName() != null){
            this.getCity().setText(beneficiaryCRUDTo.getBankBranchAddress().getTownName());
        }
    }
}
