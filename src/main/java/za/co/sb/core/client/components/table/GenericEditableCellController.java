/*
 * Callback, generic over the JTable subtype, that decides per cell from row, key, value and row
 * Data whether the cell is enabled and editable.
 */
package za.co.sb.core.client.components.table;

import javax.swing.JTable;

import za.co.sb.core.datamodel.Data;

public interface GenericEditableCellController<T extends JTable>
{
	public boolean shouldCellBeEnabled(int row, String key, Object value, Data dataForRow, T table);

	public boolean shouldCellBeEditable(int row, String key, Object value, Data dataForRow, T table);

}
