package za.co.sb.core.client.components.table.actions;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

import za.co.sb.core.client.components.table.SBAbstractTable3;

/**
 * Enter moves the selection to the next cell to the right that is editable or a hyperlink,
 * wrapping to the next row. After the last row it passes focus on through the Ctrl+Tab action.
 */
public class EnterAction3 extends AbstractAction
{
	private static final long serialVersionUID = 1L;
	private SBAbstractTable3 table = null;
	private Action ctrlTabAction = null;
	private boolean isTableEditable = false;
	private boolean isTableActionable = false;

	public EnterAction3(SBAbstractTable3 table)
	{
		// Find out what action is associated with Ctrl+Tab
		KeyStroke ctrlTabStroke = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.CTRL_DOWN_MASK);
		InputMap ipMap = table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		// The table's action map must hold an action under "myCtrlTabAction", or ctrlTabAction
		// stays null.
		ipMap.put(ctrlTabStroke, "myCtrlTabAction");
		ctrlTabAction = table.getActionMap().get(ipMap.get(ctrlTabStroke));

		// Read once here, so the check for empty or inert tables does not see later changes to the
		// table.
		isTableEditable = table.isTableEditable();
		isTableActionable = table.isTableActionable();
		
	}

	public void actionPerformed(ActionEvent event)
	{
		// The event source replaces the constructor's table, so the table that fired the event is
		// the one moved.
		table = (SBAbstractTable3) event.getSource();
		int rowCount = table.getRowCount();
		int columnCount = table.getColumnCount();
		int row = table.getSelectedRow();
		int column = table.getSelectedColumn();
		
		// we will not be touching hyperlink cells as they have no text to edit
		if (column == -1 || table.isCellHyperlink(column))
			return;
		
		// the following code will be executed only if there is no data in the table
		// or the table is neither editable nor actionable
		if (rowCount <= 0 || (!isTableEditable && !isTableActionable))
		{
	    	ctrlTabAction.actionPerformed(event);
			return;
		}
		
		// if the table is not actionable then we move on to the next
		// editable cell, wrapping around to the next row
		if (!table.isTableActionable())
		{
			// select cell 0,0 in table if no cell was selected before            
	        if (row < 0 && rowCount > 0)
	            row = 0;
	
	        if (column < 0 && columnCount > 0)
	            column = 0;
	
	        // Commits any edit in progress before the selection moves.
	        if (table.getCellEditor() != null) 
	            table.getCellEditor().stopCellEditing();
	
	        if (columnCount == 0)
	            return;
	
	        // re-order based on the position of the cell
	        // to the next cell to the right of tbe current one
	        
	        if (++column == columnCount)
	        {
	            column = 0;
	            if (++row == rowCount)
	            {
	            	// if there are no more rows then we move the focus to the other components
	            	ctrlTabAction.actionPerformed(event);
	            }
	        }
	
	        // go to first editable cell if possible
	        if (row == rowCount)
	            row = 0;
	        while (!table.isCellEditable(row, column) && !table.isCellHyperlink(table.convertColumnIndexToModel(column)))
	        {
	            if (++column == columnCount)
	            {
	                column = 0;
	                if (++row == rowCount)
	                {
	                	// if there are no more rows then we move the focus to the other components
	                	ctrlTabAction.actionPerformed(event);
	                	return;
	                }
	            }
	            if (row == rowCount)
	                row = 0;
	        }
	        table.changeSelection(row, column, false, false);
		}
	}
}
