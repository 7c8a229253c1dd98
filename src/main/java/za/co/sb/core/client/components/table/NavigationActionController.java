/*
 * Callback invoked with an Action, the Data of the selected rows, and the SBAbstractTable3 the
 * action was triggered on.
 */
package za.co.sb.core.client.components.table;

import java.util.Collection;

import za.co.sb.core.client.components.table3.xml.Action;
import za.co.sb.core.datamodel.Data;

public interface NavigationActionController
{
	public void actionTriggeredOnTable(Action action, Collection<Data> selectedRowsData, SBAbstractTable3 table);
}
