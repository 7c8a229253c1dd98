/*
 * Holds a single domestic account number string and converts to and from Data through
 * TransferObjectUtil.
 */
package za.co.sb.payments.cashdeposit.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class AccountTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Kept as a String, so leading zeros survive; no format check is made on it.
	 */
	private String domesticAccountNumber;

	public String getDomesticAccountNumber() {
		return domesticAccountNumber;
	}

	public void setDomesticAccountNumber(String domesticAccountNumber) {
		this.domesticAccountNumber = domesticAccountNumber;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
