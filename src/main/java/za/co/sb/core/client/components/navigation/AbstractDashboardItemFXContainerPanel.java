/*
 * Builds a dashboard from several item providers. fetchInitializationData asks the flow controller
 * for the current screen's providers, runs each provider's own fetch on a separate thread, waits
 * for them all, and merges their action items, frequent tasks, general information, messages and
 * per-provider statistics into this panel's fields. setInitializationDataOnScreen then turns those
 * fields into entries in five lazily created hyperlink containers plus a last-login line, so it
 * must run after a fetch. The provider list kept by the fetch also serves getGetterMap and
 * notifyAction, which both pass through to every provider and do nothing before the first fetch.
 */
package za.co.sb.core.client.components.navigation;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javafx.collections.FXCollections;

import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.components.containers.SBFXPanel;
import za.co.sb.core.client.components.containers.SBHyperlinkContainer;
import za.co.sb.core.client.components.hyperlink.SBHyperLink;
import za.co.sb.core.client.components.hyperlink.SBI18NNavHyperLink;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.label.SBLabelLite;
import za.co.sb.core.client.utils.timezone.DateConverter2;
import za.co.sb.core.client.utils.timezone.SBDateFormats;
import za.co.sb.core.client.utils.timezone.SBTimeZones;

public class AbstractDashboardItemFXContainerPanel extends SBFXPanel implements ScreenComponent, GetterMapPanel
{
	private static final long serialVersionUID = 2135567607848326552L;

	/**
	 * Merged results of the last fetch, in provider order. Each fetch clears and refills these
	 * same list and map objects, so references handed out by the getters see the new contents.
	 */
	private List<DashboardItemWrapper> actionItems = new ArrayList<>();
	private List<DashboardItemWrapper> frequentTasks = new ArrayList<>();
	private List<DashboardItemWrapper> generalInformation = new ArrayList<>();
	/**
	 * Keyed by each provider's statistics display name; a provider whose name equals an earlier
	 * one's replaces that earlier entry.
	 */
	private Map<String, List<DashboardItemWrapper>> statistics = new HashMap<>();
	private List<SBMessage> messages = new ArrayList<>();
	/**
	 * Providers from the last fetch; null until fetchInitializationData runs.
	 */
	private List<DashboardItemProvider> abstractDashboardItemProviders;

	/**
	 * Each container is created on first use by its matching getter and reused after that.
	 */
	private SBHyperlinkContainer actionItemsHyperlinkPanel;
	private SBHyperlinkContainer previousLoginTimeHyperlinkPanel;
	private SBHyperlinkContainer frequentTasksHyperlinkPanel;
	private SBHyperlinkContainer generalInformationHyperlinkPanel;
	private SBHyperlinkContainer statisticsHyperlinkPanel;

	public AbstractDashboardItemFXContainerPanel()
	{

	}

	@Override
	public Map<String, Object> getGetterMap()
	{
		// Later providers overwrite keys returned by earlier ones; before the first fetch the map
		// is empty.
		Map<String, Object> getterMap = new HashMap<String, Object>();
		if (abstractDashboardItemProviders != null)
		{
			for (DashboardItemProvider itemProvider : abstractDashboardItemProviders)
				getterMap.putAll(itemProvider.getGetterMap());
		}
		return getterMap;
	}

	/**
	 * Does nothing: the containers are built lazily by their getters instead.
	 */
	@Override
	public void initializeAndLayoutComponents()
	{

	}

