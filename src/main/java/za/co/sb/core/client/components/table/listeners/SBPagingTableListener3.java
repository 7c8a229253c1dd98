/*
 * Records the rows a paging table's model inserts, updates and deletes, so callers can later
 * collect them as lists of Data. tableChanged sends each TableModelEvent, by its type, to insert,
 * update or delete. Those methods fill three maps, each keyed by the row's value in the table's
 * primary key column: edited rows, full replica rows and deleted rows. Deleting a key drops it
 * from both edited maps. clearEditedDeleteData empties all three.
 */
package za.co.sb.core.client.components.table.listeners;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import za.co.sb.core.client.components.table.paging.SBPagingTable3;
import za.co.sb.core.client.components.table3.xml.ColumnDefinition;
import za.co.sb.core.client.coreexceptions.TanzaniteRuntimeException;
import za.co.sb.core.datamodel.Data;

public class SBPagingTableListener3 implements TableModelListener {

	/**
	 * A later event for the same key overwrites the earlier entry, so each key appears here at
	 * most once.
	 */
	private HashMap<Object, Data> editedData = new HashMap<Object, Data>();
	/**
	 * For updates this holds a full clone of the row as it now stands, beside the partial clone
	 * kept in editedData; for inserts both maps share one clone.
	 */
	private HashMap<Object, Data> editedReplicaData = new HashMap<Object, Data>();
	private HashMap<Object, Data> deletedData = new HashMap<Object, Data>();
    private SBPagingTable3 table;
    /**
     * This is read once, in the constructor, so a primary key column set on the table afterwards
     * is not picked up.
     */
    private String dataKey = null;
    private Logger logger = Logger.getLogger(SBPagingTableListener3.class.getName());

    public SBPagingTableListener3(SBPagingTable3 table) {
        this.table = table;
        dataKey = table.getPrimaryKeyColumn();
    }

    /**
     * Clears all tracked edited, replica and deleted data.
     */
    public void clearEditedDeleteData() {
        deletedData.clear();
        editedData.clear();
        editedReplicaData.clear();
    }

    private void delete(TableModelEvent event) {
        Data data = null;

        try {
            // A negative first row, such as the header row of a structure change, records nothing.
            if (event.getFirstRow() >= 0) {
                for (int i = event.getLastRow(); i >= event.getFirstRow(); i--) {
                    data = table.getTableModel().getData().get(i);
                    Object key = table.getValueAt(i, dataKey);
                    editedData.remove(key);
                    editedReplicaData.remove(key);
                    deletedData.put(key, data);
                }
            }
        } catch (IndexOutOfBoundsException ex) {
        	// An index outside the model's data is logged and the rest of the range is skipped;
        	// rows already handled stay recorded.
        	logger.log(Level.SEVERE, ex.getMessage());
        }
    }

	/**
	 * This returns a list of all the rows that were deleted
	 * @return <code>java.util.List</code>
	 */
	public List<Data> getDeletedData() {
		// The Data values come out in HashMap iteration order, not row order; the list is new but
		// holds the same Data objects as the map.
		List<Data> clonedData = new ArrayList<Data>();
		Set<Object> set = deletedData.keySet();
		Iterator<Object> iterator = set.iterator();
		while (iterator.hasNext()) {
			Object object = iterator.next();
			clonedData.add(deletedData.get(object));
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

    public List<Data> getEditedData() {
    	List<Data> clonedData= new ArrayList<Data>();
    	Set<Object> set = editedData.keySet();
		Iterator<Object> iterator = set.iterator();
		while (iterator.hasNext()) {
			Object object = iterator.next();
			clonedData.add(editedData.get(object));
		}
		return clonedData;
    }

    private void insert(TableModelEvent event) {
        try {
            Data clone = null;
            // Inserted rows count as edited in full, so getEditedData returns them with all their
            // values.
            for (int i = event.getFirstRow(); i <= event.getLastRow(); i++) {
                clone = (Data) table.getTableModel().getData().get(i).clone();
                Object key = table.getValueAt(i, dataKey);
                editedData.put(key, clone);
                // Both maps hold the same clone object, so a change made through one entry shows
                // in the other.
                editedReplicaData.put(key, clone);
            }
        } catch (IndexOutOfBoundsException ex) {
        	logger.log(Level.SEVERE, ex.getMessage());
        } catch (CloneNotSupportedException cns) {
        	// The exception reports only the first row of the range, even when a later row fails
        	// to clone.
        	String row = String.valueOf(event.getFirstRow());
            throw new TanzaniteRuntimeException("ERRCloneNotSupported", new String[]{row}, cns);
        }
    }

    /**
     * This method listens for events triggered from the table model. Inserts, updates and deletes are tracked.
     * @param event
     */
    @Override
    public void tableChanged(TableModelEvent event) {
        if (event.getType() == TableModelEvent.DELETE) {
            delete(event);
        } else if (event.getType() == TableModelEvent.INSERT) {
            insert(event);
        } else if (event.getType() == TableModelEvent.UPDATE) {
            update(event);
        }
    }

    private void update(TableModelEvent event) {
    	try {
            // Events with HEADER_ROW or ALL_COLUMNS (both -1), such as structure changes or
            // whole-row refreshes, are ignored; only a single-cell change is tracked, and only for
            // its first row.
            if(event.getFirstRow()>-1 && event.getColumn()>-1) {
            	Data clone = null;
                Data data = table.getTableModel().getData().get(event.getFirstRow());
                Object key = table.getValueAt(event.getFirstRow(), dataKey);
                //Check if the data is already in the list edited
                if(editedData.get(key) != null) {
                    clone = editedData.get(key);
                    ColumnDefinition columnDefintion = table.getTableModel().getColumnDefinition(event.getColumn());
                    // Example: take editable columns A and B and read-only column C. Editing B
                    // first keeps B and C in the clone and sets A to null. Editing A later copies
                    // A's current value in here, so the clone then holds A, B and C.
                    clone.addValue(columnDefintion.getDataKey(), data.getValue(columnDefintion.getDataKey()));
                } else {
                    clone = (Data) data.clone();
                    // Every editable column except the changed one is set to null, leaving only
                    // the changed and non-editable values; the loop runs over the row's value list
                    // size.
                    for(int i = 0; i < data.getValueList().size(); i++) {
                        if (table.getTableModel().isCellEditable(event.getFirstRow(), i) && i!=event.getColumn()) {
                            ColumnDefinition columnDefintion = table.getTableModel().getColumnDefinition(i);
                            clone.addValue(columnDefintion.getDataKey(), null);
                        }
                    }
                }
                //Overwrite the existing row in the cloned data set
                editedData.put(key, clone);
                // The replica is cloned afresh on each update, so it shows the row's latest full
                // values.
                editedReplicaData.put(key, (Data) data.clone());
            }
        } catch (IndexOutOfBoundsException ex) {
        	logger.log(Level.SEVERE, ex.getMessage());
        } catch (Exception cns) {
            String row = String.valueOf(event.getFirstRow());
            throw new TanzaniteRuntimeException("ERRCloneNotSupported", new String[]{row}, cns);
        }
    }
}
