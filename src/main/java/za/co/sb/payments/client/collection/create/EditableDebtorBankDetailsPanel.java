/*
 * Manages the bank section of a debtor capture form. It owns one set of bank name, branch, BIC,
 * sort code, city and country components and shows them inside either a domestic or a non-domestic
 * sub-panel, swapping the two on request while the isDomesticOnly flag records which one is
 * showing. A country classification decides, for BIC and sort code, whether each is disabled,
 * optional, mandatory or jointly mandatory, and that choice drives both label visibility and
 * validation. Lookup results arrive as a SelectBankNavigationDataModel and are written into the
 * fields, which lock when they get a value. setBankModel or setBranchModel must run before those
 * merges, because the merges compare against the stored model. prepareCRUDTO then copies the field
 * text into a DebtorCRUDTO.
 */
package za.co.sb.payments.client.collection.create;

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
import za.co.sb.payments.client.beneficiaries.view.navmodel.SelectBankNavigationDataModel;
import za.co.sb.payments.collectionservice.cva.to.BeneficiaryCRUDTO;
import za.co.sb.payments.debtorservice.to.AddressTO;
import za.co.sb.payments.debtorservice.to.DebtorCRUDTO;

public class EditableDebtorBankDetailsPanel extends SBPanel {

    /**
     * Each component field starts null and is built once by its getter. Both sub-panel
     * constructors receive these same instances, so the components, and the values in them, are
     * held by this class rather than by whichever sub-panel is showing.
     */
    private SBI18NLabel bankNamelbl = null;

    private SBTextField bankNametxt = null;

    private SBNavButton bankLookUp = null;

    private SBNavButton branchLookup = null;

    private SBNavButton sortCodeLookUp = null;

    private SBI18NLabel bicSwiftlbl = null;

    /**
     * BIC and sort code each have three labels: a plain one built from the key alone, and two
     * built with true plus 0 or 1. For each of the four display types it handles,
     * updateScreenDisplay makes exactly one of the three visible.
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

    /**
     * Only one of the two sub-panels is added at a time. The one swapped out is set to null, so
     * showing it again builds a fresh panel around the same shared components.
     */
    private EditableDebtorDomesticBankDetailsPanel domesticBankDetailPnl = null;

    private EditableDebtorNonDomesticBankDetailsPanel nonDomesticBankDetailsPnl = null;

    /**
     * Null until setBankModel or setBranchModel runs. Both setters replace it and both
     * getBankModel and getBranchModel return it, so whichever setter ran last decides what either
     * getter returns.
     */
    private SelectBankNavigationDataModel model = null;

    /**
     * True while the domestic sub-panel is showing, which matches initialize adding that panel
     * first. dynamicDisplay, both lookup merges, validation, reset, resetError and the
     * corresponding and intermediary getters all branch on it.
     */
    private boolean isDomesticOnly = true;

    /**
     * Cell (0,0) with weights of 1.0, anchor NORTHWEST and fill BOTH, so the single
     * sub-panel takes up all the space this panel has.
     */
    private GridBagConstraints gc1 = new GridBagConstraints(0, 0, 1, 1, 1.0D, 1.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0,
            0);

    /**
     * This is the default constructor.
     *
     */
    public EditableDebtorBankDetailsPanel() {

        // Builds the layout and the domestic sub-panel straight away, so every shared component
        // exists once construction finishes.
        initialize();
    }

    /**
     * This method initialize the form.
     *
     */
    private void initialize() {

        setLayout(new GridBagLayout());

        // getDomesticBankDetailPnl calls every component getter while building its arguments, so
        // after this line all shared component fields are non-null.
        this.add(getDomesticBankDetailPnl(), this.gc1);
    }

    /**
     * This method initialize the bankLookUp.
     *
     * @return za.co.sb.core.client.components.button.SBNavButton
     */
    public SBNavButton getBankLookUp() {

        if (this.bankLookUp == null) {
            this.bankLookUp = new SBNavButton("SelectBank", "INIlookUp");
        }

        return this.bankLookUp;
    }

    /**
     * This method initialize the bankNamelbl.
     *
     * @return za.co.sb.core.client.components.label.SBI18NLabel
     */
    public SBI18NLabel getBankNamelbl() {

        if (this.bankNamelbl == null) {
            this.bankNamelbl = new SBI18NLabel("INIbankName", true, 0);
        }

        return this.bankNamelbl;
    }

    /**
     * This method initialize the bankNametxt.
     *
     * @return za.co.sb.core.client.components.textfield.SBTextField
     */
    public SBTextField getBankNametxt() {

        if (this.bankNametxt == null) {
            this.bankNametxt = new SBTextField("bankNameTxtfield");
            // Preferred, minimum and maximum sizes are all 200 by 22, so the layout can neither
            // stretch nor shrink the field. The other text fields and the combo box follow the
            // same pattern at 150 by 22.
            this.bankNametxt.setPreferredSize(new Dimension(200, 22));
            this.bankNametxt.setSize(new Dimension(200, 22));
            this.bankNametxt.setMinimumSize(new Dimension(200, 22));
            this.bankNametxt.setMaximumSize(new Dimension(200, 22));
        }

        return this.bankNametxt;
    }

