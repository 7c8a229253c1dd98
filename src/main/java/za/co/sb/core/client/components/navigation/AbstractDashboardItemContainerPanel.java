/*
 * Builds a dashboard panel from the dashboard item providers that the flow controller lists for
 * the current screen, laid out in five hyperlink sections. fetchInitializationData runs each
 * provider's own fetch on a separate thread and waits for the threads one after another. It merges
 * the providers' action items, frequent tasks, general information, messages and per-provider
 * statistics into shared fields. setInitializationDataOnScreen then reads those fields rather than
 * its argument, so it must come after a fetch. Action notifications and getter lookups go to the
 * same provider list, which stays null until the first fetch.
 */
package za.co.sb.core.client.components.navigation;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.components.containers.SBHyperlinkContainer;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.hyperlink.SBI18NNavHyperLink;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.label.SBLabelLite;
import za.co.sb.core.client.utils.timezone.DateConverter2;
import za.co.sb.core.client.utils.timezone.SBDateFormats;
import za.co.sb.core.client.utils.timezone.SBTimeZones;

public abstract class AbstractDashboardItemContainerPanel extends SBPanel implements ScreenComponent, GetterMapPanel {
    /**
     * Merged results of the last fetch, cleared at its start. They are filled only on the calling
     * thread, each after its provider's thread has finished.
     */
    private List<DashboardItemWrapper> actionItems = new ArrayList<DashboardItemWrapper>();
    private List<DashboardItemWrapper> frequentTasks = new ArrayList<DashboardItemWrapper>();
    private List<DashboardItemWrapper> generalInformation = new ArrayList<DashboardItemWrapper>();
    /**
     * Statistics keyed by each provider's display name. A second provider with the same name
     * replaces the first one's list, and a null name is stored but never displayed.
     */
    private Map<String, List<DashboardItemWrapper>> statistics = new HashMap<String, List<DashboardItemWrapper>>();

    private SBHyperlinkContainer actionItemsHyperlinkPanel;
    private SBHyperlinkContainer previousLoginTimeHyperlinkPanel;
    private SBHyperlinkContainer frequentTasksHyperlinkPanel;
    private SBHyperlinkContainer generalInformationHyperlinkPanel;
    private SBHyperlinkContainer statisticsHyperlinkPanel;

    /**
     * Set by fetchInitializationData from the flow controller; null before the first fetch.
     */
    private List<DashboardItemProvider> abstractDashboardItemProviders;
    private List<SBMessage> messages = new ArrayList<SBMessage>();

    private static final Logger log = Logger.getLogger(AbstractDashboardItemContainerPanel.class.getName());

