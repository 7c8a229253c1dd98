/*
 * Pairs an account key with a reconciliation option string, and converts to and from Data through
 * TransferObjectUtil.
 */
package za.co.sb.payments.customerpaymenttypeservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class AccountReconciliationTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * accountKey is a Long that stays null until set. The option string is stored as given, with
	 * no check against a set of allowed values.
	 */
	private Long accountKey;

	private String reconciliationOption;

	public Long getAccountKey() {
		return accountKey;
	}

	public void setAccountKey(Long accountKey) {
		this.accountKey = accountKey;
	}

	public String getReconciliationOption() {
		return reconciliationOption;
	}

	public void setReconciliationOption(String reconciliationOption) {
		this.reconciliationOption = reconciliationOption;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
