/*
 * Describes one payment account with its identifiers, codes and names, all held as plain fields.
 * Every field except the numeric account ID is a String. No value is checked, parsed or normalised
 * here. Conversion to and from Data is delegated to TransferObjectUtil.
 */
package za.co.sb.payments.instructionservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class PaymentAccountTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * The identifier fields keep whatever text they receive, including spaces or lower case, so
	 * any comparison between accounts must apply its own normalisation.
	 */
	private String iban;

	private String sortCode;

	/**
	 * currencyCode and baseCurrencyCode are separate fields with no link between them in this
	 * class; setting one never changes the other.
	 */
	private String currencyCode;

	private String countryCode;

	private String bicCode;

	private String accountTypeCode;

	private String accountName;

	/**
	 * Boxed Long, so it is null until set instead of defaulting to 0 as a primitive would.
	 */
	private Long accountID;

	private String baseCurrencyCode;

	private String domesticAccountNumber;

	/**
	 * Held as a String, so leading zeros in the value are kept.
	 */
	private String serialNumber;

	public Long getAccountID() {
		return accountID;
	}

	public void setAccountID(Long accountID) {
		this.accountID = accountID;
	}

	public String getBaseCurrencyCode() {
		return baseCurrencyCode;
	}

	public void setBaseCurrencyCode(String baseCurrencyCode) {
		this.baseCurrencyCode = baseCurrencyCode;
	}

	public String getDomesticAccountNumber() {
		return domesticAccountNumber;
	}

	public void setDomesticAccountNumber(String domesticAccountNumber) {
		this.domesticAccountNumber = domesticAccountNumber;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getAccountTypeCode() {
		return accountTypeCode;
	}

	public void setAccountTypeCode(String accountTypeCode) {
		this.accountTypeCode = accountTypeCode;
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

	public String getSortCode() {
		return sortCode;
	}

	public void setSortCode(String sortCode) {
		this.sortCode = sortCode;
	}

	public String getIban() {
		return iban;
	}

	public void setIban(String iban) {
		this.iban = iban;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
