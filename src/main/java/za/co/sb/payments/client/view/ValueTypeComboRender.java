/*
 * Supplies combo-box options for table cells. For the "Value" column it looks up the row's
 * "Description" text in the map given at construction. Each string becomes an option whose value
 * and display text are the same. Every other column gets an empty list.
 */
package za.co.sb.payments.client.view;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.swing.JTable;

import za.co.sb.core.client.components.table.ComboBoxCellDataProvider;
import za.co.sb.core.common.to.ValueDisplayTextTO;
import za.co.sb.core.datamodel.Data;

public class ValueTypeComboRender implements ComboBoxCellDataProvider {
	HashMap<String, ArrayList<String>> payCodeNameValueMap;

	public ValueTypeComboRender(HashMap<String, ArrayList<String>> map) {
		this.payCodeNameValueMap = map;

	}

	/**
	 * Supplies the drop-down values for the Value column, looked up by the row's description
	 */
	@Override
	public List<ValueDisplayTextTO> get(int row, String dataKey, Data dataForRow, JTable table) {
		// The column key is matched without regard to case, so "value" and "VALUE" also get
		// options.
		if ("Value".equalsIgnoreCase(dataKey)) {
			String hk = dataForRow.getValueMap().get("Description").toString();
			List<ValueDisplayTextTO> dropDownValues = new ArrayList<ValueDisplayTextTO>();
			List<String> lsit = payCodeNameValueMap.get(hk);
			// List order is kept, so the options appear in the order the map's list holds them.
			for (String value : lsit) {
				ValueDisplayTextTO entries = new ValueDisplayTextTO();
				entries.setDisplayText(value);
				entries.setValue(value);
				dropDownValues.add(entries);
			}
			return dropDownValues;
		}

		return Collections.emptyList();
	}
}