    @Override
    public Object fetchInitializationData() {
        // Each fetcher is paired with its thread so that results can be merged per provider once
        // that provider's thread ends.
        final List<DataFetcher> dataFetchers = new ArrayList<DataFetcher>();
        final Map<DataFetcher, Thread> threadMap = new HashMap<DataFetcher, Thread>();

        // Work in progress is marked for the whole fetch and is switched off only after every join
        // has been attempted.
        FlowFactory.getInstance().getFlowController().setWorkInProgress(true);
        abstractDashboardItemProviders = FlowFactory.getInstance().getFlowController()
                .getDashboardItemProvidersForCurrentScreen();

        int counter = 0;
        // The provider list must not be null here. An empty list starts no threads and leaves
        // every merged field empty.
        for (DashboardItemProvider itemProvider : abstractDashboardItemProviders) {
            final DataFetcher dataFetcher = new DataFetcher(itemProvider);
            dataFetchers.add(dataFetcher);

            // Threads are numbered in provider order, so three providers run as FetchingThread_0,
            // FetchingThread_1 and FetchingThread_2.
            final Thread thread = new Thread(dataFetcher, "FetchingThread_" + counter++);
            threadMap.put(dataFetcher, thread);
            thread.start();
        }

        // These fields are touched only on this thread; the fetch threads run nothing but each
        // provider's own fetch.
        actionItems.clear();
        frequentTasks.clear();
        generalInformation.clear();
        statistics.clear();
        messages.clear();

        for (DataFetcher dataFetcher : dataFetchers) {
            final Thread thread = threadMap.get(dataFetcher);
            try {
                // join returns once the provider's thread ends, including when its fetch threw, so
                // a failed provider's getters are still read and merged.
                thread.join();

                final DashboardItemProvider itemProvider = dataFetcher.getItemProvider();
                actionItems.addAll(itemProvider.getActionItems());
                frequentTasks.addAll(itemProvider.getFrequentTasks());
                generalInformation.addAll(itemProvider.getGeneralInformation());
                messages.addAll(itemProvider.getMessages());

                // Each provider adds one statistics entry under its display name, even when its
                // list is null or empty; such entries are skipped only at display time.
                statistics.put(itemProvider.getStatisticsDisplayName(), itemProvider.getStatistics());
            } catch (InterruptedException e) {
                log.logp(Level.WARNING, AbstractDashboardItemContainerPanel.class.getName(),
                        "fetchInitializationData()", "InterruptedException", e);
            }
        }

        FlowFactory.getInstance().getFlowController().setWorkInProgress(false);
        return abstractDashboardItemProviders;
    }

    @Override
    public void setInitializationDataOnScreen(Object dataFromFetch) {
        resetMessage();
        // This needs getActionItemsHyperlinkPanel to return a container, which requires a user
        // name, customer user name or customer name to be set.
        popuplateHyperLinkContainerPanel(actionItems, getActionItemsHyperlinkPanel());
        popuplateHyperLinkContainerPanel(frequentTasks, getFrequentTasksHyperlinkPanel());
        popuplateHyperLinkContainerPanel(generalInformation, getGeneralInformationHyperlinkPanel());
        popuplateHyperLinkContainerPanel(statistics, getStatisticsHyperlinkPanel());
        populateLoginInformation();

        // messages is assigned once and is never null here, so the check passes the list on only
        // when the fetch gathered at least one message.
        if (messages == null || messages.size() > 0) {
            setMessages(messages);
        }
        validate();
    }

    /**
     * Rebuilds the previous-login section from the user's last login time, rendered in the user's
     * time zone with the MEDIUM and LONG formats. A missing or zero time leaves the section empty
     * and hidden.
     */
    private void populateLoginInformation() {
        getPreviousLoginTimeHyperlinkPanel().clearHyperlinks();
        Long lastLogin = UserSingleton.getLastLoginTime();
        if (lastLogin != null && lastLogin != 0l) {
            String lastLoginString = DateConverter2.renderDateAsString(new Date(lastLogin),
                    SBDateFormats.MEDIUM, SBDateFormats.LONG, SBTimeZones.USER);
            getPreviousLoginTimeHyperlinkPanel().addNonHyperlinkLabel(new SBLabel(lastLoginString));
            // A blank entry follows the time as a spacer.
            getPreviousLoginTimeHyperlinkPanel().addBlankHyperLink();
        }
        getPreviousLoginTimeHyperlinkPanel().setVisible(getPreviousLoginTimeHyperlinkPanel().getNumHyperlinks() > 0);
    }

