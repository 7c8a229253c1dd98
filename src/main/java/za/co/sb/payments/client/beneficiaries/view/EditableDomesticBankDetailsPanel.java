/*
 * Lays out an editable bank-details form with GridBagLayout: bank name, country, city, branch
 * name, sort code and BIC/SWIFT inputs with their labels, a sort-code lookup button and filler
 * labels. The getters only return the fields and create nothing, so every component that
 * initialize places must be supplied first. That happens either through the long constructor,
 * which then calls initialize at once, or through setters on a panel made with the no-argument
 * constructor, whose layout is then built in addNotify when it is first shown. resetError and
 * reset act afterwards on the input components through the same getters.
 */
package za.co.sb.payments.client.beneficiaries.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.textfield.SBTextField;

public class EditableDomesticBankDetailsPanel extends SBPanel {

    /**
     * Every field is null until it is supplied. Nothing in this class creates defaults, so a
     * getter returns null for any component that was never set.
     */
    private SBI18NLabel bankNamelbl = null;
    private SBTextField bankNametxt = null;
    /**
     * bankLookUp and branchLookup are stored and returned by their getters, but initialize never
     * adds them to the panel; sortCodeLookUp is the only button placed.
     */
    private SBNavButton bankLookUp = null;
    private SBNavButton branchLookup = null;
    private SBNavButton sortCodeLookUp = null;
    /**
     * The three BIC/SWIFT labels, and likewise the three sort code labels, are each stacked in a
     * single grid cell. This class never changes their visibility.
     */
    private SBI18NLabel bicSwiftlbl = null;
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

    /**
     * Leaves every component null. Each setter whose component initialize places must be called
     * before the panel is added to a displayed container, or adding a null component in initialize
     * throws NullPointerException.
     */
    public EditableDomesticBankDetailsPanel() {
    }

    /**
     * Places the components when the panel is first shown, if no constructor placed them already.
     */
    @Override
    public void addNotify() {
        // A nonzero count means the long constructor has already laid the panel out. The check
        // also keeps a later addNotify, after the panel is removed and added again, from adding
        // every component a second time.
        if (getComponentCount() == 0) {
            initialize();
        }
        // Runs after initialize, so the components just added are made displayable together with
        // the panel.
        super.addNotify();
    }

    public EditableDomesticBankDetailsPanel(SBI18NLabel bankNameLbl,
            SBTextField bankNametxt,SBNavButton bankLookUp, SBNavButton branchLookup,
            SBI18NLabel citylbl, SBTextField citytxt, SBI18NLabel branchNamelbl,
            SBTextField branchNametxt, SBI18NLabel countrylbl,
            SBJComboBox countryCmbox, SBI18NLabel bicSwiftLbl, SBI18NLabel mandatoryBicSwiftlbl, SBI18NLabel opt_mandatoryBicSwiftlbl,
            SBTextField bicSwifttxt, SBI18NLabel sortCodeLbl, SBI18NLabel mandatorySortCodelbl, SBNavButton sortCodeLookUp, SBI18NLabel opt_mandatorySortCodelbl,
            SBTextField sortCodetxt) {

        // These setters only store references, so their order does not matter; initialize, called
        // last, is what places the components. Null arguments are stored as they are.
        setBankLookUp(bankLookUp);
        setBankNamelbl(bankNameLbl);
        setBankNametxt(bankNametxt);

        setBicSwiftlbl(bicSwiftLbl);
        setMandatoryBicSwiftlbl(mandatoryBicSwiftlbl);
        setOptMandatoryBicSwiftlbl(opt_mandatoryBicSwiftlbl);
        setBicSwifttxt(bicSwifttxt);

        setCitylbl(citylbl);

        setCitytxt(citytxt);

        setBranchLookup(branchLookup);
        
        setBranchNamelbl(branchNamelbl);

        setBranchNametxt(branchNametxt);

        setSortCodelbl(sortCodeLbl);
        setMandatorySortCodelbl(mandatorySortCodelbl);
        setOptMandatorySortCodelbl(opt_mandatorySortCodelbl);

        setSortCodetxt(sortCodetxt);
        setSortCodeLookUp(sortCodeLookUp);
        setCountrylbl(countrylbl);

        setCountryCmbox(countryCmbox);

        initialize();
    }

