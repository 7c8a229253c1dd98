package za.co.sb.payments.client.cashdeposit.view;

/**
 * Update-bag popup subtype that inherits everything from UpdateBagCashDepositPopup.
 */
public class CVAUpdateBagCashDepositPopup extends UpdateBagCashDepositPopup {

	private static final long serialVersionUID = -4457635342457763415L;
	
}
