/*
 * Handles mouse input on a table header. A press ends any cell edit in progress, and a single left
 * click on a sortable column asks the table to sort by it and updates the sort arrows. The click
 * path converts the pointer x to a view column, then to a model column for the column definition
 * lookup, and passes the view index to sortSBTable3. That method sets each SBTableHeaderRenderer3
 * indicator from the row sorter's first sort key.
 */
package za.co.sb.core.client.components.table.header;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.table3.xml.ColumnDefinition;

public class SBHeaderMouseAdapter3 extends MouseAdapter {

	/**
	 * Set only by the second constructor; both handlers read it, so events need it to be set.
	 */
	private SBAbstractTable3 table = null;

	public SBHeaderMouseAdapter3() {
	}

	public SBHeaderMouseAdapter3(SBAbstractTable3 table) {
		this.table = table;
	}

	@Override
	public void mousePressed(MouseEvent e) {
		super.mousePressed(e);
		// Stopping the edit on the press commits the value before the click that follows can sort
		// the rows.
		if (this.table.isEditing()) {
			TableCellEditor cellEditor = this.table.getCellEditor();
			if (cellEditor != null) {
				cellEditor.stopCellEditing();
			}
		}
	}

	/**
	 * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
	 */
	@Override
	public void mouseClicked(MouseEvent mEvent) {
		// The table must be an SBTable3 for the column definition lookup; any other subtype fails
		// this cast.
		SBTable3 sbTable = (SBTable3) this.table;

		int modelColumn = this.table
				.convertColumnIndexToModel(this.table.getColumnModel().getColumnIndexAtX(mEvent.getX()));
		// Minus one means the click fell outside every column.
		if (modelColumn != -1) {
			ColumnDefinition columnDefinition = sbTable.getTableModel().getColumnDefinition(modelColumn);

			if (this.table.isEnabled() && mEvent.getClickCount() % 2 == 1
					&& SwingUtilities.isLeftMouseButton(mEvent)) {
				if (this.isSortable(columnDefinition)) {
					int selectedColumn = this.table.getColumnModel().getColumnIndexAtX(mEvent.getX());
					sortSBTable3(selectedColumn);
				}
			}
		}

	}

	/**
	 * Only an explicit false marks a column unsortable; a null flag counts as sortable.
	 */
	public boolean isSortable(ColumnDefinition sColumnDef) {
		if (sColumnDef.isSortable() != null && sColumnDef.isSortable() == false) {
			return false;
		}

		return true;
	}

	private void sortSBTable3(int selectedColumn) {

		TableColumn column = null;

		RowSorter<?> rowSorter = this.table.getRowSorter();

		if (rowSorter != null) {

			table.setSortColumn(selectedColumn);

			List<?> sortKeys = rowSorter.getSortKeys();

			// With no sort keys, the indicators are left as they were.
			if (sortKeys.size() > 0) {

				RowSorter.SortKey sortKey = (RowSorter.SortKey) sortKeys.get(0);

				for (int i = 0; i < table.getColumnCount(); i++) {

					column = table.getColumnModel().getColumn(i);

					TableCellRenderer component = column.getHeaderRenderer();
					if (component instanceof SBTableHeaderRenderer3) {

						SBTableHeaderRenderer3 headerRenderer = (SBTableHeaderRenderer3) component;

						// The clicked column takes the order of the first sort key, and every
						// other SBTableHeaderRenderer3 column is cleared to UNSORTED; columns with
						// other renderers are skipped.
						if (i == selectedColumn) {

							if (sortKey.getSortOrder() == SortOrder.ASCENDING) {
								headerRenderer.setSorterMode(SBTableHeaderRenderer3.SorterMode.ASCENDING);
							} else if (sortKey.getSortOrder() == SortOrder.DESCENDING) {
								headerRenderer.setSorterMode(SBTableHeaderRenderer3.SorterMode.DESCENDING);
							} else {
								headerRenderer.setSorterMode(SBTableHeaderRenderer3.SorterMode.UNSORTED);
							}
							// Clear other columns' sorting Indicator.
						} else {
							headerRenderer.setSorterMode(SBTableHeaderRenderer3.SorterMode.UNSORTED);
						}
					}
				}
			}
		}
	}
}
