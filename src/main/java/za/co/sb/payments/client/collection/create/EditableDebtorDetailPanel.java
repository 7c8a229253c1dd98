package za.co.sb.payments.client.collection.create;

import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.KeyStroke;

import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.textarea.SBScrollableTextArea;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.reference.to.CountryTO;
import za.co.sb.payments.collectionservice.cva.to.BeneficiaryCRUDTO;
import za.co.sb.payments.debtorservice.to.AddressTO;
import za.co.sb.payments.debtorservice.to.DebtorCRUDTO;

/**
 * This class is responsible for laying out components for the debtor detail panel (edit debtor screen).
 * <p/>
 * It also contains operations for resetting/clearing field values on the same panel.
 */
public class EditableDebtorDetailPanel extends SBPanel {

    /**
     * Starts true because initialize adds the domestic panel. Must always match the panel
     * currently added.
     */
    private boolean isDomesticOnly = true;
    private SBTextField beneficiaryNametxt = null;
    private SBJComboBox countryCmbox = null;
    private SBTextField beneficiaryCodetxt = null;
    private SBScrollableTextArea addressLine1txt = null;
    private SBI18NLabel statusLbl = null;
    private SBLabel status = null;
    private SBTextField referenceTxt = null;
    private EditableDomesticDebtorDetailPanel domesticDebtorDetailPnl = null;
    private EditableNonDomesticDebtorDetailPanel nonDomesticDebtorDetailPnl = null;
    private boolean isEditScreen = false;

    public EditableDebtorDetailPanel() {
        super();
        initialize();
    }

    /**
     * isEditScreen must be set before initialize, since getDomesticDebtorDetailPnl reads it when
     * it builds the domestic panel.
     */
    public EditableDebtorDetailPanel(boolean isEditScreen) {
        super();
        this.isEditScreen = isEditScreen;
        initialize();
    }

    /**
     * This method is used to initialize the panel and it is called from the constructor
     * <p/>
     * It lays out the first panel to be displayed.
     */
    private void initialize() {
        this.setLayout(new GridBagLayout());
        FluentGridBagHelper helper = new FluentGridBagHelper(this);
        // One cell that fills the width. The domestic and non-domestic panels are swapped into
        // this cell with the same constraints.
        helper
                .x(0).y(0).insets(0, 0, 0, 0).anchorNW()
                .fillHoriz().weightX(1).weightY(0)
                .gridWidth(1).gridHeight(1)
                .add(getDomesticDebtorDetailPnl());
    }

    /**
     * This method is responsible for returning the SBTextField for debtor code
     *
     * @see #beneficiaryCodetxt
     */
    public SBTextField getBeneficiaryCodetxt() {

        if (beneficiaryCodetxt == null) {
            beneficiaryCodetxt = new SBTextField("beneficiaryCodeTxtfield");
            // The same 200x22 value for all size hints keeps the field at a fixed size in any
            // layout.
            beneficiaryCodetxt.setPreferredSize(new java.awt.Dimension(200, 22));
            beneficiaryCodetxt.setMaximumSize(new java.awt.Dimension(200, 22));
            beneficiaryCodetxt.setMinimumSize(new java.awt.Dimension(200, 22));
            beneficiaryCodetxt.setSize(new java.awt.Dimension(200, 22));

        }
        return beneficiaryCodetxt;
    }

    /**
     * This method is responsible for returning the SBTextField for debtor name
     *
     * @see #beneficiaryNametxt
     */
    public SBTextField getBeneficiaryNametxt() {

        if (beneficiaryNametxt == null) {
            beneficiaryNametxt = new SBTextField("beneficiaryNameTxtfield");
            beneficiaryNametxt.setPreferredSize(new java.awt.Dimension(200, 22));
            beneficiaryNametxt.setMaximumSize(new java.awt.Dimension(200, 22));
            beneficiaryNametxt.setMinimumSize(new java.awt.Dimension(200, 22));
            beneficiaryNametxt.setSize(new java.awt.Dimension(200, 22));

        }
        return beneficiaryNametxt;
    }

    /**
     * This method is responsible for returning the SBJComboBox for the list of debtor countries
     *
     * @see #countryCmbox
     */
    public SBJComboBox getCountryCmbox() {

        if (countryCmbox == null) {
            countryCmbox = new SBJComboBox(true);
            countryCmbox.setMinimumSize(new Dimension(150, 22));
            countryCmbox.setPreferredSize(new Dimension(150, 22));
            countryCmbox.setMaximumSize(new Dimension(150, 22));
        }
        return countryCmbox;
    }

