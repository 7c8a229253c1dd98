/*
 * Callback contract for reacting when an action definition is triggered on a table of type T,
 * given a collection of Data items.
 */
package za.co.sb.core.client.components.table.lazyloading;

import java.util.Collection;

import javax.swing.JTable;

import za.co.sb.core.client.components.table3.xml.Action;
import za.co.sb.core.datamodel.Data;

public interface NavigationActionController<T extends JTable> {

	public void actionTriggeredOnTable(Action actionDef, Collection<Data> collection, T table);

}
