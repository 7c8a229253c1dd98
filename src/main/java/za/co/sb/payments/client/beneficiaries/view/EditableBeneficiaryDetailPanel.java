/*
 * Edits a beneficiary's core details (name, code, country, address line, reference) and switches
 * between a domestic and a non-domestic sub-panel. Both sub-panels get the same field components
 * from this class's lazy getters, so typed values survive a switch. showDomesticBeneficiaryDetails
 * and showBeneficiaryDetails flip isDomesticOnly and replace the single child laid out at gc1, and
 * most other methods branch on that flag. The entity-type combo listener rebuilds the non-domestic
 * sub-panel and asks the parent CreateAdhocBeneficiary to lay itself out again, so setParentPanel
 * must be called before a selection is made. validateScreenElements branches on the static
 * selected type and entity type that all instances share, and prepareCRUDTO copies the fields into
 * a BeneficiaryCRUDTO.
 */
package za.co.sb.payments.client.beneficiaries.view;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.KeyStroke;

import za.co.sb.cashmanutils.common_utils.StringUtils;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.textarea.SBScrollableTextArea;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.country.CountryDetails;
import za.co.sb.core.reference.to.CountryTO;
import za.co.sb.payments.beneficiary.to.AddressTO;
import za.co.sb.payments.beneficiary.to.BeneficiaryCRUDTO;
import za.co.sb.payments.cva.utils.instrumentresolver.InstrumentResolverThirdParty;

public class EditableBeneficiaryDetailPanel extends SBPanel {

    /**
     * Indexes in the non-domestic identification-type combo: PASSPORT_COUNTRY also requires a
     * passport country, and any index above zero requires an identification number.
     */
    public static final int PASSPORT_COUNTRY = 2;
    public static final int IDENTIFICATION_NUMBER = 1;

    private boolean isDomesticOnly = true;
    private static final String ERROR_MANDATORY_FIELD_SELECTION = "gERRmandatoryFieldSelection";
    private static final String ERROR_MANDATORY_FIELD = "gERRmandatoryField";

    private SBTextField beneficiaryNametxt = null;
    private SBJComboBox countryCmbox = null;
    private SBJComboBox countrySubDivisionCmbox = null;
    private SBTextField beneficiaryCodetxt = null;
    private SBScrollableTextArea addressLine1txt = null;
    private SBI18NLabel statusLbl = null;
    private SBI18NLabel submissionMechLbl = null;
    private SBLabel status = null;
    private SBLabel submissionMechanism = null;
    private SBTextField referenceTxt = null;
    private EditableDomesticBeneficiaryDetailPanel domesticBeneficiaryDetailPnl = null;
    private EditableNonDomesticBeneficiaryDetailPanel nonDomesticBeneficiaryDetailPnl = null;

    /**
     * Places whichever sub-panel is shown at row 0, stretched horizontally, with no vertical
     * weight.
     */
    private GridBagConstraints gc1 =
        new GridBagConstraints(0, 0, 1, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
            new Insets(0, 0, 0, 0), 0, 0);

    /**
     * Spans two columns at row 2 with a left inset of 10 and no vertical weight.
     */
    GridBagConstraints gc2 =
        new GridBagConstraints(0, 2, 2, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
            new Insets(5, 10, 0, 0), 0, 0);

    /**
     * Spans two columns at row 3 and, unlike gc1 and gc2, takes vertical weight and fills in both
     * directions.
     */
    GridBagConstraints gc3 =
        new GridBagConstraints(0, 3, 2, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(
            5, 10, 0, 10), 0, 0);


    /**
     * Passed to each sub-panel's constructor and to initialize, so a change only reaches a
     * sub-panel that is built or initialized after it.
     */
    private boolean isPayAlertLink = false;

    /**
     * normal, the resolver, the debit account id and the transfer currency are pushed into the
     * domestic sub-panel on every getDomesticBeneficiaryDetailPnl call, but into the non-domestic
     * one only when it is created.
     */
    public String normal = null;
    private InstrumentResolverThirdParty instrumentResolverThirdParty = null;
    private Long debitAccountId = null;
    private String transferCurrency = null;
    /**
     * Static, like selectedEntityType below, so the value is shared by every instance;
     * validateScreenElements branches on both.
     */
    static int selectedBeneficiaryType = 0;
    /**
     * Last entity index computed by the listener. It is kept when the combo has no selection, so a
     * -1 index reuses the previous value.
     */
    protected int selectedIndex = 0;
    static int selectedEntityType = 0;
    public static final int ENTITY = 1;
    public static final int INDIVIDUAL = 2;
    public static final int NOT_APPLICABLE = 0;
    /**
     * A beneficiary code equal to this text, after trimming, is rejected by
     * validateScreenElements.
     */
    private static final String BEN_CODE_DEFAUL_VAL_BULK_UPLOAD = "Bulk Upload";
	/**
	 * When true, combo indexes are shifted up by one before being matched against the entity
	 * constants, and the not-applicable address checks in validateScreenElements are skipped.
	 */
	protected boolean isSAOrderingaccount = false;

    public void setIsSAOrderingaccount(boolean isSAOrderingaccount) {
		this.isSAOrderingaccount = isSAOrderingaccount;
	}

	public boolean getIsSAOrderingaccount() {
		return isSAOrderingaccount;
	}

	private SBJComboBox entityTypeCmbox = null;

