/*
 * Replaces normal event dispatch with one that, after each event is handled as usual, watches for
 * a platform popup-trigger mouse event landing on an SBAbstractTable3 and opens a context menu for
 * it. On each trigger the menu and all its actions are rebuilt and bound to the clicked table. The
 * click position is stored in table coordinates in mousePoint, which HideColumnAction later reads
 * to pick the column. The actions are inner classes so they can reach that shared point, and each
 * one decides its own enabled state from the bound table.
 */
package za.co.sb.core.client.components.table.actions;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.SBTable3;

public class RightClickEventQueue3 extends EventQueue {
  /**
   * Replaced by every call to createPopupMenu, so these references point at the actions of the
   * most recently built menu.
   */
  public JPopupMenu popup;
  public BasicAction cut;
  public BasicAction copy;
  public BasicAction paste;
  public BasicAction selectAll;
  public BasicAction clearSelection;
  public BasicAction hideColumn;
  public BasicAction showColumn;
  public BasicAction showAllColumns;

  /**
   * Position of the last popup trigger, converted into the clicked table's coordinate space; null
   * until the first trigger on a table.
   */
  private Point mousePoint;

  /**
   * Builds fresh action objects on each call rather than reusing them, so every action is bound to
   * the table passed here. The three column actions receive the table only when it is an SBTable3;
   * otherwise their table stays null and their isEnabled returns false.
   */
  public void createPopupMenu(SBAbstractTable3 table) {
    cut = new CutAction("Cut", null);
    copy = new CopyAction("Copy", null);
    paste = new PasteAction("Paste", null);
    selectAll = new SelectAllAction("Select All", null);
    hideColumn = new HideColumnAction("Hide Column", null);
    showColumn = new ShowColumnAction("Show Column", null);
    showAllColumns = new ShowAllColumnAction("Show All Columns", null);
    clearSelection = new ClearSelectionAction("Clear Selection", null);

    cut.setComponent(table);
    copy.setComponent(table);
    paste.setComponent(table);
    selectAll.setComponent(table);
    clearSelection.setComponent(table);
    
    if (table instanceof SBTable3) {
      hideColumn.setComponent(table);
      showColumn.setComponent(table);
      showAllColumns.setComponent(table);
    }

    popup = new JPopupMenu();
    popup.add(copy);
    popup.add(selectAll);
    popup.add(clearSelection);
    
    // The column section and its separator appear only when the table lets the user hide columns;
    // a plain SBAbstractTable3, or an SBTable3 with hiding off, gets a three-item menu.
    if (table instanceof SBTable3 && ((SBTable3)table).isUserColumnHidingEnabled()) {
      popup.addSeparator();
      popup.add(hideColumn);
      popup.add(showColumn);
      popup.add(showAllColumns);
    }
  }

  public void showPopup(Component parent, MouseEvent event) {
    // The menu is laid out before it is shown, and the event's x and y are relative to its source,
    // so the menu opens at the click point inside that component.
    popup.validate();
    popup.show(parent, event.getX(), event.getY());
  }

  @Override
  protected void dispatchEvent(AWTEvent event) {
    // The event is dispatched normally first, so the table reacts to the click before any menu is
    // built.
    super.dispatchEvent(event);

    if (!(event instanceof MouseEvent))
      return;

    MouseEvent mouseEvent = (MouseEvent) event;

    // isPopupTrigger follows the platform convention, so the trigger may arrive on mouse press or
    // on release depending on the system.
    if (!mouseEvent.isPopupTrigger())
      return;

    if (!(mouseEvent.getSource() instanceof Component))
      return;

    // The event's coordinates are relative to its source, which may be a container rather than the
    // table, so the deepest component under the point is looked up to find the table itself.
    Component comp = SwingUtilities.getDeepestComponentAt((Component) mouseEvent.getSource(), mouseEvent.getX(), mouseEvent.getY());

    // Clicks whose deepest component is anything other than the table are ignored.
    if (!(comp instanceof SBAbstractTable3))
      return;

    // Do not open a second popup while a menu is already showing
    if (MenuSelectionManager.defaultManager().getSelectedPath().length > 0)
      return;

    // The menu is built and mousePoint stored before showing, so HideColumnAction reads the point
    // recorded for this same click.
    createPopupMenu((SBAbstractTable3) comp);
    // Remember the click position in table coordinates for column actions
    this.mousePoint = new Point(((MouseEvent) event).getLocationOnScreen().x,
        ((MouseEvent) event).getLocationOnScreen().y);
    // Converting from screen to table coordinates keeps x valid even when the source is an
    // ancestor of the table: screen x 500 with the table's left edge at screen x 200 gives table x
    // 300.
    SwingUtilities.convertPointFromScreen(this.mousePoint, comp);
    showPopup((Component) mouseEvent.getSource(), mouseEvent);
  }

  /**
   * The label passed in also becomes the tooltip text. Subclasses act on table, which stays null
   * until setComponent is called.
   */
  abstract public class BasicAction extends AbstractAction {
    private static final long serialVersionUID = 1L;

    protected SBAbstractTable3 table;
    /**
     * Column index last resolved by HideColumnAction; -1 means none, and no other action changes
     * it.
     */
    protected int column = -1;
    
