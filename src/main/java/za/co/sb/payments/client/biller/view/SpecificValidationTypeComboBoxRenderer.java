/*
 * Supplies combo-box choices for table cells: a single "Database" option, built once per instance
 * and offered only for the "validationRule" column.
 */
package za.co.sb.payments.client.biller.view;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;

import za.co.sb.core.client.components.table.ComboBoxCellDataProvider;
import za.co.sb.core.common.to.ValueDisplayTextTO;
import za.co.sb.core.datamodel.Data;

public class SpecificValidationTypeComboBoxRenderer implements ComboBoxCellDataProvider {

    List<ValueDisplayTextTO> validationTypeList = new ArrayList<ValueDisplayTextTO>();

    public SpecificValidationTypeComboBoxRenderer() {

        ValueDisplayTextTO database = new ValueDisplayTextTO();
        database.setDisplayText("Database");
        database.setValue("Database");
        validationTypeList.add(database);
    }

    @Override
    public List<ValueDisplayTextTO> get(int row, String dataKey, Data dataForRow, JTable table) {

        // Every call for that column returns the same list instance, so a caller that changes it
        // changes what later calls get; any other key gets null, not an empty list.
        if ("validationRule".equals(dataKey)) {
            return validationTypeList;
        }

        return null;
    }

}
