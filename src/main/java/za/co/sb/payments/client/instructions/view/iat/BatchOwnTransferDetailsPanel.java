/*
 * Shows a read-only summary of one own-transfer batch (type, batch id, creation date, status,
 * currency, amount and submission mechanism) as label/value pairs in a GridBag grid. The
 * constructor builds the grid at once, so all fourteen lazily created components exist after
 * construction. populateInstructionLevelDetail then copies an InstructionGroupDetailsTO into the
 * value labels, converting status, date, amount and currency through helper classes. Nothing in
 * the panel writes data back.
 */
package za.co.sb.payments.client.instructions.view.iat;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.currency.CurrencyDetails;
import za.co.sb.core.client.utils.timezone.DateConverter2;
import za.co.sb.core.client.utils.timezone.SBDateFormats;
import za.co.sb.core.client.utils.timezone.SBTimeZones;
import za.co.sb.payments.common.utils.PaymentConstants;
import za.co.sb.payments.common.utils.payments.status.RetrieveStatusUtility;
import za.co.sb.payments.instructionservice.to.InstructionGroupDetailsTO;

public class BatchOwnTransferDetailsPanel extends SBPanel {

    private static final long serialVersionUID = -2074862249350356696L;
    private SBI18NLabel statusLbl = null;
    private SBLabel statusTxt = null;
    private SBI18NLabel ownTransferTypeLbl = null;
    private SBLabel ownTransferTypeTxt = null;
    private SBI18NLabel batchIdLbl = null;
    private SBLabel batchIdTxt = null;
    private SBI18NLabel dateCreatedLbl = null;
    private SBLabel dateCreatedTxt = null;
    private SBI18NLabel submissionMechanismLbl = null;
    private SBLabel submissionMechanismTxt = null;
    private SBI18NLabel amountLbl = null;
    private SBLabel amountTxt = null;
    private SBI18NLabel currencyLbl = null;
    private SBLabel currencyTxt = null;

    /**
     * This constructor initializes the panel.
     */
    public BatchOwnTransferDetailsPanel() {
        initialize();
    }

    private void initialize() {
        // Column 0 holds type over batch id, column 1 date created over status, column 2 currency
        // over amount, and column 3 submission mechanism alone; each label sits in an even row
        // with its value directly below. The add order differs from the column order, which does
        // not matter because GridBag places each component by its constraints.
        this.setLayout(new GridBagLayout());

        // Labels get a top inset of 5 and values a top inset of 2, so each value sits close under
        // its label while the pairs stay spaced apart; no real cell fills or takes extra width.
        GridBagConstraints gcOwnTransferTypeLbl = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0);
        this.add(getOwnTransferTypeLbl(), gcOwnTransferTypeLbl);

