/*
 * Handles Shift+Tab in a table by moving the selection backwards, right to left and then up a row,
 * to the previous cell that is editable in the model or lies in a hyperlink column. Construction
 * rebinds Ctrl+Tab on the table, keeps the action found under that key as a fallback, and captures
 * whether the table is editable or actionable. The fallback runs when the table is neither, has no
 * rows, or the move wraps above the first row.
 */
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

public class ShiftTabAction3 extends AbstractAction {
  private static final long serialVersionUID = 1L;
  private SBAbstractTable3 table = null;
  private Action ctrlShiftTabAction = null;
  private boolean isTableEditable = false;
  private boolean isTableActionable = false;

  public ShiftTabAction3(SBAbstractTable3 pTable) {
    KeyStroke ctrlTabStroke = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.CTRL_DOWN_MASK);
    InputMap map = pTable.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    map.put(ctrlTabStroke, "myCtrlShiftTabAction");
    // The fallback is whatever the table's ActionMap holds under the key just stored, looked up
    // once here.
    this.ctrlShiftTabAction = pTable.getActionMap().get(map.get(ctrlTabStroke));
    // Captured once, so later changes to these table flags are not seen by this action.
    this.isTableEditable = pTable.isTableEditable();
    this.isTableActionable = pTable.isTableActionable();
  }

  @Override
  public void actionPerformed(ActionEvent arg0) {
    this.table = (SBAbstractTable3) arg0.getSource();
    int numRows = table.getRowCount();
    int numCols = table.getColumnCount();
    int row = table.getSelectedRow();
    int col = table.getSelectedColumn();
    if ((numRows > 0) && (this.isTableEditable || this.isTableActionable)) { 
      if (row < 0 && numRows > 0) row = numRows - 1;
      // With no column selected, col is set one past the end so the decrement below lands on the
      // last column: with 5 columns col becomes 5, then 4.
      if (col < 0 && numCols > 0) col = numCols;
      if(table.getCellEditor()!=null){
        table.getCellEditor().stopCellEditing();
      }
      if (numCols != 0) {
        if (--col == -1) {
          col = numCols - 1;
          // Stepping back from the first cell wraps above row 0; the fallback runs and the search
          // restarts from the last row.
          if (--row == -1) {
            this.ctrlShiftTabAction.actionPerformed(arg0);
          }
        }
        if (row == -1) row = numRows -1;
        // Move backwards until an editable or hyperlink cell is reached
        while (!table.getTableModel().isCellEditable(table.convertRowIndexToModel(row),table.convertColumnIndexToModel(col))
            && !table.isCellHyperlink(col)) {
          if (--col == -1) {
            col = numCols - 1;
            // A wrap during the search invokes the fallback and stops at the last cell, so the
            // loop ends even when no cell qualifies.
            if (--row == -1) {
              this.ctrlShiftTabAction.actionPerformed(arg0);
              row = numRows - 1;
              break;
            }
          }
          if (row == -1) row = numRows -1;
        }    
        table.changeSelection(row, col, false, false);
      }
    } else {
      this.ctrlShiftTabAction.actionPerformed(arg0);
    }
  }
}
