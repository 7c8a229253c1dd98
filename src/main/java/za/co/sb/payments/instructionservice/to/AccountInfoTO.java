/*
 * Holds the string identifiers of one account in both local and international forms, with no
 * format or consistency checks between them; AFCAccountBalanceTO embeds it, and Data conversion
 * goes through TransferObjectUtil.
 */
package za.co.sb.payments.instructionservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class AccountInfoTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String accountBIC;

	private String accountCurrency;

	private String accountNumber;

	private String countryCode;

	/**
	 * Kept apart from accountNumber; nothing here keeps the two in step, so setting one leaves the
	 * other unchanged.
	 */
	private String internationalAccountNumber;

	private String sortCode;

	public String getAccountBIC() {
		return accountBIC;
	}

	public void setAccountBIC(String accountBIC) {
		this.accountBIC = accountBIC;
	}

	public String getAccountCurrency() {
		return accountCurrency;
	}

	public void setAccountCurrency(String accountCurrency) {
		this.accountCurrency = accountCurrency;
	}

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

	public String getInternationalAccountNumber() {
		return internationalAccountNumber;
	}

	public void setInternationalAccountNumber(String internationalAccountNumber) {
		this.internationalAccountNumber = internationalAccountNumber;
	}

	public String getSortCode() {
		return sortCode;
	}

	public void setSortCode(String sortCode) {
		this.sortCode = sortCode;
	}

	/**
	 * Hands this bean to the shared utility, as each class shown here does, so the conversion
	 * rules live in one place.
	 */
	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
