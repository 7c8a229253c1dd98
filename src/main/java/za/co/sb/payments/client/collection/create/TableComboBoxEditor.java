/*
 * Supplies combo-table components as both cell editor and cell renderer for two table columns,
 * matched case-insensitively on the keys "TrackingPeriod" and "EntryClass". Each column's combo is
 * built lazily from its data list and a layout file, then cached. Replacing a list through its
 * setter discards the cached combo, so the next request rebuilds it. When editing ends, the cell
 * receives the "Code" value of the selected row.
 */
package za.co.sb.payments.client.collection.create;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.client.components.combobox.SBComboTable3;
import za.co.sb.core.client.components.table.ExternalTableCellEditorProvider;
import za.co.sb.core.client.components.table.ExternalTableCellRendererProvider;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.editors.SBExternalEditor3;
import za.co.sb.core.client.components.table.renderers.SBExternalRenderer3;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;

public class TableComboBoxEditor implements ExternalTableCellEditorProvider, ExternalTableCellRendererProvider{
	SBComboTable3 trackingPeriodComboTable;
	SBComboTable3 classOFEntryComboTable;
	List<Data> classOfEntryDataList = new ArrayList<Data>();
	List<Data> trackingDataList = new ArrayList<Data>();


	/**
	 * Dropping the cached combo makes the next getClassOfEntryComboTable call rebuild it from this
	 * list.
	 */
	public void setClassOfEntryDataList(List<Data> classOfEntryDataList) {
		classOFEntryComboTable = null;
		this.classOfEntryDataList = classOfEntryDataList;
	}

	public void setTrackingDataList(List<Data> trackingDataList) {
		trackingPeriodComboTable = null;
		this.trackingDataList = trackingDataList;
	}
	/**
	 * The combo is built from trackingDataList as it stands; unlike the entry-class combo, it has
	 * no fallback when the list is empty.
	 */
	public SBComboTable3 getTrackingComboTable(){
		if(trackingPeriodComboTable == null){
			trackingPeriodComboTable = new SBComboTable3(trackingDataList, 
				    "pay_trackingPeriodComboBoxTable.xml", 0,6);
		}
		return trackingPeriodComboTable;
	}
	
	public SBComboTable3 getClassOfEntryComboTable(){
		// Built from the supplied list, or from a fixed list of three entries, codes "00" to "02",
		// when none was supplied. Later calls return the cached combo.
		if(classOFEntryComboTable == null){
			if(classOfEntryDataList == null || classOfEntryDataList.isEmpty()){
			classOfEntryDataList = new ArrayList<Data>();
			Data classofentry1 = new DataImpl();
			classofentry1.addValue("Code", "00");
			classofentry1.addValue("Value", "Alex");
			classOfEntryDataList.add(classofentry1);
			Data classofentry2 = new DataImpl();
			classofentry2.addValue("Code", "01");
			classofentry2.addValue("Value", "Jordan");
			classOfEntryDataList.add(classofentry2);
			Data classofentry3 = new DataImpl();
			classofentry3.addValue("Code", "02");
			classofentry3.addValue("Value", "Casey");
			classOfEntryDataList.add(classofentry3);
			}
			classOFEntryComboTable = new SBComboTable3(classOfEntryDataList, 
				    "pay_classOfEntryComboBoxTable.xml", 0,6);
		}
		return classOFEntryComboTable;
	}
	/**
	 * Editing and rendering share one cached combo per column, so the renderer shows the same
	 * component and selection that the editor uses. Any other column key gets null.
	 */
	@Override
	public Component getTableCellEditorComponent(SBAbstractTable3 table,Object value,
			String colKey,Data rowData, SBExternalEditor3 editer){

		// Pick the combo table matching the column key
		if("TrackingPeriod".equalsIgnoreCase(colKey)){
			 
			return getTrackingComboTable();

		}
		else if("EntryClass".equalsIgnoreCase(colKey)){
			return getClassOfEntryComboTable();
		}
		return null;
	}

	

	/**
	 * The cast requires the component to be one of the combos returned above; any other type
	 * throws ClassCastException. The result is the "Code" entry of the selected row, for example
	 * "01" for the second fallback entry.
	 */
	public Object getCellEditorValue(Component displayedComponent) {
		return ((SBComboTable3)displayedComponent).getSelectedRowValues().get("Code");
		
	}

	

	
	/**
	 * Uses the same column-key lookup as getTableCellEditorComponent and therefore returns the
	 * same cached instances.
	 */
	public Component getTableCellRendererComponent(SBAbstractTable3 table,Object value,
			String colKey,Data rowData, SBExternalRenderer3 renderer) {
		
		if("TrackingPeriod".equalsIgnoreCase(colKey)){
		
			return getTrackingComboTable();

		}
		else if("EntryClass".equalsIgnoreCase(colKey)){
			return getClassOfEntryComboTable();
		}
		return null;
	}

	

}
