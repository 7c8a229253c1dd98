/*
 * Builds an editable Swing panel for a non-domestic beneficiary and rearranges its grid to match
 * the entity-type combo box. There are three layouts: entity, individual, and not applicable. The
 * not-applicable layout gains a province row when the selected country matches the localized
 * Canada entry. Most components are created lazily by their getters, so each field holds one
 * shared instance; the second constructor lets a caller supply several of them before the first
 * layout is built. A country listener can show or hide an add-pay-alert link by asking the
 * third-party instrument resolver about the debit account, currency, service level and beneficiary
 * country. A listener on the identification-type combo shows or hides the ID-number and
 * passport-country rows.
 */
package za.co.sb.payments.client.beneficiaries.view;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.field.StateAwareField;
import za.co.sb.core.client.components.hyperlink.SBI18NNavHyperLink;
import za.co.sb.core.client.components.label.SBHelpLabel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.textarea.SBScrollableTextArea;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.client.utils.country.CountryDetails;
import za.co.sb.core.contact.to.AddressTO;
import za.co.sb.core.reference.to.CountryTO;
import za.co.sb.payments.common.to.instruction.InstrumentTO;
import za.co.sb.payments.cva.utils.instrumentresolver.InstrumentResolverThirdParty;
import za.co.sb.payments.to.beneficiaries.BeneficiaryCRUDTO;
import za.co.sb.payments.to.instrument.InstrumentTransactionTypeTO;

/**
 * Each component field starts null and is filled on first use by its getter or by a setter, so the
 * getters and setters are the only places that decide which instance the layouts show.
 */
public class EditableNonDomesticBeneficiaryDetailPanel extends SBPanel {

    private static final String INI_BENEFICIARY_COUNTRY_REGION = "INIbeneficiaryCountryRegion";

    private static final String ADDRESS_LINE2 = "addressLine2";

    private static final String ADDRESS_LINE1 = "addressLine1";

    private final String className = EditableNonDomesticBeneficiaryDetailPanel.class.getName();

    /**
     * Logger named after this class; it is only used to note a failed help-icon load.
     */
    private final Logger log = LoggerFactory.getLoggerComponent().getLogger(className);

    private SBI18NLabel beneficiaryNamelbl = null;

    private SBTextField beneficiaryNametxt = null;

    private SBJComboBox countryCmbox = null;

    private SBJComboBox countrySubDivisionCmbox = null;

    private SBI18NLabel countrylbl = null;

    private SBI18NLabel beneficiaryCodelbl = null;

    private SBTextField beneficiaryCodetxt = null;

    private SBI18NLabel addressLine1lbl = null;

    private SBScrollableTextArea addressLine1txt = null;

    private SBI18NLabel addressLine2lbl = null;

    private SBScrollableTextArea addressLine2txt = null;

    private SBI18NTitledBorder border = null;

    private SBI18NLabel statusLbl = null;

    private SBLabel status = null;

    private SBI18NLabel referenceLbl = null;

    // Beneficiary reference field
    private SBTextField referenceTxt = null;

    /**
     * Created together with its holder panel inside getaddPayAlertLink, so it stays null until
     * that getter first runs.
     */
    protected SBI18NNavHyperLink addPayAlert = null;

    /**
     * Set by initialize; when false, no layout adds the pay-alert link or registers the country
     * item listener.
     */
    private boolean isPayAlertLink = false;

    /**
     * Kept so addCountryListener can remove this same instance before adding it again, which stops
     * repeated layout rebuilds from stacking duplicate listeners.
     */
    private ActionListener countryActionListener = null;

    /**
     * Built once by addListeners and reused for the same remove-then-add step on the country combo
     * box.
     */
    private ItemListener payAlertItemListener = null;

    /**
     * Passed as the service-level argument to checkIfPayAlertEnabledOnInstrument whenever the
     * country item listener runs.
     */
    public String normal = null;

    /**
     * Resolver, debit account and transfer currency are the remaining lookup inputs; callers must
     * set them before the country selection changes, or the pay-alert lookup receives whatever
     * they currently hold.
     */
    private InstrumentResolverThirdParty instrumentResolverThirdParty = null;

    private Long debitAccountId = null;

    private String transferCurrency = null;

    /**
     * Holder for the pay-alert hyperlink; its visibility is the only output of the pay-alert
     * check.
     */
    private SBPanel payAlertPanel = null;

    private SBLabel submissionMechanism = null;

    private SBI18NLabel submissionMechanismLbl = null;

    private SBJComboBox entityTypeCmbox = null;

    private SBI18NLabel entityTypelbl = null;

    private SBI18NLabel beneficiarySurNamelbl = null;

    private SBTextField beneficiarySurNametxt = null;

    private SBI18NLabel genderlbl = null;

    private SBJComboBox genderCmbox = null;

    private SBI18NLabel identificationTypelbl = null;

    private SBJComboBox identificationTypeCmbox = null;

    private SBI18NLabel identificationIdlbl = null;

    private SBTextField identificationIdtxt = null;

    private SBI18NLabel passportCountryLbl = null;

    private SBJComboBox passportCountryCmbox = null;

    private SBPanel addressPanel = null;

    private SBPanel statusPanel = null;

    private SBPanel entityComboWithHelpPanel = null;

    /**
     * Passport-country and identification-number wrappers are kept in fields because the
     * identification-type listener toggles them after the individual layout is built; they stay
     * null until that layout runs.
     */
    private StateAwareField passportCountryField = null;

    private StateAwareField identificationNumberField = null;

    /**
     * Province wrapper is only created by the Canada layout; reset checks it for null before
     * hiding it.
     */
    private StateAwareField beneficiaryProvinceField = null;

    /**
     * True means the next switch to the passport identification type clears the passport country
     * selection; the listener sets it false after doing so and back to true when a type with
     * neither row is chosen.
     */
    boolean check = true;

    private SBPanel selectionPnl = null;

    /**
     * Help icon image, scaled to 17 by 17 pixels in getIconLabel.
     */
    Image image;

    private SBHelpLabel iconLabel = null;

    static int selectedEntityType = 0;
    
    /**
     * Entity, individual and not-applicable codes passed to
     * EditableBeneficiaryDetailPanel.setSelectedEntityType by the three layout builders;
     * NOT_APPLICABLE also seeds selectedBeneficiaryType.
     */
    public static final int ENTITY = 1;
    
    public static final int INDIVIDUAL = 2;
    
    public static final int NOT_APPLICABLE = 0;

    protected SBPanel parentPanel = null;
    
    /**
     * Changes how initialize reads the entity-type combo index: index 0 means entity and 1 means
     * individual when true, while 0, 1 and 2 mean not applicable, entity and individual when
     * false.
     */
    protected boolean isSAOrderingaccount = false;
    
    public void setIsSAOrderingaccount(boolean isSAOrderingaccount){
        this.isSAOrderingaccount = isSAOrderingaccount;
    }
    
    public boolean getIsSAOrderingaccount(){
        return isSAOrderingaccount;
    }