    /**
     * This method is responsible for returning the SBScrollableTextArea for debtor address
     *
     * @see #addressLine1txt
     */
    public SBScrollableTextArea getAddressLine1txt() {

        if (addressLine1txt == null) {
            addressLine1txt = new SBScrollableTextArea(2, 22, 33);
            addressLine1txt.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
            addressLine1txt.setSize(new java.awt.Dimension(200, 40));
            addressLine1txt.setPreferredSize(new java.awt.Dimension(200, 40));
            addressLine1txt.setMinimumSize(new java.awt.Dimension(200, 40));
            addressLine1txt.setMaximumSize(new java.awt.Dimension(200, 40));
            // Text wraps at the width. Enter is bound to "none", so typing Enter inserts no line
            // break in the address.
            addressLine1txt.getTextArea().setLineWrap(true);
            KeyStroke stroke = KeyStroke.getKeyStroke("ENTER");
            addressLine1txt.getTextArea().getInputMap().put(stroke, "none");
        }

        return addressLine1txt;
    }

    /**
     * This method is responsible for returning the SBI18NLabel for debtor status
     *
     * @see #statusLbl
     */
    public SBI18NLabel getStatusLbl() {

        if (statusLbl == null) {
            statusLbl = new SBI18NLabel("INIstatus");
        }
        return statusLbl;
    }

    /**
     * This method is responsible for returning the SBLabel for debtor status
     *
     * @see #status
     */
    public SBLabel getStatus() {

        if (status == null) {
            status = new SBLabel();
            status.setPreferredSize(new java.awt.Dimension(200, 22));
            status.setMaximumSize(new java.awt.Dimension(200, 22));
            status.setMinimumSize(new java.awt.Dimension(200, 22));
            status.setSize(new java.awt.Dimension(200, 22));

        }
        return status;
    }

    /**
     * This method is responsible for returning the SBTextField for debtor reference
     *
     * @see #referenceTxt
     */
    public SBTextField getReferenceTxt() {

        if (referenceTxt == null) {
            referenceTxt = new SBTextField("beneficiaryRefTxtField");
            referenceTxt.setPreferredSize(new java.awt.Dimension(200, 22));
            referenceTxt.setMaximumSize(new java.awt.Dimension(200, 22));
            referenceTxt.setMinimumSize(new java.awt.Dimension(200, 22));
            referenceTxt.setSize(new java.awt.Dimension(200, 22));
        }
        return referenceTxt;
    }

    /**
     * This method is responsible for returning the EditableDomesticDebtorDetailPanel for domestic debtor details
     *
     * @see #domesticDebtorDetailPnl
     */
    public EditableDomesticDebtorDetailPanel getDomesticDebtorDetailPnl() {

        if (domesticDebtorDetailPnl == null) {
            // Both detail panels receive the same cached field instances, so entered values carry
            // across a switch between domestic and non-domestic.
            domesticDebtorDetailPnl = new EditableDomesticDebtorDetailPanel(isEditScreen, getBeneficiaryNametxt(),
                    getBeneficiaryCodetxt(), getCountryCmbox(), getAddressLine1txt(),
                    getStatusLbl(), getStatus(), getReferenceTxt());
        }
        return domesticDebtorDetailPnl;
    }

    /**
     * This method is responsible for returning the EditableNonDomesticDebtorDetailPanel for debtor details
     *
     * @see #nonDomesticDebtorDetailPnl
     */
    public EditableNonDomesticDebtorDetailPanel getNonDomesticDebtorDetailPnl() {

        if (nonDomesticDebtorDetailPnl == null) {
            nonDomesticDebtorDetailPnl = new EditableNonDomesticDebtorDetailPanel(
                    getBeneficiaryNametxt(), getBeneficiaryCodetxt(),
                    getCountryCmbox(), getAddressLine1txt(),
                    getStatusLbl(), getStatus(), getReferenceTxt());
        }
        return nonDomesticDebtorDetailPnl;
    }

    /**
     * This method is responsible for changing the debtor details panel to a domestic panel.
     */
    public void showDomesticBeneficiaryDetails() {

        // Does nothing if the domestic panel is already shown. The non-domestic panel is removed
        // before its reference is nulled; nulling first would make the getter build a new panel
        // that was never added. The next switch builds a fresh panel.
        if (!isDomesticOnly) {
            isDomesticOnly = true;
            this.remove(getNonDomesticDebtorDetailPnl());
            nonDomesticDebtorDetailPnl = null;
            FluentGridBagHelper helper = new FluentGridBagHelper(this);
            helper
                    .x(0).y(0).insets(0, 0, 0, 0).anchorNW()
                    .fillHoriz().weightX(1).weightY(0)
                    .gridWidth(1).gridHeight(1)
                    .add(getDomesticDebtorDetailPnl());
            // Needed after adding or removing a child so the new panel is laid out and drawn.
            this.repaint();
            this.revalidate();
        }
    }

