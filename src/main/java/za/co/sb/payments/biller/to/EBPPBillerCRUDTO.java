/*
 * Holds a biller's details as a bean extending AbstractCRUDTO: scalar values, a transaction limit,
 * and three nested list transfer objects, one of them the DynamicFieldValueListTO defined
 * alongside. Both Data conversions are passed to the generic TransferObjectUtil bean helpers, so
 * no key names are written out here.
 */
package za.co.sb.payments.biller.to;

import java.math.BigDecimal;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class EBPPBillerCRUDTO extends AbstractCRUDTO {

	private static final long serialVersionUID = 1L;

	private AlertDetailsListTO alertDetailsListTO;

	private String authoriseStatus;

	/**
	 * This is a String here, while DynamicFeildValueTO holds its biller id as a Long, so the two
	 * types differ.
	 */
	private String billerID;

	private String billerName;

	private String country;

	private Long customerKey;

	private String declineReason;

	/**
	 * The wrapped list holds DynamicFeildValueTO elements.
	 */
	private DynamicFieldValueListTO dynamicLableList;

	private Long entityKey;

	private PaymentProfileListTO paymentProfileListTO;

	/**
	 * This holds only the amount. Its currency is kept separately in transactionLimitCurrency.
	 */
	private BigDecimal transactionLimit;

	private String transactionLimitCurrency;

	public AlertDetailsListTO getAlertDetailsListTO() {
		return alertDetailsListTO;
	}

	public void setAlertDetailsListTO(AlertDetailsListTO alertDetailsListTO) {
		this.alertDetailsListTO = alertDetailsListTO;
	}

	public String getAuthoriseStatus() {
		return authoriseStatus;
	}

	public void setAuthoriseStatus(String authoriseStatus) {
		this.authoriseStatus = authoriseStatus;
	}

	public String getBillerID() {
		return billerID;
	}

	public void setBillerID(String billerID) {
		this.billerID = billerID;
	}

	public String getBillerName() {
		return billerName;
	}

	public void setBillerName(String billerName) {
		this.billerName = billerName;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public Long getCustomerKey() {
		return customerKey;
	}

	public void setCustomerKey(Long customerKey) {
		this.customerKey = customerKey;
	}

	public String getDeclineReason() {
		return declineReason;
	}

	public void setDeclineReason(String declineReason) {
		this.declineReason = declineReason;
	}

	public DynamicFieldValueListTO getDynamicLableList() {
		return dynamicLableList;
	}

	public void setDynamicLableList(DynamicFieldValueListTO dynamicLableList) {
		this.dynamicLableList = dynamicLableList;
	}

	public Long getEntityKey() {
		return entityKey;
	}

	public void setEntityKey(Long entityKey) {
		this.entityKey = entityKey;
	}

	public PaymentProfileListTO getPaymentProfileListTO() {
		return paymentProfileListTO;
	}

	public void setPaymentProfileListTO(PaymentProfileListTO paymentProfileListTO) {
		this.paymentProfileListTO = paymentProfileListTO;
	}

	public BigDecimal getTransactionLimit() {
		return transactionLimit;
	}

	public void setTransactionLimit(BigDecimal transactionLimit) {
		this.transactionLimit = transactionLimit;
	}

	public String getTransactionLimitCurrency() {
		return transactionLimitCurrency;
	}

	public void setTransactionLimitCurrency(String transactionLimitCurrency) {
		this.transactionLimitCurrency = transactionLimitCurrency;
	}

	/**
	 * TransferObjectUtil does all of the conversion, unlike the key-by-key conversion in the other
	 * transfer objects.
	 */
	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	/**
	 * Passes this object and the Data to TransferObjectUtil.beanFromData and returns its result.
	 * No class-name check is made here, unlike the hand-written versions in the other transfer
	 * objects.
	 */
	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
