/*
 * Shows the name and type of a credit limit inside an etched titled border. The constructor builds
 * an outer grid holding one inner grid, where row 0 has the captions and row 1 has their values.
 * Columns 2 and 3 hold only empty labels that take up part of the width. populateCreditLimitsPnl
 * fills the name directly. For the type, it removes spaces, adds the "INI" prefix and uses the
 * result as an internationalisation key.
 */
package za.co.sb.payments.client.creditlimits.detail;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.payments.creditlimitservice.cva.to.CreditLimitCRUDTO;

public class CVACreditLimitPanel extends SBPanel {

    private static final long serialVersionUID = 1L;

    //Panels
    private SBPanel mainPanel = null;
    /**
     * Inner grid with the captions, values and blank fillers; built once by getLimitPanel.
     */
    private SBPanel creditPanel = null;

    //Borders
    private SBI18NTitledBorder borderFilter = null;

    private SBI18NLabel creditLimitNameLbl = null;
    private SBLabel creditLimitNameTxt = null;
    private SBI18NLabel creditLimitTypeLbl = null;
    private SBLabel creditLimitTypeTxt = null;

    /**
     * All child components are created here through initialize, so the populate method only sets
     * text on existing labels.
     */
    public CVACreditLimitPanel() {
        super();
        initialize();

    }

    /**
     * This method initializes this
     * 
     */
    private void initialize() {
        // Puts the inner grid at row 0, column 0 of this panel, stretched horizontally with weight
        // 1. There are no insets because the titled border provides the spacing.
        GridBagConstraints gridBagConstraintsPanel01 = new GridBagConstraints();
        gridBagConstraintsPanel01.insets = new Insets(0, 0, 0, 0);
        gridBagConstraintsPanel01.gridy = 0;
        gridBagConstraintsPanel01.ipadx = 0;
        gridBagConstraintsPanel01.ipady = 0;
        gridBagConstraintsPanel01.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraintsPanel01.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraintsPanel01.weightx = 1.0;
        gridBagConstraintsPanel01.gridx = 0;
        gridBagConstraintsPanel01.gridwidth = 1;

        GridBagConstraints gridBagConstraintsPanel02 = new GridBagConstraints();
        gridBagConstraintsPanel02.insets = new Insets(10, 0, 5, 0);
        gridBagConstraintsPanel02.gridx = 0;
        gridBagConstraintsPanel02.gridy = 1;
        gridBagConstraintsPanel02.ipadx = 0;
        gridBagConstraintsPanel02.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraintsPanel02.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraintsPanel02.weightx = 1.0;
        gridBagConstraintsPanel02.gridwidth = 1;

        // mainPanel refers to this panel itself, not to a separate container.
        this.mainPanel = this;
        mainPanel.setLayout(new GridBagLayout());
        mainPanel.setBorder(getBorderFilter());
        mainPanel.add(getLimitPanel(), gridBagConstraintsPanel01);
    }

