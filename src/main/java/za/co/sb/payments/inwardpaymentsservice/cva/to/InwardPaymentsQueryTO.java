/*
 * Carries the search criteria for inward payments as a bean that TransferObjectUtil turns into
 * Data and back. Fields are plain values with no validation or defaults, so unset object fields
 * stay null while customerKey, a primitive, reads 0.
 */
package za.co.sb.payments.inwardpaymentsservice.cva.to;

import java.util.Date;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class InwardPaymentsQueryTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String accountNumber;

	/**
	 * This is a primitive long, so an unset key reads 0 and cannot be told apart from a real key
	 * of 0. The Long fields below read null when unset.
	 */
	private long customerKey;

	/**
	 * The date bounds are stored and returned by reference, and nothing here checks that fromDate
	 * comes before toDate.
	 */
	private Date fromDate;

	private Long inwardPaymentTypeKey;

	private String status;

	private Date toDate;

	private Long transactionId;

	private String transactionReference;

	private String transferCurrency;

	public String getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public long getCustomerKey() {
		return customerKey;
	}

	public void setCustomerKey(long customerKey) {
		this.customerKey = customerKey;
	}

	public Date getFromDate() {
		return fromDate;
	}

	public void setFromDate(Date fromDate) {
		this.fromDate = fromDate;
	}

	public Long getInwardPaymentTypeKey() {
		return inwardPaymentTypeKey;
	}

	public void setInwardPaymentTypeKey(Long inwardPaymentTypeKey) {
		this.inwardPaymentTypeKey = inwardPaymentTypeKey;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Date getToDate() {
		return toDate;
	}

	public void setToDate(Date toDate) {
		this.toDate = toDate;
	}

	public Long getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(Long transactionId) {
		this.transactionId = transactionId;
	}

	public String getTransactionReference() {
		return transactionReference;
	}

	public void setTransactionReference(String transactionReference) {
		this.transactionReference = transactionReference;
	}

	public String getTransferCurrency() {
		return transferCurrency;
	}

	public void setTransferCurrency(String transferCurrency) {
		this.transferCurrency = transferCurrency;
	}

	/**
	 * Hands this bean to TransferObjectUtil.beanAsData and returns that result unchanged.
	 */
	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	/**
	 * Passes this instance and the given Data to TransferObjectUtil.beanFromData and returns the
	 * result typed as TransferObject, so callers cast it back to use the query getters.
	 */
	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
