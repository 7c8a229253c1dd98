package za.co.sb.core.client.components.importer.parser;

import za.co.sb.core.client.components.importer.destination.DestinationImportDefinition;
import za.co.sb.core.client.components.importer.result.ParserResults;
import za.co.sb.core.client.components.importer.source.SourceImportDefinition;

/**
 * The function of this interface is to parse a source data object (such as a
 * file, or a nodeset) and return things in the form of the destination import.
 * 
 */
public interface DataParser {

	/**
	 * This gets called and performs the conversion from the source using a parser.
	 * 
	 * @param sourceImportDefinition
	 * @param targetImportDefinition
	 * @return the parsed results
	 * @throws ParserException
	 */
	public ParserResults parseData(
																				 SourceImportDefinition sourceImportDefinition,
																				 DestinationImportDefinition targetImportDefinition)
			throws ParserException;

	/**
	 * Nested in the interface, so it is implicitly public and static. The located constructor
	 * carries the raw line, the source text and the target key for error messages.
	 */
	public class ParserException extends Exception {

		private String line;
		
		private String sourceField;
		
		private String targetFieldI18nKey;
		
		private int lineNumber;
		
		
		/**
		 * Used when the location of the error is not known; exactErrorLocationKnown
		 * will be false.
		 * 
		 * @param cause
		 */
		public ParserException(Throwable cause) {
			super(cause);
		}
		
		/**
		 * Contains information on where the error actually occurred and can be used to
		 * provide a useful error message.
		 * 
		 * @param line
		 * @param sourceField
		 * @param targetFieldI18Key
		 * @param cause
		 */
		public ParserException(String line, String sourceField, 
				String targetFieldI18Key, int lineNumber, Exception cause) {
			super(cause);
			this.line = line;
			this.sourceField = sourceField;
			this.targetFieldI18nKey = targetFieldI18Key;
			this.lineNumber = lineNumber;
		}

		public boolean isExactErrorLocationKnown() {
			// Depends only on line: the located constructor, when given a null line, also reports
			// false.
			return line != null;
		}

		public String getLine() {
			return line;
		}

		public String getSourceField() {
			return sourceField;
		}

		public String getTargetFieldI18nKey() {
			return targetFieldI18nKey;
		}

		public int getLineNumber() {
			// Zero when the exception was built from a cause alone.
			return lineNumber;
		}
	}

}
