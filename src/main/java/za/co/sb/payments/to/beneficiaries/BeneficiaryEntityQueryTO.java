/*
 * Pairs a beneficiary name with an optional numeric entity key for a lookup. It converts to and
 * from Data through TransferObjectUtil. Both fields start null.
 */
package za.co.sb.payments.to.beneficiaries;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class BeneficiaryEntityQueryTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String beneficiaryName;

	/**
	 * Boxed Long, so it may be null when only the name is given.
	 */
	private Long entityKey;

	public String getBeneficiaryName() {
		return beneficiaryName;
	}

	public void setBeneficiaryName(String beneficiaryName) {
		this.beneficiaryName = beneficiaryName;
	}

	public Long getEntityKey() {
		return entityKey;
	}

	public void setEntityKey(Long entityKey) {
		this.entityKey = entityKey;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
