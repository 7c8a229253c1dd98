/*
 * Describes one account inside a credit limit account group: its name, number and owner, bank
 * name, BIC, country and currency codes, plus a status and an authorisation status. The class
 * stores the values as given and performs no checks. CreditLimitAccountGroupCRUDTO holds a list of
 * these as its account details.
 */
package za.co.sb.payments.creditlimitservice.cva.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class CreditLimitAccountDetailTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String accountName;

	private String accountNumber;

	private String accountOwner;

	/**
	 * Two separate status fields are kept. Nothing here ties authoriseStatus to status, so
	 * updating one leaves the other as it was.
	 */
	private String authoriseStatus;

	private String bankName;

	/**
	 * Stored without format or length checks, as are the country and currency codes.
	 */
	private String bic;

	private String countryCode;

	private String currencyCode;

	private String status;

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public String getAccountOwner() {
		return accountOwner;
	}

	public void setAccountOwner(String accountOwner) {
		this.accountOwner = accountOwner;
	}

	public String getAuthoriseStatus() {
		return authoriseStatus;
	}

	public void setAuthoriseStatus(String authoriseStatus) {
		this.authoriseStatus = authoriseStatus;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getBic() {
		return bic;
	}

	public void setBic(String bic) {
		this.bic = bic;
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

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Delegates to TransferObjectUtil, so the Data form follows whatever that utility builds from
	 * this bean.
	 */
	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
