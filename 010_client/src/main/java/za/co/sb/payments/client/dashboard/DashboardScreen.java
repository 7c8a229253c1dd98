package za.co.sb.payments.client.dashboard;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.Box;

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
		setLayout(new GridBagLayout());
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.weightx = 1;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		for (SBHyperlinkContainer container : new SBHyperlinkContainer[] { getActionItemsHyperlinkPanel(), getPreviousLoginTimeHyperlinkPanel(),
				getFrequentTasksHyperlinkPanel(), getGeneralInformationHyperlinkPanel(), getStatisticsHyperlinkPanel() })
		{
			if (container != null)
			{
				add(container, constraints);
			}
		}
		constraints.weighty = 1;
		add(Box.createVerticalGlue(), constraints);
	}
}
