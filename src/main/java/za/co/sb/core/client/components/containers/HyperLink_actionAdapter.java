/*
 * An ActionListener that passes each action event to the hyperLinkActionPerformed method of the
 * SBBreadCrumbs it was built with, and offers a tooltip made by ToolTipFactory.
 */
package za.co.sb.core.client.components.containers;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JToolTip;

import za.co.sb.core.client.components.tooltip.factory.ToolTipFactory;

class HyperLink_actionAdapter implements ActionListener {
    private SBBreadCrumbs adaptee;

    HyperLink_actionAdapter(SBBreadCrumbs adaptee) {
        this.adaptee = adaptee;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        adaptee.hyperLinkActionPerformed(e);
    }

    public JToolTip createToolTip() {
        return new ToolTipFactory().createToolTip();
    }

}
