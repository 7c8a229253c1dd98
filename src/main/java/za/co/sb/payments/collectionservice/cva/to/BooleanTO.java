/*
 * Reports the outcome of a batch operation as a success flag plus lists of successful and failed
 * batch ids, converted to and from Data via TransferObjectUtil.
 */
package za.co.sb.payments.collectionservice.cva.to;

import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class BooleanTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private List<Long> failedbatchIDList;

	/**
	 * Set independently of the two lists, which nothing here derives it from; both lists stay null
	 * until set, so a caller must check for null before iterating.
	 */
	private boolean success;

	private List<Long> successbatchIDList;

	public List<Long> getFailedbatchIDList() {
		return failedbatchIDList;
	}

	public void setFailedbatchIDList(List<Long> failedbatchIDList) {
		this.failedbatchIDList = failedbatchIDList;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public List<Long> getSuccessbatchIDList() {
		return successbatchIDList;
	}

	public void setSuccessbatchIDList(List<Long> successbatchIDList) {
		this.successbatchIDList = successbatchIDList;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
