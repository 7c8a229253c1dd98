/*
 * Callback that supplies the list of ValueDisplayTextTO options for a cell, given its row index,
 * header id, the row's Data and the JTable.
 */
package za.co.sb.core.client.components.table;

import java.util.List;

import javax.swing.JTable;

import za.co.sb.core.common.to.ValueDisplayTextTO;
import za.co.sb.core.datamodel.Data;

public interface ComboBoxCellDataProvider
{
	public List<ValueDisplayTextTO> get(int row, String headerId, Data rowData, JTable table);
}
