/*
 * Carries a list of status strings as a TransferObject. The list is stored and returned by
 * reference, may be null or empty, and keeps any duplicates.
 */
package za.co.sb.payments.instructionservice.to;

import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class TransactionStatusTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private List<String> status;

	public List<String> getStatus() {
		return status;
	}

	public void setStatus(List<String> status) {
		this.status = status;
	}

	/**
	 * Delegates the whole object to TransferObjectUtil.beanAsData and returns its result.
	 */
	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
