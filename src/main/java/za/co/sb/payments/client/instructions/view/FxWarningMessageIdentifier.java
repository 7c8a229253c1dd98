/*
 * Maps an FX screen-action string to the message key used for a confirmation warning. The string
 * is expected to be a prefix (RFQ_ or FX_CAPTURED_) followed by an action (CANCEL, RESET, CHANGE
 * or REMOVE). It is compared, case-sensitively, with each enum constant's identifier, and the key
 * held by the matching constant is returned. An unmatched string yields null, and a null string
 * throws a NullPointerException from equals.
 */
package za.co.sb.payments.client.instructions.view;

/**
 * Maps screen actions to FX warning message keys.
 */
public class FxWarningMessageIdentifier {

    /**
     * Each constant's identifier is the action string it matches, and its constructor argument is
     * the message key returned for that action.
     */
    public static enum FX_WARNING_STATUSES {

        RFQ_CANCEL("PAY_WRNRequestForQouteCancelConfirmation"),
        RFQ_RESET("PAY_WRNRequestForQouteResetConfirmation"),
        RFQ_CHANGE("PAY_WRNRequestForQouteChangeConfirmation"),
        RFQ_REMOVE("PAY_WRNRequestForQouteRemoveConfirmation"),
        FX_CAPTURED_CANCEL("PAY_WRNFxCapturedCancelConfirmation"),
        FX_CAPTURED_RESET("PAY_WRNFxCapturedResetConfirmation"),
        FX_CAPTURED_CHANGE("PAY_WRNFxCapturedChangeConfirmation"),
        FX_CAPTURED_REMOVE("PAY_WRNFxCapturedRemoveConfirmation");

        /**
         * Holds the message key, so getName() returns the key while the enum's own name() returns
         * the identifier used for matching.
         */
        private final String name;

        private FX_WARNING_STATUSES(String name) {
            this.name = name;
        }

        public String getName() {
            return this.name;
        }
    }

    /*
     * choose the Confirmation message based on the screenaction
     */
    protected String warningMessageConverter(String screenAction) {
        //fX CAPTURED CONFIRMATION MESSAGES STARTS
        if (screenAction.equals(FX_WARNING_STATUSES.FX_CAPTURED_CANCEL.name())) {
            // For example, "FX_CAPTURED_" plus "CANCEL" gives "FX_CAPTURED_CANCEL", which equals
            // this constant's name() and returns "PAY_WRNFxCapturedCancelConfirmation".
            return FX_WARNING_STATUSES.FX_CAPTURED_CANCEL.getName();

        } else if (screenAction.equals(FX_WARNING_STATUSES.FX_CAPTURED_RESET.name())) {
            return FX_WARNING_STATUSES.FX_CAPTURED_RESET.getName();

        } else if (screenAction.equals(FX_WARNING_STATUSES.FX_CAPTURED_CHANGE.name())) {
            return FX_WARNING_STATUSES.FX_CAPTURED_CHANGE.getName();

        } else if (screenAction.equals(FX_WARNING_STATUSES.FX_CAPTURED_REMOVE.name())) {
            return FX_WARNING_STATUSES.FX_CAPTURED_REMOVE.getName();

        } //fX CAPTURED CONFIRMATION MESSAGES ENDS
        //Request For Quote Message Starts
        else if (screenAction.equals(FX_WARNING_STATUSES.RFQ_CANCEL.name())) {
            return FX_WARNING_STATUSES.RFQ_CANCEL.getName();

        } else if (screenAction.equals(FX_WARNING_STATUSES.RFQ_RESET.name())) {
            return FX_WARNING_STATUSES.RFQ_RESET.getName();

        } else if (screenAction.equals(FX_WARNING_STATUSES.RFQ_CHANGE.name())) {
            return FX_WARNING_STATUSES.RFQ_CHANGE.getName();

        } else if (screenAction.equals(FX_WARNING_STATUSES.RFQ_REMOVE.name())) {
            return FX_WARNING_STATUSES.RFQ_REMOVE.getName();
        }
        //End of RFQ Warning msg
        return null;
    }
}