    public BasicAction(String text, Icon icon) {
      super(text, icon);
      putValue(Action.SHORT_DESCRIPTION, text);
    }

    public void setComponent(SBAbstractTable3 comp) {
      table = comp;
    }

    @Override
    abstract public void actionPerformed(ActionEvent e);
  }

  public class CutAction extends BasicAction {
    private static final long serialVersionUID = 1L;

    public CutAction(String text, Icon icon) {
      super(text, icon);
      // The accelerator is shown beside the menu item's label.
      putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke("ctrl X"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
    }
    
    @Override
    public boolean isEnabled() {
      // Reports enabled whether or not a table is bound.
      return true;
    }    
  }

  public class CopyAction extends BasicAction {
    private static final long serialVersionUID = 1L;

    public CopyAction(String text, Icon icon) {
      super(text, icon);
      putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke("ctrl C"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
    }

    @Override
    public boolean isEnabled() {
      return true;
    }    
  }

  public class PasteAction extends BasicAction {
    private static final long serialVersionUID = 1L;

    public PasteAction(String text, Icon icon) {
      super(text, icon);
      putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke("ctrl V"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
    }

    @Override
    public boolean isEnabled() {
      return true;
    }    
  }

  public class SelectAllAction extends BasicAction {
    private static final long serialVersionUID = 1L;

    public SelectAllAction(String text, Icon icon) {
      super(text, icon);
      putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke("ctrl A"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
      table.selectAll();
    }
    
    @Override
    public boolean isEnabled() {
      // Null is checked first because the action can be asked for its state before setComponent
      // has run.
      return (table != null && table.isEnabled());
    }    
  }

  public class ClearSelectionAction extends BasicAction {
    private static final long serialVersionUID = 1L;

    public ClearSelectionAction(String text, Icon icon) {
      super(text, icon);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
      table.removeSelection();
    }
    
    /**
     * Only selected rows are counted.
     */
    private boolean hasSelection(){
      // Dereferences table unchecked, so it relies on isEnabled having already tested table for
      // null.
      if(table.getSelectedRowCount()>0){
        return true;
      }else{
        return false;
      }
    }
    
    @Override
    public boolean isEnabled() {
      // The item greys out when no rows are selected.
      return (table != null && table.isEnabled() && this.hasSelection());
    }    
  }

  public class HideColumnAction extends BasicAction {
    private static final long serialVersionUID = 1L;

    public HideColumnAction(String text, Icon icon) {
      super(text, icon);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
      // The column is resolved when the item is chosen, from the x saved when the popup opened,
      // not from where the menu item sits.
      if( ((SBTable3)table).isUserColumnHidingEnabled()){
        column = table.getColumnModel().getColumnIndexAtX(RightClickEventQueue3.this.mousePoint.x);
        // A result of -1 means no column lies under the saved x, and nothing is hidden.
        if (column > -1) {
          ((SBTable3)table).userHideColumn(column);
        }
      }
    }

    private boolean canUserHideColumn(){
      // At least two columns must remain, so with one column the item is disabled and the last
      // column cannot be hidden this way.
      if( (((SBTable3)table).isUserColumnHidingEnabled()) && ( ((SBTable3)table).getColumnCount() > 1) ){
        return true;
      }else{
        return false;
      }
    }
    
    @Override
    public boolean isEnabled() {
      // table is tested for null before canUserHideColumn casts and dereferences it.
      return (table != null && table.isEnabled() && this.canUserHideColumn() && table instanceof SBTable3);
    }    
  }

  public class ShowColumnAction extends BasicAction {
    private static final long serialVersionUID = 1L;

    public ShowColumnAction(String text, Icon icon) {
      super(text, icon);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
      // Each userShowColumn call restores one column; the item is enabled only while
      // userStackEmpty reports that hidden columns remain.
      if( ((SBTable3)table).isUserColumnHidingEnabled())
        ((SBTable3)table).userShowColumn();
    }
    
    private boolean canUserShowColumn(){
      if( ((SBTable3)table).isUserColumnHidingEnabled() && !((SBTable3)table).userStackEmpty() ){
        return true;
      }else{
        return false;
      }
    }
    
    @Override
    public boolean isEnabled() {
      return (table != null && table.isEnabled() && this.canUserShowColumn() && table instanceof SBTable3);
    }    
  }

  public class ShowAllColumnAction extends BasicAction {
    private static final long serialVersionUID = 1L;

    public ShowAllColumnAction(String text, Icon icon) {
      super(text, icon);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
      // Calls userShowColumn until userStackEmpty reports true, so every column the user hid
      // returns in one action; three hidden columns take three calls.
      if( ((SBTable3)table).isUserColumnHidingEnabled())
        while (! ((SBTable3)table).userStackEmpty()) {
          ((SBTable3)table).userShowColumn();
        }
    }
    
    private boolean canUserShowColumn(){
      if( ((SBTable3)table).isUserColumnHidingEnabled() && !((SBTable3)table).userStackEmpty() ){
        return true;
      }else{
        return false;
      }
    }
    
    @Override
    public boolean isEnabled() {
      return (table != null && table.isEnabled() && this.canUserShowColumn() && table instanceof SBTable3);
    }    
  }
}
