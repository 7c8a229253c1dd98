/*
 * Renders a table cell as text through one reused text field. A non-empty configured non-data
 * value replaces the cell value; the result is shown through toString or, when
 * internationalization settings exist, used as a lookup key resolved by context. A null value
 * shows as empty text.
 */
package za.co.sb.core.client.components.table.renderers;

import java.awt.Component;

import javax.swing.JTable;

import za.co.sb.core.client.components.table3.xml.ColumnDefinition;
import za.co.sb.core.client.components.table3.xml.Internationalization;
import za.co.sb.core.client.components.table3.xml.RendererDefinition;
import za.co.sb.core.client.components.table3.xml.TextRenderer;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.internationalizer.Internationalizer;

/**
 * Default renderer for text values that are 1 dimensional (as opposed to 2 dimensional, an array of data). It converts the
 * passed in value to String and displays it.
 */
public class SBTextRenderer3 extends SBTableCellRenderer3 {

	private TextRenderer textRenderer;
	private SBTextField textField;

	/**
	 * Creates the renderer for the given renderer and column definitions.
	 */
	public SBTextRenderer3(RendererDefinition rendererDefinition, ColumnDefinition columnDefinition) {
		super(rendererDefinition, columnDefinition);
		// The cast throws ClassCastException unless the definition is a TextRenderer.
		textRenderer = (TextRenderer) rendererDefinition;
		// This single field is returned for every cell, so each call must reset its text and
		// tooltip.
		textField = new SBTextField();
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

		String displayText = "";

		// For example, a non-data value of "N/A" makes every cell in the column show "N/A", even
		// when the model value is null.
		if (textRenderer.getNonDataValue() != null && !textRenderer.getNonDataValue().isEmpty()) {
			value = textRenderer.getNonDataValue();
		}

		if (value != null) {
			if (textRenderer.getInternationalization() != null) {
				String i18nKey = value.toString();

				Internationalization internationalization = textRenderer.getInternationalization();
				switch (internationalization.getContext()) {
				case C_2_P:
					// Formats the message from the configured domain with no arguments.
					displayText = Internationalizer.getInstance().retrieveAndFormatMessage(internationalization.getDomain(), i18nKey, new String[] {});
					break;

				case SBSA:
					displayText = Internationalizer.getInstance().retrieveValue(i18nKey);
					break;
				// Any other context leaves the text empty.
				default:
					break;
				}
			} else {
				displayText = value.toString();
			}
		}

		textField.setText(displayText);
		// The tooltip repeats the text, so a value cut off by the column width can still be read.
		textField.setToolTipText(displayText);

		return textField;
	}
}
