/*
 * Builds and drives the bank-details inputs for a debtor record: it lazily creates labels, text
 * fields, lookup buttons and a country combo box, hands them all to an
 * EditableDomesticBankDetailsPanel that it places as its only child, and then controls their text,
 * enabled state and label visibility. Before a bank or branch lookup, the caller snapshots the
 * current entries into model with setBankModel or setBranchModel; the lookup result comes back
 * through setSelectedBankFields or setSelectedBranchFields, which compare it with that snapshot,
 * fill the fields and lock the non-empty ones. The country classification's domestic display types
 * decide whether BIC and sort code are disabled, optional, mandatory or optional-mandatory, both
 * on screen and in validateScreenElements. While an auto-fill country is set, most inputs are
 * locked and validation returns without checking anything. prepareCRUDTO and
 * setupDefaultScreenLoad move the values to and from a DebtorCRUDTO.
 */
package za.co.sb.payments.client.debtors.view;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

import org.apache.commons.lang.StringUtils;

import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.components.utility.UIUtilities;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.country.CountryDetails;
import za.co.sb.core.reference.to.CountryTO;
import za.co.sb.payments.beneficiary.country.classification.xml.BeneficiaryCountryClassification;
import za.co.sb.payments.beneficiary.country.classification.xml.DisplayCriteriaDomestic;
import za.co.sb.payments.beneficiary.country.classification.xml.DisplayType;
import za.co.sb.payments.client.beneficiaries.view.navmodel.SelectBankNavigationDataModel;
import za.co.sb.payments.common.utils.PaymentConstants;
import za.co.sb.payments.debtorservice.to.AddressTO;
import za.co.sb.payments.debtorservice.to.DebtorCRUDTO;

public class EditableBankDetailsPanel extends SBPanel {

    private static final long serialVersionUID = -3368824576287708481L;
    private SBI18NLabel bankNamelbl = null;
    private SBI18NLabel bicSwiftlbl = null;
    /**
     * Three labels share the BIC key (plain, mandatory and optional-mandatory variants);
     * updateScreenDisplay keeps exactly one of them visible for any of its four display types. The
     * sort code labels below follow the same scheme.
     */
    private SBI18NLabel mandatoryBicSwiftlbl = null;
    private SBI18NLabel opt_mandatoryBicSwiftlbl = null;
    private SBI18NLabel sortCodelbl = null;
    private SBI18NLabel mandatorySortCodelbl = null;
    private SBI18NLabel opt_mandatorySortCodelbl = null;
    private SBTextField bankNametxt = null;
    private SBNavButton bankLookUp = null;
    private SBNavButton branchLookup = null;
    private SBNavButton sortCodeLookUp = null;
    private SBTextField bicSwifttxt = null;
    private SBI18NLabel citylbl = null;
    private SBTextField citytxt = null;
    private SBI18NLabel branchNamelbl = null;
    private SBTextField branchNametxt = null;
    private SBTextField sortCodetxt = null;
    private SBI18NLabel countrylbl = null;
    private SBJComboBox countryCmbox = null;
    /**
     * Snapshot of the field values taken by setBankModel or setBranchModel. It is null until one
     * of them runs, and setSelectedBankFields and setSelectedBranchFields compare against it, so
     * one of the setters must be called first.
     */
    private SelectBankNavigationDataModel model = null;
    /**
     * Receives every component created below. This class keeps its own references to the same
     * instances so that it can change their state directly.
     */
    private EditableDomesticBankDetailsPanel domesticBankDetailPnl = null;

    /**
     * Non-null while auto-fill is active; compared by reference in setAutoFillCountry.
     */
    private CountryTO autoFillCountry;

    /**
     * Creates every component up front through getDomesticBankDetailPnl, so every later getter
     * call returns these same instances.
     */
    public EditableBankDetailsPanel() {
        setupBankPanel();
    }

    private void setupBankPanel() {
        // A no-argument GridLayout is a single cell row, so the one child panel fills this panel.
        setLayout(new GridLayout());
        add(getDomesticBankDetailPnl());
    }

