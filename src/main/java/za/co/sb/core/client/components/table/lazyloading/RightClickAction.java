package za.co.sb.core.client.components.table.lazyloading;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

import za.co.sb.core.client.internationalizer.Internationalizer;

/**
 * Provides the right-click popup menu of a lazy table, with select-all and clear-selection actions.
 * 
 */
@SuppressWarnings("serial")
public class RightClickAction {

	/**
	 * Resolved once when the class loads, so a later change of language does not update the menu
	 * texts.
	 */
	private static final String SELECT_ALL_TEXT = Internationalizer.getInstance().retrieveValue("INIContextMenuSelectAll");
	private static final String CLEAR_SELECTION_TEXT = Internationalizer.getInstance().retrieveValue("INIContextMenuClearSelection");

	public BasicAction selectAll;
	public BasicAction clearSelection;
	public JPopupMenu popup;

	public abstract class BasicAction extends AbstractAction {
		private static final long serialVersionUID = 1L;
		protected SBAbstractLazyTable table;

		/**
		 * Constructs a new Action.
		 * 
		 * @param text
		 *          the text that goes with the action
		 * @param icon
		 *          the associated icon
		 */
		public BasicAction(String text, Icon icon) {
			super(text, icon);
			// The tooltip repeats the menu text.
			this.putValue(AbstractAction.SHORT_DESCRIPTION, text);
		}

		@Override
		public abstract void actionPerformed(ActionEvent e);

		/**
		 * Associates the action with the given table.
		 * 
		 * @param t
		 *          the table the action operates on
		 */

		public void setComponent(SBAbstractLazyTable t) {
			this.table = t;
		}
	}

	public class ClearSelectionAction extends BasicAction {

		private static final long serialVersionUID = 1L;

		/**
		 * Constructs an action that can clear a selection in a table.
		 * 
		 * @param text
		 *          the button text
		 * @param icon
		 *          the icon
		 */
		public ClearSelectionAction(String text, Icon icon) {
			super(text, icon);
		}

		/**
		 * Invoked when an action occurs.
		 */
		public void actionPerformed(ActionEvent e) {
			table.removeSelection();
		}

		/**
		 * Counts selected rows: clear selection is enabled only while at least one
		 * row is selected.
		 */
		private boolean hasSelection() {
			if (table.getSelectedRowCount() > 0) {
				return true;
			}
			return false;
		}

		public boolean isEnabled() {
			// False until setComponent has been called, and whenever the table is disabled.
			return table != null && table.isEnabled() && hasSelection();
		}
	}

	public class SelectAllAction extends BasicAction {

		private static final long serialVersionUID = 1L;

		/**
		 * Constructs a SelectAllAction.
		 * 
		 * @param text
		 *          the button text
		 * @param icon
		 *          the icon for this button
		 */
		public SelectAllAction(String text, Icon icon) {
			super(text, icon);
			// Ctrl+A is shown as the accelerator of the select-all item.
			this.putValue(AbstractAction.ACCELERATOR_KEY, KeyStroke.getKeyStroke("ctrl A"));
		}

		/**
		 * Invoked when an action occurs.
		 */
		public void actionPerformed(ActionEvent e) {
			table.selectAll();
		}

		@Override
		public boolean isEnabled() {
			return this.table != null && this.table.isEnabled();
		}

	}

	/**
	 * Must run before showPopup, which uses the popup built here. Each call replaces both actions
	 * and the popup.
	 */
	public void createPopupMenu(SBAbstractLazyTable table) {
		selectAll = new SelectAllAction(SELECT_ALL_TEXT, null);
		clearSelection = new ClearSelectionAction(CLEAR_SELECTION_TEXT, null);

		selectAll.setComponent(table);
		clearSelection.setComponent(table);

		popup = new JPopupMenu();
		popup.add(selectAll);
		popup.add(clearSelection);

	}

	public void showPopup(Component parent, MouseEvent event) {
		popup.validate();
		// The event coordinates are taken as relative to parent, so the event should come from
		// that component.
		popup.show(parent, event.getX(), event.getY());
	}

}
