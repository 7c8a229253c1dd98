/*
 * JScrollPane that remembers the view passed to its constructor and builds its tooltips through
 * ToolTipFactory.
 */
package za.co.sb.core.client.components.containers;

import java.awt.Component;

import javax.swing.JScrollPane;
import javax.swing.JToolTip;

import za.co.sb.core.client.components.tooltip.factory.ToolTipFactory;

public class SBScrollPane extends JScrollPane {
    /**
     * Only the constructors that take a view set this field; a later setViewportView does not
     * change it, so it can be null or differ from the viewport's current view.
     */
    private Component viewComponent;

    public SBScrollPane() {
        super();
    }

    public SBScrollPane(Component view) {
        super(view);
        viewComponent = view;
    }

    public SBScrollPane(int vsbPolicy, int hsbPolicy) {
        super(vsbPolicy, hsbPolicy);
    }

    public SBScrollPane(Component view, int vsbPolicy, int hsbPolicy) {
        super(view, vsbPolicy, hsbPolicy);
        viewComponent = view;
    }

    public Component getViewComponent() {
        return viewComponent;
    }
    
    @Override
    public JToolTip createToolTip() 
    {
  	  return new ToolTipFactory().createToolTip();
    }
}
