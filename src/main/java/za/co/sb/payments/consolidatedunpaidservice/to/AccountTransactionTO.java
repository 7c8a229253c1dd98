/*
 * Holds an account name and code as a transfer object, converting itself to and from Data by
 * passing itself to TransferObjectUtil.
 */
package za.co.sb.payments.consolidatedunpaidservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class AccountTransactionTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String accountName;

	private String accountCode;

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getAccountCode() {
		return accountCode;
	}

	public void setAccountCode(String accountCode) {
		this.accountCode = accountCode;
	}

	/**
	 * Returns whatever TransferObjectUtil.beanAsData builds from this instance; the class does no
	 * conversion of its own.
	 */
	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