	@Override
	public Object fetchInitializationData()
	{
			List<DataFetcher> dataFetchers = new ArrayList<>();
			Map<DataFetcher, Thread> threadMap = new HashMap<>();
			// Work-in-progress is set before the threads start and cleared only after every join,
			// so it brackets the whole fetch.
			FlowFactory.getInstance().getFlowController().setWorkInProgress(true);
			abstractDashboardItemProviders = FlowFactory.getInstance().getFlowController().getDashboardItemProvidersForCurrentScreen();
			int counter = 0;
			for (DashboardItemProvider itemProvider : abstractDashboardItemProviders)
			{

				DataFetcher dataFetcher = new DataFetcher(itemProvider);
				dataFetchers.add(dataFetcher);
				// Threads are named by position, e.g. the third provider runs on FetchingThread_2.
				Thread thread = new Thread(dataFetcher, "FetchingThread_" + counter++);
				threadMap.put(dataFetcher, thread);
				thread.start();
			}

			// Clearing happens after the threads start but before any result is read, so only this
			// fetch's data remains. The merging runs on the calling thread, so the worker threads
			// never touch these fields.
			actionItems.clear();
			frequentTasks.clear();
			generalInformation.clear();
			statistics.clear();
			messages.clear();
			// Joining in list order means results are appended in provider order, whatever order
			// the threads finish in.
			for (DataFetcher dataFetcher : dataFetchers)
			{
				Thread thread = threadMap.get(dataFetcher);
				try
				{
					thread.join();
					DashboardItemProvider itemProvider = dataFetcher.getItemProvider();
					actionItems.addAll((FXCollections.observableList(itemProvider.getActionItems())));
					frequentTasks.addAll((FXCollections.observableList(itemProvider.getFrequentTasks())));
					generalInformation.addAll((FXCollections.observableList(itemProvider.getGeneralInformation())));
					messages.addAll((FXCollections.observableList(itemProvider.getMessages())));
					// Statistics stay grouped per provider under its display name rather than
					// merged into one list.
					statistics.put(itemProvider.getStatisticsDisplayName(), itemProvider.getStatistics());
				}
				catch (InterruptedException e)
				{
					e.getMessage();
				}
			}
			FlowFactory.getInstance().getFlowController().setWorkInProgress(false);
			return abstractDashboardItemProviders;
	}

	@Override
	public void setInitializationDataOnScreen(Object dataFromFetch)
	{
		// Message reset comes first, then the four item containers, then the login line; all draw
		// on the fields filled by the last fetch.
		resetMessage();
		popuplateHyperLinkContainerPanel(actionItems, getActionItemsHyperlinkPanel());
		popuplateHyperLinkContainerPanel(frequentTasks, getFrequentTasksHyperlinkPanel());
		popuplateHyperLinkContainerPanel(generalInformation, getGeneralInformationHyperlinkPanel());
		popuplateHyperLinkContainerPanel(statistics, getStatisticsHyperlinkPanel());
		populateLoginInformation();

		if (messages == null || messages.size() > 0)
			setMessages(messages);

		validate();
	}

	private void populateLoginInformation()
	{
		getPreviousLoginTimeHyperlinkPanel().clearHyperlinks();
		Long lastLogin = UserSingleton.getLastLoginTime();
		// A null or zero last-login time adds nothing, which leaves this container hidden.
		if (lastLogin != null && lastLogin != 0)
		{
			// Formats the time with the MEDIUM and LONG styles in the user's time zone.
			String lastLoginString = DateConverter2.renderDateAsString(new Date(lastLogin), SBDateFormats.MEDIUM, SBDateFormats.LONG, SBTimeZones.USER);
			getPreviousLoginTimeHyperlinkPanel().addNonHyperlinkLabel(new SBLabel(lastLoginString));
			getPreviousLoginTimeHyperlinkPanel().addBlankHyperLink();
		}
		getPreviousLoginTimeHyperlinkPanel().setVisible(getPreviousLoginTimeHyperlinkPanel().getNumHyperlinks() > 0);
	}

	@Override
	public void notifyAction(String actionKey)
	{
		if (abstractDashboardItemProviders != null)
		{
			for (DashboardItemProvider itemProvider : abstractDashboardItemProviders)
			{
				itemProvider.notifyAction(actionKey);
			}
		}

	}

