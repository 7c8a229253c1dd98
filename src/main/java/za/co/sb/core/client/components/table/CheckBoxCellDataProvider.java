/*
 * Callback that supplies one ValueDisplayTextTO for a cell, identified by its row index and header
 * id.
 */
package za.co.sb.core.client.components.table;

import za.co.sb.core.common.to.ValueDisplayTextTO;

public interface CheckBoxCellDataProvider
{
	public ValueDisplayTextTO get(int row, String headerId);
}