    /**
     * This method initializes Panels
     * 
     * @return SBPanel
     */
    private SBPanel getLimitPanel() {
        // Lazy creation: the grid and its children are built on the first call only, and later
        // calls return the same panel.
        if (this.creditPanel == null) {

            GridBagConstraints gridBagConstraintsCell01 = new GridBagConstraints();
            // Column 3, row 1: an empty filler label. Columns 2 and 3 hold only fillers, each with
            // weightx 1.0. They take a share of any extra width and reserve 150 pixels of insets
            // per column, which keeps the two real columns to the left.
            gridBagConstraintsCell01.gridx = 3;
            gridBagConstraintsCell01.gridy = 1;
            gridBagConstraintsCell01.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraintsCell01.weightx = 1.0;
            gridBagConstraintsCell01.insets = new Insets(5, 50, 0, 100);
            gridBagConstraintsCell01.fill = GridBagConstraints.HORIZONTAL;

            GridBagConstraints gridBagConstraintsCell00 = new GridBagConstraints();
            gridBagConstraintsCell00.insets = new Insets(5, 50, 0, 100);
            gridBagConstraintsCell00.gridy = 0;
            gridBagConstraintsCell00.ipady = 0;
            gridBagConstraintsCell00.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraintsCell00.ipadx = 0;
            gridBagConstraintsCell00.gridx = 3;
            gridBagConstraintsCell00.weightx = 1.0;
            gridBagConstraintsCell00.fill = GridBagConstraints.HORIZONTAL;
            
            GridBagConstraints gridBagConstraintsCell10 = new GridBagConstraints();
            gridBagConstraintsCell10.gridx = 2;
            gridBagConstraintsCell10.gridy = 1;
            gridBagConstraintsCell10.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraintsCell10.weightx = 1.0;
            gridBagConstraintsCell10.insets = new Insets(5, 50, 0, 100);
            gridBagConstraintsCell10.fill = GridBagConstraints.HORIZONTAL;

            GridBagConstraints gridBagConstraintsCell11 = new GridBagConstraints();
            gridBagConstraintsCell11.insets = new Insets(5, 50, 0, 100);
            gridBagConstraintsCell11.gridy = 0;
            gridBagConstraintsCell11.ipady = 0;
            gridBagConstraintsCell11.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraintsCell11.ipadx = 0;
            gridBagConstraintsCell11.gridx = 2;
            gridBagConstraintsCell11.weightx = 1.0;
            gridBagConstraintsCell11.fill = GridBagConstraints.HORIZONTAL;
            
            GridBagConstraints gridBagConstraintsCell20 = new GridBagConstraints();
            // Column 0, row 1: the credit limit name value, under its caption at column 0, row 0.
            gridBagConstraintsCell20.gridx = 0;
            gridBagConstraintsCell20.gridy = 1;
            gridBagConstraintsCell20.ipadx = 0;
            gridBagConstraintsCell20.weightx = 1.0;
            gridBagConstraintsCell20.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraintsCell20.insets = new Insets(5, 10, 0, 100);
            gridBagConstraintsCell20.fill = GridBagConstraints.HORIZONTAL;

            GridBagConstraints gridBagConstraintsCell21 = new GridBagConstraints();

            gridBagConstraintsCell21.insets = new Insets(5, 10, 0, 100);
            gridBagConstraintsCell21.gridy = 0;
            gridBagConstraintsCell21.ipadx = 0;
            gridBagConstraintsCell21.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraintsCell21.gridx = 0;
            gridBagConstraintsCell21.weightx = 1.0;
            gridBagConstraintsCell21.fill = GridBagConstraints.HORIZONTAL;

            GridBagConstraints gridBagConstraintsCell30 = new GridBagConstraints();
            // Column 1, row 1: the credit limit type value. The right inset of 400 gives this
            // column a wide minimum width.
            gridBagConstraintsCell30.gridx = 1;
            gridBagConstraintsCell30.gridy = 1;
            gridBagConstraintsCell30.ipadx = 0;
            gridBagConstraintsCell30.weightx = 1.0;
            gridBagConstraintsCell30.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraintsCell30.insets = new Insets(5, 15, 0, 400);
            gridBagConstraintsCell30.fill = GridBagConstraints.HORIZONTAL;

            GridBagConstraints gridBagConstraintsCell31 = new GridBagConstraints();

            gridBagConstraintsCell31.insets = new Insets(5, 15, 0, 400);
            gridBagConstraintsCell31.gridy = 0;
            gridBagConstraintsCell31.ipadx = 0;
            gridBagConstraintsCell31.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraintsCell31.gridx = 1;
            gridBagConstraintsCell31.weightx = 1.0;
            gridBagConstraintsCell31.fill = GridBagConstraints.HORIZONTAL;
          
            
            // Resulting grid: row 0 holds the name caption, type caption and two fillers. Row 1
            // holds the name value, type value and two fillers.
            creditPanel = new SBPanel();
            creditPanel.setLayout(new GridBagLayout());
            creditPanel.getBorder();
            creditPanel.add(getCreditLimitNameLbl(), gridBagConstraintsCell21);
            creditPanel.add(getCreditLimitNameTxt(), gridBagConstraintsCell20);
            // These no-argument labels show nothing. They only occupy the grid cells described at
            // the filler constraints.
            creditPanel.add(new SBI18NLabel(), gridBagConstraintsCell00);
            creditPanel.add(new SBI18NLabel(),gridBagConstraintsCell01);
            creditPanel.add(new SBI18NLabel(),gridBagConstraintsCell11);
            creditPanel.add(new SBI18NLabel(),gridBagConstraintsCell10);
            creditPanel.add(getCreditLimitTypeLbl(), gridBagConstraintsCell31);
            creditPanel.add(getCreditLimitTypeTxt(), gridBagConstraintsCell30);
        }

        return creditPanel;
    }

