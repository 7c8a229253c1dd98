/*
 * Carries a single unpaid option key and converts to and from Data through TransferObjectUtil.
 */
package za.co.sb.payments.to.unpaidoption;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class UnpaidOptionTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * A primitive long, so an unset key is 0 and can never be null.
	 */
	private long unpaidOptionKey;

	public long getUnpaidOptionKey() {
		return unpaidOptionKey;
	}

	public void setUnpaidOptionKey(long unpaidOptionKey) {
		this.unpaidOptionKey = unpaidOptionKey;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
