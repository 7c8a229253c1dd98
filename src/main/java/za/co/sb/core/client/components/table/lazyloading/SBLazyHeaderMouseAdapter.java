/*
 * Turns left clicks on a lazy table's column header into server-side re-sorting. The constructor
 * registers the adapter on the scroller's table header. mouseClicked maps the click to a column
 * definition and sorts only when the table is enabled and the column is sortable. sortTable then
 * records the sort key and direction on the table, updates the header arrows and reloads the first
 * page in the background. Finally it resets the scroll bar and the selection.
 */
package za.co.sb.core.client.components.table.lazyloading;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import za.co.sb.core.client.components.table.header.SBTableHeaderRenderer3;
import za.co.sb.core.client.components.table3.xml.ColumnDefinition;
import za.co.sb.core.client.components.table3.xml.HyperlinkRenderer;

/**
 * Adds ability to the header to perform sorting.
 * 
 */
public class SBLazyHeaderMouseAdapter extends MouseAdapter {
	private SBScrollableLazyTable scroller;

	public SBLazyHeaderMouseAdapter(SBScrollableLazyTable scroller) {
		this.scroller = scroller;
		scroller.getTable().getTableHeader().addMouseListener(this);
	}

	@Override
	public void mouseClicked(MouseEvent mEvent) {
		// The view index is converted to a model index because column definitions are looked up by
		// model position, which can differ from the view index once columns are reordered.
		int selectedColumn = scroller.getTable().getColumnModel().getColumnIndexAtX(mEvent.getX());
		ColumnDefinition columnDefinition = scroller.getTable().getTableModel().getColumnDefinition(scroller.getTable().convertColumnIndexToModel(selectedColumn));

		// Only odd click counts sort: a double click fires counts 1 then 2, so it sorts once
		// instead of sorting and then toggling straight back.
		if (scroller.getTable().isEnabled() && mEvent.getClickCount() % 2 == 1 && SwingUtilities.isLeftMouseButton(mEvent) && isSortable(columnDefinition)) {
			sortTable(selectedColumn);
		}

	}

	private boolean isSortable(ColumnDefinition columnDef) {
		// A null sortable flag counts as sortable; columns with an editor are excluded unless
		// their renderer is a HyperlinkRenderer.
		if ((columnDef.isSortable() == null || columnDef.isSortable()) && (columnDef.getEditorDefinition() == null || columnDef.getRendererDefinition() instanceof HyperlinkRenderer)) {
			return true;
		} else {
			return false;
		}
	}

	private void sortTable(int selectedColumn) {
		TableColumn column = null;
		// Clearing the search flag makes loadInitialDataThreaded keep the current query, which
		// carries the new sort, instead of re-reading it from the owner.
		scroller.getTable().setSearchClicked(false);
		scroller.getTable().setSortColumn(selectedColumn);
		// Only headers rendered by SBTableHeaderRenderer3 are touched, so a click on a column with
		// another header renderer never starts a reload.
		for (int i = 0; i < scroller.getTable().getColumnCount(); i++) {
			column = scroller.getTable().getColumnModel().getColumn(i);
			ColumnDefinition columnDefinition = scroller.getTable().getTableModel().getColumnDefinition(scroller.getTable().convertColumnIndexToModel(i));
			TableCellRenderer component = column.getHeaderRenderer();
			if (component instanceof SBTableHeaderRenderer3) {
				SBTableHeaderRenderer3 renderer = (SBTableHeaderRenderer3) component;
				if (i == selectedColumn) {
					// A click on the column that is already the sort key flips its direction; a
					// click on any other column always starts ascending.
					if (scroller.getTable().getSortColumnKey().equals(columnDefinition.getDataKey())) {
						// sort order 0 is ascending, 1 is descending; toggle the current order
						if (scroller.getTable().getSortOrder() == 0) {
							scroller.getTable().setSortColumn(columnDefinition.getDataKey(), false);
							renderer.setSorterMode(SBTableHeaderRenderer3.SorterMode.DESCENDING);
							scroller.getTable().loadInitialDataThreaded();
							scroller.resetScrollBar();
							scroller.getTable().removeSelection();
						} else if (scroller.getTable().getSortOrder() == 1) {
							scroller.getTable().setSortColumn(columnDefinition.getDataKey(), true);
							renderer.setSorterMode(SBTableHeaderRenderer3.SorterMode.ASCENDING);
							scroller.getTable().loadInitialDataThreaded();
							scroller.resetScrollBar();
							scroller.getTable().removeSelection();
						}
					} else {
						scroller.getTable().setSortColumn(columnDefinition.getDataKey(), true);
						renderer.setSorterMode(SBTableHeaderRenderer3.SorterMode.ASCENDING);
						scroller.getTable().loadInitialDataThreaded();
						scroller.resetScrollBar();
						scroller.getTable().removeSelection();
					}
				} else {
					// Only one sort column is kept, so every other column's arrow is cleared.
					renderer.setSorterMode(SBTableHeaderRenderer3.SorterMode.UNSORTED);
				}
			}
		}
	}

}
