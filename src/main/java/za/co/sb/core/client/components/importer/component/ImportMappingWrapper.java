/*
 * Wraps an ImportMapping so it can be an item in a combo box model, with each getter passing
 * straight through to the wrapped mapping.
 */
package za.co.sb.core.client.components.importer.component;

import za.co.sb.core.client.components.importer.converter.DataConverter;
import za.co.sb.core.client.components.importer.source.ImportMapping;

class ImportMappingWrapper {
	private ImportMapping importMapping;

	public ImportMappingWrapper(ImportMapping importMapping) {
		this.importMapping = importMapping;
	}

	public int getSourceColumnNumber() {
		return importMapping.getSourceColumnNumber();
	}

	public String getTargetFieldName() {
		return importMapping.getTargetFieldName();
	}

	public DataConverter getConverter() {
		return importMapping.getConverter();
	}

	/**
	 * A combo box shows its items through toString, so each choice is listed by its source column
	 * display name.
	 */
	@Override
	public String toString() {
		return getSourceColumnDisplayName();
	}
	
	public String getSourceColumnDisplayName() {
		return importMapping.getSourceColumnDisplayName();
	}
	
}