    /**
     * This method initialize the bicSwiftlbl.
     *
     * @return za.co.sb.core.client.components.label.SBI18NLabel
     */
    public SBI18NLabel getBicSwiftlbl() {

        if (this.bicSwiftlbl == null) {
            this.bicSwiftlbl = new SBI18NLabel("INIbicSwift");
            // The tooltip text is resolved once, when the label is first built, from the localized
            // value for its key.
            this.bicSwiftlbl.setToolTipText(Internationalizer.getInstance().retrieveValue("INIbankIdentifierCode"));
        }

        return this.bicSwiftlbl;
    }

    /**
     * This method initialize the mandatoryBicSwiftlbl.
     *
     * @return za.co.sb.core.client.components.label.SBI18NLabel
     */
    public SBI18NLabel getMandatoryBicSwiftlbl() {

        if (this.mandatoryBicSwiftlbl == null) {
            this.mandatoryBicSwiftlbl = new SBI18NLabel("INIbicSwift", true, 0);
            this.mandatoryBicSwiftlbl.setToolTipText(Internationalizer.getInstance().retrieveValue(
                    "INIbankIdentifierCode"));
        }

        return this.mandatoryBicSwiftlbl;
    }

    /**
     * This method initialize the opt_mandatoryBicSwiftlbl.
     *
     * @return za.co.sb.core.client.components.label.SBI18NLabel
     */
    public SBI18NLabel getOptMandatoryBicSwiftlbl() {

        if (this.opt_mandatoryBicSwiftlbl == null) {
            this.opt_mandatoryBicSwiftlbl = new SBI18NLabel("INIbicSwift", true, 1);
            this.opt_mandatoryBicSwiftlbl.setToolTipText(Internationalizer.getInstance().retrieveValue(
                    "INIbankIdentifierCode"));
        }

        return this.opt_mandatoryBicSwiftlbl;
    }

    /**
     * This method initialize the bicSwifttxt.
     *
     * @return za.co.sb.core.client.components.textfield.SBTextField
     */
    public SBTextField getBicSwifttxt() {

        if (this.bicSwifttxt == null) {
            this.bicSwifttxt = new SBTextField("bicSwiftTxtfield");
            this.bicSwifttxt.setPreferredSize(new Dimension(150, 22));
            this.bicSwifttxt.setSize(new Dimension(150, 22));
            this.bicSwifttxt.setMinimumSize(new Dimension(150, 22));
            this.bicSwifttxt.setMaximumSize(new Dimension(150, 22));
        }

        return this.bicSwifttxt;
    }

    /**
     * This method initialize the branchLookup.
     *
     * @return za.co.sb.core.client.components.button.SBNavButton
     */
    public SBNavButton getBranchLookup() {

        if (this.branchLookup == null) {
            this.branchLookup = new SBNavButton("SelectBranch", "INIlookUp");
        }

        return this.branchLookup;
    }

    /**
     * This method initialize the branchNamelbl.
     *
     * @return za.co.sb.core.client.components.label.SBI18NLabel
     */
    public SBI18NLabel getBranchNamelbl() {

        if (this.branchNamelbl == null) {
            this.branchNamelbl = new SBI18NLabel("INIbranchName");
        }

        return this.branchNamelbl;
    }

    /**
     * This method initialize the branchNametxt.
     *
     * @return za.co.sb.core.client.components.textfield.SBTextField
     */
    public SBTextField getBranchNametxt() {

        if (this.branchNametxt == null) {
            this.branchNametxt = new SBTextField("branchNameTxtfield");
            this.branchNametxt.setPreferredSize(new Dimension(200, 22));
            this.branchNametxt.setSize(new Dimension(200, 22));
            this.branchNametxt.setMinimumSize(new Dimension(200, 22));
            this.branchNametxt.setMaximumSize(new Dimension(200, 22));
        }

        return this.branchNametxt;
    }

    /**
     * This method initialize the citylbl.
     *
     * @return za.co.sb.core.client.components.label.SBI18NLabel
     */
    public SBI18NLabel getCitylbl() {

        if (this.citylbl == null) {
            this.citylbl = new SBI18NLabel("INIcity");
        }

        return this.citylbl;
    }

    /**
     * This method initialize the citytxt.
     *
     * @return za.co.sb.core.client.components.textfield.SBTextField
     */
    public SBTextField getCitytxt() {

        if (this.citytxt == null) {
            this.citytxt = new SBTextField("cityTxtfield");
            this.citytxt.setPreferredSize(new Dimension(150, 22));
            this.citytxt.setSize(new Dimension(150, 22));
            this.citytxt.setMinimumSize(new Dimension(150, 22));
            this.citytxt.setMaximumSize(new Dimension(150, 22));
        }

        return this.citytxt;
    }

