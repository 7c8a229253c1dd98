/*
 * Builds the editable bank-details widget for a beneficiary and switches it between a domestic and
 * a non-domestic layout that share one set of lazily created fields, labels and lookup buttons.
 * The outer panel holds exactly one child panel in a single grid cell, and the `isDomesticOnly`
 * flag records which one is in place. Most public operations branch on that flag and then read
 * either the domestic or the FX-international display criteria of a
 * `BeneficiaryCountryClassification`. A bank or branch search starts from a navigation model
 * captured by `setBankModel` or `setBranchModel`. The search result is later written back through
 * `setSelectedBankFields` or `setSelectedBranchFields`, which compare it with that captured model
 * to decide which locked fields to clear. `validateScreenElements` collects error messages and
 * `prepareCRUDTO` copies the field values into a `BeneficiaryCRUDTO`.
 */
package za.co.sb.payments.client.beneficiaries.view;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.country.CountryDetails;
import za.co.sb.core.reference.to.CountryTO;
import za.co.sb.payments.beneficiary.country.classification.xml.BeneficiaryCountryClassification;
import za.co.sb.payments.beneficiary.country.classification.xml.DisplayCriteriaDomestic;
import za.co.sb.payments.beneficiary.country.classification.xml.DisplayCriteriaFxInternational;
import za.co.sb.payments.beneficiary.country.classification.xml.DisplayType;
import za.co.sb.payments.beneficiary.to.AddressTO;
import za.co.sb.payments.beneficiary.to.BeneficiaryCRUDTO;
import za.co.sb.payments.client.beneficiaries.view.navmodel.SelectBankNavigationDataModel;

/**
 *
 * This panel is used for the Bank Details widget, it is loaded either with the
 * EditableDomesticBankDetailsPanel or the EditableNonDomesticBankDetailsPanel
 *
 * This panel has it's own GridBagLayout to facilitate dynamic adding and
 * removing of panels
 *
 * All functions should function on the underlying Details panel, which is
 * either Domestic or NonDomestic
 *
 */
public class EditableBankDetailsPanel extends SBPanel {

    private static final long serialVersionUID = -4232057999107341742L;

    private SBI18NLabel bankNamelbl = null;
    private SBTextField bankNametxt = null;
    private SBNavButton bankLookUp = null;
    private SBNavButton branchLookup = null;

    private SBNavButton sortCodeLookUp = null;

    /**
     * The BIC/SWIFT field has three alternative labels: plain, mandatory icon and
     * optional-mandatory icon. `updateScreenDisplay` makes exactly one of them visible for the
     * current display type; the non-domestic panel is given only the plain label.
     */
    private SBI18NLabel bicSwiftlbl = null;
    private SBI18NLabel mandatoryBicSwiftlbl = null;
    private SBI18NLabel opt_mandatoryBicSwiftlbl = null;
    private SBTextField bicSwifttxt;

    private SBI18NLabel citylbl;
    private SBTextField citytxt;

    private SBI18NLabel branchNamelbl;
    private SBTextField branchNametxt;

    /**
     * Same three-label scheme as BIC/SWIFT: plain, mandatory and optional-mandatory, with one
     * shown at a time by `updateScreenDisplay`.
     */
    private SBI18NLabel sortCodelbl = null;
    private SBI18NLabel mandatorySortCodelbl = null;
    private SBI18NLabel opt_mandatorySortCodelbl = null;
    private SBTextField sortCodetxt = null;

    private SBI18NLabel countrylbl = null;
    private SBJComboBox countryCmbox = null;

    /**
     * Both child panels are built from the same component instances returned by this class's
     * getters, so text and enabled state in the shared fields survive a switch between the two
     * panels.
     */
    private EditableDomesticBankDetailsPanel domesticBankDetailPnl = null;
    private EditableNonDomesticBankDetailsPanel nonDomesticBankDetailsPnl = null;

    /**
     * Holds the last bank or branch search criteria; both `getBankModel` and `getBranchModel`
     * return this one field, and `setSelectedBankFields`/`setSelectedBranchFields` compare results
     * against it.
     */
    private SelectBankNavigationDataModel model = null;

    /**
     * Starts true because `initialize` installs the domestic panel; `showNonDomestic`,
     * `showDomesticOnly` and `setupDefaultScreenLoad` are the only writers.
     */
    private boolean isDomesticOnly = true;

