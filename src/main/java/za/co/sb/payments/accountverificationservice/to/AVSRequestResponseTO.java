/*
 * Holds one account's verification request and its response as a flat bean. It keeps the submitted
 * account and holder details, is-prefixed result strings, a numeric record identifier, a request
 * status and a modification time. Batches carry lists of these through
 * AVSBatchDetailTO.requestlistTO. The Data conversions defer to TransferObjectUtil.
 */
package za.co.sb.payments.accountverificationservice.to;

import java.sql.Timestamp;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class AVSRequestResponseTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String accountNumber;

	private String accountStatus;

	private String accountType;

	/**
	 * Named in capitals, with getBIC and setBIC as accessors. JavaBeans introspection keeps a name
	 * whose first two letters are capitals as it is, so the property is BIC, not bIC. Any lookup
	 * by property name must use that spelling.
	 */
	private String BIC;

	private String companyRegisterNumber;

	private String contactNumber;

	private String countryCode;

	private String email;

	private String initial;

	/**
	 * Every is-prefixed result is a String, not a boolean, so it can be null or any text. Its
	 * accessors are getIs.../setIs..., not a boolean isX form.
	 */
	private String isAccount3MonthOld;

	private String isAccountFound;

	private String isAccountMatching;

	private String isCompanyNameMatching;

	private String isContactNumberMatching;

	private String isCreditAccepted;

	private String isDebitAccepted;

	private String isEmailMatching;

	private String isInitialMatching;

	private String isRegNOMatching;

	private String isSortCodeMatching;

	/**
	 * The only numeric field here, a nullable Long. AVSQueryTO carries the same identifier as a
	 * String.
	 */
	private Long requestResponseID;

	/**
	 * A status string for the request, stored beside but apart from the individual is... result
	 * fields.
	 */
	private String requestStatus;

	private String sortCode;

	private String surname;

	/**
	 * A java.sql.Timestamp, like whenModified in AVSBatchDetailTO.
	 */
	private Timestamp whenModified;

	public String getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public String getAccountStatus() {
		return accountStatus;
	}

	public void setAccountStatus(String accountStatus) {
		this.accountStatus = accountStatus;
	}

	public String getAccountType() {
		return accountType;
	}

	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}

	public String getBIC() {
		return BIC;
	}

	public void setBIC(String BIC) {
		this.BIC = BIC;
	}

	public String getCompanyRegisterNumber() {
		return companyRegisterNumber;
	}

	public void setCompanyRegisterNumber(String companyRegisterNumber) {
		this.companyRegisterNumber = companyRegisterNumber;
	}

	public String getContactNumber() {
		return contactNumber;
	}

	public void setContactNumber(String contactNumber) {
		this.contactNumber = contactNumber;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getInitial() {
		return initial;
	}

	public void setInitial(String initial) {
		this.initial = initial;
	}

	public String getIsAccount3MonthOld() {
		return isAccount3MonthOld;
	}

	public void setIsAccount3MonthOld(String isAccount3MonthOld) {
		this.isAccount3MonthOld = isAccount3MonthOld;
	}

	public String getIsAccountFound() {
		return isAccountFound;
	}

	public void setIsAccountFound(String isAccountFound) {
		this.isAccountFound = isAccountFound;
	}

	public String getIsAccountMatching() {
		return isAccountMatching;
	}

	public void setIsAccountMatching(String isAccountMatching) {
		this.isAccountMatching = isAccountMatching;
	}

	public String getIsCompanyNameMatching() {
		return isCompanyNameMatching;
	}

	public void setIsCompanyNameMatching(String isCompanyNameMatching) {
		this.isCompanyNameMatching = isCompanyNameMatching;
	}

	public String getIsContactNumberMatching() {
		return isContactNumberMatching;
	}

	public void setIsContactNumberMatching(String isContactNumberMatching) {
		this.isContactNumberMatching = isContactNumberMatching;
	}

	public String getIsCreditAccepted() {
		return isCreditAccepted;
	}

	public void setIsCreditAccepted(String isCreditAccepted) {
		this.isCreditAccepted = isCreditAccepted;
	}

	public String getIsDebitAccepted() {
		return isDebitAccepted;
	}

	public void setIsDebitAccepted(String isDebitAccepted) {
		this.isDebitAccepted = isDebitAccepted;
	}

	public String getIsEmailMatching() {
		return isEmailMatching;
	}

	public void setIsEmailMatching(String isEmailMatching) {
		this.isEmailMatching = isEmailMatching;
	}

	public String getIsInitialMatching() {
		return isInitialMatching;
	}

	public void setIsInitialMatching(String isInitialMatching) {
		this.isInitialMatching = isInitialMatching;
	}

	public String getIsRegNOMatching() {
		return isRegNOMatching;
	}

	public void setIsRegNOMatching(String isRegNOMatching) {
		this.isRegNOMatching = isRegNOMatching;
	}

	public String getIsSortCodeMatching() {
		return isSortCodeMatching;
	}

	public void setIsSortCodeMatching(String isSortCodeMatching) {
		this.isSortCodeMatching = isSortCodeMatching;
	}

	public Long getRequestResponseID() {
		return requestResponseID;
	}

	public void setRequestResponseID(Long requestResponseID) {
		this.requestResponseID = requestResponseID;
	}

	public String getRequestStatus() {
		return requestStatus;
	}

	public void setRequestStatus(String requestStatus) {
		this.requestStatus = requestStatus;
	}

	public String getSortCode() {
		return sortCode;
	}

	public void setSortCode(String sortCode) {
		this.sortCode = sortCode;
	}

	public String getSurname() {
		return surname;
	}

	public void setSurname(String surname) {
		this.surname = surname;
	}

	public Timestamp getWhenModified() {
		return whenModified;
	}

	public void setWhenModified(Timestamp whenModified) {
		this.whenModified = whenModified;
	}

	/**
	 * Conversion of every field, BIC included, is left to TransferObjectUtil with this object.
	 */
	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
