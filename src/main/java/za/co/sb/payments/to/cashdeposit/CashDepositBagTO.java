/*
 * Wraps one String, cashDepositBagId, and hands conversion to and from Data to TransferObjectUtil
 * with this instance.
 */
package za.co.sb.payments.to.cashdeposit;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class CashDepositBagTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String cashDepositBagId;

	public String getCashDepositBagId() {
		return cashDepositBagId;
	}

	/**
	 * Stores the value as given, with no format or length check; null or empty values are
	 * accepted.
	 */
	public void setCashDepositBagId(String cashDepositBagId) {
		this.cashDepositBagId = cashDepositBagId;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
