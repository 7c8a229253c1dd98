/*
 * Describes a limit breach as a numeric message code plus String parameters for that message,
 * converted to and from Data through TransferObjectUtil.
 */
package za.co.sb.payments.instructionservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class LimitBreachTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * A primitive int, so a code that was never set reads as 0.
	 */
	private int messageCode;

	/**
	 * Kept by reference and may be null or empty when the message takes no parameters.
	 */
	private String[] messageParams;

	public int getMessageCode() {
		return messageCode;
	}

	public void setMessageCode(int messageCode) {
		this.messageCode = messageCode;
	}

	public String[] getMessageParams() {
		return messageParams;
	}

	public void setMessageParams(String[] messageParams) {
		this.messageParams = messageParams;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
