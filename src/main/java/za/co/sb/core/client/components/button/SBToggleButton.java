/*
 * A toggle button that passes its constructors straight to SBCustomUITransparentToggleButton and
 * takes its tooltips from ToolTipFactory.
 */
package za.co.sb.core.client.components.button;

import javax.swing.JToolTip;

import za.co.sb.core.client.components.tooltip.factory.ToolTipFactory;

/**
 * Default toggle button with enhanced tooltip.
 */
public class SBToggleButton extends SBCustomUITransparentToggleButton {

    public SBToggleButton(String text) {
        super(text);
    }

    public SBToggleButton() {
    }

    public SBToggleButton(String text, int inWidth, final int inHeight){
        super(text, inWidth, inHeight);
    }

    @Override
    public JToolTip createToolTip() {
        return new ToolTipFactory().createToolTip();
    }

}
