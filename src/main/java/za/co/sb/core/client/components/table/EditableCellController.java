/*
 * Specialises GenericEditableCellController to SBAbstractTable3. It keeps the per-cell enabled and
 * editable checks, based on row, key, value and row Data.
 */
package za.co.sb.core.client.components.table;

import za.co.sb.core.datamodel.Data;

public interface EditableCellController extends GenericEditableCellController<SBAbstractTable3>
{
	public boolean shouldCellBeEnabled(int row, String key, Object value, Data dataForRow, SBAbstractTable3 table);

	public boolean shouldCellBeEditable(int row, String key, Object value, Data dataForRow, SBAbstractTable3 table);

}
