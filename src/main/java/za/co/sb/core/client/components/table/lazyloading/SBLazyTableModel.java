package za.co.sb.core.client.components.table.lazyloading;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.table.AbstractTableModel;

import za.co.sb.core.client.authentication.AccessPermissionsSingleton;
import za.co.sb.core.client.components.navigation.FAPListener;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.table.GenericEditableCellController;
import za.co.sb.core.client.components.table3.xml.Action;
import za.co.sb.core.client.components.table3.xml.ColumnDefinition;
import za.co.sb.core.client.components.table3.xml.HyperlinkEditor;
import za.co.sb.core.client.coreexceptions.TanzaniteRuntimeException;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.KeyNotFoundException;

/**
 * Table model over a fixed-size array of Data rows. Columns that are visible and permitted are
 * reached through columnMapping. Hidden columns sit after the visible ones in columnDefinitions.
 */
public class SBLazyTableModel extends AbstractTableModel implements Cloneable
{
	private static final long serialVersionUID = 1L;
	private Logger logger = Logger.getLogger(SBLazyTableModel.class.getName());
	private List<ColumnDefinition> columnDefinitions;
	/**
	 * Holds one absolute columnDefinitions index per displayed column. Its length always equals
	 * noOfVisibleColumns.
	 */
	private int[] columnMapping;
	private Data[] dataList;
	private int noOfVisibleColumns = 0;
	private HashMap<String, String> parameters;
	private GenericEditableCellController<SBAbstractLazyTable> editableCellController;
	private SBAbstractLazyTable parentTable;
	
	/**
	 * Constructor
	 */
	protected SBLazyTableModel(List<ColumnDefinition> columnDefinitions)
	{
		this(columnDefinitions, null);
	}
	
	/**
	 * Constructor
	 * 
	 * @param List<ColumnDefinition> columnDefinitions
	 * @param HashMap<String, String> params
	 */
	protected SBLazyTableModel(List<ColumnDefinition> columnDefinitions, HashMap<String, String> params)
	{
		this.dataList = new Data[0];
		this.parameters = params;
		this.columnDefinitions = columnDefinitions;
		buildColumnMapping();
	}
	
	private void buildColumnMapping()
	{
		// The resort must run first, because the indices stored below refer to the resorted list.
		resortColumnDefinitions();
		Iterator<ColumnDefinition> iter = columnDefinitions.iterator();
		noOfVisibleColumns = 0;
		while(iter.hasNext())
		{
			ColumnDefinition colDef = iter.next();
			// A column counts only if it has a renderer and the user holds every view permission
			// it lists. For example, if A is visible but not permitted, C is visible and B is
			// hidden, the list becomes A, C, B and the mapping is {1}.
			if(isColumnVisible(colDef) && hasFAPS(colDef))
			{
				noOfVisibleColumns++;
			}
		}
		columnMapping = new int[noOfVisibleColumns];
		int ind=0;
		for (int x=0; x<columnDefinitions.size(); x++)
		{
			ColumnDefinition colDef = columnDefinitions.get(x);
			if(isColumnVisible(colDef) && hasFAPS(colDef))
			{
				columnMapping[ind] = x;
				ind++;
			}
		}
	}
	
	protected void emptyTable()
	{
		dataList = new Data[0];
		// Rebuilding re-evaluates view permissions, so the visible column set can change here.
		buildColumnMapping();
	}

	/**
	 * Returns the class type of the column at the absolute position
	 * 
	 * @param int column
	 * @return Class<?>
	 */
	public Class<?> getAbsoluteColumnClass(int column)
	{
		ColumnDefinition columnDefintion = columnDefinitions.get(column);
		String type = columnDefintion.getClassType();
		try
		{
			return Class.forName(type);
		} catch (ClassNotFoundException e)
		{
			throw new RuntimeException("No class definition found for " + type + " for column " + columnDefintion.getDataKey(), e);
		}
	}
	
	/**
	 * Returns the total number of columns, that is including the hidden ones
	 * 
	 * @return int
	 */
	public int getAbsoluteColumnCount()
	{
		return columnDefinitions.size();
	}

