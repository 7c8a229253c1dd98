package za.co.sb.core.client.components.button;

import java.awt.Dimension;

import javax.swing.JToggleButton;
import javax.swing.JToolTip;
import javax.swing.UIManager;

import za.co.sb.core.client.components.tooltip.factory.ToolTipFactory;
import za.co.sb.core.client.components.utility.ComponentDimensionUtility;

/**
 * Transparent button with custom UI
 * 
 *
 */
public class SBCustomUITransparentToggleButton extends JToggleButton {

	private static final String uiClassID = "SBToggleButtonUI";

	/**
	 * @return the custom UI class ID if it is registered, otherwise the default one
	 */
	@Override
	public String getUIClassID() {

		// Uses "SBToggleButtonUI" only when UIManager has an entry for it; otherwise it falls back
		// to the standard toggle button UI.
		if (UIManager.get(uiClassID) == null) {
			return super.getUIClassID();
		} else {
			return uiClassID;
		}
	}


	/**
	 * constructor with initial text
	 *
	 * @param inText
	 * @param inWidth
	 * @param inHeight
	 */
	public SBCustomUITransparentToggleButton(final String inText, final int inWidth, final int inHeight) {
		super(inText);

		// Dimensions are applied after opacity and focus are set.
		setOpaque(false); // transparent button format
		setFocusable(true);

		ComponentDimensionUtility.setDimensions(this, inWidth, inHeight);
	}

	/**
	 * constructor with initial text
	 *
	 * @param inText
	 */
	public SBCustomUITransparentToggleButton(final String inText) {
		super(inText);

		// The fixed 140 x 50 preferred size applies to this constructor, and so to the no-argument
		// one that delegates here.
		setPreferredSize(new Dimension(140, 50));
		setOpaque(false); // transparent button format
		setFocusable(true);
	}

	/**
	 * constructor
	 *
	 */
	public SBCustomUITransparentToggleButton() {
		this(null);
	}

	/**
	 * @return the tool tip created by the {@link ToolTipFactory}
	 */
	@Override
	public JToolTip createToolTip() {
		// A new tool tip is built from the factory on each call.
		return new ToolTipFactory().createToolTip();
	}
}
