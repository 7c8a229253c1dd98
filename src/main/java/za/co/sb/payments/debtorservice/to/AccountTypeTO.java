/*
 * Holds one account type: its code, its description and the key of an account capability group,
 * with conversion to and from the framework's Data form.
 */
package za.co.sb.payments.debtorservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class AccountTypeTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * A Long rather than a long, so it stays null until set instead of defaulting to zero.
	 */
	private Long accountCapabilityGroupKey;

	private String accountTypeCode;

	private String accountTypeDescription;

	public Long getAccountCapabilityGroupKey() {
		return accountCapabilityGroupKey;
	}

	public void setAccountCapabilityGroupKey(Long accountCapabilityGroupKey) {
		this.accountCapabilityGroupKey = accountCapabilityGroupKey;
	}

	public String getAccountTypeCode() {
		return accountTypeCode;
	}

	public void setAccountTypeCode(String accountTypeCode) {
		this.accountTypeCode = accountTypeCode;
	}

	public String getAccountTypeDescription() {
		return accountTypeDescription;
	}

	public void setAccountTypeDescription(String accountTypeDescription) {
		this.accountTypeDescription = accountTypeDescription;
	}

	/**
	 * Hands this instance to TransferObjectUtil for conversion.
	 */
	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
