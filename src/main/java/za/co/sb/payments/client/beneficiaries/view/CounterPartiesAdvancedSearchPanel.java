/*
 * Builds a Swing form of labelled text fields and one combo box used as counterparty search
 * criteria, arranged in a GridBagLayout panel. Every component is held in a field that starts
 * null. The constructor or the setters can fill it; otherwise its getter lazily builds a default
 * with an i18n key and a fixed size. initialize() pulls each component through its getter, so any
 * slot still null is filled at that moment. Setters change nothing on screen until setup()
 * rebuilds the layout, and reset() clears the entered values without rebuilding.
 */
package za.co.sb.payments.client.beneficiaries.view;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.internationalizer.Internationalizer;

/**
 * The grid has four columns and six rows. The from/to code panel covers columns 0-1, rows 0-1.
 * Payment profile and CDI number take columns 2 and 3 of rows 0-1. BIC, bank name and sort code
 * take columns 0, 1 and 2 of rows 2-3. Account type takes column 0 of rows 4-5. Each label sits in
 * the row above its input.
 */
public class CounterPartiesAdvancedSearchPanel extends SBPanel {

    /**
     * @uml.property name="WIDTH"
     */
    private static final int WIDTH = 200;
    /**
     * @uml.property name="FROMTOCODEWIDTH"
     */
    private static final int FROMTOCODEWIDTH = 125;
    /**
     * @uml.property name="HEIGHT"
     */
    private static final int HEIGHT = 22;

    /**
     * Each of these fields stays null until a constructor argument, a setter or the matching lazy
     * getter assigns it. Code that needs a component should call the getter rather than read the
     * field, which may still be null.
     */
    private SBI18NLabel fromCodeLbl = null;
    private SBTextField fromCodeTxtField = null;
    private SBI18NLabel toCodeLbl = null;
    private SBTextField toCodeTxtField = null;
    private SBI18NLabel paymentTypeLbl = null;
    private SBI18NLabel accountType = null;
    private SBTextField accountTypeTxtField = null;
    private SBI18NLabel cdiNumberLbl = null;
    private SBTextField cdiNumberTxtField = null;
    private SBI18NLabel bicSwiftLbl = null;
    private SBTextField bicSwiftTxtField = null;
    private SBI18NLabel bankNameLbl = null;
    private SBTextField bankNameTxtField = null;
    private SBI18NLabel sortCodeLbl = null;
    private SBTextField sortCodeTxtField = null;
    /**
     * Each filler is a label holding two spaces; only fillerRow3 is placed by initialize().
     */
    private SBLabel fillerRow1 = null;
    private SBLabel fillerRow2 = null;
    private SBLabel fillerRow3 = null;
    private SBJComboBox paymentProfileCmbox;

    /**
     * This is the default constructor
     */
    public CounterPartiesAdvancedSearchPanel() {
        super();
        // Runs after super() so the SBPanel base is fully constructed before components and
        // layouts are attached to it.
        initialize();
    }

    /**
     * The accountType label argument is stored like the others; getAccountType() builds its own
     * default label only when that argument is null.
     */
    public CounterPartiesAdvancedSearchPanel(SBI18NLabel fromCodeLbl, SBTextField fromCodeTxtField,
            SBI18NLabel toCodeLbl, SBTextField toCodeTxtField, SBI18NLabel paymentTypeLbl, SBJComboBox paymentProfileCmbox,
            SBI18NLabel bankNameLbl, SBTextField bankNameTxtField, SBI18NLabel sortCodeLbl, SBTextField sortCodeTxtField,
            SBI18NLabel bicSwiftLbl, SBTextField bicSwiftTxtField, SBI18NLabel cdiNumberLbl, SBTextField cdiNumberTxtField,
            SBI18NLabel accountType, SBTextField accountTypeTxtField) {
        // All arguments may be null independently; a null one is replaced by that getter's default
        // when initialize() runs at the end.
        super();

        // The order of these setter calls does not matter, because nothing reads the fields until
        // initialize() below.
        setFromCodeLbl(fromCodeLbl);
        setFromCodeTxtField(fromCodeTxtField);
        setToCodeLbl(toCodeLbl);
        setToCodeTxtField(toCodeTxtField);
        setAccountType(accountType);
        setAccountTypeTxtField(accountTypeTxtField);
        setBankNameLbl(bankNameLbl);
        setBankNameTxtField(bankNameTxtField);
        setBicSwiftLbl(bicSwiftLbl);
        setBicSwiftTxtField(bicSwiftTxtField);
        setCdiNumberLbl(cdiNumberLbl);
        setCdiNumberTxtField(cdiNumberTxtField);
        setPaymentTypeLbl(paymentTypeLbl);
        setPaymentProfileCmbox(paymentProfileCmbox);
        setSortCodeLbl(sortCodeLbl);
        setSortCodeTxtField(sortCodeTxtField);
        // Must stay after the setters; calling it earlier would lock in the default components and
        // ignore the supplied ones.
        initialize();
    }

