package za.co.sb.payments.client.cashdeposit.view;

/**
 * Update-deposit screen subtype that inherits everything from UpdateCashDeposit.
 */
public class CVAUpdateCashDeposit extends UpdateCashDeposit {

	private static final long serialVersionUID = -6519412872563906131L;

}
