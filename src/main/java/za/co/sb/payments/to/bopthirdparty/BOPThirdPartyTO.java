/*
 * Carries one party's details as typed properties. It holds a Date birth date and a Long
 * identification type key, plus String fields for identity, tax, the contact person, physical and
 * postal addresses, action, authoriseStatus, displayName and entityCategory. Setters only assign,
 * with no validation or derived values, so displayName is never built from name and surname here.
 * Conversion to and from Data is handed to TransferObjectUtil with this instance.
 */
package za.co.sb.payments.to.bopthirdparty;

import java.util.Date;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

/**
 * Implements TransferObject directly; BOPThirdPartyPrintTO holds a text-only variant of most of
 * these properties.
 */
public class BOPThirdPartyTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * action and authoriseStatus are free text with no allowed values checked, and nothing in this
	 * class changes them in step with each other.
	 */
	private String action;

	private String authoriseStatus;

	/**
	 * java.util.Date is mutable and is stored and returned by reference, so a caller that changes
	 * the Date it passed in or got back also changes this object's birth date.
	 */
	private Date birthDate;

	private String contactEmailAddress;

	private String contactFaxNumber;

	private String contactMobileNumber;

	private String contactName;

	private String contactPhoneNumber;

	private String contactSurname;

	private String customsNumber;

	/**
	 * displayName is an independent field that setName and setSurname never update, so a caller
	 * that changes either must set it as well if the two are to match.
	 */
	private String displayName;

	/**
	 * entityCategory is free text; nothing here ties it to which of name, surname or gender are
	 * filled in.
	 */
	private String entityCategory;

	private String gender;

	private String identificationNumber;

	/**
	 * This is a boxed Long, so an unset key reads as null rather than zero. Compare values with
	 * equals, because == on two Long objects compares references outside the small cached range.
	 */
	private Long identificationTypeKey;

	private String name;

	private String passportCountry;

	/**
	 * Country properties end in Code here (physicalAddressCountryCode, postalAddressCountryCode),
	 * unlike physicalAddressCountry and postalAddressCountry in BOPThirdPartyPrintTO.
	 */
	private String physicalAddressCountryCode;

	private String physicalAddressCountrySubDivision;

	private String physicalAddressLine1;

	private String physicalAddressLine2;

	/**
	 * The physical block names its code PostalCode and its town TownName, while the postal block
	 * uses PostCode and City and adds State, so the two blocks share no property names.
	 */
	private String physicalAddressPostalCode;

	private String physicalAddressSuburb;

	private String physicalAddressTownName;

	private String postalAddressCity;

	private String postalAddressCountryCode;

	private String postalAddressLine1;

	private String postalAddressLine2;

	private String postalAddressPostCode;

	private String postalAddressState;

	private String postalAddressSuburb;

	private String submissionMechanism;

	private String surname;

	private String taxNumber;

	private String vatNumber;

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getAuthoriseStatus() {
		return authoriseStatus;
	}

	public void setAuthoriseStatus(String authoriseStatus) {
		this.authoriseStatus = authoriseStatus;
	}

	/**
	 * Returns the stored Date itself, not a copy; the result may be null.
	 */
	public Date getBirthDate() {
		return birthDate;
	}

	/**
	 * Keeps the given reference without copying it; passing null clears the birth date.
	 */
	public void setBirthDate(Date birthDate) {
		this.birthDate = birthDate;
	}

	public String getContactEmailAddress() {
		return contactEmailAddress;
	}

	public void setContactEmailAddress(String contactEmailAddress) {
		this.contactEmailAddress = contactEmailAddress;
	}

	public String getContactFaxNumber() {
		return contactFaxNumber;
	}

	public void setContactFaxNumber(String contactFaxNumber) {
		this.contactFaxNumber = contactFaxNumber;
	}

	public String getContactMobileNumber() {
		return contactMobileNumber;
	}

	public void setContactMobileNumber(String contactMobileNumber) {
		this.contactMobileNumber = contactMobileNumber;
	}

	public String getContactName() {
		return contactName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public String getContactPhoneNumber() {
		return contactPhoneNumber;
	}

	public void setContactPhoneNumber(String contactPhoneNumber) {
		this.contactPhoneNumber = contactPhoneNumber;
	}

	public String getContactSurname() {
		return contactSurname;
	}

	public void setContactSurname(String contactSurname) {
		this.contactSurname = contactSurname;
	}

	public String getCustomsNumber() {
		return customsNumber;
	}

	public void setCustomsNumber(String customsNumber) {
		this.customsNumber = customsNumber;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getEntityCategory() {
		return entityCategory;
	}

	public void setEntityCategory(String entityCategory) {
		this.entityCategory = entityCategory;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getIdentificationNumber() {
		return identificationNumber;
	}

	public void setIdentificationNumber(String identificationNumber) {
		this.identificationNumber = identificationNumber;
	}

	/**
	 * Returns null when no key was set, and unboxing that into a long throws NullPointerException.
	 */
	public Long getIdentificationTypeKey() {
		return identificationTypeKey;
	}

	public void setIdentificationTypeKey(Long identificationTypeKey) {
		this.identificationTypeKey = identificationTypeKey;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPassportCountry() {
		return passportCountry;
	}

	public void setPassportCountry(String passportCountry) {
		this.passportCountry = passportCountry;
	}

	public String getPhysicalAddressCountryCode() {
		return physicalAddressCountryCode;
	}

	public void setPhysicalAddressCountryCode(String physicalAddressCountryCode) {
		this.physicalAddressCountryCode = physicalAddressCountryCode;
	}

	public String getPhysicalAddressCountrySubDivision() {
		return physicalAddressCountrySubDivision;
	}

	public void setPhysicalAddressCountrySubDivision(String physicalAddressCountrySubDivision) {
		this.physicalAddressCountrySubDivision = physicalAddressCountrySubDivision;
	}

	public String getPhysicalAddressLine1() {
		return physicalAddressLine1;
	}

	public void setPhysicalAddressLine1(String physicalAddressLine1) {
		this.physicalAddressLine1 = physicalAddressLine1;
	}

	public String getPhysicalAddressLine2() {
		return physicalAddressLine2;
	}

	public void setPhysicalAddressLine2(String physicalAddressLine2) {
		this.physicalAddressLine2 = physicalAddressLine2;
	}

	public String getPhysicalAddressPostalCode() {
		return physicalAddressPostalCode;
	}

	public void setPhysicalAddressPostalCode(String physicalAddressPostalCode) {
		this.physicalAddressPostalCode = physicalAddressPostalCode;
	}

	public String getPhysicalAddressSuburb() {
		return physicalAddressSuburb;
	}

	public void setPhysicalAddressSuburb(String physicalAddressSuburb) {
		this.physicalAddressSuburb = physicalAddressSuburb;
	}

	public String getPhysicalAddressTownName() {
		return physicalAddressTownName;
	}

	public void setPhysicalAddressTownName(String physicalAddressTownName) {
		this.physicalAddressTownName = physicalAddressTownName;
	}

	public String getPostalAddressCity() {
		return postalAddressCity;
	}

	public void setPostalAddressCity(String postalAddressCity) {
		this.postalAddressCity = postalAddressCity;
	}

	public String getPostalAddressCountryCode() {
		return postalAddressCountryCode;
	}

	public void setPostalAddressCountryCode(String postalAddressCountryCode) {
		this.postalAddressCountryCode = postalAddressCountryCode;
	}

	public String getPostalAddressLine1() {
		return postalAddressLine1;
	}

	public void setPostalAddressLine1(String postalAddressLine1) {
		this.postalAddressLine1 = postalAddressLine1;
	}

	public String getPostalAddressLine2() {
		return postalAddressLine2;
	}

	public void setPostalAddressLine2(String postalAddressLine2) {
		this.postalAddressLine2 = postalAddressLine2;
	}

	public String getPostalAddressPostCode() {
		return postalAddressPostCode;
	}

	public void setPostalAddressPostCode(String postalAddressPostCode) {
		this.postalAddressPostCode = postalAddressPostCode;
	}

	public String getPostalAddressState() {
		return postalAddressState;
	}

	public void setPostalAddressState(String postalAddressState) {
		this.postalAddressState = postalAddressState;
	}

	public String getPostalAddressSuburb() {
		return postalAddressSuburb;
	}

	public void setPostalAddressSuburb(String postalAddressSuburb) {
		this.postalAddressSuburb = postalAddressSuburb;
	}

	public String getSubmissionMechanism() {
		return submissionMechanism;
	}

	public void setSubmissionMechanism(String submissionMechanism) {
		this.submissionMechanism = submissionMechanism;
	}

	public String getSurname() {
		return surname;
	}

	public void setSurname(String surname) {
		this.surname = surname;
	}

	public String getTaxNumber() {
		return taxNumber;
	}

	public void setTaxNumber(String taxNumber) {
		this.taxNumber = taxNumber;
	}

	public String getVatNumber() {
		return vatNumber;
	}

	public void setVatNumber(String vatNumber) {
		this.vatNumber = vatNumber;
	}

	/**
	 * Produces Data from this instance via TransferObjectUtil.beanAsData; this class does no
	 * conversion of its Date and Long fields itself.
	 */
	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	/**
	 * Returns whatever TransferObjectUtil.beanFromData yields for this instance and data, typed as
	 * TransferObject, so a caller that needs BOPThirdPartyTO must cast the result.
	 */
	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