    public EditableNonDomesticBeneficiaryDetailPanel(){
        // The SA flag is still false here, so the non-SA index mapping applies. A fresh entity
        // combo with no selection matches none of the three branches.
        initialize(false);
    }

    public EditableNonDomesticBeneficiaryDetailPanel(
            boolean isPayAlertLink, SBTextField beneficiaryName, SBTextField beneficiaryCode, SBJComboBox countryCmbox,
            SBScrollableTextArea addressLine1txt, SBI18NLabel statusLbl, SBLabel status, SBTextField referenceTxt,
            SBI18NLabel submissionMechanismLbl, SBLabel submissionMechanism, SBJComboBox entityComboBox) {
        // Fields are assigned before initialize so the lazy getters used while laying out return
        // the caller's components instead of creating new ones.
        setBeneficiaryCodetxt(beneficiaryCode);
        setBeneficiaryNametxt(beneficiaryName);
        setCountryCmbox(countryCmbox);
        setAddressLine1txt(addressLine1txt);
        setStatus(status);
        setStatusLbl(statusLbl);
        setSubmissionMechanismLbl(submissionMechanismLbl);
        setSubmissionMechanism(submissionMechanism);
        setReferenceTxt(referenceTxt);
        setEntityTypeCmbox(entityComboBox);
        initialize(isPayAlertLink);
    }

    public void initialize(boolean isPayAlertLink) {

        // Index mappings for the two modes. For example, with the SA flag false and index 2
        // selected, the individual layout is built; with the flag true, the same index matches
        // neither SA branch and the panel is left unchanged.
        final int SA_TYPE_ENTITY = 0;
        final int SA_TYPE_INDIVIDUAL = 1;

        final int TYPE_NotApplicable = 0;
        final int TYPE_ENTITY = 1;
        final int TYPE_INDIVIDUAL = 2;

        this.isPayAlertLink = isPayAlertLink;
        // Because the SA flag starts false, the constructors never reach this branch; it only runs
        // when initialize is called again after setIsSAOrderingaccount(true).
        if (getIsSAOrderingaccount()){
            if (getEntityTypeCmbox().getSelectedIndex() == SA_TYPE_ENTITY) {
                // Clearing all children first keeps the new grid from being appended after the old
                // one. Hiding the panel during the rebuild and then repainting and revalidating
                // makes the new layout appear in one step.
                removeAll();
                setVisible(false);
                initializeEntityComponents();
                setVisible(true);
                repaint();
                revalidate();
            }else if (getEntityTypeCmbox().getSelectedIndex() == SA_TYPE_INDIVIDUAL ) {
                removeAll();
                setVisible(false);
                initializeIndividualComponents();
                setVisible(true);
                repaint();
                revalidate();
            }
        }else{
            // An index outside 0 to 2, including -1 for no selection, matches no branch and leaves
            // the existing layout in place.
            if (getEntityTypeCmbox().getSelectedIndex() == TYPE_ENTITY) {
                removeAll();
                setVisible(false);
                initializeEntityComponents();
                setVisible(true);
                repaint();
                revalidate();
            }
            else if (getEntityTypeCmbox().getSelectedIndex() == TYPE_INDIVIDUAL) {
                removeAll();
                setVisible(false);
                initializeIndividualComponents();
                setVisible(true);
                repaint();
                revalidate();
            }
            else if (getEntityTypeCmbox().getSelectedIndex() == TYPE_NotApplicable) {
                removeAll();
                setVisible(false);
                // Compares the selected item's text with the localized gINIcanada value, ignoring
                // case; the null and -1 checks keep getSelectedItem from being dereferenced when
                // nothing is chosen.
                if (getCountryCmbox() != null && getCountryCmbox().getSelectedIndex() != -1
                        && getCountryCmbox().getSelectedItem().toString().equalsIgnoreCase(Internationalizer.getInstance().retrieveValue("gINIcanada"))) {
                    initializeNotApplicableComponentsWithCountrySubDivision();
                } else {
                    initializeNotApplicableComponents();
                }
                // The country action listener is only attached on the not-applicable path, because
                // that is the only layout whose shape depends on the country.
                addCountryListener();
                setVisible(true);
                repaint();
                revalidate();
            }            
        }
    }

    private void initializeEntityComponents() {
        // Wraps each component with a field key and a label key. The reference, pay-alert link and
        // save-as-predefine panel pass false as the third argument, while the other fields pass
        // true.
        StateAwareField entityCategory = new StateAwareField("entityCategory", getEntityTypeCmbox(), true, FillBehavior.NONE, "INIentityCategory");

        StateAwareField beneficiaryName = new StateAwareField("beneficiaryName", getBeneficiaryNametxt(), true, FillBehavior.NONE, "INIbeneficiaryName");

        StateAwareField beneficiaryCode = new StateAwareField("beneficiaryCode", getBeneficiaryCodetxt(), true, FillBehavior.NONE, "INIbeneficiaryCode");

        StateAwareField beneficiaryReference = new StateAwareField("beneficiaryReference", getReferenceTxt(), false, FillBehavior.NONE, "INIbeneficiaryReference");

        StateAwareField beneficiaryNationality = new StateAwareField("beneficiaryNationality", getCountryCmbox(), true, FillBehavior.NONE, "INIbeneficiaryNationality");

        StateAwareField payAlertLink = new StateAwareField("payAlertLink", getaddPayAlertLink(), false, FillBehavior.NONE, null);

        StateAwareField saveAsPredefine = new StateAwareField("saveAsPredefine", getSelectionPnl(), false, FillBehavior.NONE, null);
        FluentGridBagHelper helper = new FluentGridBagHelper(this);
        // Two rows: entity category, name and code, then reference and nationality. The optional
        // pay-alert link and the selection panel follow on the next row.
        helper.weightX(1.0F).weightY(1.0F)
                .add(entityCategory).add(beneficiaryName).add(beneficiaryCode).newRow()
                .add(beneficiaryReference).add(beneficiaryNationality).newRow();
        // When the link is enabled, the country item listener is also registered so the link's
        // visibility follows the chosen country.
        if (isPayAlertLink) {
            helper.add(payAlertLink);
            addListeners();
        }

        helper.add(saveAsPredefine);
        // Reports the entity layout through EditableBeneficiaryDetailPanel's static setter, so the
        // value is shared rather than held per panel.
        EditableBeneficiaryDetailPanel.setSelectedEntityType(ENTITY);
        // Installs the lazily built titled border returned by the overridden getBorder.
        setBorder(getBorder());
    }