    private EditableDomesticBankDetailsPanel getDomesticBankDetailPnl() {
        if (domesticBankDetailPnl == null) {
            // The argument list also creates the sort code field and lookup button, which the
            // country combo listener reads directly through their fields rather than through
            // getters.
            domesticBankDetailPnl = new EditableDomesticBankDetailsPanel(getBankNamelbl(), getBankNametxt(), getBankLookUp(), getBranchLookup(),
                    getCitylbl(), getCitytxt(), getBranchNamelbl(), getBranchNametxt(), getCountrylbl(), getCountryCmbox(),
                    getBicSwifttxt(), getBicSwiftlbl(),getMandatoryBicSwiftlbl(),getOptMandatoryBicSwiftlbl(), getSortCodetxt(), getSortCodelbl(),getMandatorySortCodelbl(),getSortCodeLookUp(),getOptMandatorySortCodelbl());
        }
        return domesticBankDetailPnl;
    }

    /**
     * Each getter builds its component on first call and returns the same instance afterwards; the
     * child panel and the state methods below depend on sharing those instances.
     */
    public SBNavButton getBankLookUp() {
        if (bankLookUp == null) {
            bankLookUp = new SBNavButton("SelectBank", "INIlookUp");
        }
        return bankLookUp;
    }

    public SBTextField getBankNametxt() {
        if (bankNametxt == null) {
            bankNametxt = new SBTextField("bankNameTxtfield");
            PaymentConstants.setDimension(bankNametxt, 200);
        }
        return bankNametxt;
    }

    public SBI18NLabel getBicSwiftlbl() {
        if (bicSwiftlbl == null) {
            bicSwiftlbl = new SBI18NLabel("INIbicSwift");
            // The tooltip text is resolved once, when the label is created, and the same tooltip
            // is used on all three BIC labels.
            bicSwiftlbl.setToolTipText(Internationalizer.getInstance().retrieveValue(("INIbankIdentifierCode")));
        }
        return bicSwiftlbl;
    }

    public SBI18NLabel getMandatoryBicSwiftlbl() {
        if (mandatoryBicSwiftlbl == null) {
            mandatoryBicSwiftlbl = new SBI18NLabel("INIbicSwift", true, 0);
            mandatoryBicSwiftlbl.setToolTipText(Internationalizer.getInstance().retrieveValue(("INIbankIdentifierCode")));
        }
        return mandatoryBicSwiftlbl;
    }

    public SBI18NLabel getOptMandatoryBicSwiftlbl() {
        if (opt_mandatoryBicSwiftlbl == null) {
            opt_mandatoryBicSwiftlbl = new SBI18NLabel("INIbicSwift", true, 1);
            opt_mandatoryBicSwiftlbl.setToolTipText(Internationalizer.getInstance().retrieveValue(("INIbankIdentifierCode")));
        }
        return opt_mandatoryBicSwiftlbl;
    }


    public SBTextField getBicSwifttxt() {
        if (bicSwifttxt == null) {
            bicSwifttxt = new SBTextField("bicSwiftTxtfield");
            PaymentConstants.setDimension(bicSwifttxt, 200);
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
            branchNametxt = new SBTextField("branchNameTxtfield");
            PaymentConstants.setDimension(branchNametxt, 200);
        }
        return branchNametxt;
    }

    public SBI18NLabel getBankNamelbl() {
        if (bankNamelbl == null) {
            // Built with the same flag arguments as the mandatory BIC label, matching
            // validateScreenElements, which always requires a bank name unless auto-fill is
            // active.
            bankNamelbl = new SBI18NLabel("INIbankName", true, 0);
        }
        return bankNamelbl;
    }

    public SBI18NLabel getCitylbl() {
        if (citylbl == null) {
            citylbl = new SBI18NLabel("INIcity");
        }
        return citylbl;
    }

    public SBTextField getCitytxt() {
        if (citytxt == null) {
            citytxt = new SBTextField("cityTxtfield");
            PaymentConstants.setDimension(citytxt, 150);
        }
        return citytxt;
    }

    public SBI18NLabel getCountrylbl() {
        if (countrylbl == null) {
            countrylbl = new SBI18NLabel("INIcountryRegion", true, 0);
        }
        return countrylbl;
    }

    public SBNavButton getSortCodeLookUp() {
        if (sortCodeLookUp == null) {
            sortCodeLookUp = new SBNavButton("SelectSortCode", "INIlookUp");
        }
        return sortCodeLookUp;
    }

