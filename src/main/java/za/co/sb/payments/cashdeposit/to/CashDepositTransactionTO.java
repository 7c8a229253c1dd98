/*
 * Holds one transaction's amount, status code and readable status text, all as strings, and
 * converts through TransferObjectUtil.
 */
package za.co.sb.payments.cashdeposit.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class CashDepositTransactionTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Text, so values such as 150.00 are kept exactly as given and not checked.
	 */
	private String amount;

	private String status;

	/**
	 * Set apart from status, so the two can disagree if only one is updated.
	 */
	private String statusText;

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatusText() {
		return statusText;
	}

	public void setStatusText(String statusText) {
		this.statusText = statusText;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