	/**
	 * Greets the first available name: user name, then customer user name, then customer name. If
	 * all three are null, nothing is created and null is returned, so the next call tries again.
	 */
	public SBHyperlinkContainer getActionItemsHyperlinkPanel()
	{
		if (actionItemsHyperlinkPanel == null)
		{
			if (UserSingleton.getUserName() != null)
				actionItemsHyperlinkPanel = new SBHyperlinkContainer("INIactionItems", "INIdashboardGreeting", new String[] { UserSingleton.getUserName() });
			else
				if (UserSingleton.getCustomerUserName() != null)
					actionItemsHyperlinkPanel = new SBHyperlinkContainer("INIactionItems", "INIdashboardGreeting", new String[] { UserSingleton.getCustomerUserName() });
				else
					if (UserSingleton.getCustomerName() != null)
						actionItemsHyperlinkPanel = new SBHyperlinkContainer("INIactionItems", "INIdashboardGreeting", new String[] { UserSingleton.getCustomerName() });
		}
		return actionItemsHyperlinkPanel;
	}

	public SBHyperlinkContainer getPreviousLoginTimeHyperlinkPanel()
	{
		if (previousLoginTimeHyperlinkPanel == null)
		{
			previousLoginTimeHyperlinkPanel = new SBHyperlinkContainer("gINIPreviousLoginTime");
		}
		return previousLoginTimeHyperlinkPanel;
	}

	public SBHyperlinkContainer getFrequentTasksHyperlinkPanel()
	{
		if (frequentTasksHyperlinkPanel == null)
		{
			frequentTasksHyperlinkPanel = new SBHyperlinkContainer("INIfrequentTasks");
		}
		return frequentTasksHyperlinkPanel;
	}

	public SBHyperlinkContainer getGeneralInformationHyperlinkPanel()
	{
		if (generalInformationHyperlinkPanel == null)
		{
			generalInformationHyperlinkPanel = new SBHyperlinkContainer("INIgeneralInformation");
		}
		return generalInformationHyperlinkPanel;
	}

	public SBHyperlinkContainer getStatisticsHyperlinkPanel()
	{
		if (statisticsHyperlinkPanel == null)
		{
			statisticsHyperlinkPanel = new SBHyperlinkContainer("INIstatistics");
		}
		return statisticsHyperlinkPanel;
	}

	/**
	 * Clears the container and adds one entry per wrapper according to its item type, skipping any
	 * type the switch does not handle. The container is shown only when getNumHyperlinks reports
	 * more than zero after filling.
	 */
	private void popuplateHyperLinkContainerPanel(List<DashboardItemWrapper> dashboardItemWrappers, 
			SBHyperlinkContainer hyperlinkContainer)
	{
		hyperlinkContainer.clearHyperlinks();
		for (DashboardItemWrapper itemWrapper : dashboardItemWrappers)
		{
			switch (itemWrapper.getDashboardItemType())
			{
			case NAV_HYPERLINK:
				{
					SBI18NNavHyperLink navHyperLink = itemWrapper.getNavHyperlink();
					// The wrapper's isCheckFap flag is handed to the container together with the
					// nav link.
					hyperlinkContainer.addNavHyperLink(navHyperLink, itemWrapper.isCheckFap());
					break;
				}
			case HYPERLINK:
				{
					SBHyperLink navHyperLink = itemWrapper.getHyperlink();
					hyperlinkContainer.addHyperLink(navHyperLink);
					break;
				}
			case LABEL:
				hyperlinkContainer.addNonHyperlinkLabel(itemWrapper.getLabel());
				break;
			case LABEL_WITHOUT_BULLET:
				hyperlinkContainer.addNonHyperlinkLabelWithoutBullet(itemWrapper.getLabelWithoutBullet());
				break;
			case EMPTY_SPACE:
				hyperlinkContainer.addBlankHyperLink();
				break;
			default:
				break;
			}
		}
		hyperlinkContainer.setVisible(hyperlinkContainer.getNumHyperlinks() > 0);
	}

