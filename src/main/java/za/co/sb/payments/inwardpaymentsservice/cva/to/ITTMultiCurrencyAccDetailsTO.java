/*
 * Holds one account number and its currency as free strings, forming a single entry of
 * ITTMultiCurrencyAccDetailsListTO. Data conversion is handed to TransferObjectUtil.
 */
package za.co.sb.payments.inwardpaymentsservice.cva.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class ITTMultiCurrencyAccDetailsTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String accountNumber;

	/**
	 * No format is checked, so any string, including null, is stored as given.
	 */
	private String currency;

	public String getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
