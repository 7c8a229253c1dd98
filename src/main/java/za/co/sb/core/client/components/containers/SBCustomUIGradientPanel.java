package za.co.sb.core.client.components.containers;

import javax.swing.JPanel;
import javax.swing.JToolTip;
import javax.swing.UIManager;

import za.co.sb.core.client.components.tooltip.factory.ToolTipFactory;

public class SBCustomUIGradientPanel extends JPanel
{
	/**
	 * The component updated to use a differing UI (most likely the case).
	 * 
	 * @see javax.swing.JComponent#getUIClassID()
	 * @see UIDefaults#getUI(JComponent)
	 * 
	 */
	private static final String uiClassID = "SBGradientPanelUI";

	/* (non-Javadoc)
	 * @see javax.swing.JComponent#getUIClassID() */
	@Override
	public String getUIClassID()
	{
		// When UIManager has no "SBGradientPanelUI" entry, the standard panel UI is used instead,
		// so the panel works under any look and feel.
		if (UIManager.get(SBCustomUIGradientPanel.uiClassID) == null)
			return super.getUIClassID();
		else
			return SBCustomUIGradientPanel.uiClassID;
	}

	@Override
	public JToolTip createToolTip()
	{
		return new ToolTipFactory().createToolTip();
	}
}
