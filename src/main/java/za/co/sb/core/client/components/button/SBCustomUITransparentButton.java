package za.co.sb.core.client.components.button;

import javax.swing.JButton;
import javax.swing.JToolTip;

import za.co.sb.core.client.components.tooltip.factory.ToolTipFactory;
import za.co.sb.core.client.components.utility.ComponentDimensionUtility;

/**
 * Transparent JButton.
 */
public class SBCustomUITransparentButton extends JButton {


	/**
	 * Constructor that creates a button with initial Text
	 *
	 * This button will have the specified dimension set on it.
	 *
	 * @param inText
	 * @param inWidth
	 * @param inHeight
	 */
	public SBCustomUITransparentButton(final String inText, final int inWidth, final int inHeight) {
		super(inText);

		ComponentDimensionUtility.setDimensions(this, inWidth, inHeight);
		
		// Not opaque, so the parent's background shows through behind the button.
		setOpaque(false);
	}

	/**
	 * Constructor that creates a button with initial text
	 *
	 * @param inText
	 */
	public SBCustomUITransparentButton(final String inText) {
		super(inText);
		setOpaque(false);
	}

	/**
	 * Constructor that creates a button without text
	 *
	 */
	public SBCustomUITransparentButton() {
		// Null text means the button starts with no label.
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
