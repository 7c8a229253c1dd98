package za.co.sb.core.client.components.table.actions;

import java.awt.event.ActionEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;

import za.co.sb.core.client.components.table.SBAbstractTable3;

/**
 * Moves the selection right to the nearest visible column in the same row, committing any open
 * edit first.
 */
public class RightArrowKeyAction3 extends AbstractAction
{
	private static final long serialVersionUID = 1L;
	private SBAbstractTable3 table = null;
	private Logger logger = Logger.getLogger(RightArrowKeyAction3.class.getName());

	public RightArrowKeyAction3(SBAbstractTable3 table)
	{
		this.table = table;
	}

	public void actionPerformed(ActionEvent event)
	{
		table = (SBAbstractTable3) event.getSource();
        int rowCount = table.getRowCount();
        int columnCount = table.getColumnCount();
        int row = table.getSelectedRow();
        int column = table.getSelectedColumn();

        // select first cell in table if no cell was selected before            
        if (row < 0 && rowCount > 0)
            row = 0;

        if (column < 0 && columnCount > 0)
            column = 0;

        if (table.getCellEditor() != null)
            table.getCellEditor().stopCellEditing();

        // re-order based on the position of the cell
        // to the next cell to the right of tbe current one
        int startColumn = column;
        boolean found = false;
        while (columnCount > column+1)
        {
        	column = column + 1;
        	
            // check if the column is set as visible
        	try {
                // The view index is converted first because the visibility key belongs to the
                // model column.
                String columnKey = table.getTableModel().getColumnKey(table.convertColumnIndexToModel(column));
            	// If the column is set to visible column it must be visible in the UI and not otherwise
                // columns that are not visible must not be returned as candidates
                if (!table.isColumnVisible(columnKey))
                	continue;
            } catch(Exception ex)
            {
            	logger.log(Level.SEVERE, ex.getMessage());
            	// A column whose key lookup fails is treated as hidden.
            	continue;
            }
            
            // if we got here then we must have a column that this visible
            found = true;
            break;
        }
        
        // stay on the current column when no visible column lies to the right
        if (!found)
        	column = startColumn;
        
        if (column >= columnCount)
        	column = columnCount - 1;
        
        table.changeSelection(row, column, false, false);
	}
}
