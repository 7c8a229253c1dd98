package za.co.sb.cashmanutils.client_utils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.ListSelectionModel;

import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.table.SBTableModel3;
import za.co.sb.core.client.components.table.SBTableRowSorter3;
import za.co.sb.core.datamodel.Data;

public class TableUtils {

	/**
	 * This stays null until saveSelection runs, and restoreSelection relies on that to detect a
	 * call made too early.
	 */
	private Set<String> ids;
	private String idColumnKey;
	
	/**
	 * @param idColumnKey - the key of the column that contains Ids of the table records 
	 */
	public TableUtils(String idColumnKey) {
		this.idColumnKey = idColumnKey;
	}

	/** Saves the rows of the given table that are currently selected.
	 * @param table - holds the selected rows
	 * @return boolean - false in case none of the table rows were selected 
	 */
	public boolean saveSelection(SBTable3 table) {
		SBTableModel3 model = (SBTableModel3) table.getModel();
		List<Data> data = model.getData();
		ids = new HashSet<String>();
		// Rows are saved by Id rather than by index, so the selection survives re-sorting. Rows
		// that share an Id collapse to one entry.
		for (int index : table.getSelectedRowsOnModel()) {
			ids.add(data.get(index).getValue(idColumnKey));
		}
		return !ids.isEmpty();
	}

	/** Takes table row Ids saved by {@link #saveSelection(SBTable3)}, searches
	 * for the table rows having these Ids, and selects those rows in the table.
	 */
	public void restoreSelection(SBTable3 table) {
		if (ids == null)
			throw new IllegalStateException("The saveSelection should be called 1st.");
		table.removeSelection();
		if (ids.isEmpty())
			return;
		
		ListSelectionModel sModel = table.getSelectionModel();
		SBTableRowSorter3<SBTableModel3> sorter = table.getSorter();
		SBTableModel3 model = (SBTableModel3) table.getModel();
		List<Data> data = model.getData();
		
		// A copy is used so the saved Ids stay intact and restoreSelection can be repeated.
		Set<String> tIds = new HashSet<String>(ids);
		for (int index = 0; index < data.size(); index++) {
			if (tIds.remove (data.get(index).getValue(idColumnKey))) {
				// Model indexes are converted to view indexes for the selection model.
				int mIndex = sorter.convertRowIndexToView(index);
				sModel.addSelectionInterval(mIndex, mIndex);
				// The loop stops once every saved Id is found. Ids that are no longer present are
				// skipped without notice.
				if (tIds.isEmpty())
					break;
			}
		}
	}
}
