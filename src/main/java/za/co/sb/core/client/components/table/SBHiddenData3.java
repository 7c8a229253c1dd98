package za.co.sb.core.client.components.table;

import javax.swing.table.TableColumn;

/**
 * Pairs a key with a TableColumn; SBHiddenDataList3 finds and removes entries by this key.
 */
public class SBHiddenData3
{
	private TableColumn column;

	private String key;

	public SBHiddenData3(String aKey, TableColumn aTableMetaData)
	{
		this.key = aKey;
		this.column = aTableMetaData;
	}

	/**
	 * @return the column
	 */
	public TableColumn getColumn()
	{
		return this.column;
	}

	/**
	 * @return the key
	 */
	public String getKey()
	{
		return this.key;
	}

	/**
	 * @param theColumn
	 *            the column to set
	 */
	public void setColumn(TableColumn theColumn)
	{
		this.column = theColumn;
	}

	/**
	 * @param theKey
	 *            the key to set
	 */
	public void setKey(String theKey)
	{
		this.key = theKey;
	}

}
