/*
 * Moves keyboard focus from a table, or from a component inside it, to the component before the
 * table, and leaves the table set as a focus cycle root afterwards.
 */
package za.co.sb.core.client.components.table.actions;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JTable;

public class ControlShiftTabAction extends AbstractAction
{

	private static final long serialVersionUID = 1L;
	private JTable table = null;

	public ControlShiftTabAction(JTable table)
	{
		this.table = table;
	}

	public void actionPerformed(ActionEvent event)
	{
		KeyboardFocusManager focusMgr = KeyboardFocusManager.getCurrentKeyboardFocusManager();

        Component comp = focusMgr.getFocusOwner();
        // When an editor or other child of the table owns focus, focus first steps back from that
        // child before leaving the table's cycle.
        if (!comp.equals(table))
        	focusMgr.focusPreviousComponent(comp);
        focusMgr.upFocusCycle(table);
        // Traversal would wrap inside the table while it is a focus cycle root, so the flag is
        // cleared for this one call and set again straight after.
        table.setFocusCycleRoot(false);
        KeyboardFocusManager.getCurrentKeyboardFocusManager().focusPreviousComponent(table);
        table.setFocusCycleRoot(true);
	}

}