    /**
     * Clears the container and adds one entry per wrapper, chosen by its item type. The container
     * is shown only if getNumHyperlinks then reports more than zero, so an empty list hides the
     * section.
     */
    private void popuplateHyperLinkContainerPanel(List<DashboardItemWrapper> dashboardItemWrappers,
                                                  SBHyperlinkContainer hyperlinkContainer) {
        hyperlinkContainer.clearHyperlinks();
        for (DashboardItemWrapper itemWrapper : dashboardItemWrappers) {
            switch (itemWrapper.getDashboardItemType()) {
                case NAV_HYPERLINK:
                    SBI18NNavHyperLink navHyperLink = itemWrapper.getNavHyperlink();
                    hyperlinkContainer.addNavHyperLink(navHyperLink, itemWrapper.isCheckFap());
                    break;

                case HYPERLINK:
                    hyperlinkContainer.addHyperLink(itemWrapper.getHyperlink());
                    break;

                case LABEL:
                    hyperlinkContainer.addNonHyperlinkLabel(itemWrapper.getLabel());
                    break;

                case LABEL_WITHOUT_BULLET:
                    hyperlinkContainer.addNonHyperlinkLabelWithoutBullet(itemWrapper.getLabelWithoutBullet());
                    break;

                // EMPTY_SPACE adds a blank spacer and falls through into default, which only
                // breaks; any other type adds nothing.
                case EMPTY_SPACE:
                    hyperlinkContainer.addBlankHyperLink();
                default:
                    break;
            }
        }
        hyperlinkContainer.setVisible(hyperlinkContainer.getNumHyperlinks() > 0);
    }

    /**
     * Lays out each provider's statistics as a group: a header label with the display name, then
     * its items by type as in the list overload, then a trailing blank spacer. For example,
     * {"Payments"→[a, b]} gives header, a, b, blank.
     */
    private void popuplateHyperLinkContainerPanel(Map<String, List<DashboardItemWrapper>> statistics,
                                                  SBHyperlinkContainer hyperlinkContainer) {

        hyperlinkContainer.clearHyperlinks();
        // HashMap key order sets the order of the groups, so it need not match the order of the
        // providers.
        for (String displayName : statistics.keySet()) {
            List<DashboardItemWrapper> dashboardItemWrappers = statistics.get(displayName);

            // A null or empty name, or a null or empty item list, skips the whole group, including
            // its header and spacer.
            if (displayName == null || displayName.isEmpty() || dashboardItemWrappers == null ||
                    dashboardItemWrappers.isEmpty()) {
                // No display name or no statistics items to show
                continue;
            }

            hyperlinkContainer.addLabel(new SBLabelLite(displayName));

            for (DashboardItemWrapper itemWrapper : dashboardItemWrappers) {
                switch (itemWrapper.getDashboardItemType()) {
                    case NAV_HYPERLINK:
                        SBI18NNavHyperLink navHyperLink = itemWrapper.getNavHyperlink();
                        hyperlinkContainer.addNavHyperLink(navHyperLink, itemWrapper.isCheckFap());
                        break;

                    case HYPERLINK:
                        hyperlinkContainer.addHyperLink(itemWrapper.getHyperlink());
                        break;

                    case LABEL:
                        hyperlinkContainer.addNonHyperlinkLabel(itemWrapper.getLabel());
                        break;

                    case LABEL_WITHOUT_BULLET:
                        hyperlinkContainer.addNonHyperlinkLabelWithoutBullet(itemWrapper.getLabelWithoutBullet());
                        break;

                    case EMPTY_SPACE:
                        hyperlinkContainer.addBlankHyperLink();
                    default:
                        break;
                }
            }
            hyperlinkContainer.addBlankHyperLink();
        }
        hyperlinkContainer.setVisible(hyperlinkContainer.getNumHyperlinks() > 0);
    }

    @Override
    public void notifyAction(String actionKey) {
        // Each provider gets the action key in list order; before the first fetch the list is null
        // and nothing happens.
        if (abstractDashboardItemProviders != null) {
            for (DashboardItemProvider itemProvider : abstractDashboardItemProviders) {
                itemProvider.notifyAction(actionKey);
            }
        }
    }

    @Override
    public Map<String, Object> getGetterMap() {
        // Built fresh on each call. Because putAll runs in provider order, a later provider's
        // entry replaces an earlier one under the same key.
        Map<String, Object> getterMap = new HashMap<String, Object>();
        if (abstractDashboardItemProviders != null) {
            for (DashboardItemProvider itemProvider : abstractDashboardItemProviders) {
                // Add all getters from the different providers
                getterMap.putAll(itemProvider.getGetterMap());
            }
        }

        return getterMap;
    }

