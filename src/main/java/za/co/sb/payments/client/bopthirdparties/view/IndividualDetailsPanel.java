/*
 * Swing form for entering and editing an individual third party's details. It covers name,
 * surname, gender, date of birth, tax, VAT and customs numbers, and an identification type with
 * its number, plus an issuing country for passports only. The getters build components lazily, and
 * the constructor lays them out once on a four-column grid. Data comes in from a BOPThirdPartyTO
 * through reset or fetchData, is checked by validatePanelElements, and goes out into a
 * BOPThirdPartyCRUDTO through setupBOPThirdPartyCRUDTO, which expects validation to have passed
 * first. The identification type combo's listener shows or hides the passport country pair, so the
 * loaders set the type before the country.
 */
package za.co.sb.payments.client.bopthirdparties.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultComboBoxModel;

import za.co.sb.core.client.components.calendar.SBCalendarTextField;
import za.co.sb.core.client.components.calendar.SBDateFormattedField;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.coreexceptions.TanzaniteBusinessException;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.client.logging.util.CommonLogUtil;
import za.co.sb.core.client.utils.country.CountryDetails;
import za.co.sb.core.client.utils.timezone.DateConverter2;
import za.co.sb.core.client.utils.timezone.SBTimeZones;
import za.co.sb.core.reference.to.CountryTO;
import za.co.sb.payments.bopthirdpartyservice.to.BOPThirdPartyCRUDTO;
import za.co.sb.payments.bopthirdpartyservice.to.BOPThirdPartyTO;
import za.co.sb.payments.client.bopthirdparties.model.BopThirdPartyDetails;
import za.co.sb.payments.client.bopthirdparties.utils.UserUtilities;
import za.co.sb.payments.common.client.bopthirdparties.model.ComboBoxItem;
import za.co.sb.payments.common.client.bopthirdparties.model.IdentificationTypeItem;
import za.co.sb.platform.common.directory.IdentificationType;

/**
 * Panel housing individual third party details
 */
public class IndividualDetailsPanel extends SBPanel implements BopThirdPartyDetails {

    private static final long serialVersionUID = 5602095315425383732L;
    /**
     * Message key for a passport chosen without an issuing country; it is added to the returned
     * list and also set on the country combo.
     */
    private static final String ERR_MANDATORY_PASSPORT_COUNTRY = "ERRmandatoryPassportCountry";
    /**
     * Message key used both for a malformed date of birth and for one that is not in the past;
     * both pass the localized field name and the field's date pattern as arguments.
     */
    private static final String ERR_INVALID_DATE = "ERRBOPThirdPartyInvalidDateFormat";

    private SBI18NLabel entityStatusLbl;
    private SBJComboBox individualCategoryCbx;

    private SBTextField thirdPartyNameTxt;
    private SBI18NLabel thirdPartyNameLbl;

    private SBI18NLabel taxNumberLbl;
    private SBTextField taxNumberTxt;
    private SBI18NLabel vatNumberLbl;
    private SBTextField vatNumberTxt;
    private SBI18NLabel customsClientNumberLbl;
    private SBTextField customsClientNumberTxt;

    private SBI18NLabel bopThirdPartySurnameLbl;
    private SBTextField bopThirdPartySurnameTxt;

    private SBI18NLabel bopGenderLbl;
    private SBJComboBox bopGenderCbx;

    private SBI18NLabel bopDateOfBirthLbl;
    private SBCalendarTextField bopDateOfBirth;

    private SBI18NLabel bopPassportCountryLbl;
    private SBJComboBox bopPassportCountryCbx;


    private SBI18NLabel bopIdentificationTypeLbl;
    private SBTextField bopIdentificationNumberTxt;
    private SBJComboBox bopIdentificationTypeCbx;
    private SBI18NLabel bopIdentificationNumberLbl;

    /**
     * Country items with two uses: they fill the passport country combo and are searched by
     * getKeyFromValue when a stored passport country code is reloaded. The list must be assigned
     * before the passport combo is first built.
     */
    private List<ComboBoxItem> countries;

    /**
     * Gender codes. Each one is also the tail of its i18n label key, so M is shown with the text
     * for PAY_INIbopGenderM.
     */
    public static final String MALE = "M";
    public static final String FEMALE = "F";

    /**
     * The order here fixes the order of the identification type combo entries: identification
     * number, passport, temporary resident permit. Element i of items always wraps element i of
     * this array.
     */
    private IdentificationType[] identificationTypes = {IdentificationType.IDENTIFICATION_NUMBER,
        IdentificationType.PASSPORT, IdentificationType.TEMPORARY_RESIDENT_PERMIT};
    /**
     * Filled in the constructor before initialize runs, because the identification type combo
     * takes its model from this array when it is first created.
     */
    private IdentificationTypeItem[] items;

