/*
 * Carries one exception name as a plain string and converts to and from Data through
 * TransferObjectUtil.
 */
package za.co.sb.payments.bopthirdpartyservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class BOPExceptionTO implements TransferObject {

	/**
	 * Pins the Java serialization version at 1; a stream written with another value is refused
	 * when it is read back.
	 */
	private static final long serialVersionUID = 1L;

	private String exceptionName;

	public String getExceptionName() {
		return exceptionName;
	}

	public void setExceptionName(String exceptionName) {
		this.exceptionName = exceptionName;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
