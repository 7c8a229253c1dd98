/*
 * Carries one productCode string and converts to and from Data through TransferObjectUtil.
 */
package za.co.sb.payments.customerlimitservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class CustomerLimitAccQueryTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * productCode is kept as a free-form String, and no code list or format is checked here.
	 */
	private String productCode;

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
