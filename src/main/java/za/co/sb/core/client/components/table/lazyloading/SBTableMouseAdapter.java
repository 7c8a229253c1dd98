package za.co.sb.core.client.components.table.lazyloading;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import za.co.sb.core.client.components.table3.xml.Action;

/**
 *  This class extends the MouseAdapter and listens for mouse clicked events on
 *  the table and acts accordingly.
 */
public class SBTableMouseAdapter extends MouseAdapter
{
	/**
	 * The table this listener will process events on.
	 */
	private SBAbstractLazyTable table;
	/**
	 * Declare right click action.
	 */
	private RightClickAction rightClickAction;
	/**
	 * Constructor to create the mouseAdapter on the specified
	 * table.
	 * 
	 * @param table Table to process the events on.
	 */
	public SBTableMouseAdapter(SBAbstractLazyTable table)
	{
		this.table = table;
		rightClickAction = new RightClickAction();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void mouseClicked(MouseEvent mEvent)
	{
		// The click count is tested first, so a right-button double click also runs the
		// double-click action. It does so here without the permission check the Enter key applies.
		if (mEvent.getClickCount() == 2)
		{
			Action action = table.getTableDefinition()
					.getDoubleClickAction();
			
			if (action != null)
			{
				table.performNavigationAction(action);
			}
		}
		else if(SwingUtilities.isRightMouseButton(mEvent))
		{
			if(mEvent.getSource() instanceof Component)
			{
				// The popup is built only when the deepest component under the pointer is itself a
				// lazy table.
				Component comp = SwingUtilities.getDeepestComponentAt((Component) mEvent.getSource(),
						mEvent.getX(), mEvent.getY());
				
				if(comp instanceof SBAbstractLazyTable)
				{
					rightClickAction.createPopupMenu((SBAbstractLazyTable) comp);
					rightClickAction.showPopup((Component)mEvent.getSource(), mEvent);
				}
			}
		}
		else
		{
			// The first click of a double click also arrives here with a count of one.
			table.checkForActionColumn();
		}
	}
}
