/*
 * Reports the result of an upload as a numeric code plus a description, with conversion to and
 * from Data through TransferObjectUtil.
 */
package za.co.sb.payments.instructionservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class SfiFileUploadStatusTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * A primitive int, so an unset code reads 0 and cannot be told apart from a code of 0 set on
	 * purpose.
	 */
	private int statusCode;

	private String statusDescription;

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public String getStatusDescription() {
		return statusDescription;
	}

	public void setStatusDescription(String statusDescription) {
		this.statusDescription = statusDescription;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
