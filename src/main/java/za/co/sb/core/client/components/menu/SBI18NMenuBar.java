/*
 * A Swing menu bar that differs from JMenuBar only in building its tooltips through
 * ToolTipFactory.
 */
package za.co.sb.core.client.components.menu;

import javax.swing.JMenuBar;
import javax.swing.JToolTip;

import za.co.sb.core.client.components.tooltip.factory.ToolTipFactory;

public class SBI18NMenuBar extends JMenuBar {

    private static final long serialVersionUID = -1050403568378615383L;

    @Override
    public JToolTip createToolTip() {
        return new ToolTipFactory().createToolTip();
    }
}
