/*
 * Carries one customer reference currency string for a payment batch, with accessors and Data
 * conversion through TransferObjectUtil.
 */
package za.co.sb.payments.instructionservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class CustomerPaymentBatchTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Kept exactly as given, with no check that it is a valid currency code; it is null until set.
	 */
	private String customerReferenceCurrency;

	public String getCustomerReferenceCurrency() {
		return customerReferenceCurrency;
	}

	public void setCustomerReferenceCurrency(String customerReferenceCurrency) {
		this.customerReferenceCurrency = customerReferenceCurrency;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