    /**
     * A single cell at 0,0 with full weight and fill BOTH, so whichever child panel is added takes
     * the whole area; both switch methods reuse it.
     */
    private GridBagConstraints gc1 = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);

    private String addressTextFieldValue;

    public boolean isResetAddressFieldAVS() {
        return resetAddressFieldAVS;
    }

    public void setResetAddressFieldAVS(boolean resetAddressFieldAVS) {
        this.resetAddressFieldAVS = resetAddressFieldAVS;
    }

    private boolean resetAddressFieldAVS = false;

    /**
     * @return the addressTextFieldValue
     */
    public String getAddressTextFieldValue() {
        return addressTextFieldValue;
    }

    /**
     * @param addressTextFieldValue the addressTextFieldValue to set
     */
    public void setAddressTextFieldValue(String addressTextFieldValue) {
        this.addressTextFieldValue = addressTextFieldValue;
    }

    /**
     * Constructor
     */
    public EditableBankDetailsPanel() {
        super();
        initialize();
    }

    /**
     * Initialize screen to Domestic Bank Details Panel
     */
    private void initialize() {
        // The panel needs its own GridBagLayout so that child panels can be removed and added in
        // place with the shared constraints `gc1`.
        setLayout(new GridBagLayout());
        add(getDomesticBankDetailPnl(), gc1);
    }

    /**
     * Get Bank Lookup Button
     *
     * @return SB Navigation Button
     */
    public SBNavButton getBankLookUp() {
        if (bankLookUp == null) {
            bankLookUp = new SBNavButton("SelectBank", "INIlookUp");//NOI18N
        }
        return bankLookUp;
    }

    /**
     * Get Bank Name Label
     *
     * @return SB Label
     */
    public SBI18NLabel getBankNamelbl() {
        if (bankNamelbl == null) {
            bankNamelbl = new SBI18NLabel("INIbankName", true, SBI18NLabel.ICON_MANDATORY_TYPE);//NOI18N
        }
        return bankNamelbl;
    }

    /**
     * Get Bank Name Text Field
     *
     * @return SB Text Field
     */
    public SBTextField getBankNametxt() {
        if (bankNametxt == null) {
            bankNametxt = new SBTextField("bankNameTxtfield");//NOI18N
            // Preferred, minimum and maximum are all pinned to 200x22 so the layout neither
            // stretches nor collapses the field; the other text fields use the same pattern at
            // 150x22.
            bankNametxt.setPreferredSize(new Dimension(200, 22));
            bankNametxt.setSize(new Dimension(200, 22));
            bankNametxt.setMinimumSize(new Dimension(200, 22));
            bankNametxt.setMaximumSize(new Dimension(200, 22));
        }
        return bankNametxt;
    }

    /**
     * Get SWIFT Label (Same for Domestic / NonDomestic)
     *
     * @return SB Swift Label - NoN mandatory
     */
    public SBI18NLabel getBicSwiftlbl() {
        if (bicSwiftlbl == null) {
            // The tooltip text comes from the internationalizer at creation time, so each of the
            // three BIC labels looks it up separately.
            bicSwiftlbl = new SBI18NLabel("INIbicSwift");//NOI18N
            bicSwiftlbl.setToolTipText(Internationalizer.getInstance().retrieveValue("INIbankIdentifierCode"));
        }
        return bicSwiftlbl;
    }

    /**
     * Get SWIFT Label
     *
     * @return SB Swift Label mandatory
     */
    public SBI18NLabel getMandatoryBicSwiftlbl() {
        if (mandatoryBicSwiftlbl == null) {
            mandatoryBicSwiftlbl = new SBI18NLabel("INIbicSwift", true, SBI18NLabel.ICON_MANDATORY_TYPE);//NOI18N
            mandatoryBicSwiftlbl.setToolTipText(Internationalizer.getInstance().retrieveValue("INIbankIdentifierCode"));
        }
        return mandatoryBicSwiftlbl;
    }

    /**
     * Get SWIFT Label
     *
     * @return SB SWIFT Label Mandatory - opt_mandatory
     */
    public SBI18NLabel getOptMandatoryBicSwiftlbl() {
        if (opt_mandatoryBicSwiftlbl == null) {
            // `ICON_MANDATORY_OPTIONAL_TYPE` marks a field that belongs to an either-or group
            // checked by `optionalMandatoryTextFieldCheck`, as opposed to the plain mandatory
            // icon.
            opt_mandatoryBicSwiftlbl = new SBI18NLabel("INIbicSwift", true, SBI18NLabel.ICON_MANDATORY_OPTIONAL_TYPE);//NOI18N
            opt_mandatoryBicSwiftlbl.setToolTipText(Internationalizer.getInstance().retrieveValue("INIbankIdentifierCode"));
        }
        return opt_mandatoryBicSwiftlbl;
    }

    /**
     * Get SWIFT Text Field (Same for Domestic / NonDomestic)
     *
     * @return SB Text Field
     */
    public SBTextField getBicSwifttxt() {
        if (bicSwifttxt == null) {
            bicSwifttxt = new SBTextField("bicSwiftTxtfield");//NOI18N
            bicSwifttxt.setPreferredSize(new Dimension(150, 22));
            bicSwifttxt.setSize(new Dimension(150, 22));
            bicSwifttxt.setMinimumSize(new Dimension(150, 22));
            bicSwifttxt.setMaximumSize(new Dimension(150, 22));
        }
        return bicSwifttxt;
    }

    /**
     * Get Branch Lookup Button
     *
     * @return SB Navigation Button
     */
    public SBNavButton getBranchLookup() {
        if (branchLookup == null) {
            branchLookup = new SBNavButton("SelectBranch", "INIlookUp");//NOI18N
        }
        return branchLookup;
    }

    /**
     * Get Branch Name Label (Same for Domestic / NonDomestic)
     *
     * @return SB Label
     */
    public SBI18NLabel getBranchNamelbl() {
        if (branchNamelbl == null) {
            branchNamelbl = new SBI18NLabel("INIbranchName");//NOI18N
        }
        return branchNamelbl;
    }

    /**
     * Get Branch Name Text Field (Same for Domestic / NonDomestic)
     *
     * @return SB Text Field
     */
    public SBTextField getBranchNametxt() {
        if (branchNametxt == null) {
            branchNametxt = new SBTextField("branchNameTxtfield");//NOI18N
            branchNametxt.setPreferredSize(new Dimension(200, 22));
            branchNametxt.setSize(new Dimension(200, 22));
            branchNametxt.setMinimumSize(new Dimension(200, 22));
            branchNametxt.setMaximumSize(new Dimension(200, 22));
        }
        return branchNametxt;
    }

    /**
     * Get City Label (Same for Domestic / NonDomestic)
     *
     * @return SB Label
     */
    public SBI18NLabel getCitylbl() {
        if (citylbl == null) {
            citylbl = new SBI18NLabel("INIcity");//NOI18N
        }
        return citylbl;
    }

    /**
     * Get City Text Field (Same for Domestic / NonDomestic)
     *
     * @return SB Text Field
     */
    public SBTextField getCitytxt() {
        if (citytxt == null) {
            citytxt = new SBTextField("cityTxtfield");//NOI18N
            citytxt.setPreferredSize(new Dimension(150, 22));
            citytxt.setSize(new Dimension(150, 22));
            citytxt.setMinimumSize(new Dimension(150, 22));
            citytxt.setMaximumSize(new Dimension(150, 22));
        }
        return citytxt;
    }

    /**
     * Get Country Drop down Button (Same for Domestic / NonDomestic)
     *
     * @return SB JCombo
     */
    public SBJComboBox getCountryCmbox() {
        if (countryCmbox == null) {
            countryCmbox = new SBJComboBox(true);
            countryCmbox.setMinimumSize(new Dimension(150, 22));
            countryCmbox.setPreferredSize(new Dimension(150, 22));
            countryCmbox.setMaximumSize(new Dimension(150, 22));
            // Runs on every country selection action. It reads `sortCodetxt` and `sortCodeLookUp`
            // directly; both already exist by then, because the constructor's
            // `getDomesticBankDetailPnl` call creates them.
            countryCmbox.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent actionEvnt) {

                    // A null selection, or any name other than this one (trimmed, case ignored),
                    // re-enables the sort code field and its lookup, undoing an earlier disable.
                    if (countryCmbox.getSelectedItem() != null && countryCmbox.getSelectedItem().toString().trim().equalsIgnoreCase("CONGO, THE DEMOCRATIC REPUBLIC OF T")) {
                        sortCodetxt.setEnabled(false);
                        sortCodeLookUp.setEnabled(false);
                    }
                    else {
                        sortCodetxt.setEnabled(true);
                        sortCodeLookUp.setEnabled(true);
                    }

                }
            });
        }
        return countryCmbox;
    }

    /**
     * Get Country Label (Same for Domestic / NonDomestic)
     *
     * @return SB Label
     */
    public SBI18NLabel getCountrylbl() {
        if (countrylbl == null) {
            countrylbl = new SBI18NLabel("INIcountryRegion", true, SBI18NLabel.ICON_MANDATORY_TYPE);//NOI18N
        }
        return countrylbl;
    }

    /**
     * Get SortCode Lookup Button (Same for Domestic / NonDomestic)
     *
     * @return SB Navigation Button
     */
    public SBNavButton getSortCodeLookUp() {
        if (sortCodeLookUp == null) {
            sortCodeLookUp = new SBNavButton("SelectSortCode", "INIlookUp");//NOI18N
        }
        return sortCodeLookUp;
    }

    /**
     * Get SortCode Label (Same for Domestic / NonDomestic)
     *
     * @return SB Label
     */
    public SBI18NLabel getSortCodelbl() {
        if (sortCodelbl == null) {
            sortCodelbl = new SBI18NLabel("INIsortCode");//NOI18N
        }
        return sortCodelbl;
    }

    /**
     * Get SortCode Mandatory Label (Same for Domestic / NonDomestic)
     *
     * @return SB Label
     */
    public SBI18NLabel getMandatorySortCodelbl() {
        if (mandatorySortCodelbl == null) {
            mandatorySortCodelbl = new SBI18NLabel("INIsortCode", true, SBI18NLabel.ICON_MANDATORY_TYPE);//NOI18N
        }
        return mandatorySortCodelbl;
    }

    /**
     * Get SortCode Opt_Mandatory Label (Same for Domestic / NonDomestic)
     *
     * @return SB Label
     */
    public SBI18NLabel getOptMandatorySortCodelbl() {
        if (opt_mandatorySortCodelbl == null) {
            opt_mandatorySortCodelbl = new SBI18NLabel("INIsortCode", true, SBI18NLabel.ICON_MANDATORY_OPTIONAL_TYPE);//NOI18N
        }
        return opt_mandatorySortCodelbl;
    }

    /**
     * Get SortCode Text Field (Same for Domestic / NonDomestic)
     *
     * @return SB Text Field
     */
    public SBTextField getSortCodetxt() {
        if (sortCodetxt == null) {
            sortCodetxt = new SBTextField("sortCodeTxtfield");//NOI18N
            sortCodetxt.setPreferredSize(new Dimension(150, 22));
            sortCodetxt.setSize(new Dimension(150, 22));
            sortCodetxt.setMinimumSize(new Dimension(150, 22));
            sortCodetxt.setMaximumSize(new Dimension(150, 22));
        }
        return sortCodetxt;
    }

    /**
     * Get Domestic Bank Details Panel
     *
     * @return Domestic Panel
     */
    public EditableDomesticBankDetailsPanel getDomesticBankDetailPnl() {
        if (domesticBankDetailPnl == null) {
            // Passes all nineteen shared components, including the mandatory and
            // optional-mandatory label variants that the domestic layout switches between.
            domesticBankDetailPnl = new EditableDomesticBankDetailsPanel(getBankNamelbl(), getBankNametxt(), getBankLookUp(), getBranchLookup(), getCitylbl(), getCitytxt(), getBranchNamelbl(), getBranchNametxt(), getCountrylbl(), getCountryCmbox(), getBicSwiftlbl(), getMandatoryBicSwiftlbl(), getOptMandatoryBicSwiftlbl(), getBicSwifttxt(), getSortCodelbl(), getMandatorySortCodelbl(), getSortCodeLookUp(), getOptMandatorySortCodelbl(), getSortCodetxt());
        }
        return domesticBankDetailPnl;
    }

    /**
     * Get Non Domestic Bank Details Panel
     *
     * @return NonDomestic Panel
     */
    public EditableNonDomesticBankDetailsPanel getNonDomesticBankDetailsPnl() {
        if (nonDomesticBankDetailsPnl == null) {
            // The non-domestic panel receives only the plain BIC and sort code labels, so the FX
            // path toggles just those labels.
            nonDomesticBankDetailsPnl = new EditableNonDomesticBankDetailsPanel(getBankNamelbl(), getBankNametxt(), getBankLookUp(), getBranchLookup(), getCitylbl(), getCitytxt(), getBranchNamelbl(), getBranchNametxt(), getCountrylbl(), getCountryCmbox(), getBicSwiftlbl(), getBicSwifttxt(), getSortCodelbl(), getSortCodeLookUp(), getSortCodetxt());
        }
        return nonDomesticBankDetailsPnl;
    }

    /**
     *
     * @return Bank Model
     */
    public SelectBankNavigationDataModel getBankModel() {
        // Returns `null` until `setBankModel` or `setBranchModel` has been called.
        return model;
    }

    /**
     *
     * @return Branch Model
     */
    public SelectBankNavigationDataModel getBranchModel() {
        return model;
    }

    /**
     *
     * @param accountNumber
     */
    public void setBankModel(String accountNumber) {

        // Replaces any earlier model, so the later comparison in `setSelectedBankFields` is made
        // against the fields as they were when the bank search started.
        model = new SelectBankNavigationDataModel();

        model.setBankName(getBankNametxt().getText().trim());
        model.setBicSwift(getBicSwifttxt().getText().trim());
        model.setBranchName(getBranchNametxt().getText().trim());
        model.setCity(getCitytxt().getText().trim());
        model.setAccountNumber(accountNumber);
        // A selected index of -1 means nothing is chosen; the country then stays unset on the
        // model instead of failing the `CountryTO` cast.
        if (getCountryCmbox().getSelectedIndex() != -1) {
            model.setCountry(((CountryTO) getCountryCmbox().getSelectedItem()).getCountryCode());
        }
    }

    public void setBranchModel() {

        // Branch search criteria carry the sort code but no account number.
        model = new SelectBankNavigationDataModel();

        model.setBankName(getBankNametxt().getText().trim());
        // The BIC is explicitly cleared, so a branch search is not narrowed by a BIC typed on
        // screen.
        model.setBicSwift(null);
        model.setSortCode(getSortCodetxt().getText().trim());
        model.setBranchName(getBranchNametxt().getText().trim());
        model.setCity(getCitytxt().getText().trim());
        if (getCountryCmbox().getSelectedIndex() != -1) {
            model.setCountry(((CountryTO) getCountryCmbox().getSelectedItem()).getCountryCode());
        }
    }

    /**
     * Set isDomesticOnly = false; Switch off Domestic Panel Switch on non
     * Domestic Panel
     *
     * Repaint and Revalidate
     */
    public void showNonDomestic() {

        // The guard makes repeated calls harmless; without it the domestic panel would be rebuilt
        // and a second non-domestic panel added into the same cell.
        if (isDomesticOnly) {

            remove(getDomesticBankDetailPnl());
            // Dropping the reference makes the next `getDomesticBankDetailPnl` build a fresh
            // domestic panel, which reuses the same shared components.
            domesticBankDetailPnl = null;

            isDomesticOnly = false;

            add(getNonDomesticBankDetailsPnl(), gc1);
            // The layout must be redone after a child is swapped, or the new panel may not be laid
            // out and shown until some later resize.
            repaint();
            revalidate();
        }

    }

    /**
     * Switch off non Domestic panel and switch on domestic panel Repaint and
     * Revalidate
     */
    public void showDomesticOnly() {

        // Mirror of `showNonDomestic`: it acts only when the non-domestic panel is current and
        // discards that panel so it is rebuilt on the next switch.
        if (!isDomesticOnly) {

            remove(getNonDomesticBankDetailsPnl());
            nonDomesticBankDetailsPnl = null;

            isDomesticOnly = true;

            add(getDomesticBankDetailPnl(), gc1);
            repaint();
            revalidate();

        }

    }

    /**
     * Populate based on Beneficiary Framework Parameters 1st Parameter
     *
     *
     * @param beneficiaryCountryClassification
     */
    public void dynamicDisplay(BeneficiaryCountryClassification beneficiaryCountryClassification) {

        // Chooses the criteria set matching the visible panel, then hands it to the matching
        // overload.
        if (isDomesticOnly) {
            DisplayCriteriaDomestic displayCriteria = beneficiaryCountryClassification.getDomestic();
            dynamicDisplay(displayCriteria);
        }
        else {
            if (isResetAddressFieldAVS()) {
                getNonDomesticBankDetailsPnl().getAddressLine1txt().setText(getAddressTextFieldValue());
                getNonDomesticBankDetailsPnl().getAddressLine1txt().setEnabled(false);
            }
            DisplayCriteriaFxInternational displayCriteria = beneficiaryCountryClassification.getFxInternational();
            dynamicDisplay(displayCriteria);
        }

    }

    /**
     * Populate based on Beneficiary Framework Parameters 2nd Parameter for
     * DomesticOnly
     *
     * @param displayCriteria
     */
    public void dynamicDisplay(DisplayCriteriaDomestic displayCriteria) {

        // Each call sets one field and its three labels. For example, a MANDATORY BIC display
        // enables the BIC field and shows only the mandatory-icon label.
        updateScreenDisplay(displayCriteria.getBicDisplay(), getBicSwifttxt(), getBicSwiftlbl(), getMandatoryBicSwiftlbl(), getOptMandatoryBicSwiftlbl());
        updateScreenDisplay(displayCriteria.getSortCodeDisplay(), getSortCodetxt(), getSortCodelbl(), getMandatorySortCodelbl(), getOptMandatorySortCodelbl());
    }

    /**
     * Populate based on Beneficiary Framework Parameters 2nd Parameter for
     * NonDomestic
     *
     * @param displayCriteria
     */
    public void dynamicDisplay(DisplayCriteriaFxInternational displayCriteria) {

        // The FX rules act only on the plain label. Any display type other than OPTIONAL_MANDATORY
        // leaves the field and label untouched.
        updateScreenDisplayFX(displayCriteria.getBicDisplay(), getBicSwifttxt(), getBicSwiftlbl());
        updateScreenDisplayFX(displayCriteria.getSortCodeDisplay(), getSortCodetxt(), getSortCodelbl());
    }

    /**
     * Only OPTIONAL_MANDATORY has an effect: the field is enabled and its plain label is shown.
     * The other types change nothing, so earlier state is kept.
     */
    private void updateScreenDisplayFX(DisplayType displayType, SBTextField txtField, SBI18NLabel optlbl) {

        if (displayType.equals(DisplayType.OPTIONAL_MANDATORY)) {

            txtField.setEnabled(true);
            optlbl.setVisible(true);
        }

    }

    /**
     * `optlbl`, `mandlbl` and `optmndlbl` are the plain, mandatory and optional-mandatory labels,
     * and each case shows exactly one of them. A display type not listed falls to `default` and
     * changes nothing.
     */
    private void updateScreenDisplay(DisplayType displayType, SBTextField txtField, SBI18NLabel optlbl, SBI18NLabel mandlbl, SBI18NLabel optmndlbl) {

        switch (displayType) {
            case DISABLED:
                // Error marking is cleared only while the field is still enabled, so a field being
                // disabled does not keep an error highlight.
                if (txtField.isEnabled()) {
                    txtField.resetError();
                }
                txtField.setEnabled(false);
                optlbl.setVisible(true);
                mandlbl.setVisible(false);
                optmndlbl.setVisible(false);
                // Only the DISABLED branch repaints explicitly.
                repaint();
                break;
            case MANDATORY:
                txtField.setEnabled(true);
                optlbl.setVisible(false);
                mandlbl.setVisible(true);
                optmndlbl.setVisible(false);
                break;
            case OPTIONAL:
                txtField.setEnabled(true);
                optlbl.setVisible(true);
                mandlbl.setVisible(false);
                optmndlbl.setVisible(false);
                break;
            case OPTIONAL_MANDATORY:
                txtField.setEnabled(true);
                optlbl.setVisible(false);
                mandlbl.setVisible(false);
                optmndlbl.setVisible(true);
                break;
            default:
                break;
        }
    }

    /**
     * Populate based on Select Banks Search Results and selected Bank - Select
     * Bank
     *
     * @param updatedModel
     * @param beneficiaryCountryClassification
     */
    public void setSelectedBankFields(SelectBankNavigationDataModel updatedModel, BeneficiaryCountryClassification beneficiaryCountryClassification) {

        // The clean-up runs only when a previous model exists and the new result differs in bank
        // name or country, compared case-insensitively. Example: the model holds bank "ABC" in
        // "ZA" and the result is "abc" in "za"; nothing is cleared. The getters of `updatedModel`
        // must not return null here and below, since `equalsIgnoreCase` and `equals` are called on
        // them.
        if (model != null && !(updatedModel.getBankName().equalsIgnoreCase(model.getBankName()) && updatedModel.getCountry().equalsIgnoreCase(model.getCountry()))) {
            DisplayType sortCodeDisplayType = null;
            // Fields that an earlier selection locked are cleared and unlocked. The sort code is
            // unlocked only when the classification for the current mode does not disable it.
            if (!isDomesticOnly) {
                if (!getNonDomesticBankDetailsPnl().getAddressLine1txt().isEnabled()) {
                    getNonDomesticBankDetailsPnl().getAddressLine1txt().setText("");
                    getNonDomesticBankDetailsPnl().getAddressLine1txt().setEnabled(true);
                }
                sortCodeDisplayType = beneficiaryCountryClassification.getFxInternational().getSortCodeDisplay();
            }
            else {
                sortCodeDisplayType = beneficiaryCountryClassification.getDomestic().getSortCodeDisplay();
            }
            if (sortCodeDisplayType != DisplayType.DISABLED && !getSortCodetxt().isEnabled()) {
                getSortCodetxt().setText("");
                getSortCodetxt().setEnabled(true);
            }

            if (!getBranchNametxt().isEnabled()) {
                getBranchNametxt().setText("");
                getBranchNametxt().setEnabled(true);
            }

            if (!getCitytxt().isEnabled()) {
                getCitytxt().setText("");
                getCitytxt().setEnabled(true);
            }
        }
        // The country is looked up by code and selected before any locking. As a result, the
        // sort-code reset done by the country listener happens before the preferred-branch lock at
        // the end of this method.
        getCountryCmbox().setSelectedItem(CountryDetails.getInstance().getCountry(updatedModel.getCountry()));
        // A non-empty country from the result locks the combo box; an empty string leaves it
        // editable for the user.
        if (!updatedModel.getCountry().equals("")) {
            getCountryCmbox().setEnabled(false);
        }
        else {
            getCountryCmbox().setEnabled(true);
        }
        getBankNametxt().setText(updatedModel.getBankName());
        if (!updatedModel.getBankName().equals("")) {
            getBankNametxt().setEnabled(false);
        }
        else {
            getBankNametxt().setEnabled(true);
        }

        // The BIC is always overwritten. It is enabled only when the result has one and the
        // display type allows it; nothing here disables it.
        getBicSwifttxt().setText(updatedModel.getBicSwift());
        DisplayType bicDisplayType = null;
        if (isDomesticOnly) {
            bicDisplayType = beneficiaryCountryClassification.getDomestic().getBicDisplay();
        }
        else {
            bicDisplayType = beneficiaryCountryClassification.getFxInternational().getBicDisplay();
        }
        if (bicDisplayType != DisplayType.DISABLED && !updatedModel.getBicSwift().equals("")) {
            getBicSwifttxt().setEnabled(true);
        }

        getCitytxt().setText(updatedModel.getCity());
        if (!updatedModel.getCity().equals("")) {
            getCitytxt().setEnabled(false);
        }
        else {
            getCitytxt().setEnabled(true);
        }

        // Address data of the selected bank is applied only to the non-domestic layout, which has
        // the address fields.
        if (!isDomesticOnly) {
            getNonDomesticBankDetailsPnl().setAddressBankFields(updatedModel);
        }

        // When both a preferred branch name and sort code are present, they are filled in and
        // locked together. If either one is missing, both fields are left as they were.
        if (StringUtils.isNotEmpty(updatedModel.getPreferredBranchName()) && StringUtils.isNotEmpty(updatedModel.getPreferredSortCode())) {
            getBranchNametxt().setText(updatedModel.getPreferredBranchName());
            getSortCodetxt().setText(updatedModel.getPreferredSortCode());
            getSortCodetxt().setEnabled(false);
            getBranchNametxt().setEnabled(false);
        }

    }

    /**
     * Populate based on Select Branch Search Results and selected Branch
     * selection
     *
     * @param updatedModel
     * @param beneficiaryCountryClassification
     */
    public void setSelectedBranchFields(SelectBankNavigationDataModel updatedModel, BeneficiaryCountryClassification beneficiaryCountryClassification) {

        // Unlike `setSelectedBankFields`, this method compares against `model` without a null
        // check. `setBankModel` or `setBranchModel` must have run first.
        getCountryCmbox().setSelectedItem(CountryDetails.getInstance().getCountry(updatedModel.getCountry()));
        if (!updatedModel.getCountry().equals("")) {
            getCountryCmbox().setEnabled(false);
        }
        else {
            getCountryCmbox().setEnabled(true);
        }

        // When the bank or country changed, the non-domestic address line is cleared and unlocked
        // unconditionally, and the BIC is replaced from the result. When neither changed, the BIC
        // field is not touched at all.
        if (!updatedModel.getBankName().equalsIgnoreCase(model.getBankName()) || !updatedModel.getCountry().equalsIgnoreCase(model.getCountry())) {
            DisplayType bicDisplayType = null;
            if (isDomesticOnly) {
                bicDisplayType = beneficiaryCountryClassification.getDomestic().getBicDisplay();
            }
            else {
                getNonDomesticBankDetailsPnl().getAddressLine1txt().setText("");
                getNonDomesticBankDetailsPnl().getAddressLine1txt().setEnabled(true);
                bicDisplayType = beneficiaryCountryClassification.getFxInternational().getBicDisplay();
            }

            getBicSwifttxt().setText(updatedModel.getBicSwift());
            if (bicDisplayType != DisplayType.DISABLED && !updatedModel.getBicSwift().equals("")) {
                getBicSwifttxt().setEnabled(true);
            }
            if (!getCitytxt().isEnabled()) {
                getCitytxt().setText("");
                getCitytxt().setEnabled(true);
            }
        }

        getBankNametxt().setText(updatedModel.getBankName());
        if (!updatedModel.getBankName().equals("")) {
            getBankNametxt().setEnabled(false);
        }
        else {
            getBankNametxt().setEnabled(true);
        }

        getCitytxt().setText(updatedModel.getCity());
        // City and branch name are checked for null as well as empty; a null value leaves the
        // field editable.
        if (updatedModel.getCity() != null && !updatedModel.getCity().equals("")) {
            getCitytxt().setEnabled(false);
        }
        else {
            getCitytxt().setEnabled(true);
        }

        getBranchNametxt().setText(updatedModel.getBranchName());
        if (updatedModel.getBranchName() != null && !updatedModel.getBranchName().equals("")) {
            getBranchNametxt().setEnabled(false);
        }
        else {
            getBranchNametxt().setEnabled(true);
        }

        // The sort code is always overwritten, then enabled only when non-empty and not disabled
        // for the current mode.
        getSortCodetxt().setText(updatedModel.getSortCode());
        DisplayType sortCodeDisplayType = null;
        if (!isDomesticOnly) {
            sortCodeDisplayType = beneficiaryCountryClassification.getFxInternational().getSortCodeDisplay();
        }
        else {
            sortCodeDisplayType = beneficiaryCountryClassification.getDomestic().getSortCodeDisplay();
        }
        
        if (sortCodeDisplayType != DisplayType.DISABLED  && updatedModel.getSortCode() != null && !updatedModel.getSortCode().equals("")) {
            getSortCodetxt().setEnabled(true);
        }

        // Branch address data goes only to the non-domestic panel.
        if (!isDomesticOnly) {
            getNonDomesticBankDetailsPnl().setAddressBranchFields(updatedModel);
        }
    }

    /**
     * Reset and Errors or colours of the Bank Details Panel
     */
    public void resetError() {
        // Delegates to whichever child panel is current.
        if (isDomesticOnly) {
            getDomesticBankDetailPnl().resetError();
        }
        else {
            getNonDomesticBankDetailsPnl().resetError();
        }

    }

    /**
     * Reset whole screen
     */
    public void reset() {

        if (isDomesticOnly) {
            getDomesticBankDetailPnl().reset();
        }
        else {
            getNonDomesticBankDetailsPnl().reset();
        }

    }

    /**
     * Goes through the lazy getter, so it builds the non-domestic panel if needed even while the
     * domestic one is shown, without adding it to the screen.
     */
    public void setDomesticOnlyTestForAdhoc() {
        getNonDomesticBankDetailsPnl().addressNotMandatory();
    }

    public void setNonDomesticTestForAdhoc() {
        getNonDomesticBankDetailsPnl().addressMandatory();
    }

    /**
     * Returns `null` in domestic mode; otherwise the non-domestic panel supplies the value.
     */
    public SelectBankNavigationDataModel getSetupDefaultCorrespondingBankDetails() {
        if (!isDomesticOnly) {
            return getNonDomesticBankDetailsPnl().getSetupDefaultCorrespondingBankDetails();
        }
        return null;
    }

    public SelectBankNavigationDataModel getSetupDefaultIntermediaryBankDetails() {
        if (!isDomesticOnly) {
            return getNonDomesticBankDetailsPnl().getSetupDefaultIntermediaryBankDetails();
        }
        return null;
    }

    /**
     * Validate the input for Bank Details Screen
     *
     * @param messages - List of Messages
     * @param beneficiaryCountryClassification
     * @return Updated Messages
     */
    public ArrayList<SBMessage> validateScreenElements(ArrayList<SBMessage> messages, BeneficiaryCountryClassification beneficiaryCountryClassification) {

        // A null list is replaced with a new one, so callers should use the returned list instead
        // of relying on in-place updates.
        if (messages == null) {
            messages = new ArrayList<SBMessage>();
        }

        // Errors are added to `messages` and also marked on the failing component; nothing here
        // clears earlier marks.
        String[] params;
        if (getBankNametxt().getText().trim().equals("")) {
            params = new String[]{Internationalizer.getInstance().retrieveValue("INIbankName")};
            getBankNametxt().setInError("gERRmandatoryField", params);
            messages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField", params));
        }

        // A selected index of -1 means no country chosen, which is the same test `prepareCRUDTO`
        // needs before its cast.
        if (getCountryCmbox().getSelectedIndex() == -1) {
            params = new String[]{Internationalizer.getInstance().retrieveValue("INIcountryRegion")};
            getCountryCmbox().setInError("gERRmandatoryFieldSelection", params);
            messages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryFieldSelection", params));
        }

        if (!isDomesticOnly) {

            if (getNonDomesticBankDetailsPnl().getAddressLine1txt().getText().trim().equals("")) {
                params = new String[]{Internationalizer.getInstance().retrieveValue("INIaddressLine1")};
                getNonDomesticBankDetailsPnl().getAddressLine1txt().setInError("gERRmandatoryField", params);
                messages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField", params));
            }

            DisplayCriteriaFxInternational displayCriteria = beneficiaryCountryClassification.getFxInternational();

            // Each inner list is an AND group and the outer list is an OR over the groups. Here
            // each group holds one field, so any one filled field satisfies the check.
            List<List<SBTextField>> optMandatoryComponents = new ArrayList<List<SBTextField>>();
            // Set when intermediary details are OPTIONAL_MANDATORY. A filled intermediary bank can
            // then stand in for the BIC/sort-code group.
            boolean intermediaryDetailsOptMandatory = false;

            DisplayType sortCodeDisplayType = displayCriteria.getSortCodeDisplay();
            switch (sortCodeDisplayType) {
                case MANDATORY:
                    mandatoryTextfieldCheck(getSortCodetxt(), "INIsortCode", messages);
                    break;
                // Example: sort code and BIC both OPTIONAL_MANDATORY gives [[sort],[bic]], so
                // filling either one passes.
                case OPTIONAL_MANDATORY:
                    List<SBTextField> components = new ArrayList<SBTextField>();
                    components.add(getSortCodetxt());
                    optMandatoryComponents.add(components);
                    break;
                default:
                    break;
            }

            DisplayType bicDisplayType = displayCriteria.getBicDisplay();
            switch (bicDisplayType) {
                case MANDATORY:
                    mandatoryTextfieldCheck(getBicSwifttxt(), "INIbicSwift", messages);
                    break;
                case OPTIONAL_MANDATORY:
                    List<SBTextField> components = new ArrayList<SBTextField>();
                    components.add(getBicSwifttxt());
                    optMandatoryComponents.add(components);
                    break;
                default:
                    break;
            }

            DisplayType intDisplayType = displayCriteria.getIntermediaryDisplay();
            switch (intDisplayType) {
                case OPTIONAL_MANDATORY:
                    intermediaryDetailsOptMandatory = true;
                    break;
                default:
                    break;
            }

            // With an intermediary alternative, an error is raised only if the BIC/sort-code group
            // fails and the intermediary details are missing too.
            if (intermediaryDetailsOptMandatory) {

                boolean checkOpt_MandatoryFields = optionalMandatoryTextFieldCheck(optMandatoryComponents);
                // The intermediary test reads as null OR (bank name, BIC and city all empty),
                // because && binds tighter than ||. With an empty component list the field check
                // returns false, so the intermediary details alone decide.
                if (!checkOpt_MandatoryFields) {

                    //check if intermediary bank details are missing
                    if ((getNonDomesticBankDetailsPnl().getSelectedIntermediaryBankDetails() == null)
                            || (getNonDomesticBankDetailsPnl().getSelectedIntermediaryBankDetails().getBankName() == null || getNonDomesticBankDetailsPnl().getSelectedIntermediaryBankDetails().getBankName().isEmpty())
                            && (getNonDomesticBankDetailsPnl().getSelectedIntermediaryBankDetails().getBicSwift() == null || getNonDomesticBankDetailsPnl().getSelectedIntermediaryBankDetails().getBicSwift().isEmpty())
                            && (getNonDomesticBankDetailsPnl().getSelectedIntermediaryBankDetails().getCity() == null || getNonDomesticBankDetailsPnl().getSelectedIntermediaryBankDetails().getCity().isEmpty())) {
                        // One screen message is added, and every field in the groups is marked
                        // with the same key.
                        messages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRbicSortOrIntermediaryBank"));//NOI18N
                        for (List<SBTextField> list : optMandatoryComponents) {
                            for (SBTextField sBTextField : list) {
                                sBTextField.setInError("ERRbicSortOrIntermediaryBank");//NOI18N                
                            }
                        }
                    }
                }
            }
            else {
                // Without the intermediary alternative, the plain OR-of-ANDs check reports the
                // failure itself.
                optionalMandatoryTextFieldCheck(optMandatoryComponents, messages, "ERRbicSortOrIntermediaryBank");
            }

        }
        else {
            // The domestic path has no address or intermediary rules; only sort code and BIC are
            // checked against the domestic criteria.
            DisplayCriteriaDomestic displayCriteria = beneficiaryCountryClassification.getDomestic();

            List<List<SBTextField>> optMandatoryComponents = new ArrayList<List<SBTextField>>();

            DisplayType sortCodeDisplayType = displayCriteria.getSortCodeDisplay();
            switch (sortCodeDisplayType) {
                case MANDATORY:
                    mandatoryTextfieldCheck(getSortCodetxt(), "INIsortCode", messages);
                    break;
                case OPTIONAL_MANDATORY:
                    List<SBTextField> components = new ArrayList<SBTextField>();
                    components.add(getSortCodetxt());
                    optMandatoryComponents.add(components);
                    break;
                default:
                    break;
            }

            DisplayType bicDisplayType = displayCriteria.getBicDisplay();
            switch (bicDisplayType) {
                case MANDATORY:
                    mandatoryTextfieldCheck(getBicSwifttxt(), "INIbicSwift", messages);
                    break;
                case OPTIONAL_MANDATORY:
                    List<SBTextField> components = new ArrayList<SBTextField>();
                    components.add(getBicSwifttxt());
                    optMandatoryComponents.add(components);
                    break;
                default:
                    break;
            }
            
            // The domestic failure uses the same message key as the non-domestic path.
            optionalMandatoryTextFieldCheck(optMandatoryComponents, messages, "ERRbicSortOrIntermediaryBank");

        }

        // Returns the same list that was passed in, or the new one if `null` was given.
        return messages;
    }

    /**
     * A blank or whitespace-only field gets the generic mandatory-field error. The parameter is
     * the translated text of `iniKeyParam`, both on the field and in the message.
     */
    public void mandatoryTextfieldCheck(SBTextField textField, String iniKeyParam, List<SBMessage> messages) {

        if (textField.getText().trim().equals("")) {
            String[] params = new String[]{Internationalizer.getInstance().retrieveValue(iniKeyParam)};
            textField.setInError("gERRmandatoryField", params);//NOI18N
            messages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField", params));
        }
    }

    /**
     * or(and(check fields optional_mandatory)
     *
     *
     * @param optMandatoryComponents
     * @return
     */
    public boolean optionalMandatoryTextFieldCheck(List<List<SBTextField>> optMandatoryComponents) {
        // Starts false, so an empty outer list never passes.
        boolean orCheck = false;
        for (List<SBTextField> list : optMandatoryComponents) {
            // An inner list with no fields keeps this true and therefore passes.
            boolean andCheck = true; //tracks the and condition within this list
            for (SBTextField sBTextField : list) {
                // A null field, null text or blank text fails the group. Example: in [[a,b],[c]]
                // with `a` filled, `b` blank and `c` filled, the first group fails and the second
                // passes, so the result is true.
                if (sBTextField == null || sBTextField.getText() == null || sBTextField.getText().trim().equals("")) {
                    andCheck &= false;
                }
            }
            if (andCheck && !orCheck) {
                orCheck = true; //when we get a pass in any list we're good with this pass
            }
        }

        return orCheck;
    }

    /**
     * or(and(check fields optional_mandatory)) return the pass/fail message to
     * the screen
     *
     *
     * @param optMandatoryComponents optional components to return values from
     * @param messages messages for the screen
     * @param messageKey i8n messageKey
     */
    public void optionalMandatoryTextFieldCheck(List<List<SBTextField>> optMandatoryComponents, List<SBMessage> messages, String messageKey) {

        if (optMandatoryComponents.size() > 0 && !optionalMandatoryTextFieldCheck(optMandatoryComponents)) { //an empty list has nothing to check
            messages.add(new SBMessage(SBMessage.ERROR_MESSAGE, messageKey));//NOI18N
            for (List<SBTextField> list : optMandatoryComponents) {
                for (SBTextField sBTextField : list) {
                    sBTextField.setInError(messageKey);//NOI18N                
                }
            }
        }
    }

    /**
     * Set the crudTO
     *
     * @param beneficiaryCrudTo
     * @return
     */
    public BeneficiaryCRUDTO prepareCRUDTO(BeneficiaryCRUDTO beneficiaryCrudTo) {

        // Raw field text is copied without trimming, unlike the navigation models, which trim.
        beneficiaryCrudTo.setFinancialInstitutionName(getBankNametxt().getText());
        beneficiaryCrudTo.setInternationalBankBicCode(getBicSwifttxt().getText());
        beneficiaryCrudTo.setBranchSortCode(getSortCodetxt().getText());
        beneficiaryCrudTo.setBankBranchName(getBranchNametxt().getText());

        // A new address is built each call. Postal code and country subdivision are always null
        // here; the non-domestic panel may add more through `prepareAddress`.
        AddressTO addressTo = new AddressTO();
        // Expects a country to be selected. With no selection, the cast result is null and
        // `getCountryCode` fails; `validateScreenElements` reports that case first.
        addressTo.setCountryCode(((CountryTO) getCountryCmbox().getSelectedItem()).getCountryCode());
        addressTo.setTownName(getCitytxt().getText());
        addressTo.setPostalCode(null);
        addressTo.setCountrySubDivision(null);

        // The non-domestic panel may return a different address or CRUD object, so the returned
        // references are used from here on.
        if (!isDomesticOnly) {
            addressTo = getNonDomesticBankDetailsPnl().prepareAddress(addressTo);
            beneficiaryCrudTo = getNonDomesticBankDetailsPnl().prepareCRUDTO(beneficiaryCrudTo);
        }

        // The address is attached after the non-domestic step, so this address replaces any
        // bank-branch address set inside that step.
        beneficiaryCrudTo.setBankBranchAddress(addressTo);

        return beneficiaryCrudTo;
    }

    /**
     * Populate Screen for selected Beneficiary
     *
     * @param beneficiaryCRUDTo
     * @param isDomesticOnly
     */
    public void setupDefaultScreenLoad(BeneficiaryCRUDTO beneficiaryCRUDTo, boolean isDomesticOnly) {

        // Only the flag is set here. The child panel currently in the layout is not swapped; that
        // is done by `showNonDomestic` and `showDomesticOnly`.
        this.isDomesticOnly = isDomesticOnly;

        // Each value is written only when non-null, so fields with a null in the stored
        // beneficiary keep their current text.
        if (beneficiaryCRUDTo.getFinancialInstitutionName() != null) {
            getBankNametxt().setText(beneficiaryCRUDTo.getFinancialInstitutionName());
        }
        if (beneficiaryCRUDTo.getInternationalBankBicCode() != null) {
            getBicSwifttxt().setText(beneficiaryCRUDTo.getInternationalBankBicCode());
        }
        if (beneficiaryCRUDTo.getBranchSortCode() != null) {
            getSortCodetxt().setText(beneficiaryCRUDTo.getBranchSortCode());
        }
        if (beneficiaryCRUDTo.getBankBranchName() != null) {
            getBranchNametxt().setText(beneficiaryCRUDTo.getBankBranchName());
        }
        // The address may be null, and its country code and town name are checked separately.
        if (beneficiaryCRUDTo.getBankBranchAddress() != null && beneficiaryCRUDTo.getBankBranchAddress().getCountryCode() != null) {
            getCountryCmbox().setSelectedItem(CountryDetails.getInstance().getCountry(beneficiaryCRUDTo.getBankBranchAddress().getCountryCode()));
        }
        if (beneficiaryCRUDTo.getBankBranchAddress() != null && beneficiaryCRUDTo.getBankBranchAddress().getTownName() != null) {
            getCitytxt().setText(beneficiaryCRUDTo.getBankBranchAddress().getTownName());
        }

        // Uses the parameter, which equals the field just set, and lets the non-domestic panel
        // load its own extra fields.
        if (!isDomesticOnly) {
            getNonDomesticBankDetailsPnl().setupDefaultScreenLoad(beneficiaryCRUDTo);
        }

    }

}
