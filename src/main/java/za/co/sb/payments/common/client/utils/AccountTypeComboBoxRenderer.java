/*
 * Supplies the three account type choices for a combo box cell. Each choice holds its code as
 * value and the AVSutils name for that code as display text.
 */
package za.co.sb.payments.common.client.utils;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;

import za.co.sb.core.client.components.table.ComboBoxCellDataProvider;
import za.co.sb.core.common.to.ValueDisplayTextTO;
import za.co.sb.core.datamodel.Data;

/**
 * Offers the account verification account types in a table's combo box cells.
 */
public class AccountTypeComboBoxRenderer implements ComboBoxCellDataProvider
{
	private static final String[] CODES = {"01", "02", "03"};

	public List<ValueDisplayTextTO> get(int row, String headerId, Data rowData, JTable table)
	{
		// A new list is built on every call and the arguments are ignored, so every row gets the
		// same three choices in code order.
		List<ValueDisplayTextTO> types = new ArrayList<ValueDisplayTextTO>();
		for (String code : CODES)
		{
			ValueDisplayTextTO type = new ValueDisplayTextTO();
			type.setValue(code);
			type.setDisplayText(AVSutils.getAccountTypeFromCode(code));
			types.add(type);
		}
		return types;
	}
}
