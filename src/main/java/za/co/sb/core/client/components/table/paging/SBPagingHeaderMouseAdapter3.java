/*
 * Listens on a paging table's header. A mouse press stops any running cell edit. A left click over
 * a sortable column marks that column as the sort column, sets or flips its direction, updates the
 * header arrows and asks the table for its first page.
 */
package za.co.sb.core.client.components.table.paging;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import za.co.sb.core.client.components.table.header.SBTableHeaderRenderer3;
import za.co.sb.core.client.components.table.header.SBTableHeaderRenderer3.SorterMode;
import za.co.sb.core.client.components.table3.xml.ColumnDefinition;

public class SBPagingHeaderMouseAdapter3 extends MouseAdapter {

	/**
	 * Every handler dereferences this, so the adapter must be built with the one-argument
	 * constructor.
	 */
	private SBPagingTable3 table = null;
	
	public SBPagingHeaderMouseAdapter3() {
		
		
		
	}

	public SBPagingHeaderMouseAdapter3(SBPagingTable3 pageTable) {
		super();
		table = pageTable;

	}
	@Override
	public void mousePressed(MouseEvent e) {
		super.mousePressed(e);
		
		// Stopping the edit on press, before mouseClicked runs, lets a pending edit finish before
		// the rows are re-fetched.
		if(table.isEditing()){
			TableCellEditor editor = table.getCellEditor();
			if(editor != null)
			{
				editor.stopCellEditing();
			}
		}
	}
	public void mouseClicked(MouseEvent mEvent) {
		int colIndex = 0;

		// The column under the pointer is a view index, so it is converted to the model index to
		// find its definition.
		ColumnDefinition cd = table.getTableModel().getColumnDefinition(table.convertColumnIndexToModel(table.getColumnModel().getColumnIndexAtX(mEvent.getX())));
		// Click counts 1 and 3 sort but 2 does not, so the second click of a double-click cannot
		// flip the direction again.
		if (table.isEnabled() && (mEvent.getClickCount() % 2 == 1)) {

			if (SwingUtilities.isLeftMouseButton(mEvent) && isSortable(cd)) {

				colIndex = table.getColumnModel().getColumnIndexAtX(mEvent.getX());

				sortSBPagingTable3(colIndex);

			}

		}

	}

	/**
	 * isSortable is a nullable Boolean; null counts as sortable, and only an explicit false blocks
	 * sorting.
	 */
	public boolean isSortable(ColumnDefinition cd){
		
		if (cd.isSortable()!=null && !cd.isSortable())
			return false;
		else 
			return true;

	}
	/**
	 * colIndex and i are both view indexes. Only headers drawn by SBTableHeaderRenderer3 are
	 * updated and trigger a fetch.
	 */
	private void sortSBPagingTable3(int colIndex) {
		TableColumn tcolumn = null;
		SBTableHeaderRenderer3 tableComponent = null;
		table.setSearchClicked(false);
		table.setSortColumn(colIndex);

		for (int i = 0; i < table.getColumnCount(); i++) {
			tcolumn = table.getColumnModel().getColumn(i);
			ColumnDefinition columnDefinition = table
					.getTableModel().getColumnDefinition(table.convertColumnIndexToModel(i));
			TableCellRenderer renderer = tcolumn.getHeaderRenderer();
			if (renderer instanceof SBTableHeaderRenderer3) {
				tableComponent = ((SBTableHeaderRenderer3) renderer);
				if (i == colIndex) {
					// A different sort key starts the column ascending. With the same key, sort
					// order 0 switches to descending and 1 back to ascending; any other value
					// changes nothing and fetches nothing.
					if (table.getSortColumnKey().equals(
							columnDefinition.getDataKey())) {

						// same column clicked again: toggle the sort direction
						if (table.getSortOrder() == 0) {
							table.setSortColumn(
									columnDefinition.getDataKey(), false);
							tableComponent
									.setSorterMode(SorterMode.DESCENDING);
							table.getThreadedFirstPage();
						} else if (table.getSortOrder() == 1) {
							table.setSortColumn(
									columnDefinition.getDataKey(), true);
							tableComponent.setSorterMode(SorterMode.ASCENDING);
							table.getThreadedFirstPage();
						}

					} else {
						table
								.setSortColumn(columnDefinition.getDataKey(), true);
						tableComponent.setSorterMode(SorterMode.ASCENDING);
						table.getThreadedFirstPage();
					}
				} else {
					// Clears the arrow on every other column so only the clicked header shows a
					// direction.
					tableComponent.setSorterMode(SorterMode.UNSORTED);
				}
			}
		}
	}

}
