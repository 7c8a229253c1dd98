/*
 * Table loaded from a data stream that paints every cell of a row red when that row's Status
 * column holds the text Error, and white otherwise.
 */
package za.co.sb.payments.client.recurringpayments.detail;

import java.awt.Color;
import java.awt.Component;
import java.io.InputStream;

import javax.swing.table.TableCellRenderer;

import za.co.sb.core.client.components.table.SBTable3;

public class ErrorReportViewTable extends SBTable3{
	
	public ErrorReportViewTable(InputStream dataStream)
	{
		super(dataStream);
	}

	// Rows whose status is "Error" are highlighted in red.
	@Override
	public Component prepareRenderer(TableCellRenderer renderer, int row,
			int col) {
		// Both branches set a background because the renderer component is reused from cell to
		// cell, so a red left by one row would otherwise carry into the next.
		Color BACKGROUND_EVEN_ROW_COLOUR = new Color(255, 255, 255);
		// Default behavior.
		Component component = super.prepareRenderer(renderer, row, col);

		if (getValueAt(row, "Status").equals("Error")) {
			component.setBackground(Color.RED);
		} else
			component.setBackground(BACKGROUND_EVEN_ROW_COLOUR);

		return component;
	}

}
