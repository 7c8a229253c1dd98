/*
 * Describes one account for an ITT subscription: its key, number, currency, bic and sort code,
 * plus a flag for whether a subscription is required. Every field is a plain value with a getter
 * and setter, and TransferObjectUtil converts the object to and from Data.
 */
package za.co.sb.payments.inwardpaymenttypeservice.cva.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class ITTSubscriptionTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String accountCurrency;

	/**
	 * Held as a Long, so an account without a key stays null rather than 0.
	 */
	private Long accountKey;

	private String accountNumber;

	private String bic;

	private String sortCode;

	/**
	 * A primitive, so it starts false and cannot be left unset; a caller that needs it true must
	 * set it explicitly.
	 */
	private boolean subscriptionRequired;

	public String getAccountCurrency() {
		return accountCurrency;
	}

	public void setAccountCurrency(String accountCurrency) {
		this.accountCurrency = accountCurrency;
	}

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

	public String getBic() {
		return bic;
	}

	public void setBic(String bic) {
		this.bic = bic;
	}

	public String getSortCode() {
		return sortCode;
	}

	public void setSortCode(String sortCode) {
		this.sortCode = sortCode;
	}

	public boolean getSubscriptionRequired() {
		return subscriptionRequired;
	}

	public void setSubscriptionRequired(boolean subscriptionRequired) {
		this.subscriptionRequired = subscriptionRequired;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
