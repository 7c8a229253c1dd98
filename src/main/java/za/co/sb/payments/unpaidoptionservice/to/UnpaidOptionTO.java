/*
 * Holds one unpaid option row: the option's key and name, its on-us and off-us options, the
 * account it applies to, the agreement and authorisation state, per-caller flags, and version
 * data. Each field is reached only through its own getter and setter, with no checks, so any
 * value, null included, is stored as given. returnAsData and returnInstanceFromData hand the whole
 * object to TransferObjectUtil to convert it to and from the generic Data form.
 */
package za.co.sb.payments.unpaidoptionservice.to;

import java.util.Date;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class UnpaidOptionTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String accountNumber;

	private String accountName;

	private String currencyCode;

	/**
	 * accountKey is text here, while nominatedAccountKey and unpaidOptionKey are Long, so moving a
	 * key between these fields needs a conversion.
	 */
	private String accountKey;

	private String agreementAction;

	private String agreementStatus;

	/**
	 * The primitive booleans agreementSuspended, canAuthorise, hasAuditDAPPermission and initiator
	 * default to false, so a new object reads false for each flag until it is set.
	 */
	private boolean agreementSuspended;

	private String authoriseStatus;

	private String bic;

	private boolean canAuthorise;

	private String countryDisplayName;

	private String displayStatus;

	private String enhancedUnpaidNarrative;

	private boolean hasAuditDAPPermission;

	private boolean initiator;

	/**
	 * A boxed Long is null until set. Unboxing an unset value into a long throws
	 * NullPointerException.
	 */
	private Long nominatedAccountKey;

	private String offUsOption;

	private String onUsOption;

	private String serviceLevel;

	/**
	 * status, displayStatus, authoriseStatus and agreementStatus are separate free-text fields.
	 * Setting one never changes another, so a caller must keep them consistent itself.
	 */
	private String status;

	/**
	 * Boxed like the query's unpaidOptionKey, so an unset key reads null rather than 0.
	 */
	private Long unpaidOptionKey;

	private String unpaidOptionName;

	/**
	 * A primitive long, so a new object reports version 0 until setVersionNumber is called.
	 */
	private long versionNumber;

	/**
	 * The setter keeps the given Date reference and the getter returns that same reference. A
	 * caller that mutates the Date therefore also changes this object's value.
	 */
	private Date whenModified;

	public String getAccountKey() {
		return accountKey;
	}

	public void setAccountKey(String accountKey) {
		this.accountKey = accountKey;
	}

	public String getAgreementAction() {
		return agreementAction;
	}

	public void setAgreementAction(String agreementAction) {
		this.agreementAction = agreementAction;
	}

	public String getAgreementStatus() {
		return agreementStatus;
	}

	public void setAgreementStatus(String agreementStatus) {
		this.agreementStatus = agreementStatus;
	}

	public boolean getAgreementSuspended() {
		return agreementSuspended;
	}

	public void setAgreementSuspended(boolean agreementSuspended) {
		this.agreementSuspended = agreementSuspended;
	}

	public String getAuthoriseStatus() {
		return authoriseStatus;
	}

	public void setAuthoriseStatus(String authoriseStatus) {
		this.authoriseStatus = authoriseStatus;
	}

	public String getBic() {
		return bic;
	}

	public void setBic(String bic) {
		this.bic = bic;
	}

	public boolean isCanAuthorise() {
		return canAuthorise;
	}

	public void setCanAuthorise(boolean canAuthorise) {
		this.canAuthorise = canAuthorise;
	}

	public String getCountryDisplayName() {
		return countryDisplayName;
	}

	public void setCountryDisplayName(String countryDisplayName) {
		this.countryDisplayName = countryDisplayName;
	}

	public String getDisplayStatus() {
		return displayStatus;
	}

	public void setDisplayStatus(String displayStatus) {
		this.displayStatus = displayStatus;
	}

	public String getEnhancedUnpaidNarrative() {
		return enhancedUnpaidNarrative;
	}

	public void setEnhancedUnpaidNarrative(String enhancedUnpaidNarrative) {
		this.enhancedUnpaidNarrative = enhancedUnpaidNarrative;
	}

	public boolean isHasAuditDAPPermission() {
		return hasAuditDAPPermission;
	}

	public void setHasAuditDAPPermission(boolean hasAuditDAPPermission) {
		this.hasAuditDAPPermission = hasAuditDAPPermission;
	}

	public boolean isInitiator() {
		return initiator;
	}

	public void setInitiator(boolean initiator) {
		this.initiator = initiator;
	}

	public Long getNominatedAccountKey() {
		return nominatedAccountKey;
	}

	public void setNominatedAccountKey(Long nominatedAccountKey) {
		this.nominatedAccountKey = nominatedAccountKey;
	}

	public String getOffUsOption() {
		return offUsOption;
	}

	public void setOffUsOption(String offUsOption) {
		this.offUsOption = offUsOption;
	}

	public String getOnUsOption() {
		return onUsOption;
	}

	public void setOnUsOption(String onUsOption) {
		this.onUsOption = onUsOption;
	}

	public String getServiceLevel() {
		return serviceLevel;
	}

	public void setServiceLevel(String serviceLevel) {
		this.serviceLevel = serviceLevel;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Long getUnpaidOptionKey() {
		return unpaidOptionKey;
	}

	public void setUnpaidOptionKey(Long unpaidOptionKey) {
		this.unpaidOptionKey = unpaidOptionKey;
	}

	public String getUnpaidOptionName() {
		return unpaidOptionName;
	}

	public void setUnpaidOptionName(String unpaidOptionName) {
		this.unpaidOptionName = unpaidOptionName;
	}

	public long getVersionNumber() {
		return versionNumber;
	}

	public void setVersionNumber(long versionNumber) {
		this.versionNumber = versionNumber;
	}

	public Date getWhenModified() {
		return whenModified;
	}

	public void setWhenModified(Date whenModified) {
		this.whenModified = whenModified;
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

	public String getCurrencyCode() {
		return currencyCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
