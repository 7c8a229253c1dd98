/*
 * Captures the details of a pre-booked foreign exchange deal: the rate, which direction of the
 * currency pair the rate is quoted in, the deal reference and the date quoted. Each input is
 * created lazily by its getter and placed on a two-row grid by initialize, so callers reach the
 * components only through those getters. A caller fills the quotation choices with
 * populateQuotationCmbox or loads a saved transaction with populateFEC, then runs validatePanel,
 * which appends messages to the caller's list and marks fields in error. prepareCurrencyDetailsFEC
 * copies the values into a transaction, and calculateFECDebitAmount computes a debit amount from
 * the typed rate. Both map the selected quotation index to a quotation method.
 */
package za.co.sb.payments.client.instructions.view;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

import za.co.sb.core.client.components.calendar.SBCalendarTextField;
import za.co.sb.core.client.components.calendar.SBDateFormattedField;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.textfield.SBAmountFormattedField;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.coreexceptions.TanzaniteBusinessException;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.client.utils.timezone.DateUtilities;
import za.co.sb.core.client.utils.timezone.SBTimeZones;
import za.co.sb.payments.cva.utils.ServerConversionCodes;
import za.co.sb.payments.instructionservice.to.TransactionCRUDTO;
import za.co.sb.platform.common.utils.calculator.Calculator;

/**
 * CapturePanel exchange rate FEC
 * 
 */
public class EditableCurrencyDetailsFEC extends SBPanel
{
    /**
     * Created on first call to getRateTxt; the other component fields below follow the same
     * pattern, so code here reads them through their getters rather than directly.
     */
    private SBAmountFormattedField rateTxt = null;
    private SBI18NLabel rateLbl = null;
    private SBJComboBox quotationTxt = null;
    private SBI18NLabel quotationLbl = null;
    private SBTextField dealReferenceTxt = null;
    private SBI18NLabel dealReferenceLbl = null;
    private SBCalendarTextField dateQuotedTxt = null;
    private SBI18NLabel dateQuotedLbl = null;
    /**
     * Only written by setPreviousQuotationIndex and only read by getPreviousQuotationIndex;
     * nothing else in this panel uses it. Until the first snapshot it reads 0.
     */
    private int previousQuotationIdx = 0;
    private SBLabel helpLbl = null;
    /**
     * Receives warnings for rate parse failures, date retrieval failures and icon loading
     * failures; none of these are reported to the user.
     */
    private Logger log = LoggerFactory.getLoggerComponent().getLogger(getClass().getName());

    /**
     * Creates the FEC currency details panel.
     */
    public EditableCurrencyDetailsFEC()
    {
        super();
        // Building the layout calls every getter, so all input components exist as soon as
        // construction finishes.
        initialize();
    }

    /**
     * This method initialises the layout of this panel
     * 
     */
    private void initialize()
    {

        // Row 0 holds the labels and row 1 the inputs, in columns 2 to 5 for rate, quotation, deal
        // reference and date quoted; the help icon sits in column 1 of row 1.
        this.setLayout(new GridBagLayout());
        GridBagConstraints gcHelp = new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(5, 0, 0, 10), 0, 0);

        this.add(this.getHelpLbl(), gcHelp);

