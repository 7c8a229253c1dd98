/*
 * Holds the outcome of one imported instruction: an error description plus a message domain,
 * number and parameter array. It converts to Data through TransferObjectUtil.
 */
package za.co.sb.payments.mandatesservice.to;

import java.io.Serializable;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class ImportMandateInstructionTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String errorDescription;

	private String msgDomain;

	private String msgNumber;

	/**
	 * Each parameter is typed Serializable so it can travel inside a serialized instance. The
	 * array is stored and returned without copying, so element changes made by either the caller
	 * or a reader are shared.
	 */
	private Serializable[] msgParams;

	public String getErrorDescription() {
		return errorDescription;
	}

	public void setErrorDescription(String errorDescription) {
		this.errorDescription = errorDescription;
	}

	public String getMsgDomain() {
		return msgDomain;
	}

	public void setMsgDomain(String msgDomain) {
		this.msgDomain = msgDomain;
	}

	public String getMsgNumber() {
		return msgNumber;
	}

	public void setMsgNumber(String msgNumber) {
		this.msgNumber = msgNumber;
	}

	public Serializable[] getMsgParams() {
		return msgParams;
	}

	public void setMsgParams(Serializable[] msgParams) {
		this.msgParams = msgParams;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
