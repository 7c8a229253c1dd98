/*
 * Add-bag popup that keeps its own bag list next to the inherited one. setBagTOList stores the
 * list here and passes the same reference to the superclass.
 */
package za.co.sb.payments.client.cashdeposit.view;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.payments.cashdeposit.to.CashDepositBagTO;

public class CVAAddBagCashDepositPopup extends AddBagCashDepositPopup {

	private static final long serialVersionUID = 5140759794995123037L;
	
	private List<CashDepositBagTO> bagTOList = new ArrayList<CashDepositBagTO>();
	
	public List<CashDepositBagTO> getBagTOList() {
		return bagTOList;
	}
	
	public void setBagTOList(List<CashDepositBagTO> bagTOList) {
		this.bagTOList = bagTOList;
		super.setBagTOList(bagTOList);
	}
}
