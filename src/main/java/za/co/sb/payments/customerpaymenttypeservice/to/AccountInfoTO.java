/*
 * Describes one account with its key, number, name, type, sort code, BIC, country code and display
 * name, currency code, reconciliation option and an attribute value. Every field is a plain
 * property with no validation or cross-field rule. TransferObjectUtil converts the object to and
 * from Data.
 */
package za.co.sb.payments.customerpaymenttypeservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class AccountInfoTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * accountKey is the only field that is not a String; it is a Long that stays null until set.
	 */
	private Long accountKey;

	/**
	 * The bic property here and the BICSwift property of the customerlimitservice AccountInfoTO
	 * have different names, so copying between the two types needs an explicit mapping.
	 */
	private String bic;

	private String countryCode;

	private String countryDisplayName;

	private String currencyCode;

	/**
	 * reconciliationOption matches the field in AccountReconciliationTO in name and type, so a
	 * value can move between the two with a plain get and set.
	 */
	private String reconciliationOption;

	private String accountNumber;

	private String accountName;

	private String attributeValue;

	private String accountType;

	private String sortCode;

	public Long getAccountKey() {
		return accountKey;
	}

	public void setAccountKey(Long accountKey) {
		this.accountKey = accountKey;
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

	public String getCountryDisplayName() {
		return countryDisplayName;
	}

	public void setCountryDisplayName(String countryDisplayName) {
		this.countryDisplayName = countryDisplayName;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public String getReconciliationOption() {
		return reconciliationOption;
	}

	public void setReconciliationOption(String reconciliationOption) {
		this.reconciliationOption = reconciliationOption;
	}

	public String getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getAttributeValue() {
		return attributeValue;
	}

	public void setAttributeValue(String attributeValue) {
		this.attributeValue = attributeValue;
	}

	public String getAccountType() {
		return accountType;
	}

	public void setAccountType(String accountType) {
		this.accountType = accountType;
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
