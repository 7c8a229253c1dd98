package za.co.sb.core.client.components.table.listeners;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table3.xml.Action;

/**
 * Handles the key events against a table.
 */
public class SBTableKeyListener3 implements KeyListener {

	/**
	 * Overwritten on every Enter press.
	 */
	private Action action = null;
	private SBAbstractTable3 table = null;

	/**
	 * Class constructor specifying the sbtable that this listener will be applied to
	 * @param table <code>SBAbstractTable3</code>
	 */
    public SBTableKeyListener3(SBAbstractTable3 table) {
        this.table = table;
    }

    /**
     * If the action is null here , it is assumed that its an action column
     * @param e <code>KeyEvent</code>
     */
    @Override
    public void keyPressed(KeyEvent e) {
    	// Enter mirrors a double-click, but the navigation runs only when hasFAP() is true. When
    	// no double-click action is defined, it falls back to the action column check.
    	if (e.getKeyCode() == KeyEvent.VK_ENTER) {
        	action = table.getTableDefinition().getDoubleClickAction();
        	if(action!=null) {
	            if (table.hasFAP()) {
	                table.performNavigationAction(action);
	            }
        	} else {
        		table.checkForActionColumn();
        	}
        }
    }

    @Override
    public void keyReleased(KeyEvent e) {
    }

    @Override
    public void keyTyped(KeyEvent e) {
    }
}
