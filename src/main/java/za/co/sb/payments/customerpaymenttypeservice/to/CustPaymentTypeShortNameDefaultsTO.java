/*
 * Pairs one account key with a flag saying whether a default short name is allowed, and converts
 * to and from Data through TransferObjectUtil.
 */
package za.co.sb.payments.customerpaymenttypeservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class CustPaymentTypeShortNameDefaultsTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private Long accountKey;

	/**
	 * Defaults to false when never set, so an account with no explicit setting reads as not
	 * allowed.
	 */
	private boolean allowDefaultShortName;

	public Long getAccountKey() {
		return accountKey;
	}

	public void setAccountKey(Long accountKey) {
		this.accountKey = accountKey;
	}

	public boolean isAllowDefaultShortName() {
		return allowDefaultShortName;
	}

	public void setAllowDefaultShortName(boolean allowDefaultShortName) {
		this.allowDefaultShortName = allowDefaultShortName;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
