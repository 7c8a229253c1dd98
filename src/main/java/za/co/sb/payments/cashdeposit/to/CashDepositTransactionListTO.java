/*
 * Wraps a list of CashDepositTransactionTO as a ListTransferObject, where getList and
 * getCashDepositTransactionTO return the same field.
 */
package za.co.sb.payments.cashdeposit.to;

import java.util.ArrayList;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.ListTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class CashDepositTransactionListTO extends ListTransferObject<CashDepositTransactionTO> {

	private static final long serialVersionUID = 1L;

	private List<CashDepositTransactionTO> cashDepositTransactionTO;

	public List<CashDepositTransactionTO> getCashDepositTransactionTO() {
		return cashDepositTransactionTO;
	}

	public void setCashDepositTransactionTO(List<CashDepositTransactionTO> cashDepositTransactionTO) {
		this.cashDepositTransactionTO = cashDepositTransactionTO;
	}

	/**
	 * Returns the same list as getCashDepositTransactionTO, so changes through either one show in
	 * both.
	 */
	public List<CashDepositTransactionTO> getList() {
		return cashDepositTransactionTO;
	}

	/**
	 * Creates the list on first use, then appends subList in order: starting from null, adding 1
	 * then 2 items leaves 3. A null subList throws NullPointerException.
	 */
	public void incrementList(List<CashDepositTransactionTO> subList) {
		if (cashDepositTransactionTO == null) {
			cashDepositTransactionTO = new ArrayList<CashDepositTransactionTO>();
		}
		cashDepositTransactionTO.addAll(subList);
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