    public SBJComboBox getCountryCmbox() {
        if (countryCmbox == null) {
            countryCmbox = new SBJComboBox(true);
            PaymentConstants.setDimension(countryCmbox, 150);
            // Sort code is not applicable for the DRC
            countryCmbox.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent actionEvnt) {
                    // The match is case-insensitive after trimming the item's toString, and it
                    // must equal this exact text. Any other value, including a null selection,
                    // re-enables the sort code field and its lookup button. This fires on every
                    // combo action, including programmatic setSelectedItem calls.
                    if (countryCmbox.getSelectedItem()!=null && countryCmbox.getSelectedItem().toString().trim().equalsIgnoreCase("CONGO, THE DEMOCRATIC REPUBLIC OF T")){
                        sortCodetxt.setEnabled(false);
                        sortCodeLookUp.setEnabled(false);
                    } else{
                        sortCodetxt.setEnabled(true);
                        sortCodeLookUp.setEnabled(true);
                    }
                }
            });
        }

        return countryCmbox;
    }

    public SBI18NLabel getSortCodelbl() {
        if (sortCodelbl == null) {
            sortCodelbl = new SBI18NLabel("INIsortCode");
        }
        return sortCodelbl;
    }

    public SBI18NLabel getMandatorySortCodelbl() {
        if (mandatorySortCodelbl == null) {
            mandatorySortCodelbl = new SBI18NLabel("INIsortCode", true, 0);
        }
        return mandatorySortCodelbl;
    }

    public SBI18NLabel getOptMandatorySortCodelbl() {
        if (opt_mandatorySortCodelbl == null) {
            opt_mandatorySortCodelbl = new SBI18NLabel("INIsortCode", true, 1);
        }
        return opt_mandatorySortCodelbl;
    }


    public SBTextField getSortCodetxt() {
        if (sortCodetxt == null) {
            sortCodetxt = new SBTextField("sortCodeTxtfield");
            PaymentConstants.setDimension(sortCodetxt, 200);
        }
        return sortCodetxt;
    }

    /**
     * Both getters return the same field, which holds whichever snapshot was built last.
     */
    public SelectBankNavigationDataModel getBankModel() {
        return model;
    }

    public SelectBankNavigationDataModel getBranchModel() {
        return model;
    }

    /**
     * Captures trimmed field text plus the given account number. When no country is selected
     * (index -1), the country is left unset on the model; otherwise the selected item is assumed
     * to be a CountryTO.
     */
    public void setBankModel(String accountNumber) {
        model = new SelectBankNavigationDataModel();
        model.setBankName(getBankNametxt().getText().trim());
        model.setBicSwift(getBicSwifttxt().getText().trim());
        model.setBranchName(getBranchNametxt().getText().trim());
        model.setCity(getCitytxt().getText().trim());
        model.setAccountNumber(accountNumber);
        if (getCountryCmbox().getSelectedIndex() != -1) {
            model.setCountry((((CountryTO) getCountryCmbox().getSelectedItem()).getCountryCode()));
        }
    }

    /**
     * Unlike setBankModel, this explicitly clears BIC, includes the sort code and carries no
     * account number.
     */
    public void setBranchModel() {
        model = new SelectBankNavigationDataModel();
        model.setBankName(getBankNametxt().getText().trim());
        model.setBicSwift(null);
        model.setSortCode(getSortCodetxt().getText().trim());
        model.setBranchName(getBranchNametxt().getText().trim());
        model.setCity(getCitytxt().getText().trim());
        if (getCountryCmbox().getSelectedIndex() != -1) {
            model.setCountry((((CountryTO) getCountryCmbox().getSelectedItem()).getCountryCode()));
        }
    }

    /**
     * Only the classification's domestic criteria are used.
     */
    public void dynamicDisplay(BeneficiaryCountryClassification debtorCountryClassification) {
        DisplayCriteriaDomestic displayCriteria = debtorCountryClassification.getDomestic();
        dynamicDisplay((displayCriteria));
    }

    /**
     * Applies the same display rules to the BIC row and then the sort code row, each with its own
     * field and three labels.
     */
    public void dynamicDisplay(DisplayCriteriaDomestic displayCriteria) {
        updateScreenDisplay(displayCriteria.getBicDisplay(), getBicSwifttxt(), getBicSwiftlbl(),getMandatoryBicSwiftlbl(),getOptMandatoryBicSwiftlbl());
        updateScreenDisplay(displayCriteria.getSortCodeDisplay(), getSortCodetxt(), getSortCodelbl(),getMandatorySortCodelbl(),getOptMandatorySortCodelbl());
    }

    /**
     * displayType must be non-null, because switching on a null enum throws NullPointerException.
     * An unlisted value leaves the field and labels unchanged.
     */
    private void updateScreenDisplay(DisplayType displayType, SBTextField txtField, SBI18NLabel optionalLbl,SBI18NLabel mandatoryLbl,SBI18NLabel opt_mandatoryLbl) {
        switch (displayType) {
            case DISABLED:
                // Clears the error marker only when the field is leaving the enabled state, so a
                // field that is about to be disabled is not left showing an error.
                if(txtField.isEnabled()){
                    txtField.resetError();
                }
                txtField.setEnabled(false);
                optionalLbl.setVisible(true);
                mandatoryLbl.setVisible(false);
                opt_mandatoryLbl.setVisible(false);
                repaint();
                break;
            case MANDATORY:
                txtField.setEnabled(true);
                optionalLbl.setVisible(false);
                mandatoryLbl.setVisible(true);
                opt_mandatoryLbl.setVisible(false);
                repaint();
                break;
            case OPTIONAL:
                txtField.setEnabled(true);
                optionalLbl.setVisible(true);
                mandatoryLbl.setVisible(false);
                opt_mandatoryLbl.setVisible(false);
                repaint();
                break;
            case OPTIONAL_MANDATORY:
                txtField.setEnabled(true);
                optionalLbl.setVisible(false);
                mandatoryLbl.setVisible(false);
                opt_mandatoryLbl.setVisible(true);

                repaint();
                break;
            default:
                break;
        }
    }

    /**
     * Every string read from updatedModel here (bank name, country, BIC, city) must be non-null,
     * since equals or equalsIgnoreCase is called on each one.
     */
    public void setSelectedBankFields(SelectBankNavigationDataModel updatedModel, BeneficiaryCountryClassification debtorCountryClassification) {

        // Runs when the chosen bank or country differs from the pre-lookup snapshot, ignoring
        // case. For example, snapshot bank "abc" and result "ABC" count as unchanged, so locked
        // fields keep their values. On a real change, fields locked by an earlier lookup are
        // cleared and unlocked.
        if (!updatedModel.getBankName().equalsIgnoreCase(model.getBankName()) || !updatedModel.getCountry().equalsIgnoreCase(model.getCountry())) {


            DisplayType sortCodeDisplayType=null;
            sortCodeDisplayType = debtorCountryClassification.getDomestic().getSortCodeDisplay();

            // The sort code is unlocked only when the classification does not disable it, so a
            // DISABLED sort code stays disabled.
            if(sortCodeDisplayType!=DisplayType.DISABLED){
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
        // The combo is locked only when the result carries a country code. An empty code leaves it
        // editable.
        getCountryCmbox().setSelectedItem(CountryDetails.getInstance().getCountry(updatedModel.getCountry()));
        if (!(updatedModel.getCountry().equals(""))) {
            getCountryCmbox().setEnabled(false);
        }
        else {
            getCountryCmbox().setEnabled(true);
        }

        getBankNametxt().setText(updatedModel.getBankName());
        if (!(updatedModel.getBankName().equals(""))) {
            getBankNametxt().setEnabled(false);
        }
        else {
            getBankNametxt().setEnabled(true);
        }
        getBicSwifttxt().setText(updatedModel.getBicSwift());

        DisplayType bicDisplayType=null;
        bicDisplayType = debtorCountryClassification.getDomestic().getBicDisplay();


        // When BIC is DISABLED, its enabled state is left untouched, so the text is updated but
        // the field stays disabled.
        if(bicDisplayType!=DisplayType.DISABLED) {
            if (!(updatedModel.getBicSwift().equals(""))) {
                getBicSwifttxt().setEnabled(false);
            } else {
                getBicSwifttxt().setEnabled(true);
            }
        }

        getCitytxt().setText(updatedModel.getCity());
        if (!(updatedModel.getCity().equals(""))) {
            getCitytxt().setEnabled(false);
        }
        else {
            getCitytxt().setEnabled(true);
        }
        // A preferred branch is applied only when both its name and its sort code are present;
        // these override earlier values and lock both fields, regardless of the sort code's
        // display type.
        if (StringUtils.isNotEmpty(updatedModel.getPreferredBranchName()) && StringUtils.isNotEmpty(updatedModel.getPreferredSortCode())) {
            getBranchNametxt().setText(updatedModel.getPreferredBranchName());
            getSortCodetxt().setText(updatedModel.getPreferredSortCode());
            getSortCodetxt().setEnabled(false);
            getBranchNametxt().setEnabled(false);
        }
    }


    /**
     * Mirrors setSelectedBankFields, but the branch result also supplies branch name and sort
     * code. City, branch name and sort code tolerate null here and are treated like empty text,
     * which leaves them editable.
     */
    public void setSelectedBranchFields(SelectBankNavigationDataModel updatedModel, BeneficiaryCountryClassification debtorCountryClassification) {
        // The country is applied before the change check, and the check still compares against the
        // snapshot model, not against the combo.
        getCountryCmbox().setSelectedItem(CountryDetails.getInstance().getCountry(updatedModel.getCountry()));
        if (!(updatedModel.getCountry().equals(""))) {
            getCountryCmbox().setEnabled(false);
        }
        else {
            getCountryCmbox().setEnabled(true);
        }
        if (!updatedModel.getBankName().equalsIgnoreCase(model.getBankName()) || !updatedModel.getCountry().equalsIgnoreCase(model.getCountry())) {
            DisplayType bicDisplayType=null;
            bicDisplayType = debtorCountryClassification.getDomestic().getBicDisplay();
            getBicSwifttxt().setText(updatedModel.getBicSwift());
            if(bicDisplayType!=DisplayType.DISABLED) {
                if (!(updatedModel.getBicSwift().equals(""))) {
                    getBicSwifttxt().setEnabled(false);
                } else {
                    getBicSwifttxt().setEnabled(true);
                }
            }
            // A city locked by an earlier lookup is unlocked here; the city text and lock are then
            // reset from the result further down.
            if (!getCitytxt().isEnabled()) {
                getCitytxt().setText("");
                getCitytxt().setEnabled(true);
            }
        }
        getBankNametxt().setText(updatedModel.getBankName());
        if (!(updatedModel.getBankName().equals(""))) {
            getBankNametxt().setEnabled(false);
        }
        else {
            getBankNametxt().setEnabled(true);
        }
        getCitytxt().setText(updatedModel.getCity());
        if (updatedModel.getCity() == null || updatedModel.getCity().equals("")) {
            getCitytxt().setEnabled(true);
        }
        else {
            getCitytxt().setEnabled(false);
        }
        getBranchNametxt().setText(updatedModel.getBranchName());
        if (updatedModel.getBranchName() == null || updatedModel.getBranchName().equals("")) {
            getBranchNametxt().setEnabled(true);
        }
        else {
            getBranchNametxt().setEnabled(false);
        }
        getSortCodetxt().setText(updatedModel.getSortCode());

        DisplayType sortCodeDisplayType=null;
        sortCodeDisplayType = debtorCountryClassification.getDomestic().getSortCodeDisplay();

        // As with BIC, a DISABLED sort code keeps its disabled state even though its text is
        // replaced.
        if(sortCodeDisplayType!=DisplayType.DISABLED) {
            if (updatedModel.getSortCode() == null || updatedModel.getSortCode().equals("")) {
                getSortCodetxt().setEnabled(true);
            } else {
                getSortCodetxt().setEnabled(false);
            }
        }
    }

    public void resetError() {
        getDomesticBankDetailPnl().resetError();
    }

    /**
     * Delegates clearing to the child panel and drops auto-fill by assigning the field directly,
     * so components disabled by setAutoFillCountry are not re-enabled by this call.
     */
    public void reset() {
        getDomesticBankDetailPnl().reset();

        autoFillCountry = null;
    }

    /**
     * Copies raw, untrimmed text into the given DTO and returns that same instance. A country must
     * be selected, because getCountryCode is called on the cast selection. A new AddressTO
     * replaces any existing branch address, with postal code and subdivision explicitly null.
     */
    public DebtorCRUDTO prepareCRUDTO(DebtorCRUDTO debtorCrudTo) {
        debtorCrudTo.setFinancialInstitutionName(getBankNametxt().getText());
        debtorCrudTo.setInternationalBankBicCode(getBicSwifttxt().getText());
        debtorCrudTo.setBranchSortCode(getSortCodetxt().getText());
        debtorCrudTo.setBankBranchName(getBranchNametxt().getText());
        AddressTO addressTo = new AddressTO();
        addressTo.setCountryCode(((CountryTO) getCountryCmbox().getSelectedItem()).getCountryCode());
        addressTo.setTownName(getCitytxt().getText());
        addressTo.setPostalCode(null);
        addressTo.setCountrySubDivision(null);
        debtorCrudTo.setBankBranchAddress(addressTo);
        return debtorCrudTo;
    }

    /**
     * Only non-null DTO values are written, so a null value leaves the field's current text in
     * place. Country and city are read only when the branch address exists.
     */
    public void setupDefaultScreenLoad(DebtorCRUDTO debtorCRUDTo) {
        if (debtorCRUDTo.getFinancialInstitutionName() != null) {
            getBankNametxt().setText(debtorCRUDTo.getFinancialInstitutionName());
        }
        if (debtorCRUDTo.getInternationalBankBicCode() != null) {
            getBicSwifttxt().setText(debtorCRUDTo.getInternationalBankBicCode());
        }
        if (debtorCRUDTo.getBranchSortCode() != null) {
            getSortCodetxt().setText(debtorCRUDTo.getBranchSortCode());
        }
        if (debtorCRUDTo.getBankBranchName() != null) {
            getBranchNametxt().setText(debtorCRUDTo.getBankBranchName());
        }
        if (debtorCRUDTo.getBankBranchAddress() != null && debtorCRUDTo.getBankBranchAddress().getCountryCode() != null) {
            getCountryCmbox().setSelectedItem(CountryDetails.getInstance().getCountry(debtorCRUDTo.getBankBranchAddress().getCountryCode()));
        }
        if (debtorCRUDTo.getBankBranchAddress() != null && debtorCRUDTo.getBankBranchAddress().getTownName() != null) {
            getCitytxt().setText(debtorCRUDTo.getBankBranchAddress().getTownName());
        }

        // Assigning the field directly skips setAutoFillCountry, so no components are enabled,
        // disabled or cleared here.
        autoFillCountry = null;
    }

    /**
     * Adds errors to the given list, or to a new one if null, and returns that list. While
     * auto-fill is active it returns at once, without marking any field.
     */
    public ArrayList<SBMessage> validateScreenElements(ArrayList<SBMessage> messages, BeneficiaryCountryClassification debtorCountryClassification) {
        if (messages == null) {
            messages = new ArrayList<>();
        }
        if (isAutoFillEnabled()) {
            return messages;
        }
        if (getBankNametxt().getText().trim().equals("")) {
            String arr1[] = {Internationalizer.getInstance().retrieveValue("INIbankName")};
            getBankNametxt().setInError("gERRmandatoryField", arr1);
            messages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField", arr1));
        }

        if (getCountryCmbox().getSelectedIndex() == -1) {
            String arr2[] = {Internationalizer.getInstance().retrieveValue("INIcountryRegion")};
            getCountryCmbox().setInError("gERRmandatoryFieldSelection", arr2);
            messages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryFieldSelection", arr2));
        }

        DisplayCriteriaDomestic displayCriteria=null;
        displayCriteria = debtorCountryClassification.getDomestic();
        List<SBTextField> tmpoptMandatoryComponents=null;
        List<List<SBTextField>> optMandatoryComponents = new ArrayList<>();

        // A MANDATORY field is checked on its own. An OPTIONAL_MANDATORY field becomes a one-field
        // group, and the groups are checked together below, where at least one group must be fully
        // filled.
        DisplayType sortCodeDisplayType = displayCriteria.getSortCodeDisplay();
        switch (sortCodeDisplayType) {
            case MANDATORY:
                mandatoryTextfieldCheck(getSortCodetxt() , "INIsortCode", messages);
                break;
            case OPTIONAL_MANDATORY:
                tmpoptMandatoryComponents =  new ArrayList();
                tmpoptMandatoryComponents.add(getSortCodetxt());
                optMandatoryComponents.add(tmpoptMandatoryComponents);
                break;
            default:
                break;
        }
        DisplayType bicDisplayType = displayCriteria.getBicDisplay();
        switch (bicDisplayType) {
            case MANDATORY:
                mandatoryTextfieldCheck(getBicSwifttxt() , "INIbicSwift", messages);
                break;
            case OPTIONAL_MANDATORY:
                tmpoptMandatoryComponents =  new ArrayList();
                tmpoptMandatoryComponents.add(getBicSwifttxt());
                optMandatoryComponents.add(tmpoptMandatoryComponents);
                break;
            default:
               break;
        }


        // For example, with both rows OPTIONAL_MANDATORY, a filled BIC and a blank sort code give
        // groups [[sortCode],[bic]]; the second group passes, so no error is raised. If both are
        // blank, one message is added and both fields are marked. If only one row is
        // OPTIONAL_MANDATORY, that field alone must be filled.
        optionalMandatoryTextFieldCheck(optMandatoryComponents,messages,"ERRbicSortOrIntermediaryBank");
        return messages;
    }


    /**
     * Blank means empty after trimming. The error message gets the localized field name as its
     * argument, and the field itself is marked with the same key.
     */
    public void mandatoryTextfieldCheck(SBTextField textField, String iniKeyParam,List<SBMessage> messages) {
        if (textField.getText().trim().equals("")) {
            String arr1[] = {Internationalizer.getInstance().retrieveValue(iniKeyParam)};
            textField.setInError("gERRmandatoryField", arr1);
            messages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField", arr1));
        }


    }


    /**
     * An OR of ANDs: a group passes when every field in it is non-null with non-blank text, and
     * the result is true when any group passes. An empty outer list gives false, while an empty
     * inner group passes.
     */
    public boolean optionalMandatoryTextFieldCheck(List<List<SBTextField>> optMandatoryComponents){
        boolean orCheck = false;
        for (List<SBTextField> list : optMandatoryComponents) {
            boolean andCheck = true;
            for (SBTextField sBTextField : list) {
                if (sBTextField == null || sBTextField.getText() == null || sBTextField.getText().trim().equals("")) {
                    andCheck = false;
                }
            }
            if (andCheck && !orCheck) {
                orCheck = true;
            }
        }

        return orCheck;
    }


    /**
     * An empty group list adds nothing, since the boolean check would otherwise report false. On
     * failure, one message is added and every field in every group is marked with the same key.
     */
    public void optionalMandatoryTextFieldCheck(List<List<SBTextField>> optMandatoryComponents,List<SBMessage> messages,String messageKey){
        if(optMandatoryComponents.size()>0) {
            if(!optionalMandatoryTextFieldCheck(optMandatoryComponents)) {
                messages.add(new SBMessage(SBMessage.ERROR_MESSAGE, messageKey));
                for (List<SBTextField> list : optMandatoryComponents) {
                    for (SBTextField sBTextField : list) {
                        sBTextField.setInError(messageKey);
                    }
                }
            }
        }
    }

    public CountryTO getAutoFillCountry() {
        return autoFillCountry;
    }

    /**
     * The comparison is by reference, so passing the same instance again returns without touching
     * the UI, while a distinct but equal CountryTO counts as a change.
     */
    public void setAutoFillCountry(CountryTO autoFillCountry) {
        boolean changeState = this.autoFillCountry != autoFillCountry;
        if (!changeState) {
            return;
        }
        this.autoFillCountry = autoFillCountry;
        boolean enabling = autoFillCountry != null;

        SBJComboBox country = getCountryCmbox();
        // The five text fields are cleared only when select reports that the combo selection
        // changed.
        boolean selectChange = UIUtilities.select(autoFillCountry, country);
        if (selectChange) {
            UIUtilities.resetValue(new SBTextField[]{this.getBankNametxt(), this.getBranchNametxt(), this.getSortCodetxt(),
                    this.getCitytxt(), this.getBicSwifttxt()});
        }

        // The BIC field is left out of this list, so its enabled state is not changed by
        // auto-fill. A non-null country disables the listed components; null re-enables them.
        JComponent[] components = {this.getBankLookUp(), this.getBankNametxt(),
                this.getBranchLookup(), this.getBranchNametxt(),
                this.getSortCodetxt(), this.getSortCodeLookUp(), this.getCitytxt(), country};
        if (enabling) {
            UIUtilities.disable(components);
        } else {
            UIUtilities.enable(components);
        }
    }

    /**
     * Validation checks this flag to skip every check while auto-fill is active.
     */
    protected boolean isAutoFillEnabled() {
        return autoFillCountry != null;
    }
}
