/*
 * Renders numeric cells in an amount field whose digit limits come from the column's
 * NumberRenderer definition. Null, zero and negative values all show as a dash.
 */
package za.co.sb.core.client.components.table.renderers;

import java.awt.Component;
import java.math.BigDecimal;

import javax.swing.JTable;

import za.co.sb.core.client.components.table3.xml.ColumnDefinition;
import za.co.sb.core.client.components.table3.xml.NumberRenderer;
import za.co.sb.core.client.components.table3.xml.RendererDefinition;
import za.co.sb.core.client.components.textfield.SBAmountFormattedField;

public class SBNumberRenderer3 extends SBTableCellRenderer3 {

	private NumberRenderer numberRenderer;
	private SBAmountFormattedField txtAmount;

	public SBNumberRenderer3(RendererDefinition rendererDefinition, ColumnDefinition columnDefinition) {
		super(rendererDefinition, columnDefinition);
		numberRenderer = (NumberRenderer) rendererDefinition;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {

		int maxDigit = numberRenderer.getMaximumFractionalDigits();
		int minDigit = numberRenderer.getMinimumFractionalDigits();
		Integer maxInt = numberRenderer.getMaximumIntegerDigits();
		Integer minInt = numberRenderer.getMinimumIntegerDigits();
		// Integer-digit bounds are used only when both are set; otherwise only the fractional
		// bounds configure the field.
		if(maxInt != null && minInt != null){
			// A new field is built on every call, so each cell gets its own component.
			txtAmount = new SBAmountFormattedField(maxInt, minInt, maxDigit, minDigit);
		}
		else{
			txtAmount = new SBAmountFormattedField(maxDigit, minDigit);
		}
		// Make sure the value is not a negative number
		if (value != null && (new BigDecimal(((Number) value).toString()).compareTo(BigDecimal.ZERO)) == -1) {
			// Negative values are treated as missing, so -5 ends up shown as a dash, just like
			// null.
			value = null;
		}
		txtAmount.setValue(value);
		txtAmount.setToolTipText(txtAmount.getText());
		txtAmount.setHorizontalAlignment(RendererFactory.RendererType.NUMBER.horizontalAlignment);
		// The dash replaces whatever text setValue produced, for example for 0 or for a value
		// cleared above. The tooltip is overwritten to match.
		if (value == null || (new BigDecimal(((Number) value).toString()).compareTo(BigDecimal.ZERO)) == 0) {
			txtAmount.setText("-");
			txtAmount.setToolTipText("-");
		}
		return txtAmount;
	}
}
