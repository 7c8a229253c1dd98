package za.co.sb.payments.client.cashdeposit.view;

/**
 * Create-deposit popup subtype that adds nothing to CreateCashDepositPopup.
 */
public class CVACreateCashDepositPopup extends CreateCashDepositPopup {

	private static final long serialVersionUID = 1L;

}
