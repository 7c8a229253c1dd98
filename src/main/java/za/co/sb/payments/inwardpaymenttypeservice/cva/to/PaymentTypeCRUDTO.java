/*
 * Gathers what a create, update or delete of an inward payment type carries: the type's name and
 * key, its agreement's key, name, action and authorise status, the chosen auth profile, the
 * customer, the debit accounts and account keys, the accounts to subscribe for ITT, and three
 * boolean flags. It extends AbstractCRUDTO and passes everything through TransferObjectUtil for
 * Data conversion. The class checks no field against any other.
 */
package za.co.sb.payments.inwardpaymenttypeservice.cva.to;

import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class PaymentTypeCRUDTO extends AbstractCRUDTO {

	private static final long serialVersionUID = 1L;

	/**
	 * A bare list of Long keys, held apart from debitAccountList; nothing here keeps the two
	 * consistent.
	 */
	private List<Long> accountKeyValues;

	private String agreementAction;

	private String agreementAuthoriseStatus;

	/**
	 * A primitive long, so it reads 0 until set and an unset agreement cannot be told apart from
	 * key 0, unlike the nullable Long keys in this class.
	 */
	private long agreementKey;

	private String agreementName;

	/**
	 * Held as text rather than a boolean, so its accepted values are whatever the code that fills
	 * it writes.
	 */
	private String allowEditingCustomerReference;

	private String authoriseStatus;

	private Long authProfileKey;

	private String authProfileName;

	/**
	 * canAuthorise, hasDAPPermission and initiator are primitives that start false, so each reads
	 * false unless it is set.
	 */
	private boolean canAuthorise;

	private Long customerKey;

	private AccountInfoListTO debitAccountList;

	private String endorseStatusCode;

	/**
	 * Also text rather than a boolean, like allowEditingCustomerReference.
	 */
	private String enforceAuditing;

	private boolean hasDAPPermission;

	private boolean initiator;

	private String inwardPaymentTypeName;

	/**
	 * Each entry carries its own subscriptionRequired flag, so being in this list does not by
	 * itself mark an account as required.
	 */
	private List<ITTSubscriptionTO> ittAccountsToBeSubscribed;

	/**
	 * A String, while the other keys here are numbers, so comparing it with a Long key needs a
	 * conversion first.
	 */
	private String paymentTypeKey;

	public List<Long> getAccountKeyValues() {
		return accountKeyValues;
	}

	public void setAccountKeyValues(List<Long> accountKeyValues) {
		this.accountKeyValues = accountKeyValues;
	}

	public String getAgreementAction() {
		return agreementAction;
	}

	public void setAgreementAction(String agreementAction) {
		this.agreementAction = agreementAction;
	}

	public String getAgreementAuthoriseStatus() {
		return agreementAuthoriseStatus;
	}

	public void setAgreementAuthoriseStatus(String agreementAuthoriseStatus) {
		this.agreementAuthoriseStatus = agreementAuthoriseStatus;
	}

	public long getAgreementKey() {
		return agreementKey;
	}

	public void setAgreementKey(long agreementKey) {
		this.agreementKey = agreementKey;
	}

	public String getAgreementName() {
		return agreementName;
	}

	public void setAgreementName(String agreementName) {
		this.agreementName = agreementName;
	}

	public String getAllowEditingCustomerReference() {
		return allowEditingCustomerReference;
	}

	public void setAllowEditingCustomerReference(String allowEditingCustomerReference) {
		this.allowEditingCustomerReference = allowEditingCustomerReference;
	}

	public String getAuthoriseStatus() {
		return authoriseStatus;
	}

	public void setAuthoriseStatus(String authoriseStatus) {
		this.authoriseStatus = authoriseStatus;
	}

	public Long getAuthProfileKey() {
		return authProfileKey;
	}

	public void setAuthProfileKey(Long authProfileKey) {
		this.authProfileKey = authProfileKey;
	}

	public String getAuthProfileName() {
		return authProfileName;
	}

	public void setAuthProfileName(String authProfileName) {
		this.authProfileName = authProfileName;
	}

	public boolean isCanAuthorise() {
		return canAuthorise;
	}

	public void setCanAuthorise(boolean canAuthorise) {
		this.canAuthorise = canAuthorise;
	}

	public Long getCustomerKey() {
		return customerKey;
	}

	public void setCustomerKey(Long customerKey) {
		this.customerKey = customerKey;
	}

	public AccountInfoListTO getDebitAccountList() {
		return debitAccountList;
	}

	public void setDebitAccountList(AccountInfoListTO debitAccountList) {
		this.debitAccountList = debitAccountList;
	}

	public String getEndorseStatusCode() {
		return endorseStatusCode;
	}

	public void setEndorseStatusCode(String endorseStatusCode) {
		this.endorseStatusCode = endorseStatusCode;
	}

	public String getEnforceAuditing() {
		return enforceAuditing;
	}

	public void setEnforceAuditing(String enforceAuditing) {
		this.enforceAuditing = enforceAuditing;
	}

	public boolean isHasDAPPermission() {
		return hasDAPPermission;
	}

	public void setHasDAPPermission(boolean hasDAPPermission) {
		this.hasDAPPermission = hasDAPPermission;
	}

	public boolean isInitiator() {
		return initiator;
	}

	public void setInitiator(boolean initiator) {
		this.initiator = initiator;
	}

	public String getInwardPaymentTypeName() {
		return inwardPaymentTypeName;
	}

	public void setInwardPaymentTypeName(String inwardPaymentTypeName) {
		this.inwardPaymentTypeName = inwardPaymentTypeName;
	}

	public List<ITTSubscriptionTO> getIttAccountsToBeSubscribed() {
		return ittAccountsToBeSubscribed;
	}

	public void setIttAccountsToBeSubscribed(List<ITTSubscriptionTO> ittAccountsToBeSubscribed) {
		this.ittAccountsToBeSubscribed = ittAccountsToBeSubscribed;
	}

	public String getPaymentTypeKey() {
		return paymentTypeKey;
	}

	public void setPaymentTypeKey(String paymentTypeKey) {
		this.paymentTypeKey = paymentTypeKey;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
