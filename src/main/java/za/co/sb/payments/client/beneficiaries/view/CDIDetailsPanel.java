/*
 * Shows a read-only summary of one CDI beneficiary: company name, number and country, beneficiary
 * code, one or two references, transaction limit and currency, status and submission mechanism.
 * The constructor runs initialize, which lays out caption and value label pairs on a GridBagLayout
 * grid, with each caption in an even row and its value directly below in the next odd row. Every
 * component is created lazily by its getter and cached in a field, so the layout and
 * populateScreen work on the same instances. populateScreen then copies values from a
 * BeneficiaryCRUDTO into the value labels, can retitle the reference captions, and can reveal the
 * second reference caption.
 */
package za.co.sb.payments.client.beneficiaries.view;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.country.CountryDetails;
import za.co.sb.core.client.utils.currency.CurrencyDetails;
import za.co.sb.payments.beneficiary.to.BeneficiaryCRUDTO;

/**
 * Panel that displays the information specific to a CDI.
 */
public class CDIDetailsPanel extends SBPanel {

    /**
     * Value label for the company name. Its getter fixes it at 250 by 22 pixels. Each value field
     * here is paired with an SBI18NLabel caption built from a resource key, and every field stays
     * null until its getter first runs.
     */
    private SBLabel cdiName = null;

    private SBI18NLabel cdiNameLbl = null;

    private SBLabel cdiNumber = null;

    private SBI18NLabel cdiNumberLbl = null;

    private SBLabel cdiCountry = null;

    private SBI18NLabel cdiCountryLbl = null;

    private SBLabel beneficiaryCode = null;

    private SBI18NLabel beneficiaryCodeLbl = null;

    private SBLabel beneficiaryReference = null;

    /**
     * Value label for the second additional reference, placed under beneficiaryReferenceLbl2 in
     * column 2.
     */
    private SBLabel beneficiaryReference2 = null;

    /**
     * Caption for the first reference. populateScreen retitles it by reading this field directly,
     * so the getter must already have created it.
     */
    private SBI18NLabel beneficiaryReferenceLbl = null;

    /**
     * Caption for the second reference. initialize hides it, and populateScreen shows it only when
     * a second additional reference qualifies.
     */
    private SBI18NLabel beneficiaryReferenceLbl2 = null;

    private SBLabel transactionLimit = null;

    private SBI18NLabel transactionLimitLbl = null;

    private SBLabel transactionLimitCurrency = null;

    private SBI18NLabel transactionLimitCurrencyLbl = null;

    private SBLabel status = null;

    private SBI18NLabel statusLbl = null;

    private SBI18NLabel submissionMechLbl = null;

    private SBLabel submissionMechTxt = null;

    /**
     * CDIDetailsPanel constructor.
     */
    public CDIDetailsPanel() {
        // Every component is built and placed here, so the getters already return laid-out
        // instances before populateScreen is called.
        initialize();
    }

    /**
     * Add the fields onto the screen, adding them to the correct position.
     */
    public void initialize() {
        GridBagConstraints gcCDInameLbl;
        GridBagConstraints gcCDIname;
        GridBagConstraints gcCDInumberLbl;
        GridBagConstraints gcCDInumber;
        GridBagConstraints gcCDIcountryLbl;
        GridBagConstraints gcCDIcountry;
        GridBagConstraints gcFiller;
        GridBagConstraints gcBeneficiaryCodeLbl;
        GridBagConstraints gcbeneficiaryCode;
        GridBagConstraints gcBeneficiaryReferenceLbl;
        GridBagConstraints gcBeneficiaryReference;
        GridBagConstraints gcBeneficiaryReferenceLbl2;
        GridBagConstraints gcBeneficiaryReference2;
        GridBagConstraints gcTransactionLimitLbl;
        GridBagConstraints gcTransactionLimit;
        GridBagConstraints gcTransactionLimitCurrencyLbl;
        GridBagConstraints gcTransactionLimitCurrency;
        GridBagConstraints gcsubmissionMec;
        GridBagConstraints gcsubmissionMechLbl;
        GridBagConstraints gcStatusLbl;
        GridBagConstraints gcStatus;

        // The layout is set before any add call, so each GridBagConstraints passed to add is
        // applied by GridBagLayout.
        this.setLayout(new GridBagLayout());
        this.setBorder(new SBI18NTitledBorder(BorderFactory.createEtchedBorder(), "PAY_INIcompanyDetails"));

        // Arguments are gridx, gridy, gridwidth, gridheight, weightx, weighty, anchor, fill,
        // insets, ipadx and ipady. Captions use a top inset of 5, while most value labels use 2 so
        // they sit close under their caption.
        gcCDInameLbl = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0);
        add(getCdiNameLbl(), gcCDInameLbl);

