/*
 * Wraps a single account type code as a transfer object, with Data conversion left to
 * TransferObjectUtil.
 */
package za.co.sb.payments.recurringinstructiongroupservice.cva.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class AccountTypeTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Held as text, so no code list is enforced here, and the setter accepts any string, including
	 * null.
	 */
	private String accountTypeCode;

	public String getAccountTypeCode() {
		return accountTypeCode;
	}

	public void setAccountTypeCode(String accountTypeCode) {
		this.accountTypeCode = accountTypeCode;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
