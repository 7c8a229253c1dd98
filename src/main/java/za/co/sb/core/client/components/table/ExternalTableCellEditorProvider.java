/*
 * Binds GenericExternalTableCellEditorProvider to SBAbstractTable3. One method supplies a cell's
 * editor component from its value, header id and row Data, and the other reads the edited value
 * back from that component.
 */
package za.co.sb.core.client.components.table;

import java.awt.Component;

import za.co.sb.core.client.components.table.editors.SBExternalEditor3;
import za.co.sb.core.datamodel.Data;

public interface ExternalTableCellEditorProvider extends GenericExternalTableCellEditorProvider<SBAbstractTable3>
{
	public Component getTableCellEditorComponent(SBAbstractTable3 table, Object value, String headerId, Data dataForRow,
			SBExternalEditor3 externalEditor);

	public Object getCellEditorValue(Component displayedComponent);

}
