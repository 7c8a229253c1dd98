/*
 * Carries a customer key and an unpaid-option key as one transfer object, which converts to and
 * from Data through TransferObjectUtil.
 */
package za.co.sb.payments.customerpaymenttypeservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class UnpaidOptionQueryTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private Long customerKey;

	/**
	 * Primitive, so it reads 0 when never set and cannot be told apart from a real key of 0,
	 * unlike the boxed customerKey, which stays null.
	 */
	private long unpaidOptionKey;

	public Long getCustomerKey() {
		return customerKey;
	}

	public void setCustomerKey(Long customerKey) {
		this.customerKey = customerKey;
	}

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
