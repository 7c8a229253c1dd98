/*
 * Holds a biller obligation as an identifier string plus a description, with store-and-return
 * accessors and Data conversion delegated to TransferObjectUtil.
 */
package za.co.sb.payments.instructionservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class BillerObligationTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Kept as a String, unlike the Long obligation keys elsewhere in this package, so matching it
	 * against those keys needs an explicit conversion.
	 */
	private String billerObligationId;

	private String obligationDesc;

	public String getBillerObligationId() {
		return billerObligationId;
	}

	public void setBillerObligationId(String billerObligationId) {
		this.billerObligationId = billerObligationId;
	}

	public String getObligationDesc() {
		return obligationDesc;
	}

	public void setObligationDesc(String obligationDesc) {
		this.obligationDesc = obligationDesc;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	/**
	 * Returns whatever TransferObjectUtil builds from this instance and the data, typed only as
	 * TransferObject.
	 */
	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
