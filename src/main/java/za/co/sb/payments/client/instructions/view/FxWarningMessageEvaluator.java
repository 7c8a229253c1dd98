package za.co.sb.payments.client.instructions.view;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import javax.swing.JOptionPane;

import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.payments.common.utils.PaymentConstants;
import za.co.sb.payments.instructionservice.to.InstructionCRUDTO;
import za.co.sb.payments.instructionservice.to.TransactionCRUDTO;
import za.co.sb.payments.to.fx.FxProcessorTO;

/**
 * contains class for showing right warning message based on the incoming data
 * and determine rfq payment or not etc
 */
public class FxWarningMessageEvaluator {

    /**
     * Picks which FX warning to show (request-for-quote or already-captured FX) and builds the
     * dialog message for it.
     */
    protected FxWarningMessageIdentifier fxWarningMessageIdentifier = new FxWarningMessageIdentifier();
    protected String warningMessage = null;
    public static final String RFQ_HEADER = "RFQ_";
    public static final String FX_CAPTURED_HEADER = "FX_CAPTURED_";

    /*
     * finds out which kind of FX quote - "Rate Request based" ="true" - "In deal ticket" ="false"
     */
    public SBMessage evaluateFXWarningMessgaeType(Map<String, FxProcessorTO> identifyRFQRateRequestType, String gmContactDetails, String screenAction) {

        //checking the quote request is rate request based quote or In deal ticket(already captured fx quote)
        if (identifyRFQRateRequestType(identifyRFQRateRequestType)) {
            // The RFQ wording carries the GM contact details as a parameter; the captured wording
            // has no parameters.
            return warningMessageEvaluator(true, gmContactDetails, screenAction);
        } else {
            return warningMessageEvaluator(false, gmContactDetails, screenAction);
        }
    }

    /*
     * Checks the map for a Request for Quote rate request type and returns true if one exists
     */
    protected boolean identifyRFQRateRequestType(Map<String, FxProcessorTO> fxResponseHolder) {
        //for Instructionlevel fx returns whether it is a valid RFQ transaction
        //otherwise returns true if any Transactionlevel fx is a valid RFQ transaction
        if (identifyInstructionOrTransactionBasedFX(fxResponseHolder)) {
            //check for InstructionLevelFX
            return validateInstructionLevelPayment(fxResponseHolder);

        } else {//if Transactionlevel Fxbased
            //check for TransactionlevelFX
            return validateTransactionLevelRFQPayment(fxResponseHolder);
        }

    }

    /**
     * The key "InstructionLevelFX" marks instruction-level FX. A null or empty map returns false
     * and takes the transaction-level path.
     */
    protected boolean identifyInstructionOrTransactionBasedFX(Map<String, FxProcessorTO> fxResponseHolder) {
        return ((fxResponseHolder != null && !fxResponseHolder.isEmpty()) && fxResponseHolder.containsKey("InstructionLevelFX")) ? true : false;
    }
    
    public boolean validateFxBasedInstruction(Map<String, FxProcessorTO> fxResponseHolder) {
        // A null map counts as FX-based; only an empty map returns false.
        return ((fxResponseHolder != null && fxResponseHolder.isEmpty()) ? false : true);
    }

    protected boolean validateInstructionLevelPayment(Map<String, FxProcessorTO> fxResponseHolder) {
        // The "InstructionLevelFX" entry must be non-null here, because the caller only checks
        // that the key exists.
        return fxResponseHolder.get("InstructionLevelFX").isValidRFQTransaction();
    }

    protected boolean validateTransactionLevelRFQPayment(Map<String, FxProcessorTO> fxResponseHolder) {

        // One RFQ transaction is enough. An empty map returns false, so the captured-FX wording is
        // used.
        if (fxResponseHolder == null) {
            return false;
        }
        for (Map.Entry<String, FxProcessorTO> entry : fxResponseHolder.entrySet()) {
            if ((entry.getValue()).isValidRFQTransaction()) {
                return true;
            }
        }
        return false;
    }

    /*
     * the right message should be choose based fx warningstates and the different Fx Warning message shoudl be shown based on that message and any cancel/reset\
     * the options true= rfq message false= fx captured or other message
     *
     *
     * the message will be retrieved based on the key passed and parameters for RFQ type(if any)
     */
    public SBMessage warningMessageEvaluator(boolean rfqtransaction, String gmContactDetails, String screenAction) {

        if (rfqtransaction) {
            // The key is the header plus the action. For example, "RFQ_" + "CHANGE" gives
            // "RFQ_CHANGE", which maps to the RFQ change confirmation. An unknown action yields a
            // null key.
            warningMessage = fxWarningMessageIdentifier.warningMessageConverter(RFQ_HEADER + screenAction);
            // A null contact number becomes "", so the parameter array never holds null.
            return new SBMessage(SBMessage.WARNING_MESSAGE, warningMessage, new String[]{getGMConactNumber(gmContactDetails)});
        } else {
            warningMessage = fxWarningMessageIdentifier.warningMessageConverter(FX_CAPTURED_HEADER + screenAction);
            return new SBMessage(SBMessage.WARNING_MESSAGE, warningMessage);
        }
    }

