/*
 * Swing panel for capturing or editing a beneficiary's CDI details. It holds the name, number and
 * country that a lookup fills in, the beneficiary code, up to two reference fields shaped by an
 * additional-reference list, and a transaction limit with its currency. initialize lays out lazily
 * created components in a GridBagLayout; on the update screen it also adds a status row and
 * disables the beneficiary code. Callers push data in through the lookup setters, the two
 * reference-list setters and setupDefaultScreenLoad, then run resetError and
 * validateScreenElements, and finally prepareCRUDTO copies the screen into a BeneficiaryCRUDTO.
 * The reference-list fields and the biller detail fields are state shared between those setters
 * and prepareCRUDTO.
 */
package za.co.sb.payments.client.beneficiaries.view;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.JComponent;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.textfield.SBAmountFormattedField;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.reference.to.CountryTO;
import za.co.sb.core.reference.to.CurrencyListTO;
import za.co.sb.core.reference.to.CurrencyTO;
import za.co.sb.payments.beneficiary.to.AddressTO;
import za.co.sb.payments.beneficiary.to.BeneficiaryAdditionalReferenceListTO;
import za.co.sb.payments.beneficiary.to.BeneficiaryAdditionalReferenceTO;
import za.co.sb.payments.beneficiary.to.BeneficiaryCRUDTO;
import za.co.sb.payments.beneficiary.to.BillerTO;
import za.co.sb.payments.common.client.utils.CountryConversionUtil;

/**
 * Class of reusable panel holding the following Beneficiary fields:
 * CDI Name, CDI Number, CDI Country Code
 * Beneficiary Code, Beneficiary Reference
 * and the following fields:
 * Transaction Limit, Transaction Limit Currency
 */
public class EditableCDIDetailsPanel extends SBPanel {
    /**
     * CDI Name
     */
    private SBTextField cdiName = null;

    /**
     * CDI Name label
     */
    private SBI18NLabel cdiNameLbl = null;

    /**
     * CDI Number
     */
    private SBTextField cdiNumber = null;

    /**
     * CDI Number Label
     */
    private SBI18NLabel cdiNumberLbl = null;

    /**
     * CDI Country Code
     */
    private SBJComboBox cdiCountry = null;

    /**
     * CDI Country Label
     */
    private SBI18NLabel cdiCountryLbl = null;

    /**
     * Beneficiary Code
     */
    private SBTextField beneficiaryCode = null;

    /**
     * Beneficiary Code Label
     */
    private SBI18NLabel beneficiaryCodeLbl = null;

    /**
     * Beneficiary Reference
     */
    private SBTextField beneficiaryReference = null;

    /**
     * Beneficiary Reference Label
     */
    private SBI18NLabel beneficiaryReferenceLbl = null;

    /**
     * Transaction Limit
     */
    private SBAmountFormattedField transactionLimit = null;

    /**
     * Transaction Limit Label
     */
    private SBI18NLabel transactionLimitLbl = null;

    /**
     * Transaction Limit Currency
     */
    private SBJComboBox transactionLimitCurrency = null;

    /**
     * Transaction Limit Currency Label
     */
    private SBI18NLabel transactionLimitCurrencyLbl = null;

    /**
     * Status
     */
    private SBLabel status = null;

    /**
     * Status Label
     */
    private SBI18NLabel statusLbl = null;

    /**
     * Look up
     */
    private SBNavButton lookUp = null;

    /**
     * Second dynamic Ref
     */
    private SBI18NLabel beneficiaryReferenceLbl2 = null;

    /**
     * Second dynamic Ref
     */
    private SBI18NLabel mandatoryIconReferenceLbl2 = null;

    /**
     * First dynamic Ref
     */
    private SBI18NLabel mandatoryIconReferenceLbl1 = null;

    /**
     * Second dynamic field
     */
    private SBTextField beneficiaryReference2 = null;

    /**
     * Additional CDI Reference
     */
    private SBNavButton cdiAdditionalCdiReference = null;

    /**
     * Reference list passed to setBeneficiaryAdditionalReferenceListTO, stored after the labels
     * and fields have been set up from it; prepareCRUDTO uses it as its last choice, when neither
     * the prepared list nor a non-empty update list is present.
     */
    BeneficiaryAdditionalReferenceListTO beneficiaryAdditionalReferenceListTO;

    /**
     * Popup for the additional CDI references, left null here and reachable by subclasses because
     * it is protected.
     */
    protected AdditionalCDIReferencesPopup additionalCDIReferencesPopup = null;

    /**
     * Working copies of list entries 0 and 1, filled by either reference-list setter;
     * prepareCRUDTO writes the current reference field texts into their hint text and puts them at
     * the head of the outgoing list.
     */
    BeneficiaryAdditionalReferenceTO firstBeneficiaryAdditionalReferenceTO = null;
    BeneficiaryAdditionalReferenceTO secondBeneficiaryAdditionalReferenceTO = null;

    /**
     * List set through setPreparedBeneficiaryAdditionalReferenceListTO; when non-null,
     * prepareCRUDTO appends a copy of every one of its entries after the first and second
     * reference TOs.
     */
    BeneficiaryAdditionalReferenceListTO preparedBeneficiaryAdditionalReferenceListTO;

    /**
     * Set together with the prepared list by setPreparedBeneficiaryAdditionalReferenceListTO; here
     * it is only stored and returned.
     */
    BeneficiaryAdditionalReferenceListTO hintTextTO;

    /**
     * List received on the update screen; prepareCRUDTO copies its entries from index 2 onward,
     * because indexes 0 and 1 are carried by the first and second reference TOs.
     */
    BeneficiaryAdditionalReferenceListTO updateBeneficiaryAdditionalReferenceListTO;

    /**
     * Localised lookup prompt, resolved once when the panel is built; it is the placeholder in the
     * name, number and country components, and validation treats it as "nothing chosen".
     */
    String clickLookup = Internationalizer.getInstance().retrieveValue("INIclickLookup");

    protected SelectCDIPopup selectCDIPopup = null;

    /**
     * True only when the panel was built for the update screen; it gates every UI change in
     * setUpdateBeneficiaryAdditionalReferenceListTO.
     */
    private boolean updateAdditionalRef;

    /**
     * Replaced on each getDefaultCountry call by a CountryTO whose code and name are both the
     * lookup prompt.
     */
    CountryTO countryTO = new CountryTO();

    /**
     * Biller details supplied by the caller and copied into the CRUD TO as branch sort code,
     * account number, direct-account flag and BIC.
     */
    private String selectedBillerBranchSortCode = null;

    private String billerAccNumber = null;

    /**
     * Stored and returned here only; prepareCRUDTO does not copy it.
     */
    private String billerChannelsAvailable = null;

    private String allowDirectAccountFlag = null;

    private String billerBic = null;

    /**
     * Fallback biller; prepareCRUDTO takes its four biller fields when no account number has been
     * set on this panel.
     */
    private BillerTO redirectionBillerTO = null;

    /**
     * Beneficiary code value that validateScreenElements rejects with gERRInvalidAdhocBenCode once
     * the text is trimmed.
     */
    private static final String BEN_CODE_DEFAUL_VAL_BULK_UPLOAD = "Bulk Upload";

    /**
     * Set by updateBeneficiaryReferenceField; while true, validateScreenElements skips the
     * mandatory checks on both reference fields.
     */
    private boolean dynamicReferenceAllowed;

    /**
     * Default Constructor.
     */
    public EditableCDIDetailsPanel() {
        // Builds the capture layout; updateAdditionalRef stays false, so
        // setUpdateBeneficiaryAdditionalReferenceListTO will only store its list.
        super();
        this.initialize(false);
    }

    /**
     * Constructor for either the update screen or the capture screen.
     */
    public EditableCDIDetailsPanel(boolean isUpdateScreen) {
        super();
        this.initialize(isUpdateScreen);
        // The flag is set after initialize because initialize does not read it; it matters only to
        // later calls of setUpdateBeneficiaryAdditionalReferenceListTO.
        setUpdateAdditionalRef(isUpdateScreen);
    }

    /**
     * Method to initialize the Panel
     */
    public void initialize(boolean isUpdateScreen) {
        // Lays the panel out as pairs of rows, a label row above a field row. Columns 0, 2 and 4
        // hold the main components and column 5 holds the lookup and additional-reference buttons.
        // Every component comes from its lazy getter, so this is where each one is first created.
        this.setLayout(new GridBagLayout());
        this.setBorder(new SBI18NTitledBorder(BorderFactory.createEtchedBorder(), "PAY_INIcompanyDetails"));

        /* Line 1 - CDI Details */
        GridBagConstraints gcCDInameLbl = new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE,
                new Insets(5, 5, 0, 0), 0, 0);
        // Rows 0 and 1 hold the name, number and country label and field pairs; the left insets of
        // 35 and 30 space the columns apart.
        this.add(this.getCdiNameLbl(), gcCDInameLbl);