    /**
     * This method initializes this
     * 
     * @return void
     */
    private void initialize() {
        // An inner panel carries the grid, so the outer panel can use BorderLayout to place it.
        SBPanel content = new SBPanel();
        // BorderLayout gives the WEST child its preferred width, so the grid keeps its natural
        // width instead of stretching across a wider parent.
        this.setLayout(new BorderLayout());
        content.setLayout(new GridBagLayout());
        // The arguments are gridx, gridy, gridwidth, gridheight, weightx, weighty, anchor, fill,
        // insets, ipadx, ipady. This puts the code panel at cell (0,0), spanning 2 columns and 2
        // rows. All weights are 0, so no cell takes extra space.
        GridBagConstraints gc1 = new GridBagConstraints(0, 0, 2, 2, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(10, 10, 0, 0), 0, 0);
        content.add(getBeneficiaryCodePnl(), gc1);
        // The 30-pixel top inset sets this label 20 pixels lower than the code panel's 10-pixel
        // top inset. The combo in row 1 below it has a 10-pixel bottom inset.
        GridBagConstraints gc2 = new GridBagConstraints(2, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(30, 10, 0, 0), 0, 0);
        content.add(getPaymentTypeLbl(), gc2);
        GridBagConstraints gc3 = new GridBagConstraints(2, 1, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(0, 10, 10, 0), 0, 0);
        content.add(getPaymentProfileCmbox(), gc3);

        // The CDI number pair in column 3 copies the insets of the payment profile pair, so both
        // columns line up in rows 0 and 1.
        GridBagConstraints gc10 = new GridBagConstraints(3, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(30, 10, 0, 0), 0, 0);
        content.add(getCdiNumberLbl(), gc10);
        GridBagConstraints gc11 = new GridBagConstraints(3, 1, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(0, 10, 10, 0), 0, 0);
        content.add(getCdiNumberTxtField(), gc11);

        // The left insets in row 2 step down across the columns, from 30 for BIC to 20 for bank
        // name to 10 for sort code.
        GridBagConstraints gc8 = new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(10, 30, 0, 0), 0, 0);
        content.add(getBicSwiftLbl(), gc8);
        GridBagConstraints gc9 = new GridBagConstraints(0, 3, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(10, 30, 0, 0), 0, 0);
        content.add(getBicSwiftTxtField(), gc9);
        GridBagConstraints gc4 = new GridBagConstraints(1, 2, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(10, 20, 0, 0), 0, 0);
        content.add(getBankNameLbl(), gc4);
        GridBagConstraints gc5 = new GridBagConstraints(1, 3, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(10, 20, 0, 0), 0, 0);
        content.add(getBankNameTxtField(), gc5);
        GridBagConstraints gc6 = new GridBagConstraints(2, 2, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(10, 10, 0, 0), 0, 0);
        content.add(getSortCodeLbl(), gc6);
        GridBagConstraints gc7 = new GridBagConstraints(2, 3, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(10, 10, 0, 0), 0, 0);
        content.add(getSortCodeTxtField(), gc7);
        // Account type continues column 0 below BIC, keeping the same 30-pixel left inset so the
        // two stack flush.
        GridBagConstraints gc12 = new GridBagConstraints(0, 4, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(10, 30, 0, 0), 0, 0);
        content.add(getAccountType(), gc12);

        GridBagConstraints gc13 = new GridBagConstraints(0, 5, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(10, 30, 0, 0), 0, 0);
        content.add(getAccountTypeTxtField(), gc13);