        // Each column is pushed 40 pixels right of its neighbour; labels get a 5 pixel top inset
        // and inputs 2, so each input sits just under its label.
        GridBagConstraints gcRateLbl = new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(5, 40, 0, 0), 0, 0);

        this.add(this.getRateLbl(), gcRateLbl);

        GridBagConstraints gcRateTxt = new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(2, 40, 0, 0), 0, 0);

        this.add(this.getRateTxt(), gcRateTxt);

        GridBagConstraints gcQuotationLbl = new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 40, 0, 0), 0, 0);

        this.add(this.getQuotationLbl(), gcQuotationLbl);

        GridBagConstraints gcQuotationTxt = new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(2, 40, 0, 0), 0, 0);

        this.add(this.getQuotationCmbox(), gcQuotationTxt);

        GridBagConstraints gcDealReferenceLbl = new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 40, 0, 0), 0, 0);

        this.add(this.getDealReferenceLbl(), gcDealReferenceLbl);

        GridBagConstraints gcDealReferenceTxt = new GridBagConstraints(4, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(2, 40, 0, 0), 0, 0);

        this.add(this.getDealReferenceTxt(), gcDealReferenceTxt);

        GridBagConstraints gcDateQuotedLbl = new GridBagConstraints(5, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 40, 0, 0), 0, 0);

        this.add(this.getDateQuotedLbl(), gcDateQuotedLbl);

        GridBagConstraints gcDateQuotedTxt = new GridBagConstraints(5, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(2, 40, 0, 0), 0, 0);

        this.add(this.getDateQuotedTxt(), gcDateQuotedTxt);

        // The two filler labels in column 6 take all spare width and height through weight 1.0 and
        // fill BOTH, which keeps the fixed-size fields packed to the top left instead of spreading
        // out.
        GridBagConstraints gcFiller0 = new GridBagConstraints(6, 0, 4, 2, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
        this.add(new SBLabel(), gcFiller0);
        GridBagConstraints gcFiller = new GridBagConstraints(6, 1, 4, 2, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
        this.add(new SBLabel(), gcFiller);

    }

    /**
     * Deal reference no. Label
     * 
     */
    public SBI18NLabel getDealReferenceLbl()
    {
        // Lazy creation: the first call builds the label and later calls return that same
        // instance.
        if (this.dealReferenceLbl == null)
        {
            this.dealReferenceLbl = new SBI18NLabel("INIdealReference");
        }
        return this.dealReferenceLbl;
    }

    /**
     * Deal reference no. Textfield
     * 
     */
    public SBTextField getDealReferenceTxt()
    {
        if (this.dealReferenceTxt == null)
        {
            this.dealReferenceTxt = new SBTextField("DealReferenceTxt");

            // Setting size, minimum, maximum and preferred size to one value keeps the field at
            // exactly 200 by 22, because the grid cell uses fill NONE and honours these sizes.
            final Dimension dimensions = new Dimension(200, 22);
            this.dealReferenceTxt.setSize(dimensions);
            this.dealReferenceTxt.setMinimumSize(dimensions);
            this.dealReferenceTxt.setMaximumSize(dimensions);
            this.dealReferenceTxt.setPreferredSize(dimensions);
        }

        return this.dealReferenceTxt;
    }

    /**
     * 
     * Quotation Label
     * 
     * @return SBI18NLabel
     */
    public SBI18NLabel getQuotationLbl()
    {
        if (this.quotationLbl == null)
        {
            this.quotationLbl = new SBI18NLabel("INIquotation");
        }
        return this.quotationLbl;
    }

    /**
     * 
     * Quotation Combo box
     * 
     * @return SBJComboBox
     */
    public SBJComboBox getQuotationCmbox()
    {
        if (this.quotationTxt == null)
        {
            // The combo box starts empty; its items come only from populateQuotationCmbox.
            this.quotationTxt = new SBJComboBox();

            // Make sure the details panel doesn't shrink!
            final Dimension dimensions = new Dimension(200, 22);
            this.quotationTxt.setSize(dimensions);
            this.quotationTxt.setMinimumSize(dimensions);
            this.quotationTxt.setMaximumSize(dimensions);
            this.quotationTxt.setPreferredSize(dimensions);
        }

        return this.quotationTxt;
    }

    /**
     * 
     * Rate Label
     * 
     * @return SBI18NLabel
     */
    public SBI18NLabel getRateLbl()
    {
        if (this.rateLbl == null)
        {
            this.rateLbl = new SBI18NLabel("INIrate");
        }
        return this.rateLbl;
    }

    /**
     * 
     * Rate
     * 
     * @return SBAmountFormattedField
     */
    public SBAmountFormattedField getRateTxt()
    {
        if (this.rateTxt == null)
        {
            this.rateTxt = new SBAmountFormattedField(7, 1, 4, 2);

            // Make sure the details panel doesn't shrink!
            final Dimension dimensions = new Dimension(100, 22);
            this.rateTxt.setSize(dimensions);
            this.rateTxt.setMinimumSize(dimensions);
            this.rateTxt.setMaximumSize(dimensions);
            this.rateTxt.setPreferredSize(dimensions);
        }

        return this.rateTxt;
    }

    /**
     * 
     * Date Quoted Label
     * 
     * @return SBI18NLabel
     */
    public SBI18NLabel getDateQuotedLbl()
    {
        if (this.dateQuotedLbl == null)
        {
            this.dateQuotedLbl = new SBI18NLabel("INIdateQuoted");
        }
        return this.dateQuotedLbl;
    }

    /**
     * 
     * Date Quote Field
     * 
     * @return SBCalendarTextField
     */
    public SBCalendarTextField getDateQuotedTxt()
    {
        if (this.dateQuotedTxt == null)
        {
            // The calendar field is built with the server time zone.
            this.dateQuotedTxt = new SBCalendarTextField(SBTimeZones.SERVER);

            // Make sure the details panel doesn't shrink!
            final Dimension dimensions = new Dimension(100, 22);
            this.dateQuotedTxt.setSize(dimensions);
            this.dateQuotedTxt.setMinimumSize(dimensions);
            this.dateQuotedTxt.setMaximumSize(dimensions);
            this.dateQuotedTxt.setPreferredSize(dimensions);
        }

        return this.dateQuotedTxt;
    }

    /**
     * This is used to reset the fields.
     */
    public void reset()
    {
        // Clears the values but leaves error markings; resetError clears those separately.
        this.getRateTxt().setText("");

        // With an empty combo box there is no index 0 to select, so selection is skipped until the
        // pairs have been populated.
        if (getQuotationCmbox().getItemCount() > 0)
        {
            getQuotationCmbox().setSelectedIndex(0);
        }

        this.getDealReferenceTxt().setText("");
        this.getDateQuotedTxt().setSelectedDate(null);
    }

    /**
     * This is used to reset the error states of the fields.
     */
    public void resetError()
    {
        // Clears error markings only; the entered values stay.
        this.getRateTxt().resetError();
        getQuotationCmbox().resetError();
        this.getDealReferenceTxt().resetError();

        // The date's error state lives on the inner date text field, which is where validatePanel
        // sets it.
        this.getDateQuotedTxt().getTxtDate().resetError();
    }

    /**
     * This function populates the quotation combobox
     */
    public void populateQuotationCmbox(String transferCurrency, String destinationCurrency)
    {

        // The selection is read before the items are removed, because removing them loses it.
        final Object selectedItem = getQuotationCmbox().getSelectedItem();
        if (getQuotationCmbox().getItemCount() > 0)
        {
            getQuotationCmbox().removeAllItems();
        }
        // Index 0 is always transfer/destination and index 1 the reverse; for example transfer USD
        // and destination ZAR give "USD/ZAR" at 0 and "ZAR/USD" at 1. The index, not the text,
        // later decides the quotation method.
        getQuotationCmbox().addItem(transferCurrency + "/" + destinationCurrency);
        getQuotationCmbox().addItem(destinationCurrency + "/" + transferCurrency);
        // Defaults to the first pair, then tries to restore the earlier choice, so a user who
        // picked "ZAR/USD" keeps it when the pairs are rebuilt for the same currencies.
        getQuotationCmbox().setSelectedIndex(0);

        if (selectedItem != null)
        {
            getQuotationCmbox().setSelectedItem(selectedItem);
        }
    }

    /*
     * Populates the FEC fields from the given transaction.
     * 
     * @param transactionCRUDTO
     *            The TO object of the instruction.
     */
    public void populateFEC(final TransactionCRUDTO transactionCRUDTO, final String trgCcy, final String originatorCurrency)
    {
        // The stored exchange rate string is placed as text; it becomes the field value only once
        // commitRateValue runs.
        this.getRateTxt().setText(transactionCRUDTO.getExchangeRate());

        // Originator currency is passed as the transfer currency, so index 0 becomes
        // originator/target.
        populateQuotationCmbox(originatorCurrency, trgCcy);

        // The saved quotation text overrides the default first pair chosen during population.
        getQuotationCmbox().setSelectedItem(transactionCRUDTO.getQuotation());
        this.getDealReferenceTxt().setText(transactionCRUDTO.getFxContract());
        this.getDateQuotedTxt().setSelectedDate(transactionCRUDTO.getQuotationDate());

    }

    /**
     * 
     * Validate the panel checking for field values where needed
     * 
     * @param errMsg List containing any outstanding errors to return
     * @param instrumentTimezone The instrument's time zone
     * @return ArrayList<> containing any outstanding errors
     */
    public ArrayList<SBMessage> validatePanel(final ArrayList<SBMessage> errMsg, final String instrumentTimezone)
    {
        {
            // Mandatory check. An empty, whitespace-only or unparseable rate is reported with the
            // localised field name as its parameter.
            if ((this.getRateTxt() == null) || this.getRateTxt().getText().trim().equals("") || !this.getRateTxt().isEditValid())
            {
                String errField = Internationalizer.getInstance().retrieveValue("INIrate");
                final String[] params =
                {
                    errField
                };

                // The field is marked and a matching message is added to the list, so the user
                // sees both the highlighted field and the message.
                this.getRateTxt().setInError("gERRmandatoryField", params);
                errMsg.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField", params));
            }
            else
            {
                BigDecimal zeroAmount = new BigDecimal("0");
                // Committing makes getValue reflect the typed text. Text that cannot be parsed
                // is reported above.
                this.commitRateValue();
                // The value goes through its string form into a BigDecimal. compareTo ignores
                // scale, so "0.0000" equals the zero amount and is rejected with MSGrateNonZero,
                // while "18.2500" passes and clears any earlier error.
                final BigDecimal bd = new BigDecimal(this.getRateTxt().getValue().toString());
                zeroAmount.setScale(bd.scale(), BigDecimal.ROUND_UNNECESSARY);

                // Verify that the rate is not zero
                if (zeroAmount.compareTo(bd) == 0)
                {
                    this.getRateTxt().setInError("MSGrateNonZero");
                    errMsg.add(new SBMessage(SBMessage.ERROR_MESSAGE, "MSGrateNonZero"));
                }
                else
                {
                    this.getRateTxt().resetError();
                }
            }
        }

        {
            // An index of -1 means nothing is selected, such as when the pairs were never
            // populated.
            if (this.getQuotationCmbox().getSelectedIndex() == -1)
            {
                final String errField = Internationalizer.getInstance().retrieveValue("INIquotation");
                final String[] params =
                {
                    errField
                };
                this.getQuotationCmbox().setInError("gERRmandatoryField", params);
                errMsg.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField", params));
            }
            else
            {
                this.getQuotationCmbox().resetError();
            }
        }

        {
            // A reference made only of spaces counts as missing.
            if ((this.getDealReferenceTxt().getText() == null) || this.getDealReferenceTxt().getText().trim().equals(""))
            {
                final String errField = Internationalizer.getInstance().retrieveValue("INIdealReference");
                final String[] params =
                {
                    errField
                };
                this.getDealReferenceTxt().setInError("gERRmandatoryField", params);
                errMsg.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField", params));
            }
            else
            {
                this.getDealReferenceTxt().resetError();
            }
        }

        {
            // The date check has three outcomes in order: an empty field gives the mandatory
            // message, a badly formatted one gives the format message, and only a well-formed date
            // reaches the future-date check.
            if (this.getDateQuotedTxt().getTxtDate().checkIfNull())
            {
                final String errField = Internationalizer.getInstance().retrieveValue("INIdateQuoted");
                final String[] params =
                {
                    errField
                };

                this.getDateQuotedTxt().getTxtDate().setInError("gERRmandatoryField", params);
                errMsg.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField", params));
            }
            else if (this.getDateQuotedTxt().getTxtDate().validateDate() != null)
            {
                final String errField1 = Internationalizer.getInstance().retrieveValue("INIdateQuoted");
                // The field's own pattern is passed as the second message parameter, so the
                // message can show the expected format.
                final String errField2 = this.getDateQuotedTxt().getTxtDate().getPattern();
                final String[] params =
                {
                    errField1, errField2
                };
                errMsg.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRinvalidDateFormat", params));
            }
            else
            {
                /* Check date is not a future date, using the server time zone */
                Date currentDateOfServer = new Date();

                // The current moment is passed through minimizeTime with the Johannesburg zone,
                // and only a quoted date strictly after the result is treated as future.
                currentDateOfServer = DateUtilities.minimizeTime(currentDateOfServer,
                        DateUtilities.getTimeZone("Africa/Johannesburg"));

                Date dateQuoted = null;

                try
                {
                    // FROM_DATE is the date type requested from the calendar field;
                    // prepareCurrencyDetailsFEC reads the date with the same type.
                    dateQuoted = this.getDateQuotedTxt().getSelectedDate(SBDateFormattedField.DateType.FROM_DATE);

                }
                catch (TanzaniteBusinessException e)
                {
                    // The failure is only logged; no message is added to the list for it.
                    log.warning("TanzaniteBusinessException in EditableCurrencyDetailsFEC.validatePanel()" + e.getMessage());
                }

                if (currentDateOfServer.before(dateQuoted))
                {
                    final String fieldName = Internationalizer.getInstance().retrieveValue("INIdateQuoted");
                    final String[] placeHolders =
                    {
                        fieldName
                    };

                    errMsg.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRdateEnteredisFutureDate", placeHolders));
                }
                else
                {
                    this.getDateQuotedTxt().getTxtDate().resetError();
                }

            }
        }

        // The same list that was passed in is returned. Every check runs, so one call can append
        // up to four messages.
        return errMsg;
    }

    /**
     * This method prepares the currency details section.
     * 
     * @param debitTransaction The debit transaction for the service
     * @return TransactionCRUDTO The updated debit transaction
     */
    public TransactionCRUDTO prepareCurrencyDetailsFEC(final TransactionCRUDTO debitTransaction)
            throws TanzaniteBusinessException
    {
        // Marks the transaction's rate source with the server code looked up for "Pre booked
        // deal".
        debitTransaction.setRateSource(ServerConversionCodes.getCurrencyType("Pre booked deal"));
        // getValue returns the last committed value. validatePanel and calculateFECDebitAmount
        // commit the typed text through commitRateValue, so this step should run after one of
        // them.
        debitTransaction.setExchangeRate(this.getRateTxt().getValue().toString());
        debitTransaction.setQuotation((String) this.getQuotationCmbox().getSelectedItem());
        debitTransaction.setFxContract(this.getDealReferenceTxt().getText());
        // Reading the date can throw TanzaniteBusinessException, which this method passes on to
        // its caller.
        debitTransaction.setQuotationDate(this.getDateQuotedTxt().getSelectedDate(SBDateFormattedField.DateType.FROM_DATE));

        // Index 1, the destination/transfer pair, maps to Divisor; any other index, including 0
        // and -1, maps to Multiplier.
        if (getQuotationCmbox().getSelectedIndex() == 1)
        {
            debitTransaction.setQuotationMethod("Divisor");
        }
        else
        {
            debitTransaction.setQuotationMethod("Multiplier");
        }
        return debitTransaction;
    }

    /**
     * Method to return the calculation using the entered FEC rate
     * 
     * @param transferAmount
     *            - Transfer Amount to calculate
     * @return calculated amount using the FEC rate, or zero when no rate is entered
     */
    public BigDecimal calculateFECDebitAmount(final BigDecimal transferAmount)
    {
        // Committing first makes getValue reflect the text currently typed rather than an older
        // value.
        this.commitRateValue();
        Object rateValueObject = this.getRateTxt().getValue();
        BigDecimal rate = null;
        String quotationType = null;

        // A missing, empty or unparseable rate yields zero rather than an exception, so the amount
        // can be recalculated while the user is still typing.
        if (rateValueObject != null && !rateValueObject.toString().isEmpty() && this.getRateTxt().isEditValid())
        {
            rate = new BigDecimal(rateValueObject.toString());

            // Index 0 maps to Multiplier and any other index maps to Divisor; the rate and method
            // are then passed to Calculator with true as the last argument.
            final int quote = getQuotationCmbox().getSelectedIndex();
            if (quote == 0)
            {
                quotationType = "Multiplier";
            }
            else
            {
                quotationType = "Divisor";
            }
            return Calculator.calculateDebitAmount(transferAmount, rate, quotationType, true);
        }
        else
        {
            return new BigDecimal(0);
        }
    }

    /**
     * Commits the edited rate field value so that its current text is used as the value.
     */
    protected void commitRateValue()
    {
        try
        {
            // commitEdit throws ParseException for text it cannot parse; it is caught and logged,
            // and the previously committed value stays in place.
            this.getRateTxt().commitEdit();
        }
        catch (ParseException pe)
        {
            log.warning("java.text.ParseException thrown : " + pe);
        }

    }

    /**
     * Stores the current selected index of the quotation dropdown as the previous index
     */
    public void setPreviousQuotationIndex()
    {
        // Stores -1 when nothing is selected.
        previousQuotationIdx = getQuotationCmbox().getSelectedIndex();
    }

    /**
     * To get the previous index of the quotation dropdown
     */
    public int getPreviousQuotationIndex()
    {
        return previousQuotationIdx;
    }

    /**
     * 
     * This method initializes helpLbl
     * 
     * @return SBLabel
     */
    public SBLabel getHelpLbl()
    {
        // Each call builds a new label, reloads the icon and overwrites the field; initialize
        // calls it once to place the label in the grid.
        try
        {
            helpLbl = new SBLabel();

            // The icon is loaded through the thread's context class loader and scaled to 17 by 15
            // pixels.
            Image img =
                    ImageIO.read(Thread.currentThread().getContextClassLoader().getResource("icon/defaultWarningIcon.png"))
                            .getScaledInstance(17, 15, java.awt.Image.SCALE_SMOOTH);

            helpLbl.setIcon(new ImageIcon(img));
            helpLbl.setToolTipText("Clients who have already secured an exchange rate through an alternative channel will utilize this option to facilitate payment.");
        }
        catch (IOException e)
        {
            // When reading fails, the label is returned with no icon and no tooltip, since both
            // are set after the read.
            log.warning("IOException in EditableCurrencyDetailsFEC.getHelpLbl()" + e.getMessage());
        }

        return helpLbl;
    }

    public void resetFEC()
    {

        // Clears the values like reset does but leaves the quotation selection and error markings
        // as they are.
        this.getRateTxt().setText("");
        this.getDealReferenceTxt().setText("");
        this.getDateQuotedTxt().setSelectedDate(null);
    }

}
