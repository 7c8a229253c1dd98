package za.co.sb.payments.client.dashboard.provider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import za.co.sb.core.client.authentication.AccessPermissionsSingleton;
import za.co.sb.core.client.components.hyperlink.SBI18NNavHyperLink;
import za.co.sb.core.client.components.navigation.DashboardItemProvider;
import za.co.sb.core.client.components.navigation.DashboardItemWrapper;
import za.co.sb.core.client.components.navigation.SBMessage;

/**
 * Provider class to retrieve data for the Setup and Admin dashboard.
 *
 */
public class SetupAndAdminDashboardItemProvider implements DashboardItemProvider {

    /**
     * {@inheritDoc}
     */
    @Override
    public List<SBMessage> getMessages() {
        // Each call returns a new empty list, so callers may add to it without affecting this
        // provider.
        return new ArrayList<>();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<DashboardItemWrapper> getActionItems() {
        return new ArrayList<>();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<DashboardItemWrapper> getFrequentTasks() {
        return new ArrayList<>();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<DashboardItemWrapper> getGeneralInformation() {
        List<DashboardItemWrapper> list = new ArrayList<>();
        // The cut-off times link is listed only with this permission. Without it the list is
        // empty, never null.
        if (AccessPermissionsSingleton.getInstance().hasPermission(VIEW_CUT_OFF_TIME_FAP)) {
            SBI18NNavHyperLink hyperLink = new SBI18NNavHyperLink("gINIcutOffTimes", "cutOffTimes");
            list.add(new DashboardItemWrapper(hyperLink));
        }

        return list;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<DashboardItemWrapper> getStatistics() {
        return new ArrayList<>();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getStatisticsDisplayName() {
        // This dashboard has no statistics display name, so callers receive null here.
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Map<String, Object> getGetterMap() {
        // A new empty map is returned on every call, so anything a caller puts in it is not kept.
        return new HashMap<>();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void notifyAction(String action) {
        // do nothing - no action items

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void fetchInitializationData() {
        // no initialization data is needed for this dashboard
    }

    /** Permission to check if the user can view cut off times. */
    public static final String VIEW_CUT_OFF_TIME_FAP = "SelfAdminAgreementView";
}
