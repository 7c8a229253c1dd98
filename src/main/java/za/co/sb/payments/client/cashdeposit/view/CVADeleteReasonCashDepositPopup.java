package za.co.sb.payments.client.cashdeposit.view;

/**
 * Delete-reason popup subtype with no behaviour of its own.
 */
public class CVADeleteReasonCashDepositPopup extends DeleteReasonCashDepositPopup {

	private static final long serialVersionUID = 4034013343742482850L;

}