        // The filler goes into cell (0,0), which is also the first cell of the code panel's 2x2
        // span.
        GridBagConstraints gc14 = new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(10, 20, 0, 0), 0, 0);
        content.add(getFillerRow3(), gc14);

        // Adding under WEST is what gives the grid the preferred-width sizing described above.
        this.add(content, BorderLayout.WEST);
    }

    /**
     * @uml.property name="beneficiaryCodePnl"
     */
    private SBPanel beneficiaryCodePnl = null;

    /**
     * This method initializes beneficiaryCodePnl
     * 
     * @return SBPanel
     * @uml.property name="beneficiaryCodePnl"
     */
    private SBPanel getBeneficiaryCodePnl() {
        // The panel is built once and cached. Later calls, including those from setup(), return
        // the same instance with the same four children. Replacing the from/to code components
        // through setters after the first build therefore does not change what this panel holds.
        if (beneficiaryCodePnl == null) {
            // The to-code field sits at cell (1,1) with a grid height of 2 and a 20-pixel left
            // inset, under its label at (1,0).
            GridBagConstraints toCodeTxtConstraints = new GridBagConstraints();
            toCodeTxtConstraints.anchor = GridBagConstraints.NORTHWEST;
            toCodeTxtConstraints.fill = GridBagConstraints.NONE;
            toCodeTxtConstraints.gridheight = 2;
            toCodeTxtConstraints.gridx = 1;
            toCodeTxtConstraints.gridy = 1;
            toCodeTxtConstraints.ipadx = 0;
            toCodeTxtConstraints.ipady = 0;
            toCodeTxtConstraints.weightx = 0.0D;
            toCodeTxtConstraints.insets = new Insets(0, 20, 5, 5);

            // The from-code field sits at (0,1), directly under its label at (0,0). It has a
            // 15-pixel left inset that matches the label's.
            GridBagConstraints fromCodeTxtConstraints = new GridBagConstraints();
            fromCodeTxtConstraints.fill = GridBagConstraints.NONE;
            fromCodeTxtConstraints.gridx = 0;
            fromCodeTxtConstraints.gridy = 1;
            fromCodeTxtConstraints.ipadx = 0;
            fromCodeTxtConstraints.ipady = 0;
            fromCodeTxtConstraints.weightx = 0.0D;
            fromCodeTxtConstraints.anchor = GridBagConstraints.NORTHWEST;
            fromCodeTxtConstraints.insets = new Insets(0, 15, 5, 0);

            // Fields left unset here keep the GridBagConstraints defaults: width and height 1,
            // weights 0 and fill NONE.
            GridBagConstraints toCodeLblConstraints = new GridBagConstraints();
            toCodeLblConstraints.anchor = GridBagConstraints.NORTHWEST;
            toCodeLblConstraints.insets = new Insets(5, 15, 0, 5);
            toCodeLblConstraints.gridy = 0;
            toCodeLblConstraints.ipadx = 0;
            toCodeLblConstraints.gridx = 1;

            GridBagConstraints fromCodeLblConstraints = new GridBagConstraints();
            fromCodeLblConstraints.insets = new Insets(5, 15, 0, 0);
            fromCodeLblConstraints.gridy = 0;
            fromCodeLblConstraints.ipadx = 0;
            fromCodeLblConstraints.anchor = GridBagConstraints.NORTHWEST;
            fromCodeLblConstraints.gridx = 0;
            beneficiaryCodePnl = new SBPanel();
            beneficiaryCodePnl.setLayout(new GridBagLayout());
            // The border title is given as an i18n key and not as display text.
            beneficiaryCodePnl.setBorder(new SBI18NTitledBorder(BorderFactory.createEtchedBorder(), "INIbeneficiaryCodes"));
            // Components are fetched through their getters, so this is where any null from/to
            // field receives its default.
            beneficiaryCodePnl.add(getFromCodeLbl(), fromCodeLblConstraints);
            beneficiaryCodePnl.add(getFromCodeTxtField(), fromCodeTxtConstraints);
            beneficiaryCodePnl.add(getToCodeLbl(), toCodeLblConstraints);
            beneficiaryCodePnl.add(getToCodeTxtField(), toCodeTxtConstraints);
        }
        return beneficiaryCodePnl;
    }

    /**
     * Rebuilds the panel's layout.
     * 
     * @return this panel
     */
    public CounterPartiesAdvancedSearchPanel setup() {
        // Without removeAll(), initialize() would add a second content panel while the old one
        // stayed a child of this panel.
        removeAll();
        initialize();
        // validate() lays out the newly added hierarchy. Returning this lets a caller chain
        // setup() after construction or after setter calls.
        repaint();
        validate();
        return this;
    }

    /**
     * @param fromCodeLbl
     *            the fromCodeLbl to set
     * @uml.property name="fromCodeLbl"
     */
    public void setFromCodeLbl(SBI18NLabel fromCodeLbl) {
        // Only stores the reference. The visible component changes only when initialize() runs
        // again, through setup() or a constructor.
        this.fromCodeLbl = fromCodeLbl;
    }

    /**
     * @param fromCodeTxtField
     *            the fromCodeTxtField to set
     * @uml.property name="fromCodeTxtField"
     */
    public void setFromCodeTxtField(SBTextField fromCodeTxtField) {
        this.fromCodeTxtField = fromCodeTxtField;
    }

    /**
     * @param toCodeLbl
     *            the toCodeLbl to set
     * @uml.property name="toCodeLbl"
     */
    public void setToCodeLbl(SBI18NLabel toCodeLbl) {
        this.toCodeLbl = toCodeLbl;
    }

    /**
     * @param toCodeTxtField
     *            the toCodeTxtField to set
     * @uml.property name="toCodeTxtField"
     */
    public void setToCodeTxtField(SBTextField toCodeTxtField) {
        this.toCodeTxtField = toCodeTxtField;
    }

    /**
     * @param paymentTypeLbl
     *            the paymentTypeLbl to set
     * @uml.property name="paymentTypeLbl"
     */
    public void setPaymentTypeLbl(SBI18NLabel paymentTypeLbl) {
        this.paymentTypeLbl = paymentTypeLbl;
    }

    /**
     * @param bicSwiftLbl
     *            the bicSwiftLbl to set
     * @uml.property name="bicSwiftLbl"
     */
    public void setBicSwiftLbl(SBI18NLabel bicSwiftLbl) {
        this.bicSwiftLbl = bicSwiftLbl;
    }

    /**
     * @param bicSwiftTxtField
     *            the bicSwiftTxtField to set
     * @uml.property name="bicSwiftTxtField"
     */
    public void setBicSwiftTxtField(SBTextField bicSwiftTxtField) {
        this.bicSwiftTxtField = bicSwiftTxtField;
    }

    /**
     * @param bankNameLbl
     *            the bankNameLbl to set
     * @uml.property name="bankNameLbl"
     */
    public void setBankNameLbl(SBI18NLabel bankNameLbl) {
        this.bankNameLbl = bankNameLbl;
    }

    /**
     * @param bankNameTxtField
     *            the bankNameTxtField to set
     * @uml.property name="bankNameTxtField"
     */
    public void setBankNameTxtField(SBTextField bankNameTxtField) {
        this.bankNameTxtField = bankNameTxtField;
    }

    /**
     * @param cdiNumberLbl
     *            the cdiNumberLbl to set
     * @uml.property name="cdiNumberLbl"
     */
    public void setCdiNumberLbl(SBI18NLabel cdiNumberLbl) {
        this.cdiNumberLbl = cdiNumberLbl;
    }

    /**
     * @param cdiNumberTxtField
     *            the cdiNumberTxtField to set
     * @uml.property name="cdiNumberTxtField"
     */
    public void setCdiNumberTxtField(SBTextField cdiNumberTxtField) {
        this.cdiNumberTxtField = cdiNumberTxtField;
    }

    /**
     * Like the other setters, this takes effect on screen only after setup().
     */
    public void setSortCodeLbl(SBI18NLabel sortCodeLbl) {
        this.sortCodeLbl = sortCodeLbl;
    }

    public void setSortCodeTxtField(SBTextField sortCodeTxtField) {
        this.sortCodeTxtField = sortCodeTxtField;
    }

    public void setAccountType(SBI18NLabel accountType) {
        this.accountType = accountType;
    }

    public void setAccountTypeTxtField(SBTextField accountTypeCombox) {
        this.accountTypeTxtField = accountTypeCombox;
    }

    /**
     * This method initializes accountType
     * 
     * @return SBI18NLabel
     * @uml.property name="accountType"
     */
    public SBI18NLabel getAccountType() {
        // When none was supplied, the default label uses the i18n key for account type.
        if (this.accountType == null) {
            this.accountType = new SBI18NLabel("INIaccountType");
        }
        return this.accountType;
    }

    /**
     * This method initializes accountTypeTxtField
     * 
     * @return SBTextField
     * @uml.property name="accountTypeTxtField"
     */
    public SBTextField getAccountTypeTxtField() {
        // Unlike the other fields, this one can shrink: its preferred and maximum width is 180 and
        // its minimum is 140, all 22 high. It also gets no setSize() call.
        if (this.accountTypeTxtField == null) {
            this.accountTypeTxtField = new SBTextField();
            this.accountTypeTxtField.setPreferredSize(new Dimension(180, HEIGHT));
            this.accountTypeTxtField.setMinimumSize(new Dimension(140, HEIGHT));
            this.accountTypeTxtField.setMaximumSize(new Dimension(180, HEIGHT));
        }
        return this.accountTypeTxtField;
    }

    /**
     * This method initializes fromCodeTxtField
     * 
     * @return SBTextField
     * @uml.property name="fromCodeTxtField"
     */
    public SBTextField getFromCodeTxtField() {
        if (this.fromCodeTxtField == null) {
            // This field is built with a string argument, unlike the BIC, bank, sort code and CDI
            // fields. Preferred, minimum and maximum are all 125x22, so with fill NONE the layout
            // keeps it exactly 125 wide.
            this.fromCodeTxtField = new SBTextField("fromCodeTxtField");
            this.fromCodeTxtField.setPreferredSize(new Dimension(FROMTOCODEWIDTH, HEIGHT));
            // setSize() is only an initial value, because the layout manager sets the bounds when
            // it lays out the panel.
            this.fromCodeTxtField.setSize(new Dimension(FROMTOCODEWIDTH, HEIGHT));
            this.fromCodeTxtField.setMinimumSize(new Dimension(FROMTOCODEWIDTH, HEIGHT));
            this.fromCodeTxtField.setMaximumSize(new Dimension(FROMTOCODEWIDTH, HEIGHT));
        }
        return this.fromCodeTxtField;
    }

    /**
     * This method initializes toCodeTxtField
     * 
     * @return SBTextField
     * @uml.property name="toCodeTxtField"
     */
    public SBTextField getToCodeTxtField() {
        if (this.toCodeTxtField == null) {
            // Sized identically to the from-code field at 125x22, so the two code inputs match
            // side by side.
            this.toCodeTxtField = new SBTextField("toCodeTxtField");
            this.toCodeTxtField.setPreferredSize(new Dimension(FROMTOCODEWIDTH, HEIGHT));
            this.toCodeTxtField.setSize(new Dimension(FROMTOCODEWIDTH, HEIGHT));
            this.toCodeTxtField.setMinimumSize(new Dimension(FROMTOCODEWIDTH, HEIGHT));
            this.toCodeTxtField.setMaximumSize(new Dimension(FROMTOCODEWIDTH, HEIGHT));
        }
        return this.toCodeTxtField;
    }

    /**
     * This method initializes cdiNumberTxtField
     * 
     * @return SBTextField
     * @uml.property name="cdiNumberTxtField"
     */
    public SBTextField getCdiNumberTxtField() {
        // WIDTH by HEIGHT is 200x22 for preferred, minimum and maximum, so the layout cannot
        // resize this field.
        if (this.cdiNumberTxtField == null) {
            this.cdiNumberTxtField = new SBTextField();
            this.cdiNumberTxtField.setPreferredSize(new Dimension(WIDTH, HEIGHT));
            this.cdiNumberTxtField.setSize(new Dimension(WIDTH, HEIGHT));
            this.cdiNumberTxtField.setMinimumSize(new Dimension(WIDTH, HEIGHT));
            this.cdiNumberTxtField.setMaximumSize(new Dimension(WIDTH, HEIGHT));
        }
        return this.cdiNumberTxtField;
    }

    /**
     * This method initializes bicSwiftTxtField
     * 
     * @return SBTextField
     * @uml.property name="bicSwiftTxtField"
     */
    public SBTextField getBicSwiftTxtField() {
        if (this.bicSwiftTxtField == null) {
            // Same fixed 200x22 sizing as the other wide fields, which keeps the column widths in
            // rows 2-3 predictable.
            this.bicSwiftTxtField = new SBTextField();
            this.bicSwiftTxtField.setPreferredSize(new Dimension(WIDTH, HEIGHT));
            this.bicSwiftTxtField.setSize(new Dimension(WIDTH, HEIGHT));
            this.bicSwiftTxtField.setMinimumSize(new Dimension(WIDTH, HEIGHT));
            this.bicSwiftTxtField.setMaximumSize(new Dimension(WIDTH, HEIGHT));
        }
        return this.bicSwiftTxtField;
    }

    /**
     * This method initializes bankNameTxtField
     * 
     * @return SBTextField
     * @uml.property name="bankNameTxtField"
     */
    public SBTextField getBankNameTxtField() {
        if (this.bankNameTxtField == null) {
            // Bank name uses the same fixed 200x22 sizing as BIC and sort code.
            this.bankNameTxtField = new SBTextField();
            this.bankNameTxtField.setPreferredSize(new Dimension(WIDTH, HEIGHT));
            this.bankNameTxtField.setSize(new Dimension(WIDTH, HEIGHT));
            this.bankNameTxtField.setMinimumSize(new Dimension(WIDTH, HEIGHT));
            this.bankNameTxtField.setMaximumSize(new Dimension(WIDTH, HEIGHT));
        }
        return this.bankNameTxtField;
    }

    /**
     * This method initializes sortCodeTxtField
     * 
     * @return SBTextField
     * @uml.property name="sortCodeTxtField"
     */
    public SBTextField getSortCodeTxtField() {
        // This getter reads the field without this., but behaves the same as the other lazy
        // getters.
        if (sortCodeTxtField == null) {
            sortCodeTxtField = new SBTextField();
            sortCodeTxtField.setPreferredSize(new Dimension(WIDTH, HEIGHT));
            sortCodeTxtField.setSize(new Dimension(WIDTH, HEIGHT));
            sortCodeTxtField.setMinimumSize(new Dimension(WIDTH, HEIGHT));
            sortCodeTxtField.setMaximumSize(new Dimension(WIDTH, HEIGHT));
        }
        return sortCodeTxtField;
    }

    /**
     * This method initializes fromCodeLbl
     * 
     * @return SBI18NLabel
     * @uml.property name="fromCodeLbl"
     */
    public SBI18NLabel getFromCodeLbl() {
        // Default label for the start of the code range, created only when none was supplied.
        if (this.fromCodeLbl == null) {
            this.fromCodeLbl = new SBI18NLabel("INIfromCode");
        }
        return this.fromCodeLbl;
    }

    /**
     * This method initializes toCodeLbl
     * 
     * @return SBI18NLabel
     * @uml.property name="toCodeLbl"
     */
    public SBI18NLabel getToCodeLbl() {
        // Default label for the end of the code range.
        if (this.toCodeLbl == null) {
            this.toCodeLbl = new SBI18NLabel("INItoCode");
        }
        return this.toCodeLbl;
    }

    /**
     * This method initializes bankNameLbl
     * 
     * @return SBI18NLabel
     * @uml.property name="bankNameLbl"
     */
    public SBI18NLabel getBankNameLbl() {
        if (this.bankNameLbl == null) {
            this.bankNameLbl = new SBI18NLabel("INIbankName");
        }
        return this.bankNameLbl;
    }

    /**
     * This method initializes bicSwiftLbl
     * 
     * @return SBI18NLabel
     * @uml.property name="bicSwiftLbl"
     */
    public SBI18NLabel getBicSwiftLbl() {
        // The tooltip string is fetched from Internationalizer once, when the label is first
        // built. A supplied label gets no tooltip from this method.
        if (this.bicSwiftLbl == null) {
            this.bicSwiftLbl = new SBI18NLabel("INIbicCodeSwift");
            this.bicSwiftLbl.setToolTipText(Internationalizer.getInstance()
                    .retrieveValue("INIbankIdentifierCode"));
        }
        return this.bicSwiftLbl;
    }

    /**
     * This method initializes cdiNumberLbl
     * 
     * @return SBI18NLabel
     * @uml.property name="cdiNumberLbl"
     */
    public SBI18NLabel getCdiNumberLbl() {
        if (this.cdiNumberLbl == null) {
            // The field is named cdiNumberLbl, but the default label is built from the IBAN number
            // key.
            this.cdiNumberLbl = new SBI18NLabel("INIibanNumber");
        }
        return this.cdiNumberLbl;
    }

    /**
     * This method initializes paymentTypeLbl
     * 
     * @return SBI18NLabel
     * @uml.property name="paymentTypeLbl"
     */
    public SBI18NLabel getPaymentTypeLbl() {
        if (this.paymentTypeLbl == null) {
            // The payment profile label is stored in the paymentTypeLbl field.
            this.paymentTypeLbl = new SBI18NLabel("INIpaymentProfile");
        }
        return this.paymentTypeLbl;
    }

    /**
     * This method initializes sortCodeLbl
     * 
     * @return SBI18NLabel
     * @uml.property name="sortCodeLbl"
     */
    public SBI18NLabel getSortCodeLbl() {
        if (this.sortCodeLbl == null) {
            this.sortCodeLbl = new SBI18NLabel("INIsortCode");
        }
        return this.sortCodeLbl;
    }

    /**
     * This method initializes fillerRow1
     * 
     * @return SBLabel
     * @uml.property name="fillerRow1"
     */
    public SBLabel getFillerRow1() {
        if (this.fillerRow1 == null) {
            // The two-space text gives the label a small non-zero preferred size.
            this.fillerRow1 = new SBLabel("  ");
        }
        return this.fillerRow1;
    }

    /**
     * This method initializes fillerRow2
     * 
     * @return SBLabel
     * @uml.property name="fillerRow2"
     */
    public SBLabel getFillerRow2() {
        if (this.fillerRow2 == null) {
            this.fillerRow2 = new SBLabel("  ");
        }
        return this.fillerRow2;
    }

    /**
     * This method initializes fillerRow3
     * 
     * @return SBLabel
     * @uml.property name="fillerRow3"
     */
    public SBLabel getFillerRow3() {
        if (this.fillerRow3 == null) {
            this.fillerRow3 = new SBLabel("  ");
        }
        return this.fillerRow3;
    }

    /**
     * Clears only the values and leaves the components and layout in place. Because it goes
     * through the getters, calling it before any layout still creates the default components.
     */
    public void reset() {
        this.getFromCodeTxtField().setText("");
        this.getToCodeTxtField().setText("");
        this.getBicSwiftTxtField().setText("");
        this.getSortCodeTxtField().setText("");
        this.getBankNameTxtField().setText("");
        this.getCdiNumberTxtField().setText("");
        // Passes -1 rather than 0 so that no profile stays selected, instead of falling back to
        // the first item.
        this.getPaymentProfileCmbox().setSelectedIndex(-1);
        // The account type field is cleared last. Labels are never touched, so their text survives
        // a reset.
        this.getAccountTypeTxtField().setText("");
    }

    /**
     * This method initializes paymentProfileCmbox
     * 
     * @return SBJComboBox
     * @uml.property name="paymentProfileCmbox"
     */
    public SBJComboBox getPaymentProfileCmbox() {
        // The combo starts with no items; this class never adds entries, so they must come from
        // whoever holds the combo. Its fixed 200x22 size matches the other wide inputs.
        if (paymentProfileCmbox == null) {
            paymentProfileCmbox = new SBJComboBox();
            paymentProfileCmbox.setPreferredSize(new Dimension(WIDTH, HEIGHT));
            paymentProfileCmbox.setSize(new Dimension(WIDTH, HEIGHT));
            paymentProfileCmbox.setMinimumSize(new Dimension(WIDTH, HEIGHT));
            paymentProfileCmbox.setMaximumSize(new Dimension(WIDTH, HEIGHT));
        }
        return paymentProfileCmbox;
    }

    /**
     * @param paymentProfileCmbox
     *            the paymentProfileCmbox to set
     */
    public void setPaymentProfileCmbox(SBJComboBox paymentProfileCmbox) {
        // A combo supplied here replaces the cached one. It is placed in column 2, row 1 on the
        // next setup(), and reset() will then clear its selection.
        this.paymentProfileCmbox = paymentProfileCmbox;
    }
}
