/*
 * Carries one agreement key and converts to and from Data through TransferObjectUtil.
 */
package za.co.sb.payments.customerlimitservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class AgreementTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * agreementKey is a primitive long, so an unset key reads as 0 rather than null, unlike the
	 * Long keys in most of the other transfer objects here.
	 */
	private long agreementKey;

	public long getAgreementKey() {
		return agreementKey;
	}

	public void setAgreementKey(long agreementKey) {
		this.agreementKey = agreementKey;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
