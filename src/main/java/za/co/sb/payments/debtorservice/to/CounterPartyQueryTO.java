/*
 * Carries the customer key that a counterparty query runs for, with conversion to and from the
 * framework's Data form.
 */
package za.co.sb.payments.debtorservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class CounterPartyQueryTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * A Long here, though DebtorCRUDTO stores its customerKey as a String.
	 */
	private Long customerKey;

	public Long getCustomerKey() {
		return customerKey;
	}

	public void setCustomerKey(Long customerKey) {
		this.customerKey = customerKey;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