	/*
	 * Specialized for statistics display.
	 */
	private void popuplateHyperLinkContainerPanel(Map<String, List<DashboardItemWrapper>> statistics, 
			SBHyperlinkContainer hyperlinkContainer)
	{
		hyperlinkContainer.clearHyperlinks();
		// Sections come out in HashMap key order, not provider order.
		for (String displayName : statistics.keySet())
		{
			List<DashboardItemWrapper> dashboardItemWrappers = statistics.get(displayName);
			// A provider is skipped when its display name is null or empty or its statistics list
			// is null or empty; e.g. a provider named "Totals" with an empty list adds no header
			// at all.
			if (displayName != null && !displayName.isEmpty() && dashboardItemWrappers != null && dashboardItemWrappers.isEmpty() == false)
			{
				// Each shown section starts with its display name as a label and, after its items,
				// ends with a blank entry.
				hyperlinkContainer.addLabel(new SBLabelLite(displayName));
				for (DashboardItemWrapper itemWrapper : dashboardItemWrappers)
				{
					switch (itemWrapper.getDashboardItemType())
					{
					case NAV_HYPERLINK:
						{
							SBI18NNavHyperLink navHyperLink = itemWrapper.getNavHyperlink();
							hyperlinkContainer.addNavHyperLink(navHyperLink, itemWrapper.isCheckFap());
							break;
						}
					case HYPERLINK:
						{
							SBHyperLink navHyperLink = itemWrapper.getHyperlink();
							hyperlinkContainer.addHyperLink(navHyperLink);
							break;
						}
					case LABEL:
						hyperlinkContainer.addNonHyperlinkLabel(itemWrapper.getLabel());
						break;
					case LABEL_WITHOUT_BULLET:
						hyperlinkContainer.addNonHyperlinkLabelWithoutBullet(itemWrapper.getLabelWithoutBullet());
						break;
					case EMPTY_SPACE:
						hyperlinkContainer.addBlankHyperLink();
						break;
					default:
						break;
					}
				}
				hyperlinkContainer.addBlankHyperLink();
			}

		}
		hyperlinkContainer.setVisible(hyperlinkContainer.getNumHyperlinks() > 0);
	}

	/**
	 * @return the actionItems
	 */
	public List<DashboardItemWrapper> getActionItems()
	{
		return actionItems;
	}

	/**
	 * @return the frequentTasks
	 */
	public List<DashboardItemWrapper> getFrequentTasks()
	{
		return frequentTasks;
	}

	/**
	 * @return the generalInformation
	 */
	public List<DashboardItemWrapper> getGeneralInformation()
	{
		return generalInformation;
	}

	/**
	 * @return the statistics
	 */
	public Map<String, List<DashboardItemWrapper>> getStatistics()
	{
		return statistics;
	}

	/**
	 * @return the messages
	 */
	@Override
	public List<SBMessage> getMessages()
	{
		return messages;
	}

	/**
	 * Runs one provider's fetchInitializationData on a worker thread. The results stay inside the
	 * provider and are read through getItemProvider after the join.
	 */
	private class DataFetcher implements Runnable
	{
		private DashboardItemProvider itemProvider;

		public DataFetcher(DashboardItemProvider itemProvider)
		{
			this.itemProvider = itemProvider;
		}

		@Override
		public void run()
		{
			try
			{
				itemProvider.fetchInitializationData();
			}
			catch (RuntimeException t)
			{
				// On a runtime failure the glasspane is activated before the exception is
				// rethrown, which ends only this worker thread. The join in
				// fetchInitializationData still returns, and that provider's getters are read as
				// usual.
				FlowFactory.getInstance().getFlowController().activateGlasspane();
				throw t;
			}
		}

		public DashboardItemProvider getItemProvider()
		{
			return itemProvider;
		}

	}

}
