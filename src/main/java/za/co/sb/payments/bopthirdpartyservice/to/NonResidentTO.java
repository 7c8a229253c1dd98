/*
 * Wraps a single BOPExceptionTO, null until set, and converts to and from Data through
 * TransferObjectUtil.
 */
package za.co.sb.payments.bopthirdpartyservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class NonResidentTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * getException and setException expose this field as the bean property exception, returning
	 * the stored object itself.
	 */
	private BOPExceptionTO exception;

	public BOPExceptionTO getException() {
		return exception;
	}

	public void setException(BOPExceptionTO exception) {
		this.exception = exception;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
