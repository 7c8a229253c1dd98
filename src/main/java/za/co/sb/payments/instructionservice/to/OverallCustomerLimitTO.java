/*
 * Reports whether an overall customer limit exists, as one boolean readable through two getters
 * and convertible to and from Data through TransferObjectUtil.
 */
package za.co.sb.payments.instructionservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class OverallCustomerLimitTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private boolean limitExist;

	/** True when the customer has an overall limit for the product asked about. */
	public boolean doesLimitExist() {
		return limitExist;
	}

	/**
	 * Returns the same field as doesLimitExist; this get-prefixed form is the one whose name pairs
	 * with setLimitExist.
	 */
	public boolean getLimitExist() {
		return limitExist;
	}

	public void setLimitExist(boolean limitExist) {
		this.limitExist = limitExist;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
