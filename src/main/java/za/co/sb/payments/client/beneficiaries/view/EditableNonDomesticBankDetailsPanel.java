/*
 * Builds an editable Swing form for a non-domestic bank's details inside a vertically scrolling
 * panel: bank name, BIC/SWIFT, city, branch, sort code, country and a two-line address, plus a
 * show/hide toggle for an embedded intermediary bank panel. Components are created lazily by their
 * getters or handed in through the many-argument constructor, which stores them with setters
 * before initialize() builds the grid. getMainPanel lays everything out only once, so a component
 * set after that is never placed. A caller loads a BeneficiaryCRUDTO with setupDefaultScreenLoad,
 * may fill or lock the address from a bank or branch lookup model, and writes the results back
 * with prepareAddress and prepareCRUDTO.
 */
package za.co.sb.payments.client.beneficiaries.view;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneLayout;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.containers.SBScrollPane;
import za.co.sb.core.client.components.hyperlink.SBI18NNavHyperLink;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.textarea.SBScrollableTextArea;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.payments.beneficiary.to.AddressTO;
import za.co.sb.payments.beneficiary.to.BeneficiaryCRUDTO;
import za.co.sb.payments.client.beneficiaries.view.navmodel.SelectBankNavigationDataModel;

/**
 * Extends SBPanel and fills its whole area with one scroll pane; every form field lives in
 * mainPanel inside that scroll pane.
 */
public class EditableNonDomesticBankDetailsPanel extends SBPanel {

    /**
     * Static, so one value is shared by every instance of this panel.
     */
    public static boolean intermediaryBankShown = false;

    private SBI18NLabel bankNamelbl = null;
    private SBTextField bankNametxt = null;
    private SBNavButton bankLookUp = null;
    private SBNavButton branchLookup = null;
    private SBNavButton sortCodeLookUp = null;

    private SBI18NLabel bicSwiftlbl = null;
    /**
     * Returned by their getters only after a setter stores them; this class never creates them or
     * adds them to a layout.
     */
    private SBI18NLabel mandatoryBicSwiftlbl = null;
    private SBI18NLabel opt_mandatoryBicSwiftlbl = null;
    private SBTextField bicSwifttxt = null;

    private SBI18NLabel citylbl = null;
    private SBTextField citytxt = null;

    private SBI18NLabel branchNamelbl = null;
    private SBTextField branchNametxt = null;

    private SBI18NLabel sortCodelbl = null;
    private SBI18NLabel mandatorySortCodelbl = null;
    private SBI18NLabel opt_mandatorySortCodelbl = null;
    private SBTextField sortCodetxt = null;

    private SBI18NLabel countrylbl = null;
    private SBJComboBox countryCmbox = null;

    private SBPanel addressPanel = null;
    private SBI18NLabel addressLine1lbl = null;
    private SBScrollableTextArea addressLine1txt = null;
    private SBI18NLabel addressLine2lbl = null;
    private SBScrollableTextArea addressLine2txt = null;

    private SelectBankNavigationDataModel model = null;
    private SBI18NLabel mandatoryIfNoBicOrSort = null;

    private SBI18NNavHyperLink showLink = null;
    private SBI18NNavHyperLink hideLink = null;
    private SBPanel bankDetailBtnPnl = null;
    private EditableMinimalIntermidiaryBankDetailsPanel editableMinimalIntermidiaryBankDetailsPanel;

    private SBNavButton intermediaryBankDetailsBtn = null;
    private SBNavButton correspondingBankDetailsBtn = null;

    /**
     * The corresponding and intermediary bank choices that prepareCRUDTO copies into the DTO. They
     * are null until setupDefaultScreenLoad or a setSelected method assigns them, and
     * prepareCRUDTO skips whichever is null.
     */
    private SelectBankNavigationDataModel selectedCorrespondingBank = null;
    private SelectBankNavigationDataModel selectedIntermediaryBank = null;

    private SBPanel informationPanel = null;
    protected SBScrollPane bankScrollPane = null;
    protected SBPanel mainPanel = null;
    
    
    /**
     * Same cell and insets as the first label in getAddressPanel, so addressMandatory and
     * addressNotMandatory put the replacement label exactly where the old one was.
     */
    private GridBagConstraints addressLine1gc = new GridBagConstraints(0, 0, 1, 1, 0, 0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0,
            0);

