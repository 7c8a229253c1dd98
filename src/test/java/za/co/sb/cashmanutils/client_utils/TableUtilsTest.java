/*
 * Builds an SBTable3 from an inline XML definition with a single String column bound to the Id
 * key, and uses a TableUtils keyed on that same Id. It saves the selection, reloads the rows in a
 * new order and checks that restoring selects by id, not by position. It then checks that
 * ScreenUtils.clearTextFields reaches a field held only inside a nested panel.
 */
package za.co.sb.cashmanutils.client_utils;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;

/**
 * The selection of a table survives a reload in another order, and fields are cleared in
 * nested panels.
 */
class TableUtilsTest
{
	private static final String TABLE = "<tableDefinition xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">"
			+ "<selectionModel>MULTIPLE_INTERVAL_SELECTION</selectionModel>"
			+ "<columnDefinition headerI18NKey=\"INIid\" dataKey=\"Id\" classType=\"java.lang.String\">"
			+ "<preferredWidth>100</preferredWidth><minWidth>10</minWidth><maxWidth>200</maxWidth>"
			+ "<rendererDefinition xsi:type=\"TextRenderer\"/><visible>true</visible></columnDefinition></tableDefinition>";

	@Test
	void selectionIsRestoredByIdAfterReloadAndFieldsAreCleared()
	{
		SBTable3 table = new SBTable3(rows("1", "2", "3"), new ByteArrayInputStream(TABLE.getBytes(StandardCharsets.UTF_8)));
		TableUtils tableUtils = new TableUtils("Id");
		// Restoring before any save throws IllegalStateException, so saveSelection must come
		// first.
		assertThrows(IllegalStateException.class, () -> tableUtils.restoreSelection(table));

		// Selects model rows 1 and 2, whose ids are "2" and "3".
		table.getSelectionModel().setSelectionInterval(1, 2);
		assertTrue(tableUtils.saveSelection(table));

		// The new list reorders the ids and adds a fourth, so restoring by the saved positions
		// would select different rows.
		table.setData(rows("3", "4", "2", "1"));
		tableUtils.restoreSelection(table);
		// Ids 2 and 3 are rows 2 and 0 of the reloaded list (the table shows them sorted by Id).
		assertArrayEquals(new int[] { 2, 0 }, table.getSelectedRowsOnModel());

		JPanel inner = new JPanel();
		JTextField nested = new JTextField("nested");
		inner.add(nested);
		JPanel outer = new JPanel();
		outer.add(inner);
		// The top-level field is not asserted. The check targets the field reached only through
		// the inner panel.
		outer.add(new JTextField("top"));
		ScreenUtils.clearTextFields(outer);
		assertEquals("", nested.getText());
	}

	/**
	 * Each row is a DataImpl with a single "Id" value, matching the column's dataKey and the key
	 * given to TableUtils.
	 */
	private static List<Data> rows(String... ids)
	{
		List<Data> rows = new ArrayList<Data>();
		for (String id : Arrays.asList(ids))
		{
			Data row = new DataImpl();
			row.addValue("Id", id);
			rows.add(row);
		}
		return rows;
	}
}
