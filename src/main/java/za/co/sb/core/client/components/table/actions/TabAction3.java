/*
 * Handles Tab in a table by moving the selection forwards, left to right and then down a row, to
 * the next cell that is editable in the model or lies in a hyperlink column. Construction rebinds
 * Ctrl+Tab on the table and keeps the action found under that key as a fallback. The fallback runs
 * when the table is neither editable nor actionable, has no rows, or the move wraps past the last
 * row.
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

public class TabAction3 extends AbstractAction {
  private static final long serialVersionUID = 1L;
  private SBAbstractTable3 table = null;
  private Action ctrlTabAction = null;
  private boolean isTableEditable = false;
  private boolean isTableActionable = false;

  public TabAction3(SBAbstractTable3 pTable) {
    KeyStroke ctrlTabStroke = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.CTRL_DOWN_MASK);
    InputMap map = pTable.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    map.put(ctrlTabStroke, "myCtrlTabAction");
    this.ctrlTabAction = pTable.getActionMap().get(map.get(ctrlTabStroke));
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
      // With nothing selected the start is cell (0,0), and the increment below then moves on, so
      // with 3 columns the first candidate is (0,1).
      if (row < 0 && numRows > 0) row = 0;
      if (col < 0 && numCols > 0) col = 0;
      // Any edit in progress is stopped before the selection moves to another cell.
      if(table.getCellEditor()!=null){
        table.getCellEditor().stopCellEditing();
      }
      if (numCols != 0) {
        if (++col >= numCols) {
          col = 0;
          // Stepping past the last cell wraps below the final row; the fallback runs and the row
          // is reset to 0 so the search restarts at the top.
          if (++row >= numRows) {
            this.ctrlTabAction.actionPerformed(arg0);
          }
        }
        if (row >= numRows) row = 0;
        // Move forwards until an editable or hyperlink cell is reached
        while (!table.getTableModel().isCellEditable(table.convertRowIndexToModel(row),table.convertColumnIndexToModel(col))
            && !table.isCellHyperlink(col)) {
          if (++col >= numCols) {
            col = 0;
            // A wrap during the search invokes the fallback and stops, so the loop ends even when
            // no cell qualifies; the row is then reset to 0 and the selection lands on (0,0).
            if (++row >= numRows) {
              this.ctrlTabAction.actionPerformed(arg0);
              break;
            }
          }
        }
        if (row >= numRows) row = 0;
        table.changeSelection(row, col, false, false);
      }
    } else {
      this.ctrlTabAction.actionPerformed(arg0);
    }
  }
}