    /**
     * This method initialize the countryCmbox.
     *
     * @return za.co.sb.core.client.components.combobox.SBJComboBox
     */
    public SBJComboBox getCountryCmbox() {

        if (this.countryCmbox == null) {
            this.countryCmbox = new SBJComboBox(true);
            this.countryCmbox.setMinimumSize(new Dimension(150, 22));
            this.countryCmbox.setPreferredSize(new Dimension(150, 22));
            this.countryCmbox.setMaximumSize(new Dimension(150, 22));
        // Runs on each action event from the combo box. When the selected item's text, trimmed and
        // compared ignoring case, equals the fixed Congo name in the condition, the sort code
        // field and its lookup button are disabled. Any other selection, or no selection, enables
        // both again. The listener reaches the sort code fields directly, so it depends on them
        // having been created, which initialize does during construction.
        this.countryCmbox.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent actionEvnt) {

                if (EditableDebtorBankDetailsPanel.this.countryCmbox.getSelectedItem() != null
                        && EditableDebtorBankDetailsPanel.this.countryCmbox.getSelectedItem().toString().trim()
                                .equalsIgnoreCase("CONGO, THE DEMOCRATIC REPUBLIC OF T")) {
                    EditableDebtorBankDetailsPanel.this.sortCodetxt.setEnabled(false);
                    EditableDebtorBankDetailsPanel.this.sortCodeLookUp.setEnabled(false);
                } else {
                    EditableDebtorBankDetailsPanel.this.sortCodetxt.setEnabled(true);
                    EditableDebtorBankDetailsPanel.this.sortCodeLookUp.setEnabled(true);
                }

            }
        });
        }

        return this.countryCmbox;
    }

    /**
     * This method initialize the countrylbl.
     *
     * @return za.co.sb.core.client.components.label.SBI18NLabel
     */
    public SBI18NLabel getCountrylbl() {

        if (this.countrylbl == null) {
            this.countrylbl = new SBI18NLabel("INIcountryRegion", true, 0);
        }

        return this.countrylbl;
    }

    /**
     * This method initialize the sortCodeLookUp.
     *
     * @return za.co.sb.core.client.components.button.SBNavButton
     */
    public SBNavButton getSortCodeLookUp() {

        if (this.sortCodeLookUp == null) {
            this.sortCodeLookUp = new SBNavButton("SelectSortCode", "INIlookUp");
        }

        return this.sortCodeLookUp;
    }

    /**
     * This method initialize the sortCodelbl.
     *
     * @return za.co.sb.core.client.components.label.SBI18NLabel
     */
    public SBI18NLabel getSortCodelbl() {

        if (this.sortCodelbl == null) {
            this.sortCodelbl = new SBI18NLabel("INIsortCode");
        }

        return this.sortCodelbl;
    }

    /**
     * This method initialize the mandatorySortCodelbl.
     *
     * @return za.co.sb.core.client.components.label.SBI18NLabel
     */
    public SBI18NLabel getMandatorySortCodelbl() {

        if (this.mandatorySortCodelbl == null) {
            this.mandatorySortCodelbl = new SBI18NLabel("INIsortCode", true, 0);
        }

        return this.mandatorySortCodelbl;
    }

    /**
     * This method initialize the opt_mandatorySortCodelbl.
     *
     * @return za.co.sb.core.client.components.label.SBI18NLabel
     */
    public SBI18NLabel getOptMandatorySortCodelbl() {

        if (this.opt_mandatorySortCodelbl == null) {
            this.opt_mandatorySortCodelbl = new SBI18NLabel("INIsortCode", true, 1);
        }

        return this.opt_mandatorySortCodelbl;
    }

    /**
     * This method initialize the sortCodetxt.
     *
     * @return za.co.sb.core.client.components.textfield.SBTextField
     */
    public SBTextField getSortCodetxt() {

        if (this.sortCodetxt == null) {
            this.sortCodetxt = new SBTextField("sortCodeTxtfield");
            this.sortCodetxt.setPreferredSize(new Dimension(150, 22));
            this.sortCodetxt.setSize(new Dimension(150, 22));
            this.sortCodetxt.setMinimumSize(new Dimension(150, 22));
            this.sortCodetxt.setMaximumSize(new Dimension(150, 22));
        }

        return this.sortCodetxt;
    }

    /**
     * @return EditableDebtorDomesticBankDetailsPanel
     */
    public EditableDebtorDomesticBankDetailsPanel getDomesticBankDetailPnl() {

        if (this.domesticBankDetailPnl == null) {
            // Passes the same component instances, in the same order, that
            // getNonDomesticBankDetailsPnl passes, so both layouts edit one set of values. The two
            // argument lists have to stay in step when a field is added.
            this.domesticBankDetailPnl = new EditableDebtorDomesticBankDetailsPanel(getBankNamelbl(),
                    getBankNametxt(), getBankLookUp(), getBranchLookup(), getCitylbl(), getCitytxt(),
                    getBranchNamelbl(), getBranchNametxt(), getCountrylbl(), getCountryCmbox(), getBicSwiftlbl(),
                    getMandatoryBicSwiftlbl(), getOptMandatoryBicSwiftlbl(), getBicSwifttxt(), getSortCodelbl(),
                    getMandatorySortCodelbl(), getSortCodeLookUp(), getOptMandatorySortCodelbl(), getSortCodetxt());
        }

        return this.domesticBankDetailPnl;
    }

    /**
     * @return EditableDebtorNonDomesticBankDetailsPanel
     */
    public EditableDebtorNonDomesticBankDetailsPanel getNonDomesticBankDetailsPnl() {

        if (this.nonDomesticBankDetailsPnl == null) {
            // This getter is also called in domestic mode, for example by prepareCRUDTO and the ad
            // hoc setters. In that case the panel is built here but is not added to this panel.
            this.nonDomesticBankDetailsPnl = new EditableDebtorNonDomesticBankDetailsPanel(getBankNamelbl(),
                    getBankNametxt(), getBankLookUp(), getBranchLookup(), getCitylbl(), getCitytxt(),
                    getBranchNamelbl(), getBranchNametxt(), getCountrylbl(), getCountryCmbox(), getBicSwiftlbl(),
                    getMandatoryBicSwiftlbl(), getOptMandatoryBicSwiftlbl(), getBicSwifttxt(), getSortCodelbl(),
                    getMandatorySortCodelbl(), getSortCodeLookUp(), getOptMandatorySortCodelbl(), getSortCodetxt());
        }

        return this.nonDomesticBankDetailsPnl;
    }

    /**
     * @return SelectBankNavigationDataModel
     */
    public SelectBankNavigationDataModel getBankModel() {

        return this.model;
    }

    /**
     * @return SelectBankNavigationDataModel
     */
    public SelectBankNavigationDataModel getBranchModel() {

        // Returns the same field as getBankModel.
        return this.model;
    }

    /**
     * @param accountNumber
     */
    public void setBankModel(String accountNumber) {

        // Builds a fresh model for the bank lookup from trimmed field text. Sort code is left
        // unset, and the account number comes from the caller.
        this.model = new SelectBankNavigationDataModel();

        this.model.setBankName(getBankNametxt().getText().trim());
        this.model.setBicSwift(getBicSwifttxt().getText().trim());
        this.model.setBranchName(getBranchNametxt().getText().trim());
        this.model.setCity(getCitytxt().getText().trim());
        this.model.setAccountNumber(accountNumber);

        // Country is set only when something is selected, since index -1 means no selection. The
        // cast relies on the combo box holding CountryTO items.
        if (getCountryCmbox().getSelectedIndex() != -1) {
            this.model.setCountry(((CountryTO) getCountryCmbox().getSelectedItem()).getCountryCode());
        }
    }

    public void setBranchModel() {

        // Same as setBankModel, but for the branch lookup: BIC is set to null, sort code is
        // included and no account number is set.
        this.model = new SelectBankNavigationDataModel();

        this.model.setBankName(getBankNametxt().getText().trim());
        this.model.setBicSwift(null);
        this.model.setSortCode(getSortCodetxt().getText().trim());
        this.model.setBranchName(getBranchNametxt().getText().trim());
        this.model.setCity(getCitytxt().getText().trim());

        if (getCountryCmbox().getSelectedIndex() != -1) {
            this.model.setCountry(((CountryTO) getCountryCmbox().getSelectedItem()).getCountryCode());
        }

    }

    /**
     * Switches the panel to the non domestic panel
     */
    public void showNonDomestic() {

        // The flag guard makes repeated calls do nothing. The old panel is fetched and removed
        // before its field is nulled, because nulling first would make the getter build a new
        // panel and remove that one instead.
        if (this.isDomesticOnly) {
            remove(getDomesticBankDetailPnl());
            this.domesticBankDetailPnl = null;

            this.isDomesticOnly = false;

            // gc1 makes the sub-panel fill this panel. repaint and revalidate then redraw and lay
            // out the swapped content.
            this.add(getNonDomesticBankDetailsPnl(), this.gc1);

            repaint();
            revalidate();
        }

    }

    /**
     * Switches the panel to the domestic panel
     */
    public void showDomesticOnly() {

        // Mirrors showNonDomestic and keeps the same order of removing the panel before nulling
        // its field.
        if (!this.isDomesticOnly) {
            remove(getNonDomesticBankDetailsPnl());
            this.nonDomesticBankDetailsPnl = null;

            this.isDomesticOnly = true;

            this.add(getDomesticBankDetailPnl(), this.gc1);

            repaint();
            revalidate();
        }

    }

    /**
     * Based on the BeneficiaryCountryClassification, show the components on the screen needed
     *
     * @param beneficiaryCountryClassification
     *            check what components are needed and what type (optional, mandatory etc.)
     */
    public void dynamicDisplay(BeneficiaryCountryClassification beneficiaryCountryClassification) {

        // Picks the domestic or FX-international criteria from the current flag, so it should be
        // called after the panel has been switched. The classification is dereferenced here and
        // must not be null.
        if (this.isDomesticOnly) {
            DisplayCriteriaDomestic displayCriteria = beneficiaryCountryClassification.getDomestic();
            dynamicDisplay(displayCriteria);
        } else {
            DisplayCriteriaFxInternational displayCriteria = beneficiaryCountryClassification.getFxInternational();
            dynamicDisplay(displayCriteria);
        }

    }

    /**
     * @param displayCriteria
     */
    public void dynamicDisplay(DisplayCriteriaDomestic displayCriteria) {

        updateScreenDisplay(displayCriteria.getBicDisplay(), getBicSwifttxt(), getBicSwiftlbl(),
                getMandatoryBicSwiftlbl(), getOptMandatoryBicSwiftlbl());
        updateScreenDisplay(displayCriteria.getSortCodeDisplay(), getSortCodetxt(), getSortCodelbl(),
                getMandatorySortCodelbl(), getOptMandatorySortCodelbl());

    }

    /**
     * @param displayCriteria
     */
    public void dynamicDisplay(DisplayCriteriaFxInternational displayCriteria) {

        // Identical to the domestic overload; only the type of the criteria object differs.
        updateScreenDisplay(displayCriteria.getBicDisplay(), getBicSwifttxt(), getBicSwiftlbl(),
                getMandatoryBicSwiftlbl(), getOptMandatoryBicSwiftlbl());
        updateScreenDisplay(displayCriteria.getSortCodeDisplay(), getSortCodetxt(), getSortCodelbl(),
                getMandatorySortCodelbl(), getOptMandatorySortCodelbl());

    }

    /**
     * @param displayType
     *            disabled, mandatory, optional etc
     * @param txtField
     *            Text field to configure
     * @param optionalLbl
     *            optional Optional label
     * @param mandatoryLbl
     *            mandatory Mandatory label
     * @param opt_mandatoryLbl
     *            optional/mandatory Optional/Mandatory label
     */
    private void updateScreenDisplay(DisplayType displayType, SBTextField txtField, SBI18NLabel optionalLbl,
            SBI18NLabel mandatoryLbl, SBI18NLabel opt_mandatoryLbl) {

        // Sets the field's enabled state and which of the three labels shows. A type outside the
        // four handled cases changes nothing. Switching on a null enum throws, so displayType must
        // be set.
        switch (displayType) {
        case DISABLED:
            // The error marker is cleared only while the field is still enabled, before it is
            // disabled, so a field being switched off does not keep an error from earlier
            // validation.
            if (txtField.isEnabled()) {
                txtField.resetError();
            }
            txtField.setEnabled(false);
            optionalLbl.setVisible(true);
            mandatoryLbl.setVisible(false);
            opt_mandatoryLbl.setVisible(false);
            repaint();
            break;
        // Example: MANDATORY enables the field and shows only the mandatory label. OPTIONAL shows
        // only the plain label, and OPTIONAL_MANDATORY shows only the label built with 1.
        case MANDATORY:
            txtField.setEnabled(true);
            optionalLbl.setVisible(false);
            mandatoryLbl.setVisible(true);
            opt_mandatoryLbl.setVisible(false);
            break;
        case OPTIONAL:
            txtField.setEnabled(true);
            optionalLbl.setVisible(true);
            mandatoryLbl.setVisible(false);
            opt_mandatoryLbl.setVisible(false);
            break;
        case OPTIONAL_MANDATORY:
            txtField.setEnabled(true);
            optionalLbl.setVisible(false);
            mandatoryLbl.setVisible(false);
            opt_mandatoryLbl.setVisible(true);
            break;
        default:
            break;
        }

    }

    /**
     * @param updatedModel
     *            Model containing all the bank details
     * @param beneficiaryCountryClassification
     *            Country classification containing the beneficiary screen display details
     */
    public void setSelectedBankFields(SelectBankNavigationDataModel updatedModel,
            BeneficiaryCountryClassification beneficiaryCountryClassification) {

        DisplayType sortCodeDisplayType = null;

        // Precondition: this.model was built by setBankModel or setBranchModel, and updatedModel
        // has a non-null bank name and country. A change is detected when either value differs,
        // ignoring case. For example, a stored country of null (nothing was selected) against any
        // updated code counts as a change, because equalsIgnoreCase returns false for null.
        if (!updatedModel.getBankName().equalsIgnoreCase(this.model.getBankName())
                || !updatedModel.getCountry().equalsIgnoreCase(this.model.getCountry())) {

            // On a change, fields that an earlier lookup locked are cleared and opened again, so
            // details from the previous bank do not remain. Fields that are still enabled keep
            // what the user typed.
            if (!this.isDomesticOnly) {
                if (!getNonDomesticBankDetailsPnl().getAddressLine1txt().isEnabled()) {
                    getNonDomesticBankDetailsPnl().getAddressLine1txt().setText("");
                    getNonDomesticBankDetailsPnl().getAddressLine1txt().setEnabled(true);
                }
                sortCodeDisplayType = beneficiaryCountryClassification.getFxInternational().getSortCodeDisplay();
            } else {
                sortCodeDisplayType = beneficiaryCountryClassification.getDomestic().getSortCodeDisplay();
            }

            // Sort code is opened again only when the classification does not disable it, so a
            // DISABLED sort code stays disabled and keeps its text.
            if (sortCodeDisplayType != DisplayType.DISABLED) {
                if (!getSortCodetxt().isEnabled()) {
                    getSortCodetxt().setText("");
                    getSortCodetxt().setEnabled(true);
                }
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

        // From here on the lookup values are written whether or not a change was found. The
        // country code is mapped through CountryDetails to the item to select. Each field that
        // receives a non-empty value is locked and an empty one is unlocked, so an empty bank name
        // leaves the bank name field editable.
        getCountryCmbox().setSelectedItem(CountryDetails.getInstance().getCountry(updatedModel.getCountry()));

        if (!updatedModel.getCountry().equals("")) {
            getCountryCmbox().setEnabled(false);
        } else {
            getCountryCmbox().setEnabled(true);
        }

        getBankNametxt().setText(updatedModel.getBankName());
        if (!updatedModel.getBankName().equals("")) {
            getBankNametxt().setEnabled(false);
        } else {
            getBankNametxt().setEnabled(true);
        }

        getBicSwifttxt().setText(updatedModel.getBicSwift());
        DisplayType bicDisplayType = null;
        if (this.isDomesticOnly) {
            bicDisplayType = beneficiaryCountryClassification.getDomestic().getBicDisplay();
        } else {
            bicDisplayType = beneficiaryCountryClassification.getFxInternational().getBicDisplay();
        }

        // The BIC text is written even when BIC is DISABLED, but its enabled state changes only
        // for other display types, so a disabled BIC field stays disabled.
        if (bicDisplayType != DisplayType.DISABLED) {
            if (!updatedModel.getBicSwift().equals("")) {
                getBicSwifttxt().setEnabled(false);
            } else {
                getBicSwifttxt().setEnabled(true);
            }
        }

        getCitytxt().setText(updatedModel.getCity());
        if (!updatedModel.getCity().equals("")) {
            getCitytxt().setEnabled(false);
        } else {
            getCitytxt().setEnabled(true);
        }

        // In non-domestic mode the sub-panel fills its own address fields from the same model.
        if (!this.isDomesticOnly) {
            getNonDomesticBankDetailsPnl().setAddressBankFields(updatedModel);
        }

        // The preferred values are applied, and both fields locked, only when both are non-null
        // and non-empty. With a preferred branch but an empty preferred sort code, branch name and
        // sort code keep the state set earlier in this method. Because this runs last, it
        // overrides the sort code and branch states set above.
        if (StringUtils.isNotEmpty(updatedModel.getPreferredBranchName())
                && StringUtils.isNotEmpty(updatedModel.getPreferredSortCode())) {
            getBranchNametxt().setText(updatedModel.getPreferredBranchName());
            getSortCodetxt().setText(updatedModel.getPreferredSortCode());
            getSortCodetxt().setEnabled(false);
            getBranchNametxt().setEnabled(false);
        }

    }

    /**
     * @param updatedModel
     *            The model containing the branch details
     * @param beneficiaryCountryClassification
     *            Country classification containing the beneficiary screen display details
     */
    public void setSelectedBranchFields(SelectBankNavigationDataModel updatedModel,
            BeneficiaryCountryClassification beneficiaryCountryClassification) {

        DisplayType sortCodeDisplayType = null;
        // Unlike setSelectedBankFields, the country is selected and locked before the change
        // check. The check still compares against the stored model, which setBranchModel must have
        // built.
        getCountryCmbox().setSelectedItem(CountryDetails.getInstance().getCountry(updatedModel.getCountry()));

        if (!updatedModel.getCountry().equals("")) {
            getCountryCmbox().setEnabled(false);
        } else {
            getCountryCmbox().setEnabled(true);
        }

        if (!updatedModel.getBankName().equalsIgnoreCase(this.model.getBankName())
                || !updatedModel.getCountry().equalsIgnoreCase(this.model.getCountry())) {

            DisplayType bicDisplayType = null;
            if (this.isDomesticOnly) {
                bicDisplayType = beneficiaryCountryClassification.getDomestic().getBicDisplay();
            } else {
                // In non-domestic mode the address line is cleared and opened again on any bank or
                // country change, whether or not it was locked.
                getNonDomesticBankDetailsPnl().getAddressLine1txt().setText("");
                getNonDomesticBankDetailsPnl().getAddressLine1txt().setEnabled(true);
                bicDisplayType = beneficiaryCountryClassification.getFxInternational().getBicDisplay();
            }
            // BIC is written and locked only inside this change branch. When bank and country
            // match the stored model, the BIC field keeps its current text and state.
            getBicSwifttxt().setText(updatedModel.getBicSwift());
            if (bicDisplayType != DisplayType.DISABLED) {
                if (!updatedModel.getBicSwift().equals("")) {
                    getBicSwifttxt().setEnabled(false);
                } else {
                    getBicSwifttxt().setEnabled(true);
                }
            }

            // City is opened again here and then written just below, so its final text and state
            // depend only on updatedModel.getCity().
            if (!getCitytxt().isEnabled()) {
                getCitytxt().setText("");
                getCitytxt().setEnabled(true);
            }
        }

        getBankNametxt().setText(updatedModel.getBankName());
        if (!updatedModel.getBankName().equals("")) {
            getBankNametxt().setEnabled(false);
        } else {
            getBankNametxt().setEnabled(true);
        }

        getCitytxt().setText(updatedModel.getCity());
        // City, branch name and sort code are checked for null before the empty test, so a null
        // value unlocks the field the same way an empty one does.
        if (updatedModel.getCity() != null && !updatedModel.getCity().equals("")) {
            getCitytxt().setEnabled(false);
        } else {
            getCitytxt().setEnabled(true);
        }

        getBranchNametxt().setText(updatedModel.getBranchName());
        if (updatedModel.getBranchName() != null && !updatedModel.getBranchName().equals("")) {
            getBranchNametxt().setEnabled(false);
        } else {
            getBranchNametxt().setEnabled(true);
        }

        getSortCodetxt().setText(updatedModel.getSortCode());
        if (!this.isDomesticOnly) {
            sortCodeDisplayType = beneficiaryCountryClassification.getFxInternational().getSortCodeDisplay();
        } else {
            sortCodeDisplayType = beneficiaryCountryClassification.getDomestic().getSortCodeDisplay();
        }

        // The sort code lock follows the same rule as BIC: it is skipped entirely when the
        // classification disables sort code.
        if (sortCodeDisplayType != DisplayType.DISABLED) {
            if (updatedModel.getSortCode() != null && !updatedModel.getSortCode().equals("")) {
                getSortCodetxt().setEnabled(false);
            } else {
                getSortCodetxt().setEnabled(true);
            }
        }

        if (!this.isDomesticOnly) {
            // Lets the non-domestic sub-panel fill its branch address fields from the same model.
            getNonDomesticBankDetailsPnl().setAddressBranchFields(updatedModel);
        }
    }

    /**
     * resets the screen to no error for the displayed panel
     */
    public void resetError() {

        // Delegates to whichever sub-panel is showing. Its getter returns the instance already
        // added, because the flag and the non-null field agree.
        if (this.isDomesticOnly) {
            getDomesticBankDetailPnl().resetError();
        } else {
            getNonDomesticBankDetailsPnl().resetError();
        }
    }

    /**
     * resets the screen for the displayed panel
     */
    public void reset() {

        if (this.isDomesticOnly) {
            getDomesticBankDetailPnl().reset();
        } else {
            getNonDomesticBankDetailsPnl().reset();
        }
    }

    /**
     * Sets the address fields of the non domestic panel to be not mandatory
     */
    public void setDomesticOnlyTestForAdhoc() {

        getNonDomesticBankDetailsPnl().addressNotMandatory();
    }

    /**
     * Sets the address fields of the non domestic panel to be not mandatory
     */
    public void setNonDomesticTestForAdhoc() {

        // Makes exactly the same call as setDomesticOnlyTestForAdhoc, and likewise builds the
        // non-domestic panel if none exists.
        getNonDomesticBankDetailsPnl().addressNotMandatory();
    }

    /**
     * @return corresponding bank details as model
     */
    public SelectBankNavigationDataModel getSetupDefaultCorrespondingBankDetails() {

        // Returns null in domestic mode, so callers must handle a null result.
        if (!this.isDomesticOnly) {
            return getNonDomesticBankDetailsPnl().getSetupDefaultCorrespondingBankDetails();
        }

        return null;
    }

    /**
     * @return intermediary bank details as model
     */
    public SelectBankNavigationDataModel getSetupDefaultIntermediaryBankDetails() {

        if (!this.isDomesticOnly) {
            return getNonDomesticBankDetailsPnl().getSetupDefaultIntermediaryBankDetails();
        }

        return null;
    }

    /**
     * Validates it's screen elements
     *
     * @param messages
     * @param beneficiaryCountryClassification
     * @return ArrayList<SBMessage>
     */
    public ArrayList<SBMessage> validateScreenElements(ArrayList<SBMessage> messages,
            BeneficiaryCountryClassification beneficiaryCountryClassification) {

        // A null list is replaced by a new one, which is then returned; a list that is passed in
        // has messages appended to it.
        if (messages == null) {
            messages = new ArrayList<SBMessage>();
        }

        // Bank name and country are checked in every mode. Each failure marks the component and
        // adds one error message whose parameter is the localized field name.
        if (getBankNametxt().getText().trim().equals("")) {
            String[] params = { Internationalizer.getInstance().retrieveValue("INIbankName") };
            getBankNametxt().setInError("gERRmandatoryField", params);
            messages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField", params));
        }

        if (getCountryCmbox().getSelectedIndex() == -1) {
            String[] params = { Internationalizer.getInstance().retrieveValue("INIcountryRegion") };
            getCountryCmbox().setInError("gERRmandatoryFieldSelection", params);
            messages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryFieldSelection", params));
        }

        // The remaining checks depend on the display types. A MANDATORY field is checked on its
        // own, and each OPTIONAL_MANDATORY field becomes a one-field group. The groups are then
        // checked together as "at least one filled". DISABLED, OPTIONAL and any other type add
        // nothing.
        if (!this.isDomesticOnly) {
            DisplayCriteriaFxInternational displayCriteria = beneficiaryCountryClassification.getFxInternational();
            List<List<SBTextField>> optMandatoryComponents = new ArrayList<List<SBTextField>>();
            DisplayType sortCodeDisplayType = displayCriteria.getSortCodeDisplay();
            ArrayList<SBTextField> components;
            switch (sortCodeDisplayType) {
            case MANDATORY:
                mandatoryTextfieldCheck(getSortCodetxt(), "INIsortCode", messages);
                break;
            case OPTIONAL_MANDATORY:
                components = new ArrayList<SBTextField>();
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
                components = new ArrayList<SBTextField>();
                components.add(getBicSwifttxt());
                optMandatoryComponents.add(components);
                break;
            default:
                break;
            }

            // Example: with both fields OPTIONAL_MANDATORY, a filled sort code and a blank BIC,
            // the groups are [[sort code],[BIC]]; the first group passes, so there is no error.
            // With both blank, one message under the key is added and both fields are marked. If
            // only one field is OPTIONAL_MANDATORY it is effectively required, and with none the
            // list is empty and nothing is checked.
            optionalMandatoryTextFieldCheck(optMandatoryComponents, messages, "ERRbicSortOrIntermediaryBank");
        } else {

            // Same logic as the FX-international branch, applied to the domestic criteria.
            DisplayCriteriaDomestic displayCriteria = beneficiaryCountryClassification.getDomestic();
            List<List<SBTextField>> optMandatoryComponents = new ArrayList<List<SBTextField>>();
            DisplayType sortCodeDisplayType = displayCriteria.getSortCodeDisplay();
            ArrayList<SBTextField> components;
            switch (sortCodeDisplayType) {
            case MANDATORY:
                mandatoryTextfieldCheck(getSortCodetxt(), "INIsortCode", messages);
                break;
            case OPTIONAL_MANDATORY:
                components = new ArrayList<SBTextField>();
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
                components = new ArrayList<SBTextField>();
                components.add(getBicSwifttxt());
                optMandatoryComponents.add(components);
                break;
            default:
                break;
            }
            optionalMandatoryTextFieldCheck(optMandatoryComponents, messages, "ERRbicSortOrIntermediaryBank");

        }

        return messages;
    }

    /**
     * @param textField
     * @param iniKeyParam
     * @param messages
     */
    public void mandatoryTextfieldCheck(SBTextField textField, String iniKeyParam, List<SBMessage> messages) {

        // Blank means empty after trimming, so a field holding only spaces fails. The localized
        // name for iniKeyParam becomes the message parameter.
        if (textField.getText().trim().equals("")) {
            String[] params = { Internationalizer.getInstance().retrieveValue(iniKeyParam) };
            textField.setInError("gERRmandatoryField", params);
            messages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField", params));
        }
    }

    /**
     * Loops through the a list of option mandatory fields, which should be handled as an and for the list in the list, and potentially or for the list of lists
     *
     * @param optMandatoryComponents
     * @return boolean returns true if no error occurred
     */
    public boolean optionalMandatoryTextFieldCheck(List<List<SBTextField>> optMandatoryComponents) {

        // Each inner list is an AND: it passes only if every field is non-null and has non-blank
        // text. The outer list is an OR: the result becomes true once any inner list passes. An
        // empty outer list returns false, while an empty inner list passes because nothing in it
        // can fail. Example: [[a,b],[c]] with a filled, b blank and c filled gives false for the
        // first group, true for the second, and true overall.
        boolean orCheck = false;

        for (List<SBTextField> list : optMandatoryComponents) {
            boolean andCheck = true;
            for (SBTextField sBTextField : list) {
                if (sBTextField == null || (sBTextField.getText() == null || sBTextField.getText().trim().equals(""))) {
                    andCheck = false;
                }
            }
            if ((andCheck && !orCheck)) {
                orCheck = true;
            }
        }
        return orCheck;
    }

    /**
     * Loops through the a list of option mandatory fields, which should be handled as an and for the list in the list, and potentially or for the list of lists.
     * Adds a message and marks the fields in error if the check fails.
     *
     * @param optMandatoryComponents
     * @param messages
     * @param messageKey
     */
    public void optionalMandatoryTextFieldCheck(List<List<SBTextField>> optMandatoryComponents,
            List<SBMessage> messages, String messageKey) {

        // The size check matters because the boolean overload returns false for an empty list.
        // Without it, having no OPTIONAL_MANDATORY fields would always report an error.
        if (optMandatoryComponents.size() > 0) {
            if (!optionalMandatoryTextFieldCheck(optMandatoryComponents)) {
                // Adds one message for the whole set, then marks every field in every group with
                // the same key, including fields that were filled.
                messages.add(new SBMessage(SBMessage.ERROR_MESSAGE, messageKey));

                for (List<SBTextField> list : optMandatoryComponents) {
                    for (SBTextField sBTextField : list) {
                        sBTextField.setInError(messageKey);
                    }
                }
            }
        }
    }

    /**
     * Converts data in the screen elements to the debtor crudto object
     *
     * @param debtorCrudTo
     *            Customer fills in debtor data into this object
     * @return DebtorCRUDTO with screen data
     */
    public DebtorCRUDTO prepareCRUDTO(DebtorCRUDTO debtorCrudTo) {

        AddressTO addressTo;
        // Text is copied untrimmed, unlike the lookup models built by setBankModel and
        // setBranchModel.
        debtorCrudTo.setFinancialInstitutionName(getBankNametxt().getText());
        debtorCrudTo.setInternationalBankBicCode(getBicSwifttxt().getText());
        debtorCrudTo.setBranchSortCode(getSortCodetxt().getText());
        debtorCrudTo.setBankBranchName(getBranchNametxt().getText());

        addressTo = new AddressTO();
        // Requires a country selection, because the selected item is cast to CountryTO and
        // dereferenced. validateScreenElements reports index -1 as a missing selection.
        addressTo.setCountryCode(((CountryTO) getCountryCmbox().getSelectedItem()).getCountryCode());

        addressTo.setTownName(getCitytxt().getText());
        addressTo.setPostalCode(null);

        addressTo.setAddressLine1(getNonDomesticBankDetailsPnl().getAddressLine1txt().getText());
        addressTo.setCountrySubDivision(null);
        debtorCrudTo.setBankBranchAddress(addressTo);

        return debtorCrudTo;
    }

    /**
     * Performed when the screen loads to allow the user to update the default values
     *
     * @param beneficiaryCRUDTo
     *            Customer fills in beneficiary data into this object
     * @param isDomesticOnly
     *            true - payment is within the country of the beneficiary
     */
    public void setupDefaultScreenLoad(BeneficiaryCRUDTO beneficiaryCRUDTo, boolean isDomesticOnly) {

        // Shows the matching sub-panel through showNonDomestic or showDomesticOnly, which also
        // update the flag. Null values in the TO leave the matching fields as they were.
        if (isDomesticOnly) {
            showDomesticOnly();
        } else {
            showNonDomestic();
        }
        // The panel switch above runs before these copies, so the isDomesticOnly field already
        // equals the argument when the delegate call at the end is reached.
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

        // Country and town each need both the address object and their own value to be non-null.
        // The country code is mapped through CountryDetails to the combo box item.
        if ((beneficiaryCRUDTo.getBankBranchAddress() != null)
                && (beneficiaryCRUDTo.getBankBranchAddress().getCountryCode() != null)) {
            getCountryCmbox().setSelectedItem(
                    CountryDetails.getInstance().getCountry(
                            beneficiaryCRUDTo.getBankBranchAddress().getCountryCode()));
        }

        if ((beneficiaryCRUDTo.getBankBranchAddress() != null)
                && (beneficiaryCRUDTo.getBankBranchAddress().getTownName() != null)) {
            getCitytxt().setText(beneficiaryCRUDTo.getBankBranchAddress().getTownName());

        }

        // isDomesticOnly here is the parameter, which shadows the field. After the switch above,
        // the two hold the same value.
        if (!isDomesticOnly) {
            // Passes the whole TO so the non-domestic panel can load its own additional fields.
            getNonDomesticBankDetailsPnl().setupDefaultScreenLoad(beneficiaryCRUDTo);
        }
    }
}