    /**
     * Created on the first call, with the greeting parameter taken from the first non-null of user
     * name, customer user name and customer name. If all three are null the field stays null, and
     * the next call tries again.
     */
    public SBHyperlinkContainer getActionItemsHyperlinkPanel() {
        if (actionItemsHyperlinkPanel == null) {
            if (UserSingleton.getUserName() != null) {
                actionItemsHyperlinkPanel = new SBHyperlinkContainer("INIactionItems", "INIdashboardGreeting",
                        new String[]{UserSingleton.getUserName()});
            } else if (UserSingleton.getCustomerUserName() != null) {
                actionItemsHyperlinkPanel = new SBHyperlinkContainer("INIactionItems",
                        "INIdashboardGreeting", new String[]{UserSingleton.getCustomerUserName()});
            } else if (UserSingleton.getCustomerName() != null) {
                actionItemsHyperlinkPanel = new SBHyperlinkContainer("INIactionItems",
                        "INIdashboardGreeting", new String[]{UserSingleton.getCustomerName()});
            }
        }

        return actionItemsHyperlinkPanel;
    }

    /**
     * The remaining section getters each create their container on the first call and return that
     * same container afterwards.
     */
    public SBHyperlinkContainer getPreviousLoginTimeHyperlinkPanel() {
        if (previousLoginTimeHyperlinkPanel == null) {
            previousLoginTimeHyperlinkPanel = new SBHyperlinkContainer("gINIPreviousLoginTime");
        }
        return previousLoginTimeHyperlinkPanel;
    }

    public SBHyperlinkContainer getFrequentTasksHyperlinkPanel() {
        if (frequentTasksHyperlinkPanel == null) {
            frequentTasksHyperlinkPanel = new SBHyperlinkContainer("INIfrequentTasks");
        }
        return frequentTasksHyperlinkPanel;
    }

    public SBHyperlinkContainer getGeneralInformationHyperlinkPanel() {
        if (generalInformationHyperlinkPanel == null) {
            generalInformationHyperlinkPanel = new SBHyperlinkContainer("INIgeneralInformation");
        }
        return generalInformationHyperlinkPanel;
    }

    public SBHyperlinkContainer getStatisticsHyperlinkPanel() {
        if (statisticsHyperlinkPanel == null) {
            statisticsHyperlinkPanel = new SBHyperlinkContainer("INIstatistics");
        }
        return statisticsHyperlinkPanel;
    }

    /**
     * Returns the live merged list, not a copy, so callers see the next fetch clear it and fill it
     * again.
     */
    public List<DashboardItemWrapper> getActionItems() {
        return actionItems;
    }

    public List<DashboardItemWrapper> getFrequentTasks() {
        return frequentTasks;
    }

    public List<DashboardItemWrapper> getGeneralInformation() {
        return generalInformation;
    }

    public Map<String, List<DashboardItemWrapper>> getStatistics() {
        return statistics;
    }

    @Override
    public List<SBMessage> getMessages() {
        return messages;
    }

    /**
     * Runs one provider's fetch on a background thread. The provider object itself holds the
     * results, which the caller reads back after join.
     */
    private class DataFetcher implements Runnable {
        private DashboardItemProvider itemProvider;

        public DataFetcher(DashboardItemProvider itemProvider) {
            this.itemProvider = itemProvider;
        }

        @Override
        public void run() {
            try {
                itemProvider.fetchInitializationData();
            } catch (RuntimeException t) {
                FlowFactory.getInstance().getFlowController().activateGlasspane();
                throw t;
            }
        }

        public DashboardItemProvider getItemProvider() {
            return itemProvider;
        }
    }
}
