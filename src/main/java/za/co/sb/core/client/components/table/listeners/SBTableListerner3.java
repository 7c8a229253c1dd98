package za.co.sb.core.client.components.table.listeners;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import za.co.sb.core.client.components.table.SBTableModel3;
import za.co.sb.core.client.components.table3.xml.ColumnDefinition;
import za.co.sb.core.client.coreexceptions.TanzaniteRuntimeException;
import za.co.sb.core.datamodel.Data;

/**
 * Tracks changes keyed by row index (a boxed int). Deletes do not come from model events: callers
 * use the trackRow(s)Deleted methods, which read the row from the model and so must run while the
 * row is still there.
 */
public class SBTableListerner3 implements TableModelListener {

    private HashMap<Object, Data> editedData = new HashMap<Object, Data>();
    private HashMap<Object, Data> editedReplicaData = new HashMap<Object, Data>();
    private HashMap<Object, Data> deletedData = new HashMap<Object, Data>();
    private SBTableModel3 tableModel;
    private Logger logger = Logger.getLogger(SBTableListerner3.class.getName());

    public SBTableListerner3(SBTableModel3 tableModel) {
        this.tableModel = tableModel;
    }

    /**
     * Clears all tracked edited, replica and deleted data.
     */
    public void clearEditedDeleteData() {
        deletedData.clear();
        editedData.clear();
        editedReplicaData.clear();
    }

    public List<Data> getEditedData() {
        List<Data> clonedData = new ArrayList<Data>();
        Set<Object> set = editedData.keySet();
        Iterator<Object> iterator = set.iterator();

        while (iterator.hasNext()) {
            Object object = iterator.next();
            clonedData.add(editedData.get(object));
        }
        return clonedData;
    }

    /**
     * This returns a list of all the rows that were deleted
     *
     * @return <code>java.util.List</code>
     */
    public List<Data> getDeletedData() {
        List<Data> clonedData = new ArrayList<Data>();
        Set<Object> set = deletedData.keySet();
        Iterator<Object> iterator = set.iterator();
        while (iterator.hasNext()) {
            Object object = iterator.next();
            clonedData.add(deletedData.get(object));
        }
        return clonedData;
    }

    public List<Integer> getEditedRows() {
        List<Integer> clonedData = new ArrayList<Integer>();
        Set<Object> set = editedData.keySet();
        Iterator<Object> iterator = set.iterator();
        while (iterator.hasNext()) {
            // The cast holds because every key put into editedData is a boxed int row index.
            clonedData.add((Integer) iterator.next());
        }
        return clonedData;
    }

    public List<Data> getEditedReplicaRows() {
        List<Data> clonedData = new ArrayList<Data>();
        Set<Object> set = editedReplicaData.keySet();
        Iterator<Object> iterator = set.iterator();
        Object object = null;
        while (iterator.hasNext()) {
            object = iterator.next();
            clonedData.add(editedReplicaData.get(object));
        }
        return clonedData;
    }

    /**
     * Returns true only when the edited snapshot holds a non-null value for that column. Editable
     * columns the user has not touched were set to null on the first edit and read false.
     * Non-editable columns with a value read true.
     */
    public boolean hasCellBeenEdited(int row, int column) {
        try {
            ColumnDefinition columnDefintion = tableModel.getColumnDefinition(column);
            String dataKey = columnDefintion.getDataKey();
            // The int autoboxes to Integer, matching the keys stored by insert and update.
            Data editedRow = editedData.get(row);
            if(editedRow == null || editedRow.getValue(dataKey) == null){
                return false;
            } else {
                return true;
            }
        } catch (IndexOutOfBoundsException ex) {
            logger.log(Level.SEVERE, ex.getMessage());
        }
        return false;
    }

    /**
     * Inserted rows also count as edited, since insert stores them in editedData.
     */
    public boolean hasRowBeenEdited(int row) {
        if(editedData.get(row) != null){
            return true;
        } else {
            return false;
        }
    }

    private void insert(TableModelEvent event) {
        try {
            Data clone = null;
            for (int i = event.getFirstRow(); i <= event.getLastRow(); i++) {
                clone = (Data) tableModel.getData().get(i).clone();
                // Both maps share this one clone until an update replaces the replica entry.
                Object key = i;
                editedData.put(key, clone);
                editedReplicaData.put(key, clone);
            }
        } catch (IndexOutOfBoundsException ex) {
            logger.log(Level.SEVERE, ex.getMessage());
        } catch (CloneNotSupportedException cns) {
            String row = String.valueOf(event.getFirstRow());
            throw new TanzaniteRuntimeException("gERRCloneNotSupported", new String[]{row}, cns);
        }
    }

