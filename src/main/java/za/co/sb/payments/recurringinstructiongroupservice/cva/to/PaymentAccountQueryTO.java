/*
 * Carries the criteria for a payment account query: a banking service name, a credit-accounts flag
 * and a customer payment profile key. Conversion to and from Data goes through TransferObjectUtil.
 */
package za.co.sb.payments.recurringinstructiongroupservice.cva.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class PaymentAccountQueryTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String bankingServiceName;

	/**
	 * A primitive boolean, so it reads false until set and cannot express "not given"; its getter
	 * uses the get prefix rather than is.
	 */
	private boolean creditAccountsInd;

	/**
	 * Boxed Long, so null marks a profile key that was never set.
	 */
	private Long customerPaymentProfileKey;

	public String getBankingServiceName() {
		return bankingServiceName;
	}

	public void setBankingServiceName(String bankingServiceName) {
		this.bankingServiceName = bankingServiceName;
	}

	public boolean getCreditAccountsInd() {
		return creditAccountsInd;
	}

	public void setCreditAccountsInd(boolean creditAccountsInd) {
		this.creditAccountsInd = creditAccountsInd;
	}

	public Long getCustomerPaymentProfileKey() {
		return customerPaymentProfileKey;
	}

	public void setCustomerPaymentProfileKey(Long customerPaymentProfileKey) {
		this.customerPaymentProfileKey = customerPaymentProfileKey;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
