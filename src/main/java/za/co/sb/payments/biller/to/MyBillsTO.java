/*
 * Describes one bill of a customer for a biller as a flat bean. It holds biller and customer
 * identifiers, country and currency, authorisation flags and status, and a transaction limit with
 * its own currency. It also holds nested lists of audit trails, alerts, payment profiles, dynamic
 * field values and history entries. Each getter returns the stored reference and each setter
 * stores the given one, with no copying or checks. Conversion to and from Data goes through
 * TransferObjectUtil with this object.
 */
package za.co.sb.payments.biller.to;

import java.math.BigDecimal;
import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class MyBillsTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String action;

	private List<EBPPAuditTrailsTO> auditTrails;

	private String authoriseStatus;

	/**
	 * This is a wrapper Long, so an unset biller id reads as null rather than 0.
	 */
	private Long billerID;

	private String billerName;

	private List<AlertDetailsTO> billerPayAlersList;

	/**
	 * These are primitive booleans, so canAuthorise, hasDAPPermission and initiator read false
	 * until set and cannot express an unknown value.
	 */
	private boolean canAuthorise;

	private String country;

	private String currency;

	private Long customerKey;

	private List<CustomerPaymentProfileTO> customerPaymentProfileList;

	private List<DynamicFeildValueTO> dynamicFeildValueTOList;

	private Long entityKey;

	private boolean hasDAPPermission;

	private boolean initiator;

	/**
	 * Nothing here ties limitCurrency to currency or converts transactionLimit between the two.
	 */
	private String limitCurrency;

	private List<MyBillHistoryTO> myBillHistoryTOs;

	private String status;

	/**
	 * BigDecimal keeps the exact scale it is given, so 100 and 100.00 are unequal under equals but
	 * equal under compareTo.
	 */
	private BigDecimal transactionLimit;

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public List<EBPPAuditTrailsTO> getAuditTrails() {
		return auditTrails;
	}

	public void setAuditTrails(List<EBPPAuditTrailsTO> auditTrails) {
		this.auditTrails = auditTrails;
	}

	public String getAuthoriseStatus() {
		return authoriseStatus;
	}

	public void setAuthoriseStatus(String authoriseStatus) {
		this.authoriseStatus = authoriseStatus;
	}

	public Long getBillerID() {
		return billerID;
	}

	public void setBillerID(Long billerID) {
		this.billerID = billerID;
	}

	public String getBillerName() {
		return billerName;
	}

	public void setBillerName(String billerName) {
		this.billerName = billerName;
	}

	/**
	 * Returns the stored list, which is null until set; adding to it changes this bill's alerts
	 * directly.
	 */
	public List<AlertDetailsTO> getBillerPayAlersList() {
		return billerPayAlersList;
	}

	public void setBillerPayAlersList(List<AlertDetailsTO> billerPayAlersList) {
		this.billerPayAlersList = billerPayAlersList;
	}

	public boolean isCanAuthorise() {
		return canAuthorise;
	}

	public void setCanAuthorise(boolean canAuthorise) {
		this.canAuthorise = canAuthorise;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public Long getCustomerKey() {
		return customerKey;
	}

	public void setCustomerKey(Long customerKey) {
		this.customerKey = customerKey;
	}

	/**
	 * Holds the same element type as PaymentProfileListTO, but this bean keeps its own list and
	 * nothing copies between the two.
	 */
	public List<CustomerPaymentProfileTO> getCustomerPaymentProfileList() {
		return customerPaymentProfileList;
	}

	public void setCustomerPaymentProfileList(List<CustomerPaymentProfileTO> customerPaymentProfileList) {
		this.customerPaymentProfileList = customerPaymentProfileList;
	}

	public List<DynamicFeildValueTO> getDynamicFeildValueTOList() {
		return dynamicFeildValueTOList;
	}

	public void setDynamicFeildValueTOList(List<DynamicFeildValueTO> dynamicFeildValueTOList) {
		this.dynamicFeildValueTOList = dynamicFeildValueTOList;
	}

	public Long getEntityKey() {
		return entityKey;
	}

	public void setEntityKey(Long entityKey) {
		this.entityKey = entityKey;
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

	public String getLimitCurrency() {
		return limitCurrency;
	}

	public void setLimitCurrency(String limitCurrency) {
		this.limitCurrency = limitCurrency;
	}

	/**
	 * The history list is not sorted here; entries keep whatever order the list passed to the
	 * setter had.
	 */
	public List<MyBillHistoryTO> getMyBillHistoryTOs() {
		return myBillHistoryTOs;
	}

	public void setMyBillHistoryTOs(List<MyBillHistoryTO> myBillHistoryTOs) {
		this.myBillHistoryTOs = myBillHistoryTOs;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public BigDecimal getTransactionLimit() {
		return transactionLimit;
	}

	public void setTransactionLimit(BigDecimal transactionLimit) {
		this.transactionLimit = transactionLimit;
	}

	/**
	 * Passes this whole bean, nested lists included, to TransferObjectUtil; how nested elements
	 * are written is up to that utility.
	 */
	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