    public boolean warningRateRequestTypeChange(String previousRateRequestType, String gmContactDetails, InstructionCRUDTO originalInstruction) {
        boolean isRFQTransaction = false;
        String[] options = new String[]{"INIproceed", "INIcancel"};
        // Only this exact, case-sensitive value selects the RFQ wording; anything else, null
        // included, gets the captured-FX wording.
        if ("Request for quote".equals(previousRateRequestType)) {
            isRFQTransaction = true;
        }
        SBMessage message = warningMessageEvaluator(isRFQTransaction, gmContactDetails, "CHANGE");
        int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(message, "INIwarning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
        if (returnValue == 0) {
            // Old rates are cleared only when the user proceeds; on cancel the instruction is left
            // untouched.
            resetCurrencyDetails(originalInstruction);
            return true;
        }
        return false;
    }

    //clears the old rate information on the original instruction's debit and credit transactions
    public void resetCurrencyDetails(InstructionCRUDTO originalInstruction) {
        TransactionCRUDTO debitTransactionCRUDTO;

        if (originalInstruction != null) {
            // Only the first debit transaction is cleared, so the debit list must be non-empty.
            // Every credit transaction is cleared below.
            debitTransactionCRUDTO = originalInstruction.getDebitTransactions().get(0);
            debitTransactionCRUDTO.setExchangeRateInformation(null);
            debitTransactionCRUDTO.setTransactionExchangeRateList(null);

            List<TransactionCRUDTO> creditTransactionCRUDTO = originalInstruction.getCreditTransactions();

            Iterator<TransactionCRUDTO> iterate = creditTransactionCRUDTO.iterator();
            while (iterate.hasNext()) {
                TransactionCRUDTO transactionCRUDTO = iterate.next();
                transactionCRUDTO.setTransactionExchangeRateList(null);
                transactionCRUDTO.setExchangeRateInformation(null);
            }
        }
    }

    /*
     * get the GMContactNumber 
     */
    public String getGMConactNumber(String number) {
        if (number != null) {
            return number;
        } else {
            return "";
        }
    }

    /*
     * asks the user to confirm the FX capture after the amount changed
     */
    public int getConfirmFXMsgOnAmtChange(String gmContactDetails) {
        String[] params = new String[]{
            gmContactDetails
        };
        SBMessage message;
        message = new SBMessage(SBMessage.WARNING_MESSAGE, "PAY_WRNFxCapture", params);
        // Returns the raw option index; the caller decides what proceed or cancel means.
        return SBI18NDisplayDialog.showI18NOptionsDialog(message, "PAY_WRNconfirmFXTradeBooking", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, PaymentConstants.getProceedCancelOptions());
    }

    /*
     * To Check if Transfer Currency RRT is Selected or not currency details panel
     */
    public boolean isRateRequestTypeSelected(EditableCurrencyDetails editableCurrencyDetails) {
        // Both null and an empty-string selection count as not selected.
        return ((editableCurrencyDetails.getCurrencyDetailsRealTime().getRateRequestType().getSelectedItem() != null)
                && !("".equalsIgnoreCase(editableCurrencyDetails.getCurrencyDetailsRealTime().getRateRequestType().getSelectedItem().toString())));
    }

    /*
     * checks if transfer amount is changed during save process in callback in instruction dealing panel
     */
    public boolean isTransferAmtChanged(BigDecimal previousTransferAmount, BigDecimal currentTransferAmount) {
        //if both the null return false
        if (previousTransferAmount == null && currentTransferAmount == null) {
            // A missing previous amount is never reported as a change, even when there is now an
            // amount.
            return false;
            //if previous amount is null and currentamount is not null return false
        } else if (previousTransferAmount == null && currentTransferAmount != null) {
            return false;
            //if previous amount is not null and currentamount  is null return true
        } else if (previousTransferAmount != null && currentTransferAmount == null) {
            return true;
        } else {
            // compareTo ignores scale, so 10.0 and 10.00 count as unchanged.
            if (currentTransferAmount.compareTo(previousTransferAmount) != 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * method to check whether Pre booked deal is selected as rate request type.
     *
     * @param currencyDetailsPnl
     */
    public boolean isPrebookedDealSelectedAsRRT(EditableCurrencyDetails currencyDetailsPnl) {
        // Case-insensitive match on the selected item's text; no selection returns false.
        return ((currencyDetailsPnl.getCurrencyDetailsRealTime().getRateRequestType().getSelectedItem() != null)
                && "Pre booked deal".equalsIgnoreCase(currencyDetailsPnl.getCurrencyDetailsRealTime().getRateRequestType().getSelectedItem().toString()));
    }
}
