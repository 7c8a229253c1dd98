/*
 * Parses a source text field into a BigDecimal; text that is not a decimal number throws
 * NumberFormatException.
 */
package za.co.sb.core.client.components.importer.converter;

import java.math.BigDecimal;

public class BigDecimalConverter implements DataConverter {

	public Object convertField(String sourceField) {
		return new BigDecimal(sourceField);
	}
	
	@Override
	public String toString() {
		return "convert to number";
	}

}
