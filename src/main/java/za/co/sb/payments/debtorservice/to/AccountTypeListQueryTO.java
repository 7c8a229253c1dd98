/*
 * Carries the keys for an account type lookup: account number, country, currency, sort code and
 * BIC, as plain strings that no setter checks or trims.
 */
package za.co.sb.payments.debtorservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.ListQueryTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class AccountTypeListQueryTO extends ListQueryTransferObject {

	private static final long serialVersionUID = 1L;

	private String accountNumber;

	private String countryCode;

	private String currencyCode;

	private String sortCode;

	private String swiftBICCode;

	public String getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public String getSortCode() {
		return sortCode;
	}

	public void setSortCode(String sortCode) {
		this.sortCode = sortCode;
	}

	public String getSwiftBICCode() {
		return swiftBICCode;
	}

	public void setSwiftBICCode(String swiftBICCode) {
		this.swiftBICCode = swiftBICCode;
	}

	/**
	 * Converts this query to the framework's Data form by passing itself to TransferObjectUtil.
	 */
	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	/**
	 * Builds an object from the given Data through TransferObjectUtil, handing it this instance;
	 * callers should use the returned value.
	 */
	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
