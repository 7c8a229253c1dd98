/*
 * Generic renderer callback that returns the component drawn for a cell of table type T, given its
 * value, header id, row Data and SBExternalRenderer3.
 */
package za.co.sb.core.client.components.table;

import java.awt.Component;

import javax.swing.JTable;

import za.co.sb.core.client.components.table.renderers.SBExternalRenderer3;
import za.co.sb.core.datamodel.Data;

public interface GenericExternalTableCellRendererProvider<T extends JTable>
{
	public Component getTableCellRendererComponent(T table, Object value, String headerId, Data dataForRow,
			SBExternalRenderer3 externalRenderer);
}
