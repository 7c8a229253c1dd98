/*
 * A JPanel that carries a text value, returned as its name, and asks for a custom UI delegate only
 * when the look and feel has registered one.
 */
package za.co.sb.core.client.components.containers;

import javax.swing.JPanel;
import javax.swing.JToolTip;
import javax.swing.UIManager;

import za.co.sb.core.client.components.tooltip.factory.ToolTipFactory;

public class SBCustomUIDashboardPanel extends JPanel
{
	/**
	 * The component updated to use a differing UI (most likely the case).
	 * 
	 * @see javax.swing.JComponent#getUIClassID()
	 * @see UIDefaults#getUI(JComponent)
	 * 
	 */
	private static final String uiClassID = "SBDashboardPanelUI";

	private String text;

	public SBCustomUIDashboardPanel(String text)
	{
		this.text = text;
	}

	public SBCustomUIDashboardPanel()
	{
		this(null);
	}

	/* (non-Javadoc)
	 * @see javax.swing.JComponent#getUIClassID() */
	@Override
	public String getUIClassID()
	{

		// Without a registered SBDashboardPanelUI entry it falls back to JPanel's usual UI, so the
		// panel still gets a delegate.
		if (UIManager.get(SBCustomUIDashboardPanel.uiClassID) == null)
			return super.getUIClassID();
		else
			return SBCustomUIDashboardPanel.uiClassID;
	}

	@Override
	public String getName()
	{
		return this.text;
	}

	@Override
	public JToolTip createToolTip()
	{
		return new ToolTipFactory().createToolTip();
	}

}