	/**
	 * Retrieves the column definition at the specified position. The order of the columns is the order
	 * held in the columnDefinitions array BUT this does NOT match the displayed order since the columns
	 * can be reordered.
	 * 
	 * @param int column
	 * @return ColumnDefinition
	 */
	public ColumnDefinition getAbsoluteColumnDefinition(int column)
	{
		return columnDefinitions.get(column);
	}
	
	/**
	 * Retrieves the value at row and column which are both absolute positions whether column is hidden or not
	 * 
	 * @param int row
	 * @param int column
	 * @return Object
	 */
	public Object getAbsoluteValueAt(int row, int column)
	{
		try
		{
			ColumnDefinition columnDefinition = columnDefinitions.get(column);
			Data dataImpl = dataList[row];
			String dataKey = columnDefinition.getDataKey();
			try
			{
				// Only the first child key is compared, and a match returns the child Data itself
				// instead of a typed value.
				if (dataImpl.getChildrenCount() > 0 && (dataKey.equals(dataImpl.getChildrenKeyList().get(0))))
				{
					return dataImpl.getChild(columnDefinition.getDataKey());
				}
				String value = dataImpl.getValue(columnDefinition.getDataKey());
				/* Create Object of correct class then return */
				return getTypedValue(columnDefinition.getClassType(), value);
			}
			catch (KeyNotFoundException knfe)
			{
				logger.log(Level.SEVERE, knfe.getMessage());
				return null;
			}
		} catch (IndexOutOfBoundsException ex)
		{
			logger.log(Level.SEVERE, ex.getMessage());
			return null;
		}
	}
	
	/**
	 * Retrieves the value at row but for a specified datakey. If the column does not exist, the
	 * error is logged and null is returned
	 * 
	 * @param int row
	 * @param String dataKey
	 * @return Object
	 */
	public Object getAbsoluteValueAt(int row, String dataKey)
	{
		int column = getColumnDefinitionIndex(dataKey);
		return getAbsoluteValueAt(row, column);
	}
	
	/**
	 * Constructs a HashMap using the key value as a dataKey of a column at absolute position for value that has
	 * ColumnDefintion.
	 * 
	 * @param row int
	 * @return HashMap<String, Object> 
	 */
	public HashMap<String, Object> getAbsoluteValueAtRow(int row)
	{
		HashMap<String, Object> rowValues = new HashMap<String, Object>();
		for (int i = 0; i < getAbsoluteColumnCount(); i++)
		{
			ColumnDefinition columnDefintion = columnDefinitions.get(i);
			Object value = getAbsoluteValueAt(row, i);
			if (value instanceof Data)
			{
				// A child Data is stored under its parent key, not under the column's data key.
				rowValues.put(((Data) value).getParentKey(), value);
			} else
			{
				rowValues.put(columnDefintion.getDataKey(), value);
			}
		}
		return rowValues;
	}

	/**
	 * Returns the class type of the column
	 * 
	 * @param column
	 * @return
	 */
	@Override
	public Class<?> getColumnClass(int column)
	{
		// The index is a displayed index, mapped through columnMapping to columnDefinitions.
		ColumnDefinition columnDefintion = columnDefinitions.get(columnMapping[column]);
		String type = columnDefintion.getClassType();
		try
		{
			return Class.forName(type);
		} catch (ClassNotFoundException e)
		{
			throw new RuntimeException("No class definition found for " + type + " for column " + columnDefintion.getDataKey(), e);
		}
	}

	/**
	 * Returns the class type of the column with the specified dataKey
	 * 
	 * @param dataKey
	 * @return
	 */
	public Class<?> getColumnClass(String dataKey)
	{
		return getAbsoluteColumnClass(getColumnDefinitionIndex(dataKey));
	}
	
	@Override
	public int getColumnCount()
	{
		return noOfVisibleColumns;
	}
	
	public ColumnDefinition getColumnDefinition(int column)
	{
		return this.columnDefinitions.get(columnMapping[column]);
	}
	
	/**
	 * Returns the first definition whose key matches, or -1 when none does.
	 */
	public int getColumnDefinitionIndex(String dataKey)
	{
		for (int i = 0; i < columnDefinitions.size(); i++)
		{
			ColumnDefinition column = columnDefinitions.get(i);
			if (column.getDataKey().equals(dataKey))
			{
				return columnDefinitions.indexOf(column);
			}
		}
		return -1;
	}
	
