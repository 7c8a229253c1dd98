package za.co.sb.payments.client.beneficiaries.view;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.textarea.SBScrollableTextArea;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.payments.beneficiary.to.AddressTO;
import za.co.sb.payments.beneficiary.to.BeneficiaryCRUDTO;
import za.co.sb.payments.client.beneficiaries.view.navmodel.SelectBankNavigationDataModel;

/**
 * The Class EditableNonDomesticBankButtonsPanel hosts components used to capture
 * beneficiary bank details for non domestic payments.
 * It hosts lookups for bank name and branch details, the bank address and
 * buttons for the intermediary and corresponding bank details.
 *
 */
public class EditableNonDomesticBankButtonsPanel extends SBPanel {
    
    private static final long serialVersionUID = 1L;
    /**
     * This flag is static, so one value is shared by every instance of this panel.
     */
    public static boolean intermediaryBankShown = false;
    
    /** The bank namelbl. */
    private SBI18NLabel bankNamelbl = null;
    
    /** The bank nametxt. */
    private SBTextField bankNametxt = null;
    
    /** The bank look up. */
    private SBNavButton bankLookUp = null;
    
    /** The branch lookup. */
    private SBNavButton branchLookup = null;
    
    private SBNavButton sortCodeLookUp = null;
    
    /** The bic swiftlbl. */
    private SBI18NLabel bicSwiftlbl = null;
    
    /** The mandatory bic swiftlbl. */
    private SBI18NLabel mandatoryBicSwiftlbl = null;
    
    private SBI18NLabel opt_mandatoryBicSwiftlbl = null;
    
    /** The bic swifttxt. */
    private SBTextField bicSwifttxt = null;
            
    /** The citylbl. */
    private SBI18NLabel citylbl = null;
    
    /** The citytxt. */
    private SBTextField citytxt = null;
    
    /** The branch namelbl. */
    private SBI18NLabel branchNamelbl = null;
    
    /** The branch nametxt. */
    private SBTextField branchNametxt = null;
    
    private SBI18NLabel sortCodelbl = null;
    private SBI18NLabel mandatorySortCodelbl = null;
    private SBI18NLabel opt_mandatorySortCodelbl = null;
    
    private SBTextField sortCodetxt = null;
    
    /** The countrylbl. */
    private SBI18NLabel countrylbl = null;
    
    /** The country cmbox. */
    private SBJComboBox countryCmbox = null;
    
    /** The address panel. */
    private SBPanel addressPanel = null;
    
    /** The addressLine1lbl. */
    private SBI18NLabel addressLine1lbl = null;
    
    /** The addressLine1txt. */
    private SBScrollableTextArea addressLine1txt = null;
    
    /** The addressLine2lbl. */
    private SBI18NLabel addressLine2lbl = null;
    
    /** The addressLine2txt. */
    private SBScrollableTextArea addressLine2txt = null;
    
    /** The model. */
    private SelectBankNavigationDataModel model = null;
    
    private SBI18NLabel mandatoryIfNoBicOrSort = null;
    
    /**The bankDetailBtnPnl panel*/
    private SBPanel bankDetailBtnPnl = null;
    
    /**The intermediary Bank Detail Btn*/
    private SBNavButton intermediaryBankDetailsBtn = null;
    
    /**The corresponding Bank Detail Btn*/
    private SBNavButton correspondingBankDetailsBtn = null;
    
    /**The selectedCorrespondingBank*/
    private SelectBankNavigationDataModel selectedCorrespondingBank = null;
    
    /**The selectedIntermediaryBank*/
    private SelectBankNavigationDataModel selectedIntermediaryBank = null;
    
