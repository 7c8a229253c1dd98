/*
 * Groups four strings for a dispute's ordering account: bic, credit reference, account number and
 * sort code. Nothing checks, trims or formats them, so null or empty values are stored as given.
 * Conversion to and from Data is delegated to TransferObjectUtil, and this class adds no logic of
 * its own.
 */
package za.co.sb.payments.disputeservice.cva.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class DisputeOrderingAccountDetailTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String bic;

	private String creditReference;

	private String orderingAccountNumber;

	private String sortCode;

	public String getBic() {
		return bic;
	}

	public void setBic(String bic) {
		this.bic = bic;
	}

	public String getCreditReference() {
		return creditReference;
	}

	public void setCreditReference(String creditReference) {
		this.creditReference = creditReference;
	}

	public String getOrderingAccountNumber() {
		return orderingAccountNumber;
	}

	public void setOrderingAccountNumber(String orderingAccountNumber) {
		this.orderingAccountNumber = orderingAccountNumber;
	}

	public String getSortCode() {
		return sortCode;
	}

	public void setSortCode(String sortCode) {
		this.sortCode = sortCode;
	}

	/**
	 * The Data form reflects whatever values the setters last stored, with no defaults filled in.
	 */
	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