	public String getColumnKey(int column)
	{
		ColumnDefinition columnDefintion = columnDefinitions.get(columnMapping[column]);
		return columnDefintion.getDataKey();
	}
	
	/**
	 * Returns the mapping of displayed to actual column indices. 
	 * The model can define columns that are not visible in the table,
	 * and this is used to map an index of a displayed column to an
	 * index of a column in the model. For eg. if the model defines
	 * five columns ( labeled C0..C4 ) with only two columns visible,
	 * C1 displayed as table T0 and C3 displayed as table T1, then this
	 * method should return the int array {1,3}. The length of the
	 * array should be equal to the number of visible columns, and
	 * should contain the indices of the columns that have been 
	 * made visible.
	 * 
	 * @return int[]
	 */
	public int[] getColumnMapping()
	{
		return columnMapping;
	}
	
	@Override
	public String getColumnName(int column)
	{
		try
		{
			ColumnDefinition columnDefintion = columnDefinitions.get(columnMapping[column]);
			if (columnDefintion.getHeaderI18NParams().size() > 0)
			{
				List<String> paramList = columnDefintion.getHeaderI18NParams();
				String[] headerParams = new String[paramList.size()];
				for (int i = 0; i < paramList.size(); i++)
				{
					// Every header parameter must be present in the constructor parameters; a
					// missing one throws instead of rendering a partial header.
					headerParams[i] = this.parameters.get(paramList.get(i));
					if (headerParams[i] == null)
					{
						String[] params = { paramList.get(i) };
						throw new TanzaniteRuntimeException(
								"ERRheaderParamKeyMissing", params);
					}
				}
				return Internationalizer.getInstance().retrieveValue(
						columnDefintion.getHeaderI18NKey(), headerParams);
			} else
			{
				return Internationalizer.getInstance().retrieveValue(
						columnDefintion.getHeaderI18NKey());
			}
		}
		catch (IndexOutOfBoundsException e)
		{
			// A displayed index outside the mapping yields a null header.
			logger.log(Level.SEVERE, e.getMessage());
			return null;
		}
	}
	
	public String getColumnName(String dataKey)
	{
		int column = getDisplayedColumnIndex(getColumnDefinitionIndex(dataKey));
		return getColumnName(column);
	}
	
	/**
	 * Returns the displayed index for an absolute index, or -1 when the column is not displayed.
	 */
	private int getDisplayedColumnIndex(int absoluteColumn)
	{
		for (int i = 0; i < columnMapping.length; i++)
		{
			if (columnMapping[i] == absoluteColumn)
			{
				return i;
			}
		}
		return -1;
	}
	
	public List<Data>getData()
	{
		// This is a read-only view of the current array. Writes into that array show through, but
		// an array replaced later by ensureModelSize does not. Slots not yet filled by setData
		// hold null.
		return Collections.unmodifiableList(Arrays.asList(dataList));
	}
	
	@Override
	public int getRowCount()
	{
		return dataList.length;
	}
	
	/**
	 * Uses type to create Object and set value into Object value. Todo : find way to get all client classes as will only support
	 * default classes for now.
	 * 
	 * @param type
	 * @param value
	 * @return
	 */
	private Object getTypedValue(String type, String value)
	{
		Object result = null;
		// A missing value stays null for every type. Only BigDecimal turns an empty string into a
		// default, ZERO.
		if(value == null)
		{
			return result;
		}
		Class<?> clazz;
		try
		{
			clazz = Class.forName(type);
		}
		catch (ClassNotFoundException e)
		{
			throw new TanzaniteRuntimeException("ERRinvalidClassDefinedForColumn", new String[] { type }, e);
		}
		if(clazz.equals(String.class))
		{
			result = value;
		}
		else if(clazz.equals(Double.class))
		{
			// A value that does not parse throws NumberFormatException. getValueAt catches it;
			// getAbsoluteValueAt does not.
			result = Double.valueOf(value);
		}
		else if(clazz.equals(Integer.class))
		{
			result = Integer.valueOf(value);
		}
		else if(clazz.equals(BigDecimal.class))
		{
			if(!"".equals(value))
			result = new BigDecimal(value);
			else
				result = BigDecimal.ZERO;
		}
		else if(clazz.equals(Date.class))
		{
			// The string is read as epoch milliseconds, e.g. "0" gives the epoch start.
			result = new Date(Long.valueOf(value));
		}			
		else if(clazz.equals(Long.class))
		{
			result = Long.valueOf(value);
		}
		else if(clazz.equals(Boolean.class))
		{
			// Gives true only for "true" in any case; any other text gives false.
			result = Boolean.valueOf(value);
		}
		else
		{
			// Classes not listed here receive the raw string, not an instance of the configured
			// class.
			result = value;
		}
		return result;
	}