    /**
     * This method listens for events triggered from the table model. Only inserts and updates are handled here;
     * deleted rows are tracked through the trackRowDeleted and trackRowsDeleted methods.
     *
     * @param event
     */
    @Override
    public void tableChanged(TableModelEvent event) {
        if (event.getType() == TableModelEvent.INSERT) {
            insert(event);
        } else if (event.getType() == TableModelEvent.UPDATE) {
            update(event);
        }
    }

    private void update(TableModelEvent event) {
    	try {
            // Only single-cell changes on a real row are tracked; whole-row, header and structure
            // events are ignored.
            if(event.getFirstRow()>-1 && event.getColumn()>-1) {
            	Data clone = null;

                Data data = tableModel.getData().get(event.getFirstRow());
                Object key = event.getFirstRow();
                //Check if the data is already in the list edited
                if(editedData.get(key) != null) {
                    clone = editedData.get(key);
                    ColumnDefinition columnDefintion = tableModel.getColumnDefinition(event.getColumn());
                    clone.addValue(columnDefintion.getDataKey(), data.getValue(columnDefintion.getDataKey()));
                } else {
                    clone = (Data) data.clone();
                    // The first edit keeps only the changed column among the editable ones. For
                    // example, editing column 2 of a row whose columns 1 to 3 are editable leaves
                    // 1 and 3 null in the snapshot.
                    for(int i = 0; i < tableModel.getColumnCount(); i++) {
                        if (tableModel.isCellEditable(event.getFirstRow(), i) && i!=event.getColumn()) {
                            ColumnDefinition columnDefintion = tableModel.getColumnDefinition(i);
                            clone.addValue(columnDefintion.getDataKey(), null);
                        }
                    }
                }
                //Overwrite the existing row in the cloned data set
                editedData.put(key, clone);
                editedReplicaData.put(key, (Data)data.clone());
            }
        } catch (IndexOutOfBoundsException ex) {
        	logger.log(Level.SEVERE, ex.getMessage());
        } catch (Exception cns) {
            String row = String.valueOf(event.getFirstRow());
            logger.log(Level.SEVERE, "CloneNotSupportedException", cns);
            throw new TanzaniteRuntimeException("gERRCloneNotSupported", new String[]{row}, cns);
        }
    }

    /**
     * Tracks a single deleted row, saving its data in the map of deleted data
     * @param row
     */
	public void trackRowDeleted(int row) {
		trackDeletedRow(row);
    }

    /**
	 * Tracks a range of deleted rows, from the last row down to the first.
	 *
	 * @param firstRow
	 * @param lastRow
	 */
	public void trackRowsDeleted(int firstRow, int lastRow) {
		// Does nothing when lastRow is less than firstRow.
		for (int i=lastRow; i>=firstRow; i--){
			trackDeletedRow(i);
		}
	}

    /**
     * Tracks rows being deleted with random selection of rows
     */
    public void trackRowsDeleted(int[] indices) {
    	// Tracked from the last row down, once per row, as the model removes them, so each index
    	// still names its own row when the rows after it move up.
    	int[] sorted = indices.clone();
    	Arrays.sort(sorted);
    	for(int i=sorted.length-1; i>=0; i--){
    		if (i == sorted.length-1 || sorted[i] != sorted[i+1])
    			trackDeletedRow(sorted[i]);
    	}
    }

	    /**
     * This method does the actual tracking of the deleting of rows
     * @param row
     */
    private void trackDeletedRow(int row){
    	Data data = tableModel.getDataForRow(row);
		Object key = row;
		// Each deleted row gets a key of its own, so deleting at index 3 twice, for example after
		// rows shift, keeps both rows' data. Tracked rows after the deleted one move up one index.
		editedData.remove(key);
		editedReplicaData.remove(key);
		shiftRowsUp(editedData, row);
		shiftRowsUp(editedReplicaData, row);
		deletedData.put(new Object(), data);
    }

    private void shiftRowsUp(HashMap<Object, Data> map, int row) {
        HashMap<Object, Data> shifted = new HashMap<Object, Data>();
        for (Object k : map.keySet()) {
            int i = (Integer) k;
            shifted.put(i > row ? i - 1 : i, map.get(k));
        }
        map.clear();
        map.putAll(shifted);
    }
}
