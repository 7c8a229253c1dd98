/*
 * Carries one account's key, number, BIC/SWIFT code and currency, and converts to and from Data
 * through TransferObjectUtil.
 */
package za.co.sb.payments.customerlimitservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class AccountInfoTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * accountKey is a Long, so it stays null until set rather than defaulting to zero.
	 */
	private Long accountKey;

	private String accountNumber;

	/**
	 * Unlike the other fields, this one starts with upper-case letters, and its accessors are
	 * getBICSwift and setBICSwift.
	 */
	private String BICSwift;

	private String currency;

	public Long getAccountKey() {
		return accountKey;
	}

	public void setAccountKey(Long accountKey) {
		this.accountKey = accountKey;
	}

	public String getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public String getBICSwift() {
		return BICSwift;
	}

	public void setBICSwift(String BICSwift) {
		this.BICSwift = BICSwift;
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
