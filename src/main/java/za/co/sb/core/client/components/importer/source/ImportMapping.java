package za.co.sb.core.client.components.importer.source;

import za.co.sb.core.client.components.importer.converter.DataConverter;

/**
 * Maps one column of the source data to a named target field, with an optional converter and
 * whitespace trimming.
 */
public class ImportMapping
{
	private int sourceColumnNumber;
	private String sourceColumnDisplayName;

	private String targetFieldName;

	private DataConverter converter;

	/**
	 * Trimming is off unless set explicitly.
	 */
	private boolean trimWhiteSpace = false;

	/**
	 * Leaves the column number at 0 and the names and converter null until the setters are called.
	 */
	public ImportMapping()
	{
		
	}
	
	/**
	 * @param sourceColumnNumber
	 * @param targetFieldName
	 * @param converter
	 */
	public ImportMapping (int sourceColumnNumber, String targetFieldName, DataConverter converter)
	{
		super ();
		this.sourceColumnNumber = sourceColumnNumber;
		this.targetFieldName = targetFieldName;
		this.converter = converter;
	}

	/**
	 * @return the sourceColumnNumber
	 */
	public int getSourceColumnNumber ()
	{
		return this.sourceColumnNumber;
	}

	/**
	 * @param sourceColumnNumber the sourceColumnNumber to set
	 */
	public void setSourceColumnNumber (int sourceColumnNumber)
	{
		this.sourceColumnNumber = sourceColumnNumber;
	}

	/**
	 * @return the targetFieldName
	 */
	public String getTargetFieldName ()
	{
		return this.targetFieldName;
	}

	/**
	 * @param targetFieldName the targetFieldName to set
	 */
	public void setTargetFieldName (String targetFieldName)
	{
		this.targetFieldName = targetFieldName;
	}

	/**
	 * @return the converter
	 */
	public DataConverter getConverter ()
	{
		return this.converter;
	}

	/**
	 * @param converter the converter to set
	 */
	public void setConverter (DataConverter converter)
	{
		this.converter = converter;
	}

	/**
	 * @return the trimWhiteSpace
	 */
	public boolean isTrimWhiteSpace ()
	{
		return this.trimWhiteSpace;
	}

	/**
	 * @param trimWhiteSpace the trimWhiteSpace to set
	 */
	public void setTrimWhiteSpace (boolean trimWhiteSpace)
	{
		this.trimWhiteSpace = trimWhiteSpace;
	}

	/**
	 * @return the sourceColumnDisplayName
	 */
	public String getSourceColumnDisplayName ()
	{
		return this.sourceColumnDisplayName;
	}

	/**
	 * @param sourceColumnDisplayName the sourceColumnDisplayName to set
	 */
	public void setSourceColumnDisplayName (String sourceColumnDisplayName)
	{
		this.sourceColumnDisplayName = sourceColumnDisplayName;
	}	
}
