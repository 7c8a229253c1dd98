/*
 * A JToolTip drawn by SBMultiLineToolTipUI; a fixed width above zero lets that UI wrap text wider
 * than the width, and zero turns wrapping off.
 */
package za.co.sb.core.client.components.tooltip;

import javax.swing.JToolTip;

/**
 * Provides multi line tool tip support. 
 * 
 *
 */
public class SBMultiLineToolTip extends JToolTip {

	private static final long serialVersionUID = 1L;

	protected int fixedwidth = 0;


	public SBMultiLineToolTip() {
		updateUI();
	}

	@Override
	public void updateUI() {
		setUI(SBMultiLineToolTipUI.createUI(this));
	}

	public void setFixedWidth(int width) {
		fixedwidth = width;
	}

	public int getFixedWidth() {
		return fixedwidth;
	}

}