    private void initializeIndividualComponents() {
        StateAwareField entityCategory = new StateAwareField("entityCategory", getEntityTypeCmbox(), true, FillBehavior.NONE, "INIentityCategory");

        StateAwareField beneficiaryName = new StateAwareField("beneficiaryName", getBeneficiaryNametxt(), true, FillBehavior.NONE, "INIbeneficiaryName");

        StateAwareField beneficiarySurName = new StateAwareField("beneficiarySurName", getBeneficiarySurNametxt(), true, FillBehavior.NONE, "INIBeneficiarySurname");

        StateAwareField beneficiaryCode = new StateAwareField("beneficiaryCode", getBeneficiaryCodetxt(), true, FillBehavior.NONE, "INIbeneficiaryCode");

        StateAwareField beneficiaryReference = new StateAwareField("beneficiaryReference", getReferenceTxt(), false, FillBehavior.NONE, "INIbeneficiaryReference");

        StateAwareField beneficiaryNationality = new StateAwareField("beneficiaryNationality", getCountryCmbox(), true, FillBehavior.NONE, "INIbeneficiaryNationality");

        StateAwareField gender = new StateAwareField("gender", getGenderCmbox(), true, FillBehavior.NONE, "INIgender");

        // Stored in fields rather than locals so the identification-type listener can reach them
        // later.
        this.passportCountryField = new StateAwareField("passportCountry", getPassportCountryCmbox(), true, FillBehavior.NONE, "INIpassportCountryRegion");
        StateAwareField identificationType = new StateAwareField("identificationType", getIdentificationTypeCmbox(), false, FillBehavior.NONE, "INIidentificationType");
        this.identificationNumberField = new StateAwareField("identificationNumber", getIdentificationIdtxt(), true, FillBehavior.NONE, "INIidentificationNumber");

        StateAwareField payAlertLink = new StateAwareField("payAlertLink", getaddPayAlertLink(), false, FillBehavior.NONE, null);

        StateAwareField saveAsPredefine = new StateAwareField("saveAsPredefine", getSelectionPnl(), false, FillBehavior.NONE, null);
        FluentGridBagHelper helper = new FluentGridBagHelper(this);
        // Three rows: entity category, name and surname; code, reference, nationality and gender;
        // then identification type, ID number and passport country.
        helper.weightX(1.0F).weightY(1.0F)
                .add(entityCategory).add(beneficiaryName).add(beneficiarySurName).newRow()
                .add(beneficiaryCode).add(beneficiaryReference).add(beneficiaryNationality).add(gender).newRow()
                .add(identificationType).add(this.identificationNumberField).add(this.passportCountryField).newRow();

        if (isPayAlertLink) {
            helper.add(payAlertLink);
            addListeners();
        }
        helper.add(saveAsPredefine);
        // Both identification rows start hidden; choosing an identification type makes them
        // visible through the listener built in getIdentificationTypeCmbox.
        this.passportCountryField.setVisible(false);
        this.identificationNumberField.setVisible(false);
        EditableBeneficiaryDetailPanel.setSelectedEntityType(INDIVIDUAL);
    }

    private void initializeNotApplicableComponents() {
        // Uses a panel that pairs the entity combo box with a help icon instead of the bare combo
        // box. That panel is rebuilt on every call to getEntityComboWithHelpPanel.
        StateAwareField entityCategory = new StateAwareField("entityPanel", getEntityComboWithHelpPanel(), true, FillBehavior.NONE, null);

        StateAwareField beneficiaryName = new StateAwareField("beneficiaryName", getBeneficiaryNametxt(), true, FillBehavior.NONE, "INIbeneficiaryName");

        StateAwareField beneficiaryCode = new StateAwareField("beneficiaryCode", getBeneficiaryCodetxt(), true, FillBehavior.NONE, "INIbeneficiaryCode");

        StateAwareField beneficiaryCountry = new StateAwareField("beneficiaryCountry", getCountryCmbox(), true, FillBehavior.NONE, INI_BENEFICIARY_COUNTRY_REGION);

        StateAwareField beneficiaryReference = new StateAwareField("beneficiaryReference", getReferenceTxt(), false, FillBehavior.NONE, "INIbeneficiaryReference");

        StateAwareField addressLine1 = new StateAwareField("addressLine1", getAddressLine1Txt(), true, FillBehavior.NONE, "INIaddressLine1");

        StateAwareField addressLine2 = new StateAwareField("addressLine2", getAddressLine2Txt(), false, FillBehavior.NONE, "INIaddressLine2");

        StateAwareField payAlertLink = new StateAwareField("payAlertLink", getaddPayAlertLink(), false, FillBehavior.NONE, null);

        StateAwareField saveAsPredefine = new StateAwareField("saveAsPredefine", getSelectionPnl(), false, FillBehavior.NONE, null);
        FluentGridBagHelper helper = new FluentGridBagHelper(this);
        helper.weightX(1.0F).weightY(1.0F)
                .add(entityCategory).add(beneficiaryName).add(beneficiaryCode).add(beneficiaryCountry).newRow()
                .add(addressLine1).add(addressLine2).add(beneficiaryReference).newRow();
        if (isPayAlertLink) {
            helper.add(payAlertLink);
            addListeners();
        }
        helper.add(saveAsPredefine);
        setBorder(getBorder());
        EditableBeneficiaryDetailPanel.setSelectedEntityType(NOT_APPLICABLE);
    }

    private void initializeNotApplicableComponentsWithCountrySubDivision() {
        // Same layout as initializeNotApplicableComponents except for the extra province combo at
        // the end of the second row.
        StateAwareField entityCategory = new StateAwareField("entityPanel", getEntityComboWithHelpPanel(), true, FillBehavior.NONE, null);

        StateAwareField beneficiaryName = new StateAwareField("beneficiaryName", getBeneficiaryNametxt(), true, FillBehavior.NONE, "INIbeneficiaryName");

        StateAwareField beneficiaryCode = new StateAwareField("beneficiaryCode", getBeneficiaryCodetxt(), true, FillBehavior.NONE, "INIbeneficiaryCode");

        StateAwareField beneficiaryCountry = new StateAwareField("beneficiaryCountry", getCountryCmbox(), true, FillBehavior.NONE, INI_BENEFICIARY_COUNTRY_REGION);

        StateAwareField beneficiaryReference = new StateAwareField("beneficiaryReference", getReferenceTxt(), false, FillBehavior.NONE, "INIbeneficiaryReference");

        StateAwareField addressLine1 = new StateAwareField("addressLine1", getAddressLine1Txt(), true, FillBehavior.NONE, "INIaddressLine1");

        StateAwareField addressLine2 = new StateAwareField("addressLine2", getAddressLine2Txt(), false, FillBehavior.NONE, "INIaddressLine2");

        // Kept in a field so reset can hide the province row once the country is cleared.
        this.beneficiaryProvinceField = new StateAwareField("beneficiaryProvince", getCountrySubDivisionCmbox(), true, FillBehavior.NONE, "INIstateProvince");

        StateAwareField payAlertLink = new StateAwareField("payAlertLink", getaddPayAlertLink(), false, FillBehavior.NONE, null);

        StateAwareField saveAsPredefine = new StateAwareField("saveAsPredefine", getSelectionPnl(), false, FillBehavior.NONE, null);
        FluentGridBagHelper helper = new FluentGridBagHelper(this);
        helper.weightX(1.0F).weightY(1.0F)
                .add(entityCategory).add(beneficiaryName).add(beneficiaryCode).add(beneficiaryCountry).newRow()
                .add(addressLine1).add(addressLine2).add(beneficiaryReference).add(this.beneficiaryProvinceField).newRow();
        if (isPayAlertLink) {
            helper.add(payAlertLink);
            addListeners();
        }
        helper.add(saveAsPredefine);
        setBorder(getBorder());
        EditableBeneficiaryDetailPanel.setSelectedEntityType(NOT_APPLICABLE);
    }

