package za.co.sb.core.client.components.table.lazyloading;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import za.co.sb.core.client.components.table3.xml.Action;

/**
 * Listens for keyboard press events on the specified table and
 * acts accordingly.
 */
public class SBTableKeyListener implements KeyListener
{
	/**
	 * The table this listener will process events on.
	 */
	private SBAbstractLazyTable table;
	/**
	 * Constructor to create the keyListener on the specified
	 * table.
	 * 
	 * @param table Table to process the events on.
	 */
	public SBTableKeyListener(SBAbstractLazyTable table)
	{
		this.table = table;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void keyPressed(KeyEvent event)
	{
		// Enter mirrors a double click but also requires the table's permission. Without a
		// double-click action it falls back to the action column.
		if (event.getKeyCode() == KeyEvent.VK_ENTER)
		{
			Action action = table.getTableDefinition().getDoubleClickAction();
			if (action != null)
			{
				if(table.hasFAP())
				{
					table.performNavigationAction(action);
				}
			}
			else
			{
				table.checkForActionColumn();
			}
		}
	}
	
	/**
	 * 
	 * {@inheritDoc}
	 */
	@Override
	public void keyReleased(KeyEvent event){}
	/**
	 * 
	 * {@inheritDoc}
	 */
	@Override
	public void keyTyped(KeyEvent event){}


}
