/*
 * Passes a source field through unchanged as text; toString supplies this converter's label.
 */
package za.co.sb.core.client.components.importer.converter;

public class StringConverter implements DataConverter {

	@Override
	public Object convertField(String sourceField) {
		return sourceField;
	}
	
	@Override
	public String toString() {
		return "convert to text";
	}
}
