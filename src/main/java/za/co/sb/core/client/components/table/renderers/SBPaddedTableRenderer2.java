/*
 * Wraps another cell renderer and adds padding to what it returns. A JLabel with non-empty text
 * gets spaces added on the aligned side and takes the given alignment, while an SBHyperLink
 * instead gets border insets scaled by the pad count. The constructor checks its arguments and
 * builds the space string once.
 */
package za.co.sb.core.client.components.table.renderers;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

import za.co.sb.core.client.components.hyperlink.SBHyperLink;

// Component used to apply padding to a cell in a table.
// HAS TO BE THE LAST RENDERER IN THE CHAIN (otherwise getText/setText may fail)

public class SBPaddedTableRenderer2 implements TableCellRenderer {

	public static class SBPaddedTableRendererException extends RuntimeException {

		/**
		 * The default serial version UID for this class.
		 */
		private static final long serialVersionUID = -3413593138832000610L;

		public SBPaddedTableRendererException(String msg) {
			
			super(msg);
			
		}
	}

	public static final int MAX_NUM_PAD_CHARS = 5;
	public static final int MIN_NUM_PAD_CHARS = 0;

	private int align;
	private TableCellRenderer cellRenderer;
	private int numPadChars;
	private String padding;

	public SBPaddedTableRenderer2(int align, int numPadChars,
			TableCellRenderer cellRenderer) {

		// Only LEFT, RIGHT and CENTER are accepted; any other SwingConstants value throws.
		if (!(align == SwingConstants.RIGHT || align == SwingConstants.LEFT
				|| align == SwingConstants.CENTER)) {

			throw new SBPaddedTableRendererException(
					"Invalid \"align\" in SBPaddedTableRenderer(...)");

		}

		// Pad counts run from 0 to 5 inclusive.
		if ((numPadChars < MIN_NUM_PAD_CHARS || numPadChars > MAX_NUM_PAD_CHARS)) {

			throw new SBPaddedTableRendererException(
					"Invalid \"numPadChars\" in SBPaddedTableRenderer(...)");

		}

		if (cellRenderer == null) {

			throw new SBPaddedTableRendererException(
					"\"cellRenderer == null\" in SBPaddedTableRenderer(...)");

		}

		this.align = align;

		this.padding = "";

		this.numPadChars = numPadChars;

		// For example, numPadChars 3 gives a padding of three spaces, and 0 gives an empty
		// padding.
		for (int i = 0; i < numPadChars; i++) {

			padding += " ";

		}

		this.cellRenderer = cellRenderer;
	}

	public TableCellRenderer getTableCellRenderer() {

		return cellRenderer;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {

		Component component = cellRenderer.getTableCellRendererComponent(table,
				value, isSelected, hasFocus, row, column);

		if (component instanceof JLabel) {

			// Note that this means that if you want a JLabel displaying empty
			// text (i.e. "") then that label won't
			// have any padding applied.

			JLabel label = (JLabel) component;

			// Empty text returns before the alignment is set, so such a label keeps the wrapped
			// renderer's alignment.
			if (label.getText().equals("")) {

				return label;

			}

			switch (align) {

			case SwingConstants.LEFT:

				label.setText(padding + label.getText());

				break;

			// Centred text gets no spaces, only the alignment set below.
			case SwingConstants.CENTER:

				break;

			case SwingConstants.RIGHT:

				label.setText(label.getText() + padding);

				break;
			}

			label.setHorizontalAlignment(align);

			return label;

		}

		if (component instanceof SBHyperLink) {
			SBHyperLink hyperLink = (SBHyperLink) component;

			String text = hyperLink.getText();

			// For example, numPadChars 2 passes 4 as the first and third insets and 5 as the
			// second and fourth. The text itself is not padded with spaces.
			hyperLink.setBorderInsets(2 * numPadChars, 5, 2 * numPadChars, 5);
			hyperLink.setText(text);

			hyperLink.setHorizontalAlignment(align);

			return hyperLink;

		}

		// Any other component is returned unchanged.
		return component;
	}
}
