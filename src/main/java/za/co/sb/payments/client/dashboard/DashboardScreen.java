package za.co.sb.payments.client.dashboard;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.HierarchyEvent;

import javax.swing.Box;
import javax.swing.SwingUtilities;

import za.co.sb.core.client.components.containers.SBHyperlinkContainer;
import za.co.sb.core.client.components.navigation.AbstractDashboardItemFXContainerPanel;
import za.co.sb.core.client.components.navigation.NavigationWorker;
import za.co.sb.core.client.components.threadrunner.SwingWorkerExecutor;

/**
 * The dashboard screen: the item containers of AbstractDashboardItemFXContainerPanel (action items,
 * previous login, frequent tasks, general information, statistics) in two columns. Its
 * providers are named in flow.properties (dashboard.Dashboard). Each time it shows again (Home, or
 * back from a screen it opened) its providers count again, one refresh at a time.
 */
public class DashboardScreen extends AbstractDashboardItemFXContainerPanel
{
	private static final long serialVersionUID = 1L;

	private boolean shown;

	/** A refresh is queued or running: the flow's step back to the root can show the dashboard more than once at a time. */
	private boolean refreshing;

	public DashboardScreen()
	{
		addHierarchyListener(event -> {
			if ((event.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0 && isShowing())
			{
				if (shown && !refreshing)
				{
					refreshing = true;
					// after the showing event, once the flow has made the dashboard its current screen
					SwingUtilities.invokeLater(() -> SwingWorkerExecutor.execute(new NavigationWorker()
					{
						@Override
						public void performNavigationTask()
						{
							fetchInitializationData();
						}

						@Override
						protected void done()
						{
							refreshing = false;
							super.done();
							setInitializationDataOnScreen(null);
						}
					}));
				}
				shown = true;
			}
		});
	}

	/** The action items on the left; previous login, frequent tasks, general information and statistics on the right. */
	@Override
	public void initializeAndLayoutComponents()
	{
		setLayout(new GridBagLayout());
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.anchor = GridBagConstraints.NORTH;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.weightx = 0.5;
		constraints.gridheight = GridBagConstraints.REMAINDER;
		if (getActionItemsHyperlinkPanel() != null)
		{
			add(getActionItemsHyperlinkPanel(), constraints);
		}
		constraints.gridx = 1;
		constraints.gridheight = 1;
		for (SBHyperlinkContainer container : new SBHyperlinkContainer[] { getPreviousLoginTimeHyperlinkPanel(), getFrequentTasksHyperlinkPanel(),
				getGeneralInformationHyperlinkPanel(), getStatisticsHyperlinkPanel() })
		{
			add(container, constraints);
		}
		constraints.weighty = 1;
		add(Box.createVerticalGlue(), constraints);
	}
}
