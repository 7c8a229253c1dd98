/*
 * A query bean that holds a banking-service name and a customer key, converted to and from Data
 * through TransferObjectUtil.
 */
package za.co.sb.payments.inwardpaymenttypeservice.cva.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class AgreementQueryTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String bankingService;

	/**
	 * A boxed Long, so it reads null when unset, unlike the primitive customerKey in
	 * InwardPaymentsQueryTO, which reads 0.
	 */
	private Long customerKey;

	public String getBankingService() {
		return bankingService;
	}

	public void setBankingService(String bankingService) {
		this.bankingService = bankingService;
	}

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
