/*
 * Carries a banking service string, a customer key and an unpaidScreenFlow flag, and converts to
 * and from Data through TransferObjectUtil.
 */
package za.co.sb.payments.customerpaymenttypeservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class AgreementQueryTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String bankingService;

	/**
	 * customerKey is a primitive long that reads 0 until set.
	 */
	private long customerKey;

	/**
	 * unpaidScreenFlow is a Boolean wrapper, so it has three states: true, false, and null when
	 * never set. Unboxing null in an if test throws NullPointerException.
	 */
	private Boolean unpaidScreenFlow;

	public String getBankingService() {
		return bankingService;
	}

	public void setBankingService(String bankingService) {
		this.bankingService = bankingService;
	}

	public long getCustomerKey() {
		return customerKey;
	}

	public void setCustomerKey(long customerKey) {
		this.customerKey = customerKey;
	}

	public Boolean getUnpaidScreenFlow() {
		return unpaidScreenFlow;
	}

	public void setUnpaidScreenFlow(Boolean unpaidScreenFlow) {
		this.unpaidScreenFlow = unpaidScreenFlow;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
