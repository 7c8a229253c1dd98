package za.co.sb.payments.client.model;

import za.co.sb.payments.client.view.BatchInstructionListView;

/**
 * Supplies own-transfer message keys to AbstractBatchListLogic. Each method returns one fixed key:
 * authorise prompt and success, decline title and success, the future-dated warning, and the AFC
 * confirmation, timeout and single-batch warnings. The view and model go unchanged to the base
 * class.
 */
public class OwnTransferBatchListLogic extends AbstractBatchListLogic {

    public OwnTransferBatchListLogic(BatchInstructionListView view,
    		BatchInstructionListModel model) {
        super(view, model);
    }

    public String getAuthProceedMessage() {
        return "PAY_WRNproceedAuthoriseOwnTransferBatches";
    }

    /**
     * Unlike in PaymentBatchListLogic, the success keys here carry the PAY_ prefix; each string is
     * returned exactly as written.
     */
    public String getSuccessAuthorisationMessage() {
        return "PAY_MSGmultipleOwnTransferAuthorisationSuccessful";
    }

    public String getDeclinePopupTitle() {
        return "INIdeclineOwnTransferReason";
    }

    public String getSuccessDeclineMessage() {
        return "PAY_MSGmultipleOwnTransferDeclineSuccessful";
    }

    public String getMultipleFutureDatedWarningMessage() {
        return "WRNmultipleOwnTransferBatchFutureDated";
    }

    public String getMultipleAFCConfirmationWarningMessage() {
        return "WRNmultipleOwnTransferBatchAFCConfirmationRequest";
    }

    public String getMultipleAFCTimeoutConfirmationWarningMessage() {
        return "WRNAuthoriseMultipleOTBatchTimeoutConfirmationRequest";
    }

    public String getMultipleAFCTimeoutAndInsufficientWarningMessage() {
        return "WRNAuthoriseMultipleOTBatchTimeoutAFCConfirmationRequest";
    }

    public String getBatchAFCWarningMessage() {
        return "WRNSingleTransferBatchAFC";
    }
}
