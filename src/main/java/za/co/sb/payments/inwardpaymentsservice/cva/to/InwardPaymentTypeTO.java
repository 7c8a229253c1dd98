/*
 * Describes one inward payment type as a key and a name, both strings, with Data conversion handed
 * to TransferObjectUtil.
 */
package za.co.sb.payments.inwardpaymentsservice.cva.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class InwardPaymentTypeTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * The key is a String here but a Long on InwardPaymentsCRUDTO, so moving it across needs a
	 * parse. For example, Long.valueOf("12") gives 12, but a key that is not numeric throws
	 * NumberFormatException.
	 */
	private String inwardPaymentTypeKey;

	private String inwardPaymentTypeName;

	public String getInwardPaymentTypeKey() {
		return inwardPaymentTypeKey;
	}

	public void setInwardPaymentTypeKey(String inwardPaymentTypeKey) {
		this.inwardPaymentTypeKey = inwardPaymentTypeKey;
	}

	public String getInwardPaymentTypeName() {
		return inwardPaymentTypeName;
	}

	public void setInwardPaymentTypeName(String inwardPaymentTypeName) {
		this.inwardPaymentTypeName = inwardPaymentTypeName;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
