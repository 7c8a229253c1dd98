package za.co.sb.core.client.components.importer.source;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Describes one import: the delimiter, whether the first row holds headings, the input stream and
 * the column mappings.
 */
public class SourceImportDefinition
{
	private String delimeter;
	private boolean headingsPresent;
	/**
	 * The stream is only held here; this class neither opens nor closes it.
	 */
	private InputStream sourceInputStream;
	
	/**
	 * Starts empty and non-null, so mappings can be added straight to the list returned by the
	 * getter.
	 */
	private List<ImportMapping> columnMappings = new ArrayList<ImportMapping>();

	/**
	 * @return the delimeter
	 */
	public String getDelimeter ()
	{
		return this.delimeter;
	}

	/**
	 * @param delimeter the delimeter to set
	 */
	public void setDelimeter (String delimeter)
	{
		this.delimeter = delimeter;
	}

	/**
	 * @return the headingsPresent
	 */
	public boolean isHeadingsPresent ()
	{
		return this.headingsPresent;
	}

	/**
	 * @param headingsPresent the headingsPresent to set
	 */
	public void setHeadingsPresent (boolean headingsPresent)
	{
		this.headingsPresent = headingsPresent;
	}

	/**
	 * @return the sourceInputStream
	 */
	public InputStream getSourceInputStream ()
	{
		return this.sourceInputStream;
	}

	/**
	 * @param sourceInputStream the sourceInputStream to set
	 */
	public void setSourceInputStream (InputStream sourceInputStream)
	{
		this.sourceInputStream = sourceInputStream;
	}

	/**
	 * @return the columnMappings
	 */
	public List<ImportMapping> getColumnMappings ()
	{
		return this.columnMappings;
	}

	/**
	 * @param columnMappings the columnMappings to set
	 */
	public void setColumnMappings (List<ImportMapping> columnMappings)
	{
		// Replaces the list itself, so a null argument makes getColumnMappings return null.
		this.columnMappings = columnMappings;
	}	
}
