/*
 * Carries one attribute as a pair of its definition name and its value, both strings that stay
 * null until set and are stored without any checks.
 */
package za.co.sb.payments.common.to;

import za.co.sb.core.to.TransferObject;

public class BankingServiceAttributeTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String attributeDefinitionName;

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
}