    /**
     * This method is responsible for changing the debtor details panel to a non-domestic panel.
     */
    public void showBeneficiaryDetails() {

        if (isDomesticOnly) {
            isDomesticOnly = false;
            this.remove(getDomesticDebtorDetailPnl());
            domesticDebtorDetailPnl = null;
            FluentGridBagHelper helper = new FluentGridBagHelper(this);
            helper
                    .x(0).y(0).insets(0, 0, 0, 0).anchorNW()
                    .fillHoriz().weightX(1).weightY(0)
                    .gridWidth(1).gridHeight(1)
                    .add(getNonDomesticDebtorDetailPnl());
            this.repaint();
            this.revalidate();
        }
    }

    /**
     * This method is responsible for setting up the screen load by recording whether only domestic details apply.
     *
     * @param beneficiaryCrudTo    not used
     * @param isDomesticOnly whether only domestic debtor details apply
     */
    public void setupDefaultScreenLoad(BeneficiaryCRUDTO beneficiaryCrudTo, boolean isDomesticOnly) {
        // Shows the matching panel through the show methods, which also update the flag. The show
        // methods read this flag to decide whether a swap is needed, and reset and resetError
        // read it to choose a panel. beneficiaryCrudTo is ignored.
        if (isDomesticOnly) {
            showDomesticBeneficiaryDetails();
        } else {
            showBeneficiaryDetails();
        }
    }

    /**
     * This method is responsible for resetting the error state of the components on the displayed panel.
     *
     * @see #beneficiaryCodetxt
     * @see #beneficiaryNametxt
     * @see #addressLine1txt
     */
    public void resetError() {
        // Acts on the panel that matches isDomesticOnly. The getter creates that panel if its
        // reference is null.
        if (isDomesticOnly) {
            getDomesticDebtorDetailPnl().resetError();
        } else {
            getNonDomesticDebtorDetailPnl().resetError();
        }
    }

    /**
     * This method is responsible for resetting any components present on this panel which are required to be reset.
     *
     * @see #beneficiaryCodetxt
     * @see #beneficiaryNametxt
     * @see #addressLine1txt
     */
    public void reset() {
        if (isDomesticOnly) {
            getDomesticDebtorDetailPnl().reset();
        } else {
            getNonDomesticDebtorDetailPnl().reset();
        }
    }

    /**
     * This method is responsible for validating the EditableDebtorDetailPanel screen components
     *
     * @param messages to return error message
     * @return mandatory fields error messages
     */
    public List<SBMessage> validateScreenElements(List<SBMessage> messages) {

        if (messages == null) {
            messages = new ArrayList<SBMessage>();
        }
        // Trimmed, so a whitespace-only name counts as missing. Reference and address are not
        // checked.
        if (getBeneficiaryNametxt().getText().trim().equals("")) {
            String[] params = {Internationalizer.getInstance().retrieveValue("INIdebtorName")};
            getBeneficiaryNametxt().setInError("gERRmandatoryField", params);
            messages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField", params));
        }
        if (getBeneficiaryCodetxt().getText().trim().equals("")) {
            String[] params = {Internationalizer.getInstance().retrieveValue("INIdebtorCode")};
            getBeneficiaryCodetxt().setInError("gERRmandatoryField", params);
            messages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField", params));
        }

        // Index -1 means no country is selected.
        if (getCountryCmbox().getSelectedIndex() == -1) {
            String[] params = {Internationalizer.getInstance().retrieveValue("INIdebtorCountryRegion")};
            getCountryCmbox().setInError("gERRmandatoryFieldSelection", params);
            messages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryFieldSelection", params));
        }
        // Refreshes the panel so the error markings set above are shown.
        this.repaint();
        this.revalidate();
        return messages;
    }

    /**
     * This method is responsible for preparing the CRUDTO with the data from the debtor detail UI screen
     * <p/>
     * The populated CRUDTO is returned to the caller.
     *
     * @param debtorCrudTo debtorCrudTo
     * @return DebtorCRUDTO
     */
    public DebtorCRUDTO prepareCRUDTO(DebtorCRUDTO debtorCrudTo) {

        AddressTO addressTo = new AddressTO();
        // Address line 2 is set to "", while town, postal code and subdivision are set to null.
        addressTo.setAddressLine2("");
        addressTo.setAddressLine1(getAddressLine1txt().getText().trim());
        // Requires a selected CountryTO; call this only after validateScreenElements has passed
        // the country check.
        addressTo.setCountryCode(((CountryTO) getCountryCmbox().getSelectedItem()).getCountryCode());
        addressTo.setTownName(null);
        addressTo.setPostalCode(null);
        addressTo.setCountrySubDivision(null);
        debtorCrudTo.setCounterPartyAddress(addressTo);
        debtorCrudTo.setCounterPartyName(getBeneficiaryNametxt().getText().trim());
        debtorCrudTo.setReferenceIDX(getBeneficiaryCodetxt().getText().trim());
        // Unlike the other fields, the reference is not trimmed.
        debtorCrudTo.setCounterPartyReference(getReferenceTxt().getText());

        return debtorCrudTo;
    }

}