    /**
     * This method initializes filter section border
     * 
     * @return SBI18NTitledBorder
     */
    private SBI18NTitledBorder getBorderFilter() {
        if (this.borderFilter == null) {
            // The border title is resolved from this internationalisation key.
            this.borderFilter = new SBI18NTitledBorder(BorderFactory.createEtchedBorder(), "PAY_INIcreditDetails");
        }
        return this.borderFilter;
    }

    /**
     * This method creates a I18NLabel
     * 
     * @return SBI18NLabel
     */
    private SBI18NLabel getCreditLimitNameLbl() {
        if (this.creditLimitNameLbl == null) {
            // The caption text comes from the internationalisation key passed in.
            this.creditLimitNameLbl = new SBI18NLabel("PAY_INIcreditLimitName");
        }
        return this.creditLimitNameLbl;
    }

    /**
     * This method initializes a SBLabel
     * 
     * @return SBLabel
     */
    private SBLabel getCreditLimitNameTxt() {
        if (this.creditLimitNameTxt == null) {
            this.creditLimitNameTxt = new SBLabel("");

            // Setting minimum, maximum and preferred sizes all to 200x22 makes the layout request
            // that size for the cell. setSize alone would be overwritten at layout time.
            Dimension dimensions = new Dimension(200, 22);
            this.creditLimitNameTxt.setSize(dimensions);
            this.creditLimitNameTxt.setMinimumSize(dimensions);
            this.creditLimitNameTxt.setMaximumSize(dimensions);
            this.creditLimitNameTxt.setPreferredSize(dimensions);
        }
        return this.creditLimitNameTxt;
    }

    /**
     * This method creates a I18NLabel
     * 
     * @return SBI18NLabel
     */
    private SBI18NLabel getCreditLimitTypeLbl() {
        if (this.creditLimitTypeLbl == null) {
            this.creditLimitTypeLbl = new SBI18NLabel("PAY_INIcreditLimitType");
        }
        return this.creditLimitTypeLbl;
    }

    /**
     * This method initializes a SBLabel
     * 
     * @return SBLabel
     */
    private SBLabel getCreditLimitTypeTxt() {
        if (this.creditLimitTypeTxt == null) {
            this.creditLimitTypeTxt = new SBLabel("");

            // Same fixed 200x22 sizing as the name value, so both value columns reserve equal
            // width.
            Dimension dimensions = new Dimension(200, 22);
            this.creditLimitTypeTxt.setSize(dimensions);
            this.creditLimitTypeTxt.setMinimumSize(dimensions);
            this.creditLimitTypeTxt.setMaximumSize(dimensions);
            this.creditLimitTypeTxt.setPreferredSize(dimensions);
        }
        return this.creditLimitTypeTxt;
    }

    /**
     * The name is shown as given. The type is shown as a localised value, not as the raw code.
     */
    public void populateCreditLimitsPnl(CreditLimitCRUDTO creditLimitCRUDTO) {
        getCreditLimitNameTxt().setText(creditLimitCRUDTO.getCreditLimitName());
        // The key is "INI" plus the type with its spaces removed. For example, a type "Ab Cd"
        // becomes key "INIAbCd". A null type throws in getCreditLimitType.
        getCreditLimitTypeTxt().setText(
                Internationalizer.getInstance().retrieveValue("INI" + getCreditLimitType(creditLimitCRUDTO.getCreditLimitType())));
    }

    /**
     * Public helper that removes every ASCII space character. Tabs and other whitespace are kept.
     */
    public String getCreditLimitType(String creditLimitType) {
        // replace changes all occurrences, so "A B C" becomes "ABC". A string without spaces is
        // returned unchanged, and the contains check only avoids calling replace. Null input
        // throws NullPointerException.
        return creditLimitType.contains(" ") ? creditLimitType.replace(" ", "") : creditLimitType;
    }
}