    /**
     * Used only to record date parsing failures from validation and from building the CRUD object.
     */
    private Logger log = LoggerFactory.getLoggerComponent().getLogger(IndividualDetailsPanel.class.getName());

    /**
     * Constructor - create class for inserting, setting and retrieving third
     * party details
     *
     * @param countries
     */
    public IndividualDetailsPanel(List<ComboBoxItem> countries) {
        super();
        // Must be stored before initialize, which builds the passport country combo from this
        // list.
        this.countries = countries;
        // The items must exist before initialize, because getIdentificationTypeCbx is called
        // during layout and uses them as its model. The loop pairs each type with its translated
        // display text.
        items = new IdentificationTypeItem[identificationTypes.length];
        for (int i = 0; i < items.length; i++) {
            items[i] = createIdentificationTypeItem(identificationTypes[i]);
        }
        initialize();
    }

    /**
     * This method initializes this
     */
    private void initialize() {

        // Four-column grid in which each field takes a label row with its input on the row below.
        // Labels sit on rows 0, 2 and 4, and inputs on rows 1, 3 and 5.
        this.setLayout(new GridBagLayout());

        // Arguments are gridx, gridy, gridwidth, gridheight, weightx, weighty, anchor, fill,
        // insets, ipadx, ipady. Every cell uses weightx 0.25, so extra width is shared equally
        // among the four columns.
        GridBagConstraints gbc = new GridBagConstraints(0, 0, 1, 1, 0.25, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, BOPThirdPartyCreatePanel.labelInsets, 0, 0);
        this.add(getEntityStatusLbl(), gbc);

        gbc = new GridBagConstraints(0, 1, 1, 1, 0.25, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, BOPThirdPartyCreatePanel.textFieldInsets, 0, 0);
        this.add(getIndividualCategoryCbx(), gbc);

        /*Third Party Name*/
        gbc = new GridBagConstraints(1, 0, 1, 1, 0.25, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, BOPThirdPartyCreatePanel.labelInsets, 0, 0);
        this.add(getThirdPartyNameLbl(), gbc);
        gbc = new GridBagConstraints(1, 1, 1, 1, 0.25, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, BOPThirdPartyCreatePanel.textFieldInsets, 0, 0);
        this.add(getThirdPartyNameTxt(), gbc);

        /*Third Party Surname*/
        gbc = new GridBagConstraints(2, 0, 1, 1, 0.25, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, BOPThirdPartyCreatePanel.labelInsets, 0, 0);
        this.add(getBopThirdPartySurnameLbl(), gbc);

        gbc = new GridBagConstraints(2, 1, 1, 1, 0.25, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, BOPThirdPartyCreatePanel.textFieldInsets, 0, 0);
        this.add(getBopThirdPartySurnameTxt(), gbc);

        /*Gender*/
        gbc = new GridBagConstraints(0, 2, 1, 1, 0.25, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, BOPThirdPartyCreatePanel.labelInsets, 0, 0);
        this.add(getBopGenderLbl(), gbc);

        gbc = new GridBagConstraints(0, 3, 1, 1, 0.25, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, BOPThirdPartyCreatePanel.textFieldInsets, 0, 0);
        this.add(getBopGenderCbx(), gbc);

        /*DATE OF BIRTH*/
        gbc = new GridBagConstraints(1, 2, 1, 1, 0.25, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, BOPThirdPartyCreatePanel.labelInsets, 0, 0);
        this.add(getBopDateOfBirthLbl(), gbc);

        gbc = new GridBagConstraints(1, 3, 1, 1, 0.25, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, BOPThirdPartyCreatePanel.textFieldInsets, 0, 0);
        this.add(getBopDateOfBirthDate(), gbc);

        /*Tax Number*/
        gbc = new GridBagConstraints(2, 2, 1, 1, 0.25, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, BOPThirdPartyCreatePanel.labelInsets, 0, 0);
        this.add(getTaxNumberLbl(), gbc);

        gbc = new GridBagConstraints(2, 3, 1, 1, 0.25, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, BOPThirdPartyCreatePanel.textFieldInsets, 0, 0);
        this.add(getTaxNumberTxt(), gbc);

        /*Vat Number*/
        gbc = new GridBagConstraints(3, 2, 1, 1, 0.25, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, BOPThirdPartyCreatePanel.labelInsets, 0, 0);
        this.add(getVatNumberLbl(), gbc);

        gbc = new GridBagConstraints(3, 3, 1, 1, 0.25, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, BOPThirdPartyCreatePanel.textFieldInsets, 0, 0);
        this.add(getVatNumberTxt(), gbc);

        /*Customs Client Number*/
        gbc = new GridBagConstraints(0, 4, 1, 1, 0.25, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, BOPThirdPartyCreatePanel.labelInsets, 0, 0);
        this.add(getCustomsClientNumberLbl(), gbc);

        gbc = new GridBagConstraints(0, 5, 1, 1, 0.25, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, BOPThirdPartyCreatePanel.textFieldInsets, 0, 0);
        this.add(getCustomsClientNumberTxt(), gbc);

        /*ID Type*/
        gbc = new GridBagConstraints(1, 4, 1, 1, 0.25, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, BOPThirdPartyCreatePanel.labelInsets, 0, 0);
        this.add(getBopIdentificationTypeLbl(), gbc);

        gbc = new GridBagConstraints(1, 5, 1, 1, 0.25, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, BOPThirdPartyCreatePanel.textFieldInsets, 0, 0);
        this.add(getIdentificationTypeCbx(), gbc);

        /*ID Number*/
        gbc = new GridBagConstraints(2, 4, 1, 1, 0.25, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, BOPThirdPartyCreatePanel.labelInsets, 0, 0);
        this.add(getBopIdentificationNumberLbl(), gbc);

        gbc = new GridBagConstraints(2, 5, 1, 1, 0.25, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, BOPThirdPartyCreatePanel.textFieldInsets, 0, 0);
        this.add(getBopIdentificationNumberTxt(), gbc);

        // Passport country takes column 3 of rows 4 and 5, next to the identification number.
        gbc = new GridBagConstraints(3, 4, 1, 1, 0.25, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, BOPThirdPartyCreatePanel.labelInsets, 0, 0);
        this.add(getBopPassportCountryLbl(), gbc);

        gbc = new GridBagConstraints(3, 5, 1, 1, 0.25, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, BOPThirdPartyCreatePanel.textFieldInsets, 0, 0);
        this.add(getBopPassportCountryCbx(), gbc);

        // The pair starts hidden, and GridBagLayout gives invisible components no space. The
        // identification type listener shows the pair only while passport is selected.
        this.getBopPassportCountryLbl().setVisible(false);
        this.getBopPassportCountryCbx().setVisible(false);
    }

