/*
 * Builds a right-click popup menu of table actions: cut, copy, paste, select all and clear
 * selection, plus hide, show and show-all column actions for an SBTable3. createPopupMenu must run
 * first, because it creates the actions and the popup. The caller should then pass the click
 * position to setMousePoint before showing the menu, since cut, paste and hide read the cell or
 * column under that point. Cut and copy leave a value in the shared cellValue field, and paste
 * writes that value back. Copy also writes the text of the selected cells to the system clipboard
 * through TextTransfer.
 */
package za.co.sb.core.client.components.table.actions;

import java.awt.Component;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.SBTable3;

public class RightClickAction3 {
	/**
	 * These stay null until createPopupMenu assigns them, and each call replaces them with new
	 * instances.
	 */
	public BasicAction cut, copy, paste, selectAll, clearSelection;
	public BasicAction hideColumn, showColumn, showAllColumns;

	/**
	 * While this is null, cut and paste report themselves disabled.
	 */
	private Point mousePoint;
	public JPopupMenu popup;

	/**
	 * Cut sets this to the cut cell, and copy leaves it at the last cell it reads. Paste writes it
	 * back and stays disabled while it is null.
	 */
	private Object cellValue;

	/**
	 * Base for every menu action. The menu text also serves as the tooltip, and subclasses use the
	 * table only after setComponent has supplied it.
	 */
	public abstract class BasicAction extends AbstractAction {
		private static final long serialVersionUID = 1L;
		protected SBAbstractTable3 table;
		protected Logger logger = Logger.getLogger(BasicAction.class.getName());
		
		public BasicAction(String text, Icon icon) {
			super(text, icon);
			this.putValue(SHORT_DESCRIPTION, text);
		}

		public abstract void actionPerformed(ActionEvent e);
		
		public void setComponent(SBAbstractTable3 table) {
			this.table = table;
		}
		
	}
	
	public class ClearSelectionAction extends BasicAction {
		private static final long serialVersionUID = 1L;

		public ClearSelectionAction(String text, Icon icon) {
			super(text, icon);
		}

		public void actionPerformed(ActionEvent e) {
			table.removeSelection();
		}

		private boolean hasSelection() {
			if (table.getSelectedRowCount() > 0)
				return true;
			return false;
		}
		
		/**
		 * The state is worked out again on every query instead of being stored, so it follows the
		 * table's current selection.
		 */
		public boolean isEnabled() {
			return (table != null) && (table.isEnabled()) && (hasSelection());
		}
	}

	public class SelectAllAction extends BasicAction {
		private static final long serialVersionUID = 1L;

		public SelectAllAction(String text, Icon icon) {
			super(text, icon);
			// Add accelerator key (note, AWT menus must also add
			// accelerator key in menu creation)
			putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke("ctrl A"));
		}

		public void actionPerformed(ActionEvent e) {
			table.selectAll();
		}
		
