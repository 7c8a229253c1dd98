package za.co.sb.core.client.components.table;

import java.awt.KeyboardFocusManager;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.KeyStroke;

import za.co.sb.core.client.components.table.actions.ControlShiftTabAction;
import za.co.sb.core.client.components.table.actions.ControlTabAction;
import za.co.sb.core.client.components.table.actions.EnterAction3;
import za.co.sb.core.client.components.table.actions.LeftArrowKeyAction3;
import za.co.sb.core.client.components.table.actions.RightArrowKeyAction3;
import za.co.sb.core.client.components.table.actions.ShiftTabAction3;
import za.co.sb.core.client.components.table.actions.TabAction3;
import za.co.sb.core.client.components.table.header.SBHeaderMouseAdapter3;
import za.co.sb.core.client.components.table.listeners.SBTableListerner3;
import za.co.sb.core.client.components.table3.xml.TableDefinition;
import za.co.sb.core.datamodel.Data;

/**
 * Display an SB abstract table, configured from an XML stream or a TableDefinition,
 * with edit tracking, user column hiding and custom keyboard navigation.
 * <p>
 * Example:
 * <p>
 * InputStream is = this.getClass().getResourceAsStream("sbTableTest.xml");
 * <br>
 * SBTable3 table = new SBTable3(is);
 */
public class SBTable3 extends SBAbstractTable3 {
	private static final long serialVersionUID = 1L;
	private boolean isResetFlag = false;
	private boolean enableColumnHiding = false;
	private Stack<Object> hiddenColumnStack = new Stack<Object>();
	private SBHeaderMouseAdapter3 headerMouseAdapter3 = null;
	private SBTableListerner3 tableListener = null;
	
	/**
	 * Every constructor ends in super plus initiallize, so the header listener, key bindings and
	 * tracking are always set up.
	 */
	public SBTable3() {
		this(null, null, null);
	}

	public SBTable3(InputStream xmlConfig) {
		this(null, xmlConfig, null);
	}

	public SBTable3(InputStream xmlConfig, HashMap<String, String> params) {
		this(null, xmlConfig, params);
	}

	public SBTable3(List<Data> dataList, InputStream xmlConfig) {
		this(dataList, xmlConfig, null);
	}

	public SBTable3(List<Data> dataList, InputStream xmlConfig, HashMap<String, String> params) {
		super(dataList, xmlConfig, params);
		initiallize();
	}

	public SBTable3(TableDefinition definition) {
		super(definition);
		initiallize();
	}

	/**
	 * Clear the SBTableModel3 of any data that was flagged as deleted/edited.
	 * 
	 */
	public void clearEditedDeleteData() {
		getTableModel().clearTrackingData();
		// isResetFlag is never changed in this class, so renderers are always reapplied with
		// false.
		setCustomRenderers(isResetFlag);
	}

	/**
	 * Enable or disable edit tracking in the table model.
	 * 
	 * @param enableTracking true if tracking is to be enabled, false otherwise.
	 */
	public void enableTracking(boolean enableTracking) {
		getTableModel().enableTracking(enableTracking);
	}
	
	/**
	 * Enable or disable user column hiding. By default column hiding is disallowed.
	 * 
	 * @param enableColumnHiding true if column hiding is to be enabled, false otherwise.
	 */
	public void enableUserColumnHiding(boolean enableColumnHiding) {
		this.enableColumnHiding = enableColumnHiding;
	}
	
	public List<Data> getDeletedData() {
		return getTableModel().getDeletedData();
	}

	public List<Data> getEditedData() {
		return getTableModel().getEditedData();
	}
	
	public List<Data> getEditedReplicaData() {
		return getTableModel().getEditedReplicaData();
	}

	public List<Integer> getEditedRows() {
		return getTableModel().getEditedRows();
	}

	/**
	 * This returns the live stack, so changes made through it change what userShowColumn restores.
	 */
	public Stack<Object> getHiddenColumnStack() {
		return hiddenColumnStack;
	}

	/**
	 * Verify if a cell has been edited.
	 * 
	 * @param row the index of the row of the cell to check.
	 * @param column the index of the column of the cell to check.
	 * @return boolean true if the cell has been edited, false otherwise.
	 */
	public boolean hasCellBeenEdited(int row, int column) {
		// View indices are converted to model indices, so sorting or moving columns does not
		// change which cell is checked.
		return getTableModel().hasCellBeenEdited(convertRowIndexToModel(row), convertColumnIndexToModel(column));
	}

	/**
	 * Verify if a row has been edited.
	 * 
	 * @param row the index of the row to check.
	 * @return boolean true if the row has been edited, false otherwise.
	 */
	public boolean hasRowBeenEdited(int row) {
		return getTableModel().hasRowBeenEdited(convertRowIndexToModel(row));
	}