    /**
     * Parent screen that the listener and changeParentScreenLayout drive; it is set through
     * setParentPanel.
     */
    private CreateAdhocBeneficiary createAdhocPanel = null;

    /**
     * Every constructor does the same thing: it only calls initialize.
     */
    public EditableBeneficiaryDetailPanel() {
        initialize();
    }


    public EditableBeneficiaryDetailPanel(boolean isEditScreen) {
        initialize();
    }


    /**
     * Entries are ordered by their index (NOT_APPLICABLE 0, ENTITY 1, INDIVIDUAL 2), so in a combo
     * built from values() the selected index equals getSelectedEntityIndex. The labels are looked
     * up once, when the enum is first loaded.
     */
    public static enum ENTITYCATEGORY {
        NOT_APPLICABLE(Internationalizer.getInstance().retrieveValue("INInotApplicable"), EditableBeneficiaryDetailPanel.NOT_APPLICABLE), ENTITY(Internationalizer
            .getInstance().retrieveValue("INIentity"), EditableBeneficiaryDetailPanel.ENTITY), INDIVIDUAL(Internationalizer.getInstance().retrieveValue("INIindividual"),
            EditableBeneficiaryDetailPanel.INDIVIDUAL);

        private final String entityCategroy;
        private final int index;

        ENTITYCATEGORY(String entityCategory, int index) {
            this.entityCategroy = entityCategory;
            this.index = index;
        }


        /**
         * The localized label is what a combo shows for the entry.
         */
        public String toString() {
            return entityCategroy;
        }

        public int getSelectedEntityIndex() {
            return index;
        }
    }

 
    /**
     * Leaves out NOT_APPLICABLE, so position 0 holds ENTITY with index 1. This is why callers add
     * one to a combo index when the SA ordering flag is set.
     */
    public static enum ENTITYCATEGORY_SA {
        ENTITY(Internationalizer.getInstance().retrieveValue("INIentity"), EditableBeneficiaryDetailPanel.ENTITY), INDIVIDUAL(Internationalizer.getInstance().retrieveValue("INIindividual"),
            EditableBeneficiaryDetailPanel.INDIVIDUAL);

        private final String entityCategroy;
        private final int index;

        ENTITYCATEGORY_SA(String entityCategory, int index) {
            this.entityCategroy = entityCategory;
            this.index = index;
        }


        public String toString() {
            return entityCategroy;
        }

        public int getSelectedEntityIndex() {
            return index;
        }
    }


    public EditableBeneficiaryDetailPanel(SBPanel parentPanel) {
        initialize();
    }

