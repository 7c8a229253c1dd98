/*
 * Pairs an attribute definition name with its value, both strings, as one entry of
 * BankingServiceAttributeListTO.
 */
package za.co.sb.payments.instructionservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class BankingServiceAttributeTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String attributeDefinitionName;

	/**
	 * Kept as a string whatever the attribute's kind; no parsing or type check happens here.
	 */
	private String value;

	public String getAttributeDefinitionName() {
		return attributeDefinitionName;
	}

	public void setAttributeDefinitionName(String attributeDefinitionName) {
		this.attributeDefinitionName = attributeDefinitionName;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
