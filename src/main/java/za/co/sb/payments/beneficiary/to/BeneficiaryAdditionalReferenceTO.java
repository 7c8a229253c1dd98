/*
 * Describes one additional reference entry as text-only bean properties and round-trips them
 * through Data with TransferObjectUtil. All six fields are Strings, including referenceMandatory
 * and referenceSequence, and each starts null.
 */
package za.co.sb.payments.beneficiary.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class BeneficiaryAdditionalReferenceTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String actualHintText;

	/**
	 * A String here but a Long in the other transfer objects of this package, so comparing or
	 * copying keys across them needs a conversion.
	 */
	private String entityKey;

	private String hintText;

	private String referenceDisplay;

	private String referenceMandatory;

	/**
	 * Held as a String, so sorting by it is lexical: "10" sorts before "9" unless callers parse it
	 * first.
	 */
	private String referenceSequence;

	public String getActualHintText() {
		return actualHintText;
	}

	public void setActualHintText(String actualHintText) {
		this.actualHintText = actualHintText;
	}

	public String getEntityKey() {
		return entityKey;
	}

	public void setEntityKey(String entityKey) {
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

	public String getReferenceSequence() {
		return referenceSequence;
	}

	public void setReferenceSequence(String referenceSequence) {
		this.referenceSequence = referenceSequence;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
