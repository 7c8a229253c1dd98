/*
 * Holds one row of a beneficiary's transaction history as plain values behind getters and setters.
 * It converts to and from the core Data model by handing itself to TransferObjectUtil. The fields
 * are independent: no setter checks or derives anything, so callers decide format and validity.
 */
package za.co.sb.payments.beneficiary.to;

import java.util.Date;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class BeneficiaryTransactionHistoryTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Kept as text, not a number; nothing here parses or checks it, so any arithmetic must convert
	 * it first.
	 */
	private String amount;

	private String currency;

	private Long customerPaymentTypeKey;

	private Date date;

	/**
	 * Primitive, so false until set.
	 */
	private boolean hideBeneficiaryEnabled;

	private String paymentId;

	private String status;

	private String transactionId;

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public Long getCustomerPaymentTypeKey() {
		return customerPaymentTypeKey;
	}

	public void setCustomerPaymentTypeKey(Long customerPaymentTypeKey) {
		this.customerPaymentTypeKey = customerPaymentTypeKey;
	}

	/**
	 * Returns the stored Date itself, so a caller that mutates it changes this object too.
	 */
	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public boolean isHideBeneficiaryEnabled() {
		return hideBeneficiaryEnabled;
	}

	public void setHideBeneficiaryEnabled(boolean hideBeneficiaryEnabled) {
		this.hideBeneficiaryEnabled = hideBeneficiaryEnabled;
	}

	public String getPaymentId() {
		return paymentId;
	}

	public void setPaymentId(String paymentId) {
		this.paymentId = paymentId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