    private void initialize() {

        // Grid used below: row 0 holds the labels and row 1 the inputs for bank name (column 0),
        // country (column 1) and city (column 2). Row 2 holds the labels and row 3 the inputs for
        // branch name (column 0), sort code (column 1, with the lookup button in column 2) and
        // BIC/SWIFT (column 3). Columns 1 and 2 use a 110-pixel left inset to space the fields
        // apart.
        this.setLayout(new GridBagLayout());

        // Bank name
        GridBagConstraints gc1 = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(
                        10, 10, 0, 0), 0, 0);
        this.add(getBankNamelbl(), gc1);
        GridBagConstraints gc2 = new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,
                        10, 0, 0), 0, 0);
        this.add(getBankNametxt(), gc2);
        
        // Country
        GridBagConstraints gc14 = new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(
                        10, 110, 0, 0), 0, 0);
        this.add(getCountrylbl(), gc14);
        GridBagConstraints gc15 = new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,
                        110, 0, 0), 0, 0);
        this.add(getCountryCmbox(), gc15);

        // City
        GridBagConstraints gc6 = new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(
                        10, 110, 0, 0), 0, 0);
        this.add(getCitylbl(), gc6);
        GridBagConstraints gc7 = new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,
                        110, 0, 0), 0, 0);
        this.add(getCitytxt(), gc7);

        // Filler label
        GridBagConstraints gcFill1 = new GridBagConstraints(4, 1, 1, 1, 1.0,
                0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0), 0, 0);
        // Column 4 holds only this empty label and has weightx 1.0, so it absorbs the spare width
        // and the fields stay packed to the left.
        this.add(new SBLabel(), gcFill1);

        // Branch name
        GridBagConstraints gc8 = new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(
                        10, 10, 0, 0), 0, 0);
        this.add(getBranchNamelbl(), gc8);
        GridBagConstraints gc9 = new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,
                        10, 0, 0), 0, 0);
        this.add(getBranchNametxt(), gc9);

        GridBagConstraints gc11 = new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(
                        10, 110, 0, 0), 0, 0);

        // The alternative sort code labels share the same cell
        this.add(getSortCodelbl(), gc11);
        this.add(getMandatorySortCodelbl(), gc11);
        this.add(getOptMandatorySortCodelbl(), gc11);

        GridBagConstraints gc12 = new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,
                        110, 0, 0), 0, 0);
        this.add(getSortCodetxt(), gc12);
        
        GridBagConstraints gc13 = new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,
                        5, 0, 0), 0, 0);
        // The lookup button shares column 2 with the city field above it, set only 5 pixels after
        // the sort code field.
        this.add(getSortCodeLookUp(), gc13);

        

        // The alternative BIC/SWIFT labels share the same cell
        GridBagConstraints gc4 = new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(
                        10, -150, 0, 0), 0, 0);
        // The -150 left inset draws the BIC/SWIFT label and field starting 150 pixels left of
        // column 3's edge, into the width that column 2 takes for the city field. It also lowers
        // the width column 3 requests by the same 150 pixels.
        this.add(getBicSwiftlbl(), gc4);
        this.add(getMandatoryBicSwiftlbl(), gc4);
        this.add(getOptMandatoryBicSwiftlbl(), gc4);

        GridBagConstraints gc5 = new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,
                        -150, 0, 0), 0, 0);
        this.add(getBicSwifttxt(), gc5);

        GridBagConstraints gcFill2 = new GridBagConstraints(0, 4, 5, 1, 1.0, 1.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 0, 0);
        // Spans all five columns in row 4 with both weights at 1.0 and BOTH fill, so it takes all
        // spare height and the rows above stay at the top.
        this.add(new SBLabel(), gcFill2);

    }

    public SBNavButton getBankLookUp(){
        return bankLookUp;
    }
    
    public SBI18NLabel getBankNamelbl() {
        return bankNamelbl;
    }

    public SBTextField getBankNametxt() {
        return bankNametxt;
    }

    public SBI18NLabel getBicSwiftlbl() {
        return bicSwiftlbl;
    }

    /**
     * @return the mandatoryBicSwiftlbl
     */
    public SBI18NLabel getMandatoryBicSwiftlbl() {
        return mandatoryBicSwiftlbl;
    }
    
    /**
     * @return the opt_mandatoryBicSwiftlbl
     */
    public SBI18NLabel getOptMandatoryBicSwiftlbl() {
        return opt_mandatoryBicSwiftlbl;
    }

    public SBTextField getBicSwifttxt() {
        return bicSwifttxt;
    }

    public SBNavButton getBranchLookup(){
        return branchLookup;
    }
    
    public SBI18NLabel getBranchNamelbl() {
        return branchNamelbl;
    }

    public SBTextField getBranchNametxt() {
        return branchNametxt;
    }

    public SBI18NLabel getCitylbl() {
        return citylbl;
    }

    public SBTextField getCitytxt() {
        return citytxt;
    }

    public SBJComboBox getCountryCmbox() {
        return countryCmbox;
    }

    public SBI18NLabel getCountrylbl() {
        return countrylbl;
    }
    
    public SBNavButton getSortCodeLookUp(){
        return sortCodeLookUp;
    }

    public SBI18NLabel getSortCodelbl() {
        return sortCodelbl;
    }

    /**
     * @return the mandatorySortCodelbl
     */
    public SBI18NLabel getMandatorySortCodelbl() {
        return mandatorySortCodelbl;
    }
    
    /**
     * @return the opt_mandatorySortCodelbl
     */
    public SBI18NLabel getOptMandatorySortCodelbl() {
        return opt_mandatorySortCodelbl;
    }

    public SBTextField getSortCodetxt() {
        return sortCodetxt;
    }

    /**
     * @param bankLookUp
     *            the bankLookUp to set
     */
    public void setBankLookUp(SBNavButton bankLookUp){
        this.bankLookUp=bankLookUp;
    }
    
    public void setBankNamelbl(SBI18NLabel bankNamelbl) {
        this.bankNamelbl = bankNamelbl;
    }

    /**
     * @param bankNametxt
     *            the bankNametxt to set
     */
    public void setBankNametxt(SBTextField bankNametxt) {
        this.bankNametxt = bankNametxt;
    }

    /**
     * @param bicSwiftlbl
     *            the bicSwiftlbl to set
     */
    public void setBicSwiftlbl(SBI18NLabel bicSwiftlbl) {
        this.bicSwiftlbl = bicSwiftlbl;
    }
    
    
    public void setMandatoryBicSwiftlbl(SBI18NLabel mandatoryBicSwiftlbl) {
        this.mandatoryBicSwiftlbl = mandatoryBicSwiftlbl;
    }
    
    public void setOptMandatoryBicSwiftlbl(SBI18NLabel opt_mandatoryBicSwiftlbl) {
        this.opt_mandatoryBicSwiftlbl = opt_mandatoryBicSwiftlbl;
    }

    /**
     * @param bicSwifttxt
     *            the bicSwifttxt to set
     */
    public void setBicSwifttxt(SBTextField bicSwifttxt) {
        this.bicSwifttxt = bicSwifttxt;
    }

    /**
     * @param branchLookup
     *            the branchLookup to set
     */
    public void setBranchLookup(SBNavButton branchLookup){
        this.branchLookup=branchLookup;
    }
    
    public void setBranchNamelbl(SBI18NLabel branchnamelbl) {
        this.branchNamelbl = branchnamelbl;
    }

    /**
     * @param branchNametxt
     *            the branchNametxt to set
     */
    public void setBranchNametxt(SBTextField branchNametxt) {
        this.branchNametxt = branchNametxt;
    }

    /**
     * @param citylbl
     *            the citylbl to set
     */
    public void setCitylbl(SBI18NLabel citylbl) {
        this.citylbl = citylbl;
    }

    /**
     * @param citytxt
     *            the citytxt to set
     */
    public void setCitytxt(SBTextField citytxt) {
        this.citytxt = citytxt;
    }

    /**
     * @param countryCmbox
     *            the countryCmbox to set
     */
    public void setCountryCmbox(SBJComboBox countryCmbox) {
        this.countryCmbox = countryCmbox;
    }

    /**
     * @param countrylbl
     *            the countrylbl to set
     */
    public void setCountrylbl(SBI18NLabel countrylbl) {
        this.countrylbl = countrylbl;
    }

    /**
     * @param mandatorySortCodelbl
     *                          the mandatorySortCodelbl to set
     */
    public void setMandatorySortCodelbl(SBI18NLabel mandatorySortCodelbl) {
        this.mandatorySortCodelbl = mandatorySortCodelbl;
    }

    /**
     * @param opt_mandatorySortCodelbl
     *                          the opt_mandatorySortCodelbl to set
     */
    public void setOptMandatorySortCodelbl(SBI18NLabel opt_mandatorySortCodelbl) {
        this.opt_mandatorySortCodelbl = opt_mandatorySortCodelbl;
    }
    
    
    /**
     * @param sortCodelbl
     *            the sortCodelbl to set
     */
    public void setSortCodelbl(SBI18NLabel sortCodelbl) {
        this.sortCodelbl = sortCodelbl;
    }

    /**
     * @param sortCodetxt
     *            the sortCodetxt to set
     */
    public void setSortCodetxt(SBTextField sortCodetxt) {
        this.sortCodetxt = sortCodetxt;
    }
    
    public void setSortCodeLookUp(SBNavButton sortCodeLookUp){
        this.sortCodeLookUp=sortCodeLookUp;
        
    }

    /**
     * Requires all six input components to be set. Labels and the lookup button are left
     * untouched.
     */
    public void resetError() {

        // disabled fields keep their error state
        getBankNametxt().resetError();
        // isEnabled is read at call time, so calling reset first re-enables these two fields and
        // lets this method clear their errors as well.
        if(getBicSwifttxt().isEnabled()){
            getBicSwifttxt().resetError();
        }
        getCitytxt().resetError();
        getBranchNametxt().resetError();
        if(getSortCodetxt().isEnabled()){
            getSortCodetxt().resetError();
        }
        getCountryCmbox().resetError();

    }

    /**
     * Returns the six inputs to an empty, editable state but leaves their error state as it is.
     * The labels and lookup buttons are not touched.
     */
    public void reset() {

        // panel-view components
        getBankNametxt().setEnabled(true);
        getCitytxt().setEnabled(true);
        getBicSwifttxt().setEnabled(true);
        getBranchNametxt().setEnabled(true);
        getSortCodetxt().setEnabled(true);
        getCountryCmbox().setEnabled(true);

        // clear values
        getBankNametxt().setText("");
        getBicSwifttxt().setText("");
        getCitytxt().setText("");
        getBranchNametxt().setText("");
        getSortCodetxt().setText("");
        // Index -1 clears the country selection, so getSelectedItem returns null afterwards.
        getCountryCmbox().setSelectedIndex(-1);
    }

}