    /**
     * Lays out lazily created defaults only. It neither hides the show link nor attaches the link
     * listeners, so both links are visible and this class adds no handlers to them.
     */
    public EditableNonDomesticBankDetailsPanel() {
        super();
        initialize();
    }

    /**
     * The BIC label, sort-code label and sort-code lookup are only placed when passed here,
     * because their getters never create them. Any argument may be null, in which case the getter
     * builds a default for the fields that have one.
     */
    public EditableNonDomesticBankDetailsPanel(SBI18NLabel bankNameLbl, SBTextField bankNametxt,
            SBNavButton bankLookUp, SBNavButton branchLookup, SBI18NLabel citylbl,
            SBTextField citytxt, SBI18NLabel branchNamelbl, SBTextField branchNametxt,
            SBI18NLabel countrylbl, SBJComboBox countryCmbox, SBI18NLabel bicSwiftLbl,
            SBTextField bicSwifttxt, SBI18NLabel sortCodeLbl, SBNavButton sortCodeLookUp,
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
        // Must follow the setters: getMainPanel reads the fields once to build the grid, and a
        // component set afterwards would not appear in it.
        initialize();
        
        // The intermediary panel starts visible, so only the hide link should show; the listeners
        // then keep exactly one link visible at a time.
        setIniShowLink();
        addListenersToLink();
    }

    private void initialize() {
        this.setLayout(new GridBagLayout());

        FluentGridBagHelper helper = new FluentGridBagHelper(this);
        // Weights of 1 with fill both make the scroll pane take all of this panel's space as it
        // resizes.
        helper.weightX(1).weightY(1).fillBoth().add(getBankScrollPane());
    }

    public SBNavButton getBankLookUp() {
        if (bankLookUp == null) {
            bankLookUp = new SBNavButton("SelectBank", "INIlookUp");
        }
        return bankLookUp;
    }
    
    /**
     * Created once; later calls return the same scroll pane wrapping mainPanel.
     */
    public SBScrollPane getBankScrollPane() {
        if(bankScrollPane == null) {
            bankScrollPane = new SBScrollPane(getMainPanel());
            bankScrollPane.setViewportView(getMainPanel());
            // The vertical bar is always shown, so the viewport width does not change when the
            // content grows past the 150-pixel height.
            bankScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
            bankScrollPane.setLayout(new ScrollPaneLayout());
            // A preferred width of 0 leaves the width to the enclosing layout, while the height
            // asks for 150 pixels and the rest scrolls.
            bankScrollPane.setPreferredSize(new java.awt.Dimension(0, 150));
            bankScrollPane.setAutoscrolls(true);
        }
        return bankScrollPane;
    }

