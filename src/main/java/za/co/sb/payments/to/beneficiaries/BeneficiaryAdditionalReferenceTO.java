/*
 * Describes one additional reference for a beneficiary with two hint texts, display and mandatory
 * settings held as Strings, and a numeric entity key. It converts to and from Data through
 * TransferObjectUtil. No field is validated, and each starts null.
 */
package za.co.sb.payments.to.beneficiaries;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class BeneficiaryAdditionalReferenceTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Stored apart from hintText; nothing here derives one from the other or keeps them in step.
	 */
	private String actualHintText;

	/**
	 * A boxed Long, so it can be null when no key is assigned; unboxing a null key throws
	 * NullPointerException.
	 */
	private Long entityKey;

	private String hintText;

	private String referenceDisplay;

	/**
	 * Text, not a boolean; any comparison of its value happens outside this class.
	 */
	private String referenceMandatory;

	public String getActualHintText() {
		return actualHintText;
	}

	public void setActualHintText(String actualHintText) {
		this.actualHintText = actualHintText;
	}

	public Long getEntityKey() {
		return entityKey;
	}

	public void setEntityKey(Long entityKey) {
		this.entityKey = entityKey;
	}

	public String getHintText() {
		return hintText;
	}

	public void setHintText(String hintText) {
		this.hintText = hintText;
	}

	public String getReferenceDisplay() {
		return referenceDisplay;
	}

	public void setReferenceDisplay(String referenceDisplay) {
		this.referenceDisplay = referenceDisplay;
	}

	public String getReferenceMandatory() {
		return referenceMandatory;
	}

	public void setReferenceMandatory(String referenceMandatory) {
		this.referenceMandatory = referenceMandatory;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
