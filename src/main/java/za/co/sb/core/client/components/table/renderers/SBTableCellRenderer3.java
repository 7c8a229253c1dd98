package za.co.sb.core.client.components.table.renderers;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.JTextComponent;

import za.co.sb.core.client.components.field.TextSupplier;
import za.co.sb.core.client.components.label.SBLabelLite;
import za.co.sb.core.client.components.table3.xml.ColumnDefinition;
import za.co.sb.core.client.components.table3.xml.RendererDefinition;

/**
 * Abstract base class for SBTableCellRenderer3s.
 */
public abstract class SBTableCellRenderer3 extends SBLabelLite implements TableCellRenderer {
	protected RendererDefinition rendererDefinition;
	protected ColumnDefinition columnDefinition;

	/**
	 * Generic SBTableCellRenderer3 constructor.
	 */
	public SBTableCellRenderer3(RendererDefinition rendererDefinition, ColumnDefinition columnDefinition) {
		this.rendererDefinition = rendererDefinition;
		this.columnDefinition = columnDefinition;
		// Renderers are opaque so that the background colour they are given is painted instead of
		// leaving the table showing through.
		setOpaque(true);
	}

	/**
	 * Determine the displayed String from a Component
	 * @param component The Component to get the text from
	 * @return The Component text
	 */
	protected String determineDisplayText(Component component) {
		// TextSupplier is tested first, so a component that is also a JLabel or text component
		// reports its supplied label text. Any other component type gives null.
		if (component instanceof TextSupplier) {
			return ((TextSupplier) component).getLabelTextFromComponent();
		} else if (component instanceof JLabel) {
			return ((JLabel) component).getText();
		} else if (component instanceof JTextComponent) {
			return ((JTextComponent) component).getText();
		}

		return null;
	}
}
