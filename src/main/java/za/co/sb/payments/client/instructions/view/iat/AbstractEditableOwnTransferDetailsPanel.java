/*
 * Holds the instruction-level fields of an own-transfer edit screen (id, status, transfer type and
 * value date) as lazily created label/value pairs, and moves data between them and the instruction
 * transfer objects. populateInstructionLevelDetail fills the fields from an InstructionCRUDTO,
 * validatePanel checks the value date against the current date and a day threshold, and
 * prepareInstruction writes the chosen date back. The value date is read and written as epoch
 * milliseconds, so populating and preparing use the same form. The panel adds none of its
 * components to itself, so each one exists only once its getter has been called.
 */
package za.co.sb.payments.client.instructions.view.iat;

import java.awt.Dimension;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import za.co.sb.core.client.components.calendar.SBCalendarTextField;
import za.co.sb.core.client.components.calendar.SBDateFormattedField;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.coreexceptions.TanzaniteBusinessException;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.timezone.DateConverter2;
import za.co.sb.core.client.utils.timezone.DateUtilities;
import za.co.sb.core.client.utils.timezone.SBTimeZones;
import za.co.sb.payments.instructionservice.to.InstructionCRUDTO;
import za.co.sb.payments.instructionservice.to.TransactionCRUDTO;

public class AbstractEditableOwnTransferDetailsPanel extends SBPanel {

    private SBI18NLabel ownTransferIdLbl = null;
    private SBLabel ownTransferIdTxt = null;

    private SBI18NLabel statusLbl = null;
    private SBLabel statusTxt = null;
    private SBI18NLabel ownTransferTypeLbl = null;
    private SBLabel ownTransferTypeTxt = null;

    private SBI18NLabel valueDateLbl = null;
    private SBCalendarTextField valueDateTxt = null;

    /**
     * This method initializes ownTransferIdLbl
     *
     * @return za.co.sb.core.client.components.label.SBI18NLabel
     */
    public SBI18NLabel getOwnTransferIdLbl() {
        if (ownTransferIdLbl == null) {
            ownTransferIdLbl = new SBI18NLabel("PAY_INIinstructionId");
        }
        return ownTransferIdLbl;
    }

    /**
     * This method initializes ownTransferIdTxt
     *
     * @return za.co.sb.core.client.components.label.SBLabel
     */
    public SBLabel getOwnTransferIdTxt() {
        if (ownTransferIdTxt == null) {
            ownTransferIdTxt = new SBLabel();
            // The same 200x22 value is set as size, minimum, maximum and preferred size, so a
            // layout manager has no room to stretch or shrink the label; the type and status
            // values are pinned the same way.
            Dimension dimensions = new Dimension(200, 22);
            ownTransferIdTxt.setSize(dimensions);
            ownTransferIdTxt.setMinimumSize(dimensions);
            ownTransferIdTxt.setMaximumSize(dimensions);
            ownTransferIdTxt.setPreferredSize(dimensions);
        }
        return ownTransferIdTxt;
    }

    /**
     * This method initializes ownTransferTypeLbl
     *
     * @return za.co.sb.core.client.components.label.SBI18NLabel
     */
    public SBI18NLabel getOwnTransferTypeLbl() {
        if (ownTransferTypeLbl == null) {
            ownTransferTypeLbl = new SBI18NLabel("INIownTransferType");
        }
        return ownTransferTypeLbl;
    }

    /**
     * This method initializes ownTransferTypeTxt
     *
     * @return za.co.sb.core.client.components.label.SBLabel
     */
    public SBLabel getOwnTransferTypeTxt() {
        if (ownTransferTypeTxt == null) {
            ownTransferTypeTxt = new SBLabel();
            Dimension dimensions = new Dimension(200, 22);
            ownTransferTypeTxt.setSize(dimensions);
            ownTransferTypeTxt.setMinimumSize(dimensions);
            ownTransferTypeTxt.setMaximumSize(dimensions);
            ownTransferTypeTxt.setPreferredSize(dimensions);
        }
        return ownTransferTypeTxt;
    }

    /**
     * This method initializes statusLbl
     *
     * @return za.co.sb.core.client.components.label.SBI18NLabel
     */
    public SBI18NLabel getStatusLbl() {
        if (statusLbl == null) {
            statusLbl = new SBI18NLabel("INIstatus");
        }
        return statusLbl;
    }

    /**
     * This method initializes statusTxt
     *
     * @return za.co.sb.core.client.components.label.SBLabel
     */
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

    public void initializeComponentsForCreate() {
        // Only the id and status pairs are hidden, while type and value date stay visible. Nothing
        // in this class makes them visible again, so they stay hidden until some caller does.
        getOwnTransferIdLbl().setVisible(false);
        getOwnTransferIdTxt().setVisible(false);
        getStatusLbl().setVisible(false);
        getStatusTxt().setVisible(false);
    }

    /**
     * This method initializes valueDateLbl
     *
     * @return za.co.sb.core.client.components.label.SBI18NLabel
     */
    public SBI18NLabel getValueDateLbl() {
        if (valueDateLbl == null) {
            valueDateLbl = new SBI18NLabel("INIvalueDate");
        }
        return valueDateLbl;
    }

