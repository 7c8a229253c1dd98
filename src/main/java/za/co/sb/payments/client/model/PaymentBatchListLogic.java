package za.co.sb.payments.client.model;

import za.co.sb.payments.client.view.BatchInstructionListView;

/**
 * Supplies payment message keys to AbstractBatchListLogic. Each method returns one fixed key:
 * authorise prompt and success, decline title and success, the future-dated warning, and the AFC
 * confirmation, timeout and single-batch warnings. The view and model go unchanged to the base
 * class.
 */
public class PaymentBatchListLogic extends AbstractBatchListLogic {

    public PaymentBatchListLogic(BatchInstructionListView view, 
    		BatchInstructionListModel model) {
        super(view, model);
    }

    /**
     * Of the keys here, only this one carries the PAY_ prefix; the success keys of
     * OwnTransferBatchListLogic also have it.
     */
    public String getAuthProceedMessage() {
        return "PAY_WRNproceedAuthorisePaymentBatches";
    }

    public String getSuccessAuthorisationMessage() {
        return "MSGmultiplePaymentAuthorisationSuccessful";
    }

    public String getDeclinePopupTitle() {
        return "INIdeclinePaymentReason";
    }

    public String getSuccessDeclineMessage() {
        return "MSGmultiplePaymentDeclineSuccessful";
    }

    public String getMultipleFutureDatedWarningMessage() {
        return "WRNmultiplePaymentBatchFutureDated";
    }

    public String getMultipleAFCConfirmationWarningMessage() {
        return "WRNauthoriseMultiplePaymentBatchAFCConfirmationRequest";
    }

    public String getMultipleAFCTimeoutConfirmationWarningMessage() {
        return "WRNAuthoriseMultiplePaymentBatchTimeoutConfirmationRequest";
    }

    public String getMultipleAFCTimeoutAndInsufficientWarningMessage() {
        return "WRNAuthoriseMultiplePaymentBatchTimeoutAFCConfirmationRequest";
    }

    public String getBatchAFCWarningMessage() {
        return "WRNsinglePaymentBatchAFC";
    }
}