        gcCDIname = new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0);
        add(getCdiName(), gcCDIname);

        // Column 1 cells use a left inset of 35, which separates them from the 250-pixel-wide
        // column 0 values.
        gcCDInumberLbl = new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 35, 0, 0), 0, 0);
        add(getCdiNumberLbl(), gcCDInumberLbl);

        gcCDInumber = new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(2, 35, 0, 0), 0, 0);
        add(getCdiNumber(), gcCDInumber);

        // Column 2 uses a left inset of 20. Unlike most value labels, the country value below
        // keeps a top inset of 5.
        gcCDIcountryLbl = new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 20, 0, 0), 0, 0);
        add(getCdiCountryLbl(), gcCDIcountryLbl);

        gcCDIcountry = new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 20, 0, 0), 0, 0);
        add(getCdiCountry(), gcCDIcountry);

        // This empty label in column 3 has the only non-zero weightx, 1.0, so it takes all extra
        // width. With every weight at zero, GridBagLayout would centre the grid instead of keeping
        // columns 0 to 2 at the left edge.
        gcFiller = new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
        add(new SBLabel(), gcFiller);

        // Rows 2 and 3 hold the beneficiary code, which the getReferenceIDX getters supply,
        // followed by the first reference.
        gcBeneficiaryCodeLbl = new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0);
        add(getReferenceIDXLbl(), gcBeneficiaryCodeLbl);

        gcbeneficiaryCode = new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0);
        add(getReferenceIDX(), gcbeneficiaryCode);

        gcBeneficiaryReferenceLbl = new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 35, 0, 0), 0, 0);
        add(getBeneficiaryReferenceLbl(), gcBeneficiaryReferenceLbl);

        gcBeneficiaryReference = new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(2, 35, 0, 0), 0, 0);
        add(getBeneficiaryReference(), gcBeneficiaryReference);

        // The second reference pair shares rows 2 and 3 with the first, in column 2.
        gcBeneficiaryReferenceLbl2 = new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 20, 0, 0), 0, 0);
        add(getBeneficiaryReferenceLbl2(), gcBeneficiaryReferenceLbl2);

        gcBeneficiaryReference2 = new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(2, 20, 0, 0), 0, 0);
        add(getBeneficiaryReference2(), gcBeneficiaryReference2);

        gcTransactionLimitLbl = new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0);
        add(getTransactionLimitLbl(), gcTransactionLimitLbl);

        gcTransactionLimit = new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0);
        add(getTransactionLimit(), gcTransactionLimit);

        gcTransactionLimitCurrencyLbl = new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 35, 0, 0), 0, 0);
        add(getTransactionLimitCurrencyLbl(), gcTransactionLimitCurrencyLbl);

        gcTransactionLimitCurrency = new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(2, 35, 0, 0), 0, 0);
        add(getTransactionLimitCurrency(), gcTransactionLimitCurrency);

        // Rows 6 and 7 hold status in column 0 and submission mechanism in column 1. Nothing is
        // placed under column 2 in these rows.
        gcStatusLbl = new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0);
        add(getStatusLbl(), gcStatusLbl);

        gcStatus = new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0);
        add(getStatus(), gcStatus);

        gcsubmissionMechLbl = new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 35, 0, 0), 0, 0);
        add(getSubmissionMechLbl(), gcsubmissionMechLbl);

        gcsubmissionMec = new GridBagConstraints(1, 7, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(2, 35, 0, 0), 0, 0);
        add(getSubmissionMechTxt(), gcsubmissionMec);
        // Only the second caption is hidden here. Its value label stays in the layout with no text
        // until populateScreen fills it.
        getBeneficiaryReferenceLbl2().setVisible(false);
    }

    /**
     * Returns the beneficiary code label.
     * 
     * @return SBLabel.
     */
    public SBLabel getReferenceIDX() {
        if (beneficiaryCode == null) {
            beneficiaryCode = new SBLabel();
            // Preferred, minimum and maximum sizes are all set to the same 250 by 22, so this
            // column keeps a fixed width whatever text is shown.
            beneficiaryCode.setPreferredSize(new Dimension(250, 22));
            beneficiaryCode.setSize(new Dimension(250, 22));
            beneficiaryCode.setMinimumSize(new Dimension(250, 22));
            beneficiaryCode.setMaximumSize(new Dimension(250, 22));
        }
        return beneficiaryCode;
    }

    /**
     * Caption for the beneficiary code. It is created once from its resource key and reused on
     * later calls.
     */
    public SBI18NLabel getReferenceIDXLbl() {
        if (beneficiaryCodeLbl == null) {
            beneficiaryCodeLbl = new SBI18NLabel("INIbeneficiaryCode");
        }
        return beneficiaryCodeLbl;
    }

    /**
     * Returns the beneficiary reference label.
     * 
     * @return SBLabel.
     */
    public SBLabel getBeneficiaryReference() {
        if (beneficiaryReference == null) {
            beneficiaryReference = new SBLabel();
            // These fixed 240 by 22 sizes match the other column 1 value labels, cdiNumber and
            // transactionLimitCurrency.
            beneficiaryReference.setPreferredSize(new Dimension(240, 22));
            beneficiaryReference.setSize(new Dimension(240, 22));
            beneficiaryReference.setMinimumSize(new Dimension(240, 22));
            beneficiaryReference.setMaximumSize(new Dimension(240, 22));
        }
        return beneficiaryReference;
    }
    
    /**
     * Value label for the second additional reference. It uses the same fixed 240 by 22 size as
     * the first.
     */
    public SBLabel getBeneficiaryReference2() {
        if (beneficiaryReference2 == null) {
            beneficiaryReference2 = new SBLabel();
            beneficiaryReference2.setPreferredSize(new Dimension(240, 22));
            beneficiaryReference2.setSize(new Dimension(240, 22));
            beneficiaryReference2.setMinimumSize(new Dimension(240, 22));
            beneficiaryReference2.setMaximumSize(new Dimension(240, 22));
        }
        return beneficiaryReference2;
    }

    public SBI18NLabel getBeneficiaryReferenceLbl() {
        if (beneficiaryReferenceLbl == null) {
            beneficiaryReferenceLbl = new SBI18NLabel("PAY_INIbeneficiaryReference");
        }
        return beneficiaryReferenceLbl;
    }

    /**
     * This caption starts with the same key as the first reference caption. populateScreen can
     * give each one its own parameter.
     */
    public SBI18NLabel getBeneficiaryReferenceLbl2() {
        if (beneficiaryReferenceLbl2 == null) {
            beneficiaryReferenceLbl2 = new SBI18NLabel("PAY_INIbeneficiaryReference");
        }
        return beneficiaryReferenceLbl2;
    }
    
    /**
     * Returns the country label.
     * 
     * @return SBLabel.
     */
    public SBLabel getCdiCountry() {
        if (cdiCountry == null) {
            // No size is fixed here, so the country label takes its preferred width from its text.
            cdiCountry = new SBLabel();
        }
        return cdiCountry;
    }

    public SBI18NLabel getCdiCountryLbl() {
        if (cdiCountryLbl == null) {
            cdiCountryLbl = new SBI18NLabel("PAY_INIcompanyCountryRegion");
        }
        return cdiCountryLbl;
    }

    /**
     * Returns the CDI name label.
     * 
     * @return SBLabel.
     */
    public SBLabel getCdiName() {
        if (cdiName == null) {
            cdiName = new SBLabel();
            cdiName.setPreferredSize(new Dimension(250, 22));
            cdiName.setSize(new Dimension(250, 22));
            cdiName.setMinimumSize(new Dimension(250, 22));
            cdiName.setMaximumSize(new Dimension(250, 22));
        }
        return cdiName;
    }

    public SBI18NLabel getCdiNameLbl() {
        if (cdiNameLbl == null) {
            cdiNameLbl = new SBI18NLabel("PAY_INIcompanyName");
        }
        return cdiNameLbl;
    }

    /**
     * Returns the CDI number label.
     * 
     * @return SBLabel.
     */
    public SBLabel getCdiNumber() {
        if (cdiNumber == null) {
            cdiNumber = new SBLabel();
            cdiNumber.setPreferredSize(new Dimension(240, 22));
            cdiNumber.setSize(new Dimension(240, 22));
            cdiNumber.setMinimumSize(new Dimension(240, 22));
            cdiNumber.setMaximumSize(new Dimension(240, 22));
        }
        return cdiNumber;
    }

    /**
     * Caption for the CDI number, built from the biller id resource key.
     */
    public SBI18NLabel getCdiNumberLbl() {
        if (cdiNumberLbl == null) {
            cdiNumberLbl = new SBI18NLabel("PAY_INIbillerId");
        }
        return cdiNumberLbl;
    }

    /**
     * Returns the transaction limit label.
     * 
     * @return SBLabel.
     */
    public SBLabel getTransactionLimit() {
        if (transactionLimit == null) {
            transactionLimit = new SBLabel();
            transactionLimit.setPreferredSize(new Dimension(250, 22));
            transactionLimit.setSize(new Dimension(250, 22));
            transactionLimit.setMinimumSize(new Dimension(250, 22));
            transactionLimit.setMaximumSize(new Dimension(250, 22));
        }
        return transactionLimit;
    }

    /**
     * Returns the transaction limit currency label.
     * 
     * @return SBLabel.
     */
    public SBLabel getTransactionLimitCurrency() {
        if (transactionLimitCurrency == null) {
            transactionLimitCurrency = new SBLabel();
            transactionLimitCurrency.setPreferredSize(new Dimension(240, 22));
            transactionLimitCurrency.setSize(new Dimension(240, 22));
            transactionLimitCurrency.setMinimumSize(new Dimension(240, 22));
            transactionLimitCurrency.setMaximumSize(new Dimension(240, 22));
        }
        return transactionLimitCurrency;
    }

    public SBI18NLabel getTransactionLimitCurrencyLbl() {
        if (transactionLimitCurrencyLbl == null) {
            transactionLimitCurrencyLbl = new SBI18NLabel("PAY_INItransactionLimitCurrency");
        }
        return transactionLimitCurrencyLbl;
    }

    /**
     * Caption for the transaction limit. Its value label is fixed at 250 by 22 in column 0.
     */
    public SBI18NLabel getTransactionLimitLbl() {
        if (transactionLimitLbl == null) {
            transactionLimitLbl = new SBI18NLabel("PAY_INItransactionLimit");
        }
        return transactionLimitLbl;
    }

    /**
     * Returns the status caption label.
     * 
     * @return SBI18NLabel.
     */
    public SBI18NLabel getStatusLbl() {
        if (statusLbl == null) {
            statusLbl = new SBI18NLabel("INIstatus");
        }
        return statusLbl;
    }

    /**
     * Returns the status label.
     * 
     * @return SBLabel.
     */
    public SBLabel getStatus() {
        if (status == null) {
            // Status has no fixed size, unlike the name and code values above it in column 0.
            status = new SBLabel();
        }
        return status;
    }

    /**
     * Returns the submission mechanism caption label.
     * 
     * @return SBI18NLabel.
     */
    public SBI18NLabel getSubmissionMechLbl() {
        if (submissionMechLbl == null) {
            submissionMechLbl = new SBI18NLabel("PAY_INIsubmissionMech");
        }
        return submissionMechLbl;
    }

    /**
     * Returns the submission mechanism label.
     * 
     * @return SBLabel.
     */
    public SBLabel getSubmissionMechTxt() {
        if (submissionMechTxt == null) {
            submissionMechTxt = new SBLabel();
        }
        return submissionMechTxt;
    }
    
    /**
     * This method populates the screen.
     * 
     * @param beneficiaryCRUDTO BeneficiaryCRUDTO object
     */
    public void populateScreen(BeneficiaryCRUDTO beneficiaryCRUDTO) {
        // The transfer object is dereferenced at once, so it must be non-null.
        getCdiName().setText(beneficiaryCRUDTO.getCounterPartyName());

        // A null CDI number leaves the label's current text unchanged. Otherwise the number's
        // toString is shown.
        if (beneficiaryCRUDTO.getCdiNumber() != null) {
            getCdiNumber().setText(beneficiaryCRUDTO.getCdiNumber().toString());
        }

        // The address must be non-null. The result of the country lookup is dereferenced directly
        // to read the display name.
        getCdiCountry().setText(CountryDetails.getInstance().getCountry(
                beneficiaryCRUDTO.getCounterPartyAddress().getCountryCode()).getCountryName());

        getReferenceIDX().setText(beneficiaryCRUDTO.getReferenceIDX());

        // A null counterparty reference leaves the first reference value label unchanged.
        if (beneficiaryCRUDTO != null && beneficiaryCRUDTO.getCounterPartyReference() != null) {
            getBeneficiaryReference().setText(beneficiaryCRUDTO.getCounterPartyReference());
        }
        
        // When the additional reference list has at least one entry and that entry has display
        // text, the first caption is retitled. It uses a parameterised key, with the display text
        // as its only argument. For a one-entry list only this branch runs.
        // getBeneficiaryAdditionalReferenceListTO must be non-null.
        if (beneficiaryCRUDTO.getBeneficiaryAdditionalReferenceListTO().getAdditionalRefList() != null && 
                !beneficiaryCRUDTO.getBeneficiaryAdditionalReferenceListTO().getAdditionalRefList().isEmpty() && 
                beneficiaryCRUDTO.getBeneficiaryAdditionalReferenceListTO().getAdditionalRefList().get(0).getReferenceDisplay() != null) {
            beneficiaryReferenceLbl.setText("PAY_INIDynamicCDIReference", new String[] {beneficiaryCRUDTO.getBeneficiaryAdditionalReferenceListTO().getAdditionalRefList().get(0).getReferenceDisplay()});
        }
        
        // The second reference is shown only when the list has at least two entries and entry 1
        // has both hint text and display text. The value label then shows the hint text, and the
        // hidden caption is made visible and retitled with the display text.
        if (beneficiaryCRUDTO.getBeneficiaryAdditionalReferenceListTO().getAdditionalRefList() != null && 
                beneficiaryCRUDTO.getBeneficiaryAdditionalReferenceListTO().getAdditionalRefList().size() > 1 && 
                beneficiaryCRUDTO.getBeneficiaryAdditionalReferenceListTO().getAdditionalRefList().get(1).getHintText() != null && 
                beneficiaryCRUDTO.getBeneficiaryAdditionalReferenceListTO().getAdditionalRefList().get(1).getReferenceDisplay() != null) {
            getBeneficiaryReference2().setText(beneficiaryCRUDTO.getBeneficiaryAdditionalReferenceListTO().getAdditionalRefList().get(1).getHintText());
            getBeneficiaryReferenceLbl2().setVisible(true);
            beneficiaryReferenceLbl2.setText("PAY_INIDynamicCDIReference", new String[] {beneficiaryCRUDTO.getBeneficiaryAdditionalReferenceListTO().getAdditionalRefList().get(1).getReferenceDisplay()});
        }
        
        // The limit is formatted through CurrencyDetails together with the limit currency code. A
        // null limit leaves the label untouched.
        if (beneficiaryCRUDTO.getTransactionLimit() != null) {
            getTransactionLimit().setText(
                    CurrencyDetails.getInstance().getFormattedAmount(beneficiaryCRUDTO.getTransactionLimit().toString(),
                            beneficiaryCRUDTO.getTransactionLimitCurrency()));
        }
        
        // The currency code is always copied here, even when the limit itself was null.
        getTransactionLimitCurrency().setText(beneficiaryCRUDTO.getTransactionLimitCurrency());

        String statusValue = null;
        // getAction must be non-null because equals is called on it. For action "N" only the
        // entity status is looked up, while any other action such as "A" combines the action with
        // getAuthoriseStatus through retreiveAuthorisationStatus.
        if (beneficiaryCRUDTO.getAction().equals("N")) {
            statusValue = Internationalizer.getInstance().retreiveEntityStatus(beneficiaryCRUDTO.getAction());
        } else {
            statusValue = Internationalizer.getInstance().retreiveAuthorisationStatus(beneficiaryCRUDTO.getAction(),
                    beneficiaryCRUDTO.getAuthoriseStatus());
        }

        getStatus().setText(statusValue);
        // The originating channel supplies the submission mechanism text.
        getSubmissionMechTxt().setText(beneficiaryCRUDTO.getOriginatingChannel());
    }
}