    /**
     * Like every component getter here, this builds its component on the first call, fixes the
     * width at 150 through UserUtilities, and returns the same instance afterwards. Callers can
     * therefore use the getters freely without creating duplicates.
     */
    public SBI18NLabel getEntityStatusLbl() {
        if (entityStatusLbl == null) {
            entityStatusLbl = new SBI18NLabel("PAY_INIbopEntityCategory");
            UserUtilities.setSBComponetsDimension(entityStatusLbl, 150);
        }
        return entityStatusLbl;
    }

    public SBJComboBox getIndividualCategoryCbx() {
        if (individualCategoryCbx == null) {
            individualCategoryCbx = new SBJComboBox();
            UserUtilities.setSBComponetsDimension(individualCategoryCbx, 150);
        }
        return individualCategoryCbx;
    }

    /**
     * Third Party Name label
     *
     * @return
     */
    public SBI18NLabel getThirdPartyNameLbl() {
        if (thirdPartyNameLbl == null) {
            thirdPartyNameLbl = new SBI18NLabel("PAY_INIbopThirdPartyName");
            UserUtilities.setSBComponetsDimension(thirdPartyNameLbl, 150);
        }
        return thirdPartyNameLbl;
    }

    /**
     * BOP Third Party Name Text Field
     *
     * @return
     */
    public SBTextField getThirdPartyNameTxt() {
        if (thirdPartyNameTxt == null) {
            thirdPartyNameTxt = new SBTextField(35);
            UserUtilities.setSBComponetsDimension(thirdPartyNameTxt, 150);
        }
        return thirdPartyNameTxt;
    }

    /**
     * BOP third party surname label
     *
     * @return
     */
    public SBI18NLabel getBopThirdPartySurnameLbl() {
        if (bopThirdPartySurnameLbl == null) {
            bopThirdPartySurnameLbl = new SBI18NLabel("PAY_INIbopThirdPartySurname");
            UserUtilities.setSBComponetsDimension(bopThirdPartySurnameLbl, 150);
        }
        return bopThirdPartySurnameLbl;
    }

    /**
     * BOP Third Party Surname Text Field
     *
     * @return
     */
    public SBTextField getBopThirdPartySurnameTxt() {
        if (bopThirdPartySurnameTxt == null) {
            bopThirdPartySurnameTxt = new SBTextField(35);
            UserUtilities.setSBComponetsDimension(bopThirdPartySurnameTxt, 150);
        }
        return bopThirdPartySurnameTxt;
    }

    /**
     * Tax number label
     *
     * @return
     */
    public SBI18NLabel getTaxNumberLbl() {
        if (taxNumberLbl == null) {
            taxNumberLbl = new SBI18NLabel("PAY_INIbopTaxNumber");
            UserUtilities.setSBComponetsDimension(taxNumberLbl, 150);
        }
        return taxNumberLbl;
    }

