package za.co.sb.core.client.components.containers;

import javax.swing.JTabbedPane;
import javax.swing.JToolTip;
import javax.swing.UIManager;

import za.co.sb.core.client.components.tooltip.factory.ToolTipFactory;

/**
 * A tabbed pane that takes the secondary navigation UI only if the look and feel registers it, and
 * otherwise renders as a plain JTabbedPane.
 */
public class SBCustomUISecondaryNavigationTabbedPane extends JTabbedPane
{

	/**
	 * The component updated to use a differing UI (most likely the case).
	 * 
	 * @see javax.swing.JComponent#getUIClassID()
	 * @see UIDefaults#getUI(JComponent)
	 * 
	 */
	private static final String uiClassID = "SBSecondaryNavigationTabbedPaneUI";

	/* (non-Javadoc)
	 * @see javax.swing.JComponent#getUIClassID() */
	@Override
	public String getUIClassID()
	{

		if (UIManager.get(SBCustomUISecondaryNavigationTabbedPane.uiClassID) == null)
			return super.getUIClassID();
		else
			return SBCustomUISecondaryNavigationTabbedPane.uiClassID;
	}

	@Override
	public JToolTip createToolTip()
	{
		return new ToolTipFactory().createToolTip();
	}
}
