/*
 * A JRadioButton that is always non-opaque, so its container's background shows through, and whose
 * tooltips come from ToolTipFactory. Each constructor calls the matching JRadioButton constructor
 * and then setOpaque(false). Each width and height variant first chains through this(...) to its
 * unsized counterpart, so opacity is set before ComponentDimensionUtility applies the size.
 */
package za.co.sb.core.client.components.button;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JRadioButton;
import javax.swing.JToolTip;

import za.co.sb.core.client.components.tooltip.factory.ToolTipFactory;
import za.co.sb.core.client.components.utility.ComponentDimensionUtility;

/**
 * Radio button with enhanced tooltip which is not opaque.
 */
public class SBRadioButton extends JRadioButton {

	private static final long serialVersionUID = 9042666369776603470L;

	public SBRadioButton() {
		super();
		// Without this the look and feel may paint a solid background behind the button.
		setOpaque(false);
	}

	public SBRadioButton(final Icon icon) {
		super(icon);
		setOpaque(false);
	}

    /**
     * Chaining through this(icon) keeps the non-opaque setting in one place for each argument
     * combination.
     */
    public SBRadioButton(final Icon icon, int inWidth, final int inHeight){
        this(icon);
        ComponentDimensionUtility.setDimensions(this, inWidth, inHeight);
    }

	public SBRadioButton(final Action a) {
		super(a);
		setOpaque(false);
	}

    public SBRadioButton(final Action a, int inWidth, final int inHeight){
        this(a);
        ComponentDimensionUtility.setDimensions(this, inWidth, inHeight);
    }

	public SBRadioButton(final String text) {
		super(text);
		setOpaque(false);
	}

    public SBRadioButton(final String text, int inWidth, final int inHeight){
        this(text);
        ComponentDimensionUtility.setDimensions(this, inWidth, inHeight);
    }

	public SBRadioButton(final Icon icon, final boolean selected) {
		super(icon, selected);
		setOpaque(false);
	}

    public SBRadioButton(final Icon icon, final boolean selected, int inWidth, final int inHeight){
        this(icon, selected);
        ComponentDimensionUtility.setDimensions(this, inWidth, inHeight);
    }

	public SBRadioButton(final String text, final boolean selected) {
		super(text, selected);
		setOpaque(false);
	}

    public SBRadioButton(final String text, final boolean selected, int inWidth, final int inHeight){
        this(text, selected);
        ComponentDimensionUtility.setDimensions(this, inWidth, inHeight);
    }

	public SBRadioButton(final String text, final Icon icon) {
		super(text, icon);
		setOpaque(false);
	}

    public SBRadioButton(final String text, final Icon icon, int inWidth, final int inHeight){
        this(text, icon);
        ComponentDimensionUtility.setDimensions(this, inWidth, inHeight);
    }

	public SBRadioButton(final String text, final Icon icon, final boolean selected) {
		super(text, icon, selected);
		setOpaque(false);
	}

    public SBRadioButton(final String text, final Icon icon, final boolean selected, int inWidth, final int inHeight){
        this(text, icon, selected);
        ComponentDimensionUtility.setDimensions(this, inWidth, inHeight);
    }

    @Override
    public JToolTip createToolTip() {
        // Swing calls this when a tooltip is shown; a new factory and tooltip are made on each
        // call.
        return new ToolTipFactory().createToolTip();
    }
	
}