    /**
     * This method initializes valueDateTxt
     *
     * @return za.co.sb.core.client.components.calendar.SBCalendarTextField
     */
    public SBCalendarTextField getValueDateTxt() {
        if (valueDateTxt == null) {
            // The field starts on the current instant in the server time zone, which is also what
            // reset restores; it is pinned like the labels but at a narrower 100x22.
            valueDateTxt = new SBCalendarTextField(new Date(), SBTimeZones.SERVER);
            Dimension dimensions = new Dimension(100, 22);
            valueDateTxt.setSize(dimensions);
            valueDateTxt.setMinimumSize(dimensions);
            valueDateTxt.setMaximumSize(dimensions);
            valueDateTxt.setPreferredSize(dimensions);
        }
        return valueDateTxt;
    }

    public void setOwnTransferTypeName(String name) {
        getOwnTransferTypeTxt().setText(name);
    }

    public void populateInstructionLevelDetail(InstructionCRUDTO instructionCRUDTO) {

        // The id and status are set only when present, so a null value leaves whatever text an
        // earlier call put there.
        if (instructionCRUDTO.getInstructionId() != null) {
            getOwnTransferIdTxt().setText(instructionCRUDTO.getInstructionId().toString());
        }
        if (instructionCRUDTO.getStatusDesc() != null) {
            // The status description is trimmed before it is looked up in the cvainstructionstatus
            // group.
            getStatusTxt().setText(Internationalizer.getInstance().retreiveStatus("cvainstructionstatus", instructionCRUDTO.getStatusDesc().trim()));
        }

        // Type and value date are set unconditionally; getExecutionDate must be non-null because
        // longValue is called on it, and it is read as epoch milliseconds, the form
        // prepareInstruction writes.
        getOwnTransferTypeTxt().setText(instructionCRUDTO.getCustomerPaymentProfileName());
        getValueDateTxt().setSelectedDate(new Date(instructionCRUDTO.getExecutionDate().longValue()));
    }

    public void reset() {
        // The error is cleared first and the date then reset, leaving the field on the current
        // instant with no error marker.
        resetError();
        getValueDateTxt().setSelectedDate(new Date());
    }

    public void resetError() {
        getValueDateTxt().getTxtDate().resetError();
    }

    public ArrayList<SBMessage> validatePanel(ArrayList<SBMessage> errorMessages, int thresholdDays) throws TanzaniteBusinessException {
        // Checks run in order and stop at the first failure: empty, bad format, before the current
        // date, then beyond the threshold. Only the empty case marks the field itself in error;
        // later failures only add a message, and only a fully valid date clears the field's error.
        if (getValueDateTxt().getTxtDate().checkIfNull()) {
            String[] params = {Internationalizer.getInstance().retrieveValue("INIvalueDate")};
            getValueDateTxt().getTxtDate().setInError("gERRmandatoryField", params);
            errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField", params));
        } else {
            if (getValueDateTxt().getTxtDate().validateDate() != null) {
                String[] params = {Internationalizer.getInstance().retrieveValue("INIvalueDate"), getValueDateTxt().getTxtDate().getPattern()};
                errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRinvalidDateFormat", params));
            } else {
                // The value date is compared with the current date after minimizeTime in the
                // server zone; only a strictly earlier value date is a past date, because after is
                // strict.
                Date valueDate = getValueDateTxt().getSelectedDate(SBDateFormattedField.DateType.FROM_DATE);
                Date currentDate = DateUtilities.minimizeTime(new Date(), DateConverter2.getTimeZone(SBTimeZones.SERVER));
                if (currentDate.after(valueDate)) {
                    String[] params = {Internationalizer.getInstance().retrieveValue("PAY_INIvalue")};
                    errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRdateEnteredisPastDate", params));
                } else {
                    // The upper limit is the current date passed through maximizeTime and shifted
                    // forward by thresholdDays days. With thresholdDays 0 the limit is that
                    // maximised date itself; with 5 it is five days later. A value date strictly
                    // after the limit is rejected, with the threshold as the message parameter.
                    Date allowedFutureDateForPayments = DateUtilities.shiftDate(DateUtilities.maximizeTime(currentDate, DateConverter2.getTimeZone(SBTimeZones.SERVER)), Calendar.DAY_OF_MONTH, thresholdDays);
                    if (allowedFutureDateForPayments.before(valueDate)) {
                        String[] params = {Integer.toString(thresholdDays)};
                        errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRfutureDateToleranceDaysExceeded", params));
                    } else {
                        getValueDateTxt().getTxtDate().resetError();
                    }
                }
            }
        }
        // The caller's list is appended to and returned as the same object, so one list can gather
        // messages from several calls.
        return errorMessages;
    }


    public InstructionCRUDTO prepareInstruction(InstructionCRUDTO instructionCRUDTO) throws ParseException, TanzaniteBusinessException {
        // The selected date is stored as epoch milliseconds through Date.getTime; it is not
        // checked here, since validatePanel holds the date rules.
        instructionCRUDTO.setExecutionDate(getValueDateTxt().getSelectedDate(SBDateFormattedField.DateType.FROM_DATE).getTime());
        return instructionCRUDTO;
    }

    public TransactionCRUDTO prepareDebitTransaction(TransactionCRUDTO debitTransaction) {
        // Both codes are fixed values, OUR for charges paid by and D for transaction type, set on
        // the passed object, which is changed in place and returned.
        debitTransaction.setChargesPaidBy("OUR");
        debitTransaction.setTransactionType("D");
        return debitTransaction;
    }


    public String getOwnTransferTypeName() {
        // Returns whatever setOwnTransferTypeName or populateInstructionLevelDetail last put in
        // the type label.
        return getOwnTransferTypeTxt().getText();
    }
}
