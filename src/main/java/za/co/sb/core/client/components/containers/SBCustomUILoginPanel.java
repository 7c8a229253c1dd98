package za.co.sb.core.client.components.containers;

import javax.swing.JToolTip;
import javax.swing.UIManager;

import za.co.sb.core.client.components.field.SimpleFieldContainer;
import za.co.sb.core.client.components.tooltip.factory.ToolTipFactory;

/**
 * A field container that takes the animated login UI when one is registered, and otherwise
 * inherits its parent's UI.
 */
public class SBCustomUILoginPanel extends SimpleFieldContainer {

    /**
     * The component updated to use a differing UI (most likely the case).
     *
     * @see javax.swing.JComponent#getUIClassID()
     * @see UIDefaults#getUI(JComponent)
     */
    private static final String uiClassID = "SBAnimatedLoginPanelUI";

    /* (non-Javadoc)
     * @see javax.swing.JComponent#getUIClassID() */
    @Override
    public String getUIClassID() {
        // With no delegate registered under this key, the parent's UI class ID is used.
        if (UIManager.get(SBCustomUILoginPanel.uiClassID) == null) {
            return super.getUIClassID();
        } else {
            return SBCustomUILoginPanel.uiClassID;
        }
    }

    @Override
    public JToolTip createToolTip() {
        return new ToolTipFactory().createToolTip();
    }
}
