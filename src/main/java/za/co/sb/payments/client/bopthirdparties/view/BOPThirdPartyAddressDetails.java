/*
 * Builds a Swing form for a third party's physical and postal address, fills it from a
 * BOPThirdPartyTO and checks it before saving. Each address sits in its own titled grid sub-panel.
 * Each widget is created lazily by its getter and kept in a field, so every caller shares one
 * instance. Picking the country key ZA in either country combobox swaps that section's free-text
 * state field for a province combobox and marks its suburb and ZIP labels with a required icon. A
 * same-as-physical checkbox disables the postal fields, first asking before it clears any that
 * hold data, and validation then skips the postal section.
 */
package za.co.sb.payments.client.bopthirdparties.view;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import org.apache.commons.lang.StringUtils;

import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.checkbox.SBI18NCheckbox;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.utils.country.CountryDetails;
import za.co.sb.core.reference.to.CountryTO;
import za.co.sb.payments.bopthirdpartyservice.to.BOPThirdPartyTO;
import za.co.sb.payments.client.bopthirdparties.utils.UserUtilities;
import za.co.sb.payments.common.client.bopthirdparties.model.ComboBoxItem;

/**
 * Extends SBPanel, so this object is itself the outer container: the constructor adds the two
 * address sub-panels and a filler to it, and the public getters let callers reach the individual
 * widgets.
 */
public class BOPThirdPartyAddressDetails extends SBPanel {

    /**
     * Default index
     */
    private static final int DEFAULT_INDEX = -1;

    /**
     * South African country code
     */
    private static final String COUNTRY_CODE_ZA = "ZA";

    /**
     * the serial version UID
     */
    private static final long serialVersionUID = -3979740630742898571L;

    /**
     * Address 1 label
     */
    private SBI18NLabel address1Lbl = null;

    /**
     * Address 2 label
     */
    private SBI18NLabel address2Lbl = null;

    /**
     * Physical address country label
     */
    private SBI18NLabel physicalAddressCountryLbl = null;

    /**
     * Physical address country combobox
     */
    private SBJComboBox physicalAddressCountryCbx = null;

    /**
     * Suburb label
     */
    private SBI18NLabel suburbLbl = null;

    /**
     * City label
     */
    private SBI18NLabel bopCityLbl = null;

    /**
     * State label
     */
    private SBI18NLabel bopStateLbl = null;

    /**
     * Zip code label
     */
    private SBI18NLabel bopZIPCodeLbl = null;

    /**
     * Address 1 label
     */
    private SBI18NLabel address1Lbl2 = null;

    /**
     * Address 2 label
     */
    private SBI18NLabel address2Lbl2 = null;

    /**
     * Postal address country label
     */
    private SBI18NLabel postalAddressCountryLbl = null;

    /**
     * Suburb label
     */
    private SBI18NLabel suburbLbl2 = null;

    /**
     * City label
     */
    private SBI18NLabel bopCityLbl2 = null;

    /**
     * State label
     */
    private SBI18NLabel bopStateLbl2 = null;

    /**
     * Zip code label
     */
    private SBI18NLabel bopZIPCodeLbl2 = null;

    /**
     * Same check box label
     */
    private SBI18NLabel sameCheckBoxLbl = null;

    /**
     * Address 1 text
     */
    private SBTextField address1Txt = null;

    /**
     * Address 2 text
     */
    private SBTextField address2Txt = null;

    /**
     * Suburb text
     */
    private SBTextField suburbTxt = null;

    /**
     * State text
     */
    private SBTextField stateTxt = null;

    /**
     * State text
     */
    private SBTextField postalStateTxt = null;

    /**
     * City text
     */
    private SBTextField bopCityTxt = null;

    /**
     * Zip code text
     */
    private SBTextField bopZIPCodeTxt = null;

    /**
     * Address 1 text
     */
    private SBTextField address1Txt2 = null;

    /**
     * Address 2 text
     */
    private SBTextField address2Txt2 = null;

    /**
     * Suburb text
     */
    private SBTextField suburbTxt2 = null;

    /**
     * City text
     */
    private SBTextField bopCityTxt2 = null;

    /**
     * Zip code text
     */
    private SBTextField bopZIPCodeTxt2 = null;

    /**
     * State combobox
     */
    private SBJComboBox bopStateCbx = null;

    /**
     * State combobox
     */
    private SBJComboBox postalStateCbx = null;

    /**
     * Postal Address country combobox
     */
    private SBJComboBox postalAddressCountryCbx = null;

    /**
     * Same as phisical address checkbox
     */
    private SBI18NCheckbox sameCheckBox = null;

    /**
     * BOP phisical address panel
     */
    private SBPanel phisicalAddressPnl;

    /**
     * BOP postal address panel
     */
    private SBPanel postalAddressPnl;

    /**
     * Label insets
     */
    private Insets labelInsets = new Insets(5, 5, 0, 10);

    /**
     * Text insets
     */
    private Insets textInsets = new Insets(0, 5, 5, 10);

    /**
     * Component width
     */
    private static final int COMPONENT_WIDTH = 50;

    /**
     * Countries
     */
    private List<ComboBoxItem> countryEntities = new ArrayList<ComboBoxItem>();

    /**
     * Provinces
     */
    private List<ComboBoxItem> provinces = new ArrayList<ComboBoxItem>();

    /**
     * Required flag image
     */
    private ImageIcon image = null;

    /**
     * Constructor
     * 
     * @param countryEntities
     */
    public BOPThirdPartyAddressDetails(List<ComboBoxItem> countryEntities) {

        // The list must be stored before initialize and the panel build run, because both country
        // combobox getters read this field when they first create their comboboxes. It replaces
        // the empty list the field starts with.
        this.countryEntities = countryEntities;
        // initialize elements in the panel
        initialize();

        // set panels layout manager
        setLayout(new GridBagLayout());

        // add the phisical address panel
        GridBagConstraints gbc = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, labelInsets, 0, 0);
        // Row 0 holds the physical address panel. A weightx of 1.0 with HORIZONTAL fill lets it
        // stretch across the full width while keeping its natural height.
        add(getPhisicalAddressPnl(), gbc);

