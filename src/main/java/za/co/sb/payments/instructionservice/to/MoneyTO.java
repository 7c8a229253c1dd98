/*
 * Carries a monetary amount together with the name of its currency, and turns itself into a Data
 * form and back through TransferObjectUtil.
 */
package za.co.sb.payments.instructionservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class MoneyTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Held as a String, not a number, so any parsing or rounding happens wherever the value is
	 * read; null is the default.
	 */
	private String amount;

	private String currencyName;

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getCurrencyName() {
		return currencyName;
	}

	public void setCurrencyName(String currencyName) {
		this.currencyName = currencyName;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
