/*
 * Adds a single String, declineReason, to the fields inherited from AbstractCRUDTO, and converts
 * the whole instance to and from Data through TransferObjectUtil.
 */
package za.co.sb.payments.to.cashdeposit;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class CashDepositCRUDTO extends AbstractCRUDTO {

	private static final long serialVersionUID = 1L;

	private String declineReason;

	public String getDeclineReason() {
		return declineReason;
	}

	/**
	 * Stores the value as given, null or empty included; nothing in this class requires a reason
	 * to be set.
	 */
	public void setDeclineReason(String declineReason) {
		this.declineReason = declineReason;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
