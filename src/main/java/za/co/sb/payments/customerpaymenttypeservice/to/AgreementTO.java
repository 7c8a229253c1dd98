/*
 * Carries one agreement's key and name between layers, takes its display text from toString, and
 * hands conversion to and from the core Data model to TransferObjectUtil.
 */
package za.co.sb.payments.customerpaymenttypeservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class AgreementTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * A primitive long, so an agreement never given a key reads 0 rather than null.
	 */
	private long agreementKey;

	private String agreementName;

	public long getAgreementKey() {
		return agreementKey;
	}

	public void setAgreementKey(long agreementKey) {
		this.agreementKey = agreementKey;
	}

	public String getAgreementName() {
		return agreementName;
	}

	public void setAgreementName(String agreementName) {
		this.agreementName = agreementName;
	}

	/** The name, as the agreement combos and labels show it. */
	public String toString() {
		// Returns null when no name was set; there is no fallback to the key.
		return agreementName;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