	@Override
	public Object getValueAt(int row, int column)
	{
		try
		{
			// Unlike getAbsoluteValueAt, the column is a displayed index mapped through
			// columnMapping. Child Data is never returned here. Any failure is logged and yields
			// null.
			Data dataImpl = dataList[row];
			ColumnDefinition columnDefintion = columnDefinitions.get(columnMapping[column]);
			String value = dataImpl.getValue(columnDefintion.getDataKey());
			return getTypedValue(columnDefintion.getClassType(), value);
		} catch (Exception e)
		{
			logger.log(Level.SEVERE, e.getMessage());
			return null;
		}
	}

	public Object getValueAt(int row, String dataKey)
	{
		return getValueAt(row, getDisplayedColumnIndex(getColumnDefinitionIndex(dataKey)));
	}
	
	private boolean hasFAPS(ColumnDefinition columnDefinition)
	{
		List<String> faps = columnDefinition.getViewFAPS();
		// A column with no permission list is always viewable; otherwise every listed permission
		// is required.
		if (faps != null)
		{
			for (String fap : faps)
			{
				if (AccessPermissionsSingleton.getInstance().hasPermission(fap) == false)
				{
					return false;
				}
			}
		}
		return true;
	}
	
	@Override
	public boolean isCellEditable(int row, int column)
	{
		// Without a controller, only the column definition decides editability.
		if(editableCellController == null)
		{
			try
			{
				return isColumnEditable(columnDefinitions.get(columnMapping[column]));
			}
			catch (IndexOutOfBoundsException e)
			{
				logger.log(Level.SEVERE, e.getMessage());
				return false;
			}
		}
		
		/* parse the editable controller */
		String colDataKey = getColumnKey(column);
		Object value = getValueAt(row, column);
		Data dataForRow = getDataForRow(row);
		boolean cellIsEnabled = editableCellController.shouldCellBeEnabled(row, colDataKey,
				value, dataForRow, parentTable);
		boolean columnIsDefinedAsEditable = isColumnEditable(columnDefinitions.get(columnMapping[column]));
		
		// The controller's editable check is reached only when the cell is enabled and the column
		// has an editor.
		if(cellIsEnabled && columnIsDefinedAsEditable)
		{
			return editableCellController.shouldCellBeEditable(row, colDataKey,
					value, dataForRow, parentTable);
		}
		else
		{
			return false;
		}
	}
	
	public boolean isColumnEditable(ColumnDefinition columnDefinition)
	{
		if (columnDefinition.getEditorDefinition() != null)
		{
			if (columnDefinition.getEditorDefinition() instanceof HyperlinkEditor)
			{
				HyperlinkEditor editor = (HyperlinkEditor) columnDefinition.getEditorDefinition();
				if (editor.getAction() != null)
				{
					Action action = editor.getAction();
					// For a hyperlink whose action forbids screen override, the permission check
					// result decides. The listener callback is ignored.
					if (action.isAllowScreenOverride() != null && !action.isAllowScreenOverride() && action.getName() != null)
					{
						return FlowFactory.getInstance().getFlowController().hasObjectGotFAP(action.getName(), new FAPListener()
						{
							@Override
							public void setFapState(boolean hasFAP)
							{
								//Only care if have fap
							}
						});
					}
				}
			}
		}
		// Otherwise a column is editable exactly when it defines an editor.
		return columnDefinition.getEditorDefinition() != null;
	}
	
	public Data getDataForRow(int row)
	{
		return dataList[row];
	}
	
