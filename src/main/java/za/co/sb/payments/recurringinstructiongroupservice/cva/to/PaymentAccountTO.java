/*
 * Describes one payment account by its ID and type code, plus a nested ShortNameListTO. Like the
 * other transfer objects here, it converts to and from Data through TransferObjectUtil.
 */
package za.co.sb.payments.recurringinstructiongroupservice.cva.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class PaymentAccountTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String accountID;

	private String accountTypeCode;

	/**
	 * Stored by reference, so the getter returns the same ShortNameListTO that was set, and
	 * changes to its list show through this account.
	 */
	private ShortNameListTO shortNameList;

	public String getAccountID() {
		return accountID;
	}

	public void setAccountID(String accountID) {
		this.accountID = accountID;
	}

	public String getAccountTypeCode() {
		return accountTypeCode;
	}

	public void setAccountTypeCode(String accountTypeCode) {
		this.accountTypeCode = accountTypeCode;
	}

	public ShortNameListTO getShortNameList() {
		return shortNameList;
	}

	public void setShortNameList(ShortNameListTO shortNameList) {
		this.shortNameList = shortNameList;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