    /**
     * @return the border
     */
    @Override
    public SBI18NTitledBorder getBorder() {
        // Created on first call and reused afterwards, so repeated layout rebuilds reinstall the
        // same border object.
        if (this.border == null) {
            this.border = new SBI18NTitledBorder("INIbeneficiaryDetails");
        }
        return this.border;
    }

    public SBI18NLabel getBeneficiaryCodelbl() {
        if (beneficiaryCodelbl == null) {
            // Label for the code field, built with the mandatory-marker icon type; the other
            // lazily built mandatory labels below follow the same pattern.
            beneficiaryCodelbl = new SBI18NLabel("INIbeneficiaryCode", true, SBI18NLabel.ICON_MANDATORY_TYPE);
        }
        return this.beneficiaryCodelbl;
    }

    public SBTextField getBeneficiaryCodetxt() {
        if (this.beneficiaryCodetxt == null) {
            beneficiaryCodetxt = new SBTextField();
        }
        return this.beneficiaryCodetxt;
    }

    public SBI18NLabel getBeneficiaryNamelbl() {
        if (beneficiaryNamelbl == null) {
            beneficiaryNamelbl = new SBI18NLabel("INIbeneficiaryName", true, SBI18NLabel.ICON_MANDATORY_TYPE);
        }
        return this.beneficiaryNamelbl;
    }

    public SBTextField getBeneficiaryNametxt() {
        if (this.beneficiaryNametxt == null) {
            this.beneficiaryNametxt = new SBTextField(66);
        }
        return this.beneficiaryNametxt;
    }

    public SBJComboBox getCountryCmbox() {

        if (countryCmbox == null) {
            // Created empty; callers fill the country list, for example through
            // setupCountryCombox. Each item is expected to be a CountryTO, because the pay-alert
            // listener casts the selected item to that type.
            countryCmbox = new SBJComboBox(true);
            countryCmbox.setMinimumSize(new Dimension(160,22));
            countryCmbox.setPreferredSize(new Dimension(200,22));
            countryCmbox.setMaximumSize(new Dimension(200,22));
        }
        return this.countryCmbox;
    }

    public SBI18NLabel getCountrylbl() {
        if (countrylbl == null) {
            countrylbl = new SBI18NLabel(INI_BENEFICIARY_COUNTRY_REGION, true, SBI18NLabel.ICON_MANDATORY_TYPE);
        }
        return this.countrylbl;
    }

    public SBI18NLabel getAddressLine1lbl() {
        if (addressLine1lbl == null) {
            addressLine1lbl = new SBI18NLabel("INIaddressLine1", true, SBI18NLabel.ICON_MANDATORY_TYPE);
        }
        return this.addressLine1lbl;
    }

    /**
     * This getter and getAddressLine1Txt fill the same field with differently configured text
     * areas. Whichever runs first, or a supplied component, decides which configuration is used,
     * and the other getter then returns that same instance.
     */
    public SBScrollableTextArea getAddressLine1txt() {
        if (addressLine1txt == null) {
            addressLine1txt = new SBScrollableTextArea(33);
            addressLine1txt.getTextArea().setLineWrap(true);

            // Binding ENTER to the action key none stops the key from inserting a line break; long
            // text is wrapped by line wrap instead.
            KeyStroke stroke = KeyStroke.getKeyStroke("ENTER");

            addressLine1txt.getTextArea().getInputMap().put(stroke, "none");
        }
        return this.addressLine1txt;
    }

    public SBI18NLabel getAddressLine2lbl() {
        if (addressLine2lbl == null) {
            addressLine2lbl = new SBI18NLabel("INIaddressLine2");
        }
        return this.addressLine2lbl;
    }

    public SBScrollableTextArea getAddressLine2txt() {
        if (addressLine2txt == null) {
            addressLine2txt = new SBScrollableTextArea(2, 22, 33);
            addressLine2txt.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
            addressLine2txt.setSize(new Dimension(200, 40));
            addressLine2txt.setPreferredSize(new Dimension(200, 40));
            addressLine2txt.setMinimumSize(new Dimension(200, 40));
            addressLine2txt.setMaximumSize(new Dimension(200, 40));

            addressLine2txt.getTextArea().setLineWrap(true);

            KeyStroke stroke = KeyStroke.getKeyStroke("ENTER");

            addressLine2txt.getTextArea().getInputMap().put(stroke, "none");
        }
        return this.addressLine2txt;
    }

    /**
     * @return the statusLbl
     */
    public SBI18NLabel getStatusLbl() {
        // Not created lazily: status and status label stay null unless supplied through the
        // constructor or setters.
        return statusLbl;
    }

    /**
     * @return the status
     */
    public SBLabel getStatus() {
        return status;
    }

    public SBTextField getReferenceTxt() {
        // Also not created lazily; only the second constructor or setReferenceTxt provides a
        // component, and the layouts and reset use whatever this returns.
        return referenceTxt;
    }
    
    public SBI18NLabel getReferenceLabel() {
        if (referenceLbl == null) {
            // Reference label without the mandatory-marker arguments used by the other labels.
            referenceLbl = new SBI18NLabel("INIbeneficiaryReference");
        }
        return referenceLbl;
    }

    public SBJComboBox getCountrySubDivisionCmbox() {
        if (this.countrySubDivisionCmbox == null) {
            this.countrySubDivisionCmbox = new SBJComboBox();
            // Holds ten localized province entries added in a fixed order, so an index maps to the
            // same entry on every run.
            this.countrySubDivisionCmbox.addItem(Internationalizer.getInstance().retrieveValue("gINIalberta"));
            this.countrySubDivisionCmbox.addItem(Internationalizer.getInstance().retrieveValue("gINIbritishColumbia"));
            this.countrySubDivisionCmbox.addItem(Internationalizer.getInstance().retrieveValue("gINImanitoba"));
            this.countrySubDivisionCmbox.addItem(Internationalizer.getInstance().retrieveValue("gINInewBrunswick"));
            this.countrySubDivisionCmbox.addItem(Internationalizer.getInstance().retrieveValue("gINInewfoundlandAndLabrador"));
            this.countrySubDivisionCmbox.addItem(Internationalizer.getInstance().retrieveValue("gINInovaScotia"));
            this.countrySubDivisionCmbox.addItem(Internationalizer.getInstance().retrieveValue("gINIontario"));
            this.countrySubDivisionCmbox.addItem(Internationalizer.getInstance().retrieveValue("gINIprinceEdwardIsland"));
            this.countrySubDivisionCmbox.addItem(Internationalizer.getInstance().retrieveValue("gINIquebec"));
            this.countrySubDivisionCmbox.addItem(Internationalizer.getInstance().retrieveValue("gINIsaskatchewan"));
            this.countrySubDivisionCmbox.setPreferredSize(new Dimension(150, 22));
            this.countrySubDivisionCmbox.setSize(new Dimension(200, 22));
            this.countrySubDivisionCmbox.setMinimumSize(new Dimension(150, 22));
            this.countrySubDivisionCmbox.setMaximumSize(new Dimension(150, 22));
            // Starts with no selection, so the user must pick a province explicitly.
            this.countrySubDivisionCmbox.setSelectedIndex(-1);
        }
        return this.countrySubDivisionCmbox;
    }

