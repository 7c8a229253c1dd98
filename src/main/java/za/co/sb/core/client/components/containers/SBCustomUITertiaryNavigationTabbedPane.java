package za.co.sb.core.client.components.containers;

import javax.swing.JTabbedPane;
import javax.swing.JToolTip;
import javax.swing.UIManager;

import za.co.sb.core.client.components.tooltip.factory.ToolTipFactory;

/**
 * A tabbed pane that takes the tertiary navigation UI when registered, and otherwise renders as a
 * standard JTabbedPane.
 */
public class SBCustomUITertiaryNavigationTabbedPane extends JTabbedPane
{

	/**
	 * The component updated to use a differing UI (most likely the case).
	 * 
	 * @see javax.swing.JComponent#getUIClassID()
	 * @see UIDefaults#getUI(JComponent)
	 * 
	 */
	private static final String uiClassID = "SBTertiaryNavigationTabbedPaneUI";

	/* (non-Javadoc)
	 * @see javax.swing.JComponent#getUIClassID() */
	@Override
	public String getUIClassID()
	{
		if (UIManager.get(SBCustomUITertiaryNavigationTabbedPane.uiClassID) == null)
			return super.getUIClassID();
		else
			return SBCustomUITertiaryNavigationTabbedPane.uiClassID;
	}

	@Override
	public JToolTip createToolTip()
	{
		return new ToolTipFactory().createToolTip();
	}
}
