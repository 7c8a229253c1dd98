/*
 * Describes one payment account as a bean: identifiers, name, bank and country codes, currency,
 * domestic number and sort code. Values are stored as given and converted to and from Data through
 * TransferObjectUtil.
 */
package za.co.sb.payments.inwardpaymentsservice.cva.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class PaymentAccountTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * A boxed Long, so an account with no capability group reads null.
	 */
	private Long accountCapabilityGroupKey;

	/**
	 * A primitive long, so an unset id reads 0. A missing account therefore cannot be told apart
	 * from an id of 0.
	 */
	private long accountID;

	private String accountName;

	/**
	 * The bank, country and currency codes are unchecked Strings, and no format or length is
	 * enforced here.
	 */
	private String bicCode;

	private String countryCode;

	private String currencyCode;

	private String domesticAccountNumber;

	private String sortCode;

	public Long getAccountCapabilityGroupKey() {
		return accountCapabilityGroupKey;
	}

	public void setAccountCapabilityGroupKey(Long accountCapabilityGroupKey) {
		this.accountCapabilityGroupKey = accountCapabilityGroupKey;
	}

	public long getAccountID() {
		return accountID;
	}

	public void setAccountID(long accountID) {
		this.accountID = accountID;
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getBicCode() {
		return bicCode;
	}

	public void setBicCode(String bicCode) {
		this.bicCode = bicCode;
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

	public String getDomesticAccountNumber() {
		return domesticAccountNumber;
	}

	public void setDomesticAccountNumber(String domesticAccountNumber) {
		this.domesticAccountNumber = domesticAccountNumber;
	}

	public String getSortCode() {
		return sortCode;
	}

	public void setSortCode(String sortCode) {
		this.sortCode = sortCode;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
