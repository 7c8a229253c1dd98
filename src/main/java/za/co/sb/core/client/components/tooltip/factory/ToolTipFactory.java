/*
 * Creates multi-line tool tips fixed at 350 pixels wide, so tip text wider than that wraps and
 * shorter text keeps its own width.
 */
package za.co.sb.core.client.components.tooltip.factory;

import javax.swing.JToolTip;

import za.co.sb.core.client.components.tooltip.SBMultiLineToolTip;

public class ToolTipFactory {
	
	private static int sbMultiLineToolTipDefaultWidth = 350;
	
	public ToolTipFactory() {
	}
	
	public JToolTip createToolTip() {
		SBMultiLineToolTip multiLineToolTip = new SBMultiLineToolTip();
		multiLineToolTip.setFixedWidth(sbMultiLineToolTipDefaultWidth);
		return multiLineToolTip;
	}
}
