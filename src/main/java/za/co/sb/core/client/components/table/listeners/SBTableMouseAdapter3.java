package za.co.sb.core.client.components.table.listeners;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.actions.RightClickAction3;
import za.co.sb.core.client.components.table3.xml.Action;
import za.co.sb.core.client.components.table3.xml.TableDefinition;

/**
 * This class is responsible for handling the mouse click events on the table.
 */
public class SBTableMouseAdapter3 extends MouseAdapter {

    private Action action = null;
    private SBAbstractTable3 table;
    private TableDefinition tableDefinition;
    private RightClickAction3 rightClickAction;

    /**
     * Class constructor
     * @param table
     * @param tableDefinition
     */
    public SBTableMouseAdapter3(SBAbstractTable3 table, TableDefinition tableDefinition) {
        this.table = table;
        this.tableDefinition = tableDefinition;

        //Create an instance of the right click popup action
        rightClickAction = new RightClickAction3();
    }

    /**
     * This method is called to handle all the mouse clicked events on
     * a table.
     * @param mEvent
     */
    @Override
    public void mouseClicked(MouseEvent mEvent) {
        // The click count is checked first, so a right double-click runs the double-click action
        // instead of the popup. Unlike the Enter key, there is no hasFAP() check here.
        if (mEvent.getClickCount() == 2) {
        	action = tableDefinition.getDoubleClickAction();
        	if(action!=null){
        		table.performNavigationAction(action);
        	}
        } else if (SwingUtilities.isRightMouseButton(mEvent)) {
        	//If the event originates from a component
        	if(mEvent.getSource() instanceof Component){
        		// The popup is built for the deepest component under the pointer, and only when
        		// that component is an SBAbstractTable3.
        		Component comp = SwingUtilities.getDeepestComponentAt(((Component)mEvent.getSource()), mEvent.getX(), mEvent.getY());
                if(comp instanceof SBAbstractTable3){
                	rightClickAction.setMousePoint(mEvent.getPoint());
                    rightClickAction.createPopupMenu((SBAbstractTable3)comp);
                    rightClickAction.showPopup(((Component)mEvent.getSource()), mEvent);
                }
        	}
        } else {
        	// Any other click, such as a single left or middle click or a triple click, goes to
        	// the action column check.
        	table.checkForActionColumn();
        }
    }
}
