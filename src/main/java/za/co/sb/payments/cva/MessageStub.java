/*
 * Pairs a message code with an array of String parameters in a transfer object, which converts to
 * and from Data through TransferObjectUtil.
 */
package za.co.sb.payments.cva;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class MessageStub implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String messageCode;

	private String[] params;

	public String getMessageCode() {
		return messageCode;
	}

	public void setMessageCode(String messageCode) {
		this.messageCode = messageCode;
	}

	public String[] getParams() {
		return params;
	}

	/**
	 * Stores the array itself, so any later writes the caller makes to its elements show through
	 * getParams.
	 */
	public void setParams(String[] params) {
		this.params = params;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
