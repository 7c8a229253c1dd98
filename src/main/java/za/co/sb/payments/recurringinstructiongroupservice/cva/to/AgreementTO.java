/*
 * Pairs an agreement key with its name as a transfer object whose Data conversion is done by
 * TransferObjectUtil.
 */
package za.co.sb.payments.recurringinstructiongroupservice.cva.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class AgreementTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * This is a boxed Long, so an agreement with no key yet reads back as null rather than zero.
	 * Unboxing it without a check would throw NullPointerException.
	 */
	private Long agreementKey;

	private String agreementName;

	public Long getAgreementKey() {
		return agreementKey;
	}

	public void setAgreementKey(Long agreementKey) {
		this.agreementKey = agreementKey;
	}

	public String getAgreementName() {
		return agreementName;
	}

	public void setAgreementName(String agreementName) {
		this.agreementName = agreementName;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
