/*
 * Reads the source stream line by line and turns each data row into one ParserResult, keyed by
 * destination field name. Each mapping picks a column by index, optionally trims it and applies
 * its converter if one is set. The destination definition is used only to look up each target
 * field's i18n key. Any failure becomes a ParserException that carries the current line, field and
 * line number.
 */
package za.co.sb.core.client.components.importer.parser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.List;

import za.co.sb.core.client.components.importer.destination.DestinationImportDefinition;
import za.co.sb.core.client.components.importer.destination.ImportField;
import za.co.sb.core.client.components.importer.result.ParserResult;
import za.co.sb.core.client.components.importer.result.ParserResults;
import za.co.sb.core.client.components.importer.source.ImportMapping;
import za.co.sb.core.client.components.importer.source.SourceImportDefinition;

/**
 * This class is able to parse an imported CSV file into a ParserResults object. 
 * 
 */
public class DefaultDataParser implements DataParser {

	public ParserResults parseData(
			SourceImportDefinition sourceImportDefinition,
			DestinationImportDefinition targetImportDefinition)
	throws DataParser.ParserException {

		ParserResults results = new ParserResults();
		
		LineNumberReader lineNumberReader = new LineNumberReader(
				new InputStreamReader(sourceImportDefinition.getSourceInputStream()));

		// These are declared outside the try so the catch can report the line, field and target
		// key that were being processed when the failure happened.
		String line = null;
		String targetFieldI18nKey = null;
		String sourceField = null;
		
		try {
			while ((line = lineNumberReader.readLine()) != null) {
				// Skip the heading line when the source has one
				if (!(lineNumberReader.getLineNumber() == 1 &&
						sourceImportDefinition.isHeadingsPresent())) {
					
					// The delimiter is a regular expression, so characters such as | need
					// escaping. Trailing empty columns are kept; a row with too few columns
					// still throws.
					String[] fields = line.split(sourceImportDefinition.getDelimeter(), -1);
	
					ParserResult parserResult = new ParserResult();
					
					for (ImportMapping importMapping : sourceImportDefinition.getColumnMappings()) {
						String targetFieldName = importMapping.getTargetFieldName();
						
						sourceField = fields[importMapping.getSourceColumnNumber()];
						// The key is looked up before conversion, so a converter failure is
						// reported with this field's key.
						targetFieldI18nKey = findImportField(targetImportDefinition.getImportFields(), targetFieldName).getI18NKey();
						boolean trim = importMapping.isTrimWhiteSpace();
						// With no converter, the text is stored as is after the optional trim; for
						// example, " 12 " with trim set becomes "12".
						Object targetFieldValue = importMapping.getConverter() == null
								? (trim ? sourceField.trim() : sourceField)
								: importMapping.getConverter().convertField(trim ? sourceField.trim() : sourceField);
						
						parserResult.put(targetFieldName, targetFieldValue);
					}
					
					// Results are added one per non-heading line, in file order.
					results.getResults().add(parserResult);
				}
			}					
		} catch (Exception e){
			// The line number counts from 1; after the first readLine it returns 1, the same value
			// the heading check uses.
			throw new DataParser.ParserException(line, sourceField, targetFieldI18nKey, lineNumberReader.getLineNumber(), e);
		} finally {
			try {
				lineNumberReader.close();
			} catch (IOException e) {
				throw new DataParser.ParserException(e);
			}
		}
		
		return results;
	}
	
	/**
	 * Ids are compared case-insensitively; the first match is returned, or null if none matches.
	 */
	private ImportField findImportField(List<ImportField> importFields, String targetFieldName) {
		for (ImportField importField : importFields) {
			if (importField.getId().equalsIgnoreCase(targetFieldName)) {
				return importField;
			}
		}
		return null;
	}
}
