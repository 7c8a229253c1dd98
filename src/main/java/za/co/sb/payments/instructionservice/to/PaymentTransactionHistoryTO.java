/*
 * Records one history entry: amount, currency, date, status and a hide-beneficiary flag, with
 * conversion to and from Data through TransferObjectUtil.
 */
package za.co.sb.payments.instructionservice.to;

import java.util.Date;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class PaymentTransactionHistoryTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * The amount is text, not BigDecimal, so sorting or summing entries needs parsing first.
	 */
	private String amount;

	private String currency;

	/**
	 * java.util.Date is mutable and stored by reference, so a caller that changes its Date after
	 * setDate also changes this entry.
	 */
	private Date date;

	private boolean hideBeneficiaryEnabled;

	private String status;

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

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
