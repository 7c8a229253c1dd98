/*
 * Holds one history entry of a bill as a plain bean: an action date, a payment id, a processing
 * status, and an amount with its currency. Conversion to and from Data is handed to
 * TransferObjectUtil along with this object.
 */
package za.co.sb.payments.biller.to;

import java.util.Date;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class MyBillHistoryTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private Date actionDate;

	private String paymentID;

	private String statusProc;

	/**
	 * The amount is kept as text, not BigDecimal, so no numeric check or scale applies here. For
	 * example, "12.50" and "12.5" stay different values.
	 */
	private String transactionAmount;

	private String transactionCurrency;

	public Date getActionDate() {
		return actionDate;
	}

	public void setActionDate(Date actionDate) {
		this.actionDate = actionDate;
	}

	public String getPaymentID() {
		return paymentID;
	}

	public void setPaymentID(String paymentID) {
		this.paymentID = paymentID;
	}

	public String getStatusProc() {
		return statusProc;
	}

	public void setStatusProc(String statusProc) {
		this.statusProc = statusProc;
	}

	public String getTransactionAmount() {
		return transactionAmount;
	}

	public void setTransactionAmount(String transactionAmount) {
		this.transactionAmount = transactionAmount;
	}

	public String getTransactionCurrency() {
		return transactionCurrency;
	}

	public void setTransactionCurrency(String transactionCurrency) {
		this.transactionCurrency = transactionCurrency;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
