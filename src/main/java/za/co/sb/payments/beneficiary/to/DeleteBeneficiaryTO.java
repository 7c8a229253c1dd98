/*
 * Carries what a delete request for one beneficiary needs: its key, version number, name and
 * classification. It builds on AbstractCRUDTO and converts to and from Data through
 * TransferObjectUtil.
 */
package za.co.sb.payments.beneficiary.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class DeleteBeneficiaryTO extends AbstractCRUDTO {

	private static final long serialVersionUID = 1L;

	private String beneficiaryName;

	private String classification;

	/**
	 * Nullable Long; an unset key reads as null.
	 */
	private Long entityKey;

	/**
	 * Primitive long, so it is 0 until set; a caller that forgets to copy the version sends 0
	 * rather than null.
	 */
	private long entityVersionNumber;

	public String getBeneficiaryName() {
		return beneficiaryName;
	}

	public void setBeneficiaryName(String beneficiaryName) {
		this.beneficiaryName = beneficiaryName;
	}

	public String getClassification() {
		return classification;
	}

	public void setClassification(String classification) {
		this.classification = classification;
	}

	public Long getEntityKey() {
		return entityKey;
	}

	public void setEntityKey(Long entityKey) {
		this.entityKey = entityKey;
	}

	public long getEntityVersionNumber() {
		return entityVersionNumber;
	}

	public void setEntityVersionNumber(long entityVersionNumber) {
		this.entityVersionNumber = entityVersionNumber;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