        GridBagConstraints gcCDIname = new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE,
                new Insets(2, 5, 0, 0), 0, 0);
        this.add(this.getCdiName(), gcCDIname);

        GridBagConstraints gcCDInumberLbl = new GridBagConstraints(2, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE,
                new Insets(5, 35, 0, 0), 0, 0);
        this.add(this.getCdiNumberLbl(), gcCDInumberLbl);
        GridBagConstraints gcCDInumber = new GridBagConstraints(2, 1, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE,
                new Insets(2, 35, 0, 0), 0, 0);
        this.add(this.getCdiNumber(), gcCDInumber);

        GridBagConstraints gcCDIcountryLbl = new GridBagConstraints(4, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE,
                new Insets(5, 30, 0, 0), 0, 0);
        this.add(this.getCdiCountryLbl(), gcCDIcountryLbl);
        GridBagConstraints gcCDIcountry = new GridBagConstraints(4, 1, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE,
                new Insets(5, 30, 0, 0), 0, 0);
        this.add(this.getCdiCountry(), gcCDIcountry);

        GridBagConstraints gclookUp = new GridBagConstraints(5, 1, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE,
                new Insets(2, 10, 0, 0), 0, 0);
        // The lookup button sits beside the country combo, in the field row of column 5.
        this.add(this.getLookup(), gclookUp);

        // The empty filler label has weightx 1, so it takes all spare horizontal width and keeps
        // columns 0 to 5 packed against the left edge.
        GridBagConstraints gcFiller = new GridBagConstraints(5, 0, 1, 1, 1, 0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0), 0, 0);
        this.add(new SBLabel(), gcFiller);

        /* Beneficiary Code */
        GridBagConstraints gcBeneficiaryCodeLbl = new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE,
                new Insets(5, 5, 0, 0), 0, 0);
        this.add(this.getBeneficiaryCodeLbl(), gcBeneficiaryCodeLbl);

        GridBagConstraints gcbeneficiaryCode = new GridBagConstraints(0, 3, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE,
                new Insets(2, 5, 0, 0), 0, 0);
        // On the update screen the code field is placed but disabled, so the existing beneficiary
        // code is shown and cannot be edited here.
        if (isUpdateScreen) {
            this.getBeneficiaryCode().setEnabled(false);
        }
        this.add(this.getBeneficiaryCode(), gcbeneficiaryCode);
        GridBagConstraints gcBeneficiaryReferenceLbl = new GridBagConstraints(2, 2, 1, 1, 0, 0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(5, 35, 0, 0), 0, 0);
        this.add(this.getBeneficiaryReferenceLbl(), gcBeneficiaryReferenceLbl);

        // The icon label shares cell (2,2) with the plain reference label. Only one of the two is
        // made visible at a time, by the reference-list setters and by reset.
        GridBagConstraints gcMandatoryReferenceLbl1 = new GridBagConstraints(2, 2, 1, 1, 0, 0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(5, 35, 0, 0), 0, 0);
        this.add(this.getMandatoyIconReferenceLbl1(), gcMandatoryReferenceLbl1);

        GridBagConstraints gcBeneficiaryReference = new GridBagConstraints(2, 3, 1, 1, 0, 0,
                GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE,
                new Insets(2, 35, 0, 0), 0, 0);
        this.add(this.getBeneficiaryReference(), gcBeneficiaryReference);

        // Column 4, rows 2 and 3, holds the second reference: a plain label and an icon label
        // sharing one cell, with the second field below them.
        GridBagConstraints gcBeneficiaryReferenceLbl2 = new GridBagConstraints(4, 2, 1, 1, 0, 0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(5, 30, 0, 0), 0, 0);
        this.add(this.getBeneficiaryReferenceLbl2(), gcBeneficiaryReferenceLbl2);

        // Same pairing for the second reference as in column 2: the icon and plain labels overlap
        // in cell (4,2) and visibility picks the one shown.
        GridBagConstraints gcMandatoryReferenceLbl2 = new GridBagConstraints(4, 2, 1, 1, 0, 0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(5, 30, 0, 0), 0, 0);
        this.add(this.getMandatoyIconReferenceLbl2(), gcMandatoryReferenceLbl2);

        GridBagConstraints gcBeneficiaryReference2 = new GridBagConstraints(4, 3, 1, 1, 0, 0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(2, 30, 0, 0), 0, 0);
        this.add(this.getBeneficiaryReference2(), gcBeneficiaryReference2);

        GridBagConstraints gcAdditionalCDIReferences = new GridBagConstraints(5, 3, 1, 1, 0, 0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(2, 10, 0, 0), 0, 0);
        // The additional-reference button sits in column 5 beside the second reference field and
        // starts hidden; a reference list with more than two entries makes it visible.
        this.add(this.getAdditionalCdiReference(), gcAdditionalCDIReferences);
        this.getAdditionalCdiReference().setVisible(false);
        if (isUpdateScreen) {
            this.getAdditionalCdiReference().setVisible(false);
        }

        /* Transaction Limit and Currency */
        GridBagConstraints gcTransactionLimitLbl = new GridBagConstraints(0, 4, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE,
                new Insets(5, 5, 0, 0), 0, 0);
        // Rows 4 and 5 hold the transaction limit and its currency; their bottom inset of 5 leaves
        // space under the last row on the capture screen.
        this.add(this.getTransactionLimitLbl(), gcTransactionLimitLbl);
        GridBagConstraints gcTransactionLimit = new GridBagConstraints(0, 5, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE,
                new Insets(2, 5, 5, 0), 0, 0);
        this.add(this.getTransactionLimit(), gcTransactionLimit);

        GridBagConstraints gcTransactionLimitCurrencyLbl = new GridBagConstraints(2, 4, 1, 1, 0, 0,
                GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE,
                new Insets(5, 35, 0, 0), 0, 0);
        this.add(this.getTransactionLimitCurrencyLbl(), gcTransactionLimitCurrencyLbl);

        GridBagConstraints gcTransactionLimitCurrency = new GridBagConstraints(2, 5, 1, 1, 0, 0,
                GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE,
                new Insets(2, 35, 5, 0), 0, 0);
        this.add(this.getTransactionLimitCurrency(), gcTransactionLimitCurrency);

        /* Status */
        if (isUpdateScreen) {
            // Rows 6 and 7 are added only on the update screen, so on the capture screen the
            // status components are never put into the panel.
            GridBagConstraints gcStatusLbl = new GridBagConstraints(0, 6, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
                    GridBagConstraints.NONE,
                    new Insets(5, 5, 0, 0), 0, 0);
            this.add(this.getStatusLbl(), gcStatusLbl);
            GridBagConstraints gcStatus = new GridBagConstraints(0, 7, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
                    GridBagConstraints.NONE,
                    new Insets(2, 5, 0, 0), 0, 0);
            this.add(this.getStatus(), gcStatus);
        }

        // On the update screen the second reference and both icon labels start visible. On the
        // capture screen they stay hidden until setBeneficiaryAdditionalReferenceListTO shows the
        // ones the list requires.
        if (isUpdateScreen){
            this.getBeneficiaryReference2().setVisible(true);
            this.getBeneficiaryReferenceLbl2().setVisible(true);
            this.getMandatoyIconReferenceLbl1().setVisible(true);
            this.getMandatoyIconReferenceLbl2().setVisible(true);
        } else {
            this.getBeneficiaryReference2().setVisible(false);
            this.getBeneficiaryReferenceLbl2().setVisible(false);
            this.getMandatoyIconReferenceLbl1().setVisible(false);
            this.getMandatoyIconReferenceLbl2().setVisible(false);
        }
    }

    /**
     * Get Method for the Beneficiary Code Text Field.
     * Creates and configures the field if needed.
     *
     * @return SBTextField
     */
    public SBTextField getBeneficiaryCode() {
        // Lazily created on first access, so initialize and every later caller share one instance.
        // Setting preferred, minimum and maximum to the same 200x22 keeps GridBagLayout from
        // stretching or shrinking the field.
        if (this.beneficiaryCode == null) {
            this.beneficiaryCode = new SBTextField("beneficiaryCodeTxtfield");
            this.beneficiaryCode.setPreferredSize(new Dimension(200, 22));
            this.beneficiaryCode.setSize(new Dimension(200, 22));
            this.beneficiaryCode.setMinimumSize(new Dimension(200, 22));
            this.beneficiaryCode.setMaximumSize(new Dimension(200, 22));
        }
        return this.beneficiaryCode;
    }

    /**
     * Get Method for the Beneficiary Code Label.
     * Creates and configures the label if needed.
     *
     * @return SBLabel
     */
    public SBI18NLabel getBeneficiaryCodeLbl() {
        if (this.beneficiaryCodeLbl == null) {
            // The true flag with ICON_MANDATORY_TYPE marks this label as a mandatory-field label,
            // matching the empty-code check in validateScreenElements.
            this.beneficiaryCodeLbl = new SBI18NLabel("INIbeneficiaryCode", true, SBI18NLabel.ICON_MANDATORY_TYPE);
        }
        return this.beneficiaryCodeLbl;
    }

    /**
     * Get Method for the Beneficiary Reference Text Field.
     * Creates and configures the field if needed.
     *
     * @return SBTextField
     */
    public SBTextField getBeneficiaryReference() {
        if (this.beneficiaryReference == null) {
            // The 35-character limit bounds what the user can type; prepareCRUDTO still cuts the
            // joined first and second references to 30 characters.
            this.beneficiaryReference = new SBTextField("cdiBeneficiaryRefTxtField");
            this.beneficiaryReference.setPreferredSize(new Dimension(200, 22));
            this.beneficiaryReference.setSize(new Dimension(200, 22));
            this.beneficiaryReference.setMinimumSize(new Dimension(200, 22));
            this.beneficiaryReference.setMaximumSize(new Dimension(200, 22));
            this.beneficiaryReference.setMaxLength(35);
        }
        return this.beneficiaryReference;
    }

    /**
     * Get Method for the second Beneficiary Reference Text Field.
     * Creates and configures the field if needed.
     *
     * @return SBTextField
     */
    public SBTextField getBeneficiaryReference2() {
        if (this.beneficiaryReference2 == null) {
            // Uses the same component name as the first reference field and the same 35-character
            // limit.
            this.beneficiaryReference2 = new SBTextField("cdiBeneficiaryRefTxtField");
            this.beneficiaryReference2.setPreferredSize(new Dimension(200, 22));
            this.beneficiaryReference2.setSize(new Dimension(200, 22));
            this.beneficiaryReference2.setMinimumSize(new Dimension(200, 22));
            this.beneficiaryReference2.setMaximumSize(new Dimension(200, 22));
            this.beneficiaryReference2.setMaxLength(35);
        }
        return this.beneficiaryReference2;
    }

    /**
     * Get method for the Aditional CDI Reference  JnavButton.
     * Creates and configures the BTN if needed.
     *
     * @return SBNavButton
     */
    public SBNavButton getAdditionalCdiReference() {
        if (this.cdiAdditionalCdiReference == null) {
            // Created hidden by initialize; setBeneficiaryAdditionalReferenceListTO and
            // setUpdateBeneficiaryAdditionalReferenceListTO show it only when the list has more
            // than two entries.
            this.cdiAdditionalCdiReference = new SBNavButton("AdditionalCDIReferences", "PAY_INIAdditionalCdiReference");
        }
        return this.cdiAdditionalCdiReference;
    }

    /**
     * Get Method for the Beneficiary Reference Label.
     * Creates and configures the label if needed.
     *
     * @return SBLabel
     */
    public SBI18NLabel getBeneficiaryReferenceLbl() {
        if (this.beneficiaryReferenceLbl == null) {
            // Plain label, built with the flag false, shown for a non-mandatory first reference.
            // It overlaps mandatoryIconReferenceLbl1, and reset restores its text to this key.
            this.beneficiaryReferenceLbl = new SBI18NLabel("PAY_INIbeneficiaryReference", false, SBI18NLabel.ICON_MANDATORY_TYPE);
        }
        return this.beneficiaryReferenceLbl;
    }

    /**
     * Get Method for the Beneficiary reference Label.
     * Creates and configures the label if needed.
     *
     * @return SBLabel
     */
    public SBI18NLabel getBeneficiaryReferenceLbl2() {
        if (this.beneficiaryReferenceLbl2 == null) {
            // Plain label for the second reference, built with the flag false; it is shown in
            // place of mandatoryIconReferenceLbl2 when entry 1 is not mandatory.
            this.beneficiaryReferenceLbl2 = new SBI18NLabel("PAY_INIbeneficiaryReference2", false, SBI18NLabel.ICON_MANDATORY_TYPE);
        }
        return this.beneficiaryReferenceLbl2;
    }

    /**
     * Get Method for the Mandatory Reference Label2.
     * Creates and configures the label if needed.
     *
     * @return SBLabel
     */
    public SBI18NLabel getMandatoyIconReferenceLbl2() {
        if (this.mandatoryIconReferenceLbl2 == null) {
            // Both icon labels start with the same key and the true flag. The reference-list
            // setters replace their text with PAY_INIDynamicCDIReference and the entry's display
            // name.
            this.mandatoryIconReferenceLbl2 = new SBI18NLabel("PAY_INIbeneficiaryReference2", true, SBI18NLabel.ICON_MANDATORY_TYPE);
        }
        return this.mandatoryIconReferenceLbl2;
    }

    /**
     * Get Method for the Mandatory Reference Label.
     * Creates and configures the label if needed.
     *
     * @return SBLabel
     */
    public SBI18NLabel getMandatoyIconReferenceLbl1() {
        if (this.mandatoryIconReferenceLbl1 == null) {
            // Icon counterpart of beneficiaryReferenceLbl; it is made visible when entry 0 of a
            // reference list has the mandatory value "Y".
            this.mandatoryIconReferenceLbl1 = new SBI18NLabel("PAY_INIbeneficiaryReference2", true, SBI18NLabel.ICON_MANDATORY_TYPE);
        }
        return this.mandatoryIconReferenceLbl1;
    }

    /**
     * Get Method for the CDI Country Combo Box.
     * Creates and configures the combo box if needed.
     *
     * @return SBJComboBox
     */
    public SBJComboBox getCdiCountry() {
        if (this.cdiCountry == null) {
            // setupCountry runs while the field is non-null, so it replaces this combo with a
            // fresh one that holds the lookup prompt as its only entry. The disabling and sizing
            // below apply to that replacement.
            this.cdiCountry = new SBJComboBox(true);
            this.setupCountry();
            this.cdiCountry.setEnabled(false);
            this.cdiCountry.setPreferredSize(new Dimension(150, 22));
            this.cdiCountry.setSize(new Dimension(150, 22));
            this.cdiCountry.setMinimumSize(new Dimension(150, 22));
            this.cdiCountry.setMaximumSize(new Dimension(150, 22));
        }
        return this.cdiCountry;
    }

    /**
     * Get Method for the CDI Country Label.
     * Creates and configures the label if needed.
     *
     * @return SBLabel
     */
    public SBI18NLabel getCdiCountryLbl() {
        if (this.cdiCountryLbl == null) {
            this.cdiCountryLbl = new SBI18NLabel("INIcountryRegion", true, SBI18NLabel.ICON_MANDATORY_TYPE);
        }
        return this.cdiCountryLbl;
    }

    /**
     * Get method for the Look up JnavButton.
     * Creates and configures the BTN if needed.
     *
     * @return SBNavButton
     */
    public SBNavButton getLookup() {
        if (this.lookUp == null) {
            // Lookup button placed in column 5 beside the country combo.
            this.lookUp = new SBNavButton("SelectCdi", "INIlookUp");
        }
        return this.lookUp;
    }

    /**
     * Get Method for the cdi name field.
     * Creates and configures the field if needed.
     *
     * @return SBTextField
     */
    public SBTextField getCdiName() {
        if (this.cdiName == null) {
            // Disabled, because the name is filled in only through setSelectedCdiName or reset,
            // not typed.
            this.cdiName = new SBTextField("cdiNameTxtField");
            this.cdiName.setEnabled(false);
            this.cdiName.setPreferredSize(new Dimension(200, 22));
            this.cdiName.setSize(new Dimension(200, 22));
            this.cdiName.setMinimumSize(new Dimension(200, 22));
            this.cdiName.setMaximumSize(new Dimension(200, 22));
        }
        return this.cdiName;
    }

    /**
     * Get Method for the cdi name Label.
     * Creates and configures the label if needed.
     *
     * @return SBLabel
     */
    public SBI18NLabel getCdiNameLbl() {
        if (this.cdiNameLbl == null) {
            this.cdiNameLbl = new SBI18NLabel("PAY_INIcompanyName", true, SBI18NLabel.ICON_MANDATORY_TYPE);
        }
        return this.cdiNameLbl;
    }

    /**
     * Get Method for the CDI Number Field .
     * Creates and configures the field if needed.
     *
     * @return SBTextField
     */
    public SBTextField getCdiNumber() {
        if (this.cdiNumber == null) {
            // Unlike the other text fields, this one is built with a numeric constructor argument
            // rather than a component name. It is disabled and filled through setSelectedCdiNumber
            // or setupDefaultScreenLoad.
            this.cdiNumber = new SBTextField(13);
            this.cdiNumber.setEnabled(false);
            this.cdiNumber.setToolTipText(Internationalizer.getInstance().retrieveValue("PAY_INIbillerIdToolTip"));
            this.cdiNumber.setPreferredSize(new Dimension(200, 22));
            this.cdiNumber.setSize(new Dimension(200, 22));
            this.cdiNumber.setMinimumSize(new Dimension(200, 22));
            this.cdiNumber.setMaximumSize(new Dimension(200, 22));
        }
        return this.cdiNumber;
    }

    /**
     * Get Method for the CDI Number Label.
     * Creates and configures the label if needed.
     *
     * @return SBLabel
     */
    public SBI18NLabel getCdiNumberLbl() {
        if (this.cdiNumberLbl == null) {
            this.cdiNumberLbl = new SBI18NLabel("PAY_INIexportBillerId", true, SBI18NLabel.ICON_MANDATORY_TYPE);
        }
        return this.cdiNumberLbl;
    }

    /**
     * Get method for the Transaction Limit field.
     * Creates and configures the field if needed.
     *
     * @return SBAmountFormattedField
     */
    public SBAmountFormattedField getTransactionLimit() {
        if (this.transactionLimit == null) {
            // The 35-character limit applies to the formatted text. validateScreenElements
            // separately limits the digits before the decimal point to 32.
            this.transactionLimit = new SBAmountFormattedField();
            this.transactionLimit.setPreferredSize(new Dimension(200, 22));
            this.transactionLimit.setSize(new Dimension(200, 22));
            this.transactionLimit.setMinimumSize(new Dimension(200, 22));
            this.transactionLimit.setMaximumSize(new Dimension(200, 22));
            this.transactionLimit.setMaxLength(35);
        }
        return this.transactionLimit;
    }

    /**
     * Get Method for the Transaction Limit Currency Combo Box.
     * Creates and configures the combo box if needed.
     *
     * @return SBJComboBox
     */
    public SBJComboBox getTransactionLimitCurrency() {
        if (this.transactionLimitCurrency == null) {
            // Starts empty and is filled once by populateTransactionLimitCurrencies.
            this.transactionLimitCurrency = new SBJComboBox(true);
            this.transactionLimitCurrency.setPreferredSize(new Dimension(80, 22));
            this.transactionLimitCurrency.setSize(new Dimension(80, 22));
            this.transactionLimitCurrency.setMinimumSize(new Dimension(80, 22));
            this.transactionLimitCurrency.setMaximumSize(new Dimension(80, 22));
        }
        return this.transactionLimitCurrency;
    }

    /**
     * Get Method for the Transaction Limit Currency Label.
     * Creates and configures the label if needed.
     *
     * @return SBLabel
     */
    public SBI18NLabel getTransactionLimitCurrencyLbl() {
        if (this.transactionLimitCurrencyLbl == null) {
            this.transactionLimitCurrencyLbl = new SBI18NLabel("PAY_INItransactionLimitCurrency", true, SBI18NLabel.ICON_MANDATORY_TYPE);
        }
        return this.transactionLimitCurrencyLbl;
    }

    /**
     * Get method for the Transaction Limit label.
     * Creates and configures the label if needed.
     *
     * @return SBLabel
     */
    public SBI18NLabel getTransactionLimitLbl() {
        if (this.transactionLimitLbl == null) {
            this.transactionLimitLbl = new SBI18NLabel("PAY_INItransactionLimit", true, SBI18NLabel.ICON_MANDATORY_TYPE);
        }
        return this.transactionLimitLbl;
    }

    /**
     * Get Method for the Status Label.
     * Creates and configures the label if needed.
     *
     * @return SBLabel
     */
    public SBI18NLabel getStatusLbl() {
        if (this.statusLbl == null) {
            // Static caption for the status row; the value beside it is the status label, which
            // setupDefaultScreenLoad fills in.
            this.statusLbl = new SBI18NLabel("INIstatus");
        }
        return this.statusLbl;
    }

    /**
     * Get Method for the label showing the status value.
     * Creates and configures the label if needed.
     *
     * @return SBLabel
     */
    public SBLabel getStatus() {
        if (this.status == null) {
            // Text is set by setupDefaultScreenLoad from the CRUD TO's action and authorisation
            // status.
            this.status = new SBLabel();
        }
        return this.status;
    }

    /**
     * Method to populate the different Transaction Limit Currencies in the Transaction Limit Currency Combo Box
     *
     * @param currencyListTO TO containing currency data
     */
    public void populateTransactionLimitCurrencies(CurrencyListTO currencyListTO) {
        // Fills the combo only while it is empty, so repeated calls add no duplicate codes. Once
        // it has items, the passed list is ignored.
        if (this.getTransactionLimitCurrency().getItemCount() <= 0) {
            CurrencyTO currencyTO;
            Iterator<CurrencyTO> iter = currencyListTO.getCurrencies().iterator();
            while (iter.hasNext()) {
                currencyTO = iter.next();
                this.getTransactionLimitCurrency().addItem(currencyTO.getCurrencyCode());
            }
            // Leaving no item selected means validateScreenElements reports the currency as
            // missing until the user picks one.
            this.getTransactionLimitCurrency().setSelectedIndex(-1);
        }
    }

    /**
     * Validates all the input fields on the panel.
     * If any field is in error its components will be updated to reflect the relevant
     * field in error.
     *
     * @param messages List of messages
     * @return the list of messages, with any validation errors added
     */
    public ArrayList<SBMessage> validateScreenElements(ArrayList<SBMessage> messages) {
        // Each failed check marks its component with setInError and appends an error message. The
        // checks are independent, so one call can report several fields. Nothing here clears
        // earlier error marks; that is done by resetError.
        if (messages == null) {
            messages = new ArrayList<SBMessage>();
        }
        // The name and number still showing the lookup prompt mean no CDI has been picked from the
        // lookup.
        if (this.getCdiName().getText().trim().equals(clickLookup)) {
            String[] params = {Internationalizer.getInstance().retrieveValue("PAY_INIcompanyName")};
            this.getCdiName().setInError("gERRmandatoryField", params);
            messages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField", params));
        }

        if (this.getCdiNumber().getText().trim().equals(clickLookup)) {
            String[] params = {Internationalizer.getInstance().retrieveValue("PAY_INIbillerId")};
            this.getCdiNumber().setInError("gERRmandatoryField", params);
            messages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField", params));
        }
        // Number texts longer than 35 characters after trimming are rejected with
        // PAY_ERRCDIinvalidDigit.
        if (this.getCdiNumber().getText().trim().length() > 35) {
            String[] params = {Internationalizer.getInstance().retrieveValue("PAY_INIbillerId")};
            this.getCdiNumber().setInError("PAY_ERRCDIinvalidDigit", params);
            messages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRCDIinvalidDigit", params));
        }
        /* Validate country */
        if (this.getCdiCountry().getSelectedItem().equals(this.getDefaultCountry().getCountryName())) {
            // The combo still has the prompt selected when its item equals getDefaultCountry's
            // name, which is clickLookup. Calling getDefaultCountry also replaces the countryTO
            // field.
            String[] params = {Internationalizer.getInstance().retrieveValue("INIcountryRegion")};
            this.getCdiCountry().setInError("gERRmandatoryFieldSelection", params);
            messages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryFieldSelection", params));
        }
        /* Mandatory field check */
        if (this.getBeneficiaryCode().getText().trim().equals("")) {
            // A code that trims to empty fails here only. The reserved-value and character checks
            // below cover the non-empty cases.
            String[] params = {Internationalizer.getInstance().retrieveValue("INIbeneficiaryCode")};
            this.getBeneficiaryCode().setInError("gERRmandatoryField", params);
            messages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField", params));
        }

        if (BEN_CODE_DEFAUL_VAL_BULK_UPLOAD.equals(this.getBeneficiaryCode().getText().trim())) {
            // The reserved value is plain letters and a space, so it passes the character check
            // below and raises only this error.
            this.getBeneficiaryCode().setInError("gERRInvalidAdhocBenCode");
            messages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRInvalidAdhocBenCode"));
        }

        if (!this.getBeneficiaryCode().getText().trim().equals("")) {
            boolean status = false;
            String[] params = {Internationalizer.getInstance().retrieveValue("INIbeneficiaryCode")};
            String parambuilder = this.getBeneficiaryCode().getText();
            // Letters, digits and spaces are the only characters allowed, checked on the untrimmed
            // text. For example "ABC 123" passes, while "ABC-123" fails on the hyphen and gets
            // PAY_ERRNamibiaBeneficiaryCode.
            String pattern = "[a-zA-Z0-9 ]*";
            Pattern patter = Pattern.compile(pattern);
            if (patter.matcher(parambuilder).matches()) {
                status = false;
            } else {
                status = true;
            }
            if (status) {
                this.getBeneficiaryCode().setInError("PAY_ERRNamibiaBeneficiaryCode", params);
                messages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRNamibiaBeneficiaryCode", params));
            }
        }

        if (!dynamicReferenceAllowed) {
            // The second field counts only while it is visible. For example, with the second field
            // visible and both fields empty, both are marked but only one ERRMandatoryRefPopup
            // message is added.
            if (this.getBeneficiaryReference().getText().trim().equals("") ||
                    (getBeneficiaryReference2().isVisible() &&
                            this.getBeneficiaryReference2().getText().trim().equals(""))
                    ) {
                if (this.getBeneficiaryReference().getText().trim().equals("")) {
                    String firstRef = beneficiaryReferenceLbl.getText();
                    String[] params = {firstRef};
                    this.getBeneficiaryReference().setInError("ERRMandatoryRefPopup");
                }
                if (this.getBeneficiaryReference2().isVisible() && this.getBeneficiaryReference2().getText().trim().equals("")) {
                    String secondRef = beneficiaryReferenceLbl2.getText();
                    String[] params = {secondRef};
                    this.getBeneficiaryReference2().setInError("ERRMandatoryRefPopup");
                }
                messages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRMandatoryRefPopup"));
            }
        }

        // An empty limit is reported as a missing mandatory field. The digit-count check below
        // needs a decimal point in the text.
        if (this.getTransactionLimit().getText().trim().equals("")) {
            String[] params = {Internationalizer.getInstance().retrieveValue("PAY_INItransactionLimit")};
            this.getTransactionLimit().setInError("gERRmandatoryField", params);
            messages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField", params));
        }

        // Counts the integer digits of a formatted amount, provided the point is not the first
        // character. For example "1,234,567.89" becomes "1,234,567", then "1234567", which is 7
        // digits and passes; more than 32 digits raises PAY_ERRinvalidTLAmount.
        if (this.getTransactionLimit().getText().trim().indexOf('.') > 0) {
            String transactionLimit = this.getTransactionLimit().getText().trim().substring(0, (this.getTransactionLimit().getText().trim().indexOf('.')));
            transactionLimit = transactionLimit.replace(",", "");
            if (transactionLimit.length() > 32) {
                String[] params = {Internationalizer.getInstance().retrieveValue("PAY_INItransactionLimit")};
                this.getTransactionLimit().setInError("PAY_ERRinvalidTLAmount", params);
                messages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRinvalidTLAmount", params));
            }
        }

        // Index -1 is the state left by populateTransactionLimitCurrencies and by reset.
        if (this.getTransactionLimitCurrency().getSelectedIndex() == -1) {
            String[] params = {Internationalizer.getInstance().retrieveValue("PAY_INItransactionLimitCurrency")};
            this.getTransactionLimitCurrency().setInError("gERRmandatoryFieldSelection", params);
            messages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryFieldSelection", params));
        }

        // Returns the same list that was passed in, or the new one created for a null argument.
        return messages;
    }

    /**
     * Reset error method.
     */
    public void resetError() {
        // Clears the marks on every component that validateScreenElements can set in error, so
        // this should run before revalidating or old marks stay on fields that are now correct.
        this.getCdiName().resetError();
        this.getCdiNumber().resetError();
        this.getCdiCountry().resetError();
        this.getBeneficiaryCode().resetError();
        this.getBeneficiaryReference().resetError();
        this.getTransactionLimit().resetError();
        this.getTransactionLimitCurrency().resetError();
        this.getBeneficiaryReference2().resetError();
    }

    /**
     * Method for clearing values for the new panel.
     */
    public void reset() {
        // The name and number go back to the lookup prompt, and the country goes to index 0, the
        // default entry. The second reference and both icon labels are hidden, and the second
        // reference's text is cleared. The first label's text is reset to its resource key.
        this.getCdiName().setText(clickLookup);
        this.getCdiName().setEnabled(false);
        this.getCdiNumber().setText(clickLookup);
        this.getCdiNumber().setEnabled(false);
        this.getCdiCountry().setSelectedIndex(0);
        this.getCdiCountry().setEnabled(false);
        this.getBeneficiaryCode().setText("");
        this.getBeneficiaryReference().setText("");
        this.getBeneficiaryReference2().setText("");
        this.getTransactionLimit().setText("");
        // Clearing the currency to index -1 makes the next validation report it as missing.
        this.getTransactionLimitCurrency().setSelectedIndex(-1);
        this.getAdditionalCdiReference().setVisible(false);
        this.getBeneficiaryReference2().setVisible(false);
        this.getBeneficiaryReferenceLbl2().setVisible(false);
        this.getMandatoyIconReferenceLbl2().setVisible(false);
        this.getMandatoyIconReferenceLbl1().setVisible(false);
        this.getAdditionalCdiReference().setVisible(false);
        this.getBeneficiaryReferenceLbl().setVisible(true);
        this.getBeneficiaryReferenceLbl().setText("PAY_INIbeneficiaryReference");
    }

    /**
     * Method to populate the beneficiaryCRUDTO with the values from the screen
     */
    public BeneficiaryCRUDTO prepareCRUDTO(BeneficiaryCRUDTO beneficiaryCrudTo) {
        // Copies the screen into the given TO, or into a new one when it is null. The transaction
        // limit value must be non-null, because getValue().toString() feeds the BigDecimal
        // constructor.
        if (beneficiaryCrudTo == null) {
            beneficiaryCrudTo = new BeneficiaryCRUDTO();
        }
        beneficiaryCrudTo.setCounterPartyName(this.getCdiName().getText());
        beneficiaryCrudTo.setCdiNumber(this.getCdiNumber().getText().trim());
        // The selected country name is turned back into a code, and each address gets its own new
        // AddressTO holding only that code.
        String benCountry = CountryConversionUtil.countryNameTOcountryCode(this.getCdiCountry().getSelectedItem().toString());
        beneficiaryCrudTo.setCounterPartyAddress(this.buildAddressTO(benCountry));
        beneficiaryCrudTo.setBankBranchAddress(this.buildAddressTO(benCountry));

        beneficiaryCrudTo.setReferenceIDX(this.getBeneficiaryCode().getText());
        beneficiaryCrudTo.setCounterPartyReference(this.getBeneficiaryReference().getText());
        beneficiaryCrudTo.setTransactionLimit(new BigDecimal(this.getTransactionLimit().getValue().toString()));
        beneficiaryCrudTo.setTransactionLimitCurrency((String) this.getTransactionLimitCurrency().getSelectedItem());
        beneficiaryCrudTo.setBranchSortCode(this.getSelectedBillerBranchSortCode());
        beneficiaryCrudTo.setAccountNumber(this.getBillerAccNumber());
        beneficiaryCrudTo.setAllowDirectAccountFlag(this.getAllowDirectAccountFlag());
        beneficiaryCrudTo.setBillerBic(this.getBillerBic());
        // When this panel has no biller account number and a redirection biller is set, all four
        // biller fields are taken from that biller instead, replacing the values set just above.
        if (beneficiaryCrudTo.getAccountNumber() == null && redirectionBillerTO != null) {
            beneficiaryCrudTo.setBranchSortCode(redirectionBillerTO.getBillerBranchSortCode());
            beneficiaryCrudTo.setAccountNumber(redirectionBillerTO.getBillerAccNumber());
            beneficiaryCrudTo.setAllowDirectAccountFlag(redirectionBillerTO.getAllowDirectAccountPaymentFlag());
            beneficiaryCrudTo.setBillerBic(redirectionBillerTO.getBillerBankBic());
        }

        // Joins the first and second reference texts and keeps at most 30 characters. For example,
        // a 20-character first reference and a 15-character second give 35 characters, cut to the
        // first 30. A second field that is hidden contributes whatever text it still holds.
        String billerConcatenatedReference = this.getBeneficiaryReference().getText();

        if (this.getBeneficiaryReference2().getText() != null) {
            billerConcatenatedReference = billerConcatenatedReference + this.getBeneficiaryReference2().getText();
        }
        if (billerConcatenatedReference != null && billerConcatenatedReference.length() >= 30) {
            billerConcatenatedReference = billerConcatenatedReference.substring(0, 30);
            beneficiaryCrudTo.setBillerConcatenatedReference(billerConcatenatedReference);
        } else if (billerConcatenatedReference != null) {
            beneficiaryCrudTo.setBillerConcatenatedReference(billerConcatenatedReference);
        }

        BeneficiaryAdditionalReferenceListTO preparedLocalBeneficiaryAdditionalReferenceListTO = new BeneficiaryAdditionalReferenceListTO();

        // The stored first and second TOs receive the current field texts as hint text before they
        // go into the outgoing list.
        if (firstBeneficiaryAdditionalReferenceTO != null) {
            firstBeneficiaryAdditionalReferenceTO.setHintText(this.getBeneficiaryReference().getText());
        }

        if (secondBeneficiaryAdditionalReferenceTO != null) {
            secondBeneficiaryAdditionalReferenceTO.setHintText(this.getBeneficiaryReference2().getText());
        }

        List<BeneficiaryAdditionalReferenceTO> beneficiaryAdditionalReferenceListTOs =
                new ArrayList<BeneficiaryAdditionalReferenceTO>();
        // The outgoing list always starts with the first reference TO, whatever it holds, followed
        // by the second when one is set.
        beneficiaryAdditionalReferenceListTOs.add(firstBeneficiaryAdditionalReferenceTO);
        if (secondBeneficiaryAdditionalReferenceTO != null) {
            beneficiaryAdditionalReferenceListTOs.add(secondBeneficiaryAdditionalReferenceTO);
        }
        // A prepared list takes priority. After the first and second TOs, a fresh copy of each of
        // its entries (display name, hint text, sequence and mandatory flag) is appended, starting
        // at index 0.
        if (preparedBeneficiaryAdditionalReferenceListTO != null) {
            BeneficiaryAdditionalReferenceTO beneficiaryAdditionalReferenceTO2;
            for (int i = 0; i < preparedBeneficiaryAdditionalReferenceListTO.getAdditionalRefList().size(); i++) {
                beneficiaryAdditionalReferenceTO2 = new BeneficiaryAdditionalReferenceTO();
                beneficiaryAdditionalReferenceTO2.setReferenceDisplay(
                        preparedBeneficiaryAdditionalReferenceListTO.getAdditionalRefList().get(i).
                                getReferenceDisplay());
                beneficiaryAdditionalReferenceTO2.setHintText(
                        preparedBeneficiaryAdditionalReferenceListTO.getAdditionalRefList().get(i).getHintText());
                beneficiaryAdditionalReferenceTO2.setReferenceSequence(
                        preparedBeneficiaryAdditionalReferenceListTO.getAdditionalRefList().get(i).
                                getReferenceSequence());
                beneficiaryAdditionalReferenceTO2.setReferenceMandatory(
                        preparedBeneficiaryAdditionalReferenceListTO.getAdditionalRefList().get(i).
                                getReferenceMandatory());
                beneficiaryAdditionalReferenceListTOs.add(beneficiaryAdditionalReferenceTO2);
            }
            preparedLocalBeneficiaryAdditionalReferenceListTO.
                    setAdditionalRefList(beneficiaryAdditionalReferenceListTOs);
        } else {
            // On the update path the list is rebuilt from entry 2 onward, because entries 0 and 1
            // are already represented by the first and second TOs.
            if (updateBeneficiaryAdditionalReferenceListTO != null &&
                    updateBeneficiaryAdditionalReferenceListTO.getAdditionalRefList().size() > 0) {
                List<BeneficiaryAdditionalReferenceTO> updateBeneficiaryAdditionalReferenceListTOs =
                        new ArrayList<BeneficiaryAdditionalReferenceTO>();

                updateBeneficiaryAdditionalReferenceListTOs.add(firstBeneficiaryAdditionalReferenceTO);

                // The second reference is included only when the update list has more than one
                // entry and the chosen biller has a second reference.
                if (updateBeneficiaryAdditionalReferenceListTO.getAdditionalRefList().size() > 1
                        && secondBeneficiaryAdditionalReferenceTO != null) {
                    updateBeneficiaryAdditionalReferenceListTOs.add(secondBeneficiaryAdditionalReferenceTO);
                }
                BeneficiaryAdditionalReferenceTO beneficiaryAdditionalReferenceTO2;
                // Copies entries from index 2 onward. For example, an update list of 4 entries
                // yields the first TO, the second TO and copies of entries 2 and 3.
                for (int i = 2; i < updateBeneficiaryAdditionalReferenceListTO.getAdditionalRefList().size(); i++) {
                    beneficiaryAdditionalReferenceTO2 = new BeneficiaryAdditionalReferenceTO();
                    beneficiaryAdditionalReferenceTO2.setReferenceDisplay(
                            updateBeneficiaryAdditionalReferenceListTO.getAdditionalRefList().get(i).
                                    getReferenceDisplay());
                    beneficiaryAdditionalReferenceTO2.setHintText(
                            updateBeneficiaryAdditionalReferenceListTO.getAdditionalRefList().get(i).getHintText());
                    beneficiaryAdditionalReferenceTO2.setReferenceSequence(
                            updateBeneficiaryAdditionalReferenceListTO.getAdditionalRefList().get(i).
                                    getReferenceSequence());
                    beneficiaryAdditionalReferenceTO2.setReferenceMandatory(
                            updateBeneficiaryAdditionalReferenceListTO.getAdditionalRefList().get(i).
                                    getReferenceMandatory());
                    updateBeneficiaryAdditionalReferenceListTOs.add(beneficiaryAdditionalReferenceTO2);
                }
                preparedLocalBeneficiaryAdditionalReferenceListTO.
                        setAdditionalRefList(updateBeneficiaryAdditionalReferenceListTOs);
            } else if (preparedBeneficiaryAdditionalReferenceListTO == null && beneficiaryAdditionalReferenceListTO != null && beneficiaryAdditionalReferenceListTO.getAdditionalRefList().size() > 0) {

                if (firstBeneficiaryAdditionalReferenceTO == null) {
                    firstBeneficiaryAdditionalReferenceTO.setReferenceDisplay(beneficiaryAdditionalReferenceListTO.getAdditionalRefList().get(0).getReferenceDisplay());
                    firstBeneficiaryAdditionalReferenceTO.setHintText(this.getBeneficiaryReference().getText());
                    beneficiaryAdditionalReferenceListTOs.add(firstBeneficiaryAdditionalReferenceTO);
                }
                // The list built above, holding the first and any second reference TO, becomes the
                // result. When no branch applies, the local list TO is attached without a list
                // being set here.
                preparedLocalBeneficiaryAdditionalReferenceListTO.setAdditionalRefList(beneficiaryAdditionalReferenceListTOs);
            }
        }
        // The list TO attached is always newly built here, never one of the stored list objects,
        // though it holds the stored first and second TOs by reference.
        beneficiaryCrudTo.setBeneficiaryAdditionalReferenceListTO(preparedLocalBeneficiaryAdditionalReferenceListTO);
        return beneficiaryCrudTo;
    }

    /**
     * Method to build Address TO
     *
     * @param countryCode Country Code
     * @return AddressTO containing countrycode
     */
    private AddressTO buildAddressTO(String countryCode) {
        // Only the country code is set, and each call returns a new instance.
        AddressTO addressTO = new AddressTO();
        addressTO.setCountryCode(countryCode);
        return addressTO;
    }

    /**
     * Method to setup default screen load UI components
     * with the CDI reference data.
     *
     * @param beneficiaryCRUDTO TO containing data
     */
    public void setupDefaultScreenLoad(BeneficiaryCRUDTO beneficiaryCRUDTO) {
        // Loads an existing beneficiary into the components. The counter-party address must be
        // non-null, and the country name is appended to the combo after the prompt and then
        // selected.
        if (beneficiaryCRUDTO.getCdiNumber() != null) {
            this.getCdiNumber().setText(beneficiaryCRUDTO.getCdiNumber().toString());
        }
        this.getCdiCountry().addItem(CountryConversionUtil.countryCodeToCountryName(beneficiaryCRUDTO.
                getCounterPartyAddress().getCountryCode()));
        this.getCdiCountry().setSelectedItem(CountryConversionUtil.countryCodeToCountryName(beneficiaryCRUDTO.
                getCounterPartyAddress().getCountryCode()));

        this.getBeneficiaryCode().setText(beneficiaryCRUDTO.getReferenceIDX());
        this.getBeneficiaryReference().setText(beneficiaryCRUDTO.getCounterPartyReference());
        // The second field shows the hint text of entry 1 when the list has more than one entry;
        // otherwise the second field and both of its labels are hidden.
        if ((beneficiaryCRUDTO.getBeneficiaryAdditionalReferenceListTO() != null) &&
                (beneficiaryCRUDTO.getBeneficiaryAdditionalReferenceListTO().getAdditionalRefList().size() > 1)) {
            this.getBeneficiaryReference2().setText(beneficiaryCRUDTO.
                    getBeneficiaryAdditionalReferenceListTO().getAdditionalRefList().get(1).getHintText());
        }else {
            this.getMandatoyIconReferenceLbl2().setVisible(false);
            this.getBeneficiaryReferenceLbl2().setVisible(false);
            this.getBeneficiaryReference2().setVisible(false);
        }
        if (beneficiaryCRUDTO.getTransactionLimit() != null) {
            this.getTransactionLimit().setValue(beneficiaryCRUDTO.getTransactionLimit());
        }
        // Sets the currency selection from the TO's currency code.
        this.getTransactionLimitCurrency().setSelectedItem(beneficiaryCRUDTO.getTransactionLimitCurrency());
        String statusValue = null;
        // Action "N" is resolved as an entity status on its own. Any other action is resolved
        // together with the authorise status.
        if (beneficiaryCRUDTO.getAction().equals("N")) {
            statusValue = Internationalizer.getInstance().retreiveEntityStatus(beneficiaryCRUDTO.getAction());
        } else {
            statusValue = Internationalizer.getInstance().retreiveAuthorisationStatus(
                    beneficiaryCRUDTO.getAction(), beneficiaryCRUDTO.getAuthoriseStatus());
        }
        this.getStatus().setText(statusValue);
    }

    public String getPartCdiName() {
        // Returns the raw text, which may still be the lookup prompt.
        return this.getCdiName().getText();
    }

    public String getPartCdiNumber() {
        // A number that is null or blank after trimming comes back as null, not as an empty
        // string.
        if(this.getCdiNumber().getText()!= null && !this.getCdiNumber().getText().trim().isEmpty()){
            return this.getCdiNumber().getText();
        }
        return null;
    }

    public String getCdiCountryCode() {
        // Returns the code of the selected country. When nothing is selected, or the prompt itself
        // is selected, it returns the prompt text instead of a code.
        if(this.getCdiCountry().getSelectedIndex() >= 0
                && !this.getCdiCountry().getSelectedItem().equals(clickLookup)) {
            return CountryConversionUtil.countryNameTOcountryCode(this.getCdiCountry().getSelectedItem().toString());
        }
        return clickLookup;
    }

    /**
     * Method to set the selected cdi name.
     *
     * @param selectedCdiName selected Cdi Name
     */
    public void setSelectedCdiName(String selectedCdiName) {
        // The name is set from the lookup result and the field stays disabled.
        this.getCdiName().setText(selectedCdiName);
        this.getCdiName().setEnabled(false);
    }

    /**
     * Method to set cdi number.
     *
     * @param selectedCdiNumber selected Cdi Number
     */
    public void setSelectedCdiNumber(String selectedCdiNumber) {
        this.getCdiNumber().setText(selectedCdiNumber);
        this.getCdiNumber().setEnabled(false);
    }

    /**
     * Method to set cdi country code.
     *
     * @param selectedCountryCode selected Country Code
     */
    public void setSelectedCdiCountryCode(String selectedCountryCode) {
        // A local CountryTO is built from the code, and its name is appended to the combo and
        // selected. Each call appends another item, even for a country already listed.
        CountryTO countryTO = new CountryTO();
        countryTO.setCountryCode(selectedCountryCode);
        countryTO.setCountryName(CountryConversionUtil.countryCodeToCountryName(selectedCountryCode));
        this.getCdiCountry().addItem(countryTO.getCountryName());
        this.getCdiCountry().setSelectedItem(CountryConversionUtil.countryCodeToCountryName(selectedCountryCode));
        this.getCdiCountry().setEnabled(false);
    }

    public BeneficiaryAdditionalReferenceListTO getBeneficiaryAdditionalReferenceListTO() {
        return beneficiaryAdditionalReferenceListTO;
    }

    public void setBeneficiaryAdditionalReferenceListTO(BeneficiaryAdditionalReferenceListTO
                                                                beneficiaryAdditionalReferenceListTO) {
        // Expects a non-null list with at least one entry, since entry 0 is read directly. Display
        // name, mandatory flag and sequence of entry 0 go into a new first TO, and its actual hint
        // text becomes the first field's tooltip.
        this.firstBeneficiaryAdditionalReferenceTO = new BeneficiaryAdditionalReferenceTO();
        this.firstBeneficiaryAdditionalReferenceTO.setReferenceDisplay(beneficiaryAdditionalReferenceListTO.getAdditionalRefList().get(0).getReferenceDisplay());
        this.firstBeneficiaryAdditionalReferenceTO.setReferenceMandatory(beneficiaryAdditionalReferenceListTO.getAdditionalRefList().get(0).getReferenceMandatory());
        this.firstBeneficiaryAdditionalReferenceTO.setReferenceSequence(beneficiaryAdditionalReferenceListTO.getAdditionalRefList().get(0).getReferenceSequence());
        this.getBeneficiaryReference().setToolTipText(beneficiaryAdditionalReferenceListTO.getAdditionalRefList().get(0).getActualHintText());

        // With a single entry, the second reference TO is cleared.
        if (beneficiaryAdditionalReferenceListTO.getAdditionalRefList().size() > 1) {
            // A second TO is built only when entry 1 exists. With a single entry it is set to
            // null, so prepareCRUDTO leaves it out.
            this.secondBeneficiaryAdditionalReferenceTO = new BeneficiaryAdditionalReferenceTO();
            this.getBeneficiaryReference2().setToolTipText(beneficiaryAdditionalReferenceListTO.getAdditionalRefList().get(1).getActualHintText());
            this.secondBeneficiaryAdditionalReferenceTO.setReferenceDisplay(beneficiaryAdditionalReferenceListTO.getAdditionalRefList().get(1).getReferenceDisplay());
            this.secondBeneficiaryAdditionalReferenceTO.setReferenceMandatory(beneficiaryAdditionalReferenceListTO.getAdditionalRefList().get(1).getReferenceMandatory());
            this.secondBeneficiaryAdditionalReferenceTO.setReferenceSequence(beneficiaryAdditionalReferenceListTO.getAdditionalRefList().get(1).getReferenceSequence());
        } else {
            this.secondBeneficiaryAdditionalReferenceTO = null;
        }
        // The additional-reference button is shown only for lists of three or more entries; for
        // example, a 2-entry list keeps it hidden.
        if (beneficiaryAdditionalReferenceListTO.getAdditionalRefList().size()<=2){
            this.getAdditionalCdiReference().setVisible(false);
        }else{
            this.getAdditionalCdiReference().setVisible(true);
        }
        if(beneficiaryAdditionalReferenceListTO!=null &&
                beneficiaryAdditionalReferenceListTO.getAdditionalRefList()!=null &&
                beneficiaryAdditionalReferenceListTO.getAdditionalRefList().size()>0 ){
            // Entry 0 with mandatory value "Y" shows the icon label and hides the plain one.
            // Otherwise the plain label is shown. Whichever label is shown receives
            // PAY_INIDynamicCDIReference with the entry's display name.
            if (beneficiaryAdditionalReferenceListTO.getAdditionalRefList().get(0).
                    getReferenceMandatory().equals("Y")){
                this.getMandatoyIconReferenceLbl1().setVisible(true);
                this.getBeneficiaryReferenceLbl().setVisible(false);
                mandatoryIconReferenceLbl1.setText("PAY_INIDynamicCDIReference",new String[]{beneficiaryAdditionalReferenceListTO.
                        getAdditionalRefList().get(0).getReferenceDisplay()});
            } else {
                this.getMandatoyIconReferenceLbl1().setVisible(false);
                this.getBeneficiaryReferenceLbl().setVisible(true);
                beneficiaryReferenceLbl.setText("PAY_INIDynamicCDIReference",new String[]{beneficiaryAdditionalReferenceListTO.
                        getAdditionalRefList().get(0).getReferenceDisplay()});
            }
        }else {
            this.getMandatoyIconReferenceLbl1().setVisible(false);
        }

        if(beneficiaryAdditionalReferenceListTO!=null &&
                beneficiaryAdditionalReferenceListTO.getAdditionalRefList()!=null &&
                beneficiaryAdditionalReferenceListTO.getAdditionalRefList().size()>1 ){
            // Entry 1 drives the second label pair the same way, and the second field is made
            // visible. With fewer than two entries the field and both of its labels are hidden.
            if (beneficiaryAdditionalReferenceListTO.getAdditionalRefList().get(1).
                    getReferenceMandatory().equals("Y")){
                this.getMandatoyIconReferenceLbl2().setVisible(true);
                this.getBeneficiaryReferenceLbl2().setVisible(false);
                mandatoryIconReferenceLbl2.setText("PAY_INIDynamicCDIReference",new String[]{beneficiaryAdditionalReferenceListTO.
                        getAdditionalRefList().get(1).getReferenceDisplay()});
            } else {
                this.getMandatoyIconReferenceLbl2().setVisible(false);
                this.getBeneficiaryReferenceLbl2().setVisible(true);
                beneficiaryReferenceLbl2.setText("PAY_INIDynamicCDIReference",new String[]{beneficiaryAdditionalReferenceListTO.
                        getAdditionalRefList().get(1).getReferenceDisplay()});
            }
            this.getBeneficiaryReference2().setVisible(true);
        }else {
            this.getMandatoyIconReferenceLbl2().setVisible(false);
            this.getBeneficiaryReferenceLbl2().setVisible(false);
            this.getBeneficiaryReference2().setVisible(false);
        }
        // The list is stored last, after the labels and fields have been set up from it.
        this.beneficiaryAdditionalReferenceListTO = beneficiaryAdditionalReferenceListTO;
    }

    public BeneficiaryAdditionalReferenceListTO getReturnedBeneficiaryAdditionalReferenceListTO() {
        // Returns the same field as getBeneficiaryAdditionalReferenceListTO.
        return beneficiaryAdditionalReferenceListTO;
    }

    public void setPreparedBeneficiaryAdditionalReferenceListTO(BeneficiaryAdditionalReferenceListTO
                                                                        preparedBeneficiaryAdditionalReferenceListTO) {
        // The same list is also recorded as the hint-text TO.
        this.preparedBeneficiaryAdditionalReferenceListTO = preparedBeneficiaryAdditionalReferenceListTO;
        this.setHintTextTO(preparedBeneficiaryAdditionalReferenceListTO);
    }

    public BeneficiaryAdditionalReferenceListTO getPreparedBeneficiaryAdditionalReferenceListTO() {
        return this.preparedBeneficiaryAdditionalReferenceListTO;
    }

    public void setHintTextTO(BeneficiaryAdditionalReferenceListTO hintTextTO) {
        this.hintTextTO = hintTextTO;
    }

    public BeneficiaryAdditionalReferenceListTO getHintTextTO() {
        return hintTextTO;
    }

    public BeneficiaryAdditionalReferenceListTO getUpdateBeneficiaryAdditionalReferenceListTO() {
        return updateBeneficiaryAdditionalReferenceListTO;
    }

    public void setUpdateBeneficiaryAdditionalReferenceListTO(BeneficiaryAdditionalReferenceListTO updateBeneficiaryAdditionalReferenceListTO) {

        // On a panel not built for the update screen the UI is left untouched, and the list is
        // only stored at the end.
        if (updateAdditionalRef == true) {
            if (updateBeneficiaryAdditionalReferenceListTO != null && updateBeneficiaryAdditionalReferenceListTO.getAdditionalRefList().size()>0) {

                // With a non-empty list, entry 0's hint text goes into the first field. Both TOs
                // are recreated, but the second is filled only when entry 1 exists.
                this.getBeneficiaryReference().setText(updateBeneficiaryAdditionalReferenceListTO.getAdditionalRefList().get(0).getHintText());
                this.firstBeneficiaryAdditionalReferenceTO = new BeneficiaryAdditionalReferenceTO();
                this.secondBeneficiaryAdditionalReferenceTO = new BeneficiaryAdditionalReferenceTO();

                this.firstBeneficiaryAdditionalReferenceTO.setReferenceDisplay(updateBeneficiaryAdditionalReferenceListTO.getAdditionalRefList().get(0).getReferenceDisplay());
                this.firstBeneficiaryAdditionalReferenceTO.setReferenceMandatory(updateBeneficiaryAdditionalReferenceListTO.getAdditionalRefList().get(0).getReferenceMandatory());
                this.firstBeneficiaryAdditionalReferenceTO.setReferenceSequence(updateBeneficiaryAdditionalReferenceListTO.getAdditionalRefList().get(0).getReferenceSequence());
                // The entity key of entry 0 is copied only when it is present; the second TO gets
                // no entity key here.
                if (updateBeneficiaryAdditionalReferenceListTO.getAdditionalRefList().get(0).getEntityKey()!=null) {
                    this.firstBeneficiaryAdditionalReferenceTO.setEntityKey(updateBeneficiaryAdditionalReferenceListTO.getAdditionalRefList().get(0).getEntityKey());
                }
                if (updateBeneficiaryAdditionalReferenceListTO != null && updateBeneficiaryAdditionalReferenceListTO.getAdditionalRefList().size()>1) {
                    this.getBeneficiaryReference2().setToolTipText(updateBeneficiaryAdditionalReferenceListTO.getAdditionalRefList().get(1).getActualHintText());
                    this.secondBeneficiaryAdditionalReferenceTO.setReferenceDisplay(updateBeneficiaryAdditionalReferenceListTO.getAdditionalRefList().get(1).getReferenceDisplay());
                    this.secondBeneficiaryAdditionalReferenceTO.setReferenceMandatory((updateBeneficiaryAdditionalReferenceListTO.getAdditionalRefList().get(1).getReferenceMandatory()));
                    this.secondBeneficiaryAdditionalReferenceTO.setReferenceSequence(updateBeneficiaryAdditionalReferenceListTO.getAdditionalRefList().get(1).getReferenceSequence());
                }
            }
            // A null list or one of up to two entries hides the additional-reference button.
            if (updateBeneficiaryAdditionalReferenceListTO == null
                    || updateBeneficiaryAdditionalReferenceListTO.getAdditionalRefList().size()<=2){
                this.getAdditionalCdiReference().setVisible(false);
            }else{
                this.getAdditionalCdiReference().setVisible(true);
            }
            // Label handling mirrors setBeneficiaryAdditionalReferenceListTO: the mandatory value
            // "Y" picks the icon label, and the display name fills PAY_INIDynamicCDIReference.
            if(updateBeneficiaryAdditionalReferenceListTO!=null &&
                    updateBeneficiaryAdditionalReferenceListTO.getAdditionalRefList()!=null &&
                    updateBeneficiaryAdditionalReferenceListTO.getAdditionalRefList().size()>0 ){
                if (updateBeneficiaryAdditionalReferenceListTO.getAdditionalRefList().get(0).
                        getReferenceMandatory().equals("Y")){
                    this.getMandatoyIconReferenceLbl1().setVisible(true);
                    this.getBeneficiaryReferenceLbl().setVisible(false);
                    mandatoryIconReferenceLbl1.setText("PAY_INIDynamicCDIReference",new String[]{updateBeneficiaryAdditionalReferenceListTO.
                            getAdditionalRefList().get(0).getReferenceDisplay()});
                } else {
                    this.getMandatoyIconReferenceLbl1().setVisible(false);
                    this.getBeneficiaryReferenceLbl().setVisible(true);
                    beneficiaryReferenceLbl.setText("PAY_INIDynamicCDIReference",new String[]{updateBeneficiaryAdditionalReferenceListTO.
                            getAdditionalRefList().get(0).getReferenceDisplay()});
                }
            }else {
                this.getMandatoyIconReferenceLbl1().setVisible(false);
            }

            if(updateBeneficiaryAdditionalReferenceListTO!=null &&
                    updateBeneficiaryAdditionalReferenceListTO.getAdditionalRefList()!=null &&
                    updateBeneficiaryAdditionalReferenceListTO.getAdditionalRefList().size()>1 ){
                // When entry 1 exists, its mandatory flag picks the label shown and the second
                // field is made visible; otherwise the second field and both of its labels are
                // hidden.
                if (updateBeneficiaryAdditionalReferenceListTO.getAdditionalRefList().get(1).
                        getReferenceMandatory().equals("Y")){
                    this.getMandatoyIconReferenceLbl2().setVisible(true);
                    this.getBeneficiaryReferenceLbl2().setVisible(false);
                    mandatoryIconReferenceLbl2.setText("PAY_INIDynamicCDIReference",new String[]{updateBeneficiaryAdditionalReferenceListTO.
                            getAdditionalRefList().get(1).getReferenceDisplay()});
                } else {
                    this.getMandatoyIconReferenceLbl2().setVisible(false);
                    this.getBeneficiaryReferenceLbl2().setVisible(true);
                    beneficiaryReferenceLbl2.setText("PAY_INIDynamicCDIReference",new String[]{updateBeneficiaryAdditionalReferenceListTO.
                            getAdditionalRefList().get(1).getReferenceDisplay()});
                }
                this.getBeneficiaryReference2().setVisible(true);
            }else {
                this.getMandatoyIconReferenceLbl2().setVisible(false);
                this.getBeneficiaryReferenceLbl2().setVisible(false);
                this.getBeneficiaryReference2().setVisible(false);
            }
        }
        // Stored whether or not the update flag allowed UI changes, so prepareCRUDTO can still use
        // it.
        this.updateBeneficiaryAdditionalReferenceListTO = updateBeneficiaryAdditionalReferenceListTO;
    }


    public boolean isUpdateAdditionalRef() {
        return updateAdditionalRef;
    }

    public void setUpdateAdditionalRef(boolean updateAdditionalRef) {
        this.updateAdditionalRef = updateAdditionalRef;
    }

    public String getSelectedBillerBranchSortCode() {
        return selectedBillerBranchSortCode;
    }

    public void setSelectedBillerBranchSortCode(String selectedBillerBranchSortCode) {
        this.selectedBillerBranchSortCode = selectedBillerBranchSortCode;
    }

    public String getBillerAccNumber() {
        return billerAccNumber;
    }

    public void setBillerAccNumber(String billerAccNumber) {
        this.billerAccNumber = billerAccNumber;
    }

    public String getBillerChannelsAvailable() {
        return billerChannelsAvailable;
    }

    public void setBillerChannelsAvailable(String billerChannelsAvailable) {
        this.billerChannelsAvailable = billerChannelsAvailable;
    }

    public String getAllowDirectAccountFlag() {
        return allowDirectAccountFlag;
    }

    public void setAllowDirectAccountFlag(String allowDirectAccountFlag) {
        this.allowDirectAccountFlag = allowDirectAccountFlag;
    }

    public String getBillerBic() {
        return billerBic;
    }

    public void setBillerBic(String billerBic) {
        this.billerBic = billerBic;
    }

    /**
     * Method to set up the country combo box with
     * the default lookup country
     */
    public SBJComboBox setupCountry() {
        // Acts only when the field is already set, replacing it with a new combo that holds the
        // lookup prompt as its only entry. It returns the field, which is null if it was null on
        // entry.
        if(cdiCountry!=null){
            cdiCountry = new SBJComboBox(true);
            cdiCountry.addItem(getDefaultCountry().getCountryName());
            cdiCountry.setSelectedItem(this.countryTO);
        }
        return cdiCountry;
    }

    /** Method to get the default lookup Country
     *
     * @return countryTO
     */
    public CountryTO getDefaultCountry(){
        // Each call replaces the shared countryTO field with a new TO whose code and name are both
        // the lookup prompt.
        countryTO = new CountryTO();
        countryTO.setCountryCode(clickLookup);
        countryTO.setCountryName(clickLookup);
        return countryTO;
    }

    public BillerTO getRedirectionBillerTO() {
        return redirectionBillerTO;
    }

    public void setRedirectionBillerTO(BillerTO redirectionBillerTO) {
        this.redirectionBillerTO = redirectionBillerTO;
    }

    public void updateBeneficiaryReferenceField(boolean isDynamicReferenceAllowed) {
        // The flag is stored first so that validateScreenElements honours it. When dynamic
        // references are allowed, the visible reference labels and fields are disabled and both
        // fields are emptied. Hidden components keep their previous enabled state, and the first
        // plain label is not changed in either branch.
        this.dynamicReferenceAllowed = isDynamicReferenceAllowed;
        if (isDynamicReferenceAllowed) {
            setDisabledIfVisible(this.getBeneficiaryReferenceLbl2());
            setDisabledIfVisible(this.getMandatoyIconReferenceLbl1());
            setDisabledIfVisible(this.getMandatoyIconReferenceLbl2());
            setDisabledIfVisible(this.getBeneficiaryReference());
            setDisabledIfVisible(this.getBeneficiaryReference2());
            this.getBeneficiaryReference().setText("");
            this.getBeneficiaryReference2().setText("");
        } else {
            // Enables the two icon labels, the second plain label and both reference fields.
            this.getMandatoyIconReferenceLbl1().setEnabled(Boolean.TRUE);
            this.getMandatoyIconReferenceLbl2().setEnabled(Boolean.TRUE);
            this.getBeneficiaryReferenceLbl2().setEnabled(Boolean.TRUE);
            this.getBeneficiaryReference().setEnabled(Boolean.TRUE);
            this.getBeneficiaryReference2().setEnabled(Boolean.TRUE);
        }
    }

    private void setDisabledIfVisible(JComponent component) {
        // Components that are not visible are skipped, so they keep their current enabled state.
        if (component.isVisible()) {
            component.setEnabled(Boolean.FALSE);
        }
    }
}