    /**
     * Tax Number text field
     *
     * @return
     */
    public SBTextField getTaxNumberTxt() {
        if (taxNumberTxt == null) {
            taxNumberTxt = new SBTextField(20);
            UserUtilities.setSBComponetsDimension(taxNumberTxt, 150);
        }
        return taxNumberTxt;
    }

    /**
     * Vat Number label
     *
     * @return
     */
    public SBI18NLabel getVatNumberLbl() {
        if (vatNumberLbl == null) {
            vatNumberLbl = new SBI18NLabel("PAY_INIbopVatNumber");
            UserUtilities.setSBComponetsDimension(vatNumberLbl, 150);
        }
        return vatNumberLbl;
    }

    /**
     * Vat Number Text Field
     *
     * @return
     */
    public SBTextField getVatNumberTxt() {
        if (vatNumberTxt == null) {
            vatNumberTxt = new SBTextField(35);
            UserUtilities.setSBComponetsDimension(vatNumberTxt, 150);
        }
        return vatNumberTxt;
    }

    /**
     * Customs client number label
     *
     * @return
     */
    public SBI18NLabel getCustomsClientNumberLbl() {
        if (customsClientNumberLbl == null) {
            customsClientNumberLbl = new SBI18NLabel("PAY_INIbopCustomsClientNumber");
            UserUtilities.setSBComponetsDimension(customsClientNumberLbl, 150);
        }
        return customsClientNumberLbl;
    }

    /**
     * Customs client number text field
     *
     * @return
     */
    public SBTextField getCustomsClientNumberTxt() {
        if (customsClientNumberTxt == null) {
            customsClientNumberTxt = new SBTextField(15);
            UserUtilities.setSBComponetsDimension(customsClientNumberTxt, 150);
        }
        return customsClientNumberTxt;
    }

    /**
     * Gender Label
     *
     * @return
     */
    public SBI18NLabel getBopGenderLbl() {
        if (bopGenderLbl == null) {
            bopGenderLbl = new SBI18NLabel("PAY_INIbopGenderLbl");
            UserUtilities.setSBComponetsDimension(bopGenderLbl, 150);
        }
        return bopGenderLbl;
    }

    /**
     * Holds female then male and starts with nothing selected (index -1), so the empty-combo check
     * in validatePanelElements reports a gender the user never picked.
     */
    public SBJComboBox getBopGenderCbx() {
        if (bopGenderCbx == null) {
            bopGenderCbx = new SBJComboBox();
            UserUtilities.setSBComponetsDimension(bopGenderCbx, 150);

            ComboBoxItem[] entities = new ComboBoxItem[]{createGenderItem(FEMALE), createGenderItem(MALE)};
            bopGenderCbx.setModel(new DefaultComboBoxModel<>(entities));
            bopGenderCbx.setSelectedIndex(-1);
        }
        return bopGenderCbx;
    }

    public SBI18NLabel getBopDateOfBirthLbl() {
        if (bopDateOfBirthLbl == null) {
            bopDateOfBirthLbl = new SBI18NLabel("PAY_INIbopDateOfBirthLbl");
            UserUtilities.setSBComponetsDimension(bopDateOfBirthLbl, 150);
        }
        return bopDateOfBirthLbl;
    }

    /**
     * Date field tied to the server time zone, the same zone validatePanelElements uses to read
     * the current time when it checks the birth date.
     */
    public SBCalendarTextField getBopDateOfBirthDate() {
        if (bopDateOfBirth == null) {
            bopDateOfBirth = new SBCalendarTextField(SBTimeZones.SERVER);
            UserUtilities.setSBComponetsDimension(bopDateOfBirth, 150);
        }
        return bopDateOfBirth;
    }

    public SBI18NLabel getBopIdentificationTypeLbl() {
        if (bopIdentificationTypeLbl == null) {
            bopIdentificationTypeLbl = new SBI18NLabel("PAY_INIbopIdentificationTypeLbl");
            UserUtilities.setSBComponetsDimension(bopIdentificationTypeLbl, 150);
        }
        return bopIdentificationTypeLbl;
    }

    /**
     * Function to create and return a ComboBoxItem containing the relevant
     * gendar value and key
     *
     * @param value the M or F value of the gender
     * @return ComboBoxItem containing the relevant gender
     */
    private ComboBoxItem createGenderItem(final String value) {
        // Builds a fresh item on each call. Because reset and fetchData pass such new items to
        // setSelectedItem, the selection lands only if the combo treats the new item as equal to
        // the model entry with the same code.
        final Internationalizer i18n = Internationalizer.getInstance();
        return new ComboBoxItem(value, i18n.retrieveValue("PAY_INIbopGender" + value));
    }

