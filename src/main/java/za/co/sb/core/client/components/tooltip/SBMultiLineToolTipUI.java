/*
 * Paints tool tip text either as a wrapping text area or, when the text contains an HTML tag, as a
 * label. getPreferredSize builds both components from the tip text and sizes them, and paint then
 * draws whichever matches. Sizing must therefore run before the first paint. The label and text
 * area are static, and createUI hands out one delegate, so every tool tip shares them.
 */
package za.co.sb.core.client.components.tooltip;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.CellRendererPane;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JToolTip;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicToolTipUI;

/**
 * For underlying support of multi line tool tip functionality.
 * 
 *
 */
class SBMultiLineToolTipUI extends BasicToolTipUI {

	static SBMultiLineToolTipUI sharedInstance = new SBMultiLineToolTipUI();
	Font smallFont;
	static JToolTip tip;
	protected CellRendererPane rendererPane;

	private static JTextArea textArea;
	private static JLabel label;

	public static ComponentUI createUI(JComponent comp) {
		return sharedInstance;
	}

	public SBMultiLineToolTipUI() {
		super();
	}

	@Override
	public void installUI(JComponent comp) {
		super.installUI(comp);
		tip = (JToolTip) comp;
		rendererPane = new CellRendererPane();
		comp.add(rendererPane);
	}

	@Override
	public void uninstallUI(JComponent comp) {
		super.uninstallUI(comp);

		comp.remove(rendererPane);
		rendererPane = null;
	}

	@Override
	public void paint(Graphics graphix, JComponent comp) {
		// textArea stays null until getPreferredSize has run, so paint depends on that call having
		// come first.
		Dimension size = comp.getSize();

		//if html
		if (textArea.getText().toUpperCase().contains("<HTML>")) {
			label.setBackground(comp.getBackground());
			label.setVerticalAlignment(JLabel.TOP);
			rendererPane.paintComponent(graphix, label, comp, 1, 1,
					size.width - 1, size.height - 1, true);
		} else {
			textArea.setBackground(comp.getBackground());
			rendererPane.paintComponent(graphix, textArea, comp, 1, 1,
					size.width - 1, size.height - 1, true);
		}
	}

	@Override
	public Dimension getPreferredSize(JComponent comp) {
		String tipText = ((JToolTip) comp).getTipText();

		if (tipText == null) {
			return new Dimension(0, 0);
		}

		// Both components are rebuilt on every size query, replacing the ones the previous tool
		// tip used.
		label = new JLabel(tipText);
		textArea = new JTextArea(tipText); //might be changed to 'label' if html
		rendererPane.removeAll();

		rendererPane.add(textArea);
		textArea.setWrapStyleWord(true);
		// The cast means this delegate can size only SBMultiLineToolTip instances.
		int width = ((SBMultiLineToolTip) comp).getFixedWidth();
		if (width > 0) {
			Dimension dimn = textArea.getPreferredSize();
			// A local label measures the text on one unwrapped line. With width 350, text 500
			// pixels wide sets the area to 350 and turns wrapping on, while text 200 pixels wide
			// leaves wrapping off.
			JLabel label = new JLabel(textArea.getText());
			int preferredTextWidth = label.getPreferredSize().width;
			if (preferredTextWidth > width) {
				dimn.width = width;
				textArea.setLineWrap(true);
			} else {
				dimn.width = 0;
				textArea.setLineWrap(false);
			}
			dimn.height++;
			// Setting the size fixes the wrap width, so the later preferred-size query reports the
			// height of the wrapped lines.
			textArea.setSize(dimn);
		} else {
			textArea.setLineWrap(false);
		}

		// This is the same case-insensitive HTML test that paint uses, so sizing and painting work
		// on the same component.
		Dimension dim = tipText.toUpperCase().contains("<HTML>")
				? label.getPreferredSize() : textArea.getPreferredSize();

		// With a preferred size of 200x40 the tip becomes 201x41. paint draws from offset 1,1 at
		// size minus one, which gives the component exactly 200x40.
		dim.height++;
		dim.width++;

		return dim;
	}

	@Override
	public Dimension getMinimumSize(JComponent comp) {
		// Minimum and maximum both equal the preferred size, so layouts see one fixed size.
		return getPreferredSize(comp);
	}

	@Override
	public Dimension getMaximumSize(JComponent comp) {
		return getPreferredSize(comp);
	}

}