    /**
     * Installs the ENTITYCATEGORY model and the listener on the entity combo, then adds the
     * domestic sub-panel as the first child at gc1, matching isDomesticOnly starting as true.
     */
    protected void initialize() {
        this.getEntityTypeCmbox().setModel(new DefaultComboBoxModel(ENTITYCATEGORY.values()));

        this.getEntityTypeCmbox().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {

                // The index is read from the non-domestic sub-panel's combo; if nothing is
                // selected, selectedIndex keeps its previous value.
                if (EditableBeneficiaryDetailPanel.this.getNonDomesticBeneficiaryDetailPnl().getEntityTypeCmbox().getSelectedIndex() != -1) {

                    selectedIndex = getNonDomesticBeneficiaryDetailPnl().getEntityTypeCmbox().getSelectedIndex();
                    // With the SA flag, index 0 becomes 1 (ENTITY) and index 1 becomes 2
                    // (INDIVIDUAL), lining up with the ENTITYCATEGORY indexes checked below. The
                    // flag is also passed on to the sub-panel.
                    if(getIsSAOrderingaccount()){
                    	selectedIndex++;
                    	EditableBeneficiaryDetailPanel.this.getNonDomesticBeneficiaryDetailPnl().setIsSAOrderingaccount(true);
                    }
                }
                // Publishes the index to the static entity type that validateScreenElements reads.
                setSelectedEntityType(selectedIndex);
                // Each branch clears and re-initializes the non-domestic sub-panel before asking
                // the parent to lay itself out again, so createAdhocPanel must already be set
                // through setParentPanel.
                if (selectedIndex == ENTITYCATEGORY.ENTITY.getSelectedEntityIndex()) {

                    nonDomesticBeneficiaryDetailPnl.removeAll();

                    nonDomesticBeneficiaryDetailPnl.initialize(isPayAlertLink);
                    changeParentScreenLayout(selectedIndex);
                    // Entity gets a taller account and bank tab pane (height 380) than individual
                    // (330).
                    createAdhocPanel.getAccountBankAddressTabPane().setPreferredSize(new Dimension(0, 380));
                    nonDomesticBeneficiaryDetailPnl.getBeneficiaryNametxt().setMaxLength(66);

                }

                else if (selectedIndex == ENTITYCATEGORY.INDIVIDUAL.getSelectedEntityIndex()) {

                    nonDomesticBeneficiaryDetailPnl.removeAll();

                    nonDomesticBeneficiaryDetailPnl.initialize(isPayAlertLink);
                    changeParentScreenLayout(selectedIndex);

                    nonDomesticBeneficiaryDetailPnl.getBeneficiaryNametxt().setMaxLength(66);
                    // Cuts an existing name down to the 66-character limit just applied; for
                    // example, a 70-character name keeps its first 66 characters.
                    nonDomesticBeneficiaryDetailPnl.getBeneficiaryNametxt().setText(StringUtils.substring(nonDomesticBeneficiaryDetailPnl.getBeneficiaryNametxt().getText(),
                            0, 66));
                    createAdhocPanel.getAccountBankAddressTabPane().setPreferredSize(new Dimension(0, 330));
                } else if (selectedIndex == ENTITYCATEGORY.NOT_APPLICABLE.getSelectedEntityIndex()) {

                    nonDomesticBeneficiaryDetailPnl.removeAll();
                    nonDomesticBeneficiaryDetailPnl.initialize(isPayAlertLink);

                    changeParentScreenLayout(selectedIndex);

                    nonDomesticBeneficiaryDetailPnl.getBeneficiaryNametxt().setMaxLength(66);
                }

            }


        });

        setLayout(new GridBagLayout());
        add(getDomesticBeneficiaryDetailPnl(), gc1);


    }


    /**
     * Each lazily built field is created once and reused. The same instance is handed to both
     * sub-panels, so its contents survive a switch between them.
     */
    public SBTextField getBeneficiaryCodetxt() {
        if (beneficiaryCodetxt == null) {
            beneficiaryCodetxt = new SBTextField("beneficiaryCodeTxtfield");
            beneficiaryCodetxt.setPreferredSize(new Dimension(200, 22));
            beneficiaryCodetxt.setMaximumSize(new Dimension(200, 22));
            beneficiaryCodetxt.setMinimumSize(new Dimension(200, 22));
            beneficiaryCodetxt.setSize(new Dimension(200, 22));
        }
        return beneficiaryCodetxt;
    }

    public SBTextField getBeneficiaryNametxt() {
        if (beneficiaryNametxt == null) {
            beneficiaryNametxt = new SBTextField("beneficiaryNameTxtfield");
            beneficiaryNametxt.setPreferredSize(new Dimension(200, 22));
            beneficiaryNametxt.setMaximumSize(new Dimension(200, 22));
            beneficiaryNametxt.setMinimumSize(new Dimension(200, 22));
            beneficiaryNametxt.setSize(new Dimension(200, 22));
            // validateScreenElements checks the same 66-character limit for domestic names, and
            // the entity listener sets it again.
            beneficiaryNametxt.setMaxLength(66);

        }
        return beneficiaryNametxt;
    }

    public SBJComboBox getCountryCmbox() {
        if (countryCmbox == null) {
            countryCmbox = new SBJComboBox(true);
            countryCmbox.setMinimumSize(new Dimension(150, 22));
            countryCmbox.setPreferredSize(new Dimension(150, 22));
            countryCmbox.setMaximumSize(new Dimension(150, 22));

            // getCountryCmbox is re-entered here, but countryCmbox is already assigned, so the
            // call returns the new combo instead of recursing. The country list is loaded only on
            // the first call.
            setupCountryCombox(CountryDetails.getInstance().getCountryList(), getCountryCmbox());
        }

        return countryCmbox;
    }


    public SBScrollableTextArea getAddressLine1txt() {
        if (addressLine1txt == null) {

            addressLine1txt = new SBScrollableTextArea(2, 22, 33);
            addressLine1txt.setVerticalScrollBarPolicy(22);
            addressLine1txt.setSize(new Dimension(200, 40));
            addressLine1txt.setPreferredSize(new Dimension(200, 40));
            addressLine1txt.setMinimumSize(new Dimension(200, 40));
            addressLine1txt.setMaximumSize(new Dimension(200, 40));
            addressLine1txt.getTextArea().setLineWrap(true);

            // Enter is bound to no action, so pressing it inserts no line break; prepareCRUDTO
            // still turns any pasted line breaks into spaces.
            KeyStroke stroke = KeyStroke.getKeyStroke("ENTER");
            addressLine1txt.getTextArea().getInputMap().put(stroke, "none");
        }
        return addressLine1txt;
    }


    public SBI18NLabel getStatusLbl() {
        if (statusLbl == null) {
            statusLbl = new SBI18NLabel("INIstatus");
        }
        return statusLbl;
    }

    public SBLabel getStatus() {
        if (status == null) {
            status = new SBLabel();
            status.setPreferredSize(new Dimension(200, 22));
            status.setMaximumSize(new Dimension(200, 22));
            status.setMinimumSize(new Dimension(200, 22));
            status.setSize(new Dimension(200, 22));
        }
        return status;
    }

    public SBTextField getReferenceTxt() {
        if (referenceTxt == null) {
            referenceTxt = new SBTextField("beneficiaryRefTxtField");
            referenceTxt.setPreferredSize(new Dimension(200, 22));
            referenceTxt.setMaximumSize(new Dimension(200, 22));
            referenceTxt.setMinimumSize(new Dimension(200, 22));
            referenceTxt.setSize(new Dimension(200, 22));
        }
        return referenceTxt;
    }

    /**
     * Holds ten localized province entries and starts with no selection.
     */
    public SBJComboBox getCountrySubDivisionCmbox() {
        if (countrySubDivisionCmbox == null) {
            countrySubDivisionCmbox = new SBJComboBox();
            countrySubDivisionCmbox.addItem(Internationalizer.getInstance().retrieveValue("gINIalberta"));
            countrySubDivisionCmbox.addItem(Internationalizer.getInstance().retrieveValue("gINIbritishColumbia"));
            countrySubDivisionCmbox.addItem(Internationalizer.getInstance().retrieveValue("gINImanitoba"));
            countrySubDivisionCmbox.addItem(Internationalizer.getInstance().retrieveValue("gINInewBrunswick"));
            countrySubDivisionCmbox.addItem(Internationalizer.getInstance().retrieveValue("gINInewfoundlandAndLabrador"));
            countrySubDivisionCmbox.addItem(Internationalizer.getInstance().retrieveValue("gINInovaScotia"));
            countrySubDivisionCmbox.addItem(Internationalizer.getInstance().retrieveValue("gINIontario"));
            countrySubDivisionCmbox.addItem(Internationalizer.getInstance().retrieveValue("gINIprinceEdwardIsland"));
            countrySubDivisionCmbox.addItem(Internationalizer.getInstance().retrieveValue("gINIquebec"));
            countrySubDivisionCmbox.addItem(Internationalizer.getInstance().retrieveValue("gINIsaskatchewan"));
            countrySubDivisionCmbox.setPreferredSize(new Dimension(150, 22));
            countrySubDivisionCmbox.setSize(new Dimension(200, 22));
            countrySubDivisionCmbox.setMinimumSize(new Dimension(150, 22));
            countrySubDivisionCmbox.setMaximumSize(new Dimension(150, 22));
            countrySubDivisionCmbox.setSelectedIndex(-1);
        }
        return countrySubDivisionCmbox;
    }


    /**
     * Built lazily with the shared components. The four settings below are pushed on every call,
     * so later setter changes reach the sub-panel the next time it is fetched.
     */
    public EditableDomesticBeneficiaryDetailPanel getDomesticBeneficiaryDetailPnl() {
        if (domesticBeneficiaryDetailPnl == null) {
            domesticBeneficiaryDetailPnl =
                new EditableDomesticBeneficiaryDetailPanel(isPayAlertLink, getBeneficiaryNametxt(),
                    getBeneficiaryCodetxt(), getCountryCmbox(), getAddressLine1txt(), getStatusLbl(),
                    getStatus(), getReferenceTxt(), getSubmissionMechLbl(), getSubmissionMechanism());
        }
        domesticBeneficiaryDetailPnl.setNormal(normal);
        domesticBeneficiaryDetailPnl.setInstrumentResolverThirdParty(instrumentResolverThirdParty);
        domesticBeneficiaryDetailPnl.setDebitAccountId(debitAccountId);
        domesticBeneficiaryDetailPnl.setTransferCurrency(transferCurrency);
        return domesticBeneficiaryDetailPnl;
    }


    public EditableNonDomesticBeneficiaryDetailPanel getNonDomesticBeneficiaryDetailPnl() {
        if (nonDomesticBeneficiaryDetailPnl == null) {
            nonDomesticBeneficiaryDetailPnl =
                new EditableNonDomesticBeneficiaryDetailPanel(isPayAlertLink, getBeneficiaryNametxt(),
                    getBeneficiaryCodetxt(), getCountryCmbox(), getAddressLine1txt(), getStatusLbl(),
                    getStatus(), getReferenceTxt(), getSubmissionMechLbl(), getSubmissionMechanism(),
                    getEntityTypeCmbox());
            nonDomesticBeneficiaryDetailPnl.setNormal(normal);
            nonDomesticBeneficiaryDetailPnl.setInstrumentResolverThirdParty(instrumentResolverThirdParty);
            nonDomesticBeneficiaryDetailPnl.setDebitAccountId(debitAccountId);
            nonDomesticBeneficiaryDetailPnl.setTransferCurrency(transferCurrency);
            // Pushes the static selected type into the non-domestic class once, when the sub-panel
            // is created.
            EditableNonDomesticBeneficiaryDetailPanel.setSelectedType(selectedBeneficiaryType);

        }
        return nonDomesticBeneficiaryDetailPnl;
    }

    /**
     * Acts only when switching from the non-domestic view. It discards the non-domestic sub-panel
     * so the next fetch builds a fresh one with the current isPayAlertLink; repaint and revalidate
     * make Swing lay out the new child.
     */
    public void showDomesticBeneficiaryDetails(boolean isPayAlertLink) {
        if (!isDomesticOnly) {
            this.isPayAlertLink = isPayAlertLink;
            isDomesticOnly = true;
            remove(getNonDomesticBeneficiaryDetailPnl());
            nonDomesticBeneficiaryDetailPnl = null;
            add(getDomesticBeneficiaryDetailPnl(), gc1);
            repaint();
            revalidate();
        }
    }

    /**
     * Mirrors showDomesticBeneficiaryDetails. isPayAlertLink is set before
     * getNonDomesticBeneficiaryDetailPnl runs, so a newly built sub-panel picks up the new value.
     */
    public void showBeneficiaryDetails(boolean isPayAlertLink) {
        if (isDomesticOnly) {
            isDomesticOnly = false;
            this.isPayAlertLink = isPayAlertLink;
            remove(getDomesticBeneficiaryDetailPnl());
            domesticBeneficiaryDetailPnl = null;
            add(getNonDomesticBeneficiaryDetailPnl(), gc1);
            repaint();
            revalidate();
        }
    }

    /**
     * Only records the flag and fills the shared fields; switching sub-panels is left to the show
     * methods.
     */
    public void setupDefaultScreenLoad(BeneficiaryCRUDTO beneficiaryCrudTO, boolean isDomesticOnly) {
        this.isDomesticOnly = isDomesticOnly;
        getBeneficiaryNametxt().setText(beneficiaryCrudTO.getCounterPartyName());
        getBeneficiaryCodetxt().setText(beneficiaryCrudTO.getReferenceIDX());

        if (beneficiaryCrudTO.getCounterPartyAddress() != null
                && beneficiaryCrudTO.getCounterPartyAddress().getCountryCode() != null) {
            getCountryCmbox().setSelectedItem(
                    CountryDetails.getInstance().getCountry(
                            beneficiaryCrudTO.getCounterPartyAddress().getCountryCode()));
        }

        if (beneficiaryCrudTO.getCounterPartyReference() != null) {
            getReferenceTxt().setText(beneficiaryCrudTO.getCounterPartyReference());
        }
        
        if (beneficiaryCrudTO.getCounterPartyAddress() != null
                && beneficiaryCrudTO.getCounterPartyAddress().getAddressLine1() != null) {
            getAddressLine1txt().setText(StringUtils.substring(beneficiaryCrudTO.getCounterPartyAddress().getAddressLine1(),0,33));
        }

        if (!isDomesticOnly && beneficiaryCrudTO.getCounterPartyAddress() != null) {
            getNonDomesticBeneficiaryDetailPnl().getAddressLine2txt().setText(StringUtils.substring(beneficiaryCrudTO.getCounterPartyAddress().getAddressLine2(), 0, 33));
        }
    }

    /**
     * Delegates to whichever sub-panel isDomesticOnly says is shown; reset below follows the same
     * rule.
     */
    public void resetError() {
        if (isDomesticOnly) {
            getDomesticBeneficiaryDetailPnl().resetError();
        } else {
            getNonDomesticBeneficiaryDetailPnl().resetError();
        }
    }

    public void reset() {
        if (isDomesticOnly) {
            getDomesticBeneficiaryDetailPnl().reset();
        } else {
            getNonDomesticBeneficiaryDetailPnl().reset();
        }
    }

    /**
     * Validates the screen of the specific panel
     *
     * @param messages List of messages to add error messages to
     * @return List of messages
     */
    public List<SBMessage> validateScreenElements(List<SBMessage> messages) {
        // Returns the list it was given, or a new one when it was null, with one message per
        // failed check. Each failing field is also marked as in error.
        String[] params;
        if (null == messages) {
            messages = new ArrayList<SBMessage>();
        }
        if ("".equals(getBeneficiaryNametxt().getText().trim())) {
            params = new String[]{Internationalizer.getInstance().retrieveValue("INIbeneficiaryName")};
            getBeneficiaryNametxt().setInError(ERROR_MANDATORY_FIELD, params);
            messages.add(new SBMessage(SBMessage.ERROR_MESSAGE, ERROR_MANDATORY_FIELD, params));
        }
        // The 66-character limit applies only while domestic: a trimmed 67-character name adds
        // PAY_ERRBeneficiaryNameLength. An empty name gets only the mandatory error above.
        String beneficiaryName = getBeneficiaryNametxt().getText().trim();
        if (null != beneficiaryName && !"".equals(beneficiaryName) && isDomesticOnly && beneficiaryName.length() > 66) {
            getBeneficiaryNametxt().setInError("PAY_ERRBeneficiaryNameLength");
            messages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRBeneficiaryNameLength"));
        }

        if ("".equals(getBeneficiaryCodetxt().getText().trim())) {
            params = new String[]{Internationalizer.getInstance().retrieveValue("INIbeneficiaryCode")};
            getBeneficiaryCodetxt().setInError(ERROR_MANDATORY_FIELD, params);
            messages.add(new SBMessage(SBMessage.ERROR_MESSAGE, ERROR_MANDATORY_FIELD, params));
        }
        // The code is compared after trimming, so leading or trailing spaces do not get past this
        // check.
        if (BEN_CODE_DEFAUL_VAL_BULK_UPLOAD.equals(getBeneficiaryCodetxt().getText().trim()) ) {
            getBeneficiaryCodetxt().setInError("gERRInvalidAdhocBenCode");
            messages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRInvalidAdhocBenCode"));
        }
        // A country is mandatory either way; only the field label used in the message depends on
        // the selected type.
        if (getSelectedType() == 1) {

            if (getCountryCmbox().getSelectedIndex() == -1) {
                params = new String[]{Internationalizer.getInstance().retrieveValue("INInationality")};
                getCountryCmbox().setInError(ERROR_MANDATORY_FIELD_SELECTION, params);
                messages.add(new SBMessage(SBMessage.ERROR_MESSAGE, ERROR_MANDATORY_FIELD_SELECTION, params));
            }

        } else {
            if (getCountryCmbox().getSelectedIndex() == -1) {
                params = new String[]{Internationalizer.getInstance().retrieveValue("INIcountryRegion")};
                getCountryCmbox().setInError(ERROR_MANDATORY_FIELD_SELECTION, params);
                messages.add(new SBMessage(SBMessage.ERROR_MESSAGE, ERROR_MANDATORY_FIELD_SELECTION, params));
            }
        }

        // These checks read nonDomesticBeneficiaryDetailPnl directly, so they rely on the
        // non-domestic sub-panel existing while type 1 is selected.
        if (getSelectedType() == 1 && getSelectedEntityType() == INDIVIDUAL) {
            if ("".equals(nonDomesticBeneficiaryDetailPnl.getBeneficiarySurNametxt().getText().trim())) {
                params = new String[]{Internationalizer.getInstance().retrieveValue("INIsurName")};
                nonDomesticBeneficiaryDetailPnl.getBeneficiarySurNametxt().setInError(ERROR_MANDATORY_FIELD, params);
                messages.add(new SBMessage(SBMessage.ERROR_MESSAGE, ERROR_MANDATORY_FIELD, params));
            }

            if (nonDomesticBeneficiaryDetailPnl.getGenderCmbox().getSelectedIndex() == -1) {
                params = new String[]{Internationalizer.getInstance().retrieveValue("INIgender")};
                nonDomesticBeneficiaryDetailPnl.getGenderCmbox().setInError(ERROR_MANDATORY_FIELD_SELECTION, params);
                messages.add(new SBMessage(SBMessage.ERROR_MESSAGE, ERROR_MANDATORY_FIELD_SELECTION, params));
            }

            // An identification number is needed for any identification type past index 0, and a
            // passport country only for index 2 (PASSPORT_COUNTRY).
            if (nonDomesticBeneficiaryDetailPnl.getIdentificationTypeCmbox().getSelectedIndex() > 0
                    && (("".equals(nonDomesticBeneficiaryDetailPnl.getIdentificationIdtxt().getText().trim())))) {
                params = new String[]{Internationalizer.getInstance().retrieveValue("INIidentificationNumber")};
                nonDomesticBeneficiaryDetailPnl.getIdentificationIdtxt()
                        .setInError(ERROR_MANDATORY_FIELD, params);
                messages.add(new SBMessage(SBMessage.ERROR_MESSAGE, ERROR_MANDATORY_FIELD, params));
            }

           if (nonDomesticBeneficiaryDetailPnl.getIdentificationTypeCmbox().getSelectedIndex() == PASSPORT_COUNTRY
                    && nonDomesticBeneficiaryDetailPnl.getPassportCountryCmbox().getSelectedIndex() == -1) {
                params = new String[]{Internationalizer.getInstance().retrieveValue("INIpassportCountryRegion")};
                nonDomesticBeneficiaryDetailPnl.getPassportCountryCmbox().setInError(ERROR_MANDATORY_FIELD_SELECTION,
                        params);
                messages.add(new SBMessage(SBMessage.ERROR_MESSAGE, ERROR_MANDATORY_FIELD_SELECTION, params));
            }
        } else if (getSelectedType() == 1 && getSelectedEntityType() == NOT_APPLICABLE && !isSAOrderingaccount) {
            if ("".equals(nonDomesticBeneficiaryDetailPnl.getAddressLine1Txt().getText().trim())) {
                params = new String[]{Internationalizer.getInstance().retrieveValue("INIaddressLine1")};
                nonDomesticBeneficiaryDetailPnl.getAddressLine1Txt().setInError(ERROR_MANDATORY_FIELD, params);
                messages.add(new SBMessage(SBMessage.ERROR_MESSAGE, ERROR_MANDATORY_FIELD, params));
            }
            validateCountrySubDivisionForCanada(messages);
        }
        repaint();
        revalidate();
        return messages;
    }

    /**
     * Recognizes Canada by comparing the selected country's toString with the localized Canada
     * label, ignoring case, and reports a missing province only in that case.
     */
    private void validateCountrySubDivisionForCanada(List<SBMessage> messages) {
        if (getCountryCmbox().getSelectedIndex() != -1
                && Internationalizer.getInstance().retrieveValue("gINIcanada").equalsIgnoreCase(
                getCountryCmbox().getSelectedItem().toString())
                && nonDomesticBeneficiaryDetailPnl.getCountrySubDivisionCmbox().getSelectedIndex() == -1) {
            String[] params = { Internationalizer.getInstance().retrieveValue("INIstateProvince") };
            nonDomesticBeneficiaryDetailPnl.getCountrySubDivisionCmbox().setInError(ERROR_MANDATORY_FIELD_SELECTION,
                    params);
            messages.add(new SBMessage(SBMessage.ERROR_MESSAGE, ERROR_MANDATORY_FIELD_SELECTION, params));
        }
    }

    /**
     * Method to prepare the BeneficiaryCRUDTO to persist screen elements.
     *
     * @param beneficiaryCrudTO Beneficiary CRUDTO to be populated
     * @return BeneficiaryCRUDTO Beneficiary CRUDTO to be populated
     */
    public BeneficiaryCRUDTO prepareCRUDTO(BeneficiaryCRUDTO beneficiaryCrudTO) {

        // Line breaks become spaces before trimming, so "12 Main\nRoad" is stored as "12 Main
        // Road".
        AddressTO addressTO = new AddressTO();
        if (!isDomesticOnly) {
            addressTO.setAddressLine2(getNonDomesticBeneficiaryDetailPnl().getAddressLine2txt().getText()
                    .replaceAll("[\n\r]", " ").trim());
        }
        addressTO.setAddressLine1(getAddressLine1txt().getText().replaceAll("[\n\r]", " ").trim());
        addressTO.setTownName(null);
        addressTO.setPostalCode(null);
        addressTO.setCountrySubDivision(null);
        beneficiaryCrudTO.setCounterPartyAddress(addressTO);
        beneficiaryCrudTO.setCounterPartyName(getBeneficiaryNametxt().getText().trim());
        beneficiaryCrudTO.setReferenceIDX(getBeneficiaryCodetxt().getText().trim());
        beneficiaryCrudTO.setCounterPartyReference(getReferenceTxt().getText());

        // Runs last because it may overwrite the name and replace the address set above.
        setDefaultEntityIndividualFields(beneficiaryCrudTO);

        return beneficiaryCrudTO;
    }

    /**
     * Clears the individual-only fields first, so a previous entity choice leaves nothing behind,
     * then fills them according to the code returned by getEntityType.
     */
    private void setDefaultEntityIndividualFields(BeneficiaryCRUDTO beneficiaryCrudTO) {
        beneficiaryCrudTO.setSurname(null);
        beneficiaryCrudTO.setGender(null);
        beneficiaryCrudTO.setIdentificationType(null);
        beneficiaryCrudTO.setIdentificationNumber(null);
        beneficiaryCrudTO.setNationality(null);
        beneficiaryCrudTO.setPassportCountry(null);

        // Null when no non-domestic sub-panel exists; that case falls through to the final branch.
        String selectedEntityType = getEntityType();
        AddressTO addressTO = new AddressTO();

        beneficiaryCrudTO.setEntityCategory(selectedEntityType);

        if ("E".equals(selectedEntityType)) {
            // Casts the selected country, so a country must be chosen; validateScreenElements
            // checks that it is.
            beneficiaryCrudTO.setNationality(((CountryTO) getCountryCmbox().getSelectedItem()).getCountryCode());
        }

        else if ("I".equals(selectedEntityType)) {
            beneficiaryCrudTO.setNationality(((CountryTO) getCountryCmbox().getSelectedItem()).getCountryCode());
            // For individuals, the name is read through the non-domestic sub-panel and replaces
            // the name prepareCRUDTO stored.
            beneficiaryCrudTO.setCounterPartyName(nonDomesticBeneficiaryDetailPnl.getBeneficiaryNametxt().getText()
                    .trim());
            beneficiaryCrudTO.setSurname(nonDomesticBeneficiaryDetailPnl.getBeneficiarySurNametxt().getText().trim());
            beneficiaryCrudTO.setGender(getGender());
            beneficiaryCrudTO.setIdentificationType(getIdentificiationType());

            if (nonDomesticBeneficiaryDetailPnl.getIdentificationTypeCmbox().getSelectedIndex() > 0) {
                beneficiaryCrudTO.setIdentificationNumber(nonDomesticBeneficiaryDetailPnl
                        .getIdentificationIdtxt().getText().trim());
            }

            if (nonDomesticBeneficiaryDetailPnl.getIdentificationTypeCmbox().getSelectedIndex() == PASSPORT_COUNTRY) {
                beneficiaryCrudTO.setPassportCountry(((CountryTO) nonDomesticBeneficiaryDetailPnl
                        .getPassportCountryCmbox().getSelectedItem()).getCountryCode());
            }
        }

        else {

            addressTO.setCountryCode(((CountryTO) getCountryCmbox().getSelectedItem()).getCountryCode());
            if (nonDomesticBeneficiaryDetailPnl != null) {
                addressTO.setAddressLine2(getNonDomesticBeneficiaryDetailPnl().getAddressLine2txt().getText()
                        .replaceAll("[\n\r]", " ").trim());
                // The province is stored only when one is selected and the country is Canada;
                // otherwise it is cleared.
                if (nonDomesticBeneficiaryDetailPnl.getCountrySubDivisionCmbox() != null
                        && nonDomesticBeneficiaryDetailPnl.getCountrySubDivisionCmbox().getSelectedItem() != null
                        && Internationalizer.getInstance().retrieveValue("gINIcanada").equalsIgnoreCase(
                        getCountryCmbox().getSelectedItem().toString())) {
                    addressTO.setCountrySubDivision(nonDomesticBeneficiaryDetailPnl
                            .getCountrySubDivisionCmbox().getSelectedItem().toString());
                } else {
                    addressTO.setCountrySubDivision(null);
                }
            }
            addressTO.setAddressLine1(getAddressLine1txt().getText().replaceAll("[\n\r]", " ").trim());
            beneficiaryCrudTO.setCounterPartyAddress(addressTO);
        }
    }


    public String getNormal() {
        return normal;
    }

    public void setNormal(String normal) {
        this.normal = normal;
    }


    public InstrumentResolverThirdParty getInstrumentResolverThirdParty() {
        return instrumentResolverThirdParty;
    }

    public void setInstrumentResolverThirdParty(InstrumentResolverThirdParty instrumentResolverThirdParty) {
        this.instrumentResolverThirdParty = instrumentResolverThirdParty;
    }

    public Long getDebitAccountId() {
        return debitAccountId;
    }

    public void setDebitAccountId(Long debitAccountId) {
        this.debitAccountId = debitAccountId;
    }

    public String getTransferCurrency() {
        return transferCurrency;
    }

    public void setTransferCurrency(String transferCurrency) {
        this.transferCurrency = transferCurrency;
    }

    /**
     * Each of these labels is created once and shared with both sub-panels, like the fields above.
     */
    public SBI18NLabel getSubmissionMechLbl() {
        if (submissionMechLbl == null) {
            submissionMechLbl = new SBI18NLabel("PAY_INIsubmissionMech");
        }
        return submissionMechLbl;
    }

    public SBLabel getSubmissionMechanism() {
        if (submissionMechanism == null) {
            submissionMechanism = new SBLabel();
            submissionMechanism.setPreferredSize(new Dimension(200, 22));
            submissionMechanism.setMaximumSize(new Dimension(200, 22));
            submissionMechanism.setMinimumSize(new Dimension(200, 22));
            submissionMechanism.setSize(new Dimension(200, 22));
        }
        return submissionMechanism;
    }


    /**
     * Returns a new EditableAccountDetailsPanel on each call; this class keeps no reference to it.
     */
    public EditableAccountDetailsPanel getAddressDetailsPnl() {

        return new EditableAccountDetailsPanel();
    }


    /**
     * Static, so the value applies to every instance and to non-domestic sub-panels created
     * afterwards.
     */
    public static void setSelectedType(int selectedschemeType) {

        selectedBeneficiaryType = selectedschemeType;



    }

    /**
     * Created empty; initialize installs the ENTITYCATEGORY model and the listener.
     */
    public SBJComboBox getEntityTypeCmbox() {
        if (entityTypeCmbox == null) {
            entityTypeCmbox = new SBJComboBox();
            this.entityTypeCmbox.setMinimumSize(new Dimension(160, 22));
            this.entityTypeCmbox.setPreferredSize(new Dimension(200, 22));
            this.entityTypeCmbox.setMaximumSize(new Dimension(200, 22));



        }
        return entityTypeCmbox;

    }



    public String getEntityType() {
        String result = null;
        if (nonDomesticBeneficiaryDetailPnl != null) {
            int selectedEntityTypeInd = nonDomesticBeneficiaryDetailPnl.getEntityTypeCmbox().getSelectedIndex();
            if(getIsSAOrderingaccount()){
            	selectedEntityTypeInd++;
            	if (selectedEntityTypeInd == ENTITYCATEGORY_SA.ENTITY.getSelectedEntityIndex()) {
            		result = "E";
            	} else if (selectedEntityTypeInd == ENTITYCATEGORY_SA.INDIVIDUAL.getSelectedEntityIndex()) {
            		result = "I";
            	} 
            }
            else if (selectedEntityTypeInd == ENTITYCATEGORY.ENTITY.getSelectedEntityIndex()) {
                result = "E";
            } else if (selectedEntityTypeInd == ENTITYCATEGORY.INDIVIDUAL.getSelectedEntityIndex()) {
                result = "I";
            } else if (selectedEntityTypeInd == ENTITYCATEGORY.NOT_APPLICABLE.getSelectedEntityIndex()) {
                result = "N";
            }
        }
        return result;
    }



    public static void setSelectedEntityType(int selectedEntityType) {
        EditableBeneficiaryDetailPanel.selectedEntityType = selectedEntityType;
    }

    public void setParentPanel(CreateAdhocBeneficiary parentPanel) {
        this.createAdhocPanel = parentPanel;
    }

    /**
     * Entity and individual show the account and bank tab pane and hide the bank and account
     * panels before the parent lays itself out again; not applicable hides the tab pane. Any other
     * index only repaints.
     */
    public void changeParentScreenLayout(int selectedEntityTypeIndex) {

        if (selectedEntityTypeIndex == ENTITYCATEGORY.ENTITY.getSelectedEntityIndex()
                || selectedEntityTypeIndex == ENTITYCATEGORY.INDIVIDUAL.getSelectedEntityIndex()) {
            createAdhocPanel.setShowAccountAndBankDetailsTabPane(true);
            createAdhocPanel.setShowNonBenecifiaryDetailsPnl(true);

            createAdhocPanel.bankDetailsPnl.hide();
            createAdhocPanel.accountDetailsPnl.hide();
            createAdhocPanel.initializeAndLayoutComponents();

            createAdhocPanel.getCancelBtn().show();

            createAdhocPanel.getCancelBtn().setVisible(true);
            createAdhocPanel.getAccountBankAddressTabPane().setVisible(true);

        }

        else if (selectedEntityTypeIndex == ENTITYCATEGORY.NOT_APPLICABLE.getSelectedEntityIndex()) {
            createAdhocPanel.setShowAccountAndBankDetailsTabPane(false);
            createAdhocPanel.setShowNonBenecifiaryDetailsPnl(true);
            createAdhocPanel.initializeAndLayoutComponents();
        }

        repaint();
        revalidate();

    }



    public static int getSelectedType() {
        return selectedBeneficiaryType;
    }


    public static int getSelectedEntityType() {
        return selectedEntityType;
    }

    /**
     * Index 0 maps to "F" and index 1 to "M"; no selection gives null.
     */
    String getGender() {

        String result = null;
        switch (nonDomesticBeneficiaryDetailPnl.getGenderCmbox().getSelectedIndex()) {
            case (0):
                result = "F";
                break;

            case (1):
                result = "M";
                break;

        }
        return result;
    }

    /**
     * Index 1 (IDENTIFICATION_NUMBER) gives "1002" and index 2 (PASSPORT_COUNTRY) gives "1000".
     * Index 0 or no selection gives null, so no identification type is stored.
     */
    public String getIdentificiationType() {

        String result = null;
        switch (nonDomesticBeneficiaryDetailPnl.getIdentificationTypeCmbox().getSelectedIndex()) {
            case (IDENTIFICATION_NUMBER):
                result = "1002";
                break;
            case (PASSPORT_COUNTRY):
                result = "1000";
                break;
        }
        return result;
    }

    /**
     * Fills the combo only while it is empty, so a second call adds no duplicates, then clears the
     * selection so the user has to pick a country.
     */
    public void setupCountryCombox(Collection<CountryTO> countryTOList, SBJComboBox countryCmbox) {

        if (countryCmbox.getItemCount() <= 0) {
            Iterator<CountryTO> iter = countryTOList.iterator();
            while (iter.hasNext()) {
                countryCmbox.addItem(iter.next());
            }
            countryCmbox.setSelectedIndex(-1);
        }
    }
}
