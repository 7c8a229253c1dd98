/*
 * Describes one pay code value tied to an instrument: key, text, condition, length and code type.
 * It has the same shape as the transaction-type variant but is keyed by instrumentKey.
 */
package za.co.sb.payments.common.to.instruction;

import za.co.sb.core.to.TransferObject;

public class InstrumentCusPayCodeValuesTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String condition;

	/**
	 * Both keys here are Strings, so comparing them with Long keys elsewhere needs a conversion.
	 */
	private String customerPayCodeKey;

	private String description;

	private String instrumentKey;

	/**
	 * The int length and char typeOfCode read as 0 and the char with code 0 when never set, so an
	 * unset value cannot be told from a real zero.
	 */
	private int length;

	private char typeOfCode;

	private String value;

	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	public String getCustomerPayCodeKey() {
		return customerPayCodeKey;
	}

	public void setCustomerPayCodeKey(String customerPayCodeKey) {
		this.customerPayCodeKey = customerPayCodeKey;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getInstrumentKey() {
		return instrumentKey;
	}

	public void setInstrumentKey(String instrumentKey) {
		this.instrumentKey = instrumentKey;
	}

	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public char getTypeOfCode() {
		return typeOfCode;
	}

	public void setTypeOfCode(char typeOfCode) {
		this.typeOfCode = typeOfCode;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
