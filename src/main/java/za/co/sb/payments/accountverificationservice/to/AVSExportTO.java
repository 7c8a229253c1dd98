/*
 * Describes one exported verification row as a flat bean. It holds an account's details beside the
 * per-field match and accept results. Every field is a String, including the flags, so an unset
 * value reads as null and the stored text is returned exactly as given. The Data conversions defer
 * to TransferObjectUtil.
 */
package za.co.sb.payments.accountverificationservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class AVSExportTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Accept, found and match results are Strings rather than booleans, so they can hold any text
	 * or null. Code testing them must compare strings rather than rely on a true/false type.
	 */
	private String acceptCredit;

	private String acceptDebit;

	private String accountFound;

	private String accountNumber;

	/**
	 * Several names differ from the similar fields in AVSRequestResponseTO: isAccount3MonthOld
	 * against this field, initial against initials, and isSortCodeMatching against sortCodeMatch.
	 * A copy that pairs properties by name would therefore not join them.
	 */
	private String accountOpenMoreThanThreeMonths;

	private String accountStatus;

	private String accountType;

	private String accountTypeMatch;

	/**
	 * A String here, while AVSBatchDetailTO and AVSQueryTO hold batchID as a Long. Moving between
	 * them needs an explicit conversion, and a null Long has no string form.
	 */
	private String batchID;

	private String contactNumber;

	private String email;

	/**
	 * Each compared value sits beside a separate ...Match field, as here with
	 * idCompanyRegistrationNumberMatch. Setting one field of such a pair does not touch the other.
	 */
	private String idCompanyRegistrationNumber;

	private String idCompanyRegistrationNumberMatch;

	private String initials;

	private String initialsMatch;

	/**
	 * Unlike the ...Match fields, this and isEmailMatching use the same names as in
	 * AVSRequestResponseTO.
	 */
	private String isContactNumberMatching;

	private String isEmailMatching;

	private String sortCode;

	private String sortCodeMatch;

	private String surCompanyName;

	private String surCompanyNameMatch;

	/**
	 * One overall status string for the row, kept apart from the individual match fields. Nothing
	 * here derives it from them.
	 */
	private String verificationStatus;

	public String getAcceptCredit() {
		return acceptCredit;
	}

	public void setAcceptCredit(String acceptCredit) {
		this.acceptCredit = acceptCredit;
	}

	public String getAcceptDebit() {
		return acceptDebit;
	}

	public void setAcceptDebit(String acceptDebit) {
		this.acceptDebit = acceptDebit;
	}

	public String getAccountFound() {
		return accountFound;
	}

	public void setAccountFound(String accountFound) {
		this.accountFound = accountFound;
	}

	public String getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public String getAccountOpenMoreThanThreeMonths() {
		return accountOpenMoreThanThreeMonths;
	}

	public void setAccountOpenMoreThanThreeMonths(String accountOpenMoreThanThreeMonths) {
		this.accountOpenMoreThanThreeMonths = accountOpenMoreThanThreeMonths;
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

	public String getAccountTypeMatch() {
		return accountTypeMatch;
	}

	public void setAccountTypeMatch(String accountTypeMatch) {
		this.accountTypeMatch = accountTypeMatch;
	}

	public String getBatchID() {
		return batchID;
	}

	public void setBatchID(String batchID) {
		this.batchID = batchID;
	}

	public String getContactNumber() {
		return contactNumber;
	}

	public void setContactNumber(String contactNumber) {
		this.contactNumber = contactNumber;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getIdCompanyRegistrationNumber() {
		return idCompanyRegistrationNumber;
	}

	public void setIdCompanyRegistrationNumber(String idCompanyRegistrationNumber) {
		this.idCompanyRegistrationNumber = idCompanyRegistrationNumber;
	}

	public String getIdCompanyRegistrationNumberMatch() {
		return idCompanyRegistrationNumberMatch;
	}

	public void setIdCompanyRegistrationNumberMatch(String idCompanyRegistrationNumberMatch) {
		this.idCompanyRegistrationNumberMatch = idCompanyRegistrationNumberMatch;
	}

	public String getInitials() {
		return initials;
	}

	public void setInitials(String initials) {
		this.initials = initials;
	}

	public String getInitialsMatch() {
		return initialsMatch;
	}

	public void setInitialsMatch(String initialsMatch) {
		this.initialsMatch = initialsMatch;
	}

	public String getIsContactNumberMatching() {
		return isContactNumberMatching;
	}

	public void setIsContactNumberMatching(String isContactNumberMatching) {
		this.isContactNumberMatching = isContactNumberMatching;
	}

	public String getIsEmailMatching() {
		return isEmailMatching;
	}

	public void setIsEmailMatching(String isEmailMatching) {
		this.isEmailMatching = isEmailMatching;
	}

	public String getSortCode() {
		return sortCode;
	}

	public void setSortCode(String sortCode) {
		this.sortCode = sortCode;
	}

	public String getSortCodeMatch() {
		return sortCodeMatch;
	}

	public void setSortCodeMatch(String sortCodeMatch) {
		this.sortCodeMatch = sortCodeMatch;
	}

	public String getSurCompanyName() {
		return surCompanyName;
	}

	public void setSurCompanyName(String surCompanyName) {
		this.surCompanyName = surCompanyName;
	}

	public String getSurCompanyNameMatch() {
		return surCompanyNameMatch;
	}

	public void setSurCompanyNameMatch(String surCompanyNameMatch) {
		this.surCompanyNameMatch = surCompanyNameMatch;
	}

	public String getVerificationStatus() {
		return verificationStatus;
	}

	public void setVerificationStatus(String verificationStatus) {
		this.verificationStatus = verificationStatus;
	}

	/**
	 * Both methods pass this bean to TransferObjectUtil, which does the conversion of every field.
	 */
	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
