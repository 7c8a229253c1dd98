/*
 * Supplies option lists for combo-box cells in a table. The two populate methods turn map values
 * into pairs whose value and display text are the same string, and get returns the list that
 * matches the cell's data key. Populate must run before the table asks for options, or get returns
 * the initial empty lists.
 */
package za.co.sb.payments.client.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JTable;

import za.co.sb.core.client.components.table.ComboBoxCellDataProvider;
import za.co.sb.core.common.to.ValueDisplayTextTO;
import za.co.sb.core.datamodel.Data;

public class ACTranactionTblComboBoxRenderer implements ComboBoxCellDataProvider {
	
	/**
	 * Each populate call with a non-null map replaces this list with a new one, so entries from
	 * earlier calls do not pile up. A null map keeps the previous list.
	 */
	private List<ValueDisplayTextTO> trackingDaysList = new ArrayList<ValueDisplayTextTO>();
	private List<ValueDisplayTextTO> debitSequenceTypeList = new ArrayList<ValueDisplayTextTO>();
	
	public void populateTrackingDays(Map<String,String> trackingDaysMap){
		if (trackingDaysMap != null) {
			trackingDaysList = new ArrayList<ValueDisplayTextTO>();
			for (String trackingDay : trackingDaysMap.values()) {
				ValueDisplayTextTO valueDisplayTextTO = new ValueDisplayTextTO();
				valueDisplayTextTO.setDisplayText(trackingDay);
				valueDisplayTextTO.setValue(trackingDay);
				trackingDaysList.add(valueDisplayTextTO);
			}
		}
	}
	
	public void populateDebitSequenceType(Map<String,String> debitSequenceTypeMap){
		if (debitSequenceTypeMap != null) {
			debitSequenceTypeList = new ArrayList<ValueDisplayTextTO>();
			for (String debitSeqType : debitSequenceTypeMap.values()) {
				ValueDisplayTextTO valueDisplayTextTO = new ValueDisplayTextTO();
				valueDisplayTextTO.setDisplayText(debitSeqType);
				valueDisplayTextTO.setValue(debitSeqType);
				debitSequenceTypeList.add(valueDisplayTextTO);
			}
		}
	}
	
	@Override
	public List<ValueDisplayTextTO> get(int row, String dataKey, Data dataForRow, JTable table) {
		// "TrackingPeriod" is matched case-sensitively, while "DebitSequenceType" ignores case.
		// Any other key gets a new empty list.
		if("TrackingPeriod".equals(dataKey)){
			return trackingDaysList;
		}else if("DebitSequenceType".equalsIgnoreCase(dataKey)){
			return debitSequenceTypeList;
		}
		return new ArrayList<ValueDisplayTextTO>();
	}


}
