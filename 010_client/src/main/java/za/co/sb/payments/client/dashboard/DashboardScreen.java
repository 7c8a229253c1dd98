package za.co.sb.payments.client.dashboard;

import javax.swing.BoxLayout;

import za.co.sb.core.client.components.containers.SBHyperlinkContainer;
import za.co.sb.core.client.components.navigation.AbstractDashboardItemFXContainerPanel;

/**
 * The dashboard screen: the item containers of AbstractDashboardItemFXContainerPanel (action items,
 * previous login, frequent tasks, general information, statistics) one under the other. Its
 * providers are named in flow.properties (dashboard.Dashboard).
 */
public class DashboardScreen extends AbstractDashboardItemFXContainerPanel
{
	private static final long serialVersionUID = 1L;

	@Override
	public void initializeAndLayoutComponents()
	{
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		for (SBHyperlinkContainer container : new SBHyperlinkContainer[] { getActionItemsHyperlinkPanel(), getPreviousLoginTimeHyperlinkPanel(),
				getFrequentTasksHyperlinkPanel(), getGeneralInformationHyperlinkPanel(), getStatisticsHyperlinkPanel() })
		{
			if (container != null)
			{
				add(container);
			}
		}
	}
}
