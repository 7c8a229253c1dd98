/*
 * Supplies combo-box choices for the "validationRule" table column, where each option's stored
 * value is the same string as its display text. The no-argument constructor fills eight fixed
 * validation types, while the other builds one option per given string. get ignores the row, row
 * data and table, and depends only on the column key.
 */
package za.co.sb.payments.client.biller.view;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JTable;

import za.co.sb.core.client.components.table.ComboBoxCellDataProvider;
import za.co.sb.core.common.to.ValueDisplayTextTO;
import za.co.sb.core.datamodel.Data;

public class ValidationTypeComboBoxRenderer implements ComboBoxCellDataProvider {

    List<ValueDisplayTextTO> validationTypeList = new ArrayList<ValueDisplayTextTO>();

    /**
     * The list keeps the order the options are added here, so moving a block moves that option's
     * position in the returned list.
     */
    public ValidationTypeComboBoxRenderer() {
        ValueDisplayTextTO modulusCheckValidation = new ValueDisplayTextTO();
        modulusCheckValidation.setDisplayText("Modulus check");
        modulusCheckValidation.setValue("Modulus check");
        validationTypeList.add(modulusCheckValidation);

        ValueDisplayTextTO alphanumeric = new ValueDisplayTextTO();
        alphanumeric.setDisplayText("Alphanumeric");
        alphanumeric.setValue("Alphanumeric");
        validationTypeList.add(alphanumeric);

        ValueDisplayTextTO specialCheck = new ValueDisplayTextTO();
        specialCheck.setDisplayText("Special check");
        specialCheck.setValue("Special check");
        validationTypeList.add(specialCheck);

        ValueDisplayTextTO database = new ValueDisplayTextTO();
        database.setDisplayText("Database");
        database.setValue("Database");
        validationTypeList.add(database);

        ValueDisplayTextTO rangeCheck = new ValueDisplayTextTO();
        rangeCheck.setDisplayText("Range Check");
        rangeCheck.setValue("Range Check");
        validationTypeList.add(rangeCheck);

        ValueDisplayTextTO modulusCheckAndSpecialCheck = new ValueDisplayTextTO();
        modulusCheckAndSpecialCheck.setDisplayText("Modulus check & Special Check");
        modulusCheckAndSpecialCheck.setValue("Modulus check & Special Check");
        validationTypeList.add(modulusCheckAndSpecialCheck);

        ValueDisplayTextTO modulusCheckAndAlphanumeric = new ValueDisplayTextTO();
        modulusCheckAndAlphanumeric.setDisplayText("Modulus check & Alphanumeric");
        modulusCheckAndAlphanumeric.setValue("Modulus check & Alphanumeric");
        validationTypeList.add(modulusCheckAndAlphanumeric);

        ValueDisplayTextTO complexRule = new ValueDisplayTextTO();
        complexRule.setDisplayText("Complex rule");
        complexRule.setValue("Complex rule");
        validationTypeList.add(complexRule);

    }

    /**
     * Options follow the order of vi; duplicate strings become duplicate options, an empty list
     * gives no options, and a null list throws NullPointerException at the loop.
     */
    public ValidationTypeComboBoxRenderer(List<String> vi) {

        for (String v : vi) {
            ValueDisplayTextTO displayData = new ValueDisplayTextTO();
            displayData.setDisplayText(v);
            displayData.setValue(v);
            validationTypeList.add(displayData);
        }

    }

    @Override
    public List<ValueDisplayTextTO> get(int row, String dataKey, Data dataForRow, JTable table) {

        if ("validationRule".equals(dataKey)) {
            // The same mutable list instance is returned on every call, so changes made by one
            // caller are seen by later calls.
            return validationTypeList;
        }

        // Other column keys get Collections.emptyList(), which is immutable: a caller that tries
        // to add to it gets UnsupportedOperationException.
        return Collections.emptyList();
    }

}
