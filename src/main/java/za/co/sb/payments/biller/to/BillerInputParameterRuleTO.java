/*
 * Carries one input-parameter rule as four text properties: label, reference, hint text and
 * mandatory. It converts itself to and from Data by passing itself to TransferObjectUtil.
 */
package za.co.sb.payments.biller.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class BillerInputParameterRuleTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String dynamicLabel;

	private String dynamicReference;

	private String hintText;

	/**
	 * Held as a String rather than a boolean, so this class accepts any text and gives it no
	 * meaning. The code that sets it and the code that reads it must agree on the values.
	 */
	private String mandatory;

	public String getDynamicLabel() {
		return dynamicLabel;
	}

	public void setDynamicLabel(String dynamicLabel) {
		this.dynamicLabel = dynamicLabel;
	}

	public String getDynamicReference() {
		return dynamicReference;
	}

	public void setDynamicReference(String dynamicReference) {
		this.dynamicReference = dynamicReference;
	}

	public String getHintText() {
		return hintText;
	}

	public void setHintText(String hintText) {
		this.hintText = hintText;
	}

	public String getMandatory() {
		return mandatory;
	}

	public void setMandatory(String mandatory) {
		this.mandatory = mandatory;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
