/*
 * Describes one account held under an agreement, with its naming, type, currency, domestic and
 * SWIFT identifiers, country, and the numeric keys linking it to an agreement account and an
 * entity. It is a plain bean whose Data conversion is delegated to TransferObjectUtil.
 */
package za.co.sb.payments.instructionservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class AccountTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String accountName;

	private String accountType;

	/**
	 * Boxed Long like entityKey, so a missing key stays null; unboxing it into a long without a
	 * check throws NullPointerException.
	 */
	private Long agreementAccountKey;

	private String countryNameFirst;

	private String currency;

	/**
	 * Held beside domesticBranchIdentifier and swiftBicCode as separate strings; nothing here
	 * derives one from another or checks that they agree.
	 */
	private String domesticAccountNumber;

	private String domesticBranchIdentifier;

	private Long entityKey;

	private String swiftBicCode;

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getAccountType() {
		return accountType;
	}

	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}

	public Long getAgreementAccountKey() {
		return agreementAccountKey;
	}

	public void setAgreementAccountKey(Long agreementAccountKey) {
		this.agreementAccountKey = agreementAccountKey;
	}

	public String getCountryNameFirst() {
		return countryNameFirst;
	}

	public void setCountryNameFirst(String countryNameFirst) {
		this.countryNameFirst = countryNameFirst;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getDomesticAccountNumber() {
		return domesticAccountNumber;
	}

	public void setDomesticAccountNumber(String domesticAccountNumber) {
		this.domesticAccountNumber = domesticAccountNumber;
	}

	public String getDomesticBranchIdentifier() {
		return domesticBranchIdentifier;
	}

	public void setDomesticBranchIdentifier(String domesticBranchIdentifier) {
		this.domesticBranchIdentifier = domesticBranchIdentifier;
	}

	public Long getEntityKey() {
		return entityKey;
	}

	public void setEntityKey(Long entityKey) {
		this.entityKey = entityKey;
	}

	public String getSwiftBicCode() {
		return swiftBicCode;
	}

	public void setSwiftBicCode(String swiftBicCode) {
		this.swiftBicCode = swiftBicCode;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	/**
	 * Passes this instance and the incoming Data to the utility and returns whatever that utility
	 * gives back, so callers should use the returned object.
	 */
	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
