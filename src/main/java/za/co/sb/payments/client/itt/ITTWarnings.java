/*
 * Holds string keys for ITT warnings: FX warnings on stop payment and value date change, the
 * general warning text, declaration confirmation, a past value date at authorisation and returning
 * funds to sender.
 */
package za.co.sb.payments.client.itt;

public class ITTWarnings {
	/**
	 * Only the constants are used; no instances are made.
	 */
	private ITTWarnings() {
	}

	public static final String PAY_WRN_ITT_FX_WARNING_ON_STOP_PAYMENT = "PAY_WRNittFxWarningOnStopPayment";
	public static final String PAY_WRN_ITT_FX_WARNING_ON_VALUE_DATE_CHANGE = "PAY_WRNittFxWarningOnValueDateChange";
	public static final String PAY_INI_WARNING = "PAY_INIwarning";
	public static final String PAY_WRN_CONFIRMATION_DECLARATION = "PAY_WRNconfirmationDeclaration";
	public static final String PAY_WRN_VALUE_DATE_PAST_IN_AUTHORISE = "PAY_WRNvalueDatePastInAuthorise";
	public static final String PAY_WRN_ITT_RETURN_FUNDS_TO_SENDER = "PAY_WRNreturnFundsToSender";
}