	/**
	 * Test whether the specified column definition is visible or not.
	 * 
	 * @param columnDefinition
	 * @return
	 */
	protected boolean isColumnVisible(ColumnDefinition columnDefinition)
	{
		// Visibility depends only on a renderer being defined; view permissions are checked
		// separately in hasFAPS.
		return columnDefinition.getRendererDefinition() != null;
	}
	
	/**
	 * An overloaded method where the argument is the column dataKey and not the index
	 * 
	 * @param dataKey
	 * @return
	 */
	protected boolean isColumnVisible(String dataKey)
	{
		/* Get the index of the column with dataKey */
		for (int i = 0; i < columnDefinitions.size(); i++)
		{
			ColumnDefinition column = columnDefinitions.get(i);
			if (column.getDataKey().equals(dataKey))
			{
				return isColumnVisible(column);
			}
		}
		return false;
	}

	/**
	 * Ensures that the columnDefinitions array of ColumnDefinition objects is ordered such that all columns that
	 * are visible are moved to the front of the the array and all those that are not visible to the back. After the
	 * visibility updates are done the columnDefinitions will be an array of ColumnDefinition objects ordered from the
	 * top as being the visible where the first item will be the left most column to the last to be the right most visible
	 * column. The hidden columns will be at the end of the columnDefinitions array.
	 */
	private void resortColumnDefinitions()
	{
		// Keeps the relative order within each group, so repeated resorting leaves the list
		// unchanged.
		List<ColumnDefinition> tempDefinitions = new ArrayList<ColumnDefinition>();
		Iterator<ColumnDefinition> iter = columnDefinitions.iterator();
		while(iter.hasNext())
		{
			ColumnDefinition colDef = iter.next();
			if(isColumnVisible(colDef))
			{
				tempDefinitions.add(colDef);
			}
		}
		iter = columnDefinitions.iterator();
		while(iter.hasNext())
		{
			ColumnDefinition colDef = iter.next();
			if(!isColumnVisible(colDef))
			{
				tempDefinitions.add(colDef);
			}
		}
		this.columnDefinitions = tempDefinitions;
	}
	
	protected void setData(List<Data> dataList, int startPosition)
	{
		if(dataList == null)
		{
			throw new IllegalArgumentException("Data cannot be null");
		}
		
		// Writes into the existing array without resizing. ensureModelSize must first make it hold
		// startPosition plus the list size, e.g. length 50, start 40 and 10 rows fill slots 40 to
		// 49.
		int index = startPosition;
		
		for (Data data : dataList)
		{
			this.dataList[index++] = data;
		}
		
		buildColumnMapping();
		// Signals a full table change even though only part of the array may have been written.
		fireTableDataChanged();
	}

	/**
	 * Growing keeps existing rows and leaves new slots null, e.g. 20 to 50 copies rows 0 to 19 and
	 * leaves 20 to 49 null. Shrinking drops rows from the end. No model event is fired.
	 */
	protected void ensureModelSize(int newSize)
	{
		if (newSize == getRowCount())
			return;
	
		Data[] newModelData = new Data[newSize];
		if (newSize > getRowCount())
		{
			System.arraycopy(dataList, 0, newModelData, 0, dataList.length);
		}
		else
		{
			System.arraycopy(dataList, 0, newModelData, 0, newModelData.length);
		}
	
		dataList = newModelData;
	}

	@Override
	public void setValueAt(Object value, int row, int column)
	{
		Data dataImpl = dataList[row];
		ColumnDefinition columnDefintion = columnDefinitions.get(columnMapping[column]);
		if(value == null)
		{
			dataImpl.addValue(columnDefintion.getDataKey(), null);
		}
		else
		{
			// Values are stored as their toString text and parsed back by getTypedValue on read.
			dataImpl.addValue(columnDefintion.getDataKey(), value.toString());
		}
		fireTableCellUpdated(row, column);
	}

	protected GenericEditableCellController<SBAbstractLazyTable> getEditableCellController() {
		return editableCellController;
	}

	protected void setEditableCellController(
			GenericEditableCellController<SBAbstractLazyTable> editableCellController) {
		this.editableCellController = editableCellController;
	}

	protected void setParentTable(SBAbstractLazyTable parentTable) {
		this.parentTable = parentTable;
	}
}