    /**
     * @param beneficiaryCodetxt the beneficiaryCodetxt to set
     */
    public void setBeneficiaryCodetxt(SBTextField beneficiaryCodetxt) {
        this.beneficiaryCodetxt = beneficiaryCodetxt;
    }

    /**
     * @param beneficiaryNametxt the beneficiaryNametxt to set
     */
    public void setBeneficiaryNametxt(SBTextField beneficiaryNametxt) {
        this.beneficiaryNametxt = beneficiaryNametxt;
    }

    /**
     * @param countryCmbox the countryCmbox to set
     */
    public void setCountryCmbox(SBJComboBox countryCmbox) {
        this.countryCmbox = countryCmbox;
    }

    /**
     * @param textArea the addressLine1txt to set
     */
    public void setAddressLine1txt(SBScrollableTextArea textArea) {
        this.addressLine1txt = textArea;
    }

    /**
     * @param status the status to set
     */
    public void setStatus(SBLabel status) {
        this.status = status;
    }

    /**
     * @param statusLbl the statusLbl to set
     */
    public void setStatusLbl(SBI18NLabel statusLbl) {
        this.statusLbl = statusLbl;
    }

    public void setReferenceTxt(SBTextField field) {
        this.referenceTxt = field;
    }

    /**
     * @param countrySubDivisionCmbox the countrySubDivisionCmbox to set
     */
    public void setCountrySubDivisionCmbox(SBJComboBox countrySubDivisionCmbox) {
        this.countrySubDivisionCmbox = countrySubDivisionCmbox;
    }

    public void resetError() {
        // Calling each getter builds any component that does not yet exist, so error state is
        // cleared on the same instances the layouts use.
        getBeneficiaryNametxt().resetError();
        getBeneficiaryCodetxt().resetError();
        getCountryCmbox().resetError();
        getCountrySubDivisionCmbox().resetError();
        getAddressLine1txt().resetError();
        getGenderCmbox().resetError();
        getEntityTypeCmbox().resetError();
        getBeneficiarySurNametxt().resetError();
        getIdentificationIdtxt().resetError();
        getIdentificationTypeCmbox().resetError();
    }

    public void reset() {

        // Index 0 is the not-applicable entry in the non-SA mapping and the entity entry in the SA
        // mapping.
        getEntityTypeCmbox().setSelectedIndex(0);
        getBeneficiaryNametxt().setText("");
        getBeneficiaryCodetxt().setText("");
        // Clearing the country may fire the country action listener, but changeCountry does
        // nothing while the index is -1, so the layout is not rebuilt here.
        getCountryCmbox().setSelectedIndex(-1);
        getAddressLine1txt().setText("");
        getAddressLine2txt().setText("");
        getReferenceTxt().setText("");
        getGenderCmbox().setSelectedIndex(-1);
        getBeneficiarySurNametxt().setText("");
        getIdentificationTypeCmbox().setSelectedIndex(-1);
        getIdentificationIdtxt().setText("");
        getPassportCountryCmbox().setSelectedIndex(-1);
        if (isPayAlertLink) {
            getaddPayAlertLink().setVisible(false);
        }
        // The country was cleared just above, so this hides the province row whenever the Canada
        // layout has built it at least once.
        if (getCountryCmbox().getSelectedIndex() == -1 && this.beneficiaryProvinceField != null) {
            this.beneficiaryProvinceField.setVisible(false);
        }
        getCountrySubDivisionCmbox().setSelectedIndex(-1);
    }

    public AddressTO prepareAddress(AddressTO addressTo) {
        // Writes trimmed address text into the caller's object and returns that same object. Both
        // lines are taken from the getAddressLine1txt and getAddressLine2txt getters.
        addressTo.setAddressLine1(getAddressLine1txt().getText().trim());
        addressTo.setAddressLine2(getAddressLine2txt().getText().trim());

        return addressTo;
    }

    /**
     * Add the CRUD data to the screen
     *
     * @param beneficiaryCrudTo : input parameter
     */
    public void setupDefaultScreenLoad(BeneficiaryCRUDTO beneficiaryCrudTo) {
        // Each address line is copied only when both the address and that line are non-null; a
        // missing line leaves the text area's current content untouched.
        if ((beneficiaryCrudTo.getCounterPartyAddress() != null) && (beneficiaryCrudTo.getCounterPartyAddress().getAddressLine1() != null)) {
            getAddressLine1txt().setText(beneficiaryCrudTo.getCounterPartyAddress().getAddressLine1());
        }

        if ((beneficiaryCrudTo.getCounterPartyAddress() != null) && (beneficiaryCrudTo.getCounterPartyAddress().getAddressLine2() != null)) {
            getAddressLine2txt().setText(beneficiaryCrudTo.getCounterPartyAddress().getAddressLine2());
        }
    }

