/*
 * Bag-details popup subtype that adds nothing to BagDetailsCashDepositPopup.
 */
package za.co.sb.payments.client.cashdeposit.view;

public class CVABagDetailsCashDepositPopup extends BagDetailsCashDepositPopup {

	private static final long serialVersionUID = 8811404927922332878L;
			
}
