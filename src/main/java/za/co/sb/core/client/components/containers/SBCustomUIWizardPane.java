/*
 * A tabbed pane fixed to top placement and scrolling tabs. setSelectedIndex is overridden to do
 * nothing, so the selection moves only through setSelectedWizardIndex, movePrevious and moveNext.
 * It asks for a custom UI delegate only when one is registered.
 */
package za.co.sb.core.client.components.containers;

import javax.swing.JTabbedPane;
import javax.swing.JToolTip;
import javax.swing.UIManager;

import za.co.sb.core.client.components.tooltip.factory.ToolTipFactory;

public class SBCustomUIWizardPane extends JTabbedPane
{

	/**
	 * The component updated to use a differing UI (most likely the case).
	 * 
	 * @see javax.swing.JComponent#getUIClassID()
	 * @see UIDefaults#getUI(JComponent)
	 * 
	 */
	private static final String uiClassID = "SBWizardTabbedPaneUI";

	public SBCustomUIWizardPane()
	{
		super(JTabbedPane.TOP, JTabbedPane.SCROLL_TAB_LAYOUT);
	}

	@Override
	public String getUIClassID()
	{
		if (UIManager.get(SBCustomUIWizardPane.uiClassID) == null)
			return super.getUIClassID();
		else
			return SBCustomUIWizardPane.uiClassID;
	}

	@Override
	public void setTabPlacement(int tabPlacement)
	{
		if (tabPlacement != TOP)
		{
			throw new RuntimeException(getClass().getName() + " only supports JTabbedPane.TOP placement");
		}
		super.setTabPlacement(tabPlacement);
	}

	@Override
	public void setTabLayoutPolicy(int tabLayoutPolicy)
	{
		if (tabLayoutPolicy != SCROLL_TAB_LAYOUT)
		{
			throw new RuntimeException(getClass().getName() + " only supports JTabbedPane.SCROLL_TAB_LAYOUT tab layout policy");
		}
		super.setTabLayoutPolicy(tabLayoutPolicy);
	}

	@Override
	public void setSelectedIndex(int index)
	{
		// ignored; the selection only changes through the wizard methods below
	}

	public void setSelectedWizardIndex(int index)
	{
		// Uses JTabbedPane's own selection, which throws IndexOutOfBoundsException for an index
		// below -1 or not less than the tab count.
		super.setSelectedIndex(index);
	}

	public void movePrevious()
	{
		int selectedIndex = getSelectedIndex();
		// Stays on the first tab; an index of -1 also leaves the selection alone.
		if (selectedIndex > 0)
		{
			super.setSelectedIndex(selectedIndex - 1);
		}
	}

	public void moveNext()
	{
		int selectedIndex = getSelectedIndex();
		// Stops at the last tab. With 3 tabs and index 2, 2 < 2 fails and nothing changes; with no
		// tabs the index is -1 and nothing changes either.
		if (selectedIndex < getTabCount() - 1)
		{
			super.setSelectedIndex(selectedIndex + 1);
		}
	}

	@Override
	public JToolTip createToolTip()
	{
		return new ToolTipFactory().createToolTip();
	}
}
