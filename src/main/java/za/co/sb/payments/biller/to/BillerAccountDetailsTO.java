/*
 * Holds the details of one biller account: its key, number, name, country, currency, BIC and
 * posting method. It also holds a second set of bank details whose names end in Bill, and converts
 * to and from Data through TransferObjectUtil. Every field is a plain nullable value, and no code
 * here fills one field from another.
 */
package za.co.sb.payments.biller.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class BillerAccountDetailsTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * accountCountry and accountCountryBill are separate fields, as are bic and bicBill; setting
	 * one never changes its partner, so callers must set each they need.
	 */
	private String accountCountry;

	private String accountCountryBill;

	/**
	 * Nullable Long; an unset key reads as null and fails if unboxed to long.
	 */
	private Long accountKey;

	private String accountName;

	private String accountNumber;

	private String addressLine1Bill;

	private String addressLine2Bill;

	private String bankNameBill;

	private String bic;

	private String bicBill;

	private String branchNameBill;

	private String cityBill;

	/**
	 * Currency kept as text; no code or length check applies here.
	 */
	private String currency;

	/**
	 * Free text; the allowed values are not fixed by this class.
	 */
	private String postingMethod;

	/**
	 * Kept as text, so leading zeros in a sort code are preserved.
	 */
	private String sortCodeBill;

	public String getAccountCountry() {
		return accountCountry;
	}

	public void setAccountCountry(String accountCountry) {
		this.accountCountry = accountCountry;
	}

	public String getAccountCountryBill() {
		return accountCountryBill;
	}

	public void setAccountCountryBill(String accountCountryBill) {
		this.accountCountryBill = accountCountryBill;
	}

	public Long getAccountKey() {
		return accountKey;
	}

	public void setAccountKey(Long accountKey) {
		this.accountKey = accountKey;
	}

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

	public String getAddressLine1Bill() {
		return addressLine1Bill;
	}

	public void setAddressLine1Bill(String addressLine1Bill) {
		this.addressLine1Bill = addressLine1Bill;
	}

	public String getAddressLine2Bill() {
		return addressLine2Bill;
	}

	public void setAddressLine2Bill(String addressLine2Bill) {
		this.addressLine2Bill = addressLine2Bill;
	}

	public String getBankNameBill() {
		return bankNameBill;
	}

	public void setBankNameBill(String bankNameBill) {
		this.bankNameBill = bankNameBill;
	}

	public String getBic() {
		return bic;
	}

	public void setBic(String bic) {
		this.bic = bic;
	}

	public String getBicBill() {
		return bicBill;
	}

	public void setBicBill(String bicBill) {
		this.bicBill = bicBill;
	}

	public String getBranchNameBill() {
		return branchNameBill;
	}

	public void setBranchNameBill(String branchNameBill) {
		this.branchNameBill = branchNameBill;
	}

	public String getCityBill() {
		return cityBill;
	}

	public void setCityBill(String cityBill) {
		this.cityBill = cityBill;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getPostingMethod() {
		return postingMethod;
	}

	public void setPostingMethod(String postingMethod) {
		this.postingMethod = postingMethod;
	}

	public String getSortCodeBill() {
		return sortCodeBill;
	}

	public void setSortCodeBill(String sortCodeBill) {
		this.sortCodeBill = sortCodeBill;
	}

	/**
	 * Returns the Data that TransferObjectUtil.beanAsData builds from this object.
	 */
	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	/**
	 * Returns the result of TransferObjectUtil.beanFromData for this object and the given Data,
	 * typed only as TransferObject.
	 */
	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
