/*
 * Generic editor callback that builds the editing component for a cell of table type T from its
 * value, header id and row Data. It later extracts the edited value from that same component.
 */
package za.co.sb.core.client.components.table;

import java.awt.Component;

import javax.swing.JTable;

import za.co.sb.core.client.components.table.editors.SBExternalEditor3;
import za.co.sb.core.datamodel.Data;

public interface GenericExternalTableCellEditorProvider<T extends JTable>
{
	public Component getTableCellEditorComponent(T table, Object value, String headerId, Data dataForRow,
			SBExternalEditor3 externalEditor);

	public Object getCellEditorValue(Component displayedComponent);
}
