/*
 * Create-deposit screen that keeps the last created bag in its own field and also hands it to the
 * superclass setter.
 */
package za.co.sb.payments.client.cashdeposit.view;

import za.co.sb.payments.cashdeposit.to.CashDepositBagTO;

public class CVACreateCashDeposit extends CreateCashDeposit {

	private static final long serialVersionUID = -3614189457966619652L;

	private CashDepositBagTO bagCreatedTO;

	@Override
	public CashDepositBagTO getBagCreatedTO() {
		return bagCreatedTO;
	}

	@Override
	public void setBagCreatedTO(CashDepositBagTO bagCreatedTO) {
		this.bagCreatedTO = bagCreatedTO;
		super.setBagCreatedTO(bagCreatedTO);
	}	
	
}
