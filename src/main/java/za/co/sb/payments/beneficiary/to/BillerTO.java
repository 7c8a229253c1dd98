/*
 * Describes one biller: its identity and status, the account and bank details tied to it, and a
 * few text flags, with conversion to and from Data through TransferObjectUtil. Every property is a
 * plain field with a getter and setter. None is checked, defaulted or derived from another, so a
 * caller may leave any of them null.
 */
package za.co.sb.payments.beneficiary.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class BillerTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * A flag stored as text rather than boolean; nothing here limits which strings it may hold.
	 */
	private String allowDirectAccountPaymentFlag;

	private String billerAccNumber;

	private String billerBankAddressLine1;

	private String billerBankAddressLine2;

	private String billerBankBic;

	private String billerBankCity;

	private String billerBankCountry;

	private String billerBankName;

	private String billerBranchName;

	/**
	 * Kept as text, so leading zeros survive.
	 */
	private String billerBranchSortCode;

	private String billerChannelsAvailable;

	private String billerCountryCode;

	/**
	 * A nullable Long; unboxing it to long when unset throws NullPointerException.
	 * CounterPartyDetailTO holds its billerId as a String, so moving a value between the two needs
	 * conversion.
	 */
	private Long billerId;

	private String billerName;

	private String billerStatus;

	private String billerSuspenseAccount;

	/**
	 * Typed CharSequence, not String, so callers must not assume String methods or String equals;
	 * compare through toString() or contentEquals.
	 */
	private CharSequence billIndicator;

	private String cdiNumber;

	/**
	 * Entity key as a nullable Long, unlike the String entityKey in CounterPartyDetailTO.
	 */
	private Long entityKey;

	/**
	 * Text flag; its getter is named getIsMigrated, so tools that derive property names from
	 * accessors see a property called isMigrated.
	 */
	private String isMigrated;

	public String getAllowDirectAccountPaymentFlag() {
		return allowDirectAccountPaymentFlag;
	}

	public void setAllowDirectAccountPaymentFlag(String allowDirectAccountPaymentFlag) {
		this.allowDirectAccountPaymentFlag = allowDirectAccountPaymentFlag;
	}

	public String getBillerAccNumber() {
		return billerAccNumber;
	}

	public void setBillerAccNumber(String billerAccNumber) {
		this.billerAccNumber = billerAccNumber;
	}

	public String getBillerBankAddressLine1() {
		return billerBankAddressLine1;
	}

	public void setBillerBankAddressLine1(String billerBankAddressLine1) {
		this.billerBankAddressLine1 = billerBankAddressLine1;
	}

	public String getBillerBankAddressLine2() {
		return billerBankAddressLine2;
	}

	public void setBillerBankAddressLine2(String billerBankAddressLine2) {
		this.billerBankAddressLine2 = billerBankAddressLine2;
	}

	public String getBillerBankBic() {
		return billerBankBic;
	}

	public void setBillerBankBic(String billerBankBic) {
		this.billerBankBic = billerBankBic;
	}

	public String getBillerBankCity() {
		return billerBankCity;
	}

	public void setBillerBankCity(String billerBankCity) {
		this.billerBankCity = billerBankCity;
	}

	public String getBillerBankCountry() {
		return billerBankCountry;
	}

	public void setBillerBankCountry(String billerBankCountry) {
		this.billerBankCountry = billerBankCountry;
	}

	public String getBillerBankName() {
		return billerBankName;
	}

	public void setBillerBankName(String billerBankName) {
		this.billerBankName = billerBankName;
	}

	public String getBillerBranchName() {
		return billerBranchName;
	}

	public void setBillerBranchName(String billerBranchName) {
		this.billerBranchName = billerBranchName;
	}

	public String getBillerBranchSortCode() {
		return billerBranchSortCode;
	}

	public void setBillerBranchSortCode(String billerBranchSortCode) {
		this.billerBranchSortCode = billerBranchSortCode;
	}

	public String getBillerChannelsAvailable() {
		return billerChannelsAvailable;
	}

	public void setBillerChannelsAvailable(String billerChannelsAvailable) {
		this.billerChannelsAvailable = billerChannelsAvailable;
	}

	public String getBillerCountryCode() {
		return billerCountryCode;
	}

	public void setBillerCountryCode(String billerCountryCode) {
		this.billerCountryCode = billerCountryCode;
	}

	public Long getBillerId() {
		return billerId;
	}

	public void setBillerId(Long billerId) {
		this.billerId = billerId;
	}

	public String getBillerName() {
		return billerName;
	}

	public void setBillerName(String billerName) {
		this.billerName = billerName;
	}

	public String getBillerStatus() {
		return billerStatus;
	}

	public void setBillerStatus(String billerStatus) {
		this.billerStatus = billerStatus;
	}

	public String getBillerSuspenseAccount() {
		return billerSuspenseAccount;
	}

	public void setBillerSuspenseAccount(String billerSuspenseAccount) {
		this.billerSuspenseAccount = billerSuspenseAccount;
	}

	public CharSequence getBillIndicator() {
		return billIndicator;
	}

	public void setBillIndicator(CharSequence billIndicator) {
		this.billIndicator = billIndicator;
	}

	public String getCdiNumber() {
		return cdiNumber;
	}

	public void setCdiNumber(String cdiNumber) {
		this.cdiNumber = cdiNumber;
	}

	public Long getEntityKey() {
		return entityKey;
	}

	public void setEntityKey(Long entityKey) {
		this.entityKey = entityKey;
	}

	public String getIsMigrated() {
		return isMigrated;
	}

	public void setIsMigrated(String isMigrated) {
		this.isMigrated = isMigrated;
	}

	/**
	 * Returns whatever TransferObjectUtil.beanAsData builds from this object.
	 */
	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	/**
	 * Passes this instance and the given Data to TransferObjectUtil.beanFromData and returns its
	 * result typed only as TransferObject, so callers cast it back to BillerTO.
	 */
	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