        // add the postal address panel
        gbc = new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, labelInsets, 0, 0);
        // Row 1 holds the postal address panel directly under the physical one, with the same
        // stretch rules.
        add(getPostalAddressPnl(), gbc);

        // Row 2 gets an empty label with weighty 1.0 and BOTH fill. Any spare vertical space goes
        // to it, so the two address panels stay packed at the top instead of being spread apart.
        gbc = new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, labelInsets, 0, 0);
        add(new SBLabel(""), gbc);

        // set the panels prefer size
        setPreferredSize(new Dimension((int) getMinimumSize().getWidth(), (int) getPreferredSize().getHeight()));

    }

    /**
     * initialize elements in the panel
     */
    private void initialize() {

        // Builds the nine South African provinces, each using the same text as key and display
        // value. setupDefaultDetails looks a stored province up in this list through
        // getItemForKey.
        ComboBoxItem state = new ComboBoxItem("Eastern Cape", "Eastern Cape");
        provinces.add(state);

        state = new ComboBoxItem("Free State", "Free State");
        provinces.add(state);

        state = new ComboBoxItem("Gauteng", "Gauteng");
        provinces.add(state);

        state = new ComboBoxItem("KwaZulu-Natal", "KwaZulu-Natal");
        provinces.add(state);

        state = new ComboBoxItem("Limpopo", "Limpopo");
        provinces.add(state);

        state = new ComboBoxItem("Mpumalanga", "Mpumalanga");
        provinces.add(state);

        state = new ComboBoxItem("North West", "North West");
        provinces.add(state);

        state = new ComboBoxItem("Northern Cape", "Northern Cape");
        provinces.add(state);

        state = new ComboBoxItem("Western Cape", "Western Cape");
        provinces.add(state);

        // Both state comboboxes are filled here from the same provinces list, before the panels
        // are built. They already hold their entries when a country listener first makes one of
        // them visible.
        UserUtilities.setupCountryComboBox(getStateCbx(), provinces);

        UserUtilities.setupCountryComboBox(getPostalStateCbx(), provinces);

        // Loads required.png through the context class loader and scales it to 10 by 10 pixels.
        // The country listeners put this icon on the suburb and ZIP labels when ZA is chosen. It
        // is set here, before either country combobox or its listener exists, so the listeners run
        // only after the image is in place.
        URL url = Thread.currentThread().getContextClassLoader().getResource("required.png");
        Image img = Toolkit.getDefaultToolkit().getImage(url);
        img = img.getScaledInstance(10, 10, Image.SCALE_SMOOTH);
        image = new ImageIcon(img);

    }

    /**
     * Creates the phisical address panel
     * 
     * @return the panel
     */
    private SBPanel getPhisicalAddressPnl() {

        // Builds the physical panel once, and later calls return the same instance. The grid has
        // four columns, each with weightx 0.25 so they share the width equally, and every field
        // sits in the row directly under its label. Rows 0 and 1 hold address 1, address 2,
        // country and suburb. Rows 2 and 3 hold city, ZIP and state.
        if (phisicalAddressPnl == null) {

            // phisical address panel
            phisicalAddressPnl = new SBPanel();
            phisicalAddressPnl.setLayout(new GridBagLayout());

            // phisical address panel border
            phisicalAddressPnl.setBorder(new SBI18NTitledBorder("PAY_INIphysicalAddress"));

            // address 1 label
            GridBagConstraints gbc = new GridBagConstraints(0, 0, 1, 1, 0.25, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, labelInsets, 0, 0);
            phisicalAddressPnl.add(getAddress1Lbl(), gbc);
            // Each widget is sized with COMPONENT_WIDTH right after it is added. Labels use
            // labelInsets, with padding above, and fields use textInsets, with padding below, so
            // each label and its field read as one pair.
            UserUtilities.setSBComponetsDimension(getAddress1Lbl(), COMPONENT_WIDTH);

            // address 1 text
            gbc = new GridBagConstraints(0, 1, 1, 1, 0.25, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, textInsets, 0, 0);
            phisicalAddressPnl.add(getAddress1Txt(), gbc);
            UserUtilities.setSBComponetsDimension(getAddress1Txt(), COMPONENT_WIDTH);

            // address 2 label
            gbc = new GridBagConstraints(1, 0, 1, 1, 0.25, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, labelInsets, 0, 0);
            phisicalAddressPnl.add(getAddress2Lbl(), gbc);
            UserUtilities.setSBComponetsDimension(getAddress2Lbl(), COMPONENT_WIDTH);

            // address 2 text
            gbc = new GridBagConstraints(1, 1, 1, 1, 0.25, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, textInsets, 0, 0);
            phisicalAddressPnl.add(getAddress2Txt(), gbc);
            UserUtilities.setSBComponetsDimension(getAddress2Txt(), COMPONENT_WIDTH);

            // country label
            gbc = new GridBagConstraints(2, 0, 1, 1, 0.25, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, labelInsets, 0, 0);
            phisicalAddressPnl.add(getPhysicalAddressCountryLbl(), gbc);
            UserUtilities.setSBComponetsDimension(getPhysicalAddressCountryLbl(), COMPONENT_WIDTH);

            // country combobox
            gbc = new GridBagConstraints(2, 1, 1, 1, 0.25, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, textInsets, 0, 0);
            phisicalAddressPnl.add(getPhysicalAddressCountryCbx(), gbc);
            // getPhysicalAddressCountryCbx already sized this combobox with 150 when it created
            // it; this call runs afterwards with COMPONENT_WIDTH.
            UserUtilities.setSBComponetsDimension(getPhysicalAddressCountryCbx(), COMPONENT_WIDTH);

            // suburb label
            gbc = new GridBagConstraints(3, 0, 1, 1, 0.25, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, labelInsets, 0, 0);
            phisicalAddressPnl.add(getSuburbLbl(), gbc);
            UserUtilities.setSBComponetsDimension(getSuburbLbl(), COMPONENT_WIDTH);

            // suburb text
            gbc = new GridBagConstraints(3, 1, 1, 1, 0.25, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, textInsets, 0, 0);
            phisicalAddressPnl.add(getSuburbTxt(), gbc);
            UserUtilities.setSBComponetsDimension(getSuburbTxt(), COMPONENT_WIDTH);

            // city label
            gbc = new GridBagConstraints(0, 2, 1, 1, 0.25, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, labelInsets, 0, 0);
            phisicalAddressPnl.add(getCityLbl(), gbc);
            UserUtilities.setSBComponetsDimension(getCityLbl(), COMPONENT_WIDTH);

            // city txt
            gbc = new GridBagConstraints(0, 3, 1, 1, 0.25, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, textInsets, 0, 0);
            phisicalAddressPnl.add(getCityTxt(), gbc);
            UserUtilities.setSBComponetsDimension(getCityTxt(), COMPONENT_WIDTH);

            // ZIP code label
            gbc = new GridBagConstraints(1, 2, 1, 1, 0.25, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, labelInsets, 0, 0);
            phisicalAddressPnl.add(getZIPCodeLbl(), gbc);
            UserUtilities.setSBComponetsDimension(getZIPCodeLbl(), COMPONENT_WIDTH);

            // ZIP code txt
            gbc = new GridBagConstraints(1, 3, 1, 1, 0.25, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, textInsets, 0, 0);
            phisicalAddressPnl.add(getZIPCodeTxt(), gbc);
            UserUtilities.setSBComponetsDimension(getZIPCodeTxt(), COMPONENT_WIDTH);

            // state label
            gbc = new GridBagConstraints(2, 2, 1, 1, 0.25, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, labelInsets, 0, 0);
            phisicalAddressPnl.add(getStateLbl(), gbc);
            UserUtilities.setSBComponetsDimension(getStateLbl(), COMPONENT_WIDTH);

            // state text and combobox share the same cell
            gbc = new GridBagConstraints(2, 3, 1, 1, 0.25, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, textInsets, 0, 0);
            // The state text field and the state combobox are added to the same cell, column 2 row
            // 3. GridBagLayout lays out only visible components, so whichever one is visible takes
            // the cell. The text field starts visible, which matches the non-ZA branch of the
            // country listener. That listener makes one of the pair visible and hides the other
            // each time it runs.
            phisicalAddressPnl.add(getStateTxt(), gbc);
            UserUtilities.setSBComponetsDimension(getStateTxt(), COMPONENT_WIDTH);
            getStateTxt().setVisible(true);

            phisicalAddressPnl.add(getStateCbx(), gbc);
            UserUtilities.setSBComponetsDimension(getStateCbx(), COMPONENT_WIDTH);
            getStateCbx().setVisible(false);

        }
        return phisicalAddressPnl;
    }

    /**
     * Creates the postal address panel
     * 
     * @return the panel
     */
    private SBPanel getPostalAddressPnl() {

        // Builds the postal panel once. Row 0 carries the same-as-physical checkbox across all
        // four columns, so each postal label and field sits one row lower than its physical
        // counterpart. Rows 1 and 2 hold address 1, address 2, country and suburb. Rows 3 and 4
        // hold city, ZIP and state.
        if (postalAddressPnl == null) {

            postalAddressPnl = new SBPanel(new GridBagLayout());
            postalAddressPnl.setBorder(new SBI18NTitledBorder("PAY_INIpostalAddress"));

            // same as physical address check box
            GridBagConstraints gbc = new GridBagConstraints(0, 0, 4, 1, 1, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, textInsets, 0, 0);
            // Building this panel is what creates sameCheckBox. validateScreenElements reads that
            // field directly rather than through its getter, so it depends on the constructor
            // having run this step.
            postalAddressPnl.add(getSameCheckBox(), gbc);
            UserUtilities.setSBComponetsDimension(getSameCheckBox(), COMPONENT_WIDTH);

            // address 1 label
            gbc = new GridBagConstraints(0, 1, 1, 1, 0.25, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, labelInsets, 0, 0);
            postalAddressPnl.add(getPostalAddress1Lbl(), gbc);
            UserUtilities.setSBComponetsDimension(getPostalAddress1Lbl(), COMPONENT_WIDTH);

            // address 1 text
            gbc = new GridBagConstraints(0, 2, 1, 1, 0.25, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, textInsets, 0, 0);
            postalAddressPnl.add(getPostalAddress1Txt(), gbc);
            UserUtilities.setSBComponetsDimension(getPostalAddress1Txt(), COMPONENT_WIDTH);

            // address 2 label
            gbc = new GridBagConstraints(1, 1, 1, 1, 0.25, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, labelInsets, 0, 0);
            postalAddressPnl.add(getPostalAddress2Lbl(), gbc);
            UserUtilities.setSBComponetsDimension(getPostalAddress2Lbl(), COMPONENT_WIDTH);

            // address 2 text
            gbc = new GridBagConstraints(1, 2, 1, 1, 0.25, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, textInsets, 0, 0);
            postalAddressPnl.add(getPostalAddress2Txt(), gbc);
            UserUtilities.setSBComponetsDimension(getPostalAddress2Txt(), COMPONENT_WIDTH);

            // country label
            gbc = new GridBagConstraints(2, 1, 1, 1, 0.25, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, labelInsets, 0, 0);
            postalAddressPnl.add(getPostalAddressCountryLbl(), gbc);
            UserUtilities.setSBComponetsDimension(getPostalAddressCountryLbl(), COMPONENT_WIDTH);

            // country combobox
            gbc = new GridBagConstraints(2, 2, 1, 1, 0.25, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, textInsets, 0, 0);
            postalAddressPnl.add(getPostalAddressCountryCbx(), gbc);
            UserUtilities.setSBComponetsDimension(getPostalAddressCountryCbx(), COMPONENT_WIDTH);

            // suburb label
            gbc = new GridBagConstraints(3, 1, 1, 1, 0.25, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, labelInsets, 0, 0);
            postalAddressPnl.add(getPostalSuburbLbl(), gbc);
            UserUtilities.setSBComponetsDimension(getPostalSuburbLbl(), COMPONENT_WIDTH);

            // suburb text
            gbc = new GridBagConstraints(3, 2, 1, 1, 0.25, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, textInsets, 0, 0);
            postalAddressPnl.add(getPostalSuburbTxt(), gbc);
            UserUtilities.setSBComponetsDimension(getPostalSuburbTxt(), COMPONENT_WIDTH);

            // city label
            gbc = new GridBagConstraints(0, 3, 1, 1, 0.25, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, labelInsets, 0, 0);
            postalAddressPnl.add(getPostalCityLbl(), gbc);
            UserUtilities.setSBComponetsDimension(getPostalCityLbl(), COMPONENT_WIDTH);

            // city text
            gbc = new GridBagConstraints(0, 4, 1, 1, 0.25, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, textInsets, 0, 0);
            postalAddressPnl.add(getPostalCityTxt(), gbc);
            UserUtilities.setSBComponetsDimension(getPostalCityTxt(), COMPONENT_WIDTH);

            // ZIP code label
            gbc = new GridBagConstraints(1, 3, 1, 1, 0.25, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, labelInsets, 0, 0);
            postalAddressPnl.add(getPostalZIPCodeLbl(), gbc);
            UserUtilities.setSBComponetsDimension(getPostalZIPCodeLbl(), COMPONENT_WIDTH);

            // ZIP code text
            gbc = new GridBagConstraints(1, 4, 1, 1, 0.25, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, textInsets, 0, 0);
            postalAddressPnl.add(getPostalZIPCodeTxt(), gbc);
            UserUtilities.setSBComponetsDimension(getPostalZIPCodeTxt(), COMPONENT_WIDTH);

            // state label
            gbc = new GridBagConstraints(2, 3, 1, 1, 0.25, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, labelInsets, 0, 0);
            postalAddressPnl.add(getPostalStateLbl(), gbc);
            UserUtilities.setSBComponetsDimension(getPostalStateLbl(), COMPONENT_WIDTH);

            // state text and combobox share the same cell
            gbc = new GridBagConstraints(2, 4, 1, 1, 0.25, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, textInsets, 0, 0);
            // Both postal state widgets are sized before they are added. They are then stacked in
            // the shared cell, column 2 row 4, with the text field visible and the combobox
            // hidden, the same arrangement as the physical state cell.
            UserUtilities.setSBComponetsDimension(getPostalStateCbx(), COMPONENT_WIDTH);
            UserUtilities.setSBComponetsDimension(getPostalStateTxt(), COMPONENT_WIDTH);

            postalAddressPnl.add(getPostalStateTxt(), gbc);
            getPostalStateTxt().setVisible(true);
            
            postalAddressPnl.add(getPostalStateCbx(), gbc);
            getPostalStateCbx().setVisible(false);
            

        }

        return postalAddressPnl;
    }

    /**
     * Address 1 label
     * 
     * @return the address 1 label
     */
    public SBI18NLabel getAddress1Lbl() {

        // validateScreenElements passes this label's getText() as the argument of any address 1
        // error. Whatever text the label shows is what names the field in that message; the same
        // holds for every label paired with a checked field.
        if (address1Lbl == null) {
            address1Lbl = new SBI18NLabel("PAY_INIbopAddress1");
        }
        return address1Lbl;
    }

    /**
     * Address 1 text
     * 
     * @return the address 1 text
     */
    public SBTextField getAddress1Txt() {

        if (address1Txt == null) {
            address1Txt = new SBTextField(70);
        }
        return address1Txt;
    }

    /**
     * Address 2 label
     * 
     * @return the address 2 label
     */
    public SBI18NLabel getAddress2Lbl() {

        if (address2Lbl == null) {
            address2Lbl = new SBI18NLabel("PAY_INIbopAddress2");
        }
        return address2Lbl;
    }

    /**
     * Address 2 text
     * 
     * @return the address 2 text
     */
    public SBTextField getAddress2Txt() {

        if (address2Txt == null) {
            address2Txt = new SBTextField(70);
        }
        return address2Txt;
    }

    /**
     * Physical address Country label
     * 
     * @return the phisical address country label
     */
    public SBI18NLabel getPhysicalAddressCountryLbl() {

        if (physicalAddressCountryLbl == null) {
            physicalAddressCountryLbl = new SBI18NLabel("INIcountryRegion");
        }
        return physicalAddressCountryLbl;
    }

    /**
     * Phisical address Country combobox
     * 
     * @return the phisical address country combobox
     */
    public SBJComboBox getPhysicalAddressCountryCbx() {

        // countries combobox
        if (physicalAddressCountryCbx == null) {

            // Created once, with the country list the constructor stored. The listener is attached
            // only after setupCountryComboBox has filled the model, so filling the model does not
            // run the listener.
            physicalAddressCountryCbx = new SBJComboBox(true);
            UserUtilities.setSBComponetsDimension(physicalAddressCountryCbx, 150);

            // countries combobox
            UserUtilities.setupCountryComboBox(physicalAddressCountryCbx, countryEntities);

            physicalAddressCountryCbx.addItemListener(new ItemListener() {

                @Override
                public void itemStateChanged(ItemEvent evn) {

                    // The event itself is ignored and the current selection is read again. The
                    // DESELECTED and SELECTED events that one change produces therefore both give
                    // the same result. A null item, as after the selection is cleared with index
                    // -1, falls to the else branch.
                    ComboBoxItem item = (ComboBoxItem) getPhysicalAddressCountryCbx().getSelectedItem();

                    // For ZA, the province combobox replaces the free-text state field and the
                    // suburb and ZIP labels get the required icon, matching the extra checks
                    // validateScreenElements makes for ZA. Any other country, or none, brings back
                    // the text field and removes the icons. The swap leaves the combobox's
                    // selection and the text field's content untouched.
                    if (item != null && COUNTRY_CODE_ZA.equals(item.getKey())) {
                        getStateCbx().setVisible(true);
                        getStateTxt().setVisible(false);
                        getZIPCodeLbl().setIcon(image);
                        getSuburbLbl().setIcon(image);
                    } else {
                        getStateCbx().setVisible(false);
                        getStateTxt().setVisible(true);
                        getZIPCodeLbl().setIcon(null);
                        getSuburbLbl().setIcon(null);
                    }
                }
            });
        }
        return physicalAddressCountryCbx;
    }

    /**
     * Suburb label
     * 
     * @return the suburb label
     */
    public SBI18NLabel getSuburbLbl() {

        if (suburbLbl == null) {
            suburbLbl = new SBI18NLabel("PAY_INIbopSuburbLbl");
        }
        return suburbLbl;
    }

    /**
     * Suburb text
     * 
     * @return the suburb text
     */
    public SBTextField getSuburbTxt() {

        if (suburbTxt == null) {
            suburbTxt = new SBTextField(35);
        }
        return suburbTxt;
    }

    /**
     * State text
     * 
     * @return the state text
     */
    public SBTextField getStateTxt() {

        if (stateTxt == null) {
            stateTxt = new SBTextField(35);
        }
        return stateTxt;
    }

    /**
     * State text
     * 
     * @return the state text
     */
    public SBTextField getPostalStateTxt() {

        if (postalStateTxt == null) {
            postalStateTxt = new SBTextField(35);
        }
        return postalStateTxt;
    }

    /**
     * City label
     * 
     * @return the city label
     */
    public SBI18NLabel getCityLbl() {

        if (bopCityLbl == null) {
            bopCityLbl = new SBI18NLabel("PAY_INIbopCityLbl");
        }
        return bopCityLbl;
    }

    /**
     * City text
     * 
     * @return the city text
     */
    public SBTextField getCityTxt() {

        if (bopCityTxt == null) {
            bopCityTxt = new SBTextField(35);
        }
        return bopCityTxt;
    }

    /**
     * BOP State label
     * 
     * @return the state label
     */
    public SBI18NLabel getStateLbl() {

        if (bopStateLbl == null) {
            bopStateLbl = new SBI18NLabel("PAY_INIbopStateLbl");
        }
        return bopStateLbl;
    }

    /**
     * BOP State combobox
     * 
     * @return the state combobox
     */
    public SBJComboBox getStateCbx() {

        if (bopStateCbx == null) {
            bopStateCbx = new SBJComboBox(true);
            UserUtilities.setSBComponetsDimension(bopStateCbx, COMPONENT_WIDTH);
        }
        return bopStateCbx;
    }

    /**
     * BOP Same check box label label
     * 
     * @return BOP Same check box label label
     */
    public SBI18NLabel getSameCheckBoxLbl() {

        if (sameCheckBoxLbl == null) {
            sameCheckBoxLbl = new SBI18NLabel("PAY_INIbopSameCheckBoxLbl");
        }
        return sameCheckBoxLbl;
    }

    /**
     * BOP Same check box
     * 
     * @return BOP Same check box
     */
    public SBI18NCheckbox getSameCheckBox() {

        if (sameCheckBox == null) {
            sameCheckBox = new SBI18NCheckbox("PAY_INIbopSameCheckBoxLbl");

            sameCheckBox.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent ev) {

                    // Runs only on a user action; the setSelected calls in setupDefaultDetails
                    // fire no action events, so loading data never shows this dialog. The warning
                    // appears only when the box has just been ticked and at least one postal field
                    // holds a value. Ticking with every postal field empty, or unticking, skips
                    // it.
                    if (sameCheckBox.isSelected() && !isAllPostalFieldsEmpty()) {
                        // A YES_NO warning dialog with no parent component. Its result decides
                        // whether the postal values are discarded.
                        int logoffOption = SBI18NDisplayDialog.showI18NWarningDialog(null, "PAY_WRNApplyPhysicalAdd", "INIwarning", JOptionPane.YES_NO_OPTION);

                        // Only an explicit Yes falls through and clears the postal values. Any
                        // other result puts the checkbox back and keeps them.
                        if (logoffOption != JOptionPane.YES_OPTION) {
                            sameCheckBox.setSelected(false);
                            return;
                        }

                        // Clearing sets the postal country combobox to index -1, which fires its
                        // listener with no selection. In the postal section that brings back the
                        // state text field and drops the required icons.
                        clearPostalAddressFields();
                    }
                    // Reached when unticking, when ticking over empty fields, and after a
                    // confirmed clear. Old error markers on the postal fields are removed, then
                    // the fields are disabled if the box is now ticked and enabled if not. For
                    // example, ticking with address 1 filled and answering Yes empties every
                    // postal field, clears their markers and disables them.
                    resetPostalAddressFields();
                    enablePostalAddressFields(!sameCheckBox.isSelected());
                }

            });
        }
        return sameCheckBox;
    }

    /**
     * BOP ZIP code label
     * 
     * @return the ZIP code label
     */
    public SBI18NLabel getZIPCodeLbl() {

        if (bopZIPCodeLbl == null) {
            bopZIPCodeLbl = new SBI18NLabel("PAY_INIbopZIPCodeLbl");
        }
        return bopZIPCodeLbl;
    }

    /**
     * BOP ZIP Code text
     * 
     * @return the ZIP Code text
     */
    public SBTextField getZIPCodeTxt() {

        if (bopZIPCodeTxt == null) {
            bopZIPCodeTxt = new SBTextField(16);
        }
        return bopZIPCodeTxt;
    }

    /**
     * Address 1 label
     * 
     * @return the address 1 label
     */
    public SBI18NLabel getPostalAddress1Lbl() {

        if (address1Lbl2 == null) {
            address1Lbl2 = new SBI18NLabel("PAY_INIbopAddress1Lbl2");
        }
        return address1Lbl2;
    }

    /**
     * Address 1 text
     * 
     * @return the address 1 text
     */
    public SBTextField getPostalAddress1Txt() {

        if (address1Txt2 == null) {
            address1Txt2 = new SBTextField(70);
        }
        return address1Txt2;
    }

    /**
     * Address 2 label
     * 
     * @return the address 2 label
     */
    public SBI18NLabel getPostalAddress2Lbl() {

        if (address2Lbl2 == null) {
            address2Lbl2 = new SBI18NLabel("PAY_INIbopAddress2Lbl2");
        }
        return address2Lbl2;
    }

    /**
     * Address 2 text
     * 
     * @return the address 2 text
     */
    public SBTextField getPostalAddress2Txt() {

        if (address2Txt2 == null) {
            address2Txt2 = new SBTextField(70);
        }
        return address2Txt2;
    }

    /**
     * Address Country label
     * 
     * @return the Address country label
     */
    public SBI18NLabel getPostalAddressCountryLbl() {

        if (postalAddressCountryLbl == null) {
            postalAddressCountryLbl = new SBI18NLabel("INIcountryRegion");
        }
        return postalAddressCountryLbl;
    }

    /**
     * Address Country combobox
     * 
     * @return the address country combobox
     */
    public SBJComboBox getPostalAddressCountryCbx() {

        // countries combobox
        if (postalAddressCountryCbx == null) {

            // Sized only with COMPONENT_WIDTH, unlike the physical combobox. As there, the
            // listener is attached after the model is filled, so filling it does not run the
            // listener.
            postalAddressCountryCbx = new SBJComboBox(true);
            UserUtilities.setSBComponetsDimension(postalAddressCountryCbx, COMPONENT_WIDTH);

            // Address country combobox
            UserUtilities.setupCountryComboBox(postalAddressCountryCbx, countryEntities);

            postalAddressCountryCbx.addItemListener(new ItemListener() {

                @Override
                public void itemStateChanged(ItemEvent evn) {

                    // Same swap as the physical listener, applied to the postal widgets. ZA shows
                    // the postal province combobox and marks the postal suburb and ZIP as
                    // required. Any other country, or no selection, shows the postal state text
                    // field and clears the icons.
                    ComboBoxItem item = (ComboBoxItem) getPostalAddressCountryCbx().getSelectedItem();

                    if (item != null && COUNTRY_CODE_ZA.equals(item.getKey())) {
                        getPostalStateCbx().setVisible(true);
                        getPostalStateTxt().setVisible(false);
                        
                        getPostalZIPCodeLbl().setIcon(image);
                        getPostalSuburbLbl().setIcon(image);
                    } else {
                        getPostalStateCbx().setVisible(false);
                        getPostalStateTxt().setVisible(true);
                        
                        getPostalZIPCodeLbl().setIcon(null);
                        getPostalSuburbLbl().setIcon(null);
                    }
                }
            });
        }
        return postalAddressCountryCbx;
    }

    /**
     * Suburb label
     * 
     * @return the suburb label
     */
    public SBI18NLabel getPostalSuburbLbl() {

        if (suburbLbl2 == null) {
            suburbLbl2 = new SBI18NLabel("PAY_INIbopSuburbLbl2");
        }
        return suburbLbl2;
    }

    /**
     * Suburb text
     * 
     * @return the suburb text
     */
    public SBTextField getPostalSuburbTxt() {

        if (suburbTxt2 == null) {
            suburbTxt2 = new SBTextField(35);
        }
        return suburbTxt2;
    }

    /**
     * City label
     * 
     * @return the city label
     */
    public SBI18NLabel getPostalCityLbl() {

        if (bopCityLbl2 == null) {
            bopCityLbl2 = new SBI18NLabel("PAY_INIbopCityLbl2");
        }
        return bopCityLbl2;
    }

    /**
     * City text
     * 
     * @return the city text
     */
    public SBTextField getPostalCityTxt() {

        if (bopCityTxt2 == null) {
            bopCityTxt2 = new SBTextField(35);
        }
        return bopCityTxt2;
    }

    /**
     * BOP State label
     * 
     * @return the postal state label
     */
    public SBI18NLabel getPostalStateLbl() {

        if (bopStateLbl2 == null) {
            bopStateLbl2 = new SBI18NLabel("PAY_INIbopStateLbl2");
        }
        return bopStateLbl2;
    }

    /**
     * BOP State combobox
     * 
     * @return the postal state combobox
     */
    public SBJComboBox getPostalStateCbx() {

        if (postalStateCbx == null) {
            postalStateCbx = new SBJComboBox(true);
            UserUtilities.setSBComponetsDimension(postalStateCbx, COMPONENT_WIDTH);
        }
        return postalStateCbx;
    }

    /**
     * Postal BOP ZIP code label
     * 
     * @return the ZIP code label
     */
    public SBI18NLabel getPostalZIPCodeLbl() {

        if (bopZIPCodeLbl2 == null) {
            bopZIPCodeLbl2 = new SBI18NLabel("PAY_INIbopZIPCodeLbl2");
        }
        return bopZIPCodeLbl2;
    }

    /**
     * Postal ZIP Code text
     * 
     * @return the ZIP Code text
     */
    public SBTextField getPostalZIPCodeTxt() {

        if (bopZIPCodeTxt2 == null) {
            bopZIPCodeTxt2 = new SBTextField(16);
        }
        return bopZIPCodeTxt2;
    }

    /**
     * Enable/Disable postal address fields
     * 
     * @param isEnable the {@link Boolean} option
     */
    private void enablePostalAddressFields(boolean isEnable) {
        // Covers both postal state widgets, so whichever one the country listener has made visible
        // follows the checkbox. Labels stay enabled. Called with false when the postal address is
        // to follow the physical one.
        getPostalAddress1Txt().setEnabled(isEnable);
        getPostalAddress2Txt().setEnabled(isEnable);
        getPostalAddressCountryCbx().setEnabled(isEnable);
        getPostalCityTxt().setEnabled(isEnable);
        getPostalStateCbx().setEnabled(isEnable);
        getPostalStateTxt().setEnabled(isEnable);
        getPostalSuburbTxt().setEnabled(isEnable);
        getPostalZIPCodeTxt().setEnabled(isEnable);
    }

    /**
     * This method is responsible for verifying if the elements typed into the GUI are valid or not.
     * 
     * @return a Collection of messages
     */
    public List<SBMessage> validateScreenElements() {

        // Builds a new list on each call, and UserUtilities adds one message for each required
        // field left empty. An empty result means every check passed. Address 2 is checked in
        // neither section.
        final List<SBMessage> messages = new ArrayList<SBMessage>();

        // Checking the physical address
        UserUtilities.addErrorToEmptyField(messages, getAddress1Txt(), new String[] { getAddress1Lbl().getText() });
        UserUtilities.addErrorToEmptyComboBox(messages, getPhysicalAddressCountryCbx(), new String[] { getPhysicalAddressCountryLbl().getText() });
        UserUtilities.addErrorToEmptyField(messages, getCityTxt(), new String[] { getCityLbl().getText() });

        // The index test comes first, so the cast and getKey run only when something is selected;
        // with index -1 the else branch requires the state text field instead. For example, with
        // ZA selected, a province chosen and the suburb filled but the ZIP empty, only the ZIP
        // error is added here. With any other country, suburb and ZIP are optional and only the
        // state text is required.
        if (getPhysicalAddressCountryCbx().getSelectedIndex() != DEFAULT_INDEX && COUNTRY_CODE_ZA.equals(((ComboBoxItem) getPhysicalAddressCountryCbx().getSelectedItem()).getKey())) {
            UserUtilities.addErrorToEmptyComboBox(messages, getStateCbx(), new String[] { getStateLbl().getText() });
            UserUtilities.addErrorToEmptyField(messages, getZIPCodeTxt(), new String[] { getZIPCodeLbl().getText() });
            UserUtilities.addErrorToEmptyField(messages, getSuburbTxt(), new String[] { getSuburbLbl().getText() });
        } else {
            UserUtilities.addErrorToEmptyField(messages, getStateTxt(), new String[] { getStateLbl().getText() });
        }

        // Check whether the same as phisical address check box was checked
        if (!sameCheckBox.isSelected()) {

            // Postal checks run only when the same-as-physical box is unticked. With the box
            // ticked, the postal section adds no messages at all.
            UserUtilities.addErrorToEmptyField(messages, getPostalAddress1Txt(), new String[] { getPostalAddress1Lbl().getText() });
            UserUtilities.addErrorToEmptyField(messages, getPostalCityTxt(), new String[] { getPostalCityLbl().getText() });
            UserUtilities.addErrorToEmptyComboBox(messages, getPostalAddressCountryCbx(), new String[] { getPostalAddressCountryLbl().getText() });

            // Checking address country combobox
            if (getPostalAddressCountryCbx().getSelectedIndex() != DEFAULT_INDEX && COUNTRY_CODE_ZA.equals(((ComboBoxItem) getPostalAddressCountryCbx().getSelectedItem()).getKey())) {
                // Same rule as the physical section: ZA requires the postal province, ZIP and
                // suburb, while any other country, or no selection, requires only the postal state
                // text.
                UserUtilities.addErrorToEmptyComboBox(messages, getPostalStateCbx(), new String[] { getPostalStateLbl().getText() });
                UserUtilities.addErrorToEmptyField(messages, getPostalZIPCodeTxt(), new String[] { getPostalZIPCodeLbl().getText() });
                UserUtilities.addErrorToEmptyField(messages, getPostalSuburbTxt(), new String[] { getPostalSuburbLbl().getText() });
            } else {
                UserUtilities.addErrorToEmptyField(messages, getPostalStateTxt(), new String[] { getPostalStateLbl().getText() });
            }
        }

        return messages;
    }

    /**
     * Resets the errors in the screen elements
     */
    public void resetErrors() {

        // Removes the error markers on all eight physical widgets, including both state widgets
        // whichever one is visible, then does the same for the postal widgets through
        // resetPostalAddressFields. No field values change.
        resetMessage();
        getAddress1Txt().resetError();
        getAddress2Txt().resetError();
        getPhysicalAddressCountryCbx().resetError();
        getSuburbTxt().resetError();
        getStateCbx().resetError();
        getCityTxt().resetError();
        getZIPCodeTxt().resetError();
        getStateTxt().resetError();

        resetPostalAddressFields();
    }

    /**
     * Reset the address details
     */
    public void reset(BOPThirdPartyTO bopThirdPartyTO) {

        // setup the default details
        setupDefaultDetails(bopThirdPartyTO);

    }

    /**
     * Clear the postal address fields
     */
    private void clearPostalAddressFields() {

        // Empties every postal value, including both state widgets, so afterwards
        // isAllPostalFieldsEmpty returns true. Selection index -1 clears each combobox.
        getPostalAddress1Txt().setText("");
        getPostalAddress2Txt().setText("");
        getPostalAddressCountryCbx().setSelectedIndex(DEFAULT_INDEX);
        getPostalCityTxt().setText("");
        getPostalStateCbx().setSelectedIndex(DEFAULT_INDEX);
        getPostalStateTxt().setText("");
        getPostalSuburbTxt().setText("");
        getPostalZIPCodeTxt().setText("");
    }

    /**
     * Reset the postal Address Fields
     */
    private void resetPostalAddressFields() {

        // Only error markers are removed here; values and enabled state stay as they are.
        getPostalAddress1Txt().resetError();
        getPostalAddress2Txt().resetError();
        getPostalAddressCountryCbx().resetError();
        getPostalSuburbTxt().resetError();
        getPostalStateCbx().resetError();
        getPostalCityTxt().resetError();
        getPostalZIPCodeTxt().resetError();
        getPostalStateTxt().resetError();
    }

    /**
     * This is a utils method for checking if all the postal address fields are empty
     * 
     * @return true/false
     */
    private boolean isAllPostalFieldsEmpty() {

        // StringUtils.isEmpty counts null and a zero-length string as empty, so a field holding
        // only spaces counts as filled and still brings up the warning. Both state widgets are
        // checked even though only one is visible, so a hidden province selection or hidden state
        // text also counts as data.
        return StringUtils.isEmpty(getPostalAddress1Txt().getText()) && StringUtils.isEmpty(getPostalAddress2Txt().getText())
                && getPostalAddressCountryCbx().getSelectedIndex() == DEFAULT_INDEX && StringUtils.isEmpty(getPostalCityTxt().getText()) && StringUtils.isEmpty(getPostalStateTxt().getText())
                && getPostalStateCbx().getSelectedIndex() == DEFAULT_INDEX && StringUtils.isEmpty(getPostalSuburbTxt().getText()) && StringUtils.isEmpty(getPostalZIPCodeTxt().getText());
    }

    /**
     * Show default address details
     * 
     * @param bopThirdPartyTO
     */
    protected void setupDefaultDetails(BOPThirdPartyTO bopThirdPartyTO) {

        // Setting up the physical address
        getAddress1Txt().setText(bopThirdPartyTO.getPhysicalAddressLine1());
        // Country is selected before the state value is written. When that selection changes, the
        // country listener has already shown the right state widget by the time it receives its
        // value.
        getAddress2Txt().setText(bopThirdPartyTO.getPhysicalAddressLine2());

        // When the stored code yields no CountryTO, the else branch below preselects the country
        // of the user's locale instead.
        CountryTO countryTO = CountryDetails.getInstance().getCountry(bopThirdPartyTO.getPhysicalAddressCountryCode());

        if (countryTO != null) {

            // Setting up the country
            getPhysicalAddressCountryCbx().setSelectedItem(new ComboBoxItem(countryTO.getCountryCode(), countryTO.getCountryName()));

            // Check whether the country code is ZA
            if (COUNTRY_CODE_ZA.equals(countryTO.getCountryCode())) {

                // For ZA, the stored subdivision is looked up in the provinces list and selected
                // in the province combobox. For other countries it goes into the state text field
                // as free text. In both cases the other state widget keeps whatever it held
                // before.
                ComboBoxItem cb = UserUtilities.getItemForKey(provinces, bopThirdPartyTO.getPhysicalAddressCountrySubDivision());
                
                getStateCbx().setSelectedItem(cb);
                
            } else {
                getStateTxt().setText(bopThirdPartyTO.getPhysicalAddressCountrySubDivision());

            }
        } else {
            // The locale's country code is matched against the combobox keys by getCountryIndex.
            // No match gives -1, which leaves no country selected. The province combobox is
            // cleared, and the stored subdivision goes into the state text field.
            String countryCode = UserSingleton.getLocale().getCountry();
            getPhysicalAddressCountryCbx().setSelectedIndex(getCountryIndex(countryCode, getPhysicalAddressCountryCbx()));
            getStateCbx().setSelectedIndex(-1);
            getStateTxt().setText(bopThirdPartyTO.getPhysicalAddressCountrySubDivision());
        }

        // Suburb, city and ZIP are filled for every country; for countries other than ZA,
        // validation only treats suburb and ZIP as optional.
        getSuburbTxt().setText(bopThirdPartyTO.getPhysicalAddressSuburb());
        getCityTxt().setText(bopThirdPartyTO.getPhysicalAddressTownName());
        getZIPCodeTxt().setText(bopThirdPartyTO.getPhysicalAddressPostalCode());

        // When the stored addresses differ, the postal fields are filled under the same country,
        // state and fallback rules as the physical ones, then the box is unticked and the fields
        // enabled. Otherwise no postal value is written: the fields keep what they already hold,
        // the box is ticked and the fields are disabled.
        if (!bopThirdPartyTO.isSameAsPhysical()) {
            // Setting up the postal address
            getPostalAddress1Txt().setText(bopThirdPartyTO.getPostalAddressLine1());
            getPostalAddress2Txt().setText(bopThirdPartyTO.getPostalAddressLine2());
            countryTO = CountryDetails.getInstance().getCountry(bopThirdPartyTO.getPostalAddressCountryCode());
            if (countryTO != null) {
                getPostalAddressCountryCbx().setSelectedItem(new ComboBoxItem(countryTO.getCountryCode(), countryTO.getCountryName()));
                if (COUNTRY_CODE_ZA.equals(countryTO.getCountryCode())) {

                    // The postal state comes from getPostalAddressState, while the physical side
                    // uses getPhysicalAddressCountrySubDivision. Both are looked up in the same
                    // provinces list when the country is ZA.
                    ComboBoxItem cb = UserUtilities.getItemForKey(provinces, bopThirdPartyTO.getPostalAddressState());
                    getPostalStateCbx().setSelectedItem(cb);
                } else {
                    getPostalStateTxt().setText(bopThirdPartyTO.getPostalAddressState());

                }
            } else {
                String countryCode = UserSingleton.getLocale().getCountry();
                // Same locale fallback as in the physical section, applied to the postal combobox.
                // The postal province is cleared and the stored state goes into the postal text
                // field.
                getPostalAddressCountryCbx().setSelectedIndex(getCountryIndex(countryCode, getPostalAddressCountryCbx()));
                getPostalStateCbx().setSelectedIndex(-1);
                getPostalStateTxt().setText(bopThirdPartyTO.getPostalAddressState());
            }

            getPostalSuburbTxt().setText(bopThirdPartyTO.getPostalAddressSuburb());
            getPostalCityTxt().setText(bopThirdPartyTO.getPostalAddressCity());
            getPostalZIPCodeTxt().setText(bopThirdPartyTO.getPostalAddressPostCode());
            // setSelected does not run the checkbox's action listener, which would otherwise set
            // the enabled state. The next line therefore sets it explicitly, and no warning dialog
            // appears.
            getSameCheckBox().setSelected(bopThirdPartyTO.isSameAsPhysical());
            enablePostalAddressFields(!bopThirdPartyTO.isSameAsPhysical());
        } else {
            getSameCheckBox().setSelected(bopThirdPartyTO.isSameAsPhysical());
            enablePostalAddressFields(!bopThirdPartyTO.isSameAsPhysical());
        }

    }

    /**
     * Scans the combobox model in order for the first item whose key equals countryCode and
     * returns its index, or -1 when none matches. For a model holding keys GB, US and ZA with code
     * ZA, the loop stops at i = 2. Each element is cast to ComboBoxItem, so the model must hold
     * only such items, and countryCode must not be null because equals is called on it.
     */
    private int getCountryIndex(String countryCode, SBJComboBox comboBox) {

        int result = -1;

        for (int i = 0; i < comboBox.getModel().getSize(); i++) {

            // Getting the country code
            ComboBoxItem cb = (ComboBoxItem) comboBox.getModel().getElementAt(i);

            // comparing the country locale with the selected
            if (countryCode.equals(cb.getKey())) {
                result = i;
                break;
            }
        }
        return result;
    }
}
