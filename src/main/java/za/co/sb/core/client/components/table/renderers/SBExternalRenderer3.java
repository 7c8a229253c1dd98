package za.co.sb.core.client.components.table.renderers;

import java.awt.Component;

import javax.swing.JTable;

import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.lazyloading.SBLazyTable;
import za.co.sb.core.client.components.table3.xml.ColumnDefinition;
import za.co.sb.core.client.components.table3.xml.RendererDefinition;
import za.co.sb.core.datamodel.Data;

/**
 * Hands rendering to the table's external provider, passing the row's Data and the column's data
 * key.
 */
public class SBExternalRenderer3 extends SBTableCellRenderer3 {

	private static final long serialVersionUID = 8005208045981030489L;

	public SBExternalRenderer3(RendererDefinition rendererDefinition, ColumnDefinition columnDefinition) {
		super(rendererDefinition, columnDefinition);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {

		// Get the mapping key
		String dataKey = columnDefinition.getDataKey();
		
		// Any table that is not an SBAbstractTable3 is cast to SBLazyTable, so another JTable type
		// throws ClassCastException.
		if (table instanceof SBAbstractTable3) {

			SBAbstractTable3 table3 = (SBAbstractTable3) table;

			// Check the data map for the mapping record
			Data dataForRow = table3.getDataForRow(row);

			// Ask the provider for the customized renderer and return it
			Component component = table3.getExternalTableCellRendererProvider()
					.getTableCellRendererComponent(table3, value, dataKey, dataForRow, this);
			// The provider's component is returned as it is. This renderer is passed along so the
			// provider can build on it.
			return component;
		} else {
			SBLazyTable lazyTable = (SBLazyTable) table;

			// Check the data map for the mapping record
			Data dataForRow = lazyTable.getDataForRow(row);

			// Ask the provider for the customized renderer and return it
			Component component = lazyTable.getExternalTableCellRendererProvider()
					.getTableCellRendererComponent(lazyTable, value, dataKey, dataForRow, this);
			return component;
		}
	}

}
