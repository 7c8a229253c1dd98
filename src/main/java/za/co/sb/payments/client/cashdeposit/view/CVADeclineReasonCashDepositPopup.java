package za.co.sb.payments.client.cashdeposit.view;

/**
 * Decline-reason popup subtype with no behaviour of its own.
 */
public class CVADeclineReasonCashDepositPopup extends DeclineReasonCashDepositPopup {

	private static final long serialVersionUID = 498285240827757422L;

}
