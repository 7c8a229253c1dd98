/*
 * Carries a single referenceName string and converts itself to and from Data by passing itself to
 * TransferObjectUtil.
 */
package za.co.sb.payments.biller.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class BillerRuleDetailsTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String referenceName;

	public String getReferenceName() {
		return referenceName;
	}

	public void setReferenceName(String referenceName) {
		this.referenceName = referenceName;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	/**
	 * Declared to return TransferObject, so a caller needing a BillerRuleDetailsTO must cast.
	 * Whether the result is this instance or a new one is decided by beanFromData.
	 */
	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
