/*
 * Renders numeric amounts as formatted text on this right-aligned renderer, choosing the currency
 * for each cell from the definition's currency context: the table's associated currency, or a code
 * read from another column of the same row. Formatting goes through one SBAmountFormattedField per
 * currency code, created on first use and then cached. Null or zero amounts show a placeholder
 * instead of a formatted figure.
 */
package za.co.sb.core.client.components.table.renderers;

import java.awt.Component;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JTable;

import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.lazyloading.SBLazyTable;
import za.co.sb.core.client.components.table3.xml.AssociatedTableCurrency;
import za.co.sb.core.client.components.table3.xml.ColumnDefinition;
import za.co.sb.core.client.components.table3.xml.CurrencyContext;
import za.co.sb.core.client.components.table3.xml.CurrencyRenderer;
import za.co.sb.core.client.components.table3.xml.DataKeyCurrency;
import za.co.sb.core.client.components.table3.xml.RendererDefinition;
import za.co.sb.core.client.components.textfield.SBAmountFormattedField;

/**
 * Table renderer for currency amounts
 *
 */
public class SBCurrencyRenderer3 extends SBTableCellRenderer3 {

	private static final long serialVersionUID = 8872390800689038391L;

	private CurrencyRenderer currencyRenderer;
	private SBAmountFormattedField txtAmount;
	/**
	 * Placeholder shown for null or zero amounts; "-" unless changed through setVal.
	 */
	private String val = "-";

	public String getVal() {
		return val;
	}

	public void setVal(String val) {
		this.val = val;
	}

	/**
	 * Formatter cache keyed by currency code; a null code is a usable key as well, because HashMap
	 * allows it.
	 */
	private Map<String, SBAmountFormattedField> formatterMap = new HashMap<String, SBAmountFormattedField>();

	/**
	 * Constructor
	 *
	 * @param rendererDefinition - The renderer definitiion(CurrencyRenderer)
	 * @param columnDefinition   - The column definition
	 */
	public SBCurrencyRenderer3(RendererDefinition rendererDefinition, ColumnDefinition columnDefinition) {
		super(rendererDefinition, columnDefinition);
		currencyRenderer = (CurrencyRenderer) rendererDefinition;

		// Takes the NUMBER alignment from the factory's table, which is right-aligned.
		setHorizontalAlignment(RendererFactory.RendererType.NUMBER.horizontalAlignment);
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// Stays null when the context matches neither type or the table is of neither kind, and
		// the formatter for a null code is then used.
		String currencyCode = null;
		CurrencyContext currencyContext = currencyRenderer.getCurrencyContext();

		// Resolve the currency code
		if (table instanceof SBAbstractTable3) {
			SBAbstractTable3 abstractTable = (SBAbstractTable3) table;

			if (currencyContext instanceof AssociatedTableCurrency) {
				currencyCode = ((SBAbstractTable3) table).getAssociatedCurrency();
			}

			if (currencyContext instanceof DataKeyCurrency) {
				// The view row is converted to the model row so the code is read from the correct
				// record after sorting or filtering; the stored value must be a String.
				currencyCode = (String) abstractTable.getTableModel().getAbsoluteValueAt(abstractTable.convertRowIndexToModel(row), ((DataKeyCurrency) currencyContext).getDataKey());
			}
		} else if (table instanceof SBLazyTable) {
			SBLazyTable lazyTable = (SBLazyTable) table;

			if (currencyContext instanceof DataKeyCurrency) {
				currencyCode = (String) lazyTable.getTableModel().getAbsoluteValueAt(lazyTable.convertRowIndexToModel(row), ((DataKeyCurrency) currencyContext).getDataKey());
			} else if (currencyContext instanceof AssociatedTableCurrency) {
				currencyCode = lazyTable.getAssociatedCurrency();
			}
		}

		txtAmount = getFormatterForCurrency(currencyCode);
		txtAmount.setValue(value);
		txtAmount.setToolTipText(txtAmount.getText());
		// A non-null value must be a Number; comparing as BigDecimal treats 0, 0.0 and 0.00 alike,
		// so 0.00 shows "-" rather than a formatted zero.
		if (value == null || new BigDecimal(((Number)value).toString()).compareTo(BigDecimal.ZERO) == 0) {
			txtAmount.setText(val);
			txtAmount.setToolTipText(val);
		}
		// The formatter field only produces the text; its text and tooltip are copied onto this
		// renderer, which is the component returned.
		setText(txtAmount.getText());
		setToolTipText(txtAmount.getToolTipText());
		return this;

	}

	private SBAmountFormattedField getFormatterForCurrency(String code) {
		if (!formatterMap.containsKey(code)) {
			formatterMap.put(code, new SBAmountFormattedField(code));
		}
		return formatterMap.get(code);
	}
}