    /**
     * Function to create and return an IdentificationTypeItem containing the
     * given IdentificationType
     *
     * @param identificationType the identification type to be encapsulated
     * within the IdentificationTypeItem
     * @return IdentificationTypeItem containing the given IdentificationType
     */
    private IdentificationTypeItem createIdentificationTypeItem(final IdentificationType identificationType) {
        // The display text comes from the identification type's own i18n key.
        final Internationalizer i18n = Internationalizer.getInstance();
        return new IdentificationTypeItem(identificationType, i18n.retrieveValue(identificationType.getI18nKey()));
    }

    public SBJComboBox getIdentificationTypeCbx() {
        if (bopIdentificationTypeCbx == null) {
            bopIdentificationTypeCbx = new SBJComboBox();
            UserUtilities.setSBComponetsDimension(bopIdentificationTypeCbx, 150);

            // Starts with nothing selected, so validatePanelElements reports a missing
            // identification type.
            bopIdentificationTypeCbx.setModel(new DefaultComboBoxModel<>(items));
            bopIdentificationTypeCbx.setSelectedIndex(-1);

            bopIdentificationTypeCbx.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent ev) {
                    // Runs on every action event of the type combo, including selections made by
                    // reset and fetchData. Choosing passport clears any earlier country and shows
                    // the country pair. Any other choice, or no choice, hides the pair but keeps
                    // its selection; setupBOPThirdPartyCRUDTO ignores that selection because it
                    // reads the country only for passports.
                    IdentificationTypeItem entity = (IdentificationTypeItem) IndividualDetailsPanel.this.bopIdentificationTypeCbx.getSelectedItem();

                    if (entity != null && IdentificationType.PASSPORT.equals(entity.getIdentificationType())) {
                        // The country is cleared every time passport is selected, which is why the
                        // loaders set the country only after they set the type.
                        IndividualDetailsPanel.this.getBopPassportCountryCbx().setSelectedIndex(-1);
                        IndividualDetailsPanel.this.getBopPassportCountryLbl().setVisible(true);
                        IndividualDetailsPanel.this.getBopPassportCountryCbx().setVisible(true);

                    } else {
                        IndividualDetailsPanel.this.getBopPassportCountryLbl().setVisible(false);
                        IndividualDetailsPanel.this.getBopPassportCountryCbx().setVisible(false);
                    }

                }
            });
        }

        return bopIdentificationTypeCbx;
    }

    public SBI18NLabel getBopIdentificationNumberLbl() {
        if (bopIdentificationNumberLbl == null) {
            bopIdentificationNumberLbl = new SBI18NLabel("PAY_INIbopIdentificationNumberLbl");
            UserUtilities.setSBComponetsDimension(bopIdentificationNumberLbl, 150);
        }
        return bopIdentificationNumberLbl;
    }

    public SBTextField getBopIdentificationNumberTxt() {
        if (bopIdentificationNumberTxt == null) {
            bopIdentificationNumberTxt = new SBTextField(35);
            UserUtilities.setSBComponetsDimension(bopIdentificationNumberTxt, 150);
        }
        return bopIdentificationNumberTxt;
    }

    public SBI18NLabel getBopPassportCountryLbl() {
        if (bopPassportCountryLbl == null) {
            bopPassportCountryLbl = new SBI18NLabel("INIpassportCountryRegion");
            UserUtilities.setSBComponetsDimension(bopPassportCountryLbl, 150);
        }
        return bopPassportCountryLbl;
    }

    public SBJComboBox getBopPassportCountryCbx() {
        if (bopPassportCountryCbx == null) {
            // Built with a true flag and filled from the countries list, so countries must already
            // be assigned when this first runs.
            bopPassportCountryCbx = new SBJComboBox(true);
            UserUtilities.setupCountryComboBox(bopPassportCountryCbx, countries);
            UserUtilities.setSBComponetsDimension(bopPassportCountryCbx, 150);
        }
        return this.bopPassportCountryCbx;
    }

    /**
     * Fills every field from the transfer object and then removes the error marks. Unlike
     * fetchData, it clears the gender selection when the value is unknown, resets the date field,
     * and clears the passport country when none is found.
     */
    @Override
    public void reset(BOPThirdPartyTO bopThirdPartyTO) {

        getThirdPartyNameTxt().setText(bopThirdPartyTO.getName());
        getTaxNumberTxt().setText(bopThirdPartyTO.getTaxNumber());
        getVatNumberTxt().setText(bopThirdPartyTO.getVatNumber());
        getCustomsClientNumberTxt().setText(bopThirdPartyTO.getCustomsNumber());

        getBopThirdPartySurnameTxt().setText(bopThirdPartyTO.getSurname());

        // Matching ignores case, so "m" and "M" both select male. Any other value, including null,
        // clears the selection.
        if (bopThirdPartyTO.getGender() != null && bopThirdPartyTO.getGender().equalsIgnoreCase("M")) {
            getBopGenderCbx().setSelectedItem(createGenderItem(MALE));
        } else if (bopThirdPartyTO.getGender() != null && bopThirdPartyTO.getGender().equalsIgnoreCase("F")) {
            getBopGenderCbx().setSelectedItem(createGenderItem(FEMALE));
        } else {
            getBopGenderCbx().setSelectedIndex(-1);
        }

        // The field is reset before this record's date is applied, so it starts from a cleared
        // state rather than from the previous record.
        getBopDateOfBirthDate().reset();
        getBopDateOfBirthDate().setSelectedDate(bopThirdPartyTO.getBirthDate());
        // The type is selected before any passport country is set, because selecting passport
        // fires the listener that clears the country.
        if (bopThirdPartyTO.getIdentificationTypeKey() != null) {
            setSelectedItemForIdentificationType(IdentificationType.valueOf(bopThirdPartyTO.getIdentificationTypeKey()));
        } else {
            getIdentificationTypeCbx().setSelectedIndex(-1);
        }

        getBopIdentificationNumberTxt().setText(bopThirdPartyTO.getIdentificationNumber());

        // First pass: looks the stored code up in CountryDetails and selects a new item built from
        // that country's code and name. If no country is found, the selection is cleared.
        CountryTO countryTO = CountryDetails.getInstance().getCountry(bopThirdPartyTO.getPassportCountry());
        if (countryTO != null) {
            getBopPassportCountryCbx().setSelectedItem(new ComboBoxItem(countryTO.getCountryCode(), countryTO.getCountryName()));
        } else {
            getBopPassportCountryCbx().setSelectedIndex(-1);
        }

        // For passport records, the selection is then replaced by the matching element of the
        // countries list. If no element has that key, getKeyFromValue returns null and the combo
        // is left with no selection.
        if (IdentificationType.PASSPORT.getId().equals(bopThirdPartyTO.getIdentificationTypeKey())) {
            getBopPassportCountryCbx().setSelectedItem(getKeyFromValue(countries, bopThirdPartyTO.getPassportCountry()));
        }
        // Error marks are cleared last, after all values are in place.
        resetErrors();
    }

    /**
     * Selects the first model entry whose type equals the argument. For null, the selection is
     * cleared and the loop then finds no match, so it stays cleared. A type that is not in the
     * model leaves the current selection unchanged.
     */
    private void setSelectedItemForIdentificationType(IdentificationType identificationType) {
        if (identificationType == null) {
            getIdentificationTypeCbx().setSelectedIndex(-1);
        }
        for (int index = 0; index < getIdentificationTypeCbx().getModel().getSize(); index++) {
            IdentificationTypeItem item = (IdentificationTypeItem) getIdentificationTypeCbx().getModel().getElementAt(index);
            if (item.getIdentificationType().equals(identificationType)) {
                getIdentificationTypeCbx().setSelectedItem(item);
                break;
            }
        }
    }

    /**
     * Clears the error marks on exactly the eight components that validatePanelElements can flag.
     */
    @Override
    public void resetErrors() {
        getThirdPartyNameTxt().resetError();
        getBopThirdPartySurnameTxt().resetError();
        getBopGenderCbx().resetError();
        getBopDateOfBirthDate().resetError();
        getTaxNumberTxt().resetError();
        getIdentificationTypeCbx().resetError();
        getBopIdentificationNumberTxt().resetError();
        getBopPassportCountryCbx().resetError();
    }

    /**
     * Switches the create panel into individual mode. It hides the entity panel, the default panel
     * and the placeholder component, shows the tabbed pane, and enables saving and resetting.
     */
    @Override
    public void prepareScreen(BOPThirdPartyCreatePanel createPanel) {
        createPanel.getEntityPanel().setVisible(false);
        createPanel.getDefaultPanel().setVisible(false);
        createPanel.getTabbedPnl().setVisible(true);
        createPanel.emptyComponent.setVisible(false);
        createPanel.getBtnSave().setEnabled(true);
        createPanel.getBtnReset().setEnabled(true);
        this.setVisible(true);
    }

    /**
     * Collects one message for each failed rule and marks the failing component. An empty list
     * means the form can be turned into a CRUD object. The order of the checks fixes the order of
     * the messages.
     */
    @Override
    public List<SBMessage> validatePanelElements() {
        List<SBMessage> messages = new ArrayList<>();
        // The format is checked before the empty-field checks run; its result decides which of the
        // two date branches below is taken.
        SBMessage errOnToDate = getBopDateOfBirthDate().getTxtDate().validateDate();

        // Name and surname must be non-empty. Each check passes the label's current text as the
        // message argument, so the message names the field as the user sees it.
        UserUtilities.addErrorToEmptyField(messages, getThirdPartyNameTxt(), new String[]{getThirdPartyNameLbl().getText()});
        UserUtilities.addErrorToEmptyField(messages, getBopThirdPartySurnameTxt(), new String[]{getBopThirdPartySurnameLbl().getText()});
        UserUtilities.addErrorToEmptyComboBox(messages, getBopGenderCbx(), new String[]{getBopGenderLbl().getText()});
        // Reports an empty birth date. The branches below add the invalid-date message only when
        // the entry is malformed or not in the past.
        UserUtilities.addErrorToEmptyDateField(messages, getBopDateOfBirthDate(), new String[]{getBopDateOfBirthLbl().getText()});
        // A malformed entry gets the invalid-date message with the localized field name and the
        // expected pattern, and the same text is shown on the field.
        if (errOnToDate != null) {
            messages.add(new SBMessage(SBMessage.ERROR_MESSAGE, ERR_INVALID_DATE, new String[]{Internationalizer.getInstance().retrieveValue("INIdateOfBirth"), this.getBopDateOfBirthDate().getTxtDate().getPattern()}));
            this.getBopDateOfBirthDate().getTxtDate().setErroneous(Internationalizer.getInstance().retrieveValue(ERR_INVALID_DATE, new String[]{Internationalizer.getInstance().retrieveValue("INIdateOfBirth"), this.getBopDateOfBirthDate().getTxtDate().getPattern()}));
        } else {
            try {
                Date dateOfBirth = getBopDateOfBirthDate().getSelectedDate(SBDateFormattedField.DateType.FROM_DATE);
                // Example: with the server clock at noon on some day, a birth date on the next day
                // makes now.after(dateOfBirth) false and is rejected, while a birth date on the
                // previous day passes.
                Date now = DateConverter2.getCalendar(SBTimeZones.SERVER).getTime();
                // A given birth date must be strictly before the current server time. A date equal
                // to now or later gets the same invalid-date message as a malformed entry.
                if (dateOfBirth != null && !now.after(dateOfBirth)) {
                    messages.add(new SBMessage(SBMessage.ERROR_MESSAGE, ERR_INVALID_DATE, new String[]{Internationalizer.getInstance().retrieveValue("INIdateOfBirth"), this.getBopDateOfBirthDate().getTxtDate().getPattern()}));
                    this.getBopDateOfBirthDate().getTxtDate().setErroneous(Internationalizer.getInstance().retrieveValue(ERR_INVALID_DATE, new String[]{Internationalizer.getInstance().retrieveValue("INIdateOfBirth"), this.getBopDateOfBirthDate().getTxtDate().getPattern()}));
                }
            } catch (TanzaniteBusinessException ex) {
                // A parse failure here is only logged. No message is added, so validation can
                // still pass.
                log.logp(Level.SEVERE, this.getClass().getName(), "Validate date of birth", CommonLogUtil.stack2string(ex));
            }
        }

        // The tax number is mandatory, while the VAT and customs numbers are not checked.
        UserUtilities.addErrorToEmptyField(messages, getTaxNumberTxt(), new String[]{getTaxNumberLbl().getText()});
        UserUtilities.addErrorToEmptyComboBox(messages, getIdentificationTypeCbx(), new String[]{getBopIdentificationTypeLbl().getText()});
        UserUtilities.addErrorToEmptyField(messages, getBopIdentificationNumberTxt(), new String[]{getBopIdentificationNumberLbl().getText()});
        // The passport country is required only while passport is the selected type. The check
        // reads the combo's index, so any selected country satisfies it.
        IdentificationTypeItem item = (IdentificationTypeItem) getIdentificationTypeCbx().getSelectedItem();
        if (item != null && IdentificationType.PASSPORT.equals(item.getIdentificationType()) && getBopPassportCountryCbx().getSelectedIndex() == -1) {
            messages.add(new SBMessage(SBMessage.ERROR_MESSAGE, ERR_MANDATORY_PASSPORT_COUNTRY));
            getBopPassportCountryCbx().setInError(ERR_MANDATORY_PASSPORT_COUNTRY);
        }
        return messages;
    }

    /**
     * Copies the form into the given transfer object, or into a new one when null is passed, and
     * returns it. It is meant to run after validatePanelElements returns no messages, because it
     * dereferences the selected gender, identification type and, for passports, country without
     * null checks. For other types the passport country is not written, so a reused object keeps
     * whatever value it held.
     */
    @Override
    public BOPThirdPartyCRUDTO setupBOPThirdPartyCRUDTO(BOPThirdPartyCRUDTO bopThirdPartyCRUDTO) {
        if (bopThirdPartyCRUDTO == null) {
            bopThirdPartyCRUDTO = new BOPThirdPartyCRUDTO();
        }

        bopThirdPartyCRUDTO.setName(getThirdPartyNameTxt().getText());
        bopThirdPartyCRUDTO.setSurname(getBopThirdPartySurnameTxt().getText());
        bopThirdPartyCRUDTO.setTaxNumber(getTaxNumberTxt().getText());
        bopThirdPartyCRUDTO.setVatNumber(getVatNumberTxt().getText());
        bopThirdPartyCRUDTO.setCustomsNumber(getCustomsClientNumberTxt().getText());

        // A date that cannot be parsed is logged, and the object's birth date is left as it was.
        try {
            bopThirdPartyCRUDTO.setBirthDate(getBopDateOfBirthDate().getSelectedDate(SBDateFormattedField.DateType.FROM_DATE));
        } catch (TanzaniteBusinessException ex) {
            log.logp(Level.SEVERE, this.getClass().getName(), "Prepare BOPThirdParty CRUDTO", CommonLogUtil.stack2string(ex));
        }
        bopThirdPartyCRUDTO.setGender(((ComboBoxItem) getBopGenderCbx().getSelectedItem()).getKey());
        IdentificationTypeItem item = (IdentificationTypeItem) getIdentificationTypeCbx().getSelectedItem();
        // The type's id is stored on the object and also compared with the passport id to decide
        // whether the country is copied.
        Long identificationTypeKey = item.getIdentificationType().getId();
        bopThirdPartyCRUDTO.setIdentificationTypeKey(identificationTypeKey);
        bopThirdPartyCRUDTO.setIdentificationNumber(getBopIdentificationNumberTxt().getText());

        // Example: with passport selected, identificationTypeKey equals the passport id and the
        // selected country item's key is copied. With an identification number selected, this step
        // is skipped.
        if (IdentificationType.PASSPORT.getId().equals(identificationTypeKey)) {
            bopThirdPartyCRUDTO.setPassportCountry(((ComboBoxItem) getBopPassportCountryCbx().getSelectedItem()).getKey());
        }
        return bopThirdPartyCRUDTO;
    }

    /**
     * Loads a record like reset but more leniently. An unknown gender, a null birth date or a
     * non-passport type leaves the matching component as it was, and error marks are not cleared.
     * The passport country is looked up only in the countries list, and it is set after the type
     * for the same reason as in reset.
     */
    public void fetchData(BOPThirdPartyTO bopThirdPartyTO) {

        getThirdPartyNameTxt().setText(bopThirdPartyTO.getName());
        getBopThirdPartySurnameTxt().setText(bopThirdPartyTO.getSurname());
        if (bopThirdPartyTO.getGender() != null && bopThirdPartyTO.getGender().equalsIgnoreCase("M")) {
            getBopGenderCbx().setSelectedItem(createGenderItem(MALE));
        } else if (bopThirdPartyTO.getGender() != null && bopThirdPartyTO.getGender().equalsIgnoreCase("F")) {
            getBopGenderCbx().setSelectedItem(createGenderItem(FEMALE));
        }
        // A null birth date is skipped, so the field keeps any date it already showed.
        if (bopThirdPartyTO.getBirthDate() != null) {
            getBopDateOfBirthDate().setSelectedDate(bopThirdPartyTO.getBirthDate());
        }
        getTaxNumberTxt().setText(bopThirdPartyTO.getTaxNumber());
        getVatNumberTxt().setText(bopThirdPartyTO.getVatNumber());
        getCustomsClientNumberTxt().setText(bopThirdPartyTO.getCustomsNumber());
        if (bopThirdPartyTO.getIdentificationTypeKey() != null) {
            setSelectedItemForIdentificationType(IdentificationType.valueOf(bopThirdPartyTO.getIdentificationTypeKey()));
        } else {
            getIdentificationTypeCbx().setSelectedIndex(-1);
        }
        getBopIdentificationNumberTxt().setText(bopThirdPartyTO.getIdentificationNumber());
        if (IdentificationType.PASSPORT.getId().equals(bopThirdPartyTO.getIdentificationTypeKey())) {
            getBopPassportCountryCbx().setSelectedItem(getKeyFromValue(countries, bopThirdPartyTO.getPassportCountry()));
        }

    }

    /**
     * Linear search that returns the first item whose key equals value, or null if none does. It
     * returns the whole item rather than its key. A null value matches nothing, and every item in
     * the list must have a non-null key.
     */
    public static ComboBoxItem getKeyFromValue(List<ComboBoxItem> itemList, String value) {

        for (ComboBoxItem it : itemList) {
            if (it.getKey().equals(value)) {
                return it;
            }
        }
        return null;
    }

}
