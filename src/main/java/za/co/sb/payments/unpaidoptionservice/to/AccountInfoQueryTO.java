/*
 * Carries a single nullable agreement key as a query object, turned into Data and back through
 * TransferObjectUtil.
 */
package za.co.sb.payments.unpaidoptionservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class AccountInfoQueryTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Boxed Long, so null can stand for no key, where a primitive would read 0.
	 */
	private Long agreementKey;

	public Long getAgreementKey() {
		return agreementKey;
	}

	public void setAgreementKey(Long agreementKey) {
		this.agreementKey = agreementKey;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
