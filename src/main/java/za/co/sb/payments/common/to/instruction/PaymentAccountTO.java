/*
 * Describes one payment account as plain fields with getters and setters: identifiers, name, type,
 * routing codes, country and two currency codes. No field is validated or derived, so each value
 * is only what the setter last received, and each starts as null.
 */
package za.co.sb.payments.common.to.instruction;

import za.co.sb.core.to.TransferObject;

public class PaymentAccountTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Stored separately from currencyCode; nothing here keeps the two equal or compares them.
	 */
	private String baseCurrencyCode;

	/**
	 * A wrapper Long, so an account not yet given an ID reads null rather than 0.
	 */
	private Long accountID;

	/** The account's serial number, shown after the account number ("number/serial") when present. */
	private String serialNumber;

	private String accountName;

	private String accountTypeCode;

	private String bicCode;

	/**
	 * Held as a single String; PaymentPrintTransactionTO carries a separate BOPSynthesisDetailsTO,
	 * and nothing here converts between the two.
	 */
	private String bopSynthesis;

	private String countryCode;

	private String currencyCode;

	/**
	 * Kept apart from accountID and serialNumber; no formatting joins them here.
	 */
	private String domesticAccountNumber;

	private String sortCode;

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public Long getAccountID() {
		return accountID;
	}

	public void setAccountID(Long accountID) {
		this.accountID = accountID;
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

	public String getBopSynthesis() {
		return bopSynthesis;
	}

	public void setBopSynthesis(String bopSynthesis) {
		this.bopSynthesis = bopSynthesis;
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

	public String getBaseCurrencyCode() {
		return baseCurrencyCode;
	}

	public void setBaseCurrencyCode(String baseCurrencyCode) {
		this.baseCurrencyCode = baseCurrencyCode;
	}
}
