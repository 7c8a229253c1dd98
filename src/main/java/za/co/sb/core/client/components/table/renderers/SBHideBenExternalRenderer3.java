/*
 * Renders a column through a hide-beneficiary cell provider rather than through the table's own
 * external provider. Each call fetches the row's Data from either an SBAbstractTable3 or an
 * SBLazyTable. It then builds a fresh provider configured with the definition's blank-mask flag
 * and returns whatever component that provider produces, passing this renderer along.
 */
package za.co.sb.core.client.components.table.renderers;

import java.awt.Component;

import javax.swing.JTable;

import za.co.sb.core.client.components.table.ExternalHideBeneficiaryTableCellProvider;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.lazyloading.SBLazyTable;
import za.co.sb.core.client.components.table3.xml.ColumnDefinition;
import za.co.sb.core.client.components.table3.xml.HideBenRenderer;
import za.co.sb.core.client.components.table3.xml.RendererDefinition;
import za.co.sb.core.datamodel.Data;

public class SBHideBenExternalRenderer3 extends SBExternalRenderer3 {

	private static final long serialVersionUID = 1L;
	private HideBenRenderer benExternalRenderer3;

	public SBHideBenExternalRenderer3(RendererDefinition rendererDefinition, ColumnDefinition columnDefinition) {
		super(rendererDefinition, columnDefinition);
		this.benExternalRenderer3 = (HideBenRenderer) rendererDefinition;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {

		// Get the mapping key
		String dataKey = columnDefinition.getDataKey();
		Data dataForRow;

		if (table instanceof SBAbstractTable3) {
			SBAbstractTable3 table3 = (SBAbstractTable3) table;
			dataForRow = table3.getDataForRow(row);
		} else {
			// Any table that is not an SBAbstractTable3 must be an SBLazyTable, or this cast
			// fails.
			dataForRow = ((SBLazyTable) table).getDataForRow(row);
		}
		// A new provider is created on every render call, so the blank-mask flag is read from the
		// definition each time.
		ExternalHideBeneficiaryTableCellProvider hidenBeneficiaryRenderer = new ExternalHideBeneficiaryTableCellProvider(
				benExternalRenderer3.isBlankMask());
		return hidenBeneficiaryRenderer.getTableCellRendererComponent(table, value, dataKey, dataForRow, this);
	}
}
