package za.co.sb.core.client.components.table.lazyloading;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.table.TableCellRenderer;

import za.co.sb.core.client.components.hyperlink.SBHyperLink;
import za.co.sb.core.client.components.table.renderers.SBHyperlinkRenderer3;

/**
 * Listenens for mouse motion events on the specified table and
 * acts accordingly.
 */
public class SBTableMouseMotionListener implements MouseMotionListener
{
	/**
	 * The table this listener will process events on.
	 */
	private SBAbstractLazyTable table;
	/**
	 * Constructor to create the mouseMotionListener on the specified
	 * table.
	 * 
	 * @param table Table to process the events on.
	 */
	public SBTableMouseMotionListener(SBAbstractLazyTable table)
	{
		this.table = table;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void mouseDragged(MouseEvent event){}

	/**
	 * This will change the cursor to a hand cursor if the coordinates
	 * hover over an enabled, non-empty link. 
	 * 
	 */
	@Override
	public void mouseMoved(MouseEvent event)
	{
		Point pnt = event.getPoint();
		int row = table.rowAtPoint(pnt);
		int column = table.columnAtPoint(pnt);
		
		// rowAtPoint and columnAtPoint return -1 outside the cells; the cursor is left unchanged
		// there.
		if (row == -1 || column == -1)
		{
			return;
		}
		
		TableCellRenderer renderer = table.getCellRenderer(row,
				column);

		if (renderer instanceof SBHyperlinkRenderer3)
		{
			// The renderer is prepared for this cell so the hyperlink's enabled state and text
			// reflect the hovered value.
			Component component = table.prepareRenderer(renderer, 
					row, column);
			
			if(component instanceof SBHyperLink)
			{
				SBHyperLink hyperlink = (SBHyperLink) component;
				
				// A hand cursor is shown only over an enabled link with visible text.
				if (!hyperlink.isEnabled() || hyperlink.getText().isEmpty())
				{
					table.setCursor(Cursor.getDefaultCursor());
				}
				else
				{
					table.setCursor(Cursor.getPredefinedCursor(
							Cursor.HAND_CURSOR));
				}
			}
			else
			{
				table.setCursor(Cursor.getDefaultCursor());
			}
		}
		else
		{
			table.setCursor(Cursor.getDefaultCursor());
		}
	}
}