        GridBagConstraints gcOwnTransferTypeTxt = new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0);
        this.add(getOwnTransferTypeTxt(), gcOwnTransferTypeTxt);

        GridBagConstraints gcBatchIdLbl = new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0);
        this.add(getBatchIdLbl(), gcBatchIdLbl);

        GridBagConstraints gcBatchIdTxt = new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0);
        this.add(getBatchIdTxt(), gcBatchIdTxt);

        GridBagConstraints gcDateCreatedLbl = new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0);
        this.add(getDateCreatedLbl(), gcDateCreatedLbl);

        GridBagConstraints gcDateCreatedTxt = new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0);
        this.add(getDateCreatedTxt(), gcDateCreatedTxt);

        GridBagConstraints gcSubmissionMechanismLbl = new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0);
        this.add(getSubmissionMechanismLbl(), gcSubmissionMechanismLbl);

        GridBagConstraints gcSubmissionMechanismTxt = new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0);
        this.add(getSubmissionMechanismTxt(), gcSubmissionMechanismTxt);

        GridBagConstraints gcStatusLbl = new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0);
        this.add(getStatusLbl(), gcStatusLbl);

        GridBagConstraints gcStatusTxt = new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0);
        this.add(getStatusTxt(), gcStatusTxt);

        GridBagConstraints gcCurrencyLbl = new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0);
        this.add(getCurrencyLbl(), gcCurrencyLbl);

        GridBagConstraints gcCurrencyTxt = new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0);
        this.add(getCurrencyTxt(), gcCurrencyTxt);

        GridBagConstraints gcAmountLbl = new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0);
        this.add(getAmountLbl(), gcAmountLbl);

        GridBagConstraints gcAmountTxt = new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0);
        this.add(getAmountTxt(), gcAmountTxt);

        // The filler at column 4, row 3, spanning two columns, has the only non-zero weightx and
        // fills horizontally, so all spare width goes to it and the real columns stay packed at
        // the left at their natural size.
        GridBagConstraints gcFiller = new GridBagConstraints(4, 3, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
        this.add(new SBLabel(), gcFiller);
    }

    public SBI18NLabel getBatchIdLbl() {
        if (batchIdLbl == null) {
            this.batchIdLbl = new SBI18NLabel("PAY_INIbatchID");

        }
        return batchIdLbl;
    }

    public SBLabel getBatchIdTxt() {
        if (batchIdTxt == null) {
            this.batchIdTxt = new SBLabel();
            // Batch id, date created, submission mechanism and amount are sized through
            // PaymentConstants.setStandard150Dimension, while type and status are pinned at 200x22
            // and currency at a narrower 120x22.
            PaymentConstants.setStandard150Dimension(batchIdTxt);
        }
        return batchIdTxt;
    }

    public SBI18NLabel getOwnTransferTypeLbl() {
        if (ownTransferTypeLbl == null) {
            ownTransferTypeLbl = new SBI18NLabel("INIownTransferType");

        }
        return ownTransferTypeLbl;
    }

    public SBLabel getOwnTransferTypeTxt() {
        if (ownTransferTypeTxt == null) {
            ownTransferTypeTxt = new SBLabel();
            // Size, minimum, maximum and preferred size are all set to 200x22, so the grid can
            // neither stretch nor shrink the label.
            Dimension dimensions = new Dimension(200, 22);
            ownTransferTypeTxt.setSize(dimensions);
            ownTransferTypeTxt.setMinimumSize(dimensions);
            ownTransferTypeTxt.setMaximumSize(dimensions);
            ownTransferTypeTxt.setPreferredSize(dimensions);
        }
        return ownTransferTypeTxt;
    }

    public SBI18NLabel getStatusLbl() {
        if (statusLbl == null) {
            statusLbl = new SBI18NLabel("INIstatus");
        }
        return statusLbl;
    }

    public SBLabel getStatusTxt() {
        if (statusTxt == null) {
            statusTxt = new SBLabel();

            Dimension dimensions = new Dimension(200, 22);
            statusTxt.setSize(dimensions);
            statusTxt.setMinimumSize(dimensions);
            statusTxt.setMaximumSize(dimensions);
            statusTxt.setPreferredSize(dimensions);
        }
        return statusTxt;
    }

    public SBI18NLabel getDateCreatedLbl() {
        if (dateCreatedLbl == null) {

            dateCreatedLbl = new SBI18NLabel("PAY_INIdateCreated");
        }
        return dateCreatedLbl;
    }

    public SBLabel getDateCreatedTxt() {
        if (dateCreatedTxt == null) {
            dateCreatedTxt = new SBLabel();
            PaymentConstants.setStandard150Dimension(dateCreatedTxt);
        }
        return dateCreatedTxt;
    }

    public SBI18NLabel getSubmissionMechanismLbl() {

        if (submissionMechanismLbl == null) {
            submissionMechanismLbl = new SBI18NLabel("PAY_INIsubmissionMechanism");

        }
        return submissionMechanismLbl;
    }

    public SBLabel getSubmissionMechanismTxt() {
        if (submissionMechanismTxt == null) {
            submissionMechanismTxt = new SBLabel();
            PaymentConstants.setStandard150Dimension(submissionMechanismTxt);
        }
        return submissionMechanismTxt;

    }

    public SBI18NLabel getAmountLbl() {
        if (amountLbl == null) {
            amountLbl = new SBI18NLabel("INIamount");

        }
        return amountLbl;
    }

    public SBLabel getAmountTxt() {
        if (amountTxt == null) {
            amountTxt = new SBLabel();
            PaymentConstants.setStandard150Dimension(amountTxt);
        }
        return amountTxt;
    }

    public SBI18NLabel getCurrencyLbl() {
        if (currencyLbl == null) {
            currencyLbl = new SBI18NLabel("INIcurrency");
        }
        return currencyLbl;
    }

    public SBLabel getCurrencyTxt() {
        if (currencyTxt == null) {
            currencyTxt = new SBLabel();
            Dimension dimensions = new Dimension(120, 22);
            currencyTxt.setSize(dimensions);
            currencyTxt.setMinimumSize(dimensions);
            currencyTxt.setMaximumSize(dimensions);
            currencyTxt.setPreferredSize(dimensions);
        }
        return currencyTxt;
    }


    public void populateInstructionLevelDetail(InstructionGroupDetailsTO instructionGroupDetailTO) {
        // A null transfer object leaves every label unchanged. Otherwise all seven values are
        // overwritten, and the group key, status, display amount and display currency must be
        // non-null because a method is called on each.
        if (instructionGroupDetailTO != null) {
            getBatchIdTxt().setText(instructionGroupDetailTO.getInstructionGroupKey().toString());
            // The status is trimmed before it is looked up in the cvainstructiongroupstatus group
            // through RetrieveStatusUtility.
            getStatusTxt().setText(RetrieveStatusUtility.retrieveInstructionGroupStatus("cvainstructiongroupstatus",
                    instructionGroupDetailTO.getStatus().trim()));
            getOwnTransferTypeTxt().setText(instructionGroupDetailTO.getPaymentType());

            // The creation date is rendered in the SHORT date format, with NONE as the time
            // format, in the server time zone.
            String convertedDate = DateConverter2.renderDateAsString(instructionGroupDetailTO.getDateCreated(), SBDateFormats.SHORT, SBDateFormats.NONE, SBTimeZones.SERVER);
            getDateCreatedTxt().setText(convertedDate);
            // The submission mechanism goes through PaymentConstants.getI18NSubmissionMechanism,
            // while the currency below uses this class's own method of the same name.
            getSubmissionMechanismTxt().setText(PaymentConstants.getI18NSubmissionMechanism(instructionGroupDetailTO.getSubmissionMechanism()));

            // The display amount is handed to CurrencyDetails as its toString text to get the
            // formatted amount string.
            String debitAmountString2 = CurrencyDetails.getInstance().getformattedAmount(instructionGroupDetailTO.getDisplayAmount().toString());
            getAmountTxt().setText(debitAmountString2);
            // The currency goes through the local getI18NSubmissionMechanism, so a code without
            // spaces, such as a three-letter code, is shown unchanged and only a value containing
            // spaces is translated.
            getCurrencyTxt().setText(getI18NSubmissionMechanism(instructionGroupDetailTO.getDisplayCurrency()));

        }
    }

    /**
     * Translates a value containing spaces using the key "INI" followed by the value with its spaces removed; other
     * values are returned unchanged.
     *
     * @param submissionMechanism
     * @return the translated value, or submissionMechanism itself if it has no spaces
     */
    public String getI18NSubmissionMechanism(String submissionMechanism) {
        // Only the space character is tested and removed; for example "Own Transfer" becomes the
        // key INIOwnTransfer, while "Host" comes back as "Host". The argument must be non-null
        // because contains is called on it.
        if (submissionMechanism.contains(" ")) {
            return Internationalizer.getInstance().retrieveValue("INI" + submissionMechanism.replace(" ", ""));
        } else {
            return submissionMechanism;
        }
    }

}