	private void initiallize() {
		//Set mouse listener for column header
		headerMouseAdapter3 = new SBHeaderMouseAdapter3(this);
		// The header mouse adapter is given this table, so it can act on it.
		getTableHeader().addMouseListener(headerMouseAdapter3);
		
		//Disable column hiding
		enableColumnHiding = false;

		// Set key listeners
		setTableKeyListerners();

		// Enable tracking
		enableTracking(true);
	}

	/**
	 * Retrieve the user column hiding enabled/disabled flag.
	 * 
	 * @return boolean true if user column hiding enabled, false otherwise.
	 */
	public boolean isUserColumnHidingEnabled() {
		return enableColumnHiding;
	}

	private void setTableKeyListerners() {

		ActionMap actionMap = null;
		InputMap inputMap = null;
		

		// With no forward traversal keys, Tab reaches the table's own bindings instead of moving
		// focus out of the table.
		setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, Collections.EMPTY_SET);

		Action controlTabAction = new ControlTabAction(this);
		KeyStroke ctrlTabStroke = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.CTRL_DOWN_MASK);
		inputMap = this.getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		actionMap = this.getActionMap();
		inputMap.put(ctrlTabStroke, "myCtrlTabAction");
		actionMap.put("myCtrlTabAction", controlTabAction);

		// Install the action to advance to the next component.
		KeyStroke tab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0);
		Action tabAction = new TabAction3(this);
		// This reuses the action name the input map already has for Tab, so the existing binding
		// now runs TabAction3. Shift+Tab, Enter and the arrow keys below are replaced the same
		// way.
		getActionMap().put(inputMap.get(tab), tabAction);

		// Add shift action
		Action controlShiftTabAction = new ControlShiftTabAction(this);
		KeyStroke ctrlShiftTabStroke = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK);
		inputMap = this.getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		actionMap = this.getActionMap();
		inputMap.put(ctrlShiftTabStroke, "myCtrlShiftTabAction");
		actionMap.put("myCtrlShiftTabAction", controlShiftTabAction);

		// Install the action to advance to the previous component.
		KeyStroke shiftTab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.SHIFT_DOWN_MASK);
		Action shiftTabAction = new ShiftTabAction3(this);
		getActionMap().put(inputMap.get(shiftTab), shiftTabAction);

		// Capture the enter key.
		KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
		Action enterAction = new EnterAction3(this);
		getActionMap().put(inputMap.get(enter), enterAction);

		// Capture the left arrow key.
		KeyStroke leftArrow = KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0);
		Action leftArrowAction = new LeftArrowKeyAction3(this);
		getActionMap().put(inputMap.get(leftArrow), leftArrowAction);

		// Capture the right arrow key.
		KeyStroke rightArrow = KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0);
		Action rightArrowAction = new RightArrowKeyAction3(this);
		getActionMap().put(inputMap.get(rightArrow), rightArrowAction);
	}

	/** 
	 * Hide the last column of the table.
	 */
	public void userHideColumn() {
		// At least one column always stays visible. The column hidden is the last one in view
		// order.
		if (enableColumnHiding && getColumnCount() > 1) {
			// Hide column by its data key
			int column = convertColumnIndexToModel(getColumnCount() - 1);
			// The data key, not the index, is stacked, so a later userShowColumn still finds the
			// column after indices shift.
			if (column > -1) {
				String dataKey = getTableModel().getColumnKey(column);
				hiddenColumnStack.push(dataKey);
				hideColumn(dataKey);
			}
		}
	}
	
	/** 
	 * Hide the specified column.
	 */
	public void userHideColumn(int column) {
		// The view index is converted first. A negative index stays negative and is then ignored.
		column = convertColumnIndexToModel(column);
		if (enableColumnHiding && getColumnCount() > 1 && column > -1) {
			// Hide column by its data key
			String dataKey = getTableModel().getColumnKey(column);
			hiddenColumnStack.push(dataKey);
			hideColumn(dataKey);
		}
	}


	/**
	 * Show the last hidden column. 
	 * This must be a column that has been hidden using the function userHideColumn().
	 */
	public void userShowColumn() {
		if (enableColumnHiding && !userStackEmpty()) {
			// Columns come back in reverse order of hiding, and only if hiding is still enabled.
			showColumn((String)hiddenColumnStack.pop());
		}
	}

	/**
	 * Verify if any columns have been hidden or not.
	 * 
	 * @return boolean true if there are no hidden columns, false otherwise.
	 */
	public boolean userStackEmpty() {
		// Only columns hidden through userHideColumn are counted.
		return hiddenColumnStack.empty();
	}
	
	 public SBTableListerner3 getTableListener(){
	    	return tableListener;
	    }

}
