/*
 * Carries one payment type's settings and status as a JavaBean whose property names follow from
 * its accessors under JavaBeans rules, and converts to and from Data through TransferObjectUtil.
 */
package za.co.sb.payments.customerpaymenttypeservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class PaymentTypeTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * The adhoc counterparty currency and limit are both Strings, and nothing here ties them to
	 * allowAdhocCounterParty, so either may be set while that flag is false.
	 */
	private String adhocCounterPartyCurrency;

	private String adhocCounterPartyLimit;

	/**
	 * The primitive booleans in this class start as false, so an object built without their
	 * setters reports each such option as off, never as unknown.
	 */
	private boolean allowAdhocCounterParty;

	private String authorisationProfileName;

	private String authoriseStatus;

	private boolean defaultCustomerHostToHost;

	/**
	 * A count kept as a String, so any arithmetic needs parsing first, and the caller must handle
	 * a null or non-numeric value.
	 */
	private String numberOfAccounts;

	private boolean payAlertAllowed;

	/**
	 * Boxed, so it stays null until set, unlike the boolean fields; unboxing a null key into a
	 * long throws NullPointerException.
	 */
	private Long paymentTypeKey;

	private String paymentTypeName;

	private String serviceAgreementName;

	/**
	 * statusCode and displayStatus are independent fields: setting one never updates the other, so
	 * each must be set itself.
	 */
	private String statusCode;

	private String displayStatus;

	public String getAdhocCounterPartyCurrency() {
		return adhocCounterPartyCurrency;
	}

	public void setAdhocCounterPartyCurrency(String adhocCounterPartyCurrency) {
		this.adhocCounterPartyCurrency = adhocCounterPartyCurrency;
	}

	public String getAdhocCounterPartyLimit() {
		return adhocCounterPartyLimit;
	}

	public void setAdhocCounterPartyLimit(String adhocCounterPartyLimit) {
		this.adhocCounterPartyLimit = adhocCounterPartyLimit;
	}

	public boolean isAllowAdhocCounterParty() {
		return allowAdhocCounterParty;
	}

	public void setAllowAdhocCounterParty(boolean allowAdhocCounterParty) {
		this.allowAdhocCounterParty = allowAdhocCounterParty;
	}

	public String getAuthorisationProfileName() {
		return authorisationProfileName;
	}

	public void setAuthorisationProfileName(String authorisationProfileName) {
		this.authorisationProfileName = authorisationProfileName;
	}

	public String getAuthoriseStatus() {
		return authoriseStatus;
	}

	public void setAuthoriseStatus(String authoriseStatus) {
		this.authoriseStatus = authoriseStatus;
	}

	public boolean isDefaultCustomerHostToHost() {
		return defaultCustomerHostToHost;
	}

	public void setDefaultCustomerHostToHost(boolean defaultCustomerHostToHost) {
		this.defaultCustomerHostToHost = defaultCustomerHostToHost;
	}

	public String getNumberOfAccounts() {
		return numberOfAccounts;
	}

	public void setNumberOfAccounts(String numberOfAccounts) {
		this.numberOfAccounts = numberOfAccounts;
	}

	public boolean isPayAlertAllowed() {
		return payAlertAllowed;
	}

	public void setPayAlertAllowed(boolean payAlertAllowed) {
		this.payAlertAllowed = payAlertAllowed;
	}

	public Long getPaymentTypeKey() {
		return paymentTypeKey;
	}

	public void setPaymentTypeKey(Long paymentTypeKey) {
		this.paymentTypeKey = paymentTypeKey;
	}

	public String getPaymentTypeName() {
		return paymentTypeName;
	}

	public void setPaymentTypeName(String paymentTypeName) {
		this.paymentTypeName = paymentTypeName;
	}

	public String getServiceAgreementName() {
		return serviceAgreementName;
	}

	public void setServiceAgreementName(String serviceAgreementName) {
		this.serviceAgreementName = serviceAgreementName;
	}

	public String getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	public String getDisplayStatus() {
		return displayStatus;
	}

	public void setDisplayStatus(String displayStatus) {
		this.displayStatus = displayStatus;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