    /**
     * Grid columns: 0 holds bank and branch name, 1 their lookup buttons, 2 BIC and sort code, 3
     * city and country, 4 a stretching filler. Rows 0 to 3 alternate label and field; rows 4 to 7
     * hold the address panel, the link panel, the intermediary panel and a bottom filler.
     */
    public SBPanel getMainPanel() {

        if (mainPanel == null) {
            mainPanel = new SBPanel();
            mainPanel.setLayout(new GridBagLayout());

            GridBagConstraints gc1 = new GridBagConstraints(0, 0, 1, 1, 0, 0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                    new Insets(10, 10, 0, 0), 0, 0);
            mainPanel.add(getBankNamelbl(), gc1);

            GridBagConstraints gc2 = new GridBagConstraints(0, 1, 1, 1, 0, 0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                    new Insets(0, 10, 0, 0), 0, 0);
            mainPanel.add(getBankNametxt(), gc2);

            GridBagConstraints gc3 = new GridBagConstraints(1, 1, 1, 1, 0, 0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0),
                    0, 0);
            mainPanel.add(getBankLookUp(), gc3);

            GridBagConstraints gc4 = new GridBagConstraints(2, 0, 1, 1, 0, 0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                    new Insets(10, 20, 0, 0), 0, 0);
            // getBicSwiftlbl has no default, so without an injected label this cell stays empty
            // rather than receiving null.
            if (getBicSwiftlbl() != null)
                mainPanel.add(getBicSwiftlbl(), gc4);

            GridBagConstraints gc5 = new GridBagConstraints(2, 1, 1, 1, 0, 0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                    new Insets(0, 20, 0, 0), 0, 0);
            mainPanel.add(getBicSwifttxt(), gc5);

            GridBagConstraints gc6 = new GridBagConstraints(3, 0, 1, 1, 0, 0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                    new Insets(10, 40, 0, 0), 0, 0);
            mainPanel.add(getCitylbl(), gc6);

            GridBagConstraints gc7 = new GridBagConstraints(3, 1, 1, 1, 0, 0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                    new Insets(0, 40, 0, 0), 0, 0);
            mainPanel.add(getCitytxt(), gc7);

            // The only weighted cell in row 1 takes all spare width, so the fields keep their
            // natural size and stay left-aligned.
            GridBagConstraints gcFill1 = new GridBagConstraints(4, 1, 1, 1, 1, 0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                    new Insets(0, 0, 0, 0), 0, 0);
            mainPanel.add(new SBLabel(), gcFill1);

            GridBagConstraints gc8 = new GridBagConstraints(0, 2, 1, 1, 0, 0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0),
                    0, 0);
            mainPanel.add(getBranchNamelbl(), gc8);

            GridBagConstraints gc9 = new GridBagConstraints(0, 3, 1, 1, 0, 0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                    new Insets(0, 10, 0, 0), 0, 0);
            mainPanel.add(getBranchNametxt(), gc9);