    /**
     * Add the listener
     */
    private void addListeners() {
        // The anonymous listener is built once and then reused, so the same instance can be
        // removed and added again on later layout rebuilds.
        if (payAlertItemListener == null) {
            payAlertItemListener = new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent itemEvent) {

                // Reads the countryCmbox field directly rather than through its getter. A change
                // of selection can deliver both a deselect and a select event, so the lookup may
                // run more than once per change.
                int selectedCountry = countryCmbox.getSelectedIndex();
                if (selectedCountry != -1) {
                    // The selected item must be a CountryTO; its country code is the last lookup
                    // argument.
                    CountryTO countryTO = (CountryTO) countryCmbox.getSelectedItem();
                    String beneficiaryCountryCode = countryTO.getCountryCode();
                    if (isPayAlertLink) {
                        // Combines the resolver, debit account, currency and service level stored
                        // on this panel with the chosen country; the panel is shown only when
                        // exactly one matching instrument has pay alerts set to Y.
                        boolean showPayAlerts = checkIfPayAlertEnabledOnInstrument(instrumentResolverThirdParty, debitAccountId, transferCurrency,
                                normal, beneficiaryCountryCode);
                        payAlertPanel.setVisible(showPayAlerts);
                    }
                }
            }
            };
        }
        // Removing before adding leaves at most one registration, even though every layout with
        // the link enabled calls this method.
        countryCmbox.removeItemListener(payAlertItemListener);
        countryCmbox.addItemListener(payAlertItemListener);
    }

    public void addCountryListener() {
        // Same create-once, remove-then-add idiom as addListeners, using an action listener
        // instead of an item listener.
        if (countryActionListener == null) {
            countryActionListener = new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent actionEvent) {
                changeCountry();
            }
            };
        }
        getCountryCmbox().removeActionListener(countryActionListener);
        getCountryCmbox().addActionListener(countryActionListener);
    }

    public void changeCountry() {

        final int TYPE_NotApplicable = 0;

        // Rebuilds only outside SA mode, with a country selected, the entity combo on not
        // applicable, and the shared selectedBeneficiaryType equal to 1. In any other state the
        // current layout stays.
        if (!getIsSAOrderingaccount()){
           if (getCountryCmbox().getSelectedIndex() != -1
                    && getEntityTypeCmbox().getSelectedIndex() == TYPE_NotApplicable 
                    && selectedBeneficiaryType == 1) {
                // Matching the localized Canada value adds the province row; any other country
                // rebuilds the layout without it.
                if (getCountryCmbox().getSelectedItem().toString().equalsIgnoreCase(Internationalizer.getInstance().retrieveValue("gINIcanada"))) {
                    removeAll();
                    setVisible(false);
                    initializeNotApplicableComponentsWithCountrySubDivision();
                    setVisible(true);
                    repaint();
                    revalidate();
                } else {
                    removeAll();
                    setVisible(false);
                    initializeNotApplicableComponents();
                    setVisible(true);
                    repaint();
                    revalidate();
                }
            } 
        }
    }

    /**
     * Check if PayAlerts are enabled on a specific instrument, and return the check result.
     *
     * @param instrumentResolver - resolver used to look up the third party transfer instruments
     * @return - true if the pay alerts are enabled on the instrument..
     */
    public boolean checkIfPayAlertEnabledOnInstrument(InstrumentResolverThirdParty instrumentResolver, Long selectedAccountId, String transferCurrency, String serviceLevel,
            String beneficiaryCountryCode) {

        // Asks the resolver for the third-party transfer instruments that match the account,
        // currency, service level and country.
        List<InstrumentTO> instruments = instrumentResolver.getListOfThirdPartyTransferInstruments(selectedAccountId, transferCurrency, serviceLevel, beneficiaryCountryCode);
        // Only an unambiguous result is examined. For example, two or zero matching instruments
        // both yield false.
        if (instruments != null && instruments.size() == 1) {
            InstrumentTO instrument = instruments.get(0);
            List<InstrumentTransactionTypeTO> instrumentTransactionTypeList = instrument.getInstrumentTransactionTypeTOs();
            // Only the first transaction type of the single instrument is consulted; later entries
            // in the list do not affect the result.
            InstrumentTransactionTypeTO instrumentTransactionType = instrumentTransactionTypeList.get(0);
            if (instrumentTransactionType != null) {
                // The pay-alert flag must be exactly Y in any letter case; null or any other value
                // falls through to false.
                if (instrumentTransactionType.getPayAlerts() != null && instrumentTransactionType.getPayAlerts().equalsIgnoreCase("Y")) {
                    return true;
                }
            }
        }
        return false;
    }

    private SBPanel getaddPayAlertLink() {
        // Built once: a panel holding the add-pay-alert hyperlink, with a localized tooltip,
        // visible at first until the country listener decides otherwise.
        if (payAlertPanel == null) {
            payAlertPanel = new SBPanel();
            addPayAlert = new SBI18NNavHyperLink("PAY_INIaddPayAlert", "AddPayAlertPopup");
            addPayAlert.setToolTipText(Internationalizer.getInstance().retrieveValue("PAY_INIpayAlertToolTip"));
            payAlertPanel.add(addPayAlert);
            payAlertPanel.setVisible(true);
        }
        return payAlertPanel;
    }

    /**
     * @return the normal
     */
    public String getNormal() {
        // Getters and setters for the service level and the other pay-alert lookup inputs only
        // store and return values; nothing here reruns the lookup when they change.
        return normal;
    }

    /**
     * @param normal the normal to set
     */
    public void setNormal(String normal) {
        this.normal = normal;
    }

    /**
     * @return the instrumentResolverThirdParty
     */
    public InstrumentResolverThirdParty getInstrumentResolverThirdParty() {
        return instrumentResolverThirdParty;
    }

    /**
     * @param instrumentResolverThirdParty the instrumentResolverThirdParty to set
     */
    public void setInstrumentResolverThirdParty(InstrumentResolverThirdParty instrumentResolverThirdParty) {
        this.instrumentResolverThirdParty = instrumentResolverThirdParty;
    }

    /**
     * @return the debitAccountId
     */
    public Long getDebitAccountId() {
        return debitAccountId;
    }

    /**
     * @param debitAccountId the debitAccountId to set
     */
    public void setDebitAccountId(Long debitAccountId) {
        this.debitAccountId = debitAccountId;
    }

    /**
     * @return the transferCurrency
     */
    public String getTransferCurrency() {
        return transferCurrency;
    }

    /**
     * @param transferCurrency the transferCurrency to set
     */
    public void setTransferCurrency(String transferCurrency) {
        this.transferCurrency = transferCurrency;
    }

    public SBLabel getSubmissionMechanism() {
        return submissionMechanism;
    }

    public void setSubmissionMechanism(SBLabel submissionMechanism) {
        this.submissionMechanism = submissionMechanism;
    }

    public SBI18NLabel getSubmissionMechanismLbl() {
        return submissionMechanismLbl;
    }

    public void setSubmissionMechanismLbl(SBI18NLabel submissionMechanismLbl) {
        this.submissionMechanismLbl = submissionMechanismLbl;
    }

    /**
     * This method holds entity combo box
     *
     * @return SBJComboBox entityTypeCmbox
     */
    public SBJComboBox getEntityTypeCmbox() {
        // Created empty when not supplied, so its items come from the caller; initialize and
        // changeCountry read its selected index according to the SA flag.
        if (entityTypeCmbox == null) {
            entityTypeCmbox = new SBJComboBox();
        }
        return entityTypeCmbox;
    }

    /**
     * @param entityTypeCmbox the entityTypeCmbox to set
     */
    public void setEntityTypeCmbox(SBJComboBox entityTypeCmbox) {
        this.entityTypeCmbox = entityTypeCmbox;
    }

    public SBHelpLabel getIconLabel() {
        if (iconLabel == null) {
            iconLabel = new SBHelpLabel();
            // Loads the help icon from the context class loader and scales it to 17 by 17 with
            // smooth scaling; an IOException is only logged at info level.
            try {
                image = ImageIO.read(Thread.currentThread().getContextClassLoader().getResource("icon/defaultHelpIcon.png"))
                        .getScaledInstance(17, 17, Image.SCALE_SMOOTH);
            } catch (IOException e) {
                log.info("IOException");
            }
            iconLabel.createToolTip();
            // The tooltip text comes from the localized not-applicable message key, and the icon
            // is added as a child label.
            iconLabel.setI18NMessage("INInotApplicableMessage");
            iconLabel.add(new JLabel(new ImageIcon(image)));
        }
        return iconLabel;
    }

    /**
     * This method holds entity type combo box label
     *
     * @return SBI18NLabel entityTypeLbl
     */
    public SBI18NLabel getEntityTypelbl() {
        if (entityTypelbl == null) {
            entityTypelbl = new SBI18NLabel("INIentityCategory", true, SBI18NLabel.ICON_MANDATORY_TYPE);
        }
        return entityTypelbl;
    }

    public SBI18NLabel getBeneficiarySurNamelbl() {
        if (beneficiarySurNamelbl == null) {
            beneficiarySurNamelbl = new SBI18NLabel("INIsurName", true, SBI18NLabel.ICON_MANDATORY_TYPE);
        }
        return this.beneficiarySurNamelbl;
    }

    public SBTextField getBeneficiarySurNametxt() {
        if (this.beneficiarySurNametxt == null) {
            beneficiarySurNametxt = new SBTextField("beneficiarySurnameTxtField");
            // Fixed widths keep the surname field the same size as the other text fields; input is
            // capped at 35 characters.
            beneficiarySurNametxt.setMinimumSize(new Dimension(160, 22));
            beneficiarySurNametxt.setPreferredSize(new Dimension(200, 22));
            beneficiarySurNametxt.setMaximumSize(new Dimension(200, 22));
            beneficiarySurNametxt.setMaxLength(35);
        }
        return this.beneficiarySurNametxt;
    }

    public SBI18NLabel getGenderlbl() {
        if (genderlbl == null) {
            genderlbl = new SBI18NLabel("INIgender", true, SBI18NLabel.ICON_MANDATORY_TYPE);
        }
        return this.genderlbl;
    }

    public SBJComboBox getGenderCmbox() {
        if (genderCmbox == null) {
            genderCmbox = new SBJComboBox();
            // Two localized entries, female at index 0 and male at index 1, with no selection at
            // first.
            genderCmbox.addItem(Internationalizer.getInstance().retrieveValue("INIfemale"));
            genderCmbox.addItem(Internationalizer.getInstance().retrieveValue("INImale"));
            genderCmbox.setSize(new Dimension(100, 22));
            genderCmbox.setMinimumSize(new Dimension(100, 22));
            genderCmbox.setPreferredSize(new Dimension(100, 22));
            genderCmbox.setMaximumSize(new Dimension(100, 22));
            genderCmbox.setSelectedIndex(-1);
        }
        return this.genderCmbox;
    }

    public SBScrollableTextArea getAddressLine1Txt() {
        if (addressLine1txt == null) {
            addressLine1txt = new SBScrollableTextArea(2, 22, 70);
            addressLine1txt.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
            addressLine1txt.setSize(new Dimension(200, 40));
            addressLine1txt.setPreferredSize(new Dimension(200, 40));
            addressLine1txt.setMinimumSize(new Dimension(160, 40));
            addressLine1txt.setMaximumSize(new Dimension(200, 40));
            addressLine1txt.getTextArea().setLineWrap(true);
            KeyStroke keyStrke = KeyStroke.getKeyStroke("ENTER");
            addressLine1txt.getTextArea().getInputMap().put(keyStrke, "none");

        }
        return this.addressLine1txt;
    }

    public SBScrollableTextArea getAddressLine2Txt() {
        if (addressLine2txt == null) {
            addressLine2txt = new SBScrollableTextArea(2, 22, 70);
            addressLine2txt.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
            addressLine2txt.setSize(new Dimension(200, 40));
            addressLine2txt.setPreferredSize(new Dimension(200, 40));
            addressLine2txt.setMinimumSize(new Dimension(160, 40));
            addressLine2txt.setMaximumSize(new Dimension(200, 40));
            addressLine2txt.getTextArea().setLineWrap(true);

            KeyStroke keyStrke = KeyStroke.getKeyStroke("ENTER");
            addressLine2txt.getTextArea().getInputMap().put(keyStrke, "none");
        }
        return this.addressLine2txt;
    }

    public SBI18NLabel getIdentificationTypelbl() {
        if (identificationTypelbl == null) {
            identificationTypelbl = new SBI18NLabel("INIidentificationType", true, SBI18NLabel.ICON_MANDATORY_TYPE);
        }
        return this.identificationTypelbl;
    }

    public SBJComboBox getIdentificationTypeCmbox() {
        if (this.identificationTypeCmbox == null) {
            this.identificationTypeCmbox = new SBJComboBox();
            // Index 0 is a blank entry, 1 the SA identification number and 2 the passport number.
            // The listener compares the index against constants from
            // EditableBeneficiaryDetailPanel, and any index matching neither constant takes the
            // hide-everything branch.
            this.identificationTypeCmbox.addItem("");
            this.identificationTypeCmbox.addItem(Internationalizer.getInstance().retrieveValue("INIsaIdentificationNumber"));
            this.identificationTypeCmbox.addItem(Internationalizer.getInstance().retrieveValue("INIpassportNumber"));
            this.identificationTypeCmbox.setMinimumSize(new Dimension(160, 22));
            this.identificationTypeCmbox.setPreferredSize(new Dimension(200, 22));
            this.identificationTypeCmbox.setMaximumSize(new Dimension(200, 22));
            this.identificationTypeCmbox.setSelectedIndex(-1);
            // Added only when the combo box is first created, so the listener is registered once
            // per instance.
            this.identificationTypeCmbox.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent event) {
                    // Passport type shows both the ID-number and passport-country rows. The
                    // passport field is null-checked because the individual layout may not have
                    // been built yet.
                    if (identificationTypeCmbox.getSelectedIndex() == EditableBeneficiaryDetailPanel.PASSPORT_COUNTRY) {
                        getPassportCountryLbl().setVisible(true);
                        getPassportCountryCmbox().setVisible(true);
                        getIdentificationIdlbl().setVisible(true);
                        getIdentificationIdtxt().setVisible(true);
                        identificationNumberField.setVisible(true);
                        if (EditableNonDomesticBeneficiaryDetailPanel.this.passportCountryField != null) {
                            EditableNonDomesticBeneficiaryDetailPanel.this.passportCountryField.setVisible(true);
                        }
                        // Clears the passport country only on the first entry after check was
                        // reset. For example, blank, then passport clears it; passport, then ID
                        // number, then passport keeps it, because only the else branch sets check
                        // back to true.
                        if (check) {
                            check = false;
                            getPassportCountryCmbox().setSelectedIndex(-1);
                        }
                    } else if (identificationTypeCmbox.getSelectedIndex() == EditableBeneficiaryDetailPanel.IDENTIFICATION_NUMBER) {
                        // ID-number type hides the passport row and shows the ID-number row.
                        getPassportCountryLbl().setVisible(false);
                        getPassportCountryCmbox().setVisible(false);
                        EditableNonDomesticBeneficiaryDetailPanel.this.passportCountryField.setVisible(false);
                        getIdentificationIdlbl().setVisible(true);
                        getIdentificationIdtxt().setVisible(true);
                        identificationNumberField.setVisible(true);
                    } else {
                        // Any other selection, including the blank entry, hides both rows and
                        // re-arms the passport-country clearing.
                        check = true;
                        getPassportCountryCmbox().setVisible(false);
                        getPassportCountryLbl().setVisible(false);
                        getIdentificationIdlbl().setVisible(false);
                        getIdentificationIdtxt().setVisible(false);
                        disableIdentificationNumberField();
                        disablePassportCountryField();
                    }
                }

                private void disablePassportCountryField() {
                    // Null checks let this run before the individual layout has created the
                    // wrapped fields.
                    if (EditableNonDomesticBeneficiaryDetailPanel.this.passportCountryField != null) {
                        EditableNonDomesticBeneficiaryDetailPanel.this.passportCountryField.setVisible(false);
                    }
                }

                private void disableIdentificationNumberField() {
                    if (identificationNumberField != null) {
                        identificationNumberField.setVisible(false);
                    }
                }
            });
        }

        return this.identificationTypeCmbox;
    }

    public SBI18NLabel getIdentificationIdlbl() {
        if (identificationIdlbl == null) {
            identificationIdlbl = new SBI18NLabel("INIidentificationNumber", true, SBI18NLabel.ICON_MANDATORY_TYPE);
            // The label and text field start hidden and become visible only through the
            // identification-type listener.
            identificationIdlbl.setVisible(false);
        }
        return this.identificationIdlbl;
    }

    public SBTextField getIdentificationIdtxt() {
        if (this.identificationIdtxt == null) {
            identificationIdtxt = new SBTextField("IdentificationText");
            identificationIdtxt.setMinimumSize(new Dimension(160, 22));
            identificationIdtxt.setPreferredSize(new Dimension(200, 22));
            identificationIdtxt.setMaximumSize(new Dimension(200, 22));
            // Hidden at creation to match its label until an identification type is chosen.
            identificationIdtxt.setVisible(false);
        }
        return this.identificationIdtxt;
    }

    public SBI18NLabel getPassportCountryLbl() {
        if (passportCountryLbl == null) {
            passportCountryLbl = new SBI18NLabel("INIpassportCountryRegion", true, SBI18NLabel.ICON_MANDATORY_TYPE);
        }
        return this.passportCountryLbl;
    }

    public SBJComboBox getPassportCountryCmbox() {
        if (this.passportCountryCmbox == null) {
            // The field is assigned before setupCountryCombox is called, so the nested
            // getPassportCountryCmbox call returns this instance instead of recursing.
            this.passportCountryCmbox = new SBJComboBox(true);
            this.passportCountryCmbox.setMinimumSize(new Dimension(160, 22));
            this.passportCountryCmbox.setPreferredSize(new Dimension(200, 22));
            this.passportCountryCmbox.setMaximumSize(new Dimension(200, 22));
            // Filled once from the shared country list and left with no selection.
            setupCountryCombox(CountryDetails.getInstance().getCountryList(), getPassportCountryCmbox());
        }
        return this.passportCountryCmbox;
    }

    public SBPanel getEntityComboWithHelpPanel() {
        // Builds a new panel on every call and replaces the field. Adding the shared entity combo
        // box to the new panel moves it out of any earlier parent, as Swing allows only one parent
        // per component.
        entityComboWithHelpPanel = new SBPanel();
        StateAwareField entityCategory = new StateAwareField("entityCategory", getEntityTypeCmbox(), true, FillBehavior.NONE, "INIentityCategory");
        StateAwareField iconLabel = new StateAwareField("iconLable", getIconLabel(), false, FillBehavior.NONE, null);
        FluentGridBagHelper helper = new FluentGridBagHelper(entityComboWithHelpPanel);
        // The help icon is placed after the combo box with a 25-pixel top inset.
        helper.add(entityCategory).insetTop(25).add(iconLabel);
        return entityComboWithHelpPanel;
    }

    public SBPanel getAddressPanel() {
        // Lazily builds a titled, etched-border panel holding both address text areas from the Txt
        // getters.
        if (addressPanel == null) {
            addressPanel = new SBPanel();
            addressPanel.setBorder(new SBI18NTitledBorder(BorderFactory.createEtchedBorder(), "INIaddress"));
            StateAwareField addressLine1 = new StateAwareField("addressLine1", getAddressLine1Txt(), false, FillBehavior.NONE, "INIaddressLine1");

            StateAwareField addressLine2 = new StateAwareField("addressLine2", getAddressLine2Txt(), false, FillBehavior.NONE, "INIaddressLine2");
            FluentGridBagHelper helper = new FluentGridBagHelper(addressPanel);
            helper.weightX(1.0F).weightY(1.0F)
                    .add(addressLine1).add(addressLine2);
        }
        return addressPanel;
    }

    public SBPanel getStatusPanel() {
        // Lazily built; it wraps whatever status and submission-mechanism labels were supplied,
        // under their localized titles.
        if (statusPanel == null) {
            statusPanel = new SBPanel();
            StateAwareField status = new StateAwareField("status", getStatus(), false, FillBehavior.NONE, "INIstatus");
            StateAwareField submissionMechnasim = new StateAwareField("submissionMechnasim", getSubmissionMechanism(), false, FillBehavior.NONE, "PAY_INIsubmissionMech");
            FluentGridBagHelper helper = new FluentGridBagHelper(statusPanel);
            helper.weightX(1.0F).weightY(1.0F)
                    .add(status).add(submissionMechnasim);
        }
        return statusPanel;
    }

    public void setupCountryCombox(Collection<CountryTO> countryTOList, SBJComboBox countryCmbox) {
        // Fills only an empty combo box, so repeated calls do not duplicate entries. An empty
        // collection adds nothing, and the selection is still cleared.
        if (countryCmbox.getItemCount() <= 0) {
            Iterator<CountryTO> iter = countryTOList.iterator();
            while (iter.hasNext()) {
                countryCmbox.addItem(iter.next());
            }
            countryCmbox.setSelectedIndex(-1);
        }
    }

    public SBPanel getSelectionPnl() {
        if (selectionPnl == null) {
            // Built once: a grid-bag panel holding one left-aligned flow panel anchored north-west
            // that stretches horizontally.
            selectionPnl = new SBPanel();
            selectionPnl.setLayout(new GridBagLayout());
            GridBagConstraints gc1 = new GridBagConstraints(0, 0, 1, 1,
                    1.0d, 0.0d, GridBagConstraints.NORTHWEST,
                    GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
            // The holder is not kept in a field, so it can only be reached through the selection
            // panel's children.
            SBPanel holderPnl = new SBPanel();
            holderPnl.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
            selectionPnl.add(holderPnl, gc1);
        }
        return selectionPnl;
    }

    /**
     * Static, so its value is shared by every instance. changeCountry rebuilds the layout only
     * while it equals 1, and it starts at NOT_APPLICABLE.
     */
    static int selectedBeneficiaryType = NOT_APPLICABLE;

    /**
     * Writes the shared beneficiary type that gates changeCountry for all panels at once.
     */
    public static void setSelectedType(int type) {
        selectedBeneficiaryType = type;
    }

    public static int getSelectedType() {
        return selectedBeneficiaryType;
    }
}
