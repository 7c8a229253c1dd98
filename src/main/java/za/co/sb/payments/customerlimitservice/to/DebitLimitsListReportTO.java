/*
 * Groups a customer's id, name and status with a LimitsListTO of debit limits into one nested
 * object that TransferObjectUtil converts to and from Data.
 */
package za.co.sb.payments.customerlimitservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class DebitLimitsListReportTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String customerId;

	private String customerName;

	private String customerStatus;

	/**
	 * Holds a reference to a LimitsListTO, not a copy, so entries added later through that list's
	 * incrementList also appear here.
	 */
	private LimitsListTO debitLimitsList;

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getCustomerStatus() {
		return customerStatus;
	}

	public void setCustomerStatus(String customerStatus) {
		this.customerStatus = customerStatus;
	}

	public LimitsListTO getDebitLimitsList() {
		return debitLimitsList;
	}

	public void setDebitLimitsList(LimitsListTO debitLimitsList) {
		this.debitLimitsList = debitLimitsList;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