            GridBagConstraints gc10 = new GridBagConstraints(1, 3, 1, 1, 0, 0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0),
                    0, 0);
            mainPanel.add(getBranchLookup(), gc10);

            GridBagConstraints gc11 = new GridBagConstraints(2, 2, 1, 1, 0, 0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                    new Insets(5, 20, 0, 0), 0, 0);
            // Like the BIC label, the sort-code label and its lookup have no defaults, so each is
            // added only when a caller supplied it.
            if (getSortCodelbl() != null)
                mainPanel.add(getSortCodelbl(), gc11);

            GridBagConstraints gc12 = new GridBagConstraints(2, 3, 1, 1, 0, 0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                    new Insets(0, 20, 0, 0), 0, 0);
            mainPanel.add(getSortCodetxt(), gc12);

            // Shares cell (3,3) with the country combo below; the left inset of -58 shifts the
            // lookup 58 pixels left of the cell start, toward the sort-code field in column 2.
            GridBagConstraints gc13 = new GridBagConstraints(3, 3, 1, 1, 0, 0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                    new Insets(0, -58, 0, 0), 0, 0);
            if (getSortCodeLookUp() != null)
                mainPanel.add(getSortCodeLookUp(), gc13);

            GridBagConstraints gc14 = new GridBagConstraints(3, 2, 1, 1, 0, 0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                    new Insets(5, 40, 0, 0), 0, 0);
            mainPanel.add(getCountrylbl(), gc14);

            GridBagConstraints gc15 = new GridBagConstraints(3, 3, 1, 1, 0, 0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                    new Insets(0, 40, 0, 0), 0, 0);
            mainPanel.add(getCountryCmbox(), gc15);

            // Spans columns 0 to 2 so the address block sits under the bank, lookup and
            // BIC/sort-code columns.
            GridBagConstraints gc16 = new GridBagConstraints(0, 4, 3, 1, 0, 0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0),
                    0, 0);
            mainPanel.add(getAddressPanel(), gc16);

            GridBagConstraints gc17 = new GridBagConstraints(0, 5, 3, 1, 0, 0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                    new Insets(0, 0, 0, 0), 0, 0);
            mainPanel.add(getInformationPanel(), gc17);

            // Starts at column 3 and spans two columns with weight 1, soaking up the width to the
            // right of the link panel.
            GridBagConstraints gcFiller = new GridBagConstraints(3, 5, 2, 1, 1, 0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                    new Insets(0, 0, 0, 0), 0, 0);
            mainPanel.add(new SBLabel(), gcFiller);

            // Spans all five columns and fills horizontally, so the intermediary panel is as wide
            // as the form less a 10-pixel right margin.
            GridBagConstraints gc18 = new GridBagConstraints(0, 6, 5, 1, 1, 0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                    new Insets(0, 0, 0, 10), 0, 0);
            mainPanel.add(getEditableMinimalIntermidiaryBankDetailsPanel(), gc18);

            // The only cell with a vertical weight; it takes all leftover height so the rows above
            // stay packed at the top.
            GridBagConstraints gcFill2 = new GridBagConstraints(0, 7, 5, 1, 1, 1,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0),
                    0, 0);
            mainPanel.add(new SBLabel(), gcFill2);
        }
        return mainPanel;
    }

    public SBI18NLabel getBankNamelbl() {
        if (bankNamelbl == null) {
            bankNamelbl = new SBI18NLabel("INIbankName");
        }
        return bankNamelbl;
    }

    public SBTextField getBankNametxt() {
        if (bankNametxt == null) {
            bankNametxt = new SBTextField();
        }
        return bankNametxt;
    }

    /**
     * No lazy creation: returns null unless a label was injected through the constructor or
     * setter.
     */
    public SBI18NLabel getBicSwiftlbl() {
        return bicSwiftlbl;
    }
    
    public SBI18NLabel getMandatoryBicSwiftlbl() {
        return mandatoryBicSwiftlbl;
    }
    
    public SBI18NLabel getOptMandatoryBicSwiftlbl() {
        return opt_mandatoryBicSwiftlbl;
    }

    public SBTextField getBicSwifttxt() {
        if (bicSwifttxt == null) {
            bicSwifttxt = new SBTextField();
        }
        return bicSwifttxt;
    }

    public SBNavButton getBranchLookup() {
        if (branchLookup == null) {
            branchLookup = new SBNavButton("SelectBranch", "INIlookUp");
        }
        return branchLookup;
    }

    public SBI18NLabel getBranchNamelbl() {
        if (branchNamelbl == null) {
            branchNamelbl = new SBI18NLabel("INIbranchName");
        }
        return branchNamelbl;
    }

    public SBTextField getBranchNametxt() {
        if (branchNametxt == null) {
            branchNametxt = new SBTextField();
        }
        return branchNametxt;
    }

    public SBI18NLabel getCitylbl() {
        if (citylbl == null) {
            citylbl = new SBI18NLabel("INIcity");
        }
        return citylbl;
    }

    public SBTextField getCitytxt() {
        if (citytxt == null) {
            citytxt = new SBTextField();
        }
        return citytxt;
    }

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
     * Shares the addressLine1lbl field with getNonMandatoryAddressLine1lbl, so whichever getter
     * runs first while the field is null decides whether the label shows the mandatory icon.
     * getAddressPanel calls this one, so the default label is mandatory.
     */
    public SBI18NLabel getAddressLine1lbl() {
        if (addressLine1lbl == null) {
            addressLine1lbl = new SBI18NLabel("INIaddressLine1", true, SBI18NLabel.ICON_MANDATORY_TYPE);
        }
        return addressLine1lbl;
    }
    
    
    /**
     * Only creates the plain label when the field is null; if a mandatory label already exists it
     * is returned unchanged, which is why addressNotMandatory nulls the field first.
     */
    public SBI18NLabel getNonMandatoryAddressLine1lbl() {
        if (addressLine1lbl == null) {
            addressLine1lbl = new SBI18NLabel("INIaddressLine1");
        }
        return addressLine1lbl;
    }

    /**
     * Created once and reused; later calls return the same component with the same settings.
     */
    public SBScrollableTextArea getAddressLine1txt() {
        if (addressLine1txt == null) {
            addressLine1txt = new SBScrollableTextArea(7, 22, 140);
            addressLine1txt.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
            // Size, preferred, minimum and maximum are all pinned to 200x40 on both the text area
            // and its scroll wrapper, so layout managers cannot grow or shrink it; longer text
            // wraps and scrolls instead.
            addressLine1txt.getTextArea().setSize(new Dimension(200, 40));
            addressLine1txt.getTextArea().setPreferredSize(new Dimension(200, 40));
            addressLine1txt.getTextArea().setMinimumSize(new Dimension(200, 40));
            addressLine1txt.getTextArea().setMaximumSize(new Dimension(200, 40));
            addressLine1txt.setSize(new Dimension(200, 40));
            addressLine1txt.setPreferredSize(new Dimension(200, 40));
            addressLine1txt.setMinimumSize(new Dimension(200, 40));
            addressLine1txt.setMaximumSize(new Dimension(200, 40));
            addressLine1txt.getTextArea().setLineWrap(true);
            // Mapping Enter to the "none" action key stops Enter from inserting a line break.
            // Pasted text can still hold line breaks, which prepareAddress turns into spaces.
            KeyStroke stroke = KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ENTER, 0);
            addressLine1txt.getTextArea().getInputMap().put(stroke, "none");
        }
        return addressLine1txt;
    }

    public SBI18NLabel getAddressLine2lbl() {
        if (addressLine2lbl == null) {
            addressLine2lbl = new SBI18NLabel("INIaddressLine2");
        }
        return addressLine2lbl;
    }

    public SBScrollableTextArea getAddressLine2txt() {
        if (addressLine2txt == null) {
            addressLine2txt = new SBScrollableTextArea(7, 22, 140);
            addressLine2txt.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
            addressLine2txt.getTextArea().setSize(new Dimension(200, 40));
            addressLine2txt.getTextArea().setPreferredSize(new Dimension(200, 40));
            addressLine2txt.getTextArea().setMinimumSize(new Dimension(200, 40));
            addressLine2txt.getTextArea().setMaximumSize(new Dimension(200, 40));
            addressLine2txt.setSize(new Dimension(200, 40));
            addressLine2txt.setPreferredSize(new Dimension(200, 40));
            addressLine2txt.setMinimumSize(new Dimension(200, 40));
            addressLine2txt.setMaximumSize(new Dimension(200, 40));
            addressLine2txt.getTextArea().setLineWrap(true);
            KeyStroke stroke = KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ENTER, 0);
            addressLine2txt.getTextArea().getInputMap().put(stroke, "none");
        }
        return addressLine2txt;
    }

    public SBPanel getAddressPanel() {
        if (addressPanel == null) {
            addressPanel = new SBPanel();
            addressPanel.setLayout(new GridBagLayout());
            addressPanel.setBorder(new SBI18NTitledBorder(BorderFactory.createEtchedBorder(),
                    "INIaddress"));
            GridBagConstraints gc1 = new GridBagConstraints(0, 0, 1, 1, 0, 0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0),
                    0, 0);

            addressPanel.add(getAddressLine1lbl(), gc1);

            GridBagConstraints gc2 = new GridBagConstraints(0, 1, 1, 1, 0, 0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 5, 0),
                    0, 0);
            addressPanel.add(getAddressLine1txt(), gc2);

            // The 95-pixel left inset keeps a fixed gap between the two address columns.
            GridBagConstraints gc3 = new GridBagConstraints(1, 0, 1, 1, 0, 0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                    new Insets(0, 95, 0, 5), 0, 0);
            addressPanel.add(getAddressLine2lbl(), gc3);

            GridBagConstraints gc4 = new GridBagConstraints(1, 1, 1, 1, 0, 0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                    new Insets(0, 95, 5, 5), 0, 0);
            addressPanel.add(getAddressLine2txt(), gc4);
        }
        return addressPanel;
    }

    /**
     * Created empty with a GridBagLayout; nothing in this class adds to it.
     */
    public SBPanel getBankDetailBtnPnl() {
        if (bankDetailBtnPnl == null) {
            bankDetailBtnPnl = new SBPanel();
            bankDetailBtnPnl.setLayout(new GridBagLayout());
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
            // Setting all four sizes to 170x22 keeps the button at that size under any layout
            // manager.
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
            mandatoryIfNoBicOrSort = new SBI18NLabel("INImandatoryIntermediaryBank", true, SBI18NLabel.ICON_MANDATORY_OPTIONAL_TYPE);
        }
        return mandatoryIfNoBicOrSort;
    }

    public SelectBankNavigationDataModel getIntBankModel() {
        return model;
    }

    public void setBankLookUp(SBNavButton bankLookUp) {
        this.bankLookUp = bankLookUp;
    }

    public void setBankNamelbl(SBI18NLabel bankNamelbl) {
        this.bankNamelbl = bankNamelbl;
    }

    public void setBankNametxt(SBTextField bankNametxt) {
        this.bankNametxt = bankNametxt;
    }

    public void setBicSwiftlbl(SBI18NLabel bicSwiftlbl) {
        this.bicSwiftlbl = bicSwiftlbl;
    }
    
    public void setMandatoryBicSwiftlbl(SBI18NLabel mandatoryBicSwiftlbl) {
        this.mandatoryBicSwiftlbl = mandatoryBicSwiftlbl;
    }
    
    public void setOptMandatoryBicSwiftlbl(SBI18NLabel opt_mandatoryBicSwiftlbl) {
        this.opt_mandatoryBicSwiftlbl = opt_mandatoryBicSwiftlbl;
    }

    public void setBicSwifttxt(SBTextField bicSwifttxt) {
        this.bicSwifttxt = bicSwifttxt;
    }

    public void setBranchLookup(SBNavButton branchLookup) {
        this.branchLookup = branchLookup;
    }

    public void setBranchNamelbl(SBI18NLabel branchNamelbl) {
        this.branchNamelbl = branchNamelbl;
    }

    public void setBranchNametxt(SBTextField branchNametxt) {
        this.branchNametxt = branchNametxt;
    }

    public void setCitylbl(SBI18NLabel citylbl) {
        this.citylbl = citylbl;
    }

    public void setCitytxt(SBTextField citytxt) {
        this.citytxt = citytxt;
    }

    public void setCountryCmbox(SBJComboBox countryCmbox) {
        this.countryCmbox = countryCmbox;
    }

    public void setCountrylbl(SBI18NLabel countrylbl) {
        this.countrylbl = countrylbl;
    }

    public void setMandatorySortCodelbl(SBI18NLabel mandatorySortCodelbl) {
        this.mandatorySortCodelbl = mandatorySortCodelbl;
    }
    
    public void setOptMandatorySortCodelbl(SBI18NLabel opt_mandatorySortCodelbl) {
        this.opt_mandatorySortCodelbl = opt_mandatorySortCodelbl;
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
     * The DTO must not be null. Address lines are copied only when both the address and that line
     * are non-null, so a missing line leaves the field's current text in place.
     */
    public void setupDefaultScreenLoad(BeneficiaryCRUDTO beneficiaryCRUDTo) {
        if (beneficiaryCRUDTo.getBankBranchAddress() != null
                && beneficiaryCRUDTo.getBankBranchAddress().getAddressLine1() != null) {
            getAddressLine1txt().setText(beneficiaryCRUDTo.getBankBranchAddress().getAddressLine1());
        }

        if (beneficiaryCRUDTo.getBankBranchAddress() != null
                && beneficiaryCRUDTo.getBankBranchAddress().getAddressLine2() != null) {
            getAddressLine2txt().setText(beneficiaryCRUDTo.getBankBranchAddress().getAddressLine2());
        }

        // A fresh model is built on every call, replacing any earlier selection even when the DTO
        // holds no intermediary data; fields left null in the DTO stay unset in the model.
        selectedIntermediaryBank = new SelectBankNavigationDataModel();
        if (beneficiaryCRUDTo.getIntermediaryBankName() != null) {
            selectedIntermediaryBank.setBankName(beneficiaryCRUDTo.getIntermediaryBankName());
        }

        if (beneficiaryCRUDTo.getIntermediaryBankBicCode() != null) {
            selectedIntermediaryBank.setBicSwift(beneficiaryCRUDTo.getIntermediaryBankBicCode());
        }
        if (beneficiaryCRUDTo.getIntermediaryBankTownName() != null) {
            selectedIntermediaryBank.setCity(beneficiaryCRUDTo.getIntermediaryBankTownName());
        }  
        // Enabled after each load, whatever intermediary data the DTO held.
        getIntermediaryBankDetailsBtn().setEnabled(true);

        // Built the same way as the intermediary model, from the DTO's corresponding-bank name,
        // BIC and town.
        selectedCorrespondingBank = new SelectBankNavigationDataModel();
        if (beneficiaryCRUDTo.getCorrespondingBankName() != null) {
            selectedCorrespondingBank.setBankName(beneficiaryCRUDTo.getCorrespondingBankName());
        }

        if (beneficiaryCRUDTo.getCorrespondingBankBicCode() != null) {
            selectedCorrespondingBank.setBicSwift(beneficiaryCRUDTo.getCorrespondingBankBicCode());
        }
        if (beneficiaryCRUDTo.getCorrespondingBankTownName() != null) {
            selectedCorrespondingBank.setCity(beneficiaryCRUDTo.getCorrespondingBankTownName());
        }        
    }

    public void resetError() {
        getBankNametxt().resetError();
        getBranchNametxt().resetError();
        if (getSortCodetxt().isEnabled())
            getSortCodetxt().resetError();
        getCitytxt().resetError();
        getCountryCmbox().resetError();
        if (getBicSwifttxt().isEnabled()) {
            getBicSwifttxt().resetError();
        }
        getAddressLine1txt().resetError();
    }

    /**
     * Re-enables and clears the bank fields and address lines. The selected intermediary and
     * corresponding bank models are kept, so prepareCRUDTO still writes them after a reset.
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
        // Index -1 leaves the country combo with no selection.
        getCountryCmbox().setSelectedIndex(-1);
        getAddressLine1txt().setText("");
        getAddressLine2txt().setText("");
    }

    public void setAddressBankFields(SelectBankNavigationDataModel model) {
        if (getAddressLine1txt().getText().trim().equals("")) {
            if (model.getAddressLine1() != null && !model.getAddressLine1().trim().equals("")) {
                getAddressLine1txt().setText(model.getAddressLine1());
                getAddressLine1txt().setEnabled(false);
            } else {
                getAddressLine1txt().setEnabled(true);
            }
        }
    }

    public void setAddressBranchFields(SelectBankNavigationDataModel model) {
        if (model.getAddressLine1() != null && !model.getAddressLine1().trim().equals("")) {
            getAddressLine1txt().setText(model.getAddressLine1());
            getAddressLine1txt().setEnabled(false);
        } else {
            getAddressLine1txt().setEnabled(true);
        }
    }

    /**
     * Stores the given model itself, so later changes to that object show up in prepareCRUDTO.
     */
    public void setSelectedCorBank(SelectBankNavigationDataModel model) {
        selectedCorrespondingBank = model;
    }

    public void setSelectedIntBank(SelectBankNavigationDataModel model) {
        selectedIntermediaryBank = model;
    }

    /**
     * Returns the same field as getSetupDefaultIntermediaryBankDetails.
     */
    public SelectBankNavigationDataModel getSelectedIntermediaryBankDetails() {
        return selectedIntermediaryBank;
    }

    public SelectBankNavigationDataModel getSetupDefaultCorrespondingBankDetails() {
        return selectedCorrespondingBank;
    }

    public SelectBankNavigationDataModel getSetupDefaultIntermediaryBankDetails() {
        return selectedIntermediaryBank;
    }

    /**
     * getAddressPanel() is evaluated before the argument, so the panel and its label exist when
     * addressLine1lbl is read. Nulling the field lets the non-mandatory getter build a new plain
     * label for the same cell.
     */
    public void addressNotMandatory() {
        getAddressPanel().remove(addressLine1lbl);
        addressLine1lbl = null;
        getAddressPanel().add(getNonMandatoryAddressLine1lbl(), addressLine1gc);
        
        // A container does not lay out again by itself after remove and add; revalidate recomputes
        // the layout and repaint redraws it.
        this.revalidate();
        this.repaint();
    }

    /**
     * Mirror of addressNotMandatory: the old label is removed and the field nulled so
     * getAddressLine1lbl builds a label with the mandatory icon.
     */
    public void addressMandatory() {
        getAddressPanel().remove(addressLine1lbl);
        addressLine1lbl = null;
        getAddressPanel().add(getAddressLine1lbl(), addressLine1gc);
        
        this.revalidate();
        this.repaint();
    }

    /**
     * Writes into the passed DTO and returns that same object. Each CR or LF becomes one space, so
     * "a\r\nb" is stored as "a  b" with two spaces.
     */
    public AddressTO prepareAddress(AddressTO addressTo) {
        String addressLine1 = this.getAddressLine1txt().getText();

        if (addressLine1 != null)
            addressLine1 = addressLine1.replaceAll("[\\r\\n]", " ");

        addressTo.setAddressLine1(addressLine1);
        String addressLine2 = this.getAddressLine2txt().getText();

        if (addressLine2 != null)
            addressLine2 = addressLine2.replaceAll("[\\r\\n]", " ");

        addressTo.setAddressLine2(addressLine2);

        return addressTo;
    }

    /**
     * Copies BIC, name and town from each selected model that is non-null into the given DTO and
     * returns it. Null values inside a model are copied too, overwriting what the DTO held.
     */
    public BeneficiaryCRUDTO prepareCRUDTO(BeneficiaryCRUDTO beneficiaryCrudTo) {
        if (selectedIntermediaryBank != null) {
            beneficiaryCrudTo.setIntermediaryBankBicCode(selectedIntermediaryBank.getBicSwift());
            beneficiaryCrudTo.setIntermediaryBankName(selectedIntermediaryBank.getBankName());
            beneficiaryCrudTo.setIntermediaryBankTownName(selectedIntermediaryBank.getCity());
        }
        if (selectedCorrespondingBank != null) {
            beneficiaryCrudTo.setCorrespondingBankBicCode(selectedCorrespondingBank.getBicSwift());
            beneficiaryCrudTo.setCorrespondingBankName(selectedCorrespondingBank.getBankName());
            beneficiaryCrudTo.setCorrespondingBankTownName(selectedCorrespondingBank.getCity());
        }
        
        return beneficiaryCrudTo;
    }

    /**
     * Created once and shared between the layout in getMainPanel and the show/hide link handlers.
     */
    public EditableMinimalIntermidiaryBankDetailsPanel getEditableMinimalIntermidiaryBankDetailsPanel() {
        if (editableMinimalIntermidiaryBankDetailsPanel == null) {
            editableMinimalIntermidiaryBankDetailsPanel = new EditableMinimalIntermidiaryBankDetailsPanel();
        }
        return editableMinimalIntermidiaryBankDetailsPanel;
    }

    public SBPanel getInformationPanel() {
        if (informationPanel == null) {
            informationPanel = new SBPanel();
            // FlowLayout puts the hide link before the show link; with only one visible at a time
            // they occupy the same spot.
            informationPanel.setLayout(new FlowLayout());
            informationPanel.add(getHideLink());
            informationPanel.add(getShowLink());
        }
        return informationPanel;
    }

    public SBI18NNavHyperLink getHideLink() {
        if (hideLink == null) {
            hideLink = new SBI18NNavHyperLink("INIhideIntermediaryBankDetails", "LinkHide");
        }
        return hideLink;
    }

    public SBI18NNavHyperLink getShowLink() {
        if (showLink == null) {
            showLink = new SBI18NNavHyperLink("INIshowIntermediaryBankDetails", "LinkShow");
        }
        return showLink;
    }

    /**
     * Both handlers swap which link is visible and show or hide the intermediary panel, so exactly
     * one link is visible after any click. Only the many-argument constructor calls this.
     */
    private void addListenersToLink() {

        getHideLink().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                getHideLink().setVisible(false);
                getEditableMinimalIntermidiaryBankDetailsPanel().setVisible(false);
                getShowLink().setVisible(true);
            }
        });
        getShowLink().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                getShowLink().setVisible(false);
                getEditableMinimalIntermidiaryBankDetailsPanel().setVisible(true);
                getHideLink().setVisible(true);
            }
        });
        
    }
    
    /**
     * Paired with the default visible state of the intermediary panel, so the first link offered
     * is the hide link.
     */
    private void setIniShowLink() {
        getShowLink().setVisible(false);
    }
}
