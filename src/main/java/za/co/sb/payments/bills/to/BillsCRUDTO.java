/*
 * Adds a bill's id, key, status, decline reason and a nested BillsTO to the CRUD base class, and
 * hands conversion to and from Data to TransferObjectUtil.
 */
package za.co.sb.payments.bills.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class BillsCRUDTO extends AbstractCRUDTO {

	private static final long serialVersionUID = 1L;

	/**
	 * The same four values also exist on the nested billsTO. Nothing here keeps the two copies
	 * equal, so callers must set the one the reader uses, or both.
	 */
	private String billID;

	private String billKey;

	private BillsTO billsTO;

	private String declineReason;

	private String status;

	public String getBillID() {
		return billID;
	}

	public void setBillID(String billID) {
		this.billID = billID;
	}

	public String getBillKey() {
		return billKey;
	}

	public void setBillKey(String billKey) {
		this.billKey = billKey;
	}

	public BillsTO getBillsTO() {
		return billsTO;
	}

	public void setBillsTO(BillsTO billsTO) {
		this.billsTO = billsTO;
	}

	public String getDeclineReason() {
		return declineReason;
	}

	public void setDeclineReason(String declineReason) {
		this.declineReason = declineReason;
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