		public boolean isEnabled() {
			return (table != null) && (table.isEnabled());
		}
	}

	public class CopyAction extends BasicAction {
		private static final long serialVersionUID = 1L;
		
		public CopyAction(String text, Icon icon) {
			super(text, icon);
			// Add accelerator key (note, AWT menus must also add
			// accelerator key in menu creation)
			putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke("ctrl C"));
		}

		public void actionPerformed(ActionEvent e) {
			// Copy does nothing unless at least one row and one column are selected.
			if (table.getSelectedColumnCount() > 0 && table.getSelectedRowCount() > 0) {
				int[] cols = table.getSelectedColumns();
				int[] rows = table.getSelectedRows();

				// The clipboard is emptied first, then read back and extended for each cell.
				// Columns form the outer loop, so each output line holds one column. For rows
				// {0,1} and columns {2,3} holding a, b / c, d, the result is "a, b, \nc, d, \n".
				textTransfer.setClipboardContents("");
				for (int x = 0; x < cols.length; x++) {
					for (int y = 0; y < rows.length; y++) {
						// After the loop this holds the last selected row of the last selected
						// column, and that is the value a later paste writes.
						cellValue = table.getValueAt(rows[y], cols[x]);

						try {
							if (cellValue != null)
								textTransfer.setClipboardContents(textTransfer.getClipboardContents() + cellValue.toString() + ", ");
							else
								textTransfer.setClipboardContents(textTransfer.getClipboardContents() + "null, ");
						}
						catch (ClassCastException ex) {
							// A cell that fails is logged and left out, but its line still gets
							// its newline below.
							logger.log(Level.SEVERE, ex.getMessage());
						}

						// The newline closes one column once its last selected row has been
						// written.
						if ((y + 1) == rows.length)
							textTransfer.setClipboardContents(textTransfer.getClipboardContents() + "\n");
					}
				}
			}
		}

		public boolean isEnabled() {
			return (table != null) && (table.isEnabled());
		}

	}

	public class PasteAction extends BasicAction {
		private static final long serialVersionUID = 1L;
		/**
		 * Row and column are refreshed by isEnabled from the mouse point.
		 */
		private int column = -1;
		private int row = -1;

		public PasteAction(String text, Icon icon) {
			super(text, icon);
			// Add accelerator key (note, AWT menus must also add
			// accelerator key in menu creation)
			putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke("ctrl V"));
		}

		public void actionPerformed(ActionEvent e) {
			// Paste writes the held cellValue into the cell under the mouse, not the clipboard
			// text.
			column = table.getColumnModel().getColumnIndexAtX(mousePoint.x);
			table.setValueAt(cellValue, table.rowAtPoint(mousePoint), column);
			
			// The clipboard is only logged here and has no effect on the pasted value.
			logger.info("clipboard: " + textTransfer.getClipboardContents());
		}

		public boolean isEnabled() {
			// Row and column are updated only when the table and the point are available;
			// otherwise they keep their earlier values.
			if (table != null && table.isEnabled() && mousePoint != null) {
				column = table.getColumnModel().getColumnIndexAtX(mousePoint.x);
				row = table.rowAtPoint(mousePoint);
			}
			// Paste also needs something held in cellValue, and the target cell must be editable.
			return (table != null) && (table.isEnabled()) && (mousePoint != null) && (cellValue != null) && table.isCellEditable(row, column);
		}
	}

	public class CutAction extends BasicAction {
		private static final long serialVersionUID = 1L;
		private int column = -1;
		private int row = -1;

		public CutAction(String text, Icon icon) {
			super(text, icon);
			// Add accelerator key (note, AWT menus must also add
			// accelerator key in menu creation)
			putValue(ACCELERATOR_KEY,KeyStroke.getKeyStroke("ctrl X"));
		}

		public void actionPerformed(ActionEvent e) {
			// keep the cell value for a later paste and clear the cell
			column = table.getColumnModel().getColumnIndexAtX(mousePoint.x);
			cellValue = table.getValueAt(table.rowAtPoint(mousePoint), column);
			
			// The cut cell is cleared by writing null into the table.
			table.setValueAt(null, table.rowAtPoint(mousePoint), column);
		}

		public boolean isEnabled() {
			if (table != null && table.isEnabled() && mousePoint != null) {
				column = table.getColumnModel().getColumnIndexAtX(mousePoint.x);
				row = table.rowAtPoint(mousePoint);
			}
			// Unlike paste, cut needs no held value, only an editable cell under the mouse.
			return (table != null) && (table.isEnabled()) && (mousePoint != null) && table.isCellEditable(row, column);
		}
	}

	public class HideColumnAction extends BasicAction {
		private static final long serialVersionUID = 1L;
		private int column = -1;

		public HideColumnAction(String text, Icon icon) {
			super(text, icon);
		}

		public void actionPerformed(ActionEvent e) {
			if (((SBTable3)table).isUserColumnHidingEnabled()) {
				// The view column index comes from the mouse x position. It is -1 when the click
				// lies past every column, and then nothing is hidden.
				column = table.getColumnModel().getColumnIndexAtX(mousePoint.x);
				if (column > -1)
					((SBTable3)table).userHideColumn(column);
			}
		}

		private boolean canUserHideColumn() {

			// At least two columns must remain, so the last visible column can never be hidden.
			if (((SBTable3)table).isUserColumnHidingEnabled() && ((SBTable3)table).getColumnCount() > 1)
				return true;
			return false;
		}
		
		public boolean isEnabled() {
			return (table != null) && (table.isEnabled()) && (canUserHideColumn()) && (table instanceof SBTable3);
		}
	}

	public class ShowColumnAction extends BasicAction {
		private static final long serialVersionUID = 1L;

		public ShowColumnAction(String text, Icon icon) {
			super(text, icon);
		}

		public void actionPerformed(ActionEvent e) {
			// Each call restores one column through userShowColumn.
			if (((SBTable3)table).isUserColumnHidingEnabled())
				((SBTable3)table).userShowColumn();
		}

		private boolean canUserShowColumn() {
			if (((SBTable3)table).isUserColumnHidingEnabled() && !((SBTable3)table).userStackEmpty())
				return true;
			return false;
		}

		public boolean isEnabled() {
			return (table != null) && (table.isEnabled()) && (canUserShowColumn()) && (table instanceof SBTable3);
		}		
	}

	public class ShowAllColumnAction extends BasicAction {
		private static final long serialVersionUID = 1L;

		public ShowAllColumnAction(String text, Icon icon) {
			super(text, icon);
		}

		public void actionPerformed(ActionEvent e) {
			if (((SBTable3)table).isUserColumnHidingEnabled())
				while(!((SBTable3)table).userStackEmpty())
					((SBTable3)table).userShowColumn();
		}

		private boolean canUserShowColumn() {
			if (((SBTable3)table).isUserColumnHidingEnabled() && !((SBTable3)table).userStackEmpty())
				return true;
			return false;
		}

		public boolean isEnabled() {
			return (table != null) && (table.isEnabled()) && (canUserShowColumn()) && (table instanceof SBTable3);
		}		
	}
	
	/**
	 * Reads and writes plain text on the system clipboard.
	 */
	public final class TextTransfer implements ClipboardOwner {
		private Logger logger = Logger.getLogger(TextTransfer.class.getName());
		
		/**
		 * Empty implementation of the ClipboardOwner interface.
		 */
		@Override
		public void lostOwnership(Clipboard aClipboard, Transferable aContents) {
			// do nothing
		}

		/**
		 * Place a String on the clipboard, and make this class the owner of
		 * the Clipboard's contents.
		 */
		public void setClipboardContents(String aString) {
			StringSelection stringSelection = new StringSelection(aString);
			Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
			// Passing this object makes it the clipboard owner, and lostOwnership ignores any
			// later loss.
			clipboard.setContents(stringSelection, this);
		}

		/**
		 * Get the String residing on the clipboard.
		 * 
		 * @return any text found on the Clipboard; if none found, return an empty String.
		 */
		public String getClipboardContents() {
			// The empty default lets copy append to "" when the clipboard holds no text.
			String result = "";
			Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
			//odd: the Object parameter doesn't seem to do anything.
			Transferable contents = clipboard.getContents(null);
			// Only the plain string flavor is read; any other content yields the empty result.
			boolean hasTransferableText = contents != null && contents.isDataFlavorSupported(DataFlavor.stringFlavor);

			if (hasTransferableText) {
				try {
					result = (String) contents.getTransferData(DataFlavor.stringFlavor);
				}
				catch (UnsupportedFlavorException ex) {
					// A read failure is logged, and the empty string is returned.
					logger.info(ex.getMessage());
				}
				catch (IOException ex) {
					logger.info(ex.getMessage());
				}
			}
			return result;
		}

	}

	/**
	 * One instance serves copy, cut and paste for the whole menu.
	 */
	private TextTransfer textTransfer = new TextTransfer();

	/**
	 * When the table is not an SBTable3, the column actions keep a null table, so their isEnabled
	 * returns false.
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
		// Cut, copy and paste join the menu only when the table allows copy and paste.
		if (table.isEnableCopyPast()) {
			popup.add(cut);
			popup.add(copy);
			popup.add(paste);
			popup.addSeparator();
		}
		popup.add(selectAll);
		popup.add(clearSelection);

		// The column items and their separator appear only for an SBTable3 with user column hiding
		// enabled.
		if (table instanceof SBTable3 && ((SBTable3)table).isUserColumnHidingEnabled()) {
			popup.addSeparator();
			popup.add(hideColumn);
			popup.add(showColumn);
			popup.add(showAllColumns);
		}
	}

	/**
	 * Call this before the popup is shown, since cut, paste and hide read the point when they are
	 * checked or run.
	 */
	public void setMousePoint(Point mousePoint) {
		this.mousePoint = mousePoint;
	}
	public void showPopup(Component parent, MouseEvent e) {
		// The popup is validated before showing, so its layout is current at the click position.
		popup.validate();
		popup.show(parent, e.getX(), e.getY());
	}
}
