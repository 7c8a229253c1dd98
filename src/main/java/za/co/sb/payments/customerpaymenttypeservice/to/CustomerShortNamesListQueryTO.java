/*
 * Carries the filters for a short-name list query on top of ListQueryTransferObject: an account
 * key, a customer payment type key and a query type string.
 */
package za.co.sb.payments.customerpaymenttypeservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.ListQueryTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class CustomerShortNamesListQueryTO extends ListQueryTransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Both keys are boxed, so a filter left unset is null rather than 0.
	 */
	private Long accountKey;

	private Long customerPaymentTypeKey;

	/**
	 * The query type is a plain String with no allowed values enforced here.
	 */
	private String queryType;

	public Long getAccountKey() {
		return accountKey;
	}

	public void setAccountKey(Long accountKey) {
		this.accountKey = accountKey;
	}

	public Long getCustomerPaymentTypeKey() {
		return customerPaymentTypeKey;
	}

	public void setCustomerPaymentTypeKey(Long customerPaymentTypeKey) {
		this.customerPaymentTypeKey = customerPaymentTypeKey;
	}

	public String getQueryType() {
		return queryType;
	}

	public void setQueryType(String queryType) {
		this.queryType = queryType;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