    /**
     * These constraints must match gc1 in getAddressPanel, cell (0,0) with a left inset of 5.
     * addressMandatory and addressNotMandatory use them to put the swapped line 1 label exactly
     * where the first one sat.
     */
    private GridBagConstraints addressLine1gc = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
             GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
             new Insets(0, 5, 0, 0), 0, 0);

    public EditableNonDomesticBankButtonsPanel() {
        initialize();
    }
    
    /**
     * Each setter runs before initialize() so that the lazy getters used in the layout return
     * these components instead of building new ones. Components not passed in here are still built
     * on demand.
     */
    public EditableNonDomesticBankButtonsPanel(SBI18NLabel bankNameLbl,
            SBTextField bankNametxt, SBNavButton bankLookUp,
            SBNavButton branchLookup, SBI18NLabel citylbl, SBTextField citytxt,
            SBI18NLabel branchNamelbl, SBTextField branchNametxt,
            SBI18NLabel countrylbl, SBJComboBox countryCmbox,
            SBI18NLabel bicSwiftLbl, SBTextField bicSwifttxt,
            SBI18NLabel sortCodeLbl, SBNavButton sortCodeLookUp,
            SBTextField sortCodetxt) {
        setBankLookUp(bankLookUp);
        setBankNamelbl(bankNameLbl);
        setBankNametxt(bankNametxt);
        setBicSwiftlbl(bicSwiftLbl);
        setBicSwifttxt(bicSwifttxt);
        setCitylbl(citylbl);
        setCitytxt(citytxt);
        setBranchLookup(branchLookup);
        setBranchNamelbl(branchNamelbl);
        setBranchNametxt(branchNametxt);
        setSortCodelbl(sortCodeLbl);
        setSortCodetxt(sortCodetxt);
        setSortCodeLookUp(sortCodeLookUp);
        setCountrylbl(countrylbl);
        setCountryCmbox(countryCmbox);
        initialize();
    }

    /**
     * This method initializes this.
     *
     */
    private void initialize() {
        // The grid has five columns: bank or branch fields in 0 with lookups in 1, BIC or sort
        // code in 2, city or country in 3, and a filler in 4. Each pair of rows holds labels on
        // top and inputs below.
        this.setLayout(new GridBagLayout());
        
        GridBagConstraints gc1 = new GridBagConstraints(0, 0, //grid (x,y)
                1, 1, //gridwidth, gridheight
                0.0, 0.0, //weightx, weighty
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(10, 10, 0, 0), //Insets(top, left, bottom, right)
                0, 0); //ipadx, ipady

        add(getBankNamelbl(), gc1);

        GridBagConstraints gc2 = new GridBagConstraints(0, 1, //grid (x,y)
                1, 1, //gridwidth, gridheight
                0.0, 0.0, //weightx, weighty
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(0, 10, 0, 0), //Insets(top, left, bottom, right)
                0, 0); //ipadx, ipady

        add(getBankNametxt(), gc2);

        GridBagConstraints gc3 = new GridBagConstraints(1, 1, //grid (x,y)
                1, 1, //gridwidth, gridheight
                0.0, 0.0, //weightx, weighty
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(0, 5, 0, 0), //Insets(top, left, bottom, right)
                0, 0); //ipadx, ipady

        add(getBankLookUp(), gc3);

        GridBagConstraints gc4 = new GridBagConstraints(2, 0, //grid (x,y)
                1, 1, //gridwidth, gridheight
                0.0, 0.0, //weightx, weighty
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(10, 20, 0, 0), //Insets(top, left, bottom, right)
                0, 0); //ipadx, ipady

        if (getBicSwiftlbl() != null) {
            add(getBicSwiftlbl(), gc4);
        }

        GridBagConstraints gc5 = new GridBagConstraints(2, 1, //grid (x,y)
                1, 1, //gridwidth, gridheight
                0.0, 0.0, //weightx, weighty
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(0, 20, 0, 0), //Insets(top, left, bottom, right)
                0, 0); //ipadx, ipady

        add(getBicSwifttxt(), gc5);

        GridBagConstraints gc6 = new GridBagConstraints(3, 0, //grid (x,y)
                1, 1, //gridwidth, gridheight
                0.0, 0.0, //weightx, weighty
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(10, 40, 0, 0), //Insets(top, left, bottom, right)
                0, 0); //ipadx, ipady

        add(getCitylbl(), gc6);

        GridBagConstraints gc7 = new GridBagConstraints(3, 1, //grid (x,y)
                1, 1, //gridwidth, gridheight
                0.0, 0.0, //weightx, weighty
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(0, 40, 0, 0), //Insets(top, left, bottom, right)
                0, 0); //ipadx, ipady

        add(getCitytxt(), gc7);
        
        // This empty label in column 4 has weightx 1.0 and takes up all spare width, so columns 0
        // to 3 stay packed to the left.
        GridBagConstraints gcFill1 = new GridBagConstraints(4, 1, //grid (x,y)
                1, 1, //gridwidth, gridheight
                1.0, 0.0, //weightx, weighty
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0), //Insets(top, left, bottom, right)
                0, 0); //ipadx, ipady
        add(new SBLabel(), gcFill1);
        
        GridBagConstraints gc8 = new GridBagConstraints(0, 2, //grid (x,y)
                1, 1, //gridwidth, gridheight
                0.0, 0.0, //weightx, weighty
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(5, 10, 0, 0), //Insets(top, left, bottom, right)
                0, 0); //ipadx, ipady

        add(getBranchNamelbl(), gc8);

        GridBagConstraints gc9 = new GridBagConstraints(0, 3, // grid (x,y)
                1, 1, //gridwidth, gridheight
                0.0, 0.0, //weightx, weighty
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(0, 10, 0, 0), //Insets(top, left, bottom, right)
                0, 0); //ipadx, ipady

        add(getBranchNametxt(), gc9);

        GridBagConstraints gc10 = new GridBagConstraints(1, 3, // grid (x,y)
                1, 1, //gridwidth, gridheight
                0.0, 0.0, //weightx, weighty
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(0, 5, 0, 0), //Insets(top, left, bottom, right)
                0, 0); //ipadx, ipady

        add(getBranchLookup(), gc10);

        GridBagConstraints gc11 = new GridBagConstraints(2, 2, // grid (x,y)
                1, 1, //gridwidth, gridheight
                0.0, 0.0, //weightx, weighty
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(5, 20, 0, 0), //Insets(top, left, bottom, right)
                0, 0); //ipadx, ipady

        if (getSortCodelbl() != null) {
            add(getSortCodelbl(), gc11);
        }

        GridBagConstraints gc12 = new GridBagConstraints(2, 3, // grid (x,y)
                1, 1, //gridwidth, gridheight
                0.0, 0.0, //weightx, weighty
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(0, 20, 0, 0), //Insets(top, left, bottom, right)
                0, 0); //ipadx, ipady

        add(getSortCodetxt(), gc12);
        
        // This cell (3,3) is also given to the country combo box by gc15. The negative left inset
        // of -58 pulls the sort code lookup left from that column's start, toward the sort code
        // field in column 2.
        GridBagConstraints gc13 = new GridBagConstraints(3, 3, //grid (x,y)
                1, 1, //gridwidth, gridheight
                0.0, 0.0, //weightx, weighty
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(0, -58, 0, 0), //Insets(top, left, bottom, right)
                0, 0); //ipadx, ipady

        if (getSortCodeLookUp() != null) {
            add(getSortCodeLookUp(), gc13);
        }
        
        GridBagConstraints gc14 = new GridBagConstraints(3, 2, //grid (x,y)
                1, 1, //gridwidth, gridheight
                0.0, 0.0, //weightx, weighty
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(5, 40, 0, 0), //Insets(top, left, bottom, right)
                0, 0); //ipadx, ipady

        add(getCountrylbl(), gc14);

        GridBagConstraints gc15 = new GridBagConstraints(3, 3, //grid (x,y)
                1, 1, //gridwidth, gridheight
                0.0, 0.0, //weightx, weighty
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(0, 40, 0, 0), //Insets(top, left, bottom, right)
                0, 0); //ipadx, ipady

        add(getCountryCmbox(), gc15);

        // The address panel spans columns 0 to 2 so it lines up under the bank, lookup and BIC or
        // sort code columns.
        GridBagConstraints gc16 = new GridBagConstraints(0, 4, //grid (x,y)
                3, //gridwidth
                1, //gridheight
                0.0, 0.0, //weightx, weighty
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), //Insets(top, left, bottom, right)
                0, 0); //ipadx, ipady

        add(getAddressPanel(), gc16);
        
        // This filler spans columns 3 and 4 on row 5, below the address panel, which only covers
        // columns 0 to 2.
        GridBagConstraints gcFiller = new GridBagConstraints(3, 5, //grid (x,y)
                2, 1, //gridwidth, gridheight
                1.0, 0.0, //weightx, weighty
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0), //Insets(top, left, bottom, right)
                0, 0); //ipadx, ipady
        add(new SBLabel(), gcFiller);
        
        // The button panel spans all five columns and fills horizontally, so its own filler can
        // push the corresponding bank button to the right edge, less the 10 pixel right inset.
        GridBagConstraints gc18 = new GridBagConstraints(0, 6, //grid (x,y)
                5, 1, //gridwidth, gridheight
                1.0, 0.0, //weightx, weighty
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 10), //Insets(top, left, bottom, right)
                0, 0); //ipadx, ipady

        add(getBankDetailBtnPnl(), gc18);
        
        // This last row has weightx and weighty of 1.0 and absorbs leftover space, so every row
        // above stays anchored to the top left.
        GridBagConstraints gcFill2 = new GridBagConstraints(0, 7, //grid (x,y)
                5, 1, //gridwidth, gridheight
                1.0, 1.0, //weightx, weighty
                GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), //Insets(top, left, bottom, right)
                0, 0); //ipadx, ipady
        add(new SBLabel(), gcFill2);
    }

    /**
     * Gets the bank look up.
     *
     * @return the bank look up
     */
    public SBNavButton getBankLookUp() {
        if (bankLookUp == null) {
            bankLookUp = new SBNavButton("SelectBank", "INIlookUp");
        }

        return bankLookUp;
    }

    /**
     * Gets the bank namelbl.
     *
     * @return the bank namelbl
     */
    public SBI18NLabel getBankNamelbl() {
        if (bankNamelbl == null) {
            bankNamelbl = new SBI18NLabel("INIbankName");
        }

        return bankNamelbl;
    }

    /**
     * Gets the bank nametxt.
     *
     * @return the bank nametxt
     */
    public SBTextField getBankNametxt() {
        if (bankNametxt == null) {
            bankNametxt = new SBTextField();
        }

        return bankNametxt;
    }

    /**
     * Gets the bic swiftlbl.
     *
     * @return the bic swiftlbl
     */
    public SBI18NLabel getBicSwiftlbl() {
        // Unlike most getters here, this one has no lazy default and returns only what a setter
        // stored. The same holds for the sort code label and lookup and for the mandatory and
        // optional variants.
        return bicSwiftlbl;
    }
    
    public SBI18NLabel getMandatoryBicSwiftlbl() {
        return mandatoryBicSwiftlbl;
    }
    
    public SBI18NLabel getOptMandatoryBicSwiftlbl() {
        return opt_mandatoryBicSwiftlbl;
    }

    /**
     * Gets the bic swifttxt.
     *
     * @return the bic swifttxt
     */
    public SBTextField getBicSwifttxt() {
        if (bicSwifttxt == null) {
            bicSwifttxt = new SBTextField();
        }

        return bicSwifttxt;
    }

    /**
     * Gets the branch lookup.
     *
     * @return the branch lookup
     */
    public SBNavButton getBranchLookup() {
        if (branchLookup == null) {
            branchLookup = new SBNavButton("SelectBranch", "INIlookUp");
        }

        return branchLookup;
    }

    /**
     * Gets the branch namelbl.
     *
     * @return the branch namelbl
     */
    public SBI18NLabel getBranchNamelbl() {
        if (branchNamelbl == null) {
            branchNamelbl = new SBI18NLabel("INIbranchName");
        }

        return branchNamelbl;
    }

    /**
     * Gets the branch nametxt.
     *
     * @return the branch nametxt
     */
    public SBTextField getBranchNametxt() {
        if (branchNametxt == null) {
            branchNametxt = new SBTextField();
        }

        return branchNametxt;
    }

    /**
     * Gets the citylbl.
     *
     * @return the citylbl
     */
    public SBI18NLabel getCitylbl() {
        if (citylbl == null) {
            citylbl = new SBI18NLabel("INIcity");
        }

        return citylbl;
    }

    /**
     * Gets the citytxt.
     *
     * @return the citytxt
     */
    public SBTextField getCitytxt() {
        if (citytxt == null) {
            citytxt = new SBTextField();
        }

        return citytxt;
    }

    /**
     * Gets the country cmbox.
     *
     * @return the country cmbox
     */
    public SBJComboBox getCountryCmbox() {
        if (countryCmbox == null) {
            countryCmbox = new SBJComboBox(true);
        }

        return countryCmbox;
    }

    public SBI18NLabel getCountrylbl() {
        if (countrylbl == null) {
            countrylbl = new SBI18NLabel("INIcountryRegion");
        }

        return countrylbl;
    }
    
    public SBNavButton getSortCodeLookUp() {
        return sortCodeLookUp;
    }

    public SBI18NLabel getSortCodelbl() {
        return sortCodelbl;
    }
    
    public SBI18NLabel getMandatorySortCodelbl() {
        return mandatorySortCodelbl;
    }
    
    public SBI18NLabel getOptMandatorySortCodelbl() {
        return opt_mandatorySortCodelbl;
    }

    public SBTextField getSortCodetxt() {
        if (sortCodetxt == null) {
            sortCodetxt = new SBTextField();
        }

        return sortCodetxt;
    }
    
    /**
     * Gets the address line1lbl.
     *
     * @return the address line1lbl
     */
    public SBI18NLabel getAddressLine1lbl() {
        if (addressLine1lbl == null) {
            addressLine1lbl = new SBI18NLabel("INIaddressLine1", true, SBI18NLabel.ICON_MANDATORY_TYPE);
            
        }

        return addressLine1lbl;
    }
    
    /**
     * This shares the addressLine1lbl field with getAddressLine1lbl, and whichever getter runs
     * first while the field is null decides the label kind. getAddressPanel calls the mandatory
     * getter, so the mandatory label is the default.
     */
    public SBI18NLabel getNonMandatoryAddressLine1lbl() {
        if (addressLine1lbl == null) {
            addressLine1lbl = new SBI18NLabel("INIaddressLine1");
        }
        
        return addressLine1lbl;
    }

    /**
     * Gets the address line1txt.
     *
     * @return the address line1txt
     */
    public SBScrollableTextArea getAddressLine1txt() {
        if (addressLine1txt == null) {
            
            // Size, preferred, minimum and maximum are all pinned to 200x40, on both the text area
            // and its scroll wrapper. This stops GridBagLayout from growing or shrinking the
            // field, and the always-on vertical scrollbar covers overflow.
            addressLine1txt = new SBScrollableTextArea(7, 22, 140);
            addressLine1txt.setVerticalScrollBarPolicy(
                    JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
            addressLine1txt.getTextArea().setSize(new Dimension(200, 40));
            addressLine1txt.getTextArea().setPreferredSize(
                    new Dimension(200, 40));
            addressLine1txt.getTextArea()
                            .setMinimumSize(new Dimension(200, 40));
            addressLine1txt.getTextArea()
                            .setMaximumSize(new Dimension(200, 40));
            addressLine1txt.setSize(new Dimension(200, 40));
            addressLine1txt.setPreferredSize(new Dimension(200, 40));
            addressLine1txt.setMinimumSize(new Dimension(200, 40));
            addressLine1txt.setMaximumSize(new Dimension(200, 40));
            addressLine1txt.getTextArea().setLineWrap(true);
            // Enter is bound to "none", so the key never inserts a newline. Line wrap then handles
            // long text within the fixed width.
            KeyStroke stroke = KeyStroke.getKeyStroke("ENTER");
            addressLine1txt.getTextArea().getInputMap().put(stroke, "none");
            
        }

        return addressLine1txt;
    }

    /**
     * Gets the address line2lbl.
     *
     * @return the address line2lbl
     */
    public SBI18NLabel getAddressLine2lbl() {
        if (addressLine2lbl == null) {
            addressLine2lbl = new SBI18NLabel("INIaddressLine2");
        }

        return addressLine2lbl;
    }

    /**
     * Gets the address line2txt.
     *
     * @return the address line2txt
     */
    public SBScrollableTextArea getAddressLine2txt() {
        if (addressLine2txt == null) {
            // This is built the same way as address line 1: fixed at 200x40, always-on vertical
            // scrollbar, wrapping, and Enter bound to "none".
            addressLine2txt = new SBScrollableTextArea(7, 22, 140);
            addressLine2txt.setVerticalScrollBarPolicy(
                    JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
            addressLine2txt.getTextArea().setSize(new Dimension(200, 40));
            addressLine2txt.getTextArea().setPreferredSize(
                    new Dimension(200, 40));
            addressLine2txt.getTextArea()
                           .setMinimumSize(new Dimension(200, 40));
            addressLine2txt.getTextArea()
                           .setMaximumSize(new Dimension(200, 40));
            addressLine2txt.setSize(new Dimension(200, 40));
            addressLine2txt.setPreferredSize(new Dimension(200, 40));
            addressLine2txt.setMinimumSize(new Dimension(200, 40));
            addressLine2txt.setMaximumSize(new Dimension(200, 40));
            addressLine2txt.getTextArea().setLineWrap(true);
            KeyStroke stroke = KeyStroke.getKeyStroke("ENTER");
            addressLine2txt.getTextArea().getInputMap().put(stroke, "none");
            
        }

        return addressLine2txt;
    }

    /**
     * Gets the address panel.
     *
     * @return the address panel
     */
    public SBPanel getAddressPanel() {
        // This is built once. Line 1 sits in column 0 and line 2 in column 1, with a 95 pixel left
        // inset that separates the two fixed-width text areas.
        if (addressPanel == null) {
            addressPanel = new SBPanel();

            addressPanel.setLayout(new GridBagLayout());

            addressPanel.setBorder(new SBI18NTitledBorder(
                    BorderFactory.createEtchedBorder(), "INIaddress"));

            GridBagConstraints gc1 = new GridBagConstraints(0, 0, // grid (x,y)
                    1, 1, //gridwidth, gridheight
                    0.0, 0.0, //weightx, weighty
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                    new Insets(0, 5, 0, 0), //Insets(top, left, bottom, right)
                    0, 0); //ipadx, ipady

            addressPanel.add(getAddressLine1lbl(), gc1);

            GridBagConstraints gc2 = new GridBagConstraints(0, 1, // grid (x,y)
                    1, 1, //gridwidth, gridheight
                    0.0, 0.0, //weightx, weighty
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                    new Insets(0, 5, 5, 0), //Insets(top, left, bottom, right)
                    0, 0); //ipadx, ipady

            addressPanel.add(getAddressLine1txt(), gc2);

            GridBagConstraints gc3 = new GridBagConstraints(1, 0, // grid (x,y)
                    1, 1, //gridwidth, gridheight
                    0.0, 0.0, //weightx, weighty
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                    new Insets(0, 95, 0, 5), //Insets(top, left, bottom, right)
                    0, 0); //ipadx, ipady

            addressPanel.add(getAddressLine2lbl(), gc3);

            GridBagConstraints gc4 = new GridBagConstraints(1, 1, // grid (x,y)
                    1, 1, //gridwidth, gridheight
                    0.0, 0.0, //weightx, weighty
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                    new Insets(0, 95, 5, 5), //Insets(top, left, bottom, right)
                    0, 0); //ipadx, ipady

            addressPanel.add(getAddressLine2txt(), gc4);
        }

        return addressPanel;
    }

    /**
     * This is built once and holds the intermediary and corresponding bank buttons on a single
     * row.
     */
    public SBPanel getBankDetailBtnPnl() {
        if (bankDetailBtnPnl == null) {
            bankDetailBtnPnl = new SBPanel();
            
            bankDetailBtnPnl.setLayout(new GridBagLayout());
            
            GridBagConstraints gcIntermediaryBankDetailsBtn = new GridBagConstraints(0, 0, // grid (x,y)
                    1, 1, //gridwidth, gridheight
                    0.0, 0.0, //weightx, weighty
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                    new Insets(5, 10, 0, 0), //Insets(top, left, bottom, right)
                    0, 0); //ipadx, ipady

            
            
            bankDetailBtnPnl.add(getIntermediaryBankDetailsBtn(), gcIntermediaryBankDetailsBtn);
            
            // The filler spans columns 1 and 2 with weightx 1.0, which separates the intermediary
            // button at column 0 from the corresponding bank button at column 3.
            GridBagConstraints gcFiller = new GridBagConstraints(1, 0, // grid (x,y)
                    2, 1, //gridwidth, gridheight
                    1.0, 0.0, //weightx, weighty
                    GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                    new Insets(0, 0, 0, 0), //Insets(top, left, bottom, right)
                    0, 0); //ipadx, ipady

            bankDetailBtnPnl.add(new SBLabel(), gcFiller);
            
            GridBagConstraints gcCorrespondingBankDetailsBtn = new GridBagConstraints(3, 0, // grid (x,y)
                    1, 1, //gridwidth, gridheight
                    0.0, 0.0, //weightx, weighty
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                    new Insets(5, 50, 0, 0), //Insets(top, left, bottom, right)
                    0, 0); //ipadx, ipady
        
        
            bankDetailBtnPnl.add(getCorrespondingBankDetailsBtn(), gcCorrespondingBankDetailsBtn);
            
        }

        return bankDetailBtnPnl;
    }
    
    public SBNavButton getCorrespondingBankDetailsBtn() {
        if (correspondingBankDetailsBtn == null) {
            correspondingBankDetailsBtn = new SBNavButton("CorrespondingBank", 
                    "INIreceiversCorrespondentClearingBankDetails");
        }

        return correspondingBankDetailsBtn;
    }
    
    public SBNavButton getIntermediaryBankDetailsBtn() {
        if (intermediaryBankDetailsBtn == null) {
            intermediaryBankDetailsBtn = new SBNavButton("IntermediaryBank", 
                    "INIintermediaryBankDetails");
            
            // All four size properties are set to 170x22 so the layout keeps this button at one
            // fixed size.
            Dimension dimensions = new Dimension(170, 22);
            intermediaryBankDetailsBtn.setSize(dimensions);
            intermediaryBankDetailsBtn.setMinimumSize(dimensions);
            intermediaryBankDetailsBtn.setMaximumSize(dimensions);
            intermediaryBankDetailsBtn.setPreferredSize(dimensions);
        }

        return intermediaryBankDetailsBtn;
    }
    
    public SBI18NLabel getMandatoryIfNoBicOrSort() {
        if (mandatoryIfNoBicOrSort == null) {
            mandatoryIfNoBicOrSort = new SBI18NLabel("INImandatoryIntermediaryBank", 
                    true, 1);
        }

        return mandatoryIfNoBicOrSort;
    }

    
    public SelectBankNavigationDataModel getIntBankModel() {
        return model;
    }

    /**
     * Sets the bank look up.
     *
     * @param bankLookUp the new bank look up
     */
    public void setBankLookUp(SBNavButton bankLookUp) {
        this.bankLookUp = bankLookUp;
    }

    /**
     * Sets the bank namelbl.
     *
     * @param bankNamelbl the new bank namelbl
     */
    public void setBankNamelbl(SBI18NLabel bankNamelbl) {
        this.bankNamelbl = bankNamelbl;
    }

    /**
     * Sets the bank nametxt.
     *
     * @param bankNametxt the new bank nametxt
     */
    public void setBankNametxt(SBTextField bankNametxt) {
        this.bankNametxt = bankNametxt;
    }

    /**
     * Sets the bic swiftlbl.
     *
     * @param bicSwiftlbl the new bic swiftlbl
     */
    public void setBicSwiftlbl(SBI18NLabel bicSwiftlbl) {
        this.bicSwiftlbl = bicSwiftlbl;
    }
    
    public void setMandatoryBicSwiftlbl(SBI18NLabel mandatoryBicSwiftlbl) {
        this.mandatoryBicSwiftlbl = mandatoryBicSwiftlbl;
    }
    
    public void setOptMandatoryBicSwiftlbl(SBI18NLabel opt_MandatoryBicSwiftlbl) {
        this.opt_mandatoryBicSwiftlbl = opt_MandatoryBicSwiftlbl;
    }

    /**
     * Sets the bic swifttxt.
     *
     * @param bicSwifttxt the new bic swifttxt
     */
    public void setBicSwifttxt(SBTextField bicSwifttxt) {
        this.bicSwifttxt = bicSwifttxt;
    }

    /**
     * Sets the branch lookup.
     *
     * @param branchLookup the new branch lookup
     */
    public void setBranchLookup(SBNavButton branchLookup) {
        this.branchLookup = branchLookup;
    }

    /**
     * Sets the branch namelbl.
     *
     * @param branchNamelbl the new branch namelbl
     */
    public void setBranchNamelbl(SBI18NLabel branchNamelbl) {
        this.branchNamelbl = branchNamelbl;
    }

    /**
     * Sets the branch nametxt.
     *
     * @param branchNametxt the new branch nametxt
     */
    public void setBranchNametxt(SBTextField branchNametxt) {
        this.branchNametxt = branchNametxt;
    }

    /**
     * Sets the citylbl.
     *
     * @param citylbl the new citylbl
     */
    public void setCitylbl(SBI18NLabel citylbl) {
        this.citylbl = citylbl;
    }

    /**
     * Sets the citytxt.
     *
     * @param citytxt the new citytxt
     */
    public void setCitytxt(SBTextField citytxt) {
        this.citytxt = citytxt;
    }

    /**
     * Sets the country cmbox.
     *
     * @param countryCmbox the new country cmbox
     */
    public void setCountryCmbox(SBJComboBox countryCmbox) {
        this.countryCmbox = countryCmbox;
    }

    public void setCountrylbl(SBI18NLabel countrylbl) {
        this.countrylbl = countrylbl;
    }
    
    public void setMandatorySortCodelbl(SBI18NLabel mandatorySortCodelbl) {
        this.mandatorySortCodelbl = mandatorySortCodelbl;
    }
    
    public void setOptMandatorySortCodelbl(SBI18NLabel optMandatorySortCodelbl) {
        this.opt_mandatorySortCodelbl = optMandatorySortCodelbl;
    }
    
    public void setSortCodelbl(SBI18NLabel sortCodelbl) {
        this.sortCodelbl = sortCodelbl;
    }
    
    public void setSortCodetxt(SBTextField sortCodetxt) {
        this.sortCodetxt = sortCodetxt;
    }
    
    public void setSortCodeLookUp(SBNavButton sortCodeLookUp) {
        this.sortCodeLookUp = sortCodeLookUp;
    }
    
    /**
     * This method always replaces both selected bank models with new ones built from the TO, which
     * discards any earlier selection. A null TO field leaves that property at the model's default.
     * Address lines that are null, or a null address, leave the current text untouched.
     */
    public void setupDefaultScreenLoad(BeneficiaryCRUDTO beneficiaryCRUDTo) {
    	if(beneficiaryCRUDTo.getBankBranchAddress() != null && 
    			beneficiaryCRUDTo.getBankBranchAddress().getAddressLine1() != null) {
    		getAddressLine1txt().setText(beneficiaryCRUDTo.getBankBranchAddress().getAddressLine1());
    	}
    	
    	if(beneficiaryCRUDTo.getBankBranchAddress() != null && 
    			beneficiaryCRUDTo.getBankBranchAddress().getAddressLine2() != null) {
    		getAddressLine2txt().setText(beneficiaryCRUDTo.getBankBranchAddress().getAddressLine2());
    	}
    	
    	selectedIntermediaryBank = new SelectBankNavigationDataModel();
    	if(beneficiaryCRUDTo.getIntermediaryBankName() != null) {
    		selectedIntermediaryBank.setBankName(beneficiaryCRUDTo.getIntermediaryBankName());
    	}
    	
    	if(beneficiaryCRUDTo.getIntermediaryBankBicCode() != null) {
    		selectedIntermediaryBank.setBicSwift(beneficiaryCRUDTo.getIntermediaryBankBicCode());
    	}
    	
    	if(beneficiaryCRUDTo.getIntermediaryBankTownName() != null) {
    		selectedIntermediaryBank.setCity(beneficiaryCRUDTo.getIntermediaryBankTownName());
    	}
    	
    	// The intermediary button is enabled on every load, whatever bank data the TO carries.
    	getIntermediaryBankDetailsBtn().setEnabled(true);
    	
    	selectedCorrespondingBank = new SelectBankNavigationDataModel();
    	if(beneficiaryCRUDTo.getCorrespondingBankName() != null) {
    		selectedCorrespondingBank.setBankName(beneficiaryCRUDTo.getCorrespondingBankName());
    	}
    	
    	if(beneficiaryCRUDTo.getCorrespondingBankBicCode() != null) {
    		selectedCorrespondingBank.setBicSwift(beneficiaryCRUDTo.getCorrespondingBankBicCode());
    	}
    	
    	if(beneficiaryCRUDTo.getCorrespondingBankTownName() != null) {
    		selectedCorrespondingBank.setCity(beneficiaryCRUDTo.getCorrespondingBankTownName());
    	}
    }
    
    /**
     * Sort code and BIC errors are cleared only while those fields are enabled, so a disabled
     * field keeps its error state. Address line 2 is not touched here.
     */
    public void resetError() {
        getBankNametxt().resetError();
        getBranchNametxt().resetError();
        if (getSortCodetxt().isEnabled()) {
            getSortCodetxt().resetError();
        }
        getCitytxt().resetError();
        getCountryCmbox().resetError();
        if (getBicSwifttxt().isEnabled()) {
            getBicSwifttxt().resetError();
        }
        getAddressLine1txt().resetError();
    }
    
    /**
     * This re-enables and clears every capture field and clears the combo box selection with index
     * -1. Address line 2 is cleared but its enabled state is left alone. The selected intermediary
     * and corresponding bank models are kept.
     */
    public void reset() {
        getBankNametxt().setEnabled(true);
        getCitytxt().setEnabled(true);
        getBicSwifttxt().setEnabled(true);
        getBranchNametxt().setEnabled(true);
        getSortCodetxt().setEnabled(true);
        getCountryCmbox().setEnabled(true);
        getAddressLine1txt().setEnabled(true);
        getIntermediaryBankDetailsBtn().setEnabled(true);
        getBankNametxt().setText("");
        getBicSwifttxt().setText("");
        getCitytxt().setText("");
        getBranchNametxt().setText("");
        getSortCodetxt().setText("");
        getCountryCmbox().setSelectedIndex(-1);
        getAddressLine1txt().setText("");
        getAddressLine2txt().setText("");        
    }
    
    public void setAddressBankFields(SelectBankNavigationDataModel model) {
        // This fills line 1 only when it is blank or whitespace, so text already present is never
        // overwritten by a bank lookup. A non-blank model address is copied in and locked. A blank
        // one unlocks the field but leaves the text as it is.
        if (getAddressLine1txt().getText().trim().equals("")) {
            if (model.getAddressLine1() != null && !model.getAddressLine1().trim().equals("")) {
                getAddressLine1txt().setText(model.getAddressLine1());
                getAddressLine1txt().setEnabled(false);
            } else {
                getAddressLine1txt().setEnabled(true);
            }
        }
    }
    
    /**
     * Unlike setAddressBankFields, this overwrites line 1 whenever the branch model has a
     * non-blank address, and then locks the field. A blank or null address only re-enables the
     * field and keeps the current text.
     */
    public void setAddressBranchFields(SelectBankNavigationDataModel model) {
        if (model.getAddressLine1() != null && !model.getAddressLine1().trim().equals("")) {
            getAddressLine1txt().setText(model.getAddressLine1());
            getAddressLine1txt().setEnabled(false);
        } else {
            getAddressLine1txt().setEnabled(true);
        }        
    }    
    
    public void setSelectedCorBank(SelectBankNavigationDataModel model) {
        this.selectedCorrespondingBank = model;
    }

    public void setSelectedIntBank(SelectBankNavigationDataModel model) {
        this.selectedIntermediaryBank = model;
    }
    
    /**
     * This returns the same field as getSetupDefaultIntermediaryBankDetails.
     */
    public SelectBankNavigationDataModel getSelectedIntermediaryBankDetails() {
        return selectedIntermediaryBank;
    }
    
    /**
     * This returns whatever setupDefaultScreenLoad or setSelectedCorBank stored last, and may be
     * null before either runs.
     */
    public SelectBankNavigationDataModel getSetupDefaultCorrespondingBankDetails() {
        return selectedCorrespondingBank;
    }
    
    public SelectBankNavigationDataModel getSetupDefaultIntermediaryBankDetails() {
        return selectedIntermediaryBank;
    }
    
    public void addressNotMandatory() {
        // Both label getters share the addressLine1lbl field and build a new label only while it
        // is null, so the field must be cleared before this call. Otherwise the current label is
        // handed back and nothing changes.
        getAddressPanel().remove(addressLine1lbl);
        addressLine1lbl = null;
        getAddressPanel().add(getNonMandatoryAddressLine1lbl(), addressLine1gc);
        
        // The child set of the address panel changed, so the layout is revalidated and the panel
        // repainted to show the swapped label.
        this.revalidate();
        this.repaint();
    }

    public void addressMandatory() {
        getAddressPanel().remove(addressLine1lbl);
        addressLine1lbl = null;
        // Clearing the field first makes getAddressLine1lbl build the mandatory variant. The label
        // goes back into cell (0,0) through addressLine1gc, where getAddressPanel first placed it.
        getAddressPanel().add(getAddressLine1lbl(), addressLine1gc);
        
        this.revalidate();
        this.repaint();
    }

    /**
     * This mutates the given AddressTO and returns the same instance. Each CR or LF is replaced by
     * a single space, so "12 Main\r\nRd" becomes "12 Main  Rd" with two spaces. The Enter key
     * binding does not stop line breaks arriving by paste or setText.
     */
    public AddressTO prepareAddress(AddressTO addressTo) {
        String addressLine1 = getAddressLine1txt().getText();
        if(addressLine1 != null) {
            addressLine1 = addressLine1.replaceAll("[\\r\\n]", " ");
        }
        addressTo.setAddressLine1(addressLine1);

        
        String addressLine2 = getAddressLine2txt().getText();
        if(addressLine2 != null) {
        	addressLine2 = addressLine2.replaceAll("[\\r\\n]", " ");
        }
        addressTo.setAddressLine2(addressLine2);
        
        return addressTo;
        
    }
    
    /**
     * A null selection leaves the matching TO fields as they were. A non-null model copies all
     * three values, including nulls, so an empty model clears the name, BIC and town on the TO.
     */
    public BeneficiaryCRUDTO prepareCRUDTO(BeneficiaryCRUDTO beneficiaryCrudTo) {
    	if(selectedIntermediaryBank != null) {
    		beneficiaryCrudTo.setIntermediaryBankBicCode(selectedIntermediaryBank.getBicSwift());
        	beneficiaryCrudTo.setIntermediaryBankName(selectedIntermediaryBank.getBankName());
        	beneficiaryCrudTo.setIntermediaryBankTownName(selectedIntermediaryBank.getCity());
    	}
    	
    	if(selectedCorrespondingBank != null) {
    		beneficiaryCrudTo.setCorrespondingBankBicCode(selectedCorrespondingBank.getBicSwift());
    		beneficiaryCrudTo.setCorrespondingBankName(selectedCorrespondingBank.getBankName());
    		beneficiaryCrudTo.setCorrespondingBankTownName(selectedCorrespondingBank.getCity());
    	}
    	
    	return beneficiaryCrudTo;
    }
}
